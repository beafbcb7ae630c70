// Stand-in for the Veep watch SDK (com.evmero.protocol): the music state shown on the watch.
package com.evmero.protocol.model.datas;

public class MusicData {
    private String albumName;
    private String musicName;
    private String singer;
    private int playStatus;
    private int volume;

    public MusicData(String albumName, String musicName, String singer, int playStatus, int volume) {
        this.albumName = albumName;
        this.musicName = musicName;
        this.singer = singer;
        this.playStatus = playStatus;
        this.volume = volume;
    }

    public String getAlbumName() {
        return albumName;
    }

    public String getMusicName() {
        return musicName;
    }

    public String getSinger() {
        return singer;
    }

    public int getPlayStatus() {
        return playStatus;
    }

    public int getVolume() {
        return volume;
    }

    @Override
    public String toString() {
        return "MusicData{" + "albumName=" + albumName + ", " + "musicName=" + musicName + ", " + "singer=" + singer + ", " + "playStatus=" + playStatus + ", " + "volume=" + volume + "}";
    }
}

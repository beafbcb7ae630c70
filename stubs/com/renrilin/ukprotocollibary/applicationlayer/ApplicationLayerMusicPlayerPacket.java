// Stand-in for the UK watch SDK (com.renrilin.ukprotocollibary): the phone music player state
// shown on the watch.
package com.renrilin.ukprotocollibary.applicationlayer;

public class ApplicationLayerMusicPlayerPacket {

    private boolean playerToggle;
    private boolean playStatus;
    private int volumePercent;

    public boolean isPlayerToggle() {
        return playerToggle;
    }

    public void setPlayerToggle(boolean playerToggle) {
        this.playerToggle = playerToggle;
    }

    public boolean isPlayStatus() {
        return playStatus;
    }

    public void setPlayStatus(boolean playStatus) {
        this.playStatus = playStatus;
    }

    public int getVolumePercent() {
        return volumePercent;
    }

    public void setVolumePercent(int volumePercent) {
        this.volumePercent = volumePercent;
    }

    @Override
    public String toString() {
        return "ApplicationLayerMusicPlayerPacket{playerToggle=" + playerToggle
                + ", playStatus=" + playStatus + ", volumePercent=" + volumePercent + "}";
    }
}

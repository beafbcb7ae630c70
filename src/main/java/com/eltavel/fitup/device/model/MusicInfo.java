/*
 * Carries a player's app, track and volume state as one object; every accessor reads or writes a
 * single field and nothing is checked or derived.
 */
package com.eltavel.fitup.device.model;

/**
 * State of a music player on the phone, as it is sent to the watch.
 */
public class MusicInfo {

    private String appName;
    private String pkgName;
    private boolean musicState;  // playing
    /**
     * volume, curVolume and maxVolume are kept separately and not kept in step, so a caller that
     * changes curVolume has to set volume as well.
     */
    private int volume;  // percent
    private int curVolume;
    private int maxVolume;
    /**
     * title and detail stay null until set, and toString prints them as they are.
     */
    private String title;
    private String detail;

    public MusicInfo() {
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getPkgName() {
        return pkgName;
    }

    public void setPkgName(String pkgName) {
        this.pkgName = pkgName;
    }

    public boolean isMusicState() {
        return musicState;
    }

    public void setMusicState(boolean musicState) {
        this.musicState = musicState;
    }

    public int getVolume() {
        return volume;
    }

    public void setVolume(int volume) {
        this.volume = volume;
    }

    public int getCurVolume() {
        return curVolume;
    }

    public void setCurVolume(int curVolume) {
        this.curVolume = curVolume;
    }

    public int getMaxVolume() {
        return maxVolume;
    }

    public void setMaxVolume(int maxVolume) {
        this.maxVolume = maxVolume;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    @Override
    public String toString() {
        // Prints every field, including the track title and detail.
        return "MusicInfo{" + "appName=" + appName + ", pkgName=" + pkgName + ", musicState=" + musicState + ", volume=" + volume + ", curVolume=" + curVolume + ", maxVolume=" + maxVolume + ", title=" + title + ", detail=" + detail + "}";
    }
}

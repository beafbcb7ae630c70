/*
 * Carries music player state: whether the player toggle is on, the play status, volume as a
 * percentage and as a current and maximum level, and the title and detail text. toString lists
 * every field.
 */
package com.eltavel.fitup.deviceopt.v2.entity;

public class CSMusicInfo {

    public boolean playerToggle;
    public boolean playStatus;
    public int volumePercent;
    public int curVolume;
    public int maxVolume;
    public String title;
    public String detail;

    @Override
    public String toString() {
        return "CSMusicInfo{" +
                "playerToggle=" + playerToggle +
                ", playStatus=" + playStatus +
                ", volumePercent=" + volumePercent +
                ", curVolume=" + curVolume +
                ", maxVolume=" + maxVolume +
                ", title='" + title + '\'' +
                ", detail='" + detail + '\'' +
                '}';
    }
}

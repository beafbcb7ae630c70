/*
 * Pairs the preview image path with the bin file path of one face; both stay null until set, and
 * toString prints them as they are.
 */
package com.eltavel.fitup.device.model;

/**
 * One downloadable watch face: its preview image and its bin file.
 */
public class DownloadUi {

    private String imgPath;
    private String binPath;

    public DownloadUi() {
    }

    public String getImgPath() {
        return imgPath;
    }

    public void setImgPath(String imgPath) {
        this.imgPath = imgPath;
    }

    public String getBinPath() {
        return binPath;
    }

    public void setBinPath(String binPath) {
        this.binPath = binPath;
    }

    @Override
    public String toString() {
        return "DownloadUi{" + "imgPath=" + imgPath + ", binPath=" + binPath + "}";
    }
}

/*
 * Describes one face offered for download; its fields have no setters and are filled directly, and
 * the two path getters pass the stored text through CommonUtils.checkServicePath before returning
 * it.
 */
package com.eltavel.fitup.device.model;

import com.eltavel.fitup.utils.CommonUtils;
import java.io.Serializable;

/**
 * A downloadable watch face: its preview, its bin file and the watch face id and version.
 */
public class StyleUIDownloadItmes implements Serializable {

    private String imgPath;
    private String binPath;
    private String watchVersion;
    private String watchID;

    public StyleUIDownloadItmes() {
    }

    public String getImgPath() {
        return CommonUtils.checkServicePath(imgPath);
    }

    public String getBinPath() {
        return CommonUtils.checkServicePath(binPath);
    }

    public String getWatchVersion() {
        return watchVersion;
    }

    public String getWatchID() {
        return watchID;
    }

    /**
     * Prints the raw stored paths, so a logged path can differ from what getImgPath or getBinPath
     * returns.
     */
    @Override
    public String toString() {
        return "StyleUIDownloadItmes{" + "imgPath=" + imgPath + ", binPath=" + binPath + ", watchVersion=" + watchVersion + ", watchID=" + watchID + "}";
    }
}

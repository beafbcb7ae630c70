package com.eltavel.fitup.device.model;

import java.util.List;

/**
 * Reply of the downloadable watch face query: one entry per group of device numbers.
 */
public class DownloadUiResultBean {

    private List<DownloadUiBean> downloadUI;

    public DownloadUiResultBean() {
    }

    public List<DownloadUiBean> getDownloadUI() {
        return downloadUI;
    }

    public void setDownloadUI(List<DownloadUiBean> downloadUI) {
        this.downloadUI = downloadUI;
    }

    @Override
    public String toString() {
        return "DownloadUiResultBean{" + "downloadUI=" + downloadUI + "}";
    }
}

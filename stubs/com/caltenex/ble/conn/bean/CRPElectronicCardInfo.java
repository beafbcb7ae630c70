// Stand-in for the MY watch SDK (com.caltenex.ble): one electronic card (a titled QR code) kept by the watch under an id.
package com.caltenex.ble.conn.bean;

public class CRPElectronicCardInfo {
    private int id;
    private String title;
    private String url;

    public CRPElectronicCardInfo() {
    }

    public CRPElectronicCardInfo(int id, String title, String url) {
        this.id = id;
        this.title = title;
        this.url = url;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public String toString() {
        return "CRPElectronicCardInfo{id=" + id + ", title='" + title + "', url='" + url + "'}";
    }
}

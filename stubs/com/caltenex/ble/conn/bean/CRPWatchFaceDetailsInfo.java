// Stand-in for the MY watch SDK (com.caltenex.ble): the details of one face of the watch-face store: where its file is and how big it is.
package com.caltenex.ble.conn.bean;

public class CRPWatchFaceDetailsInfo {
    private int id;
    private String file;
    private long size;

    public CRPWatchFaceDetailsInfo(int id, String file, long size) {
        this.id = id;
        this.file = file;
        this.size = size;
    }

    public String getFile() {
        return file;
    }

    @Override
    public String toString() {
        return "CRPWatchFaceDetailsInfo{id=" + id + ", file='" + file + "', size=" + size + '}';
    }
}

// Stand-in for the Veep watch SDK (com.evmero.protocol): one market watch face offered by the watch-face server.
package com.evmero.protocol.model;

public class TUiTheme {
    private String crc;
    private String fileUrl;
    private String previewUrl;
    private String name;
    private int fileSize;

    public TUiTheme() {
    }

    public String getCrc() {
        return crc;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public String getPreviewUrl() {
        return previewUrl;
    }

    public String getName() {
        return name;
    }

    public int getFileSize() {
        return fileSize;
    }

    @Override
    public String toString() {
        return "TUiTheme{" + "crc=" + crc + ", " + "fileUrl=" + fileUrl + ", " + "previewUrl=" + previewUrl + ", " + "name=" + name + ", " + "fileSize=" + fileSize + "}";
    }
}

// Stand-in for the MY watch SDK (com.caltenex.ble): a watch-face file to send to the watch.
package com.caltenex.ble.conn.bean;

import java.io.File;

public class CRPWatchFaceInfo {
    private File file;
    private WacthFaceType type;

    public CRPWatchFaceInfo(File file, WacthFaceType type) {
        this.file = file;
        this.type = type;
    }

    public File getFile() {
        return file;
    }

    public WacthFaceType getType() {
        return type;
    }

    public enum WacthFaceType {
        DEFAULT
    }
}

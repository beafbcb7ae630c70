// Stand-in for the MY watch SDK (com.caltenex.ble.lordanix.dfu): one image file of a DFU package and its image id (-1 = the init/check image).
package com.caltenex.ble.lordanix.dfu;

public class DFUImagePath {
    private String path;
    private int imageID;

    public DFUImagePath(String path, int imageID) {
        this.path = path;
        this.imageID = imageID;
    }

    public String getPath() {
        return path;
    }

    public int getImageID() {
        return imageID;
    }
}

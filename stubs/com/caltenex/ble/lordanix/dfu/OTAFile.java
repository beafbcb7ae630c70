// Stand-in for the MY watch SDK (com.caltenex.ble.lordanix.dfu): one loaded DFU image.
package com.caltenex.ble.lordanix.dfu;

public class OTAFile {
    private int imageID;
    private String filePath;
    private String fileName;
    private byte[] fileData;

    public OTAFile(int imageID, String filePath, String fileName, byte[] fileData) {
        this.imageID = imageID;
        this.filePath = filePath;
        this.fileName = fileName;
        this.fileData = fileData;
    }

    public int getImageID() {
        return imageID;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getFileName() {
        return fileName;
    }

    public byte[] getFileData() {
        return fileData;
    }

    public int getFileLength() {
        return fileData.length;
    }
}

// Stand-in for the Veep watch SDK (com.evmero.protocol): a firmware file offered by the upgrade server.
package com.evmero.protocol.model;

public class OadFileBean {
    private String fileName;
    private String fileUrl;
    private String version;
    private int deviceNumber;

    public OadFileBean() {
    }

    public String getFileName() {
        return fileName;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public String getVersion() {
        return version;
    }

    public int getDeviceNumber() {
        return deviceNumber;
    }

    @Override
    public String toString() {
        return "OadFileBean{" + "fileName=" + fileName + ", " + "fileUrl=" + fileUrl + ", " + "version=" + version + ", " + "deviceNumber=" + deviceNumber + "}";
    }
}

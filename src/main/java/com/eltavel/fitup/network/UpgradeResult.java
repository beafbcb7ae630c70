package com.eltavel.fitup.network;

/**
 * Outcome of a firmware or font upgrade, reported to the server.
 */
public class UpgradeResult {
    private int devNum;
    private String devMac;
    private String batch;
    private String result;

    public void setDevNum(int devNum) {
        this.devNum = devNum;
    }

    public void setDevMac(String devMac) {
        this.devMac = devMac;
    }

    public void setBatch(String batch) {
        this.batch = batch;
    }

    public void setResult(String result) {
        this.result = result;
    }
}

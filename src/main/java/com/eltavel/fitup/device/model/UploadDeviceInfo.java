/*
 * Holds one device's outcome as a code and message, filled by setters and printed by toString;
 * errcode reads 0 when never set, so an absent code cannot be told apart from 0.
 */
package com.eltavel.fitup.device.model;

/**
 * Result for one device of a WeChat Sport registration.
 */
public class UploadDeviceInfo {

    private int errcode;
    private String errmsg;

    public UploadDeviceInfo() {
    }

    public int getErrcode() {
        return errcode;
    }

    public void setErrcode(int errcode) {
        this.errcode = errcode;
    }

    public String getErrmsg() {
        return errmsg;
    }

    public void setErrmsg(String errmsg) {
        this.errmsg = errmsg;
    }

    @Override
    public String toString() {
        return "UploadDeviceInfo{" + "errcode=" + errcode + ", errmsg=" + errmsg + "}";
    }
}

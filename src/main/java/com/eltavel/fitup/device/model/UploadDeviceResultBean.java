package com.eltavel.fitup.device.model;

/**
 * Reply of the WeChat Sport device registration: an error code and one result per device.
 */
public class UploadDeviceResultBean {

    private int errcode;
    private String errmsg;
    private UploadDeviceInfo[] resp;

    public UploadDeviceResultBean() {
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

    public UploadDeviceInfo[] getResp() {
        return resp;
    }

    public void setResp(UploadDeviceInfo[] resp) {
        this.resp = resp;
    }
}

package com.eltavel.fitup.setup.model;

/**
 * Answer of the WeChat device-ID request: the result, the new device ID and the ticket its QR code
 * encodes.
 */
public class GetDeviceIDResultBean {
    private WeRunResultBean resp_msg;
    private String deviceid;
    private String qrticket;

    public WeRunResultBean getResp_msg() {
        return resp_msg;
    }

    public String getDeviceid() {
        return deviceid;
    }

    public String getQrticket() {
        return qrticket;
    }
}

/*
 * Holds the fields of one registration request, set through setters and read back by getters; no
 * field is checked or derived.
 */
package com.eltavel.fitup.device.model;

/**
 * WeChat Sport device registration request.
 */
public class UploadDeviceBean {

    /**
     * Held as text apart from device_list; nothing keeps it equal to the array's length, so the
     * two have to be set together.
     */
    private String device_num;
    private DeviceInfo[] device_list;
    private String op_type;
    private String product_id;

    public UploadDeviceBean() {
    }

    public String getDevice_num() {
        return device_num;
    }

    public void setDevice_num(String device_num) {
        this.device_num = device_num;
    }

    public DeviceInfo[] getDevice_list() {
        return device_list;
    }

    public void setDevice_list(DeviceInfo[] device_list) {
        this.device_list = device_list;
    }

    public String getOp_type() {
        return op_type;
    }

    public void setOp_type(String op_type) {
        this.op_type = op_type;
    }

    public String getProduct_id() {
        return product_id;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }
}

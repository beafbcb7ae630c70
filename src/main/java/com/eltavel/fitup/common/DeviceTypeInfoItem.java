package com.eltavel.fitup.common;

import com.eltavel.fitup.deviceopt.model.DeviceType;

import java.util.List;

/**
 * One watch model of the device catalogue: its type key, advertised names, device numbers, whether
 * it has a user manual, its product image and look. deviceType is set by the app when the
 * catalogue is read; suffixDevice lists name prefixes of the same model.
 */
public class DeviceTypeInfoItem {
    private String type;
    private String[] names;
    private Integer[] nums;
    private boolean userManual;
    private String productImage;
    public int appearance;
    public transient DeviceType deviceType;
    public List<SuffixDevice> suffixDevice;

    public String getType() {
        return type;
    }

    public String[] getNames() {
        return names;
    }

    public Integer[] getNums() {
        return nums;
    }

    public boolean isUserManual() {
        return userManual;
    }

    public String getProductImage() {
        return productImage;
    }

    /**
     * A name prefix and the full length of names of this model.
     */
    public static class SuffixDevice {
        public String name;
        public int totalLength;
    }
}

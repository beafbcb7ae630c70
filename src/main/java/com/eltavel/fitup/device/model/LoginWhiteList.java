/*
 * Public-field data holder for a login white list: a description and devices, each giving brand,
 * name and a list of device numbers.
 */
package com.eltavel.fitup.device.model;

import java.util.List;

public class LoginWhiteList {
    public String description;
    public List<Device> deviceList;

    public static class Device {

        /**
         * 品牌
         */
        public String brand;

        /**
         * 设备名称
         */
        public String deviceName;

        /**
         * 设备通用ID
         */
        public List<Integer> deviceNum;

    }


}

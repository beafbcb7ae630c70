/*
 * Plain data holder for a language configuration: a list of devices, each with name, number, type
 * and a list of special entries, plus two lists of language codes. Fields are public with no
 * logic; toString prints nested lists through List.toString, which calls Device.toString for each
 * entry.
 */
package com.eltavel.fitup.device.model;

import java.util.List;

public class LanguageConfigInfo {
    public List<Device> devices;
    public List<String> baseLanguages_code;
    public List<String> allLanguages_code;


    public static class Device {

        public String deviceName;//设备名称
        public int deviceNumber;//设备通用ID
        public String type;
        public List<String> special;

        @Override
        public String toString() {
            return "Device{" +
                    "deviceName='" + deviceName + '\'' +
                    ", deviceNumber=" + deviceNumber +
                    ", type='" + type + '\'' +
                    ", special=" + special +
                    '}';
        }
    }

    @Override
    public String toString() {
        return "LanguageConfigInfo{" +
                "devices=" + devices +
                ", baseLanguages_code=" + baseLanguages_code +
                ", allLanguages_code=" + allLanguages_code +
                '}';
    }
}

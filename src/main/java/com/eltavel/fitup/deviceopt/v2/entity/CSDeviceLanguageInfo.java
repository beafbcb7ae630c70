/*
 * Holds the language currently set on the device and the list of languages it supports.
 */
package com.eltavel.fitup.deviceopt.v2.entity;

import com.eltavel.fitup.setup.model.AppLanguage;

import java.util.List;

public class CSDeviceLanguageInfo {

    /**
     * 当前设备语言
     */
    public AppLanguage curLanguage;

    /**
     * 支持的语言
     */
    public List<AppLanguage> supportLanguageList;
}

/*
 * Integer keys that name device requests, split into a low block (0 to 5) for connection and setup
 * steps and a block from 100 for reads, queries and measurement starts. Every value is distinct,
 * so two keys can be told apart with ==.
 */
package com.eltavel.fitup.deviceopt.v2.utils;

/**
 * 回调
 */
public class CSCallbackKeyConstants {
    /**
     * Zero is the "no request" value.
     */
    public static final int KEY_NONE = 0;
    public static final int KEY_LOGIN = 1;
    public static final int KEY_BIND = 2;
    public static final int KEY_CONFIRM_BIND = 3;
    public static final int KEY_GET_DEVICE_FUNCTION = 4;
    public static final int KEY_READ_BATTERY = 5;

    /**
     * The second block starts at 100, so the values 6 to 99 are unused and stay free for more
     * setup steps.
     */
    public static final int KEY_READ_SWITCH_SETTING = 100;
    public static final int KEY_READ_HEART_RATE_PARAMS = 101;
    public static final int KEY_READ_SCREEN_LIGHT_TIME = 102;
    public static final int KEY_READ_HEART_RATE_MEASURE_CONFIG = 103;
    public static final int KEY_START_BLOOD_PRESSURE_MEASURE = 104;
    public static final int KEY_CHECK_SPO2_MEASURE_ENABLE = 105;
    public static final int KEY_START_SPO2_MEASURE = 106;
    public static final int KEY_START_HEART_RATE_MEASURE = 107;
    public static final int KEY_READ_ALARM = 108;
    /**
     * This has its own value, separate from KEY_READ_ALARM, so the two alarm reads can be told
     * apart.
     */
    public static final int KEY_READ_ALARM2 = 109;
    public static final int KEY_READ_HOME_STYLE = 110;
    public static final int KEY_READ_BLOOD_PRESSURE_2_CONTROL = 111;
    public static final int KEY_READ_SPO2_CONTINUOUS = 112;
    public static final int KEY_READ_TEMPERATURE_SETTING = 113;
    public static final int KEY_READ_HEALTH = 114;
    public static final int KEY_READ_SCREEN_LIGHT = 115;
    public static final int KEY_READ_TIMER = 116;
    public static final int KEY_READ_AUDIO_SWITCH = 117;
    public static final int KEY_READ_DEVICE_DATE_FORMAT = 118;
    public static final int KEY_READ_CUSTOM_UI = 119;
    public static final int KEY_READ_SILENCE_OTA_STATUS = 120;
    public static final int KEY_READ_SILENCE_UPGRADE_STATUS = 121;
    public static final int KEY_READ_AUDIO_ADDRESS = 122;
    public static final int KEY_QUERY_AUDIO_STATUS = 123;
    public static final int KEY_START_PRESSURE_MEASURE = 124;
    public static final int KEY_CHECK_SPORT_RATE_STATUS = 125;
    public static final int KEY_QUERY_LANGUAGE = 126;
    public static final int KEY_READ_HEALTH_RISK_ASSESSMENT = 127;
    public static final int KEY_CHECK_TEMPERATURE_MEASURE_ENABLE = 128;
    public static final int KEY_START_TEMPERATURE_MEASURE = 129;
    /**
     * This is the highest value in use, so the next unused value in this block is 131.
     */
    public static final int KEY_START_BLOOD_SUGAR_MEASURE = 130;

}

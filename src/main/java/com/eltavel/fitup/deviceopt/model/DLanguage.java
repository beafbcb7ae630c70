/*
 * Lists the display languages a device can be set to. UNKONW sits in the middle of the list rather
 * than at the end.
 */
package com.eltavel.fitup.deviceopt.model;

/**
 * 设备语言枚举
 */
public enum DLanguage {
    CHINA,//中文
    CHINA_TRADITIONAL,
    ENGLISH,//英语
    JAPAN,
    KOREA,
    DEUTSCH,
    RUSSIA,
    SPANISH,
    ITALIA,
    FRENCH,
    VIETNAM,
    PORTUGUESA,
    SWEDISH,
    TURKISH,
    UYGHUR,
    UNKONW,

    HUNGARIAN,
    SLOVENIAN,
    POLAND,

    MONGOLIA,
    CROATIAN,
    DUTCH,
    FINNISH,
    DANISH,
    NORWEGIAN,

    CZECH,
    BULGARIAN,
    ROMANIAN,
    SLOVAK,
    LATVIAN,
    INDONESIAN,
    THAI,
    HINDI,
    ARABIC,
    UKRAINIAN
}

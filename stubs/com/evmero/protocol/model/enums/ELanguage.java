// Stand-in for the Veep watch SDK (com.evmero.protocol): watch display language.
package com.evmero.protocol.model.enums;

public enum ELanguage {
    CHINA,
    CHINA_TRADITIONAL,
    ENGLISH,
    JAPAN,
    KOREA,
    DEUTSCH,
    RUSSIA,
    SPANISH,
    ITALIA,
    FRENCH,
    VIETNAM,
    PORTUGUESA,
    THAI,
    TURKISH,
    UNKONW;
}

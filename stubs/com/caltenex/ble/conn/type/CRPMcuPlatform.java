// Stand-in for the MY watch SDK (com.caltenex.ble): the chip platform of a watch, kept by the app as its int value.
package com.caltenex.ble.conn.type;

public enum CRPMcuPlatform {
    PLATFORM_NONE(0),
    PLATFORM_REALTEK(1),
    PLATFORM_JIELI(2),
    PLATFORM_LORDANIX(3);

    private final int value;

    CRPMcuPlatform(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public static CRPMcuPlatform getInstance(int value) {
        for (CRPMcuPlatform platform : values()) {
            if (platform.value == value) {
                return platform;
            }
        }
        return PLATFORM_NONE;
    }
}

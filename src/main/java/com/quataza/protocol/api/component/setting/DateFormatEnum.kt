package com.quataza.protocol.api.component.setting

/**
 * Settings date format enum defined
 */
enum class DateFormatEnum(val type: Int) {

    /**
     * yyyy-MM-dd
     */
    YYYY_MM_DD(0),

    /**
     * MM-dd-yyyy
     */
    MM_DD_YYYY(1),

    /**
     * dd-MM-yyyy
     */
    DD_MM_YYYY(2),

    /**
     * MM-dd-E
     */
    MM_DD_E(3);
}

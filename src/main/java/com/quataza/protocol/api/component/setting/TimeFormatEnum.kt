/*
 * Gson writes these by constant name, not by the type number.
 */
package com.quataza.protocol.api.component.setting

enum class TimeFormatEnum(val type: Int) {
    HOUR_12(12),
    HOUR_24(24);
}

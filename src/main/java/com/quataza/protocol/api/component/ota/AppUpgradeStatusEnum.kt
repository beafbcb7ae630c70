/*
 * Lists app-side upgrade states. Each @SerializedName string matches the constant's type, so Gson
 * writes and reads the number as a string; LOW_POWER, for example, becomes "4".
 */
package com.quataza.protocol.api.component.ota

import com.google.gson.annotations.SerializedName

enum class AppUpgradeStatusEnum(val type: Int) {
    @SerializedName("0")
    START(0),

    @SerializedName("1")
    DOWNLOADING(1),

    @SerializedName("2")
    RECEIVING(2),

    @SerializedName("3")
    NOT_DOWNLOAD(3),

    @SerializedName("4")
    LOW_POWER(4);
}

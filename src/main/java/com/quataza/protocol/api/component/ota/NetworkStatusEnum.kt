/*
 * Network kind used for downloads: WIFI "0", DATA "1", and ERROR "2" listed alongside the two
 * connection types.
 */
package com.quataza.protocol.api.component.ota

import com.google.gson.annotations.SerializedName

enum class NetworkStatusEnum(val type: Int) {
    @SerializedName("0")
    WIFI(0),

    @SerializedName("1")
    DATA(1),

    @SerializedName("2")
    ERROR(2);
}

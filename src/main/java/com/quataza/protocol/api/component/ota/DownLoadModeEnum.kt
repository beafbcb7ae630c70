/*
 * Tells whether a download runs in the foreground or the background; Gson serializes these as "0"
 * or "1".
 */
package com.quataza.protocol.api.component.ota

import com.google.gson.annotations.SerializedName

enum class DownLoadModeEnum(val type: Int) {
    @SerializedName("0")
    FOREGROUND(0),

    @SerializedName("1")
    BACKGROUND(1);
}

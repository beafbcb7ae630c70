package com.quataza.protocol.api.component.ota

import com.google.gson.annotations.SerializedName

/**
 * Upgrade mode definition
 */
enum class UpgradeModeEnum(val type: Int) {

    /**
     * foreground
     */
    @SerializedName("0")
    FOREGROUND(0),

    /**
     * silent
     */
    @SerializedName("1")
    SILENT(1),

    /**
     * background
     */
    @SerializedName("2")
    BACKGROUND(2);
}

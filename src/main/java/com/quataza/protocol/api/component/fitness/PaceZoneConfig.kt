/*
 * Groups six pace values into one record; @SerializedName pins each JSON key, so renaming a Kotlin
 * property leaves the serialized form unchanged.
 */
package com.quataza.protocol.api.component.fitness

import com.google.gson.annotations.SerializedName
import com.quataza.utils.JsonUtil

data class PaceZoneConfig(
    @SerializedName("easyRunPace") var easyRunPace: Int,
    @SerializedName("marathonPace") var marathonPace: Int,
    @SerializedName("lacticAcidPace") var lacticAcidPace: Int,
    @SerializedName("anaerobicEndurancePace") var anaerobicEndurancePace: Int,
    @SerializedName("highIntensityPace") var highIntensityPace: Int,
    @SerializedName("upperHighIntensityPace") var upperHighIntensityPace: Int
) {
    /**
     * Overrides the generated data-class string with the JSON text from JsonUtil.
     */
    override fun toString(): String {
        return JsonUtil.toJson(this)
    }
}

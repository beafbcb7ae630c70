/*
 * One GPS sample of a workout, sent as a list through setGpsParams. Integer speed, distance,
 * altitude and time fields sit beside Double coordinates, bearing and accuracy.
 */
package com.quataza.protocol.api.component.location

import com.google.gson.annotations.SerializedName
import com.quataza.utils.JsonUtil

/**
 * No constructor parameter has a default, so every one of the ten fields must be supplied.
 */
data class Gps(
    @SerializedName("speed") var speed: Int,
    @SerializedName("distance") var distance: Int,
    @SerializedName("altitude") var altitude: Int,
    @SerializedName("totalDistance") var totalDistance: Int,
    @SerializedName("startTime") var startTime: Int,
    @SerializedName("endTime") var endTime: Int,
    @SerializedName("gpsLatitude") var gpsLatitude: Double,
    @SerializedName("gpsLongitude") var gpsLongitude: Double,
    @SerializedName("bearing") var bearing: Double,
    @SerializedName("accuracy") var accuracy: Double
) {
    override fun toString(): String {
        return JsonUtil.toJson(this)
    }
}

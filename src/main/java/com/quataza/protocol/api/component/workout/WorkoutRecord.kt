/*
 * Groups a record id with several per-category index numbers, all as Gson-keyed Ints.
 */
package com.quataza.protocol.api.component.workout

import com.google.gson.annotations.SerializedName
import com.quataza.utils.JsonUtil

data class WorkoutRecord(
    @SerializedName("recordId") var recordId: Int,
    @SerializedName("recordIndex") var recordIndex: Int,
    @SerializedName("paceIndex") var paceIndex: Int,
    @SerializedName("swimIndex") var swimIndex: Int,
    @SerializedName("bloodOxygenIndex") var bloodOxygenIndex: Int,
    @SerializedName("runIndex") var runIndex: Int,
) {
    /**
     * Text form comes from JsonUtil instead of the generated data class layout.
     */
    override fun toString(): String = JsonUtil.toJson(this)
}

/*
 * Carries a score and its grade as one JSON-printable pair; grade is stored, not derived from
 * score here.
 */
package com.quataza.protocol.api.component.fitness

import com.google.gson.annotations.SerializedName
import com.quataza.utils.JsonUtil

data class Stress(
    @SerializedName("score") var score: Int,
    @SerializedName("grade") var grade: Int,
) {
    override fun toString(): String {
        return JsonUtil.toJson(this)
    }
}

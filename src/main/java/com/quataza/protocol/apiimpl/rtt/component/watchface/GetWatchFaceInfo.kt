/*
 * Fetches the watch's dial list and then its current dial, each with a 6000 ms cap, and fills the
 * caller's result with WatchFace entries. A failed or timed-out list fetch sets code 601 and
 * returns with data untouched. Otherwise the current-dial response's code is copied over, and each
 * visible entry of the JSON array becomes a WatchFace carrying a status bit mask.
 */
package com.quataza.protocol.apiimpl.rtt.component.watchface

import com.quataza.protocol.api.component.watchface.WatchFace
import com.quataza.protocol.api.interfaces.ProtocolResponse
import kotlinx.coroutines.withTimeoutOrNull
import org.json.JSONArray
import org.json.JSONObject

internal suspend inline fun getWatchFaceInfo(result: ProtocolResponse<List<WatchFace>>) {
    val syncDialResponse = withTimeoutOrNull(6000) {
        syncDialResponse()
    }

    if (syncDialResponse != null) {
        if (!syncDialResponse.isSuccess()) {
            result.code = 601
            return
        }
    } else {
        result.code = 601
        return
    }

    // The current dial is requested only after the list fetch has succeeded, because its id is
    // needed to mark the active face.
    val currentDialResponse = withTimeoutOrNull(6000) {
        currentDialResponse()
    }

    val list = arrayListOf<WatchFace>()
    if (currentDialResponse != null && currentDialResponse.isSuccess()) {
        result.code = currentDialResponse.code

        val currentId = currentDialResponse.data ?: ""
        val json = syncDialResponse?.data
        // A literal "{}" body is an object rather than an array, so it is reported as 601 with an
        // empty list.
        if ("{}" != json) {
            val rawList = json?.let { JSONArray(it) }
            rawList?.let {
                for (i in 0 until it.length()) {
                    val watchFace = JSONObject(rawList.get(i).toString())
                    if (!watchFace.optBoolean("isHide")) {
                        // Status bits: 0 is current, 1 is system group, 2 is any other group, 3 is
                        // editable, and 5 is the fixed alias. For example, a current, editable,
                        // system face gives 1|2|8 = 11.
                        var status = 0
                        if (watchFace.optString("alias") == "60001001") {
                            status = status or (1 shl 5)
                        }

                        if (watchFace.optString("group") != "system") {
                            status = status or (1 shl 2)
                        }

                        if (watchFace.optBoolean("isEditable")) {
                            status = status or (1 shl 3)
                        }

                        if (watchFace.optString("group") == "system") {
                            status = status or (1 shl 1)
                        }

                        if (watchFace.optString("id") == currentId) {
                            status = status or (1 shl 0)
                        }

                        // Faces with an empty alias are reported under their id instead.
                        val alias = watchFace.optString("alias").let {
                            if (it.isEmpty()) {
                                watchFace.optString("id")
                            } else {
                                it
                            }
                        }

                        val version = watchFace.optString("version")
                        list.add(WatchFace(alias, version, status))
                    }
                }
            }
        } else {
            result.code = 601
        }
        // Data is set on the "{}" path as well, so callers get an empty list there rather than
        // null.
        result.data = list
    } else {
        result.code = 601
    }
}

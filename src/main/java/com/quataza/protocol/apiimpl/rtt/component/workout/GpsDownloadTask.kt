/*
 * Downloads the GPS file of a cached workout record by asking the callback for a local target file
 * and pulling /data/share/gps/<id>.bin into it. It returns false when the id has no entry in
 * recordCache or onPrepare returns null. Example: id 7 with startTime 1200 asks for
 * "gps_1200_7.bin".
 */
package com.quataza.protocol.apiimpl.rtt.component.workout

import com.quataza.protocol.api.interfaces.MultiFileCallback
import com.quataza.protocol.apiimpl.rtt.util.RttFileUtil

import org.json.JSONObject

internal fun RttWorkoutComponent.downloadRecordGps(id: Int, callback: MultiFileCallback) = (recordCache[id])?.let { recordResult ->
    callback.onPrepare("gps_${recordResult.optInt("startTime")}_$id.bin")?.let { file ->
        RttFileUtil.instance.pullFile(file.absolutePath, "/data/share/gps/$id.bin", callback)
    }
} ?: false

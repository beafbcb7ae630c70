/*
 * Runs one Tsdb query against a file under /data/share/system and suspends until the wearable
 * callback reports success or failure. It returns the records as a map from timestamp to raw data
 * string. Success gives code 200 with the map, and a missing file gives code 200 with an empty
 * map. Any other failure gives code 600.
 */
package com.quataza.protocol.apiimpl.rtt.component.workout

import com.quataza.protocol.api.interfaces.ProtocolResponse
import com.quataza.utils.LogUtil
import com.lanritro.persimwear.api.Tsdb
import com.lanritro.persimwear.common.WearCallbackHelper
import kotlinx.coroutines.suspendCancellableCoroutine
import org.json.JSONObject
import kotlin.coroutines.resume

/**
 * No timeout wraps this suspension, so it waits until onSuccess or onFailed arrives or the caller
 * is cancelled. Events with any other name are ignored.
 */
private suspend fun queryBloodOxygenTsdb(fileName: String, start: Int?, end: Int?,
										  index: Int, amount: Int): ProtocolResponse<Map<Int, String>> {
	return suspendCancellableCoroutine { continuation ->
		Tsdb.query("/data/share/system/$fileName", start?.toLong(), end?.toLong(), index, amount, object : WearCallbackHelper.WearCallback {
			override fun onEvent(tag: String, event: String, mean: JSONObject?): Boolean {

				if (event == "onSuccess") {

					val `object` = mean?.optJSONObject("values")
					val array = `object`?.optJSONArray("records")
					val maps = mutableMapOf<Int, String>()
					if (array != null && array.length() > 0) {
						for (i in 0 until array.length()) {
							val jsonString = array.get(i).toString()
							val js = JSONObject(jsonString)
							// Records with duplicate timestamps collapse onto one key, and the
							// last one read is kept. Records without a timestamp go under key 0.
							val time = js.optInt("ts", 0)
							val data = js.optString("d")
							maps[time] = data
						}
					}

					LogUtil.instance.logProtocolD("queryTSDB $fileName success $start $end ${maps.size} = $maps")

					val response = ProtocolResponse<Map<Int, String>>().apply {
						this.code = 200
						this.data = maps
					}
					continuation.resume(response)
				} else if (event == "onFailed") {

					LogUtil.instance.logProtocolI("queryTSDB $fileName fail $start $end = $mean")
					val response = ProtocolResponse<Map<Int, String>>().apply {
						if (mean != null && mean.optInt("code") == 500 && mean.optString("msg").equals("tsdb file was NOT found", true)) {
							this.code = 200
							this.data = mutableMapOf()
						} else {
							this.code = 600
						}
					}

					continuation.resume(response)
				}
				return false
			}
		})
	}
}

/*
 * Loads workout records from the sports_record time-series file between start and end and turns
 * each into a WorkoutRecord. The callback-based Tsdb.query is bridged into the coroutine under a
 * ten-second limit. The outcome is written into the supplied response object's code and data
 * rather than sent through a call. Each parsed record is also stored in recordCache by recordId as
 * a side effect.
 */
package com.quataza.protocol.apiimpl.rtt.component.workout

import com.quataza.protocol.api.component.workout.WorkoutRecord
import com.quataza.protocol.api.interfaces.ProtocolResponse
import com.quataza.protocol.apiimpl.rtt.util.RttTsdbUtil
import com.quataza.utils.LogUtil
import com.lanritro.persimwear.api.Tsdb
import com.lanritro.persimwear.common.WearCallbackHelper
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeoutOrNull
import org.json.JSONObject
import kotlin.coroutines.resume
import kotlin.math.ceil

internal suspend fun RttWorkoutComponent.loadRecordList(start: Int, end: Int,
												   callback: ProtocolResponse<List<WorkoutRecord>>){
	val workoutRecords = mutableListOf<WorkoutRecord>()

	RttTsdbUtil.prepare()

	val tsdbFileName = "sports_record"

	// After 10000 ms the pending suspension is cancelled and withTimeoutOrNull yields null, which
	// the elvis fallback turns into code 601.
	val result = withTimeoutOrNull(10000){
		suspendCancellableCoroutine<ProtocolResponse<Map<Int, String>>> { continuation ->
			Tsdb.query("/data/share/system/$tsdbFileName", start.toLong(), end.toLong(), 0, -1, object : WearCallbackHelper.WearCallback {
				override fun onEvent(tag: String, event: String, mean: JSONObject?): Boolean {

					if (event == "onSuccess") {

						val `object` = mean?.optJSONObject("values")
						val array = `object`?.optJSONArray("records")
						val maps = mutableMapOf<Int, String>()
						if (array != null && array.length() > 0) {
							for (i in 0 until array.length()) {
								val jsonString = array.get(i).toString()
								val js = JSONObject(jsonString)
								// Records without ts land on key 0, and a later record with the
								// same ts replaces the earlier one.
								val time = js.optInt("ts", 0)
								val data = js.optString("d")
								maps[time] = data
							}
						}

						LogUtil.instance.logProtocolD("queryTSDB $tsdbFileName success $start $end ${maps.size} = $maps")

						val response = ProtocolResponse<Map<Int, String>>().apply {
							this.code = 200
							this.data = maps
						}
						continuation.resume(response)
					} else if (event == "onFailed") {

						LogUtil.instance.logProtocolI("queryTSDB $tsdbFileName fail $start $end = $mean")
						val response = ProtocolResponse<Map<Int, String>>().apply {
							// A missing file (code 500 with this message, in any letter case)
							// counts as success with an empty map, so having no stored workouts
							// gives an empty list instead of an error.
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
	}?: ProtocolResponse<Map<Int, String>>().apply { this.code = 601 }



	if(result.isSuccess){
		val map = result.data!!
		for (value in map.values){
			val json = JSONObject(value)
			val jsonArray = json.optJSONArray("detailsCount")
			// Each detail count is scaled down and rounded up
			if(jsonArray != null){
				// Each count is divided by a fixed divisor and rounded up, so 45 at index 4
				// becomes ceil(45 / 30.0) = 2, while 0 stays 0; a non-integer element makes
				// toInt() throw.
				val workoutRecord = WorkoutRecord(
					json.optInt("recordId"),
					ceil(jsonArray.get(4).toString().toInt() / 30.0).toInt(),
					ceil(jsonArray.get(1).toString().toInt() / 20.0).toInt(),
					ceil(jsonArray.get(3).toString().toInt() / 10.0).toInt(),
					ceil(jsonArray.get(0).toString().toInt() / 30.0).toInt(),
					ceil(jsonArray.get(2).toString().toInt() / 10.0).toInt()
				)
				workoutRecords.add(workoutRecord)
			}

			// This runs even without detailsCount, so recordCache can hold records that the
			// returned list omits.
			this.recordCache[json.optInt("recordId")] = JSONObject(value)
		}

		callback.code = 200
		callback.data = workoutRecords
	}else{
		// A timeout (601) and a query failure (600) both end up as 600 here, and data is left
		// unset.
		callback.code = 600
	}
}

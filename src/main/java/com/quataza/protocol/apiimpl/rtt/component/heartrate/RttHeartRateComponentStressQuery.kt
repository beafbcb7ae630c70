/*
 * Wraps one callback-based Tsdb query for a system's shared data in a suspending call and turns
 * the reply into a ProtocolResponse keyed by record timestamp. A success gives code 200 with a map
 * from each record's ts to its d string. A missing TSDB file is reported as an empty success, and
 * other failures give code 600.
 */
package com.quataza.protocol.apiimpl.rtt.component.heartrate

import com.quataza.protocol.api.interfaces.ProtocolResponse
import com.quataza.utils.LogUtil
import com.lanritro.persimwear.api.Tsdb
import com.lanritro.persimwear.common.WearCallbackHelper
import kotlinx.coroutines.suspendCancellableCoroutine
import org.json.JSONObject
import kotlin.coroutines.resume

internal suspend fun queryStressTsdb(systemId: String, startTime: Int?, endTime: Int?,pageIndex:Int,pageSize:Int): ProtocolResponse<Map<Int, String>> =
	suspendCancellableCoroutine {
		// A null start or end time stays null after toLong() and is passed to the query as null.
		Tsdb.query("/data/share/system/$systemId", startTime?.toLong(), endTime?.toLong(),pageIndex,pageSize, object :
			WearCallbackHelper.WearCallback {
			override fun onEvent(tag: String?, action: String?, data: JSONObject?): Boolean {
				// Only the onSuccess and onFailed actions resume the coroutine; other actions are
				// ignored here.
				if (action == "onSuccess") {
					val array = data?.optJSONObject("values")?.optJSONArray("records")
					val map = mutableMapOf<Int, String>()
					if (array != null && array.length() > 0) {
						repeat(array.length()) {
							// Each record is parsed again from its string form, and a missing ts
							// reads as 0 through optInt. A later record with the same ts
							// overwrites an earlier one.
							val value = JSONObject(array[it].toString())
							val ts = value.optInt("ts")
							val d = value.optString("d")
							map[ts] = d
						}
					}
					LogUtil.getInstance()
						.logProtocolD("queryTSDB $systemId success $startTime $endTime ${map.size} = $map")
					val result = ProtocolResponse<Map<Int, String>>()
					result.code = 200
					result.data = map
					it.resume(result)
				} else if (action == "onFailed") {
					LogUtil.getInstance().logProtocolI("queryTSDB $systemId fail $startTime $endTime = $data")
					val result = ProtocolResponse<Map<Int, String>>()
					// A missing tsdb file means there is no data yet, so it is reported as an empty success
					if (data != null && data.optInt("code") == 500 && data.optString("msg")
							.equals("tsdb file was NOT found", true)
					) {
						result.code = 200
						result.data = mutableMapOf()
					} else {
						// Any other failure, including a null data object, gives code 600 and
						// leaves data unset.
						result.code = 600
					}
					it.resume(result)
				}
				return false
			}
		})
	}

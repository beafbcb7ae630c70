/*
 * Reads the heart-rate high and low warning settings from system storage and writes them into the
 * caller's response. The code and msg are copied from the parsed storage reply. On success, data
 * gets two RemindConfig entries, with the high one first. The requested key names are returned
 * whatever the outcome.
 */
package com.quataza.protocol.apiimpl.rtt.component.heartrate

import com.quataza.protocol.api.component.fitness.RemindConfig
import com.quataza.protocol.api.interfaces.ProtocolResponse
import com.quataza.protocol.apiimpl.rtt.RttManager
import com.quataza.protocol.apiimpl.rtt.util.RttDataUtil
import com.quataza.utils.LogUtil
import org.json.JSONArray
import org.json.JSONObject

internal suspend fun getWarningRemind(output: ProtocolResponse<MutableList<RemindConfig>>): MutableList<String> {
	val keys = mutableListOf(
		"heartHighestEnable",
		"heartHighestLimit",
		"heartLowestEnable",
		"heartLowestLimit")
	val keyArray = JSONArray()
	keys.forEach { keyArray.put(it) }
	val result = RttDataUtil.getRttSystemStorage(keyArray)
	LogUtil.getInstance().logProtocolD("getWarningRemind result: $result")
	RttManager.getInstance().parseResponse<String>(result).let {
		output.code = it.code
		output.msg = it.msg
		if (it.isSuccess()) {
			// On success the payload must be non-null JSON text, or !! throws. Absent keys read as
			// 0 through optInt, so a missing setting yields RemindConfig(0, 0).
			val jsonResult = JSONObject(it.data!!)
			val configs = mutableListOf<RemindConfig>()
			val heartHighestEnable = jsonResult.optInt("heartHighestEnable")
			val heartHighestLimit = jsonResult.optInt("heartHighestLimit")
			// Index 0 holds the highest enable and limit pair, and index 1 holds the lowest pair.
			configs.add(RemindConfig(heartHighestEnable, heartHighestLimit))
			val heartLowestEnable = jsonResult.optInt("heartLowestEnable")
			val heartLowestLimit = jsonResult.optInt("heartLowestLimit")
			configs.add(RemindConfig(heartLowestEnable, heartLowestLimit))
			output.data = configs
		}
	}
	return keys
}

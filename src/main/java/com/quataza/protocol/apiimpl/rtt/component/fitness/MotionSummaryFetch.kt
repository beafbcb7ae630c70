/*
 * Runs a heart-rate time-series query and then reads three target values (steps, calorie,
 * distance) from the "health" module through RttDataUtil.getRttDCM. The heart-rate response goes
 * into one caller-supplied Ref and the target response into another. The function returns the
 * requested key list so the caller can match it against the returned values text. The heart-rate
 * query finishes or times out before the target read starts. RttManager.initModule() runs after
 * that read.
 */
package com.quataza.protocol.apiimpl.rtt.component.fitness

import com.quataza.protocol.api.interfaces.ProtocolResponse
import com.quataza.protocol.apiimpl.rtt.RttManager
import com.quataza.protocol.apiimpl.rtt.util.RttDataUtil
import com.quataza.protocol.apiimpl.rtt.util.RttTsdbUtil
import com.quataza.utils.LogUtil
import com.lanritro.persimwear.api.Tsdb
import com.lanritro.persimwear.common.WearCallbackHelper
import kotlin.coroutines.resume
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeoutOrNull
import org.json.JSONArray
import org.json.JSONObject

internal suspend fun fetchMotionSummary(
    motionHeartRateData: Ref.ObjectRef<ProtocolResponse<Map<Int, Int>?>?>,
    startTimeTs: Int,
    endTimeTs: Int,
    motionSummaryResult: Ref.ObjectRef<ProtocolResponse<String?>?>,
): MutableList<String> {
    val startTime: Int = startTimeTs
    val endTime: Int = endTimeTs
    RttTsdbUtil.initialize()
    // Falls back to a response with code 601 when the query does not finish within 10 seconds.
    val motionHeartRateProtocolResponse: ProtocolResponse<Map<Int, Int>?> = withTimeoutOrNull(10000L) {
        suspendCancellableCoroutine<ProtocolResponse<Map<Int, Int>?>> { continuation ->
            Tsdb.query(
                "/data/share/system/activity_heartRate",
                startTime.toLong(),
                endTime.toLong(),
                0,
                1,
                object : WearCallbackHelper.WearCallback {
                    override fun onEvent(name: String?, event: String?, data: JSONObject?): Boolean {
                        if (event == "onSuccess") {
                            val records: JSONArray? = data?.optJSONObject("values")?.optJSONArray("records")
                            val result = LinkedHashMap<Int, Int>()
                            if (records != null && records.length() > 0) {
                                for (i in 0 until records.length()) {
                                    val item = JSONObject(records.get(i).toString())
                                    // A d value that is not an integer throws before the resume,
                                    // which leaves the 601 timeout path.
                                    result[item.optInt("ts")] = item.optString("d").toInt()
                                }
                            }
                            LogUtil.getInstance()
                                .logProtocolD("queryTSDB activity_heartRate success $startTime $endTime ${result.size} = $result")
                            val response = ProtocolResponse<Map<Int, Int>?>()
                            response.code = 200
                            response.data = result
                            continuation.resume(response)
                        } else if (event == "onFailed") {
                            LogUtil.getInstance()
                                .logProtocolI("queryTSDB activity_heartRate fail $startTime $endTime = $data")
                            val response = ProtocolResponse<Map<Int, Int>?>()
                            if (data != null && data.optInt("code") == 500
                                && data.optString("msg").equals("tsdb file was NOT found", true)
                            ) {
                                response.code = 200
                                response.data = LinkedHashMap()
                            } else {
                                response.code = 600
                            }
                            continuation.resume(response)
                        }
                        return false
                    }
                }
            )
        }
    } ?: ProtocolResponse<Map<Int, Int>?>().apply { code = 601 }
    // The heart-rate holder is written before the target read, so it is set even if that read goes
    // wrong.
    motionHeartRateData.element = motionHeartRateProtocolResponse
    // This list is also the return value, and its order is the order the keys are placed into the
    // request array.
    val keyList: MutableList<String> = mutableListOf("target.steps", "target.calorie", "target.distance")
    val jsonArray: JSONArray = JSONArray().apply<JSONArray> {
        keyList.forEach { put(it) }
    }
    val rttMotionSummaryJson: JSONObject? = RttDataUtil.getRttDCM(jsonArray, "health")
    LogUtil.getInstance().logProtocolD("getMotionSummaryData result: $rttMotionSummaryJson")
    RttManager.initModule()
    val motionSummaryProtocolResponse: ProtocolResponse<String?> = ProtocolResponse<String?>()
    try {
      // A null result from getRttDCM becomes code 600. When the JSON has no code field, optInt
      // gives 0.
      motionSummaryProtocolResponse.code = rttMotionSummaryJson?.optInt("code") ?: 600
      if (motionSummaryProtocolResponse.isSuccess) {
        // The !! assumes non-null JSON on this branch; a NullPointerException would be swallowed
        // by the catch below.
        val value: String? = rttMotionSummaryJson!!.optString("values")
        // A values text containing "key was get value failed" (case-insensitive) marks the whole
        // response as 600 and keeps data null.
        if (!value.orEmpty().contains("key was get value failed", true)) {
          motionSummaryProtocolResponse.data = rttMotionSummaryJson.optString("values")
          motionSummaryProtocolResponse.msg = rttMotionSummaryJson.optString("msg")
        } else {
          motionSummaryProtocolResponse.code = 600
          motionSummaryProtocolResponse.msg = "key was get value failed"
        }
      } else {
        // Code 600 here covers a null JSON result and a JSON whose own code is 600. Both get the
        // fixed message, and any other failure copies the JSON's msg, or an empty string when it
        // is absent.
        motionSummaryProtocolResponse.msg = if (motionSummaryProtocolResponse.code == 600)
          "parseRttResponse fail: data is null"
        else
          rttMotionSummaryJson?.optString("msg").orEmpty()
      }
    } catch (_: Exception) {
    }
    // Any exception in the block above is ignored, so the holder gets whatever code, data and msg
    // were set before it.
    motionSummaryResult.element = motionSummaryProtocolResponse
    return keyList
}

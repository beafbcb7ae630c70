/*
 * Receives a time series query result through the wearable callback helper and resumes a suspended
 * coroutine with it. On success, the records array under values is flattened into a map from
 * timestamp to data string. On failure, the missing-file error becomes an empty successful result,
 * and any other failure gets code 600. The continuation is resumed only for the onSuccess and
 * onFailed statuses, so any other status leaves the caller suspended.
 */
package com.quataza.protocol.apiimpl.rtt.component.heartrate

import com.quataza.protocol.api.interfaces.ProtocolResponse
import com.quataza.utils.LogUtil
import com.lanritro.persimwear.common.WearCallbackHelper
import kotlinx.coroutines.CancellableContinuation
import org.json.JSONArray
import org.json.JSONObject
import kotlin.coroutines.resume

class TsdbQueryCallback constructor(
    private val systemId: String,
    private val startTime: Int?,
    private val endTime: Int?,
    private val continuation: CancellableContinuation<ProtocolResponse<*>>
) : WearCallbackHelper.WearCallback {
    override fun onEvent(cmd: String?, status: String?, result: JSONObject?): Boolean {
        if (status == "onSuccess") {
            // 返回值在values字段中，通过records数组返回具体内容
            val records: JSONArray? =
                result?.optJSONObject("values")?.optJSONArray("records")
            // LinkedHashMap keeps the records in array order. A repeated ts keeps its first
            // position but takes the data of the last record with that ts.
            val resultMap: MutableMap<Int, String> = LinkedHashMap<Int, String>()
            if (records != null && records.length() > 0) {
                for (i in 0 until records.length()) {
                    // Each element is converted to a string and parsed again, so it must be a JSON
                    // object. A missing ts reads as 0, and a missing d reads as an empty string.
                    val record = JSONObject(records.get(i).toString())
                    // 分别取出时间戳以及对应的数据
                    val timestamp: Int = record.optInt("ts")
                    val data: String = record.optString("d")
                    resultMap[timestamp] = data
                }
            }

            LogUtil.instance.logProtocolD("queryTSDB " + systemId + " success " + startTime + " " + endTime + " " + resultMap.size + " = " + resultMap)
            val protocolResponse: ProtocolResponse<Map<Int, String>> =
                ProtocolResponse<Map<Int, String>>()
            protocolResponse.code = 200
            protocolResponse.data = resultMap
            continuation.resume(protocolResponse)
        } else if (status == "onFailed") {
            LogUtil.instance.logProtocolI("queryTSDB " + systemId + " fail " + startTime + " " + endTime + " = " + result)
            val protocolResponse: ProtocolResponse<Map<Int, String>> =
                ProtocolResponse<Map<Int, String>>()
            // 实际返回信息结构如下，如果同步时间戳范围内的ts数据不存在，则返回这个错误码。需要单独处理
            // {"code":500,"msg":"tsdb file was NOT found"}
            if (result?.optInt("code") == 500
                && result?.optString("msg").equals("tsdb file was NOT found", true)
            ) {
                protocolResponse.code = 200
                protocolResponse.data = LinkedHashMap<Int, String>()
            } else {
                // Every other failure, including a null result, gets code 600 with no data.
                protocolResponse.code = 600
            }

            continuation.resume(protocolResponse)
        }
        return false
    }
}

/*
 * Serializes the permission object with JsonUtil and wraps it under "phonePermission". It writes
 * that through RttDataUtil system storage and only logs the storage reply, never parsing it. The
 * payload that was sent is what gets returned.
 */
package com.quataza.protocol.apiimpl.rtt.component.setting

import com.quataza.protocol.api.component.setting.AppPermission
import com.quataza.protocol.apiimpl.rtt.util.RttDataUtil
import com.quataza.utils.JsonUtil
import com.quataza.utils.LogUtil
import org.json.JSONObject

internal suspend fun sendPermissionResultList(permission: AppPermission): JSONObject {
    val sendData = JsonUtil.build(JsonUtil.build2Json("phonePermission", JsonUtil.toJson(permission)))
    val dataJson = RttDataUtil.setRttSystemStorage(sendData)
    LogUtil.instance.logProtocolD("sendPermissionResultList result: $dataJson")
    return sendData
}

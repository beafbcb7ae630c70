/*
 * Carries the account UUID passed to AccountComponent.setAccount; toString returns the object
 * rendered as JSON by JsonUtil rather than the data-class default.
 */
package com.quataza.protocol.api.component.account

import com.google.gson.annotations.SerializedName
import com.quataza.utils.JsonUtil

/**
 * 账户信息管理设置
 *
 * @param accountUuid  用户UUID
 */
data class Account(

    /**
     * 用户 uuid
     */
    @SerializedName("accountUuid")
    var accountUuid: String
) {
    override fun toString(): String {
        return JsonUtil.toJson(this)
    }
}

/*
 * Contract for pushing account details, with the outcome wrapped in an Int-typed ProtocolResponse.
 */
package com.quataza.protocol.api.component.account

import com.quataza.protocol.api.interfaces.ProtocolResponse

interface AccountComponent {

    /**
     * 设置账户相关信息
     * @param account
     */
    fun setAccount(account : Account): ProtocolResponse<Int>

}

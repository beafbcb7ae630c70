package com.quataza.bt

/**
 * Result of a profile connect: the usable packet size on success, a PROFILE_CONNECTED_* code on failure.
 */
interface OnConnectCallBack {
    fun onSuccess(mtu: Int)

    fun onFailure(error: Int)
}

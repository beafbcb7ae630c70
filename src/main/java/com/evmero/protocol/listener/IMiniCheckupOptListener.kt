/*
 * Callback contract through which a mini checkup test reports its progress, its result data or
 * error code, and a successful stop.
 */
package com.evmero.protocol.listener

import com.evmero.protocol.model.datas.MiniCheckupResultData
import com.evmero.protocol.model.enums.EMiniCheckupTestErrorCode

interface IMiniCheckupOptListener {
    /**
     * 微体检测试进度
     */
    fun onMiniCheckupTestProgress(progress: Int)

    /**
     * 微体检测试成功
     */
    fun onMiniCheckupSuccess(testResultData: MiniCheckupResultData)

    /**
     * 微体检测试出错
     */
    fun onMiniCheckupTestFailed(errorCode: EMiniCheckupTestErrorCode)

    /**
     * 停止微体检成功
     */
    fun onMiniCheckupStopSuccess()
}

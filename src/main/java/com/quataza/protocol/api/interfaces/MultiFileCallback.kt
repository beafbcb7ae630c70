package com.quataza.protocol.api.interfaces

import java.io.File

/**
 * 多文件操作结果回调接口。
 */
interface MultiFileCallback {
    /**
     * 多文件操作成功回调
     */
    fun onSuccess()

    /**
     * 多文件操作失败回调
     * @param errorCode 错误码
     */
    fun onFail(errorCode: Int)

    /**
     * 准备下一个文件发送
     * @param fileName 当前文件名
     */
    fun onPrepare(fileName: String): File?

    /**
     * 多文件操作状态更新回调
     * @param progress 当前进度
     * @param total 总进度
     */
    fun onProgress(progress: Int, total: Int)
}

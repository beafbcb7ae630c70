package com.quataza.protocol.api.interfaces

/**
 * 文件操作回调。
 */
interface FileCallback {
    /**
     * 文件操作成功回调
     */
    fun onSuccess()

    /**
     * 文件操作失败回调
     * @param errorCode 错误码
     */
    fun onFail(errorCode: Int)

    /**
     * 文件操作状态更新回调
     * @param progress 当前进度
     * @param total 总进度
     */
    fun onProgress(progress: Int, total: Int)
}

package com.quataza.protocol.apiimpl.rtt.component.fitness

import com.quataza.protocol.api.interfaces.ProtocolResponse
import com.lanritro.persimwear.api.Tsdb
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * 基本数据（时序数据）的自定义数据读取接口
 *
 * @param fileName 读取的数据文件名
 * @param startTs 开始读取的系统时间
 * @param endTs 结束读取的系统时间
 * @param page 页码
 * @param pageSize 每页条数
 *
 * @return 返回的数据，用时间戳作为key
 */
public suspend fun queryTsdbString(
    fileName: String,
    startTs: Int?,
    endTs: Int?,
    page: Int,
    pageSize: Int
): ProtocolResponse<Map<Int, String>> = suspendCancellableCoroutine { continuation ->
    Tsdb.query(
        "/data/share/system/$fileName",
        startTs?.toLong(),
        endTs?.toLong(),
        page,
        pageSize,
        TsdbQueryCallback(fileName, startTs, endTs, continuation as CancellableContinuation<Any?>)
    )
}

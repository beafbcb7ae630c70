/*
 * Suspends the caller until a time-series query on the device store completes, handing it a
 * Map<Int, String> or null inside a ProtocolResponse; the relative path is placed under a fixed
 * system directory.
 */
package com.quataza.protocol.apiimpl.rtt.component.workout

import com.quataza.protocol.api.interfaces.ProtocolResponse
import com.lanritro.persimwear.api.Tsdb
import com.quataza.protocol.apiimpl.rtt.component.fitness.TsdbQueryCallback
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * 查询 /data/share/system/ 下的 Tsdb 数据,由回调恢复协程并返回结果。
 */
internal suspend fun queryTSDB(
    path: String,
    start: Int?,
    end: Int?,
    from: Int,
    to: Int
): ProtocolResponse<Map<Int, String>?> {
    return suspendCancellableCoroutine {
        // start and end are widened to Long and stay null when absent; the continuation goes to
        // TsdbQueryCallback with path, start and end, and the coroutine stays suspended until that
        // continuation is resumed.
        Tsdb.query("/data/share/system/$path", start?.toLong(), end?.toLong(), from, to, TsdbQueryCallback(path, start, end, it as CancellableContinuation<Any?>))
    }
}

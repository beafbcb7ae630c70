/*
 * Writes the ProtocolResponse<Int> from RttTsdbUtil.queryTSDBCount for "activity_strength" into
 * resultRef.element, overwriting the previous value.
 */
package com.quataza.protocol.apiimpl.rtt.component.fitness

import com.quataza.protocol.api.interfaces.ProtocolResponse
import com.quataza.protocol.apiimpl.rtt.util.RttTsdbUtil
import kotlin.jvm.internal.Ref

suspend fun queryStateFrameIndex(resultRef:  Ref.ObjectRef<ProtocolResponse<Int>>, curPage: Int, pageSize: Int){
    resultRef.element = RttTsdbUtil.instance.queryTSDBCount("activity_strength", curPage, pageSize)
}

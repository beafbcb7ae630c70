/*
 * Asks the shared TSDB utility how many "activity_stress" records fall in the given page window.
 */
package com.quataza.protocol.apiimpl.rtt.component.heartrate

import com.quataza.protocol.api.interfaces.ProtocolResponse
import com.quataza.protocol.apiimpl.rtt.util.RttTsdbUtil

internal suspend fun getStressFrameIndex(pageIndex: Int, pageSize: Int): ProtocolResponse<Int> {
	return RttTsdbUtil.getInstance().queryTSDBCount("activity_stress", pageIndex, pageSize)
}

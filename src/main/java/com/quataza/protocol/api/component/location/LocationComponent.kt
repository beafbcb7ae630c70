/*
 * Declares the location operations: reading GPS and ephemeris parameters, pushing GPS samples and
 * ephemeris status, and uploading an ephemeris file. Most calls return a ProtocolResponse;
 * uploadEphemeris returns a Future and takes a MultiFileCallback.
 */
package com.quataza.protocol.api.component.location

import com.quataza.protocol.api.interfaces.MultiFileCallback
import com.quataza.protocol.api.interfaces.ProtocolResponse
import java.util.concurrent.Future

/**
 * 位置服务
 */
interface LocationComponent {
    /** 获取GPS运动参数信息. */
    @Throws(InterruptedException::class)
    fun getGpsParams(): ProtocolResponse<GpsParam>

    /** 获取星历更新参数信息. */
    @Throws(InterruptedException::class)
    fun getEphemerisParams(): ProtocolResponse<EphemerisParams>

    /** 设置星历更新状态. */
    fun setEphemerisStatus(state: Int): ProtocolResponse<*>

    @Throws(InterruptedException::class)
    fun setEphemerisRequiredResult(state: EphemerisRequest)

    /** 同步运动gps数据列表. */
    @Throws(InterruptedException::class)
    fun setGpsParams(gpsList: List<Gps>): ProtocolResponse<*>

    /** 上传星历文件. */
    fun uploadEphemeris(ephemerisName: String, callBack: MultiFileCallback): Future<*>

    // 手机收到星历文件
    fun uploadEphemerisSuccess(): ProtocolResponse<*>
}

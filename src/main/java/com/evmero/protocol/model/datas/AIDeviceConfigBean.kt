/*
 * Holds the device's AI limits, preview size, drawing style and custom-background flag as mutable
 * integers, with a zeroed form and a check for whether any field is set.
 */
package com.evmero.protocol.model.datas

data class AIDeviceConfigBean(
    var aiQAContentMaxLength: Int,  // AI问答文字内容最大存储空间
    var previewMaxSize: Int,        // 预览表盘最大存储空间
    var dialMaxSize: Int,           // 字库表盘最大存储空间
    var aiDrawingStyle: Int,        // AI生成表盘风格
    var previewResolutionW: Int,    // AI预览表盘分辨率宽
    var previewResolutionH: Int,    // AI预览表盘分辨率高
    var previewAngleRadius: Int,    // AI预览表盘时间显示区域圆角半径
    var customDialFlag: Int,        // 是否支持自定义背景表盘
)
{
    /**
     * Gives an all-zero instance, which isValid reports as false.
     */
    constructor(): this(0,0,0,0,0,0,0,0)

    /**
     * True when the eight fields' sum is nonzero, so a single nonzero field is enough.
     */
    fun isValid(): Boolean {
        return (aiQAContentMaxLength +
                previewMaxSize +
                dialMaxSize +
                aiDrawingStyle +
                previewResolutionW +
                previewResolutionH +
                previewAngleRadius +
                customDialFlag) != 0
    }
}

package com.evmero.protocol.model.enums

/**
 * Failure reasons passed to IMiniCheckupOptListener.onMiniCheckupTestFailed.
 */
enum class EMiniCheckupTestErrorCode{
    FUNCTION_NOT_SUPPORT,   //功能不支持
    TEST_COMPLETE_NO_RESULT,//测量完后没有结果
    DEVICE_BUSY,    //设备正忙
    LOW_POWER   //低电量
}

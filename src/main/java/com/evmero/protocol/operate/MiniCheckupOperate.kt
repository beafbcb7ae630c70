/*
 * Keeps one shared instance that starts and stops a mini checkup measurement on a Bluetooth device
 * and turns the device's replies into listener callbacks. The start and stop methods each call the
 * base class, then send a three-byte command through send. Replies enter through handler, which
 * branches first on value[2] (running phase 0x01, ending phase 0x02) and then on the status in
 * value[3]. Only the one listener field is notified, so it must be set before replies arrive or
 * they are only logged.
 */
package com.evmero.protocol.operate

import com.inuker.bluetooth.library.BluetoothClient
import com.inuker.bluetooth.library.connect.response.BleWriteResponse
import com.evmero.protocol.BaseOperate
import com.evmero.protocol.listener.IMiniCheckupOptListener
import com.evmero.protocol.model.datas.MiniCheckupResultData
import com.evmero.protocol.model.enums.EMiniCheckupTestErrorCode
import com.evmero.protocol.util.ByteUtil
import com.evmero.protocol.util.HexUtil
import com.evmero.protocol.util.LogUtil

/**
 * The constructor is private, so the only instance is the one held by Holder and returned by
 * instance.
 */
class MiniCheckupOperate private constructor() : BaseOperate() {
    /**
     * Stays null until setMiniCheckupListener is called; the safe calls below then skip every
     * callback.
     */
    private var miniCheckupListener: IMiniCheckupOptListener? = null

    companion object {
        val instance: MiniCheckupOperate
            get() = Holder.operate
    }

    /**
     * Holder is initialised on first access to instance, so the object is created lazily, once,
     * and shared by all callers.
     */
    private object Holder {
        val operate = MiniCheckupOperate()
    }

    override fun handler(value: ByteArray?) {
        super.handler(value)
        if (value != null) {
            LogUtil.log(
                "-微体检-",
                "收到微体检数据: ${HexUtil.toHexString(value)}"
            )
            // Indexes up to value[4] are read for every frame, so a frame must hold at least five
            // bytes; a result frame reads up to value[18] and needs nineteen.
            val errorMark = value[2]
            when (errorMark) {
                0x01.toByte() -> {
                    when(value[3]) {
                        0x00.toByte() -> {
                            // Progress is passed on as a signed byte converted to Int, so values 0
                            // to 100 come through unchanged.
                            val progress = value[4]
                            LogUtil.log("-微体检-", "微体检测量中: progress = ${progress}%")
                            miniCheckupListener?.onMiniCheckupTestProgress(progress.toInt())
                        }
                        0x03.toByte() -> {
                            LogUtil.log("-微体检-", "微体检测量停止，设备正忙！")
                            miniCheckupListener?.onMiniCheckupTestFailed(EMiniCheckupTestErrorCode.DEVICE_BUSY)
                        }
                        0x04.toByte() -> {
                            LogUtil.log("-微体检-", "微体检测量停止，设备端低电！")
                            miniCheckupListener?.onMiniCheckupTestFailed(EMiniCheckupTestErrorCode.LOW_POWER)
                        }
                        else -> {
                            LogUtil.log("-微体检-", "微体检测量异常标志data[3] = ${value[3]}")
                        }
                    }
                }
                0x02.toByte() -> {
                    when(value[3]) {
                        0x00.toByte() -> {
                            // In the ending phase, status 0x00 with value[4] equal to 0 is treated
                            // as the device confirming a stop.
                            if (value[4] == 0.toByte()) {
                                miniCheckupListener?.onMiniCheckupStopSuccess()
                            } else {
                                LogUtil.log("-微体检-", "微体检测量异常标志data[3] = 0x00, data[4] = ${value[4]}")
                            }
                        }
                        0x01.toByte() -> {
                            // Completion needs value[4] to be 100; progress 100 is reported before
                            // the result, so the listener sees the bar finish first.
                            if (value[4] == 100.toByte()) {
                                LogUtil.log("-微体检-", "微体检测量结束 100%")
                                miniCheckupListener?.onMiniCheckupTestProgress(100)
                                // Bytes 7 to 11 and 16 to 18 are passed raw. Bytes 12 and 13 are
                                // combined with value[13] given first and divided by 100. Bytes 14
                                // and 15 are combined the same way and divided by 10. A combined
                                // value of 1234 becomes 12.34 and 123.4 respectively.
                                val result = MiniCheckupResultData(
                                    value[7],
                                    value[8],
                                    value[9],
                                    value[10],
                                    value[11],
                                    ByteUtil.twoByteToInt(
                                        value[13],
                                        value[12]
                                    ) / 100.0f,
                                    ByteUtil.twoByteToInt(
                                        value[15],
                                        value[14]
                                    ) / 10.0f,
                                    value[16],
                                    value[17],
                                    value[18],
                                )
                                LogUtil.log("-微体检-", "微体检测量结束 测量结果:${result}")
                                miniCheckupListener?.onMiniCheckupSuccess(result)
                            } else {
                                LogUtil.log("-微体检-", "微体检测量异常标志data[3] = 0x01, data[4] = ${value[4]}")
                            }
                        }
                        // Status 0x02 exists only in the ending phase and means the measurement
                        // finished with no result.
                        0x02.toByte() -> {
                            LogUtil.log("-微体检-", "微体检测量停止，测量结束后无结果！")
                            miniCheckupListener?.onMiniCheckupTestFailed(EMiniCheckupTestErrorCode.TEST_COMPLETE_NO_RESULT)
                        }
                        // Statuses 0x03 and 0x04 give the same failures as in the running phase.
                        0x03.toByte() -> {
                            LogUtil.log("-微体检-", "微体检测量停止，设备正忙！")
                            miniCheckupListener?.onMiniCheckupTestFailed(EMiniCheckupTestErrorCode.DEVICE_BUSY)
                        }
                        0x04.toByte() -> {
                            LogUtil.log("-微体检-", "微体检测量停止，设备端低电！")
                            miniCheckupListener?.onMiniCheckupTestFailed(EMiniCheckupTestErrorCode.LOW_POWER)
                        }
                        else -> {
                            LogUtil.log("-微体检-", "微体检测量异常标志data[3] = ${value[3]}")
                        }
                    }
                }
                else -> {
                    // An unknown phase byte is only logged and no callback is made.
                    LogUtil.log("-微体检-", "微体检测量异常标志data[2] = ${value[2]}")
                }
            }
        }
    }

    /**
     * Passing null detaches the listener, so later replies are only logged.
     */
    fun setMiniCheckupListener(miniCheckupListener: IMiniCheckupOptListener?) {
        this.miniCheckupListener = miniCheckupListener
    }

    /**
     * 开始测量
     *
     * @param mClient
     * @param mac
     * @param writeResponse
     */
    override fun startMiniCheckup(
        mClient: BluetoothClient?,
        mac: String?,
        writeResponse: BleWriteResponse?
    ) {
        super.startMiniCheckup(mClient, mac, writeResponse)
        // Both commands share their first two bytes; the last byte 0x01 selects start.
        val command = byteArrayOf(
            (-0x6D).toByte(),
            0x09,
            0x01
        )
        LogUtil.log("-微体检-", "开启微体检测量：${ByteUtil.byteArrayToString(command)}")
        send(command, mClient, mac, writeResponse)
    }

    /**
     * 停止测量
     *
     * @param mClient
     * @param mac
     * @param writeResponse
     */
    override fun stopMiniCheckup(
        mClient: BluetoothClient?,
        mac: String?,
        writeResponse: BleWriteResponse?
    ) {
        super.stopMiniCheckup(mClient, mac, writeResponse)
        // This matches the start command except for its last byte, 0x02.
        val command = byteArrayOf(
            (-0x6D).toByte(),
            0x09,
            0x02
        )
        LogUtil.log(
            "-微体检-",
            "关闭微体检测量：${ByteUtil.byteArrayToString(command)}"
        )
        // Success of the stop is reported later through handler, not through writeResponse.
        send(command, mClient, mac, writeResponse)
    }
}

/*
 * Declares the band's settings operations: raw instruction sending, plus typed get and set calls
 * that each return a ProtocolResponse wrapping the reply. Most setters take an Int enable or state
 * flag, or one of this package's data classes, and return ProtocolResponse<*>, leaving the payload
 * type open. Methods marked @Throws(InterruptedException) declare that exception for Java callers,
 * who must handle it.
 */
package com.quataza.protocol.api.component.setting

import com.quataza.protocol.api.data.Constants
import com.quataza.protocol.api.interfaces.MultiFileCallback
import com.quataza.protocol.api.interfaces.ProtocolResponse
import org.json.JSONObject
import java.util.concurrent.Future

/**
 * sendAndWaitInstruction returns a nullable array, so callers must handle a missing reply, while
 * sendInstruction returns nothing at all.
 */
interface SettingComponent {
    /**
     * 发送指令
     * 返回的数据为指令数据
     * */
    @Throws(InterruptedException::class)
    fun sendAndWaitInstruction(bytes: ByteArray): ByteArray?

    /**
     * 发送指令
     * */
    @Throws(InterruptedException::class)
    fun sendInstruction(bytes: ByteArray)

    /**
     * querySupportService and querySupportCommand take the same list of service ids, and the
     * second returns, per service, the command ids it supports as SupportCommand.
     */
    @Deprecated("Deprecated")
    fun querySupportService(serviceList: List<Int>): ProtocolResponse<List<Int>>

    /**
     * 返回手环上所有协议支持的命令，包含每项支持的命令
     * */
    @Deprecated("Deprecated")
    @Throws(InterruptedException::class)
    fun querySupportCommand(serviceList: List<Int>): ProtocolResponse<SupportCommand>

    @Throws(InterruptedException::class)
    fun setCameraRequest(enable: Int): ProtocolResponse<Int>

    /**
     * setSettingEnableState maps Constants keys to Int states, and getSettingEnableState reads the
     * states for a list of such keys back as one JSONObject.
     */
    @Deprecated("Deprecated")
    @Throws(InterruptedException::class)
    fun setSettingEnableState(map: Map<Constants, Int>): ProtocolResponse<*>

    @Throws(InterruptedException::class)
    fun getSettingEnableState(list: List<Constants>): ProtocolResponse<JSONObject>

    @Deprecated("Deprecated")
    fun getSettingMtu(): ProtocolResponse<Int>

    /**
     * Returns nothing, so a permission result sent this way gets no response object back.
     */
    @Throws(InterruptedException::class)
    fun sendPermissionResultList(permission: AppPermission)

    @Throws(InterruptedException::class)
    fun setHandSetInfo(info: HandSetInfo): ProtocolResponse<*>

    /** 恢复出厂设置 */
    fun resetFactory(): ProtocolResponse<Int>

    fun getDeviceInfo(): ProtocolResponse<DeviceInfo>

    fun getBatteryInfo(): ProtocolResponse<Battery>

    /**
     * Returns a Future instead of a ProtocolResponse: file results reach the caller through
     * callBack, and the Future lets the caller wait on or cancel the download.
     */
    fun downloadBetaLogFiles(callBack: MultiFileCallback): Future<*>

    @Throws(InterruptedException::class)
    fun setCameraStatus(state: Int): ProtocolResponse<*>

    @Throws(InterruptedException::class)
    fun setCameraDisplay(enable: Int): ProtocolResponse<*>

    @Throws(InterruptedException::class)
    fun setBluetoothEnableState(enable: Int): ProtocolResponse<*>

    @Deprecated("Deprecated")
    @Throws(InterruptedException::class)
    fun setElectronicCardStatus(state: Int): ProtocolResponse<*>

    /**
     * Returns nothing and takes the same TimeClock type as setTimeClock.
     */
    @Deprecated("Deprecated")
    @Throws(InterruptedException::class)
    fun activateElectronicCard(time: TimeClock)

    /**
     * The non-deprecated language calls, setLanguage, getLanguage and getLanguageList, use
     * Language rather than LanguageE.
     */
    @Deprecated("Deprecated")
    fun setLanguageE(language: LanguageE): ProtocolResponse<*>

    /** 设置语言 */
    @Throws(InterruptedException::class)
    fun setLanguage(language: Language): ProtocolResponse<*>

    /** 读取手环已设置的语言 */
    fun getLanguage(): ProtocolResponse<Language>

    /** 获取手环可设置的语言列表 */
    @Throws(InterruptedException::class)
    fun getLanguageList(): ProtocolResponse<List<Language>>

    /** 设置距离单位 */
    fun setLengthUnit(unit: LengthUnit): ProtocolResponse<*>

    /** 获取手环世界时钟列表 */
    @Throws(InterruptedException::class)
    fun getWorldClock(): ProtocolResponse<List<WorldClock>>

    /** 设置手环世界时钟列表 */
    @Throws(InterruptedException::class)
    fun setWorldClock(list: List<WorldClock>): ProtocolResponse<*>

    /**
     * 设置系统时间
     */
    fun setTimeClock(time: TimeClock): ProtocolResponse<*>

    /**
     * 设置时间显示的方式
     */
    fun setTimeDisplay(display: TimeDisplay): ProtocolResponse<*>

    /**
     * setFindWearCmd sends an Int enable flag and getFindWearState reads an Int state back, but
     * the interface does not state which values are valid.
     */
    fun setFindWearCmd(enable: Int): ProtocolResponse<*>

    @Throws(InterruptedException::class)
    fun getFindWearState(): ProtocolResponse<Int>

    /** 查找手机 */
    @Throws(InterruptedException::class)
    fun setFindMyPhone(enable: Int): ProtocolResponse<*>

    /**
     * 设置屏幕自动亮度
     */
    fun setScreenAutoLight(enable: Int): ProtocolResponse<*>

    /**
     * 设置断连提醒
     */
    fun setDisconnectRemind(enable: Int): ProtocolResponse<*>

    /**
     * 获取拒绝短信列表
     */
    @Throws(InterruptedException::class)
    fun getRejectMessageList(): ProtocolResponse<List<RejectConfig>>

    /** 设置拒绝短信列表 */
    @Throws(InterruptedException::class)
    fun setRejectMessageList(list: List<RejectConfig>): ProtocolResponse<*>
}

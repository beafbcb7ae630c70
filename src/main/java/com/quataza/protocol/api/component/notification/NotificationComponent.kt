/*
 * Declares the notification operations a protocol backend must supply: on/off switches passed as
 * Int flags, plus sending and deleting messages. Every method here answers with a
 * ProtocolResponse.
 */
package com.quataza.protocol.api.component.notification

import com.quataza.protocol.api.interfaces.ProtocolResponse

interface NotificationComponent {

    /**
     * 设置通知总开关
     */
    @Deprecated("Deprecated 拆分")
    fun setNotificationConfig(config: NotificationConfig): ProtocolResponse<*>

    /**
     * 设置通知总开关
     */
    @Throws(InterruptedException::class)
    fun setNotificationConfig(enable: Int): ProtocolResponse<*>

    /**
     * Like the switch setter above, this and setIncomingConfig declare InterruptedException, so
     * callers must handle an interrupted wait.
     */
    @Throws(InterruptedException::class)
    fun setReceiveAutoLight(enable: Int): ProtocolResponse<*>

    @Throws(InterruptedException::class)
    fun setIncomingConfig(enable: Int): ProtocolResponse<*>
    /**
     * Unlike the switch setters, sendMessage and deleteMessage declare no InterruptedException.
     */
    fun sendMessage(msg: Message): ProtocolResponse<*>
    fun deleteMessage(info: MessageInfo): ProtocolResponse<*>
}

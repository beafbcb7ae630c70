/*
 * Contract for reading and writing alarms, dated reminders, and the sleep, drinking-water,
 * hand-washing and medicine reminder settings. Each setter returns an untyped ProtocolResponse,
 * while each getter returns one typed with the model it reads back. Every method except the
 * alarm-list pair is marked @Throws(InterruptedException::class), so Java callers of those methods
 * must handle that checked exception.
 */
package com.quataza.protocol.api.component.alarm

import com.quataza.protocol.api.interfaces.ProtocolResponse

interface AlarmComponent {

    /**
     * 获取闹钟数据
     */
    fun getAlarmList(): ProtocolResponse<List<Alarm>>

    /**
     * 设置闹钟
     * @param alarms
     */
    fun setAlarmList(alarms: List<Alarm>): ProtocolResponse<*>

    /**
     * Takes a list of dated Reminder entries, each identified by its index field.
     */
    @Throws(InterruptedException::class)
    fun setReminderList(reminders: List<Reminder>): ProtocolResponse<*>

    @Throws(InterruptedException::class)
    fun getReminderList(): ProtocolResponse<List<Reminder>>


    /**
     * Sleep, drinking-water, hand-washing and medicine settings each move as a single object, not
     * as a list.
     */
    @Throws(InterruptedException::class)
    fun setSleepReminder(sleepReminder: SleepReminder):ProtocolResponse<*>

    @Throws(InterruptedException::class)
    fun getSleepReminder():ProtocolResponse<SleepReminder>

    @Throws(InterruptedException::class)
    fun setDrinkingWaterReminder(drinkingWater: DrinkingWater):ProtocolResponse<*>

    @Throws(InterruptedException::class)
    fun getDrinkingWaterReminder(): ProtocolResponse<DrinkingWater>

    @Throws(InterruptedException::class)
    fun setHandWashingReminder(handWashing: HandWashing):ProtocolResponse<*>

    @Throws(InterruptedException::class)
    fun getHandWashingReminder(): ProtocolResponse<HandWashing>

    /**
     * 服药提醒数据同步
     *
     * @param medicineReminder
     */
    @Throws(InterruptedException::class)
    fun setMedicineReminder(medicineReminder: MedicineReminder): ProtocolResponse<*>

    @Throws(InterruptedException::class)
    fun getMedicineReminder(): ProtocolResponse<MedicineReminder>

}

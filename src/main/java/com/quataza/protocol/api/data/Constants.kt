package com.quataza.protocol.api.data

/**
 * 通用的常量
 *
 */
enum class Constants(val type: String) {
    /**
     * OTA 固件夜间升级
     */
    KEY_OTA_AUTO_UPGRADE_AT_NIGHT("upgradeAtNight"),

    /**
     * 自动亮屏
     */
    KEY_SETTING_SCREEN_AUTO_LIGHT("screenAutoLight"),

    /**
     * 断连提醒
     */
    KEY_SETTING_DISCONNECT_REMIND("disconnectRemind"),

    /**
     * 相机显示
     */
    KEY_SETTING_CAMERA_DISPLAY("cameraDisplay"),

    /**
     * 久坐提醒状态
     */
    KEY_FITNESS_SEDENTARY_REMIND("sedentaryRemindEnable"),

    /**
     * 自动血氧检测状态
     */
    KEY_FITNESS_BLOOD_OXYGEN_AUTO_RATE("bloodOxygenAutoRate"),

    /**
     * 夜间血氧检测状态
     */
    KEY_FITNESS_BLOOD_OXYGEN_LOWEST("bloodOxygenLowestEnable"),

    /**
     * 自动压力检测状态
     */
    KEY_HEART_RATE_STRESS_AUTO_RATE("stressAutoRate"),

    /**
     * 高压力提醒
     */
    KEY_HEART_STRESS_REMIND_ENABLE("stressRemind"),

    /**
     * 持续心率检测状态
     */
    KEY_HEART_CONTINUOUS_RATE("heartContinuousRate"),

    /**
     * 总通知开关
     */
    KEY_NOTIFICATION_ENABLE("notificationEnable"),

    /**
     * 来电通知开关
     */
    KEY_NOTIFICATION_INCOMING_ENABLE("incomingEnable"),

    /**
     * App通知自动亮屏开关
     */
    KEY_NOTIFICATION_RECEIVE_AUTO_LIGHT("receiveAutoLight"),

    /**
     * 音乐开关
     */
    KEY_MUSIC_ENABLE("musicEnable"),

    /**
     * 天气开关
     */
    KEY_WEATHER_ENABLE("weatherEnable");
}

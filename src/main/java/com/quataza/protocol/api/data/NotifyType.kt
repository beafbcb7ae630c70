/*
 * Lists the kinds of message the watch pushes to the phone unprompted, each tied to a fixed
 * integer code in type. The codes are not in numeric order but fall into groups by leading digit.
 * 1xxxx covers location and sport. 2xxxx covers settings, OTA, account, weather and music. 3xxxx
 * covers fitness, heart rate and menstrual data. 4xxxx covers watch faces. Every code is distinct,
 * so an incoming number matches at most one constant. WATCH_FACE_IMAGE_UPLOAD and
 * MUSIC_LOCAL_UPLOAD carry the same description and are told apart only by their codes, 40102 and
 * 21204.
 */
package com.quataza.protocol.api.data

/**
 * 手表主动推送消息的类型
 *
 */
enum class NotifyType(val type: Int) {
    /**
     * 通知手机侧进行数据流的下载和传输
     */
    OTA_REQUEST_DOWNLOAD_ON_MOBILE(21401),

    /**
     * 通知手机侧有新版本
     */
    OTA_REQUEST_NEW_VERSION(21402),

    /**
     * 通知手机侧请连接WiFi后进行下载
     */
    OTA_REQUEST_DOWNLOAD_ON_WIFI(21403),

    /**
     * 请求心跳数据到手机，并回复过来
     */
    HEART_RATE_REQUEST_HEART(30501),

    /**
     * 通知手机侧执行切换账号操作
     */
    ACCOUNT_RESET_NOTIFY(20701),

    /**
     * 主动上报压力值数据
     */
    FITNESS_PRESSURE_REPORTING(30204),

    /**
     * 主动上报睡眠数据
     */
    FITNESS_SLEEP_REFRESH(30100),

    /**
     * 主动上报天数数据
     */
    FITNESS_DATA_REFRESH(30600),

    /**
     * 请求开启GPS功能
     */
    LOCATION_ENABLE_REQUEST(10202),

    /**
     * 请求星历数据
     */
    LOCATION_EPHEMERIS_REQUEST(10200),

    /**
     * 存储文件需要用户去手机端进行清理
     */
    LOCATION_FILE_MANAGER_REQUIRED(10204),

    /**
     * 对手机侧下发遥控拍照
     */
    SETTING_CAMERA_CONTROL(21000),

    /**
     * 手机端查找手机
     */
    SETTING_FIND_PHONE(20200),

    /**
     * This is the only constant here without a doc comment. Its code 20300 sits among the other
     * 20xxx setting codes.
     */
    SETTING_BATTERY(20300),

    /**
     * 通知手机侧拍照动作
     */
    SETTING_CAMERA_TAKE(21001),

    /**
     * 通知手机侧拒绝来电
     */
    SETTING_INCOMING_CALL_REJECT(20900),

    /**
     * 通知手机侧接听或挂断来电
     */
    SETTING_INCOMING_CALL_OPERATION(20901),

    /**
     * 通知手机侧调整亮屏时间
     */
    SETTING_SCREEN_AUTO_LIGHT(20600),

    /**
     * 运动状态变更通知
     */
    SPORT_STATE_CHANGE_NOTIFY(10101),

    /**
     * 实时运动数据主动上报
     */
    SPORT_REAL_TIME_DATA(10104),

    /**
     * 运动结束数据主动上报
     */
    SPORT_FINISH_DATA(10105),

    /**
     * 通知手机侧上传手表运动记录
     */
    SPORT_DATA_SYNC(10107),

    /**
     * 通知手机侧请求当前天气数据
     */
    WEATHER_REQUEST(20800),

    /**
     * 通知手机侧更改表盘，显示内置图片
     */
    WATCH_FACE_CHANGE(40100),

    /**
     * 数据流块新增通知
     */
    WATCH_FACE_IMAGE_UPLOAD(40102),

    /**
     * 表盘数据文件传输完成通知
     */
    WATCH_FACE_IMAGE_UPLOAD_ALL_COMPLETE(40104),

    /**
     * 通知手机侧当前手表端播放的音乐状态
     */
    MUSIC_APP_STATUS(21200),

    /**
     * 通知手机侧对某App做出播放操作
     */
    MUSIC_DEVICE_CONTROL(21202),

    /**
     * 数据流块新增通知
     */
    MUSIC_LOCAL_UPLOAD(21204),

    /**
     * 本地音乐传输完成通知
     */
    MUSIC_LOCAL_UPLOAD_ALL_COMPLETE(21206),

    /**
     * 通知手机侧音乐已不适合播放
     */
    MUSIC_LOCAL_CHANGE(21207),

    /**
     * 手表向手机发送来电APP相关配置
     */
    SETTING_PHONE_CONFIG(21300),

    /**
     * 手表向手机发送权限相关信息
     */
    SETTING_PERMISSION(21301),

    /**
     * 通知手机侧SOS按钮被按下
     */
    SETTING_SOS(20902),

    /**
     * 主动上报不规则来月经时间
     */
    MENSTRUAL_UPDATE_TIME(30400),

    /**
     * 连接设备后同步不规则几天的经期周期表
     */
    MENSTRUAL_UPDATE_DATA(30401);
}

/*
 * Gathers string keys as compile-time constants for use elsewhere; the object has no state or
 * logic. Each const val is inlined into callers when they compile, so changing a value means
 * rebuilding those callers. Most values equal the property name, but several differ in case or
 * shape, as noted below.
 */
package com.quataza.protocol.apiimpl.rtt.util

object RttConstants {
	/**
	 * These four values match their property names exactly, so the name and the stored string can
	 * be used interchangeably.
	 */
	const val handWashing = "handWashing"
	const val sleepReminder = "sleepReminder"
	const val medicineReminder = "medicineReminder"
	const val drinkingWater = "drinkingWater"

	//音乐相关
	const val musicEnable = "musicEnable"

	//音乐播放控制
	const val musicConvention = "musicConvention"

	//音乐本地列表
	const val musicLocalList = "musicLocalList"

	const val contactConfig = "contactConfig"

	//久坐提醒
	const val sedentaryRemindEnable = "sedentaryRemindEnable"

	//定时血氧
	const val bloodOxygenAutoRate = "bloodOxygenAutoRate"

	//低血氧开关
	const val bloodOxygenLowestEnable = "bloodOxygenLowestEnable"

	//低血氧阈值
	const val bloodOxygenLowestLimit = "bloodOxygenLowestLimit"

	//用户参数
	const val userPhysicalInfo = "userPhysicalInfo"

	//配速区间
	const val paceZone = "paceZone"

	//活动目标
	const val activityGoal = "activityGoal"

	//今日心率限制
	const val heartrateTodayLimitObject = "heartrate.hrTodayLimitObject"

	//定时压力
	const val stressAutoRate = "stressAutoRate"

	//压力提醒
	const val stressRemind = "stressRemind"

	//自动心率
	const val heartAutoRate = "heartAutoRate"

	//连续心率
	const val heartContinuousRate = "heartContinuousRate"

	//高心率
	const val heartHighestEnable = "heartHighestEnable"
	const val heartHighestLimit = "heartHighestLimit"

	//低心率
	const val heartLowestEnable = "heartLowestEnable"
	const val heartLowestLimit = "heartLowestLimit"

	const val heartRateZone = "heartRateZone"

	//心率预警
	const val heartSportWarn = "heartSportWarn"

	const val gpsParam = "gpsParam"

	//夜间升级
	const val upgradeAtNight = "upgradeAtNight"

	const val ephemerisParams = "ephemerisParams"
	const val newVersion = "newVersion"
	const val notificationEnable = "notificationEnable"
	/**
	 * The value is snake_case, unlike the camelCase property name: otaSize holds "ota_size", and
	 * otaVersion below holds "ota_version".
	 */
	const val otaSize = "ota_size"
	const val incomingEnable = "incomingEnable"
	const val otaVersion = "ota_version"
	const val receiveAutoLight = "receiveAutoLight"
	const val project = "project"

	//天气信息
	const val todayWeather = "todayWeather"
	/**
	 * Every device_* value uses underscores, so deviceProduct holds "device_product". Code
	 * matching on text must use the value, not the property name.
	 */
	const val deviceProduct = "device_product"

	//未来逐小时天气
	const val futureHourWeather = "futureHourWeather"
	const val deviceBrand = "device_brand"

	//未来逐天天气
	const val futureDayWeather = "futureDayWeather"
	const val deviceColor = "device_color"

	//潮汐
	const val tideWeather = "tideWeather"
	const val deviceSn = "device_sn"
	const val unitTemperature = "unitTemperature"
	/**
	 * deviceAddr holds "device_addr", keeping the same underscore pattern as the other device_*
	 * keys.
	 */
	const val deviceAddr = "device_addr"
	const val weatherEnable = "weatherEnable"
	const val systemVersion = "systemVersion"
	const val watchFaceConvention = "watchFaceConvention"
	const val timeFormat = "timeFormat"
	const val imageWatchFaceConvention = "imageWatchFaceConvention"
	const val dateFormat = "dateFormat"
	const val imageWatchFace = "imageWatchFace"

	//自动亮屏
	const val screenAutoLight = "screenAutoLight"

	//经期开关
	const val menstrualEnable = "menstrualEnable"
	const val disconnectRemind = "disconnectRemind"
	/**
	 * The value is a dotted path, "femaleHealth.femaleData", rather than the property name.
	 * heartrateTodayLimitObject above is the same kind of key and holds
	 * "heartrate.hrTodayLimitObject".
	 */
	const val femaleHealthData = "femaleHealth.femaleData"
	const val phonePermission = "phonePermission"

	//摄影显示, 启动摄影
	const val cameraDisplay = "cameraDisplay"
	const val phoneConfig = "phoneConfig"
	const val worldClock = "worldClock"
	const val rejectMessage = "rejectMessage"
	const val btEnable = "btEnable"

	//当前语言
	const val languageCurrent = "languageCurrent"

	//支持的语言列表
	const val languageList = "languageList"

	//闹钟
	const val alarms = "alarms"

	/**
	 * reminder is a bare word, separate from the more specific keys at the top such as
	 * sleepReminder and medicineReminder.
	 */
	const val reminder = "reminder"
}

/*
 * Adapts the generic Device to a Bluetooth link run through RttManager and turns the device's JSON
 * messages into callbacks for the app. Connecting goes connect → openService → finishConnect.
 * connect builds and reuses one profile. openService links that profile's read and write listeners
 * to RttManager and opens the service on an IO coroutine. finishConnect may reopen the service
 * with a new MTU before it reports CONNECTED. The connected flag becomes true only after
 * openService succeeds. Incoming messages reach receiveMessage through the WearMessage receiver.
 * Each message then either resumes the coroutine waiting on its taskId or becomes a typed Notify
 * in dispatchNotify. State changes and notifications both go to the service only when it is a
 * WearDeviceService.
 */
package com.quataza.protocol.apiimpl.rtt.device

import android.text.TextUtils
import com.quataza.bt.BaseBluetoothProfile
import com.quataza.bt.BtManager
import com.quataza.bt.OnBondCallBack
import com.quataza.bt.OnConnectCallBack
import com.quataza.bt.OnUnBondCallBack
import com.quataza.protocol.WearExternalManager
import com.quataza.protocol.WearServiceManager
import com.quataza.protocol.api.DeviceStateEnum
import com.quataza.protocol.api.component.contact.SosMessage
import com.quataza.protocol.api.component.fitness.Stress
import com.quataza.protocol.api.component.heartrate.HeartRate
import com.quataza.protocol.api.component.location.EphemerisRequest
import com.quataza.protocol.api.component.menstrual.MenstrualNotify
import com.quataza.protocol.api.component.music.LocalMusicRequest
import com.quataza.protocol.api.component.music.MusicInfoNotify
import com.quataza.protocol.api.component.ota.NotifyNetworkConfirm
import com.quataza.protocol.api.component.setting.Battery
import com.quataza.protocol.api.component.setting.BatteryStatusEnum
import com.quataza.protocol.api.component.setting.RejectMessage
import com.quataza.protocol.api.component.watchface.ImageWatchFaceRequest
import com.quataza.protocol.api.component.watchface.WatchFaceNotify
import com.quataza.protocol.api.component.workout.DeviceOperatorNotify
import com.quataza.protocol.api.component.workout.WorkoutFinishDataNotify
import com.quataza.protocol.api.component.workout.WorkoutRealTimeDataNotify
import com.quataza.protocol.api.data.Notify
import com.quataza.protocol.api.data.NotifyType
import com.quataza.protocol.api.device.Device
import com.quataza.protocol.api.device.DeviceCallback
import com.quataza.protocol.apiimpl.device.WearDeviceService
import com.quataza.protocol.apiimpl.rtt.RttManager
import com.quataza.protocol.apiimpl.rtt.util.MsgIntentEnum
import com.quataza.protocol.apiimpl.rtt.util.RttMsgUtil
import com.quataza.utils.JsonUtil
import com.quataza.utils.LogUtil
import com.lanritro.persimwear.api.WearMessage
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONObject
import java.net.URLDecoder
import kotlin.coroutines.resume

class RttDevice(builder: Device.Builder) : Device(builder) {

    /**
     * An already connected device reports success at once, with no state change and no new link.
     * Otherwise the device goes to CONNECTING, and success is reported later from openService or
     * finishConnect, not from this method.
     */
    override fun connect(callback: DeviceCallback?) {
        if (this.isConnected()) {
            callback?.onSuccess()
            return
        }
        this.notifyState(DeviceStateEnum.CONNECTING)
        // The profile is built only on the first connect and is reused after that. The BLE flag
        // and UUIDs are copied from the builder only at that moment, so later changes to them do
        // not reach an existing profile.
        if (null == mBtProfile) {
            val builder = BaseBluetoothProfile.Builder()
            builder.isBleDevice = this.builder.isBleDevice
            builder.serviceUuid = this.builder.serviceUuid
            builder.rxCharacteristicUuid = this.builder.rxCharacteristicUuid
            builder.txCharacteristicUuid = this.builder.txCharacteristicUuid
            this.mBtProfile = builder.build(aclChangeListener)
        }

        // The builder's address must be non-null here, or the !! throws before any callback runs.
        this.mBtProfile?.connect(BtManager.getInstance().getRemoteDevice(builder.address!!), object : OnConnectCallBack {
            override fun onFailure(error: Int) {
                // The profile is reset before the caller and the state listeners hear of the
                // failure, so a connect started from either callback begins on a reset profile.
                mBtProfile?.reset()
                callback?.onFail(error)
                // 连接失败
                notifyState(DeviceStateEnum.FAILED)
            }

            override fun onSuccess(mtu: Int) {
                // The negotiated MTU is stored so that setChannelOn can reopen the service with
                // the same value later.
                this@RttDevice.mMtu = mtu
                // A link-level success does not mark the device connected yet. mIsConnected and
                // the CONNECTED state wait for RttManager to open the service.
                openService(mtu, callback)
            }
        })
    }

    override fun disconnect(callback: DeviceCallback?) {
        if (!this.isConnected()) {
            callback?.onSuccess()
            return
        }
        // The connected flag is cleared only when `disConnect` succeeds. If that call fails, the
        // device still reports connected, so a second `disconnect` tries again.
        RttManager.getInstance().noticeDisconnected()
        // RttManager is told of the disconnect before the link is torn down, and this happens even
        // when disConnect then returns false or the profile is null.
        if (mBtProfile?.disConnect() == true) {
            mIsConnected = false
            this.notifyState(DeviceStateEnum.DISCONNECTED)
            // The ACL listener is removed only on a successful disconnect. It is added in
            // finishConnect, so it stays registered only while the device is fully connected.
            BtManager.getInstance().unregisterOnAclChangeListener(aclChangeListener)
            callback?.onSuccess()
        } else {
            // A failed disconnect is reported with code 0 and leaves the state as it was.
            callback?.onFail(0)
        }
    }

    /**
     * Bond state is asked of BtManager on every call and is not cached here.
     */
    override fun isBonded(): Boolean {
        return BtManager.getInstance().isBonded(this.builder.address!!)
    }

    override fun isConnected(): Boolean {
        return mIsConnected
    }

    /**
     * The link stays up and mIsConnected is left unchanged. Only the read path is cut, so data
     * from the profile stops reaching RttManager's read listener. The method always returns true.
     */
    override fun setChannelOff(): Boolean {
        mBtProfile?.mOnProfileReadListener = null
        LogUtil.getInstance().logBtI("RT_Thread setChannelOff: ${this.builder}")
        return true
    }

    /**
     * The method refuses when there is no profile or the device is not connected. It reopens the
     * service with the stored MTU and a null callback, so the caller gets true as soon as the
     * reopen is launched and never learns whether it worked.
     */
    override fun setChannelOn(): Boolean {
        if (mBtProfile == null) {
            return false
        }
        if (!this.isConnected()) {
            return false
        }
        LogUtil.getInstance().logBtI("RT_Thread setChannelOn: ${this.builder}")
        this.openService(this.mMtu, null)
        return true
    }

    override fun unBond(callback: DeviceCallback?) {
        BtManager.getInstance().unBond(this.builder.address!!, object : OnUnBondCallBack {
            override fun onFailure(error: Int) {
                callback?.onFail(error)
            }

            override fun onSuccess() {
                callback?.onSuccess()
            }
        })
    }

    override fun bond(callback: DeviceCallback?) {
        BtManager.getInstance().bond(this.builder.address!!, object : OnBondCallBack {

            override fun onFailure(error: Int) {
                callback?.onFail(error)
            }

            override fun onSuccess() {
                callback?.onSuccess()
            }
        })
    }

    fun registerMessageReceiver() {
        // openService calls this after every successful open, and that includes each reopen from
        // setChannelOn. The lambda needs non-null data because of the !!, and it returns true for
        // every message, whatever receiveMessage did with it.
        WearMessage.registerReceiveMessage { category: String, address: String, data: JSONObject? ->
            receiveMessage(category, address, data!!)
            return@registerReceiveMessage true
        }
    }

    /**
     * The three listener links are set before the coroutine starts, so they are in place when
     * RttManager.openService runs. Reads go from the profile to RttManager, writes go from
     * RttManager to the profile, and RttManager also holds the disconnect listener.
     */
    fun openService(mtu: Int, callback: DeviceCallback?) {
        RttManager.getInstance().disconnectListener = profileDisconnectListener
        mBtProfile?.mOnProfileReadListener = RttManager.getInstance().readListener
        RttManager.getInstance().writeListener = mBtProfile?.mOnProfileWriteListener
        // Each call starts a new scope on the IO dispatcher. The callback, state notifications and
        // finishConnect all run on an IO thread, not on the caller's thread.
        CoroutineScope(Dispatchers.IO).launch {
            // Comparing with true counts a null result as a failure, the same as false.
            val result = RttManager.getInstance().openService(mtu) == true
            if (result) {
                LogUtil.getInstance().logBtI("RT_Thread openService success: ${builder.address?.let { LogUtil.formatMac(it) }}")
                // The flag is set before the receiver is registered and the modules are started,
                // so anything that checks isConnected during initModule already sees true.
                mIsConnected = true
                registerMessageReceiver()
                RttManager.getInstance().initModule()
                finishConnect(callback)
            } else {
                // On this failure path the profile is reset and the failure is reported with code
                // 503. mIsConnected is not touched here.
                RttManager.getInstance().noticeDisconnected()
                mBtProfile?.reset()
                LogUtil.getInstance().logBtE("RT_Thread openService fail: ${builder.address?.let { LogUtil.formatMac(it) }}")
                callback?.onFail(503)
                // 连接失败
                notifyState(DeviceStateEnum.FAILED)
            }
        }
    }

    /**
     * This step only does more work for BLE devices. It asks the setting component for the
     * device's MTU and, when the query succeeds with a non-null value, reopens the service with
     * that MTU. Example: the link reports 185, the device answers 512, the service is reopened
     * with 512, and mMtu becomes 512. If the component is missing, the query fails, or the data is
     * null, the link MTU from connect is kept and the connect still succeeds.
     */
    fun finishConnect(callback: DeviceCallback?) {
        if (this.builder.isBleDevice == true) {
            WearExternalManager.getSettingComponent()?.getSettingMtu()?.let {
                if (it.isSuccess()) {
                    val setMtu = it.data
                    if (setMtu != null) {
                        // The service is opened a second time here, on top of the open that
                        // openService already completed.
                        if (RttManager.getInstance().openService(setMtu) != true) {
                            // The connected flag was already set by openService, so it has to be
                            // cleared here before the failure is reported. Unlike openService's
                            // failure path, this path undoes the earlier success.
                            mIsConnected = false
                            RttManager.getInstance().noticeDisconnected()
                            mBtProfile?.reset()
                            callback?.onFail(503)
                            notifyState(DeviceStateEnum.FAILED)
                            return
                        }
                        // mMtu is updated only after the reopen succeeds, so a failed reopen
                        // leaves the old value in place.
                        this.mMtu = setMtu
                    }
                }
            }
        }
        // The ACL listener is added only once every step has succeeded. disconnect removes it
        // again.
        BtManager.getInstance().registerOnAclChangeListener(aclChangeListener)
        // The caller's callback runs before the state listeners see CONNECTED.
        callback?.onSuccess()
        this.notifyState(DeviceStateEnum.CONNECTED)
    }

    /**
     * If the device service is not a WearDeviceService, the state change is dropped without any
     * error.
     */
    fun notifyState(state: DeviceStateEnum) {
        val service = WearServiceManager.getInstance().deviceService
        if (service is WearDeviceService) {
            service.dispatchStateChange(this, state)
        }
    }

    /**
     * Parses a device message and routes it. The envelope carries `values.message`, which is
     * itself a JSON string holding `taskId`, `intent` and `data`. If that string is missing or
     * empty, the message is dropped.
     */
    private fun receiveMessage(category: String, address: String, data: JSONObject) {
        LogUtil.getInstance().logProtocolI("MsgUtil receiveMsg: $data")
        val values = data.optJSONObject("values")
        val rawMessage = values?.optString("message")
        if (rawMessage.isNullOrEmpty()) {
            return
        }
        // A message string that is not valid JSON makes this constructor throw, and the exception
        // leaves the receiver lambda.
        val json = JSONObject(rawMessage)
        // optInt gives 0 when the key is missing. A message without a taskId therefore takes the
        // pending-response path with id 0, not the notification path.
        val taskId = json.optInt("taskId")
        val intentCode = json.optInt("intent")
        // This is an allow-list. Intents not named here are ignored completely, even when a
        // coroutine is waiting on the message's taskId.
        if (intentCode == MsgIntentEnum.OTA_REQUEST_NEW_VERSION.type ||
            intentCode == MsgIntentEnum.OTA_REQUEST_DOWNLOAD_ON_WIFI.type ||
            intentCode == MsgIntentEnum.OTA_REQUEST_DOWNLOAD_ON_MOBILE.type ||
            intentCode == MsgIntentEnum.HEART_RATE_REQUEST_HEART.type ||
            intentCode == MsgIntentEnum.ACCOUNT_RESET_NOTIFY.type ||
            intentCode == MsgIntentEnum.FITNESS_PRESSURE_REPORTING.type ||
            intentCode == MsgIntentEnum.FITNESS_SLEEP_REFRESH.type ||
            intentCode == MsgIntentEnum.FITNESS_DATA_REFRESH.type ||
            intentCode == MsgIntentEnum.LOCATION_ENABLE_REQUEST.type ||
            intentCode == MsgIntentEnum.LOCATION_EPHEMERIS_REQUEST.type ||
            intentCode == MsgIntentEnum.LOCATION_FILE_MANAGER_REQUIRED.type ||
            intentCode == MsgIntentEnum.SETTING_FIND_PHONE.type ||
            intentCode == MsgIntentEnum.SETTING_CAMERA_CONTROL.type ||
            intentCode == MsgIntentEnum.SETTING_CAMERA_TAKE.type ||
            intentCode == MsgIntentEnum.SETTING_INCOMING_CALL_REJECT.type ||
            intentCode == MsgIntentEnum.SETTING_INCOMING_CALL_OPERATION.type ||
            intentCode == MsgIntentEnum.SETTING_SCREEN_AUTO_LIGHT.type ||
            intentCode == MsgIntentEnum.SPORT_STATE_CHANGE_NOTIFY.type ||
            intentCode == MsgIntentEnum.SPORT_REAL_TIME_DATA.type ||
            intentCode == MsgIntentEnum.SPORT_FINISH_DATA.type ||
            intentCode == MsgIntentEnum.SPORT_DATA_SYNC.type ||
            intentCode == MsgIntentEnum.WEATHER_REQUEST.type ||
            intentCode == MsgIntentEnum.WATCH_FACE_CHANGE.type ||
            intentCode == MsgIntentEnum.WATCH_FACE_IMAGE_UPLOAD.type ||
            intentCode == MsgIntentEnum.WATCH_FACE_IMAGE_UPLOAD_ALL_COMPLETE.type ||
            intentCode == MsgIntentEnum.MUSIC_APP_STATUS.type ||
            intentCode == MsgIntentEnum.MUSIC_DEVICE_CONTROL.type ||
            intentCode == MsgIntentEnum.MUSIC_LOCAL_UPLOAD.type ||
            intentCode == MsgIntentEnum.MUSIC_LOCAL_UPLOAD_ALL_COMPLETE.type ||
            intentCode == MsgIntentEnum.MUSIC_LOCAL_CHANGE.type ||
            intentCode == MsgIntentEnum.SETTING_PHONE_CONFIG.type ||
            intentCode == MsgIntentEnum.SETTING_PERMISSION.type ||
            intentCode == MsgIntentEnum.SETTING_SOS.type ||
            intentCode == MsgIntentEnum.MENSTRUAL_UPDATE_TIME.type ||
            intentCode == MsgIntentEnum.MENSTRUAL_UPDATE_DATA.type ||
            intentCode == MsgIntentEnum.ACCOUNT_SET_ID.type ||
            intentCode == MsgIntentEnum.MUSIC_LOCAL_TRANSFER.type ||
            intentCode == MsgIntentEnum.SETTING_BATTERY.type ||
            intentCode == MsgIntentEnum.SETTING_FIND_WEAR_STATE.type ||
            intentCode == MsgIntentEnum.SPORT_STATE_CHANGE_QUERY.type ||
            intentCode == MsgIntentEnum.FITNESS_DATA_SYNC.type ||
            intentCode == MsgIntentEnum.FITNESS_REALTIME_STRESS.type ||
            intentCode == MsgIntentEnum.WATCH_FACE_IMAGE_TRANSFER.type ||
            intentCode == MsgIntentEnum.SPORT_STATE_CHANGE_SET.type ||
            intentCode == MsgIntentEnum.SETTING_RESET_FACTORY.type ||
            intentCode == MsgIntentEnum.OTA_REQUEST_UPGRADE.type ||
            intentCode == MsgIntentEnum.SETTING_CAMERA_REQUEST.type) {
            // The inner data field is a JSON string. When it is absent, an empty string is passed
            // on.
            val message = json.optString("data", "")
            // a task id of -1 marks an unsolicited notification from the device
            if (taskId == -1) {
                dispatchNotify(intentCode, message)
            } else {
                // 响应的消息
                RttMsgUtil.getInstance().getPendingResponse(taskId)?.let { continuation ->
                    val msg = data.optString("msg", "")
                    // The code and msg come from the outer envelope, not from the inner message.
                    // Example: an envelope with code 0, msg "ok" and an inner message
                    // {"taskId":5,"data":"{\"x\":1}"} resumes waiter 5 with code 0, msg "ok" and
                    // values {"x":1}.
                    val reply = JsonUtil.build2Json("code", data.optInt("code"))
                    val replyWithMsg = JsonUtil.append2Json(reply, "msg", msg)
                    // Empty data is replaced by the two-character text of an empty JSON string
                    // literal, so the values field always has text to append.
                    val values = if (TextUtils.isEmpty(message)) {
                        "\"\""
                    } else {
                        message
                    }
                    // The built JSON text is passed to the coroutine that is suspended on this
                    // taskId. That coroutine then continues with this text as its result.
                    continuation.resume(JsonUtil.build(JsonUtil.append2Json(replyWithMsg, "values", values)))
                }
            }
        }
    }

    /**
     * Each branch sets a NotifyType and, where the message carries fields, a typed payload.
     * Missing fields read through optInt or optString become 0 or an empty string, not errors.
     * Message text that is not valid JSON makes JSONObject throw in any branch that parses it.
     * Branches that only set a type send no data with the notification.
     */
    fun dispatchNotify(intentCode: Int, message: String) {
        val notify = Notify<Any>()
        if (intentCode == MsgIntentEnum.OTA_REQUEST_NEW_VERSION.type) {
            notify.setType(NotifyType.OTA_REQUEST_NEW_VERSION)
        } else if (intentCode == MsgIntentEnum.OTA_REQUEST_DOWNLOAD_ON_WIFI.type) {
            notify.setType(NotifyType.OTA_REQUEST_DOWNLOAD_ON_WIFI)
        } else if (intentCode == MsgIntentEnum.OTA_REQUEST_DOWNLOAD_ON_MOBILE.type) {
            notify.setType(NotifyType.OTA_REQUEST_DOWNLOAD_ON_MOBILE)
            notify.setData(NotifyNetworkConfirm(JSONObject(message).optInt("confirm")))
        } else if (intentCode == MsgIntentEnum.HEART_RATE_REQUEST_HEART.type) {
            notify.setType(NotifyType.HEART_RATE_REQUEST_HEART)
            // 构建数据
            val json = JSONObject(message)
            // optInt truncates a fractional number, so a heart value of 72.6 becomes 72. The same
            // rule applies to every optInt field in this method.
            notify.setData(HeartRate(json.optInt("heart"), json.optInt("timestamp")))
        } else if (intentCode == MsgIntentEnum.ACCOUNT_RESET_NOTIFY.type) {
            notify.setType(NotifyType.ACCOUNT_RESET_NOTIFY)
            notify.setData(JSONObject(message).optInt("state"))
        } else if (intentCode == MsgIntentEnum.FITNESS_PRESSURE_REPORTING.type) {
            notify.setType(NotifyType.FITNESS_PRESSURE_REPORTING)
            val json = JSONObject(message)
            notify.setData(Stress(json.optInt("score"), json.optInt("grade")))
        } else if (intentCode == MsgIntentEnum.FITNESS_SLEEP_REFRESH.type) {
            notify.setType(NotifyType.FITNESS_SLEEP_REFRESH)
        } else if (intentCode == MsgIntentEnum.FITNESS_DATA_REFRESH.type) {
            notify.setType(NotifyType.FITNESS_DATA_REFRESH)
        } else if (intentCode == MsgIntentEnum.LOCATION_ENABLE_REQUEST.type) {
            notify.setType(NotifyType.LOCATION_ENABLE_REQUEST)
            notify.setData(JSONObject(message).optInt("enable"))
        } else if (intentCode == MsgIntentEnum.LOCATION_EPHEMERIS_REQUEST.type) {
            notify.setType(NotifyType.LOCATION_EPHEMERIS_REQUEST)
            val json = JSONObject(message)
            notify.setData(EphemerisRequest(json.optInt("type"), json.optInt("timestamp"), -1))
        } else if (intentCode == MsgIntentEnum.LOCATION_FILE_MANAGER_REQUIRED.type) {
            notify.setType(NotifyType.LOCATION_FILE_MANAGER_REQUIRED)
        } else if (intentCode == MsgIntentEnum.SETTING_FIND_PHONE.type) {
            notify.setType(NotifyType.SETTING_FIND_PHONE)
            notify.setData(JSONObject(message).optInt("enable"))
        } else if (intentCode == MsgIntentEnum.SETTING_BATTERY.type) {
            notify.setType(NotifyType.SETTING_BATTERY)
            val json = JSONObject(message)
            val battery = json.optInt("battery")
            val battery_status = json.optInt("chargeState")
            // chargeState maps as follows: 1 gives CHARGING and 2 gives FULL. A value of 0, a
            // missing key or any other number gives IDLE.
            val status = when (battery_status) {
                1 -> BatteryStatusEnum.CHARGING
                2 -> BatteryStatusEnum.FULL
                else -> BatteryStatusEnum.IDLE
            }
            notify.setData(Battery(battery, status))
        } else if (intentCode == MsgIntentEnum.SETTING_CAMERA_CONTROL.type) {
            notify.setType(NotifyType.SETTING_CAMERA_CONTROL)
            notify.setData(JSONObject(message).optInt("state"))
        } else if (intentCode == MsgIntentEnum.SETTING_CAMERA_TAKE.type) {
            notify.setType(NotifyType.SETTING_CAMERA_TAKE)
        } else if (intentCode == MsgIntentEnum.SETTING_INCOMING_CALL_REJECT.type) {
            notify.setType(NotifyType.SETTING_INCOMING_CALL_REJECT)
            val json = JSONObject(message)
            // Only the message text is URL-decoded as UTF-8, and the phone field is passed on as
            // it arrives. URLDecoder turns '+' into a space and throws IllegalArgumentException
            // when a percent escape is malformed.
            notify.setData(RejectMessage(json.optString("phone"), URLDecoder.decode(json.optString("message"), "UTF-8")))
        } else if (intentCode == MsgIntentEnum.SETTING_INCOMING_CALL_OPERATION.type) {
            notify.setType(NotifyType.SETTING_INCOMING_CALL_OPERATION)
            notify.setData(JSONObject(message).optInt("type"))
        } else if (intentCode == MsgIntentEnum.SETTING_SCREEN_AUTO_LIGHT.type) {
            notify.setType(NotifyType.SETTING_SCREEN_AUTO_LIGHT)
            notify.setData(JSONObject(message).optInt("state"))
        } else if (intentCode == MsgIntentEnum.SPORT_STATE_CHANGE_NOTIFY.type) {
            notify.setType(NotifyType.SPORT_STATE_CHANGE_NOTIFY)
            val json = JSONObject(message)
            notify.setData(DeviceOperatorNotify(json.optInt("operatorType"), json.optInt("workoutType"), json.optInt("operationTime")))
        } else if (intentCode == MsgIntentEnum.SPORT_REAL_TIME_DATA.type) {
            notify.setType(NotifyType.SPORT_REAL_TIME_DATA)
            val json = JSONObject(message)
            // All sixteen workout fields are read as Int and passed in this order. A field the
            // device leaves out arrives as 0.
            notify.setData(
                WorkoutRealTimeDataNotify(
                    json.optInt("duration"),
                    json.optInt("heartRate"),
                    json.optInt("step"),
                    json.optInt("cadence"),
                    json.optInt("pace"),
                    json.optInt("distance"),
                    json.optInt("calorie"),
                    json.optInt("speed"),
                    json.optInt("aerobicEffect"),
                    json.optInt("anaerobicEffect"),
                    json.optInt("oxygenUptake"),
                    json.optInt("totalDropHeight"),
                    json.optInt("totalRiseHeight"),
                    json.optInt("altitude"),
                    json.optInt("jumpRopeFrequency"),
                    json.optInt("timeInfo")
                )
            )
        } else if (intentCode == MsgIntentEnum.SPORT_FINISH_DATA.type) {
            notify.setType(NotifyType.SPORT_FINISH_DATA)
            val json = JSONObject(message)
            // The finish summary is built the same way as the real-time data: every field is read
            // as Int and defaults to 0.
            notify.setData(
                WorkoutFinishDataNotify(
                    json.optInt("recordId"),
                    json.optInt("startTime"),
                    json.optInt("endTime"),
                    json.optInt("distance"),
                    json.optInt("calorie"),
                    json.optInt("step"),
                    json.optInt("totalTime"),
                    json.optInt("speed"),
                    json.optInt("hrABSMaxPeak"),
                    json.optInt("hrABSMinPeak"),
                    json.optInt("oxygenUptake"),
                    json.optInt("recoveryTime"),
                    json.optInt("duration"),
                    json.optInt("workoutType"),
                    json.optInt("longestStreak"),
                    json.optInt("trippedCount")
                )
            )
        } else if (intentCode == MsgIntentEnum.SPORT_DATA_SYNC.type) {
            notify.setType(NotifyType.SPORT_DATA_SYNC)
        } else if (intentCode == MsgIntentEnum.WEATHER_REQUEST.type) {
            notify.setType(NotifyType.WEATHER_REQUEST)
        } else if (intentCode == MsgIntentEnum.WATCH_FACE_CHANGE.type) {
            notify.setType(NotifyType.WATCH_FACE_CHANGE)
            val json = JSONObject(message)
            notify.setData(WatchFaceNotify(json.optString("id"), json.optString("version"), json.optInt("operate")))
        } else if (intentCode == MsgIntentEnum.WATCH_FACE_IMAGE_UPLOAD.type) {
            notify.setType(NotifyType.WATCH_FACE_IMAGE_UPLOAD)
            val json = JSONObject(message)
            notify.setData(ImageWatchFaceRequest(json.optString("name"), json.optInt("imageType")))
        } else if (intentCode == MsgIntentEnum.WATCH_FACE_IMAGE_UPLOAD_ALL_COMPLETE.type) {
            notify.setType(NotifyType.WATCH_FACE_IMAGE_UPLOAD_ALL_COMPLETE)
        } else if (intentCode == MsgIntentEnum.MUSIC_APP_STATUS.type) {
            notify.setType(NotifyType.MUSIC_APP_STATUS)
        } else if (intentCode == MsgIntentEnum.MUSIC_DEVICE_CONTROL.type) {
            notify.setType(NotifyType.MUSIC_DEVICE_CONTROL)
            val json = JSONObject(message)
            notify.setData(MusicInfoNotify(json.optInt("control"), json.optInt("volume")))
        } else if (intentCode == MsgIntentEnum.MUSIC_LOCAL_UPLOAD.type) {
            notify.setType(NotifyType.MUSIC_LOCAL_UPLOAD)
            val json = JSONObject(message)
            notify.setData(LocalMusicRequest(json.optString("name"), json.optInt("musicType")))
        } else if (intentCode == MsgIntentEnum.MUSIC_LOCAL_UPLOAD_ALL_COMPLETE.type) {
            notify.setType(NotifyType.MUSIC_LOCAL_UPLOAD_ALL_COMPLETE)
        } else if (intentCode == MsgIntentEnum.MUSIC_LOCAL_CHANGE.type) {
            notify.setType(NotifyType.MUSIC_LOCAL_CHANGE)
        } else if (intentCode == MsgIntentEnum.SETTING_PHONE_CONFIG.type) {
            notify.setType(NotifyType.SETTING_PHONE_CONFIG)
        } else if (intentCode == MsgIntentEnum.SETTING_PERMISSION.type) {
            notify.setType(NotifyType.SETTING_PERMISSION)
        } else if (intentCode == MsgIntentEnum.SETTING_SOS.type) {
            notify.setType(NotifyType.SETTING_SOS)
            // The phone field is read as an Int, so a non-numeric value there becomes 0.
            notify.setData(SosMessage(JSONObject(message).optInt("phone")))
        } else if (intentCode == MsgIntentEnum.MENSTRUAL_UPDATE_TIME.type) {
            notify.setType(NotifyType.MENSTRUAL_UPDATE_TIME)
        } else if (intentCode == MsgIntentEnum.MENSTRUAL_UPDATE_DATA.type) {
            notify.setType(NotifyType.MENSTRUAL_UPDATE_DATA)
            val json = JSONObject(message)
            notify.setData(MenstrualNotify(json.optInt("historyCycleSize"), json.optInt("futureCycleSize")))
        }

        // The notification is logged even when no WearDeviceService is present to receive it.
        LogUtil.getInstance().logProtocolI("MsgUtil receiveDeviceNotify: $notify")
        // 消息通知
        val service = WearServiceManager.getInstance().deviceService
        // This uses the same type check as notifyState, so with any other kind of device service
        // the notification is dropped without any error.
        if (service is WearDeviceService) {
            service.dispatchNotify(this, notify)
        }
    }
}

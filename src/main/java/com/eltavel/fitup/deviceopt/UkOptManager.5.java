package com.eltavel.fitup.deviceopt;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.ScanRecord;
import android.content.Context;
import android.os.Handler;
import android.util.Log;
import com.eltavel.fitup.device.model.Devices;
import com.eltavel.fitup.deviceopt.listener.AlarmListener;
import com.eltavel.fitup.deviceopt.listener.BatteryListener;
import com.eltavel.fitup.deviceopt.listener.ConnectBackListener;
import com.eltavel.fitup.deviceopt.listener.ConnectListener;
import com.eltavel.fitup.deviceopt.listener.ControlPhoneListener;
import com.eltavel.fitup.deviceopt.listener.DeviceLanguageListener;
import com.eltavel.fitup.deviceopt.listener.DeviceScanListener;
import com.eltavel.fitup.deviceopt.listener.DeviceUserInfoListener;
import com.eltavel.fitup.deviceopt.listener.DismissCallListener;
import com.eltavel.fitup.deviceopt.listener.DisturbListener;
import com.eltavel.fitup.deviceopt.listener.EarAddressListener;
import com.eltavel.fitup.deviceopt.listener.EarStateListener;
import com.eltavel.fitup.deviceopt.listener.FindDeviceListener;
import com.eltavel.fitup.deviceopt.listener.FindPhoneListener;
import com.eltavel.fitup.deviceopt.listener.HealthDataListener;
import com.eltavel.fitup.deviceopt.listener.HomeStyleListener;
import com.eltavel.fitup.deviceopt.listener.HrMeasurementListener;
import com.eltavel.fitup.deviceopt.listener.LongSeatListener;
import com.eltavel.fitup.deviceopt.listener.NightTurnListener;
import com.eltavel.fitup.deviceopt.listener.ScreenLightListener;
import com.eltavel.fitup.deviceopt.listener.ScreenLightTimeListener;
import com.eltavel.fitup.deviceopt.listener.SendMessageListener;
import com.eltavel.fitup.deviceopt.listener.SocialMsgListener;
import com.eltavel.fitup.deviceopt.listener.SwitchSettingListener;
import com.eltavel.fitup.deviceopt.listener.TakePhotoListener;
import com.eltavel.fitup.deviceopt.listener.TestBpListener;
import com.eltavel.fitup.deviceopt.listener.TimerDataListener;
import com.eltavel.fitup.deviceopt.listener.TodayStepListener;
import com.eltavel.fitup.deviceopt.model.BleDevice;
import com.eltavel.fitup.deviceopt.model.SendMessage;
import com.eltavel.fitup.utils.Logger;
import com.renrilin.ukprotocollibary.WristbandManager;
import com.renrilin.ukprotocollibary.WristbandScanCallback;
import com.renrilin.ukprotocollibary.applicationlayer.ApplicationLayerHrpParamsPacket;
import com.renrilin.ukprotocollibary.model.enums.DeviceFunctionStatus;
import com.renrilin.ukprotocollibary.model.enums.NotifyType;
import com.renrilin.ukprotocollibary.v2.JWValueCallback;
import com.renrilin.ukprotocollibary.v2.entity.JWMedicationReminderInfo;
import java.util.List;

public class UkOptManager implements IOptManager {
    private String tag = "UkOptManager";

    /**
     * 设置勿扰模式返回监听
     */
    private DisturbListener setDisturbListener;

    /**
     * 读取勿扰模式返回监听
     */
    private DisturbListener readDisturbListener;

    /**
     * 开关设置返回监听
     */
    private SwitchSettingListener switchSettingListener;

    /**
     * 读取设备用户个人信息监听
     */
    private DeviceUserInfoListener infoListener;

    /**
     * 读取设备语言监听
     */
    private DeviceLanguageListener languageListener;

    /**
     * 历史心率监听
     */
    private HrMeasurementListener hrListener;

    /**
     * 历史血压监听
     */
    private TestBpListener bpListener;

    /**
     * 今日记步返回监听
     */
    private TodayStepListener todayStepListener;

    /**
     * 健康监测数据同步完成后监听
     */
    private HealthDataListener healthDataListener;

    /**
     * 电池电量监听
     */
    private BatteryListener batteryListener;

    /**
     * 社交消息相关操作回调
     */
    private SocialMsgListener socialMsgListener;

    /**
     * 久坐相关监听
     */
    private LongSeatListener longSeatListener;

    private NightTurnListener nightTurnListener;

    /**
     * 闹钟相关返回监听
     */
    private AlarmListener alarmListener;

    /**
     * 读取定时数据返回监听
     */
    private TimerDataListener readTimerDataListener;

    /**
     * 查找设备返回监听
     */
    private FindDeviceListener findDeviceListener;

    /**
     * 拍照监听
     */
    private TakePhotoListener takePhotoListener;

    /**
     * 发送消息监听
     */
    private SendMessageListener sendMessageListener;

    /**
     * 挂断电话
     */
    private DismissCallListener dismissCallListener;

    /**
     * 设备控制手机事件监听
     */
    private ControlPhoneListener controlPhoneListener;

    /**
     * 亮度与屏幕时间返回监听
     */
    private ScreenLightTimeListener screenLightTimeListener;

    /**
     * 主题和表盘返回监听
     */
    private HomeStyleListener homeStyleListener;

    /**
     * 屏幕亮度返回监听
     */
    private ScreenLightListener screenLightListener;

    /**
     * 连接返回监听
     */
    private ConnectBackListener backListener;

    /**
     * 是否成功连接了手环并校验了密码
     */
    private boolean connectFlag;

    /**
     * 查找手机回调listener
     */
    private FindPhoneListener findPhoneListener;
    private TimerDataListener setTimerDataListener;
    private EarStateListener earStateListener;
    private EarAddressListener earAddressListener;
    private String pwd;
    private boolean is24Model;
    private final List<ConnectListener> connectListeners;

    private long connectTime;
    private Context context;
    private Handler handler;
    private Devices devices;

    private JWValueCallback<List<JWMedicationReminderInfo>> getMedicationReminderCallback;

    /**
     * Clears only the per-operation listeners. The connect listeners, the connect back listener
     * and the control phone listener are kept, so they still receive events after a disconnect.
     */
    public void clearListener() {
        healthDataListener = null;
        takePhotoListener = null;
        sendMessageListener = null;
        dismissCallListener = null;
        socialMsgListener = null;
        infoListener = null;
        hrListener = null;
        bpListener = null;
        todayStepListener = null;
        switchSettingListener = null;
        languageListener = null;
        batteryListener = null;
        longSeatListener = null;
        nightTurnListener = null;
        alarmListener = null;
        findDeviceListener = null;
        screenLightTimeListener = null;
        readDisturbListener = null;
        setDisturbListener = null;
        homeStyleListener = null;
        screenLightListener = null;
        findPhoneListener = null;
        readTimerDataListener = null;
        setTimerDataListener = null;
        earStateListener = null;
        earAddressListener = null;
        getMedicationReminderCallback = null;
    }

    private static volatile UkOptManager instance = null;

    /**
     * Only the first call creates the instance. The context passed on any later call is not used
     * here.
     */
    public static synchronized UkOptManager getInstance(Context context) {
        if (instance == null) {
            synchronized (UkOptManager.class) {
                if (instance == null) {
                    instance = new UkOptManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * 获取睡眠质量 1级差，2级较差，3级中，4级良好，5级优
     * @param fallAsleepCounts  入睡时长
     * @param deepSleepCounts   深睡时长
     * @param totalSleepCounts  总睡眠时长
     * @param wakeCount         清醒次数
     * @return 睡眠质量
     */
    public int getSleepQuality(float fallAsleepCounts, float deepSleepCounts, float totalSleepCounts, int wakeCount) {
        Log.i(tag,"fall = "+fallAsleepCounts +"deep = " + deepSleepCounts + "all = " + totalSleepCounts + "wakeNum = " + wakeCount);
        // Returns 0 when total sleep is under 120. Otherwise the score starts at 5, or at 4 if
        // falling asleep took over 60, and loses one point for each of: total under 240, deep
        // share under 0.3, more than 2 wakes. The result is therefore 0 or 1 to 5. Example: fall
        // 30, deep 60, total 300, wakes 3 gives 5, then 60/300 = 0.2 costs one, then the wakes
        // cost one, so 3.
        int sleepQuality = 0;
        if(totalSleepCounts < 120) {
            return sleepQuality;
        }else if(fallAsleepCounts > 60){
            sleepQuality = 4;
        }else{
            sleepQuality = 5;
        }
        if(totalSleepCounts < 240){
            sleepQuality -= 1;
        }
        // The early return for totals under 120 means the divisor is never zero here.
        if(deepSleepCounts / totalSleepCounts < 0.3f){
            sleepQuality -= 1;
        }
        if(wakeCount > 2){
            sleepQuality -= 1;
        }
        return sleepQuality;
    }

    private String parseRepeat(byte value){
        Logger.i(tag, "repeat = " + value);
        StringBuilder result = new StringBuilder();
        // Bits 6 down to 0 are written highest first, so the result is always 7 characters and bit
        // 7 is ignored. Example: 0x41 (65) gives "1000001".
        for (int i = 6; i >= 0; i--) {
            int bit = (value >> i) & 0x01;
            if(bit == 1){
                result.append("1");
            }else{
                result.append("0");
            }
        }
        String str = result.toString();
        Logger.i(tag, "str = " + str);
        return str;
    }

    private byte parseRepeat(String repeat){
        Logger.i(tag, "repeat = " + repeat);
        int result = 0;
        if(repeat != null && repeat.length() == 7){
            // Character i maps to bit 6 - i, the reverse of parseRepeat(byte). Example: "1000001"
            // gives 64 + 1 = 65. Null or any length other than 7 gives 0. A digit other than 1
            // counts as 0, and a non-digit throws NumberFormatException.
            for (int i = 0; i < 7; i++) {
                if(Integer.parseInt(repeat.substring(i,i+1)) == 1){
                    result += Math.pow(2, 6 - i);
                }
            }
        }
        Logger.i(tag, "result  = " + result);
        // The sum is at most 127, so the byte cast never changes the value.
        return (byte) (result & 0xff);
    }

    public boolean isOpenBt() {
        return WristbandManager.getInstance(context).isOpenBt();
    }

    public boolean openBt() {
        return WristbandManager.getInstance(context).openBt();
    }

    public void startScan(boolean newDiscovery, final DeviceScanListener listener) {
        Logger.i(tag, "start scan");
        WristbandManager.getInstance(context).startScan(newDiscovery, new WristbandScanCallback() {
            @Override
            public void onWristbandDeviceFind(final BluetoothDevice device,int rssi,byte[] scanRecord) {
                super.onWristbandDeviceFind(device, rssi, scanRecord);
                if(device != null){
                    if(listener != null) {
                        final BleDevice bleDevice = new BleDevice();
                        String name = device.getName();
                        // Devices with no name, or with the literal name "null" in any case, are
                        // never reported. The scan itself still runs.
                        if(name != null && !name.equalsIgnoreCase("null")){
                            name = name.trim();
                            // Names with these prefixes are reduced to the bare prefix, so every
                            // unit of one model reports the same name.
                            if(name.startsWith("V15_")){
                                name = "V15";
                            }else if(name.startsWith("WK03")){
                                name = "WK03";
                            }else if(name.startsWith("SW51V")){
                                name = "SW51V";
                            }
                            bleDevice.setName(name);
                            bleDevice.setRssi(rssi);
                            bleDevice.setMac(device.getAddress());
                            listener.onDeviceFond(bleDevice);
                        }
                    }
                }
            }

            @Override
            public void onWristbandDeviceFind(BluetoothDevice device, int rssi, ScanRecord scanRecord) {
                super.onWristbandDeviceFind(device, rssi, scanRecord);
                if(device != null){
                    if(listener != null) {
                        final BleDevice bleDevice = new BleDevice();
                        String name = device.getName();
                        if(name != null && !name.equalsIgnoreCase("null")){
                            name = name.trim();
                            if(name.startsWith("V15_")){
                                name = "V15";
                            }else if(name.startsWith("WK03")){
                                name = "WK03";
                            }else if(name.startsWith("SW51V")){
                                name = "SW51V";
                            }
                            bleDevice.setName(name);
                            bleDevice.setRssi(rssi);
                            bleDevice.setMac(device.getAddress());
                            // Only this overload fills in the service UUIDs, and only when the
                            // scan record lists some.
                            if(scanRecord.getServiceUuids() != null){
                                bleDevice.setUuidsString(scanRecord.getServiceUuids().toString().replace("[", ""));
                            }
                            listener.onDeviceFond(bleDevice);
                        }
                    }
                }
            }

            @Override
            public void onLeScanEnable(boolean success) {
                super.onLeScanEnable(success);
            }

            @Override
            public void onWristbandLoginStateChange(boolean connected) {
                super.onWristbandLoginStateChange(connected);
            }

            @Override
            public void onStartLeScan() {
                super.onStartLeScan();
                if(listener != null){
                    listener.onScanStart();
                }
            }

            @Override
            public void onStopLeScan() {
                super.onStopLeScan();
                if(listener != null){
                    listener.onScanStop();
                }
            }

            @Override
            public void onCancelLeScan() {
                super.onCancelLeScan();
                if(listener != null){
                    listener.onScanCancel();
                }
            }
        });
    }

    public void stopScan() {
        Logger.i(tag, "start scan");
        WristbandManager.getInstance(context).stopScan();
    }

    @Override
    public void registerConnectListener(String mac, ConnectListener listener) {
        Logger.i(tag, "registerConnectListener");
        if(listener != null){
            // A listener that is already registered is not added again.
            if(connectListeners != null && !connectListeners.contains(listener)){
                connectListeners.add(listener);
            }
        }
    }



    @Override
    public void removeConnectListener(ConnectListener listener) {
        Logger.i(tag, "removeConnectListener");
        if(connectListeners !=  null && listener != null){
            connectListeners.remove(listener);
        }
    }

    @Override
    public void registerConnectBackListener(ConnectBackListener listener) {
        Logger.i(tag, "registerConnectBackListener");
        backListener = listener;
    }

    @Override
    public void removeConnectBackListener(ConnectBackListener listener) {
        Logger.i(tag, "removeConnectBackListener");
        backListener = null;
    }

    public void bluetoothClose() {
        Logger.i(tag, "bluetoothClose");
        setConnectStatus(false);
        connectFlag = false;
        // Per-operation listeners are cleared before the link is closed. The connect listeners are
        // told about the disconnect afterwards, and they stay registered.
        clearListener();
        WristbandManager.getInstance(context).close();
        WristbandManager.getInstance(context).stopScan();
        for (ConnectListener listener : connectListeners) {
            if(listener != null){
                listener.onDisconnect();
            }
        }
    }

    public void bluetoothClose1() {
        // Unlike bluetoothClose, this keeps every listener and does not send onDisconnect.
        Logger.i(tag, "bluetoothClose1");
        WristbandManager.getInstance(context).close();
        WristbandManager.getInstance(context).stopScan();
        setConnectStatus(false);
        connectFlag = false;
    }

    @Override
    public void connectDevice(final Devices devices, final String mac, final String pwd, final boolean is24Model, ConnectListener listener) {
        Logger.i(tag, "connectDevice");
        // The connect time is recorded before the connection is started. The password and hour
        // mode are stored in fields, and only the MAC is passed to connect.
        this.connectTime = System.currentTimeMillis();
        if(listener != null && connectListeners != null && !connectListeners.contains(listener)){
            connectListeners.add(listener);
        }
        this.devices = devices;
        this.pwd = pwd;
        this.is24Model = is24Model;
        WristbandManager.getInstance(context).connect(mac);
    }

    private void setConnectStatus(boolean status) {
        Logger.i(tag, "setConnectStatus");
    }

    @Override
    public void disconnect() {
        Logger.i(tag, "disconnect");
        setConnectStatus(false);
        connectFlag = false;
        clearListener();
        WristbandManager.getInstance(context).close();
    }

    @Override
    public void removeBond() {
        Logger.i(tag, "removeBond");
        // Listeners are cleared at once, before the background thread sends the remove bond
        // command.
        setConnectStatus(false);
        connectFlag = false;
        clearListener();
        new Thread(new Runnable() {
            @Override
            public void run() {
                WristbandManager.getInstance(context).sendRemoveBondCommand();
            }
        }).start();
    }

    @Override
    public void checkPwd(String pwd, final boolean is24Model, ConnectListener listener) {
        Logger.i(tag, "checkPwd");
        // The same duplicate check as registerConnectListener. The listener joins the shared list
        // and is not called directly here.
        if(listener != null && !connectListeners.contains(listener)){
            connectListeners.add(listener);
        }
        this.pwd = pwd;
        this.is24Model = is24Model;
        new Thread(new Runnable() {
            @Override
            public void run() {
                Logger.i(tag, "set hour system");
                // The hour system is only pushed when no switch item packets have been synced yet.
                if(DeviceDataManager.getInstance().getSyncSwitchItemPackets().size() > 0){
                }else{
                    WristbandManager.getInstance(context).setHourSystem(is24Model);
                }
                // Each command is followed by a 50 ms pause, so the device gets the requests one
                // at a time in this order. An interrupted sleep is only logged, and the sequence
                // goes on.
                try {
                    Thread.sleep(50);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Logger.i(tag, "read support function");
                // Handler message 27 means the function request failed to send, and 26 means it
                // was sent.
                if(!WristbandManager
                        .getInstance(context)
                        .sendFunctionReq()){
                    handler.sendEmptyMessage(27);
                }else{
                    handler.sendEmptyMessage(26);
                }
                try {
                    Thread.sleep(50);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Logger.i(tag, "read version");
                WristbandManager.getInstance(context).requestDeviceInfo();
                try {
                    Thread.sleep(50);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Together with the previous pause, this gives 100 ms before the heart rate
                // parameter request.
                try {
                    Thread.sleep(50);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // 设备不支持读取心率参数时使用默认参数
                if(!WristbandManager.getInstance(context).requestHrParams()){
                    // When the device gives no parameters, these defaults mark 5 min, 10 min, 30
                    // min and 1 h detection as supported, and continuous and 2 h detection as not.
                    ApplicationLayerHrpParamsPacket packet = new ApplicationLayerHrpParamsPacket();
                    packet.setConsequentDetect(DeviceFunctionStatus.UN_SUPPORT);
                    packet.setFiveMinuteDetect(DeviceFunctionStatus.SUPPORT);
                    packet.setTenMinuteDetect(DeviceFunctionStatus.SUPPORT);
                    packet.setHalfHourDetect(DeviceFunctionStatus.SUPPORT);
                    packet.setOneHourDetect(DeviceFunctionStatus.SUPPORT);
                    packet.setTwoHourDetect(DeviceFunctionStatus.UN_SUPPORT);
                    DeviceDataManager.getInstance().setHrpParamsPacket(packet);
                }
                try {
                    Thread.sleep(50);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                WristbandManager.getInstance(context).readBatteryLevel();
            }
        }).start();
    }

    private void checkSwitch(){
        new Thread(new Runnable() {
            @Override
            public void run() {
                if(!WristbandManager.getInstance(context).requestSwitch()){
                    // Message 32 is only sent when the switch request fails. Success sends
                    // nothing.
                    handler.sendEmptyMessage(32);
                }
            }
        }).start();
    }

    /**
     * 设置自动同步
     * @param flag
     */
    private void setAutoSync(final boolean flag){
        new Thread(new Runnable() {
            @Override
            public void run() {
                WristbandManager.getInstance(context).setDataSync(flag);
            }
        }).start();
    }

    @Override
    public void addFindPhoneListener(FindPhoneListener listener) {
        findPhoneListener = listener;
    }

    @Override
    public void removeFindPhoneListener() {
        findPhoneListener = null;
    }

    @Override
    public void addTakePhotoListener(final TakePhotoListener listener) {
        Logger.i(tag, "addTakePhotoListener");
        // The listener is set before camera mode is requested. Message 1 is only sent on success.
        this.takePhotoListener = listener;
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean flag = WristbandManager.getInstance(context).sendCameraControlCommand(true);
                if(flag){
                    handler.sendEmptyMessage(1);
                }
            }
        }).start();
    }

    @Override
    public void removeTakePhotoListener() {
        Logger.i(tag, "removeTakePhotoListener");
        this.takePhotoListener = null;
        // The listener is cleared first, then the device is told to leave camera mode.
        new Thread(new Runnable() {
            @Override
            public void run() {
                WristbandManager.getInstance(context).sendCameraControlCommand(false);
            }
        }).start();
    }

    @Override
    public void sendMessage(final SendMessage sendMessage, SendMessageListener listener) {
        Logger.i(tag, "sendMessage");
        // The listener is replaced before dispatch. A type not listed below sends nothing and
        // posts no handler message. A null type throws NullPointerException in the switch.
        this.sendMessageListener = listener;
        switch (sendMessage.getType()) {
            case PHONE: {
                sendCall(sendMessage);
            }break;
            case SMS: {
                sendNotify(sendMessage, NotifyType.SMS);
            }break;
            case QQ: {
                sendNotify(sendMessage, NotifyType.QQ);
            }break;
            case WECHAT: {
                sendNotify(sendMessage, NotifyType.WECHAT);
            }break;
            case LINE: {
                sendNotify(sendMessage, NotifyType.LINE);
            }break;
            case TWITTER: {
                sendNotify(sendMessage, NotifyType.TWITTER);
            }break;
            case FACEBOOK: {
                sendNotify(sendMessage, NotifyType.FACEBOOK);
            }break;
            case MESSENGER: {
                sendNotify(sendMessage, NotifyType.MESSENGER);
            }break;
            case WHATS: {
                sendNotify(sendMessage, NotifyType.WHATSAPP);
            }break;
            case LINKIN: {
                sendNotify(sendMessage, NotifyType.LINKEDIN);
            }break;
            case INSTAGRAM: {
                sendNotify(sendMessage, NotifyType.INSTAGRAM);
            }break;
            case SKYPE: {
                sendNotify(sendMessage, NotifyType.SKYPE);
            }break;
            case VIBER: {
                sendNotify(sendMessage, NotifyType.VIBER);
            }break;
            case KAKAOTALK: {
                sendNotify(sendMessage, NotifyType.KAKAOTALK);
            }break;
            case VKONTAKTE: {
                sendNotify(sendMessage, NotifyType.VKONTAKTE);
            }break;
            case TIM: {
                sendNotify(sendMessage, NotifyType.TIM);
            }break;
            case GMAIL: {
                sendNotify(sendMessage, NotifyType.GMAIL);
            }break;
            case DINGTALK: {
                sendNotify(sendMessage, NotifyType.DINGTALK);
            }break;
            case WORKWECHAT: {
                sendNotify(sendMessage, NotifyType.WORKWECHAT);
            }break;
            case OTHER: {
                sendNotify(sendMessage, NotifyType.OTHER);
            }break;
            default:break;
        }
    }

    private void sendNotify(final SendMessage sendMessage, final NotifyType type) {
        Logger.i(tag, "sendNotify");
        new Thread(new Runnable() {
            @Override
            public void run() {
                StringBuilder builder = new StringBuilder();
                String title = sendMessage.getTitle();
                String content = sendMessage.getContent();
                // The text is "title:content" when both are present, the title alone when content
                // is empty, and the content alone when there is no title. When both are empty, an
                // empty string is still sent.
                if(title == null || title.isEmpty()){
                    if(content != null && !content.isEmpty()){
                        builder.append(content);
                    }
                }else{
                    builder.append(title);
                    if(content != null && !content.isEmpty()){
                        builder.append(":");
                        builder.append(content);
                    }
                }
                String msg = builder.toString();
                boolean flag = WristbandManager.getInstance(context).sendOtherNotifyInfo(type, msg);
                // Message 2 means the notification was sent, 3 means it failed.
                if(flag){
                    handler.sendEmptyMessage(2);
                }else{
                    handler.sendEmptyMessage(3);
                }
            }
        }).start();
    }

    private void sendCall(final SendMessage sendMessage) {
        Logger.i(tag, "sendCall");
        new Thread(new Runnable() {
            @Override
            public void run() {
                String title = sendMessage.getTitle();
                String content = sendMessage.getContent();
                // For calls the title is preferred. The content is used only when the title is
                // null or empty, and it may itself be null or empty.
                if(title == null || title.isEmpty()){
                    boolean flag = WristbandManager.getInstance(context).sendCallNotifyInfo(content);
                    if(flag){
                        handler.sendEmptyMessage(2);
                    }else{
                        handler.sendEmptyMessage(3);
                    }
                }else{
                    boolean flag = WristbandManager.getInstance(context).sendCallNotifyInfo(title);
                    if(flag){
                        handler.sendEmptyMessage(2);
                    }else{
                        handler.sendEmptyMessage(3);
                    }
                }
            }
        }).start();
    }

    @Override
    public void dismissCall(final DismissCallListener listener) {
        Logger.i(tag, "dismissCall");
        this.dismissCallListener = listener;
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Message 4 means the command was sent, 5 means it failed.
                boolean flag = WristbandManager.getInstance(context).sendCallAcceptNotifyInfo();
                if(flag){
                    handler.sendEmptyMessage(4);
                }else{
                    handler.sendEmptyMessage(5);
                }
            }
        }).start();
    }

    /**
     * 添加设备事件以及其他事件监听listener
     *
     * @param listener 设备事件监听器
     */
    @Override
    public void addControlListener(ControlPhoneListener listener) {
        // Only one control listener is held, and a new one replaces the old. clearListener does
        // not remove it.
        Logger.i(tag, "addControlListener");
        this.controlPhoneListener = listener;
    }

    /**
     * 移除设备事件和其他事情监听回调
     */
    @Override
    public void removeControlListener() {
        Logger.i(tag, "removeControlListener");
        this.controlPhoneListener = null;
    }

}

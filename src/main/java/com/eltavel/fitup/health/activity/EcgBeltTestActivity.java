/*
 * Runs a live ECG measurement from a chest belt: it starts the device stream, draws the waveform,
 * shows heart rate, QT and HRV, and saves the recording to the local ECG database in segments.
 * onCreate reads the connection service and starts measuring, while a Handler drives timed
 * start-up steps and a one-second loop that records paused seconds, repeats vibration and detects
 * a stalled stream. Device packets arrive through the listener built in onResume and change the
 * shared flags (ecgTestFlag, isPause, needVibrator) and timestamps that the loop and the save
 * logic read. Ending through the exit dialog or the one-minute stall timeout finalizes any saved
 * record and opens its detail screen.
 */
package com.eltavel.fitup.health.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.eltavel.fitup.R;
import com.eltavel.fitup.common.AppConstants;
import com.eltavel.fitup.common.BaseActivity;
import com.eltavel.fitup.common.MyApplication;
import com.eltavel.fitup.common.UserManager;
import com.eltavel.fitup.device.model.Devices;
import com.eltavel.fitup.deviceopt.DeviceDataManager;
import com.eltavel.fitup.deviceopt.DeviceOptManager;
import com.eltavel.fitup.deviceopt.UkOptManager;
import com.eltavel.fitup.deviceopt.model.DeviceFunction;
import com.eltavel.fitup.deviceopt.v2.CSSDKListener;
import com.eltavel.fitup.deviceopt.v2.CSSDKManager;
import com.eltavel.fitup.deviceopt.v2.entity.CSDeviceInfo;
import com.eltavel.fitup.health.dao.EcgDao;
import com.eltavel.fitup.health.listener.EcgToDeviceListener;
import com.eltavel.fitup.health.model.EcgBeltData;
import com.eltavel.fitup.health.model.EcgBeltReminder;
import com.eltavel.fitup.health.model.EcgData;
import com.eltavel.fitup.health.util.DataUtils;
import com.eltavel.fitup.login.model.UserInfo;
import com.eltavel.fitup.login.model.UserInfoResultBean;
import com.eltavel.fitup.login.model.VisitInfoResultBean;
import com.eltavel.fitup.utils.CommonConfigSPUtils;
import com.eltavel.fitup.utils.DateUtil;
import com.eltavel.fitup.utils.Logger;
import com.eltavel.fitup.utils.SpUtil;
import com.eltavel.fitup.utils.Utils;
import com.eltavel.fitup.v2.utils.BatteryUtils;
import com.eltavel.fitup.widget.EcgView;
import com.eltavel.fitup.widget.dialog.CommonMessageDialog;
import com.evmero.protocol.model.enums.EFunctionStatus;
import com.wind.me.xskinloader.SkinManager;
import com.renrilin.ukprotocollibary.applicationlayer.ApplicationLayerEcgBeltToDevicePacket;
import com.renrilin.ukprotocollibary.applicationlayer.ApplicationLayerEcgToDevicePacket;
import com.renrilin.ukprotocollibary.applicationlayer.ApplicationLayerReadHealthPacket;
import com.renrilin.ukprotocollibary.v2.JWCallback;
import com.renrilin.ukprotocollibary.v2.JWValueCallback;
import com.renrilin.ukprotocollibary.v2.common.executor.JWArchTaskExecutor;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class EcgBeltTestActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Static handle to the running screen, set in onCreate and cleared in onDestroy.
     */
    public static EcgBeltTestActivity instance;

    private ImageButton ib_back;

    private TextView tv_test_des;
    private EcgView ev_ecg;

    private TextView tv_rate_num;
    private TextView tv_qt_num;
    private TextView tv_hrv_num;

    private Button btn_test;

    private Handler handler;
    private CSSDKListener listener;
    private EcgToDeviceListener ecgToDeviceListener;
    /**
     * 30 000 ms: how long waveform samples are collected into one saved segment once the stream
     * has run past INTERVAL_TIME.
     */
    private static final int SAVE_DATA_TIME = (int) (0.5 * 60 * 1000);
    private static final int CODE_LOOP_CHECK = 18;
    private static final int CODE_VIBRATOR = 19;
    /**
     * 300 000 ms (five minutes) that must pass after recordTime before waveform samples start
     * being collected for a segment.
     */
    private static final int INTERVAL_TIME = 5 * 60 * 1000;

    private boolean testFlag;
    private final String tag = "EcgBeltTestActivity";
    private EcgDao ecgDao;
    private EcgData ecgData;
    /**
     * True from startUKEcgMeasure or a start packet until stopUKEcgMeasure, a disconnect or the
     * exit dialog clears it; the test button, back key and onResume branch on it.
     */
    private boolean ecgTestFlag = false;
    /**
     * Start of the current test; once nonzero, loopCheck records paused seconds, and it is the
     * start time used when the first segment creates the record.
     */
    private long ecgTestTime = 0;
    private View img_detail;
    private TextView tv_time;
    /**
     * While true, loopCheck vibrates once per second; a high heart rate or a not-worn state sets
     * it, and saving, disconnects and stops clear it.
     */
    private boolean needVibrator;
    private EcgBeltReminder reminder;
    /**
     * Moment the stream stopped; 0 means no timeout is pending. loopCheck ends the test once this
     * is more than 60 s old, and every value or waveform packet resets it to 0.
     */
    private long ecgStopTime = 0;

    /**
     * Connection service read from preferences for the current device; startMeasure and
     * stopUKEcgMeasure act only when it equals the UK service value.
     */
    private String service = "";

    private Vibrator vibrator;

    /**
     * Heart-rate limit from initData; readings above it show a warning and may trigger repeated
     * vibration.
     */
    private int maxHeartRate = 0;

    /**
     * Per-second series for the whole test: value packets append readings and loopCheck appends -1
     * for each paused second; all three are averaged into the record.
     */
    private final List<Integer> heartRateList = new ArrayList<>();
    private final List<Integer> qtList = new ArrayList<>();
    private final List<Integer> hrvList = new ArrayList<>();

    /**
     * Waveform samples gathered for the segment being built; cleared after each save and on pause,
     * exit or stop.
     */
    private final List<Integer> beltDataList = new ArrayList<>();

    /**
     * Time of the first waveform packet of the current save cycle; 0 means the next waveform
     * packet starts a new cycle.
     */
    private long recordTime = 0;

    /**
     * Time collection into beltDataList began, once recordTime was more than INTERVAL_TIME old; 0
     * until then.
     */
    private long stableTime = 0;

    /**
     * True while readings are suspended (not worn, exit, stop, disconnect); value packets are then
     * ignored and loopCheck logs -1 placeholders.
     */
    private boolean isPause = false;

    /**
     * False for the first six seconds after startUKEcgMeasure; until then waveform packets are
     * drawn and stored as zeros.
     */
    private boolean isTestDataFlag = false;

    /**
     * Tears the test down: on a connected UK device it turns belt measuring off and, if a test was
     * running, ECG notifications too; then it drops the static handle, the packet listener, every
     * pending handler message (which ends the one-second loop) and the connection listener.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        Logger.d(tag,"EcgTestAct onDestroy");

        Devices devices = ((MyApplication)getApplication()).getMyDevices();
        if(devices!=null && devices.isConnect()){
            if (service.equals("service is UK")) {
                DeviceOptManager.getInstance(this).setEcgBeltMeasure(false);
                if (ecgTestFlag) {
                    DeviceOptManager.getInstance(this).setEcgTestNotify(false);
                    ev_ecg.stopDrawEcg();
                }
            }

        }
        instance = null;
        UkOptManager.getInstance(this).stopEcgToDeviceListener();

        handler.removeCallbacksAndMessages(null);

        if (listener != null) {
            CSSDKManager.getInstance().removeSDKListener(listener);
        }
    }

    /**
     * Stores the SDK type for this device (1 for the UK service, 0 for any other) before building
     * the views. initData must run before addListener and startMeasure because both post to the
     * handler it creates.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        Devices devices = ((MyApplication)getApplication()).getMyDevices();
        if (devices != null) {
            service = SpUtil.getConnectService(this,devices.getName(),devices.getMac());
            if (service.equals("service is UK")) {
                SpUtil.setConnectServiceSdkType(this,devices.getName(),devices.getMac(), 1);
            }else {
                SpUtil.setConnectServiceSdkType(this,devices.getName(),devices.getMac(), 0);
            }
        }
        setContentView(R.layout.activity_ecg_belt_test);
        SkinManager.get().setWindowStatusBarColor(getWindow(), R.color.nor_cl_ecg_test_status_bar);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        initView();
        initData();
        addListener();

        startMeasure();
    }

    /**
     * Refuses to start, clearing both flags with a toast, when there is no device, it is not
     * connected, or a sync is in progress. For the UK service a running test is stopped; otherwise
     * a device that supports state sync is checked first through message 5 (getHealth), and any
     * other device starts at once. Other services do nothing here.
     */
    private void startMeasure() {
        Devices devices = ((MyApplication)getApplication()).getMyDevices();
        if (devices == null) {
            showWarningToast(getResources().getString(R.string.app_device_unconnect));
            ecgTestFlag = false;
            testFlag = false;
            return;
        }
        Logger.d(tag, "myDevice=" + devices.toString()+"\tservice=" + service);
        if (!devices.isConnect()) {
            showWarningToast(getResources().getString(R.string.app_device_unconnect));
            ecgTestFlag = false;
            testFlag = false;
            return;
        }


        if (DeviceDataManager.getInstance().isSyncData()) {
            showWarningToast(getResources().getString(R.string.app_is_sync));
            ecgTestFlag = false;
            testFlag = false;
            return;
        }

        if (service.equals("service is UK")) {
            if (DeviceDataManager.getInstance().getFunctionDeviceSupportData().getDeviceStateSync() == EFunctionStatus.SUPPORT) {
                if (!ecgTestFlag){
                    handler.sendEmptyMessage(5);
                }else {
                    stopUKEcgMeasure();
                }
            } else {
                if (!ecgTestFlag){
                    startUKEcgMeasure();
                }else {
                    stopUKEcgMeasure();
                }
            }

        }
    }

    private void initView() {
        ib_back = findViewById(R.id.ib_back);
        tv_test_des = findViewById(R.id.tv_test_des);
        ev_ecg = findViewById(R.id.ev_ecg);

        tv_rate_num = findViewById(R.id.tv_rate_num);
        tv_qt_num = findViewById(R.id.tv_qt_num);
        tv_hrv_num = findViewById(R.id.tv_hrv_num);

        btn_test = findViewById(R.id.btn_test);
        tv_time = findViewById(R.id.tv_time);

        img_detail = findViewById(R.id.img_detail);
    }

    /**
     * Sets the high heart-rate limit: the user's chosen value when that setting is on, otherwise
     * 220 minus age, with age taken from the account birthday, then the visitor birthday, then 18.
     * Example: age 40 gives 180, and with no birthday found the limit is 202.
     */
    private void initData() {
        boolean enableHeartRate = SpUtil.getHighHrvSwitch(this);
        int highValue;
        if (enableHeartRate) {
            highValue = SpUtil.getHighHrvValue(this);
            this.maxHeartRate = highValue;
        } else {
            int age = 18;
            UserInfoResultBean uirb = ((MyApplication)getApplication()).getUirb();

            if (uirb != null) {
                UserInfo userInfo = uirb.getUserinfo();
                if (userInfo != null) {
                    age = DateUtil.getAge(userInfo.getBirthday());
                }else {
                    VisitInfoResultBean virb = UserManager.getInstance(this).getVirb();
                    if (virb != null) {
                        UserInfo visitInfo = virb.getVisitInfo();
                        if (visitInfo != null) {
                            age = DateUtil.getAge(visitInfo.getBirthday());
                        }
                    }
                }
            }else {
                VisitInfoResultBean virb = UserManager.getInstance(this).getVirb();
                if (virb != null) {
                    UserInfo visitInfo = virb.getVisitInfo();
                    if (visitInfo != null) {
                        age = DateUtil.getAge(visitInfo.getBirthday());
                    }
                }
            }

            this.maxHeartRate = 220 - age;
        }

        // Reminder flags read here (notDisturb, disconnect, exit, heartRate, notWear) decide which
        // events vibrate.
        reminder = CommonConfigSPUtils.getEcgBeltReminderSettings();

        // Weak-referencing handler that runs the timed start-up steps and the one-second loop.
        handler = new MyHandler(this);
    }

    /**
     * Registers a single connection listener for the activity's lifetime; the null check keeps
     * repeat calls from adding a second one, and onDestroy removes it.
     */
    private void addConnectStatusListener() {
        if (listener == null) {
            listener = new CSSDKListener() {
                @Override
                public void onConnecting(String address) {

                }

                @Override
                public void onConnectFailed(String address,int errorCode,String errorMessage) {
                    // The whole reset, including the flags, always runs. Only the vibration
                    // depends on the disconnect reminder being on and do-not-disturb being off.
                    Logger.i(tag, "on disconnect");
                    // Stamping the stop time lets loopCheck end the test and finalize the record
                    // unless a start, value or waveform packet arrives within 60 s.
                    ecgStopTime = System.currentTimeMillis();
                    testFlag = false;
                    ecgTestFlag = false;
                    isPause = true;
                    ev_ecg.stopDrawEcg();
                    needVibrator = false;

                    if (!reminder.notDisturb && reminder.disconnect) {
                        startVibratorTwoTimes();
                    }

                    tv_test_des.setText(getString(R.string.app_ecg_belt_not_connect));
                    tv_rate_num.setText("--");
                    tv_qt_num.setText("--");
                    tv_hrv_num.setText("--");
                    btn_test.setText(getString(R.string.app_begin));
                    showWarningToast(getString(R.string.app_device_unconnect));
                }

                @Override
                public void onConnectSuccess(CSDeviceInfo deviceInfo, DeviceFunction function) {
                }

                @Override
                public void onDisConnected(String address) {
                    // Same handling as onConnectFailed.
                    Logger.i(tag, "on disconnect");
                    ecgStopTime = System.currentTimeMillis();
                    testFlag = false;
                    ecgTestFlag = false;
                    isPause = true;
                    ev_ecg.stopDrawEcg();
                    needVibrator = false;

                    if (!reminder.notDisturb && reminder.disconnect) {
                        startVibratorTwoTimes();
                    }

                    tv_test_des.setText(getString(R.string.app_ecg_belt_not_connect));
                    tv_rate_num.setText("--");
                    tv_qt_num.setText("--");
                    tv_hrv_num.setText("--");
                    btn_test.setText(getString(R.string.app_begin));
                    showWarningToast(getString(R.string.app_device_unconnect));
                }

            };

            CSSDKManager.getInstance().addSDKListener(listener);
        }
    }

    private void addListener() {
        // Starts the one-second loopCheck cycle; each run reposts itself until onDestroy clears
        // the handler.
        handler.sendEmptyMessageDelayed(CODE_LOOP_CHECK, 1000);

        addConnectStatusListener();
        ib_back.setOnClickListener(this);
        btn_test.setOnClickListener(this);
        img_detail.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        //设置状态栏颜色
        if (SkinManager.get().getCurTheme() == 2) {
            setStatusBarDark(false);
        }else {
            setStatusBarDark(true);
        }

        // Marks the belt test screen as the packet consumer; onEcgBeltToDevice ignores packets
        // unless this is still 1.
        AppConstants.ecgBeltTestToDevice = 1;
        // A new listener is built on every resume. It is registered here only while a test is
        // already running; otherwise setListener registers the current one when a test starts.
        ecgToDeviceListener = new EcgToDeviceListener() {
                @Override
                public void onEcgToDevice(ApplicationLayerEcgToDevicePacket packet) {
                }

                @Override
                public void onEcgBeltToDevice(ApplicationLayerEcgBeltToDevicePacket packet) {
                    Logger.d(tag, "onEcgToDevice, packet = " + (packet == null ? "" : packet.toString()));
                    if (AppConstants.ecgBeltTestToDevice != 1) return;

                    if (packet == null) return;

                    // Type 0, the belt left measuring: the test stops, the half-built segment is
                    // dropped, vibration may pulse twice, and the 60 s timeout starts.
                    if (packet.getDataType() == 0) {
                        stopUKEcgMeasure();
                        recordTime = 0;
                        stableTime = 0;
                        ecgStopTime = System.currentTimeMillis();
                        isPause = true;
                        beltDataList.clear();
                        needVibrator = false;
                        if (!reminder.notDisturb && reminder.exit) {
                            startVibratorTwoTimes();
                        }
                        tv_test_des.setText(getString(R.string.app_ecg_belt_exit));
                    }
                    // Type 1, measuring began on the device: drawing restarts and a new save cycle
                    // begins, but the per-second series are kept.
                    if (packet.getDataType() == 1) {
                        Logger.d(tag,"App开始测试Ecg");
                        ev_ecg.startDrawEcg(false);
                        ecgStopTime = 0;
                        ecgTestFlag = true;
                        isPause = false;
                        recordTime = 0;
                        stableTime = 0;
                        beltDataList.clear();
                        String text = getString(R.string.app_testing);
                        tv_test_des.setText(text);
                        btn_test.setText(R.string.app_stop);
                    }
                    if (packet.getDataType() == 2) {
                        ecgStopTime = 0;
                        //具体数值
                        if (!isPause) {
                            // Readings count only while not paused. Above maxHeartRate a warning
                            // shows; when reminders allow it, the vibrate flag follows each
                            // reading, so it turns off again once bpm drops. Example: with a limit
                            // of 180, bpm 185 sets needVibrator and a later 170 clears it.
                            int bpm = packet.getBpmNumber();
                            if (bpm > maxHeartRate) {
                                tv_test_des.setText(getString(R.string.app_ecg_belt_high_heart_rate));
                            }else {
                                tv_test_des.setText("");
                            }

                            if (!reminder.notDisturb && reminder.heartRate) {
                                needVibrator = bpm > maxHeartRate;
                            }
                            heartRateList.add(bpm);
                            hrvList.add(packet.getHrvNumber());
                            qtList.add(packet.getQtNumber());
                            tv_rate_num.setText(""+bpm);
                            tv_qt_num.setText(""+packet.getQtNumber());
                            tv_hrv_num.setText(""+packet.getHrvNumber());
                        }
                    }
                    if (packet.getDataType() == 3) {
                        ecgStopTime = 0;
                        //数据

                        if (isTestDataFlag) {
                            ev_ecg.addAdc(packet.getFilterSigns());
                        }else {
                            // Before isTestDataFlag is set, the batch is replaced by the same
                            // number of zeros, both on screen and in the packet, so the segment
                            // collected below also gets zeros.
                            List<Integer> averageData = new ArrayList<>();
                            for (int i = 0; i < packet.getFilterSigns().size(); i++) {
                                averageData.add(0);
                            }
                            packet.setFilterSigns(averageData);
                            ev_ecg.addAdc(averageData);
                        }

                        long timeMillis = System.currentTimeMillis();

                        // The first waveform batch of a cycle stamps recordTime.
                        if (recordTime == 0) {
                            recordTime = timeMillis;
                        }

                        Logger.d(tag,"DDDD, INTERVAL_TIME = "+(timeMillis - ecgTestTime)+", SAVE_DATA_TIME = "+(timeMillis - recordTime));
                        // Samples are kept only once five minutes have passed since recordTime,
                        // then collected for 30 s from stableTime and saved. Example: first batch
                        // at 0 s, collection starts with the first batch after 300 s, and the
                        // first batch after 330 s triggers the save; the batch after that starts a
                        // new cycle.
                        if ((timeMillis - recordTime) > INTERVAL_TIME) {
                            if (stableTime == 0) {
                                stableTime = timeMillis;
                            }

                            beltDataList.addAll(packet.getFilterSigns());

                            if ((timeMillis - stableTime) > SAVE_DATA_TIME) {
                                Logger.d(tag,"DDDD, 保存 INTERVAL_TIME = "+(timeMillis - ecgTestTime)+", SAVE_DATA_TIME = "+(timeMillis - recordTime));
                                // A copy is passed because beltDataList is cleared right after;
                                // the saved segment keeps its own list.
                                saveData(stableTime, new ArrayList<>(beltDataList));

                                recordTime = 0;
                                stableTime = 0;
                                beltDataList.clear();
                            }

                        }



                    }
                    if (packet.getDataType() == 4) {
                        //状态

                        //0x00:后台停止心率测量
                        //0X01：开始测量
                        //0x02：正常测量完成
                        //0x03：未佩戴中止测量
                        //0x04：心率测量异常中止测量

                        if (packet.getTestState() == 3) {
                            // Not worn: readings pause and the half-built segment is dropped, but
                            // recordTime is kept, so the five-minute wait does not restart. If
                            // reminders allow it, loopCheck then vibrates every second.
                            isPause = true;
                            stableTime = 0;
                            beltDataList.clear();

                            if (!reminder.notDisturb && reminder.notWear) {
                                needVibrator = true;
                            }
                            tv_test_des.setText(getString(R.string.app_ecg_belt_not_wear));
                        }

                        if (packet.getTestState() == 1) {
                            // Measuring resumed: the repeated vibration stops and the warning
                            // clears.
                            isPause = false;
                            needVibrator = false;
                            tv_test_des.setText("");
                        }

                        if (packet.getTestState() == 2 || packet.getTestState() == 4) {
                            // Normal completion (2) or an abnormal stop (4) is handled the same
                            // way as type 0.
                            stopUKEcgMeasure();
                            ecgStopTime = System.currentTimeMillis();
                            recordTime = 0;
                            stableTime = 0;
                            isPause = true;
                            beltDataList.clear();
                            needVibrator = false;
                            if (!reminder.notDisturb && reminder.exit) {
                                startVibratorTwoTimes();
                            }
                            tv_test_des.setText(getString(R.string.app_ecg_belt_exit));
                        }

                    }

                }
            };

        if (ecgTestFlag&&ev_ecg != null) {
            Logger.d(tag,"EcgTestAct onResume setEcgToDeviceListener");
            UkOptManager.getInstance(this).setEcgToDeviceListener(ecgToDeviceListener);
            ev_ecg.resume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Runs from message 2, five seconds after startUKEcgMeasure disabled the button.
     */
    private void setTestBtnEnabled() {
        btn_test.setEnabled(true);
    }

    @Override
    public void onBackPressed() {
        // While a test runs, leaving goes through the save dialog instead of closing at once.
        if (ecgTestFlag||testFlag) {
            showExitDialog();
        } else {
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_test) {
            // The same button starts a test when idle and opens the exit dialog while one runs.
            if (!ecgTestFlag && !testFlag) {
                startMeasure();
            } else {
                showExitDialog();
            }
        } else if (id == R.id.ib_back) {
            if (ecgTestFlag || testFlag) {
                showExitDialog();
                return;
            }
            finish();
        } else if (id == R.id.img_detail) {
            // A record exists only after the first segment has been saved, which takes more than
            // five and a half minutes of stream.
            if (ecgData == null) {
                showWarningToast(getResources().getString(R.string.app_ecg_belt_no_data));
                return;
            }
            Intent intent = new Intent();
            intent.setClass(this, EcgBeltInfoActivity.class);
            intent.putExtra("id", ecgData.id);
            intent.putExtra("ecgData", ecgData);
            startActivity(intent);
        }
    }

    /**
     * Acts only when the SDK reports a connection: it reads the device's health state and shows a
     * busy toast when Utils.checkHealthStatus flags it or the read fails; otherwise the test
     * starts after BatteryUtils.checkBattery succeeds, and the battery error is shown if it does
     * not.
     */
    private void getHealth() {
        if (CSSDKManager.getInstance().isConnected()) {
            CSSDKManager.getFunctionManager().readHealth(new JWValueCallback<ApplicationLayerReadHealthPacket>() {
                @Override
                public void onSuccess(ApplicationLayerReadHealthPacket readHealthPacket) {
                        if (Utils.checkHealthStatus(readHealthPacket)) {
                            showWarningToast(getResources().getString(R.string.app_device_busy));
                            return;
                        }

                        BatteryUtils.checkBattery(EcgBeltTestActivity.this, new JWCallback() {
                            @Override
                            public void onSuccess() {
                                startUKEcgMeasure();
                            }

                            @Override
                            public void onError(int code, String error) {
                                showWarningToast(error);
                            }
                        });

                }

                @Override
                public void onError(int code, String error) {
                    showWarningToast(getResources().getString(R.string.app_device_busy));
                }
            });
        }
    }


    /**
     * Turns on ECG streaming on the device. For the listed model names the notify command is sent
     * and, if accepted, the belt measure command; other devices first need setEcgCharacteristic to
     * succeed. Failures are only logged, and the packet listener is registered either way.
     */
    private void setListener() {
        Devices devices = ((MyApplication)getApplication()).getMyDevices();
        boolean sendCommandResult;
        if (devices != null && (devices.getName().equalsIgnoreCase("v19") || devices.getName().equalsIgnoreCase("v19s") || devices.getName().equalsIgnoreCase("y3s") || devices.getName().equalsIgnoreCase("k3")|| devices.getName().equalsIgnoreCase("osmile") || devices.getName().equalsIgnoreCase("fitrus"))) {
            sendCommandResult = DeviceOptManager.getInstance(this).setEcgTestNotify(true);
            if (sendCommandResult) {
                DeviceOptManager.getInstance(this).setEcgBeltMeasure(true);
            } else {
                Logger.d(tag, "enter EcgTest fail");
            }
        } else {
            sendCommandResult = UkOptManager.getInstance(this).setEcgCharacteristic(true);
            if (sendCommandResult) {
                sendCommandResult = DeviceOptManager.getInstance(this).setEcgTestNotify(true);
                if (sendCommandResult) {
                    DeviceOptManager.getInstance(this).setEcgBeltMeasure(true);
                } else {
                    Logger.d(tag, "enter EcgTest fail");
                }
            } else {
                Logger.d(tag, "setEcgCharacteristic enter EcgTest fail");
            }

        }

        UkOptManager.getInstance(this).setEcgToDeviceListener(ecgToDeviceListener);
    }


    /**
     * Resets per-test state and the display, then schedules message 4 at once (setListener starts
     * the device stream), message 2 after 5 s (re-enables the button) and message 7 after 6 s
     * (waveform becomes real). A pending message 7 is removed first so an earlier start cannot set
     * the flag early.
     */
    private void startUKEcgMeasure() {
        ecgTestFlag = true;
        // Clearing ecgData makes the first segment saved in this test create a new record.
        ecgData = null;
        heartRateList.clear();
        hrvList.clear();
        qtList.clear();
        ecgTestTime = System.currentTimeMillis();
        tv_time.setText(DateUtil.toTime2(ecgTestTime));
        isTestDataFlag = false;
        btn_test.setEnabled(false);
        String text = getString(R.string.app_prepare_test_ecg);
        tv_test_des.setText(text);
        btn_test.setText(R.string.app_stop);
        ev_ecg.startDrawEcg(false);
        tv_rate_num.setText("--");
        tv_qt_num.setText("--");
        tv_hrv_num.setText("--");

        handler.sendEmptyMessage(4);
        handler.sendEmptyMessageDelayed(2, 5 * 1000);
        handler.removeMessages(7);
        handler.sendEmptyMessageDelayed(7, 6 * 1000);
    }

    private void getDataFlag() {
        isTestDataFlag = true;
    }

    /**
     * Runs once a second. After a test has started, each paused second adds -1 to all three
     * series; for example a 10 s not-worn pause adds ten -1 entries to each list.
     */
    private void loopCheck() {
        if (ecgTestTime != 0) {
            if (isPause) {
                heartRateList.add(-1);
                hrvList.add(-1);
                qtList.add(-1);
            }
        }

        if (needVibrator) {
            startVibrator();
        }

        // ecgStopTime is zeroed before the timeout runs, so it fires only once per stop.
        if (ecgStopTime != 0 && (System.currentTimeMillis() - ecgStopTime) > 60 * 1000) {
            ecgStopTime = 0;
            showTimeoutTips();
        }

        handler.sendEmptyMessageDelayed(CODE_LOOP_CHECK, 1000);
    }

    /**
     * Ends a stalled test: the stream is stopped and, if a record exists, it is finalized and its
     * detail screen opened.
     */
    private void showTimeoutTips() {
        stopUKEcgMeasure();
        showWarningToast(getString(R.string.app_ecg_belt_exit));
        if (ecgData != null) {
            updateData();
        }
    }

    /**
     * One 400 ms pulse; the Vibrator service is fetched once and reused.
     */
    private void startVibrator() {
        if(vibrator == null){
            vibrator = (Vibrator)this.getSystemService(Context.VIBRATOR_SERVICE);
        }
        if(vibrator != null && vibrator.hasVibrator()){
            vibrator.vibrate(VibrationEffect.createOneShot(400,VibrationEffect.DEFAULT_AMPLITUDE));
        }
    }

    /**
     * Two pulses one second apart, used for one-time events such as disconnect or exit rather than
     * the per-second repeat.
     */
    private void startVibratorTwoTimes() {
        startVibrator();
        JWArchTaskExecutor.getInstance().postToMainThread(this::startVibrator, 1000);
    }

    /**
     * Saves one segment. With an existing record, its averages and series are refreshed, its end
     * time set, the segment appended (creating the list if needed) and the record updated.
     * Otherwise a record is created from the test start time, the series and the segment, only
     * when the segment has samples. Any save stops the repeated vibration.
     */
    private void saveData(long beltStartTime, List<Integer> beltDataList) {
        needVibrator = false;

        if (ecgDao == null) {
            ecgDao = new EcgDao(this);
        }

        if (ecgData != null) {
            ecgData.setAvgHr(DataUtils.getInstance((MyApplication)getApplication()).getAvg(heartRateList));
            // The record takes the activity's lists themselves, so later readings land in the same
            // lists that updateData writes.
            ecgData.heartRateList = heartRateList;
            ecgData.setAvgHrv(DataUtils.getInstance((MyApplication)getApplication()).getAvg(hrvList));
            ecgData.hrvList = hrvList;
            ecgData.setAvgQt(DataUtils.getInstance((MyApplication)getApplication()).getAvg(qtList));
            ecgData.qtList = qtList;
            ecgData.endTime = System.currentTimeMillis();

            if (beltDataList != null && !beltDataList.isEmpty()) {
                EcgBeltData ecgBeltData = new EcgBeltData();
                ecgBeltData.time = beltStartTime;
                ecgBeltData.filterSigns = beltDataList;

                if (ecgData.ecgBeltDataList == null) {
                    ecgData.ecgBeltDataList = new ArrayList<>();
                }

                ecgData.ecgBeltDataList.add(ecgBeltData);
            }

            ecgDao.updateBeltData(ecgData);
        } else {
            if (beltDataList != null && !beltDataList.isEmpty()) {
                ecgData = DataUtils.getInstance((MyApplication)getApplication()).formatEcgBeltToDevice(ecgDao, ecgTestTime, heartRateList, hrvList, qtList, beltStartTime, beltDataList);
            }
        }
    }

    /**
     * Final step of a test: with no record it only closes; otherwise it refreshes the averages and
     * series, writes them, and replaces this screen with the record's detail screen.
     */
    private void updateData() {
        if (ecgData == null) {
            dismissProgress();
            finish();
            return;
        }

        if (ecgDao == null) {
            ecgDao = new EcgDao(this);
        }

        ecgData.setAvgHr(DataUtils.getInstance((MyApplication)getApplication()).getAvg(heartRateList));
        ecgData.heartRateList = heartRateList;
        ecgData.setAvgHrv(DataUtils.getInstance((MyApplication)getApplication()).getAvg(hrvList));
        ecgData.hrvList = hrvList;
        ecgData.setAvgQt(DataUtils.getInstance((MyApplication)getApplication()).getAvg(qtList));
        ecgData.qtList = qtList;

        ecgDao.updateBeltData(ecgData);

        dismissProgress();

        Intent intent = new Intent();
        intent.setClass(EcgBeltTestActivity.this, EcgBeltInfoActivity.class);
        intent.putExtra("id", ecgData.id);
        intent.putExtra("ecgData", ecgData);
        startActivity(intent);
        finish();
    }

    /**
     * Acts only for the UK service. It clears ecgTestFlag, resets the display, disables ECG
     * notifications and, while still connected, turns belt measuring off; isPause and the
     * save-cycle timestamps are left for callers to reset.
     */
    private void stopUKEcgMeasure() {
        if (!service.equals("service is UK")) {
            return;
        }

        ecgTestFlag = false;
        ev_ecg.stopDrawEcg();
        tv_rate_num.setText("--");
        tv_qt_num.setText("--");
        tv_hrv_num.setText("--");
        tv_test_des.setText(getString(R.string.app_ecg_detect_des));
        btn_test.setText(R.string.app_start);

        DeviceOptManager.getInstance(this).setEcgTestNotify(false);

        Devices devices = MyApplication.getInstance().getMyDevices();
        if (devices != null && devices.isConnect()){
            DeviceOptManager.getInstance(this).setEcgBeltMeasure(false);
        }
    }

    /**
     * 展示退出弹框
     */
    private void showExitDialog() {
        // The message warns of too little data when no segment has been saved yet, and otherwise
        // says the data will be saved. Confirming with a connected device stops drawing and ends
        // the test; without a connection the screen just closes.
        String content;
        if (ecgData == null) {
            content = getResources().getString(R.string.app_ecg_belt_small_data);
        } else {
            content = getResources().getString(R.string.app_ecg_belt_save_tips);
        }
        new CommonMessageDialog.MessageDialogBuilder(this)
                .setDetail(content)
                .setPositiveClickListener(new CommonMessageDialog.OnClickListener() {
                    @Override
                    public void onClick(CommonMessageDialog dialog) {
                        dialog.dismiss();
                        Devices myDevices = MyApplication.getInstance().getMyDevices();
                        if(myDevices!=null && myDevices.isConnect()){

                            showProgress("");
                            ev_ecg.stopDrawEcg();
                            ecgTestFlag = false;

                            // Both stop commands are sent on the disk IO executor, and updateData
                            // runs on the main thread 2 s later to finalize and close.
                            JWArchTaskExecutor.getInstance().executeOnDiskIO(new Runnable() {
                                @Override
                                public void run() {
                                    DeviceOptManager.getInstance(EcgBeltTestActivity.this).setEcgBeltMeasure(false);
                                    DeviceOptManager.getInstance(EcgBeltTestActivity.this).setEcgTestNotify(false);

                                    JWArchTaskExecutor.getInstance().postToMainThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            updateData();
                                        }
                                    },2*1000);
                                }
                            });
                            return;
                        }
                        finish();
                    }
                })
                .create()
                .show();
    }

    /**
     * Holds the activity weakly so delayed messages do not keep a destroyed activity alive; it
     * maps message codes 2, 4, 5, 7 and CODE_LOOP_CHECK to their steps.
     */
    private static class MyHandler extends Handler {
        private final WeakReference<EcgBeltTestActivity> reference;

        public MyHandler(EcgBeltTestActivity activity) {
            reference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            EcgBeltTestActivity activity = reference.get();

            if (msg.what == 2) {
                activity.setTestBtnEnabled();
            } else if (msg.what == 4) {
                activity.setListener();
            } else if (msg.what == 5) {
                activity.getHealth();
            } else if (msg.what == 7) {
                activity.getDataFlag();
            } else if (msg.what == CODE_LOOP_CHECK) {
                activity.loopCheck();
            }
        }
    }
}

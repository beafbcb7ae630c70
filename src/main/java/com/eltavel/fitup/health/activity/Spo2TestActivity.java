/*
 * Runs a blood-oxygen (SpO2) measurement on the connected wearable and shows its progress and
 * result. A test-button click in onClick passes connection and sync checks, and for one service
 * type a health-state read in getHealth, before reaching testSpo2. testSpo2 checks the battery,
 * then checkTest asks the device whether it can measure, and startSpO2Measure streams readings.
 * Those SDK callbacks post numbered messages to MyHandler, whose show methods update the views and
 * the shared fields testFlag, checkFlag and spo2. Stopping a running test goes through stopTest
 * plus saveLastSpo2, which stores the last received packet locally and uploads it.
 */
package com.eltavel.fitup.health.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.eltavel.fitup.R;
import com.eltavel.fitup.common.BaseActivity;
import com.eltavel.fitup.common.MyApplication;
import com.eltavel.fitup.device.model.Devices;
import com.eltavel.fitup.deviceopt.DeviceDataManager;
import com.eltavel.fitup.deviceopt.model.DeviceFunction;
import com.eltavel.fitup.deviceopt.model.DeviceType;
import com.eltavel.fitup.deviceopt.v2.CSSDKListener;
import com.eltavel.fitup.deviceopt.v2.CSSDKManager;
import com.eltavel.fitup.deviceopt.v2.entity.CSDeviceInfo;
import com.eltavel.fitup.deviceopt.v2.entity.CSSpO2MeasureValue;
import com.eltavel.fitup.deviceopt.v2.moudle.data.CSDaoManager;
import com.eltavel.fitup.health.dao.Spo2Dao;
import com.eltavel.fitup.health.model.HomeSpo2Bean;
import com.eltavel.fitup.health.util.DataUtils;
import com.eltavel.fitup.utils.DateUtil;
import com.eltavel.fitup.utils.Logger;
import com.eltavel.fitup.utils.SpUtil;
import com.eltavel.fitup.utils.Utils;
import com.eltavel.fitup.v2.utils.BatteryUtils;
import com.eltavel.fitup.widget.CircleView;
import com.eltavel.fitup.widget.TipDialog;
import com.evmero.protocol.model.datas.Spo2hData;
import com.evmero.protocol.model.enums.EDeviceStatus;
import com.evmero.protocol.model.enums.EFunctionStatus;
import com.wind.me.xskinloader.SkinManager;
import com.renrilin.ukprotocollibary.applicationlayer.ApplicationLayerReadHealthPacket;
import com.renrilin.ukprotocollibary.applicationlayer.ApplicationLayerSpo2Packet;
import com.renrilin.ukprotocollibary.v2.JWCallback;
import com.renrilin.ukprotocollibary.v2.JWValueCallback;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class Spo2TestActivity extends BaseActivity implements View.OnClickListener {
    private final String tag = "Spo2TestActivity";
    private ImageButton ib_back;
    private ImageButton ib_share;
    private ImageButton ib_spo2_info;
    private CircleView cv_test;
    private TextView tv_spo2_value;
    private TextView tv_spo2_unit;
    private TextView tv_test_status;
    private TextView tv_test_des;
    private Button btn_test;
    private CSSDKListener listener;
    private Handler myHandler;
    /**
     * True from the moment startSpO2Measure issues its request until stop, a failure, a result or
     * a disconnect resets it; onClick, onPause and testSpo2 read it to choose between stopping and
     * starting.
     */
    private boolean testFlag;
    /**
     * Set by showSpo2Check while the device reports a checking progress below 100; it blocks
     * sharing, and stop() uses it to pick its status text.
     */
    private boolean checkFlag;
    /**
     * Last value handed to showSpo2Value; 0 means no usable result, and the share button refuses
     * to open the share screen in that case.
     */
    private int spo2;
    private TipDialog spo2Dialog;
    /**
     * Cleared when each measurement starts and replaced by every callback that carries a packet,
     * so saveLastSpo2 only ever stores a packet from the current run.
     */
    private ApplicationLayerSpo2Packet lastSpo2Packet;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_spo2_test);
        SkinManager.get().setWindowStatusBarColor(getWindow(), R.color.nor_cl_spo2_status_bar);
        // Keeps the display on while this screen is shown, so the screen does not time out during
        // a measurement.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        initView();
        // The handler must exist before any click, because every SDK callback path posts to
        // myHandler.
        initDate();
        addListener();
    }

    private void initView() {
        ib_back = (ImageButton) findViewById(R.id.ib_back);
        ib_share = (ImageButton) findViewById(R.id.ib_share);
        ib_spo2_info = (ImageButton) findViewById(R.id.ib_spo2_info);
        cv_test = (CircleView) findViewById(R.id.cv_test);
        tv_spo2_value = (TextView) findViewById(R.id.tv_spo2_value);
        tv_spo2_unit = (TextView) findViewById(R.id.tv_spo2_unit);
        tv_test_status = (TextView) findViewById(R.id.tv_test_status);
        tv_test_des = (TextView) findViewById(R.id.tv_test_des);
        btn_test = (Button) findViewById(R.id.btn_test);
        // 眼镜屏蔽屏幕提示
        if (CSSDKManager.getInstance().getCurDeviceInfo() != null && CSSDKManager.getInstance().getCurDeviceInfo().isNoScreenDevice()) {
            Logger.d(tag, "眼镜屏蔽屏幕提示");
            tv_test_des.setText(getResources().getString(R.string.app_test_text2_hide_screen));
        } else {
            tv_test_des.setText(getResources().getString(R.string.app_test_text2));
        }
    }

    private void initDate() {
        // MyHandler holds the activity weakly, so messages still queued after the activity is gone
        // are dropped instead of touching its views.
        myHandler = new MyHandler(this);
    }

    /**
     * Registers only when the application reports a connected device. Disconnect and connect
     * failure both put the screen back into its idle state and zero spo2, so sharing is refused
     * afterward.
     */
    private void addConnectStatusListener() {
        Devices myDevices = ((MyApplication) getApplication()).getMyDevices();
        if (myDevices != null && myDevices.isConnect()) {
            listener = new CSSDKListener() {
                @Override
                public void onConnecting(String devAddress) {

                }

                @Override
                public void onConnectSuccess(CSDeviceInfo deviceInfo, DeviceFunction deviceFunction) {

                }

                @Override
                public void onDisConnected(String devAddress) {
                    testFlag = false;
                    tv_spo2_unit.setVisibility(View.GONE);
                    tv_spo2_value.setText("--");
                    cv_test.stop();
                    spo2 = 0;
                    tv_test_status.setText("");
                    btn_test.setText(getResources().getString(R.string.app_begin));
                    showWarningToast(getString(R.string.app_device_unconnect));
                }

                @Override
                public void onConnectFailed(String devAddress, int errorCode, String msg) {
                    testFlag = false;
                    tv_spo2_unit.setVisibility(View.GONE);
                    tv_spo2_value.setText("--");
                    cv_test.stop();
                    spo2 = 0;
                    tv_test_status.setText("");
                    btn_test.setText(getResources().getString(R.string.app_begin));
                    showWarningToast(getString(R.string.app_device_unconnect));
                }
            };
            CSSDKManager.getInstance().addSDKListener(listener);
        }
    }

    private void addListener() {
        ib_back.setOnClickListener(this);
        ib_share.setOnClickListener(this);
        ib_spo2_info.setOnClickListener(this);
        btn_test.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registered again on every resume because onPause removes the listener.
        addConnectStatusListener();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // With a test running, testSpo2 takes its stop branch, which calls stopTest and
        // saveLastSpo2, so a partial result is stored before the screen leaves the foreground.
        // This happens only while the SDK reports a connection.
        if (testFlag) {
            testSpo2();
        }
        if (listener != null) {
            CSSDKManager.getInstance().removeSDKListener(listener);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Asks the device to stop measuring whether or not a test is running; the outcome of the
        // request is ignored.
        CSSDKManager.getFunctionManager().stopSpO2Measure(new JWCallback() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onError(int i, String s) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                break;
            case R.id.ib_back:
                finish();
                break;
            case R.id.ib_share:
                // Sharing is refused while the device is still in its checking phase, and also
                // when no positive reading exists yet.
                if (checkFlag) {
                    showWarningToast(getString(R.string.app_stop_measure_first));
                    break;
                }
                if (spo2 == 0) {
                    showWarningToast(getString(R.string.app_spo2_test_first));
                    break;
                }
                Intent intent = new Intent();
                intent.setClass(this, Spo2TestShareActivity.class);
                intent.putExtra("spo2", spo2);
                // The same 95 to 100 range as showSpo2Value decides the status label: 97 is sent
                // as normal, and 94 is sent as abnormal.
                intent.putExtra("status", (spo2 >= 95 && spo2 <= 100) ? getString(R.string.app_hypoxia_time_normal) : getString(R.string.app_hypoxia_time_abnormal));
                startActivity(intent);
                break;
            case R.id.ib_spo2_info:
                showInfoDialog();
                break;
            case R.id.btn_test:
                Devices myDevices = ((MyApplication) getApplication()).getMyDevices();
                if (myDevices == null) {
                    showWarningToast(getResources().getString(R.string.app_device_unconnect));
                    testFlag = false;
                    break;
                }
                // The stored connect-service string for this device name and address decides which
                // start path is taken further down.
                String connectService = SpUtil.getConnectService(this, myDevices.getName(), myDevices.getMac());
                if (myDevices.isConnect()) {
                    // While the device is syncing data, a new test is refused. A test that is
                    // already running is still stopped and its last packet saved.
                    if (!DeviceDataManager.getInstance().isSyncData()) {
                        if (connectService.equals("service is UK")) {
                            DeviceFunction deviceSupportData = DeviceDataManager.getInstance().getFunctionDeviceSupportData();
                            // Only for the "service is UK" path with device-state sync supported
                            // does an idle start go through getHealth first, which refuses to
                            // start when the device is busy or low on power. All other paths start
                            // directly through testSpo2.
                            if (deviceSupportData.getDeviceStateSync() != null && deviceSupportData.getDeviceStateSync() == EFunctionStatus.SUPPORT) {
                                if (testFlag) {
                                    // checkFlag is cleared first, so the stop() that later runs
                                    // from handler message 1 shows the completed text rather than
                                    // the checking text.
                                    checkFlag = false;
                                    stopTest();
                                    saveLastSpo2();
                                } else {
                                    getHealth();
                                }
                            } else {
                                if (testFlag) {
                                    checkFlag = false;
                                    stopTest();
                                    saveLastSpo2();
                                } else {
                                    testSpo2();
                                }
                            }
                        } else {
                            if (testFlag) {
                                checkFlag = false;
                                stopTest();
                                saveLastSpo2();
                            } else {
                                testSpo2();
                            }
                        }
                    } else {
                        showWarningToast(getResources().getString(R.string.app_is_sync));
                        if (testFlag) {
                            checkFlag = false;
                            stopTest();
                            saveLastSpo2();
                        }
                        testFlag = false;
                    }
                } else {
                    showWarningToast(getResources().getString(R.string.app_device_unconnect));
                    testFlag = false;
                }
                break;
        }
    }

    /**
     * Reads the device's health state and starts a test only if Utils.checkHealthStatus reports it
     * is not busy and DeviceDataManager does not report low power. A failed read is treated the
     * same as a busy device. Nothing happens when no device is connected.
     */
    private void getHealth() {
        Devices myDevices = ((MyApplication) getApplication()).getMyDevices();
        if (myDevices != null && myDevices.isConnect()) {
            CSSDKManager.getFunctionManager().readHealth(new JWValueCallback<ApplicationLayerReadHealthPacket>() {

                @Override
                public void onSuccess(ApplicationLayerReadHealthPacket readHealthPacket) {
                    if (Utils.checkHealthStatus(readHealthPacket)) {
                        showWarningToast(getResources().getString(R.string.app_device_busy));
                    } else {
                        if (DeviceDataManager.getInstance().isLowPower()) {
                            showWarningToast(getResources().getString(R.string.app_uk_low_power_des));
                        } else {
                            testSpo2();
                        }
                    }
                }

                @Override
                public void onError(int i, String s) {
                    showWarningToast(getResources().getString(R.string.app_device_busy));
                }
            });
        }
    }

    /**
     * Works as a toggle. When testFlag is set it stops the test and saves the result. Otherwise it
     * runs a battery check whose success leads to checkTest. testFlag only becomes true later,
     * inside startSpO2Measure.
     */
    private void testSpo2() {
        if (CSSDKManager.getInstance().isConnected()) {
            checkFlag = false;
            if (testFlag) {
                stopTest();
                saveLastSpo2();
            } else {
                BatteryUtils.checkBattery(this, new JWCallback() {
                    @Override
                    public void onSuccess() {
                        checkTest();
                    }

                    @Override
                    public void onError(int i, String s) {
                        showWarningToast(s);
                        testFlag = false;
                    }
                });

            }
        } else {
            showWarningToast(getResources().getString(R.string.app_device_unconnect));
        }
    }

    /**
     * Does nothing if no packet arrived during the run. Otherwise it writes the packet through the
     * SpO2 DAO and then uploads one bean built from the same packet.
     */
    private void saveLastSpo2() {
        if (lastSpo2Packet != null) {
            Spo2Dao spO2Dao = CSDaoManager.getInstance().getSpO2Dao();
            HomeSpo2Bean homeSpo2Bean = new HomeSpo2Bean(lastSpo2Packet);
            List<ApplicationLayerSpo2Packet> spo2Packets = new ArrayList<>();
            spo2Packets.add(lastSpo2Packet);
            spO2Dao.insertOrUpdate4(spo2Packets);
            // The time is converted to seconds only on the bean sent for upload, after the packet
            // itself has already been written to the database.
            homeSpo2Bean.setT(DateUtil.safeConvertToSecond(homeSpo2Bean.getT()));
            List<HomeSpo2Bean> homeSpo2Beans = new ArrayList<>();
            homeSpo2Beans.add(homeSpo2Bean);
            DataUtils.getInstance((MyApplication) getApplication()).uploadSpo2Data(homeSpo2Beans);
        }
    }


    /**
     * Only a successful stop request posts message 1, which runs stop() on the handler. On error
     * nothing changes, and testFlag stays true.
     */
    private void stopTest() {
        CSSDKManager.getFunctionManager().stopSpO2Measure(new JWCallback() {
            @Override
            public void onSuccess() {
                myHandler.sendEmptyMessage(1);
            }

            @Override
            public void onError(int i, String s) {

            }
        });
    }

    /**
     * A result of 2 resets the screen through stop() and a result of 3 starts the measurement. Any
     * other result, or an error, leaves the screen unchanged and testFlag false.
     */
    private void checkTest() {
        CSSDKManager.getFunctionManager().checkSpO2MeasureEnable(new JWValueCallback<Integer>() {
            @Override
            public void onSuccess(Integer integer) {
                if (integer == 2) {
                    stop();
                } else if (integer == 3) {
                    startSpO2Measure();
                }
            }

            @Override
            public void onError(int i, String s) {

            }
        });
    }

    private void startSpO2Measure() {
        // Cleared before the request, so a packet from an earlier measurement cannot be saved for
        // this one.
        lastSpo2Packet = null;
        CSSDKManager.getFunctionManager().startSpO2Measure(new JWValueCallback<CSSpO2MeasureValue>() {
            @Override
            public void onSuccess(CSSpO2MeasureValue value) {
                // A callback without spo2hData is ignored entirely, even if it carries a packet.
                if (value == null || value.spo2hData == null) {
                    return;
                }
                Logger.i(tag, "startSpO2Measure--" + value);
                if (value.spo2Packet != null){
                    lastSpo2Packet = value.spo2Packet;
                }
                Spo2hData data = value.spo2hData;
                EDeviceStatus deviceStatus = data.getDeviceState();
                // In the FREE state a checking reading posts message 2 with the progress, and a
                // finished reading posts message 3 with the value. For DeviceType.MY devices,
                // message 6 follows to end the test.
                if (deviceStatus == EDeviceStatus.FREE) {
                    if (data.isChecking()) {
                        Message msg = new Message();
                        msg.what = 2;
                        msg.obj = data.getCheckingProgress();
                        myHandler.sendMessage(msg);
                    } else {
                        Message msg = new Message();
                        msg.what = 3;
                        msg.obj = data.getValue();
                        myHandler.sendMessage(msg);
                        // Message 3 is posted before message 6, so showSpo2Value sets spo2 and the
                        // value text before showTestSuccess stops the animation.
                        if (CSSDKManager.getInstance().getCurDeviceInfo().getDeviceType() == DeviceType.MY) {
                            Message obtain = Message.obtain();
                            obtain.what = 6;
                            obtain.obj = data.getValue();
                            myHandler.sendMessage(obtain);
                        }
                    }
                } else if (deviceStatus == EDeviceStatus.UNPASS_WEAR) {
                    myHandler.sendEmptyMessage(5);
                } else if (deviceStatus == EDeviceStatus.BUSY) {
                    // For BUSY the final value comes from the last packet's current value when a
                    // packet exists, and falls back to the spo2hData value otherwise.
                    Message msg = new Message();
                    msg.what = 6;
                    if (lastSpo2Packet == null) {
                        msg.obj = data.getValue();
                    } else {
                        msg.obj = lastSpo2Packet.getmCurValue();
                    }
                    myHandler.sendMessage(msg);
                } else {
                    // Any device state other than FREE, UNPASS_WEAR or BUSY, including null, is
                    // shown as a failed test.
                    myHandler.sendEmptyMessage(4);
                }
            }

            @Override
            public void onError(int i, String s) {

            }
        });
        // The screen switches to the testing state right after the request is issued, without
        // waiting for the first callback, and any earlier reading is cleared.
        testFlag = true;
        spo2 = 0;
        tv_spo2_unit.setVisibility(View.GONE);
        tv_spo2_value.setText("--");
        cv_test.start();
        tv_test_status.setText(getResources().getString(R.string.app_testing));
        // 眼镜屏蔽屏幕提示
        if (CSSDKManager.getInstance().getCurDeviceInfo() != null && CSSDKManager.getInstance().getCurDeviceInfo().isNoScreenDevice()) {
            Logger.d(tag, "眼镜屏蔽屏幕提示");
            tv_test_des.setText(getResources().getString(R.string.app_test_text2_hide_screen));
        } else {
            tv_test_des.setText(getResources().getString(R.string.app_test_text2));
        }
        tv_test_des.setVisibility(View.VISIBLE);
        btn_test.setText(getResources().getString(R.string.app_test_finish));
    }

    /**
     * Carries work from SDK callbacks to the activity's show methods by message code. Code 1
     * stops, 2 shows check progress, 3 shows a value, 4 shows failure, 5 shows a wear error and 6
     * finishes the test.
     */
    private static class MyHandler extends Handler {
        private final WeakReference<Spo2TestActivity> reference;

        public MyHandler(Spo2TestActivity activity) {
            reference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Spo2TestActivity activity = reference.get();
            if (activity == null) {
                return;
            }
            switch (msg.what) {
                default:
                    break;
                case 1:
                    activity.stop();
                    break;
                case 2:
                    // msg.obj is unboxed as an int, so every poster of codes 2, 3 and 6 must put
                    // an Integer there.
                    activity.showSpo2Check((int) msg.obj);
                    break;
                case 3:
                    activity.showSpo2Value((int) msg.obj);
                    break;
                case 4:
                    activity.showTestFail();
                    break;
                case 5:
                    activity.showUnPassWear();
                    break;
                case 6:
                    activity.showTestSuccess((int) msg.obj);
                    break;
            }
        }
    }

    /**
     * Ends the test as failed and also warns that the device is not worn correctly.
     */
    private void showUnPassWear() {
        testFlag = false;
        cv_test.stop();
        tv_spo2_unit.setVisibility(View.GONE);
        tv_spo2_value.setText("--");
        tv_test_status.setText(getResources().getString(R.string.app_spo2_test_fail));
        btn_test.setText(getResources().getString(R.string.app_re_test));
        showWarningToast(getString(R.string.app_wear_error));
    }

    /**
     * Ends the test as failed without a toast. The retest label lets the next click start over,
     * because testFlag is now false.
     */
    private void showTestFail() {
        testFlag = false;
        cv_test.stop();
        tv_spo2_unit.setVisibility(View.GONE);
        tv_spo2_value.setText("--");
        tv_test_status.setText(getResources().getString(R.string.app_spo2_test_fail));
        btn_test.setText(getResources().getString(R.string.app_re_test));
    }

    /**
     * Ends the test but sets neither spo2 nor the value text; those come from an earlier message
     * 3, and the BUSY path never sends one. A value of 0 or less shows the restart prompt instead
     * of the finished text.
     */
    private void showTestSuccess(int value) {
        testFlag = false;
        cv_test.stop();
        if (value > 0) {
            tv_spo2_unit.setVisibility(View.VISIBLE);
            tv_test_des.setText("");
            tv_test_status.setText(getResources().getString(R.string.app_fatigue_test_finish));
            btn_test.setText(getResources().getString(R.string.app_re_test));
        } else {
            tv_spo2_unit.setVisibility(View.GONE);
            tv_test_status.setText(getResources().getString(R.string.app_test_text3));
            btn_test.setText(getResources().getString(R.string.app_restart_timer));
            // 眼镜屏蔽屏幕提示
            if (CSSDKManager.getInstance().getCurDeviceInfo() != null && CSSDKManager.getInstance().getCurDeviceInfo().isNoScreenDevice()) {
                Logger.d(tag, "眼镜屏蔽屏幕提示");
                tv_test_des.setText(getResources().getString(R.string.app_test_text2_hide_screen));
            } else {
                tv_test_des.setText(getResources().getString(R.string.app_test_text2));
            }
        }
    }

    /**
     * Example: a progress of 40 shows the check prefix text joined with the percent prefix, 40 and
     * the percent suffix, and sets checkFlag. At 100 or more, checkFlag is cleared and the
     * finished text appears.
     */
    private void showSpo2Check(int progress) {
        tv_spo2_unit.setVisibility(View.GONE);
        tv_spo2_value.setText("--");
        if (progress >= 100) {
            checkFlag = false;
            tv_test_status.setText(getString(R.string.app_spo2_check_finish));
        } else {
            checkFlag = true;
            tv_test_status.setText(getString(R.string.app_spo2_check_des1) + getString(R.string.app_percent_pre) + progress + getString(R.string.app_percent_suf));
        }
        tv_test_des.setText(getString(R.string.app_spo2_check_des2));
    }

    /**
     * spo2 is stored even when the value is 0, which keeps sharing refused. The number and its
     * normal or abnormal label appear only for positive values, with 95 to 100 counted as normal.
     */
    private void showSpo2Value(int value) {
        spo2 = value;
        if (value > 0) {
            tv_spo2_unit.setVisibility(View.VISIBLE);
            tv_spo2_value.setText(value + "");
            tv_test_status.setText(value >= 95 && value <= 100 ? getString(R.string.app_spo2_test_normal) : getString(R.string.app_spo2_test_abnormal));
        }
        tv_test_des.setText("");
    }

    /**
     * Leaves spo2 and the shown value untouched, so a result read before stopping stays shareable.
     * The status text depends on whether the device was still checking when stopped.
     */
    private void stop() {
        testFlag = false;
        cv_test.stop();
        if (checkFlag) {
            tv_test_status.setText(getResources().getString(R.string.app_test_text3));
        } else {
            tv_test_status.setText(getResources().getString(R.string.app_test_complite));
        }// 眼镜屏蔽屏幕提示
        if (CSSDKManager.getInstance().getCurDeviceInfo() != null && CSSDKManager.getInstance().getCurDeviceInfo().isNoScreenDevice()) {
            Logger.d(tag, "眼镜屏蔽屏幕提示");
            tv_test_des.setText(getResources().getString(R.string.app_test_text2_hide_screen));
        } else {
            tv_test_des.setText(getResources().getString(R.string.app_test_text2));
        }
        btn_test.setText(getResources().getString(R.string.app_re_test));
    }

    private void showInfoDialog() {
        // The dialog is built on first use and reused afterward; its button only dismisses it.
        if (spo2Dialog == null) {
            spo2Dialog = new TipDialog(this);
            spo2Dialog.setContent(getString(R.string.app_spo2_test_info));
            spo2Dialog.setOpt(getString(R.string.app_spo2_i_get), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissInfoDialog();
                }
            });
        }
        spo2Dialog.show();
    }

    private void dismissInfoDialog() {
        // Guards against a dismiss before the dialog was ever created.
        if (spo2Dialog != null) {
            spo2Dialog.dismiss();
        }
    }
}

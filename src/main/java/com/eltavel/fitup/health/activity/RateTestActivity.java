/*
 * Runs a manual heart-rate measurement on the connected wearable and shows its readings. A tap on
 * the test button checks that a device is connected and not syncing, may first read the device's
 * health state, then checks the battery and starts the measurement through CSSDKManager; a second
 * tap stops it. SDK callbacks post messages to MyHandler, which calls showRate for each reading
 * (what 2) or stop when the measurement ends or fails (what 1). The testFlag field is the shared
 * state every path reads to choose between start and stop. A connection listener is registered in
 * onResume and removed in onPause, and it resets the screen on a failed connection or a
 * disconnect.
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
import com.eltavel.fitup.deviceopt.model.HeartRate;
import com.eltavel.fitup.deviceopt.v2.CSSDKListener;
import com.eltavel.fitup.deviceopt.v2.CSSDKManager;
import com.eltavel.fitup.deviceopt.v2.entity.CSDeviceInfo;
import com.eltavel.fitup.utils.Logger;
import com.eltavel.fitup.utils.SpUtil;
import com.eltavel.fitup.utils.Utils;
import com.eltavel.fitup.v2.utils.BatteryUtils;
import com.eltavel.fitup.widget.CircleView;
import com.evmero.protocol.model.enums.EFunctionStatus;
import com.evmero.protocol.model.enums.EHeartStatus;
import com.wind.me.xskinloader.SkinManager;
import com.renrilin.ukprotocollibary.applicationlayer.ApplicationLayerReadHealthPacket;
import com.renrilin.ukprotocollibary.v2.JWCallback;
import com.renrilin.ukprotocollibary.v2.JWValueCallback;

import java.lang.ref.WeakReference;

/**
 * 心率测试主界面
 */
public class RateTestActivity extends BaseActivity implements View.OnClickListener {

    private String tag = "RateTestActivity";
    private ImageButton ib_back, ib_share;
    private CircleView cv_test;
    private TextView tv_rate_value, tv_test_status;
    private Button btn_test;
    /**
     * True from the moment a measurement request is sent until stop, a failure status or a
     * disconnect clears it; every start/stop decision branches on it.
     */
    private boolean testFlag;
    /**
     * Last reading taken while testing, or 0; the share button only proceeds when this is above 0.
     */
    private int rate;
    /**
     * Holds the last listener created in addConnectStatusListener, so onPause can remove it from
     * CSSDKManager.
     */
    private CSSDKListener listener;
    /**
     * Receives the SDK callbacks as messages and routes them to stop or showRate on the activity.
     */
    private Handler myHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rate_test);
        SkinManager.get().setWindowStatusBarColor(getWindow(), R.color.nor_cl_hr_status_bar);
        // Keeps the display on while this screen is shown, so the screen does not time out during
        // a measurement.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        initView();
        // The handler must exist before any button tap can start a measurement whose callbacks
        // post to it.
        initDate();
        addListener();
    }

    private void initView() {
        ib_back = (ImageButton) findViewById(R.id.ib_back);
        ib_share = (ImageButton) findViewById(R.id.ib_share);
        cv_test = (CircleView) findViewById(R.id.cv_test);
        tv_rate_value = (TextView) findViewById(R.id.tv_rate_value);
        tv_test_status = (TextView) findViewById(R.id.tv_test_status);
        btn_test = (Button) findViewById(R.id.btn_test);
    }

    private void initDate() {
        myHandler = new MyHandler(this);
    }

    /**
     * Registers a listener only if a device is connected when this runs; otherwise no new listener
     * is made and the field keeps any earlier instance.
     */
    private void addConnectStatusListener() {
        Devices myDevices = ((MyApplication) getApplication()).getMyDevices();
        if (myDevices != null) {
            if (myDevices.isConnect()) {
                listener = new CSSDKListener() {

                    @Override
                    public void onConnectSuccess(CSDeviceInfo device, DeviceFunction function) {

                    }

                    @Override
                    public void onConnecting(String mac) {

                    }

                    @Override
                    public void onConnectFailed(String mac, int code, String msg) {
                        // Puts the screen back to idle; clearing rate also makes the share button
                        // refuse until a new reading arrives.
                        testFlag = false;
                        cv_test.stop();
                        tv_rate_value.setText("--");
                        rate = 0;
                        tv_test_status.setText("");
                        btn_test.setText(getResources().getString(R.string.app_begin));
                        showWarningToast(getString(R.string.app_device_unconnect));
                    }

                    @Override
                    public void onDisConnected(String mac) {
                        testFlag = false;
                        cv_test.stop();
                        tv_rate_value.setText("--");
                        rate = 0;
                        tv_test_status.setText("");
                        btn_test.setText(getResources().getString(R.string.app_begin));
                        showWarningToast(getString(R.string.app_device_unconnect));
                    }

                };
                CSSDKManager.getInstance().addSDKListener(listener);
            }
        }
    }


    private void addListener() {
        ib_back.setOnClickListener(this);
        ib_share.setOnClickListener(this);
        btn_test.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registered on every resume and removed in onPause, so the SDK holds this listener only
        // while the screen is in front.
        addConnectStatusListener();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Leaving mid-test: with testFlag true and the device still connected, testRate calls
        // stopTest, whose callback ends in stop().
        if (testFlag) {
            testRate();
        }
        if (listener != null) {
            CSSDKManager.getInstance().removeSDKListener(listener);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_back:
                finish();
                break;
            case R.id.btn_test:
                Devices myDevices = ((MyApplication) getApplication()).getMyDevices();
                if (myDevices == null) {
                    showWarningToast(getResources().getString(R.string.app_device_unconnect));
                    testFlag = false;
                    break;
                }
                // Only the "service is UK" value leads to the state-sync check below; every other
                // value toggles the test directly.
                String connectService = SpUtil.getConnectService(this, myDevices.getName(), myDevices.getMac());
                if (myDevices.isConnect()) {
                    // Nothing can start while a data sync is running; a running test is stopped.
                    if (!DeviceDataManager.getInstance().isSyncData()) {
                        if (connectService.equals("service is UK")) {
                            DeviceFunction function = DeviceDataManager.getInstance().getFunctionDeviceSupportData();
                            Logger.d(tag, "testFlag=" + testFlag + "\tfunction=" + function.toString());
                            // When the device supports state sync, getHealth first makes sure it
                            // is not busy or low on power before a test starts.
                            if (function.getDeviceStateSync() == EFunctionStatus.SUPPORT) {
                                if (testFlag) {
                                    stopTest();
                                } else {
                                    getHealth();
                                }
                            } else {
                                if (testFlag) {
                                    stopTest();
                                } else {
                                    testRate();
                                }
                            }
                        } else {
                            if (testFlag) {
                                stopTest();
                            } else {
                                testRate();
                            }
                        }
                    } else {
                        showWarningToast(getResources().getString(R.string.app_is_sync));
                        if (testFlag) {
                            stopTest();
                        }
                        // The flag is cleared at once here, before stopTest's callback reaches
                        // stop().
                        testFlag = false;
                    }

                } else {
                    showWarningToast(getResources().getString(R.string.app_device_unconnect));
                    testFlag = false;
                }
                break;
            case R.id.ib_share:
                // Sharing needs an idle screen and a positive reading, which is handed to
                // RateTestShareActivity as the int extra "rate".
                if (testFlag) {
                    showWarningToast(getString(R.string.app_stop_measure_first));
                } else {
                    if (rate > 0) {
                        Intent intent = new Intent();
                        intent.setClass(this, RateTestShareActivity.class);
                        intent.putExtra("rate", rate);
                        startActivity(intent);
                    } else {
                        showWarningToast(getString(R.string.app_rate_test_first));
                    }
                }

                break;
        }
    }

    /**
     * Reads the device's health state before starting; returns without feedback when no device is
     * connected, and treats a read error the same as a busy device.
     */
    private void getHealth() {
        Devices myDevices = ((MyApplication) getApplication()).getMyDevices();
        if (myDevices == null || !myDevices.isConnect()) {
            return;
        }
        CSSDKManager.getFunctionManager().readHealth(new JWValueCallback<ApplicationLayerReadHealthPacket>() {
            @Override
            public void onSuccess(ApplicationLayerReadHealthPacket applicationLayerReadHealthPacket) {
                if (Utils.checkHealthStatus(applicationLayerReadHealthPacket)) {
                    showWarningToast(getResources().getString(R.string.app_device_busy));
                    return;
                }
                if (DeviceDataManager.getInstance().isLowPower()) {
                    showWarningToast(getResources().getString(R.string.app_uk_low_power_des));
                    return;
                }
                testRate();
            }

            @Override
            public void onError(int code, String errorMsg) {
                showWarningToast(getResources().getString(R.string.app_device_busy));
            }
        });
    }

    /**
     * Toggles the measurement: stops it when testFlag is set, otherwise goes through the battery
     * check; with no device, or a disconnected one, it shows the unconnected state in the status
     * text.
     */
    private void testRate() {
        Devices myDevices = ((MyApplication) getApplication()).getMyDevices();
        if (myDevices != null) {
            if (myDevices.isConnect()) {
                if (testFlag) {
                    stopTest();
                } else {
                    checkBattery();
                }
            } else {
                cv_test.stop();
                tv_rate_value.setText("--");
                tv_test_status.setText(getResources().getString(R.string.app_device_unconnect));
                btn_test.setText(getResources().getString(R.string.app_begin));
                showWarningToast(getResources().getString(R.string.app_device_unconnect));
            }

        } else {
            cv_test.stop();
            tv_rate_value.setText("--");
            tv_test_status.setText(getResources().getString(R.string.app_device_unconnect));
            btn_test.setText(getResources().getString(R.string.app_begin));
            showWarningToast(getResources().getString(R.string.app_device_unconnect));
        }
    }

    /**
     * BatteryUtils decides whether the battery allows a measurement; only on success does the
     * measurement start, otherwise its error message is shown.
     */
    private void checkBattery() {
        BatteryUtils.checkBattery(this, new JWCallback() {
            @Override
            public void onSuccess() {
                startHeartRateMeasure();
            }

            @Override
            public void onError(int code, String errorMsg) {
                showWarningToast(errorMsg);
            }
        });
    }

    /**
     * Sends the start request, then switches the screen to testing without waiting for the first
     * reading. Each reading arrives as message 2; a start error arrives as message 1 and ends the
     * test.
     */
    private void startHeartRateMeasure() {
        CSSDKManager.getFunctionManager().startHeartRateMeasure(new JWValueCallback<HeartRate>() {
            @Override
            public void onSuccess(HeartRate heartRate) {
                if (heartRate == null) return;
                // A detect status is passed on to showRate, which ends the test and shows it as failed.
                if (heartRate.getStatus() == EHeartStatus.STATE_HEART_DETECT) {
                    myHandler.sendMessage(myHandler.obtainMessage(2, heartRate));
                } else {
                    Message message = new Message();
                    message.what = 2;
                    message.obj = heartRate;
                    myHandler.sendMessage(message);
                }
            }

            @Override
            public void onError(int code, String errorMsg) {
                myHandler.sendEmptyMessage(1);
            }
        });
        // Resetting rate here means a reading from an earlier run cannot be shared once a new run
        // starts.
        rate = 0;
        tv_rate_value.setText("--");
        testFlag = true;
        cv_test.start();
        tv_test_status.setText(getResources().getString(R.string.app_testing));
        btn_test.setText(getResources().getString(R.string.app_test_finish));
    }

    /**
     * Both outcomes post message 1, so the screen returns to the completed state even if the
     * device rejects the stop request.
     */
    private void stopTest() {
        CSSDKManager.getFunctionManager().stopHeartRateMeasure(new JWCallback() {
            @Override
            public void onSuccess() {
                myHandler.sendEmptyMessage(1);
            }

            @Override
            public void onError(int code, String errorMsg) {
                myHandler.sendEmptyMessage(1);
            }
        });
    }

    /**
     * Normal and init readings update the value only while testFlag is set, so a reading that
     * comes in after a stop is ignored. For example, a value of 72 shows "72", while a value of 0
     * sets rate to 0 and leaves the previous text on screen. Busy, detect and wear-error statuses
     * end the test as failed, and any other status changes nothing.
     */
    private void showRate(HeartRate heartData) {
        if (heartData != null) {
            Logger.i(tag, "heartData=" + heartData.toString());
            EHeartStatus status = heartData.getStatus();
            if (status == EHeartStatus.STATE_HEART_NORMAL || status == EHeartStatus.STATE_INIT) {
                if (testFlag) {
                    rate = heartData.getRateValue();
                    if (rate > 0) {
                        tv_rate_value.setText(rate + "");
                    }
                }
            } else if (status == EHeartStatus.STATE_HEART_BUSY || status == EHeartStatus.STATE_HEART_DETECT) {
                testFlag = false;
                cv_test.stop();
                tv_rate_value.setText("--");
                tv_test_status.setText(getString(R.string.app_test_fail));
                btn_test.setText(getResources().getString(R.string.app_re_test));
                showWarningToast(getString(R.string.app_device_do_other_detect));
            } else if (status == EHeartStatus.STATE_HEART_WEAR_ERROR) {
                testFlag = false;
                cv_test.stop();
                tv_rate_value.setText("--");
                tv_test_status.setText(getString(R.string.app_test_fail));
                btn_test.setText(getResources().getString(R.string.app_re_test));
                showWarningToast(getString(R.string.app_wear_error));
            }
        }
        // MY devices finish after a single reading
        if (CSSDKManager.getInstance().getCurDeviceInfo().getDeviceType() == DeviceType.MY) {
            stop();
        }

    }

    /**
     * Ends a test as completed; rate and the value text are left as they are, so the last reading
     * stays visible and can be shared.
     */
    private void stop() {
        testFlag = false;
        cv_test.stop();
        tv_test_status.setText(getResources().getString(R.string.app_test_complite));
        btn_test.setText(getResources().getString(R.string.app_re_test));
    }

    /**
     * A static class holding only a weak reference, so queued messages do not keep a finished
     * activity in memory.
     */
    private static class MyHandler extends Handler {

        private final WeakReference<RateTestActivity> reference;

        public MyHandler(RateTestActivity activity) {
            reference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            RateTestActivity activity = reference.get();
            // Once the activity has been collected, the message is dropped.
            if (activity == null) {
                return;
            }
            // 1 means the measurement ended or failed; 2 carries one HeartRate reading in msg.obj.
            switch (msg.what) {
                case 1:
                    activity.stop();
                    break;
                case 2:
                    HeartRate heartData = (HeartRate) msg.obj;
                    activity.showRate(heartData);
                    break;
            }
        }
    }
}

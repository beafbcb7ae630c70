/*
 * Runs a body-temperature measurement on the connected wearable and shows the live reading. The
 * Start button in onClick checks the app's device and sync state. For the "service is UK" connect
 * service with state-sync support, it first reads the device health packet in getHealth. testRate
 * then checks the connection and battery before startTest asks the SDK for readings. SDK callbacks
 * post messages to MyHandler, which applies them through showTemperature or stop. testFlag is
 * shared by all these paths: it marks a running measurement and decides whether the button starts
 * or stops one. A connection listener registered in onResume and removed in onPause resets the
 * screen when the device drops.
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
import com.eltavel.fitup.deviceopt.model.TemperatureData;
import com.eltavel.fitup.deviceopt.v2.CSSDKListener;
import com.eltavel.fitup.deviceopt.v2.CSSDKManager;
import com.eltavel.fitup.deviceopt.v2.entity.CSDeviceInfo;
import com.eltavel.fitup.utils.Logger;
import com.eltavel.fitup.utils.SpUtil;
import com.eltavel.fitup.utils.SportMathConvetUtil;
import com.eltavel.fitup.utils.Utils;
import com.eltavel.fitup.v2.utils.BatteryUtils;
import com.eltavel.fitup.widget.CircleView;
import com.eltavel.fitup.widget.TipDialog3;
import com.evmero.protocol.model.enums.EFunctionStatus;
import com.wind.me.xskinloader.SkinManager;
import com.renrilin.ukprotocollibary.applicationlayer.ApplicationLayerReadHealthPacket;
import com.renrilin.ukprotocollibary.v2.JWCallback;
import com.renrilin.ukprotocollibary.v2.JWValueCallback;

import java.lang.ref.WeakReference;

public class TempTestActivity extends BaseActivity implements View.OnClickListener {

    private String tag = "TempTestActivity";
    private ImageButton ib_back; // 返回按钮
    private ImageButton ib_share; // 分享按钮
    private CircleView cv_test; // 测试视图
    private TextView tv_temp_value; // 体温值
    private TextView tv_temp_unit; // 体温单位
    private TextView tv_test_status; // 测试状态 （测试中、测试完成）
    private ImageButton ib_temp_info; // 体温提示
    private TextView tv_temp_status; // 体温状态 （偏低、正常、偏高...）
    private Button btn_test; // 测试按钮
    /**
     * True from startTest until stop or stopTest clears it. It decides whether the button starts
     * or stops a test, and showTemperature ignores readings that arrive while it is false.
     */
    private boolean testFlag; // 测试标志
    /**
     * Created in initDate on the main thread, so messages are handled on the main thread. It must
     * exist before any SDK callback in startTest or stopTest posts to it.
     */
    private Handler myHandler; // 消息通信
    private static final int T_STOP = 1; // 检测完成标志
    private static final int T_VALUE = 2; // 体温值信息
    /**
     * Built on the first showInfoDialog call and reused afterwards.
     */
    private TipDialog3 spo2Dialog; // 体温提示弹窗
    private boolean isMetric; // true件摄氏度 ,false 是华氏度
    /**
     * Latest raw Celsius reading, stored even when showTemperature shows "--" for it. startTest
     * resets it to 0, and sharing needs a value above 0.
     */
    private float temp; // 检测到的体温值
    /**
     * Rebuilt in each onResume while the device is connected, and removed again in onPause so
     * listeners don't pile up in the SDK manager.
     */
    private CSSDKListener listener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_temp_test);
        SkinManager.get().setWindowStatusBarColor(getWindow(), R.color.nor_cl_temp_status_bar);
        // Keeps the display on for the whole measurement, which can run for a while.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        initView();
        // Runs after initView because it writes into tv_temp_unit.
        initDate();
        addListener();
    }

    private void initView() {
        ib_back = findViewById(R.id.ib_back);
        ib_share = findViewById(R.id.ib_share);
        cv_test = findViewById(R.id.cv_test);
        tv_temp_value = findViewById(R.id.tv_temp_value);
        tv_temp_unit = findViewById(R.id.tv_temp_unit);
        tv_test_status = findViewById(R.id.tv_test_status);
        ib_temp_info = findViewById(R.id.ib_temp_info);
        tv_temp_status = findViewById(R.id.tv_temp_status);
        btn_test = findViewById(R.id.btn_test);
        // Devices reported as having no screen get no info button. If there is no current device
        // info, the button stays.
        if (CSSDKManager.getInstance().getCurDeviceInfo() != null) {
            if (CSSDKManager.getInstance().getCurDeviceInfo().isNoScreenDevice()) {
                Logger.d(tag, "眼镜屏蔽屏幕提示");
                ib_temp_info.setVisibility(View.GONE);
            }
        }
    }

    private void initDate() {
        myHandler = new MyHandler(this);
        // The unit preference is read once here. Readings arrive in Celsius and are converted only
        // for display when this is false.
        isMetric = SpUtil.getCelsius(getApplicationContext());
        if (isMetric) {
            tv_temp_unit.setText(getString(R.string.app_temp_unit));
        } else {
            tv_temp_unit.setText(getString(R.string.app_temp_unit2));
        }
    }

    /**
     * 监听设备连接状态-测体温时使用（用于操作过程中设备连接断开后的提示）
     */
    private void addConnectStatusListener() {
        // Registers nothing if the device is missing or not connected when the screen resumes.
        Devices myDevices = ((MyApplication) getApplication()).getMyDevices();
        if (myDevices != null) {
            if (myDevices.isConnect()) {
                listener = new CSSDKListener() {
                    @Override
                    public void onConnectSuccess(CSDeviceInfo info, DeviceFunction bean) {

                    }

                    @Override
                    public void onConnectFailed(String address, int failedType, String description) {
                        // Connection failure and disconnect both reset the screen the same way:
                        // flag cleared, animation stopped, value "--", status text cleared, Begin
                        // label back. No stop command is sent to the device.
                        testFlag = false;
                        cv_test.stop();
                        tv_temp_value.setText("--");
                        tv_test_status.setText("");
                        btn_test.setText(getResources().getString(R.string.app_begin));
                        tv_temp_status.setText("");
                        showWarningToast(getString(R.string.app_device_unconnect));
                    }

                    @Override
                    public void onDisConnected(String mac) {
                        testFlag = false;
                        cv_test.stop();
                        tv_temp_value.setText("--");
                        tv_test_status.setText("");
                        btn_test.setText(getResources().getString(R.string.app_begin));
                        tv_temp_status.setText("");
                        showWarningToast(getString(R.string.app_device_unconnect));
                    }

                    @Override
                    public void onConnecting(String mac) {

                    }

                };
                CSSDKManager.getInstance().addSDKListener(listener);
            }
        }
    }

    private void addListener() {
        ib_back.setOnClickListener(this);
        ib_share.setOnClickListener(this);
        ib_temp_info.setOnClickListener(this);
        btn_test.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        addConnectStatusListener();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // When leaving mid-test, testRate sees testFlag true and calls stopTest. If the SDK
        // already reports no connection, it only resets the screen.
        if (testFlag) {
            testRate();// 停止测试
        }
        if (listener != null) {
            CSSDKManager.getInstance().removeSDKListener(listener);
        }
    }

    @Override
    protected void onDestroy() {
        // Closes the tip dialog before the window goes away. stopTest then sends a stop command
        // whether or not a test is running.
        dismissInfoDialog();
        super.onDestroy();
        stopTest();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ib_back:
                finish();
                break;
            case R.id.ib_share:
                // Sharing is refused while measuring. It is allowed only with a reading above 0.
                // For example, after 36.5 is read, the share screen gets "temp"=36.5f. Right after
                // a new start, temp is 0 and a toast asks for a measurement first.
                if (testFlag) {
                    showWarningToast(getString(R.string.app_stop_measure_first));
                    break;
                } else if (temp > 0) {
                    Intent intent = new Intent();
                    intent.setClass(this, TempTestShareActivity.class);
                    intent.putExtra("temp", temp);
                    startActivity(intent);
                    break;
                }
                showWarningToast(getString(R.string.app_measure_temp_first));
                break;
            case R.id.ib_temp_info:
                showInfoDialog();
                break;
            case R.id.btn_test:
                // Start/stop needs a known, connected device with no data sync running. Otherwise
                // a toast explains why, and testFlag is forced false.
                Devices myDevices = ((MyApplication) getApplication()).getMyDevices();

                if (myDevices != null) {
                    String connectService = SpUtil.getConnectService(TempTestActivity.this, myDevices.getName(), myDevices.getMac());
                    if (myDevices.isConnect()) {
                        // No measurement can start while a data sync is in progress; a running
                        // one is stopped.
                        if (!DeviceDataManager.getInstance().isSyncData()) {

                            // Only this connect service with state-sync support goes through the
                            // health check in getHealth before starting. Every other case calls
                            // testRate directly. In every branch, a press during a running test
                            // stops it.
                            if (connectService.equals("service is UK")) {
                                EFunctionStatus deviceStateSync = DeviceDataManager.getInstance().getFunctionDeviceSupportData().getDeviceStateSync();
                                if (deviceStateSync == EFunctionStatus.SUPPORT) {
                                    if (testFlag) { //正在测试时点击停止测试
                                        stopTest();
                                    } else {
                                        getHealth();
                                    }
                                } else {
                                    if (testFlag) { //正在测试时点击停止测试
                                        stopTest();
                                    } else {
                                        testRate();
                                    }
                                }
                            } else {
                                if (testFlag) { //正在测试时点击停止测试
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
                            // Forces the flag off even when no test was running.
                            testFlag = false;
                        }
                    } else {
                        showWarningToast(getResources().getString(R.string.app_device_unconnect));
                        testFlag = false;
                    }
                } else {
                    showWarningToast(getResources().getString(R.string.app_device_unconnect));
                    testFlag = false;
                }

        }
    }

    /**
     * Asks the device for its health packet before starting. A busy status or a read error gives
     * the busy toast. Low power gives its own toast. Only a normal status with enough power
     * reaches testRate. If the device is not connected, nothing happens.
     */
    private void getHealth() {
        Devices myDevices = ((MyApplication) getApplication()).getMyDevices();
        if (myDevices != null) {
            if (myDevices.isConnect()) {

                CSSDKManager.getFunctionManager().readHealth(new JWValueCallback<ApplicationLayerReadHealthPacket>() {
                    @Override
                    public void onSuccess(ApplicationLayerReadHealthPacket applicationLayerReadHealthPacket) {
                        //0x00为正常 其他为健康状态异常
                        if (Utils.checkHealthStatus(applicationLayerReadHealthPacket)) {
                            showWarningToast(getResources().getString(R.string.app_device_busy));
                        } else {
                            if (DeviceDataManager.getInstance().isLowPower()) {
                                showWarningToast(getResources().getString(R.string.app_uk_low_power_des));
                            } else {
                                testRate();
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

    }

    /**
     * 测试体温
     */
    private void testRate() {
        // Shared by the Start path and onPause. A lost SDK connection resets the screen. Otherwise
        // it toggles: stop if running, start after the battery check.
        if (!CSSDKManager.getInstance().isConnected()) {
            cv_test.stop();
            tv_temp_value.setText("--");
            tv_test_status.setText("");
            btn_test.setText(getResources().getString(R.string.app_begin));
            tv_temp_status.setText("");
            showWarningToast(getResources().getString(R.string.app_device_unconnect));
            return;
        }
        if (testFlag) {
            stopTest();
        } else {
            // BatteryUtils decides if the battery allows a test. On refusal, its description is
            // shown as the toast.
            BatteryUtils.checkBattery(this, new JWCallback() {
                @Override
                public void onSuccess() {
                    startTest();
                }

                @Override
                public void onError(int code, String desc) {
                    showWarningToast(desc);
                }
            });
        }

    }

    /**
     * The screen resets immediately, without waiting for the device. Either stop callback then
     * posts T_STOP, and stop() replaces the Begin label with the re-test label and marks the test
     * complete.
     */
    private void stopTest() {
        testFlag = false;
        cv_test.stop();
        tv_test_status.setText("");
        btn_test.setText(getResources().getString(R.string.app_begin));
        tv_temp_status.setText("");
        CSSDKManager.getFunctionManager().stopTemperatureMeasure(new JWCallback() {
            @Override
            public void onSuccess() {
                myHandler.sendEmptyMessage(T_STOP);
            }

            @Override
            public void onError(int i, String s) {
                myHandler.sendEmptyMessage(T_STOP);
            }
        });
    }

    private void startTest() {
        // Clears the old reading so sharing stays blocked until a new value arrives.
        temp = 0;
        tv_temp_value.setText("--");
        // Each reading delivered to onSuccess is passed to the main thread through the handler. An
        // error posts T_STOP, which ends the test locally.
        CSSDKManager.getFunctionManager().startTemperatureMeasure(new JWValueCallback<TemperatureData>() {
            @Override
            public void onSuccess(TemperatureData temperatureData) {
                Message msg = new Message();
                msg.what = T_VALUE;
                msg.obj = temperatureData;
                myHandler.sendMessage(msg);
            }

            @Override
            public void onError(int i, String s) {
                myHandler.sendEmptyMessage(T_STOP);
            }
        });

        // The running state is set right after the request is sent, not when the device confirms.
        // A later onError undoes it through stop().
        testFlag = true;
        cv_test.start();
        tv_test_status.setText(getResources().getString(R.string.app_testing));
        tv_temp_status.setText("");
        btn_test.setText(getResources().getString(R.string.app_test_finish));
    }

    /**
     * 显示体温值
     *
     * @param temperatureData
     */
    private void showTemperature(TemperatureData temperatureData) {
        // Values above 50 show "--" with the high status, and negative values show "--" with the
        // low status. Exactly 0 shows "--" with no status. Anything in (0, 50] is shown, for
        // example 36.5 as "36.5" in Celsius, or converted by parseCentigrade2Fahrenheit otherwise.
        if (temperatureData != null) {
            if (testFlag) {
                temp = temperatureData.getTemperature();
                if (temp > 50) {
                    tv_temp_value.setText("--");
                    tv_temp_status.setText(getString(R.string.app_temp_high));
                } else if (temp < 0) {
                    tv_temp_value.setText("--");
                    tv_temp_status.setText(getString(R.string.app_temp_low));
                } else {
                    tv_temp_status.setText("");
                    if (temp > 0) {
                        if (isMetric) {
                            tv_temp_value.setText("" + temp);
                        } else {
                            tv_temp_value.setText("" + SportMathConvetUtil.parseCentigrade2Fahrenheit(temp));
                        }
                    } else {
                        tv_temp_value.setText("--");
                    }
                }
                // Incomplete readings keep updating the value. The reading marked complete ends
                // the test.
                boolean completed = temperatureData.isCompleted();
                if (completed) {
                    stop();
                }
            }
        }

    }

    /**
     * Ends the test locally without a device command and leaves the last value on screen. Used for
     * T_STOP and for a completed reading.
     */
    private void stop() {
        testFlag = false;
        cv_test.stop();
        tv_test_status.setText(getResources().getString(R.string.app_test_complite));
        btn_test.setText(getResources().getString(R.string.app_re_test));
    }


    private void showInfoDialog() {
        if (spo2Dialog == null) {
            spo2Dialog = new TipDialog3(this);
            spo2Dialog.setTitle(getString(R.string.app_tip));
            spo2Dialog.setContent(getString(R.string.app_temp_tip));
            spo2Dialog.setOpt(getString(R.string.app_spo2_i_get), new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismissInfoDialog();
                }
            });
        }

        spo2Dialog.show();
    }

    private void dismissInfoDialog() {
        if (spo2Dialog != null) {
            spo2Dialog.dismiss();
        }
    }

    /**
     * Holds the activity only weakly, so queued messages don't keep a finished activity alive.
     * Messages arriving after it is collected are dropped.
     */
    private static class MyHandler extends Handler {
        private final WeakReference<TempTestActivity> reference;

        public MyHandler(TempTestActivity rate) {
            reference = new WeakReference<>(rate);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            TempTestActivity activity = reference.get();
            if (activity == null) {
                return;
            }
            switch (msg.what) {
                case T_STOP:
                    activity.stop();
                    break;
                case T_VALUE:
                    activity.showTemperature((TemperatureData) msg.obj);
                    break;
            }
        }
    }

}

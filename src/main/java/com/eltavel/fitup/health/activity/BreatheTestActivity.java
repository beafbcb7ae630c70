/*
 * Runs a breathing test on the connected device and shows its progress and result on screen. A
 * click on the test button goes to testBreathe, which starts or stops the test through
 * DeviceOptManager. Readings arrive in a listener callback and are posted as numbered messages to
 * MyHandler, whose handleMessage calls the matching display method. The testFlag field is shared
 * state: starting a test sets it, the stop, failure and result methods clear it, and it gates both
 * reading handling and sharing. A connection listener is added in onResume and removed in onPause,
 * and onPause also resets a running test.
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
import com.eltavel.fitup.deviceopt.DeviceOptManager;
import com.eltavel.fitup.deviceopt.listener.TestBreatheListener;
import com.eltavel.fitup.deviceopt.model.DeviceFunction;
import com.eltavel.fitup.deviceopt.v2.CSSDKListener;
import com.eltavel.fitup.deviceopt.v2.CSSDKManager;
import com.eltavel.fitup.deviceopt.v2.entity.CSDeviceInfo;
import com.eltavel.fitup.utils.Logger;
import com.eltavel.fitup.widget.CircleView;
import com.evmero.protocol.model.datas.BreathData;
import com.evmero.protocol.model.enums.EDeviceStatus;
import com.wind.me.xskinloader.SkinManager;

import java.lang.ref.WeakReference;

public class BreatheTestActivity extends BaseActivity implements View.OnClickListener {

    private final String tag = "BreatheTestActivity";
    private ImageButton ib_back, ib_share;
    private CircleView cv_test;
    private TextView tv_breathe_value, tv_test_status, tv_test_des;
    private CSSDKListener listener;
    private Button btn_test;
    /**
     * True while a test is running; checked before a reading is acted on, before the share screen
     * opens, and in onPause to reset a test still in progress.
     */
    private boolean testFlag;
    /**
     * Created in onCreate on the main thread, so it uses the main looper and its handleMessage
     * changes views on that thread whatever thread the device callbacks arrive on.
     */
    private Handler myHandler;
    /**
     * Last result stored by showSpo2Value; it stays 0 until a result arrives, and the share button
     * will not open the share screen while it is 0.
     */
    private int breathe;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_breathe_test);
        SkinManager.get().setWindowStatusBarColor(getWindow(), R.color.nor_cl_breathe_status_bar);
        // Keeps the screen from turning off for as long as this screen is shown, so a test is not
        // broken off by the display timing out.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        initView();
        initDate();
        addListener();
    }

    private void initView() {
        ib_back = findViewById(R.id.ib_back);
        ib_share = findViewById(R.id.ib_share);
        cv_test = findViewById(R.id.cv_test);
        tv_breathe_value = findViewById(R.id.tv_breathe_value);
        tv_test_status = findViewById(R.id.tv_test_status);
        tv_test_des = findViewById(R.id.tv_test_des);
        btn_test = findViewById(R.id.btn_test);
    }


    private void initDate() {
        myHandler = new MyHandler(this);
    }


    /**
     * Registers a connection listener only if a device exists and is connected when the screen
     * resumes. On connect failure or disconnect it clears the test flag, shows "--", stops the
     * circle animation, resets the button to its start label and warns the user. The field keeps
     * the instance so onPause can remove the same object.
     */
    private void addConnectStatusListener() {
        Devices devices = ((MyApplication) getApplication()).getMyDevices();
        if (devices != null && devices.isConnect()) {
            listener = new CSSDKListener() {
                @Override
                public void onConnecting(String mac) {
                }

                @Override
                public void onConnectSuccess(CSDeviceInfo deviceInfo, DeviceFunction functionInfo) {

                }

                @Override
                public void onConnectFailed(String mac, int errorCode, String statusMsg) {
                    testFlag = false;
                    tv_breathe_value.setText("--");
                    cv_test.stop();
                    tv_test_status.setText("");
                    btn_test.setText(getResources().getString(R.string.app_begin));
                    showWarningToast(getString(R.string.app_device_unconnect));
                }

                @Override
                public void onDisConnected(String mac) {
                    testFlag = false;
                    tv_breathe_value.setText("--");
                    cv_test.stop();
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
        // If a test is running when the screen is left, the display is reset to the failed state.
        if (testFlag) stop();
        // Pairs with the registration in onResume, so the listener only receives events while this
        // screen is in the foreground.
        if (listener != null) CSSDKManager.getInstance().removeSDKListener(listener);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_back:
                this.finish();
                break;
            case R.id.btn_test:
                testBreathe();
                break;
            case R.id.ib_share:
                // Sharing is refused during a test and until a nonzero result exists; the result
                // goes under the key "breathe", which BreatheTestShareActivity reads.
                if (testFlag) {
                    showWarningToast(getString(R.string.app_testing));
                } else {
                    if (breathe == 0) {
                        showWarningToast(getString(R.string.app_breathe_test_first));
                    } else {
                        Intent intent = new Intent();
                        intent.setClass(this, BreatheTestShareActivity.class);
                        intent.putExtra("breathe", breathe);
                        this.startActivity(intent);
                    }
                }
                break;

        }
    }

    /**
     * Both branches first require a connected device. When testFlag is set, a stop request is sent
     * and the display is reset only after the device reports onStopSuccess, through message 1.
     * Otherwise a test is started and the display switches to the testing state at once, without
     * waiting for the device.
     */
    private void testBreathe() {
        Devices devices = ((MyApplication) getApplication()).getMyDevices();
        if (devices == null) {
            showWarningToast(getResources().getString(R.string.app_device_unconnect));
            return;
        }
        if (!devices.isConnect()) {
            showWarningToast(getResources().getString(R.string.app_device_unconnect));
            return;
        }

        if (testFlag) {
            DeviceOptManager.getInstance(this).stopTestBreathe(new TestBreatheListener() {
                @Override
                public void onStopSuccess() {
                    myHandler.sendEmptyMessage(1);
                }

                @Override
                public void onStopFail() {
                }


                @Override
                public void onTestBreathe(BreathData breathData) {
                }
            });
        } else {

            DeviceOptManager.getInstance(BreatheTestActivity.this).startTestBreathe(new TestBreatheListener() {
                @Override
                public void onStopSuccess() {

                }

                @Override
                public void onStopFail() {

                }

                @Override
                public void onTestBreathe(BreathData breathData) {
                    if (breathData != null) {
                        Logger.i(tag, breathData.toString());
                        // Readings that arrive after testFlag has been cleared by a stop, failure
                        // or result are ignored, so they cannot bring back the testing display.
                        if (testFlag) {
                            EDeviceStatus eDeviceStatus = breathData.getDeviceStateEnum();
                            // Only the FREE status carries measurement data. A progress below 100
                            // is shown as a percentage (message 2), and 100 or more means the
                            // reading's value is the result (message 3): progress 40 shows 40
                            // percent, while progress 100 shows getValue(). UNPASS_WEAR leads to
                            // message 5 and any other status to message 4.
                            if (eDeviceStatus == EDeviceStatus.FREE) {
                                int progressOrValue = breathData.getProgressValue();
                                if (progressOrValue < 100) {
                                    Message msg = new Message();
                                    msg.what = 2;
                                    msg.obj = progressOrValue;
                                    myHandler.sendMessage(msg);
                                } else {
                                    Message msg = new Message();
                                    msg.what = 3;
                                    msg.obj = breathData.getValue();
                                    myHandler.sendMessage(msg);
                                }
                            } else if (eDeviceStatus == EDeviceStatus.UNPASS_WEAR) {
                                myHandler.sendEmptyMessage(5);
                            } else {
                                myHandler.sendEmptyMessage(4);
                            }

                        }
                    }

                }
            });

            // The button text changes to the finish label, and testFlag being true sends the next
            // click into the stop branch.
            testFlag = true;
            tv_breathe_value.setText("--");
            cv_test.start();
            tv_test_status.setText(getResources().getString(R.string.app_testing));
            btn_test.setText(getResources().getString(R.string.app_test_finish));
        }
    }

    /**
     * Ends the test as failed because of a wear problem; the button gets the retest label so a new
     * test can be started.
     */
    private void showWearError() {
        testFlag = false;
        cv_test.stop();
        tv_breathe_value.setText("--");
        tv_test_des.setText("");
        tv_test_status.setText(getResources().getString(R.string.app_spo2_test_fail));
        btn_test.setText(getResources().getString(R.string.app_re_test));
        showWarningToast(getString(R.string.app_wear_error));
    }

    private void showTestFail() {
        testFlag = false;
        cv_test.stop();
        tv_breathe_value.setText("--");
        tv_test_des.setText("");
        tv_test_status.setText(getResources().getString(R.string.app_spo2_test_fail));
        btn_test.setText(getResources().getString(R.string.app_re_test));
        showWarningToast(getString(R.string.app_device_do_other_detect));
    }


    /**
     * Called for each progress reading; it only updates the status and description text and keeps
     * testFlag set.
     */
    private void showBreatheProgress(int progress) {
        tv_breathe_value.setText("--");
        testFlag = true;
        tv_test_status.setText(getString(R.string.app_breath_testing) + getString(R.string.app_percent_pre) + progress + getString(R.string.app_percent_suf));
        tv_test_des.setText(getString(R.string.app_spo2_check_des2));
    }


    /**
     * Stores the result for sharing; a value of 0 or below is shown as "--", and because sharing
     * checks for 0, a result of 0 cannot be shared.
     */
    private void showSpo2Value(int breathe) {
        testFlag = false;
        this.breathe = breathe;
        if (breathe > 0) {
            tv_breathe_value.setText(breathe + "");
        } else {
            tv_breathe_value.setText("--");
        }
        cv_test.stop();
        tv_test_status.setText(getString(R.string.app_fatigue_test_finish));
        tv_test_des.setText("");
        btn_test.setText(getResources().getString(R.string.app_re_test));
    }

    /**
     * Used both after the device confirms a stop and when the screen pauses during a test; it
     * shows the failed status and the retest label.
     */
    private void stop() {
        testFlag = false;
        cv_test.stop();
        tv_test_status.setText(getResources().getString(R.string.app_spo2_test_fail));
        tv_test_des.setText("");
        btn_test.setText(getResources().getString(R.string.app_re_test));
    }

    /**
     * Holds the activity through a weak reference so queued messages do not keep it alive after it
     * is gone; a message whose activity has been collected is dropped.
     */
    private static class MyHandler extends Handler {
        private final WeakReference<BreatheTestActivity> reference;

        public MyHandler(BreatheTestActivity activity) {
            reference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            BreatheTestActivity activity = reference.get();
            if (activity == null) {
                return;
            }
            // Message codes: 1 stop, 2 progress with an Integer in obj, 3 result with an Integer
            // in obj, 4 test failure, 5 wear error; any other code does nothing.
            switch (msg.what) {
                case 1:
                    activity.stop();
                    break;
                case 2:
                    activity.showBreatheProgress((Integer) msg.obj);
                    break;
                case 3:
                    activity.showSpo2Value((Integer) msg.obj);
                    break;
                case 4:
                    activity.showTestFail();
                    break;
                case 5:
                    activity.showWearError();
                    break;
            }
        }
    }
}

/*
 * Runs a blood-pressure measurement on the connected wearable, shows its progress and result, and
 * lets the user share the reading, open the private-mode settings or save the reading. A tap on
 * the test button checks the connection and sync state, may query the device's health status
 * through getHealth, then goes through testBp and checkBattery to startBloodPressureMeasure. The
 * measurement callback posts each packet to MyHander, which calls dearBp or testFailed on the
 * handler's looper thread. testFlag marks a running measurement and gates every control, while
 * signMode picks normal or private mode for both the start and stop commands.
 */
package com.eltavel.fitup.health.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eltavel.fitup.R;
import com.eltavel.fitup.common.BaseActivity;
import com.eltavel.fitup.common.MyApplication;
import com.eltavel.fitup.device.model.Devices;
import com.eltavel.fitup.deviceopt.DeviceDataManager;
import com.eltavel.fitup.deviceopt.model.BpTest;
import com.eltavel.fitup.deviceopt.model.DeviceFunction;
import com.eltavel.fitup.deviceopt.model.PrivateBpSetting;
import com.eltavel.fitup.deviceopt.v2.CSSDKListener;
import com.eltavel.fitup.deviceopt.v2.CSSDKManager;
import com.eltavel.fitup.deviceopt.v2.entity.CSDeviceInfo;
import com.eltavel.fitup.deviceopt.v2.moudle.data.CSDaoManager;
import com.eltavel.fitup.health.db.v2.AppDatabase;
import com.eltavel.fitup.health.db.v2.entity.BloodPressureEntity;
import com.eltavel.fitup.health.db.v2.utils.EntityBridge;
import com.eltavel.fitup.health.model.BloodPressureBean;
import com.eltavel.fitup.health.util.DataUtils;
import com.eltavel.fitup.utils.DateUtil;
import com.eltavel.fitup.utils.Logger;
import com.eltavel.fitup.utils.ScreenUtil;
import com.eltavel.fitup.utils.SpUtil;
import com.eltavel.fitup.utils.Utils;
import com.eltavel.fitup.v2.utils.BatteryUtils;
import com.eltavel.fitup.widget.CircleView;
import com.eltavel.fitup.widget.ConfirmDialog2;
import com.evmero.protocol.model.datas.HalfHourBpData;
import com.evmero.protocol.model.datas.TimeData;
import com.evmero.protocol.model.enums.EBPDetectStatus;
import com.evmero.protocol.model.enums.EFunctionStatus;
import com.wind.me.xskinloader.SkinManager;
import com.renrilin.ukprotocollibary.applicationlayer.ApplicationLayerReadHealthPacket;
import com.renrilin.ukprotocollibary.v2.JWCallback;
import com.renrilin.ukprotocollibary.v2.JWMeasureCallback;
import com.renrilin.ukprotocollibary.v2.JWValueCallback;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class BpTestActivity extends BaseActivity implements View.OnClickListener {
    private final String tag = "BpTestActivity";

    private ImageButton ib_back, ib_share, ib_bp_set;
    private Button btn_test;
    private RelativeLayout rl_test_mode, rl_test_percent, rl_test_result;
    private RadioButton rb_normal_mode, rb_private_mode;
    private RadioGroup rg_bp_mode;
    private CircleView cv_test;
    private TextView tv_bp_percent, tv_percent_unit, tv_percent_unit2;
    private TextView tv_bp_value, tv_bp_status, tv_test_status, tv_test_tip;
    /**
     * Holds only the most recent connection listener; onResume replaces it and onPause unregisters
     * it, so each listener lives for one resumed period.
     */
    private CSSDKListener listener;
    /**
     * testFlag is set in startBloodPressureMeasure and cleared by every result, failure, cancel
     * and disconnect path; signMode true means private mode and is passed negated to the device
     * calls.
     */
    private boolean testFlag, signMode;

    /**
     * Latest packet received by dearBp, whether in progress, final or failed; cleared when a test
     * starts and read by onCancel and by sharing.
     */
    private BpTest lastData;
    private Handler handler;
    /**
     * Defaults used until readPrivateBp returns nonzero device values; they are passed to
     * PrivateBpSettingActivity.
     */
    private int high = 120, low = 80;

    private ConfirmDialog2 dialog;
    /**
     * The reading the dialog's save button stores; the dialog's listener is built once, so this
     * field is how later readings reach it.
     */
    private BpTest dialogData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bp_test);
        SkinManager.get().setWindowStatusBarColor(getWindow(), R.color.nor_cl_bp_status_bar);
        // Keeps the screen awake while the user waits for a measurement that can take a while.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        initView();
        initData();
        addListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The listener is re-registered on every resume because onPause removes it.
        addConnectStatusListener();
        // Runs on every resume, so high and low are re-read from the device after returning from
        // another screen.
        readPrivateBp();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // listener is null when no connected device was found at any resume, so nothing is
        // unregistered then.
        if (listener != null) CSSDKManager.getInstance().removeSDKListener(listener);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A measurement still running when the screen is destroyed is told to stop on the device,
        // using the current signMode.
        if (testFlag) stopTest();
    }

    private void initView() {
        ib_back = (ImageButton) findViewById(R.id.ib_back);
        ib_share = (ImageButton) findViewById(R.id.ib_share);
        btn_test = (Button) findViewById(R.id.btn_test);
        rl_test_mode = (RelativeLayout) findViewById(R.id.rl_test_mode);
        rg_bp_mode = (RadioGroup) findViewById(R.id.rg_bp_mode);
        rb_normal_mode = (RadioButton) findViewById(R.id.rb_normal_mode);
        rb_private_mode = (RadioButton) findViewById(R.id.rb_private_mode);
        ib_bp_set = (ImageButton) findViewById(R.id.ib_bp_set);
        cv_test = (CircleView) findViewById(R.id.cv_test);
        rl_test_percent = (RelativeLayout) findViewById(R.id.rl_test_percent);
        tv_bp_percent = (TextView) findViewById(R.id.tv_bp_percent);
        tv_percent_unit = (TextView) findViewById(R.id.tv_percent_unit);
        tv_percent_unit2 = (TextView) findViewById(R.id.tv_percent_unit2);
        rl_test_result = (RelativeLayout) findViewById(R.id.rl_test_result);
        tv_bp_value = (TextView) findViewById(R.id.tv_bp_value);
        tv_bp_status = (TextView) findViewById(R.id.tv_bp_status);
        tv_test_status = (TextView) findViewById(R.id.tv_test_status);
        tv_test_tip = (TextView) findViewById(R.id.tv_test_tip);

        // Devices without a screen get a tip text that does not refer to a device screen.
        if (CSSDKManager.getInstance().getCurDeviceInfo() != null && CSSDKManager.getInstance().getCurDeviceInfo().isNoScreenDevice()) {
            Logger.d(tag, "眼镜屏蔽屏幕提示");
            tv_test_tip.setText(getResources().getString(R.string.app_test_text2_hide_screen));
        } else {
            tv_test_tip.setText(getResources().getString(R.string.app_test_text2));
        }
    }

    private void initData() {
        // Created here on the main thread before any click can start a measurement, so measurement
        // packets always have a handler to post to.
        handler = new MyHander(this);
        // CircleView takes radii, so the 182.3dp and 250dp diameters are converted to pixels and
        // halved.
        cv_test.setMinRadius(ScreenUtil.dip2px(this, 182.3f) / 2f);
        cv_test.setMaxRadius(ScreenUtil.dip2px(this, 250f) / 2f);

        // signMode is still false on creation, so normal mode is checked and the settings button
        // is hidden.
        if (signMode) {
            rg_bp_mode.check(R.id.rb_private_mode);
            ib_bp_set.setVisibility(View.VISIBLE);
        } else {
            rg_bp_mode.check(R.id.rb_normal_mode);
            ib_bp_set.setVisibility(View.INVISIBLE);
        }

        rl_test_percent.setVisibility(View.VISIBLE);
        rl_test_result.setVisibility(View.INVISIBLE);

        DeviceFunction deviceFunction = DeviceDataManager.getInstance().getFunctionDeviceSupportData();
        if (deviceFunction != null) {
            EFunctionStatus functionStatus = deviceFunction.getPrivateBpTest();
            // The mode selector is hidden only when the device reports private testing unsupported
            // or unknown; with no function data it stays visible.
            if (functionStatus == EFunctionStatus.UNSUPPORT || functionStatus == EFunctionStatus.UNKONW) {
                rl_test_mode.setVisibility(View.INVISIBLE);
            }
        }

        if (testFlag) {
            btn_test.setText(getString(R.string.app_cancel));
        } else {
            btn_test.setText(getString(R.string.app_begin));
        }
    }

    private void addConnectStatusListener() {
        Devices mDevices = ((MyApplication) getApplication()).getMyDevices();
        if (mDevices == null) return;
        // The listener is installed only if the device is connected at resume time; a device that
        // connects later gets no listener until the next resume.
        if (mDevices.isConnect()) {
            listener = new CSSDKListener() {
                @Override
                public void onConnecting(String formatAddress) {

                }

                @Override
                public void onConnectSuccess(CSDeviceInfo deviceInfo, DeviceFunction functionInfo) {

                }

                @Override
                public void onConnectFailed(String formatAddress, int errorCode, String errorMessage) {
                    // Both failure callbacks reset the screen and call cancelTest even when no
                    // test is running; cancelTest sends a stop and testFailed2 repeats this reset.
                    tv_bp_percent.setText(getString(R.string.app_bp_default_value));
                    cv_test.stop();
                    rl_test_percent.setVisibility(View.VISIBLE);
                    rl_test_result.setVisibility(View.INVISIBLE);
                    btn_test.setText(getString(R.string.app_begin));
                    showWarningToast(getString(R.string.app_device_unconnect));
                    testFlag = false;
                    cancelTest();
                }

                @Override
                public void onDisConnected(String formatAddress) {
                    tv_bp_percent.setText(getString(R.string.app_bp_default_value));
                    cv_test.stop();
                    rl_test_percent.setVisibility(View.VISIBLE);
                    rl_test_result.setVisibility(View.INVISIBLE);
                    btn_test.setText(getString(R.string.app_begin));
                    showWarningToast(getString(R.string.app_device_unconnect));
                    testFlag = false;
                    cancelTest();
                }
            };
            CSSDKManager.getInstance().addSDKListener(listener);
        }
    }

    private void addListener() {
        ib_back.setOnClickListener(this);
        ib_share.setOnClickListener(this);
        btn_test.setOnClickListener(this);
        rb_private_mode.setOnClickListener(this);
        rb_normal_mode.setOnClickListener(this);
        ib_bp_set.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_back:
                this.finish();
                break;
            case R.id.ib_share:
                // Sharing is blocked during a test and until some packet has been stored in
                // lastData.
                if (testFlag) {
                    showWarningToast(getString(R.string.app_stop_measure_first));
                    return;
                }

                if (lastData == null) {
                    showWarningToast(getString(R.string.app_begin_test));
                    return;
                }

                int highBp = lastData.getHighBp();
                int lowBp = lastData.getLowBp();
                Intent intent = new Intent();
                intent.setClass(this, BpTestShareActivity.class);
                String result = highBp + "/" + lowBp;
                String status;
                // Normal needs 90 to 130 high and 60 to 85 low; within the upper bounds but under
                // a lower bound is low, and anything above an upper bound is high. So 125/82 is
                // normal, 85/70 is low, and 120/90 is high. The same rule is used in dearBp.
                if (highBp <= 130 && lowBp <= 85) {
                    if (highBp >= 90 && lowBp >= 60) {
                        status = getString(R.string.app_bp_normal);
                    } else {
                        status = getString(R.string.app_bp_low);
                    }
                } else {
                    status = getString(R.string.app_bp_high);
                }
                intent.putExtra("bpValue", result);
                intent.putExtra("bpStatus", status);
                startActivity(intent);
                break;
            case R.id.ib_bp_set:
                // Settings cannot open during a test, and the current high and low are handed over
                // as extras.
                if (testFlag) {
                    showWarningToast(getString(R.string.app_testing));
                    return;
                }
                Intent intent2 = new Intent();
                intent2.setClass(this, PrivateBpSettingActivity.class);
                intent2.putExtra("bpHigh", high);
                intent2.putExtra("bpLow", low);
                // The adjust extra is added only when the device is confirmed and its angio
                // adjuster status is supported or supported-open.
                if (DeviceDataManager.getInstance().isConfirmed()) {
                    DeviceFunction deviceFunction = DeviceDataManager.getInstance().getFunctionDeviceSupportData();
                    if (deviceFunction != null) {
                        EFunctionStatus functionStatus = deviceFunction.getAngioAdjuster();
                        if (functionStatus == EFunctionStatus.SUPPORT || functionStatus == EFunctionStatus.SUPPORT_OPEN) {
                            intent2.putExtra("adjust", true);
                        }
                    }
                }
                startActivity(intent2);
                break;
            case R.id.btn_test:
                // Earlier status and value texts are cleared before deciding what the tap does.
                tv_test_status.setVisibility(View.INVISIBLE);
                tv_bp_value.setText("");
                Devices mDevices = ((MyApplication) getApplication()).getMyDevices();
                String service = mDevices == null ? null : SpUtil.getConnectService(this, mDevices.getName(), mDevices.getMac());
                if (mDevices != null && mDevices.isConnect()) {
                    // While data is syncing no test may start. For the UK service with device
                    // state sync supported, a start first goes through getHealth to check that the
                    // device is idle; otherwise testBp runs directly. In every branch a running
                    // test is cancelled instead.
                    if (!DeviceDataManager.getInstance().isSyncData()) {
                        if (service.equals("service is UK")) {
                            DeviceFunction deviceFunction = DeviceDataManager.getInstance().getFunctionDeviceSupportData();
                            if (deviceFunction != null && deviceFunction.getDeviceStateSync() != null && deviceFunction.getDeviceStateSync() == EFunctionStatus.SUPPORT) {
                                if (testFlag) {
                                    cancelTest();
                                } else {
                                    getHealth();
                                }
                            } else {
                                if (testFlag) {
                                    cancelTest();
                                } else {
                                    testBp();
                                }
                            }
                        } else {
                            if (testFlag) {
                                cancelTest();
                            } else {
                                testBp();
                            }
                        }
                    } else {
                        // No measurement can start while data is syncing; a running one is stopped.
                        showWarningToast(getResources().getString(R.string.app_is_sync));
                        if (testFlag) {
                            cancelTest();
                        }
                        testFlag = false;
                    }
                } else {
                    // Without a connection the UI is reset through testFailed2, and no stop
                    // command is sent because there is nothing to send it to.
                    showWarningToast(getResources().getString(R.string.app_device_unconnect));
                    if (testFlag) {
                        testFailed2();
                    }
                    testFlag = false;
                }
                break;
            case R.id.rb_normal_mode:
                // During a test the radio group is forced back to the current signMode, so the
                // tapped button does not stay checked.
                if (testFlag) {
                    if (signMode) {
                        rg_bp_mode.check(R.id.rb_private_mode);
                    } else {
                        rg_bp_mode.check(R.id.rb_normal_mode);
                    }
                    showWarningToast(getString(R.string.app_cant_change_mode));
                    return;
                }

                // Tapping the mode that is already active changes nothing; switching recolors both
                // tabs and hides the settings button.
                if (signMode) {
                    signMode = false;
                    SkinManager.get().setTextViewColor(rb_normal_mode, R.color.nor_cl_bp_tab_select);
                    SkinManager.get().setTextViewColor(rb_private_mode, R.color.nor_cl_bp_tab_normal);
                    rg_bp_mode.check(R.id.rb_normal_mode);
                    ib_bp_set.setVisibility(View.INVISIBLE);
                }
                break;
            case R.id.rb_private_mode:
                if (testFlag) {
                    if (signMode) {
                        rg_bp_mode.check(R.id.rb_private_mode);
                    } else {
                        rg_bp_mode.check(R.id.rb_normal_mode);
                    }
                    showWarningToast(getString(R.string.app_cant_change_mode));
                    return;
                }

                // Entering private mode shows the settings button, which opens
                // PrivateBpSettingActivity.
                if (!signMode) {
                    signMode = true;
                    SkinManager.get().setTextViewColor(rb_normal_mode, R.color.nor_cl_bp_tab_normal);
                    SkinManager.get().setTextViewColor(rb_private_mode, R.color.nor_cl_bp_tab_select);
                    rg_bp_mode.check(R.id.rb_private_mode);
                    ib_bp_set.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    /**
     * Asks the device for its health status first. A busy status or a failed read shows the busy
     * warning, low power blocks the test, and otherwise testBp continues; with no connected device
     * nothing happens.
     */
    private void getHealth() {
        Devices mDevices = ((MyApplication) getApplication()).getMyDevices();
        if (mDevices != null && mDevices.isConnect()) {
            CSSDKManager.getFunctionManager().readHealth(new JWValueCallback<ApplicationLayerReadHealthPacket>() {
                @Override
                public void onSuccess(ApplicationLayerReadHealthPacket data) {
                    if (Utils.checkHealthStatus(data)) {
                        showWarningToast(getResources().getString(R.string.app_device_busy));
                    } else {
                        if (DeviceDataManager.getInstance().isLowPower()) {
                            showWarningToast(getResources().getString(R.string.app_uk_low_power_des));
                        } else {
                            testBp();
                        }
                    }
                }

                @Override
                public void onError(int errorCode, String msg) {
                    showWarningToast(getResources().getString(R.string.app_device_busy));
                }
            });
        }
    }

    /**
     * lastData is cleared even when a guard below returns, so an earlier reading can no longer be
     * shared after a refused start.
     */
    private void testBp() {
        lastData = null;
        if (!CSSDKManager.getInstance().isConnected()) {
            showWarningToast(getString(R.string.app_device_unconnect));
            return;
        }

        if (testFlag) {
            showWarningToast(getString(R.string.app_testing));
            return;
        }

        // The measurement starts only if BatteryUtils reports success; on error its description is
        // shown and no test begins.
        checkBattery();
    }

    private void checkBattery() {
        BatteryUtils.checkBattery(this, new JWCallback() {
            @Override
            public void onSuccess() {
                startBloodPressureMeasure();
            }

            @Override
            public void onError(int errCode, String desc) {
                showWarningToast(desc);
            }
        });
    }

    /**
     * Both the percent and result layouts become visible; the percent is filled in by dearBp as
     * packets arrive.
     */
    private void startBloodPressureMeasure() {
        lastData = null;
        cv_test.start();
        rl_test_percent.setVisibility(View.VISIBLE);
        rl_test_result.setVisibility(View.VISIBLE);
        tv_test_status.setText(getResources().getString(R.string.app_testing));
        tv_test_status.setVisibility(View.VISIBLE);
        tv_test_tip.setVisibility(View.VISIBLE);
        tv_bp_status.setText("");
        tv_bp_value.setText("");
        btn_test.setText(getString(R.string.app_cancel));
        testFlag = true;
        // The first argument is !signMode, so true requests normal mode; stopTest uses the same
        // negation so that stop matches start.
        CSSDKManager.getFunctionManager().startBloodPressureMeasure(!signMode, new JWMeasureCallback<BpTest>() {
            @Override
            public void onSuccess(BpTest bpData) {
                // Null packets are ignored. STATE_BP_NORMAL forwards the packet as message 1 to
                // dearBp, and busy or any other status becomes message 2, which fails the test and
                // stops it. Both go through the handler so that view updates happen on its looper
                // thread.
                if (bpData != null) {
                    Logger.i(tag, "bpData=" + bpData.toString());
                    EBPDetectStatus status = bpData.getStatus();
                    if (status == EBPDetectStatus.STATE_BP_NORMAL) {
                        Message message = new Message();
                        message.what = 1;
                        message.obj = bpData;
                        handler.sendMessage(message);
                    } else if (status == EBPDetectStatus.STATE_BP_BUSY) {
                        handler.sendEmptyMessage(2);
                    } else {
                        handler.sendEmptyMessage(2);
                    }
                }
            }

            @Override
            public void onCancel() {
                Logger.d(tag, "onCancel");
                // With no packet received the UI just resets. With progress below 95 the test
                // counts as interrupted. At 95 or more with both values at or below 0 it fails.
                // Otherwise nothing changes: progress 40 goes to testDis, 98 with 0/0 goes to
                // testFailed, and 98 with 118/76 leaves the screen as it is.
                if (lastData == null) {
                    testFailed2();
                } else {
                    if (lastData.getProgress() < 95) {
                        // 测量进度小于95%
                        testDis();
                    } else if (lastData.getHighBp() <= 0 && lastData.getLowBp() <= 0) {
                        testFailed();
                    }
                }
            }

            @Override
            public void onError(int code, String desc) {
                // The UI is reset on error, but no stop command is sent.
                testFailed2();
            }
        });
    }

    /**
     * Plain reset used for errors and cancels. It hides the status and tip and relabels the button
     * as begin, unlike testFailed and testDis, which show a status text. None of the three sends a
     * stop command.
     */
    private void testFailed2() {
        cv_test.stop();
        tv_bp_percent.setText(getString(R.string.app_bp_default_value));
        rl_test_percent.setVisibility(View.VISIBLE);
        rl_test_result.setVisibility(View.INVISIBLE);
        tv_test_status.setVisibility(View.INVISIBLE);
        tv_test_tip.setVisibility(View.INVISIBLE);
        btn_test.setText(getString(R.string.app_begin));
        testFlag = false;
    }

    /**
     * Every packet is stored as lastData before it is checked, so a failed packet also becomes the
     * shareable reading.
     */
    private void dearBp(BpTest bpData) {
        lastData = bpData;
        int progress = bpData.getProgress();
        int hp = bpData.getHighBp();
        int lp = bpData.getLowBp();
        // A packet at progress 0 with exactly 30/20 is treated as a failed measurement, and the
        // device is told to stop.
        if (progress == 0 && hp == 30 && lp == 20) {
            testFailed();
            stopTest();
            return;
        }
        if (progress == 100) {
            // Final values must lie in 60 to 300 high and 20 to 200 low, bounds included: 120/80
            // passes, while 310/90 and 120/15 fail and stop the device.
            if (hp < 60 || hp > 300 || lp < 20 || lp > 200) {
                testFailed();
                stopTest();
                return;
            }

            // The percent layout is hidden and only the result layout shows the value, its status
            // and the finished text.
            cv_test.stop();
            tv_bp_percent.setText(getString(R.string.app_bp_default_value));
            rl_test_percent.setVisibility(View.INVISIBLE);
            rl_test_result.setVisibility(View.VISIBLE);
            tv_bp_value.setText(hp + "/" + lp);
            if (hp <= 130 && lp <= 85) {
                if (hp >= 90 && lp >= 60) {
                    tv_bp_status.setText(getString(R.string.app_bp_normal));
                } else {
                    tv_bp_status.setText(getString(R.string.app_bp_low));
                }
            } else {
                tv_bp_status.setText(getString(R.string.app_bp_high));
            }

            tv_test_status.setText(getString(R.string.app_ecg_test_finish));
            tv_test_status.setVisibility(View.VISIBLE);
            tv_test_tip.setVisibility(View.INVISIBLE);
            btn_test.setText(getString(R.string.app_re_test));
            // A successful test is still explicitly stopped on the device before testFlag is
            // cleared.
            stopTest();
            testFlag = false;

            // The upload and save dialog are skipped when isMYDevice is true.
            if (!CSSDKManager.getInstance().isMYDevice()) {
                showDialog(lastData);
            }
        } else {
            // Intermediate packets only update the percent text, so progress 45 shows "45".
            tv_bp_percent.setText(progress + "");
        }
    }

    /**
     * Failure state: shows the fail text and a re-test label but leaves the tip visibility
     * unchanged; callers pair it with stopTest when the device must stop.
     */
    private void testFailed() {
        cv_test.stop();
        tv_bp_percent.setText(getString(R.string.app_bp_default_value));
        rl_test_percent.setVisibility(View.VISIBLE);
        rl_test_result.setVisibility(View.INVISIBLE);
        tv_test_status.setText(getString(R.string.app_test_fail));
        tv_test_status.setVisibility(View.VISIBLE);
        btn_test.setText(getString(R.string.app_re_test));
        testFlag = false;
    }

    /**
     * Interrupted state used by onCancel below 95 percent: it shows its own status text and a
     * restart label.
     */
    private void testDis() {
        cv_test.stop();
        tv_bp_percent.setText(getString(R.string.app_bp_default_value));
        rl_test_percent.setVisibility(View.VISIBLE);
        rl_test_result.setVisibility(View.INVISIBLE);
        tv_test_status.setText(getString(R.string.app_test_text3));
        tv_test_status.setVisibility(View.VISIBLE);
        tv_test_tip.setVisibility(View.INVISIBLE);
        btn_test.setText(getString(R.string.app_restart_timer));
        testFlag = false;
    }

    /**
     * Sends only the device stop command and ignores its result; it never touches the UI or
     * testFlag, so callers pair it with one of the reset methods.
     */
    private void stopTest() {
        CSSDKManager.getFunctionManager().stopBloodPressureMeasure(!signMode, new JWCallback() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onError(int errorCode, String errorMessage) {

            }
        });
    }

    /**
     * Stops the device first, then resets the UI and clears testFlag.
     */
    private void cancelTest() {
        stopTest();
        testFailed2();
    }

    private void showDialog(final BpTest bpData) {
        // The packet's year is offset by 2000 and its minutes count from midnight, so 605 minutes
        // becomes hour 10, minute 5.
        TimeData timeData = new TimeData(2000 + bpData.getYear(), bpData.getMonth(), bpData.getDay(), bpData.getMinutes() / 60, bpData.getMinutes() % 60);
        Log.i("BpTestActivity", bpData.getYear() + "-" + bpData.getMonth() + "-" + bpData.getDay() + " " + bpData.getMinutes() / 60 + ":" + bpData.getMinutes() % 60 + ", hp = " + bpData.getHighBp() + ", lp = " + bpData.getLowBp());
        HalfHourBpData halfHourBpData = new HalfHourBpData(timeData, bpData.getHighBp(), bpData.getLowBp());
        List<HalfHourBpData> list = new ArrayList<>();
        list.add(halfHourBpData);
        // The reading is uploaded right away as a one-item list, before and regardless of the
        // user's choice in the dialog.
        DataUtils.getInstance(MyApplication.getInstance()).uploadBpData2(list);

        // The dialog and its buttons are built only on the first call. Later calls only replace
        // the content text and the reading that the save button stores.
        dialogData = bpData;
        // The dialog and its buttons are built only on the first call; later calls only replace
        // the content text and the reading that the save button stores.
        if (dialog == null) {
            dialog = new ConfirmDialog2(this);
            dialog.setNegativeOpt(getString(R.string.app_dont_save), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissConfirmDialog();
                }
            });
            // Saving stores the reading with the phone's current time, not the packet time used
            // for the upload. It is written to both the CSDaoManager DAO and the AppDatabase DAO,
            // the latter through EntityBridge conversion.
            dialog.setActiveOpt(getString(R.string.app_save), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissConfirmDialog();
                    BloodPressureBean bloodPressureBean = new BloodPressureBean();
                    bloodPressureBean.setHighPressure(dialogData.getHighBp());
                    bloodPressureBean.setLowPressure(dialogData.getLowBp());
                    bloodPressureBean.setIsManual(1);
                    bloodPressureBean.setUploaded(0);
                    long time = System.currentTimeMillis();
                    bloodPressureBean.setDate(DateUtil.getDate(time));
                    bloodPressureBean.setTime(time);
                    CSDaoManager.getInstance().getBloodPressureDao().save(bloodPressureBean);
                    // 同步到新的数据库
                    AppDatabase.getInstance().getBloodPressureDao().insert(new BloodPressureEntity[]{EntityBridge.convertBloodPressure(bloodPressureBean)});
                }
            });
        }
        // The content text is rebuilt on every call with the new high/low pair inserted.
        String content = Utils.replaceString(getString(R.string.app_test_bp), bpData.getHighBp() + "/" + bpData.getLowBp());
        dialog.setContent(content);

        // A dialog already showing just gets its content updated, and nothing is shown while the
        // activity is finishing.
        if (!this.isFinishing() && !dialog.isShowing()) dialog.show();
    }

    /**
     * Does nothing when the dialog was never built or is already hidden.
     */
    private void dismissConfirmDialog() {
        if (dialog != null && dialog.isShowing()) dialog.dismiss();
    }

    /**
     * Holds the activity through a WeakReference so that queued messages do not keep a destroyed
     * screen reachable. Message 1 carries a packet for dearBp, and message 2 fails the test and
     * stops the device.
     */
    private static class MyHander extends Handler {
        private WeakReference<BpTestActivity> reference;

        public MyHander(BpTestActivity activity) {
            reference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            BpTestActivity activity = reference.get();
            // The message is dropped once the activity has been collected.
            if (activity == null) return;
            switch (msg.what) {
                case 1:
                    activity.dearBp((BpTest) msg.obj);
                    break;
                case 2:
                    activity.testFailed();
                    activity.stopTest();
                    break;
            }
        }
    }

    /**
     * 读取高低压值
     */
    private void readPrivateBp() {
        // A zero high or low counts as unset and keeps the previous value; errors are ignored. So
        // a reply of high 135 and low 0 gives 135 and leaves low at 80.
        CSSDKManager.getFunctionManager().readPrivateBp(new JWValueCallback<PrivateBpSetting>() {
            @Override
            public void onSuccess(PrivateBpSetting data) {
                if (data != null) {
                    int high = data.getHigh();
                    int low = data.getLow();
                    if (high != 0) {
                        BpTestActivity.this.high = high;
                    }
                    if (low != 0) {
                        BpTestActivity.this.low = low;
                    }
                }
            }

            @Override
            public void onError(int errorCode, String msg) {

            }
        });
    }

}

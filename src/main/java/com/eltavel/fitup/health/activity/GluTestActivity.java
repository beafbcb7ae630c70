/*
 * Runs one blood glucose measurement on a connected wearable and shows its progress and result. A
 * click on the test button passes connection, sync and, for one service type, device-status
 * checks, then a battery check, before startTest asks the SDK to measure. SDK callbacks then move
 * the screen into one of four end states: result (dearBp), failure (testFailed), interruption
 * (testDis) or user cancel (testFailed2). The fields testFlag, signMode, lastData and testPro are
 * shared by these methods and decide which late callbacks may still change the screen. A finished
 * result is offered in a save dialog that writes it to two stores, and the share button passes
 * lastData's value on to GluTestShareActivity.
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
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eltavel.fitup.R;
import com.eltavel.fitup.common.BaseActivity;
import com.eltavel.fitup.common.MyApplication;
import com.eltavel.fitup.device.model.Devices;
import com.eltavel.fitup.deviceopt.DeviceDataManager;
import com.eltavel.fitup.deviceopt.v2.CSSDKManager;
import com.eltavel.fitup.deviceopt.v2.entity.CSMeasureCallback;
import com.eltavel.fitup.deviceopt.v2.moudle.data.CSDaoManager;
import com.eltavel.fitup.health.db.v2.AppDatabase;
import com.eltavel.fitup.health.db.v2.entity.BloodGlucoseEntity;
import com.eltavel.fitup.health.db.v2.utils.EntityBridge;
import com.eltavel.fitup.health.model.BloodSugarBean;
import com.eltavel.fitup.utils.FloatUtil;
import com.eltavel.fitup.utils.Logger;
import com.eltavel.fitup.utils.ScreenUtil;
import com.eltavel.fitup.utils.SpUtil;
import com.eltavel.fitup.utils.Utils;
import com.eltavel.fitup.v2.utils.BatteryUtils;
import com.eltavel.fitup.widget.CircleView;
import com.eltavel.fitup.widget.ConfirmDialog2;
import com.evmero.protocol.model.enums.EFunctionStatus;
import com.wind.me.xskinloader.SkinManager;
import com.renrilin.ukprotocollibary.applicationlayer.ApplicationLayerReadHealthPacket;
import com.renrilin.ukprotocollibary.v2.JWCallback;
import com.renrilin.ukprotocollibary.v2.JWValueCallback;

import java.lang.ref.WeakReference;

public class GluTestActivity extends BaseActivity implements View.OnClickListener {
    private final String tag = "BpTestActivity";

    private ImageButton ib_back;
    private ImageButton ib_share;

    private Button btn_test;

    private RelativeLayout rl_test_mode;
    private RadioGroup rg_bp_mode;
    private RadioButton rb_normal_mode;
    private RadioButton rb_private_mode;
    private ImageButton ib_bp_set;
    private CircleView cv_test;
    private RelativeLayout rl_test_percent;
    private TextView tv_bp_percent;
    private TextView tv_percent_unit;
    private RelativeLayout rl_test_result;
    private TextView tv_bp_value;
    private TextView tv_bp_status;
    private TextView tv_test_status;
    private TextView tv_test_tip;

    /**
     * Selects the private or normal mode tab. It only changes through the two radio buttons, and
     * only while no test is running.
     */
    private boolean signMode;

    /**
     * True from startTest until one of the end-state methods clears it. SDK callbacks check it so
     * that a result or event arriving after a cancel or failure leaves the screen alone.
     */
    private boolean testFlag;
    /**
     * Result of the latest completed measurement. testBp resets it to null, and share and save
     * both read it.
     */
    private BloodSugarBean lastData;
    /**
     * Last countdown progress reported by the SDK. onMeasureCanceled and testDis use it to tell a
     * late cancel from an early one.
     */
    private int testPro = 0;

    /**
     * Created in initData. Message 9 carries a delayed interruption check.
     */
    private Handler handler;
    private ConfirmDialog2 dialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_glu_test);
        SkinManager.get().setWindowStatusBarColor(getWindow(), R.color.nor_cl_bp_status_bar);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        initView();
        initData();
        addListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * A measurement still running when the screen closes is stopped on the device, so it does not
     * keep measuring with no screen to report to.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (testFlag) {
            stopTest();
        }
    }

    /**
     * Holds the activity weakly so a delayed message does not keep a destroyed screen alive; a
     * message that arrives after the activity is collected is dropped.
     */
    private static class MyHander extends Handler {
        private WeakReference<GluTestActivity> reference;

        public MyHander(GluTestActivity activity) {
            reference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            GluTestActivity activity = reference.get();
            if (activity == null) {
                return;
            }
            // What 1 dispatches to the result handler with a BloodSugarBean payload; what 9 runs
            // the interruption check after the delay set in onMeasureCanceled.
            switch (msg.what) {
                case 1:
                    activity.dearBp((BloodSugarBean) msg.obj);
                    break;
                case 9:
                    activity.testDis();
                    break;
            }
        }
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
        rl_test_result = (RelativeLayout) findViewById(R.id.rl_test_result);
        tv_bp_value = (TextView) findViewById(R.id.tv_bp_value);
        tv_bp_status = (TextView) findViewById(R.id.tv_bp_status);
        tv_test_status = (TextView) findViewById(R.id.tv_test_status);
        tv_test_tip = (TextView) findViewById(R.id.tv_test_tip);

        // Devices without a screen get a different tip text. The device info is null-checked first
        // because no device may be bound yet.
        if (CSSDKManager.getInstance().getCurDeviceInfo() != null && CSSDKManager.getInstance().getCurDeviceInfo().isNoScreenDevice()) {
            Logger.d(tag, "眼镜屏蔽屏幕提示");
            tv_test_tip.setText(getResources().getString(R.string.app_test_text2_hide_screen));
        } else {
            tv_test_tip.setText(getResources().getString(R.string.app_test_text2));
        }
    }

    private void initData() {
        handler = new MyHander(this);

        // The dp sizes are diameters and are halved into radii: 250 dp gives a maximum radius of
        // 125 dp, converted to pixels.
        cv_test.setMinRadius(ScreenUtil.dip2px(GluTestActivity.this, 182.3f) / 2.0f);
        cv_test.setMaxRadius(ScreenUtil.dip2px(GluTestActivity.this, 250f) / 2.0f);
        // At creation both flags still hold their default false, so this selects normal mode,
        // hides the settings button and labels the button "begin".
        if (signMode) {
            rg_bp_mode.check(R.id.rb_private_mode);
            ib_bp_set.setVisibility(View.VISIBLE);
        } else {
            rg_bp_mode.check(R.id.rb_normal_mode);
            ib_bp_set.setVisibility(View.INVISIBLE);
        }
        rl_test_percent.setVisibility(View.VISIBLE);
        rl_test_result.setVisibility(View.INVISIBLE);
        if (testFlag) {
            btn_test.setText(getString(R.string.app_cancel));
        } else {
            btn_test.setText(getString(R.string.app_begin));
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
        // Every id registered in addListener has a branch; other views never reach this method.
        switch (v.getId()) {
            case R.id.ib_back:
                finish();
                break;
            case R.id.ib_share:
                // Sharing is blocked while measuring and when no result exists, so lastData is
                // non-null by the time it is read below.
                if (testFlag) {
                    showWarningToast(getString(R.string.app_stop_measure_first));
                    return;
                }
                if (lastData == null) {
                    showWarningToast(getString(R.string.app_blood_sugar5));
                    return;
                }
                Intent intent = new Intent();
                intent.setClass(GluTestActivity.this, GluTestShareActivity.class);
                intent.putExtra("bpValue", "" + lastData.getGluValue());
                startActivity(intent);
                break;
            // Checks run in order: device connected, then not syncing, then the connect service.
            // Only when the stored service name equals "service is UK" and device state sync is
            // supported does a start go through getHealth first; every other connected,
            // non-syncing case starts with testBp directly. In every branch a click during a test
            // cancels it instead of starting one.
            case R.id.btn_test:
                tv_test_status.setVisibility(View.INVISIBLE);
                tv_bp_value.setText("");
                Devices devices = ((MyApplication) getApplication()).getMyDevices();
                String serviceName = SpUtil.getConnectService(this, devices.getName(), devices.getMac());
                if (devices.isConnect()) {
                    if (!DeviceDataManager.getInstance().isSyncData()) {
                        if (serviceName.equals("service is UK")) {
                            if (DeviceDataManager.getInstance().getFunctionDeviceSupportData().getDeviceStateSync() == EFunctionStatus.SUPPORT) {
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
                        // A sync in progress cancels any running test, because the measurement
                        // cannot run alongside it.
                        showWarningToast(getResources().getString(R.string.app_is_sync));
                        if (testFlag) {
                            cancelTest();
                        }
                        testFlag = false;
                    }
                } else {
                    // If the connection has dropped, only the screen is reset; no stop command is
                    // sent.
                    showWarningToast(getResources().getString(R.string.app_device_unconnect));
                    if (testFlag) {
                        testFailed2();
                    }
                    testFlag = false;
                }
                break;
            case R.id.rb_normal_mode:
                // While testing, the user's click on the tab is undone by re-checking the tab that
                // matches signMode, so the mode never changes mid-measurement.
                if (testFlag) {
                    if (signMode) {
                        rg_bp_mode.check(R.id.rb_private_mode);
                    } else {
                        rg_bp_mode.check(R.id.rb_normal_mode);
                    }
                    showWarningToast(getString(R.string.app_cant_change_mode));
                    return;
                }
                // Only acts on a real switch. Repeating the click on the current tab does nothing,
                // so the skin colours are set once per change.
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
     * Reads the device's health packet before measuring. If the SDK reports no connection, the
     * click is silently ignored.
     */
    private void getHealth() {
        if (CSSDKManager.getInstance().isConnected()) {
            CSSDKManager.getFunctionManager().readHealth(new JWValueCallback<ApplicationLayerReadHealthPacket>() {
                @Override
                public void onSuccess(ApplicationLayerReadHealthPacket data) {
                    Logger.d("BloodSugar", "onReadHealthData---" + data.toString());

                    // A device already busy with another health task is reported as busy, and no
                    // measurement starts.
                    if (Utils.checkHealthStatus(data)) {
                        showWarningToast(getResources().getString(R.string.app_device_busy));
                        return;
                    }

                    // On low power no test starts. A battery read is sent so that the stored power
                    // state can update, and its result is ignored here.
                    if (DeviceDataManager.getInstance().isLowPower()) {
                        showWarningToast(getResources().getString(R.string.app_uk_low_power_des));
                        //刷新电量
                        CSSDKManager.getSettingsManager().readBattery(new JWValueCallback<Integer>() {
                            @Override
                            public void onSuccess(Integer data) {
                            }

                            @Override
                            public void onError(int code, String msg) {
                            }
                        });
                    } else {
                        testBp();
                    }
                }

                // A failed health read is shown with the same busy warning as a busy device.
                @Override
                public void onError(int code, String msg) {
                    showWarningToast(getResources().getString(R.string.app_device_busy));
                }
            });
        }
    }

    /**
     * Clears the previous result, progress and status text before any checks. A refused start
     * therefore still leaves the old result cleared.
     */
    private void testBp() {
        lastData = null;
        testPro = 0;
        tv_bp_status.setText("");

        if (CSSDKManager.getInstance().isConnected()) {
            // This guard stops a second measurement from starting while testFlag is still true.
            if (testFlag) {
                showWarningToast(getString(R.string.app_testing));
            } else {
                checkBattery();
            }
        } else {
            showWarningToast(getString(R.string.app_device_unconnect));
        }
    }

    /**
     * Measurement starts only if BatteryUtils reports success; otherwise its error message is
     * shown as a toast.
     */
    private void checkBattery() {
        BatteryUtils.checkBattery(this, new JWCallback() {
            @Override
            public void onSuccess() {
                startTest();
            }

            @Override
            public void onError(int code, String msg) {
                showWarningToast(msg);
            }
        });
    }

    /**
     * Both the percent and result layouts are shown during a test. testFlag is set before the SDK
     * call so that the first countdown callback is accepted.
     */
    private void startTest() {
        cv_test.start();
        rl_test_percent.setVisibility(View.VISIBLE);
        rl_test_result.setVisibility(View.VISIBLE);
        tv_test_status.setText(getResources().getString(R.string.app_testing));
        tv_test_status.setVisibility(View.VISIBLE);
        tv_test_tip.setVisibility(View.VISIBLE);
        tv_bp_value.setText("");
        btn_test.setText(getString(R.string.app_cancel));
        testFlag = true;
        CSSDKManager.getFunctionManager().startBloodSugarMeasure(new CSMeasureCallback<BloodSugarBean>() {
            @Override
            public void onMeasureCountdown(int progress, int total) {
                // Progress is shown only while no result exists, so a countdown tick arriving
                // after completion does not overwrite the displayed value.
                if (testFlag) {
                    testPro = progress;
                    if (lastData == null) {
                        tv_percent_unit.setVisibility(View.VISIBLE);
                        tv_bp_percent.setText(testPro + "");
                    }
                }
            }

            @Override
            public void onMeasureCompleted(BloodSugarBean bloodSugarBean) {
                dearBp(bloodSugarBean);
            }

            @Override
            public void onMeasureFailed() {
                if (testFlag) {
                    testFailed();
                }
            }

            @Override
            public void onMeasureCanceled() {
                // A cancel is treated as an interruption only while the test is still marked
                // running. Above 95% progress the check waits 2 s for a possible late result: with
                // progress 97, message 9 runs testDis after 2000 ms, and if dearBp has set
                // lastData by then, nothing changes.
                if (testFlag) {
                    if (testPro > 95) {
                        handler.sendEmptyMessageDelayed(9, 2 * 1000);
                    } else {
                        if (lastData == null) {
                            testDis();
                        } else {
                            Logger.d(tag, "onTestDis lastData != null");
                        }
                    }
                }
            }
        });
    }

    //终止测试
    private void testFailed2() {
        // Resets the ring, percent and labels to the idle state and clears testFlag; the caller
        // decides whether a stop command is sent.
        cv_test.stop();
        tv_percent_unit.setVisibility(View.GONE);
        tv_bp_percent.setText(getString(R.string.app_bp_default_value));
        rl_test_percent.setVisibility(View.VISIBLE);
        rl_test_result.setVisibility(View.INVISIBLE);
        tv_test_status.setVisibility(View.INVISIBLE);
        tv_test_tip.setVisibility(View.INVISIBLE);
        btn_test.setText(getString(R.string.app_begin));
        testFlag = false;
    }

    //完成测试---测试完成
    private void dearBp(BloodSugarBean data) {
        // Stored before any UI work so that the save button and share read this result.
        lastData = data;
        cv_test.stop();
        tv_percent_unit.setVisibility(View.GONE);
        tv_bp_percent.setText(getString(R.string.app_bp_default_value));
        rl_test_percent.setVisibility(View.INVISIBLE);
        rl_test_result.setVisibility(View.VISIBLE);

        // The stored value is in the first unit. The other unit multiplies it by 18 and formats it
        // with parser1Round, so 5.5 becomes 99.0.
        boolean is1Unit = Utils.checkGluUnit(SpUtil.getGluUnit(this));
        if (is1Unit) {
            tv_bp_value.setText(data.getGluValue() + "");
            tv_bp_status.setText(getString(R.string.app_blood_sugar_unit));
        } else {
            tv_bp_value.setText(FloatUtil.parser1Round(data.getGluValue() * 18) + "");
            tv_bp_status.setText(getString(R.string.app_blood_sugar_unit1));
        }
        tv_test_status.setText(getString(R.string.app_ecg_test_finish));
        tv_test_status.setVisibility(View.VISIBLE);
        tv_test_tip.setVisibility(View.INVISIBLE);
        btn_test.setText(getString(R.string.app_re_test));
        // The device is told to stop after the result arrives, and testFlag is cleared, so later
        // callbacks from this run are ignored.
        stopTest();
        testFlag = false;

        showDialog(lastData);
    }

    //测试失败
    private void testFailed() {
        // Unlike the interruption path, this leaves the tip text visible and labels the button
        // "re-test".
        cv_test.stop();
        tv_percent_unit.setVisibility(View.GONE);
        tv_bp_percent.setText(getString(R.string.app_bp_default_value));
        rl_test_percent.setVisibility(View.VISIBLE);
        rl_test_result.setVisibility(View.INVISIBLE);
        tv_test_status.setText(getString(R.string.app_test_fail));
        tv_test_status.setVisibility(View.VISIBLE);
        btn_test.setText(getString(R.string.app_re_test));
        testFlag = false;
    }

    //终止---测试中断
    private void testDis() {
        // Skipped when a result already exists or progress reached 100, so a delayed message 9
        // cannot overwrite a completed measurement with the interrupted state.
        if (lastData == null && testPro != 100) {
            cv_test.stop();
            tv_percent_unit.setVisibility(View.GONE);
            tv_bp_percent.setText(getString(R.string.app_bp_default_value));
            rl_test_percent.setVisibility(View.VISIBLE);
            rl_test_result.setVisibility(View.INVISIBLE);
            tv_test_status.setText(getString(R.string.app_test_text3));
            tv_test_status.setVisibility(View.VISIBLE);
            tv_test_tip.setVisibility(View.INVISIBLE);
            btn_test.setText(getString(R.string.app_restart_timer));
            testFlag = false;
        }
    }

    //停止测试
    private void stopTest() {
        // Stop is fire-and-forget: success and error are both ignored, and callers update the
        // screen without waiting for a reply.
        CSSDKManager.getFunctionManager().stopBloodSugarMeasure(new JWCallback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(int code, String msg) {
            }
        });
    }

    //取消测试
    private void cancelTest() {
        // The stop command is sent and the screen is reset right away, before any reply. The flag
        // cleared in testFailed2 makes later measure callbacks for this run do nothing.
        stopTest();
        testFailed2();
    }

    private void showDialog(final BloodSugarBean data) {
        // The dialog and its button listeners are built once and reused; only the content text is
        // refreshed each time, and the save button reads the current result from lastData.
        if (dialog == null) {
            dialog = new ConfirmDialog2(this);
            dialog.setNegativeOpt(getString(R.string.app_dont_save), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissConfirmDialog();
                }
            });
            dialog.setActiveOpt(getString(R.string.app_save), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissConfirmDialog();
                    //保存血糖数据
                    CSDaoManager.getInstance().getBloodSugarDao().saveBloodSugar(lastData);
                    //同步血糖到新数据库
                    AppDatabase.getInstance().getBloodGlucoseDao().insert(new BloodGlucoseEntity[]{EntityBridge.convertBloodGlucose(lastData)});
                }
            });
        }
        // Builds the message from a template string via Utils.replaceString. In the first unit the
        // raw value is also passed through parser1Round, unlike dearBp, which shows it
        // unformatted.
        String content = getString(R.string.app_blood_sugar6);
        boolean is1Unit = Utils.checkGluUnit(SpUtil.getGluUnit(this));
        String unit = getResources().getString(is1Unit ? R.string.app_blood_sugar_unit : R.string.app_blood_sugar_unit1);
        content = Utils.replaceString(content, FloatUtil.parser1Round(is1Unit ? data.getGluValue() : data.getGluValue() * 18) + unit);
        dialog.setContent(content);
        // Not shown once the activity is finishing, which prevents showing a dialog on a closing
        // window; a dialog already open just gets its text updated.
        if ((!isFinishing() && !dialog.isShowing())) {
            dialog.show();
        }
    }

    private void dismissConfirmDialog() {
        // Safe to call when the dialog was never built or is already closed; both buttons call it
        // before acting.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}

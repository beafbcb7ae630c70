/*
 * Runs a single pressure measurement on the connected device and shows its progress, result or
 * failure on one screen. onCreate looks up the views, sets up the initial state and wires the
 * listeners. Pressing the test button checks the connection, sync state and battery before
 * startTest registers a callback with the device SDK. That callback leads to dearBp on a positive
 * reading or testFailed otherwise, and cancelTest ends a running test early. The flags testFlag
 * and signMode and the field lastData are shared by all these paths and decide what the buttons
 * may do.
 */
package com.eltavel.fitup.health.activity;

import android.content.Intent;
import android.os.Bundle;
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
import com.eltavel.fitup.deviceopt.DeviceDataManager;
import com.eltavel.fitup.deviceopt.v2.CSSDKManager;
import com.eltavel.fitup.deviceopt.v2.entity.CSMeasureCallback;
import com.eltavel.fitup.health.db.v2.AppDatabase;
import com.eltavel.fitup.health.db.v2.entity.PressureEntity;
import com.eltavel.fitup.utils.Logger;
import com.eltavel.fitup.utils.ScreenUtil;
import com.eltavel.fitup.utils.Utils;
import com.eltavel.fitup.v2.utils.BatteryUtils;
import com.eltavel.fitup.widget.CircleView;
import com.eltavel.fitup.widget.ConfirmDialog2;
import com.wind.me.xskinloader.SkinManager;
import com.renrilin.ukprotocollibary.v2.JWCallback;

/**
 * 压力
 */
public class PressureTestActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Log tag used in initView and in the save dialog's insert log.
     */
    private final String tag = "PressureTestActivity";

    private ImageButton ib_back, ib_share;

    private Button btn_test;

    private RelativeLayout rl_test_mode;

    private RadioGroup rg_bp_mode;

    private RadioButton rb_normal_mode, rb_private_mode;

    private ImageButton ib_bp_set;

    private CircleView cv_test;

    private RelativeLayout rl_test_percent;

    private TextView tv_bp_percent, tv_percent_unit;

    private RelativeLayout rl_test_result;

    private TextView tv_bp_value, tv_bp_status, tv_test_status, tv_test_tip;

    /**
     * signMode picks the checked radio button and whether ib_bp_set is shown. testFlag is true
     * from startTest until a result, a failure or a cancel, and it blocks mode changes and sharing
     * and triggers the stop in onDestroy.
     */
    private boolean signMode, testFlag;

    private ConfirmDialog2 dialog;
    /**
     * The reading the dialog's save button inserts, replaced on every showDialog call.
     */
    private PressureEntity dialogData;

    private int testPro = 0;

    /**
     * Latest successful reading, set only by dearBp and cleared by startTest; sharing refuses
     * while it is null.
     */
    private PressureEntity lastData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pressure_test);
        SkinManager.get().setWindowStatusBarColor(getWindow(), R.color.nor_cl_bp_status_bar);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // initView must run first, because initData and addListener both use the views it looks
        // up.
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

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Sends the device a stop request for a measurement still running; the views are not reset
        // since the activity is going away.
        if (testFlag) {
            stopTest();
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

        // With no current device info this falls through to the default tip text.
        if (CSSDKManager.getInstance().getCurDeviceInfo() != null && CSSDKManager.getInstance().getCurDeviceInfo().isNoScreenDevice()) {
            Logger.d(tag, "眼镜屏蔽屏幕提示");
            tv_test_tip.setText(getResources().getString(R.string.app_test_text2_hide_screen));
        } else {
            tv_test_tip.setText(getResources().getString(R.string.app_test_text2));
        }

    }

    private void initData() {
        // The circle's radii are half of the 182.3dp and 250dp diameters after conversion to
        // pixels.
        cv_test.setMinRadius(ScreenUtil.dip2px(this, 182.3f) / 2.0f);
        cv_test.setMaxRadius(ScreenUtil.dip2px(this, 250f) / 2.0f);

        // Both flags are still false on first creation, so normal mode is checked, ib_bp_set is
        // hidden and the button reads begin.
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

        // Each radio button uses a click listener rather than a group change listener, so onClick
        // can put the check back while a test runs.
        rb_private_mode.setOnClickListener(this);
        rb_normal_mode.setOnClickListener(this);
        ib_bp_set.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ib_back:
                finish();
                break;
            case R.id.ib_share:
                // Sharing needs an idle screen and a finished reading; either check failing shows
                // a toast and opens nothing.
                if (testFlag) {
                    showWarningToast(getString(R.string.app_stop_measure_first));
                    return;
                }
                if (lastData == null) {
                    showWarningToast(getString(R.string.app_pressure_share_no_data));
                    return;
                }
                Intent intent = new Intent();
                intent.setClass(this, GluTestShareActivity.class);
                // The reading is passed as a string, e.g. value 35 becomes "35".
                intent.putExtra("bpValue", "" + lastData.value);
                intent.putExtra("hideUnit", true);
                startActivity(intent);
                break;
            case R.id.btn_test:
                tv_test_status.setVisibility(View.INVISIBLE);
                tv_bp_value.setText("");
                // Connection and sync checks run before the start/cancel toggle, so no start
                // reaches the device while it is offline or syncing; a running test is reset.
                if (!CSSDKManager.getInstance().isConnected()) {
                    showWarningToast(getResources().getString(R.string.app_device_unconnect));
                    if (testFlag) {
                        // Offline, only the views are reset through testFailed2 and no stop
                        // request is sent, unlike the sync branch below, which goes through
                        // cancelTest.
                        testFailed2();
                    }
                    testFlag = false;
                    return;
                }
                if (DeviceDataManager.getInstance().isSyncData()) {
                    showWarningToast(getResources().getString(R.string.app_is_sync));
                    if (testFlag) {
                        cancelTest();
                    }
                    testFlag = false;
                    return;
                }
                if (testFlag) {
                    cancelTest();
                } else {
                    // A start is not immediate: checkBattery calls startTest only if the battery
                    // check succeeds.
                    checkBattery();
                }
                break;
            case R.id.rb_normal_mode:
                // A click while testing may already have moved the check, so the button matching
                // signMode is checked again and a toast explains why.
                if (testFlag) {
                    if (signMode) {
                        rg_bp_mode.check(R.id.rb_private_mode);
                    } else {
                        rg_bp_mode.check(R.id.rb_normal_mode);
                    }
                    showWarningToast(getString(R.string.app_cant_change_mode));
                    return;
                }
                // Colors and visibility change only when the mode actually flips; clicking the
                // button already selected does nothing.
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

    private void checkBattery() {
        // On error the description is shown as a toast and no test starts, so testFlag stays
        // false.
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

    private void startTest() {
        // Clearing lastData stops the previous reading from being shared once a new test begins.
        lastData = null;
        testPro = 0;
        tv_bp_status.setText("");
        cv_test.start();
        rl_test_percent.setVisibility(View.VISIBLE);
        rl_test_result.setVisibility(View.VISIBLE);
        tv_test_status.setText(getResources().getString(R.string.app_testing));
        tv_test_status.setVisibility(View.VISIBLE);
        tv_test_tip.setVisibility(View.VISIBLE);
        tv_bp_value.setText("");
        btn_test.setText(getString(R.string.app_cancel));
        // Setting testFlag here makes the button's next press cancel the test and locks the mode
        // buttons.
        testFlag = true;
        CSSDKManager.getFunctionManager().startPressureMeasure(new CSMeasureCallback<PressureEntity>() {
            @Override
            public void onMeasureCompleted(PressureEntity bloodPresureEntry) {
                // A null result changes nothing, so the screen stays in its testing state with
                // testFlag still true.
                if (bloodPresureEntry == null) {
                    return;
                }
                Logger.i("SSSS", "data = " + bloodPresureEntry.value);
                // A reading of zero or less counts as a failure: 0 goes to testFailed, while 35
                // goes to dearBp and is shown as "35".
                if (bloodPresureEntry.value <= 0) {
                    testFailed();
                } else {
                    dearBp(bloodPresureEntry);
                }
            }

            @Override
            public void onMeasureCanceled() {
            }

            @Override
            public void onMeasureCountdown(int progress, int total) {
                tv_percent_unit.setVisibility(View.VISIBLE);
                // total is not used. For example, progress 42 shows 42 and progress 100 shows 99.
                tv_bp_percent.setText(String.valueOf(Math.min(progress, 99))); // 最大显示99
            }

            @Override
            public void onMeasureFailed() {
                testFailed();
            }
        });
    }

    /**
     * Returns the screen to idle with the begin label and no failure message. It is used by the
     * cancel and disconnect paths.
     */
    private void testFailed2() {
        tv_percent_unit.setVisibility(View.GONE);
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
     * Success path: it keeps the reading for sharing, swaps the percent panel for the result
     * panel, sends the device a stop request and then clears testFlag.
     */
    private void dearBp(PressureEntity result) {
        lastData = result;
        cv_test.stop();
        tv_bp_percent.setText(getString(R.string.app_bp_default_value));
        rl_test_percent.setVisibility(View.INVISIBLE);
        rl_test_result.setVisibility(View.VISIBLE);
        tv_bp_value.setText("" + result.value);
        tv_bp_status.setText("");
        tv_test_status.setText(getString(R.string.app_ecg_test_finish));
        tv_test_status.setVisibility(View.VISIBLE);
        tv_test_tip.setVisibility(View.INVISIBLE);
        btn_test.setText(getString(R.string.app_re_test));
        stopTest();
        testFlag = false;
    }

    /**
     * Shows the failure text and the re-test label and clears testFlag, but leaves the tip's
     * visibility as it is and sends no stop request.
     */
    private void testFailed() {
        tv_percent_unit.setVisibility(View.GONE);
        cv_test.stop();
        tv_bp_percent.setText(getString(R.string.app_bp_default_value));
        rl_test_percent.setVisibility(View.VISIBLE);
        rl_test_result.setVisibility(View.INVISIBLE);
        tv_test_status.setText(getString(R.string.app_test_fail));
        tv_test_status.setVisibility(View.VISIBLE);
        btn_test.setText(getString(R.string.app_re_test));
        testFlag = false;
    }

    private void stopTest() {
        // Both callbacks are empty, so the request's outcome is ignored and callers reset the
        // views whatever happens.
        CSSDKManager.getFunctionManager().stopPressureMeasure(new JWCallback() {
            @Override
            public void onSuccess() {

            }
            @Override
            public void onError(int code, String desc) {

            }
        });
    }

    private void cancelTest() {
        // A cancel sends the stop request and then resets the screen to idle.
        stopTest();
        testFailed2();
    }

    /**
     * The dialog is created once and reused. Later calls only replace its text and the reading
     * that the save button stores before showing it again.
     */
    private void showDialog(final PressureEntity pressureEntity) {
        // Assigned before the null check, so the save listener, which is created only once, always
        // reads the latest reading.
        dialogData = pressureEntity;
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
                    Logger.i(tag, "getPressureDao = " + dialogData.toString());
                    // Stores the reading as a one-element array through the pressure DAO.
                    AppDatabase.getInstance().getPressureDao().insert(new PressureEntity[]{dialogData});
                }
            });
        }
        // Fills the reading's value into the save-tip template.
        String content = Utils.replaceString(getString(R.string.app_pressure_save_tips), String.valueOf(pressureEntity.value));
        dialog.setContent(content);
        // Showing is skipped while finishing or already visible; if it is already visible, the new
        // content still replaces the old.
        if (!isFinishing() && (!dialog.isShowing())) {
            dialog.show();
        }
    }

    private void dismissConfirmDialog() {
        // The null check covers a dismiss called before the dialog has ever been created.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}

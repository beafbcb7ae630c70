/*
 * Runs a fatigue measurement on the connected wearable and shows the result on screen. A tap on
 * the start button begins detection through VPOperateManager, but only when MyApplication reports
 * a connected device. The detection callback reports progress, and at 100 percent it turns the
 * device's level into a displayed score and offers a dialog that can save it through FatigueDao.
 * The testFlag field is shared by the button, the detection callback, the disconnect listener and
 * onDestroy: while it is true the button cancels the test, and leaving the screen stops detection.
 * The connection listener is registered in onResume and removed in onPause.
 */
package com.eltavel.fitup.device.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.eltavel.fitup.R;
import com.eltavel.fitup.common.BaseActivity;
import com.eltavel.fitup.common.MyApplication;
import com.eltavel.fitup.device.dao.FatigueDao;
import com.eltavel.fitup.device.model.Devices;
import com.eltavel.fitup.device.model.FatigueBean;
import com.eltavel.fitup.deviceopt.DeviceDataManager;
import com.eltavel.fitup.deviceopt.model.DeviceFunction;
import com.eltavel.fitup.deviceopt.v2.CSSDKListener;
import com.eltavel.fitup.deviceopt.v2.CSSDKManager;
import com.eltavel.fitup.deviceopt.v2.entity.CSDeviceInfo;
import com.eltavel.fitup.utils.DateUtil;
import com.eltavel.fitup.utils.Logger;
import com.eltavel.fitup.utils.Utils;
import com.eltavel.fitup.widget.CircleView;
import com.eltavel.fitup.widget.ConfirmDialog2;
import com.evmero.protocol.VPOperateManager;
import com.evmero.protocol.listener.base.IBleWriteResponse;
import com.evmero.protocol.listener.data.IFatigueDataListener;
import com.evmero.protocol.model.datas.FatigueData;
import com.evmero.protocol.model.enums.EDeviceStatus;
import com.wind.me.xskinloader.SkinManager;

import java.util.Random;

/**
 * 疲劳测试
 */
public class FatigueTestActivity extends BaseActivity implements View.OnClickListener,IBleWriteResponse {

    private final String tag = "FatigueTestActivity";
    private ImageButton ib_back;
    private ImageButton ib_fatigu_list;
    private CircleView cv_fatigue;
    private TextView tv_fatigue_value;
    private TextView tv_test_status;
    private TextView tv_fatigue_test_des;
    private Button btn_start_test;
    /**
     * True while a detection is running. It is set in testFatigue and cleared on completion, on
     * any device state other than FREE, on cancel and on disconnect, so the same button switches
     * between starting and giving up.
     */
    private boolean testFlag;
    /**
     * Score shown for the last completed test. It is reset to 0 at each start and set from
     * getRandom when a valid result arrives.
     */
    private int value;
    private ConfirmDialog2 dialog;
    private FatigueDao fDao;
    /**
     * Kept in a field so that onPause removes the same instance that onResume registered with
     * CSSDKManager.
     */
    private CSSDKListener listener;
    //当前对话框对应的测试结果
    private FatigueBean saveBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fatigu_test);
        SkinManager.get().setWindowStatusBarColor(getWindow(), R.color.nor_cl_fatigue_status_bar);
        // Keeps the display awake for the whole measurement.
        getWindow().addFlags(
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        initView();
        initData();
        addListener();
    }

    /**
     * Write responses for the start and stop commands arrive here and are ignored; results come
     * only through IFatigueDataListener.
     */
    @Override
    public void onResponse(int code) {

    }

    private void initView() {
        ib_back = findViewById(R.id.ib_back);
        ib_fatigu_list = findViewById(R.id.ib_fatigu_list);
        cv_fatigue = findViewById(R.id.cv_fatigue);
        tv_fatigue_value = findViewById(R.id.tv_fatigue_value);
        tv_test_status = findViewById(R.id.tv_test_status);
        tv_fatigue_test_des = findViewById(R.id.tv_fatigue_test_des);
        btn_start_test = findViewById(R.id.btn_start_test);
    }

    private void initData() {
        // Both status lines stay hidden until a test starts or finishes.
        tv_test_status.setVisibility(View.INVISIBLE);
        tv_fatigue_test_des.setVisibility(View.INVISIBLE);
    }

    private void addConnectStatusListener() {
        Devices devices = ((MyApplication) getApplication()).getMyDevices();
        // When no connected device exists at resume, no new listener is registered for this visit.
        if (devices == null || !devices.isConnect()){
            return;
        }
        listener = new CSSDKListener() {
            @Override
            public void onConnecting(String mac) {

            }

            @Override
            public void onConnectSuccess(CSDeviceInfo deviceInfo, DeviceFunction functionInfo) {

            }

            @Override
            public void onConnectFailed(String mac, int errorCode, String errorMessage) {
                // A failed connection ends any running test on screen and returns the screen to
                // its idle state; no stop command is sent because the link is gone.
                DeviceDataManager.getInstance().clearDeviceData();
                testFlag = false;
                tv_fatigue_value.setText("--");
                tv_test_status.setText("");
                cv_fatigue.stop();
                btn_start_test.setText(R.string.app_start);
                showWarningToast(getString(R.string.app_device_unconnect));
            }

            @Override
            public void onDisConnected(String mac) {
                // Same reset as onConnectFailed.
                DeviceDataManager.getInstance().clearDeviceData();
                testFlag = false;
                tv_fatigue_value.setText("--");
                tv_test_status.setText("");
                cv_fatigue.stop();
                btn_start_test.setText(R.string.app_start);
                showWarningToast(getString(R.string.app_device_unconnect));
            }
        };

        CSSDKManager.getInstance().addSDKListener(listener);
    }

    private void addListener() {
        ib_back.setOnClickListener(this);
        ib_fatigu_list.setOnClickListener(this);
        btn_start_test.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ib_back:
                finish();
                break;
            case R.id.ib_fatigu_list:
                Intent intent = new Intent();
                intent.setClass(FatigueTestActivity.this,FatigueListActivity.class);
                startActivity(intent);
                break;
            case R.id.btn_start_test:
                startFatigueTest();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The listener is added on every resume and removed on pause, so disconnect events update
        // the screen only while it is in the foreground.
        addConnectStatusListener();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (listener != null){
            CSSDKManager.getInstance().removeSDKListener(listener);
        }
    }

    @Override
    protected void onDestroy() {
        // Stops detection on the device before the screen goes away, and dismisses the dialog so
        // it is not left attached to the finishing activity.
        if (testFlag) {
            cancelFatigue();
        }
        dismissDialog();
        super.onDestroy();
    }

    //开启或停止测试
    private void startFatigueTest() {
        // A second tap while a test runs cancels it instead of starting another one.
        if (testFlag) {
            //放弃测试
            cancelFatigue();
        } else {
            //判断是否连接
            Devices devices = ((MyApplication) getApplication()).getMyDevices();
            // The connection is checked again at tap time, because it can change after the screen
            // was resumed.
            if (devices != null && devices.isConnect()){
                testFatigue();
            } else {
                showWarningToast(getString(R.string.app_device_unconnect));
            }

        }
    }

    //测试疲劳度
    private void testFatigue() {
        // The screen switches to its running state before the start command is sent.
        cv_fatigue.start();
        testFlag = true;
        btn_start_test.setText(R.string.app_give_up);
        value = 0;
        tv_fatigue_value.setText("--");
        tv_test_status.setVisibility(View.VISIBLE);
        tv_fatigue_test_des.setVisibility(View.INVISIBLE);
        // This activity is passed as the write-response handler, and the listener is called
        // repeatedly with the device state and the progress.
        VPOperateManager.getMangerInstance(getApplicationContext()).startDetectFatigue(this, new IFatigueDataListener() {
            @Override
            public void onFatigueDataListener(FatigueData fatigueData) {
                Logger.i(tag,fatigueData.toString());
                EDeviceStatus deviceState = fatigueData.getDeviceState();
                // FREE lets the measurement go on; any other state ends the test at once.
                if (deviceState == EDeviceStatus.FREE){
                    int progress = fatigueData.getProgress();
                    // At 100 percent the measurement is complete. A reported value of 0 is shown
                    // as an invalid test and no save dialog is offered.
                    if (progress >= 100) {
                        cv_fatigue.stop();
                        testFlag = false;
                        btn_start_test.setText(R.string.app_start);
                        int fatigueValue = fatigueData.getValue();
                        if (fatigueValue == 0) {
                            tv_fatigue_value.setText("--");
                            tv_test_status.setVisibility(View.VISIBLE);
                            tv_test_status.setText(R.string.app_fatigue_test_invalid);
                            tv_fatigue_test_des.setVisibility(View.INVISIBLE);
                        } else {
                            // The level is mapped to a score range; for example, level 2 gives a
                            // number from 80 to 89.
                            value = getRandom(fatigueValue);
                            tv_fatigue_value.setText(value + "");
                            tv_test_status.setVisibility(View.VISIBLE);
                            tv_test_status.setText(R.string.app_fatigue_test_finish);
                            tv_fatigue_test_des.setVisibility(View.VISIBLE);
                            FatigueBean  fatigueBean = new FatigueBean();
                            // The saved record holds today's date, the current time and the
                            // displayed score, not the raw level.
                            fatigueBean.setDate(DateUtil.getDate(DateUtil.getTodayDate()));
                            fatigueBean.setTime(DateUtil.getCurTime());
                            fatigueBean.setValue(value);
                            showDialog(fatigueBean);

                        }

                        // After completion a stop command ends detection on the device, and its
                        // callback is ignored.
                        VPOperateManager.getMangerInstance(getApplicationContext()).stopDetectFatigue(FatigueTestActivity.this, new IFatigueDataListener() {
                            @Override
                            public void onFatigueDataListener(FatigueData fatigueData) {

                            }
                        });

                    }else{
                        // For example, progress 40 shows the testing text followed by 40 between
                        // the percent prefix and suffix strings.
                        String str = getString(R.string.app_testing)+" "+getString(R.string.app_percent_pre)+progress+getString(R.string.app_percent_suf);
                        tv_test_status.setText(str);
                    }

                }else if (deviceState == EDeviceStatus.UNPASS_WEAR){
                    cv_fatigue.stop();
                    testFlag = false;
                    tv_fatigue_value.setText("--");
                    tv_test_status.setVisibility(View.INVISIBLE);
                    tv_test_status.setVisibility(View.INVISIBLE);
                    btn_start_test.setText(R.string.app_start);
                    showWarningToast(getString(R.string.app_wear_error));
                }else {
                    cv_fatigue.stop();
                    testFlag = false;
                    tv_fatigue_value.setText("--");
                    tv_test_status.setVisibility(View.INVISIBLE);
                    tv_test_status.setVisibility(View.INVISIBLE);
                    btn_start_test.setText(R.string.app_start);
                    showWarningToast(getString(R.string.app_device_do_other_detect));
                }
            }
        });
    }

    //放弃测试
    private void cancelFatigue() {
        // The stop command is sent first and the screen is reset afterwards; the stop callback is
        // ignored.
        VPOperateManager.getMangerInstance(getApplicationContext()).stopDetectFatigue(this, new IFatigueDataListener() {
            @Override
            public void onFatigueDataListener(FatigueData fatigueData) {

            }
        });
        cv_fatigue.stop();
        testFlag = false;
        tv_fatigue_value.setText("--");
        tv_test_status.setVisibility(View.INVISIBLE);
        tv_test_status.setVisibility(View.INVISIBLE);
        btn_start_test.setText(R.string.app_start);
    }

    //获取一个随机数显示
    private int getRandom(int fatigueValue) {
        // These defaults also apply to any level outside 1 to 4.
        int max = 100;
        int min = 90;

        switch (fatigueValue) {
            case 1:
                max = 100;
                min = 90;
                break;
            case 2:
                max = 90;
                min = 80;
                break;
            case 3:
                max = 80;
                min = 70;
                break;
            case 4:
                max = 70;
                min = 50;
                break;
        }
        // nextInt(max - min) returns 0 to max - min - 1, so the result runs from min to max - 1.
        // For example, level 4 gives 50 + nextInt(20), which is 50 to 69, and level 1 gives 90 to
        // 99.
        return min + new Random().nextInt(max - min);
    }

    private void showDialog(final FatigueBean fatigueBean) {
        // saveBean is replaced on every call so that the reused dialog's save button stores the
        // latest result, not the one present when the dialog was built.
        saveBean = fatigueBean;
        // The dialog and its button handlers are built once and reused for later results.
        if (dialog == null) {
            dialog = new ConfirmDialog2(this);
            dialog.setNegativeOpt(getString(R.string.app_dont_save), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Logger.i(tag,"no save");
                    dismissDialog();
                }
            });
            dialog.setActiveOpt(getString(R.string.app_save), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Logger.i(tag,"fatigueBean="+saveBean.toString());
                    // FatigueDao is created lazily on the first save.
                    if (fDao == null) {
                        fDao = new FatigueDao(FatigueTestActivity.this);
                    }
                    fDao.insert(saveBean);
                    dismissDialog();
                }
            });
        }
        String str = getString(R.string.app_fatigue_save_des1);
        // The score is substituted into the save description string through Utils.replaceString.
        str = Utils.replaceString(str, fatigueBean.getValue() + "");
        dialog.setContent(str);
        dialog.show();

    }

    private void dismissDialog() {
        // Does nothing if no dialog was ever created, as when onDestroy runs before any test
        // finishes.
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}

/*
 * Runs a live ECG measurement screen for the connected watch over one of two device paths, then
 * stores the result. Devices for which CSSDKManager reports isUKDevice go through DeviceOptManager
 * and UkOptManager, with ecgTestListener and ecgToDeviceListener, and their run is tracked by
 * ecgTestFlag. All other devices go through VPOperateManager.startDetectECG, and their run is
 * tracked by testFlag. Both paths append samples to originSings, feed them to the EcgView and
 * update the rate, QT and HRV text views. MyHandler runs delayed steps by message code, and at the
 * end a save dialog collects a note, stores an EcgData record and opens EcgInfoActivity.
 */
package com.eltavel.fitup.health.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.inuker.bluetooth.library.connect.response.BleWriteResponse;
import com.eltavel.fitup.R;
import com.eltavel.fitup.common.AppConstants;
import com.eltavel.fitup.common.BaseActivity;
import com.eltavel.fitup.common.MyApplication;
import com.eltavel.fitup.deviceopt.DeviceDataManager;
import com.eltavel.fitup.deviceopt.DeviceOptManager;
import com.eltavel.fitup.deviceopt.UkOptManager;
import com.eltavel.fitup.deviceopt.listener.EcgTestListener;
import com.eltavel.fitup.deviceopt.model.DeviceFunction;
import com.eltavel.fitup.deviceopt.model.PwdInfo;
import com.eltavel.fitup.deviceopt.v2.CSSDKListener;
import com.eltavel.fitup.deviceopt.v2.CSSDKManager;
import com.eltavel.fitup.deviceopt.v2.entity.CSDeviceInfo;
import com.eltavel.fitup.deviceopt.v2.moudle.data.CSDaoManager;
import com.eltavel.fitup.health.dao.EcgDao;
import com.eltavel.fitup.health.listener.EcgToDeviceListener;
import com.eltavel.fitup.health.model.EcgData;
import com.eltavel.fitup.health.util.DataUtils;
import com.eltavel.fitup.utils.AppInfoUtil;
import com.eltavel.fitup.utils.AppUtils;
import com.eltavel.fitup.utils.DateUtil;
import com.eltavel.fitup.utils.Logger;
import com.eltavel.fitup.utils.SpUtil;
import com.eltavel.fitup.utils.Utils;
import com.eltavel.fitup.v2.utils.BatteryUtils;
import com.eltavel.fitup.widget.ConfirmDialog;
import com.eltavel.fitup.widget.EcgView;
import com.eltavel.fitup.widget.FullDialog;
import com.eltavel.fitup.widget.TipDialog;
import com.evmero.protocol.VPOperateManager;
import com.evmero.protocol.listener.data.IECGDetectListener;
import com.evmero.protocol.model.datas.EcgDetectInfo;
import com.evmero.protocol.model.datas.EcgDetectResult;
import com.evmero.protocol.model.datas.EcgDetectState;
import com.evmero.protocol.model.datas.EcgDiagnosis;
import com.evmero.protocol.model.datas.TimeData;
import com.evmero.protocol.model.enums.EDeviceStatus;
import com.evmero.protocol.model.enums.EECGResultType;
import com.evmero.protocol.model.enums.EFunctionStatus;
import com.wind.me.xskinloader.SkinManager;
import com.renrilin.ukprotocollibary.applicationlayer.ApplicationLayerECGPacket;
import com.renrilin.ukprotocollibary.applicationlayer.ApplicationLayerEcgBeltToDevicePacket;
import com.renrilin.ukprotocollibary.applicationlayer.ApplicationLayerEcgToDevicePacket;
import com.renrilin.ukprotocollibary.applicationlayer.ApplicationLayerReadHealthPacket;
import com.renrilin.ukprotocollibary.v2.JWCallback;
import com.renrilin.ukprotocollibary.v2.JWValueCallback;
import com.renrilin.ukprotocollibary.v2.common.executor.JWArchTaskExecutor;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Ecg测量
 */
public class EcgTestActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Holds the live screen from onCreate until onDestroy sets it back to null. Because it is
     * static, it can be reached without any reference to the activity.
     */
    public static EcgTestActivity instance;

    private final String tag = "EcgTestActivity";
    private ImageButton ib_back;
    private TextView tv_test_des;
    private EcgView ev_ecg;
    private TextView tv_rate_num, tv_qt_num, tv_hrv_num;
    private Button btn_test;
    private Dialog reminderDialog;
    private CheckBox cb_reminder;
    private Button btn_ecg_measure_get;
    /**
     * True while a UK-path run is active. It is set by startUKEcgMeasure, by status 1 from
     * ecgTestListener or by a type-1 start packet. It is cleared by stopUKEcgMeasure, by
     * completion and by dearUKResult. Back navigation is refused while it is set.
     */
    private boolean ecgTestFlag = false;
    /**
     * Start time in milliseconds of the UK run. A completion or a 100% progress that arrives less
     * than 20000 ms after it is not treated as genuine.
     */
    private long ecgTestTime = 0;
    private Handler handler;
    /**
     * Stays 0 until message 3 arrives 4500 ms after a UK start. While it is 0, sample batches from
     * ecgTestListener are drawn and stored as zeros.
     */
    private int startEcg = 0;
    /**
     * Counts not-worn reports during one UK run, and the run stops at the fifth. Start, stop and
     * dearUKResult reset it.
     */
    private int wearCount = 0;
    /**
     * Set only when a type-4 completion packet passes both the progress check and the 20-second
     * check. Together with ecgProgress above 95, it ends the run and opens the save confirmation.
     */
    private boolean isSaveData = false;
    /**
     * Set by a not-worn packet or by a completion that came too early. While it is true, type-2
     * packets update neither the numbers nor ecgProgress. A type-4 packet with state 1 clears it.
     */
    private boolean isPause = false;
    /**
     * Last progress taken from a type-2 packet, with values above 100 clamped to 99.
     */
    private int ecgProgress = 0;
    /**
     * False for the first 6000 ms of a UK run, until message 7 arrives. Until then, type-3 sample
     * packets are replaced by zeros.
     */
    private boolean isTestDataFlag = false;
    /**
     * True when the device reports getHideQTAndHrv as SUPPORT. The QT and HRV rows are then
     * hidden, and both values are saved as -1.
     */
    private boolean hideQTAndHrv = false;
    private View rl_avg_qt, rl_avg_hrv;
    private String packName;
    private ConfirmDialog resultDialog;
    private TipDialog tipDialog;
    /**
     * Last status received by ecgTestListener. Progress text from its data packets is shown only
     * while this is 1.
     */
    private int connectStatus = 0;

    private Dialog confirmDialog;
    private EcgData ecgData;
    /**
     * Start time of the current run. It becomes the record time when the device sends no time
     * stamp.
     */
    private long startT;

    /**
     * Every sample drawn in the current run, zeros included, in arrival order. Each start creates
     * a new list, and the list is handed to EcgData as its filter signs.
     */
    private List<Integer> originSings;
    /**
     * Every to-device packet received while ecgTestToDevice is 1. saveTestEcg later turns this
     * list into a record.
     */
    private List<ApplicationLayerEcgToDevicePacket> ecgPackets;
    /**
     * hrvList, qtList and hvList hold per-state readings on the non-UK path, and dearResult
     * averages them. hvList holds heart rates.
     */
    private List<Integer> hrvList;
    private List<Integer> qtList;
    private List<Integer> hvList;
    /**
     * Overwritten with the current time on each to-device packet, so at save time it holds the
     * time of the last packet. saveTestEcg resets it to 0 after use.
     */
    private long startEcgDataTime;

    private Dialog testEcgConfirm;
    private CSSDKListener listener;
    /**
     * True while a non-UK run is active. It is cleared by stopEcgMeasure, by the arrival of a
     * result or diagnosis, and by the save dialogs.
     */
    private boolean testFlag = false;
    /**
     * Set when the delayed result message is handled. Once it is true, onEcgADCChange stops adding
     * samples. startEcgMeasure resets it.
     */
    private boolean resultFlag;
    /**
     * Counts not-worn states on the non-UK path, and is reset at each start.
     */
    private int notWearCount;

    /**
     * Runs delayed steps on the main thread, because it is built in initData during onCreate. The
     * step depends on msg.what: 1 and 8 finish a non-UK result, 2 re-enables the test button, 3
     * sets startEcg, 4 starts the UK listeners, 5 runs the health check, 6 shows the reminder in
     * stop mode and 7 sets isTestDataFlag. A WeakReference is used, so queued messages do not hold
     * the activity strongly.
     */
    private static class MyHandler extends Handler {
        private final WeakReference<EcgTestActivity> reference;

        public MyHandler(EcgTestActivity activity) {
            reference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            EcgTestActivity activity = reference.get();
            if (msg.what == 1) {
                // resultFlag is raised before the record is built, so any later ADC callbacks are
                // dropped instead of growing originSings.
                activity.resultFlag = true;
                activity.dearResult((EcgDetectResult) msg.obj);
            } else if (msg.what == 2) {
                activity.setTestBtnEnabled();
            } else if (msg.what == 3) {
                activity.setStartEcg();
            } else if (msg.what == 4) {
                activity.setListener();
            } else if (msg.what == 5) {
                activity.getHealth();
            } else if (msg.what == 6) {
                activity.showReminderDialog(false);
            } else if (msg.what == 7) {
                activity.getDataFlag();
            } else if (msg.what == 8) {
                activity.resultFlag = true;
                activity.dearResult((EcgDiagnosis) msg.obj);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Published here and cleared in onDestroy.
        instance = this;

        CSDeviceInfo deviceInfo = CSSDKManager.getInstance().getCurDeviceInfo();
        // Stores which SDK the current device uses, 1 for the UK path and 0 otherwise, keyed by
        // the device's name and MAC.
        if (deviceInfo != null) {
            if (CSSDKManager.getInstance().isUKDevice()) {
                SpUtil.setConnectServiceSdkType(this, deviceInfo.deviceName, deviceInfo.deviceMac, 1);
            } else {
                SpUtil.setConnectServiceSdkType(this, deviceInfo.deviceName, deviceInfo.deviceMac, 0);
            }
        }

        setContentView(R.layout.activity_ecg_test);

        SkinManager.get().setWindowStatusBarColor(getWindow(), R.color.nor_cl_ecg_test_status_bar);
        //保持屏幕常亮
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // packName is compared with one fixed package name in several places. A match skips the
        // reminder dialog and hides its image and checkbox.
        packName = getResources().getString(R.string.app_package_name);
        // initView must run before initData, because initData hides the QT and HRV rows that are
        // looked up here.
        initView();
        initData();
        addListener();
    }

    private void initView() {
        ib_back = (ImageButton) findViewById(R.id.ib_back);
        tv_test_des = (TextView) findViewById(R.id.tv_test_des);
        ev_ecg = (EcgView) findViewById(R.id.ev_ecg);
        tv_rate_num = (TextView) findViewById(R.id.tv_rate_num);
        tv_qt_num = (TextView) findViewById(R.id.tv_qt_num);
        tv_hrv_num = (TextView) findViewById(R.id.tv_hrv_num);
        btn_test = (Button) findViewById(R.id.btn_test);
        rl_avg_qt = findViewById(R.id.rl_avg_qt);
        rl_avg_hrv = findViewById(R.id.rl_avg_hrv);
    }

    private void initData() {
        // Built on the main thread, so every message sent later runs its step there.
        handler = new MyHandler(this);

        DeviceFunction deviceFunction = DeviceDataManager.getInstance().getFunctionDeviceSupportData();
        // When this flag is SUPPORT, the rows are hidden here, and saveEcg and saveTestEcg later
        // store -1 for QT and HRV.
        if (deviceFunction != null && deviceFunction.getHideQTAndHrv() == EFunctionStatus.SUPPORT) {
            hideQTAndHrv = true;
            rl_avg_qt.setVisibility(View.GONE);
            rl_avg_hrv.setVisibility(View.GONE);
        }
    }

    private void addListener() {
        ib_back.setOnClickListener(this);
        btn_test.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Theme 2 uses setStatusBarDark(false), and every other theme uses true.
        if (SkinManager.get().getCurTheme() == 2) {
            setStatusBarDark(false);
        } else {
            setStatusBarDark(true);
        }

        // ecgToDeviceListener acts on packets only while this value is 1. With any other value it
        // ignores them entirely.
        AppConstants.ecgTestToDevice = 1;

        // When the user returns to a screen with a UK run in progress, the to-device listener is
        // registered again and drawing resumes.
        if (ecgTestFlag && ev_ecg != null) {
            Logger.d(tag, "EcgTestAct onResume setEcgToDeviceListener");
            //UK设备
            UkOptManager.getInstance(this).setEcgToDeviceListener(ecgToDeviceListener);
            ev_ecg.resume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Logger.d(tag, "EcgTestAct onDestroy");

        // The device test is torn down only while connected. A UK run is stopped only if
        // ecgTestFlag is set. The non-UK path closes the save dialog and sends a stop, which does
        // nothing if no run is active beyond the device command.
        if (CSSDKManager.getInstance().isConnected()) {
            if (CSSDKManager.getInstance().isUKDevice()) {
                if (ecgTestFlag) {
                    DeviceOptManager.getInstance(this).setEcgTestNotify(false);
                    DeviceOptManager.getInstance(this).stopEcgTest(ecgTestListener);
                    ev_ecg.stopDrawEcg();
                }
            } else {
                dismissSaveDialog();
                stopEcgMeasure();
            }
        }

        instance = null;
        // Runs whether or not the device is connected, so the to-device listener is always
        // released.
        UkOptManager.getInstance(this).stopEcgToDeviceListener();

        // Drops the pending button-enable, startEcg and data-flag messages, so those delayed steps
        // cannot run against a screen that is gone.
        handler.removeMessages(2);
        handler.removeMessages(3);
        handler.removeMessages(7);
    }

    /**
     * startUKEcgMeasure disables the button, and message 2 re-enables it here 5000 ms later. The
     * button therefore cannot stop a UK run during its first five seconds.
     */
    private void setTestBtnEnabled() {
        btn_test.setEnabled(true);
    }

    @Override
    public void onBackPressed() {
        // Back is refused with a toast while either path is measuring, so a run cannot be
        // abandoned without first being stopped.
        if (ecgTestFlag) {
            showWarningToast(getResources().getString(R.string.app_stop_measure_first));
        } else if (testFlag) {
            showWarningToast(getResources().getString(R.string.app_stop_measure_first));
        } else {
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_back:
                // Uses the same rule as onBackPressed.
                if (ecgTestFlag) {
                    showWarningToast(getResources().getString(R.string.app_stop_measure_first));
                } else if (testFlag) {
                    showWarningToast(getResources().getString(R.string.app_stop_measure_first));
                } else {
                    finish();
                }
                break;
            case R.id.btn_test:
                // When disconnected, a toast is shown and both flags are cleared, without sending
                // anything to the device.
                if (!CSSDKManager.getInstance().isConnected()) {
                    showWarningToast(getResources().getString(R.string.app_device_unconnect));
                    ecgTestFlag = false;
                    testFlag = false;
                    return;
                }

                // A test cannot start while device data is syncing, and a running one is stopped.
                if (!DeviceDataManager.getInstance().isSyncData()) {
                    // For UK devices, one tap toggles on ecgTestFlag. If the device reports
                    // getDeviceStateSync as SUPPORT, a start first goes through getHealth by
                    // message 5. Otherwise it starts directly or through the reminder.
                    if (CSSDKManager.getInstance().isUKDevice()) {
                        DeviceFunction deviceFunction = DeviceDataManager.getInstance().getFunctionDeviceSupportData();
                        if (deviceFunction != null && deviceFunction.getDeviceStateSync() == EFunctionStatus.SUPPORT) {
                            if (!ecgTestFlag) {
                                handler.sendEmptyMessage(5);
                            } else {
                                stopUKEcgMeasure();
                            }
                        } else {
                            if (!ecgTestFlag) {
                                // The fixed package name skips the reminder. Otherwise the
                                // reminder is shown when the stored preference is 1, and its
                                // button then starts the run.
                                if (packName.equals("com.hl.deepfit")) {
                                    startUKEcgMeasure();
                                } else {
                                    if (SpUtil.getEcgReminder(getApplicationContext()) == 1) {
                                        showReminderDialog(true);
                                    } else {
                                        startUKEcgMeasure();
                                    }
                                }
                            } else {
                                stopUKEcgMeasure();
                            }
                        }
                    } else {
                        // For non-UK devices, one tap toggles on testFlag. The start follows the
                        // same reminder rule as the UK branch.
                        if (testFlag) {
                            stopEcgMeasure();
                        } else {
                            if (packName.equals("com.hl.deepfit")) {
                                startEcgMeasure();
                            } else {
                                if (SpUtil.getEcgReminder(getApplicationContext()) == 1) {
                                    showReminderDialog(true);
                                } else {
                                    startEcgMeasure();
                                }
                            }
                        }
                    }
                } else {
                    showWarningToast(getResources().getString(R.string.app_is_sync));
                    // Both runs may be stopped here, because each stop method returns early for
                    // the other device type.
                    if (ecgTestFlag) {
                        stopUKEcgMeasure();
                    }
                    if (testFlag) {
                        stopEcgMeasure();
                    }
                    ecgTestFlag = false;
                    testFlag = false;
                }
                break;
        }
    }

    /**
     * Reads the device's health packet before a UK start. If Utils.checkHealthStatus returns true,
     * or if the read fails, the device is reported busy. Otherwise the battery check runs, and
     * only when it succeeds does the run start. The reminder rule is the same as in onClick, but
     * AppUtils.isDeepFit is used here instead of the package comparison. Nothing happens when the
     * device is not connected.
     */
    private void getHealth() {
        if (CSSDKManager.getInstance().isConnected()) {
            CSSDKManager.getFunctionManager().readHealth(new JWValueCallback<ApplicationLayerReadHealthPacket>() {
                @Override
                public void onSuccess(ApplicationLayerReadHealthPacket data) {
                    if (Utils.checkHealthStatus(data)) {
                        showWarningToast(getResources().getString(R.string.app_device_busy));
                    } else {
                        BatteryUtils.checkBattery(EcgTestActivity.this, new JWCallback() {
                            @Override
                            public void onSuccess() {
                                if (AppUtils.isDeepFit()) {
                                    startUKEcgMeasure();
                                } else {
                                    if (SpUtil.getEcgReminder(getApplicationContext()) == 1) {
                                        showReminderDialog(true);
                                    } else {
                                        startUKEcgMeasure();
                                    }
                                }
                            }

                            @Override
                            public void onError(int code, String desc) {
                                showWarningToast(desc);
                            }
                        });
                    }
                }

                @Override
                public void onError(int code, String desc) {
                    showWarningToast(getResources().getString(R.string.app_device_busy));
                }
            });
        }
    }

    /**
     * Builds the reminder dialog once and reuses it. The button is bound again on every call,
     * because isNotFlag changes what it does. When the package name differs from the fixed one,
     * the image and text depend on whether the stored device name matches one of five names,
     * ignoring case. With the fixed package, the image and checkbox are hidden.
     */
    private void showReminderDialog(boolean isNotFlag) {
        if (reminderDialog == null) {
            reminderDialog = new FullDialog(this);
            View view = LayoutInflater.from(this).inflate(R.layout.view_ecg_reminder, null);
            ImageView ivEcg = (ImageView) view.findViewById(R.id.iv_ecg);
            TextView tvEcgMeasureDes = (TextView) view.findViewById(R.id.tv_ecg_measure_des);
            cb_reminder = (CheckBox) view.findViewById(R.id.cb_reminder);
            btn_ecg_measure_get = (Button) view.findViewById(R.id.btn_ecg_measure_get);
            if (!packName.equals("com.hl.deepfit")) {
                String deviceName = SpUtil.getDeviceName(getApplicationContext());
                if (deviceName != null && (deviceName.equalsIgnoreCase("gt2") ||
                        deviceName.equalsIgnoreCase("h1") ||
                        deviceName.equalsIgnoreCase("c7") ||
                        deviceName.equalsIgnoreCase("wa-8") ||
                        deviceName.equalsIgnoreCase("e88p"))) {
                    SkinManager.get().setImageDrawable(ivEcg, R.drawable.img_ecg_gt2);
                    tvEcgMeasureDes.setText(getString(R.string.app_ecg_measure_des3));
                } else {
                    SkinManager.get().setImageDrawable(ivEcg, R.drawable.img_ecg);
                    tvEcgMeasureDes.setText(getString(R.string.app_ecg_measure_des));
                }
            } else {
                ivEcg.setVisibility(View.GONE);
                cb_reminder.setVisibility(View.GONE);
            }
            reminderDialog.setContentView(view);
        }
        // The new listener captures this call's isNotFlag. True stores the checkbox choice and
        // starts a run on the device's path, and false only stops the current run.
        btn_ecg_measure_get.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissReminderDialog();

                if (isNotFlag) {
                    // A checked box means no further reminders: 0 is stored, so onClick and
                    // getHealth start directly next time. An unchecked box stores 1.
                    if (cb_reminder.isChecked()) {
                        SpUtil.setEcgReminder(getApplicationContext(), 0);
                    } else {
                        SpUtil.setEcgReminder(getApplicationContext(), 1);
                    }

                    if (CSSDKManager.getInstance().isUKDevice()) {
                        startUKEcgMeasure();
                    } else {
                        startEcgMeasure();
                    }
                } else {
                    if (CSSDKManager.getInstance().isUKDevice()) {
                        stopUKEcgMeasure();
                    } else {
                        stopEcgMeasure();
                    }
                }
            }
        });
        // The isFinishing check keeps the dialog from showing on a closing activity, and the
        // isShowing check avoids showing it twice.
        if (!isFinishing()) {
            if (!reminderDialog.isShowing()) {
                reminderDialog.show();
            }
        }
    }

    private void dismissReminderDialog() {
        if (reminderDialog != null && reminderDialog.isShowing()) {
            reminderDialog.dismiss();
        }
    }

    private void setStartEcg() {
        startEcg = 1;
    }

    /**
     * Receives UK-path status and data once setListener starts the device test. Status 1 means
     * running, 2 means finished and produces the record, 3 is counted as not worn, and 4 stops the
     * run at once. Sample batches and value packets arrive through the two onEcgTestData
     * overloads.
     */
    private EcgTestListener ecgTestListener = new EcgTestListener() {
        @Override
        public void onEcgTestStatus(int status) {
            Logger.d(tag, "自动结束：onEcgTestStatus=" + status);
            connectStatus = status;
            if (status == 1) {
                //开始测试
                ecgTestFlag = true;
                // The 20-second checks measure from this time.
                ecgTestTime = System.currentTimeMillis();
                String testing = getString(R.string.app_testing);
                tv_test_des.setText(testing);
                btn_test.setText(R.string.app_stop);
            } else if (status == 2) {
                //测试完成
                DeviceOptManager.getInstance(EcgTestActivity.this).setEcgTestNotify(false);
                ecgTestFlag = false;
                startEcg = 0;

                tv_test_des.setText(getString(R.string.app_ecg_detect_des));
                btn_test.setText(R.string.app_start);
                ev_ecg.stopDrawEcg();

                dearUKResult();
            } else if (status == 3) {
                //未佩戴
                wearCount++;
                String notWearTip = getString(R.string.app_ecg_not_wear);
                tv_test_des.setText(notWearTip);
                // Reports one to four only change the text. The fifth report since start stops the
                // run and, except for the fixed package, shows the reminder in stop mode.
                if (wearCount >= 5) {
                    DeviceOptManager.getInstance(EcgTestActivity.this).setEcgTestNotify(false);
                    stopUKEcgMeasure();
                    if (!packName.equals("com.hl.deepfit")) {
                        showReminderDialog(false);
                    }
                }
            } else if (status == 4) {
                // Status 4 stops the run immediately, with no counting.
                DeviceOptManager.getInstance(EcgTestActivity.this).setEcgTestNotify(false);
                stopUKEcgMeasure();
                if (!packName.equals("com.hl.deepfit")) {
                    showReminderDialog(false);
                }
            }
        }

        @Override
        public void onEcgTestData(List<Integer> originSign, List<Integer> filterSigns) {
            // Until message 3 sets startEcg, 4500 ms after the start, each batch is replaced by
            // zeros of the same length. For example, a 25-sample batch at 2 s becomes 25 zeros, so
            // the trace and originSings keep their timing but show a flat line.
            if (startEcg == 0) {
                List<Integer> list = new ArrayList<>();
                for (int i = 0; i < filterSigns.size(); i++) {
                    list.add(0);
                }
                originSings.addAll(list);
                ev_ecg.addAdc(list);
            } else {
                originSings.addAll(filterSigns);
                ev_ecg.addAdc(filterSigns);
            }
        }

        @Override
        public void onEcgTestData(ApplicationLayerECGPacket packet) {
            // These values overwrite ecgData on every packet, so dearUKResult saves the values of
            // the last packet, not averages. The respiration rate is always stored as 0.
            tv_rate_num.setText("" + packet.getBpmNumber());
            tv_qt_num.setText("" + packet.getQtNumber());
            tv_hrv_num.setText("" + packet.getHrvNumber());

            ecgData.setAvgHr(packet.getBpmNumber());
            ecgData.setAvgResRate(0);
            ecgData.setAvgQt(packet.getQtNumber());
            ecgData.setAvgHrv(packet.getHrvNumber());

            // Progress text is shown only while the last status is 1. Values above 100 become 99,
            // while 100 itself is shown. For example, 120 shows "(99%)", and 0 or less shows the
            // plain testing text.
            if (connectStatus == 1) {
                int progress = packet.getProgress();
                if (progress > 100) {
                    progress = 99;
                }
                String testing = getString(R.string.app_testing);
                if (progress <= 0) {
                    tv_test_des.setText(testing);
                } else {
                    tv_test_des.setText(testing + " (" + progress + "%)");
                }
            }
        }
    };

    /**
     * Handles UK measurement packets routed through UkOptManager, dispatched on getDataType. Type
     * 1 starts a run, 2 carries values and progress, 3 carries samples and 4 carries state
     * changes. Every packet is then kept in ecgPackets. When a valid completion has been seen and
     * progress is above 95, the run ends and showTestEcgConfirm asks whether to save.
     */
    private EcgToDeviceListener ecgToDeviceListener = new EcgToDeviceListener() {
        @Override
        public void onEcgToDevice(ApplicationLayerEcgToDevicePacket packet) {
            Logger.d(tag, "onEcgToDevice, packet = " + (packet == null ? "" : packet.toString()));
            // The whole handler is skipped unless ecgTestToDevice is 1, which onResume sets.
            if (AppConstants.ecgTestToDevice == 1) {
                // Updated for every packet, so it ends up holding the time of the latest packet.
                startEcgDataTime = System.currentTimeMillis();
                if (packet != null && packet.getDataType() == 1) {
                    Logger.d(tag, "App开始测试Ecg");
                    //App开始测试Ecg
                    ev_ecg.startDrawEcg(false);
                    // A start packet clears both buffers, so data received before it is discarded.
                    originSings.clear();
                    ecgPackets.clear();

                    ecgTestFlag = true;
                    ecgTestTime = System.currentTimeMillis();

                    String testing = getString(R.string.app_testing);
                    tv_test_des.setText(testing);
                    btn_test.setText(R.string.app_stop);
                }

                if (packet != null && packet.getDataType() == 2) {
                    // While paused because of a not-worn report or a rejected completion, the
                    // values and progress stay unchanged.
                    if (!isPause) {
                        tv_rate_num.setText("" + packet.getBpmNumber());
                        tv_qt_num.setText("" + packet.getQtNumber());
                        tv_hrv_num.setText("" + packet.getHrvNumber());

                        ecgProgress = packet.getProgress();
                        if (ecgProgress > 100) {
                            ecgProgress = 99;
                        }

                        // A 100% reading less than 20000 ms after the start is only logged and
                        // leaves the text unchanged, although ecgProgress still becomes 100. For
                        // example, 100% at 12 s is ignored on screen, and at 25 s it shows
                        // "(100%)".
                        if (ecgProgress == 100) {
                            if (System.currentTimeMillis() - ecgTestTime < 20000) {
                                Logger.d(tag, "异常进度");
                            } else {
                                String testing = getString(R.string.app_testing);
                                if (ecgProgress <= 0) {
                                    tv_test_des.setText(testing);
                                } else {
                                    tv_test_des.setText(testing + " (" + ecgProgress + "%)");
                                }
                            }
                        } else {
                            String testing = getString(R.string.app_testing);
                            if (ecgProgress <= 0) {
                                tv_test_des.setText(testing);
                            } else {
                                tv_test_des.setText(testing + " (" + ecgProgress + "%)");
                            }
                        }
                    }
                }

                if (packet != null && packet.getDataType() == 3) {
                    // Before message 7, sent 6000 ms after the start, the samples are zeroed.
                    // setFilterSigns writes the zeros back into the packet, so the copy kept in
                    // ecgPackets holds zeros as well.
                    if (isTestDataFlag) {
                        originSings.addAll(packet.getFilterSigns());
                        ev_ecg.addAdc(packet.getFilterSigns());
                    } else {
                        List<Integer> filterSigns = new ArrayList<>();
                        for (int i = 0; i < packet.getFilterSigns().size(); i++) {
                            filterSigns.add(0);
                        }
                        packet.setFilterSigns(filterSigns);

                        originSings.addAll(filterSigns);
                        ev_ecg.addAdc(filterSigns);
                    }
                }

                if (packet != null && packet.getDataType() == 4) {
                    // Each not-worn state clears isSaveData and pauses the run. The fifth one
                    // since the start stops the run and shows the reminder in stop mode, here
                    // without the package check.
                    if (packet.getTestState() == 3) {
                        //未佩戴
                        wearCount++;
                        isSaveData = false;
                        isPause = true;
                        String testing = getString(R.string.app_ecg_not_wear);
                        tv_test_des.setText(testing);

                        if (wearCount >= 5) {
                            DeviceOptManager.getInstance(EcgTestActivity.this).setEcgTestNotify(false);
                            stopUKEcgMeasure();

                            showReminderDialog(false);
                        }
                    }

                    if (packet.getTestState() == 1) {
                        //恢复测试
                        isPause = false;
                    }

                    // State 4 stops at once and shows the reminder in stop mode.
                    if (packet.getTestState() == 4) {
                        DeviceOptManager.getInstance(EcgTestActivity.this).setEcgTestNotify(false);
                        stopUKEcgMeasure();
                        showReminderDialog(false);

                        isSaveData = false;
                    }

                    // A completion is accepted only if progress reached at least 95 and at least
                    // 20000 ms have passed. Below 95 the run stops as a failure, and an early one
                    // is shown as not worn and stopped. For example, a completion at 30 s with
                    // progress 97 sets isSaveData, and the same completion at 15 s stops the run.
                    if (packet.getTestState() == 2) {
                        //测试完成
                        if (ecgProgress < 95) {
                            DeviceOptManager.getInstance(EcgTestActivity.this).setEcgTestNotify(false);
                            stopUKEcgMeasure();
                            isSaveData = false;
                            showReminderDialog(false);
                        } else {
                            if (System.currentTimeMillis() - ecgTestTime < 20000) {
                                isSaveData = false;

                                ecgProgress = 0;
                                isPause = true;
                                String testing = getString(R.string.app_ecg_not_wear);
                                tv_test_des.setText(testing);
                                DeviceOptManager.getInstance(EcgTestActivity.this).setEcgTestNotify(false);
                                stopUKEcgMeasure();

                                showReminderDialog(false);
                            } else {
                                isSaveData = true;
                            }
                        }
                    }
                }

                // The packet is added after its data has been handled, so a zeroed type-3 packet
                // is stored zeroed.
                ecgPackets.add(packet);
                // Progress must be strictly above 95. A completion accepted at exactly 95 sets
                // isSaveData but waits for a later type-2 packet that raises ecgProgress past 95.
                if (isSaveData && ecgProgress > 95) {
                    //结束测试
                    Logger.d(tag, "App结束测试Ecg");
                    ecgTestFlag = false;
                    ecgTestTime = 0;
                    startEcg = 0;
                    btn_test.setText(R.string.app_start);
                    ev_ecg.stopDrawEcg();
                    // stopUKEcgMeasure also clears isSaveData, so this block does not repeat on
                    // the next packet.
                    stopUKEcgMeasure();
                    tv_test_des.setText(getString(R.string.app_ecg_detect_des));

                    testFlag = false;

                    // The confirmation saves through saveTestEcg, which builds the record from
                    // ecgPackets.
                    showTestEcgConfirm();
                }
            }
        }

        @Override
        public void onEcgBeltToDevice(ApplicationLayerEcgBeltToDevicePacket packet) {

        }
    };

    /**
     * Turns on ECG notifications and starts the device test. For every device name except the six
     * listed, setEcgCharacteristic must succeed first. Each step returns a boolean, and on false
     * the later steps are skipped and only logged. ecgToDeviceListener is registered whatever
     * those steps returned.
     */
    private void setListener() {
        CSDeviceInfo deviceInfo = CSSDKManager.getInstance().getCurDeviceInfo();
        if (deviceInfo != null && (deviceInfo.deviceName.equalsIgnoreCase("v19")
                || deviceInfo.deviceName.equalsIgnoreCase("v19s")
                || deviceInfo.deviceName.equalsIgnoreCase("y3s")
                || deviceInfo.deviceName.equalsIgnoreCase("k3")
                || deviceInfo.deviceName.equalsIgnoreCase("osmile")
                || deviceInfo.deviceName.equalsIgnoreCase("fitrus"))) {
            if (DeviceOptManager.getInstance(EcgTestActivity.this).setEcgTestNotify(true)) {
                DeviceOptManager.getInstance(EcgTestActivity.this).startEcgTest(ecgTestListener);
            } else {
                Logger.d(tag, "enter EcgTest fail");
            }
        } else {
            if (UkOptManager.getInstance(this).setEcgCharacteristic(true)) {
                if (DeviceOptManager.getInstance(EcgTestActivity.this).setEcgTestNotify(true)) {
                    DeviceOptManager.getInstance(EcgTestActivity.this).startEcgTest(ecgTestListener);
                } else {
                    Logger.d(tag, "enter EcgTest fail");
                }
            } else {
                Logger.d(tag, "setEcgCharacteristic enter EcgTest fail");
            }
        }

        UkOptManager.getInstance(EcgTestActivity.this).setEcgToDeviceListener(ecgToDeviceListener);
    }

    /**
     * Resets all UK run state and buffers, then schedules the run's steps. Message 4 starts the
     * listeners right after this method returns, 3 at 4500 ms lets real samples through
     * ecgTestListener, 2 at 5000 ms re-enables the button, and 7 at 6000 ms lets real samples
     * through the to-device packets.
     */
    private void startUKEcgMeasure() {
        ecgTestFlag = true;
        ecgTestTime = System.currentTimeMillis();
        isSaveData = false;
        isPause = false;
        ecgProgress = 0;
        wearCount = 0;
        isTestDataFlag = false;

        // Disabled until message 2 arrives, so a second tap cannot stop the run while it is
        // starting.
        btn_test.setEnabled(false);
        String testing = getString(R.string.app_prepare_test_ecg);
        tv_test_des.setText(testing);
        btn_test.setText(R.string.app_stop);

        ev_ecg.startDrawEcg(false);
        startT = System.currentTimeMillis();
        ecgData = new EcgData();
        originSings = new ArrayList<>();
        ecgPackets = new ArrayList<>();

        tv_rate_num.setText("--");
        tv_qt_num.setText("--");
        tv_hrv_num.setText("--");
        handler.sendEmptyMessage(4);
        handler.sendEmptyMessageDelayed(2, 5000);
        handler.sendEmptyMessageDelayed(3, 4500);
        // Drops a message 7 still pending from an earlier start, so isTestDataFlag is not set
        // before this run's 6000 ms have passed.
        handler.removeMessages(7);
        handler.sendEmptyMessageDelayed(7, 6000);

        // The UK path uses a fixed rate of 250 for both the sample and drawing frequency, while
        // the non-UK path takes both from the device.
        ecgData.setFrequency(250);
        ecgData.setDrawFrequency(250);
    }

    private void getDataFlag() {
        isTestDataFlag = true;
    }

    /**
     * Starts a non-UK run with fresh buffers and subscribes to state, result, diagnosis and sample
     * callbacks. The write response of startDetectECG is ignored. Results are handed to dearResult
     * through delayed handler messages.
     */
    private void startEcgMeasure() {
        testFlag = true;
        ev_ecg.startDrawEcg(true);
        startT = System.currentTimeMillis();
        ecgData = new EcgData();
        notWearCount = 0;
        originSings = new ArrayList<>();
        hvList = new ArrayList<>();
        qtList = new ArrayList<>();
        hrvList = new ArrayList<>();
        tv_rate_num.setText("--");
        tv_qt_num.setText("--");
        tv_hrv_num.setText("--");

        // Reopens onEcgADCChange for the new run.
        resultFlag = false;
        VPOperateManager.getMangerInstance(getApplicationContext()).startDetectECG(new BleWriteResponse() {
            @Override
            public void onResponse(int i) {

            }
        }, true, new IECGDetectListener() {
            @Override
            public void onEcgDetectInfoChange(EcgDetectInfo ecgDetectInfo) {
                Logger.i(tag, "ecgDetectInfo = " + ecgDetectInfo.toString());
                ecgData.setFrequency(ecgDetectInfo.getFrequency());
                ecgData.setDrawFrequency(ecgDetectInfo.getDrawFrequency());
            }

            @Override
            public void onEcgDetectStateChange(EcgDetectState ecgDetectState) {
                Logger.i(tag, "ecgDetectState = " + ecgDetectState.toString());
                // State changes are ignored once testFlag is cleared by a stop or a result.
                if (testFlag) {
                    EDeviceStatus deviceState = ecgDetectState.getDeviceState();
                    if (deviceState == EDeviceStatus.FREE) {
                        // getWear() equal to 1 is treated here as not worn. The first report is
                        // ignored, reports two to five show a warning, and the sixth stops the run
                        // with the failure tip and, except for the fixed package, the reminder in
                        // stop mode.
                        if (ecgDetectState.getWear() == 1) {
                            notWearCount++;
                            if (notWearCount > 1) {
                                if (notWearCount > 5) {
                                    showTip();
                                    stopEcgMeasure();
                                    if (!packName.equals("com.hl.deepfit")) {
                                        showReminderDialog(false);
                                    }
                                } else {
                                    String notWear = getString(R.string.app_ecg_not_wear);
                                    tv_test_des.setText(notWear);
                                    showWarningToast(notWear);
                                }
                            }
                        } else {
                            // Values of 100 and above become 99, so "(100%)" is never shown, while
                            // 0 shows "(0%)".
                            int progress = ecgDetectState.getProgress();
                            if (progress >= 100) {
                                progress = 99;
                            }
                            String testing = getString(R.string.app_testing);
                            tv_test_des.setText(testing + " (" + progress + "%)");

                            int hr1 = ecgDetectState.getHr1();
                            int qtc = ecgDetectState.getQtc();
                            int hrv = ecgDetectState.getHrv();
                            // A zero heart rate, a zero QTc and an HRV of 255 count as no reading:
                            // they are neither shown nor added to the lists that dearResult
                            // averages.
                            if (hr1 != 0) {
                                tv_rate_num.setText("" + hr1);
                                hvList.add(hr1);
                            }
                            if (qtc != 0) {
                                tv_qt_num.setText("" + qtc);
                                qtList.add(qtc);
                            }
                            if (hrv != 255) {
                                tv_hrv_num.setText("" + hrv);
                                hrvList.add(hrv);
                            }
                        }
                    } else if (deviceState == EDeviceStatus.CHARG_LOW) {
                        //电池电压低
                        showWarningToast(getString(R.string.app_battery_low));
                        stopEcgMeasure();
                    } else if (deviceState == EDeviceStatus.UNPASS_WEAR) {
                        //佩戴检查未通过
                        stopEcgMeasure();
                        showWarningToast(getString(R.string.app_wear_error));
                    } else {
                        //设备正在进行其他检测
                        stopEcgMeasure();
                        showWarningToast(getString(R.string.app_device_do_other_detect));
                    }
                }
            }

            @Override
            public void onEcgDetectResultChange(EcgDetectResult ecgDetectResult) {
                Logger.i(tag, "ecgDetectResult = " + ecgDetectResult.toString());
                // testFlag is cleared and the trace paused through a post to the main thread. The
                // result itself is handled 3000 ms later as message 1, which sets resultFlag and
                // calls dearResult.
                if (testFlag) {
                    JWArchTaskExecutor.getInstance().postToMainThread(() -> {
                        testFlag = false;
                        ev_ecg.pause();
                    });

                    //延时处理结果
                    Message msg = new Message();
                    msg.what = 1;
                    msg.obj = ecgDetectResult;
                    handler.sendMessageDelayed(msg, 3000);
                }
            }

            @Override
            public void onEcgDetectDiagnosisChange(EcgDiagnosis ecgDiagnosis) {
                Logger.i(tag, "onEcgDetectDiagnosisChange = " + ecgDiagnosis.toString());
                // Same as the result callback, but uses message 8 and the diagnosis overload of
                // dearResult.
                if (testFlag) {
                    JWArchTaskExecutor.getInstance().postToMainThread(() -> {
                        testFlag = false;
                        ev_ecg.pause();
                    });

                    //延时处理结果
                    Message msg = new Message();
                    msg.what = 8;
                    msg.obj = ecgDiagnosis;
                    handler.sendMessageDelayed(msg, 3000);
                }
            }

            @Override
            public void onEcgADCChange(int[] originAdc, int[] filterAdc) {
                Logger.i(tag, "onEcgADCChange="+ Arrays.toString(originAdc));
                // Samples come from originAdc, and entries equal to Integer.MAX_VALUE are dropped.
                // For example, [10, MAX, 12] becomes [10, 12].
                if (testFlag && !resultFlag) {
                    List<Integer> list = new ArrayList<>();
                    for (int adc : originAdc) {
                        if (adc != Integer.MAX_VALUE) {
                            list.add(adc);
                        }
                    }
                    originSings.addAll(list);
                    ev_ecg.addAdc(list);
                }
            }
        });
        btn_test.setText(R.string.app_stop);
    }

    /**
     * Fills ecgData from a non-UK result and opens the save dialog. It sets the time stamp, a type
     * of 2, 3 or 4 from the result's type, duration, lead sign, respiration rate, the averages of
     * the collected readings, the sample list, app, device and phone details, and sdkType 0.
     */
    private void dearResult(EcgDetectResult ecgDetectResult) {
        TimeData timeBean = ecgDetectResult.getTimeBean();
        ecgData.setDataType("ECG");
        if (timeBean != null) {
            // The date is year-month-day with each part passed through TimeData.getTwoStr. The
            // full time adds " hour:minute" and is parsed by DateUtil.getTime. Without a time
            // bean, today's date and startT are used.
            String date = TimeData.getTwoStr(timeBean.year) + "-" + TimeData.getTwoStr(timeBean.month) + "-" + TimeData.getTwoStr(timeBean.day);
            ecgData.setDateStr(date);
            String time = TimeData.getTwoStr(timeBean.year) + "-" + TimeData.getTwoStr(timeBean.month) + "-" + TimeData.getTwoStr(timeBean.day)
                    + " " + TimeData.getTwoStr(timeBean.hour) + ":" + TimeData.getTwoStr(timeBean.minute);
            ecgData.setT(DateUtil.getTime(time));
        } else {
            ecgData.setDateStr(DateUtil.getTodayDate());
            ecgData.setT(startT);
        }
        EECGResultType resultType = ecgDetectResult.getType();
        if (resultType == EECGResultType.DATA_FORM_HANDLER) {
            ecgData.setType(2);
        } else if (resultType == EECGResultType.DATA_FORM_AUTO) {
            ecgData.setType(3);
        } else {
            ecgData.setType(4);
        }
        Logger.d(tag, "duration=" + ecgDetectResult.getDuration());
        ecgData.setDuration(ecgDetectResult.getDuration());
        ecgData.setLeadSign(ecgDetectResult.getLeadSign());
        ecgData.setAvgResRate(ecgDetectResult.getAveResRate());

        // Each average is an integer mean that truncates the fraction. For example, rates [70, 71,
        // 73] sum to 214, and 214 / 3 gives 71. A null or empty list stores 0.
        if (hrvList != null && hrvList.size() > 0) {
            int avgHrv = 0;
            for (int i = 0; i < hrvList.size(); i++) {
                avgHrv += hrvList.get(i);
            }
            avgHrv = avgHrv / hrvList.size();
            ecgData.setAvgHrv(avgHrv);
        } else {
            ecgData.setAvgHrv(0);
        }

        if (hvList != null && hvList.size() > 0) {
            int avgHr = 0;
            for (int i = 0; i < hvList.size(); i++) {
                avgHr += hvList.get(i);
            }
            avgHr = avgHr / hvList.size();
            ecgData.setAvgHr(avgHr);
        } else {
            ecgData.setAvgHr(0);
        }

        if (qtList != null && qtList.size() > 0) {
            int avgQt = 0;
            for (int i = 0; i < qtList.size(); i++) {
                avgQt += qtList.get(i);
            }
            avgQt = avgQt / qtList.size();
            ecgData.setAvgQt(avgQt);
        } else {
            ecgData.setAvgQt(0);
        }

        // The collected sample list is handed to the record unchanged, including any zeros.
        ecgData.setFilterSigns(originSings);

        ecgData.setAppName(getString(R.string.app_name));
        ecgData.setAppVersion(AppInfoUtil.getAppVersionName(this));
        PwdInfo pwdData = DeviceDataManager.getInstance().getPwdData();
        if (pwdData != null) {
            ecgData.setDeviceVersion(pwdData.getDeviceVersion());
        }

        CSDeviceInfo deviceInfo = CSSDKManager.getInstance().getCurDeviceInfo();
        if (deviceInfo != null) {
            ecgData.setDeviceName(deviceInfo.deviceName);
        }
        ecgData.setPhoneType(AppInfoUtil.getMode());
        ecgData.setPhoneSystemVersion(AppInfoUtil.getAndroidVersion());
        ecgData.setSdkType(0);

        testFlag = false;

        String testing = getString(R.string.app_ecg_test_finish);
        tv_test_des.setText(testing);
        showSaveDialog();
    }

    /**
     * Diagnosis variant of dearResult. The type is taken directly from the diagnosis, the
     * respiration field gets getHeartRate, and the lead sign is not set. Averages, samples,
     * metadata and the save dialog are handled as in the result variant.
     */
    private void dearResult(EcgDiagnosis ecgDiagnosis) {
        TimeData timeBean = ecgDiagnosis.getTimeBean();
        ecgData.setDataType("ECG");
        if (timeBean != null) {
            String date = TimeData.getTwoStr(timeBean.year) + "-" + TimeData.getTwoStr(timeBean.month) + "-" + TimeData.getTwoStr(timeBean.day);
            ecgData.setDateStr(date);
            String time = TimeData.getTwoStr(timeBean.year) + "-" + TimeData.getTwoStr(timeBean.month) + "-" + TimeData.getTwoStr(timeBean.day)
                    + " " + TimeData.getTwoStr(timeBean.hour) + ":" + TimeData.getTwoStr(timeBean.minute);
            ecgData.setT(DateUtil.getTime(time));
        } else {
            ecgData.setDateStr(DateUtil.getTodayDate());
            ecgData.setT(startT);
        }
        int type = ecgDiagnosis.getType();
        ecgData.setType(type);

        Logger.d(tag, "duration=" + ecgDiagnosis.getDuration());
        ecgData.setDuration(ecgDiagnosis.getDuration());
        ecgData.setAvgResRate(ecgDiagnosis.getHeartRate());

        if (hrvList != null && hrvList.size() > 0) {
            int avgHrv = 0;
            for (int i = 0; i < hrvList.size(); i++) {
                avgHrv += hrvList.get(i);
            }
            avgHrv = avgHrv / hrvList.size();
            ecgData.setAvgHrv(avgHrv);
        } else {
            ecgData.setAvgHrv(0);
        }

        if (hvList != null && hvList.size() > 0) {
            int avgHr = 0;
            for (int i = 0; i < hvList.size(); i++) {
                avgHr += hvList.get(i);
            }
            avgHr = avgHr / hvList.size();
            ecgData.setAvgHr(avgHr);
        } else {
            ecgData.setAvgHr(0);
        }

        if (qtList != null && qtList.size() > 0) {
            int avgQt = 0;
            for (int i = 0; i < qtList.size(); i++) {
                avgQt += qtList.get(i);
            }
            avgQt = avgQt / qtList.size();
            ecgData.setAvgQt(avgQt);
        } else {
            ecgData.setAvgQt(0);
        }

        ecgData.setFilterSigns(originSings);

        ecgData.setAppName(getString(R.string.app_name));
        ecgData.setAppVersion(AppInfoUtil.getAppVersionName(this));
        PwdInfo pwdData = DeviceDataManager.getInstance().getPwdData();
        if (pwdData != null) {
            ecgData.setDeviceVersion(pwdData.getDeviceVersion());
        }

        CSDeviceInfo deviceInfo = CSSDKManager.getInstance().getCurDeviceInfo();
        if (deviceInfo != null) {
            ecgData.setDeviceName(deviceInfo.deviceName);
        }
        ecgData.setPhoneType(AppInfoUtil.getMode());
        ecgData.setPhoneSystemVersion(AppInfoUtil.getAndroidVersion());
        ecgData.setSdkType(0);

        testFlag = false;

        String testing = getString(R.string.app_ecg_test_finish);
        tv_test_des.setText(testing);
        showSaveDialog();
    }

    /**
     * Builds the UK record from what ecgTestListener collected and opens the save dialog. It uses
     * today's date and startT, type 4, a fixed duration of 50, lead sign 0 and sdkType 1. The
     * rate, QT and HRV values are the ones the last value packet wrote into ecgData.
     */
    private void dearUKResult() {
        wearCount = 0;
        ecgData.setDataType("ECG");
        ecgData.setDateStr(DateUtil.getTodayDate());
        ecgData.setT(startT);
        ecgData.setType(4);
        ecgData.setDuration(50);
        ecgData.setLeadSign(0);

        ecgData.setFilterSigns(originSings);

        ecgData.setAppName(getString(R.string.app_name));
        ecgData.setAppVersion(AppInfoUtil.getAppVersionName(this));
        PwdInfo pwdData = DeviceDataManager.getInstance().getPwdData();
        if (pwdData != null) {
            ecgData.setDeviceVersion(pwdData.getDeviceVersion());
        }

        CSDeviceInfo deviceInfo = CSSDKManager.getInstance().getCurDeviceInfo();
        if (deviceInfo != null) {
            ecgData.setDeviceName(deviceInfo.deviceName);
        }
        ecgData.setPhoneType(AppInfoUtil.getMode());
        ecgData.setPhoneSystemVersion(AppInfoUtil.getAndroidVersion());
        ecgData.setSdkType(1);

        ecgTestFlag = false;

        String testing = getString(R.string.app_ecg_test_finish);
        tv_test_des.setText(testing);
        showSaveDialog();
    }

    /**
     * Does nothing on UK devices, so callers may call it without checking the device type.
     * Otherwise it resets the view and sends stopDetectECG with a listener that ignores every
     * callback.
     */
    private void stopEcgMeasure() {
        if (CSSDKManager.getInstance().isUKDevice()) {
            return;
        }

        testFlag = false;
        ev_ecg.stopDrawEcg();
        tv_rate_num.setText("--");
        tv_qt_num.setText("--");
        tv_hrv_num.setText("--");
        String testTip = getString(R.string.app_ecg_detect_des);
        tv_test_des.setText(testTip);
        btn_test.setText(R.string.app_start);

        VPOperateManager.getMangerInstance(getApplicationContext()).stopDetectECG(new BleWriteResponse() {
            @Override
            public void onResponse(int i) {

            }
        }, true, new IECGDetectListener() {
            @Override
            public void onEcgDetectInfoChange(EcgDetectInfo ecgDetectInfo) {

            }

            @Override
            public void onEcgDetectStateChange(EcgDetectState ecgDetectState) {

            }

            @Override
            public void onEcgDetectResultChange(EcgDetectResult ecgDetectResult) {

            }

            @Override
            public void onEcgDetectDiagnosisChange(EcgDiagnosis ecgDiagnosis) {

            }

            @Override
            public void onEcgADCChange(int[] originAdc, int[] filterAdc) {

            }
        });
    }

    /**
     * Mirror of stopEcgMeasure for UK devices, and a no-op for all others. It clears the run flags
     * and counters, resets the view, turns off notifications and stops the device test with a
     * listener that only logs the status.
     */
    private void stopUKEcgMeasure() {
        if (CSSDKManager.getInstance().isUKDevice() == false) {
            return;
        }

        ecgTestFlag = false;
        isSaveData = false;
        startEcg = 0;
        wearCount = 0;
        ev_ecg.stopDrawEcg();
        tv_rate_num.setText("--");
        tv_qt_num.setText("--");
        tv_hrv_num.setText("--");
        String testTip = getString(R.string.app_ecg_detect_des);
        tv_test_des.setText(testTip);
        btn_test.setText(R.string.app_start);

        DeviceOptManager.getInstance(this).setEcgTestNotify(false);
        DeviceOptManager.getInstance(EcgTestActivity.this).stopEcgTest(new EcgTestListener() {
            @Override
            public void onEcgTestStatus(int status) {
                Logger.d(tag, "点击结束：onEcgTestStatus=" + status);
            }

            @Override
            public void onEcgTestData(List<Integer> originSign, List<Integer> filterSigns) {

            }

            @Override
            public void onEcgTestData(ApplicationLayerECGPacket packet) {

            }
        });
    }

    /**
     * Builds a yes/no dialog once and reuses it. Yes opens EcgMeasurePostureActivity, and no only
     * closes the dialog.
     */
    private void showConfirm() {
        if (resultDialog == null) {
            resultDialog = new ConfirmDialog(this);
            resultDialog.setTitle(getString(R.string.app_ecg_result_confirm));
            resultDialog.setContent(getString(R.string.app_ecg_posture));
            resultDialog.setNegativeOpt(getString(R.string.app_no), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissConfirm();
                }
            });
            resultDialog.setActiveOpt(getString(R.string.app_yes), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissConfirm();

                    Intent intent = new Intent();
                    intent.setClass(EcgTestActivity.this, EcgMeasurePostureActivity.class);
                    startActivity(intent);
                }
            });
        }
        resultDialog.show();
    }

    private void dismissConfirm() {
        if (resultDialog != null && resultDialog.isShowing()) {
            resultDialog.dismiss();
        }
    }

    /**
     * Built once. It is shown when a non-UK run stops after its sixth not-worn report.
     */
    private void showTip() {
        if (tipDialog == null) {
            tipDialog = new TipDialog(this);
            tipDialog.setContent(getString(R.string.app_ecg_test_fail));
            tipDialog.setOpt(getString(R.string.app_spo2_i_get), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissTip();
                }
            });
        }
        if (!isFinishing()) {
            if (!tipDialog.isShowing()) {
                tipDialog.show();
            }
        }
    }

    private void dismissTip() {
        if (tipDialog != null && tipDialog.isShowing()) {
            tipDialog.dismiss();
        }
    }

    /**
     * Stores the current record through the ECG DAO with the note as remarks, marking QT and HRV
     * as -1 when they are hidden. Nothing is stored when ecgData is null.
     */
    private void saveEcg(String desc) {
        EcgDao ecgDao = CSDaoManager.getInstance().getECGDao();
        if (ecgData != null) {
            if (hideQTAndHrv) {
                ecgData.setAvgQt(-1);
                ecgData.setAvgHrv(-1);
            }
        }
        if (ecgData != null) {
            ecgData.setRemarks(desc);
            ecgDao.insert(ecgData);
        }
    }

    /**
     * Save dialog for records built by dearResult and dearUKResult. It is built once and cannot be
     * closed by touching outside it. Cancel clears the note and, on non-UK devices, stops the run.
     * Confirm saves through saveEcg and opens EcgInfoActivity with the record and needUpdate set
     * to true.
     */
    private void showSaveDialog() {
        if (confirmDialog == null) {
            confirmDialog = new FullDialog(this);
            View view = LayoutInflater.from(this).inflate(R.layout.view_ecg_save, null);
            ImageButton ib_clean = view.findViewById(R.id.ib_clean);
            EditText et_des = view.findViewById(R.id.et_des);
            Button btnCancel = view.findViewById(R.id.btn_cancel);
            Button btnSure = view.findViewById(R.id.btn_sure);
            et_des.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    // The clear button is visible only while the note has text.
                    if (charSequence.toString().isEmpty()) {
                        ib_clean.setVisibility(View.INVISIBLE);
                    } else {
                        ib_clean.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            });
            ib_clean.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    et_des.setText("");
                }
            });
            btnCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    et_des.setText("");
                    dismissSaveDialog();
                    if (CSSDKManager.getInstance().isUKDevice() == false) {
                        stopEcgMeasure();
                        tv_test_des.setText(getString(R.string.app_ecg_detect_des));

                        testFlag = false;
                        ev_ecg.stopDrawEcg();
                        btn_test.setText(R.string.app_start);
                    }
                }
            });
            btnSure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The note is read and trimmed before the dialog closes.
                    String toString = et_des.getText().toString().trim();
                    dismissSaveDialog();
                    if (CSSDKManager.getInstance().isUKDevice() == false) {
                        stopEcgMeasure();
                        tv_test_des.setText(getString(R.string.app_ecg_detect_des));

                        testFlag = false;
                        ev_ecg.stopDrawEcg();
                        btn_test.setText(R.string.app_start);
                    }

                    saveEcg(toString);

                    Intent intent = new Intent();
                    intent.setClass(EcgTestActivity.this, EcgInfoActivity.class);
                    intent.putExtra("ecgData", ecgData);
                    intent.putExtra("needUpdate", true);
                    // finish is called before startActivity, so this screen does not remain under
                    // the detail screen.
                    finish();
                    startActivity(intent);
                }
            });
            confirmDialog.setContentView(view);
            confirmDialog.setCanceledOnTouchOutside(false);
        }
        if (!isFinishing()) {
            if (!confirmDialog.isShowing()) {
                confirmDialog.show();
            }
        }
    }

    private void dismissSaveDialog() {
        if (confirmDialog != null && confirmDialog.isShowing()) {
            confirmDialog.dismiss();
        }
    }

    /**
     * Save dialog for the to-device flow, built once from the same layout as showSaveDialog. Both
     * buttons stop the run for the device's path and reset the view. Confirm then passes the
     * trimmed note to saveTestEcg.
     */
    private void showTestEcgConfirm() {
        if (testEcgConfirm == null) {
            testEcgConfirm = new FullDialog(this);
            View view = LayoutInflater.from(this).inflate(R.layout.view_ecg_save, null);
            ImageButton ib_clean = view.findViewById(R.id.ib_clean);
            EditText et_des = view.findViewById(R.id.et_des);
            Button btnCancel = view.findViewById(R.id.btn_cancel);
            Button btnSure = view.findViewById(R.id.btn_sure);
            et_des.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    if (charSequence.toString().isEmpty()) {
                        ib_clean.setVisibility(View.INVISIBLE);
                    } else {
                        ib_clean.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            });
            ib_clean.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    et_des.setText("");
                }
            });
            btnCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    et_des.setText("");
                    dismissTestEcgSave();
                    if (CSSDKManager.getInstance().isUKDevice()) {
                        stopUKEcgMeasure();
                    } else {
                        stopEcgMeasure();
                    }

                    tv_test_des.setText(getString(R.string.app_ecg_detect_des));

                    testFlag = false;
                    ev_ecg.stopDrawEcg();
                    btn_test.setText(R.string.app_start);
                }
            });
            btnSure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String toString = et_des.getText().toString().trim();
                    dismissTestEcgSave();
                    if (CSSDKManager.getInstance().isUKDevice()) {
                        stopUKEcgMeasure();
                    } else {
                        stopEcgMeasure();
                    }
                    tv_test_des.setText(getString(R.string.app_ecg_detect_des));

                    testFlag = false;
                    ev_ecg.stopDrawEcg();
                    btn_test.setText(R.string.app_start);

                    saveTestEcg(toString);
                }
            });
            testEcgConfirm.setContentView(view);
            testEcgConfirm.setCanceledOnTouchOutside(false);
        }
        if (!isFinishing()) {
            if (!testEcgConfirm.isShowing()) {
                testEcgConfirm.show();
            }
        }
    }

    private void dismissTestEcgSave() {
        if (testEcgConfirm != null && testEcgConfirm.isShowing()) {
            testEcgConfirm.dismiss();
        }
    }

    /**
     * When packets were collected, ecgData is rebuilt from them by formatEcgToDevice with type 4,
     * the note and the time of the last packet. The ECG DAO is passed to that call, and this
     * method does no insert of its own. With no packets, the existing ecgData is kept. The -1
     * markers are then applied, EcgInfoActivity is opened and this screen finishes.
     */
    private void saveTestEcg(String desc) {
        EcgDao ecgDao = CSDaoManager.getInstance().getECGDao();
        if (ecgPackets != null && ecgPackets.size() > 0) {
            ecgData = DataUtils.getInstance((MyApplication) getApplication()).formatEcgToDevice(ecgPackets, ecgDao, 4, desc, startEcgDataTime);
            // Reset so a following run does not reuse this packet time.
            startEcgDataTime = 0;
        }
        if (ecgData != null) {
            if (hideQTAndHrv) {
                ecgData.setAvgQt(-1);
                ecgData.setAvgHrv(-1);
            }
        }

        Intent intent = new Intent();
        intent.setClass(this, EcgInfoActivity.class);
        intent.putExtra("ecgData", ecgData);
        intent.putExtra("needUpdate", true);
        finish();
        startActivity(intent);
    }

}

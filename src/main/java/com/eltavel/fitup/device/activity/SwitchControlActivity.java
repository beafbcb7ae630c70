package com.eltavel.fitup.device.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.eltavel.fitup.R;
import com.eltavel.fitup.common.AppConstants;
import com.eltavel.fitup.common.BaseActivity;
import com.eltavel.fitup.common.MyApplication;
import com.eltavel.fitup.common.UserManager;
import com.eltavel.fitup.device.model.Devices;
import com.eltavel.fitup.deviceopt.DeviceDataManager;
import com.eltavel.fitup.deviceopt.UkOptManager;
import com.eltavel.fitup.deviceopt.listener.DeviceSyncSwitchListener;
import com.eltavel.fitup.deviceopt.model.DeviceFunction;
import com.eltavel.fitup.deviceopt.model.HrDetect;
import com.eltavel.fitup.deviceopt.model.OptStatus;
import com.eltavel.fitup.deviceopt.model.PwdInfo;
import com.eltavel.fitup.deviceopt.model.SwitchSetting;
import com.eltavel.fitup.deviceopt.model.WearDetect;
import com.eltavel.fitup.deviceopt.v2.CSSDKListener;
import com.eltavel.fitup.deviceopt.v2.CSSDKManager;
import com.eltavel.fitup.deviceopt.v2.entity.CSDeviceInfo;
import com.eltavel.fitup.deviceopt.v2.entity.CSSpO2ContinuousInfo;
import com.eltavel.fitup.deviceopt.v2.entity.CSTemperatureSettingInfo;
import com.eltavel.fitup.utils.CommonConfigSPUtils;
import com.eltavel.fitup.utils.HealthFunctionHelper;
import com.eltavel.fitup.utils.Logger;
import com.eltavel.fitup.utils.SpUtil;
import com.eltavel.fitup.widget.TipDialog;
import com.eltavel.fitup.widget.TipDialog2;
import com.evmero.protocol.VPOperateManager;
import com.evmero.protocol.listener.base.IBleWriteResponse;
import com.evmero.protocol.listener.data.IAllSetDataListener;
import com.evmero.protocol.listener.data.ILowPowerListener;
import com.evmero.protocol.model.datas.AllSetData;
import com.evmero.protocol.model.datas.LowPowerData;
import com.evmero.protocol.model.enums.EAllSetStatus;
import com.evmero.protocol.model.enums.EAllSetType;
import com.evmero.protocol.model.enums.EFunctionStatus;
import com.evmero.protocol.model.settings.AllSetSetting;
import com.wind.me.xskinloader.SkinManager;
import com.renrilin.ukprotocollibary.applicationlayer.ApplicationLayerBp2ControlPacket;
import com.renrilin.ukprotocollibary.applicationlayer.ApplicationLayerHrpParamsPacket;
import com.renrilin.ukprotocollibary.applicationlayer.ApplicationLayerSyncSwitchItemPacket;
import com.renrilin.ukprotocollibary.applicationlayer.ApplicationLayerTemperatureControlPacket;
import com.renrilin.ukprotocollibary.model.enums.DeviceFunctionStatus;
import com.renrilin.ukprotocollibary.util.SPWristbandConfigInfo;
import com.renrilin.ukprotocollibary.v2.JWCallback;
import com.renrilin.ukprotocollibary.v2.JWValueCallback;

import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.List;

public class SwitchControlActivity extends BaseActivity implements View.OnClickListener, IBleWriteResponse {

    private final String tag = SwitchControlActivity.class.getSimpleName();
    private ImageButton ib_back;
    private RelativeLayout rl_weare_test;
    private Switch sb_weare_test;
    private RelativeLayout rl_custom_rate_test;
    private Switch sb_custom_rate_test;
    private Switch sb_rate_test;
    private RelativeLayout rl_rate_test;
    private LinearLayout ll_detect_interval;
    private RelativeLayout rl_one_minute;
    private ImageView iv_one_minute_right;
    private RelativeLayout rl_five_minute;
    private ImageView iv_five_minute_right;
    private RelativeLayout rl_ten_minute;
    private ImageView iv_ten_minute_right;
    private RelativeLayout rl_half_hour;
    private ImageView iv_half_hour_right;
    private RelativeLayout rl_one_hour;
    private ImageView iv_one_hour_right;
    private RelativeLayout rl_two_hour;
    private ImageView iv_two_hour_right;
    /**
     * Interval sent with every heart-rate write by setCustomHrDetect. The interval rows set it to
     * 1, 5, 10, 30, 60 or 120 before writing, and readCustomHrDetect copies the device's value,
     * turning any other value into 1. A write therefore normally carries the interval of the row
     * whose check mark is shown.
     */
    private int selectInterval = 1;//默认一分钟检测一次
    private RelativeLayout rl_bp_test;
    private Switch sb_bp_test;
    private RelativeLayout rl_custom_bp_test;
    private Switch sb_custom_bp_test;
    private RelativeLayout rl_spo2_test;
    private Switch sb_spo2_test;
    private LinearLayout ll_temperature;
    private Switch sb_temp_measure;
    private RelativeLayout rl_temp_adjust;
    private Switch sb_temp_adjust;
    private RelativeLayout rl_find_phone;
    private Switch sb_find_phone;
    private RelativeLayout rl_auto_incall;
    private Switch sb_auto_incall;
    private RelativeLayout rl_disconnect_reminder;
    private Switch sb_disconnect_reminder;
    private RelativeLayout rl_precision_sleep;
    private Switch sb_precision_sleep;
    private RelativeLayout rl_low_power;
    private Switch sb_low_power;
    private RelativeLayout rl_dual_slide;
    private Switch sb_dual_slide;
    private RelativeLayout rl_voice_assistant;
    private Switch sb_voice_assistant;
    private RelativeLayout rl_spo2_continuous;
    private Switch sb_spo2_continuous;
    private RelativeLayout rl_blood_sugar;
    private Switch sb_blood_sugar;
    private Switch sb_hypoxia;
    private RelativeLayout rl_hypoxia;
    private Switch sb_sleep_all;
    private RelativeLayout rl_sleep_all;
    private Switch sb_uric_acid_continuous_monitoring;
    private RelativeLayout rl_uric_acid_continuous_monitoring;
    private Switch sb_blood_fat_continuous_monitoring;
    private RelativeLayout rl_blood_fat_continuous_monitoring;
    private Switch sb_pressure;
    private RelativeLayout rl_pressure;
    private Switch sb_low_spo2;
    private RelativeLayout rl_low_spo2;
    /**
     * Created in initData on the thread that runs onCreate. Message 1 defers initData2 until after
     * onCreate has returned, and message 153 shows the setting-failed toast when setBp3Continuous
     * fails. onDestroy clears its queue.
     */
    private MyHandler handler;
    /**
     * Read once in initData. Every temperature write sends it as the unit flag, and showTempDialog
     * picks its text by it, so a unit change made elsewhere is only seen when this screen is
     * opened again.
     */
    private boolean isCelsius;//是否摄氏温度
    //温度测量开关是否打开
    private boolean tempFlag;
    //温度校准开关是否打开
    private boolean adjustFlag;
    /**
     * The dialogs are built on first use and then reused. Each show call resets the text and skips
     * show() when the dialog is already up or the screen is finishing, so repeated triggers never
     * stack windows.
     */
    private TipDialog2 tempDialog;
    private TipDialog hrTempDialog;
    private TipDialog bpDialog;
    private TextView tv_spo2_test;
    /**
     * Number of heart-rate interval rows the device supports. It is counted once in
     * checkConfirmPwd, or fixed at 5 when no interval data exists. In the custom heart-rate
     * listeners, 1 means the switch writes directly with no picker and more than 1 opens the
     * interval picker; readCustomHrDetect shows the picker only when the count exceeds 1.
     */
    private int count = 0;
    /**
     * Per-interval support flags taken from the HRP params packet in checkConfirmPwd. They decide
     * which interval rows are visible and add to count.
     */
    private DeviceFunctionStatus oneMinute;
    private DeviceFunctionStatus fiveMinute, tenMinute, halfHour, oneHour, twoHour;
    /**
     * Last known night SpO2 state. It comes from the stored preference during the fill, from the
     * device reply in readSpo2Test, or from a successful write in setSpo2Test, which then uses it
     * to decide whether to show its tip.
     */
    private boolean spo2Flag;//血氧自动测量是否打开
    /**
     * Device record from the application, fetched once in onCreate. The screen closes when it is
     * null, so initView and initData only run with it set. The listeners fetch the record again to
     * check the live connection.
     */
    private Devices devices;
    /**
     * Replaced in initData by the connect-service value stored for this device's name and MAC.
     * Both custom BP listeners act only when it equals this exact string.
     */
    private String service = "service is UK";
    /**
     * Set when the function report marks getRtkBp3 as SUPPORT. It switches custom BP writes from
     * the Bp2 control packet to setBp3Continuous. It also stops the BP and temperature switches
     * from forcing custom heart rate on.
     */
    private boolean isBp3Fun = false;
    /**
     * Only used together with isBp3Fun. When both are set, turning custom BP off keeps the
     * function record's private-BP flag instead of clearing it.
     */
    private boolean isPrivateBp3Fun = false;
    /**
     * Shared by several messages (SpO2 tip, low power, precision sleep, find phone), so a later
     * message replaces the text of the same dialog.
     */
    private TipDialog tipDialog;
    private TipDialog spo2ContinuousDialog;

    //设备开关同步状态，-1表示未同步
    private List<ApplicationLayerSyncSwitchItemPacket> syncSwitchItemPackets;
    /**
     * Each holds 1 or 0 when the device's sync list reported that item, else -1. checkConfirmPwd
     * shows a known value as it is and sends nothing for it; with -1 it falls back to stored
     * preferences and, for several items, writes them to the device. These fields are fixed after
     * initData: later writes change the shared list, not these fields.
     */
    private int isBpSync = -1;
    private int isRateSync = -1;
    private int isSp2Sync = -1;
    private int isTempSync = -1;
    private int isTempAdjustSync = -1;
    /**
     * Comes from switch type 7. While it is -1, turning the custom heart-rate switch off through
     * the listener from setSwitchListener also turns temperature measurement off.
     */
    private int isTempRateSync = -1;
    private int isGluSync = -1;
    private int isUricAcidContinuousMonitoringSync = -1;
    private int isBloodFatContinuousMonitoringSync = -1;
    /**
     * Built once and registered only when the device was connected at start. onDestroy removes
     * this same object.
     */
    private CSSDKListener listener;

    /**
     * Finishes before binding any view when the application holds no device. onDestroy still runs
     * in that case and copes, because handler and listener stay null.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_switch_control);
        SkinManager.get().setWindowStatusBarColor(this.getWindow(), R.color.nor_cl_normal_status_bar);
        devices = ((MyApplication) getApplication()).getMyDevices();
        if (devices == null) {
            finish();
            return;
        }
        initView();
        initData();
    }

    /**
     * Only looks up views. Which rows are visible and checked is decided later in checkConfirmPwd,
     * once the device data is known.
     */
    private void initView() {
        ib_back = (ImageButton) findViewById(R.id.ib_back);
        rl_weare_test = (RelativeLayout) findViewById(R.id.rl_weare_test);
        sb_weare_test = (Switch) findViewById(R.id.sb_weare_test);
        rl_rate_test = (RelativeLayout) findViewById(R.id.rl_rate_test);
        sb_rate_test = (Switch) findViewById(R.id.sb_rate_test);
        rl_custom_rate_test = (RelativeLayout) findViewById(R.id.rl_custom_rate_test);
        sb_custom_rate_test = (Switch) findViewById(R.id.sb_custom_rate_test);
        ll_detect_interval = (LinearLayout) findViewById(R.id.ll_detect_interval);
        rl_one_minute = (RelativeLayout) findViewById(R.id.rl_one_minute);
        iv_one_minute_right = (ImageView) findViewById(R.id.iv_one_minute_right);
        rl_five_minute = (RelativeLayout) findViewById(R.id.rl_five_minute);
        iv_five_minute_right = (ImageView) findViewById(R.id.iv_five_minute_right);
        rl_ten_minute = (RelativeLayout) findViewById(R.id.rl_ten_minute);
        iv_ten_minute_right = (ImageView) findViewById(R.id.iv_ten_minute_right);
        rl_half_hour = (RelativeLayout) findViewById(R.id.rl_half_hour);
        iv_half_hour_right = (ImageView) findViewById(R.id.iv_half_hour_right);
        rl_one_hour = (RelativeLayout) findViewById(R.id.rl_one_hour);
        iv_one_hour_right = (ImageView) findViewById(R.id.iv_one_hour_right);
        rl_two_hour = (RelativeLayout) findViewById(R.id.rl_two_hour);
        iv_two_hour_right = (ImageView) findViewById(R.id.iv_two_hour_right);
        rl_bp_test = (RelativeLayout) findViewById(R.id.rl_bp_test);
        sb_bp_test = (Switch) findViewById(R.id.sb_bp_test);
        rl_custom_bp_test = (RelativeLayout) findViewById(R.id.rl_custom_bp_test);
        sb_custom_bp_test = (Switch) findViewById(R.id.sb_custom_bp_test);
        rl_spo2_test = (RelativeLayout) findViewById(R.id.rl_spo2_test);
        sb_spo2_test = (Switch) findViewById(R.id.sb_spo2_test);
        tv_spo2_test = (TextView) findViewById(R.id.tv_spo2_test);
        ll_temperature = (LinearLayout) findViewById(R.id.ll_temperature);
        sb_temp_measure = (Switch) findViewById(R.id.sb_temp_measure);
        rl_temp_adjust = (RelativeLayout) findViewById(R.id.rl_temp_adjust);
        sb_temp_adjust = (Switch) findViewById(R.id.sb_temp_adjust);
        rl_find_phone = (RelativeLayout) findViewById(R.id.rl_find_phone);
        sb_find_phone = (Switch) findViewById(R.id.sb_find_phone);
        rl_auto_incall = (RelativeLayout) findViewById(R.id.rl_auto_incall);
        sb_auto_incall = (Switch) findViewById(R.id.sb_auto_incall);
        rl_disconnect_reminder = (RelativeLayout) findViewById(R.id.rl_disconnect_reminder);
        sb_disconnect_reminder = (Switch) findViewById(R.id.sb_disconnect_reminder);
        rl_precision_sleep = (RelativeLayout) findViewById(R.id.rl_precision_sleep);
        sb_precision_sleep = (Switch) findViewById(R.id.sb_precision_sleep);
        rl_low_power = (RelativeLayout) findViewById(R.id.rl_low_power);
        sb_low_power = (Switch) findViewById(R.id.sb_low_power);
        rl_dual_slide = (RelativeLayout) findViewById(R.id.rl_dual_slide);
        sb_dual_slide = (Switch) findViewById(R.id.sb_dual_slide);
        rl_voice_assistant = (RelativeLayout) findViewById(R.id.rl_voice_assistant);
        sb_voice_assistant = (Switch) findViewById(R.id.sb_voice_assistant);
        rl_spo2_continuous = (RelativeLayout) findViewById(R.id.rl_spo2_continuous);
        sb_spo2_continuous = (Switch) findViewById(R.id.sb_spo2_continuous);
        rl_blood_sugar = (RelativeLayout) findViewById(R.id.rl_blood_sugar);
        sb_blood_sugar = (Switch) findViewById(R.id.sb_blood_sugar);
        rl_hypoxia = (RelativeLayout) findViewById(R.id.rl_hypoxia);
        sb_hypoxia = (Switch) findViewById(R.id.sb_hypoxia);
        rl_sleep_all = (RelativeLayout) findViewById(R.id.rl_sleep_all);
        sb_sleep_all = (Switch) findViewById(R.id.sb_sleep_all);
        rl_uric_acid_continuous_monitoring = (RelativeLayout) findViewById(R.id.rl_uric_acid_continuous_monitoring);
        sb_uric_acid_continuous_monitoring = (Switch) findViewById(R.id.sb_uric_acid_continuous_monitoring);
        rl_blood_fat_continuous_monitoring = (RelativeLayout) findViewById(R.id.rl_blood_fat_continuous_monitoring);
        sb_blood_fat_continuous_monitoring = (Switch) findViewById(R.id.sb_blood_fat_continuous_monitoring);
        rl_pressure = (RelativeLayout) findViewById(R.id.rl_pressure);
        sb_pressure = (Switch) findViewById(R.id.sb_pressure);
        rl_low_spo2 = (RelativeLayout) findViewById(R.id.rl_low_spo2);
        sb_low_spo2 = (Switch) findViewById(R.id.sb_low_spo2);
    }

    /**
     * Runs before any switch listener exists. It decodes the cached sync list into the is*Sync
     * fields and chooses the SpO2 row label. It then shows progress and posts message 1, so
     * initData2 runs on a later pass of the main looper, after onCreate has returned.
     */
    private void initData() {
        handler = new MyHandler(this);
        isCelsius = SpUtil.getCelsius(getApplicationContext());
        service = SpUtil.getConnectService(this, devices.getName(), devices.getMac());

        syncSwitchItemPackets = DeviceDataManager.getInstance().getSyncSwitchItemPackets();
        if (syncSwitchItemPackets != null && syncSwitchItemPackets.size() > 0) {
            for (int i = 0; i < syncSwitchItemPackets.size(); i++) {
                ApplicationLayerSyncSwitchItemPacket temp = syncSwitchItemPackets.get(i);
                // Each packet's type selects one field: value 1 stores 1 and any other value
                // stores 0. A type repeated in the list keeps the last packet's value, and fields
                // whose type is absent stay -1. Example: packets (2,1) and (5,0) give isRateSync
                // 1, isTempSync 0 and every other field -1.
                if (temp.getSwitchType() == 2) { //HRP
                    if (temp.getSwitchValue() == 1) isRateSync = 1;
                    else isRateSync = 0;
                }
                if (temp.getSwitchType() == 3) { //BP
                    if (temp.getSwitchValue() == 1) isBpSync = 1;
                    else isBpSync = 0;
                }
                if (temp.getSwitchType() == 4) { //Spo2
                    if (temp.getSwitchValue() == 1) isSp2Sync = 1;
                    else isSp2Sync = 0;
                }
                if (temp.getSwitchType() == 5) { //Temp
                    if (temp.getSwitchValue() == 1) isTempSync = 1;
                    else isTempSync = 0;
                }
                if (temp.getSwitchType() == 6) { //TempAdjust
                    if (temp.getSwitchValue() == 1) isTempAdjustSync = 1;
                    else isTempAdjustSync = 0;
                }
                if (temp.getSwitchType() == 7) { //TempRate
                    if (temp.getSwitchValue() == 1) isTempRateSync = 1;
                    else isTempRateSync = 0;
                }
                if (temp.getSwitchType() == 8) { //GLU
                    if (temp.getSwitchValue() == 1) isGluSync = 1;
                    else isGluSync = 0;
                }
                if (temp.getSwitchType() == 10) { //尿酸连续监测
                    if (temp.getSwitchValue() == 1) isUricAcidContinuousMonitoringSync = 1;
                    else isUricAcidContinuousMonitoringSync = 0;
                }
                if (temp.getSwitchType() == 11) { //血脂连续监测
                    if (temp.getSwitchValue() == 1) isBloodFatContinuousMonitoringSync = 1;
                    else isBloodFatContinuousMonitoringSync = 0;
                }
            }
        }
        // Device numbers listed by getFullSpo2Nums get the automatic-test label; any other number,
        // or missing password data, gets the night-test label. setSpo2Test checks the same list
        // before showing its tip.
        PwdInfo pwdData = DeviceDataManager.getInstance().getPwdData();
        if (pwdData != null) {
            int deviceNumber = pwdData.getDeviceNumber();
            if (DeviceDataManager.getInstance().getFullSpo2Nums().contains(deviceNumber))
                tv_spo2_test.setText(getString(R.string.app_spo2_auto_test));
            else tv_spo2_test.setText(getString(R.string.app_spo2_night_test));
        } else {
            tv_spo2_test.setText(getString(R.string.app_spo2_night_test));
        }
        // checkConfirmPwd dismisses this progress at its end, whether or not the device is
        // confirmed.
        showProgress("");
        handler.sendEmptyMessage(1);
    }

    /**
     * Order matters here. checkConfirmPwd makes its many setChecked calls before addListener
     * attaches the switch listeners, so filling the rows fires no listener writes. The connection
     * listener is added last.
     */
    private void initData2() {
        checkConfirmPwd();
        addListener();
        addConnectStatusListener();
    }

    /**
     * Does nothing when the device is not connected at this moment, and a later disconnect is then
     * not reported here. The listener object is created once and reused, which lets onDestroy
     * remove exactly what was added. Failure and disconnect close the tip, heart-rate/temperature
     * and temperature dialogs and show a warning, but leave the screen open; the BP and SpO2
     * continuous dialogs stay up.
     */
    private void addConnectStatusListener() {
        if (devices == null) return;
        if (devices.isConnect()) {
            if (listener == null) {
                listener = new CSSDKListener() {
                    @Override
                    public void onConnecting(String deviceMac) {
                    }

                    @Override
                    public void onConnectSuccess(CSDeviceInfo csDeviceInfo, DeviceFunction deviceFunction) {
                    }

                    @Override
                    public void onConnectFailed(String deviceMac, int code, String error) {
                        dismissTip();
                        dismissHrTempDialog();
                        dismissTempDialog();
                        showWarningToast(getString(R.string.app_device_unconnect));
                    }

                    @Override
                    public void onDisConnected(String deviceMac) {
                        dismissTip();
                        dismissHrTempDialog();
                        dismissTempDialog();
                        showWarningToast(getString(R.string.app_device_unconnect));
                    }
                };
            }
            CSSDKManager.getInstance().addSDKListener(listener);
        }
    }

    /**
     * When the device is not confirmed, nothing is filled and only the progress is dismissed.
     * Otherwise checkStatus handles the custom-setting and wear rows, then each feature in the
     * function report sets its row's visibility and start state. Where a device sync state exists
     * it is shown and nothing is written. Where none exists, several features push the stored
     * preference to the device so both sides agree, and a disconnected device ends the screen
     * through goScan.
     */
    private void checkConfirmPwd() {
        if (DeviceDataManager.getInstance().isConfirmed()) {
            PwdInfo pwdData = DeviceDataManager.getInstance().getPwdData();
            SwitchSetting customSettingData = DeviceDataManager.getInstance().getCustomSettingData();
            DeviceDataManager.getInstance().getFunctionSocialMsgData();
            DeviceFunction deviceFunction = DeviceDataManager.getInstance().getFunctionDeviceSupportData();
            Logger.d(tag, "checkStatus===1");
            checkStatus(customSettingData, pwdData);
            if (deviceFunction != null) {
                Logger.d(tag, "deviceFunction===" + deviceFunction.toString());
                // Set before any listener is attached, so every listener sees the BP3 mode from
                // the start. The custom BP branch further down may set the same flags again.
                EFunctionStatus rtkBp3 = deviceFunction.getRtkBp3();
                EFunctionStatus privateBp = deviceFunction.getPrivateBp();
                if (rtkBp3 == EFunctionStatus.SUPPORT) {
                    isBp3Fun = true;
                    isPrivateBp3Fun = privateBp == EFunctionStatus.SUPPORT;
                }
                // On devices where isVeepDevice is true, the device's own state is requested
                // asynchronously and replaces what is set here when the reply arrives. Meanwhile
                // the stored preference is shown and written with the fixed night-detection
                // arguments, whose last value is 1 for on and 0 for off. This write never shows
                // the tip, because isShowTip is false.
                EFunctionStatus spo2hSetting = deviceFunction.getSpo2H();
                if (spo2hSetting != null && spo2hSetting == EFunctionStatus.SUPPORT) {
                    if (CSSDKManager.getInstance().isVeepDevice()) readSpo2Test();
                    if (SpUtil.getSpo22Test(SwitchControlActivity.this)) {
                        spo2Flag = true;
                        sb_spo2_test.setChecked(true);
                        if (devices != null && devices.isConnect()) {
                            if (DeviceDataManager.getInstance().isConfirmed()) {
                                AllSetSetting deviceData = new AllSetSetting(EAllSetType.SPO2H_NIGHT_AUTO_DETECT, 22, 00, 8, 0, 0, 1);
                                setSpo2Test(deviceData, true, false);
                            } else {
                                showWarningToast(getString(R.string.app_setting_fail));
                            }
                        } else {
                            goScan();
                        }
                    } else {
                        spo2Flag = false;
                        sb_spo2_test.setChecked(false);
                        if (devices != null && devices.isConnect()) {
                            if (DeviceDataManager.getInstance().isConfirmed()) {
                                AllSetSetting deviceData = new AllSetSetting(EAllSetType.SPO2H_NIGHT_AUTO_DETECT, 22, 00, 8, 0, 0, 0);
                                setSpo2Test(deviceData, true, false);
                            } else {
                                showWarningToast(getString(R.string.app_setting_fail));
                            }
                        } else {
                            goScan();
                        }
                    }
                    rl_spo2_test.setVisibility(View.VISIBLE);
                } else {
                    rl_spo2_test.setVisibility(View.GONE);
                }
                boolean hrpBpMsg = SpUtil.getBpTest(SwitchControlActivity.this);
                sb_bp_test.setChecked(hrpBpMsg);
                // The custom BP switch shows the device's synced state when one was reported,
                // otherwise the stored preference. No write is sent in either case.
                if (isBpSync != -1) {
                    sb_custom_bp_test.setChecked(isBpSync == 1 ? true : false);
                } else {
                    sb_custom_bp_test.setChecked(SpUtil.getBpTest1(SwitchControlActivity.this));
                }
                // There are three cases. Synced on: measure is on, adjust comes from its own sync
                // state or the preference, the adjust row shows only for isUKDevice, and nothing
                // is written. Synced off: both are cleared and the adjust row is hidden. No sync
                // state: the stored measure preference decides and is written together with the
                // stored adjust flag and the unit.
                EFunctionStatus temperatureMeasure = deviceFunction.getTemperatureMeasure();
                if (temperatureMeasure != null && temperatureMeasure == EFunctionStatus.SUPPORT) {
                    if (isTempSync != -1) {
                        if (isTempSync == 1) {
                            tempFlag = true;
                            if (CSSDKManager.getInstance().isUKDevice())
                                rl_temp_adjust.setVisibility(View.VISIBLE);
                            if (isTempAdjustSync != -1) {
                                adjustFlag = isTempAdjustSync == 1 ? true : false;
                            } else {
                                adjustFlag = SpUtil.getTempTest2(SwitchControlActivity.this);
                            }
                            sb_temp_measure.setChecked(tempFlag);
                            sb_temp_adjust.setChecked(adjustFlag);
                        } else {
                            tempFlag = false;
                            adjustFlag = false;
                            rl_temp_adjust.setVisibility(View.GONE);
                            sb_temp_adjust.setChecked(false);
                            sb_temp_measure.setChecked(tempFlag);
                        }
                    } else {
                        // Worked example: measure preference on, stored adjust off and unit
                        // Fahrenheit give a packet with show=true, adjust=false and celsius=false,
                        // which setTemp converts into the SDK's temperature setting. This path
                        // checks the SDK connection rather than the stored device record.
                        boolean status = SpUtil.getTempTest1(SwitchControlActivity.this);
                        if (status) {
                            tempFlag = true;
                            sb_temp_measure.setChecked(true);
                            if (CSSDKManager.getInstance().isConnected()) {
                                if (DeviceDataManager.getInstance().isConfirmed()) {
                                    if (CSSDKManager.getInstance().isUKDevice())
                                        rl_temp_adjust.setVisibility(View.VISIBLE);
                                    adjustFlag = SpUtil.getTempTest2(SwitchControlActivity.this);
                                    sb_temp_adjust.setChecked(adjustFlag);
                                    ApplicationLayerTemperatureControlPacket packet = new ApplicationLayerTemperatureControlPacket();
                                    packet.setShow(true);
                                    packet.setAdjust(adjustFlag);
                                    packet.setCelsiusUnit(isCelsius);
                                    setTemp(packet);
                                } else {
                                    showWarningToast(getString(R.string.app_setting_fail));
                                }
                            } else {
                                goScan();
                            }

                        } else {
                            // Turning measurement off here also sends adjust=false, so the
                            // device's adjust flag is cleared together with measurement.
                            tempFlag = false;
                            adjustFlag = false;
                            sb_temp_measure.setChecked(false);
                            rl_temp_adjust.setVisibility(View.GONE);
                            sb_temp_adjust.setChecked(false);
                            if (CSSDKManager.getInstance().isConnected()) {
                                if (DeviceDataManager.getInstance().isConfirmed()) {
                                    rl_temp_adjust.setVisibility(View.GONE);
                                    ApplicationLayerTemperatureControlPacket packet = new ApplicationLayerTemperatureControlPacket();
                                    packet.setShow(false);
                                    packet.setAdjust(false);
                                    packet.setCelsiusUnit(isCelsius);
                                    setTemp(packet);
                                } else {
                                    showWarningToast(getString(R.string.app_setting_fail));
                                }
                            } else {
                                goScan();
                            }
                        }

                    }
                    ll_temperature.setVisibility(View.VISIBLE);
                } else {
                    ll_temperature.setVisibility(View.GONE);
                }
                // readLowPower fills the switch asynchronously and only then attaches its own
                // listener. Until that reply arrives, the listener from setSwitchListener is the
                // one in place.
                EFunctionStatus lowPowerStatus = deviceFunction.getLowPower();
                if (lowPowerStatus != null && lowPowerStatus == EFunctionStatus.SUPPORT) {
                    readLowPower();
                    rl_low_power.setVisibility(View.VISIBLE);
                } else {
                    rl_low_power.setVisibility(View.GONE);
                }
                // Each interval the params packet marks SUPPORT shows its row and adds one to
                // count. Example: five, ten and thirty minutes supported give count 3, so turning
                // the switch on opens the picker with those three rows. All rows are hidden first,
                // so unsupported ones stay hidden.
                EFunctionStatus customHrDetect = deviceFunction.getCustomHrDetect();
                if (customHrDetect != null && customHrDetect == EFunctionStatus.SUPPORT) {
                    ApplicationLayerHrpParamsPacket hrpParamsPacket = DeviceDataManager.getInstance().getHrpParamsPacket();
                    if (hrpParamsPacket != null) {
                        oneMinute = hrpParamsPacket.getConsequentDetect();
                        fiveMinute = hrpParamsPacket.getFiveMinuteDetect();
                        tenMinute = hrpParamsPacket.getTenMinuteDetect();
                        halfHour = hrpParamsPacket.getHalfHourDetect();
                        oneHour = hrpParamsPacket.getOneHourDetect();
                        twoHour = hrpParamsPacket.getTwoHourDetect();
                        rl_one_minute.setVisibility(View.GONE);
                        rl_five_minute.setVisibility(View.GONE);
                        rl_ten_minute.setVisibility(View.GONE);
                        rl_half_hour.setVisibility(View.GONE);
                        rl_one_hour.setVisibility(View.GONE);
                        rl_two_hour.setVisibility(View.GONE);
                        if (oneMinute == DeviceFunctionStatus.SUPPORT) {
                            count++;
                            rl_one_minute.setVisibility(View.VISIBLE);
                        }
                        if (fiveMinute == DeviceFunctionStatus.SUPPORT) {
                            count++;
                            rl_five_minute.setVisibility(View.VISIBLE);
                        }
                        if (tenMinute == DeviceFunctionStatus.SUPPORT) {
                            count++;
                            rl_ten_minute.setVisibility(View.VISIBLE);
                        }
                        if (halfHour == DeviceFunctionStatus.SUPPORT) {
                            count++;
                            rl_half_hour.setVisibility(View.VISIBLE);
                        }
                        if (oneHour == DeviceFunctionStatus.SUPPORT) {
                            count++;
                            rl_one_hour.setVisibility(View.VISIBLE);
                        }
                        if (twoHour == DeviceFunctionStatus.SUPPORT) {
                            count++;
                            rl_two_hour.setVisibility(View.VISIBLE);
                        }
                        // With count 0 the whole custom heart-rate row is hidden. With count 1
                        // there is nothing to pick, so the switch alone controls detection and
                        // writes the current selectInterval.
                        if (count == 0) {
                            rl_custom_rate_test.setVisibility(View.GONE);
                        } else if (count == 1) {
                            // Without a sync state the stored continue-HRP flag decides. When it
                            // is on, it is written back with selectInterval, which is still 1 at
                            // this point. readCustomHrDetect then asks the device and overrides
                            // the switch and the interval when it answers.
                            if (isRateSync != -1) {
                                sb_custom_rate_test.setChecked(isRateSync == 1 ? true : false);
                            } else {
                                boolean open = SPWristbandConfigInfo.getContinueHrpControl(SwitchControlActivity.this);
                                if (open) {
                                    setCustomHrDetect(true);
                                    sb_custom_rate_test.setChecked(true);
                                } else {
                                    sb_custom_rate_test.setChecked(false);
                                }
                            }
                            readCustomHrDetect();
                            rl_custom_rate_test.setVisibility(View.VISIBLE);
                        } else {
                            // With more than one interval, the switch state comes from the sync
                            // state or, failing that, the stored flag, which is written to the
                            // device when on. When on, each row's visibility follows its support
                            // flag. The picker container itself is only shown later, by
                            // readCustomHrDetect or by the switch listener.
                            boolean open;
                            if (isRateSync != -1) {
                                open = isRateSync == 1 ? true : false;
                                sb_custom_rate_test.setChecked(isRateSync == 1 ? true : false);
                            } else {
                                open = SPWristbandConfigInfo.getContinueHrpControl(SwitchControlActivity.this);
                                if (open) {
                                    setCustomHrDetect(true);
                                    sb_custom_rate_test.setChecked(true);
                                } else {
                                    sb_custom_rate_test.setChecked(false);
                                }
                            }
                            if (open) {
                                if (oneMinute == DeviceFunctionStatus.SUPPORT) {
                                    rl_one_minute.setVisibility(View.VISIBLE);
                                } else {
                                    rl_one_minute.setVisibility(View.GONE);
                                }
                                if (fiveMinute == DeviceFunctionStatus.SUPPORT) {
                                    rl_five_minute.setVisibility(View.VISIBLE);
                                } else {
                                    rl_five_minute.setVisibility(View.GONE);
                                }
                                if (tenMinute == DeviceFunctionStatus.SUPPORT) {
                                    rl_ten_minute.setVisibility(View.VISIBLE);
                                } else {
                                    rl_ten_minute.setVisibility(View.GONE);
                                }
                                if (halfHour == DeviceFunctionStatus.SUPPORT) {
                                    rl_half_hour.setVisibility(View.VISIBLE);
                                } else {
                                    rl_half_hour.setVisibility(View.GONE);
                                }
                                if (oneHour == DeviceFunctionStatus.SUPPORT) {
                                    rl_one_hour.setVisibility(View.VISIBLE);
                                } else {
                                    rl_one_hour.setVisibility(View.GONE);
                                }
                                if (twoHour == DeviceFunctionStatus.SUPPORT) {
                                    rl_two_hour.setVisibility(View.VISIBLE);
                                } else {
                                    rl_two_hour.setVisibility(View.GONE);
                                }
                            }

                            readCustomHrDetect();
                            rl_custom_rate_test.setVisibility(View.VISIBLE);
                        }
                    } else {
                        // Without a params packet the code assumes every interval except one
                        // minute is supported. It fixes count at 5 and shows those five rows, so
                        // the switch later behaves in picker mode.
                        oneMinute = DeviceFunctionStatus.UN_SUPPORT;
                        fiveMinute = DeviceFunctionStatus.SUPPORT;
                        tenMinute = DeviceFunctionStatus.SUPPORT;
                        halfHour = DeviceFunctionStatus.SUPPORT;
                        oneHour = DeviceFunctionStatus.SUPPORT;
                        twoHour = DeviceFunctionStatus.SUPPORT;
                        count = 5;
                        rl_one_minute.setVisibility(View.GONE);
                        rl_five_minute.setVisibility(View.VISIBLE);
                        rl_ten_minute.setVisibility(View.VISIBLE);
                        rl_half_hour.setVisibility(View.VISIBLE);
                        rl_one_hour.setVisibility(View.VISIBLE);
                        rl_two_hour.setVisibility(View.VISIBLE);

                        // When the device reported heart rate as on, the switch and the picker show
                        // that state before the device read.
                        if (isRateSync == 1) {
                            sb_custom_rate_test.setChecked(true);
                            ll_detect_interval.setVisibility(View.VISIBLE);
                        }
                        readCustomHrDetect();
                    }
                } else {
                    rl_custom_rate_test.setVisibility(View.GONE);
                }
                // Devices with getRtkBpSetting ask for their BP state, whose reply here only
                // installs a fresh listener. Otherwise, BP3 support on devices where isMYDevice is
                // false shows the row and sets the BP3 flags. Any other device hides the row.
                if (deviceFunction.getRtkBpSetting() == EFunctionStatus.SUPPORT) {
                    readCustomBp();
                    rl_custom_bp_test.setVisibility(View.VISIBLE);
                } else if (rtkBp3 == EFunctionStatus.SUPPORT && !CSSDKManager.getInstance().isMYDevice()) {
                    isBp3Fun = true;
                    isPrivateBp3Fun = privateBp == EFunctionStatus.SUPPORT;
                    rl_custom_bp_test.setVisibility(View.VISIBLE);
                } else {
                    rl_custom_bp_test.setVisibility(View.GONE);
                }
                // A reported sync state is shown as it is. Without one, the stored preference is
                // shown and written through setSpo2Continuous, which does nothing when the SDK is
                // disconnected.
                EFunctionStatus spo2Continuous = deviceFunction.getSpo2Continuous();
                if (spo2Continuous != null && spo2Continuous == EFunctionStatus.SUPPORT) {
                    if (isSp2Sync != -1) {
                        sb_spo2_continuous.setChecked(isSp2Sync == 1 ? true : false);
                    } else {
                        boolean spo2Test = SpUtil.getSpo2Test(SwitchControlActivity.this);
                        sb_spo2_continuous.setChecked(spo2Test);
                        setSpo2Continuous(spo2Test);
                    }
                    rl_spo2_continuous.setVisibility(View.VISIBLE);
                } else {
                    rl_spo2_continuous.setVisibility(View.GONE);
                }
                // Needs both the app-level blood-sugar flag and device support. isVeepDevice uses
                // the custom-setting record's glucose status (on only for SUPPORT_OPEN) and falls
                // back to the stored switch; isUKDevice uses the sync state or the stored switch.
                // A device that is neither keeps the layout's checked state while the row is
                // shown. Nothing is written here.
                boolean bloodSugarRiskAssessment = HealthFunctionHelper.getBloodSugarRiskAssessment();
                EFunctionStatus glu = deviceFunction.getGlu();
                if (bloodSugarRiskAssessment && glu != null && glu == EFunctionStatus.SUPPORT) {
                    if (CSSDKManager.getInstance().isVeepDevice()) {
                        if (customSettingData != null && customSettingData.getBloodGlucoseDetection() != null) {
                            sb_blood_sugar.setChecked(customSettingData.getBloodGlucoseDetection() == EFunctionStatus.SUPPORT_OPEN);
                        } else {
                            boolean autoGluSwitch = SpUtil.getAutoGluSwitch(this);
                            sb_blood_sugar.setChecked(autoGluSwitch);
                        }
                    } else if (CSSDKManager.getInstance().isUKDevice()) {
                        if (isGluSync != -1) {
                            sb_blood_sugar.setChecked(isGluSync == 1 ? true : false);
                        } else {
                            boolean autoGluSwitch = SpUtil.getAutoGluSwitch(this);
                            sb_blood_sugar.setChecked(autoGluSwitch);
                        }
                    }
                    rl_blood_sugar.setVisibility(View.VISIBLE);
                } else {
                    rl_blood_sugar.setVisibility(View.GONE);
                }

                // The hypoxia and whole-sleep rows show the stored preference, not a device read.
                // The read helpers skip even that when the SDK is disconnected, leaving the
                // layout's checked state.
                EFunctionStatus hypoxiaStatus = deviceFunction.getHypoxia();
                if (hypoxiaStatus != null && hypoxiaStatus == EFunctionStatus.SUPPORT) {
                    readHypoxiaSwitch();
                    rl_hypoxia.setVisibility(View.VISIBLE);
                } else {
                    rl_hypoxia.setVisibility(View.GONE);
                }
                EFunctionStatus sleepAllStatus = deviceFunction.getSleepAll();
                if (sleepAllStatus != null && sleepAllStatus == EFunctionStatus.SUPPORT) {
                    readSleepAllSwitch();
                    rl_sleep_all.setVisibility(View.VISIBLE);
                } else {
                    rl_sleep_all.setVisibility(View.GONE);
                }

                // Shown when the app-level uric acid flag is on and the status is present and
                // anything other than UNSUPPORT, so SUPPORT, SUPPORT_OPEN and SUPPORT_CLOSE all
                // count. The state comes from the sync list or from CommonConfigSPUtils, and
                // nothing is written.
                EFunctionStatus uricAcidContinuousMonitoring = deviceFunction.getUricAcidContinuousMonitoring();
                if (HealthFunctionHelper.getUricAcidRiskAssessment() && (uricAcidContinuousMonitoring != null && uricAcidContinuousMonitoring != EFunctionStatus.UNSUPPORT)) {
                    if (isUricAcidContinuousMonitoringSync != -1) {
                        sb_uric_acid_continuous_monitoring.setChecked(isUricAcidContinuousMonitoringSync == 1 ? true : false);
                    } else {
                        boolean uricAcidContinuousMonitoringSwitch = CommonConfigSPUtils.getUricAcidContinuousMonitoringSwitch();
                        sb_uric_acid_continuous_monitoring.setChecked(uricAcidContinuousMonitoringSwitch);
                    }
                    rl_uric_acid_continuous_monitoring.setVisibility(View.VISIBLE);
                } else {
                    rl_uric_acid_continuous_monitoring.setVisibility(View.GONE);
                }

                // Same rule as uric acid, using the blood-fat flag and sync type 11.
                EFunctionStatus bloodFatContinuousMonitoring = deviceFunction.getBloodFatContinuousMonitoring();
                if (HealthFunctionHelper.getBloodFatRiskAssessment() && (bloodFatContinuousMonitoring != null && bloodFatContinuousMonitoring != EFunctionStatus.UNSUPPORT)) {
                    if (isBloodFatContinuousMonitoringSync != -1) {
                        sb_blood_fat_continuous_monitoring.setChecked(isBloodFatContinuousMonitoringSync == 1 ? true : false);
                    } else {
                        boolean bloodFatContinuousMonitoringSwitch = CommonConfigSPUtils.getBloodFatContinuousMonitoringSwitch();
                        sb_blood_fat_continuous_monitoring.setChecked(bloodFatContinuousMonitoringSwitch);
                    }

                    rl_blood_fat_continuous_monitoring.setVisibility(View.VISIBLE);
                } else {
                    rl_blood_fat_continuous_monitoring.setVisibility(View.GONE);
                }

                // The pressure and low-SpO2 rows need only device support and show the stored
                // CommonConfigSPUtils value. They have no sync state or device read.
                EFunctionStatus pressure = deviceFunction.getPressure();
                if (pressure != null && (pressure != EFunctionStatus.UNSUPPORT)) {
                    boolean pressureAutoMeasureSwitch = CommonConfigSPUtils.getPressureAutoMeasureSwitch();
                    sb_pressure.setChecked(pressureAutoMeasureSwitch);
                    rl_pressure.setVisibility(View.VISIBLE);

                } else {
                    rl_pressure.setVisibility(View.GONE);
                }

                EFunctionStatus lowSpO2Reminder = deviceFunction.getLowSpO2Reminder();
                if (lowSpO2Reminder != null && (lowSpO2Reminder != EFunctionStatus.UNSUPPORT)) {
                    boolean lowSpO2ReminderSwitch = CommonConfigSPUtils.getLowSpO2ReminderSwitch();
                    sb_low_spo2.setChecked(lowSpO2ReminderSwitch);
                    rl_low_spo2.setVisibility(View.VISIBLE);
                } else {
                    rl_low_spo2.setVisibility(View.GONE);
                }


            } else {
                // Without a function report only these five rows are hidden. The other feature
                // rows keep whatever state the layout or checkStatus gave them.
                Logger.d(tag, "deviceFunction===null");
                rl_spo2_test.setVisibility(View.GONE);
                rl_custom_rate_test.setVisibility(View.GONE);
                rl_custom_bp_test.setVisibility(View.GONE);
                rl_spo2_continuous.setVisibility(View.GONE);
                rl_blood_sugar.setVisibility(View.GONE);
            }
        }
        // Reached on every path through this method, including an unconfirmed device, so the
        // progress from initData ends here.
        dismissProgress();
    }

    /**
     * Fills the rows described by the custom-setting record and by the wear flag in the password
     * data; either part is skipped when its data is null. The heart-rate, BP, auto-incall and
     * dual-slide rows count as supported for SUPPORT, SUPPORT_OPEN or SUPPORT_CLOSE, while the
     * find-phone, disconnect-reminder and precision-sleep rows hide only for UNSUPPORT. Voice
     * assistant and wear detection also write their stored preference to the device.
     */
    private void checkStatus(SwitchSetting customSettingData, PwdInfo pwdData) {
        if (customSettingData != null) {
            EFunctionStatus autoHeartDetect = customSettingData.getAutoHeartDetect();
            EFunctionStatus autoBpDetect = customSettingData.getAutoBpDetect();
            EFunctionStatus findPhoneUi = customSettingData.getFindPhoneUi();
            EFunctionStatus autoIncall = customSettingData.getAutoIncall();
            EFunctionStatus disconnectRemind = customSettingData.getDisconnectRemind();
            EFunctionStatus precisionSleep = customSettingData.getPrecisionSleep();
            EFunctionStatus dualSlide = customSettingData.getDualSlide();
            EFunctionStatus voiceAssistant = customSettingData.getVoiceAssistant();

            Logger.d(tag, "rate=" + autoHeartDetect+"\t"+"customSettingData="+customSettingData.toString());
            // The switch is on only when the stored preference and the device both say on.
            // Example: preference on with device SUPPORT_CLOSE gives off, and preference off with
            // device SUPPORT_OPEN also gives off.
            if (autoHeartDetect != null && (autoHeartDetect == EFunctionStatus.SUPPORT || autoHeartDetect == EFunctionStatus.SUPPORT_OPEN || autoHeartDetect == EFunctionStatus.SUPPORT_CLOSE)) {
                boolean hrRetaTest1 = SpUtil.getHrRetaTest1(this);
                if (hrRetaTest1 && autoHeartDetect == EFunctionStatus.SUPPORT_OPEN) {
                    sb_rate_test.setChecked(true);
                } else {
                    sb_rate_test.setChecked(false);
                }
                rl_rate_test.setVisibility(View.VISIBLE);
            } else {
                rl_rate_test.setVisibility(View.GONE);
            }

            if (autoBpDetect != null && (autoBpDetect == EFunctionStatus.SUPPORT || autoBpDetect == EFunctionStatus.SUPPORT_OPEN || autoBpDetect == EFunctionStatus.SUPPORT_CLOSE)) {
                boolean bpTest = SpUtil.getBpTest(this);
                if (bpTest && autoBpDetect == EFunctionStatus.SUPPORT_OPEN) {
                    sb_bp_test.setChecked(true);
                } else {
                    sb_bp_test.setChecked(false);
                }
                rl_bp_test.setVisibility(View.VISIBLE);
            } else {
                rl_bp_test.setVisibility(View.GONE);
            }

            // Only UNSUPPORT hides the row, so a null status shows the row switched off.
            if (findPhoneUi == EFunctionStatus.UNSUPPORT) {
                rl_find_phone.setVisibility(View.GONE);
            } else {
                if (findPhoneUi == EFunctionStatus.SUPPORT_OPEN) sb_find_phone.setChecked(true);
                else sb_find_phone.setChecked(false);
                rl_find_phone.setVisibility(View.VISIBLE);
            }

            if (autoIncall != null && (autoIncall == EFunctionStatus.SUPPORT || autoIncall == EFunctionStatus.SUPPORT_OPEN || autoIncall == EFunctionStatus.SUPPORT_CLOSE)) {
                if (autoIncall == EFunctionStatus.SUPPORT_OPEN) sb_auto_incall.setChecked(true);
                else sb_auto_incall.setChecked(false);
                rl_auto_incall.setVisibility(View.VISIBLE);
            } else {
                rl_auto_incall.setVisibility(View.GONE);
            }
            // Device numbers in V19Num or V09SNum, or missing password data, hide the row. For the
            // two listed groups the record passed in is also set to SUPPORT_CLOSE, so the
            // voice-assistant write below, which copies that record, sends the reminder as off.
            if (disconnectRemind == EFunctionStatus.UNSUPPORT) {
                rl_disconnect_reminder.setVisibility(View.GONE);
            } else {
                PwdInfo pwdInfo = DeviceDataManager.getInstance().getPwdData();
                if (pwdInfo != null) {
                    int deviceNumber = pwdInfo.getDeviceNumber();
                    if (Arrays.asList(AppConstants.V19Num).contains(deviceNumber)) {
                        rl_disconnect_reminder.setVisibility(View.GONE);
                        customSettingData.setDisconnectRemind(EFunctionStatus.SUPPORT_CLOSE);
                    } else if (Arrays.asList(AppConstants.V09SNum).contains(deviceNumber)) {
                        rl_disconnect_reminder.setVisibility(View.GONE);
                        customSettingData.setDisconnectRemind(EFunctionStatus.SUPPORT_CLOSE);
                    } else {
                        sb_disconnect_reminder.setChecked(disconnectRemind == EFunctionStatus.SUPPORT_OPEN);
                        rl_disconnect_reminder.setVisibility(View.VISIBLE);
                    }
                } else {
                    rl_disconnect_reminder.setVisibility(View.GONE);
                }
            }
            if (precisionSleep == EFunctionStatus.UNSUPPORT) {
                rl_precision_sleep.setVisibility(View.GONE);
            } else {
                sb_precision_sleep.setChecked(precisionSleep == EFunctionStatus.SUPPORT_OPEN);
                rl_precision_sleep.setVisibility(View.VISIBLE);
            }
            // Uses only the stored page-turn preference. The device status decides visibility, and
            // nothing is written.
            if (dualSlide != null && (dualSlide == EFunctionStatus.SUPPORT || dualSlide == EFunctionStatus.SUPPORT_OPEN || dualSlide == EFunctionStatus.SUPPORT_CLOSE)) {
                boolean turnPagesTest = SpUtil.getTurnPagesTest(SwitchControlActivity.this);
                if (turnPagesTest) {
                    sb_dual_slide.setChecked(true);
                } else {
                    sb_dual_slide.setChecked(false);
                }
                rl_dual_slide.setVisibility(View.VISIBLE);
            } else {
                rl_dual_slide.setVisibility(View.GONE);
            }

            // Hidden for sub-users and when the device reports UNSUPPORT. Otherwise the stored
            // preference is shown and written as a copy of the record with only the
            // voice-assistant field changed, so every other field, including a reminder change
            // made above, is sent as it stands.
            boolean subUser = UserManager.getInstance(this).isSubUser();
            if (!subUser && voiceAssistant != EFunctionStatus.UNSUPPORT) {
                boolean voiceAssistantTest = SpUtil.getVoiceAssistantTest(SwitchControlActivity.this);
                if (voiceAssistantTest) {
                    sb_voice_assistant.setChecked(true);
                    if (devices != null && devices.isConnect()) {
                        if (DeviceDataManager.getInstance().isConfirmed()) {
                            SwitchSetting setting = new SwitchSetting(customSettingData);
                            setting.setVoiceAssistant(EFunctionStatus.SUPPORT_OPEN);
                            Logger.d(tag, "setCustomSetting-005");
                            setCustomSetting(setting, true, false, false, false);
                        } else {
                            showWarningToast(getString(R.string.app_setting_fail));
                        }
                    } else {
                        goScan();
                    }
                } else {
                    sb_voice_assistant.setChecked(false);
                    if (devices != null && devices.isConnect()) {
                        if (DeviceDataManager.getInstance().isConfirmed()) {
                            SwitchSetting setting = new SwitchSetting(customSettingData);
                            setting.setVoiceAssistant(EFunctionStatus.SUPPORT_CLOSE);
                            Logger.d(tag, "setCustomSetting-006");
                            setCustomSetting(setting, true, false, false, false);
                        } else {
                            showWarningToast(getString(R.string.app_setting_fail));
                        }
                    } else {
                        goScan();
                    }
                }
                rl_voice_assistant.setVisibility(View.VISIBLE);
            } else {
                rl_voice_assistant.setVisibility(View.GONE);
            }
        }
        // Counts as supported for SUPPORT, SUPPORT_OPEN or SUPPORT_CLOSE. The switch is on only if
        // the preference is on and the device reports SUPPORT_OPEN, and the chosen state is then
        // written; a successful write updates the same password data. Example: preference on with
        // device SUPPORT_CLOSE writes off.
        if (pwdData != null) {
            EFunctionStatus wearDetectFunction = pwdData.getWearDetectFunction();
            Logger.d(tag, "pwdData status=" + wearDetectFunction);
            if (wearDetectFunction != null && (wearDetectFunction == EFunctionStatus.SUPPORT || wearDetectFunction == EFunctionStatus.SUPPORT_OPEN || wearDetectFunction == EFunctionStatus.SUPPORT_CLOSE)) {
                boolean wearTest = SpUtil.getWearTest(SwitchControlActivity.this);
                if (wearTest && wearDetectFunction == EFunctionStatus.SUPPORT_OPEN) {
                    sb_weare_test.setChecked(true);
                    if (devices != null && devices.isConnect()) {
                        if (DeviceDataManager.getInstance().isConfirmed()) {
                            setWeareTest(true, true);
                        } else {
                            showWarningToast(getString(R.string.app_setting_fail));
                        }
                    } else {
                        goScan();
                    }
                } else {
                    sb_weare_test.setChecked(false);
                    if (devices != null && devices.isConnect()) {
                        if (DeviceDataManager.getInstance().isConfirmed()) {
                            setWeareTest(false, true);
                        } else {
                            showWarningToast(getString(R.string.app_setting_fail));
                        }
                    } else {
                        goScan();
                    }
                }
                rl_weare_test.setVisibility(View.VISIBLE);
            } else {
                Logger.d(tag, "pwdData=null");
                rl_weare_test.setVisibility(View.GONE);
            }

        }
    }

    /**
     * The back button and the interval rows share onClick. The sync listener registered on
     * UkOptManager is cleared in onDestroy, so it does not outlive the screen.
     */
    private void addListener() {
        ib_back.setOnClickListener(this);
        setSwitchListener();
        rl_one_minute.setOnClickListener(this);
        rl_five_minute.setOnClickListener(this);
        rl_ten_minute.setOnClickListener(this);
        rl_half_hour.setOnClickListener(this);
        rl_one_hour.setOnClickListener(this);
        rl_two_hour.setOnClickListener(this);
        //设备开关状态同步
        UkOptManager.getInstance(this).setSyncSwitchListener(new DeviceSyncSwitchListener() {
                    @Override
                    public void onSyncSwitch(List<ApplicationLayerSyncSwitchItemPacket> syncSwitchItemPackets) {
                        // The switch listeners are attached by now, so each setChecked that
                        // changes a state runs that switch's listener as a tap would, including
                        // its preference save and device write. A null or empty list changes
                        // nothing. Type 7 has no switch here, and the is*Sync fields keep their
                        // start values.
                        if (syncSwitchItemPackets != null && syncSwitchItemPackets.size() > 0) {
                            for (int i = 0; i < syncSwitchItemPackets.size(); i++) {
                                ApplicationLayerSyncSwitchItemPacket temp = syncSwitchItemPackets.get(i);
                                if (temp.getSwitchType() == 2) { //HRP
                                    if (temp.getSwitchValue() == 1) {
                                        sb_custom_rate_test.setChecked(true);
                                    } else {
                                        sb_custom_rate_test.setChecked(false);
                                    }
                                }
                                if (temp.getSwitchType() == 3) { //BP
                                    if (temp.getSwitchValue() == 1) {
                                        sb_custom_bp_test.setChecked(true);
                                    } else {
                                        sb_custom_bp_test.setChecked(false);
                                    }
                                }
                                if (temp.getSwitchType() == 4) { //Spo2
                                    if (temp.getSwitchValue() == 1) {
                                        sb_spo2_continuous.setChecked(true);
                                    } else {
                                        sb_spo2_continuous.setChecked(false);
                                    }
                                }
                                if (temp.getSwitchType() == 5) { //Temp
                                    if (temp.getSwitchValue() == 1) {
                                        sb_temp_measure.setChecked(true);
                                    } else {
                                        sb_temp_measure.setChecked(false);
                                    }
                                }
                                if (temp.getSwitchType() == 6) { //TempAdjust
                                    if (temp.getSwitchValue() == 1) {
                                        sb_temp_adjust.setChecked(true);
                                    } else {
                                        sb_temp_adjust.setChecked(false);
                                    }
                                }
                                if (temp.getSwitchType() == 8) { //GLU
                                    if (temp.getSwitchValue() == 1) {
                                        sb_blood_sugar.setChecked(true);
                                    } else {
                                        sb_blood_sugar.setChecked(false);
                                    }
                                }
                                if (temp.getSwitchType() == 10) { //尿酸连续监测
                                    if (temp.getSwitchValue() == 1) {
                                        sb_uric_acid_continuous_monitoring.setChecked(true);
                                    } else {
                                        sb_uric_acid_continuous_monitoring.setChecked(false);
                                    }
                                }
                                if (temp.getSwitchType() == 11) { //血脂连续监测
                                    if (temp.getSwitchValue() == 1) {
                                        sb_blood_fat_continuous_monitoring.setChecked(true);
                                    } else {
                                        sb_blood_fat_continuous_monitoring.setChecked(false);
                                    }
                                }

                            }
                        }
                    }
                }
        );
    }

    private void clearSwitchListener() {
        sb_weare_test.setOnCheckedChangeListener(null);
        sb_rate_test.setOnCheckedChangeListener(null);
        sb_custom_rate_test.setOnCheckedChangeListener(null);
        sb_bp_test.setOnCheckedChangeListener(null);
        sb_custom_bp_test.setOnClickListener(null);
        sb_spo2_test.setOnCheckedChangeListener(null);
        sb_find_phone.setOnCheckedChangeListener(null);
        sb_auto_incall.setOnCheckedChangeListener(null);
        sb_disconnect_reminder.setOnCheckedChangeListener(null);
        sb_precision_sleep.setOnCheckedChangeListener(null);
        sb_low_power.setOnCheckedChangeListener(null);
        sb_temp_measure.setOnCheckedChangeListener(null);
        sb_temp_adjust.setOnCheckedChangeListener(null);
        sb_dual_slide.setOnCheckedChangeListener(null);
        sb_voice_assistant.setOnCheckedChangeListener(null);
        sb_spo2_continuous.setOnCheckedChangeListener(null);
    }

    /**
     * Most listeners follow one pattern: save the new state to preferences, leave through goScan
     * when the stored device is not connected, warn when the device is not confirmed, and
     * otherwise write. Custom-setting writes copy the cached record and change one field, so the
     * other settings are sent unchanged; a missing record gives a failure toast.
     */
    private void setSwitchListener() {
        sb_weare_test.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The preference is saved before the connection check, so it is kept even when
                // goScan closes the screen without a write, and the next fill uses it.
                SpUtil.setWearTest(SwitchControlActivity.this, isChecked);

                Devices mDevices = ((MyApplication) getApplication()).getMyDevices();
                if (mDevices != null && mDevices.isConnect()) {
                    if (DeviceDataManager.getInstance().isConfirmed()) {
                        setWeareTest(isChecked, true);
                    } else {
                        showWarningToast(getString(R.string.app_setting_fail));
                    }
                } else {
                    goScan();
                }
            }
        });
        // Same save-then-write pattern, changing only the automatic heart-rate field of a copied
        // custom-setting record.
        sb_rate_test.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SpUtil.setHrRetaTest1(SwitchControlActivity.this, isChecked);
                Devices mDevices = ((MyApplication) getApplication()).getMyDevices();
                if (mDevices != null && mDevices.isConnect()) {
                    if (DeviceDataManager.getInstance().isConfirmed()) {
                        SwitchSetting customSettingData = DeviceDataManager.getInstance().getCustomSettingData();
                        if (customSettingData != null) {
                            SwitchSetting setting = new SwitchSetting(customSettingData);
                            setting.setAutoHeartDetect(isChecked ? EFunctionStatus.SUPPORT_OPEN : EFunctionStatus.SUPPORT_CLOSE);
                            Logger.d(tag, "setCustomSetting-007");
                            setCustomSetting(setting, true, false, false, false);
                        } else {
                            showWarningToast(getString(R.string.app_setting_fail));
                        }
                    } else {
                        showWarningToast(getString(R.string.app_setting_fail));
                    }
                } else {
                    goScan();
                }
            }
        });
        // No preference is saved here, because setHrDetect stores the flag only after the device
        // accepts it. Turning on with count 1 writes at once. Otherwise the picker opens and the
        // current selectInterval is written, so the device gets the last chosen or read interval.
        sb_custom_rate_test.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                Devices mDevices = ((MyApplication) getApplication()).getMyDevices();
                if (mDevices != null && mDevices.isConnect()) {
                    if (isChecked) {
                        if (count == 1) {
                            setCustomHrDetect(true);
                        } else {
                            ll_detect_interval.setVisibility(View.VISIBLE);
                            if (selectInterval == 1 || selectInterval == 5 || selectInterval == 10 || selectInterval == 30 || selectInterval == 60 || selectInterval == 120) {
                                setCustomHrDetect(true);
                            } else {
                                PwdInfo pwdData = DeviceDataManager.getInstance().getPwdData();
                                if (pwdData != null) {
                                    int deviceNumber = pwdData.getDeviceNumber();
                                    if (Arrays.asList(AppConstants.V08ProNum).contains(deviceNumber)) {
                                        //30分钟
                                        selectInterval = 30;
                                        iv_one_minute_right.setVisibility(View.INVISIBLE);
                                        iv_five_minute_right.setVisibility(View.INVISIBLE);
                                        iv_ten_minute_right.setVisibility(View.INVISIBLE);
                                        iv_half_hour_right.setVisibility(View.VISIBLE);
                                        iv_one_hour_right.setVisibility(View.INVISIBLE);
                                        iv_two_hour_right.setVisibility(View.INVISIBLE);
                                        setCustomHrDetect(true);
                                    } else {
                                        showWarningToast(getString(R.string.app_choose_hr_detect));
                                    }
                                } else {
                                    showWarningToast(getString(R.string.app_choose_hr_detect));
                                }

                            }
                        }
                    } else {
                        // Turning off hides the picker and writes detection off. If temperature is
                        // supported and on and no temperature-rate sync state exists, the
                        // temperature switch is turned off too. That runs its listener, which
                        // writes show=false, and the heart-rate/temperature dialog explains the
                        // change.
                        DeviceFunction deviceFunction = DeviceDataManager.getInstance().getFunctionDeviceSupportData();
                        if (deviceFunction != null) {
                            if (deviceFunction.getTemperatureMeasure() == EFunctionStatus.SUPPORT) {
                                if (tempFlag) {
                                    ll_detect_interval.setVisibility(View.GONE);
                                    setCustomHrDetect(false);
                                    if (isTempRateSync == -1) { //关闭心率自动测量时同时关闭温度测量
                                        sb_temp_measure.setChecked(false);
                                        rl_temp_adjust.setVisibility(View.GONE);
                                        showHrTempDialog();
                                    }
                                } else {
                                    ll_detect_interval.setVisibility(View.GONE);
                                    setCustomHrDetect(false);
                                }
                            } else {
                                ll_detect_interval.setVisibility(View.GONE);
                                setCustomHrDetect(false);
                            }
                            // Outside BP3 mode, devices with getRtkBpSetting also lose custom BP:
                            // the write sends off and the switch is unchecked, which also runs the
                            // custom BP listener when the switch was checked.
                            if (!isBp3Fun) {
                                if (deviceFunction.getRtkBpSetting() == EFunctionStatus.SUPPORT) {
                                    ApplicationLayerBp2ControlPacket customBpData = new ApplicationLayerBp2ControlPacket();
                                    customBpData.setOpen(false);
                                    setCustomBpControl(customBpData);
                                    sb_custom_bp_test.setChecked(false);
                                }
                            }
                        } else {
                            ll_detect_interval.setVisibility(View.GONE);
                            setCustomHrDetect(false);
                        }
                    }
                } else {
                    goScan();
                }
            }
        });
        // Same save-then-write pattern, for the automatic BP field of the custom-setting record.
        sb_bp_test.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SpUtil.setBpTest(SwitchControlActivity.this, isChecked);
                Devices mDevices = ((MyApplication) getApplication()).getMyDevices();
                if (mDevices != null && mDevices.isConnect()) {
                    if (DeviceDataManager.getInstance().isConfirmed()) {
                        SwitchSetting customSettingData = DeviceDataManager.getInstance().getCustomSettingData();
                        if (customSettingData != null) {
                            SwitchSetting setting = new SwitchSetting(customSettingData);
                            setting.setAutoBpDetect(isChecked ? EFunctionStatus.SUPPORT_OPEN : EFunctionStatus.SUPPORT_CLOSE);
                            Logger.d(tag, "setCustomSetting-008");
                            setCustomSetting(setting, true, false, false, false);
                        } else {
                            showWarningToast(getString(R.string.app_setting_fail));
                        }
                    } else {
                        showWarningToast(getString(R.string.app_setting_fail));
                    }
                } else {
                    goScan();
                }
            }
        });
        // Acts only when service equals the marker string; otherwise it neither saves nor writes.
        // Turning on outside BP3 mode forces custom heart rate on (its listener writes that),
        // shows the BP dialog if the function record said BP is unsupported, and marks BP and
        // private BP as supported in that record. In BP3 mode the dialog shows unless the device
        // had synced BP on. Turning off marks BP unsupported, and private BP too unless both BP3
        // flags are set.
        sb_custom_bp_test.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (service.equals("service is UK")) {
                    SpUtil.setBpTest1(SwitchControlActivity.this, isChecked);
                    DeviceFunction deviceFunction = DeviceDataManager.getInstance().getFunctionDeviceSupportData();
                    if (isChecked) {
                        if (!isBp3Fun) {
                            if (!sb_custom_rate_test.isChecked()) {
                                sb_custom_rate_test.setChecked(true);
                            }
                            if (deviceFunction != null) {
                                if (deviceFunction.getBp() == EFunctionStatus.UNSUPPORT) {
                                    showBpDialog();
                                }
                                // These changes are made on the record returned by
                                // DeviceDataManager, not on the device.
                                deviceFunction.setBp(EFunctionStatus.SUPPORT);
                                deviceFunction.setPrivateBp(EFunctionStatus.SUPPORT);
                            }
                        } else {
                           if (isBpSync!=1) showBpDialog();
                        }
                    } else {
                        if (deviceFunction != null) {
                            deviceFunction.setBp(EFunctionStatus.UNSUPPORT);
                            if (!isBp3Fun || !isPrivateBp3Fun) {
                                deviceFunction.setPrivateBp(EFunctionStatus.UNSUPPORT);
                            }
                        }
                    }
                    // BP3 devices get setBp3Continuous, which also updates the sync list and the
                    // preference on success. Other devices get the Bp2 control write, which only
                    // reports failure.
                    if (isBp3Fun) {
                        setBp3Continuous(isChecked);
                    } else {
                        ApplicationLayerBp2ControlPacket customBpData = new ApplicationLayerBp2ControlPacket();
                        customBpData.setOpen(isChecked);
                        setCustomBpControl(customBpData);
                    }
                }
            }
        });
        // Passes isShowTip as true, so a successful turn-on can show the SpO2 tip for devices
        // outside the full-SpO2 list.
        sb_spo2_test.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SpUtil.setSpo22Test(SwitchControlActivity.this, isChecked);
                Devices mDevices = ((MyApplication) getApplication()).getMyDevices();
                if (mDevices != null && mDevices.isConnect()) {
                    if (DeviceDataManager.getInstance().isConfirmed()) {
                        AllSetSetting setting = new AllSetSetting(EAllSetType.SPO2H_NIGHT_AUTO_DETECT, 22, 00, 8, 0, 0, isChecked ? 1 : 0);
                        setSpo2Test(setting, true, true);
                    } else {
                        showWarningToast(getString(R.string.app_setting_fail));
                    }
                } else {
                    goScan();
                }
            }
        });
        // Checks the SDK connection instead of the stored device record. Turning on sends
        // show=true with the current adjust switch; on isUKDevice outside BP3 mode it also forces
        // custom heart rate on and shows the temperature dialog. Turning off hides the adjust row
        // and sends show=false with the adjust switch unchanged.
        sb_temp_measure.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SpUtil.setTempTest1(SwitchControlActivity.this, isChecked);
                if (CSSDKManager.getInstance().isConnected()) {
                    if (DeviceDataManager.getInstance().isConfirmed()) {
                        if (isChecked) {
                            if (CSSDKManager.getInstance().isUKDevice())
                                rl_temp_adjust.setVisibility(View.VISIBLE);
                            ApplicationLayerTemperatureControlPacket packet = new ApplicationLayerTemperatureControlPacket();
                            packet.setShow(true);
                            // The adjust flag follows the adjust switch even while its row is
                            // hidden, so the adjust choice is kept when measurement is turned off
                            // and on again.
                            packet.setAdjust(sb_temp_adjust.isChecked() ? true : false);
                            packet.setCelsiusUnit(isCelsius);
                            setTemp(packet);

                            if (CSSDKManager.getInstance().isUKDevice()) {
                                if (!isBp3Fun) {
                                    if (!sb_custom_rate_test.isChecked()) {
                                        sb_custom_rate_test.setChecked(true);
                                    }
                                    showTempDialog();
                                }
                            }
                        } else {
                            rl_temp_adjust.setVisibility(View.GONE);
                            ApplicationLayerTemperatureControlPacket packet = new ApplicationLayerTemperatureControlPacket();
                            packet.setShow(false);
                            packet.setAdjust(sb_temp_adjust.isChecked() ? true : false);
                            packet.setCelsiusUnit(isCelsius);
                            setTemp(packet);
                        }
                    } else {
                        showWarningToast(getString(R.string.app_setting_fail));
                    }
                } else {
                    goScan();
                }
            }
        });
        // Sends the measure switch's current state together with the new adjust flag, so changing
        // adjust never changes whether measurement is on.
        sb_temp_adjust.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SpUtil.setTempTest2(SwitchControlActivity.this, isChecked);
                Devices mDevices = ((MyApplication) getApplication()).getMyDevices();
                if (mDevices != null && mDevices.isConnect()) {
                    if (DeviceDataManager.getInstance().isConfirmed()) {
                        ApplicationLayerTemperatureControlPacket packet = new ApplicationLayerTemperatureControlPacket();
                        packet.setShow(sb_temp_measure.isChecked() ? true : false);
                        packet.setAdjust(isChecked);
                        packet.setCelsiusUnit(isCelsius);
                        setTemp(packet);
                    } else {
                        showWarningToast(getString(R.string.app_setting_fail));
                    }
                } else {
                    goScan();
                }
            }
        });
        // Passes isChecked as the find-phone tip flag, so the tip dialog appears only after a
        // successful turn-on.
        sb_find_phone.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                Devices mDevices = ((MyApplication) getApplication()).getMyDevices();
                if (mDevices != null && mDevices.isConnect()) {
                    if (DeviceDataManager.getInstance().isConfirmed()) {
                        SwitchSetting customSettingData = DeviceDataManager.getInstance().getCustomSettingData();
                        if (customSettingData != null) {
                            SwitchSetting setting = new SwitchSetting(customSettingData);
                            setting.setFindPhoneUi(isChecked ? EFunctionStatus.SUPPORT_OPEN : EFunctionStatus.SUPPORT_CLOSE);
                            Logger.d(tag, "setCustomSetting-009");
                            setCustomSetting(setting, true, false, false, isChecked);
                        } else {
                            showWarningToast(getString(R.string.app_setting_fail));
                        }
                    } else {
                        showWarningToast(getString(R.string.app_setting_fail));
                    }
                } else {
                    goScan();
                }
            }
        });
        // Passes true for the auto-incall flag in both states, so every successful write shows the
        // auto-incall toast.
        sb_auto_incall.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                Devices mDevices = ((MyApplication) getApplication()).getMyDevices();
                if (mDevices != null && mDevices.isConnect()) {
                    if (DeviceDataManager.getInstance().isConfirmed()) {
                        SwitchSetting customSettingData = DeviceDataManager.getInstance().getCustomSettingData();
                        if (customSettingData != null) {
                            SwitchSetting setting = new SwitchSetting(customSettingData);
                            setting.setAutoIncall(isChecked ? EFunctionStatus.SUPPORT_OPEN : EFunctionStatus.SUPPORT_CLOSE);
                            Logger.d(tag, "setCustomSetting-010");
                            setCustomSetting(setting, true, true, false, false);
                        } else {
                            showWarningToast(getString(R.string.app_setting_fail));
                        }
                    } else {
                        showWarningToast(getString(R.string.app_setting_fail));
                    }
                } else {
                    goScan();
                }
            }
        });
        // Shows no tip. On success setCustomSetting stores the disconnect-reminder preference
        // taken from this record.
        sb_disconnect_reminder.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                Devices mDevices = ((MyApplication) getApplication()).getMyDevices();
                if (mDevices != null && mDevices.isConnect()) {
                    if (DeviceDataManager.getInstance().isConfirmed()) {
                        SwitchSetting customSettingData = DeviceDataManager.getInstance().getCustomSettingData();
                        if (customSettingData != null) {
                            SwitchSetting setting = new SwitchSetting(customSettingData);
                            setting.setDisconnectRemind(isChecked ? EFunctionStatus.SUPPORT_OPEN : EFunctionStatus.SUPPORT_CLOSE);
                            Logger.d(tag, "setCustomSetting-011");
                            setCustomSetting(setting, true, false, false, false);
                        } else {
                            showWarningToast(getString(R.string.app_setting_fail));
                        }
                    } else {
                        showWarningToast(getString(R.string.app_setting_fail));
                    }
                } else {
                    goScan();
                }
            }
        });
        // Passes isChecked as the precision-sleep flag, so the tip appears only after a successful
        // turn-on.
        sb_precision_sleep.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                Devices mDevices = ((MyApplication) getApplication()).getMyDevices();
                if (mDevices != null && mDevices.isConnect()) {
                    if (DeviceDataManager.getInstance().isConfirmed()) {
                        SwitchSetting customSettingData = DeviceDataManager.getInstance().getCustomSettingData();
                        if (customSettingData != null) {
                            SwitchSetting setting = new SwitchSetting(customSettingData);
                            setting.setPrecisionSleep(isChecked ? EFunctionStatus.SUPPORT_OPEN : EFunctionStatus.SUPPORT_CLOSE);
                            Logger.d(tag, "setCustomSetting-012");
                            setCustomSetting(setting, true, false, isChecked, false);
                        } else {
                            showWarningToast(getString(R.string.app_setting_fail));
                        }
                    } else {
                        showWarningToast(getString(R.string.app_setting_fail));
                    }
                } else {
                    goScan();
                }
            }
        });
        // Skips the confirmation check the other switches make. The low-power reply itself reports
        // success or failure.
        sb_low_power.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                Devices mDevices = ((MyApplication) getApplication()).getMyDevices();
                if (mDevices != null && mDevices.isConnect()) {
                    setLowPower(isChecked);
                } else {
                    goScan();
                }
            }
        });
        // Same pattern for the dual-slide field. The stored preference is what checkStatus shows
        // next time.
        sb_dual_slide.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SpUtil.setTurnPagesTest(SwitchControlActivity.this, isChecked);
                Devices mDevices = ((MyApplication) getApplication()).getMyDevices();
                if (mDevices != null && mDevices.isConnect()) {
                    if (DeviceDataManager.getInstance().isConfirmed()) {
                        SwitchSetting customSettingData = DeviceDataManager.getInstance().getCustomSettingData();
                        if (customSettingData != null) {
                            SwitchSetting setting = new SwitchSetting(customSettingData);
                            setting.setDualSlide(isChecked ? EFunctionStatus.SUPPORT_OPEN : EFunctionStatus.SUPPORT_CLOSE);
                            Logger.d(tag, "setCustomSetting-013");
                            setCustomSetting(setting, true, false, false, false);
                        } else {
                            showWarningToast(getString(R.string.app_setting_fail));
                        }
                    } else {
                        showWarningToast(getString(R.string.app_setting_fail));
                    }
                } else {
                    goScan();
                }
            }
        });
        // Same pattern for the voice-assistant field. The saved preference is also what
        // checkStatus writes to the device on the next fill.
        sb_voice_assistant.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SpUtil.setVoiceAssistantTest(SwitchControlActivity.this, isChecked);
                Devices mDevices = ((MyApplication) getApplication()).getMyDevices();
                if (mDevices != null && mDevices.isConnect()) {
                    if (DeviceDataManager.getInstance().isConfirmed()) {
                        SwitchSetting customSettingData = DeviceDataManager.getInstance().getCustomSettingData();
                        if (customSettingData != null) {
                            SwitchSetting setting = new SwitchSetting(customSettingData);
                            setting.setVoiceAssistant(isChecked ? EFunctionStatus.SUPPORT_OPEN : EFunctionStatus.SUPPORT_CLOSE);
                            Logger.d(tag, "setCustomSetting-014");
                            setCustomSetting(setting, true, false, false, false);
                        } else {
                            showWarningToast(getString(R.string.app_setting_fail));
                        }
                    } else {
                        showWarningToast(getString(R.string.app_setting_fail));
                    }
                } else {
                    goScan();
                }
            }
        });
        // Saves the preference before the write and shows the explanatory dialog only when turning
        // on. setSpo2Continuous does nothing when the SDK is disconnected.
        sb_spo2_continuous.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                Logger.d(tag, "isChecked=" + isChecked);
                SpUtil.setSpo2Test(SwitchControlActivity.this, isChecked);
                if (isChecked) showSpo2ContinDialog();
                setSpo2Continuous(isChecked);
            }
        });
        // These switches hand straight to their setters. Each setter returns without a message
        // when disconnected and saves its preference only after the device accepts.
        sb_blood_sugar.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                setGluContinuous(isChecked);
            }
        });
        sb_hypoxia.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                setHypoxiaSwitch(isChecked);

            }
        });
        sb_sleep_all.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                setSleepAllSwitch(isChecked);
            }
        });
        sb_uric_acid_continuous_monitoring.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                setUricAcidContinuousMonitoring(isChecked);
            }

        });
        sb_blood_fat_continuous_monitoring.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                setBloodFatContinuousMonitoring(isChecked);
            }
        });

        sb_pressure.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                setPressureAutoMeasure(isChecked);
            }
        });

        sb_low_spo2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                setLowSpO2Reminder(isChecked);
            }
        });
    }

    /**
     * Used wherever a write needs a connected device. It warns and closes this screen instead of
     * writing.
     */
    private void goScan() {
        showWarningToast(getString(R.string.app_device_unconnect));
        finish();
    }

    /**
     * Each interval row records its value in selectInterval, shows only its own check mark and
     * writes detection on with that value. Example: tapping the one-hour row sets 60 and writes
     * (true, 60). Without a connected device the screen closes through goScan instead.
     */
    @Override
    public void onClick(View view) {
        Devices mDevices = ((MyApplication) getApplication()).getMyDevices();
        switch (view.getId()) {
            case R.id.ib_back:
                finish();
                break;
            case R.id.rl_one_minute:
                if (mDevices != null && mDevices.isConnect()) {
                    selectInterval = 1;
                    iv_one_minute_right.setVisibility(View.VISIBLE);
                    iv_five_minute_right.setVisibility(View.INVISIBLE);
                    iv_ten_minute_right.setVisibility(View.INVISIBLE);
                    iv_half_hour_right.setVisibility(View.INVISIBLE);
                    iv_one_hour_right.setVisibility(View.INVISIBLE);
                    iv_two_hour_right.setVisibility(View.INVISIBLE);
                    setCustomHrDetect(true);
                } else {
                    goScan();
                }
                break;
            case R.id.rl_five_minute:
                if (mDevices != null && mDevices.isConnect()) {
                    selectInterval = 5;
                    iv_one_minute_right.setVisibility(View.INVISIBLE);
                    iv_five_minute_right.setVisibility(View.VISIBLE);
                    iv_ten_minute_right.setVisibility(View.INVISIBLE);
                    iv_half_hour_right.setVisibility(View.INVISIBLE);
                    iv_one_hour_right.setVisibility(View.INVISIBLE);
                    iv_two_hour_right.setVisibility(View.INVISIBLE);
                    setCustomHrDetect(true);
                } else {
                    goScan();
                }
                break;
            case R.id.rl_ten_minute:
                if (mDevices != null && mDevices.isConnect()) {
                    selectInterval = 10;
                    iv_one_minute_right.setVisibility(View.INVISIBLE);
                    iv_five_minute_right.setVisibility(View.INVISIBLE);
                    iv_ten_minute_right.setVisibility(View.VISIBLE);
                    iv_half_hour_right.setVisibility(View.INVISIBLE);
                    iv_one_hour_right.setVisibility(View.INVISIBLE);
                    iv_two_hour_right.setVisibility(View.INVISIBLE);
                    setCustomHrDetect(true);
                } else {
                    goScan();
                }
                break;
            case R.id.rl_half_hour:
                if (mDevices != null && mDevices.isConnect()) {
                    selectInterval = 30;
                    iv_one_minute_right.setVisibility(View.INVISIBLE);
                    iv_five_minute_right.setVisibility(View.INVISIBLE);
                    iv_ten_minute_right.setVisibility(View.INVISIBLE);
                    iv_half_hour_right.setVisibility(View.VISIBLE);
                    iv_one_hour_right.setVisibility(View.INVISIBLE);
                    iv_two_hour_right.setVisibility(View.INVISIBLE);
                    setCustomHrDetect(true);
                } else {
                    goScan();
                }
                break;
            case R.id.rl_one_hour:
                if (mDevices != null && mDevices.isConnect()) {
                    selectInterval = 60;
                    iv_one_minute_right.setVisibility(View.INVISIBLE);
                    iv_five_minute_right.setVisibility(View.INVISIBLE);
                    iv_ten_minute_right.setVisibility(View.INVISIBLE);
                    iv_half_hour_right.setVisibility(View.INVISIBLE);
                    iv_one_hour_right.setVisibility(View.VISIBLE);
                    iv_two_hour_right.setVisibility(View.INVISIBLE);
                    setCustomHrDetect(true);
                } else {
                    goScan();
                }
                break;
            case R.id.rl_two_hour:
                if (mDevices != null && mDevices.isConnect()) {
                    selectInterval = 120;
                    iv_one_minute_right.setVisibility(View.INVISIBLE);
                    iv_five_minute_right.setVisibility(View.INVISIBLE);
                    iv_ten_minute_right.setVisibility(View.INVISIBLE);
                    iv_half_hour_right.setVisibility(View.INVISIBLE);
                    iv_one_hour_right.setVisibility(View.INVISIBLE);
                    iv_two_hour_right.setVisibility(View.VISIBLE);
                    setCustomHrDetect(true);
                } else {
                    goScan();
                }
                break;
        }
    }

    /**
     * Holds the activity weakly so a queued message cannot keep a destroyed screen alive, and
     * drops messages once the activity is gone or finishing. Message 1 runs initData2, and message
     * 153 shows the setting-failed toast.
     */
    private static class MyHandler extends Handler {
        private final WeakReference<SwitchControlActivity> reference;

        MyHandler(SwitchControlActivity activity) {
            reference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            SwitchControlActivity activity = reference.get();
            if (activity == null || activity.isFinishing()) return;
            switch (msg.what) {
                case 1:
                    activity.initData2();
                    break;
                case 153:
                    activity.showSetFailed();
                    break;

            }
        }
    }

    /**
     * Removes the SDK connection listener, clears the sync listener and drops queued messages, so
     * those listeners and any pending initData2 no longer reach this screen.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (listener != null) {
            CSSDKManager.getInstance().removeSDKListener(listener);
        }
        UkOptManager.getInstance(this).setSyncSwitchListener(null);
        if (handler != null) handler.removeCallbacksAndMessages(null);
    }

    /**
     * The screen passes itself as the write-response handler in its VPOperateManager calls. The
     * result code is only logged; each operation's own listener handles the outcome.
     */
    @Override
    public void onResponse(int code) {
        Logger.i(tag, "write status=" + code);
    }

    /**
     * Built once with a dismiss button. The text is set on each call, and show() is skipped when
     * the dialog is already showing or the screen is finishing.
     */
    private void showHrTempDialog() {
        if (hrTempDialog == null) {
            hrTempDialog = new TipDialog(this);
            hrTempDialog.setOpt(getString(R.string.app_spo2_i_get), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissHrTempDialog();
                }
            });
        }
        String string = getString(R.string.app_hr_temp_des);
        hrTempDialog.setContent(string);
        if (!isFinishing() && !hrTempDialog.isShowing()) {
            hrTempDialog.show();
        }
    }

    private void dismissHrTempDialog() {
        if (hrTempDialog != null && hrTempDialog.isShowing()) {
            hrTempDialog.dismiss();
        }
    }

    /**
     * Confirming closes the dialog and shows a second explanation as a toast. The text follows
     * isCelsius as it was read when the screen opened.
     */
    private void showTempDialog() {
        if (tempDialog == null) {
            tempDialog = new TipDialog2(this);
            tempDialog.setOpt(getString(R.string.app_spo2_i_get), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissTempDialog();
                    showWarningToast(getString(R.string.app_hr_temp_des2));
                }
            });
        }
        if (isCelsius) {
            tempDialog.setContent(getString(R.string.app_temp_des));
        } else {
            tempDialog.setContent(getString(R.string.app_temp_des2));
        }
        if (!isFinishing() && !tempDialog.isShowing()) {
            tempDialog.show();
        }
    }

    private void dismissTempDialog() {
        if (tempDialog != null && tempDialog.isShowing()) {
            tempDialog.dismiss();
        }
    }


    /**
     * Shown when custom BP is turned on while the function record said BP is unsupported, or in
     * BP3 mode unless BP was synced on.
     */
    private void showBpDialog() {
        if (bpDialog == null) {
            bpDialog = new TipDialog(this);
            bpDialog.setOpt(getString(R.string.app_spo2_i_get), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissBpDialog();
                }
            });
        }
        String string = getString(R.string.app_bp_data_hint);
        bpDialog.setContent(string);
        if (!isFinishing() && !bpDialog.isShowing()) {
            bpDialog.show();
        }
    }

    private void dismissBpDialog() {
        if (bpDialog != null && bpDialog.isShowing()) {
            bpDialog.dismiss();
        }
    }

    /**
     * Shown from the SpO2 continuous listener only when the switch turns on. The write happens
     * whether or not the dialog is read.
     */
    private void showSpo2ContinDialog() {
        if (spo2ContinuousDialog == null) {
            spo2ContinuousDialog = new TipDialog(this);
            spo2ContinuousDialog.setOpt(getString(R.string.app_spo2_i_get), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissSpo2ContinDialog();
                }
            });
        }
        String string = getString(R.string.app_spo2_continuous_pro2);
        spo2ContinuousDialog.setContent(string);
        if (!isFinishing() && !spo2ContinuousDialog.isShowing()) {
            spo2ContinuousDialog.show();
        }
    }

    private void dismissSpo2ContinDialog() {
        if (spo2ContinuousDialog != null && spo2ContinuousDialog.isShowing()) {
            spo2ContinuousDialog.dismiss();
        }
    }

    private void readTemp() {
        if (!CSSDKManager.getInstance().isConnected()) return;
        CSSDKManager.getFunctionManager().readTemperatureSetting(new JWValueCallback<CSTemperatureSettingInfo>() {
            @Override
            public void onSuccess(CSTemperatureSettingInfo data) {
                if (data == null) return;
                Logger.i(tag, "packet = " + data);
                sb_temp_measure.setOnCheckedChangeListener(null);
                sb_temp_adjust.setOnCheckedChangeListener(null);
                tempFlag = data.enable;
                adjustFlag = data.adjust;
                if (tempFlag) {
                    sb_temp_measure.setChecked(true);
                    if (CSSDKManager.getInstance().isUKDevice())
                        rl_temp_adjust.setVisibility(View.VISIBLE);
                } else {
                    sb_temp_measure.setChecked(false);
                    rl_temp_adjust.setVisibility(View.GONE);
                }
                if (adjustFlag) {
                    sb_temp_adjust.setChecked(true);
                } else {
                    sb_temp_adjust.setChecked(false);
                }
                sb_temp_measure.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        Devices mDevices = ((MyApplication) getApplication()).getMyDevices();
                        if (mDevices != null && mDevices.isConnect()) {
                            if (DeviceDataManager.getInstance().isConfirmed()) {
                                if (isChecked) {
                                    if (CSSDKManager.getInstance().isUKDevice())
                                        rl_temp_adjust.setVisibility(View.VISIBLE);
                                    ApplicationLayerTemperatureControlPacket packet = new ApplicationLayerTemperatureControlPacket();
                                    packet.setShow(true);
                                    packet.setAdjust(sb_temp_adjust.isChecked());
                                    packet.setCelsiusUnit(isCelsius);
                                    setTemp(packet);

                                    if (CSSDKManager.getInstance().isUKDevice() && !isBp3Fun) {
                                        if (!sb_custom_rate_test.isChecked()) {
                                            sb_custom_rate_test.setChecked(true);
                                        }
                                        showTempDialog();
                                    }
                                } else {
                                    rl_temp_adjust.setVisibility(View.GONE);
                                    ApplicationLayerTemperatureControlPacket packet = new ApplicationLayerTemperatureControlPacket();
                                    packet.setShow(false);
                                    packet.setAdjust(sb_temp_adjust.isChecked());
                                    packet.setCelsiusUnit(isCelsius);
                                    setTemp(packet);
                                }
                            } else {
                                showWarningToast(getString(R.string.app_setting_fail));
                            }
                        } else {
                            goScan();
                        }
                    }
                });
                sb_temp_adjust.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        Devices mDevices = ((MyApplication) getApplication()).getMyDevices();
                        if (mDevices != null && mDevices.isConnect()) {
                            if (DeviceDataManager.getInstance().isConfirmed()) {
                                ApplicationLayerTemperatureControlPacket packet = new ApplicationLayerTemperatureControlPacket();
                                packet.setShow(sb_temp_measure.isChecked());
                                packet.setAdjust(isChecked);
                                packet.setCelsiusUnit(isCelsius);
                                setTemp(packet);
                            } else {
                                showWarningToast(getString(R.string.app_setting_fail));
                            }
                        } else {
                            goScan();
                        }
                    }
                });
            }

            @Override
            public void onError(int code, String desc) {

            }
        });
    }

    /**
     * A read state of 1 counts as success and shows the low-power tip only when turning on. Any
     * other state gives a failure toast, and a null reply is ignored.
     */
    private void setLowPower(boolean isOpen) {
        VPOperateManager.getMangerInstance(getApplicationContext()).settingLowpower(SwitchControlActivity.this, new ILowPowerListener() {
            @Override
            public void onLowpowerDataDataChange(LowPowerData lowPowerData) {
                Logger.i("BBBB", "therad = " + Thread.currentThread().getName());
                if (lowPowerData != null) {
                    if (lowPowerData.getReadState() == 1) {
                        if (isOpen) {
                            showTipDialog(getString(R.string.app_low_power_des));
                        }
                    } else {
                        showWarningToast(getString(R.string.app_setting_fail));
                    }
                }
            }
        }, isOpen);
    }

    /**
     * Returns without a message when the SDK is disconnected, leaving the switch as the user set
     * it. On success it records the sent flags in tempFlag and adjustFlag, rewrites types 5 and 6
     * in the shared sync list and stores the list. Example: show=true, adjust=false sets type 5 to
     * 1 and type 6 to 0. On failure it only warns; the switch keeps its new position.
     */
    private void setTemp(final ApplicationLayerTemperatureControlPacket packet) {
        if (!CSSDKManager.getInstance().isConnected()) return;
        CSTemperatureSettingInfo info = new CSTemperatureSettingInfo();
        info.enable = packet.isShow();
        info.adjust = packet.isAdjust();
        info.isCelsius = packet.isCelsiusUnit();
        CSSDKManager.getFunctionManager().setTemperatureSetting(info, new JWCallback() {
            @Override
            public void onSuccess() {
                Logger.i("BBBB", "therad = " + Thread.currentThread().getName());
                tempFlag = packet.isShow();
                adjustFlag = packet.isAdjust();
                if (syncSwitchItemPackets != null && !syncSwitchItemPackets.isEmpty()) {
                    for (int i = 0; i < syncSwitchItemPackets.size(); i++) {
                        ApplicationLayerSyncSwitchItemPacket temp = syncSwitchItemPackets.get(i);
                        if (temp.getSwitchType() == 5) { //Temp
                            if (packet.isShow()) {
                                temp.setSwitchValue(1);
                            } else {
                                temp.setSwitchValue(0);
                            }
                        }
                        if (temp.getSwitchType() == 6) { //TempAdjust
                            if (packet.isAdjust()) {
                                temp.setSwitchValue(1);
                            } else {
                                temp.setSwitchValue(0);
                            }
                        }
                    }
                    DeviceDataManager.getInstance().setSyncSwitchItemPackets(syncSwitchItemPackets);
                }
            }

            @Override
            public void onError(int code, String desc) {
                showWarningToast(getString(R.string.app_setting_fail));
                Logger.i("BBBB", "therad = " + Thread.currentThread().getName());
            }
        });
    }

    /**
     * Called only for isVeepDevice. The reply sets the switch with its listener detached, so
     * showing the device state sends nothing. It then attaches a listener that saves and writes
     * without a connection check and without the tip. A null reply leaves the earlier listener in
     * place.
     */
    private void readSpo2Test() {
        VPOperateManager.getMangerInstance(getApplicationContext()).readSpo2hAutoDetect(SwitchControlActivity.this, new IAllSetDataListener() {
            @Override
            public void onAllSetDataChangeListener(AllSetData allSetData) {
                if (allSetData != null) {
                    Logger.i("BBBB", "therad = " + Thread.currentThread().getName());
                    Logger.i("SwitchControlActivity", "allSetData = " + allSetData.toString());
                    sb_spo2_test.setOnCheckedChangeListener(null);
                    if (allSetData.getIsOpen() == 1) {
                        spo2Flag = true;
                        sb_spo2_test.setChecked(true);
                    } else {
                        spo2Flag = false;
                        sb_spo2_test.setChecked(false);
                    }
                    sb_spo2_test.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            SpUtil.setSpo22Test(SwitchControlActivity.this, isChecked);
                            if (DeviceDataManager.getInstance().isConfirmed()) {
                                AllSetSetting setting = new AllSetSetting(EAllSetType.SPO2H_NIGHT_AUTO_DETECT, 22, 00, 8, 0, 0, isChecked ? 1 : 0);
                                setSpo2Test(setting, true, false);
                            } else {
                                showWarningToast(getString(R.string.app_setting_fail));
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Sets the switch from the reply's open state, where 1 means on, with the listener detached.
     * It then attaches a listener that calls setLowPower without any connection check. A null
     * reply changes nothing.
     */
    private void readLowPower() {
        VPOperateManager.getMangerInstance(getApplicationContext()).readLowPower(SwitchControlActivity.this, new ILowPowerListener() {
            @Override
            public void onLowpowerDataDataChange(LowPowerData lowPowerData) {
                Logger.i("BBBB", "therad = " + Thread.currentThread().getName());
                if (lowPowerData != null) {
                    sb_low_power.setOnCheckedChangeListener(null);
                    if (lowPowerData.getOpenState() == 1) {
                        sb_low_power.setChecked(true);
                    } else {
                        sb_low_power.setChecked(false);
                    }
                    sb_low_power.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            setLowPower(isChecked);
                        }
                    });
                }
            }
        });
    }

    /**
     * Returns without a message when the SDK is disconnected. On success each type-4 entry in the
     * shared list takes 1 or 0 and the list is stored back; a null list stops there. A failure
     * shows no message and leaves the switch as set.
     */
    private void setSpo2Continuous(boolean isOpen) {
        if (!CSSDKManager.getInstance().isConnected()) return;
        CSSDKManager.getFunctionManager().setSpO2AutoMeasureConfig(isOpen, 10, new JWCallback() {
            @Override
            public void onSuccess() {
                if (syncSwitchItemPackets == null) return;
                for (int i = 0; i < syncSwitchItemPackets.size(); i++) {
                    ApplicationLayerSyncSwitchItemPacket temp = syncSwitchItemPackets.get(i);
                    if (temp.getSwitchType() == 4) { //Spo2
                        if (isOpen) {
                            temp.setSwitchValue(1);
                        } else {
                            temp.setSwitchValue(0);
                        }
                    }
                }
                DeviceDataManager.getInstance().setSyncSwitchItemPackets(syncSwitchItemPackets);
            }

            @Override
            public void onError(int code, String desc) {

            }
        });
    }

    /**
     * The success reply leaves the switch's state unchanged and only installs a listener matching
     * the custom BP listener from setSwitchListener. A failure keeps the existing listener.
     */
    private void readCustomBp() {
        if (!CSSDKManager.getInstance().isConnected()) return;
        CSSDKManager.getFunctionManager().readBloodPressure2Control(new JWValueCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean open) {
                sb_custom_bp_test.setOnCheckedChangeListener(null);
                sb_custom_bp_test.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (service.equals("service is UK")) {
                            SpUtil.setBpTest1(SwitchControlActivity.this, isChecked);
                            DeviceFunction deviceFunction = DeviceDataManager.getInstance().getFunctionDeviceSupportData();
                            if (isChecked) {
                                if (!isBp3Fun) {
                                    if (!sb_custom_rate_test.isChecked()) {
                                        sb_custom_rate_test.setChecked(true);
                                    }
                                    if (deviceFunction != null) {
                                        if (deviceFunction.getBp() == EFunctionStatus.UNSUPPORT) {
                                            showBpDialog();
                                        }
                                        deviceFunction.setBp(EFunctionStatus.SUPPORT);
                                        deviceFunction.setPrivateBp(EFunctionStatus.SUPPORT);
                                    }
                                } else {
                                    if (isBpSync!=1) showBpDialog();
                                }
                            } else {
                                if (deviceFunction != null) {
                                    deviceFunction.setBp(EFunctionStatus.UNSUPPORT);
                                    if (!isBp3Fun || !isPrivateBp3Fun) {
                                        deviceFunction.setPrivateBp(EFunctionStatus.UNSUPPORT);
                                    }
                                }
                            }
                            if (isBp3Fun) {
                                setBp3Continuous(isChecked);
                            } else {
                                ApplicationLayerBp2ControlPacket customBpData = new ApplicationLayerBp2ControlPacket();
                                customBpData.setOpen(isChecked);
                                setCustomBpControl(customBpData);
                            }
                        }
                    }

                });
            }

            @Override
            public void onError(int code, String desc) {

            }
        });
    }

    private void readSpo2Continuous() {
        if (!CSSDKManager.getInstance().isConnected()) return;
        CSSDKManager.getFunctionManager().readSpO2Continuous(new JWValueCallback<CSSpO2ContinuousInfo>() {
            @Override
            public void onSuccess(CSSpO2ContinuousInfo data) {
                if (data == null) return;
                Logger.d(tag, "enable=" + data.enable + "\t" + "interval=" + data.interval);

                sb_spo2_continuous.setChecked(data.enable);
                sb_spo2_continuous.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        Logger.d(tag, "isChecked=" + isChecked);
                        if (isChecked) showSpo2ContinDialog();
                        setSpo2Continuous(isChecked);
                    }
                });
            }

            @Override
            public void onError(int code, String desc) {
                Logger.d(tag, "获取连续血氧设置失败");
                sb_spo2_continuous.setOnCheckedChangeListener(null);
            }
        });
    }

    /**
     * Asks the device for its heart-rate detection state and interval. The reply is shown with the
     * listener detached, and the picker appears only when count exceeds 1 and detection is on. The
     * reply's interval chooses selectInterval and the check mark. A failed read changes nothing.
     */
    private void readCustomHrDetect() {
        if (!CSSDKManager.getInstance().isConnected()) return;
        CSSDKManager.getFunctionManager().readHeartRateMeasureConfig(new JWValueCallback<HrDetect>() {
            @Override
            public void onSuccess(HrDetect packet) {
                if (packet == null) return;
                sb_custom_rate_test.setOnCheckedChangeListener(null);
                sb_custom_rate_test.setChecked(packet.isOpen());
                if (count > 1) {
                    ll_detect_interval.setVisibility(packet.isOpen() ? View.VISIBLE : View.GONE);
                }
                int interval = packet.getInterval();
                if (interval == 1) {
                    selectInterval = 1;
                    iv_one_minute_right.setVisibility(View.VISIBLE);
                    iv_five_minute_right.setVisibility(View.INVISIBLE);
                    iv_ten_minute_right.setVisibility(View.INVISIBLE);
                    iv_half_hour_right.setVisibility(View.INVISIBLE);
                    iv_one_hour_right.setVisibility(View.INVISIBLE);
                    iv_two_hour_right.setVisibility(View.INVISIBLE);
                } else if (interval == 5) {
                    selectInterval = 5;
                    iv_one_minute_right.setVisibility(View.INVISIBLE);
                    iv_five_minute_right.setVisibility(View.VISIBLE);
                    iv_ten_minute_right.setVisibility(View.INVISIBLE);
                    iv_half_hour_right.setVisibility(View.INVISIBLE);
                    iv_one_hour_right.setVisibility(View.INVISIBLE);
                    iv_two_hour_right.setVisibility(View.INVISIBLE);
                } else if (interval == 10) {
                    selectInterval = 10;
                    iv_one_minute_right.setVisibility(View.INVISIBLE);
                    iv_five_minute_right.setVisibility(View.INVISIBLE);
                    iv_ten_minute_right.setVisibility(View.VISIBLE);
                    iv_half_hour_right.setVisibility(View.INVISIBLE);
                    iv_one_hour_right.setVisibility(View.INVISIBLE);
                    iv_two_hour_right.setVisibility(View.INVISIBLE);
                } else if (interval == 30) {
                    selectInterval = 30;
                    iv_one_minute_right.setVisibility(View.INVISIBLE);
                    iv_five_minute_right.setVisibility(View.INVISIBLE);
                    iv_ten_minute_right.setVisibility(View.INVISIBLE);
                    iv_half_hour_right.setVisibility(View.VISIBLE);
                    iv_one_hour_right.setVisibility(View.INVISIBLE);
                    iv_two_hour_right.setVisibility(View.INVISIBLE);
                } else if (interval == 60) {
                    selectInterval = 60;
                    iv_one_minute_right.setVisibility(View.INVISIBLE);
                    iv_five_minute_right.setVisibility(View.INVISIBLE);
                    iv_ten_minute_right.setVisibility(View.INVISIBLE);
                    iv_half_hour_right.setVisibility(View.INVISIBLE);
                    iv_one_hour_right.setVisibility(View.VISIBLE);
                    iv_two_hour_right.setVisibility(View.INVISIBLE);
                } else if (interval == 120) {
                    selectInterval = 120;
                    iv_one_minute_right.setVisibility(View.INVISIBLE);
                    iv_five_minute_right.setVisibility(View.INVISIBLE);
                    iv_ten_minute_right.setVisibility(View.INVISIBLE);
                    iv_half_hour_right.setVisibility(View.INVISIBLE);
                    iv_one_hour_right.setVisibility(View.INVISIBLE);
                    iv_two_hour_right.setVisibility(View.VISIBLE);
                } else {
                    // Any other interval, for example 15, falls back to 1 with the one-minute
                    // mark. When detection is on, 1 is written back so the device and the screen
                    // agree.
                    selectInterval = 1;
                    iv_one_minute_right.setVisibility(View.VISIBLE);
                    iv_five_minute_right.setVisibility(View.INVISIBLE);
                    iv_ten_minute_right.setVisibility(View.INVISIBLE);
                    iv_half_hour_right.setVisibility(View.INVISIBLE);
                    iv_one_hour_right.setVisibility(View.INVISIBLE);
                    iv_two_hour_right.setVisibility(View.INVISIBLE);
                    if (packet.isOpen()) {
                        setCustomHrDetect(true);
                    }
                }
                // Replacement listener. It works like the one in setSwitchListener but has no
                // connection check. Turning off while temperature is on also turns temperature off
                // whenever BP3 mode is off, whatever the temperature-rate sync state.
                sb_custom_rate_test.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (isChecked) {
                            if (count == 1) {
                                setCustomHrDetect(true);
                            } else {
                                ll_detect_interval.setVisibility(View.VISIBLE);
                                if (selectInterval == 1 || selectInterval == 5 || selectInterval == 10 || selectInterval == 30 || selectInterval == 60 || selectInterval == 120) {
                                    setCustomHrDetect(true);
                                } else {
                                    PwdInfo pwdData = DeviceDataManager.getInstance().getPwdData();
                                    if (pwdData != null) {
                                        int deviceNumber = pwdData.getDeviceNumber();
                                        if (Arrays.asList(AppConstants.V08ProNum).contains(deviceNumber)) {
                                            //30分钟
                                            selectInterval = 30;
                                            iv_one_minute_right.setVisibility(View.INVISIBLE);
                                            iv_five_minute_right.setVisibility(View.INVISIBLE);
                                            iv_ten_minute_right.setVisibility(View.INVISIBLE);
                                            iv_half_hour_right.setVisibility(View.VISIBLE);
                                            iv_one_hour_right.setVisibility(View.INVISIBLE);
                                            iv_two_hour_right.setVisibility(View.INVISIBLE);
                                            setCustomHrDetect(true);
                                        } else {
                                            showWarningToast(getString(R.string.app_choose_hr_detect));
                                        }
                                    } else {
                                        showWarningToast(getString(R.string.app_choose_hr_detect));
                                    }

                                }
                            }
                        } else {
                            DeviceFunction deviceFunction = DeviceDataManager.getInstance().getFunctionDeviceSupportData();
                            if (deviceFunction != null) {
                                if (deviceFunction.getTemperatureMeasure() == EFunctionStatus.SUPPORT) {
                                    if (tempFlag) {
                                        ll_detect_interval.setVisibility(View.GONE);
                                        setCustomHrDetect(false);
                                        if (!isBp3Fun) {
                                            sb_temp_measure.setChecked(false);
                                            rl_temp_adjust.setVisibility(View.GONE);
                                            showHrTempDialog();
                                        }
                                    } else {
                                        ll_detect_interval.setVisibility(View.GONE);
                                        setCustomHrDetect(false);
                                    }
                                } else {
                                    ll_detect_interval.setVisibility(View.GONE);
                                    setCustomHrDetect(false);
                                }
                                if (!isBp3Fun) {
                                    if (deviceFunction.getRtkBpSetting() == EFunctionStatus.SUPPORT) {
                                        ApplicationLayerBp2ControlPacket customBpData = new ApplicationLayerBp2ControlPacket();
                                        customBpData.setOpen(false);
                                        setCustomBpControl(customBpData);
                                        sb_custom_bp_test.setChecked(false);
                                    }
                                }
                            } else {
                                ll_detect_interval.setVisibility(View.GONE);
                                setCustomHrDetect(false);
                            }
                        }
                    }
                });
            }

            @Override
            public void onError(int code, String desc) {
            }
        });
    }

    /**
     * Sends the open flag with a fixed second argument of 0. Success changes nothing locally;
     * failure shows a toast.
     */
    private void setCustomBpControl(ApplicationLayerBp2ControlPacket packetTemp) {
        if (!CSSDKManager.getInstance().isConnected()) return;
        CSSDKManager.getFunctionManager().setBloodPressureAutoMeasureConfig(packetTemp.isOpen(), 0, new JWCallback() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onError(int code, String desc) {
                showWarningToast(getString(R.string.app_setting_fail));
            }
        });
    }

    /**
     * The preference is saved only after the device accepts, so readHypoxiaSwitch later shows the
     * last accepted state.
     */
    private void setHypoxiaSwitch(boolean enable) {
        if (!CSSDKManager.getInstance().isConnected()) {
            return;
        }

        CSSDKManager.getFunctionManager().setHypoxiaSwitch(enable, new JWCallback() {
            @Override
            public void onSuccess() {
                SpUtil.setHypoxiaSwitch(getApplicationContext(), enable);
            }

            @Override
            public void onError(int code, String desc) {
                showWarningToast(getString(R.string.app_setting_fail));
            }
        });

    }


    /**
     * Makes no device read. The stored preference is shown with the listener detached, so nothing
     * is written, and then the listener is put back. Does nothing at all when the SDK is
     * disconnected.
     */
    private void readHypoxiaSwitch() {
        if (!CSSDKManager.getInstance().isConnected()) return;
        boolean hypoxiaSwitch = SpUtil.getHypoxiaSwitch(this);
        sb_hypoxia.setOnCheckedChangeListener(null);
        sb_hypoxia.setChecked(hypoxiaSwitch);
        sb_hypoxia.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                setHypoxiaSwitch(isChecked);
            }
        });

    }

    /**
     * Same shape as setHypoxiaSwitch, for whole-sleep with its own preference key.
     */
    private void setSleepAllSwitch(boolean enable) {
        if (!CSSDKManager.getInstance().isConnected()) {
            return;
        }
        CSSDKManager.getFunctionManager().setSleepAllSwitch(enable, new JWCallback() {
            @Override
            public void onSuccess() {
                SpUtil.setAllSleepSwitch(getApplicationContext(), enable);
            }

            @Override
            public void onError(int code, String desc) {
                showWarningToast(getString(R.string.app_setting_fail));
            }
        });
    }

    /**
     * Same shape as readHypoxiaSwitch: shows the stored whole-sleep preference without writing.
     */
    private void readSleepAllSwitch() {
        if (!CSSDKManager.getInstance().isConnected()) return;
        boolean allSleepSwitch = SpUtil.getAllSleepSwitch(this);
        sb_sleep_all.setOnCheckedChangeListener(null);
        sb_sleep_all.setChecked(allSleepSwitch);
        sb_sleep_all.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                setSleepAllSwitch(isChecked);

            }
        });

    }

    /**
     * On success it saves the switch in CommonConfigSPUtils, which checkConfirmPwd uses when no
     * sync state exists, and sets the type-10 entries in the shared list to 1 or 0.
     */
    private void setUricAcidContinuousMonitoring(boolean enable) {
        if (!CSSDKManager.getInstance().isConnected()) {
            return;
        }
        CSSDKManager.getFunctionManager().setUricAcidContinuousMonitoring(enable, new JWCallback() {
            @Override
            public void onSuccess() {
                CommonConfigSPUtils.setUricAcidContinuousMonitoringSwitch(enable);
                if (syncSwitchItemPackets != null && !syncSwitchItemPackets.isEmpty()) {
                    for (int i = 0; i < syncSwitchItemPackets.size(); i++) {
                        ApplicationLayerSyncSwitchItemPacket temp = syncSwitchItemPackets.get(i);
                        if (temp.getSwitchType() == 10) { //尿酸连续监测
                            if (enable) {
                                temp.setSwitchValue(1);
                            } else {
                                temp.setSwitchValue(0);
                            }
                        }
                    }
                    DeviceDataManager.getInstance().setSyncSwitchItemPackets(syncSwitchItemPackets);
                }
            }

            @Override
            public void onError(int code, String desc) {
                showWarningToast(getString(R.string.app_setting_fail));
            }
        });
    }

    /**
     * Same as the uric acid setter, using the blood-fat preference and type 11.
     */
    private void setBloodFatContinuousMonitoring(boolean enable) {
        if (!CSSDKManager.getInstance().isConnected()) {
            return;
        }
        CSSDKManager.getFunctionManager().setBloodFatContinuousMonitoring(enable, new JWCallback() {
            @Override
            public void onSuccess() {
                CommonConfigSPUtils.setBloodFatContinuousMonitoringSwitch(enable);
                if (syncSwitchItemPackets != null && !syncSwitchItemPackets.isEmpty()) {
                    for (int i = 0; i < syncSwitchItemPackets.size(); i++) {
                        ApplicationLayerSyncSwitchItemPacket temp = syncSwitchItemPackets.get(i);
                        if (temp.getSwitchType() == 11) { //血脂连续监测
                            if (enable) {
                                temp.setSwitchValue(1);
                            } else {
                                temp.setSwitchValue(0);
                            }
                        }
                    }
                    DeviceDataManager.getInstance().setSyncSwitchItemPackets(syncSwitchItemPackets);
                }
            }

            @Override
            public void onError(int code, String desc) {
                showWarningToast(getString(R.string.app_setting_fail));
            }
        });
    }

    /**
     * Only the preference is updated on success; pressure has no entry in the sync list here.
     */
    private void setPressureAutoMeasure(boolean enable) {
        if (!CSSDKManager.getInstance().isConnected()) {
            return;
        }
        CSSDKManager.getFunctionManager().setPressureAutoMeasure(enable, new JWCallback() {
            @Override
            public void onSuccess() {
                CommonConfigSPUtils.setPressureAutoMeasureSwitch(enable);
            }

            @Override
            public void onError(int code, String desc) {
                showWarningToast(getString(R.string.app_setting_fail));
            }
        });
    }


    /**
     * Same as the pressure setter, for the low-SpO2 reminder.
     */
    private void setLowSpO2Reminder(boolean enable) {
        if (!CSSDKManager.getInstance().isConnected()) {
            return;
        }
        CSSDKManager.getFunctionManager().setLowSpO2Reminder(enable, new JWCallback() {
            @Override
            public void onSuccess() {
                CommonConfigSPUtils.setLowSpO2ReminderSwitch(enable);
            }

            @Override
            public void onError(int code, String desc) {
                showWarningToast(getString(R.string.app_setting_fail));
            }
        });
    }


    /**
     * BP3 path: sends the open flag with a fixed second argument of 5. On success it sets the
     * type-3 entries and saves the custom BP preference. On failure it posts message 153, so the
     * toast is shown through the handler.
     */
    private void setBp3Continuous(boolean isOpen) {
        if (!CSSDKManager.getInstance().isConnected()) return;
        CSSDKManager.getFunctionManager().setBloodPressureAutoMeasureConfig(isOpen, 5, new JWCallback() {
            @Override
            public void onSuccess() {
                if (syncSwitchItemPackets != null && !syncSwitchItemPackets.isEmpty()) {
                    for (int i = 0; i < syncSwitchItemPackets.size(); i++) {
                        ApplicationLayerSyncSwitchItemPacket temp = syncSwitchItemPackets.get(i);
                        if (temp.getSwitchType() == 3) { //BP
                            if (isOpen) {
                                temp.setSwitchValue(1);
                            } else {
                                temp.setSwitchValue(0);
                            }
                        }
                    }
                    DeviceDataManager.getInstance().setSyncSwitchItemPackets(syncSwitchItemPackets);
                }
                SpUtil.setBpTest1(SwitchControlActivity.this, isOpen);
            }

            @Override
            public void onError(int code, String desc) {
                handler.sendEmptyMessage(153);
            }
        });
    }

    /**
     * On success it sets the type-8 entries and saves the auto-glucose preference used by the next
     * fill. Failures show nothing.
     */
    private void setGluContinuous(boolean isOpen) {
        if (!CSSDKManager.getInstance().isConnected()) return;
        CSSDKManager.getFunctionManager().setBloodSugarAutoMeasureConfig(isOpen, 10, new JWCallback() {
            @Override
            public void onSuccess() {
                if (syncSwitchItemPackets != null && !syncSwitchItemPackets.isEmpty()) {
                    for (int i = 0; i < syncSwitchItemPackets.size(); i++) {
                        ApplicationLayerSyncSwitchItemPacket temp = syncSwitchItemPackets.get(i);
                        if (temp.getSwitchType() == 8) { //GLU
                            if (isOpen) {
                                temp.setSwitchValue(1);
                            } else {
                                temp.setSwitchValue(0);
                            }
                        }
                    }
                    DeviceDataManager.getInstance().setSyncSwitchItemPackets(syncSwitchItemPackets);
                }
                SpUtil.setAutoGluSwitch(SwitchControlActivity.this, isOpen);
            }

            @Override
            public void onError(int code, String desc) {

            }
        });
    }

    /**
     * Sends the current selectInterval, so callers must set it first, as onClick and the picker
     * paths do. Turning off also sends the interval, unchanged.
     */
    private void setCustomHrDetect(boolean flag) {
        HrDetect packet = new HrDetect();
        packet.setOpen(flag);
        packet.setInterval(selectInterval);
        setHrDetect(packet);
    }

    /**
     * Returns without a message when disconnected. On success the flag and interval go to
     * SPWristbandConfigInfo, which checkConfirmPwd reads when no sync state exists, and the type-2
     * entries in the shared list take 1 or 0.
     */
    private void setHrDetect(HrDetect hrDetectTemp) {
        if (!CSSDKManager.getInstance().isConnected()) return;
        CSSDKManager.getFunctionManager().setHeartRateAutoMeasureConfig(hrDetectTemp.isOpen(), hrDetectTemp.getInterval(), new JWCallback() {
            @Override
            public void onSuccess() {
                SPWristbandConfigInfo.setContinueHrpControl(SwitchControlActivity.this, hrDetectTemp.isOpen());
                SPWristbandConfigInfo.setContinueHrpControlInterval(SwitchControlActivity.this, hrDetectTemp.getInterval());
                if (syncSwitchItemPackets != null && !syncSwitchItemPackets.isEmpty()) {
                    for (int i = 0; i < syncSwitchItemPackets.size(); i++) {
                        ApplicationLayerSyncSwitchItemPacket temp = syncSwitchItemPackets.get(i);
                        if (temp.getSwitchType() == 2) { //HRP
                            if (hrDetectTemp.isOpen()) {
                                temp.setSwitchValue(1);
                            } else {
                                temp.setSwitchValue(0);
                            }
                        }
                    }
                    DeviceDataManager.getInstance().setSyncSwitchItemPackets(syncSwitchItemPackets);
                }
            }

            @Override
            public void onError(int code, String desc) {
                showWarningToast(getString(R.string.app_setting_fail));
            }
        });

    }

    /**
     * flag controls both the failure toast and the tip. isShowTip is true only from the listener
     * attached in setSwitchListener. Any success status updates spo2Flag from the reply. Example:
     * a user turns the switch on for a device outside the full-SpO2 list, the reply is
     * OPEN_SUCCESS with open 1, and the SpO2 tip appears. Other statuses show nothing, and a null
     * reply shows a failure toast when flag is set.
     */
    private void setSpo2Test(AllSetSetting allSetSetting, boolean flag, boolean isShowTip) {
        Logger.i("SwitchControlActivity", allSetSetting.toString());
        VPOperateManager.getMangerInstance(getApplicationContext()).settingSpo2hAutoDetect(SwitchControlActivity.this, new IAllSetDataListener() {
            @Override
            public void onAllSetDataChangeListener(AllSetData allSetData) {
                if (allSetData != null) {
                    Logger.i("SwitchControlActivity", "allSetData = " + allSetData.toString());
                    EAllSetStatus oprateResult = allSetData.getOprateResult();
                    if (oprateResult == EAllSetStatus.CLOSE_SUCCESS || oprateResult == EAllSetStatus.OPEN_SUCCESS || oprateResult == EAllSetStatus.SETTING_SUCCESS) {
                        int isOpen = allSetData.getIsOpen();
                        spo2Flag = isOpen == 1;
                        if (flag) {
                            if (spo2Flag) {
                                PwdInfo pwdData = DeviceDataManager.getInstance().getPwdData();
                                if (pwdData != null) {
                                    int deviceNumber = pwdData.getDeviceNumber();
                                    if (!DeviceDataManager.getInstance().getFullSpo2Nums().contains(deviceNumber)) {
                                        if (isShowTip) showTipDialog(getString(R.string.app_spo2_tip));
                                    }
                                } else {
                                    if (isShowTip) showTipDialog(getString(R.string.app_spo2_tip));
                                }
                            }
                        }
                    }
                } else {
                    if (flag) {
                        showWarningToast(getString(R.string.app_setting_fail));
                    }
                }

            }
        }, allSetSetting);
    }

    /**
     * Returns without a message when disconnected. A reply with SETTING_SUCCESS records the new
     * state in the cached password data, which checkStatus reads on the next fill. A null reply,
     * any other status, or an error gives a failure toast.
     */
    private void setWeareTest(boolean isOpen, boolean toast) {
        if (!CSSDKManager.getInstance().isConnected()) return;
        CSSDKManager.getFunctionManager().setWearDetect(isOpen, new JWValueCallback<WearDetect>() {
            @Override
            public void onSuccess(WearDetect wearDetect) {
                if (wearDetect == null) {
                    showWarningToast(getString(R.string.app_setting_fail));
                    return;
                }
                Logger.i("SwitchControlActivity", wearDetect.toString());
                if (wearDetect.getOptStatus() == OptStatus.SETTING_SUCCESS) {
                    PwdInfo pwdData = DeviceDataManager.getInstance().getPwdData();
                    if (pwdData != null) {
                        if (isOpen) {
                            pwdData.setWearDetectFunction(EFunctionStatus.SUPPORT_OPEN);
                        } else {
                            pwdData.setWearDetectFunction(EFunctionStatus.SUPPORT_CLOSE);
                        }
                    }
                } else {
                    showWarningToast(getString(R.string.app_setting_fail));
                }
            }

            @Override
            public void onError(int code, String desc) {
                showWarningToast(getString(R.string.app_setting_fail));
            }
        });
    }

    /**
     * Shared by several messages. If the dialog is already visible, only its text is replaced, so
     * a newer message overwrites the one being read.
     */
    private void showTipDialog(String string) {
        if (tipDialog == null) {
            tipDialog = new TipDialog(this);
            tipDialog.setOpt(getString(R.string.app_spo2_i_get), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissTip();
                }
            });
        }
        tipDialog.setContent(string);
        if (!isFinishing() && !tipDialog.isShowing()) {
            tipDialog.show();
        }
    }

    /**
     * Called from the dialog's button and when the connection fails or drops.
     */
    private void dismissTip() {
        if (tipDialog != null && tipDialog.isShowing()) {
            tipDialog.dismiss();
        }
    }

    /**
     * Does nothing when disconnected. Every successful write also stores the disconnect-reminder
     * state carried in the setting. Only one message appears: auto-incall first, then precision
     * sleep, then find phone. A failure shows a toast when checkFlag is set.
     */
    private void setCustomSetting(SwitchSetting setting, boolean checkFlag, boolean isAutoInCall, boolean showPrecisionTip, boolean showFindPhoneTip) {
        Logger.i("SwitchControlActivity", "set custom setting" + setting.toString());
        if (!CSSDKManager.getInstance().isConnected()) return;
        CSSDKManager.getSettingsManager().setCustomSetting(setting, new JWCallback() {
            @Override
            public void onSuccess() {
                // 本地存储断连提醒开关
                CommonConfigSPUtils.setDisconnectReminderSwitch(setting.getDisconnectRemind() == EFunctionStatus.SUPPORT_OPEN);
                if (isAutoInCall) {
                    showWarningToast(getString(R.string.app_auto_in_call_des));
                } else if (showPrecisionTip) {
                    String content = getString(R.string.app_precision_sleep_des);
                    showTipDialog(content);
                } else if (showFindPhoneTip) {
                    String content = getString(R.string.app_find_phone_des);
                    showTipDialog(content);
                }

            }

            @Override
            public void onError(int code, String desc) {
                // Every caller in this class passes true, so a failed custom-setting write always
                // shows a warning.
                if (checkFlag) showSetFailed();
            }
        });

    }

    /**
     * Shared by custom-setting failures and handler message 153.
     */
    private void showSetFailed() {
        showWarningToast(getString(R.string.app_setting_fail));
    }

}

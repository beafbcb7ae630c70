/*
 * Shows the settings page for the bound watch and either opens a detail screen for each row or
 * writes the change straight through CSSDKManager. onCreate binds views, builds the shared click
 * listener, registers the SDK and local-broadcast listeners and queues a firmware upgrade check.
 * After onCreate, each onResume runs checkConfirmPwd: it reads the cached function table from
 * DeviceDataManager, hides unsupported rows and starts reads (home style, brightness, countdown,
 * private BP, default page, disturb, wrist turn). Those reads fill the fields later passed to
 * detail screens as extras. Switch listeners are removed while code sets a switch from stored data
 * and attached again afterwards, so only user taps write to the device. Delayed work such as
 * closing after an unbind or a reset goes through a handler that holds the page weakly.
 */
package com.eltavel.fitup.device.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import com.eltavel.fitup.R;
import com.eltavel.fitup.common.BaseActivity;
import com.eltavel.fitup.common.MyApplication;
import com.eltavel.fitup.common.UserManager;
import com.eltavel.fitup.device.dao.FemaleSettingDao;
import com.eltavel.fitup.device.model.Devices;
import com.eltavel.fitup.deviceopt.DeviceDataManager;
import com.eltavel.fitup.deviceopt.model.DefaultPager;
import com.eltavel.fitup.deviceopt.model.DefaultPagerConfig;
import com.eltavel.fitup.deviceopt.model.DeviceFunction;
import com.eltavel.fitup.deviceopt.model.Disturb;
import com.eltavel.fitup.deviceopt.model.NightTurn;
import com.eltavel.fitup.deviceopt.v2.CSSDKManager;
import com.eltavel.fitup.deviceopt.v2.moudle.function.CSFunctionListener;
import com.eltavel.fitup.login.model.SubUserInfo;
import com.eltavel.fitup.login.model.UserInfo;
import com.eltavel.fitup.login.model.UserInfoResultBean;
import com.eltavel.fitup.login.model.VisitInfoResultBean;
import com.eltavel.fitup.utils.AppUtils;
import com.eltavel.fitup.utils.Logger;
import com.eltavel.fitup.widget.ConfirmDialog;
import com.eltavel.fitup.widget.DeviceScrollView;
import com.eltavel.fitup.widget.TipDialog2;
import com.evmero.protocol.listener.base.IBleWriteResponse;
import com.evmero.protocol.model.enums.EFunctionStatus;
import com.wind.me.xskinloader.SkinManager;
import com.renrilin.ukprotocollibary.applicationlayer.ApplicationLayerSyncSwitchItemPacket;
import com.renrilin.ukprotocollibary.v2.JWValueCallback;
import java.util.List;
import android.Manifest;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Message;
import android.text.TextUtils;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import com.caltenex.ble.conn.bean.CRPFirmwareVersionInfo;
import com.caltenex.ble.conn.callback.CRPDeviceFirmwareVersionCallback;
import com.caltenex.ble.conn.callback.CRPDeviceNewFirmwareVersionCallback;
import com.eltavel.fitup.common.AppConstants;
import com.eltavel.fitup.common.DeviceTypeInfoItem;
import com.eltavel.fitup.common.MessageEvent;
import com.eltavel.fitup.common.NetStatusManager;
import com.eltavel.fitup.common.UserInfoManager;
import com.eltavel.fitup.device.model.CheckFirmUpgradeBean;
import com.eltavel.fitup.device.model.CheckUpgrade;
import com.eltavel.fitup.device.model.CheckUpgradeResultBean;
import com.eltavel.fitup.device.model.DownloadUiResultBean;
import com.eltavel.fitup.device.model.FemaleSetting;
import com.eltavel.fitup.device.model.FirmwareUpgrade;
import com.eltavel.fitup.deviceopt.model.DeviceType;
import com.eltavel.fitup.deviceopt.model.HomeStyle;
import com.eltavel.fitup.deviceopt.model.LongSeat;
import com.eltavel.fitup.deviceopt.model.PrivateBpSetting;
import com.eltavel.fitup.deviceopt.model.PwdInfo;
import com.eltavel.fitup.deviceopt.model.ScreenLight;
import com.eltavel.fitup.deviceopt.model.SwitchSetting;
import com.eltavel.fitup.deviceopt.model.TimerData;
import com.eltavel.fitup.deviceopt.uni.entity.DeviceInfoV2;
import com.eltavel.fitup.deviceopt.uni.entity.UserInfoV2;
import com.eltavel.fitup.deviceopt.v2.entity.CSDeviceInfo;
import com.eltavel.fitup.deviceopt.v2.manager.my.moudle.MYBaseManager;
import com.eltavel.fitup.deviceopt.v2.manager.qc.utils.QCCommonUtils;
import com.eltavel.fitup.deviceopt.v2.moudle.data.CSDaoManager;
import com.eltavel.fitup.health.db.v2.AppDatabase;
import com.eltavel.fitup.health.db.v2.entity.DeviceEntity;
import com.eltavel.fitup.health.util.DataUtils;
import com.eltavel.fitup.network.CheckUpgradeRequest;
import com.eltavel.fitup.network.CheckUpgradeResult;
import com.eltavel.fitup.network.FitupHttpUtil;
import com.eltavel.fitup.network.HttpCallBack;
import com.eltavel.fitup.network.v2.ApiManager;
import com.eltavel.fitup.network.v2.BaseHttpObserver;
import com.eltavel.fitup.network.v2.SchedulerTransformer;
import com.eltavel.fitup.setup.activity.BatteryPermissionHelperActivity;
import com.eltavel.fitup.setup.activity.ElectronicCardListActivity;
import com.eltavel.fitup.setup.activity.PhysiologicalCycleActivity;
import com.eltavel.fitup.setup.model.PhysiologicalCycleConfig;
import com.eltavel.fitup.utils.BitmapUtil;
import com.eltavel.fitup.utils.CommonConfigSPUtils;
import com.eltavel.fitup.utils.CommonUtils;
import com.eltavel.fitup.utils.DateUtil;
import com.eltavel.fitup.utils.HealthFunctionHelper;
import com.eltavel.fitup.utils.ImageUtil;
import com.eltavel.fitup.utils.ScreenUtil;
import com.eltavel.fitup.utils.SpUtil;
import com.eltavel.fitup.utils.Utils;
import com.eltavel.fitup.v2.ui.activity.AutoMeasureConfigActivity;
import com.eltavel.fitup.v2.utils.BatteryUtils;
import com.eltavel.fitup.widget.TipDialog;
import com.evmero.protocol.VPOperateManager;
import com.evmero.protocol.listener.data.IWomenDataListener;
import com.evmero.protocol.model.datas.TimeData;
import com.evmero.protocol.model.datas.WomenData;
import com.evmero.protocol.model.enums.EBPDetectModel;
import com.evmero.protocol.model.enums.ECountDownStatus;
import com.evmero.protocol.model.enums.EScreenLight;
import com.evmero.protocol.model.enums.EScreenStyle;
import com.evmero.protocol.model.enums.ESex;
import com.evmero.protocol.model.enums.EWomenStatus;
import com.evmero.protocol.model.settings.WomenSetting;
import com.evmero.protocol.shareprence.VpSpGetUtil;
import com.google.gson.Gson;
import com.quataza.protocol.WearExternalManager;
import com.quataza.protocol.api.component.ota.VersionConfig;
import com.renrilin.ukprotocollibary.WristbandManager;
import com.renrilin.ukprotocollibary.applicationlayer.ApplicationLayerReadHealthPacket;
import com.renrilin.ukprotocollibary.v2.JWCallback;
import com.renrilin.ukprotocollibary.v2.common.executor.JWArchTaskExecutor;
import com.renrilin.ukprotocollibary.v2.entity.JWFemaleHealthInfo;
import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import org.greenrobot.eventbus.EventBus;

/**
 * 设备界面
 *
 * Device settings screen. Each row opens a settings screen for the connected watch, passing along
 * the values last read from the device, such as long-sit, brightness, do-not-disturb and watch
 * face.
 *
 * Device settings screen. Each switch reads its state from the device or local storage, then
 * writes changes through CSSDKManager. When no device is connected, a device switch calls goScan
 * instead of writing.
 *
 * 设备详细页
 */
public class DeviceActivity extends BaseActivity {

    // 设备固件版本信息
    private String name = "";
    /**
     * name and mac come from the bound Devices in getData. They fill the header, key the upgrade
     * lookup and go to UpgradeActivity as extras. When no device is bound both stay empty strings,
     * so the header shows "[]" and checkUpgrade returns without doing anything.
     */
    private String mac = "";
    /**
     * number, versionCode, version and testVersion are copied from PwdInfo inside checkConfirmPwd.
     * Until that has run with a confirmed device, number is 0 and the two strings are null, and
     * every reader sees those defaults: the upgrade extras, the style lookups and the per-number
     * row rules.
     */
    private int number;
    private int versionCode;
    private String version;
    private String testVersion;

    /**
     * Snapshot of the bound device, taken once in getData. The broadcast receiver and
     * checkConfirmPwd read its device number to decide whether the ear-pair status row is visible.
     * Most other code asks MyApplication again for the current device.
     */
    private Devices devices;

    /**
     * Created lazily by SyncFemale the first time a connected, confirmed device needs the stored
     * female-health setting, and then reused for later syncs.
     */
    private FemaleSettingDao femaleDao;

    /**
     * Request codes that steer onActivityResult. The long-sit, disturb and night-turn codes bring
     * edited values back into this page's fields and switches. A successful result under the
     * upgrade code closes this page as well.
     */
    private static final int REQUEST_CODE_DISTURB_SETTING = 78;
    private static final int REQUEST_CODE_LONG_SIT_SETTING = 77;
    private static final int REQUEST_CODE_NIGHT_TURN = 80;
    private static final int REQUEST_CODE_UPGRADE = 99;
    /**
     * Do-not-disturb window as last known here. It is filled from local config or a device read in
     * setupDisturb, replaced by a DisturbSettingActivity result or after a successful write, and
     * read when the disturb row opens the settings screen.
     */
    private Disturb curDisturb;

    /**
     * Wrist-turn setting shared by the switch listener, the SDK push and the settings result. Once
     * it is non-null, setupNightTurn returns at its first check, so the device or local read runs
     * once per page instance.
     */
    private NightTurn nightTurn;
    /**
     * MyHandler created on the main thread in initData. Messages sent from the reset worker thread
     * are therefore still handled on the main thread.
     */
    private Handler handler;

    /**
     * Copied from DeviceDataManager in onResume, but only when the function table reports blood
     * glucose as SUPPORT; otherwise the previous value is kept.
     */
    private List<ApplicationLayerSyncSwitchItemPacket> syncSwitchItemPackets;

    /**
     * adjust mirrors angio-adjuster support and goes to PrivateBpActivity. bpHigh, bpLow and
     * privateMode are filled by readPrivateBp and sent back by setBpModel. Both limits at 0 mean
     * no limits are known yet, and the switch listeners then substitute 120 and 80.
     */
    private boolean adjust;
    private int bpHigh;
    private int bpLow;
    /**
     * True while readCountDown saw the device counting down. The timer listeners then send the
     * estimated seconds left with count-by-app turned off, instead of the full preset.
     */
    private boolean counting;
    /**
     * Cached from AppUtils at the end of onCreate. Together with the audio device number list it
     * chooses between the audio and ear-band icons, texts and pairing screens, and selects the
     * title-only disconnect dialog.
     */
    private boolean isDeepFit;
    private boolean privateMode;
    /**
     * Whether the device reports its countdown as enabled. The timer row and the placeholder timer
     * switch pass it to TimerSettingActivity as the isOpen extra.
     */
    private boolean timerFlag;
    /**
     * Shared click handler for every row. It is created in initData, attached in addListener and
     * dropped in onDestroy.
     */
    private View.OnClickListener listener;
    /**
     * Camera-permission explanation dialog. dismissInfoDialog sets it back to null, so each
     * showInfoDialog after a dismissal builds a fresh one.
     */
    private TipDialog2 perTipDialog;
    private DeviceScrollView sv_device;

    private ImageButton ib_back;
    private ImageView iv_device_type;
    private ImageView iv_distrub_right;
    private ImageView iv_ear_pair;
    private ImageView iv_ear_pair_status;
    private ImageView iv_long_sit_right;
    private ImageView iv_turn_light_right;

    private RelativeLayout rl_address_book;
    private RelativeLayout rl_alarm2_remind;
    private RelativeLayout rl_auto_lock;
    private RelativeLayout rl_background_protect;
    private RelativeLayout rl_clear_data;
    private RelativeLayout rl_clock_remind;
    private RelativeLayout rl_date_format;
    private RelativeLayout rl_default_pager;
    private RelativeLayout rl_device_language_settings;
    private RelativeLayout rl_disconnect;
    private RelativeLayout rl_distrub;
    private RelativeLayout rl_drink_water_reminder;
    private RelativeLayout rl_ear_pair;
    private RelativeLayout rl_ear_pair_status;
    private RelativeLayout rl_electronic_card;
    private RelativeLayout rl_event_remind;
    private RelativeLayout rl_event_remind2;
    private RelativeLayout rl_female_function;
    private RelativeLayout rl_find_device;
    private RelativeLayout rl_firmware_update;
    private RelativeLayout rl_font_update;
    private RelativeLayout rl_heart_rate_remind;
    private RelativeLayout rl_hide_health_function;
    private RelativeLayout rl_home_style;
    private RelativeLayout rl_home_style2;
    private RelativeLayout rl_light_control;
    private RelativeLayout rl_light_time;
    private RelativeLayout rl_medication_reminder;
    private RelativeLayout rl_physiological_cycle;
    private RelativeLayout rl_private_blood_fat;
    private RelativeLayout rl_private_blood_sugar_cycle;
    private RelativeLayout rl_private_glu;
    private RelativeLayout rl_private_uric_acid;
    private RelativeLayout rl_reset_device;
    private RelativeLayout rl_reset_device_pwd;
    private RelativeLayout rl_self_blood_pressure;
    private RelativeLayout rl_sharke_take_photo;
    private RelativeLayout rl_sit_remind;
    private RelativeLayout rl_sms_remind;
    private RelativeLayout rl_sos_number;
    private RelativeLayout rl_step_watch;
    private RelativeLayout rl_switch_control;
    private RelativeLayout rl_temperature_reminder;
    private RelativeLayout rl_timer;
    private RelativeLayout rl_toolbar;
    private RelativeLayout rl_turn_light;

    private Switch sb_auto_lock;
    private Switch sb_default_pager;
    private Switch sb_distrub;
    private Switch sb_long_sit_remind;
    private Switch sb_physiological_cycle;
    private Switch sb_private_bp;
    private Switch sb_step_watch;
    private Switch sb_timer;
    private Switch sb_turn_light;

    private TextView tv_device_num;
    private TextView tv_ear_pair;
    private TextView tv_firmware_version;
    private TextView tv_font_version;
    private TextView tv_heart_rate_remind;
    private TextView tv_mac;
    private TextView tv_name;
    private TextView tv_screen;
    private TextView tv_turn_light;

    /**
     * Time of the last result from the long-sit, disturb or night-turn screen. onActivityResult
     * calls setChecked right after stamping it, and the matching switch listeners return when less
     * than 1000 ms have passed. The returned value is therefore not written to the device a second
     * time.
     */
    private long updateTimeInSecondPage = 0L;
    /**
     * Long-sit window and flags, seeded with 8:00 to 18:00 and a threshold of 30. setupLongSit
     * replaces them from local config, and a settings result or a successful write replaces them
     * again. They are passed as extras to LongSitSettingActivity.
     */
    private boolean longSitFlag = false;
    private int startHour = 8;
    private int startMin = 0;
    private int endHour = 18;
    private int endMin = 0;
    private int threshold = 30;
    private boolean supportMinute = false;
    private boolean supportAllTime = false;
    /**
     * style and count are set by readHomeStyle only on a successful read. count stays 0 until
     * then, and the custom UI row treats 0 as "not read yet": it reads again instead of opening
     * the editor.
     */
    private int style = 0;
    private int count = 0;
    /**
     * Wall-clock time at which readCountDown saw a running countdown. The timer listeners subtract
     * it from the current time to estimate the seconds left.
     */
    private long currentCountingTime = 0L;
    private int timerSecond = 0;
    /**
     * Brightness level and range from readLight, passed to LightControlActivity. The defaults 4,
     * 12, 1, 4 and 1 are used until a read succeeds, and a reported maximum of 0 or below is
     * replaced by 12.
     */
    private int lightLevel = 4;
    private int maxLight = 12;
    private int minLight = 1;
    private int autoLight = 4;
    private int step = 1;


    /**
     * Assigned in registerLocalReceiver while onCreate runs addListener. onDestroy unregisters
     * through this field and so depends on onCreate having got that far.
     */
    private LocalBroadcastManager localBroadcastManager;
    /**
     * Updates only the ear-pair rows when a "refreshDeviceStatus" local broadcast arrives. It uses
     * the same rules as checkConfirmPwd: sub-accounts and devices without ear-phone support lose
     * the row, and for the rest the status icon follows DeviceDataManager's ear-pair state.
     */
    private BroadcastReceiver localReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // registerLocalReceiver's filter lists only this action, so the single case is the one
            // this receiver is given.
            switch (action) {
                case "refreshDeviceStatus":
                    // The function table is read again at broadcast time, so the rows reflect
                    // support reported since the last onResume rather than the values seen then.
                    DeviceFunction deviceFunction = DeviceDataManager.getInstance().getFunctionDeviceSupportData();
                    if (UserManager.getInstance(DeviceActivity.this).isSubUser() || deviceFunction == null || deviceFunction.getEarPhone() != EFunctionStatus.SUPPORT) {
                        rl_ear_pair.setVisibility(View.GONE);
                        rl_ear_pair_status.setVisibility(View.INVISIBLE);
                    } else {
                        rl_ear_pair.setVisibility(View.VISIBLE);
                        // The status row is visible only for DeepFit builds or when the snapshot's
                        // device number is in the audio list. States 3 and 4 below make it visible
                        // for every device.
                        if (isDeepFit || DeviceDataManager.getInstance().getAudioNums().contains(devices.getDevNum())) {
                            rl_ear_pair_status.setVisibility(View.VISIBLE);
                        } else {
                            rl_ear_pair_status.setVisibility(View.INVISIBLE);
                        }
                        int earPairStatus = DeviceDataManager.getInstance().getEarPairStatus();
                        // States 0 and 1 show the off icon and 2 the on icon; 3 and 4 show the off
                        // icon and force the status row visible. Any other value leaves the icon
                        // as it was. Audio-style icons are used for DeepFit builds or when number
                        // is in the audio list; other devices get the ear-band icons.
                        switch (earPairStatus) {
                            case 0:
                            case 1:
                                if (isDeepFit || DeviceDataManager.getInstance().getAudioNums().contains(number)) {
                                    SkinManager.get().setImageDrawable(iv_ear_pair_status, R.drawable.icon_audio_off);
                                } else {
                                    SkinManager.get().setImageDrawable(iv_ear_pair_status, R.drawable.icon_earband_0);
                                }
                                break;
                            case 2:
                                if (isDeepFit || DeviceDataManager.getInstance().getAudioNums().contains(number)) {
                                    SkinManager.get().setImageDrawable(iv_ear_pair_status, R.drawable.icon_audio_on);
                                } else {
                                    SkinManager.get().setImageDrawable(iv_ear_pair_status, R.drawable.icon_earband_1);
                                }
                                break;
                            case 3:
                            case 4:
                                rl_ear_pair_status.setVisibility(View.VISIBLE);
                                if (isDeepFit || DeviceDataManager.getInstance().getAudioNums().contains(number)) {
                                    SkinManager.get().setImageDrawable(iv_ear_pair_status, R.drawable.icon_audio_off);
                                } else {
                                    SkinManager.get().setImageDrawable(iv_ear_pair_status, R.drawable.icon_earband_0);
                                }
                                break;
                        }
                    }
                    break;
            }
        }
    };


    /**
     * Each confirmation dialog is built on its first use and reused after that, so its texts and
     * button handlers are fixed by that first call.
     */
    private ConfirmDialog disconnectDialog;
    private ConfirmDialog upgradeDialog;
    private ConfirmDialog resetDeviceDialog;
    private ConfirmDialog clearDialog;

    /**
     * Writes the wrist-turn flag when the user toggles the switch. setupNightTurn and
     * onNightTurnUpdate attach it only after they have set the switch themselves, so their own
     * setChecked calls do not reach it.
     */
    private CompoundButton.OnCheckedChangeListener nightTurnCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {

        @Override
        public void onCheckedChanged(CompoundButton buttonView, final boolean isChecked) {
            // A change within one second of a SetTurnOverWristActivity result is taken as
            // onActivityResult's own setChecked and is not written again.
            if (System.currentTimeMillis() - updateTimeInSecondPage < 1000) {
                return;
            }
            ((MyApplication) getApplication()).getMyDevices();
            if (CSSDKManager.getInstance().isConnected()) {
                // nightTurn is changed in place and passed to setNightTurn, which saves it to
                // local config before it writes to the device.
                nightTurn.setNightTureWirsteStatusOpen(isChecked);
                setNightTurn(nightTurn);
            } else {
                goScan();
            }
        }
    };

    /**
     * Receives device-side events: wrist-turn settings pushed by the device and requests to start
     * an OTA. addListener registers it and onDestroy removes it.
     */
    private CSFunctionListener functionListener = new CSFunctionListener(){
        @Override
        public void onNightTurnUpdate(NightTurn turn) {
            super.onNightTurnUpdate(turn);
            if (turn != null) {
                // The push can arrive after the page has started closing; the switch is then left
                // alone.
                if (!DeviceActivity.this.isDestroyed() && !DeviceActivity.this.isFinishing()) {
                    nightTurn = turn;
                    // The listener is removed while the switch takes the device's value and
                    // attached again afterwards, so the pushed value is not sent back to the
                    // device.
                    sb_turn_light.setOnCheckedChangeListener(null);
                    sb_turn_light.setChecked(turn.isNightTureWirsteStatusOpen());
                    sb_turn_light.setOnCheckedChangeListener(nightTurnCheckedChangeListener);
                    // Only MY devices get the success toast from this push.
                    if (CSSDKManager.getInstance().isMYDevice()){
                        showWarningSuccessToast(getString(R.string.app_setting_success));
                    }
                }
            }
        }

        @Override
        public void onRequestOTA() {
            super.onRequestOTA();
            Devices connectedDevice = MyApplication.getInstance().getMyDevices();
            if (connectedDevice != null && connectedDevice.isConnect()) {
                Intent intent = new Intent();
                intent.setClass(DeviceActivity.this, UpgradeActivity.class);
                intent.putExtra("mac", mac);
                intent.putExtra("name", name);
                intent.putExtra("number", number);
                intent.putExtra("versionCode", versionCode);
                intent.putExtra("version", version);
                intent.putExtra("testVersion", testVersion);
                String deviceName = connectedDevice.getName();
                // isOadMode is true for a name equal, ignoring case, to the fixed literal, or for
                // a name starting with "DFU", "dfu" or "Dfu". Other casings of that prefix, such
                // as "dFU", do not match.
                if (deviceName.equalsIgnoreCase("dfulang") || deviceName.startsWith("DFU") || deviceName.startsWith("dfu") || deviceName.startsWith("Dfu")) {
                    intent.putExtra("isOadMode", true);
                    Logger.i("DeviceActivity", "isOadMode=true");
                } else {
                    intent.putExtra("isOadMode", false);
                    Logger.i("DeviceActivity", "isOadMode=false");
                }
                startActivityForResult(intent, REQUEST_CODE_UPGRADE);
            } else {
                goScan();
            }
        }
    };


    /**
     * initFlag keeps onResume's refresh off until onCreate has built views and listeners.
     * rateWarnFlag records heart-rate warning support from checkConfirmPwd and is passed to
     * HeartRateSettingActivity.
     */
    private boolean initFlag;
    private boolean rateWarnFlag;
    private final String tag = "DeviceActivity";
    /**
     * No-op write response created in initData. syncFemale and closeFemale pass it to
     * VPOperateManager when the female setting goes over that path.
     */
    private IBleWriteResponse response;

    /**
     * defaultPager provides screen and time-block sizes, used for centring in setDefaultPager and
     * as extras for DefaultPagerSettingActivity. pagerConfig is the last default-page config read
     * from the device and is changed in place when the switch is toggled.
     */
    private DefaultPager defaultPager;

    private DefaultPagerConfig pagerConfig;


    /**
     * Handles the do-not-disturb read that setupDisturb starts for MY devices. It sets the switch
     * before setupDisturbEvents attaches the listener, so the value read is not written back.
     * Errors leave curDisturb and the switch unchanged.
     */
    private JWValueCallback<Disturb> disturbCallback = new JWValueCallback<Disturb>() {
        @Override
        public void onSuccess(Disturb value) {
            // The read can finish after the page is gone; nothing is updated then.
            if (DeviceActivity.this.isDestroyed() || DeviceActivity.this.isFinishing()) {
                return;
            }
            curDisturb = value;
            sb_distrub.setChecked(curDisturb.isOpen());
            setupDisturbEvents();
        }

        @Override
        public void onError(int code, String msg) {

        }
    };

    /**
     * Undoes the setup done in onCreate. It clears queued handler work (the pending upgrade check,
     * the delayed close after unbinding, the reset finish), unregisters the local receiver and
     * removes the SDK function listener, so device callbacks no longer reach this instance.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        listener = null;
        disturbCallback = null;
        if (sv_device != null){
            sv_device.release();
        }
        // Passing null removes every pending message and runnable, including the three-second
        // close posted by removeBind and the 500 ms reset message.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        // localBroadcastManager is assigned in registerLocalReceiver. This call works only if
        // onCreate reached addListener.
        localBroadcastManager.unregisterReceiver(localReceiver);
        CSSDKManager.getFunctionManager().removeFunctionListener(functionListener);
    }

    /**
     * The call order matters. initView must precede initData because initData touches rl_toolbar
     * and the header texts. addListener must follow initData because it attaches the listener that
     * initData creates; called earlier, every row would get a null listener.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device);
        getData();
        initView();
        initData();
        addListener();
        // initFlag is set last, so the onResume that follows onCreate does the full refresh
        // against fully wired views.
        initFlag = true;
        isDeepFit = AppUtils.isDeepFit();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Runs each time the page comes back to the front. It refreshes the blood-pressure measurement
     * flag in the shared function table, then, once initFlag is set, applies the sub-account rule
     * to the SMS row and rebuilds every row through checkConfirmPwd.
     */
    @Override
    protected void onResume() {
        super.onResume();
        Logger.d("onResume", "DeviceActivity onresume");
        //获取血压开关
        CSSDKManager.getFunctionManager().readBloodPressure2Control(new JWValueCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean value) {
                DeviceFunction deviceFunction = DeviceDataManager.getInstance().getFunctionDeviceSupportData();
                if (null != deviceFunction){
                    if (value){
                        deviceFunction.setBpTest(EFunctionStatus.SUPPORT);
                    }else {
                        deviceFunction.setBpTest(EFunctionStatus.SUPPORT_CLOSE);
                    }
                }
            }

            @Override
            public void onError(int code, String desc) {

            }
        });

        if (initFlag) {
            //判断是否是副账号
            UserInfoResultBean uirb = ((MyApplication) getApplication()).getUirb();
            if (uirb != null){
                UserInfo userinfo = uirb.getUserinfo();
                if (userinfo != null){
                    if (userinfo instanceof SubUserInfo){
                        rl_sms_remind.setVisibility(View.GONE);
                    }else {
                        rl_sms_remind.setVisibility(View.VISIBLE);
                    }
                }
            }else {
                VisitInfoResultBean virb = UserManager.getInstance(this).getVirb();
                if (virb != null){
                    UserInfo visitInfo = virb.getVisitInfo();
                    if (visitInfo != null){
                        if (visitInfo instanceof SubUserInfo){
                            rl_sms_remind.setVisibility(View.GONE);
                        }else {
                            rl_sms_remind.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }

            // Devices whose info reports appearance 1 lose the SMS reminder row whatever the
            // account check above decided.
            if(CSSDKManager.getInstance().getCurDeviceInfo() != null && CSSDKManager.getInstance().getCurDeviceInfo().appearance == 1){
                Logger.d("DeviceActivity","眼镜");
                rl_sms_remind.setVisibility(View.GONE);
            }

            // Starts a read of the switch settings; its callbacks are empty, so this page does not
            // change from the result.
            readCustomSetting();

            DeviceFunction functionDeviceSupportData = DeviceDataManager.getInstance().getFunctionDeviceSupportData();
            if (functionDeviceSupportData != null && functionDeviceSupportData.getGlu() != null && functionDeviceSupportData.getGlu() == EFunctionStatus.SUPPORT){
                syncSwitchItemPackets = DeviceDataManager.getInstance().getSyncSwitchItemPackets();
            }
            // Runs last in the refresh. It fills number, version and the other firmware fields
            // that later clicks and the upgrade extras use, and it finishes the page when no
            // connected device is found.
            checkConfirmPwd();

        }
    }

    /**
     * Takes the bound device from MyApplication once. With no device, name and mac keep their
     * empty defaults and devices stays null.
     */
    private void getData() {
        MyApplication app = ((MyApplication) getApplication());
        devices = app.getMyDevices();
        if (devices != null) {
            name = devices.getName();
            mac = devices.getMac();
            devices.getRssi();
        }
    }

    /**
     * Binds every view. Several fields use ids that differ from their names, for example
     * rl_heart_rate_remind is R.id.rl_rate_remind, rl_sit_remind is R.id.rl_long_sit_remind and
     * rl_self_blood_pressure is R.id.rl_private_bp. The shared click listener matches on these
     * ids.
     */
    private void initView() {
        sv_device = findViewById(R.id.sv_device);
        rl_toolbar = findViewById(R.id.rl_toolbar);
        ib_back = findViewById(R.id.ib_back);
        iv_device_type = findViewById(R.id.iv_device_type);
        rl_ear_pair_status = findViewById(R.id.rl_ear_pair_status);
        iv_ear_pair_status = findViewById(R.id.iv_ear_pair_status);
        tv_name = findViewById(R.id.tv_name);
        tv_mac = findViewById(R.id.tv_mac);
        tv_device_num = findViewById(R.id.tv_device_num);
        rl_ear_pair = findViewById(R.id.rl_ear_pair);
        iv_ear_pair = findViewById(R.id.iv_ear_pair);
        tv_ear_pair = findViewById(R.id.tv_ear_pair);
        rl_sms_remind = findViewById(R.id.rl_sms_remind);
        rl_heart_rate_remind = findViewById(R.id.rl_rate_remind);
        rl_sit_remind = findViewById(R.id.rl_long_sit_remind);
        sb_long_sit_remind = findViewById(R.id.sb_long_sit_remind);
        iv_long_sit_right = findViewById(R.id.iv_long_sit_right);
        rl_distrub = findViewById(R.id.rl_distrub);
        iv_distrub_right = findViewById(R.id.iv_distrub_right);
        sb_distrub = findViewById(R.id.sb_distrub);
        tv_screen = findViewById(R.id.tv_screen);
        rl_turn_light = findViewById(R.id.rl_turn_light);
        iv_turn_light_right = findViewById(R.id.iv_turn_light_right);
        tv_turn_light = findViewById(R.id.tv_turn_light);
        sb_turn_light = findViewById(R.id.sb_turn_light);
        rl_light_control = findViewById(R.id.rl_light_control);
        rl_light_time = findViewById(R.id.rl_light_time);
        rl_home_style = findViewById(R.id.rl_home_style);
        rl_home_style2 = findViewById(R.id.rl_home_style2);
        rl_default_pager = findViewById(R.id.rl_default_pager);
        sb_default_pager = findViewById(R.id.sb_default_pager);
        rl_auto_lock = findViewById(R.id.rl_auto_lock);
        sb_auto_lock = findViewById(R.id.sb_auto_lock);
        rl_clock_remind = findViewById(R.id.rl_clock_remind);
        rl_alarm2_remind = findViewById(R.id.rl_alarm2_remind);
        rl_event_remind = findViewById(R.id.rl_event_remind);
        rl_event_remind2 = findViewById(R.id.rl_event_remind2);
        rl_timer = findViewById(R.id.rl_timer);
        sb_timer = findViewById(R.id.sb_timer);
        rl_step_watch = findViewById(R.id.rl_step_watch);
        sb_step_watch = findViewById(R.id.sb_step_watch);
        rl_sharke_take_photo = findViewById(R.id.rl_take_photo);
        rl_find_device = findViewById(R.id.rl_find_device);
        rl_background_protect = findViewById(R.id.rl_background_protect);
        rl_switch_control = findViewById(R.id.rl_switch_control);
        rl_self_blood_pressure = findViewById(R.id.rl_private_bp);
        sb_private_bp = findViewById(R.id.sb_private_bp);
        rl_firmware_update = findViewById(R.id.rl_firmware_update);
        tv_firmware_version = findViewById(R.id.tv_firmware_version);
        rl_font_update = findViewById(R.id.rl_font_update);
        tv_font_version = findViewById(R.id.tv_font_version);
        rl_reset_device_pwd = findViewById(R.id.rl_reset_device_pwd);
        rl_clear_data = findViewById(R.id.rl_clear_data);
        rl_disconnect = findViewById(R.id.rl_disconnect);
        rl_address_book = findViewById(R.id.rl_address_book);
        rl_sos_number = findViewById(R.id.rl_sos_number);
        rl_female_function = findViewById(R.id.rl_female_function);
        rl_device_language_settings = findViewById(R.id.rl_device_language_settings);
        rl_temperature_reminder = findViewById(R.id.rl_temperature_reminder);
        rl_drink_water_reminder = findViewById(R.id.rl_drink_water_reminder);
        rl_medication_reminder = findViewById(R.id.rl_medication_reminder);
        rl_physiological_cycle = findViewById(R.id.rl_physiological_cycle);
        sb_physiological_cycle = findViewById(R.id.sb_physiological_cycle);
        rl_electronic_card = findViewById(R.id.rl_electronic_card);
        rl_hide_health_function = findViewById(R.id.rl_hide_health_function);
        rl_private_glu = findViewById(R.id.rl_private_glu);
        rl_private_uric_acid = findViewById(R.id.rl_private_uric_acid);
        rl_private_blood_fat = findViewById(R.id.rl_private_blood_fat);
        rl_private_blood_sugar_cycle = findViewById(R.id.rl_private_blood_sugar_cycle);
        rl_date_format = findViewById(R.id.rl_date_format);
        rl_reset_device = findViewById(R.id.rl_reset_device);

        tv_heart_rate_remind = findViewById(R.id.tv_rate_remind);

        //DeepFit 或无屏设备隐藏设备语言设置
        if (AppUtils.isDeepFit()) {
            Logger.d("DeviceActivity", "眼镜 或 DeepFit 隐藏设备语言设置");
            rl_device_language_settings.setVisibility(View.GONE);
        } else if (CSSDKManager.getInstance().getCurDeviceInfo() != null && CSSDKManager.getInstance().getCurDeviceInfo().isNoScreenDevice()) {
            Logger.d("DeviceActivity", "眼镜 或 DeepFit 隐藏设备语言设置");
            rl_device_language_settings.setVisibility(View.GONE);
        }
    }

    /**
     * Static handler that holds the page only through a WeakReference, so queued or delayed
     * messages do not keep a closed activity in memory. Once the activity has been collected,
     * incoming messages are dropped.
     */
    private static class MyHandler extends Handler {
        private WeakReference<DeviceActivity> reference;
        public MyHandler(DeviceActivity activity) {
            reference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            DeviceActivity activity = reference.get();
            if (activity == null) {
                return;
            }
            // what 1 closes the page with the disconnected toast after an unbind, 2 runs the
            // upgrade check posted from initData, and 10086 is sent by the reset flow and finishes
            // the page.
            switch (msg.what){
                case 1:
                    activity.close(true);
                    break;
                case 2:
                    activity.checkUpgrade(activity.mac);
                    break;
                case 10086:
                    activity.onResetDevice();
                    break;
            }
        }
    }

    /**
     * Creates the handler, makes the toolbar background transparent (scrolling makes it opaque
     * again), queues the upgrade check, builds the shared click listener and loads the header
     * image and texts.
     */
    private void initData() {
        handler = new MyHandler(this);
        rl_toolbar.getBackground().setAlpha(0);
        //检测是否有升级
        handler.sendEmptyMessage(2);
        // Does nothing when called; it exists only to be passed to VPOperateManager in the
        // female-setting methods.
        response = new IBleWriteResponse() {
            @Override
            public void onResponse(int i) {

            }
        };

        // Most rows follow one pattern: they act only when CSSDKManager reports a connection, and
        // otherwise goScan shows the not-connected toast and closes the page. The back button and
        // the background-protection row are the only ones handled without a connection check.
        listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read once per click. The long-sit and custom UI branches use it without a null
                // check.
                CSDeviceInfo curDeviceInfo = CSSDKManager.getInstance().getCurDeviceInfo();
                switch (v.getId()) {
                    case R.id.ib_back:
                        finish();
                        break;
                    // Forwards the firmware fields read in checkConfirmPwd. A device advertising
                    // under a DFU-style name is flagged with isOadMode. The result comes back
                    // under REQUEST_CODE_UPGRADE, where success closes this page.
                    case R.id.rl_firmware_update:
                        if (CSSDKManager.getInstance().isConnected()) {
                            Intent intent = new Intent();
                            intent.setClass(DeviceActivity.this, UpgradeActivity.class);
                            intent.putExtra("mac", mac);
                            intent.putExtra("name", name);
                            intent.putExtra("number", number);
                            intent.putExtra("versionCode", versionCode);
                            intent.putExtra("version", version);
                            intent.putExtra("testVersion", testVersion);

                            MyApplication application = (MyApplication) getApplication();
                            Devices device = application.getMyDevices();
                            if (device != null) {
                                String name = device.getName();
                                if (name.equalsIgnoreCase("dfulang") || name.startsWith("DFU") || name.startsWith("dfu") || name.startsWith("Dfu")) {
                                    intent.putExtra("isOadMode", true);
                                    Logger.i("DeviceActivity", "isOadMode=true");
                                } else {
                                    intent.putExtra("isOadMode", false);
                                    Logger.i("DeviceActivity", "isOadMode=false");
                                }

                            }
                            startActivityForResult(intent, REQUEST_CODE_UPGRADE);
                        } else {
                            goScan();
                        }
                        break;
                    case R.id.rl_font_update:
                        if (CSSDKManager.getInstance().isConnected()) {
                            // A network status of 0 stops here with the network-error toast.
                            // Otherwise BatteryUtils decides: on success the font screen opens,
                            // and on error its description is shown as a toast.
                            if (NetStatusManager.getInstance().getNetWorkStatus() == 0) {
                                showWarningToast(getString(R.string.app_net_work_error));
                                return;
                            }
                            BatteryUtils.checkBattery(DeviceActivity.this, new JWCallback() {
                                @Override
                                public void onSuccess() {
                                    toFont();
                                }

                                @Override
                                public void onError(final int code, final String desc) {
                                    showWarningToast(desc);
                                }
                            });
                        } else {
                            goScan();
                        }
                        break;
                    case R.id.rl_sms_remind:
                        if (CSSDKManager.getInstance().isConnected()) {
                            Intent intent = new Intent();
                            intent.setClass(DeviceActivity.this, NotifyRemindSettingActivity.class);
                            startActivity(intent);
                        } else {
                            goScan();
                        }

                        break;
                    case R.id.rl_event_remind:
                        if (CSSDKManager.getInstance().isConnected()) {
                            Intent intent = new Intent();
                            intent.setClass(DeviceActivity.this, EventRemindActivity.class);
                            startActivity(intent);
                        } else {
                            goScan();
                        }
                        break;
                    case R.id.rl_alarm2_remind:
                        if (CSSDKManager.getInstance().isConnected()) {
                            Intent intent = new Intent();
                            intent.setClass(DeviceActivity.this, Alarm2SettingActivity.class);
                            startActivity(intent);
                        } else {
                            goScan();
                        }
                        break;
                    case R.id.rl_event_remind2:
                        if (CSSDKManager.getInstance().isConnected()) {
                            Intent intent = new Intent();
                            intent.setClass(DeviceActivity.this, EventReminder2Activity.class);
                            startActivity(intent);
                        } else {
                            goScan();
                        }
                        break;
                    // rateWarnFlag tells the heart-rate screen whether checkConfirmPwd saw warning
                    // support.
                    case R.id.rl_rate_remind:
                        if (CSSDKManager.getInstance().isConnected()) {
                            Intent intent = new Intent();
                            intent.setClass(DeviceActivity.this, HeartRateSettingActivity.class);
                            intent.putExtra("rateWarnFlag", rateWarnFlag);
                            startActivity(intent);
                        } else {
                            goScan();
                        }

                        break;
                    case R.id.rl_long_sit_remind:
                        if (CSSDKManager.getInstance().isConnected()) {
                            // QC devices stop here and nothing opens; checkConfirmPwd also hides
                            // this row's arrow for them.
                            if (curDeviceInfo.getDeviceType() == DeviceType.QC)
                                return;
                            Intent intent = new Intent();
                            intent.setClass(DeviceActivity.this, LongSitSettingActivity.class);
                            intent.putExtra("longSitFlag", longSitFlag);
                            intent.putExtra("startHour", startHour);
                            intent.putExtra("startMin", startMin);
                            intent.putExtra("endHour", endHour);
                            intent.putExtra("endMin", endMin);
                            intent.putExtra("threshold", threshold);
                            intent.putExtra("supportMinute", supportMinute);
                            intent.putExtra("supportAllTime", supportAllTime);
                            startActivityForResult(intent, REQUEST_CODE_LONG_SIT_SETTING);
                        } else {
                            goScan();
                        }
                        break;
                    // This row always passes 0 seconds along with the current timerFlag.
                    case R.id.rl_timer:
                        if (CSSDKManager.getInstance().isConnected()) {
                            Intent intent = new Intent();
                            intent.setClass(DeviceActivity.this, TimerSettingActivity.class);
                            intent.putExtra("second", 0);
                            intent.putExtra("isOpen", timerFlag);
                            startActivity(intent);
                        } else {
                            goScan();
                        }

                        break;
                    // Veep devices go straight to their watch-face screen. For the others, a count
                    // of 0 means readHomeStyle has not succeeded yet: the read is started again,
                    // the busy toast shows, and the user has to tap again. After that, MY devices
                    // get their own screen and the rest get CustomUIActivity1 with style, count
                    // and number.
                    case R.id.rl_home_style2:
                        if (CSSDKManager.getInstance().isConnected()) {
                            if(CSSDKManager.getInstance().isVeepDevice()){
                                Intent intent = new Intent(DeviceActivity.this,VeepWatchFaceActivity.class);
                                startActivity(intent);
                                return;
                            }

                            if (count == 0) {
                                readHomeStyle();
                                showWarningToast(getResources().getString(R.string.app_device_busy));
                                return;
                            }

                            if(CSSDKManager.getInstance().isMYDevice()){
                                Intent intent = new Intent(DeviceActivity.this,MYWatchFaceActivity.class);
                                startActivity(intent);
                                return;
                            }


                            Intent intent = new Intent();
                            Logger.d("DeviceActivity","number="+number+"\tstyle="+style+"\tcount="+count+"\ndevices="+curDeviceInfo.toString());
                            intent.setClass(DeviceActivity.this, CustomUIActivity1.class);
                            intent.putExtra("style", style);
                            intent.putExtra("count", count);
                            intent.putExtra("number", number);

                            startActivity(intent);


                        } else {
                            goScan();
                        }

                        break;
                    // Takes the first DeviceTypeInfoItem whose number list contains this device's
                    // number and opens the style page for its type name. When no item matches, the
                    // not-supported toast shows.
                    case R.id.rl_home_style:
                        if (CSSDKManager.getInstance().isConnected()) {
                            //判断风格
                            List<DeviceTypeInfoItem> items = DeviceDataManager.getInstance().getDeviceTypeInfoItems();
                            DeviceTypeInfoItem item = null;
                            for (DeviceTypeInfoItem infoItem:items){
                                Integer[] nums = infoItem.getNums();
                                Logger.i("DeviceActivity","number = "+number + "nums = "+ Arrays.toString(nums));
                                // number is autoboxed to Integer, so contains compares it by value
                                // with the Integer[] entries.
                                if(Arrays.asList(nums).contains(number)){
                                    item = infoItem;
                                    break;
                                }
                            }
                            if(item != null){
                                Logger.i("DeviceActivity", "type = " + item.getType());
                                toHomeStyle(item.getType());
                            }else{
                                showWarningToast(getString(R.string.app_not_support));
                            }
                        } else {
                            goScan();
                        }

                        break;
                    case R.id.rl_drink_water_reminder:
                        if (CSSDKManager.getInstance().isConnected()) {
                            Intent intent = new Intent(DeviceActivity.this,DrinkWaterReminderActivity.class);
                            startActivity(intent);
                        } else {
                            goScan();
                        }

                        break;
                    case R.id.rl_temperature_reminder:
                        if (CSSDKManager.getInstance().isConnected()) {
                            Intent intent = new Intent(DeviceActivity.this,TemperatureReminderActivity.class);
                            startActivity(intent);
                        } else {
                            goScan();
                        }
                        break;
                    // Sends the values from readLight, or the defaults 4, 12, 1, 4 and 1 if no
                    // read has succeeded.
                    case R.id.rl_light_control:
                        if (CSSDKManager.getInstance().isConnected()) {
                            Intent intent = new Intent();
                            intent.setClass(DeviceActivity.this, LightControlActivity.class);
                            intent.putExtra("level", lightLevel);
                            intent.putExtra("maxLight", maxLight);
                            intent.putExtra("minLight", minLight);
                            intent.putExtra("autoLight", autoLight);
                            intent.putExtra("step", step);
                            startActivity(intent);
                        } else {
                            goScan();
                        }
                        break;
                    case R.id.rl_light_time:
                        if (CSSDKManager.getInstance().isConnected()) {
                            Intent intent = new Intent(DeviceActivity.this,LightTimeActivity.class);
                            startActivity(intent);
                        } else {
                            goScan();
                        }
                        break;
                    case R.id.rl_find_device:
                        if (CSSDKManager.getInstance().isConnected()) {
                            BatteryUtils.checkBattery(DeviceActivity.this, new JWCallback() {
                                @Override
                                public void onSuccess() {
                                    toFindDevice();
                                }

                                @Override
                                public void onError(final int code, final String desc) {
                                    showWarningToast(desc);
                                }
                            });
                        } else {
                            goScan();
                        }
                        break;
                    // Devices whose number is in the UK list are unbound only after a confirmation
                    // and only while no data sync is running; during a sync the "syncing" toast
                    // shows instead. Every other device is unbound at once.
                    case R.id.rl_disconnect:
                        if (CSSDKManager.getInstance().isConnected()) {

                            if (DeviceDataManager.getInstance().getUkNums().contains(number)) {
                                if (!DeviceDataManager.getInstance().isSyncData()) {
                                    showDisconnectDialog();
                                } else {
                                    showWarningToast(getString(R.string.app_is_sync));
                                }
                            } else {
                                removeBind();
                            }
                        } else {
                            goScan();
                        }
                        break;
                    case R.id.rl_clear_data:
                        if (CSSDKManager.getInstance().isConnected()) {
                            showClearDialog();
                        } else {
                            goScan();
                        }

                        break;
                    case R.id.rl_private_bp:
                        if (CSSDKManager.getInstance().isConnected()) {
                            Intent intent = new Intent();
                            intent.setClass(DeviceActivity.this, PrivateBpActivity.class);
                            intent.putExtra("isOpen", privateMode);
                            intent.putExtra("bpHigh", bpHigh);
                            intent.putExtra("bpLow", bpLow);
                            intent.putExtra("adjust", adjust);
                            startActivity(intent);
                        } else {
                            goScan();
                        }

                        break;
                    // For non-MY devices setupDisturb fills curDisturb synchronously from local
                    // config. For MY devices it disables this row, and a disabled row does not
                    // deliver clicks, so this branch reads curDisturb only after local config has
                    // filled it.
                    case R.id.rl_distrub:
                        //防打扰
                        if (CSSDKManager.getInstance().isConnected()) {
                            Intent intent = new Intent();
                            intent.setClass(DeviceActivity.this, DisturbSettingActivity.class);
                            intent.putExtra("disturbFlag", curDisturb.isOpen());
                            intent.putExtra("disturbStartHour", curDisturb.getStartHour());
                            intent.putExtra("disturbStartMinute", curDisturb.getStartMinute());
                            intent.putExtra("disturbEndHour", curDisturb.getEndHour());
                            intent.putExtra("disturbEndMinute", curDisturb.getEndMinute());
                            startActivityForResult(intent, REQUEST_CODE_DISTURB_SETTING);
                        } else {
                            goScan();
                        }

                        break;

                    case R.id.rl_switch_control:
                        if (CSSDKManager.getInstance().isConnected()) {
                            // Veep devices that report auto-measure support open the auto-measure
                            // screen; every other device gets the generic switch screen.
                            if(CSSDKManager.getInstance().isVeepDevice() && VpSpGetUtil.getVpSpVariInstance(MyApplication.getInstance()).isSupportAutoMeasure()){
                                Intent intent = new Intent();
                                intent.setClass(DeviceActivity.this, AutoMeasureConfigActivity.class);
                                startActivity(intent);
                            }else{
                                Intent intent = new Intent();
                                intent.setClass(DeviceActivity.this, SwitchControlActivity.class);
                                startActivity(intent);
                            }

                        } else {
                            goScan();
                        }

                        break;
                    case R.id.rl_female_function:
                        if (CSSDKManager.getInstance().isConnected()) {
                            Intent intent = new Intent(DeviceActivity.this,FemaleActivity.class);
                            startActivity(intent);
                        } else {
                            goScan();
                        }
                        break;
                    case R.id.rl_medication_reminder:
                        if (CSSDKManager.getInstance().isConnected()) {
                            Intent intent = new Intent(DeviceActivity.this,MedicationReminderActivity.class);
                            startActivity(intent);
                        } else {
                            goScan();
                        }
                        break;
                    case R.id.rl_hide_health_function:
                        if (CSSDKManager.getInstance().isConnected()) {
                            Intent intent = new Intent(DeviceActivity.this,HideHealthFunctionActivity.class);
                            startActivity(intent);
                        } else {
                            goScan();
                        }
                        break;
                    case R.id.rl_ear_pair:
                        if (CSSDKManager.getInstance().isConnected()) {
                            Intent intent = new Intent();
                            // DeepFit builds and devices in the audio number list use the audio
                            // pairing screen; all others use the ear-band pairing screen.
                            if (isDeepFit || DeviceDataManager.getInstance().getAudioNums().contains(number)) {
                                intent.setClass(DeviceActivity.this, Gt3AudioPairActivity.class);
                            } else {
                                intent.setClass(DeviceActivity.this, EarPairActivity.class);
                            }
                            startActivity(intent);
                        } else {
                            goScan();
                        }

                        break;
                    case R.id.rl_address_book:
                        if (CSSDKManager.getInstance().isConnected()) {
                            Intent intent = new Intent(DeviceActivity.this, AddressBookActivity.class);
                            startActivity(intent);
                        } else {
                            goScan();
                        }
                        break;
                    case R.id.rl_turn_light:
                        //翻腕亮屏
                        if (CSSDKManager.getInstance().isConnected()) {
                            Intent intent = new Intent(DeviceActivity.this, SetTurnOverWristActivity.class);
                            startActivityForResult(intent, REQUEST_CODE_NIGHT_TURN);
                        } else {
                            goScan();
                        }
                        break;
                    case R.id.rl_clock_remind:
                        if (CSSDKManager.getInstance().isConnected()) {
                            Intent intent = new Intent();
                            intent.setClass(DeviceActivity.this, ClockSettingActivity.class);
                            startActivity(intent);
                        } else {
                            goScan();
                        }
                        break;
                    case R.id.rl_default_pager:
                        // Size extras are added only when defaultPager is known, and the colour
                        // only when pagerConfig has been read. Otherwise the settings screen opens
                        // without those extras.
                        if (CSSDKManager.getInstance().isConnected()){
                            Intent intent = new Intent();
                            intent.setClass(DeviceActivity.this, DefaultPagerSettingActivity.class);
                            if(defaultPager != null){
                                intent.putExtra("width",defaultPager.getScreenWidth());
                                intent.putExtra("height",defaultPager.getScreenHeight());
                                intent.putExtra("tWidth",defaultPager.getTimeWidth());
                                intent.putExtra("tHeight",defaultPager.getTimeHeight());
                            }
                            if(pagerConfig != null){
                                intent.putExtra("color",pagerConfig.getColor());
                            }
                            startActivity(intent);
                        }else
                            goScan();
                        break;
                    case R.id.rl_reset_device_pwd:
                        if (CSSDKManager.getInstance().isConnected()) {
                            Intent intent = new Intent();
                            intent.setClass(DeviceActivity.this, ResetDevicePwdActivity.class);
                            startActivity(intent);
                        } else {
                            goScan();
                        }
                        break;

                    case R.id.rl_private_blood_fat:
                        if (CSSDKManager.getInstance().isConnected()) {
                            Intent intent = new Intent();
                            intent.setClass(DeviceActivity.this, PrivateBloodFatActivity.class);
                            startActivity(intent);
                        } else {
                            goScan();
                        }
                        break;
                    case R.id.rl_private_glu:
                        if (CSSDKManager.getInstance().isConnected()) {
                            Intent intent = new Intent();
                            intent.setClass(DeviceActivity.this, PrivateGluActivity.class);
                            startActivity(intent);
                        } else {
                            goScan();
                        }
                        break;
                    case R.id.rl_private_uric_acid:
                        if (CSSDKManager.getInstance().isConnected()) {
                            Intent intent = new Intent();
                            intent.setClass(DeviceActivity.this, PrivateUricAcidActivity.class);
                            startActivity(intent);
                        } else {
                            goScan();
                        }
                        break;
                    case R.id.rl_private_blood_sugar_cycle:
                        if (CSSDKManager.getInstance().isConnected()) {
                            Intent intent = new Intent();
                            intent.setClass(DeviceActivity.this, PrivateBloodSugarCycleActivity.class);
                            startActivity(intent);
                        } else {
                            goScan();
                        }
                        break;
                    case R.id.rl_physiological_cycle:
                        if (CSSDKManager.getInstance().isConnected()) {
                            Intent intent = new Intent(DeviceActivity.this, PhysiologicalCycleActivity.class);
                            startActivity(intent);
                        } else {
                            goScan();
                        }
                        break;
                    case R.id.rl_take_photo:
                        if (CSSDKManager.getInstance().isConnected()) {
                            BatteryUtils.checkBattery(DeviceActivity.this, new JWCallback() {
                                @Override
                                public void onSuccess() {
                                    toTakePhoto();
                                }

                                @Override
                                public void onError(final int code, final String desc) {
                                    showWarningToast(desc);
                                }
                            });
                        } else {
                            goScan();
                        }
                        break;
                    case R.id.rl_reset_device:
                        if (CSSDKManager.getInstance().isConnected()) {
                            showResetDeviceDialog();
                        } else {
                            goScan();
                        }
                        break;
                    case R.id.rl_date_format:
                        if (CSSDKManager.getInstance().isConnected()) {
                            Intent intent = new Intent();
                            intent.setClass(DeviceActivity.this, DateFormatSettingActivity.class);
                            startActivity(intent);
                        } else {
                            goScan();
                        }
                        break;
                    case R.id.rl_background_protect:
                        // Opens the battery-permission helper; unlike the other rows it needs no
                        // connection.
                        Intent intent = new Intent(DeviceActivity.this,BatteryPermissionHelperActivity.class);
                        startActivity(intent);
                        break;

                    case R.id.rl_sos_number:
                        if (CSSDKManager.getInstance().isConnected()) {
                            Intent intents = new Intent(DeviceActivity.this, SOSNumberActivity.class);
                            startActivity(intents);
                        } else {
                            goScan();
                        }
                        break;
                    case R.id.rl_electronic_card:
                        if (CSSDKManager.getInstance().isConnected()) {
                            Intent intents = new Intent(DeviceActivity.this, ElectronicCardListActivity.class);
                            startActivity(intents);
                        } else {
                            goScan();
                        }
                        break;
                    case R.id.rl_device_language_settings:
                        if (CSSDKManager.getInstance().isConnected()) {
                            Intent intents = new Intent(DeviceActivity.this, DeviceLanguageSettingsActivity.class);
                            startActivity(intents);
                        } else {
                            goScan();
                        }
                        break;
                }
            }
        };


        // Picks the header image. The device's own image URL is used if present. Otherwise the
        // first DeviceTypeInfoItem whose names match wins: a device name containing the fixed
        // marker tested here matches an item whose list holds that marker, and any other name
        // needs an exact entry. With no match the image view keeps its layout default.
        CSDeviceInfo curDeviceInfo = CSSDKManager.getInstance().getCurDeviceInfo();
        if (curDeviceInfo != null) {
            // 没有设备图片时按设备名称匹配产品图片
            if(TextUtils.isEmpty(curDeviceInfo.getDeviceImg())){
                List<DeviceTypeInfoItem> infoItems = DeviceDataManager.getInstance().getDeviceTypeInfoItems();
                for (DeviceTypeInfoItem item:infoItems){
                    String[] names = item.getNames();
                    if(!TextUtils.isEmpty(name) && name.contains("P3")){
                        if (Arrays.asList(names).contains("P3")) {
                            // The size is 92 dp scaled by 230/265. At a density of 3 that is 276
                            // px, and 276 / 265 × 230 ≈ 239.5, which the int cast truncates to
                            // 239.
                            int imageSize = (int) (ScreenUtil.dip2px(this, 92) / 265f * 230);
                            ImageUtil.showDefImg_220(CommonUtils.checkServicePath(item.getProductImage()), iv_device_type,imageSize);
                            break;
                        }
                    }else {
                        if (Arrays.asList(names).contains(name)) {
                            int imageSize = (int) (ScreenUtil.dip2px(this, 92) / 265f * 230);
                            ImageUtil.showDefImg_220(CommonUtils.checkServicePath(item.getProductImage()), iv_device_type,imageSize);
                            break;
                        }
                    }
                }
            }else{
                int imageSize = (int) (ScreenUtil.dip2px(this, 92) / 265f * 230);
                ImageUtil.showDefImg_220(curDeviceInfo.getDeviceImg(), iv_device_type,imageSize);
            }
        }

        tv_name.setText(name);
        tv_mac.setText("[" + mac + "]");
    }

    /**
     * Applies values returned by detail screens. Each of the first three cases stamps
     * updateTimeInSecondPage before calling setChecked. If the switch was already on, no change
     * event fires; if not, the listener sees the fresh stamp and returns without writing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CODE_LONG_SIT_SETTING:
                if (resultCode == RESULT_OK && data != null) {
                    updateTimeInSecondPage = System.currentTimeMillis();
                    // A missing LongSeat extra keeps the previous fields, and the switch is still
                    // set on.
                    LongSeat longSeat = (LongSeat) data.getSerializableExtra("LongSeat");
                    if (longSeat != null) {
                        longSitFlag = longSeat.isOpen();
                        startHour = longSeat.getStartHour();
                        startMin = longSeat.getStartMinute();
                        endHour = longSeat.getEndHour();
                        endMin = longSeat.getEndMinute();
                        threshold = longSeat.getThreshold();
                        supportMinute = longSeat.isSupportMinute();
                        supportAllTime = longSeat.isSupportAllTime();
                    }
                    sb_long_sit_remind.setChecked(true);
                }
                break;
            case REQUEST_CODE_DISTURB_SETTING:
                if (resultCode == RESULT_OK && data != null) {
                    updateTimeInSecondPage = System.currentTimeMillis();
                    // A missing Disturb extra keeps the previous curDisturb, and the switch is
                    // still set on.
                    Disturb dist = (Disturb) data.getSerializableExtra("Disturb");
                    if (dist != null) {
                        curDisturb = dist;
                    }
                    sb_distrub.setChecked(true);
                }
                break;
            case REQUEST_CODE_NIGHT_TURN:
                if (resultCode == RESULT_OK && data != null) {
                    updateTimeInSecondPage = System.currentTimeMillis();
                    // The setting arrives as JSON and Gson parses it into the shared nightTurn. A
                    // null or empty string leaves both the field and the switch unchanged.
                    String nightTurnStr = data.getStringExtra("NightTurn");
                    if (!TextUtils.isEmpty(nightTurnStr)) {
                        Gson gson = new Gson();
                        nightTurn = gson.fromJson(nightTurnStr, NightTurn.class);
                        sb_turn_light.setChecked(nightTurn.isNightTureWirsteStatusOpen());
                    }
                }
                break;
            // A successful upgrade result closes this page too.
            case REQUEST_CODE_UPGRADE:
                if (resultCode == RESULT_OK) {
                    finish();
                }
                break;
        }
    }

    /**
     * @param ident 1 相机 2 字库
     */
    private void getHealth(final int ident) {
        // Reads the device's health state before starting a flow. If Utils reports the device
        // busy, or the read fails, the busy toast shows. If DeviceDataManager flags low power, the
        // low-power toast shows. Otherwise the flow selected by ident starts, and any value other
        // than the two handled starts nothing. A disconnected device returns before any read.
        final MyApplication myApplication = (MyApplication) getApplication();
        myApplication.getMyDevices();
        if (!CSSDKManager.getInstance().isConnected()) {
            return;
        }
        CSSDKManager.getFunctionManager().readHealth(new JWValueCallback<ApplicationLayerReadHealthPacket>() {
            @Override
            public void onSuccess(ApplicationLayerReadHealthPacket applicationLayerReadHealthPacket) {
                if (Utils.checkHealthStatus(applicationLayerReadHealthPacket)) {
                    showWarningToast(getResources().getString(R.string.app_device_busy));
                } else {
                    boolean lowPower = DeviceDataManager.getInstance().isLowPower();
                    if (lowPower) {
                        showWarningToast(getResources().getString(R.string.app_uk_low_power_des));
                        return;
                    }
                    if (ident == 1) {
                        startTakePhoto();
                    } else if (ident == 2) {
                        toFont();
                    }
                }
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                showWarningToast(getResources().getString(R.string.app_device_busy));
            }
        });
    }

    /**
     * Only the MAC is passed to the font screen.
     */
    private void toFont() {
        Intent intent = new Intent();
        intent.setClass(DeviceActivity.this, FontUpgradeActivity.class);
        intent.putExtra("mac", mac);
        startActivity(intent);
    }

    /**
     * 跳转设备对应的页面
     *
     * @param name
     */
    private void toHomeStyle(String name) {
        // Maps a type name from DeviceTypeInfoItem, compared without case, to an integer page type
        // for DeviceUiStyleActivity. Some names also depend on the device number: one gives 11 for
        // 860, 0x18 for 3256 or 3288 and 15 otherwise; another gives 6 for 834, chooses 9 or 10
        // for 855, and shows not-supported for any other number. Three names fall into empty
        // branches and do nothing, and unknown names show the not-supported toast.
        if (name.equalsIgnoreCase("v06pro")) {
            toHomeStyle(0);
        } else if (name.equalsIgnoreCase("v06s")) {
            toHomeStyle(0);
        } else if (name.equalsIgnoreCase("v06c")) {
            if (number == 860) {
                toHomeStyle(11);
            } else if (number == 3256) {
                toHomeStyle(0x18);
            } else if (number == 3288) {
                toHomeStyle(0x18);
            } else {
                toHomeStyle(15);
            }
        } else if (name.equalsIgnoreCase("v08")) {
            toHomeStyle(1);
        } else if (name.equalsIgnoreCase("v08s")) {
            toHomeStyle(2);
        } else if (name.equalsIgnoreCase("v09")) {
            toHomeStyle(0x11);
        } else if (name.equalsIgnoreCase("v09s")) {
            // This name splits on whether the device number is in the full-SpO2 list: 0xe if it
            // is, 4 if not.
            if (DeviceDataManager.getInstance().getFullSpo2Nums().contains(number)) {
                toHomeStyle(0xe);
            } else {
                toHomeStyle(4);
            }
        } else if (name.equalsIgnoreCase("v10")) {
            toHomeStyle(5);
        } else if (name.equalsIgnoreCase("v11")) {
            toHomeStyle(6);
        } else if (name.equalsIgnoreCase("v12")) {
            toHomeStyle(7);
        } else if (name.equalsIgnoreCase("v12c")) {
            toHomeStyle(8);
        } else if (name.equalsIgnoreCase("v15c")) {
            toHomeStyle(18);
        } else if (name.equalsIgnoreCase("v16")) {
            if (number == 834) {
                toHomeStyle(6);
            } else if (number == 855) {
                DeviceFunction deviceFunction = DeviceDataManager.getInstance().getFunctionDeviceSupportData();
                // A reported screen style of 7 leads to page 9 and any other value to 10; a
                // missing function table counts as 0 and so leads to 10.
                int allStyle = deviceFunction != null ? deviceFunction.getScreenstyle() : 0;
                Logger.i("DeviceActivity","allStyle="+allStyle);
                if (allStyle == 7) {
                    toHomeStyle(9);
                } else {
                    toHomeStyle(10);
                }
            } else {
                showWarningToast(getString(R.string.app_not_support));
            }
        } else if (name.equalsIgnoreCase("v19")) {
           toHomeStyle(12);
        } else if (name.equalsIgnoreCase("v100")) {
            toHomeStyle(13);
        } else if (name.equalsIgnoreCase("gt1")) {
            toHomeStyle(0x10);
        } else if (name.equalsIgnoreCase("v08pro")) {
            toHomeStyle(0x11);
        } else if (name.equalsIgnoreCase("v10s")) {
            toHomeStyle(0x13);
        } else if (name.equalsIgnoreCase("v11s")) {
            // no style page for this device
        } else if (name.equalsIgnoreCase("v16s")) {
            toHomeStyle(0x16);
        } else if (name.equalsIgnoreCase("v17s") || name.equalsIgnoreCase("v18s")) {
            // no style page for these devices
        } else if (name.equalsIgnoreCase("v100s")) {
            toHomeStyle(0x15);
        } else if (name.equalsIgnoreCase("gt3")) {
            toHomeStyle(0x12);
        } else if (name.equalsIgnoreCase("gt2")) {
            toHomeStyle(0x14);
        } else if (name.equalsIgnoreCase("v101")) {
            toHomeStyle(0x17);
        } else if (name.equalsIgnoreCase("v19s")) {
            toHomeStyle(0x19);
        } else if (name.equalsIgnoreCase("tk31")) {
            toHomeStyle(0x1a);
        } else {
            showWarningToast(getString(R.string.app_not_support));
        }
    }

    /**
     * The name extra is the field holding the device name from getData, not the type name the
     * caller matched. style is the last value from readHomeStyle, or 0.
     */
    private void toHomeStyle(int type) {
        Intent intent = new Intent();
        intent.setClass(DeviceActivity.this, DeviceUiStyleActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("style", style);
        intent.putExtra("name", name);
        startActivity(intent);
    }

    /**
     * Returns the bundled product picture for a device name, matched without case and scaled to 35
     * %. Unknown names get the generic band picture, and one name reuses another name's drawable.
     * Each call decodes a full resource before resizing it.
     */
    private Bitmap getDeviceBitmap(String name) {
        Bitmap sourceBitmap = null;
        if (name.equalsIgnoreCase("v05c")) {
            sourceBitmap = BitmapUtil.resizeBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.img_product_v05c), 0.35f);
        } else if (name.equalsIgnoreCase("v06pro")) {
            sourceBitmap = BitmapUtil.resizeBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.img_product_v06pro), 0.35f);
        } else if (name.equalsIgnoreCase("v06s")) {
            sourceBitmap = BitmapUtil.resizeBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.img_product_v06s), 0.35f);
        }else if (name.equalsIgnoreCase("v06c")) {
            sourceBitmap = BitmapUtil.resizeBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.img_product_v06c), 0.35f);
        } else if (name.equalsIgnoreCase("v07s")) {
            sourceBitmap = BitmapUtil.resizeBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.img_product_v07s), 0.35f);
        } else if (name.equalsIgnoreCase("v08")) {
            sourceBitmap = BitmapUtil.resizeBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.img_product_v08), 0.35f);
        } else if (name.equalsIgnoreCase("v08s")) {
            sourceBitmap = BitmapUtil.resizeBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.img_product_v08s), 0.35f);
        } else if (name.equalsIgnoreCase("v09")) {
            sourceBitmap = BitmapUtil.resizeBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.img_product_v09), 0.35f);
        } else if (name.equalsIgnoreCase("v09s")) {
            sourceBitmap = BitmapUtil.resizeBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.img_product_v09s), 0.35f);
        } else if (name.equalsIgnoreCase("v10")) {
            sourceBitmap = BitmapUtil.resizeBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.img_product_v10), 0.35f);
        } else if (name.equalsIgnoreCase("v11")) {
            sourceBitmap = BitmapUtil.resizeBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.img_product_v11), 0.35f);
        } else if (name.equalsIgnoreCase("v12")) {
            sourceBitmap = BitmapUtil.resizeBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.img_product_v12), 0.35f);
        } else if (name.equalsIgnoreCase("v12c")) {
            sourceBitmap = BitmapUtil.resizeBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.img_product_v12c), 0.35f);
        } else if (name.equalsIgnoreCase("v15c")) {
            sourceBitmap = BitmapUtil.resizeBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.img_product_v15c), 0.35f);
        } else if (name.equalsIgnoreCase("v15")) {
            sourceBitmap = BitmapUtil.resizeBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.img_product_v15), 0.35f);
        } else if (name.equalsIgnoreCase("v16")) {
            sourceBitmap = BitmapUtil.resizeBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.img_product_v16), 0.35f);
        } else if (name.equalsIgnoreCase("v17")) {
            sourceBitmap = BitmapUtil.resizeBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.img_product_v17), 0.35f);
        } else if (name.equalsIgnoreCase("v18")) {
            sourceBitmap = BitmapUtil.resizeBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.img_product_v18), 0.35f);
        } else if (name.equalsIgnoreCase("v19")) {
            sourceBitmap = BitmapUtil.resizeBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.img_product_v19), 0.35f);
        } else if (name.equalsIgnoreCase("v100")) {
            sourceBitmap = BitmapUtil.resizeBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.img_product_v100), 0.35f);
        } else if (name.equalsIgnoreCase("gt1")) {
            sourceBitmap = BitmapUtil.resizeBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.img_product_gt1), 0.35f);
        } else if (name.equalsIgnoreCase("v08pro")) {
            sourceBitmap = BitmapUtil.resizeBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.img_product_v08pro), 0.35f);
        } else if (name.equalsIgnoreCase("v10s")) {
            sourceBitmap = BitmapUtil.resizeBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.img_product_v10s), 0.35f);
        } else if (name.equalsIgnoreCase("v11s")) {
            sourceBitmap = BitmapUtil.resizeBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.img_product_v11), 0.35f);
        } else if (name.equalsIgnoreCase("v16s")) {
            sourceBitmap = BitmapUtil.resizeBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.img_product_v16s), 0.35f);
        } else if (name.equalsIgnoreCase("v17s")) {
            sourceBitmap = BitmapUtil.resizeBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.img_product_v17s), 0.35f);
        } else if (name.equalsIgnoreCase("v18s")) {
            sourceBitmap = BitmapUtil.resizeBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.img_product_v18s), 0.35f);
        } else if (name.equalsIgnoreCase("v100s")) {
            sourceBitmap = BitmapUtil.resizeBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.img_product_v100s), 0.35f);
        } else if (name.equalsIgnoreCase("gt3")) {
            sourceBitmap = BitmapUtil.resizeBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.img_product_gt3), 0.35f);
        } else if (name.equalsIgnoreCase("gt2")) {
            sourceBitmap = BitmapUtil.resizeBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.img_product_gt2), 0.35f);
        } else if (name.equalsIgnoreCase("v101")) {
            sourceBitmap = BitmapUtil.resizeBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.img_product_v101), 0.35f);
        } else if (name.equalsIgnoreCase("v200")) {
            sourceBitmap = BitmapUtil.resizeBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.img_product_v200), 0.35f);
        } else if (name.equalsIgnoreCase("gt1pro")) {
            sourceBitmap = BitmapUtil.resizeBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.img_product_gt1pro), 0.35f);
        } else if (name.equalsIgnoreCase("gt5")) {
            sourceBitmap = BitmapUtil.resizeBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.img_product_gt5), 0.35f);
        } else if (name.equalsIgnoreCase("SIONA")) {
            sourceBitmap = BitmapUtil.resizeBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.img_product_siona), 0.35f);
        } else if (name.equalsIgnoreCase("SWS5GT")) {
            sourceBitmap = BitmapUtil.resizeBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.img_product_gt_5), 0.35f);
        } else if (name.equalsIgnoreCase("gt1plus")) {
            sourceBitmap = BitmapUtil.resizeBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.img_product_gt1plus), 0.35f);
        } else if (name.equalsIgnoreCase("v102")) {
            sourceBitmap = BitmapUtil.resizeBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.img_product_v102), 0.35f);
        } else {
            sourceBitmap = BitmapUtil.resizeBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.img_product_band), 0.35f);
        }
        return sourceBitmap;
    }

    private void toTakePhoto() {
        // Without camera permission, the explanation dialog opens with request code 1; a grant
        // then comes back here through onRequestPermissionsResult.
        int per = ContextCompat.checkSelfPermission(DeviceActivity.this, Manifest.permission.CAMERA);
        if (per != PackageManager.PERMISSION_GRANTED) {
            showInfoDialog(1);
        } else {
            startTakePhoto();
        }
    }

    private void startTakePhoto() {
        Intent intent = new Intent();
        intent.setClass(DeviceActivity.this, TakePhotoActivity.class);
        startActivity(intent);
    }

    private void toFindDevice() {
        Intent intent = new Intent();
        intent.setClass(DeviceActivity.this, FindDeviceActivity.class);
        startActivity(intent);
    }

    /**
     * requestCode is captured only when the dialog is built. Because a dismissal nulls
     * perTipDialog, each later call builds a fresh dialog that captures its own code.
     */
    private void showInfoDialog(final int requestCode) {
        if (perTipDialog == null) {
            perTipDialog = new TipDialog2(this);
            perTipDialog.setContent(getString(R.string.app_permission10_des));
            perTipDialog.setOpt(getString(R.string.app_spo2_i_get), getString(R.string.app_permission_pro), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissInfoDialog();
                    // The explanation dialog is closed before the system permission prompt
                    // appears.
                    ActivityCompat.requestPermissions(DeviceActivity.this, new String[]{Manifest.permission.CAMERA}, requestCode);
                }
            });
        }
        perTipDialog.show();
    }

    private void dismissInfoDialog() {
        if (perTipDialog != null) {
            perTipDialog.dismiss();
            perTipDialog = null;
        }
    }

    /**
     * Only request code 1 is handled. A grant runs toTakePhoto again, which now passes the
     * permission check. A denial, or an empty result as the platform returns when the request is
     * interrupted, shows the failure toast.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 1:
                if (grantResults.length > 0) {
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        toTakePhoto();
                    } else {
                        showWarningToast(getString(R.string.app_get_permission_fail));
                    }
                } else {
                    showWarningToast(getString(R.string.app_get_permission_fail));
                }
                break;
        }
    }

    /**
     * The read's callbacks are empty; it does not change any field or view on this page.
     */
    private void readCustomSetting() {
        CSSDKManager.getSettingsManager()
                .readSwitchSetting(new JWValueCallback<SwitchSetting>() {

                    @Override
                    public void onSuccess(SwitchSetting switchSetting) {
                    }

                    @Override
                    public void onError(int e, String s) {
                    }
                });
    }

    /**
     * Shows the female-function row only for the exact gender string "FEMALE". A stored female
     * flag of 2 also syncs the stored cycle setting to the watch; 0 and other values only show the
     * row. Any other gender, including null, hides it.
     */
    private void checkFemale(String value) {
        if (value != null && value.equals("FEMALE")) {
            rl_female_function.setVisibility(View.VISIBLE);
            if (SpUtil.getFemale(this) != 0) {
                if (SpUtil.getFemale(this) == 2) {
                    SyncFemale();
                }
            }
        } else {
            rl_female_function.setVisibility(View.GONE);
        }
    }

    /**
     * Reads the connected device's info and supported functions and shows or hides the
     * matching settings rows; finishes the activity when no device is connected.
     */
    private void checkConfirmPwd() {
        // Every row decision is skipped unless DeviceDataManager reports the device confirmed. A
        // connected but unconfirmed device keeps the layout defaults or whatever the previous pass
        // set.
        MyApplication myApplication = (MyApplication) getApplication();
        Devices device = myApplication.getMyDevices();

        Logger.d("DeviceActivity", "device = " + device);

        if (device != null && device.isConnect()) {
            if (DeviceDataManager.getInstance().isConfirmed()) {
                boolean deepFit = AppUtils.isDeepFit();
                CSDeviceInfo csDeviceInfo = CSSDKManager.getInstance().getCurDeviceInfo();
                // && binds tighter than ||, so the reset row appears for QC devices, and for UK
                // devices in DeepFit builds. This method never hides it again once shown.
                if (csDeviceInfo != null && (csDeviceInfo.getDeviceType() == DeviceType.QC || csDeviceInfo.getDeviceType() == DeviceType.UK && deepFit)) {
                    rl_reset_device.setVisibility(View.VISIBLE);
                }
                PwdInfo pwdInfo = DeviceDataManager.getInstance().getPwdData();
                DeviceFunction functionData = DeviceDataManager.getInstance().getFunctionDeviceSupportData();
                SwitchSetting customSettingData = DeviceDataManager.getInstance().getCustomSettingData();
                // Without PwdInfo the firmware fields keep their previous values, which on a first
                // pass are 0 and null.
                if (pwdInfo != null) {
                    number = pwdInfo.getDeviceNumber();
                    versionCode = pwdInfo.getDeviceVersionNumber();
                    version = pwdInfo.getDeviceVersion();
                    testVersion = pwdInfo.getDeviceTestVersion();
                    tv_firmware_version.setText(version);
                    // MY devices keep the device-number label as laid out.
                    if (!CSSDKManager.getInstance().isMYDevice()) {
                        tv_device_num.setText("[" + number + "]");
                    }
                    tv_font_version.setText(pwdInfo.getFontVersionName());
                    // The ear-pair row's icon and text follow the same audio rule as its click
                    // handler: DeepFit builds or audio-list numbers get the audio variants.
                    if (deepFit || DeviceDataManager.getInstance().getAudioNums().contains(number)) {
                        SkinManager.get().setImageDrawable(iv_ear_pair, R.drawable.icon_audio_pair);
                        tv_ear_pair.setText(getString(R.string.app_gt3_audio_pair));
                    } else {
                        SkinManager.get().setImageDrawable(iv_ear_pair, R.drawable.setting_device_icon_ear_pair);
                        tv_ear_pair.setText(getString(R.string.app_ear_pair));
                    }
                }

                boolean screenConfig = false; // whether any screen setting row is shown

                if (functionData != null) {
                    Logger.d("DeviceActivity", "functionDeviceSupportData=" + functionData.toString());
                    EFunctionStatus earPhone = functionData.getEarPhone();
                    EFunctionStatus heartWaring = functionData.getHeartWaring();
                    EFunctionStatus longseat = functionData.getLongseat();
                    EFunctionStatus nightTurnSetting = functionData.getNightTurnSetting();
                    EFunctionStatus disturbFunction = functionData.getDisturbFunction();
                    EFunctionStatus alarm2 = functionData.getAlarm2();
                    EFunctionStatus eventFunction = functionData.getEventFunction();
                    EFunctionStatus eventFunction2 = functionData.getEventFunction2();
                    EFunctionStatus countDown = functionData.getCountDown();
                    EFunctionStatus camera = functionData.getCamera();
                    EFunctionStatus privateBp = functionData.getPrivateBp();
                    EFunctionStatus findDeviceFunction = functionData.getFindDeviceFunction();
                    EFunctionStatus angioAdjuster = functionData.getAngioAdjuster();
                    EFunctionStatus screenLight = functionData.getScreenLight();
                    EFunctionStatus screenLight1 = functionData.getScreenLightTime();
                    EFunctionStatus screenStyleFunction = functionData.getScreenStyleFunction();
                    EFunctionStatus defaultPagerFunction = functionData.getDefaultPagerFunction();
                    EFunctionStatus pwdFunction = functionData.getPwdFunction();
                    EFunctionStatus labelAlarm = functionData.getLabelAlarm();
                    EFunctionStatus clearData = functionData.getClearData();
                    EFunctionStatus customUi = functionData.getCustomUi();
                    EFunctionStatus modeUpgrade = functionData.getModeUpgrade();
                    EFunctionStatus addressBook = functionData.getAddressBook();
                    EFunctionStatus sosNumber = functionData.getSOSNumber();
                    EFunctionStatus women = functionData.getWomen();
                    EFunctionStatus rtkBpSetting = functionData.getRtkBpSetting();
                    EFunctionStatus rtkBp3 = functionData.getRtkBp3();
                    EFunctionStatus dateFormat = functionData.getDateFormat();
                    EFunctionStatus temperatureReminder = functionData.getTemperatureReminder();
                    EFunctionStatus drinkWaterReminder = functionData.getDrinkWaterReminder();
                    EFunctionStatus medicationReminder = functionData.getMedicationReminder();
                    EFunctionStatus highHrv = functionData.getHighHrv();
                    EFunctionStatus uricAcidContinuousMonitoring = functionData.getUricAcidContinuousMonitoring();
                    EFunctionStatus bloodFatContinuousMonitoring = functionData.getBloodFatContinuousMonitoring();
                    EFunctionStatus bloodSugarCycleFunction = functionData.getBloodSugarCycleFunction();
                    EFunctionStatus gluStatus = functionData.getGlu();
                    EFunctionStatus physiologicalCycle = functionData.getPhysiologicalCycle();
                    EFunctionStatus electronicCard = functionData.getElectronicCard();
                    EFunctionStatus hideHealthFunction = functionData.getHideHealthFunction();

                    // A null status counts as unsupported, both here and in every check below.
                    rateWarnFlag = heartWaring != null && heartWaring == EFunctionStatus.SUPPORT;

                    // With women support, the row depends on the logged-in user's gender, falling
                    // back to the visitor's. With neither available it is left as it was. Without
                    // support it is hidden.
                    if (women != null && women == EFunctionStatus.SUPPORT) {
                        MyApplication application = (MyApplication) getApplication();
                        UserInfoResultBean uirb = application.getUirb();
                        if (uirb != null) {
                            UserInfo userinfo = uirb.getUserinfo();
                            if (userinfo != null) {
                                checkFemale(userinfo.getGender());
                            }
                        } else {
                            UserManager mUserManager = UserManager.getInstance(DeviceActivity.this);
                            VisitInfoResultBean virb = mUserManager.getVirb();
                            if (virb != null) {
                                UserInfo visitInfo = virb.getVisitInfo();
                                if (visitInfo != null) {
                                    checkFemale(visitInfo.getGender());
                                }
                            }
                        }
                    } else {
                        rl_female_function.setVisibility(View.GONE);
                    }

                    // Sub-accounts never see ear pairing. The status row's visibility uses the
                    // snapshot's device number, while the icon choice below uses number from
                    // PwdInfo. The state mapping matches the local broadcast receiver.
                    if (!UserManager.getInstance(this).isSubUser() && earPhone != null && earPhone == EFunctionStatus.SUPPORT) {
                        rl_ear_pair.setVisibility(View.VISIBLE);
                        if (deepFit || DeviceDataManager.getInstance().getAudioNums().contains(devices.getDevNum())) {
                            rl_ear_pair_status.setVisibility(View.VISIBLE);
                        } else {
                            rl_ear_pair_status.setVisibility(View.INVISIBLE);
                        }
                        int earState = DeviceDataManager.getInstance().getEarPairStatus();

                        switch (earState) {
                            case 0:
                            case 1:
                                if (deepFit || DeviceDataManager.getInstance().getAudioNums().contains(number)) {
                                    SkinManager.get().setImageDrawable(iv_ear_pair_status, R.drawable.icon_audio_off);
                                } else {
                                    SkinManager.get().setImageDrawable(iv_ear_pair_status, R.drawable.icon_earband_0);
                                }
                                break;
                            case 2:
                                if (deepFit || DeviceDataManager.getInstance().getAudioNums().contains(number)) {
                                    SkinManager.get().setImageDrawable(iv_ear_pair_status, R.drawable.icon_audio_on);
                                } else {
                                    SkinManager.get().setImageDrawable(iv_ear_pair_status, R.drawable.icon_earband_1);
                                }
                                break;
                            case 3:
                            case 4:
                                rl_ear_pair_status.setVisibility(View.VISIBLE);
                                if (deepFit || DeviceDataManager.getInstance().getAudioNums().contains(number)) {
                                    SkinManager.get().setImageDrawable(iv_ear_pair_status, R.drawable.icon_audio_off);
                                } else {
                                    SkinManager.get().setImageDrawable(iv_ear_pair_status, R.drawable.icon_earband_0);
                                }
                                break;
                        }
                    } else {
                        rl_ear_pair.setVisibility(View.GONE);
                        rl_ear_pair_status.setVisibility(View.INVISIBLE);
                    }

                    // 8773e chip: ear pairing is hidden

                    if (AppConstants.otaDeviceInfo != null && AppConstants.otaDeviceInfo.length != 0) {
                        // An empty or null otaDeviceInfo skips the test, so element 0 is read only
                        // when it exists.
                        if (AppConstants.otaDeviceInfo[0] == 0x11) {
                            Logger.d("DeviceActivity", "8773e 芯片");
                            rl_ear_pair.setVisibility(View.GONE);
                            rl_ear_pair_status.setVisibility(View.INVISIBLE);
                        }
                    }

                    // MY devices also lose ear pairing, whatever the support flag says.
                    if (CSSDKManager.getInstance().isMYDevice()) {
                        rl_ear_pair.setVisibility(View.GONE);
                        rl_ear_pair_status.setVisibility(View.INVISIBLE);
                    }

                    // The custom UI row and the classic style row exclude each other, and custom
                    // UI wins when both are supported. Either one counts as a screen setting and
                    // starts readHomeStyle, so style and count are usually ready before the user
                    // taps.
                    if (customUi != null && customUi == EFunctionStatus.SUPPORT) {
                        screenConfig = true;
                        rl_home_style2.setVisibility(View.VISIBLE);
                        rl_home_style.setVisibility(View.GONE);
                        readHomeStyle();
                    } else {
                        rl_home_style2.setVisibility(View.GONE);
                        if (screenStyleFunction != null && screenStyleFunction == EFunctionStatus.SUPPORT) {
                            screenConfig = true;
                            rl_home_style.setVisibility(View.VISIBLE);
                            readHomeStyle();
                        } else {
                            rl_home_style.setVisibility(View.GONE);
                        }
                    }

                    if (addressBook != null && addressBook == EFunctionStatus.SUPPORT) {
                        rl_address_book.setVisibility(View.VISIBLE);

                    } else {
                        rl_address_book.setVisibility(View.GONE);
                    }

                    if (sosNumber != null && sosNumber == EFunctionStatus.SUPPORT) {
                        rl_sos_number.setVisibility(View.VISIBLE);
                    } else {
                        rl_sos_number.setVisibility(View.GONE);
                    }

                    if (temperatureReminder != null && temperatureReminder == EFunctionStatus.SUPPORT) {
                        rl_temperature_reminder.setVisibility(View.VISIBLE);
                    } else {
                        rl_temperature_reminder.setVisibility(View.GONE);
                    }

                    if (drinkWaterReminder != null && drinkWaterReminder == EFunctionStatus.SUPPORT) {
                        rl_drink_water_reminder.setVisibility(View.VISIBLE);
                    } else {
                        rl_drink_water_reminder.setVisibility(View.GONE);
                    }

                    if (medicationReminder != null && medicationReminder == EFunctionStatus.SUPPORT) {
                        rl_medication_reminder.setVisibility(View.VISIBLE);
                    } else {
                        rl_medication_reminder.setVisibility(View.GONE);
                    }

                    if (electronicCard != null && electronicCard == EFunctionStatus.SUPPORT) {
                        rl_electronic_card.setVisibility(View.VISIBLE);
                    } else {
                        rl_electronic_card.setVisibility(View.GONE);
                    }

                    if (hideHealthFunction != null && hideHealthFunction == EFunctionStatus.SUPPORT) {
                        rl_hide_health_function.setVisibility(View.VISIBLE);
                    } else {
                        rl_hide_health_function.setVisibility(View.GONE);
                    }

                    if (physiologicalCycle != null && physiologicalCycle == EFunctionStatus.SUPPORT) {
                        // The switch is set from local config and its listener attached before the
                        // row becomes visible.
                        setupPhysiologicalCycle();
                        rl_physiological_cycle.setVisibility(View.VISIBLE);
                    } else {
                        rl_physiological_cycle.setVisibility(View.GONE);
                    }

                    // The heart-rate row shows the reminder title when high HRV or heart-rate
                    // warnings are supported; otherwise it shows the range-setting title.
                    if (highHrv == EFunctionStatus.SUPPORT || rateWarnFlag) {
                        tv_heart_rate_remind.setText(getString(R.string.app_heart_rate_remind));
                    } else {
                        tv_heart_rate_remind.setText(getString(R.string.app_rate_scope_setting));
                    }

                    if (longseat != null && longseat == EFunctionStatus.SUPPORT) {
                        rl_sit_remind.setVisibility(View.VISIBLE);

                        // QC devices keep the row but lose its arrow, matching the click handler
                        // that ignores taps for them.
                        if (csDeviceInfo != null && csDeviceInfo.getDeviceType() == DeviceType.QC) {
                            iv_long_sit_right.setVisibility(View.INVISIBLE);
                        }

                        // setupLongSit reloads local config and attaches a new listener on every
                        // pass.
                        setupLongSit();
                    } else {
                        rl_sit_remind.setVisibility(View.GONE);
                    }

                    if (disturbFunction != null && disturbFunction == EFunctionStatus.SUPPORT) {
                        rl_distrub.setVisibility(View.VISIBLE);
                        // For MY devices the switch is filled later by disturbCallback; for others
                        // it is filled at once from local config.
                        setupDisturb();
                    } else {
                        rl_distrub.setVisibility(View.GONE);
                    }

                    if (nightTurnSetting != null && nightTurnSetting == EFunctionStatus.SUPPORT) {
                        screenConfig = true;
                        rl_turn_light.setVisibility(View.VISIBLE);
                        // After the first pass, setupNightTurn returns immediately because
                        // nightTurn is already set.
                        setupNightTurn();
                    } else {
                        rl_turn_light.setVisibility(View.GONE);
                    }

                    if (screenLight != null && screenLight == EFunctionStatus.SUPPORT) {
                        screenConfig = true;
                        rl_light_control.setVisibility(View.VISIBLE);
                        // The brightness read finishes asynchronously; until then the light screen
                        // gets the defaults.
                        readLight();
                    } else {
                        rl_light_control.setVisibility(View.GONE);
                    }

                    if (screenLight1 != null && screenLight1 == EFunctionStatus.SUPPORT) {
                        // Device numbers 933 and 3031 keep the screen-time row hidden even when it
                        // is supported, and they do not count toward screenConfig.
                        if (number == 933 || number == 3031) {
                            rl_light_time.setVisibility(View.GONE);
                        } else {
                            screenConfig = true;
                            rl_light_time.setVisibility(View.VISIBLE);
                        }
                    } else {
                        rl_light_time.setVisibility(View.GONE);
                    }

                    if (defaultPagerFunction != null && defaultPagerFunction == EFunctionStatus.SUPPORT) {
                        screenConfig = true;
                        rl_default_pager.setVisibility(View.VISIBLE);
                        readDefaultPager();
                    } else {
                        rl_default_pager.setVisibility(View.GONE);
                    }

                    if (alarm2 != null && alarm2 == EFunctionStatus.SUPPORT) {
                        rl_clock_remind.setVisibility(View.VISIBLE);
                    } else {
                        rl_clock_remind.setVisibility(View.GONE);
                    }

                    if (labelAlarm != null && labelAlarm == EFunctionStatus.SUPPORT) {
                        rl_alarm2_remind.setVisibility(View.VISIBLE);
                    } else {
                        rl_alarm2_remind.setVisibility(View.GONE);
                    }

                    if (eventFunction != null && eventFunction == EFunctionStatus.SUPPORT) {
                        // Device number 332 hides the event reminder row even when it is
                        // supported.
                        if (number == 332) {
                            rl_event_remind.setVisibility(View.GONE);
                        } else {
                            rl_event_remind.setVisibility(View.VISIBLE);
                        }
                    } else {
                        rl_event_remind.setVisibility(View.GONE);
                    }

                    if (eventFunction2 != null && eventFunction2 == EFunctionStatus.SUPPORT) {
                        rl_event_remind2.setVisibility(View.VISIBLE);
                    } else {
                        rl_event_remind2.setVisibility(View.GONE);
                    }

                    if (countDown != null && countDown == EFunctionStatus.SUPPORT) {
                        rl_timer.setVisibility(View.VISIBLE);
                        readCountDown();
                    } else {
                        rl_timer.setVisibility(View.GONE);
                    }

                    if (camera != null && camera == EFunctionStatus.SUPPORT) {
                        rl_sharke_take_photo.setVisibility(View.VISIBLE);
                    } else {
                        rl_sharke_take_photo.setVisibility(View.GONE);
                    }

                    // Private BP is offered through one of two paths: RTK BP setting supported
                    // while RTK BP3 is explicitly UNSUPPORT, or RTK BP3 supported. Either path
                    // also needs privateBp SUPPORT. When neither path applies, this pass does not
                    // touch the row's visibility.
                    if (rtkBpSetting != null && rtkBpSetting == EFunctionStatus.SUPPORT && rtkBp3 != null && rtkBp3 == EFunctionStatus.UNSUPPORT) {
                        if (privateBp != null && privateBp == EFunctionStatus.SUPPORT) {
                            rl_self_blood_pressure.setVisibility(View.VISIBLE);
                            readPrivateBp();
                        } else {
                            rl_self_blood_pressure.setVisibility(View.GONE);
                        }
                    } else if (rtkBp3 != null && rtkBp3 == EFunctionStatus.SUPPORT) {
                        if (privateBp != null && privateBp == EFunctionStatus.SUPPORT) {
                            rl_self_blood_pressure.setVisibility(View.VISIBLE);
                            readPrivateBp();
                        } else {
                            rl_self_blood_pressure.setVisibility(View.GONE);
                        }
                    }

                    if (findDeviceFunction != null && findDeviceFunction == EFunctionStatus.SUPPORT) {
                        rl_find_device.setVisibility(View.VISIBLE);
                    } else {
                        rl_find_device.setVisibility(View.GONE);
                    }

                    // adjust reaches PrivateBpActivity as the angio-adjuster flag.
                    adjust = angioAdjuster != null && angioAdjuster == EFunctionStatus.SUPPORT;

                    if (pwdFunction != null && pwdFunction == EFunctionStatus.SUPPORT) {
                        rl_reset_device_pwd.setVisibility(View.VISIBLE);
                    } else {
                        rl_reset_device_pwd.setVisibility(View.GONE);
                    }

                    if (clearData != null && clearData == EFunctionStatus.SUPPORT) {
                        rl_clear_data.setVisibility(View.VISIBLE);
                    } else {
                        rl_clear_data.setVisibility(View.GONE);
                    }

                    if (modeUpgrade != null && modeUpgrade == EFunctionStatus.SUPPORT) {
                        // The font upgrade row follows the mode-upgrade flag.
                        rl_font_update.setVisibility(View.VISIBLE);
                    } else {
                        rl_font_update.setVisibility(View.GONE);
                    }

                    /**
                     * Date format
                     */
                    if (dateFormat != null && dateFormat == EFunctionStatus.SUPPORT) {
                        rl_date_format.setVisibility(View.VISIBLE);
                    } else {
                        rl_date_format.setVisibility(View.GONE);
                    }

                    /**
                     * Blood glucose risk
                     */
                    boolean bloodSugarRiskAssessment = HealthFunctionHelper.getBloodSugarRiskAssessment();
                    // Each risk row needs both the app-level assessment flag from
                    // HealthFunctionHelper and a device status that is present and not UNSUPPORT.
                    // Veep devices never show the glucose row.
                    if (!CSSDKManager.getInstance().isVeepDevice()) {
                        if (bloodSugarRiskAssessment) {
                            if (gluStatus != null && gluStatus != EFunctionStatus.UNSUPPORT) {
                                rl_private_glu.setVisibility(View.VISIBLE);
                            } else {
                                rl_private_glu.setVisibility(View.GONE);
                            }
                        } else {
                            rl_private_glu.setVisibility(View.GONE);
                        }
                    } else {
                        rl_private_glu.setVisibility(View.GONE);
                    }
                    /**
                     * Uric acid risk
                     */
                    boolean uricAcidRiskAssessment = HealthFunctionHelper.getUricAcidRiskAssessment();
                    if (uricAcidRiskAssessment) {
                        if (uricAcidContinuousMonitoring != null && uricAcidContinuousMonitoring != EFunctionStatus.UNSUPPORT) {
                            rl_private_uric_acid.setVisibility(View.VISIBLE);
                        } else {
                            rl_private_uric_acid.setVisibility(View.GONE);
                        }

                    } else {
                        rl_private_uric_acid.setVisibility(View.GONE);
                    }
                    /**
                     * Blood fat risk
                     */
                    boolean bloodFatRiskAssessment = HealthFunctionHelper.getBloodFatRiskAssessment();
                    if (bloodFatRiskAssessment) {
                        if (bloodFatContinuousMonitoring != null && bloodFatContinuousMonitoring != EFunctionStatus.UNSUPPORT) {
                            rl_private_blood_fat.setVisibility(View.VISIBLE);

                        } else {
                            rl_private_blood_fat.setVisibility(View.GONE);
                        }
                    } else {
                        rl_private_blood_fat.setVisibility(View.GONE);
                    }

                    if (bloodSugarCycleFunction != null && bloodSugarCycleFunction != EFunctionStatus.UNSUPPORT) {
                        rl_private_blood_sugar_cycle.setVisibility(View.GONE);
                    } else {
                        rl_private_blood_sugar_cycle.setVisibility(View.GONE);
                    }
                } else {
                    Logger.d("DeviceActivity", "functionDeviceSupportData=null");
                }


                // Seconds-watch and auto-lock rows show for any status other than UNSUPPORT, and
                // their switches are checked only for SUPPORT_OPEN. Each switch is set with its
                // listener removed and then gets a new listener, which replaces the placeholder
                // from addListener. Auto lock also counts toward screenConfig.
                if (customSettingData != null) {
                    EFunctionStatus secondsWatch = customSettingData.getSecondsWatch();
                    if (secondsWatch != null && secondsWatch != EFunctionStatus.UNSUPPORT) {
                        rl_step_watch.setVisibility(View.VISIBLE);
                        sb_step_watch.setOnCheckedChangeListener(null);
                        if (secondsWatch == EFunctionStatus.SUPPORT_OPEN) {
                            sb_step_watch.setChecked(true);
                        } else {
                            sb_step_watch.setChecked(false);
                        }
                        sb_step_watch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                MyApplication myApplication = (MyApplication) getApplication();
                                Devices device = myApplication.getMyDevices();
                                if (CSSDKManager.getInstance().isConnected()) {
                                    if (DeviceDataManager.getInstance().isConfirmed()) {
                                        SwitchSetting customSettingData = DeviceDataManager.getInstance().getCustomSettingData();
                                        if (customSettingData != null) {
                                            // Sends the new seconds-watch state together with the
                                            // cached auto-lock value. true selects the
                                            // stopwatch-specific toast in setCustomSetting.
                                            changeCustomSetting(customSettingData, isChecked ? EFunctionStatus.SUPPORT_OPEN : EFunctionStatus.SUPPORT_CLOSE, customSettingData.getAutoLock(), true);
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
                    } else {
                        rl_step_watch.setVisibility(View.GONE);
                    }

                    EFunctionStatus autoLock = customSettingData.getAutoLock();
                    if (autoLock != null && autoLock != EFunctionStatus.UNSUPPORT) {
                        // Auto lock counts as a screen setting, unlike the seconds watch.
                        screenConfig = true;
                        rl_auto_lock.setVisibility(View.VISIBLE);
                        sb_auto_lock.setOnCheckedChangeListener(null);
                        if (autoLock == EFunctionStatus.SUPPORT_OPEN) {
                            sb_auto_lock.setChecked(true);
                        } else {
                            sb_auto_lock.setChecked(false);
                        }
                        sb_auto_lock.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                MyApplication myApplication = (MyApplication) getApplication();
                                Devices device = myApplication.getMyDevices();
                                if (CSSDKManager.getInstance().isConnected()) {
                                    if (DeviceDataManager.getInstance().isConfirmed()) {
                                        SwitchSetting customSettingData = DeviceDataManager.getInstance().getCustomSettingData();
                                        if (customSettingData != null) {
                                            // Sends the new auto-lock state together with the
                                            // cached seconds-watch value, and false selects the
                                            // generic success toast.
                                            changeCustomSetting(customSettingData, customSettingData.getSecondsWatch(), isChecked ? EFunctionStatus.SUPPORT_OPEN : EFunctionStatus.SUPPORT_CLOSE, false);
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
                    } else {
                        rl_auto_lock.setVisibility(View.GONE);
                    }
                }

                // The screen section header shows only when this pass made at least one of these
                // rows visible: style, wrist turn, brightness, screen time, default page or auto
                // lock.
                if (screenConfig) {
                    tv_screen.setVisibility(View.VISIBLE);
                } else {
                    tv_screen.setVisibility(View.GONE);
                }
            }
        } else {
            // With no connected device the page closes at once.
            finish();
        }
    }

    /**
     * Registers the local receiver for the single "refreshDeviceStatus" action; onDestroy
     * unregisters it.
     */
    private void registerLocalReceiver() {

        IntentFilter intentFilter = new IntentFilter("refreshDeviceStatus");
        localBroadcastManager = LocalBroadcastManager.getInstance(this);
        localBroadcastManager.registerReceiver(localReceiver, intentFilter);
    }
    /**
     * Attaches every listener, once per page. The switch listeners set here are placeholders:
     * readPrivateBp, readCountDown, readDefaultPager and checkConfirmPwd replace them after their
     * reads, and they remove the listener while the stored state is applied.
     */
    private void addListener() {
        CSSDKManager.getFunctionManager().addFunctionListener(functionListener);
        registerLocalReceiver();
        sv_device.setListener(new DeviceScrollView.ScrollListener() {
            @Override
            public void onScroll(int scrollX, int scrollY, int oldX, int oldY) {
                // Toolbar opacity rises linearly with scroll up to 0.6925 of the screen width. For
                // a width of 1080 px the limit is 747.9; scrollY 374 gives 255 × 374 / 747.9 ≈
                // 127; beyond the limit the alpha stays 255.
                float maxTop = ScreenUtil.getScreenWidth(DeviceActivity.this) * 0.6925f;//最大高度
                int alpha;
                if(scrollY>maxTop){
                    alpha=255;
                }else {
                    alpha= (int) (255*scrollY/maxTop);
                }
                rl_toolbar.getBackground().setAlpha(alpha);
            }
        });
        sb_private_bp.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                MyApplication myApplication = (MyApplication) getApplication();
                myApplication.getMyDevices();
                boolean isConnected = CSSDKManager.getInstance().isConnected();
                if (isConnected) {
                    if (isChecked) {
                        // 开
                        privateMode = true;
                        // Both limits at 0 mean none were read. 120/80 is written and
                        // PrivateBpActivity opens with those values.
                        if (bpHigh == 0 && bpLow == 0) {
                            // 需要跳出界面
                            bpHigh = 120;
                            bpLow = 80;
                            PrivateBpSetting bpSetting = new PrivateBpSetting(true, bpHigh, bpLow);
                            setBpModel(bpSetting);
                            Intent intent = new Intent();
                            intent.setClass(DeviceActivity.this, PrivateBpActivity.class);
                            intent.putExtra("bpHigh", bpHigh);
                            intent.putExtra("bpLow", bpLow);
                            startActivity(intent);
                        } else {
                            PrivateBpSetting bpSetting = new PrivateBpSetting(true, bpHigh, bpLow);
                            setBpModel(bpSetting);
                        }
                    } else {
                        // Turning private mode off still sends limits, using 120/80 when none are
                        // known.
                        privateMode = false;
                        if (bpHigh == 0 && bpLow == 0) {
                            bpHigh = 120;
                            bpLow = 80;
                        }
                        PrivateBpSetting bpSetting = new PrivateBpSetting(false, bpHigh, bpLow);
                        setBpModel(bpSetting);
                    }
                } else {
                    goScan();
                }
            }
        });
        // 相应计时设置的开关修改
        sb_timer.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                MyApplication myApplication = (MyApplication) getApplication();
                myApplication.getMyDevices();
                boolean isConnected = CSSDKManager.getInstance().isConnected();
                if (isConnected) {
                    if (isChecked) {
                        // 开
                        if (timerSecond == 0) {
                            showWarningToast(getString(R.string.app_set_normal_second));
                            Intent intent = new Intent();
                            intent.setClass(DeviceActivity.this, TimerSettingActivity.class);
                            intent.putExtra("second", timerSecond);
                            intent.putExtra("isOpen", timerFlag);
                            startActivity(intent);
                        } else {
                            // 调用接口设置时间
                            showWarningToast(getString(R.string.app_show_time_count_tips));
                            // By default the full preset is sent with count-by-app on; a running
                            // countdown changes both below.
                            TimerData setting = new TimerData();
                            setting.setOpen(true);
                            setting.setCountByApp(true);
                            setting.setTimerSeconds(timerSecond);
                            // 倒计时剩下的时间
                            if (counting) {
                                // 有App端计时 继续计算
                                long currentTime = System.currentTimeMillis();
                                // For a running countdown the remaining time is sent. Example:
                                // preset 60 s, read 25.4 s ago: 25,400 ms < 60,000, so 60 − 25 =
                                // 35 seconds are sent. Once the preset has passed, the full 60 is
                                // sent. Either way count-by-app is turned off. The local count
                                // shadows the home-style field of the same name.
                                long startTime = currentCountingTime;
                                long usedTime = currentTime - startTime;
                                int count = timerSecond * 1000;
                                if (usedTime < count) {
                                    int leftSeconds = timerSecond - (int) (usedTime / 1000);
                                    setting.setTimerSeconds(leftSeconds);
                                }
                                setting.setCountByApp(false);
                            }
                            setCountDown(setting);
                        }
                    } else {
                        // Turning the switch off sends open false with the same remaining-time
                        // rule.
                        showWarningToast(getString(R.string.app_hide_time_count_tips));
                        TimerData setting = new TimerData();
                        setting.setOpen(false);
                        setting.setCountByApp(true);
                        setting.setTimerSeconds(timerSecond);
                        // 倒计时剩下的时间
                        if (counting) {
                            // 有App端计时 继续计算
                            long currentTime = System.currentTimeMillis();
                            long startTime = currentCountingTime;
                            long usedTime = currentTime - startTime;
                            int count = timerSecond * 1000;
                            if (usedTime < count) {
                                int leftSeconds = timerSecond - (int) (usedTime / 1000);
                                setting.setTimerSeconds(leftSeconds);
                            }
                            setting.setCountByApp(false);
                        }
                        setCountDown(setting);
                    }
                } else {
                    goScan();
                }
            }
        });
        // 秒表开关的修改
        sb_step_watch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                MyApplication myApplication = (MyApplication) getApplication();
                myApplication.getMyDevices();
                boolean isConnected = CSSDKManager.getInstance().isConnected();
                if (isConnected) {
                    // Writes only when the device is confirmed and a cached custom setting exists;
                    // if either is missing, the failure toast shows and the switch stays as
                    // toggled.
                    boolean isConfrim = DeviceDataManager.getInstance().isConfirmed();
                    if (isConfrim) {
                        // 先获取老设置
                        SwitchSetting customSettingData = DeviceDataManager.getInstance().getCustomSettingData();
                        if (customSettingData != null) {
                            changeCustomSetting(customSettingData, isChecked ? EFunctionStatus.SUPPORT_OPEN : EFunctionStatus.SUPPORT_CLOSE, customSettingData.getAutoLock(), true);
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
        // 自动锁开关的修改
        sb_auto_lock.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                MyApplication myApplication = (MyApplication) getApplication();
                myApplication.getMyDevices();
                boolean isConnected = CSSDKManager.getInstance().isConnected();
                if (isConnected) {
                    boolean isConfrim = DeviceDataManager.getInstance().isConfirmed();
                    if (isConfrim) {
                        // 先获取老设置
                        SwitchSetting customSettingData = DeviceDataManager.getInstance().getCustomSettingData();
                        if (customSettingData != null) {
                            changeCustomSetting(customSettingData, customSettingData.getSecondsWatch(), isChecked ? EFunctionStatus.SUPPORT_OPEN : EFunctionStatus.SUPPORT_CLOSE, false);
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
        // 默认页面开关的修改
        sb_default_pager.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Without a config read from the device, the switch only opens
                // DefaultPagerSettingActivity; nothing is written and the switch stays as toggled.
                if (pagerConfig != null) {
                    // 调用接口设置默认页面
                    pagerConfig.setOpen(isChecked);
                    setDefaultPager(pagerConfig);
                } else {
                    Intent intent = new Intent();
                    intent.setClass(DeviceActivity.this, DefaultPagerSettingActivity.class);
                    if (defaultPager != null) {
                        intent.putExtra("width", defaultPager.getScreenWidth());
                        intent.putExtra("height", defaultPager.getScreenHeight());
                        intent.putExtra("tWidth", defaultPager.getTimeWidth());
                        intent.putExtra("tHeight", defaultPager.getTimeHeight());
                    }
                    startActivity(intent);
                }
            }
        });
        // Every row shares the listener built in initData, which chooses the action by view id.
        ib_back.setOnClickListener(listener);
        rl_disconnect.setOnClickListener(listener);
        rl_ear_pair.setOnClickListener(listener);
        rl_sms_remind.setOnClickListener(listener);
        rl_event_remind.setOnClickListener(listener);
        rl_event_remind2.setOnClickListener(listener);
        rl_clock_remind.setOnClickListener(listener);
        rl_alarm2_remind.setOnClickListener(listener);
        rl_sit_remind.setOnClickListener(listener);
        rl_turn_light.setOnClickListener(listener);
        rl_distrub.setOnClickListener(listener);
        rl_heart_rate_remind.setOnClickListener(listener);
        rl_light_control.setOnClickListener(listener);
        rl_light_time.setOnClickListener(listener);
        rl_find_device.setOnClickListener(listener);
        rl_background_protect.setOnClickListener(listener);
        rl_switch_control.setOnClickListener(listener);
        rl_self_blood_pressure.setOnClickListener(listener);
        rl_sharke_take_photo.setOnClickListener(listener);
        rl_timer.setOnClickListener(listener);
        rl_reset_device_pwd.setOnClickListener(listener);
        rl_firmware_update.setOnClickListener(listener);
        rl_font_update.setOnClickListener(listener);
        rl_default_pager.setOnClickListener(listener);
        rl_home_style.setOnClickListener(listener);
        rl_home_style2.setOnClickListener(listener);
        rl_clear_data.setOnClickListener(listener);
        rl_address_book.setOnClickListener(listener);
        rl_sos_number.setOnClickListener(listener);
        rl_temperature_reminder.setOnClickListener(listener);
        rl_drink_water_reminder.setOnClickListener(listener);
        rl_medication_reminder.setOnClickListener(listener);
        rl_female_function.setOnClickListener(listener);
        rl_private_glu.setOnClickListener(listener);
        rl_date_format.setOnClickListener(listener);
        rl_reset_device.setOnClickListener(listener);
        rl_private_uric_acid.setOnClickListener(listener);
        rl_private_blood_fat.setOnClickListener(listener);
        rl_private_blood_sugar_cycle.setOnClickListener(listener);
        rl_physiological_cycle.setOnClickListener(listener);
        rl_electronic_card.setOnClickListener(listener);
        rl_hide_health_function.setOnClickListener(listener);
        rl_device_language_settings.setOnClickListener(listener);
    }

    /**
     * Copies the cached setting so both fields go out together, and toggling one sends the other's
     * current value. Example: with auto lock SUPPORT_OPEN, switching the stopwatch off sends
     * seconds watch SUPPORT_CLOSE with auto lock SUPPORT_OPEN. flag selects the stopwatch toast.
     */
    private void changeCustomSetting(SwitchSetting customSettingData, EFunctionStatus secondsWatch, EFunctionStatus autoLock, boolean flag) {
        SwitchSetting setting = new SwitchSetting(customSettingData);
        setting.setAutoLock(autoLock);
        setting.setSecondsWatch(secondsWatch);
        setCustomSetting(setting, flag);
    }

    /**
     * Unbinds the current device. It records the disconnect in the local device table and uploads
     * it, shows progress, starts the SDK unbind, clears the pair flag of the user or visitor,
     * refreshes sub-users and, three seconds later, closes the page with the disconnected toast.
     * Nothing happens without current device info. The unbind callbacks are empty, so the close
     * follows the timer, not the unbind result.
     */
    private void removeBind() {
        CSDeviceInfo curDeviceInfo = CSSDKManager.getInstance().getCurDeviceInfo();
        if(curDeviceInfo==null)return;
        // Runs before the unbind while curDeviceInfo still gives the MAC used to find the stored
        // entity.
        uploadDeviceInfo(curDeviceInfo);
        showProgress("");
        CSSDKManager.getInstance().unbindDevice(new JWCallback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(int i, String s) {
            }
        });
        // The logged-in user's pair flag is cleared and stored back in MyApplication; only when no
        // user result exists is the visitor's flag cleared through UserManager.
        UserInfoResultBean uirb = ((MyApplication)getApplication()).getUirb();
        if(uirb!=null){
            UserInfo userinfo = uirb.getUserinfo();
            if(userinfo!=null){
                userinfo.setDeviceIsPair(0);
                ((MyApplication)getApplication()).setUirb(uirb);
            }
        }else{
            VisitInfoResultBean virb = UserManager.getInstance(DeviceActivity.this).getVirb();
            if(virb!=null){
                UserInfo visitInfo = virb.getVisitInfo();
                if(visitInfo!=null){
                    visitInfo.setDeviceIsPair(0);
                    UserManager.getInstance(DeviceActivity.this).setVirb(virb);
                }
            }
        }
        ((MyApplication)getApplication()).querySubUser();
        // After 3,000 ms, message 1 goes through MyHandler, which calls close(true) if the page
        // still exists.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                handler.sendEmptyMessage(1);
            }
        }, 3*1000);
    }

    /**
     * Sets the stored device entity's clickDisConnect to 1 with a fresh update time, saves it,
     * then uploads it. On success the local row is replaced with the server's copy. Without a
     * service user or a stored entity, nothing is saved or sent.
     */
    private void uploadDeviceInfo(CSDeviceInfo deviceInfo){
        UserInfoV2 serviceUserInfo = UserInfoManager.getInstance().getServiceUserInfo();
        if(serviceUserInfo==null)return;
        DeviceEntity entity = AppDatabase.getInstance().getDeviceDao().queryByUserIDAndMacAddress(UserInfoManager.getInstance().getUserID(), deviceInfo.deviceMac);
        if(entity==null)return;
        entity.clickDisConnect=1;
        entity.lastUpdateTime = System.currentTimeMillis();
        AppDatabase.getInstance().getDeviceDao().insert(entity);

        DeviceInfoV2 v = entity.convertToDeviceInfoV2();
        ApiManager.getInstance().uploadDevice(v).compose(new SchedulerTransformer<DeviceInfoV2>()).subscribe(new BaseHttpObserver<DeviceInfoV2>() {
            @Override
            protected void onError(int code, String msg) {
                super.onError(code, msg);
            }

            @Override
            protected void onSuccess(DeviceInfoV2 data, int code, String msg) {
                super.onSuccess(data, code, msg);
                // Delete then insert replaces the row keyed by user and MAC with the server's
                // version.
                AppDatabase.getInstance().getDeviceDao().deleteByUserIDAndMacAddress(serviceUserInfo.uid,deviceInfo.deviceMac);
                AppDatabase.getInstance().getDeviceDao().insert(new DeviceEntity(data));
            }
        });
    }

    /**
     * Closes once: a page already finishing is left alone; otherwise the progress dialog is
     * dismissed before finish.
     */
    private void close(boolean needShowTips) {
        if(!isFinishing()) {
            dismissProgress();
            if(needShowTips) {
                showWarningToast(getString(R.string.app_disconnected));
            }
            finish();
        }
    }

    /**
     * Stores the brightness range only for a READ_SUCCESS result; any other status, or an error,
     * keeps the previous values.
     */
    private void readLight() {
        CSSDKManager.getSettingsManager().readScreenLight(new JWValueCallback<ScreenLight>() {
            @Override
            public void onSuccess(ScreenLight screenLight) {
                if (screenLight != null && screenLight.getStatus() == EScreenLight.READ_SUCCESS) {
                    Logger.i(DeviceActivity.class.getSimpleName(), "screenLightData=" + screenLight.toString());
                    lightLevel = screenLight.getOtherLeverl();
                    int max = screenLight.getMaxLevel();
                    // A maximum of 0 or below is replaced by 12, the same as the field default.
                    if (max <= 0) {
                        max = 12;
                    }
                    maxLight = max;
                    minLight = screenLight.getMinLevel();
                    autoLight = screenLight.getAuto();
                    step = screenLight.getStep();
                } else {
                    Logger.d(DeviceActivity.class.getSimpleName(), "read screenLightData fail");
                }
            }

            @Override
            public void onError(int code, String msg) {

            }
        });
    }

    /**
     * Runs only while nightTurn is null. Veep devices get a tappable row with its arrow; others
     * get a disabled row and only the switch. MY devices load the setting from the device
     * asynchronously, others load it from local config at once. In both cases the switch is set
     * before the listener is attached.
     */
    private void setupNightTurn() {
        if (nightTurn != null) {
            return;
        }
        if (CSSDKManager.getInstance().isVeepDevice()) {
            rl_turn_light.setEnabled(true);
            iv_turn_light_right.setVisibility(View.VISIBLE);
        } else {
            rl_turn_light.setEnabled(false);
            iv_turn_light_right.setVisibility(View.INVISIBLE);
        }

        if (CSSDKManager.getInstance().isMYDevice()) {
            CSSDKManager.getFunctionManager().readNightTurn(new JWValueCallback<NightTurn>() {
                @Override
                public void onSuccess(NightTurn data) {
                    nightTurn = data;
                    sb_turn_light.setChecked(nightTurn.isNightTureWirsteStatusOpen());
                    sb_turn_light.setOnCheckedChangeListener(nightTurnCheckedChangeListener);
                }

                @Override
                public void onError(int code, String msg) {

                }
            });
        } else {
            nightTurn = CommonConfigSPUtils.getTurnLightInfo();
            sb_turn_light.setChecked(nightTurn.isNightTureWirsteStatusOpen());
            sb_turn_light.setOnCheckedChangeListener(nightTurnCheckedChangeListener);
        }
    }

    /**
     * Saves locally first, so local config holds the new value even when the device write fails
     * and the failure toast shows.
     */
    private void setNightTurn(final NightTurn nightTurn) {
        CommonConfigSPUtils.saveTurnLight(new Gson().toJson(nightTurn));
        CSSDKManager.getFunctionManager().setNightTurn(nightTurn, new JWCallback() {
            @Override
            public void onSuccess() {
                showWarningSuccessToast(getString(R.string.app_setting_success));
            }

            @Override
            public void onError(int code, String msg) {
                showWarningToast(getString(R.string.app_setting_fail));
            }
        });
    }

    /**
     * MY devices read the window from the device through disturbCallback and get a disabled row
     * with no arrow. Others use local config and an enabled row. In both cases setupDisturbEvents
     * runs only after the switch holds its initial value.
     */
    private void setupDisturb() {
        if (CSSDKManager.getInstance().isMYDevice()) {
            rl_distrub.setEnabled(false);
            iv_distrub_right.setVisibility(View.INVISIBLE);
            CSSDKManager.getFunctionManager().readDisturb(disturbCallback);
        } else {
            rl_distrub.setEnabled(true);
            iv_distrub_right.setVisibility(View.VISIBLE);
            curDisturb = CommonConfigSPUtils.getDisturbInfo();
            sb_distrub.setChecked(curDisturb.isOpen());
            setupDisturbEvents();
        }
    }

    /**
     * Loads the long-sit window from local config into the fields and the switch, then attaches a
     * listener that writes on user toggles.
     */
    private void setupLongSit() {
        LongSeat longSeat = CommonConfigSPUtils.getLongSitInfo();
        longSitFlag = longSeat.isOpen();
        startHour = longSeat.getStartHour();
        startMin = longSeat.getStartMinute();
        endHour = longSeat.getEndHour();
        endMin = longSeat.getEndMinute();
        threshold = longSeat.getThreshold();
        supportMinute = longSeat.isSupportMinute();
        supportAllTime = longSeat.isSupportAllTime();
        sb_long_sit_remind.setChecked(longSitFlag);
        sb_long_sit_remind.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (System.currentTimeMillis() - updateTimeInSecondPage < 1000) {
                    return;
                }
                MyApplication app = (MyApplication) getApplication();
                app.getMyDevices();
                if (CSSDKManager.getInstance().isConnected()) {
                    //如果无数据需要填充默认数据
                    if (startHour == 0 && endHour == 0) {
                        startHour = 8;
                        startMin = 0;
                        endHour = 20;
                        endMin = 0;
                        threshold = 30;
                    }
                    // The new state is written through setLongSit, which updates the fields and
                    // local config only after the device accepts it.
                    LongSeat longSeat = new LongSeat(startHour, startMin, endHour, endMin, threshold, isChecked);
                    longSeat.setSupportMinute(supportMinute);
                    setLongSit(longSeat);
                } else {
                    goScan();
                }
            }
        });
    }

    /**
     * The toggle builds the write from local config, not from curDisturb. Turning it on writes at
     * once for MY devices; other devices first confirm in a dialog that shows the stored window.
     * Turning it off writes at once.
     */
    private void setupDisturbEvents() {
        sb_distrub.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (System.currentTimeMillis() - updateTimeInSecondPage < 1000) {
                    return;
                }
                MyApplication app = (MyApplication) getApplication();
                app.getMyDevices();
                if (CSSDKManager.getInstance().isConnected()) {
                    final Disturb disturb = CommonConfigSPUtils.getDisturbInfo();
                    if (isChecked) {
                        if (CSSDKManager.getInstance().isMYDevice()) {
                            disturb.setOpen(true);
                            setCurDisturb(disturb);
                        } else {
                            final TipDialog dialog = new TipDialog(DeviceActivity.this);
                            // Each time part goes through Utils.checkInteger before being joined
                            // into "start - end".
                            Object[] objects = {Utils.checkInteger(disturb.getStartHour()) + ":" + Utils.checkInteger(disturb.getStartMinute())
                                    + " - " + Utils.checkInteger(disturb.getEndHour()) + ":" + Utils.checkInteger(disturb.getEndMinute())};

                            dialog.setContent(getString(R.string.app_disturb_des, objects));
                            dialog.setOpt(getString(R.string.app_sure), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                    disturb.setOpen(true);
                                    setCurDisturb(disturb);
                                }
                            });
                            dialog.show();
                        }
                    } else {

                        disturb.setOpen(false);
                        setCurDisturb(disturb);

                    }
                } else {
                    goScan();
                }
            }
        });
    }

    /**
     * The physiological-cycle switch only stores the flag in local config and shows success;
     * nothing is sent to the device here.
     */
    private void setupPhysiologicalCycle() {
        sb_physiological_cycle.setChecked(CommonConfigSPUtils.getPhysiologicalCycleConfig().enable);

        sb_physiological_cycle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                PhysiologicalCycleConfig config = CommonConfigSPUtils.getPhysiologicalCycleConfig();
                config.enable = isChecked;
                CommonConfigSPUtils.savePhysiologicalCycleConfig(config);
                showWarningSuccessToast(getString(R.string.app_setting_success));
            }
        });
    }

    /**
     * curDisturb and local config change only after the device accepts the write; a failure shows
     * the toast and leaves both as they were.
     */
    private void setCurDisturb(final Disturb disturb) {
        CSSDKManager.getFunctionManager().setDisturb(disturb, new JWCallback() {
            @Override
            public void onSuccess() {
                curDisturb = disturb;
                CommonConfigSPUtils.saveDisturbInfo(new Gson().toJson(disturb));
                showWarningSuccessToast(getString(R.string.app_setting_success));
            }

            @Override
            public void onError(int code, String msg) {
                showWarningToast(getString(R.string.app_setting_fail));
            }
        });
    }

    /**
     * On a successful read it dismisses progress, records whether a countdown is running and when
     * that was seen, stores the preset and enabled flag, sets the switch with its listener
     * removed, and then attaches the writing listener. Failed reads change nothing.
     */
    private void readCountDown() {
        CSSDKManager.getFunctionManager().readTimer(new JWValueCallback<TimerData>() {
            @Override
            public void onSuccess(final TimerData timerData) {
                if (timerData != null && timerData.isOperateSuccess()) {
                    dismissProgress();
                    counting = timerData.getStatus() == ECountDownStatus.COUNT_ING;
                    if (counting) {
                        // The remaining-time estimate counts from this moment, when the running
                        // countdown was observed.
                        currentCountingTime = System.currentTimeMillis();
                    }
                    timerSecond = timerData.getTimerSeconds();
                    timerFlag = timerData.isOpen();
                    sb_timer.setOnCheckedChangeListener(null);
                    if (timerFlag) {
                        sb_timer.setChecked(true);
                    } else {
                        sb_timer.setChecked(false);
                    }

                    sb_timer.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            MyApplication app = (MyApplication) getApplication();
                            app.getMyDevices();
                            if (CSSDKManager.getInstance().isConnected()) {
                                if (isChecked) {
                                    if (timerSecond == 0) {

                                        showWarningToast(getString(R.string.app_set_normal_second));
                                        Intent timerIntent = new Intent();
                                        timerIntent.setClass(DeviceActivity.this, TimerSettingActivity.class);
                                        timerIntent.putExtra("second", 0);
                                        timerIntent.putExtra("isOpen", true);
                                        startActivity(timerIntent);

                                    } else {
                                        showWarningToast(getString(R.string.app_show_time_count_tips));
                                        TimerData setting = new TimerData();
                                        setting.setOpen(true);
                                        setting.setCountByApp(true);
                                        setting.setTimerSeconds(timerSecond);
                                        if (counting) {
                                            // Same estimate as the placeholder listener: the
                                            // elapsed whole seconds are subtracted while still
                                            // inside the preset, and count-by-app is turned off.
                                            long spaceTime = System.currentTimeMillis() - currentCountingTime;
                                            if (spaceTime < (timerSecond * 1000)) {
                                                setting.setTimerSeconds(timerSecond - (int) (spaceTime / 1000));
                                            }
                                            setting.setCountByApp(false);
                                        }
                                        setCountDown(setting);
                                    }
                                } else {
                                    showWarningToast(getString(R.string.app_hide_time_count_tips));
                                    TimerData setting = new TimerData();
                                    setting.setOpen(false);
                                    setting.setCountByApp(true);
                                    setting.setTimerSeconds(timerSecond);
                                    if (counting) {
                                        long spaceTime = System.currentTimeMillis() - currentCountingTime;
                                        if (spaceTime < (timerSecond * 1000)) {
                                            setting.setTimerSeconds(timerSecond - (int) (spaceTime / 1000));
                                        }
                                        setting.setCountByApp(false);
                                    }
                                    setCountDown(setting);
                                }
                            } else {
                                goScan();
                            }
                        }
                    });
                }
            }

            @Override
            public void onError(int code, String msg) {

            }
        });

    }

    /**
     * Sends the countdown setting. Both callbacks are empty, so success or failure leaves the
     * switch as toggled.
     */
    private void setCountDown(TimerData setting) {
        Logger.i("CCCC", "setTimer = " + setting.toString());
        CSSDKManager.getFunctionManager().setTimer(setting, new JWValueCallback<TimerData>() {
            @Override
            public void onSuccess(TimerData timerData) {

            }

            @Override
            public void onError(int code, String msg) {

            }
        });
    }


    /**
     * Reads private BP mode and limits. On success the switch is set with its listener removed,
     * then a writing listener is attached. Errors change nothing.
     */
    private void readPrivateBp() {
        CSSDKManager.getFunctionManager().readPrivateBp(new JWValueCallback<PrivateBpSetting>() {
            @Override
            public void onSuccess(PrivateBpSetting privateBpSetting) {
                if (privateBpSetting != null) {
                    Logger.i(DeviceActivity.class.getSimpleName(), privateBpSetting.toString());
                    EBPDetectModel model = privateBpSetting.isPrivateMode() ? EBPDetectModel.DETECT_MODEL_PRIVATE : EBPDetectModel.DETECT_MODEL_PUBLIC;
                    bpHigh = privateBpSetting.getHigh();
                    bpLow = privateBpSetting.getLow();
                    sb_private_bp.setOnCheckedChangeListener(null);
                    if (model == EBPDetectModel.DETECT_MODEL_PRIVATE) {
                        privateMode = true;
                        sb_private_bp.setChecked(true);
                    } else {
                        privateMode = false;
                        sb_private_bp.setChecked(false);
                    }
                    sb_private_bp.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            MyApplication app = (MyApplication) getApplication();
                            app.getMyDevices();
                            if (CSSDKManager.getInstance().isConnected()) {
                                if (isChecked) {
                                    privateMode = true;
                                    // Same rule as the placeholder: with no known limits, 120/80
                                    // is written and the BP screen opens with them.
                                    if (bpHigh == 0 && bpLow == 0) {
                                        bpHigh = 120;
                                        bpLow = 80;
                                        PrivateBpSetting bpSetting = new PrivateBpSetting(true, bpHigh, bpLow);
                                        setBpModel(bpSetting);

                                        Intent bpIntent = new Intent();
                                        bpIntent.setClass(DeviceActivity.this, PrivateBpActivity.class);
                                        bpIntent.putExtra("bpHigh", bpHigh);
                                        bpIntent.putExtra("bpLow", bpLow);
                                        startActivity(bpIntent);
                                    } else {
                                        PrivateBpSetting bpSetting = new PrivateBpSetting(true, bpHigh, bpLow);
                                        setBpModel(bpSetting);
                                    }
                                } else {
                                    privateMode = false;
                                    if (bpHigh == 0 && bpLow == 0) {
                                        bpHigh = 120;
                                        bpLow = 80;
                                    }
                                    PrivateBpSetting bpSetting = new PrivateBpSetting(false, bpHigh, bpLow);
                                    setBpModel(bpSetting);
                                }
                            } else {
                                goScan();
                            }
                        }
                    });
                }
            }

            @Override
            public void onError(int code, String msg) {

            }
        });

    }

    /**
     * Writes private BP mode and limits; the success callback is empty.
     */
    private void setBpModel(PrivateBpSetting bpSetting) {
        CSSDKManager.getFunctionManager().setPrivateBp(bpSetting, new JWValueCallback<PrivateBpSetting>() {
            @Override
            public void onSuccess(PrivateBpSetting privateBpSetting) {

            }

            @Override
            public void onError(int code, String msg) {
                showWarningToast(getString(R.string.app_setting_fail));
                // Reload the device's current state so the switch and privateMode match it.
                readPrivateBp();
            }
        });
    }

    /**
     * Shows progress while it writes the switch settings. On success it updates the cached custom
     * setting in place, so the next toggle copies both new values. On error it only hides
     * progress, and the switch stays as toggled.
     */
    private void setCustomSetting(SwitchSetting setting, final boolean jump) {
        Logger.i(DeviceActivity.class.getSimpleName(), "set custom setting" + setting.toString());
        showProgress("");
        CSSDKManager.getSettingsManager().setCustomSetting(setting, new JWCallback() {
            @Override
            public void onSuccess() {
                dismissProgress();
                if (jump) {
                    // With jump true, the toast reports the stopwatch state (hint 4 when on, hint
                    // 5 when off); otherwise a generic success toast shows.
                    if (setting.getSecondsWatch() == EFunctionStatus.SUPPORT_OPEN) {
                        showWarningSuccessToast(getString(R.string.app_timer_quick_hint4));
                    } else {
                        showWarningSuccessToast(getString(R.string.app_timer_quick_hint5));
                    }
                } else {
                    showWarningSuccessToast(getString(R.string.app_setting_success));
                }
                //成功后也更新
                SwitchSetting databaseCustomSetting = DeviceDataManager.getInstance().getCustomSettingData();
                if (databaseCustomSetting != null) {
                    databaseCustomSetting.setSecondsWatch(setting.getSecondsWatch());
                    databaseCustomSetting.setAutoLock(setting.getAutoLock());
                }
            }

            @Override
            public void onError(int code, String msg) {
                dismissProgress();
            }
        });
    }

    /**
     * Stores the default-page config on a successful read and syncs the switch. Errors leave
     * pagerConfig unchanged, so while it is still null the switch opens the settings screen
     * instead of writing.
     */
    private void readDefaultPager() {
        CSSDKManager.getSettingsManager().readDefaultPager(new JWValueCallback<DefaultPagerConfig>() {
            @Override
            public void onError(int errorCode, String errorMsg) {
            }

            @Override
            public void onSuccess(DefaultPagerConfig value) {
                if (value != null) {
                    pagerConfig = value;
                    sb_default_pager.setOnCheckedChangeListener(null);
                    if (value.isOpen()) {
                        sb_default_pager.setChecked(true);
                    } else {
                        sb_default_pager.setChecked(false);
                    }

                    sb_default_pager.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            if (pagerConfig != null) {
                                pagerConfig.setOpen(isChecked);
                                setDefaultPager(pagerConfig);
                            } else {
                                Intent intent = new Intent();
                                intent.setClass(DeviceActivity.this, DefaultPagerSettingActivity.class);
                                if (defaultPager != null) {
                                    intent.putExtra("width", defaultPager.getScreenWidth());
                                    intent.putExtra("height", defaultPager.getScreenHeight());
                                    intent.putExtra("tWidth", defaultPager.getTimeWidth());
                                    intent.putExtra("tHeight", defaultPager.getTimeHeight());
                                }
                                startActivity(intent);
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Centres the time block when the sizes are known. Example: a 240 × 280 screen with a 120 × 60
     * block gives x = (240 − 120) / 2 = 60 and y = (280 − 60) / 2 = 110; integer division drops
     * odd halves. Without defaultPager the config's own x and y are sent.
     */
    private void setDefaultPager(DefaultPagerConfig pagerConfig) {
        if (defaultPager != null) {
            int screenWidth = defaultPager.getScreenWidth();
            int screenHeight = defaultPager.getScreenHeight();
            int tWidth = defaultPager.getTimeWidth();
            int tHeight = defaultPager.getTimeHeight();
            pagerConfig.setX((screenWidth - tWidth) / 2);
            pagerConfig.setY((screenHeight - tHeight) / 2);
        }

        CSSDKManager.getSettingsManager().setDefaultPager(pagerConfig, new JWCallback() {
            @Override
            public void onError(int errorCode, String errorMsg) {
                showWarningToast(getString(R.string.app_setting_fail));
            }

            @Override
            public void onSuccess() {
                showWarningSuccessToast(getString(R.string.app_setting_success));
            }
        });
    }

    /**
     * Stores style and count only for READ_SUCCESS. count stays 0 until then, which the custom UI
     * row treats as not ready.
     */
    private void readHomeStyle() {
        CSSDKManager.getFunctionManager().readHomeStyle(new JWValueCallback<HomeStyle>() {
            @Override
            public void onError(int errorCode, String errorMsg) {
            }

            @Override
            public void onSuccess(HomeStyle homeStyle) {
                Logger.i("DeviceActivity", "homeStyle = " + homeStyle);
                if (homeStyle != null && homeStyle.getOptStatus() == EScreenStyle.READ_SUCCESS) {
                    style = homeStyle.getStyle();
                    count = homeStyle.getCount();
                }
            }
        });
    }

    /**
     * On success the fields and local config take the written values; on failure they keep the
     * previous ones and the failure toast shows.
     */
    private void setLongSit(LongSeat longSeat) {
        CSSDKManager.getFunctionManager().setLongSeat(longSeat, new JWCallback() {
            @Override
            public void onError(int errorCode, String errorMsg) {
                showWarningToast(getString(R.string.app_setting_fail));
            }

            @Override
            public void onSuccess() {
                longSitFlag = longSeat.isOpen();
                startHour = longSeat.getStartHour();
                startMin = longSeat.getStartMinute();
                endHour = longSeat.getEndHour();
                endMin = longSeat.getEndMinute();
                threshold = longSeat.getThreshold();
                supportMinute = longSeat.isSupportMinute();
                CommonConfigSPUtils.saveLongSitInfo(new Gson().toJson(longSeat));
                showWarningSuccessToast(getString(R.string.app_setting_success));
            }
        });
    }

    /**
     * DeepFit builds get a dialog with a larger title and empty content; other builds also show
     * the description. Confirming runs removeBind.
     */
    private void showDisconnectDialog() {
        if (disconnectDialog == null) {
            disconnectDialog = new ConfirmDialog(this);
            disconnectDialog.setTitle(getString(R.string.app_disconnect_title));
            if (!isDeepFit) {
                disconnectDialog.setContent(getString(R.string.app_disconnect_des));
            } else {
                disconnectDialog.setTitleTextSize(20);
                disconnectDialog.setContent("");
            }
            disconnectDialog.setNegativeOpt(getString(R.string.app_no), new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismissDisconnectDialog();
                }
            });
            disconnectDialog.setActiveOpt(getString(R.string.app_yes), new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismissDisconnectDialog();
                    removeBind();
                }
            });
        }
        disconnectDialog.show();
    }

    private void dismissDisconnectDialog() {
        if (disconnectDialog != null && disconnectDialog.isShowing()) {
            disconnectDialog.dismiss();
        }
    }

    /**
     * After confirmation, progress shows and a worker thread clears today's local data for the
     * device, deletes today's server data when a user is logged in, clears the cached device data
     * and sends the reset. 500 ms later message 10086 finishes the page. The reset and server
     * callbacks are empty, so the page closes on the timer.
     */
    private void showResetDeviceDialog() {
        if (resetDeviceDialog == null) {
            resetDeviceDialog = new ConfirmDialog(this);
            resetDeviceDialog.setTitle(getString(R.string.app_hint));
            resetDeviceDialog.setContent(getString(R.string.app_reset_device_tips));
            resetDeviceDialog.setNegativeOpt(getString(R.string.app_no), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissResetDeviceDialog();
                }
            });
            resetDeviceDialog.setActiveOpt(getString(R.string.app_yes), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissResetDeviceDialog();
                    showProgress("");
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            Calendar cal = Calendar.getInstance();
                            cal.setTime(new Date());
                            int year = cal.get(Calendar.YEAR);
                            // Calendar months start at 0, hence the + 1.
                            int month = cal.get(Calendar.MONTH) + 1;
                            int day = cal.get(Calendar.DAY_OF_MONTH);
                            Devices mDevices = ((MyApplication) getApplication()).getMyDevices();
                            if (mDevices != null) {
                                DataUtils.getInstance(MyApplication.getInstance()).deleteDataByDate(mDevices.getMac(), year, month, day);
                            }

                            // Server data is deleted only for a logged-in user; visitors skip this
                            // call.
                            if (MyApplication.getInstance().getUirb() != null) {
                                FitupHttpUtil.getInstance(MyApplication.getInstance()).deleteDayData(year, month, day, new HttpCallBack() {
                                    @Override
                                    public void onNetWorkError() {
                                    }

                                    @Override
                                    public void onStart() {
                                    }

                                    @Override
                                    public void onFail(String des) {
                                    }

                                    @Override
                                    public void onSuccess(String response) {
                                    }
                                });
                            }
                            DeviceDataManager.getInstance().clearDeviceData();
                            CSSDKManager.getInstance().resetDevice(new JWCallback() {
                                @Override
                                public void onError(int errorCode, String errorMsg) {
                                }

                                @Override
                                public void onSuccess() {
                                }
                            });

                            // The handler belongs to the main looper, so a message sent from this
                            // worker thread still runs onResetDevice on the main thread.
                            handler.sendEmptyMessageDelayed(10086, 500);
                        }
                    }).start();
                }
            });
        }
        resetDeviceDialog.show();
    }

    private void dismissResetDeviceDialog() {
        if (resetDeviceDialog != null) {
            resetDeviceDialog.dismiss();
        }
    }

    /**
     * After confirmation, today's local records are deleted, the device is asked to clear its
     * data, and the page closes without waiting for the device's answer.
     */
    private void showClearDialog() {
        if (clearDialog == null) {
            clearDialog = new ConfirmDialog(this);
            clearDialog.setTitle(getString(R.string.app_hint));
            clearDialog.setContent(getString(R.string.app_clean_des));
            clearDialog.setNegativeOpt(getString(R.string.app_no), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissClearDialog();
                }
            });
            clearDialog.setActiveOpt(getString(R.string.app_yes), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissClearDialog();
                    long todayTime = DateUtil.getDate(DateUtil.getTodayDate());
                    // The range covers one day from today's start: 24 × 60 × 60 × 1000 =
                    // 86,400,000 ms.
                    deleteData(todayTime, todayTime + 24 * 60 * 60 * 1000);
                    clearDevice();
                    finish();
                }
            });
        }
        clearDialog.show();
    }

    private void dismissClearDialog() {
        if (clearDialog != null) {
            clearDialog.dismiss();
        }
    }

    /**
     * Deletes step, sleep, heart-rate, blood-pressure, SpO2 and HRV records between begin and end.
     */
    private void deleteData(long begin, long end) {
        //删除时间段内的数据
        CSDaoManager.getInstance().getStepDao().deleteBetweenDate(begin, end);
        CSDaoManager.getInstance().getSleepDao().deleteBetweenDate(begin, end);
        CSDaoManager.getInstance().getHeartRateDao().deleteBetweenDate(begin, end);
        CSDaoManager.getInstance().getBloodPressureDao().deleteBetweenDate(begin, end);
        CSDaoManager.getInstance().getSpO2Dao().deleteBetweenDate(begin, end);
        CSDaoManager.getInstance().getHrvDao().deleteBetweenDate(begin, end);
    }

    /**
     * Both callbacks are empty, so the outcome is not reported.
     */
    private void clearDevice() {
        CSSDKManager.getSettingsManager().clearDeviceData(new JWCallback() {
            @Override
            public void onError(int errorCode, String errorMsg) {

            }

            @Override
            public void onSuccess() {

            }
        });
    }

    /**
     * Chooses the upgrade source by device family. Nothing happens when the MAC is empty, and an
     * empty name goes straight to the firmware server check. QC devices compare against a locally
     * held config, and MY devices ask their own SDK. UK devices listed by number go through local
     * configs and then the upgrade server; all others use the firmware server.
     */
    private void checkUpgrade(String mac) {
        if (this.mac != null && !this.mac.isEmpty()) {


            if (this.name != null && !this.name.isEmpty()) {
                CSDeviceInfo curDeviceInfo = CSSDKManager.getInstance().getCurDeviceInfo();
                if (CSSDKManager.getInstance().isQCDevice()) {
                    CheckUpgradeResultBean checkUpgradeResultBean = DeviceDataManager.getInstance().checkHasOtaConfig("HONOR", 0);
                    // The QC path reads the version name from curDeviceInfo and compares it with
                    // the stored config.
                    checkQCOtaConfig(this.mac,curDeviceInfo.deviceVersionName,checkUpgradeResultBean);
                }else if (CSSDKManager.getInstance().isMYDevice()){
                    checkMYOtaConfig();
                }else {
                    // Example: a UK device whose number is not in the UK list goes to the firmware
                    // server check, like any non-UK device.
                    if (!CSSDKManager.getInstance().isUKDevice() || !DeviceDataManager.getInstance().getUkNums().contains(number)) {
                        checkVepUpgrade(number, version, testVersion);
                    } else {
                        CheckUpgrade checkUpgrade = new CheckUpgrade();
                        checkUpgrade.setVendorType("uk");
                        checkUpgrade.setDeviceNumber(number);
                        checkUpgrade.setVersionCode(versionCode);
                        checkUkUpgrade(mac, checkUpgrade);
                    }
                }


            } else {
                checkVepUpgrade(number, version, testVersion);
            }

        }
    }

    /**
     * Tries three sources in order and stops at the first that returns true: a config for this
     * device, then a general config for the name and number, then the upgrade server.
     * checkOtaConfig returns true for any config it receives, so a local config ends the search
     * even when it offers no newer version.
     */
    private void checkUkUpgrade(final String mac, CheckUpgrade checkUpgrade) {
        final String vendor = checkUpgrade.getVendorType();
        final int deviceNum = checkUpgrade.getDeviceNumber();
        final int versionCode = checkUpgrade.getVersionCode();
        CSDeviceInfo curDeviceInfo = CSSDKManager.getInstance().getCurDeviceInfo();
        if (curDeviceInfo == null){
            return;
        }
        String deviceName = curDeviceInfo.getRealDeviceName();
        Logger.i("DeviceActivity","check upgrade deviceName = " + deviceName);
        CheckUpgradeResultBean checkUpgradeResultBeanFroFIt = DeviceDataManager.getInstance().checkHasSpecialOtaConfig(deviceName, deviceNum, mac);
        boolean result = checkOtaConfig(mac, vendor, deviceNum, versionCode, checkUpgradeResultBeanFroFIt);
        if (result) return;

        CheckUpgradeResultBean checkUpgradeResultBean = DeviceDataManager.getInstance().checkHasOtaConfig(deviceName, deviceNum);
        boolean result2 = checkOtaConfig(mac, vendor, deviceNum, versionCode, checkUpgradeResultBean);
        if (result2) return;
        FitupHttpUtil.getInstance((MyApplication) getApplication()).checkUpgrade(checkUpgrade, new HttpCallBack() {
            @Override
            public void onNetWorkError() {
                Logger.i("DeviceActivity", "check upgrade network error");
            }

            @Override
            public void onStart() {
                Logger.i("DeviceActivity", "check upgrade onStart");
            }

            @Override
            public void onFail(String des) {
                Logger.i("DeviceActivity", "check upgrade onFail");
            }

            @Override
            public void onSuccess(String response) {
                Logger.i("DeviceActivity", "response = " + response);
                // A reply Gson cannot map to a bean returns early; only result code 0 is examined.
                CheckUpgradeResultBean checkUpgradeResultBean = new Gson().fromJson(response, CheckUpgradeResultBean.class);
                if (checkUpgradeResultBean == null) return;
                if (checkUpgradeResultBean.getResult_code() == 0) {
                    String vendorR = checkUpgradeResultBean.getVendorType();
                    int deviceNumR = checkUpgradeResultBean.getDeviceNumber();
                    int versionCodeR = checkUpgradeResultBean.getVersionCode();
                    String versionNameR = checkUpgradeResultBean.getVersionName();
                    boolean assignDevice = checkUpgradeResultBean.isAssignDevice();
                    String[] deviceMacs = checkUpgradeResultBean.getDeviceMacs();
                    String upgradeDes = checkUpgradeResultBean.getUpgradeDes();
                    String fileUrl = checkUpgradeResultBean.getFileUrl();

                    // An upgrade is offered only when vendor and device number match, the server's
                    // version code is higher and a file URL exists. Releases assigned to devices
                    // also need this MAC in their list, compared without case. Example: local code
                    // 105 against server 106 passes; 106 against 106 does not.
                    if (vendor.equals(vendorR)) {
                        if (deviceNum == deviceNumR) {
                            if (versionCode < versionCodeR) {
                                if (fileUrl != null) {
                                    if (assignDevice) {
                                        if (deviceMacs != null) {
                                            boolean flag = false;
                                            for (String deviceMac : deviceMacs) {
                                                if (mac.equalsIgnoreCase(deviceMac)) {
                                                    flag = true;
                                                    break;
                                                }
                                            }
                                            if (flag) {

                                                if (fileUrl != null && !fileUrl.isEmpty()) {
                                                    if (fileUrl != null && !fileUrl.isEmpty()) {
                                                        showUpgradeDialog();
                                                    }
                                                }
                                            }
                                        }
                                    } else {
                                        if (fileUrl != null && !fileUrl.isEmpty()) {
                                            showUpgradeDialog();
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Returns false only when there is no config; otherwise it returns true whether or not an
     * upgrade is shown. QCCommonUtils.checkVersion decides whether the config counts as newer.
     * Assigned releases need this MAC in their list. Each offer notifies the wear SDK of the new
     * version before the dialog shows.
     */
    private boolean checkQCOtaConfig(String mac,String version,CheckUpgradeResultBean checkUpgradeResultBean){
        if (checkUpgradeResultBean == null){
            return false;
        }else {
            String versionNameR = checkUpgradeResultBean.getVersionName();
            String[] deviceMacs = checkUpgradeResultBean.getDeviceMacs();
            boolean assignDevice = checkUpgradeResultBean.isAssignDevice();
            String fileUrl = checkUpgradeResultBean.getFileUrl();
            boolean result = QCCommonUtils.checkVersion(version, versionNameR);
            if (result){
                if (assignDevice){
                    boolean flag = false;
                    for (String deviceMac : deviceMacs) {
                        if (mac.equalsIgnoreCase(deviceMac)) {
                            flag = true;
                            break;
                        }
                    }
                    if (flag) {

                        if (fileUrl != null && !fileUrl.isEmpty()) {
                            notifyNewVersion(checkUpgradeResultBean);
                            showUpgradeDialog();
                        }
                    }
                }else {
                    if (fileUrl != null && !fileUrl.isEmpty()) {
                        notifyNewVersion(checkUpgradeResultBean);
                        showUpgradeDialog();
                    }
                }

            }
            return true;

        }
    }

    /**
     * Acts only while connected and while a BLE connection exists. It reads the firmware version,
     * asks the SDK whether a newer one exists, and shows the dialog when one does; the
     * latest-version answer only logs.
     */
    private void checkMYOtaConfig(){
        if (CSSDKManager.getInstance().isConnected()&&MYBaseManager.getInstance().getBleConnection() != null) {
            MYBaseManager.getInstance().getBleConnection().queryFrimwareVersion(new CRPDeviceFirmwareVersionCallback() {
                @Override
                public void onDeviceFirmwareVersion(String firmwareVersion) {
                    Logger.i("AAAA","onDeviceFirmwareVersion, firmwareVersion = " + firmwareVersion);
                    MYBaseManager.getInstance().getBleConnection().checkFirmwareVersion(new CRPDeviceNewFirmwareVersionCallback() {
                        @Override
                        public void onNewFirmwareVersion(CRPFirmwareVersionInfo crpFirmwareVersionInfo) {
                            // The dialog is posted with runOnUiThread because it is shown from the
                            // SDK callback.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    showUpgradeDialog();
                                }
                            });
                        }

                        @Override
                        public void onLatestVersion() {
                            Logger.i("AAAA","onLatestVersion");
                        }
                    },firmwareVersion,0);
                }
            });
        }
    }

    /**
     * Runs on the IO executor. It builds a VersionConfig from the file size cast to int, the
     * version name, the current time in seconds and 1, and hands it to the OTA component.
     */
    private void notifyNewVersion(CheckUpgradeResultBean checkUpgradeResultBean){
        JWArchTaskExecutor.getIOThreadExecutor().execute(()->{
            VersionConfig versionConfig = new VersionConfig((int) checkUpgradeResultBean.getFileSize(),
                    checkUpgradeResultBean.getVersionName(), (int)(System.currentTimeMillis() / 1000), 1);
            WearExternalManager.getOtaComponent().notifyNewVersion(versionConfig);
        });
    }

    /**
     * Returns true whenever otaConfig exists and false only for null. The dialog appears only if
     * vendor and number match, the local code is lower, the URL is non-empty and, for assigned
     * releases, the MAC is listed. Example: local code 10 against 12 with an unlisted MAC returns
     * true without a dialog.
     */
    private boolean checkOtaConfig(String macAddress, String vendor, int deviceNum, int versionCode, CheckUpgradeResultBean otaConfig) {
        if (otaConfig != null) {
            String cmpVendor = otaConfig.getVendorType();
            int cmpNumber = otaConfig.getDeviceNumber();
            int cmpVersionCode = otaConfig.getVersionCode();
            boolean isAssignDevice = otaConfig.isAssignDevice();
            String[] deviceMacs = otaConfig.getDeviceMacs();
            String downloadUrl = otaConfig.getFileUrl();
            if (vendor.equals(cmpVendor) && deviceNum == cmpNumber && versionCode < cmpVersionCode && downloadUrl != null) {
                if (isAssignDevice) {
                    if (deviceMacs != null) {
                        for (String mac : deviceMacs) {
                            if (macAddress.equalsIgnoreCase(mac)) {
                                if (downloadUrl != null && !downloadUrl.isEmpty() && downloadUrl != null && !downloadUrl.isEmpty()) {
                                    showUpgradeDialog();
                                }
                                return true;
                            }
                        }
                        return true;
                    }
                } else {
                    if (downloadUrl != null && !downloadUrl.isEmpty()) {
                        showUpgradeDialog();
                    }
                }
            }
            return true;
        }
        return false;
    }

    /**
     * Posts an upgrade request and shows the dialog when the server answers with result code 0,
     * needUpgrade true and a non-empty URL. Failures and network errors only log.
     */
    private void checkUkUpgrade2(CheckUpgradeRequest checkUpgradeRequest) {
        FitupHttpUtil.getInstance((MyApplication) getApplication()).checkUpgrade(checkUpgradeRequest, new HttpCallBack() {
            @Override
            public void onNetWorkError() {
                Logger.i("DeviceActivity", "check upgrade network error");
            }

            @Override
            public void onStart() {
                Logger.i("DeviceActivity", "check upgrade onStart");
            }

            @Override
            public void onSuccess(String s) {
                CheckUpgradeResult checkUpgradeResult = new Gson().fromJson(s, CheckUpgradeResult.class);
                if (checkUpgradeResult != null) {
                    int resultCode = checkUpgradeResult.getResult_code();
                    if (resultCode == 0) {
                        //success
                        boolean needUpgrade = checkUpgradeResult.isNeedUpgrade();
                        String downloadUrl = checkUpgradeResult.getUrl();
                        if (downloadUrl != null && !downloadUrl.isEmpty() && needUpgrade) {
                            showUpgradeDialog();
                        }
                    }
                }
            }

            @Override
            public void onFail(String s) {
                Logger.i("DeviceActivity", "check upgrade onFail");
            }
        });
    }

    /**
     * Asks the firmware server with platform "android", the device number as text and testVersion.
     * The reply's version3 new version is compared with the local version through isNewVersion.
     */
    private void checkVepUpgrade(int number, final String version, String testVersion) {
        FitupHttpUtil.getInstance((MyApplication) getApplication()).vpCheckFirmwareUpgrade("android", number + "", testVersion, new HttpCallBack() {
            @Override
            public void onNetWorkError() {
                Logger.i("DeviceActivity", "check upgrade network error");
            }

            @Override
            public void onStart() {
                Logger.i("DeviceActivity", "check upgrade onStart");
            }

            @Override
            public void onSuccess(String s) {
                Logger.i("DeviceActivity", "check upgrade onSuccess "+s);
                if (s != null) {
                    CheckFirmUpgradeBean checkFirmUpgradeBean = new Gson().fromJson(s, CheckFirmUpgradeBean.class);
                    if (checkFirmUpgradeBean != null) {
                        FirmwareUpgrade firmwareUpgrade = checkFirmUpgradeBean.getVersion3();
                        if (firmwareUpgrade!=null) {
                            String vepVersion = firmwareUpgrade.getNewVersion();
                            if (vepVersion != null) {
                                boolean isNewVersion = isNewVersion(version, vepVersion);
                                if (isNewVersion) {
                                    showUpgradeDialog();
                                }
                            }
                        }
                    }
                }
            }

            @Override
            public void onFail(String s) {
                Logger.i("DeviceActivity", "check upgrade onFail");
            }
        });
    }

    /**
     * Compares two dotted versions after collapsing each to one integer. Example: "1.2.3" against
     * "1.2.4" becomes 123 against 124, so the network version counts as newer.
     */
    private boolean isNewVersion(String localVersion, String netVersion) {
        int localV = tranStr2Int(localVersion);
        int netV = tranStr2Int(netVersion);
        return netV > localV;
    }

    /**
     * Removes the dots and parses the digits through Float, so "2.5.1" gives 251. Text that does
     * not parse gives 0 after the stack trace is printed, and a null string throws on split.
     */
    private int tranStr2Int(String str) {
        Logger.i("DeviceActivity", "str=" + str);
        int result = 0;
        String[] array = str.split("\\.");
        StringBuilder sb = new StringBuilder();
        for (String s : array) {
            sb.append(s);
        }
        try {
            result = (int) Float.valueOf(sb.toString()).floatValue();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Built once and reused. Nothing shows when the page is finishing or destroyed, which matters
     * because upgrade checks answer asynchronously. Confirming opens the upgrade screen only while
     * connected, with the same extras and OAD-mode rule as the firmware row.
     */
    private void showUpgradeDialog() {
        if (!this.isFinishing() && !this.isDestroyed()) {
            if (upgradeDialog == null) {
                upgradeDialog = new ConfirmDialog(DeviceActivity.this);
                upgradeDialog.setTitle(getString(R.string.app_firmware_upgrade_title));
                upgradeDialog.setContent(getString(R.string.app_firmware_upgrade_content));
                upgradeDialog.setActiveOpt(getString(R.string.app_yes), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dismissUpgradeDialog();
                        ((MyApplication) getApplication()).getMyDevices();
                        if (CSSDKManager.getInstance().isConnected()) {
                            Intent intent = new Intent();
                            intent.setClass(DeviceActivity.this, UpgradeActivity.class);
                            intent.putExtra("mac", mac);
                            intent.putExtra("name", name);
                            intent.putExtra("number", number);
                            intent.putExtra("versionCode", versionCode);
                            intent.putExtra("version", version);
                            intent.putExtra("testVersion", testVersion);
                            Devices devices1 = ((MyApplication) getApplication()).getMyDevices();
                            if (devices1 != null) {
                                String name = devices1.getName();
                                if (name.equalsIgnoreCase("dfulang") || name.startsWith("DFU") || name.startsWith("dfu") || name.startsWith("Dfu")) {
                                    intent.putExtra("isOadMode", true);
                                    Logger.i("DeviceActivity", "isOadMode=true");
                                } else {
                                    intent.putExtra("isOadMode", false);
                                    Logger.i("DeviceActivity", "isOadMode=false");
                                }
                            }
                            startActivityForResult(intent, REQUEST_CODE_UPGRADE);
                        }
                    }
                });
                upgradeDialog.setNegativeOpt(getString(R.string.app_no), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dismissUpgradeDialog();
                    }
                });
            }
            upgradeDialog.show();
        }
    }

    private void dismissUpgradeDialog() {
        if (upgradeDialog != null) {
            if (upgradeDialog.isShowing()) {
                upgradeDialog.dismiss();
            }
        }
    }

    /**
     * Shows the not-connected toast and closes this page; it starts no scan itself.
     */
    private void goScan() {
        showWarningToast(getString(R.string.app_device_unconnect));
        this.finish();
    }

    /**
     * Fetches the downloadable UI list from the server and stores it in DeviceDataManager. Network
     * errors and failures only log.
     */
    private void checkDownLoadUI() {
        FitupHttpUtil.getInstance((MyApplication) getApplication()).queryDownloadUi(new HttpCallBack() {
            @Override
            public void onNetWorkError() {
                Logger.i("DeviceActivity", "onNetWorkError");
            }

            @Override
            public void onStart() {
                Logger.i("DeviceActivity", "on checkDownLoadUI Start");
            }

            @Override
            public void onSuccess(String s) {
                Logger.i("DeviceActivity", "onSuccess");
                if (s != null) {
                    DownloadUiResultBean downloadUiResultBean = new Gson().fromJson(s, DownloadUiResultBean.class);
                    if (downloadUiResultBean != null) {
                        Logger.i("DeviceActivity", downloadUiResultBean.toString());
                        DeviceDataManager.getInstance().setDownloadUiResult(downloadUiResultBean);
                    }
                }
            }

            @Override
            public void onFail(String s) {
                Logger.i("DeviceActivity", "onFail");
            }
        });
    }

    /**
     * Chooses between sending and switching off the stored female-health setting, based on the
     * band notify flag. Either path needs a connected, confirmed device and a stored setting.
     */
    private void SyncFemale() {
        boolean isNotify = SpUtil.getBandFemaleNotify(DeviceActivity.this);
        if (isNotify) {
            Devices devices = ((MyApplication) getApplication()).getMyDevices();
            if (devices != null && devices.isConnect() && DeviceDataManager.getInstance().isConfirmed()) {
                if (femaleDao == null) {
                    femaleDao = new FemaleSettingDao(this);
                }
                FemaleSetting femaleSetting = femaleDao.query();
                if (femaleSetting != null) {
                    syncFemale(femaleSetting);
                }
            }
        } else {
            Devices devices = ((MyApplication) getApplication()).getMyDevices();
            if (devices != null && devices.isConnect() && DeviceDataManager.getInstance().isConfirmed()) {
                if (femaleDao == null) {
                    femaleDao = new FemaleSettingDao(this);
                }
                FemaleSetting femaleSetting = femaleDao.query();
                if (femaleSetting != null) {
                    closeFemale(femaleSetting);
                }
            }
        }
    }

    /**
     * Converts the stored setting into two forms: a JWFemaleHealthInfo for UK-served devices and a
     * WomenSetting for the other SDK. It sends whichever the saved connection service selects.
     * Types 1, 2 and 4 carry the cycle start, cycle length and period length. Type 3 carries the
     * last period and the due date, without lengths. Type 4 adds gender and birth date. Any other
     * type leaves womenSetting null and only enable set.
     */
    private void syncFemale(FemaleSetting femaleSetting) {
        JWFemaleHealthInfo femaleHealthInfo = new JWFemaleHealthInfo();
        WomenSetting womenSetting = null;
        femaleHealthInfo.enable = true;
        if (femaleSetting.getType() == 1) {
            // Dates are year-month-day separated by dashes. A leading zero is dropped before
            // parsing, so month "07" becomes 7 while "12" stays 12. Fewer than three parts, or
            // non-digit text, throws.
            String firstDay = femaleSetting.getLastDay();
            String[] date = firstDay.split("-");
            int year = Integer.parseInt(date[0]);
            String monthStr = date[1];
            String dayStr = date[2];
            String firstMonth = monthStr.startsWith("0") ? monthStr.substring(1, 2) : monthStr;
            String firstD = dayStr.startsWith("0") ? dayStr.substring(1, 2) : dayStr;
            int month = Integer.parseInt(firstMonth);
            int day = Integer.parseInt(firstD);
            TimeData startTimeData = new TimeData(year, month, day);
            womenSetting = new WomenSetting(EWomenStatus.MENES, femaleSetting.getLengh(), femaleSetting.getInterval(), startTimeData);
            femaleHealthInfo.mode = 1;
            femaleHealthInfo.year = year;
            femaleHealthInfo.month = month;
            femaleHealthInfo.day = day;
            femaleHealthInfo.periodTime = femaleSetting.getInterval();
            femaleHealthInfo.menstrualPeriodTime = femaleSetting.getLengh();
        } else if (femaleSetting.getType() == 2) {
            String lastDay = femaleSetting.getLastDay();
            String[] date = lastDay.split("-");
            int year = Integer.parseInt(date[0]);
            String monthStr = date[1];
            String dayStr = date[2];
            String firstMonth = monthStr.startsWith("0") ? monthStr.substring(1, 2) : monthStr;
            String firstD = dayStr.startsWith("0") ? dayStr.substring(1, 2) : dayStr;
            int month = Integer.parseInt(firstMonth);
            int day = Integer.parseInt(firstD);
            TimeData startTimeData = new TimeData(year, month, day);
            womenSetting = new WomenSetting(EWomenStatus.MENES, femaleSetting.getLengh(), femaleSetting.getInterval(), startTimeData);
            femaleHealthInfo.mode = 2;
            femaleHealthInfo.year = year;
            femaleHealthInfo.month = month;
            femaleHealthInfo.day = day;
            femaleHealthInfo.periodTime = femaleSetting.getInterval();
            femaleHealthInfo.menstrualPeriodTime = femaleSetting.getLengh();
        } else if (femaleSetting.getType() == 3) {
            String preDay = femaleSetting.getLastDay();
            String[] preDate = preDay.split("-");
            int preYear = Integer.parseInt(preDate[0]);
            String preMonthStr = preDate[1];
            String preDayStr = preDate[2];
            String firstPreMonth = preMonthStr.startsWith("0") ? preMonthStr.substring(1, 2) : preMonthStr;
            String firstPreDay = preDayStr.startsWith("0") ? preDayStr.substring(1, 2) : preDayStr;
            int preMonth = Integer.parseInt(firstPreMonth);
            int preDayInt = Integer.parseInt(firstPreDay);
            TimeData preTimeData = new TimeData(preYear, preMonth, preDayInt);
            String duaDay = femaleSetting.getDueDate();
            String[] dueDate = duaDay.split("-");
            int dueYear = Integer.parseInt(dueDate[0]);
            String dueMonthStr = dueDate[1];
            String dueDayStr = dueDate[2];
            String firstDueMonth = dueMonthStr.startsWith("0") ? dueMonthStr.substring(1, 2) : dueMonthStr;
            String firstDueDay = dueDayStr.startsWith("0") ? dueDayStr.substring(1, 2) : dueDayStr;
            int dueMonth = Integer.parseInt(firstDueMonth);
            int dueDayInt = Integer.parseInt(firstDueDay);
            TimeData dueTimeData = new TimeData(dueYear, dueMonth, dueDayInt);
            womenSetting = new WomenSetting(EWomenStatus.PREING, preTimeData, dueTimeData);
            femaleHealthInfo.mode = 3;
            femaleHealthInfo.year = preYear;
            femaleHealthInfo.month = preMonth;
            femaleHealthInfo.day = preDayInt;
        } else if (femaleSetting.getType() == 4) {
            String lastDay = femaleSetting.getLastDay();
            String[] date = lastDay.split("-");
            int year = Integer.parseInt(date[0]);
            String monthStr = date[1];
            String dayStr = date[2];
            String firstMonth = monthStr.startsWith("0") ? monthStr.substring(1, 2) : monthStr;
            String firstD = dayStr.startsWith("0") ? dayStr.substring(1, 2) : dayStr;
            int month = Integer.parseInt(firstMonth);
            int day = Integer.parseInt(firstD);
            TimeData startTimeData = new TimeData(year, month, day);
            String gender = femaleSetting.getGender();
            ESex esex;
            // Only the exact string "Male" gives MAN; null and every other value give WOMEN.
            if (gender == null) {
                esex = ESex.WOMEN;
            } else if (gender.equals("Male")) {
                esex = ESex.MAN;
            } else {
                esex = ESex.WOMEN;
            }
            String birthDay = femaleSetting.getBirthDay();
            String[] birDate = birthDay.split("-");
            int preYear = Integer.parseInt(birDate[0]);
            String preMonthStr = birDate[1];
            String preDayStr = birDate[2];
            String firstPreMonth = preMonthStr.startsWith("0") ? preMonthStr.substring(1, 2) : preMonthStr;
            String firstPreDay = preDayStr.startsWith("0") ? preDayStr.substring(1, 2) : preDayStr;
            int preMonth = Integer.parseInt(firstPreMonth);
            int preDayInt = Integer.parseInt(firstPreDay);
            TimeData preTimeData = new TimeData(preYear, preMonth, preDayInt);
            womenSetting = new WomenSetting(EWomenStatus.MAMAMI, femaleSetting.getLengh(), femaleSetting.getInterval(), startTimeData, esex, preTimeData);
            femaleHealthInfo.mode = 4;
            femaleHealthInfo.year = year;
            femaleHealthInfo.month = month;
            femaleHealthInfo.day = day;
            femaleHealthInfo.periodTime = femaleSetting.getInterval();
            femaleHealthInfo.menstrualPeriodTime = femaleSetting.getLengh();
        }
        Devices devices = ((MyApplication) getApplication()).getMyDevices();
        // The UK path runs the band call on the disk IO executor. Any other service value goes
        // through VPOperateManager with the no-op write response.
        String connectServiceMode = SpUtil.getConnectService(this, devices.getName(), devices.getMac());
        if (TextUtils.equals(connectServiceMode, "service is UK")) {
            JWArchTaskExecutor.getInstance().executeOnDiskIO(new Runnable() {
                @Override
                public void run() {
                    WristbandManager.getInstance(DeviceActivity.this).setFemaleHealth(femaleHealthInfo, new JWCallback() {
                        @Override
                        public void onSuccess() {
                            Logger.i("WWWW", "set uk female health success");
                        }

                        @Override
                        public void onError(int code, String desc) {
                            Logger.i("WWW", "set uk female health error, desc = " + desc);
                        }
                    });
                }
            });
        } else {
            VPOperateManager.getMangerInstance(DeviceActivity.this).settingWomenState(response,
                    new IWomenDataListener() {
                        @Override
                        public void onWomenDataChange(WomenData womenData) {
                        }
                    }, womenSetting);
        }
    }

    /**
     * Sends the stored setting with the feature switched off: status NONE for the other SDK, or
     * enable false with the same date for UK-served devices. Types other than 1, 2 and 3 map to
     * mode 4 there.
     */
    private void closeFemale(FemaleSetting femaleSetting) {
        WomenSetting womenSetting = null;
        String lastDay = femaleSetting.getLastDay();
        String[] date = lastDay.split("-");
        int year = Integer.parseInt(date[0]);
        String monthStr = date[1];
        String dayStr = date[2];
        String firstMonth = monthStr.startsWith("0") ? monthStr.substring(1, 2) : monthStr;
        String firstD = dayStr.startsWith("0") ? dayStr.substring(1, 2) : dayStr;
        int month = Integer.parseInt(firstMonth);
        int day = Integer.parseInt(firstD);
        TimeData startTimeData = new TimeData(year, month, day);
        womenSetting = new WomenSetting(EWomenStatus.NONE, femaleSetting.getLengh(), femaleSetting.getInterval(), startTimeData);
        Devices devices = ((MyApplication) getApplication()).getMyDevices();
        String connectServiceMode = SpUtil.getConnectService(this, devices.getName(), devices.getMac());
        if (TextUtils.equals(connectServiceMode, "service is UK")) {
            JWFemaleHealthInfo femaleHealthInfo = new JWFemaleHealthInfo();
            femaleHealthInfo.enable = false;
            femaleHealthInfo.year = year;
            femaleHealthInfo.month = month;
            femaleHealthInfo.day = day;
            if (femaleSetting.getType() == 1) {
                femaleHealthInfo.mode = 1;
            } else if (femaleSetting.getType() == 2) {
                femaleHealthInfo.mode = 2;
            } else if (femaleSetting.getType() == 3) {
                femaleHealthInfo.mode = 3;
            } else {
                femaleHealthInfo.mode = 4;
            }
            JWArchTaskExecutor.getInstance().executeOnDiskIO(new Runnable() {
                @Override
                public void run() {
                    WristbandManager.getInstance(DeviceActivity.this).setFemaleHealth(femaleHealthInfo, new JWCallback() {
                        @Override
                        public void onSuccess() {
                            Logger.i("WWWW", "set uk female health success");
                        }

                        @Override
                        public void onError(int code, String desc) {
                            Logger.i("WWW", "set uk female health error, desc = " + desc);
                        }
                    });
                }
            });
        } else {
            VPOperateManager.getMangerInstance(DeviceActivity.this).settingWomenState(response,
                    new IWomenDataListener() {
                        @Override
                        public void onWomenDataChange(WomenData womenData) {
                        }
                    }, womenSetting);
        }
    }

    /**
     * Announces the reset on EventBus, then closes the page unless it is already finishing.
     */
    private void onResetDevice() {
        EventBus.getDefault().post(new MessageEvent("event_reset_device"));
        if (!this.isFinishing()) {
            dismissProgress();
            this.finish();
        }
    }
}

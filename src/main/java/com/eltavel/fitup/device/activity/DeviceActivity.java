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

/**
 * 设备界面
 */
public class DeviceActivity extends BaseActivity {

    // 设备固件版本信息
    private String name = "";
    private String mac = "";
    private int number;
    private int versionCode;
    private String version;
    private String testVersion;

    private Devices devices;

    private FemaleSettingDao femaleDao;

    /**
     * Each request code must be distinct so results can be told apart. REQUEST_CODE_UPGRADE is the
     * one used when opening the upgrade screen.
     */
    private static final int REQUEST_CODE_DISTURB_SETTING = 78;
    private static final int REQUEST_CODE_LONG_SIT_SETTING = 77;
    private static final int REQUEST_CODE_NIGHT_TURN = 80;
    private static final int REQUEST_CODE_UPGRADE = 99;
    private Disturb curDisturb;

    private NightTurn nightTurn;
    private Handler handler;

    private List<ApplicationLayerSyncSwitchItemPacket> syncSwitchItemPackets;

    private boolean adjust;
    private int bpHigh;
    private int bpLow;
    private boolean counting;
    private boolean isDeepFit;
    private boolean privateMode;
    private boolean timerFlag;
    private View.OnClickListener listener;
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
     * Time in milliseconds, compared against the current time at the night turn switch. Starting
     * at 0 means the first toggle is never suppressed.
     */
    private long updateTimeInSecondPage = 0L;
    private boolean longSitFlag = false;
    /**
     * The default long sit window runs from 8:00 to 18:00, with a threshold of 30.
     */
    private int startHour = 8;
    private int startMin = 0;
    private int endHour = 18;
    private int endMin = 0;
    private int threshold = 30;
    private boolean supportMinute = false;
    private boolean supportAllTime = false;
    private int style = 0;
    private int count = 0;
    private long currentCountingTime = 0L;
    private int timerSecond = 0;
    /**
     * The default brightness is level 4, within the range 1 to 12, changed one step at a time.
     */
    private int lightLevel = 4;
    private int maxLight = 12;
    private int minLight = 1;
    private int autoLight = 4;
    private int step = 1;


    private LocalBroadcastManager localBroadcastManager;
    private BroadcastReceiver localReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Only "refreshDeviceStatus" is handled. Any other action does nothing.
            switch (action) {
                case "refreshDeviceStatus":
                    DeviceFunction deviceFunction = DeviceDataManager.getInstance().getFunctionDeviceSupportData();
                    // The ear pairing row is hidden for sub users, when no function data has been
                    // read, and when the earphone feature is anything other than SUPPORT.
                    if (UserManager.getInstance(DeviceActivity.this).isSubUser() || deviceFunction == null || deviceFunction.getEarPhone() != EFunctionStatus.SUPPORT) {
                        rl_ear_pair.setVisibility(View.GONE);
                        rl_ear_pair_status.setVisibility(View.INVISIBLE);
                    } else {
                        rl_ear_pair.setVisibility(View.VISIBLE);
                        if (isDeepFit || DeviceDataManager.getInstance().getAudioNums().contains(devices.getDevNum())) {
                            rl_ear_pair_status.setVisibility(View.VISIBLE);
                        } else {
                            rl_ear_pair_status.setVisibility(View.INVISIBLE);
                        }
                        int earPairStatus = DeviceDataManager.getInstance().getEarPairStatus();
                        // Status 0, 1, 3 and 4 show the "off" icon and 2 shows the "on" icon.
                        // Status 3 and 4 also force the row visible, even where the block above
                        // made it invisible. Any other status leaves the current icon as it is.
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


    private ConfirmDialog disconnectDialog;
    private ConfirmDialog upgradeDialog;
    private ConfirmDialog resetDeviceDialog;
    private ConfirmDialog clearDialog;

    private CompoundButton.OnCheckedChangeListener nightTurnCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {

        @Override
        public void onCheckedChanged(CompoundButton buttonView, final boolean isChecked) {
            // Toggles within one second of updateTimeInSecondPage are ignored and nothing is sent
            // to the device. The switch itself keeps the state the user gave it.
            if (System.currentTimeMillis() - updateTimeInSecondPage < 1000) {
                return;
            }
            ((MyApplication) getApplication()).getMyDevices();
            // While connected, the changed night turn state is sent to the device. Otherwise the
            // user is sent to scan.
            if (CSSDKManager.getInstance().isConnected()) {
                nightTurn.setNightTureWirsteStatusOpen(isChecked);
                setNightTurn(nightTurn);
            } else {
                goScan();
            }
        }
    };

    private CSFunctionListener functionListener = new CSFunctionListener(){
        @Override
        public void onNightTurnUpdate(NightTurn turn) {
            super.onNightTurnUpdate(turn);
            if (turn != null) {
                // Device callbacks can arrive after the screen has started closing. In that case
                // the views and nightTurn are left untouched.
                if (!DeviceActivity.this.isDestroyed() && !DeviceActivity.this.isFinishing()) {
                    nightTurn = turn;
                    // The listener is detached while the switch is set from the device's value, so
                    // this update is not treated as a user toggle and written back to the device.
                    // It is reattached right after.
                    sb_turn_light.setOnCheckedChangeListener(null);
                    sb_turn_light.setChecked(turn.isNightTureWirsteStatusOpen());
                    sb_turn_light.setOnCheckedChangeListener(nightTurnCheckedChangeListener);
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
            // The upgrade screen opens only while a device is connected. Otherwise the user is
            // sent to scan.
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
                // A connected device whose name equals "dfulang" in any case, or starts with
                // "DFU", "dfu" or "Dfu", is opened in OAD mode. Other mixed-case prefixes such as
                // "dFU" do not match.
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


    private boolean initFlag;
    private boolean rateWarnFlag;
    private final String tag = "DeviceActivity";
    private IBleWriteResponse response;

    private DefaultPager defaultPager;

    private DefaultPagerConfig pagerConfig;


    private JWValueCallback<Disturb> disturbCallback = new JWValueCallback<Disturb>() {
        @Override
        public void onSuccess(Disturb value) {
            // Results that arrive after the screen is finishing are dropped.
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

    @Override
    protected void onDestroy() {
        super.onDestroy();
        listener = null;
        disturbCallback = null;
        if (sv_device != null){
            sv_device.release();
        }
        if (handler != null) {
            // Pending handler posts are dropped so they cannot touch the views after destroy.
            handler.removeCallbacksAndMessages(null);
        }
        // The receiver and the function listener are removed here, so broadcasts and device
        // callbacks no longer reach this destroyed screen.
        localBroadcastManager.unregisterReceiver(localReceiver);
        CSSDKManager.getFunctionManager().removeFunctionListener(functionListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device);
        getData();
        initView();
        initData();
        addListener();
        // onResume does its account and settings work only once this is set.
        initFlag = true;
        isDeepFit = AppUtils.isDeepFit();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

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

            // A device with appearance 1 hides the SMS row whatever the account check above
            // decided, so this check has to stay after it.
            if(CSSDKManager.getInstance().getCurDeviceInfo() != null && CSSDKManager.getInstance().getCurDeviceInfo().appearance == 1){
                Logger.d("DeviceActivity","眼镜");
                rl_sms_remind.setVisibility(View.GONE);
            }

            readCustomSetting();

            DeviceFunction functionDeviceSupportData = DeviceDataManager.getInstance().getFunctionDeviceSupportData();
            // Switch packets are fetched only when glucose is SUPPORT. Otherwise
            // syncSwitchItemPackets keeps its previous value, which is null on first entry.
            if (functionDeviceSupportData != null && functionDeviceSupportData.getGlu() != null && functionDeviceSupportData.getGlu() == EFunctionStatus.SUPPORT){
                syncSwitchItemPackets = DeviceDataManager.getInstance().getSyncSwitchItemPackets();
            }
            checkConfirmPwd();

        }
    }

    /**
     * When no device is stored, name and mac stay empty strings rather than null.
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
}

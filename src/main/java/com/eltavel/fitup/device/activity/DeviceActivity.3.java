package com.eltavel.fitup.device.activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.eltavel.fitup.R;
import com.eltavel.fitup.common.BaseActivity;
import com.eltavel.fitup.common.DeviceTypeInfoItem;
import com.eltavel.fitup.common.MyApplication;
import com.eltavel.fitup.common.NetStatusManager;
import com.eltavel.fitup.device.model.Devices;
import com.eltavel.fitup.deviceopt.DeviceDataManager;
import com.eltavel.fitup.deviceopt.model.DefaultPager;
import com.eltavel.fitup.deviceopt.model.DefaultPagerConfig;
import com.eltavel.fitup.deviceopt.model.DeviceType;
import com.eltavel.fitup.deviceopt.model.Disturb;
import com.eltavel.fitup.deviceopt.v2.CSSDKManager;
import com.eltavel.fitup.deviceopt.v2.entity.CSDeviceInfo;
import com.eltavel.fitup.setup.activity.BatteryPermissionHelperActivity;
import com.eltavel.fitup.setup.activity.ElectronicCardListActivity;
import com.eltavel.fitup.setup.activity.PhysiologicalCycleActivity;
import com.eltavel.fitup.utils.CommonUtils;
import com.eltavel.fitup.utils.ImageUtil;
import com.eltavel.fitup.utils.Logger;
import com.eltavel.fitup.utils.ScreenUtil;
import com.eltavel.fitup.v2.ui.activity.AutoMeasureConfigActivity;
import com.eltavel.fitup.v2.utils.BatteryUtils;
import com.evmero.protocol.listener.base.IBleWriteResponse;
import com.evmero.protocol.shareprence.VpSpGetUtil;
import com.renrilin.ukprotocollibary.v2.JWCallback;

import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.List;

/**
 * Device settings screen. Each row opens a settings screen for the connected watch, passing along
 * the values last read from the device, such as long-sit, brightness, do-not-disturb and watch
 * face.
 */
public class DeviceActivity extends BaseActivity{

    private String name;
    private String mac;
    private int number;
    //oad升级需要的信息
    private int versionCode;
    private String testVersion;
    private String version;
    //（隐私事项）心率预警信息
    private boolean rateWarnFlag;
    //（隐私事项）专有血压模式
    private boolean privateMode;
    private int bpHigh;
    private int bpLow;
    private boolean adjust;
    private boolean isDeepFit;
    //久坐信息
    private boolean longSitFlag;
    private int startHour,startMin,endHour,endMin;
    private int threshold;
    private boolean supportMinute;
    private boolean supportAllTime;
    //定时设置信息
    private boolean timerFlag;
    //是否支持多屏显示，多表盘
    private int style;
    /**
     * Number of watch faces reported by the device. 0 is treated as not read yet.
     */
    private int count;
    //防打扰信息
    private Disturb curDisturb;
    private Handler handler;
    private IBleWriteResponse response;
    private View.OnClickListener listener;
    //亮度信息
    private int lightLevel,minLight,maxLight,autoLight,step;
    //默认表盘方案信息
    private DefaultPagerConfig pagerConfig;
    private DefaultPager defaultPager;

    private ImageButton ib_back;
    private ImageView iv_device_type;
    private TextView tv_name;
    private TextView tv_mac;

    //列表子项
    private RelativeLayout rl_firmware_update;
    private RelativeLayout rl_font_update;
    private RelativeLayout rl_toolbar;
    private RelativeLayout rl_address_book;
    private RelativeLayout rl_alarm2_remind;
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
    private RelativeLayout rl_electronic_card;
    private RelativeLayout rl_event_remind;
    private RelativeLayout rl_event_remind2;
    private RelativeLayout rl_female_function;
    private RelativeLayout rl_find_device;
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
    private RelativeLayout rl_sms_remind;
    private RelativeLayout rl_sos_number;
    private RelativeLayout rl_switch_control;
    private RelativeLayout rl_temperature_reminder;
    private RelativeLayout rl_timer;
    private RelativeLayout rl_turn_light;

    /**
     * Static nested handler holding only a weak reference, so messages still queued after the
     * screen closes do not keep the activity alive; once it has been collected, messages are
     * dropped.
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
            // Message codes: 1 closes the screen, 2 runs the upgrade check, 10086 runs the device
            // reset. Any other code is ignored.
            switch (msg.what){
                case 1:
                    activity.close(true);
                    break;
                case 2:
                    // Reads mac when the message is handled, not when it was posted, so mac must
                    // be set by then.
                    activity.checkUpgrade(activity.mac);
                    break;
                case 10086:
                    activity.onResetDevice();
                    break;
            }
        }
    }

    /**
     * Sets up the message handler, starts the upgrade check, builds the shared click listener for
     * all setting rows, and shows the device image, name and mac.
     */
    private void initData() {
        // The handler binds to the looper of the calling thread, so initData must run on a thread
        // with a looper, normally the main thread.
        handler = new MyHandler(this);
        // Clears the toolbar background alpha. This mutates its drawable, so the views must
        // already be bound when initData runs.
        rl_toolbar.getBackground().setAlpha(0);
        //检测是否有升级
        handler.sendEmptyMessage(2);
        response = new IBleWriteResponse() {
            @Override
            public void onResponse(int i) {

            }
        };

        listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read once per click. Only the long-sit and watch-face cases use it, and both
                // dereference it without a null check.
                CSDeviceInfo curDeviceInfo = CSSDKManager.getInstance().getCurDeviceInfo();
                switch (v.getId()) {
                    case R.id.ib_back:
                        finish();
                        break;
                    case R.id.rl_firmware_update:
                        // Every device item follows the same rule: act only while connected,
                        // otherwise send the user to scanning.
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
                            // With no bound device, isOadMode is not put at all, and the upgrade
                            // screen falls back to its own default.
                            if (device != null) {
                                String name = device.getName();
                                // OAD mode is set when the bound device name equals "dfulang" in
                                // any case, or starts with "DFU", "dfu" or "Dfu". The prefix
                                // checks are case-sensitive, so "dFU..." counts as normal mode.
                                // This local name shadows the field of the same name.
                                if (name.equalsIgnoreCase("dfulang") || name.startsWith("DFU") || name.startsWith("dfu") || name.startsWith("Dfu")) {
                                    intent.putExtra("isOadMode", true);
                                    Logger.i("DeviceActivity", "isOadMode=true");
                                } else {
                                    intent.putExtra("isOadMode", false);
                                    Logger.i("DeviceActivity", "isOadMode=false");
                                }

                            }
                            // Request code 99. Long-sit uses 77, do-not-disturb 78 and wrist-turn
                            // 80, so these must stay distinct for the result handling to tell them
                            // apart.
                            startActivityForResult(intent, 99);
                        } else {
                            goScan();
                        }
                        break;
                    case R.id.rl_font_update:
                        if (CSSDKManager.getInstance().isConnected()) {
                            // A network status of 0 stops the font update before the battery
                            // check, since the update needs the network.
                            if (NetStatusManager.getInstance().getNetWorkStatus() == 0) {
                                showWarningToast(getString(R.string.app_net_work_error));
                                return;
                            }
                            // The font update, find-device and photo items all start only after
                            // the battery check passes. On failure, its description is shown as a
                            // toast.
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
                    case R.id.rl_rate_remind:
                        if (CSSDKManager.getInstance().isConnected()) {
                            Intent intent = new Intent();
                            intent.setClass(DeviceActivity.this, HeartRateSettingActivity.class);
                            // Only the warning flag is passed. The heart rate screen reads the
                            // rest itself.
                            intent.putExtra("rateWarnFlag", rateWarnFlag);
                            startActivity(intent);
                        } else {
                            goScan();
                        }

                        break;
                    case R.id.rl_long_sit_remind:
                        if (CSSDKManager.getInstance().isConnected()) {
                            // QC devices have no long-sit screen, so the tap does nothing, with no
                            // toast and no scan.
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
                            startActivityForResult(intent, 77);
                        } else {
                            goScan();
                        }
                        break;
                    case R.id.rl_timer:
                        if (CSSDKManager.getInstance().isConnected()) {
                            Intent intent = new Intent();
                            intent.setClass(DeviceActivity.this, TimerSettingActivity.class);
                            // The timer screen always starts with second = 0. Only the on/off
                            // state comes from timerFlag.
                            intent.putExtra("second", 0);
                            intent.putExtra("isOpen", timerFlag);
                            startActivity(intent);
                        } else {
                            goScan();
                        }

                        break;
                    case R.id.rl_home_style2:
                        if (CSSDKManager.getInstance().isConnected()) {
                            // Veep devices are routed before the count check, so they open their
                            // face screen even while count is still 0.
                            if(CSSDKManager.getInstance().isVeepDevice()){
                                Intent intent = new Intent(DeviceActivity.this,VeepWatchFaceActivity.class);
                                startActivity(intent);
                                return;
                            }

                            // A count of 0 means the face count has not been read yet. This asks
                            // the device for it and shows a busy toast, so the user has to tap
                            // again once the value arrives.
                            if (count == 0) {
                                readHomeStyle();
                                showWarningToast(getResources().getString(R.string.app_device_busy));
                                return;
                            }

                            // MY devices are checked only after count is nonzero, so they are held
                            // back by the same busy check as the generic screen.
                            if(CSSDKManager.getInstance().isMYDevice()){
                                Intent intent = new Intent(DeviceActivity.this,MYWatchFaceActivity.class);
                                startActivity(intent);
                                return;
                            }


                            Intent intent = new Intent();
                            // Also dereferences curDeviceInfo, which must be non-null on this
                            // path.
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
                    case R.id.rl_home_style:
                        if (CSSDKManager.getInstance().isConnected()) {
                            //判断风格
                            List<DeviceTypeInfoItem> items = DeviceDataManager.getInstance().getDeviceTypeInfoItems();
                            // Stays null when no item matches, which selects the "not supported"
                            // path.
                            DeviceTypeInfoItem item = null;
                            for (DeviceTypeInfoItem infoItem:items){
                                Integer[] nums = infoItem.getNums();
                                Logger.i("DeviceActivity","number = "+number + "nums = "+ Arrays.toString(nums));
                                // Arrays.asList over Integer[] compares with Integer.equals, so
                                // the int number is boxed and matched by value. The first item
                                // whose nums contain it decides the style type.
                                if(Arrays.asList(nums).contains(number)){
                                    item = infoItem;
                                    break;
                                }
                            }
                            // An empty item list, or no item listing this number, ends in the "not
                            // supported" toast.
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
                    case R.id.rl_disconnect:
                        if (CSSDKManager.getInstance().isConnected()) {

                            // Only devices whose number is in the UK list get a confirmation
                            // dialog, and it is blocked while data is syncing. All other devices
                            // are unbound at once.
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
                            // The private mode flag travels as isOpen, together with the stored
                            // high and low values and the adjust flag.
                            intent.putExtra("isOpen", privateMode);
                            intent.putExtra("bpHigh", bpHigh);
                            intent.putExtra("bpLow", bpLow);
                            intent.putExtra("adjust", adjust);
                            startActivity(intent);
                        } else {
                            goScan();
                        }

                        break;
                    case R.id.rl_distrub:
                        //防打扰
                        if (CSSDKManager.getInstance().isConnected()) {
                            Intent intent = new Intent();
                            intent.setClass(DeviceActivity.this, DisturbSettingActivity.class);
                            // curDisturb is read without a check, so it must already be filled
                            // when this item can be tapped.
                            intent.putExtra("disturbFlag", curDisturb.isOpen());
                            intent.putExtra("disturbStartHour", curDisturb.getStartHour());
                            intent.putExtra("disturbStartMinute", curDisturb.getStartMinute());
                            intent.putExtra("disturbEndHour", curDisturb.getEndHour());
                            intent.putExtra("disturbEndMinute", curDisturb.getEndMinute());
                            startActivityForResult(intent, 78);
                        } else {
                            goScan();
                        }

                        break;

                    case R.id.rl_switch_control:
                        if (CSSDKManager.getInstance().isConnected()) {
                            // Veep devices that report auto-measure support get the auto-measure
                            // screen. Every other device, including Veep devices without that
                            // support, gets the switch screen.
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
                            // The GT3 pairing screen is chosen either by the deep-fit flag or by
                            // the number being in the audio list. Either one is enough.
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
                            startActivityForResult(intent, 80);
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
                        if (CSSDKManager.getInstance().isConnected()){
                            Intent intent = new Intent();
                            intent.setClass(DeviceActivity.this, DefaultPagerSettingActivity.class);
                            // Screen and time sizes are sent only when defaultPager is set, and
                            // color only when pagerConfig is set. Otherwise the setting screen
                            // gets no such extras and uses its own defaults.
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
                    // The only item here that opens without a watch connection, because it deals
                    // with phone-side permissions.
                    case R.id.rl_background_protect:
                        // This case declares intent in the switch block itself. Java forbids a
                        // nested local with the same name while it is in scope, so every case
                        // below it must use another name, such as intents.
                        Intent intent = new Intent(DeviceActivity.this,BatteryPermissionHelperActivity.class);
                        startActivity(intent);
                        break;

                    case R.id.rl_sos_number:
                        if (CSSDKManager.getInstance().isConnected()) {
                            // Named intents because intent, declared in the background-protect
                            // case, is still in scope here.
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


        CSDeviceInfo curDeviceInfo = CSSDKManager.getInstance().getCurDeviceInfo();
        // With no current device info, the image view is left untouched, while name and mac are
        // still shown below.
        if (curDeviceInfo != null) {
            // 没有设备图片时按设备名称匹配产品图片
            if(TextUtils.isEmpty(curDeviceInfo.getDeviceImg())){
                List<DeviceTypeInfoItem> infoItems = DeviceDataManager.getInstance().getDeviceTypeInfoItems();
                for (DeviceTypeInfoItem item:infoItems){
                    String[] names = item.getNames();
                    // A name containing "P3" matches any item whose names list "P3" exactly. Any
                    // other name, including an empty one, must match an entry exactly. The first
                    // match wins, and with no match no image is set.
                    if(!TextUtils.isEmpty(name) && name.contains("P3")){
                        if (Arrays.asList(names).contains("P3")) {
                            // Target size in pixels is 92dp scaled by 230/265. For example, at
                            // density 3, 92dp = 276px, and 276 / 265 × 230 ≈ 239.5, which
                            // truncates to 239.
                            int imageSize = (int) (ScreenUtil.dip2px(this, 92) / 265f * 230);
                            // Catalogue product images go through checkServicePath. The device's
                            // own image URL below is used as given.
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
        // String concatenation turns a null mac into "[null]" rather than failing.
        tv_mac.setText("[" + mac + "]");
    }

}

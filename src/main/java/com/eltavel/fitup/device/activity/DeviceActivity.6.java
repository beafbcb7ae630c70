package com.eltavel.fitup.device.activity;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.Switch;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import com.eltavel.fitup.R;
import com.eltavel.fitup.common.BaseActivity;
import com.eltavel.fitup.common.MyApplication;
import com.eltavel.fitup.common.UserInfoManager;
import com.eltavel.fitup.common.UserManager;
import com.eltavel.fitup.deviceopt.DeviceDataManager;
import com.eltavel.fitup.deviceopt.model.DefaultPager;
import com.eltavel.fitup.deviceopt.model.DefaultPagerConfig;
import com.eltavel.fitup.deviceopt.model.PrivateBpSetting;
import com.eltavel.fitup.deviceopt.model.SwitchSetting;
import com.eltavel.fitup.deviceopt.model.TimerData;
import com.eltavel.fitup.deviceopt.uni.entity.DeviceInfoV2;
import com.eltavel.fitup.deviceopt.uni.entity.UserInfoV2;
import com.eltavel.fitup.deviceopt.v2.CSSDKManager;
import com.eltavel.fitup.deviceopt.v2.entity.CSDeviceInfo;
import com.eltavel.fitup.deviceopt.v2.moudle.function.CSFunctionListener;
import com.eltavel.fitup.health.db.v2.AppDatabase;
import com.eltavel.fitup.health.db.v2.entity.DeviceEntity;
import com.eltavel.fitup.login.model.UserInfo;
import com.eltavel.fitup.login.model.UserInfoResultBean;
import com.eltavel.fitup.login.model.VisitInfoResultBean;
import com.eltavel.fitup.network.v2.ApiManager;
import com.eltavel.fitup.network.v2.BaseHttpObserver;
import com.eltavel.fitup.network.v2.SchedulerTransformer;
import com.eltavel.fitup.utils.ScreenUtil;
import com.eltavel.fitup.widget.DeviceScrollView;
import com.evmero.protocol.model.enums.EFunctionStatus;
import com.renrilin.ukprotocollibary.v2.JWCallback;

public class DeviceActivity extends BaseActivity {
    private RelativeLayout rl_toolbar;
    private ImageButton ib_back;
    private DeviceScrollView sv_device;
    private RelativeLayout rl_disconnect;
    private RelativeLayout rl_sms_remind;
    private RelativeLayout rl_event_remind;
    private RelativeLayout rl_event_remind2;
    private RelativeLayout rl_clock_remind;
    private RelativeLayout rl_sit_remind;
    private RelativeLayout rl_alarm2_remind;
    private RelativeLayout rl_turn_light;
    private RelativeLayout rl_distrub;
    private RelativeLayout rl_heart_rate_remind;
    private RelativeLayout rl_light_control;
    private RelativeLayout rl_find_device;
    private RelativeLayout rl_background_protect;
    private RelativeLayout rl_switch_control;
    private RelativeLayout rl_light_time;
    private RelativeLayout rl_ear_pair;
    private RelativeLayout rl_self_blood_pressure;
    private RelativeLayout rl_sharke_take_photo;
    private RelativeLayout rl_timer;
    private RelativeLayout rl_private_blood_fat;
    private RelativeLayout rl_private_blood_sugar_cycle;
    private RelativeLayout rl_physiological_cycle;
    private RelativeLayout rl_firmware_update;
    private RelativeLayout rl_font_update;
    private RelativeLayout rl_default_pager;
    private RelativeLayout rl_home_style;
    private RelativeLayout rl_home_style2;
    private RelativeLayout rl_clear_data;
    private RelativeLayout rl_address_book;
    private RelativeLayout rl_sos_number;
    private RelativeLayout rl_temperature_reminder;
    private RelativeLayout rl_drink_water_reminder;
    private RelativeLayout rl_medication_reminder;
    private RelativeLayout rl_female_function;
    private RelativeLayout rl_private_glu;
    private RelativeLayout rl_private_uric_acid;
    private RelativeLayout rl_electronic_card;
    private RelativeLayout rl_hide_health_function;
    private RelativeLayout rl_date_format;
    private RelativeLayout rl_reset_device;
    private RelativeLayout rl_device_language_settings;
    private RelativeLayout rl_reset_device_pwd;
    private Switch sb_private_bp;
    private Switch sb_timer;
    private Switch sb_default_pager;
    private Switch sb_step_watch;
    private Switch sb_auto_lock;
    private View.OnClickListener listener;
    private CSFunctionListener functionListener;
    private LocalBroadcastManager localBroadcastManager;
    private BroadcastReceiver localReceiver;

    private boolean privateMode;
    /**
     * bpHigh and bpLow both at 0 mean no private blood-pressure values have been set.
     */
    private int bpHigh;
    private int bpLow;
    private boolean timerFlag;
    /**
     * Timer length in seconds. 0 means unset and makes the timer switch open the settings screen.
     */
    private int timerSecond;
    // 倒计时是否在进行中
    private boolean counting;
    // 当前的计时断点
    private long currentCountingTime;
    /**
     * A null value makes the default-pager switch open the settings screen instead of sending a
     * config.
     */
    private DefaultPagerConfig pagerConfig;
    private DefaultPager defaultPager;

    private Handler handler;

    private void registerLocalReceiver() {

        // The receiver only listens for the "refreshDeviceStatus" action. LocalBroadcastManager
        // delivers it only within this app's process.
        IntentFilter intentFilter = new IntentFilter("refreshDeviceStatus");
        localBroadcastManager = LocalBroadcastManager.getInstance(this);
        localBroadcastManager.registerReceiver(localReceiver, intentFilter);
    }
    private void addListener() {
        // The function listener is registered here, together with the local receiver, as part of
        // setting up listeners.
        CSSDKManager.getFunctionManager().addFunctionListener(functionListener);
        registerLocalReceiver();
        sv_device.setListener(new DeviceScrollView.ScrollListener() {
            @Override
            public void onScroll(int scrollX, int scrollY, int oldX, int oldY) {
                // The toolbar fades in over a scroll distance tied to screen width. Example: width
                // 1080 gives maxTop 747.9, so scrollY 374 gives alpha about 127. Past maxTop,
                // alpha stays at 255.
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
                // With no connected device, every switch starts a scan instead of sending a
                // setting.
                if (isConnected) {
                    if (isChecked) {
                        // 开
                        privateMode = true;
                        // Both values at 0 mean no private reading is stored yet. The device gets
                        // 120/80 first, and then the screen opens so the user can adjust those
                        // values.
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
                        privateMode = false;
                        // Turning the mode off also replaces an unset 0/0 with 120/80, so the
                        // device never receives a zero pair.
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
                            TimerData setting = new TimerData();
                            setting.setOpen(true);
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
                                // Any running countdown clears the count-by-app flag, even when
                                // the elapsed time has passed the full length.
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
                    // A setting is sent only after DeviceDataManager reports it is confirmed and
                    // stored settings exist. Otherwise the failure toast is shown and nothing is
                    // sent.
                    boolean isConfrim = DeviceDataManager.getInstance().isConfirmed();
                    if (isConfrim) {
                        // 先获取老设置
                        SwitchSetting customSettingData = DeviceDataManager.getInstance().getCustomSettingData();
                        if (customSettingData != null) {
                            // Only the stopwatch field changes; auto-lock keeps its stored value.
                            // The trailing true marks this call as the stopwatch switch, and the
                            // auto-lock switch passes false.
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
                            // Mirror of the stopwatch case. The stored stopwatch state is kept and
                            // only auto-lock changes.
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
                // If no pager config is loaded, the settings screen opens instead of sending
                // anything. Screen and time sizes are passed only when defaultPager is known.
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

    private void changeCustomSetting(SwitchSetting customSettingData, EFunctionStatus secondsWatch, EFunctionStatus autoLock, boolean flag) {
        // A new SwitchSetting is built from the stored one, with only the two switch fields
        // overridden, before it is handed on.
        SwitchSetting setting = new SwitchSetting(customSettingData);
        setting.setAutoLock(autoLock);
        setting.setSecondsWatch(secondsWatch);
        setCustomSetting(setting, flag);
    }

    private void removeBind() {
        CSDeviceInfo curDeviceInfo = CSSDKManager.getInstance().getCurDeviceInfo();
        // Without a current device there is nothing to unbind, so neither the upload nor the
        // pair-flag reset happens.
        if(curDeviceInfo==null)return;
        // The local record is marked as user-disconnected before the unbind call, while the
        // current device's MAC is still available.
        uploadDeviceInfo(curDeviceInfo);
        showProgress("");
        // Both unbind callbacks are empty. Nothing in them dismisses the progress dialog, so what
        // follows is driven by the delayed message below.
        CSSDKManager.getInstance().unbindDevice(new JWCallback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(int i, String s) {
            }
        });
        UserInfoResultBean uirb = ((MyApplication)getApplication()).getUirb();
        // Registered user data takes priority. The visitor record is updated only when no
        // registered result is held.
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
        // Message 1 reaches the handler 3 seconds after the unbind request, whatever that
        // request's outcome.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                handler.sendEmptyMessage(1);
            }
        }, 3*1000);
    }

    private void uploadDeviceInfo(CSDeviceInfo deviceInfo){
        UserInfoV2 serviceUserInfo = UserInfoManager.getInstance().getServiceUserInfo();
        // Without a service user, nothing is written locally or uploaded.
        if(serviceUserInfo==null)return;
        DeviceEntity entity = AppDatabase.getInstance().getDeviceDao().queryByUserIDAndMacAddress(UserInfoManager.getInstance().getUserID(), deviceInfo.deviceMac);
        if(entity==null)return;
        // The flag and timestamp are saved locally before the upload, so they stay even if the
        // upload fails.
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
                // On success the local row for this user and MAC is replaced by the server's
                // version: delete first, then insert.
                AppDatabase.getInstance().getDeviceDao().deleteByUserIDAndMacAddress(serviceUserInfo.uid,deviceInfo.deviceMac);
                AppDatabase.getInstance().getDeviceDao().insert(new DeviceEntity(data));
            }
        });
    }

    private void close(boolean needShowTips) {
        // Because of this guard, a second call while finishing neither dismisses the dialog again
        // nor shows a second toast.
        if(!isFinishing()) {
            dismissProgress();
            if(needShowTips) {
                showWarningToast(getString(R.string.app_disconnected));
            }
            finish();
        }
    }
}

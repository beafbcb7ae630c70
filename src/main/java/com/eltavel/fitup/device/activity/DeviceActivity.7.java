package com.eltavel.fitup.device.activity;

import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import com.google.gson.Gson;
import com.eltavel.fitup.R;
import com.eltavel.fitup.common.BaseActivity;
import com.eltavel.fitup.common.MyApplication;
import com.eltavel.fitup.deviceopt.DeviceDataManager;
import com.eltavel.fitup.deviceopt.model.Disturb;
import com.eltavel.fitup.deviceopt.model.LongSeat;
import com.eltavel.fitup.deviceopt.model.NightTurn;
import com.eltavel.fitup.deviceopt.model.PrivateBpSetting;
import com.eltavel.fitup.deviceopt.model.ScreenLight;
import com.eltavel.fitup.deviceopt.model.SwitchSetting;
import com.eltavel.fitup.deviceopt.model.TimerData;
import com.eltavel.fitup.deviceopt.v2.CSSDKManager;
import com.eltavel.fitup.setup.model.PhysiologicalCycleConfig;
import com.eltavel.fitup.utils.CommonConfigSPUtils;
import com.eltavel.fitup.utils.Logger;
import com.eltavel.fitup.utils.Utils;
import com.eltavel.fitup.widget.TipDialog;
import com.evmero.protocol.model.enums.EBPDetectModel;
import com.evmero.protocol.model.enums.ECountDownStatus;
import com.evmero.protocol.model.enums.EFunctionStatus;
import com.evmero.protocol.model.enums.EScreenLight;
import com.renrilin.ukprotocollibary.v2.JWCallback;
import com.renrilin.ukprotocollibary.v2.JWValueCallback;

/**
 * Device settings screen. Each switch reads its state from the device or local storage, then
 * writes changes through CSSDKManager. When no device is connected, a device switch calls goScan
 * instead of writing.
 */
public class DeviceActivity extends BaseActivity {

    private Switch sb_turn_light;
    private RelativeLayout rl_turn_light;
    private ImageView iv_turn_light_right;

    private Switch sb_physiological_cycle;

    private Switch sb_private_bp;
    private Switch sb_timer;
    private Switch sb_long_sit_remind;

    private boolean longSitFlag;
    private boolean timerFlag;

    private int startHour, startMin, endHour, endMin, threshold;
    private boolean supportMinute, supportAllTime;

    private boolean counting;
    private long currentCountingTime;

    private int timerSecond;

    private NightTurn nightTurn;

    private RelativeLayout rl_distrub;
    private ImageView iv_distrub_right;
    private Switch sb_distrub;

    private boolean privateMode;
    private int bpHigh;
    private int bpLow;

    private Disturb curDisturb;

    private long updateTimeInSecondPage;

    private int lightLevel;
    private int maxLight;
    private int minLight;
    private int autoLight;
    private int step;

    private CompoundButton.OnCheckedChangeListener nightTurnCheckedChangeListener;
    private JWValueCallback<Disturb> disturbCallback;

    private void readLight() {
        CSSDKManager.getSettingsManager().readScreenLight(new JWValueCallback<ScreenLight>() {
            @Override
            public void onSuccess(ScreenLight screenLight) {
                if (screenLight != null && screenLight.getStatus() == EScreenLight.READ_SUCCESS) {
                    Logger.i(DeviceActivity.class.getSimpleName(), "screenLightData=" + screenLight.toString());
                    // Fields change only on a READ_SUCCESS status. A failed read or an onError
                    // call keeps the previous values.
                    lightLevel = screenLight.getOtherLeverl();
                    int max = screenLight.getMaxLevel();
                    // A max level of 0 or below is replaced by 12, so maxLight is always positive
                    // after a successful read.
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

    private void setupNightTurn() {
        // Runs the setup once a NightTurn is held. For MY devices nightTurn stays null until
        // readNightTurn succeeds, so a later call reads again.
        if (nightTurn != null) {
            return;
        }
        // The night-turn row is tappable only on Veep devices. The switch itself is wired for
        // every device type.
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
                    // The listener is attached only after setChecked, so loading the stored or
                    // device state never calls setNightTurn.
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

    private void setNightTurn(final NightTurn nightTurn) {
        // Saved locally before the device write, so the local copy holds the new value even when
        // setNightTurn reports an error.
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

    private void setupDisturb() {
        if (CSSDKManager.getInstance().isMYDevice()) {
            // For MY devices the row is disabled. The switch state comes from the device through
            // disturbCallback instead of local storage.
            rl_distrub.setEnabled(false);
            iv_distrub_right.setVisibility(View.INVISIBLE);
            CSSDKManager.getFunctionManager().readDisturb(disturbCallback);
        } else {
            rl_distrub.setEnabled(true);
            iv_distrub_right.setVisibility(View.VISIBLE);
            // Non-MY devices use the stored disturb info. The listener is attached after
            // setChecked, so the initial state is not sent.
            curDisturb = CommonConfigSPUtils.getDisturbInfo();
            sb_distrub.setChecked(curDisturb.isOpen());
            setupDisturbEvents();
        }
    }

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
                // Toggles within 1000 ms of updateTimeInSecondPage are dropped without a device
                // write. The switch still shows the new state.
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
                    // supportAllTime is read from storage but is not passed into this request.
                    LongSeat longSeat = new LongSeat(startHour, startMin, endHour, endMin, threshold, isChecked);
                    longSeat.setSupportMinute(supportMinute);
                    setLongSit(longSeat);
                } else {
                    goScan();
                }
            }
        });
    }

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
                    // The request is built from the stored disturb info, not from curDisturb. For
                    // MY devices that copy is written only after a successful setDisturb.
                    final Disturb disturb = CommonConfigSPUtils.getDisturbInfo();
                    if (isChecked) {
                        if (CSSDKManager.getInstance().isMYDevice()) {
                            disturb.setOpen(true);
                            setCurDisturb(disturb);
                        } else {
                            // On non-MY devices, turning on needs confirmation in a dialog showing
                            // the stored window. Nothing is sent unless the user presses the
                            // confirm option.
                            final TipDialog dialog = new TipDialog(DeviceActivity.this);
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

    private void setupPhysiologicalCycle() {
        // This setting is stored on the phone only. It is saved without a connection check and
        // never sent to a device.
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

    private void setCurDisturb(final Disturb disturb) {
        CSSDKManager.getFunctionManager().setDisturb(disturb, new JWCallback() {
            @Override
            public void onSuccess() {
                // curDisturb and the stored copy change only after the device accepts the setting.
                // A failed write leaves both as they were.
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

    private void readCountDown() {
        CSSDKManager.getFunctionManager().readTimer(new JWValueCallback<TimerData>() {
            @Override
            public void onSuccess(final TimerData timerData) {
                if (timerData != null && timerData.isOperateSuccess()) {
                    // Progress is dismissed only on a successful read. A failed read or onError
                    // leaves it as it is.
                    dismissProgress();
                    counting = timerData.getStatus() == ECountDownStatus.COUNT_ING;
                    if (counting) {
                        // Records the phone time when a running countdown was read. The toggle
                        // handler subtracts it from the current time to estimate how far the
                        // countdown has gone.
                        currentCountingTime = System.currentTimeMillis();
                    }
                    timerSecond = timerData.getTimerSeconds();
                    timerFlag = timerData.isOpen();
                    // The listener is removed before setChecked so that showing the device state
                    // does not fire a write back to the device. It is attached again right after.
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
                                    // With no duration set, turning on sends nothing. It opens
                                    // TimerSettingActivity with second 0 and isOpen true so a
                                    // duration can be chosen.
                                    if (timerSecond == 0) {

                                        showWarningToast(getString(R.string.app_set_normal_second));
                                        Intent timerIntent = new Intent();
                                        timerIntent.setClass(DeviceActivity.this, TimerSettingActivity.class);
                                        timerIntent.putExtra("second", 0);
                                        timerIntent.putExtra("isOpen", true);
                                        startActivity(timerIntent);

                                    } else {
                                        // The tip is shown before the write. setCountDown ignores
                                        // both success and error, so no result is reported.
                                        showWarningToast(getString(R.string.app_show_time_count_tips));
                                        TimerData setting = new TimerData();
                                        setting.setOpen(true);
                                        setting.setCountByApp(true);
                                        setting.setTimerSeconds(timerSecond);
                                        if (counting) {
                                            long spaceTime = System.currentTimeMillis() - currentCountingTime;
                                            // Estimates the seconds left from the phone clock
                                            // instead of re-reading the device. For example,
                                            // timerSecond 60 with 20500 ms elapsed sends 60 - 20 =
                                            // 40. If the elapsed time has reached the full
                                            // duration, the original timerSecond is sent
                                            // unchanged.
                                            if (spaceTime < (timerSecond * 1000)) {
                                                setting.setTimerSeconds(timerSecond - (int) (spaceTime / 1000));
                                            }
                                            // While a countdown is running, the setting is sent
                                            // with countByApp false. Otherwise it is true.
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
                                        // Same remaining-seconds estimate as the switch-on branch,
                                        // so turning the timer off keeps the device's remaining
                                        // time.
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


    private void readPrivateBp() {
        CSSDKManager.getFunctionManager().readPrivateBp(new JWValueCallback<PrivateBpSetting>() {
            @Override
            public void onSuccess(PrivateBpSetting privateBpSetting) {
                if (privateBpSetting != null) {
                    Logger.i(DeviceActivity.class.getSimpleName(), privateBpSetting.toString());
                    // Maps the boolean to the protocol enum. Only DETECT_MODEL_PRIVATE turns the
                    // switch on.
                    EBPDetectModel model = privateBpSetting.isPrivateMode() ? EBPDetectModel.DETECT_MODEL_PRIVATE : EBPDetectModel.DETECT_MODEL_PUBLIC;
                    bpHigh = privateBpSetting.getHigh();
                    bpLow = privateBpSetting.getLow();
                    // Detached for the same reason as the timer switch. Otherwise setChecked would
                    // send setPrivateBp with the values just read.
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
                                    // Both limits 0 is treated as "never set". The private mode is
                                    // sent with 120/80 first, then PrivateBpActivity opens with
                                    // those values for adjustment.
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
                                    // Defaults are filled here too, so switching off never sends
                                    // 0/0 limits.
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

    private void setBpModel(PrivateBpSetting bpSetting) {
        CSSDKManager.getFunctionManager().setPrivateBp(bpSetting, new JWValueCallback<PrivateBpSetting>() {
            @Override
            public void onSuccess(PrivateBpSetting privateBpSetting) {

            }

            @Override
            public void onError(int code, String msg) {

            }
        });
    }

    /**
     * On success, jump picks a hint based on the seconds-watch status. Otherwise a plain success
     * toast is shown. Only secondsWatch and autoLock are copied into the cached custom setting,
     * and only when one is cached. On error the progress is just dismissed.
     */
    private void setCustomSetting(SwitchSetting setting, final boolean jump) {
        Logger.i(DeviceActivity.class.getSimpleName(), "set custom setting" + setting.toString());
        showProgress("");
        CSSDKManager.getSettingsManager().setCustomSetting(setting, new JWCallback() {
            @Override
            public void onSuccess() {
                dismissProgress();
                if (jump) {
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
}

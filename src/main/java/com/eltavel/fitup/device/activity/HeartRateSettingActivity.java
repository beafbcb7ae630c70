/*
 * Shows the user's maximum heart rate reference and the five training zones derived from it, and,
 * depending on device support and the launching intent, lets the user switch high or low heart
 * rate reminders on the connected band. onCreate reads the intent flag, binds views, loads maxRate
 * from the logged-in user or, failing that, from visitor info, renders the zones, and only then
 * attaches switch listeners. Device support in highHrvFlag decides the reminder path first and
 * rateWarnFlag second, so the two switch paths and the max rate dialog all branch the same way.
 * Confirming a new maximum stores it on the same user or visitor object it was loaded from and
 * resends it to the device when the reminder switch is on.
 */
package com.eltavel.fitup.device.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.eltavel.fitup.R;
import com.eltavel.fitup.common.BaseActivity;
import com.eltavel.fitup.common.MyApplication;
import com.eltavel.fitup.common.UserManager;
import com.eltavel.fitup.device.model.Devices;
import com.eltavel.fitup.deviceopt.DeviceDataManager;
import com.eltavel.fitup.deviceopt.DeviceOptManager;
import com.eltavel.fitup.deviceopt.listener.HeartRateReminderListener;
import com.eltavel.fitup.deviceopt.model.DeviceFunction;
import com.eltavel.fitup.deviceopt.model.HeartRateReminder;
import com.eltavel.fitup.deviceopt.v2.CSSDKManager;
import com.eltavel.fitup.login.model.UserInfo;
import com.eltavel.fitup.login.model.UserInfoResultBean;
import com.eltavel.fitup.login.model.VisitInfoResultBean;
import com.eltavel.fitup.utils.CommonConfigSPUtils;
import com.eltavel.fitup.utils.DateUtil;
import com.eltavel.fitup.utils.Logger;
import com.eltavel.fitup.utils.SpUtil;
import com.eltavel.fitup.widget.FullDialog;
import com.eltavel.fitup.widget.SlidePickerView;
import com.evmero.protocol.model.enums.EFunctionStatus;
import com.evmero.protocol.model.enums.EHeartWaringStatus;
import com.wind.me.xskinloader.SkinManager;
import com.renrilin.ukprotocollibary.v2.JWCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * 心率提醒
 */
public class HeartRateSettingActivity extends BaseActivity implements View.OnClickListener{
    private final String tag = "HeartRateSettingActivity";
    private ImageButton ib_back;
    private Switch sb_rate_remind, sb_low_rate_remind;
    private RelativeLayout rl_rate_warn, rl_low_rate_warn;
    private UserInfoResultBean infoResult;
    private UserInfo info, visitInfo;
    /**
     * rateFlag holds the last reminder state read back; highHrvFlag is true only when the device
     * reports high HRV support; rateWarnFlag comes from the launching intent and is consulted only
     * when highHrvFlag is false.
     */
    private boolean rateFlag, highHrvFlag, rateWarnFlag;//心率提醒是否开启
    /**
     * selectMaxRate follows the picker until the user confirms, and only then is copied into
     * maxRate; lowRate is set only by readRateWaring, so it stays 0 when that read never ran, and
     * 0 is then sent as the minimum rate.
     */
    private int maxRate, selectMaxRate, lowRate;//最大值，选中，和低的参考值
    private RelativeLayout rl_max_rate;
    private TextView tv_max_rate_value,tv_limit_value, tv_anaerobic_value, tv_aerobic_value, tv_fat_value, tv_warm_value;
    /**
     * Built lazily on the first tap of the max rate row and reused afterwards, so spv_max is only
     * non-null once the dialog exists.
     */
    private Dialog maxDialog;
    private SlidePickerView spv_max;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The call order matters: getData must set rateWarnFlag before initData branches on it,
        // initView must bind views before initData writes to them, and addListener runs last so
        // restoring the low reminder switch state in initData does not fire a device command.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_heart_rate_setting);
        SkinManager.get().setWindowStatusBarColor(getWindow(), R.color.nor_cl_normal_status_bar);
        getData();
        initView();
        initData();
        addListener();
    }

    private void getData() {
        Intent intent = getIntent();
        if (intent != null) {
            // Defaults to false when the extra is missing, which makes the screen a plain zone
            // reference screen unless the device supports high HRV.
            rateWarnFlag = intent.getBooleanExtra("rateWarnFlag", false);
        }
    }

    private void initView(){
        ib_back = (ImageButton)findViewById(R.id.ib_back);
        rl_rate_warn = (RelativeLayout)findViewById(R.id.rl_rate_warn);
        sb_rate_remind = (Switch)findViewById(R.id.sb_rate_remind);
        rl_low_rate_warn = findViewById(R.id.rl_low_rate_reminder);
        sb_low_rate_remind = findViewById(R.id.sb_low_rate_remind);

        rl_max_rate = (RelativeLayout)findViewById(R.id.rl_max_rate);
        tv_max_rate_value = (TextView)findViewById(R.id.tv_max_rate_value);
        tv_limit_value = (TextView)findViewById(R.id.tv_limit_value);
        tv_anaerobic_value = (TextView)findViewById(R.id.tv_anaerobic_value);
        tv_aerobic_value = (TextView)findViewById(R.id.tv_aerobic_value);
        tv_fat_value = (TextView)findViewById(R.id.tv_fat_value);
        tv_warm_value = (TextView)findViewById(R.id.tv_warm_value);
    }

    private void initData(){
        // Null here means no logged-in result is held, and the visitor branch below is used
        // instead.
        infoResult = ((MyApplication)getApplication()).getUirb();
        if (infoResult != null) {
            Logger.i(tag, "info result=" + infoResult.toString());
            info = infoResult.getUserinfo();
            if (info != null) {
                maxRate = info.getMaxRate();
                Logger.i(tag, "max rate1 =" + maxRate);
                // A stored 0 means no maximum was ever chosen, so the common 220 minus age
                // estimate is used; for example age 30 gives 190. If neither user nor visitor info
                // exists, maxRate stays 0 and every zone shows 0-0.
                if (maxRate == 0) {
                    int age = DateUtil.getAge(info.getBirthday());
                    maxRate = 220 - age;
                }
            } else { //访客
                VisitInfoResultBean virb = UserManager.getInstance(this).getVirb();
                if (virb != null) {
                    visitInfo = virb.getVisitInfo();
                    if (visitInfo != null) {
                        maxRate = visitInfo.getMaxRate();
                        Logger.i(tag, "max rate2 =" + maxRate);
                        if (maxRate == 0) {
                            int age = DateUtil.getAge(visitInfo.getBirthday());
                            maxRate = 220 - age;
                        }
                    }
                }
            }
        } else { //访客
            VisitInfoResultBean virb = UserManager.getInstance(this).getVirb();
            if (virb != null) {
                visitInfo = virb.getVisitInfo();
                if (visitInfo != null) {
                    maxRate = visitInfo.getMaxRate();
                    Logger.i(tag, "max rate3 =" + maxRate);
                    if (maxRate == 0) {
                        int age = DateUtil.getAge(visitInfo.getBirthday());
                        maxRate = 220 - age;
                    }
                }
            }
        }
        updateScope();

        DeviceFunction functionDeviceSupportData = DeviceDataManager.getInstance().getFunctionDeviceSupportData();
        if (functionDeviceSupportData != null) {
            // Stays false when the device function data is null, which also leaves the low
            // reminder row in its layout state.
            highHrvFlag = functionDeviceSupportData.getHighHrv() == EFunctionStatus.SUPPORT;
            boolean lowSupport = functionDeviceSupportData.getLowHeartRateReminder() == EFunctionStatus.SUPPORT;
            rl_low_rate_warn.setVisibility(lowSupport ? View.VISIBLE : View.GONE);

            // The low reminder switch state is restored from stored config, not read from the
            // device.
            boolean lowSwitch = CommonConfigSPUtils.getLowHeartRateReminderSwitch();
            sb_low_rate_remind.setChecked(lowSwitch);
        }
        TextView tv_title = (TextView)findViewById(R.id.tv_title);
        // High HRV support takes priority; rateWarnFlag is only checked when it is absent.
        if (highHrvFlag) {//显示高心率提醒
            rl_rate_warn.setVisibility(View.VISIBLE);
            Devices devices = ((MyApplication) getApplication()).getMyDevices();
            if (devices != null && devices.isConnect()) {
                // Only read when connected; otherwise the switch keeps its layout default until
                // the user touches it.
                readHighHrv();//读取设置状态
            }
            tv_title.setText(getString(R.string.app_heart_rate_remind));
        } else {
            if (rateWarnFlag) { //心率提醒
                rl_rate_warn.setVisibility(View.VISIBLE);
                Devices devices = ((MyApplication) getApplication()).getMyDevices();
                if (devices != null && devices.isConnect()) {
                    readRateWaring();//读取设置状态
                }
                tv_title.setText(getString(R.string.app_heart_rate_remind));
            } else { //心率参考值设置
                tv_title.setText(getString(R.string.app_rate_scope_setting));
                rl_rate_warn.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Each zone is a percentage band of maxRate and each band's upper bound is the next band's
     * lower bound. For 190: limit 171-190, anaerobic 152-171, aerobic 133-152, fat burning
     * 114-133, warm-up 95-114.
     */
    private void updateScope() { //更新显示
        tv_max_rate_value.setText("" + maxRate);

        int limit = Math.round(maxRate * 0.9f);
        int anaerobic = Math.round(maxRate * 0.8f);
        int aerobic = Math.round(maxRate * 0.7f);
        int fat = Math.round(maxRate * 0.6f);
        int warm = Math.round(maxRate * 0.5f);

        tv_limit_value.setText(limit + "-" + maxRate);
        tv_anaerobic_value.setText(anaerobic + "-" + limit);
        tv_aerobic_value.setText(aerobic + "-" + anaerobic);
        tv_fat_value.setText(fat + "-" + aerobic);
        tv_warm_value.setText(warm + "-" + fat);
    }

    private void addListener(){
        ib_back.setOnClickListener(this);
        // Connected: routes to the high HRV command or the reminder command using the same
        // priority as initData. Disconnected: warns and closes the screen without sending
        // anything.
        sb_rate_remind.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                Devices devices = ((MyApplication)getApplication()).getMyDevices();
                if (devices != null && devices.isConnect()) {
                    if (highHrvFlag) {
                        setHighHeartRate(b);
                    } else if (rateWarnFlag) {
                        // Sends the current maxRate as the upper threshold and lowRate as the
                        // lower one.
                        HeartRateReminder heartRateReminder = new HeartRateReminder();
                        heartRateReminder.setMaxRate(maxRate);
                        heartRateReminder.setMinRate(lowRate);
                        heartRateReminder.setOpen(b);
                        setRateWaring(heartRateReminder);
                    }
                } else {
                    showWarningToast(getString(R.string.app_device_unconnect));
                    finish();
                }
            }
        });
        sb_low_rate_remind.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                Devices devices = ((MyApplication)getApplication()).getMyDevices();
                if (devices != null && devices.isConnect()) {
                    // The stored switch value is written only in onSuccess, so a failed command
                    // leaves the stored config unchanged.
                    CSSDKManager.getFunctionManager().setLowHeartRateReminder(b,
                            new JWCallback() {
                                @Override
                                public void onSuccess() {
                                    CommonConfigSPUtils.setLowHeartRateReminderSwitch(b);
                                    showWarningSuccessToast(getString(R.string.app_setting_success));
                                }

                                @Override
                                public void onError(int i, String s) {
                                    showWarningToast(getString(R.string.app_setting_fail));
                                }
                            });
                } else {
                    showWarningToast(getString(R.string.app_device_unconnect));
                    finish();
                }
            }
        });
        rl_max_rate.setOnClickListener(this);
    }

    /**
     * Mirrors the branching in initData, writing to whichever object maxRate was loaded from.
     * Logged-in values go back into the application-held result, visitor values into UserManager.
     * When neither info nor visitInfo exists, nothing is saved.
     */
    private void saveMaxRate(int maxRate) { //保存最大参考值
        if (infoResult != null) {
            if (info != null) {
                info.setMaxRate(maxRate);
                infoResult.setUserinfo(info);
                ((MyApplication)getApplication()).setUirb(infoResult);
                Logger.i(tag, "infoResult=" + infoResult);
                Logger.i(tag, "update 1 =" + maxRate);
            } else {//访客
                if (visitInfo != null) {
                    visitInfo.setMaxRate(maxRate);
                    VisitInfoResultBean virb = UserManager.getInstance(this).getVirb();
                    if (virb == null) {
                        // Creates a visitor result bean under the user ID "visitor" when none is
                        // held yet.
                        virb = new VisitInfoResultBean();
                        virb.setUserID("visitor");
                    }
                    virb.setVisitInfo(visitInfo);
                    UserManager.getInstance(this).setVirb(virb);
                }
                Logger.i(tag, "update 2 =" + maxRate);
            }
        } else {//访客
            if (visitInfo != null) {
                visitInfo.setMaxRate(maxRate);
                VisitInfoResultBean virb = UserManager.getInstance(this).getVirb();
                if (virb == null) {
                    virb = new VisitInfoResultBean();
                    virb.setUserID("visitor");
                }
                virb.setVisitInfo(visitInfo);
                UserManager.getInstance(this).setVirb(virb);
                Logger.i(tag, "update 3=" + maxRate);
            }
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.ib_back) {
            finish();
        } else if (id == R.id.rl_max_rate) {
            // Opens the picker on the current maxRate, not on the last picker selection.
            showMaxDialog(maxRate);
        }
    }

    /**
     * Takes the high HRV switch state from SpUtil, where setHighHeartRate stores it after a
     * successful command, not from the device.
     */
    private void readHighHrv() {
        rateFlag = SpUtil.getHighHrvSwitch(this);
        // Detaches the listener while the state is set in code, so restoring it does not send a
        // command back to the device. The listener is then reattached with the same logic as
        // addListener.
        sb_rate_remind.setOnCheckedChangeListener(null);
        if (rateFlag) {//开启
            sb_rate_remind.setChecked(true);
        } else {
            sb_rate_remind.setChecked(false);
        }
        sb_rate_remind.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                Devices devices = ((MyApplication)getApplication()).getMyDevices();
                if (devices != null && devices.isConnect()) {
                    if (highHrvFlag) {
                        setHighHeartRate(b);
                    } else if (rateWarnFlag) {
                        HeartRateReminder heartRateReminder = new HeartRateReminder();
                        heartRateReminder.setMaxRate(maxRate);
                        heartRateReminder.setMinRate(lowRate);
                        heartRateReminder.setOpen(b);
                        setRateWaring(heartRateReminder);
                    }
                } else {
                    showWarningToast(getString(R.string.app_device_unconnect));
                    finish();
                }
            }
        });
    }

    /**
     * Reads asynchronously from the device. The callback keeps the device's minimum rate in
     * lowRate for later writes and restores the switch with the listener detached, the same way
     * readHighHrv does.
     */
    private void readRateWaring() { //读取心率提醒设置
        DeviceOptManager.getInstance(getApplicationContext()).readHeartRateReminder(new HeartRateReminderListener() {
            @Override
            public void onHeartRateReminder(HeartRateReminder heartRateReminder) {
                // Assumes the listener is never handed a null reminder; only setRateWaring's
                // callback checks for null.
                Logger.i(tag, heartRateReminder.toString());
                rateFlag = heartRateReminder.isOpen();
                lowRate = heartRateReminder.getMinRate();
                sb_rate_remind.setOnCheckedChangeListener(null);
                if (rateFlag) {//开启
                    sb_rate_remind.setChecked(true);
                } else {
                    sb_rate_remind.setChecked(false);
                }
                sb_rate_remind.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                        Devices devices = ((MyApplication)getApplication()).getMyDevices();
                        if (devices!=null && devices.isConnect()) {
                            if (highHrvFlag) {
                                setHighHeartRate(b);
                            } else if (rateWarnFlag) {
                                HeartRateReminder heartRateReminder = new HeartRateReminder();
                                heartRateReminder.setMaxRate(maxRate);
                                heartRateReminder.setMinRate(lowRate);
                                heartRateReminder.setOpen(b);
                                setRateWaring(heartRateReminder);
                            }
                        } else {
                            showWarningToast(getString(R.string.app_device_unconnect));
                            finish();
                        }
                    }
                });
            }
        });
    }

    /**
     * Sends the open flag together with the current maxRate as the threshold. Both are saved
     * locally only on success, which is what readHighHrv shows the next time the screen opens.
     */
    private void setHighHeartRate(final boolean open) {
        CSSDKManager.getFunctionManager().setHighHeartRateReminder(open, maxRate, new JWCallback() {
            @Override
            public void onSuccess() {
                showWarningSuccessToast(getString(R.string.app_setting_success));
                SpUtil.setHighHrvSwitch(getApplicationContext(), open, maxRate);
            }

            @Override
            public void onError(int i, String s) {
                showWarningToast(getString(R.string.app_setting_fail));
            }
        });
    }

    /**
     * The result is reported as success only for OPEN_SUCCESS or CLOSE_SUCCESS, and any other
     * status shows the failure toast. A null reply shows nothing.
     */
    private void setRateWaring(HeartRateReminder heartRateReminder) {//设置心率提醒
        DeviceOptManager.getInstance(getApplicationContext()).setHeartRateReminder(heartRateReminder, new HeartRateReminderListener() {
                    @Override
                    public void onHeartRateReminder(HeartRateReminder heartRateReminder) {
                        if (heartRateReminder != null) {
                            Logger.i(tag, heartRateReminder.toString());
                            if (heartRateReminder.getStatus() == EHeartWaringStatus.OPEN_SUCCESS
                                    || heartRateReminder.getStatus() == EHeartWaringStatus.CLOSE_SUCCESS) {
                                showWarningSuccessToast(getString(R.string.app_setting_success));
                            } else {
                                showWarningToast(getString(R.string.app_setting_fail));
                            }
                        }
                    }
                });
    }

    /**
     * Called after a new maximum is confirmed. It resends the threshold only when the reminder
     * switch is on, and always sends the open state as true. Unlike the switch listeners, a
     * disconnected device is skipped silently, without a toast or closing the screen.
     */
    private void onConfirmMaxRate() {
        boolean open = sb_rate_remind.isChecked();
        if (!open) {//提醒没开和蓝牙没连接，不传值
            return;
        }
        Devices devices = ((MyApplication)getApplication()).getMyDevices();
        if (devices != null && devices.isConnect()) {
            if (highHrvFlag) {
                setHighHeartRate(true);
            } else if (rateWarnFlag) {
                HeartRateReminder heartRateReminder = new HeartRateReminder();
                heartRateReminder.setMaxRate(maxRate);
                heartRateReminder.setMinRate(lowRate);
                heartRateReminder.setOpen(true);
                setRateWaring(heartRateReminder);
            }
        }
    }

    /**
     * The first call builds the dialog, its handlers and the 70 to 220 picker list. Later calls
     * only reselect the value and show it again.
     */
    private void showMaxDialog(int value) { //显示最大参考值
        if (maxDialog == null) {
            maxDialog = new FullDialog(this);
            final View view = LayoutInflater.from(this).inflate(R.layout.view_rate_waring, null);
            Button btn_cancel = (Button) view.findViewById(R.id.btn_cancel);
            Button btn_sure = (Button) view.findViewById(R.id.btn_sure);
            spv_max = (SlidePickerView) view.findViewById(R.id.spv_rate);
            // Tapping anywhere on the dialog's root view dismisses it without applying the
            // selection, the same as cancel.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismissMaxDialog();
                }
            });
            btn_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismissMaxDialog();
                }
            });
            btn_sure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismissMaxDialog();
                    // maxRate must be updated first, because saveMaxRate, updateScope and
                    // onConfirmMaxRate all read the field or its value.
                    maxRate = selectMaxRate;
                    tv_max_rate_value.setText("" + maxRate);
                    saveMaxRate(maxRate);
                    updateScope();
                    onConfirmMaxRate();
                }
            });
            spv_max.setOnSelectListener(new SlidePickerView.onSelectListener() {
                @Override
                public void onSelect(String text) {
                    // parseInt only ever sees the numeric strings built in the loop below.
                    selectMaxRate = Integer.parseInt(text);
                }

                @Override
                public void onScroll(boolean isScrolling, String text) {

                }
            });

            List<String> data = new ArrayList<>();
            for (int i = 70; i <= 220; i++) {
                data.add("" + i);
            }
            spv_max.setData(data);
            spv_max.setSelected("" + value);
            // Preset so that confirming without scrolling keeps the current value instead of the
            // selection left over from an earlier opening.
            selectMaxRate = value;
            maxDialog.setContentView(view);
            // Outside taps are blocked here, but the root view's own click handler above still
            // dismisses it.
            maxDialog.setCanceledOnTouchOutside(false);
            maxDialog.show();
        } else {
            spv_max.setSelected("" + value);
            selectMaxRate = value;
            maxDialog.show();
        }
    }

    /**
     * Guards the lazy dialog, since it is null until showMaxDialog first runs.
     */
    private void dismissMaxDialog() {
        if (maxDialog != null) {
            maxDialog.dismiss();
        }
    }
}

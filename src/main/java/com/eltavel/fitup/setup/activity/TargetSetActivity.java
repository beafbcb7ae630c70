/*
 * Each picker holds an index from 1 to max, and its displayed label is the index times a step:
 * 1000 steps, 100 kcal or 1.5 h. The start values come from the current profile, which is the
 * logged-in user's if there is one and otherwise the visitor's. Saving multiplies the indices back
 * and writes them into that profile object. Then comes one of two paths: the account update, sent
 * in the background, or the visitor store. After that the watch gets the profile if one is
 * connected. The screen closes right away, without waiting for the server or the watch.
 */
package com.eltavel.fitup.setup.activity;

import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.eltavel.fitup.R;
import com.eltavel.fitup.common.BaseActivity;
import com.eltavel.fitup.common.MyApplication;
import com.eltavel.fitup.common.UserManager;
import com.eltavel.fitup.deviceopt.model.DeviceUserInfo;
import com.eltavel.fitup.deviceopt.uni.entity.UserInfoV2;
import com.eltavel.fitup.deviceopt.v2.CSSDKManager;
import com.eltavel.fitup.login.model.UserInfo;
import com.eltavel.fitup.login.model.UserInfoResultBean;
import com.eltavel.fitup.login.model.VisitInfoResultBean;
import com.eltavel.fitup.network.v2.ApiManager;
import com.eltavel.fitup.network.v2.BaseHttpObserver;
import com.eltavel.fitup.network.v2.SchedulerTransformer;
import com.eltavel.fitup.utils.DateUtil;
import com.eltavel.fitup.utils.Logger;
import com.evmero.protocol.model.enums.ESex;
import com.renrilin.ukprotocollibary.v2.JWCallback;
import com.wind.me.xskinloader.SkinManager;

/**
 * The daily goals of the user: steps (1000 to 65000), calories (100 to 3000 kcal) and sleep (1 to 7
 * sleep cycles of 1.5 h). Saving writes them into the profile of the logged-in user (and to the
 * account) or of the visitor, and sends them to the connected watch with the profile.
 */
public class TargetSetActivity extends BaseActivity {

    private static final String TAG = "TargetSetActivity";

    private NumberPicker np_step, np_kcal, np_sleep;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_target_set);
        SkinManager.get().setWindowStatusBarColor(getWindow(), R.color.nor_cl_normal_status_bar);
        ImageButton ib_back = findViewById(R.id.ib_back);
        TextView tv_title = findViewById(R.id.tv_title);
        Button btn_save = findViewById(R.id.btn_save);
        np_step = findViewById(R.id.np_step);
        np_kcal = findViewById(R.id.np_kcal);
        np_sleep = findViewById(R.id.np_sleep);
        tv_title.setText(R.string.setup_target);
        ib_back.setOnClickListener(v -> finish());
        btn_save.setOnClickListener(v -> save());

        // Stored goals are divided down to picker indices with truncation. 8500 steps gives index
        // 8, shown as 8000. The defaults are index 10 (10000 steps), 10 (1000 kcal) and 5 (7.5 h).
        UserInfo info = currentUserInfo();
        setupPicker(np_step, 65, i -> String.valueOf(i * 1000),
                info == null || info.getTargetStep() <= 0 ? 10 : info.getTargetStep() / 1000);
        setupPicker(np_kcal, 30, i -> String.valueOf(i * 100),
                info == null || info.getTargetKcal() <= 0 ? 10 : info.getTargetKcal() / 100);
        setupPicker(np_sleep, 7, i -> String.valueOf(i * 1.5f),
                info == null || info.getTargetSleepPeriod() <= 0 ? 5 : info.getTargetSleepPeriod());
    }

    /**
     * Turns a picker index into the text shown for it.
     */
    private interface Label {
        String of(int i);
    }

    /**
     * A picker of the values 1..max (shown through label), on value.
     */
    private void setupPicker(NumberPicker picker, int max, Label label, int value) {
        // labels[i-1] belongs to index i, which matches the picker's range of 1 to max.
        String[] labels = new String[max];
        for (int i = 1; i <= max; i++) {
            labels[i - 1] = label.of(i);
        }
        picker.setMinValue(1);
        picker.setMaxValue(max);
        picker.setDisplayedValues(labels);
        picker.setWrapSelectorWheel(false);
        // Clamps the start value into range. A stored 70000 steps (index 70) shows as 65000.
        picker.setValue(Math.max(1, Math.min(max, value)));
    }

    /**
     * The logged-in user wins over the visitor. With neither, the result is null and save reports
     * failure.
     */
    private UserInfo currentUserInfo() {
        UserInfoResultBean uirb = ((MyApplication) getApplication()).getUirb();
        if (uirb != null) {
            return uirb.getUserinfo();
        }
        VisitInfoResultBean virb = UserManager.getInstance(this).getVirb();
        return virb == null ? null : virb.getVisitInfo();
    }

    private void save() {
        UserInfoResultBean uirb = ((MyApplication) getApplication()).getUirb();
        UserInfo info = currentUserInfo();
        if (info == null) {
            showWarningToast(getString(R.string.app_setting_fail));
            return;
        }
        info.setTargetStep(np_step.getValue() * 1000);
        info.setTargetKcal(np_kcal.getValue() * 100);
        info.setTargetSleepPeriod(np_sleep.getValue());
        // Logged in: the profile is stored in the application object and pushed to the account. A
        // failure there is only logged, so the screen still reports success.
        if (uirb != null) {
            uirb.setUserinfo(info);
            ((MyApplication) getApplication()).setUirb(uirb);
            updateUserInfo(uirb);
        } else {
            // Visitor: the profile goes into a visitor record. A new one is created under the
            // visitor ID when none exists.
            VisitInfoResultBean virb = UserManager.getInstance(this).getVirb();
            if (virb == null) {
                virb = new VisitInfoResultBean();
                virb.setUserID(UserManager.VISITORID);
            }
            virb.setVisitInfo(info);
            UserManager.getInstance(this).setVirb(virb);
        }
        syncToDevice(info);
        showWarningSuccessToast(getString(R.string.app_setting_success));
        finish();
    }

    /**
     * Fire-and-forget update; BaseHttpObserver gets first say on errors, and this override only
     * adds a log line.
     */
    private void updateUserInfo(UserInfoResultBean uirb) {
        ApiManager.getInstance().updateUserInfo(new UserInfoV2(uirb.getUserID(), uirb.getUserinfo()))
                .compose(new SchedulerTransformer<>())
                .subscribe(new BaseHttpObserver<UserInfoV2>() {
                    @Override
                    protected void onError(int code, String msg) {
                        super.onError(code, msg);
                        Logger.i(TAG, "update user info fail: " + msg);
                    }
                });
    }

    /**
     * Sends the profile with the new goals to the watch when one is connected: sleep goal in
     * minutes (cycles x 90), age in whole years (18 when unknown).
     */
    private void syncToDevice(UserInfo info) {
        // With no watch connected the new goals stay in the profile and are not sent.
        if (!CSSDKManager.getInstance().isConnected()) {
            return;
        }
        // Any gender other than "FEMALE", including null, is sent as male.
        ESex sex = "FEMALE".equals(info.getGender()) ? ESex.WOMEN : ESex.MAN;
        int age = 18;
        if (info.getBirthday() != null) {
            // The difference is taken as milliseconds and divided by 365-day years, ignoring leap
            // days. A result of 0 or less, such as a future birthday, keeps the age at 18.
            long tt = DateUtil.getCurTime() - DateUtil.getDate(info.getBirthday());
            int years = (int) (tt / (365 * 24 * 3600 * 1000L));
            if (years > 0) age = years;
        }
        // Height and weight are cut to whole numbers, so 172.9 becomes 172.
        DeviceUserInfo deviceUserInfo = new DeviceUserInfo(sex, (int) info.getHeight(), (int) info.getWeight(), age, info.getTargetStep());
        // The watch takes the sleep goal in minutes. 5 cycles give 450.
        deviceUserInfo.setTargetSleep(info.getTargetSleepPeriod() * 90);
        deviceUserInfo.setTargetCalc(info.getTargetKcal());
        CSSDKManager.getSettingsManager().setUserInfo(deviceUserInfo, new JWCallback() {
            // Success needs no action, and a failure is only logged, so the watch can keep old
            // goals without the user being told.
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(int errorCode, String msg) {
                Logger.i(TAG, "set user info to device fail: " + msg);
            }
        });
    }
}

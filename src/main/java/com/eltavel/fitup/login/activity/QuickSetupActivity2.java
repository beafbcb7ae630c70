/*
 * Builds the one-page profile form and turns its values into a stored profile. onCreate binds the
 * pickers and sets their ranges and defaults, so save (on the save button) always reads bound
 * views. save checks whether the application holds a logged-in account: if it does, the profile
 * goes into that account, is written locally and is then sent to the server; if not, it replaces
 * the visitor row and is handed to UserManager. fill is the one place picker values become
 * UserInfo fields. Both branches end the same way, recording today's weight and then opening the
 * main screen.
 */
package com.eltavel.fitup.login.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.DatePicker;
import android.widget.NumberPicker;
import android.widget.RadioButton;
import android.widget.TextView;

import com.eltavel.fitup.R;
import com.eltavel.fitup.common.BaseActivity;
import com.eltavel.fitup.common.MyApplication;
import com.eltavel.fitup.common.UserManager;
import com.eltavel.fitup.deviceopt.v2.moudle.data.CSDaoManager;
import com.eltavel.fitup.health.activity.MainActivityNew;
import com.eltavel.fitup.health.model.WeightInfoBean;
import com.eltavel.fitup.login.dao.UserInfoResultDao;
import com.eltavel.fitup.login.dao.VisitInfoDao;
import com.eltavel.fitup.login.model.UserInfo;
import com.eltavel.fitup.login.model.UserInfoResultBean;
import com.eltavel.fitup.login.model.VisitInfoResultBean;
import com.eltavel.fitup.network.FitupHttpUtil;
import com.eltavel.fitup.network.HttpCallBack;
import com.eltavel.fitup.setup.model.UpdateUserInfoBean;
import com.eltavel.fitup.utils.DateUtil;
import com.eltavel.fitup.utils.LanguageUtil;
import com.eltavel.fitup.utils.Logger;
import com.wind.me.xskinloader.SkinManager;

import java.util.Locale;

/**
 * The one-page profile wizard of builds with app_quick_type other than 0: gender, birthday,
 * height, weight and step goal. With a logged-in user (the login screens pass type 1 or 2) the
 * profile is stored for the account and sent to the server; without one it becomes the visitor's
 * profile. Either way today's weight is recorded and the main screen opens (with the scan prompt).
 */
public class QuickSetupActivity2 extends BaseActivity {

    private static final String TAG = "QuickSetupActivity2";

    private RadioButton rb_female;
    private DatePicker dp_birthday;
    private NumberPicker np_height, np_weight, np_step;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quick_setup2);
        SkinManager.get().setWindowStatusBarColor(getWindow(), R.color.nor_cl_normal_status_bar);
        setSwipeBackEnable(false);
        TextView tv_title = findViewById(R.id.tv_title);
        rb_female = findViewById(R.id.rb_female);
        dp_birthday = findViewById(R.id.dp_birthday);
        np_height = findViewById(R.id.np_height);
        np_weight = findViewById(R.id.np_weight);
        np_step = findViewById(R.id.np_step);
        tv_title.setText(R.string.app_name);
        findViewById(R.id.ib_back).setOnClickListener(v -> finish());
        findViewById(R.id.btn_save).setOnClickListener(v -> save());

        // DatePicker months count from zero, so 5 is June and the default birthday is 1 June 1996;
        // setMaxDate keeps the picker from offering a birthday in the future.
        dp_birthday.updateDate(1996, 5, 1);
        dp_birthday.setMaxDate(System.currentTimeMillis());
        np_height.setMinValue(100);
        np_height.setMaxValue(250);
        np_height.setValue(170);
        np_weight.setMinValue(20);
        np_weight.setMaxValue(250);
        np_weight.setValue(60);
        // The step picker's values are the indices 1..65, and each index is shown as index × 1000,
        // so value 10 shows "10000"; fill multiplies the index by 1000 again to get the goal.
        String[] steps = new String[65];
        for (int i = 1; i <= 65; i++) {
            steps[i - 1] = String.valueOf(i * 1000);
        }
        np_step.setMinValue(1);
        np_step.setMaxValue(65);
        np_step.setDisplayedValues(steps);
        np_step.setValue(10);
    }

    private void fill(UserInfo user) {
        user.setGender(rb_female.isChecked() ? "FEMALE" : "MALE");
        // Adds 1 to the zero-based month, so 1 June 1996 becomes "1996-06-01"; Locale.ENGLISH
        // keeps the digits ASCII whatever the device language.
        String birthday = String.format(Locale.ENGLISH, "%04d-%02d-%02d",
                dp_birthday.getYear(), dp_birthday.getMonth() + 1, dp_birthday.getDayOfMonth());
        user.setBirthday(birthday);
        // The maximum heart rate is 220 minus the age that DateUtil.getAge gives for the birthday;
        // for an age of 28 that is 192.
        user.setMaxRate(220 - DateUtil.getAge(birthday));
        user.setHeight(np_height.getValue());
        user.setWeight(np_weight.getValue());
        user.setTargetStep(np_step.getValue() * 1000);
        // These defaults apply only while the value is 0, so an account that already has sleep or
        // kcal goals keeps them.
        if (user.getTargetSleepPeriod() == 0) user.setTargetSleepPeriod(5);
        if (user.getTargetKcal() == 0) user.setTargetKcal(1000);
        user.setTimeZone(DateUtil.getTimeZone());
        user.setLangCode(LanguageUtil.getLanguageCode(getApplicationContext()));
    }

    private void save() {
        // A non-null result from getUirb is what makes this a logged-in save; null takes the
        // visitor branch.
        UserInfoResultBean uirb = ((MyApplication) getApplication()).getUirb();
        UserInfo user;
        if (uirb != null) {
            // The account's existing UserInfo is reused when there is one, so any fields that fill
            // does not touch stay as they were.
            user = uirb.getUserinfo() != null ? uirb.getUserinfo() : new UserInfo();
            fill(user);
            uirb.setUserinfo(user);
            ((MyApplication) getApplication()).setUirb(uirb);
            // Per UserInfoResultDao, insert replaces the single stored account row with this one.
            new UserInfoResultDao(this).insert(uirb);
            UpdateUserInfoBean bean = new UpdateUserInfoBean();
            bean.setUserID(uirb.getUserID());
            bean.setSessionID(uirb.getSessionID());
            bean.setUserinfo(user);
            // The request starts only after the local write. Its answer is just logged, so a
            // failure or a network error neither undoes the local save nor stops the move to the
            // main screen.
            FitupHttpUtil.getInstance((MyApplication) getApplication()).updateUserInfo(bean, new HttpCallBack() {
                @Override
                public void onStart() {
                }

                @Override
                public void onSuccess(String response) {
                    Logger.i(TAG, "update user info: " + response);
                }

                @Override
                public void onFail(String msg) {
                    Logger.i(TAG, "update user info fail");
                }

                @Override
                public void onNetWorkError() {
                }
            });
        } else {
            user = new UserInfo();
            user.setName("User");
            fill(user);
            VisitInfoDao dao = new VisitInfoDao(this);
            // The visitor table is cleared and rewritten, and then read back, so the
            // VisitInfoResultBean handed to UserManager holds the copy that is stored.
            dao.delete();
            dao.insert(user);
            VisitInfoResultBean virb = new VisitInfoResultBean();
            virb.setUserID(UserManager.VISITORID);
            virb.setVisitInfo(dao.query());
            UserManager.getInstance(this).setVirb(virb);
        }
        // Both branches record the picked weight as today's entry, with t set to getCurTime()
        // divided by 1000.
        WeightInfoBean weight = new WeightInfoBean();
        weight.setWeight(user.getWeight());
        weight.setDatestr(DateUtil.getTodayDate());
        weight.setT(DateUtil.getCurTime() / 1000);
        CSDaoManager.getInstance().getWeightDao().save(weight);

        // showScan 1 asks the main screen for the scan prompt; finish removes this form from the
        // back stack.
        Intent intent = new Intent(this, MainActivityNew.class);
        intent.putExtra("showScan", 1);
        startActivity(intent);
        finish();
    }
}

/*
 * Edits the user's female-health setting and stores it. onCreate loads the stored FemaleSetting;
 * when there is none it makes a new one with stage 1, today as the last period day, a 5-day period
 * and a 28-day cycle. showValues then renders it. Each row opens a one-value picker or a date
 * picker whose confirmation writes into the setting and calls showValues again, which also shows
 * or hides rows by stage. Nothing is written to storage until save, which inserts the new setting
 * or updates the existing one.
 */
package com.eltavel.fitup.device.activity;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eltavel.fitup.R;
import com.eltavel.fitup.common.BaseActivity;
import com.eltavel.fitup.device.dao.FemaleSettingDao;
import com.eltavel.fitup.device.model.FemaleSetting;
import com.eltavel.fitup.utils.DateUtil;
import com.eltavel.fitup.utils.SpUtil;
import com.eltavel.fitup.widget.dialog.CommonPickerDialog;
import com.wind.me.xskinloader.SkinManager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Sets up female health: the stage (1 period, 2 preparing for pregnancy, 3 pregnancy, 4 mother),
 * the first day of the last period, period and cycle length, the due date (stage 3) and the baby's
 * sex and birthday (stage 4). Saving keeps the setting for the user and turns female health on.
 */
public class FemaleSettingActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Labels in stage order, so stage n uses entry n-1.
     */
    private static final int[] MODES = {R.string.app_menstrual, R.string.app_prepare_pregnant, R.string.app_pregnant, R.string.app_nurse};

    private TextView tv_mode;
    private TextView tv_last_day;
    private TextView tv_length;
    private TextView tv_interval;
    private TextView tv_due_date;
    private TextView tv_baby_gender;
    private TextView tv_baby_birthday;
    private RelativeLayout rl_length;
    private RelativeLayout rl_interval;
    private RelativeLayout rl_due_date;
    private RelativeLayout rl_baby_gender;
    private RelativeLayout rl_baby_birthday;

    private FemaleSettingDao dao;
    private FemaleSetting setting;
    /**
     * True when nothing was stored yet, so that save inserts instead of updating.
     */
    private boolean isNew;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_female_setting);
        SkinManager.get().setWindowStatusBarColor(getWindow(), R.color.nor_cl_normal_status_bar);
        dao = new FemaleSettingDao(this);
        setting = dao.query();
        if (setting == null) {
            isNew = true;
            setting = new FemaleSetting();
            setting.setType(1);
            setting.setLastDay(DateUtil.getTodayDate());
            setting.setLengh(5);
            setting.setInterval(28);
        }
        initView();
        showValues();
    }

    private void initView() {
        ImageButton ib_back = findViewById(R.id.ib_back);
        RelativeLayout rl_mode = findViewById(R.id.rl_mode);
        RelativeLayout rl_last_day = findViewById(R.id.rl_last_day);
        rl_length = findViewById(R.id.rl_length);
        rl_interval = findViewById(R.id.rl_interval);
        rl_due_date = findViewById(R.id.rl_due_date);
        rl_baby_gender = findViewById(R.id.rl_baby_gender);
        rl_baby_birthday = findViewById(R.id.rl_baby_birthday);
        tv_mode = findViewById(R.id.tv_mode);
        tv_last_day = findViewById(R.id.tv_last_day);
        tv_length = findViewById(R.id.tv_length);
        tv_interval = findViewById(R.id.tv_interval);
        tv_due_date = findViewById(R.id.tv_due_date);
        tv_baby_gender = findViewById(R.id.tv_baby_gender);
        tv_baby_birthday = findViewById(R.id.tv_baby_birthday);
        Button btn_save = findViewById(R.id.btn_save);
        ib_back.setOnClickListener(this);
        rl_mode.setOnClickListener(this);
        rl_last_day.setOnClickListener(this);
        rl_length.setOnClickListener(this);
        rl_interval.setOnClickListener(this);
        rl_due_date.setOnClickListener(this);
        rl_baby_gender.setOnClickListener(this);
        rl_baby_birthday.setOnClickListener(this);
        btn_save.setOnClickListener(this);
    }

    private void showValues() {
        int type = setting.getType();
        // Clamps the stage to 1 to 4 for the label: a stage of 0 shows the first label and a stage
        // of 7 shows the last.
        tv_mode.setText(MODES[Math.max(1, Math.min(type, 4)) - 1]);
        tv_last_day.setText(setting.getLastDay());
        tv_length.setText(setting.getLengh() + getString(R.string.app_day_unit));
        tv_interval.setText(setting.getInterval() + getString(R.string.app_day_unit));
        tv_due_date.setText(setting.getDueDate() == null ? "" : setting.getDueDate());
        // Gender is kept as the word "Male" or "Female" whatever the display language; any other
        // value, null included, is shown as female.
        tv_baby_gender.setText("Male".equals(setting.getGender()) ? R.string.app_male : R.string.app_female);
        tv_baby_birthday.setText(setting.getBirthDay() == null ? "" : setting.getBirthDay());
        // Stage 3 swaps period length and cycle for the due date; only stage 4 shows the baby
        // rows.
        rl_length.setVisibility(type == 3 ? View.GONE : View.VISIBLE);
        rl_interval.setVisibility(type == 3 ? View.GONE : View.VISIBLE);
        rl_due_date.setVisibility(type == 3 ? View.VISIBLE : View.GONE);
        rl_baby_gender.setVisibility(type == 4 ? View.VISIBLE : View.GONE);
        rl_baby_birthday.setVisibility(type == 4 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ib_back) {
            finish();
        } else if (id == R.id.rl_mode) {
            List<String> modes = new ArrayList<>();
            for (int m : MODES) {
                modes.add(getString(m));
            }
            showPicker(modes, tv_mode.getText().toString(), selected -> {
                // The stage is the picked label's position plus one; a label missing from the list
                // would give stage 0.
                setting.setType(modes.indexOf(selected) + 1);
                // A due date and baby details get defaults when the stage needs them.
                if (setting.getType() == 3 && setting.getDueDate() == null) {
                    // The default due date comes from DateUtil.getDateByDate with the last period
                    // day and 280. It is set only while the due date is null, so later changes to
                    // the last day don't move it.
                    setting.setDueDate(DateUtil.getDateByDate(setting.getLastDay(), 280));
                }
                if (setting.getType() == 4) {
                    if (setting.getGender() == null) {
                        setting.setGender("Female");
                    }
                    if (setting.getBirthDay() == null) {
                        setting.setBirthDay(DateUtil.getTodayDate());
                    }
                }
            });
        } else if (id == R.id.rl_last_day) {
            showDate(setting.getLastDay(), date -> setting.setLastDay(date));
        } else if (id == R.id.rl_length) {
            // Period length can be 3 to 15 days and the cycle 17 to 60 days; the current value is
            // preselected in the picker.
            showPicker(range(3, 15), String.valueOf(setting.getLengh()), selected -> setting.setLengh(Integer.parseInt(selected)));
        } else if (id == R.id.rl_interval) {
            showPicker(range(17, 60), String.valueOf(setting.getInterval()), selected -> setting.setInterval(Integer.parseInt(selected)));
        } else if (id == R.id.rl_due_date) {
            showDate(setting.getDueDate(), date -> setting.setDueDate(date));
        } else if (id == R.id.rl_baby_gender) {
            List<String> sexes = new ArrayList<>();
            sexes.add(getString(R.string.app_male));
            sexes.add(getString(R.string.app_female));
            // Position 0 is the male label; what gets stored is the English word, not the shown
            // label.
            showPicker(sexes, tv_baby_gender.getText().toString(), selected -> setting.setGender(sexes.indexOf(selected) == 0 ? "Male" : "Female"));
        } else if (id == R.id.rl_baby_birthday) {
            showDate(setting.getBirthDay(), date -> setting.setBirthDay(date));
        } else if (id == R.id.btn_save) {
            save();
        }
    }

    private void save() {
        // After the first insert isNew is cleared, so any later save updates the same record.
        if (isNew) {
            dao.insert(setting);
            isNew = false;
        } else {
            dao.update(setting);
        }
        SpUtil.setFemale(getApplicationContext(), 2);
        showWarningSuccessToast(getString(R.string.app_save_success));
        finish();
    }

    /**
     * Inclusive at both ends: range(3, 15) gives 13 strings.
     */
    private static List<String> range(int from, int to) {
        List<String> values = new ArrayList<>();
        for (int i = from; i <= to; i++) {
            values.add(String.valueOf(i));
        }
        return values;
    }

    private interface OnValue {
        void onValue(String value);
    }

    private void showPicker(List<String> values, String selected, final OnValue onValue) {
        CommonPickerDialog dialog = new CommonPickerDialog.CommonPickerDialogBuilder(this)
                .setColumns(1)
                .setData(values, selected)
                .setConfirmCallback((first, value, last) -> {
                    // With a single column the picked value arrives in the middle argument; the
                    // outer two are ignored.
                    onValue.onValue(value);
                    showValues();
                })
                .create();
        // The dialog is not shown on a finishing screen.
        if (!isFinishing()) {
            dialog.show();
        }
    }

    /**
     * Dates are yyyy-MM-dd; an empty date starts the picker at today.
     */
    private void showDate(String date, final OnValue onValue) {
        Calendar c = Calendar.getInstance();
        if (date != null && !date.isEmpty()) {
            // DateUtil.getDate turns the stored date string into milliseconds for the calendar.
            c.setTimeInMillis(DateUtil.getDate(date));
        }
        DatePickerDialog dialog = new DatePickerDialog(this, (view, year, month, dayOfMonth) -> {
            // DatePickerDialog months start at 0, hence the +1 (month 0 is written as 01); the
            // English locale keeps the digits ASCII in the yyyy-MM-dd string.
            onValue.onValue(String.format(Locale.ENGLISH, "%04d-%02d-%02d", year, month + 1, dayOfMonth));
            showValues();
        }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        if (!isFinishing()) {
            dialog.show();
        }
    }
}

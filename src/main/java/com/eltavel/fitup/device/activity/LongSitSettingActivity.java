/*
 * Lets the user edit the long-sit reminder window and the sitting time, then writes them to the
 * watch. onCreate reads the current values from the launching intent and fills in defaults, and
 * showValues renders them. Each picker's confirm callback writes straight into the fields and
 * calls showValues again, so the fields are the only state save reads. save builds a LongSeat from
 * the fields and sends it through the SDK; on success it stores the LongSeat as JSON in shared
 * config and returns it as the activity result before finishing.
 */
package com.eltavel.fitup.device.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eltavel.fitup.R;
import com.eltavel.fitup.common.BaseActivity;
import com.eltavel.fitup.deviceopt.model.LongSeat;
import com.eltavel.fitup.deviceopt.v2.CSSDKManager;
import com.eltavel.fitup.utils.CommonConfigSPUtils;
import com.eltavel.fitup.widget.dialog.CommonPickerDialog;
import com.google.gson.Gson;
import com.renrilin.ukprotocollibary.v2.JWCallback;
import com.wind.me.xskinloader.SkinManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Long-sit reminder period and sitting time. Saving turns the reminder on with these values on the
 * watch and hands the LongSeat back to the device screen (request 77) under "LongSeat".
 */
public class LongSitSettingActivity extends BaseActivity implements View.OnClickListener {

    private ImageButton ib_back;
    private RelativeLayout rl_start_time;
    private RelativeLayout rl_end_time;
    private RelativeLayout rl_threshold;
    private TextView tv_start_time;
    private TextView tv_end_time;
    private TextView tv_threshold;
    private Button btn_save;

    /**
     * Working copy of the reminder window. The pickers update these fields and save reads them, so
     * the values on screen are the values sent.
     */
    private int startHour;
    private int startMin;
    private int endHour;
    private int endMin;
    private int threshold;
    /**
     * Both flags come from the caller and are copied onto the LongSeat on save. supportMinute also
     * decides whether the time pickers offer real minutes.
     */
    private boolean supportMinute;
    private boolean supportAllTime;

    /**
     * Each dialog is built on its first tap and then reused, so reopening a picker shows the
     * dialog as it was left rather than rebuilding it from the fields.
     */
    private CommonPickerDialog startDialog;
    private CommonPickerDialog endDialog;
    private CommonPickerDialog thresholdDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_long_sit_setting);
        SkinManager.get().setWindowStatusBarColor(getWindow(), R.color.nor_cl_normal_status_bar);
        Intent intent = getIntent();
        // When an extra is missing, the window falls back to 08:00-20:00 and the sitting time to
        // 30 minutes.
        startHour = intent.getIntExtra("startHour", 8);
        startMin = intent.getIntExtra("startMin", 0);
        endHour = intent.getIntExtra("endHour", 20);
        endMin = intent.getIntExtra("endMin", 0);
        threshold = intent.getIntExtra("threshold", 30);
        supportMinute = intent.getBooleanExtra("supportMinute", false);
        supportAllTime = intent.getBooleanExtra("supportAllTime", false);
        // No stored period yet: the same defaults the device screen uses.
        if (startHour == 0 && endHour == 0) {
            startHour = 8;
            startMin = 0;
            endHour = 20;
            endMin = 0;
        }
        // A zero or negative sitting time from the caller becomes 30, the lowest value the picker
        // offers.
        if (threshold <= 0) {
            threshold = 30;
        }
        // Views are bound before showValues, because showValues writes into them.
        initView();
        showValues();
    }

    private void initView() {
        ib_back = findViewById(R.id.ib_back);
        rl_start_time = findViewById(R.id.rl_start_time);
        rl_end_time = findViewById(R.id.rl_end_time);
        rl_threshold = findViewById(R.id.rl_threshold);
        tv_start_time = findViewById(R.id.tv_start_time);
        tv_end_time = findViewById(R.id.tv_end_time);
        tv_threshold = findViewById(R.id.tv_threshold);
        btn_save = findViewById(R.id.btn_save);
        ib_back.setOnClickListener(this);
        rl_start_time.setOnClickListener(this);
        rl_end_time.setOnClickListener(this);
        rl_threshold.setOnClickListener(this);
        btn_save.setOnClickListener(this);
    }

    private void showValues() {
        // For example, startHour 8 and startMin 5 are shown as 08:05.
        tv_start_time.setText(twoDigits(startHour) + ":" + twoDigits(startMin));
        tv_end_time.setText(twoDigits(endHour) + ":" + twoDigits(endMin));
        tv_threshold.setText(threshold + getString(R.string.app_min_unit2));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ib_back) {
            finish();
        } else if (id == R.id.rl_start_time) {
            // The dialog captures the values at creation time. Later changes arrive only through
            // its own confirm callback.
            if (startDialog == null) {
                startDialog = timeDialog(startHour, startMin, true);
            }
            // Skips showing while the activity is finishing, or when the dialog is already on
            // screen, so a double tap doesn't try to show it twice.
            if (!isFinishing() && !startDialog.isShowing()) {
                startDialog.show();
            }
        } else if (id == R.id.rl_end_time) {
            if (endDialog == null) {
                endDialog = timeDialog(endHour, endMin, false);
            }
            if (!isFinishing() && !endDialog.isShowing()) {
                endDialog.show();
            }
        } else if (id == R.id.rl_threshold) {
            showThresholdDialog();
        } else if (id == R.id.btn_save) {
            save();
        }
    }

    /**
     * Hours 00-23; minutes 00-59 when the watch takes minutes, otherwise only 00.
     */
    private CommonPickerDialog timeDialog(int hour, int minute, final boolean start) {
        List<String> hours = new ArrayList<>();
        for (int i = 0; i <= 23; i++) {
            hours.add(twoDigits(i));
        }
        List<String> minutes = new ArrayList<>();
        // Without minute support the minute column holds only 00, and the preselected minute is
        // forced to 00 so that it exists in the list.
        if (supportMinute) {
            for (int i = 0; i <= 59; i++) {
                minutes.add(twoDigits(i));
            }
        } else {
            minutes.add("00");
        }
        return new CommonPickerDialog.CommonPickerDialogBuilder(this)
                .setColumns(2)
                .setData(hours, twoDigits(hour), minutes, supportMinute ? twoDigits(minute) : "00")
                .setConfirmCallback((h, middle, m) -> {
                    if (start) {
                        startHour = Integer.parseInt(h);
                        startMin = Integer.parseInt(m);
                    } else {
                        endHour = Integer.parseInt(h);
                        endMin = Integer.parseInt(m);
                    }
                    showValues();
                })
                .create();
    }

    /**
     * Sitting time from 30 to 180 minutes in steps of 15.
     */
    private void showThresholdDialog() {
        if (thresholdDialog == null) {
            List<String> values = new ArrayList<>();
            // Produces 11 values: 30, 45, 60, and so on up to 180.
            for (int i = 30; i <= 180; i += 15) {
                values.add(String.valueOf(i));
            }
            thresholdDialog = new CommonPickerDialog.CommonPickerDialogBuilder(this)
                    .setColumns(1)
                    .setData(values, String.valueOf(threshold))
                    .setConfirmCallback((first, value, last) -> {
                        threshold = Integer.parseInt(value);
                        showValues();
                    })
                    .create();
        }
        if (!isFinishing() && !thresholdDialog.isShowing()) {
            thresholdDialog.show();
        }
    }

    private void save() {
        // Checked before anything is built, so a tap while disconnected only shows a toast.
        if (!CSSDKManager.getInstance().isConnected()) {
            showWarningToast(getString(R.string.app_device_unconnect));
            return;
        }
        // The last argument switches the reminder on, so saving from this screen always enables
        // it.
        final LongSeat longSeat = new LongSeat(startHour, startMin, endHour, endMin, threshold, true);
        longSeat.setSupportMinute(supportMinute);
        longSeat.setSupportAllTime(supportAllTime);
        // Disabled while the write is pending so a second tap can't send another write. Both
        // callback branches re-enable it.
        btn_save.setEnabled(false);
        CSSDKManager.getFunctionManager().setLongSeat(longSeat, new JWCallback() {
            @Override
            public void onSuccess() {
                btn_save.setEnabled(true);
                // The values are stored locally only after the watch has accepted them.
                CommonConfigSPUtils.saveLongSitInfo(new Gson().toJson(longSeat));
                showWarningSuccessToast(getString(R.string.app_setting_success));
                Intent data = new Intent();
                // The LongSeat is returned as the result extra. setResult is called before finish
                // so that the result is delivered.
                data.putExtra("LongSeat", longSeat);
                setResult(RESULT_OK, data);
                finish();
            }

            @Override
            public void onError(int code, String msg) {
                btn_save.setEnabled(true);
                showWarningToast(getString(R.string.app_setting_fail));
            }
        });
    }

    /**
     * Pads 0-9 with a leading zero: 5 gives "05" and 12 gives "12".
     */
    private static String twoDigits(int value) {
        return value > 9 ? String.valueOf(value) : "0" + value;
    }
}

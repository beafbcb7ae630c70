/*
 * Edits the do-not-disturb start and end times and sends them to the watch. onCreate reads the
 * four time parts from the intent, defaulting to 22:00 to 08:00, and shows them. Tapping a row
 * opens a two-column hour and minute picker whose confirmation writes back into the fields and
 * redraws the labels. save builds an enabled Disturb from the fields. Only after the watch accepts
 * it does save store it as JSON, return it as the result and close the screen.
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
import com.eltavel.fitup.deviceopt.model.Disturb;
import com.eltavel.fitup.deviceopt.v2.CSSDKManager;
import com.eltavel.fitup.utils.CommonConfigSPUtils;
import com.eltavel.fitup.widget.dialog.CommonPickerDialog;
import com.google.gson.Gson;
import com.renrilin.ukprotocollibary.v2.JWCallback;
import com.wind.me.xskinloader.SkinManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Do-not-disturb period. Saving turns do-not-disturb on with this period on the watch, keeps it as
 * the stored setting and hands it back to the device screen (request 78) under "Disturb".
 */
public class DisturbSettingActivity extends BaseActivity implements View.OnClickListener {

    private RelativeLayout rl_start_time;
    private RelativeLayout rl_end_time;
    private TextView tv_start_time;
    private TextView tv_end_time;
    private Button btn_save;

    /**
     * Hours 0 to 23 and minutes 0 to 59 as picked; these fields feed both the labels and the
     * Disturb that is saved.
     */
    private int startHour;
    private int startMinute;
    private int endHour;
    private int endMinute;

    /**
     * Each dialog is built on its first tap and reused afterwards, so it starts at the time shown
     * when it was first opened and then keeps its own last position.
     */
    private CommonPickerDialog startDialog;
    private CommonPickerDialog endDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_disturb_setting);
        SkinManager.get().setWindowStatusBarColor(getWindow(), R.color.nor_cl_normal_status_bar);
        Intent intent = getIntent();
        startHour = intent.getIntExtra("disturbStartHour", 22);
        startMinute = intent.getIntExtra("disturbStartMinute", 0);
        endHour = intent.getIntExtra("disturbEndHour", 8);
        endMinute = intent.getIntExtra("disturbEndMinute", 0);
        ImageButton ib_back = findViewById(R.id.ib_back);
        rl_start_time = findViewById(R.id.rl_start_time);
        rl_end_time = findViewById(R.id.rl_end_time);
        tv_start_time = findViewById(R.id.tv_start_time);
        tv_end_time = findViewById(R.id.tv_end_time);
        btn_save = findViewById(R.id.btn_save);
        ib_back.setOnClickListener(this);
        rl_start_time.setOnClickListener(this);
        rl_end_time.setOnClickListener(this);
        btn_save.setOnClickListener(this);
        showValues();
    }

    private void showValues() {
        tv_start_time.setText(twoDigits(startHour) + ":" + twoDigits(startMinute));
        tv_end_time.setText(twoDigits(endHour) + ":" + twoDigits(endMinute));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ib_back) {
            finish();
        } else if (id == R.id.rl_start_time) {
            if (startDialog == null) {
                startDialog = timeDialog(startHour, startMinute, true);
            }
            // A dialog is not shown on a closing screen, and a dialog already on screen is not
            // shown a second time.
            if (!isFinishing() && !startDialog.isShowing()) {
                startDialog.show();
            }
        } else if (id == R.id.rl_end_time) {
            if (endDialog == null) {
                endDialog = timeDialog(endHour, endMinute, false);
            }
            if (!isFinishing() && !endDialog.isShowing()) {
                endDialog.show();
            }
        } else if (id == R.id.btn_save) {
            save();
        }
    }

    private CommonPickerDialog timeDialog(int hour, int minute, final boolean start) {
        List<String> hours = new ArrayList<>();
        for (int i = 0; i <= 23; i++) {
            hours.add(twoDigits(i));
        }
        List<String> minutes = new ArrayList<>();
        for (int i = 0; i <= 59; i++) {
            minutes.add(twoDigits(i));
        }
        // The confirm callback passes three values; with two columns the first and last hold hour
        // and minute, and the middle one is ignored. The values come from the padded lists, so
        // parseInt turns "07" back into 7.
        return new CommonPickerDialog.CommonPickerDialogBuilder(this)
                .setColumns(2)
                .setData(hours, twoDigits(hour), minutes, twoDigits(minute))
                .setConfirmCallback((h, middle, m) -> {
                    if (start) {
                        startHour = Integer.parseInt(h);
                        startMinute = Integer.parseInt(m);
                    } else {
                        endHour = Integer.parseInt(h);
                        endMinute = Integer.parseInt(m);
                    }
                    showValues();
                })
                .create();
    }

    private void save() {
        if (!CSSDKManager.getInstance().isConnected()) {
            showWarningToast(getString(R.string.app_device_unconnect));
            return;
        }
        // The first argument true turns do-not-disturb on; this screen never sends it switched
        // off.
        final Disturb disturb = new Disturb(true, startHour, startMinute, endHour, endMinute);
        // The button stays disabled while the request is pending so repeated taps can't send it
        // twice; both callbacks enable it again.
        btn_save.setEnabled(false);
        CSSDKManager.getFunctionManager().setDisturb(disturb, new JWCallback() {
            @Override
            public void onSuccess() {
                btn_save.setEnabled(true);
                // The setting is stored only after the watch accepts it, so the stored copy
                // matches what the watch was sent.
                CommonConfigSPUtils.saveDisturbInfo(new Gson().toJson(disturb));
                showWarningSuccessToast(getString(R.string.app_setting_success));
                Intent data = new Intent();
                data.putExtra("Disturb", disturb);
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
     * Pads single digits: 7 gives "07" and 12 gives "12".
     */
    private static String twoDigits(int value) {
        return value > 9 ? String.valueOf(value) : "0" + value;
    }
}

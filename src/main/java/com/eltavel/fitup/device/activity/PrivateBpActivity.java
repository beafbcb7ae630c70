/*
 * Edits the high and low blood-pressure reference values and sends them to the watch with private
 * mode switched on. The values arrive as intent extras. Each value has one picker, built on first
 * use, whose callback writes the field and refreshes the labels. save checks that high is above
 * low and that the watch is connected before sending. The adjust flag from the caller is passed
 * through unchanged.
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
import com.eltavel.fitup.deviceopt.model.PrivateBpSetting;
import com.eltavel.fitup.deviceopt.v2.CSSDKManager;
import com.eltavel.fitup.widget.dialog.CommonPickerDialog;
import com.renrilin.ukprotocollibary.v2.JWValueCallback;
import com.wind.me.xskinloader.SkinManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's own blood pressure (high/low, mmHg) the watch measures against in private mode.
 * Saving sends private mode with these values to the watch.
 */
public class PrivateBpActivity extends BaseActivity implements View.OnClickListener {

    private TextView tv_bp_high;
    private TextView tv_bp_low;
    private Button btn_save;

    private int bpHigh;
    private int bpLow;
    /**
     * Taken from the caller and copied onto the setting only on save; nothing on this screen
     * changes it.
     */
    private boolean adjust;

    private CommonPickerDialog highDialog;
    private CommonPickerDialog lowDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_private_bp);
        SkinManager.get().setWindowStatusBarColor(getWindow(), R.color.nor_cl_normal_status_bar);
        Intent intent = getIntent();
        bpHigh = intent.getIntExtra("bpHigh", 120);
        bpLow = intent.getIntExtra("bpLow", 80);
        adjust = intent.getBooleanExtra("adjust", false);
        // Both values being zero means nothing is stored yet, so the 120/80 defaults apply.
        if (bpHigh == 0 && bpLow == 0) {
            bpHigh = 120;
            bpLow = 80;
        }
        ImageButton ib_back = findViewById(R.id.ib_back);
        RelativeLayout rl_bp_high = findViewById(R.id.rl_bp_high);
        RelativeLayout rl_bp_low = findViewById(R.id.rl_bp_low);
        tv_bp_high = findViewById(R.id.tv_bp_high);
        tv_bp_low = findViewById(R.id.tv_bp_low);
        btn_save = findViewById(R.id.btn_save);
        ib_back.setOnClickListener(this);
        rl_bp_high.setOnClickListener(this);
        rl_bp_low.setOnClickListener(this);
        btn_save.setOnClickListener(this);
        showValues();
    }

    private void showValues() {
        tv_bp_high.setText(bpHigh + getString(R.string.app_bp_unit));
        tv_bp_low.setText(bpLow + getString(R.string.app_bp_unit));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ib_back) {
            finish();
        } else if (id == R.id.rl_bp_high) {
            if (highDialog == null) {
                // The high picker offers 70-200 and the low picker 40-150. The ranges overlap, so
                // the high-above-low check is left to save.
                highDialog = valueDialog(70, 200, bpHigh, true);
            }
            if (!isFinishing() && !highDialog.isShowing()) {
                highDialog.show();
            }
        } else if (id == R.id.rl_bp_low) {
            if (lowDialog == null) {
                lowDialog = valueDialog(40, 150, bpLow, false);
            }
            if (!isFinishing() && !lowDialog.isShowing()) {
                lowDialog.show();
            }
        } else if (id == R.id.btn_save) {
            save();
        }
    }

    /**
     * Builds one string per integer in min..max inclusive, with value preselected. For 40-150 that
     * is 111 entries. The high flag decides which field the callback writes.
     */
    private CommonPickerDialog valueDialog(int min, int max, int value, final boolean high) {
        List<String> values = new ArrayList<>();
        for (int i = min; i <= max; i++) {
            values.add(String.valueOf(i));
        }
        return new CommonPickerDialog.CommonPickerDialogBuilder(this)
                .setColumns(1)
                .setData(values, String.valueOf(value))
                .setConfirmCallback((first, selected, last) -> {
                    if (high) {
                        bpHigh = Integer.parseInt(selected);
                    } else {
                        bpLow = Integer.parseInt(selected);
                    }
                    showValues();
                })
                .create();
    }

    /**
     * The high value must stay above the low one.
     */
    private void save() {
        // Rejects, for example, 90/90 or 85/95 before the connection is checked.
        if (bpHigh <= bpLow) {
            showWarningToast(getString(R.string.app_setting_fail));
            return;
        }
        if (!CSSDKManager.getInstance().isConnected()) {
            showWarningToast(getString(R.string.app_device_unconnect));
            return;
        }
        // The first argument switches private mode on. The setting the watch sends back is not
        // used; only success or failure matters.
        PrivateBpSetting setting = new PrivateBpSetting(true, bpHigh, bpLow);
        setting.setAdjust(adjust);
        // Disabled while the write is pending and re-enabled in both callbacks, so repeated taps
        // can't send overlapping writes.
        btn_save.setEnabled(false);
        CSSDKManager.getFunctionManager().setPrivateBp(setting, new JWValueCallback<PrivateBpSetting>() {
            @Override
            public void onSuccess(PrivateBpSetting result) {
                btn_save.setEnabled(true);
                showWarningSuccessToast(getString(R.string.app_setting_success));
                finish();
            }

            @Override
            public void onError(int code, String msg) {
                btn_save.setEnabled(true);
                showWarningToast(getString(R.string.app_setting_fail));
            }
        });
    }
}

/*
 * onCreate reads one selector and three figures from the launching intent, picks the branch for
 * the selector, and fills the title, unit, two description texts and the value from that branch.
 * The back button only finishes the screen.
 */
package com.eltavel.fitup.health.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.eltavel.fitup.R;
import com.eltavel.fitup.common.BaseActivity;
import com.wind.me.xskinloader.SkinManager;

/**
 * Explains one figure of an ECG record, chosen by the "type" extra: 0 the average heart rate
 * ("avgRate", bpm), 1 the QT interval ("avgQt", ms), 2 the HRV ("avgHrv", ms). It shows the
 * record's value and the description of the figure.
 */
public class EcgCommonActivity extends BaseActivity implements View.OnClickListener {

    private int type;
    private int avgRate, avgQt, avgHrv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ecg_common);
        SkinManager.get().setWindowStatusBarColor(getWindow(), R.color.nor_cl_normal_status_bar);
        Intent intent = getIntent();
        // Without an intent all four fields stay 0, which leads to the heart-rate branch with "--"
        // as its value.
        if (intent != null) {
            // Any type other than 1 or 2, including a missing extra, falls through to the
            // heart-rate branch below.
            type = intent.getIntExtra("type", 0);
            avgRate = intent.getIntExtra("avgRate", 0);
            avgQt = intent.getIntExtra("avgQt", 0);
            avgHrv = intent.getIntExtra("avgHrv", 0);
        }
        ImageButton ib_back = findViewById(R.id.ib_back);
        TextView tv_title = findViewById(R.id.tv_title);
        TextView tv_ecg_common_value = findViewById(R.id.tv_ecg_common_value);
        TextView tv_ecg_common_unit = findViewById(R.id.tv_ecg_common_unit);
        TextView tv_ecg_common_des = findViewById(R.id.tv_ecg_common_des);
        TextView tv_ecg_common_des2 = findViewById(R.id.tv_ecg_common_des2);
        // Each branch sets value from its own extra, so only the chosen figure reaches the screen,
        // whatever the other two extras hold.
        int value;
        if (type == 1) {
            value = avgQt;
            tv_title.setText(getString(R.string.health_ecg_qt_title));
            tv_ecg_common_unit.setText(getString(R.string.health_ms));
            tv_ecg_common_des.setText(getString(R.string.app_ecg_qt_des));
            tv_ecg_common_des2.setText(getString(R.string.app_ecg_qt_des2));
        } else if (type == 2) {
            value = avgHrv;
            tv_title.setText(getString(R.string.health_ecg_hrv_title));
            tv_ecg_common_unit.setText(getString(R.string.health_ms));
            tv_ecg_common_des.setText(getString(R.string.app_ecg_hrv_des));
            tv_ecg_common_des2.setText(getString(R.string.app_ecg_hrv_des2));
        } else {
            value = avgRate;
            tv_title.setText(getString(R.string.health_ecg_rate_title));
            tv_ecg_common_unit.setText(getString(R.string.health_bpm));
            tv_ecg_common_des.setText(getString(R.string.app_ecg_rate_des));
            tv_ecg_common_des2.setText(getString(R.string.app_ecg_rate_des2));
        }
        // Zero or negative values show "--" instead of a number. For example, type 1 with avgQt 0
        // shows "--" next to the ms unit, while avgQt 412 shows "412".
        tv_ecg_common_value.setText(value > 0 ? "" + value : "--");
        ib_back.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // ib_back is the only view this listener is registered on; the id check keeps any other
        // click from closing the screen.
        if (v.getId() == R.id.ib_back) {
            finish();
        }
    }
}

/*
 * A static instruction page: onCreate inflates the layout, sets the status bar colour through the
 * skin manager and wires the back button, whose click finishes the activity.
 */
package com.eltavel.fitup.health.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

import com.eltavel.fitup.R;
import com.eltavel.fitup.common.BaseActivity;
import com.wind.me.xskinloader.SkinManager;

/**
 * Shows how to sit and hold the watch for an ECG measurement.
 */
public class EcgMeasurePostureActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ecg_measure_posture);
        SkinManager.get().setWindowStatusBarColor(getWindow(), R.color.nor_cl_normal_status_bar);
        ImageButton ib_back = findViewById(R.id.ib_back);
        ib_back.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only ib_back is registered with this listener, so no other click ends the screen.
        if (v.getId() == R.id.ib_back) {
            finish();
        }
    }
}

/*
 * A static explanation page whose onCreate only inflates the layout, colours the status bar
 * through the skin manager and makes the back button finish the activity.
 */
package com.eltavel.fitup.health.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

import com.eltavel.fitup.R;
import com.eltavel.fitup.common.BaseActivity;
import com.wind.me.xskinloader.SkinManager;

/**
 * Explains what blood oxygen saturation is and which values are normal.
 */
public class Spo2CommonActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_spo2_common);
        SkinManager.get().setWindowStatusBarColor(getWindow(), R.color.nor_cl_normal_status_bar);
        ImageButton ib_back = findViewById(R.id.ib_back);
        ib_back.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // ib_back is the only view given this listener, so the check matches only that click.
        if (v.getId() == R.id.ib_back) {
            finish();
        }
    }
}

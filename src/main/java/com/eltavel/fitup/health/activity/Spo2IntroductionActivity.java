/*
 * onCreate reads the type once, picks one title and one description string for it in the switch
 * and sets both texts. Because each case sets both, a title is never paired with another figure's
 * description. The back button only finishes the screen.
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
 * Explains a figure of the night blood-oxygen measurement, chosen by the "type" extra: 1 apnea, 2
 * saturation, 3 breathing rate, 4 hypoxia time, 5 cardiac load, 6 sleep movement; without a type
 * it explains the sleep apnea (OSAHS) analysis.
 */
public class Spo2IntroductionActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_spo2_introduction);
        SkinManager.get().setWindowStatusBarColor(getWindow(), R.color.nor_cl_normal_status_bar);
        // Starting at 0 means a missing intent also ends in the default case.
        int type = 0;
        Intent intent = getIntent();
        if (intent != null) {
            type = intent.getIntExtra("type", 0);
        }
        ImageButton ib_back = findViewById(R.id.ib_back);
        TextView tv_title = findViewById(R.id.tv_title);
        TextView tv_des = findViewById(R.id.tv_des);
        // Each case ends with break, so exactly one title and description pair is applied.
        switch (type) {
            case 1:
                tv_title.setText(getString(R.string.app_spo2_apnea));
                tv_des.setText(getString(R.string.health_spo2_apnea_des));
                break;
            case 2:
                tv_title.setText(getString(R.string.app_spo2_saturation));
                tv_des.setText(getString(R.string.health_spo2_saturation_des));
                break;
            case 3:
                tv_title.setText(getString(R.string.app_spo2_respiratory_rate));
                tv_des.setText(getString(R.string.health_spo2_respiration_des));
                break;
            case 4:
                tv_title.setText(getString(R.string.app_spo2_hypoxia_time));
                tv_des.setText(getString(R.string.health_spo2_hypoxia_des));
                break;
            case 5:
                tv_title.setText(getString(R.string.app_spo2_cardiac_load));
                tv_des.setText(getString(R.string.health_spo2_cardiac_des));
                break;
            case 6:
                tv_title.setText(getString(R.string.app_spo2_sleep_sport));
                tv_des.setText(getString(R.string.health_spo2_sport_des));
                break;
            // Reached by 0 and by every value outside 1 to 6, such as 7 or -1, which then show the
            // OSAHS explanation rather than an error.
            default:
                tv_title.setText(getString(R.string.health_spo2_osahs_title));
                tv_des.setText(getString(R.string.health_spo2_osahs_des));
                break;
        }
        ib_back.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only ib_back is registered here, so finish runs for that button alone.
        if (v.getId() == R.id.ib_back) {
            finish();
        }
    }
}

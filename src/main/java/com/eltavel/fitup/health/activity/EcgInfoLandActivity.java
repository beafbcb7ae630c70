package com.eltavel.fitup.health.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

import com.eltavel.fitup.R;
import com.eltavel.fitup.common.BaseActivity;
import com.eltavel.fitup.health.model.EcgData;
import com.eltavel.fitup.widget.EcgScrollView;
import com.wind.me.xskinloader.SkinManager;

import java.util.List;

/**
 * The whole ECG trace of a record in landscape, to scroll through. The record comes in the
 * "ecgDataBundle" extra as the Parcelable "ecgData".
 */
public class EcgInfoLandActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        setContentView(R.layout.activity_ecg_info_land);
        SkinManager.get().setWindowStatusBarColor(getWindow(), R.color.nor_cl_normal_status_bar);
        EcgData ecgData = null;
        Intent intent = getIntent();
        if (intent != null) {
            Bundle bd = intent.getBundleExtra("ecgDataBundle");
            if (bd != null) {
                bd.setClassLoader(EcgData.class.getClassLoader());
                ecgData = bd.getParcelable("ecgData");
            }
        }
        ImageButton ib_back = findViewById(R.id.ib_back);
        EcgScrollView esv_ecg = findViewById(R.id.esv_ecg);
        ib_back.setOnClickListener(this);
        if (ecgData != null && ecgData.getFilterSigns() != null) {
            esv_ecg.setAdc(ecgData.getFilterSigns(), scaleOf(ecgData.getFilterSigns()));
        }
    }

    /**
     * The vertical scale used by the record screen: half the larger of the average positive and
     * the average negative sample, leaving out zeros and samples beyond ±3000; 200 without such
     * samples.
     */
    static int scaleOf(List<Integer> samples) {
        int maxP = 0, maxN = 0, tP = 0, tN = 0;
        for (int i : samples) {
            if (i > 0 && i < 3000) {
                tP += i;
                maxP++;
            } else if (i < 0 && i > -3000) {
                tN += i;
                maxN++;
            }
        }
        if (maxP > 0) tP = tP / maxP;
        if (maxN > 0) tN = tN / maxN;
        int max = Math.max(Math.abs(tP), Math.abs(tN));
        return max > 0 ? max / 2 : 200;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ib_back) {
            finish();
        }
    }
}

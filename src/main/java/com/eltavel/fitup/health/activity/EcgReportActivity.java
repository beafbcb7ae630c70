/*
 * onCreate reads one EcgData, formats its time, duration and three averages into strings, and
 * feeds its filtered samples to the scroll view with the scale from EcgInfoLandActivity.scaleOf.
 * Sharing is a separate path taken on click: it renders ll_report to a bitmap, writes it as a PNG
 * file, turns the file into a Uri through ShareUtil and starts an ACTION_SEND chooser. If the
 * bitmap or the file write fails, a warning toast is shown instead.
 */
package com.eltavel.fitup.health.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eltavel.fitup.R;
import com.eltavel.fitup.common.BaseActivity;
import com.eltavel.fitup.health.model.EcgData;
import com.eltavel.fitup.utils.DateUtil;
import com.eltavel.fitup.utils.FileUtil;
import com.eltavel.fitup.utils.ShareUtil;
import com.eltavel.fitup.widget.EcgScrollView;
import com.wind.me.xskinloader.SkinManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * A report of one ECG record (the Parcelable "ecgData" extra): time, duration, average heart
 * rate, QT interval and HRV with the trace. The share button hands a picture of the report to the
 * system share sheet.
 */
public class EcgReportActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Kept as a field because share renders this layout long after onCreate has returned.
     */
    private LinearLayout ll_report;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ecg_report);
        SkinManager.get().setWindowStatusBarColor(getWindow(), R.color.nor_cl_normal_status_bar);
        EcgData ecgData = null;
        Intent intent = getIntent();
        if (intent != null) {
            // Without the extra ecgData stays null, and every text and the trace keep what the
            // layout gives them.
            ecgData = intent.getParcelableExtra("ecgData");
        }
        ImageButton ib_back = findViewById(R.id.ib_back);
        ImageButton ib_share = findViewById(R.id.ib_share);
        ll_report = findViewById(R.id.ll_report);
        TextView tv_time = findViewById(R.id.tv_time);
        TextView tv_duration = findViewById(R.id.tv_duration);
        TextView tv_avg_rate = findViewById(R.id.tv_avg_rate);
        TextView tv_avg_qt = findViewById(R.id.tv_avg_qt);
        TextView tv_avg_hrv = findViewById(R.id.tv_avg_hrv);
        EcgScrollView esv_ecg = findViewById(R.id.esv_ecg);
        ib_back.setOnClickListener(this);
        ib_share.setOnClickListener(this);
        if (ecgData != null) {
            // The stored time passes through DateUtil.safeConvertToMillisecond before toTime2
            // formats it.
            tv_time.setText(DateUtil.toTime2(DateUtil.safeConvertToMillisecond(ecgData.getT())));
            tv_duration.setText(getString(R.string.health_ecg_duration, ecgData.getDuration()));
            tv_avg_rate.setText(getString(R.string.health_ecg_avg_rate, ecgData.getAvgHr()));
            tv_avg_qt.setText(getString(R.string.health_ecg_avg_qt, ecgData.getAvgQt()));
            tv_avg_hrv.setText(getString(R.string.health_ecg_avg_hrv, ecgData.getAvgHrv()));
            if (ecgData.getFilterSigns() != null) {
                // Uses the same scale as the landscape trace. For example, samples 100, 300, -200,
                // 0, 5000 give a positive average of 200 and a negative average of -200; 0 and
                // 5000 are skipped. That makes the scale 200 / 2 = 100.
                esv_ecg.setAdc(ecgData.getFilterSigns(), EcgInfoLandActivity.scaleOf(ecgData.getFilterSigns()));
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ib_back) {
            finish();
        } else if (id == R.id.ib_share) {
            share();
        }
    }

    private void share() {
        // The drawing cache exists only while enabled, so the copy from createBitmap is taken
        // before disabling it, and that copy is what gets written.
        ll_report.setDrawingCacheEnabled(true);
        Bitmap bmp = ll_report.getDrawingCache();
        if (bmp != null) {
            bmp = Bitmap.createBitmap(bmp);
        }
        ll_report.setDrawingCacheEnabled(false);
        if (bmp == null) {
            showWarningToast(getString(R.string.app_screen_fail));
            return;
        }
        // The file name is the current time in milliseconds, so each share writes a new file.
        File file = new File(FileUtil.createExternalPublicPath(this) + "/" + System.currentTimeMillis() + ".png");
        boolean saved = false;
        FileOutputStream os = null;
        try {
            os = new FileOutputStream(file.getPath());
            // saved is true only when compress reports success; an exception from opening or
            // writing leaves it false.
            saved = bmp.compress(Bitmap.CompressFormat.PNG, 100, os);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The stream is closed in finally on both the success and the failure path.
            if (os != null) {
                try {
                    os.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // Only a fully written file is handed on; the Uri comes from ShareUtil, not from the raw
        // file path.
        if (saved) {
            Intent intent = new Intent(Intent.ACTION_SEND);
            Uri uri = ShareUtil.saveFileToSystem(this, file);
            intent.putExtra(Intent.EXTRA_STREAM, uri);
            intent.setType("image/*");
            startActivity(Intent.createChooser(intent, getString(R.string.app_share_to)));
        } else {
            showWarningToast(getString(R.string.app_screen_fail));
        }
    }
}

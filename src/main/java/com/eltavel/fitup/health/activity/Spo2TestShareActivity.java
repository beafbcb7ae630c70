/*
 * Shows an SpO2 reading passed in by the launching Intent and lets the user share a picture of it.
 * On create, the extras are read, the views are bound, the value and status are filled in, and the
 * back and share buttons are wired to onClick. Pressing share calls screenShoot. It hides the
 * circular cover view and copies the content layout's drawing cache. It writes that bitmap to a
 * PNG file named by the current time, gets a Uri for it from ShareUtil and opens the system share
 * chooser. The cover view is shown again at the end whatever the outcome.
 */
package com.eltavel.fitup.health.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eltavel.fitup.R;
import com.eltavel.fitup.common.BaseActivity;
import com.eltavel.fitup.utils.FileUtil;
import com.eltavel.fitup.utils.Logger;
import com.eltavel.fitup.utils.ShareUtil;
import com.eltavel.fitup.widget.CircularCoverView;
import com.wind.me.xskinloader.SkinManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class Spo2TestShareActivity extends BaseActivity implements View.OnClickListener {
    private final String tag = "RateTestShareActivity";
    private int spo2;
    private String status;

    private ImageButton ib_back;
    private ImageButton ib_share;
    private RelativeLayout rl_content;

    private CircularCoverView ccv_spo2;
    private TextView tv_spo2_value;
    private TextView tv_spo2_unit;
    private TextView tv_spo2_unit2;
    private TextView tv_spo2_status;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_spo2_test_share);
        SkinManager.get().setWindowStatusBarColor(getWindow(), R.color.nor_cl_normal_status_bar);
        // getData must run before initData, which reads spo2 and status. initView must run before
        // initData and addListener, because both use the view fields it sets.
        getData();
        initView();
        initData();
        addListener();
    }

    private void getData() {
        Intent intent = getIntent();
        if (intent != null) {
            // A missing "spo2" extra gives 0. If the Intent itself is null, spo2 keeps 0 and
            // status keeps null.
            spo2 = intent.getIntExtra("spo2", 0);
            status = intent.getStringExtra("status");
        }
    }

    private void initView() {
        ib_back = findViewById(R.id.ib_back);
        ib_share = findViewById(R.id.ib_share);
        rl_content = findViewById(R.id.rl_content);
        ccv_spo2 = findViewById(R.id.ccv_spo2);
        tv_spo2_value = findViewById(R.id.tv_spo2_value);
        tv_spo2_unit = findViewById(R.id.tv_spo2_unit);
        tv_spo2_unit2 = findViewById(R.id.tv_spo2_unit2);
        tv_spo2_status = findViewById(R.id.tv_spo2_status);
    }

    private void initData() {
        // Joining with "" turns the int into text. Passing the bare int to setText would make
        // Android treat it as a string resource id.
        tv_spo2_value.setText("" + spo2);
        tv_spo2_status.setText(status);
    }

    private void addListener() {
        ib_back.setOnClickListener(this);
        ib_share.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ib_back:
                finish();
                break;
            case R.id.ib_share:
                screenShoot();
                break;
            default:
                break;
        }
    }

    private void screenShoot() {
        // Hidden so the cover view is left out of the captured bitmap. Every path through this
        // method reaches the line that makes it visible again.
        ccv_spo2.setVisibility(View.INVISIBLE);
        rl_content.setDrawingCacheEnabled(true);
        Bitmap bmp = rl_content.getDrawingCache();
        if (bmp != null) {
            // The cache bitmap is copied because disabling the drawing cache on the next line
            // releases the cached bitmap.
            bmp = Bitmap.createBitmap(bmp);
        }
        rl_content.setDrawingCacheEnabled(false);
        if (bmp != null) {
            // The file name is the current time in milliseconds. A file already at that path is
            // deleted first so the new capture replaces it.
            File file = new File(FileUtil.createExternalPublicPath(this) + "/" + System.currentTimeMillis() + ".png");
            if (file.exists()) {
                file.delete();
            }
            boolean fileStatus = false;
            FileOutputStream os = null;
            try {
                file.createNewFile();
                os = new FileOutputStream(file.getPath());
                // fileStatus stays false if creating the file, opening the stream or compressing
                // throws. That sends control to the failure toast below instead of the share
                // chooser.
                fileStatus = bmp.compress(Bitmap.CompressFormat.PNG, 100, os);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (os != null) {
                    try {
                        os.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            if (fileStatus) {
                Intent intent = new Intent();
                Uri uri = ShareUtil.saveFileToSystem(this, file);
                intent.setAction(Intent.ACTION_SEND);
                intent.putExtra(Intent.EXTRA_STREAM, uri);
                intent.setType("image/*");
                Intent chooser = Intent.createChooser(intent, getString(R.string.app_share_to));
                startActivity(chooser);
            } else {
                showWarningToast(getString(R.string.app_screen_fail));
            }
        } else {
            Logger.i(tag, "screen shoot fail");
            showWarningToast(getString(R.string.app_screen_fail));
        }
        ccv_spo2.setVisibility(View.VISIBLE);
    }
}

/*
 * Displays a blood pressure result passed in the intent extras "bpValue" and "bpStatus", and
 * shares a PNG snapshot of the content area. The share button runs screenShoot, which hides the
 * ccv_bp overlay, copies the content layout's drawing cache and writes it to a file named by the
 * current time in milliseconds. It then opens a share chooser for that file, and the overlay is
 * shown again whatever the outcome.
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
import com.eltavel.fitup.utils.ScreenUtil;
import com.eltavel.fitup.utils.ShareUtil;
import com.eltavel.fitup.widget.CircleView;
import com.eltavel.fitup.widget.CircularCoverView;
import com.wind.me.xskinloader.SkinManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class BpTestShareActivity extends BaseActivity implements View.OnClickListener {

    private ImageButton ib_back;
    private ImageButton ib_share;

    private RelativeLayout rl_content;

    private CircularCoverView ccv_bp;
    private CircleView cv_bp;

    private TextView tv_bp_value;
    private TextView tv_bp_status;

    private String bpValue;
    private String bpStatus;

    private final String tag = "BpTestShareActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bp_test_share);
        SkinManager.get().setWindowStatusBarColor(getWindow(), R.color.nor_cl_normal_status_bar);
        initView();
        initData();
        addListener();
    }

    private void initView() {
        ib_back = findViewById(R.id.ib_back);
        ib_share = findViewById(R.id.ib_share);
        rl_content = findViewById(R.id.rl_content);
        ccv_bp = findViewById(R.id.ccv_bp);
        cv_bp = findViewById(R.id.cv_bp);
        tv_bp_value = findViewById(R.id.tv_bp_value);
        tv_bp_status = findViewById(R.id.tv_bp_status);
    }

    private void initData() {
        // The dp sizes are diameters, halved to radii, so the circle spans from 182.3 dp to 250 dp
        // across.
        cv_bp.setMinRadius(ScreenUtil.dip2px(this, 182.3f) / 2);
        cv_bp.setMaxRadius(ScreenUtil.dip2px(this, 250) / 2);

        Intent intent = getIntent();
        if (intent != null) {
            bpValue = intent.getStringExtra("bpValue");
            bpStatus = intent.getStringExtra("bpStatus");
        }
        // A missing extra leaves the field null, which setText shows as empty text.
        tv_bp_value.setText(bpValue);
        tv_bp_status.setText(bpStatus);
    }

    private void addListener() {
        ib_back.setOnClickListener(this);
        ib_share.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_back:
                finish();
                break;
            case R.id.ib_share:
                screenShoot();
                break;
        }
    }

    private void screenShoot() {
        // Hidden only for the capture, so the overlay is left out of the image; it is made visible
        // again at the end on every path.
        ccv_bp.setVisibility(View.INVISIBLE);
        rl_content.setDrawingCacheEnabled(true);
        Bitmap b = rl_content.getDrawingCache();
        // The cache bitmap is copied because disabling the drawing cache below releases it.
        if (b != null) {
            // screen shoot
            b = Bitmap.createBitmap(b);
        }
        rl_content.setDrawingCacheEnabled(false);
        if (null != b) {
            String dir = FileUtil.createExternalPublicPath(this);
            // The name is the current time in milliseconds, so each share writes a new file.
            File file = new File(dir + "/" + System.currentTimeMillis() + ".png");
            if (file.exists()) {
                file.delete();
            }
            FileOutputStream fos = null;
            boolean result = false;
            try {
                file.createNewFile();
                fos = new FileOutputStream(file.getPath());
                // PNG is lossless, so the quality argument has no effect; sharing runs only when
                // compress reports success.
                result = b.compress(Bitmap.CompressFormat.PNG, 100, fos);

            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            if (result) {
                // share screen shoot file
                Intent i = new Intent();
                // ShareUtil turns the saved file into the Uri that the send intent carries.
                Uri uri = ShareUtil.saveFileToSystem(this, file);
                i.setAction(Intent.ACTION_SEND);
                i.putExtra(Intent.EXTRA_STREAM, uri);
                i.setType("image/*");
                startActivity(Intent.createChooser(i, getString(R.string.app_share_to)));
            } else {
                // notice user screen shoot failed
                showWarningToast(getString(R.string.app_screen_fail));
            }
        } else {
            // notice user screen shoot failed
            Logger.i(tag, "screen shoot fail");
            showWarningToast(getString(R.string.app_screen_fail));
        }
        ccv_bp.setVisibility(View.VISIBLE);
    }

}

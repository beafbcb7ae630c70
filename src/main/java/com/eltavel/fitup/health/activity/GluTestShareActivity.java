/*
 * Shows one blood glucose reading passed in by the caller inside a decorated circle and lets the
 * user share it as an image. onCreate finds the views first. initData then reads the value and the
 * unit choice from the intent and preferences, and addListener hooks up the back and share
 * buttons. Sharing snapshots the content layout to a PNG file and hands it to the system share
 * chooser through ShareUtil.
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
import com.eltavel.fitup.utils.FloatUtil;
import com.eltavel.fitup.utils.Logger;
import com.eltavel.fitup.utils.ScreenUtil;
import com.eltavel.fitup.utils.ShareUtil;
import com.eltavel.fitup.utils.SpUtil;
import com.eltavel.fitup.utils.Utils;
import com.eltavel.fitup.widget.CircleView;
import com.eltavel.fitup.widget.CircularCoverView;
import com.wind.me.xskinloader.SkinManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class GluTestShareActivity extends BaseActivity implements View.OnClickListener {
    private final String tag = "BpTestShareActivity";
    private ImageButton ib_back;
    private ImageButton ib_share;
    private RelativeLayout rl_content;
    private CircularCoverView ccv_bp;
    private CircleView cv_bp;
    private TextView tv_bp_value;
    private TextView tv_bp_status;
    /**
     * Raw reading from the "bpValue" intent extra, as a decimal string; it is shown as given or
     * multiplied before display, depending on the stored unit.
     */
    private String bpValue;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_glu_test_share);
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
        // Each circle radius is half of the given dip diameter, converted to pixels for the
        // current screen density.
        int minRadius = ScreenUtil.dip2px(this, 182.3f) / 2;
        cv_bp.setMinRadius(minRadius);
        int maxRadius = ScreenUtil.dip2px(this, 250) / 2;
        cv_bp.setMaxRadius(maxRadius);

        Intent intent = getIntent();
        boolean hideUnit = false;
        if (null != intent) {
            bpValue = intent.getStringExtra("bpValue");
            // When hideUnit is true, the unit label is removed from the layout (GONE) rather than
            // only hidden.
            hideUnit = intent.getBooleanExtra("hideUnit", false);
        }
        String unitType = SpUtil.getGluUnit(this);
        // Utils.checkGluUnit decides from the stored unit whether the value is shown unchanged;
        // otherwise it is scaled by 18, so "5.5" becomes 99.0 before FloatUtil.parser1Round
        // formats it, and the second unit string is shown.
        if (Utils.checkGluUnit(unitType)) {
            tv_bp_value.setText(bpValue);
            tv_bp_status.setText(getResources().getString(R.string.app_blood_sugar_unit));
        } else {
            float v = Float.parseFloat(bpValue) * 18;
            tv_bp_value.setText(FloatUtil.parser1Round(v) + "");
            tv_bp_status.setText(getResources().getString(R.string.app_blood_sugar_unit1));

        }
        tv_bp_status.setVisibility(hideUnit ? View.GONE : View.VISIBLE);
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
        }
    }

    private void screenShoot() {
        // The cover view is hidden only during the capture and is made visible again at the end of
        // this method on every path.
        ccv_bp.setVisibility(View.INVISIBLE);
        rl_content.setDrawingCacheEnabled(true);
        Bitmap cacheBitmap = rl_content.getDrawingCache();
        if (null != cacheBitmap) {
            // Copies the cached bitmap, because disabling the drawing cache on the next line
            // releases it.
            cacheBitmap = Bitmap.createBitmap(cacheBitmap);
        }
        rl_content.setDrawingCacheEnabled(false);
        if (null != cacheBitmap) {
            // Files are named by the current time in milliseconds, so each share writes a new PNG
            // instead of overwriting the previous one.
            File file = new File(FileUtil.createExternalPublicPath(this) + "/" + System.currentTimeMillis() + ".png");
            if (file.exists()) {
                file.delete();
            }
            boolean compress = false;
            FileOutputStream outputStream = null;
            try {
                file.createNewFile();
                outputStream = new FileOutputStream(file.getPath());
                // compress stays false if creating, opening or writing the file throws, which
                // sends control to the failure toast below.
                compress = cacheBitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                try {
                    if (null != outputStream) {
                        outputStream.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (compress) {
                Intent img = new Intent();
                // The file is registered through ShareUtil and its Uri is attached as EXTRA_STREAM
                // with a generic image type, so the chooser lists apps that accept images.
                Uri uri = ShareUtil.saveFileToSystem(this, file);
                img.setAction(Intent.ACTION_SEND);
                img.putExtra(Intent.EXTRA_STREAM, uri);
                img.setType("image/*");
                startActivity(Intent.createChooser(img, getString(R.string.app_share_to)));
            } else {
                showWarningToast(getString(R.string.app_screen_fail));
            }
        } else {
            Logger.i(tag, "screen shoot fail");
            showWarningToast(getString(R.string.app_screen_fail));
        }
        ccv_bp.setVisibility(View.VISIBLE);
    }
}

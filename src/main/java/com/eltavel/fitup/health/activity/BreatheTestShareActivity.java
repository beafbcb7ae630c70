/*
 * Shows a breathing result passed in the intent and shares a picture of it. A share click captures
 * rl_content from its drawing cache with ccv_breathe hidden, writes a copy as a PNG under the
 * folder path from FileUtil, registers the file through ShareUtil and opens a system chooser for
 * ACTION_SEND. If the capture or the file write fails, a warning toast is shown instead.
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

public class BreatheTestShareActivity extends BaseActivity implements View.OnClickListener {

    private final String tag = "RateTestShareActivity";
    private RelativeLayout rl_content;
    private ImageButton ib_back, ib_share;
    private CircularCoverView ccv_breathe;
    private TextView tv_breathe_value;
    private int breathe;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_breathe_test_share);
        SkinManager.get().setWindowStatusBarColor(getWindow(), R.color.nor_cl_normal_status_bar);
        getData();
        initView();
        initData();
        addListener();
    }

    private void getData() {
        Intent intent = getIntent();
        if (intent != null) {
            // Falls back to 0 when the extra is missing; initData shows whatever value was read,
            // including 0.
            breathe = intent.getIntExtra("breathe", 0);
        }
    }

    private void initView() {
        ib_back = findViewById(R.id.ib_back);
        ib_share = findViewById(R.id.ib_share);
        rl_content = findViewById(R.id.rl_content);
        ccv_breathe = findViewById(R.id.ccv_breathe);
        tv_breathe_value = findViewById(R.id.tv_breathe_value);
    }

    private void initData() {
        tv_breathe_value.setText(breathe + "");
    }

    private void addListener() {
        ib_back.setOnClickListener(this);
        ib_share.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_back:
                this.finish();
                break;
            case R.id.ib_share:
                screenShoot();
                break;
        }
    }

    private void screenShoot() {
        // ccv_breathe is left out of the captured image and made visible again at the end of this
        // method on each path, since exceptions during the write are caught.
        ccv_breathe.setVisibility(View.INVISIBLE);
        rl_content.setDrawingCacheEnabled(true);
        Bitmap bitmap = rl_content.getDrawingCache();
        if (bitmap != null) {
            // Copies the cached bitmap because turning the drawing cache off on the next line
            // releases the cache.
            bitmap = Bitmap.createBitmap(bitmap);
        }
        rl_content.setDrawingCacheEnabled(false);
        boolean result = false;
        if (bitmap != null) {
            String filePath = FileUtil.createExternalPublicPath(this);
            // The file name is the current time in milliseconds, so each share writes a new file;
            // a file already present under that name is deleted first.
            File fPic = new File(filePath + "/" + System.currentTimeMillis() + ".png");
            if (fPic.exists()) {
                fPic.delete();
            }
            FileOutputStream fos = null;
            try {
                fPic.createNewFile();
                fos = new FileOutputStream(fPic.getPath());
                // result stays false if creating, opening or compressing fails, which leads to the
                // failure toast below; the stream is closed in finally either way.
                result = bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            } catch (Exception e1) {
                e1.printStackTrace();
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
                Intent sharingIntent = new Intent();
                // The chooser gets the Uri returned by ShareUtil for the saved file, not the file
                // path.
                Uri u = ShareUtil.saveFileToSystem(this, fPic);
                sharingIntent.setAction(Intent.ACTION_SEND);
                sharingIntent.putExtra(Intent.EXTRA_STREAM, u);
                sharingIntent.setType("image/*");
                startActivity(Intent.createChooser(sharingIntent, getString(R.string.app_share_to)));
            } else {
                showWarningToast(getString(R.string.app_screen_fail));
            }
        } else {
            Logger.i(tag, "screen shoot fail");
            showWarningToast(getString(R.string.app_screen_fail));
        }
        ccv_breathe.setVisibility(View.VISIBLE);

    }
}

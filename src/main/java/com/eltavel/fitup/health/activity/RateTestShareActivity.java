/*
 * onCreate reads the rate once, shows it as plain text and wires the back and share buttons. The
 * share click runs screenShoot, which renders rl_content from its drawing cache, copies the bitmap
 * and writes it as a timestamped PNG in the directory from FileUtil.createExternalPublicPath.
 * After a successful write it passes a Uri from ShareUtil to an ACTION_SEND chooser. A missing
 * bitmap is logged and shown as a toast; a failed write is only shown as a toast.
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
import com.wind.me.xskinloader.SkinManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Shows a measured heart rate (the "rate" extra, bpm) and shares a picture of it, like the other
 * measurement share screens.
 */
public class RateTestShareActivity extends BaseActivity implements View.OnClickListener {
    /**
     * The tag for the Logger call when no bitmap could be taken.
     */
    private final String tag = "RateTestShareActivity";
    private int rate;

    private ImageButton ib_back;
    private ImageButton ib_share;
    private RelativeLayout rl_content;
    private TextView tv_rate_value;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rate_test_share);
        SkinManager.get().setWindowStatusBarColor(getWindow(), R.color.nor_cl_normal_status_bar);
        Intent intent = getIntent();
        if (intent != null) {
            // A missing extra or intent leaves rate at 0, which is shown as "0" rather than a
            // placeholder.
            rate = intent.getIntExtra("rate", 0);
        }
        ib_back = findViewById(R.id.ib_back);
        ib_share = findViewById(R.id.ib_share);
        rl_content = findViewById(R.id.rl_content);
        tv_rate_value = findViewById(R.id.tv_rate_value);
        tv_rate_value.setText("" + rate);
        ib_back.setOnClickListener(this);
        ib_share.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.ib_back) {
            finish();
        } else if (id == R.id.ib_share) {
            screenShoot();
        }
    }

    /**
     * Saves a picture of the result and hands it to the system share sheet.
     */
    private void screenShoot() {
        // The copy is taken while the cache is enabled; after disabling, only that copy is used
        // for the file.
        rl_content.setDrawingCacheEnabled(true);
        Bitmap bmp = rl_content.getDrawingCache();
        if (bmp != null) {
            bmp = Bitmap.createBitmap(bmp);
        }
        rl_content.setDrawingCacheEnabled(false);
        if (bmp == null) {
            Logger.i(tag, "screen shoot fail");
            showWarningToast(getString(R.string.app_screen_fail));
            return;
        }
        // Named by the current milliseconds, so repeated shares write separate files.
        File file = new File(FileUtil.createExternalPublicPath(this) + "/" + System.currentTimeMillis() + ".png");
        boolean fileStatus = false;
        FileOutputStream os = null;
        try {
            os = new FileOutputStream(file.getPath());
            // fileStatus becomes true only if compress reports success; any exception while
            // opening or writing leaves it false.
            fileStatus = bmp.compress(Bitmap.CompressFormat.PNG, 100, os);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Closing happens in finally so the stream is released whether or not the write
            // succeeded.
            if (os != null) {
                try {
                    os.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // The chooser opens only for a complete file; the Uri for EXTRA_STREAM comes from
        // ShareUtil.
        if (fileStatus) {
            Intent intent = new Intent();
            Uri uri = ShareUtil.saveFileToSystem(this, file);
            intent.setAction(Intent.ACTION_SEND);
            intent.putExtra(Intent.EXTRA_STREAM, uri);
            intent.setType("image/*");
            startActivity(Intent.createChooser(intent, getString(R.string.app_share_to)));
        } else {
            showWarningToast(getString(R.string.app_screen_fail));
        }
    }
}

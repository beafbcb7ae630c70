/*
 * Shows a temperature handed over from the measurement screen and shares it as an image. onCreate
 * reads the "temp" extra, which is 0 when missing, and shows it in the unit chosen in preferences.
 * The share button renders rl_content to a timestamped PNG in the external public directory. It
 * then offers the file through the system share chooser, or shows a failure toast.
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
import com.eltavel.fitup.utils.SpUtil;
import com.eltavel.fitup.utils.SportMathConvetUtil;
import com.eltavel.fitup.widget.CircularCoverView;
import com.wind.me.xskinloader.SkinManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class TempTestShareActivity extends BaseActivity implements View.OnClickListener {

    private final String tag = "RateTestShareActivity";
    private ImageButton ib_back; // 返回
    private ImageButton ib_share; // 分享
    private RelativeLayout rl_content; // 分享内容
    private CircularCoverView ccv_rate; // 圆形彩色展示
    private TextView tv_temp_value; // 核心温度数值
    private TextView tv_temp_unit; // 核心温度单位
    private boolean isMetric; // 是否为摄氏度
    /**
     * Celsius value from the intent. It is converted only for display when Fahrenheit is selected.
     */
    private float temp; // 体温值

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_temp_test_share);
        SkinManager.get().setWindowStatusBarColor(getWindow(), R.color.nor_cl_normal_status_bar);
        // Must run before initData, which displays temp.
        getData();
        initView();
        initData();
        addListener();
    }

    private void getData() {
        Intent intent = getIntent();
        if (intent != null) {
            temp = intent.getFloatExtra("temp", 0);
        }
    }

    private void initView() {
        ib_back = findViewById(R.id.ib_back);
        ib_share = findViewById(R.id.ib_share);
        rl_content = findViewById(R.id.rl_content);
        ccv_rate = findViewById(R.id.ccv_rate);
        tv_temp_value = findViewById(R.id.tv_temp_value);
        tv_temp_unit = findViewById(R.id.tv_temp_unit);
    }

    private void initData() {
        isMetric = SpUtil.getCelsius(getApplicationContext());
        // Same unit handling as the measurement screen, so both screens show the same number.
        if(isMetric) {
            tv_temp_value.setText("" + temp);
            tv_temp_unit.setText(getString(R.string.app_temp_unit));
        } else {
            tv_temp_value.setText("" + SportMathConvetUtil.parseCentigrade2Fahrenheit(temp));
            tv_temp_unit.setText(getString(R.string.app_temp_unit2));
        }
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

    /**
     * 截屏幕
     */
    private void screenShoot() {
        // Hidden so it is left out of the captured image, then shown again after sharing or
        // failure.
        ccv_rate.setVisibility(View.INVISIBLE);
        rl_content.setDrawingCacheEnabled(true);
        Bitmap bitmap = rl_content.getDrawingCache();
        if (bitmap != null) {
            // Takes the bitmap from the drawing cache before the cache is turned off on the next
            // line.
            bitmap = Bitmap.createBitmap(bitmap);
        }
        rl_content.setDrawingCacheEnabled(false);
        if (bitmap != null) {
            File file = new File(FileUtil.createExternalPublicPath(this)
                    + "/" + System.currentTimeMillis() + ".png");
            if (file.exists()) {
                file.delete();
            }
            FileOutputStream fos = null;
            boolean isSuccess = true;
            try {
                file.createNewFile();
                fos = new FileOutputStream(file.getPath());
                // compress returns false when encoding fails, and any exception also counts as
                // failure. The stream is closed in finally either way.
                isSuccess = bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            } catch (Exception e) {
                isSuccess = false;
                e.printStackTrace();
            } finally {
                try {
                    if (fos != null) {
                        fos.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            if (isSuccess) {
                Intent intent = new Intent();

                Uri uri = ShareUtil.saveFileToSystem(this, file);
                intent.setAction(Intent.ACTION_SEND);
                intent.putExtra(Intent.EXTRA_STREAM, uri);
                intent.setType("image/*");
                startActivity(Intent.createChooser(intent,
                        getString(R.string.app_share_to)));

            } else {
                showWarningToast(getString(R.string.app_screen_fail));
            }
        } else {
            Logger.i(tag, "screen shoot fail");
            showWarningToast(getString(R.string.app_screen_fail));
        }
        ccv_rate.setVisibility(View.VISIBLE);
    }
}

/*
 * Static screen: the title and the policy body come from string resources, and back just closes
 * it.
 */
package com.eltavel.fitup.setup.activity;

import android.os.Bundle;
import android.widget.ImageButton;
import android.widget.TextView;

import com.eltavel.fitup.R;
import com.eltavel.fitup.common.BaseActivity;
import com.wind.me.xskinloader.SkinManager;

/**
 * Shows the privacy policy the app ships (setup_privacy_text), linked from the consent dialog.
 */
public class PrivacyActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy);
        SkinManager.get().setWindowStatusBarColor(getWindow(), R.color.nor_cl_normal_status_bar);
        ImageButton ib_back = findViewById(R.id.ib_back);
        TextView tv_title = findViewById(R.id.tv_title);
        TextView tv_content = findViewById(R.id.tv_content);
        tv_title.setText(R.string.app_privacy_policy);
        tv_content.setText(R.string.setup_privacy_text);
        ib_back.setOnClickListener(v -> finish());
    }
}

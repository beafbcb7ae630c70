package com.eltavel.fitup.login.activity;

import android.content.Intent;
import android.os.Bundle;

import com.eltavel.fitup.R;
import com.eltavel.fitup.common.BaseActivity;
import com.wind.me.xskinloader.SkinManager;

/**
 * Start page of the legacy login: log in with a phone number, or start without an account (the
 * profile wizard as a visitor, type 0).
 */
public class LoginTypeActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_type);
        SkinManager.get().setWindowStatusBarColor(getWindow(), R.color.nor_cl_normal_status_bar);
        setSwipeBackEnable(false);
        findViewById(R.id.btn_login).setOnClickListener(v ->
                startActivity(new Intent(this, LoginActivity1.class)));
        findViewById(R.id.btn_visitor).setOnClickListener(v -> {
            Intent intent = new Intent(this, QuickSetupActivity.class);
            intent.putExtra("type", 0);
            startActivity(intent);
            finish();
        });
    }
}

package com.eltavel.fitup.login.activity;

import android.content.Intent;
import android.os.Bundle;

import com.eltavel.fitup.R;
import com.eltavel.fitup.common.BaseActivity;
import com.wind.me.xskinloader.SkinManager;

/**
 * Start page of the legacy login for builds that need an account (app_only_pro 1): log in with a
 * phone number or with an e-mail address; there is no visitor start.
 */
public class LoginTypeActivity2 extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_type2);
        SkinManager.get().setWindowStatusBarColor(getWindow(), R.color.nor_cl_normal_status_bar);
        setSwipeBackEnable(false);
        findViewById(R.id.btn_login_phone).setOnClickListener(v ->
                startActivity(new Intent(this, LoginActivity1.class)));
        findViewById(R.id.btn_login_email).setOnClickListener(v ->
                startActivity(new Intent(this, LoginActivity.class)));
    }
}

/*
 * Shows a fixed text screen. onCreate inflates the layout, sets the status bar colour through
 * SkinManager, fills the title and body from string resources and closes the screen when the back
 * button is tapped.
 */
package com.eltavel.fitup.setup.activity;

import android.os.Bundle;
import android.widget.ImageButton;
import android.widget.TextView;

import com.eltavel.fitup.R;
import com.eltavel.fitup.common.BaseActivity;
import com.wind.me.xskinloader.SkinManager;

/**
 * Shows the user agreement the app ships (setup_user_agreement_text), linked from the consent
 * dialog.
 */
public class UserAgreementActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_agreement);
        // The colour is given as a resource id and applied to this window after setContentView.
        SkinManager.get().setWindowStatusBarColor(getWindow(), R.color.nor_cl_normal_status_bar);
        ImageButton ib_back = findViewById(R.id.ib_back);
        TextView tv_title = findViewById(R.id.tv_title);
        TextView tv_content = findViewById(R.id.tv_content);
        tv_title.setText(R.string.app_user_agreement_text1);
        tv_content.setText(R.string.setup_user_agreement_text);
        // finish() closes only this screen and returns to the one below it.
        ib_back.setOnClickListener(v -> finish());
    }
}

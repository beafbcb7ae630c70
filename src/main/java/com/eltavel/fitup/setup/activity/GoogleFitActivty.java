/*
 * Asks for write access to Google Fit data as soon as the screen opens, and logs what comes back.
 * onCreate inflates the layout and tints the status bar. checkPermissions then builds the
 * requested data types, logs three candidate accounts and launches the permission request. The
 * answer returns through onActivityResult, which matches it by the shared request code and only
 * logs it. The back button just closes the screen.
 */
package com.eltavel.fitup.setup.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.fitness.FitnessOptions;
import com.google.android.gms.fitness.data.DataType;
import com.eltavel.fitup.R;
import com.eltavel.fitup.common.BaseActivity;
import com.eltavel.fitup.utils.Logger;
import com.wind.me.xskinloader.SkinManager;

public class GoogleFitActivty extends BaseActivity implements View.OnClickListener {
    private final String tag = "GoogleFitActivty";

    // 返回按钮
    private ImageButton ib_back;

    /**
     * Sent with the request in checkPermissions and compared in onActivityResult, so both must use
     * this same value for the success branch to be reached.
     */
    private final int GOOGLE_FIT_PERMISSIONS_REQUEST_CODE = 1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_google_fit);
        SkinManager.get().setWindowStatusBarColor(getWindow(), R.color.nor_cl_normal_status_bar);
        initView();
        // initData runs checkPermissions, so a new permission request is launched on every
        // creation of this activity, including after a configuration change.
        initData();
        addListener();
    }

    private void initView() {
        ib_back = findViewById(R.id.ib_back);
    }

    private void initData() {
        checkPermissions();
    }

    private void addListener() {
        // onClick tells the sources apart by view id, so any further view registered here needs
        // its own id branch.
        ib_back.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ib_back) {
            finish();
        }
    }

    private void checkPermissions() {
        // Requests write access for seven data types; this exact set is what the user is asked to
        // approve.
        FitnessOptions fitnessOptions = FitnessOptions.builder()
                .addDataType(DataType.TYPE_STEP_COUNT_DELTA,FitnessOptions.ACCESS_WRITE)
                .addDataType(DataType.TYPE_CALORIES_EXPENDED,FitnessOptions.ACCESS_WRITE)
                .addDataType(DataType.TYPE_DISTANCE_DELTA,FitnessOptions.ACCESS_WRITE)
                .addDataType(DataType.TYPE_HEART_RATE_BPM,FitnessOptions.ACCESS_WRITE)
                .addDataType(DataType.TYPE_SLEEP_SEGMENT,FitnessOptions.ACCESS_WRITE)
                .addDataType(DataType.TYPE_HEIGHT,FitnessOptions.ACCESS_WRITE)
                .addDataType(DataType.TYPE_WEIGHT,FitnessOptions.ACCESS_WRITE)
                .build();
        // The three accounts below are only read to build the log line; the request itself uses
        // account3.
        GoogleSignInAccount account = GoogleSignIn.getAccountForExtension(this, fitnessOptions);
        GoogleSignInAccount account2 = GoogleSignIn.getLastSignedInAccount(this);
        GoogleSignInAccount account3 = GoogleSignInAccount.createDefault();
        // Each name is read only when both the account and its Account are non-null; otherwise a
        // fixed placeholder text is logged in its place.
        String log = "google fit permission accountName = " + (account != null && account.getAccount() != null ? account.getAccount().name : "empty account") + ", lastSignedInAccount == " + (account2 != null && account2.getAccount() != null ? account2.getAccount().name : "empty last account")+ ", default = " + (account3 != null && account3.getAccount() != null ? account3.getAccount().name : "default account");
        Logger.i(tag, log);
        // The result arrives later in onActivityResult with GOOGLE_FIT_PERMISSIONS_REQUEST_CODE as
        // its request code.
        GoogleSignIn.requestPermissions(
                this,
                GOOGLE_FIT_PERMISSIONS_REQUEST_CODE,
                account3,
                fitnessOptions);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Rebuilt with the same seven types; here it only feeds the account lookup used for
        // logging.
        FitnessOptions fitnessOptions = FitnessOptions.builder()
                .addDataType(DataType.TYPE_STEP_COUNT_DELTA, FitnessOptions.ACCESS_WRITE)
                .addDataType(DataType.TYPE_CALORIES_EXPENDED, FitnessOptions.ACCESS_WRITE)
                .addDataType(DataType.TYPE_DISTANCE_DELTA, FitnessOptions.ACCESS_WRITE)
                .addDataType(DataType.TYPE_HEART_RATE_BPM, FitnessOptions.ACCESS_WRITE)
                .addDataType(DataType.TYPE_SLEEP_SEGMENT, FitnessOptions.ACCESS_WRITE)
                .addDataType(DataType.TYPE_HEIGHT, FitnessOptions.ACCESS_WRITE)
                .addDataType(DataType.TYPE_WEIGHT, FitnessOptions.ACCESS_WRITE)
                .build();
        GoogleSignInAccount account = GoogleSignIn.getAccountForExtension(this, fitnessOptions);
        GoogleSignInAccount account2 = GoogleSignIn.getLastSignedInAccount(this);
        String log = "google fit permission resultCode = " + resultCode + ", requestCode = " + requestCode + ", accountName = " + (account != null && account.getAccount() != null ? account.getAccount().name : "empty account") + ", lastSignedInAccount == " + (account2 != null && account2.getAccount() != null ? account2.getAccount().name : "empty account");
        Logger.i(tag, log);
        // Both conditions must hold for the success message; any other result or request code is
        // only recorded by the log line above.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == GOOGLE_FIT_PERMISSIONS_REQUEST_CODE) {
                log = "google fit permission got";
                Logger.i(tag, log);
            }
        }
    }

}

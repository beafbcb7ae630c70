/*
 * Explains and requests the permissions the app's notification features need: contacts, phone/call
 * log and SMS, plus access to the system notification-listener settings. Each time the screen
 * resumes, the three check methods read the current grant state through PermissionUtils and set
 * each related button to either an enabled "to get" label or a disabled "get" label. Tapping a
 * permission button first shows a TipDialog2 rationale. Confirming it launches the system
 * permission request, and onRequestPermissionsResult then updates the matching buttons by request
 * code.
 */
package com.eltavel.fitup.device.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

import androidx.core.app.ActivityCompat;

import com.eltavel.fitup.R;
import com.eltavel.fitup.common.BaseActivity;
import com.eltavel.fitup.utils.Logger;
import com.eltavel.fitup.utils.PermissionUtils;
import com.eltavel.fitup.widget.TipDialog2;
import com.wind.me.xskinloader.SkinManager;

/**
 * 消息通知说明
 */
public class NotifyHelpActivity extends BaseActivity implements View.OnClickListener {
    private String tag = "NotifyHelpActivity";
    private ImageButton ib_back;
    private Button btn_opt2_1,btn_opt2_2,btn_opt3_1,btn_opt3_2,btn_opt4_2,musicControlBtn;
    /**
     * Holds the rationale dialog while it is showing and null otherwise; dismissInfoDialog is the
     * only place it is reset.
     */
    private TipDialog2 tipDialog;

    /**
     * The three flags record the contacts, phone and SMS grant states; both the check methods and
     * onRequestPermissionsResult write them.
     */
    private boolean contractFlag;
    private boolean callFlag;
    private boolean smsFlag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notify_help);
        SkinManager.get().setWindowStatusBarColor(getWindow(), R.color.nor_cl_normal_status_bar);
        initView();
        initData();
        // addListener must run after initView because it dereferences the buttons that initView
        // looks up.
        addListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen, including after the system permission prompt or the
        // settings page, so the button states follow grants or revocations made outside this
        // activity.
        checkContractPromission();
        checkPhonePromission();
        checkSmsPromission();
    }

    private void initView() {
        ib_back = (ImageButton) findViewById(R.id.ib_back);
        btn_opt4_2 = (Button) findViewById(R.id.btn_opt4_2);
        btn_opt2_1 = (Button) findViewById(R.id.btn_opt2_1);
        btn_opt2_2 = (Button) findViewById(R.id.btn_opt2_2);
        btn_opt3_1 = (Button) findViewById(R.id.btn_opt3_1);
        btn_opt3_2 = (Button) findViewById(R.id.btn_opt3_2);
        musicControlBtn = (Button) findViewById(R.id.btn_music_control);
    }

    private void initData() {

    }

    private void addListener() {
        ib_back.setOnClickListener(this);
        btn_opt4_2.setOnClickListener(this);
        btn_opt2_1.setOnClickListener(this);
        btn_opt2_2.setOnClickListener(this);
        btn_opt3_1.setOnClickListener(this);
        btn_opt3_2.setOnClickListener(this);
        musicControlBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_back:
                finish();
                break;
            case R.id.btn_music_control:
            // Both the music-control button and btn_opt4_2 open the notification-listener settings
            // page.
            case R.id.btn_opt4_2:
                goOpenNotify();
                break;
            case R.id.btn_opt2_1:
            case R.id.btn_opt3_1:
                // The request code links each dialog to a branch of onRequestPermissionsResult: 1
                // for phone, 2 for contacts, 3 for SMS. Both contact buttons share code 2, so
                // granting from either one updates both.
                showInfoDialog(getString(R.string.app_permission2_des), new String[]{Manifest.permission.READ_CONTACTS},2);
                break;
            case R.id.btn_opt2_2:
                // This one request asks for three permissions under code 1.
                showInfoDialog(getString(R.string.app_permission3_des), new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_CALL_LOG,
                        Manifest.permission.ANSWER_PHONE_CALLS},1);
                break;
            case R.id.btn_opt3_2:
                showInfoDialog(getString(R.string.app_permission4_des), new String[]{Manifest.permission.RECEIVE_SMS},3);
                break;
            default:
                break;
        }
    }

    /**
     * 跳转到通知服务设置页面
     */
    private void goOpenNotify() {
        // The settings action is passed as a plain string. If no activity handles it,
        // startActivity throws, and the catch only logs, so the tap has no visible effect.
        try {
            Intent intent = new Intent(
                    "android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS");
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            Logger.i(tag, "notification setting can't find");
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only grantResults[0] is examined, so for code 1 the READ_PHONE_STATE result alone
        // decides the outcome. A denial or an unknown code changes nothing here, and the buttons
        // keep the state set by the last check.
        switch (requestCode) {
            case 1:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Logger.i(tag, "read phone granted");
                    callFlag = true;
                    btn_opt2_2.setText(getString(R.string.app_notify_get));
                    btn_opt2_2.setEnabled(false);
                }
                break;
            case 2:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Logger.i(tag, "read contract granted");
                    contractFlag = true;
                    btn_opt2_1.setText(getString(R.string.app_notify_get));
                    btn_opt3_1.setText(getString(R.string.app_notify_get));
                    btn_opt2_1.setEnabled(false);
                    btn_opt3_1.setEnabled(false);
                }
                break;
            case 3:
                //短信权限
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Logger.i(tag, "read sms granted");
                    smsFlag = true;
                    btn_opt3_2.setText(getString(R.string.app_notify_get));
                    btn_opt3_2.setEnabled(false);
                }
                break;
        }
    }

    private void checkContractPromission() {
        // Each check method has two outcomes: not granted sets its flag false and enables its
        // buttons with the "to get" text, while granted sets the flag true and disables them with
        // the "get" text.
        boolean c = PermissionUtils.isContractEnabled(this);
        if (!c) {
            Logger.i(tag, "read contract permission not granted");
            contractFlag = false;
            btn_opt2_1.setText(getString(R.string.app_notify_to_get));
            btn_opt3_1.setText(getString(R.string.app_notify_to_get));
            btn_opt2_1.setEnabled(true);
            btn_opt3_1.setEnabled(true);
        } else {
            Logger.i(tag, "read contract permission granted");
            contractFlag = true;
            btn_opt2_1.setText(getString(R.string.app_notify_get));
            btn_opt3_1.setText(getString(R.string.app_notify_get));
            btn_opt2_1.setEnabled(false);
            btn_opt3_1.setEnabled(false);
        }
    }

    private void checkPhonePromission() {
        boolean p = PermissionUtils.isPhoneEnabled(this);
        if (!p) {
            Logger.i(tag, "phone permission not granted");
            callFlag = false;
            btn_opt2_2.setText(getString(R.string.app_notify_to_get));
            btn_opt2_2.setEnabled(true);
        } else {
            Logger.i(tag, "phone permission granted");
            callFlag = true;
            btn_opt2_2.setText(getString(R.string.app_notify_get));
            btn_opt2_2.setEnabled(false);
        }
    }

    private void checkSmsPromission() {
        boolean p = PermissionUtils.isSmsEnabled(this);
        if (!p) {
            Logger.i(tag, "sms permission not granted");
            smsFlag = false;
            btn_opt3_2.setText(getString(R.string.app_notify_to_get));
            btn_opt3_2.setEnabled(true);
        } else {
            Logger.i(tag, "sms permission granted");
            smsFlag = true;
            btn_opt3_2.setText(getString(R.string.app_notify_get));
            btn_opt3_2.setEnabled(false);
        }
    }

    //权限确认
    private void showInfoDialog(String content, String[] permissions, int requestCode) {
        // Any earlier dialog is dismissed and a new one is built on each call. Its click listener
        // keeps the content, permissions and requestCode of this call.
        dismissInfoDialog();
        // dismissInfoDialog has just set tipDialog to null, so this branch runs on every call.
        if (tipDialog == null) {
            tipDialog = new TipDialog2(this);
            tipDialog.setContent(content);
            tipDialog.setOpt(getString(R.string.app_spo2_i_get), getString(R.string.app_permission_pro),
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The rationale dialog is closed before the system prompt appears, so
                            // the two never show together.
                            dismissInfoDialog();
                            // The listener captures this call's permissions and requestCode. The
                            // result therefore arrives under the code of the button that opened
                            // the dialog.
                            ActivityCompat.requestPermissions(NotifyHelpActivity.this, permissions, requestCode);
                        }
                    });
        }
        tipDialog.show();
    }

    private void dismissInfoDialog() {
        // The null check makes repeated calls harmless, for example from both showInfoDialog and
        // the confirm click.
        if (tipDialog != null) {
            tipDialog.dismiss();
            tipDialog = null;
        }
    }

}

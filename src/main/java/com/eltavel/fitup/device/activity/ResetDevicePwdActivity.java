/*
 * Lets the user change the four-character password stored for the paired device. Each of the three
 * input fields shows its clear button only while it holds text. The confirm button runs its checks
 * in a fixed order and stops at the first failure with a warning toast: old, new and confirm must
 * each be non-empty and exactly four characters, new must equal confirm, and old must match the
 * value SpUtil holds. Only then does resetPwd send the new password to the connected device
 * through DeviceOptManager. A SETTING_SUCCESS reply saves it locally and closes the screen.
 */
package com.eltavel.fitup.device.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import com.eltavel.fitup.R;
import com.eltavel.fitup.common.BaseActivity;
import com.eltavel.fitup.common.MyApplication;
import com.eltavel.fitup.device.model.Devices;
import com.eltavel.fitup.deviceopt.DeviceOptManager;
import com.eltavel.fitup.deviceopt.listener.PwdListener;
import com.eltavel.fitup.deviceopt.model.PwdInfo;
import com.eltavel.fitup.utils.Logger;
import com.eltavel.fitup.utils.SpUtil;
import com.evmero.protocol.model.enums.EPwdStatus;
import com.wind.me.xskinloader.SkinManager;

public class ResetDevicePwdActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Log tag passed to Logger when the old password is checked.
     */
    private final String tag = "ResetDevicePwdActivity";
    private ImageButton ib_back;
    private EditText et_old_pwd;
    private ImageButton ib_old_pwd_clear;
    private EditText et_new_pwd;
    private ImageButton ib_new_pwd_clear;
    private EditText et_confirm_pwd;
    private ImageButton ib_confirm_pwd_clear;
    private Button btn_sure;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_device_pwd);
        SkinManager.get().setWindowStatusBarColor(getWindow(), R.color.nor_cl_normal_status_bar);

        // initView must run before addListener, because the listeners are attached to the views it
        // looks up.
        initView();
        initData();
        addListener();
    }

    private void initView() {
        ib_back = findViewById(R.id.ib_back);
        et_old_pwd = findViewById(R.id.et_old_pwd);
        ib_old_pwd_clear = findViewById(R.id.ib_old_pwd_clear);
        et_new_pwd = findViewById(R.id.et_new_pwd);
        ib_new_pwd_clear = findViewById(R.id.ib_new_pwd_clear);
        et_confirm_pwd = findViewById(R.id.et_confirm_pwd);
        ib_confirm_pwd_clear = findViewById(R.id.ib_confirm_pwd_clear);
        btn_sure = findViewById(R.id.btn_sure);
    }

    private void initData() {

    }

    private void addListener() {
        ib_back.setOnClickListener(this);
        et_old_pwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // INVISIBLE rather than GONE keeps the button's space, so the field does not
                // change width as the button appears and disappears.
                if (!s.toString().isEmpty()) {
                    ib_old_pwd_clear.setVisibility(View.VISIBLE);
                } else {
                    ib_old_pwd_clear.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        et_new_pwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!s.toString().isEmpty()) {
                    ib_new_pwd_clear.setVisibility(View.VISIBLE);
                } else {
                    ib_new_pwd_clear.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        et_confirm_pwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!s.toString().isEmpty()) {
                    ib_confirm_pwd_clear.setVisibility(View.VISIBLE);
                } else {
                    ib_confirm_pwd_clear.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        ib_old_pwd_clear.setOnClickListener(this);
        ib_new_pwd_clear.setOnClickListener(this);
        ib_confirm_pwd_clear.setOnClickListener(this);
        btn_sure.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_back:
                finish();
                break;
            case R.id.ib_old_pwd_clear:
                // Setting the text to empty fires the watcher above, which hides this clear button
                // again.
                et_old_pwd.setText("");
                break;
            case R.id.ib_new_pwd_clear:
                et_new_pwd.setText("");
                break;
            case R.id.ib_confirm_pwd_clear:
                et_confirm_pwd.setText("");
                break;
            case R.id.btn_sure:
                // Surrounding spaces are trimmed before the length check, so " 1234 " is treated
                // as "1234".
                String old_pwd = et_old_pwd.getText().toString().trim();
                if (old_pwd.isEmpty()){
                    showWarningToast(getResources().getString(R.string.app_input_old_pwd));
                    return;
                }
                // The length must be exactly four: "123" and "12345" both get this warning.
                if (old_pwd.length()!=4){
                    showWarningToast(getResources().getString(R.string.app_input_4_old_pwd));
                    return;
                }
                String new_pwd = et_new_pwd.getText().toString().trim();
                if (new_pwd.isEmpty()){
                    showWarningToast(getResources().getString(R.string.app_input_new_pwd));
                    return;
                }
                if (new_pwd.length()!=4){
                    showWarningToast(getResources().getString(R.string.app_input_4_new_pwd));
                    return;
                }
                String confirm_pwd = et_confirm_pwd.getText().toString().trim();
                if (confirm_pwd.isEmpty()){
                    showWarningToast(getResources().getString(R.string.app_input_confirm_pwd));
                    return;
                }
                if (confirm_pwd.length()!=4){
                    showWarningToast(getResources().getString(R.string.app_input_4_confirm_pwd));
                    return;
                }
                // Reached only when both values are four characters, so this message covers a real
                // mismatch rather than a short entry.
                if (!new_pwd.equals(confirm_pwd)){
                    showWarningToast(getResources().getString(R.string.app_confirm_pwd_error));
                    return;
                }
                Logger.i(tag, "checking old pwd");
                // The old password is checked against the locally saved copy, not against the
                // device, so that copy must stay in step with the device.
                if (!old_pwd.equals(SpUtil.getDevicePwd(getApplicationContext()))){
                    showWarningToast(getResources().getString(R.string.app_old_pwd_not_same));
                    return;
                }
                resetPwd(new_pwd);
                break;
        }
    }

    /**
     * Sends the password only when a device object exists and reports itself connected; a missing
     * device and a disconnected one show the same toast. In the reply, any status other than
     * SETTING_SUCCESS leaves the screen open without a message.
     */
    private void resetPwd(final String pwd) {
        MyApplication myApplication = (MyApplication) getApplication();
        Devices devices = myApplication.getMyDevices();
        if (devices != null) {
            if (devices.isConnect()) {
                DeviceOptManager.getInstance(getApplicationContext()).resetPwd(pwd, new PwdListener() {
                    @Override
                    public void onPwd(PwdInfo pwdInfo) {
                        if (pwdInfo.getmStatus() == EPwdStatus.SETTING_SUCCESS) {
                            showWarningSuccessToast(getString(R.string.app_setting_success));
                            // The local copy is saved only after the device confirms, which keeps
                            // the old-password check above matching the device.
                            SpUtil.saveDevicePwd(getApplicationContext(), pwd);
                            finish();
                        }
                    }
                });
            } else {
                showWarningToast(getString(R.string.app_device_unconnect));
            }
        } else {
            showWarningToast(getString(R.string.app_device_unconnect));
        }
    }
}

/*
 * Inflates a password form into a Dialog and passes either the entered text or a cancel to a
 * DevicePwdCallBack. Neither button dismisses the dialog here, so the callback decides what
 * happens next.
 */
package com.eltavel.fitup.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.eltavel.fitup.R;

/**
 * Asks for the watch's 4-digit password before pairing.
 */
public class DevicePwdDialog extends Dialog {
    private final EditText etPwd;
    private DevicePwdCallBack listener;

    public DevicePwdDialog(Context context, int themeResId) {
        super(context, themeResId);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_device_pwd, null);
        etPwd = view.findViewById(R.id.et_device_pwd);
        view.findViewById(R.id.btn_pwd_cancel).setOnClickListener(v -> {
            if (listener != null) {
                listener.onCancel();
            }
        });
        view.findViewById(R.id.btn_pwd_sure).setOnClickListener(v -> {
            // The text is trimmed before the check, so surrounding spaces don't count. Only a
            // length of 4 is checked, not that the characters are digits.
            String pwd = etPwd.getText().toString().trim();
            if (pwd.length() != 4) {
                // A wrong length shows an error on the field and skips the callback.
                etPwd.setError(context.getString(R.string.app_please_input_pwd));
                return;
            }
            if (listener != null) {
                listener.onSure(pwd);
            }
        });
        setContentView(view);
    }

    public void setListener(DevicePwdCallBack listener) {
        this.listener = listener;
    }

    /**
     * The password entered, or cancel.
     */
    public interface DevicePwdCallBack {
        void onSure(String pwd);

        void onCancel();
    }
}

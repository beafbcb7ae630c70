/*
 * Upgrade prompt built from the dialog_upgrade layout: setters fill in the version and tip text,
 * toggle whether the version shows, and attach the listeners of the two buttons.
 */
package com.eltavel.fitup.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.eltavel.fitup.R;

/**
 * Offers a newer app version: its name, what it brings, and the later / update buttons (an empty
 * button text keeps the default one).
 */
public class UpgradeDialog extends Dialog {
    private final TextView tvVersion;
    private final TextView tvTip;
    private final Button btnNegative;
    private final Button btnActive;

    public UpgradeDialog(Context context) {
        super(context, R.style.centerDialog);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_upgrade, null);
        tvVersion = view.findViewById(R.id.tv_upgrade_version);
        tvTip = view.findViewById(R.id.tv_upgrade_tip);
        btnNegative = view.findViewById(R.id.btn_upgrade_negative);
        btnActive = view.findViewById(R.id.btn_upgrade_active);
        setContentView(view);
        if (getWindow() != null) {
            // A transparent window background lets only the layout's own background show.
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    public void setVersion(String version) {
        tvVersion.setText(version);
    }

    public void setShowVersion(boolean show) {
        // GONE rather than INVISIBLE, so a hidden version takes no space.
        tvVersion.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void setTipText(String text) {
        tvTip.setText(text);
    }

    public void setNegativeListener(String text, View.OnClickListener listener) {
        // A null or empty text keeps the button's label from the layout; the listener is still
        // set, and passing null clears the click action.
        if (!TextUtils.isEmpty(text)) {
            btnNegative.setText(text);
        }
        btnNegative.setOnClickListener(listener);
    }

    public void setActiveListener(String text, View.OnClickListener listener) {
        // The same rule as the negative button; neither listener dismisses the dialog unless it
        // does so itself.
        if (!TextUtils.isEmpty(text)) {
            btnActive.setText(text);
        }
        btnActive.setOnClickListener(listener);
    }
}

/*
 * Uses the same dialog_confirm layout as ConfirmDialog with its title view hidden, leaving the
 * content and two buttons. A click runs only the listener given, so dismissing is that listener's
 * job.
 */
package com.eltavel.fitup.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.eltavel.fitup.R;

/**
 * A question without a title and two answers; each button runs the listener set for it (which
 * dismisses the dialog itself when it should close).
 */
public class ConfirmDialog2 extends Dialog {
    private final TextView tvContent;
    private final Button btnNegative;
    private final Button btnActive;

    public ConfirmDialog2(Context context) {
        super(context, R.style.centerDialog);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_confirm, null);
        // GONE rather than INVISIBLE, so the hidden title takes no space above the content.
        view.findViewById(R.id.tv_confirm_title).setVisibility(View.GONE);
        tvContent = view.findViewById(R.id.tv_confirm_content);
        btnNegative = view.findViewById(R.id.btn_confirm_negative);
        btnActive = view.findViewById(R.id.btn_confirm_active);
        setContentView(view);
        // A transparent window background leaves the layout's own background as the dialog's
        // visible shape.
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    public void setContent(CharSequence content) {
        tvContent.setText(content);
    }

    public void setNegativeOpt(String text, View.OnClickListener listener) {
        btnNegative.setText(text);
        btnNegative.setOnClickListener(listener);
    }

    public void setActiveOpt(String text, View.OnClickListener listener) {
        btnActive.setText(text);
        btnActive.setOnClickListener(listener);
    }
}

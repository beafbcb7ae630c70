/*
 * Single-button message dialog built from the dialog_tip layout; its views are protected so
 * TipDialog2 and TipDialog3 can fill in the note and the title.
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
 * A message with one button; the button runs the listener set for it.
 */
public class TipDialog extends Dialog {
    protected final TextView tvTitle;
    protected final TextView tvContent;
    protected final TextView tvNote;
    protected final Button btnOpt;

    public TipDialog(Context context) {
        super(context, R.style.centerDialog);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_tip, null);
        tvTitle = view.findViewById(R.id.tv_tip_title);
        tvContent = view.findViewById(R.id.tv_tip_content);
        tvNote = view.findViewById(R.id.tv_tip_note);
        btnOpt = view.findViewById(R.id.btn_tip_opt);
        setContentView(view);
        if (getWindow() != null) {
            // A transparent window background leaves only the layout's own background visible
            // around the content.
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    public void setContent(CharSequence content) {
        tvContent.setText(content);
    }

    /**
     * Replaces any earlier listener; nothing here dismisses the dialog on click, so the listener
     * must do it if the dialog should close.
     */
    public void setOpt(String text, View.OnClickListener listener) {
        btnOpt.setText(text);
        btnOpt.setOnClickListener(listener);
    }
}

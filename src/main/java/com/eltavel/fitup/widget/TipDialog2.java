package com.eltavel.fitup.widget;

import android.content.Context;
import android.view.View;

/**
 * A permission explanation: the message, what the permission is for, and one button that goes on
 * to the request.
 */
public class TipDialog2 extends TipDialog {
    public TipDialog2(Context context) {
        super(context);
    }

    /**
     * The button text, the note on the permission's purpose, and what the button does.
     */
    public void setOpt(String text, String note, View.OnClickListener listener) {
        setOpt(text, listener);
        tvNote.setText(note);
        tvNote.setVisibility(note == null || note.isEmpty() ? View.GONE : View.VISIBLE);
    }
}

package com.eltavel.fitup.widget;

import android.content.Context;
import android.view.View;

/**
 * A message with a title and one button.
 */
public class TipDialog3 extends TipDialog {
    public TipDialog3(Context context) {
        super(context);
    }

    @Override
    public void setTitle(CharSequence title) {
        tvTitle.setText(title);
        tvTitle.setVisibility(View.VISIBLE);
    }
}

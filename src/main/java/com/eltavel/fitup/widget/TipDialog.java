package com.eltavel.fitup.widget;

// SKELETON
public class TipDialog extends android.app.Dialog {
    public TipDialog(android.content.Context context) { super(context); }
}

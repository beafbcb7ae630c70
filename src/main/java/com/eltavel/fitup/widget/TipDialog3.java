package com.eltavel.fitup.widget;

// SKELETON
public class TipDialog3 extends android.app.Dialog {
    public TipDialog3(android.content.Context context) { super(context); }
}

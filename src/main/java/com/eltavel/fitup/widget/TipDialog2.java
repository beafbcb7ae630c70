package com.eltavel.fitup.widget;

// SKELETON
public class TipDialog2 extends android.app.Dialog {
    public TipDialog2(android.content.Context context) { super(context); }
}

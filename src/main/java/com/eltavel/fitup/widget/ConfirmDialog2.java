package com.eltavel.fitup.widget;

// SKELETON
public class ConfirmDialog2 extends android.app.Dialog {
    public ConfirmDialog2(android.content.Context context) { super(context); }
}

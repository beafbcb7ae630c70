package com.eltavel.fitup.widget;

// SKELETON
public class FullDialog2 extends android.app.Dialog {
    public FullDialog2(android.content.Context context) { super(context); }
}

package com.eltavel.fitup.widget;

// SKELETON
public class FullDialog extends android.app.Dialog {
    public FullDialog(android.content.Context context) { super(context); }
}

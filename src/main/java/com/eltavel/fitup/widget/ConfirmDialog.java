package com.eltavel.fitup.widget;

// SKELETON
public class ConfirmDialog extends android.app.Dialog {
    public ConfirmDialog(android.content.Context context) { super(context); }
}

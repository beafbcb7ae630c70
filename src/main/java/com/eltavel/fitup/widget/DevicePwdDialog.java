package com.eltavel.fitup.widget;

// SKELETON
public class DevicePwdDialog extends android.app.Dialog {
    public DevicePwdDialog(android.content.Context context) { super(context); }
}

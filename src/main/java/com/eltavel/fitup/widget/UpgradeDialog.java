package com.eltavel.fitup.widget;

// SKELETON
public class UpgradeDialog extends android.app.Dialog {
    public UpgradeDialog(android.content.Context context) { super(context); }
}

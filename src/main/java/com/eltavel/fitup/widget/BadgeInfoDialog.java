package com.eltavel.fitup.widget;

// SKELETON
public class BadgeInfoDialog extends android.app.Dialog {
    public BadgeInfoDialog(android.content.Context context) { super(context); }
}

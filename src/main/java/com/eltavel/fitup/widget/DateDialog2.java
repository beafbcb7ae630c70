package com.eltavel.fitup.widget;

// SKELETON
public class DateDialog2 extends android.app.Dialog {
    public DateDialog2(android.content.Context context) { super(context); }
}

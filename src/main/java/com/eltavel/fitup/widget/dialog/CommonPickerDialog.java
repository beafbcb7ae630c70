package com.eltavel.fitup.widget.dialog;

// SKELETON
public class CommonPickerDialog extends android.app.Dialog {
    public CommonPickerDialog(android.content.Context context) { super(context); }
}

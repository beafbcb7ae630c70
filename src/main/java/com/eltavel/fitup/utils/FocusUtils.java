/*
 * Clears focus from a focused text field and hides the soft keyboard when a touch begins outside
 * that field's visible area on screen.
 */
package com.eltavel.fitup.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * Closes the keyboard when the user taps outside the field being edited.
 */
public class FocusUtils {
    public static void hideKeyboardByNoCurrentFocus(Activity activity, MotionEvent ev) {
        // Only the initial press is checked, so a drag or lift does not repeat the work.
        if (ev.getAction() != MotionEvent.ACTION_DOWN) {
            return;
        }
        View focus = activity.getCurrentFocus();
        // Nothing happens unless a text field holds focus.
        if (!(focus instanceof EditText)) {
            return;
        }
        Rect rect = new Rect();
        focus.getGlobalVisibleRect(rect);
        // Raw coordinates are used because the field's rect is in global coordinates, not relative
        // to a view.
        if (!rect.contains((int) ev.getRawX(), (int) ev.getRawY())) {
            focus.clearFocus();
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
            }
        }
    }
}

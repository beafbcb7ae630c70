/*
 * Shows or hides the soft keyboard for the view that has focus in an activity.
 */
package com.eltavel.fitup.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Shows and hides the keyboard of a screen.
 */
public class InputMethodUtils {
    /**
     * Does nothing when no view has focus, since showSoftInput needs a target view.
     */
    public static void showInputMethod(Activity activity) {
        View view = activity.getCurrentFocus();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && view != null) {
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public static void hideInputMethod(Activity activity) {
        View view = activity.getCurrentFocus();
        // With no focused view, the window's decor view still supplies a window token, so the
        // keyboard can be hidden anyway.
        if (view == null) {
            view = activity.getWindow().getDecorView();
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}

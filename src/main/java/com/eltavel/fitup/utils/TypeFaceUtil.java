package com.eltavel.fitup.utils;

import android.content.Context;

/**
 * Which font set the app uses: the Chinese one while the app language is simplified Chinese.
 */
public class TypeFaceUtil {
    private static TypeFaceUtil instance;
    private final Context context;
    private boolean chinese;

    private TypeFaceUtil(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized TypeFaceUtil getInstance(Context context) {
        if (instance == null) {
            instance = new TypeFaceUtil(context);
        }
        return instance;
    }

    public void setChinses(boolean chinese) {
        this.chinese = chinese;
    }
}

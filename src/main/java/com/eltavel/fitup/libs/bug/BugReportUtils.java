/*
 * Starts Bugly crash reporting with the Bugly app id from string resources and the application
 * context; a null context skips setup.
 */
package com.eltavel.fitup.libs.bug;

import android.content.Context;

import com.tencent.bugly.crashreport.CrashReport;
import com.eltavel.fitup.R;

public class BugReportUtils {

    public static void init(Context context) {
        if (context == null) return;

        CrashReport.initCrashReport(context.getApplicationContext(), context.getString(R.string.app_bugly_id), false);
    }
}

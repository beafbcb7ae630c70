/*
 * A process-wide uncaught-exception handler. init stores the context and the previous default
 * handler, then installs itself. On a crash it logs the thread name, app version, maker, model,
 * Android release and stack trace, and then hands the exception to the stored handler.
 */
package com.eltavel.fitup.utils;

import android.app.Application;
import android.content.Context;
import android.os.Build;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Writes an uncaught exception, with the app and phone details, into the app log before the
 * system's handler ends the app.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
    private static final String TAG = "CrashHandler";
    private static final CrashHandler INSTANCE = new CrashHandler();
    private Thread.UncaughtExceptionHandler defaultHandler;
    private Context context;

    private CrashHandler() {
    }

    public static CrashHandler getInstance() {
        return INSTANCE;
    }

    public void init(Context context, Application application) {
        this.context = context;
        // Read before the set below, so that the stored handler is the earlier one and not this
        // instance.
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        StringWriter writer = new StringWriter();
        throwable.printStackTrace(new PrintWriter(writer));
        // context is whatever init stored; AppInfoUtil gives an empty version name when the
        // package info cannot be read.
        Logger.e(TAG, "crash in " + thread.getName() + ", app " + AppInfoUtil.getAppVersionName(context)
                + ", " + Build.MANUFACTURER + " " + Build.MODEL + ", Android " + Build.VERSION.RELEASE + "\n" + writer);
        // With no earlier handler, the crash is only logged here.
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(thread, throwable);
        }
    }
}

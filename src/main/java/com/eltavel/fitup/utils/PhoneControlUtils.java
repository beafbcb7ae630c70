/*
 * Gets the telecom service and issues one call command on it. Each command skips a null service,
 * and logs instead of throwing the SecurityException raised when the needed phone permission is
 * not granted.
 */
package com.eltavel.fitup.utils;

import android.content.ComponentName;
import android.content.Context;
import android.telecom.TelecomManager;

/**
 * Answers, rejects or silences the ringing call from the watch.
 */
public class PhoneControlUtils {
    private static final String TAG = "PhoneControlUtils";

    private static TelecomManager telecom(Context context) {
        return (TelecomManager) context.getSystemService(Context.TELECOM_SERVICE);
    }

    /**
     * Only the ringer is muted; the call itself stays incoming and can still be answered or
     * rejected.
     */
    @SuppressWarnings("MissingPermission")
    public static void silence(Context context) {
        TelecomManager tm = telecom(context);
        try {
            if (tm != null) {
                tm.silenceRinger();
            }
        } catch (SecurityException e) {
            Logger.e(TAG, "silence: " + e.getMessage());
        }
    }

    @SuppressWarnings({"MissingPermission", "deprecation"})
    public static void reject(Context context) {
        TelecomManager tm = telecom(context);
        try {
            if (tm != null) {
                // With no call in progress, this ends nothing and nothing is logged.
                tm.endCall();
            }
        } catch (SecurityException e) {
            Logger.e(TAG, "reject: " + e.getMessage());
        }
    }

    /**
     * listener is the app's notification listener, which lets the call be answered through the
     * system's call controls.
     */
    @SuppressWarnings({"MissingPermission", "deprecation"})
    public static void acceptCall(Context context, ComponentName listener) {
        TelecomManager tm = telecom(context);
        try {
            if (tm != null) {
                // Answers only a call that is ringing at the moment of this call.
                tm.acceptRingingCall();
            }
        } catch (SecurityException e) {
            Logger.e(TAG, "acceptCall: " + e.getMessage());
        }
    }
}

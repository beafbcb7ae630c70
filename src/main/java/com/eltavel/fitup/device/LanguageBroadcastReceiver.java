/*
 * Logs every broadcast it receives and compares its action with the system locale-changed action;
 * a VolumeChangeListener can be attached through setChangeListener and is kept in a field.
 */
package com.eltavel.fitup.device;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.eltavel.fitup.deviceopt.listener.VolumeChangeListener;

public class LanguageBroadcastReceiver extends BroadcastReceiver {
    private static final String ACTION_BOOT = "android.intent.action.ACTION_LOCALE_CHANGED";
    private static final String TAG = "LanguageBroadcastReceiver";


    private VolumeChangeListener changeListener;

    public void setChangeListener(VolumeChangeListener changeListener) {
        this.changeListener = changeListener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.i(TAG, "Boot this system , LanguageBroadcastReceiver onReceive()");
        if (intent.getAction().equals(Intent.ACTION_LOCALE_CHANGED)) {

        }
    }
}

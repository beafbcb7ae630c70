/*
 * Forwards a broadcast to the listener only when three things hold: it is the volume-changed
 * action, it names the music stream, and a listener has been set. The listener learns only that a
 * change happened, not the new level.
 */
package com.eltavel.fitup.device;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;

import com.eltavel.fitup.deviceopt.listener.VolumeChangeListener;

/**
 * Reports changes of the phone's music volume to the listener set on it.
 */
public class VolumeBroadcastReceiver extends BroadcastReceiver {
    private static final String VOLUME_CHANGED_ACTION = "android.media.VOLUME_CHANGED_ACTION";
    private static final String EXTRA_VOLUME_STREAM_TYPE = "android.media.EXTRA_VOLUME_STREAM_TYPE";

    private VolumeChangeListener volumeChangeListener;

    public void setVolumeChangeListener(VolumeChangeListener volumeChangeListener) {
        this.volumeChangeListener = volumeChangeListener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A missing stream extra reads as -1, which matches no stream, so the broadcast is
        // dropped.
        if (VOLUME_CHANGED_ACTION.equals(intent.getAction())
                && intent.getIntExtra(EXTRA_VOLUME_STREAM_TYPE, -1) == AudioManager.STREAM_MUSIC
                && volumeChangeListener != null) {
            volumeChangeListener.onVolumeChange();
        }
    }
}

/*
 * Finds a media session controller for the watch's music commands and sends it one transport
 * command. All three commands go through controller(), so each one picks the player and handles
 * missing access in the same way.
 */
package com.eltavel.fitup.utils;

import android.content.ComponentName;
import android.content.Context;
import android.media.session.MediaController;
import android.media.session.MediaSessionManager;
import android.media.session.PlaybackState;
import android.text.TextUtils;

import com.eltavel.fitup.device.model.MusicInfo;

import java.util.List;

/**
 * Controls the phone's music player from the watch: the active media session of the player in
 * musicInfo gets previous / next / play-pause. Reading the sessions needs notification access
 * (the app's notification listener component).
 */
public class MusicControlUtils {
    private static final String TAG = "MusicControlUtils";

    /**
     * Returns the session of musicInfo's package, else the first active session, else null; with
     * musicInfo null, the first session in the list is taken.
     */
    private static MediaController controller(MusicInfo musicInfo, MediaSessionManager manager, ComponentName listener) {
        if (manager == null || listener == null) {
            return null;
        }
        try {
            // Throws SecurityException when the listener component has no notification access; the
            // catch below turns that into null, so each command then does nothing.
            List<MediaController> controllers = manager.getActiveSessions(listener);
            for (MediaController controller : controllers) {
                if (musicInfo == null || TextUtils.equals(controller.getPackageName(), musicInfo.getPkgName())) {
                    return controller;
                }
            }
            return controllers.isEmpty() ? null : controllers.get(0);
        } catch (SecurityException e) {
            Logger.e(TAG, "no notification access: " + e.getMessage());
            return null;
        }
    }

    public static void lastMusic(Context context, MusicInfo musicInfo, MediaSessionManager manager, ComponentName listener) {
        MediaController controller = controller(musicInfo, manager, listener);
        if (controller != null) {
            // With no controller found, the command is dropped without notice.
            controller.getTransportControls().skipToPrevious();
        }
    }

    public static void nexMusic(Context context, MusicInfo musicInfo, MediaSessionManager manager, ComponentName listener) {
        MediaController controller = controller(musicInfo, manager, listener);
        if (controller != null) {
            controller.getTransportControls().skipToNext();
        }
    }

    public static void playOrPause(Context context, MusicInfo musicInfo, MediaSessionManager manager, ComponentName listener) {
        MediaController controller = controller(musicInfo, manager, listener);
        if (controller == null) {
            return;
        }
        PlaybackState state = controller.getPlaybackState();
        // A null state, or any state other than playing, such as paused or buffering, sends play.
        if (state != null && state.getState() == PlaybackState.STATE_PLAYING) {
            controller.getTransportControls().pause();
        } else {
            controller.getTransportControls().play();
        }
    }
}

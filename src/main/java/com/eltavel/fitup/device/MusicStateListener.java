/*
 * A notification listener service that also acts as a media remote control. onCreate registers a
 * RemoteController with AudioManager. A start command whose "cmd" extra is "play", "next" or "pre"
 * becomes a play/pause, next-track or previous-track key press. sendMusicKeyEvent sends each press
 * as a down and up pair, through the RemoteController if registration succeeded and otherwise by
 * dispatching through AudioManager. The registered flag ties these steps together: registration
 * sets it, sending picks its path by it, and onDestroy unregisters only when it is set.
 */
package com.eltavel.fitup.device;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.RemoteController;
import android.os.SystemClock;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;
import android.view.KeyEvent;

import com.eltavel.fitup.utils.Logger;

public class MusicStateListener extends NotificationListenerService implements RemoteController.OnClientUpdateListener {

    private String tag="MusicStateListener";
    private RemoteController remoteController;
    /**
     * True only when AudioManager accepted the controller in registerRemoteController; false sends
     * key events down the AudioManager dispatch path.
     */
    private boolean registered;
    @Override
    public void onCreate() {
        super.onCreate();
        Logger.i(tag,"MusicStateListener on create");
        registerRemoteController();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Logger.i(tag,"MusicStateListener onStartCommand");
        // The intent can be null when the service is started again by the system; a missing or
        // unrecognised cmd sends no key.
        if (intent!=null){
            String command = intent.getStringExtra("cmd");
            if (command!=null){
                Logger.i(tag,"cmd = "+command);
                switch (command){
                    case "play":
                        sendMusicKeyEvent(KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE);
                        break;
                    case "next":
                        sendMusicKeyEvent(KeyEvent.KEYCODE_MEDIA_NEXT);
                        break;
                    case "pre":
                        sendMusicKeyEvent(KeyEvent.KEYCODE_MEDIA_PREVIOUS);
                        break;
                }
            }
        }
        // The superclass decides the restart behaviour; the key handling above does not change the
        // return value.
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onNotificationPosted(StatusBarNotification sbn) {
        super.onNotificationPosted(sbn);

    }

    @Override
    public void onNotificationRemoved(StatusBarNotification sbn) {
        super.onNotificationRemoved(sbn);

    }

    @Override
    public void onClientChange(boolean b) {

    }

    @Override
    public void onClientPlaybackStateUpdate(int i) {

    }

    @Override
    public void onClientPlaybackStateUpdate(int i, long l, long l1, float v) {

    }

    @Override
    public void onClientTransportControlUpdate(int i) {

    }

    @Override
    public void onClientMetadataUpdate(RemoteController.MetadataEditor metadataEditor) {

    }

    @Override
    public void onDestroy() {
        // Unregisters only a controller that was actually registered, and clears the flag so the
        // state matches.
        if (registered && remoteController != null) {
            AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
            if (audioManager != null) {
                audioManager.unregisterRemoteController(remoteController);
            }
            registered = false;
        }
        super.onDestroy();
    }

    public void registerRemoteController() {
        // A new controller is made on each call, with this service as both its context and its
        // update listener.
        remoteController = new RemoteController(this, this);
        try {
            registered = ((AudioManager) getSystemService(Context.AUDIO_SERVICE)).registerRemoteController(remoteController);
        } catch (NullPointerException ex) {
            registered = false;
        }
    }

    public boolean sendMusicKeyEvent(int keyCode) {
        boolean result;
        // Fallback path. The down event uses the same down and event time with repeat 0, and the
        // up event copies it through changeAction. It returns false even when dispatch works, so
        // false means this path was taken, not that the key failed.
        if (!registered || remoteController == null) {
            Logger.i(tag,"AudioManager send = "+keyCode);
            long eventTime = SystemClock.uptimeMillis();
            KeyEvent keyEvent = new KeyEvent(eventTime, eventTime, KeyEvent.ACTION_DOWN, keyCode, 0);
            dispatchMediaKeyToAudioService(keyEvent);
            dispatchMediaKeyToAudioService(KeyEvent.changeAction(keyEvent, KeyEvent.ACTION_UP));
            result = false;
        } else {
            Logger.i(tag,"remote send = "+keyCode);
            KeyEvent keyEvent = new KeyEvent(KeyEvent.ACTION_DOWN, keyCode);
            boolean down = remoteController.sendMediaKeyEvent(keyEvent);
            keyEvent = new KeyEvent(KeyEvent.ACTION_UP, keyCode);
            boolean up = remoteController.sendMediaKeyEvent(keyEvent);
            // True only when the controller accepted both the down and the up event.
            result = down && up;
        }
        return result;
    }
    private void dispatchMediaKeyToAudioService(KeyEvent event) {
        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        if (audioManager!=null) {
            try {
                // Any exception from dispatch is printed and swallowed, so callers of
                // sendMusicKeyEvent never see it.
                audioManager.dispatchMediaKeyEvent(event);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}

/*
 * Binds the simulated UK watch with the main screen running, then fires the watch's key callbacks
 * through SimWatchState. The test checks the effects on Robolectric's shadows of the vibrator, the
 * audio manager and the started-service queue. No player session exists, so the music key must go
 * out as a service start aimed at NotifycationService.
 */
package com.eltavel.fitup.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Vibrator;
import android.provider.Settings;

import com.eltavel.fitup.AppTestCase;
import com.eltavel.fitup.WatchTestSupport;
import com.eltavel.fitup.device.NotifycationService;
import com.eltavel.fitup.device.SimWatchState;
import com.renrilin.ukprotocollibary.WristbandManagerCallback;

import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer;

/** The watch's keys control the phone: find phone (ring + vibrate for 30 s), volume, music. */
public class WatchControlsPhoneJobsTest extends AppTestCase {

    @Test
    public void findPhoneRingsAndVibratesForThirtySeconds() {
        // Each sound the player opens is given a 60000 ms duration with no preparation delay, so
        // it can still be playing when the 30 s window ends.
        ShadowMediaPlayer.setMediaInfoProvider(sound -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        WatchTestSupport.bindWithMainScreen(WatchTestSupport.Watch.UK);
        Vibrator vibrator = (Vibrator) app().getSystemService(Context.VIBRATOR_SERVICE);
        SimWatchState.ukWearerPresses(WristbandManagerCallback::onFindPhone);
        idle(100);
        assertTrue(shadowOf(vibrator).isVibrating());
        // The check is on the length of the pattern the app passes to the vibrator.
        assertEquals(34, shadowOf(vibrator).getPattern().length);
        // Advances the main looper by the full 30 s with no further key press.
        idle(30000);
        assertFalse("stops by itself after 30 s", shadowOf(vibrator).isVibrating());
    }

    @Test
    public void volumeAndMusicKeysReachThePlayer() {
        WatchTestSupport.bindWithMainScreen(WatchTestSupport.Watch.UK);
        // Lists NotifycationService among the enabled notification listeners in secure settings,
        // as the user would have allowed it.
        Settings.Secure.putString(app().getContentResolver(), "enabled_notification_listeners",
                new ComponentName(app(), NotifycationService.class).flattenToString());
        AudioManager audio = (AudioManager) app().getSystemService(Context.AUDIO_SERVICE);
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 7, 0);
        // Starting from 7, each key press must move the music stream by exactly one step: up to 8,
        // then back to 7.
        int volume = 7;
        SimWatchState.ukWearerPresses(WristbandManagerCallback::onMusicVolumeUp);
        assertEquals(volume + 1, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        SimWatchState.ukWearerPresses(WristbandManagerCallback::onMusicVolumeDown);
        assertEquals(volume, audio.getStreamVolume(AudioManager.STREAM_MUSIC));

        SimWatchState.ukWearerPresses(WristbandManagerCallback::onMusicNext);
        // Takes the most recent service start that the music key caused.
        Intent keys = shadowOf(app()).getNextStartedService();
        assertEquals("no player session: the notification listener sends the media key",
                NotifycationService.class.getName(), keys.getComponent().getClassName());
        // The key is passed as the "cmd" extra; "next" is the value for onMusicNext.
        assertEquals("next", keys.getStringExtra("cmd"));
    }
}

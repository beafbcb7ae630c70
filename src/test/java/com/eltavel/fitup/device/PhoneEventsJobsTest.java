/*
 * Feeds the app the events a phone sees and checks what reaches the simulated watch. These are
 * posted notifications, a media-key service command, phone-state and SMS broadcasts, Bluetooth
 * state changes and music play-state broadcasts. Most tests bind the UK watch first, then read the
 * watch's own fields through SimWatchState, polling with waitFor because delivery is asynchronous.
 * The call and SMS tests install a fake address book so the sender's name can be looked up. The
 * player tests share a helper that enables the notification listener and registers an active media
 * session before any broadcast.
 */
package com.eltavel.fitup.device;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Notification;
import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.session.MediaSession;
import android.media.session.MediaSessionManager;
import android.os.Process;
import android.provider.Settings;
import android.service.notification.StatusBarNotification;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;

import com.eltavel.fitup.AppTestCase;
import com.eltavel.fitup.WatchTestSupport;
import com.eltavel.fitup.WatchTestSupport.Watch;
import com.eltavel.fitup.deviceopt.DeviceDataManager;
import com.eltavel.fitup.deviceopt.model.SocialMsg;
import com.eltavel.fitup.deviceopt.v2.CSSDKManager;
import com.evmero.protocol.model.enums.EFunctionStatus;
import com.renrilin.ukprotocollibary.applicationlayer.ApplicationLayerMusicPlayerPacket;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

/** Notifications, media keys, calls, SMS, Bluetooth on/off and player state, as the system delivers them. */
public class PhoneEventsJobsTest extends AppTestCase {

    /**
     * Reads the simulated watch's notification list by reflection; the cast expects strings such
     * as the TYPE:title:text entries asserted below.
     */
    @SuppressWarnings("unchecked")
    private static List<String> watchNotifications() {
        return (List<String>) SimWatchState.uk("notifications");
    }

    @Test
    public void notificationOfAnAppSwitchedOnReachesTheWatch() {
        WatchTestSupport.bindWithMainScreen(Watch.UK);
        SocialMsg msg = DeviceDataManager.getInstance().getFunctionSocialMsgData();
        // The edited table is sent to the watch before the listener service starts, so the service
        // sees this switch already on.
        msg.setWechat(EFunctionStatus.SUPPORT_OPEN); // as the reminder screen's WeChat switch does
        CSSDKManager.getSettingsManager().setSocialReminder(msg, null);
        NotifycationService service = Robolectric.setupService(NotifycationService.class);
        // Posted first, from a package whose switch is not turned on here; the last assertion
        // checks that its title never reaches the watch.
        service.onNotificationPosted(post("com.tencent.mobileqq", "Bob", "switched off"));
        service.onNotificationPosted(post("com.tencent.mm", "Alice", "see you at 8"));
        assertTrue(waitFor(() -> watchNotifications().contains("WECHAT:Alice:see you at 8"), 2000));
        assertFalse(watchNotifications().toString().contains("Bob"));
    }

    private StatusBarNotification post(String pkg, String title, String text) {
        Notification notification = new Notification.Builder(app(), "msg").setContentTitle(title).setContentText(text).build();
        // Wraps the notification as a listener would receive it, with id 1, tag "t" and the test
        // process's user; the package also serves as the op package.
        return new StatusBarNotification(pkg, pkg, 1, "t", 0, 0, notification, Process.myUserHandle(), null, 0);
    }

    @Test
    public void mediaKeyListenerSendsTheKeyThroughTheRemoteController() {
        // Starts the service with a cmd extra of "next" and no bound watch; its log line is the
        // only sign of where the key code went.
        Robolectric.buildService(MusicStateListener.class, new Intent().putExtra("cmd", "next")).create().startCommand(0, 1);
        assertTrue("to the player session, not the audio service",
                ShadowLog.getLogsForTag("MusicStateListener").stream().anyMatch(l -> l.msg.equals("remote send = " + KeyEvent.KEYCODE_MEDIA_NEXT)));
    }

    @Test
    public void incomingCallShowsTheContactAndIsDismissedOnAnswer() {
        WatchTestSupport.bindWithMainScreen(Watch.UK);
        shadowOf(app()).grantPermissions(Manifest.permission.READ_CONTACTS);
        PhoneContacts.install("Alice", "138 0000 0001");
        TelephonyManager tm = (TelephonyManager) app().getSystemService(Context.TELEPHONY_SERVICE);
        // The shadow reports a ringing call from this number; the broadcast that follows is what
        // the app's phone-state handling reacts to.
        shadowOf(tm).setCallState(TelephonyManager.CALL_STATE_RINGING, "13800000001");
        app().sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
                .putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, "13800000001"));
        assertTrue(waitFor(() -> watchNotifications().contains("CALL:Alice"), 2000));
        // Going off-hook, with a second broadcast, must leave an empty "CALL:" entry last on the
        // watch.
        shadowOf(tm).setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
        app().sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED));
        assertTrue("the watch stops ringing", waitFor(() -> watchNotifications().get(watchNotifications().size() - 1).equals("CALL:"), 2000));
    }

    @Test
    public void receivedSmsReachesTheWatchWithTheSendersName() {
        WatchTestSupport.bindWithMainScreen(Watch.UK);
        shadowOf(app()).grantPermissions(Manifest.permission.READ_CONTACTS);
        PhoneContacts.install("Carol", "+31641600986");
        // GSM deliver PDU: from +31641600986, "How are you?"
        String hex = "07911326040000F0040B911346610089F60000208062917314080CC8F71D14969741F977FD07";
        // Two hex characters per byte: the array is half the string's length, each pair is parsed
        // in base 16, and values above 127 wrap to negative bytes in the cast.
        byte[] pdu = new byte[hex.length() / 2];
        for (int i = 0; i < pdu.length; i++) {
            pdu[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        // Sent with the platform's SMS-received action and a pdus extra holding an array of one
        // PDU.
        app().sendBroadcast(new Intent("android.provider.Telephony.SMS_RECEIVED").putExtra("pdus", new Object[]{pdu}));
        assertTrue(waitFor(() -> watchNotifications().contains("SMS:Carol:How are you?"), 2000));
    }

    @Test
    public void bluetoothOffDropsTheWatchAndOnReconnectsIt() {
        WatchTestSupport.bindWithMainScreen(Watch.UK);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // The adapter state is changed first and the state broadcast is sent after it, in that
        // order, in both directions.
        adapter.disable();
        app().sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED).putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_OFF));
        assertTrue(waitFor(() -> !CSSDKManager.getInstance().isConnected(), 2000));
        adapter.enable();
        app().sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED).putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_ON));
        assertTrue(waitFor(() -> CSSDKManager.getInstance().isConnected(), 6000));
    }

    @Test
    public void playerBroadcastSendsThePlayerStateToTheWatch() {
        playerOnTheBoundWatchsPhone();
        AudioManager audio = (AudioManager) app().getSystemService(Context.AUDIO_SERVICE);
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC), 0);
        app().sendBroadcast(new Intent("com.android.music.playstatechanged"));
        assertTrue(waitFor(() -> SimWatchState.uk("musicPlayer") != null
                && ((ApplicationLayerMusicPlayerPacket) SimWatchState.uk("musicPlayer")).getVolumePercent() == 10, 2000));
        assertTrue(((ApplicationLayerMusicPlayerPacket) SimWatchState.uk("musicPlayer")).isPlayerToggle());
    }

    @Test
    public void playerGoneTurnsTheWatchsMusicControlOff() {
        MediaSession player = playerOnTheBoundWatchsPhone();
        app().sendBroadcast(new Intent("com.android.music.playstatechanged"));
        assertTrue(waitFor(() -> SimWatchState.uk("musicPlayer") != null
                && ((ApplicationLayerMusicPlayerPacket) SimWatchState.uk("musicPlayer")).isPlayerToggle(), 2000));
        // The shadow manager keeps the controller it was given, so it is cleared as well;
        // otherwise the app could still find an active player.
        player.release();
        shadowOf((MediaSessionManager) app().getSystemService(Context.MEDIA_SESSION_SERVICE)).clearControllers();
        app().sendBroadcast(new Intent("com.android.music.playstatechanged"));
        assertTrue("no player left: music control off", waitFor(() ->
                !((ApplicationLayerMusicPlayerPacket) SimWatchState.uk("musicPlayer")).isPlayerToggle(), 2000));
    }

    /** Lets the notification listener run, binds the UK watch and starts an active player session. */
    private static MediaSession playerOnTheBoundWatchsPhone() {
        // Marks the listener as enabled in secure settings, flattened as package/class, before the
        // watch is bound.
        Settings.Secure.putString(app().getContentResolver(), "enabled_notification_listeners",
                new ComponentName(app(), NotifycationService.class).flattenToString());
        WatchTestSupport.bindWithMainScreen(Watch.UK);
        MediaSession player = new MediaSession(app(), "player");
        player.setActive(true);
        // Registers the session's controller with the shadow session manager so lookups of active
        // sessions find this player.
        shadowOf((MediaSessionManager) app().getSystemService(Context.MEDIA_SESSION_SERVICE)).addController(player.getController());
        // 600 ms of idling lets the bind and the session settle before callers send broadcasts.
        idle(600);
        return player;
    }
}

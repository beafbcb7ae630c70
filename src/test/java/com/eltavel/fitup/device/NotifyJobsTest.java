/*
 * Drives the notification reminder screen against a bound Veep watch. Opening the row before
 * notification-listener access is granted first shows a prompt, and its button leads to the system
 * listener settings. One per-app switch is then turned off, and the test waits for the watch to
 * answer with a new social-message table. The change is checked twice: in the manager's cached
 * table, and by reopening the screen, whose switch must now come up off.
 */
package com.eltavel.fitup.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.provider.Settings;
import android.widget.CompoundButton;

import com.eltavel.fitup.R;
import com.eltavel.fitup.WatchTestSupport;
import com.eltavel.fitup.WatchTestSupport.Watch;
import com.eltavel.fitup.device.activity.NotifyRemindSettingActivity;
import com.eltavel.fitup.deviceopt.DeviceDataManager;
import com.eltavel.fitup.deviceopt.model.SocialMsg;
import com.evmero.protocol.model.enums.EFunctionStatus;

import org.junit.Test;

/** Notification-forwarding settings: the listener-access prompt, per-app switches sent to the watch. */
public class NotifyJobsTest extends DeviceScreenTestCase {

    @Test
    public void perAppSwitchesReachTheWatchAfterTheAccessPrompt() {
        WatchTestSupport.bindWithMainScreen(Watch.VEEP);
        shadowOf(app()).grantPermissions(Manifest.permission.MODIFY_AUDIO_SETTINGS);
        NotifyRemindSettingActivity notify = openRow(openDevicePage(), R.id.rl_sms_remind);
        shownDialogWith(R.id.btn_tip_opt).findViewById(R.id.btn_tip_opt).performClick(); // no listener access yet
        assertEquals(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS, shadowOf(notify).getNextStartedActivity().getAction());

        CompoundButton wechat = notify.findViewById(R.id.sb_wechat_remind);
        assertTrue("as the watch reported it", wechat.isChecked());
        // Kept by reference: the wait below ends only when the manager holds a different table
        // object, so an in-place edit of this same object would not count as the watch's answer.
        SocialMsg reported = DeviceDataManager.getInstance().getFunctionSocialMsgData();
        wechat.setChecked(false);
        assertTrue("the watch answers with its new table", waitFor(() -> DeviceDataManager.getInstance().getFunctionSocialMsgData() != reported, 3000));
        assertEquals(EFunctionStatus.SUPPORT_CLOSE, DeviceDataManager.getInstance().getFunctionSocialMsgData().getWechat());
        notify.finish();
        assertFalse(((CompoundButton) ((NotifyRemindSettingActivity) openRow(openDevicePage(), R.id.rl_sms_remind))
                .findViewById(R.id.sb_wechat_remind)).isChecked());
    }
}

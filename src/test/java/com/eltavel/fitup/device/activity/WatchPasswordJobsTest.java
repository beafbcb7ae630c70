/*
 * Drives the reset-password screen against a bound Veep watch. The test enters a wrong old
 * password, then a mismatched confirmation, and checks the toast each one raises. It then enters a
 * valid change and checks that the screen closes and that both the simulated watch and the saved
 * preferences hold the new password. The enter helper fills the three fields and taps the button,
 * and toastText reads the latest custom toast.
 */
package com.eltavel.fitup.device.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.TextView;

import com.eltavel.fitup.AppTestCase;
import com.eltavel.fitup.R;
import com.eltavel.fitup.WatchTestSupport;
import com.eltavel.fitup.utils.SpUtil;
import com.evmero.protocol.VeepSimWatch;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Changing the watch password (Veep watch, password 0000). */
public class WatchPasswordJobsTest extends AppTestCase {

    @Test
    public void newPasswordIsSetOnTheWatchOnlyWithTheRightOldOne() {
        WatchTestSupport.bindWithMainScreen(WatchTestSupport.Watch.VEEP);
        DeviceActivity device = Robolectric.buildActivity(DeviceActivity.class).setup().get();
        ResetDevicePwdActivity screen = DeviceRows.open(device, R.id.rl_reset_device_pwd, ResetDevicePwdActivity.class);

        // 1111 differs from the watch's 0000, so the old-password toast is expected.
        enter(screen, "1111", "1234", "1234");
        assertEquals(screen.getString(R.string.app_old_pwd_not_same), toastText());
        // The old password is right but 4321 does not match 1234, so the confirmation error is
        // shown and the screen must stay open.
        enter(screen, "0000", "1234", "4321");
        assertEquals(screen.getString(R.string.app_confirm_pwd_error), toastText());
        assertFalse(screen.isFinishing());

        enter(screen, "0000", "1234", "1234");
        assertTrue("closes once the watch took it", waitFor(screen::isFinishing, 3000));
        // The new password must reach both the simulated watch's state and the locally saved
        // preference.
        assertEquals("1234", VeepSimWatch.get().state().password);
        assertEquals("1234", SpUtil.getDevicePwd(app()));
    }

    /**
     * All three fields are set before the button is tapped, because the tap is what triggers the
     * checks.
     */
    private static void enter(ResetDevicePwdActivity screen, String old, String pwd, String confirm) {
        ((EditText) screen.findViewById(R.id.et_old_pwd)).setText(old);
        ((EditText) screen.findViewById(R.id.et_new_pwd)).setText(pwd);
        ((EditText) screen.findViewById(R.id.et_confirm_pwd)).setText(confirm);
        screen.findViewById(R.id.btn_sure).performClick();
    }

    private static String toastText() {
        // Only the most recent toast is read, so this must be called right after the click that
        // raised it.
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tv_custom_toast)).getText().toString();
    }
}

/*
 * Tests that log a user in through the mini-program side, then drive the account center's logout
 * and account-deletion flows and check what the app keeps afterwards. Both tests share three
 * helpers. loggedInAs produces a fresh session, openAccountCenter reaches the account center
 * through the Me tab, and assertStartPageOpens checks where the flow ends. Each flow is confirmed
 * by a click and then given 2100 ms of idle time before its results are checked.
 */
package com.eltavel.fitup.setup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.eltavel.fitup.AppTestCase;
import com.eltavel.fitup.MiniProgramSide;
import com.eltavel.fitup.R;
import com.eltavel.fitup.StartedApp;
import com.eltavel.fitup.WatchTestSupport;
import com.eltavel.fitup.common.UserInfoManager;
import com.eltavel.fitup.deviceopt.v2.CSSDKManager;
import com.eltavel.fitup.health.activity.MainActivityNew;
import com.eltavel.fitup.setup.activity.AccountCenterActivity;
import com.eltavel.fitup.setup.activity.CancelAccountActivity;
import com.eltavel.fitup.utils.SpUtil;
import com.eltavel.fitup.v2.ui.activity.LauncherActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** A logged-in user logs out, or deletes the account, from the account center. */
public class AccountExitTest extends AppTestCase {

    @Test
    public void logoutUnbindsTheWatchForgetsTheUserAndShowsTheStartPage() throws Exception {
        // The user is logged in before the watch is bound, so logout has both a server session and
        // a bound watch to clear.
        loggedInAs("alice@example.com", "alice123");
        MainActivityNew main = WatchTestSupport.bindWithMainScreen(WatchTestSupport.Watch.UK).get();
        AccountCenterActivity center = openAccountCenter(main);
        center.findViewById(R.id.rl_exit_login).performClick();
        // Clicking the row only opens a confirmation dialog; the latest dialog's yes button is
        // what starts the logout.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes).performClick();
        // Runs queued and delayed work for 2100 ms, so the logout's later steps and the start-page
        // launch have happened before the checks.
        idle(2100);

        assertNull(UserInfoManager.getInstance().getServiceUserInfo());
        assertFalse("watch disconnected", CSSDKManager.getInstance().isConnected());
        // An empty stored address is how the app records that no watch is bound.
        assertEquals("bound watch forgotten", "", SpUtil.getDeviceMac(app()));
        assertStartPageOpens(center);
    }

    @Test
    public void deletingTheAccountRemovesItFromTheServer() throws Exception {
        loggedInAs("bob@example.com", "bob12345");
        AccountCenterActivity center = openAccountCenter(StartedApp.launch());
        center.findViewById(R.id.rl_account_cancel).performClick();
        CancelAccountActivity cancel = Robolectric.buildActivity(CancelAccountActivity.class,
                shadowOf(center).getNextStartedActivity()).setup().get();
        cancel.findViewById(R.id.rl_exit_login).performClick();
        // Waits up to 5000 ms for the third confirmation panel to become visible, which is the
        // point the deletion flow has reached before it is allowed to finish.
        assertTrue(waitFor(() -> cancel.findViewById(R.id.rl_logout_confirm3).getVisibility() == View.VISIBLE, 5000));
        idle(2100);

        assertNull(UserInfoManager.getInstance().getServiceUserInfo());
        // Signing in again with the same credentials must fail with code 404. The code is compared
        // as 404.0 because the sign-in answer holds its numbers as doubles.
        assertEquals("the account is gone", 404.0, MiniProgramSide.signIn("bob@example.com", "bob12345").get("code"));
        assertStartPageOpens(cancel);
    }

    /**
     * Logs out first, so the 10-second wait below can only succeed once the new sign-in result has
     * been applied and not on a leftover session.
     */
    private static void loggedInAs(String account, String password) throws Exception {
        StartedApp.consentGiven();
        UserInfoManager.getInstance().logout();
        MiniProgramSide.sendLoginResult(MiniProgramSide.signIn(account, password));
        assertTrue(waitFor(() -> UserInfoManager.getInstance().getServiceUserInfo() != null, 10000));
        idle(1000);
    }

    /**
     * Opens the Me tab, waits 500 ms, then clicks the account row. Extra loginType 1 marks a
     * logged-in user; a visitor gets 0, as AccountLoginTest checks.
     */
    private static AccountCenterActivity openAccountCenter(MainActivityNew main) {
        main.findViewById(R.id.rb_my).performClick();
        idle(500);
        main.findViewById(R.id.rl_exit_login).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(1, intent.getIntExtra("loginType", -1));
        return Robolectric.buildActivity(AccountCenterActivity.class, intent).setup().get();
    }

    /**
     * Takes the next activity that the given screen started, requires it to be the launcher, and
     * builds it to check that its start page shows.
     */
    private static void assertStartPageOpens(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(LauncherActivity.class.getName(), intent.getComponent().getClassName());
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class, intent).setup().get();
        assertEquals(View.VISIBLE, launcher.findViewById(R.id.layout_start_page).getVisibility());
    }
}

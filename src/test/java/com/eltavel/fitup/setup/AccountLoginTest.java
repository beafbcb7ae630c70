/*
 * Tests how a visitor becomes a logged-in user, or stays a visitor. The first test stores a
 * visitor and a V08 watch so that the login whitelist shows the account row. It then walks from
 * the Me tab through the account center to the mini-program's password-login page, feeds back a
 * sign-in result, and checks the restarted main screen, the profile, the token and a server badge.
 * The second test feeds back a login result the account server rejects and checks that no user
 * state is kept.
 */
package com.eltavel.fitup.setup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.eltavel.fitup.AppTestCase;
import com.eltavel.fitup.MiniProgramSide;
import com.eltavel.fitup.R;
import com.eltavel.fitup.StartedApp;
import com.eltavel.fitup.common.UserInfoManager;
import com.eltavel.fitup.common.UserManager;
import com.eltavel.fitup.deviceopt.DeviceDataManager;
import com.eltavel.fitup.deviceopt.v2.moudle.data.CSDaoManager;
import com.eltavel.fitup.health.activity.MainActivityNew;
import com.eltavel.fitup.health.db.v2.AppDatabase;
import com.eltavel.fitup.health.db.v2.entity.DeviceEntity;
import com.eltavel.fitup.setup.activity.AccountCenterActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import io.dcloud.feature.unimp.DCUniMPActivity;

import java.util.Map;

/** A visitor logs in through the mini-program's login page, from the Me tab's account row. */
public class AccountLoginTest extends AppTestCase {

    @Test
    public void visitorWithAWhitelistedWatchLogsInThroughTheMiniProgram() throws Exception {
        StartedApp.consentGiven();
        UserInfoManager.getInstance().generateVisitorUser();
        DeviceEntity watch = new DeviceEntity();
        // Id and address share one value, and the uid ties the watch to the current visitor, so
        // the app sees it as the visitor's own V08.
        watch.id = watch.deviceAddress = "C0:00:00:00:12:01";
        watch.uid = UserInfoManager.getInstance().getUserID();
        watch.deviceName = "V08";
        watch.deviceNumber = 1201;
        AppDatabase.getInstance().getDeviceDao().insert(watch);
        MainActivityNew main = StartedApp.launch();
        // The whitelist arrives asynchronously, and the account row's visibility depends on it, so
        // the test must wait before opening the Me tab.
        assertTrue("login whitelist loaded", waitFor(() -> DeviceDataManager.getInstance().getLoginWhitelist() != null, 5000));

        main.findViewById(R.id.rb_my).performClick();
        idle(500);
        View accountRow = main.findViewById(R.id.rl_exit_login);
        assertEquals("a V08 owner may log in", View.VISIBLE, accountRow.getVisibility());
        accountRow.performClick();
        Intent center = shadowOf(main).getNextStartedActivity();
        // loginType 0 marks a visitor; for a logged-in user the same row passes 1.
        assertEquals(0, center.getIntExtra("loginType", -1));
        AccountCenterActivity account = Robolectric.buildActivity(AccountCenterActivity.class, center).setup().get();
        account.findViewById(R.id.rl_login).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes).performClick();
        idle(2100);
        Intent page = shadowOf(account).getNextStartedActivity();
        assertEquals(DCUniMPActivity.class.getName(), page.getComponent().getClassName());
        // The mini-program is opened directly at its password-login page.
        assertEquals("/pages/LoginAndRegister/login/login-withpwd", page.getStringExtra(DCUniMPActivity.EXTRA_PATH));

        MiniProgramSide.sendLoginResult(MiniProgramSide.signIn("alice@example.com", "alice123"));
        // Uses peek rather than get, so the main-screen intent stays queued for the activity built
        // below.
        assertTrue("back on the main screen", waitFor(() -> {
            Intent next = shadowOf(account).peekNextStartedActivity();
            return next != null && MainActivityNew.class.getName().equals(next.getComponent().getClassName());
        }, 10000));
        assertEquals("Alice", UserInfoManager.getInstance().getServiceUserInfo().nickname);
        assertTrue(UserInfoManager.getInstance().getToken().length() > 0);
        // The badge the server returns for this account is stored locally under id 1.
        assertEquals("the server's badge", 1, CSDaoManager.getInstance().getBadgeDao().query(1).size());

        MainActivityNew asUser = Robolectric.buildActivity(MainActivityNew.class, shadowOf(account).getNextStartedActivity()).setup().get();
        asUser.findViewById(R.id.rb_my).performClick();
        idle(500);
        assertEquals("Alice", ((TextView) asUser.findViewById(R.id.tv_name)).getText().toString());
    }

    @Test
    public void aLoginResultTheAccountServerDoesNotKnowLeavesTheVisitor() {
        StartedApp.consentGiven();
        // Both the account manager and the legacy user manager are cleared before a fresh visitor
        // is made, so no earlier session can satisfy the null checks below.
        UserInfoManager.getInstance().logout();
        UserManager.getInstance().logout();
        UserInfoManager.getInstance().generateVisitorUser();
        // The result has the shape the app reads, message.uid and message.newToken.token, but no
        // account on the server matches it.
        MiniProgramSide.sendLoginResult(Map.of("message", Map.of("uid", "10000002", "newToken", Map.of("token", "f0f0f0"))));
        assertTrue("the account server's refusal is shown", waitFor(() -> ShadowToast.getLatestToast() != null, 5000));
        // Gives any follow-up work 3 seconds to run, so the checks below see the final state and
        // not a moment before a save.
        idle(3000);
        assertNull(UserInfoManager.getInstance().getServiceUserInfo());
        assertNull(UserManager.getInstance().getUirb());
        // After the refusal, the token is left as an empty string, not null.
        assertEquals("", UserInfoManager.getInstance().getToken());
    }
}

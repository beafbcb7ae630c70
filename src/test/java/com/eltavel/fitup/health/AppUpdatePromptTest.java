/*
 * Serves an update-version JSON with versionCode 817 and English content, then launches the main
 * screen as a visitor. The test waits for the update prompt, checks its text and taps upgrade. It
 * expects a market intent for the app's package. After the dialogs are reset, a second launch must
 * show no prompt.
 */
package com.eltavel.fitup.health;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.eltavel.fitup.AppTestCase;
import com.eltavel.fitup.R;
import com.eltavel.fitup.StartedApp;
import com.eltavel.fitup.common.UserInfoManager;
import com.eltavel.fitup.health.activity.MainActivityNew;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import standin.server.StandInServer;

/** The main screen offers a newer app release once, then stays quiet for five days. */
public class AppUpdatePromptTest extends AppTestCase {

    @Test
    public void aNewerReleaseIsOfferedAndUpdateOpensTheStore() {
        // The version file is published before the app starts, so it is there when the launch
        // looks for a newer release.
        StandInServer.publishStatic("woFitUpdateVersion.json",
                "{\"androidApp\":{\"woFit\":{\"versionCode\":817,\"content\":{\"en\":\"Version 8.1.7: new sleep charts.\"}}}}");
        try {
            StartedApp.consentGiven();
            UserInfoManager.getInstance().generateVisitorUser();
            MainActivityNew main = StartedApp.launch();
            assertTrue("update prompt", waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 5000));
            Dialog prompt = ShadowDialog.getLatestDialog();
            assertEquals("Version 8.1.7: new sleep charts.", ((TextView) prompt.findViewById(R.id.tv_upgrade_tip)).getText().toString());
            prompt.findViewById(R.id.btn_upgrade_active).performClick();
            Intent store = shadowOf(main).getNextStartedActivity();
            assertEquals("market://details?id=com.eltavel.fitup", store.getDataString());

            // Clears the recorded dialogs, so the later check cannot see the first prompt again.
            ShadowDialog.reset();
            StartedApp.launch();
            idle(3000);
            // assertFalse over waitFor passes only if no dialog is showing, checked over 1 s after
            // 3 s of idling.
            assertFalse("no second prompt within five days", waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 1000));
        } finally {
            // The published file is cleared in finally, so this happens even when an assertion
            // fails.
            StandInServer.publishStatic("woFitUpdateVersion.json", null);
        }
    }
}

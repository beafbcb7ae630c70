/*
 * Drives the hidden developer screens. Four taps on the Me tab's title start DebugActivity, whose
 * three buttons send settings to the bound UK watch, and each result is judged by the custom toast
 * text. The two test activities each start the mini-program activity with a fixed page path. Each
 * started screen is built by hand from the intent Robolectric recorded, since nothing starts it on
 * its own.
 */
package com.eltavel.fitup.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.eltavel.fitup.AppTestCase;
import com.eltavel.fitup.R;
import com.eltavel.fitup.StartedApp;
import com.eltavel.fitup.WatchTestSupport;
import com.eltavel.fitup.device.activity.DebugActivity;
import com.eltavel.fitup.device.activity.TestActivity;
import com.eltavel.fitup.device.activity.TestActivity2;
import com.eltavel.fitup.health.activity.MainActivityNew;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import io.dcloud.feature.unimp.DCUniMPActivity;

/** The hidden developer screens: watch debug switches, and the two mini-program test pages. */
public class DeveloperScreensTest extends AppTestCase {

    @Test
    public void debugSwitchesReachTheBoundWatch() {
        MainActivityNew main = WatchTestSupport.bindWithMainScreen(WatchTestSupport.Watch.UK).get();
        main.findViewById(R.id.rb_my).performClick();
        idle(500);
        // four quick taps on the Me tab's title open the developer screen
        View title = ((View) main.findViewById(R.id.sv_setting).getParent()).findViewById(R.id.tv_title);
        for (int tap = 0; tap < 4; tap++) {
            title.performClick();
        }
        // The recorded intent is checked and then handed to buildActivity, so the debug screen
        // gets whatever extras the main screen put on it.
        Intent developer = shadowOf(main).getNextStartedActivity();
        assertEquals(DebugActivity.class.getName(), developer.getComponent().getClassName());
        DebugActivity debug = Robolectric.buildActivity(DebugActivity.class, developer).setup().get();
        String success = debug.getString(R.string.app_setting_success);
        debug.findViewById(R.id.btn_open_hr_notify).performClick();
        assertEquals(success, toast());
        debug.findViewById(R.id.btn_open_debug_notify).performClick();
        assertEquals(success, toast());
        // The first two buttons toast at once, but the third waits for a reply from the watch.
        // Resetting the toasts first means the wait below only ends on a toast raised after that
        // click, not on the earlier success toast.
        ShadowToast.reset();
        debug.findViewById(R.id.btn_exercise_lack).performClick();
        assertTrue("the watch answers", waitFor(() -> ShadowToast.getLatestToast() != null, 3000));
        assertEquals(success, toast());
    }

    @Test
    public void testPagesOpenTheUvMiniProgram() {
        StartedApp.consentGiven();
        TestActivity test = Robolectric.buildActivity(TestActivity.class).setup().get();
        test.findViewById(R.id.btn_test).performClick();
        Intent page = shadowOf(test).getNextStartedActivity();
        assertEquals(DCUniMPActivity.class.getName(), page.getComponent().getClassName());
        // The whole path extra is compared, query included. Any change to the page path or to how
        // the date is formatted into it fails here.
        assertEquals("/pages/ultraviolet/pages/uv-detail-page?date=2025.10.30", page.getStringExtra(DCUniMPActivity.EXTRA_PATH));

        TestActivity2 test2 = Robolectric.buildActivity(TestActivity2.class).setup().get();
        test2.findViewById(R.id.btn_open).performClick();
        assertEquals("/pages/ultraviolet/pages/uv-detail-page?date=2025.05.05",
                shadowOf(test2).getNextStartedActivity().getStringExtra(DCUniMPActivity.EXTRA_PATH));
    }

    /**
     * Reads the text from the app's custom toast layout rather than from ShadowToast's own text.
     * It throws if no toast has been shown or the toast has no custom view.
     */
    private static String toast() {
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tv_custom_toast)).getText().toString();
    }
}

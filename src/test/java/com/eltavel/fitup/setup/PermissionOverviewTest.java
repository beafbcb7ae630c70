/*
 * Tests the permission overview screen and the home-screen cards that lead to it. One test follows
 * the contacts row through a confirm dialog to the app's system settings page. It then grants the
 * permission in the shadow application and resumes the screen to see the row marked as granted.
 * The other launches the home screen as a visitor, opens the overview from a card, dismisses two
 * cards, and checks on a second launch that only those stay hidden. Cards are found by their exact
 * title through the card helper.
 */
package com.eltavel.fitup.setup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eltavel.fitup.AppTestCase;
import com.eltavel.fitup.R;
import com.eltavel.fitup.StartedApp;
import com.eltavel.fitup.common.UserInfoManager;
import com.eltavel.fitup.health.activity.MainActivityNew;
import com.eltavel.fitup.setup.activity.BatteryPermissionHelperActivity;
import com.eltavel.fitup.setup.activity.PermissionActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

/** The home cards of missing grants lead to the permission overview; it shows what is granted, sends the rest to the system settings, and leads to the keep-alive help. */
public class PermissionOverviewTest extends AppTestCase {

    @Test
    public void missingGrantsLeadToTheSettingsAndGrantedOnesAreMarked() {
        StartedApp.consentGiven();
        // The controller is kept so the screen can be paused and resumed later; the test relies on
        // resume to refresh the rows.
        ActivityController<PermissionActivity> controller = Robolectric.buildActivity(PermissionActivity.class).setup();
        PermissionActivity overview = controller.get();
        Button contacts = overview.findViewById(R.id.btn_opt2);
        // An enabled button means the permission is still missing; once granted it is disabled, as
        // asserted further down.
        assertTrue("contacts not granted yet", contacts.isEnabled());
        assertFalse("no storage row from Android 11 on", overview.findViewById(R.id.btn_opt5).isShown());

        contacts.performClick();
        // The button first shows a dialog, and only its confirm view leads on to the settings.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        idle(100);
        Intent settings = shadowOf(overview).getNextStartedActivity();
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", settings.getAction());
        // The settings target is the app-details page, addressed by a package: URI for this app.
        assertEquals("package:com.eltavel.fitup", settings.getDataString());

        // granted in the settings page, then back on the overview
        shadowOf(app()).grantPermissions(Manifest.permission.READ_CONTACTS);
        // Pausing and then resuming follows the same lifecycle path as coming back from the
        // settings page, and the row refreshes then.
        controller.pause().resume();
        assertFalse(contacts.isEnabled());
        assertEquals(overview.getString(R.string.app_notify_get), contacts.getText().toString());

        // The eighth row leads to the keep-alive help screen rather than to a system page.
        overview.findViewById(R.id.btn_opt8).performClick();
        assertEquals(BatteryPermissionHelperActivity.class.getName(), shadowOf(overview).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void homeShowsACardPerMissingPermissionUntilItIsDismissed() {
        StartedApp.consentGiven();
        // A visitor account is enough for the home cards, so no login is done here.
        UserInfoManager.getInstance().generateVisitorUser();
        MainActivityNew main = StartedApp.launch();
        RecyclerView cards = main.findViewById(R.id.srv_home);
        String contacts = main.getString(R.string.app_permission2);
        // The cards appear once the home list fills, so the contacts card is waited for up to 3 s.
        assertTrue("the contacts card shows", waitFor(() -> card(cards, contacts) != null, 3000));

        card(cards, contacts).performClick();
        assertEquals(PermissionActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        String battery = main.getString(R.string.app_permission8);
        for (String dismissed : new String[] {contacts, battery}) {
            ArrayList<View> close = new ArrayList<>();
            // Each card's close control is found by its delete text and the first match is
            // clicked; after a short idle the card must be gone.
            card(cards, dismissed).findViewsWithText(close, main.getString(R.string.health_notify_delete), View.FIND_VIEWS_WITH_TEXT);
            close.get(0).performClick();
            idle(100);
            assertNull(card(cards, dismissed));
        }

        // the next start: the other cards are back, the dismissed ones stay away
        RecyclerView later = StartedApp.launch().findViewById(R.id.srv_home);
        // The second launch rebuilds the list. Waiting until another card shows proves the list is
        // filled before the two absences are checked, which would otherwise also pass on an empty
        // list.
        assertTrue(waitFor(() -> card(later, main.getString(R.string.app_permission3)) != null, 3000));
        assertNull(card(later, contacts));
        assertNull(card(later, battery));
    }

    /** The shown card whose title is the text, or null. */
    private static View card(RecyclerView cards, String title) {
        // FIND_VIEWS_WITH_TEXT matches any view whose text contains the title, ignoring case, so
        // the exact comparison below picks the real title view.
        ArrayList<View> texts = new ArrayList<>();
        cards.findViewsWithText(texts, title, View.FIND_VIEWS_WITH_TEXT);
        for (View text : texts) {
            // A list that is not shown yields null even when views match, so a hidden list counts
            // as having no card.
            if (cards.isShown() && ((TextView) text).getText().toString().equals(title)) {
                // Returns the row view that holds the title, which is what gets clicked or
                // searched for the close control.
                return cards.findContainingItemView(text);
            }
        }
        return null;
    }
}

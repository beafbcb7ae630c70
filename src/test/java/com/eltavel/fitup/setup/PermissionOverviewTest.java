package com.eltavel.fitup.setup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.widget.Button;

import com.eltavel.fitup.AppTestCase;
import com.eltavel.fitup.R;
import com.eltavel.fitup.StartedApp;
import com.eltavel.fitup.setup.activity.BatteryPermissionHelperActivity;
import com.eltavel.fitup.setup.activity.PermissionActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** F11: the permission overview shows what is granted, sends the rest to the system settings, and leads to the keep-alive help. */
public class PermissionOverviewTest extends AppTestCase {

    @Test
    public void missingGrantsLeadToTheSettingsAndGrantedOnesAreMarked() {
        StartedApp.consentGiven();
        ActivityController<PermissionActivity> controller = Robolectric.buildActivity(PermissionActivity.class).setup();
        PermissionActivity overview = controller.get();
        Button contacts = overview.findViewById(R.id.btn_opt2);
        assertTrue("contacts not granted yet", contacts.isEnabled());

        contacts.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        idle(100);
        Intent settings = shadowOf(overview).getNextStartedActivity();
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", settings.getAction());
        assertEquals("package:com.eltavel.fitup", settings.getDataString());

        // granted in the settings page, then back on the overview
        shadowOf(app()).grantPermissions(Manifest.permission.READ_CONTACTS);
        controller.pause().resume();
        assertFalse(contacts.isEnabled());
        assertEquals(overview.getString(R.string.app_notify_get), contacts.getText().toString());

        overview.findViewById(R.id.btn_opt8).performClick();
        assertEquals(BatteryPermissionHelperActivity.class.getName(), shadowOf(overview).getNextStartedActivity().getComponent().getClassName());
    }
}

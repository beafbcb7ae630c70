package com.eltavel.fitup.device.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.robolectric.Robolectric;

/** Opens the screen a row of the device settings page (DeviceActivity) starts, as a tap on the row does. */
final class DeviceRows {

    private DeviceRows() {
    }

    static <T extends Activity> T open(DeviceActivity device, int row, Class<T> screen) {
        device.findViewById(row).performClick();
        Intent next = shadowOf(device).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(screen, next).setup().get();
    }
}

/*
 * Tests the background keep-alive help screen reached from the device screen of a bound UK watch.
 * The brand line starts with the first guide for a maker it does not know, and switches when
 * another brand is picked from the sheet. The keep-alive button starts no service until the app's
 * notification listener is enabled in secure settings. After that it starts BluetoothDeviceService
 * and changes its label. FOREGROUND_SERVICE is granted before the screen opens.
 */
package com.eltavel.fitup.setup.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ComponentName;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.eltavel.fitup.AppTestCase;
import com.eltavel.fitup.R;
import com.eltavel.fitup.WatchTestSupport;
import com.eltavel.fitup.device.NotifycationService;
import com.eltavel.fitup.device.activity.DeviceActivity;
import com.eltavel.fitup.setup.utils.BluetoothDeviceService;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The background keep-alive help: brand guide, and the keep-alive service it starts for the bound watch. */
public class KeepAliveHelpJobsTest extends AppTestCase {

    @Test
    public void brandGuideAndKeepAliveService() {
        WatchTestSupport.bindWithMainScreen(WatchTestSupport.Watch.UK);
        shadowOf(app()).grantPermissions(Manifest.permission.FOREGROUND_SERVICE);
        DeviceActivity device = Robolectric.buildActivity(DeviceActivity.class).setup().get();
        device.findViewById(R.id.rl_background_protect).performClick();
        Intent help = shadowOf(device).getNextStartedActivity();
        BatteryPermissionHelperActivity screen = Robolectric.buildActivity(BatteryPermissionHelperActivity.class, help).setup().get();
        TextView brand = screen.findViewById(R.id.tv_brand);
        String tips = screen.getString(R.string.app_device_brand_tips);
        // The brand text is the shared tips string followed directly by the brand name, with no
        // separator.
        assertEquals("an unknown maker gets the first guide", tips + screen.getString(R.string.app_device_brand_xiaomi), brand.getText().toString());

        screen.findViewById(R.id.rl_brand).performClick();
        idle(500);
        // The brand sheet is taken as the activity's first fragment.
        DialogFragment sheet = (DialogFragment) screen.getSupportFragmentManager().getFragments().get(0);
        RecyclerView brands = sheet.getDialog().findViewById(R.id.rv_content);
        // Laying out the list by hand makes its rows exist, and row 1 is the second brand.
        brands.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        brands.layout(0, 0, 1080, brands.getMeasuredHeight());
        brands.getChildAt(1).performClick();
        assertEquals(tips + screen.getString(R.string.app_device_brand_huawei), brand.getText().toString());

        TextView keepAlive = screen.findViewById(R.id.btn_foreground_service_set);
        keepAlive.performClick();
        // getNextStartedService removes what it returns, so null means no service has been started
        // up to this point.
        assertNull("no service without notification access", shadowOf(app()).getNextStartedService());
        // Writing the app's listener component to enabled_notification_listeners makes
        // notification access show as granted in secure settings.
        Settings.Secure.putString(app().getContentResolver(), "enabled_notification_listeners",
                new ComponentName(app(), NotifycationService.class).flattenToString());
        keepAlive.performClick();
        assertEquals(BluetoothDeviceService.class.getName(), shadowOf(app()).getNextStartedService().getComponent().getClassName());
        // Once the service has started, the button shows the granted label.
        assertEquals(screen.getString(R.string.app_notify_get), keepAlive.getText().toString());
    }
}

/*
 * Checks that the date format and language chosen on the device settings page reach the simulated
 * UK watch. The date format screen stores its choice locally only after the watch takes it. So the
 * test waits for the stored value, then reads the format back from the watch through the SDK's
 * settings manager. For language, the list loads from the watch asynchronously. The test finds the
 * German row by its text, taps it, then reopens the screen and expects German shown as selected.
 */
package com.eltavel.fitup.device.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eltavel.fitup.AppTestCase;
import com.eltavel.fitup.R;
import com.eltavel.fitup.WatchTestSupport;
import com.eltavel.fitup.deviceopt.model.DeviceDateFormat;
import com.eltavel.fitup.deviceopt.v2.CSSDKManager;
import com.eltavel.fitup.utils.SpUtil;
import com.renrilin.ukprotocollibary.v2.JWValueCallback;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.concurrent.atomic.AtomicReference;

/** The watch's date format and language, chosen from the device settings page. */
public class DateFormatLanguageJobsTest extends AppTestCase {

    @Test
    public void dateFormatAndLanguageReachTheWatch() {
        WatchTestSupport.bindWithMainScreen(WatchTestSupport.Watch.UK);
        DeviceActivity device = Robolectric.buildActivity(DeviceActivity.class).setup().get();

        device.findViewById(R.id.rl_date_format).performClick();
        // Robolectric records the started activity instead of starting it, so the intent is taken
        // from the shadow and the screen is built with it.
        Intent next = shadowOf(device).getNextStartedActivity();
        DateFormatSettingActivity dateFormat = Robolectric.buildActivity(DateFormatSettingActivity.class, next).setup().get();
        dateFormat.findViewById(R.id.rl_date_format_1).performClick();
        assertTrue("saved once the watch took it", waitFor(() -> SpUtil.getDeviceDateFormat(app()) == 1, 3000));
        assertEquals(View.VISIBLE, dateFormat.findViewById(R.id.iv_date_format_1_selected).getVisibility());
        // An AtomicReference lets the callback hand over the watch's value. onError leaves it
        // null, so the wait below fails.
        AtomicReference<DeviceDateFormat> onWatch = new AtomicReference<>();
        CSSDKManager.getSettingsManager().readDeviceDateFormat(new JWValueCallback<DeviceDateFormat>() {
            @Override
            public void onSuccess(DeviceDateFormat value) {
                onWatch.set(value);
            }

            @Override
            public void onError(int code, String msg) {
            }
        });
        assertTrue(waitFor(() -> onWatch.get() != null, 3000));
        assertEquals(1, onWatch.get().getDateFormat());

        device.findViewById(R.id.rl_device_language_settings).performClick();
        next = shadowOf(device).getNextStartedActivity();
        DeviceLanguageSettingsActivity language = Robolectric.buildActivity(DeviceLanguageSettingsActivity.class, next).setup().get();
        String german = app().getString(R.string.app_german);
        // row returns null until the list has arrived from the watch, so polling it waits for the
        // load.
        assertTrue("the list read from the watch", waitFor(() -> row(language, german) != null, 3000));
        assertEquals("English is the watch's language", View.INVISIBLE, row(language, german).findViewById(R.id.iv_select).getVisibility());
        row(language, german).performClick();
        // Gives the choice time to reach the watch before the screen is opened again.
        idle(500);

        // A new screen built from the same intent shows German checked only if the new language is
        // read back as current.
        DeviceLanguageSettingsActivity reopened = Robolectric.buildActivity(DeviceLanguageSettingsActivity.class, next).setup().get();
        assertTrue(waitFor(() -> row(reopened, german) != null
                && row(reopened, german).findViewById(R.id.iv_select).getVisibility() == View.VISIBLE, 3000));
    }

    private static View row(DeviceLanguageSettingsActivity screen, String name) {
        // Lays out the list so its rows exist, then returns the first row whose tv_name matches.
        // It returns null if none does, which includes the time before the adapter has data.
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(R.id.tv_name);
            if (text != null && name.contentEquals(text.getText())) {
                return list.getChildAt(i);
            }
        }
        return null;
    }
}

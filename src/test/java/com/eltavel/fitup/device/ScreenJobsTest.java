/*
 * Sets the watch's screen brightness and screen-on time through the device page and reads them
 * back. setBrightest taps the far end of the brightness bar, checks the shown level and the
 * success toast, and returns the maximum taken from the screen's maxLight extra. Reopening the
 * brightness row must then carry that level in its level extra. The screen-on bar, tapped near its
 * start, must show (3S), and must still show it once the screen is reopened.
 */
package com.eltavel.fitup.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.eltavel.fitup.R;
import com.eltavel.fitup.WatchTestSupport;
import com.eltavel.fitup.WatchTestSupport.Watch;
import com.eltavel.fitup.device.activity.LightControlActivity;
import com.eltavel.fitup.device.activity.LightTimeActivity;
import com.evmero.protocol.VeepSimWatch;

import org.junit.Test;

/** Screen brightness and screen-on time, set on the watch and read back from it. */
public class ScreenJobsTest extends DeviceScreenTestCase {

    @Test
    public void brightnessAndScreenOnTimeReachTheWatch() {
        WatchTestSupport.bindWithMainScreen(Watch.UK);
        int max = setBrightest();
        LightControlActivity light = openRow(openDevicePage(), R.id.rl_light_control);
        assertEquals("the watch keeps the level", max, light.getIntent().getIntExtra("level", 0));

        LightTimeActivity time = openRow(openDevicePage(), R.id.rl_light_time);
        TextView read = time.findViewById(R.id.tv_time_value);
        assertTrue("the watch's screen-on time is shown before the tap", waitFor(() -> read.length() > 0, 3000));
        // Tapped at 2 % of the track's width, near its low end.
        tapTrack(time.findViewById(R.id.sb_light_time), 0.02f);
        assertEquals("(3S)", ((TextView) time.findViewById(R.id.tv_time_value)).getText().toString());
        time.finish();
        // A fresh screen, so the value it shows cannot come from the previous screen's own state.
        time = openRow(openDevicePage(), R.id.rl_light_time);
        TextView shown = time.findViewById(R.id.tv_time_value);
        assertTrue("read back from the watch", waitFor(() -> "(3S)".contentEquals(shown.getText()), 3000));
    }

    @Test
    public void veepBrightnessBarSetsALevelOfTheWatchsRange() {
        WatchTestSupport.bindWithMainScreen(Watch.VEEP);
        int max = setBrightest();
        // Checked on the simulated Veep watch's own state as well, not only through the app.
        assertEquals(max, VeepSimWatch.get().state().screenOtherLevel);
        LightControlActivity light = openRow(openDevicePage(), R.id.rl_light_control);
        assertEquals("read back from the watch", max, light.getIntent().getIntExtra("level", 0));
    }

    /** Taps the end of the device page's brightness bar: the top level the watch offers shows, and the watch confirms it. */
    private int setBrightest() {
        LightControlActivity light = openRow(openDevicePage(), R.id.rl_light_control);
        // The range comes from the extra the device page passes; if it were missing, max would be
        // 0 and the label would have to read ( 0 ).
        int max = light.getIntent().getIntExtra("maxLight", 0);
        tapTrack(light.findViewById(R.id.sb_light), 1f);
        assertEquals("( " + max + " )", ((TextView) light.findViewById(R.id.tv_light_value)).getText().toString());
        String saved = light.getString(R.string.app_setting_success);
        assertTrue("the watch confirms", waitFor(() -> saved.equals(toastText()), 3000));
        light.finish();
        return max;
    }
}

package com.eltavel.fitup.health.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.eltavel.fitup.R;
import com.eltavel.fitup.WatchTestSupport;
import com.eltavel.fitup.WatchTestSupport.Watch;
import com.eltavel.fitup.device.DeviceScreenTestCase;
import com.eltavel.fitup.deviceopt.DeviceDataManager;

import org.robolectric.Robolectric;

/** The way to a measuring screen (C1-C11): the watch's first sync done, home tile, health-detail pager, its measure button. */
public abstract class MeasureTestCase extends DeviceScreenTestCase {

    /** Binds the watch, taps the home tile (its card) once shown and the pager's measure button; returns the measuring screen. */
    protected static <T extends Activity> T openMeasureScreen(Watch watch, int tile, int button, Class<T> screen) {
        MainActivityNew main = WatchTestSupport.bindWithMainScreen(watch).get();
        View card = main.findViewById(tile);
        assertTrue("the home shows the tile after the first sync", waitFor(() -> DeviceDataManager.getInstance().isSyncedHealthData()
                && !DeviceDataManager.getInstance().isSyncData() && card.isShown(), 30000));
        View content = card.findViewById(R.id.layout_content);
        (content != null ? content : card).performClick();
        HealthDataInfoActivity info = Robolectric.buildActivity(HealthDataInfoActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        waitFor(() -> false, 1000);
        info.findViewById(button).performClick();
        Intent[] next = new Intent[1];
        assertTrue("the measure screen opens", waitFor(() -> (next[0] = shadowOf(info).getNextStartedActivity()) != null, 5000));
        assertEquals(screen.getName(), next[0].getComponent().getClassName());
        return Robolectric.buildActivity(screen, next[0]).setup().get();
    }

    protected static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}

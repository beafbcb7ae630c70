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

/** The way to a measuring screen: the watch's first sync done, home tile, health-detail pager, its measure button. */
public abstract class MeasureTestCase extends DeviceScreenTestCase {

    private static HealthDataInfoActivity pager;

    /** Binds the watch, taps the home tile (its card) once shown and the pager's measure button; returns the measuring screen. */
    protected static <T extends Activity> T openMeasureScreen(Watch watch, int tile, int button, Class<T> screen) {
        Intent next = openMeasureIntent(watch, tile, button);
        assertTrue("the measure screen opens", next != null);
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    /** As {@link #openMeasureScreen}; the intent the pager's button started, or null when it started none. */
    protected static Intent openMeasureIntent(Watch watch, int tile, int button) {
        openPager(watch, tile);
        return tapMeasure(button);
    }

    /** Binds the watch and taps the home tile (its card) once shown; returns the health-detail pager it opens. */
    protected static HealthDataInfoActivity openPager(Watch watch, int tile) {
        MainActivityNew main = WatchTestSupport.bindWithMainScreen(watch).get();
        View card = main.findViewById(tile);
        assertTrue("the home shows the tile after the first sync", waitFor(() -> DeviceDataManager.getInstance().isSyncedHealthData()
                && !DeviceDataManager.getInstance().isSyncData() && card.isShown(), 30000));
        View content = card.findViewById(R.id.layout_content);
        (content != null ? content : card).performClick();
        pager = Robolectric.buildActivity(HealthDataInfoActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        waitFor(() -> false, 1000);
        return pager;
    }

    /** Taps the button of the pager opened last; the intent it started within 5 s, or null. */
    protected static Intent tapMeasure(int button) {
        pager.findViewById(button).performClick();
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(pager).getNextStartedActivity()) != null, 5000);
        return next[0];
    }

    protected static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}

/*
 * Opens the user's own history screen, which the isLocal extra selects, over heart-rate records
 * saved straight into the local database. One test checks that the day tab shows the average of
 * the day's readings. The other checks that recreating the screen does not add a second set of tab
 * fragments.
 */
package com.eltavel.fitup.setup.activity;

import static com.eltavel.fitup.health.HealthTestSupport.at;
import static com.eltavel.fitup.health.HealthTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.eltavel.fitup.AppTestCase;
import com.eltavel.fitup.R;
import com.eltavel.fitup.deviceopt.v2.moudle.data.CSDaoManager;
import com.eltavel.fitup.health.HealthTestSupport;
import com.evmero.protocol.model.datas.OriginData;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;

/** The user's own history (day tab) read from the phone's records. */
public class CareInfoJobsTest extends AppTestCase {

    @Test
    public void ownHistoryDayTabAveragesTheHeartRate() {
        // The date comes from visitorToday, so the saved records fall on the day that the day tab
        // shows.
        String date = HealthTestSupport.visitorToday(app());
        // The two readings, 60 and 90, average to (60 + 90) / 2 = 75, the value expected below.
        CSDaoManager.getInstance().getHeartRateDao().saveOrUpdate3(Arrays.asList(new OriginData(date, at(0, 5), 1, 1, 60, 0, 0, 0, 0, 0, 0),
                new OriginData(date, at(0, 10), 1, 1, 90, 0, 0, 0, 0, 0, 0)), 0);
        // as SettingFragmentNew.toMyHome opens it
        Intent intent = new Intent(app(), CareInfoActivity.class).putExtra("isLocal", true);
        CareInfoActivity history = Robolectric.buildActivity(CareInfoActivity.class, intent).setup().get();
        history.findViewById(R.id.rb_day2).performClick();
        View root = history.getWindow().getDecorView();
        // The figure is read from the decor view and waited for, because the tab may load its data
        // after the click.
        assertTrue(waitFor(() -> "75".equals(text(root, R.id.tv_day_rate_num)), 3000));
    }

    @Test
    public void recreatedHistoryKeepsOneSetOfTabs() {
        HealthTestSupport.visitorToday(app());
        Intent intent = new Intent(app(), CareInfoActivity.class).putExtra("isLocal", true);
        ActivityController<CareInfoActivity> history = Robolectric.buildActivity(CareInfoActivity.class, intent).setup();
        // Recreation restores the existing fragments, so a count of 3 shows that the screen did
        // not add new ones on top.
        history.recreate();
        assertEquals("day, week and month once", 3, history.get().getSupportFragmentManager().getFragments().size());
    }
}

/*
 * Saves sport records through the sport DAO, built with SportReportJobsTest.record, and drives the
 * main screen's Sport tab into the statistics page and the record list. The first test checks
 * per-day sums and the drill-down from a day to its records, the second the hiking query for a
 * record of sport model 14. The third signs in, uploads a record to the server with LegacyUser,
 * waits for the Sport tab to download it, deletes it from SportDataActivity and polls the server
 * until it lists no records.
 */
package com.eltavel.fitup.sport;

import static com.eltavel.fitup.sport.SportReportJobsTest.record;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eltavel.fitup.AppTestCase;
import com.eltavel.fitup.MiniProgramSide;
import com.eltavel.fitup.R;
import com.eltavel.fitup.WatchTestSupport;
import com.eltavel.fitup.common.UserManager;
import com.eltavel.fitup.deviceopt.v2.moudle.data.CSDaoManager;
import com.eltavel.fitup.health.activity.MainActivityNew;
import com.eltavel.fitup.sport.activity.SportDataActivity;
import com.eltavel.fitup.sport.activity.SportInfoDataActivity;
import com.eltavel.fitup.sport.activity.SportTypeStatisticsActivity;
import com.eltavel.fitup.sport.dao.SportDataDao;
import com.eltavel.fitup.sport.model.SportInfoBean;
import com.eltavel.fitup.sport.model.SportStatisticsBean;
import com.eltavel.fitup.utils.DateUtil;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;

/** Sport statistics from the Sport tab, and the record list with its download from and deletion at the server. */
public class SportListJobsTest extends AppTestCase {

    /**
     * Seconds in a day, since record times are seconds since 1970.
     */
    private static final long DAY = 86400;

    @Test
    public void statisticsSumTheRunsOfEachDayAndOpenTheDaysRecords() {
        WatchTestSupport.visitorWithBluetooth();
        SportDataDao sports = CSDaoManager.getInstance().getSportDao();
        // Noon today in seconds, so the offsets of 3600, 600 and 300 below stay within today.
        long today = DateUtil.getDate(DateUtil.getTodayDate()) / 1000 + 12 * 3600;
        // Today holds 3.0 + 1.5 + 0 = 4.5 km and yesterday 5.0 km, so the statistics cover 2 days
        // and 9.5 km in all.
        sports.save(record("OUTDOOR", today - 3600, 3.0f, 1080));
        sports.save(record("INDOOR", today - 600, 1.5f, 540));
        sports.save(record("OUTDOOR", today - DAY, 5.0f, 1800));
        sports.save(record("FREETRAIN", today - 300, 0, 900));

        MainActivityNew main = Robolectric.buildActivity(MainActivityNew.class).setup().get();
        idle(1000);
        main.findViewById(R.id.rb_sport).performClick();
        idle(500);
        main.findViewById(R.id.ib_sport_statistics).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(SportTypeStatisticsActivity.class.getName(), open.getComponent().getClassName());
        SportTypeStatisticsActivity stats = Robolectric.buildActivity(SportTypeStatisticsActivity.class, open).setup().get();
        TextView summary = stats.findViewById(R.id.tv_summary);
        assertTrue(waitFor(() -> summary.getText().length() > 0, 3000));
        // The expected summary is the app's format string filled with the 2 days and "9.50" plus
        // the distance unit.
        assertEquals(stats.getString(R.string.setup_sport_statistics_summary, 2, "9.50" + stats.getString(R.string.app_sport_distance_unit)),
                summary.getText().toString());

        RecyclerView days = stats.findViewById(R.id.rcy_days);
        // The test expects today's row at position 1 of the day list.
        View todayRow = row(days, 1);
        assertEquals(DateUtil.getTodayDate(), ((TextView) todayRow.findViewById(R.id.tv_date)).getText().toString());
        assertEquals("4.50" + stats.getString(R.string.app_sport_distance_unit), ((TextView) todayRow.findViewById(R.id.tv_value)).getText().toString());
        todayRow.performClick();
        RecyclerView records = stats.findViewById(R.id.rcy_records);
        // Of today's three saved records, two are expected in the records list after clicking
        // today's row.
        assertTrue(waitFor(() -> records.getAdapter().getItemCount() == 2, 3000));
        // The click goes to rl_info inside the first record row, which is expected to open the
        // record detail.
        row(records, 0).findViewById(R.id.rl_info).performClick();
        Intent detail = shadowOf(stats).getNextStartedActivity();
        assertEquals(SportInfoDataActivity.class.getName(), detail.getComponent().getClassName());
    }

    @Test
    public void hikingStatisticsSumTheHikesOfAUkWatch() {
        WatchTestSupport.visitorWithBluetooth();
        SportDataDao sports = CSDaoManager.getInstance().getSportDao();
        SportInfoBean hike = record("UK", DateUtil.getDate(DateUtil.getTodayDate()) / 1000 + 9 * 3600, 6.5f, 5400);
        // Sport model 14 on a UK record is what the hiking query is expected to count; it returns
        // one day with the hike's 6.5 km.
        hike.setSportModel(14);
        sports.save(hike);
        List<SportStatisticsBean> days = sports.queryTotalHikingByDay();
        assertEquals(1, days.size());
        assertEquals(6.5f, days.get(0).getTotalDistance(), 1e-4f);
    }

    @Test
    public void theSportTabDownloadsTheUsersRecordsAndDeletingOneDeletesItAtTheServer() throws Exception {
        WatchTestSupport.visitorWithBluetooth();
        MiniProgramSide.sendLoginResult(MiniProgramSide.signIn("alice@example.com", "alice123"));
        // Sign-in completes asynchronously, so the test waits up to 10 s for the user info to
        // appear.
        assertTrue("signed in", waitFor(() -> UserManager.getInstance().getUirb() != null, 10000));
        // Two hours ago, so the record falls within today's downloaded data.
        SportInfoBean run = record("OUTDOOR", System.currentTimeMillis() / 1000 - 7200, 4.2f, 1500);
        JsonObject upload = new JsonObject();
        // The server takes the record as Gson-serialised JSON under "data".
        upload.add("data", new Gson().toJsonTree(run));
        LegacyUser.send("uploadSportData", upload);

        MainActivityNew main = Robolectric.buildActivity(MainActivityNew.class).setup().get();
        idle(1000);
        main.findViewById(R.id.rb_sport).performClick();
        SportDataDao sports = CSDaoManager.getInstance().getSportDao();
        // The record's t, its start in seconds, identifies the downloaded copy in the local
        // database.
        assertTrue("downloaded", waitFor(() -> sports.queryByT(run.getT()) != null, 5000));

        SportDataActivity list = Robolectric.buildActivity(SportDataActivity.class).setup().get();
        RecyclerView daysList = list.findViewById(R.id.rcy_sport_data);
        assertTrue(waitFor(() -> daysList.getAdapter().getItemCount() == 1, 3000));
        // Each day row holds its own nested list of that day's records.
        RecyclerView dayRecords = row(daysList, 0).findViewById(R.id.rcy_sport);
        row(dayRecords, 0).findViewById(R.id.btn_delete).performClick();
        // The local record is gone right after the click, while the server side is checked by
        // polling below.
        assertEquals(null, sports.queryByT(run.getT()));
        assertTrue("deleted at the server", waitFor(() -> {
            try {
                // Any failure of the request counts as not yet deleted, so waitFor keeps trying
                // for up to 5 s.
                return LegacyUser.ask("downloadSportData").getAsJsonArray("data").size() == 0;
            } catch (Exception e) {
                return false;
            }
        }, 5000));
    }

    /**
     * Measuring at 1080 wide with an unspecified height lays out all rows, so the holder at
     * position can be found.
     */
    private static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}

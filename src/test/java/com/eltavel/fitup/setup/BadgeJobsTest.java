/*
 * Tests badges awarded for workouts. A visitor is given four workout days in the current week plus
 * a plank. The fourth workout and the plank are opened on the detail page with upload true, which
 * is where the awards run. The test then checks the badge count on the Me tab, the "(2/18)" total
 * on the badge wall, and the detail pages of the two earned badges at grid positions 12 and 15.
 */
package com.eltavel.fitup.setup;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eltavel.fitup.AppTestCase;
import com.eltavel.fitup.R;
import com.eltavel.fitup.WatchTestSupport;
import com.eltavel.fitup.deviceopt.v2.moudle.data.CSDaoManager;
import com.eltavel.fitup.health.activity.MainActivityNew;
import com.eltavel.fitup.setup.activity.BadgeActivity;
import com.eltavel.fitup.setup.activity.BadgeInfoActivity;
import com.eltavel.fitup.sport.activity.SportInfoDataActivity;
import com.eltavel.fitup.sport.model.SportInfoBean;
import com.eltavel.fitup.utils.DateUtil;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Badges earned by workouts, counted on the Me tab, shown on the badge wall and its detail page. */
public class BadgeJobsTest extends AppTestCase {

    /**
     * Seconds in one day, because workout times are kept in seconds and only turned into
     * milliseconds (times 1000) for date formatting.
     */
    private static final long DAY = 86400;

    @Test
    public void sportOnFourDaysOfAWeekAndALongPlankEarnBadgesShownOnTheWall() {
        WatchTestSupport.visitorWithBluetooth();
        // The week's first day comes back in milliseconds and is divided by 1000 to get seconds.
        long weekStart = DateUtil.getWeekFirstDay(DateUtil.getTodayDate()) / 1000;
        // Three 900 s FREETRAIN workouts at noon (43200 s after midnight) on days 0, 1 and 2 are
        // only saved, not opened. They exist so that the award on day 3 counts four days.
        for (int day = 0; day < 3; day++) {
            CSDaoManager.getInstance().getSportDao().save(workout("FREETRAIN", weekStart + day * DAY + 43200, 900));
        }
        // The day-3 workout is saved first and then opened on the detail page, so the award step
        // already finds it stored.
        SportInfoBean fourth = workout("INDOOR", weekStart + 3 * DAY + 43200, 1200);
        fourth.setLength(2.5f);
        CSDaoManager.getInstance().getSportDao().save(fourth);
        detailAfterTheWorkout(fourth);
        // The plank is opened on the detail page without a separate save. It starts 50000 s into
        // day 3, after the noon workout.
        detailAfterTheWorkout(workout("PLANK", weekStart + 3 * DAY + 50000, 150000));

        MainActivityNew main = Robolectric.buildActivity(MainActivityNew.class).setup().get();
        idle(1000);
        main.findViewById(R.id.rb_my).performClick();
        idle(500);
        TextView count = main.findViewById(R.id.tv_badge_num);
        // Two badges are earned, shown as "2" followed by the count suffix.
        assertEquals("2" + main.getString(R.string.app_badge_num_text), count.getText().toString());
        count.performClick();
        BadgeActivity wall = Robolectric.buildActivity(BadgeActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        assertEquals("(2/18)", ((TextView) wall.findViewById(R.id.tv_badge_num)).getText().toString());

        RecyclerView grid = wall.findViewById(R.id.rcy_badge);
        // An unspecified height lets the grid lay out every item, so the view holders at positions
        // 12 and 15 exist.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        grid.layout(0, 0, 1080, grid.getMeasuredHeight());
        grid.findViewHolderForAdapterPosition(12).itemView.performClick();
        BadgeInfoActivity weekly = Robolectric.buildActivity(BadgeInfoActivity.class, shadowOf(wall).getNextStartedActivity()).setup().get();
        assertEquals(wall.getString(R.string.app_badge_des7), text(weekly, R.id.tv_badge_title));
        // The weekly badge is dated by the workout that completed the fourth day.
        assertEquals(fourth.getDatestr(), text(weekly, R.id.tv_badge_date));
        assertEquals("x1", text(weekly, R.id.tv_badge_num));

        grid.findViewHolderForAdapterPosition(15).itemView.performClick();
        BadgeInfoActivity plank = Robolectric.buildActivity(BadgeInfoActivity.class, shadowOf(wall).getNextStartedActivity()).setup().get();
        assertEquals(wall.getString(R.string.app_badge_des10), text(plank, R.id.tv_badge_title));
        // The plank badge's date is its start time, turned from seconds into milliseconds and
        // formatted as a time.
        assertEquals(DateUtil.toTime((weekStart + 3 * DAY + 50000) * 1000), text(plank, R.id.tv_badge_date));
    }

    /** The record's page as the workout screen opens it when the workout ends (upload true: awards and upload). */
    private static void detailAfterTheWorkout(SportInfoBean record) {
        // setup() creates, starts and resumes the page, so its award step runs. The built activity
        // is then dropped.
        Robolectric.buildActivity(SportInfoDataActivity.class, new Intent(app(), SportInfoDataActivity.class)
                .putExtra("info", record).putExtra("upload", true)).setup();
    }

    /**
     * t is in seconds and the date string is built from t in milliseconds; the duration is stored
     * as given.
     */
    private static SportInfoBean workout(String type, long t, int duration) {
        SportInfoBean bean = new SportInfoBean();
        bean.setSportType(type);
        bean.setT(t);
        bean.setDatestr(DateUtil.toDate(t * 1000));
        bean.setDuration(duration);
        return bean;
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}

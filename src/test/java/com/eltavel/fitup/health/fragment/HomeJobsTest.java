/*
 * Stores steps for today and yesterday plus two heart-rate samples, then checks the home dashboard
 * and the health-detail pager it opens. The home must show the day's steps against the goal and
 * the average heart rate. The heart-rate tile must start the pager with the date, index 2 and
 * today's steps. The left arrow must move the home to the day before. A second test recreates the
 * home screen and delivers a new intent to switch to the device tab.
 */
package com.eltavel.fitup.health.fragment;

import static com.eltavel.fitup.health.HealthTestSupport.at;
import static com.eltavel.fitup.health.HealthTestSupport.currentPage;
import static com.eltavel.fitup.health.HealthTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.eltavel.fitup.AppTestCase;
import com.eltavel.fitup.R;
import com.eltavel.fitup.deviceopt.v2.moudle.data.CSDaoManager;
import com.eltavel.fitup.health.HealthTestSupport;
import com.eltavel.fitup.health.activity.HealthDataInfoActivity;
import com.eltavel.fitup.health.activity.MainActivityNew;
import com.evmero.protocol.model.datas.HalfHourSportData;
import com.evmero.protocol.model.datas.OriginData;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;

/** The home dashboard shows the day the phone holds, and its tiles open the health-detail pager. */
public class HomeJobsTest extends AppTestCase {

    @Test
    public void homeShowsTheStoredDayItsTileOpensThePagerOnThatPageAndTheArrowPagesBack() {
        String date = HealthTestSupport.visitorToday(app());
        CSDaoManager dao = CSDaoManager.getInstance();
        // Two half-hour entries of 1200 and 800 steps give the 2000 shown against the goal of 8000
        // as "2000 / 8000 steps".
        dao.getStepDao().saveOrUpdate2(1, Arrays.asList(new HalfHourSportData(at(0, 0), 30, 1200, 0.9, 50),
                new HalfHourSportData(at(0, 30), 20, 800, 0.6, 30)), 8000, 300, 1800);
        // Samples of 60 and 90 give the average 75 checked on the home and the maximum 90 checked
        // on the rate page.
        dao.getHeartRateDao().saveOrUpdate3(Arrays.asList(new OriginData(date, at(0, 5), 1, 1, 60, 0, 0, 0, 0, 0, 0),
                new OriginData(date, at(0, 10), 1, 1, 90, 0, 0, 0, 0, 0, 0)), 0);
        // One entry of 500 steps yesterday, which the left-arrow check expects to see.
        dao.getStepDao().saveOrUpdate2(1, Arrays.asList(new HalfHourSportData(HealthTestSupport.daysAgo(1, 12, 0), 10, 500, 0.3, 20)), 8000, 300, 1800);

        MainActivityNew main = Robolectric.buildActivity(MainActivityNew.class).setup().get();
        View pager = main.findViewById(R.id.vp_step_sleep_total);
        assertTrue("today's steps against the day's goal", waitFor(() -> shows(pager, "2000 / 8000 steps"), 5000));
        assertEquals("75", text(main.findViewById(R.id.home_chart_layout), R.id.tv_avage_num));

        main.findViewById(R.id.rl_heart_rate).performClick();
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(HealthDataInfoActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(date, detail.getStringExtra("date"));
        // The heart-rate tile opens the pager on index 2 and passes today's 2000 steps along.
        assertEquals(2, detail.getIntExtra("index", -1));
        assertEquals(2000, detail.getIntExtra("todayStep", -1));

        HealthDataInfoActivity info = Robolectric.buildActivity(HealthDataInfoActivity.class, detail).setup().get();
        waitFor(() -> false, 1500);
        Fragment page = currentPage(info);
        assertTrue(page instanceof RateFragment);
        assertEquals("90", text(page.getView(), R.id.tv_max_rate));
        // The step radio button switches the pager to the step page.
        info.findViewById(R.id.rb_step).performClick();
        waitFor(() -> false, 1000);
        page = currentPage(info);
        assertTrue(page instanceof StepFragment);
        assertEquals("2000", text(page.getView(), R.id.tv_step_num));

        // Saved so the date after going back one day can be checked as different.
        String today = ((TextView) main.findViewById(R.id.tv_current_date)).getText().toString();
        main.findViewById(R.id.ib_left).performClick();
        assertTrue("the day before", waitFor(() -> shows(pager, "500 / 8000 steps"), 3000));
        assertTrue(!today.contentEquals(((TextView) main.findViewById(R.id.tv_current_date)).getText()));
    }

    @Test
    public void theRecreatedHomeScreenStillSwitchesTabs() {
        HealthTestSupport.visitorToday(app());
        ActivityController<MainActivityNew> main = Robolectric.buildActivity(MainActivityNew.class).setup();
        main.recreate();
        // After recreation, a new intent with the device tab position must still check the device
        // radio button.
        main.newIntent(new Intent().putExtra("position", MainActivityNew.TAB_DEVICE));
        assertTrue(((RadioButton) main.get().findViewById(R.id.rb_device)).isChecked());
    }

    /**
     * Depth-first search for a TextView whose text starts with the given text; a hidden match does
     * not end the search, which goes on through the remaining views and returns true only for one
     * that is shown.
     */
    private static boolean shows(View v, String text) {
        if (v instanceof TextView && ((TextView) v).getText().toString().startsWith(text)) {
            return v.isShown();
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (shows(((ViewGroup) v).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}

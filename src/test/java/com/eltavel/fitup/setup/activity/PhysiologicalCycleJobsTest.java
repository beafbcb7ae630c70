/*
 * Saves menstrual-cycle settings through CommonConfigSPUtils, builds PhysiologicalCycleActivity
 * with Robolectric and checks its view model: the expected-end tip and the backgrounds of day
 * cells in the month grid. Every date is derived from the current date, so the expected cell and
 * tip hold on whatever day the tests run. The last test skips saving and the activity, hands a
 * config straight to the home-screen card and reads the day count it shows.
 */
package com.eltavel.fitup.setup.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import com.eltavel.fitup.AppTestCase;
import com.eltavel.fitup.R;
import com.eltavel.fitup.health.HealthTestSupport;
import com.eltavel.fitup.health.widget.home.chart.HomeChartPhysiologicalCycleLayout;
import com.eltavel.fitup.setup.model.PhysiologicalCycleConfig;
import com.eltavel.fitup.setup.viewmodel.item.PhysiologicalCycleDayItemVM;
import com.eltavel.fitup.utils.CommonConfigSPUtils;
import com.evmero.protocol.model.datas.TimeData;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Calendar;

/** The menstrual-cycle calendar marks the period and tells when it ends, from the saved cycle settings. */
public class PhysiologicalCycleJobsTest extends AppTestCase {

    @Test
    public void calendarMarksTodayInThePeriodThatStartedThreeDaysAgo() {
        HealthTestSupport.visitorToday(app());
        PhysiologicalCycleConfig config = new PhysiologicalCycleConfig();
        config.length = 28;
        config.duration = 5;
        // The period began 3 days ago and lasts 5 days, so today is its fourth day; 5 minus the 3
        // days already gone gives the "2" the tip is checked for.
        TimeData start = HealthTestSupport.daysAgo(3, 0, 0);
        config.lastDate = start.getDateForDb();
        CommonConfigSPUtils.savePhysiologicalCycleConfig(config);

        PhysiologicalCycleActivity calendar = Robolectric.buildActivity(PhysiologicalCycleActivity.class).setup().get();
        // The expected tip is the app's own format string filled with "2", so the check does not
        // depend on the language the test runs in.
        assertEquals(calendar.getString(R.string.app_physiological_cycle_expected_end, "2"), calendar.mViewModel.tipsContent.get());
        Calendar first = Calendar.getInstance();
        first.set(Calendar.DAY_OF_MONTH, 1);
        int today = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        // The grid starts on a Sunday column, so the first day's DAY_OF_WEEK (Sunday is 1) minus
        // one counts the cells before day 1; for a month starting on Wednesday (4), the 10th sits
        // at 3 + 10 - 1 = 12.
        PhysiologicalCycleDayItemVM cell = calendar.mViewModel.observableList.get(first.get(Calendar.DAY_OF_WEEK) - 1 + today - 1);
        assertEquals(String.valueOf(today), cell.day.get());
        // The background is identified through its Robolectric shadow by the drawable resource it
        // was created from.
        assertEquals(R.drawable.shape_circle_menstruation_cycle_cur_month, shadowOf(cell.dayBackground.get()).getCreatedFromResId());
    }

    @Test
    public void calendarMarksAPeriodStartingOnTheGridsLastCell() {
        HealthTestSupport.visitorToday(app());
        Calendar monthEnd = Calendar.getInstance();
        int today = monthEnd.get(Calendar.DAY_OF_MONTH);
        monthEnd.set(Calendar.DAY_OF_MONTH, monthEnd.getActualMaximum(Calendar.DAY_OF_MONTH));
        // the grid ends on the Saturday of the month's last week: two cycles later a period starts there
        int daysToLastCell = monthEnd.get(Calendar.DAY_OF_MONTH) - today + Calendar.SATURDAY - monthEnd.get(Calendar.DAY_OF_WEEK);
        PhysiologicalCycleConfig config = new PhysiologicalCycleConfig();
        config.length = 28;
        config.duration = 5;
        // Two 28-day cycles add 56 days, so starting the last period 56 - daysToLastCell days ago
        // puts the second next start on the last cell; daysToLastCell is at most 30 + 6 = 36, so
        // the date is at least 20 days in the past.
        config.lastDate = HealthTestSupport.daysAgo(56 - daysToLastCell, 0, 0).getDateForDb();
        CommonConfigSPUtils.savePhysiologicalCycleConfig(config);

        PhysiologicalCycleActivity calendar = Robolectric.buildActivity(PhysiologicalCycleActivity.class).setup().get();
        PhysiologicalCycleDayItemVM cell = calendar.mViewModel.observableList.get(calendar.mViewModel.observableList.size() - 1);
        assertNotNull("the period start on the last cell is marked", cell.dayBackground.get());
        // Only when the month ends on a Saturday is the last cell the month's own day; otherwise
        // it belongs to the next month and the light start drawable is expected.
        boolean ofThisMonth = monthEnd.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY;
        assertEquals(ofThisMonth ? R.drawable.shape_circle_menstruation_cycle_start_cur_month : R.drawable.shape_circle_menstruation_cycle_start_light,
                shadowOf(cell.dayBackground.get()).getCreatedFromResId());
    }

    @Test
    public void homeCardCountsThePeriodPredictedToStartToday() {
        PhysiologicalCycleConfig config = new PhysiologicalCycleConfig();
        config.length = 28;
        config.duration = 5;
        // With a 28-day length and the last period 28 days ago, the next one is predicted to start
        // today, and the card is expected to show the 5-day duration.
        config.lastDate = HealthTestSupport.daysAgo(28, 0, 0).getDateForDb();

        HomeChartPhysiologicalCycleLayout card = new HomeChartPhysiologicalCycleLayout(app());
        card.updateData(config);
        assertEquals("5", ((TextView) card.findViewById(R.id.tv_menstruation_day)).getText().toString());
    }
}

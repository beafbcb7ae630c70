/*
 * Stores today's steps and heart rate for a visitor, then opens the AI analysis screen for that
 * date. The test polls the view model until advice text arrives. The advice must state the step
 * total, the shortfall from 10000 and the heart rate.
 */
package com.eltavel.fitup.health.activity;

import static com.eltavel.fitup.health.HealthTestSupport.at;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.eltavel.fitup.AppTestCase;
import com.eltavel.fitup.deviceopt.v2.moudle.data.CSDaoManager;
import com.eltavel.fitup.health.HealthTestSupport;
import com.eltavel.fitup.utils.DateUtil;
import com.evmero.protocol.model.datas.HalfHourSportData;
import com.evmero.protocol.model.datas.OriginData;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Arrays;

/** The day's steps and heart rate go to the AI analysis, whose advice the screen shows. */
public class AIAnalysisJobsTest extends AppTestCase {

    @Test
    public void dayDataIsSentForAnalysisAndTheAdviceShown() {
        String date = HealthTestSupport.visitorToday(app());
        CSDaoManager dao = CSDaoManager.getInstance();
        // Two half-hour records hold 1200 and 800 steps, 2000 in all. The advice should then be
        // 10000 − 2000 = 8000 short.
        dao.getStepDao().saveOrUpdate2(1, Arrays.asList(new HalfHourSportData(at(0, 0), 30, 1200, 0.9, 50),
                new HalfHourSportData(at(0, 30), 20, 800, 0.6, 30)), 8000, 300, 1800);
        // A single heart rate record of 120 at 00:05, which the advice must mention.
        dao.getHeartRateDao().saveOrUpdate3(Arrays.asList(new OriginData(date, at(0, 5), 1, 1, 120, 0, 0, 0, 0, 0, 0)), 0);

        // The date is passed as the millisecond value from DateUtil.getDate.
        Intent intent = new Intent(app(), AIAnalysisActivity.class).putExtra(AIAnalysisActivity.KEY_DATE, DateUtil.getDate(date));
        AIAnalysisActivity screen = Robolectric.buildActivity(AIAnalysisActivity.class, intent).setup().get();
        // The advice arrives later, so resultContent is polled for up to 10 s until it is
        // non-empty.
        assertTrue(waitFor(() -> !screen.mViewModel.resultContent.get().isEmpty(), 10000));
        String advice = screen.mViewModel.resultContent.get();
        assertTrue(advice, advice.contains("You walked 2000 steps, 8000 short of 10000"));
        assertTrue(advice, advice.contains("120"));
    }
}

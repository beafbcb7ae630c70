/*
 * Runs a fatigue test on the simulated Veep watch from FatigueTestActivity, built directly.
 * Tapping start adds a fatigue entry to the watch's manual measurement log. The screen turns the
 * entry's level into a score, and confirming its result dialog saves that score through
 * FatigueDao.
 */
package com.eltavel.fitup.device.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.eltavel.fitup.AppTestCase;
import com.eltavel.fitup.R;
import com.eltavel.fitup.WatchTestSupport;
import com.eltavel.fitup.device.dao.FatigueDao;
import com.eltavel.fitup.device.model.FatigueBean;
import com.evmero.protocol.VeepSimWatch;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** A fatigue test on the Veep watch (its screen has no route in the app: opened by its own intent). */
public class FatigueTestJobsTest extends AppTestCase {

    @Test
    public void fatigueLevelOfTheWatchIsShownAsAScoreAndSaved() {
        WatchTestSupport.bindWithMainScreen(WatchTestSupport.Watch.VEEP);
        FatigueTestActivity fatigue = Robolectric.buildActivity(FatigueTestActivity.class).setup().get();
        List<long[]> measured = VeepSimWatch.get().state().manual;
        // The log's size before the tap: the new entry lands at this index.
        int before = measured.size();
        fatigue.findViewById(R.id.btn_start_test).performClick();
        assertTrue("the level after 5 s", waitFor(() -> measured.size() > before && ShadowDialog.getLatestDialog() != null, 10000));
        // Each entry is a long array: index 1 holds the measurement kind, index 2 the level.
        long level = measured.get(before)[2];
        assertEquals(VeepSimWatch.MANUAL_FATIGUE, measured.get(before)[1]);
        int score = Integer.parseInt(((TextView) fatigue.findViewById(R.id.tv_fatigue_value)).getText().toString());
        // Allowed score range per level, indexed 1 to 4 (index 0 is unused). For example, level 2
        // must show a score from 80 to 89.
        int[] low = {0, 90, 80, 70, 50};
        int[] high = {0, 99, 89, 79, 69};
        assertTrue("level " + level + " gives " + score, score >= low[(int) level] && score <= high[(int) level]);

        // The score is saved on confirm, so the last saved row must hold the shown score.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm_active).performClick();
        List<FatigueBean> saved = new FatigueDao(fatigue).queryAll();
        assertEquals(score, saved.get(saved.size() - 1).getValue());
    }
}

/*
 * These tests drive free training and plank through their activities and check the records they
 * save. Each run ends through stop(), which presses Back, checks the confirm dialog's text and
 * presses its negative button. The test expects that button to save the record and open the detail
 * page for upload. The saved record is then read back from the sport DAO by its t. Calls to
 * waitFor with a condition that never holds serve as fixed waits of the given length.
 */
package com.eltavel.fitup.sport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.eltavel.fitup.AppTestCase;
import com.eltavel.fitup.R;
import com.eltavel.fitup.WatchTestSupport;
import com.eltavel.fitup.deviceopt.v2.moudle.data.CSDaoManager;
import com.eltavel.fitup.sport.activity.FreeTrainActivity;
import com.eltavel.fitup.sport.activity.PlankActivity;
import com.eltavel.fitup.sport.activity.SportInfoDataActivity;
import com.eltavel.fitup.sport.model.SportInfoBean;
import com.eltavel.fitup.utils.SportMathConvetUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** Free training with the watch's heart rate, and plank. */
public class TrainingJobsTest extends AppTestCase {

    @Test
    public void freeTrainingShowsAndKeepsTheWatchsHeartRate() {
        // The UK watch is bound with the main screen, and "sportRateDetect" asks the training
        // screen to show its heart rate.
        WatchTestSupport.bindWithMainScreen(WatchTestSupport.Watch.UK);
        FreeTrainActivity train = Robolectric.buildActivity(FreeTrainActivity.class,
                new Intent(app(), FreeTrainActivity.class).putExtra("sportRateDetect", true)).setup().get();
        // The condition is never true, so this always waits the full 10.5 s.
        waitFor(() -> false, 10500);
        int bpm = Integer.parseInt(((TextView) train.findViewById(R.id.tv_rate)).getText().toString());
        assertTrue(bpm >= 90 && bpm < 120);

        SportInfoBean record = stop(train);
        assertEquals("FREETRAIN", record.getSportType());
        assertTrue(record.getDuration() >= 10000);
        // About 10 s of training at one reading per 5 s gives at least two heart-rate values.
        assertTrue("one reading per 5 s", record.getArrHB().length >= 2);
        assertTrue(record.getAvgHB() >= 90 && record.getAvgHB() < 120);
    }

    @Test
    public void freeTrainingResumedRightAfterAPauseKeepsItsTime() {
        WatchTestSupport.visitorWithBluetooth();
        FreeTrainActivity train = Robolectric.buildActivity(FreeTrainActivity.class).setup().get();
        waitFor(() -> false, 10500);
        // Pause and resume are clicked back to back, with no wait between them.
        train.findViewById(R.id.ib_pause).performClick();
        train.findViewById(R.id.ib_go_on).performClick();
        waitFor(() -> false, 1000);
        SportInfoBean record = stop(train);
        // 10.5 s before the pause plus 1 s after it makes 11.5 s waited. A duration of at least 11
        // s shows the time before the pause was not dropped.
        assertTrue("the time before the pause is kept", record.getDuration() >= 11000);
    }

    @Test
    public void plankUnder10sIsNotKeptAndTheLongestPlankIsShownNextTime() {
        WatchTestSupport.visitorWithBluetooth();
        PlankActivity tooShort = Robolectric.buildActivity(PlankActivity.class).setup().get();
        waitFor(() -> false, 1000);
        tooShort.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // After only 1 s of plank, the same negative button is expected to close the screen
        // without opening a detail page. No plank duration is saved, so the longest plank stays 0.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm_negative).performClick();
        assertTrue(tooShort.isFinishing());
        assertNull(shadowOf(tooShort).getNextStartedActivity());
        assertEquals(0, CSDaoManager.getInstance().getSportDao().getMaxPlankDuration());

        PlankActivity plank = Robolectric.buildActivity(PlankActivity.class).setup().get();
        // The highest-record row stays invisible while no plank has been saved.
        assertEquals(View.INVISIBLE, plank.findViewById(R.id.rl_highest_recoder).getVisibility());
        waitFor(() -> false, 10500);
        SportInfoBean record = stop(plank);
        assertEquals("PLANK", record.getSportType());
        assertTrue(record.getDuration() >= 10000);

        // A new plank screen is expected to show the saved duration, formatted by parseTimer, as
        // the highest record.
        PlankActivity next = Robolectric.buildActivity(PlankActivity.class).setup().get();
        assertEquals(SportMathConvetUtil.parseTimer(record.getDuration()),
                ((TextView) next.findViewById(R.id.tv_highest_recoder_value)).getText().toString());
    }

    /** Back, then Yes in the stop dialog: the record is saved and its detail page opens to upload it. */
    private static SportInfoBean stop(Activity training) {
        training.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals(training.getString(R.string.app_confirm_stop_sport),
                ((TextView) confirm.findViewById(R.id.tv_confirm_content)).getText().toString());
        confirm.findViewById(R.id.btn_confirm_negative).performClick();
        Intent detail = shadowOf(training).getNextStartedActivity();
        assertEquals(SportInfoDataActivity.class.getName(), detail.getComponent().getClassName());
        assertTrue(detail.getBooleanExtra("upload", false));
        SportInfoBean shown = detail.getParcelableExtra("info");
        // Returns null if nothing with that t was saved.
        return CSDaoManager.getInstance().getSportDao().queryByT(shown.getT());
    }
}

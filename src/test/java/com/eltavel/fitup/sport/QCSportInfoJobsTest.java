/*
 * Stores a QC watch workout the way the QC sync path does, by feeding a built QCSportData through
 * QCSyncDataCounter.convertSportData and the sport DAO's insertOrUpdate, then opens
 * SportInfoListActivity and QCSportInfoActivity under Robolectric and checks the texts they show.
 * storedRunList and shownRun form the shared path: store the run, wait for the list, click the
 * run's row, start the detail from the captured intent and lay out its heart-rate chart at 800 by
 * 300 so touch x coordinates fall on known bars. The chart tests replay touch events with timed
 * idles and read whether layout_buoys is visible. row and texts force RecyclerView layout so rows
 * exist to read.
 */
package com.eltavel.fitup.sport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eltavel.fitup.AppTestCase;
import com.eltavel.fitup.R;
import com.eltavel.fitup.WatchTestSupport;
import com.eltavel.fitup.deviceopt.v2.manager.qc.entity.QCRecordSummary;
import com.eltavel.fitup.deviceopt.v2.manager.qc.entity.QCSportData;
import com.eltavel.fitup.deviceopt.v2.manager.qc.moudle.data.QCSyncDataCounter;
import com.eltavel.fitup.deviceopt.v2.moudle.data.CSDaoManager;
import com.eltavel.fitup.sport.activity.QCSportInfoActivity;
import com.eltavel.fitup.sport.activity.SportInfoListActivity;
import com.eltavel.fitup.sport.model.SportInfoBean;
import com.eltavel.fitup.utils.DateUtil;
import com.eltavel.fitup.utils.SpUtil;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

/**
 * A QC watch's workout, stored as the QC sync stores it (QCSyncDataCounter.convertSportData, then the
 * home screen's insertOrUpdate; the QC runtime itself stays behind its licence gate), found in the sport
 * list under its type and shown on its detail page. Also the sport list's type filter.
 */
public class QCSportInfoJobsTest extends AppTestCase {

    @Test
    public void qcRunIsListedAsRunningAndItsDetailShowsDistancePaceAndHeartRate() {
        SportInfoListActivity list = storedRunList();
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        // Filtering by cycling must hide the run entirely, while the running filter brings back
        // both the day header and the run.
        list.findViewById(R.id.btn_type_cycling).performClick();
        assertEquals(0, rows.getAdapter().getItemCount());
        list.findViewById(R.id.btn_type_running).performClick();
        assertEquals("the day and the run", 2, rows.getAdapter().getItemCount());
        QCSportInfoActivity detail = shownRun(list);
        List<String> texts = texts(detail.getWindow().getDecorView(), new ArrayList<>());
        assertTrue(texts.contains(detail.getString(R.string.app_sport_qc_OutsideRunning)));
        // The summary's 5000 m is shown in kilometres with two decimals.
        assertTrue("5000 m", texts.contains("5.00"));
        // 1800 s over 5 km is 360 s per km, that is 6 minutes and 0 seconds, in the page's
        // minutes'seconds'' format.
        assertTrue("1800 s over 5 km", texts.contains("06'00''"));
        // The 30 samples alternate between 130 and 150, fifteen of each, so their average is 140.
        assertTrue("average of the heart-rate samples", texts.contains("140"));
        assertTrue("steps", texts.contains("6000"));
    }

    @Test
    public void qcPoolSwimShowsItsMetresAsMilesInImperialUnits() {
        WatchTestSupport.visitorWithBluetooth();
        // Turns off the metric setting so distances are shown in imperial units.
        SpUtil.setMertricSystem(app(), false);
        QCSportData swim = outdoorRun();
        // Reuses the run's summary and samples but switches the workout type to 6 and the distance
        // to 1000 m before the sync converts it.
        swim.recordSummary.workoutType = 6;
        swim.recordSummary.distance = 1000;
        QCSyncDataCounter sync = new QCSyncDataCounter();
        sync.addSportData(swim);
        for (SportInfoBean bean : sync.convertSportData()) {
            CSDaoManager.getInstance().getSportDao().insertOrUpdate(bean);
        }

        SportInfoListActivity list = Robolectric.buildActivity(SportInfoListActivity.class).setup().get();
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        assertTrue(waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 2, 3000));
        List<String> row = texts(row(rows, 1), new ArrayList<>());
        // 1000 m is about 0.621 miles, shown with two decimals.
        assertTrue("1000 m in miles", row.contains("0.62"));
        assertTrue(row.contains(list.getString(R.string.app_sport_distance_unit2)));
        row(rows, 1).performClick();
        idle(100);
        // The detail page is built from the intent the row click started, as in shownRun.
        QCSportInfoActivity detail = Robolectric.buildActivity(QCSportInfoActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        assertTrue(waitFor(() -> detail.findViewById(R.id.layout_info).getVisibility() == View.VISIBLE, 3000));
        assertTrue("1000 m in miles", texts(detail.getWindow().getDecorView(), new ArrayList<>()).contains("0.62"));
    }

    @Test
    public void afterAHeldBarANewPressThatSlidesAwayLetsTheMarkerGo() {
        QCSportInfoActivity detail = shownRun(storedRunList());
        // holding the first bar of the heart-rate chart for a second shows that bar's values
        View chart = detail.findViewById(R.id.heartRateView);
        // The bitmap matches the 800 by 300 size shownRun lays the chart out at.
        Canvas screen = new Canvas(Bitmap.createBitmap(800, 300, Bitmap.Config.ARGB_8888));
        // x = 5 lies on the first bar of the 800-pixel-wide chart.
        chart.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5f, 150f, 0));
        // Idling 1100 ms carries the press past the one-second hold the test names.
        idle(1100);
        // The chart is drawn again before each visibility check, after the touch events.
        chart.draw(screen);
        assertEquals(View.VISIBLE, detail.findViewById(R.id.layout_buoys).getVisibility());
        chart.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 5f, 150f, 0));
        // a later swipe that starts on another bar and moves sideways, well within a second
        chart.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 105f, 150f, 0));
        chart.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 205f, 150f, 0));
        chart.draw(screen);
        assertEquals(View.GONE, detail.findViewById(R.id.layout_buoys).getVisibility());
    }

    @Test
    public void aTapThenAPressOnAnotherBarShowsNoMarkerBeforeTheSecondPressIsHeldASecond() {
        QCSportInfoActivity detail = shownRun(storedRunList());
        View chart = detail.findViewById(R.id.heartRateView);
        chart.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5f, 150f, 0));
        // The first press is only a 300 ms tap, and the second, on another bar, is held 800 ms,
        // under the second the test requires.
        idle(300);
        chart.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 5f, 150f, 0));
        chart.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 105f, 150f, 0));
        idle(800);
        chart.draw(new Canvas(Bitmap.createBitmap(800, 300, Bitmap.Config.ARGB_8888)));
        assertEquals("held 800 ms", View.GONE, detail.findViewById(R.id.layout_buoys).getVisibility());
    }

    /** The run stored as the QC sync stores it, listed in the sport list as its day and itself. */
    private static SportInfoListActivity storedRunList() {
        // The run is stored before the list activity is built, so the list finds it when it loads.
        WatchTestSupport.visitorWithBluetooth();
        QCSyncDataCounter sync = new QCSyncDataCounter();
        sync.addSportData(outdoorRun());
        // Each converted bean is written with insertOrUpdate, as the home screen stores synced
        // data.
        for (SportInfoBean bean : sync.convertSportData()) {
            CSDaoManager.getInstance().getSportDao().insertOrUpdate(bean);
        }
        SportInfoListActivity list = Robolectric.buildActivity(SportInfoListActivity.class).setup().get();
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        // The adapter may be unset or empty at first, so the check polls for up to 3 s until it
        // shows the day and the run.
        assertTrue(waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 2, 3000));
        return list;
    }

    /** The run opened from the sport list, its heart-rate chart laid out and drawn. */
    private static QCSportInfoActivity shownRun(SportInfoListActivity list) {
        // Position 1 is the run; position 0 is its day.
        row(list.findViewById(R.id.recyclerView), 1).performClick();
        idle(100);
        Intent open = shadowOf(list).getNextStartedActivity();
        // Confirms the click targets the QC detail page before building that activity from the
        // same intent.
        assertEquals(QCSportInfoActivity.class.getName(), open.getComponent().getClassName());
        QCSportInfoActivity detail = Robolectric.buildActivity(QCSportInfoActivity.class, open).setup().get();
        assertTrue(waitFor(() -> detail.findViewById(R.id.layout_info).getVisibility() == View.VISIBLE, 3000));
        View chart = detail.findViewById(R.id.heartRateView);
        // Exact 800 by 300 measure and layout give the chart a known size, so touch coordinates in
        // the tests map to fixed bars.
        chart.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        chart.layout(0, 0, 800, 300);
        chart.draw(new Canvas(Bitmap.createBitmap(800, 300, Bitmap.Config.ARGB_8888)));
        return detail;
    }

    /** A 30-minute outdoor run (QC workout type 1) as the QC sync reads it off the watch: summary and per-minute samples. */
    private static QCSportData outdoorRun() {
        QCRecordSummary summary = new QCRecordSummary();
        // Today's date in milliseconds, turned into seconds, plus 7 hours puts the start at 07:00
        // today.
        int start = (int) (DateUtil.getDate(DateUtil.getTodayDate()) / 1000) + 7 * 3600;
        summary.recordId = 7;
        summary.workoutType = 1;
        summary.startTime = start;
        summary.endTime = start + 1800;
        summary.distance = 5000;
        summary.step = 6000;
        summary.calorie = 320;
        // The chained assignment sets all three times to the same 1800 s.
        summary.totalTime = summary.sportsTime = summary.activeTime = 1800;
        // The heart-rate zones sum to 30 and the pace zones below to 1800, the run's minutes and
        // seconds.
        summary.heartRateZoneTime = new int[]{2, 8, 12, 6, 2};
        summary.paceZoneTime = new int[]{0, 600, 900, 300, 0};
        QCSportData run = new QCSportData();
        run.recordId = 7;
        run.recordSummary = summary;
        List<QCSportData.Record> samples = new ArrayList<>();
        for (int minute = 0; minute < 30; minute++) {
            QCSportData.Record sample = new QCSportData.Record();
            // Alternating 130 and 150 gives the average of 140 the first test checks.
            sample.heartRate = minute % 2 == 0 ? 130 : 150;
            sample.speed = 27.8f;
            sample.stepFrequency = 200;
            samples.add(sample);
        }
        run.addRecordList(samples);
        List<QCSportData.WorkoutPace> paces = new ArrayList<>();
        for (int km = 0; km < 5; km++) {
            QCSportData.WorkoutPace pace = new QCSportData.WorkoutPace();
            pace.index = km;
            // One pace entry per kilometre, from 350 rising by 5 to 370.
            pace.pace = 350 + km * 5;
            paces.add(pace);
        }
        run.addPaceList(paces);
        return run;
    }

    /**
     * Measuring at 1080 wide with an unspecified height lets the list lay out all its rows, so a
     * holder exists for the asked position.
     */
    private static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Walks the view tree depth-first, adding each TextView's text to found and returning that
     * same list, so callers pass a new list.
     */
    private static List<String> texts(View view, List<String> found) {
        if (view instanceof TextView) {
            found.add(((TextView) view).getText().toString());
        }
        if (view instanceof RecyclerView) {
            // Lays out a nested RecyclerView first, so its rows are children when the loop below
            // visits them.
            row((RecyclerView) view, 0);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), found);
            }
        }
        return found;
    }
}

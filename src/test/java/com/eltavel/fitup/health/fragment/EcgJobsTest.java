/*
 * Checks ECG and ECG-belt records of today as the health-detail pager shows them and as their
 * report screens present them. Each test first empties the ECG table and inserts one record. open
 * builds the pager at index 3, keeps it in the activity field and checks the page type. openRecord
 * then lays out the record list and clicks the first row. The started intent, read from that
 * pager, is built into the report screen, whose texts or view-model fields are compared with the
 * stored values.
 */
package com.eltavel.fitup.health.fragment;

import static com.eltavel.fitup.health.HealthTestSupport.currentPage;
import static com.eltavel.fitup.health.HealthTestSupport.pager;
import static com.eltavel.fitup.health.HealthTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.eltavel.fitup.AppTestCase;
import com.eltavel.fitup.R;
import com.eltavel.fitup.deviceopt.v2.moudle.data.CSDaoManager;
import com.eltavel.fitup.health.HealthTestSupport;
import com.eltavel.fitup.health.activity.EcgBeltInfoActivity;
import com.eltavel.fitup.health.activity.EcgInfoActivity;
import com.eltavel.fitup.health.activity.HealthDataInfoActivity;
import com.eltavel.fitup.health.model.EcgData;
import com.eltavel.fitup.utils.DateUtil;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Arrays;
import java.util.List;

/** ECG and ECG-belt records of the day, and their reports. */
public class EcgJobsTest extends AppTestCase {

    /**
     * Set by open and read afterwards to fetch the intent the page started.
     */
    private HealthDataInfoActivity activity;

    private Fragment open(Intent pagerIntent, Class<?> page) {
        // Index 3 picks the ECG page; the wait gives the pager time to show it.
        activity = Robolectric.buildActivity(HealthDataInfoActivity.class, pagerIntent.putExtra("index", 3)).setup().get();
        waitFor(() -> false, 1500);
        Fragment fragment = currentPage(activity);
        assertTrue(page.isInstance(fragment));
        return fragment;
    }

    private Intent openRecord(Intent pagerIntent) {
        Fragment fragment = open(pagerIntent, EcgFragment.class);
        // Confirms the list holds exactly the one stored record before clicking it.
        assertEquals("(1 records)", text(fragment.getView(), R.id.tv_data_value));
        RecyclerView list = fragment.getView().findViewById(R.id.rcy_ecg);
        // Robolectric runs no layout pass here, so measuring 1080 wide and at most 4000 high, then
        // laying out, makes the RecyclerView create its first row for getChildAt(0).
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        View row = list.getChildAt(0);
        View chart = row.findViewById(R.id.rl_ecg_chart);
        (chart != null && chart.hasOnClickListeners() ? chart : row.findViewById(R.id.rl_ecg_avg)).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void ecgRecordOfTheDayOpensItsReport() {
        String date = HealthTestSupport.visitorToday(app());
        CSDaoManager.getInstance().getECGDao().deleteBetweenDate(0, Long.MAX_VALUE); // the tests of a class share the ECG table
        EcgData ecg = new EcgData();
        ecg.setDataType("ECG");
        ecg.setDateStr(date);
        // Ten minutes into the day, so the record belongs to it.
        ecg.setT(DateUtil.getDate(date) + 600000);
        // Duration 30 leads to the end time checked below: t + 30000 ms, i.e. 30 s after the
        // start.
        ecg.setDuration(30);
        ecg.setAvgHr(110);
        ecg.setAvgHrv(42);
        ecg.setAvgQt(380);
        // A small waveform so the record has signal data to show.
        ecg.setFilterSigns(Arrays.asList(0, 10, 20, 10, 0));
        CSDaoManager.getInstance().getECGDao().insert(ecg);

        Intent report = openRecord(pager(app(), date, "Ecg"));
        assertEquals(EcgInfoActivity.class.getName(), report.getComponent().getClassName());
        EcgInfoActivity info = Robolectric.buildActivity(EcgInfoActivity.class, report).setup().get();
        View root = info.getWindow().getDecorView();
        assertEquals("110", text(root, R.id.tv_avg_rate_value));
        assertEquals("380", text(root, R.id.tv_avg_qt_value));
        // For this record, with an average rate of 110, the report is expected to show the high
        // result text.
        assertEquals(info.getString(R.string.app_ecg_analysis_results_high), text(root, R.id.tv_result_des));
        assertEquals(DateUtil.toTime2(ecg.getT() + 30000), text(root, R.id.tv_end_des));
    }

    @Test
    public void beltRecordOpensItsRangesOfRateHrvAndQt() {
        // Rates 70, 90, 80 give max 90 and min 70; HRV 30, 50 gives max 50; QT 360, 400 gives min
        // 360; the page's 80 comes from the stored average, not from the list.
        String date = storedBeltRecord(Arrays.asList(70, 90, 80), Arrays.asList(30, 50), Arrays.asList(360, 400));

        // Passing the two page names opens the belt page, EcgFragmentDeepFit, at index 3.
        Fragment page = open(pager(app(), date, "Ecg", "EcgBelt"), EcgFragmentDeepFit.class);
        assertEquals("80", text(page.getView(), R.id.tv_rate_num));
        page.getView().findViewById(R.id.layout_ecg_info).performClick();
        Intent report = shadowOf(activity).getNextStartedActivity();
        assertEquals(EcgBeltInfoActivity.class.getName(), report.getComponent().getClassName());
        EcgBeltInfoActivity info = Robolectric.buildActivity(EcgBeltInfoActivity.class, report).setup().get();
        assertEquals("90", info.mViewModel.maxHeartRate.get());
        assertEquals("70", info.mViewModel.minHeartRate.get());
        assertEquals("50", info.mViewModel.maxHrv.get());
        assertEquals("360", info.mViewModel.minQt.get());
    }

    @Test
    public void beltRecordWithOneQtValueDrawsItsQtChart() {
        // Null rate and HRV lists and a single QT value make the report chart draw one point.
        String date = storedBeltRecord(null, null, Arrays.asList(380));

        Fragment page = open(pager(app(), date, "Ecg", "EcgBelt"), EcgFragmentDeepFit.class);
        page.getView().findViewById(R.id.layout_ecg_info).performClick();
        EcgBeltInfoActivity info = Robolectric.buildActivity(EcgBeltInfoActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        View qt = info.findViewById(R.id.chart_qt);
        // Measures, lays out and draws the chart into a bitmap so its drawing code runs with that
        // single point; the max QT must then be 380.
        qt.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        qt.layout(0, 0, 1080, 300);
        qt.draw(new Canvas(Bitmap.createBitmap(1080, 300, Bitmap.Config.ARGB_8888)));
        assertEquals("380", info.mViewModel.maxQt.get());
    }

    /** Stores a belt record of today (its average rate 80) as the only ECG record; returns its date. */
    private String storedBeltRecord(List<Integer> heartRates, List<Integer> hrvs, List<Integer> qts) {
        String date = HealthTestSupport.visitorToday(app());
        CSDaoManager.getInstance().getECGDao().deleteBetweenDate(0, Long.MAX_VALUE); // the tests of a class share the ECG table
        EcgData belt = new EcgData();
        belt.setDataType("ECG_BELT");
        belt.setDateStr(date);
        belt.setT(DateUtil.getDate(date) + 600000);
        // The belt record ends ten minutes after it starts.
        belt.endTime = belt.getT() + 600000;
        belt.setAvgHr(80);
        belt.heartRateList = heartRates;
        belt.hrvList = hrvs;
        belt.qtList = qts;
        CSDaoManager.getInstance().getECGDao().insert(belt);
        return date;
    }
}

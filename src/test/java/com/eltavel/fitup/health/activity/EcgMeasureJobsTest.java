/*
 * Drives two ECG flows through the app's screens and checks them against packets seen by a
 * callback registered on the WristbandManager singleton. The first test measures on the watch and
 * confirms the save prompt. It then checks that the report's heart rate is the rounded mean of the
 * reported bpm values and that today's ECG rows hold it. The second test starts a belt recording
 * from the ECG pager page, waits until the shown rate matches the last belt bpm and quits early.
 * It then expects no report to open and today's ECG row count to stay unchanged.
 */
package com.eltavel.fitup.health.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;

import com.eltavel.fitup.R;
import com.eltavel.fitup.WatchTestSupport.Watch;
import com.eltavel.fitup.deviceopt.v2.moudle.data.CSDaoManager;
import com.eltavel.fitup.health.HealthTestSupport;
import com.eltavel.fitup.health.fragment.EcgFragmentDeepFit;
import com.eltavel.fitup.health.model.EcgData;
import com.eltavel.fitup.utils.DateUtil;
import com.renrilin.ukprotocollibary.WristbandManager;
import com.renrilin.ukprotocollibary.WristbandManagerCallback;
import com.renrilin.ukprotocollibary.applicationlayer.ApplicationLayerEcgBeltToDevicePacket;
import com.renrilin.ukprotocollibary.applicationlayer.ApplicationLayerEcgToDevicePacket;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** An ECG measured on the watch and kept; the ECG-belt recording. */
public class EcgMeasureJobsTest extends MeasureTestCase {

    @Test
    public void ecgOfThirtySecondsIsSavedWithTheWatchsHeartRate() {
        EcgTestActivity ecg = openMeasureScreen(Watch.UK, R.id.rl_ecg, R.id.ib_opt1, EcgTestActivity.class);
        List<Integer> bpm = new ArrayList<>();
        // Registered before the measurement starts, so it collects the bpm of every type-2 packet
        // that the recomputed average below is built from.
        WristbandManager.getInstance().registerCallback(new WristbandManagerCallback() {
            @Override
            public void onEcgToDeviceRsp(ApplicationLayerEcgToDevicePacket packet) {
                if (packet.getDataType() == 2) {
                    bpm.add(packet.getBpmNumber());
                }
            }
        });
        ecg.findViewById(R.id.btn_test).performClick();
        assertTrue(waitFor(() -> shownDialogWith(R.id.btn_ecg_measure_get) != null, 5000));
        // The dialog is looked up again by the start button's id, and that button is clicked
        // inside it.
        shownDialogWith(R.id.btn_ecg_measure_get).findViewById(R.id.btn_ecg_measure_get).performClick();
        assertTrue("the save prompt after 30 s", waitFor(() -> shownDialogWith(R.id.btn_sure) != null, 45000));
        shownDialogWith(R.id.btn_sure).findViewById(R.id.btn_sure).performClick();

        EcgInfoActivity report = started(ecg);
        EcgData saved = report.getIntent().getParcelableExtra("ecgData");
        // The collected values are averaged and rounded: 70 and 71 give 70.5, which rounds to 71.
        // With no type-2 packet at all, getAsDouble throws, so at least one must arrive.
        assertEquals((int) Math.round(bpm.stream().mapToInt(i -> i).average().getAsDouble()), saved.getAvgHr());
        assertEquals(DateUtil.getTodayDate(), saved.getDateStr());
        assertTrue("kept", CSDaoManager.getInstance().getECGDao().query(DateUtil.getTodayDate()).stream()
                .anyMatch(e -> e.getAvgHr() == saved.getAvgHr()));
    }

    @Test
    public void beltRecordingShowsTheBeltsHeartRateAndKeepsNothingUnderFiveMinutes() {
        HealthDataInfoActivity pager = openPager(Watch.UK, R.id.rl_ecg);
        EcgFragmentDeepFit page = (EcgFragmentDeepFit) HealthTestSupport.currentPage(pager);
        page.getView().findViewById(R.id.btn_ecg_belt).performClick();
        pager.findViewById(R.id.ib_opt1).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_positive).performClick();
        // A one-element array lets the anonymous callback overwrite the last belt bpm while the
        // local stays effectively final; 0 means nothing has arrived yet.
        int[] sent = new int[1];
        WristbandManager.getInstance().registerCallback(new WristbandManagerCallback() {
            @Override
            public void onEcgBeltToDeviceRsp(ApplicationLayerEcgBeltToDevicePacket packet) {
                if (packet.getDataType() == 2) {
                    sent[0] = packet.getBpmNumber();
                }
            }
        });
        EcgBeltTestActivity belt = started(pager);
        // This passes only once a type-2 belt packet has come and the rate text equals its bpm,
        // within 15 s.
        assertTrue("the belt's heart rate", waitFor(() -> sent[0] > 0 && text(belt, R.id.tv_rate_num).equals(String.valueOf(sent[0])), 15000));

        belt.findViewById(R.id.btn_test).performClick();
        Dialog exit = ShadowDialog.getLatestDialog();
        assertEquals(belt.getString(R.string.app_ecg_belt_small_data), HealthTestSupport.text(exit.getWindow().getDecorView(), R.id.tv_detail));
        exit.findViewById(R.id.btn_positive).performClick();
        // Today's row count is taken after the early exit is confirmed and compared again once the
        // screen has finished.
        int records = CSDaoManager.getInstance().getECGDao().query(DateUtil.getTodayDate()).size();
        assertTrue("closes", waitFor(belt::isFinishing, 5000));
        assertNull("no report to open", shadowOf(belt).getNextStartedActivity());
        assertEquals("nothing kept", records, CSDaoManager.getInstance().getECGDao().query(DateUtil.getTodayDate()).size());
    }
}

/*
 * Runs heart-rate, blood-pressure, SpO2 and breathing measurements against a simulated bound watch
 * and checks what each measuring screen shows and saves. Most tests reach their screen through
 * openMeasureScreen, which binds the given watch, waits for its first sync and opens the screen
 * from a home tile and a pager button. Tests that compare against the watch register a
 * WristbandManagerCallback that copies the reported value into a one-element array. waitFor then
 * polls until the screen text matches that value. Tests that check saving query the DAO over a
 * short window ending just after now.
 */
package com.eltavel.fitup.health.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.eltavel.fitup.R;
import com.eltavel.fitup.WatchTestSupport.Watch;
import com.eltavel.fitup.deviceopt.v2.moudle.data.CSDaoManager;
import com.eltavel.fitup.health.model.BloodPressureBean;
import com.eltavel.fitup.health.model.HomeSpo2Bean;
import com.evmero.protocol.VeepSimWatch;
import com.renrilin.ukprotocollibary.WristbandManager;
import com.renrilin.ukprotocollibary.WristbandManagerCallback;
import com.renrilin.ukprotocollibary.applicationlayer.ApplicationLayerHrpPacket;
import com.renrilin.ukprotocollibary.applicationlayer.ApplicationLayerSpo2Packet;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;

/** Heart rate, blood pressure, SpO2 and breathing measured on the watch from the health-detail header. */
public class HeartMeasureJobsTest extends MeasureTestCase {

    @Test
    public void heartRateShowsWhatTheWatchMeasures() {
        // Taps the heart-rate tile, then the pager's first option button, and fails unless the
        // started intent targets RateTestActivity.
        RateTestActivity rate = openMeasureScreen(Watch.UK, R.id.rl_heart_rate, R.id.ib_opt1, RateTestActivity.class);
        // A one-element array lets the anonymous callback write a value the test can read; 0 means
        // nothing has arrived yet, which is why the wait also requires sent[0] > 0.
        int[] sent = new int[1];
        WristbandManager.getInstance().registerCallback(new WristbandManagerCallback() {
            @Override
            public void onHrpDataReceiveIndication(ApplicationLayerHrpPacket packet) {
                // Keeps only the packet's final item, so if a packet carried 70 then 74, the
                // screen must end up showing 74.
                sent[0] = packet.getHrpItems().get(packet.getHrpItems().size() - 1).getValue();
            }
        });
        // The same button starts the measurement here and stops it on the second tap below.
        rate.findViewById(R.id.btn_test).performClick();
        // Both conditions must hold together, so an older value left on screen cannot pass.
        assertTrue("a reading", waitFor(() -> sent[0] > 0 && text(rate, R.id.tv_rate_value).equals(String.valueOf(sent[0])), 15000));
        rate.findViewById(R.id.btn_test).performClick();
        assertTrue(waitFor(() -> text(rate, R.id.tv_test_status).equals(rate.getString(R.string.app_test_complite)), 3000));
        // Stopping must leave the last value in place rather than clearing it.
        assertEquals("the last reading stays", String.valueOf(sent[0]), text(rate, R.id.tv_rate_value));
    }

    @Test
    public void privateBloodPressureFollowsTheUsersOwnValuesAndIsSaved() {
        BpTestActivity bp = openMeasureScreen(Watch.UK, R.id.rl_blood_pressure, R.id.ib_opt1, BpTestActivity.class);
        // Private mode is chosen first, so the settings button opens PrivateBpSettingActivity, as
        // the next assertion checks.
        bp.findViewById(R.id.rb_private_mode).performClick();
        bp.findViewById(R.id.ib_bp_set).performClick();
        Intent own = shadowOf(bp).getNextStartedActivity();
        assertEquals(PrivateBpSettingActivity.class.getName(), own.getComponent().getClassName());
        // Robolectric only records the started intent, so the test builds the settings screen from
        // it.
        PrivateBpSettingActivity setting = Robolectric.buildActivity(PrivateBpSettingActivity.class, own).setup().get();
        setting.findViewById(R.id.rl_bp_high).performClick();
        // After this pick and the save, the later assertion expects readings near 140/80.
        pickAndConfirm(20);
        setting.findViewById(R.id.btn_save).performClick();
        assertTrue(waitFor(setting::isFinishing, 3000));

        bp.findViewById(R.id.btn_test).performClick();
        // Waits up to 25 s for a value of the form high/low.
        assertTrue("the result after 15 s", waitFor(() -> text(bp, R.id.tv_bp_value).contains("/"), 25000));
        String[] value = text(bp, R.id.tv_bp_value).split("/");
        int high = Integer.parseInt(value[0]);
        int low = Integer.parseInt(value[1]);
        // For a shown "142/79", high is 142 and low is 79; |142-140| = 2 ≤ 4 and |79-80| = 1 ≤ 3,
        // so it passes.
        assertTrue("around the own 140/80: " + high + "/" + low, Math.abs(high - 140) <= 4 && Math.abs(low - 80) <= 3);
        assertEquals(bp.getString(R.string.app_bp_high), text(bp, R.id.tv_bp_status));
        // Confirming the latest dialog stores the reading, which must then appear with isManual 1
        // in the last minute of records.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm_active).performClick();
        long now = System.currentTimeMillis();
        List<BloodPressureBean> saved = CSDaoManager.getInstance().getBloodPressureDao().queryBetweenTime(now - 60000, now + 1000);
        assertTrue("saved", saved.stream().anyMatch(b -> b.getHighPressure() == high && b.getLowPressure() == low && b.getIsManual() == 1));
    }

    @Test
    public void measurementsStartedWithNoWatchBoundOnlyWarn() {
        // No watch is bound here; each screen is built directly, and the class name is the
        // assertion message so a failure names the screen.
        for (Class<? extends Activity> screen : Arrays.asList(BpTestActivity.class, RateTestActivity.class, Spo2TestActivity.class)) {
            Activity test = Robolectric.buildActivity(screen).setup().get();
            test.findViewById(R.id.btn_test).performClick();
            assertEquals(screen.getSimpleName(), test.getString(R.string.app_device_unconnect), toastText());
        }
    }

    @Test
    public void spo2StoppedByTheUserKeepsTheLastReading() {
        // The same first option button, reached from the SpO2 tile, opens the SpO2 screen.
        Spo2TestActivity spo2 = openMeasureScreen(Watch.UK, R.id.rl_spo2, R.id.ib_opt1, Spo2TestActivity.class);
        int[] sent = new int[1];
        WristbandManager.getInstance().registerCallback(new WristbandManagerCallback() {
            @Override
            public void onSpo2DataReceive(ApplicationLayerSpo2Packet packet) {
                sent[0] = packet.getmCurValue();
            }
        });
        spo2.findViewById(R.id.btn_test).performClick();
        assertTrue("a reading", waitFor(() -> sent[0] > 0 && text(spo2, R.id.tv_spo2_value).equals(String.valueOf(sent[0])), 10000));
        spo2.findViewById(R.id.btn_test).performClick();
        // Read right after the stop tap, before the status changes, because the saved record must
        // match this exact text.
        String shown = text(spo2, R.id.tv_spo2_value);
        assertTrue(waitFor(() -> text(spo2, R.id.tv_test_status).equals(spo2.getString(R.string.app_test_complite)), 3000));
        long now = System.currentTimeMillis();
        // The two-minute window reaches back past the start of this measurement.
        List<HomeSpo2Bean> saved = CSDaoManager.getInstance().getSpO2Dao().queryList2(now - 120000, now + 1000);
        assertTrue("saved " + shown, saved.stream().anyMatch(b -> String.valueOf(b.getOxygenValue()).equals(shown)));
    }

    @Test
    public void breathingRateComesFromTheVeepWatch() {
        // On the VEEP watch, the SpO2 tile's second option button opens the breathing screen.
        BreatheTestActivity breathe = openMeasureScreen(Watch.VEEP, R.id.rl_spo2, R.id.ib_opt2, BreatheTestActivity.class);
        breathe.findViewById(R.id.btn_test).performClick();
        assertTrue("the rate after 5 s", waitFor(() -> text(breathe, R.id.tv_test_status).equals(breathe.getString(R.string.app_fatigue_test_finish)), 10000));
        long now = System.currentTimeMillis();
        // This is the minute of the day, e.g. 8 h 30 min 20 s after dayStart gives 510.
        int minute = (int) ((now - VeepSimWatch.dayStart(now, 0)) / 60000);
        VeepSimWatch watch = VeepSimWatch.get();
        String shown = text(breathe, R.id.tv_breathe_value);
        // The previous minute is also accepted because the clock may cross a minute boundary
        // between the screen's reading and this computation.
        assertTrue(shown, shown.equals(String.valueOf(watch.breathRate(VeepSimWatch.dayStart(now, 0), minute)))
                || shown.equals(String.valueOf(watch.breathRate(VeepSimWatch.dayStart(now, 0), minute - 1))));
    }
}

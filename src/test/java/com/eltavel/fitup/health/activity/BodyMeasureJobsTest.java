/*
 * Measurement tests built on the MeasureTestCase helpers that open device rows, measure screens
 * and the health pager. The simulated watch's output is caught by WristbandManager callbacks or
 * read from the Veep watch state, then compared with the screen and with what is stored. The tests
 * cover temperature in Fahrenheit, and glucose in mg/dL that is stored in mmol/L. They also cover
 * a second glucose measurement saving its own result, Veep stress reaching Room after a sync, and
 * body fat worked out from the profile.
 */
package com.eltavel.fitup.health.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.eltavel.fitup.R;
import com.eltavel.fitup.WatchTestSupport.Watch;
import com.eltavel.fitup.device.activity.DeviceActivity;
import com.eltavel.fitup.device.activity.SwitchControlActivity;
import com.eltavel.fitup.deviceopt.DeviceDataManager;
import com.eltavel.fitup.common.UserManager;
import com.eltavel.fitup.deviceopt.v2.moudle.data.CSDaoManager;
import com.eltavel.fitup.health.HealthTestSupport;
import com.eltavel.fitup.health.fragment.BodyFatFragment;
import com.eltavel.fitup.health.db.v2.AppDatabase;
import com.eltavel.fitup.health.fragment.HomeFragmentNew;
import com.eltavel.fitup.health.model.BloodSugarBean;
import com.eltavel.fitup.utils.DateUtil;
import com.eltavel.fitup.utils.SpUtil;
import com.evmero.protocol.VeepSimWatch;
import com.renrilin.ukprotocollibary.WristbandManager;
import com.renrilin.ukprotocollibary.WristbandManagerCallback;
import com.renrilin.ukprotocollibary.applicationlayer.ApplicationLayerGLUPacket;
import com.renrilin.ukprotocollibary.applicationlayer.ApplicationLayerHrpPacket;
import com.renrilin.ukprotocollibary.v2.entity.JWBodyFatInfo;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;
import java.util.List;

/** Temperature, blood glucose, stress and body fat measured on the watch. */
public class BodyMeasureJobsTest extends MeasureTestCase {

    @Test
    public void temperatureNeedsItsMonitoringOnAndIsShownInFahrenheitWhenChosen() {
        // Turning Celsius off makes the temperature screen show Fahrenheit.
        SpUtil.setCelsius(app(), false);
        // A null intent means no measure screen was started, because temperature monitoring is
        // still off.
        Intent measure = openMeasureIntent(Watch.UK, R.id.rl_temp, R.id.ib_opt1);
        assertEquals("refused while the watch does not monitor temperature", null, measure);
        assertEquals(app().getString(R.string.app_open_temp_measure), toastText());

        DeviceActivity device = openDevicePage();
        SwitchControlActivity switches = openRow(device, R.id.rl_switch_control);
        // Turns the temperature switch on. The measurement waits until the synced switch list
        // holds a packet of type 5 with value 1.
        switches.findViewById(R.id.sb_temp_measure).performClick();
        assertTrue(waitFor(() -> DeviceDataManager.getInstance().getSyncSwitchItemPackets().stream()
                .anyMatch(p -> p.getSwitchType() == 5 && p.getSwitchValue() == 1), 3000));

        TempTestActivity temp = Robolectric.buildActivity(TempTestActivity.class, tapMeasure(R.id.ib_opt1)).setup().get();
        // A one-element array lets the anonymous callback store the value.
        float[] sent = new float[1];
        WristbandManager.getInstance().registerCallback(new WristbandManagerCallback() {
            @Override
            public void onTemperatureData(ApplicationLayerHrpPacket packet) {
                // Packets whose first item has animation status set are skipped, so only the final
                // reading is kept.
                if (!packet.getHrpItems().get(0).isAnimationStatus()) {
                    sent[0] = packet.getHrpItems().get(0).getTemperature();
                }
            }
        });
        temp.findViewById(R.id.btn_test).performClick();
        // The final reading is given up to 20 s.
        assertTrue("the final reading after 10 s", waitFor(() -> sent[0] > 0, 20000));
        idle(100);
        temp.findViewById(R.id.btn_test).performClick();
        assertTrue("finished", waitFor(() -> text(temp, R.id.tv_test_status).equals(temp.getString(R.string.app_test_complite)), 3000));
        // The shown value must equal the Celsius reading × 9 / 5 + 32, within 0.05. For example,
        // 36.5 gives 97.7.
        assertEquals(sent[0] * 9 / 5 + 32, Float.parseFloat(text(temp, R.id.tv_temp_value)), 0.05f);
    }

    @Test
    public void bloodGlucoseIsShownInMgPerDlAndSaved() {
        // Selects mg/dL as the glucose unit.
        SpUtil.setGluUnit(app(), app().getString(R.string.app_blood_sugar_unit1));
        GluTestActivity glu = openMeasureScreen(Watch.UK, R.id.rl_blood_sugar, R.id.ib_opt1, GluTestActivity.class);
        int[] sent = new int[1];
        WristbandManager.getInstance().registerCallback(new WristbandManagerCallback() {
            @Override
            public void onGluDataRes(ApplicationLayerGLUPacket packet) {
                // The sent value is in tenths of mmol/L. For example, 56 is 5.6 mmol/L, and 5.6 ×
                // 18 gives 100.8 mg/dL.
                sent[0] = packet.getmGluValue();
            }
        });
        glu.findViewById(R.id.btn_test).performClick();
        assertTrue("the result after 20 s", waitFor(() -> sent[0] > 0 && !text(glu, R.id.tv_bp_value).isEmpty(), 30000));
        assertEquals(sent[0] / 10f * 18, Float.parseFloat(text(glu, R.id.tv_bp_value)), 0.051f);
        assertEquals(glu.getString(R.string.app_blood_sugar_unit1), text(glu, R.id.tv_bp_status));

        // Confirming the dialog saves the result. It must appear, in mmol/L within 0.01, both in
        // today's blood sugar records and among the Room entries not yet synced to Google.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm_active).performClick();
        long today = DateUtil.getDate(DateUtil.getTodayDate());
        assertTrue("saved in mmol/L", CSDaoManager.getInstance().getBloodSugarDao().queryByDate(today).stream()
                .map(BloodSugarBean::getGluValue).anyMatch(v -> Math.abs(v - sent[0] / 10f) < 0.01f));
        assertTrue(AppDatabase.getInstance().getBloodGlucoseDao().queryNotSyncToGoogleData().stream()
                .anyMatch(e -> Math.abs(e.value - sent[0] / 10f) < 0.01f));
    }

    @Test
    public void aSecondGlucoseMeasurementSavesItsOwnResult() {
        GluTestActivity glu = openMeasureScreen(Watch.UK, R.id.rl_blood_sugar, R.id.ib_opt1, GluTestActivity.class);
        int[] minutes = new int[1];
        WristbandManager.getInstance().registerCallback(new WristbandManagerCallback() {
            @Override
            public void onGluDataRes(ApplicationLayerGLUPacket packet) {
                // Records the minute stamp of each glucose packet.
                minutes[0] = packet.getmMinutes();
            }
        });
        glu.findViewById(R.id.btn_test).performClick();
        assertTrue("the first result", waitFor(() -> minutes[0] > 0 && !text(glu, R.id.tv_bp_value).isEmpty(), 30000));
        int first = minutes[0];
        // The first result is discarded with the negative button, so only the second one is saved.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm_negative).performClick();
        // the second result is stamped with a later minute than the first
        waitFor(() -> minuteOfDay(System.currentTimeMillis()) != first, 61000);
        // The wait above lasts up to 61 s, until the minute of day has changed.
        glu.findViewById(R.id.btn_test).performClick();
        assertTrue("the second result", waitFor(() -> minutes[0] != first && !text(glu, R.id.tv_bp_value).isEmpty(), 30000));
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm_active).performClick();
        long today = DateUtil.getDate(DateUtil.getTodayDate());
        // A saved record whose minute of day equals the second packet's minute shows that the
        // second result was kept.
        assertTrue("the shown result is saved", CSDaoManager.getInstance().getBloodSugarDao().queryByDate(today).stream()
                .anyMatch(b -> minuteOfDay(b.getTime()) == minutes[0]));
    }

    /**
     * Minute of the day in the default time zone. For example, 10:30 gives 10 × 60 + 30 = 630.
     */
    private static int minuteOfDay(long time) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(time);
        return c.get(Calendar.HOUR_OF_DAY) * 60 + c.get(Calendar.MINUTE);
    }

    @Test
    public void stressMeasuredOnTheVeepWatchReachesRoomWithTheNextSync() {
        PressureTestActivity stress = openMeasureScreen(Watch.VEEP, R.id.rl_pressure, R.id.ib_opt1, PressureTestActivity.class);
        // Counts the Veep watch's manual records first, so the new measurement is the entry at
        // that index.
        int before = VeepSimWatch.get().state().manual.size();
        stress.findViewById(R.id.btn_test).performClick();
        assertTrue("the result after 5 s", waitFor(() -> VeepSimWatch.get().state().manual.size() > before
                && !text(stress, R.id.tv_bp_value).isEmpty(), 10000));
        long[] measured = VeepSimWatch.get().state().manual.get(before);
        // The new entry holds the time at index 0, the kind at index 1 and the value at index 2.
        // The kind must be MANUAL_PRESSURE, and the value must be the one shown.
        assertEquals(VeepSimWatch.MANUAL_PRESSURE, measured[1]);
        assertEquals(String.valueOf(measured[2]), text(stress, R.id.tv_bp_value));

        // A pull on Home starts a sync. The test waits up to 10 s for it to begin and up to 60 s
        // for it to end.
        HomeFragmentNew.instance.autoRefresh();
        assertTrue(waitFor(() -> DeviceDataManager.getInstance().isSyncData(), 10000));
        assertTrue(waitFor(() -> !DeviceDataManager.getInstance().isSyncData(), 60000));
        // Room must hold the same value, with the watch's time × 1000 as the stored time.
        assertTrue("kept in Room", waitFor(() -> AppDatabase.getInstance().getPressureDao().getAll().stream()
                .anyMatch(p -> p.value == measured[2] && p.time == measured[0] * 1000), 5000));
    }

    @Test
    public void bodyFatIsWorkedOutByTheWatchFromTheProfileAndKept() {
        HealthDataInfoActivity pager = openPager(Watch.UK, R.id.rl_body_fat);
        BodyFatFragment bodyFat = (BodyFatFragment) HealthTestSupport.currentPage(pager);
        // Starting from the body fat page opens BodyFatMeasureActivity, which started(pager)
        // returns.
        bodyFat.getView().findViewById(R.id.btn_start_measure).performClick();
        BodyFatMeasureActivity measure = started(pager);
        JWBodyFatInfo[] sent = new JWBodyFatInfo[1];
        WristbandManager.getInstance().registerCallback(new WristbandManagerCallback() {
            @Override
            public void onBodyFatDataRes(JWBodyFatInfo info) {
                sent[0] = info;
            }
        });
        measure.findViewById(R.id.btn_start_measure).performClick();
        assertTrue("the result after 8 s", waitFor(() -> text(measure, R.id.tv_measure_status)
                .equals(measure.getString(R.string.app_measure_completed)), 15000));
        // The BMI comes from the profile: 65 / 1.74² = 65 / 3.0276 ≈ 21.47, which rounds to 21.5.
        assertEquals("from the profile's 174 cm / 65 kg", 21.5f, sent[0].bmi, 0.05f);
        assertTrue(shows(measure, String.valueOf(sent[0].bmi)));
        // The same checks run on the measure screen and on the body fat page.
        for (View shown : new View[] {measure.getWindow().getDecorView(), bodyFat.getView()}) {
            // bmi, body fat, muscle, body water, bone, protein (each in % of the weight), bmr
            List<String> items = HealthTestSupport.texts(shown, R.id.tv_value);
            float[] share = new float[6];
            for (int i = 1; i < share.length; i++) {
                share[i] = Float.parseFloat(items.get(i).replace("%", ""));
            }
            assertEquals(items.toString(), String.valueOf(sent[0].bmi), items.get(0));
            // Fat, muscle and bone shares must add up to 100 within 1.
            assertTrue("fat, muscle and bone make up the weight: " + items, Math.abs(share[1] + share[2] + share[4] - 100) < 1);
            assertTrue("body fat " + items, share[1] > 5 && share[1] < 50);
            assertTrue("body water well below 100 %: " + items, share[3] > 40 && share[3] < 75);
            assertTrue("protein " + items, share[5] > 10 && share[5] < 25);
        }
        // A record for today must be found within a one-day span, 86,400,000 ms from the start of
        // today.
        assertTrue("kept", waitFor(() -> CSDaoManager.getInstance().getBodyFatDao().queryRecentData(UserManager.getInstance().getUserID(),
                null, DateUtil.getDate(DateUtil.getTodayDate()), 86400_000L) != null, 3000));
    }
}

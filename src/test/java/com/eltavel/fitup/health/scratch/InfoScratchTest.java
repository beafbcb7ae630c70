package com.eltavel.fitup.health.scratch;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.eltavel.fitup.AppTestCase;
import com.eltavel.fitup.R;
import com.eltavel.fitup.common.UserManager;
import com.eltavel.fitup.deviceopt.model.Sleep;
import com.eltavel.fitup.deviceopt.v2.moudle.data.CSDaoManager;
import com.eltavel.fitup.health.HealthTestSupport;
import com.eltavel.fitup.health.activity.HealthDataInfoActivity;
import com.eltavel.fitup.health.db.v2.entity.PressureEntity;
import com.eltavel.fitup.health.db.v2.utils.HealthDataDBHelper;
import com.eltavel.fitup.health.model.*;
import com.eltavel.fitup.utils.DateUtil;
import com.evmero.protocol.model.datas.*;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.*;
import static com.eltavel.fitup.health.HealthTestSupport.at;

public class InfoScratchTest extends AppTestCase {
    @Test
    public void scratch() throws Exception {
        String date = HealthTestSupport.visitorToday(app());
        long day = DateUtil.getDate(date);
        String uid = UserManager.getInstance().getUserID();
        CSDaoManager dao = CSDaoManager.getInstance();
        dao.getStepDao().saveOrUpdate2(1, Arrays.asList(new HalfHourSportData(at(0, 0), 30, 1200, 0.9, 50),
                new HalfHourSportData(at(0, 30), 20, 800, 0.6, 30)), 8000, 300, 1800);
        dao.getHeartRateDao().saveOrUpdate3(Arrays.asList(new OriginData(date, at(0, 5), 1, 1, 60, 0, 0, 0, 0, 0, 0),
                new OriginData(date, at(0, 10), 1, 1, 90, 0, 0, 0, 0, 0, 0)), 0);
        dao.getBloodPressureDao().saveOrUpdate2(Arrays.asList(new HalfHourBpData(at(0, 0), 120, 80), new HalfHourBpData(at(0, 30), 130, 85)));
        dao.getSpO2Dao().insertOrUpdate3(Arrays.asList(new Spo2hOriginData(date, at(0, 10), 96, 70, 0, 0), new Spo2hOriginData(date, at(0, 20), 98, 72, 0, 0)));
        dao.getHrvDao().insertOrUpdate3(Arrays.asList(new HRVOriginData(date, at(0, 10), 50, new int[]{60, 61, 62, 63, 64}), new HRVOriginData(date, at(0, 20), 70, new int[]{60, 61, 62, 63, 64})), new HashMap<>());
        TemperatureBean t1 = new TemperatureBean(); t1.setTime(day + 600000); t1.setTemperature(36.5f);
        TemperatureBean t2 = new TemperatureBean(); t2.setTime(day + 1200000); t2.setTemperature(37.1f);
        dao.getTempDao().save2(Arrays.asList(t1, t2));
        BloodSugarBean g1 = new BloodSugarBean(); g1.setDate(day); g1.setTime(day + 600000); g1.setGluValue(5.6f);
        dao.getBloodSugarDao().saveBloodSugar(Arrays.asList(g1));
        PressureEntity p1 = new PressureEntity(); p1.setupBaseInfo(uid, HealthTestSupport.MAC, day + 600000); p1.value = 40;
        PressureEntity p2 = new PressureEntity(); p2.setupBaseInfo(uid, HealthTestSupport.MAC, day + 1200000); p2.value = 60;
        HealthDataDBHelper.savePressureList(Arrays.asList(p1, p2));
        StringBuilder line = new StringBuilder();
        for (int i = 0; i < 420; i++) line.append(i < 180 ? '1' : '0');
        TimeData down = new TimeData(HealthTestSupport.year, HealthTestSupport.month, HealthTestSupport.day - 1, 23, 0);
        dao.getSleepDao().saveOrUpdate3(Arrays.asList(new Sleep(new SleepData(date, down, at(6, 0), 420, 180, 240, 1, 4, line.toString()))));
        Thread.sleep(300);
        String[] flags = {"Bp", "Hrv", "Spo2", "Temp", "GLU", "Pressure"};
        int[][] pages = {{0, R.id.rl_step_show_all_data}, {1, 0}, {2, R.id.rl_rate_show_all_data}, {3, R.id.rl_bp_show_all_data}, {4, R.id.rl_hrv_show_all_data},
                {5, R.id.rl_spo2_show_all_data}, {6, R.id.rl_temp_show_all_data}, {7, R.id.rl_rate_show_all_data}, {8, R.id.rl_rate_show_all_data}};
        for (int[] p : pages) {
            try {
                Intent i = HealthTestSupport.pager(app(), date, flags).putExtra("index", p[0]);
                HealthDataInfoActivity a = Robolectric.buildActivity(HealthDataInfoActivity.class, i).setup().get();
                waitFor(() -> false, 2000);
                Fragment f = HealthTestSupport.currentPage(a);
                StringBuilder sb = new StringBuilder();
                PagerScratchTest.dump(f.getView(), sb);
                System.out.println("SCRATCH page " + p[0] + " " + f.getClass().getSimpleName() + ": " + sb);
                if (p[1] == 0) continue;
                f.getView().findViewById(p[1]).performClick();
                Intent next = shadowOf(a).getNextStartedActivity();
                System.out.println("SCRATCH next " + next + " " + next.getExtras());
                Activity info = Robolectric.buildActivity((Class<? extends Activity>) Class.forName(next.getComponent().getClassName()), next).setup().get();
                waitFor(() -> false, 2000);
                sb = new StringBuilder();
                PagerScratchTest.dump(info.getWindow().getDecorView(), sb);
                System.out.println("SCRATCH info " + info.getClass().getSimpleName() + ": " + sb);
            } catch (Throwable t) {
                System.out.println("SCRATCH fail " + t);
                t.printStackTrace(System.out);
            }
        }
    }
}

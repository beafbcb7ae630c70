package com.eltavel.fitup.health.scratch;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.eltavel.fitup.AppTestCase;
import com.eltavel.fitup.R;
import com.eltavel.fitup.common.MyApplication;
import com.eltavel.fitup.common.UserInfoManager;
import com.eltavel.fitup.common.UserManager;
import com.eltavel.fitup.deviceopt.v2.moudle.data.CSDaoManager;
import com.eltavel.fitup.health.activity.HealthDataInfoActivity;
import com.eltavel.fitup.health.db.v2.entity.PressureEntity;
import com.eltavel.fitup.health.db.v2.utils.HealthDataDBHelper;
import com.eltavel.fitup.health.model.*;
import com.eltavel.fitup.utils.DateUtil;
import com.eltavel.fitup.utils.SpUtil;
import com.evmero.protocol.model.datas.*;
import com.renrilin.ukprotocollibary.v2.entity.*;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

import java.util.*;

public class PagerScratchTest extends AppTestCase {
    static void dump(View v, StringBuilder sb) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0 && v.getId() > 0)
            sb.append(v.getResources().getResourceEntryName(v.getId())).append("='").append(((TextView) v).getText()).append("' ");
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) dump(((ViewGroup) v).getChildAt(i), sb);
    }

    @Test
    public void scratch() throws Exception {
        SpUtil.setPrivacy(app(), true);
        ((MyApplication) app()).initUniApp();
        ((MyApplication) app()).initApplication();
        UserInfoManager.getInstance().generateVisitorUser();
        UserManager.getInstance().initVirb(UserInfoManager.getInstance().getVisitorUserInfo());
        Calendar c = Calendar.getInstance();
        int y = c.get(Calendar.YEAR), m = c.get(Calendar.MONTH) + 1, d = c.get(Calendar.DAY_OF_MONTH);
        String date = new TimeData(y, m, d).getDateForDb();
        long day = DateUtil.getDate(date);
        String uid = UserManager.getInstance().getUserID();
        System.out.println("SCRATCH uid=" + uid + " date=" + date + " day=" + day);
        CSDaoManager dao = CSDaoManager.getInstance();
        dao.getStepDao().saveOrUpdate2(1, Arrays.asList(new HalfHourSportData(new TimeData(y, m, d, 0, 0), 30, 1200, 0.9, 50),
                new HalfHourSportData(new TimeData(y, m, d, 0, 30), 20, 800, 0.6, 30)), 8000, 300, 1800);
        dao.getHeartRateDao().saveOrUpdate3(Arrays.asList(new OriginData(date, new TimeData(y, m, d, 0, 5), 1, 1, 60, 0, 0, 0, 0, 0, 0),
                new OriginData(date, new TimeData(y, m, d, 0, 10), 1, 1, 90, 0, 0, 0, 0, 0, 0)), 0);
        dao.getBloodPressureDao().saveOrUpdate2(Arrays.asList(new HalfHourBpData(new TimeData(y, m, d, 0, 0), 120, 80),
                new HalfHourBpData(new TimeData(y, m, d, 0, 30), 130, 85)));
        dao.getSpO2Dao().insertOrUpdate3(Arrays.asList(new Spo2hOriginData(date, new TimeData(y, m, d, 0, 10), 96, 70, 0, 0),
                new Spo2hOriginData(date, new TimeData(y, m, d, 0, 20), 98, 72, 0, 0)));
        dao.getHrvDao().insertOrUpdate3(Arrays.asList(new HRVOriginData(date, new TimeData(y, m, d, 0, 10), 50, new int[]{60, 61, 62, 63, 64})), new HashMap<>());
        TemperatureBean t1 = new TemperatureBean(); t1.setTime(day + 600000); t1.setTemperature(36.5f);
        TemperatureBean t2 = new TemperatureBean(); t2.setTime(day + 1200000); t2.setTemperature(37.1f);
        dao.getTempDao().save2(Arrays.asList(t1, t2));
        BloodSugarBean g1 = new BloodSugarBean(); g1.setDate(day); g1.setTime(day + 600000); g1.setGluValue(5.6f);
        dao.getBloodSugarDao().saveBloodSugar(Arrays.asList(g1));
        PressureEntity p1 = new PressureEntity(); p1.setupBaseInfo(uid, "C0:00:00:00:12:01", day + 600000); p1.value = 40;
        PressureEntity p2 = new PressureEntity(); p2.setupBaseInfo(uid, "C0:00:00:00:12:01", day + 1200000); p2.value = 60;
        HealthDataDBHelper.savePressureList(Arrays.asList(p1, p2));
        JWUricAcidContinuousMonitoringInfo u1 = new JWUricAcidContinuousMonitoringInfo(); u1.userID = uid; u1.time = day + 600000; u1.value = 350;
        dao.getUricAcidContinuousMonitoringDao().saveDataList(Arrays.asList(u1));
        JWBloodFatContinuousMonitoringInfo f1 = new JWBloodFatContinuousMonitoringInfo(); f1.userID = uid; f1.time = day + 600000; f1.value = 4.5f;
        dao.getBloodFatContinuousMonitoringDao().saveDataList(Arrays.asList(f1));
        JWBodyFatInfo bf = new JWBodyFatInfo(); bf.userID = uid; bf.time = day + 600000; bf.weight = 65.5f; bf.bodyFat = 21.3f; bf.bmi = 21.6f;
        dao.getBodyFatDao().saveData(bf);
        JWUricAcidInfo ua = new JWUricAcidInfo(); ua.userID = uid; ua.cycleStartTime = day - 86400000L * 3; ua.valueTime = day + 600000; ua.cycleEndTime = day + 600000; ua.evaluationResult = 1;
        dao.getUricAcidDao().saveData(ua);
        JWBloodFatInfo bfa = new JWBloodFatInfo(); bfa.userID = uid; bfa.cycleStartTime = day - 86400000L * 3; bfa.valueTime = day + 600000; bfa.cycleEndTime = day + 600000; bfa.evaluationResult = 2;
        dao.getBloodFatDao().saveData(bfa);
        JWBloodSugarCycleInfo bsc = new JWBloodSugarCycleInfo(); bsc.userID = uid; bsc.cycleStartTime = day - 86400000L * 3; bsc.valueTime = day + 600000; bsc.cycleEndTime = day + 600000; bsc.evaluationResult = 1;
        dao.getBloodSugarCycleDao().saveData(bsc);
        EcgData e = new EcgData(); e.setT(day + 600000); e.setDateStr(date); e.setAvgHr(72); e.setDuration(30); e.setFrequency(250);
        dao.getECGDao().insert2(Arrays.asList(e));
        Thread.sleep(500);
        ShadowLog.stream = System.out;
        Intent i = new Intent(app(), HealthDataInfoActivity.class).putExtra("date", date).putExtra("supportRtkSpo2", false);
        for (String s : new String[]{"supportBp", "supportHrv", "supportSpo2", "supportEcg", "supportTemp", "supportGLU", "supportUricAcid", "supportBloodFat", "supportBloodSugarCycle", "supportUricAcidContinuousMonitoring", "supportBloodFatContinuousMonitoring", "supportBodyFat", "supportPressure"})
            i.putExtra(s, true);
        HealthDataInfoActivity a = Robolectric.buildActivity(HealthDataInfoActivity.class, i).setup().get();
        waitFor(() -> false, 3000);
        int[] tabs = {R.id.rb_step, R.id.rb_sleep, R.id.rb_rate, R.id.rb_bp, R.id.rb_hrv, R.id.rb_spo2, R.id.rb_ecg, R.id.rb_temp, R.id.rb_glu, R.id.rb_uric_acid, R.id.rb_blood_fat, R.id.rb_blood_sugar_cycle, R.id.rb_uric_acid_continuous_monitoring, R.id.rb_blood_fat_continuous_monitoring, R.id.rb_body_fat, R.id.rb_pressure, R.id.rb_weight};
        for (int tab : tabs) {
            try {
                System.out.println("SCRATCH click " + a.getResources().getResourceEntryName(tab));
                a.findViewById(tab).performClick();
                waitFor(() -> false, 2000);
                androidx.viewpager.widget.ViewPager vp = a.findViewById(R.id.vp_data_info);
                Fragment f = ((androidx.fragment.app.FragmentPagerAdapter) vp.getAdapter()).getItem(vp.getCurrentItem());
                StringBuilder sb = new StringBuilder();
                if (f.getView() != null) dump(f.getView(), sb);
                if (f.getView() != null) HomeScratchTest.dump(f.getView(), "");
                System.out.println("SCRATCH page " + vp.getCurrentItem() + " " + f.getClass().getSimpleName() + ": " + sb);
            } catch (Throwable t) {
                System.out.println("SCRATCH fail " + t);
                t.printStackTrace(System.out);
            }
        }
    }
}

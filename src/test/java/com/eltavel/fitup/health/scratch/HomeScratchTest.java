package com.eltavel.fitup.health.scratch;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.eltavel.fitup.AppTestCase;
import com.eltavel.fitup.common.MyApplication;
import com.eltavel.fitup.common.UserInfoManager;
import com.eltavel.fitup.deviceopt.v2.moudle.data.CSDaoManager;
import com.eltavel.fitup.health.activity.MainActivityNew;
import com.eltavel.fitup.utils.SpUtil;
import com.evmero.protocol.model.datas.HalfHourSportData;
import com.evmero.protocol.model.datas.TimeData;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class HomeScratchTest extends AppTestCase {
    public static void dump(View v, String ind) {
        if (v.getVisibility() != View.VISIBLE) return;
        String id = v.getId() > 0 ? v.getResources().getResourceEntryName(v.getId()) : "";
        if (v instanceof TextView) System.out.println("DUMP " + ind + id + " '" + ((TextView) v).getText() + "'");
        else if (!id.isEmpty()) System.out.println("DUMP " + ind + v.getClass().getSimpleName() + " " + id);
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) dump(((ViewGroup) v).getChildAt(i), ind + " ");
    }

    @Test
    public void scratch() throws Exception {
        SpUtil.setPrivacy(app(), true);
        ((MyApplication) app()).initUniApp();
        ((MyApplication) app()).initApplication();
        UserInfoManager.getInstance().generateVisitorUser();
        Calendar c = Calendar.getInstance();
        List<HalfHourSportData> list = new ArrayList<>();
        System.out.println("SCRATCH ctor " + java.util.Arrays.toString(HalfHourSportData.class.getConstructors()));
        System.out.println("SCRATCH ctor " + java.util.Arrays.toString(TimeData.class.getConstructors()));
        MainActivityNew main = Robolectric.buildActivity(MainActivityNew.class).setup().get();
        idle(3000);
        dump(main.getWindow().getDecorView(), "");
    }
}

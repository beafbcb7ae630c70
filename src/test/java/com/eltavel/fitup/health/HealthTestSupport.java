package com.eltavel.fitup.health;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.eltavel.fitup.R;
import com.eltavel.fitup.common.MyApplication;
import com.eltavel.fitup.common.UserInfoManager;
import com.eltavel.fitup.common.UserManager;
import com.eltavel.fitup.health.activity.HealthDataInfoActivity;
import com.eltavel.fitup.utils.SpUtil;
import com.evmero.protocol.model.datas.TimeData;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/** Shared set-up of the health tests: the visitor the launcher starts with, today's date, the health pager. */
public final class HealthTestSupport {
    public static final String MAC = "C0:00:00:00:12:01";
    public static int year, month, day;

    private HealthTestSupport() {
    }

    /** Privacy agreed, the app started, the visitor made and taken up as the launcher does; returns today "yyyy-MM-dd". */
    public static String visitorToday(Context app) {
        SpUtil.setPrivacy(app, true);
        ((MyApplication) app).initUniApp();
        ((MyApplication) app).initApplication();
        UserInfoManager.getInstance().generateVisitorUser();
        UserManager.getInstance().initVirb(UserInfoManager.getInstance().getVisitorUserInfo());
        Calendar c = Calendar.getInstance();
        year = c.get(Calendar.YEAR);
        month = c.get(Calendar.MONTH) + 1;
        day = c.get(Calendar.DAY_OF_MONTH);
        return new TimeData(year, month, day).getDateForDb();
    }

    /** Today at hour:minute, as the watch stamps its records. */
    public static TimeData at(int hour, int minute) {
        return new TimeData(year, month, day, hour, minute);
    }

    /** The given number of days before today, at hour:minute. */
    public static TimeData daysAgo(int days, int hour, int minute) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, -days);
        return new TimeData(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH), hour, minute);
    }

    /** The pager intent the home tiles build, for the given date and support flags (names without "support"). */
    public static Intent pager(Context context, String date, String... supported) {
        Intent intent = new Intent(context, HealthDataInfoActivity.class).putExtra("date", date)
                .putExtra("supportRtkSpo2", false);
        for (String s : supported) {
            intent.putExtra("support" + s, true);
        }
        return intent;
    }

    /** The page fragment the pager shows now. */
    public static Fragment currentPage(Activity activity) {
        ViewPager pager = activity.findViewById(R.id.vp_data_info);
        return ((androidx.fragment.app.FragmentPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem());
    }

    /** Texts of the shown TextViews with this id under root, in layout order. */
    public static List<String> texts(View root, int id) {
        List<String> out = new ArrayList<>();
        collect(root, id, out);
        return out;
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static void collect(View v, int id, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v.getId() == id && v instanceof TextView) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), id, out);
            }
        }
    }
}

package com.eltavel.fitup.health.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;

import com.eltavel.fitup.AppTestCase;
import com.eltavel.fitup.R;
import com.eltavel.fitup.common.MyApplication;
import com.eltavel.fitup.common.UserInfoManager;
import com.eltavel.fitup.health.activity.MainActivityNew;
import com.eltavel.fitup.sport.activity.SportActivity;
import com.eltavel.fitup.sport.activity.SportCountDownActivity;
import com.eltavel.fitup.utils.SpUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** D1: choose and start a phone sport from the Sport tab. */
public class PhoneSportJobsTest extends AppTestCase {

    @Test
    public void startWithoutWatchTipsThenCountsDownToTheChosenSport() {
        SpUtil.setPrivacy(app(), true);
        ((MyApplication) app()).initUniApp();
        ((MyApplication) app()).initApplication();
        UserInfoManager.getInstance().generateVisitorUser();
        MainActivityNew main = Robolectric.buildActivity(MainActivityNew.class).setup().get();
        idle(1000);
        main.findViewById(R.id.rb_sport).performClick();
        idle(500);
        main.findViewById(R.id.rb_indoor).performClick();
        main.findViewById(R.id.btn_start_phone_sport).performClick();
        idle(100);
        Dialog tip = ShadowDialog.getLatestDialog();
        assertTrue(tip.isShowing());
        tip.findViewById(R.id.btn_positive).performClick();
        Intent countDown = shadowOf(main).getNextStartedActivity();
        assertEquals(SportCountDownActivity.class.getName(), countDown.getComponent().getClassName());
        assertEquals(2, countDown.getIntExtra("sportType", -1));

        SportCountDownActivity count = Robolectric.buildActivity(SportCountDownActivity.class, countDown).setup().get();
        idle(5100);
        Intent sport = shadowOf(count).getNextStartedActivity();
        assertEquals(SportActivity.class.getName(), sport.getComponent().getClassName());
        assertEquals(2, sport.getIntExtra("sportType", -1));
    }
}

package com.eltavel.fitup.setup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;
import android.widget.ImageView;
import android.widget.TextView;

import com.eltavel.fitup.AppTestCase;
import com.eltavel.fitup.R;
import com.eltavel.fitup.WatchTestSupport;
import com.eltavel.fitup.health.activity.MainActivityNew;
import com.eltavel.fitup.setup.activity.DataAccessActivity;
import com.eltavel.fitup.setup.activity.WeRunActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** The data-sharing rows: Health Connect is absent on this host; WeChat Sport opens its binding screen for a connected watch. */
public class DataAccessTest extends AppTestCase {

    @Test
    public void healthConnectIsReportedMissingAndWeChatSportOpensForTheWatch() {
        MainActivityNew main = WatchTestSupport.bindWithMainScreen(WatchTestSupport.Watch.UK).get();
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        shadowOf(app().getPackageManager()).installPackage(weChat);
        main.findViewById(R.id.rb_my).performClick();
        idle(500);
        main.findViewById(R.id.rl_data_access).performClick();
        DataAccessActivity access = Robolectric.buildActivity(DataAccessActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();

        access.findViewById(R.id.rl_health_connect).performClick();
        assertEquals(access.getString(R.string.app_not_install_google_health_connect),
                ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tv_custom_toast)).getText().toString());

        access.findViewById(R.id.rl_wechat_sport).performClick();
        // the watch is connected and reports WeChat Sport, and WeChat is installed: the binding screen opens
        WeRunActivity weRun = Robolectric.buildActivity(WeRunActivity.class, shadowOf(access).getNextStartedActivity()).setup().get();
        // the server hands out a token for the app's WeChat ids, then the device id: its QR code shows
        ImageView qrCode = weRun.findViewById(R.id.img_qrcode);
        assertTrue("the device QR code shows", waitFor(() -> qrCode.getDrawable() != null, 5000));
    }
}

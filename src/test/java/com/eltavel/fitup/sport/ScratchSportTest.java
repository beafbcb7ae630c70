package com.eltavel.fitup.sport;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;

import com.eltavel.fitup.AppTestCase;
import com.eltavel.fitup.WatchTestSupport;
import com.eltavel.fitup.sport.activity.SportActivity;
import com.eltavel.fitup.sport.service.LocationService;

import org.junit.Test;
import org.robolectric.Robolectric;

public class ScratchSportTest extends AppTestCase {

    @Test
    public void outdoor() throws Exception {
        WatchTestSupport.visitorWithBluetooth();
        Intent i = new Intent(app(), SportActivity.class).putExtra("sportType", 1);
        SportActivity a = Robolectric.buildActivity(SportActivity.class, i).setup().get();
        idle(1000);
        Intent svc = shadowOf(app()).getNextStartedService();
        System.out.println("SCRATCH service " + svc);
        LocationService s = Robolectric.buildService(LocationService.class, svc).create().startCommand(0, 1).get();
        LocationManager lm = (LocationManager) app().getSystemService(Context.LOCATION_SERVICE);
        for (int k = 0; k < 12; k++) {
            Location l = new Location(LocationManager.GPS_PROVIDER);
            l.setLatitude(52.0 + k * 0.0003);
            l.setLongitude(13.0);
            l.setAccuracy(5);
            l.setAltitude(40);
            l.setSpeed(3f);
            l.setBearing(0f);
            android.os.Bundle ex = new android.os.Bundle();
            ex.putInt("satellites", 9);
            ex.setClassLoader(null);
            l.setExtras(ex);
            l.setTime(System.currentTimeMillis());
            l.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
            shadowOf(lm).simulateLocation(l);
            waitFor(() -> false, 2000);
        }
        System.out.println("SCRATCH dist " + ((android.widget.TextView) a.findViewById(com.eltavel.fitup.R.id.tv_distance)).getText() + " pace " + ((android.widget.TextView) a.findViewById(com.eltavel.fitup.R.id.tv_speed)).getText()+ " kcal " + ((android.widget.TextView) a.findViewById(com.eltavel.fitup.R.id.tv_calorie)).getText());
        a.onKeyDown(android.view.KeyEvent.KEYCODE_BACK, new android.view.KeyEvent(0, android.view.KeyEvent.KEYCODE_BACK));
        idle(100);
        android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        d.findViewById(com.eltavel.fitup.R.id.btn_yes).performClick();
        Intent fin = shadowOf(a).getNextStartedActivity();
        System.out.println("SCRATCH finish " + fin + " " + fin.getExtras());
        com.eltavel.fitup.sport.activity.SportFinishActivity f = Robolectric.buildActivity(com.eltavel.fitup.sport.activity.SportFinishActivity.class, fin).setup().get();
        waitFor(() -> false, 6000);
        System.out.println("SCRATCH saved " + com.eltavel.fitup.deviceopt.v2.moudle.data.CSDaoManager.getInstance().getSportDao().querySportByType(0));
        System.out.println("SCRATCH listeners " + shadowOf(lm).getLocationRequests(LocationManager.GPS_PROVIDER));
        for (Intent b : shadowOf(app()).getBroadcastIntents()) {
            Object r = b.getParcelableExtra("result");
            if (r instanceof com.amap.api.location.AMapLocation) {
                com.amap.api.location.AMapLocation al = (com.amap.api.location.AMapLocation) r;
                System.out.println("SCRATCH amap " + al.getErrorCode() + " " + al.getErrorInfo() + " " + al.getLatitude() + "," + al.getLongitude() + " acc=" + al.getAccuracy() + " type=" + al.getLocationType());
            }
        }
    }
}

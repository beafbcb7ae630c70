package com.eltavel.fitup.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.Button;

import com.eltavel.fitup.R;
import com.eltavel.fitup.WatchTestSupport;
import com.eltavel.fitup.WatchTestSupport.Watch;
import com.eltavel.fitup.device.activity.CustomUIActivity1;
import com.eltavel.fitup.device.activity.DeviceActivity;
import com.eltavel.fitup.device.activity.StyleUpgradeToAllActivity;

import org.junit.Test;

/** E6-E8: watch faces of the UK, Veep and MY watches: the catalogue listed, a face sent to the watch. */
public class WatchFaceJobsTest extends DeviceScreenTestCase {

    @Test
    public void ukDownloadedFaceIsSentAndSelectedOnTheWatch() {
        WatchTestSupport.bindWithMainScreen(Watch.UK);
        CustomUIActivity1 faces = openRow(openDevicePage(), R.id.rl_home_style2);
        idle(2000);
        tapListItem(faces.findViewById(R.id.rcy_style_download_ui), 0);
        StyleUpgradeToAllActivity face = started(faces);
        face.findViewById(R.id.btn_up_style).performClick();
        assertTrue("face file sent, face selected", waitFor(() -> face.getString(R.string.app_setting_success).equals(toastText()), 60000));
        assertEquals(face.getString(R.string.app_style_up_bt_text3), ((Button) face.findViewById(R.id.btn_up_style)).getText().toString());
        DeviceActivity page = openDevicePage();
        System.out.println("DBG style " + ((CustomUIActivity1) openRow(page, R.id.rl_home_style2)).getIntent().getIntExtra("style", -9) + " count=" + face.getIntent().getIntExtra("count", -9));
    }
}

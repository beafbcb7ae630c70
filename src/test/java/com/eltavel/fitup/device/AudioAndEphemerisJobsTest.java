/*
 * Checks two background jobs against simulated watches. With the UK watch bound through the main
 * screen, the home screen bonds the watch's audio device, and the audio-pair screen shows and
 * toggles the watch's audio switch. With only a visitor and Bluetooth, the main screen downloads
 * three ephemeris files and keeps each one byte for byte. Both tests poll with waitFor because the
 * simulated watch and the file server answer on their own threads in real time.
 */
package com.eltavel.fitup.device;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.widget.Switch;
import android.widget.TextView;

import com.eltavel.fitup.R;
import com.eltavel.fitup.WatchTestSupport;
import com.eltavel.fitup.WatchTestSupport.Watch;
import com.eltavel.fitup.device.activity.DeviceActivity;
import com.eltavel.fitup.device.activity.Gt3AudioPairActivity;
import com.eltavel.fitup.deviceopt.DeviceDataManager;
import com.eltavel.fitup.health.activity.MainActivityNew;
import com.eltavel.fitup.utils.FileUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.file.Files;

/** Bluetooth audio pairing of the audio watch (V08); the QC watches' AGPS ephemeris files (up to the QC licence gate). */
public class AudioAndEphemerisJobsTest extends DeviceScreenTestCase {

    @Test
    public void homePairsTheWatchAudioAndItsSwitchReachesTheWatch() {
        WatchTestSupport.bindWithMainScreen(Watch.UK);
        BluetoothDevice audio = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("C0:00:00:00:12:02");
        // Bonding alone does not pass this check. The ear pair status must also reach 2, which the
        // assertion reads as the watch reporting the audio as connected, and both are polled for
        // up to ten seconds.
        assertTrue("the home screen found and bonded the watch's audio, the watch reports it connected",
                waitFor(() -> audio.getBondState() == BluetoothDevice.BOND_BONDED && DeviceDataManager.getInstance().getEarPairStatus() == 2, 10000));
        DeviceActivity page = openDevicePage();
        assertEquals(page.getString(R.string.app_gt3_audio_pair), ((TextView) page.findViewById(R.id.tv_ear_pair)).getText().toString());
        // The switch value is read from the simulated watch before the screen opens. The expected
        // checked state and the toggled value (1 becomes 0, anything else becomes 1) both follow
        // from it, not from a fixed default.
        int before = (Integer) SimWatchState.uk("audioSwitch");
        Gt3AudioPairActivity screen = openRow(page, R.id.rl_ear_pair);
        Switch audioSwitch = screen.findViewById(R.id.sb_dual_video);
        assertTrue("shows the watch's switch", waitFor(() -> audioSwitch.isChecked() == (before == 1), 3000));
        audioSwitch.performClick();
        assertTrue("the switch reaches the watch", waitFor(() -> SimWatchState.uk("audioSwitch").equals(before == 1 ? 0 : 1), 3000));
    }

    @Test
    public void mainScreenKeepsTheFileServersEphemerisFiles() throws Exception {
        WatchTestSupport.visitorWithBluetooth();
        ActivityController<MainActivityNew> main = Robolectric.buildActivity(MainActivityNew.class).setup();
        String[] served = {"ELPO_GR3_1.DAT", "ELPO_GAL_3.DAT", "ELPO_BDS_3.DAT"};
        // Types run from 1 to 3 and index served with type - 1, so type 1 is compared with the
        // first served file. The kept file's length is polled until it matches before its bytes
        // are compared, because the download finishes in the background.
        for (int type = 1; type <= 3; type++) {
            byte[] expected = Files.readAllBytes(new File("stubs/server/data/file", served[type - 1]).toPath());
            File kept = FileUtil.getEphemerisFile(app(), type);
            assertTrue(kept.getName(), waitFor(() -> kept.length() == expected.length, 10000));
            assertArrayEquals(expected, Files.readAllBytes(kept.toPath()));
        }
        main.pause().stop().destroy();
    }
}

/*
 * Opens the find device and take photo screens from the device settings page against the simulated
 * UK watch. Find device must make the watch alert shortly after its screen opens. For the camera,
 * a back camera is registered with Robolectric's camera shadow. The app's custom toast hint shows
 * the watch entered camera mode, and the simulated shutter press must leave one photo in the
 * cache's picture folder.
 */
package com.eltavel.fitup.device.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.hardware.Camera;
import android.widget.TextView;

import com.eltavel.fitup.AppTestCase;
import com.eltavel.fitup.R;
import com.eltavel.fitup.WatchTestSupport;
import com.eltavel.fitup.device.SimWatchState;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** Find my watch; remote camera (the watch's shutter takes the phone's photo). */
public class FindAndCameraJobsTest extends AppTestCase {

    @Test
    public void findMyWatchMakesTheWatchAlert() {
        WatchTestSupport.bindWithMainScreen(WatchTestSupport.Watch.UK);
        DeviceActivity device = Robolectric.buildActivity(DeviceActivity.class).setup().get();
        DeviceRows.open(device, R.id.rl_find_device, FindDeviceActivity.class);
        assertTrue("the watch alerts a second after the screen opens",
                waitFor(() -> Boolean.TRUE.equals(SimWatchState.uk("alerting")), 3000));
    }

    @Test
    public void watchShutterTakesAPhoto() {
        // Without a registered camera info, Robolectric reports no cameras, so the photo screen
        // would have none to open.
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back);
        WatchTestSupport.bindWithMainScreen(WatchTestSupport.Watch.UK);
        DeviceActivity device = Robolectric.buildActivity(DeviceActivity.class).setup().get();
        TakePhotoActivity camera = DeviceRows.open(device, R.id.rl_take_photo, TakePhotoActivity.class);
        // The hint is in a custom toast view, so its text is read from tv_custom_toast and not
        // from the toast's plain text.
        assertTrue("the watch is in camera mode", waitFor(() -> ShadowToast.getLatestToast() != null
                && camera.getString(R.string.app_hint_take_photo).contentEquals(
                ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tv_custom_toast)).getText()), 3000));
        File pictures = new File(app().getCacheDir(), "WoFit/picture");
        // list() returns null while the folder does not exist, hence the null check; exactly one
        // file is expected.
        assertTrue("the wearer presses the shutter", waitFor(() -> pictures.list() != null && pictures.list().length == 1, 5000));
    }
}

/*
 * Runs the watch-face and background-photo screens with native graphics. The UK tests open the
 * first face of the server catalogue and send it, while the Veep and MY tests install a face from
 * their market or store screen. Another UK test taps one of the watch's own faces and leaves the
 * screen before the reply comes. Every install waits for the success toast, for up to 60 s on
 * downloads. The photo test runs for two photo screens: it adds a cropped picture and deletes it
 * in one visit, then reopens the screen to check that the count is back where it started.
 */
package com.eltavel.fitup.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.google.android.material.tabs.TabLayout;

import com.eltavel.fitup.R;
import com.eltavel.fitup.WatchTestSupport;
import com.eltavel.fitup.WatchTestSupport.Watch;
import com.eltavel.fitup.common.BaseActivity;
import com.eltavel.fitup.device.activity.CustomUIActivity1;
import com.eltavel.fitup.device.activity.StyleUpgradeToAllActivity;
import com.eltavel.fitup.device.activity.V101UiPhotoActivity;
import com.eltavel.fitup.device.activity.V102UiPhotoActivity;
import com.eltavel.fitup.device.activity.VeepMarketWatchFaceSettingActivity;
import com.eltavel.fitup.device.activity.VeepWatchFaceActivity;
import com.eltavel.fitup.device.fragment.VeepMarketWatchFaceFragment;
import com.eltavel.fitup.deviceopt.DeviceDataManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.util.Arrays;

/** Watch faces of the UK, Veep and MY watches: the catalogue listed, a face sent to the watch, background photos kept. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WatchFaceJobsTest extends DeviceScreenTestCase {

    @Test
    public void ukDownloadedFaceIsSentAndSelectedOnTheWatch() {
        StyleUpgradeToAllActivity face = openFirstCatalogueFace();
        face.findViewById(R.id.btn_up_style).performClick();
        assertTrue("face file sent, face selected", waitFor(() -> face.getString(R.string.app_setting_success).equals(toastText()), 60000));
        CustomUIActivity1 again = openRow(openDevicePage(), R.id.rl_home_style2);
        // The selected style must be the catalogue face's count extra plus 2; e.g. a count of 3
        // means style 5.
        assertEquals("the watch shows the face after its built-in ones", face.getIntent().getIntExtra("count", 0) + 2, again.getIntent().getIntExtra("style", 0));
    }

    @Test
    public void ukFaceUpgradeCanBeTappedAgainAfterTheBatteryCheckFails() {
        StyleUpgradeToAllActivity face = openFirstCatalogueFace();
        // The flag lives on the shared manager, so the finally block clears it even when an
        // assertion fails, keeping later tests from seeing a low battery.
        DeviceDataManager.getInstance().setLowPower(true); // the watch reports its battery low
        try {
            face.findViewById(R.id.btn_up_style).performClick();
            assertTrue("the battery check's message", waitFor(() -> face.getString(R.string.app_uk_low_power_des).equals(toastText()), 5000));
            assertTrue("the upgrade button can be tapped again", face.findViewById(R.id.btn_up_style).isEnabled());
        } finally {
            DeviceDataManager.getInstance().setLowPower(false);
        }
    }

    @Test
    public void ukFaceTappedThenScreenLeftStillShowsTheWatchReply() {
        WatchTestSupport.bindWithMainScreen(Watch.UK);
        CustomUIActivity1 faces = openRow(openDevicePage(), R.id.rl_home_style2);
        // Waits for four tabs so that index 3, the last one, exists before it is selected.
        assertTrue("the tabs are shown", waitFor(() -> ((TabLayout) faces.findViewById(R.id.tbl_style_tab)).getTabCount() == 4, 10000));
        ((TabLayout) faces.findViewById(R.id.tbl_style_tab)).getTabAt(3).select(); // "my" faces
        RecyclerView mine = faces.findViewById(R.id.rcy_style_my_ui);
        assertTrue("the watch's own faces are listed", waitFor(() -> mine.getAdapter() != null && mine.getAdapter().getItemCount() > 0, 10000));
        // The list has no window here, so it is measured and laid out at 1080 by 1920 by hand;
        // without this it has no child views to click.
        mine.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        mine.layout(0, 0, 1080, 1920);
        mine.getChildAt(0).performClick(); // the watch's reply waits on the main thread
        faces.finish();
        // Destroying the finished activity takes the screen down before the reply arrives; the
        // toast asserted next must still appear.
        InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(faces); // the user has left the screen
        assertTrue("the watch's reply is still shown", waitFor(() -> faces.getString(R.string.app_setting_success).equals(toastText()), 10000));
    }

    @Test
    public void veepMarketFaceIsInstalledOnTheWatch() {
        WatchTestSupport.bindWithMainScreen(Watch.VEEP);
        VeepWatchFaceActivity faces = openRow(openDevicePage(), R.id.rl_home_style2);
        tapListItem(market(faces).requireView().findViewById(R.id.recyclerView), 0);
        // Peeked, not taken: the intent stays queued, so started(faces) can still open the real
        // face screen further down.
        Intent offered = shadowOf(faces).peekNextStartedActivity();
        // Renames the offered file to one the market does not hold; e.g. "face.bin" becomes
        // "face_withdrawn.bin".
        String withdrawnTheme = offered.getStringExtra(VeepMarketWatchFaceSettingActivity.KEY_THEME_INFO).replace(".bin", "_withdrawn.bin");
        Activity withdrawn = Robolectric.buildActivity(VeepMarketWatchFaceSettingActivity.class,
                new Intent(offered).putExtra(VeepMarketWatchFaceSettingActivity.KEY_THEME_INFO, withdrawnTheme)).setup().get();
        withdrawn.findViewById(R.id.layout_progress).performClick();
        assertTrue("a face file the market no longer holds fails", waitFor(() -> withdrawn.getString(R.string.app_setting_fail).equals(toastText()), 30000));
        // Back must still finish the screen after the failure; the real offered face is then
        // opened from the queued intent.
        withdrawn.onBackPressed();
        assertTrue("the screen can be left after the failed download", withdrawn.isFinishing());
        Activity face = started(faces);
        face.findViewById(R.id.layout_progress).performClick();
        assertTrue("face downloaded and set on the watch", waitFor(() -> face.getString(R.string.app_setting_success).equals(toastText()), 60000));
    }

    @Test
    public void myStoreFaceIsInstalledOnTheWatch() {
        WatchTestSupport.bindWithMainScreen(Watch.MY);
        Activity faces = openRow(openDevicePage(), R.id.rl_home_style2);
        // Position 1 of the face list opens the store screen.
        tapListItem(faces.findViewById(R.id.recyclerView), 1); // "all faces"
        Activity store = started(faces);
        RecyclerView storeFaces = store.findViewById(R.id.recyclerView);
        assertTrue("the face store lists its faces", waitFor(() -> storeFaces.getAdapter() != null && storeFaces.getAdapter().getItemCount() > 0, 10000));
        tapListItem(storeFaces, 0);
        Activity face = started(store);
        face.findViewById(R.id.layout_progress).performClick();
        assertTrue("face downloaded and set on the watch", waitFor(() -> face.getString(R.string.app_setting_success).equals(toastText()), 60000));
    }

    @Test
    public void backgroundPhotoAddedAndDeletedInOneVisitStaysDeleted() throws Exception {
        WatchTestSupport.visitorWithBluetooth();
        for (Class<? extends BaseActivity> screen : Arrays.asList(V101UiPhotoActivity.class, V102UiPhotoActivity.class)) {
            BaseActivity photos = openPhotos(screen);
            RecyclerView grid = photos.findViewById(R.id.rcy_photo);
            int shown = grid.getAdapter().getItemCount();
            // Passes the path of a picture file in the cache directory as the picked photo; the
            // screen answers by starting a crop activity for a result.
            photos.onPhotoSelected2(picture(new File(photos.getCacheDir(), "picked.png")).getPath());
            Intent crop = shadowOf(photos).getNextStartedActivityForResult().intent;
            // No cropper runs, so the file expected at the crop intent's EXTRA_OUTPUT path is
            // written here before the OK result is delivered.
            picture(new File(((Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath())); // what the cropper writes
            shadowOf(photos).receiveResult(crop, Activity.RESULT_OK, null);
            assertEquals("the cropped photo is added", shown + 1, grid.getAdapter().getItemCount());
            // Long-press and delete act on position shown - 1; e.g. if 4 tiles were listed before
            // the add, it is position 3.
            photoTile(grid, shown - 1).performLongClick(); // delete mode
            photoTile(grid, shown - 1).findViewById(R.id.ib_photo_delete).performClick();
            shownDialogWith(R.id.btn_no).findViewById(R.id.btn_no).performClick(); // "Delete"
            photos.finish();
            // Reopening builds a new activity, so this count comes from what the screen stored,
            // not from the adapter used during this visit.
            assertEquals(screen.getSimpleName() + ": the deleted photo is not back on the next visit", shown,
                    ((RecyclerView) openPhotos(screen).findViewById(R.id.rcy_photo)).getAdapter().getItemCount());
        }
    }

    /** Opens a background photo screen as its face screen does and waits until its photos are listed. */
    private static BaseActivity openPhotos(Class<? extends BaseActivity> screen) {
        // Passes index 0 in the extra that its face screen would supply.
        BaseActivity photos = Robolectric.buildActivity(screen, new Intent(app(), screen).putExtra("index", 0)).setup().get();
        RecyclerView grid = photos.findViewById(R.id.rcy_photo);
        // More than one item counts as loaded; the adapter must already be set here, or
        // getItemCount would be called on null.
        assertTrue("the built-in backgrounds are listed", waitFor(() -> grid.getAdapter().getItemCount() > 1, 5000));
        return photos;
    }

    /** The tile at the given position of the photo grid, laid out as on a phone screen. */
    private static View photoTile(RecyclerView grid, int position) {
        // Layout is forced each call so findViewByPosition can return a view; a position outside
        // the 1080 by 1920 area yields null.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 1920);
        return grid.getLayoutManager().findViewByPosition(position);
    }

    /**
     * Returns the market tab's fragment from the face screen's fragment manager, or fails the
     * test.
     */
    private static Fragment market(VeepWatchFaceActivity faces) {
        for (Fragment fragment : faces.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof VeepMarketWatchFaceFragment) {
                return fragment;
            }
        }
        throw new AssertionError("no market tab");
    }

    /** Binds the UK watch and opens the first face of the server's catalogue. */
    private static StyleUpgradeToAllActivity openFirstCatalogueFace() {
        WatchTestSupport.bindWithMainScreen(Watch.UK);
        CustomUIActivity1 faces = openRow(openDevicePage(), R.id.rl_home_style2);
        assertTrue("the server's face catalogue is listed", waitFor(() -> faces.findViewById(R.id.rcy_style_download_ui) != null
                && ((RecyclerView) faces.findViewById(R.id.rcy_style_download_ui)).getAdapter().getItemCount() > 0, 10000));
        tapListItem(faces.findViewById(R.id.rcy_style_download_ui), 0);
        // The activity the face list started, returned with the UK watch already bound.
        StyleUpgradeToAllActivity face = started(faces);
        return face;
    }
}

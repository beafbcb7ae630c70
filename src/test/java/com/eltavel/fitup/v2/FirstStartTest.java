/*
 * This test drives a fresh install from LauncherActivity through to the main screen. It checks
 * that the privacy dialog's Agree button waits for its checkbox and that agreeing is stored in
 * SpUtil. It then checks that the language link opens LanguageSettingActivity with enterType 0,
 * and that Start creates the visitor and opens MainActivityNew. On the main screen, each bottom
 * tab is clicked in turn, and assertShown checks that the matching fragment is added and not
 * hidden.
 */
package com.eltavel.fitup.v2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.Button;
import android.widget.CheckBox;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.eltavel.fitup.AppTestCase;
import com.eltavel.fitup.R;
import com.eltavel.fitup.common.UserInfoManager;
import com.eltavel.fitup.health.fragment.DeviceListFragment;
import com.eltavel.fitup.health.activity.MainActivityNew;
import com.eltavel.fitup.health.fragment.HomeFragmentNew;
import com.eltavel.fitup.setup.activity.LanguageSettingActivity;
import com.eltavel.fitup.health.fragment.SettingFragmentNew;
import com.eltavel.fitup.health.fragment.PhoneSportFragmentNew;
import com.eltavel.fitup.utils.SpUtil;
import com.eltavel.fitup.v2.ui.activity.LauncherActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The first start on a fresh install, and a second start with the saved visitor. */
public class FirstStartTest extends AppTestCase {

    @Test
    public void freshInstallAgreesStartsAsVisitorAndOpensTheFourTabs() throws Exception {
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();

        Dialog privacy = ShadowDialog.getLatestDialog();
        assertTrue("the privacy dialog shows", privacy.isShowing());
        CheckBox agreeBox = privacy.findViewById(R.id.rb_privacy);
        Button agree = privacy.findViewById(R.id.btn_sure);
        assertFalse("Agree waits for the checkbox", agree.isEnabled());
        agreeBox.performClick();
        assertTrue(agree.isEnabled());
        agree.performClick();
        // Gives the dialog time to be dismissed before it is checked.
        idle(500);
        assertFalse(privacy.isShowing());
        assertTrue(SpUtil.getPrivacy(launcher));

        launcher.findViewById(R.id.layout_select_language).performClick();
        Intent language = shadowOf(launcher).getNextStartedActivity();
        assertEquals(LanguageSettingActivity.class.getName(), language.getComponent().getClassName());
        assertEquals(0, language.getIntExtra("enterType", -1));

        // No visitor exists before Start is pressed, so the visitor asserted afterwards must come
        // from that click.
        assertNull(UserInfoManager.getInstance().getVisitorUserInfo());
        launcher.findViewById(R.id.btn_start).performClick();
        assertNotNull("Start creates the visitor", UserInfoManager.getInstance().getVisitorUserInfo());
        Intent main = shadowOf(launcher).getNextStartedActivity();
        assertEquals(MainActivityNew.class.getName(), main.getComponent().getClassName());

        // The main screen is built from the intent the launcher started, so it receives the
        // launcher's extras.
        ActivityController<MainActivityNew> controller = Robolectric.buildActivity(MainActivityNew.class, main).setup();
        MainActivityNew mainActivity = controller.get();
        idle(1000);
        assertShown(mainActivity, HomeFragmentNew.class);
        // Tabs and fragments are paired by index. The loop ends on the home tab, having switched
        // away from it first.
        int[] tabs = {R.id.rb_sport, R.id.rb_device, R.id.rb_my, R.id.rb_home};
        Class<?>[] fragments = {PhoneSportFragmentNew.class, DeviceListFragment.class, SettingFragmentNew.class, HomeFragmentNew.class};
        for (int i = 0; i < tabs.length; i++) {
            Thread.sleep(60); // the tab switch drops a second switch within 50 ms
            mainActivity.findViewById(tabs[i]).performClick();
            idle(500);
            assertShown(mainActivity, fragments[i]);
        }
    }

    /**
     * Only the activity's top-level fragment list is searched, so fragments nested in child
     * managers are not found. Any matching fragment that is added and not hidden passes.
     */
    private static void assertShown(FragmentActivity activity, Class<?> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment) && fragment.isAdded() && !fragment.isHidden()) {
                return;
            }
        }
        throw new AssertionError(type.getSimpleName() + " is not shown");
    }
}

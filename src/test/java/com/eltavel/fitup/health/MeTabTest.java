/*
 * Launches the main screen as a visitor and opens the Me tab. The test checks the shown name and
 * badge count, then taps each settings row in turn and expects its screen to start. Finally it
 * taps the care tab, which must start nothing and show the login toast.
 */
package com.eltavel.fitup.health;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.eltavel.fitup.AppTestCase;
import com.eltavel.fitup.R;
import com.eltavel.fitup.StartedApp;
import com.eltavel.fitup.common.UserInfoManager;
import com.eltavel.fitup.health.activity.MainActivityNew;
import com.eltavel.fitup.setup.activity.AboutUsActivity;
import com.eltavel.fitup.setup.activity.BadgeActivity;
import com.eltavel.fitup.setup.activity.DataAccessActivity;
import com.eltavel.fitup.setup.activity.HelpActivity;
import com.eltavel.fitup.setup.activity.LanguageSettingActivity;
import com.eltavel.fitup.setup.activity.TargetSetActivity;
import com.eltavel.fitup.setup.activity.ThemeSkinActivity;
import com.eltavel.fitup.setup.activity.UnitSettingActivity;
import com.eltavel.fitup.setup.activity.UserInfoActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The Me tab shows the visitor, its badge count, and opens each settings screen from its row. */
public class MeTabTest extends AppTestCase {

    @Test
    public void visitorSeesNameAndBadgesAndEachRowOpensItsScreen() {
        StartedApp.consentGiven();
        UserInfoManager.getInstance().generateVisitorUser();
        MainActivityNew main = StartedApp.launch();
        main.findViewById(R.id.rb_my).performClick();
        idle(500);
        // A visitor is shown as User, with 0 badges.
        assertEquals("User", ((TextView) main.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("0 badges", ((TextView) main.findViewById(R.id.tv_badge_num)).getText().toString());

        // rows and screens are parallel arrays, so row i must start screens[i]. The badge count
        // text is tapped as a row too.
        int[] rows = {R.id.rl_user, R.id.tv_badge_num, R.id.rl_target, R.id.rl_unit, R.id.rl_system_appearance,
                R.id.rl_data_access, R.id.rl_language, R.id.rl_help2, R.id.rl_about_us};
        Class<?>[] screens = {UserInfoActivity.class, BadgeActivity.class, TargetSetActivity.class, UnitSettingActivity.class,
                ThemeSkinActivity.class, DataAccessActivity.class, LanguageSettingActivity.class, HelpActivity.class, AboutUsActivity.class};
        for (int i = 0; i < rows.length; i++) {
            main.findViewById(rows[i]).performClick();
            // getNextStartedActivity removes each intent as it reads it, so every pass of the loop
            // sees only the intent from its own tap.
            Intent started = shadowOf(main).getNextStartedActivity();
            assertEquals(screens[i].getName(), started.getComponent().getClassName());
        }

        main.findViewById(R.id.rb_care).performClick();
        // Without a login the care tab starts nothing and shows the app_please_login toast.
        assertNull("care needs a login", shadowOf(main).getNextStartedActivity());
        TextView toast = ShadowToast.getLatestToast().getView().findViewById(R.id.tv_custom_toast);
        assertEquals(main.getString(R.string.app_please_login), toast.getText().toString());
    }
}

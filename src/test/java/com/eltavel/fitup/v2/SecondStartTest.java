/*
 * A start with privacy already agreed and a visitor already saved is expected to show no privacy
 * dialog and to open MainActivityNew directly.
 */
package com.eltavel.fitup.v2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.eltavel.fitup.AppTestCase;
import com.eltavel.fitup.common.UserInfoManager;
import com.eltavel.fitup.health.activity.MainActivityNew;
import com.eltavel.fitup.utils.SpUtil;
import com.eltavel.fitup.v2.ui.activity.LauncherActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** A start after the first one, with the visitor saved, skips the start page. */
public class SecondStartTest extends AppTestCase {

    @Test
    public void secondStartWithTheSavedVisitorGoesStraightToTheMainScreen() {
        // Sets up the state a finished first start leaves: privacy agreed and a visitor generated.
        SpUtil.setPrivacy(app(), true);
        UserInfoManager.getInstance().init();
        UserInfoManager.getInstance().generateVisitorUser();

        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        assertNull("no privacy dialog again", ShadowDialog.getLatestDialog());
        // Waits 1.6 s before looking for the started activity, so a delayed start is still caught.
        idle(1600);
        Intent main = shadowOf(launcher).getNextStartedActivity();
        assertEquals(MainActivityNew.class.getName(), main.getComponent().getClassName());
    }
}

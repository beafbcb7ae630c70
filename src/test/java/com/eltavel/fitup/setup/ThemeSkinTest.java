/*
 * Checks that choosing the dark theme from the Me tab's appearance screen does three things: it
 * switches the skin library to the dark theme, stores theme number 2, and points at a skin file
 * whose package name is the dark skin's. A visitor user is enough. The theme row is found by its
 * label through row, which lays out the list by hand and then searches each row's text views.
 */
package com.eltavel.fitup.setup;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eltavel.fitup.AppTestCase;
import com.eltavel.fitup.R;
import com.eltavel.fitup.StartedApp;
import com.eltavel.fitup.common.UserInfoManager;
import com.eltavel.fitup.health.activity.MainActivityNew;
import com.eltavel.fitup.setup.activity.ThemeSkinActivity;
import com.eltavel.fitup.utils.SpUtil;
import com.wind.me.xskinloader.SkinManager;

import org.junit.Test;
import org.robolectric.Robolectric;


/** The dark theme chosen from the Me tab loads the dark skin package. */
public class ThemeSkinTest extends AppTestCase {

    @Test
    public void theDarkSkinIsLoadedFromItsPackage() {
        StartedApp.consentGiven();
        UserInfoManager.getInstance().generateVisitorUser();
        MainActivityNew main = StartedApp.launch();
        main.findViewById(R.id.rb_my).performClick();
        idle(500);
        main.findViewById(R.id.rl_system_appearance).performClick();
        ThemeSkinActivity themes = Robolectric.buildActivity(ThemeSkinActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        // The row is picked by its label text rather than by its position.
        row(themes.findViewById(R.id.rcy_theme_skin), app().getString(R.string.app_theme_dark)).performClick();
        idle(500);

        assertEquals("dark", SkinManager.get().getCurThemeStr());
        // The chosen theme is also saved to preferences as 2.
        assertEquals(2, SpUtil.getSelectTheme(app()));
        // Reading the archive at the skin path proves that a real skin package file was loaded,
        // not only that the theme name was set.
        assertEquals("the dark skin package is loaded", "com.eltavel.fitup.skin.dark",
                app().getPackageManager().getPackageArchiveInfo(SkinManager.get().getSkinPath(), 0).packageName);
    }

    private static View row(RecyclerView list, String text) {
        // The list is measured and laid out by hand at 1080 px wide and at most 20000 px tall, so
        // it binds its rows before getChildAt is used; only rows that fit become children.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        for (int i = 0; i < list.getChildCount(); i++) {
            View item = list.getChildAt(i);
            if (contains(item, text)) {
                return item;
            }
        }
        // A missing row fails the test here instead of returning null.
        throw new AssertionError("no row " + text);
    }

    private static boolean contains(View view, String text) {
        if (view instanceof TextView) {
            // A TextView, and so also any Button or EditText, is a leaf here: it matches only if
            // its whole text equals the label.
            return text.contentEquals(((TextView) view).getText());
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                // Groups are searched depth first, and the search stops at the first match.
                if (contains(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}

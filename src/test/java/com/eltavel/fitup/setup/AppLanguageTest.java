/*
 * Tests how the app language is handled. The first test walks from the Me tab to the language
 * screen, picks the German row, and checks the saved choice and the main screen's restart intent.
 * It then polls the bound watch through the SDK until the watch reports German. The second test
 * checks the fixed device-language list for its Arabic and Ukrainian entries. The row and contains
 * helpers lay out the list and find a row by its exact text.
 */
package com.eltavel.fitup.setup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eltavel.fitup.AppTestCase;
import com.eltavel.fitup.R;
import com.eltavel.fitup.WatchTestSupport;
import com.eltavel.fitup.deviceopt.v2.CSSDKManager;
import com.eltavel.fitup.deviceopt.v2.entity.CSDeviceLanguageInfo;
import com.eltavel.fitup.health.activity.MainActivityNew;
import com.eltavel.fitup.setup.activity.LanguageSettingActivity;
import com.eltavel.fitup.setup.model.AppLanguage;
import com.eltavel.fitup.utils.LanguageUtil;
import com.renrilin.ukprotocollibary.v2.JWValueCallback;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.concurrent.atomic.AtomicReference;

/** The app language, chosen from the Me tab, is saved, sent to the bound watch, and the main screen restarts. */
public class AppLanguageTest extends AppTestCase {

    @Test
    public void germanIsSavedSentToTheWatchAndTheMainScreenRestarts() {
        MainActivityNew main = WatchTestSupport.bindWithMainScreen(WatchTestSupport.Watch.UK).get();
        main.findViewById(R.id.rb_my).performClick();
        idle(500);
        main.findViewById(R.id.rl_language).performClick();
        LanguageSettingActivity languages = Robolectric.buildActivity(LanguageSettingActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        // The list only has child rows once row has measured and laid it out.
        row(languages.findViewById(R.id.rcy_language), app().getString(R.string.app_german)).performClick();

        // The saved choice is compared by its property index, not by its displayed name.
        assertEquals(AppLanguage.Properties.german.index, LanguageUtil.getAppSelectLanguage(app()).getProperty().index);
        Intent restart = shadowOf(languages).getNextStartedActivity();
        assertEquals(MainActivityNew.class.getName(), restart.getComponent().getClassName());
        // the app sends the language from a background thread: ask the watch until its answer shows it
        AtomicReference<CSDeviceLanguageInfo> onWatch = new AtomicReference<>();
        // Each poll takes and clears the latest answer. A new query goes out only on the first
        // poll or after an answer that was not German, so at most one query is outstanding. For
        // example, poll 1 sends a query, poll 2 sees no answer and waits, and poll 3 receives
        // English and queries again.
        assertTrue("the watch speaks German", waitFor(() -> {
            CSDeviceLanguageInfo answer = onWatch.getAndSet(null);
            if (answer != null && answer.curLanguage.getProperty().index == AppLanguage.Properties.german.index) {
                return true;
            }
            if (answer != null || !asked[0]) {
                asked[0] = true;
                queryLanguage(onWatch);
            }
            return false;
        }, 10000));
    }

    @Test
    public void theFixedDeviceListsArabicAndUkrainianEntriesKeepTheirLanguage() {
        // Only entries whose name equals the Arabic or Ukrainian string are checked; every other
        // entry is skipped.
        for (AppLanguage language : LanguageUtil.getDeviceLanguageListMY(app())) {
            if (language.getName().equals(app().getString(R.string.app_arabic))) {
                assertEquals(AppLanguage.Properties.arabic, language.getProperty());
            } else if (language.getName().equals(app().getString(R.string.app_ukrainian))) {
                assertEquals(AppLanguage.Properties.ukrainian, language.getProperty());
            }
        }
    }

    /**
     * Holds whether the first query has been sent. JUnit creates a new test instance for each test
     * method, so it starts false in each test.
     */
    private final boolean[] asked = new boolean[1];

    /**
     * Stores the watch's answer for the poller to pick up. onError leaves the reference unset.
     */
    private static void queryLanguage(AtomicReference<CSDeviceLanguageInfo> onWatch) {
        CSSDKManager.getSettingsManager().queryLanguage(new JWValueCallback<CSDeviceLanguageInfo>() {
            @Override
            public void onSuccess(CSDeviceLanguageInfo value) {
                onWatch.set(value);
            }

            @Override
            public void onError(int code, String msg) {
            }
        });
    }

    /**
     * Measures the list 1080 px wide and at most 20000 px tall, so that the rows are laid out.
     * Only laid-out children are searched; if no row matches, the helper throws.
     */
    private static View row(RecyclerView list, String text) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        for (int i = 0; i < list.getChildCount(); i++) {
            View item = list.getChildAt(i);
            if (contains(item, text)) {
                return item;
            }
        }
        throw new AssertionError("no row " + text);
    }

    /**
     * Searches the view tree depth-first. A TextView matches only when its whole text equals the
     * given text; a group matches if any descendant does.
     */
    private static boolean contains(View view, String text) {
        if (view instanceof TextView) {
            return text.contentEquals(((TextView) view).getText());
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (contains(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}

/*
 * Checks the start and end of the uric-acid, blood-fat and blood-sugar-cycle assessments on a
 * bound watch through one shared routine. startAndEnd binds the watch, opens the pager from the
 * given home tile and waits for the expected page. It then toggles the page's assess button and
 * checks the button text and risk text at each step. The last test opens the blood-sugar-cycle
 * page with no watch, starts a refresh and destroys the screen before a delayed reset runs.
 */
package com.eltavel.fitup.health.fragment;

import static com.eltavel.fitup.health.HealthTestSupport.currentPage;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.eltavel.fitup.AppTestCase;
import com.eltavel.fitup.R;
import com.eltavel.fitup.WatchTestSupport;
import com.eltavel.fitup.health.HealthTestSupport;
import com.eltavel.fitup.health.activity.HealthDataInfoActivity;
import com.eltavel.fitup.health.activity.MainActivityNew;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** A risk assessment (uric acid, blood fat, blood-sugar cycle) started on the bound watch runs until ended. */
public class AssessmentJobsTest extends AppTestCase {

    private void startAndEnd(int tile, Class<? extends Fragment> pageType) {
        MainActivityNew main = WatchTestSupport.bindWithMainScreen(WatchTestSupport.Watch.UK).get();
        // the watch's function and assessment-switch reports reach the home a moment after the sync
        waitFor(() -> false, 2000);
        // The click is handled by the tile's inner layout_content view, not by the tile itself.
        main.findViewById(tile).findViewById(R.id.layout_content).performClick();
        Intent detail = shadowOf(main).getNextStartedActivity();
        HealthDataInfoActivity info = Robolectric.buildActivity(HealthDataInfoActivity.class, detail).setup().get();
        // The pager may settle on its page late, so this polls up to 10 s before the type check
        // below.
        waitFor(() -> pageType.isInstance(currentPage(info)), 10000);
        Fragment page = currentPage(info);
        assertTrue(page.getClass().getSimpleName(), pageType.isInstance(page));
        TextView button = page.getView().findViewById(R.id.btn_start_assess);
        // Before any assessment runs, the button must offer to start one.
        assertEquals(info.getString(R.string.app_start_assessment), button.getText().toString());

        button.performClick();
        // The text changes only once the watch reports a running cycle; contentEquals compares
        // against the CharSequence that getText returns.
        assertTrue("the watch reports the running cycle", waitFor(() -> info.getString(R.string.app_end_assessment).contentEquals(button.getText()), 30000));
        TextView risk = page.getView().findViewById(R.id.tv_risk);
        // While the cycle runs, the risk line shows the empty-data text.
        assertEquals(info.getString(R.string.app_empty_data), risk.getText().toString());

        button.performClick();
        // One second for the end request to settle before the button must offer to start again.
        waitFor(() -> false, 1000);
        assertEquals(info.getString(R.string.app_start_assessment), button.getText().toString());
    }

    @Test
    public void uricAcidAssessment() {
        startAndEnd(R.id.rl_uric_acid, UricAcidFragment.class);
    }

    @Test
    public void bloodFatAssessment() {
        startAndEnd(R.id.rl_blood_fat, BloodFatFragment.class);
    }

    @Test
    public void bloodSugarCycleAssessment() {
        startAndEnd(R.id.rl_blood_sugar_cycle, BloodSugarCycleFragment.class);
    }

    @Test
    public void bloodSugarCycleScreenLeftDuringARefreshWithoutAWatchDoesNotCrash() {
        Intent intent = HealthTestSupport.pager(app(), HealthTestSupport.visitorToday(app()), "BloodSugarCycle");
        // Index 3 selects the page, which the assertion below requires to be
        // BloodSugarCycleFragment.
        ActivityController<HealthDataInfoActivity> screen = Robolectric.buildActivity(HealthDataInfoActivity.class, intent.putExtra("index", 3)).setup();
        waitFor(() -> false, 1500);
        Fragment page = currentPage(screen.get());
        assertTrue(page.getClass().getSimpleName(), page instanceof BloodSugarCycleFragment);
        View notConnected = page.getView().findViewById(R.id.ll_not_connect);
        ((SmartRefreshLayout) page.getView().findViewById(R.id.srl_rate)).autoRefresh();
        assertTrue(waitFor(() -> notConnected.getVisibility() == View.VISIBLE, 1500));
        // Moves the screen through pause, stop and destroy in lifecycle order while the refresh's
        // timed work is still pending.
        screen.pause().stop().destroy();
        waitFor(() -> false, 2500); // the 2 s reset comes due after the screen is gone
    }
}

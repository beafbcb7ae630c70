/*
 * Drives the Help and About screens end to end under Robolectric. A signed-in user opens Help from
 * the Me tab, sees a FAQ list filled from the server, and sends feedback that is refused until an
 * email is given. The About screen shows the version, opens a store page, and after five taps on
 * its content area starts DCUniMPActivity at a fixed page path. Each child screen is built from
 * the intent its parent just queued, so the clicks and reads must run in this order. Messages are
 * checked through the text view of the latest toast's custom layout.
 */
package com.eltavel.fitup.setup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eltavel.fitup.AppTestCase;
import com.eltavel.fitup.MiniProgramSide;
import com.eltavel.fitup.R;
import com.eltavel.fitup.StartedApp;
import com.eltavel.fitup.common.UserInfoManager;
import com.eltavel.fitup.health.activity.MainActivityNew;
import com.eltavel.fitup.setup.activity.AboutUsActivity;
import com.eltavel.fitup.setup.activity.CommonProblemActivity;
import com.eltavel.fitup.setup.activity.FeedBackActivity;
import com.eltavel.fitup.setup.activity.HelpActivity;
import com.eltavel.fitup.utils.AppInfoUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import io.dcloud.feature.unimp.DCUniMPActivity;

/** FAQ and feedback from Help, the About screen and its five taps. */
public class HelpAndAboutTest extends AppTestCase {

    @Test
    public void faqIsListedAndFeedbackNeedsAnEmailThenReachesTheServer() throws Exception {
        StartedApp.consentGiven();
        MiniProgramSide.sendLoginResult(MiniProgramSide.signIn("alice@example.com", "alice123"));
        // Login completes asynchronously, so the main screen is launched only once the user info
        // has arrived; the wait fails after 10 s.
        assertTrue(waitFor(() -> UserInfoManager.getInstance().getServiceUserInfo() != null, 10000));
        idle(1000);
        MainActivityNew main = StartedApp.launch();
        main.findViewById(R.id.rb_my).performClick();
        idle(500);
        main.findViewById(R.id.rl_help2).performClick();
        // HelpActivity is built from the intent the Me tab's help row queued, so it receives
        // exactly what the app sent.
        HelpActivity help = Robolectric.buildActivity(HelpActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();

        help.findViewById(R.id.tv_common_problem).performClick();
        CommonProblemActivity faq = Robolectric.buildActivity(CommonProblemActivity.class, shadowOf(help).getNextStartedActivity()).setup().get();
        RecyclerView problems = faq.findViewById(R.id.rcy_problem);
        // The adapter may be set or filled only after the server answers, so both a non-null
        // adapter and at least one item are waited for.
        assertTrue("the server's FAQ", waitFor(() -> problems.getAdapter() != null && problems.getAdapter().getItemCount() > 0, 5000));

        // Both child screens come from the same help activity, and getNextStartedActivity removes
        // the intent it returns, so each click is followed by its own read.
        help.findViewById(R.id.tv_feedback).performClick();
        FeedBackActivity feedback = Robolectric.buildActivity(FeedBackActivity.class, shadowOf(help).getNextStartedActivity()).setup().get();
        ((EditText) feedback.findViewById(R.id.et_name)).setText("Alice");
        ((EditText) feedback.findViewById(R.id.et_problem_des)).setText("Sleep is missing after the night sync.");
        ((CheckBox) feedback.findViewById(R.id.cb_log)).setChecked(true);
        // Name, description and the log box are filled but the email field is left empty, so this
        // first submit must be rejected.
        feedback.findViewById(R.id.btn_commit).performClick();
        assertEquals(feedback.getString(R.string.app_please_input_email), toast());
        // A rejected submit keeps the form open so the user can add the email.
        assertFalse(feedback.isFinishing());

        ((EditText) feedback.findViewById(R.id.et_email)).setText("alice@example.com");
        feedback.findViewById(R.id.btn_commit).performClick();
        // With an email the submit goes out with the logs checked above; the screen finishing
        // marks the send as done.
        assertTrue("sent with the logs", waitFor(feedback::isFinishing, 10000));
        assertEquals(feedback.getString(R.string.app_feed_success), toast());
    }

    @Test
    public void aboutShowsTheVersionLinksTheStoreAndFiveTapsOpenTheUvPage() {
        StartedApp.consentGiven();
        AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        // The version row shows the version name and the version code joined by a single space.
        assertEquals(AppInfoUtil.getAppVersionName(about) + " " + AppInfoUtil.getAppVersionCode(about),
                ((TextView) about.findViewById(R.id.tv_new_version_value)).getText().toString());
        about.findViewById(R.id.rl_new_version).performClick();
        // Tapping the version row starts a store intent for the app's own package.
        assertEquals("market://details?id=com.eltavel.fitup", shadowOf(about).getNextStartedActivity().getDataString());

        View content = about.findViewById(R.id.rl_content);
        // Five taps in a row open the page, and the started intent is read only after the last
        // one.
        for (int i = 0; i < 5; i++) {
            content.performClick();
        }
        Intent page = shadowOf(about).getNextStartedActivity();
        assertEquals(DCUniMPActivity.class.getName(), page.getComponent().getClassName());
        // The page path travels as the EXTRA_PATH string extra.
        assertEquals("/pages/ultraviolet/pages/uv-detail-page?date=2025.11.06", page.getStringExtra(DCUniMPActivity.EXTRA_PATH));
    }

    private static String toast() {
        // Reads the text of the most recent toast through the tv_custom_toast view, so it expects
        // a toast shown with that custom layout.
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tv_custom_toast)).getText().toString();
    }
}

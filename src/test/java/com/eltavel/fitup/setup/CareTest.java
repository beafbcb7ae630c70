/*
 * Tests the care features. The first test signs in through the mini-program side and checks that
 * the Me tab's care row opens the mini-program's friends page for that user's uid. The second test
 * switches between legacy e-mail logins: Alice searches by phone number and sends a care request,
 * Bob accepts it from his request list, and Alice then sees Bob in her cared list. legacyLogin
 * reads each login code from the test server's outbox, and firstRow waits until a list has its
 * first row.
 */
package com.eltavel.fitup.setup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.eltavel.fitup.AppTestCase;
import com.eltavel.fitup.MiniProgramSide;
import com.eltavel.fitup.R;
import com.eltavel.fitup.StartedApp;
import com.eltavel.fitup.common.UserInfoManager;
import com.eltavel.fitup.common.UserManager;
import com.eltavel.fitup.health.activity.MainActivityNew;
import com.eltavel.fitup.login.activity.LoginActivity;
import com.eltavel.fitup.setup.activity.CareActivity;
import com.eltavel.fitup.setup.activity.CareReviewActivity;
import com.eltavel.fitup.setup.activity.CareSearchResultActivity;
import com.eltavel.fitup.setup.activity.SendCareActivity;
import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import io.dcloud.feature.unimp.DCUniMPActivity;

/** The care page of the mini-program, and the legacy care screens: search, request, accept. */
public class CareTest extends AppTestCase {

    @Test
    public void theCareRowOpensTheFriendsPageOfTheLoggedInUser() throws Exception {
        StartedApp.consentGiven();
        MiniProgramSide.sendLoginResult(MiniProgramSide.signIn("alice@example.com", "alice123"));
        assertTrue(waitFor(() -> UserInfoManager.getInstance().getServiceUserInfo() != null, 10000));
        idle(1000);
        MainActivityNew main = StartedApp.launch();
        main.findViewById(R.id.rb_my).performClick();
        idle(500);
        main.findViewById(R.id.rb_care).performClick();
        Intent page = shadowOf(main).getNextStartedActivity();
        assertEquals(DCUniMPActivity.class.getName(), page.getComponent().getClassName());
        // The uid query parameter carries the logged-in user's id into the page path.
        assertEquals("/pages/LoginAndRegister/friend/friendsMainPage/friendsMainPage?uid=10000001",
                page.getStringExtra(DCUniMPActivity.EXTRA_PATH));
    }

    @Test
    public void aliceFindsBobAndAsksToCareAndBobAccepts() throws Exception {
        StartedApp.consentGiven();
        legacyLogin("alice@example.com");
        // Search type 0 with a phone number as the content, which is the number the search is
        // expected to find Bob by.
        Intent search = new Intent(app(), CareSearchResultActivity.class).putExtra("type", 0).putExtra("content", "13800000002");
        CareSearchResultActivity found = Robolectric.buildActivity(CareSearchResultActivity.class, search).setup().get();
        View bob = firstRow(found.findViewById(R.id.rcy_care));
        bob.findViewById(R.id.btn_add).performClick();
        SendCareActivity request = Robolectric.buildActivity(SendCareActivity.class, shadowOf(found).getNextStartedActivity()).setup().get();
        ((EditText) request.findViewById(R.id.et_care_request)).setText("Hi Bob, it's Alice");
        request.findViewById(R.id.btn_care_send).performClick();
        // The request screen closing is taken as the send having completed.
        assertTrue("request sent", waitFor(request::isFinishing, 5000));

        legacyLogin("bob@example.com");
        CareActivity care = Robolectric.buildActivity(CareActivity.class).setup().get();
        // The first row of the incoming-request list is Alice's request, because it is the only
        // one sent.
        firstRow(care.findViewById(R.id.rcy_argee)).findViewById(R.id.btn_agree).performClick();
        CareReviewActivity review = Robolectric.buildActivity(CareReviewActivity.class, shadowOf(care).getNextStartedActivity()).setup().get();
        review.findViewById(R.id.btn_accept).performClick();
        assertTrue("accepted", waitFor(review::isFinishing, 5000));

        legacyLogin("alice@example.com");
        CareActivity aliceCare = Robolectric.buildActivity(CareActivity.class).setup().get();
        // firstRow fails unless a row appears within 5 s; that is the check that Bob is now in
        // Alice's cared list.
        firstRow(aliceCare.findViewById(R.id.rcy_cared));
    }

    /** The e-mail login of the legacy server, with the code from the mailbox. */
    private static void legacyLogin(String email) throws Exception {
        // Logs out first, so the wait for user info at the end can only be met by this login.
        UserManager.getInstance().logout();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_account)).setText(email);
        login.findViewById(R.id.btn_get_code).performClick();
        // The get-code button turning disabled marks that the code request has gone out, so the
        // outbox can be read.
        assertTrue(waitFor(() -> !login.findViewById(R.id.btn_get_code).isEnabled(), 5000));
        try (InputStream in = new URL("http://localhost:18080/legacy/outbox?username=" + email).openStream()) {
            // The outbox answers with JSON whose "code" field is the login code mailed to that
            // address.
            String code = (String) new Gson().fromJson(new String(in.readAllBytes(), StandardCharsets.UTF_8), Map.class).get("code");
            ((EditText) login.findViewById(R.id.et_code)).setText(code);
        }
        login.findViewById(R.id.btn_login).performClick();
        assertTrue(waitFor(() -> UserManager.getInstance().getUirb() != null, 10000));
    }

    /**
     * Each poll measures and lays out the list again, because its rows arrive asynchronously and
     * only laid-out rows count as children.
     */
    private static View firstRow(RecyclerView list) {
        assertTrue(waitFor(() -> {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.AT_MOST));
            list.layout(0, 0, 1080, list.getMeasuredHeight());
            return list.getChildCount() > 0;
        }, 5000));
        return list.getChildAt(0);
    }
}

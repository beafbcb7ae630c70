/*
 * Walks the legacy login screens under Robolectric against the local test server. A phone login
 * goes from LoginActivity1 to the code screen, where the code is fetched from the server's outbox
 * and typed box by box. A new account then lands in the QuickSetupActivity wizard, whose pages are
 * passed by pressing next until it starts the main screen. The e-mail login on LoginActivity is
 * tried first with a wrong code and then with the right one.
 */
package com.eltavel.fitup.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;

import com.eltavel.fitup.AppTestCase;
import com.eltavel.fitup.R;
import com.eltavel.fitup.StartedApp;
import com.eltavel.fitup.common.MyApplication;
import com.eltavel.fitup.common.UserInfoManager;
import com.eltavel.fitup.common.UserManager;
import com.eltavel.fitup.health.activity.MainActivityNew;
import com.eltavel.fitup.login.activity.CodeInputActivity;
import com.eltavel.fitup.login.activity.LoginActivity;
import com.eltavel.fitup.login.activity.LoginActivity1;
import com.eltavel.fitup.login.activity.QuickSetupActivity;
import com.eltavel.fitup.utils.SportMathConvetUtil;
import com.eltavel.fitup.utils.SpUtil;
import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/** The legacy logins (phone or e-mail + verification code) and the profile wizard of a new account. */
public class LegacyLoginTest extends AppTestCase {

    @Test
    public void aNewPhoneLogsInByCodeAndFillsItsProfileInTheWizard() throws Exception {
        StartedApp.consentGiven();
        CodeInputActivity codeScreen = codeScreenFor("13900000009");
        enterCode(codeScreen, outbox("13900000009"));
        Intent wizard = waitForNext(codeScreen);
        assertEquals(QuickSetupActivity.class.getName(), wizard.getComponent().getClassName());
        // A new account reaches the wizard with type 2, and the app already holds a user record at
        // that point.
        assertEquals(2, wizard.getIntExtra("type", -1));
        assertNotNull(((MyApplication) app()).getUirb());

        QuickSetupActivity setup = Robolectric.buildActivity(QuickSetupActivity.class, wizard).setup().get();
        // Up to six next presses, stopping early once the wizard starts an activity; the short
        // idle lets each page change settle.
        for (int page = 0; page < 6 && shadowOf(setup).peekNextStartedActivity() == null; page++) {
            setup.findViewById(R.id.ib_next).performClick();
            idle(300);
        }
        Intent main = waitForNext(setup);
        assertEquals(MainActivityNew.class.getName(), main.getComponent().getClassName());
        // The wizard's defaults must leave a positive height in the stored profile.
        assertTrue(((MyApplication) app()).getUirb().getUserinfo().getHeight() > 0);
        assertNotNull(UserInfoManager.getInstance().getServiceUserInfo());
    }

    @Test
    public void anImperialProfileKeepsTheTypedTargetWeight() throws Exception {
        StartedApp.consentGiven();
        // Switching off the metric setting makes the wizard take weights in pounds.
        SpUtil.setMertricSystem(app(), false);
        CodeInputActivity codeScreen = codeScreenFor("13900000010");
        enterCode(codeScreen, outbox("13900000010"));
        QuickSetupActivity setup = Robolectric.buildActivity(QuickSetupActivity.class, waitForNext(codeScreen)).setup().get();
        for (int page = 0; page < 2; page++) {
            setup.findViewById(R.id.ib_next).performClick();
            idle(300);
        }
        ((EditText) setup.findViewById(R.id.et_target_value)).setText("150.0");
        for (int page = 2; page < 6 && shadowOf(setup).peekNextStartedActivity() == null; page++) {
            setup.findViewById(R.id.ib_next).performClick();
            idle(300);
        }
        waitForNext(setup);
        // The stored target must be the typed pounds converted to kilograms, within 0.01.
        assertEquals(SportMathConvetUtil.parselb2kg(150.0f), ((MyApplication) app()).getUirb().getUserinfo().getTargetWeight(), 0.01f);
    }

    @Test
    public void theEmailLoginRefusesAWrongCodeAndLetsAKnownUserIn() throws Exception {
        StartedApp.consentGiven();
        // Logging out first clears any user an earlier test left.
        UserManager.getInstance().logout();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_account)).setText("bob@example.com");
        login.findViewById(R.id.btn_get_code).performClick();
        // The code button turns disabled once a code is sent, which marks that the outbox now
        // holds it.
        assertTrue(waitFor(() -> !login.findViewById(R.id.btn_get_code).isEnabled(), 5000));
        String code = outbox("bob@example.com");
        ((EditText) login.findViewById(R.id.et_code)).setText(code.equals("000000") ? "111111" : "000000");
        login.findViewById(R.id.btn_login).performClick();
        assertTrue("the server refuses the code", waitFor(() -> ShadowToast.getLatestToast() != null, 5000));
        // Idling three more seconds shows that the refusal starts no activity and leaves no user
        // record.
        idle(3000);
        assertNull("refused", shadowOf(login).peekNextStartedActivity());
        assertNull(((MyApplication) app()).getUirb());

        ((EditText) login.findViewById(R.id.et_code)).setText(code);
        login.findViewById(R.id.btn_login).performClick();
        Intent main = waitForNext(login);
        assertEquals("a complete profile goes to the main screen", MainActivityNew.class.getName(), main.getComponent().getClassName());
        // The name comes from the profile the server holds for this account.
        assertEquals("Bob", ((MyApplication) app()).getUirb().getUserinfo().getName());
    }

    /**
     * Types the phone number on LoginActivity1 and builds the code screen from the intent it
     * sends, which must carry the number as inputAccount.
     */
    private static CodeInputActivity codeScreenFor(String phone) {
        LoginActivity1 login = Robolectric.buildActivity(LoginActivity1.class).setup().get();
        ((EditText) login.findViewById(R.id.et_account)).setText(phone);
        login.findViewById(R.id.view_btn).performClick();
        Intent code = waitForNext(login);
        assertEquals(phone, code.getStringExtra("inputAccount"));
        return Robolectric.buildActivity(CodeInputActivity.class, code).setup().get();
    }

    /**
     * The code view holds one input box per digit, so each character goes into its own child.
     */
    private static void enterCode(CodeInputActivity screen, String code) {
        ViewGroup boxes = screen.findViewById(R.id.code_view);
        for (int i = 0; i < code.length(); i++) {
            ((EditText) boxes.getChildAt(i)).setText(code.substring(i, i + 1));
        }
    }

    /**
     * Waits up to ten seconds for the activity to start another one, then takes that intent off
     * the queue.
     */
    private static Intent waitForNext(Activity activity) {
        assertTrue(waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null, 10000));
        return shadowOf(activity).getNextStartedActivity();
    }

    /** The verification code the server sent to the phone (the phone's SMS). */
    @SuppressWarnings("unchecked")
    private static String outbox(String username) throws Exception {
        try (InputStream in = new URL("http://localhost:18080/legacy/outbox?username=" + username).openStream()) {
            // The outbox answers with JSON whose code field holds the code sent to that username.
            return (String) new Gson().fromJson(new String(in.readAllBytes(), StandardCharsets.UTF_8), Map.class).get("code");
        }
    }
}

/*
 * Tests profile edits made from the Me tab by a signed-in user and checks the results on the
 * servers, not only on screen. One test renames the user through a dialog and hands a cropped
 * picture to the profile screen. It then waits until the account profile holds an http avatar URL
 * that serves a non-empty image, and finally raises the weight with the wheel picker and finds it
 * in the legacy weight list. The other clears the gender locally, picks female and expects FEMALE
 * locally and 2 on the account server. Server reads retry inside waitFor because the saves finish
 * asynchronously.
 */
package com.eltavel.fitup.setup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;

import com.eltavel.fitup.AppTestCase;
import com.eltavel.fitup.MiniProgramSide;
import com.eltavel.fitup.R;
import com.eltavel.fitup.StartedApp;
import com.eltavel.fitup.common.MyApplication;
import com.eltavel.fitup.common.UserInfoManager;
import com.eltavel.fitup.device.DeviceScreenTestCase;
import com.eltavel.fitup.health.activity.MainActivityNew;
import com.eltavel.fitup.setup.activity.UserInfoActivity;
import com.eltavel.fitup.sport.LegacyUser;
import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * A logged-in user renames themself and picks a new avatar, uploaded through qiniu; the account server keeps both.
 * A new weight goes to the legacy server.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProfileEditTest extends AppTestCase {

    @Test
    public void newNameAvatarAndWeightReachTheServers() throws Exception {
        StartedApp.consentGiven();
        MiniProgramSide.sendLoginResult(MiniProgramSide.signIn("alice@example.com", "alice123"));
        assertTrue(waitFor(() -> UserInfoManager.getInstance().getServiceUserInfo() != null, 10000));
        idle(1000);
        MainActivityNew main = StartedApp.launch();
        main.findViewById(R.id.rb_my).performClick();
        idle(500);
        main.findViewById(R.id.rl_user).performClick();
        // The profile screen is built from the intent queued by the user row's click.
        UserInfoActivity profile = Robolectric.buildActivity(UserInfoActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();

        profile.findViewById(R.id.rl_user_name).performClick();
        Dialog nameDialog = ShadowDialog.getLatestDialog();
        ((EditText) nameDialog.findViewById(R.id.et_name)).setText("Alicia");
        // The confirm button saves the name, and the new nickname must show on the profile within
        // 5 s.
        nameDialog.findViewById(R.id.btn_complite).performClick();
        assertTrue(waitFor(() -> "Alicia".contentEquals(((TextView) profile.findViewById(R.id.tv_nick_name)).getText()), 5000));

        // The avatar: the crop screen (ucrop 2.2.0, built on the old support library) cannot start on this
        // host, so its result, the cropped picture, is handed to the screen as BaseActivity does after a crop.
        profile.onPhotoSelected2(picture(new File(profile.getCacheDir(), "cropped.png")).getAbsolutePath());

        // Blocks until the account server reports an avatar URL, which means the upload and the
        // save have both finished.
        String avatarUrl = waitForServerAvatar();
        HttpURLConnection image = (HttpURLConnection) new URL(avatarUrl).openConnection();
        // The returned URL must actually serve the picture: a 200 status and a non-empty body.
        assertEquals(200, image.getResponseCode());
        assertTrue(image.getInputStream().readAllBytes().length > 0);
        // The rename is checked on the server only now, after the avatar has also had time to
        // save.
        assertEquals("Alicia", serverProfile().get("nickname"));

        profile.findViewById(R.id.rl_weight).performClick();
        // The picker's confirm button saves the weight set on the wheels.
        DeviceScreenTestCase.turnWheels(3).findViewById(R.id.btn_sure).performClick();
        assertTrue("55 kg turned to 58 kg", waitFor(() -> {
            try {
                // The legacy server's weight list is searched for a record of exactly 58. Any
                // exception, such as a failed request, counts as not yet and is retried until 5 s
                // pass.
                return LegacyUser.ask("dowloadWeight").getAsJsonArray("data").asList().stream()
                        .anyMatch(w -> w.getAsJsonObject().get("weight").getAsDouble() == 58);
            } catch (Exception e) {
                return false;
            }
        }, 5000));
    }

    @Test
    public void femaleChosenForAProfileWithoutGenderIsSaved() throws Exception {
        StartedApp.consentGiven();
        MiniProgramSide.sendLoginResult(MiniProgramSide.signIn("bob@example.com", "bob12345"));
        assertTrue(waitFor(() -> UserInfoManager.getInstance().getServiceUserInfo() != null, 10000));
        idle(1000);
        MainActivityNew main = StartedApp.launch();
        main.findViewById(R.id.rb_my).performClick();
        idle(500);
        // a profile with no gender set yet
        ((MyApplication) app()).getUirb().getUserinfo().setGender(null);
        main.findViewById(R.id.rl_user).performClick();
        UserInfoActivity profile = Robolectric.buildActivity(UserInfoActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();

        profile.findViewById(R.id.rl_gender).performClick();
        DeviceScreenTestCase.turnWheels(1).findViewById(R.id.btn_sure).performClick();
        // The choice is written to the local user info at once, while the server update is waited
        // for below.
        assertEquals("FEMALE", ((MyApplication) app()).getUirb().getUserinfo().getGender());
        assertTrue("the account server keeps female", waitFor(() -> {
            try {
                // Gson parses JSON numbers into Double when it reads into a Map, so the server's
                // gender 2 is compared as Double.valueOf(2).
                return Double.valueOf(2).equals(serverProfile().get("gender"));
            } catch (Exception e) {
                return false;
            }
        }, 5000));
    }

    private static String waitForServerAvatar() {
        // A one-element array lets the lambda pass the last URL it read back to this method,
        // because a lambda cannot assign a local variable.
        String[] avatar = new String[1];
        assertTrue("avatar uploaded and saved", waitFor(() -> {
            try {
                Object a = serverProfile().get("avatar");
                // A missing avatar becomes an empty string, which fails the http check and so
                // keeps the wait going.
                avatar[0] = a == null ? "" : a.toString();
                return avatar[0].startsWith("http");
            } catch (Exception e) {
                return false;
            }
        }, 10000));
        // After a successful wait this holds the last value read, which starts with http.
        return avatar[0];
    }

    /** The profile the account server holds for the signed-in user. */
    @SuppressWarnings("unchecked")
    private static Map<String, Object> serverProfile() throws Exception {
        // The signed-in user's session token goes in the sessionID header, and the body is an
        // empty JSON object.
        HttpURLConnection c = (HttpURLConnection) new URL("http://localhost:18080/api/getUserinfo").openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("sessionID", UserInfoManager.getInstance().getToken());
        try (OutputStream out = c.getOutputStream()) {
            out.write("{}".getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream()) {
            Map<String, Object> answer = new Gson().fromJson(new String(in.readAllBytes(), StandardCharsets.UTF_8), Map.class);
            // The profile sits under the answer's data key, and any numbers in it come back as
            // Double.
            return (Map<String, Object>) answer.get("data");
        }
    }
}

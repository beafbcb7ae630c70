package com.eltavel.fitup;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.eltavel.fitup.common.MyApplication;
import com.eltavel.fitup.health.activity.MainActivityNew;
import com.eltavel.fitup.utils.SpUtil;
import com.eltavel.fitup.v2.ui.activity.LauncherActivity;
import com.squareup.picasso.PicassoProvider;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** The app as a person finds it on a later start: consent given earlier, a saved user, launched from the launcher. */
public final class StartedApp {

    private StartedApp() {
    }

    /** Consent was given on an earlier start: the app starts what MyApplication.onCreate starts with consent. */
    public static MyApplication consentGiven() {
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        SpUtil.setPrivacy(app, true);
        app.initUniApp();
        app.initApplication();
        return app;
    }

    /** The launcher finds the saved user and opens the main screen after its 1.5 s. */
    public static MainActivityNew launch() {
        // Robolectric does not create the manifest's providers; ImageUtil's Picasso needs its own.
        Robolectric.setupContentProvider(PicassoProvider.class, "com.eltavel.fitup.com.squareup.picasso");
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        ShadowLooper.idleMainLooper(1600, TimeUnit.MILLISECONDS);
        Intent main = shadowOf(launcher).getNextStartedActivity();
        return Robolectric.buildActivity(MainActivityNew.class, main).setup().get();
    }
}

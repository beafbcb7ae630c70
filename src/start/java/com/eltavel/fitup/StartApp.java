/*
 * A Robolectric test used as a launcher. It resolves the launcher activity from the package
 * manager at run time instead of naming a class, drives it through setup, and lets the main looper
 * run before reading the screen. Native graphics mode lets the root view draw real pixels into the
 * bitmap. The newest showing dialog is drawn centred over a dimmed copy of that picture.
 */
package com.eltavel.fitup;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Starts the program the way its host does: Robolectric creates the Application named by the manifest,
 * then the MAIN/LAUNCHER activity is launched. The screen is saved as target/screen.png and its visible
 * texts are printed. The server stand-in is started first.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        standin.server.StandInServer.startDefault();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0);
        // This takes the first match; if the package declares no launcher activity, get(0) throws
        // IndexOutOfBoundsException.
        String name = found.get(0).activityInfo.name;
        @SuppressWarnings("unchecked")
        Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(name);
        Activity activity = Robolectric.buildActivity(launcher, main).setup().get();
        // Runs tasks posted during startup, up to two seconds ahead on the looper's clock, before
        // the screen is read.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        View root = activity.getWindow().getDecorView().getRootView();
        System.out.println("Started " + RuntimeEnvironment.getApplication().getClass().getName() + " and " + name);
        System.out.println("Visible texts:");
        printTexts(root);
        File png = new File(System.getProperty("start.png", "target/screen.png"));
        // Math.max(1, ...) keeps createBitmap from rejecting a zero size when the root has not
        // been laid out.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        root.draw(canvas);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            View dialogView = dialog.getWindow().getDecorView();
            System.out.println("Dialog on top:");
            printTexts(dialogView);
            // This is black at alpha 0x99, dimming what was drawn so far behind the dialog.
            canvas.drawColor(0x99000000);
            // save and restore keep the centring translate to the dialog only, e.g. a root 1080
            // wide with a dialog 900 wide gives an x offset of 90.
            canvas.save();
            canvas.translate((root.getWidth() - dialogView.getWidth()) / 2f, (root.getHeight() - dialogView.getHeight()) / 2f);
            dialogView.draw(canvas);
            canvas.restore();
        }
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen saved to " + png.getAbsolutePath());
    }

    /**
     * Walks the tree depth-first: a view that is not VISIBLE hides its whole subtree, and only
     * non-blank texts are printed, in tree order.
     */
    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) {
                System.out.println("  " + text);
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}

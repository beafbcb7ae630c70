package com.eltavel.fitup.device;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eltavel.fitup.AppTestCase;
import com.eltavel.fitup.R;
import com.eltavel.fitup.device.activity.DeviceActivity;
import com.eltavel.fitup.utils.ScreenUtil;
import com.eltavel.fitup.widget.SlidePickerView;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Device settings screens as the app reaches them: the device page (DeviceActivity) and its rows. */
public abstract class DeviceScreenTestCase extends AppTestCase {

    /** The device page, opened as the Device tab opens it, after it has read the watch's settings. */
    protected static DeviceActivity openDevicePage() {
        DeviceActivity page = Robolectric.buildActivity(DeviceActivity.class).setup().get();
        idle(2000);
        waitFor(() -> false, 500); // a UK watch answers the page's reads on its own threads, in real time
        return page;
    }

    /** Taps a row and starts the screen it asks for; returns that screen. */
    protected static <T extends Activity> T openRow(Activity page, int rowId) {
        page.findViewById(rowId).performClick();
        idle(300);
        return started(page);
    }

    /** Starts the screen the given one asked for last (as Android would) and returns it. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T started(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull(from.getClass().getSimpleName() + " opened nothing", next);
        try {
            T screen = Robolectric.buildActivity((Class<T>) Class.forName(next.getComponent().getClassName()), next)
                    .setup().get();
            idle(1000);
            return screen;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Taps the row at the given position of a list, laid out as on a phone screen. */
    protected static void tapListItem(RecyclerView list, int position) {
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildAdapterPosition(list.getChildAt(i)) == position) {
                list.getChildAt(i).performClick();
                idle(300);
                return;
            }
        }
        throw new AssertionError("row " + position + " not shown");
    }

    /** Taps a CustomSeekBar-like view at the given fraction of its track (0..1). */
    protected static void tapTrack(View bar, float fraction) {
        if (bar.getWidth() == 0) {
            bar.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
            bar.layout(0, 0, 1000, 100);
        }
        bar.draw(new Canvas(Bitmap.createBitmap(bar.getWidth(), bar.getHeight(), Bitmap.Config.ARGB_8888)));
        float x = bar.getWidth() * fraction;
        long now = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, bar.getHeight() / 2f, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, bar.getHeight() / 2f, 0));
        idle(500);
    }

    /**
     * In the picker dialog on screen (CommonPickerDialog), turns each wheel by the given number of
     * items (positive: to later items), then taps Confirm.
     */
    protected static void pickAndConfirm(int... turns) {
        Dialog dialog = turnWheels(turns);
        List<View> buttons = new ArrayList<>();
        collect(dialog.getWindow().getDecorView(), Button.class, buttons);
        for (View button : buttons) {
            if (dialog.getContext().getString(R.string.app_confirm).contentEquals(((Button) button).getText())) {
                button.performClick();
                idle(500);
                return;
            }
        }
        throw new AssertionError("no confirm button");
    }

    /**
     * Turns the SlidePickerView wheels of the latest dialog by the given numbers of items with a slow
     * drag each, letting them settle frame by frame; returns the dialog.
     */
    public static Dialog turnWheels(int... turns) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("no picker shown", dialog);
        List<View> wheels = new ArrayList<>();
        collect(dialog.getWindow().getDecorView(), SlidePickerView.class, wheels);
        for (int i = 0; i < turns.length; i++) {
            View wheel = wheels.get(i);
            float item = (wheel.getHeight() > 0 ? wheel.getHeight() : ScreenUtil.dip2px(wheel.getContext(), 200)) / 5f;
            float y = 1000;
            long now = SystemClock.uptimeMillis();
            wheel.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, y, 0));
            wheel.dispatchTouchEvent(MotionEvent.obtain(now, now + 1000, MotionEvent.ACTION_MOVE, 10, y - turns[i] * item, 0));
            wheel.dispatchTouchEvent(MotionEvent.obtain(now, now + 5000, MotionEvent.ACTION_UP, 10, y - turns[i] * item, 0));
            for (int frame = 0; frame < 20; frame++) {
                idle(16);
                wheel.computeScroll(); // what each drawn frame does
            }
        }
        return dialog;
    }

    private static void collect(View view, Class<?> type, List<View> found) {
        if (type.isInstance(view)) {
            found.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), type, found);
            }
        }
    }

    /** Text of the app's latest custom toast (BaseActivity/BaseVMActivity warning toasts). */
    protected static String toastText() {
        if (ShadowToast.getLatestToast() == null) {
            return null;
        }
        View view = ShadowToast.getLatestToast().getView();
        if (view == null) {
            return ShadowToast.getTextOfLatestToast();
        }
        return ((TextView) view.findViewById(R.id.tv_custom_toast)).getText().toString();
    }

    /** Whether a shown TextView of the window holds exactly this text. */
    protected static boolean shows(Activity screen, String text) {
        return shows(screen.getWindow().getDecorView(), text);
    }

    private static boolean shows(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view.isShown();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}

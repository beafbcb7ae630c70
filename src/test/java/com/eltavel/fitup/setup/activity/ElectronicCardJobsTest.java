/*
 * Follows an electronic card from a QR picture to the watch. The test binds the MY watch and opens
 * the card list from the device screen, then taps add once it shows. In the edit screen it picks
 * the photo row of the sheet, feeds back a PNG made with ZXing, names the card and saves. It then
 * asks the watch's BLE connection for its card ids and for each card, and expects exactly one card
 * with the given title and encoded URL. Helpers draw the QR picture, tap a row of the sheet and
 * find the first text field.
 */
package com.eltavel.fitup.setup.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.caltenex.ble.conn.bean.CRPElectronicCardInfo;
import com.eltavel.fitup.AppTestCase;
import com.eltavel.fitup.R;
import com.eltavel.fitup.WatchTestSupport;
import com.eltavel.fitup.device.activity.DeviceActivity;
import com.eltavel.fitup.deviceopt.v2.manager.my.moudle.MYBaseManager;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/** An electronic QR card read from a picture and kept on the MY watch. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ElectronicCardJobsTest extends AppTestCase {

    @Test
    public void qrCardFromAPictureIsKeptOnTheWatch() throws Exception {
        WatchTestSupport.bindWithMainScreen(WatchTestSupport.Watch.MY);
        DeviceActivity device = Robolectric.buildActivity(DeviceActivity.class).setup().get();
        device.findViewById(R.id.rl_electronic_card).performClick();
        ElectronicCardListActivity list = Robolectric.buildActivity(ElectronicCardListActivity.class,
                shadowOf(device).getNextStartedActivity()).setup().get();
        View add = list.findViewById(R.id.btn_save);
        // The add button becoming visible is taken as the sign of a free slot on the watch.
        assertTrue("a free slot on the watch", waitFor(() -> add.getVisibility() == View.VISIBLE, 3000));
        add.performClick();
        idle(100);
        EditElectronicCardActivity edit = Robolectric.buildActivity(EditElectronicCardActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();

        edit.findViewById(R.id.layout_qrcode).performClick();
        idle(500);
        tapSheetRow(edit, 1); // choose from the photos
        // The photo picker was started for a result, and its intent is answered with RESULT_OK and
        // the generated file's URI, as a gallery would answer.
        Intent picker = shadowOf(edit).getNextStartedActivityForResult().intent;
        shadowOf(edit).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(qrPicture("https://card.example/42"))));
        // The title is typed into the first EditText found in the window.
        firstEditText(edit.getWindow().getDecorView()).setText("Bus card");
        edit.findViewById(R.id.btn_save).performClick();
        // Saving closes the edit screen at once, and the watch contents are checked separately
        // below.
        assertTrue(edit.isFinishing());

        List<CRPElectronicCardInfo> onWatch = new ArrayList<>();
        // The read-back goes straight to the watch: the count query returns the ids in use, and
        // each id is queried and its card collected.
        MYBaseManager.getInstance().getBleConnection().queryElectronicCardCount((max, ids) -> {
            for (int id : ids) {
                MYBaseManager.getInstance().getBleConnection().queryElectronicCard(id, onWatch::add);
            }
        });
        // The callbacks may arrive later, so the list is waited for until it holds exactly one
        // card.
        assertTrue(waitFor(() -> onWatch.size() == 1, 3000));
        assertEquals("Bus card", onWatch.get(0).getTitle());
        assertEquals("https://card.example/42", onWatch.get(0).getUrl());
    }

    private static File qrPicture(String text) throws Exception {
        // The text is encoded into a 300 by 300 matrix, and each matrix cell becomes one pixel of
        // a bitmap of the same size: black for set cells, white otherwise.
        BitMatrix matrix = new MultiFormatWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300);
        Bitmap bitmap = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 300; x++) {
            for (int y = 0; y < 300; y++) {
                bitmap.setPixel(x, y, matrix.get(x, y) ? Color.BLACK : Color.WHITE);
            }
        }
        // The file goes into the cache dir under a fixed name, so a second call overwrites it.
        File file = new File(app().getCacheDir(), "card.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value has no effect and the QR stays exact.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    private static void tapSheetRow(FragmentActivity activity, int position) {
        // The sheet must be the activity's first fragment; any other fragment in that place would
        // fail the cast.
        DialogFragment sheet = (DialogFragment) activity.getSupportFragmentManager().getFragments().get(0);
        RecyclerView rows = sheet.getDialog().findViewById(R.id.rv_content);
        // Measuring and laying out the rows by hand makes the list bind its children, so the
        // position counts from the top row.
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        rows.layout(0, 0, 1080, rows.getMeasuredHeight());
        rows.getChildAt(position).performClick();
    }

    private static EditText firstEditText(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        // Children are searched depth first, in order; a null result means there is no EditText
        // anywhere below.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            EditText found = firstEditText(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}

// Stand-in for the zxing scan screen (com.google.zxing.activity.CaptureActivity): instead of a
// camera preview it decodes a picture it is handed (the intent's data URI, or one the user picks)
// with the served zxing core. The text goes back as result code 161 with extra "uid" to a caller
// that waits for a result; a caller that only started the screen gets the care search for it.
package com.google.zxing.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.LuminanceSource;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.GlobalHistogramBinarizer;
import com.google.zxing.common.HybridBinarizer;

import java.io.InputStream;
import java.util.EnumMap;
import java.util.Map;

/**
 * Decodes a picture instead of scanning with a camera: on first creation it takes the intent's
 * data URI, or asks for an image with ACTION_GET_CONTENT, and a recreated screen does neither
 * again. decode() tries a HybridBinarizer, then a GlobalHistogramBinarizer, with TRY_HARDER and
 * UTF-8 hints. If no code is found it shows a toast and cancels. Otherwise a waiting caller gets
 * result code 161 with the text in "uid", and any other caller gets the care search screen with
 * type 1 and the text.
 */
public class CaptureActivity extends Activity {
    private static final String TAG = "CaptureActivity";
    /** Result code the callers check for a decoded code. */
    public static final int RESULT_CODE_QR_SCAN = 161;
    /** Extra holding the decoded text. */
    public static final String INTENT_EXTRA_KEY_QR_SCAN = "uid";
    private static final int REQUEST_PICK_PICTURE = 1;
    private static final String CARE_SEARCH_ACTIVITY = "com.eltavel.fitup.setup.activity.CareSearchResultActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView hint = new TextView(this);
        hint.setGravity(Gravity.CENTER);
        hint.setText("QR code");
        setContentView(hint);
        if (savedInstanceState != null) {
            return;
        }
        Uri picture = getIntent().getData();
        if (picture != null) {
            handlePicture(picture);
        } else {
            Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
            pick.setType("image/*");
            pick.addCategory(Intent.CATEGORY_OPENABLE);
            startActivityForResult(pick, REQUEST_PICK_PICTURE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_PICK_PICTURE) {
            return;
        }
        if (resultCode == RESULT_OK && data != null && data.getData() != null) {
            handlePicture(data.getData());
        } else {
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    private void handlePicture(Uri picture) {
        String text = decode(picture);
        if (text == null) {
            Toast.makeText(this, "No QR code found", Toast.LENGTH_SHORT).show();
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        if (getCallingActivity() != null) {
            Intent result = new Intent();
            result.putExtra(INTENT_EXTRA_KEY_QR_SCAN, text);
            setResult(RESULT_CODE_QR_SCAN, result);
        } else {
            Intent search = new Intent();
            search.setClassName(this, CARE_SEARCH_ACTIVITY);
            search.putExtra("type", 1);
            search.putExtra("content", text);
            startActivity(search);
        }
        finish();
    }

    /** The text of the first code found in the picture, or null. */
    private String decode(Uri picture) {
        Bitmap bitmap;
        try (InputStream in = getContentResolver().openInputStream(picture)) {
            bitmap = BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            Log.w(TAG, "cannot read " + picture, e);
            return null;
        }
        if (bitmap == null) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        LuminanceSource source = new RGBLuminanceSource(width, height, pixels);
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        MultiFormatReader reader = new MultiFormatReader();
        try {
            Result result = reader.decode(new BinaryBitmap(new HybridBinarizer(source)), hints);
            return result.getText();
        } catch (NotFoundException e) {
            try {
                Result result = reader.decode(new BinaryBitmap(new GlobalHistogramBinarizer(source)), hints);
                return result.getText();
            } catch (NotFoundException e2) {
                return null;
            }
        }
    }
}

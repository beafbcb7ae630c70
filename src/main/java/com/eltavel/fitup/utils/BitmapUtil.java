package com.eltavel.fitup.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.net.Uri;
import android.util.Base64;

import androidx.exifinterface.media.ExifInterface;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Picture work for sharing screenshots, avatars and the watch's custom dials.
 */
public class BitmapUtil {
    private static final String TAG = "BitmapUtil";

    /**
     * The two pictures one below the other, as wide as the wider one.
     */
    public static Bitmap addBitmap(Bitmap top, Bitmap bottom) {
        if (top == null) {
            return bottom;
        }
        if (bottom == null) {
            return top;
        }
        int width = Math.max(top.getWidth(), bottom.getWidth());
        Bitmap result = Bitmap.createBitmap(width, top.getHeight() + bottom.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawBitmap(top, 0, 0, null);
        canvas.drawBitmap(bottom, 0, top.getHeight(), null);
        return result;
    }

    /**
     * The map picture drawn onto the bitmap at the given left and top offsets.
     */
    public static Bitmap addMapBitmap(Bitmap bitmap, Bitmap map, int left, int top) {
        if (bitmap == null || map == null) {
            return bitmap;
        }
        Bitmap result = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        new Canvas(result).drawBitmap(map, left, top, null);
        return result;
    }

    /**
     * The bitmap without the given number of pixels at its bottom.
     */
    public static Bitmap cropBitmap(Bitmap bitmap, int bottom) {
        if (bitmap == null) {
            return null;
        }
        int height = Math.max(1, bitmap.getHeight() - bottom);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), height);
    }

    public static String bitmap2Base64(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }

    /**
     * A blurred copy (radius in pixels, at most 25).
     */
    public static Bitmap blurBitmap(Context context, Bitmap bitmap, float radius) {
        if (bitmap == null) {
            return null;
        }
        return FastBlurUtil.doBlur(bitmap.copy(Bitmap.Config.ARGB_8888, true), (int) Math.max(1, Math.min(radius, 25)), true);
    }

    /**
     * Writes a JPEG copy of the picture at path into outPath, lowering the quality until it is at
     * most maxSize bytes; recycle frees the decoded picture afterwards.
     */
    public static void compressBitmap(Context context, String path, String outPath, long maxSize, boolean recycle) {
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (bitmap == null) {
            return;
        }
        int quality = 100;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        while (out.size() > maxSize && quality > 10) {
            quality -= 10;
            out.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        try (FileOutputStream fos = new FileOutputStream(outPath)) {
            out.writeTo(fos);
        } catch (IOException e) {
            Logger.e(TAG, "compressBitmap: " + e.getMessage());
        }
        if (recycle) {
            bitmap.recycle();
        }
    }

    /**
     * The picture scaled to the size, in RGB_565 (the watch's colour format).
     */
    public static Bitmap compressBitmap565(Bitmap bitmap, int width, int height) {
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(result);
        canvas.drawBitmap(bitmap, null, new RectF(0, 0, width, height), new Paint(Paint.FILTER_BITMAP_FLAG));
        return result;
    }

    /**
     * The picture scaled to the size.
     */
    public static Bitmap transImage(Bitmap bitmap, int width, int height) {
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    public static Bitmap resizeBitmap(Bitmap bitmap, float scale) {
        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * The picture scaled to cover the size and cut to it around its centre.
     */
    public static Bitmap resizeBitmapByCenterCrop(Bitmap bitmap, int width, int height) {
        float scale = Math.max(width * 1f / bitmap.getWidth(), height * 1f / bitmap.getHeight());
        Bitmap scaled = resizeBitmap(bitmap, scale);
        int x = Math.max(0, (scaled.getWidth() - width) / 2);
        int y = Math.max(0, (scaled.getHeight() - height) / 2);
        return Bitmap.createBitmap(scaled, x, y, Math.min(width, scaled.getWidth()), Math.min(height, scaled.getHeight()));
    }

    public static Bitmap rotateBitmap(Bitmap bitmap, int degrees) {
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * The picture scaled to width x height with rounded corners of the given radius and a border
     * of the given width (0: none) in the given colour ("#RRGGBB", empty: none).
     */
    public static Bitmap getRoundBitmapByShader(Bitmap bitmap, int width, int height, int radius, int border, String borderColor) {
        if (bitmap == null) {
            return null;
        }
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, width, height, true);
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(scaled, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        RectF rect = new RectF(0, 0, width, height);
        canvas.drawRoundRect(rect, radius, radius, paint);
        if (border > 0 && borderColor != null && !borderColor.isEmpty()) {
            Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            borderPaint.setStyle(Paint.Style.STROKE);
            borderPaint.setStrokeWidth(border);
            borderPaint.setColor(android.graphics.Color.parseColor(borderColor));
            rect.inset(border / 2f, border / 2f);
            canvas.drawRoundRect(rect, radius, radius, borderPaint);
        }
        return result;
    }

    /**
     * The pixel bytes with each 16-bit pair swapped (RGB_565 in the watch's byte order).
     */
    public static byte[] reverse(byte[] bytes) {
        byte[] result = new byte[bytes.length];
        for (int i = 0; i + 1 < bytes.length; i += 2) {
            result[i] = bytes[i + 1];
            result[i + 1] = bytes[i];
        }
        if (bytes.length % 2 == 1) {
            result[bytes.length - 1] = bytes[bytes.length - 1];
        }
        return result;
    }

    /**
     * Saves the picture as PNG.
     */
    public static boolean saveBitmap(Bitmap bitmap, String path) {
        if (bitmap == null) {
            return false;
        }
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            return bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            Logger.e(TAG, "saveBitmap: " + e.getMessage());
            return false;
        }
    }

    public static Bitmap decodeUriAsBitmap(Context context, Uri uri) {
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            return BitmapFactory.decodeStream(in);
        } catch (IOException | SecurityException e) {
            Logger.e(TAG, "decodeUriAsBitmap: " + e.getMessage());
            return null;
        }
    }

    /**
     * How far a photo must be turned to stand upright, from its EXIF orientation.
     */
    public static int getOrientation2(Context context, Uri uri) {
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            if (in == null) {
                return 0;
            }
            int orientation = new ExifInterface(in).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException | SecurityException e) {
            return 0;
        }
    }
}

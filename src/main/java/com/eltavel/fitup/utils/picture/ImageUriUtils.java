/*
 * Turns a picture uri into a readable file path, trying three ways in order. A file uri or a uri
 * without scheme gives its path directly. A content uri whose MediaStore DATA column names a
 * readable file gives that path. Otherwise the stream is copied into a new cache file. The result
 * is null for a null uri, a stream that cannot be opened, or a failed copy.
 */
package com.eltavel.fitup.utils.picture;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The file path of a picked or cropped picture. A content uri without a file path is copied into
 * the app cache.
 */
public class ImageUriUtils {
    public static String getPathFromUri(Uri uri, Context context) {
        if (uri == null) {
            return null;
        }
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme()) || uri.getScheme() == null) {
            return uri.getPath();
        }
        String[] projection = {MediaStore.Images.Media.DATA};
        try (Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null)) {
            // A missing row, a missing DATA column or an unreadable path falls through to the copy
            // below. Query errors are swallowed for the same reason.
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                if (index >= 0) {
                    String path = cursor.getString(index);
                    if (path != null && new File(path).canRead()) {
                        return path;
                    }
                }
            }
        } catch (RuntimeException ignore) {
        }
        File out = new File(context.getCacheDir(), "picked_" + System.currentTimeMillis() + ".jpg");
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream os = new FileOutputStream(out)) {
            if (in == null) {
                return null;
            }
            // Copies in 8 KB chunks until read returns -1 at the end of the stream.
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                os.write(buffer, 0, len);
            }
            return out.getAbsolutePath();
        } catch (IOException | SecurityException e) {
            return null;
        }
    }
}

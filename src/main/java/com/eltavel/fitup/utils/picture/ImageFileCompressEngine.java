/*
 * Compresses each picture the picker hands over and reports one result per source uri, in source
 * order. The path comes from ImageUriUtils.getPathFromUri, then BitmapUtil.compressBitmap writes a
 * JPEG into the cache; the callback always gets the uri string as key.
 */
package com.eltavel.fitup.utils.picture;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import com.eltavel.fitup.utils.BitmapUtil;
import com.luck.picture.lib.engine.CompressFileEngine;
import com.luck.picture.lib.interfaces.OnKeyValueResultCallbackListener;

import java.io.File;
import java.util.ArrayList;

/**
 * Shrinks each picked picture to a JPEG of at most 200 KB in the app cache before it is used.
 */
public class ImageFileCompressEngine implements CompressFileEngine {
    private static final long MAX_SIZE = 200 * 1024L;

    @Override
    public void onStartCompress(Context context, ArrayList<Uri> source, OnKeyValueResultCallbackListener call) {
        for (Uri uri : source) {
            String path = ImageUriUtils.getPathFromUri(uri, context);
            // A uri with no usable path is still answered, with null, so the caller is not left
            // waiting on it.
            if (path == null) {
                call.onCallback(uri.toString(), null);
                continue;
            }
            File out = new File(context.getCacheDir(), "compress_" + System.currentTimeMillis() + ".jpg");
            BitmapUtil.compressBitmap(context, path, out.getAbsolutePath(), MAX_SIZE, true);
            // Null is reported when compressBitmap left no file at out.
            call.onCallback(uri.toString(), out.exists() ? out.getAbsolutePath() : null);
        }
    }
}

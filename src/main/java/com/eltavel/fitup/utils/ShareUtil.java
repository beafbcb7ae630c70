package com.eltavel.fitup.utils;

import android.content.Context;
import android.net.Uri;

import java.io.File;

/**
 * Makes a picture the app saved shareable with other apps.
 */
public class ShareUtil {
    /**
     * A content uri of the file that other apps may read (through the app's FileProvider).
     */
    public static Uri saveFileToSystem(Context context, File file) {
        return FileUtil.getUriForFile(context, file);
    }
}

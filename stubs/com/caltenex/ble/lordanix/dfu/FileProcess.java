// Stand-in for the MY watch SDK (com.caltenex.ble.lordanix.dfu): loads the image files of a DFU package.
package com.caltenex.ble.lordanix.dfu;

import android.content.Context;

import com.caltenex.ble.util.BleLog;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

public class FileProcess {

    /**
     * Reads every image, skipping headerLength bytes at the start of each file. Returns null when
     * one of them cannot be read.
     */
    public static ArrayList<OTAFile> getImageFile(ArrayList<DFUImagePath> imagePaths, Context context, int headerLength) {
        ArrayList<OTAFile> files = new ArrayList<>();
        for (DFUImagePath imagePath : imagePaths) {
            File file = new File(imagePath.getPath());
            try {
                byte[] data = Files.readAllBytes(file.toPath());
                if (headerLength > 0) {
                    data = Arrays.copyOfRange(data, Math.min(headerLength, data.length), data.length);
                }
                files.add(new OTAFile(imagePath.getImageID(), file.getPath(), file.getName(), data));
            } catch (IOException e) {
                BleLog.e("cannot read image " + file.getPath() + ": " + e.getMessage());
                return null;
            }
        }
        return files;
    }

    public static long getFileSize(String path) {
        return path == null ? 0 : new File(path).length();
    }
}

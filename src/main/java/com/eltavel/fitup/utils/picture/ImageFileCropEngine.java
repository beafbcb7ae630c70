package com.eltavel.fitup.utils.picture;

import android.net.Uri;

import androidx.fragment.app.Fragment;

import com.luck.picture.lib.engine.CropFileEngine;
import com.yalantis.ucrop.UCrop;

import java.util.ArrayList;

/**
 * Crops a picked picture with uCrop, using the options the screen gave (e.g. a square avatar).
 */
public class ImageFileCropEngine implements CropFileEngine {
    private final UCrop.Options options;

    public ImageFileCropEngine(UCrop.Options options) {
        this.options = options;
    }

    /**
     * Options for a crop of the given aspect ratio; circle shows a round frame (avatars).
     */
    public static UCrop.Options buildAspectRatioOptions(int x, int y, boolean circle) {
        UCrop.Options options = new UCrop.Options();
        options.withAspectRatio(x, y);
        options.setCircleDimmedLayer(circle);
        options.setShowCropGrid(!circle);
        options.setHideBottomControls(true);
        options.setCompressionQuality(90);
        return options;
    }

    @Override
    public void onStartCrop(Fragment fragment, Uri srcUri, Uri destinationUri, ArrayList<String> dataSource, int requestCode) {
        UCrop uCrop = UCrop.of(srcUri, destinationUri);
        if (options != null) {
            uCrop.withOptions(options);
        }
        fragment.startActivityForResult(uCrop.getIntent(fragment.requireContext()), requestCode);
    }
}

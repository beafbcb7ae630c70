package com.eltavel.fitup.device.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.eltavel.fitup.device.model.CustomUiInfo;
import com.eltavel.fitup.utils.ImageUtil;

import java.util.List;

/**
 * Watch face choices of the V102 face screen; as GT5UIAdapter, with the V102 preview size.
 */
public class V102UIAdapter extends GT5UIAdapter {

    public V102UIAdapter(Context context, List<CustomUiInfo> uis) {
        super(context, uis);
    }

    @Override
    protected void showDownloadImage(String imgPath, ImageView iv) {
        ImageUtil.showV102Image(context, imgPath, iv);
    }
}

package com.eltavel.fitup.device.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.eltavel.fitup.device.model.CustomUiInfo;
import com.eltavel.fitup.utils.ImageUtil;

import java.util.List;

/**
 * Watch face choices of the V101 face screen; as GT5UIAdapter, with the V101 preview size.
 */
public class V101UIAdapter extends GT5UIAdapter {

    public V101UIAdapter(Context context, List<CustomUiInfo> uis) {
        super(context, uis);
    }

    @Override
    protected void showDownloadImage(String imgPath, ImageView iv) {
        ImageUtil.showV101Image(context, imgPath, iv);
    }
}

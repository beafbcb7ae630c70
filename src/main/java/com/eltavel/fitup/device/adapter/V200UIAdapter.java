package com.eltavel.fitup.device.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.eltavel.fitup.device.model.CustomUiInfo;
import com.eltavel.fitup.utils.ImageUtil;

import java.util.List;

/**
 * Watch face choices of the V200 face screen; as GT5UIAdapter, with the V200 preview size.
 */
public class V200UIAdapter extends GT5UIAdapter {

    public V200UIAdapter(Context context, List<CustomUiInfo> uis) {
        super(context, uis);
    }

    @Override
    protected void showDownloadImage(String imgPath, ImageView iv) {
        ImageUtil.showV200Image(context, imgPath, iv);
    }
}

package com.eltavel.fitup.device.adapter;

import android.content.Context;

import com.eltavel.fitup.device.model.CustomUiInfo;

import java.util.List;

/**
 * Backgrounds for a custom V101 watch face; as CustomUiPhotoAdapter.
 */
public class V101UiPhotoAdapter extends CustomUiPhotoAdapter {

    public V101UiPhotoAdapter(Context context, List<CustomUiInfo> uiInfos) {
        super(context, uiInfos);
    }
}

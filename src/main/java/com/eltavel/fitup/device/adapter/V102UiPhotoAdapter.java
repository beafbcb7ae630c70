package com.eltavel.fitup.device.adapter;

import android.content.Context;

import com.eltavel.fitup.device.model.CustomUiInfo;

import java.util.List;

/**
 * Backgrounds for a custom V102 watch face; as CustomUiPhotoAdapter.
 */
public class V102UiPhotoAdapter extends CustomUiPhotoAdapter {

    public V102UiPhotoAdapter(Context context, List<CustomUiInfo> uiInfos) {
        super(context, uiInfos);
    }
}

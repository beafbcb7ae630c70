package com.eltavel.fitup.device.adapter;

import android.content.Context;

import com.eltavel.fitup.device.model.CustomUiInfo;

import java.util.List;

/**
 * Backgrounds for a custom GT5 watch face; as CustomUiPhotoAdapter.
 */
public class GT5UiPhotoAdapter extends CustomUiPhotoAdapter {

    public GT5UiPhotoAdapter(Context context, List<CustomUiInfo> uiInfos) {
        super(context, uiInfos);
    }
}

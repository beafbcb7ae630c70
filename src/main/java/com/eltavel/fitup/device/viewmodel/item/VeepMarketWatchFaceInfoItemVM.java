/*
 * Backs one theme cell in the store grid. The constructor keeps the theme and publishes its
 * preview URL and the caller's pixel size. A click posts the kept theme to the parent view model's
 * itemClickEvent.
 */
package com.eltavel.fitup.device.viewmodel.item;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;

import com.eltavel.fitup.device.viewmodel.VeepMarketWatchFaceViewModel;
import com.eltavel.fitup.mvvm.ItemViewModel;
import com.eltavel.fitup.mvvm.binding.command.BindingCommand;
import com.evmero.protocol.model.TUiTheme;

public class VeepMarketWatchFaceInfoItemVM extends ItemViewModel<VeepMarketWatchFaceViewModel> {
    private static final String TAG = "VeepMarketWatchFaceInfoItemVM";
    public ObservableField<String> imgUrl = new ObservableField<>();
    public ObservableInt imgWidth = new ObservableInt(0);
    public ObservableInt imgHeight = new ObservableInt(0);

    /**
     * Reads uiTheme when the click happens, after the constructor has assigned it.
     */
    public BindingCommand<Void> onClickItem = new BindingCommand<>(
            () -> viewModel.itemClickEvent.setValue(this.uiTheme)
    );

    private TUiTheme uiTheme;

    public VeepMarketWatchFaceInfoItemVM(@NonNull VeepMarketWatchFaceViewModel viewModel, TUiTheme bean,
                                       int imgW, int imgH, int watchFaceIconShapeTheTest) {
        super(viewModel);
        uiTheme = bean;
        // The theme passed in must not be null, since its preview URL is read here.
        imgUrl.set(bean.getPreviewUrl());
        imgWidth.set(imgW);
        imgHeight.set(imgH);
    }
}

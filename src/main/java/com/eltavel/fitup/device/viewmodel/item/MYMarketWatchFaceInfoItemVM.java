/*
 * Backs one store watch face cell for data binding. The constructor keeps the store bean,
 * publishes its preview URL and the caller's pixel size as observables, and picks a rectangular or
 * circular background from the shape flag. A click hands the kept bean back to the parent view
 * model's onItemClicked.
 */
package com.eltavel.fitup.device.viewmodel.item;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;

import com.caltenex.ble.conn.bean.CRPWatchFaceStoreTagInfo;
import com.eltavel.fitup.R;
import com.eltavel.fitup.device.viewmodel.MYMarketWatchFaceViewModel;
import com.eltavel.fitup.mvvm.ItemViewModel;
import com.eltavel.fitup.mvvm.binding.command.BindingCommand;

public class MYMarketWatchFaceInfoItemVM extends ItemViewModel<MYMarketWatchFaceViewModel> {
    private static final String TAG = "MYMarketWatchFaceInfoItemVM";
    public ObservableField<String> imgUrl = new ObservableField<>();
    public ObservableInt imgWidth = new ObservableInt(0);
    public ObservableInt imgHeight = new ObservableInt(0);

    /**
     * This starting drawable is always overwritten in the constructor, since both branches of the
     * shape check set a background.
     */
    public ObservableInt background = new ObservableInt(R.drawable.shape_bg_watch_face_corner_rect);


    public BindingCommand<Void> onClickItem = new BindingCommand<>(
            () -> viewModel.onItemClicked(this.watchFaceBean)
    );

    private CRPWatchFaceStoreTagInfo.WatchFaceBean watchFaceBean;

    public MYMarketWatchFaceInfoItemVM(@NonNull MYMarketWatchFaceViewModel viewModel, CRPWatchFaceStoreTagInfo.WatchFaceBean bean,
                                       int imgW, int imgH, int watchFaceIconShapeTheTest) {
        super(viewModel);
        watchFaceBean = bean;
        imgUrl.set(bean.getPreview());
        imgWidth.set(imgW);
        imgHeight.set(imgH);
        // Only 0 gives the rectangle; any other value, such as 1, gives the circle.
        if (watchFaceIconShapeTheTest == 0) {
            background.set(R.drawable.bg_my_watch_face_bg_default_rect);
        } else {
            background.set(R.drawable.shape_my_watch_face_bg_default_circle);
        }
    }
}

/*
 * Backs one cell in this custom watch face list. After storing type, index and URL, the
 * constructor sets the selection background and derives a label and an icon. Type 101 is the add
 * cell, with a local-add label and a stock drawable in the current shape. Type 100 takes its icon
 * from the URL, and other types get a label with no icon. A click forwards the current type, index
 * and URL to the parent's onItemClicked.
 */
package com.eltavel.fitup.device.viewmodel.item;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;

import com.eltavel.fitup.R;
import com.eltavel.fitup.device.viewmodel.VeepCustomWatchFaceViewModel;
import com.eltavel.fitup.mvvm.ItemViewModel;
import com.eltavel.fitup.mvvm.binding.command.BindingCommand;

public class VeepWatchFaceCustomInfoItemVM extends ItemViewModel<VeepCustomWatchFaceViewModel> {

    private static final String TAG = "VeepWatchFaceCustomInfoItemVM";
    public ObservableField<String> iconUrl = new ObservableField<>();
    public ObservableField<Drawable> iconDrawable = new ObservableField<>();
    public ObservableInt backgroundDrawable = new ObservableInt();
    public ObservableInt iconWidth = new ObservableInt();
    public ObservableInt iconHeight = new ObservableInt();
    public ObservableField<String> faceName = new ObservableField<>();
    public ObservableInt addVisibility = new ObservableInt(View.GONE);
    /**
     * The values are read from the public fields at click time, not captured at construction.
     */
    public BindingCommand<Void> onClickItem = new BindingCommand<>(
            () -> viewModel.onItemClicked(this.faceType,this.index,this.url)
    );

    public int faceType;
    public int index;
    public String url;
    /**
     * Only written here; updateSelectStatus switches the background but leaves this flag
     * unchanged.
     */
    public boolean isSelected;
    public int theme;
    public int showType;// 0 方形 1圆形

    public VeepWatchFaceCustomInfoItemVM(@NonNull VeepCustomWatchFaceViewModel viewModel,
                                       int faceType, int index,String url,
                                       int iconW, int iconH, boolean isSelected,int theme,
                                       int showType) {
        super(viewModel);
        iconWidth.set(iconW);
        iconHeight.set(iconH);
        this.faceType = faceType;
        this.index=index;
        this.url=url;
        this.isSelected =isSelected;
        this.theme = theme;
        this.showType = showType;
        // Placed after showType is set, because the background it picks depends on that field.
        updateSelectStatus(isSelected);
        if(faceType == 101){
            //添加按钮
            addVisibility.set(View.VISIBLE);
            faceName.set((getString(R.string.app_add_watch_face_from_local)));
        }else{
            addVisibility.set(View.GONE);
            // The first entry gets the default label and later ones count from 1, so index 2 shows
            // the prefix followed by 1.
            if (index == 1){
                faceName.set((getString(R.string.app_my_watch_face_custom_default)));
            }else {
                faceName.set((getString(R.string.app_my_watch_face_custom_prefix)+(index-1)));
            }
        }
        // Types other than 100 and 101 leave both iconUrl and iconDrawable unset.
        switch (faceType){
            case 100:
                iconUrl.set(url);
                break;
            case 101:
                //添加按钮
                iconDrawable.set(ContextCompat.getDrawable(getContext(), showType==0 ? R.drawable.bg_my_watch_face_default_all_rect:R.drawable.bg_my_watch_face_default_all_circle));
                break;
        }
    }

    /**
     * A showType of 0 selects the rectangular pair of drawables and any other value the circular
     * pair. It may be called again to change the highlight.
     */
    public void updateSelectStatus(boolean isSelect){
        if(isSelect){
            backgroundDrawable.set( showType == 0 ? R.drawable.bg_my_watch_face_bg_selected_rect:R.drawable.shape_my_watch_face_bg_selected_circle);
        }else{
            backgroundDrawable.set( showType == 0 ? R.drawable.bg_my_watch_face_bg_default_rect:R.drawable.shape_my_watch_face_bg_default_circle);
        }
    }

}

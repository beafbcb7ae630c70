/*
 * Backs one cell in the watch face list, where the type decides which of three label layouts
 * shows. Type 101 is the add cell, with its edit and add parts visible. Type 100 shows the edit
 * part with a drawn clock preview, and every other type shows a numbered name. Icons come from the
 * URL only for type 1. The selection background follows the shape flag, and a click forwards the
 * current type, index and URL to the parent's onItemClicked.
 */
package com.eltavel.fitup.device.viewmodel.item;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;

import com.eltavel.fitup.R;
import com.eltavel.fitup.device.viewmodel.MYWatchFaceViewModel;
import com.eltavel.fitup.mvvm.ItemViewModel;
import com.eltavel.fitup.mvvm.binding.command.BindingCommand;

public class MYWatchFaceSimpleInfoItemVM extends ItemViewModel<MYWatchFaceViewModel> {

    private static final String TAG = "MYWatchFaceSimpleInfoItemVM";
    public ObservableField<String> iconUrl = new ObservableField<>();
    public ObservableField<Drawable> iconDrawable = new ObservableField<>();
    public ObservableInt backgroundDrawable = new ObservableInt();
    public ObservableInt iconWidth = new ObservableInt();
    public ObservableInt iconHeight = new ObservableInt();
    public ObservableField<String> faceName = new ObservableField<>();
    public ObservableField<String> editName = new ObservableField<>();
    public ObservableInt nameVisibility = new ObservableInt(View.GONE);
    public ObservableInt editVisibility = new ObservableInt(View.GONE);
    public ObservableInt addVisibility = new ObservableInt(View.GONE);
    public BindingCommand<Void> onClickItem = new BindingCommand<>(
            () -> viewModel.onItemClicked(this.faceType,this.index,this.url)
    );

    public int faceType;
    public int index;
    public String url;
    /**
     * Recorded at construction only; updateSelectStatus changes the background without touching
     * it.
     */
    public boolean isSelected;
    public int theme;
    public int showType;// 0 方形 1圆形

    public MYWatchFaceSimpleInfoItemVM(@NonNull MYWatchFaceViewModel viewModel,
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
        // Must follow the showType assignment, since the background choice reads that field.
        updateSelectStatus(isSelected);
        // Default edit label. Only the type 101 branch replaces it, so type 100 and all other
        // types keep this text.
        editName.set(getString(R.string.app_modify));

        if(faceType == 101){
            //添加按钮
            nameVisibility.set(View.GONE);
            editVisibility.set(View.VISIBLE);
            addVisibility.set(View.VISIBLE);
            faceName.set((getString(R.string.app_style_tab_text1)));
            editName.set((getString(R.string.app_my_market_watch_face_title)));
        }else if(faceType == 100){
            //自由表盘
            nameVisibility.set(View.GONE);
            editVisibility.set(View.VISIBLE);
            addVisibility.set(View.GONE);
            faceName.set((getString(R.string.app_modify)));
        }else{
            nameVisibility.set(View.VISIBLE);
            editVisibility.set(View.GONE);
            addVisibility.set(View.GONE);
            // The index is appended as is, so index 3 yields the tips text followed by 3.
            faceName.set((getString(R.string.app_my_watch_face_title_tips)+index));
        }
        // Only types 1, 100 and 101 get an icon; any other type, such as 2, leaves both iconUrl
        // and iconDrawable empty.
        switch (faceType){
            case 1:
                iconUrl.set(url);
                break;
            case 100:
                iconDrawable.set(ContextCompat.getDrawable(getContext(), showType==0 ? R.drawable.bg_my_watch_face_default_custom_with_time_rect:R.drawable.bg_my_watch_face_default_custom_with_time_circle));
                break;
            case 101:
                //添加按钮
                iconDrawable.set(ContextCompat.getDrawable(getContext(), showType==0 ? R.drawable.bg_my_watch_face_default_all_rect:R.drawable.bg_my_watch_face_default_all_circle));
                break;
        }
    }

    /**
     * Chooses the highlighted or plain background: rectangle when showType is 0, circle otherwise.
     * It can be called again later to move the highlight.
     */
    public void updateSelectStatus(boolean isSelect){
        if(isSelect){
            backgroundDrawable.set( showType == 0 ? R.drawable.bg_my_watch_face_bg_selected_rect:R.drawable.shape_my_watch_face_bg_selected_circle);
        }else{
            backgroundDrawable.set( showType == 0 ? R.drawable.bg_my_watch_face_bg_default_rect:R.drawable.shape_my_watch_face_bg_default_circle);
        }
    }

}

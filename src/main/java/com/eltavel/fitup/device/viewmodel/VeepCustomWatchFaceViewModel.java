/*
 * Builds the list of selectable custom watch-face images and tracks which one is chosen. initData
 * must run after showType and customList are set. It clears the list, adds a local-image entry at
 * index 0 and then one entry per custom image at index i+1, selecting the first. onItemClicked
 * relies on those indices: it either raises localImageEvent or records the image and moves the
 * selection mark.
 */
package com.eltavel.fitup.device.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.databinding.ObservableList;

import com.eltavel.fitup.R;
import com.eltavel.fitup.device.viewmodel.item.VeepWatchFaceCustomInfoItemVM;
import com.eltavel.fitup.mvvm.BaseViewModel;
import com.eltavel.fitup.mvvm.bus.SingleLiveData;
import com.eltavel.fitup.utils.ScreenUtil;
import com.evmero.protocol.model.datas.UIDataCustom;
import com.wind.me.xskinloader.SkinManager;

import java.util.List;

import me.tatarka.bindingcollectionadapter2.ItemBinding;

public class VeepCustomWatchFaceViewModel extends BaseViewModel {
    private static final String TAG = "VeepCustomWatchFaceViewModel";
    public static final int FACE_TYPE_CUSTOM = 100;
    public static final int FACE_TYPE_LOCAL = 101;
    public int showType;// 0：矩形表盘 1：圆形表盘
    public UIDataCustom customUIData;
    public List<String> customList;
    public ObservableField<String> curWatchFace = new ObservableField<>();
    public ObservableInt curFaceBg = new ObservableInt();
    public ObservableInt curFaceWidth = new ObservableInt();
    public ObservableList<VeepWatchFaceCustomInfoItemVM> observableList = new ObservableArrayList<>();
    public ItemBinding<VeepWatchFaceCustomInfoItemVM> itemBinding = ItemBinding.of(1, R.layout.item_veep_watch_face_custom_info);
    public SingleLiveData<Boolean> localImageEvent = new SingleLiveData<>();

    public VeepCustomWatchFaceViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * customList must be non-null, or size() throws a NullPointerException. Calling this again
     * rebuilds the list from scratch.
     */
    public void initData() {
        observableList.clear();
        int theme = SkinManager.get().getCurTheme();
        // curFaceBg is set only when the skin theme is 2; otherwise it keeps its previous value,
        // which is 0 on a fresh instance.
        if (theme == 2) {
            curFaceBg.set(showType == 0 ? R.drawable.bg_my_watch_face_bg_default_rect : R.drawable.shape_my_watch_face_bg_default_circle);
        }
        int width;
        int height;
        // A rectangular face uses a 148dp preview with 82x101dp items, and a round face uses a
        // 182dp preview with 92x92dp items.
        if (showType == 0) {
            curFaceWidth.set(ScreenUtil.dip2px(getContext(), 148.0f));
            width = ScreenUtil.dip2px(getContext(), 82.0f);
            height = ScreenUtil.dip2px(getContext(), 101.0f);
        } else {
            curFaceWidth.set(ScreenUtil.dip2px(getContext(), 182.0f));
            width = ScreenUtil.dip2px(getContext(), 92.0f);
            height = ScreenUtil.dip2px(getContext(), 92.0f);
        }
        // The local entry takes index 0, so each custom image's position i+1 equals its index in
        // observableList.
        observableList.add(new VeepWatchFaceCustomInfoItemVM(this, FACE_TYPE_LOCAL, 0, "", width, height, false, theme, showType));
        for (int i = 0; i < customList.size(); i++) {
            String image = customList.get(i);
            // This is true only for i == 0. With an empty customList, curWatchFace keeps whatever
            // it held before.
            boolean select = i + 1 == 1;
            if (select) {
                curWatchFace.set(image);
            }
            observableList.add(new VeepWatchFaceCustomInfoItemVM(this, FACE_TYPE_CUSTOM, i + 1, image, width, height, select, theme, showType));
        }
    }

    /**
     * position must be the item's index in observableList; for example, the second custom image
     * has position 2 and maps to get(2). Every item, the local entry included, is cleared first,
     * so only the clicked one stays selected.
     */
    public void onItemClicked(int type, int position, String image) {
        if (type == FACE_TYPE_LOCAL) {
            localImageEvent.setValue(true);
        } else {
            curWatchFace.set(image);
            for (VeepWatchFaceCustomInfoItemVM item : observableList) {
                item.updateSelectStatus(false);
            }
            VeepWatchFaceCustomInfoItemVM item = observableList.get(position);
            item.updateSelectStatus(true);
        }
    }
}

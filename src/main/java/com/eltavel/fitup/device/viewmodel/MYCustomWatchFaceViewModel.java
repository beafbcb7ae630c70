/*
 * Builds the selectable grid for the custom watch-face screen. The caller sets showType and
 * customList, then calls initData, which sizes the tiles for showType 0 or any other value, puts a
 * local-image tile at index 0 followed by one tile per custom entry, and asks the device for its
 * watch-face layout. Taps come back through onItemClicked: the local tile fires localImageEvent,
 * and a custom tile becomes the single selected one.
 */
package com.eltavel.fitup.device.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.databinding.ObservableList;

import com.caltenex.ble.conn.bean.CRPWatchFaceLayoutInfo;
import com.caltenex.ble.conn.callback.CRPDeviceWatchFaceLayoutCallback;
import com.eltavel.fitup.BR;
import com.eltavel.fitup.R;
import com.eltavel.fitup.device.viewmodel.item.MYWatchFaceCustomInfoItemVM;
import com.eltavel.fitup.deviceopt.v2.manager.my.moudle.MYBaseManager;
import com.eltavel.fitup.mvvm.BaseViewModel;
import com.eltavel.fitup.mvvm.bus.SingleLiveData;
import com.eltavel.fitup.utils.Logger;
import com.eltavel.fitup.utils.ScreenUtil;
import com.wind.me.xskinloader.SkinManager;

import java.util.List;

import me.tatarka.bindingcollectionadapter2.ItemBinding;

/**
 * 自定义表盘
 */
@SuppressWarnings("rawtypes")
public class MYCustomWatchFaceViewModel extends BaseViewModel {
    private static final String TAG = "MYCustomWatchFaceViewModel";
    public static final int FACE_TYPE_CUSTOM = 100;
    public static final int FACE_TYPE_LOCAL = 101;
    /**
     * Must be set before initData; each entry becomes one tile and is also the value stored in
     * curWatchFace when that tile is selected.
     */
    public List<String> customList;
    public ObservableField<String> curWatchFace = new ObservableField<>();
    public ObservableInt curFaceBg = new ObservableInt();
    public ObservableInt curFaceWidth = new ObservableInt();
    /**
     * 0 selects the rect background and wider tiles; any other value selects the circle background
     * and equal tile width and height.
     */
    public int showType;
    /**
     * Filled asynchronously by the layout query in initData, so it stays null until the device
     * answers.
     */
    public CRPWatchFaceLayoutInfo layoutInfo;
    public ObservableList<MYWatchFaceCustomInfoItemVM> observableList = new ObservableArrayList<>();
    public ItemBinding<MYWatchFaceCustomInfoItemVM> itemBinding = ItemBinding.of(BR.itemViewModel, R.layout.item_my_watch_face_custom_info);
    public SingleLiveData<Boolean> localImageEvent = new SingleLiveData<>();

    public MYCustomWatchFaceViewModel(@NonNull Application application) {
        super(application);
    }

    public void initData() {
        int curTheme = SkinManager.get().getCurTheme();
        // 深色主题下使用默认表盘背景
        if (curTheme == 2) {
            if (showType == 0) {
                curFaceBg.set(R.drawable.bg_my_watch_face_bg_default_rect);
            } else {
                curFaceBg.set(R.drawable.shape_my_watch_face_bg_default_circle);
            }
        }
        int faceHeight;
        int faceWidth;
        // Sizes are dp before conversion: showType 0 gives 101 by 82 tiles in a 148-wide frame,
        // other values give 92 by 92 tiles in a 182-wide frame.
        if (showType == 0) {
            curFaceWidth.set(ScreenUtil.dip2px(getContext(), 148));
            faceHeight = ScreenUtil.dip2px(getContext(), 82);
            faceWidth = ScreenUtil.dip2px(getContext(), 101);
        } else {
            curFaceWidth.set(ScreenUtil.dip2px(getContext(), 182));
            faceHeight = ScreenUtil.dip2px(getContext(), 92);
            faceWidth = ScreenUtil.dip2px(getContext(), 92);
        }
        // The local-image tile sits at list index 0, so custom tile positions start at 1 and match
        // their list index.
        observableList.add(new MYWatchFaceCustomInfoItemVM(this, FACE_TYPE_LOCAL, 0, "", faceHeight, faceWidth, false, curTheme, showType));
        for (int i = 0; i < customList.size(); i++) {
            int position = i + 1;
            String id = customList.get(i);
            // The first custom entry starts selected and becomes curWatchFace; with an empty
            // customList nothing is selected and curWatchFace stays unset.
            boolean status = position == 1;
            if (status) {
                curWatchFace.set(id);
            }
            observableList.add(new MYWatchFaceCustomInfoItemVM(this, FACE_TYPE_CUSTOM, position, id, faceHeight, faceWidth, status, curTheme, showType));
        }
        MYBaseManager.getInstance().getBleConnection().queryWatchFaceLayout(new CRPDeviceWatchFaceLayoutCallback() {
            @Override
            public void onWatchFaceLayoutChange(CRPWatchFaceLayoutInfo crpWatchFaceLayoutInfo) {
                Logger.i(TAG, "onWatchFaceLayoutChange: " + crpWatchFaceLayoutInfo.toString());
                layoutInfo = crpWatchFaceLayoutInfo;
            }
        });
    }

    /**
     * position is used directly as the list index, which works because it equals the tile's index
     * set in initData; all tiles are cleared before the tapped one is marked.
     */
    public void onItemClicked(int type, int position, String icon){
        if (type == FACE_TYPE_LOCAL) {
            localImageEvent.setValue(true);
        } else {
            curWatchFace.set(icon);
            for (MYWatchFaceCustomInfoItemVM watchFaceInfoItemVM : observableList) {
                watchFaceInfoItemVM.updateSelectStatus(false);
            }
            observableList.get(position).updateSelectStatus(true);
        }
    }

}

/*
 * Drives the watch-face home screen. loadData works out whether the connected device's face is
 * square (showType 1) or not (showType 0), taking the layout from a cache keyed by device name or
 * querying the device and caching the answer; dataToViews then sets the background and sizes and
 * adds two entry tiles, one for the custom-face screen and one for the market screen.
 * onItemClicked routes taps: entry tiles start those activities with showType, and a
 * FACE_TYPE_LOCAL tap sends a home style through setHomeStyle and moves the selection mark.
 */
package com.eltavel.fitup.device.viewmodel;

import android.app.Application;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.databinding.ObservableList;

import com.caltenex.ble.conn.bean.CRPWatchFaceLayoutInfo;
import com.caltenex.ble.conn.callback.CRPDeviceWatchFaceLayoutCallback;
import com.eltavel.fitup.BR;
import com.eltavel.fitup.R;
import com.eltavel.fitup.device.activity.MYCustomWatchFaceActivity;
import com.eltavel.fitup.device.activity.MYMarketWatchFaceActivity;
import com.eltavel.fitup.device.viewmodel.item.MYWatchFaceSimpleInfoItemVM;
import com.eltavel.fitup.deviceopt.model.HomeStyle;
import com.eltavel.fitup.deviceopt.v2.CSSDKManager;
import com.eltavel.fitup.deviceopt.v2.manager.my.moudle.MYBaseManager;
import com.eltavel.fitup.mvvm.BaseViewModel;
import com.eltavel.fitup.utils.CommonConfigSPUtils;
import com.eltavel.fitup.utils.Logger;
import com.eltavel.fitup.utils.ScreenUtil;
import com.evmero.protocol.model.enums.EScreenStyle;
import com.wind.me.xskinloader.SkinManager;
import com.renrilin.ukprotocollibary.v2.JWValueCallback;
import com.renrilin.ukprotocollibary.v2.common.executor.JWArchTaskExecutor;

import me.tatarka.bindingcollectionadapter2.ItemBinding;

/**
 * 表盘展示
 */
@SuppressWarnings("rawtypes")
public class MYWatchFaceViewModel extends BaseViewModel {
    private static final String TAG = "MYWatchFaceViewModel";

    /**
     * Type codes carried by each tile and passed back to onItemClicked to pick the action.
     */
    public static final int FACE_TYPE_LOCAL = 1;
    public static final int FACE_TYPE_CUSTOM = 100;
    public static final int FACE_TYPE_ALL = 101;
    public ObservableField<String> curWatchFace = new ObservableField<>();
    public ObservableInt curFaceBg = new ObservableInt();
    public ObservableInt curFaceWidth = new ObservableInt();
    /**
     * Shown only while the device layout query is pending; dataToViews and the disconnected branch
     * hide it.
     */
    public ObservableInt loadingViewVisibility = new ObservableInt(View.GONE);
    public ObservableList<MYWatchFaceSimpleInfoItemVM> observableList = new ObservableArrayList<>();
    public ItemBinding<MYWatchFaceSimpleInfoItemVM> itemBinding = ItemBinding.of(BR.itemViewModel, R.layout.item_my_watch_face_simple_info);
    /**
     * 0 for a non-square layout, 1 when width equals height; set in loadData before dataToViews
     * runs and passed to both child screens.
     */
    private int showType;

    public MYWatchFaceViewModel(@NonNull Application application) {
        super(application);
    }

    public void loadData() {
        // Without a connection no layout can be read, so the screen stops here with a warning and
        // no tiles.
        if (!CSSDKManager.getInstance().isConnected()) {
            loadingViewVisibility.set(View.GONE);
            showWarningToast(getString(R.string.app_device_unconnect));
            return;
        }
        // 获取LayoutInfo
        String name = CSSDKManager.getInstance().getCurDeviceInfo().deviceName;
        CRPWatchFaceLayoutInfo info = CommonConfigSPUtils.getCRPWatchFaceLayoutInfo(name);
        if (info != null) {
            // Example: a 240 by 240 layout gives showType 1, a 240 by 280 layout gives 0.
            if (info.getWidth() == info.getHeight()) {
                showType = 1;
            } else {
                showType = 0;
            }
            dataToViews();
        } else {
            loadingViewVisibility.set(View.VISIBLE);
            // The answer is cached under the same device name, so later loads skip this query.
            MYBaseManager.getInstance().getBleConnection().queryWatchFaceLayout(new CRPDeviceWatchFaceLayoutCallback() {
                @Override
                public void onWatchFaceLayoutChange(CRPWatchFaceLayoutInfo crpWatchFaceLayoutInfo) {
                    Logger.i(TAG, "onWatchFaceLayoutChange: " + crpWatchFaceLayoutInfo.toString());
                    CommonConfigSPUtils.saveCRPWatchFaceLayoutInfo(name, crpWatchFaceLayoutInfo);
                    if (crpWatchFaceLayoutInfo.getWidth() == crpWatchFaceLayoutInfo.getHeight()) {
                        showType = 1;
                    } else {
                        showType = 0;
                    }
                    // dataToViews changes observables bound to views, so it is posted to the
                    // main-thread executor instead of running in this callback.
                    JWArchTaskExecutor.getMainThreadExecutor().execute(() -> dataToViews());
                }
            });
        }

    }

    private void dataToViews() {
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
        // Same sizing as the custom-face screen: dp values 101 by 82 in a 148 frame for showType
        // 0, 92 by 92 in a 182 frame otherwise.
        if (showType == 0) {
            curFaceWidth.set(ScreenUtil.dip2px(getContext(), 148));
            faceHeight = ScreenUtil.dip2px(getContext(), 82);
            faceWidth = ScreenUtil.dip2px(getContext(), 101);
        } else {
            curFaceWidth.set(ScreenUtil.dip2px(getContext(), 182));
            faceHeight = ScreenUtil.dip2px(getContext(), 92);
            faceWidth = ScreenUtil.dip2px(getContext(), 92);
        }
        // Positions 0 and 1 equal the tiles' indexes in observableList; both start unselected.
        observableList.add(new MYWatchFaceSimpleInfoItemVM(this, FACE_TYPE_CUSTOM, 0, "", faceHeight, faceWidth, false, curTheme, showType));
        observableList.add(new MYWatchFaceSimpleInfoItemVM(this, FACE_TYPE_ALL, 1, "", faceHeight, faceWidth, false, curTheme, showType));
        loadingViewVisibility.set(View.GONE);
    }

    /**
     * Hides the loading view and warns when no device is connected.
     */
    private void readHomeStyle() {
        if (!CSSDKManager.getInstance().isConnected()) {
            loadingViewVisibility.set(View.GONE);
            showWarningToast(getString(R.string.app_device_unconnect));
        }
    }

    private void setHomeStyle(int type) {
        if (!CSSDKManager.getInstance().isConnected()) {
            showWarningToast(getString(R.string.app_device_unconnect));
            return;
        }
        // 圆形表盘从第5个起序号后移一位
        int curType = type;
        // Example with showType 1: type 4 is sent as 4, type 5 as 6, type 7 as 8; with showType 0
        // every type is sent unchanged.
        if (showType != 0) {
            if (type >= 5) {
                curType = type + 1;
            }
        }
        CSSDKManager.getFunctionManager().setHomeStyle(curType, new JWValueCallback<HomeStyle>() {
            @Override
            public void onSuccess(HomeStyle homeStyle) {
                // A reply counts as success only when it carries a HomeStyle whose status is
                // SETTING_SUCCESS; a null reply is reported as a failure.
                if(homeStyle == null || homeStyle.getOptStatus() != EScreenStyle.SETTING_SUCCESS){
                    showWarningToast(getString(R.string.app_setting_fail));
                }
            }
            @Override
            public void onError(int code, String errorMessage) {
                showWarningToast(getString(R.string.app_setting_fail));
            }
        });
    }

    /**
     * For FACE_TYPE_LOCAL, position is 1-based: it is sent as the style number while position
     * minus 1 is the list index marked selected after every tile is unmarked, and the mark moves
     * at once without waiting for the device reply. Entry tiles pass showType to the next screen
     * under the key MYWatchFaceConfigInfo.
     */
    public void onItemClicked(int type, int position, String icon){
        if(type == FACE_TYPE_LOCAL){
            int curPos = position - 1;
            setHomeStyle(position);
            curWatchFace.set(icon);
            for (MYWatchFaceSimpleInfoItemVM watchFaceInfoItemVM : observableList) {
                watchFaceInfoItemVM.updateSelectStatus(false);
            }
            observableList.get(curPos).updateSelectStatus(true);
        }else if(type == FACE_TYPE_ALL){
            Bundle bundle = new Bundle();
            bundle.putInt("MYWatchFaceConfigInfo", showType);
            startActivity(MYMarketWatchFaceActivity.class, bundle);
        }else if(type == FACE_TYPE_CUSTOM){
            Bundle bundle = new Bundle();
            bundle.putInt("MYWatchFaceConfigInfo", showType);
            startActivity(MYCustomWatchFaceActivity.class, bundle);
        }
    }
}

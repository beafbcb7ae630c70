/*
 * Loads the market watch faces that fit the connected device and exposes them as item view models
 * sized for a three-column grid. queryWatch first works out the thumbnail size. It then reuses a
 * cached theme list if it is recent and non-empty. Otherwise it fetches server UI info, asks for
 * the theme list on a disk-IO thread, caches the result and hands it to dataToViews on the main
 * thread.
 */
package com.eltavel.fitup.device.viewmodel;

import android.app.Application;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableInt;
import androidx.databinding.ObservableList;

import com.blankj.utilcode.util.AppUtils;
import com.eltavel.fitup.R;
import com.eltavel.fitup.device.viewmodel.item.VeepMarketWatchFaceInfoItemVM;
import com.eltavel.fitup.deviceopt.v2.CSSDKManager;
import com.eltavel.fitup.deviceopt.v2.entity.CSDeviceInfo;
import com.eltavel.fitup.mvvm.BaseViewModel;
import com.eltavel.fitup.mvvm.bus.SingleLiveData;
import com.eltavel.fitup.utils.CommonConfigSPUtils;
import com.eltavel.fitup.utils.ScreenUtil;
import com.eltavel.fitup.v2.entity.VeepWatchThemeInfo;
import com.evmero.protocol.model.TUiTheme;
import com.evmero.protocol.model.datas.UIDataServer;
import com.evmero.protocol.util.UiServerHttpUtil;
import com.evmero.protocol.util.UiUpdateUtil;
import com.renrilin.ukprotocollibary.v2.common.executor.JWArchTaskExecutor;

import java.util.List;

import me.tatarka.bindingcollectionadapter2.ItemBinding;

public class VeepMarketWatchFaceViewModel extends BaseViewModel {
    private static final String TAG = "VeepMarketWatchFaceViewModel";
    public SingleLiveData<TUiTheme> itemClickEvent = new SingleLiveData<>();
    public UIDataServer serverUIData;
    public ObservableList<VeepMarketWatchFaceInfoItemVM> observableList = new ObservableArrayList<>();
    public ItemBinding<VeepMarketWatchFaceInfoItemVM> itemBinding = ItemBinding.of(1, R.layout.item_veep_market_watch_face_info);
    public int showType;// 0：矩形表盘 1：圆形表盘
    public ObservableInt loadingViewVisibility = new ObservableInt(View.GONE);
    private int imgWidth;
    private int imgHeight;
    private final UiServerHttpUtil uiServerHttpUtil = new UiServerHttpUtil();

    public VeepMarketWatchFaceViewModel(@NonNull Application application) {
        super(application);
    }

    public void queryWatch() {
        // Screen width minus four 15dp gaps, split into three columns. At 3x density with a 1080px
        // screen this gives (1080 - 4*45) / 3 = 300.
        imgWidth = (int) ((ScreenUtil.getScreenWidth(getContext()) - ScreenUtil.dip2px(getContext(), 15.0f) * 4) / 3.0f);
        CSDeviceInfo deviceInfo = CSSDKManager.getInstance().getCurDeviceInfo();
        if (deviceInfo == null) {
            return;
        }
        // Rectangular thumbnails keep the device's aspect ratio: a width of 300 on a 240x286
        // device gives 300/240*286 = 357. Without a device width the 82:101 ratio gives 300/82*101
        // = 369.
        if (showType == 0) {
            if (deviceInfo.deviceWidth != 0) {
                imgHeight = (int) (imgWidth * 1.0f / deviceInfo.deviceWidth * deviceInfo.deviceHeight);
            } else {
                imgHeight = (int) (imgWidth * 1.0f / 82.0f * 101.0f);
            }
        } else {
            imgHeight = imgWidth;
        }
        // With no network, the list is left as it was and only a toast is shown.
        if (!isNetworkConnected()) {
            showWarningToast(getString(R.string.app_net_work_error));
            return;
        }
        observableList.clear();
        loadingViewVisibility.set(View.VISIBLE);
        final VeepWatchThemeInfo themeInfo = CommonConfigSPUtils.getVeepWatchThemeInfo(deviceInfo);
        // cached theme list is reused while it is younger than 10080000 ms
        if (themeInfo != null && System.currentTimeMillis() - themeInfo.updateTime < 10080000L && themeInfo.themeInfo != null && !themeInfo.themeInfo.isEmpty()) {
            dataToViews(themeInfo.themeInfo);
        } else {
            UiUpdateUtil.getInstance().getServerWatchUiInfo(uiData -> {
                // The theme query runs on the disk-IO executor, and its result is cached even when
                // null or empty. Such a result fails the freshness check next time, so the list is
                // fetched again.
                JWArchTaskExecutor.getInstance().executeOnDiskIO(() -> {
                    List<TUiTheme> themeInfoList = new UiServerHttpUtil().getThemeInfo(uiData, String.valueOf(deviceInfo.deviceNum), deviceInfo.deviceVersionName, AppUtils.getAppPackageName(), AppUtils.getAppVersionName());
                    VeepWatchThemeInfo curThemeInfo = new VeepWatchThemeInfo();
                    curThemeInfo.themeInfo = themeInfoList;
                    curThemeInfo.updateTime = System.currentTimeMillis();
                    CommonConfigSPUtils.saveVeepWatchThemeInfo(deviceInfo, curThemeInfo);
                    // The list is filled on the main thread because it is bound to views.
                    JWArchTaskExecutor.getMainThreadExecutor().execute(() -> {
                        dataToViews(themeInfoList);
                    });
                });
            });
        }
    }

    /**
     * Hides the loading view in every case and appends items without clearing them; queryWatch
     * does the clearing beforehand.
     */
    private void dataToViews(List<TUiTheme> uiThemes) {
        if (uiThemes == null || uiThemes.isEmpty()) {
            loadingViewVisibility.set(View.GONE);
            return;
        }
        loadingViewVisibility.set(View.GONE);
        for (TUiTheme uiTheme : uiThemes) {
            observableList.add(new VeepMarketWatchFaceInfoItemVM(this, uiTheme, imgWidth, imgHeight, showType));
        }
    }
}

/*
 * Loads a watch-face store catalogue for the connected watch, page by page, into an observable
 * list that a grid binds to, and opens a detail screen when a face is tapped. queryWatch sizes the
 * grid cells, checks the network and the BLE connection, and asks the watch for its firmware
 * version. querySupportWatchFace then resolves the chip platform, either from a per-device-name
 * cache or by asking the device, and sets storeType, the supported list and maxSize. The JIELI
 * path also gets apiVersion and feature through queryJieliWatchFaceInfo. requestData then loads
 * page 0 and loadMoreData loads later pages, each trying the cache before the store. These steps
 * share currentPage, totalPage and the resolved fields, so requestData does nothing useful until
 * the chain has filled curSupportWatchFaceList and curFirmwareVersion.
 */
package com.eltavel.fitup.device.viewmodel;

import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableInt;
import androidx.databinding.ObservableList;

import com.caltenex.ble.conn.CRPBleConnection;
import com.caltenex.ble.conn.bean.CRPHisiliconWatchFaceInfo;
import com.caltenex.ble.conn.bean.CRPJieliSupportWatchFaceInfo;
import com.caltenex.ble.conn.bean.CRPJieliWatchFaceInfo;
import com.caltenex.ble.conn.bean.CRPLordanixSupportWatchFaceInfo;
import com.caltenex.ble.conn.bean.CRPSupportWatchFaceInfo;
import com.caltenex.ble.conn.bean.CRPWatchFaceDetailsInfo;
import com.caltenex.ble.conn.bean.CRPWatchFaceDetailsRequestInfo;
import com.caltenex.ble.conn.bean.CRPWatchFaceStoreInfo;
import com.caltenex.ble.conn.bean.CRPWatchFaceStoreRequestInfo;
import com.caltenex.ble.conn.bean.CRPWatchFaceStoreTagInfo;
import com.caltenex.ble.conn.callback.CRPDeviceFirmwareVersionCallback;
import com.caltenex.ble.conn.callback.CRPDeviceSupportWatchFaceCallback;
import com.caltenex.ble.conn.callback.CRPJieliWatchFaceCallback;
import com.caltenex.ble.conn.callback.CRPWatchFaceDetailsCallback;
import com.caltenex.ble.conn.callback.CRPWatchFaceStoreTagCallback;
import com.caltenex.ble.conn.type.CRPMcuPlatform;
import com.caltenex.ble.conn.type.CRPWatchFaceStoreType;
import com.eltavel.fitup.R;
import com.eltavel.fitup.device.activity.MYMarketWatchFaceSettingActivity;
import com.eltavel.fitup.device.viewmodel.item.MYMarketWatchFaceInfoItemVM;
import com.eltavel.fitup.deviceopt.v2.CSSDKManager;
import com.eltavel.fitup.deviceopt.v2.manager.my.moudle.MYBaseManager;
import com.eltavel.fitup.mvvm.BaseViewModel;
import com.eltavel.fitup.mvvm.bus.SingleLiveData;
import com.eltavel.fitup.utils.CommonConfigSPUtils;
import com.eltavel.fitup.utils.Logger;
import com.eltavel.fitup.utils.ScreenUtil;
import com.renrilin.ukprotocollibary.v2.common.executor.JWArchTaskExecutor;

import java.util.ArrayList;
import java.util.List;

import me.tatarka.bindingcollectionadapter2.ItemBinding;

public class MYMarketWatchFaceViewModel extends BaseViewModel {
    private static final int PAGE_SIZE = 21;

    private static final String TAG = "MYMarketWatchFaceViewModel";
    public ObservableList<MYMarketWatchFaceInfoItemVM> observableList = new ObservableArrayList<>();
    public ItemBinding<MYMarketWatchFaceInfoItemVM> itemBinding = ItemBinding.of(1, R.layout.item_my_market_watch_face_info);
    /**
     * Starts GONE. The first-page flows (queryWatch, requestData, queryJieliWatchFaceInfo) set it
     * VISIBLE while loading and GONE when they finish; loadMoreData changes it only in its opening
     * guard.
     */
    public ObservableInt loadingViewVisibility = new ObservableInt(View.GONE);
    /**
     * Tells the list whether it may ask for another page, and is set to currentPage < totalPage
     * after a page arrives.
     */
    public SingleLiveData<Boolean> enableLoadMoreEvent = new SingleLiveData<>();
    /**
     * Only ever set to false in this class, which tells the view to stop its refresh indicator
     * whatever the outcome.
     */
    public SingleLiveData<Boolean> refreshEvent = new SingleLiveData<>();
    /**
     * queryWatch resets this to 0 and requestData sets it to 1000, so loadMoreData keeps offering
     * pages until currentPage reaches that count or a page comes back empty.
     */
    public int totalPage = 0;
    /**
     * Zero-based once queryWatch or requestData has run. The first page is index 0, and it is
     * advanced only after a non-empty page is received.
     */
    public int currentPage = 1;
    /**
     * Cell size computed once in queryWatch and handed to every item view model built afterwards.
     */
    private int imgWidth;
    private int imgHeight;
    /**
     * Stays DEFAULT until the platform is resolved. It selects the kind of store request and sets
     * the isJieLi flag passed to the setting screen.
     */
    private CRPWatchFaceStoreType storeType = CRPWatchFaceStoreType.DEFAULT;
    /**
     * Set by the firmware-version callback; requestData and loadMoreData return early while it is
     * empty.
     */
    private String curFirmwareVersion;
    private String deviceName;
    /**
     * Set by the caller before queryWatch. It chooses the cell aspect ratio and is forwarded to
     * each item and to the setting screen.
     */
    public int showType;
    /**
     * Supported watch-face ids or types sent with every store request; it stays null until a
     * platform is resolved, which blocks paging.
     */
    private List<Integer> curSupportWatchFaceList;
    /**
     * apiVersion and feature are assigned only on the JIELI path, so for other platforms they keep
     * their earlier value (0 at first) when sent in requests.
     */
    private int apiVersion;
    private int feature;
    /**
     * Assigned only on the JIELI path, so other platforms send 0 unless an earlier JIELI
     * resolution on this instance left a value.
     */
    private int maxSize;

    public MYMarketWatchFaceViewModel(Application application) {
        super(application);
    }

    /**
     * Entry point for a full reload. It clears the grid and starts the async chain firmware
     * version → platform resolution → (JIELI info) → requestData; each step runs from the previous
     * step's callback.
     */
    public void queryWatch() {
        deviceName = CSSDKManager.getInstance().getCurDeviceInfo().deviceName;
        //three columns with four 15dp gaps, minus 12dp padding
        int gap = ScreenUtil.dip2px(getContext(), 15) * 4;
        // Worked example for a 1080 px wide screen where dip2px(15) gives 45 and dip2px(12) gives
        // 36: gap = 180, (1080 − 180) / 3 = 300, minus 36 gives imgWidth 264. For showType 0,
        // imgHeight = 264 / 82 × 101 = 325.
        imgWidth = (int) ((ScreenUtil.getScreenWidth(getContext()) - gap) / 3f);
        imgWidth = imgWidth - ScreenUtil.dip2px(getContext(), 12);
        if(showType ==0)// showType 0 uses an 82:101 aspect ratio
            imgHeight = (int)(imgWidth/82f*101);
        else
            imgHeight = imgWidth;
        // Returns before the list is cleared, so the items already shown stay visible when there
        // is no network.
        if (!isNetworkConnected()) {
            showWarningToast(getString(R.string.app_net_work_error));
            refreshEvent.setValue(false);
            return;
        }
        // The list is cleared and paging reset before any async work, so stale items from an
        // earlier device or run cannot mix with the new results.
        observableList.clear();
        loadingViewVisibility.set(View.VISIBLE);
        enableLoadMoreEvent.setValue(false);
        currentPage = 0;
        totalPage = 0;
        CRPBleConnection bleConnection = MYBaseManager.getInstance().getBleConnection();
        // With no connection the grid is left empty and the spinner hidden; no toast is shown
        // here.
        if (bleConnection == null) {
            refreshEvent.setValue(false);
            enableLoadMoreEvent.setValue(false);
            loadingViewVisibility.set(View.GONE);
            return;
        }

        // The firmware version is fetched first because every store request carries it and
        // requestData refuses to run without it.
        bleConnection.queryFrimwareVersion(new CRPDeviceFirmwareVersionCallback() {
            @Override
            public void onDeviceFirmwareVersion(String firmwareVersion) {
                curFirmwareVersion = firmwareVersion;
                Logger.i(TAG, "onDeviceFirmwareVersion, firmwareVersion =  " + firmwareVersion);
                querySupportWatchFace(bleConnection);
            }
        });
    }

    /**
     * Cached platform info per device name is tried first, in the order JIELI, LORDANIX, REALTEK. If
     * the platform is cached but its info is not, the code falls through to asking the device.
     */
    private void querySupportWatchFace(CRPBleConnection bleConnection) {
        CRPMcuPlatform crpMcuPlatform = CommonConfigSPUtils.getCRPMcuPlatform(deviceName);
        if (crpMcuPlatform == CRPMcuPlatform.PLATFORM_JIELI) {
            CRPJieliSupportWatchFaceInfo crpJieliSupportWatchFaceInfo = CommonConfigSPUtils.getCRPJieliSupportWatchFaceInfo(deviceName);
            // A cached platform without cached info falls through, and in the end reaches the
            // device query.
            if (crpJieliSupportWatchFaceInfo != null) {
                storeType = CRPWatchFaceStoreType.JIELI;
                maxSize = crpJieliSupportWatchFaceInfo.getWatchFaceMaxSize();
                curSupportWatchFaceList = crpJieliSupportWatchFaceInfo.getSupportTypeList();
                Logger.i(TAG, "onSupportWatchFace, info = " + crpJieliSupportWatchFaceInfo.toString());
                // JIELI still needs apiVersion and feature, so it goes through
                // queryJieliWatchFaceInfo, which then schedules requestData itself.
                queryJieliWatchFaceInfo(bleConnection);
                return;
            }
        }

        if (crpMcuPlatform == CRPMcuPlatform.PLATFORM_LORDANIX) {
            CRPLordanixSupportWatchFaceInfo crpLordanixSupportWatchFaceInfo = CommonConfigSPUtils.getCRPLordanixSupportWatchFaceInfo(deviceName);
            if (crpLordanixSupportWatchFaceInfo != null) {
                storeType = CRPWatchFaceStoreType.LORDANIX;
                List<Integer> list = new ArrayList<>();
                // The LORDANIX info carries face objects, but the store request takes only their ids.
                for (CRPLordanixSupportWatchFaceInfo.WatchFace watchFace : crpLordanixSupportWatchFaceInfo.getList()) {
                    list.add(watchFace.getId());
                }
                curSupportWatchFaceList = list;
                Logger.i(TAG, "onSupportWatchFace, info = " + crpLordanixSupportWatchFaceInfo.toString());
                // requestData is posted to the main-thread executor rather than called directly,
                // so its LiveData and bound-list updates run on the main thread.
                JWArchTaskExecutor.getMainThreadExecutor().execute(this::requestData);
                return;
            }
        }

        if (crpMcuPlatform == CRPMcuPlatform.PLATFORM_REALTEK) {
            CRPSupportWatchFaceInfo crpDefaultSupportWatchFaceInfo = CommonConfigSPUtils.getCRPDefaultSupportWatchFaceInfo(deviceName);
            if (crpDefaultSupportWatchFaceInfo != null) {
                storeType = CRPWatchFaceStoreType.DEFAULT;
                curSupportWatchFaceList = crpDefaultSupportWatchFaceInfo.getSupportWatchFaceList();
                Logger.i(TAG, "onSupportWatchFace, info = " + crpDefaultSupportWatchFaceInfo.toString());
                JWArchTaskExecutor.getMainThreadExecutor().execute(this::requestData);
                return;
            }
        }

        // Only one of these callbacks is expected to deliver a result. The one that fires decides
        // the platform and store type. The Hisilicon and Jieli download-list callbacks take no
        // action.
        bleConnection.querySupportWatchFace(new CRPDeviceSupportWatchFaceCallback() {
            @Override
            public void onSupportWatchFace(CRPSupportWatchFaceInfo crpSupportWatchFaceInfo) {
                // A null or empty answer ends the load on the main thread. Nothing is cached, so
                // the next queryWatch asks the device again.
                if (crpSupportWatchFaceInfo == null || crpSupportWatchFaceInfo.getSupportWatchFaceList() == null || crpSupportWatchFaceInfo.getSupportWatchFaceList().isEmpty()) {
                    JWArchTaskExecutor.getMainThreadExecutor().execute(() -> {
                        refreshEvent.setValue(false);
                        loadingViewVisibility.set(View.GONE);
                    });
                    return;
                }

                // Platform and info are cached under the device name, so the next queryWatch for
                // this device skips the device query.
                CommonConfigSPUtils.saveCRPMcuPlatform(deviceName, CRPMcuPlatform.PLATFORM_REALTEK);
                CommonConfigSPUtils.saveCRPDefaultSupportWatchFaceInfo(deviceName, crpSupportWatchFaceInfo);
                storeType = CRPWatchFaceStoreType.DEFAULT;
                curSupportWatchFaceList = crpSupportWatchFaceInfo.getSupportWatchFaceList();
                Logger.i(TAG, "onSupportWatchFace, info = " + crpSupportWatchFaceInfo.toString());
                JWArchTaskExecutor.getMainThreadExecutor().execute(MYMarketWatchFaceViewModel.this::requestData);
            }

            @Override
            public void onHisiliconSupportWatchFace(CRPHisiliconWatchFaceInfo info) {
            }

            @Override
            public void onJieliDownloadWatchFaceList(List<Integer> list) {
            }

            @Override
            public void onLordanixSupportWatchFace(CRPLordanixSupportWatchFaceInfo crpLordanixSupportWatchFaceInfo) {
                if (crpLordanixSupportWatchFaceInfo == null || crpLordanixSupportWatchFaceInfo.getList() == null || crpLordanixSupportWatchFaceInfo.getList().isEmpty()) {
                    JWArchTaskExecutor.getMainThreadExecutor().execute(() -> {
                        refreshEvent.setValue(false);
                        loadingViewVisibility.set(View.GONE);
                    });
                    return;
                }

                // Cached the same way as the other platforms; the id list is then rebuilt exactly
                // as in the cached LORDANIX branch.
                CommonConfigSPUtils.saveCRPMcuPlatform(deviceName, CRPMcuPlatform.PLATFORM_LORDANIX);
                CommonConfigSPUtils.saveCRPLordanixSupportWatchFaceInfo(deviceName, crpLordanixSupportWatchFaceInfo);
                storeType = CRPWatchFaceStoreType.LORDANIX;
                List<Integer> list = new ArrayList<>();
                for (CRPLordanixSupportWatchFaceInfo.WatchFace watchFace : crpLordanixSupportWatchFaceInfo.getList()) {
                    list.add(watchFace.getId());
                }
                curSupportWatchFaceList = list;
                Logger.i(TAG, "onSupportWatchFace, info = " + crpLordanixSupportWatchFaceInfo.toString());
                JWArchTaskExecutor.getMainThreadExecutor().execute(MYMarketWatchFaceViewModel.this::requestData);
            }

            @Override
            public void onJieliSupportWatchFace(CRPJieliSupportWatchFaceInfo crpJieliSupportWatchFaceInfo) {
                if (crpJieliSupportWatchFaceInfo == null || crpJieliSupportWatchFaceInfo.getSupportTypeList() == null || crpJieliSupportWatchFaceInfo.getSupportTypeList().isEmpty()) {
                    JWArchTaskExecutor.getMainThreadExecutor().execute(() -> {
                        refreshEvent.setValue(false);
                        loadingViewVisibility.set(View.GONE);
                    });
                    return;
                }

                // After caching, the flow continues to queryJieliWatchFaceInfo instead of
                // requestData, because the JIELI store requests need apiVersion and feature.
                CommonConfigSPUtils.saveCRPMcuPlatform(deviceName, CRPMcuPlatform.PLATFORM_JIELI);
                CommonConfigSPUtils.saveCRPJieliSupportWatchFaceInfo(deviceName, crpJieliSupportWatchFaceInfo);
                storeType = CRPWatchFaceStoreType.JIELI;
                maxSize = crpJieliSupportWatchFaceInfo.getWatchFaceMaxSize();
                curSupportWatchFaceList = crpJieliSupportWatchFaceInfo.getSupportTypeList();
                Logger.i(TAG, "onSupportWatchFace, info = " + crpJieliSupportWatchFaceInfo.toString());
                queryJieliWatchFaceInfo(bleConnection);
            }
        });
    }

    /**
     * Called from an item for the tapped face. It queries the face's details with the store type
     * and the parameters resolved by the chain, then opens the setting screen with a bundle. The
     * progress dialog is dismissed on each callback.
     */
    public void onItemClicked(CRPWatchFaceStoreTagInfo.WatchFaceBean watchFaceInfo) {
        CRPBleConnection bleConnection = MYBaseManager.getInstance().getBleConnection();
        if (bleConnection == null) {
            showWarningToast(getString(R.string.app_query_watch_face_failed));
            return;
        }
        showDialog(getString(R.string.app_querying));
        // The request identifies the face only by the tapped bean's id; the rest comes from this
        // view model's resolved state.
        CRPWatchFaceDetailsRequestInfo crpWatchFaceDetailsRequestInfo = new CRPWatchFaceDetailsRequestInfo(storeType, watchFaceInfo.getId());
        crpWatchFaceDetailsRequestInfo.setApiVersion(apiVersion);
        crpWatchFaceDetailsRequestInfo.setFeature(feature);
        crpWatchFaceDetailsRequestInfo.setFirmwareVersion(curFirmwareVersion);
        crpWatchFaceDetailsRequestInfo.setMaxSize(maxSize);
        bleConnection.queryWatchFaceDetail(crpWatchFaceDetailsRequestInfo, new CRPWatchFaceDetailsCallback() {
            @Override
            public void onWatchFaceChange(CRPWatchFaceStoreInfo.WatchFaceBean watchFaceBean) {
                // This callback takes the id, preview and file all from the returned bean.
                dismissDialog();
                Bundle bundle = new Bundle();
                bundle.putInt("fileID", watchFaceBean.getId());
                bundle.putString("previewUrl", watchFaceBean.getPreview());
                bundle.putString("fileUrl", watchFaceBean.getFile());
                bundle.putBoolean("isJieLi", storeType == CRPWatchFaceStoreType.JIELI);
                bundle.putInt("MYWatchFaceConfigInfo", showType);
                startActivity(MYMarketWatchFaceSettingActivity.class, bundle);
            }

            @Override
            public void onNewWatchFaceChange(CRPWatchFaceDetailsInfo crpWatchFaceDetailsInfo) {
                // This callback keeps the tapped item's id and preview and takes only the file URL
                // from the details response.
                dismissDialog();
                Bundle bundle = new Bundle();
                bundle.putInt("fileID", watchFaceInfo.getId());
                bundle.putString("previewUrl", watchFaceInfo.getPreview());
                bundle.putString("fileUrl", crpWatchFaceDetailsInfo.getFile());
                bundle.putBoolean("isJieLi", storeType == CRPWatchFaceStoreType.JIELI);
                bundle.putInt("MYWatchFaceConfigInfo", showType);
                startActivity(MYMarketWatchFaceSettingActivity.class, bundle);
            }

            @Override
            public void onError(String message) {
                dismissDialog();
                showWarningToast(getString(R.string.app_query_watch_face_failed));
            }
        });
    }

    /**
     * Loads page 0 from scratch. It tries the per-device page cache first and calls the store only
     * when nothing is cached for index 0.
     */
    public void requestData() {
        //如果当前表盘支持列表是空的
        if (curSupportWatchFaceList == null || TextUtils.isEmpty(curFirmwareVersion)) {
            // Guards against being called, for example by pull-to-refresh, before the resolution
            // chain has filled the supported list and firmware version.
            refreshEvent.setValue(false);
            enableLoadMoreEvent.setValue(false);
            loadingViewVisibility.set(View.GONE);
            return;
        }
        if (!isNetworkConnected()) {
            showWarningToast(getString(R.string.app_net_work_error));
            refreshEvent.setValue(false);
            return;
        }

        observableList.clear();
        loadingViewVisibility.set(View.VISIBLE);
        enableLoadMoreEvent.setValue(false);
        currentPage = 0;
        // With currentPage 0 and totalPage 1000, the first successful page sets enableLoadMore to
        // true (0 < 1000).
        totalPage = 1000;

        CRPBleConnection bleConnection = MYBaseManager.getInstance().getBleConnection();
        if (bleConnection == null) {
            refreshEvent.setValue(false);
            enableLoadMoreEvent.setValue(false);
            loadingViewVisibility.set(View.GONE);
            return;
        }
        // The cache is keyed by device name and page index, so different devices never share
        // pages.
        List<CRPWatchFaceStoreTagInfo> crpWatchFaceStoreTagInfo = CommonConfigSPUtils.getCRPWatchFaceStoreTagInfo(deviceName, currentPage);
        if (crpWatchFaceStoreTagInfo == null || crpWatchFaceStoreTagInfo.isEmpty()) {
            // The store request carries the resolved store type, supported list, firmware, page
            // count, page index 0 and maxSize.
            CRPWatchFaceStoreRequestInfo crpWatchFaceStoreRequestInfo = new CRPWatchFaceStoreRequestInfo(storeType, curSupportWatchFaceList, curFirmwareVersion, totalPage, currentPage, maxSize);
            crpWatchFaceStoreRequestInfo.setApiVersion(apiVersion);
            crpWatchFaceStoreRequestInfo.setFeature(feature);
            bleConnection.queryWatchFaceStoreTagList(crpWatchFaceStoreRequestInfo, new CRPWatchFaceStoreTagCallback() {
                @Override
                public void onWatchFaceStoreTagChange(List<CRPWatchFaceStoreTagInfo> list) {
                    // The spinner is hidden before the result is checked, so an empty answer also
                    // clears it.
                    loadingViewVisibility.set(View.GONE);
                    if (null == list || list.isEmpty()) {
                        refreshEvent.setValue(false);
                        return;
                    }
                    // The page is cached under index 0, the same key the lookup above uses, so the
                    // next requestData for this device is served from the cache.
                    currentPage = 0;
                    CommonConfigSPUtils.saveCRPWatchFaceStoreTagInfo(deviceName, currentPage, list);
                    enableLoadMoreEvent.setValue(currentPage < totalPage);
                    refreshEvent.setValue(false);

                    // Tags whose face list is null or empty are skipped. Faces from all tags are
                    // flattened in order into one grid list.
                    for (CRPWatchFaceStoreTagInfo info : list) {
                        if (info.getList() == null || info.getList().isEmpty()) {
                            continue;
                        }

                        for (CRPWatchFaceStoreTagInfo.WatchFaceBean watchFaceBean : info.getList()) {
                            observableList.add(new MYMarketWatchFaceInfoItemVM(MYMarketWatchFaceViewModel.this, watchFaceBean, imgWidth, imgHeight,showType));
                        }
                    }
                }

                @Override
                public void onError(String message) {
                    refreshEvent.setValue(false);
                    loadingViewVisibility.set(View.GONE);
                }
            });
            return;
        }

        // Cached page 0: the same state changes as a store hit, without a network call. Since
        // totalPage is 1000 here, enableLoadMore becomes true.
        loadingViewVisibility.set(View.GONE);
        currentPage = 0;
        enableLoadMoreEvent.setValue(totalPage > 0 ? true : false);
        refreshEvent.setValue(false);

        for (CRPWatchFaceStoreTagInfo info : crpWatchFaceStoreTagInfo) {
            if (info.getList() == null || info.getList().isEmpty()) {
                continue;
            }

            for (CRPWatchFaceStoreTagInfo.WatchFaceBean watchFaceBean : info.getList()) {
                observableList.add(new MYMarketWatchFaceInfoItemVM(this, watchFaceBean, imgWidth, imgHeight,showType));
            }
        }
    }

    /**
     * Appends the next page (currentPage + 1) without clearing the list. It tries the cache first.
     * currentPage advances only when a non-empty page arrives, so a failed or empty fetch leaves
     * it unchanged and a retry asks for the same index.
     */
    public void loadMoreData() {
        //如果当前表盘支持列表是空的
        if (curSupportWatchFaceList == null || TextUtils.isEmpty(curFirmwareVersion)) {
            // Same guard as requestData. It also hides the spinner, although this method never
            // shows it.
            refreshEvent.setValue(false);
            enableLoadMoreEvent.setValue(false);
            loadingViewVisibility.set(View.GONE);
            return;
        }
        if (!isNetworkConnected()) {
            showWarningToast(getString(R.string.app_net_work_error));
            refreshEvent.setValue(false);
            return;
        }

        CRPBleConnection bleConnection = MYBaseManager.getInstance().getBleConnection();
        if (bleConnection == null) {
            refreshEvent.setValue(false);
            enableLoadMoreEvent.setValue(false);
            return;
        }

        // Example: after page 0 has loaded, currentPage is 0, so this looks up cached page 1.
        List<CRPWatchFaceStoreTagInfo> crpWatchFaceStoreTagInfo = CommonConfigSPUtils.getCRPWatchFaceStoreTagInfo(deviceName, currentPage + 1);
        if (crpWatchFaceStoreTagInfo == null || crpWatchFaceStoreTagInfo.isEmpty()) {
            CRPWatchFaceStoreRequestInfo crpWatchFaceStoreRequestInfo = new CRPWatchFaceStoreRequestInfo(storeType, curSupportWatchFaceList, curFirmwareVersion, totalPage, currentPage + 1, maxSize);
            crpWatchFaceStoreRequestInfo.setApiVersion(apiVersion);
            crpWatchFaceStoreRequestInfo.setFeature(feature);
            bleConnection.queryWatchFaceStoreTagList(crpWatchFaceStoreRequestInfo, new CRPWatchFaceStoreTagCallback() {
                @Override
                public void onWatchFaceStoreTagChange(List<CRPWatchFaceStoreTagInfo> list) {
                    // An empty or null page stops the refresh indicator but leaves enableLoadMore
                    // and currentPage as they were.
                    if (null == list || list.isEmpty()) {
                        refreshEvent.setValue(false);
                        return;
                    }

                    // The index is advanced before caching, so the page is stored under the same
                    // key the lookup at the top used.
                    currentPage++;
                    CommonConfigSPUtils.saveCRPWatchFaceStoreTagInfo(deviceName, currentPage, list);
                    // Example: after page 1, 1 < 1000 keeps loading enabled, while the store
                    // request above is sent with the same totalPage.
                    enableLoadMoreEvent.setValue(currentPage < totalPage);
                    refreshEvent.setValue(false);

                    for (CRPWatchFaceStoreTagInfo info : list) {
                        if (info.getList() == null || info.getList().isEmpty()) {
                            continue;
                        }

                        for (CRPWatchFaceStoreTagInfo.WatchFaceBean watchFaceBean : info.getList()) {
                            Logger.i(TAG, "store watchFaceBean =  " + watchFaceBean.toString());
                            observableList.add(new MYMarketWatchFaceInfoItemVM(MYMarketWatchFaceViewModel.this, watchFaceBean, imgWidth, imgHeight,showType));
                        }
                    }
                }

                @Override
                public void onError(String message) {
                    // On error only the refresh indicator is stopped; currentPage stays put, so
                    // the next load-more asks for the same page.
                    refreshEvent.setValue(false);
                }
            });
            return;
        }

        // Cached next page: the index advances and items are appended exactly as on a store hit.
        currentPage++;
        enableLoadMoreEvent.setValue(currentPage < totalPage);
        refreshEvent.setValue(false);

        for (CRPWatchFaceStoreTagInfo info : crpWatchFaceStoreTagInfo) {
            if (info.getList() == null || info.getList().isEmpty()) {
                continue;
            }

            for (CRPWatchFaceStoreTagInfo.WatchFaceBean watchFaceBean : info.getList()) {
                Logger.i(TAG, "store watchFaceBean =  " + watchFaceBean.toString());
                observableList.add(new MYMarketWatchFaceInfoItemVM(this, watchFaceBean, imgWidth, imgHeight,showType));
            }
        }
    }


    /**
     * Fills apiVersion and feature for the JIELI store, from the per-device cache or else from the
     * watch, and then posts requestData to the main thread. JIELI requests are sent only after
     * these values are set.
     */
    private void queryJieliWatchFaceInfo(CRPBleConnection bleConnection) {
        CRPJieliWatchFaceInfo crpJieliWatchFaceInfo = CommonConfigSPUtils.getCRPJieliWatchFaceInfo(deviceName);
        if (crpJieliWatchFaceInfo != null) {
            Logger.i(TAG, "watchFaceInfo, info = " + crpJieliWatchFaceInfo.toString());
            apiVersion = crpJieliWatchFaceInfo.getApiVersion();
            feature = crpJieliWatchFaceInfo.getFeature();
            JWArchTaskExecutor.getMainThreadExecutor().execute(this::requestData);
            return;
        }

        bleConnection.queryJieliWatchFaceInfo(new CRPJieliWatchFaceCallback() {
            @Override
            public void onWatchFaceInfo(CRPJieliWatchFaceInfo info) {
                // A null answer ends the load with the spinner hidden and nothing cached, so the
                // next queryWatch asks the watch again.
                if (info == null) {
                    JWArchTaskExecutor.getMainThreadExecutor().execute(() -> {
                        refreshEvent.setValue(false);
                        loadingViewVisibility.set(View.GONE);
                    });
                    return;
                }
                Logger.i(TAG, "watchFaceInfo, info = " + info.toString());
                // Cached under the device name, so later loads for this device skip the device
                // query.
                CommonConfigSPUtils.saveCRPJieliWatchFaceInfo(deviceName, info);
                apiVersion = info.getApiVersion();
                feature = info.getFeature();
                JWArchTaskExecutor.getMainThreadExecutor().execute(MYMarketWatchFaceViewModel.this::requestData);
            }
        });
    }
}

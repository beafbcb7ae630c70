/*
 * Downloads a watch face picked from the server market and installs it on the connected watch.
 * Progress and the final outcome are reported through single-shot events. downloadFile is the
 * entry point, and callers must set uiTheme and serverUIData first. A CRC match skips the download
 * and only switches the home style. Otherwise the file is fetched on an IO thread into a cache
 * folder and then installed. JieLi devices go through initJLFileSystem or setJLWatchDial, and
 * other devices through setDefaultDial after serverUIData is refreshed. isSetting is raised on
 * each download and cleared here only when creating the file fails.
 */
package com.eltavel.fitup.device.viewmodel;

import android.app.Application;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;

import com.inuker.bluetooth.library.jieli.dial.JLWatchFaceManager;
import com.inuker.bluetooth.library.jieli.dial.JLWatchHolder;
import com.jieli.jl_fatfs.model.FatFile;
import com.jieli.jl_rcsp.model.base.BaseError;
import com.eltavel.fitup.R;
import com.eltavel.fitup.deviceopt.model.HomeStyle;
import com.eltavel.fitup.deviceopt.v2.CSSDKManager;
import com.eltavel.fitup.mvvm.BaseViewModel;
import com.eltavel.fitup.mvvm.bus.SingleLiveData;
import com.eltavel.fitup.utils.FileUtil;
import com.eltavel.fitup.utils.Logger;
import com.evmero.protocol.VPOperateManager;
import com.evmero.protocol.listener.data.IUiUpdateListener;
import com.evmero.protocol.listener.oad.OnDownLoadListener;
import com.evmero.protocol.model.TUiTheme;
import com.evmero.protocol.model.datas.UIDataServer;
import com.evmero.protocol.model.enums.EUIFromType;
import com.evmero.protocol.model.enums.EUiUpdateError;
import com.evmero.protocol.shareprence.VpSpGetUtil;
import com.evmero.protocol.util.UiServerHttpUtil;
import com.evmero.protocol.util.UiUpdateUtil;
import com.renrilin.ukprotocollibary.v2.JWValueCallback;
import com.renrilin.ukprotocollibary.v2.common.executor.JWArchTaskExecutor;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public class VeepMarketWatchFaceSettingViewModel extends BaseViewModel {
    private static final String TAG = "VeepMarketWatchFaceSettingViewModel";
    /**
     * Download percent, from 0 to 100; a fraction of 0.37 from the downloader becomes 37.
     */
    public SingleLiveData<Integer> downloadProgressEvent = new SingleLiveData<>();
    /**
     * Install percent, posted as 0 at the start of each install path.
     */
    public SingleLiveData<Integer> upgradeProgressEvent = new SingleLiveData<>();
    public SingleLiveData<Boolean> upgradeResultEvent = new SingleLiveData<>();
    public TUiTheme uiTheme;
    /**
     * Makes downloadFile return without doing anything while a previous download or install is in
     * progress.
     */
    public boolean isSetting;
    public ObservableField<String> imgUrl = new ObservableField<>();
    public ObservableInt imgWidth = new ObservableInt();
    public ObservableInt imgHeight = new ObservableInt();
    public UIDataServer serverUIData;
    /**
     * Set once the watch's file list has been read; it decides whether a finished download lists
     * the files first or installs at once.
     */
    public boolean hasInitJLFileSystem = false;

    public VeepMarketWatchFaceSettingViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * If the server image CRC equals the theme CRC, no download happens. The home style is
     * switched to the server face instead, and success is posted only from onSuccess. onError
     * posts failure. A null or non-numeric theme CRC makes parseInt throw, which returns false so
     * the download goes ahead.
     */
    private boolean checkCrc() {
        try {
            if (serverUIData.getImgCrcId() == Integer.parseInt(uiTheme.getCrc())) {
                // The style change completes asynchronously, and true is returned at once so
                // downloadFile stops before isSetting is raised.
                CSSDKManager.getFunctionManager().setHomeStyle(1, EUIFromType.SERVER, new JWValueCallback<HomeStyle>() {
                    @Override
                    public void onSuccess(HomeStyle data) {
                        upgradeResultEvent.postValue(true);
                    }

                    @Override
                    public void onError(int i, String s) {
                        upgradeResultEvent.postValue(false);
                    }
                });
                return true;
            }
        } catch (Exception e) {
            return false;
        }
        return false;
    }

    /**
     * Stops with a toast when no device is connected. It returns silently, posting no event, when
     * busy, when uiTheme or serverUIData is null, or when the file URL is empty.
     */
    public void downloadFile() {
        if (!CSSDKManager.getInstance().isConnected()) {
            showWarningToast(getString(R.string.app_device_unconnect));
            return;
        }
        if (isSetting || uiTheme == null || TextUtils.isEmpty(uiTheme.getFileUrl()) || serverUIData == null) {
            return;
        }
        if (checkCrc()) {
            return;
        }
        isSetting = true;
        // The watchFace cache folder is created on first use.
        String filePath = FileUtil.getWoFitCacheFilePath(getContext()) + "watchFace/";
        File file = new File(filePath);
        if (!file.exists()) {
            file.mkdirs();
        }
        // The file name is the URL's last path segment, so ".../faces/a1.bin" gives "a1.bin". A
        // URL without "/" gives lastIndexOf -1, plus 1 makes 0, and the whole URL becomes the
        // name.
        filePath = filePath + uiTheme.getFileUrl().substring(uiTheme.getFileUrl().lastIndexOf("/") + 1);
        File file2 = new File(filePath);
        try {
            // An IOException posts a failure result and clears isSetting.
            file2.createNewFile();
        } catch (IOException e) {
            Logger.e(TAG, "createNewFile failed, error =" + e.getMessage());
            isSetting = false;
            upgradeResultEvent.postValue(false);
            return;
        }
        final String finalFilePath = filePath;
        Logger.i(TAG, "filePath = " + finalFilePath);
        downloadProgressEvent.setValue(0);
        JWArchTaskExecutor.getIOThreadExecutor().execute(() -> {
            // A one-element array lets the listener set a flag that the lambda reads after
            // downloadFile has returned.
            final boolean[] finished = {false};
            new UiServerHttpUtil().downloadFile(uiTheme.getFileUrl(), finalFilePath, new OnDownLoadListener() {
                @Override
                public void onProgress(float v) {
                    downloadProgressEvent.postValue((int) (v * 100));
                }

                @Override
                public void onFinish() {
                    Logger.i(TAG, "onFinish");
                    finished[0] = true;
                    if (VpSpGetUtil.getVpSpVariInstance(getContext()).isJieLiDevice()) {
                        // The first JieLi install reads the file list first, and initJLFileSystem
                        // then calls setJLWatchDial on success. Later installs go straight to
                        // setJLWatchDial.
                        if (!hasInitJLFileSystem) {
                            upgradeProgressEvent.postValue(0);
                            initJLFileSystem(finalFilePath);
                        } else {
                            setJLWatchDial(finalFilePath);
                        }
                    } else {
                        // Server UI info is fetched again before the stream install, so
                        // serverUIData is replaced with the newest value.
                        UiUpdateUtil.getInstance().getServerWatchUiInfo(uiData -> {
                            serverUIData = uiData;
                            setDefaultDial(finalFilePath);
                        });

                    }
                }
            });
            // downloadFile returns without onFinish when the download fails. The failure result
            // lets the screen clear isSetting.
            if (!finished[0]) {
                upgradeResultEvent.postValue(false);
            }
        });
    }

    /**
     * Opens the file through the content resolver and streams it to the watch, forwarding the
     * library's block progress as install percent. A missing file posts failure without starting
     * the update.
     */
    public void setDefaultDial(String filePath) {
        upgradeProgressEvent.postValue(0);
        try {
            Uri fileUri = Uri.fromFile(new File(filePath));
            InputStream inputStream = getContext().getContentResolver().openInputStream(fileUri);
            UiUpdateUtil.getInstance().startSetUiStream(EUIFromType.SERVER, inputStream, new IUiUpdateListener() {
                @Override
                public void onUiUpdateStart() {
                    Logger.e(TAG, "UI升级开始回调");
                }

                @Override
                public void onStartClearCache(int sumCount) {
                    Logger.e(TAG, "开始UI擦除");
                }

                @Override
                public void onFinishClearCache() {
                    Logger.e(TAG, "UI擦除完成");
                }

                @Override
                public void onClearCacheProgress(int currentCount, int sumCount, int progress) {

                }

                @Override
                public void onUiUpdateProgress(int currentBlock, int sumBlock, int progress) {
                    upgradeProgressEvent.postValue(progress);
                }

                @Override
                public void onUiUpdateSuccess() {
                    Logger.e(TAG, "UI升级成功");
                    upgradeResultEvent.postValue(true);
                }

                @Override
                public void onUiUpdateFail(EUiUpdateError eUiUpdateError) {
                    Logger.e(TAG, "UI升级失败, error =" + eUiUpdateError.toString());
                    // A device that already holds a face with the same CRC counts as success.
                    if (eUiUpdateError == EUiUpdateError.APP_CRC_SAME_DEVICE_CRC) {
                        upgradeResultEvent.postValue(true);
                    } else {
                        // Progress is pushed to 100 before failure, so the progress display ends
                        // full rather than part-way.
                        upgradeProgressEvent.postValue(100);
                        upgradeResultEvent.postValue(false);
                    }
                }
            });
        } catch (FileNotFoundException e) {
            Logger.e(TAG, "UI升级失败, error =" + e.getMessage());
            upgradeResultEvent.postValue(false);
        }
    }

    /**
     * The listener's progress value is forwarded unchanged; onComplete posts true and onFiled
     * posts false.
     */
    public void setJLWatchDial(String filePath) {
        upgradeProgressEvent.postValue(0);
        VPOperateManager.getInstance().setJLWatchDial(filePath, new JLWatchHolder.OnSetJLWatchDialListener() {
            @Override
            public void onStart() {
                Logger.i(TAG, "开始设置表盘");
            }

            @Override
            public void onProgress(int i) {
                Logger.i(TAG, "设置表盘进度 = " + i);
                upgradeProgressEvent.postValue(i);
            }

            @Override
            public void onComplete(String s) {
                Logger.i(TAG, "设置表盘完成");
                upgradeResultEvent.postValue(true);
            }

            @Override
            public void onFiled(int i, String s) {
                Logger.i(TAG, "设置表盘失败");
                upgradeResultEvent.postValue(false);
            }
        });
    }

    /**
     * For non-JieLi devices the flag is set at once and filePath is ignored. When listing fails
     * the flag stays false, so the next download lists again; failure is posted only when a
     * downloaded filePath was waiting for the listing.
     */
    public void initJLFileSystem(String filePath) {
        if (!VpSpGetUtil.getVpSpVariInstance(getContext()).isJieLiDevice()) {
            hasInitJLFileSystem = true;
            return;
        }
        VPOperateManager.getInstance().listJLWatchList(new JLWatchFaceManager.OnWatchDialInfoGetListener() {
            @Override
            public void onWatchDialInfoGetStart() {

            }

            @Override
            public void onGettingWatchDialInfo() {

            }

            @Override
            public void onWatchDialInfoGetSuccess(List<FatFile> list, List<FatFile> list1, FatFile fatFile) {
                Logger.e(TAG, "获取文件系统列表-成功");
                hasInitJLFileSystem = true;
                // A null or empty filePath makes this a listing-only call, so nothing is
                // installed.
                if (!TextUtils.isEmpty(filePath)) {
                    setJLWatchDial(filePath);
                }
            }

            @Override
            public void onWatchDialInfoGetFailed(BaseError baseError) {
                Logger.e(TAG, "获取文件系统列表-失败:\n" + baseError.toString());
                if (!TextUtils.isEmpty(filePath)) {
                    upgradeResultEvent.postValue(false);
                }
            }

            @Override
            public void onWatchDialInfoGetComplete() {

            }
        });
    }
}

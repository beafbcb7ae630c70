/*
 * Builds the watch face screen for the connected watch. It asks UiUpdateUtil whether the watch
 * supports server (market) faces and custom faces, then fetches the matching face info
 * asynchronously. When the info arrives, it creates one tab and one pager page per supported kind
 * and hides the loading layout. In parallel it lists the JL watch file system, recording success
 * in a flag exposed by a public accessor. A public setter records whether a transfer is running,
 * which blocks back navigation. Losing the connection closes the screen.
 */
package com.eltavel.fitup.device.activity;

import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.blankj.utilcode.util.GsonUtils;
import com.google.android.material.tabs.TabLayout;
import com.inuker.bluetooth.library.jieli.dial.JLWatchFaceManager;
import com.jieli.jl_fatfs.model.FatFile;
import com.jieli.jl_rcsp.model.base.BaseError;
import com.eltavel.fitup.R;
import com.eltavel.fitup.databinding.ActivityVeepWatchFaceBinding;
import com.eltavel.fitup.device.adapter.CustomFragmentAdapter;
import com.eltavel.fitup.device.fragment.VeepCustomWatchFaceFragment;
import com.eltavel.fitup.device.fragment.VeepMarketWatchFaceFragment;
import com.eltavel.fitup.device.viewmodel.VeepWatchFaceViewModel;
import com.eltavel.fitup.deviceopt.model.DeviceFunction;
import com.eltavel.fitup.deviceopt.v2.CSSDKListener;
import com.eltavel.fitup.deviceopt.v2.CSSDKManager;
import com.eltavel.fitup.deviceopt.v2.entity.CSDeviceInfo;
import com.eltavel.fitup.mvvm.BaseVMActivity;
import com.eltavel.fitup.utils.Logger;
import com.evmero.protocol.VPOperateManager;
import com.evmero.protocol.customui.WatchUIType;
import com.evmero.protocol.model.datas.UIDataCustom;
import com.evmero.protocol.model.datas.UIDataServer;
import com.evmero.protocol.shareprence.VpSpGetUtil;
import com.evmero.protocol.util.UiUpdateUtil;
import com.wind.me.xskinloader.SkinManager;

import java.util.ArrayList;
import java.util.List;

public class VeepWatchFaceActivity extends BaseVMActivity<ActivityVeepWatchFaceBinding, VeepWatchFaceViewModel> {
    private static final String TAG = "VeepWatchFaceActivity";
    private CustomFragmentAdapter fragmentAdapter;
    private List<Fragment> fragments;
    private List<String> titleText;
    private UIDataServer serverUIData;
    private UIDataCustom customUIData;
    private WatchUIType watchUIType;//自定义ui类型
    private int showType = 0;//表盘宽高相等为1，否则为0
    /**
     * Set to true at once for devices that are not JL. On JL devices it becomes true only when the
     * watch list arrives successfully, and a failed listing leaves it false.
     */
    private boolean hasInitJLFileSystem = false;
    /**
     * Changed only through updateSettingStatus and read by the two back-navigation guards.
     */
    private boolean isSetting = false;

    @Override
    public int getLayoutID() {
        return R.layout.activity_veep_watch_face;
    }

    @Override
    public int initVariableID() {
        return 1;
    }

    @Override
    public void onBackPressed() {
        // While isSetting is true, back presses show the downloading toast and stay on the screen.
        if (isSetting) {
            showWarningToast(getString(R.string.app_my_watch_face_custom_downloading));
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onClickFinish() {
        if (isSetting) {
            showWarningToast(getString(R.string.app_my_watch_face_custom_downloading));
            return;
        }
        super.onClickFinish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the addSDKListener call in onCreate.
        CSSDKManager.getInstance().removeSDKListener(sdkListener);
    }

    private final CSSDKListener sdkListener = new CSSDKListener() {
        @Override
        public void onConnectSuccess(CSDeviceInfo deviceInfo, DeviceFunction deviceFunction) {
        }

        @Override
        public void onConnecting(String device) {
        }

        @Override
        public void onConnectFailed(String device, int code, String errorStr) {
            // Unlike the setting screen, a connection failure here only closes the activity, with
            // no toast.
            runOnUiThread(() -> {
                finish();
            });
        }

        @Override
        public void onDisConnected(String device) {
            runOnUiThread(() -> {
                finish();
            });
        }
    };

    @Override
    public VeepWatchFaceViewModel initViewModel() {
        return new ViewModelProvider.AndroidViewModelFactory(getApplication()).create(VeepWatchFaceViewModel.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // UiUpdateUtil is initialised with this activity before checkDevice, which goes through
        // the same instance.
        UiUpdateUtil.getInstance().init(this);
        checkDevice();
        initJLFileSystem();
        CSSDKManager.getInstance().addSDKListener(sdkListener);
        // Logs the stored transfer type and the server and custom UI counts kept in preferences,
        // for diagnosis.
        Logger.i(TAG, "bigTranType = " + VpSpGetUtil.getVpSpVariInstance(this).getBigTranType()
                + ", serverUICount = " + VpSpGetUtil.getVpSpVariInstance(this).getWatchuiServer()
                + ", customUICount = " + VpSpGetUtil.getVpSpVariInstance(this).getWatchuiCoustom());
    }


    public boolean hasInitJLFileSystem() {
        return hasInitJLFileSystem;
    }

    public void updateSettingStatus(boolean isSetting) {
        this.isSetting = isSetting;
    }

    /**
     * The loading layout stays visible until one of the asynchronous callbacks below reaches
     * initViews. There are three cases. With both kinds supported, custom info is fetched first
     * and server info inside its callback, then initViews(true, true) runs. With only custom
     * supported, initViews(false, true) runs. When custom is not supported, server info is fetched
     * and initViews(true, false) runs without checking the server flag.
     */
    private void checkDevice() {
        mBinding.layoutLoading.setVisibility(View.VISIBLE);
        //检查点针对服务器表盘的更换
        boolean isSupportChangeServerUi = UiUpdateUtil.getInstance().isSupportChangeServerUi();
        //检查点针对自定义表盘更换
        boolean isSupportChangeCustomUi = UiUpdateUtil.getInstance().isSupportChangeCustomUi();
        if (isSupportChangeCustomUi) {
            if (isSupportChangeServerUi) {
                // Nesting the server request inside the custom callback ensures customUIData,
                // watchUIType and showType are all set before initViews builds the pages.
                UiUpdateUtil.getInstance().getCustomWatchUiInfo(uiDataCustom -> {
                    customUIData = uiDataCustom;
                    watchUIType = WatchUIType.getInstance(customUIData.getCustomUIType());
                    int deviceWidth = watchUIType.getBigBitmapWidth();
                    int deviceHeight = watchUIType.getBigBitmapHeight();
                    Logger.i(TAG, "deviceWidth = " + deviceWidth + ", deviceHeight = " + deviceHeight
                            + ", \nreadWatchUiInfo = " + GsonUtils.toJson(customUIData)
                            + ", \n watchUIType, defaultImg = " + GsonUtils.toJson(watchUIType.getDefaultImg()));

                    // For example, a 240x240 bitmap gives showType 1 and 240x280 gives 0. In the
                    // server-only case this is never reached, so showType stays 0.
                    showType = deviceWidth == deviceHeight ? 1 : 0;
                    UiUpdateUtil.getInstance().getServerWatchUiInfo(uiDataServer -> {
                        serverUIData = uiDataServer;
                        initViews(true, true);
                    });
                });
            } else {
                UiUpdateUtil.getInstance().getCustomWatchUiInfo(uiDataCustom -> {
                    customUIData = uiDataCustom;
                    watchUIType = WatchUIType.getInstance(customUIData.getCustomUIType());
                    int deviceWidth = watchUIType.getBigBitmapWidth();
                    int deviceHeight = watchUIType.getBigBitmapHeight();
                    Logger.i(TAG, "deviceWidth = " + deviceWidth + ", deviceHeight = " + deviceHeight
                            + ", \nreadWatchUiInfo = " + GsonUtils.toJson(customUIData)
                            + ", \n watchUIType, defaultImg = " + GsonUtils.toJson(watchUIType.getDefaultImg()));

                    showType = deviceWidth == deviceHeight ? 1 : 0;
                    initViews(false, true);
                });
            }
        } else {
            UiUpdateUtil.getInstance().getServerWatchUiInfo(uiDataServer -> {
                serverUIData = uiDataServer;
                initViews(true, false);
            });
        }
    }

    /**
     * Tabs are built before the pages. The loading layout hides only once both are in place.
     */
    private void initViews(boolean isSupportChangeServerUi, boolean isSupportChangeCustomUi) {
        initTab(isSupportChangeServerUi, isSupportChangeCustomUi);
        initViewPage(isSupportChangeServerUi, isSupportChangeCustomUi);
        mBinding.layoutLoading.setVisibility(View.GONE);
    }

    /**
     * The skin theme picks one of three colour sets, 0, 1 or 2. Any other value keeps the tab
     * layout's default colours.
     */
    private void initTab(boolean isSupportChangeServerUi, boolean isSupportChangeCustomUi) {
        int theme = SkinManager.get().getCurTheme();
        if (theme == 0) {
            mBinding.tblStyleTab.setTabTextColors(getResources().getColor(R.color.style_tab_text_not_select_color1), getResources().getColor(R.color.style_tab_text_color1));
            mBinding.tblStyleTab.setSelectedTabIndicatorColor(getResources().getColor(R.color.style_tab_bottom_color1));
        } else if (theme == 1) {
            mBinding.tblStyleTab.setTabTextColors(getResources().getColor(R.color.style_tab_text_not_select_color), getResources().getColor(R.color.style_tab_text_color));
            mBinding.tblStyleTab.setSelectedTabIndicatorColor(getResources().getColor(R.color.style_tab_bottom_color));
        } else if (theme == 2) {
            mBinding.tblStyleTab.setTabTextColors(getResources().getColor(R.color.style_tab_text_not_select_color2), getResources().getColor(R.color.style_tab_text_color2));
            mBinding.tblStyleTab.setSelectedTabIndicatorColor(getResources().getColor(R.color.style_tab_bottom_color2));
        }
        // Server tabs are tagged 1 and custom tabs 2. They are added in the same order as the
        // pages in initViewPage, so the server tab comes first when both exist.
        if (isSupportChangeServerUi) {
            TabLayout.Tab tab2 = mBinding.tblStyleTab.newTab();
            tab2.setTag(1);
            tab2.setText(getResources().getString(R.string.app_style_tab_text2));
            mBinding.tblStyleTab.addTab(tab2);
        }
        if (isSupportChangeCustomUi) {
            TabLayout.Tab tab3 = mBinding.tblStyleTab.newTab();
            tab3.setTag(2);
            tab3.setText(getResources().getString(R.string.app_style_tab_text3));
            mBinding.tblStyleTab.addTab(tab3);
        }
        // A selected tab gets a bold, centred, single-line TextView as its custom view, and
        // unselecting removes it so the tab falls back to its default look.
        mBinding.tblStyleTab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                TextView text = new TextView(VeepWatchFaceActivity.this);
                // applyDimension with COMPLEX_UNIT_PX returns the value unchanged, so the text
                // size works out to 17sp.
                text.setTextSize(TypedValue.COMPLEX_UNIT_SP,
                        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, 17f,
                                getResources().getDisplayMetrics()));
                if (theme == 0) {
                    text.setTextColor(getResources().getColor(R.color.style_tab_text_color1));
                } else if (theme == 1) {
                    text.setTextColor(getResources().getColor(R.color.style_tab_text_color));
                } else if (theme == 2) {
                    text.setTextColor(getResources().getColor(R.color.style_tab_text_color2));
                }
                text.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                text.setGravity(Gravity.CENTER);
                text.setIncludeFontPadding(false);
                text.setMaxLines(1);
                //noinspection ConstantConditions
                text.setText(tab.getText());
                tab.setCustomView(text);
                // Set on both select and unselect so the indicator spans the tab content rather
                // than the full tab width.
                mBinding.tblStyleTab.setTabIndicatorFullWidth(false);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                tab.setCustomView(null);
                mBinding.tblStyleTab.setTabIndicatorFullWidth(false);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    /**
     * The fragment list and adapter are each created only once. A repeated call therefore does not
     * add duplicate pages or replace the adapter.
     */
    private void initViewPage(boolean isSupportChangeServerUi, boolean isSupportChangeCustomUi) {
        mBinding.vpStylePage.setNoScroll(true);
        if (fragments == null) {
            fragments = new ArrayList<>();
            titleText = new ArrayList<>();
            if (isSupportChangeServerUi) {
                // The market page takes the server info and showType. The custom page below takes
                // only the custom info. The matching titles are added in the same order so each
                // title lines up with its page.
                fragments.add(VeepMarketWatchFaceFragment.newInstance(serverUIData, showType));
                titleText.add(getResources().getString(R.string.app_style_tab_text2));
            }
            if (isSupportChangeCustomUi) {
                fragments.add(VeepCustomWatchFaceFragment.newInstance(customUIData));
                titleText.add(getResources().getString(R.string.app_style_tab_text3));
            }
        }
        if (fragmentAdapter == null) {
            fragmentAdapter = new CustomFragmentAdapter(getSupportFragmentManager(), this, fragments, titleText);
            mBinding.vpStylePage.setAdapter(fragmentAdapter);
            // With at most two pages, a limit of 2 keeps both fragments alive when switching tabs.
            mBinding.vpStylePage.setOffscreenPageLimit(2);
            // Links tab selection to the pager. The tab layout stays hidden until this point.
            mBinding.tblStyleTab.setupWithViewPager(mBinding.vpStylePage);
            mBinding.tblStyleTab.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Only JL devices need the listing. Others are marked ready at once. For JL devices the
     * listing is asynchronous, and the returned file lists are not kept. Only the success flag
     * matters to this class.
     */
    public void initJLFileSystem() {
        if (!VpSpGetUtil.getVpSpVariInstance(this).isJieLiDevice()) {
            hasInitJLFileSystem = true;
            return;
        }
        VPOperateManager.getInstance().listJLWatchList(new JLWatchFaceManager.OnWatchDialInfoGetListener() {
            @Override
            public void onGettingWatchDialInfo() {
                Logger.e(TAG, "获取文件系统列表-中...");
            }

            @Override
            public void onWatchDialInfoGetStart() {
                Logger.e(TAG, "获取文件系统列表-开始");
            }

            @Override
            public void onWatchDialInfoGetComplete() {
                Logger.e(TAG, "获取文件系统列表-完成");
            }

            @Override
            public void onWatchDialInfoGetSuccess(List<FatFile> systemFatFiles, List<FatFile> serverFatFiles, FatFile picFatFile) {
                Logger.e(TAG, "获取文件系统列表-成功");
                hasInitJLFileSystem = true;
            }

            @Override
            public void onWatchDialInfoGetFailed(BaseError baseError) {
                // A failed listing is only logged. The flag stays false and nothing retries here.
                Logger.e(TAG, "获取文件系统列表-失败:\n" + baseError.toString());
            }
        });
    }
}

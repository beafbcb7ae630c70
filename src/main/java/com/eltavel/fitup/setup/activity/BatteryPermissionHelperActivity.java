/*
 * Walks the user through the phone settings that keep the app and its device connection alive in
 * the background: notification access, a Bluetooth foreground service, battery-optimization
 * exemption and the vendor auto-start setting. It also plays a brand-specific tutorial video.
 * onCreate fills the view once: it detects the UI language, sizes the player, picks a brand and
 * labels each button with its current state. Button taps then open system screens or ask for
 * runtime permissions. Results come back through onMultiplePermissionResult, onResume or a delayed
 * recheck, and each of these relabels the matching button. curBrand and isEnglish are shared by
 * the video, brand-sheet and auto-start paths.
 */
package com.eltavel.fitup.setup.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.core.content.PermissionChecker;
import androidx.lifecycle.ViewModelProvider;

import cn.jzvd.Jzvd;

import com.eltavel.fitup.R;
import com.eltavel.fitup.databinding.ActivityBatteryPeimissionHelperBinding;
import com.eltavel.fitup.deviceopt.v2.CSSDKManager;
import com.eltavel.fitup.mvvm.BaseVMActivity;
import com.eltavel.fitup.setup.model.AppLanguage;
import com.eltavel.fitup.setup.utils.AutoStartHelper;
import com.eltavel.fitup.setup.utils.BatteryOptimizationUtils;
import com.eltavel.fitup.setup.utils.BluetoothDeviceService;
import com.eltavel.fitup.setup.viewmodel.BatteryPermissionHelperViewModel;
import com.eltavel.fitup.utils.CommonConfigSPUtils;
import com.eltavel.fitup.utils.LanguageUtil;
import com.eltavel.fitup.utils.Logger;
import com.eltavel.fitup.utils.PermissionUtils;
import com.eltavel.fitup.utils.PhoneUtils;
import com.eltavel.fitup.utils.ScreenUtil;
import com.eltavel.fitup.utils.SpUtil;
import com.eltavel.fitup.widget.dialog.CommonBottomSheet;
import com.eltavel.fitup.widget.dialog.CommonTipsDialog;
import com.renrilin.ukprotocollibary.v2.common.executor.JWArchTaskExecutor;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 功能描述：电池优化帮助Activity
 *
 */
public class BatteryPermissionHelperActivity extends BaseVMActivity<ActivityBatteryPeimissionHelperBinding, BatteryPermissionHelperViewModel> {

    private static final String TAG = "BatteryPermissionHelperActivity";

    /**
     * Set only in setupViews, before the video view and URL are chosen. It becomes true for any
     * app language whose property index is neither 1 nor 2, and then selects the English poster
     * image and video URLs.
     */
    private boolean isEnglish = false;

    /**
     * Brand index in the range 0 to 4. It follows the order used by showBrandSheet: 0 xiaomi (also
     * the fallback for unknown brands), 1 huawei, 2 oppo, 3 vivo, 4 samsung. The same value drives
     * setupVideo and is passed to AutoStartHelper, so the three places must keep this order.
     */
    private int curBrand = 0;

    @Override
    public void onBackPressed() {
        // Jzvd.backPress returning true means the player consumed the key, so the activity must
        // not close.
        if (Jzvd.backPress()) {//全屏播放时返回键先退出全屏
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Without this, playback would continue after the screen is no longer visible.
        Jzvd.releaseAllVideos();//当退到后台时停止播放
    }

    @Override
    public BatteryPermissionHelperViewModel initViewModel() {
        // Builds the view model straight from the application-based factory rather than through a
        // ViewModelProvider lookup.
        return new ViewModelProvider.AndroidViewModelFactory(getApplication()).create(BatteryPermissionHelperViewModel.class);
    }

    @Override
    public int getLayoutID() {
        return R.layout.activity_battery_peimission_helper;
    }

    @Override
    public int initVariableID() {
        return 1;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The user may come back from the system notification settings screen, so the notify
        // button label is refreshed on every resume. The other buttons are refreshed only by their
        // own paths.
        checkNotifyEnable();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views are set up before click listeners are attached, so curBrand and isEnglish already
        // hold their values before any tap can read them.
        setupViews();
        setupEvents();
    }

    private void setupViews() {
        AppLanguage appLanguage = LanguageUtil.getAppSelectLanguage(this);
        // Any language whose property index is neither 1 nor 2 is treated as English. For example,
        // index 1 keeps isEnglish false, and index 5 sets it true.
        if (appLanguage.getProperty().index != 1 && appLanguage.getProperty().index != 2) {
            //非中文
            isEnglish = true;
        }
        // Order matters here. setupVideoView reads isEnglish for the poster, and setupVideo needs
        // the curBrand value that checkBrand sets.
        setupVideoView();//视频
        checkBrand();
        setupVideo(curBrand);

        checkNotifyEnable();
        checkForegroundService();
        checkIgnoringBatteryOptimizations();
    }

    private void setupEvents() {
        mBinding.rlBrand.setOnClickListener(v -> {
            showBrandSheet();
        });

        mBinding.btnNotifySet.setOnClickListener(v -> {
            requestNotifyPermission();
        });

        mBinding.btnForegroundServiceSet.setOnClickListener(v -> {
            startBluetoothDeviceService();
        });

        mBinding.btnBatterySet.setOnClickListener(v -> {
            BatteryOptimizationUtils.openBatteryOptimizationSettings(this);
            // The battery settings screen reports no result back, so the label is rechecked on the
            // main thread 5000 ms later. The recheck sees whatever the user has changed by then,
            // and later changes are not picked up by onResume.
            JWArchTaskExecutor.getInstance().postToMainThread(this::checkIgnoringBatteryOptimizations, 5000);
        });

        mBinding.btnAutoStartSet.setOnClickListener(v -> {
            AutoStartHelper.openAutoStartSettings(this, curBrand);
        });
    }

    /**
     * The service is only started when three things hold: notifications are on, the
     * FOREGROUND_SERVICE permission is granted, and a stored device MAC exists while the SDK
     * reports a connection. Each failure gives a different outcome: a toast, a permission request
     * or a "not connected" toast.
     */
    private void startBluetoothDeviceService() {
        if(!PermissionUtils.isNotifyEnabled(BatteryPermissionHelperActivity.this)){
            //引导用户开启通知权限
            showWarningToast(getString(R.string.app_permission1_des));
            return;
        }
        boolean has_permission = PermissionChecker.checkSelfPermission(BatteryPermissionHelperActivity.this, Manifest.permission.FOREGROUND_SERVICE)
                == PermissionChecker.PERMISSION_GRANTED;
        if (has_permission) {
            String mac = SpUtil.getDeviceMac(getApplicationContext());
            if(!TextUtils.isEmpty(mac) && CSSDKManager.getInstance().isConnected()){
                ContextCompat.startForegroundService(this, new Intent(this, BluetoothDeviceService.class));
                mBinding.btnForegroundServiceSet.setText(getString(R.string.app_notify_get));
            }else{
                Logger.i(TAG, "无上次连接设备，无需启动前台服务");
                showWarningToast(getString(R.string.app_device_unconnect));
            }
        } else {
            // The runtime request is made only on API 31 and above. Below that, a denied check
            // ends silently with no request and no message.
            if (Build.VERSION.SDK_INT >= 31) {
                requestMultiplePermission(new String[]{Manifest.permission.FOREGROUND_SERVICE});
            }
        }
    }

    private void checkNotifyEnable() {
        boolean enabled = PermissionUtils.isNotifyEnabled(BatteryPermissionHelperActivity.this);
        mBinding.btnNotifySet.setText(getString(enabled ? R.string.app_notify_get : R.string.app_notify_to_get));
    }

    /**
     * Marks the step as done and disables the button only when the stored foreground-service flag
     * is set and the permission is granted. If either is missing, the button stays tappable with
     * the "to get" label.
     */
    private void checkForegroundService() {
        boolean isStart = CommonConfigSPUtils.isForegroundServiceEnable();
        int permission = PermissionChecker.checkSelfPermission(BatteryPermissionHelperActivity.this, Manifest.permission.FOREGROUND_SERVICE);
        if (isStart && permission == PermissionChecker.PERMISSION_GRANTED) {
            mBinding.btnForegroundServiceSet.setText(getString(R.string.app_notify_get));
            mBinding.btnForegroundServiceSet.setEnabled(false);
        } else {
            mBinding.btnForegroundServiceSet.setText(getString(R.string.app_notify_to_get));
        }
    }

    /**
     * The label only reflects the state at the time of the call. It is called once from setupViews
     * and again 5 s after each battery button tap.
     */
    private void checkIgnoringBatteryOptimizations() {
        boolean enabled = BatteryOptimizationUtils.isIgnoringBatteryOptimizations(this);
        if (enabled) {
            mBinding.btnBatterySet.setText(getString(R.string.app_notify_get));
        } else {
            mBinding.btnBatterySet.setText(getString(R.string.app_notify_to_get));
        }
    }

    private void checkAutoStart() {
        boolean enabled = AutoStartHelper.isAutoStartEnabled(this);
        if (enabled) {
            mBinding.btnAutoStartSet.setText(getString(R.string.app_notify_get));
        } else {
            mBinding.btnAutoStartSet.setText(getString(R.string.app_notify_to_get));
        }
    }
    /**
     * Returns at once if notifications are already on. On API 33 and above, when
     * POST_NOTIFICATIONS is not yet granted, an explanation dialog comes first and the runtime
     * request is made only after the user agrees. In every other case, openNotifySettings(true)
     * shows a dialog that leads to system settings.
     */
    private void requestNotifyPermission() {
        if (PermissionUtils.isNotifyEnabled(BatteryPermissionHelperActivity.this)) {
            Logger.i(TAG, "notification is open");
            return;
        }
        if (Build.VERSION.SDK_INT >= 33) {//13
            int permission = ContextCompat.checkSelfPermission(BatteryPermissionHelperActivity.this, Manifest.permission.POST_NOTIFICATIONS);
            if (permission != PackageManager.PERMISSION_GRANTED) {
                new CommonTipsDialog.CommonTipsDialogBuilder(this)
                        .setDetail(getString(R.string.app_notify_promission_des))
                        .setPositiveText(getString(R.string.app_argee))
                        .setNegativeText(getString(R.string.app_rank_disagree))
                        .setNegativeClickListener(dialog -> {
                            dialog.dismiss();
                        })
                        .setPositiveClickListener(new CommonTipsDialog.OnClickListener() {
                            @Override
                            public void onClick(CommonTipsDialog dialog) {
                                dialog.dismiss();
                                requestMultiplePermission(new String[]{Manifest.permission.POST_NOTIFICATIONS});
                            }
                        })
                        .create().show();
            } else {
                openNotifySettings(true);
            }
        } else {
            openNotifySettings(true);
        }
    }

    @Override
    public void onMultiplePermissionResult(Map<String, Boolean> result) {
        super.onMultiplePermissionResult(result);
        if (result == null || result.isEmpty()) {
            return;
        }
        if (result.containsKey(Manifest.permission.POST_NOTIFICATIONS) && Boolean.TRUE.equals(result.get(Manifest.permission.POST_NOTIFICATIONS))) {
            // Passing false skips the explanation dialog, because the user has just agreed in the
            // earlier one. openNotifySettings still returns early if notifications are already
            // enabled.
            openNotifySettings(false);
        }
        if (result.containsKey(Manifest.permission.FOREGROUND_SERVICE) && Boolean.TRUE.equals(result.get(Manifest.permission.FOREGROUND_SERVICE))) {
            // Repeats the MAC and connection check from startBluetoothDeviceService. The service
            // starts only when a stored device is currently connected.
            String mac = SpUtil.getDeviceMac(getApplicationContext());
            if(!TextUtils.isEmpty(mac) && CSSDKManager.getInstance().isConnected()){
                ContextCompat.startForegroundService(this, new Intent(this, BluetoothDeviceService.class));
                mBinding.btnForegroundServiceSet.setText(getString(R.string.app_notify_get));
            }else{
                Logger.i(TAG, "无上次连接设备，无需启动前台服务");
                showWarningToast(getString(R.string.app_device_unconnect));
            }
        }
    }

    /**
     * Opens the system notification-listener settings screen. When showTips is true, a
     * confirmation dialog comes first. If no activity can handle the intent, the exception is
     * caught and only logged, so the tap simply does nothing visible.
     */
    private void openNotifySettings(boolean showTips) {
        if (PermissionUtils.isNotifyEnabled(BatteryPermissionHelperActivity.this)) {
            Logger.i(TAG, "notification is open");
            return;
        }
        if(!showTips){
            try {
                startActivity(new Intent(android.provider.Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS));
            } catch (Exception e) {
                Logger.i(TAG, "notification setting can't find");
            }
            return;
        }
        new CommonTipsDialog.CommonTipsDialogBuilder(this)
                .setDetail(getString(R.string.app_notify_promission_des))
                .setPositiveText(getString(R.string.app_argee))
                .setNegativeText(getString(R.string.app_rank_disagree))
                .setNegativeClickListener(dialog -> {
                    dialog.dismiss();
                })
                .setPositiveClickListener(new CommonTipsDialog.OnClickListener() {
                    @Override
                    public void onClick(CommonTipsDialog dialog) {
                        dialog.dismiss();
                        try {
                            startActivity(new Intent(android.provider.Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS));
                        } catch (Exception e) {
                            Logger.i(TAG, "notification setting can't find");
                        }
                    }
                })
                .create().show();
    }

    /**
     * Sets both curBrand and the brand label from the phone maker. Xiaomi and any unrecognised
     * maker both fall through to index 0 and the xiaomi label.
     */
    private void checkBrand(){
       if(PhoneUtils.isHuawei()){
           curBrand= 1;
           mBinding.tvBrand.setText(getString(R.string.app_device_brand_tips)+getString(R.string.app_device_brand_huawei));
       }else if(PhoneUtils.isOppo()){
           curBrand= 2;
           mBinding.tvBrand.setText(getString(R.string.app_device_brand_tips)+getString(R.string.app_device_brand_oppo));
       }else if(PhoneUtils.isVivo()){
           curBrand= 3;
           mBinding.tvBrand.setText(getString(R.string.app_device_brand_tips)+getString(R.string.app_device_brand_vivo));
       }else if(PhoneUtils.isSamsung()){
           curBrand= 4;
           mBinding.tvBrand.setText(getString(R.string.app_device_brand_tips)+getString(R.string.app_device_brand_samsung));
       } else if (PhoneUtils.isXiaomi()) {
           curBrand= 0;
           mBinding.tvBrand.setText(getString(R.string.app_device_brand_tips)+getString(R.string.app_device_brand_xiaomi));
       }else {
           curBrand= 0;
           mBinding.tvBrand.setText(getString(R.string.app_device_brand_tips)+getString(R.string.app_device_brand_xiaomi));
       }
   }


    private void setupVideoView() {
        // 视频比例 864×1920，左右共留 72dp 边距
        int width =ScreenUtil.getScreenWidth(this)- ScreenUtil.dip2px(this,72);
        int height= (int) (width  / 864f * 1920f);
        ViewGroup.LayoutParams layoutParams=mBinding.videoView.getLayoutParams();
        layoutParams.width=width;
        layoutParams.height=height;

        if (isEnglish) {
            mBinding.videoView.posterImageView.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.bg_permisson_help_snapshot_en));
        } else {
            mBinding.videoView.posterImageView.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.bg_permisson_help_snapshot_cn));
        }

        // Hiding the fullscreen button leaves back-press handling for fullscreen only for cases
        // the player enters on its own.
        mBinding.videoView.fullscreenButton.setVisibility(View.GONE);

    }

    /**
     * The list order here defines the sheet position, and that position is stored directly as
     * curBrand. This order must match the indices in checkBrand and the cases in setupVideo.
     */
    private void showBrandSheet(){
        ArrayList<CommonBottomSheet.BottomSheetItem> items = new ArrayList<>();
        List<String> brandList=new ArrayList<>();
        brandList.add(getString(R.string.app_device_brand_xiaomi));
        brandList.add(getString(R.string.app_device_brand_huawei));
        brandList.add(getString(R.string.app_device_brand_oppo));
        brandList.add(getString(R.string.app_device_brand_vivo));
        brandList.add(getString(R.string.app_device_brand_samsung));
        for (String item :brandList) {
            items.add(new CommonBottomSheet.BottomSheetItem(item));
        }
        CommonBottomSheet sheet = new CommonBottomSheet.BottomSheetBuilder()
                .setItemList(items)
                .build(this);
        sheet.setOnItemClickListener((dialog, position) -> {
            dialog.dismiss();
            // Picking a brand updates curBrand, which changes the auto-start settings screen that
            // the next tap opens, and also loads that brand's video.
            curBrand= position;
            mBinding.tvBrand.setText(getString(R.string.app_device_brand_tips)+brandList.get(position));
            setupVideo(position);
        });
        // The sheet is shown with an empty fragment tag.
        sheet.show(getSupportFragmentManager(), "");
    }

    /**
     * Each case loads the English or the non-English URL depending on isEnglish. A position
     * outside 0 to 4 matches no case and leaves the current video unchanged.
     */
    private void setupVideo(int position){
        switch (position){
            case 0://小米
                if (isEnglish) {
                    mBinding.videoView.setUp("http://videos.example/%E5%B0%8F%E7%B1%B3APP%E7%99%BD%E5%90%8D%E5%8D%95%E4%BF%9D%E6%8A%A4%E8%A7%86%E9%A2%91%EF%BC%88%E8%8B%B1%EF%BC%89.mp4", "");
                } else {
                    mBinding.videoView.setUp("http://videos.example/%E5%B0%8F%E7%B1%B3APP%E7%99%BD%E5%90%8D%E5%8D%95%E4%BF%9D%E6%8A%A4%E8%A7%86%E9%A2%91.mp4", "");
                }
                break;
            case 1://华为
                if (isEnglish) {
                    mBinding.videoView.setUp("http://videos.example/%E5%8D%8E%E4%B8%BAAPP%E7%99%BD%E5%90%8D%E5%8D%95%E4%BF%9D%E6%8A%A4%E8%A7%86%E9%A2%91%EF%BC%88%E8%8B%B1%EF%BC%89.mp4", "");
                } else {
                    mBinding.videoView.setUp("http://videos.example/%E5%8D%8E%E4%B8%BAAPP%E7%99%BD%E5%90%8D%E5%8D%95%E4%BF%9D%E6%8A%A4%E8%A7%86%E9%A2%91.mp4", "");
                }
                break;
            case 2://OPPO
                if (isEnglish) {
                    mBinding.videoView.setUp("http://videos.example/OPPO%E7%99%BD%E5%90%8D%E5%8D%95%E4%BF%9D%E6%8A%A4%E8%A7%86%E9%A2%91%EF%BC%88%E8%8B%B1%EF%BC%89.mp4", "");
                } else {
                    mBinding.videoView.setUp("http://videos.example/OPPO%E7%99%BD%E5%90%8D%E5%8D%95%E4%BF%9D%E6%8A%A4%E8%A7%86%E9%A2%91.mp4", "");
                }
                break;
            case 3://VIVO
                if (isEnglish) {
                    mBinding.videoView.setUp("http://videos.example/vivo%E7%99%BD%E5%90%8D%E5%8D%95%E4%BF%9D%E6%8A%A4%E8%A7%86%E9%A2%91%EF%BC%88%E8%8B%B1%EF%BC%89.mp4", "");
                } else {
                    mBinding.videoView.setUp("http://videos.example/vivo%E6%89%8B%E6%9C%BAapp%E7%99%BD%E5%90%8D%E5%8D%95%E4%BF%9D%E6%8A%A4%E8%A7%86%E9%A2%91.mp4", "");
                }
                break;
            case 4://三星
                if (isEnglish) {
                    mBinding.videoView.setUp("http://videos.example/%E4%B8%89%E6%98%9FAPP%E7%99%BD%E5%90%8D%E5%8D%95%E4%BF%9D%E6%8A%A4%E8%A7%86%E9%A2%91%EF%BC%88%E8%8B%B1%EF%BC%89.mp4", "");
                } else {
                    mBinding.videoView.setUp("http://videos.example/%E4%B8%89%E6%98%9FAPP%E7%99%BD%E5%90%8D%E5%8D%95%E4%BF%9D%E6%8A%A4%E8%A7%86%E9%A2%91.mp4", "");
                }
                break;
        }
    }


}

/*
 * Lets the user build a custom watch face from a photo and send it to the connected watch. The
 * user picks a background image, a time position, what appears above and below the time, and a
 * text color. Each choice is stored in a field and mirrored in an on-screen preview. Saving checks
 * the connection and the battery. setWatchFace then scales the preview bitmap to device sizes
 * taken from the view model, sends a layout record, and streams the background while reporting
 * progress. The isSetting flag is shared by the save path, the back and close handlers and the SDK
 * connection listener, so a dropped connection ends a transfer as a failure and leaving the screen
 * is blocked during a transfer.
 */
package com.eltavel.fitup.device.activity;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.blankj.utilcode.util.ImageUtils;
import com.bumptech.glide.Glide;
import com.caltenex.ble.conn.bean.CRPWatchFaceBackgroundInfo;
import com.caltenex.ble.conn.bean.CRPWatchFaceLayoutInfo;
import com.caltenex.ble.conn.listener.CRPWatchFaceTransListener;
import com.luck.picture.lib.entity.LocalMedia;
import com.eltavel.fitup.R;
import com.eltavel.fitup.databinding.ActivityMyCustomWatchFaceBinding;
import com.eltavel.fitup.device.model.MYWatchFaceConfigInfo;
import com.eltavel.fitup.device.viewmodel.MYCustomWatchFaceViewModel;
import com.eltavel.fitup.deviceopt.DeviceDataManager;
import com.eltavel.fitup.deviceopt.model.DeviceFunction;
import com.eltavel.fitup.deviceopt.v2.CSSDKListener;
import com.eltavel.fitup.deviceopt.v2.CSSDKManager;
import com.eltavel.fitup.deviceopt.v2.entity.CSDeviceInfo;
import com.eltavel.fitup.deviceopt.v2.manager.my.moudle.MYBaseManager;
import com.eltavel.fitup.mvvm.BaseVMActivity;
import com.eltavel.fitup.utils.ImageUtil;
import com.eltavel.fitup.utils.Logger;
import com.eltavel.fitup.v2.utils.BatteryUtils;
import com.eltavel.fitup.widget.CustomCircleView;
import com.eltavel.fitup.widget.SlidePickerView;
import com.eltavel.fitup.widget.dialog.CommonMessageDialog;
import com.wind.me.xskinloader.SkinManager;
import com.renrilin.ukprotocollibary.v2.JWCallback;

import java.util.ArrayList;
import java.util.List;

public class MYCustomWatchFaceActivity extends BaseVMActivity<ActivityMyCustomWatchFaceBinding, MYCustomWatchFaceViewModel> {

    private static final String TAG = "MYCustomWatchFaceActivity";

    /**
     * Expanded state of the three picker panels; each header click flips its flag and swaps the
     * arrow icon.
     */
    private boolean isShowTime = false;
    private boolean isShowTimeTop = false;
    private boolean isShowTimeBottom = false;
    /**
     * Codes sent to the watch. The defaults 0, 1 and 4 equal the initial indexes passed to the
     * pickers in initViews (top position, date above, steps below), so saving without touching a
     * picker sends what the pickers show.
     */
    private int timePosition = 0;
    private int timeTopContent = 1;
    private int timeBottomContent = 4;
    /**
     * Text color sent with the layout and used to tint the preview icons; the clicked color circle
     * replaces it.
     */
    private int curColor = Color.parseColor("#FFFFFF");

    /**
     * True from the start of a save until the screen is reset; blocks back navigation, the close
     * action and a second save.
     */
    private boolean isSetting = false;

    @Override
    public MYCustomWatchFaceViewModel initViewModel() {
        return new ViewModelProvider.AndroidViewModelFactory(getApplication()).create(MYCustomWatchFaceViewModel.class);
    }

    @Override
    public void onBackPressed() {
        // While a transfer is running, the user gets a warning and stays on this screen.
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
        // Undoes the listener registration made in setupEvents.
        CSSDKManager.getInstance().removeSDKListener(sdkListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // With no config or no custom list for the requested type there is nothing to edit, so the
        // activity closes before any view setup or listener registration.
        if (!initData()) {
            finish();
            return;
        }

        // initViews reads showType, so it has to run after initData has set it.
        initViews();

        mViewModel.initData();
        setupEvents();
    }

    private boolean initData() {
        // showType comes from an int extra keyed by the simple class name of MYWatchFaceConfigInfo
        // and defaults to 0. It selects the custom list here, and later the preview alignment and
        // whether photos are cropped.
        mViewModel.showType = getIntent().getIntExtra(MYWatchFaceConfigInfo.class.getSimpleName(), 0);
        MYWatchFaceConfigInfo configInfo = DeviceDataManager.getInstance().getWatchFaceConfigInfo();
        if (configInfo == null) {
            return false;
        }
        mViewModel.customList = configInfo.getCustomList(mViewModel.showType);

        // Returns false when the config has no list for this type, which makes onCreate finish.
        return mViewModel.customList != null;
    }

    private final CSSDKListener sdkListener = new CSSDKListener() {
        @Override
        public void onConnecting(String deviceMac) {
        }

        @Override
        public void onConnectSuccess(CSDeviceInfo deviceInfo, DeviceFunction functionInfo) {
        }

        // A connection failure or disconnect during a transfer is reported as a failed save and
        // returns the screen to its idle state.
        @Override
        public void onConnectFailed(String deviceMac, int errorCode, String macStr) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The reset touches views, so it is posted to the UI thread. The isSetting
                    // check keeps a disconnect while idle from showing a failure toast.
                    if (isSetting) handleSetWatchFaceResult(false);
                }
            });
        }

        @Override
        public void onDisConnected(String deviceMac) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (isSetting) handleSetWatchFaceResult(false);
                }
            });
        }
    };

    /**
     * Ends a transfer: reports the outcome, then clears isSetting, zeroes the progress bar,
     * restores the Save label and hides the data mask.
     */
    private void handleSetWatchFaceResult(boolean isSuccess) {
        if (isSuccess) {
            showSuccessTips();
        } else {
            showWarningToast(getString(R.string.app_setting_fail));
        }
        isSetting = false;
        mBinding.progressBar.setProgress(0);
        mBinding.tvProgress.setText(getString(R.string.app_ui_save));
        mBinding.viewDataMask.setVisibility(View.INVISIBLE);
    }

    /**
     * Precondition: the view model's layoutInfo holds the device image sizes. Without it, nothing
     * is sent.
     */
    public void setWatchFace(int timePosition, int timeTopContent, int timeBottomContent, int textColor) {
        if (mViewModel.layoutInfo == null) {
            showWarningToast(getString(R.string.app_my_watch_face_custom_device_error));
            return;
        }

        // The flag is set before anything is sent, so a disconnect during the steps below is
        // caught by sdkListener.
        isSetting = true;
        mBinding.viewDataMask.setVisibility(View.VISIBLE);
        mBinding.tvProgress.setText(getString(R.string.app_my_watch_face_custom_setting) + " " + "0%");

        Bitmap bitmap = null;
        // A bitmap is only obtained when the preview's drawable is a BitmapDrawable. Any other
        // drawable, or none, throws here, the exception is swallowed, and bitmap stays null.
        try {
            BitmapDrawable drawable = (BitmapDrawable) mBinding.imgCurrentFace.getDrawable();
            bitmap = drawable.getBitmap();
        } catch (Exception e) {
        }
        // With no bitmap the save is abandoned, and the screen state is reset here directly rather
        // than through handleSetWatchFaceResult.
        if (bitmap == null) {
            Logger.i(TAG, "未获取到 bitmap");
            showWarningToast(getString(R.string.app_delete_fail));
            isSetting = false;
            mBinding.tvProgress.setText(getString(R.string.app_ui_save));
            mBinding.viewDataMask.setVisibility(View.INVISIBLE);
            return;
        }

        // The same source is scaled twice: once to the full background size and once to the
        // thumbnail size, both read from the device layout.
        Bitmap bitmap2 = ImageUtils.compressByScale(bitmap, mViewModel.layoutInfo.getWidth(), mViewModel.layoutInfo.getHeight());

        Bitmap thumBitmap = ImageUtils.compressByScale(bitmap, mViewModel.layoutInfo.getThumWidth(),
                mViewModel.layoutInfo.getThumHeight());

        Logger.i(TAG, "bitmap.width = " + bitmap2.getWidth() + ", bitmap.height = " + bitmap2.getHeight()
                + ", thumBitmap.width = " + thumBitmap.getWidth() + ", thumBitmap.height = " + thumBitmap.getHeight());

        // The MD5 is taken from the scaled background, not the original photo, so it describes the
        // image actually handed to the transfer.
        final String md5 = ImageUtil.bitmapToMD5(bitmap2);

        CRPWatchFaceLayoutInfo layoutInfo = setupLayoutInfo(timePosition, timeTopContent, timeBottomContent, textColor, md5);
        // The layout is sent before the background transfer starts and again in onTransCompleted,
        // both times with the same values and MD5.
        MYBaseManager.getInstance().getBleConnection().sendWatchFaceLayout(layoutInfo);

        // The compression type also comes from the device layout.
        CRPWatchFaceBackgroundInfo crpWatchFaceBackgroundInfo = new CRPWatchFaceBackgroundInfo(bitmap2, thumBitmap,
                mViewModel.layoutInfo.getCompressionType());

        MYBaseManager.getInstance().getBleConnection().sendWatchFaceBackground(crpWatchFaceBackgroundInfo, new CRPWatchFaceTransListener() {

            @Override
            public void onTransCompleted() {
                Logger.i(TAG, "onTransCompleted");

                // This uses setWatchFace's parameters, captured when the save began, so a color or
                // picker change made during the transfer is not sent.
                CRPWatchFaceLayoutInfo layoutInfo = setupLayoutInfo(timePosition, timeTopContent, timeBottomContent, textColor, md5);
                MYBaseManager.getInstance().getBleConnection().sendWatchFaceLayout(layoutInfo);

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        handleSetWatchFaceResult(true);
                    }
                });
            }

            @Override
            public void onError(int i) {
                // Any error code ends the save as a failure; the code itself is only logged.
                Logger.i(TAG, "onError, i = " + i);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        handleSetWatchFaceResult(false);
                    }
                });
            }

            @Override
            public void onInstallStateChange(boolean b) {
                Logger.i(TAG, "onInstallStateChange, b = " + b);
            }

            @Override
            public void onTransProgressStarting() {
                Logger.i(TAG, "onTransProgressStarting");
            }

            @Override
            public void onTransProgressChanged(int progress) {
                Logger.i(TAG, "onTransProgressChanged, progress = " + progress);

                // The value is shown unchanged. For example, 37 sets the bar to 37 and the label
                // to the setting text followed by " 37%".
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mBinding.progressBar.setProgress(progress);
                        mBinding.tvProgress.setText(getString(R.string.app_my_watch_face_custom_setting) + " " + progress + "%");
                    }
                });
            }
        });
    }

    /**
     * One-button dialog whose button only dismisses it.
     */
    private void showSuccessTips() {
        new CommonMessageDialog.MessageDialogBuilder(MYCustomWatchFaceActivity.this)
                .setHideNegativeBtn(true)
                .setPositiveText(getString(R.string.app_confirm))
                .setDetail(getString(R.string.app_my_set_custom_watch_face_success_tips))
                .setPositiveClickListener(new CommonMessageDialog.OnClickListener() {
                    @Override
                    public void onClick(CommonMessageDialog customDialog) {
                        customDialog.dismiss();
                    }
                })
                .create().show();
    }

    /**
     * Builds a fresh layout record from the user's choices plus the width, height and thumbnail
     * sizes copied from the view model's device layout. It needs that layout to be non-null, which
     * setWatchFace checks first.
     */
    private CRPWatchFaceLayoutInfo setupLayoutInfo(int timePosition, int timeTopContent, int timeBottomContent, int textColor, String backgroundPictureMd5) {
        CRPWatchFaceLayoutInfo layoutInfo = new CRPWatchFaceLayoutInfo();
        layoutInfo.setTimePosition(timePosition);
        layoutInfo.setTimeTopContent(timeTopContent);
        layoutInfo.setTimeBottomContent(timeBottomContent);
        layoutInfo.setTextColor(textColor);
        layoutInfo.setBackgroundPictureMd5(backgroundPictureMd5);
        layoutInfo.setWidth(mViewModel.layoutInfo.getWidth());
        layoutInfo.setHeight(mViewModel.layoutInfo.getHeight());
        layoutInfo.setThumWidth(mViewModel.layoutInfo.getThumWidth());
        layoutInfo.setThumHeight(mViewModel.layoutInfo.getThumHeight());

        return layoutInfo;
    }

    private void initViews() {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mBinding.layoutTimeAndDate.getLayoutParams();
        // Type 0 places the time-and-date preview at the end edge; other types center it
        // horizontally.
        if (mViewModel.showType == 0) {
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_END);
            mBinding.layoutExampleTop.setGravity(Gravity.END);

        } else {
            layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            mBinding.layoutExampleTop.setGravity(Gravity.CENTER_HORIZONTAL);
        }
        mBinding.layoutTimeAndDate.setLayoutParams(layoutParams);

        mBinding.recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));

        // Picker order fixes the codes: the top label maps to 0 and the bottom label to 1, matched
        // by text in updateTimePosition.
        List<String> timeList = new ArrayList<>();
        timeList.add(getString(R.string.app_my_watch_face_custom_time_position_top));
        timeList.add(getString(R.string.app_my_watch_face_custom_time_position_bottom));
        mBinding.spvTime.setData(timeList, 0);

        // The five content labels map to codes 0 to 4 in this order in updateTimeTopContent and
        // updateTimeBottomContent, so adding or reordering entries needs the same change there.
        List<String> timeTopList = new ArrayList<>();
        timeTopList.add(getString(R.string.app_my_watch_face_custom_time_position_content_close));
        timeTopList.add(getString(R.string.app_my_watch_face_custom_time_position_content_date));
        timeTopList.add(getString(R.string.app_my_watch_face_custom_time_position_content_sleep));
        timeTopList.add(getString(R.string.app_my_watch_face_custom_time_position_content_heart_rate));
        timeTopList.add(getString(R.string.app_my_watch_face_custom_time_position_content_step));
        // Initial index 1 matches the default timeTopContent.
        mBinding.spvTimeTop.setData(timeTopList, 1);

        List<String> timeBottomList = new ArrayList<>();
        timeBottomList.add(getString(R.string.app_my_watch_face_custom_time_position_content_close));
        timeBottomList.add(getString(R.string.app_my_watch_face_custom_time_position_content_date));
        timeBottomList.add(getString(R.string.app_my_watch_face_custom_time_position_content_sleep));
        timeBottomList.add(getString(R.string.app_my_watch_face_custom_time_position_content_heart_rate));
        timeBottomList.add(getString(R.string.app_my_watch_face_custom_time_position_content_step));
        // Initial index 4 matches the default timeBottomContent.
        mBinding.spvTimeBottom.setData(timeBottomList, 4);
    }

    private void setupEvents() {
        CSSDKManager.getInstance().addSDKListener(sdkListener);

        // Save is refused when the device is disconnected and ignored while a save runs. Otherwise
        // it waits on the battery check, and only a successful check starts the transfer with the
        // current field values.
        mBinding.layoutProgress.setOnClickListener(v -> {
            if (!CSSDKManager.getInstance().isConnected()) {
                showWarningToast(getResources().getString(R.string.app_device_unconnect));
                return;
            }

            if (isSetting) {
                return;
            }

            BatteryUtils.checkBattery(this, new JWCallback() {
                @Override
                public void onError(int errorType, String errorMsg) {
                    showWarningToast(errorMsg);
                }

                @Override
                public void onSuccess() {
                    setWatchFace(timePosition, timeTopContent, timeBottomContent, curColor);
                }
            });
        });

        setupColorEvents();

        // Opens the photo sheet whenever the view model's local-image event fires; the event value
        // is ignored.
        mViewModel.localImageEvent.observe(this, aBoolean -> {
            showPhotoSheet();
        });

        // Each header toggles its picker panel: collapsed shows a right arrow, expanded shows a
        // down arrow.
        mBinding.layoutTimePosition.setOnClickListener(view -> {
            if (isShowTime) {
                SkinManager.get().setImageDrawable(mBinding.imgArrowTime, R.drawable.icon_arrow_right_gray);
                mBinding.layoutSpvTime.setVisibility(View.GONE);
            } else {
                SkinManager.get().setImageDrawable(mBinding.imgArrowTime, R.drawable.icon_arrow_down_gray);
                mBinding.layoutSpvTime.setVisibility(View.VISIBLE);
            }
            isShowTime = !isShowTime;
        });
        // Selections arrive as label text, not as an index, and are mapped back to codes by string
        // comparison.
        mBinding.spvTime.setOnSelectListener(new SlidePickerView.onSelectListener() {
            @Override
            public void onSelect(String text) {
                updateTimePosition(text);
            }

            @Override
            public void onScroll(boolean isPup, String text) {

            }
        });

        mBinding.layoutTimeTopContent.setOnClickListener(view -> {
            if (isShowTimeTop) {
                SkinManager.get().setImageDrawable(mBinding.imgArrowTimeTop, R.drawable.icon_arrow_right_gray);
                mBinding.layoutSpvTimeTop.setVisibility(View.GONE);
            } else {
                SkinManager.get().setImageDrawable(mBinding.imgArrowTimeTop, R.drawable.icon_arrow_down_gray);
                mBinding.layoutSpvTimeTop.setVisibility(View.VISIBLE);
            }
            isShowTimeTop = !isShowTimeTop;
        });
        mBinding.spvTimeTop.setOnSelectListener(new SlidePickerView.onSelectListener() {
            @Override
            public void onSelect(String text) {
                updateTimeTopContent(text);
            }

            @Override
            public void onScroll(boolean isPup, String text) {

            }
        });

        mBinding.layoutTimeBottomContent.setOnClickListener(view -> {
            if (isShowTimeBottom) {
                SkinManager.get().setImageDrawable(mBinding.imgArrowTimeBottom, R.drawable.icon_arrow_right_gray);
                mBinding.layoutSpvTimeBottom.setVisibility(View.GONE);
            } else {
                SkinManager.get().setImageDrawable(mBinding.imgArrowTimeBottom, R.drawable.icon_arrow_down_gray);
                mBinding.layoutSpvTimeBottom.setVisibility(View.VISIBLE);
            }
            isShowTimeBottom = !isShowTimeBottom;
        });
        mBinding.spvTimeBottom.setOnSelectListener(new SlidePickerView.onSelectListener() {
            @Override
            public void onSelect(String text) {
                updateTimeBottomContent(text);
            }

            @Override
            public void onScroll(boolean isPup, String text) {

            }
        });
    }

    private void setupColorEvents() {
        // Registers the same selection handler on all nine color circles.
        setupColorEvents(mBinding.circleWhite);
        setupColorEvents(mBinding.circleBlack);
        setupColorEvents(mBinding.circleYellow);
        setupColorEvents(mBinding.circleRed);
        setupColorEvents(mBinding.circlePink);
        setupColorEvents(mBinding.circleBrown);
        setupColorEvents(mBinding.circleBlue);
        setupColorEvents(mBinding.circleCyan);
        setupColorEvents(mBinding.circleGreen);
    }

    private void setupColorEvents(CustomCircleView customCircleView) {
        customCircleView.setOnClickListener(v -> {
            // All nine circles are cleared first, so exactly one is shown as selected.
            mBinding.circleWhite.setSelected(false);
            mBinding.circleBlack.setSelected(false);
            mBinding.circleYellow.setSelected(false);
            mBinding.circleRed.setSelected(false);
            mBinding.circlePink.setSelected(false);
            mBinding.circleBrown.setSelected(false);
            mBinding.circleBlue.setSelected(false);
            mBinding.circleCyan.setSelected(false);
            mBinding.circleGreen.setSelected(false);

            customCircleView.setSelected(true);
            curColor = customCircleView.getCircleColor();

            // Re-running the three update methods with the current labels reapplies the tint in
            // the new curColor. The codes stay the same because the labels have not changed.
            updateTimePosition(mBinding.tvTimePosition.getText().toString());
            updateTimeTopContent(mBinding.tvTimeTopContent.getText().toString());
            updateTimeBottomContent(mBinding.tvTimeBottomContent.getText().toString());
        });
    }

    private void updateTimePosition(String time) {
        mBinding.tvTimePosition.setText(time);
        // Text that matches neither label leaves timePosition at its previous value.
        if (time.equals(getString(R.string.app_my_watch_face_custom_time_position_top))) {
            timePosition = 0;
        } else if (time.equals(getString(R.string.app_my_watch_face_custom_time_position_bottom))) {
            timePosition = 1;
        }

        // viewEmpty is visible only for the bottom position.
        if (timePosition == 0) {
            mBinding.viewEmpty.setVisibility(View.GONE);
        } else {
            mBinding.viewEmpty.setVisibility(View.VISIBLE);
        }
    }

    private void updateTimeTopContent(String time) {
        mBinding.tvTimeTopContent.setText(time);
        // Made visible first so an earlier "close" choice does not stay hidden. "close" hides it
        // again with INVISIBLE, which keeps its space in the layout.
        mBinding.imgExampleTop1.setVisibility(View.VISIBLE);
        if (time.equals(getString(R.string.app_my_watch_face_custom_time_position_content_close))) {
            timeTopContent = 0;
            mBinding.imgExampleTop1.setVisibility(View.INVISIBLE);
        } else if (time.equals(getString(R.string.app_my_watch_face_custom_time_position_content_date))) {
            timeTopContent = 1;
            mBinding.imgExampleTop1.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.icon_my_watch_face_date_1));
        } else if (time.equals(getString(R.string.app_my_watch_face_custom_time_position_content_sleep))) {
            timeTopContent = 2;
            mBinding.imgExampleTop1.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.icon_my_watch_face_sleep));
        } else if (time.equals(getString(R.string.app_my_watch_face_custom_time_position_content_heart_rate))) {
            timeTopContent = 3;
            mBinding.imgExampleTop1.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.icon_my_watch_face_heart_rate));
        } else if (time.equals(getString(R.string.app_my_watch_face_custom_time_position_content_step))) {
            timeTopContent = 4;
            mBinding.imgExampleTop1.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.icon_my_watch_face_step));
        }

        // The tint is applied after the icon may have been replaced, so the current color also
        // covers a newly set icon. imgExampleTop2 is tinted by both update methods.
        mBinding.imgExampleTop1.getDrawable().setColorFilter(curColor, PorterDuff.Mode.SRC_ATOP);
        mBinding.imgExampleTop2.getDrawable().setColorFilter(curColor, PorterDuff.Mode.SRC_ATOP);
    }

    private void updateTimeBottomContent(String time) {
        mBinding.tvTimeBottomContent.setText(time);
        // Mirrors updateTimeTopContent for the lower slot, using imgExampleTop3.
        mBinding.imgExampleTop3.setVisibility(View.VISIBLE);
        if (time.equals(getString(R.string.app_my_watch_face_custom_time_position_content_close))) {
            timeBottomContent = 0;
            mBinding.imgExampleTop3.setVisibility(View.INVISIBLE);
        } else if (time.equals(getString(R.string.app_my_watch_face_custom_time_position_content_date))) {
            timeBottomContent = 1;
            mBinding.imgExampleTop3.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.icon_my_watch_face_date_1));
        } else if (time.equals(getString(R.string.app_my_watch_face_custom_time_position_content_sleep))) {
            timeBottomContent = 2;
            mBinding.imgExampleTop3.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.icon_my_watch_face_sleep));
        } else if (time.equals(getString(R.string.app_my_watch_face_custom_time_position_content_heart_rate))) {
            timeBottomContent = 3;
            mBinding.imgExampleTop3.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.icon_my_watch_face_heart_rate));
        } else if (time.equals(getString(R.string.app_my_watch_face_custom_time_position_content_step))) {
            timeBottomContent = 4;
            mBinding.imgExampleTop3.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.icon_my_watch_face_step));
        }

        mBinding.imgExampleTop3.getDrawable().setColorFilter(curColor, PorterDuff.Mode.SRC_ATOP);
        mBinding.imgExampleTop2.getDrawable().setColorFilter(curColor, PorterDuff.Mode.SRC_ATOP);
    }

    @Override
    public void onPhotoSelected(ArrayList<LocalMedia> list) {
        super.onPhotoSelected(list);
        ArrayList<LocalMedia> photoUrls = list;
        if (photoUrls == null || photoUrls.isEmpty()) {
            return;
        }
        String cutPath = photoUrls.get(0).getCutPath();
        if (TextUtils.isEmpty(cutPath)) {
            return;
        }

        // Type 0 shows the picture as loaded; other types crop it to an oval first. Whatever ends
        // up in imgCurrentFace is what setWatchFace reads later.
        if (mViewModel.showType == 0) {
            Glide.with(this).load(cutPath).into(mBinding.imgCurrentFace);
        } else {
            mBinding.imgCurrentFace.setImageBitmap(getCircleBitmap(cutPath));
        }
    }

    @Override
    public void onPhotoSelected2(String imgFilePath) {
        super.onPhotoSelected2(imgFilePath);
        if (TextUtils.isEmpty(imgFilePath)) {
            return;
        }

        if (mViewModel.showType == 0) {
            Glide.with(this).load(imgFilePath).into(mBinding.imgCurrentFace);
        } else {
            mBinding.imgCurrentFace.setImageBitmap(getCircleBitmap(imgFilePath));
        }
    }

    /**
     * Masks an image to the oval inscribed in its bounds. The oval is drawn opaque on a
     * transparent ARGB canvas, then SRC_IN keeps bitmap pixels only where the oval is. A 400x300
     * picture yields a 400x300 bitmap with an elliptical, not circular, visible area and
     * transparent corners.
     */
    private Bitmap getCircleBitmap(String imagePath) {
        Bitmap bitmap = ImageUtils.getBitmap(imagePath);
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(),
                bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);

        final Paint paint = new Paint();
        final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        final RectF rectF = new RectF(rect);

        paint.setAntiAlias(true);
        canvas.drawARGB(0, 0, 0, 0);
        canvas.drawOval(rectF, paint);

        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);

        return output;
    }

    @Override
    public int getLayoutID() {
        return R.layout.activity_my_custom_watch_face;
    }

    @Override
    public int initVariableID() {
        return 1;
    }
}

/*
 * Lets the user build a custom watch face from a background photo, a time position, an item above
 * the time, an item below it and a text colour, then sends it to the connected watch.
 * onViewCreated rebuilds the UIDataCustom passed in as JSON and reads the target bitmap size from
 * WatchUIType. Only after that does it build the pickers and register listeners. Each picker or
 * colour tap writes straight into mViewModel.customUIData and redraws the preview. Tapping save
 * checks the connection, isSetting and the battery, then setWatchFace sends the settings; its
 * callback uploads the scaled preview bitmap either by a JieLi photo-dial transfer or by a
 * streamed UI update. Result and disconnect paths call handleSetWatchResult, which clears
 * isSetting and hides the progress mask.
 */
package com.eltavel.fitup.device.fragment;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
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

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ImageUtils;
import com.bumptech.glide.Glide;
import com.inuker.bluetooth.library.jieli.dial.JLWatchFaceManager;
import com.eltavel.fitup.R;
import com.eltavel.fitup.databinding.FragmentVeepCustomWatchFaceBinding;
import com.eltavel.fitup.device.activity.VeepWatchFaceActivity;
import com.eltavel.fitup.device.model.MYWatchFaceConfigInfo;
import com.eltavel.fitup.device.viewmodel.VeepCustomWatchFaceViewModel;
import com.eltavel.fitup.deviceopt.DeviceDataManager;
import com.eltavel.fitup.deviceopt.model.DeviceFunction;
import com.eltavel.fitup.deviceopt.v2.CSSDKListener;
import com.eltavel.fitup.deviceopt.v2.CSSDKManager;
import com.eltavel.fitup.deviceopt.v2.entity.CSDeviceInfo;
import com.eltavel.fitup.mvvm.BaseVMFragment;
import com.eltavel.fitup.utils.FileUtil;
import com.eltavel.fitup.utils.ImageUtil;
import com.eltavel.fitup.utils.Logger;
import com.eltavel.fitup.v2.utils.BatteryUtils;
import com.eltavel.fitup.widget.CustomCircleView;
import com.eltavel.fitup.widget.SlidePickerView;
import com.eltavel.fitup.widget.dialog.CommonMessageDialog;
import com.evmero.protocol.VPOperateManager;
import com.evmero.protocol.customui.WatchUIType;
import com.evmero.protocol.listener.data.IUIBaseInfoFormCustomListener;
import com.evmero.protocol.listener.data.IUiUpdateListener;
import com.evmero.protocol.model.datas.UICustomSetData;
import com.evmero.protocol.model.datas.UIDataCustom;
import com.evmero.protocol.model.enums.EUIFromType;
import com.evmero.protocol.model.enums.EUiUpdateError;
import com.evmero.protocol.model.enums.EWatchUIElementPosition;
import com.evmero.protocol.model.enums.EWatchUIElementType;
import com.evmero.protocol.shareprence.VpSpGetUtil;
import com.evmero.protocol.util.UiUpdateUtil;
import com.wind.me.xskinloader.SkinManager;
import com.renrilin.ukprotocollibary.v2.JWCallback;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

public class VeepCustomWatchFaceFragment extends BaseVMFragment<FragmentVeepCustomWatchFaceBinding, VeepCustomWatchFaceViewModel> {
    /**
     * Log tag passed to every Logger call in this fragment.
     */
    private static final String TAG = "VeepCustomWatchFaceActivity";
    /**
     * Bundle key for the UIDataCustom stored as a Gson JSON string; newInstance writes it and
     * onViewCreated reads it back, so both must use this same key.
     */
    private static final String ARG_CUSTOM_UI_DATA = "arg_custom_ui_data";

    /**
     * Resolved in onViewCreated from the custom UI type of customUIData; supplies the target
     * bitmap size, the supported time positions and, on the non-JieLi path, the encoder that turns
     * the bitmap into the upload stream.
     */
    private WatchUIType watchUIType;
    /**
     * True from setWatchFace until handleSetWatchResult; the save click listener ignores taps
     * while it is set, so a second transfer cannot be started on top of a running one.
     */
    private boolean isSetting;
    /**
     * Object decoded from the arguments. onViewCreated assigns this same reference to
     * mViewModel.customUIData, so picker edits made through the view model are also what
     * setWatchFace reads here, for example getCrc().
     */
    private UIDataCustom customUIData;
    /**
     * Expanded state of the time-position picker panel; each tap on its header row flips it and
     * swaps the arrow icon.
     */
    private boolean isShowTime = false;
    /**
     * Expanded state of the panel for the item above the time, toggled the same way as isShowTime.
     */
    private boolean isShowTimeTop = false;
    /**
     * Expanded state of the panel for the item below the time, toggled the same way as isShowTime.
     */
    private boolean isShowTimeBottom = false;
    /**
     * Time positions the watch accepts. When null or empty, the time-position picker gets no data
     * and no click or select listeners, and the preview shows only the face's current position.
     */
    private List<EWatchUIElementPosition> supportPosition;
    //jieli 表盘
    private boolean isJieLi;
    /**
     * Target width in pixels taken from watchUIType; both upload paths scale the preview bitmap to
     * deviceWidth x deviceHeight before saving or sending it.
     */
    private int deviceWidth;
    /**
     * Target height in pixels; together with deviceWidth it also chooses mViewModel.showType in
     * onViewCreated.
     */
    private int deviceHeight;

    /**
     * The data travels as a JSON string in the fragment arguments, so a recreated fragment
     * rebuilds it the same way in onViewCreated.
     */
    public static VeepCustomWatchFaceFragment newInstance(UIDataCustom customUIData) {
        VeepCustomWatchFaceFragment fragment = new VeepCustomWatchFaceFragment();
        Bundle args = new Bundle();
        args.putString(ARG_CUSTOM_UI_DATA, GsonUtils.toJson(customUIData));
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public int getLayoutID() {
        return R.layout.fragment_veep_custom_watch_face;
    }

    @Override
    public int initVariableID() {
        return 1;
    }

    @Override
    public VeepCustomWatchFaceViewModel initViewModel() {
        // Scoped to this fragment, so the view model, and the customUIData it holds, live as long
        // as this fragment's ViewModelStore.
        return new ViewModelProvider(this).get(VeepCustomWatchFaceViewModel.class);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Undoes the addSDKListener call in setupEvents; otherwise a later disconnect would still
        // call handleSetWatchResult and touch mBinding after the view is gone.
        CSSDKManager.getInstance().removeSDKListener(sdkListener);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Missing arguments or a missing key leave customUIData and watchUIType null, which the
        // check below turns into an early return.
        if (getArguments() != null) {
            String json = getArguments().getString(ARG_CUSTOM_UI_DATA);
            if (json != null) {
                customUIData = GsonUtils.fromJson(json, UIDataCustom.class);
                watchUIType = WatchUIType.getInstance(customUIData.getCustomUIType());
            }
        }

        MYWatchFaceConfigInfo currentFace = DeviceDataManager.getInstance().getWatchFaceConfigInfo();
        // Returning here skips initViews, initData and setupEvents, so the screen stays unwired:
        // no picker data, no save listener, no SDK listener.
        if (currentFace == null || customUIData == null || watchUIType == null) {
            Logger.e(TAG, "Missing required data: watchFaceConfigInfo=" + currentFace
                    + ", customUIData=" + customUIData + ", watchUIType=" + watchUIType);
            return;
        }

        // Must come before initViews, because initViews and the update methods read and write
        // mViewModel.customUIData.
        mViewModel.customUIData = customUIData;

        deviceWidth = watchUIType.getBigBitmapWidth();
        deviceHeight = watchUIType.getBigBitmapHeight();

        // A square target selects showType 1 and any other shape selects 0; for example 240x240
        // gives 1, so chosen photos get the circular crop in onPhotoSelected2, while 240x280 gives
        // 0. The same value picks the face list just below.
        mViewModel.showType = (deviceWidth == deviceHeight) ? 1 : 0;
        mViewModel.customList = currentFace.getCustomList(mViewModel.showType);
        supportPosition = watchUIType.getSupportPosition();

        // Chooses the upload path taken in setWatchFace's callback and also forces the first
        // UICustomSetData flag to false.
        isJieLi = VpSpGetUtil.getVpSpVariInstance(getActivity()).isJieLiDevice();

        // Runs after supportPosition and the view model fields are set, because initViews reads
        // both; setupEvents comes last so listeners are added only after the pickers hold data.
        initViews();
        mViewModel.initData();
        setupEvents();
    }

    /**
     * Keeps the local flag and the host activity in step; the activity is only told when it is a
     * VeepWatchFaceActivity.
     */
    private void updateSettingStatus(boolean isSetting) {
        this.isSetting = isSetting;
        if (getActivity() instanceof VeepWatchFaceActivity) {
            ((VeepWatchFaceActivity) getActivity()).updateSettingStatus(isSetting);
        }
    }

    /**
     * Entered from the save click after the battery check passes. It shows the progress mask at 0%
     * and sends the time, item and colour settings; the background image is uploaded only from the
     * settings callback.
     */
    public void setWatchFace() {
        updateSettingStatus(true);
        mBinding.viewDataMask.setVisibility(View.VISIBLE);
        mBinding.tvProgress.setText(getString(R.string.app_my_watch_face_custom_setting)+" 0%");

        // The first flag is true only when the stored CRC is 0 and the device is not JieLi; for
        // example, CRC 0 on a JieLi device still gives false.
        boolean p1 = (customUIData.getCrc() == 0);
        p1 = p1 && !isJieLi;
        Logger.d(TAG, "setWatchFace: " + GsonUtils.toJson(customUIData));
        // Built from the view model's current picks, so it reflects whatever the pickers and
        // colour circles last wrote.
        UICustomSetData setData = new UICustomSetData(
                p1,
                mViewModel.customUIData.getTimePosition(),
                mViewModel.customUIData.getUpTimeType(),
                mViewModel.customUIData.getDownTimeType(),
                mViewModel.customUIData.getColor888()
        );

        // Two steps in order: settings first, then, inside the callback, the background upload.
        // The non-JieLi path reads the custom UI info from the watch once more before it starts
        // the upload.
        UiUpdateUtil.getInstance().setCustomWacthUi(setData, new IUIBaseInfoFormCustomListener() {
            @Override
            public void onBaseUiInfoFormCustom(UIDataCustom uiDataCustom) {
                if (isJieLi) {
                    setBackgroundImageJieLi();
                } else {
                    UiUpdateUtil.getInstance().getCustomWatchUiInfo(custom -> setBackgroundImageDefault());
                }
            }
        });
    }


    /**
     * 处理设置表盘结果
     */
    private void handleSetWatchResult(boolean success) {
        Logger.e(TAG, "onSetFailed");
        // Success opens the confirmation dialog; failure shows a warning toast instead.
        if (success) {
            showSuccessTips();
        } else {
            showWarningToast(getString(R.string.app_delete_fail));
        }
        // Runs on both outcomes so the save button works again, and the progress bar, label and
        // mask go back to their idle state.
        updateSettingStatus(false);
        mBinding.progressBar.setProgress(0);
        mBinding.tvProgress.setText(getString(R.string.app_ui_save));
        mBinding.viewDataMask.setVisibility(View.INVISIBLE);
    }

    /**
     * JieLi upload path. It takes the bitmap shown in the preview, scales it to the device size,
     * saves it as a PNG in the cache folder and passes the file path to the JieLi photo-dial
     * transfer, whose callbacks drive the progress views and the final result.
     */
    private void setBackgroundImageJieLi() {
        Logger.i(TAG, "setBackgroundImageJieLi");
        try {
            Bitmap bitmap = null;
            try {
                // The cast throws if the preview holds no BitmapDrawable, and getBitmap cannot run
                // on a null drawable; the inner catch turns both cases into a null bitmap, which
                // is reported as failure below.
                BitmapDrawable drawable = (BitmapDrawable) mBinding.imgCurrentFace.getDrawable();
                bitmap = drawable.getBitmap();
            } catch (Exception e) {
                Logger.i(TAG, "未获取到 bitmap, " + e.getMessage());
            }
            if (bitmap == null) {
                Logger.i(TAG, "未获取到 bitmap");
                handleSetWatchResult(false);
                return;
            }

            // Scales to exactly deviceWidth x deviceHeight; for example, a 1080x1080 photo with a
            // 240x240 target comes out as 240x240.
            Bitmap bitmap1 = ImageUtils.compressByScale(bitmap, deviceWidth, deviceHeight);
            Logger.i(TAG, "bitmap.width = " + bitmap1.getWidth() + ", bitmap.height = " + bitmap1.getHeight());

            // 初始化，设置文件存放根路径
            String dir = FileUtil.getWoFitCacheFilePath(getActivity()) + "watchFace/";
            File watchFaceDir = new File(dir);
            if (!watchFaceDir.exists()) {
                // Creates the watchFace folder under the cache path on first use, so the PNG save
                // below has a directory to write into.
                watchFaceDir.mkdirs();
            }
            // 将 bitmap 保存到文件中
            String fileName = System.currentTimeMillis() + ".png";
            // A millisecond timestamp gives each save its own file name.
            String filePath = dir + fileName;
            ImageUtils.save(bitmap1, new File(filePath), Bitmap.CompressFormat.PNG);

            Logger.i(TAG, "filePath = " + filePath);

            // Callbacks from the transfer may arrive off the main thread, so each one that touches
            // views posts to runOnUiThread, and skips that when the fragment is no longer
            // attached.
            VPOperateManager.getInstance().setJLWatchPhotoDial(filePath, new JLWatchFaceManager.JLTransferPicDialListener() {
                @Override
                public void onJLTransferPicDialStart() {

                }

                @Override
                public void onTransferPicDialProgress(int progress) {
                    if (getActivity() == null) {
                        return;
                    }
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mBinding.progressBar.setProgress(progress);
                            // The label is the localised "setting" text followed by the
                            // percentage, for example " 42%" after the prefix.
                            mBinding.tvProgress.setText(getString(R.string.app_my_watch_face_custom_setting)+" "+progress + "%");
                        }
                    });
                }

                @Override
                public void onTransferComplete() {
                    Logger.i(TAG, "UI升级成功");
                    if (getActivity() == null) {
                        return;
                    }
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            handleSetWatchResult(true);
                        }
                    });
                }

                @Override
                public void onBigBGPFileTransferComplete() {

                }

                @Override
                public void onScaleBGPFileTransferComplete() {

                }

                @Override
                public void onTransferError(int i, String s) {
                    // The error code and message come from the JieLi transfer and are only logged;
                    // the UI shows the generic failure toast.
                    Logger.e(TAG, "UI升级失败, code = " + i + ", msg = " + s);
                    if (getActivity() == null) {
                        return;
                    }
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            handleSetWatchResult(false);
                        }
                    });
                }
            });
        } catch (Exception e) {
            // Covers failures in scaling, folder creation, saving the file or starting the
            // transfer, and reports them as a failed set.
            Logger.i(TAG, "setBackgroundImageJieLi error, e = " + e.getMessage());
            handleSetWatchResult(false);
        }
    }

    /**
     * Non-JieLi upload path. It scales the preview bitmap to the device size, saves a PNG copy in
     * the cache folder, then has watchUIType encode the bitmap into a stream that UiUpdateUtil
     * uploads as a CUSTOM UI, with progress and result reported through IUiUpdateListener.
     */
    private void setBackgroundImageDefault() {
        // Returns when the fragment is detached, before any binding or context access.
        if (getActivity() == null) {
            return;
        }

        Logger.i(TAG, "setBackgroundImageDefault");
        try {
            Bitmap bitmap = null;
            try {
                // Same extraction as the JieLi path: a missing or non-bitmap drawable leaves
                // bitmap null.
                BitmapDrawable drawable = (BitmapDrawable) mBinding.imgCurrentFace.getDrawable();
                bitmap = drawable.getBitmap();
            } catch (Exception ignored) {
            }
            if (bitmap == null) {
                Logger.i(TAG, "未获取到 bitmap");
                // The failure result shows the toast and resets the mask and setting state
                // before returning.
                handleSetWatchResult(false);
                return;
            }

            // Same scaling as the JieLi path, for example a 1080x1080 photo to a 240x240 target.
            Bitmap bitmap1 = ImageUtils.compressByScale(bitmap, deviceWidth, deviceHeight);
            Logger.i(TAG, "bitmap.width = " + bitmap1.getWidth() + ", bitmap.height = " + bitmap1.getHeight());
            ImageUtil.bitmapToMD5(bitmap1);

            // 初始化，设置文件存放根路径
            String dir = FileUtil.getWoFitCacheFilePath(getContext()) + "watchFace/";
            File watchFaceDir = new File(dir);
            if (!watchFaceDir.exists()) {
                watchFaceDir.mkdirs();
            }
            // 将 bitmap 保存到文件中
            String fileName = System.currentTimeMillis() + ".png";
            String filePath = dir + fileName;
            File customFaceFile = new File(filePath);
            ImageUtils.save(bitmap1, customFaceFile, Bitmap.CompressFormat.PNG);
            Logger.i(TAG, "filePath = " + filePath);

            // try-with-resources closes the file stream after the saved PNG has been read back.
            try (InputStream savedFileStream = Files.newInputStream(customFaceFile.toPath())) {
                BitmapFactory.decodeStream(savedFileStream);
            }
            // The bytes sent come from the in-memory scaled bitmap, encoded by watchUIType for
            // this device, not from the PNG file.
            InputStream sendInputStream = watchUIType.getSendInputStream(getActivity(), bitmap1);
            // available() on the returned stream is only logged; a null stream would throw here
            // and end in the outer catch as a failure.
            Logger.i(TAG, "sendInputStream = " + sendInputStream.available());
            UiUpdateUtil.getInstance().startSetUiStream(EUIFromType.CUSTOM, sendInputStream, new IUiUpdateListener() {
                @Override
                public void onUiUpdateProgress(int currentBlock, int sumBlock, int progress) {
                    if (getActivity() == null) {
                        return;
                    }
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Only the percentage is shown; the current and total block counts are
                            // ignored.
                            mBinding.progressBar.setProgress(progress);
                            mBinding.tvProgress.setText(getString(R.string.app_my_watch_face_custom_setting)+" "+progress + "%");
                        }
                    });
                }

                @Override
                public void onUiUpdateStart() {
                    Logger.e(TAG, "UI升级开始回调");
                }

                @Override
                public void onUiUpdateSuccess() {
                    Logger.i(TAG, "UI升级成功");
                    if (getActivity() == null) {
                        return;
                    }
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            handleSetWatchResult(true);
                        }
                    });
                }

                @Override
                public void onUiUpdateFail(EUiUpdateError eUiUpdateError) {
                    Logger.e(TAG, "UI升级失败" + eUiUpdateError.toString());
                    if (getActivity() == null) {
                        return;
                    }
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // APP_CRC_SAME_DEVICE_CRC is treated as success, since the watch
                            // reports a CRC equal to the app's data; every other error is a
                            // failure.
                            handleSetWatchResult( eUiUpdateError == EUiUpdateError.APP_CRC_SAME_DEVICE_CRC);
                        }
                    });
                }

                @Override
                public void onStartClearCache(int sumCount) {
                    Logger.e(TAG, "开始UI擦除");
                }

                @Override
                public void onClearCacheProgress(int i, int i1, int i2) {

                }

                @Override
                public void onFinishClearCache() {
                    Logger.e(TAG, "UI擦除完成");
                }
            });
        } catch (Exception e) {
            // Covers exceptions in scaling, saving, reading back, encoding or starting the upload,
            // and reports them as a failed set.
            Logger.i(TAG, "setBackgroundImageDefault error, e = " + e.getMessage());
            handleSetWatchResult(false);
        }
    }


    private void showSuccessTips() {
        // One-button dialog; the positive button only dismisses it.
        new CommonMessageDialog.MessageDialogBuilder(getActivity())
                .setHideNegativeBtn(true)
                .setPositiveText(getString(R.string.app_confirm))
                .setDetail(getString(R.string.app_my_set_custom_watch_face_success_tips))
                .setPositiveClickListener(new CommonMessageDialog.OnClickListener() {
                    @Override
                    public void onClick(CommonMessageDialog dialog) {
                        dialog.dismiss();
                    }
                }).create().show();
    }

    /**
     * Fills the three pickers from the current custom data and draws the matching preview. For CPU
     * types 3 and 4 the colour row is hidden.
     */
    private void initViews() {
        DeviceFunction deviceFunction = DeviceDataManager.getInstance().getFunctionDeviceSupportData();
        if (deviceFunction != null
                && (deviceFunction.getCpuType() == 3 || deviceFunction.getCpuType() == 4)) {
            // 隐藏字体颜色选择界面
            mBinding.layoutTextColor.setVisibility(View.GONE);
        }

        // The RecyclerView scrolls horizontally.
        mBinding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));

        // 是否有数据
        List<String> dataList = new ArrayList<>();
        // Builds the position labels in supportPosition order and selects the one matching the
        // current time position. With no match, index 0 is selected and the label stays "", which
        // updateTimePosition matches to no branch, so the stored position is left unchanged.
        if (supportPosition != null && !supportPosition.isEmpty()) {
            // 有数据
            int select = 0;
            String currentPositionText = "";
            Logger.i(TAG, "supportPosition = " + supportPosition);
            for (int i = 0; i < supportPosition.size(); i++) {
                EWatchUIElementPosition item = supportPosition.get(i);
                String positionText = getPositionText(item);
                dataList.add(positionText);
                if (item == mViewModel.customUIData.getTimePosition()) {
                    select = i;
                    currentPositionText = positionText;
                }
            }
            mBinding.spvTime.setData(dataList, select);
            updateTimePosition(currentPositionText);
        } else {
            Logger.i(TAG, "未读取到可设置的时间位置，读取当前表盘时间位置作为显示");
            // 读取当前表盘时间位置作为显示
            updateTimePosition(getPositionText(mViewModel.customUIData.getTimePosition()));
        }


        String timeTopClose = getString(R.string.app_my_watch_face_custom_time_position_content_close);
        String timeTopDate1 = getString(R.string.app_my_watch_face_custom_time_position_content_date_1);
        String timeTopDate2 = getString(R.string.app_my_watch_face_custom_time_position_content_date_2);
        String timeTopSleep = getString(R.string.app_my_watch_face_custom_time_position_content_sleep);
        String timeTopStep = getString(R.string.app_my_watch_face_custom_time_position_content_step);
        String timeTopHeartRate = getString(R.string.app_my_watch_face_custom_time_position_content_heart_rate);
        String timeTopKcal = getString(R.string.app_my_watch_face_custom_time_position_content_kcal);
        String timeTopDistance = getString(R.string.app_my_watch_face_custom_time_position_content_distance);

        // List order sets the picker indices: close 0, date 1 1, date 2 2, sleep 3, step 4, heart
        // rate 5, kcal 6, distance 7.
        List<String> data = new ArrayList<>();
        data.add(timeTopClose);
        data.add(timeTopDate1);
        data.add(timeTopDate2);
        data.add(timeTopSleep);
        data.add(timeTopStep);
        data.add(timeTopHeartRate);
        data.add(timeTopKcal);
        data.add(timeTopDistance);

        int defaultSelectTopIndex = 0;
        // Text for the current upper item; an unknown type maps to close. updateTimeTopContent
        // then writes the same type back and sets the preview icon.
        String selectUiElementTypeText = getUIElementTypeText(mViewModel.customUIData.getUpTimeType());
        updateTimeTopContent(selectUiElementTypeText);
        // Finds the index of that text, for example SLEEP maps to 3; with no match it stays 0.
        for (int i = 0; i < data.size(); i++) {
            if (TextUtils.equals(selectUiElementTypeText, data.get(i))) {
                defaultSelectTopIndex = i;
                break;
            }
        }
        mBinding.spvTimeTop.setData(data, defaultSelectTopIndex);


        List<String> data1 = new ArrayList<>();
        data1.add(timeTopClose);
        data1.add(timeTopDate1);
        data1.add(timeTopDate2);
        data1.add(timeTopSleep);
        data1.add(timeTopStep);
        data1.add(timeTopHeartRate);
        data1.add(timeTopKcal);
        data1.add(timeTopDistance);
        // Same lookup for the item below the time, using a separate list with the same eight
        // entries in the same order.
        String bottomSelectUiElementTypeText = getUIElementTypeText(mViewModel.customUIData.getDownTimeType());
        updateTimeBottomContent(bottomSelectUiElementTypeText);
        // Fallback index 4 (step) applies only when the text is not in data1.
        int defaultSelectBottomIndex = 4;
        for (int i = 0; i < data1.size(); i++) {
            if (TextUtils.equals(bottomSelectUiElementTypeText, data1.get(i))) {
                defaultSelectBottomIndex = i;
                break;
            }
        }
        mBinding.spvTimeBottom.setData(data1, defaultSelectBottomIndex);
    }

    private void setupEvents() {
        // Paired with removeSDKListener in onDestroyView.
        CSSDKManager.getInstance().addSDKListener(sdkListener);

        mBinding.layoutProgress.setOnClickListener(v -> {
            // Checks run in order: connected, not already setting, then the asynchronous battery
            // check; only a passing battery check reaches setWatchFace.
            if (!CSSDKManager.getInstance().isConnected()) {
                showWarningToast(getResources().getString(R.string.app_device_unconnect));
                return;
            }
            if (isSetting) {
                return;
            }
            BatteryUtils.checkBattery(getActivity(), new JWCallback() {
                @Override
                public void onSuccess() {
                    setWatchFace();
                }

                @Override
                public void onError(int code, String msg) {
                    // A failed battery check shows its message and starts no transfer.
                    showWarningToast(msg);
                }
            });
        });

        setupColorEvents();

        // The photo sheet's result comes back through onPhotoSelected2, which replaces the preview
        // image used by both upload paths.
        mViewModel.localImageEvent.observe(getViewLifecycleOwner(), b -> showPhotoSheet());

        // Toggle and selection for the time position are wired only when the watch reports
        // positions, matching the picker filled in initViews.
        if (supportPosition != null && !supportPosition.isEmpty()) {
            mBinding.layoutTimePosition.setOnClickListener(v -> {
                if (isShowTime) {
                    SkinManager.get().setImageDrawable(mBinding.imgArrowTime, R.drawable.icon_arrow_right_gray);
                    mBinding.layoutSpvTime.setVisibility(View.GONE);
                } else {
                    SkinManager.get().setImageDrawable(mBinding.imgArrowTime, R.drawable.icon_arrow_down_gray);
                    mBinding.layoutSpvTime.setVisibility(View.VISIBLE);
                }
                isShowTime = !isShowTime;
            });

            // Only the final selection matters; scroll events are ignored.
            mBinding.spvTime.setOnSelectListener(new SlidePickerView.onSelectListener() {
                @Override
                public void onScroll(boolean isUp, String value) {
                }

                @Override
                public void onSelect(String value) {
                    updateTimePosition(value);
                }
            });
        }

        mBinding.layoutTimeTopContent.setOnClickListener(v -> {
            if (isShowTimeTop) {
                SkinManager.get().setImageDrawable(mBinding.imgArrowTimeTop, R.drawable.icon_arrow_right_gray);
                mBinding.layoutSpvTimeTop.setVisibility(View.GONE);
            } else {
                SkinManager.get().setImageDrawable(mBinding.imgArrowTimeTop, R.drawable.icon_arrow_down_gray);
                mBinding.layoutSpvTimeTop.setVisibility(View.VISIBLE);
            }
            isShowTimeTop = !isShowTimeTop;
        });

        // A selection updates the stored upper item type and its preview icon straight away.
        mBinding.spvTimeTop.setOnSelectListener(new SlidePickerView.onSelectListener() {
            @Override
            public void onScroll(boolean isUp, String value) {

            }

            @Override
            public void onSelect(String value) {
                updateTimeTopContent(value);
            }
        });

        mBinding.layoutTimeBottomContent.setOnClickListener(v -> {
            if (isShowTimeBottom) {
                SkinManager.get().setImageDrawable(mBinding.imgArrowTimeBottom, R.drawable.icon_arrow_right_gray);
                mBinding.layoutSpvTimeBottom.setVisibility(View.GONE);
            } else {
                SkinManager.get().setImageDrawable(mBinding.imgArrowTimeBottom, R.drawable.icon_arrow_down_gray);
                mBinding.layoutSpvTimeBottom.setVisibility(View.VISIBLE);
            }
            isShowTimeBottom = !isShowTimeBottom;
        });

        // A selection updates the stored lower item type and its preview icon straight away.
        mBinding.spvTimeBottom.setOnSelectListener(new SlidePickerView.onSelectListener() {
            @Override
            public void onScroll(boolean isUp, String value) {

            }

            @Override
            public void onSelect(String value) {
                updateTimeBottomContent(value);
            }
        });
    }

    /**
     * Registers the same selection handler on all nine colour circles.
     */
    private void setupColorEvents() {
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

    /**
     * Works like a radio group: every circle is deselected and the tapped one selected. Its colour
     * is stored as color888, and the three update methods are re-run with their current labels so
     * the preview is re-tinted in the new colour.
     */
    private void setupColorEvents(CustomCircleView circleView) {
        circleView.setOnClickListener(v -> {
            mBinding.circleWhite.setSelected(false);
            mBinding.circleBlack.setSelected(false);
            mBinding.circleYellow.setSelected(false);
            mBinding.circleRed.setSelected(false);
            mBinding.circlePink.setSelected(false);
            mBinding.circleBrown.setSelected(false);
            mBinding.circleBlue.setSelected(false);
            mBinding.circleCyan.setSelected(false);
            mBinding.circleGreen.setSelected(false);
            circleView.setSelected(true);

            // This value is both the preview tint and the colour sent in UICustomSetData by
            // setWatchFace.
            mViewModel.customUIData.setColor888(circleView.getCircleColor());

            updateTimePosition(mBinding.tvTimePosition.getText().toString());
            updateTimeTopContent(mBinding.tvTimeTopContent.getText().toString());
            updateTimeBottomContent(mBinding.tvTimeBottomContent.getText().toString());
        });
    }

    /**
     * Maps a displayed label back to a position by comparing it with the localised strings, stores
     * it in the custom data and moves the time/date preview block with RelativeLayout rules. A
     * label that matches no branch changes neither the stored position nor any rule.
     */
    private void updateTimePosition(String positionText) {
        mBinding.tvTimePosition.setText(positionText);
        mBinding.layoutExampleTop.setGravity(Gravity.CENTER);
        // The cast requires layoutTimeAndDate to sit directly inside a RelativeLayout.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mBinding.layoutTimeAndDate.getLayoutParams();
        if (positionText.equals(getString(R.string.app_veep_watch_face_custom_time_position_center))) {
            mViewModel.customUIData.setTimePosition(EWatchUIElementPosition.CENTER_CENTER);
            // Each branch first clears the six rules it may have set before, so a new position is
            // never combined with the previous alignment, for example leftover bottom alignment
            // after switching to center.
            clearRule(params);
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
        } else if (positionText.equals(getString(R.string.app_veep_watch_face_custom_time_position_center_top))) {
            mViewModel.customUIData.setTimePosition(EWatchUIElementPosition.CENTER_TOP);
            clearRule(params);
            params.addRule(RelativeLayout.CENTER_HORIZONTAL);
            mBinding.layoutTimeAndDate.setLayoutParams(params);
        } else if (positionText.equals(getString(R.string.app_veep_watch_face_custom_time_position_center_bottom))) {
            mViewModel.customUIData.setTimePosition(EWatchUIElementPosition.CENTER_BOTTOM);
            clearRule(params);
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        } else if (positionText.equals(getString(R.string.app_veep_watch_face_custom_time_position_left_top))) {
            mViewModel.customUIData.setTimePosition(EWatchUIElementPosition.LEFT_TOP);
            clearRule(params);
            params.removeRule(RelativeLayout.ALIGN_PARENT_TOP);
            params.removeRule(RelativeLayout.ALIGN_PARENT_START);
        } else if (positionText.equals(getString(R.string.app_veep_watch_face_custom_time_position_right_top))) {
            mViewModel.customUIData.setTimePosition(EWatchUIElementPosition.RIGHT_TOP);
            clearRule(params);
            params.addRule(RelativeLayout.ALIGN_PARENT_END);
            params.removeRule(RelativeLayout.ALIGN_PARENT_TOP);
        } else if (positionText.equals(getString(R.string.app_veep_watch_face_custom_time_position_left_bottom))) {
            mViewModel.customUIData.setTimePosition(EWatchUIElementPosition.LEFT_BOTTOM);
            clearRule(params);
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            params.removeRule(RelativeLayout.ALIGN_PARENT_START);
        } else if (positionText.equals(getString(R.string.app_veep_watch_face_custom_time_position_right_bottom))) {
            mViewModel.customUIData.setTimePosition(EWatchUIElementPosition.RIGHT_BOTTOM);
            clearRule(params);
            params.addRule(RelativeLayout.ALIGN_PARENT_END);
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        }

        // Applied once after the branch so the changed rules take effect in the preview.
        mBinding.layoutTimeAndDate.setLayoutParams(params);
    }

    /**
     * Removes every rule the position branches add, including both center rules and the four
     * parent-edge alignments.
     */
    private void clearRule(RelativeLayout.LayoutParams params) {
        params.removeRule(RelativeLayout.CENTER_IN_PARENT);
        params.removeRule(RelativeLayout.CENTER_HORIZONTAL);
        params.removeRule(RelativeLayout.ALIGN_PARENT_TOP);
        params.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params.removeRule(RelativeLayout.ALIGN_PARENT_START);
        params.removeRule(RelativeLayout.ALIGN_PARENT_END);
    }

    /**
     * Maps the label for the item above the time to its type, stores it and sets the matching
     * preview icon; "close" stores NONE and hides the icon. Exits at once when detached, because
     * getString and getDrawable need a context.
     */
    private void updateTimeTopContent(String content) {
        if (getContext() == null) {
            return;
        }
        mBinding.tvTimeTopContent.setText(content);
        // Made visible before the branch so switching away from "close" shows the icon again.
        mBinding.imgExampleTop1.setVisibility(View.VISIBLE);
        if (content.equals(getString(R.string.app_my_watch_face_custom_time_position_content_close))) {
            mViewModel.customUIData.setUpTimeType(EWatchUIElementType.NONE);
            mBinding.imgExampleTop1.setVisibility(View.INVISIBLE);
        } else if (content.equals(getString(R.string.app_my_watch_face_custom_time_position_content_date_1))) {
            mViewModel.customUIData.setUpTimeType(EWatchUIElementType.DATE_STYLE_1);
            mBinding.imgExampleTop1.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.icon_veep_watch_face_date_1));
        } else if (content.equals(getString(R.string.app_my_watch_face_custom_time_position_content_date_2))) {
            mViewModel.customUIData.setUpTimeType(EWatchUIElementType.DATE_STYLE_2);
            mBinding.imgExampleTop1.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.icon_veep_watch_face_date_2));
        } else if (content.equals(getString(R.string.app_my_watch_face_custom_time_position_content_sleep))) {
            mViewModel.customUIData.setUpTimeType(EWatchUIElementType.SLEEP);
            mBinding.imgExampleTop1.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.icon_my_watch_face_sleep));
        } else if (content.equals(getString(R.string.app_my_watch_face_custom_time_position_content_heart_rate))) {
            mViewModel.customUIData.setUpTimeType(EWatchUIElementType.HEART);
            mBinding.imgExampleTop1.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.icon_my_watch_face_heart_rate));
        } else if (content.equals(getString(R.string.app_my_watch_face_custom_time_position_content_step))) {
            mViewModel.customUIData.setUpTimeType(EWatchUIElementType.STEP);
            mBinding.imgExampleTop1.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.icon_my_watch_face_step));
        } else if (content.equals(getString(R.string.app_my_watch_face_custom_time_position_content_kcal))) {
            mViewModel.customUIData.setUpTimeType(EWatchUIElementType.KCAL);
            mBinding.imgExampleTop1.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.icon_veep_watch_face_kcal));
        } else if (content.equals(getString(R.string.app_my_watch_face_custom_time_position_content_distance))) {
            mViewModel.customUIData.setUpTimeType(EWatchUIElementType.DISTANCE);
            mBinding.imgExampleTop1.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.icon_veep_watch_face_distance));
        }
        // SRC_ATOP tints the visible icon pixels with the chosen colour and keeps their
        // transparency.
        mBinding.imgExampleTop1.getDrawable().setColorFilter(mViewModel.customUIData.getColor888(), PorterDuff.Mode.SRC_ATOP);
        // The middle preview image is re-tinted here too, so it matches the colour whichever slot
        // changed.
        mBinding.imgExampleTop2.getDrawable().setColorFilter(mViewModel.customUIData.getColor888(), PorterDuff.Mode.SRC_ATOP);

    }

    /**
     * Same mapping as updateTimeTopContent, but for the item below the time; it stores the down
     * type and uses the third preview image.
     */
    private void updateTimeBottomContent(String content) {
        if (getContext() == null) {
            return;
        }
        mBinding.tvTimeBottomContent.setText(content);
        mBinding.imgExampleTop3.setVisibility(View.VISIBLE);
        if (content.equals(getString(R.string.app_my_watch_face_custom_time_position_content_close))) {
            mViewModel.customUIData.setDownTimeType(EWatchUIElementType.NONE);
            mBinding.imgExampleTop3.setVisibility(View.INVISIBLE);
        } else if (content.equals(getString(R.string.app_my_watch_face_custom_time_position_content_date_1))) {
            mViewModel.customUIData.setDownTimeType(EWatchUIElementType.DATE_STYLE_1);
            mBinding.imgExampleTop3.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.icon_veep_watch_face_date_1));
        } else if (content.equals(getString(R.string.app_my_watch_face_custom_time_position_content_date_2))) {
            mViewModel.customUIData.setDownTimeType(EWatchUIElementType.DATE_STYLE_2);
            mBinding.imgExampleTop3.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.icon_veep_watch_face_date_2));
        } else if (content.equals(getString(R.string.app_my_watch_face_custom_time_position_content_sleep))) {
            mViewModel.customUIData.setDownTimeType(EWatchUIElementType.SLEEP);
            mBinding.imgExampleTop3.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.icon_my_watch_face_sleep));
        } else if (content.equals(getString(R.string.app_my_watch_face_custom_time_position_content_heart_rate))) {
            mViewModel.customUIData.setDownTimeType(EWatchUIElementType.HEART);
            mBinding.imgExampleTop3.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.icon_my_watch_face_heart_rate));
        } else if (content.equals(getString(R.string.app_my_watch_face_custom_time_position_content_step))) {
            mViewModel.customUIData.setDownTimeType(EWatchUIElementType.STEP);
            mBinding.imgExampleTop3.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.icon_my_watch_face_step));
        } else if (content.equals(getString(R.string.app_my_watch_face_custom_time_position_content_kcal))) {
            mViewModel.customUIData.setDownTimeType(EWatchUIElementType.KCAL);
            mBinding.imgExampleTop3.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.icon_veep_watch_face_kcal));
        } else if (content.equals(getString(R.string.app_my_watch_face_custom_time_position_content_distance))) {
            mViewModel.customUIData.setDownTimeType(EWatchUIElementType.DISTANCE);
            mBinding.imgExampleTop3.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.icon_veep_watch_face_distance));
        }
        mBinding.imgExampleTop3.getDrawable().setColorFilter(mViewModel.customUIData.getColor888(), PorterDuff.Mode.SRC_ATOP);
        mBinding.imgExampleTop2.getDrawable().setColorFilter(mViewModel.customUIData.getColor888(), PorterDuff.Mode.SRC_ATOP);
    }

    @Override
    public void onPhotoSelected2(String imgFilePath) {
        super.onPhotoSelected2(imgFilePath);
        if (!TextUtils.isEmpty(imgFilePath)) {
            if (mViewModel.showType == 0) {
                Glide.with(this).load(imgFilePath).into(mBinding.imgCurrentFace);
            } else {
                mBinding.imgCurrentFace.setImageBitmap(getCircleBitmap(imgFilePath));
            }
        }
    }

    /**
     * Draws an antialiased opaque oval on a transparent bitmap the size of the photo, then draws
     * the photo with SRC_IN so only pixels inside the oval remain. The oval fills the whole
     * bitmap, so a 400x300 photo gives a 400-wide, 300-tall ellipse rather than a circle.
     */
    private Bitmap getCircleBitmap(String mImagePath) {
        Bitmap bitmap = ImageUtils.getBitmap(mImagePath);
        // 创建一个新的 Bitmap，宽度和高度与原 Bitmap 相同
        Bitmap roundedBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(roundedBitmap);
        final Paint paint = new Paint();
        final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        final RectF rectF = new RectF(rect);
        paint.setAntiAlias(true);
        // Starts from fully transparent pixels so the corners outside the oval stay transparent
        // after SRC_IN.
        canvas.drawARGB(0, 0, 0, 0);
        canvas.drawOval(rectF, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);
        return roundedBitmap;
    }

    /**
     * Turns a position into its localised picker label; null or any other value falls back to the
     * center-top label.
     */
    private String getPositionText(EWatchUIElementPosition item) {
        if (item == EWatchUIElementPosition.CENTER_CENTER) {
            return getString(R.string.app_veep_watch_face_custom_time_position_center);
        } else if (item == EWatchUIElementPosition.CENTER_TOP) {
            return getString(R.string.app_veep_watch_face_custom_time_position_center_top);
        } else if (item == EWatchUIElementPosition.CENTER_BOTTOM) {
            return getString(R.string.app_veep_watch_face_custom_time_position_center_bottom);
        } else if (item == EWatchUIElementPosition.LEFT_TOP) {
            return getString(R.string.app_veep_watch_face_custom_time_position_left_top);
        } else if (item == EWatchUIElementPosition.RIGHT_TOP) {
            return getString(R.string.app_veep_watch_face_custom_time_position_right_top);
        } else if (item == EWatchUIElementPosition.LEFT_BOTTOM) {
            return getString(R.string.app_veep_watch_face_custom_time_position_left_bottom);
        } else if (item == EWatchUIElementPosition.RIGHT_BOTTOM) {
            return getString(R.string.app_veep_watch_face_custom_time_position_right_bottom);
        }
        return getString(R.string.app_veep_watch_face_custom_time_position_center_top);
    }

    /**
     * Turns an item type into its localised picker label; null or any other value falls back to
     * the "close" label.
     */
    private String getUIElementTypeText(EWatchUIElementType item) {
        if (item == EWatchUIElementType.NONE) {
            return getString(R.string.app_my_watch_face_custom_time_position_content_close);
        } else if (item == EWatchUIElementType.DATE_STYLE_1) {
            return getString(R.string.app_my_watch_face_custom_time_position_content_date_1);
        } else if (item == EWatchUIElementType.DATE_STYLE_2) {
            return getString(R.string.app_my_watch_face_custom_time_position_content_date_2);
        } else if (item == EWatchUIElementType.SLEEP) {
            return getString(R.string.app_my_watch_face_custom_time_position_content_sleep);
        } else if (item == EWatchUIElementType.HEART) {
            return getString(R.string.app_my_watch_face_custom_time_position_content_heart_rate);
        } else if (item == EWatchUIElementType.STEP) {
            return getString(R.string.app_my_watch_face_custom_time_position_content_step);
        } else if (item == EWatchUIElementType.KCAL) {
            return getString(R.string.app_my_watch_face_custom_time_position_content_kcal);
        } else if (item == EWatchUIElementType.DISTANCE) {
            return getString(R.string.app_my_watch_face_custom_time_position_content_distance);
        }
        return getString(R.string.app_my_watch_face_custom_time_position_content_close);
    }

    /**
     * Only disconnect and connection failure are handled. Both call handleSetWatchResult(false)
     * whether or not a transfer is running, so an event while idle still shows the failure toast
     * and resets the progress views.
     */
    private final CSSDKListener sdkListener = new CSSDKListener() {
        @Override
        public void onConnectSuccess(CSDeviceInfo deviceInfo, DeviceFunction functionInfo) {
        }

        @Override
        public void onDisConnected(String deviceMac) {
            Logger.e(TAG, "onDisConnected: ");
            // Skips the reset when the fragment is detached, because handleSetWatchResult needs
            // getString and the binding.
            if (getActivity() == null) {
                return;
            }
            handleSetWatchResult(false);
        }

        @Override
        public void onConnecting(String deviceMac) {
        }

        @Override
        public void onConnectFailed(String deviceMac, int errorCode, String errorMsg) {
            Logger.e(TAG, "onConnectFailed: " + errorMsg);
            // Same detached-fragment guard as onDisConnected.
            if (getActivity() == null) {
                return;
            }
            handleSetWatchResult(false);
        }
    };
}

/*
 * Shows the state of a blood sugar cycle assessment and lets the user start or end one on the
 * connected wristband. On creation, and again when the day changes, the fragment asks its view
 * model for recent data. An observer on `queryDataEvent` turns the result into risk text, colours
 * and the button label. The start path disables the button, sends the start command on a
 * background executor and triggers a pull-to-refresh. The refresh asks `HomeFragmentNew.instance`
 * to sync, and the listener registered on that fragment re-enables the button and resets the
 * refresh header. `screenShoot` captures the scroll view to a PNG and offers it through a share
 * chooser.
 */
package com.eltavel.fitup.health.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.eltavel.fitup.R;
import com.eltavel.fitup.common.MyApplication;
import com.eltavel.fitup.databinding.FragmentBloodSugarCycleBinding;
import com.eltavel.fitup.device.model.Devices;
import com.eltavel.fitup.deviceopt.v2.CSSDKManager;
import com.eltavel.fitup.health.listener.UpdateBloodSugarCycleListener;
import com.eltavel.fitup.health.viewmodel.BloodSugarCycleViewModel;
import com.eltavel.fitup.mvvm.BaseVMFragment;
import com.eltavel.fitup.utils.DateUtil;
import com.eltavel.fitup.utils.FileUtil;
import com.eltavel.fitup.utils.Logger;
import com.eltavel.fitup.utils.ScreenShootUtil;
import com.eltavel.fitup.utils.ShareUtil;
import com.renrilin.ukprotocollibary.WristbandManager;
import com.renrilin.ukprotocollibary.v2.common.executor.JWArchTaskExecutor;
import com.renrilin.ukprotocollibary.v2.entity.JWBloodSugarCycleInfo;

import java.io.File;

public class BloodSugarCycleFragment extends BaseVMFragment<FragmentBloodSugarCycleBinding, BloodSugarCycleViewModel> {


    /**
     * Date string recorded when the view is created; `onResume` compares it with the current date
     * to detect that the day has rolled over while the screen was kept.
     */
    private String today;
    private static final String TAG = "BloodSugarCycleFragment";

    @Override
    public int getLayoutID() {
        return R.layout.fragment_blood_sugar_cycle;
    }

    @Override
    public int initVariableID() {
        return 1;
    }

    @Override public BloodSugarCycleViewModel initViewModel() {
        return new ViewModelProvider(this).get(BloodSugarCycleViewModel.class);
    }


    @Override public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Set before `onResume` can run its check, which does nothing while this is empty.
        today = DateUtil.getTodayDate();
        setupEvents();
        // `setupEvents` runs first, so the observer on `queryDataEvent` is already in place when
        // this query's result arrives.
        mViewModel.queryRecentData();
    }



    @Override public void onResume() {
        super.onResume();
        String currentDate = DateUtil.getTodayDate();
        // This only runs when the recorded date differs from the current one, for example when the
        // view was created on one day and resumed on the next.
        if (!TextUtils.isEmpty(today) && !TextUtils.equals(today, currentDate)) {
            today = currentDate;
            // If the date tips view still holds its default data, only those defaults are rebuilt;
            // otherwise the recent data is queried again so the screen reflects the new day.
            if (mBinding.dateTipsView.isDefaultData()) {
                mBinding.dateTipsView.initDefaultData();
            } else {
                mViewModel.queryRecentData();
            }
        }
    }

    private void setupEvents() {
        mViewModel.queryDataEvent.observe(getViewLifecycleOwner(), new Observer<JWBloodSugarCycleInfo>() {
            @Override public void onChanged(JWBloodSugarCycleInfo info) {
                // A null result means no assessment is running. The risk and range labels are
                // hidden, the wear hint is shown and the button offers to start.
                if (info == null) {
                    mBinding.tvRisk.setVisibility(View.GONE);
                    mBinding.tvRangeTips.setVisibility(View.GONE);
                    mBinding.tvResultTips.setText(getString(R.string.app_day_and_night_wear));
                    mBinding.btnStartAssess.setText(getString(R.string.app_start_assessment));
                    mBinding.btnStartAssess.setBackground(ContextCompat.getDrawable(getContext(),
                            R.drawable.shape_btn_start_assess));
                } else {
                    mBinding.tvRisk.setVisibility(View.VISIBLE);
                    mBinding.tvRangeTips.setVisibility(View.VISIBLE);
                    mBinding.btnStartAssess.setText(getString(R.string.app_end_assessment));
                    mBinding.btnStartAssess.setBackground(ContextCompat.getDrawable(getContext(),
                            R.drawable.shape_btn_end_assess));
                    // A result whose `valueTime` is zero or negative has no value yet. It shows
                    // the low-risk range and tips but labels the risk as empty data, in grey.
                    if (info.valueTime <= 0) {
                        mBinding.tvRangeTips.setText(
                                getString(R.string.app_blood_sugar_low_risk_range));
                        mBinding.tvResultTips.setText(
                                getString(R.string.app_blood_sugar_low_risk_tips));
                        mBinding.tvRisk.setText(getString(R.string.app_empty_data));
                        mBinding.tvRisk.setTextColor(Color.parseColor("#BDBDBD"));
                        mBinding.tvRisk.setBackground(ContextCompat.getDrawable(getContext(),
                                R.drawable.shape_btn_gray_corner));
                        mBinding.tvRangeTips.setTextColor(Color.parseColor("#BDBDBD"));
                    } else if (info.evaluationResult == 0 || info.evaluationResult == 1
                            || info.evaluationResult == 2) {
                        // An `evaluationResult` of 0, 1 or 2 is shown as low risk in green. Any
                        // other value, including negatives or 3 and above, falls to the
                        // medium-risk branch in yellow.
                        mBinding.tvRangeTips.setText(
                                getString(R.string.app_blood_sugar_low_risk_range));
                        mBinding.tvResultTips.setText(
                                getString(R.string.app_blood_sugar_low_risk_tips));
                        mBinding.tvRisk.setText(getString(R.string.app_low_risk));
                        mBinding.tvRisk.setTextColor(Color.parseColor("#3FC765"));
                        mBinding.tvRisk.setBackground(ContextCompat.getDrawable(getContext(),
                                R.drawable.shape_btn_green_corner));
                        mBinding.tvRangeTips.setTextColor(Color.parseColor("#3FC765"));
                    } else {
                        mBinding.tvRangeTips.setText(
                                getString(R.string.app_blood_sugar_medium_risk_range));
                        mBinding.tvResultTips.setText(
                                getString(R.string.app_blood_sugar_medium_risk_tips));
                        mBinding.tvRisk.setText(getString(R.string.app_medium_risk));
                        mBinding.tvRisk.setBackground(ContextCompat.getDrawable(getContext(),
                                R.drawable.shape_btn_yellow_corner));
                        mBinding.tvRisk.setTextColor(Color.parseColor("#F1B728"));
                        mBinding.tvRangeTips.setTextColor(Color.parseColor("#F1B728"));
                    }
                }
                // The date tips view receives the info in every case, null included.
                mBinding.dateTipsView.setupBloodSugarCycleData(info);
            }
        });

        mBinding.btnStartAssess.setOnClickListener(v -> {
            Devices devices = MyApplication.getInstance().getMyDevices();
            // Both starting and ending need a connected device with a non-empty MAC; otherwise
            // only a warning is shown.
            if (devices == null || !devices.isConnect() || TextUtils.isEmpty(devices.getMac())) {
                showWarningToast(getString(R.string.app_update_data_text3));
                return;
            }
            // A non-null `bloodSugarCycleInfo` in the view model means an assessment is in
            // progress, so the same button ends it instead of starting one.
            if (mViewModel.bloodSugarCycleInfo != null) {
                mViewModel.endAssess();
            } else {
                // The button stays disabled until one of the refresh outcomes below, or the home
                // fragment's update callback, sets it enabled again. `autoRefresh` fires the
                // refresh listener defined further down.
                mBinding.btnStartAssess.setEnabled(false);
                mBinding.srlRate.autoRefresh();
                // The start command runs on the disk IO executor, off the main thread. It passes
                // the packet's private value and the current time in whole seconds; for example,
                // 1,700,000,000,123 ms becomes 1,700,000,000.
                JWArchTaskExecutor.getInstance().executeOnDiskIO(() -> {
                    WristbandManager.getInstance().setBloodSugarCycle(true,
                            mViewModel.bloodSugarCyclePacket.getPrivateValue(),
                            (int) (System.currentTimeMillis() / 1000));
                });
            }
        });

        mBinding.srlRate.setOnRefreshListener(refreshLayout -> {
            // There are three outcomes: Bluetooth on with a connected device starts a sync; a
            // disconnected device or Bluetooth off shows a not-connected message and resets after
            // 2000 ms.
            if (CSSDKManager.getInstance().isOpenBt()) {
                Devices devices = MyApplication.getInstance().getMyDevices();
                if (devices != null && devices.isConnect()) {
                    if (HomeFragmentNew.instance != null) {
                        mBinding.tvRefreshState01.setText("");
                        mBinding.tvRefreshState1.setText(
                                getResources().getString(R.string.app_update_data_text1));
                        mBinding.ivRefresh.setVisibility(View.GONE);
                        mBinding.llNotConnect.setVisibility(View.GONE);
                        mBinding.pbRefresh.setVisibility(View.VISIBLE);
                        mBinding.tvRefreshState1.setVisibility(View.VISIBLE);
                        // After a 1500 ms delay, the home fragment is asked to sync with update
                        // ident 12. The result comes back through the
                        // `UpdateBloodSugarCycleListener` registered at the end of this method.
                        JWArchTaskExecutor.getInstance().postToMainThread(() -> {
                            HomeFragmentNew.instance.setUpdateIdent(12);
                            HomeFragmentNew.instance.syncData();
                        }, 1500);
                    } else {
                        // Without a home fragment nothing can sync, so the button is re-enabled
                        // and the header reset on the next main-thread turn.
                        mBinding.btnStartAssess.setEnabled(true);
                        JWArchTaskExecutor.getInstance().postToMainThread(this::updateFail);
                    }
                } else {
                    // The device is missing or not connected. The not-connected layout stays
                    // visible for 2000 ms before `updateFail` restores the idle header.
                    mBinding.btnStartAssess.setEnabled(true);
                    mBinding.tvRefreshState01.setText(
                            getResources().getString(R.string.app_update_data_text3));
                    mBinding.tvRefreshState1.setText("");
                    mBinding.pbRefresh.setVisibility(View.GONE);
                    mBinding.ivRefresh.setVisibility(View.GONE);
                    mBinding.tvRefreshState1.setVisibility(View.GONE);
                    mBinding.llNotConnect.setVisibility(View.VISIBLE);
                    JWArchTaskExecutor.getInstance().postToMainThread(this::updateFail, 2000);
                }
            } else {
                // Bluetooth is off. This is the same reset as the disconnected case, but with its
                // own message.
                mBinding.btnStartAssess.setEnabled(true);
                mBinding.tvRefreshState01.setText(
                        getResources().getString(R.string.app_update_data_text5));
                mBinding.tvRefreshState1.setText("");
                mBinding.pbRefresh.setVisibility(View.GONE);
                mBinding.ivRefresh.setVisibility(View.GONE);
                mBinding.tvRefreshState1.setVisibility(View.GONE);
                mBinding.llNotConnect.setVisibility(View.VISIBLE);
                JWArchTaskExecutor.getInstance().postToMainThread(this::updateFail, 2000);
            }
        });
        // The listener is registered only if the home fragment exists when the events are set up.
        // If it does not exist then, a later sync result is not reported back to this screen.
        if (HomeFragmentNew.instance != null) {
            HomeFragmentNew.instance.setUpdateBloodSugarCycleListener(new UpdateBloodSugarCycleListener() {
                @Override public void onUpdateSuccess(String date) {
                    Logger.d(TAG, "onUpdateRate-->date=" + date);
                    // Success updates views directly, whereas failure below is posted to the main
                    // thread first.
                    mBinding.btnStartAssess.setEnabled(true);
                    updateSuccess();
                }

                @Override public void onUpdateFailed() {
                    Logger.d(TAG, "onUpdateRateFail");
                    JWArchTaskExecutor.getInstance().postToMainThread(() -> {
                        mBinding.btnStartAssess.setEnabled(true);
                        updateFail();
                    });
                }
            });
        }
    }

    /**
     * Restores the idle refresh header: the hint text and icon are shown, and the progress bar and
     * not-connected layout are hidden.
     */
    private void initRefView() {
        mBinding.tvRefreshState01.setText("");
        mBinding.tvRefreshState1.setText(
                getResources().getString(R.string.app_update_data_text10));
        mBinding.pbRefresh.setVisibility(View.GONE);
        mBinding.llNotConnect.setVisibility(View.GONE);
        mBinding.ivRefresh.setVisibility(View.VISIBLE);
        mBinding.tvRefreshState1.setVisibility(View.VISIBLE);
    }

    /**
     * Shared end point for every failed or abandoned refresh. It closes the refresh layout so that
     * another pull can start.
     */
    private void updateFail() {
        // The delayed reset may come due after the screen is left; there is nothing to reset then.
        if (getContext() == null) {
            return;
        }
        initRefView();
        mBinding.srlRate.finishRefresh();
    }

    /**
     * After a successful sync, data is queried again so the observer re-renders with what the
     * device reported.
     */
    private void updateSuccess() {
        initRefView();
        mBinding.srlRate.finishRefresh();
        mViewModel.queryRecentData();
    }

    /**
     * Returns early when the fragment is detached, since the capture needs a context for the file
     * path, the share intent and the strings.
     */
    public void screenShoot() {
        if(getContext()==null){
            return;
        }
        // The header is made visible so it appears in the capture. The capture is posted 20 ms
        // later so the visibility change has been applied first.
        mBinding.llHeadContent.setVisibility(View.VISIBLE);
        JWArchTaskExecutor.getInstance().postToMainThread(() -> {
            //shoot
            File file = new File(
                    FileUtil.createExternalPublicPath(getContext()) + "/" + System.currentTimeMillis() + ".png");
            // The file name is the current time in milliseconds; any existing file with that name
            // is replaced by an empty one before the bitmap is written.
            if (file.exists()) {
                file.delete();
            }
            try {
                file.createNewFile();
                // Renders the whole scroll view, including content scrolled out of sight, and
                // writes it to the file path. A null bitmap is treated as failure.
                Bitmap bitmap = ScreenShootUtil.getScrollViewBitmap(mBinding.scrollView, file.getPath());
                if (bitmap != null) {
                    Intent intent = new Intent();
                    // The file is registered through `ShareUtil` and its URI is sent as an image
                    // stream to the system share chooser.
                    Uri uri = ShareUtil.saveFileToSystem(getContext(), file);
                    //设置分享行为
                    intent.setAction(Intent.ACTION_SEND);
                    //添加分享内容
                    intent.putExtra(Intent.EXTRA_STREAM, uri);
                    intent.setType("image/*");
                    //创建分享的Dialog
                    startActivity(Intent.createChooser(intent, getContext().getString(R.string.app_share_to)));
                    // The header is hidden again 20 ms after the chooser starts, so it appears
                    // only in the captured image.
                    JWArchTaskExecutor.getInstance().postToMainThread(() -> {
                        mBinding.llHeadContent.setVisibility(View.GONE);
                    }, 20);
                } else {
                    // Every failure path hides the header as well, so the screen returns to its
                    // normal layout.
                    showWarningToast(getContext().getString(R.string.app_screen_fail));
                    mBinding.llHeadContent.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                e.printStackTrace();
                showWarningToast(getContext().getString(R.string.app_screen_fail));
                mBinding.llHeadContent.setVisibility(View.GONE);

            }
        }, 20);

    }
}

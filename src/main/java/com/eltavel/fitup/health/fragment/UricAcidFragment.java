/*
 * Shows the most recent uric acid assessment and lets the user start or end one on the connected
 * wristband. The view model's queryRecentData feeds queryDataEvent, and its observer picks a risk
 * tier, fills the labels and passes the record to the date tips view. Starting an assessment
 * disables the button, pulls the refresh layout and sends the start command off the main thread.
 * The refresh asks the home fragment to sync, which answers through the listener registered in
 * setupEvents; that listener re-enables the button and reloads the data. screenShoot captures the
 * scroll view and opens a share chooser.
 */
package com.eltavel.fitup.health.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.eltavel.fitup.R;
import com.eltavel.fitup.common.MyApplication;
import com.eltavel.fitup.common.UserManager;
import com.eltavel.fitup.databinding.FragmentUricAcidBinding;
import com.eltavel.fitup.device.model.Devices;
import com.eltavel.fitup.deviceopt.v2.CSSDKManager;
import com.eltavel.fitup.health.listener.UpdateUricAcidListener;
import com.eltavel.fitup.health.viewmodel.UricAcidViewModel;
import com.eltavel.fitup.login.model.UserInfo;
import com.eltavel.fitup.login.model.UserInfoResultBean;
import com.eltavel.fitup.login.model.VisitInfoResultBean;
import com.eltavel.fitup.mvvm.BaseVMFragment;
import com.eltavel.fitup.utils.DateUtil;
import com.eltavel.fitup.utils.FileUtil;
import com.eltavel.fitup.utils.Logger;
import com.eltavel.fitup.utils.ScreenShootUtil;
import com.eltavel.fitup.utils.ShareUtil;
import com.renrilin.ukprotocollibary.WristbandManager;
import com.renrilin.ukprotocollibary.v2.common.executor.JWArchTaskExecutor;

import java.io.File;

public class UricAcidFragment extends BaseVMFragment<FragmentUricAcidBinding, UricAcidViewModel> {

    private static final String TAG = "UricAcidFragment";
    /**
     * Date last seen by this screen, set in onViewCreated; onResume compares it with the current
     * date to notice that the day has changed while the fragment stayed alive.
     */
    private String today;

    @Override
    public int getLayoutID() {
        return R.layout.fragment_uric_acid;
    }

    @Override
    public int initVariableID() {
        return 1;
    }

    @Override
    public UricAcidViewModel initViewModel() {
        return new ViewModelProvider(this).get(UricAcidViewModel.class);
    }

    @Override
    public void onViewCreated( View view,  Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // today must be set before the first onResume check; left empty, onResume would skip the
        // day-change reload.
        today = DateUtil.getTodayDate();
        setupEvents();
        // First load; the result arrives through queryDataEvent, which setupEvents has just
        // started observing.
        mViewModel.queryRecentData();
    }

    @Override
    public void onResume() {
        super.onResume();
        String todayDate = DateUtil.getTodayDate();
        // Acts only when the stored date differs from today's. If the date tips view still shows
        // its default data, only that view is reset; otherwise a real record is on screen and is
        // queried again for the new day.
        if (!TextUtils.isEmpty(today) && !TextUtils.equals(today, todayDate)){
            today = todayDate;
            if (mBinding.dateTipsView.isDefaultData()){
                mBinding.dateTipsView.initDefaultData();
            }else {
                mViewModel.queryRecentData();
            }
        }
    }

    private void setupEvents() {
        // A null info means there is no assessment record, so the risk badge and range are hidden
        // and the button offers to start. Any non-null record means an assessment exists, so the
        // button offers to end it and one of three tiers is shown.
        mViewModel.queryDataEvent.observe(getViewLifecycleOwner(), info->{
            if (info == null){
                mBinding.tvRisk.setVisibility(View.GONE);
                mBinding.tvRangeTips.setVisibility(View.GONE);
                mBinding.tvResultTips.setText(getString(R.string.app_day_and_night_wear));
                mBinding.btnStartAssess.setText(getString(R.string.app_start_assessment));
                mBinding.btnStartAssess.setBackground(ContextCompat.getDrawable(getContext() , R.drawable.shape_btn_start_assess));
            }else {
                mBinding.tvRisk.setVisibility(View.VISIBLE);
                mBinding.tvRangeTips.setVisibility(View.VISIBLE);
                mBinding.btnStartAssess.setText(getString(R.string.app_end_assessment));
                mBinding.btnStartAssess.setBackground(ContextCompat.getDrawable(getContext() , R.drawable.shape_btn_end_assess));
                boolean isMale = isMale();
                // A record with no positive valueTime has no measured value yet. It shows the
                // low-risk range and tips with a gray empty-data badge.
                if (info.valueTime <= 0){
                    mBinding.tvRangeTips.setText(getString(isMale ? R.string.app_uric_acid_low_risk_range_male: R.string.app_uric_acid_low_risk_range_female));
                    mBinding.tvResultTips.setText(getString(R.string.app_uric_acid_low_risk_tips));
                    mBinding.tvRisk.setText(getString(R.string.app_empty_data));
                    mBinding.tvRisk.setTextColor(Color.parseColor("#BDBDBD"));
                    mBinding.tvRisk.setBackground(ContextCompat.getDrawable(getContext() , R.drawable.shape_btn_gray_corner));
                    mBinding.tvRangeTips.setTextColor(Color.parseColor("#BDBDBD"));
                }else if (info.evaluationResult == 0 || info.evaluationResult == 1 || info.evaluationResult == 2){
                    mBinding.tvRangeTips.setText(getString(isMale ? R.string.app_uric_acid_low_risk_range_male: R.string.app_uric_acid_low_risk_range_female));
                    mBinding.tvResultTips.setText(getString(R.string.app_uric_acid_low_risk_tips));
                    mBinding.tvRisk.setText(getString(R.string.app_low_risk));
                    mBinding.tvRisk.setTextColor(Color.parseColor("#3FC765"));
                    mBinding.tvRisk.setBackground(ContextCompat.getDrawable(getContext() , R.drawable.shape_btn_green_corner));
                    mBinding.tvRangeTips.setTextColor(Color.parseColor("#3FC765"));
                }else {
                    mBinding.tvRangeTips.setText(getString(isMale ? R.string.app_uric_acid_medium_risk_range_male : R.string.app_uric_acid_medium_risk_range_female));
                    mBinding.tvResultTips.setText(getString(R.string.app_uric_acid_medium_risk_tips));
                    mBinding.tvRisk.setText(getString(R.string.app_medium_risk));
                    mBinding.tvRisk.setBackground(ContextCompat.getDrawable(getContext() , R.drawable.shape_btn_yellow_corner));
                    mBinding.tvRisk.setTextColor(Color.parseColor("#F1B728"));
                    mBinding.tvRangeTips.setTextColor(Color.parseColor("#F1B728"));
                }
            }
            // Runs for the null case too, so the date tips view is updated whether or not a record
            // exists.
            mBinding.dateTipsView.setupUricAcidData(info);
        });

        mBinding.btnStartAssess.setOnClickListener(v->{
            Devices myDevices = MyApplication.getInstance().getMyDevices();
            // Starting or ending needs a device that is present, connected and has a non-empty
            // MAC; any one missing shows the warning and sends nothing.
            if (myDevices == null || !myDevices.isConnect() || TextUtils.isEmpty(myDevices.getMac())){
                showWarningToast(getString(R.string.app_update_data_text3));
            }else {
                // A non-null uricAcidInfo in the view model marks an active assessment, so this
                // tap ends it rather than starting another.
                if (mViewModel.uricAcidInfo != null){
                    mViewModel.endAssess();
                }else {
                    // The button stays disabled until a refresh failure path or the home
                    // fragment's listener re-enables it, which blocks repeated start commands.
                    // autoRefresh triggers onRefresh below, which starts the data sync.
                    mBinding.btnStartAssess.setEnabled(false);
                    mBinding.srlRate.autoRefresh();
                    JWArchTaskExecutor.getInstance().executeOnDiskIO(()-> {
                        // The last argument is the current time in whole seconds. For example,
                        // 1,700,000,000,999 ms becomes 1,700,000,000.
                        WristbandManager.getInstance().setUricAcid(true , mViewModel.uricAcidPacket.getPrivateValue() , (int) (System.currentTimeMillis() / 1000L));
                    });
                }
            }
        });

        // Three outcomes: Bluetooth off, device absent or disconnected, or connected. Only the
        // last one starts a sync. The other two show a message, then reset the header after 2 s.
        mBinding.srlRate.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                if (CSSDKManager.getInstance().isOpenBt()) {
                    Devices devices = MyApplication.getInstance().getMyDevices();
                    if (devices != null && devices.isConnect()) {
                        // The sync goes through the static home fragment instance and runs 1.5 s
                        // after the header switches to its loading state. Its result comes back
                        // through the UpdateUricAcidListener registered below.
                        if (HomeFragmentNew.instance != null) {
                            mBinding.tvRefreshState01.setText("");
                            mBinding.tvRefreshState1.setText(getResources().getString(R.string.app_update_data_text1));
                            mBinding.ivRefresh.setVisibility(View.GONE);
                            mBinding.llNotConnect.setVisibility(View.GONE);

                            mBinding.pbRefresh.setVisibility(View.VISIBLE);
                            mBinding.tvRefreshState1.setVisibility(View.VISIBLE);
                            JWArchTaskExecutor.getInstance().postToMainThread(() -> {
                                HomeFragmentNew.instance.setUpdateIdent(10);
                                HomeFragmentNew.instance.syncData();
                            } , 1500L);
                        } else {
                            mBinding.btnStartAssess.setEnabled(true);
                            JWArchTaskExecutor.getInstance().postToMainThread(()-> updateFail());
                        }
                    }else {
                        // Every failure path re-enables the start button, because a tap may have
                        // disabled it before triggering this refresh. The message stays visible
                        // for 2 s before updateFail resets the header.
                        mBinding.btnStartAssess.setEnabled(true);
                        mBinding.tvRefreshState01.setText(getResources().getString(R.string.app_update_data_text3));
                        mBinding.tvRefreshState1.setText("");
                        mBinding.pbRefresh.setVisibility(View.GONE);
                        mBinding.ivRefresh.setVisibility(View.GONE);
                        mBinding.tvRefreshState1.setVisibility(View.GONE);
                        mBinding.llNotConnect.setVisibility(View.VISIBLE);
                        JWArchTaskExecutor.getInstance().postToMainThread(()-> updateFail() , 2000L);
                    }
                }else {
                    // Bluetooth is off: same reset steps as the disconnected branch, but with a
                    // different message.
                    mBinding.btnStartAssess.setEnabled(true);
                    mBinding.tvRefreshState01.setText(getResources().getString(R.string.app_update_data_text5));
                    mBinding.tvRefreshState1.setText("");
                    mBinding.pbRefresh.setVisibility(View.GONE);
                    mBinding.ivRefresh.setVisibility(View.GONE);
                    mBinding.tvRefreshState1.setVisibility(View.GONE);
                    mBinding.llNotConnect.setVisibility(View.VISIBLE);
                    JWArchTaskExecutor.getInstance().postToMainThread(()-> updateFail() , 2000L);
                }
            }
        });
        // The listener is registered only if the home fragment exists when the view is created.
        // Without it, no success or failure callback reaches this screen.
        if (HomeFragmentNew.instance != null) {
            HomeFragmentNew.instance.setUpdateUricAcidListener(new UpdateUricAcidListener() {
                @Override
                public void onUpdateSuccess(String date) {
                    Logger.d(TAG, "onUpdateRate-->date=" + date);
                    mBinding.btnStartAssess.setEnabled(true);
                    updateSuccess();
                }

                @Override
                public void onUpdateFailed() {
                    Logger.d(TAG, "onUpdateRateFail");
                    // Failure is posted to the main thread before touching views, so it may be
                    // reported from another thread. The success callback updates views directly.
                    JWArchTaskExecutor.getInstance().postToMainThread(()->{
                        mBinding.btnStartAssess.setEnabled(true);
                        updateFail();
                    });
                }
            });
        }
    }

    /**
     * Returns the refresh header to its idle state: default prompt and icon shown, progress and
     * not-connected views hidden.
     */
    private void initRefView() {
        mBinding.tvRefreshState01.setText("");
        mBinding.tvRefreshState1.setText(getResources().getString(R.string.app_update_data_text10));
        mBinding.pbRefresh.setVisibility(View.GONE);
        mBinding.llNotConnect.setVisibility(View.GONE);
        mBinding.ivRefresh.setVisibility(View.VISIBLE);
        mBinding.tvRefreshState1.setVisibility(View.VISIBLE);
    }

    /**
     * Ends a refresh without reloading data, so the screen keeps its current record.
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
     * Unlike updateFail, success also queries the data again, and the observer redraws the risk
     * tier.
     */
    private void updateSuccess() {
        initRefView();
        mBinding.srlRate.finishRefresh();
        mViewModel.queryRecentData();
    }

    /**
     * The header content is shown only while the capture runs. The capture is posted 20 ms later
     * so the view has been laid out visible before the scroll view is drawn to a bitmap.
     */
    public void screenShoot() {
        if (getContext() == null){
            return;
        }
        mBinding.llHeadContent.setVisibility(View.VISIBLE);
        JWArchTaskExecutor.getInstance().postToMainThread(new Runnable() {
            @Override
            public void run() {
                // Each capture gets a new file named by the current millisecond time. Any existing
                // file with that name is deleted and recreated empty before the bitmap is written.
                File file = new File(FileUtil.createExternalPublicPath(getContext()) + "/" + System.currentTimeMillis() + ".png");
                if (file.exists()) {
                    file.delete();
                }
                try {
                    file.createNewFile();
                    // A null bitmap counts as a failed capture. The toast is shown and the header
                    // is hidden again at once.
                    if (ScreenShootUtil.getScrollViewBitmap(mBinding.scrollView, file.getPath()) != null) {
                        Intent intent = new Intent();
                        // 由文件得到uri
                        Uri imageUri = ShareUtil.saveFileToSystem(getContext() ,file);
                        intent.setAction(Intent.ACTION_SEND);
                        intent.putExtra(Intent.EXTRA_STREAM, imageUri);
                        intent.setType("image/*");
                        startActivity(Intent.createChooser(intent, getContext().getString(R.string.app_share_to)));
                        // The header is hidden again 20 ms after the chooser is started, once the
                        // capture is done.
                        JWArchTaskExecutor.getInstance().postToMainThread(new Runnable() {
                            @Override
                            public void run() {
                                mBinding.llHeadContent.setVisibility(View.GONE);
                            }
                        } , 20);
                    }else {
                        showWarningToast(getContext().getString(R.string.app_screen_fail));
                        mBinding.llHeadContent.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    showWarningToast(getContext().getString(R.string.app_screen_fail));
                    mBinding.llHeadContent.setVisibility(View.GONE);
                }
            }
        } , 20);
    }

    /**
     * Uses the logged-in user's info when present, and the visitor info only when there is no
     * logged-in result. Gender must equal "MALE" exactly; anything else, including missing data,
     * returns false and selects the female ranges.
     */
    private boolean isMale() {
        UserInfoResultBean uirb = MyApplication.getInstance().getUirb();
        if (uirb != null){
            UserInfo userinfo = uirb.getUserinfo();
            // When the logged-in result exists but its user info is null, the method skips the
            // visitor info and returns false.
            if (userinfo != null){
                return TextUtils.equals("MALE", userinfo.getGender());
            }
        }else {
            VisitInfoResultBean virb = UserManager.getInstance(getContext()).getVirb();
            if (virb != null){
                UserInfo visitInfo = virb.getVisitInfo();
                if (visitInfo != null){
                    return TextUtils.equals("MALE", visitInfo.getGender());
                }
            }
        }
        return false;
    }
}

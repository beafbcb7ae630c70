/*
 * Shows one day's body-fat record and lets the user move between days, open a date picker, jump
 * back to today, start a measurement and share a screenshot of the page. The selected day lives in
 * the view model as curDate, next to todayDate; each way of changing it updates the date label,
 * sets the today or past-day controls and calls queryRecentData, whose result comes back through
 * queryRecentDataEvent. Pull-to-refresh checks Bluetooth and the stored device, then asks
 * HomeFragmentNew.instance to sync. The outcome of that sync arrives through the
 * UpdateBodyFatListener registered in setupEvents, which resets the refresh header.
 */
package com.eltavel.fitup.health.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.eltavel.fitup.R;
import com.eltavel.fitup.common.MyApplication;
import com.eltavel.fitup.databinding.FragmentBodyFatBinding;
import com.eltavel.fitup.device.model.Devices;
import com.eltavel.fitup.deviceopt.DeviceDataManager;
import com.eltavel.fitup.deviceopt.v2.CSSDKManager;
import com.eltavel.fitup.health.activity.BodyFatMeasureActivity;
import com.eltavel.fitup.health.listener.UpdateBodyFatListener;
import com.eltavel.fitup.health.model.HomePagerBean;
import com.eltavel.fitup.health.viewmodel.BodyFatViewModel;
import com.eltavel.fitup.mvvm.BaseVMFragment;
import com.eltavel.fitup.utils.DateUtil;
import com.eltavel.fitup.utils.FileUtil;
import com.eltavel.fitup.utils.Logger;
import com.eltavel.fitup.utils.ScreenShootUtil;
import com.eltavel.fitup.utils.ShareUtil;
import com.eltavel.fitup.widget.DateDialog2;
import com.wind.me.xskinloader.SkinManager;
import com.renrilin.ukprotocollibary.v2.common.executor.JWArchTaskExecutor;
import com.renrilin.ukprotocollibary.v2.entity.JWBodyFatInfo;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class BodyFatFragment extends BaseVMFragment<FragmentBodyFatBinding, BodyFatViewModel> {
    private static final String TAG = "BodyFatFragment";

    public BodyFatFragment() {
    }


    @Override
    public BodyFatViewModel initViewModel() {
        return new ViewModelProvider(this).get(BodyFatViewModel.class);
    }

    @Override
    public int initVariableID() {
        return 1;
    }

    @Override
    public int getLayoutID() {
        return R.layout.fragment_body_fat;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initData();
        setupEvents();
    }

    private void initData() {
        mViewModel.todayDate = DateUtil.getTodayDate();
        // The fragment must be created with an arguments Bundle, because getArguments() returns
        // null without one and this line would then throw; a missing or empty "date" falls back to
        // today.
        String data = getArguments().getString("date");
        if (data != null && !data.isEmpty()){
            mViewModel.curDate = data;
        } else {
            mViewModel.curDate = mViewModel.todayDate;
        }
        mBinding.tvDate.setText(DateUtil.toDate3(getContext(), DateUtil.getDate(mViewModel.curDate)));
        // Today state: the right arrow is recoloured and disabled, measuring is enabled, the back
        // button is hidden and the mask is made invisible; any past day gets the opposite. The
        // same block appears in the back, left, right and date-picker handlers, so all of them
        // must change together.
        if (TextUtils.equals(mViewModel.curDate, mViewModel.todayDate)){
            SkinManager.get().setTextViewColor(mBinding.btnTurnRight, R.color.nor_cl_spo2_title_enable);
            mBinding.btnTurnRight.setEnabled(false);
            mBinding.btnStartMeasure.setEnabled(true);
            mBinding.btnBack.setVisibility(View.GONE);
            mBinding.maskView.setVisibility(View.INVISIBLE);
        } else {
            SkinManager.get().setTextViewColor(mBinding.btnTurnRight, R.color.nor_cl_spo2_title);
            mBinding.btnTurnRight.setEnabled(true);
            mBinding.btnStartMeasure.setEnabled(false);
            mBinding.btnBack.setVisibility(View.VISIBLE);
            mBinding.maskView.setVisibility(View.VISIBLE);
        }
        // The result is delivered through queryRecentDataEvent, which setupEvents observes.
        mViewModel.queryRecentData();
    }

    private void setupEvents() {
        //最近数据查询结果
        mViewModel.queryRecentDataEvent.observe(getViewLifecycleOwner(), new Observer<JWBodyFatInfo>() {
            @Override
            public void onChanged(JWBodyFatInfo infoList) {
                // With no record, both the info and the more-data panels are hidden; with a
                // record, only the info panel is set visible, and moreDataVisibility is left as
                // the view model has it.
                if (infoList == null){
                    mViewModel.bodyFatInfoVisibility.set(View.GONE);
                    mViewModel.moreDataVisibility.set(View.GONE);
                } else {
                    mViewModel.update(infoList);
                    mViewModel.bodyFatInfoVisibility.set(View.VISIBLE);
                }
            }
        });

        //开始测量
        mBinding.btnStartMeasure.setOnClickListener(view -> {
            // Reachable only while curDate is today, since every past-day state disables this
            // button.
            startActivity(BodyFatMeasureActivity.class);
        });


        //选择日期
        mBinding.tvDate.setOnClickListener(view -> {
            showDateDialog2(mViewModel.curDate, mViewModel.todayDate);
        });


        //回到当天
        mBinding.btnBack.setOnClickListener(view -> {
            // Sets the day back to today and applies the today state, then queries that day.
            mViewModel.curDate = mViewModel.todayDate;
            SkinManager.get().setTextViewColor(mBinding.btnTurnRight, R.color.nor_cl_spo2_title_enable);
            mBinding.btnTurnRight.setEnabled(false);
            mBinding.btnStartMeasure.setEnabled(true);
            mBinding.btnBack.setVisibility(View.GONE);
            mBinding.maskView.setVisibility(View.INVISIBLE);
            mBinding.tvDate.setText(DateUtil.toDate3(getContext(), DateUtil.getDate(mViewModel.curDate)));
            mViewModel.queryRecentData();
        });

        //向左翻
        mBinding.btnTurnLeft.setOnClickListener(view -> {
            // Stepping left has no lower limit and always lands on a past day, so the past-day
            // state is applied before the date moves; starting from today, one step gives
            // yesterday.
            SkinManager.get().setTextViewColor(mBinding.btnTurnRight, R.color.nor_cl_spo2_title);
            mBinding.btnTurnRight.setEnabled(true);
            mBinding.btnStartMeasure.setEnabled(false);
            mBinding.btnBack.setVisibility(View.VISIBLE);
            mBinding.maskView.setVisibility(View.VISIBLE);
            mViewModel.curDate = DateUtil.getDateByDate(mViewModel.curDate, -1);
            mBinding.tvDate.setText(DateUtil.toDate3(getContext(), DateUtil.getDate(mViewModel.curDate)));
            mViewModel.queryRecentData();
        });


        //向右翻
        mBinding.btnTurnRight.setOnClickListener(view -> {
            // Stops paging past today; the dates are compared as text, so both strings must come
            // from the same DateUtil format.
            if (TextUtils.equals(mViewModel.curDate ,mViewModel.todayDate)){
                return;
            }
            mViewModel.curDate = DateUtil.getDateByDate(mViewModel.curDate, 1);
            mBinding.tvDate.setText(DateUtil.toDate3(getContext(), DateUtil.getDate(mViewModel.curDate)));
            mViewModel.queryRecentData();
            // The today state is restored only on arriving at today; from two days back, one step
            // right still leaves the past-day state in place.
            if(TextUtils.equals(mViewModel.curDate ,mViewModel.todayDate)){
                SkinManager.get().setTextViewColor(mBinding.btnTurnRight, R.color.nor_cl_spo2_title_enable);
                mBinding.btnTurnRight.setEnabled(false);
                mBinding.btnStartMeasure.setEnabled(true);
                mBinding.btnBack.setVisibility(View.GONE);
                mBinding.maskView.setVisibility(View.INVISIBLE);
            }
        });


        //刷新数据
        mBinding.srlRate.setOnRefreshListener(refreshLayout -> {
            // There are three outcomes: Bluetooth off, device missing or disconnected, or
            // connected. Only the connected case syncs. If HomeFragmentNew.instance is null there,
            // the refresh is finished without a sync.
            if (CSSDKManager.getInstance().isOpenBt()){
                Devices device = MyApplication.getInstance().getMyDevices();
                if (device != null && device.isConnect()) {
                    if (HomeFragmentNew.instance != null) {
                        // Switches the header to the in-progress look, then starts the sync 1500
                        // ms later on the main thread.
                        mBinding.tvRefreshState01.setText("");
                        mBinding.tvRefreshState1.setText(getResources().getString(R.string.app_update_data_text1));
                        mBinding.ivRefresh.setVisibility(View.GONE);
                        mBinding.llNotConnect.setVisibility(View.GONE);
                        mBinding.pbRefresh.setVisibility(View.VISIBLE);
                        mBinding.tvRefreshState1.setVisibility(View.VISIBLE);
                        JWArchTaskExecutor.getInstance().postToMainThread(() -> {
                            HomeFragmentNew.instance.setUpdateIdent(15);
                            HomeFragmentNew.instance.syncData();
                        }, 1500);
                    } else {
                        // With the device connected but no home fragment to sync through, the
                        // refresh is ended at once.
                        JWArchTaskExecutor.getInstance().postToMainThread(() -> updateFail());
                    }
                } else {
                    // The not-connected row stays on screen for 2000 ms before updateFail restores
                    // the idle header and ends the refresh.
                    mBinding.tvRefreshState01.setText(getResources().getString(R.string.app_update_data_text3));
                    mBinding.tvRefreshState1.setText("");
                    mBinding.pbRefresh.setVisibility(View.GONE);
                    mBinding.ivRefresh.setVisibility(View.GONE);
                    mBinding.tvRefreshState1.setVisibility(View.GONE);
                    mBinding.llNotConnect.setVisibility(View.VISIBLE);
                    JWArchTaskExecutor.getInstance().postToMainThread(() -> updateFail(), 2000);
                }
            }else {
                // Same timed reset as the disconnected case, but showing the Bluetooth-off
                // message.
                mBinding.tvRefreshState01.setText(getResources().getString(R.string.app_update_data_text5));
                mBinding.tvRefreshState1.setText("");
                mBinding.pbRefresh.setVisibility(View.GONE);
                mBinding.ivRefresh.setVisibility(View.GONE);
                mBinding.tvRefreshState1.setVisibility(View.GONE);
                mBinding.llNotConnect.setVisibility(View.VISIBLE);
                JWArchTaskExecutor.getInstance().postToMainThread(() ->updateFail(), 2000);
            }
        });

        // The listener is only registered if the home fragment exists when the events are set up.
        // The failure path is posted to the main thread before it touches views, while the success
        // path calls updateSuccess directly.
        if (HomeFragmentNew.instance != null){
            HomeFragmentNew.instance.setUpdateBodyFatListener(new UpdateBodyFatListener() {
                @Override
                public void onUpdateSuccess(String date) {
                    Logger.d(TAG,"onUpdateRate-->date="+date);
                    updateSuccess();
                }

                @Override
                public void onUpdateFailed() {
                    Logger.d(TAG,"onUpdateRateFail");
                    JWArchTaskExecutor.getInstance().postToMainThread(() ->updateFail());
                }
            });
        }

    }

    /**
     * Idle header: the refresh icon with the text10 prompt, and no progress bar and no
     * not-connected row.
     */
    private void initRefView() {
        mBinding.tvRefreshState01.setText("");
        mBinding.tvRefreshState1.setText(getResources().getString(R.string.app_update_data_text10));
        mBinding.pbRefresh.setVisibility(View.GONE);
        mBinding.llNotConnect.setVisibility(View.GONE);
        mBinding.ivRefresh.setVisibility(View.VISIBLE);
        mBinding.tvRefreshState1.setVisibility(View.VISIBLE);
    }


    private void updateFail() {
        // The delayed reset may come due after the screen is left; there is nothing to reset then.
        if (getContext() == null) {
            return;
        }
        initRefView();
        mBinding.srlRate.finishRefresh();
    }


    /**
     * After a successful sync the header is reset, the refresh is ended and the current day is
     * queried again, so newly synced data shows up.
     */
    private void updateSuccess() {
        initRefView();
        mBinding.srlRate.finishRefresh();
        mViewModel.queryRecentData();
    }


    /**
     * Opens the picker at showDefaultDate, with today as the latest selectable day. A later pick
     * only shows a toast and leaves curDate unchanged. Any other pick is handled like paging, and
     * it sets the today or past-day state from the chosen date.
     */
    private void showDateDialog2(String showDefaultDate, final String today) {
        DateDialog2 dateDialog = new DateDialog2(getContext(), today);
        dateDialog.setListener((currentDate, checkType, year, month) -> {
            dateDialog.dismiss();
            // Both dates are compared as the numeric values returned by DateUtil.getDate, not as
            // text.
            if (DateUtil.getDate(currentDate) > DateUtil.getDate(today)) {
                showWarningToast(getString(R.string.app_day_no_data));
            } else {
                mViewModel.curDate = currentDate;
                mBinding.tvDate.setText(DateUtil.toDate3(getContext(), DateUtil.getDate(mViewModel.curDate)));
                if (TextUtils.equals(mViewModel.curDate, mViewModel.todayDate)) {
                    SkinManager.get().setTextViewColor(mBinding.btnTurnRight, R.color.nor_cl_spo2_title_enable);
                    mBinding.btnTurnRight.setEnabled(false);
                    mBinding.btnStartMeasure.setEnabled(true);
                    mBinding.btnBack.setVisibility(View.GONE);
                    mBinding.maskView.setVisibility(View.INVISIBLE);
                } else {
                    SkinManager.get().setTextViewColor(mBinding.btnTurnRight, R.color.nor_cl_spo2_title);
                    mBinding.btnTurnRight.setEnabled(true);
                    mBinding.btnStartMeasure.setEnabled(false);
                    mBinding.btnBack.setVisibility(View.VISIBLE);
                    mBinding.maskView.setVisibility(View.VISIBLE);
                }
                mViewModel.queryRecentData();
            }
        });
        // The dialog is given a fresh copy of the shared homePagerBeans map, along with stepFlag.
        Map<String, HomePagerBean> homePagerBeanMap = new HashMap<>();
        homePagerBeanMap.putAll(DeviceDataManager.getInstance().homePagerBeans);
        dateDialog.setHasDataList(homePagerBeanMap, DeviceDataManager.getInstance().stepFlag);
        dateDialog.setCurDate(showDefaultDate);
        dateDialog.show();
    }

    /**
     * 截图
     */
    public void screenShoot() {
        // The header is made visible first, and the capture is posted 20 ms later so that it
        // includes the header. The file is named by the current millisecond time, and any existing
        // file with that name is deleted. On success a share chooser opens and the header is
        // hidden 20 ms later; a null bitmap or any exception shows a failure toast and hides the
        // header at once.
        if (getContext() == null) return;
        mBinding.llHeadContent.setVisibility(View.VISIBLE);
        JWArchTaskExecutor.getInstance().postToMainThread(() -> {
            File screenFile = new File(FileUtil.createExternalPublicPath(getContext()) + "/" + System.currentTimeMillis() + ".png");
            if (screenFile.exists()) {
                screenFile.delete();
            }
            try {
                screenFile.createNewFile();
                Bitmap bitmap = ScreenShootUtil.getScrollViewBitmap(mBinding.scrollView, screenFile.getPath());
                if (bitmap != null) {
                    Intent intent = new Intent();
                    Uri shareFileUri = ShareUtil.saveFileToSystem(getContext(), screenFile);
                    intent.setAction(Intent.ACTION_SEND);
                    intent.putExtra(Intent.EXTRA_STREAM, shareFileUri);
                    intent.setType("image/*");
                    startActivity(Intent.createChooser(intent, getContext().getString(R.string.app_share_to)));
                    JWArchTaskExecutor.getInstance().postToMainThread(new Runnable() {
                        @Override
                        public void run() {
                            mBinding.llHeadContent.setVisibility(View.GONE);
                        }
                    }, 20L);
                } else {
                    showWarningToast(getContext().getString(R.string.app_screen_fail));
                    mBinding.llHeadContent.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                e.printStackTrace();
                showWarningToast(getContext().getString(R.string.app_screen_fail));
                mBinding.llHeadContent.setVisibility(View.GONE);
            }
        }, 20L);
    }

}

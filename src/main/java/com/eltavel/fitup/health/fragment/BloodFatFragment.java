/*
 * Shows the latest blood-fat assessment as a risk label, target range and advice, lets the user
 * start or end an assessment on a connected wristband, and refreshes data by pull-to-refresh
 * through HomeFragmentNew. onViewCreated records today's date, wires the observer and listeners in
 * setupEvents, and then asks the view model for recent data. Each result arrives on queryDataEvent
 * and redraws the card. The refresh header shows a status per outcome, and both updateSuccess and
 * updateFail restore it with initRefView before finishing the refresh. screenShoot renders the
 * scroll view to a PNG and opens a share chooser.
 */
package com.eltavel.fitup.health.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.eltavel.fitup.R;
import com.eltavel.fitup.common.MyApplication;
import com.eltavel.fitup.databinding.FragmentBloodFatBinding;
import com.eltavel.fitup.device.model.Devices;
import com.eltavel.fitup.deviceopt.v2.CSSDKManager;
import com.eltavel.fitup.health.listener.UpdateBloodFatListener;
import com.eltavel.fitup.health.viewmodel.BloodFatViewModel;
import com.eltavel.fitup.mvvm.BaseVMFragment;
import com.eltavel.fitup.utils.DateUtil;
import com.eltavel.fitup.utils.FileUtil;
import com.eltavel.fitup.utils.Logger;
import com.eltavel.fitup.utils.ScreenShootUtil;
import com.eltavel.fitup.utils.ShareUtil;
import com.renrilin.ukprotocollibary.WristbandManager;
import com.renrilin.ukprotocollibary.v2.common.executor.JWArchTaskExecutor;
import com.renrilin.ukprotocollibary.v2.entity.JWBloodFatInfo;

import java.io.File;

/**
 * 测量血脂界面的fragment
 */

public class BloodFatFragment extends BaseVMFragment<FragmentBloodFatBinding,BloodFatViewModel> {

    private static final String TAG = "BloodFatFragment";


    /**
     * Date string from DateUtil, captured when the view is created; onResume compares it with the
     * current date to notice that the day has changed while the screen was kept.
     */
    private String today;

    /**
     * Must run after the binding and view model exist. onViewCreated calls it before the first
     * query, so the observer is in place when the first result arrives.
     */
    private void setupEvents(){
        mViewModel.queryDataEvent.observe(getViewLifecycleOwner(), new Observer<JWBloodFatInfo>() {
            @Override
            public void onChanged(JWBloodFatInfo bloodFatInfo) {

                // A null record puts the card back in its start state: risk label and range
                // hidden, wearing advice shown, and the button offering to start an assessment.
                if (null == bloodFatInfo) {

                    mBinding.tvRisk.setVisibility(View.GONE);
                    mBinding.tvRangeTips.setVisibility(View.GONE);
                    mBinding.tvResultTips.setText(getString(R.string.app_day_and_night_wear));
                    mBinding.btnStartAssess.setText(getString(R.string.app_start_assessment));
                    mBinding.btnStartAssess.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.shape_btn_start_assess));


                } else {
                    // A record exists, so the button now offers to end the assessment and uses the
                    // end-assessment background.
                    mBinding.tvRisk.setVisibility(View.VISIBLE);
                    mBinding.tvRangeTips.setVisibility(View.VISIBLE);
                    mBinding.btnStartAssess.setText(getString(R.string.app_end_assessment));
                    mBinding.btnStartAssess.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.shape_btn_end_assess));
                    //1.确定风险切目标范围
                    if (bloodFatInfo.valueTime <= 0) {

                        //空数据：valueTime不大于0时显示空数据
                        mBinding.tvRangeTips.setText(getString(R.string.app_blood_fat_low_risk_range));
                        mBinding.tvResultTips.setText(getString(R.string.app_blood_fat_low_risk_tips));
                        mBinding.tvRisk.setText(getString(R.string.app_empty_data));
                        mBinding.tvRisk.setTextColor(Color.parseColor("#BDBDBD"));
                        mBinding.tvRisk.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.shape_btn_gray_corner));
                        mBinding.tvRangeTips.setTextColor(Color.parseColor("#BDBDBD"));
                    } else {

                        // Any other value, such as 3 or a negative number, falls through to the
                        // medium-risk branch. For example, evaluationResult 2 gives green low risk
                        // and 5 gives yellow medium risk.
                        if (bloodFatInfo.evaluationResult == 0  || bloodFatInfo.evaluationResult == 1 || bloodFatInfo.evaluationResult == 2 ) {
                            //低风险：判断风险状态的数值为0,1,2，显示低风险，字体绿色
                            mBinding.tvRangeTips.setText(getString(R.string.app_blood_fat_low_risk_range));
                            mBinding.tvResultTips.setText(getString(R.string.app_blood_fat_low_risk_tips));
                            mBinding.tvRisk.setText(getString(R.string.app_low_risk));
                            mBinding.tvRisk.setTextColor(Color.parseColor("#3FC765"));
                            mBinding.tvRisk.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.shape_btn_green_corner));
                            mBinding.tvRangeTips.setTextColor(Color.parseColor("#3FC765"));

                        } else {

                            //中风险：其他风险状态数值，显示中风险，字体黄色
                            mBinding.tvRangeTips.setText(getString(R.string.app_blood_fat_medium_risk_range));
                            mBinding.tvResultTips.setText(getString(R.string.app_blood_fat_medium_risk_tips));
                            mBinding.tvRisk.setText(getString(R.string.app_medium_risk));
                            mBinding.tvRisk.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.shape_btn_yellow_corner));
                            mBinding.tvRisk.setTextColor(Color.parseColor("#F1B728"));
                            mBinding.tvRangeTips.setTextColor(Color.parseColor("#F1B728"));

                        }

                    }
                }

                // Runs for every emission, including null, so the date view always matches the
                // card above it.
                mBinding.dateTipsView.setupBloodFatData(bloodFatInfo);

            }
        });


        mBinding.btnStartAssess.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Needs a connected device with a non-empty MAC. Otherwise the click only shows
                // the same device-not-connected warning that the refresh header uses.
                Devices myDevices = MyApplication.getInstance().getMyDevices();
                if (myDevices != null && myDevices.isConnect() && !TextUtils.isEmpty(myDevices.getMac())) {

                    // A non-null bloodFatInfo in the view model means an assessment is running, so
                    // the click ends it; otherwise it starts one.
                    if (mViewModel.bloodFatInfo != null) {

                        mViewModel.endAssess();

                    } else {
                        // The button stays disabled until one of the refresh outcomes or the
                        // update listener re-enables it. autoRefresh triggers onRefresh below,
                        // which starts the sync.
                        mBinding.btnStartAssess.setEnabled(false);
                        mBinding.srlRate.autoRefresh();
                        JWArchTaskExecutor.getInstance().executeOnDiskIO(new Runnable() {
                            @Override
                            public void run() {
                                // Runs on the disk-IO executor, off the main thread. It passes
                                // true, the packet's private value and the current time in whole
                                // seconds; for example, 5,999 ms becomes 5.
                                WristbandManager.getInstance(getContext()).setBloodFat(true,mViewModel.bloodFatPacket.getPrivateValue(),(int)(System.currentTimeMillis() / 1000));
                            }
                        });
                    }

                } else {

                    showWarningToast(getString(R.string.app_update_data_text3));
                }

            }
        });
        mBinding.srlRate.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Three outcomes follow: Bluetooth off, device not connected, or connected. Only
                // the connected case starts a sync.
                if (CSSDKManager.getInstance().isOpenBt()) {
                    Devices myDevices = MyApplication.getInstance().getMyDevices();
                    if (myDevices != null && myDevices.isConnect()) {
                        // HomeFragmentNew.instance is a static reference. Without it no sync can
                        // run, so the button is re-enabled and the refresh is ended at once.
                        if(HomeFragmentNew.instance!=null){
                            mBinding.tvRefreshState01.setText("");
                            mBinding.tvRefreshState1.setText(getResources().getString(R.string.app_update_data_text1));
                            mBinding.ivRefresh.setVisibility(View.GONE);
                            mBinding.llNotConnect.setVisibility(View.GONE);
                            mBinding.pbRefresh.setVisibility(View.VISIBLE);
                            mBinding.tvRefreshState1.setVisibility(View.VISIBLE);
                            // After a 1500 ms delay it sets update ident 11 and syncs. The result
                            // comes back through the UpdateBloodFatListener registered at the end
                            // of setupEvents.
                            JWArchTaskExecutor.getInstance().postToMainThread(new Runnable() {
                                @Override
                                public void run() {
                                    HomeFragmentNew.instance.setUpdateIdent(11);
                                    HomeFragmentNew.instance.syncData();
                                }
                            },1500);
                        } else {
                            mBinding.btnStartAssess.setEnabled(true);
                            JWArchTaskExecutor.getInstance().postToMainThread(() -> updateFail());
                        }
                    } else {
                        // The not-connected message stays visible for 2000 ms before updateFail
                        // restores the idle header.
                        mBinding.btnStartAssess.setEnabled(true);
                        mBinding.tvRefreshState01.setText(getResources().getString(R.string.app_update_data_text3));//设备未连接
                        mBinding.tvRefreshState1.setText("");
                        mBinding.pbRefresh.setVisibility(View.GONE);
                        mBinding.ivRefresh.setVisibility(View.GONE);
                        mBinding.tvRefreshState1.setVisibility(View.GONE);
                        mBinding.llNotConnect.setVisibility(View.VISIBLE);
                        JWArchTaskExecutor.getInstance().postToMainThread(new Runnable() {
                            @Override
                            public void run() {
                                updateFail();
                            }
                        }, 2000);
                    }
                } else {
                    // Same pattern as the not-connected case, but the message says Bluetooth is
                    // off.
                    mBinding.btnStartAssess.setEnabled(true);
                    mBinding.tvRefreshState01.setText(getResources().getString(R.string.app_update_data_text5));//蓝牙未打开
                    mBinding.tvRefreshState1.setText("");
                    mBinding.pbRefresh.setVisibility(View.GONE);
                    mBinding.ivRefresh.setVisibility(View.GONE);
                    mBinding.tvRefreshState1.setVisibility(View.GONE);
                    mBinding.llNotConnect.setVisibility(View.VISIBLE);
                    JWArchTaskExecutor.getInstance().postToMainThread(new Runnable() {
                        @Override
                        public void run() {
                            updateFail();
                        }
                    }, 2000);
                }
            }
        });

        // The listener is registered only if the home fragment exists when setupEvents runs; a
        // later sync cannot report back here without it.
        if (HomeFragmentNew.instance != null)
        HomeFragmentNew.instance.setUpdateBloodFatListener(new UpdateBloodFatListener() {
            @Override
            public void onUpdateSuccess(String date) {
                //跟新完成了
                //这里的date是接口传过来的,这里具体不需要用处,就不上报给ui了
                Logger.d(TAG, "onUpdateRate-->date=" + date);
                // Re-enables the button. updateSuccess then re-queries, so the observer redraws
                // the card with the synced record.
                mBinding.btnStartAssess.setEnabled(true);
                    updateSuccess();
            }

            @Override
            public void onUpdateFailed() {
                //更新失败
                Logger.d(TAG, "onUpdateRateFail");
                // The failure path posts to the main thread before it touches the views.
                JWArchTaskExecutor.getInstance().postToMainThread(new Runnable() {
                    @Override
                    public void run() {
                        mBinding.btnStartAssess.setEnabled(true);
                        updateFail();
                    }
                });
            }
        });
    }

    /**
     * Restores the idle header: empty status line, pull-to-refresh hint, arrow icon shown, spinner
     * and not-connected block hidden.
     */
    private void initRefView(){
        mBinding.tvRefreshState01.setText("");
        mBinding.tvRefreshState1.setText(getResources().getString(R.string.app_update_data_text10));
        mBinding.pbRefresh.setVisibility(View.GONE);
        mBinding.llNotConnect.setVisibility(View.GONE);
        mBinding.ivRefresh.setVisibility(View.VISIBLE);
        mBinding.tvRefreshState1.setVisibility(View.VISIBLE);
    }

    private void updateFail(){
        // The delayed reset may come due after the screen is left; there is nothing to reset then.
        if (getContext() == null) {
            return;
        }
        initRefView();
        mBinding.srlRate.finishRefresh();
    }

    private void updateSuccess(){
        initRefView();
        mBinding.srlRate.finishRefresh();
        // Re-querying after the header is reset makes the new data flow back through
        // queryDataEvent.
        mViewModel.queryRecentData();
    }

    @Override
    public int getLayoutID() {
        return R.layout.fragment_blood_fat;
    }

    @Override
    public int initVariableID() {
        return 1;
    }

    @Override
    public BloodFatViewModel initViewModel() {
        // Scoped to this fragment, so the same view model instance is returned for the fragment's
        // lifetime.
        return new ViewModelProvider(this).get(BloodFatViewModel.class);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Set before setupEvents and the first query, so onResume has a baseline date to compare
        // against.
        today = DateUtil.getTodayDate();

        setupEvents();

        mViewModel.queryRecentData();

    }


    @Override
    public void onResume() {
        super.onResume();
        String todayNew = DateUtil.getTodayDate();
        // A resume on the same day does nothing. On a new day, today is updated first so later
        // resumes do not repeat the work.
        if (!TextUtils.isEmpty(today) && !TextUtils.equals(today, todayNew)) {//如果进入页面了,并且今日时间改变了
            today = todayNew;
            // If the date view still shows default data it is only re-initialised; otherwise the
            // data is queried again for the new day.
            if (mBinding.dateTipsView.isDefaultData()) {
                mBinding.dateTipsView.initDefaultData();
            } else {
                mViewModel.queryRecentData();
            }
        }
    }

    public void screenShoot(){

        // Returns early when the fragment is detached, because building the file path and the
        // share intent need a context.
        if (getContext() == null){
            return;
        }

        // The header is made visible so it appears in the capture, and the capture is posted 20 ms
        // after this visibility change.
        mBinding.llHeadContent .setVisibility(View.VISIBLE);
        JWArchTaskExecutor.getInstance().postToMainThread(new Runnable() {
            @Override
            public void run() {
                // The name comes from the current milliseconds in the external public path. Any
                // existing file with that name is deleted before a new one is created.
                File file = new File(FileUtil.createExternalPublicPath(getContext())  + "/" +System.currentTimeMillis()+   ".png");
                if (file.exists()){
                    file.delete();
                }
                try {
                    file.createNewFile();

                    Bitmap bitmap = ScreenShootUtil.getScrollViewBitmap(mBinding.scrollView,file.getPath());
                    // A null bitmap means the capture failed, so the user gets a failure toast and
                    // the header is hidden again.
                    if (bitmap != null) {
                        Intent shareIntent = new Intent();
                        // saveFileToSystem gives the Uri sent with ACTION_SEND and an image MIME
                        // type through a chooser titled with the share-to string.
                        Uri shareUri = ShareUtil.saveFileToSystem(getContext(),file);
                        shareIntent.setAction(Intent.ACTION_SEND);
                        shareIntent.putExtra(Intent.EXTRA_STREAM, shareUri);
                        shareIntent.setType("image/*");
                        startActivity(Intent.createChooser(shareIntent,getContext().getString(R.string.app_share_to)));
                        // The header is hidden 20 ms after the chooser starts, so it stays visible
                        // only around the capture.
                        JWArchTaskExecutor.getInstance().postToMainThread(new Runnable() {
                            @Override
                            public void run() {
                                mBinding.llHeadContent .setVisibility(View.GONE);
                            }
                        },20);

                    } else {
                        showWarningToast(getContext().getString(R.string.app_screen_fail));
                        mBinding.llHeadContent .setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    showWarningToast(getContext().getString(R.string.app_screen_fail));
                    mBinding.llHeadContent .setVisibility(View.GONE);
                }
            }
        },20);
    }

}

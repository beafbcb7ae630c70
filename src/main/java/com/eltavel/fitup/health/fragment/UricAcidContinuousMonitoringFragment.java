/*
 * Shows continuous uric-acid readings as a ViewPager of days taken from the view model's dataList,
 * with day, week and month summaries for the selected day. Paging, the arrow and back buttons, and
 * calendar picks all lead to show. show redraws the header and asks the view model for day, week
 * and month values. Those values come back through the observers registered in setupEvents. The
 * fields today, rebuilding and mViewModel.curDate are shared by these paths. Pull-to-refresh asks
 * HomeFragmentNew to sync and redraws when its listener reports back, and screenShoot captures the
 * scroll view and shares it as a PNG.
 */
package com.eltavel.fitup.health.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.eltavel.fitup.R;
import com.eltavel.fitup.common.MyApplication;
import com.eltavel.fitup.databinding.FragmentUricAcidContinuousMonitoringBinding;
import com.eltavel.fitup.device.model.Devices;
import com.eltavel.fitup.deviceopt.DeviceDataManager;
import com.eltavel.fitup.deviceopt.v2.CSSDKManager;
import com.eltavel.fitup.health.activity.HealthDataInfoActivity;
import com.eltavel.fitup.health.listener.UpdateUricAcidContinuousMonitoringListener;
import com.eltavel.fitup.health.model.HomePagerBean;
import com.eltavel.fitup.health.model.UricAcidContinuousMonitoringHeadBean;
import com.eltavel.fitup.health.viewmodel.UricAcidContinuousMonitoringViewModel;
import com.eltavel.fitup.mvvm.BaseVMFragment;
import com.eltavel.fitup.utils.DateUtil;
import com.eltavel.fitup.utils.FileUtil;
import com.eltavel.fitup.utils.FloatUtil;
import com.eltavel.fitup.utils.Logger;
import com.eltavel.fitup.utils.ScreenShootUtil;
import com.eltavel.fitup.utils.ShareUtil;
import com.eltavel.fitup.utils.Utils;
import com.eltavel.fitup.widget.DateDialog2;
import com.wind.me.xskinloader.SkinManager;
import com.renrilin.ukprotocollibary.v2.common.executor.JWArchTaskExecutor;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * The layout, binding variable id and view model are supplied to BaseVMFragment through the three
 * overrides below; mBinding and mViewModel, used throughout, are not declared here and come from
 * that base class.
 */
public class UricAcidContinuousMonitoringFragment extends BaseVMFragment<FragmentUricAcidContinuousMonitoringBinding, UricAcidContinuousMonitoringViewModel>  {

    private static final String TAG = UricAcidContinuousMonitoringFragment.class.getSimpleName();
    /**
     * Day string from DateUtil.getTodayDate, set in initData and replaced in onResume when the day
     * has changed; show, checkOpt and the calendar listener compare page dates against it.
     */
    private String today;
    /**
     * True only while onResume rebuilds dataList, so onPageSelected ignores page changes made by
     * that rebuild.
     */
    private boolean rebuilding;
    /**
     * Null until the calendar is first opened, then kept for later opens.
     */
    private DateDialog2 dateDialog2;

    @Override
    public int getLayoutID() {
        return R.layout.fragment_uric_acid_continuous_monitoring;
    }

    @Override
    public int initVariableID() {
        return 1;
    }

    @Override
    public UricAcidContinuousMonitoringViewModel initViewModel() {
        // Scoped to this fragment, so the same view model instance is returned for as long as the
        // fragment's ViewModelStore lives, including across configuration changes.
        return new ViewModelProvider(this).get(UricAcidContinuousMonitoringViewModel.class);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initData must run before setupEvents: it sets today and curDate, which the page
        // listener, the buttons and the refresh handlers read.
        initData();
        setupEvents();
    }

    @Override
    public void onResume() {
        super.onResume();
        String day = DateUtil.getTodayDate();
        // The empty check skips the case where today was never set. Because initData sets today
        // just before the first resume, that resume normally finds the same day and does nothing;
        // only a resume on a later day rebuilds.
        if (!TextUtils.isEmpty(today) && !TextUtils.equals(today, day)) {
            today = day;
            // rebuilding is raised only around initData, so any page change it causes does not
            // reach show or overwrite curDate.
            rebuilding = true;
            mViewModel.initData(today);
            rebuilding = false;
            // firstIndex chooses the page shown after the rebuild, and show re-queries that page's
            // summaries.
            show(mViewModel.dataList.get(mViewModel.firstIndex), mViewModel.firstIndex);
        }
    }

    private void initData() {
        today = DateUtil.getTodayDate();
        // curDate defaults to today and is replaced by a non-empty "date" argument; the list
        // itself is always built relative to today.
        mViewModel.curDate = today;
        Bundle bundle = getArguments();
        if (bundle != null) {
            String date = bundle.getString("date");
            if (!TextUtils.isEmpty(date)) {
                mViewModel.curDate = date;
            }
        }
        mViewModel.initData(today);
        show(mViewModel.dataList.get(mViewModel.firstIndex), mViewModel.firstIndex);
    }

    private void show(UricAcidContinuousMonitoringHeadBean bean, int index) {
        String date = bean.getDate();
        // On today's page the back-to-today button is hidden and the next-day arrow is greyed and
        // disabled. Earlier days get both active. A page dated after today keeps the back button
        // but gets the disabled arrow.
        if (date.equals(today)) {
            mBinding.btnBack.setVisibility(View.INVISIBLE);
            SkinManager.get().setTextViewColor(mBinding.btnTurnRight,R.color.nor_cl_health_top_turn_enable);
            mBinding.btnTurnRight.setEnabled(false);

        } else {
            mBinding.btnBack.setVisibility(View.VISIBLE);
            mBinding.btnTurnRight.setVisibility(View.VISIBLE);
            // DateUtil.getDate turns each date string into a number, so the two days are compared
            // numerically rather than as text.
            if (DateUtil.getDate(date) < DateUtil.getDate(today)) {
                SkinManager.get().setTextViewColor(mBinding.btnTurnRight,R.color.nor_cl_health_top_turn);
                mBinding.btnTurnRight.setEnabled(true);
            } else {
                SkinManager.get().setTextViewColor(mBinding.btnTurnRight,R.color.nor_cl_health_top_turn_enable);
                mBinding.btnTurnRight.setEnabled(false);
            }

        }
        mBinding.tvDate.setText(DateUtil.toDate3(getContext(), DateUtil.getDate(date)));

        // Day results arrive later through dayCountEvent; week and month results arrive through
        // weekChartEvent and monthChartEvent.
        mViewModel.queryDayValue(date, index);


        String weekString = DateUtil.getWeekNum(date) + "";
        // The week number is substituted into the localized app_di_week template.
        weekString = Utils.replaceString(getResources().getString(R.string.app_di_week), weekString);
        mBinding.tvRateWeekNum.setText(weekString);
        mViewModel.queryWeekValue(date);


        // The date must have at least two dash-separated parts; the first two become the month
        // label, so parts A-B-C give "A.B".
        String[] dates = date.split("-");

        String mouth = dates[0] + "." + dates[1];
        mBinding.tvRateMonthNum.setText(mouth);
        mViewModel.queryMonthValue(date);

    }


    private void setupEvents() {

        mViewModel.touchEvent.observe(getViewLifecycleOwner(), info -> {
            // A negative position means no point is touched: the date row comes back and the tip
            // box is hidden.
            if (info.position < 0) {
                mBinding.dateMoveView.setVisibility(View.VISIBLE);
                mBinding.layoutTips.setVisibility(View.INVISIBLE);
            } else {
                mBinding.dateMoveView.setVisibility(View.INVISIBLE);
                mBinding.layoutTips.setVisibility(View.VISIBLE);

                mBinding.tvStartTimeTips.setText(DateUtil.formatHm(info.time));
                // The tip covers one hour from the touched slot, so the end time is info.time plus
                // 3,600,000 ms.
                mBinding.tvEndTimeTips.setText(DateUtil.formatHm(info.time + 60 * 60 * 1000L));
                mBinding.tvMaxTips.setText(String.valueOf(FloatUtil.parser2Round(info.max)));
                mBinding.tvMinTips.setText(String.valueOf(FloatUtil.parser2Round(info.min)));
                mBinding.tvAvgTips.setText(String.valueOf(FloatUtil.parser2Round(info.value)));

                // Moves the tip box horizontally to the touched point's x offset.
                mBinding.layoutTips.setTranslationX(info.left);
            }
        });

        // Jumps without animation; ViewPager still calls onPageSelected when the page actually
        // changes.
        mViewModel.pageIndexEvent.observe(getViewLifecycleOwner(), index -> mBinding.viewPager.setCurrentItem(index, false));
        mViewModel.dayCountEvent.observe(getViewLifecycleOwner(), dayBean -> {
            // An average of 0 is treated as no data: all three labels show "--". The average is
            // truncated to int, while max and min are shown as received.
            mBinding.tvAvgValue.setText(dayBean.avg == 0 ? "--" : String.valueOf((int) dayBean.avg));
            mBinding.tvMaxValue.setText(dayBean.max == 0 ? "--" : String.valueOf(dayBean.max));
            mBinding.tvMinValue.setText(dayBean.min == 0 ? "--" : String.valueOf(dayBean.min));

            if (dayBean.avg == 0) {
                // With no data the gauge is drawn with the fixed bounds 500 and 0 and no value.
                mBinding.leftView.setData(500, 0, 0, false);
            } else {
                // Bounds go through FloatUtil's uric-acid formatters before reaching the gauge,
                // while the average is passed as an int.
                int max  = FloatUtil.formatUricAcidMax(dayBean.max);
                int min  = FloatUtil.formatUricAcidMin(dayBean.min);
                mBinding.leftView.setData(max, min, (int) dayBean.avg, false);
            }
        });
        mViewModel.weekChartEvent.observe(getViewLifecycleOwner(), list -> {
            // A null or empty week draws an empty chart with fixed bounds. Otherwise the bounds
            // come from weekStatistics, which must already hold this week's figures when the event
            // fires.
            if (list == null || list.size() == 0) {
                mBinding.weekView.setDataList(null, mViewModel.weekFirstDay, 0, 500, 0);
            } else {
                mBinding.weekView.setDataList(list, mViewModel.weekFirstDay, (int) mViewModel.weekStatistics.avg, mViewModel.weekStatistics.max, mViewModel.weekStatistics.min);
            }
        });
        mViewModel.monthChartEvent.observe(getViewLifecycleOwner(), list -> {
            // Same rule as the week chart, using monthFirstDay and monthStatistics.
            if (list == null || list.size() == 0) {
                mBinding.monthView.setDataList(null, mViewModel.monthFirstDay, 0, 500, 0);
            } else {
                mBinding.monthView.setDataList(list, mViewModel.monthFirstDay, (int) mViewModel.monthStatistics.avg, mViewModel.monthStatistics.max, mViewModel.monthStatistics.min);
            }
        });


        mBinding.viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Selecting any page, including page 0, updates curDate, the header and the option
                // buttons. The pager passes through page 0 while onResume rebuilds the list; that is
                // ignored, so curDate still finds the page that was shown.
                if (rebuilding) return;
                UricAcidContinuousMonitoringHeadBean bean = mViewModel.dataList.get(position);
                mViewModel.curDate = bean.getDate();
                show(bean, position);
                // Runs after show so the host's option buttons follow the curDate just set.
                checkOpt();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        //切换到前一天
        mBinding.btnTurnLeft.setOnClickListener(v -> {

            int current = mBinding.viewPager.getCurrentItem();
            // Page 0 is the earliest loaded day, so the left arrow stops there.
            if (current > 0) {
                current--;
                mBinding.viewPager.setCurrentItem(current);
            }
        });
        //切换到後一天
        mBinding.btnTurnRight.setOnClickListener(v -> {

            int current = mBinding.viewPager.getCurrentItem();
            // Bounded by the list size as well as by show disabling this button on today's page.
            if (current < mViewModel.dataList.size() - 1) {
                current++;
                mBinding.viewPager.setCurrentItem(current);
            }
        });
        //打开日历
        mBinding.tvDate.setOnClickListener(v -> {

            // Passes curDate so the calendar opens on the day being shown.
            showDateDialog2(mViewModel.curDate, today);

        });
        mBinding.btnBack.setOnClickListener(v -> {
            mBinding.viewPager.setCurrentItem(mViewModel.dataList.size() - 1);
        });
        mBinding.srlRate.setOnRefreshListener((RefreshLayout refreshLayout) -> {

            // A sync is only requested when Bluetooth is on, a device is connected and the home
            // fragment exists. The other branches reset the header after 2 s, and the Bluetooth and
            // connection branches also show a message.
            if (CSSDKManager.getInstance().isOpenBt()) {
                Devices devices = MyApplication.getInstance().getMyDevices();
                if (devices != null && devices.isConnect()) {
                    if (HomeFragmentNew.instance != null) {
                        mBinding.tvRefreshState01.setText("");
                        mBinding.tvRefreshState1.setText(getResources().getString(R.string.app_update_data_text1));
                        mBinding.ivRefresh.setVisibility(View.GONE);
                        mBinding.llNotConnect.setVisibility(View.GONE);
                        mBinding.pbRefresh.setVisibility(View.VISIBLE);
                        mBinding.tvRefreshState1.setVisibility(View.VISIBLE);

                        // The header switches to a progress state at once. The sync request, with
                        // update ident 13, is posted to the main thread 1.5 s later, and its
                        // outcome comes back through the listener registered below.
                        JWArchTaskExecutor.getInstance().postToMainThread(() -> {
                            HomeFragmentNew.instance.setUpdateIdent(13);
                            HomeFragmentNew.instance.syncData();

                        },1500);
                    } else {
                        // No home fragment means nobody can sync, so the header is reset after 2 s
                        // without a message.
                        JWArchTaskExecutor.getInstance().postToMainThread(this::updateFail, 2000);
                    }
                } else {
                    mBinding.tvRefreshState01.setText(getResources().getString(R.string.app_update_data_text3));
                    mBinding.tvRefreshState1.setText("");
                    mBinding.pbRefresh.setVisibility(View.GONE);
                    mBinding.ivRefresh.setVisibility(View.GONE);
                    mBinding.tvRefreshState1.setVisibility(View.GONE);
                    mBinding.llNotConnect.setVisibility(View.VISIBLE);
                    JWArchTaskExecutor.getInstance().postToMainThread(this::updateFail, 2000);

                }
            } else {
                mBinding.tvRefreshState01.setText(getResources().getString(R.string.app_update_data_text5));
                mBinding.tvRefreshState1.setText("");
                mBinding.pbRefresh.setVisibility(View.GONE);
                mBinding.ivRefresh.setVisibility(View.GONE);
                mBinding.tvRefreshState1.setVisibility(View.GONE);
                mBinding.llNotConnect.setVisibility(View.VISIBLE);
                JWArchTaskExecutor.getInstance().postToMainThread(this::updateFail, 2000L);

            }

        });


        // The listener is registered only if HomeFragmentNew.instance exists when the view is
        // created. Without it, a later successful sync is not reported here.
        if (HomeFragmentNew.instance != null) {
            HomeFragmentNew.instance.setUpdateUricAcidContinuousMonitoringListener(new UpdateUricAcidContinuousMonitoringListener() {
                @Override
                public void onUpdateSuccess(String  date) {
                    Logger.d(TAG, "onUpdateRate-->date=" + date);
                    // curDate is set on the calling thread, while header reset and redraw are
                    // posted to the main thread. The redraw shows the firstIndex page, not the
                    // page holding date.
                    mViewModel.curDate = date;
                    JWArchTaskExecutor.getInstance().postToMainThread(() -> {
                        updateSuccess();
                        show(mViewModel.dataList.get(mViewModel.firstIndex), mViewModel.firstIndex);
                    });

                }

                @Override
                public void onUpdateFailed() {
                    Logger.d(TAG, "onUpdateRateFail");
                    // Failure resets the refresh header on the main thread.
                    JWArchTaskExecutor.getInstance().postToMainThread(UricAcidContinuousMonitoringFragment.this::updateFail);
                }
            });


        }
    }


    private void initRefView() {
        // Returns the refresh header to its idle state: no progress bar, no not-connected row, the
        // arrow icon and the app_update_data_text10 prompt.
        mBinding.tvRefreshState01.setText("");
        mBinding.tvRefreshState1.setText(getResources().getString(R.string.app_update_data_text10));
        mBinding.pbRefresh.setVisibility(View.GONE);
        mBinding.llNotConnect.setVisibility(View.GONE);
        mBinding.ivRefresh.setVisibility(View.VISIBLE);
        mBinding.tvRefreshState1.setVisibility(View.VISIBLE);
    }

    public void checkOpt() {
        // Does nothing until both dates exist. The host must be a HealthDataInfoActivity, or the
        // cast throws; its option buttons show only on today's page.
        if (mViewModel.curDate == null || today == null) return;
        if (mViewModel.curDate.equals(today)) {
            ((HealthDataInfoActivity) getActivity()).showOpt();
        } else {
            ((HealthDataInfoActivity) getActivity()).hideOpt();
        }
    }

    private void updateFail() {
        // The delayed reset may come due after the screen is left; there is nothing to reset then.
        if (getContext() == null) {
            return;
        }
        initRefView();
        mBinding.srlRate.finishRefresh();
    }

    private void updateSuccess() {
        // Reached only from a runnable posted by the success listener; it ends the refresh
        // animation the pull started.
        initRefView();
        mBinding.srlRate.finishRefresh();

    }

    /**
     * The dialog is built once and reused. Its listener checks picks against the fragment's
     * current today.
     */
    private void showDateDialog2(String date, final String today) {
        if (dateDialog2 == null) {
            dateDialog2 = new DateDialog2(getContext(), today);
            dateDialog2.setListener((date1, year, month, day) -> {

                dismissDateDialog2();
                // Picks after today get the no-data toast without searching the list.
                if (DateUtil.getDate(date1) <= DateUtil.getDate(UricAcidContinuousMonitoringFragment.this.today)) {
                    int pagerSelected = -1;
                    // Linear search for the page whose date string equals the pick exactly; a day
                    // missing from dataList gets the no-data toast.
                    for (int i = 0; i < mViewModel.dataList.size(); i++) {
                        if (mViewModel.dataList.get(i).getDate().equals(date1)) {
                            pagerSelected = i;
                            break;
                        }
                    }
                    if (pagerSelected != -1) {
                        mViewModel.curDate = date1;
                        // setCurrentItem calls onPageSelected only when the page changes, so the
                        // explicit show and checkOpt cover picking the day already on screen. When
                        // the page does change, they repeat the redraw and queries.
                        mBinding.viewPager.setCurrentItem(pagerSelected);
                        show(mViewModel.dataList.get(pagerSelected), pagerSelected);
                        checkOpt();
                    } else {
                        showWarningToast(getString(R.string.app_day_no_data));
                    }
                } else {
                    showWarningToast(getString(R.string.app_day_no_data));
                }
            });

        }
        // The dialog receives a fresh map holding the entries of DeviceDataManager's shared
        // homePagerBeans, not that object itself.
        Map<String, HomePagerBean> map = new HashMap<>();
        map.putAll(DeviceDataManager.getInstance().homePagerBeans);

        // Each open reloads the data list with stepFlag and the "uricAcidContinuousMonitoringData"
        // key, then sets the dialog to the requested date.
        dateDialog2.setHasDataList(map, DeviceDataManager.getInstance().stepFlag, "uricAcidContinuousMonitoringData");
        dateDialog2.setCurDate(date);
        dateDialog2.show();
    }

    private void dismissDateDialog2() {
        // Dismisses only a dialog that exists and is showing, so calling this at other times is
        // harmless.
        if (dateDialog2 != null && dateDialog2.isShowing()) {
            dateDialog2.dismiss();

        }
    }

    public void screenShoot() {
        if (getContext() == null) return;
        // The header block is made visible for the capture and hidden again on every outcome
        // below.
        mBinding.llHeadContent.setVisibility(View.VISIBLE);
        // Capture is posted 20 ms later on the main thread, so it runs after the current message,
        // once the newly visible header can be laid out.
        JWArchTaskExecutor.getInstance().postToMainThread(new Runnable() {
            @Override
            public void run() {
                // Each capture gets a new PNG named after the current time in milliseconds, in the
                // directory given by FileUtil.createExternalPublicPath.
                String filePath = FileUtil.createExternalPublicPath(getContext()) + "/" + System.currentTimeMillis() + ".png";
                File destFile = new File(filePath);
                if (destFile.exists()) {
                    destFile.delete();
                }
                try {
                    destFile.createNewFile();
                    // The helper writes the scroll view to the file path; a null bitmap counts as
                    // a failed capture.
                    Bitmap bitmap = ScreenShootUtil.getScrollViewBitmap(mBinding.scrollView, destFile.getPath());
                    if (bitmap != null) {
                        Intent shareIntent = new Intent();
                        // The Uri from ShareUtil.saveFileToSystem is what the share chooser
                        // receives as EXTRA_STREAM.
                        Uri uri = ShareUtil.saveFileToSystem(getContext(), destFile);
                        shareIntent.setAction(Intent.ACTION_SEND);
                        shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                        shareIntent.setType("image/*");
                        startActivity(Intent.createChooser(shareIntent, getContext().getString(R.string.app_share_to)));
                        // The header is hidden 20 ms after the chooser is started.
                        JWArchTaskExecutor.getInstance().postToMainThread(new Runnable() {
                            @Override
                            public void run() {
                                mBinding.llHeadContent.setVisibility(View.GONE);
                            }
                        }, 20);
                    } else {
                        showWarningToast(getContext().getString(R.string.app_screen_fail));
                        mBinding.llHeadContent.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    showWarningToast(getContext().getString(R.string.app_screen_fail));
                    mBinding.llHeadContent.setVisibility(View.GONE);
                }


            }
        }, 20);

    }
}

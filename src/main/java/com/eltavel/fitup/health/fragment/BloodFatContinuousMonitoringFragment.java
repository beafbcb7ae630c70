/*
 * Shows one day of continuous blood-fat readings in a swipeable pager, together with that day's
 * summary and the week and month charts for the same date. The user changes day by swiping, with
 * the arrow buttons, with a jump to the last page or through a date dialog. The view model holds
 * the day pages (dataList, indexed by pager position), the selected date (curDate), the page to
 * open on (firstIndex) and the statistics. show() asks it for day, week and month values, and the
 * LiveData observers draw the results. Pull-to-refresh asks the home fragment to sync from the
 * connected device, and a listener on that fragment ends the refresh and redraws.
 */
package com.eltavel.fitup.health.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import com.eltavel.fitup.R;
import com.eltavel.fitup.common.MyApplication;
import com.eltavel.fitup.databinding.FragmentBloodFatContinuousMonitoringBinding;
import com.eltavel.fitup.device.model.Devices;
import com.eltavel.fitup.deviceopt.DeviceDataManager;
import com.eltavel.fitup.deviceopt.v2.CSSDKManager;
import com.eltavel.fitup.health.activity.HealthDataInfoActivity;
import com.eltavel.fitup.health.listener.UpdateBloodFatContinuousMonitoringListener;
import com.eltavel.fitup.health.model.BloodFatContinuousMonitoringHeadBean;
import com.eltavel.fitup.health.model.HomePagerBean;
import com.eltavel.fitup.health.viewmodel.BloodFatContinuousMonitoringViewModel;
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
 * 血脂连续监测
 */
public class BloodFatContinuousMonitoringFragment extends BaseVMFragment<FragmentBloodFatContinuousMonitoringBinding, BloodFatContinuousMonitoringViewModel> {
    private static final String TAG = "BloodFatContinuousMonitoringFragment";
    /**
     * Created on the first tap on the date and set back to null in onResume when the day changes,
     * so the next tap builds a dialog whose listener holds the new today.
     */
    private DateDialog2 dateDialog2;
    /**
     * Set from DateUtil.getTodayDate() and compared with page dates and curDate by string
     * equality, so all of them must use the same format.
     */
    private String today;
    /**
     * True only while onResume rebuilds the list through mViewModel.initData; onPageSelected reads
     * it.
     */
    private boolean rebuilding;

    @Override
    public BloodFatContinuousMonitoringViewModel initViewModel() {
        // The provider is scoped to this fragment, so the view model outlives configuration
        // changes but is not shared with the host activity.
        return new ViewModelProvider(this).get(BloodFatContinuousMonitoringViewModel.class);
    }

    @Override
    public int getLayoutID() {
        return R.layout.fragment_blood_fat_continuous_monitoring;
    }

    @Override
    public int initVariableID() {
        return 1;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The first show() inside initData issues its queries before setupEvents attaches the
        // observers; LiveData still hands each observer its latest value once the view lifecycle
        // is active.
        initData();
        setupEvents();
    }

    @Override
    public void onResume() {
        super.onResume();
        String todayDate = DateUtil.getTodayDate();
        // Only a today that is already set and differs from the current date triggers the rebuild,
        // for example when the screen is left before midnight and resumed after it. On the first
        // resume today was just set in initData, so nothing happens.
        if (!TextUtils.isEmpty(today) && !TextUtils.equals(today, todayDate)) {
            today = todayDate;
            dismissDateDialog2();
            dateDialog2 = null;
            //日期变了就刷新数据
            rebuilding = true;
            mViewModel.initData(today);
            rebuilding = false;
            // onPageSelected was suppressed during the rebuild, so the firstIndex page is drawn
            // directly here.
            show(mViewModel.dataList.get(mViewModel.firstIndex), mViewModel.firstIndex);
        }
    }

    private void initData() {
        today = DateUtil.getTodayDate();
        // curDate defaults to today, and a non-empty "date" argument overrides it; today itself
        // always stays the real current date.
        mViewModel.curDate = today;
        Bundle bundle = getArguments();
        if (null != bundle) {
            String date = bundle.getString("date");
            if (!TextUtils.isEmpty(date)) {
                mViewModel.curDate = date;
            }
        }
        // The list is built from today, not from curDate; the page to open on comes from the view
        // model's firstIndex.
        mViewModel.initData(today);
        show(mViewModel.dataList.get(mViewModel.firstIndex), mViewModel.firstIndex);
    }

    private void show(BloodFatContinuousMonitoringHeadBean bean, int index) {
        String date = bean.getDate();
        // On today's page the back button is hidden and the right arrow is given the disabled
        // colour and switched off.
        if (date.equals(today)) {
            mBinding.btnBack.setVisibility(View.INVISIBLE);
            SkinManager.get().setTextViewColor(mBinding.btnTurnRight, R.color.nor_cl_health_top_turn_enable);
            mBinding.btnTurnRight.setEnabled(false);
        } else {
            mBinding.btnBack.setVisibility(View.VISIBLE);
            mBinding.btnTurnRight.setVisibility(View.VISIBLE);
            // DateUtil.getDate turns both dates into comparable numbers: an earlier day enables
            // the right arrow, and a day after today keeps it disabled.
            if (DateUtil.getDate(date) < DateUtil.getDate(today)) {
                SkinManager.get().setTextViewColor(mBinding.btnTurnRight, R.color.nor_cl_health_top_turn);
                mBinding.btnTurnRight.setEnabled(true);
            } else {
                SkinManager.get().setTextViewColor(mBinding.btnTurnRight, R.color.nor_cl_health_top_turn_enable);
                mBinding.btnTurnRight.setEnabled(false);
            }
        }

        mBinding.tvDate.setText(DateUtil.toDate3(getContext(), DateUtil.getDate(date)));

        mViewModel.queryDayValue(date, index);

        //周数据
        int n = DateUtil.getWeekNum(date);
        // The week number from DateUtil.getWeekNum is placed into the app_di_week text by
        // Utils.replaceString.
        String tip = Utils.replaceString(getResources().getString(R.string.app_di_week), n + "");
        mBinding.tvRateWeekNum.setText(tip);
        mViewModel.queryWeekValue(date);

        //月数据
        String[] results = date.split("-");
        // Expects a year-month-day string split on "-", so a date shaped "YYYY-MM-DD" is labelled
        // "YYYY.MM"; a date with fewer than two parts would throw here.
        String m = results[0] + "." + results[1];
        mBinding.tvRateMonthNum.setText(m);
        mViewModel.queryMonthValue(date);

    }

    private void setupEvents() {
        mViewModel.touchEvent.observe(getViewLifecycleOwner(), infoBloodFat -> {
            // A negative position means no chart point is touched, so the date bar is shown and
            // the tip box is hidden.
            if (infoBloodFat.position < 0) {
                mBinding.dateMoveView.setVisibility(View.VISIBLE);
                mBinding.layoutTips.setVisibility(View.INVISIBLE);
            } else {
                mBinding.dateMoveView.setVisibility(View.INVISIBLE);
                mBinding.layoutTips.setVisibility(View.VISIBLE);

                mBinding.tvStartTimeTips.setText(DateUtil.formatHm(infoBloodFat.time));
                // The tip covers one hour from the point's time: time plus 60 * 60 * 1000 =
                // 3,600,000 ms.
                mBinding.tvEndTimeTips.setText(DateUtil.formatHm(infoBloodFat.time + 60 * 60 * 1000L));


                // Max, min and average are rounded by FloatUtil.parser2Round, and the tip box is
                // moved horizontally to the point's left offset.
                mBinding.tvMaxTips.setText(FloatUtil.parser2Round(infoBloodFat.max)+"");
                mBinding.tvMinTips.setText(FloatUtil.parser2Round(infoBloodFat.min)+"");
                mBinding.tvAvgTips.setText(FloatUtil.parser2Round(infoBloodFat.value)+"");

                mBinding.layoutTips.setTranslationX(infoBloodFat.left);
            }
        });

        // Page changes requested by the view model are applied without the scroll animation.
        mViewModel.pageIndexEvent.observe(getViewLifecycleOwner(), integer -> mBinding.viewPager.setCurrentItem(integer, false));

        mViewModel.dayCountEvent.observe(getViewLifecycleOwner(), bean -> {
            // A value of exactly 0.0 is shown as "--", so zero counts as no reading.
            mBinding.tvAvgValue.setText(bean.avg == 0.0f ? "--" : bean.avg+"");
            mBinding.tvMaxValue.setText(bean.max == 0.0f ? "--" : bean.max+"");
            mBinding.tvMinValue.setText(bean.min == 0.0f ? "--" : bean.min+"");

            // With no average the left scale gets fixed fallback bounds; otherwise its bounds come
            // from FloatUtil.formatBloodFatMax and formatBloodFatMin applied to the day's max and
            // min.
            if (bean.avg == 0.0f) {
                mBinding.leftView.setData(8.0f,0,0,false);
            } else {
                mBinding.leftView.setData(FloatUtil.formatBloodFatMax(bean.max).floatValue() ,
                        FloatUtil.formatBloodFatMin(bean.min).floatValue(),
                        bean.avg,false);
            }
        });

        mViewModel.weekChartEvent.observe(getViewLifecycleOwner(), hashMap -> {
            // A null or empty map draws an empty week chart with fixed fallback avg, max and min;
            // otherwise the view model's weekStatistics are used. weekFirstDay is passed in both
            // cases.
            if (hashMap == null || hashMap.size() == 0) {
                mBinding.weekView.setDataList(null, mViewModel.weekFirstDay,  0.0f,8.0f,0.0f);
            } else {
                mBinding.weekView.setDataList(hashMap, mViewModel.weekFirstDay, mViewModel.weekStatistics.avg, mViewModel.weekStatistics.max, mViewModel.weekStatistics.min);
            }
        });

        mViewModel.monthChartEvent.observe(getViewLifecycleOwner(), hashMap -> {
            // Same rule as the week chart, using monthFirstDay and monthStatistics.
            if (hashMap == null || hashMap.size() == 0) {
                mBinding.monthView.setDataList(null, mViewModel.monthFirstDay,  0.0f, 8.0f,  0.0f);
            } else {
                mBinding.monthView.setDataList(hashMap, mViewModel.monthFirstDay, mViewModel.monthStatistics.avg, mViewModel.monthStatistics.max, mViewModel.monthStatistics.min);
            }
        });

        // setOnPageChangeListener keeps a single listener, so setting it again would replace this
        // one.
        mBinding.viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            // Every page a user selects, page 0 included, updates curDate, the header and the
            // charts. The pager passes through page 0 while onResume rebuilds the list; that is
            // ignored, so curDate still finds the page that was shown.
            @Override
            public void onPageSelected(int position) {
                if (rebuilding){
                    return;
                }
                BloodFatContinuousMonitoringHeadBean bean = mViewModel.dataList.get(position);
                mViewModel.curDate = bean.getDate();
                show(bean, position);
                checkOpt();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        mBinding.btnTurnLeft.setOnClickListener(view -> {
            int pos = mBinding.viewPager.getCurrentItem();
            // Stops at the first page. When the current item changes, onPageSelected redraws the
            // header and charts.
            if (pos > 0) {
                mBinding.viewPager.setCurrentItem(pos - 1);
            }
        });
        mBinding.btnTurnRight.setOnClickListener(view -> {
            int pos = mBinding.viewPager.getCurrentItem();
            // Stops at the last index of dataList.
            if (pos < mViewModel.dataList.size() - 1) {
                mBinding.viewPager.setCurrentItem(pos + 1);
            }
        });

        // The dialog opens on the date of the page being shown and is limited by today.
        mBinding.tvDate.setOnClickListener(view -> showDateDialog2(mViewModel.curDate, today));

        // Jumps to the last page of the list.
        mBinding.btnBack.setOnClickListener(view -> mBinding.viewPager.setCurrentItem(mViewModel.dataList.size() - 1));

        mBinding.srlRate.setOnRefreshListener(refreshLayout -> {
            // There are three outcomes. With Bluetooth off, text5 is shown and the refresh ends
            // after 2 s. With a connected device, the progress is shown and the home fragment
            // syncs after 1.5 s. Otherwise text3 is shown and the refresh ends after 2 s.
            boolean isOpenBt = CSSDKManager.getInstance().isOpenBt();
            if (!isOpenBt) {
                mBinding.tvRefreshState01.setText(getResources().getString(R.string.app_update_data_text5));
                mBinding.tvRefreshState1.setText("");
                mBinding.pbRefresh.setVisibility(View.GONE);
                mBinding.ivRefresh.setVisibility(View.GONE);
                mBinding.tvRefreshState1.setVisibility(View.GONE);
                mBinding.llNotConnect.setVisibility(View.VISIBLE);
                //两秒后结束刷新
                JWArchTaskExecutor.getInstance().postToMainThread(() -> updateFail(), 2000);
                return;
            }
            Devices myDevices = MyApplication.getInstance().getMyDevices();
            if (myDevices != null && myDevices.isConnect()) {
                // Without a home fragment instance nothing can sync, so the refresh is ended
                // straight away on the main thread.
                if (null == HomeFragmentNew.instance) {
                    JWArchTaskExecutor.getInstance().postToMainThread(() -> updateFail());
                    return;
                }
                mBinding.tvRefreshState01.setText("");
                mBinding.tvRefreshState1.setText(getResources().getString(R.string.app_update_data_text1));
                mBinding.ivRefresh.setVisibility(View.GONE);
                mBinding.llNotConnect.setVisibility(View.GONE);
                mBinding.pbRefresh.setVisibility(View.VISIBLE);
                mBinding.tvRefreshState1.setVisibility(View.VISIBLE);
                // The sync's result comes back through the listener registered below, which calls
                // updateSuccess or updateFail.
                JWArchTaskExecutor.getInstance().postToMainThread(() -> {
                    HomeFragmentNew.instance.setUpdateIdent(13);
                    HomeFragmentNew.instance.syncData();
                }, 1500);
            } else {
                mBinding.tvRefreshState01.setText(getResources().getString(R.string.app_update_data_text3));
                mBinding.tvRefreshState1.setText("");
                mBinding.pbRefresh.setVisibility(View.GONE);
                mBinding.ivRefresh.setVisibility(View.GONE);
                mBinding.tvRefreshState1.setVisibility(View.GONE);
                mBinding.llNotConnect.setVisibility(View.VISIBLE);
                //两秒后结束刷新
                JWArchTaskExecutor.getInstance().postToMainThread(() -> updateFail(), 2000);
            }
        });

        // The listener is registered once, here, and only if the home fragment instance exists at
        // this moment.
        if (null != HomeFragmentNew.instance) {
            HomeFragmentNew.instance.setUpdateBloodFatContinuousMonitoringListener(new UpdateBloodFatContinuousMonitoringListener() {
                @Override
                public void onUpdateSuccess(String date) {
                    Logger.d(TAG, "onUpdateRate-->date=" + date);
                    // curDate takes the date the sync reports, while the redraw below uses the
                    // firstIndex page; the UI work is posted to the main thread.
                    mViewModel.curDate = date;
                    JWArchTaskExecutor.getInstance().postToMainThread(() -> {
                        updateSuccess();
                        show(mViewModel.dataList.get(mViewModel.firstIndex), mViewModel.firstIndex);
                    });
                }

                @Override
                public void onUpdateFailed() {
                    Logger.d(TAG, "onUpdateRateFail");
                    JWArchTaskExecutor.getInstance().postToMainThread(() -> updateFail());
                }
            });
        }
    }

    private void initRefView() {
        // Puts the refresh header back in its idle state: arrow icon and app_update_data_text10
        // shown, progress and not-connected row hidden.
        mBinding.tvRefreshState01.setText("");
        mBinding.tvRefreshState1.setText(getResources().getString(R.string.app_update_data_text10));
        mBinding.pbRefresh.setVisibility(View.GONE);
        mBinding.llNotConnect.setVisibility(View.GONE);
        mBinding.ivRefresh.setVisibility(View.VISIBLE);
        mBinding.tvRefreshState1.setVisibility(View.VISIBLE);
    }



    public void checkOpt() {
        // Does nothing if either date is null. Otherwise the host, which must be a
        // HealthDataInfoActivity, shows its option controls only while curDate is today and hides
        // them otherwise.
        if (mViewModel.curDate == null || today == null) {
            return;
        }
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
        // Unlike updateFail, this skips the context check; it is only posted from onUpdateSuccess.
        initRefView();
        mBinding.srlRate.finishRefresh();
    }

    private void showDateDialog2(String curDate, final String today) {

        // The dialog and its listener are created once per calendar day, so the listener keeps the
        // today passed on the first call of that day.
        if (dateDialog2 == null) {
            dateDialog2 = new DateDialog2(getContext(), today);
            dateDialog2.setListener((day, year, month, chooseDate) -> {
                dismissDateDialog2();
                // Days after today are refused with a toast before the list is searched.
                if (DateUtil.getDate(day) > DateUtil.getDate(today)) {
                    showWarningToast(getString(R.string.app_day_no_data));
                    return;
                }
                int position = -1;
                // Linear search by exact date string; the first matching page wins, and a day with
                // no page gives a toast.
                for (int i = 0; i < mViewModel.dataList.size(); i++) {
                    if (mViewModel.dataList.get(i).getDate().equals(day)) {
                        position = i;
                        break;
                    }
                }

                if (position != -1) {
                    // curDate is set before the pager moves. If setCurrentItem changes the page,
                    // onPageSelected also runs show and checkOpt.
                    mViewModel.curDate = day;
                    mBinding.viewPager.setCurrentItem(position);
                    show(mViewModel.dataList.get(position), position);
                    checkOpt();
                } else {
                    showWarningToast(getString(R.string.app_day_no_data));
                }
            });
        }
        Map<String, HomePagerBean> homePagerBeans = new HashMap<>();
        // The dialog gets a new map with the entries of DeviceDataManager's homePagerBeans as they
        // are at each opening, and the key string picks which data type it marks.
        homePagerBeans.putAll(DeviceDataManager.getInstance().homePagerBeans);
        dateDialog2.setHasDataList(homePagerBeans, DeviceDataManager.getInstance().stepFlag, "bloodFatContinuousMonitoringData");
        // Set on every opening because the dialog is reused, so it always starts on the page
        // currently shown.
        dateDialog2.setCurDate(curDate);
        dateDialog2.show();
    }

    private void dismissDateDialog2() {
        // Works on a dialog that was never created or is already closed.
        if (dateDialog2 != null && dateDialog2.isShowing()) {
            dateDialog2.dismiss();
        }
    }

    /**
     * 截图
     */
    public void screenShoot() {
        if (getContext() == null) {
            return;
        }
        //显示头部
        mBinding.llHeadContent.setVisibility(View.VISIBLE);
        JWArchTaskExecutor.getInstance().postToMainThread(new Runnable() {
            @Override
            public void run() {
                // The file name is the current time in milliseconds under FileUtil's external
                // public path; any existing file with that name is deleted and created anew.
                File file = new File(FileUtil.createExternalPublicPath(getContext()) + "/" + System.currentTimeMillis() + ".png");
                if (file.exists()) {
                    file.delete();
                }
                try {
                    file.createNewFile();

                    if (ScreenShootUtil.getScrollViewBitmap(mBinding.scrollView, file.getPath()) != null) {
                        Intent share_intent = new Intent();
                        Uri uri = ShareUtil.saveFileToSystem(getContext(), file);
                        share_intent.setAction(Intent.ACTION_SEND);
                        share_intent.putExtra(Intent.EXTRA_STREAM, uri);
                        share_intent.setType("image/*");
                        startActivity(Intent.createChooser(share_intent, getContext().getString(R.string.app_share_to)));

                        // The header is hidden again 20 ms after the chooser starts.
                        JWArchTaskExecutor.getInstance().postToMainThread(new Runnable() {
                            @Override
                            public void run() {
                                mBinding.llHeadContent.setVisibility(View.GONE);
                            }
                        }, 20);

                    } else {
                        // On failure or an exception, a toast is shown and the header is hidden at
                        // once.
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

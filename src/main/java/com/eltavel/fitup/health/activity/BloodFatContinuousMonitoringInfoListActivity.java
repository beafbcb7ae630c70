/*
 * Shows one day of continuous blood-fat monitoring as a list of hourly averages. A date header can
 * be stepped back and forward or picked from a calendar dialog, but never past today. Each date
 * change sets curDate, restyles the header and arrows, raises isSearchData and asks the view model
 * to query that day. The queryDayDataListEvent observer rebuilds the hourly rows and clears the
 * flag, so the back and arrow clicks are ignored while a query is outstanding. Tapping a row
 * queries that hour's readings, and the result opens a full-screen dialog listing them with their
 * max, min and average.
 */
package com.eltavel.fitup.health.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.eltavel.fitup.R;
import com.eltavel.fitup.databinding.ActivityBloodFatContinuousMonitoringInfoListBinding;
import com.eltavel.fitup.deviceopt.DeviceDataManager;
import com.eltavel.fitup.health.adapter.GluInfoListAdapter;
import com.eltavel.fitup.health.model.BloodFatContinuousMonitoringStatisticsBean;
import com.eltavel.fitup.health.model.HeartGluBean;
import com.eltavel.fitup.health.model.HomePagerBean;
import com.eltavel.fitup.health.viewmodel.BloodFatContinuousMonitoringInfoListViewModel;
import com.eltavel.fitup.health.viewmodel.item.CommonHourlyDataItemVM;
import com.eltavel.fitup.mvvm.BaseVMActivity;
import com.eltavel.fitup.utils.DateUtil;
import com.eltavel.fitup.widget.DateDialog2;
import com.eltavel.fitup.widget.EmptyRecyclerView;
import com.eltavel.fitup.widget.FullDialog;
import com.wind.me.xskinloader.SkinManager;
import com.renrilin.ukprotocollibary.v2.entity.JWBloodFatContinuousMonitoringInfo;
import com.renrilin.ukprotocollibary.v2.utils.JWUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BloodFatContinuousMonitoringInfoListActivity extends BaseVMActivity<ActivityBloodFatContinuousMonitoringInfoListBinding, BloodFatContinuousMonitoringInfoListViewModel> {

    /**
     * Date currently shown and queried. The "is it today" checks compare it to todayDate as text
     * with TextUtils.equals, so the same day must carry identical strings.
     */
    private String curDate;
    private String todayDate;
    /**
     * Set to true just before every queryDayDataList call and cleared only when
     * queryDayDataListEvent delivers. While it is true, the back and arrow handlers return at
     * once; the date-picker path does not check it.
     */
    private boolean isSearchData = false;


    @Override
    public int getLayoutID() {
        return R.layout.activity_blood_fat_continuous_monitoring_info_list;
    }

    @Override
    public int initVariableID() {
        return 1;
    }

    @Override
    public BloodFatContinuousMonitoringInfoListViewModel initViewModel() {
        return new ViewModelProvider.AndroidViewModelFactory(getApplication()).create(BloodFatContinuousMonitoringInfoListViewModel.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initData uses mViewModel and initView uses mBinding, so both must be ready once the base
        // onCreate returns.
        super.onCreate(savedInstanceState);
        // initData must run before initView, because initView reads the curDate and todayDate
        // values that initData sets.
        initData();
        initView();
        setupEvents();
    }


    private void initView() {
        // On today there is no later day to browse, so the right arrow is greyed and disabled and
        // the back-to-today button is hidden.
        if (TextUtils.equals(curDate, todayDate)) {
            SkinManager.get().setTextViewColor(mBinding.tvTurnRight, R.color.nor_cl_spo2_title_enable);
            mBinding.tvTurnRight.setEnabled(false);
            mBinding.btnBack.setVisibility(View.GONE);
        } else {
            SkinManager.get().setTextViewColor(mBinding.tvTurnRight, R.color.nor_cl_spo2_title);
            mBinding.tvTurnRight.setEnabled(true);
            mBinding.btnBack.setVisibility(View.VISIBLE);
        }
        mBinding.tvYear.setText(DateUtil.toDate3(this, DateUtil.getDate(curDate)));
    }

    private void initData() {
        curDate = getIntent().getStringExtra("date");
        todayDate = DateUtil.getTodayDate();
        // A missing or empty "date" extra falls back to today.
        if (TextUtils.isEmpty(curDate)) {
            curDate = todayDate;
        }
        isSearchData = true;
        mViewModel.queryDayDataList(curDate);

    }

    private void setupEvents() {

        mViewModel.queryHourDataListEvent.observe(this, this::showHourDataListDialog);
        mViewModel.itemClickEvent.observe(this, pos -> {
            // Positions outside hourlyDataList are ignored rather than letting get() throw.
            if (pos >= mViewModel.hourlyDataList.size()) {
                return;
            }
            BloodFatContinuousMonitoringStatisticsBean bean = mViewModel.hourlyDataList.get(pos);
            mViewModel.queryHourDataList(bean.time);

        });

        // Replaces every hourly row with the new day's beans. Each item receives its list index i,
        // which itemClickEvent later reports back as the position.
        mViewModel.queryDayDataListEvent.observe(this, list -> {
            mViewModel.observableList.clear();
            for (int i = 0; i < list.size(); i++) {
                BloodFatContinuousMonitoringStatisticsBean bean = list.get(i);
                String time = DateUtil.formatHm(bean.time);
                // An average of exactly 0 is shown as "--" instead of a number.
                String value = bean.avg == 0 ? "--" : String.valueOf(bean.avg);
                CommonHourlyDataItemVM commonHourlyDataItemVM = new CommonHourlyDataItemVM(mViewModel, mViewModel.itemClickEvent, i, time, value);
                mViewModel.observableList.add(commonHourlyDataItemVM);
            }
            // Clearing the flag here is what re-enables the back and arrow handlers after a query
            // finishes.
            isSearchData = false;


        });

        // The header opens the date picker, with today as the upper limit and curDate preselected.
        mBinding.tvYear.setOnClickListener(view -> showDateDialog2(curDate, todayDate));

        mBinding.btnBack.setOnClickListener(view -> {
            if (isSearchData) {
                return;
            }
            // Jumps straight to today and applies the same disabled-arrow state that initView uses
            // for today.
            curDate = todayDate;
            SkinManager.get().setTextViewColor(mBinding.tvTurnRight, R.color.nor_cl_spo2_title_enable);
            mBinding.tvTurnRight.setEnabled(false);
            mBinding.btnBack.setVisibility(View.GONE);
            mBinding.tvYear.setText(DateUtil.toDate3(this, DateUtil.getDate(curDate)));
            isSearchData = true;
            mViewModel.queryDayDataList(curDate);
        });

        mBinding.tvTurnLeft.setOnClickListener(view -> {
            if (isSearchData) {
                return;
            }
            SkinManager.get().setTextViewColor(mBinding.tvTurnRight, R.color.nor_cl_spo2_title);
            mBinding.tvTurnRight.setEnabled(true);
            mBinding.btnBack.setVisibility(View.VISIBLE);
            // Moves one day earlier with no lower bound. Any step back leaves a later day to
            // return to, so the right arrow and back button are turned on first.
            curDate = DateUtil.getDateByDate(curDate, -1);
            mBinding.tvYear.setText(DateUtil.toDate3(this, DateUtil.getDate(curDate)));
            isSearchData = true;
            mViewModel.queryDayDataList(curDate);

        });
        mBinding.tvTurnRight.setOnClickListener(view -> {

            if (isSearchData) {
                return;
            }

            // Already on today, so there is nothing later to load.
            if (TextUtils.equals(curDate, todayDate)) {
                return;
            }

            curDate = DateUtil.getDateByDate(curDate, 1);
            mBinding.tvYear.setText(DateUtil.toDate3(this, DateUtil.getDate(curDate)));
            isSearchData = true;
            mViewModel.queryDayDataList(curDate);

            // Landing on today after a step forward disables the arrow again; for example, one
            // step from yesterday reaches todayDate.
            if (TextUtils.equals(curDate, todayDate)) {
                SkinManager.get().setTextViewColor(mBinding.tvTurnRight, R.color.nor_cl_spo2_title_enable);
                mBinding.tvTurnRight.setEnabled(false);
                mBinding.btnBack.setVisibility(View.GONE);
            }

        });


    }


    /**
     * 时间选择框
     */
    private void showDateDialog2(String date, final String today) {
        DateDialog2 dialog = new DateDialog2(this, today);
        dialog.setListener((yearStr, monthStr, dayStr, dayofWeek) -> {
            dialog.dismiss();

            // The picked date and today are compared numerically through DateUtil.getDate. A
            // future pick only shows a warning, leaving curDate and the list unchanged; the dialog
            // has already been dismissed.
            if (DateUtil.getDate(yearStr) > DateUtil.getDate(today)) {
                showWarningToast(getString(com.eltavel.fitup.R.string.app_day_no_data));
                return;
            }
            curDate = yearStr;
            mBinding.tvYear.setText(DateUtil.toDate3(this, DateUtil.getDate(curDate)));
            isSearchData = true;
            mViewModel.queryDayDataList(curDate);
            if (TextUtils.equals(curDate, todayDate)) {
                SkinManager.get().setTextViewColor(mBinding.tvTurnRight, R.color.nor_cl_spo2_title_enable);
                mBinding.tvTurnRight.setEnabled(false);
                mBinding.btnBack.setVisibility(View.GONE);
            } else {
                SkinManager.get().setTextViewColor(mBinding.tvTurnRight, R.color.nor_cl_spo2_title);
                mBinding.tvTurnRight.setEnabled(true);
                mBinding.btnBack.setVisibility(View.VISIBLE);
            }


        });
        // The dialog receives a separate HashMap filled from the manager's homePagerBeans, not the
        // manager's map itself.
        Map<String, HomePagerBean> map = new HashMap<>();
        map.putAll(DeviceDataManager.getInstance().homePagerBeans);
        dialog.setHasDataList(map, DeviceDataManager.getInstance().stepFlag);
        dialog.setCurDate(date);
        dialog.show();
    }

    /**
     * Builds a full-screen dialog with one row per reading, zero values included. Max, min and
     * average are taken only over readings above 0.
     */
    private void showHourDataListDialog(List<JWBloodFatContinuousMonitoringInfo> hourInfoLists) {
        FullDialog dialog = new FullDialog(this);
        View view = LayoutInflater.from(this).inflate(R.layout.view_hrv_info_list, null);
        View dialog_close_view = view.findViewById(R.id.view);
        TextView tv_max_value = view.findViewById(R.id.tv_max_value);
        TextView tv_min_value = view.findViewById(R.id.tv_min_value);
        TextView tv_avg_value = view.findViewById(R.id.tv_avg_value);
        EmptyRecyclerView recyclerView = view.findViewById(R.id.rcy_info_list);
        View rl_no_data = view.findViewById(R.id.rl_no_data);
        dialog_close_view.setOnClickListener(v -> dialog.dismiss());
        dialog.setContentView(view);
        // min starts at 0 as an "unset" marker and is seeded with the first positive value. For
        // readings 0, 1.5, 2.3 and 0.8: the 0 is skipped, max is 2.3, min is 0.8, total is 4.6 and
        // count is 3. avg is therefore about 1.533 before JWUtils.parserRound(2, …) is applied.
        int count = 0;
        float total = 0;
        float max = 0;
        float min = 0;
        float avg = 0;
        List<HeartGluBean> list = new ArrayList<>();
        // A null or empty list leaves the rows empty and all three stats at 0.
        if (hourInfoLists != null && !hourInfoLists.isEmpty()) {

            for (JWBloodFatContinuousMonitoringInfo info : hourInfoLists) {
                HeartGluBean heartGluBean = new HeartGluBean();
                heartGluBean.setRate(info.value);
                heartGluBean.setTime(info.time);
                list.add(heartGluBean);

                if (info.value > 0) {
                    if (min == 0) {
                        min = info.value;
                    }
                    max = Math.max(max, info.value);
                    min = Math.min(min, info.value);
                    total = total + info.value;
                    count++;
                }
            }
            if (count > 0) {
                avg = total / count;
                avg = JWUtils.parserRound(2, avg);
            }
        }
        GluInfoListAdapter gluInfoListAdapter = new GluInfoListAdapter(this, list, GluInfoListAdapter.DATA_TYPE_BLOOD_FAT, getString(R.string.app_blood_fat_unit));
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(gluInfoListAdapter);
        // EmptyRecyclerView shows rl_no_data in place of the rows when the adapter has none.
        recyclerView.setEmptyView(rl_no_data);


        // A stat still at 0 means no positive reading was seen, so the dialog shows "--".
        if (max > 0) {
            max = JWUtils.parserRound(2, max);
            tv_max_value.setText(max + "");
        } else {
            tv_max_value.setText("--");
        }
        if (min > 0) {
            min = JWUtils.parserRound(2, min);
            tv_min_value.setText(min + "");
        } else {
            tv_min_value.setText("--");
        }

        if (avg > 0) {
            avg = JWUtils.parserRound(2, avg);
            tv_avg_value.setText(avg + "");
        } else {
            tv_avg_value.setText("--");
        }


        dialog.show();


    }
}

/*
 * Lists one day's pressure data as hourly rows and lets the user move between days with left,
 * right, back-to-today and date-picker controls. curDate is the day shown and todayDate the
 * current day; the right arrow and back button are enabled only while curDate is not today. Each
 * day change sets isSearchData and asks the view model for that day. The queryDayDataListEvent
 * observer rebuilds the rows and clears the flag, so arrow and back taps are ignored while a query
 * is pending. Tapping a row queries that hour's readings, which queryHourDataListEvent shows in a
 * dialog with max, min and average.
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
import com.eltavel.fitup.databinding.ActivityPressureInfoListBinding;
import com.eltavel.fitup.deviceopt.DeviceDataManager;
import com.eltavel.fitup.health.adapter.GluInfoListAdapter;
import com.eltavel.fitup.health.db.v2.entity.PressureEntity;
import com.eltavel.fitup.health.model.HeartGluBean;
import com.eltavel.fitup.health.model.HomePagerBean;
import com.eltavel.fitup.health.model.PressureStatisticsBean;
import com.eltavel.fitup.health.viewmodel.PressureInfoListViewModel;
import com.eltavel.fitup.health.viewmodel.item.CommonHourlyDataItemVM;
import com.eltavel.fitup.mvvm.BaseVMActivity;
import com.eltavel.fitup.utils.DateUtil;
import com.eltavel.fitup.widget.DateDialog2;
import com.eltavel.fitup.widget.EmptyRecyclerView;
import com.eltavel.fitup.widget.FullDialog;
import com.wind.me.xskinloader.SkinManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PressureInfoListActivity extends BaseVMActivity<ActivityPressureInfoListBinding, PressureInfoListViewModel> {

    private String curDate;
    private String todayDate;
    /**
     * True from the start of a day query until its result arrives; the arrow and back handlers
     * return early while it is set.
     */
    private boolean isSearchData = false;

    @Override
    public PressureInfoListViewModel initViewModel() {
        return new ViewModelProvider.AndroidViewModelFactory(getApplication()).create(PressureInfoListViewModel.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
        initView();
        setupEvents();
    }

    @Override
    public void onResume() {
        super.onResume();
        String today = DateUtil.getTodayDate();
        // On a rollover, curDate is reset to the new day even if an earlier day was being viewed.
        // initView then redraws the title and disables the right arrow.
        if(!TextUtils.isEmpty(todayDate) && !TextUtils.equals(todayDate, today)){
            // 跨天了  直接刷新数据
            todayDate = today;
            curDate = todayDate;
            isSearchData = true;
            mViewModel.queryDayDataList(curDate);
            initView();
        }
    }

    private void initView() {
        // On today there is no later day, so the right arrow is greyed and disabled and the
        // back-to-today button is hidden; on any earlier day both are active. The title is redrawn
        // from curDate in both cases.
        if (TextUtils.equals(curDate, todayDate)) {
            SkinManager.get().setTextViewColor(mBinding.tvTurnRight, R.color.nor_cl_spo2_title_enable);
            mBinding.tvTurnRight.setEnabled(false);
            mBinding.btnBack.setVisibility(View.GONE);
        } else {
            SkinManager.get().setTextViewColor(mBinding.tvTurnRight, R.color.nor_cl_spo2_title);
            mBinding.tvTurnRight.setEnabled(true);
            mBinding.btnBack.setVisibility(View.VISIBLE);
        }
        mBinding.tvYear.setText(DateUtil.toDate3(PressureInfoListActivity.this, DateUtil.getDate(curDate)));
    }

    private void initData(){
        // A missing or empty "date" extra falls back to today.
        curDate = getIntent().getStringExtra("date");
        todayDate = DateUtil.getTodayDate();
        if(TextUtils.isEmpty(curDate)){
            curDate = todayDate;
        }
        // The flag is set before the first query so arrow and back taps wait for its result.
        isSearchData = true;
        mViewModel.queryDayDataList(curDate);
    }

    private void setupEvents(){
        mViewModel.queryHourDataListEvent.observe(this, this::showHourDataListDialog);
        mViewModel.itemClickEvent.observe(this, position -> {
            // Positions at or past the end of hourlyDataList are dropped, so a tap cannot index
            // past the list that backs the rows.
            if(position >= mViewModel.hourlyDataList.size()){
                return;
            }
            PressureStatisticsBean pressureStatisticsBean = mViewModel.hourlyDataList.get(position);
            mViewModel.queryHourDataList(pressureStatisticsBean.time);
        });
        mViewModel.queryDayDataListEvent.observe(this, pressureStatisticsBeanList -> {
            mViewModel.observableList.clear();
            for (int i = 0; i < pressureStatisticsBeanList.size(); i++) {
                PressureStatisticsBean pressureStatisticsBean = pressureStatisticsBeanList.get(i);
                // Each row covers one hour: the end is the start plus 3,599,999 ms, one
                // millisecond short of an hour, so a row starting at 10:00 reads 10:00-10:59.
                String date = DateUtil.formatHm(pressureStatisticsBean.time) + "-"+ DateUtil.formatHm(pressureStatisticsBean.time + 3599999L);
                // An average of 0 is shown as -- rather than as a number.
                String pressure = pressureStatisticsBean.avg == 0 ? "--" :String.valueOf(pressureStatisticsBean.avg);
                CommonHourlyDataItemVM itemVM = new CommonHourlyDataItemVM(mViewModel, mViewModel.itemClickEvent,
                        i, date, pressure);
                mViewModel.observableList.add(itemVM);
            }
            // Clearing the flag here is what lets the arrow and back buttons act again.
            isSearchData = false;
        });
        mBinding.tvYear.setOnClickListener(view -> showDateDialog2(curDate, todayDate));
        mBinding.btnBack.setOnClickListener(view -> {
            if (isSearchData) {
                return;
            }
            // Jumps straight to today and sets the today state of the controls by hand, the same
            // state initView sets.
            curDate = todayDate;
            SkinManager.get().setTextViewColor(mBinding.tvTurnRight, R.color.nor_cl_spo2_title_enable);
            mBinding.tvTurnRight.setEnabled(false);
            mBinding.btnBack.setVisibility(View.GONE);
            mBinding.tvYear.setText(DateUtil.toDate3(PressureInfoListActivity.this, DateUtil.getDate(curDate)));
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
            // Moves one day earlier; no lower bound is checked, so the user can keep stepping
            // back.
            curDate = DateUtil.getDateByDate(curDate, -1);
            mBinding.tvYear.setText(DateUtil.toDate3(PressureInfoListActivity.this, DateUtil.getDate(curDate)));
            isSearchData = true;
            mViewModel.queryDayDataList(curDate);
        });
        mBinding.tvTurnRight.setOnClickListener(view -> {
            if (isSearchData) {
                return;
            }
            // Already on today, so there is no later day to move to.
            if (TextUtils.equals(curDate, todayDate)) {
                return;
            }
            curDate = DateUtil.getDateByDate(curDate, 1);
            mBinding.tvYear.setText(DateUtil.toDate3(PressureInfoListActivity.this, DateUtil.getDate(curDate)));
            isSearchData = true;
            mViewModel.queryDayDataList(curDate);
            // Reaching today after the step locks the right arrow and hides the back button again.
            if (TextUtils.equals(curDate, todayDate)) {
                SkinManager.get().setTextViewColor(mBinding.tvTurnRight, R.color.nor_cl_spo2_title_enable);
                mBinding.tvTurnRight.setEnabled(false);
                mBinding.btnBack.setVisibility(View.GONE);
            }
        });
    }

    private void showDateDialog2(String dateStr, final String nowStr) {
        final DateDialog2 dateDialog = new DateDialog2(PressureInfoListActivity.this, nowStr);
        dateDialog.setListener((date, year, month, day) -> {
            dateDialog.dismiss();
            // Days after today are refused with a toast and nothing else changes; DateUtil.getDate
            // turns both strings into numbers for the comparison.
            if (DateUtil.getDate(date) > DateUtil.getDate(nowStr)) {
                showWarningToast(getString(R.string.app_day_no_data));
                return;
            }
            curDate = date;
            mBinding.tvYear.setText(DateUtil.toDate3(PressureInfoListActivity.this, DateUtil.getDate(curDate)));
            isSearchData = true;
            mViewModel.queryDayDataList(curDate);
            // Both control states are set explicitly here because the picked day may be today or
            // any earlier day.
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
        Map<String, HomePagerBean> map = new HashMap<>();
        // The device data entries are copied into a new HashMap, so the dialog receives its own
        // map holding the same entries rather than the manager's instance.
        map.putAll(DeviceDataManager.getInstance().homePagerBeans);
        dateDialog.setHasDataList(map, DeviceDataManager.getInstance().stepFlag);
        dateDialog.setCurDate(dateStr);
        dateDialog.show();
    }

    private void showHourDataListDialog(List<PressureEntity> pressureList){
        // A new dialog and view are built on every call, and nothing is kept after the dialog
        // closes.
        FullDialog dialog = new FullDialog(this);
        View view = LayoutInflater.from(this).inflate(R.layout.view_hrv_info_list, null);
        View closeView = view.findViewById(R.id.view);
        TextView tvMax = view.findViewById(R.id.tv_max_value);
        TextView tvMin = view.findViewById(R.id.tv_min_value);
        TextView tvAvg = view.findViewById(R.id.tv_avg_value);
        EmptyRecyclerView recyclerView = view.findViewById(R.id.rcy_info_list);
        View emptyView = view.findViewById(R.id.rl_no_data);
        closeView.setOnClickListener(view1 -> dialog.dismiss());
        dialog.setContentView(view);

        int max = 0;
        int min = 0;
        int avg = 0;
        List<HeartGluBean> data = new ArrayList<>();
        // Every entry becomes a row, but only values above 0 count toward max, min and average.
        // For example, values 0, 5 and 3 give three rows, max 5, min 3, and a sum of 8 over a
        // count of 2.
        if(pressureList != null && !pressureList.isEmpty()){
            int count = 0;
            int sum = 0;
            for(PressureEntity pressureEntity : pressureList){
                HeartGluBean heartGluBean = new HeartGluBean();
                heartGluBean.setRate(pressureEntity.value);
                heartGluBean.setTime(pressureEntity.time);
                data.add(heartGluBean);
                if(pressureEntity.value <= 0){
                    continue;
                }
                // min starts at 0 as an unset mark, so the first positive value replaces it before
                // Math.min runs.
                if(min == 0){
                    min = pressureEntity.value;
                }
                max = Math.max(max, pressureEntity.value);
                min = Math.min(min, pressureEntity.value);
                sum += pressureEntity.value;
                count ++;
            }
            if(count > 0){
                // sum / count is computed as a float, so Math.round rounds to the nearest whole
                // number. For example, 7 over 2 gives 4.
                avg = Math.round((float) sum / count);
            }
        }

        // Pressure values travel in HeartGluBean's rate field, and DATA_TYPE_PRESSURE tells the
        // adapter which kind of data they are.
        GluInfoListAdapter gluInfoListAdapter = new GluInfoListAdapter(this, data, GluInfoListAdapter.DATA_TYPE_PRESSURE, null);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(gluInfoListAdapter);
        // With no rows, the recycler view shows rl_no_data in their place.
        recyclerView.setEmptyView(emptyView);

        // A 0 in any summary means no positive reading was found, as with a null or empty list,
        // and it is shown as --.
        if(max > 0){
            tvMax.setText(max + "");
        } else {
            tvMax.setText("--");
        }
        if(min > 0) {
            tvMin.setText(min + "");
        } else {
            tvMin.setText("--");
        }
        if(avg > 0) {
            tvAvg.setText(avg + "");
        } else {
            tvAvg.setText("--");
        }
        dialog.show();
    }

    @Override
    public int getLayoutID() {
        return R.layout.activity_pressure_info_list;
    }

    @Override
    public int initVariableID() {
        return 1;
    }
}

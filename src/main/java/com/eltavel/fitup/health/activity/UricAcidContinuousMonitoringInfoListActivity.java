/*
 * Shows one day's uric-acid continuous-monitoring readings as hourly rows and lets the user step
 * between days, jump back to today or pick a date from a calendar dialog. Each day change sets
 * isSearchData and asks the view model for that day's list. The queryDayDataListEvent observer
 * then rebuilds the row items and clears the flag, so arrow and back taps are ignored while a
 * query is pending. Tapping a row fires itemClickEvent, which asks the view model for that hour's
 * readings. queryHourDataListEvent then opens a full-screen dialog listing them with their max,
 * min and average.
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
import com.eltavel.fitup.databinding.ActivityUricAcidContinuousMonitoringInfoListBinding;
import com.eltavel.fitup.deviceopt.DeviceDataManager;
import com.eltavel.fitup.health.adapter.GluInfoListAdapter;
import com.eltavel.fitup.health.model.HeartGluBean;
import com.eltavel.fitup.health.model.HomePagerBean;
import com.eltavel.fitup.health.model.UricAcidContinuousMonitoringStatisticsBean;
import com.eltavel.fitup.health.viewmodel.UricAcidContinuousMonitoringInfoListViewModel;
import com.eltavel.fitup.health.viewmodel.item.CommonHourlyDataItemVM;
import com.eltavel.fitup.mvvm.BaseVMActivity;
import com.eltavel.fitup.utils.DateUtil;
import com.eltavel.fitup.widget.DateDialog2;
import com.eltavel.fitup.widget.EmptyRecyclerView;
import com.eltavel.fitup.widget.FullDialog;
import com.wind.me.xskinloader.SkinManager;
import com.renrilin.ukprotocollibary.v2.entity.JWUricAcidContinuousMonitoringInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UricAcidContinuousMonitoringInfoListActivity extends BaseVMActivity<ActivityUricAcidContinuousMonitoringInfoListBinding,UricAcidContinuousMonitoringInfoListViewModel> {
    /**
     * curDate is the day on screen and todayDate is captured once in initData; both are date
     * strings handed to DateUtil, and the forward arrow and back button are turned off when they
     * are equal.
     */
    private String curDate,todayDate;
    /**
     * True from the moment a day query is issued until its day-list result has been applied; the
     * arrow and back handlers return early while it is set.
     */
    private boolean isSearchData=false;

    @Override
    public UricAcidContinuousMonitoringInfoListViewModel initViewModel() {
        return new ViewModelProvider.AndroidViewModelFactory(getApplication()).create(UricAcidContinuousMonitoringInfoListViewModel.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initData must run before initView, because initView compares and formats curDate, which
        // stays null until initData fills it.
        initData();
        initView();
        setupEvents();
    }

    private void initView(){
        // Today has no next day, so the forward arrow is greyed and disabled and the back-to-today
        // button hidden; any other day enables both.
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

    private void initData(){
        // A missing or empty "date" extra falls back to today.
        curDate = getIntent().getStringExtra("date");
        todayDate = DateUtil.getTodayDate();
        if(TextUtils.isEmpty(curDate)){
            curDate=todayDate;
        }
        isSearchData=true;
        mViewModel.queryDayDataList(curDate);
    }

    private void setupEvents(){
        mViewModel.queryHourDataListEvent.observe(this,this::showHourDataListDialog);
        mViewModel.itemClickEvent.observe(this,integer -> {
            // integer is the tapped row's position, which the day-list observer set from its loop
            // index; positions past the end of hourlyDataList are ignored.
            if (integer>= mViewModel.hourlyDataList.size()){
                return;
            }
            UricAcidContinuousMonitoringStatisticsBean bean = mViewModel.hourlyDataList.get(integer);
            mViewModel.queryHourDataList(bean.time);
        });
        mViewModel.queryDayDataListEvent.observe(this,uricAcidContinuousMonitoringStatisticsBeans -> {
            // Rows are rebuilt from scratch for each result, so no rows from the previously shown
            // day remain.
            mViewModel.observableList.clear();
            for (int i = 0; i < uricAcidContinuousMonitoringStatisticsBeans.size(); i++) {
                UricAcidContinuousMonitoringStatisticsBean uricAcidContinuousMonitoringStatisticsBean = uricAcidContinuousMonitoringStatisticsBeans.get(i);
                String startTime = DateUtil.formatHm(uricAcidContinuousMonitoringStatisticsBean.time);
                // The offset is 59*60*1000 + 59*1000 + 999 = 3,599,999 ms, one millisecond short
                // of an hour, so the end time falls inside the same hour as the start.
                String endTime = DateUtil.formatHm(uricAcidContinuousMonitoringStatisticsBean.time+59*60*1000+59*1000+999);
                String time = startTime+"-"+endTime;
                String rate;
                // An average of exactly 0 is shown as "--"; any other average is truncated by the
                // int cast, e.g. 356.8 becomes "356".
                if (uricAcidContinuousMonitoringStatisticsBean.avg==0f){
                    rate="--";
                }else{
                    rate = String.valueOf((int)uricAcidContinuousMonitoringStatisticsBean.avg);
                }
                // The loop index i is handed to the item and comes back through itemClickEvent as
                // the row position.
                CommonHourlyDataItemVM itemVM=new CommonHourlyDataItemVM(mViewModel, mViewModel.itemClickEvent,i,time,rate);
                mViewModel.observableList.add(itemVM);
            }
            // Clearing the flag only here re-enables navigation once the new day's rows are in
            // place.
            isSearchData=false;
        });
        mBinding.tvYear.setOnClickListener(v->{
            showDateDialog2(curDate,todayDate);
        });
        mBinding.btnBack.setOnClickListener(v->{
            if (isSearchData){
                return;
            }
            // Back always lands on today, so the forward controls are forced into their disabled
            // state before the query.
            curDate=todayDate;
            SkinManager.get().setTextViewColor(mBinding.tvTurnRight, R.color.nor_cl_spo2_title_enable);
            mBinding.tvTurnRight.setEnabled(false);
            mBinding.btnBack.setVisibility(View.GONE);
            mBinding.tvYear.setText(DateUtil.toDate3(this, DateUtil.getDate(curDate)));
            isSearchData=true;
            mViewModel.queryDayDataList(curDate);
        });
        mBinding.tvTurnLeft.setOnClickListener(v->{
            if (isSearchData){
                return;
            }
            SkinManager.get().setTextViewColor(mBinding.tvTurnRight, R.color.nor_cl_spo2_title);
            mBinding.tvTurnRight.setEnabled(true);
            mBinding.btnBack.setVisibility(View.VISIBLE);
            // There is no lower bound: each tap moves one day earlier, and because the result is
            // before today the forward controls are enabled first.
            curDate = DateUtil.getDateByDate(curDate, -1);
            mBinding.tvYear.setText(DateUtil.toDate3(this, DateUtil.getDate(curDate)));
            isSearchData=true;
            mViewModel.queryDayDataList(curDate);
        });
        mBinding.tvTurnRight.setOnClickListener(v->{
            if (isSearchData){
                return;
            }
            if (TextUtils.equals(curDate, todayDate)) {
                return;
            }
            // After stepping forward, the controls are turned off only if the new day has reached
            // today.
            curDate = DateUtil.getDateByDate(curDate, 1);
            mBinding.tvYear.setText(DateUtil.toDate3(this, DateUtil.getDate(curDate)));
            isSearchData=true;
            mViewModel.queryDayDataList(curDate);
            if (TextUtils.equals(curDate, todayDate)) {
                SkinManager.get().setTextViewColor(mBinding.tvTurnRight, R.color.nor_cl_spo2_title_enable);
                mBinding.tvTurnRight.setEnabled(false);
                mBinding.btnBack.setVisibility(View.GONE);
            }
        });
    }

    /**
     * The parameters hide the fields of the same names, so the listener writes the field through
     * this.curDate.
     */
    private void showDateDialog2(String curDate,String todayDate){
        DateDialog2 dialog2=new DateDialog2(this,todayDate);
        dialog2.setListener((selectedDate, year, month, day) -> {
            dialog2.dismiss();
            // A date after today is rejected with a warning and leaves curDate unchanged; this
            // listener does not check isSearchData before querying.
            if (DateUtil.getDate(selectedDate) > DateUtil.getDate(todayDate)) {
                showWarningToast(getString(R.string.app_day_no_data));
            } else {
                this.curDate=selectedDate;
                mBinding.tvYear.setText(DateUtil.toDate3(this, DateUtil.getDate(this.curDate)));
                isSearchData=true;
                mViewModel.queryDayDataList(this.curDate);
                if (TextUtils.equals(this.curDate, todayDate)) {
                    SkinManager.get().setTextViewColor(mBinding.tvTurnRight, R.color.nor_cl_spo2_title_enable);
                    mBinding.tvTurnRight.setEnabled(false);
                    mBinding.btnBack.setVisibility(View.GONE);
                } else {
                    SkinManager.get().setTextViewColor(mBinding.tvTurnRight, R.color.nor_cl_spo2_title);
                    mBinding.tvTurnRight.setEnabled(true);
                    mBinding.btnBack.setVisibility(View.VISIBLE);
                }
            }
        });
        // The dialog receives a new HashMap filled from DeviceDataManager's homePagerBeans rather
        // than the shared map itself.
        Map<String, HomePagerBean> mHasDateList=new HashMap<>();
        mHasDateList.putAll(DeviceDataManager.getInstance().homePagerBeans);
        dialog2.setHasDataList(mHasDateList,DeviceDataManager.getInstance().stepFlag);
        dialog2.setCurDate(curDate);
        dialog2.show();
    }

    private void showHourDataListDialog(List<JWUricAcidContinuousMonitoringInfo> infos){
        FullDialog fullDialog=new FullDialog(this);
        View viewDialog= LayoutInflater.from(this).inflate(R.layout.view_hrv_info_list,null);
        View viewClose=viewDialog.findViewById(R.id.view);
        TextView tvMaxValue=viewDialog.findViewById(R.id.tv_max_value);
        TextView tvMinValue=viewDialog.findViewById(R.id.tv_min_value);
        TextView tvAvgValue=viewDialog.findViewById(R.id.tv_avg_value);
        EmptyRecyclerView rcyInfoList=viewDialog.findViewById(R.id.rcy_info_list);
        View rlNoData=viewDialog.findViewById(R.id.rl_no_data);
        // All three stay 0 when no reading is positive, which the labels below show as "--".
        int maxGlu=0,minGlu=0,avgGlu=0;
        viewClose.setOnClickListener((v)->fullDialog.dismiss());
        fullDialog.setContentView(viewDialog);
        List<HeartGluBean> heartGluBeanList=new ArrayList<>();
        // Every reading is listed, including zero or negative ones, but only positive values feed
        // the statistics.
        if (infos!=null&&!infos.isEmpty()){
            int totalGlu=0,count=0;
            for (JWUricAcidContinuousMonitoringInfo temp:infos){
                HeartGluBean heartGluBean=new HeartGluBean();
                heartGluBean.setRate(temp.value);
                heartGluBean.setTime(temp.time);
                heartGluBeanList.add(heartGluBean);
                if (temp.value>0){
                    // 0 marks minGlu as unset; seeding it with the first positive value keeps
                    // Math.min from sticking at 0.
                    if (minGlu==0){
                        minGlu=temp.value;
                    }
                    maxGlu=Math.max(maxGlu,temp.value);
                    minGlu=Math.min(minGlu,temp.value);
                    totalGlu+=temp.value;
                    count++;
                }
            }
            if (count>0){
                // totalGlu / count is integer division, so the average is truncated before
                // Math.round sees it, e.g. 700 / 3 gives 233.
                avgGlu= Math.round(totalGlu / count);
            }
        }
        GluInfoListAdapter adapter=new GluInfoListAdapter(this, heartGluBeanList, GluInfoListAdapter.DATA_TYPE_URIC_ACID,getString(R.string.app_uric_acid_unit));
        rcyInfoList.setLayoutManager(new LinearLayoutManager(this));
        rcyInfoList.setAdapter(adapter);
        rcyInfoList.setEmptyView(rlNoData);
        if (maxGlu>0){
            tvMaxValue.setText(""+maxGlu);
        }else{
            tvMaxValue.setText("--");
        }
        if (minGlu>0){
            tvMinValue.setText(""+minGlu);
        }else{
            tvMinValue.setText("--");
        }
        if (avgGlu>0){
            tvAvgValue.setText(""+avgGlu);
        }else {
            tvAvgValue.setText("--");
        }
        fullDialog.show();
    }

    @Override
    public int getLayoutID() {
        return R.layout.activity_uric_acid_continuous_monitoring_info_list;
    }

    @Override
    public int initVariableID() {
        return 1;
    }
}

/*
 * Shows the blood sugar cycle records for the current device and user one calendar year at a time,
 * starting at the current year. The user can step back a year at a time or move forward, but never
 * past the current year. onCreate builds the list, loads the current year, then wires the buttons.
 * Every year change goes through searchData, which turns the year into a start and end time in
 * milliseconds, queries the local DAO and refills the list that the adapter shows. The right arrow
 * is greyed and disabled, and the back button hidden, whenever curYear equals maxYear.
 */
package com.eltavel.fitup.health.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.eltavel.fitup.R;
import com.eltavel.fitup.common.MyApplication;
import com.eltavel.fitup.common.UserManager;
import com.eltavel.fitup.databinding.ActivityBloodSugarCycleInfoListBinding;
import com.eltavel.fitup.device.model.Devices;
import com.eltavel.fitup.deviceopt.v2.moudle.data.CSDaoManager;
import com.eltavel.fitup.health.adapter.BloodSugarCycleInfoAdapter;
import com.eltavel.fitup.mvvm.BaseVMActivity;
import com.eltavel.fitup.mvvm.BaseViewModel;
import com.wind.me.xskinloader.SkinManager;
import com.renrilin.ukprotocollibary.v2.entity.JWBloodSugarCycleInfo;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 血糖周期数据列表界面
 */
public class BloodSugarCycleInfoListActivity extends
        BaseVMActivity<ActivityBloodSugarCycleInfoListBinding, BaseViewModel> {

    /**
     * The adapter keeps a reference to this final list, so searchData must clear and refill it in
     * place rather than assign a new list.
     */
    private BloodSugarCycleInfoAdapter adapter;
    private final List<JWBloodSugarCycleInfo> bloodSugarCycleInfoList = new ArrayList<>();
    /**
     * The year at screen creation, used as the upper bound for navigation; curYear is the year
     * being shown.
     */
    private int maxYear;
    private int curYear;

    @Override
    public BaseViewModel initViewModel() {
        return new ViewModelProvider
                .AndroidViewModelFactory(getApplication())
                .create(BaseViewModel.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView must run before initData, because searchData calls adapter.notifyDataSetChanged
        // and the adapter is null until initView creates it.
        initView();
        initData();
        setupEvents();
    }

    private void initView() {
        adapter = new BloodSugarCycleInfoAdapter(this, bloodSugarCycleInfoList);
        mBinding.recyclerView.setEmptyView(mBinding.rlEmpty);
        mBinding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mBinding.recyclerView.setAdapter(adapter);
        // Initial state for the current year: there is no later year, so the right arrow is greyed
        // and disabled and the back button is hidden.
        SkinManager.get().setTextViewColor(mBinding.tvTurnRight, R.color.nor_cl_spo2_title_enable);
        mBinding.tvTurnRight.setEnabled(false);
        mBinding.btnBack.setVisibility(View.GONE);
    }

    private void initData() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        int year = calendar.get(Calendar.YEAR);
        maxYear = curYear = year;
        mBinding.tvYear.setText(String.valueOf(curYear));
        searchData(curYear);
    }

    private void setupEvents() {
        mBinding.btnBack.setOnClickListener(v -> {
            // Back jumps straight to the current year however many years the user stepped back,
            // then restores the initial button state.
            curYear = maxYear;
            mBinding.tvYear.setText(String.valueOf(curYear));
            searchData(curYear);
            //已经是当前年份不可以向右切换
            SkinManager.get().setTextViewColor(mBinding.tvTurnRight, R.color.nor_cl_spo2_title_enable);
            mBinding.tvTurnRight.setEnabled(false);
            mBinding.btnBack.setVisibility(View.GONE);
        });
        // Stepping left has no lower bound; each tap moves one year earlier and enables forward
        // navigation.
        mBinding.tvTurnLeft.setOnClickListener(v -> {
            //切换可选日期，意味着不可能是当前日期，那就可以向右切换到当前日期
            SkinManager.get().setTextViewColor(mBinding.tvTurnRight, R.color.nor_cl_spo2_title);
            mBinding.tvTurnRight.setEnabled(true);
            mBinding.btnBack.setVisibility(View.VISIBLE);
            --curYear;
            mBinding.tvYear.setText(String.valueOf(curYear));
            searchData(curYear);
        });
        mBinding.tvTurnRight.setOnClickListener(v -> {
            // Guards against taps that arrive while already at the current year.
            if (curYear == maxYear) {
                return;
            }
            curYear += 1;
            mBinding.tvYear.setText(String.valueOf(curYear));
            searchData(curYear);
            // Once stepping forward reaches the current year, the buttons return to their initial
            // state.
            if (curYear == maxYear) {
                SkinManager.get().setTextViewColor(mBinding.tvTurnRight, R.color.nor_cl_spo2_title_enable);
                mBinding.tvTurnRight.setEnabled(false);
                mBinding.btnBack.setVisibility(View.GONE);
            }
        });
    }

    private void searchData(int year) {
        Devices devices = MyApplication.getInstance().getMyDevices();
        // Without a bound device MAC the method returns before touching the list or the adapter.
        if (devices == null || TextUtils.isEmpty(devices.getMac())) {
            return;
        }
        String mac = devices.getMac();
        Calendar calendar = Calendar.getInstance();
        // clear() resets every field, so setting only YEAR gives 00:00:00.000 on the first day of
        // that year in the local time zone.
        calendar.clear();
        calendar.set(Calendar.YEAR, year);
        long startTimeMills = calendar.getTimeInMillis();
        calendar.clear();
        calendar.set(Calendar.YEAR, year);
        //将时间滚动到该年的最后一天
        calendar.roll(Calendar.DAY_OF_YEAR, -1);
        // Pushing the time to 23:59:59.999 makes the range cover the whole last day.
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.MINUTE, 59);
        calendar.set(Calendar.SECOND, 59);
        calendar.set(Calendar.MILLISECOND, 999);
        long endTimeMills = calendar.getTimeInMillis();
        List<JWBloodSugarCycleInfo> list = CSDaoManager.getInstance().getBloodSugarCycleDao()
                .queryValidDataList(UserManager.getInstance().getUserID(), mac, startTimeMills, endTimeMills);
        // A null or empty result leaves the list empty.
        bloodSugarCycleInfoList.clear();
        if (list != null && !list.isEmpty()) {
            bloodSugarCycleInfoList.addAll(list);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public int getLayoutID() {
        return R.layout.activity_blood_sugar_cycle_info_list;
    }

    @Override
    public int initVariableID() {
        return 1;
    }
}

/*
 * Lists the blood-fat records stored for the current user and bound device over one calendar year,
 * starting at the current year. Arrows step the year back and forward up to the current year, and
 * a button returns to it. Each year change calls searchData, which queries the local database for
 * that year's time span and refills the list the adapter shares.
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
import com.eltavel.fitup.databinding.ActivityBloodFatInfoListBinding;
import com.eltavel.fitup.device.model.Devices;
import com.eltavel.fitup.deviceopt.v2.moudle.data.CSDaoManager;
import com.eltavel.fitup.health.adapter.BloodFatInfoAdapter;
import com.eltavel.fitup.mvvm.BaseVMActivity;
import com.eltavel.fitup.mvvm.BaseViewModel;
import com.wind.me.xskinloader.SkinManager;
import com.renrilin.ukprotocollibary.v2.entity.JWBloodFatInfo;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class BloodFatInfoListActivity extends BaseVMActivity<ActivityBloodFatInfoListBinding, BaseViewModel> {
    /**
     * curYear is the year shown. maxYear is the current year, fixed in initData, and forward
     * navigation cannot pass it.
     */
    private int curYear;
    private int maxYear;
    /**
     * The adapter holds this same instance, so searchData changes it in place and then notifies
     * the adapter instead of replacing the list.
     */
    private final List<JWBloodFatInfo> bloodFatInfoList = new ArrayList<>();
    private BloodFatInfoAdapter adapter;

    @Override
    public int getLayoutID() {
        return R.layout.activity_blood_fat_info_list;
    }

    @Override
    public int initVariableID() {
        return 1;
    }

    @Override
    public BaseViewModel initViewModel() {
        return new ViewModelProvider.AndroidViewModelFactory(getApplication()).create(BaseViewModel.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView must run first, because initData calls searchData, which calls
        // adapter.notifyDataSetChanged on the adapter that initView creates.
        initView();
        initData();
        setupEvents();
    }

    private void initView() {
        adapter = new BloodFatInfoAdapter(this, bloodFatInfoList);
        mBinding.recyclerView.setEmptyView(mBinding.rlEmpty);
        mBinding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mBinding.recyclerView.setAdapter(adapter);
        SkinManager.get().setTextViewColor(mBinding.tvTurnRight, R.color.nor_cl_spo2_title_enable);
        mBinding.tvTurnRight.setEnabled(false);
        mBinding.btnBack.setVisibility(View.GONE);
    }

    private void initData() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        curYear = calendar.get(Calendar.YEAR);
        maxYear = curYear;
        mBinding.tvYear.setText(String.valueOf(curYear));
        searchData(curYear);
    }

    private void setupEvents() {
        mBinding.btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns to the current year and restores the disabled-right-arrow state used at
                // startup.
                curYear = maxYear;
                mBinding.tvYear.setText(String.valueOf(curYear));
                searchData(curYear);
                SkinManager.get().setTextViewColor(mBinding.tvTurnRight, R.color.nor_cl_spo2_title_enable);
                mBinding.tvTurnRight.setEnabled(false);
                mBinding.btnBack.setVisibility(View.GONE);

            }
        });
        mBinding.tvTurnLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SkinManager.get().setTextViewColor(mBinding.tvTurnRight, R.color.nor_cl_spo2_title);
                mBinding.tvTurnRight.setEnabled(true);
                mBinding.btnBack.setVisibility(View.VISIBLE);
                // There is no lower bound; stepping back always leaves a later year to return to.
                curYear--;
                mBinding.tvYear.setText(String.valueOf(curYear));
                searchData(curYear);

            }
        });
        mBinding.tvTurnRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Already at the current year, so there is nothing later to show.
                if (curYear == maxYear) {
                    return;
                }
                curYear++;
                mBinding.tvYear.setText(String.valueOf(curYear));
                searchData(curYear);
                // Reaching maxYear, for example one step forward from the previous year, disables
                // the right arrow again.
                if (curYear == maxYear) {
                    SkinManager.get().setTextViewColor(mBinding.tvTurnRight, R.color.nor_cl_spo2_title_enable);
                    mBinding.tvTurnRight.setEnabled(false);
                    mBinding.btnBack.setVisibility(View.GONE);
                }
            }
        });
    }

    private void searchData(int year) {
        Devices devices = MyApplication.getInstance().getMyDevices();
        // Without a bound device or its MAC there is nothing to query, so the list is left as it
        // was.
        if (devices == null || TextUtils.isEmpty(devices.getMac())) {
            return;
        }
        Calendar calendar = Calendar.getInstance();
        // clear() resets every field, so startTime is 1 January 00:00:00.000 of that year in the
        // default time zone.
        calendar.clear();
        calendar.set(Calendar.YEAR, year);
        long startTime = calendar.getTimeInMillis();
        calendar.clear();
        calendar.set(Calendar.YEAR, year);
        // Rolling DAY_OF_YEAR back from day 1 wraps to the last day without changing YEAR. Adding
        // one day then reaches 1 January of the next year, so endTime is 31 December 23:59:59.999.
        calendar.roll(Calendar.DAY_OF_YEAR, -1);
        calendar.add(Calendar.DAY_OF_YEAR, 1);
        long endTime = calendar.getTimeInMillis() - 1;
        // The query is filtered by user id, device MAC and the year's millisecond span, and runs
        // synchronously on the calling thread.
        List<JWBloodFatInfo> list = CSDaoManager.getInstance()
                .getBloodFatDao().queryValidDataList(UserManager.getInstance().getUserID(), devices.getMac(), startTime, endTime);
        // A null or empty result leaves the list empty, so the adapter shows rlEmpty.
        bloodFatInfoList.clear();
        if (list != null && !list.isEmpty()) {
            bloodFatInfoList.addAll(list);
        }
        adapter.notifyDataSetChanged();
    }
}

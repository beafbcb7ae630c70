/*
 * Lists uric-acid readings stored for the connected device and current user one calendar year at a
 * time, starting at the current year. The year arrows change curYear and call searchData.
 * searchData builds that year's millisecond range, queries the local uric-acid DAO and refills the
 * list the adapter shares. The forward arrow and back button are turned off whenever the shown
 * year is maxYear.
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
import com.eltavel.fitup.databinding.ActivityUricAcidInfoListBinding;
import com.eltavel.fitup.device.model.Devices;
import com.eltavel.fitup.deviceopt.v2.moudle.data.CSDaoManager;
import com.eltavel.fitup.health.adapter.UricAcidInfoAdapter;
import com.eltavel.fitup.mvvm.BaseVMActivity;
import com.eltavel.fitup.mvvm.BaseViewModel;
import com.wind.me.xskinloader.SkinManager;
import com.renrilin.ukprotocollibary.v2.entity.JWUricAcidInfo;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class UricAcidInfoListActivity extends BaseVMActivity<ActivityUricAcidInfoListBinding, BaseViewModel> {
    private UricAcidInfoAdapter adapter;
    /**
     * The adapter holds this same list instance, so it is cleared and refilled in place rather
     * than replaced.
     */
    private final List<JWUricAcidInfo> uricAcidInfoList=new ArrayList<>();
    /**
     * The year when the screen opened; it caps forward navigation and is not updated afterwards.
     */
    private int maxYear;
    private int curYear;

    @Override
    public BaseViewModel initViewModel() {
        return new ViewModelProvider.AndroidViewModelFactory(getApplication()).create(BaseViewModel.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView must run first, because searchData calls adapter.notifyDataSetChanged and
        // adapter is null until initView creates it.
        initView();
        initData();
        setupEvents();
    }

    private void initView(){
        adapter=new UricAcidInfoAdapter(this,uricAcidInfoList);
        mBinding.recyclerView.setEmptyView(mBinding.rlEmpty);
        mBinding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mBinding.recyclerView.setAdapter(adapter);
        SkinManager.get().setTextViewColor(mBinding.tvTurnRight, R.color.nor_cl_spo2_title_enable);
        mBinding.tvTurnRight.setEnabled(false);
        mBinding.btnBack.setVisibility(View.GONE);
    }

    private void initData(){
        Calendar calendar=Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        curYear=calendar.get(Calendar.YEAR);
        maxYear=curYear;
        mBinding.tvYear.setText(String.valueOf(curYear));
        searchData(curYear);
    }

    private void setupEvents(){
        mBinding.btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                curYear=maxYear;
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
                // No lower bound: each tap moves one year back.
                curYear-=1;
                mBinding.tvYear.setText(String.valueOf(curYear));
                searchData(curYear);
            }
        });
        mBinding.tvTurnRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (curYear==maxYear){
                    return;
                }
                curYear+=1;
                mBinding.tvYear.setText(String.valueOf(curYear));
                searchData(curYear);
                // Only reaching maxYear turns the forward controls off again.
                if (curYear==maxYear){
                    SkinManager.get().setTextViewColor(mBinding.tvTurnRight, R.color.nor_cl_spo2_title_enable);
                    mBinding.tvTurnRight.setEnabled(false);
                    mBinding.btnBack.setVisibility(View.GONE);
                }
            }
        });
    }

    private void searchData(int curYear){
        Devices myDevices= MyApplication.getInstance().getMyDevices();
        // Without a device MAC the query is skipped, so the previous rows stay on screen under the
        // new year label.
        if (myDevices==null||TextUtils.isEmpty(myDevices.getMac())){
            return;
        }

        Calendar startCalendar=Calendar.getInstance();
        // clear() resets every field, so setting only YEAR gives 1 January at 00:00:00.000 of that
        // year in the default time zone.
        startCalendar.clear();
        startCalendar.set(Calendar.YEAR,curYear);
        long startTime=startCalendar.getTimeInMillis();

        Calendar endCalendar=Calendar.getInstance();
        endCalendar.clear();
        endCalendar.set(Calendar.YEAR,curYear);
        // Rolling DAY_OF_YEAR back from day 1 wraps to the last day of the same year without
        // changing the year. Adding one day then reaches 1 January of the next year, so the end
        // is 31 December at 23:59:59.999.
        endCalendar.roll(Calendar.DAY_OF_YEAR,-1);
        endCalendar.add(Calendar.DAY_OF_YEAR,1);
        long endTime=endCalendar.getTimeInMillis()-1;

        List<JWUricAcidInfo> list=CSDaoManager.getInstance().getUricAcidDao().queryValidDataList(UserManager.getInstance().getUserID(),myDevices.getMac(),startTime,endTime);
        uricAcidInfoList.clear();
        // A null or empty result leaves the list empty, and the empty view takes over.
        if (list!=null&&!list.isEmpty()){
            uricAcidInfoList.addAll(list);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public int getLayoutID() {
        return R.layout.activity_uric_acid_info_list;
    }

    @Override
    public int initVariableID() {
        return 1;
    }
}

/*
 * Shows one ECG belt record, loaded from the database by the "id" intent extra, and closes at once
 * if the id is missing or no record matches. onCreate loads the record into the shared ecgData
 * field before dataToViews and setupEvents read it. dataToViews fills the view model with start
 * and end times, a verdict from the average heart rate, and average, max and min values for the
 * heart rate, HRV and QT lists, then feeds those lists to the three charts. The waveform first
 * shows the first belt segment, and a popup of segment times lets the user redraw it with another.
 * The delete dialog removes the record by its start time and closes the screen.
 */
package com.eltavel.fitup.health.activity;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import com.eltavel.fitup.R;
import com.eltavel.fitup.common.MyApplication;
import com.eltavel.fitup.databinding.ActivityEcgBeltInfoBinding;
import com.eltavel.fitup.health.dao.EcgDao;
import com.eltavel.fitup.health.model.EcgBeltData;
import com.eltavel.fitup.health.model.EcgData;
import com.eltavel.fitup.health.viewmodel.EcgBeltInfoViewModel;
import com.eltavel.fitup.mvvm.BaseVMActivity;
import com.eltavel.fitup.utils.DateUtil;
import com.eltavel.fitup.widget.FullDialog;
import com.eltavel.fitup.widget.list.CommonListItem;
import com.eltavel.fitup.widget.pop.EcgBeltDataPop;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 心电心率带详情
 */
public class EcgBeltInfoActivity extends BaseVMActivity<ActivityEcgBeltInfoBinding, EcgBeltInfoViewModel> {


    /**
     * Built on the first delete tap and reused for later taps.
     */
    private Dialog deleteDialog;

    /**
     * Set only in initData; every other method reads it without reloading.
     */
    private EcgData ecgData;

    @Override
    public int getLayoutID() {
        return R.layout.activity_ecg_belt_info;
    }

    @Override
    public int initVariableID() {
        return 1;
    }

    @Override
    public EcgBeltInfoViewModel initViewModel() {
        return new ViewModelProvider.AndroidViewModelFactory(getApplication()).create(EcgBeltInfoViewModel.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // dataToViews reads ecgData without a null check, so the screen must finish and return
        // before it runs.
        if (!initData()) {
            finish();
            return;
        }

        dataToViews();


        setupEvents();
    }

    private boolean initData() {
        // -1 stands for an absent extra; EcgDataActivity puts "id" only when it opens belt
        // records.
        int id = getIntent().getIntExtra("id", -1);
        if (id == -1) {
            return false;
        }
        ecgData = new EcgDao(this).queryByID(id);

        return ecgData != null;
    }

    private void setupEvents() {
        mBinding.btnDeleteRecorder.setOnClickListener((view) -> {
            showDeleteDialog();
        });
        mBinding.layoutPop.setOnClickListener((view) -> {
            showBeltDataPop();
        });
    }

    private void showBeltDataPop() {
        if (ecgData == null || ecgData.ecgBeltDataList == null || ecgData.ecgBeltDataList.isEmpty()) {
            return;
        }
        EcgBeltDataPop beltDataPop = new EcgBeltDataPop(this);
        List<CommonListItem> list = new ArrayList<>();
        for (EcgBeltData ecgBeltData : ecgData.ecgBeltDataList) {
            list.add(new CommonListItem(DateUtil.toTime2(ecgBeltData.time)));
        }
        // The position indexes ecgBeltDataList in the same order the popup items were built; the
        // bounds check drops any position past the end.
        beltDataPop.setOnItemClickListener((pop, position) -> {
            pop.dismiss();
            if (position >= ecgData.ecgBeltDataList.size()) {
                return;
            }
            setupEcgData(ecgData.ecgBeltDataList.get(position));
        });
        beltDataPop.show(mBinding.layoutPop, list);
    }

    private void dataToViews() {

        // With no segments, the waveform and its time label are left as the layout set them.
        if (ecgData.ecgBeltDataList != null && !ecgData.ecgBeltDataList.isEmpty()) {
            setupEcgData(ecgData.ecgBeltDataList.get(0));
        }

        mViewModel.startTime.set(DateUtil.toTime2(ecgData.getT()));
        mViewModel.endTime.set(DateUtil.toTime2(ecgData.endTime));

        mViewModel.startTimeHM.set(DateUtil.formatHm(ecgData.getT()));
        mViewModel.endTimeHM.set(DateUtil.formatHm(ecgData.endTime));

        // Average heart rate bands: 0 or less is an error, 1 to 59 low, 60 to 100 normal, 101 to
        // 140 high, above 140 max; for example 100 is normal and 101 is high.
        int aVg = ecgData.getAvgHr();

        if (aVg <= 0) {
            mBinding.tvResultDes.setText(getString(R.string.app_ecg_analysis_results_error));
        } else if (aVg < 60) {
            mBinding.tvResultDes.setText(getString(R.string.app_ecg_analysis_results_low));
        } else if (aVg <= 100) {
            mBinding.tvResultDes.setText(getString(R.string.app_ecg_analysis_results_normal));
        } else if (aVg <= 140) {
            mBinding.tvResultDes.setText(getString(R.string.app_ecg_analysis_results_high));
        } else {
            mBinding.tvResultDes.setText(getString(R.string.app_ecg_analysis_results_max));
        }

        // getMax and getMin return 0 for a null or empty list, so the screen then shows "0".
        int maxHR = getMax(ecgData.heartRateList);
        int minHR = getMin(ecgData.heartRateList);

        int maxHRV = getMax(ecgData.hrvList);
        int minHRV = getMin(ecgData.hrvList);

        int maxQT = getMax(ecgData.qtList);
        int minQT = getMin(ecgData.qtList);

        mViewModel.avgHeartRate.set(String.valueOf(ecgData.getAvgHr()));
        mViewModel.maxHeartRate.set(String.valueOf(maxHR));
        mViewModel.minHeartRate.set(String.valueOf(minHR));

        mViewModel.avgHrv.set(String.valueOf(ecgData.getAvgHrv()));
        mViewModel.maxHrv.set(String.valueOf(maxHRV));
        mViewModel.minHrv.set(String.valueOf(minHRV));


        mViewModel.avgQt.set(String.valueOf(ecgData.getAvgQt()));
        mViewModel.maxQt.set(String.valueOf(maxQT));
        mViewModel.minQt.set(String.valueOf(minQT));

        mBinding.chartHeartRate.setData(ecgData.heartRateList);
        mBinding.chartHrv.setData(ecgData.hrvList);
        mBinding.chartQt.setData(ecgData.qtList);

    }

    /**
     * 设置EcgData
     *
     * @param ecgBeltData
     */
    private void setupEcgData(EcgBeltData ecgBeltData) {
        // On a null segment or one with no samples, the method returns before touching the views,
        // so any earlier waveform and time stay visible.
        if (ecgBeltData == null
                || ecgBeltData.filterSigns == null
                || ecgBeltData.filterSigns.isEmpty()) {
            return;
        }
        mBinding.tvBeltDataTime.setText(DateUtil.toTime2(ecgBeltData.time));
        int gainPosSum = 0, gainNegSum = 0;
        int gainPosCount = 0, gainNegCount = 0;
        // Positive and negative samples are averaged apart; zeros and samples whose size is 3000
        // or more are left out of both sums.
        for (int sign : ecgBeltData.filterSigns) {
            if (sign > 0 && sign < 3000) {
                gainPosSum += sign;
                gainPosCount++;
            } else if (sign < 0 && sign > -3000) {
                gainNegSum += sign;
                gainNegCount++;
            }
        }

        // Integer division truncates; for example positives 1000 and 1400 average 1200 and a lone
        // -600 gives -600, so maxGain is 1200 and adc is 600; with no in-range samples adc falls
        // back to 200.
        int gainPos = gainPosCount > 0 ? gainPosSum / gainPosCount : 0;
        int gainNeg = gainNegCount > 0 ? gainNegSum / gainNegCount : 0;


        int maxGain = Math.max(Math.abs(gainPos), Math.abs(gainNeg));
        int adc = maxGain > 0 ? maxGain / 2 : 200;
        mBinding.esvEcg.requestLayout();
        mBinding.esvEcg.setAdc(ecgBeltData.filterSigns, adc);
    }

    private int getMax(List<Integer> dataList) {
        if (dataList == null || dataList.isEmpty()) {
            return 0;
        }
        return Collections.max(dataList);
    }

    private int getMin(List<Integer> dataList) {
        if (dataList == null || dataList.isEmpty()) {
            return 0;
        }
        // Negative values are skipped, and while min is still 0 the next non-negative value seeds
        // it; for example [-1, 80, 65] gives 65 and an all-negative list gives 0.
        int min = 0;
        for (int v : dataList) {
            if (v < 0) {
                continue;
            }
            if (min == 0) {
                min = v;
            }
            min = Math.min(v, min);
        }

        return min;
    }

    /**
     * btn_no carries the red delete label and does the delete, while btn_yes is relabelled as
     * cancel and only closes the dialog.
     */
    private void showDeleteDialog() {
        if (deleteDialog == null) {
            deleteDialog = new FullDialog(this);
            View view = LayoutInflater.from(this).inflate(R.layout.view_distance_short, null);
            TextView tv_content = (TextView) view.findViewById(R.id.tv_content);
            tv_content.setText(getString(R.string.app_delete_weight_des));
            Button btn_yes = view.findViewById(R.id.btn_yes);
            Button btn_no = view.findViewById(R.id.btn_no);
            btn_no.setTextColor(Color.parseColor("#fb4444"));
            btn_no.setText(getString(R.string.app_delete));
            btn_yes.setText(getString(R.string.app_cancel));
            btn_yes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissDeleteDialog();
                }
            });
            btn_no.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissDeleteDialog();
                    EcgDao dao = new EcgDao(MyApplication.getInstance());
                    // The record is deleted by its start time from getT(), not by the id it was
                    // loaded with; finishing returns to a list that re-queries in its onResume.
                    dao.delete(ecgData.getT());
                    EcgBeltInfoActivity.this.finish();
                }
            });
            deleteDialog.setContentView(view);
            deleteDialog.setCanceledOnTouchOutside(false);
        }
        deleteDialog.show();
    }

    private void dismissDeleteDialog() {
        // The null check lets this run even when the dialog was never built.
        if (deleteDialog != null) {
            deleteDialog.dismiss();
        }
    }
}

/*
 * Shows one stored physical exam record passed in the intent: it flags blood oxygen, pressure and
 * temperature readings that cross fixed limits, places a marker image along each reading's scale
 * bar, and lets the user delete the record. onCreate reads the record once into mPhysicalExamData
 * and hands it to the view model. It then fills the warning rows and calls the three setup
 * methods, which all share one bar width taken from the screen. The delete dialog is built on
 * first use, kept in deleteDialog and reused; confirming removes the row keyed by the record's
 * time and closes the screen.
 */
package com.eltavel.fitup.health.activity;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import com.eltavel.fitup.R;
import com.eltavel.fitup.databinding.ActivityPhysicalExamDetailBinding;
import com.eltavel.fitup.health.db.v2.AppDatabase;
import com.eltavel.fitup.health.db.v2.entity.PhysicalExamData;
import com.eltavel.fitup.health.viewmodel.PhysicalExamDetailViewModel;
import com.eltavel.fitup.mvvm.BaseVMActivity;
import com.eltavel.fitup.utils.Logger;
import com.eltavel.fitup.utils.ScreenUtil;
import com.eltavel.fitup.widget.FullDialog;
import com.renrilin.ukprotocollibary.v2.utils.JWUtils;

/**
 * 体检详情
 */
public class PhysicalExamDetailActivity extends BaseVMActivity<ActivityPhysicalExamDetailBinding, PhysicalExamDetailViewModel> {

    /**
     * Record read from the intent extra "PhysicalExamData"; the delete action uses its time as the
     * database key.
     */
    private PhysicalExamData mPhysicalExamData;
    /**
     * Built lazily by showDeleteDialog and reused on later taps, so its views and listeners are
     * set up only once.
     */
    private Dialog deleteDialog;

    @Override
    public PhysicalExamDetailViewModel initViewModel() {
        // create is called on the factory directly, so each call here builds a new instance.
        return new ViewModelProvider.AndroidViewModelFactory(getApplication()).create(PhysicalExamDetailViewModel.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPhysicalExamData = (PhysicalExamData) getIntent().getSerializableExtra("PhysicalExamData");
        // Without a record nothing below can be drawn, so the screen closes and returns before any
        // field is read.
        if(mPhysicalExamData == null){
            finish();
            return;
        }
        Logger.d("SSS", mPhysicalExamData.toString());
        mViewModel.initData(mPhysicalExamData);

        try {
            // Each warning row is shown only past its limit: spo2 under 90, pressure over 60,
            // temperature of 372 or more. The string's XXXXXX placeholder is swapped for the
            // reading.
            if (mPhysicalExamData.spo2 < 90) {
                mBinding.layoutSpo2Error.setVisibility(View.VISIBLE);
                String tips = getResources().getString(R.string.app_physical_exam_item_spo2_error_tips);
                tips = tips.replace("XXXXXX", String.valueOf(mPhysicalExamData.spo2));
                mBinding.tvSpo2Error.setText(tips);
            }

            if (mPhysicalExamData.pressure > 60) {
                mBinding.layoutPressureError.setVisibility(View.VISIBLE);
                String tips = getResources().getString(R.string.app_physical_exam_item_pressure_error_tips);
                tips = tips.replace("XXXXXX", String.valueOf(mPhysicalExamData.pressure));
                mBinding.tvPressureError.setText(tips);
            }

            // temperature is held as ten times the degrees, so 372 is 37.2, and the text shows the
            // value divided by 10 and rounded to one decimal.
            if (mPhysicalExamData.temperature >= 372) {
                mBinding.layoutTemperatureError.setVisibility(View.VISIBLE);
                String tips = getResources().getString(R.string.app_physical_exam_item_temperature_error_tips);
                tips = tips.replace("XXXXXX", String.valueOf(JWUtils.parserRound(1, mPhysicalExamData.temperature/10f)));
                mBinding.tvTemperatureError.setText(tips);
            }

            // Skin temperature is always written, whatever its value, using the same tenths form
            // as temperature.
            String tips = getResources().getString(R.string.app_physical_exam_temperature_ref);
            tips = tips.replace("XXXXXX", String.valueOf(JWUtils.parserRound(1, mPhysicalExamData.skinTemperature/10f)));
            mBinding.tvSkinTemperature.setText(tips);
        } catch (Exception e){
            // A failure in the text setup is only printed, so the index markers below are still
            // placed.
            e.printStackTrace();
        }
        // Bar width is the screen width less 76dp; every marker margin below is a fraction of it,
        // counted in tenths of the bar.
        int progressMaxWidth = ScreenUtil.getScreenWidth(this) - ScreenUtil.dip2px(this, 76f);
        setupSpO2Index(progressMaxWidth, mPhysicalExamData.spo2);
        setupPressureIndex(progressMaxWidth, mPhysicalExamData.pressure);
        // Temperature is converted to degrees here to match the 37.2 and 38 bounds in
        // setupTemperatureIndex.
        setupTemperatureIndex(progressMaxWidth, JWUtils.parserRound(1, mPhysicalExamData.temperature/10f));
        mBinding.btnDeleteRecorder.setOnClickListener(view -> showDeleteDialog());
    }

    /** 血氧 **/
    private void setupSpO2Index(int progressMaxWidth, int spo2) {
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        // Worked with a bar width of 1000: under 70 the marker sits at 75. From 70 to 94 it starts
        // at 150 and moves across 350 more over 25 points, so 80 gives 150 + 140 = 290. From 95 up
        // it is 500 plus 100 per point, with values over 100 capped, so 98 gives 800.
        if (spo2 < 70) {
            lp.setMarginStart((int) (progressMaxWidth / 10f * 0.75));
        } else if (spo2 < 95) {
            lp.setMarginStart((int) (progressMaxWidth / 10f * 1.5 + progressMaxWidth / 10f * 3.5 / 25.0 * (spo2 - 70)));
        } else {
            lp.setMarginStart((int) (progressMaxWidth / 10f * 1.5 + progressMaxWidth / 10f * 3.5 + progressMaxWidth / 2 / 5 * (Math.min(spo2, 100) - 95)));
        }
        // The marker image is fixed at 13.5 by 12 dp whatever the margin.
        lp.width = ScreenUtil.dip2px(this, 13.5f);
        lp.height = ScreenUtil.dip2px(this, 12f);
        mBinding.imgSpo2RiskIndex.setLayoutParams(lp);
    }

    /** 压力 **/
    private void setupPressureIndex(int progressMaxWidth, int pressure) {
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        // Bands run right to left as pressure rises, each 2.5 tenths of the bar wide and filled
        // left to right within the band. With a width of 1000, 10 gives 750 + 83 = 833, 45 gives
        // 500 + 125 = 625, 70 gives 250 + 125 = 375 and 90 gives 125.
        if (pressure < 30) {
            lp.setMarginStart((int) (progressMaxWidth / 10f * 7.5 + progressMaxWidth / 10f * 2.5 / 30.0 * pressure));
        } else if (pressure < 60) {
            lp.setMarginStart((int) (progressMaxWidth / 10f * 5f + progressMaxWidth / 10f * 2.5 / 30.0 * (pressure - 30)));
        } else if (pressure < 80) {
            lp.setMarginStart((int) (progressMaxWidth / 10f * 2.5 + progressMaxWidth / 10f * 2.5 / 20.0 * (pressure - 60)));
        } else {
            lp.setMarginStart((int) (progressMaxWidth / 10f * 2.5 / 20.0 * (pressure - 80)));
        }
        lp.width = ScreenUtil.dip2px(this, 13.5f);
        lp.height = ScreenUtil.dip2px(this, 12f);
        mBinding.imgPressureRiskIndex.setLayoutParams(lp);
    }

    /** 体温 **/
    private void setupTemperatureIndex(int progressMaxWidth, float temperature) {
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        // With a width of 1000, below 37.2 the marker is fixed at 325 and at 38 or above at 75. In
        // between it is 500 plus 500/1.8 per degree below 38, so 37.5 gives about 638.
        if (temperature < 37.2f) {
            lp.setMarginStart((int) (progressMaxWidth / 10f * 1.5 + progressMaxWidth / 10f * 3.5 / 2d));
        } else if (temperature < 38f) {
            lp.setMarginStart((int) (progressMaxWidth / 10f * 1.5 + progressMaxWidth / 10f * 3.5 + progressMaxWidth / 2 / 1.8d * (38f - temperature)));
        } else {
            lp.setMarginStart((int) (progressMaxWidth / 10f * 0.75));
        }
        lp.width = ScreenUtil.dip2px(this, 13.5f);
        lp.height = ScreenUtil.dip2px(this, 12f);
        mBinding.imgTemperatureRiskIndex.setLayoutParams(lp);
    }

    private void showDeleteDialog() {
        // Only the first call builds the dialog; later calls just show it again.
        if (deleteDialog == null) {
            deleteDialog = new FullDialog(this);
            View view = LayoutInflater.from(this).inflate(R.layout.view_distance_short, null);
            TextView content = view.findViewById(R.id.tv_content);
            content.setText(getString(R.string.app_delete_weight_des));
            // btnYes is relabelled as cancel and btnNo as a red delete, so btnNo is the button
            // that removes the record.
            final Button btnYes = view.findViewById(R.id.btn_yes);
            final Button btnNo = view.findViewById(R.id.btn_no);
            btnNo.setTextColor(Color.parseColor("#fb4444"));
            btnNo.setText(getString(R.string.app_delete));
            btnYes.setText(getString(R.string.app_cancel));
            btnYes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissDeleteDialog();
                }
            });
            btnNo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissDeleteDialog();
                    // The record is deleted by its time value, then the activity finishes so the
                    // removed record is no longer on screen.
                    AppDatabase.getInstance().getPhysicalExamDao().delete(mPhysicalExamData.time);
                    finish();
                }
            });

            deleteDialog.setContentView(view);
            // Touching outside does not close the dialog; one of the two buttons must be pressed.
            deleteDialog.setCanceledOnTouchOutside(false);
        }
        deleteDialog.show();
    }

    private void dismissDeleteDialog() {
        if (deleteDialog != null) {
            deleteDialog.dismiss();
        }
    }

    @Override
    public int getLayoutID() {
        return R.layout.activity_physical_exam_detail;
    }

    @Override
    public int initVariableID() {
        return 1;
    }
}

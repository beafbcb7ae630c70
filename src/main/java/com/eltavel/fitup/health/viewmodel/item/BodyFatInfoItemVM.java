/*
 * Turns one body fat record into display values for a list item. The constructor formats the time
 * and BMI and expresses body fat, muscle, body water, bone mass and protein as percentages of the
 * user's stored weight, then wraps each value with its level and maximum level in
 * BodyFatDataItemInfo objects numbered 0 to 6. A click command toggles a details section between
 * gone and visible and swaps the arrow icon to match.
 */
package com.eltavel.fitup.health.viewmodel.item;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;

import com.eltavel.fitup.R;
import com.eltavel.fitup.common.UserManager;
import com.eltavel.fitup.health.model.BodyFatDataItemInfo;
import com.eltavel.fitup.mvvm.BaseViewModel;
import com.eltavel.fitup.mvvm.ItemViewModel;
import com.eltavel.fitup.mvvm.binding.command.BindingCommand;
import com.eltavel.fitup.utils.DateUtil;
import com.eltavel.fitup.utils.FloatUtil;
import com.renrilin.ukprotocollibary.v2.entity.JWBodyFatInfo;

public class BodyFatInfoItemVM extends ItemViewModel<BaseViewModel> {

    public ObservableField<String> recentBodyFatTime = new ObservableField<>("");
    public ObservableField<String> bmi = new ObservableField<>("0");
    public ObservableField<String> bodyFat = new ObservableField<>("0%");
    public ObservableField<String> muscle = new ObservableField<>("0%");
    /**
     * Starts GONE, paired with the down arrow the constructor sets.
     */
    public ObservableInt moreDataVisibility = new ObservableInt(View.GONE);
    public ObservableField<Drawable> moreDataIcon = new ObservableField<>();

    public ObservableField<BodyFatDataItemInfo> bmiInfo = new ObservableField<>();
    public ObservableField<BodyFatDataItemInfo> bmrInfo = new ObservableField<>();
    public ObservableField<BodyFatDataItemInfo> bodyFatInfo = new ObservableField<>();
    public ObservableField<BodyFatDataItemInfo> bodyWaterInfo = new ObservableField<>();
    public ObservableField<BodyFatDataItemInfo> proteinInfo = new ObservableField<>();
    public ObservableField<BodyFatDataItemInfo> boneMassInfo = new ObservableField<>();
    public ObservableField<BodyFatDataItemInfo> muscleInfo = new ObservableField<>();

    /**
     * VISIBLE turns to GONE with the down arrow; any other state, including INVISIBLE, turns to
     * VISIBLE with the up arrow.
     */
    public BindingCommand<Void> onClickMoreData = new BindingCommand<>(() -> {
        if (moreDataVisibility.get() == View.VISIBLE) {
            moreDataVisibility.set(View.GONE);
            moreDataIcon.set(ContextCompat.getDrawable(viewModel.getApplication(), R.drawable.setting_aron_icon_down));
        } else {
            moreDataVisibility.set(View.VISIBLE);
            moreDataIcon.set(ContextCompat.getDrawable(viewModel.getApplication(), R.drawable.setting_aron_icon_up));
        }
    });

    /**
     * fatInfo must be non-null, as its fields are read without a check.
     */
    public BodyFatInfoItemVM(@NonNull BaseViewModel viewModel, JWBodyFatInfo fatInfo) {
        super(viewModel);
        moreDataIcon.set(ContextCompat.getDrawable(viewModel.getApplication(), R.drawable.setting_aron_icon_down));
        recentBodyFatTime.set(DateUtil.toTime2(fatInfo.time));
        // A weight of 0 is not rejected here; calculatePercentage falls back to 70 for it.
        float weight = UserManager.getInstance(viewModel.getApplication()).getWeight();
        bmi.set(String.valueOf(fatInfo.bmi));
        bodyFat.set(calculatePercentage(fatInfo.bodyFat, weight) + "%");
        muscle.set(calculatePercentage(fatInfo.muscle, weight) + "%");
        // Numbered 0 to 6 in the order BMI, body fat, muscle, body water, bone mass, protein, BMR;
        // BMI and BMR show the raw value with no percent sign.
        bmiInfo.set(new BodyFatDataItemInfo(0, getString(R.string.app_body_fat_data_bmi),
                                                    String.valueOf(fatInfo.bmi), fatInfo.bmiLevel, fatInfo.bmiMaxLevel));
        bodyFatInfo.set(new BodyFatDataItemInfo(1, getString(R.string.app_body_fat_data_body_fat_percentage),
                calculatePercentage(fatInfo.bodyFat, weight) + "%", fatInfo.bodyFatLevel, fatInfo.bodyFatMaxLevel));
        muscleInfo.set(new BodyFatDataItemInfo(2, getString(R.string.app_body_fat_data_muscle_percentage),
                calculatePercentage(fatInfo.muscle, weight) + "%", fatInfo.muscleLevel, fatInfo.muscleMaxLevel));
        bodyWaterInfo.set(new BodyFatDataItemInfo(3, getString(R.string.app_body_fat_data_body_water),
                calculatePercentage(fatInfo.bodyWater, weight) + "%", fatInfo.bodyWaterLevel, fatInfo.bodyWaterMaxLevel));
        boneMassInfo.set(new BodyFatDataItemInfo(4, getString(R.string.app_body_fat_data_bone_mass),
                calculatePercentage(fatInfo.boneMass, weight) + "%", fatInfo.boneMassLevel, fatInfo.boneMassMaxLevel));
        proteinInfo.set(new BodyFatDataItemInfo(5, getString(R.string.app_body_fat_data_protein),
                calculatePercentage(fatInfo.protein, weight) + "%", fatInfo.proteinLevel, fatInfo.proteinMaxLevel));
        // BMR is the only entry built with the extra true argument.
        bmrInfo.set(new BodyFatDataItemInfo(6, getString(R.string.app_body_fat_data_bmr),
                String.valueOf(fatInfo.bmr), fatInfo.bmrLevel, fatInfo.bmrMaxLevel, true));
    }

    /**
     * Computes v / weight * 100 and formats it with FloatUtil.parserNoUp, e.g. 14 against a weight
     * of 56 gives 25; with weight 0 it divides by 70, so 14 gives 20.
     */
    private String calculatePercentage(float v, float weight) {
        return FloatUtil.parserNoUp(v / (weight == 0F ? 70.0F : weight) * 100F);
    }
}

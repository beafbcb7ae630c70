/*
 * Turns one body-fat measurement into display strings for a data-bound measurement screen. update
 * writes the summary fields (time, BMI, fat and muscle percentages) and seven BodyFatDataItemInfo
 * rows numbered 0 to 6, then reveals the info section. Every percentage is the raw value divided
 * by the user's stored weight, so all rows depend on that weight being current when update runs.
 * onClickMoreData toggles an extra section independently and swaps its arrow icon to match.
 */
package com.eltavel.fitup.health.viewmodel;

import android.annotation.SuppressLint;
import android.app.Application;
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
import com.eltavel.fitup.mvvm.binding.command.BindingCommand;
import com.eltavel.fitup.utils.DateUtil;
import com.eltavel.fitup.utils.FloatUtil;
import com.eltavel.fitup.utils.Logger;
import com.renrilin.ukprotocollibary.v2.entity.JWBodyFatInfo;

public class BodyFatMeasureViewModel extends BaseViewModel {
    private static final String TAG = "BodyFatMeasureViewModel";

    /**
     * Stays GONE until the first update call, so the bound layout hides the placeholder zeros
     * until a measurement has been applied.
     */
    public ObservableInt bodyFatInfoVisibility = new ObservableInt(View.GONE);
    public ObservableField<String> recentBodyFatTime = new ObservableField<>("");
    public ObservableField<String> bmi = new ObservableField<>("0");
    public ObservableField<String> bodyFat = new ObservableField<>("0%");
    public ObservableField<String> muscle = new ObservableField<>("0%");
    public ObservableInt moreDataVisibility = new ObservableInt(View.GONE);
    public ObservableField<Drawable> moreDataIcon = new ObservableField<>();
    public ObservableField<BodyFatDataItemInfo> bmiInfo = new ObservableField<>();
    public ObservableField<BodyFatDataItemInfo> bmrInfo = new ObservableField<>();
    public ObservableField<BodyFatDataItemInfo> bodyFatInfo = new ObservableField<>();
    public ObservableField<BodyFatDataItemInfo> bodyWaterInfo = new ObservableField<>();
    public ObservableField<BodyFatDataItemInfo> proteinInfo = new ObservableField<>();
    public ObservableField<BodyFatDataItemInfo> boneMassInfo = new ObservableField<>();
    public ObservableField<BodyFatDataItemInfo> muscleInfo = new ObservableField<>();
    @SuppressLint("UseCompatLoadingForDrawables")
    public BindingCommand<Void> onClickMoreData = new BindingCommand<>(() -> {
        // Only VISIBLE counts as shown; GONE or INVISIBLE both switch to VISIBLE with the up
        // arrow, so the icon and visibility always flip together.
        if(moreDataVisibility.get() == View.VISIBLE){
            moreDataVisibility.set(View.GONE);
            moreDataIcon.set(ContextCompat.getDrawable(getApplication(), R.drawable.setting_aron_icon_down));
        }else{
            moreDataVisibility.set(View.VISIBLE);
            moreDataIcon.set(ContextCompat.getDrawable(getApplication(), R.drawable.setting_aron_icon_up));
        }
    });

    public BodyFatMeasureViewModel(@NonNull Application application) {
        super(application);
        // Sets the down arrow to match moreDataVisibility starting as GONE; without it
        // moreDataIcon stays null until the first click.
        moreDataIcon.set(ContextCompat.getDrawable(getApplication(), R.drawable.setting_aron_icon_down));
    }


    @SuppressLint("StringFormatInvalid")
    public void update(JWBodyFatInfo jwBodyFatInfo) {
        // jwBodyFatInfo must not be null: this call would throw before any field is changed.
        Logger.i(TAG,jwBodyFatInfo.toString());
        recentBodyFatTime.set(DateUtil.toTime2(jwBodyFatInfo.time));
        // Read once per update and reused for every percentage, so all rows in one update share
        // the same divisor.
        float weight = UserManager.getInstance(getApplication()).getWeight();
        bmi.set(String.valueOf(jwBodyFatInfo.bmi));
        // Example: bodyFat 14 with weight 70 gives 14 / 70 * 100 = 20, formatted by
        // FloatUtil.parserNoUp, then "%" is appended. bodyFatInfo below repeats the same
        // calculation, so the two strings match.
        bodyFat.set(calculatePercentage(jwBodyFatInfo.bodyFat, weight) + "%");
        muscle.set(calculatePercentage(jwBodyFatInfo.muscle, weight) + "%");

        // The first argument numbers the rows 0 to 6. BMI and BMR show the device's raw value, the
        // other five go through calculatePercentage, and each row passes the device's level and
        // max level unchanged.
        bmiInfo.set(new BodyFatDataItemInfo(
                0,
                getString(R.string.app_body_fat_data_bmi),
                String.valueOf(jwBodyFatInfo.bmi),
                jwBodyFatInfo.bmiLevel,
                jwBodyFatInfo.bmiMaxLevel
        ));
        bodyFatInfo.set(new BodyFatDataItemInfo(
                1,
                getString(R.string.app_body_fat_data_body_fat_percentage),
                calculatePercentage(jwBodyFatInfo.bodyFat, weight) + "%",
                jwBodyFatInfo.bodyFatLevel,
                jwBodyFatInfo.bodyFatMaxLevel
        ));

        muscleInfo.set(new BodyFatDataItemInfo(
                2,
                getString(R.string.app_body_fat_data_muscle_percentage),
                calculatePercentage(jwBodyFatInfo.muscle, weight) + "%",
                jwBodyFatInfo.muscleLevel,
                jwBodyFatInfo.muscleMaxLevel
        ));
        bodyWaterInfo.set(new BodyFatDataItemInfo(
                3,
                getString(R.string.app_body_fat_data_body_water),
                calculatePercentage(jwBodyFatInfo.bodyWater, weight) + "%",
                jwBodyFatInfo.bodyWaterLevel,
                jwBodyFatInfo.bodyWaterMaxLevel
        ));
        boneMassInfo.set(new BodyFatDataItemInfo(
                4,
                getString(R.string.app_body_fat_data_bone_mass),
                calculatePercentage(jwBodyFatInfo.boneMass, weight) + "%",
                jwBodyFatInfo.boneMassLevel,
                jwBodyFatInfo.boneMassMaxLevel
        ));
        proteinInfo.set(new BodyFatDataItemInfo(
                5,
                getString(R.string.app_body_fat_data_protein),
                calculatePercentage(jwBodyFatInfo.protein, weight) + "%",
                jwBodyFatInfo.proteinLevel,
                jwBodyFatInfo.proteinMaxLevel
        ));

        // Only this row uses the six-argument constructor with a trailing true. The other six use
        // the five-argument form.
        bmrInfo.set(new BodyFatDataItemInfo(
                6,
                getString(R.string.app_body_fat_data_bmr),
                String.valueOf(jwBodyFatInfo.bmr),
                jwBodyFatInfo.bmrLevel,
                jwBodyFatInfo.bmrMaxLevel,
                true
        ));
        // Set only after all seven rows are filled, so the section appears with complete data.
        bodyFatInfoVisibility.set(View.VISIBLE);
    }

    // Falls back to 70 kg when no weight is set
    private String calculatePercentage(float part, float weight){
        // Only a weight of exactly 0 is replaced, so any other value, even a negative one, is used
        // as it is. Example: part 35 with weight 0 gives 35 / 70 * 100 = 50.
        return FloatUtil.parserNoUp((part / (weight == 0? 70 : weight)) * 100);
    }

}

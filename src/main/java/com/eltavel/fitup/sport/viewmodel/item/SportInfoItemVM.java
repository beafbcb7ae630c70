/*
 * Builds the display fields of one sport record row. The constructor formats the start time, then
 * picks a setup method by the record's type string. That method fills the name, icon, value and
 * unit from the record and its type-specific property. Distance is shown in one of two units
 * depending on the isMetric flag passed in by the list view model, and most other records show
 * energy with a calorie unit. A tap is forwarded to the parent SportInfoListViewModel together
 * with the stored bean.
 */
package com.eltavel.fitup.sport.viewmodel.item;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;
import androidx.databinding.ObservableField;

import com.blankj.utilcode.util.GsonUtils;
import com.eltavel.fitup.R;
import com.eltavel.fitup.deviceopt.v2.manager.qc.entity.QCSportData;
import com.eltavel.fitup.mvvm.ItemViewModel;
import com.eltavel.fitup.mvvm.binding.command.BindingCommand;
import com.eltavel.fitup.sport.model.SportInfoBean;
import com.eltavel.fitup.sport.viewmodel.SportInfoListViewModel;
import com.eltavel.fitup.utils.DateUtil;
import com.eltavel.fitup.utils.FloatUtil;
import com.eltavel.fitup.utils.SportMathConvetUtil;

public class SportInfoItemVM extends ItemViewModel<SportInfoListViewModel> {
    public ObservableField<Drawable> sportTypeIcon = new ObservableField<>();
    public ObservableField<String> sportName = new ObservableField<>();
    public ObservableField<String> sportTime = new ObservableField<>();
    public ObservableField<String> sportValue = new ObservableField<>();
    public ObservableField<String> sportUnit = new ObservableField<>();

    /**
     * Reads the bean at click time, after the constructor has stored it; the null check keeps a
     * tap from passing null to onItemClick.
     */
    public BindingCommand<Void> onClickItem = new BindingCommand<>(() -> {
        if (this.sportInfoBean != null) {
            viewModel.onItemClick(this.sportInfoBean);
        }
    });

    private SportInfoBean sportInfoBean;

    public SportInfoItemVM(SportInfoListViewModel viewModel, SportInfoBean info, boolean isMetric) {
        super(viewModel);
        sportInfoBean = info;
        // getT is multiplied by 1000 to turn seconds into milliseconds, so t = 60 becomes 60000;
        // the long literal makes the product a long, so it cannot wrap at int range.
        long time = info.getT() * 1000L;
        sportTime.set(DateUtil.formatHm(time));
        // For types not matched here, name, icon, value and unit stay unset, and the time is the
        // only field filled.
        if (TextUtils.equals(info.getSportType(), "UK")) {//UK厂商运动
            setupUKSport(info, isMetric);
        } else if (TextUtils.equals(info.getSportType(), "QC")) {//QC厂商运动
            setupQCSport(info, isMetric);
        } else if (TextUtils.equals(info.getSportType(), "MY")) {//MY厂商运动
            setupMYSport(info, isMetric);
        } else if (TextUtils.equals(info.getSportType(), "RIDE") ||
                TextUtils.equals(info.getSportType(), "OUTDOOR") ||
                TextUtils.equals(info.getSportType(), "INDOOR") ||
                TextUtils.equals(info.getSportType(), "WALKING") ||
                TextUtils.equals(info.getSportType(), "PLANK") ||
                TextUtils.equals(info.getSportType(), "HIKING") ||
                TextUtils.equals(info.getSportType(), "CLIMB")) {//App内置运动
            setupAppSport(info, isMetric);
        }

    }

    //设置UK厂商运动
    private void setupUKSport(SportInfoBean info, boolean isMetric) {
        SportInfoBean.UKProperty ukProperty = info.getUKSport();
        // A null property falls back to the free-training name and icon, with energy shown as
        // stored rather than rounded as in the branch below.
        if (ukProperty == null) {
            sportName.set(getString(R.string.app_free_train));
            sportTypeIcon.set(ContextCompat.getDrawable(getContext(), R.drawable.icon_sport_ziyouxunlian));
            sportValue.set(String.valueOf(info.getEnergy()));
            sportUnit.set(getString(R.string.app_min_calorie_unit2));
        } else {
            sportName.set(getString(ukProperty.nameRes));
            sportTypeIcon.set(ContextCompat.getDrawable(getContext(), ukProperty.iconRes1));
            // UK records show distance only for walking and running; cycling and all other types
            // show rounded energy.
            if (ukProperty.isWalkingSport() || ukProperty.isRunningSport()) {
                if (isMetric) {
                    sportUnit.set(getString(R.string.app_sport_distance_unit));
                    sportValue.set(SportMathConvetUtil.parseDistance(info.getLength()));
                } else {
                    sportUnit.set(getString(R.string.app_sport_distance_unit2));
                    // The imperial view converts the length with parseKm2Mile, then uses the same
                    // distance formatting as the metric view.
                    float miles = SportMathConvetUtil.parseKm2Mile(info.getLength());
                    sportValue.set(SportMathConvetUtil.parseDistance(miles));
                }
            } else {
                float calories = FloatUtil.parser2Round(info.getEnergy());
                sportValue.set(String.valueOf(calories));
                sportUnit.set(getString(R.string.app_min_calorie_unit2));
            }
        }
    }

    //设置QC厂商运动
    private void setupQCSport(SportInfoBean info, boolean isMetric) {
        SportInfoBean.QCProperty qcProperty = info.getQCSport();
        if (qcProperty == null) {
            sportName.set(getString(R.string.app_free_train));
            sportTypeIcon.set(ContextCompat.getDrawable(getContext(), R.drawable.icon_sport_ziyouxunlian));
            sportValue.set(String.valueOf(info.getEnergy()));
            sportUnit.set(getString(R.string.app_min_calorie_unit2));
        } else {
            sportName.set(getString(qcProperty.nameRes));
            sportTypeIcon.set(ContextCompat.getDrawable(getContext(), qcProperty.iconRes1));
            // Name and icon come from the property, but value and unit are set only when the JSON
            // string is non-empty and parses to a non-null object; otherwise they stay unset.
            if (!TextUtils.isEmpty(info.getQcDeviceJsonStr())) {
                QCSportData qcSportData = GsonUtils.fromJson(info.getQcDeviceJsonStr(), QCSportData.class);
                if (qcSportData != null) {
                    // Skipping rope is matched by its code before any category test runs, and it
                    // shows the tripped count from the JSON summary.
                    if (qcProperty.code == SportInfoBean.QCProperties.SkippingRope.code) {//跳绳
                        sportValue.set(String.valueOf(qcSportData.recordSummary.tripped));
                        sportUnit.set(getString(R.string.app_target_sleep_period_unit2));
                    } else if (qcProperty.isSwimmingSport()) {
                        // Swimming distance also comes from the JSON summary. The metric value is
                        // shown in meters without parseDistance, and the imperial value is turned
                        // from meters into kilometers and then shown in miles.
                        if (isMetric) {
                            sportUnit.set(getString(R.string.app_altitude_unit));
                            sportValue.set(String.valueOf(qcSportData.recordSummary.distance));
                        } else {
                            sportUnit.set(getString(R.string.app_sport_distance_unit2));
                            // Example: a summary distance of 1500 is divided down to 1.5 before
                            // the mile conversion.
                            float miles = SportMathConvetUtil.parseKm2Mile(qcSportData.recordSummary.distance / 1000f);
                            sportValue.set(SportMathConvetUtil.parseDistance(miles));
                        }
                    } else if (qcProperty.isWalkingSport() || qcProperty.isRunningSport()) {
                        if (isMetric) {
                            sportUnit.set(getString(R.string.app_sport_distance_unit));
                            sportValue.set(SportMathConvetUtil.parseDistance(info.getLength()));
                        } else {
                            sportUnit.set(getString(R.string.app_sport_distance_unit2));
                            float miles = SportMathConvetUtil.parseKm2Mile(info.getLength());
                            sportValue.set(SportMathConvetUtil.parseDistance(miles));
                        }
                    } else {
                        float calories = FloatUtil.parser2Round(info.getEnergy());
                        sportValue.set(String.valueOf(calories));
                        sportUnit.set(getString(R.string.app_min_calorie_unit2));
                    }
                }
            }
        }
    }

    //设置MY厂商运动
    private void setupMYSport(SportInfoBean info, boolean isMetric) {
        SportInfoBean.MYProperty myProperty = info.getMYSport();
        if (myProperty == null) {
            sportName.set(getString(R.string.app_free_train));
            sportTypeIcon.set(ContextCompat.getDrawable(getContext(), R.drawable.icon_sport_ziyouxunlian));
            sportValue.set(String.valueOf(info.getEnergy()));
            sportUnit.set(getString(R.string.app_min_calorie_unit2));
        } else {
            sportName.set(getString(myProperty.nameRes));
            sportTypeIcon.set(ContextCompat.getDrawable(getContext(), myProperty.iconRes1));
            // Unlike UK records, MY cycling records also show distance.
            if (myProperty.isRunningSport() || myProperty.isWalkingSport() || myProperty.isCyclingSport()) {
                if (isMetric) {
                    sportUnit.set(getString(R.string.app_sport_distance_unit));
                    sportValue.set(SportMathConvetUtil.parseDistance(info.getLength()));
                } else {
                    sportUnit.set(getString(R.string.app_sport_distance_unit2));
                    float miles = SportMathConvetUtil.parseKm2Mile(info.getLength());
                    sportValue.set(SportMathConvetUtil.parseDistance(miles));
                }
            } else {
                float calories = FloatUtil.parser2Round(info.getEnergy());
                sportValue.set(String.valueOf(calories));
                sportUnit.set(getString(R.string.app_min_calorie_unit2));
            }
        }

    }

    //设置App内置运动
    private void setupAppSport(SportInfoBean info, boolean isMetric) {
        // Distance is set first for every app type; PLANK then overwrites both value and unit with
        // energy, so this order must stay.
        if (isMetric) {
            sportUnit.set(getString(R.string.app_sport_distance_unit));
            sportValue.set(SportMathConvetUtil.parseDistance(info.getLength()));
        } else {
            sportUnit.set(getString(R.string.app_sport_distance_unit2));
            float miles = SportMathConvetUtil.parseKm2Mile(info.getLength());
            sportValue.set(SportMathConvetUtil.parseDistance(miles));
        }
        if (TextUtils.equals(info.getSportType(), "OUTDOOR")) {//户外
            sportName.set(getString(R.string.app_sport_outdoor_short));
            sportTypeIcon.set(ContextCompat.getDrawable(getContext(), R.drawable.icon_sport_huwaipaobu));
        } else if (TextUtils.equals(info.getSportType(), "WALKING")) {//健走
            sportName.set(getString(R.string.app_sport_out_walking));
            sportTypeIcon.set(ContextCompat.getDrawable(getContext(), R.drawable.icon_sport_huwaibuxing));
        } else if (TextUtils.equals(info.getSportType(), "RIDE")) {//骑行
            sportName.set(getString(R.string.app_ride));
            sportTypeIcon.set(ContextCompat.getDrawable(getContext(), R.drawable.icon_sport_huwaiqixing));
        } else if (TextUtils.equals(info.getSportType(), "INDOOR")) {//室内
            sportName.set(getString(R.string.app_sport_indoor));
            sportTypeIcon.set(ContextCompat.getDrawable(getContext(), R.drawable.icon_sport_shineipaobu));
        } else if (TextUtils.equals(info.getSportType(), "PLANK")) {//平板支撑
            sportName.set(getString(R.string.app_plank));
            sportTypeIcon.set(ContextCompat.getDrawable(getContext(), R.drawable.icon_sport_ziyouboji));
            // Energy is shown here as stored, without the rounding used for the vendor types.
            sportValue.set(String.valueOf(info.getEnergy()));
            sportUnit.set(getString(R.string.app_min_calorie_unit2));
        } else if (TextUtils.equals(info.getSportType(), "HIKING")) {//徒步
            sportName.set(getString(R.string.app_sport_hiking));
            sportTypeIcon.set(ContextCompat.getDrawable(getContext(), R.drawable.icon_sport_pashan));
        } else if (TextUtils.equals(info.getSportType(), "CLIMB")) {//登山
            sportName.set(getString(R.string.app_sport_climb));
            // CLIMB uses the same icon as HIKING; only the name differs.
            sportTypeIcon.set(ContextCompat.getDrawable(getContext(), R.drawable.icon_sport_pashan));
        }
    }
}

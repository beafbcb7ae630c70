/*
 * Turns one recorded workout into bindable display fields for a detail screen: an icon, name,
 * date, time range, a headline value with its unit, and a grid of stat tiles. The caller assigns
 * sportInfo and sportData and then calls initData once. initData picks the headline from the sport
 * kind and the stored metric or imperial setting. It then adds one tile per stat that is above
 * zero and pads the grid to an even count. Each tile is a TrainingBaseInfoItemVM laid out through
 * itemBinding.
 */
package com.eltavel.fitup.sport.viewmodel;

import android.app.Application;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;
import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableList;

import com.eltavel.fitup.R;
import com.eltavel.fitup.deviceopt.v2.manager.qc.entity.QCSportData;
import com.eltavel.fitup.mvvm.BaseViewModel;
import com.eltavel.fitup.sport.model.SportInfoBean;
import com.eltavel.fitup.sport.util.SportTimeUtils;
import com.eltavel.fitup.sport.viewmodel.item.TrainingBaseInfoItemVM;
import com.eltavel.fitup.utils.DateUtil;
import com.eltavel.fitup.utils.FloatUtil;
import com.eltavel.fitup.utils.SpUtil;
import com.eltavel.fitup.utils.SportMathConvetUtil;

import java.text.DecimalFormat;

import me.tatarka.bindingcollectionadapter2.ItemBinding;

public class QCSportInfoViewModel extends BaseViewModel {

    /**
     * Both must be assigned before initData, which reads them without null checks. sportInfo
     * supplies the sport kind, length and energy; sportData supplies the device record summary and
     * averages.
     */
    public SportInfoBean sportInfo;
    public QCSportData sportData;

    public ObservableField<Drawable> typeImg = new ObservableField<>();

    //基本信息
    public ObservableField<String> date = new ObservableField<>();
    public ObservableField<String> time = new ObservableField<>();
    public ObservableField<String> sportName = new ObservableField<>();
    public ObservableField<String> distance = new ObservableField<>();
    public ObservableField<String> distanceUnit = new ObservableField<>();

    //基础数据
    public ObservableList<TrainingBaseInfoItemVM> observableList = new ObservableArrayList<>();
    // 1 为列表项布局中的绑定变量 id
    public ItemBinding<TrainingBaseInfoItemVM> itemBinding = ItemBinding.of(1, R.layout.item_training_base_info);

    public QCSportInfoViewModel(Application application) {
        super(application);
    }

    /**
     * observableList is not cleared here, so a second call appends a second set of tiles.
     */
    public void initData() {
        SportInfoBean.QCProperty sport = sportInfo.getQCSport();
        boolean unit = SpUtil.getMertricSystem(getContext());
        // type ends as 1 whenever the headline shows energy instead of a distance or count. The
        // calorie tile below is then skipped so the same figure is not shown twice.
        int type = 0;//0 运动 1 自由
        if (sport != null) {
            type = 0;
            // For skipping rope, the headline is the jump count taken from recordSummary.step, not
            // a distance.
            if (sport.code == SportInfoBean.QCProperties.SkippingRope.code) {
                distance.set(String.valueOf(sportData.recordSummary.step));
                distanceUnit.set(getString(R.string.app_target_sleep_period_unit2));
            } else {
                // Metric swimming shows the raw recordSummary.distance. Imperial swimming divides
                // it by 1000 before converting km to miles, so 1500 becomes 1.5 km and then about
                // 0.93 mi.
                if (sport.isSwimmingSport()) {
                    if (unit) {
                        distanceUnit.set(getString(R.string.app_altitude_unit));
                        distance.set(String.valueOf(sportData.recordSummary.distance));
                    } else {
                        distanceUnit.set(getString(R.string.app_sport_distance_unit2));
                        distance.set(SportMathConvetUtil.parseDistance(SportMathConvetUtil.parseKm2Mile(sportData.recordSummary.distance / 1000f)));
                    }
                } else if (sport.isWalkingSport() || sport.isRunningSport()) {
                    // Walking and running read the length from sportInfo rather than from
                    // sportData.recordSummary.
                    if (unit) {
                        distanceUnit.set(getString(R.string.app_sport_distance_unit));
                        distance.set(SportMathConvetUtil.parseDistance(sportInfo.getLength()));
                    } else {
                        distanceUnit.set(getString(R.string.app_sport_distance_unit2));
                        distance.set(SportMathConvetUtil.parseDistance(SportMathConvetUtil.parseKm2Mile(sportInfo.getLength())));
                    }
                } else {
                    // Any other sport kind headlines energy with the calorie unit.
                    type = 1;
                    distance.set(String.valueOf(FloatUtil.parser2Round(sportInfo.getEnergy())));
                    distanceUnit.set(getString(R.string.app_min_calorie_unit2));
                }
            }
            typeImg.set(ContextCompat.getDrawable(getContext(), sport.iconRes1));
            sportName.set(getString(sport.nameRes));
        } else {
            type = 1;
            distance.set(String.valueOf(FloatUtil.parser2Round(sportInfo.getEnergy())));
            distanceUnit.set(getString(R.string.app_min_calorie_unit2));
            sportName.set(getString(R.string.app_free_train));
            typeImg.set(ContextCompat.getDrawable(getContext(), R.drawable.icon_sport_ziyouxunlian));
        }
        // startTime and endTime are in seconds. Multiplying by 1000L gives milliseconds in long
        // arithmetic, so large values do not overflow int.
        date.set(DateUtil.toDate(sportData.recordSummary.startTime * 1000L));
        time.set(DateUtil.formatHm(sportData.recordSummary.startTime * 1000L) + "-" + DateUtil.formatHm(sportData.recordSummary.endTime * 1000L));


        // Duration is the only tile added unconditionally, so the grid always has at least one
        // tile before padding.
        observableList.add(new TrainingBaseInfoItemVM(this, getString(R.string.app_sport_duration), SportTimeUtils.convertSecondsToHHMMSS(sportData.recordSummary.getActiveTime()), ""));

        // Skipping rope shows speed, trips and longest streak instead of the step tile. The
        // step-frequency, length and speed tiles that follow still apply to every sport.
        if (sport != null && sport.code == SportInfoBean.QCProperties.SkippingRope.code) {
            if (sportData.avgSkipSpeed > 0)
                observableList.add(new TrainingBaseInfoItemVM(this, getString(R.string.app_training_avg_speed), String.valueOf((int) sportData.avgSkipSpeed), getString(R.string.app_training_skipping_rope_speed_unit)));
            if (sportData.recordSummary.tripped > 0)
                observableList.add(new TrainingBaseInfoItemVM(this, getString(R.string.app_training_skipping_rope_interrupt_count), String.valueOf(sportData.recordSummary.tripped), getString(R.string.app_sum_apnea_unit)));
            if (sportData.recordSummary.longestStreak > 0)
                observableList.add(new TrainingBaseInfoItemVM(this, getString(R.string.app_training_skipping_rope_max_jumps), String.valueOf(sportData.recordSummary.longestStreak), getString(R.string.app_target_sleep_period_unit2)));
        } else {
            if (sportData.recordSummary.step > 0)
                observableList.add(new TrainingBaseInfoItemVM(this, getString(R.string.app_step_num), String.valueOf(sportData.recordSummary.step), getString(R.string.app_max_step_unit)));
        }

        if (sportData.avgStepFrequency > 0)
            observableList.add(new TrainingBaseInfoItemVM(this, getString(R.string.app_training_avg_step_frequency), String.valueOf(Math.round(sportData.avgStepFrequency)), getString(R.string.app_training_step_frequency_unit)));

        if (sportData.recordSummary.avgStepLength > 0)
            observableList.add(new TrainingBaseInfoItemVM(this, getString(R.string.app_training_avg_step_length), String.valueOf(sportData.recordSummary.avgStepLength), getString(R.string.app_training_step_length_unit)));

        // The "#.00" pattern always prints two decimals but no leading zero, so 7.5 shows as
        // "7.50" and 0.5 as ".50".
        if (sportData.avgSpeed > 0)
            observableList.add(new TrainingBaseInfoItemVM(this, getString(R.string.app_training_avg_speed), new DecimalFormat("#" + ".00").format(sportData.avgSpeed), getString(R.string.app_training_speed_unit)));

        if (sport != null && sport.isSwimmingSport()) {
            if (sportData.recordSummary.swimPullTimes > 0)
                observableList.add(new TrainingBaseInfoItemVM(this, getString(R.string.app_training_swim_pull_times), String.valueOf(sportData.recordSummary.swimPullTimes), getString(R.string.app_sum_apnea_unit)));
            // Only codes 1 to 5 map to a named stroke; any larger code adds no tile.
            if (sportData.recordSummary.swimType > 0) {
                if (sportData.recordSummary.swimType == 1)
                    observableList.add(new TrainingBaseInfoItemVM(this, getString(R.string.app_training_swim_type), getString(R.string.app_training_swim_type_1), ""));
                else if (sportData.recordSummary.swimType == 2)
                    observableList.add(new TrainingBaseInfoItemVM(this, getString(R.string.app_training_swim_type), getString(R.string.app_training_swim_type_2), ""));
                else if (sportData.recordSummary.swimType == 3)
                    observableList.add(new TrainingBaseInfoItemVM(this, getString(R.string.app_training_swim_type), getString(R.string.app_training_swim_type_3), ""));
                else if (sportData.recordSummary.swimType == 4)
                    observableList.add(new TrainingBaseInfoItemVM(this, getString(R.string.app_training_swim_type), getString(R.string.app_training_swim_type_4), ""));
                else if (sportData.recordSummary.swimType == 5)
                    observableList.add(new TrainingBaseInfoItemVM(this, getString(R.string.app_training_swim_type), getString(R.string.app_training_swim_type_5), ""));
            }
            // swimPoolLength is divided by 100 before it is shown with the altitude unit.
            if (sportData.recordSummary.swimPoolLength > 0)
                observableList.add(new TrainingBaseInfoItemVM(this, getString(R.string.app_training_swim_pool_length), String.valueOf(sportData.recordSummary.swimPoolLength / 100), getString(R.string.app_altitude_unit)));
            if (sportData.recordSummary.tripTimes > 0)
                observableList.add(new TrainingBaseInfoItemVM(this, getString(R.string.app_training_swim_trip_times), String.valueOf(sportData.recordSummary.tripTimes), ""));
        }

        // The pace is rounded to whole seconds and shown as minutes and seconds. For example,
        // 365.4 rounds to 365 and prints as "06'05''".
        if (sportData.avgPace > 0)
            observableList.add(new TrainingBaseInfoItemVM(this, getString(R.string.app_training_avg_pace), SportTimeUtils.formatSecondsToMMSS(Math.round(sportData.avgPace), 1), getString(R.string.app_training_pace_unit)));

        // Calories get their own tile only when the headline is a distance or count (type 0).
        if (type == 0 && sportData.recordSummary.calorie > 0)
            observableList.add(new TrainingBaseInfoItemVM(this, getString(R.string.app_training_max_calorie), String.valueOf(sportData.recordSummary.calorie), getString(R.string.app_min_calorie_unit2)));

        if (sportData.avgHeartRate > 0)
            observableList.add(new TrainingBaseInfoItemVM(this, getString(R.string.app_average_rate), String.valueOf((int) sportData.avgHeartRate), getString(R.string.app_limit_unit)));


        // When the tile count is odd, a blank tile is added so the count is even. For example, 5
        // tiles become 6.
        if (observableList.size() % 2 != 0) {//补位
            observableList.add(new TrainingBaseInfoItemVM(this, "", "", ""));
        }

    }


}

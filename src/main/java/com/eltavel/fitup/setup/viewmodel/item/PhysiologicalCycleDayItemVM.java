/*
 * Turns one PhysiologicalCycleDayInfo into the bound visuals of a calendar cell: day number, text
 * colour, background circle, ring size, and a ring shown only on today. All values are fixed in
 * the constructor, so a change in a day's flags needs a new item. Period flags take priority over
 * ovulation flags. Cells of the displayed month use one set of drawables and white text, while
 * padding cells from neighbouring months use dark or light variants by theme, with translucent
 * text.
 */
package com.eltavel.fitup.setup.viewmodel.item;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;

import com.eltavel.fitup.R;
import com.eltavel.fitup.mvvm.ItemViewModel;
import com.eltavel.fitup.mvvm.binding.command.BindingCommand;
import com.eltavel.fitup.setup.model.PhysiologicalCycleDayInfo;
import com.eltavel.fitup.setup.viewmodel.PhysiologicalCycleViewModel;

/**
 * 描述：个人中心-生理周期页面-经期管理item
 */

public class PhysiologicalCycleDayItemVM extends ItemViewModel<PhysiologicalCycleViewModel> {

    public ObservableInt ringSize = new ObservableInt();
    public ObservableField<String> day = new ObservableField<>();
    public ObservableInt dayTextColor = new ObservableInt();
    public ObservableField<Drawable> dayBackground = new ObservableField<>();

    /**
     * INVISIBLE rather than GONE keeps the ring's space in the layout on days that are not today.
     */
    public ObservableInt ringVisibility = new ObservableInt(View.INVISIBLE);

    public BindingCommand<Void> onClickItem;

    public PhysiologicalCycleDayItemVM(@NonNull PhysiologicalCycleViewModel viewModel, PhysiologicalCycleDayInfo dayInfo, int size, boolean isDarkTheme) {
        super(viewModel);
        // Tapping a day runs an empty action, so selection has no effect.
        onClickItem = new BindingCommand<>(() -> {
        });
        ringSize.set(size);
        // A day carrying both period and ovulation flags is drawn as a period day, since this
        // branch is checked first. The period start day gets its own drawable.
        if (dayInfo.isMenstruationDay) {
            if (dayInfo.isCurMonth) {
                dayBackground.set(ContextCompat.getDrawable(getContext(), (dayInfo.isMenstruationDayStart) ? R.drawable.shape_circle_menstruation_cycle_start_cur_month : R.drawable.shape_circle_menstruation_cycle_cur_month));
                dayTextColor.set(Color.parseColor("#FFFFFF"));
            } else if (isDarkTheme) {
                dayBackground.set(ContextCompat.getDrawable(getContext(), (dayInfo.isMenstruationDayStart) ? R.drawable.shape_circle_menstruation_cycle_start_dark : R.drawable.shape_circle_menstruation_cycle_dark));
                dayTextColor.set(Color.parseColor("#4CFFFFFF"));
            } else {
                dayBackground.set(ContextCompat.getDrawable(getContext(), (dayInfo.isMenstruationDayStart) ? R.drawable.shape_circle_menstruation_cycle_start_light : R.drawable.shape_circle_menstruation_cycle_light));
                dayTextColor.set(Color.parseColor("#99FFFFFF"));
            }
        } else if (dayInfo.isOvulationCycle) {
            if (dayInfo.isCurMonth) {
                // The ovulation day itself gets a drawable distinct from the rest of the window.
                dayBackground.set(ContextCompat.getDrawable(getContext(), (dayInfo.isOvulationDay) ? R.drawable.shape_circle_ovulation_day_cur_month : R.drawable.shape_circle_ovulation_cycle_cur_month));
                dayTextColor.set(Color.parseColor("#FFFFFF"));
            } else if (isDarkTheme) {
                dayBackground.set(ContextCompat.getDrawable(getContext(), (dayInfo.isOvulationDay) ? R.drawable.shape_circle_ovulation_day_dark : R.drawable.shape_circle_ovulation_cycle_dark));
                dayTextColor.set(Color.parseColor("#4CFFFFFF"));
            } else {
                dayBackground.set(ContextCompat.getDrawable(getContext(), (dayInfo.isOvulationDay) ? R.drawable.shape_circle_ovulation_day_light : R.drawable.shape_circle_ovulation_cycle_light));
                dayTextColor.set(Color.parseColor("#99FFFFFF"));
            }
        } else {
            // Plain days clear any background. Their text is solid black or white in the displayed
            // month and about 30% opaque otherwise.
            dayBackground.set(null);
            if (dayInfo.isCurMonth) {
                dayTextColor.set(Color.parseColor(isDarkTheme ? "#FFFFFF" : "#000000"));
            } else {
                dayTextColor.set(Color.parseColor(isDarkTheme ? "#4CFFFFFF" : "#4C000000"));
            }
        }
        ringVisibility.set(dayInfo.isToday ? View.VISIBLE : View.INVISIBLE);
        day.set(String.valueOf(dayInfo.day));
    }
}

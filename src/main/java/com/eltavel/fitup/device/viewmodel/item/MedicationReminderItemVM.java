package com.eltavel.fitup.device.viewmodel.item;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableField;

import com.eltavel.fitup.R;
import com.eltavel.fitup.device.viewmodel.MedicationReminderViewModel;
import com.eltavel.fitup.mvvm.ItemViewModel;
import com.eltavel.fitup.mvvm.binding.command.BindingCommand;
import com.renrilin.ukprotocollibary.v2.entity.JWMedicationReminderInfo;

import java.util.Calendar;

/**
 * One row of the medication reminder list: the time (title), the date for a one-time reminder
 * (dateField) and the repeat days (reminderField). A tap opens the reminder for editing, the
 * delete button removes it.
 */
public class MedicationReminderItemVM extends ItemViewModel<MedicationReminderViewModel> {

    public JWMedicationReminderInfo reminderInfo;

    public ObservableField<String> title = new ObservableField<>();
    public ObservableField<String> dateField = new ObservableField<>();
    public ObservableField<String> reminderField = new ObservableField<>();

    public BindingCommand<Void> onClickItem = new BindingCommand<>(() -> viewModel.onClickReminderItem(reminderInfo));
    public BindingCommand<Void> onClickDelete = new BindingCommand<>(() -> viewModel.onClickDeleteReminder(reminderInfo));

    public MedicationReminderItemVM(@NonNull MedicationReminderViewModel viewModel, JWMedicationReminderInfo info) {
        super(viewModel);
        this.reminderInfo = info;
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(info.getTime());
        title.set(twoDigits(c.get(Calendar.HOUR_OF_DAY)) + ":" + twoDigits(c.get(Calendar.MINUTE)));
        byte flags = info.getFlags();
        if (flags == JWMedicationReminderInfo.FLAG_NONE) {
            dateField.set(c.get(Calendar.YEAR) + "-" + twoDigits(c.get(Calendar.MONTH) + 1) + "-" + twoDigits(c.get(Calendar.DAY_OF_MONTH)));
            reminderField.set(getString(R.string.app_one_time));
        } else {
            dateField.set("");
            if (info.isReminderByWorkDay()) {
                reminderField.set(getString(R.string.app_work_day));
            } else if (info.isReminderByEveryDay()) {
                reminderField.set(getString(R.string.app_every_day));
            } else {
                reminderField.set(getDaysText(flags));
            }
        }
    }

    /**
     * Bit 0 of the flags is Monday up to bit 6, Sunday (the add screen keeps the days the same
     * way); the names are listed Monday first.
     */
    private String getDaysText(byte flags) {
        int[] names = {R.string.app_monday2, R.string.app_tuesday2, R.string.app_wednesday2, R.string.app_thursday2,
                R.string.app_friday2, R.string.app_saturday2, R.string.app_sunday2};
        StringBuilder sb = new StringBuilder();
        for (int bit = 0; bit < 7; bit++) {
            if ((flags & (1 << bit)) != 0) {
                sb.append(getString(names[bit])).append(" ");
            }
        }
        return sb.toString().trim();
    }

    private static String twoDigits(int value) {
        return value > 9 ? String.valueOf(value) : "0" + value;
    }
}

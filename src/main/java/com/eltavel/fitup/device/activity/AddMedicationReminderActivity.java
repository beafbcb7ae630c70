/*
 * Lets the user create or edit one medication reminder for a connected device. It reads the
 * reminder being edited and the full reminder list from the launching Intent, fills hour and
 * minute pickers and a repeat label from them, and writes the whole list back to the device on
 * save. The shared fields selectHour, selectMin, amFlag, is24Mode, selectType and selectDay hold
 * the edit in progress: the pickers and the two dialogs write them, updateTime reads them to show
 * how long until the next ring, and onSaveClicked turns them into the reminder's time and flag
 * byte. initData must run before setupEvents, because it fills those fields and calls setupViews,
 * which needs them to preset the pickers. Repeat days are a seven-character string of 0 and 1,
 * with index 0 Sunday, index 1 Saturday and so on down to index 6 Monday, and the two parseRepeat
 * overloads convert it to and from the reminder's flag byte.
 */
package com.eltavel.fitup.device.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.eltavel.fitup.R;
import com.eltavel.fitup.common.MyApplication;
import com.eltavel.fitup.databinding.ActivityAddMedicationReminderBinding;
import com.eltavel.fitup.device.model.Devices;
import com.eltavel.fitup.device.model.WeekDay;
import com.eltavel.fitup.device.viewmodel.AddMedicationReminderViewModel;
import com.eltavel.fitup.deviceopt.UkOptManager;
import com.eltavel.fitup.mvvm.BaseVMActivity;
import com.eltavel.fitup.setup.adapter.RepeatAdapter;
import com.eltavel.fitup.setup.adapter.WeekDayAdapter;
import com.eltavel.fitup.utils.CalendarUtils;
import com.eltavel.fitup.utils.DateUtil;
import com.eltavel.fitup.utils.PhoneSystemUtil;
import com.eltavel.fitup.utils.SpUtil;
import com.eltavel.fitup.widget.FullDialog;
import com.eltavel.fitup.widget.SlidePickerView;
import com.renrilin.ukprotocollibary.v2.JWCallback;
import com.renrilin.ukprotocollibary.v2.entity.JWMedicationReminderInfo;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * mBinding, used throughout, is inherited from BaseVMActivity and bound to the layout named in
 * getLayoutID; every field below lives only as long as this screen.
 */
public class AddMedicationReminderActivity extends BaseVMActivity<ActivityAddMedicationReminderBinding, AddMedicationReminderViewModel> {

    /**
     * Intent extra holding the JWMedicationReminderInfo to edit; when it is absent, initData
     * starts a new reminder instead.
     */
    public static final String KEY_CUR_REMINDER = "cur_reminder";
    /**
     * Intent extra holding the reminders to send back on save; for an edit, the entry with the
     * same id must be in this list, or the list goes out without the change.
     */
    public static final String KEY_REMINDER_LIST = "reminder_list";

    /**
     * Repeat-type dialog, built on first use in showRepeatDialog and reused for every later show.
     */
    private Dialog dialog;
    /**
     * Custom weekday dialog, built on first use in showWeekDayDialog and reused; its rows are
     * re-ticked from selectDay on every show.
     */
    private Dialog weekDayDialog;
    /**
     * Adapter of the repeat dialog; its highlighted row is reset to the requested position each
     * time the dialog is shown.
     */
    private RepeatAdapter adapter;
    /**
     * Adapter of the weekday dialog; its getSelect result becomes selectDay when the user
     * confirms.
     */
    private WeekDayAdapter dayAdapter;
    /**
     * Rows of the weekday dialog, Monday at index 0 through Sunday at index 6, which is the
     * reverse of the day order inside selectDay.
     */
    private List<WeekDay> days;

    /**
     * Reminder being created or edited; onSaveClicked writes its time and flags and, for a new
     * one, its id.
     */
    private JWMedicationReminderInfo curReminderInfo;
    /**
     * Full list sent to the device on save; it is never null once initData has run.
     */
    private List<JWMedicationReminderInfo> reminderInfoList;

    /**
     * True when the hour picker shows 00 to 23; set in setupViews from the saved time-unit
     * setting.
     */
    private boolean is24Mode;
    /**
     * In 12-hour mode, true means AM and false means PM; it is not read when is24Mode is true.
     */
    private boolean amFlag;
    /**
     * Repeat type: 0 one time, 1 work days, 2 every day, 3 custom days taken from selectDay. The
     * same numbers are the row positions in the repeat dialog.
     */
    private int selectType = 0;
    /**
     * Custom days as seven 0/1 characters, index 0 Sunday, 1 Saturday, 2 Friday and so on to 6
     * Monday. It is read only when selectType is 3, and by the weekday dialog.
     */
    private String selectDay = "0000000";
    /**
     * Hour as shown on the picker, in two digits; in 12-hour mode it holds the 12-hour label
     * ("12", then "01" to "11") and amFlag carries the half of the day.
     */
    private String selectHour = "00";
    /**
     * Minute as shown on the picker, "00" to "59".
     */
    private String selectMin = "00";

    @Override
    public AddMedicationReminderViewModel initViewModel() {
        // The factory's create is called directly, so each call builds a new view model instead of
        // taking one kept by a ViewModelStore.
        return new ViewModelProvider.AndroidViewModelFactory(getApplication()).create(AddMedicationReminderViewModel.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initData goes first: it loads the reminder, fills the select fields and presets the
        // pickers through setupViews. setupEvents attaches the picker listeners only afterwards,
        // so presetting the pickers cannot reach updateTime through them.
        initData();
        setupEvents();
    }

    /**
     * Loads the reminder and list from the Intent and derives selectType, selectDay, selectHour
     * and selectMin from the stored time and flag byte, then builds the views from those fields.
     */
    private void initData(){
        curReminderInfo = (JWMedicationReminderInfo) getIntent().getSerializableExtra(KEY_CUR_REMINDER);
        // Unchecked cast; the extra is taken to be a List of reminders.
        reminderInfoList = (List<JWMedicationReminderInfo>) getIntent().getSerializableExtra(KEY_REMINDER_LIST);
        // 如果对象为空新建一个
        if (reminderInfoList == null){
            reminderInfoList = new ArrayList<>();
        }
        // No reminder passed means a new one. The pickers start at the current hour and minute,
        // and the repeat stays at type 0 with selectDay "0000000".
        if (curReminderInfo == null){
            curReminderInfo = new JWMedicationReminderInfo();
            selectHour = DateUtil.formatH(DateUtil.getCurTime());
            selectMin = DateUtil.formatM(DateUtil.getCurTime());
        }else {
            // Turns the flag byte into the seven-character day string; for example, a byte of 65
            // (bits 6 and 0) gives "1000001", which is Sunday and Monday.
            selectDay = parseRepeat(curReminderInfo.getFlags());
            Calendar c = Calendar.getInstance();
            // The stored value is in epoch milliseconds; only its hour and minute in the phone's
            // default time zone are used for the pickers.
            c.setTimeInMillis(curReminderInfo.getTime());
            int h = c.get(Calendar.HOUR_OF_DAY);
            int m = c.get(Calendar.MINUTE);
            // Zero-pads to match the picker labels, so 7 becomes "07" while 14 stays "14".
            selectHour = h > 9 ? String.valueOf(h) : "0" + h;
            selectMin = m > 9 ? String.valueOf(m) : "0" + m;
            // A flag byte equal to FLAG_NONE marks a one-time reminder.
            if (curReminderInfo.getFlags() == JWMedicationReminderInfo.FLAG_NONE){
                int year = c.get(Calendar.YEAR);
                int month = c.get(Calendar.MONTH) + 1;
                int day = c.get(Calendar.DAY_OF_MONTH);
                StringBuilder builder = new StringBuilder();
                builder.append(year + 2000).append("-");
                if (month > 9){
                    builder.append(month).append("-");
                }else {
                    builder.append("0").append(month).append("-");
                }
                if (day > 9){
                    builder.append(day);
                }else {
                    builder.append("0").append(day);
                }
                selectType = 0;
            }else if (curReminderInfo.isReminderByWorkDay()){
                selectType = 1;
            }else if (curReminderInfo.isReminderByEveryDay()){
                selectType = 2;
            }else {
                selectType = 3;
            }
        }
        // Must run after the fields above are set, because setupViews converts selectHour to its
        // 12-hour form and picks the repeat label from selectType.
        setupViews();
    }

    /**
     * Wires the save button, the repeat row and both pickers. Each picker selection stores the
     * label text and refreshes the time-until-ring text.
     */
    private void setupEvents(){
        mBinding.btnSave.setOnClickListener(v->{
            onSaveClicked();
        });
        mBinding.rlRepeat.setOnClickListener(v->{
            // Opens the repeat dialog with the current type highlighted.
            showRepeatDialog(selectType);
        });
        mBinding.spvHour.setOnSelectListener(new SlidePickerView.onSelectListener() {
            @Override
            public void onSelect(String text) {
                selectHour = text;
                updateTime();
            }

            @Override
            public void onScroll(boolean downScroll, String itemText) {
                // In 12-hour mode the hour picker loops through "12", "01" ... "11", so each time
                // onScroll reports the "12" item the half of the day flips; for example, moving
                // from 11 PM onto 12 gives AM. Direction is not checked, and the time text waits
                // for the next onSelect.
                if (!is24Mode){
                    int hour = CalendarUtils.translate(itemText);
                    if (hour == 12){
                        if (amFlag){
                            amFlag = false;
                            // Both labels get the new text because setupViews makes only one of
                            // them visible, depending on the system language.
                            mBinding.tvPre.setText(getString(R.string.app_pm));
                            mBinding.tvSuf.setText(getString(R.string.app_pm));
                        }else {
                            amFlag = true;
                            mBinding.tvPre.setText(getString(R.string.app_am));
                            mBinding.tvSuf.setText(getString(R.string.app_am));
                        }
                    }
                }
            }
        });
        mBinding.spvMin.setOnSelectListener(new SlidePickerView.onSelectListener() {
            @Override
            public void onSelect(String text) {
                // The minute needs no AM/PM handling; the picker label is stored as is and the
                // ring text is recalculated.
                selectMin = text;
                updateTime();
            }

            @Override
            public void onScroll(boolean downScroll, String itemText) {

            }
        });
    }

    /**
     * Builds the reminder from the select fields, rejects a duplicate, assigns or matches the id,
     * and sends the whole list to the device. The save button stays disabled until the callback
     * answers, so a second tap cannot send again in the meantime.
     */
    private void onSaveClicked(){
        MyApplication app = (MyApplication) getApplication();
        Devices devices = app.getMyDevices();
        // With no connected device, nothing is changed: the reminder and the list stay exactly as
        // they were.
        if (devices == null || !devices.isConnect()){
            showWarningToast(getString(R.string.app_device_unconnect));
            return;
        }
        // The stored time is the next occurrence of the chosen hour and minute from now, either
        // today or tomorrow, whatever the repeat type; the weekday rule lives only in the flags.
        curReminderInfo.setTime(getSelectTime());
        // Type 0 resets the flags to FLAG_NONE, and types 1 and 2 go through the reminder's own
        // setters. Type 3 packs selectDay, so "0000011" becomes 3 (Tuesday and Monday).
        if (selectType == 0){
            curReminderInfo.setFlags(JWMedicationReminderInfo.FLAG_NONE);
        }else if (selectType == 1) {
            curReminderInfo.setReminderByWorkDay(true);
        }else if (selectType == 2) {
            curReminderInfo.setReminderByEveryDay(true);
        }else if (selectType == 3) {
            curReminderInfo.setFlags(parseRepeat(selectDay));
        }
        // maxId collects the largest id in the same pass as the duplicate check. An empty list
        // leaves it at 0, so the first new reminder gets id 1.
        int maxId = 0;
        if (!reminderInfoList.isEmpty()){
            for (JWMedicationReminderInfo reminderInfo : reminderInfoList) {
                maxId = Math.max(reminderInfo.getId(), maxId);
                // An entry with the same flag byte and the same time in milliseconds counts as a
                // duplicate and stops the save. Because the time is a full timestamp, the same
                // clock time stored on a different day does not match.
                if (reminderInfo.getFlags() == curReminderInfo.getFlags() &&
                        reminderInfo.getTime() == curReminderInfo.getTime()){
                    showWarningToast(getString(R.string.app_clock_same));
                    return;
                }
            }
        }
        // An id of 0 marks a new reminder. It takes maxId + 1 (ids 1 and 4 in the list give 5) and
        // is appended to the list.
        if (curReminderInfo.getId() == 0){
            curReminderInfo.setId(maxId + 1);
            reminderInfoList.add(curReminderInfo);
        }else {
            // For an existing id, the matching list entry is updated in place with the new time
            // and flags; if no entry matches, the list is sent unchanged.
            for (JWMedicationReminderInfo reminderInfo : reminderInfoList) {
                if (reminderInfo.getId() == curReminderInfo.getId()){
                    reminderInfo.setTime(curReminderInfo.getTime());
                    reminderInfo.setFlags(curReminderInfo.getFlags());
                }
            }
        }
        // From here the list already holds the change. On an error it keeps that change, and
        // curReminderInfo keeps any id just assigned.
        mBinding.btnSave.setEnabled(false);
        // The whole list is passed to setMedicationReminder, not only this reminder.
        UkOptManager.getInstance(this).setMedicationReminder(reminderInfoList, new JWCallback() {
            @Override
            public void onSuccess() {
                // Success re-enables the button, reports RESULT_OK to the caller and closes the
                // screen.
                mBinding.btnSave.setEnabled(true);
                showWarningSuccessToast(getString(R.string.app_setting_success));
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onError(int errorCode, String errorReason) {
                // On error the screen stays open with the button enabled again, so the user can
                // try once more.
                mBinding.btnSave.setEnabled(true);
                showWarningToast(getString(R.string.app_setting_fail));
            }
        });
    }

    /**
     * Chooses 12- or 24-hour mode, fills both pickers and presets them to selectHour and
     * selectMin, then writes the repeat label for selectType.
     */
    private void setupViews(){
        // Decides later which AM/PM label is shown: the leading one on a Chinese system, the
        // trailing one otherwise.
        boolean cnFlag = PhoneSystemUtil.isChineseSystem(getApplicationContext());
        int timeUnit = SpUtil.getTimeUnit(this);
        // Time-unit setting: 1 follows the phone's system format, 2 forces 24-hour and 3 forces
        // 12-hour. Any other value leaves is24Mode unchanged, which is false on the first call.
        if (timeUnit == 1){
            is24Mode = PhoneSystemUtil.is24Hour(getApplicationContext());
        }else if (timeUnit == 2){
            is24Mode = true;
        }else if (timeUnit == 3){
            is24Mode = false;
        }
        List<String> hourData = new ArrayList<>();
        if (is24Mode){
            // INVISIBLE rather than GONE, so the hidden AM/PM labels still keep their space in the
            // layout.
            mBinding.tvPre.setVisibility(View.INVISIBLE);
            mBinding.tvSuf.setVisibility(View.INVISIBLE);
            // The 24-hour labels run from "00" to "23", padded to match selectHour.
            for (int i = 0; i < 24; i ++){
                if (i > 9){
                    hourData.add("" + i);
                }else {
                    hourData.add("0" + i);
                }
            }
        }else {
            // Converts the 24-hour selectHour into the 12-hour label and sets amFlag: 0 gives "12"
            // AM, 9 gives "09" AM, 12 gives "12" PM, 13 gives "01" PM and 23 gives "11" PM.
            int hour = CalendarUtils.translate(selectHour);
            if (hour >= 12){
                amFlag = false;
                hour -= 12;
                if (hour == 0){
                    hour = 12;
                }
                if (hour > 9){
                    selectHour = "" + hour;
                }else {
                    selectHour = "0" + hour;
                }
            }else {
                amFlag = true;
                if (hour == 0){
                    hour = 12;
                }
                if (hour > 9){
                    selectHour = "" + hour;
                }else {
                    selectHour = "0" + hour;
                }
            }
            if (amFlag){
                mBinding.tvPre.setText(getString(R.string.app_am));
                mBinding.tvSuf.setText(getString(R.string.app_am));
            }else {
                mBinding.tvPre.setText(getString(R.string.app_pm));
                mBinding.tvSuf.setText(getString(R.string.app_pm));
            }
            // Only one of the two labels is ever visible; both carry the same text.
            if (cnFlag){
                mBinding.tvPre.setVisibility(View.VISIBLE);
                mBinding.tvSuf.setVisibility(View.INVISIBLE);
            }else {
                mBinding.tvPre.setVisibility(View.INVISIBLE);
                mBinding.tvSuf.setVisibility(View.VISIBLE);
            }
            // The 12-hour labels start at "12" and then run "01" to "11", so looping past "11"
            // lands on "12", which onScroll uses to flip AM and PM.
            hourData.add("12");
            for (int i = 1; i < 12; i ++){
                if (i <= 9){
                    hourData.add("0" + i);
                }else {
                    hourData.add("" + i);
                }
            }
        }
        // setSelected takes the label text, so selectHour must already be in the form of the list
        // just built.
        mBinding.spvHour.setIsLoop(true);
        mBinding.spvHour.setData(hourData);
        mBinding.spvHour.setSelected(selectHour);

        List<String> minData = new ArrayList<>();
        for (int i = 0; i < 60; i ++){
            if (i > 9){
                minData.add("" + i);
            }else {
                minData.add("0" + i);
            }
        }
        mBinding.spvMin.setIsLoop(true);
        mBinding.spvMin.setData(minData);
        mBinding.spvMin.setSelected(selectMin);

        // Label for the repeat row. Custom days are listed Monday first, each followed by a space.
        if (selectType == 0){
            mBinding.tvRepeatValue.setText(getString(R.string.app_one_time));
        }else if (selectType == 1){
            mBinding.tvRepeatValue.setText(getString(R.string.app_work_day));
        }else if (selectType == 2){
            mBinding.tvRepeatValue.setText(getString(R.string.app_every_day));
        }else if (selectType == 3){
            StringBuilder builder = new StringBuilder();
            // Index 6 is Monday and index 0 is Sunday, so walking the string from the end gives
            // the order Monday to Sunday; "1000001" shows Monday, then Sunday.
            for (int i = selectDay.length() - 1; i >= 0; i--){
                String tmp = selectDay.substring(i, i + 1);
                if (i == 6){
                    if (tmp.equals("1")){
                        builder.append(getString(R.string.app_monday2)).append(" ");
                    }
                }else if (i == 5){
                    if (tmp.equals("1")){
                        builder.append(getString(R.string.app_tuesday2)).append(" ");
                    }
                }else if (i == 4){
                    if (tmp.equals("1")){
                        builder.append(getString(R.string.app_wednesday2)).append(" ");
                    }
                }else if (i == 3){
                    if (tmp.equals("1")){
                        builder.append(getString(R.string.app_thursday2)).append(" ");
                    }
                }else if (i == 2){
                    if (tmp.equals("1")){
                        builder.append(getString(R.string.app_friday2)).append(" ");
                    }
                }else if (i == 1){
                    if (tmp.equals("1")){
                        builder.append(getString(R.string.app_saturday2)).append(" ");
                    }
                }else if (i == 0){
                    if (tmp.equals("1")){
                        builder.append(getString(R.string.app_sunday2)).append(" ");
                    }
                }
            }
            mBinding.tvRepeatValue.setText(builder.toString());
        }
    }

    /**
     * Shows the repeat choices with the row at position highlighted; the dialog, its RecyclerView
     * and its adapter are built once and reused.
     */
    private void showRepeatDialog(int position){
        if (dialog == null){
            dialog = new FullDialog(this);
            View view = LayoutInflater.from(this).inflate(R.layout.view_repeat_time, null);
            View view2 = view.findViewById(R.id.view);
            RecyclerView rcy = view.findViewById(R.id.rcy_repeat);
            view2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the view outside the list closes the dialog with no change.
                    dialog.dismiss();
                }
            });
            // The order of this list fixes the meaning of positions 0 to 3, which must match the
            // values of selectType.
            List<Integer> list = new ArrayList<>();
            list.add(R.string.app_one_time);
            list.add(R.string.app_work_day);
            list.add(R.string.app_every_day);
            list.add(R.string.app_custom);
            adapter = new RepeatAdapter(this,list);
            adapter.setSelectIndex(selectType);
            adapter.setListener(new RepeatAdapter.RepeatSelectedListener() {
                @Override
                public void onSelect(int position) {
                    // The dialog closes first. Rows 0 to 2 set selectType, the label and the ring
                    // text at once, while row 3 only opens the weekday dialog and leaves
                    // selectType unchanged until days are confirmed there.
                    dismissRepeatDialog();
                    if (position == 0) {
                        selectType = 0;
                        mBinding.tvRepeatValue.setText(getString(R.string.app_one_time));
                        updateTime();
                    }else if (position == 1){
                        selectType = 1;
                        mBinding.tvRepeatValue.setText(getString(R.string.app_work_day));
                        updateTime();
                    }else if (position == 2){
                        selectType = 2;
                        mBinding.tvRepeatValue.setText(getString(R.string.app_every_day));
                        updateTime();
                    }else if (position == 3){
                        showWeekDayDialog();
                    }
                }
            });
            rcy.setLayoutManager(new LinearLayoutManager(this));
            rcy.setAdapter(adapter);
            dialog.setContentView(view);
        }
        // Re-highlights on every show, because the type may have changed since the dialog was
        // built.
        adapter.setSelectIndex(position);
        dialog.show();
    }

    private void dismissRepeatDialog(){
        if (dialog != null){
            dialog.dismiss();
        }
    }

    /**
     * Shows the custom-day picker, which is built once; each show clears the rows and re-ticks
     * them from selectDay, so ticks left by a cancelled visit do not carry over.
     */
    private void showWeekDayDialog(){
        if (weekDayDialog == null){
            weekDayDialog = new FullDialog(this);
            View view = LayoutInflater.from(this).inflate(R.layout.view_week_day, null);
            Button btnCancel = view.findViewById(R.id.btn_cancel);
            Button btnSure = view.findViewById(R.id.btn_sure);
            RecyclerView rcyWeek = view.findViewById(R.id.rcy_week_day);
            // The rows go Monday to Sunday, the reverse of the index order in selectDay.
            days = new ArrayList<>();
            WeekDay weekDay1 = new WeekDay(R.string.app_monday,false);
            WeekDay weekDay2 = new WeekDay(R.string.app_tuesday,false);
            WeekDay weekDay3 = new WeekDay(R.string.app_wednesday,false);
            WeekDay weekDay4 = new WeekDay(R.string.app_thursday,false);
            WeekDay weekDay5 = new WeekDay(R.string.app_friday,false);
            WeekDay weekDay6 = new WeekDay(R.string.app_saturday,false);
            WeekDay weekDay7 = new WeekDay(R.string.app_sunday,false);
            days.add(weekDay1);
            days.add(weekDay2);
            days.add(weekDay3);
            days.add(weekDay4);
            days.add(weekDay5);
            days.add(weekDay6);
            days.add(weekDay7);
            dayAdapter = new WeekDayAdapter(this, days);
            rcyWeek.setLayoutManager(new LinearLayoutManager(this));
            rcyWeek.setAdapter(dayAdapter);
            btnCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Cancel closes the dialog and keeps selectDay and selectType as they were.
                    dismissWeekDayDialog();
                }
            });
            btnSure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                     // The local String named days hides the row-list field of the same name.
                     // Confirming with no day ticked just closes the dialog and keeps the previous
                     // type and days.
                     String days = dayAdapter.getSelect();
                     if (days.equals("0000000")){
                         dismissWeekDayDialog();
                         return;
                     }
                     dismissWeekDayDialog();
                     // Only here does the type become custom; the label is rebuilt in the same way
                     // as in setupViews, and the ring text is refreshed.
                     selectType = 3;
                     selectDay = days;
                    StringBuilder builder = new StringBuilder();
                    for (int i = selectDay.length() - 1; i >= 0; i--){
                        String tmp = selectDay.substring(i, i + 1);
                        if (i == 6){
                            if (tmp.equals("1")){
                                builder.append(getString(R.string.app_monday2)).append(" ");
                            }
                        }else if (i == 5){
                            if (tmp.equals("1")){
                                builder.append(getString(R.string.app_tuesday2)).append(" ");
                            }
                        }else if (i == 4){
                            if (tmp.equals("1")){
                                builder.append(getString(R.string.app_wednesday2)).append(" ");
                            }
                        }else if (i == 3){
                            if (tmp.equals("1")){
                                builder.append(getString(R.string.app_thursday2)).append(" ");
                            }
                        }else if (i == 2){
                            if (tmp.equals("1")){
                                builder.append(getString(R.string.app_friday2)).append(" ");
                            }
                        }else if (i == 1){
                            if (tmp.equals("1")){
                                builder.append(getString(R.string.app_saturday2)).append(" ");
                            }
                        }else if (i == 0){
                            if (tmp.equals("1")){
                                builder.append(getString(R.string.app_sunday2)).append(" ");
                            }
                        }
                    }
                    mBinding.tvRepeatValue.setText(builder.toString());
                    updateTime();
                }
            });
            weekDayDialog.setContentView(view);
        }
        // Ticks the rows for the days set in selectDay. All rows are cleared first, then the set
        // days are ticked.
        for (WeekDay d : days){
            d.setSelected(false);
        }
        // Row k matches character 6 - k of selectDay, so index 6 ticks Monday (row 0) and index 0
        // ticks Sunday (row 6).
        for (int i = selectDay.length() - 1; i >= 0; i--){
            String tmp = selectDay.substring(i, i + 1);
            if (i == 6){
                if (tmp.equals("1")){
                    days.get(0).setSelected(true);
                }
            }else if (i == 5){
                if (tmp.equals("1")){
                    days.get(1).setSelected(true);
                }
            }else if (i == 4){
                if (tmp.equals("1")){
                    days.get(2).setSelected(true);
                }
            }else if (i == 3){
                if (tmp.equals("1")){
                    days.get(3).setSelected(true);
                }
            }else if (i == 2){
                if (tmp.equals("1")){
                    days.get(4).setSelected(true);
                }
            }else if (i == 1){
                if (tmp.equals("1")){
                    days.get(5).setSelected(true);
                }
            }else if (i == 0){
                if (tmp.equals("1")){
                    days.get(6).setSelected(true);
                }
            }
        }
        // Needed because the rows were changed directly rather than through the adapter, so the
        // list must redraw their ticks.
        dayAdapter.notifyDataSetChanged();

        weekDayDialog.show();
    }

    private void dismissWeekDayDialog(){
        if (weekDayDialog != null){
            weekDayDialog.dismiss();
        }
    }

    /**
     * Parses a two-character hour or minute label; after a leading zero only the second character
     * is read, so "07" gives 7 and "12" gives 12.
     */
    private int translate(String value){
        if (value.startsWith("0")){
            return Integer.parseInt(value.substring(1, 2));
        }
        return Integer.parseInt(value);
    }

    /**
     * Works out how long until the reminder next rings and shows it in tvTimeDes. Each repeat type
     * first turns the picker into a 24-hour "HH:mm" string, then builds candidate dates with
     * DateUtil.getDateByDate at day offsets and compares their timestamps with the current time. A
     * delay of -1 means no day was found, and the text is left as it was.
     */
    private void updateTime(){
        long delay = -1;
        if (selectType == 0){
            String time = null;
            if (is24Mode){
                time = selectHour;
            }else {
                if (amFlag){
                    // Converts 12-hour to 24-hour: "12" AM becomes "00" and the other AM labels
                    // stay; PM adds 12 to anything below 12, so "01" PM is 13 and "12" PM stays
                    // 12.
                    time = "12".equals(selectHour) ? "00" : selectHour;
                }else {
                    int h = translate(selectHour);
                    if (h < 12){
                        h += 12;
                    }
                    time = h + "";
                }
            }
            time = time + ":" + selectMin;
            // The candidates are today and the next day at the chosen time, and the first one
            // still ahead wins; choosing 08:00 at 09:30 gives the next day, 22 h 30 min away.
            String date = DateUtil.getTodayDate();
            String date2 = DateUtil.getDateByDate(date, 1);
            date = date + " " + time;
            date2 = date2 + " " + time;
            long delay1 = DateUtil.getTime(date);
            long delay2 = DateUtil.getTime(date2);
            long now = DateUtil.getCurTime();
            // Uses >=, so a one-time time equal to now rolls to the next day.
            if (now >= delay1){
                delay = delay2 - now;
            }else {
                delay = delay1 - now;
            }

        }else if (selectType == 1){
            String time = null;
            if (is24Mode){
                time = selectHour;
            }else {
                if (amFlag){
                    time = "12".equals(selectHour) ? "00" : selectHour;
                }else {
                    int h = translate(selectHour);
                    if (h < 12){
                        h += 12;
                    }
                    time = h + "";
                }
            }
            time = time + ":" + selectMin;
            String date = DateUtil.getTodayDate();
            // The branches below treat the day value as 1 for Sunday through 7 for Saturday; work
            // days here are Monday to Friday.
            int day = DateUtil.getDayOfWeek(date);
            // On Sunday the next work day is Monday, at offset 1, whatever the time.
            if (day == 1){
                // 周日
                String date2 = DateUtil.getDateByDate(date, 1);
                String date3 = date2 + " " + time;
                long temp_same = DateUtil.getTime(date3);
                long now = DateUtil.getCurTime();
                delay = temp_same - now;
            }else if (day == 6){
                // 周五
                String date2 = DateUtil.getDateByDate(date, 3);
                // On Friday it is today if the time has not passed, otherwise Monday at offset 3.
                // For example, at Friday 18:00 with 08:00 chosen, the delay is about 62 hours.
                String date3 = date + " " + time;
                String date4 = date2 + " " + time;
                long temp_same = DateUtil.getTime(date3);
                long temp_next = DateUtil.getTime(date4);
                long now = DateUtil.getCurTime();
                // Uses <=, so a time equal to now counts as today with a zero delay.
                if (now <= temp_same){
                    delay = temp_same - now;
                }else {
                    delay = temp_next - now;
                }
            }else if (day == 7){
                // 周六
                String date2 = DateUtil.getDateByDate(date, 2);
                // On Saturday it is always Monday, at offset 2.
                String date3 = date2 + " " + time;
                long temp_same = DateUtil.getTime(date3);
                long now = DateUtil.getCurTime();
                delay = temp_same - now;
            }else {
                // Monday to Thursday: today if the time has not passed, otherwise tomorrow, which
                // is also a work day.
                String date2 = DateUtil.getDateByDate(date, 1);
                String date3 = date + " " + time;
                String date4 = date2 + " " + time;
                long temp_same = DateUtil.getTime(date3);
                long temp_next = DateUtil.getTime(date4);
                long now = DateUtil.getCurTime();
                if (now <= temp_same){
                    delay = temp_same - now;
                }else {
                    delay = temp_next - now;
                }
            }
        }else if (selectType == 2){
            // Every day uses the same two candidates as the one-time case, today or the next day.
            String time = null;
            if (is24Mode){
                time = selectHour;
            }else {
                if (amFlag){
                    time = "12".equals(selectHour) ? "00" : selectHour;
                }else {
                    int h = translate(selectHour);
                    if (h < 12){
                        h += 12;
                    }
                    time = h + "";
                }
            }
            time = time + ":" + selectMin;
            String date = DateUtil.getTodayDate();
            String date2 = DateUtil.getDateByDate(date, 1);
            date = date + " " + time;
            date2 = date2 + " " + time;
            long delay1 = DateUtil.getTime(date);
            long delay2 = DateUtil.getTime(date2);
            long now = DateUtil.getCurTime();
            // Uses a strict >, so a time equal to now stays today with a zero delay, unlike the
            // one-time case.
            if (now > delay1){
                delay = delay2 - now;
            }else {
                delay = delay1 - now;
            }
        }else if (selectType == 3){
            String time = null;
            if (is24Mode){
                time = selectHour;
            }else {
                if (amFlag){
                    time = "12".equals(selectHour) ? "00" : selectHour;
                }else {
                    int h = translate(selectHour);
                    if (h < 12){
                        h += 12;
                    }
                    time = h + "";
                }
            }
            time = time + ":" + selectMin;
            // Custom days: today's character in selectDay is checked first, then the following
            // days in week order, wrapping from Sunday (index 0) back to Monday (index 6). The
            // offset given to getDateByDate is how many days ahead that day lies.
            String date = DateUtil.getTodayDate();
            Long now = DateUtil.getCurTime();
            int day = DateUtil.getDayOfWeek(date);
            if (day == 1){
                // 周日
                if (selectDay.substring(0,1).equals("1")){
                    // Sunday is index 0; if it is ticked and the time is still ahead, today is
                    // used.
                    String temp_date = date + " " + time;
                    Long temp_same = DateUtil.getTime(temp_date);
                    if (now < temp_same){
                        delay = temp_same - now;
                    }else {
                        // The time has already passed today, so the next ticked day wins, from
                        // Monday (index 6) at offset 1 to Saturday (index 1) at offset 6. With
                        // only Sunday ticked, it falls to next Sunday at offset 7.
                        if (selectDay.substring(6, 7).equals("1")){
                            temp_date = DateUtil.getDateByDate(date,1) + " " + time;
                        }else if (selectDay.substring(5, 6).equals("1")){
                            temp_date = DateUtil.getDateByDate(date,2) + " " + time;
                        }else if (selectDay.substring(4, 5).equals("1")){
                            temp_date = DateUtil.getDateByDate(date,3) + " " + time;
                        }else if (selectDay.substring(3, 4).equals("1")){
                            temp_date = DateUtil.getDateByDate(date,4) + " " + time;
                        }else if (selectDay.substring(2, 3).equals("1")){
                            temp_date = DateUtil.getDateByDate(date,5) + " " + time;
                        }else if (selectDay.substring(1, 2).equals("1")){
                            temp_date = DateUtil.getDateByDate(date,6) + " " + time;
                        }else if (selectDay.substring(0, 1).equals("1")){
                            temp_date = DateUtil.getDateByDate(date,7) + " " + time;
                        }
                        if (temp_date.equals("")){
                            delay = -1;
                        }else {
                            Long temp_next = DateUtil.getTime(temp_date);
                            delay = temp_next - now;
                        }
                    }
                }else {
                    // Sunday is not ticked, so the first ticked day from Monday on is taken; if
                    // none of the other six is ticked either, delay stays -1.
                    if (selectDay.substring(6, 7).equals("1")){
                        String temp_date = DateUtil.getDateByDate(date,1) + " " + time;
                        Long temp_same = DateUtil.getTime(temp_date);
                        delay = temp_same - now;
                    }else if (selectDay.substring(5, 6).equals("1")){
                        String temp_date = DateUtil.getDateByDate(date,2) + " " + time;
                        Long temp_same = DateUtil.getTime(temp_date);
                        delay = temp_same - now;
                    }else if (selectDay.substring(4, 5).equals("1")){
                        String temp_date = DateUtil.getDateByDate(date,3) + " " + time;
                        Long temp_same = DateUtil.getTime(temp_date);
                        delay = temp_same - now;
                    }else if (selectDay.substring(3, 4).equals("1")){
                        String temp_date = DateUtil.getDateByDate(date,4) + " " + time;
                        Long temp_same = DateUtil.getTime(temp_date);
                        delay = temp_same - now;
                    }else if (selectDay.substring(2, 3).equals("1")){
                        String temp_date = DateUtil.getDateByDate(date,5) + " " + time;
                        Long temp_same = DateUtil.getTime(temp_date);
                        delay = temp_same - now;
                    }else if (selectDay.substring(1, 2).equals("1")){
                        String temp_date = DateUtil.getDateByDate(date,6) + " " + time;
                        Long temp_same = DateUtil.getTime(temp_date);
                        delay = temp_same - now;
                    }else {
                        delay = -1;
                    }
                }
            }else if (day == 2){
                // 周一
                if (selectDay.substring(6, 7).equals("1")){
                    // Monday is index 6. It follows the same pattern: today if ticked and ahead,
                    // then Tuesday (index 5) at offset 1 round to Sunday (index 0) at offset 6,
                    // and Monday again at offset 7.
                    String temp_date = date + " " + time;
                    Long temp_same = DateUtil.getTime(temp_date);
                    if (now < temp_same){
                        delay = temp_same - now;
                    }else {
                        if (selectDay.substring(5, 6).equals("1")){
                            temp_date = DateUtil.getDateByDate(date,1) + " " + time;
                        }else if (selectDay.substring(4, 5).equals("1")){
                            temp_date = DateUtil.getDateByDate(date,2) + " " + time;
                        }else if (selectDay.substring(3, 4).equals("1")){
                            temp_date = DateUtil.getDateByDate(date,3) + " " + time;
                        }else if (selectDay.substring(2, 3).equals("1")){
                            temp_date = DateUtil.getDateByDate(date,4) + " " + time;
                        }else if (selectDay.substring(1, 2).equals("1")){
                            temp_date = DateUtil.getDateByDate(date,5) + " " + time;
                        }else if (selectDay.substring(0, 1).equals("1")){
                            temp_date = DateUtil.getDateByDate(date,6) + " " + time;
                        }else if (selectDay.substring(6, 7).equals("1")){
                            temp_date = DateUtil.getDateByDate(date,7) + " " + time;
                        }
                        if (temp_date.equals("")){
                            delay = -1;
                        }else {
                            Long temp_next = DateUtil.getTime(temp_date);
                            delay = temp_next - now;
                        }
                    }
                }else {
                    // For example, on Monday with "0100010" (Saturday and Tuesday), the Tuesday
                    // check at index 5 matches first, at offset 1.
                    if (selectDay.substring(5, 6).equals("1")){
                        String temp_date = DateUtil.getDateByDate(date,1) + " " + time;
                        Long temp_same = DateUtil.getTime(temp_date);
                        delay = temp_same - now;
                    }else if (selectDay.substring(4, 5).equals("1")){
                        String temp_date = DateUtil.getDateByDate(date,2) + " " + time;
                        Long temp_same = DateUtil.getTime(temp_date);
                        delay = temp_same - now;
                    }else if (selectDay.substring(3, 4).equals("1")){
                        String temp_date = DateUtil.getDateByDate(date,3) + " " + time;
                        Long temp_same = DateUtil.getTime(temp_date);
                        delay = temp_same - now;
                    }else if (selectDay.substring(2, 3).equals("1")){
                        String temp_date = DateUtil.getDateByDate(date,4) + " " + time;
                        Long temp_same = DateUtil.getTime(temp_date);
                        delay = temp_same - now;
                    }else if (selectDay.substring(1, 2).equals("1")){
                        String temp_date = DateUtil.getDateByDate(date,5) + " " + time;
                        Long temp_same = DateUtil.getTime(temp_date);
                        delay = temp_same - now;
                    }else if (selectDay.substring(0, 1).equals("1")){
                        String temp_date = DateUtil.getDateByDate(date,6) + " " + time;
                        Long temp_same = DateUtil.getTime(temp_date);
                        delay = temp_same - now;
                    }else {
                        delay = -1;
                    }
                }
            }else if (day == 3){
                // 周二
                if (selectDay.substring(5, 6).equals("1")){
                    // Tuesday is index 5; after it come Wednesday (index 4) at offset 1 through
                    // Monday (index 6) at offset 6.
                    String temp_date = date + " " + time;
                    Long temp_same = DateUtil.getTime(temp_date);
                    if (now < temp_same){
                        delay = temp_same - now;
                    }else {
                        if (selectDay.substring(4, 5).equals("1")){
                            temp_date = DateUtil.getDateByDate(date,1) + " " + time;
                        }else if (selectDay.substring(3, 4).equals("1")){
                            temp_date = DateUtil.getDateByDate(date,2) + " " + time;
                        }else if (selectDay.substring(2, 3).equals("1")){
                            temp_date = DateUtil.getDateByDate(date,3) + " " + time;
                        }else if (selectDay.substring(1, 2).equals("1")){
                            temp_date = DateUtil.getDateByDate(date,4) + " " + time;
                        }else if (selectDay.substring(0, 1).equals("1")){
                            temp_date = DateUtil.getDateByDate(date,5) + " " + time;
                        }else if (selectDay.substring(6, 7).equals("1")){
                            temp_date = DateUtil.getDateByDate(date,6) + " " + time;
                        }else if (selectDay.substring(5, 6).equals("1")){
                            temp_date = DateUtil.getDateByDate(date,7) + " " + time;
                        }
                        if (temp_date.equals("")){
                            delay = -1;
                        }else {
                            Long temp_next = DateUtil.getTime(temp_date);
                            delay = temp_next - now;
                        }
                    }
                }else {
                    if (selectDay.substring(4, 5).equals("1")){
                        String temp_date = DateUtil.getDateByDate(date,1) + " " + time;
                        Long temp_same = DateUtil.getTime(temp_date);
                        delay = temp_same - now;
                    }else if (selectDay.substring(3, 4).equals("1")){
                        String temp_date = DateUtil.getDateByDate(date,2) + " " + time;
                        Long temp_same = DateUtil.getTime(temp_date);
                        delay = temp_same - now;
                    }else if (selectDay.substring(2, 3).equals("1")){
                        String temp_date = DateUtil.getDateByDate(date,3) + " " + time;
                        Long temp_same = DateUtil.getTime(temp_date);
                        delay = temp_same - now;
                    }else if (selectDay.substring(1, 2).equals("1")){
                        String temp_date = DateUtil.getDateByDate(date,4) + " " + time;
                        Long temp_same = DateUtil.getTime(temp_date);
                        delay = temp_same - now;
                    }else if (selectDay.substring(0, 1).equals("1")){
                        String temp_date = DateUtil.getDateByDate(date,5) + " " + time;
                        Long temp_same = DateUtil.getTime(temp_date);
                        delay = temp_same - now;
                    }else if (selectDay.substring(6, 7).equals("1")){
                        String temp_date = DateUtil.getDateByDate(date,6) + " " + time;
                        Long temp_same = DateUtil.getTime(temp_date);
                        delay = temp_same - now;
                    }else {
                        delay = -1;
                    }
                }
            }else if (day == 4){
                // 周三
                if (selectDay.substring(4, 5).equals("1")){
                    // Wednesday is index 4. With "0100010" and Wednesday unticked, Thursday and
                    // Friday are skipped and Saturday (index 1) is taken at offset 3.
                    String temp_date = date + " " + time;
                    Long temp_same = DateUtil.getTime(temp_date);
                    if (now < temp_same){
                        delay = temp_same - now;
                    }else {
                        if (selectDay.substring(3, 4).equals("1")){
                            temp_date = DateUtil.getDateByDate(date,1) + " " + time;
                        }else if (selectDay.substring(2, 3).equals("1")){
                            temp_date = DateUtil.getDateByDate(date,2) + " " + time;
                        }else if (selectDay.substring(1, 2).equals("1")){
                            temp_date = DateUtil.getDateByDate(date,3) + " " + time;
                        }else if (selectDay.substring(0, 1).equals("1")){
                            temp_date = DateUtil.getDateByDate(date,4) + " " + time;
                        }else if (selectDay.substring(6, 7).equals("1")){
                            temp_date = DateUtil.getDateByDate(date,5) + " " + time;
                        }else if (selectDay.substring(5, 6).equals("1")){
                            temp_date = DateUtil.getDateByDate(date,6) + " " + time;
                        }else if (selectDay.substring(4, 5).equals("1")){
                            temp_date = DateUtil.getDateByDate(date,7) + " " + time;
                        }
                        if (temp_date.equals("")){
                            delay = -1;
                        }else {
                            Long temp_next = DateUtil.getTime(temp_date);
                            delay = temp_next - now;
                        }
                    }
                }else {
                    if (selectDay.substring(3, 4).equals("1")){
                        String temp_date = DateUtil.getDateByDate(date,1) + " " + time;
                        Long temp_same = DateUtil.getTime(temp_date);
                        delay = temp_same - now;
                    }else if (selectDay.substring(2, 3).equals("1")){
                        String temp_date = DateUtil.getDateByDate(date,2) + " " + time;
                        Long temp_same = DateUtil.getTime(temp_date);
                        delay = temp_same - now;
                    }else if (selectDay.substring(1, 2).equals("1")){
                        String temp_date = DateUtil.getDateByDate(date,3) + " " + time;
                        Long temp_same = DateUtil.getTime(temp_date);
                        delay = temp_same - now;
                    }else if (selectDay.substring(0, 1).equals("1")){
                        String temp_date = DateUtil.getDateByDate(date,4) + " " + time;
                        Long temp_same = DateUtil.getTime(temp_date);
                        delay = temp_same - now;
                    }else if (selectDay.substring(6, 7).equals("1")){
                        String temp_date = DateUtil.getDateByDate(date,5) + " " + time;
                        Long temp_same = DateUtil.getTime(temp_date);
                        delay = temp_same - now;
                    }else if (selectDay.substring(5, 6).equals("1")){
                        String temp_date = DateUtil.getDateByDate(date,6) + " " + time;
                        Long temp_same = DateUtil.getTime(temp_date);
                        delay = temp_same - now;
                    }else {
                        delay = -1;
                    }
                }
            }else if (day == 5){
                // 周四
                if (selectDay.substring(3, 4).equals("1")){
                    // Thursday is index 3; the walk goes on through Friday, Saturday and Sunday,
                    // then wraps to Monday (index 6) at offset 4.
                    String temp_date = date + " " + time;
                    Long temp_same = DateUtil.getTime(temp_date);
                    if (now < temp_same){
                        delay = temp_same - now;
                    }else {
                        if (selectDay.substring(2, 3).equals("1")){
                            temp_date = DateUtil.getDateByDate(date,1) + " " + time;
                        }else if (selectDay.substring(1, 2).equals("1")){
                            temp_date = DateUtil.getDateByDate(date,2) + " " + time;
                        }else if (selectDay.substring(0, 1).equals("1")){
                            temp_date = DateUtil.getDateByDate(date,3) + " " + time;
                        }else if (selectDay.substring(6, 7).equals("1")){
                            temp_date = DateUtil.getDateByDate(date,4) + " " + time;
                        }else if (selectDay.substring(5, 6).equals("1")){
                            temp_date = DateUtil.getDateByDate(date,5) + " " + time;
                        }else if (selectDay.substring(4, 5).equals("1")){
                            temp_date = DateUtil.getDateByDate(date,6) + " " + time;
                        }else if (selectDay.substring(3, 4).equals("1")){
                            temp_date = DateUtil.getDateByDate(date,7) + " " + time;
                        }
                        if (temp_date.equals("")){
                            delay = -1;
                        }else {
                            Long temp_next = DateUtil.getTime(temp_date);
                            delay = temp_next - now;
                        }
                    }
                }else {
                    if (selectDay.substring(2, 3).equals("1")){
                        String temp_date = DateUtil.getDateByDate(date,1) + " " + time;
                        Long temp_same = DateUtil.getTime(temp_date);
                        delay = temp_same - now;
                    }else if (selectDay.substring(1, 2).equals("1")){
                        String temp_date = DateUtil.getDateByDate(date,2) + " " + time;
                        Long temp_same = DateUtil.getTime(temp_date);
                        delay = temp_same - now;
                    }else if (selectDay.substring(0, 1).equals("1")){
                        String temp_date = DateUtil.getDateByDate(date,3) + " " + time;
                        Long temp_same = DateUtil.getTime(temp_date);
                        delay = temp_same - now;
                    }else if (selectDay.substring(6, 7).equals("1")){
                        String temp_date = DateUtil.getDateByDate(date,4) + " " + time;
                        Long temp_same = DateUtil.getTime(temp_date);
                        delay = temp_same - now;
                    }else if (selectDay.substring(5, 6).equals("1")){
                        String temp_date = DateUtil.getDateByDate(date,5) + " " + time;
                        Long temp_same = DateUtil.getTime(temp_date);
                        delay = temp_same - now;
                    }else if (selectDay.substring(4, 5).equals("1")){
                        String temp_date = DateUtil.getDateByDate(date,6) + " " + time;
                        Long temp_same = DateUtil.getTime(temp_date);
                        delay = temp_same - now;
                    }else {
                        delay = -1;
                    }
                }
            }else if (day == 6){
                // 周五
                if (selectDay.substring(2, 3).equals("1")){
                    // Friday is index 2; next come Saturday (index 1) at offset 1, Sunday (index
                    // 0) at 2, then Monday (index 6) at 3.
                    String temp_date = date + " " + time;
                    Long temp_same = DateUtil.getTime(temp_date);
                    if (now < temp_same){
                        delay = temp_same - now;
                    }else {
                        if (selectDay.substring(1, 2).equals("1")){
                            temp_date = DateUtil.getDateByDate(date,1) + " " + time;
                        }else if (selectDay.substring(0, 1).equals("1")){
                            temp_date = DateUtil.getDateByDate(date,2) + " " + time;
                        }else if (selectDay.substring(6, 7).equals("1")){
                            temp_date = DateUtil.getDateByDate(date,3) + " " + time;
                        }else if (selectDay.substring(5, 6).equals("1")){
                            temp_date = DateUtil.getDateByDate(date,4) + " " + time;
                        }else if (selectDay.substring(4, 5).equals("1")){
                            temp_date = DateUtil.getDateByDate(date,5) + " " + time;
                        }else if (selectDay.substring(3, 4).equals("1")){
                            temp_date = DateUtil.getDateByDate(date,6) + " " + time;
                        }else if (selectDay.substring(2, 3).equals("1")){
                            temp_date = DateUtil.getDateByDate(date,7) + " " + time;
                        }
                        if (temp_date.equals("")){
                            delay = -1;
                        }else {
                            Long temp_next = DateUtil.getTime(temp_date);
                            delay = temp_next - now;
                        }
                    }
                }else {
                    if (selectDay.substring(1, 2).equals("1")){
                        String temp_date = DateUtil.getDateByDate(date,1) + " " + time;
                        Long temp_same = DateUtil.getTime(temp_date);
                        delay = temp_same - now;
                    }else if (selectDay.substring(0, 1).equals("1")){
                        String temp_date = DateUtil.getDateByDate(date,2) + " " + time;
                        Long temp_same = DateUtil.getTime(temp_date);
                        delay = temp_same - now;
                    }else if (selectDay.substring(6, 7).equals("1")){
                        String temp_date = DateUtil.getDateByDate(date,3) + " " + time;
                        Long temp_same = DateUtil.getTime(temp_date);
                        delay = temp_same - now;
                    }else if (selectDay.substring(5, 6).equals("1")){
                        String temp_date = DateUtil.getDateByDate(date,4) + " " + time;
                        Long temp_same = DateUtil.getTime(temp_date);
                        delay = temp_same - now;
                    }else if (selectDay.substring(4, 5).equals("1")){
                        String temp_date = DateUtil.getDateByDate(date,5) + " " + time;
                        Long temp_same = DateUtil.getTime(temp_date);
                        delay = temp_same - now;
                    }else if (selectDay.substring(3, 4).equals("1")){
                        String temp_date = DateUtil.getDateByDate(date,6) + " " + time;
                        Long temp_same = DateUtil.getTime(temp_date);
                        delay = temp_same - now;
                    }else {
                        delay = -1;
                    }
                }
            }else if (day == 7){
                // 周六
                if (selectDay.substring(1, 2).equals("1")){
                    // Saturday is index 1; Sunday (index 0) is one day on, and the walk wraps to
                    // Monday (index 6) at offset 2.
                    String temp_date = date + " " + time;
                    Long temp_same = DateUtil.getTime(temp_date);
                    if (now < temp_same){
                        delay = temp_same - now;
                    }else {
                        if (selectDay.substring(0, 1).equals("1")){
                            temp_date = DateUtil.getDateByDate(date,1) + " " + time;
                        }else if (selectDay.substring(6, 7).equals("1")){
                            temp_date = DateUtil.getDateByDate(date,2) + " " + time;
                        }else if (selectDay.substring(5, 6).equals("1")){
                            temp_date = DateUtil.getDateByDate(date,3) + " " + time;
                        }else if (selectDay.substring(4, 5).equals("1")){
                            temp_date = DateUtil.getDateByDate(date,4) + " " + time;
                        }else if (selectDay.substring(3, 4).equals("1")){
                            temp_date = DateUtil.getDateByDate(date,5) + " " + time;
                        }else if (selectDay.substring(2, 3).equals("1")){
                            temp_date = DateUtil.getDateByDate(date,6) + " " + time;
                        }else if (selectDay.substring(1, 2).equals("1")){
                            temp_date = DateUtil.getDateByDate(date,7) + " " + time;
                        }
                        if (temp_date.equals("")){
                            delay = -1;
                        }else {
                            Long temp_next = DateUtil.getTime(temp_date);
                            delay = temp_next - now;
                        }
                    }
                }else {
                    // Saturday is not ticked, so the checks run from Sunday (index 0) at offset 1,
                    // then Monday (index 6) at 2, through Friday (index 2) at offset 6.
                    if (selectDay.substring(0, 1).equals("1")){
                        String temp_date = DateUtil.getDateByDate(date,1) + " " + time;
                        Long temp_same = DateUtil.getTime(temp_date);
                        delay = temp_same - now;
                    }else if (selectDay.substring(6, 7).equals("1")){
                        String temp_date = DateUtil.getDateByDate(date,2) + " " + time;
                        Long temp_same = DateUtil.getTime(temp_date);
                        delay = temp_same - now;
                    }else if (selectDay.substring(5, 6).equals("1")){
                        String temp_date = DateUtil.getDateByDate(date,3) + " " + time;
                        Long temp_same = DateUtil.getTime(temp_date);
                        delay = temp_same - now;
                    }else if (selectDay.substring(4, 5).equals("1")){
                        String temp_date = DateUtil.getDateByDate(date,4) + " " + time;
                        Long temp_same = DateUtil.getTime(temp_date);
                        delay = temp_same - now;
                    }else if (selectDay.substring(3, 4).equals("1")){
                        String temp_date = DateUtil.getDateByDate(date,5) + " " + time;
                        Long temp_same = DateUtil.getTime(temp_date);
                        delay = temp_same - now;
                    }else if (selectDay.substring(2, 3).equals("1")){
                        String temp_date = DateUtil.getDateByDate(date,6) + " " + time;
                        Long temp_same = DateUtil.getTime(temp_date);
                        delay = temp_same - now;
                    }else {
                        delay = -1;
                    }
                }
            }
        }
        // Skipped for -1, which every branch above uses when no ticked day is found.
        if (delay != -1){
            // Splits the delay in milliseconds into whole hours and whole minutes; sec keeps the
            // leftover below a minute, still in milliseconds.
            long hour = delay / (1000 * 60 * 60);
            long tmp = delay % (1000 * 60 * 60);
            long min = tmp / (1000 * 60);
            long sec = tmp % (1000 * 60);
            // Any leftover rounds the minute up, carrying into the hour at 60. So 2 h 59 min 30 s
            // shows as 3 hours 0 minutes, 10 s shows as 1 minute, and a delay of exactly 0 shows 0
            // minutes.
            if (sec > 0){
                min += 1;
                if (min == 60){
                    hour += 1;
                    min = 0;
                }
            }
            // The hour part is left out when it is 0, so 45 minutes shows only the minute part;
            // the wording comes from string resources.
            StringBuilder builder = new StringBuilder(getString(R.string.app_ring1));
            if (hour > 0){
                builder.append(" " + hour).append(" ");
                builder.append(" " + getString(R.string.app_hour_unit2));
            }
            builder.append(" " + min + " ").append(getString(R.string.app_min_unit3)).append(getString(R.string.app_ring));
            mBinding.tvTimeDes.setText(builder.toString());
        }
    }

    /**
     * Packs a seven-character 0/1 string into the flag byte. Character i sets bit 6 - i, so index
     * 0 (Sunday) is bit 6 (64) and index 6 (Monday) is bit 0 (1); for example, "0010100" gives 16
     * + 4 = 20. Null or any other length gives 0, and a character that is not a digit throws
     * NumberFormatException.
     */
    private byte parseRepeat(String repeat){
        int result = 0;
        if (repeat != null && repeat.length() == 7){
            for (int i = 0;i < 7;i++){
                int tmp = Integer.parseInt(repeat.substring(i,i+1));
                if (tmp == 1){
                    // Math.pow returns a double; the += compound assignment narrows it back to
                    // int.
                    result += Math.pow(2,6 - i);
                }
            }
        }
        // The sum is at most 127, so bit 7 is never set and the cast keeps the value.
        return (byte) (result & 0xff);
    }

    /**
     * Turns the picker into an epoch-millisecond timestamp for the next occurrence of that hour
     * and minute. It is today if still ahead, otherwise exactly 24 hours later; at 20:00, a choice
     * of 07:30 gives tomorrow at 07:30.
     */
    private long getSelectTime(){
        String time = null;
        if (is24Mode){
            time = selectHour;
        }else {
            int h = translate(selectHour);
            // AM turns "12" into 0; PM adds 12 to hours below 12, so "03" PM is 15 and "12" PM
            // stays 12.
            if (amFlag){
                if (h >= 12){
                    h = h - 12;
                }
                if (h > 9){
                    time = h + "";
                }else {
                    time = "0" + h;
                }
            }else {
                if (h < 12){
                    h += 12;
                }
                time = h + "";
            }
        }
        // Both parts go back through translate and are padded again, so the string handed to
        // DateUtil.getTime is always "date HH:mm".
        int hour = translate(time);
        int min = translate(selectMin);
        String date = DateUtil.getTodayDate();
        StringBuilder builder = new StringBuilder();
        builder.append(date).append(" ");
        if (hour > 9){
            builder.append(hour).append(":");
        }else {
            builder.append("0").append(hour).append(":");
        }
        if (min > 9){
            builder.append(min);
        }else {
            builder.append("0").append(min);
        }
        String temp = builder.toString();
        long now = DateUtil.getCurTime();
        long same = DateUtil.getTime(temp);
        // A time equal to now counts as passed and moves to the next day. 1000 * 60 * 60 * 24 is
        // 86,400,000, which fits in an int.
        if (now < same){
            return same;
        }
        return same + 1000 * 60 * 60 * 24;
    }
    /**
     * Unpacks the flag byte into the seven-character string, bit 6 first, so bit 6 lands at index
     * 0 and bit 0 at index 6; bit 7 is never read.
     */
    private String parseRepeat(byte value){
        StringBuilder builder = new StringBuilder();
        for (int i = 6; i >= 0; i--){
            // >> binds tighter than &, so this is (value >> i) & 1. The sign extension of a
            // negative byte only touches bits above 6, so the result is unaffected.
            int tmp = value >> i & 1;
            if (tmp == 1){
                builder.append("1");
            }else {
                builder.append("0");
            }
        }
        return builder.toString();
    }
    @Override
    public int getLayoutID() {
        return R.layout.activity_add_medication_reminder;
    }

    @Override
    public int initVariableID() {
        return 1;
    }
}

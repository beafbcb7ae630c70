/*
 * Lets the user edit a cycle configuration (cycle length, period duration and last start date) and
 * send it to a connected device. initData loads the stored config and shows its three values.
 * setupEvents then wires each row to a picker and the save button to save. The pickers change only
 * the in-memory cycleConfig and the row texts. Nothing is stored until the device reports success
 * in save's callback, which then saves the config, sets RESULT_OK and finishes. The date dialog
 * keeps its wheel choices in the selectLast* fields and trims month and day lists so that, within
 * the current year, nothing after today is offered.
 */
package com.eltavel.fitup.setup.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import androidx.lifecycle.ViewModelProvider;

import com.eltavel.fitup.R;
import com.eltavel.fitup.databinding.ActivityPhysiologicalCycleSettingsBinding;
import com.eltavel.fitup.deviceopt.v2.CSSDKManager;
import com.eltavel.fitup.mvvm.BaseVMActivity;
import com.eltavel.fitup.setup.model.PhysiologicalCycleConfig;
import com.eltavel.fitup.setup.viewmodel.PhysiologicalCycleSettingsViewModel;
import com.eltavel.fitup.utils.CalendarUtils;
import com.eltavel.fitup.utils.CommonConfigSPUtils;
import com.eltavel.fitup.utils.DateUtil;
import com.eltavel.fitup.widget.FullDialog;
import com.eltavel.fitup.widget.SlidePickerView;
import com.eltavel.fitup.widget.dialog.CommonPickerDialog;
import com.renrilin.ukprotocollibary.v2.JWCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * Screen bound to activity_physiological_cycle_settings; mBinding, used by every method below, is
 * inherited from BaseVMActivity rather than declared here.
 */
public class PhysiologicalCycleSettingsActivity extends BaseVMActivity<ActivityPhysiologicalCycleSettingsBinding, PhysiologicalCycleSettingsViewModel> {

    /**
     * Both picker dialogs are built lazily on first open and then reused. Their option list and
     * starting selection are fixed from cycleConfig at that first open.
     */
    private CommonPickerDialog lengthDialog;
    private CommonPickerDialog durationDialog;

    /**
     * Working copy of the stored config. The pickers edit it, save sends it to the device, and it
     * is written back to storage only after the device succeeds.
     */
    private PhysiologicalCycleConfig cycleConfig;
    /**
     * Year, month and day wheels of the date dialog, looked up once when the dialog is first built
     * and reused on every later open.
     */
    private SlidePickerView spv_last_year, spv_last_month, spv_last_day;
    /**
     * Current wheel choices as strings. The confirm button joins them with '-' into lastDate, so
     * every listener must keep them matching what the wheels show.
     */
    private String selectLastYear, selectLastMonth, selectLastDay;
    private FullDialog dateDialog;

    @Override
    public PhysiologicalCycleSettingsViewModel initViewModel() {
        // Calls the AndroidViewModelFactory directly instead of going through a ViewModelProvider,
        // so each call builds a fresh view model that is not kept in a ViewModelStore.
        return new ViewModelProvider.AndroidViewModelFactory(getApplication()).create(PhysiologicalCycleSettingsViewModel.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // initData must run before setupEvents: every click handler reads cycleConfig, which
        // initData fills.
        initData();

        setupEvents();
    }

    private void initData() {
        cycleConfig = CommonConfigSPUtils.getPhysiologicalCycleConfig();
        // An empty stored date falls back to today, so the date row shows something and the date
        // dialog has a value to split.
        if (TextUtils.isEmpty(cycleConfig.lastDate)) {
            cycleConfig.lastDate = DateUtil.getTodayDate();
        }

        // Shown as the number followed by the localized day unit; a length of 28, for example,
        // displays as "28" plus the unit string.
        mBinding.tvLength.setText(cycleConfig.length + getString(R.string.app_day_unit));
        mBinding.tvDuration.setText(cycleConfig.duration + getString(R.string.app_day_unit));
        mBinding.tvDate.setText(cycleConfig.lastDate);
    }

    private void setupEvents() {
        mBinding.btnSave.setOnClickListener(view -> {
            save();
        });
        mBinding.layoutDuration.setOnClickListener(view -> {
            showDurationDialog();
        });
        mBinding.layoutLength.setOnClickListener(view -> {
            showLengthDialog();
        });
        mBinding.layoutDate.setOnClickListener(view -> {
            showDateDialog();
        });
    }

    private void save() {
        // Without a connection nothing is sent or stored. The user gets a warning, and the edits
        // stay in memory so saving can be retried.
        if (!CSSDKManager.getInstance().isConnected()) {
            showWarningToast(getResources().getString(R.string.app_device_unconnect));
            return;
        }
        // The device write is asynchronous. The local config is stored only in onSuccess, so a
        // failed write leaves storage unchanged and keeps the screen open.
        CSSDKManager.getFunctionManager().setPhysiologicalCycle(cycleConfig, new JWCallback() {
                    @Override
                    public void onSuccess() {
                        CommonConfigSPUtils.savePhysiologicalCycleConfig(cycleConfig);
                        showWarningSuccessToast(getString(R.string.app_setting_success));
                        setResult(RESULT_OK);
                        finish();
                    }

                    @Override
                    public void onError(int i, String s) {
                        // The error code and message are not shown; the user sees only the generic
                        // failure toast and can try again.
                        showWarningToast(getString(R.string.app_setting_fail));
                    }
                });
    }

    private void showDurationDialog() {
        // Built once, so later opens show whatever the picker itself last held, not a value
        // rebuilt from cycleConfig.
        if (durationDialog == null) {
            List<String> data = new ArrayList<>();
            // Durations 5 through 9 inclusive, five options.
            for (int i = 5; i <= 9; i++) {
                data.add(String.valueOf(i));
            }
            durationDialog = new CommonPickerDialog.CommonPickerDialogBuilder(this)
                    .setColumns(1)
                    .setData(data, String.valueOf(cycleConfig.duration))
                    .setConfirmCallback((label, value, extra) -> {
                        // Parses the confirmed string back into the int field and refreshes the
                        // row text in the same "number plus day unit" form as initData.
                        cycleConfig.duration = Integer.parseInt(value);
                        mBinding.tvDuration.setText(cycleConfig.duration + getString(R.string.app_day_unit));
                    })
                    .create();
        }
        // Does not show the dialog while the activity is finishing or while it is already visible,
        // which avoids a double show and a window on a closing activity.
        if (!isFinishing() && !durationDialog.isShowing()) {
            durationDialog.show();
        }
    }

    private void showLengthDialog() {
        if (lengthDialog == null) {
            List<String> data = new ArrayList<>();
            // Cycle lengths 20 through 60 inclusive, 41 options.
            for (int i = 20; i <= 60; i++) {
                data.add(String.valueOf(i));
            }
            lengthDialog = new CommonPickerDialog.CommonPickerDialogBuilder(this)
                    .setColumns(1)
                    .setData(data, String.valueOf(cycleConfig.length))
                    .setConfirmCallback((label, value, extra) -> {
                        cycleConfig.length = Integer.parseInt(value);
                        mBinding.tvLength.setText(cycleConfig.length + getString(R.string.app_day_unit));
                    })
                    .create();
        }
        if (!isFinishing() && !lengthDialog.isShowing()) {
            lengthDialog.show();
        }
    }

    private void showDateDialog() {
        // Repeats the today fallback so the split below always has a non-empty string to work on.
        if (TextUtils.isEmpty(cycleConfig.lastDate)) {
            cycleConfig.lastDate = DateUtil.getTodayDate();
        }
        // Expects lastDate as at least three '-'-separated parts (year, month, day); fewer parts
        // would throw on the index access. These parts seed the wheels every time the dialog
        // opens.
        String[] split = cycleConfig.lastDate.split("-");
        String date_year = split[0];
        String date_month = split[1];
        String date_day = split[2];
        // First open inflates the layout, fills the wheels and attaches the listeners. Later opens
        // take the else branch, which only reselects and rebuilds the lists.
        if (dateDialog == null) {
            dateDialog = new FullDialog(this);
            View inflate = LayoutInflater.from(this).inflate(R.layout.view_candlar, null);
            View view = inflate.findViewById(R.id.view);
            Button btn_cancel = inflate.findViewById(R.id.btn_cancel);
            Button btn_sure = inflate.findViewById(R.id.btn_sure);
            spv_last_year = inflate.findViewById(R.id.spv_year);
            spv_last_month = inflate.findViewById(R.id.spv_month);
            spv_last_day = inflate.findViewById(R.id.spv_day);
            List<String> years = new ArrayList<>();
            // Years run from 1920 up to the current year, so a year after the current one is never
            // listed.
            for (int i = 1920; i <= CalendarUtils.getCurYear(); i++) {
                years.add("" + i);
            }
            spv_last_year.setData(years);
            List<String> months = new ArrayList<>();
            // Months are zero-padded, "01" to "12", so the joined date always gets a two-digit
            // month such as "03".
            for (int i = 1; i <= 12; i++) {
                if (i < 10) {
                    months.add("0" + i);
                } else {
                    months.add("" + i);
                }
            }
            spv_last_month.setData(months);
            // Used as the number of days to list for the stored year and month. The first day list
            // is built from it before any trimming against today.
            int mDay = CalendarUtils.getDay(date_year, date_month);
            List<String> days = new ArrayList<>();
            for (int i = 1; i <= mDay; i++) {
                if (i < 10) {
                    days.add("0" + i);
                } else {
                    days.add("" + i);
                }
            }
            spv_last_day.setData(days);

            // A split part can be empty, for example when lastDate starts with '-'. In that case
            // the matching selection field stays null at this point.
            if (!date_year.isEmpty()) {
                spv_last_year.setSelected(date_year);
                selectLastYear = date_year;
            }
            if (!date_month.isEmpty()) {
                spv_last_month.setSelected(date_month);
                selectLastMonth = date_month;
            }
            if (!date_day.isEmpty()) {
                spv_last_day.setSelected(date_day);
                selectLastDay = date_day;
            }

            // Today's year, month and day. When the chosen year is the current year, these cut off
            // months and days later than today.
            long curTime = DateUtil.getCurTime();
            int curYear = DateUtil.getYear(curTime);
            int curMonth = DateUtil.getMonth(curTime);
            int curDay = DateUtil.getDay(curTime);
            // Worked case: today is month 6, day 15, and the stored date is in this year's month
            // 6. The month list becomes 01..06 and the day list 01..15. A stored month above 6
            // would reset to "01".
            if (CalendarUtils.parseInt(selectLastYear) == curYear) {
                //选年，月设置不可选当前之后的值
                List<String> newMonths = new ArrayList<>();
                for (int i = 1; i <= curMonth; i++) {
                    if (i < 10) {
                        newMonths.add("0" + i);
                    } else {
                        newMonths.add("" + i);
                    }
                }
                spv_last_month.setData(newMonths);
                int intMonth = CalendarUtils.parseInt(selectLastMonth);
                // A month beyond today's month is no longer in the list, so the selection falls
                // back to the first entry rather than the last valid one.
                if (intMonth > curMonth) {
                    selectLastMonth = "01";
                }
                spv_last_month.setSelected(selectLastMonth);
                //选月，设置不可选值以后值
                if (intMonth == curMonth) {
                    List<String> newDays = new ArrayList<>();
                    for (int i = 1; i <= curDay; i++) {
                        if (i < 10) {
                            newDays.add("0" + i);
                        } else {
                            newDays.add("" + i);
                        }
                    }
                    spv_last_day.setData(newDays);
                    int intDay = CalendarUtils.parseInt(selectLastDay);
                    // Same rule for days: a stored day after today resets to "01", e.g. day 20
                    // when today is day 15.
                    if (intDay > curDay) {
                        selectLastDay = "01";
                    }
                    spv_last_day.setSelected(selectLastDay);
                } else {
                    //修改当前选中年或月
                    int selectDay = CalendarUtils.getDay(selectLastYear, selectLastMonth);
                    List<String> newDays = new ArrayList<>();
                    for (int i = 1; i <= selectDay; i++) {
                        if (i < 10) {
                            newDays.add("0" + i);
                        } else {
                            newDays.add("" + i);
                        }
                    }
                    spv_last_day.setData(newDays);
                    int intDay = CalendarUtils.parseInt(selectLastDay);
                    if (intDay > selectDay) {
                        selectLastDay = "01";
                    }
                    spv_last_day.setSelected(selectLastDay);
                }
            } else {
                //修改当前选中年或月
                int selectDay = CalendarUtils.getDay(selectLastYear, selectLastMonth);
                List<String> newDays = new ArrayList<>();
                for (int i = 1; i <= selectDay; i++) {
                    if (i < 10) {
                        newDays.add("0" + i);
                    } else {
                        newDays.add("" + i);
                    }
                }
                spv_last_day.setData(newDays);
                int intDay = CalendarUtils.parseInt(selectLastDay);
                if (intDay > mDay) {
                    selectLastDay = "01";
                }
                spv_last_day.setSelected(selectLastDay);
            }
            // A year change rebuilds both lists, because both bounds depend on the year. The
            // current year caps months and days at today; any earlier year allows 12 months and
            // the full month length from CalendarUtils.getDay.
            spv_last_year.setOnSelectListener(new SlidePickerView.onSelectListener() {
                @Override
                public void onSelect(String text) {
                    selectLastYear = text;
                    long curTime = DateUtil.getCurTime();
                    int curYear = DateUtil.getYear(curTime);
                    int curMonth = DateUtil.getMonth(curTime);
                    int curDay = DateUtil.getDay(curTime);
                    if (CalendarUtils.parseInt(selectLastYear) == curYear) {
                        List<String> newMonths = new ArrayList<>();
                        for (int i = 1; i <= curMonth; i++) {
                            if (i < 10) {
                                newMonths.add("0" + i);
                            } else {
                                newMonths.add("" + i);
                            }
                        }
                        spv_last_month.setData(newMonths);
                        int intMonth = CalendarUtils.parseInt(selectLastMonth);
                        if (intMonth > curMonth) {
                            selectLastMonth = "01";
                        }
                        spv_last_month.setSelected(selectLastMonth);

                        // Day limit is today's day when the possibly reset month equals the
                        // current month; otherwise it is the month's full length. With today at
                        // month 6, day 15, choosing month 04 gives the full count for month 4.
                        int dayLimit = CalendarUtils.parseInt(selectLastMonth) == curMonth ? curDay : CalendarUtils.getDay(selectLastYear, selectLastMonth);
                        List<String> newDays = new ArrayList<>();
                        for (int i = 1; i <= dayLimit; i++) {
                            if (i < 10) {
                                newDays.add("0" + i);
                            } else {
                                newDays.add("" + i);
                            }
                        }
                        spv_last_day.setData(newDays);
                        int intDay = CalendarUtils.parseInt(selectLastDay);
                        // A day past the new limit falls back to "01" rather than to the last
                        // valid day. Day 31, for example, becomes 01 when the new month has fewer
                        // days.
                        if (intDay > dayLimit) {
                            selectLastDay = "01";
                        }
                        spv_last_day.setSelected(selectLastDay);
                    } else {
                        List<String> newMonths = new ArrayList<>();
                        for (int i = 1; i <= 12; i++) {
                            if (i < 10) {
                                newMonths.add("0" + i);
                            } else {
                                newMonths.add("" + i);
                            }
                        }
                        spv_last_month.setData(newMonths);
                        // For an earlier year every month is valid, so the previous month choice
                        // is kept as it is.
                        spv_last_month.setSelected(selectLastMonth);

                        int selectDay = CalendarUtils.getDay(selectLastYear, selectLastMonth);
                        List<String> newDays = new ArrayList<>();
                        for (int i = 1; i <= selectDay; i++) {
                            if (i < 10) {
                                newDays.add("0" + i);
                            } else {
                                newDays.add("" + i);
                            }
                        }
                        spv_last_day.setData(newDays);
                        int intDay = CalendarUtils.parseInt(selectLastDay);
                        if (intDay > selectDay) {
                            selectLastDay = "01";
                        }
                        spv_last_day.setSelected(selectLastDay);
                    }
                }

                @Override
                public void onScroll(boolean isScrolling, String text) {
                }
            });

            // A month change rebuilds only the day list. The month list itself is already bounded
            // by the year listener.
            spv_last_month.setOnSelectListener(new SlidePickerView.onSelectListener() {
                @Override
                public void onSelect(String text) {
                    selectLastMonth = text;
                    long curTime = DateUtil.getCurTime();
                    int curYear = DateUtil.getYear(curTime);
                    int curMonth = DateUtil.getMonth(curTime);
                    int curDay = DateUtil.getDay(curTime);
                    if (CalendarUtils.parseInt(selectLastYear) == curYear) {
                        int intMonth = CalendarUtils.parseInt(selectLastMonth);
                        if (intMonth == curMonth) {
                            List<String> newDays = new ArrayList<>();
                            for (int i = 1; i <= curDay; i++) {
                                if (i < 10) {
                                    newDays.add("0" + i);
                                } else {
                                    newDays.add("" + i);
                                }
                            }
                            spv_last_day.setData(newDays);
                            int intDay = CalendarUtils.parseInt(selectLastDay);
                            if (intDay > curDay) {
                                selectLastDay = "01";
                            }
                            spv_last_day.setSelected(selectLastDay);
                        } else {
                            //修改当前选中年或月
                            int selectDay = CalendarUtils.getDay(selectLastYear, selectLastMonth);
                            List<String> newDays = new ArrayList<>();
                            for (int i = 1; i <= selectDay; i++) {
                                if (i < 10) {
                                    newDays.add("0" + i);
                                } else {
                                    newDays.add("" + i);
                                }
                            }
                            spv_last_day.setData(newDays);
                            int intDay = CalendarUtils.parseInt(selectLastDay);
                            if (intDay > selectDay) {
                                selectLastDay = "01";
                            }
                            spv_last_day.setSelected(selectLastDay);
                        }
                    } else {
                        int selectDay = CalendarUtils.getDay(selectLastYear, selectLastMonth);
                        List<String> newDays = new ArrayList<>();
                        for (int i = 1; i <= selectDay; i++) {
                            if (i < 10) {
                                newDays.add("0" + i);
                            } else {
                                newDays.add("" + i);
                            }
                        }
                        spv_last_day.setData(newDays);
                        int intDay = CalendarUtils.parseInt(selectLastDay);
                        if (intDay > selectDay) {
                            selectLastDay = "01";
                        }
                        spv_last_day.setSelected(selectLastDay);
                    }

                }

                @Override
                public void onScroll(boolean isScrolling, String text) {
                }
            });
            spv_last_day.setOnSelectListener(new SlidePickerView.onSelectListener() {
                @Override
                public void onSelect(String text) {
                    // A day choice affects no other wheel, so it only records the selection.
                    selectLastDay = text;
                }

                @Override
                public void onScroll(boolean isScrolling, String text) {
                }
            });
            // Tapping the backdrop closes without applying anything. The wheel state is kept, but
            // the next open reselects from lastDate.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismissDateDialog();
                }
            });
            btn_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismissDateDialog();
                }
            });
            btn_sure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Only the confirm button writes back. It joins the three parts with '-' into
                    // lastDate and updates the row; nothing reaches the device or storage until
                    // save.
                    String value = selectLastYear + "-" + selectLastMonth + "-" + selectLastDay;
                    cycleConfig.lastDate = value;
                    mBinding.tvDate.setText(value);
                    dismissDateDialog();
                }
            });
            dateDialog.setContentView(inflate);
            // Outside touches do not cancel the dialog; closing goes through the backdrop view's
            // click handler or the two buttons.
            dateDialog.setCanceledOnTouchOutside(false);
            dateDialog.show();
        } else {
            // Reopen path: resets the wheels to the parts of lastDate, which can differ from the
            // wheel state if the last dialog was closed without confirming. Empty parts fall back
            // to fixed defaults.
            if (!TextUtils.isEmpty(date_year)) {
                spv_last_year.setSelected(date_year);
                selectLastYear = date_year;
            } else {
                spv_last_year.setSelected("2015");
                selectLastYear = "2015";
            }
            if (!TextUtils.isEmpty(date_month)) {
                spv_last_month.setSelected(date_month);
                selectLastMonth = date_month;
            } else {
                spv_last_month.setSelected("3");
                selectLastMonth = "3";
            }
            if (!TextUtils.isEmpty(date_day)) {
                spv_last_day.setSelected(date_day);
                selectLastDay = date_day;
            } else {
                spv_last_day.setSelected("30");
                selectLastDay = "30";
            }
            // Recomputes the month and day bounds with the same rules the listeners use. Lists
            // trimmed or cut for an earlier choice are rebuilt to match the reselected year and
            // month.
            long curTime = DateUtil.getCurTime();
            boolean isCurYear = CalendarUtils.parseInt(selectLastYear) == DateUtil.getYear(curTime);
            int monthLimit = isCurYear ? DateUtil.getMonth(curTime) : 12;
            int dayLimit = isCurYear && CalendarUtils.parseInt(selectLastMonth) == DateUtil.getMonth(curTime)
                    ? DateUtil.getDay(curTime) : CalendarUtils.getDay(selectLastYear, selectLastMonth);
            spv_last_month.setData(buildPaddedNumbers(monthLimit));
            // Each selection is reapplied after its setData, so the wheel points at the chosen
            // value within the newly built list.
            spv_last_month.setSelected(selectLastMonth);
            spv_last_day.setData(buildPaddedNumbers(dayLimit));
            spv_last_day.setSelected(selectLastDay);
            dateDialog.show();
        }
    }

    /**
     * Returns the numbers 1..max as two-digit strings; max 3 gives "01", "02", "03". A max of 0 or
     * less gives an empty list.
     */
    private List<String> buildPaddedNumbers(int max) {
        List<String> list = new ArrayList<>();
        for (int i = 1; i <= max; i++) {
            list.add(i < 10 ? "0" + i : "" + i);
        }
        return list;
    }

    private void dismissDateDialog() {
        // The null check makes closing a no-op if the date dialog has never been built.
        if (dateDialog != null) {
            dateDialog.dismiss();
        }
    }

    @Override
    public int getLayoutID() {
        return R.layout.activity_physiological_cycle_settings;
    }

    @Override
    public int initVariableID() {
        return 1;
    }
}

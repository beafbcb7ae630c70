/*
 * Reads the device's automatic-measurement settings once when the screen is created and shows one
 * section per reported kind: heart rate, blood oxygen, blood pressure, blood sugar and pressure.
 * Each section has an on/off switch, a start time, an end time and an interval. initData asks the
 * function manager for the list, and each entry is routed by its dataType to a setup method that
 * stores it in a view-model field and fills that section's views. Those view-model fields are the
 * shared state. Every click handler does nothing while its field is null; otherwise it edits that
 * same object in place and passes it to setAutoMeasureConfig. Times are kept as minutes since
 * midnight and shown as HH:mm, and the picker dialogs hand choices back through the two small
 * listener interfaces.
 */
package com.eltavel.fitup.v2.ui.activity;

import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;

import com.eltavel.fitup.R;
import com.eltavel.fitup.databinding.ActivityAutoMeasureConfigBinding;
import com.eltavel.fitup.deviceopt.v2.CSSDKManager;
import com.eltavel.fitup.deviceopt.v2.entity.CSAutoMeasureConfigInfo;
import com.eltavel.fitup.mvvm.BaseVMActivity;
import com.eltavel.fitup.v2.ui.viewmodel.AutoMeasureConfigViewModel;
import com.eltavel.fitup.widget.dialog.CommonPickerDialog;
import com.renrilin.ukprotocollibary.v2.JWValueCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * mBinding and mViewModel are not declared here; they come from BaseVMActivity, typed by the two
 * parameters, with the layout supplied by getLayoutID and the view model by initViewModel.
 */
public class AutoMeasureConfigActivity extends BaseVMActivity<ActivityAutoMeasureConfigBinding, AutoMeasureConfigViewModel> {

    private static final String TAG = "AutoMeasureConfigActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // super.onCreate runs before anything touches mBinding or mViewModel, since both belong to
        // the base class.
        super.onCreate(savedInstanceState);
        // initData only starts the read, and setupEvents attaches listeners right after. A tap
        // that arrives before the read answers finds a null view-model field and is ignored.
        initData();
        setupEvents();
    }
    /**
     * Listeners are attached for all five sections whether or not the device reported them. For a
     * kind that never arrives, the view-model field stays null, so its switch and rows do nothing.
     */
    private void setupEvents() {
        setupHeartRateEvents();
        setupSpO2Events();
        setupBloodPressureEvents();
        setupBloodSugarEvents();
        setupPressureEvents();
    }

    private void initData() {
        // The reply list decides which sections become visible and supplies the objects that all
        // later edits mutate and send back.
        CSSDKManager.getFunctionManager().readAutoMeasureConfig(new JWValueCallback<List<CSAutoMeasureConfigInfo>>(){

            @Override
            public void onSuccess(List<CSAutoMeasureConfigInfo> measureConfigList) {
                // With a null or empty list nothing is shown, every view-model field stays null,
                // and every handler stays inert.
                if(measureConfigList==null || measureConfigList.isEmpty()){
                    return;
                }
                // Each entry goes to the setup method for its type. A dataType outside the five
                // cases matches no branch and is skipped. If two entries share a type, the later
                // one replaces the earlier in both the view model and the views.
                for (CSAutoMeasureConfigInfo info : measureConfigList) {
                    switch (info.dataType) {
                        case HeartRate: setupHeartRate(info);break;
                        case Oxygen: setupSpO2(info);break;
                        case BloodPressure: setupBloodPressure(info);break;
                        case BloodGlucose: setupBloodSugar(info);break;
                        case Pressure: setupPressure(info);break;
                    }
                }
            }

            // On failure no section is filled, so the screen keeps its layout defaults and all
            // handlers remain inert.
            @Override
            public void onError(int errorCode, String message) {

            }
        });
    }


    /**
     * Stores the received object itself, not a copy, so the picker and switch handlers later edit
     * this same instance. The switch mirrors enable, the two times are shown via
     * formatMinuteToTime, and the interval is shown as a plain number. Row visibility is applied
     * last because it depends on enable and the support flags just loaded.
     */
    private void setupHeartRate(CSAutoMeasureConfigInfo measureConfigInfo){
        mViewModel.heartRateConfigInfo=measureConfigInfo;
        mBinding.layoutHeartRate.setVisibility(View.VISIBLE);
        mBinding.sbHeartRate.setOpened(measureConfigInfo.enable);
        mBinding.tvStartTimeHeartRate.setText(formatMinuteToTime(measureConfigInfo.currentStartMinute));
        mBinding.tvEndTimeHeartRate.setText(formatMinuteToTime(measureConfigInfo.currentEndMinute));
        mBinding.tvIntervalHeartRate.setText(String.valueOf(measureConfigInfo.currentInterval));
        setupConfigLayoutVisibility(measureConfigInfo);
    }
    /**
     * Same steps as setupHeartRate, for the blood-oxygen section and oxygenConfigInfo.
     */
    private void setupSpO2(CSAutoMeasureConfigInfo measureConfigInfo){
        mViewModel.oxygenConfigInfo=measureConfigInfo;
        mBinding.layoutSpo2.setVisibility(View.VISIBLE);
        mBinding.sbSpo2.setOpened(measureConfigInfo.enable);
        mBinding.tvStartTimeSpo2.setText(formatMinuteToTime(measureConfigInfo.currentStartMinute));
        mBinding.tvEndTimeSpo2.setText(formatMinuteToTime(measureConfigInfo.currentEndMinute));
        mBinding.tvIntervalSpo2.setText(String.valueOf(measureConfigInfo.currentInterval));
        setupConfigLayoutVisibility(measureConfigInfo);
    }
    /**
     * Same steps as setupHeartRate, for the blood-pressure section and bloodPressureConfigInfo.
     */
    private void setupBloodPressure(CSAutoMeasureConfigInfo measureConfigInfo){
        mViewModel.bloodPressureConfigInfo=measureConfigInfo;
        mBinding.layoutBloodPressure.setVisibility(View.VISIBLE);
        mBinding.sbBloodPressure.setOpened(measureConfigInfo.enable);
        mBinding.tvStartTimeBloodPressure.setText(formatMinuteToTime(measureConfigInfo.currentStartMinute));
        mBinding.tvEndTimeBloodPressure.setText(formatMinuteToTime(measureConfigInfo.currentEndMinute));
        mBinding.tvIntervalBloodPressure.setText(String.valueOf(measureConfigInfo.currentInterval));
        setupConfigLayoutVisibility(measureConfigInfo);
    }
    /**
     * Same steps as setupHeartRate, for the blood-sugar section, stored in bloodSugarConfigInfo;
     * the device calls this kind BloodGlucose.
     */
    private void setupBloodSugar(CSAutoMeasureConfigInfo measureConfigInfo){
        mViewModel.bloodSugarConfigInfo=measureConfigInfo;
        mBinding.layoutBloodSugar.setVisibility(View.VISIBLE);
        mBinding.sbBloodSugar.setOpened(measureConfigInfo.enable);
        mBinding.tvStartTimeBloodSugar.setText(formatMinuteToTime(measureConfigInfo.currentStartMinute));
        mBinding.tvEndTimeBloodSugar.setText(formatMinuteToTime(measureConfigInfo.currentEndMinute));
        mBinding.tvIntervalBloodSugar.setText(String.valueOf(measureConfigInfo.currentInterval));
        setupConfigLayoutVisibility(measureConfigInfo);
    }
    /**
     * Same steps as setupHeartRate, for the pressure section and pressureConfigInfo.
     */
    private void setupPressure(CSAutoMeasureConfigInfo measureConfigInfo){
        mViewModel.pressureConfigInfo=measureConfigInfo;
        mBinding.layoutPressure.setVisibility(View.VISIBLE);
        mBinding.sbPressure.setOpened(measureConfigInfo.enable);
        mBinding.tvStartTimePressure.setText(formatMinuteToTime(measureConfigInfo.currentStartMinute));
        mBinding.tvEndTimePressure.setText(formatMinuteToTime(measureConfigInfo.currentEndMinute));
        mBinding.tvIntervalPressure.setText(String.valueOf(measureConfigInfo.currentInterval));
        setupConfigLayoutVisibility(measureConfigInfo);
    }

    /**
     * Wires the heart-rate switch and its three rows. Every handler follows the same rule: return
     * if the config has not arrived, otherwise change one field of the shared object, refresh the
     * matching view, then send the whole object through setAutoMeasureConfig.
     */
    private void setupHeartRateEvents() {
        mBinding.sbHeartRate.setOnClickListener(v -> {
            // The switch's state is read at click time and becomes the new enable value.
            boolean currentState = mBinding.sbHeartRate.isOpened();
            if(mViewModel.heartRateConfigInfo==null){
                return;
            }
            // The order matters. enable must be updated before setupConfigLayoutVisibility reads
            // it to hide or show the rows, and before the object is sent, so the device receives
            // the new state.
            mViewModel.heartRateConfigInfo.enable=currentState;
            setupConfigLayoutVisibility(mViewModel.heartRateConfigInfo);
            mViewModel.setAutoMeasureConfig(mViewModel.heartRateConfigInfo);
        });

        // The start-time picker is limited to the device's supported window (supportStartMinute to
        // supportEndMinute) and preselects the current start.
        mBinding.layoutStartTimeHeartRate.setOnClickListener(v -> {
            if(mViewModel.heartRateConfigInfo==null){
                return;
            }
            showTimePickerDialog(
                    mViewModel.heartRateConfigInfo.supportStartMinute,
                    mViewModel.heartRateConfigInfo.supportEndMinute,
                    mViewModel.heartRateConfigInfo.currentStartMinute,
                    currentStartMinute -> {
                        // This runs only for a choice inside the supported window. The model field
                        // is updated first, so the label and the sent object both carry the new
                        // value.
                        mViewModel.heartRateConfigInfo.currentStartMinute=currentStartMinute;
                        mBinding.tvStartTimeHeartRate.setText(formatMinuteToTime(currentStartMinute));
                        mViewModel.setAutoMeasureConfig(mViewModel.heartRateConfigInfo);
                    }
            );
        });

        // The end-time picker uses the same supported window as the start picker and preselects
        // the current end.
        mBinding.layoutEndTimeHeartRate.setOnClickListener(v -> {
            if(mViewModel.heartRateConfigInfo==null){
                return;
            }
            showTimePickerDialog(
                    mViewModel.heartRateConfigInfo.supportStartMinute,
                    mViewModel.heartRateConfigInfo.supportEndMinute,
                    mViewModel.heartRateConfigInfo.currentEndMinute,
                    currentEndMinute -> {
                        mViewModel.heartRateConfigInfo.currentEndMinute=currentEndMinute;
                        mBinding.tvEndTimeHeartRate.setText(formatMinuteToTime(currentEndMinute));
                        mViewModel.setAutoMeasureConfig(mViewModel.heartRateConfigInfo);
                    }
            );
        });

        // Interval choices come only from the device's supportInterval list. If that list is null
        // or empty, no dialog appears and nothing changes.
        mBinding.layoutIntervalHeartRate.setOnClickListener(v -> {
            if(mViewModel.heartRateConfigInfo==null){
                return;
            }
            showIntervalPickerDialog(
                    mViewModel.heartRateConfigInfo.supportInterval,
                    mViewModel.heartRateConfigInfo.currentInterval,
                    currentInterval -> {
                        // The interval label shows the raw number with no unit, matching
                        // setupHeartRate.
                        mViewModel.heartRateConfigInfo.currentInterval=currentInterval;
                        mBinding.tvIntervalHeartRate.setText(String.valueOf(currentInterval));
                        mViewModel.setAutoMeasureConfig(mViewModel.heartRateConfigInfo);
                    }
            );
        });
    }


    /**
     * Blood-oxygen version of the heart-rate wiring. Each handler works on oxygenConfigInfo and
     * the Spo2 views.
     */
    private void setupSpO2Events() {
        mBinding.sbSpo2.setOnClickListener(v -> {
            boolean currentState = mBinding.sbSpo2.isOpened();
            if(mViewModel.oxygenConfigInfo==null){
                return;
            }
            // As with heart rate, enable is set before the visibility refresh and before the send.
            mViewModel.oxygenConfigInfo.enable=currentState;
            setupConfigLayoutVisibility(mViewModel.oxygenConfigInfo);
            mViewModel.setAutoMeasureConfig(mViewModel.oxygenConfigInfo);
        });

        mBinding.layoutStartTimeSpo2.setOnClickListener(v -> {
            if(mViewModel.oxygenConfigInfo==null){
                return;
            }
            showTimePickerDialog(
                    mViewModel.oxygenConfigInfo.supportStartMinute,
                    mViewModel.oxygenConfigInfo.supportEndMinute,
                    mViewModel.oxygenConfigInfo.currentStartMinute,
                    currentStartMinute -> {
                        mViewModel.oxygenConfigInfo.currentStartMinute=currentStartMinute;
                        mBinding.tvStartTimeSpo2.setText(formatMinuteToTime(currentStartMinute));
                        mViewModel.setAutoMeasureConfig(mViewModel.oxygenConfigInfo);
                    }
            );
        });

        mBinding.layoutEndTimeSpo2.setOnClickListener(v -> {
            if(mViewModel.oxygenConfigInfo==null){
                return;
            }
            showTimePickerDialog(
                    mViewModel.oxygenConfigInfo.supportStartMinute,
                    mViewModel.oxygenConfigInfo.supportEndMinute,
                    mViewModel.oxygenConfigInfo.currentEndMinute,
                    currentEndMinute -> {
                        mViewModel.oxygenConfigInfo.currentEndMinute=currentEndMinute;
                        mBinding.tvEndTimeSpo2.setText(formatMinuteToTime(currentEndMinute));
                        mViewModel.setAutoMeasureConfig(mViewModel.oxygenConfigInfo);

                    }
            );
        });

        // An empty or missing supportInterval list makes this tap do nothing.
        mBinding.layoutIntervalSpo2.setOnClickListener(v -> {
            if(mViewModel.oxygenConfigInfo==null){
                return;
            }
            showIntervalPickerDialog(
                    mViewModel.oxygenConfigInfo.supportInterval,
                    mViewModel.oxygenConfigInfo.currentInterval,
                    currentInterval -> {
                        mViewModel.oxygenConfigInfo.currentInterval=currentInterval;
                        mBinding.tvIntervalSpo2.setText(String.valueOf(currentInterval));
                        mViewModel.setAutoMeasureConfig(mViewModel.oxygenConfigInfo);
                    }
            );
        });
    }

    /**
     * Blood-pressure version of the same wiring, working on bloodPressureConfigInfo.
     */
    private void setupBloodPressureEvents() {
        mBinding.sbBloodPressure.setOnClickListener(v -> {
            boolean currentState = mBinding.sbBloodPressure.isOpened();
            if(mViewModel.bloodPressureConfigInfo==null){
                return;
            }
            // enable is updated first so the rows hide or show to match, and then the object is
            // sent.
            mViewModel.bloodPressureConfigInfo.enable=currentState;
            setupConfigLayoutVisibility(mViewModel.bloodPressureConfigInfo);
            mViewModel.setAutoMeasureConfig(mViewModel.bloodPressureConfigInfo);
        });

        mBinding.layoutStartTimeBloodPressure.setOnClickListener(v -> {
            if(mViewModel.bloodPressureConfigInfo==null){
                return;
            }
            showTimePickerDialog(mViewModel.bloodPressureConfigInfo.supportStartMinute,
                    mViewModel.bloodPressureConfigInfo.supportEndMinute,
                    mViewModel.bloodPressureConfigInfo.currentStartMinute,
                    currentStartMinute -> {
                        mViewModel.bloodPressureConfigInfo.currentStartMinute=currentStartMinute;
                        mBinding.tvStartTimeBloodPressure.setText(formatMinuteToTime(currentStartMinute));
                        mViewModel.setAutoMeasureConfig(mViewModel.bloodPressureConfigInfo);
                    }
            );
        });

        mBinding.layoutEndTimeBloodPressure.setOnClickListener(v -> {
            if(mViewModel.bloodPressureConfigInfo==null){
                return;
            }
            showTimePickerDialog(
                    mViewModel.bloodPressureConfigInfo.supportStartMinute,
                    mViewModel.bloodPressureConfigInfo.supportEndMinute,
                    mViewModel.bloodPressureConfigInfo.currentEndMinute,
                    currentEndMinute -> {
                        mViewModel.bloodPressureConfigInfo.currentEndMinute=currentEndMinute;
                        mBinding.tvEndTimeBloodPressure.setText(formatMinuteToTime(currentEndMinute));
                        mViewModel.setAutoMeasureConfig(mViewModel.bloodPressureConfigInfo);
                    }
            );
        });

        // Interval choices are limited to the blood-pressure entry's own supportInterval list.
        mBinding.layoutIntervalBloodPressure.setOnClickListener(v -> {
            if(mViewModel.bloodPressureConfigInfo==null){
                return;
            }
            showIntervalPickerDialog(
                    mViewModel.bloodPressureConfigInfo.supportInterval,
                    mViewModel.bloodPressureConfigInfo.currentInterval,
                    currentInterval -> {
                        mViewModel.bloodPressureConfigInfo.currentInterval=currentInterval;
                        mBinding.tvIntervalBloodPressure.setText(String.valueOf(currentInterval));
                        mViewModel.setAutoMeasureConfig(mViewModel.bloodPressureConfigInfo);
                    }
            );
        });
    }

    /**
     * Blood-sugar version of the same wiring, working on bloodSugarConfigInfo.
     */
    private void setupBloodSugarEvents() {
        mBinding.sbBloodSugar.setOnClickListener(v -> {
            boolean currentState = mBinding.sbBloodSugar.isOpened();
            if(mViewModel.bloodSugarConfigInfo==null){
                return;
            }
            // enable is updated first so the rows hide or show to match, and then the object is
            // sent.
            mViewModel.bloodSugarConfigInfo.enable=currentState;
            setupConfigLayoutVisibility(mViewModel.bloodSugarConfigInfo);
            mViewModel.setAutoMeasureConfig(mViewModel.bloodSugarConfigInfo);
        });

        mBinding.layoutStartTimeBloodSugar.setOnClickListener(v -> {
            if(mViewModel.bloodSugarConfigInfo==null){
                return;
            }
            showTimePickerDialog(mViewModel.bloodSugarConfigInfo.supportStartMinute,
                    mViewModel.bloodSugarConfigInfo.supportEndMinute,
                    mViewModel.bloodSugarConfigInfo.currentStartMinute,
                    currentStartMinute -> {
                        mViewModel.bloodSugarConfigInfo.currentStartMinute=currentStartMinute;
                        mBinding.tvStartTimeBloodSugar.setText(formatMinuteToTime(currentStartMinute));
                        mViewModel.setAutoMeasureConfig(mViewModel.bloodSugarConfigInfo);
                    }
            );
        });

        mBinding.layoutEndTimeBloodSugar.setOnClickListener(v -> {
            if(mViewModel.bloodSugarConfigInfo==null){
                return;
            }
            showTimePickerDialog(mViewModel.bloodSugarConfigInfo.supportStartMinute,
                    mViewModel.bloodSugarConfigInfo.supportEndMinute,
                    mViewModel.bloodSugarConfigInfo.currentEndMinute,
                    currentEndMinute -> {
                        mViewModel.bloodSugarConfigInfo.currentEndMinute=currentEndMinute;
                        mBinding.tvEndTimeBloodSugar.setText(formatMinuteToTime(currentEndMinute));
                        mViewModel.setAutoMeasureConfig(mViewModel.bloodSugarConfigInfo);
                    }
            );
        });

        // Interval choices are limited to the blood-sugar entry's own supportInterval list.
        mBinding.layoutIntervalBloodSugar.setOnClickListener(v -> {
            if(mViewModel.bloodSugarConfigInfo==null){
                return;
            }
            showIntervalPickerDialog(mViewModel.bloodSugarConfigInfo.supportInterval,
                    mViewModel.bloodSugarConfigInfo.currentInterval,
                    currentInterval -> {
                        mViewModel.bloodSugarConfigInfo.currentInterval=currentInterval;
                        mBinding.tvIntervalBloodSugar.setText(String.valueOf(currentInterval));
                        mViewModel.setAutoMeasureConfig(mViewModel.bloodSugarConfigInfo);
                    }
            );
        });
    }

    /**
     * Pressure version of the same wiring, working on pressureConfigInfo.
     */
    private void setupPressureEvents() {
        mBinding.sbPressure.setOnClickListener(v -> {
            boolean currentState = mBinding.sbPressure.isOpened();
            if(mViewModel.pressureConfigInfo==null){
                return;
            }
            // enable is updated first so the rows hide or show to match, and then the object is
            // sent.
            mViewModel.pressureConfigInfo.enable=currentState;
            setupConfigLayoutVisibility(mViewModel.pressureConfigInfo);
            mViewModel.setAutoMeasureConfig(mViewModel.pressureConfigInfo);
        });

        mBinding.layoutStartTimePressure.setOnClickListener(v -> {
            if(mViewModel.pressureConfigInfo==null){
                return;
            }
            showTimePickerDialog(mViewModel.pressureConfigInfo.supportStartMinute,
                    mViewModel.pressureConfigInfo.supportEndMinute,
                    mViewModel.pressureConfigInfo.currentStartMinute,
                    currentStartMinute -> {
                        mViewModel.pressureConfigInfo.currentStartMinute=currentStartMinute;
                        mBinding.tvStartTimePressure.setText(formatMinuteToTime(currentStartMinute));
                        mViewModel.setAutoMeasureConfig(mViewModel.pressureConfigInfo);
                    }
            );
        });

        mBinding.layoutEndTimePressure.setOnClickListener(v -> {
            if(mViewModel.pressureConfigInfo==null){
                return;
            }
            showTimePickerDialog(mViewModel.pressureConfigInfo.supportStartMinute,
                    mViewModel.pressureConfigInfo.supportEndMinute,
                    mViewModel.pressureConfigInfo.currentEndMinute,
                    currentEndMinute -> {
                        mViewModel.pressureConfigInfo.currentEndMinute=currentEndMinute;
                        mBinding.tvEndTimePressure.setText(formatMinuteToTime(currentEndMinute));
                        mViewModel.setAutoMeasureConfig(mViewModel.pressureConfigInfo);
                    }
            );
        });

        // Interval choices are limited to the pressure entry's own supportInterval list.
        mBinding.layoutIntervalPressure.setOnClickListener(v -> {
            if(mViewModel.pressureConfigInfo==null){
                return;
            }
            showIntervalPickerDialog(mViewModel.pressureConfigInfo.supportInterval,
                    mViewModel.pressureConfigInfo.currentInterval,
                    currentInterval -> {
                        mViewModel.pressureConfigInfo.currentInterval=currentInterval;
                        mBinding.tvIntervalPressure.setText(String.valueOf(currentInterval));
                        mViewModel.setAutoMeasureConfig(mViewModel.pressureConfigInfo);
                    }
            );
        });
    }

    /**
     * Splits minutes since midnight into hours and minutes, each padded to two digits. For
     * example, 545 gives 9 and 5, so "09:05", and 1440 gives "24:00" because hours are not
     * wrapped.
     */
    private String formatMinuteToTime(int totalMinutes) {
        int hours = totalMinutes / 60;
        int minutes = totalMinutes % 60;
        return String.format("%02d:%02d", hours, minutes);
    }
    /**
     * The reverse of formatMinuteToTime: "09:05" splits into "09" and "05", giving 9*60+5=545. The
     * input must have a colon with digits on both sides, or the split or parse throws.
     */
    private int parseTimeToMinute(String timeString) {
        String[] parts = timeString.split(":");
        int hours = Integer.parseInt(parts[0]);
        int minutes = Integer.parseInt(parts[1]);
        return hours * 60 + minutes;
    }
    /**
     * Builds a two-column hour/minute picker that covers the supported window in whole hours.
     * Because the minute column is always 00 to 59, the edge hours can produce times outside the
     * exact window, and the confirm step filters these out.
     */
    private void showTimePickerDialog(int minStartMinute,int maxEndMinute,int currentMinute,OnTimeSelectedListener listener) {
        List<String> hours1 = new ArrayList<>();
        List<String> minutes1 = new ArrayList<>();
        // Integer division keeps only whole hours. For example, with a window of 30 to 1410
        // minutes, the hours run from 0 to 23.
        int minStartHour=minStartMinute/60;
        int maxEndHour=maxEndMinute/60;
        for (int i = minStartHour; i <= maxEndHour; i++) {
            hours1.add(String.format("%02d", i));
        }
        // Every minute value is offered in every hour, including at the edges of the window.
        for (int i = 0; i < 60; i++) {
            minutes1.add(String.format("%02d", i));
        }

        // The defaults are formatted with the same "%02d" pattern as the list entries, so they
        // match them as strings. For example, 545 preselects "09" and "05".
        int currentHour = currentMinute / 60;
        int currentMin = currentMinute % 60;
        String defaultHour = String.format("%02d", currentHour);
        String defaultMinute = String.format("%02d", currentMin);

        CommonPickerDialog dialog = new CommonPickerDialog.CommonPickerDialogBuilder(this)
                .setColumns(2)
                .setData(hours1, defaultHour, minutes1, defaultMinute)
                .setConfirmCallback((hourStr, middleStr, minuteStr) -> {
                    // Rebuilds minutes since midnight from the chosen strings. For example, "23"
                    // and "45" give 23*60+45=1425.
                    int selectedMinute = Integer.parseInt(hourStr) * 60 + Integer.parseInt(minuteStr);
                    // A time outside the window is dropped silently and the listener is not
                    // called. For example, with the window 30 to 1410, choosing 00:10 gives 10,
                    // which is below 30, so the stored value is kept.
                    if(selectedMinute<minStartMinute || selectedMinute>maxEndMinute){
                        return;
                    }
                    listener.onTimeSelected(selectedMinute);
                })
                .create();
        dialog.show();
    }
    /**
     * Builds a one-column picker from the device's supported intervals. With nothing supported it
     * returns before any dialog exists, so the listener is never called.
     */
    private void showIntervalPickerDialog(List<Integer> supportIntervals, int currentInterval,OnIntervalSelectedListener listener) {
        if(supportIntervals==null || supportIntervals.isEmpty()){
            return;
        }
        // The choices keep the order of supportIntervals. The default is the current interval as
        // text, and if that value is not in the list, what the picker preselects is left to
        // CommonPickerDialog.
        List<String> intervalStrings = new ArrayList<>();
        for (Integer interval : supportIntervals) {
            intervalStrings.add(String.valueOf(interval));
        }
        String defaultInterval = String.valueOf(currentInterval);

        CommonPickerDialog dialog = new CommonPickerDialog.CommonPickerDialogBuilder(this)
                .setColumns(1)
                .setData(intervalStrings, defaultInterval)
                .setConfirmCallback((s1, selection, s2) -> {
                    // Every choice was made by String.valueOf of an Integer, so parsing it back
                    // yields the same number.
                    int selectedInterval = Integer.parseInt(selection);
                    listener.onIntervalSelected(selectedInterval);
                })
                .create();
        // The dialog is not shown while the activity is finishing.
        if (!isFinishing()) {
            dialog.show();
        }
    }
    /**
     * Shows or hides the start, end and interval rows of the section that matches dataType. A
     * disabled config hides all three. An enabled one shows the two time rows only when
     * supportModifyTime is set, and the interval row only when supportModifyInterval is set. For
     * example, with enable true, supportModifyTime false and supportModifyInterval true, only the
     * interval row stays visible. Neither the section layout nor its switch is touched, and an
     * unmatched dataType changes nothing.
     */
    private void setupConfigLayoutVisibility(CSAutoMeasureConfigInfo measureConfigInfo){
        switch (measureConfigInfo.dataType){
            case HeartRate:
                if(measureConfigInfo.enable) {
                    mBinding.layoutStartTimeHeartRate.setVisibility(measureConfigInfo.supportModifyTime ? View.VISIBLE : View.GONE);
                    mBinding.layoutEndTimeHeartRate.setVisibility(measureConfigInfo.supportModifyTime ? View.VISIBLE : View.GONE);
                    mBinding.layoutIntervalHeartRate.setVisibility(measureConfigInfo.supportModifyInterval ? View.VISIBLE : View.GONE);
                }
                else{
                    mBinding.layoutStartTimeHeartRate.setVisibility(View.GONE);
                    mBinding.layoutEndTimeHeartRate.setVisibility(View.GONE);
                    mBinding.layoutIntervalHeartRate.setVisibility(View.GONE);
                }
                break;
            case Oxygen:
                if(measureConfigInfo.enable) {
                    mBinding.layoutStartTimeSpo2.setVisibility(measureConfigInfo.supportModifyTime ? View.VISIBLE : View.GONE);
                    mBinding.layoutEndTimeSpo2.setVisibility(measureConfigInfo.supportModifyTime ? View.VISIBLE : View.GONE);
                    mBinding.layoutIntervalSpo2.setVisibility(measureConfigInfo.supportModifyInterval ? View.VISIBLE : View.GONE);
                }
                else{
                    mBinding.layoutStartTimeSpo2.setVisibility(View.GONE);
                    mBinding.layoutEndTimeSpo2.setVisibility(View.GONE);
                    mBinding.layoutIntervalSpo2.setVisibility(View.GONE);
                }
                break;
            case BloodPressure:
                if(measureConfigInfo.enable) {
                    mBinding.layoutStartTimeBloodPressure.setVisibility(measureConfigInfo.supportModifyTime ? View.VISIBLE : View.GONE);
                    mBinding.layoutEndTimeBloodPressure.setVisibility(measureConfigInfo.supportModifyTime ? View.VISIBLE : View.GONE);
                    mBinding.layoutIntervalBloodPressure.setVisibility(measureConfigInfo.supportModifyInterval ? View.VISIBLE : View.GONE);
                }
                else{
                    mBinding.layoutStartTimeBloodPressure.setVisibility(View.GONE);
                    mBinding.layoutEndTimeBloodPressure.setVisibility(View.GONE);
                    mBinding.layoutIntervalBloodPressure.setVisibility(View.GONE);
                }
                break;
            case BloodGlucose:
                if(measureConfigInfo.enable) {
                    mBinding.layoutStartTimeBloodSugar.setVisibility(measureConfigInfo.supportModifyTime ? View.VISIBLE : View.GONE);
                    mBinding.layoutEndTimeBloodSugar.setVisibility(measureConfigInfo.supportModifyTime ? View.VISIBLE : View.GONE);
                    mBinding.layoutIntervalBloodSugar.setVisibility(measureConfigInfo.supportModifyInterval ? View.VISIBLE : View.GONE);
                }
                else{
                    mBinding.layoutStartTimeBloodSugar.setVisibility(View.GONE);
                    mBinding.layoutEndTimeBloodSugar.setVisibility(View.GONE);
                    mBinding.layoutIntervalBloodSugar.setVisibility(View.GONE);
                }
                break;
            case Pressure:
                if(measureConfigInfo.enable) {
                    mBinding.layoutStartTimePressure.setVisibility(measureConfigInfo.supportModifyTime ? View.VISIBLE : View.GONE);
                    mBinding.layoutEndTimePressure.setVisibility(measureConfigInfo.supportModifyTime ? View.VISIBLE : View.GONE);
                    mBinding.layoutIntervalPressure.setVisibility(measureConfigInfo.supportModifyInterval ? View.VISIBLE : View.GONE);
                }
                else{
                    mBinding.layoutStartTimePressure.setVisibility(View.GONE);
                    mBinding.layoutEndTimePressure.setVisibility(View.GONE);
                    mBinding.layoutIntervalPressure.setVisibility(View.GONE);
                }
                break;
        }
    }
    /**
     * Receives minutes since midnight, and only values that showTimePickerDialog has already
     * checked against the supported window.
     */
    interface OnTimeSelectedListener {
        void onTimeSelected(int minute);
    }

    /**
     * Receives an interval taken from the device's supportInterval list.
     */
    interface OnIntervalSelectedListener {
        void onIntervalSelected(int interval);
    }


    /**
     * Constructs the view model through the Android factory with the Application, so its
     * constructor can take the Application.
     */
    @Override
    public AutoMeasureConfigViewModel initViewModel() {
        return new ViewModelProvider.AndroidViewModelFactory(getApplication()).create(AutoMeasureConfigViewModel.class);
    }
    /**
     * The layout whose generated binding class is ActivityAutoMeasureConfigBinding, matching the
     * class's type parameter.
     */
    @Override
    public int getLayoutID() {
        return R.layout.activity_auto_measure_config;
    }
    @Override
    public int initVariableID() {
        return 1;
    }

}

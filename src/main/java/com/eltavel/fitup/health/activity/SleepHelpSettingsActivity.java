/*
 * Collects the sleep-help duration, mode and level from three single-column picker dialogs,
 * starting with 10 minutes, mode index 0 and level 1. Each picker's confirm callback updates both
 * its label and the matching field. The start button then passes the three fields as "time",
 * "mode" and "level" extras to SleepHelpActivity and closes this screen. Each dialog is built the
 * first time it is opened and reused after that.
 */
package com.eltavel.fitup.health.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.lifecycle.ViewModelProvider;

import com.eltavel.fitup.R;
import com.eltavel.fitup.databinding.ActivitySleepHelpSettingsBinding;
import com.eltavel.fitup.health.viewmodel.SleepHelpSettingsViewModel;
import com.eltavel.fitup.mvvm.BaseVMActivity;
import com.eltavel.fitup.widget.dialog.CommonPickerDialog;

import java.util.ArrayList;
import java.util.List;

public class SleepHelpSettingsActivity extends BaseVMActivity<ActivitySleepHelpSettingsBinding, SleepHelpSettingsViewModel> {
    @Override
    public SleepHelpSettingsViewModel initViewModel() {
        return new ViewModelProvider.AndroidViewModelFactory(getApplication()).create(SleepHelpSettingsViewModel.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    private void initView(){
        // These defaults match each picker's initial selection and are nonzero, since
        // SleepHelpActivity closes itself when time or level is 0.
        time = 10;
        mBinding.tvTime.setText(time + "min");

        mBinding.tvMode.setText(getString(R.string.app_sleep_help_mode_1));
        mode = 0;

        mBinding.tvLevel.setText("1");
        level = 1;

        mBinding.rlTime.setOnClickListener(v-> showTimeDialog());
        mBinding.rlMode.setOnClickListener(v-> showModeDialog());
        mBinding.rlLevel.setOnClickListener(v-> showLevelDialog());

        mBinding.btnStart.setOnClickListener(v-> startSleepHelp());


    }
    /**
     * Time is in minutes (10, 15, 20 or 30), mode is the index 0 to 2 of the chosen label, and
     * level is 1 to 7.
     */
    private int time;
    private int mode;
    private int level;

    private void startSleepHelp(){
        Intent intent = new Intent(this, SleepHelpActivity.class);
        intent.putExtra("time",time);
        intent.putExtra("mode",mode);
        intent.putExtra("level",level);
        startActivity(intent);
        // Because this screen finishes, backing out of the session does not return to it.
        finish();
    }

    private CommonPickerDialog timeDialog;
    private void showTimeDialog(){
        // Built only once; later calls just show the same dialog again.
        if (timeDialog == null){
            List<String> mData = new ArrayList<>();
            mData.add("10min");
            mData.add("15min");
            mData.add("20min");
            mData.add("30min");
            timeDialog = new CommonPickerDialog.CommonPickerDialogBuilder(this)
                    .setColumns(1)
                    .setData(mData,"10min")
                    .setConfirmCallback((message1, message2, message3) -> {
                        mBinding.tvTime.setText(message2);
                        // The label is shown as picked, and its text is mapped to minutes; a label
                        // not listed here leaves time unchanged.
                        if (TextUtils.equals("10min",message2)){
                            time = 10;
                        }else if (TextUtils.equals("15min",message2)){
                            time = 15;
                        }else if (TextUtils.equals("20min",message2)){
                            time = 20;
                        }else if (TextUtils.equals("30min",message2)){
                            time = 30;
                        }
                    }).create();
        }
        // Skips showing while the activity is finishing or when the dialog is already open.
        if (!isFinishing() && !timeDialog.isShowing()){
            timeDialog.show();
        }
    }

    private CommonPickerDialog modeDialog;
    private void showModeDialog(){
        if (modeDialog == null){
            List<String> mData = new ArrayList<>();
            mData.add(getString(R.string.app_sleep_help_mode_1));
            mData.add(getString(R.string.app_sleep_help_mode_2));
            mData.add(getString(R.string.app_sleep_help_mode_3));
            modeDialog = new CommonPickerDialog.CommonPickerDialogBuilder(this)
                    .setColumns(1)
                    .setData(mData,getString(R.string.app_sleep_help_mode_1))
                    .setConfirmCallback((message1, message2, message3) -> {
                        mBinding.tvMode.setText(message2);
                        // Mode is found by comparing the picked label with the localized strings,
                        // giving 0, 1 or 2 in list order.
                        if (TextUtils.equals(getString(R.string.app_sleep_help_mode_1),message2)){
                            mode = 0;
                        }else if (TextUtils.equals(getString(R.string.app_sleep_help_mode_2),message2)){
                            mode = 1;
                        }else if (TextUtils.equals(getString(R.string.app_sleep_help_mode_3),message2)){
                            mode = 2;
                        }
                    }).create();
        }
        if (!isFinishing() && !modeDialog.isShowing()){
            modeDialog.show();
        }
    }

    private CommonPickerDialog levelDialog;
    private void showLevelDialog(){
        if (levelDialog == null){
            List<String> mData = new ArrayList<>();
            mData.add("1");
            mData.add("2");
            mData.add("3");
            mData.add("4");
            mData.add("5");
            mData.add("6");
            mData.add("7");
            levelDialog = new CommonPickerDialog.CommonPickerDialogBuilder(this)
                    .setColumns(1)
                    .setData(mData,"1")
                    .setConfirmCallback((message1, message2, message3) -> {
                        mBinding.tvLevel.setText(message2);
                        // The label is the number itself, so "4" gives level 4; the picker offers
                        // only 1 to 7.
                        level = Integer.parseInt(message2);
                    }).create();
        }
        if (!isFinishing() && !levelDialog.isShowing()){
            levelDialog.show();
        }
    }



    @Override
    public int getLayoutID() {
        return R.layout.activity_sleep_help_settings;
    }

    @Override
    public int initVariableID() {
        return 1;
    }
}

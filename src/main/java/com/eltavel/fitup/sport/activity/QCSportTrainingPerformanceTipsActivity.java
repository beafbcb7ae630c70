/*
 * Shows a titled screen whose body is a single scrolling text of the training tips, built in code
 * and added to the layout root. Only the base BaseViewModel is used, since the screen holds no
 * data.
 */
package com.eltavel.fitup.sport.activity;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import com.eltavel.fitup.R;
import com.eltavel.fitup.databinding.ActivityQcSportTrainingPerformanceTipsBinding;
import com.eltavel.fitup.mvvm.BaseVMActivity;
import com.eltavel.fitup.mvvm.BaseViewModel;

/**
 * Explains the training-performance card of a QC workout: aerobic and anaerobic training effect,
 * VO2max and recovery time.
 */
public class QCSportTrainingPerformanceTipsActivity extends BaseVMActivity<ActivityQcSportTrainingPerformanceTipsBinding, BaseViewModel> {

    @Override
    public BaseViewModel initViewModel() {
        // Builds a plain BaseViewModel through AndroidViewModelFactory, which supplies the
        // application to its constructor.
        return new ViewModelProvider.AndroidViewModelFactory(getApplication()).create(BaseViewModel.class);
    }

    @Override
    public int getLayoutID() {
        return R.layout.activity_qc_sport_training_performance_tips;
    }

    @Override
    public int initVariableID() {
        return 1;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding.titleBar.setCenterTitle(getString(R.string.setup_training_tips_title));
        TextView tv_tips = new TextView(this);
        // Converts 16 dp to pixels by screen density; at density 3 that is 48 px on every side.
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        tv_tips.setPadding(padding, padding, padding, padding);
        tv_tips.setTextSize(14);
        tv_tips.setLineSpacing(0, 1.2f);
        tv_tips.setText(R.string.setup_training_tips_text);
        ScrollView scrollView = new ScrollView(this);
        // The text sits in a ScrollView so a long text can scroll; the root is cast to ViewGroup
        // and the scroll view is appended at full width and height.
        scrollView.addView(tv_tips);
        ((ViewGroup) mBinding.getRoot()).addView(scrollView, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
    }
}

/*
 * Screen that reads an analysis type and a date from the Intent that launched it. It stores both
 * on its view model and starts the search once, on create.
 */
package com.eltavel.fitup.health.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import com.eltavel.fitup.R;
import com.eltavel.fitup.databinding.ActivityAiAnalysisBinding;
import com.eltavel.fitup.health.viewmodel.AIAnalysisViewModel;
import com.eltavel.fitup.mvvm.BaseVMActivity;

public class AIAnalysisActivity extends BaseVMActivity<ActivityAiAnalysisBinding, AIAnalysisViewModel> {
    public static final String KEY_TYPE = "type";
    public static final String KEY_DATE = "date";

    /**
     * This is the default type when the Intent carries no type extra.
     */
    public static final int TYPE_DAY = 99;
    public static final int TYPE_STEP = 1;
    public static final int TYPE_SLEEP = 2;
    public static final int TYPE_SPORT = 3;

    @Override
    public int getLayoutID() {
        return R.layout.activity_ai_analysis;
    }

    @Override
    public int initVariableID() {
        // data binding variable id of the view model
        return 1;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This runs after super.onCreate because initData reads and writes mViewModel.
        initData();
    }

    @Override
    public AIAnalysisViewModel initViewModel() {
        ViewModelProvider.AndroidViewModelFactory factory = new ViewModelProvider.AndroidViewModelFactory(getApplication());
        return factory.create(AIAnalysisViewModel.class);
    }


    private void initData() {
        Intent intent = getIntent();
        mViewModel.type = intent.getIntExtra(KEY_TYPE, TYPE_DAY);
        // When the Intent has no date extra, 0 is passed to the view model as the query time.
        mViewModel.queryTime = intent.getLongExtra(KEY_DATE, 0L);

        mViewModel.searchData();
    }

}

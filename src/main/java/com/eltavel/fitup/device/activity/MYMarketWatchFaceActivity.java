/*
 * Shows a three-column grid of market watch faces, which the view model loads page by page through
 * pull-to-refresh and load-more. The screen only builds itself while a device is connected and its
 * device info is known; otherwise it closes at once. The "MYWatchFaceConfigInfo" intent extra,
 * defaulting to 0, is copied into the view model's showType before the first query.
 */
package com.eltavel.fitup.device.activity;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;

import com.eltavel.fitup.R;
import com.eltavel.fitup.databinding.ActivityMyMarketWatchFaceBinding;
import com.eltavel.fitup.device.viewmodel.MYMarketWatchFaceViewModel;
import com.eltavel.fitup.deviceopt.v2.CSSDKManager;
import com.eltavel.fitup.mvvm.BaseVMActivity;

public class MYMarketWatchFaceActivity extends BaseVMActivity<ActivityMyMarketWatchFaceBinding, MYMarketWatchFaceViewModel> {

    @Override
    public MYMarketWatchFaceViewModel initViewModel() {
        ViewModelProvider.AndroidViewModelFactory factory = new ViewModelProvider.AndroidViewModelFactory(getApplication());
        return factory.create(MYMarketWatchFaceViewModel.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // This is assigned before queryWatch is called below, so the first query already has the
        // value from the intent rather than the field's default.
        mViewModel.showType = getIntent().getIntExtra("MYWatchFaceConfigInfo", 0);
        // Both conditions must hold. A connected manager with null device info still falls through
        // to finish(), so no listeners or observers are ever attached in that case.
        if(CSSDKManager.getInstance().isConnected() && CSSDKManager.getInstance().getCurDeviceInfo() != null){
            mBinding.refreshLayout.setEnableLoadMore(true);
            mBinding.refreshLayout.setEnableRefresh(true);
            mBinding.recyclerView.setLayoutManager(new GridLayoutManager(this, 3));

            // The first load is started directly. After that, a pull-down calls requestData and
            // scrolling to the end calls loadMoreData.
            mViewModel.queryWatch();
            mBinding.refreshLayout.setOnRefreshListener(refreshLayout -> {
                mViewModel.requestData();
            });
            mBinding.refreshLayout.setOnLoadMoreListener(refreshLayout -> {
                mViewModel.loadMoreData();
            });

            // The emitted value is ignored. Any emission stops both the refresh and load-more
            // indicators, so one event from the view model ends whichever of the two was running.
            mViewModel.refreshEvent.observe(this, isVisible -> {
                mBinding.refreshLayout.finishRefresh();
                mBinding.refreshLayout.finishLoadMore();
            });

            // Load-more starts enabled above and stays that way until the view model posts false
            // here, for example once no further pages are available.
            mViewModel.enableLoadMoreEvent.observe(this, isEnable -> {
                mBinding.refreshLayout.setEnableLoadMore(isEnable);
            });
        }else{
            finish();
        }
    }

    @Override
    public int getLayoutID() {
        return R.layout.activity_my_market_watch_face;
    }

    @Override
    public int initVariableID() {
        return 1;
    }
}

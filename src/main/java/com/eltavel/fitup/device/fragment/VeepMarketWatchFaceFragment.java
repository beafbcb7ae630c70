/*
 * Shows a three-column grid of market watch faces for one server UI configuration and opens
 * VeepMarketWatchFaceSettingActivity for a tapped theme. newInstance stores the UIDataServer as a
 * JSON string, together with the show type, in the fragment arguments. onViewCreated copies both
 * into the view model before initViews starts the query and subscribes to click events. The
 * settings screen opens only when the host activity is VeepWatchFaceActivity, which provides the
 * hasInitJLFileSystem flag.
 */
package com.eltavel.fitup.device.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;

import com.blankj.utilcode.util.GsonUtils;
import com.eltavel.fitup.R;
import com.eltavel.fitup.databinding.FragmentVeepMarketWatchFaceBinding;
import com.eltavel.fitup.device.activity.VeepMarketWatchFaceSettingActivity;
import com.eltavel.fitup.device.activity.VeepWatchFaceActivity;
import com.eltavel.fitup.device.viewmodel.VeepMarketWatchFaceViewModel;
import com.eltavel.fitup.mvvm.BaseVMFragment;
import com.evmero.protocol.model.datas.UIDataServer;

public class VeepMarketWatchFaceFragment extends BaseVMFragment<FragmentVeepMarketWatchFaceBinding, VeepMarketWatchFaceViewModel> {

    private static final String ARG_SERVER_UI_DATA = "arg_server_ui_data";
    private static final String ARG_SHOW_TYPE = "arg_show_type";

    public static VeepMarketWatchFaceFragment newInstance(UIDataServer serverUIData, int showType) {
        VeepMarketWatchFaceFragment fragment = new VeepMarketWatchFaceFragment();
        Bundle args = new Bundle();
        // Storing the object as JSON keeps it in the arguments bundle, which the system restores
        // on recreation, without UIDataServer having to be Parcelable or Serializable.
        args.putString(ARG_SERVER_UI_DATA, GsonUtils.toJson(serverUIData));
        args.putInt(ARG_SHOW_TYPE, showType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public VeepMarketWatchFaceViewModel initViewModel() {
        return new ViewModelProvider(this).get(VeepMarketWatchFaceViewModel.class);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getArguments() != null) {
            String serverUIDataStr = getArguments().getString(ARG_SERVER_UI_DATA);
            // The show type is read even when the JSON is missing; an absent value reads as 0.
            mViewModel.showType = getArguments().getInt(ARG_SHOW_TYPE);
            if (serverUIDataStr != null) {
                // serverUIData is left unset when no JSON was stored.
                mViewModel.serverUIData = GsonUtils.fromJson(serverUIDataStr, UIDataServer.class);
            }
        }
        initViews();
    }

    private void initViews() {
        mBinding.recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        mViewModel.queryWatch();
        // The observer is tied to the view's lifecycle rather than the fragment's, so a recreated
        // view does not stack a second observer.
        mViewModel.itemClickEvent.observe(getViewLifecycleOwner(), theme -> {
            FragmentActivity activity = getActivity();
            // In any other host activity a tap does nothing.
            if (activity instanceof VeepWatchFaceActivity) {
                VeepWatchFaceActivity watchFaceActivity = (VeepWatchFaceActivity) activity;
                Bundle bundle = new Bundle();
                // The server data is serialized again, and the show type travels under the key
                // "MYWatchFaceConfigInfo", so the settings activity receives only strings, an int
                // and a boolean.
                bundle.putString("serverUIData", GsonUtils.toJson(mViewModel.serverUIData));
                bundle.putString("themeInfo", GsonUtils.toJson(theme));
                bundle.putInt("MYWatchFaceConfigInfo", mViewModel.showType);
                bundle.putBoolean("hasInitJLFileSystem", watchFaceActivity.hasInitJLFileSystem());
                startActivity(VeepMarketWatchFaceSettingActivity.class, bundle);
            }
        });
    }

    @Override
    public int getLayoutID() {
        return R.layout.fragment_veep_market_watch_face;
    }

    @Override
    public int initVariableID() {
        return 1;
    }
}

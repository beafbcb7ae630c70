/*
 * Lists the languages a connected device supports, marks the one it currently uses, and sends a
 * tapped choice back to the device. On create, a connection check either closes the screen or
 * starts an asynchronous language query. That query's success callback builds the list and
 * installs the adapter listener. Taps then flow into a store-then-send path that checks the
 * connection again.
 */
package com.eltavel.fitup.device.activity;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.eltavel.fitup.R;
import com.eltavel.fitup.databinding.ActivityDeviceLanguageSettingsBinding;
import com.eltavel.fitup.device.viewmodel.DeviceLanguageSettingsViewModel;
import com.eltavel.fitup.deviceopt.DeviceDataManager;
import com.eltavel.fitup.deviceopt.model.DLanguage;
import com.eltavel.fitup.deviceopt.model.DeviceLanguage;
import com.eltavel.fitup.deviceopt.v2.CSSDKManager;
import com.eltavel.fitup.deviceopt.v2.entity.CSDeviceInfo;
import com.eltavel.fitup.deviceopt.v2.entity.CSDeviceLanguageInfo;
import com.eltavel.fitup.mvvm.BaseVMActivity;
import com.eltavel.fitup.setup.adapter.LanguageAdapter;
import com.eltavel.fitup.setup.model.AppLanguage;
import com.eltavel.fitup.utils.CommonConfigSPUtils;
import com.eltavel.fitup.utils.Logger;
import com.renrilin.ukprotocollibary.v2.JWCallback;
import com.renrilin.ukprotocollibary.v2.JWValueCallback;

public class DeviceLanguageSettingsActivity extends BaseVMActivity<ActivityDeviceLanguageSettingsBinding, DeviceLanguageSettingsViewModel> {
    private static final String TAG = "DeviceLanguageSettingsActivity";

    @Override
    public int getLayoutID() {
        return R.layout.activity_device_language_settings;
    }

    @Override
    public int initVariableID() {
        return 1;
    }

    @Override
    public DeviceLanguageSettingsViewModel initViewModel() {
        return new ViewModelProvider
                .AndroidViewModelFactory(getApplication())
                .create(DeviceLanguageSettingsViewModel.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setupViews();
    }

    private void setupViews() {
        // Without a connection the screen closes at once and no query is sent.
        if (!CSSDKManager.getInstance().isConnected()) {
            finish();
            return;
        }

        // The result arrives only through this callback; on error nothing is built, so the list
        // stays empty.
        CSSDKManager.getSettingsManager().queryLanguage(new JWValueCallback<CSDeviceLanguageInfo>() {
            @Override
            public void onSuccess(CSDeviceLanguageInfo deviceLanguageInfo) {
                dataToViews(deviceLanguageInfo);
            }

            @Override
            public void onError(int errorCode, String msg) {

            }
        });
    }

    private void dataToViews(CSDeviceLanguageInfo deviceLanguageInfo) {
        // A null supported list returns before the adapter and its tap listener are set, so no
        // language can be chosen.
        if (deviceLanguageInfo.supportLanguageList == null) {
            return;
        }

        LanguageAdapter adapter = new LanguageAdapter(this, deviceLanguageInfo.supportLanguageList);
        mBinding.recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mBinding.recyclerView.setAdapter(adapter);

        AppLanguage curAppLanguage = deviceLanguageInfo.curLanguage;
        if (curAppLanguage != null) {
            Logger.i(TAG, "selectLanguage = " + curAppLanguage);
            // Stays -1 when no supported entry shares the current language's property index, and
            // then no item is marked as selected.
            int selectIndex = -1;
            for (AppLanguage languageBean : deviceLanguageInfo.supportLanguageList) {
                // Matches on property index and keeps the last match. The value passed on is the
                // index itself, not the list position: if the current index is 7 and the matching
                // entry is first in the list, setSelectIndex receives 7, not 0.
                if (languageBean.getProperty().index == curAppLanguage.getProperty().index) {
                    selectIndex = languageBean.getProperty().index;
                }
            }

            if (selectIndex != -1) {
                adapter.setSelectIndex(selectIndex);
            }
        }

        // Each tap hands the tapped language to setLanguage.
        adapter.setListener(this::setLanguage);
    }

    private void setLanguage(AppLanguage appLanguage) {
        CSDeviceInfo deviceInfo = CSSDKManager.getInstance().getCurDeviceInfo();
        // Checked again at tap time because the connection can drop after the list is shown; the
        // device info also supplies the MAC used below.
        if (!CSSDKManager.getInstance().isConnected() || deviceInfo == null) {
            showWarningToast(getString(R.string.app_device_unconnect));
            return;
        }

        // The choice is stored under the device MAC before sending, so it stays stored even if the
        // send fails.
        CommonConfigSPUtils.saveDeviceLastSelectLanguage(deviceInfo.deviceMac, appLanguage);

        DLanguage language = appLanguage.getProperty().language;
        DeviceLanguage deviceLanguage = new DeviceLanguage();
        deviceLanguage.setLanguage(language);
        CSSDKManager.getSettingsManager().setLanguage(deviceLanguage, new JWCallback() {
            @Override
            public void onSuccess() {
                // Only a successful send marks the language as synced; an error leaves that flag
                // unchanged.
                DeviceDataManager.getInstance().setSyncedLanguage(true);
            }

            @Override
            public void onError(int errorCode, String msg) {

            }
        });
    }
}

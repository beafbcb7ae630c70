/*
 * Holds five auto-measure configurations, one per health metric, for a screen to read and edit. It
 * pushes a chosen configuration to the connected device through the SDK's function manager. Only
 * success gets feedback, as a toast; an error reported by the SDK is dropped.
 */
package com.eltavel.fitup.v2.ui.viewmodel;

import android.app.Application;

import com.eltavel.fitup.R;
import com.eltavel.fitup.deviceopt.v2.CSSDKManager;
import com.eltavel.fitup.deviceopt.v2.entity.CSAutoMeasureConfigInfo;
import com.eltavel.fitup.mvvm.BaseViewModel;
import com.renrilin.ukprotocollibary.v2.JWCallback;
import com.renrilin.ukprotocollibary.v2.common.executor.JWArchTaskExecutor;

public class AutoMeasureConfigViewModel extends BaseViewModel {
    public CSAutoMeasureConfigInfo heartRateConfigInfo;
    public CSAutoMeasureConfigInfo bloodPressureConfigInfo;
    public CSAutoMeasureConfigInfo bloodSugarConfigInfo;
    public CSAutoMeasureConfigInfo oxygenConfigInfo;
    public CSAutoMeasureConfigInfo pressureConfigInfo;

    public AutoMeasureConfigViewModel(Application application) {
        super(application);
    }

    public void setAutoMeasureConfig(CSAutoMeasureConfigInfo configInfo){
        CSSDKManager.getFunctionManager().setAutoMeasureConfig(configInfo, new JWCallback() {
            @Override
            public void onSuccess() {
                // The toast is queued on the main-thread executor so it is shown on the UI thread
                // whichever thread the SDK's success callback runs on.
                JWArchTaskExecutor.getMainThreadExecutor().execute(() -> showSuccessToast(getString(R.string.app_setting_success)));
            }

            @Override
            public void onError(int code, String msg) {

            }
        });
    }
}

/*
 * Keeps listeners on the SDK's data and function managers for this view model's lifetime. The
 * constructor adds both and onDestroy removes them. Each sync, whether it finishes or fails,
 * refreshes the weather and queries the device OTA configuration. A successful sync additionally
 * fetches UV data when the device reports UV support. A weather request from the device also
 * triggers a weather refresh.
 */
package com.eltavel.fitup.health.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;

import com.eltavel.fitup.deviceopt.DeviceDataManager;
import com.eltavel.fitup.deviceopt.model.DeviceFunction;
import com.eltavel.fitup.deviceopt.v2.CSSDKManager;
import com.eltavel.fitup.deviceopt.v2.moudle.data.CSDataListener;
import com.eltavel.fitup.deviceopt.v2.moudle.function.CSFunctionListener;
import com.eltavel.fitup.health.util.WeatherManager;
import com.eltavel.fitup.mvvm.BaseViewModel;
import com.eltavel.fitup.utils.JsonConfigUtils;
import com.evmero.protocol.model.enums.EFunctionStatus;

public class MainViewModel extends BaseViewModel {

    /**
     * Weather and OTA config refresh whatever the sync outcome; a finished sync of a watch that
     * reports UV support also fetches its UV readings. Nothing happens on sync start.
     */
    private final CSDataListener dataListener = new CSDataListener(){
        @Override
        public void onSyncDataFinished(String mac) {
            WeatherManager.getInstance().updateWeather();
            JsonConfigUtils.queryDeviceOTAConfigInfo();
            DeviceFunction function = DeviceDataManager.getInstance().getFunctionDeviceSupportData();
            // A missing function record is treated the same as no UV support, so no UV sync
            // happens.
            if (function != null && function.getUltraviolet() == EFunctionStatus.SUPPORT) {
                // The null argument is passed to syncUltraviolet as it is.
                CSSDKManager.getDataManager().syncUltraviolet(null);
            }
        }

        @Override
        public void onSyncDataStart(String mac) {

        }

        @Override
        public void onSyncDataFailed(String mac) {
            WeatherManager.getInstance().updateWeather();
            JsonConfigUtils.queryDeviceOTAConfigInfo();
        }
    };

    private final CSFunctionListener functionListener = new CSFunctionListener(){
        @Override
        public void onRequestWeather() {
            // The base handler runs first, then the weather is refreshed.
            super.onRequestWeather();
            WeatherManager.getInstance().updateWeather();
        }
    };

    public MainViewModel(@NonNull Application application) {
        // Both listener fields are final and are initialised before this body runs, so the
        // instances added here are the ones removed in onDestroy.
        super(application);
        //注册数据监听
        CSSDKManager.getDataManager().addDataListener(dataListener);
        //注册功能监听
        CSSDKManager.getFunctionManager().addFunctionListener(functionListener);
    }

    @Override
    public void onDestroy() {
        // The listeners stay registered until onDestroy is called.
        super.onDestroy();
        //取消数据监听
        if(dataListener != null){
            CSSDKManager.getDataManager().removeDataListener(dataListener);
        }
        //取消功能监听
        if(functionListener != null){
            CSSDKManager.getFunctionManager().removeFunctionListener(functionListener);
        }
    }
}

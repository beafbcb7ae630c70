/*
 * Supplies the custom blood-sugar cycle screen with the bound device and the cycle packet to edit.
 * The constructor takes the packet cached by WristbandManager; when there is none it builds a
 * fresh one switched on with private value 0.0, so the screen always has a packet to show.
 */
package com.eltavel.fitup.device.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;

import com.eltavel.fitup.common.MyApplication;
import com.eltavel.fitup.device.model.Devices;
import com.eltavel.fitup.mvvm.BaseViewModel;
import com.renrilin.ukprotocollibary.WristbandManager;
import com.renrilin.ukprotocollibary.applicationlayer.ApplicationLayerMulBloodSugarCyclePacket;

/**
 * 自定义血糖周期设置
 */
public class PrivateBloodSugarCycleViewModel extends BaseViewModel {

    public Devices devices;
    public ApplicationLayerMulBloodSugarCyclePacket bloodSugarCyclePacket;

    public PrivateBloodSugarCycleViewModel(@NonNull Application application) {
        super(application);
        devices = ((MyApplication)getApplication()).getMyDevices();

        bloodSugarCyclePacket = WristbandManager.getInstance(application).getBloodSugarCyclePacket();
        if(null == bloodSugarCyclePacket){
            bloodSugarCyclePacket = new ApplicationLayerMulBloodSugarCyclePacket();
            bloodSugarCyclePacket.setOpen(true);
            bloodSugarCyclePacket.setPrivateValue(0.0f);
        }
    }
}

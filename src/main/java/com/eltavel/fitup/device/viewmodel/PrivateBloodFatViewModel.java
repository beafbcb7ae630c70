/*
 * Supplies the custom blood-fat setting screen with the bound device and the blood-fat packet to
 * edit. The constructor takes the packet cached by WristbandManager; when there is none it builds
 * a fresh one switched on with value 0.0, so the screen always has a packet to show.
 */
package com.eltavel.fitup.device.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;

import com.eltavel.fitup.common.MyApplication;
import com.eltavel.fitup.device.model.Devices;
import com.eltavel.fitup.mvvm.BaseViewModel;
import com.renrilin.ukprotocollibary.WristbandManager;
import com.renrilin.ukprotocollibary.applicationlayer.ApplicationLayerMulPrivateBloodFatPacket;

/**
 * 自定义血脂设置
 */
public class PrivateBloodFatViewModel extends BaseViewModel {

    public Devices devices;
    public ApplicationLayerMulPrivateBloodFatPacket privateBloodFatPacket;

    public PrivateBloodFatViewModel(@NonNull Application application) {
        super(application);
        devices = ((MyApplication)getApplication()).getMyDevices();

        privateBloodFatPacket = WristbandManager.getInstance(application).getPrivateBloodFatPacket();
        if(null == privateBloodFatPacket){
            privateBloodFatPacket = new ApplicationLayerMulPrivateBloodFatPacket();
            privateBloodFatPacket.setOpen(true);
            privateBloodFatPacket.setValue(0.0f);
        }
    }
}

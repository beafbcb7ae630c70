/*
 * Supplies the custom uric-acid setting screen with the bound device and the uric-acid packet to
 * edit. The constructor takes the packet cached by WristbandManager; when there is none it builds
 * a fresh one switched on with value 0, so the screen always has a packet to show.
 */
package com.eltavel.fitup.device.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;

import com.eltavel.fitup.common.MyApplication;
import com.eltavel.fitup.device.model.Devices;
import com.eltavel.fitup.mvvm.BaseViewModel;
import com.renrilin.ukprotocollibary.WristbandManager;
import com.renrilin.ukprotocollibary.applicationlayer.ApplicationLayerMulPrivateUricAcidPacket;

/**
 * 自定义血尿酸设置
 */
public class PrivateUricAcidViewModel extends BaseViewModel {

    public Devices devices;
    public ApplicationLayerMulPrivateUricAcidPacket privateUricAcidPacket;

    public PrivateUricAcidViewModel(@NonNull Application application) {
        super(application);
        devices = ((MyApplication)getApplication()).getMyDevices();

        privateUricAcidPacket = WristbandManager.getInstance().getPrivateUricAcidPacket();
        if(null == privateUricAcidPacket){
            privateUricAcidPacket = new ApplicationLayerMulPrivateUricAcidPacket();
            privateUricAcidPacket.setOpen(true);
            privateUricAcidPacket.setValue(0);
        }
    }
}

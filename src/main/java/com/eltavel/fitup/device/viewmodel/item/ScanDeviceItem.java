/*
 * Backs one row of the device scan list. The constructor logs the scan result and shows its name,
 * its signal strength as text and the last five characters of its MAC. It also turns on exactly
 * one of four signal bar indicators according to strength. Tapping pair passes the stored device
 * to the parent view model's connectDevice.
 */
package com.eltavel.fitup.device.viewmodel.item;

import android.view.View;

import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;

import com.eltavel.fitup.R;
import com.eltavel.fitup.device.viewmodel.ScanningDeviceViewModel;
import com.eltavel.fitup.deviceopt.v2.entity.CSDeviceInfo;
import com.eltavel.fitup.mvvm.ItemViewModel;
import com.eltavel.fitup.mvvm.binding.command.BindingCommand;
import com.eltavel.fitup.utils.Logger;

public class ScanDeviceItem extends ItemViewModel<ScanningDeviceViewModel> {
    private static final String TAG = "ScanDeviceItem";
    public ObservableField<String> iconUrl = new ObservableField<>();
    public ObservableField<String> deviceName = new ObservableField<>();
    public ObservableField<String> deviceMac = new ObservableField<>();
    public ObservableField<String> rssi = new ObservableField<>();
    public ObservableInt signalVisibility1 = new ObservableInt(View.GONE);
    public ObservableInt signalVisibility2 = new ObservableInt(View.GONE);
    public ObservableInt signalVisibility3 = new ObservableInt(View.GONE);
    public ObservableInt signalVisibility4 = new ObservableInt(View.GONE);

    public ObservableInt defaultDeviceIconSize = new ObservableInt(300);
    public ObservableInt defaultDeviceIcon = new ObservableInt(R.drawable.img_product_band);
    public BindingCommand<Void> onClickPair = new BindingCommand<>(
            () -> {
                // The device field is public and can be cleared after construction, so in that
                // case the tap does nothing.
                if (this.device == null) return;
                viewModel.connectDevice(this.device);
            }
    );

    public CSDeviceInfo device;

    public ScanDeviceItem(ScanningDeviceViewModel viewModel, CSDeviceInfo device) {
        super(viewModel);
        // The device must not be null, because this first dereference would throw.
        Logger.i(TAG,device.toString());
        this.device = device;
        deviceName.set(device.deviceName);
        rssi.set(String.valueOf(device.rssi));
        String deviceMac= device.deviceMac;
        // A MAC such as AA:BB:CC:DD:EE:FF shows EE:FF. A null value, or one of five characters or
        // fewer, shows an empty string.
        if (deviceMac!=null && deviceMac.length()>5){
            this.deviceMac.set(deviceMac.substring(deviceMac.length()-5));
        }else {
            this.deviceMac.set("");
        }
        iconUrl.set(device.getDeviceImg());
        // Thresholds are inclusive, so -60 lights the fourth indicator, -65 the third, -75 the
        // second and -85 the first.
        if (device.rssi >= -60) {
            signalVisibility4.set(View.VISIBLE);
        } else if (device.rssi >= -70) {
            signalVisibility3.set(View.VISIBLE);
        } else if (device.rssi >= -80) {
            signalVisibility2.set(View.VISIBLE);
        } else {
            signalVisibility1.set(View.VISIBLE);
        }
    }
}

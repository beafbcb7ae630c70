/*
 * Binds each scanned device to a row in a quick-adapter list: its name, the raw RSSI number, a
 * product image, the last five characters of the MAC address and a four-step signal icon. The pair
 * button hands that row's device back through the ItemClickListener passed in at construction.
 */
package com.eltavel.fitup.device.adapter;

import android.text.TextUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.eltavel.fitup.R;
import com.eltavel.fitup.deviceopt.v2.entity.CSDeviceInfo;
import com.eltavel.fitup.utils.ImageUtil;
import com.wind.me.xskinloader.SkinManager;

import java.util.List;

public class ScanningDeviceListAdapter extends BaseQuickAdapter<CSDeviceInfo, BaseViewHolder> {
    /**
     * May be null; the pair button then does nothing.
     */
    private final ItemClickListener itemClickListener;

    public interface ItemClickListener {
        void onPairClicked(CSDeviceInfo device);
    }

    public ScanningDeviceListAdapter(List<CSDeviceInfo> data, ItemClickListener listener) {
        super(R.layout.item_scanning_device, data);
        this.itemClickListener = listener;
    }

    @Override
    protected void convert(BaseViewHolder helper, CSDeviceInfo deviceInfo) {
        ImageView img_device = helper.getView(R.id.img_device);
        Button btn_pair = helper.getView(R.id.btn_pair);
        TextView tv_device_name = helper.getView(R.id.tv_device_name);
        TextView tv_mac_value = helper.getView(R.id.tv_mac_value);
        ImageView img_signal = helper.getView(R.id.img_signal);
        TextView tv_rssi_status = helper.getView(R.id.tv_rssi_status);

        tv_device_name.setText(deviceInfo.deviceName);
        tv_rssi_status.setText(String.valueOf(deviceInfo.rssi));
        // Only values starting with "http" (so https too) are loaded remotely; null, empty or any
        // other value falls back to the bundled band image.
        String img = deviceInfo.getDeviceImg();
        if (!TextUtils.isEmpty(img) && img.startsWith("http")) {
            ImageUtil.showDefImg_300(deviceInfo.getDeviceImg(), img_device);
        } else {
            img_device.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.img_product_band));
        }
        String mac = deviceInfo.deviceMac;
        // A MAC longer than five characters shows only its tail, e.g. "AA:BB:CC:DD:EE:FF" gives
        // "EE:FF"; null, or five characters or fewer, shows empty text.
        if (mac != null && mac.length() > 5) {
            String shortMac = mac.substring(mac.length() - 5);
            tv_mac_value.setText(shortMac);
        } else {
            tv_mac_value.setText("");
        }
        // RSSI buckets are checked from strongest: -60 and above is four bars, -70 to -61 three,
        // -80 to -71 two, anything weaker one; e.g. -75 fails the first two tests and gets two
        // bars.
        int rssi = deviceInfo.rssi;
        if (rssi >= -60) {
            SkinManager.get().setImageDrawable(img_signal, R.drawable.icon_signal_4);
        } else if (rssi >= -70) {
            SkinManager.get().setImageDrawable(img_signal, R.drawable.icon_signal_3);
        } else if (rssi >= -80) {
            SkinManager.get().setImageDrawable(img_signal, R.drawable.icon_signal_2);
        } else {
            SkinManager.get().setImageDrawable(img_signal, R.drawable.icon_signal_1);
        }

        // The listener is reset on every bind, so a recycled row always reports the device it
        // currently shows.
        btn_pair.setOnClickListener(v -> {
            if (itemClickListener != null) {
                itemClickListener.onPairClicked(deviceInfo);
            }
        });
    }

}

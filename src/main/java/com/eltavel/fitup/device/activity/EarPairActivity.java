/*
 * Pairs the phone with the watch's earphone over classic Bluetooth. pair checks the connection and
 * reads the earphone address from the watch; scan then looks for that address, stops at the first
 * match, bonds the device if it isn't bonded yet and asks the audio manager to bond the audio
 * link. The pair-status and audio listeners redraw the status on the UI thread. They are
 * registered in onCreate and released in onDestroy, which also stops any scan still running. Each
 * failure path ends in pairFail, which shows a toast and lets showStatus re-enable the button
 * unless the earphone is already paired.
 */
package com.eltavel.fitup.device.activity;

import android.bluetooth.BluetoothDevice;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.eltavel.fitup.R;
import com.eltavel.fitup.common.BaseActivity;
import com.eltavel.fitup.deviceopt.DeviceDataManager;
import com.eltavel.fitup.deviceopt.listener.ClassicScanListener;
import com.eltavel.fitup.deviceopt.listener.EarPairStatusListener;
import com.eltavel.fitup.deviceopt.v2.CSSDKManager;
import com.eltavel.fitup.deviceopt.v2.moudle.audio.CSAudioListener;
import com.eltavel.fitup.deviceopt.v2.moudle.audio.CSAudioManager;
import com.eltavel.fitup.utils.Logger;
import com.renrilin.ukprotocollibary.v2.JWValueCallback;
import com.wind.me.xskinloader.SkinManager;

/**
 * Pairs the phone with the earphone of the watch. Shows whether it is paired (pair status 2) and,
 * on the pair button, reads the earphone address from the watch, finds it in a classic Bluetooth
 * scan and bonds with it.
 */
public class EarPairActivity extends BaseActivity {
    private final String tag = "EarPairActivity";

    private TextView tv_pair_status;
    private Button btn_pair;
    private String earMac;
    /**
     * Set at the first matching device, so later scan results and the stop or cancel callbacks
     * that follow a match report no failure.
     */
    private boolean found;

    /**
     * Kept as fields so the same instances can be compared and removed in onDestroy; both post to
     * the UI thread before touching views.
     */
    private final EarPairStatusListener pairStatusListener = status -> runOnUiThread(this::showStatus);

    private final CSAudioListener audioListener = (deviceMac, status) -> runOnUiThread(this::showStatus);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ear_pair);
        SkinManager.get().setWindowStatusBarColor(getWindow(), R.color.nor_cl_normal_status_bar);
        ImageButton ib_back = findViewById(R.id.ib_back);
        tv_pair_status = findViewById(R.id.tv_pair_status);
        btn_pair = findViewById(R.id.btn_pair);
        ib_back.setOnClickListener(v -> finish());
        btn_pair.setOnClickListener(v -> pair());
        DeviceDataManager.getInstance().setEarPairStatusListener(pairStatusListener);
        CSAudioManager.getInstance().addAudioListener(audioListener);
        showStatus();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the pair-status listener only if it is still this screen's, leaving one set by
        // another screen in place.
        if (DeviceDataManager.getInstance().getEarPairStatusListener() == pairStatusListener) {
            DeviceDataManager.getInstance().setEarPairStatusListener(null);
        }
        CSAudioManager.getInstance().removeAudioListener(audioListener);
        CSAudioManager.getInstance().stopClassicScan();
    }

    private void showStatus() {
        boolean paired = DeviceDataManager.getInstance().getEarPairStatus() == 2;
        tv_pair_status.setText(paired ? R.string.app_has_pair : R.string.app_no_pair);
        // The button is usable only while the earphone is not paired.
        btn_pair.setEnabled(!paired);
    }

    private void pair() {
        if (!CSSDKManager.getInstance().isConnected()) {
            showWarningToast(getString(R.string.app_device_unconnect));
            return;
        }
        // Disabled for the whole attempt; showStatus, reached through pairFail or a status
        // callback, decides when it comes back.
        btn_pair.setEnabled(false);
        CSAudioManager.getInstance().readAddress(new JWValueCallback<String>() {
            @Override
            public void onSuccess(String mac) {
                Logger.i(tag, "ear mac = " + mac);
                if (mac == null || mac.isEmpty()) {
                    pairFail();
                    return;
                }
                earMac = mac;
                scan();
            }

            @Override
            public void onError(int code, String message) {
                pairFail();
            }
        });
    }

    private void scan() {
        found = false;
        CSAudioManager.getInstance().startScanClassic(new ClassicScanListener() {
            @Override
            public void onScanStart() {
            }

            @Override
            public void onDeviceFond(BluetoothDevice device) {
                // Addresses are compared ignoring case, so a lower-case address from the watch
                // still matches the scanner's form.
                if (found || !earMac.equalsIgnoreCase(device.getAddress())) {
                    return;
                }
                // found is set before the scan is stopped, so a stop callback that follows sees
                // the match and does not report a failure.
                found = true;
                CSAudioManager.getInstance().stopClassicScan();
                // createBond is requested only when the system bond isn't there yet; the audio
                // bond is requested either way.
                if (device.getBondState() != BluetoothDevice.BOND_BONDED) {
                    device.createBond();
                }
                CSAudioManager.getInstance().bondAudio(earMac, audioListener);
            }

            @Override
            public void onScanCancel() {
                if (!found) {
                    pairFail();
                }
            }

            @Override
            public void onScanStop() {
                if (!found) {
                    pairFail();
                }
            }
        });
    }

    private void pairFail() {
        runOnUiThread(() -> {
            showWarningToast(getString(R.string.app_gt3_audio_pair_fail));
            showStatus();
        });
    }
}

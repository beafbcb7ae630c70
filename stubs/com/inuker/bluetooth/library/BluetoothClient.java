// Stand-in for the BLE library under the Veep watch SDK (com.inuker.bluetooth.library): the BLE and
// classic Bluetooth client. Its radio sees the simulated Veep watch (VeepSimWatch), which a search finds
// 200 ms after it starts, and on classic searches also the audio side of the simulated UK watch (V08,
// classic address C0:00:00:00:12:02, stubs/com/renrilin SimulatedWatch); the search stops after the
// requested durations.
package com.inuker.bluetooth.library;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.evmero.protocol.VPOperateManager;
import com.evmero.protocol.VeepSimWatch;
import com.inuker.bluetooth.library.connect.response.BleWriteResponse;
import com.inuker.bluetooth.library.search.SearchRequest;
import com.inuker.bluetooth.library.search.SearchResult;
import com.inuker.bluetooth.library.search.response.SearchResponse;

import java.util.UUID;

public class BluetoothClient {
    private static final String UK_AUDIO_MAC = "C0:00:00:00:12:02";
    private static final String UK_AUDIO_NAME = "V08";
    private final Handler main = new Handler(Looper.getMainLooper());
    private SearchResponse searching;
    private final Runnable stopper = this::finishSearch;

    public BluetoothClient(Context context) {
        if (context != null) {
            VPOperateManager.getInstance().init(context);
        }
    }

    public boolean isBluetoothOpened() {
        try {
            BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
            return adapter != null && adapter.isEnabled();
        } catch (RuntimeException e) {
            return false;
        }
    }

    /**
     * Runs the request's tasks one after another (their durations add up); the watch is found in
     * each task.
     */
    public void search(SearchRequest request, SearchResponse response) {
        if (response == null || request == null) {
            return;
        }
        if (searching != null) {
            stopSearch();
        }
        searching = response;
        main.post(response::onSearchStarted);
        long at = 0;
        for (int[] task : request.getTasks()) {
            final boolean classic = task[0] == SearchRequest.SEARCH_TYPE_CLASSIC;
            main.postDelayed(() -> {
                if (searching == response) {
                    response.onDeviceFounded(watchResult(classic));
                }
            }, at + 200);
            if (classic) {
                main.postDelayed(() -> {
                    if (searching == response) {
                        response.onDeviceFounded(result(UK_AUDIO_MAC, UK_AUDIO_NAME, -60, true));
                    }
                }, at + 300);
            }
            at += task[1];
        }
        main.postDelayed(stopper, at);
    }

    public void stopSearch() {
        SearchResponse response = searching;
        searching = null;
        main.removeCallbacks(stopper);
        if (response != null) {
            main.post(response::onSearchCanceled);
        }
    }

    private void finishSearch() {
        SearchResponse response = searching;
        searching = null;
        if (response != null) {
            response.onSearchStopped();
        }
    }

    private static SearchResult watchResult(boolean classic) {
        return result(VeepSimWatch.MAC, VeepSimWatch.NAME, VeepSimWatch.RSSI, classic);
    }

    private static SearchResult result(String mac, String deviceName, int rssi, boolean classic) {
        BluetoothDevice device = null;
        try {
            BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
            if (adapter != null) {
                device = adapter.getRemoteDevice(mac);
            }
        } catch (RuntimeException e) {
            device = null;
        }
        byte[] record = advertising(deviceName, classic);
        return new SearchResult(device, deviceName, rssi, record);
    }

    /** Flags and the complete local name, as the watch advertises them. */
    private static byte[] advertising(String deviceName, boolean classic) {
        byte[] name = deviceName.getBytes();
        byte[] out = new byte[3 + 2 + name.length];
        out[0] = 2;
        out[1] = 0x01;
        out[2] = (byte) (classic ? 0x1A : 0x06);
        out[3] = (byte) (name.length + 1);
        out[4] = 0x09;
        System.arraycopy(name, 0, out, 5, name.length);
        return out;
    }

    /**
     * Writes to a characteristic of a connected device: only the connected simulated watch takes
     * writes (code 0); anything else fails (-1).
     */
    public void write(String mac, UUID service, UUID character, byte[] value, BleWriteResponse response) {
        final boolean ok = VeepSimWatch.MAC.equalsIgnoreCase(mac) && VPOperateManager.getInstance().isWatchConnected()
                && value != null;
        main.post(() -> {
            if (response != null) {
                response.onResponse(ok ? 0 : -1);
            }
        });
    }
}

// Stand-in for the BLE library under the Veep watch SDK (com.inuker.bluetooth.library): callbacks of setting a JieLi market dial.
package com.inuker.bluetooth.library.jieli.dial;

public class JLWatchHolder {

    public interface OnSetJLWatchDialListener {
        void onStart();

        void onProgress(int progress);

        void onComplete(String path);

        void onFiled(int code, String message);
    }
}

// Stand-in for the uni-app mini-program host SDK (io.dcloud): told when initialisation is done.
package io.dcloud.feature.sdk.Interface;

public interface IDCUniMPPreInitCallback {
    void onInitFinished(boolean isSuccess);
}

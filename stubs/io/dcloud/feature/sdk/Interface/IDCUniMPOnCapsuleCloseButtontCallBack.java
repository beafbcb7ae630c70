// Stand-in for the uni-app mini-program host SDK (io.dcloud): told when the capsule's close
// button of a mini-program page is tapped.
package io.dcloud.feature.sdk.Interface;

public interface IDCUniMPOnCapsuleCloseButtontCallBack {
    void closeButtonClicked(String appid);
}

// Stand-in for the uni-app mini-program host SDK (io.dcloud): told which capsule menu entry of a
// mini-program page was tapped.
package io.dcloud.feature.sdk.Interface;

public interface IMenuButtonClickCallBack {
    void onClick(String appid, String id);
}

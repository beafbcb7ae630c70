// Stand-in for the uni-app mini-program host SDK (io.dcloud): the outcome of releasing a wgt
// package: code 1 on success, otherwise the reason in pArgs.
package io.dcloud.feature.unimp.config;

public interface IUniMPReleaseCallBack {
    void onCallBack(int code, Object pArgs);
}

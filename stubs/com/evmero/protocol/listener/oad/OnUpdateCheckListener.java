// Stand-in for the Veep watch SDK (com.evmero.protocol): steps of a firmware (OAD) check and download.
package com.evmero.protocol.listener.oad;

import com.evmero.protocol.model.OadFileBean;
import com.evmero.protocol.model.enums.ECPUPlatform;
import com.evmero.protocol.model.enums.ECpuType;

public interface OnUpdateCheckListener {
    void onNetVersionInfo(int deviceNumber, String netVersion, String des);

    void onDownLoadOadFile(float progress);

    void onCheckFail(int status);

    void onCheckSuccess(String fileName);

    void findOadDevice(String oadAddress, ECpuType eCpuType);

    void findOadDevice(String oadAddress, ECPUPlatform ecpuPlatform);

    void onRemoteOadFileGet(OadFileBean oadFileBean);

    void unKnowCpu();
}

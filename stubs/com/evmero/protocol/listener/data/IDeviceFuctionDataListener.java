// Stand-in for the Veep watch SDK (com.evmero.protocol): listener through which the watch answers (device fuction data).
package com.evmero.protocol.listener.data;

import com.evmero.protocol.model.datas.DeviceFunctionPackage1;
import com.evmero.protocol.model.datas.DeviceFunctionPackage2;
import com.evmero.protocol.model.datas.DeviceFunctionPackage3;
import com.evmero.protocol.model.datas.DeviceFunctionPackage4;
import com.evmero.protocol.model.datas.DeviceFunctionPackage5;
import com.evmero.protocol.model.datas.FunctionDeviceSupportData;

public interface IDeviceFuctionDataListener {
    void onDeviceFunctionPackage1Report(DeviceFunctionPackage1 deviceFunctionPackage1);
    void onDeviceFunctionPackage2Report(DeviceFunctionPackage2 deviceFunctionPackage2);
    void onDeviceFunctionPackage3Report(DeviceFunctionPackage3 deviceFunctionPackage3);
    void onDeviceFunctionPackage4Report(DeviceFunctionPackage4 deviceFunctionPackage4);
    void onDeviceFunctionPackage5Report(DeviceFunctionPackage5 deviceFunctionPackage5);
    void onFunctionSupportDataChange(FunctionDeviceSupportData functionDeviceSupportData);
}

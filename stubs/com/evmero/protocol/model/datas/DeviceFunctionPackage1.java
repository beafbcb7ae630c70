// Stand-in for the Veep watch SDK (com.evmero.protocol): raw function-support package 1; the stand-in reports the parsed FunctionDeviceSupportData instead.
package com.evmero.protocol.model.datas;

public class DeviceFunctionPackage1 {
}

// Stand-in for the Realsil (RTK) DFU SDK (com.realsil.sdk.dfu): what the connected target told
// about itself; the stand-in knows only the address it was connected to.
package com.realsil.sdk.dfu.model;

public class OtaDeviceInfo {
    private final String address;

    public OtaDeviceInfo(String address) {
        this.address = address;
    }

    public String getAddress() {
        return address;
    }

    @Override
    public String toString() {
        return "OtaDeviceInfo{address=" + address + "}";
    }
}

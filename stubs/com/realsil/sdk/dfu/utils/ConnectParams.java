// Stand-in for the Realsil (RTK) DFU SDK (com.realsil.sdk.dfu): the target to connect to for OTA.
package com.realsil.sdk.dfu.utils;

public class ConnectParams {
    private final String address;

    private ConnectParams(Builder builder) {
        address = builder.address;
    }

    public String getAddress() {
        return address;
    }

    public static class Builder {
        private String address;
        private int reconnectTimes;

        public Builder address(String address) {
            this.address = address;
            return this;
        }

        /** How often a failed connection would be tried again; the stand-in does not retry. */
        public Builder reconnectTimes(int times) {
            reconnectTimes = times;
            return this;
        }

        public ConnectParams build() {
            return new ConnectParams(this);
        }
    }
}

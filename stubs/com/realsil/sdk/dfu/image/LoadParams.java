// Stand-in for the Realsil (RTK) DFU SDK (com.realsil.sdk.dfu): which firmware file to load and
// for which target.
package com.realsil.sdk.dfu.image;

import com.realsil.sdk.dfu.model.OtaDeviceInfo;

public class LoadParams {
    final int primaryIcType;
    final String filePath;
    final String fileSuffix;
    final OtaDeviceInfo otaDeviceInfo;
    final boolean icCheckEnabled;
    final boolean sectionSizeCheckEnabled;
    final boolean versionCheckEnabled;

    private LoadParams(Builder builder) {
        primaryIcType = builder.primaryIcType;
        filePath = builder.filePath;
        fileSuffix = builder.fileSuffix;
        otaDeviceInfo = builder.otaDeviceInfo;
        icCheckEnabled = builder.icCheckEnabled;
        sectionSizeCheckEnabled = builder.sectionSizeCheckEnabled;
        versionCheckEnabled = builder.versionCheckEnabled;
    }

    public static class Builder {
        private int primaryIcType;
        private String filePath;
        private String fileSuffix;
        private OtaDeviceInfo otaDeviceInfo;
        private boolean icCheckEnabled;
        private boolean sectionSizeCheckEnabled;
        private boolean versionCheckEnabled;

        public Builder setPrimaryIcType(int icType) {
            primaryIcType = icType;
            return this;
        }

        public Builder setFilePath(String path) {
            filePath = path;
            return this;
        }

        public Builder setFileSuffix(String suffix) {
            fileSuffix = suffix;
            return this;
        }

        public Builder setOtaDeviceInfo(OtaDeviceInfo info) {
            otaDeviceInfo = info;
            return this;
        }

        public Builder setIcCheckEnabled(boolean enabled) {
            icCheckEnabled = enabled;
            return this;
        }

        public Builder setSectionSizeCheckEnabled(boolean enabled) {
            sectionSizeCheckEnabled = enabled;
            return this;
        }

        public Builder setVersionCheckEnabled(boolean enabled) {
            versionCheckEnabled = enabled;
            return this;
        }

        public LoadParams build() {
            return new LoadParams(this);
        }
    }
}

// Stand-in for the Realsil (RTK) DFU SDK (com.realsil.sdk.dfu): how far the image transfer is.
package com.realsil.sdk.dfu.model;

public class DfuProgressInfo {
    private final long bytesSent;
    private final long totalBytes;

    public DfuProgressInfo(long bytesSent, long totalBytes) {
        this.bytesSent = bytesSent;
        this.totalBytes = totalBytes;
    }

    /** Percent of the image sent, 0 to 100. */
    public int getProgress() {
        return totalBytes <= 0 ? 0 : (int) (bytesSent * 100 / totalBytes);
    }

    public long getBytesSent() {
        return bytesSent;
    }

    public long getTotalBytes() {
        return totalBytes;
    }
}

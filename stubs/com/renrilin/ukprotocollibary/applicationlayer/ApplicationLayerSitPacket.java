// Stand-in for the UK watch SDK (com.renrilin.ukprotocollibary): the long-sit reminder: on/off,
// step threshold, interval (minutes), start and stop hour, day flags.
package com.renrilin.ukprotocollibary.applicationlayer;

public class ApplicationLayerSitPacket {

    private boolean mEnable;
    private int mThreshold;
    private int mNotifyTime;
    private int mStartNotifyTime;
    private int mStopNotifyTime;
    private byte mDayFlags;

    public boolean getmEnable() {
        return mEnable;
    }

    public void setmEnable(boolean mEnable) {
        this.mEnable = mEnable;
    }

    public int getmThreshold() {
        return mThreshold;
    }

    public void setmThreshold(int mThreshold) {
        this.mThreshold = mThreshold;
    }

    public int getmNotifyTime() {
        return mNotifyTime;
    }

    public void setmNotifyTime(int mNotifyTime) {
        this.mNotifyTime = mNotifyTime;
    }

    public int getmStartNotifyTime() {
        return mStartNotifyTime;
    }

    public void setmStartNotifyTime(int mStartNotifyTime) {
        this.mStartNotifyTime = mStartNotifyTime;
    }

    public int getmStopNotifyTime() {
        return mStopNotifyTime;
    }

    public void setmStopNotifyTime(int mStopNotifyTime) {
        this.mStopNotifyTime = mStopNotifyTime;
    }

    public byte getmDayFlags() {
        return mDayFlags;
    }

    public void setmDayFlags(byte mDayFlags) {
        this.mDayFlags = mDayFlags;
    }

    @Override
    public String toString() {
        return "ApplicationLayerSitPacket{mEnable=" + mEnable + ", mThreshold=" + mThreshold
                + ", mNotifyTime=" + mNotifyTime + ", mStartNotifyTime=" + mStartNotifyTime
                + ", mStopNotifyTime=" + mStopNotifyTime + ", mDayFlags=" + mDayFlags + "}";
    }
}

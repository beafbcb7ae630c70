package com.eltavel.fitup.health.model;

/**
 * The sync point the server keeps for a user: the MAC of the watch last read, the read position,
 * the time of the last record (seconds) and the day the watch was bound.
 */
public class SyncInfo {
    private String lastChangedDate;
    private String lastReadMAC;
    private int lastReadPos;
    private long lastReadT;

    public String getLastChangedDate() {
        return lastChangedDate;
    }

    public void setLastChangedDate(String lastChangedDate) {
        this.lastChangedDate = lastChangedDate;
    }

    public String getLastReadMAC() {
        return lastReadMAC;
    }

    public void setLastReadMAC(String lastReadMAC) {
        this.lastReadMAC = lastReadMAC;
    }

    public int getLastReadPos() {
        return lastReadPos;
    }

    public void setLastReadPos(int lastReadPos) {
        this.lastReadPos = lastReadPos;
    }

    public long getLastReadT() {
        return lastReadT;
    }

    public void setLastReadT(long lastReadT) {
        this.lastReadT = lastReadT;
    }
}

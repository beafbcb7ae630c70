// Stand-in for the MY watch SDK (com.caltenex.ble): a phone notification pushed to the watch.
package com.caltenex.ble.conn.bean;

public class CRPMessageInfo {
    private int type;
    private boolean hs;
    private String message;
    private int versionCode;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isHs() {
        return hs;
    }

    public void setHs(boolean hs) {
        this.hs = hs;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }
}

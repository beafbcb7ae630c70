// Stand-in for the Veep watch SDK (com.evmero.protocol): wear-detect switch.
package com.evmero.protocol.model.settings;

public class CheckWearSetting {
    private boolean isOpen;

    public CheckWearSetting() {
    }

    public boolean isOpen() {
        return isOpen;
    }

    public void setOpen(boolean open) {
        this.isOpen = open;
    }

    @Override
    public String toString() {
        return "CheckWearSetting{" + "isOpen=" + isOpen + "}";
    }
}

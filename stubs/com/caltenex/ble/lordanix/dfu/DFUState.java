// Stand-in for the MY watch SDK (com.caltenex.ble.lordanix.dfu): the state of a Lordanix DFU run (the upgrader sets and reads its own codes).
package com.caltenex.ble.lordanix.dfu;

public class DFUState {
    private int state;

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    @Override
    public String toString() {
        return "DFUState{state=" + state + '}';
    }
}

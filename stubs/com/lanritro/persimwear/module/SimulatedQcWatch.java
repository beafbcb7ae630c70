// Stand-in for the QC watch at the far end of the PersimWear link (used by URPC): placeholder, filled in below.
package com.lanritro.persimwear.module;

import java.util.function.Consumer;

public class SimulatedQcWatch {
    private static final SimulatedQcWatch INSTANCE = new SimulatedQcWatch();

    public static SimulatedQcWatch getInstance() {
        return INSTANCE;
    }

    private volatile Consumer<String> toPhone;
    private volatile Runnable onLinkLost;

    void attach(Consumer<String> toPhone, Runnable onLinkLost) {
        this.toPhone = toPhone;
        this.onLinkLost = onLinkLost;
    }

    void detach() {
        toPhone = null;
    }

    void receive(String frame) {
    }
}

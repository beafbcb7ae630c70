// Stand-in for MPAndroidChart (com.github.mikephil.charting): the description of a chart (the
// stand-in chart draws none; the pie charts of the app switch it off).
package com.github.mikephil.charting.components;

public class Description {
    private boolean mEnabled = true;

    public void setEnabled(boolean enabled) {
        mEnabled = enabled;
    }

    public boolean isEnabled() {
        return mEnabled;
    }
}

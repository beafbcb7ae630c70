// Stand-in for the UK watch SDK (com.renrilin.ukprotocollibary): the temperature setting:
// show/measure, adjust, Celsius unit.
package com.renrilin.ukprotocollibary.applicationlayer;

public class ApplicationLayerTemperatureControlPacket {

    private boolean show;
    private boolean adjust;
    private boolean celsiusUnit;

    public boolean isShow() {
        return show;
    }

    public void setShow(boolean show) {
        this.show = show;
    }

    public boolean isAdjust() {
        return adjust;
    }

    public void setAdjust(boolean adjust) {
        this.adjust = adjust;
    }

    public boolean isCelsiusUnit() {
        return celsiusUnit;
    }

    public void setCelsiusUnit(boolean celsiusUnit) {
        this.celsiusUnit = celsiusUnit;
    }

    @Override
    public String toString() {
        return "ApplicationLayerTemperatureControlPacket{show=" + show + ", adjust=" + adjust
                + ", celsiusUnit=" + celsiusUnit + "}";
    }
}

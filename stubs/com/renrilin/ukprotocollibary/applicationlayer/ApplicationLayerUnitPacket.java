// Stand-in for the UK watch SDK (com.renrilin.ukprotocollibary): the unit settings (glucose: 0
// mmol/L, 1 mg/dL).
package com.renrilin.ukprotocollibary.applicationlayer;

public class ApplicationLayerUnitPacket {

    private int gluUnit;

    public int getGluUnit() {
        return gluUnit;
    }

    public void setGluUnit(int gluUnit) {
        this.gluUnit = gluUnit;
    }

    @Override
    public String toString() {
        return "ApplicationLayerUnitPacket{gluUnit=" + gluUnit + "}";
    }
}

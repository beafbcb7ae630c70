/*
 * Groups five device lists named UK, VEP, ZH, MY and QC, each its own type, behind plain getters
 * and setters, with one debug string covering all of them.
 */
package com.eltavel.fitup.common;

public class DeviceTypeInfo {
    private UkDeviceTypeInfo UK;
    private VEPDeviceTypeInfo VEP ;
    private  ZHDeviceTypeInfo ZH ;
    private   MYDeviceTypeInfo MY ;
    private  QCDeviceTypeInfo QC;

    public UkDeviceTypeInfo getUK() {
        return UK;
    }

    public void setUK(UkDeviceTypeInfo UK) {
        this.UK = UK;
    }

    public VEPDeviceTypeInfo getVEP() {
        return VEP;
    }

    public void setVEP(VEPDeviceTypeInfo VEP) {
        this.VEP = VEP;
    }

    public ZHDeviceTypeInfo getZH() {
        return ZH;
    }

    public void setZH(ZHDeviceTypeInfo ZH) {
        this.ZH = ZH;
    }

    public MYDeviceTypeInfo getMY() {
        return MY;
    }

    public void setMY(MYDeviceTypeInfo MY) {
        this.MY = MY;
    }

    public QCDeviceTypeInfo getQC() {
        return QC;
    }

    public void setQC(QCDeviceTypeInfo QC) {
        this.QC = QC;
    }

    /**
     * Builds the string by concatenation. A field that was never set prints as null, and each
     * field that was set prints through its own toString.
     */
    @Override
    public String toString() {
        return "DeviceTypeInfo{" +
                "UK=" + UK +
                ", VEP=" + VEP +
                ", ZH=" + ZH +
                ", MY=" + MY +
                ", QC=" + QC +
                '}';
    }
}

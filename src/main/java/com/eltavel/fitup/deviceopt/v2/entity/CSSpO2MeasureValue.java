/*
 * Holds one blood oxygen reading: an integer value alongside the raw records from two protocol
 * libraries, a Spo2hData and an ApplicationLayerSpo2Packet; toString prints all three.
 */
package com.eltavel.fitup.deviceopt.v2.entity;

import com.evmero.protocol.model.datas.Spo2hData;
import com.renrilin.ukprotocollibary.applicationlayer.ApplicationLayerSpo2Packet;

import java.io.Serializable;

public class CSSpO2MeasureValue implements Serializable {

    public int value;
    public Spo2hData spo2hData;
    public ApplicationLayerSpo2Packet spo2Packet;

    @Override
    public String toString() {
        return "CSSpO2MeasureValue{" +
                "value=" + value +
                ", spo2hData=" + spo2hData +
                ", spo2Packet=" + spo2Packet +
                '}';
    }
}

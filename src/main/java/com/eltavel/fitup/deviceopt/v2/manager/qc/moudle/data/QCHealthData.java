/*
 * Holds the health records converted from one device sync, grouped as half-hour step buckets,
 * heart-rate samples and SpO2 packets, plus the daily heart rate copied from the sync.
 */
package com.eltavel.fitup.deviceopt.v2.manager.qc.moudle.data;

import com.quataza.protocol.api.component.fitness.DailyHeartRate;
import com.evmero.protocol.model.datas.HalfHourSportData;
import com.evmero.protocol.model.datas.OriginData;
import com.renrilin.ukprotocollibary.applicationlayer.ApplicationLayerSpo2Packet;

import java.util.ArrayList;
import java.util.List;

public class QCHealthData {
    public List<HalfHourSportData> stepList = new ArrayList<>();
    public List<OriginData> heartRateList = new ArrayList<>();
    public List<ApplicationLayerSpo2Packet> spo2List = new ArrayList<>();

    public DailyHeartRate dailyHeartRate;
}

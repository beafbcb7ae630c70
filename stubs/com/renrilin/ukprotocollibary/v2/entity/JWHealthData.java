// Stand-in for the UK watch SDK (com.renrilin.ukprotocollibary): health data kinds of the SDK.
package com.renrilin.ukprotocollibary.v2.entity;

public class JWHealthData {

    public enum DateType {
        Step,
        Sleep,
        HeartRate,
        BloodPressure,
        SpO2,
        Temperature,
        ECG,
        BodyFat
    }
}

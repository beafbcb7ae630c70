// Stand-in for the Veep watch SDK (com.evmero.protocol): the function-support report a watch sends after the password check.
package com.evmero.protocol.model.datas;

import com.evmero.protocol.model.enums.EFunctionStatus;
import java.util.Set;
import java.util.TreeSet;

public class FunctionDeviceSupportData {
    private final Set<String> supported;
    private final int wathcDay;
    private final int contactMsgLength;
    private final int allMsgLength;
    private final int sportmodelday;
    private final int screenstyle;
    private final int originProtcolVersion;
    private final int cpuType;

    /**
     * supported holds the names of the supported functions, as their getters name them (e.g. "bp", "spo2H").
     */
    public FunctionDeviceSupportData(Set<String> supported, int wathcDay, int contactMsgLength, int allMsgLength,
                                     int sportmodelday, int screenstyle, int originProtcolVersion, int cpuType) {
        this.supported = new TreeSet<>(supported);
        this.wathcDay = wathcDay;
        this.contactMsgLength = contactMsgLength;
        this.allMsgLength = allMsgLength;
        this.sportmodelday = sportmodelday;
        this.screenstyle = screenstyle;
        this.originProtcolVersion = originProtcolVersion;
        this.cpuType = cpuType;
    }

    private EFunctionStatus status(String name) {
        return supported.contains(name) ? EFunctionStatus.SUPPORT : EFunctionStatus.UNSUPPORT;
    }

    public EFunctionStatus getBp() {
        return status("bp");
    }

    public EFunctionStatus getDrink() {
        return status("drink");
    }

    public EFunctionStatus getLongseat() {
        return status("longseat");
    }

    public EFunctionStatus getHeartWaring() {
        return status("heartWaring");
    }

    public EFunctionStatus getWeChatSport() {
        return status("weChatSport");
    }

    public EFunctionStatus getCamera() {
        return status("camera");
    }

    public EFunctionStatus getFatigue() {
        return status("fatigue");
    }

    public EFunctionStatus getSpo2H() {
        return status("spo2H");
    }

    public EFunctionStatus getSpo2HAdjuster() {
        return status("spo2HAdjuster");
    }

    public EFunctionStatus getSpo2HBreathBreak() {
        return status("spo2HBreathBreak");
    }

    public EFunctionStatus getWomen() {
        return status("women");
    }

    public EFunctionStatus getAlarm2() {
        return status("alarm2");
    }

    public EFunctionStatus getNewCalcSport() {
        return status("newCalcSport");
    }

    public EFunctionStatus getCountDown() {
        return status("countDown");
    }

    public EFunctionStatus getAngioAdjuster() {
        return status("angioAdjuster");
    }

    public EFunctionStatus getScreenLight() {
        return status("screenLight");
    }

    public EFunctionStatus getHeartDetect() {
        return status("heartDetect");
    }

    public EFunctionStatus getSportModel() {
        return status("sportModel");
    }

    public EFunctionStatus getNightTurnSetting() {
        return status("nightTurnSetting");
    }

    public EFunctionStatus getHidFuction() {
        return status("hidFuction");
    }

    public EFunctionStatus getScreenStyleFunction() {
        return status("screenStyleFunction");
    }

    public EFunctionStatus getBeathFunction() {
        return status("beathFunction");
    }

    public EFunctionStatus getHrvFunction() {
        return status("hrvFunction");
    }

    public EFunctionStatus getScreenLightTime() {
        return status("screenLightTime");
    }

    public EFunctionStatus getEcg() {
        return status("ecg");
    }

    public EFunctionStatus getPrecisionSleep() {
        return status("precisionSleep");
    }

    public EFunctionStatus getWeatherFunction() {
        return status("weatherFunction");
    }

    public EFunctionStatus getLowPower() {
        return status("lowPower");
    }

    public EFunctionStatus getBloodGlucose() {
        return status("bloodGlucose");
    }

    public EFunctionStatus getBloodGlucoseRiskAssessment() {
        return status("bloodGlucoseRiskAssessment");
    }

    public EFunctionStatus getStress() {
        return status("stress");
    }

    public int getWathcDay() {
        return wathcDay;
    }

    public int getContactMsgLength() {
        return contactMsgLength;
    }

    public int getAllMsgLength() {
        return allMsgLength;
    }

    public int getSportmodelday() {
        return sportmodelday;
    }

    public int getScreenstyle() {
        return screenstyle;
    }

    public int getOriginProtcolVersion() {
        return originProtcolVersion;
    }

    public int getCpuType() {
        return cpuType;
    }

    @Override
    public String toString() {
        return "FunctionDeviceSupportData{supported=" + supported + ", wathcDay=" + wathcDay + ", contactMsgLength=" + contactMsgLength
                + ", allMsgLength=" + allMsgLength + ", sportmodelday=" + sportmodelday + ", screenstyle=" + screenstyle
                + ", originProtcolVersion=" + originProtcolVersion + ", cpuType=" + cpuType + "}";
    }
}

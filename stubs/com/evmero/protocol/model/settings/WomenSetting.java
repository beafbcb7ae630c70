// Stand-in for the Veep watch SDK (com.evmero.protocol): female cycle setting (period, pregnancy or mother mode).
package com.evmero.protocol.model.settings;

import com.evmero.protocol.model.datas.TimeData;
import com.evmero.protocol.model.enums.ESex;
import com.evmero.protocol.model.enums.EWomenStatus;

public class WomenSetting {
    private EWomenStatus womenStatus;
    private int menesLength;
    private int menesInterval;
    private TimeData menesLasterday;
    private TimeData pregnancyLastMenesDay;
    private TimeData confinementDay;
    private ESex babySex;
    private TimeData babyBirthday;

    public WomenSetting(EWomenStatus womenStatus, int menesLength, int menesInterval, TimeData menesLasterday) {
        this.womenStatus = womenStatus;
        this.menesLength = menesLength;
        this.menesInterval = menesInterval;
        this.menesLasterday = menesLasterday;
    }

    public WomenSetting(EWomenStatus womenStatus, TimeData pregnancyLastMenesDay, TimeData confinementDay) {
        this.womenStatus = womenStatus;
        this.pregnancyLastMenesDay = pregnancyLastMenesDay;
        this.confinementDay = confinementDay;
    }

    public WomenSetting(EWomenStatus womenStatus, int menesLength, int menesInterval, TimeData menesLasterday, ESex babySex, TimeData babyBirthday) {
        this.womenStatus = womenStatus;
        this.menesLength = menesLength;
        this.menesInterval = menesInterval;
        this.menesLasterday = menesLasterday;
        this.babySex = babySex;
        this.babyBirthday = babyBirthday;
    }

    public EWomenStatus getWomenStatus() {
        return womenStatus;
    }

    public int getMenesLength() {
        return menesLength;
    }

    public int getMenesInterval() {
        return menesInterval;
    }

    public TimeData getMenesLasterday() {
        return menesLasterday;
    }

    public TimeData getPregnancyLastMenesDay() {
        return pregnancyLastMenesDay;
    }

    public TimeData getConfinementDay() {
        return confinementDay;
    }

    public ESex getBabySex() {
        return babySex;
    }

    public TimeData getBabyBirthday() {
        return babyBirthday;
    }

    @Override
    public String toString() {
        return "WomenSetting{" + "womenStatus=" + womenStatus + ", " + "menesLength=" + menesLength + ", " + "menesInterval=" + menesInterval + ", " + "menesLasterday=" + menesLasterday + ", " + "pregnancyLastMenesDay=" + pregnancyLastMenesDay + ", " + "confinementDay=" + confinementDay + ", " + "babySex=" + babySex + ", " + "babyBirthday=" + babyBirthday + "}";
    }
}

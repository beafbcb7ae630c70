package com.eltavel.fitup.health.model;

// GENBEAN
import java.util.List;

public class HrvComplex {
    private List<HrvStatisticsBean> hrvStatisticsBeans;
    private List<Integer> rrns;

    public List<HrvStatisticsBean> getHrvStatisticsBeans() {
        return hrvStatisticsBeans;
    }

    public void setHrvStatisticsBeans(List<HrvStatisticsBean> hrvStatisticsBeans) {
        this.hrvStatisticsBeans = hrvStatisticsBeans;
    }

    public List<Integer> getRrns() {
        return rrns;
    }

    public void setRrns(List<Integer> rrns) {
        this.rrns = rrns;
    }
}

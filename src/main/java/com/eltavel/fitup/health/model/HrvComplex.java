package com.eltavel.fitup.health.model;

import java.util.ArrayList;
import java.util.List;

/**
 * HRV of a day: the statistics per period and the RR intervals of the Lorenz plot.
 */
public class HrvComplex {
    private List<HrvStatisticsBean> hrvStatisticsBeans;
    private ArrayList<Integer> rrns;

    public List<HrvStatisticsBean> getHrvStatisticsBeans() {
        return hrvStatisticsBeans;
    }

    public void setHrvStatisticsBeans(List<HrvStatisticsBean> hrvStatisticsBeans) {
        this.hrvStatisticsBeans = hrvStatisticsBeans;
    }

    public ArrayList<Integer> getRrns() {
        return rrns;
    }

    public void setRrns(ArrayList<Integer> rrns) {
        this.rrns = rrns;
    }
}

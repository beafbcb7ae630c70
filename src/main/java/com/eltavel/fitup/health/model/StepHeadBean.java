package com.eltavel.fitup.health.model;

import java.util.List;

/**
 * Day page of the step chart: the date, the intervals, the chart type (1 hourly) and the top of
 * the chart.
 */
public class StepHeadBean {
    private String date;
    private int maxStep;
    private List<SportStepBean> steps;
    private int type;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public int getMaxStep() {
        return maxStep;
    }

    public void setMaxStep(int maxStep) {
        this.maxStep = maxStep;
    }

    public List<SportStepBean> getSteps() {
        return steps;
    }

    public void setSteps(List<SportStepBean> steps) {
        this.steps = steps;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}

package com.eltavel.fitup.health.model;

// GENBEAN
import java.util.List;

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

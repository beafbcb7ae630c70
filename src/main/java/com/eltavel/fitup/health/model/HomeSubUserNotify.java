package com.eltavel.fitup.health.model;

// GENBEAN
public class HomeSubUserNotify {
    private int subUserInfo;
    private int curStep;
    private int stepGoal;

    public int getSubUserInfo() {
        return subUserInfo;
    }

    public void setSubUserInfo(int subUserInfo) {
        this.subUserInfo = subUserInfo;
    }

    public int getCurStep() {
        return curStep;
    }

    public void setCurStep(int curStep) {
        this.curStep = curStep;
    }

    public int getStepGoal() {
        return stepGoal;
    }

    public void setStepGoal(int stepGoal) {
        this.stepGoal = stepGoal;
    }
}

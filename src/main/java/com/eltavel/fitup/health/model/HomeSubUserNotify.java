package com.eltavel.fitup.health.model;

import com.eltavel.fitup.login.model.SubUserInfo;

/**
 * A notice card of the home screen about another family member: the member and their steps of the
 * day against the goal.
 */
public class HomeSubUserNotify {
    private int curStep;
    private int stepGoal;
    private SubUserInfo subUserInfo;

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

    public SubUserInfo getSubUserInfo() {
        return subUserInfo;
    }

    public void setSubUserInfo(SubUserInfo subUserInfo) {
        this.subUserInfo = subUserInfo;
    }
}

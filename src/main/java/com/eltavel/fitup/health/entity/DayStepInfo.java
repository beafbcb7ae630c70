/*
 * Day step data: a list of step beans, span, stepMax and stepCount, with a toString that prints
 * all four fields.
 */
package com.eltavel.fitup.health.entity;

import com.eltavel.fitup.health.model.SportStepBean;

import java.util.List;

public class DayStepInfo {
    public List<SportStepBean> stepList;
    public int span;
    public int stepMax;
    public int stepCount;

    @Override
    public String toString() {
        return "DayStepInfo{" +
                "stepList=" + stepList +
                ", span=" + span +
                ", stepMax=" + stepMax +
                ", stepCount=" + stepCount +
                '}';
    }
}

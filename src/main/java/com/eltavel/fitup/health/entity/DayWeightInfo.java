/*
 * One weight info bean alongside a list of weight info beans for a day.
 */
package com.eltavel.fitup.health.entity;

import com.eltavel.fitup.health.model.WeightInfoBean;

import java.util.List;

public class DayWeightInfo {
    public WeightInfoBean weightInfo;
    public List<WeightInfoBean> weightInfoList;
}

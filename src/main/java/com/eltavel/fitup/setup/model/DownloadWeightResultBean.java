package com.eltavel.fitup.setup.model;

import com.eltavel.fitup.common.BaseResultBean;
import com.eltavel.fitup.health.model.WeightInfoBean;

/**
 * Answer of dowloadWeight: the weight records of the account.
 */
public class DownloadWeightResultBean extends BaseResultBean {
    private WeightInfoBean[] data;

    public WeightInfoBean[] getData() {
        return data;
    }
}

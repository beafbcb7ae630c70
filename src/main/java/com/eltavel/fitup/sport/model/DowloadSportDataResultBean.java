package com.eltavel.fitup.sport.model;

import com.eltavel.fitup.common.BaseResultBean;
import java.util.List;

/**
 * Answer of downloadSportData: the sport records the server holds for the account.
 */
public class DowloadSportDataResultBean extends BaseResultBean {
    private List<SportInfoBean> data;

    public List<SportInfoBean> getData() {
        return data;
    }
}

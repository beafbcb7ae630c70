package com.eltavel.fitup.login.model;

import com.eltavel.fitup.common.BaseResultBean;
import java.util.List;

/**
 * Answer of the legacy server to getSubUsers: the sub-users of an account, each with its own session and user ID.
 */
public class SubUserInfoResultBean extends BaseResultBean {
    private List<SubUserInfo> subUsers;

    public List<SubUserInfo> getSubUsers() {
        return subUsers;
    }
}

/*
 * Callback that delivers password information from the watch as a PwdInfo.
 */
package com.eltavel.fitup.deviceopt.listener;

import com.eltavel.fitup.deviceopt.model.PwdInfo;

public interface PwdListener {

    void onPwd(PwdInfo pwdInfo);
}

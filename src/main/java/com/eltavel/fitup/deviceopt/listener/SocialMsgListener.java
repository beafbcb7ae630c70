/*
 * Callback that delivers the social message settings as a SocialMsg.
 */
package com.eltavel.fitup.deviceopt.listener;

import com.eltavel.fitup.deviceopt.model.SocialMsg;

public interface SocialMsgListener {

    void onSocialMsg(SocialMsg socialMsg);
}

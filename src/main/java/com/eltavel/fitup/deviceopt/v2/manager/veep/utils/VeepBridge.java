/*
 * Converts app-side models into the protocol library's data objects before they are sent to a
 * device. Social notification switches become a FunctionSocailMsgData, and a SwitchSetting becomes
 * a CustomSetting. Both methods are stateless static copies, field by field, and share no state.
 */
package com.eltavel.fitup.deviceopt.v2.manager.veep.utils;

import com.eltavel.fitup.deviceopt.model.SocialMsg;
import com.eltavel.fitup.deviceopt.model.SwitchSetting;
import com.evmero.protocol.model.datas.FunctionSocailMsgData;
import com.evmero.protocol.model.enums.EFunctionStatus;

public class VeepBridge {

    /**
     * Copies each of the sixteen notification switches one to one onto a new protocol object. A
     * null socialMsg throws NullPointerException at its first getter.
     */
    public static FunctionSocailMsgData convertToFunctionSocailMsgData(SocialMsg socialMsg) {
        FunctionSocailMsgData msgData = new FunctionSocailMsgData();
        msgData.setPhone(socialMsg.getPhone());
        msgData.setMsg(socialMsg.getMsg());
        msgData.setWechat(socialMsg.getWechat());
        msgData.setQq(socialMsg.getQq());
        msgData.setSina(socialMsg.getSina());
        msgData.setFacebook(socialMsg.getFacebook());
        msgData.setTwitter(socialMsg.getTwitter());
        msgData.setFlickr(socialMsg.getFlickr());
        msgData.setLinkin(socialMsg.getLinkin());
        msgData.setWhats(socialMsg.getWhats());
        msgData.setLine(socialMsg.getLine());
        msgData.setInstagram(socialMsg.getInstagram());
        msgData.setSnapchat(socialMsg.getSnapchat());
        msgData.setSkype(socialMsg.getSkype());
        msgData.setGmail(socialMsg.getGmail());
        msgData.setOther(socialMsg.getOther());
        return msgData;
    }

    /**
     * A null setting yields null rather than a default object, so callers must handle a missing
     * result.
     */
    public static com.evmero.protocol.model.settings.CustomSetting convertToCustomSetting(SwitchSetting setting) {
        if (setting == null) {
            return null;
        }
        // The first constructor argument is the literal true. Each status flag is true only when
        // its status equals SUPPORT_OPEN, so any other status becomes false.
        com.evmero.protocol.model.settings.CustomSetting customSetting =
                new com.evmero.protocol.model.settings.CustomSetting(
                        true,
                        setting.getMetricSystem() == EFunctionStatus.SUPPORT_OPEN,
                        setting.isIs24Hour(), // is24Hour
                        setting.getAutoHeartDetect() == EFunctionStatus.SUPPORT_OPEN, // OpenAutoHeartDetect
                        setting.getAutoBpDetect() == EFunctionStatus.SUPPORT_OPEN // OpenAutoBpDetect
                );
        // These four setters apply the same derived values again, so the object holds them
        // whatever the constructor does with its arguments.
        customSetting.setMetricSystem(setting.getMetricSystem() == EFunctionStatus.SUPPORT_OPEN);
        customSetting.setIs24Hour(setting.isIs24Hour());
        customSetting.setOpenAutoHeartDetect(setting.getAutoHeartDetect() == EFunctionStatus.SUPPORT_OPEN);
        customSetting.setOpenAutoBpDetect(setting.getAutoBpDetect() == EFunctionStatus.SUPPORT_OPEN);
        // The remaining fields pass through unconverted, so their types and values must already
        // match what CustomSetting expects. Some names differ between the two sides: precision
        // sleep feeds the PPG flag, and skin level feeds skin type.
        customSetting.setIsOpenSportRemain(setting.getSportOverRemain());
        customSetting.setIsOpenVoiceBpHeart(setting.getVoiceBpHeart());
        customSetting.setIsOpenFindPhoneUI(setting.getFindPhoneUi());
        customSetting.setIsOpenSpo2hLowRemind(setting.getLowSpo2hRemain());
        customSetting.setIsOpenWearDetectSkin(setting.getSkin());
        customSetting.setIsOpenAutoHRV(setting.getAutoHrv());
        customSetting.setIsOpenAutoInCall(setting.getAutoIncall());
        customSetting.setIsOpenDisconnectRemind(setting.getDisconnectRemind());
        customSetting.setIsOpenPPG(setting.getPrecisionSleep());
        customSetting.setIsOpenSOS(setting.getSOS());
        customSetting.setIsOpenAutoTemperatureDetect(setting.getAutoTemperatureDetect());
        customSetting.setTemperatureUnit(setting.getTemperatureUnit());
        customSetting.setBloodGlucoseUnit(setting.getBloodSugarUnit());
        customSetting.setIsOpenBloodGlucoseDetect(setting.getBloodGlucoseDetection());
        customSetting.setSkinType(setting.getSkinLevel());
        return customSetting;
    }
}

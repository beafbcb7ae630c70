/*
 * Holds twenty-three notification statuses for a device's message reminders, one per messaging
 * source, each as an EFunctionStatus. An instance starts with every status at UNSUPPORT. It is
 * then filled in one of three ways: copied from a FunctionSocailMsgData, preset by device type, or
 * changed field by field through the setters. isCloseNotify reads the statuses back to tell
 * whether reminders are switched off across the board, and toString prints all of them. No method
 * needs another to be called first, and nothing is synchronized, so an instance shared between
 * threads needs outside locking.
 */
package com.eltavel.fitup.deviceopt.model;

import com.evmero.protocol.model.datas.FunctionSocailMsgData;
import com.evmero.protocol.model.enums.EFunctionStatus;

/**
 * Plain mutable holder; equals and hashCode are not overridden, so two instances with identical
 * statuses are still unequal.
 */
public class SocialMsg {
    /**
     * Every field starts at UNSUPPORT, so a status that no constructor or setter touches reads as
     * unsupported; the no-arg constructor relies on this to give an all-UNSUPPORT object.
     */
    private EFunctionStatus phone = EFunctionStatus.UNSUPPORT;//来电提醒
    private EFunctionStatus msg = EFunctionStatus.UNSUPPORT;//信息
    private EFunctionStatus wechat= EFunctionStatus.UNSUPPORT;//微信
    private EFunctionStatus qq= EFunctionStatus.UNSUPPORT;//QQ
    private EFunctionStatus sina= EFunctionStatus.UNSUPPORT;//SINA
    private EFunctionStatus facebook= EFunctionStatus.UNSUPPORT;//facebook
    private EFunctionStatus twitter= EFunctionStatus.UNSUPPORT;//twitter
    private EFunctionStatus flickr= EFunctionStatus.UNSUPPORT;//flickr
    private EFunctionStatus Linkin= EFunctionStatus.UNSUPPORT;//Linkin
    private EFunctionStatus whats= EFunctionStatus.UNSUPPORT;//whats
    private EFunctionStatus line= EFunctionStatus.UNSUPPORT;//line
    private EFunctionStatus instagram= EFunctionStatus.UNSUPPORT;//instagram
    private EFunctionStatus snapchat= EFunctionStatus.UNSUPPORT;//snapchat
    private EFunctionStatus skype= EFunctionStatus.UNSUPPORT;//skype
    private EFunctionStatus gmail= EFunctionStatus.UNSUPPORT;//gmail
    private EFunctionStatus viber= EFunctionStatus.UNSUPPORT;//viber
    private EFunctionStatus messenger= EFunctionStatus.UNSUPPORT;//Messenger
    private EFunctionStatus kakaoTalk = EFunctionStatus.UNSUPPORT;//KakaoTalk
    private EFunctionStatus vkonTakte = EFunctionStatus.UNSUPPORT;//vkonTakte
    private EFunctionStatus tim = EFunctionStatus.UNSUPPORT;//TIM
    private EFunctionStatus dingTalk = EFunctionStatus.UNSUPPORT;//dingTalk
    private EFunctionStatus workWeChat = EFunctionStatus.UNSUPPORT;//WorkWeChat
    private EFunctionStatus other= EFunctionStatus.UNSUPPORT;//其它

    /**
     * Leaves all twenty-three statuses at their UNSUPPORT initializers, so isCloseNotify on the
     * result returns false.
     */
    public SocialMsg() {
    }

    /**
     * Copies sixteen statuses from the protocol data: phone through gmail, plus other. A null
     * msgData throws NullPointerException on the first getter call, before any field changes.
     * Getter results are stored as given, so a null returned by msgData becomes a null field here.
     */
    public SocialMsg(FunctionSocailMsgData msgData) {
        phone=msgData.getPhone();
        msg=msgData.getMsg();
        wechat=msgData.getWechat();
        qq=msgData.getQq();
        sina=msgData.getSina();
        facebook=msgData.getFacebook();
        twitter=msgData.getTwitter();
        flickr=msgData.getFlickr();
        Linkin=msgData.getLinkin();
        whats=msgData.getWhats();
        line=msgData.getLine();
        instagram=msgData.getInstagram();
        snapchat=msgData.getSnapchat();
        skype=msgData.getSkype();
        gmail=msgData.getGmail();
        // The seven statuses from viber through workWeChat are not read from msgData. They are set
        // to UNSUPPORT, which matches their initial value, so after this constructor only setters
        // can change them.
        viber=EFunctionStatus.UNSUPPORT;
        messenger=EFunctionStatus.UNSUPPORT;
        kakaoTalk = EFunctionStatus.UNSUPPORT;
        vkonTakte = EFunctionStatus.UNSUPPORT;
        tim = EFunctionStatus.UNSUPPORT;
        dingTalk = EFunctionStatus.UNSUPPORT;
        workWeChat = EFunctionStatus.UNSUPPORT;
        // other is copied from msgData, unlike the seven statuses just before it, so it can carry
        // the device's reported value into isCloseNotify.
        other=msgData.getOther();
    }

    /**
     * Picks a preset with a switch on the enum; a null type throws NullPointerException at the
     * switch. The VEP case changes nothing, so every status stays UNSUPPORT.
     */
    public SocialMsg(DeviceType type) {
        switch (type){
            case QC:
                defaultQCData();
                break;
            case VEP:
                break;
            case MY:
                defaultMYData();
                break;
            default:
                defaultUKData();
                break;
        }
    }

    private void defaultUKData(){

    }

    private void defaultZHData(){
        setPhone(EFunctionStatus.SUPPORT_CLOSE);
        setMsg(EFunctionStatus.SUPPORT_CLOSE);
        setWechat(EFunctionStatus.SUPPORT_CLOSE);
        setQq(EFunctionStatus.SUPPORT_CLOSE);
        setSkype(EFunctionStatus.SUPPORT_CLOSE);
        setWhats(EFunctionStatus.SUPPORT_CLOSE);
        setFacebook(EFunctionStatus.SUPPORT_CLOSE);
        setLinkin(EFunctionStatus.SUPPORT_CLOSE);
        setTwitter(EFunctionStatus.SUPPORT_CLOSE);
        setLine(EFunctionStatus.SUPPORT_CLOSE);
        setViber(EFunctionStatus.SUPPORT_CLOSE);
        //微博 INS gmail FLICKR snapchat 没有
    }

    /**
     * Marks every status SUPPORT except phone, which is SUPPORT_OPEN. That single field is the
     * only difference between this preset and defaultMYData.
     */
    private void defaultQCData(){
        phone = EFunctionStatus.SUPPORT_OPEN;
        msg = EFunctionStatus.SUPPORT;
        wechat = EFunctionStatus.SUPPORT;
        qq = EFunctionStatus.SUPPORT;
        sina = EFunctionStatus.SUPPORT;
        facebook = EFunctionStatus.SUPPORT;
        twitter = EFunctionStatus.SUPPORT;
        flickr = EFunctionStatus.SUPPORT;
        Linkin = EFunctionStatus.SUPPORT;
        whats = EFunctionStatus.SUPPORT;
        line = EFunctionStatus.SUPPORT;
        instagram = EFunctionStatus.SUPPORT;
        snapchat = EFunctionStatus.SUPPORT;
        skype = EFunctionStatus.SUPPORT;
        gmail = EFunctionStatus.SUPPORT;
        viber = EFunctionStatus.SUPPORT;
        messenger = EFunctionStatus.SUPPORT;
        kakaoTalk = EFunctionStatus.SUPPORT;
        vkonTakte = EFunctionStatus.SUPPORT;
        tim = EFunctionStatus.SUPPORT;
        dingTalk = EFunctionStatus.SUPPORT;
        workWeChat = EFunctionStatus.SUPPORT;
        other = EFunctionStatus.SUPPORT;
    }

    /**
     * Marks all twenty-three statuses SUPPORT, phone included. With these values isCloseNotify
     * returns false, since no field is SUPPORT_CLOSE.
     */
    private void defaultMYData(){
        phone = EFunctionStatus.SUPPORT;
        msg = EFunctionStatus.SUPPORT;
        wechat = EFunctionStatus.SUPPORT;
        qq = EFunctionStatus.SUPPORT;
        sina = EFunctionStatus.SUPPORT;
        facebook = EFunctionStatus.SUPPORT;
        twitter = EFunctionStatus.SUPPORT;
        flickr = EFunctionStatus.SUPPORT;
        Linkin = EFunctionStatus.SUPPORT;
        whats = EFunctionStatus.SUPPORT;
        line = EFunctionStatus.SUPPORT;
        instagram = EFunctionStatus.SUPPORT;
        snapchat = EFunctionStatus.SUPPORT;
        skype = EFunctionStatus.SUPPORT;
        gmail = EFunctionStatus.SUPPORT;
        viber = EFunctionStatus.SUPPORT;
        messenger = EFunctionStatus.SUPPORT;
        kakaoTalk = EFunctionStatus.SUPPORT;
        vkonTakte = EFunctionStatus.SUPPORT;
        tim = EFunctionStatus.SUPPORT;
        dingTalk = EFunctionStatus.SUPPORT;
        workWeChat = EFunctionStatus.SUPPORT;
        other = EFunctionStatus.SUPPORT;
    }


    /**
     * Returns true only when each of twenty checked statuses equals SUPPORT_CLOSE. Phone,
     * instagram and messenger are not part of the test, so their values never change the answer.
     * The && chain stops at the first mismatch. For example, if nineteen checked fields are
     * SUPPORT_CLOSE but whats is SUPPORT_OPEN, the result is false. If all twenty are
     * SUPPORT_CLOSE while phone is SUPPORT_OPEN, the result is true. A null in a checked field
     * compares unequal and also gives false.
     */
    public boolean isCloseNotify(){
        boolean closed = msg == EFunctionStatus.SUPPORT_CLOSE &&
            wechat == EFunctionStatus.SUPPORT_CLOSE &&
            qq == EFunctionStatus.SUPPORT_CLOSE &&
            sina == EFunctionStatus.SUPPORT_CLOSE &&
            facebook == EFunctionStatus.SUPPORT_CLOSE &&
            twitter == EFunctionStatus.SUPPORT_CLOSE &&
            flickr == EFunctionStatus.SUPPORT_CLOSE &&
            Linkin == EFunctionStatus.SUPPORT_CLOSE &&
            whats == EFunctionStatus.SUPPORT_CLOSE &&
            line == EFunctionStatus.SUPPORT_CLOSE &&
             snapchat == EFunctionStatus.SUPPORT_CLOSE &&
            skype == EFunctionStatus.SUPPORT_CLOSE &&
            gmail == EFunctionStatus.SUPPORT_CLOSE &&
            viber == EFunctionStatus.SUPPORT_CLOSE &&

            kakaoTalk == EFunctionStatus.SUPPORT_CLOSE &&
            vkonTakte == EFunctionStatus.SUPPORT_CLOSE &&
            tim == EFunctionStatus.SUPPORT_CLOSE &&
            dingTalk == EFunctionStatus.SUPPORT_CLOSE &&
            workWeChat == EFunctionStatus.SUPPORT_CLOSE &&

            other == EFunctionStatus.SUPPORT_CLOSE;
        return closed;
    }

    /**
     * The getters return the stored enum directly, and the setters store any value, null included,
     * without checks. A null set on a checked field makes isCloseNotify false, and toString prints
     * it as null.
     */
    public EFunctionStatus getPhone() {
        return phone;
    }

    public void setPhone(EFunctionStatus phone) {
        this.phone = phone;
    }

    public EFunctionStatus getMsg() {
        return msg;
    }

    public void setMsg(EFunctionStatus msg) {
        this.msg = msg;
    }

    public EFunctionStatus getWechat() {
        return wechat;
    }

    public void setWechat(EFunctionStatus wechat) {
        this.wechat = wechat;
    }

    public EFunctionStatus getQq() {
        return qq;
    }

    public void setQq(EFunctionStatus qq) {
        this.qq = qq;
    }

    public EFunctionStatus getSina() {
        return sina;
    }

    public void setSina(EFunctionStatus sina) {
        this.sina = sina;
    }

    public EFunctionStatus getFacebook() {
        return facebook;
    }

    public void setFacebook(EFunctionStatus facebook) {
        this.facebook = facebook;
    }

    public EFunctionStatus getTwitter() {
        return twitter;
    }

    public void setTwitter(EFunctionStatus twitter) {
        this.twitter = twitter;
    }

    public EFunctionStatus getFlickr() {
        return flickr;
    }

    public void setFlickr(EFunctionStatus flickr) {
        this.flickr = flickr;
    }

    public EFunctionStatus getLinkin() {
        return Linkin;
    }

    /**
     * The field is spelled Linkin with a capital L, so the lowercase parameter does not shadow it
     * and no this qualifier is needed.
     */
    public void setLinkin(EFunctionStatus linkin) {
        Linkin = linkin;
    }

    public EFunctionStatus getWhats() {
        return whats;
    }

    public void setWhats(EFunctionStatus whats) {
        this.whats = whats;
    }

    public EFunctionStatus getLine() {
        return line;
    }

    public void setLine(EFunctionStatus line) {
        this.line = line;
    }

    public EFunctionStatus getInstagram() {
        return instagram;
    }

    public void setInstagram(EFunctionStatus instagram) {
        this.instagram = instagram;
    }

    public EFunctionStatus getSnapchat() {
        return snapchat;
    }

    public void setSnapchat(EFunctionStatus snapchat) {
        this.snapchat = snapchat;
    }

    public EFunctionStatus getSkype() {
        return skype;
    }

    public void setSkype(EFunctionStatus skype) {
        this.skype = skype;
    }

    public EFunctionStatus getGmail() {
        return gmail;
    }

    public void setGmail(EFunctionStatus gmail) {
        this.gmail = gmail;
    }

    /**
     * viber, messenger, kakaoTalk, vkonTakte, tim, dingTalk and workWeChat are never taken from
     * FunctionSocailMsgData. Only these setters and the private preset methods can give them a
     * value other than UNSUPPORT.
     */
    public EFunctionStatus getViber() {
        return viber;
    }

    public void setViber(EFunctionStatus viber) {
        this.viber = viber;
    }

    /**
     * messenger is the one status among the seven that are not copied which isCloseNotify also
     * skips. Setting it to SUPPORT_CLOSE or SUPPORT_OPEN therefore shows only in getMessenger and
     * toString.
     */
    public EFunctionStatus getMessenger() {
        return messenger;
    }

    public void setMessenger(EFunctionStatus messenger) {
        this.messenger = messenger;
    }

    public EFunctionStatus getKakaoTalk() {
        return kakaoTalk;
    }

    public void setKakaoTalk(EFunctionStatus kakaoTalk) {
        this.kakaoTalk = kakaoTalk;
    }

    public EFunctionStatus getVkonTakte() {
        return vkonTakte;
    }

    public void setVkonTakte(EFunctionStatus vkonTakte) {
        this.vkonTakte = vkonTakte;
    }

    public EFunctionStatus getTim() {
        return tim;
    }

    public void setTim(EFunctionStatus tim) {
        this.tim = tim;
    }

    public EFunctionStatus getDingTalk() {
        return dingTalk;
    }

    public void setDingTalk(EFunctionStatus dingTalk) {
        this.dingTalk = dingTalk;
    }

    public EFunctionStatus getWorkWeChat() {
        return workWeChat;
    }

    public void setWorkWeChat(EFunctionStatus workWeChat) {
        this.workWeChat = workWeChat;
    }

    /**
     * other is the last condition in isCloseNotify, so it is reached only when the nineteen
     * checked statuses before it are all SUPPORT_CLOSE.
     */
    public EFunctionStatus getOther() {
        return other;
    }

    public void setOther(EFunctionStatus other) {
        this.other = other;
    }

    /**
     * Lists all twenty-three statuses in declaration order as name=value pairs inside
     * SocialMsg{...}, including phone, instagram and messenger, which isCloseNotify skips.
     */
    @Override
    public String toString() {
        // String concatenation renders each status by its own toString and writes a null field as
        // the text null rather than throwing.
        return "SocialMsg{" +
            "phone=" + phone +
            ", msg=" + msg +
            ", wechat=" + wechat +
            ", qq=" + qq +
            ", sina=" + sina +
            ", facebook=" + facebook +
            ", twitter=" + twitter +
            ", flickr=" + flickr +
            ", Linkin=" + Linkin +
            ", whats=" + whats +
            ", line=" + line +
            ", instagram=" + instagram +
            ", snapchat=" + snapchat +
            ", skype=" + skype +
            ", gmail=" + gmail +
            ", viber=" + viber +
            ", messenger=" + messenger +
            ", kakaoTalk=" + kakaoTalk +
            ", vkonTakte=" + vkonTakte +
            ", tim=" + tim +
            ", dingTalk=" + dingTalk +
            ", workWeChat=" + workWeChat +
            ", other=" + other +
            '}';
    }


}

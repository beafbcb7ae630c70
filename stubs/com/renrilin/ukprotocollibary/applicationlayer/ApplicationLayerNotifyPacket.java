// Stand-in for the UK watch SDK (com.renrilin.ukprotocollibary): which app notifications the watch
// shows.
package com.renrilin.ukprotocollibary.applicationlayer;

import com.renrilin.ukprotocollibary.model.enums.DeviceFunctionStatus;

public class ApplicationLayerNotifyPacket {

    private DeviceFunctionStatus call;
    private DeviceFunctionStatus sms;
    private DeviceFunctionStatus QQ;
    private DeviceFunctionStatus weChat;
    private DeviceFunctionStatus line;
    private DeviceFunctionStatus twitter;
    private DeviceFunctionStatus facebook;
    private DeviceFunctionStatus messenger;
    private DeviceFunctionStatus whatsApp;
    private DeviceFunctionStatus linkedIn;
    private DeviceFunctionStatus instagram;
    private DeviceFunctionStatus skype;
    private DeviceFunctionStatus viber;
    private DeviceFunctionStatus kakaoTalk;
    private DeviceFunctionStatus vkonTakte;
    private DeviceFunctionStatus tim;
    private DeviceFunctionStatus gmail;
    private DeviceFunctionStatus dingTalk;
    private DeviceFunctionStatus workWechat;
    private DeviceFunctionStatus other;

    public DeviceFunctionStatus getCall() {
        return call;
    }

    public void setCall(DeviceFunctionStatus call) {
        this.call = call;
    }

    public DeviceFunctionStatus getSms() {
        return sms;
    }

    public void setSms(DeviceFunctionStatus sms) {
        this.sms = sms;
    }

    public DeviceFunctionStatus getQQ() {
        return QQ;
    }

    public void setQQ(DeviceFunctionStatus QQ) {
        this.QQ = QQ;
    }

    public DeviceFunctionStatus getWeChat() {
        return weChat;
    }

    public void setWeChat(DeviceFunctionStatus weChat) {
        this.weChat = weChat;
    }

    public DeviceFunctionStatus getLine() {
        return line;
    }

    public void setLine(DeviceFunctionStatus line) {
        this.line = line;
    }

    public DeviceFunctionStatus getTwitter() {
        return twitter;
    }

    public void setTwitter(DeviceFunctionStatus twitter) {
        this.twitter = twitter;
    }

    public DeviceFunctionStatus getFacebook() {
        return facebook;
    }

    public void setFacebook(DeviceFunctionStatus facebook) {
        this.facebook = facebook;
    }

    public DeviceFunctionStatus getMessenger() {
        return messenger;
    }

    public void setMessenger(DeviceFunctionStatus messenger) {
        this.messenger = messenger;
    }

    public DeviceFunctionStatus getWhatsApp() {
        return whatsApp;
    }

    public void setWhatsApp(DeviceFunctionStatus whatsApp) {
        this.whatsApp = whatsApp;
    }

    public DeviceFunctionStatus getLinkedIn() {
        return linkedIn;
    }

    public void setLinkedIn(DeviceFunctionStatus linkedIn) {
        this.linkedIn = linkedIn;
    }

    public DeviceFunctionStatus getInstagram() {
        return instagram;
    }

    public void setInstagram(DeviceFunctionStatus instagram) {
        this.instagram = instagram;
    }

    public DeviceFunctionStatus getSkype() {
        return skype;
    }

    public void setSkype(DeviceFunctionStatus skype) {
        this.skype = skype;
    }

    public DeviceFunctionStatus getViber() {
        return viber;
    }

    public void setViber(DeviceFunctionStatus viber) {
        this.viber = viber;
    }

    public DeviceFunctionStatus getKakaoTalk() {
        return kakaoTalk;
    }

    public void setKakaoTalk(DeviceFunctionStatus kakaoTalk) {
        this.kakaoTalk = kakaoTalk;
    }

    public DeviceFunctionStatus getVkonTakte() {
        return vkonTakte;
    }

    public void setVkonTakte(DeviceFunctionStatus vkonTakte) {
        this.vkonTakte = vkonTakte;
    }

    public DeviceFunctionStatus getTim() {
        return tim;
    }

    public void setTim(DeviceFunctionStatus tim) {
        this.tim = tim;
    }

    public DeviceFunctionStatus getGmail() {
        return gmail;
    }

    public void setGmail(DeviceFunctionStatus gmail) {
        this.gmail = gmail;
    }

    public DeviceFunctionStatus getDingTalk() {
        return dingTalk;
    }

    public void setDingTalk(DeviceFunctionStatus dingTalk) {
        this.dingTalk = dingTalk;
    }

    public DeviceFunctionStatus getWorkWechat() {
        return workWechat;
    }

    public void setWorkWechat(DeviceFunctionStatus workWechat) {
        this.workWechat = workWechat;
    }

    public DeviceFunctionStatus getOther() {
        return other;
    }

    public void setOther(DeviceFunctionStatus other) {
        this.other = other;
    }

    @Override
    public String toString() {
        return "ApplicationLayerNotifyPacket{call=" + call + ", sms=" + sms + ", QQ=" + QQ
                + ", weChat=" + weChat + ", line=" + line + ", twitter=" + twitter
                + ", facebook=" + facebook + ", messenger=" + messenger + ", whatsApp=" + whatsApp
                + ", linkedIn=" + linkedIn + ", instagram=" + instagram + ", skype=" + skype
                + ", viber=" + viber + ", kakaoTalk=" + kakaoTalk + ", vkonTakte=" + vkonTakte
                + ", tim=" + tim + ", gmail=" + gmail + ", dingTalk=" + dingTalk
                + ", workWechat=" + workWechat + ", other=" + other + "}";
    }
}

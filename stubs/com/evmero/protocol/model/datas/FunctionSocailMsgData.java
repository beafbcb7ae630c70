// Stand-in for the Veep watch SDK (com.evmero.protocol): which notification kinds the watch supports and has switched on.
package com.evmero.protocol.model.datas;

import com.evmero.protocol.model.enums.EFunctionStatus;

public class FunctionSocailMsgData {
    private EFunctionStatus phone = EFunctionStatus.UNSUPPORT;
    private EFunctionStatus msg = EFunctionStatus.UNSUPPORT;
    private EFunctionStatus wechat = EFunctionStatus.UNSUPPORT;
    private EFunctionStatus qq = EFunctionStatus.UNSUPPORT;
    private EFunctionStatus sina = EFunctionStatus.UNSUPPORT;
    private EFunctionStatus facebook = EFunctionStatus.UNSUPPORT;
    private EFunctionStatus twitter = EFunctionStatus.UNSUPPORT;
    private EFunctionStatus flickr = EFunctionStatus.UNSUPPORT;
    private EFunctionStatus linkin = EFunctionStatus.UNSUPPORT;
    private EFunctionStatus whats = EFunctionStatus.UNSUPPORT;
    private EFunctionStatus line = EFunctionStatus.UNSUPPORT;
    private EFunctionStatus instagram = EFunctionStatus.UNSUPPORT;
    private EFunctionStatus snapchat = EFunctionStatus.UNSUPPORT;
    private EFunctionStatus skype = EFunctionStatus.UNSUPPORT;
    private EFunctionStatus gmail = EFunctionStatus.UNSUPPORT;
    private EFunctionStatus other = EFunctionStatus.UNSUPPORT;

    public FunctionSocailMsgData() {
    }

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
        return linkin;
    }

    public void setLinkin(EFunctionStatus linkin) {
        this.linkin = linkin;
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

    public EFunctionStatus getOther() {
        return other;
    }

    public void setOther(EFunctionStatus other) {
        this.other = other;
    }

    @Override
    public String toString() {
        return "FunctionSocailMsgData{" + "phone=" + phone + ", " + "msg=" + msg + ", " + "wechat=" + wechat + ", " + "qq=" + qq + ", " + "sina=" + sina + ", " + "facebook=" + facebook + ", " + "twitter=" + twitter + ", " + "flickr=" + flickr + ", " + "linkin=" + linkin + ", " + "whats=" + whats + ", " + "line=" + line + ", " + "instagram=" + instagram + ", " + "snapchat=" + snapchat + ", " + "skype=" + skype + ", " + "gmail=" + gmail + ", " + "other=" + other + "}";
    }
}

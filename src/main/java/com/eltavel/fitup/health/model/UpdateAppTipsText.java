/*
 * Holds one update-tip text per language code in twenty String fields, each null until it is set.
 * Every field has a getter. The toString method lists all twenty fields in a fixed order, the same
 * order in which the fields are declared.
 */
package com.eltavel.fitup.health.model;

public class UpdateAppTipsText {
    /**
     * Field names keep their underscores and mixed case, such as zh_Hans and de_DE, and the
     * accessor names copy them exactly, as in getZh_Hans and setDe_DE.
     */
    private String zh_Hans;
    private String zh_Hant;
    private String en;
    private String ja;
    private String de_DE;
    private String fr;
    private String it;
    private String es_ES;
    private String ru;
    private String ko;

    public String getZh_Hans() {
        return zh_Hans;
    }

    public void setZh_Hans(String zh_Hans) {
        this.zh_Hans = zh_Hans;
    }

    public String getZh_Hant() {
        return zh_Hant;
    }

    public void setZh_Hant(String zh_Hant) {
        this.zh_Hant = zh_Hant;
    }

    public String getEn() {
        return en;
    }

    public void setEn(String en) {
        this.en = en;
    }

    public String getJa() {
        return ja;
    }

    public void setJa(String ja) {
        this.ja = ja;
    }

    public String getDe_DE() {
        return de_DE;
    }

    public void setDe_DE(String de_DE) {
        this.de_DE = de_DE;
    }

    public String getFr() {
        return fr;
    }

    public void setFr(String fr) {
        this.fr = fr;
    }

    public String getIt() {
        return it;
    }

    public void setIt(String it) {
        this.it = it;
    }

    public String getEs_ES() {
        return es_ES;
    }

    public void setEs_ES(String es_ES) {
        this.es_ES = es_ES;
    }

    public String getRu() {
        return ru;
    }

    public void setRu(String ru) {
        this.ru = ru;
    }

    public String getKo() {
        return ko;
    }

    public void setKo(String ko) {
        this.ko = ko;
    }

    /**
     * The accessors from here down read and write the second group of language fields, which are
     * declared below the methods; Java resolves fields by name, not by their position in the
     * class.
     */
    public String getPt() {
        return pt;
    }

    public void setPt(String pt) {
        this.pt = pt;
    }

    public String getSv() {
        return sv;
    }

    public void setSv(String sv) {
        this.sv = sv;
    }

    public String getTr() {
        return tr;
    }

    public void setTr(String tr) {
        this.tr = tr;
    }

    public String getHu() {
        return hu;
    }

    public void setHu(String hu) {
        this.hu = hu;
    }

    public String getSl() {
        return sl;
    }

    public void setSl(String sl) {
        this.sl = sl;
    }

    public String getHr() {
        return hr;
    }

    public void setHr(String hr) {
        this.hr = hr;
    }

    public String getMn() {
        return mn;
    }

    public String getPl() {
        return pl;
    }

    public String getVi() {
        return vi;
    }

    public String getTh() {
        return th;
    }

    /**
     * These ten fields hold their texts in the same way as the first ten; their position after the
     * methods has no effect on how the methods use them.
     */
    private String pt;
    private String sv;
    private String tr;
    private String hu;
    private String sl;
    private String hr;
    private String mn;
    private String pl;
    private String vi;
    private String th;

    @Override
    public String toString() {
        // Each value is wrapped in single quotes; a null field prints as 'null', because string
        // concatenation turns null into the text null, so an unset field looks the same as the
        // literal text null.
        return "UpdateAppTipsText{" +
                "zh_Hans='" + zh_Hans + '\'' +
                ", zh_Hant='" + zh_Hant + '\'' +
                ", en='" + en + '\'' +
                ", ja='" + ja + '\'' +
                ", de_DE='" + de_DE + '\'' +
                ", fr='" + fr + '\'' +
                ", it='" + it + '\'' +
                ", es_ES='" + es_ES + '\'' +
                ", ru='" + ru + '\'' +
                ", ko='" + ko + '\'' +
                ", pt='" + pt + '\'' +
                ", sv='" + sv + '\'' +
                ", tr='" + tr + '\'' +
                ", hu='" + hu + '\'' +
                ", sl='" + sl + '\'' +
                ", hr='" + hr + '\'' +
                ", mn='" + mn + '\'' +
                ", pl='" + pl + '\'' +
                ", vi='" + vi + '\'' +
                ", th='" + th + '\'' +
                '}';
    }
}

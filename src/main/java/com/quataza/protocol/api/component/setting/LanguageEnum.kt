/*
 * Lists the language tags a language setting can carry, each constant holding its tag in `type`
 * and as its Gson serialized name, so JSON carries "zh-CN" rather than the constant name zh_CN.
 * The enum is deprecated, and SettingComponent's current language calls take the separate Language
 * type instead.
 */
package com.quataza.protocol.api.component.setting

import com.google.gson.annotations.SerializedName

@Deprecated("Deprecated")
enum class LanguageEnum(val type: String) {
    /**
     * Every constant repeats one string in the annotation and the constructor, so a new constant
     * needs both set alike or JSON and `type` disagree.
     */
    @SerializedName("zh-CN")
    zh_CN("zh-CN"),
    @SerializedName("zh-HK")
    zh_HK("zh-HK"),
    @SerializedName("en-US")
    en_US("en-US"),
    @SerializedName("ru-RU")
    ru_RU("ru-RU"),
    @SerializedName("tr-TR")
    tr_TR("tr-TR"),
    @SerializedName("ar-AE")
    ar_AE("ar-AE"),
    @SerializedName("ms-MY")
    ms_MY("ms-MY"),
    @SerializedName("fr-FR")
    fr_FR("fr-FR"),
    @SerializedName("it-IT")
    it_IT("it-IT"),
    @SerializedName("de-DE")
    de_DE("de-DE"),
    @SerializedName("es-ES")
    es_ES("es-ES"),
    @SerializedName("es-US")
    es_US("es-US"),
    @SerializedName("cs-CZ")
    cs_CZ("cs-CZ"),
    @SerializedName("hr-HR")
    hr_HR("hr-HR"),
    @SerializedName("sr-RS")
    sr_RS("sr-RS"),
    @SerializedName("sl-SI")
    sl_SI("sl-SI"),
    @SerializedName("ro-RO")
    ro_RO("ro-RO"),
    @SerializedName("bg-BG")
    bg_BG("bg-BG"),
    @SerializedName("mk-MK")
    mk_MK("mk-MK"),
    @SerializedName("fi-FI")
    fi_FI("fi-FI"),
    @SerializedName("sq-AL")
    sq_AL("sq-AL"),
    @SerializedName("pt-PT")
    pt_PT("pt-PT"),
    @SerializedName("fa-IR")
    fa_IR("fa-IR"),
    @SerializedName("th-TH")
    th_TH("th-TH"),
    @SerializedName("km-KH")
    km_KH("km-KH"),
    @SerializedName("ja-JP")
    ja_JP("ja-JP"),
    @SerializedName("vi-VN")
    vi_VN("vi-VN"),
    @SerializedName("pl-PL")
    pl_PL("pl-PL"),
    @SerializedName("uk-UA")
    uk_UA("uk-UA"),
    @SerializedName("ko-KR")
    ko_KR("ko-KR"),
    @SerializedName("bn-BD")
    bn_BD("bn-BD"),
    @SerializedName("in-ID")
    in_ID("in-ID"),
    @SerializedName("nl-NL")
    nl_NL("nl-NL"),
    @SerializedName("hi-IN")
    hi_IN("hi-IN"),
    @SerializedName("el-GR")
    el_GR("el-GR"),
    /**
     * Tags such as in-ID and iw-IL are matched as exact strings, and Gson reads a tag with no
     * matching serialized name as null instead of failing.
     */
    @SerializedName("iw-IL")
    iw_IL("iw-IL");
}

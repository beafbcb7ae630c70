// Stand-in for the QWeather SDK (com.qweather.sdk): response languages, with the code sent as the
// lang query parameter.
package com.qweather.sdk.basic;

public enum Lang {
    ZH_HANS("zh-hans"),
    ZH_HANT("zh-hant"),
    EN("en"),
    DE("de"),
    ES("es"),
    FR("fr"),
    IT("it"),
    JA("ja"),
    KO("ko"),
    RU("ru"),
    PT("pt"),
    TR("tr"),
    SV("sv"),
    VI("vi"),
    TH("th");

    private final String code;

    Lang(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}

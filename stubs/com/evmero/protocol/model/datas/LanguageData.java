// Stand-in for the Veep watch SDK (com.evmero.protocol): result of a language setting.
package com.evmero.protocol.model.datas;

import com.evmero.protocol.model.enums.ELanguage;
import com.evmero.protocol.model.enums.EOprateStauts;

public class LanguageData {
    private EOprateStauts stauts;
    private ELanguage language;

    public LanguageData(EOprateStauts stauts, ELanguage language) {
        this.stauts = stauts;
        this.language = language;
    }

    public EOprateStauts getStauts() {
        return stauts;
    }

    public ELanguage getLanguage() {
        return language;
    }

    @Override
    public String toString() {
        return "LanguageData{" + "stauts=" + stauts + ", " + "language=" + language + "}";
    }
}

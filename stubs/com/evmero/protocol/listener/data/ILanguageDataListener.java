// Stand-in for the Veep watch SDK (com.evmero.protocol): callbacks of language.
package com.evmero.protocol.listener.data;

import com.evmero.protocol.model.datas.LanguageData;

public interface ILanguageDataListener {
    void onLanguageDataChange(LanguageData languageData);
}

// Stand-in for the Veep watch SDK (com.evmero.protocol): listener through which the watch answers (language data).
package com.evmero.protocol.listener.data;

import com.evmero.protocol.model.datas.LanguageData;

public interface ILanguageDataListener {
    void onLanguageDataChange(LanguageData languageData);
}

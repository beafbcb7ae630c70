// Stand-in for the Veep watch SDK (com.evmero.protocol): result of a female cycle setting.
package com.evmero.protocol.model.datas;

import com.evmero.protocol.model.enums.EOprateStauts;
import com.evmero.protocol.model.settings.WomenSetting;

public class WomenData {
    private EOprateStauts oprateStauts;
    private WomenSetting setting;

    public WomenData(EOprateStauts oprateStauts, WomenSetting setting) {
        this.oprateStauts = oprateStauts;
        this.setting = setting;
    }

    public EOprateStauts getOprateStauts() {
        return oprateStauts;
    }

    public WomenSetting getSetting() {
        return setting;
    }

    @Override
    public String toString() {
        return "WomenData{" + "oprateStauts=" + oprateStauts + ", " + "setting=" + setting + "}";
    }
}

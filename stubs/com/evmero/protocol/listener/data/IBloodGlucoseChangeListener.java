// Stand-in for the Veep watch SDK (com.evmero.protocol): listener through which the watch answers (blood glucose change).
package com.evmero.protocol.listener.data;

import com.evmero.protocol.model.datas.MealInfo;
import com.evmero.protocol.model.enums.EBloodGlucoseRiskLevel;
import com.evmero.protocol.model.enums.EBloodGlucoseStatus;

public interface IBloodGlucoseChangeListener {
    void onBGMultipleAdjustingReadFailed();
    void onBGMultipleAdjustingReadSuccess(boolean b, MealInfo mealInfo, MealInfo mealInfo1, MealInfo mealInfo2);
    void onBGMultipleAdjustingSettingFailed();
    void onBGMultipleAdjustingSettingSuccess();
    void onBloodGlucoseAdjustingReadFailed();
    void onBloodGlucoseAdjustingReadSuccess(boolean b, float v);
    void onBloodGlucoseAdjustingSettingFailed();
    void onBloodGlucoseAdjustingSettingSuccess(boolean b, float v);
    void onBloodGlucoseDetect(int i, float v, EBloodGlucoseRiskLevel eBloodGlucoseRiskLevel);
    void onBloodGlucoseStopDetect();
    void onDetectError(int i, EBloodGlucoseStatus eBloodGlucoseStatus);
}

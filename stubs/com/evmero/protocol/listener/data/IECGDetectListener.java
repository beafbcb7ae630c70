// Stand-in for the Veep watch SDK (com.evmero.protocol): listener through which the watch answers (e c g detect).
package com.evmero.protocol.listener.data;

import com.evmero.protocol.model.datas.EcgDetectInfo;
import com.evmero.protocol.model.datas.EcgDetectResult;
import com.evmero.protocol.model.datas.EcgDetectState;
import com.evmero.protocol.model.datas.EcgDiagnosis;

public interface IECGDetectListener {
    void onEcgADCChange(int[] originAdc, int[] filterAdc);
    void onEcgDetectDiagnosisChange(EcgDiagnosis ecgDiagnosis);
    void onEcgDetectInfoChange(EcgDetectInfo ecgDetectInfo);
    void onEcgDetectResultChange(EcgDetectResult ecgDetectResult);
    void onEcgDetectStateChange(EcgDetectState ecgDetectState);
}

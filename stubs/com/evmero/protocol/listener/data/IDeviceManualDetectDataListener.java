// Stand-in for the Veep watch SDK (com.evmero.protocol): listener through which the watch answers (device manual detect data).
package com.evmero.protocol.listener.data;

import com.evmero.protocol.model.datas.BloodComponentManualData;
import com.evmero.protocol.model.datas.BloodGlucoseManualData;
import com.evmero.protocol.model.datas.BloodOxygenManualData;
import com.evmero.protocol.model.datas.BloodPressureManualData;
import com.evmero.protocol.model.datas.BodyTemperatureManualData;
import com.evmero.protocol.model.datas.EmotionManualData;
import com.evmero.protocol.model.datas.FatigueManualData;
import com.evmero.protocol.model.datas.HeartRateManualData;
import com.evmero.protocol.model.datas.HrvManualData;
import com.evmero.protocol.model.datas.MetoManualData;
import com.evmero.protocol.model.datas.MiniCheckupManualData;
import com.evmero.protocol.model.datas.PressureManualData;
import com.evmero.protocol.model.datas.SkinConductanceManualData;
import java.util.List;

public interface IDeviceManualDetectDataListener {
    void onBloodComponentManualDataChange(List<BloodComponentManualData> bloodComponentManualDataList);
    void onBloodGlucoseDataChange(List<BloodGlucoseManualData> bloodGlucoseManualDataList);
    void onBloodOxygenDataChange(List<BloodOxygenManualData> bloodOxygenManualDataList);
    void onBloodPressureDataChange(List<BloodPressureManualData> bloodPressureManualDataList);
    void onBodyTemperatureDataChange(List<BodyTemperatureManualData> bodyTemperatureManualDataList);
    void onEmotionManualDataChange(List<EmotionManualData> emotionManualDataList);
    void onFatigueManualDataChange(List<FatigueManualData> fatigueManualDataList);
    void onHeartRateDataChange(List<HeartRateManualData> heartRateManualDataList);
    void onHrvManualDataChange(List<HrvManualData> hrvManualDataList);
    void onMetoManualDataChange(List<MetoManualData> metoManualDataList);
    void onMiniCheckupManualDataChange(List<MiniCheckupManualData> miniCheckupManualDataList);
    void onPressureManualDataChange(List<PressureManualData> pressureManualDataList);
    void onReadComplete();
    void onReadFail();
    void onReadProgress(float progress);
    void onSkinConductanceManualDataChange(List<SkinConductanceManualData> skinConductanceManualDataList);
}

// Stand-in for the UK watch SDK (com.renrilin.ukprotocollibary): receives what the watch reports.
// Every method does nothing; a caller overrides the ones it needs and registers the callback with
// WristbandManager.registerCallback.
package com.renrilin.ukprotocollibary;

import com.renrilin.ukprotocollibary.applicationlayer.ApplicationLayerAlarm2Packet;
import com.renrilin.ukprotocollibary.applicationlayer.ApplicationLayerAlarmsPacket;
import com.renrilin.ukprotocollibary.applicationlayer.ApplicationLayerBeginPacket;
import com.renrilin.ukprotocollibary.applicationlayer.ApplicationLayerBp2ControlPacket;
import com.renrilin.ukprotocollibary.applicationlayer.ApplicationLayerBpListPacket;
import com.renrilin.ukprotocollibary.applicationlayer.ApplicationLayerBpPacket;
import com.renrilin.ukprotocollibary.applicationlayer.ApplicationLayerCustomUiPacket;
import com.renrilin.ukprotocollibary.applicationlayer.ApplicationLayerDeviceInfoPacket;
import com.renrilin.ukprotocollibary.applicationlayer.ApplicationLayerDeviceStatusPacket;
import com.renrilin.ukprotocollibary.applicationlayer.ApplicationLayerDisturbPacket;
import com.renrilin.ukprotocollibary.applicationlayer.ApplicationLayerECGPacket;
import com.renrilin.ukprotocollibary.applicationlayer.ApplicationLayerEarMacPacket;
import com.renrilin.ukprotocollibary.applicationlayer.ApplicationLayerEarStatusPacket;
import com.renrilin.ukprotocollibary.applicationlayer.ApplicationLayerEcgBeltToDevicePacket;
import com.renrilin.ukprotocollibary.applicationlayer.ApplicationLayerEcgToDevicePacket;
import com.renrilin.ukprotocollibary.applicationlayer.ApplicationLayerFacSensorPacket;
import com.renrilin.ukprotocollibary.applicationlayer.ApplicationLayerFunctionPacket;
import com.renrilin.ukprotocollibary.applicationlayer.ApplicationLayerGLUPacket;
import com.renrilin.ukprotocollibary.applicationlayer.ApplicationLayerHighHeartRatePacket;
import com.renrilin.ukprotocollibary.applicationlayer.ApplicationLayerHrpPacket;
import com.renrilin.ukprotocollibary.applicationlayer.ApplicationLayerHrpParamsPacket;
import com.renrilin.ukprotocollibary.applicationlayer.ApplicationLayerLogResponsePacket;
import com.renrilin.ukprotocollibary.applicationlayer.ApplicationLayerMedicationReminderListPacket;
import com.renrilin.ukprotocollibary.applicationlayer.ApplicationLayerMulBloodFatPacket;
import com.renrilin.ukprotocollibary.applicationlayer.ApplicationLayerMulBloodSugarCyclePacket;
import com.renrilin.ukprotocollibary.applicationlayer.ApplicationLayerMulUricAcidPacket;
import com.renrilin.ukprotocollibary.applicationlayer.ApplicationLayerMultiSportPacket;
import com.renrilin.ukprotocollibary.applicationlayer.ApplicationLayerNotifyPacket;
import com.renrilin.ukprotocollibary.applicationlayer.ApplicationLayerRateListPacket;
import com.renrilin.ukprotocollibary.applicationlayer.ApplicationLayerReadHealthPacket;
import com.renrilin.ukprotocollibary.applicationlayer.ApplicationLayerRtkHrvPacket;
import com.renrilin.ukprotocollibary.applicationlayer.ApplicationLayerScreenStylePacket;
import com.renrilin.ukprotocollibary.applicationlayer.ApplicationLayerSitPacket;
import com.renrilin.ukprotocollibary.applicationlayer.ApplicationLayerSleepPacket;
import com.renrilin.ukprotocollibary.applicationlayer.ApplicationLayerSpo2Packet;
import com.renrilin.ukprotocollibary.applicationlayer.ApplicationLayerSportPacket;
import com.renrilin.ukprotocollibary.applicationlayer.ApplicationLayerStepPacket;
import com.renrilin.ukprotocollibary.applicationlayer.ApplicationLayerSwitchPacket;
import com.renrilin.ukprotocollibary.applicationlayer.ApplicationLayerSyncSwitchPacket;
import com.renrilin.ukprotocollibary.applicationlayer.ApplicationLayerTemperatureControlPacket;
import com.renrilin.ukprotocollibary.applicationlayer.ApplicationLayerTimerPacket;
import com.renrilin.ukprotocollibary.applicationlayer.ApplicationLayerTodayAdjustPacket;
import com.renrilin.ukprotocollibary.applicationlayer.ApplicationLayerTodaySleepPacket;
import com.renrilin.ukprotocollibary.applicationlayer.ApplicationLayerTodaySumSportPacket;
import com.renrilin.ukprotocollibary.applicationlayer.ApplicationLayerUnitPacket;
import com.renrilin.ukprotocollibary.model.enums.DeviceLanguage;
import com.renrilin.ukprotocollibary.v2.entity.JWBloodFatContinuousMonitoringInfo;
import com.renrilin.ukprotocollibary.v2.entity.JWBloodFatInfo;
import com.renrilin.ukprotocollibary.v2.entity.JWBloodSugarCycleInfo;
import com.renrilin.ukprotocollibary.v2.entity.JWBodyFatInfo;
import com.renrilin.ukprotocollibary.v2.entity.function.JWHealthRiskAssessmentInfo;
import com.renrilin.ukprotocollibary.v2.entity.JWPhysicalExamInfo;
import com.renrilin.ukprotocollibary.v2.entity.JWPressureInfo;
import com.renrilin.ukprotocollibary.v2.entity.JWUltravioletInfo;
import com.renrilin.ukprotocollibary.v2.entity.JWUricAcidContinuousMonitoringInfo;
import com.renrilin.ukprotocollibary.v2.entity.JWUricAcidInfo;
import com.renrilin.ukprotocollibary.v2.entity.JWWearingTimeInfo;

import java.util.List;

public class WristbandManagerCallback {

    /**
     * Link state with the reason code (0 = by request).
     */
    public void onConnectionStateChange(boolean isConnect, int status, String errMsg) {
    }

    public void onConnectionStateChange(boolean isConnect) {
    }

    /**
     * The user has logged in on the watch.
     */
    public void onConnectionSuccess(boolean isFirstLink) {
    }

    public void onLoginStateChange(int state) {
    }

    public void onBondDeviceConfirm() {
    }

    public void onBondDeviceFail() {
    }

    public void onBondDeviceTimeout() {
    }

    public void onBondReqChipType(int chipType) {
    }

    public void onOTADeviceInfoRead(byte[] otaDeviceInfo) {
    }

    public void onError(int errorCode) {
    }

    public void onDeviceFunction(ApplicationLayerFunctionPacket packet) {
    }

    public void onDeviceInfo(ApplicationLayerDeviceInfoPacket packet) {
    }

    public void onDeviceStatus(ApplicationLayerDeviceStatusPacket packet) {
    }

    public void onVersionRead(int appVersion, int patchVersion) {
    }

    public void onNameRead(String deviceName) {
    }

    public void onBatteryRead(int battery) {
    }

    public void onBatteryChange(int battery) {
    }

    public void onChargeStatus(int status) {
    }

    public void onSportFunction(ApplicationLayerMultiSportPacket packet) {
    }

    public void onSyncSwitch(ApplicationLayerSyncSwitchPacket packet) {
    }

    public void onSwitch(ApplicationLayerSwitchPacket packet) {
    }

    public void onNotifyModeSettingReceive(ApplicationLayerNotifyPacket packet) {
    }

    public void onHrpParams(ApplicationLayerHrpParamsPacket packet) {
    }

    public void onHrpContinueParamRsp(boolean enableState, int interval) {
    }

    public void onHour(boolean is24Model) {
    }

    public void onUnit(boolean isMetricSystem) {
    }

    public void onUnitRes(ApplicationLayerUnitPacket packet) {
    }

    public void onLanguage(DeviceLanguage language) {
    }

    public void onDisturb(ApplicationLayerDisturbPacket packet) {
    }

    public void onScreenLightDuration(int second) {
    }

    public void onScreenLight(int level) {
    }

    public void onHomePager(ApplicationLayerScreenStylePacket packet) {
    }

    public void onDeviceDateFormat(int value) {
    }

    public void onCustomUiSetting(ApplicationLayerCustomUiPacket packet) {
    }

    public void onSilenceOtaStatus(int status) {
    }

    public void onSilenceUpgradeModel(int modelType) {
    }

    public void onCusStatus(int status) {
    }

    public void onLongSitSettingReceive(ApplicationLayerSitPacket packet) {
    }

    public void onTurnOverWristSettingReceive(boolean open) {
    }

    public void onSleepAllSwitch(boolean flag) {
    }

    public void onHypoxiaSwitch(boolean flag) {
    }

    public void onHighHeartRateSwitch(ApplicationLayerHighHeartRatePacket packet) {
    }

    public void onBp2Control(ApplicationLayerBp2ControlPacket packet) {
    }

    /**
     * Answer to WristbandManager.requestSpo2Continuous.
     */
    public void requestSpo2Continuous(boolean enable, int interval) {
    }

    public void onTemperatureMeasureSetting(ApplicationLayerTemperatureControlPacket packet) {
    }

    public void onTemperatureMeasureStatus(int status) {
    }

    public void onAlarmsDataReceive(ApplicationLayerAlarmsPacket packet) {
    }

    public void onAlarm2(ApplicationLayerAlarm2Packet packet) {
    }

    public void onMedicationReminderList(ApplicationLayerMedicationReminderListPacket packet) {
    }

    public void onTimerInfo(ApplicationLayerTimerPacket packet) {
    }

    public void onReadHealthDataPacket(ApplicationLayerReadHealthPacket packet) {
    }

    public void onReadHealthRiskAssessmentRsp(JWHealthRiskAssessmentInfo info) {
    }

    public void onEarMac(ApplicationLayerEarMacPacket packet) {
    }

    public void onEarStatus(ApplicationLayerEarStatusPacket packet) {
    }

    public void onEarConnectStatus(int status) {
    }

    public void onAudioSwitchRsp(int state) {
    }

    public void onAddressBookToDevice(int result) {
    }

    public void onSOSNumberToDevice(int result) {
    }

    public void onPrivateGlu(int height, int low) {
    }

    public void onSyncDataBegin(ApplicationLayerBeginPacket packet) {
    }

    public void onSyncDataEnd(ApplicationLayerTodaySumSportPacket packet) {
    }

    public void onStepDataReceiveIndication(ApplicationLayerStepPacket packet) {
    }

    public void onSportDataReceiveIndication(ApplicationLayerSportPacket packet) {
    }

    public void onSleepDataReceiveIndication(ApplicationLayerSleepPacket packet) {
    }

    /**
     * Heart-rate samples: a live measurement or synced history.
     */
    public void onHrpDataReceiveIndication(ApplicationLayerHrpPacket packet) {
    }

    public void onRateList(ApplicationLayerRateListPacket packet) {
    }

    public void onBpDataReceiveIndication(ApplicationLayerBpPacket packet) {
    }

    public void onBpList(ApplicationLayerBpListPacket packet) {
    }

    public void onSpo2DataReceive(ApplicationLayerSpo2Packet packet) {
    }

    /**
     * 3 idle, 2 measuring, 0 the measurement has ended.
     */
    public void onSpo2MeasureStatus(int status) {
    }

    /**
     * 3 while the sport heart-rate detection runs, else 2.
     */
    public void onSportRateStatus(int status) {
    }

    public void onTemperatureData(ApplicationLayerHrpPacket packet) {
    }

    public void onTemperatureList(ApplicationLayerRateListPacket packet) {
    }

    public void onTodayAdjust(ApplicationLayerTodayAdjustPacket packet) {
    }

    public void onFacCmdTodaySleep(ApplicationLayerTodaySleepPacket packet) {
    }

    public void onFacCmdHistoryIndex(byte[] data) {
    }

    public void onFacSensorDataReceive(ApplicationLayerFacSensorPacket packet) {
    }

    public void onHeartRateValue(int value) {
    }

    public void onDebugDataReceiver(byte[] data) {
    }

    public void onLogCmdStart(long length) {
    }

    public void onLogCmdEnd() {
    }

    public void onLogCmdRsp(ApplicationLayerLogResponsePacket packet) {
    }

    public void onDeviceCancelSingleHrpRead() {
    }

    public void onDeviceCancelSingleBpRead() {
    }

    public void onGluDataRes(ApplicationLayerGLUPacket packet) {
    }

    public void onGluTestDis() {
    }

    public void onEcgTestStatus(int ecgState) {
    }

    public void onEcgTestData(byte[] data) {
    }

    public void onEcgTestDataPacket(ApplicationLayerECGPacket packet) {
    }

    public void onEcgToDeviceRsp(ApplicationLayerEcgToDevicePacket packet) {
    }

    public void onEcgBeltToDeviceRsp(ApplicationLayerEcgBeltToDevicePacket packet) {
    }

    public void onRtkHrvDataRsp(ApplicationLayerRtkHrvPacket packet) {
    }

    public void onWearingTimeDataRes(List<JWWearingTimeInfo> list) {
    }

    public void onUricAcidDataRes(List<JWUricAcidInfo> list) {
    }

    public void onUricAcidFunctionChanged(ApplicationLayerMulUricAcidPacket function) {
    }

    public void onBloodFatDataRes(List<JWBloodFatInfo> list) {
    }

    public void onBloodFatFunctionChanged(ApplicationLayerMulBloodFatPacket function) {
    }

    public void onBloodSugarCycleDataRes(List<JWBloodSugarCycleInfo> list) {
    }

    public void onBloodSugarCycleFunctionChanged(ApplicationLayerMulBloodSugarCyclePacket function) {
    }

    public void onUricAcidContinuousMonitoringDataRes(List<JWUricAcidContinuousMonitoringInfo> list) {
    }

    public void onBloodFatContinuousMonitoringDataRes(List<JWBloodFatContinuousMonitoringInfo> list) {
    }

    public void onBodyFatDataRes(JWBodyFatInfo info) {
    }

    public void onDeviceMeasureStatusUpdated(int status) {
    }

    public void onPhysicalDataRes(JWPhysicalExamInfo info) {
    }

    public void onSyncUltravioletDataReceived(List<JWUltravioletInfo> list) {
    }

    public void onSyncUltravioletDataEnd() {
    }

    public void onSyncPressureDataReceived(List<JWPressureInfo> list) {
    }

    public void onSyncPressureDataEnd() {
    }

    public void onSetSleepHelpRsp(int status) {
    }

    public void onFindPhone() {
    }

    public void onFindPhone(int switchOpen) {
    }

    public void onTakePhotoRsp() {
    }

    public void onAcceptCall() {
    }

    public void onEndCall() {
    }

    public void onMusicToggle() {
    }

    public void onMusicPlay() {
    }

    public void onMusicPause() {
    }

    public void onMusicNext() {
    }

    public void onMusicPre() {
    }

    public void onMusicVolumeUp() {
    }

    public void onMusicVolumeDown() {
    }
}

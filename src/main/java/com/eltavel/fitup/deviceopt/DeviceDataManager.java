/*
 * Keeps one in-memory store of state for the connected device and of configuration lists loaded
 * for device types. It holds sync progress flags, capability objects and health parameter packets
 * reported by the device, OTA and UI configs, weather data and a contact map. Callers reach it
 * through getInstance, then read or replace each field through its accessor. Lookup helpers search
 * the stored lists by device name, device number, MAC address or the phone-number suffix. Setters
 * store the reference they are given, so a list passed in stays shared with its caller.
 * clearDeviceData resets the per-connection part and leaves the downloaded configuration lists in
 * place.
 */
package com.eltavel.fitup.deviceopt;

import android.content.Context;
import android.text.TextUtils;

import com.eltavel.fitup.R;
import com.eltavel.fitup.common.DeviceTypeInfoItem;
import com.eltavel.fitup.device.model.CheckUpgradeResultBean;
import com.eltavel.fitup.device.model.DownloadUiResultBean;
import com.eltavel.fitup.device.model.LanguageConfigInfo;
import com.eltavel.fitup.device.model.LoginWhiteList;
import com.eltavel.fitup.device.model.MYWatchFaceConfigInfo;
import com.eltavel.fitup.device.model.RestrictedDeviceInfo;
import com.eltavel.fitup.device.model.StyleUIBean;
import com.eltavel.fitup.device.model.StyleUIItemBean;
import com.eltavel.fitup.deviceopt.listener.EarPairStatusListener;
import com.eltavel.fitup.deviceopt.model.DeviceFunction;
import com.eltavel.fitup.deviceopt.model.DeviceType;
import com.eltavel.fitup.deviceopt.model.PwdInfo;
import com.eltavel.fitup.deviceopt.model.SocialMsg;
import com.eltavel.fitup.deviceopt.model.SwitchSetting;
import com.eltavel.fitup.deviceopt.v2.entity.CSDeviceInfo;
import com.eltavel.fitup.health.model.HomePagerBean;
import com.eltavel.fitup.network.WeatherInfo;
import com.renrilin.ukprotocollibary.applicationlayer.ApplicationLayerHrpParamsPacket;
import com.renrilin.ukprotocollibary.applicationlayer.ApplicationLayerMulBloodFatPacket;
import com.renrilin.ukprotocollibary.applicationlayer.ApplicationLayerMulBloodSugarCyclePacket;
import com.renrilin.ukprotocollibary.applicationlayer.ApplicationLayerMulUricAcidPacket;
import com.renrilin.ukprotocollibary.applicationlayer.ApplicationLayerSyncSwitchItemPacket;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DeviceDataManager {

    /**
     * The single shared object. getInstance creates it lazily, and setInstance can replace it.
     */
    private static DeviceDataManager instance;
    /**
     * This is a public field that starts as true. No method here reads or writes it, and
     * clearDeviceData does not reset it.
     */
    public  boolean  stepFlag = true;

    //是否确认连接
    private boolean isConfirmed;
    //是否已经同步过步数，状态，心率等
    private boolean isSyncedHealthData;
    //是否同步人员信息
    private boolean isSyncedPerson;
    //是否同步语言
    private boolean isSyncedLanguage;
    //是否同步自定义设置
    private boolean isSyncedCustom;
    //是否同步过本次连接的耳机MAC
    private boolean isCheckEarMac;
    //耳机仓状态
    private int earPairStatus;
    //耳机仓状态回调
    private EarPairStatusListener earPairStatusListener;
    //密码校验支持及信息
    private PwdInfo pwdData;
    //设备功能支持数据
    private DeviceFunction functionDeviceSupportData;
    //社交信息支持数据
    private SocialMsg functionSocialMsgData;
    //自定义设置支持数据
    private SwitchSetting customSettingData;
    //是否再同步数据
    private boolean isSyncData;
    //是否再同步基础信息，语言，人员信息
    private boolean isSyncBaseInfo;
    //是否是低电量状态
    private boolean lowPower;
    /**
     * Set only through setHrpParamsPacket. clearDeviceData sets it back to null.
     */
    private ApplicationLayerHrpParamsPacket hrpParamsPacket;


    /**
     * This is a public field that is never initialised here, so it stays null until a caller
     * assigns a map.
     */
    public Map<String, HomePagerBean> homePagerBeans;

    /**
     * The lists start empty, not null, so their getters return non-null values until a setter is
     * called with null.
     */
    private List<DeviceTypeInfoItem> deviceTypeInfoItems = new ArrayList<>();

    /**
     * isContainsDeviceNum checks device numbers against this list.
     */
    private List<Integer> deviceNums = new ArrayList<>();

    private List<String> helpNames = new ArrayList<>();

    private List<String> vepNames = new ArrayList<>();

    private List<String> ukNames = new ArrayList<>();

    private List<Integer> ukNums = new ArrayList<>();

    private List<String> zhNames = new ArrayList<>();

    private List<String> myNames = new ArrayList<>();

    private List<String> qcNames = new ArrayList<>();

    /**
     * isContainsAudioNum checks device numbers against this list.
     */
    private List<Integer> audioNums = new ArrayList<>();

    private List<Integer> fullSpo2Nums = new ArrayList<>();

    /**
     * Unlike the other fields, this one has package-private access, so classes in the same package
     * can reach it without the accessor.
     */
    List<DeviceTypeInfoItem> suffixDeviceList = new ArrayList<>();

    private DownloadUiResultBean downloadUiResult;

    private StyleUIBean styleUIBean;

    private List<StyleUIItemBean> fixedNormal = new ArrayList<>();

    private List<StyleUIItemBean> fixedBlack = new ArrayList<>();

    /**
     * isSpecifiedApp reads this list to decide whether a UK device is limited to other apps.
     */
    private List<RestrictedDeviceInfo> restrictedDeviceInfoList = new ArrayList<>();

    /**
     * checkHasOtaConfig searches this list.
     */
    private List<CheckUpgradeResultBean> otaConfigList = new ArrayList<>();

    /**
     * checkHasSpecialOtaConfig searches this list, and only entries tied to specific MAC addresses
     * can match.
     */
    private List<CheckUpgradeResultBean> specialOtaConfigList = new ArrayList<>();

    private LanguageConfigInfo languageConfigInfo;

    private MYWatchFaceConfigInfo watchFaceConfigInfo;

    private LoginWhiteList loginWhitelist;

    //天气城市
    private String city;

    //天气信息
    private WeatherInfo[] weatherInfoList;

    private List<ApplicationLayerSyncSwitchItemPacket> syncSwitchItemPackets = new ArrayList<>();

    private ApplicationLayerMulUricAcidPacket uricAcidPacket;

    private ApplicationLayerMulBloodFatPacket bloodFatPacket;

    private ApplicationLayerMulBloodSugarCyclePacket bloodSugarCyclePacket;

    /**
     * Keys are phone numbers and values are names. The map can only be filled through the mutable
     * map that getContactMap returns. searchContactName matches entries by their last six
     * characters.
     */
    private Map<String, String> contactMap = new HashMap<>();



    private DeviceDataManager(){
    }

    /**
     * A thread that waited on the class lock checks for null a second time, so it does not build
     * another instance after the first thread has already created one.
     */
    public static DeviceDataManager getInstance(){
        if (instance == null){
            synchronized (DeviceDataManager.class){
                if (instance == null){
                    instance = new DeviceDataManager();
                }
            }
        }
        return instance;
    }

    public boolean isConfirmed() {
        return isConfirmed;
    }

    public void setConfirmed(boolean confirmed) {
        isConfirmed = confirmed;
    }

    public boolean isSyncedHealthData() {
        return isSyncedHealthData;
    }

    public void setSyncedHealthData(boolean syncedHealthData) {
        isSyncedHealthData = syncedHealthData;
    }

    public boolean isSyncedPerson() {
        return isSyncedPerson;
    }

    public void setSyncedPerson(boolean syncedPerson) {
        isSyncedPerson = syncedPerson;
    }

    public boolean isSyncedLanguage() {
        return isSyncedLanguage;
    }

    public void setSyncedLanguage(boolean syncedLanguage) {
        isSyncedLanguage = syncedLanguage;
    }

    public boolean isSyncedCustom() {
        return isSyncedCustom;
    }

    public void setSyncedCustom(boolean syncedCustom) {
        isSyncedCustom = syncedCustom;
    }

    public boolean isCheckEarMac() {
        return isCheckEarMac;
    }

    public void setCheckEarMac(boolean checkEarMac) {
        isCheckEarMac = checkEarMac;
    }

    public int getEarPairStatus() {
        return earPairStatus;
    }

    /**
     * The listener, if one is set, is called on the caller's thread on every call, even when the
     * status has not changed. clearDeviceData goes through this setter with 0, so the listener
     * also sees the reset.
     */
    public void setEarPairStatus(int earPairStatus) {
        this.earPairStatus = earPairStatus;
        if (earPairStatusListener != null){
            earPairStatusListener.onStatusChange(earPairStatus);
        }
    }

    public EarPairStatusListener getEarPairStatusListener() {
        return earPairStatusListener;
    }

    /**
     * Only one listener is kept, and a new one replaces the old one. Passing null stops status
     * notifications.
     */
    public void setEarPairStatusListener(EarPairStatusListener earPairStatusListener) {
        this.earPairStatusListener = earPairStatusListener;
    }

    public PwdInfo getPwdData() {
        return pwdData;
    }

    public void setPwdData(PwdInfo pwdData) {
        this.pwdData = pwdData;
    }

    public DeviceFunction getFunctionDeviceSupportData() {
        return functionDeviceSupportData;
    }

    public void setFunctionDeviceSupportData(DeviceFunction functionDeviceSupportData) {
        this.functionDeviceSupportData = functionDeviceSupportData;
    }

    public SocialMsg getFunctionSocialMsgData() {
        return functionSocialMsgData;
    }

    public void setFunctionSocialMsgData(SocialMsg functionSocialMsgData) {
        this.functionSocialMsgData = functionSocialMsgData;
    }

    public SwitchSetting getCustomSettingData() {
        return customSettingData;
    }

    public void setCustomSettingData(SwitchSetting customSettingData) {
        this.customSettingData = customSettingData;
    }

    public boolean isSyncData() {
        return isSyncData;
    }

    public void setSyncData(boolean syncData) {
        isSyncData = syncData;
    }

    public boolean isSyncBaseInfo() {
        return isSyncBaseInfo;
    }

    public void setSyncBaseInfo(boolean syncBaseInfo) {
        isSyncBaseInfo = syncBaseInfo;
    }

    public boolean isLowPower() {
        return lowPower;
    }

    public void setLowPower(boolean lowPower) {
        this.lowPower = lowPower;
    }

    /**
     * Passing null makes the next getInstance call build a fresh object in which every field has
     * its default value.
     */
    public static void setInstance(DeviceDataManager instance) {
        DeviceDataManager.instance = instance;
    }

    public ApplicationLayerHrpParamsPacket getHrpParamsPacket() {
        return hrpParamsPacket;
    }

    public void setHrpParamsPacket(ApplicationLayerHrpParamsPacket hrpParamsPacket) {
        this.hrpParamsPacket = hrpParamsPacket;
    }

    public List<DeviceTypeInfoItem> getDeviceTypeInfoItems() {
        return deviceTypeInfoItems;
    }

    public void setDeviceTypeInfoItems(List<DeviceTypeInfoItem> deviceTypeInfoItems) {
        this.deviceTypeInfoItems = deviceTypeInfoItems;
    }

    public List<Integer> getDeviceNums() {
        return deviceNums;
    }

    /**
     * Returns false when the list is null or empty. Otherwise the int is boxed and compared by
     * value. For example, with deviceNums [3, 7], id 7 gives true and id 5 gives false.
     */
    public boolean isContainsDeviceNum(int id) {
        return (deviceNums != null && !deviceNums.isEmpty()) && deviceNums.contains(id);
    }

    public void setDeviceNums(List<Integer> deviceNums) {
        this.deviceNums = deviceNums;
    }

    public List<String> getHelpNames() {
        return helpNames;
    }

    public void setHelpNames(List<String> helpNames) {
        this.helpNames = helpNames;
    }

    public List<String> getVepNames() {
        return vepNames;
    }

    public void setVepNames(List<String> vepNames) {
        this.vepNames = vepNames;
    }

    public List<String> getUkNames() {
        return ukNames;
    }

    public void setUkNames(List<String> ukNames) {
        this.ukNames = ukNames;
    }

    public List<Integer> getUkNums() {
        return ukNums;
    }

    public void setUkNums(List<Integer> ukNums) {
        this.ukNums = ukNums;
    }

    public List<String> getZhNames() {
        return zhNames;
    }

    public void setZhNames(List<String> zhNames) {
        this.zhNames = zhNames;
    }

    public List<String> getMyNames() {
        return myNames;
    }

    public void setMyNames(List<String> myNames) {
        this.myNames = myNames;
    }

    public List<String> getQcNames() {
        return qcNames;
    }

    public void setQcNames(List<String> qcNames) {
        this.qcNames = qcNames;
    }

    public List<Integer> getAudioNums() {
        return audioNums;
    }

    /**
     * Works the same way as isContainsDeviceNum, but checks audioNums. A null or empty list gives
     * false.
     */
    public boolean isContainsAudioNum(int id) {
        return (audioNums != null && !audioNums.isEmpty()) && audioNums.contains(id);
    }

    public void setAudioNums(List<Integer> audioNums) {
        this.audioNums = audioNums;
    }

    public List<Integer> getFullSpo2Nums() {
        return fullSpo2Nums;
    }

    public void setFullSpo2Nums(List<Integer> fullSpo2Nums) {
        this.fullSpo2Nums = fullSpo2Nums;
    }

    public List<DeviceTypeInfoItem> getSuffixDeviceList() {
        return suffixDeviceList;
    }

    public void setSuffixDeviceList(List<DeviceTypeInfoItem> suffixDeviceList) {
        this.suffixDeviceList = suffixDeviceList;
    }

    public DownloadUiResultBean getDownloadUiResult() {
        return downloadUiResult;
    }

    public void setDownloadUiResult(DownloadUiResultBean downloadUiResult) {
        this.downloadUiResult = downloadUiResult;
    }

    public StyleUIBean getStyleUIBean() {
        return styleUIBean;
    }

    public void setStyleUIBean(StyleUIBean styleUIBean) {
        this.styleUIBean = styleUIBean;
    }

    public List<StyleUIItemBean> getFixedNormal() {
        return fixedNormal;
    }

    public void setFixedNormal(List<StyleUIItemBean> fixedNormal) {
        this.fixedNormal = fixedNormal;
    }

    public List<StyleUIItemBean> getFixedBlack() {
        return fixedBlack;
    }

    public void setFixedBlack(List<StyleUIItemBean> fixedBlack) {
        this.fixedBlack = fixedBlack;
    }

    public List<RestrictedDeviceInfo> getRestrictedDeviceInfoList() {
        return restrictedDeviceInfoList;
    }

    //是否是专属app
    public boolean isSpecifiedApp(Context context, CSDeviceInfo info){
        // Returns true only for a UK-type device when the restricted list is non-empty. An entry
        // must match the device number and the name, ignoring case, and its supported app names
        // must not contain this app's app_name string. For example, a device with number 12 and
        // name "Band" matches an entry with "12" and "band". If that entry's app names do not
        // include this app's name, the result is true.
        if (info != null && info.getDeviceType() == DeviceType.UK && restrictedDeviceInfoList != null && !restrictedDeviceInfoList.isEmpty()){
            // The app name is resolved once, before the loop, and is not looked up again for each
            // entry.
            String appName = context.getString(R.string.app_name);
            for (int i = 0; i < restrictedDeviceInfoList.size(); i++){
                RestrictedDeviceInfo deviceInfo = restrictedDeviceInfoList.get(i);
                // Each entry's device number is stored as a string and parsed here, so it must be
                // a decimal integer string or Integer.parseInt throws. The first entry that
                // matches ends the search.
                if (info.deviceNum == Integer.parseInt(deviceInfo.getDeviceNum())
                        && info.deviceName.equalsIgnoreCase(deviceInfo.getDeviceName())
                        && !deviceInfo.getSupportAppNames().contains(appName)){
                    return true;
                }
            }
        }
        return false;
    }

    public void setRestrictedDeviceInfoList(List<RestrictedDeviceInfo> restrictedDeviceInfoList) {
        this.restrictedDeviceInfoList = restrictedDeviceInfoList;
    }

    public List<CheckUpgradeResultBean> getOtaConfigList() {
        return otaConfigList;
    }

    public void setOtaConfigList(List<CheckUpgradeResultBean> otaConfigList) {
        this.otaConfigList = otaConfigList;
    }

    /**
     * Searches the list in order and returns the first config whose name equals deviceName and
     * whose number equals deviceNum. The name comparison is exact and case-sensitive, and it also
     * accepts two nulls as equal. A null list, an empty list or no match gives null.
     */
    public CheckUpgradeResultBean checkHasOtaConfig(String deviceName, int deviceNum){
        if (this.otaConfigList == null){
            return null;
        }
        for (CheckUpgradeResultBean config : otaConfigList){
            if (TextUtils.equals(config.getDeviceName(), deviceName)
                    &&config.getDeviceNumber() == deviceNum){
                return config;
            }
        }
        return null;
    }

    public List<CheckUpgradeResultBean> getSpecialOtaConfigList() {
        return specialOtaConfigList;
    }

    public void setSpecialOtaConfigList(List<CheckUpgradeResultBean> specialOtaConfigList) {
        this.specialOtaConfigList = specialOtaConfigList;
    }

    /**
     * Returns null straight away when the list is null or mac is empty. Among configs with a
     * matching name and number, only one flagged as an assigned device with a non-empty MAC array
     * can be returned. It is returned when mac equals one of its MACs, ignoring case. For example,
     * MACs ["AA:BB:CC:DD:EE:FF"] match the mac "aa:bb:cc:dd:ee:ff". Configs that are not flagged,
     * or that list no MACs, are skipped, and null is returned when nothing qualifies.
     */
    public CheckUpgradeResultBean checkHasSpecialOtaConfig(String deviceName, int deviceNum, String mac){
        if (this.specialOtaConfigList == null || TextUtils.isEmpty(mac)){
            return null;
        }
        for (CheckUpgradeResultBean config : specialOtaConfigList){
            if (TextUtils.equals(config.getDeviceName(), deviceName)
                    &&config.getDeviceNumber() == deviceNum){
                //是否是专属设备
                if (config.isAssignDevice()){
                    // A null or empty MAC array leads to no return, and the loop moves on to the
                    // next config.
                    if (config.getDeviceMacs() != null && config.getDeviceMacs().length > 0){
                        for (String str : config.getDeviceMacs()){
                            if (mac.equalsIgnoreCase(str)){
                                return config;
                            }
                        }
                        // no MAC matched here, so go on to the next config
                        continue;
                    }
                }
            }
        }
        return null;
    }

    public void setLanguageConfig(LanguageConfigInfo languageConfigInfo){
        this.languageConfigInfo = languageConfigInfo;
    }

    public LanguageConfigInfo getLanguageConfigInfo(){
        return this.languageConfigInfo;
    }

    public MYWatchFaceConfigInfo getWatchFaceConfigInfo() {
        return watchFaceConfigInfo;
    }

    public void setWatchFaceConfigInfo(MYWatchFaceConfigInfo watchFaceConfigInfo) {
        this.watchFaceConfigInfo = watchFaceConfigInfo;
    }

    public void setLoginWhitelist(LoginWhiteList loginWhitelist) {
        this.loginWhitelist = loginWhitelist;
    }

    public LoginWhiteList getLoginWhitelist() {
        return loginWhitelist;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public WeatherInfo[] getWeatherInfoList() {
        return weatherInfoList;
    }

    public void setWeatherInfoList(WeatherInfo[] weatherInfoList) {
        this.weatherInfoList = weatherInfoList;
    }

    public List<ApplicationLayerSyncSwitchItemPacket> getSyncSwitchItemPackets() {
        return syncSwitchItemPackets;
    }

    public void setSyncSwitchItemPackets(List<ApplicationLayerSyncSwitchItemPacket> syncSwitchItemPackets) {
        this.syncSwitchItemPackets = syncSwitchItemPackets;
    }

    public ApplicationLayerMulUricAcidPacket getUricAcidPacket() {
        return uricAcidPacket;
    }

    public void setUricAcidPacket(ApplicationLayerMulUricAcidPacket uricAcidPacket) {
        this.uricAcidPacket = uricAcidPacket;
    }

    public ApplicationLayerMulBloodFatPacket getBloodFatPacket() {
        return bloodFatPacket;
    }

    public void setBloodFatPacket(ApplicationLayerMulBloodFatPacket bloodFatPacket) {
        this.bloodFatPacket = bloodFatPacket;
    }

    public ApplicationLayerMulBloodSugarCyclePacket getBloodSugarCyclePacket() {
        return bloodSugarCyclePacket;
    }

    public void setBloodSugarCyclePacket(ApplicationLayerMulBloodSugarCyclePacket bloodSugarCyclePacket) {
        this.bloodSugarCyclePacket = bloodSugarCyclePacket;
    }

    public Map<String, String> getContactMap() {
        return contactMap;
    }

    /**
     * Returns "" when the map is empty, the number is null or empty, or the number is shorter than
     * six characters. Otherwise the last six characters of the number are compared with the last
     * six of each key. For example, "+8613812345678" and the key "13812345678" share "345678", so
     * that key's name is returned.
     */
    public String searchContactName(String number){
        if (contactMap.isEmpty() || TextUtils.isEmpty(number) || number.length() < 6){
            return "";
        }
        // HashMap iteration order is not specified. If two keys end in the same six characters,
        // either name may be returned.
        for (Map.Entry<String, String> entry : contactMap.entrySet()){
            String key = entry.getKey();
            String value = entry.getValue();

            // A key shorter than six characters is skipped, because substring would otherwise be
            // given a negative start index.
            if (key.length() < 6) {
                continue;
            }
            String lastSixDigits = key.substring(key.length() - 6);

            if (TextUtils.equals(number.substring(number.length() - 6), lastSixDigits)){
                return value;
            }
        }
        return "";
    }

    /**
     * Resets the per-connection flags, capability objects, packets, the city and the weather to
     * their defaults. isSyncBaseInfo, stepFlag, homePagerBeans, the listener, the contact map and
     * every configuration list keep their current values.
     */
    public void clearDeviceData(){
        this.setConfirmed(false);
        this.setSyncedHealthData(false);
        this.setSyncedPerson(false);
        this.setSyncedLanguage(false);
        this.setSyncedCustom(false);
        this.setCheckEarMac(false);
        this.setSyncData(false);
        // This goes through the setter, not the field, so a registered listener is told that the
        // status is now 0.
        this.setEarPairStatus(0);
        this.setPwdData(null);
        this.setFunctionDeviceSupportData(null);
        this.setFunctionSocialMsgData(null);
        this.setCustomSettingData(null);
        this.setHrpParamsPacket(null);
        this.setLowPower(false);
        // These three fields are cleared directly, which has the same effect as calling their
        // setters, since the setters only assign the value.
        this.uricAcidPacket = null;
        this.bloodFatPacket = null;
        this.bloodSugarCyclePacket = null;
        this.setCity(null);
        this.setWeatherInfoList(null);
    }
}

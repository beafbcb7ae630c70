/*
 * Holds one ECG recording: raw and filtered signal samples, per-recording averages, per-beat trend
 * lists, algorithm results and the app, device and phone details sent with it. It can be filled
 * through setters, by copying from a DownloadDataBean, or by rebuilding from a Parcel. Parcel
 * values are read back by position, so writeToParcel and the Parcel constructor must handle the
 * fields in the same order. generateSimulatedData fills ecgSimulatedDataJson with random values
 * serialized by Gson. clone returns a shallow copy, so the copy shares every list with the
 * original.
 */
package com.eltavel.fitup.health.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class EcgData implements Parcelable, Cloneable {


    private String dataType;//表示数据类型，


    private String datestr;//表示日期  yyyy-mm-dd


    private long t;//表示时间戳

    private int frequency;//表示原始信号采样率


    private int drawFrequency;//表示画图信号采样率


    private int type;//表示生成信号的通道，0表示第二导，1表示第一导

    /**
     * Not written to the Parcel, so it is 0 after a parcel round trip.
     */
    public int id;

    private int duration;//表示数据长度，INTEGER类型。即上传时秒单位的数据长度/60


    private int leadSign;//表示是一导还是二导，"1"表示一导"2"表示二导


    private int avgHr;


    private int avgResRate; //呼吸率


    private int avgQt; //Qt


    private int avgHrv;//表示平均心动周期

    /**
     * Unlike the private signal lists, these three are public, are written at the end of the
     * Parcel and are never set by the DownloadDataBean constructor.
     */
    public List<Integer> heartRateList; //心率队列

    public List<Integer> hrvList;  //HRV队列

    public List<Integer> qtList;   //QT队列

    /**
     * Not written to the Parcel, so it reads back as 0 after a round trip.
     */
    public long endTime; //结束时间

    /**
     * Not written to the Parcel at all, so it is null in an object rebuilt from one.
     */
    public List<EcgBeltData> ecgBeltDataList; //心电带数据

    //原始信号
    private List<Integer> originSigns;

    //滤波后信号
    private List<Integer> filterSigns;

    //算法生成结果 8个值分别为节律、心率P点识别率、QRS识别率、QT间期、PR间期、QRS时长、P时长、QTc间期
    private List<Integer> result8;

    private String appName; //表示应用名称

    private String appVersion;//表示应用版本号

    private String deviceName;//表示设备名称

    private String deviceVersion;//表示设备版本号

    private String phoneType;//表示手机型号

    private String phoneSystemVersion;//表示手机系统版本号

    private String remarks;

    /**
     * Starts at 0 and changes only through setSdkType or unparceling, because the DownloadDataBean
     * constructor leaves it alone.
     */
    private int sdkType = 0;//数据来源
    /**
     * Holds the Gson JSON of an EcgSimulatedData and is replaced on every generateSimulatedData
     * call.
     */
    private String ecgSimulatedDataJson; //心电情绪相关

    public EcgData() {
    }

    /**
     * Copies the bean field by field; the list fields keep whatever objects the bean's getters
     * return, with no copy made here. sdkType stays 0, and ecgSimulatedDataJson and the three
     * public trend lists stay null.
     */
    public EcgData(DownloadDataBean downloadDataBean) {
        this.dataType = downloadDataBean.getDataType();

        this.t = downloadDataBean.getT();

        this.datestr = downloadDataBean.getDatestr();

        this.frequency = downloadDataBean.getFrequency();

        this.drawFrequency = downloadDataBean.getDrawFrequency();

        this.type = downloadDataBean.getType();

        this.duration = downloadDataBean.getDuration();

        this.leadSign = downloadDataBean.getLeadSign();

        this.avgHr = downloadDataBean.getAvgHr();

        this.avgResRate = downloadDataBean.getAvgResRate();

        this.avgQt = downloadDataBean.getAvgQt();

        this.avgHrv = downloadDataBean.getAvgHrv();

        this.originSigns = downloadDataBean.getOriginSigns();

        this.filterSigns = downloadDataBean.getFilterSigns();

        this.result8 = downloadDataBean.getResult8();

        this.appName = downloadDataBean.getAppName();

        this.appVersion = downloadDataBean.getAppVersion();

        this.deviceName = downloadDataBean.getDeviceName();

        this.deviceVersion = downloadDataBean.getDeviceVersion();

        this.phoneType = downloadDataBean.getPhoneType();

        this.phoneSystemVersion = downloadDataBean.getPhoneSystemVersion();

        this.remarks = downloadDataBean.getRemarks();
    }

    /**
     * Reads in exactly the order writeToParcel writes: two strings, the timestamp, nine ints, the
     * three signal lists, seven strings, sdkType, the JSON string, then the three trend lists. A
     * read out of place shifts every value after it, so any added field needs its read and write
     * at the same position in both methods.
     */
    protected EcgData(Parcel in) {
        dataType = in.readString();
        datestr = in.readString();
        t = in.readLong();
        frequency = in.readInt();
        drawFrequency = in.readInt();
        type = in.readInt();
        duration = in.readInt();
        leadSign = in.readInt();
        avgHr = in.readInt();
        avgResRate = in.readInt();
        avgQt = in.readInt();
        avgHrv = in.readInt();
        // Each list field gets a new ArrayList before readList fills it, so none of the lists read
        // here is null after unparceling.
        originSigns = new ArrayList<>();
        in.readList(originSigns, Integer.class.getClassLoader());
        filterSigns = new ArrayList<>();
        in.readList(filterSigns, Integer.class.getClassLoader());
        result8 = new ArrayList<>();
        in.readList(result8, Integer.class.getClassLoader());
        appName = in.readString();
        appVersion = in.readString();
        deviceName = in.readString();
        deviceVersion = in.readString();
        phoneType = in.readString();
        phoneSystemVersion = in.readString();
        remarks = in.readString();
        sdkType = in.readInt();
        ecgSimulatedDataJson = in.readString();
        heartRateList = new ArrayList<>();
        in.readList(heartRateList, Integer.class.getClassLoader());
        hrvList = new ArrayList<>();
        in.readList(hrvList, Integer.class.getClassLoader());
        qtList = new ArrayList<>();
        in.readList(qtList, Integer.class.getClassLoader());
    }

    /**
     * Parcelable hook: createFromParcel delegates to the Parcel constructor, and newArray returns
     * an array whose slots are all null.
     */
    public static final Creator<EcgData> CREATOR = new Creator<EcgData>() {
        @Override
        public EcgData createFromParcel(Parcel in) {
            return new EcgData(in);
        }

        @Override
        public EcgData[] newArray(int size) {
            return new EcgData[size];
        }
    };

    public String getDataType() {
        return dataType;
    }

    public void setDataType(String dataType) {
        this.dataType = dataType;
    }

    /**
     * The accessor pair is named DateStr while the field and the DownloadDataBean getter use
     * datestr.
     */
    public String getDateStr() {
        return datestr;
    }

    public void setDateStr(String datestr) {
        this.datestr = datestr;
    }

    public long getT() {
        return t;
    }

    public void setT(long t) {
        this.t = t;
    }

    public int getFrequency() {
        return frequency;
    }

    public void setFrequency(int frequency) {
        this.frequency = frequency;
    }

    public int getDrawFrequency() {
        return drawFrequency;
    }

    public void setDrawFrequency(int drawFrequency) {
        this.drawFrequency = drawFrequency;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public int getLeadSign() {
        return leadSign;
    }

    public void setLeadSign(int leadSign) {
        this.leadSign = leadSign;
    }

    public int getAvgHr() {
        return avgHr;
    }

    public void setAvgHr(int avgHr) {
        this.avgHr = avgHr;
    }

    public int getAvgResRate() {
        return avgResRate;
    }

    public void setAvgResRate(int avgResRate) {
        this.avgResRate = avgResRate;
    }

    public int getAvgQt() {
        return avgQt;
    }

    public void setAvgQt(int avgQt) {
        this.avgQt = avgQt;
    }

    public int getAvgHrv() {
        return avgHrv;
    }

    public void setAvgHrv(int avgHrv) {
        this.avgHrv = avgHrv;
    }

    public List<Integer> getOriginSigns() {
        return originSigns;
    }

    public void setOriginSigns(List<Integer> originSigns) {
        this.originSigns = originSigns;
    }

    public List<Integer> getFilterSigns() {
        return filterSigns;
    }

    public void setFilterSigns(List<Integer> filterSigns) {
        this.filterSigns = filterSigns;
    }

    public List<Integer> getResult8() {
        return result8;
    }

    public void setResult8(List<Integer> result8) {
        this.result8 = result8;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getDeviceVersion() {
        return deviceVersion;
    }

    public void setDeviceVersion(String deviceVersion) {
        this.deviceVersion = deviceVersion;
    }

    public String getPhoneType() {
        return phoneType;
    }

    public void setPhoneType(String phoneType) {
        this.phoneType = phoneType;
    }

    public String getPhoneSystemVersion() {
        return phoneSystemVersion;
    }

    public void setPhoneSystemVersion(String phoneSystemVersion) {
        this.phoneSystemVersion = phoneSystemVersion;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public int getSdkType() {
        return sdkType;
    }

    public void setSdkType(int sdkType) {
        this.sdkType = sdkType;
    }

    public String getEcgSimulatedDataJson() {
        return ecgSimulatedDataJson;
    }

    public void setEcgSimulatedDataJson(String ecgSimulatedDataJson) {
        this.ecgSimulatedDataJson = ecgSimulatedDataJson;
    }

    // 生成模拟数据并保存为JSON
    public void generateSimulatedData() {
        // A new unseeded Random is made on each call, so repeated calls give different values.
        Random random = new Random();

        EcgSimulatedData ecgSimulatedData = new EcgSimulatedData();

        // nextInt(20) yields 0 to 19, so each of these five scores lands in 1 to 20.
        ecgSimulatedData.plzs = random.nextInt(20) + 1;
        ecgSimulatedData.ylzs = random.nextInt(20) + 1;
        ecgSimulatedData.xjbfx = random.nextInt(20) + 1;
        ecgSimulatedData.gxbfx = random.nextInt(20) + 1;
        ecgSimulatedData.xlscfx = random.nextInt(20) + 1;

        ecgSimulatedData.resultTypeList = new ArrayList<>();

        // Builds exactly 32 entries, indexed 0 to 31.
        for(int i = 0;i < 32;i ++){
            int resultType;
            // Positions 1, 6 and 12 take nextInt(20)+10, giving 10 to 29, and every other position
            // takes 1 or 2. For example, i=6 with a draw of 5 stores 15, and i=7 with a draw of 0
            // stores 1.
            if (i == 1 || i == 6 || i == 12) {
                resultType = random.nextInt(20) + 10;
            }else{
                resultType = random.nextInt(2) + 1;
            }
            ecgSimulatedData.resultTypeList.add(resultType);
        }

        Gson gson = new Gson();

        // Overwrites any earlier JSON; the EcgSimulatedData object itself is not kept.
        ecgSimulatedDataJson = gson.toJson(ecgSimulatedData);

    }


    /**
     * Includes the private fields except sdkType and leaves out id, endTime, ecgBeltDataList and
     * the three trend lists. Whole signal lists are printed, so the string grows with the length
     * of the recording.
     */
    @Override
    public String toString() {
        return "EcgData{" +
                "dataType='" + dataType + '\'' +
                ", datestr='" + datestr + '\'' +
                ", t=" + t +
                ", frequency=" + frequency +
                ", drawFrequency=" + drawFrequency +
                ", type=" + type +
                ", duration=" + duration +
                ", leadSign=" + leadSign +
                ", avgHr=" + avgHr +
                ", avgResRate=" + avgResRate +
                ", avgQt=" + avgQt +
                ", avgHrv=" + avgHrv +
                ", originSigns=" + originSigns +
                ", filterSigns=" + filterSigns +
                ", result8=" + result8 +
                ", appName='" + appName + '\'' +
                ", appVersion='" + appVersion + '\'' +
                ", deviceName='" + deviceName + '\'' +
                ", deviceVersion='" + deviceVersion + '\'' +
                ", phoneType='" + phoneType + '\'' +
                ", phoneSystemVersion='" + phoneSystemVersion + '\'' +
                ", remarks='" + remarks + '\'' +
                ", ecgSimulatedDataJson='" + ecgSimulatedDataJson + '\'' +
                '}';
    }

    /**
     * Object.clone copies field values only, so the clone and the original share the same list
     * objects, and changing a list through one shows through the other.
     */
    @Override
    public Object clone() {
        EcgData ecgData = null;
        try {
            // The class implements Cloneable, so super.clone does not throw here and the null
            // fallback is not reached.
            ecgData = (EcgData) super.clone();
        } catch (CloneNotSupportedException e) {
            System.out.println(e.toString());
        }
        return ecgData;
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * This write order defines the layout the Parcel constructor reads. heartRateList, hrvList and
     * qtList go last, after ecgSimulatedDataJson. id, endTime and ecgBeltDataList are not written.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(dataType);
        dest.writeString(datestr);
        dest.writeLong(t);
        dest.writeInt(frequency);
        dest.writeInt(drawFrequency);
        dest.writeInt(type);
        dest.writeInt(duration);
        dest.writeInt(leadSign);
        dest.writeInt(avgHr);
        dest.writeInt(avgResRate);
        dest.writeInt(avgQt);
        dest.writeInt(avgHrv);
        dest.writeList(originSigns);
        dest.writeList(filterSigns);
        dest.writeList(result8);
        dest.writeString(appName);
        dest.writeString(appVersion);
        dest.writeString(deviceName);
        dest.writeString(deviceVersion);
        dest.writeString(phoneType);
        dest.writeString(phoneSystemVersion);
        dest.writeString(remarks);
        dest.writeInt(sdkType);
        dest.writeString(ecgSimulatedDataJson);
        dest.writeList(heartRateList);
        dest.writeList(hrvList);
        dest.writeList(qtList);
    }

}

/*
 * Holds one recorded sport session as a flat record of scalar totals, per-interval arrays, weather
 * values and flags, and carries it between Android components through a Parcel. The sportType
 * string names the session's device family, and setSportModel uses it to turn the numeric
 * sportModel into one of three nested property objects, built by MYBridge, QCBridge or
 * UKProperty.convertSportType. The bean's is…Sport classifiers ask the first non-null property
 * object, in the order qcSport, mySport, ukSport. Only when all three are null do they fall back
 * to fixed sportType strings and sportModel numbers. The nested …Properties classes are static
 * tables of code, name-resource and two icon-resource entries, and the property classes compare
 * against them by code.
 */
package com.eltavel.fitup.sport.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.eltavel.fitup.R;
import com.eltavel.fitup.deviceopt.v2.manager.my.utils.MYBridge;
import com.eltavel.fitup.deviceopt.v2.manager.qc.utils.QCBridge;

import java.util.Arrays;

/**
 * Parcelable is implemented by hand. The protected Parcel constructor and writeToParcel must keep
 * the same field order, because a Parcel is read by position and carries no field names. A new
 * field has to be added at the same position in both. If it is not, every later value is read into
 * the wrong field, or with the wrong width, for example an int read from bytes written as a long.
 */
public class SportInfoBean implements Parcelable {

    /**
     * sportType picks the branch in setSportModel ("MY", "QC" or "UK"). It also drives the
     * fallback checks in the classifiers ("OUTDOOR", "INDOOR", "RIDE", "DEVICE"). Every comparison
     * is exact and case-sensitive, so "qc" or "Device" matches nothing and leads to the false
     * results of the empty-type case.
     */
    private String sportType;
    private String datestr;
    /**
     * id is public and also has getID and setID, and both paths read and write the same field. It
     * is the first value written to the parcel.
     */
    public int id;
    private long t;
    private float length;
    private int duration;
    private int speed;
    private float energy;
    private int avgHB;
    /**
     * path is stored and parceled as a flat double array; this class never reads its elements, so
     * any layout inside it is defined by whoever fills it.
     */
    private double[] path;
    private String picture;
    private String extension;
    private int steps;
    private int pauses;
    private int durAe;
    private int durPause;
    private int joule;
    /**
     * The arr* arrays are parceled with the Parcel method of their element type, in the order they
     * are declared here. A null array is written as null and read back as null rather than as an
     * empty array.
     */
    private int[] arrSteps;
    private float[] arrLen;
    private float[] arrCal;
    private int[] arrHB;
    private int[] arrJo;
    private String dmKey;
    private int uploadFlag;
    private boolean isShow;
    /**
     * isOnlyDateObj is public and has no accessor. It is neither written to the parcel nor printed
     * by toString, so a bean rebuilt through CREATOR always has it false, whatever the sender
     * held.
     */
    public boolean isOnlyDateObj;
    private boolean showSign;
    private int badgeID;
    /**
     * sportModel is a raw number whose meaning depends on sportType. For MY, QC and UK it is
     * converted to a property object. For "DEVICE" it is compared directly with 0, 1, 3, 7 and 8
     * in the classifier fallbacks.
     */
    private int sportModel;
    /**
     * The per-km and per-mile arrays are separate fields; nothing in this class converts one into
     * the other, so each must be filled and kept by the caller.
     */
    private int[] stepsPerKm;
    private int[] secondsPerKm;
    private int[] stepsPerMi;
    private int[] secondsPerMi;
    private int[] altitudePerKm;
    private int[] altitudePerMi;
    private String city;
    private int weatherTemp;
    private int weatherType;
    private String weatherCode;
    private String weatherStr;
    private int rateArrayType;
    private int mapType;

    /**
     * mySport, qcSport and ukSport are filled by setSportModel or by unparcelling, and only
     * mySport has a public setter. Any of them may be null, and every classifier checks for null
     * before delegating to one.
     */
    private MYProperty mySport;

    public MYProperty getMYSport() {
        return mySport;
    }

    /**
     * Stores the given object as is, without looking at sportType or sportModel. A non-null value
     * makes the classifiers use it, unless qcSport is also non-null, since qcSport is asked first.
     */
    public void setMYSport(MYProperty mySport) {
        this.mySport = mySport;
    }

    /**
     * qcSport has no setter. It changes only through setSportModel while sportType is "QC", or
     * through the Parcel constructor.
     */
    private QCProperty qcSport;

    public QCProperty getQCSport() {
        return qcSport;
    }

    /**
     * ukSport has no setter either. It is set only by setSportModel while sportType is "UK", or
     * read back from a parcel.
     */
    private UKProperty ukSport;

    public UKProperty getUKSport() {
        return ukSport;
    }

    private int respirationRate;

    private int respirationRateMinute;

    /**
     * qcDeviceJsonStr is carried as an opaque string: this class only stores, prints and parcels
     * it, as the very last parcel value.
     */
    private String qcDeviceJsonStr;

    public int getID() {
        return id;
    }

    public void setID(int id) {
        this.id = id;
    }

    public int getSportModel() {
        return sportModel;
    }
    /**
     * Stores the model number and, when sportType is "MY", "QC" or "UK", replaces the matching
     * property object with the conversion of that number. sportType must be set before this call;
     * otherwise only sportModel changes and the classifiers fall back to the string checks.
     * Property objects of the other families are not cleared. After setSportType("QC"),
     * setSportModel(1), setSportType("MY"), setSportModel(1), both qcSport and mySport are
     * non-null, and the classifiers then answer from qcSport.
     */
    public void setSportModel(int model) {
        sportModel = model;
        // TextUtils.equals accepts a null sportType and returns false instead of throwing, so with
        // no type set none of the three branches runs.
        if (TextUtils.equals(sportType, "MY")) {
            mySport = MYBridge.convertSportType(sportModel);
        } else if (TextUtils.equals(sportType, "QC")) {
            // The QC conversion is done by QCBridge; whatever object it returns, null included,
            // replaces the previous qcSport.
            qcSport = QCBridge.convertSportType(sportModel);
        } else if (TextUtils.equals(sportType, "UK")) {
            // The UK conversion is local to this file. UKProperty.convertSportType returns the
            // freeTrain constant for any number missing from its table, for example 10, so ukSport
            // is never null after this branch runs.
            ukSport = UKProperty.convertSportType(sportModel);
        }
    }

    public String getSportType() {
        return sportType;
    }

    /**
     * Only stores the string and does not redo the conversion from setSportModel. Calling
     * setSportModel afterwards is what builds the property object for the new type.
     */
    public void setSportType(String sportType) {
        this.sportType = sportType;
    }

    public String getDatestr() {
        return datestr;
    }

    public void setDatestr(String datestr) {
        this.datestr = datestr;
    }

    public long getT() {
        return t;
    }

    public void setT(long t) {
        this.t = t;
    }

    public float getLength() {
        return length;
    }

    public void setLength(float length) {
        this.length = length;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public int getSpeed() {
        return speed;
    }
    public void setSpeed(int speed) {
        this.speed = speed;
    }

    public float getEnergy() {
        return energy;
    }

    public void setEnergy(float energy) {
        this.energy = energy;
    }


    public int getAvgHB() {
        return avgHB;
    }

    public void setAvgHB(int avgHB) {
        this.avgHB = avgHB;
    }

    /**
     * Returns the stored array itself, not a copy. A caller that edits it changes this bean, and
     * the same holds for every array getter and setter in this class.
     */
    public double[] getPath() {
        return path;
    }

    /**
     * Keeps the caller's array by reference. null is allowed and survives a parcel round trip as
     * null.
     */
    public void setPath(double[] path) {
        this.path = path;
    }

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public String getExtension() {
        return extension;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    public int getSteps() {
        return steps;
    }

    public void setSteps(int steps) {
        this.steps = steps;
    }

    public int getPauses() {
        return pauses;
    }

    public void setPauses(int pauses) {
        this.pauses = pauses;
    }

    public int getDurAe() {
        return durAe;
    }

    public void setDurAe(int durAe) {
        this.durAe = durAe;
    }

    public int getDurPause() {
        return durPause;
    }

    public void setDurPause(int durPause) {
        this.durPause = durPause;
    }

    public int getJoule() {
        return joule;
    }

    public void setJoule(int joule) {
        this.joule = joule;
    }

    public int[] getArrSteps() {
        return arrSteps;
    }

    public void setArrSteps(int[] arrSteps) {
        this.arrSteps = arrSteps;
    }

    public float[] getArrLen() {
        return arrLen;
    }

    public void setArrLen(float[] arrLen) {
        this.arrLen = arrLen;
    }

    public float[] getArrCal() {
        return arrCal;
    }

    public void setArrCal(float[] arrCal) {
        this.arrCal = arrCal;
    }

    public int[] getArrHB() {
        return arrHB;
    }

    public void setArrHB(int[] arrHB) {
        this.arrHB = arrHB;
    }

    public int[] getArrJo() {
        return arrJo;
    }

    public void setArrJo(int[] arrJo) {
        this.arrJo = arrJo;
    }

    public String getDmKey() {
        return dmKey;
    }

    public void setDmKey(String dmKey) {
        this.dmKey = dmKey;
    }

    public int getUploadFlag() {
        return uploadFlag;
    }

    public void setUploadFlag(int uploadFlag) {
        this.uploadFlag = uploadFlag;
    }

    public boolean isShow() {
        return isShow;
    }

    /**
     * The boolean field is named isShow while its accessors are isShow and setShow; it travels in
     * the parcel as a single byte.
     */
    public void setShow(boolean show) {
        isShow = show;
    }

    public boolean isShowSign() {
        return showSign;
    }

    public void setShowSign(boolean showSign) {
        this.showSign = showSign;
    }

    public int getBadgeID() {
        return badgeID;
    }

    public void setBadgeID(int badgeID) {
        this.badgeID = badgeID;
    }

    public int[] getStepsPerKm() {
        return stepsPerKm;
    }

    public void setStepsPerKm(int[] stepsPerKm) {
        this.stepsPerKm = stepsPerKm;
    }

    public int[] getSecondsPerKm() {
        return secondsPerKm;
    }

    public void setSecondsPerKm(int[] secondsPerKm) {
        this.secondsPerKm = secondsPerKm;
    }

    public int[] getStepsPerMi() {
        return stepsPerMi;
    }

    public void setStepsPerMi(int[] stepsPerMi) {
        this.stepsPerMi = stepsPerMi;
    }

    public int[] getSecondsPerMi() {
        return secondsPerMi;
    }

    public void setSecondsPerMi(int[] secondsPerMi) {
        this.secondsPerMi = secondsPerMi;
    }

    public int[] getAltitudePerKm() {
        return altitudePerKm;
    }

    public void setAltitudePerKm(int[] altitudePerKm) {
        this.altitudePerKm = altitudePerKm;
    }

    public int[] getAltitudePerMi() {
        return altitudePerMi;
    }

    public void setAltitudePerMi(int[] altitudePerMi) {
        this.altitudePerMi = altitudePerMi;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public int getWeatherTemp() {
        return weatherTemp;
    }

    public void setWeatherTemp(int weatherTemp) {
        this.weatherTemp = weatherTemp;
    }

    public int getWeatherType() {
        return weatherType;
    }

    public void setWeatherType(int weatherType) {
        this.weatherType = weatherType;
    }

    public String getWeatherCode() {
        return weatherCode;
    }

    public void setWeatherCode(String weatherCode) {
        this.weatherCode = weatherCode;
    }

    public String getWeatherStr() {
        return weatherStr;
    }

    public void setWeatherStr(String weatherStr) {
        this.weatherStr = weatherStr;
    }

    public int getRateArrayType() {
        return rateArrayType;
    }

    public void setRateArrayType(int rateArrayType) {
        this.rateArrayType = rateArrayType;
    }

    public int getMapType() {
        return mapType;
    }

    public void setMapType(int mapType) {
        this.mapType = mapType;
    }

    public int getRespirationRate() {
        return respirationRate;
    }

    public void setRespirationRate(int respirationRate) {
        this.respirationRate = respirationRate;
    }

    public int getRespirationRateMinute() {
        return respirationRateMinute;
    }

    public void setRespirationRateMinute(int respirationRateMinute) {
        this.respirationRateMinute = respirationRateMinute;
    }

    public String getQcDeviceJsonStr() {
        return qcDeviceJsonStr;
    }

    public void setQcDeviceJsonStr(String qcDeviceJsonStr) {
        this.qcDeviceJsonStr = qcDeviceJsonStr;
    }

    /**
     * Builds a one-line debug string of the fields that are parceled. Arrays go through
     * Arrays.toString, so their elements are listed, and a null array prints as "null".
     */
    @Override
    public String toString() {
        // The three property objects and isOnlyDateObj are not part of this text. Two beans that
        // print the same can therefore still give different classifier answers.
        return "SportInfoBean{" +
                "sportType='" + sportType + '\'' +
                ", datestr='" + datestr + '\'' +
                ", id=" + id +
                ", t=" + t +
                ", length=" + length +
                ", duration=" + duration +
                ", speed=" + speed +
                ", energy=" + energy +
                ", avgHB=" + avgHB +
                ", path=" + Arrays.toString(path) +
                ", picture='" + picture + '\'' +
                ", extension='" + extension + '\'' +
                ", steps=" + steps +
                ", pauses=" + pauses +
                ", durAe=" + durAe +
                ", durPause=" + durPause +
                ", joule=" + joule +
                ", arrSteps=" + Arrays.toString(arrSteps) +
                ", arrLen=" + Arrays.toString(arrLen) +
                ", arrCal=" + Arrays.toString(arrCal) +
                ", arrHB=" + Arrays.toString(arrHB) +
                ", arrJo=" + Arrays.toString(arrJo) +
                ", dmKey='" + dmKey + '\'' +
                ", uploadFlag=" + uploadFlag +
                ", isShow=" + isShow +
                ", showSign=" + showSign +
                ", badgeID=" + badgeID +
                ", sportModel=" + sportModel +
                ", stepsPerKm=" + Arrays.toString(stepsPerKm) +
                ", secondsPerKm=" + Arrays.toString(secondsPerKm) +
                ", stepsPerMi=" + Arrays.toString(stepsPerMi) +
                ", secondsPerMi=" + Arrays.toString(secondsPerMi) +
                ", altitudePerKm=" + Arrays.toString(altitudePerKm) +
                ", altitudePerMi=" + Arrays.toString(altitudePerMi) +
                ", city='" + city + '\'' +
                ", weatherTemp=" + weatherTemp +
                ", weatherType=" + weatherType +
                ", weatherCode=" + weatherCode +
                ", weatherStr=" + weatherStr +
                ", rateArrayType=" + rateArrayType +
                ", mapType=" + mapType +
                ", respirationRate=" + respirationRate +
                ", respirationRateMinute=" + respirationRateMinute +
                ", qcDeviceJsonStr=" + qcDeviceJsonStr +
                '}';
    }

    /**
     * Rebuilds a bean from a parcel written by writeToParcel, reading each value in exactly the
     * order it was written. It is protected and reached through CREATOR. setSportModel is not
     * called here, so the property objects come straight from the parcel rather than being
     * recomputed from sportType and sportModel.
     */
    protected SportInfoBean(Parcel in) {
        id = in.readInt();
        // Each nested property is read with its own class's loader so the Parcelable class can be
        // resolved. A null written by writeParcelable comes back as null.
        mySport = in.readParcelable(MYProperty.class.getClassLoader());
        qcSport = in.readParcelable(QCProperty.class.getClassLoader());
        ukSport = in.readParcelable(UKProperty.class.getClassLoader());
        sportType = in.readString();
        datestr = in.readString();
        t = in.readLong();
        length = in.readFloat();
        duration = in.readInt();
        speed = in.readInt();
        energy = in.readFloat();
        avgHB = in.readInt();
        // createDoubleArray, and the createIntArray and createFloatArray calls below, return a new
        // array, or null when a null array was written.
        path = in.createDoubleArray();
        picture = in.readString();
        extension = in.readString();
        steps = in.readInt();
        pauses = in.readInt();
        durAe = in.readInt();
        durPause = in.readInt();
        joule = in.readInt();
        arrSteps = in.createIntArray();
        arrLen = in.createFloatArray();
        arrCal = in.createFloatArray();
        arrHB = in.createIntArray();
        arrJo = in.createIntArray();
        dmKey = in.readString();
        uploadFlag = in.readInt();
        // Booleans travel as one byte each. Any non-zero byte reads as true, which matches the 1
        // or 0 that writeToParcel writes.
        isShow = in.readByte() != 0;
        showSign = in.readByte() != 0;
        badgeID = in.readInt();
        // sportModel is restored as a plain int. The property objects read above are not rebuilt
        // from it, so both simply come back as they were written.
        sportModel = in.readInt();
        stepsPerKm = in.createIntArray();
        secondsPerKm = in.createIntArray();
        stepsPerMi = in.createIntArray();
        secondsPerMi = in.createIntArray();
        altitudePerKm = in.createIntArray();
        altitudePerMi = in.createIntArray();
        city = in.readString();
        weatherTemp = in.readInt();
        weatherType = in.readInt();
        weatherCode = in.readString();
        weatherStr = in.readString();
        rateArrayType = in.readInt();
        mapType = in.readInt();
        respirationRate = in.readInt();
        respirationRateMinute = in.readInt();
        // qcDeviceJsonStr is the last value read. Anything appended to writeToParcel must be read
        // after this line, in the same position.
        qcDeviceJsonStr = in.readString();
    }

    /**
     * Writes every field except isOnlyDateObj, in the order the Parcel constructor reads them: id,
     * the three property objects, then the remaining scalars and arrays.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        // writeParcelable records the object's class before its contents and accepts null. This
        // lets the reader rebuild the right nested type or get null back. flags are passed through
        // unchanged.
        dest.writeParcelable(mySport, flags);
        dest.writeParcelable(qcSport, flags);
        dest.writeParcelable(ukSport, flags);
        dest.writeString(sportType);
        dest.writeString(datestr);
        dest.writeLong(t);
        dest.writeFloat(length);
        dest.writeInt(duration);
        dest.writeInt(speed);
        dest.writeFloat(energy);
        dest.writeInt(avgHB);
        // writeDoubleArray and the typed array writes below store the length first, so arrays of
        // any size, including empty or null, round-trip.
        dest.writeDoubleArray(path);
        dest.writeString(picture);
        dest.writeString(extension);
        dest.writeInt(steps);
        dest.writeInt(pauses);
        dest.writeInt(durAe);
        dest.writeInt(durPause);
        dest.writeInt(joule);
        dest.writeIntArray(arrSteps);
        dest.writeFloatArray(arrLen);
        dest.writeFloatArray(arrCal);
        dest.writeIntArray(arrHB);
        dest.writeIntArray(arrJo);
        dest.writeString(dmKey);
        dest.writeInt(uploadFlag);
        // true is written as 1 and false as 0.
        dest.writeByte((byte) (isShow ? 1 : 0));
        dest.writeByte((byte) (showSign ? 1 : 0));
        dest.writeInt(badgeID);
        dest.writeInt(sportModel);
        dest.writeIntArray(stepsPerKm);
        dest.writeIntArray(secondsPerKm);
        dest.writeIntArray(stepsPerMi);
        dest.writeIntArray(secondsPerMi);
        dest.writeIntArray(altitudePerKm);
        dest.writeIntArray(altitudePerMi);
        dest.writeString(city);
        dest.writeInt(weatherTemp);
        dest.writeInt(weatherType);
        dest.writeString(weatherCode);
        dest.writeString(weatherStr);
        dest.writeInt(rateArrayType);
        dest.writeInt(mapType);
        dest.writeInt(respirationRate);
        dest.writeInt(respirationRateMinute);
        dest.writeString(qcDeviceJsonStr);
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up this public static field named CREATOR to unparcel the bean;
     * createFromParcel hands the parcel to the protected constructor.
     */
    public static final Creator<SportInfoBean> CREATOR = new Creator<SportInfoBean>() {
        @Override
        public SportInfoBean createFromParcel(Parcel in) {
            return new SportInfoBean(in);
        }

        @Override
        public SportInfoBean[] newArray(int size) {
            // Returns an array of the requested size filled with nulls, for Parcel's typed-array
            // reads.
            return new SportInfoBean[size];
        }
    };

    /**
     * Leaves every field at its Java default: null strings and arrays, zero numbers, false flags
     * and no property objects. Every classifier therefore returns false until sportType is set.
     */
    public SportInfoBean() {
    }

    /**
     * The first non-null property object decides, checked as qcSport, then mySport, then ukSport.
     * Only when all three are null is sportType tested for "OUTDOOR", or for "DEVICE" with
     * sportModel 0 or 1. For example, after setSportType("DEVICE") and setSportModel(1) no branch
     * in setSportModel matches, all three objects stay null, and the fallback returns true.
     */
    public boolean isOutdoorSport() {
        // An empty or null sportType returns false before any property is asked, even when a
        // property object was set through setMYSport or the parcel. The same guard opens every
        // classifier below.
        if (TextUtils.isEmpty(this.sportType)) {
            return false;
        }
        // This order fixes precedence when more than one object is non-null. The first non-null
        // one decides even when its answer is false; later ones are not asked.
        if (this.qcSport != null) {
            return this.qcSport.isOutdoorSport();
        }
        if (this.mySport != null) {
            return this.mySport.isOutdoorSport();
        }
        if (this.ukSport != null) {
            return this.ukSport.isOutdoorSport();
        }
        // fall back to the sport type string and the device sport model
        return this.sportType.equals("OUTDOOR") ||
                (this.sportType.equals("DEVICE") &&
                        (this.sportModel == 0 ||
                                this.sportModel == 1)
                );
    }

    /**
     * Uses the same lookup order as isOutdoorSport. Its fallback accepts sportType "INDOOR", or
     * "DEVICE" with sportModel 3.
     */
    public boolean isIndoorSport() {
        if (TextUtils.isEmpty(this.sportType)) {
            return false;
        }
        if (this.qcSport != null) {
            return this.qcSport.isIndoorSport();
        }
        if (this.mySport != null) {
            return this.mySport.isIndoorSport();
        }
        if (this.ukSport != null) {
            return this.ukSport.isIndoorSport();
        }
        // Reached only when all three property objects are null. sportType is known to be
        // non-empty here, so calling equals on it cannot throw.
        return this.sportType.equals("INDOOR") ||
                (this.sportType.equals("DEVICE") &&
                        (this.sportModel == 3)
                );
    }

    /**
     * Delegates like the other classifiers. Its fallback accepts the same values as
     * isOutdoorSport's: "OUTDOOR", or "DEVICE" with sportModel 0 or 1. So without a property
     * object the two methods always agree.
     */
    public boolean isRunningSport() {
        if (TextUtils.isEmpty(this.sportType)) {
            return false;
        }
        if (this.qcSport != null) {
            return this.qcSport.isRunningSport();
        }
        if (this.mySport != null) {
            return this.mySport.isRunningSport();
        }
        if (this.ukSport != null) {
            return this.ukSport.isRunningSport();
        }
        // For example, "DEVICE" with sportModel 3 fails here and passes isIndoorSport's fallback
        // instead.
        return this.sportType.equals("OUTDOOR") ||
                (this.sportType.equals("DEVICE") &&
                        (this.sportModel == 0 ||
                                this.sportModel == 1)
                );
    }

    /**
     * Its fallback accepts "RIDE", or "DEVICE" with sportModel 7 or 8. For example, "DEVICE" with
     * 7 counts as cycling, while "DEVICE" with 0 does not.
     */
    public boolean isCyclingSport() {
        if (TextUtils.isEmpty(this.sportType)) {
            return false;
        }
        if (this.qcSport != null) {
            return this.qcSport.isCyclingSport();
        }
        if (this.mySport != null) {
            return this.mySport.isCyclingSport();
        }
        if (this.ukSport != null) {
            return this.ukSport.isCyclingSport();
        }
        return this.sportType.equals("RIDE") ||
                (this.sportType.equals("DEVICE") &&
                        this.sportModel == 8) ||
                (this.sportType.equals("DEVICE") &&
                        this.sportModel == 7);
    }

    /**
     * Walking, swimming, snow, combat, ball and dance have no string fallback. Without a property
     * object they return false whatever sportType and sportModel hold.
     */
    public boolean isWalkingSport() {
        if (TextUtils.isEmpty(this.sportType)) {
            return false;
        }
        if (this.qcSport != null) {
            return this.qcSport.isWalkingSport();
        }
        if (this.mySport != null) {
            return this.mySport.isWalkingSport();
        }
        if (this.ukSport != null) {
            return this.ukSport.isWalkingSport();
        }

        // For example, sportType "DEVICE" with any sportModel ends here with false, since no
        // property object is built for that type.
        return false;
    }

    /**
     * For a UK property this is always false, because UKProperty.isSwimmingSport returns a
     * constant false.
     */
    public boolean isSwimmingSport() {
        if (TextUtils.isEmpty(this.sportType)) {
            return false;
        }
        if (this.qcSport != null) {
            return this.qcSport.isSwimmingSport();
        }
        if (this.mySport != null) {
            return this.mySport.isSwimmingSport();
        }
        if (this.ukSport != null) {
            return this.ukSport.isSwimmingSport();
        }
        return false;
    }

    /**
     * UK properties also answer false here; only the QC and MY tables list snow codes.
     */
    public boolean isSnowSport() {
        if (TextUtils.isEmpty(this.sportType)) {
            return false;
        }
        if (this.qcSport != null) {
            return this.qcSport.isSnowSport();
        }
        if (this.mySport != null) {
            return this.mySport.isSnowSport();
        }
        if (this.ukSport != null) {
            return this.ukSport.isSnowSport();
        }
        return false;
    }

    /**
     * Combat is likewise false for every UK code; the QC and MY property classes each keep their
     * own list.
     */
    public boolean isCombatSport() {
        if (TextUtils.isEmpty(this.sportType)) {
            return false;
        }
        if (this.qcSport != null) {
            return this.qcSport.isCombatSport();
        }
        if (this.mySport != null) {
            return this.mySport.isCombatSport();
        }
        if (this.ukSport != null) {
            return this.ukSport.isCombatSport();
        }
        return false;
    }

    /**
     * Of the six categories without a string fallback, ball is the only one other than walking
     * where a UK property can answer true, for the five codes in UKProperty.isBallSport.
     */
    public boolean isBallSport() {
        if (TextUtils.isEmpty(this.sportType)) {
            return false;
        }
        if (this.qcSport != null) {
            return this.qcSport.isBallSport();
        }
        if (this.mySport != null) {
            return this.mySport.isBallSport();
        }
        if (this.ukSport != null) {
            return this.ukSport.isBallSport();
        }
        return false;
    }

    /**
     * Dance is false for UK codes; the QC and MY property classes each keep their own list.
     */
    public boolean isDanceSport() {
        if (TextUtils.isEmpty(this.sportType)) {
            return false;
        }
        if (this.qcSport != null) {
            return this.qcSport.isDanceSport();
        }
        if (this.mySport != null) {
            return this.mySport.isDanceSport();
        }
        if (this.ukSport != null) {
            return this.ukSport.isDanceSport();
        }
        return false;
    }

    /**
     * A static table of UK entries, each pairing a code with a string resource and two drawable
     * resources. convertSportType and the UKProperty classifiers read the code fields. Changing a
     * code here therefore changes both the conversion and the categories.
     */
    public static class UKProperties {
        /**
         * runOutside0 and runOutside5 share name and icons but keep separate codes, 0 and 5. Both
         * device values show the same way and count as running.
         */
        public static final UKProperty runOutside0 = new UKProperty(0, R.string.app_sport_outdoor, R.drawable.ic_data_run_outdoor, R.drawable.ic_data_run_outdoor_2);
        public static final UKProperty runOutside5 = new UKProperty(5, R.string.app_sport_outdoor, R.drawable.ic_data_run_outdoor, R.drawable.ic_data_run_outdoor_2);
        /**
         * convertSportType maps code 8 to this constant, and UKProperty.isRunningSport checks for
         * it.
         */
        public static final UKProperty runIndoor = new UKProperty(8, R.string.app_sport_indoor, R.drawable.ic_data_run_outdoor, R.drawable.ic_data_run_outdoor_2);
        //0x03, 6: outdoor cycling
        public static final UKProperty rideOutdoor3 = new UKProperty(3, R.string.app_ride, R.drawable.ic_data_run_outdoor, R.drawable.ic_data_run_outdoor_2);
        /**
         * rideOutdoor6 shares its name resource with rideOutdoor3. Both codes, together with
         * spinning's 15, make up the UK cycling list.
         */
        public static final UKProperty rideOutdoor6 = new UKProperty(6, R.string.app_ride, R.drawable.ic_data_ride_outdoor, R.drawable.ic_data_ride_outdoor_2);

        /**
         * freeTrain, code 9, is also the default result of convertSportType, so an unlisted number
         * shows this entry and counts as indoor.
         */
        public static final UKProperty freeTrain = new UKProperty(9, R.string.app_free_train, R.drawable.ic_data_free_train, R.drawable.ic_data_free_train_2);

        /**
         * outWalking7 and outWalking11 are the two codes that UKProperty.isWalkingSport accepts.
         */
        public static final UKProperty outWalking7 = new UKProperty(7, R.string.app_sport_out_walking, R.drawable.ic_data_walking_outdoor, R.drawable.ic_data_walking_outdoor_2);
        public static final UKProperty outWalking11 = new UKProperty(11, R.string.app_sport_out_walking, R.drawable.ic_data_walking_outdoor, R.drawable.ic_data_walking_outdoor_2);

        /**
         * hiking's code 14 is the only one that UKProperty.isOutdoorSport accepts.
         */
        public static final UKProperty hiking = new UKProperty(14, R.string.app_sport_hiking, R.drawable.ic_data_hiking, R.drawable.ic_data_hiking_2);

        /**
         * stepper, boating and ellipticalMachine are three of the six codes that
         * UKProperty.isIndoorSport accepts.
         */
        public static final UKProperty stepper = new UKProperty(17, R.string.app_sport_stepper, R.drawable.ic_data_stepper, R.drawable.ic_data_stepper_2);
        public static final UKProperty boating = new UKProperty(16, R.string.app_sport_boating, R.drawable.ic_data_boating, R.drawable.ic_data_boating_2);
        public static final UKProperty ellipticalMachine = new UKProperty(18, R.string.app_sport_elliptical_machine, R.drawable.ic_data_elliptical_machine, R.drawable.ic_data_elliptical_machine_2);

        /**
         * football, climb and rope, codes 2, 1 and 4, appear in no UK classifier list. A session
         * with one of these codes answers false to every category.
         */
        public static final UKProperty football = new UKProperty(2, R.string.app_sport_football, R.drawable.ic_data_football, R.drawable.ic_data_football_2);
        public static final UKProperty climb = new UKProperty(1, R.string.app_sport_climb, R.drawable.ic_data_climb, R.drawable.ic_data_climb_2);
        public static final UKProperty rope = new UKProperty(4, R.string.app_sport_rope, R.drawable.ic_data_rope, R.drawable.ic_data_rope_2);

        /**
         * breathTraining and yoga are in the UK indoor list; spinning, declared next to them, is
         * in the cycling list instead.
         */
        public static final UKProperty breathTraining = new UKProperty(12, R.string.app_sport_breath_training, R.drawable.icon_breathe, R.drawable.icon_breathe_2);
        public static final UKProperty yoga = new UKProperty(13, R.string.app_sport_yoga, R.drawable.icon_yoga, R.drawable.icon_yoga_2);
        public static final UKProperty spinning = new UKProperty(15, R.string.app_sport_spinning, R.drawable.ic_data_ride_indoor, R.drawable.ic_data_ride_indoor_2);

        /**
         * These five entries, codes 19 to 23, make up the whole UK ball list.
         */
        public static final UKProperty basketball = new UKProperty(19, R.string.app_sport_basketball, R.drawable.icon_basketball, R.drawable.icon_basketball_2);
        public static final UKProperty tennis = new UKProperty(20, R.string.app_sport_tennis, R.drawable.movement_icon_tennis, R.drawable.movement_icon_tennis_2);
        public static final UKProperty badminton = new UKProperty(21, R.string.app_sport_badminton, R.drawable.icon_badminton, R.drawable.icon_badminton_2);
        public static final UKProperty baseball = new UKProperty(22, R.string.app_sport_baseball, R.drawable.movement_icon_baseball, R.drawable.movement_icon_baseball_2);
        public static final UKProperty rugby = new UKProperty(23, R.string.app_sport_rugby, R.drawable.icon_rugby, R.drawable.icon_rugby_2);

    }
    /**
     * A static table of QC entries that QCProperty's classifiers compare against by code; the
     * codes range from 1 to 255. Several entries share drawables, which is harmless because only
     * the code decides a category.
     */
    public static class QCProperties {
        /**
         * OutsideRunning (1) and Treadmill (5) are the codes that isOutdoorRunning and
         * isIndoorRunning test. With CrossCountry (11) they form the QC running list.
         */
        public static final QCProperty OutsideRunning = new QCProperty(1, R.string.app_sport_qc_OutsideRunning, R.drawable.icon_sport_huwaipaobu, R.drawable.ic_data_run_outdoor_2);
        public static final QCProperty Treadmill = new QCProperty(5, R.string.app_sport_qc_Treadmill, R.drawable.icon_sport_shineipaobu, R.drawable.ic_data_run_indoor_2);
        public static final QCProperty Walking = new QCProperty(2, R.string.app_sport_qc_Walking, R.drawable.icon_sport_huwaibuxing, R.drawable.ic_data_run_outdoor_2);
        /**
         * IndoorRunning holds code 13. QCProperty.isIndoorWalking and isWalkingSport both test
         * against it.
         */
        public static final QCProperty IndoorRunning = new QCProperty(13, R.string.app_sport_qc_IndoorRunning, R.drawable.icon_sport_shineibuxing, R.drawable.ic_data_run_indoor_2);
        public static final QCProperty OutsideCycling = new QCProperty(3, R.string.app_sport_qc_OutsideCycling, R.drawable.icon_sport_huwaiqixing, R.drawable.ic_data_ride_outdoor_2);
        public static final QCProperty IndoorCycling = new QCProperty(7, R.string.app_sport_qc_IndoorCycling, R.drawable.icon_sport_shineiqixing, R.drawable.ic_data_ride_indoor_2);
        public static final QCProperty IndoorSwimming = new QCProperty(6, R.string.app_sport_qc_IndoorSwimming, R.drawable.icon_sport_yongchiyouyong, R.drawable.ic_data_other_sport_2);
        public static final QCProperty OutsideSwimming = new QCProperty(8, R.string.app_sport_qc_OutsideSwimming, R.drawable.icon_sport_kaifangshuiyu, R.drawable.ic_data_other_sport_2);
        public static final QCProperty SkippingRope = new QCProperty(21, R.string.app_sport_qc_SkippingRope, R.drawable.icon_sport_tiaosheng, R.drawable.ic_data_rope_2);

        //0x0F
        public static final QCProperty Skiing = new QCProperty(15, R.string.app_sport_qc_Skiing, R.drawable.icon_sport_huaxue, R.drawable.ic_data_other_sport_2);
        /**
         * Snowboarding and CrosscountrySking, codes 16 and 17, sit with the skiing entry (15) at
         * the start of the QC snow list.
         */
        public static final QCProperty Snowboarding = new QCProperty(16, R.string.app_sport_qc_Snowboarding, R.drawable.icon_sport_xuebanhuaxue, R.drawable.ic_data_other_sport_2);
        public static final QCProperty CrosscountrySking = new QCProperty(17, R.string.app_sport_qc_CrosscountrySking, R.drawable.icon_sport_yueyehuaxue, R.drawable.ic_data_other_sport_2);
        //0x04
        public static final QCProperty Climbing = new QCProperty(4, R.string.app_sport_qc_Climbing, R.drawable.icon_sport_pashan, R.drawable.ic_data_climb_2);
        //0x0E
        public static final QCProperty OnFoot = new QCProperty(14, R.string.app_sport_qc_OnFoot, R.drawable.icon_sport_tubu, R.drawable.ic_data_run_outdoor_2);
        //0x0B
        public static final QCProperty CrossCountry = new QCProperty(11, R.string.app_sport_qc_CrossCountry, R.drawable.icon_sport_yueyepao, R.drawable.ic_data_run_outdoor_2);
        //0x0C
        public static final QCProperty Triathlons = new QCProperty(12, R.string.app_sport_qc_Triathlons, R.drawable.icon_sport_ziyouxunlian, R.drawable.ic_data_other_sport_2);

        /**
         * EllipticalMachine (134) and RowingMachine (135) are the first two codes in
         * QCProperty.isIndoorSport.
         */
        public static final QCProperty EllipticalMachine = new QCProperty(134, R.string.app_sport_qc_EllipticalMachine, R.drawable.icon_sport_tuoyuanji, R.drawable.ic_data_elliptical_machine_2);
        public static final QCProperty RowingMachine = new QCProperty(135, R.string.app_sport_qc_RowingMachine, R.drawable.icon_sport_huachuanji, R.drawable.ic_data_boating_2);
        //0xFF
        public static final QCProperty Free = new QCProperty(255, R.string.app_sport_qc_Free, R.drawable.icon_sport_ziyouxunlian, R.drawable.ic_data_free_train_2);

        /**
         * SpinningBike (141) joins OutsideCycling (3) and IndoorCycling (7) as the three QC
         * cycling codes.
         */
        public static final QCProperty SpinningBike = new QCProperty(141, R.string.app_sport_qc_SpinningBike, R.drawable.icon_sport_donggandanche, R.drawable.ic_data_ride_indoor_2);

        /**
         * Archery (171) is in no classifier list, so it answers false for every category.
         */
        public static final QCProperty Archery = new QCProperty(171, R.string.app_sport_qc_Archery, R.drawable.icon_sport_shejian, R.drawable.ic_data_other_sport_2);

        /**
         * Declaration order has no effect anywhere. Each classifier compares this.code with named
         * constants, never with positions in this table.
         */
        public static final QCProperty Badminton = new QCProperty(129, R.string.app_sport_qc_Badminton, R.drawable.icon_sport_yumaoqiu, R.drawable.ic_data_other_sport_2);
        public static final QCProperty Ballet = new QCProperty(156, R.string.app_sport_qc_Ballet, R.drawable.icon_sport_balei, R.drawable.ic_data_other_sport_2);
        public static final QCProperty Baseball = new QCProperty(183, R.string.app_sport_qc_Baseball, R.drawable.icon_sport_bangqiu, R.drawable.movement_icon_baseball_2);
        public static final QCProperty Basketball = new QCProperty(132, R.string.app_sport_qc_Basketball, R.drawable.icon_sport_lanqiu, R.drawable.icon_basketball_2);
        public static final QCProperty BeachSoccer = new QCProperty(187, R.string.app_sport_qc_BeachSoccer, R.drawable.icon_sport_shatanzuqiu, R.drawable.ic_data_run_outdoor_2);
        public static final QCProperty BeachVolleyball = new QCProperty(188, R.string.app_sport_qc_BeachVolleyball, R.drawable.icon_sport_shatanpaiqiu, R.drawable.ic_data_other_sport_2);
        public static final QCProperty Belly = new QCProperty(153, R.string.app_sport_qc_Belly, R.drawable.icon_sport_dupiwu, R.drawable.ic_data_other_sport_2);
        public static final QCProperty Biathlon = new QCProperty(208, R.string.app_sport_qc_Biathlon, R.drawable.icon_sport_dongjiliangxiang, R.drawable.ic_data_other_sport_2);

        public static final QCProperty Billiards = new QCProperty(179, R.string.app_sport_qc_Billiards, R.drawable.icon_sport_taiqiu, R.drawable.ic_data_other_sport_2);
        public static final QCProperty BMX = new QCProperty(213, R.string.app_sport_qc_BMX, R.drawable.icon_sport_shineiqixing, R.drawable.ic_data_other_sport_2);
        public static final QCProperty Bowling = new QCProperty(180, R.string.app_sport_qc_Bowling, R.drawable.icon_sport_baolingqiu, R.drawable.ic_data_other_sport_2);
        //0x95
        public static final QCProperty Boxing = new QCProperty(149, R.string.app_sport_qc_Boxing, R.drawable.icon_sport_quanji, R.drawable.ic_data_other_sport_2);
        public static final QCProperty BungeeJumping = new QCProperty(211, R.string.app_sport_qc_BungeeJumping, R.drawable.icon_sport_bengji, R.drawable.ic_data_other_sport_2);
        //0xB1
        public static final QCProperty StairClimbing = new QCProperty(177, R.string.app_sport_qc_StairClimbing, R.drawable.icon_sport_palou, R.drawable.ic_data_other_sport_2);
        public static final QCProperty CoreTraining = new QCProperty(157, R.string.app_sport_qc_CoreTraining, R.drawable.icon_sport_hexinxunlian, R.drawable.ic_data_other_sport_2);
        public static final QCProperty Cricket = new QCProperty(185, R.string.app_sport_qc_Cricket, R.drawable.icon_sport_banqiu, R.drawable.ic_data_other_sport_2);
        public static final QCProperty Cross_Fit = new QCProperty(145, R.string.app_sport_qc_Cross_Fit, R.drawable.icon_sport_cross_fit, R.drawable.ic_data_other_sport_2);
        public static final QCProperty Curling = new QCProperty(205, R.string.app_sport_qc_Curling, R.drawable.icon_sport_binghu, R.drawable.ic_data_other_sport_2);

        public static final QCProperty Darts = new QCProperty(170, R.string.app_sport_qc_Darts, R.drawable.icon_sport_feibiao, R.drawable.ic_data_other_sport_2);
        public static final QCProperty DodgeBall = new QCProperty(193, R.string.app_sport_qc_DodgeBall, R.drawable.icon_sport_duobiqiu, R.drawable.ic_data_other_sport_2);
        public static final QCProperty Canoeing = new QCProperty(198, R.string.app_sport_qc_Canoeing, R.drawable.icon_sport_longzhou, R.drawable.ic_data_other_sport_2);
        public static final QCProperty Drifting = new QCProperty(197, R.string.app_sport_qc_Drifting, R.drawable.icon_sport_piaoliu, R.drawable.ic_data_other_sport_2);
        public static final QCProperty Fencing = new QCProperty(152, R.string.app_sport_qc_Fencing, R.drawable.icon_sport_jijian, R.drawable.ic_data_other_sport_2);
        public static final QCProperty GoFishing = new QCProperty(196, R.string.app_sport_qc_GoFishing, R.drawable.icon_sport_diaoyu, R.drawable.ic_data_other_sport_2);
        public static final QCProperty Calisthenice = new QCProperty(139, R.string.app_sport_qc_Calisthenice, R.drawable.icon_sport_jianshencao, R.drawable.ic_data_other_sport_2);

        public static final QCProperty Kite = new QCProperty(174, R.string.app_sport_qc_Kite, R.drawable.icon_sport_fangfengzheng, R.drawable.ic_data_other_sport_2);

        public static final QCProperty Football = new QCProperty(131, R.string.app_sport_qc_Football, R.drawable.icon_sport_zuqiu, R.drawable.ic_data_other_sport_2);
        public static final QCProperty FreeFight = new QCProperty(150, R.string.app_sport_qc_FreeFight, R.drawable.icon_sport_ziyouboji, R.drawable.ic_data_other_sport_2);
        //0xA9
        public static final QCProperty DiscSport = new QCProperty(169, R.string.app_sport_qc_DiscSport, R.drawable.icon_sport_feipan, R.drawable.ic_data_other_sport_2);

        public static final QCProperty FunctionalTraining = new QCProperty(146, R.string.app_sport_qc_FunctionalTraining, R.drawable.icon_sport_gongnengxingxunlian, R.drawable.ic_data_other_sport_2);
        public static final QCProperty Gateball = new QCProperty(189, R.string.app_sport_qc_Gateball, R.drawable.icon_sport_menqiu, R.drawable.ic_data_other_sport_2);

        public static final QCProperty Handball = new QCProperty(182, R.string.app_sport_qc_Handball, R.drawable.icon_sport_shouqiu, R.drawable.ic_data_other_sport_2);
        public static final QCProperty Hockey = new QCProperty(190, R.string.app_sport_qc_Hockey, R.drawable.icon_sport_qugunqiu, R.drawable.ic_data_other_sport_2);
        public static final QCProperty HorizontalBar = new QCProperty(160, R.string.app_sport_qc_HorizontalBar, R.drawable.icon_sport_dangang, R.drawable.ic_data_other_sport_2);
        public static final QCProperty HorseRiding = new QCProperty(172, R.string.app_sport_qc_HorseRiding, R.drawable.icon_sport_qima, R.drawable.ic_data_other_sport_2);
        //0xA8
        public static final QCProperty HulaHoop = new QCProperty(168, R.string.app_sport_qc_HulaHoop, R.drawable.icon_sport_hulaquan, R.drawable.ic_data_other_sport_2);
        public static final QCProperty Jazz = new QCProperty(154, R.string.app_sport_qc_Jazz, R.drawable.icon_sport_jueshiwu, R.drawable.ic_data_other_sport_2);
        public static final QCProperty SepakTakraw = new QCProperty(192, R.string.app_sport_qc_SepakTakraw, R.drawable.icon_sport_tengqiu, R.drawable.ic_data_other_sport_2);
        public static final QCProperty Karate = new QCProperty(151, R.string.app_sport_qc_Karate, R.drawable.icon_sport_kongshoudao, R.drawable.ic_data_other_sport_2);
        public static final QCProperty Kayaking = new QCProperty(199, R.string.app_sport_qc_Kayaking, R.drawable.icon_sport_pihuating, R.drawable.ic_data_other_sport_2);
        public static final QCProperty Kendo = new QCProperty(159, R.string.app_sport_qc_Kendo, R.drawable.icon_sport_jiandao, R.drawable.ic_data_other_sport_2);
        public static final QCProperty BodyCombat = new QCProperty(158, R.string.app_sport_qc_BodyCombat, R.drawable.icon_sport_bojicao, R.drawable.ic_data_other_sport_2);
        public static final QCProperty Latin = new QCProperty(155, R.string.app_sport_qc_Latin, R.drawable.icon_sport_ladingwu, R.drawable.ic_data_other_sport_2);
        public static final QCProperty MartialArts = new QCProperty(164, R.string.app_sport_qc_MartialArts, R.drawable.icon_sport_wushu, R.drawable.ic_data_other_sport_2);

        //0xC9
        public static final QCProperty Motorboat = new QCProperty(201, R.string.app_sport_qc_Motorboat, R.drawable.icon_sport_motuoting, R.drawable.ic_data_other_sport_2);
        public static final QCProperty ObstacleRace = new QCProperty(178, R.string.app_sport_qc_ObstacleRace, R.drawable.icon_sport_ziyouxunlian, R.drawable.ic_data_other_sport_2);
        public static final QCProperty Orienteering = new QCProperty(214, R.string.app_sport_qc_Orienteering, R.drawable.icon_sport_dingxiangyueye, R.drawable.ic_data_other_sport_2);
        public static final QCProperty SUP = new QCProperty(202, R.string.app_sport_qc_SUP, R.drawable.icon_sport_jiangbanchonglang, R.drawable.ic_data_other_sport_2);
        public static final QCProperty Parachute = new QCProperty(215, R.string.app_sport_qc_Parachute, R.drawable.icon_sport_tiaosan, R.drawable.ic_data_other_sport_2);
        public static final QCProperty ParallelBars = new QCProperty(161, R.string.app_sport_qc_ParallelBars, R.drawable.icon_sport_shuanggang, R.drawable.ic_data_other_sport_2);
        //0xD4
        public static final QCProperty Parkour = new QCProperty(212, R.string.app_sport_qc_Parkour, R.drawable.icon_sport_paoku, R.drawable.ic_data_other_sport_2);
        public static final QCProperty Pilates = new QCProperty(138, R.string.app_sport_qc_Pilates, R.drawable.icon_sport_pulati, R.drawable.ic_data_other_sport_2);
        public static final QCProperty TableTennis = new QCProperty(128, R.string.app_sport_qc_TableTennis, R.drawable.icon_sport_pingpangqiu, R.drawable.ic_data_other_sport_2);
        public static final QCProperty IceHockey = new QCProperty(204, R.string.app_sport_qc_IceHockey, R.drawable.icon_sport_bingqiu, R.drawable.ic_data_other_sport_2);
        public static final QCProperty Rowing = new QCProperty(200, R.string.app_sport_qc_Rowing, R.drawable.icon_sport_saiting, R.drawable.ic_data_other_sport_2);
        //0xD8
        public static final QCProperty Racing = new QCProperty(216, R.string.app_sport_qc_Racing, R.drawable.icon_sport_saiche, R.drawable.ic_data_other_sport_2);
        public static final QCProperty RockClimbing = new QCProperty(210, R.string.app_sport_qc_RockClimbing, R.drawable.icon_sport_panyan, R.drawable.ic_data_other_sport_2);
        public static final QCProperty RollerSports = new QCProperty(163, R.string.app_sport_qc_RollerSports, R.drawable.icon_sport_huabing, R.drawable.ic_data_other_sport_2);
        public static final QCProperty Rugby = new QCProperty(186, R.string.app_sport_qc_Rugby, R.drawable.icon_sport_ganlanqiu, R.drawable.ic_data_other_sport_2);
        public static final QCProperty Sailing = new QCProperty(194, R.string.app_sport_qc_Sailing, R.drawable.icon_sport_fanchuan, R.drawable.ic_data_other_sport_2);
        public static final QCProperty Shuttlecock = new QCProperty(181, R.string.app_sport_qc_Shuttlecock, R.drawable.icon_sport_jianqiu, R.drawable.ic_data_other_sport_2);
        public static final QCProperty Skating = new QCProperty(203, R.string.app_sport_qc_Skating, R.drawable.icon_sport_huabing, R.drawable.ic_data_other_sport_2);
        public static final QCProperty Skateboarding = new QCProperty(209, R.string.app_sport_qc_Skateboarding, R.drawable.icon_sport_huaban, R.drawable.ic_data_other_sport_2);
        public static final QCProperty Sled = new QCProperty(207, R.string.app_sport_qc_Sled, R.drawable.icon_sport_xueqiao, R.drawable.ic_data_other_sport_2);

        public static final QCProperty SnowMobiling = new QCProperty(206, R.string.app_sport_qc_SnowMobiling, R.drawable.icon_sport_xueche, R.drawable.ic_data_other_sport_2);


        public static final QCProperty Softball = new QCProperty(184, R.string.app_sport_qc_Softball, R.drawable.icon_sport_leiqiu, R.drawable.ic_data_other_sport_2);
        public static final QCProperty PublicSquare = new QCProperty(165, R.string.app_sport_qc_PublicSquare, R.drawable.icon_sport_guangchangwu, R.drawable.ic_data_other_sport_2);

        public static final QCProperty Squash = new QCProperty(191, R.string.app_sport_qc_Squash, R.drawable.icon_sport_leiqiu, R.drawable.ic_data_other_sport_2);
        public static final QCProperty Stairsteppers = new QCProperty(136, R.string.app_sport_qc_Stairsteppers, R.drawable.icon_sport_tabuji, R.drawable.ic_data_other_sport_2);
        public static final QCProperty Street = new QCProperty(162, R.string.app_sport_qc_Street, R.drawable.icon_sport_jiewu, R.drawable.ic_data_other_sport_2);
        public static final QCProperty ResistanceTraining = new QCProperty(140, R.string.app_sport_qc_ResistanceTraining, R.drawable.icon_sport_liliangxunlian, R.drawable.ic_data_other_sport_2);

        public static final QCProperty Surfing = new QCProperty(195, R.string.app_sport_qc_Surfing, R.drawable.icon_sport_chonglang, R.drawable.ic_data_other_sport_2);
        public static final QCProperty Swing = new QCProperty(176, R.string.app_sport_qc_Swing, R.drawable.icon_sport_qiuqian, R.drawable.ic_data_other_sport_2);

        public static final QCProperty Taekwondo = new QCProperty(148, R.string.app_sport_qc_Taekwondo, R.drawable.icon_sport_taiquandao, R.drawable.ic_data_other_sport_2);
        public static final QCProperty TaiChi = new QCProperty(166, R.string.app_sport_qc_TaiChi, R.drawable.icon_sport_taijiquan, R.drawable.ic_data_other_sport_2);
        public static final QCProperty GroupCalisthenics = new QCProperty(144, R.string.app_sport_qc_GroupCalisthenics, R.drawable.icon_sport_tuanticao, R.drawable.ic_data_other_sport_2);
        public static final QCProperty Tennis = new QCProperty(130, R.string.app_sport_qc_Tennis, R.drawable.icon_sport_wangqiu, R.drawable.ic_data_other_sport_2);
        public static final QCProperty TugOfWar = new QCProperty(175, R.string.app_sport_qc_TugOfWar, R.drawable.icon_sport_bahe, R.drawable.ic_data_other_sport_2);

        public static final QCProperty Volleyball = new QCProperty(133, R.string.app_sport_qc_Volleyball, R.drawable.icon_sport_paiqiu, R.drawable.ic_data_other_sport_2);
        public static final QCProperty StrollMachine = new QCProperty(142, R.string.app_sport_qc_StrollMachine, R.drawable.icon_sport_manbuji, R.drawable.ic_data_other_sport_2);

        public static final QCProperty Yoga = new QCProperty(137, R.string.app_sport_qc_Yoga, R.drawable.icon_sport_yujia, R.drawable.ic_data_other_sport_2);

        public static final QCProperty PhysicalTraining = new QCProperty(147, R.string.app_sport_qc_PhysicalTraining, R.drawable.icon_sport_tinengxunlian, R.drawable.ic_data_other_sport_2);
        public static final QCProperty Gymnastics = new QCProperty(223, R.string.app_sport_qc_Gymnastics, R.drawable.icon_sport_ticao, R.drawable.ic_data_other_sport_2);

        public static final QCProperty HIIT = new QCProperty(143, R.string.app_sport_qc_HIIT, R.drawable.icon_sport_ziyouxunlian, R.drawable.ic_data_other_sport_2);
        public static final QCProperty TapDance = new QCProperty(225, R.string.app_sport_qc_TapDance, R.drawable.icon_sport_titawu, R.drawable.ic_data_other_sport_2);
        public static final QCProperty SocialDance = new QCProperty(224, R.string.app_sport_qc_SocialDance, R.drawable.icon_sport_shejiaowu, R.drawable.ic_data_other_sport_2);
        public static final QCProperty Wrestling = new QCProperty(222, R.string.app_sport_qc_Wrestling, R.drawable.icon_sport_jueli, R.drawable.ic_data_other_sport_2);
        public static final QCProperty TrackField = new QCProperty(221, R.string.app_sport_qc_TrackField, R.drawable.icon_sport_tianjing, R.drawable.ic_data_other_sport_2);
        public static final QCProperty Weightlifting = new QCProperty(220, R.string.app_sport_qc_Weightlifting, R.drawable.icon_sport_juzhong, R.drawable.ic_data_other_sport_2);
        public static final QCProperty MixedMartialArts = new QCProperty(219, R.string.app_sport_qc_MixedMartialArts, R.drawable.icon_sport_zonghegedou, R.drawable.ic_data_other_sport_2);
        public static final QCProperty KettlebellTraining = new QCProperty(218, R.string.app_sport_qc_KettlebellTraining, R.drawable.icon_sport_hulingxunlian, R.drawable.ic_data_other_sport_2);
        public static final QCProperty EquestrianSports = new QCProperty(226, R.string.app_sport_qc_EquestrianSports, R.drawable.icon_sport_mashuyundong, R.drawable.ic_data_other_sport_2);
        public static final QCProperty Paragliding = new QCProperty(231, R.string.app_sport_qc_Paragliding, R.drawable.icon_sport_huaxiangsan, R.drawable.ic_data_other_sport_2);
        public static final QCProperty Crossfit = new QCProperty(217, R.string.app_sport_qc_Crossfit, R.drawable.icon_sport_jianshen, R.drawable.ic_data_other_sport_2);
        public static final QCProperty Lacrosse = new QCProperty(229, R.string.app_sport_qc_Lacrosse, R.drawable.icon_sport_daikunqiu, R.drawable.ic_data_other_sport_2);
        public static final QCProperty Polo = new QCProperty(228, R.string.app_sport_qc_Polo, R.drawable.icon_sport_maqiu, R.drawable.ic_data_other_sport_2);
        public static final QCProperty WaterPolo = new QCProperty(227, R.string.app_sport_qc_WaterPolo, R.drawable.icon_sport_shuiqiu, R.drawable.ic_data_other_sport_2);

        /**
         * General (167) is one of the nine codes in the QC dance list.
         */
        public static final QCProperty General = new QCProperty(167, R.string.app_sport_qc_General, R.drawable.icon_sport_qitawudao, R.drawable.ic_data_other_sport_2);
        public static final QCProperty BattleGame = new QCProperty(173, R.string.app_sport_qc_BattleGame, R.drawable.icon_sport_duizhanyouxi, R.drawable.ic_data_other_sport_2);

        //0xE6

        public static final QCProperty ScooterRiding = new QCProperty(230, R.string.app_sport_qc_ScooterRiding, R.drawable.icon_sport_huabanche, R.drawable.ic_data_other_sport_2);

    }

    /**
     * A static table of MY entries that MYProperty's classifiers compare against by code. Several
     * activities have both a plain entry and a GPS_ entry with different codes, and the
     * classifiers list both where they treat them alike.
     */
    public static class MYProperties {
        /**
         * The GPS_ entries use codes 30 to 34. Each is paired with its plain counterpart in at
         * least one classifier; for example, GPS_Running (31) sits with Running (1) in
         * isOutdoorRunning and isRunningSport.
         */
        public static final MYProperty GPS_Walking = new MYProperty(30, R.string.app_sport_GPS_Walking, R.drawable.icon_sport_huwaibuxing, R.drawable.ic_data_run_outdoor_2);
        public static final MYProperty GPS_Running = new MYProperty(31, R.string.app_sport_GPS_Running, R.drawable.icon_sport_huwaipaobu, R.drawable.ic_data_run_outdoor_2);
        public static final MYProperty GPS_Cycling = new MYProperty(32, R.string.app_sport_GPS_Cycling, R.drawable.icon_sport_huwaiqixing, R.drawable.ic_data_ride_outdoor_2);
        public static final MYProperty GPS_Trail_Running = new MYProperty(33, R.string.app_sport_GPS_Trail_Running, R.drawable.icon_sport_huwaipaobu, R.drawable.ic_data_run_outdoor_2);
        public static final MYProperty GPS_On_Foot = new MYProperty(34, R.string.app_sport_GPS_On_Foot, R.drawable.icon_sport_huwaibuxing, R.drawable.ic_data_run_outdoor_2);

        /**
         * Walking (0) forms the walking list together with GPS_Walking (30) and Indoor_Walking
         * (26).
         */
        public static final MYProperty Walking = new MYProperty(0, R.string.app_sport_Walking, R.drawable.icon_sport_huwaibuxing, R.drawable.ic_data_run_outdoor_2);
        public static final MYProperty Running = new MYProperty(1, R.string.app_sport_Running, R.drawable.icon_sport_huwaipaobu, R.drawable.ic_data_run_outdoor_2);
        public static final MYProperty Cycling = new MYProperty(2, R.string.app_sport_Cycling, R.drawable.icon_sport_huwaiqixing, R.drawable.ic_data_ride_outdoor_2);
        public static final MYProperty Skipping = new MYProperty(3, R.string.app_sport_Skipping, R.drawable.icon_sport_tiaosheng, R.drawable.ic_data_rope_2);
        public static final MYProperty Badminton = new MYProperty(4, R.string.app_sport_Badminton, R.drawable.icon_sport_yumaoqiu, R.drawable.icon_badminton_2);
        public static final MYProperty Basketball = new MYProperty(5, R.string.app_sport_Basketball, R.drawable.icon_sport_lanqiu, R.drawable.icon_basketball_2);
        public static final MYProperty Football = new MYProperty(6, R.string.app_sport_Football, R.drawable.icon_sport_zuqiu, R.drawable.ic_data_football_2);
        public static final MYProperty Swimming = new MYProperty(7, R.string.app_sport_Swimming, R.drawable.icon_sport_yongchiyouyong, R.drawable.ic_data_other_sport_2);
        public static final MYProperty Climbing = new MYProperty(8, R.string.app_sport_Climbing, R.drawable.icon_sport_pashan, R.drawable.ic_data_climb_2);
        public static final MYProperty Tennis = new MYProperty(9, R.string.app_sport_Tennis, R.drawable.icon_sport_wangqiu, R.drawable.movement_icon_tennis_2);
        public static final MYProperty Rugby = new MYProperty(10, R.string.app_sport_Rugby, R.drawable.icon_sport_ganlanqiu, R.drawable.icon_rugby_2);
        public static final MYProperty Golf = new MYProperty(11, R.string.app_sport_Golf, R.drawable.icon_sport_ziyouxunlian, R.drawable.ic_data_other_sport_2);
        public static final MYProperty Yoga = new MYProperty(12, R.string.app_sport_Yoga, R.drawable.icon_sport_yujia, R.drawable.icon_yoga_2);
        public static final MYProperty Fitness = new MYProperty(13, R.string.app_sport_Fitness, R.drawable.icon_sport_jianshen, R.drawable.ic_data_other_sport_2);
        public static final MYProperty Dancing = new MYProperty(14, R.string.app_sport_Dancing, R.drawable.icon_sport_ziyouxunlian, R.drawable.ic_data_other_sport_2);
        public static final MYProperty Baseball = new MYProperty(15, R.string.app_sport_Baseball, R.drawable.icon_sport_bangqiu, R.drawable.movement_icon_baseball_2);
        public static final MYProperty Elliptical = new MYProperty(16, R.string.app_sport_Elliptical, R.drawable.icon_sport_tuoyuanji, R.drawable.ic_data_elliptical_machine_2);
        public static final MYProperty Indoor_Cycling = new MYProperty(17, R.string.app_sport_Indoor_Cycling, R.drawable.icon_sport_shineiqixing, R.drawable.ic_data_ride_indoor_2);
        public static final MYProperty Free_Training = new MYProperty(18, R.string.app_sport_Free_Training, R.drawable.icon_sport_ziyouxunlian, R.drawable.ic_data_free_train_2);
        public static final MYProperty Rowing_Machine = new MYProperty(19, R.string.app_sport_Rowing_Machine, R.drawable.icon_sport_huachuanji, R.drawable.ic_data_boating_2);
        public static final MYProperty Sailing = new MYProperty(35, R.string.app_sport_Sailing, R.drawable.icon_sport_fanchuan, R.drawable.ic_data_other_sport_2);
        public static final MYProperty Water_Polo = new MYProperty(36, R.string.app_sport_Water_Polo, R.drawable.icon_sport_shuiqiu, R.drawable.ic_data_other_sport_2);
        public static final MYProperty Other_Water_Sports = new MYProperty(37, R.string.app_sport_Other_Water_Sports, R.drawable.icon_sport_ziyouxunlian, R.drawable.ic_data_other_sport_2);
        public static final MYProperty Paddle_Boarding = new MYProperty(38, R.string.app_sport_Paddle_Boarding, R.drawable.icon_sport_jiangbanchonglang, R.drawable.ic_data_other_sport_2);
        public static final MYProperty Water_Skiing = new MYProperty(39, R.string.app_sport_Water_Skiing, R.drawable.icon_sport_ziyouxunlian, R.drawable.ic_data_other_sport_2);
        public static final MYProperty Kayaking = new MYProperty(40, R.string.app_sport_Kayaking, R.drawable.icon_sport_pihuating, R.drawable.ic_data_other_sport_2);
        public static final MYProperty Rafting = new MYProperty(41, R.string.app_sport_Rafting, R.drawable.icon_sport_pihuating, R.drawable.ic_data_other_sport_2);
        public static final MYProperty Rowing = new MYProperty(42, R.string.app_sport_Rowing, R.drawable.icon_sport_huachuanji, R.drawable.ic_data_other_sport_2);
        public static final MYProperty Powerboating = new MYProperty(43, R.string.app_sport_Powerboating, R.drawable.icon_sport_motuoting, R.drawable.ic_data_other_sport_2);
        public static final MYProperty Finswimming = new MYProperty(44, R.string.app_sport_Finswimming, R.drawable.icon_sport_yongchiyouyong, R.drawable.ic_data_other_sport_2);
        public static final MYProperty Diving = new MYProperty(45, R.string.app_sport_Diving, R.drawable.icon_sport_ziyouxunlian, R.drawable.ic_data_other_sport_2);
        public static final MYProperty Artistic_Swimming = new MYProperty(46, R.string.app_sport_Artistic_Swimming, R.drawable.icon_sport_yongchiyouyong, R.drawable.ic_data_other_sport_2);
        public static final MYProperty Snorkeling = new MYProperty(47, R.string.app_sport_Snorkeling, R.drawable.icon_sport_ziyouxunlian, R.drawable.ic_data_other_sport_2);
        public static final MYProperty Kitesurfing = new MYProperty(48, R.string.app_sport_Kitesurfing, R.drawable.icon_sport_chonglang, R.drawable.ic_data_other_sport_2);
        public static final MYProperty Open_Water_Swim = new MYProperty(49, R.string.app_sport_Open_Water_Swim, R.drawable.icon_sport_yongchiyouyong, R.drawable.ic_data_other_sport_2);
        public static final MYProperty Rock_Climbing = new MYProperty(50, R.string.app_sport_Rock_Climbing, R.drawable.icon_sport_panyan, R.drawable.ic_data_other_sport_2);
        public static final MYProperty Skateboarding = new MYProperty(51, R.string.app_sport_Skateboarding, R.drawable.icon_sport_huabanche, R.drawable.ic_data_other_sport_2);
        public static final MYProperty Roller_Skating = new MYProperty(52, R.string.app_sport_Roller_Skating, R.drawable.icon_sport_huaban, R.drawable.ic_data_other_sport_2);
        public static final MYProperty Parkour = new MYProperty(53, R.string.app_sport_Parkour, R.drawable.icon_sport_ziyouxunlian, R.drawable.ic_data_run_outdoor_2);
        public static final MYProperty ATV = new MYProperty(54, R.string.app_sport_ATV, R.drawable.icon_sport_ziyouxunlian, R.drawable.ic_data_other_sport_2);
        public static final MYProperty Paragliding = new MYProperty(55, R.string.app_sport_Paragliding, R.drawable.icon_sport_huaxiangsan, R.drawable.ic_data_other_sport_2);
        public static final MYProperty Triathlon = new MYProperty(56, R.string.app_sport_Triathlon, R.drawable.icon_sport_ziyouxunlian, R.drawable.ic_data_other_sport_2);
        /**
         * Trail_Running (20) is in the outdoor list but not the running list, while
         * GPS_Trail_Running (33) is in both.
         */
        public static final MYProperty Trail_Running = new MYProperty(20, R.string.app_sport_Trail_Running, R.drawable.icon_sport_yueyepao, R.drawable.ic_data_run_outdoor_2);
        public static final MYProperty On_Foot = new MYProperty(25, R.string.app_sport_On_Foot, R.drawable.icon_sport_tubu, R.drawable.ic_data_hiking_2);
        public static final MYProperty Kabaddi = new MYProperty(29, R.string.app_sport_Kabaddi, R.drawable.icon_sport_ziyouxunlian, R.drawable.ic_data_other_sport_2);

        /**
         * Stair_Climber (57) and Stair_Climbing (58) have distinct codes and different second
         * icons; neither appears in any classifier list.
         */
        public static final MYProperty Stair_Climber = new MYProperty(57, R.string.app_sport_Stair_Climber, R.drawable.icon_sport_palou, R.drawable.ic_data_other_sport_2);
        public static final MYProperty Stair_Climbing = new MYProperty(58, R.string.app_sport_Stair_Climbing, R.drawable.icon_sport_palou, R.drawable.ic_data_run_outdoor_2);
        public static final MYProperty Stepper = new MYProperty(59, R.string.app_sport_Stepper, R.drawable.icon_sport_tabuji, R.drawable.ic_data_stepper_2);
        public static final MYProperty Core_Training = new MYProperty(60, R.string.app_sport_Core_Training, R.drawable.icon_sport_hexinxunlian, R.drawable.ic_data_other_sport_2);
        public static final MYProperty Flexibility = new MYProperty(61, R.string.app_sport_Flexibility, R.drawable.icon_sport_ziyouxunlian, R.drawable.ic_data_other_sport_2);
        public static final MYProperty Pilates = new MYProperty(62, R.string.app_sport_Pilates, R.drawable.icon_sport_pulati, R.drawable.ic_data_other_sport_2);
        public static final MYProperty Gymnastics = new MYProperty(63, R.string.app_sport_Gymnastics, R.drawable.icon_sport_ticao, R.drawable.ic_data_other_sport_2);
        public static final MYProperty Stretching = new MYProperty(64, R.string.app_sport_Stretching, R.drawable.icon_sport_ziyouxunlian, R.drawable.ic_data_other_sport_2);
        public static final MYProperty Strength = new MYProperty(65, R.string.app_sport_Strength, R.drawable.icon_sport_liliangxunlian, R.drawable.ic_data_other_sport_2);
        public static final MYProperty Cross_Training = new MYProperty(66, R.string.app_sport_Cross_Training, R.drawable.icon_sport_ziyouxunlian, R.drawable.ic_data_other_sport_2);
        public static final MYProperty Aerobics = new MYProperty(67, R.string.app_sport_Aerobics, R.drawable.icon_sport_jianshencao, R.drawable.ic_data_other_sport_2);
        public static final MYProperty Physical_Training = new MYProperty(68, R.string.app_sport_Physical_Training, R.drawable.icon_sport_tinengxunlian, R.drawable.ic_data_other_sport_2);
        public static final MYProperty Wall_Ball = new MYProperty(69, R.string.app_sport_Wall_Ball, R.drawable.icon_sport_ziyouxunlian, R.drawable.ic_data_other_sport_2);
        public static final MYProperty Dumbbells = new MYProperty(23, R.string.app_sport_Dumbbells, R.drawable.icon_sport_ziyouxunlian, R.drawable.ic_data_other_sport_2);
        public static final MYProperty Barbell = new MYProperty(70, R.string.app_sport_Barbell, R.drawable.icon_sport_ziyouxunlian, R.drawable.ic_data_other_sport_2);
        public static final MYProperty Deadlift = new MYProperty(71, R.string.app_sport_Deadlift, R.drawable.icon_sport_ziyouxunlian, R.drawable.ic_data_other_sport_2);
        public static final MYProperty Upper_Body = new MYProperty(72, R.string.app_sport_Upper_Body, R.drawable.icon_sport_ziyouxunlian, R.drawable.ic_data_other_sport_2);
        public static final MYProperty Sit_ups = new MYProperty(24, R.string.app_sport_Sit_ups, R.drawable.icon_sport_ziyouxunlian, R.drawable.ic_data_other_sport_2);
        public static final MYProperty Functional_Training = new MYProperty(73, R.string.app_sport_Functional_Training, R.drawable.icon_sport_gongnengxingxunlian, R.drawable.ic_data_other_sport_2);
        public static final MYProperty Burpee = new MYProperty(74, R.string.app_sport_Burpee, R.drawable.icon_sport_ziyouxunlian, R.drawable.ic_data_other_sport_2);
        public static final MYProperty Back = new MYProperty(75, R.string.app_sport_Back, R.drawable.icon_sport_ziyouxunlian, R.drawable.ic_data_other_sport_2);
        public static final MYProperty Lower_Body = new MYProperty(76, R.string.app_sport_Lower_Body, R.drawable.icon_sport_ziyouxunlian, R.drawable.ic_data_other_sport_2);
        public static final MYProperty Abs = new MYProperty(77, R.string.app_sport_Abs, R.drawable.icon_sport_ziyouxunlian, R.drawable.ic_data_other_sport_2);
        public static final MYProperty HIIT = new MYProperty(78, R.string.app_sport_HIIT, R.drawable.icon_sport_ziyouxunlian, R.drawable.ic_data_other_sport_2);
        public static final MYProperty Indoor_Walking = new MYProperty(26, R.string.app_sport_Indoor_Walking, R.drawable.icon_sport_shineibuxing, R.drawable.ic_data_run_indoor_2);
        public static final MYProperty Indoor_Running = new MYProperty(27, R.string.app_sport_Indoor_Running, R.drawable.icon_sport_shineipaobu, R.drawable.ic_data_run_indoor_2);
        public static final MYProperty Weightlifting = new MYProperty(79, R.string.app_sport_Weightlifting, R.drawable.icon_sport_juzhong, R.drawable.ic_data_other_sport_2);
        public static final MYProperty Square_Dancing = new MYProperty(80, R.string.app_sport_Square_Dancing, R.drawable.icon_sport_guangchangwu, R.drawable.ic_data_other_sport_2);
        public static final MYProperty Belly_Dance = new MYProperty(81, R.string.app_sport_Belly_Dance, R.drawable.icon_sport_dupiwu, R.drawable.ic_data_other_sport_2);
        public static final MYProperty Ballet = new MYProperty(82, R.string.app_sport_Ballet, R.drawable.icon_sport_balei, R.drawable.ic_data_other_sport_2);
        public static final MYProperty Zumba = new MYProperty(83, R.string.app_sport_Zumba, R.drawable.icon_sport_ziyouxunlian, R.drawable.ic_data_other_sport_2);
        public static final MYProperty Latin_Dance = new MYProperty(84, R.string.app_sport_Latin_Dance, R.drawable.icon_sport_ladingwu, R.drawable.ic_data_other_sport_2);
        public static final MYProperty Street_Dance = new MYProperty(85, R.string.app_sport_Street_Dance, R.drawable.icon_sport_jiewu, R.drawable.ic_data_other_sport_2);
        public static final MYProperty Folk_Dance = new MYProperty(86, R.string.app_sport_Folk_Dance, R.drawable.icon_sport_ziyouxunlian, R.drawable.ic_data_other_sport_2);
        public static final MYProperty Jazz_Dance = new MYProperty(87, R.string.app_sport_Jazz_Dance, R.drawable.icon_sport_jueshiwu, R.drawable.ic_data_other_sport_2);
        public static final MYProperty Boxing = new MYProperty(88, R.string.app_sport_Boxing, R.drawable.icon_sport_quanji, R.drawable.ic_data_other_sport_2);
        public static final MYProperty Wrestling = new MYProperty(89, R.string.app_sport_Wrestling, R.drawable.icon_sport_ziyouxunlian, R.drawable.ic_data_other_sport_2);
        public static final MYProperty Martial_Arts = new MYProperty(90, R.string.app_sport_Martial_Arts, R.drawable.icon_sport_wushu, R.drawable.ic_data_other_sport_2);
        public static final MYProperty Tai_Chi = new MYProperty(91, R.string.app_sport_Tai_Chi, R.drawable.icon_sport_taijiquan, R.drawable.ic_data_other_sport_2);
        public static final MYProperty Muay_Thai = new MYProperty(92, R.string.app_sport_Muay_Thai, R.drawable.icon_sport_taiqiu, R.drawable.ic_data_other_sport_2);
        public static final MYProperty Judo = new MYProperty(93, R.string.app_sport_Judo, R.drawable.icon_sport_ziyouxunlian, R.drawable.ic_data_other_sport_2);
        public static final MYProperty Taekwondo = new MYProperty(94, R.string.app_sport_Taekwondo, R.drawable.icon_sport_taiquandao, R.drawable.ic_data_other_sport_2);
        public static final MYProperty Karate = new MYProperty(95, R.string.app_sport_Karate, R.drawable.icon_sport_kongshoudao, R.drawable.ic_data_other_sport_2);
        public static final MYProperty Kickboxing = new MYProperty(96, R.string.app_sport_Kickboxing, R.drawable.icon_sport_ziyouboji, R.drawable.ic_data_other_sport_2);
        public static final MYProperty Fencing = new MYProperty(97, R.string.app_sport_Fencing, R.drawable.icon_sport_jijian, R.drawable.ic_data_other_sport_2);
        public static final MYProperty Kendo = new MYProperty(98, R.string.app_sport_Kendo, R.drawable.icon_sport_jiandao, R.drawable.ic_data_other_sport_2);
        public static final MYProperty Volleyball = new MYProperty(99, R.string.app_sport_Volleyball, R.drawable.icon_sport_paiqiu, R.drawable.ic_data_other_sport_2);
        public static final MYProperty Softball = new MYProperty(100, R.string.app_sport_Softball, R.drawable.icon_sport_leiqiu, R.drawable.ic_data_other_sport_2);
        public static final MYProperty Hockey = new MYProperty(101, R.string.app_sport_Hockey, R.drawable.icon_sport_qugunqiu, R.drawable.ic_data_other_sport_2);
        public static final MYProperty Table_Tennis = new MYProperty(102, R.string.app_sport_Table_Tennis, R.drawable.icon_sport_pingpangqiu, R.drawable.ic_data_other_sport_2);
        public static final MYProperty Cricket = new MYProperty(28, R.string.app_sport_Cricket, R.drawable.icon_sport_banqiu, R.drawable.ic_data_other_sport_2);
        public static final MYProperty Handball = new MYProperty(103, R.string.app_sport_Handball, R.drawable.icon_sport_shouqiu, R.drawable.ic_data_other_sport_2);
        public static final MYProperty Squash = new MYProperty(104, R.string.app_sport_Squash, R.drawable.icon_sport_biqiu, R.drawable.ic_data_other_sport_2);
        public static final MYProperty Billiards = new MYProperty(105, R.string.app_sport_Billiards, R.drawable.icon_sport_taiqiu, R.drawable.ic_data_other_sport_2);
        public static final MYProperty Shuttlecock = new MYProperty(106, R.string.app_sport_Shuttlecock, R.drawable.icon_sport_jianqiu, R.drawable.ic_data_other_sport_2);
        public static final MYProperty Beach_Soccer = new MYProperty(107, R.string.app_sport_Beach_Soccer, R.drawable.icon_sport_zuqiu, R.drawable.ic_data_other_sport_2);
        public static final MYProperty Beach_Volleyball = new MYProperty(108, R.string.app_sport_Beach_Volleyball, R.drawable.icon_sport_paiqiu, R.drawable.ic_data_other_sport_2);
        public static final MYProperty Sepak_Takraw = new MYProperty(109, R.string.app_sport_Sepak_Takraw, R.drawable.icon_sport_tengqiu, R.drawable.ic_data_other_sport_2);
        public static final MYProperty Bowling = new MYProperty(22, R.string.app_sport_Bowling, R.drawable.icon_sport_baolingqiu, R.drawable.ic_data_other_sport_2);
        public static final MYProperty Ice_Skating = new MYProperty(110, R.string.app_sport_Ice_Skating, R.drawable.icon_sport_huabing, R.drawable.ic_data_other_sport_2);
        public static final MYProperty Curling = new MYProperty(111, R.string.app_sport_Curling, R.drawable.icon_sport_binghu, R.drawable.ic_data_other_sport_2);
        public static final MYProperty Other_Winter_Sports = new MYProperty(112, R.string.app_sport_Other_Winter_Sports, R.drawable.icon_sport_xueche, R.drawable.ic_data_other_sport_2);
        public static final MYProperty Snowmobile = new MYProperty(113, R.string.app_sport_Snowmobile, R.drawable.icon_sport_xueqiao, R.drawable.ic_data_other_sport_2);
        public static final MYProperty Ice_Hockey = new MYProperty(114, R.string.app_sport_Ice_Hockey, R.drawable.icon_sport_bingqiu, R.drawable.ic_data_other_sport_2);
        public static final MYProperty Bobsleigh = new MYProperty(115, R.string.app_sport_Bobsleigh, R.drawable.icon_sport_xueche, R.drawable.ic_data_other_sport_2);
        public static final MYProperty Sledding = new MYProperty(116, R.string.app_sport_Sledding, R.drawable.icon_sport_xueqiao, R.drawable.ic_data_other_sport_2);
        /**
         * Skiing keeps code 21, far from the other winter codes (110 to 116). The snow list finds
         * it by code, so its position in the table does not matter.
         */
        public static final MYProperty Skiing = new MYProperty(21, R.string.app_sport_Skiing, R.drawable.icon_sport_huaxue, R.drawable.ic_data_other_sport_2);
        public static final MYProperty Archery = new MYProperty(117, R.string.app_sport_Archery, R.drawable.icon_sport_shejian, R.drawable.ic_data_other_sport_2);
        public static final MYProperty Darts = new MYProperty(118, R.string.app_sport_Darts, R.drawable.icon_sport_feibiao, R.drawable.ic_data_other_sport_2);
        public static final MYProperty Tug_of_War = new MYProperty(119, R.string.app_sport_Tug_of_War, R.drawable.icon_sport_bahe, R.drawable.ic_data_other_sport_2);
        public static final MYProperty Hula_Hoop = new MYProperty(120, R.string.app_sport_Hula_Hoop, R.drawable.icon_sport_hulaquan, R.drawable.ic_data_other_sport_2);
        public static final MYProperty Kite_Flying = new MYProperty(121, R.string.app_sport_Kite_Flying, R.drawable.icon_sport_ziyouxunlian, R.drawable.ic_data_other_sport_2);
        public static final MYProperty House_Riding = new MYProperty(122, R.string.app_sport_House_Riding, R.drawable.icon_sport_qima, R.drawable.ic_data_other_sport_2);
        public static final MYProperty Frisbee = new MYProperty(123, R.string.app_sport_Frisbee, R.drawable.icon_sport_feipan, R.drawable.ic_data_other_sport_2);
        public static final MYProperty Fishing = new MYProperty(124, R.string.app_sport_Fishing, R.drawable.icon_sport_diaoyu, R.drawable.ic_data_other_sport_2);
        public static final MYProperty Equestrian_Sports = new MYProperty(125, R.string.app_sport_Equestrian_Sports, R.drawable.icon_sport_mashuyundong, R.drawable.ic_data_other_sport_2);
        public static final MYProperty Athletics = new MYProperty(126, R.string.app_sport_Athletics, R.drawable.icon_sport_tianjing, R.drawable.ic_data_run_outdoor_2);
        public static final MYProperty Auto_Racing = new MYProperty(127, R.string.app_sport_Auto_Racing, R.drawable.icon_sport_saiche, R.drawable.ic_data_other_sport_2);
    }

    /**
     * A Parcelable holder for one UK table entry: a code and three resource ids. It also provides
     * the static mapping from a raw device number, plus the category tests that SportInfoBean's
     * classifiers call.
     */
    public static class UKProperty implements Parcelable {
        /**
         * code is compared by value with the UKProperties constants in every method. A copy made
         * by unparcelling therefore behaves exactly like the table entry it came from.
         */
        public int code;
        /**
         * nameRes, iconRes1 and iconRes2 are the R ids given at construction; they are parceled as
         * plain ints and never read inside this class.
         */
        public int nameRes;
        public int iconRes1;
        public int iconRes2;

        /**
         * Maps a raw number to a table entry by comparing it with each constant's code in turn.
         * All codes in UKProperties differ, so at most one branch matches. It never returns null:
         * a number not in the table, such as 10 or -1, keeps the freeTrain default. The result is
         * the shared static constant itself, so writing to its public fields would affect every
         * bean that holds it.
         */
        public static UKProperty convertSportType(int ukType) {
            UKProperty property = UKProperties.freeTrain;
            // Example: ukType 15 fails every test up to the spinning branch and returns spinning,
            // so isCyclingSport later answers true for that bean.
            if (ukType == UKProperties.runOutside0.code) {
                property = UKProperties.runOutside0;
            } else if (ukType == UKProperties.runOutside5.code) {
                property = UKProperties.runOutside5;
            } else if (ukType == UKProperties.runIndoor.code) {
                property = UKProperties.runIndoor;
            } else if (ukType == UKProperties.rideOutdoor3.code) {
                property = UKProperties.rideOutdoor3;
            } else if (ukType == UKProperties.rideOutdoor6.code) {
                property = UKProperties.rideOutdoor6;
            } else if (ukType == UKProperties.freeTrain.code) {
                property = UKProperties.freeTrain;
            } else if (ukType == UKProperties.outWalking7.code) {
                property = UKProperties.outWalking7;
            } else if (ukType == UKProperties.outWalking11.code) {
                property = UKProperties.outWalking11;
            } else if (ukType == UKProperties.hiking.code) {
                property = UKProperties.hiking;
            } else if (ukType == UKProperties.stepper.code) {
                property = UKProperties.stepper;
            } else if (ukType == UKProperties.boating.code) {
                property = UKProperties.boating;
            } else if (ukType == UKProperties.ellipticalMachine.code) {
                property = UKProperties.ellipticalMachine;
            } else if (ukType == UKProperties.football.code) {
                property = UKProperties.football;
            } else if (ukType == UKProperties.climb.code) {
                property = UKProperties.climb;
            } else if (ukType == UKProperties.rope.code) {
                property = UKProperties.rope;
            } else if (ukType == UKProperties.breathTraining.code) {
                property = UKProperties.breathTraining;
            } else if (ukType == UKProperties.yoga.code) {
                property = UKProperties.yoga;
            } else if (ukType == UKProperties.spinning.code) {
                property = UKProperties.spinning;
            } else if (ukType == UKProperties.basketball.code) {
                property = UKProperties.basketball;
            } else if (ukType == UKProperties.tennis.code) {
                property = UKProperties.tennis;
            } else if (ukType == UKProperties.badminton.code) {
                property = UKProperties.badminton;
            } else if (ukType == UKProperties.baseball.code) {
                property = UKProperties.baseball;
            } else if (ukType == UKProperties.rugby.code) {
                property = UKProperties.rugby;
            }
            return property;
        }

        /**
         * Used for the static table entries; the four values are stored as given, with no check
         * that they name real resources.
         */
        public UKProperty(int code, int nameRes, int iconRes1, int iconRes2) {
            this.code = code;
            this.nameRes = nameRes;
            this.iconRes1 = iconRes1;
            this.iconRes2 = iconRes2;
        }

        /**
         * Reads code, nameRes, iconRes1 and iconRes2 in the order writeToParcel writes them.
         */
        protected UKProperty(Parcel in) {
            code = in.readInt();
            nameRes = in.readInt();
            iconRes1 = in.readInt();
            iconRes2 = in.readInt();
        }

        /**
         * This int order must match the Parcel constructor above.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(code);
            dest.writeInt(nameRes);
            dest.writeInt(iconRes1);
            dest.writeInt(iconRes2);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Used by readParcelable in SportInfoBean's Parcel constructor to rebuild ukSport.
         */
        public static final Creator<UKProperty> CREATOR = new Creator<UKProperty>() {
            @Override
            public UKProperty createFromParcel(Parcel in) {
                return new UKProperty(in);
            }

            @Override
            public UKProperty[] newArray(int size) {
                return new UKProperty[size];
            }
        };

        /**
         * For UK codes only hiking (14) counts as outdoor. Running, riding and walking codes are
         * answered by their own methods instead.
         */
        public boolean isOutdoorSport() {
            return code == UKProperties.hiking.code;
        }

        /**
         * True for six codes: 17, 9, 13, 16, 12 and 18. Because freeTrain (9) is
         * convertSportType's default, any unlisted device number ends up classified as indoor.
         */
        public boolean isIndoorSport() {
            return code == UKProperties.stepper.code ||
                    code == UKProperties.freeTrain.code ||
                    code == UKProperties.yoga.code ||
                    code == UKProperties.boating.code ||
                    code == UKProperties.breathTraining.code ||
                    code == UKProperties.ellipticalMachine.code
                    ;
        }

        /**
         * True for codes 0, 5 and 8. For example, device value 5 converts to runOutside5 and lands
         * here.
         */
        public boolean isRunningSport() {
            return code == UKProperties.runOutside0.code ||
                    code == UKProperties.runOutside5.code ||
                    code == UKProperties.runIndoor.code
                    ;
        }

        /**
         * True for codes 3, 6 and 15.
         */
        public boolean isCyclingSport() {
            return code == UKProperties.rideOutdoor3.code ||
                    code == UKProperties.rideOutdoor6.code ||
                    code == UKProperties.spinning.code
                    ;
        }

        /**
         * True for codes 7 and 11; hiking (14) is not counted as walking.
         */
        public boolean isWalkingSport() {
            return code == UKProperties.outWalking7.code ||
                    code == UKProperties.outWalking11.code;
        }

        /**
         * The UK table has no swimming, snow, combat or dance entries, so these four tests return
         * a constant false.
         */
        public boolean isSwimmingSport() {
            return false;
        }

        public boolean isSnowSport() {
            return false;
        }

        public boolean isCombatSport() {
            return false;
        }

        /**
         * True for codes 19 to 23.
         */
        public boolean isBallSport() {
           return code == UKProperties.basketball.code ||
                  code == UKProperties.tennis.code ||
                  code == UKProperties.badminton.code ||
                  code == UKProperties.baseball.code ||
                  code == UKProperties.rugby.code
           ;
        }

        public boolean isDanceSport() {
            return false;
        }
    }

    /**
     * A Parcelable holder for one QC table entry. Besides the category tests shared with the other
     * two property classes, it has six single-code tests for particular run, walk, cycle and
     * on-foot entries.
     */
    public static class QCProperty implements Parcelable {
        public int code;
        public int nameRes;
        public int iconRes1;
        public int iconRes2;

        public QCProperty(int code, int nameRes, int iconRes1, int iconRes2) {
            this.code = code;
            this.nameRes = nameRes;
            this.iconRes1 = iconRes1;
            this.iconRes2 = iconRes2;
        }

        /**
         * Reads code, nameRes, iconRes1 and iconRes2 in the order writeToParcel writes them.
         */
        protected QCProperty(Parcel in) {
            code = in.readInt();
            nameRes = in.readInt();
            iconRes1 = in.readInt();
            iconRes2 = in.readInt();
        }

        /**
         * A single-code test against OnFoot (14), which is also in the QC outdoor list.
         */
        public boolean isOnFoot() {
            return this.code == QCProperties.OnFoot.code;
        }

        /**
         * Matches code 1 only, while isRunningSport also accepts 5 and 11.
         */
        public boolean isOutdoorRunning() {
            return this.code == QCProperties.OutsideRunning.code;
        }

        /**
         * Matches Treadmill, code 5, only.
         */
        public boolean isIndoorRunning() {
            return this.code == QCProperties.Treadmill.code;
        }

        public boolean isOutdoorWalking() {
            return this.code == QCProperties.Walking.code;
        }

        /**
         * Matches the constant named IndoorRunning, code 13; isWalkingSport accepts the same code.
         */
        public boolean isIndoorWalking() {
            return this.code == QCProperties.IndoorRunning.code;
        }

        /**
         * Matches code 3 only; IndoorCycling and SpinningBike are left to isCyclingSport.
         */
        public boolean isOutdoorCycling() {
            return this.code == QCProperties.OutsideCycling.code;
        }

        /**
         * The outdoor list has 21 codes, OnFoot (14) and Climbing (4) among them. OutsideRunning,
         * Walking and OutsideCycling are not in it, so code 1 returns false here but true from
         * isRunningSport.
         */
        public boolean isOutdoorSport() {
            return this.code == QCProperties.GoFishing.code ||
                this.code == QCProperties.RollerSports.code ||
                this.code == QCProperties.Skateboarding.code ||
                this.code == QCProperties.RockClimbing.code ||
                this.code == QCProperties.BungeeJumping.code ||
                this.code == QCProperties.Parkour.code ||
                this.code == QCProperties.BMX.code ||
                this.code == QCProperties.Orienteering.code ||
                this.code == QCProperties.ScooterRiding.code ||
                this.code == QCProperties.Parachute.code ||
                this.code == QCProperties.Paragliding.code ||
                this.code == QCProperties.Sailing.code ||
                this.code == QCProperties.Surfing.code ||
                this.code == QCProperties.Drifting.code ||
                this.code == QCProperties.Canoeing.code  ||
                this.code == QCProperties.Kayaking.code ||
                this.code == QCProperties.Rowing.code ||
                this.code == QCProperties.Motorboat.code ||
                this.code == QCProperties.SUP.code ||
                this.code == QCProperties.OnFoot.code ||
                this.code == QCProperties.Climbing.code;
        }

        /**
         * The indoor list has 18 codes, such as EllipticalMachine (134), Free (255) and HIIT
         * (143). Both Cross_Fit (145) and Crossfit (217) are listed, so either code counts.
         */
        public boolean isIndoorSport() {
            return this.code == QCProperties.EllipticalMachine.code ||
                    this.code == QCProperties.RowingMachine.code ||
                    this.code == QCProperties.Stairsteppers.code ||
                    this.code == QCProperties.Free.code ||
                    this.code == QCProperties.ResistanceTraining.code ||
                    this.code == QCProperties.CoreTraining.code ||
                    this.code == QCProperties.FunctionalTraining.code ||
                    this.code == QCProperties.PhysicalTraining.code ||
                    this.code == QCProperties.KettlebellTraining.code ||
                    this.code == QCProperties.Weightlifting.code ||
                    this.code == QCProperties.Crossfit.code ||
                    this.code == QCProperties.HIIT.code ||
                    this.code == QCProperties.Calisthenice.code ||
                    this.code == QCProperties.GroupCalisthenics.code ||
                    this.code == QCProperties.Gymnastics.code ||
                    this.code == QCProperties.Yoga.code ||
                    this.code == QCProperties.Pilates.code ||
                    this.code == QCProperties.Cross_Fit.code
            ;
        }

        /**
         * True for codes 1, 5 and 11.
         */
        public boolean isRunningSport() {
            return this.code == QCProperties.OutsideRunning.code ||
                    this.code == QCProperties.Treadmill.code ||
                    this.code == QCProperties.CrossCountry.code ;
        }

        /**
         * True for codes 3, 7 and 141.
         */
        public boolean isCyclingSport() {
            return this.code == QCProperties.OutsideCycling.code ||
                    this.code == QCProperties.IndoorCycling.code ||
                    this.code == QCProperties.SpinningBike.code
                    ;
        }

        /**
         * True for codes 2 and 13.
         */
        public boolean isWalkingSport() {
            return this.code == QCProperties.Walking.code ||
                    this.code == QCProperties.IndoorRunning.code
                    ;
        }

        /**
         * True for codes 6 and 8.
         */
        public boolean isSwimmingSport() {
            return this.code == QCProperties.IndoorSwimming.code ||
                    this.code == QCProperties.OutsideSwimming.code
                    ;
        }

        /**
         * The snow list has eight codes: 15 to 17 for the skiing entries, and 203 and 205 to 208
         * for Skating, Curling, SnowMobiling, Sled and Biathlon. IceHockey (204) is not in it.
         */
        public boolean isSnowSport() {
            return this.code == QCProperties.Skiing.code ||
                    this.code == QCProperties.Snowboarding.code ||
                    this.code == QCProperties.CrosscountrySking.code  ||
                    this.code == QCProperties.Curling.code  ||
                    this.code == QCProperties.Skating.code  ||
                    this.code == QCProperties.SnowMobiling.code  ||
                    this.code == QCProperties.Sled.code  ||
                    this.code == QCProperties.Biathlon.code
                    ;
        }

        /**
         * The combat list has eleven codes, including TaiChi (166) and MixedMartialArts (219).
         */
        public boolean isCombatSport() {
            return this.code == QCProperties.Taekwondo.code ||
                    this.code == QCProperties.Boxing.code ||
                    this.code == QCProperties.FreeFight.code ||
                    this.code == QCProperties.Karate.code ||
                    this.code == QCProperties.Fencing.code ||
                    this.code == QCProperties.Kendo.code ||
                    this.code == QCProperties.BodyCombat.code ||
                    this.code == QCProperties.MartialArts.code ||
                    this.code == QCProperties.TaiChi.code ||
                    this.code == QCProperties.MixedMartialArts.code ||
                    this.code == QCProperties.Wrestling.code
                    ;
        }

        /**
         * The ball list has 25 codes, including WaterPolo (227) and IceHockey (204).
         */
        public boolean isBallSport() {
            return this.code == QCProperties.Badminton.code ||
                    this.code == QCProperties.TableTennis.code ||
                    this.code == QCProperties.Tennis.code ||
                    this.code == QCProperties.Billiards.code ||
                    this.code == QCProperties.Bowling.code ||
                    this.code == QCProperties.Volleyball.code ||
                    this.code == QCProperties.Shuttlecock.code ||
                    this.code == QCProperties.Handball.code ||
                    this.code == QCProperties.Baseball.code ||
                    this.code == QCProperties.Softball.code ||
                    this.code == QCProperties.Cricket.code ||
                    this.code == QCProperties.Rugby.code ||
                    this.code == QCProperties.BeachSoccer.code ||
                    this.code == QCProperties.BeachVolleyball.code ||
                    this.code == QCProperties.Gateball.code ||
                    this.code == QCProperties.Hockey.code ||
                    this.code == QCProperties.SepakTakraw.code ||
                    this.code == QCProperties.DodgeBall.code ||
                    this.code == QCProperties.WaterPolo.code ||
                    this.code == QCProperties.Basketball.code ||
                    this.code == QCProperties.Football.code ||
                    this.code == QCProperties.Polo.code ||
                    this.code == QCProperties.Lacrosse.code ||
                    this.code == QCProperties.Squash.code ||
                    this.code == QCProperties.IceHockey.code
                    ;
        }

        /**
         * The dance list has nine codes, General (167) among them.
         */
        public boolean isDanceSport() {
            return this.code == QCProperties.Belly.code ||
                    this.code == QCProperties.Jazz.code ||
                    this.code == QCProperties.Latin.code ||
                    this.code == QCProperties.Ballet.code ||
                    this.code == QCProperties.Street.code ||
                    this.code == QCProperties.PublicSquare.code ||
                    this.code == QCProperties.SocialDance.code ||
                    this.code == QCProperties.TapDance.code ||
                    this.code == QCProperties.General.code
                    ;
        }

        /**
         * This int order must match the Parcel constructor above.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(code);
            dest.writeInt(nameRes);
            dest.writeInt(iconRes1);
            dest.writeInt(iconRes2);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Rebuilds qcSport when SportInfoBean is unparcelled.
         */
        public static final Creator<QCProperty> CREATOR = new Creator<QCProperty>() {
            @Override
            public QCProperty createFromParcel(Parcel in) {
                return new QCProperty(in);
            }

            @Override
            public QCProperty[] newArray(int size) {
                return new QCProperty[size];
            }
        };
    }

    /**
     * A Parcelable holder for one MY table entry. It has the same four fields and parcel format as
     * QCProperty, with the same set of tests over the MY codes.
     */
    public static class MYProperty implements Parcelable {
        public int code;
        public int nameRes;
        public int iconRes1;
        public int iconRes2;

        public MYProperty(int code, int nameRes, int iconRes1, int iconRes2) {
            this.code = code;
            this.nameRes = nameRes;
            this.iconRes1 = iconRes1;
            this.iconRes2 = iconRes2;
        }

        /**
         * Reads code, nameRes, iconRes1 and iconRes2 in the order writeToParcel writes them.
         */
        protected MYProperty(Parcel in) {
            code = in.readInt();
            nameRes = in.readInt();
            iconRes1 = in.readInt();
            iconRes2 = in.readInt();
        }

        /**
         * True for On_Foot (25) and GPS_On_Foot (34).
         */
        public boolean isOnFoot() {
            return this.code == MYProperties.On_Foot.code ||
                    this.code == MYProperties.GPS_On_Foot.code;
        }

        /**
         * True for codes 31 and 1; Indoor_Running (27) has its own test.
         */
        public boolean isOutdoorRunning() {
            return this.code == MYProperties.GPS_Running.code ||
                    this.code == MYProperties.Running.code;
        }

        /**
         * Matches code 27 only.
         */
        public boolean isIndoorRunning() {
            return this.code == MYProperties.Indoor_Running.code;
        }

        /**
         * True for codes 30 and 0; Indoor_Walking (26) has its own test.
         */
        public boolean isOutdoorWalking() {
            return this.code == MYProperties.GPS_Walking.code ||
                    this.code == MYProperties.Walking.code;
        }

        public boolean isIndoorWalking() {
            return this.code == MYProperties.Indoor_Walking.code;
        }

        /**
         * True for codes 32 and 2; Indoor_Cycling (17) is counted only by isCyclingSport.
         */
        public boolean isOutdoorCycling() {
            return this.code == MYProperties.GPS_Cycling.code ||
                    this.code == MYProperties.Cycling.code;
        }

        /**
         * The outdoor list has 16 codes, such as Fishing (124), both trail-running codes 20 and
         * 33, On_Foot (25) and Climbing (8). GPS_On_Foot (34) passes isOnFoot but is not in this
         * list.
         */
        public boolean isOutdoorSport() {
            return this.code == MYProperties.Fishing.code ||
                    this.code == MYProperties.Roller_Skating.code ||
                    this.code == MYProperties.Skateboarding.code ||
                    this.code == MYProperties.Rock_Climbing.code ||
                    this.code == MYProperties.Parkour.code ||
                    this.code == MYProperties.GPS_Trail_Running.code ||
                    this.code == MYProperties.Trail_Running.code ||
                    this.code == MYProperties.Paragliding.code ||
                    this.code == MYProperties.Sailing.code ||
                    this.code == MYProperties.Kitesurfing.code ||
                    this.code == MYProperties.Rafting.code ||
                    this.code == MYProperties.Kayaking.code ||
                    this.code == MYProperties.Powerboating.code ||
                    this.code == MYProperties.Paddle_Boarding.code ||
                    this.code == MYProperties.On_Foot.code ||
                    this.code == MYProperties.Climbing.code;
        }

        /**
         * The indoor list has 14 codes, such as Elliptical (16), Rowing_Machine (19), Fitness
         * (13), Yoga (12) and Pilates (62).
         */
        public boolean isIndoorSport() {
            return this.code == MYProperties.Elliptical.code ||
                    this.code == MYProperties.Rowing_Machine.code ||
                    this.code == MYProperties.Stepper.code ||
                    this.code == MYProperties.Free_Training.code ||
                    this.code == MYProperties.Strength.code ||
                    this.code == MYProperties.Core_Training.code ||
                    this.code == MYProperties.Functional_Training.code ||
                    this.code == MYProperties.Physical_Training.code ||
                    this.code == MYProperties.Weightlifting.code ||
                    this.code == MYProperties.Fitness.code ||
                    this.code == MYProperties.Aerobics.code ||
                    this.code == MYProperties.Gymnastics.code ||
                    this.code == MYProperties.Yoga.code ||
                    this.code == MYProperties.Pilates.code
                    ;
        }

        /**
         * True for codes 31, 33, 1 and 27; plain Trail_Running (20) is not included.
         */
        public boolean isRunningSport() {
            return this.code == MYProperties.GPS_Running.code ||
                    this.code == MYProperties.GPS_Trail_Running.code ||
                    this.code == MYProperties.Running.code ||
                    this.code == MYProperties.Indoor_Running.code
                    ;
        }

        /**
         * True for codes 32, 2 and 17.
         */
        public boolean isCyclingSport() {
            return this.code == MYProperties.GPS_Cycling.code ||
                    this.code == MYProperties.Cycling.code ||
                    this.code == MYProperties.Indoor_Cycling.code
                    ;
        }

        /**
         * MY walking codes: 26, 30 and 0.
         */
        public boolean isWalkingSport() {
            // Unlike isOutdoorWalking, this also accepts the indoor entry, so it covers walking of
            // every kind.
            return this.code == MYProperties.Indoor_Walking.code ||
                    this.code == MYProperties.GPS_Walking.code ||
                    this.code == MYProperties.Walking.code;
        }

        /**
         * True for codes 49, 46 and 7; Finswimming (44) is not counted.
         */
        public boolean isSwimmingSport() {
            return this.code == MYProperties.Open_Water_Swim.code ||
                    this.code == MYProperties.Artistic_Swimming.code ||
                    this.code == MYProperties.Swimming.code;
        }

        /**
         * True for six codes: 112, 21, 116, 115, 113 and 111. Ice_Skating (110) and Ice_Hockey
         * (114) are not in the list.
         */
        public boolean isSnowSport() {
            return this.code == MYProperties.Other_Winter_Sports.code ||
                    this.code == MYProperties.Skiing.code  ||
                    this.code == MYProperties.Sledding.code  ||
                    this.code == MYProperties.Bobsleigh.code  ||
                    this.code == MYProperties.Snowmobile.code  ||
                    this.code == MYProperties.Curling.code;
        }

        /**
         * The combat list has ten codes, 88 to 98 except 93 (Judo), which appears in no classifier
         * list.
         */
        public boolean isCombatSport() {
            return this.code == MYProperties.Taekwondo.code ||
                    this.code == MYProperties.Boxing.code ||
                    this.code == MYProperties.Kickboxing.code ||
                    this.code == MYProperties.Karate.code ||
                    this.code == MYProperties.Fencing.code ||
                    this.code == MYProperties.Kendo.code ||
                    this.code == MYProperties.Tai_Chi.code ||
                    this.code == MYProperties.Muay_Thai.code ||
                    this.code == MYProperties.Martial_Arts.code ||
                    this.code == MYProperties.Wrestling.code
                    ;
        }

        /**
         * The ball list has 19 codes, including Golf (11) and Bowling (22).
         */
        public boolean isBallSport() {
            return this.code == MYProperties.Badminton.code ||
                    this.code == MYProperties.Table_Tennis.code ||
                    this.code == MYProperties.Basketball.code ||
                    this.code == MYProperties.Football.code ||
                    this.code == MYProperties.Tennis.code ||
                    this.code == MYProperties.Rugby.code ||
                    this.code == MYProperties.Golf.code ||
                    this.code == MYProperties.Hockey.code ||
                    this.code == MYProperties.Softball.code ||
                    this.code == MYProperties.Volleyball.code ||
                    this.code == MYProperties.Cricket.code ||
                    this.code == MYProperties.Handball.code ||
                    this.code == MYProperties.Squash.code ||
                    this.code == MYProperties.Billiards.code ||
                    this.code == MYProperties.Shuttlecock.code ||
                    this.code == MYProperties.Beach_Soccer.code ||
                    this.code == MYProperties.Beach_Volleyball.code ||
                    this.code == MYProperties.Sepak_Takraw.code ||
                    this.code == MYProperties.Bowling.code
                    ;
        }

        /**
         * The dance list has seven codes, 81 to 87; Square_Dancing (80) is not in it.
         */
        public boolean isDanceSport() {
            return this.code == MYProperties.Belly_Dance.code ||
                    this.code == MYProperties.Ballet.code ||
                    this.code == MYProperties.Zumba.code ||
                    this.code == MYProperties.Latin_Dance.code ||
                    this.code == MYProperties.Street_Dance.code ||
                    this.code == MYProperties.Folk_Dance.code ||
                    this.code == MYProperties.Jazz_Dance.code;
        }

        /**
         * This int order must match the Parcel constructor above.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(code);
            dest.writeInt(nameRes);
            dest.writeInt(iconRes1);
            dest.writeInt(iconRes2);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Rebuilds mySport when SportInfoBean is unparcelled.
         */
        public static final Creator<MYProperty> CREATOR = new Creator<MYProperty>() {
            @Override
            public MYProperty createFromParcel(Parcel in) {
                return new MYProperty(in);
            }

            @Override
            public MYProperty[] newArray(int size) {
                return new MYProperty[size];
            }
        };
    }

}

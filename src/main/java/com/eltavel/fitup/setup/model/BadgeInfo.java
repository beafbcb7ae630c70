package com.eltavel.fitup.setup.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A badge as the badge walls show it: the badge ID, how often it was earned and when it was earned
 * last (t of the latest record). Passed to the badge screen as the "badge" extra.
 */
public class BadgeInfo implements Parcelable {
    private int ID;
    private int num;
    private long lastT;

    public BadgeInfo() {
    }

    protected BadgeInfo(Parcel in) {
        ID = in.readInt();
        num = in.readInt();
        lastT = in.readLong();
    }

    public int getID() {
        return ID;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public long getLastT() {
        return lastT;
    }

    public void setLastT(long lastT) {
        this.lastT = lastT;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(ID);
        dest.writeInt(num);
        dest.writeLong(lastT);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<BadgeInfo> CREATOR = new Creator<BadgeInfo>() {
        @Override
        public BadgeInfo createFromParcel(Parcel in) {
            return new BadgeInfo(in);
        }

        @Override
        public BadgeInfo[] newArray(int size) {
            return new BadgeInfo[size];
        }
    };
}

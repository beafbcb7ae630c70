package com.eltavel.fitup.setup.model;

import android.os.Parcel;

import com.eltavel.fitup.login.model.UserInfo;

/**
 * A person in the care (friends) lists of queryFriend: the profile of UserInfo plus the account's
 * user ID (and sub-user ID for a family member), what the user wrote about the person (note,
 * labels joined by "#JWAPP#", description), the texts of a request (content) and its time t in
 * seconds, and the flags of the relation: deleted, mutual (friendToo), the user hides own data
 * from the person (dontShow) or the person hides theirs (heDontShowMe).
 */
public class FriendInfo extends UserInfo {
    private String userID;
    private String subUserID;
    private String note;
    private String label;
    private String description;
    private String[] content;
    private long t;
    private boolean deleted;
    private boolean friendToo;
    private boolean dontShow;
    private boolean heDontShowMe;

    public FriendInfo() {
    }

    protected FriendInfo(Parcel in) {
        super(in);
        userID = in.readString();
        subUserID = in.readString();
        note = in.readString();
        label = in.readString();
        description = in.readString();
        content = in.createStringArray();
        t = in.readLong();
        deleted = in.readByte() != 0;
        friendToo = in.readByte() != 0;
        dontShow = in.readByte() != 0;
        heDontShowMe = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(userID);
        dest.writeString(subUserID);
        dest.writeString(note);
        dest.writeString(label);
        dest.writeString(description);
        dest.writeStringArray(content);
        dest.writeLong(t);
        dest.writeByte((byte) (deleted ? 1 : 0));
        dest.writeByte((byte) (friendToo ? 1 : 0));
        dest.writeByte((byte) (dontShow ? 1 : 0));
        dest.writeByte((byte) (heDontShowMe ? 1 : 0));
    }

    public static final Creator<FriendInfo> CREATOR = new Creator<FriendInfo>() {
        @Override
        public FriendInfo createFromParcel(Parcel in) {
            return new FriendInfo(in);
        }

        @Override
        public FriendInfo[] newArray(int size) {
            return new FriendInfo[size];
        }
    };

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public String getSubUserID() {
        return subUserID;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String[] getContent() {
        return content;
    }

    public long getT() {
        return t;
    }

    public boolean isDeleted() {
        return deleted;
    }

    public boolean isFriendToo() {
        return friendToo;
    }

    public boolean isDontShow() {
        return dontShow;
    }

    public void setDontShow(boolean dontShow) {
        this.dontShow = dontShow;
    }

    public boolean isHeDontShowMe() {
        return heDontShowMe;
    }

    @Override
    public String toString() {
        return "FriendInfo{" +
                "userID='" + userID + '\'' +
                ", subUserID='" + subUserID + '\'' +
                ", note='" + note + '\'' +
                ", label='" + label + '\'' +
                ", deleted=" + deleted +
                ", friendToo=" + friendToo +
                ", dontShow=" + dontShow +
                ", heDontShowMe=" + heDontShowMe +
                ", " + super.toString() +
                '}';
    }
}

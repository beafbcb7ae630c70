/*
 * Holds one account found by a search or contact check: its IDs and names, plus sub-user details
 * where present. It is Parcelable so it can be handed to the next screen. The parcel constructor
 * reads the five strings in the same order writeToParcel writes them, so both must change
 * together.
 */
package com.eltavel.fitup.setup.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An account found by findUser or checkContacts: its user ID and account name (phone number or
 * e-mail address), its nickname, and for a sub-user the sub-user's ID and name. Passed to the care
 * request screen as the "cared" extra.
 */
public class FindUserInfo implements Parcelable {
    private String userID;
    private String username;
    private String name;
    /**
     * Null unless sub-user data was filled in; together with subUserName it names the sub-user.
     */
    private String subUserID;
    private String subUserName;

    public FindUserInfo() {
    }

    /**
     * The read order must match writeToParcel exactly; each readString returns null where null was
     * written.
     */
    protected FindUserInfo(Parcel in) {
        userID = in.readString();
        username = in.readString();
        name = in.readString();
        subUserID = in.readString();
        subUserName = in.readString();
    }

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    /**
     * username has no setter; in this class it is filled only from a parcel.
     */
    public String getUsername() {
        return username;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Like subUserName, it has no setter here.
     */
    public String getSubUserID() {
        return subUserID;
    }

    public String getSubUserName() {
        return subUserName;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(userID);
        dest.writeString(username);
        dest.writeString(name);
        dest.writeString(subUserID);
        dest.writeString(subUserName);
    }

    @Override
    public int describeContents() {
        // No file descriptors are inside, so 0.
        return 0;
    }

    public static final Creator<FindUserInfo> CREATOR = new Creator<FindUserInfo>() {
        @Override
        public FindUserInfo createFromParcel(Parcel in) {
            return new FindUserInfo(in);
        }

        @Override
        public FindUserInfo[] newArray(int size) {
            return new FindUserInfo[size];
        }
    };

    @Override
    public String toString() {
        return "FindUserInfo{" +
                "userID='" + userID + '\'' +
                ", username='" + username + '\'' +
                ", name='" + name + '\'' +
                ", subUserID='" + subUserID + '\'' +
                ", subUserName='" + subUserName + '\'' +
                '}';
    }
}

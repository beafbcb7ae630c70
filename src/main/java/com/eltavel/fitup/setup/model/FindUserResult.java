/*
 * Moves a result code and the found accounts across a Parcel so the whole answer can travel inside
 * an intent.
 */
package com.eltavel.fitup.setup.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.eltavel.fitup.common.BaseResultBean;

/**
 * Answer of findUser and checkContacts: the accounts found. Passed on to the contact list as the
 * "data" extra.
 */
public class FindUserResult extends BaseResultBean implements Parcelable {
    private FindUserInfo[] users;

    protected FindUserResult(Parcel in) {
        // Fields are read in the same order writeToParcel writes them, the result code and then
        // the typed array, so changing one side alone would misread the parcel.
        result_code = in.readInt();
        users = in.createTypedArray(FindUserInfo.CREATOR);
    }

    public FindUserInfo[] getUsers() {
        return users;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(result_code);
        dest.writeTypedArray(users, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<FindUserResult> CREATOR = new Creator<FindUserResult>() {
        @Override
        public FindUserResult createFromParcel(Parcel in) {
            return new FindUserResult(in);
        }

        @Override
        public FindUserResult[] newArray(int size) {
            return new FindUserResult[size];
        }
    };
}

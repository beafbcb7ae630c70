/*
 * Holds one phone contact, or one letter heading of the grouped contact list, depending on mType.
 * It is Parcelable so it can travel between screens. writeToParcel and the Parcel constructor must
 * handle the fields in the same order, or values land in the wrong fields.
 */
package com.eltavel.fitup.setup.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A phone contact (name and number). In the grouped contact list a row is either a letter heading
 * (mType 1, the letter as name) or a contact (mType 2) filed under letter; selected marks the
 * contacts picked for the watch.
 */
public class Contract implements Parcelable {
    private String name;
    private String phone;
    private boolean selected;
    private String letter;
    /**
     * 1 marks a letter heading (name holds the letter), 2 marks a contact filed under letter.
     */
    private int mType;

    public Contract() {
    }

    /**
     * Creates a row with every field set, including its kind (mType) and its letter group.
     */
    public Contract(String name, String phone, boolean selected, String letter, int mType) {
        this.name = name;
        this.phone = phone;
        this.selected = selected;
        this.letter = letter;
        this.mType = mType;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them.
     */
    protected Contract(Parcel in) {
        name = in.readString();
        phone = in.readString();
        // A boolean travels as a byte; any non-zero byte reads back as true.
        selected = in.readByte() != 0;
        letter = in.readString();
        mType = in.readInt();
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getLetter() {
        return letter;
    }

    /**
     * No setter exists for mType or letter: they can only be set through the full constructor or a
     * parcel.
     */
    public int getmType() {
        return mType;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(phone);
        // Stored as one byte because Parcel.writeBoolean is only available on newer API levels.
        dest.writeByte((byte) (selected ? 1 : 0));
        dest.writeString(letter);
        dest.writeInt(mType);
    }

    @Override
    public int describeContents() {
        // 0 means no file descriptors are inside.
        return 0;
    }

    public static final Creator<Contract> CREATOR = new Creator<Contract>() {
        @Override
        public Contract createFromParcel(Parcel in) {
            return new Contract(in);
        }

        @Override
        public Contract[] newArray(int size) {
            return new Contract[size];
        }
    };

    @Override
    public String toString() {
        return "Contract{" +
                "name='" + name + '\'' +
                ", phone='" + phone + '\'' +
                ", selected=" + selected +
                ", letter='" + letter + '\'' +
                ", mType=" + mType +
                '}';
    }
}

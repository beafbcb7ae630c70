/*
 * Holds the text, optional colour, size and theme-attribute icon for one list row, with chained
 * setters that return the same instance. It is Parcelable, so items can be passed through a
 * Bundle. The parcel constructor reads fields in exactly the order writeToParcel writes them.
 */
package com.eltavel.fitup.widget.list;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.AttrRes;
import androidx.annotation.ColorInt;

public class CommonListItem implements Parcelable {

    private String text;
    /**
     * Fields left unset stay 0. CommonListAdapter reads 0 as "keep the layout default" for colour
     * and size, and as "no icon" for this attribute.
     */
    private @AttrRes int leftAttrRes;
    private @ColorInt int textColor;
    private float textSize;

    public CommonListItem(String text) {
        this.text = text;
    }

    /**
     * Reads must follow writeToParcel's order: string, int, int, float. A new field must be added
     * to both methods at the same position.
     */
    protected CommonListItem(Parcel in) {
        text = in.readString();
        leftAttrRes = in.readInt();
        textColor = in.readInt();
        textSize = in.readFloat();
    }

    public static final Creator<CommonListItem> CREATOR = new Creator<CommonListItem>() {
        @Override
        public CommonListItem createFromParcel(Parcel in) {
            return new CommonListItem(in);
        }

        @Override
        public CommonListItem[] newArray(int size) {
            return new CommonListItem[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(text);
        dest.writeInt(leftAttrRes);
        dest.writeInt(textColor);
        dest.writeFloat(textSize);
    }

    public String getText() {
        return text;
    }

    public CommonListItem setText(String text) {
        this.text = text;
        return this;
    }

    public int getLeftAttrRes() {
        return leftAttrRes;
    }

    public CommonListItem setLeftAttrRes(int leftAttrRes) {
        this.leftAttrRes = leftAttrRes;
        return this;
    }

    public @ColorInt int getTextColor() {
        return textColor;
    }

    public CommonListItem setTextColor(@ColorInt int textColor) {
        this.textColor = textColor;
        return this;
    }

    public float getTextSize() {
        return textSize;
    }

    public CommonListItem setTextSize(float textSize) {
        this.textSize = textSize;
        return this;
    }
}

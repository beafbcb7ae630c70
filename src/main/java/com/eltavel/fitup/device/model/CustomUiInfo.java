/*
 * Holds one watch face background entry and makes it Parcelable, so it can be passed between
 * Android components. writeToParcel and the Parcel constructor handle the fields in the same
 * order, and that order must stay matched: a new field has to go in at the same position in both,
 * or every later field is read from the wrong bytes. Booleans travel as one byte, 1 for true and 0
 * for false. fileUri travels as a nested Parcelable and may be null.
 */
package com.eltavel.fitup.device.model;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * A background for a custom watch face: a built-in picture (imageID) or a photo (fileUri, id of its
 * row in customUi.db), the colour and position of the time on it; or the entry for the
 * downloadable faces (imgPath, binPath).
 */
public class CustomUiInfo implements Parcelable {

    private int id;
    private int imageID;
    private Uri fileUri;
    private int color;
    private int position;
    private boolean isDefault;  // built in, not a photo of the user
    private String imgPath;
    private String binPath;
    private String imageDes;
    private boolean download;
    private boolean supportCustom;

    public CustomUiInfo() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getImageID() {
        return imageID;
    }

    public void setImageID(int imageID) {
        this.imageID = imageID;
    }

    public Uri getFileUri() {
        return fileUri;
    }

    public void setFileUri(Uri fileUri) {
        this.fileUri = fileUri;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public boolean isDefault() {
        return isDefault;
    }

    /**
     * The parameter named Default sets the isDefault field.
     */
    public void setDefault(boolean Default) {
        this.isDefault = Default;
    }

    public String getImgPath() {
        return imgPath;
    }

    public void setImgPath(String imgPath) {
        this.imgPath = imgPath;
    }

    public String getBinPath() {
        return binPath;
    }

    public void setBinPath(String binPath) {
        this.binPath = binPath;
    }

    public String getImageDes() {
        return imageDes;
    }

    public void setImageDes(String imageDes) {
        this.imageDes = imageDes;
    }

    public boolean isDownload() {
        return download;
    }

    public void setDownload(boolean download) {
        this.download = download;
    }

    public boolean isSupportCustom() {
        return supportCustom;
    }

    public void setSupportCustom(boolean supportCustom) {
        this.supportCustom = supportCustom;
    }

    /**
     * Reads in exactly the order writeToParcel writes: id, imageID, fileUri, color, position,
     * isDefault, imgPath, binPath, imageDes, download, supportCustom.
     */
    protected CustomUiInfo(Parcel in) {
        id = in.readInt();
        imageID = in.readInt();
        // The Uri class loader lets the nested parcelable be rebuilt as a Uri.
        fileUri = in.readParcelable(Uri.class.getClassLoader());
        color = in.readInt();
        position = in.readInt();
        // Any non-zero byte reads as true; writeToParcel only writes 1 or 0.
        isDefault = in.readByte() != 0;
        imgPath = in.readString();
        binPath = in.readString();
        imageDes = in.readString();
        download = in.readByte() != 0;
        supportCustom = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeInt(imageID);
        // Passes the caller's flags on to the nested Uri.
        dest.writeParcelable(fileUri, flags);
        dest.writeInt(color);
        dest.writeInt(position);
        dest.writeByte((byte) (isDefault ? 1 : 0));
        dest.writeString(imgPath);
        dest.writeString(binPath);
        dest.writeString(imageDes);
        dest.writeByte((byte) (download ? 1 : 0));
        dest.writeByte((byte) (supportCustom ? 1 : 0));
    }

    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors.
        return 0;
    }

    /**
     * Parcelable requires this static CREATOR; createFromParcel goes through the protected Parcel
     * constructor above.
     */
    public static final Creator<CustomUiInfo> CREATOR = new Creator<CustomUiInfo>() {
        @Override
        public CustomUiInfo createFromParcel(Parcel in) {
            return new CustomUiInfo(in);
        }

        @Override
        public CustomUiInfo[] newArray(int size) {
            // Returns an array of nulls of the requested size, for the system to fill.
            return new CustomUiInfo[size];
        }
    };

    @Override
    public String toString() {
        return "CustomUiInfo{" + "id=" + id + ", imageID=" + imageID + ", fileUri=" + fileUri + ", color=" + color + ", position=" + position + ", isDefault=" + isDefault + ", imgPath=" + imgPath + ", binPath=" + binPath + ", imageDes=" + imageDes + ", download=" + download + ", supportCustom=" + supportCustom + "}";
    }
}

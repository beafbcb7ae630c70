/*
 * Describes one tile of the face grids, holding both the fields of the face itself and a copy of
 * the model's drawing settings. The first group, styleType to oneItem, says which kind of face the
 * tile is and how to show or send it; the rest repeats StyleUIConfigBean field for field except
 * sectionShowCount, so a tile holds its own copy of those settings. Every field is a plain value
 * with a getter and setter; nothing is checked, and fields that do not belong to the tile's
 * styleType are neither cleared nor read here.
 */
package com.eltavel.fitup.device.model;

import java.io.Serializable;

/**
 * One watch face in the face grids.
 * styleType: 1 downloadable, 2 custom background, 3 fixed face of the watch. For a fixed face
 * devicePosition is the face number on the watch; for a custom one timePosition and color are the
 * place and colour of the time.
 */
public class StyleUIItemBean implements Serializable {

    /**
     * Defaults to 0, which matches none of the three kinds, so a tile whose setStyleType is never
     * called belongs to no kind.
     */
    private int styleType;
    /**
     * Unlike StyleUIDownloadItmes, these getters return the stored path unchanged; a path copied
     * in through that class's getters has already been passed through
     * CommonUtils.checkServicePath.
     */
    private String imgPath;
    private String binPath;
    /**
     * Version and id of a downloadable face, kept as text just as in StyleUIDownloadItmes, so they
     * can be copied across without conversion.
     */
    private String watchVersion;
    private String watchID;
    /**
     * Both are ints and default to 0, so a custom tile with no position or colour set reads
     * position 0 and colour 0 rather than an empty value.
     */
    private int timePosition;
    private int color;
    /**
     * Defaults to 0 when unset; only styleType tells whether this number is meaningful, since the
     * field itself has no empty marker.
     */
    private int devicePosition;
    /**
     * Defaults to false; the setter does not clear the flag on other tiles, so keeping a single
     * marked tile is up to whoever calls it.
     */
    private boolean oneItem;  // the entry of the last saved custom face
    /**
     * From here on the fields repeat StyleUIConfigBean; a value changed on one tile stays on that
     * tile and does not reach the config or other tiles.
     */
    private String itemShowType;  // screen size of the watch, e.g. "1.28"
    /**
     * Copied from the config as an int; this class gives it no meaning of its own.
     */
    private int supportPositionType;
    /**
     * Image paths are stored raw, with a _black twin for the time and date pictures; no getter
     * picks the theme variant.
     */
    private String deviceImage;
    private String timeImage;
    private String timeImage_black;
    private String dateImage;
    private String dateImage_black;
    /**
     * Kept independent from grayBGRadius and devicePreviewImgRadius_android; setting one radius
     * leaves the others as they were.
     */
    private int radius;  // 999 for a round screen
    private int grayBGRadius;
    /**
     * Four margins stored as given, with no check against the picture size.
     */
    private int topSpan;
    private int bottomSpan;
    private int leftSpan;
    private int rightSpan;
    /**
     * Every W/H pair below is two separate fields, so a copy from StyleUIConfigBean has to set
     * both halves or the tile ends up with a size such as 120 by 0.
     */
    private int imageW_android;
    private int imageH_android;
    private int dateImgW_android;
    private int dateImgH_android;
    private int timeImgW_android;
    private int timeImgH_android;
    private int deviceImgW_android;
    private int deviceImgH_android;
    /**
     * deviceImg, deviceStyleImg and devicePreviewImg are three independent size pairs for pictures
     * of the watch; changing one leaves the others as set.
     */
    private int deviceStyleImgW_android;
    private int deviceStyleImgH_android;
    private int devicePreviewImgW_android;
    private int devicePreviewImgH_android;
    private int devicePreviewImgRadius_android;
    private int devicePreviewImgBoarder_android;
    /**
     * Held as a String and not parsed here, unlike the other preview settings, which are ints.
     */
    private String devicePreviewImgBoarderColor_android;
    /**
     * Carry no unit marker, unlike the _android sizes.
     */
    private int physicsWidth;
    private int physicsHeight;
    /**
     * Defaults to false when not copied from the config.
     */
    private boolean singleTimeColor;
    /**
     * An int with no range check, 0 when not copied.
     */
    private int selectBorder;

    /**
     * Leaves every path null, every number 0 and both booleans false, so a fresh tile has
     * styleType 0 and no config values until each setter is called.
     */
    public StyleUIItemBean() {
    }

    public int getStyleType() {
        return styleType;
    }

    /**
     * Accepts any int; a value outside 1 to 3 is kept and matches none of the kinds listed for the
     * class.
     */
    public void setStyleType(int styleType) {
        this.styleType = styleType;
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

    public String getWatchVersion() {
        return watchVersion;
    }

    public void setWatchVersion(String watchVersion) {
        this.watchVersion = watchVersion;
    }

    public String getWatchID() {
        return watchID;
    }

    public void setWatchID(String watchID) {
        this.watchID = watchID;
    }

    public int getTimePosition() {
        return timePosition;
    }

    public void setTimePosition(int timePosition) {
        this.timePosition = timePosition;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public int getDevicePosition() {
        return devicePosition;
    }

    /**
     * Any int is accepted, including one beyond the number of faces the watch has; no bound is
     * checked here.
     */
    public void setDevicePosition(int devicePosition) {
        this.devicePosition = devicePosition;
    }

    public boolean isOneItem() {
        return oneItem;
    }

    public void setOneItem(boolean oneItem) {
        this.oneItem = oneItem;
    }

    public String getItemShowType() {
        return itemShowType;
    }

    public void setItemShowType(String itemShowType) {
        this.itemShowType = itemShowType;
    }

    public int getSupportPositionType() {
        return supportPositionType;
    }

    public void setSupportPositionType(int supportPositionType) {
        this.supportPositionType = supportPositionType;
    }

    public String getDeviceImage() {
        return deviceImage;
    }

    public void setDeviceImage(String deviceImage) {
        this.deviceImage = deviceImage;
    }

    public String getTimeImage() {
        return timeImage;
    }

    public void setTimeImage(String timeImage) {
        this.timeImage = timeImage;
    }

    public String getTimeImage_black() {
        return timeImage_black;
    }

    public void setTimeImage_black(String timeImage_black) {
        this.timeImage_black = timeImage_black;
    }

    public String getDateImage() {
        return dateImage;
    }

    public void setDateImage(String dateImage) {
        this.dateImage = dateImage;
    }

    public String getDateImage_black() {
        return dateImage_black;
    }

    public void setDateImage_black(String dateImage_black) {
        this.dateImage_black = dateImage_black;
    }

    public int getRadius() {
        return radius;
    }

    public void setRadius(int radius) {
        this.radius = radius;
    }

    public int getGrayBGRadius() {
        return grayBGRadius;
    }

    public void setGrayBGRadius(int grayBGRadius) {
        this.grayBGRadius = grayBGRadius;
    }

    public int getTopSpan() {
        return topSpan;
    }

    public void setTopSpan(int topSpan) {
        this.topSpan = topSpan;
    }

    public int getBottomSpan() {
        return bottomSpan;
    }

    public void setBottomSpan(int bottomSpan) {
        this.bottomSpan = bottomSpan;
    }

    public int getLeftSpan() {
        return leftSpan;
    }

    public void setLeftSpan(int leftSpan) {
        this.leftSpan = leftSpan;
    }

    public int getRightSpan() {
        return rightSpan;
    }

    public void setRightSpan(int rightSpan) {
        this.rightSpan = rightSpan;
    }

    public int getImageW_android() {
        return imageW_android;
    }

    public void setImageW_android(int imageW_android) {
        this.imageW_android = imageW_android;
    }

    public int getImageH_android() {
        return imageH_android;
    }

    public void setImageH_android(int imageH_android) {
        this.imageH_android = imageH_android;
    }

    public int getDateImgW_android() {
        return dateImgW_android;
    }

    public void setDateImgW_android(int dateImgW_android) {
        this.dateImgW_android = dateImgW_android;
    }

    public int getDateImgH_android() {
        return dateImgH_android;
    }

    public void setDateImgH_android(int dateImgH_android) {
        this.dateImgH_android = dateImgH_android;
    }

    public int getTimeImgW_android() {
        return timeImgW_android;
    }

    public void setTimeImgW_android(int timeImgW_android) {
        this.timeImgW_android = timeImgW_android;
    }

    public int getTimeImgH_android() {
        return timeImgH_android;
    }

    public void setTimeImgH_android(int timeImgH_android) {
        this.timeImgH_android = timeImgH_android;
    }

    public int getDeviceImgW_android() {
        return deviceImgW_android;
    }

    public void setDeviceImgW_android(int deviceImgW_android) {
        this.deviceImgW_android = deviceImgW_android;
    }

    public int getDeviceImgH_android() {
        return deviceImgH_android;
    }

    public void setDeviceImgH_android(int deviceImgH_android) {
        this.deviceImgH_android = deviceImgH_android;
    }

    public int getDeviceStyleImgW_android() {
        return deviceStyleImgW_android;
    }

    public void setDeviceStyleImgW_android(int deviceStyleImgW_android) {
        this.deviceStyleImgW_android = deviceStyleImgW_android;
    }

    public int getDeviceStyleImgH_android() {
        return deviceStyleImgH_android;
    }

    public void setDeviceStyleImgH_android(int deviceStyleImgH_android) {
        this.deviceStyleImgH_android = deviceStyleImgH_android;
    }

    public int getDevicePreviewImgW_android() {
        return devicePreviewImgW_android;
    }

    public void setDevicePreviewImgW_android(int devicePreviewImgW_android) {
        this.devicePreviewImgW_android = devicePreviewImgW_android;
    }

    public int getDevicePreviewImgH_android() {
        return devicePreviewImgH_android;
    }

    public void setDevicePreviewImgH_android(int devicePreviewImgH_android) {
        this.devicePreviewImgH_android = devicePreviewImgH_android;
    }

    public int getDevicePreviewImgRadius_android() {
        return devicePreviewImgRadius_android;
    }

    public void setDevicePreviewImgRadius_android(int devicePreviewImgRadius_android) {
        this.devicePreviewImgRadius_android = devicePreviewImgRadius_android;
    }

    public int getDevicePreviewImgBoarder_android() {
        return devicePreviewImgBoarder_android;
    }

    public void setDevicePreviewImgBoarder_android(int devicePreviewImgBoarder_android) {
        this.devicePreviewImgBoarder_android = devicePreviewImgBoarder_android;
    }

    public String getDevicePreviewImgBoarderColor_android() {
        return devicePreviewImgBoarderColor_android;
    }

    public void setDevicePreviewImgBoarderColor_android(String devicePreviewImgBoarderColor_android) {
        this.devicePreviewImgBoarderColor_android = devicePreviewImgBoarderColor_android;
    }

    public int getPhysicsWidth() {
        return physicsWidth;
    }

    public void setPhysicsWidth(int physicsWidth) {
        this.physicsWidth = physicsWidth;
    }

    public int getPhysicsHeight() {
        return physicsHeight;
    }

    public void setPhysicsHeight(int physicsHeight) {
        this.physicsHeight = physicsHeight;
    }

    public boolean isSingleTimeColor() {
        return singleTimeColor;
    }

    public void setSingleTimeColor(boolean singleTimeColor) {
        this.singleTimeColor = singleTimeColor;
    }

    public int getSelectBorder() {
        return selectBorder;
    }

    public void setSelectBorder(int selectBorder) {
        this.selectBorder = selectBorder;
    }

    /**
     * Prints all 41 fields in declaration order, raw, so a log line shows the stored paths rather
     * than any checked form.
     */
    @Override
    public String toString() {
        return "StyleUIItemBean{" + "styleType=" + styleType + ", imgPath=" + imgPath + ", binPath=" + binPath + ", watchVersion=" + watchVersion + ", watchID=" + watchID + ", timePosition=" + timePosition + ", color=" + color + ", devicePosition=" + devicePosition + ", oneItem=" + oneItem + ", itemShowType=" + itemShowType + ", supportPositionType=" + supportPositionType + ", deviceImage=" + deviceImage + ", timeImage=" + timeImage + ", timeImage_black=" + timeImage_black + ", dateImage=" + dateImage + ", dateImage_black=" + dateImage_black + ", radius=" + radius + ", grayBGRadius=" + grayBGRadius + ", topSpan=" + topSpan + ", bottomSpan=" + bottomSpan + ", leftSpan=" + leftSpan + ", rightSpan=" + rightSpan + ", imageW_android=" + imageW_android + ", imageH_android=" + imageH_android + ", dateImgW_android=" + dateImgW_android + ", dateImgH_android=" + dateImgH_android + ", timeImgW_android=" + timeImgW_android + ", timeImgH_android=" + timeImgH_android + ", deviceImgW_android=" + deviceImgW_android + ", deviceImgH_android=" + deviceImgH_android + ", deviceStyleImgW_android=" + deviceStyleImgW_android + ", deviceStyleImgH_android=" + deviceStyleImgH_android + ", devicePreviewImgW_android=" + devicePreviewImgW_android + ", devicePreviewImgH_android=" + devicePreviewImgH_android + ", devicePreviewImgRadius_android=" + devicePreviewImgRadius_android + ", devicePreviewImgBoarder_android=" + devicePreviewImgBoarder_android + ", devicePreviewImgBoarderColor_android=" + devicePreviewImgBoarderColor_android + ", physicsWidth=" + physicsWidth + ", physicsHeight=" + physicsHeight + ", singleTimeColor=" + singleTimeColor + ", selectBorder=" + selectBorder + "}";
    }
}

// Stand-in for the MY watch SDK (com.caltenex.ble): the custom watch face of the watch: the app's choices (time position, what is shown above and
// below the time, text colour, md5 of the background) and the watch's own sizes (screen, thumbnail,
// compression of the background). The app keeps it as JSON.
package com.caltenex.ble.conn.bean;

public class CRPWatchFaceLayoutInfo {
    private int timePosition;
    private int timeTopContent;
    private int timeBottomContent;
    private int textColor;
    private String backgroundPictureMd5;
    private int width;
    private int height;
    private int thumWidth;
    private int thumHeight;
    private int compressionType;

    public int getTimePosition() {
        return timePosition;
    }

    public void setTimePosition(int timePosition) {
        this.timePosition = timePosition;
    }

    public int getTimeTopContent() {
        return timeTopContent;
    }

    public void setTimeTopContent(int timeTopContent) {
        this.timeTopContent = timeTopContent;
    }

    public int getTimeBottomContent() {
        return timeBottomContent;
    }

    public void setTimeBottomContent(int timeBottomContent) {
        this.timeBottomContent = timeBottomContent;
    }

    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public String getBackgroundPictureMd5() {
        return backgroundPictureMd5;
    }

    public void setBackgroundPictureMd5(String backgroundPictureMd5) {
        this.backgroundPictureMd5 = backgroundPictureMd5;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getThumWidth() {
        return thumWidth;
    }

    public void setThumWidth(int thumWidth) {
        this.thumWidth = thumWidth;
    }

    public int getThumHeight() {
        return thumHeight;
    }

    public void setThumHeight(int thumHeight) {
        this.thumHeight = thumHeight;
    }

    public int getCompressionType() {
        return compressionType;
    }

    public void setCompressionType(int compressionType) {
        this.compressionType = compressionType;
    }

    @Override
    public String toString() {
        return "CRPWatchFaceLayoutInfo{timePosition=" + timePosition + ", timeTopContent=" + timeTopContent
                + ", timeBottomContent=" + timeBottomContent + ", textColor=" + textColor
                + ", backgroundPictureMd5='" + backgroundPictureMd5 + "', width=" + width + ", height=" + height
                + ", thumWidth=" + thumWidth + ", thumHeight=" + thumHeight + ", compressionType=" + compressionType + '}';
    }
}

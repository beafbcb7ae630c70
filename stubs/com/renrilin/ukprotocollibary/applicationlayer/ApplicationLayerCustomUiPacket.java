// Stand-in for the UK watch SDK (com.renrilin.ukprotocollibary): the custom watch-face layout:
// time colour, gravity and position.
package com.renrilin.ukprotocollibary.applicationlayer;

public class ApplicationLayerCustomUiPacket {

    private int timeColor;
    private int gravity;
    private int xCoordinate;
    private int yCoordinate;

    public int getTimeColor() {
        return timeColor;
    }

    public void setTimeColor(int timeColor) {
        this.timeColor = timeColor;
    }

    public int getGravity() {
        return gravity;
    }

    public void setGravity(int gravity) {
        this.gravity = gravity;
    }

    public int getxCoordinate() {
        return xCoordinate;
    }

    public void setxCoordinate(int xCoordinate) {
        this.xCoordinate = xCoordinate;
    }

    public int getyCoordinate() {
        return yCoordinate;
    }

    public void setyCoordinate(int yCoordinate) {
        this.yCoordinate = yCoordinate;
    }

    @Override
    public String toString() {
        return "ApplicationLayerCustomUiPacket{timeColor=" + timeColor + ", gravity=" + gravity
                + ", xCoordinate=" + xCoordinate + ", yCoordinate=" + yCoordinate + "}";
    }
}

// Stand-in for the MY watch SDK (com.caltenex.ble): one contact of the watch's address book (avatar size in pixels).
package com.caltenex.ble.conn.bean;

public class CRPContactInfo {
    private int id;
    private String name;
    private String number;
    private int width;
    private int height;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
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
}

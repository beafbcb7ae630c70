package com.eltavel.fitup.login.model;

/**
 * A third-party login button of the login screen: the platform index (5 = Google) and its icon.
 */
public class ThirdLogin {
    private int index;
    private int resource;

    public ThirdLogin(int index, int resource) {
        this.index = index;
        this.resource = resource;
    }

    public int getIndex() {
        return index;
    }

    public int getResource() {
        return resource;
    }
}

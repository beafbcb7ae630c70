package com.eltavel.fitup.device.model;

import java.io.Serializable;

/**
 * The faces built into the watch: for each face number the preview images, normal and black theme.
 */
public class StyleUIFixedBean implements Serializable {

    private String[][] normal;
    private String[][] black;

    public StyleUIFixedBean() {
    }

    public String[][] getNormal() {
        return normal;
    }

    public void setNormal(String[][] normal) {
        this.normal = normal;
    }

    public String[][] getBlack() {
        return black;
    }

    public void setBlack(String[][] black) {
        this.black = black;
    }
}

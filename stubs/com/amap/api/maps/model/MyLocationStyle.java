// Stand-in for the AMap 3D map (com.amap.api.maps; a renderer, so a plain stand-in): how the
// phone's own position is shown; it keeps the type given.
package com.amap.api.maps.model;

public class MyLocationStyle {
    private int myLocationType;

    public MyLocationStyle myLocationType(int type) {
        this.myLocationType = type;
        return this;
    }
}

// Stand-in for the AMap 3D map (com.amap.api.maps; a renderer, so a plain stand-in): what a marker
// is to be; it keeps the position, icon and flatness given.
package com.amap.api.maps.model;

public final class MarkerOptions {
    private LatLng position;
    private BitmapDescriptor icon;
    private boolean flat;

    public final MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public final MarkerOptions icon(BitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }

    public final MarkerOptions setFlat(boolean flat) {
        this.flat = flat;
        return this;
    }
}

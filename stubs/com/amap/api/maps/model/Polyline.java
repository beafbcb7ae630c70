// Stand-in for the AMap 3D map (com.amap.api.maps; a renderer, so a plain stand-in): a line put on
// the map; nothing is drawn, so removing it has nothing to do.
package com.amap.api.maps.model;

public class Polyline {
    private final PolylineOptions options;

    public Polyline(PolylineOptions options) {
        this.options = options;
    }

    public void remove() {
    }
}

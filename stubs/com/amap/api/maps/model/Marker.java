// Stand-in for the AMap 3D map (com.amap.api.maps; a renderer, so a plain stand-in): a marker put
// on the map; nothing is drawn, so removing it has nothing to do.
package com.amap.api.maps.model;

public final class Marker {
    private final MarkerOptions options;

    public Marker(MarkerOptions options) {
        this.options = options;
    }

    public final void remove() {
    }
}

// Stand-in for the AMap 3D map (com.amap.api.maps; a renderer, so a plain stand-in): a camera move,
// either to a zoom level or to fit bounds into a box of width x height pixels less the padding
// (256-pixel Web Mercator tiles, zoom 3 to 20 as the map allows).
package com.amap.api.maps;

import com.amap.api.maps.model.LatLngBounds;

public final class CameraUpdate {
    private final LatLngBounds bounds;
    private final int width;
    private final int height;
    private final int padding;
    private final float zoom;

    CameraUpdate(LatLngBounds bounds, int width, int height, int padding, float zoom) {
        this.bounds = bounds;
        this.width = width;
        this.height = height;
        this.padding = padding;
        this.zoom = zoom;
    }

    void applyTo(AMap map) {
        if (bounds == null) {
            map.zoom = Math.max(3, Math.min(20, zoom));
            return;
        }
        double west = Projection.x(bounds.southwest.longitude);
        double east = Projection.x(bounds.northeast.longitude);
        double south = Projection.y(bounds.southwest.latitude);
        double north = Projection.y(bounds.northeast.latitude);
        map.centreX = (west + east) / 2;
        map.centreY = (south + north) / 2;
        double scale = Math.min((width - 2 * padding) / (east - west), (height - 2 * padding) / (south - north));
        map.zoom = (float) Math.max(3, Math.min(20, Math.log(scale / 256) / Math.log(2)));
    }
}

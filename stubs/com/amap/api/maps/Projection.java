// Stand-in for the AMap 3D map (com.amap.api.maps; a renderer, so a plain stand-in): turns map
// coordinates into pixels of the map view for the camera the map was moved to (Web Mercator,
// 256-pixel tiles, the camera centre in the middle of the view).
package com.amap.api.maps;

import android.graphics.Point;

import com.amap.api.maps.model.LatLng;

public class Projection {
    private final double centreX;
    private final double centreY;
    private final double worldPixels;
    private final int width;
    private final int height;

    Projection(AMap map, int width, int height) {
        this.centreX = map.centreX;
        this.centreY = map.centreY;
        this.worldPixels = 256 * Math.pow(2, map.zoom);
        this.width = width;
        this.height = height;
    }

    public Point toScreenLocation(LatLng latLng) {
        return new Point((int) Math.round((x(latLng.longitude) - centreX) * worldPixels + width / 2.0),
                (int) Math.round((y(latLng.latitude) - centreY) * worldPixels + height / 2.0));
    }

    /** Longitude as a share of the world's width, 0 at 180° W. */
    static double x(double longitude) {
        return (longitude + 180) / 360;
    }

    /** Latitude as a share of the world's height, 0 at the top. */
    static double y(double latitude) {
        double sin = Math.sin(Math.toRadians(latitude));
        return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
    }
}

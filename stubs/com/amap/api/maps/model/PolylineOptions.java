// Stand-in for the AMap 3D map (com.amap.api.maps; a renderer, so a plain stand-in): what a line
// is to be; it keeps the points, width, colour and gradient switch given.
package com.amap.api.maps.model;

import java.util.ArrayList;
import java.util.List;

public final class PolylineOptions {
    private final List<LatLng> points = new ArrayList<>();
    private float width = 10;
    private int color = 0xFF000000;
    private boolean useGradient;

    public final PolylineOptions add(LatLng point) {
        points.add(point);
        return this;
    }

    public final PolylineOptions addAll(Iterable<LatLng> points) {
        for (LatLng point : points) {
            this.points.add(point);
        }
        return this;
    }

    public final PolylineOptions width(float width) {
        this.width = width;
        return this;
    }

    public final PolylineOptions color(int color) {
        this.color = color;
        return this;
    }

    public final PolylineOptions useGradient(boolean useGradient) {
        this.useGradient = useGradient;
        return this;
    }
}

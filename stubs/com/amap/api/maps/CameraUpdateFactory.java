// Stand-in for the AMap 3D map (com.amap.api.maps; a renderer, so a plain stand-in): makes the
// camera moves the app asks for.
package com.amap.api.maps;

import com.amap.api.maps.model.LatLngBounds;

public final class CameraUpdateFactory {
    public static CameraUpdate zoomTo(float zoom) {
        return new CameraUpdate(null, 0, 0, 0, zoom);
    }

    public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int width, int height, int padding) {
        return new CameraUpdate(bounds, width, height, padding, 0);
    }
}

// Stand-in for the AMap 3D map (com.amap.api.maps; a renderer, so a plain stand-in): a marker icon;
// it keeps the picture given.
package com.amap.api.maps.model;

import android.graphics.Bitmap;

public final class BitmapDescriptor {
    private final Bitmap bitmap;

    BitmapDescriptor(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}

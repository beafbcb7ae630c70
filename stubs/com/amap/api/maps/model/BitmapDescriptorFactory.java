// Stand-in for the AMap 3D map (com.amap.api.maps; a renderer, so a plain stand-in): makes marker
// icons from pictures.
package com.amap.api.maps.model;

import android.graphics.Bitmap;

public final class BitmapDescriptorFactory {
    public static BitmapDescriptor fromBitmap(Bitmap bitmap) {
        return new BitmapDescriptor(bitmap);
    }
}

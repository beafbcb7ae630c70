// Stand-in for the AMap 3D map (com.amap.api.maps; a renderer, so a plain stand-in): the map of a
// MapView. It keeps the camera it is moved to (for Projection), the language, location style and
// click listener it is given; lines and markers are not drawn. A screenshot answers on the main
// thread with the view's own drawing (null while the view has no size).
package com.amap.api.maps;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;

public final class AMap {
    public static final String CHINESE = "zh_cn";
    public static final String ENGLISH = "en";

    private final MapView view;
    private final UiSettings uiSettings = new UiSettings();
    /** Camera centre in Web Mercator units of the whole world (0..1 across), and the zoom level. */
    double centreX = 0.5;
    double centreY = 0.5;
    float zoom = 10;
    private String language;
    private MyLocationStyle myLocationStyle;
    private boolean myLocationEnabled;
    private OnMapClickListener onMapClickListener;

    AMap(MapView view) {
        this.view = view;
    }

    public final UiSettings getUiSettings() {
        return uiSettings;
    }

    public final void setMapLanguage(String language) {
        this.language = language;
    }

    public final void moveCamera(CameraUpdate update) {
        update.applyTo(this);
    }

    public final Polyline addPolyline(PolylineOptions options) {
        return new Polyline(options);
    }

    public final Marker addMarker(MarkerOptions options) {
        return new Marker(options);
    }

    public final void setMyLocationStyle(MyLocationStyle style) {
        this.myLocationStyle = style;
    }

    public final void setMyLocationEnabled(boolean enabled) {
        this.myLocationEnabled = enabled;
    }

    public final void setOnMapClickListener(OnMapClickListener listener) {
        this.onMapClickListener = listener;
    }

    public final Projection getProjection() {
        return new Projection(this, view.getWidth(), view.getHeight());
    }

    public final void getMapScreenShot(final OnMapScreenShotListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Bitmap shot = null;
                if (view.getWidth() > 0 && view.getHeight() > 0) {
                    shot = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
                    view.draw(new Canvas(shot));
                }
                listener.onMapScreenShot(shot);
                // 1: the map was drawn whole
                listener.onMapScreenShot(shot, shot != null ? 1 : 0);
            }
        });
    }

    public interface OnMapScreenShotListener {
        void onMapScreenShot(Bitmap bitmap);

        void onMapScreenShot(Bitmap bitmap, int status);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);
    }
}

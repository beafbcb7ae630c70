/*
 * Shows a recorded workout route on an AMap view inside a data-bound activity. onCreate reads the
 * "path" double array from the intent, closes the screen when it is absent, and otherwise starts
 * the map and passes the array to setupMapView. setupMapView configures the map and converts the
 * array to LatLng points for drawPath. drawPath smooths those points, fits the camera to them,
 * places start and end markers, draws each segment as its own colored polyline, and marks the
 * first point past each whole kilometer, up to six. The lifecycle overrides forward each event to
 * the MapView so it can render and release its resources.
 */
package com.eltavel.fitup.sport.activity;

import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.PersistableBundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolylineOptions;
import com.eltavel.fitup.R;
import com.eltavel.fitup.databinding.ActivityQcSportMapBinding;
import com.eltavel.fitup.mvvm.BaseVMActivity;
import com.eltavel.fitup.mvvm.BaseViewModel;
import com.eltavel.fitup.utils.Logger;
import com.eltavel.fitup.utils.PathSmoothTool;
import com.eltavel.fitup.utils.PhoneSystemUtil;
import com.eltavel.fitup.utils.SportMathConvetUtil;

import java.util.ArrayList;
import java.util.List;

public class QCSportMapActivity extends BaseVMActivity<ActivityQcSportMapBinding, BaseViewModel> {
    private static final String TAG = "QCSportInfoActivity";
    /**
     * Set in setupMapView and used by drawPath and setupMarker, so those two only work after
     * setupMapView has run.
     */
    private AMap aMap = null;

    @Override
    protected void onResume() {
        super.onResume();
        mBinding.mapGaoDe.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mBinding.mapGaoDe.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mBinding.mapGaoDe.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        mBinding.mapGaoDe.onSaveInstanceState(outState);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState, @Nullable PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);
        mBinding.mapGaoDe.onSaveInstanceState(outState);
    }

    @Override
    public BaseViewModel initViewModel() {
        return new ViewModelProvider.AndroidViewModelFactory(getApplication()).create(BaseViewModel.class);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        double[] path = getIntent().getDoubleArrayExtra("path");
        // A missing extra finishes the activity before the MapView gets onCreate, so setupMapView
        // is never reached.
        if(path == null){
            finish();
            return;
        }
        mBinding.mapGaoDe.onCreate(savedInstanceState);
        setupMapView(path);
    }

    private void setupMapView(double[] path){
        // An empty array returns here after logging, leaving the map unconfigured and blank.
        if(path == null || path.length == 0){
            Logger.i(TAG, "path = null");
            return;
        }
        aMap = mBinding.mapGaoDe.getMap();
        UiSettings uiSettings = aMap.getUiSettings();
        uiSettings.setZoomControlsEnabled(false);
        uiSettings.setCompassEnabled(false);
        uiSettings.setMyLocationButtonEnabled(false);
        uiSettings.setRotateGesturesEnabled(false);
        // Map labels follow the phone language: Chinese when PhoneSystemUtil reports it, English
        // for every other language.
        if (PhoneSystemUtil.isChinese(getApplicationContext())) {
            aMap.setMapLanguage(AMap.CHINESE);
        } else {
            aMap.setMapLanguage(AMap.ENGLISH);
        }
        ArrayList<LatLng> latlngs = SportMathConvetUtil.translateLatlng(path);
        drawPath(latlngs);
    }

    private void drawPath(ArrayList<LatLng> latlngs){
        if(latlngs == null || latlngs.isEmpty()){
            Logger.i(TAG, "latlngs = null");
            return;
        }
        PathSmoothTool pathSmoothTool  = new PathSmoothTool();
        pathSmoothTool.setIntensity(3);
        // The camera, the markers and the segments all use this smoothed list, not the raw points;
        // if smoothing returns nothing, nothing is drawn.
        List<LatLng> pathList = pathSmoothTool.pathOptimize(latlngs);
        if(pathList == null || pathList.isEmpty()){
            Logger.i(TAG, "pathList = null");
            return;
        }
        // The camera frame comes from the bounds of every smoothed point, fitted into a 690 by 320
        // area with zero padding.
        aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(getBounds(pathList), 690, 320, 0));
        MarkerOptions startMarker = new MarkerOptions();
        startMarker.position(pathList.get(0));
        startMarker.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.movement_icon_point_start)));
        startMarker.setFlat(true);
        aMap.addMarker(startMarker);
        MarkerOptions endMarker = new MarkerOptions();
        // With a single point, the start and end markers land on the same spot and the loop below
        // draws no segment.
        endMarker.position(pathList.get(pathList.size() - 1));
        endMarker.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.movement_icon_point_end)));
        endMarker.setFlat(true);
        aMap.addMarker(endMarker);
        float distance = 0.0f;
        int size = pathList.size();
        PolylineOptions polylineOptions;
        LatLng point1 = null, point2 = null, point3 = null, point4 = null, point5 = null, point6 = null;
        // distance accumulates segment lengths in meters, as returned by
        // AMapUtils.calculateLineDistance, and drives the kilometer milestones below.
        for(int i = 0; i < size; i++){
            // The last index has no following point, so a path of n points yields n - 1 segments.
            if(i == (size - 1)){
                continue;
            }
            LatLng start = pathList.get(i);
            LatLng end = pathList.get(i + 1);
            float segment = AMapUtils.calculateLineDistance(start, end);
            distance += segment;
            polylineOptions = new PolylineOptions();
            polylineOptions.add(start);
            polylineOptions.add(end);
            polylineOptions.width(6);
            // The color comes from this segment's length, not the running total. Zero becomes 1,
            // which gives 5000 and the last color. Examples: 20 m gives 250, 15 m gives 333 and 12
            // m gives 416.
            int step = (int) (1000 / (segment == 0 ? 1.0f : segment) * 5);
            // The thresholds correspond to segment lengths: 330 needs about 15.2 m or more, 360
            // about 13.9 m, 390 about 12.8 m and 420 about 11.9 m; anything shorter gets the last
            // color.
            if(step <= 330){
                polylineOptions.color(Color.parseColor("#4fe0c7"));
            } else if(step <= 360){
                polylineOptions.color(Color.parseColor("#CEE918"));
            } else if(step <= 390){
                polylineOptions.color(Color.parseColor("#FFDE00"));
            } else if(step <= 420){
                polylineOptions.color(Color.parseColor("#FF9C00"));
            } else {
                polylineOptions.color(Color.parseColor("#F05C5A"));
            }
            aMap.addPolyline(polylineOptions);
            // Each milestone takes the end of the first segment that pushes the total past it, and
            // one long segment can cross several: going from 900 m to 2100 m sets point1 and
            // point2 to the same end point. Totals beyond 6000 m add no further marks.
            if(distance > 1000 && point1 == null){
                point1 = end;
            }
            if(distance > 2000 && point2 == null){
                point2 = end;
            }
            if(distance > 3000 && point3 == null){
                point3 = end;
            }
            if(distance > 4000 && point4 == null){
                point4 = end;
            }
            if(distance > 5000 && point5 == null){
                point5 = end;
            }
            if(distance > 6000 && point6 == null){
                point6 = end;
            }
        }
        // Milestones never reached stay null and setupMarker skips them, so a 2.5 km route shows
        // only the 1 and 2 markers.
        setupMarker(point1, R.drawable.movement_icon_point_1);
        setupMarker(point2, R.drawable.movement_icon_point_2);
        setupMarker(point3, R.drawable.movement_icon_point_3);
        setupMarker(point4, R.drawable.movement_icon_point_4);
        setupMarker(point5, R.drawable.movement_icon_point_5);
        setupMarker(point6, R.drawable.movement_icon_point_6);
        Logger.i(TAG, "map = end, point1 = " + point1 + ", point2 = " + point2 + ", point3 = " + point3 +
                ", point4 = " + point4 + ", point5 = " + point5 + ", point6 = " + point6);
    }

    private void setupMarker(LatLng latLng, int icon){
        if(latLng == null){
            return;
        }
        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.position(latLng);
        markerOptions.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), icon)));
        markerOptions.setFlat(true);
        aMap.addMarker(markerOptions);
    }

    private LatLngBounds getBounds(List<LatLng> pointList){
        // For a null list the builder is built with no points included.
        LatLngBounds.Builder b = LatLngBounds.builder();
        if(null == pointList){
            return b.build();
        }
        for(int i = 0; i < pointList.size(); i ++){
            b.include(pointList.get(i));
        }
        return b.build();
    }

    @Override
    public int getLayoutID() {
        return R.layout.activity_qc_sport_map;
    }

    @Override
    public int initVariableID() {
        return 1;
    }
}

/*
 * Holds one recorded track: the raw trace points, the same track as two kinds of map coordinate
 * lists, and a running distance total. The setters store the lists by reference, addDistance grows
 * the total, and clear resets all of it so the object can be reused.
 */
package com.eltavel.fitup.sport.model;

import com.amap.api.trace.TraceLocation;
import com.google.android.gms.maps.model.LatLng;

import java.util.List;

public class SportTrail {

    private List<TraceLocation> locations;
    private List<com.amap.api.maps.model.LatLng> latLngs;
    private List<LatLng> gLatlngs;
    private float totalDistance;
    private String tag = "SportTrail";

    public float getTotalDistance() {
        return totalDistance;
    }

    public void setTotalDistance(float totalDistance) {
        this.totalDistance = totalDistance;
    }

    public List<TraceLocation> getLocations() {
        return locations;
    }

    public void setLocations(List<TraceLocation> locations) {
        this.locations = locations;
    }

    public List<com.amap.api.maps.model.LatLng> getLatLngs() {
        return latLngs;
    }

    public void setLatLngs(List<com.amap.api.maps.model.LatLng> latLngs) {
        this.latLngs = latLngs;
    }

    public List<LatLng> getgLatlngs() {
        return gLatlngs;
    }

    public void setgLatlngs(List<LatLng> gLatlngs) {
        this.gLatlngs = gLatlngs;
    }

    /**
     * Adds the amount as given, with no sign or unit check, so the total is in whatever unit
     * callers supply.
     */
    public void addDistance(float distance){
        this.totalDistance += distance;
    }

    /**
     * Empties the lists in place instead of dropping them, so any caller holding the same list
     * sees it emptied too; a list that was never set stays null.
     */
    public void clear() {
        totalDistance = 0;
        if (locations != null) {
            locations.clear();
        }
        if (latLngs != null) {
            latLngs.clear();
        }
        if (gLatlngs != null){
            gLatlngs.clear();
        }
    }
}

package com.eltavel.fitup.utils;

import com.amap.api.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

/**
 * Smooths a GPS track for drawing: points that jump far off the way (GPS noise) are dropped and
 * each point is averaged with its neighbours; intensity is how many neighbours on each side.
 */
public class PathSmoothTool {
    /**
     * A point farther than this (metres) from both its neighbours, while they are close to each
     * other, is taken for noise.
     */
    private static final double JUMP_METRES = 100;
    private int intensity = 3;

    public void setIntensity(int intensity) {
        this.intensity = Math.max(0, intensity);
    }

    public List<LatLng> pathOptimize(List<LatLng> points) {
        if (points == null || points.size() < 3) {
            return points;
        }
        List<LatLng> clean = new ArrayList<>();
        clean.add(points.get(0));
        for (int i = 1; i < points.size() - 1; i++) {
            LatLng prev = points.get(i - 1);
            LatLng cur = points.get(i);
            LatLng next = points.get(i + 1);
            boolean jump = distance(prev, cur) > JUMP_METRES && distance(cur, next) > JUMP_METRES
                    && distance(prev, next) < JUMP_METRES;
            if (!jump) {
                clean.add(cur);
            }
        }
        clean.add(points.get(points.size() - 1));
        List<LatLng> smooth = new ArrayList<>();
        for (int i = 0; i < clean.size(); i++) {
            int from = Math.max(0, i - intensity);
            int to = Math.min(clean.size() - 1, i + intensity);
            if (i == 0 || i == clean.size() - 1) {
                smooth.add(clean.get(i));
                continue;
            }
            double lat = 0;
            double lng = 0;
            for (int j = from; j <= to; j++) {
                lat += clean.get(j).latitude;
                lng += clean.get(j).longitude;
            }
            int n = to - from + 1;
            smooth.add(new LatLng(lat / n, lng / n));
        }
        return smooth;
    }

    private static double distance(LatLng a, LatLng b) {
        return Utils.calculateDistance(a.latitude, a.longitude, b.latitude, b.longitude) * 1000;
    }
}

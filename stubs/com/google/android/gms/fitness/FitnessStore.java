// Stand-in for Google Fit (com.google.android.gms.fitness): what the Fit cloud would hold - the
// data points and sessions written through HistoryClient and SessionsClient in this process.
package com.google.android.gms.fitness;

import com.google.android.gms.fitness.data.DataPoint;
import com.google.android.gms.fitness.data.DataType;
import com.google.android.gms.fitness.data.Session;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public final class FitnessStore {
    private static final Map<String, List<DataPoint>> sPoints = new HashMap<>();
    private static final List<Session> sSessions = new ArrayList<>();

    private FitnessStore() {
    }

    /** The points kept for a data type, in the order written. */
    public static synchronized List<DataPoint> getDataPoints(DataType dataType) {
        List<DataPoint> points = sPoints.get(dataType.getName());
        return points == null ? new ArrayList<>() : new ArrayList<>(points);
    }

    public static synchronized List<Session> getSessions() {
        return new ArrayList<>(sSessions);
    }

    static synchronized void insert(List<DataPoint> points) {
        for (DataPoint point : points) {
            List<DataPoint> list = sPoints.get(point.getDataType().getName());
            if (list == null) {
                list = new ArrayList<>();
                sPoints.put(point.getDataType().getName(), list);
            }
            list.add(point);
        }
    }

    /** Drops the points of the type that overlap [start, end] (ms), then keeps the new ones. */
    static synchronized void replace(DataType dataType, long start, long end, List<DataPoint> points) {
        List<DataPoint> list = sPoints.get(dataType.getName());
        if (list != null) {
            for (Iterator<DataPoint> it = list.iterator(); it.hasNext(); ) {
                DataPoint old = it.next();
                if (old.getStartTime(TimeUnit.MILLISECONDS) <= end && old.getEndTime(TimeUnit.MILLISECONDS) >= start) {
                    it.remove();
                }
            }
        }
        insert(points);
    }

    static synchronized void addSession(Session session) {
        sSessions.add(session);
    }
}

// Stand-in for Google Fit (com.google.android.gms.fitness): replaces the data of a data set's type
// within a time interval by the data set's points; every point must lie inside the interval.
package com.google.android.gms.fitness.request;

import com.google.android.gms.fitness.data.DataPoint;
import com.google.android.gms.fitness.data.DataSet;

import java.util.concurrent.TimeUnit;

/**
 * Update request built through Builder, whose build() needs a data set and an interval whose start
 * is above zero and whose end is not before the start, and rejects any point lying outside it.
 */
public final class DataUpdateRequest {
    private final DataSet dataSet;
    private final long startMillis;
    private final long endMillis;

    private DataUpdateRequest(Builder builder) {
        dataSet = builder.dataSet;
        startMillis = builder.startMillis;
        endMillis = builder.endMillis;
    }

    public DataSet getDataSet() {
        return dataSet;
    }

    public long getStartTime(TimeUnit timeUnit) {
        return timeUnit.convert(startMillis, TimeUnit.MILLISECONDS);
    }

    public long getEndTime(TimeUnit timeUnit) {
        return timeUnit.convert(endMillis, TimeUnit.MILLISECONDS);
    }

    public static final class Builder {
        private DataSet dataSet;
        private long startMillis;
        private long endMillis;

        public Builder setDataSet(DataSet dataSet) {
            this.dataSet = dataSet;
            return this;
        }

        public Builder setTimeInterval(long startTime, long endTime, TimeUnit timeUnit) {
            startMillis = timeUnit.toMillis(startTime);
            endMillis = timeUnit.toMillis(endTime);
            return this;
        }

        public DataUpdateRequest build() {
            if (dataSet == null) {
                throw new IllegalStateException("Must set the data set");
            }
            if (startMillis <= 0 || endMillis < startMillis) {
                throw new IllegalStateException("Invalid interval: " + startMillis + " - " + endMillis);
            }
            for (DataPoint point : dataSet.getDataPoints()) {
                if (point.getStartTime(TimeUnit.MILLISECONDS) < startMillis || point.getEndTime(TimeUnit.MILLISECONDS) > endMillis) {
                    throw new IllegalStateException("Data point " + point + " is outside the update interval");
                }
            }
            return new DataUpdateRequest(this);
        }
    }
}

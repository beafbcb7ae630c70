// Stand-in for Google Fit (com.google.android.gms.fitness): a time span of one activity (e.g.
// sleep) that data sets can belong to.
package com.google.android.gms.fitness.data;

import java.util.concurrent.TimeUnit;

/**
 * Session built through Builder, which stores times in milliseconds and defaults the activity to
 * "unknown"; build() rejects a start of zero or less, or a nonzero end before the start.
 */
public final class Session {
    private final long startMillis;
    private final long endMillis;
    private final String activity;

    private Session(Builder builder) {
        startMillis = builder.startMillis;
        endMillis = builder.endMillis;
        activity = builder.activity;
    }

    public long getStartTime(TimeUnit timeUnit) {
        return timeUnit.convert(startMillis, TimeUnit.MILLISECONDS);
    }

    public long getEndTime(TimeUnit timeUnit) {
        return timeUnit.convert(endMillis, TimeUnit.MILLISECONDS);
    }

    public String getActivity() {
        return activity;
    }

    @Override
    public String toString() {
        return "Session{" + activity + " " + startMillis + "-" + endMillis + "}";
    }

    public static final class Builder {
        private long startMillis;
        private long endMillis;
        private String activity = "unknown";

        public Builder setStartTime(long time, TimeUnit timeUnit) {
            startMillis = timeUnit.toMillis(time);
            return this;
        }

        public Builder setEndTime(long time, TimeUnit timeUnit) {
            endMillis = timeUnit.toMillis(time);
            return this;
        }

        public Builder setActivity(String activity) {
            this.activity = activity;
            return this;
        }

        public Session build() {
            if (startMillis <= 0) {
                throw new IllegalStateException("Start time should be specified");
            }
            if (endMillis != 0 && endMillis < startMillis) {
                throw new IllegalStateException("End time should be later than start time");
            }
            return new Session(this);
        }
    }
}

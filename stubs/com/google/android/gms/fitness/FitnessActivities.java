// Stand-in for Google Fit (com.google.android.gms.fitness): activity names for sessions.
package com.google.android.gms.fitness;

public final class FitnessActivities {
    public static final String SLEEP = "sleep";

    private FitnessActivities() {
    }
}

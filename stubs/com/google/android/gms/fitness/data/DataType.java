// Stand-in for Google Fit (com.google.android.gms.fitness): the data types the app writes, each
// with its fields and the OAuth scope that grants writing it.
package com.google.android.gms.fitness.data;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Fixed data type constants, each holding a name, an unmodifiable list of fields and a scope
 * group; getScope appends the group and ".read" or ".write" to a common prefix.
 */
public final class DataType {
    private static final String SCOPE = "https://www.googleapis.com/auth/fitness.";

    public static final DataType TYPE_STEP_COUNT_DELTA = new DataType("com.google.step_count.delta", "activity", Field.FIELD_STEPS);
    public static final DataType TYPE_CALORIES_EXPENDED = new DataType("com.google.calories.expended", "activity", Field.FIELD_CALORIES);
    public static final DataType TYPE_DISTANCE_DELTA = new DataType("com.google.distance.delta", "location", Field.FIELD_DISTANCE);
    public static final DataType TYPE_HEART_RATE_BPM = new DataType("com.google.heart_rate.bpm", "heart_rate", Field.FIELD_BPM);
    public static final DataType TYPE_SLEEP_SEGMENT = new DataType("com.google.sleep.segment", "sleep", Field.FIELD_SLEEP_SEGMENT_TYPE);
    public static final DataType TYPE_HEIGHT = new DataType("com.google.height", "body", Field.FIELD_HEIGHT);
    public static final DataType TYPE_WEIGHT = new DataType("com.google.weight", "body", Field.FIELD_WEIGHT);

    private final String name;
    private final String scopeGroup;
    private final List<Field> fields;

    private DataType(String name, String scopeGroup, Field... fields) {
        this.name = name;
        this.scopeGroup = scopeGroup;
        this.fields = Collections.unmodifiableList(Arrays.asList(fields));
    }

    public String getName() {
        return name;
    }

    public List<Field> getFields() {
        return fields;
    }

    /** The OAuth scope for reading (write false) or writing this type. */
    public String getScope(boolean write) {
        return SCOPE + scopeGroup + (write ? ".write" : ".read");
    }

    @Override
    public String toString() {
        return name;
    }
}

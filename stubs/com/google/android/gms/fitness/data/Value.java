// Stand-in for Google Fit (com.google.android.gms.fitness): the value of one field of a data point.
package com.google.android.gms.fitness.data;

public final class Value {
    private final int format;
    private boolean set;
    private int intValue;
    private float floatValue;

    Value(int format) {
        this.format = format;
    }

    public void setInt(int value) {
        if (format != Field.FORMAT_INT32) {
            throw new IllegalStateException("value is not an int field");
        }
        intValue = value;
        set = true;
    }

    public void setFloat(float value) {
        if (format != Field.FORMAT_FLOAT) {
            throw new IllegalStateException("value is not a float field");
        }
        floatValue = value;
        set = true;
    }

    public boolean isSet() {
        return set;
    }

    /**
     * Gives 0 for a float field without any check, whereas Google Fit throws IllegalStateException
     * for a value in the other format.
     */
    public int asInt() {
        return intValue;
    }

    public float asFloat() {
        return floatValue;
    }

    @Override
    public String toString() {
        return !set ? "unset" : format == Field.FORMAT_INT32 ? String.valueOf(intValue) : String.valueOf(floatValue);
    }
}

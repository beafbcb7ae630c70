package com.eltavel.fitup.health.model;

/**
 * The list of data types of a delete filter, sent as "$in".
 */
public class DeleteHealthIn {
    private String[] $in;

    public String[] get$in() {
        return $in;
    }

    public void set$in(String[] $in) {
        this.$in = $in;
    }
}

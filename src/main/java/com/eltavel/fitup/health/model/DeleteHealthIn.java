package com.eltavel.fitup.health.model;

// GENBEAN
public class DeleteHealthIn {
    private String[] $in;

    public String[] get$in() {
        return $in;
    }

    public void set$in(String[] $in) {
        this.$in = $in;
    }
}

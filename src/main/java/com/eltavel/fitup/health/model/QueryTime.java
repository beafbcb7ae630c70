package com.eltavel.fitup.health.model;

// GENBEAN
public class QueryTime {
    private long $gte;
    private long $lt;

    public long get$gte() {
        return $gte;
    }

    public void set$gte(long $gte) {
        this.$gte = $gte;
    }

    public long get$lt() {
        return $lt;
    }

    public void set$lt(long $lt) {
        this.$lt = $lt;
    }
}

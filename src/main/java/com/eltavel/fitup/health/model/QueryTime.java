package com.eltavel.fitup.health.model;

/**
 * A time range of a records request, sent as {"$gte": from, "$lt": to} (seconds).
 */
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

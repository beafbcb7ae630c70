/*
 * Holds one step interval as plain mutable state with a natural order, so a list of these beans
 * can be sorted with List.sort or Collections.sort. Only time takes part in that order; date, span
 * and the counts do not.
 */
package com.eltavel.fitup.health.model;

/**
 * One step interval of the phone database: date the day start and time the interval start in ms,
 * span in seconds.
 */
public class SportStepBean implements Comparable<SportStepBean> {
    private int _id;
    private float calcValue;
    private long date;
    private float distanceValue;
    private int span;
    private int sport;
    private int step;
    private int target;
    private long time;
    private int uploaded;


    /**
     * Intervals sort by their start time.
     */
    @Override
    public int compareTo(SportStepBean o) {
        // Long.compare avoids subtraction, so times far apart cannot overflow. Time 1000 against
        // 2000 gives a negative result, which puts the earlier interval first. Two intervals with
        // equal time compare as 0 even when their other fields differ, so a TreeSet or TreeMap
        // keeps only one of them.
        return Long.compare(time, o.time);
    }

    public int get_id() {
        return _id;
    }

    public void set_id(int _id) {
        this._id = _id;
    }

    public float getCalcValue() {
        return calcValue;
    }

    public void setCalcValue(float calcValue) {
        this.calcValue = calcValue;
    }

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public float getDistanceValue() {
        return distanceValue;
    }

    public void setDistanceValue(float distanceValue) {
        this.distanceValue = distanceValue;
    }

    public int getSpan() {
        return span;
    }

    public void setSpan(int span) {
        this.span = span;
    }

    public int getSport() {
        return sport;
    }

    public void setSport(int sport) {
        this.sport = sport;
    }

    public int getStep() {
        return step;
    }

    public void setStep(int step) {
        this.step = step;
    }

    public int getTarget() {
        return target;
    }

    public void setTarget(int target) {
        this.target = target;
    }

    public long getTime() {
        return time;
    }

    /**
     * Changing time on a bean already held in a sorted collection does not reorder that
     * collection.
     */
    public void setTime(long time) {
        this.time = time;
    }

    public int getUploaded() {
        return uploaded;
    }

    public void setUploaded(int uploaded) {
        this.uploaded = uploaded;
    }
}

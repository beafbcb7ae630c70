/*
 * Pairs a timestamp with a list of filtered signal values and prints both in toString; the list
 * stays null until assigned.
 */
package com.eltavel.fitup.health.model;

import java.util.List;

public class EcgBeltData {
    public long time;
    public List<Integer> filterSigns;

    @Override
    public String toString() {
        return "EcgBeltData{" +
                "time=" + time +
                ", filterSigns=" + filterSigns +
                '}';
    }
}

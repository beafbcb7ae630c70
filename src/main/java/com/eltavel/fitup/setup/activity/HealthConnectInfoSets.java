/*
 * Builds an immutable raw Set of five values; Set.of throws on null or duplicate arguments.
 */
package com.eltavel.fitup.setup.activity;

import java.util.Set;

public final class HealthConnectInfoSets {
    public static Set setOf(Object o1, Object o2, Object o3, Object o4, Object o5) {
        return Set.of(new Object[]{o1, o2, o3, o4, o5});
    }
}

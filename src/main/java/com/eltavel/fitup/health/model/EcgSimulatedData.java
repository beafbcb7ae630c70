/*
 * Plain data container that generateSimulatedData fills and serializes with Gson.
 */
package com.eltavel.fitup.health.model;

import java.util.List;

public class EcgSimulatedData {
    public int plzs;
    public int ylzs;
    public int xjbfx;
    public int gxbfx;
    public int xlscfx;
    public List<Integer> resultTypeList;
}

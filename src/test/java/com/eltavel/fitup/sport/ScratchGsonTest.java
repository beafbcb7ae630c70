package com.eltavel.fitup.sport;

import android.location.Location;
import android.os.Bundle;

import com.amap.api.location.AMapLocation;
import com.eltavel.fitup.AppTestCase;
import com.google.gson.Gson;

import org.junit.Test;

public class ScratchGsonTest extends AppTestCase {
    @Test
    public void gson() {
        Location l = new Location("gps");
        l.setLatitude(52);
        try { System.out.println("SCRATCH loc " + new Gson().toJson(l)); } catch (Throwable t) { System.out.println("SCRATCH loc fail " + t); }
        AMapLocation a = new AMapLocation(l);
        try { System.out.println("SCRATCH amap " + new Gson().toJson(a)); } catch (Throwable t) { System.out.println("SCRATCH amap fail " + t); }
        Bundle b = new Bundle();
        b.putInt("satellites", 9);
        l.setExtras(b);
        try { System.out.println("SCRATCH locx " + new Gson().toJson(l)); } catch (Throwable t) { System.out.println("SCRATCH locx fail " + t); }
        a = new AMapLocation(l);
        a.setExtras(b);
        try { System.out.println("SCRATCH amapx " + new Gson().toJson(a)); } catch (Throwable t) { System.out.println("SCRATCH amapx fail " + t); }
        for (Class<?> c = AMapLocation.class; c != null; c = c.getSuperclass()) {
            for (java.lang.reflect.Field f : c.getDeclaredFields()) System.out.println("SCRATCH field " + c.getSimpleName() + "." + f.getName() + " : " + f.getType().getName());
        }
    }
}

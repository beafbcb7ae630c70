package com.eltavel.fitup.device;

import com.renrilin.ukprotocollibary.WristbandManager;

import com.renrilin.ukprotocollibary.WristbandManagerCallback;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.function.Consumer;

/**
 * Reads what the simulated UK watch (stubs/com/renrilin, SimulatedWatch) keeps, for jobs whose
 * result the app itself never reads back from the watch, and plays its wearer where the simulated
 * watch has no button presses of its own (find phone, music and call keys).
 */
public final class SimWatchState {

    private SimWatchState() {
    }

    /** A field of the simulated UK watch, e.g. "femaleHealth", "notifications", "contacts". */
    public static Object uk(String name) {
        try {
            Field watch = WristbandManager.class.getDeclaredField("watch");
            watch.setAccessible(true);
            Object sim = watch.get(WristbandManager.getInstance());
            Field field = sim.getClass().getDeclaredField(name);
            field.setAccessible(true);
            return field.get(sim);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The wearer presses a key on the UK watch: the SDK hands the event to the app's callbacks. */
    public static void ukWearerPresses(Consumer<WristbandManagerCallback> event) {
        try {
            Method dispatch = WristbandManager.class.getDeclaredMethod("dispatch", Consumer.class);
            dispatch.setAccessible(true);
            dispatch.invoke(WristbandManager.getInstance(), event);
            org.robolectric.shadows.ShadowLooper.idleMainLooper();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}

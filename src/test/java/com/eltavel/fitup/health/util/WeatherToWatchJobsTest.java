/*
 * Binds a simulated UK watch and feeds a fixed GPS fix. It then waits for the simulated watch to
 * hold a weather message and compares it with WeatherManager's seven-day list: the city, today's
 * maximum and the last day's minimum.
 */
package com.eltavel.fitup.health.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.eltavel.fitup.AppTestCase;
import com.eltavel.fitup.WatchTestSupport;
import com.eltavel.fitup.device.SimWatchState;
import com.eltavel.fitup.network.WeatherInfo;
import com.renrilin.ukprotocollibary.v2.entity.JWWeatherInfo;

import org.junit.Test;

/** After the sync the phone locates itself and sends the 7-day forecast of its city to the watch. */
public class WeatherToWatchJobsTest extends AppTestCase {

    @Test
    public void forecastOfTheCityReachesTheWatch() {
        WatchTestSupport.bindWithMainScreen(WatchTestSupport.Watch.UK);
        LocationManager locations = (LocationManager) app().getSystemService(Context.LOCATION_SERVICE);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(39.92);
        here.setLongitude(116.41);
        here.setTime(System.currentTimeMillis());
        shadowOf(locations).simulateLocation(here);
        assertTrue("the forecast reaches the watch", waitFor(() -> SimWatchState.uk("weather") != null, 10000));
        assertEquals(7, WeatherManager.getInstance().getCurWeatherInfoList().length);
        WeatherInfo[] forecast = WeatherManager.getInstance().getCurWeatherInfoList();
        JWWeatherInfo onWatch = (JWWeatherInfo) SimWatchState.uk("weather");
        assertEquals(WeatherManager.getInstance().getCity(), onWatch.city);
        // Today's maximum must sit at index 2 of current. Forecast day seven must land in nextDays
        // row six, so nextDays starts with tomorrow, and its index 2 is matched against the
        // minimum.
        assertEquals(Integer.parseInt(forecast[0].getTempMax()), onWatch.current[2]);
        assertEquals(Integer.parseInt(forecast[6].getTempMin()), onWatch.nextDays[5][2]);
    }
}

/*
 * Turns a single location fix into a multi-day forecast and pushes it to a connected wearable.
 * updateWeather checks permissions and providers, then registers locationListener. The first fix
 * unregisters the listener and reverse-geocodes the position, first with the platform Geocoder and
 * otherwise with the QWeather city lookup. Either path records the city, updates the logged-in
 * user's recorded country and city, and then fetches a forecast, reusing a persisted one when it
 * is near and recent enough. Forecasts go through syncWeatherToDevice and failures through
 * setWeatherErrorInfo, and the singleton's fields are shared by these callbacks.
 */
package com.eltavel.fitup.health.util;

import android.Manifest;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.GsonUtils;
import com.google.gson.Gson;
import com.qweather.sdk.Callback;
import com.qweather.sdk.QWeather;
import com.qweather.sdk.basic.Lang;
import com.qweather.sdk.basic.Unit;
import com.qweather.sdk.parameter.geo.GeoCityLookupParameter;
import com.qweather.sdk.parameter.weather.WeatherParameter;
import com.qweather.sdk.response.error.ErrorResponse;
import com.qweather.sdk.response.geo.GeoCityLookupResponse;
import com.qweather.sdk.response.weather.WeatherDaily;
import com.qweather.sdk.response.weather.WeatherDailyResponse;
import com.eltavel.fitup.common.AppConstants;
import com.eltavel.fitup.common.MyApplication;
import com.eltavel.fitup.deviceopt.DeviceDataManager;
import com.eltavel.fitup.deviceopt.model.DeviceFunction;
import com.eltavel.fitup.deviceopt.v2.CSSDKManager;
import com.eltavel.fitup.health.model.RequestWeatherInfo;
import com.eltavel.fitup.login.model.UserInfo;
import com.eltavel.fitup.login.model.UserInfoResultBean;
import com.eltavel.fitup.network.FitupHttpUtil;
import com.eltavel.fitup.network.HttpCallBack;
import com.eltavel.fitup.network.QueryWeatherRequest;
import com.eltavel.fitup.network.QueryWeatherResult;
import com.eltavel.fitup.network.WeatherInfo;
import com.eltavel.fitup.network.WeatherResultBean;
import com.eltavel.fitup.setup.model.UpdateUserInfoBean;
import com.eltavel.fitup.utils.CommonConfigSPUtils;
import com.eltavel.fitup.utils.DateUtil;
import com.eltavel.fitup.utils.LanguageUtil;
import com.eltavel.fitup.utils.Logger;
import com.eltavel.fitup.utils.Utils;
import com.evmero.protocol.model.enums.EFunctionStatus;
import com.renrilin.ukprotocollibary.v2.JWCallback;
import com.renrilin.ukprotocollibary.v2.common.executor.JWArchTaskExecutor;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * Process-wide singleton reached through getInstance; its fields carry state between the
 * asynchronous location, geocoding and forecast callbacks.
 */
public class WeatherManager {
    private static final String TAG = "WeatherManager";

    public String getCity() {
        return city;
    }

    /**
     * Last resolved city name, set before a forecast is fetched so the forecast callbacks and the
     * cache check can send it with the day list.
     */
    private String city;
    /**
     * Last forecast passed to syncWeatherToDevice, kept even when no device is connected, so
     * getCurWeatherInfoList reflects the newest data regardless of delivery.
     */
    private WeatherInfo[] curWeatherInfoList;
    /**
     * Becomes true after the device accepts a forecast, and from then on setWeatherErrorInfo does
     * nothing; nothing in this class sets it back to false.
     */
    private boolean hasSendWeather;
    /**
     * Created lazily by getLocationManager; the listener reads this field to unregister itself, so
     * it must be set before updates are requested.
     */
    private LocationManager locationManager;

    public WeatherInfo[] getCurWeatherInfoList() {
        return this.curWeatherInfoList;
    }

    /**
     * Starts one weather refresh; the result arrives asynchronously through locationListener, and
     * every early exit here reports error code 1 to the device instead.
     */
    public void updateWeather() {
        // Both coarse and fine location are required; checkSelfPermission returns 0
        // (PERMISSION_GRANTED) only when granted, so lacking either one aborts.
        if (ContextCompat.checkSelfPermission(MyApplication.getInstance(), "android.permission.ACCESS_COARSE_LOCATION") != 0 || ContextCompat.checkSelfPermission(MyApplication.getInstance(), Manifest.permission.ACCESS_FINE_LOCATION) != 0) {
            Logger.d(TAG, "无定位权限");
            setWeatherErrorInfo(1);
            return;
        }
        LocationManager locationManager = getLocationManager(MyApplication.getInstance());
        if (locationManager == null) {
            Logger.d(TAG, "getLocationManager = null");
            setWeatherErrorInfo(1);
            return;
        }
        boolean isGpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean isNetworkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        // With neither provider enabled no fix could ever arrive, so the device is told at once
        // rather than left waiting.
        if (!isGpsEnabled && !isNetworkEnabled) {
            Logger.d(TAG, "isGpsEnabled = false && isNetworkEnabled = false");
            setWeatherErrorInfo(1);
            return;
        }
        // The network provider is preferred whenever it is on; GPS is used only when it is the
        // sole enabled provider. Arguments ask for at most one update per 5000 ms and 100 m of
        // movement.
        if (isNetworkEnabled) {
            locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 5000, 100, locationListener);
        } else {
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 5000, 100, locationListener);
        }
    }

    /**
     * Stores the city and day list, then sends them to the watch only when it is connected and
     * reports weather support; an empty or null list is dropped without touching the stored state.
     */
    public void syncWeatherToDevice(String city, WeatherInfo[] dayList) {
        if (dayList == null || dayList.length == 0) {
            Logger.i(TAG, "set device weather error, weatherInfoList = null");
            return;
        }
        // Stored before the connection check so a later caller of getCurWeatherInfoList still sees
        // this forecast even if nothing is sent now.
        setCity(city);
        setCurWeatherInfoList(dayList);
        boolean connected = CSSDKManager.getInstance().isConnected();
        if (!connected) {
            return;
        }
        DeviceFunction functionDevice = DeviceDataManager.getInstance().getFunctionDeviceSupportData();
        if (functionDevice != null && functionDevice.getWeatherFunction() == EFunctionStatus.SUPPORT) {
            Logger.i(TAG, "weatherInfoList = " + Arrays.toString(dayList));
            // Delivery is asynchronous; hasSendWeather flips only in onSuccess, so an error here
            // still leaves later error reports enabled.
            CSSDKManager.getFunctionManager().setWeather(city, dayList, new JWCallback() {
                @Override
                public void onSuccess() {
                    Logger.i(TAG, "set device weather success");
                    hasSendWeather = true;
                }

                @Override
                public void onError(int code, String msg) {
                    Logger.i(TAG, "set device weather error, desc = " + msg);
                }
            });
        } else {
            Logger.i(TAG, "set device weather error, function = null");
        }
    }

    /**
     * Resolves country and city for the fix, then continues to the forecast query; any geocoding
     * failure falls through to the QWeather lookup, which reaches the same forecast step.
     */
    private void getCityInfoFromSystem(Location location) {
        Geocoder geocoder = new Geocoder(MyApplication.getInstance(), Locale.getDefault());
        if (Geocoder.isPresent()) {
            // Geocoder.getFromLocation blocks on the network, so it runs on the executor returned
            // by getIOThreadExecutor rather than the listener's calling thread.
            JWArchTaskExecutor.getIOThreadExecutor().execute(() -> {
                List<Address> result;
                try {
                    result = geocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                } catch (IOException e) {
                    result = null;
                }
                if (result != null && !result.isEmpty()) {
                    // Only one result is requested, so the first entry is the whole answer; its
                    // locality becomes the city sent to the device.
                    Address address = result.get(0);
                    String city = address.getLocality();
                    setCity(city);
                    updateUserCityInfo(address.getCountryName(), city);
                    queryWeatherFromHefeng(location);
                } else {
                    getCityInfoFromHeFeng(location);
                }
            });
        } else {
            Logger.d(TAG, "isPresent false country = ");
            getCityInfoFromHeFeng(location);
        }
    }

    /**
     * Reverse-geocodes through the QWeather SDK as a fallback; both failure callbacks and an empty
     * match list report error code 1 to the device and stop the chain.
     */
    private void getCityInfoFromHeFeng(Location location) {
        // QWeather takes longitude first: lon 116.41 and lat 39.92 become "116.41,39.92".
        String locationStr = location.getLongitude() + "," + location.getLatitude();
        Logger.i(TAG, "hefeng, getGeoCityLookup, locationId = " + locationStr);
        GeoCityLookupParameter parameter = new GeoCityLookupParameter(locationStr);
        Lang lang = LanguageUtil.getLang(MyApplication.getInstance());
        parameter.lang(lang);
        QWeather.instance.geoCityLookup(parameter, new Callback<GeoCityLookupResponse>() {
            @Override
            public void onFailure(ErrorResponse errorResponse) {
                Logger.d(TAG, "getGeoCityLookUp onError::" + errorResponse.getError().getDetail());
                setWeatherErrorInfo(1);
            }

            @Override
            public void onException(Throwable throwable) {
                Logger.d(TAG, "getGeoCityLookUp onError::" + throwable.getMessage());
                setWeatherErrorInfo(1);
            }

            @Override
            public void onSuccess(GeoCityLookupResponse geoCityLookupResponse) {
                List<com.qweather.sdk.response.geo.Location> locationList = geoCityLookupResponse.getLocation();
                if (locationList == null || locationList.isEmpty()) {
                    setWeatherErrorInfo(1);
                    return;
                }
                com.qweather.sdk.response.geo.Location cityInfo = locationList.get(0);
                // The second-level administrative area of the first match stands in for the city
                // name, both for the device and for the user's recorded city.
                String city = cityInfo.getAdm2();
                setCity(city);
                updateUserCityInfo(cityInfo.getCountry(), cityInfo.getAdm2());
                queryWeatherFromHefeng(location);
            }
        });
    }

    /**
     * Returns true when a persisted forecast was reused and already sent, so the caller skips the
     * network request; any missing data or exception yields false and a fresh query.
     */
    private boolean checkCacheWeather(Location location) {
        RequestWeatherInfo requestWeatherInfo = CommonConfigSPUtils.getRequestWeatherInfo();
        if(requestWeatherInfo == null
                || requestWeatherInfo.weatherInfo == null || requestWeatherInfo.weatherInfo.getDaily() == null || requestWeatherInfo.weatherInfo.getDaily().isEmpty()){
            return false;
        }
        try{
            Logger.i(TAG, "oldWeatherInfo = " + GsonUtils.toJson(requestWeatherInfo) + ", curLat = " + location.getLatitude() + ", curLon = " + location.getLongitude());
            // Distance from the coordinates stored with the cached request; it must be under 30,
            // in the units Utils.calculateDistance returns, for reuse.
            double distance = Utils.calculateDistance(location.getLatitude(), location.getLongitude(), requestWeatherInfo.lat, requestWeatherInfo.lon);
            long curTime = System.currentTimeMillis();
            long oldTime = requestWeatherInfo.requestTime;
            String curString = DateUtil.formatYMD(curTime);
            String oldTimeStr = DateUtil.formatYMD(oldTime);
            // Needs both the same calendar date and an age below 43,200,000 ms (12 hours). Fetched
            // at 08:00 and checked at 19:00 the same day: reused. Fetched at 07:00, checked at
            // 20:00: 13 hours, refetched. Fetched at 23:00, checked at 01:00: dates differ,
            // refetched despite only 2 hours.
            boolean isSameDay = TextUtils.equals(curString, oldTimeStr) && (curTime - oldTime < 60 * 60 * 12 * 1000L);
            if (distance < 30d && isSameDay) {
                Logger.i(TAG, "hefeng, get weather 使用本地数据 distance = " + distance + ", offset = " + (curTime - oldTime) / 1000
                        + ", oldTimeStr = " + oldTimeStr + ", oldTime = " + oldTime + ", curTime = " + curTime );
                // Rebuilds the device format from the cached QWeather daily entries, one
                // WeatherInfo per day in the same order as a fresh response.
                List<WeatherDaily> list = requestWeatherInfo.weatherInfo.getDaily();
                WeatherInfo[] dayList = new WeatherInfo[list.size()];
                for (int i = 0; i < list.size(); i++) {
                    WeatherDaily bean = list.get(i);
                    WeatherInfo info = new WeatherInfo(bean);
                    dayList[i] = info;
                }
                // Sends with the city just resolved for this fix, not the city stored with the
                // cache entry.
                syncWeatherToDevice(city, dayList);
                return true;
            }
        }catch (Exception e){
        }
        return false;
    }

    /**
     * Fetches the 7-day forecast for the fix unless checkCacheWeather already served it; a
     * successful response is persisted as the next cache entry before being sent.
     */
    private void queryWeatherFromHefeng(Location location) {
        //使用缓存的天气
        if (checkCacheWeather(location)) {
            return;
        }
        Logger.d(TAG, "queryWeatherFromHefeng");
        // Request time and coordinates are captured before the call, so the cache age counts from
        // when the request started and the distance check compares against this exact fix.
        RequestWeatherInfo curWeatherInfo = new RequestWeatherInfo();
        curWeatherInfo.requestTime = System.currentTimeMillis();
        curWeatherInfo.city = city;
        curWeatherInfo.lon = location.getLongitude();
        curWeatherInfo.lat = location.getLatitude();

        String locationStr = location.getLongitude() + "," + location.getLatitude();
        Lang lang = LanguageUtil.getLang(MyApplication.getInstance());
        WeatherParameter parameter = new WeatherParameter(locationStr);
        parameter.lang(lang);
        // Metric units are requested explicitly so the temperatures do not depend on the language
        // setting.
        parameter.unit(Unit.METRIC);
        QWeather.instance.weather7d(parameter, new Callback<WeatherDailyResponse>() {
            @Override
            public void onFailure(ErrorResponse errorResponse) {
                Logger.d(TAG, "getWeather7D onError::" + errorResponse.getError().getDetail());
                setWeatherErrorInfo(1);
            }

            @Override
            public void onException(Throwable throwable) {
                Logger.d(TAG, "getWeather7D onError::" + throwable.getMessage());
                setWeatherErrorInfo(1);
            }

            @Override
            public void onSuccess(WeatherDailyResponse weatherDailyBean) {
                List<WeatherDaily> dailies = weatherDailyBean.getDaily();
                // An empty daily list is treated as a failure rather than syncing nothing, since
                // syncWeatherToDevice would drop it silently.
                if (dailies == null || dailies.isEmpty()) {
                    Logger.d(TAG, "getWeather7D onError weatherDailyBean = null");
                    setWeatherErrorInfo(1);
                    return;
                }
                curWeatherInfo.weatherInfo = weatherDailyBean;
                // Persisted only after a non-empty response, so a failed request never replaces a
                // usable cache entry.
                CommonConfigSPUtils.setRequestWeatherInfo(curWeatherInfo);
                WeatherInfo[] dayList = new WeatherInfo[dailies.size()];
                for (int i = 0; i < dailies.size(); i++) {
                    WeatherDaily bean = dailies.get(i);
                    WeatherInfo info = new WeatherInfo(bean);
                    dayList[i] = info;
                }
                syncWeatherToDevice(city, dayList);
            }
        });
    }

    private void queryWeatherFromWeb(String country, String city, String locationId) {
        QueryWeatherRequest request = new QueryWeatherRequest();
        request.setUnit("i");
        request.setLocation(TextUtils.isEmpty(locationId) ? city : locationId);
        request.setRange(TextUtils.isEmpty(country) ? "world" : country.toLowerCase());
        Lang lang = LanguageUtil.getLang(MyApplication.getInstance());
        request.setLang(lang != null && TextUtils.equals(lang.getCode(), "zh-hans") ? "zh" : "en");
        request.setValidSince(DateUtil.getDate(DateUtil.getCurTime()) / 1000);
        Logger.i(TAG, "hefeng, location = " + request.getLocation());
        FitupHttpUtil.getInstance(MyApplication.getInstance()).queryWeather(request, new HttpCallBack() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String content) {
                QueryWeatherResult queryWeatherRResult = new Gson().fromJson(content, QueryWeatherResult.class);
                //查询天气信息成功
                if (queryWeatherRResult != null) {
                    if (queryWeatherRResult.getResult_code() == 0) {
                        try {
                            long cacheTime = Long.parseLong(queryWeatherRResult.cacheTime);
                            Logger.i(TAG, "hefeng, cacheTime = " + cacheTime + ", offset = " + (System.currentTimeMillis() - cacheTime) / (1000 * 60 * 60f));
                        } catch (Exception e) {
                        }
                        String weatherJsonStr = queryWeatherRResult.getWeatherJson();
                        if (weatherJsonStr != null) {
                            WeatherResultBean weatherResultBean = new Gson().fromJson(weatherJsonStr, WeatherResultBean.class);
                            if (weatherResultBean != null) {
                                String code = weatherResultBean.getCode();
                                Logger.i(TAG, "code = " + code);
                                if (code != null && code.equals("200")) {
                                    syncWeatherToDevice(city, weatherResultBean.getDaily());
                                } else {
                                    Logger.i(TAG, "query weather fail");
                                }
                            }
                        }
                    } else {
                        Logger.i(TAG, "query weather fail");
                    }
                }
            }

            @Override
            public void onFail(String error) {
                Logger.i(TAG, "query weather fail ");
            }

            @Override
            public void onNetWorkError() {

            }
        });
    }

    /**
     * Reports an error code to the watch in place of a forecast; it is skipped once any forecast
     * has been delivered, so a later failed refresh does not replace good data. The device must be
     * connected and support weather, as in syncWeatherToDevice.
     */
    private void setWeatherErrorInfo(int error) {
        if (hasSendWeather) {
            return;
        }
        boolean connected = CSSDKManager.getInstance().isConnected();
        if (!connected) {
            return;
        }
        DeviceFunction functionDevice = DeviceDataManager.getInstance().getFunctionDeviceSupportData();
        if (functionDevice != null && functionDevice.getWeatherFunction() == EFunctionStatus.SUPPORT) {
            CSSDKManager.getFunctionManager().setWeatherErrorInfo(error, new JWCallback() {
                @Override
                public void onSuccess() {
                    Logger.i(TAG, "setWeatherErrorInfo success");
                }

                @Override
                public void onError(int code, String msg) {
                    Logger.i(TAG, "setWeatherErrorInfo, desc = " + msg);
                }
            });
        } else {
            Logger.i(TAG, "set device weather error, function = null");
        }
    }

    /**
     * Records the resolved country and city on the cached session user and sends an update, but
     * only when AppConstants.loginType is 1 and a session bean exists.
     */
    private void updateUserCityInfo(String country, String city) {
        if (AppConstants.loginType != 1) {
            return;
        }
        UserInfoResultBean uirb = MyApplication.getInstance().getUirb();
        if (uirb == null)
            return;
        UserInfo userInfo = uirb.getUserinfo();
        if (userInfo != null) {
            userInfo.setRecCountry(country);
            userInfo.setRecCity(city);
        } else {
            userInfo = new UserInfo();
            userInfo.setRecCountry(country);
            userInfo.setRecCity(city);
            uirb.setUserinfo(userInfo);
        }
        MyApplication.getInstance().setUirb(uirb);
        // The upload uses a clone with the name cleared, so the update request carries no name
        // while the cached user keeps it.
        UserInfo newUserInfo = (UserInfo) userInfo.clone();
        newUserInfo.setName(null);
        UpdateUserInfoBean updateUserinfo = new UpdateUserInfoBean();
        updateUserinfo.setSessionID(uirb.getSessionID());
        updateUserinfo.setUserID(uirb.getUserID());
        updateUserinfo.setUserinfo(newUserInfo);
        DataUtils.getInstance(MyApplication.getInstance()).updateUserInfo(updateUserinfo);
    }

    /**
     * Lazily fetches the system service once and caches it in the field the listener relies on; it
     * can still be null, which updateWeather checks.
     */
    private LocationManager getLocationManager(Context context) {
        if (locationManager == null) {
            locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        }
        return locationManager;
    }

    private void setCity(String city) {
        this.city = city;
    }

    private void setCurWeatherInfoList(WeatherInfo[] weatherInfoList) {
        this.curWeatherInfoList = weatherInfoList;
    }

    /**
     * Handles only the first fix per registration: it starts the city lookup, then unregisters so
     * no further fixes trigger duplicate lookups and forecast requests.
     */
    private final LocationListener locationListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            Logger.d(TAG, "onLocationChanged, lat = " + location.getLatitude() + ", lon = " + location.getLongitude());
            // The lookup continues on other threads or SDK callbacks, so removing updates right
            // after does not cancel the request already started.
            getCityInfoFromSystem(location);
            if (locationManager != null) {
                locationManager.removeUpdates(locationListener);
            }
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    /**
     * Holder-class idiom: the JVM initializes WeatherManagerHolder on first access, so the single
     * instance is created lazily and exactly once without explicit locking.
     */
    public static WeatherManager getInstance() {
        return WeatherManagerHolder.manager;
    }

    private static class WeatherManagerHolder {
        private static final WeatherManager manager = new WeatherManager();
    }

}

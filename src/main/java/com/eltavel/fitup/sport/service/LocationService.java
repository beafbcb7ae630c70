/*
 * Runs a background location session with either the AMap client or the Google fused provider,
 * chosen by the "type" extra of the start intent. Both providers deliver fixes every 2000 ms in
 * high-accuracy mode. Fixes whose accuracy is above 30 are dropped, and the rest are rebroadcast
 * as intents limited to this app's package. When the Wi-Fi auto-close delegate reports itself
 * usable, AMap fixes also report success or failure to it. onDestroy stops both providers and
 * releases the AMap client.
 */
package com.eltavel.fitup.sport.service;

import android.content.Intent;
import android.location.Location;
import android.os.Looper;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationAvailability;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.eltavel.fitup.sport.util.IWifiAutoCloseDelegate;
import com.eltavel.fitup.sport.util.PowerManagerUtil;
import com.eltavel.fitup.sport.util.WifiAutoCloseDelegate;
import com.eltavel.fitup.utils.Logger;
import com.eltavel.fitup.utils.NetUtil;

public class LocationService extends NotiService {

    private String tag = "LocationService";


    //定位上报地理操作模式
    private IWifiAutoCloseDelegate mWifiAutoCloseDelegate = new WifiAutoCloseDelegate();
    /**
     * Set true in onStartCommand only when the delegate reports itself usable, and never reset
     * afterwards. It decides whether AMap fixes are reported to the delegate.
     */
    private boolean mIsWifiCloseable = false;

    private AMapLocationClient mLocationClient = null;//定位发起端
    private AMapLocationClientOption mLocationOption = null;//定位参数

    //google定位
    private FusedLocationProviderClient fusedLocationProviderClient;
    /**
     * The request and callback are built on the first Google start and then reused. Reusing the
     * same callback object is what lets stopGoogleLocation remove the registration.
     */
    private LocationRequest locationRequest;
    private LocationCallback locationCallback;

    private int locationCount;
    private int type; //定位类型 0表示高德定位  1：google 定位

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        Logger.d(tag, "startService");

        // The delegate is checked on every start command, so a later start can turn
        // mIsWifiCloseable on but never off.
        if (mWifiAutoCloseDelegate.isUseful(getApplicationContext())) {
            mIsWifiCloseable = true;
            mWifiAutoCloseDelegate.initOnServiceStarted(getApplicationContext());
        }

        // A null intent leaves type at its previous value, which is 0 (AMap) on the first start.
        if (intent != null) {
            type = intent.getIntExtra("type",0);
        }

        // Only 0 selects AMap; any other value, such as 1, selects the Google provider.
        if (type ==0)
            startLocation();
        else
            startGoogleLocation();
        // START_NOT_STICKY means the system does not recreate the service after killing it, so no
        // session resumes without a new start command.
        return START_NOT_STICKY;
    }


    @Override
    public void onDestroy() {
        unApplyNotiKeepMech();
        // Both providers are stopped, whichever was started last.
        stopLocation();
        stopGoogleLocation();
        // The AMap client is released only here; stopLocation only pauses it, so the same client
        // can be restarted.
        if (mLocationClient != null) {
            mLocationClient.onDestroy();
            mLocationClient = null;
        }
        super.onDestroy();
    }


    /**
     * 开启位置监听捕获服务
     */
    void startLocation() {
        // Pausing first means a repeated call restarts the existing client instead of creating a
        // second one, because the client is built only while the field is null.
        stopLocation();
        if (null == mLocationClient) {
            // The AMapLocationClient constructor declares a checked exception, so it is rethrown
            // unchecked and fails the start command.
            try {
                mLocationClient = new AMapLocationClient(getApplicationContext());
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
        // A fresh option object is built on each call, so the interval, purpose and mode below
        // always apply to the current session.
        mLocationOption = new AMapLocationClientOption();
        //设置定位间隔,定位间隔大于等于2000ms,则发送定位监听回调
        mLocationOption.setInterval(2000L);
        mLocationOption.setLocationPurpose(AMapLocationClientOption.AMapLocationPurpose.Sport);
        //设置高精度定位模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        mLocationClient.setLocationOption(mLocationOption);
        //注册监听，包括成功和失败
        mLocationClient.setLocationListener(locationListener);
        // The client is stopped and started again so that it begins a session with the listener
        // and options set above.
        mLocationClient.stopLocation();
        mLocationClient.startLocation();
    }


    /**
     * 开启Google位置监听捕获服务
     */
    private void startGoogleLocation(){

        if (fusedLocationProviderClient == null)
            fusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(this);

        // Because the request is kept once built, a new interval or priority set here only takes
        // effect in a service instance that has not yet built it.
        if (locationRequest == null){
            locationRequest = new LocationRequest();
            locationRequest.setInterval(2000L); //时间间隔
            locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        }

        if (locationCallback == null)
            locationCallback =  new LocationCallback() {


                @Override
                public void onLocationResult(LocationResult locationResult) {
                    super.onLocationResult(locationResult);
                    if (locationResult != null) {
                        Location location = locationResult.getLastLocation();
                        // getAccuracy is in metres, so only fixes within a 30 m radius pass. The
                        // whole LocationResult is broadcast, not just its last location.
                        if (location != null && location.getAccuracy() <= 30){
                            Logger.i(tag ,"on google location = "+ locationResult.getLastLocation().toString());
                            sendGoogleLocationBroadcast(locationResult);
                            if (!mIsWifiCloseable) {
                                return;
                            }
                        }
                    }
                }

                @Override
                public void onLocationAvailability(LocationAvailability locationAvailability) {
                    super.onLocationAvailability(locationAvailability);
                }
            };


        // Callbacks run on the main looper, so the accuracy check and the broadcast happen on the
        // UI thread.
        fusedLocationProviderClient.requestLocationUpdates(locationRequest, locationCallback, Looper.getMainLooper());

    }


    /**
     * 关闭位置监听捕获服务
     */
    void stopLocation() {
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
        }
    }


    /**
     * 关闭google位置监听捕获服务
     */
    void stopGoogleLocation() {
        // Both must exist; if the Google path never started, there is nothing to remove.
        if (fusedLocationProviderClient != null && locationCallback != null){
            fusedLocationProviderClient.removeLocationUpdates(locationCallback);
        }
    }

    /**
     * 高德定位监听
     */
    AMapLocationListener locationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {
            // The log comes before the null check, so a null fix is logged as "null" and then
            // dropped.
            Logger.i(tag, "on amap location = " + aMapLocation);
            // AMapLocation is a Location, so the same 30 m accuracy limit as the Google path
            // applies here.
            if (aMapLocation == null || aMapLocation.getAccuracy() > 30) {
                return;
            }
            // A fix with a non-zero error code is still broadcast if its accuracy passes. The
            // error code only chooses which delegate report follows.
            sendAmapLocationBroadcast(aMapLocation);

            if (!mIsWifiCloseable) {
                return;
            }

            // An error code of 0 counts as success and reports whether the screen is on and mobile
            // data is available. Any other code reports that code, the screen state and whether
            // Wi-Fi is connected.
            if (aMapLocation.getErrorCode() == 0) {
                mWifiAutoCloseDelegate.onLocateSuccess(getApplicationContext(),
                        PowerManagerUtil.getInstance().isScreenOn(getApplicationContext()),
                        NetUtil.isMobileAva(getApplicationContext()));
            } else {
                mWifiAutoCloseDelegate.onLocateFail(getApplicationContext(),
                        aMapLocation.getErrorCode(),
                        PowerManagerUtil.getInstance().isScreenOn(getApplicationContext()),
                        NetUtil.isWifiCon(getApplicationContext()));
            }

        }
    };


    private void sendAmapLocationBroadcast(AMapLocation aMapLocation){
        locationCount++;
        Intent intent = new Intent("amap_location_in_background");
        // Setting the package makes this an explicit broadcast that only receivers in this app
        // get.
        intent.setPackage(getPackageName());
        intent.putExtra("result", aMapLocation);
        sendBroadcast(intent);
    }


    private void sendGoogleLocationBroadcast(LocationResult locationResult){
        locationCount++;
        Intent intent = new Intent("google_location_in_background");
        intent.setPackage(getPackageName());
        intent.putExtra("result", locationResult);
        sendBroadcast(intent);
    }

}

/*
 * Singleton entry point to the v2 JSON API. Most public methods pack their arguments into a map,
 * serialize it with GsonUtils into an application/json body, and return the matching ApiService
 * endpoint's Observable unchanged. The one ApiService is built on the OkHttpClient inherited from
 * BaseHttpManager, so every call shares its connection pool, timeouts and header interceptor.
 * Construction reads the app type and base URL from string resources, so MyApplication must be
 * ready before the first getInstance call. The Observables are cold: nothing is sent until
 * subscription, and with the plain RxJava2CallAdapterFactory the call runs on the subscribing
 * thread.
 */
package com.eltavel.fitup.network.v2;

import com.blankj.utilcode.util.GsonUtils;
import com.eltavel.fitup.R;
import com.eltavel.fitup.common.MyApplication;
import com.eltavel.fitup.deviceopt.uni.entity.BadgeInfoV2;
import com.eltavel.fitup.deviceopt.uni.entity.DeviceInfoV2;
import com.eltavel.fitup.deviceopt.uni.entity.UserInfoV2;
import com.eltavel.fitup.health.db.v2.entity.BaseEntity;
import com.eltavel.fitup.network.v2.response.BaseHttpResponse;
import com.eltavel.fitup.network.v2.response.DeviceListRsp;
import com.eltavel.fitup.network.v2.response.QiniuTokenRsp;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiManager extends BaseHttpManager {

    /**
     * Built once in the constructor; every public method delegates to it.
     */
    private ApiService mApiService;
    /**
     * Volatile so a thread that passes the unsynchronized null check in getInstance sees a fully
     * constructed instance, never a partly initialized one.
     */
    private static volatile ApiManager sInstance;

    /**
     * The BaseHttpManager constructor has already built the HTTP client before this body runs.
     * Setting appType afterwards still works, because the header interceptor reads that field only
     * when a request is made.
     */
    private ApiManager() {
        setAppType(MyApplication.getInstance().getString(R.string.app_type));
        // Retrofit throws IllegalArgumentException if the resource URL does not parse or if its
        // path does not end with a slash.
        mApiService = createApiService(ApiService.class, getApiUrl());
    }

    /**
     * Double-checked locking: the outer check skips the lock once the instance exists, and the
     * inner check stops two threads that both saw null from building two managers.
     */
    public static ApiManager getInstance() {
        if (sInstance == null) {
            synchronized (ApiManager.class) {
                if (sInstance == null) {
                    sInstance = new ApiManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * Wires the shared client, a Gson converter for replies and the RxJava 2 adapter for
     * Observable return types into a Retrofit bound to host, and returns its proxy for apiClass.
     */
    private <T> T createApiService(Class<T> apiClass, String host) {
        Retrofit.Builder builder = new Retrofit.Builder()
                .baseUrl(host)
                .client(getHttpClient())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create());

        // Retrofit checks each interface method's annotations the first time that method is
        // invoked, not here.
        return builder.build().create(apiClass);
    }

    private String getApiUrl() {
        return MyApplication.getInstance().getString(R.string.server_api_url);
    }

    /**
     * Posts a body holding only the uid, so uid "42" is sent as {"uid":"42"}. Most wrappers below
     * follow the same map, serialize and wrap steps and differ only in their keys and endpoint.
     */
    public Observable<BaseHttpResponse<UserInfoV2>> getUserInfo(String uid) {
        Map<String, Object> stringObjectHashMap = new HashMap<>();
        stringObjectHashMap.put("uid", uid);
        String json = GsonUtils.toJson(stringObjectHashMap);

        // The charset parameter in the media type makes OkHttp encode the JSON string as UTF-8
        // bytes.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        return mApiService.getUserInfo(requestBody);
    }

    /**
     * Sends the same uid-only body as getUserInfo; the reply is declared with a Void payload, so
     * it carries no typed data.
     */
    public Observable<BaseHttpResponse<Void>> deleteUserAccount(String uid) {
        Map<String, Object> stringObjectHashMap = new HashMap<>();
        stringObjectHashMap.put("uid", uid);
        String json = GsonUtils.toJson(stringObjectHashMap);

        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        return mApiService.deleteUserAccount(requestBody);
    }

    /**
     * Copies a fixed set of UserInfoV2 fields into the body. A field left out of this map is never
     * sent, so a new profile field needs its own line here.
     */
    public Observable<BaseHttpResponse<UserInfoV2>> updateUserInfo(UserInfoV2 userInfoV2) {
        Map<String, Object> stringObjectHashMap = new HashMap<>();
        stringObjectHashMap.put("uid", userInfoV2.uid);
        stringObjectHashMap.put("nickname", userInfoV2.nickname);
        stringObjectHashMap.put("avatar", userInfoV2.avatar);
        stringObjectHashMap.put("gender", userInfoV2.gender);
        stringObjectHashMap.put("birth", userInfoV2.birth);
        stringObjectHashMap.put("height", userInfoV2.height);
        stringObjectHashMap.put("weight", userInfoV2.weight);
        stringObjectHashMap.put("skinColor", userInfoV2.skinColor);
        stringObjectHashMap.put("bmi", userInfoV2.bmi);
        stringObjectHashMap.put("recCountry", userInfoV2.recCountry);
        stringObjectHashMap.put("recCity", userInfoV2.recCity);
        stringObjectHashMap.put("unitType", userInfoV2.unitType);
        stringObjectHashMap.put("targetStep", userInfoV2.targetStep);
        stringObjectHashMap.put("targetFatLoss", userInfoV2.targetFatLoss);
        stringObjectHashMap.put("targetSleepCycle", userInfoV2.targetSleepCycle);
        stringObjectHashMap.put("targetWeight", userInfoV2.targetWeight);
        stringObjectHashMap.put("wakeUpTime", userInfoV2.wakeUpTime);
        stringObjectHashMap.put("temperatureUnitType", userInfoV2.temperatureUnitType);
        String json = GsonUtils.toJson(stringObjectHashMap);

        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        return mApiService.updateUserInfo(requestBody);
    }

    public Observable<BaseHttpResponse<List<BadgeInfoV2>>> downloadBadge(String uid) {
        Map<String, Object> stringObjectHashMap = new HashMap<>();
        stringObjectHashMap.put("uid", uid);

        String json = GsonUtils.toJson(stringObjectHashMap);

        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        return mApiService.downloadBadge(requestBody);
    }

    public Observable<BaseHttpResponse<DeviceListRsp>> queryDeviceList(String uid) {
        Map<String, Object> stringObjectHashMap = new HashMap<>();
        stringObjectHashMap.put("uid", uid);

        String json = GsonUtils.toJson(stringObjectHashMap);

        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        return mApiService.queryDeviceList(requestBody);
    }

    /**
     * Keyed by id, the identifier of one connection record, not by the user's uid.
     */
    public Observable<BaseHttpResponse<String>> deleteDevice(String id) {
        Map<String, Object> stringObjectHashMap = new HashMap<>();
        stringObjectHashMap.put("id", id);
        String json = GsonUtils.toJson(stringObjectHashMap);

        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        return mApiService.deleteDevice(requestBody);
    }

    /**
     * The JSON keys are string literals, so renaming a DeviceInfoV2 field leaves the wire format
     * unchanged, and keys such as UUIDString keep their exact spelling and case.
     */
    public Observable<BaseHttpResponse<DeviceInfoV2>> uploadDevice(DeviceInfoV2 deviceInfoV2) {
        Map<String, Object> stringObjectHashMap = new HashMap<>();
        stringObjectHashMap.put("id", deviceInfoV2.id);
        stringObjectHashMap.put("uid", deviceInfoV2.uid);
        stringObjectHashMap.put("deviceName", deviceInfoV2.deviceName);
        stringObjectHashMap.put("deviceAddress", deviceInfoV2.deviceAddress);
        stringObjectHashMap.put("deviceNumber", deviceInfoV2.deviceNumber);
        stringObjectHashMap.put("deviceVersion", deviceInfoV2.deviceVersion);
        stringObjectHashMap.put("headphoneCall", deviceInfoV2.headphoneCall);
        stringObjectHashMap.put("UUIDString", deviceInfoV2.UUIDString);
        stringObjectHashMap.put("clickDisConnect", deviceInfoV2.clickDisConnect);
        stringObjectHashMap.put("lastUpdateT", deviceInfoV2.lastUpdateT);
        stringObjectHashMap.put("sdkType", deviceInfoV2.sdkType);

        String json = GsonUtils.toJson(stringObjectHashMap);

        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        return mApiService.uploadDevice(requestBody);
    }

    /**
     * Parameter names and JSON keys differ: userinput is sent as userInput, deviceNumber as devNum
     * and fileList as attachmentUrls.
     */
    public Observable<BaseHttpResponse<Object>> feedback(String userinput, String collectedInfo, String contact, String bluetoothName, String deviceNumber, String appName, List<String> fileList) {
        Map<String, Object> stringObjectHashMap = new HashMap<>();
        stringObjectHashMap.put("userInput", userinput);
        stringObjectHashMap.put("collectedInfo", collectedInfo);
        stringObjectHashMap.put("contact", contact);
        stringObjectHashMap.put("bluetoothName", bluetoothName);
        stringObjectHashMap.put("devNum", deviceNumber);
        stringObjectHashMap.put("appName", appName);
        // Serialized as a JSON array: a list of two URLs becomes "attachmentUrls":["u1","u2"], and
        // an empty list becomes [].
        stringObjectHashMap.put("attachmentUrls", fileList);

        // HashMap keeps no fixed key order, so the order of JSON fields can differ from call to
        // call.
        String json = GsonUtils.toJson(stringObjectHashMap);

        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        return mApiService.feedback(requestBody);
    }

    /**
     * Takes no arguments and builds no map; the body is sent with the JSON media type but no
     * content.
     */
    public Observable<BaseHttpResponse<QiniuTokenRsp>> getQiniuFileToken() {
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), "");
        return mApiService.getQiniuFileToken(requestBody);
    }

    public Observable<BaseHttpResponse<QiniuTokenRsp>> getQiniuAvatarToken(String uid) {
        Map<String, Object> stringObjectHashMap = new HashMap<>();
        stringObjectHashMap.put("uid", uid);
        // appName is fixed here instead of passed in, unlike feedback, where the caller supplies
        // it.
        stringObjectHashMap.put("appName", "wofit");

        String json = GsonUtils.toJson(stringObjectHashMap);

        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        return mApiService.getQiniuAvatarToken(requestBody);
    }

    /**
     * Unlike the other methods, paramString must already be serialized JSON and is posted as-is.
     * dateType only picks the endpoint: Sleep, for example, posts to /sleepUploadRecordList.
     */
    public Observable<BaseHttpResponse<List<String>>> uploadHealthData(String paramString, BaseEntity.DateType dateType) {
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), paramString);
        // Switching on a null dateType throws NullPointerException before any endpoint is chosen.
        switch (dateType) {
            case Step:
                return mApiService.uploadStep(requestBody);
            case HeartRate:
                return mApiService.uploadHeartRate(requestBody);
            case BloodFat:
                return mApiService.uploadBloodFat(requestBody);
            case UricAcid:
                return mApiService.uploadUricAcid(requestBody);
            case Temperature:
                return mApiService.uploadTemperature(requestBody);
            case BloodGlucose:
                return mApiService.uploadBloodGlucose(requestBody);
            case Sleep:
                return mApiService.uploadSleep(requestBody);
            case Oxygen:
                return mApiService.uploadOxygen(requestBody);
            case BloodPressure:
                return mApiService.uploadBloodPressure(requestBody);
            case Pressure:
                return mApiService.uploadPressure(requestBody);
            case HeartRateVariability:
                return mApiService.uploadHeartRateVariability(requestBody);
            // Any DateType constant not listed above is posted to the blood-glucose endpoint.
            default:
                return mApiService.uploadBloodGlucose(requestBody);
        }
    }
}

/*
 * Retrofit interface that fetches device-related static resources, mostly JSON configuration files
 * plus three binary .DAT files. Each is returned as a raw ResponseBody that the caller must parse
 * or save, then close.
 */
package com.eltavel.fitup.network;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

public interface QueryDeviceInfoService {

    /**
     * Both path values are URL-encoded, so a slash inside scheme or name becomes %2F rather than a
     * new segment; scheme "a" with name "b" requests a/configs/function/b.json.
     */
    @GET("{scheme}/configs/function/{name}.json")
    Call<ResponseBody> queryDeviceFunction(@Path("scheme") String scheme, @Path("name") String name);

    @GET("uni_check_upgrade.json")
    Call<ResponseBody> queryUniUpgradeConfig();

    @GET("devicetypeinfo_wofit.json")
    Call<ResponseBody> queryDeviceInfo();

    @GET("google_info.json")
    Call<ResponseBody> queryGoogleInfo();

    @GET("he_feng_key.json")
    Call<ResponseBody> queryHeWeatherConfig();

    //判断是否可以登录
    @GET("login_whitelist.json")
    Call<ResponseBody> queryLoginWhitelist();

    //获取dfu广播
    @GET("DeviceNumber_Name_OTA_Config.json")
    Call<ResponseBody> queryDeviceOTAConfigInfo();

    @GET("MY_CUSTOM_WATCH.json")
    Call<ResponseBody> queryMYCustomWatch();
    //获取星历
    @GET("ELPO_GAL_3.DAT")
    Call<ResponseBody> getEphemerisFile2();
    /**
     * The digit in each getEphemerisFile name does not follow the file it requests, so choose a
     * method by its path annotation.
     */
    @GET("ELPO_GR3_1.DAT")
    Call<ResponseBody> getEphemerisFile1();
    @GET("ELPO_BDS_3.DAT")
    Call<ResponseBody> getEphemerisFile3();

    /**
     * 设备语言
     */
    @GET("deviceLanguage.json")
    Call<ResponseBody> queryDeviceLanguage();
}

package com.eltavel.fitup.network;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

public interface QueryDeviceInfoService {

    @GET("http://assets.vendor-b.example/{scheme}/configs/function/{name}.json")
    Call<ResponseBody> queryDeviceFunction(@Path("scheme") String scheme, @Path("name") String name);

    @GET("https://assets.vendor-b.example/old_service_copy/uni_check_upgrade.json")
    Call<ResponseBody> queryUniUpgradeConfig();

    @GET("https://assets.vendor-b.example/old_service_copy/devicetypeinfo_wofit.json")
    Call<ResponseBody> queryDeviceInfo();

    @GET("https://assets.vendor-b.example/old_service_copy/google_info.json")
    Call<ResponseBody> queryGoogleInfo();

    @GET("https://assets.vendor-b.example/old_service_copy/he_feng_key.json")
    Call<ResponseBody> queryHeWeatherConfig();

    //判断是否可以登录
    @GET("https://assets.vendor-b.example/old_service_copy/login_whitelist.json")
    Call<ResponseBody> queryLoginWhitelist();

    //获取dfu广播
    @GET("https://assets.vendor-b.example/old_service_copy/DeviceNumber_Name_OTA_Config.json")
    Call<ResponseBody> queryDeviceOTAConfigInfo();

    @GET("https://assets.vendor-b.example/old_service_copy/MY_CUSTOM_WATCH.json")
    Call<ResponseBody> queryMYCustomWatch();
    //获取星历
    @GET("http://files.vendor-a.example:8084/file/ELPO_GAL_3.DAT")
    Call<ResponseBody> getEphemerisFile2();
    @GET("http://files.vendor-a.example:8084/file/ELPO_GR3_1.DAT")
    Call<ResponseBody> getEphemerisFile1();
    @GET("http://files.vendor-a.example:8084/file/ELPO_BDS_3.DAT")
    Call<ResponseBody> getEphemerisFile3();

    /**
     * 设备语言
     */
    @GET("https://assets.vendor-b.example/old_service_copy/deviceLanguage.json")
    Call<ResponseBody> queryDeviceLanguage();
}

package com.eltavel.fitup.network;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;

public interface CheckUpdateService {
    @GET("https://assets.vendor-b.example/old_service_copy/version_android.json")
    Call<ResponseBody> checkUpdate();

    @GET("https://assets.vendor-b.example/old_service_copy/woFitUpdateVersion.json")
    Call<ResponseBody> updateApp();

}

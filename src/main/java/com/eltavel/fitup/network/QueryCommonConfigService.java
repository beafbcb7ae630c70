package com.eltavel.fitup.network;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;

public interface QueryCommonConfigService {
    @GET("https://assets.vendor-b.example/old_service_copy/commonConfig.json")
    Call<ResponseBody> queryCommonConfig();
}

/*
 * Retrofit interface that fetches one static configuration JSON file as a raw response body.
 */
package com.eltavel.fitup.network;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;

public interface QueryCommonConfigService {
    @GET("commonConfig.json")
    Call<ResponseBody> queryCommonConfig();
}

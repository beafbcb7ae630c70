/*
 * Retrofit interface that fetches two static JSON files for update checks; the caller parses and
 * closes each returned ResponseBody.
 */
package com.eltavel.fitup.network;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;

public interface CheckUpdateService {
    @GET("version_android.json")
    Call<ResponseBody> checkUpdate();

    @GET("woFitUpdateVersion.json")
    Call<ResponseBody> updateApp();

}

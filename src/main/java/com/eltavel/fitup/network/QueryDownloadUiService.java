/*
 * Retrofit GET calls that fetch two JSON files, relative to the base URL, as raw response bodies.
 */
package com.eltavel.fitup.network;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;

public interface QueryDownloadUiService {

    //获取字库信息
    @GET("fonts.json")
    Call<ResponseBody> queryFonts();

    //获取下载的UI
    @GET("downloadUi.json")
    Call<ResponseBody> queryDownloadUi();

}

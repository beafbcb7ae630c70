/*
 * Retrofit interface that posts a caller-built body to deleteHealthData and hands back the
 * unparsed response.
 */
package com.eltavel.fitup.network;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface DeleteDayDataService {

    //删除某天的健康数据
    @POST("deleteHealthData")
    Call<ResponseBody> deleteDayData(@Body RequestBody body);

}

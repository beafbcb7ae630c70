/*
 * Builds JSON file names from path parameters and fetches them as raw response bodies. The two
 * getStyle overloads differ only in whether a number suffix is added: type "a" with number "3"
 * requests a_3.json, while type "a" alone requests a.json. Retrofit URL-encodes each path value
 * before it is inserted.
 */
package com.eltavel.fitup.network;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

public interface GetStyleService {
    //获取下载的UI
    @GET("{type}_{number}.json")
    Call<ResponseBody> getStyle(@Path("type") String type, @Path("number") String number);

    //获取公共的UI
    @GET("{type}.json")
    Call<ResponseBody> getStyle(@Path("type") String type);

    //获取QC的UI
    @GET("qc_{name}_{model}.json")
    Call<ResponseBody> getQCStyle(@Path("name") String name, @Path("model") String model);
}

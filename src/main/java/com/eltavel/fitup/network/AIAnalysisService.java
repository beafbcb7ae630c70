/*
 * Retrofit interface that posts a caller-built body to the chat endpoint and hands back the
 * unparsed response.
 */
package com.eltavel.fitup.network;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface AIAnalysisService {
    @POST("chatGpt/chat")
    Call<ResponseBody> requestAIAnalysis(@Body RequestBody body);
}

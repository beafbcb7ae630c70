package com.eltavel.fitup.network;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;

public interface QueryCommonProblemService {
    @GET("https://assets.vendor-b.example/old_service_copy/appQA_en.json")
    Call<ResponseBody> queryCommonProblemEN();

    @GET("https://assets.vendor-b.example/old_service_copy/appQA.json")
    Call<ResponseBody> queryCommonProblemZH();

    @GET("https://assets.vendor-b.example/old_service_copy/appQA_pl.json")
    Call<ResponseBody> queryCommonProblemPL();

    @GET("https://assets.vendor-b.example/old_service_copy/appQA_sl.json")
    Call<ResponseBody> queryCommonProblemSL();

    @GET("https://assets.vendor-b.example/old_service_copy/appQA_th.json")
    Call<ResponseBody> queryCommonProblemTH();

    @GET("https://assets.vendor-b.example/old_service_copy/appQA_fr.json")
    Call<ResponseBody> queryCommonProblemFR();

    @GET("https://assets.vendor-b.example/old_service_copy/appQA_zh_Hant.json")
    Call<ResponseBody> queryCommonProblemZH_Hant();

    @GET("https://assets.vendor-b.example/old_service_copy/appQA_es_ES.json")
    Call<ResponseBody> queryCommonProblemES();

    @GET("https://assets.vendor-b.example/old_service_copy/appQA_vi.json")
    Call<ResponseBody> queryCommonProblemVI();

    @GET("https://assets.vendor-b.example/old_service_copy/appQA_tr.json")
    Call<ResponseBody> queryCommonProblemTR();

    @GET("https://assets.vendor-b.example/old_service_copy/appQA_sv.json")
    Call<ResponseBody> queryCommonProblemSV();

    @GET("https://assets.vendor-b.example/old_service_copy/appQA_ru.json")
    Call<ResponseBody> queryCommonProblemRU();

    @GET("https://assets.vendor-b.example/old_service_copy/appQA_pt.json")
    Call<ResponseBody> queryCommonProblemPT();

    @GET("https://assets.vendor-b.example/old_service_copy/appQA_it.json")
    Call<ResponseBody> queryCommonProblemIT();

    @GET("https://assets.vendor-b.example/old_service_copy/appQA_hu.json")
    Call<ResponseBody> queryCommonProblemHU();

    @GET("https://assets.vendor-b.example/old_service_copy/appQA_hr.json")
    Call<ResponseBody> queryCommonProblemHR();

    @GET("https://assets.vendor-b.example/old_service_copy/appQA_ja.json")
    Call<ResponseBody> queryCommonProblemJA();

    @GET("https://assets.vendor-b.example/old_service_copy/appQA_de_DE.json")
    Call<ResponseBody> queryCommonProblemDE();

    @GET("https://assets.vendor-b.example/old_service_copy/appQA_ko.json")
    Call<ResponseBody> queryCommonProblemKO();

    @GET("https://assets.vendor-b.example/old_service_copy/appQA_mn.json")
    Call<ResponseBody> queryCommonProblemMN();
}

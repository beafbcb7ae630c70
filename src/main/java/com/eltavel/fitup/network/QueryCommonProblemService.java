/*
 * Retrofit interface with one GET per language, each fetching a static question-and-answer JSON
 * file as a raw ResponseBody. The caller picks the method that matches the user's locale and must
 * parse and close the body. Supporting another language needs a new method here with its own file
 * name.
 */
package com.eltavel.fitup.network;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;

public interface QueryCommonProblemService {
    @GET("appQA_en.json")
    Call<ResponseBody> queryCommonProblemEN();

    /**
     * The Chinese variant uses the file name with no suffix, unlike every other method here.
     */
    @GET("appQA.json")
    Call<ResponseBody> queryCommonProblemZH();

    @GET("appQA_pl.json")
    Call<ResponseBody> queryCommonProblemPL();

    @GET("appQA_sl.json")
    Call<ResponseBody> queryCommonProblemSL();

    @GET("appQA_th.json")
    Call<ResponseBody> queryCommonProblemTH();

    @GET("appQA_fr.json")
    Call<ResponseBody> queryCommonProblemFR();

    /**
     * Suffixes are not uniform: most carry only a language code, but some add a region or script
     * part, such as _zh_Hant, _es_ES and _de_DE.
     */
    @GET("appQA_zh_Hant.json")
    Call<ResponseBody> queryCommonProblemZH_Hant();

    @GET("appQA_es_ES.json")
    Call<ResponseBody> queryCommonProblemES();

    @GET("appQA_vi.json")
    Call<ResponseBody> queryCommonProblemVI();

    @GET("appQA_tr.json")
    Call<ResponseBody> queryCommonProblemTR();

    @GET("appQA_sv.json")
    Call<ResponseBody> queryCommonProblemSV();

    @GET("appQA_ru.json")
    Call<ResponseBody> queryCommonProblemRU();

    @GET("appQA_pt.json")
    Call<ResponseBody> queryCommonProblemPT();

    @GET("appQA_it.json")
    Call<ResponseBody> queryCommonProblemIT();

    @GET("appQA_hu.json")
    Call<ResponseBody> queryCommonProblemHU();

    @GET("appQA_hr.json")
    Call<ResponseBody> queryCommonProblemHR();

    @GET("appQA_ja.json")
    Call<ResponseBody> queryCommonProblemJA();

    @GET("appQA_de_DE.json")
    Call<ResponseBody> queryCommonProblemDE();

    @GET("appQA_ko.json")
    Call<ResponseBody> queryCommonProblemKO();

    @GET("appQA_mn.json")
    Call<ResponseBody> queryCommonProblemMN();
}

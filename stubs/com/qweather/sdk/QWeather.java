// Stand-in for the QWeather SDK (com.qweather.sdk): answers city look-ups and 7-day forecasts by
// HTTP GET from the weather server at the base URL in string resource server_weather_url
// (<base>geo/city/lookup and <base>weather/7d, see the server request in the project notes).
// Answers come back on the main thread through the Callback.
package com.qweather.sdk;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.eltavel.fitup.R;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.qweather.sdk.basic.Lang;
import com.qweather.sdk.basic.Unit;
import com.qweather.sdk.parameter.geo.GeoCityLookupParameter;
import com.qweather.sdk.parameter.weather.WeatherParameter;
import com.qweather.sdk.response.error.ErrorResponse;
import com.qweather.sdk.response.geo.GeoCityLookupResponse;
import com.qweather.sdk.response.weather.WeatherDailyResponse;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class QWeather {
    public static final QWeather instance = new QWeather();

    private final OkHttpClient mClient = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(15, TimeUnit.SECONDS)
            .build();
    private final Gson mGson = new Gson();
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    private QWeather() {
    }

    public void geoCityLookup(GeoCityLookupParameter parameter, Callback<GeoCityLookupResponse> callback) {
        HttpUrl url = baseUrl(callback);
        if (url == null) {
            return;
        }
        HttpUrl.Builder builder = url.newBuilder()
                .addPathSegments("geo/city/lookup")
                .addQueryParameter("location", parameter.getLocation());
        addLang(builder, parameter.getLang());
        get(builder.build(), GeoCityLookupResponse.class, callback);
    }

    public void weather7d(WeatherParameter parameter, Callback<WeatherDailyResponse> callback) {
        HttpUrl url = baseUrl(callback);
        if (url == null) {
            return;
        }
        HttpUrl.Builder builder = url.newBuilder()
                .addPathSegments("weather/7d")
                .addQueryParameter("location", parameter.getLocation());
        addLang(builder, parameter.getLang());
        Unit unit = parameter.getUnit();
        if (unit != null) {
            builder.addQueryParameter("unit", unit.getCode());
        }
        get(builder.build(), WeatherDailyResponse.class, callback);
    }

    private static void addLang(HttpUrl.Builder builder, Lang lang) {
        if (lang != null) {
            builder.addQueryParameter("lang", lang.getCode());
        }
    }

    private <T> HttpUrl baseUrl(Callback<T> callback) {
        Application app = currentApplication();
        String base = app == null ? null : app.getString(R.string.server_weather_url);
        HttpUrl url = base == null ? null : HttpUrl.parse(base.endsWith("/") ? base : base + "/");
        if (url == null) {
            mMainHandler.post(() -> callback.onException(new IllegalStateException("no weather server url: " + base)));
        }
        return url;
    }

    private static Application currentApplication() {
        try {
            return (Application) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            return null;
        }
    }

    private <T> void get(HttpUrl url, Class<T> type, Callback<T> callback) {
        // Requests carry no API key or token in this stub, unlike the QWeather SDK, which adds the
        // project's credentials to each call.
        Request request = new Request.Builder().url(url).get().build();
        mClient.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mMainHandler.post(() -> callback.onException(e));
            }

            @Override
            public void onResponse(Call call, Response response) {
                try (ResponseBody body = response.body()) {
                    String text = body == null ? "" : body.string();
                    JsonObject json = text.isEmpty() ? new JsonObject() : JsonParser.parseString(text).getAsJsonObject();
                    String code = json.has("code") && !json.get("code").isJsonNull() ? json.get("code").getAsString() : null;
                    if (response.isSuccessful() && "200".equals(code)) {
                        T result = mGson.fromJson(json, type);
                        mMainHandler.post(() -> callback.onSuccess(result));
                    } else {
                        ErrorResponse error = json.has("error") ? mGson.fromJson(json, ErrorResponse.class)
                                : new ErrorResponse(response.code(), "error", response.message(),
                                "code " + (code != null ? code : String.valueOf(response.code())));
                        mMainHandler.post(() -> callback.onFailure(error));
                    }
                } catch (Exception e) {
                    mMainHandler.post(() -> callback.onException(e));
                }
            }
        });
    }
}

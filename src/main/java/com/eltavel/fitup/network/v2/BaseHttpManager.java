/*
 * Each instance builds the OkHttpClient that subclasses such as ApiManager hand to Retrofit. It
 * has a pooled connection set, 30-second connect and read timeouts, summary-level logging, and an
 * interceptor that adds client, session, app-type and time-zone headers to every request. The
 * client is fixed at construction, but appType is read per request, so a subclass may set it after
 * super() returns.
 */
package com.eltavel.fitup.network.v2;

import android.util.Log;

import com.eltavel.fitup.common.UserInfoManager;

import java.io.IOException;
import java.net.URLDecoder;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import okhttp3.ConnectionPool;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

public class BaseHttpManager {

    private static final String TAG = "BaseHttpManager";
    private final OkHttpClient mClient;
    private String appType;

    public OkHttpClient getHttpClient() {
        return mClient;
    }

    public void setAppType(String appType) {
        this.appType = appType;
    }

    public BaseHttpManager() {
        // Keeps up to 15 idle connections and evicts each one after 5 unused minutes.
        ConnectionPool pool = new ConnectionPool(15, 5, TimeUnit.MINUTES);
        HttpLoggingInterceptor loggingInterceptor = getHttpLoggingInterceptor();
        // Overrides the BODY level set in getHttpLoggingInterceptor, so only the request and
        // response summary lines are logged.
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);

        OkHttpClient.Builder builder = new OkHttpClient().newBuilder();
        builder.connectionPool(pool);
        builder.readTimeout(30, TimeUnit.SECONDS);
        builder.connectTimeout(30, TimeUnit.SECONDS);
        // Added before the header interceptor, so it sees each request before the extra headers
        // are attached.
        builder.addInterceptor(loggingInterceptor);
        builder.addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                long timeMillis = System.currentTimeMillis();
                TimeZone timeZone = TimeZone.getDefault();
                // getOffset includes any daylight-saving shift at this instant; dividing
                // milliseconds by 60000 gives minutes, so UTC+8 yields 28800000 / 60000 = 480 and
                // UTC-3:30 yields -210.
                int zoneOffset = timeZone.getOffset(timeMillis);
                int timeZoneRawOffsetMin = zoneOffset / 60000;
                // OkHttp rejects null header values, so a null token or an unset appType makes
                // this call throw instead of sending the request.
                Request newRequest = chain.request()
                        .newBuilder()
                        .addHeader("clientType", "Android")
                        .addHeader("sessionID", UserInfoManager.getInstance().getToken())
                        .addHeader("appType", appType)
                        .addHeader("timeZone", String.valueOf(timeZoneRawOffsetMin))
                        .build();

                return chain.proceed(newRequest);
            }

        });

        mClient = builder.build();
    }

    private HttpLoggingInterceptor getHttpLoggingInterceptor() {
        // Each log line is URL-decoded before printing; a line that fails to decode, such as one
        // with a stray percent sign, is not logged and its stack trace is printed instead.
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor(message -> {
            try {
                String text = URLDecoder.decode(message, "utf-8");
                Log.i(TAG, text);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        return loggingInterceptor;
    }
}

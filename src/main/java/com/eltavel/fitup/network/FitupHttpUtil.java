/*
 * Sends the app's HTTP traffic to three servers through one shared OkHttpClient, whose interceptor
 * adds a sessionID header to every call. Legacy requests pass through post, which turns the bean
 * into JSON and posts it to baseUrl plus a name. Static- and file-server requests are Retrofit
 * calls run by enqueue. Both paths end in deliver, which reads the whole body as text and posts
 * the result to the main thread. The single instance comes from getInstance, and updateURL must
 * run after BaseUrl changes so that post and deleteDayData follow it. downloadFile streams or
 * copies a file to disk, with resumable ranges and percent progress.
 */
package com.eltavel.fitup.network;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.eltavel.fitup.R;
import com.eltavel.fitup.common.MyApplication;
import com.eltavel.fitup.common.NetStatusManager;
import com.eltavel.fitup.common.UserInfoManager;
import com.eltavel.fitup.login.model.UserInfoResultBean;
import com.eltavel.fitup.utils.Logger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import retrofit2.Retrofit;

/**
 * Client of the legacy server (the account, sync and care requests of the older app screens) and
 * of the static server (config files, catalogues, watch-face lists) and the file server (AI
 * analysis, ephemeris files).
 * <p>
 * A legacy request POSTs its bean as JSON to BaseUrl + the request name; the answer body goes to
 * HttpCallBack.onSuccess on the main thread, an HTTP error or a failed call to onFail, and no
 * network to onNetWorkError. All base URLs come from the server_*_url settings.
 */
public class FitupHttpUtil {
    private static final String TAG = "FitupHttpUtil";
    /**
     * Media type of every JSON body built here, both for raw OkHttp posts and for Retrofit request
     * bodies.
     */
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    /**
     * The legacy server for accounts in China and abroad; both are the server_legacy_url setting.
     */
    public static String URL_DOMESTIC = legacyUrl();
    /**
     * These are read when the class loads. If the application object does not exist yet, legacyUrl
     * yields "" and the constructor fills them in later.
     */
    public static String URL_FOREIGN = legacyUrl();
    /**
     * The legacy server in use. Pictures it stores (sport tracks) are served under it as well.
     */
    public static String BaseUrl = URL_DOMESTIC;

    /**
     * volatile lets the double-checked lock in getInstance publish a fully built instance to other
     * threads.
     */
    private static volatile FitupHttpUtil instance;

    private final MyApplication application;
    private final OkHttpClient client;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Gson gson = new Gson();
    /**
     * BaseUrl with a trailing slash guaranteed, set only by updateURL. post appends the request
     * name to it, so a BaseUrl ending in "/api" becomes ".../api/", and keepAlive goes to
     * ".../api/keepAlive".
     */
    private String baseUrl;
    /**
     * Read by session(). It stays null until setUirb runs; until then, session-bound requests send
     * an empty JSON object.
     */
    private UserInfoResultBean uirb;

    private final QueryDeviceInfoService deviceInfoService;
    /**
     * Same interface as deviceInfoService but built on the file server, so the same method names
     * reach a different host.
     */
    private final QueryDeviceInfoService fileService;
    private final CheckUpdateService checkUpdateService;
    private final GetStyleService styleService;
    private final QueryDownloadUiService downloadUiService;
    private final QueryCommonProblemService commonProblemService;
    private final AIAnalysisService aiAnalysisService;
    /**
     * Not final, because updateURL rebuilds it whenever the legacy base changes: a Retrofit
     * instance keeps the base URL it was built with.
     */
    private DeleteDayDataService deleteDayDataService;

    private static String legacyUrl() {
        MyApplication app = MyApplication.getInstance();
        // Falls back to "" when the application object is not set yet, so the static field
        // initializers cannot fail.
        return app == null ? "" : app.getString(R.string.server_legacy_url);
    }

    private FitupHttpUtil(MyApplication application) {
        this.application = application;
        // Only repairs values that were empty at class load. A BaseUrl already set and later
        // changed by a caller is kept.
        if (URL_DOMESTIC.isEmpty()) {
            URL_DOMESTIC = URL_FOREIGN = BaseUrl = legacyUrl();
        }
        // One client serves legacy posts, downloads and every Retrofit service, so the timeouts
        // (30 s to connect, 60 s to read) and the header apply everywhere, file downloads
        // included. The interceptor fetches the token on each call, so a later login takes effect
        // without rebuilding the client.
        client = new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                // the account token signs each request, as in BaseHttpManager
                .addInterceptor(chain -> chain.proceed(chain.request().newBuilder()
                        .addHeader("sessionID", UserInfoManager.getInstance().getToken()).build()))
                .build();
        // Retrofit rejects a base URL whose path does not end in '/', so the server_static_url and
        // server_file_url settings must end with one.
        Retrofit staticServer = retrofit(application.getString(R.string.server_static_url));
        Retrofit fileServer = retrofit(application.getString(R.string.server_file_url));
        deviceInfoService = staticServer.create(QueryDeviceInfoService.class);
        fileService = fileServer.create(QueryDeviceInfoService.class);
        checkUpdateService = staticServer.create(CheckUpdateService.class);
        styleService = staticServer.create(GetStyleService.class);
        downloadUiService = staticServer.create(QueryDownloadUiService.class);
        commonProblemService = staticServer.create(QueryCommonProblemService.class);
        aiAnalysisService = fileServer.create(AIAnalysisService.class);
        // Must come after client is assigned, because retrofit() passes client to the builder for
        // the deleteDayData service.
        updateURL();
    }

    public static FitupHttpUtil getInstance(MyApplication application) {
        // Double-checked locking builds the instance once. The application argument only matters
        // on the first call; later calls ignore it.
        if (instance == null) {
            synchronized (FitupHttpUtil.class) {
                if (instance == null) {
                    instance = new FitupHttpUtil(application);
                }
            }
        }
        return instance;
    }

    /**
     * Each Retrofit built here shares the one client, and with it the connection pool and the
     * session header.
     */
    private Retrofit retrofit(String baseUrl) {
        return new Retrofit.Builder().baseUrl(baseUrl).client(client).build();
    }

    /**
     * Points the legacy requests at BaseUrl again, after a caller changed it.
     */
    public void updateURL() {
        // Adds the slash only when missing, so both ".../api" and ".../api/" give ".../api/". This
        // keeps the Retrofit builder below from rejecting the URL.
        baseUrl = BaseUrl.endsWith("/") ? BaseUrl : BaseUrl + "/";
        deleteDayDataService = retrofit(baseUrl).create(DeleteDayDataService.class);
    }

    /**
     * GeniusFit builds use the foreign server.
     */
    public void updateBaseUrlByGeniusFit() {
        // Writes the shared static BaseUrl, so every later reader of BaseUrl sees the change, then
        // rebuilds this instance's legacy URL and service.
        BaseUrl = URL_FOREIGN;
        updateURL();
    }

    /**
     * The logged-in legacy account, whose session the session-bound requests send.
     */
    public void setUirb(UserInfoResultBean uirb) {
        this.uirb = uirb;
    }

    // ==================== plumbing ====================

    private boolean checkNetwork(HttpCallBack callBack) {
        // With no network, onNetWorkError is posted to the main thread and the caller skips the
        // request. The callback then sees onStart followed only by onNetWorkError.
        if (NetStatusManager.getInstance().getNetWorkStatus() == NetStatusManager.NETWORK_NONE) {
            mainHandler.post(callBack::onNetWorkError);
            return false;
        }
        return true;
    }

    private void post(String name, Object bean, HttpCallBack callBack) {
        // onStart runs at once on the caller's thread, before the network check. Every other
        // callback method is posted to the main thread.
        callBack.onStart();
        if (!checkNetwork(callBack)) {
            return;
        }
        // A String bean is sent as it stands, taken to be JSON already. Any other bean goes
        // through Gson, so a Map becomes a JSON object of its entries and an empty map gives "{}".
        String json = bean instanceof String ? (String) bean : gson.toJson(bean);
        Logger.i(TAG, name + " request = " + json);
        Request request = new Request.Builder()
                .url(baseUrl + name)
                .post(RequestBody.create(JSON, json))
                .build();
        // The call runs on OkHttp's dispatcher threads. Each outcome is handed back through
        // mainHandler so callbacks can touch views.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Logger.e(TAG, name + " fail: " + e.getMessage());
                mainHandler.post(() -> callBack.onFail(e.getMessage()));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // deliver reads the body before close. Closing afterwards returns the connection
                // to the pool, and a closed body could no longer be read.
                deliver(name, response.code(), response.isSuccessful(), response.body(), callBack);
                response.close();
            }
        });
    }

    private void deliver(String name, int code, boolean successful, ResponseBody body, HttpCallBack callBack) throws IOException {
        // string() reads the whole body into memory on the background thread. A null body is
        // treated as "". The full text is logged along with the status code.
        String text = body == null ? "" : body.string();
        Logger.i(TAG, name + " response(" + code + ") = " + text);
        // successful means a 2xx status. Any other status reaches onFail only as "HTTP <code>",
        // e.g. "HTTP 404"; the error text itself is just logged.
        if (successful) {
            mainHandler.post(() -> callBack.onSuccess(text));
        } else {
            mainHandler.post(() -> callBack.onFail("HTTP " + code));
        }
    }

    /**
     * Runs a call of the static or file server the same way.
     */
    private void enqueue(String name, retrofit2.Call<ResponseBody> call, HttpCallBack callBack) {
        // Keeps the same order as post: onStart first, then the network check, then the
        // asynchronous call.
        callBack.onStart();
        if (!checkNetwork(callBack)) {
            return;
        }
        call.enqueue(new retrofit2.Callback<ResponseBody>() {
            @Override
            public void onResponse(retrofit2.Call<ResponseBody> call, retrofit2.Response<ResponseBody> response) {
                try {
                    // Retrofit keeps a non-2xx reply in errorBody rather than body, so that one is
                    // passed in to be logged.
                    deliver(name, response.code(), response.isSuccessful(),
                            response.isSuccessful() ? response.body() : response.errorBody(), callBack);
                } catch (IOException e) {
                    // Reading the body failed after the response arrived, so the call ends in
                    // onFail with the exception message.
                    mainHandler.post(() -> callBack.onFail(e.getMessage()));
                }
            }

            @Override
            public void onFailure(retrofit2.Call<ResponseBody> call, Throwable t) {
                Logger.e(TAG, name + " fail: " + t.getMessage());
                mainHandler.post(() -> callBack.onFail(t.getMessage()));
            }
        });
    }

    /**
     * A new mutable map per call lets callers such as deleteDayData add keys freely. Without a
     * logged-in account it stays empty.
     */
    private Map<String, Object> session() {
        Map<String, Object> map = new HashMap<>();
        if (uirb != null) {
            map.put("sessionID", uirb.getSessionID());
            map.put("userID", uirb.getUserID());
        }
        return map;
    }

    // ==================== account ====================

    public void sendVerCode(Object bean, HttpCallBack callBack) {
        post("sendVerCode", bean, callBack);
    }

    public void codeLogin(Object bean, HttpCallBack callBack) {
        post("codeLogin", bean, callBack);
    }

    public void thirdLogin(Object bean, HttpCallBack callBack) {
        post("thirdLogin", bean, callBack);
    }

    public void bindAccount(Object bean, HttpCallBack callBack) {
        post("bindAccount", bean, callBack);
    }

    /**
     * Takes the session explicitly instead of using uirb, so it works before setUirb has been
     * called.
     */
    public void getUserInfo(String sessionID, String userID, HttpCallBack callBack) {
        Map<String, Object> map = new HashMap<>();
        map.put("sessionID", sessionID);
        map.put("userID", userID);
        post("getUserInfo", map, callBack);
    }

    /**
     * Keeps the session of the logged-in account alive.
     */
    public void keepAlive(HttpCallBack callBack) {
        // Sends sessionID and userID from uirb. If setUirb has not run, the body is just "{}".
        post("keepAlive", session(), callBack);
    }

    public void getSubUsers(Object bean, HttpCallBack callBack) {
        post("getSubUsers", bean, callBack);
    }

    public void updateUserInfo(Object bean, HttpCallBack callBack) {
        post("updateUserInfo", bean, callBack);
    }

    public void updateWeight(Object bean, HttpCallBack callBack) {
        post("updateWeight", bean, callBack);
    }

    public void dowloadWeight(Object bean, HttpCallBack callBack) {
        post("dowloadWeight", bean, callBack);
    }

    public void downloadSyncInfo(Object bean, HttpCallBack callBack) {
        post("downloadSyncInfo", bean, callBack);
    }

    public void uploadSyncInfo(Object bean, HttpCallBack callBack) {
        post("uploadSyncInfo", bean, callBack);
    }

    public void downloadBadgeInfo(Object bean, HttpCallBack callBack) {
        post("downloadBadgeInfo", bean, callBack);
    }

    public void uploadBadgeInfo(Object bean, HttpCallBack callBack) {
        post("uploadBadgeInfo", bean, callBack);
    }

    // ==================== health data ====================

    public void updateStepData(Object bean, HttpCallBack callBack) {
        post("updateStepData", bean, callBack);
    }

    public void updateSleepData(Object bean, HttpCallBack callBack) {
        post("updateSleepData", bean, callBack);
    }

    public void updateRateData(Object bean, HttpCallBack callBack) {
        post("updateRateData", bean, callBack);
    }

    public void updateBPData(Object bean, HttpCallBack callBack) {
        post("updateBPData", bean, callBack);
    }

    public void updateHrvData(Object bean, HttpCallBack callBack) {
        post("updateHrvData", bean, callBack);
    }

    public void updateSpo2Data(Object bean, HttpCallBack callBack) {
        post("updateSpo2Data", bean, callBack);
    }

    public void updateTempData(Object bean, HttpCallBack callBack) {
        post("updateTempData", bean, callBack);
    }

    public void updateGluData(Object bean, HttpCallBack callBack) {
        post("updateGluData", bean, callBack);
    }

    public void updateBloodFatData(Object bean, HttpCallBack callBack) {
        post("updateBloodFatData", bean, callBack);
    }

    public void updateUricAcidData(Object bean, HttpCallBack callBack) {
        post("updateUricAcidData", bean, callBack);
    }

    public void updateEcgData(Object bean, HttpCallBack callBack) {
        post("updateEcgData", bean, callBack);
    }

    public void updateDevFun(Object bean, HttpCallBack callBack) {
        post("updateDevFun", bean, callBack);
    }

    public void uploadDayDevice(Object bean, HttpCallBack callBack) {
        post("uploadDayDevice", bean, callBack);
    }

    public void uploadDayData(Object bean, HttpCallBack callBack) {
        post("uploadDayData", bean, callBack);
    }

    public void updateDevice(DeviceInformation deviceInformation, HttpCallBack callBack) {
        // The bean goes through Gson like any other; an instance with no fields set serializes to
        // "{}".
        post("updateDevice", deviceInformation, callBack);
    }

    public void getDataByDate2(Object bean, HttpCallBack callBack) {
        post("getDataByDate2", bean, callBack);
    }

    public void getDayData(Object bean, HttpCallBack callBack) {
        post("getDayData", bean, callBack);
    }

    /**
     * Deletes the account's health data of one day (month 1-12) on the server.
     */
    public void deleteDayData(int year, int month, int day, HttpCallBack callBack) {
        // Starts from the session map, so the delete carries sessionID and userID next to the
        // date.
        Map<String, Object> map = session();
        // Locale.US keeps the digits ASCII in any device locale. Month 3 and day 7 become "03" and
        // "07", and the year is padded to four digits.
        map.put("date", String.format(Locale.US, "%04d-%02d-%02d", year, month, day));
        // The body is built by hand because this Retrofit service takes a raw RequestBody.
        // "deleteHealthData" is only the log label; the service interface decides the path.
        enqueue("deleteHealthData", deleteDayDataService.deleteDayData(RequestBody.create(JSON, gson.toJson(map))), callBack);
    }

    // ==================== sport ====================

    public void uploadSportData(Object bean, HttpCallBack callBack) {
        post("uploadSportData", bean, callBack);
    }

    public void downloadSportData(Object bean, HttpCallBack callBack) {
        post("downloadSportData", bean, callBack);
    }

    public void deleteSportData(Object bean, HttpCallBack callBack) {
        post("deleteSportData", bean, callBack);
    }

    // ==================== care (family) ====================

    public void queryFriend(Object bean, HttpCallBack callBack) {
        post("queryFriend", bean, callBack);
    }

    public void findUser(Object bean, HttpCallBack callBack) {
        post("findUser", bean, callBack);
    }

    public void checkContacts(Object bean, HttpCallBack callBack) {
        post("checkContacts", bean, callBack);
    }

    public void sendCare(Object bean, HttpCallBack callBack) {
        post("sendCare", bean, callBack);
    }

    public void sendFriend(Object bean, HttpCallBack callBack) {
        post("sendFriend", bean, callBack);
    }

    public void confirmFriend(Object bean, HttpCallBack callBack) {
        post("confirmFriend", bean, callBack);
    }

    public void changeFriend(Object bean, HttpCallBack callBack) {
        post("changeFriend", bean, callBack);
    }

    public void deleteFriend(Object bean, HttpCallBack callBack) {
        post("deleteFriend", bean, callBack);
    }

    // ==================== app, feedback, weather ====================

    public void getConfig(HttpCallBack callBack) {
        // Posts an empty map, i.e. a "{}" body.
        post("getConfig", new HashMap<String, Object>(), callBack);
    }

    public void sendFeedback(SendFeedbackRequest request, HttpCallBack callBack) {
        post("sendFeedback", request, callBack);
    }

    /**
     * A feature-use count (DataCollectionUtils).
     */
    public void dataCollection(Object bean, HttpCallBack callBack) {
        post("dataCollection", bean, callBack);
    }

    public void uploadLog(Object bean, HttpCallBack callBack) {
        post("uploadLog", bean, callBack);
    }

    public void queryWeather(QueryWeatherRequest request, HttpCallBack callBack) {
        post("queryWeather", request, callBack);
    }

    /**
     * The AI health advice for a text describing the user and his data.
     */
    public void requestAIAnalysis(String content, HttpCallBack callBack) {
        Map<String, Object> map = new HashMap<>();
        map.put("content", content);
        // The body is {"content": <text>} on the file server. "chatGpt/chat" is only the log label
        // passed to enqueue.
        enqueue("chatGpt/chat", aiAnalysisService.requestAIAnalysis(RequestBody.create(JSON, gson.toJson(map))), callBack);
    }

    /**
     * The app-update list (woFitUpdateVersion.json).
     */
    public void updateApp(HttpCallBack callBack) {
        // Fetched from the static server. "updateApp" only labels the log lines.
        enqueue("updateApp", checkUpdateService.updateApp(), callBack);
    }

    /**
     * The FAQ of the app language (an AppLanguage index); languages without their own list get
     * the English one.
     */
    public void queryCommonProblem(int language, HttpCallBack callBack) {
        retrofit2.Call<ResponseBody> call;
        // Each listed index picks that language's call. Every other index goes to default and gets
        // the English list: 0, 3, 14–17, 21–30, anything above 31 and negatives.
        switch (language) {
            case 1:
                call = commonProblemService.queryCommonProblemZH();
                break;
            case 2:
                call = commonProblemService.queryCommonProblemZH_Hant();
                break;
            case 4:
                call = commonProblemService.queryCommonProblemJA();
                break;
            case 5:
                call = commonProblemService.queryCommonProblemDE();
                break;
            case 6:
                call = commonProblemService.queryCommonProblemFR();
                break;
            case 7:
                call = commonProblemService.queryCommonProblemIT();
                break;
            case 8:
                call = commonProblemService.queryCommonProblemES();
                break;
            case 9:
                call = commonProblemService.queryCommonProblemRU();
                break;
            case 10:
                call = commonProblemService.queryCommonProblemKO();
                break;
            case 11:
                call = commonProblemService.queryCommonProblemPT();
                break;
            case 12:
                call = commonProblemService.queryCommonProblemSV();
                break;
            case 13:
                call = commonProblemService.queryCommonProblemTR();
                break;
            case 18:
                call = commonProblemService.queryCommonProblemMN();
                break;
            case 19:
                call = commonProblemService.queryCommonProblemPL();
                break;
            case 20:
                call = commonProblemService.queryCommonProblemVI();
                break;
            case 31:
                call = commonProblemService.queryCommonProblemTH();
                break;
            default:
                call = commonProblemService.queryCommonProblemEN();
                break;
        }
        // Only one call is built and enqueued, whichever branch chose it.
        enqueue("queryCommonProblem", call, callBack);
    }

    /**
     * The upgrade config of the mini-program (uni_check_upgrade.json).
     */
    public void queryUniUpgradeConfig(HttpCallBack callBack) {
        enqueue("queryUniUpgradeConfig", deviceInfoService.queryUniUpgradeConfig(), callBack);
    }

    // ==================== watch: firmware, fonts, dials ====================

    public void checkUpgrade(Object bean, HttpCallBack callBack) {
        post("checkUpgrade", bean, callBack);
    }

    public void uploadUpgradeResult(UpgradeResult result, HttpCallBack callBack) {
        post("uploadUpgradeResult", result, callBack);
    }

    /**
     * The newest firmware of a Veep watch: os, device number and its test version.
     */
    public void vpCheckFirmwareUpgrade(String os, String deviceNumber, String testVersion, HttpCallBack callBack) {
        // Keys are sent exactly as named here; the three values are passed through as strings.
        Map<String, Object> map = new HashMap<>();
        map.put("os", os);
        map.put("deviceNumber", deviceNumber);
        map.put("testVersion", testVersion);
        post("vpCheckFirmwareUpgrade", map, callBack);
    }

    /**
     * The font packages for the watches (fonts.json).
     */
    public void queryFonts(HttpCallBack callBack) {
        enqueue("queryFonts", downloadUiService.queryFonts(), callBack);
    }

    /**
     * The downloadable dial pictures (downloadUi.json).
     */
    public void queryDownloadUi(HttpCallBack callBack) {
        enqueue("queryDownloadUi", downloadUiService.queryDownloadUi(), callBack);
    }

    /**
     * The dial styles of a watch type and number ({type}_{number}.json).
     */
    public void getStyle(String type, String number, HttpCallBack callBack) {
        enqueue("getStyle", styleService.getStyle(type, number), callBack);
    }

    // ==================== WeChat sport (WeRun) ====================

    public void getAccessToken(String appId, String appSecret, HttpCallBack callBack) {
        // The credentials are posted to the legacy server as wxGetAccessToken, with keys appid and
        // secret, rather than to WeChat directly.
        Map<String, Object> map = new HashMap<>();
        map.put("appid", appId);
        map.put("secret", appSecret);
        post("wxGetAccessToken", map, callBack);
    }

    public void getDeviceID(String accessToken, String productId, HttpCallBack callBack) {
        Map<String, Object> map = new HashMap<>();
        // Keys access_token and product_id are the names the wxGetDeviceID request body uses.
        map.put("access_token", accessToken);
        map.put("product_id", productId);
        post("wxGetDeviceID", map, callBack);
    }

    public void uploadDeviceInfo(String accessToken, Object bean, HttpCallBack callBack) {
        Map<String, Object> map = new HashMap<>();
        map.put("access_token", accessToken);
        // Gson writes the bean as a nested object under "device", beside the access token.
        map.put("device", bean);
        post("wxUploadDeviceInfo", map, callBack);
    }

    // ==================== files ====================

    /**
     * Downloads url into filePath from byte start on (0: the whole file), reporting the percent
     * done. A file: url is copied; a path without a scheme is taken on the legacy server's host.
     */
    public void downloadFile(String url, String filePath, long start, DownloadListener listener) {
        // onStart is called synchronously, before any checks. A file: url is copied on a new
        // thread and skips the network check.
        listener.onStart();
        if (url != null && url.startsWith("file:")) {
            new Thread(() -> copyFile(Uri.parse(url).getPath(), filePath, listener)).start();
            return;
        }
        // No network: onFail("network unavailable") is posted and nothing is requested.
        if (NetStatusManager.getInstance().getNetWorkStatus() == NetStatusManager.NETWORK_NONE) {
            mainHandler.post(() -> listener.onFail("network unavailable"));
            return;
        }
        // A path without a scheme (CustomUIActivity1's "static/<file>") lies on the legacy server's host.
        Request.Builder builder = new Request.Builder().url(url.contains("://") ? url : okhttp3.HttpUrl.get(BaseUrl).resolve("/" + url).toString());
        if (start > 0) {
            // Asks for bytes from start to the end of the file. A server may ignore this and send
            // the whole file with status 200.
            builder.header("Range", "bytes=" + start + "-");
        }
        client.newCall(builder.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Logger.e(TAG, "download " + url + " fail: " + e.getMessage());
                mainHandler.post(() -> listener.onFail(e.getMessage()));
            }

            @Override
            public void onResponse(Call call, Response response) {
                ResponseBody body = response.body();
                if (!response.isSuccessful() || body == null) {
                    mainHandler.post(() -> listener.onFail("HTTP " + response.code()));
                    response.close();
                    return;
                }
                try {
                    File file = new File(filePath);
                    File parent = file.getParentFile();
                    if (parent != null && !parent.exists()) {
                        parent.mkdirs();
                    }
                    // Only a 206 reply means the range was honoured; its contentLength counts just
                    // the rest of the file, so start is added back. With start 4000 and 6000 bytes
                    // sent, total is 10000 and counting starts at 4000. On a 200 the whole file
                    // comes and writing begins at 0. contentLength is -1 when unknown, so a 200
                    // without a length reports no progress.
                    long total = body.contentLength() + (response.code() == 206 ? start : 0);
                    long done = response.code() == 206 ? start : 0;
                    try (InputStream in = body.byteStream(); RandomAccessFile out = new RandomAccessFile(file, "rw")) {
                        // A download from byte 0 truncates any old file so stale trailing bytes do
                        // not survive. A resumed one keeps the prefix and seeks past it.
                        if (done == 0) {
                            out.setLength(0);
                        }
                        out.seek(done);
                        byte[] buffer = new byte[8192];
                        int len;
                        int lastPercent = -1;
                        while ((len = in.read(buffer)) != -1) {
                            out.write(buffer, 0, len);
                            done += len;
                            if (total > 0) {
                                // Continuing the example, 1000 more bytes make done 5000 of 10000,
                                // which is 50.
                                int percent = (int) (done * 100 / total);
                                // Posts only when the whole percent changes, so there is at most
                                // one progress post per percent value, however many chunks arrive.
                                if (percent != lastPercent) {
                                    lastPercent = percent;
                                    mainHandler.post(() -> listener.onProgress(percent));
                                }
                            }
                        }
                    }
                    // Runs after try-with-resources has closed the file, so the listener finds it
                    // fully written.
                    mainHandler.post(() -> listener.onFinish(filePath));
                } catch (IOException e) {
                    mainHandler.post(() -> listener.onFail(e.getMessage()));
                } finally {
                    // Closes the response whether the copy succeeded or threw.
                    response.close();
                }
            }
        });
    }

    /**
     * Runs on the worker thread started by downloadFile. It ignores the start offset:
     * FileOutputStream truncates the target, and the whole source is copied.
     */
    private void copyFile(String source, String filePath, DownloadListener listener) {
        File from = new File(source);
        if (!from.exists()) {
            mainHandler.post(() -> listener.onFail("file not found: " + source));
            return;
        }
        File to = new File(filePath);
        File parent = to.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        long total = from.length();
        long done = 0;
        try (InputStream in = new FileInputStream(from); OutputStream out = new FileOutputStream(to)) {
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
                done += len;
                // Progress is posted once per chunk, not once per percent. A 20000-byte file read
                // in 8192-byte chunks typically reports 40, 81 and 100. An empty file runs no loop
                // and goes straight to onFinish.
                int percent = total > 0 ? (int) (done * 100 / total) : 100;
                mainHandler.post(() -> listener.onProgress(percent));
            }
            mainHandler.post(() -> listener.onFinish(filePath));
        } catch (IOException e) {
            mainHandler.post(() -> listener.onFail(e.getMessage()));
        }
    }

    // ==================== static config files (JsonConfigUtils) ====================

    /**
     * The config files of the static server.
     */
    public QueryDeviceInfoService getDeviceInfoService() {
        // Callers build calls from this service and hand them to queryStatic, so they get the same
        // callback flow.
        return deviceInfoService;
    }

    /**
     * The ephemeris files of the file server.
     */
    public QueryDeviceInfoService getFileService() {
        // Same interface as getDeviceInfoService, but bound to the file server's base URL.
        return fileService;
    }

    /**
     * Runs a static-server call and hands its text to the callback (used by JsonConfigUtils).
     */
    public void queryStatic(String name, retrofit2.Call<ResponseBody> call, HttpCallBack callBack) {
        // Only wraps enqueue: name labels the log lines, and a call from any service built here is
        // accepted.
        enqueue(name, call, callBack);
    }
}

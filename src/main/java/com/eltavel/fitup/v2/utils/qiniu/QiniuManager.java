/*
 * Uploads files and bitmaps to Qiniu cloud storage through one shared UploadManager whose upload
 * host is fixed from the server_upload_url resource. Callers first obtain tokens with
 * getQiniuFileToken or getQiniuAvatarToken. These take a cached token from preferences while its
 * expiry lies ahead, and otherwise request one from the server; the file-token path also sets the
 * bucket and domain that every upload requires. All uploads end in performUpload, which checks the
 * file, fills in a key when none is given, and posts progress and the result to the main thread.
 * On success it builds the returned URL from the configured domain.
 */
package com.eltavel.fitup.v2.utils.qiniu;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.qiniu.android.common.FixedZone;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;
import com.eltavel.fitup.R;
import com.eltavel.fitup.common.MyApplication;
import com.eltavel.fitup.common.UserInfoManager;
import com.eltavel.fitup.network.v2.ApiManager;
import com.eltavel.fitup.network.v2.BaseHttpObserver;
import com.eltavel.fitup.network.v2.SchedulerTransformer;
import com.eltavel.fitup.network.v2.response.QiniuTokenRsp;
import com.eltavel.fitup.utils.CommonConfigSPUtils;
import com.eltavel.fitup.utils.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.json.JSONObject;

/**
 * 七牛云文件上传管理器（单例模式）
 */
public class QiniuManager {
    private static final String TAG = "QiniuManager";
    /**
     * Created lazily by getInstance. Methods here also store tokens through getInstance(), so they
     * all update this single instance.
     */
    private static QiniuManager instance;
    private UploadManager uploadManager;
    private Context context;
    /**
     * A main-looper handler that delivers upload progress and completion to callers on the UI
     * thread.
     */
    private Handler mainHandler;

    // 配置信息
    private String bucket;
    /**
     * The base of the URLs returned to callers. Together with bucket, it must be non-empty for
     * isConfigValid to pass.
     */
    private String domain;
    /**
     * The token used by uploadFile(path, key, callback); it stays null until a file token is set.
     */
    private String uploadFileToken;
    /**
     * The token used by uploadAvatarFile and uploadBitmap.
     */
    private String uploadAvatarToken;
    /**
     * The last file-token response, kept so its expiry can be checked.
     */
    private QiniuTokenRsp fileTokenRsp;
    private QiniuTokenRsp avatarTokenRsp;

    private String appName;

    /**
     * 私有构造函数
     * @param context 应用上下文
     */
    private QiniuManager(Context context) {
        // Keeps the application context, so the long-lived singleton holds no shorter-lived
        // context such as an Activity.
        this.context = context.getApplicationContext();
        this.mainHandler = new Handler(Looper.getMainLooper());
        this.appName = context.getString(R.string.app_name);

        // 初始化UploadManager（可设置配置）
        // The upload host comes from the server_upload_url setting, fixed so no zone lookup is made.
        String uploadUrl = context.getString(R.string.server_upload_url);
        // The scheme and one trailing slash are stripped, leaving a bare host for the fixed zone.
        // useHttps follows whether the resource began with https.
        Configuration config = new Configuration.Builder()
                .zone(new FixedZone(new String[]{uploadUrl.replaceFirst("^https?://", "").replaceFirst("/$", "")}))
                .chunkSize(512 * 1024)        // 分片大小 512KB
                .putThreshhold(1024 * 1024)    // 超过1MB启用分片上传
                .connectTimeout(10)             // 连接超时10秒
                .useHttps(uploadUrl.startsWith("https")) // 使用HTTPS
                .responseTimeout(60)            // 响应超时60秒
                .build();

        uploadManager = new UploadManager(config);
    }

    /**
     * 获取单例实例（线程安全）
     */
    public static synchronized QiniuManager getInstance() {
        // The method is synchronized, so concurrent first calls still create only one instance,
        // always with the application object as its context.
        if (instance == null) {
            instance = new QiniuManager(MyApplication.getInstance());
        }
        return instance;
    }

    /**
     * 生成日志文件的存储key
     * 格式: {appName}/AppLog/feedback/{date}/{userId}/{fileName}_{timestamp}_{random}{suffix}
     *
     * @param date     日期
     * @param userId   用户ID
     * @param fileName 文件名（可以带后缀）
     * @return 完整的存储key
     */
    public String generateLogFileKey(String date, String userId, String fileName) {
        // 生成时间戳
        String timestamp = String.valueOf(System.currentTimeMillis());

        // 生成随机数
        String randomNum = String.valueOf((int)(Math.random() * 10000));

        // 获取文件后缀和文件名（不含后缀）
        String fileSuffix = "";
        String fileNameWithoutSuffix = fileName;

        // The name is split at its last dot. For example, crash.log gives base crash and suffix
        // .log, so the key ends in crash_<millis>_<0..9999>.log. A name without a dot gets no
        // suffix, and a null name is written as the text null.
        if (fileName != null && fileName.contains(".")) {
            int lastDotIndex = fileName.lastIndexOf(".");
            fileSuffix = fileName.substring(lastDotIndex);
            fileNameWithoutSuffix = fileName.substring(0, lastDotIndex);
        }

        // 构建完整的key
        return appName + "/AppLog/feedback/"
                + date + "/"
                + userId + "/"
                + fileNameWithoutSuffix + "_"
                + timestamp + "_"
                + randomNum
                + fileSuffix;
    }

    /**
     * 生成头像文件的存储key
     * 格式: {appName}/User/{userId}/avatar/avatar.png
     *
     * @param userId 用户ID
     * @return 完整的存储key
     */
    public String generateAvatarFileKey(String userId) {
        // 固定使用png格式
        String fileName = "avatar.png";

        // 构建key
        return appName + "/User/"
                + userId + "/avatar/"
                + fileName;
    }

    // ==================== 配置方法 ====================

    /**
     * 配置存储空间和域名
     * @param bucket 存储空间名
     * @param domain 访问域名
     */
    public void config(String bucket, String domain) {
        // Values are stored as given; isConfigValid later treats null or empty as unconfigured.
        this.bucket = bucket;
        this.domain = domain;
    }

    /**
     * Uses the cached file token while its expires value, compared with current milliseconds, is
     * still ahead. Otherwise it asks the server, and only a non-null reply is cached and applied.
     * The network path finishes later, so uploads started before then fail the token check.
     */
    public void getQiniuFileToken() {
        fileTokenRsp = CommonConfigSPUtils.getQiNiuFileToken();
        if (fileTokenRsp != null && fileTokenRsp.expires > System.currentTimeMillis()) {
            getInstance().setUploadFileToken(fileTokenRsp.token);
            // The bucket is a fixed name and the domain is the upload URL resource, so returned
            // URLs are built on that upload URL.
            getInstance().config("wofit", context.getString(R.string.server_upload_url));
        } else {
            ApiManager.getInstance().getQiniuFileToken()
                    .compose(new SchedulerTransformer<>())
                    .subscribe(new BaseHttpObserver<QiniuTokenRsp>() {
                        @Override
                        protected void onError(int errCode, String errMsg) {
                            super.onError(errCode, errMsg);
                            // A failure is only logged. The token and configuration stay as they
                            // were, so later uploads report a missing token or invalid
                            // configuration.
                            Logger.e(TAG, "code = " + errCode + ", msg = " + errMsg);
                        }

                        @Override
                        protected void onSuccess(QiniuTokenRsp data, int code, String msg) {
                            super.onSuccess(data, code, msg);
                            if (data != null) {
                                fileTokenRsp = data;
                                // Saved before use so the next call can reuse it until it expires.
                                CommonConfigSPUtils.saveQiNiuFileToken(fileTokenRsp);

                                getInstance().setUploadFileToken(data.token);
                                getInstance().config("wofit", context.getString(R.string.server_upload_url));
                            }
                        }
                    });
        }
    }

    /**
     * Follows the same cache-or-fetch flow as the file token, keyed by the current user ID. It
     * never sets bucket or domain, so avatar uploads still need config to have run, for example
     * through getQiniuFileToken.
     */
    public void getQiniuAvatarToken() {
        avatarTokenRsp = CommonConfigSPUtils.getQiNiuAvatarToken(UserInfoManager.getInstance().getUserID());
        if (avatarTokenRsp != null && avatarTokenRsp.expires > System.currentTimeMillis()) {
            getInstance().setUploadAvatarToken(avatarTokenRsp.token);
        } else {
            ApiManager.getInstance().getQiniuAvatarToken(UserInfoManager.getInstance().getUserID())
                    .compose(new SchedulerTransformer<>())
                    .subscribe(new BaseHttpObserver<QiniuTokenRsp>() {
                        @Override
                        protected void onError(int errCode, String errMsg) {
                            super.onError(errCode, errMsg);
                            Logger.e(TAG, "code = " + errCode + ", msg = " + errMsg);
                        }

                        @Override
                        protected void onSuccess(QiniuTokenRsp data, int code, String msg) {
                            super.onSuccess(data, code, msg);
                            if (data != null) {
                                CommonConfigSPUtils.saveQiNiuAvatarToken(UserInfoManager.getInstance().getUserID(), data);
                                getInstance().setUploadAvatarToken(data.token);
                            }
                        }
                    });
        }
    }

    public void setUploadFileToken(String fileToken) {
        this.uploadFileToken = fileToken;
    }

    public void setUploadAvatarToken(String token) {
        this.uploadAvatarToken = token;
    }

    // ==================== 上传回调接口 ====================

    /**
     * 上传结果回调
     */
    public interface UploadCallback {
        /**
         * 上传成功
         * @param key 文件key
         * @param url 文件访问地址
         */
        void onSuccess(String key, String url);

        /**
         * 上传失败
         * @param error 错误信息
         */
        void onError(String error);

        /**
         * 上传进度回调
         * @param percent 上传进度
         */
        void onProgress(double percent);
    }

    // ==================== Token获取接口 ====================

    /**
     * Token获取回调
     */
    private interface TokenCallback {
        /**
         * Token获取成功
         * @param token 上传Token
         */
        void onSuccess(String token);

        /**
         * Token获取失败
         * @param error 错误信息
         */
        void onError(String error);
    }

    // ==================== 核心上传方法 ====================

    /**
     * 上传文件到七牛云
     *
     * @param filePath 文件路径
     * @param key      文件存储的key（文件名），为null则自动生成
     * @param callback 上传回调
     */
    public void uploadFile(String filePath, String key, UploadCallback callback) {
        // Uses the file token; the avatar token is used only by uploadAvatarFile and uploadBitmap.
        uploadFile(filePath, key, uploadFileToken, callback);
    }

    /**
     * 上传文件到七牛云
     *
     * @param filePath 文件路径
     * @param key      文件存储的key，为null则自动生成
     * @param token    上传Token
     * @param callback 上传回调
     */
    private void uploadFile(String filePath, String key, String token, UploadCallback callback) {
        // 检查配置
        if (!isConfigValid()) {
            // Configuration is checked before the token, so when both are missing the caller sees
            // only the configuration error. These rejections arrive on the calling thread, not
            // posted to the main thread.
            if (callback != null) {
                callback.onError("配置无效，请先调用config方法");
            }
            return;
        }

        // 检查token
        if (TextUtils.isEmpty(token)) {
            if (callback != null) {
                callback.onError("上传token未设置，请先调用setUploadFileToken方法");
            }
            return;
        }

        performUpload(filePath, key, token, callback);
    }

    /**
     * 上传文件到七牛云
     *
     * @param filePath 文件路径
     * @param key      文件存储的key
     * @param callback 上传回调
     */
    public void uploadAvatarFile(String filePath, String key, UploadCallback callback) {
        // 检查配置
        if (!isConfigValid()) {
            // Runs the same checks as uploadFile but against the avatar token. An empty key is
            // allowed, and performUpload then generates one.
            if (callback != null) {
                callback.onError("配置无效，请先调用config方法");
            }
            return;
        }

        // 检查token
        if (TextUtils.isEmpty(uploadAvatarToken)) {
            if (callback != null) {
                callback.onError("上传token未设置，请先调用 setUploadAvatarToken 方法");
            }
            return;
        }

        performUpload(filePath, key, uploadAvatarToken, callback);
    }

    /**
     * 上传 bitmap 到七牛云
     *
     * @param bitmap   图片文件
     * @param key      文件存储的key，为null则自动生成
     * @param callback 上传回调
     */
    public void uploadBitmap(Bitmap bitmap, String key, UploadCallback callback) {
        // A recycled bitmap can't be compressed, so it is rejected along with null before any file
        // is made.
        if (bitmap == null || bitmap.isRecycled()) {
            if (callback != null) {
                callback.onError("Bitmap无效");
            }
            return;
        }
        try {
            // 创建临时文件
            final File tempFile = createTempImageFile();
            // The bitmap is written as JPEG at quality 90 into a temp file in the app cache,
            // because the uploader takes a file path.
            FileOutputStream fos = new FileOutputStream(tempFile);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fos);
            fos.close();

            // 生成key
            String finalKey = key;
            if (TextUtils.isEmpty(key)) {
                // A default key here looks like upload/<millis>_<random>.jpg, from generateKey.
                finalKey = generateKey("image.jpg");
            }

            // 上传文件
            uploadFile(tempFile.getAbsolutePath(), finalKey, uploadAvatarToken, new UploadCallback() {
                @Override
                public void onSuccess(String key, String url) {
                    // 上传成功后删除临时文件
                    tempFile.delete();
                    if (callback != null) {
                        callback.onSuccess(key, url);
                    }
                }

                @Override
                public void onError(String error) {
                    // 上传失败也要删除临时文件
                    tempFile.delete();
                    if (callback != null) {
                        callback.onError(error);
                    }
                }

                @Override
                public void onProgress(double percent) {
                    if (callback != null) {
                        callback.onProgress(percent);
                    }
                }
            });

        } catch (IOException e) {
            // Failure to create or write the temp file ends here with an error to the caller.
            Log.e(TAG, "保存Bitmap失败", e);
            if (callback != null) {
                callback.onError("保存Bitmap失败: " + e.getMessage());
            }
        }
    }

    /**
     * 执行上传操作
     */
    private void performUpload(String filePath, String key, String token, UploadCallback callback) {
        // 创建文件对象
        File file = new File(filePath);
        // A missing path or a directory is reported at once on the calling thread.
        if (!file.exists() || !file.isFile()) {
            if (callback != null) {
                callback.onError("文件不存在: " + filePath);
            }
            return;
        }

        // 生成key
        String finalKey = key;
        if (TextUtils.isEmpty(key)) {
            // With no key, the file's own extension is kept; for example, report.txt gives
            // upload/<millis>_<random>.txt.
            finalKey = generateKey(file.getName());
        }

        // 上传选项
        UploadOptions options = new UploadOptions(
                null,           // params
                null,           // mimeType
                false,          // checkCrc
                new UpProgressHandler() {
                    @Override
                    public void progress(String key, double percent) {
                        // Progress from the SDK is reposted to the main thread, so callbacks can
                        // update views.
                        mainHandler.post(() -> {
                            if (callback != null) {
                                callback.onProgress(percent);
                            }
                        });
                    }
                },
                null             // cancellationSignal
        );

        // 执行上传
        uploadManager.put(file, finalKey, token,
                new UpCompletionHandler() {
                    @Override
                    public void complete(String key,ResponseInfo info, JSONObject response) {
                        mainHandler.post(() -> {

                            Logger.d(TAG, "上传结果: " + info.toString());

                            // On success, the key the SDK reports back is the one turned into a
                            // URL and handed to the caller.
                            if (info.isOK()) {
                                // 上传成功
                                String url = buildFileUrl(key);
                                Log.d(TAG, "上传成功: " + url);
                                if (callback != null) {
                                    callback.onSuccess(key, url);
                                }
                            } else {
                                // 上传失败
                                String error = "上传失败: " + info.error;
                                Log.e(TAG, error);
                                if (callback != null) {
                                    callback.onError(error);
                                }
                            }
                        });
                    }
                },
                options
        );
    }

    /**
     * 构建文件访问URL
     */
    private String buildFileUrl(String key) {
        // Without a domain or key, the key itself is returned as the URL. Otherwise a missing
        // scheme becomes https and exactly one slash is ensured between domain and key: domain
        // host with key a/b.png gives the https scheme, host, a slash, then a/b.png.
        if (TextUtils.isEmpty(domain) || TextUtils.isEmpty(key)) {
            return key;
        }
        String url = domain;
        if (!url.startsWith("http://") && !url.startsWith("https://")) {
            url = "https://" + url;
        }
        if (!url.endsWith("/")) {
            url += "/";
        }
        url += key;
        return url;
    }

    /**
     * 生成唯一key
     */
    private String generateKey(String originalName) {
        // Builds a key under upload/ from current milliseconds, a random number from 0 to 9999 and
        // the extension after the original name's last dot. The rest of the original name is
        // dropped.
        String timestamp = String.valueOf(System.currentTimeMillis());
        String random = String.valueOf((int) (Math.random() * 10000));
        String ext = "";
        if (originalName != null && originalName.contains(".")) {
            ext = originalName.substring(originalName.lastIndexOf("."));
        }
        return "upload/" + timestamp + "_" + random + ext;
    }

    /**
     * 创建临时图片文件
     */
    private File createTempImageFile() throws IOException {
        // createTempFile adds its own unique characters after the prefix, so files made in the
        // same millisecond don't overwrite each other.
        String timeStamp = String.valueOf(System.currentTimeMillis());
        String imageFileName = "TEMP_" + timeStamp + "_";
        File storageDir = context.getCacheDir();
        return File.createTempFile(imageFileName, ".jpg", storageDir);
    }


    // ==================== 辅助方法 ====================

    /**
     * 检查配置是否有效
     */
    public boolean isConfigValid() {
        // Only bucket and domain are tested; each upload method checks its token separately.
        return !TextUtils.isEmpty(bucket) && !TextUtils.isEmpty(domain);
    }

    /**
     * 销毁管理器（清理资源）
     */
    public void destroy() {
        // Clears tokens and configuration but not the cached token responses or the UploadManager.
        // The instance stays usable, and uploads fail the config check until config or
        // getQiniuFileToken runs again.
        uploadFileToken = null;
        uploadAvatarToken = null;
        bucket = null;
        domain = null;
    }
}

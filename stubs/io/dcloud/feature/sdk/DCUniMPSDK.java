// Stand-in for the uni-app mini-program host SDK (io.dcloud): the host side of mini-programs.
// Plain stand-in: releasing a wgt unpacks it (a zip) into the app's files and reads its version
// from manifest.json; opening a mini-program shows its page (path and launch data) in
// DCUniMPActivity; events a mini-program sends reach the callback the app registered, through
// dispatchUniMPEvent.
package io.dcloud.feature.sdk;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import io.dcloud.feature.sdk.Interface.IDCUniMPOnCapsuleCloseButtontCallBack;
import io.dcloud.feature.sdk.Interface.IDCUniMPPreInitCallback;
import io.dcloud.feature.sdk.Interface.IMenuButtonClickCallBack;
import io.dcloud.feature.sdk.Interface.IOnUniMPEventCallBack;
import io.dcloud.feature.sdk.Interface.IUniMP;
import io.dcloud.feature.unimp.DCUniMPActivity;
import io.dcloud.feature.unimp.DCUniMPJSCallback;
import io.dcloud.feature.unimp.config.IUniMPReleaseCallBack;
import io.dcloud.feature.unimp.config.UniMPOpenConfiguration;
import io.dcloud.feature.unimp.config.UniMPReleaseConfiguration;

public class DCUniMPSDK {
    private static final String TAG = "DCUniMPSDK";
    private static final DCUniMPSDK INSTANCE = new DCUniMPSDK();

    private Context mContext;
    private DCSDKInitConfig mConfig;
    private boolean mInitialized;
    private IOnUniMPEventCallBack mEventCallBack;
    private IDCUniMPOnCapsuleCloseButtontCallBack mCapsuleCloseCallBack;
    private IMenuButtonClickCallBack mMenuButtonClickCallBack;
    private final Map<String, UniMPInstance> mInstances = new HashMap<>();

    private DCUniMPSDK() {
    }

    public static DCUniMPSDK getInstance() {
        return INSTANCE;
    }

    public void initialize(Context context, DCSDKInitConfig config, IDCUniMPPreInitCallback callback) {
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        mConfig = config != null ? config : new DCSDKInitConfig.Builder().build();
        mInitialized = true;
        if (callback != null) {
            // The callback runs at once on the calling thread and always reports success in this
            // stub, whereas the real SDK finishes its set-up asynchronously and reports later.
            callback.onInitFinished(true);
        }
    }

    public boolean isInitialize() {
        return mInitialized;
    }

    public DCSDKInitConfig getConfig() {
        return mConfig;
    }

    public void setOnUniMPEventCallBack(IOnUniMPEventCallBack callBack) {
        mEventCallBack = callBack;
    }

    public void setCapsuleCloseButtonClickCallBack(IDCUniMPOnCapsuleCloseButtontCallBack callBack) {
        mCapsuleCloseCallBack = callBack;
    }

    public void setDefMenuButtonClickCallBack(IMenuButtonClickCallBack callBack) {
        mMenuButtonClickCallBack = callBack;
    }

    /** Opens the mini-program's page; throws when the SDK was not initialised. */
    public IUniMP openUniMP(Context context, String appid, UniMPOpenConfiguration configuration) throws Exception {
        if (!mInitialized) {
            throw new IllegalStateException("DCUniMPSDK is not initialized");
        }
        UniMPOpenConfiguration config = configuration != null ? configuration : new UniMPOpenConfiguration();
        UniMPInstance instance = new UniMPInstance(appid, config);
        synchronized (mInstances) {
            UniMPInstance old = mInstances.put(appid, instance);
            if (old != null) {
                old.closeUniMP();
            }
        }
        Intent intent = DCUniMPActivity.createIntent(context, appid, config.path,
                config.extraData == null ? null : config.extraData.toString());
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // The page activity starts in the caller's own process in this stub, whereas the real SDK
        // runs mini-programs in a separate process.
        context.startActivity(intent);
        return instance;
    }

    /** Starts an activity on top of the mini-program's page. */
    public void startActivityForUniMPTask(String appid, Intent intent) {
        UniMPInstance instance = getRunning(appid);
        if (instance != null && instance.getActivity() != null) {
            instance.getActivity().startActivity(intent);
        } else if (mContext != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(intent);
        }
    }

    /**
     * What a mini-program does to send an event to the host: the app's registered callback gets
     * it, and its answer reaches reply. Returns false when no callback is registered.
     */
    public boolean dispatchUniMPEvent(String appid, String event, Object data, DCUniMPJSCallback reply) {
        IOnUniMPEventCallBack callBack = mEventCallBack;
        if (callBack == null) {
            return false;
        }
        callBack.onUniMPEventReceive(appid, event, data, reply != null ? reply : result -> {
        });
        return true;
    }

    /** Unpacks the wgt (a zip) into the mini-program's run path, replacing what was there. */
    public void releaseWgtToRunPath(String appid, UniMPReleaseConfiguration configuration, IUniMPReleaseCallBack callBack) {
        int code;
        Object args;
        if (mContext == null) {
            code = -1;
            args = "DCUniMPSDK is not initialized";
        } else if (configuration == null || configuration.wgtPath == null || !new File(configuration.wgtPath).isFile()) {
            code = -1;
            args = "wgt file not found: " + (configuration == null ? null : configuration.wgtPath);
        } else {
            try {
                File runPath = getRunPath(appid);
                deleteTree(runPath);
                unzip(new File(configuration.wgtPath), runPath);
                if (!new File(runPath, "manifest.json").isFile()) {
                    deleteTree(runPath);
                    throw new IOException("manifest.json missing in " + configuration.wgtPath);
                }
                code = 1;
                args = runPath.getAbsolutePath();
            } catch (IOException e) {
                Log.e(TAG, "release wgt failed", e);
                code = -1;
                args = e.getMessage();
            }
        }
        if (callBack != null) {
            callBack.onCallBack(code, args);
        }
    }

    /** The version of the released mini-program ({"name", "code"} of its manifest), or null. */
    public JSONObject getAppVersionInfo(String appid) {
        if (mContext == null) {
            return null;
        }
        File manifest = new File(getRunPath(appid), "manifest.json");
        if (!manifest.isFile()) {
            return null;
        }
        try {
            JSONObject json = new JSONObject(new String(Files.readAllBytes(manifest.toPath()), StandardCharsets.UTF_8));
            return json.optJSONObject("version");
        } catch (Exception e) {
            Log.e(TAG, "bad manifest of " + appid, e);
            return null;
        }
    }

    private File getRunPath(String appid) {
        return new File(new File(mContext.getFilesDir(), "apps"), appid + File.separator + "www");
    }

    private static void unzip(File zip, File target) throws IOException {
        String root = target.getCanonicalPath() + File.separator;
        try (ZipInputStream in = new ZipInputStream(new FileInputStream(zip))) {
            ZipEntry entry;
            byte[] buffer = new byte[8192];
            boolean any = false;
            while ((entry = in.getNextEntry()) != null) {
                File out = new File(target, entry.getName());
                if (!out.getCanonicalPath().startsWith(root)) {
                    throw new IOException("bad entry " + entry.getName());
                }
                any = true;
                if (entry.isDirectory()) {
                    out.mkdirs();
                    continue;
                }
                out.getParentFile().mkdirs();
                try (OutputStream os = new FileOutputStream(out)) {
                    int n;
                    while ((n = in.read(buffer)) > 0) {
                        os.write(buffer, 0, n);
                    }
                }
            }
            if (!any) {
                throw new IOException("not a wgt package: " + zip);
            }
        }
    }

    private static void deleteTree(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteTree(child);
            }
        }
        file.delete();
    }

    UniMPInstance getRunning(String appid) {
        synchronized (mInstances) {
            return mInstances.get(appid);
        }
    }

    /** Called by the page activity when it is created for appid. */
    public void onPageCreated(String appid, DCUniMPActivity activity) {
        UniMPInstance instance = getRunning(appid);
        if (instance != null) {
            instance.attach(activity);
        }
    }

    /** Called by the page activity when it goes away. */
    public void onPageDestroyed(String appid, DCUniMPActivity activity) {
        UniMPInstance instance = getRunning(appid);
        if (instance != null) {
            instance.detach(activity);
        }
    }

    /** The capsule's close button: tells the app, then closes the page. */
    public void onCapsuleClose(String appid) {
        if (mCapsuleCloseCallBack != null) {
            mCapsuleCloseCallBack.closeButtonClicked(appid);
        }
        UniMPInstance instance = getRunning(appid);
        if (instance != null) {
            instance.closeUniMP();
        }
    }

    /** A capsule menu entry was tapped. */
    public void onMenuItemClick(String appid, String id) {
        if (mMenuButtonClickCallBack != null) {
            mMenuButtonClickCallBack.onClick(appid, id);
        }
    }

    /** The running mini-program of appid as the app sees it. */
    class UniMPInstance implements IUniMP {
        private final String appid;
        private final UniMPOpenConfiguration configuration;
        private DCUniMPActivity activity;
        private boolean closed;

        UniMPInstance(String appid, UniMPOpenConfiguration configuration) {
            this.appid = appid;
            this.configuration = configuration;
        }

        void attach(DCUniMPActivity activity) {
            this.activity = activity;
        }

        void detach(DCUniMPActivity activity) {
            if (this.activity == activity) {
                this.activity = null;
                closed = true;
            }
        }

        DCUniMPActivity getActivity() {
            return activity;
        }

        @Override
        public String getAppid() {
            return appid;
        }

        @Override
        public boolean isRuning() {
            return !closed && (activity == null || !activity.isFinishing());
        }

        @Override
        public boolean showUniMP() {
            if (!isRuning()) {
                return false;
            }
            Context context = activity != null ? activity : mContext;
            Intent intent = DCUniMPActivity.createIntent(context, appid, configuration.path,
                    configuration.extraData == null ? null : configuration.extraData.toString());
            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            if (!(context instanceof android.app.Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
            return true;
        }

        @Override
        public boolean closeUniMP() {
            closed = true;
            if (activity != null && !activity.isFinishing()) {
                activity.finish();
            }
            return true;
        }
    }
}

// Stand-in for the XSkinLoader theme-skin library (com.wind.me.xskinloader): keeps the skinnable
// views (from SkinInflaterFactory and from the set* calls below), loads a skin package (an APK of
// resources named like the app's) with the platform AssetManager, and re-colours every kept view
// and window from the skin's resources when a skin is loaded or the default one restored.
package com.wind.me.xskinloader;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.res.AssetManager;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.wind.me.xskinloader.entity.SkinAttr;
import com.wind.me.xskinloader.skinInterface.ISkinResourceManager;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public class SkinManager {
    private static final String TAG = "SkinManager";

    /** Themes as the app numbers them: 0 white, 1 blue, 2 dark. */
    public static final int THEME_DARK = 2;

    private static final SkinManager INSTANCE = new SkinManager();

    private Context mContext;
    private final SkinResources mResources = new SkinResources();
    private final Map<View, Map<String, SkinAttr>> mSkinViews = new WeakHashMap<>();
    private final Map<Window, int[]> mSkinWindows = new WeakHashMap<>();
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private int mCurTheme;
    private String mSkinPath;

    private SkinManager() {
    }

    public static SkinManager get() {
        return INSTANCE;
    }

    public void init(Context context) {
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public void setCurTheme(int theme) {
        mCurTheme = theme;
    }

    public int getCurTheme() {
        return mCurTheme;
    }

    /** The theme as a name, for pages that only know light and dark. */
    public String getCurThemeStr() {
        return mCurTheme == THEME_DARK ? "dark" : "light";
    }

    /**
     * Loads the skin package at skinPath and re-colours all kept views from it. A file that cannot
     * be loaded leaves the current skin in place.
     */
    public void loadNewSkin(String skinPath) {
        if (mContext == null) {
            Log.w(TAG, "loadNewSkin before init: " + skinPath);
            return;
        }
        File file = skinPath == null ? null : new File(skinPath);
        if (file == null || !file.isFile()) {
            Log.w(TAG, "no skin file at " + skinPath);
            return;
        }
        try {
            AssetManager assets = AssetManager.class.getDeclaredConstructor().newInstance();
            Method addAssetPath = AssetManager.class.getMethod("addAssetPath", String.class);
            int cookie = (Integer) addAssetPath.invoke(assets, file.getAbsolutePath());
            if (cookie == 0) {
                Log.w(TAG, "not a skin package: " + skinPath);
                return;
            }
            Resources appRes = mContext.getResources();
            Resources skinRes = new Resources(assets, appRes.getDisplayMetrics(), appRes.getConfiguration());
            String skinPackage = null;
            PackageInfo info = mContext.getPackageManager().getPackageArchiveInfo(file.getAbsolutePath(), 0);
            if (info != null) {
                skinPackage = info.packageName;
            }
            if (skinPackage == null) {
                skinPackage = mContext.getPackageName();
            }
            mResources.setSkin(skinRes, skinPackage);
            mSkinPath = skinPath;
        } catch (Exception e) {
            Log.e(TAG, "load skin failed: " + skinPath, e);
            return;
        }
        applyAll();
    }

    /** Drops the loaded skin: the kept views take the app's own resources again. */
    public void restoreToDefaultSkin() {
        mResources.setSkin(null, null);
        mSkinPath = null;
        applyAll();
    }

    public String getSkinPath() {
        return mSkinPath;
    }

    public void setTextViewColor(View view, int resId) {
        applyAndKeep(view, SkinResDeployerFactory.TEXT_COLOR, resId);
    }

    public void setViewBackground(View view, int resId) {
        applyAndKeep(view, SkinResDeployerFactory.BACKGROUND, resId);
    }

    public void setImageDrawable(ImageView imageView, int resId) {
        applyAndKeep(imageView, SkinResDeployerFactory.IMAGE_SRC, resId);
    }

    public void setWindowStatusBarColor(Window window, int resId) {
        if (window == null) {
            return;
        }
        ensureContext(window.getContext());
        keepWindow(window, 0, resId);
        window.setStatusBarColor(mResources.getColor(resId));
    }

    public void setWindowNavigationBarColor(Window window, int resId) {
        if (window == null) {
            return;
        }
        ensureContext(window.getContext());
        keepWindow(window, 1, resId);
        window.setNavigationBarColor(mResources.getColor(resId));
    }

    /** Keeps the skin attributes found on an inflated view and applies the current skin to them. */
    void addSkinView(View view, List<SkinAttr> attrs) {
        if (view == null || attrs == null || attrs.isEmpty()) {
            return;
        }
        ensureContext(view.getContext());
        Map<String, SkinAttr> kept;
        synchronized (mSkinViews) {
            kept = mSkinViews.get(view);
            if (kept == null) {
                kept = new LinkedHashMap<>();
                mSkinViews.put(view, kept);
            }
            for (SkinAttr attr : attrs) {
                kept.put(attr.attrName, attr);
            }
        }
        if (mResources.hasSkin()) {
            for (SkinAttr attr : attrs) {
                SkinResDeployerFactory.deploy(view, attr, mResources);
            }
        }
    }

    private void applyAndKeep(View view, String attrName, int resId) {
        if (view == null || resId == 0) {
            return;
        }
        ensureContext(view.getContext());
        Resources res = view.getContext().getResources();
        SkinAttr attr;
        try {
            attr = new SkinAttr(attrName, resId, res.getResourceEntryName(resId), res.getResourceTypeName(resId));
        } catch (Resources.NotFoundException e) {
            Log.w(TAG, "unknown resource " + resId + " for " + attrName);
            return;
        }
        synchronized (mSkinViews) {
            Map<String, SkinAttr> kept = mSkinViews.get(view);
            if (kept == null) {
                kept = new LinkedHashMap<>();
                mSkinViews.put(view, kept);
            }
            kept.put(attrName, attr);
        }
        SkinResDeployerFactory.deploy(view, attr, mResources);
    }

    private void keepWindow(Window window, int index, int resId) {
        synchronized (mSkinWindows) {
            int[] ids = mSkinWindows.get(window);
            if (ids == null) {
                ids = new int[2];
                mSkinWindows.put(window, ids);
            }
            ids[index] = resId;
        }
    }

    private void ensureContext(Context context) {
        if (mContext == null && context != null) {
            init(context);
        }
    }

    private void applyAll() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            mMainHandler.post(this::applyAll);
            return;
        }
        List<Map.Entry<View, List<SkinAttr>>> views = new ArrayList<>();
        synchronized (mSkinViews) {
            for (Map.Entry<View, Map<String, SkinAttr>> entry : mSkinViews.entrySet()) {
                if (entry.getKey() != null) {
                    views.add(new java.util.AbstractMap.SimpleEntry<>(entry.getKey(), new ArrayList<>(entry.getValue().values())));
                }
            }
        }
        for (Map.Entry<View, List<SkinAttr>> entry : views) {
            for (SkinAttr attr : entry.getValue()) {
                try {
                    SkinResDeployerFactory.deploy(entry.getKey(), attr, mResources);
                } catch (Exception e) {
                    Log.e(TAG, "apply " + attr + " failed", e);
                }
            }
        }
        List<Map.Entry<Window, int[]>> windows;
        synchronized (mSkinWindows) {
            windows = new ArrayList<>(mSkinWindows.entrySet());
        }
        for (Map.Entry<Window, int[]> entry : windows) {
            int[] ids = entry.getValue();
            if (ids[0] != 0) {
                entry.getKey().setStatusBarColor(mResources.getColor(ids[0]));
            }
            if (ids[1] != 0) {
                entry.getKey().setNavigationBarColor(mResources.getColor(ids[1]));
            }
        }
    }

    /**
     * Resource values of the current skin: the skin package's resource of the same type and name
     * as the app's, or the app's own when no skin is loaded or the skin lacks it.
     */
    public class SkinResources implements ISkinResourceManager {
        private Resources mSkinRes;
        private String mSkinPackage;

        synchronized void setSkin(Resources skinRes, String skinPackage) {
            mSkinRes = skinRes;
            mSkinPackage = skinPackage;
        }

        synchronized boolean hasSkin() {
            return mSkinRes != null;
        }

        private synchronized int skinId(int resId) {
            if (mSkinRes == null || mContext == null) {
                return 0;
            }
            try {
                Resources appRes = mContext.getResources();
                return mSkinRes.getIdentifier(appRes.getResourceEntryName(resId), appRes.getResourceTypeName(resId), mSkinPackage);
            } catch (Resources.NotFoundException e) {
                return 0;
            }
        }

        @Override
        public int getColor(int resId) {
            int id = skinId(resId);
            if (id != 0) {
                try {
                    return mSkinRes.getColor(id, null);
                } catch (Resources.NotFoundException ignored) {
                }
            }
            return ContextCompat.getColor(mContext, resId);
        }

        public ColorStateList getColorStateList(int resId) {
            int id = skinId(resId);
            if (id != 0) {
                try {
                    return mSkinRes.getColorStateList(id, null);
                } catch (Resources.NotFoundException ignored) {
                }
            }
            return ContextCompat.getColorStateList(mContext, resId);
        }

        @Override
        public Drawable getDrawable(int resId) {
            int id = skinId(resId);
            if (id != 0) {
                try {
                    return mSkinRes.getDrawable(id, null);
                } catch (Resources.NotFoundException ignored) {
                }
            }
            return ContextCompat.getDrawable(mContext, resId);
        }
    }
}

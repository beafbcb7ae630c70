// Stand-in for the XSkinLoader theme-skin library (com.wind.me.xskinloader): the layout inflater
// factory of an activity. Views are still created by AppCompat (or by the inflater itself); their
// skinnable attributes that refer to colour or drawable resources are handed to SkinManager.
package com.wind.me.xskinloader;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.view.LayoutInflaterCompat;

import com.wind.me.xskinloader.entity.SkinAttr;

import java.util.ArrayList;
import java.util.List;

public class SkinInflaterFactory implements LayoutInflater.Factory2 {

    private static final String[] PREFIXES = {"android.widget.", "android.view.", "android.webkit."};

    private final AppCompatDelegate mDelegate;
    private final LayoutInflater mInflater;

    private SkinInflaterFactory(Activity activity) {
        mDelegate = activity instanceof AppCompatActivity ? ((AppCompatActivity) activity).getDelegate() : null;
        mInflater = activity.getLayoutInflater();
    }

    /** Installs the factory on the activity's inflater; call before super.onCreate. */
    public static void setFactory(Activity activity) {
        LayoutInflater inflater = activity.getLayoutInflater();
        if (inflater.getFactory2() != null || inflater.getFactory() != null) {
            return;
        }
        LayoutInflaterCompat.setFactory2(inflater, new SkinInflaterFactory(activity));
    }

    @Override
    public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
        View view = null;
        if (mDelegate != null) {
            view = mDelegate.createView(parent, name, context, attrs);
        }
        if (view == null) {
            view = createView(name, context, attrs);
        }
        if (view != null) {
            List<SkinAttr> skinAttrs = parseSkinAttrs(context, attrs);
            if (!skinAttrs.isEmpty()) {
                SkinManager.get().addSkinView(view, skinAttrs);
            }
        }
        return view;
    }

    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        return onCreateView(null, name, context, attrs);
    }

    private View createView(String name, Context context, AttributeSet attrs) {
        LayoutInflater inflater = mInflater.getContext() == context ? mInflater : mInflater.cloneInContext(context);
        try {
            if (name.indexOf('.') >= 0) {
                return inflater.createView(name, null, attrs);
            }
            for (String prefix : PREFIXES) {
                try {
                    return inflater.createView(name, prefix, attrs);
                } catch (ClassNotFoundException ignored) {
                }
            }
        } catch (ClassNotFoundException | InflateException e) {
            return null;
        }
        return null;
    }

    private static List<SkinAttr> parseSkinAttrs(Context context, AttributeSet attrs) {
        List<SkinAttr> result = new ArrayList<>();
        Resources res = context.getResources();
        for (int i = 0; i < attrs.getAttributeCount(); i++) {
            String attrName = attrs.getAttributeName(i);
            if (!SkinResDeployerFactory.isSupported(attrName)) {
                continue;
            }
            String value = attrs.getAttributeValue(i);
            if (value == null || !value.startsWith("@")) {
                continue;
            }
            try {
                int resId = Integer.parseInt(value.substring(1));
                String type = res.getResourceTypeName(resId);
                if ("color".equals(type) || "drawable".equals(type) || "mipmap".equals(type)) {
                    result.add(new SkinAttr(attrName, resId, res.getResourceEntryName(resId), type));
                }
            } catch (NumberFormatException | Resources.NotFoundException ignored) {
            }
        }
        return result;
    }
}

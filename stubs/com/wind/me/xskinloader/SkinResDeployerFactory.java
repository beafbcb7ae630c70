// Stand-in for the XSkinLoader theme-skin library (com.wind.me.xskinloader): the deployer for each
// skinnable attribute name. background, textColor and src are built in; the app registers its own
// attributes (e.g. from ExtraAttrRegiester.init) with registerDeployer.
package com.wind.me.xskinloader;

import android.content.res.ColorStateList;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.wind.me.xskinloader.entity.SkinAttr;
import com.wind.me.xskinloader.skinInterface.ISkinResDeployer;

import java.util.HashMap;
import java.util.Map;

public class SkinResDeployerFactory {

    public static final String BACKGROUND = "background";
    public static final String TEXT_COLOR = "textColor";
    public static final String IMAGE_SRC = "src";

    private static final Map<String, ISkinResDeployer> sDeployers = new HashMap<>();

    static {
        sDeployers.put(BACKGROUND, (view, attr, mgr) -> {
            if (TextUtils.equals("color", attr.attrValueTypeName)) {
                view.setBackground(new ColorDrawable(mgr.getColor(attr.attrValueRefId)));
            } else {
                view.setBackground(mgr.getDrawable(attr.attrValueRefId));
            }
        });
        sDeployers.put(TEXT_COLOR, (view, attr, mgr) -> {
            if (!(view instanceof TextView)) {
                return;
            }
            ColorStateList colors = mgr instanceof SkinManager.SkinResources
                    ? ((SkinManager.SkinResources) mgr).getColorStateList(attr.attrValueRefId)
                    : ColorStateList.valueOf(mgr.getColor(attr.attrValueRefId));
            ((TextView) view).setTextColor(colors);
        });
        sDeployers.put(IMAGE_SRC, (view, attr, mgr) -> {
            if (view instanceof ImageView) {
                if (TextUtils.equals("color", attr.attrValueTypeName)) {
                    ((ImageView) view).setImageDrawable(new ColorDrawable(mgr.getColor(attr.attrValueRefId)));
                } else {
                    ((ImageView) view).setImageDrawable(mgr.getDrawable(attr.attrValueRefId));
                }
            }
        });
    }

    public static synchronized void registerDeployer(String attrName, ISkinResDeployer deployer) {
        if (TextUtils.isEmpty(attrName) || deployer == null) {
            return;
        }
        sDeployers.put(attrName, deployer);
    }

    public static synchronized ISkinResDeployer of(String attrName) {
        return sDeployers.get(attrName);
    }

    public static synchronized boolean isSupported(String attrName) {
        return sDeployers.containsKey(attrName);
    }

    static void deploy(View view, SkinAttr attr, SkinManager.SkinResources mgr) {
        ISkinResDeployer deployer = of(attr.attrName);
        if (deployer != null) {
            deployer.deploy(view, attr, mgr);
        }
    }
}

/*
 * Applies a skin attribute to any view by reflection: the attribute name selects a setter name
 * from ExtraAttrRegiester.HANDLERS, the resource manager resolves the value, and the setter is
 * invoked on the view.
 */
package com.eltavel.fitup.widget.deployer;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;

import com.eltavel.fitup.common.ExtraAttrRegiester;
import com.eltavel.fitup.utils.Logger;
import com.wind.me.xskinloader.entity.SkinAttr;
import com.wind.me.xskinloader.skinInterface.ISkinResDeployer;
import com.wind.me.xskinloader.skinInterface.ISkinResourceManager;

import java.lang.reflect.Method;

/**
 * Description:
 * 通用属性值适配
 */

public class CommonAttrDeployer implements ISkinResDeployer {

    @Override
    public void deploy(View view, SkinAttr attr, ISkinResourceManager mgr) {
        // Attributes with no registered setter name (null or empty) are ignored.
        String methodName = ExtraAttrRegiester.HANDLERS.get(attr.attrName);
        if (TextUtils.isEmpty(methodName)) {
            return;
        }

        try {
            // Only color and drawable value types are handled; any other value type falls through
            // with no effect.
            if (TextUtils.equals("color", attr.attrValueTypeName)) {
                // getMethod finds only public methods, declared or inherited, whose single
                // parameter is exactly int, so a setter taking Integer would not match.
                Method colorSetter = view.getClass().getMethod(methodName, int.class);
                colorSetter.setAccessible(true);
                colorSetter.invoke(view, mgr.getColor(attr.attrValueRefId));
            } else if (TextUtils.equals("drawable", attr.attrValueTypeName)) {
                Method drawableSetter = view.getClass().getMethod(methodName, Drawable.class);
                drawableSetter.setAccessible(true);
                drawableSetter.invoke(view, mgr.getDrawable(attr.attrValueRefId));
            }
        } catch (Exception e) {
            // Missing methods, access errors and exceptions thrown inside the setter all end up
            // here; the message is logged and the view is left as it was.
            Logger.e("CommonColorDeployer", attr.toString() + ", methodName " + methodName + ", msg = " + e.getMessage());
        }

    }
}

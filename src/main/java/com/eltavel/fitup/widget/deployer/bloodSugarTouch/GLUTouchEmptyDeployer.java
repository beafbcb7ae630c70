/*
 * Skin deployer that sets the color a touch chart view uses for empty data, across five view
 * classes. The view's class selects the branch; a color attribute is resolved through the skin
 * resource manager and given to setEmptyColor, while other views or value types are skipped
 * silently.
 */
package com.eltavel.fitup.widget.deployer.bloodSugarTouch;

import android.view.View;

import com.eltavel.fitup.widget.BloodSugarTouchView3;
import com.eltavel.fitup.widget.CareDayRateView;
import com.eltavel.fitup.widget.CareDayRateView2;
import com.eltavel.fitup.widget.HeartRateTouchView;
import com.eltavel.fitup.widget.PressureTouchView3;
import com.wind.me.xskinloader.entity.SkinAttr;
import com.wind.me.xskinloader.skinInterface.ISkinResDeployer;
import com.wind.me.xskinloader.skinInterface.ISkinResourceManager;

/**
 * 触点View空数据颜色适配
 */
public class GLUTouchEmptyDeployer implements ISkinResDeployer {

    @Override
    public void deploy(View view, SkinAttr attr, ISkinResourceManager mgr) {
        // Only the first matching class in this chain receives the color, so a subclass of an
        // earlier entry never reaches its own branch.
        if (view instanceof HeartRateTouchView) {
            HeartRateTouchView touchView = (HeartRateTouchView) view;
            if ("color".equals(attr.attrValueTypeName)) {
                touchView.setEmptyColor(mgr.getColor(attr.attrValueRefId));
            }
        }else if (view instanceof BloodSugarTouchView3){
            BloodSugarTouchView3 touchView = (BloodSugarTouchView3)view;
            if ("color".equals(attr.attrValueTypeName)) {
                touchView.setEmptyColor(mgr.getColor(attr.attrValueRefId));
            }
        }else if (view instanceof PressureTouchView3){
            PressureTouchView3 touchView = (PressureTouchView3)view;
            if ("color".equals(attr.attrValueTypeName)) {
                touchView.setEmptyColor(mgr.getColor(attr.attrValueRefId));
            }
        }else if (view instanceof CareDayRateView){
            CareDayRateView touchView = (CareDayRateView)view;
            if ("color".equals(attr.attrValueTypeName)) {
                touchView.setEmptyColor(mgr.getColor(attr.attrValueRefId));
            }
        }else if (view instanceof CareDayRateView2){
            CareDayRateView2 touchView = (CareDayRateView2)view;
            if ("color".equals(attr.attrValueTypeName)) {
                touchView.setEmptyColor(mgr.getColor(attr.attrValueRefId));
            }
        }
    }
}

/*
 * Skin deployer that sets the average-value image on nine view classes, including touch views,
 * left-side views and the care day rate views. For a drawable attribute it resolves the reference
 * id through the skin resource manager and passes the Drawable to the matched class's
 * setAvgBitmap. The runtime class is tested in a fixed order and only the first match is used; any
 * other view or value type leaves nothing changed.
 */
package com.eltavel.fitup.widget.deployer.bloodSugarTouch;

import android.view.View;

import com.eltavel.fitup.widget.BloodSugarTouchView3;
import com.eltavel.fitup.widget.CareDayRateView;
import com.eltavel.fitup.widget.CareDayRateView2;
import com.eltavel.fitup.widget.HeartGLuLeftView;
import com.eltavel.fitup.widget.HeartRateLandTouchView;
import com.eltavel.fitup.widget.HeartRateTouchView;
import com.eltavel.fitup.widget.HrLandLeftView2;
import com.eltavel.fitup.widget.PressureLeftView;
import com.eltavel.fitup.widget.PressureTouchView3;
import com.wind.me.xskinloader.entity.SkinAttr;
import com.wind.me.xskinloader.skinInterface.ISkinResDeployer;
import com.wind.me.xskinloader.skinInterface.ISkinResourceManager;

/**
 * 触点View平均值图片适配
 */
public class GLUTouchAvgImgDeployer implements ISkinResDeployer {

    @Override
    public void deploy(View view, SkinAttr attr, ISkinResourceManager mgr) {
        // No branch handles a color value here: a color reference for this attribute falls through
        // every check and is dropped.
        if (view instanceof HeartRateTouchView) {
            HeartRateTouchView touchView = (HeartRateTouchView) view;
            // The Drawable from mgr.getDrawable is passed without any conversion, although the
            // setter's name speaks of a bitmap.
            if ("drawable".equals(attr.attrValueTypeName)) {
                touchView.setAvgBitmap(mgr.getDrawable(attr.attrValueRefId));
            }
        }else if (view instanceof HeartGLuLeftView){
            HeartGLuLeftView heartGLuLeftView = (HeartGLuLeftView) view;
            if ("drawable".equals(attr.attrValueTypeName)) {
                heartGLuLeftView.setAvgBitmap(mgr.getDrawable(attr.attrValueRefId));
            }
        }else if (view instanceof PressureLeftView){
            PressureLeftView pressureLeftView = (PressureLeftView) view;
            if ("drawable".equals(attr.attrValueTypeName)) {
                pressureLeftView.setAvgBitmap(mgr.getDrawable(attr.attrValueRefId));
            }
        }else if (view instanceof CareDayRateView){
            CareDayRateView careDayRateView = (CareDayRateView) view;
            if ("drawable".equals(attr.attrValueTypeName)) {
                careDayRateView.setAvgBitmap(mgr.getDrawable(attr.attrValueRefId));
            }
        }else if (view instanceof CareDayRateView2){
            CareDayRateView2 careDayRateView = (CareDayRateView2) view;
            if ("drawable".equals(attr.attrValueTypeName)) {
                careDayRateView.setAvgBitmap(mgr.getDrawable(attr.attrValueRefId));
            }
        }else if (view instanceof HeartRateLandTouchView){
            HeartRateLandTouchView heartRateLandTouchView = (HeartRateLandTouchView) view;
            if ("drawable".equals(attr.attrValueTypeName)) {
                heartRateLandTouchView.setAvgBitmap(mgr.getDrawable(attr.attrValueRefId));
            }
        }else if (view instanceof HrLandLeftView2){
            HrLandLeftView2 heartRateLandTouchView = (HrLandLeftView2) view;
            if ("drawable".equals(attr.attrValueTypeName)) {
                heartRateLandTouchView.setAvgBitmap(mgr.getDrawable(attr.attrValueRefId));
            }
        }else if (view instanceof BloodSugarTouchView3){
            BloodSugarTouchView3 heartRateLandTouchView = (BloodSugarTouchView3) view;
            if ("drawable".equals(attr.attrValueTypeName)) {
                heartRateLandTouchView.setAvgBitmap(mgr.getDrawable(attr.attrValueRefId));
            }
        }else if (view instanceof PressureTouchView3){
            PressureTouchView3 heartRateLandTouchView = (PressureTouchView3) view;
            if ("drawable".equals(attr.attrValueTypeName)) {
                heartRateLandTouchView.setAvgBitmap(mgr.getDrawable(attr.attrValueRefId));
            }
        }
    }
}

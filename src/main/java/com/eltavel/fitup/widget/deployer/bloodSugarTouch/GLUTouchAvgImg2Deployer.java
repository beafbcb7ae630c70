/*
 * Skin deployer that supplies a second average-value image to left-side views. Drawable values are
 * resolved by the skin resource manager and passed to setAvgBitmap2 on HeartGLuLeftView and
 * PressureLeftView; other views and value types are ignored.
 */
package com.eltavel.fitup.widget.deployer.bloodSugarTouch;

import android.view.View;

import com.eltavel.fitup.widget.HeartGLuLeftView;
import com.eltavel.fitup.widget.PressureLeftView;
import com.eltavel.fitup.widget.TempLeftView;
import com.wind.me.xskinloader.entity.SkinAttr;
import com.wind.me.xskinloader.skinInterface.ISkinResDeployer;
import com.wind.me.xskinloader.skinInterface.ISkinResourceManager;

/**
 * 左侧View平均值图片适配
 */
public class GLUTouchAvgImg2Deployer implements ISkinResDeployer {

    @Override
    public void deploy(View view, SkinAttr attr, ISkinResourceManager mgr) {
        if (view instanceof HeartGLuLeftView) {
            HeartGLuLeftView heartGLuLeftView = (HeartGLuLeftView) view;
            if ("drawable".equals(attr.attrValueTypeName)) {
                heartGLuLeftView.setAvgBitmap2(mgr.getDrawable(attr.attrValueRefId));
            }
        }else if (view instanceof PressureLeftView){
            PressureLeftView pressureLeftView = (PressureLeftView) view;
            if ("drawable".equals(attr.attrValueTypeName)) {
                pressureLeftView.setAvgBitmap2(mgr.getDrawable(attr.attrValueRefId));
            }
        }else if (view instanceof TempLeftView){
            TempLeftView tempLeftView= (TempLeftView) view;
            if ("drawable".equals(attr.attrValueTypeName)) {
                tempLeftView.setAvgBitmap(mgr.getDrawable(attr.attrValueRefId));
            }
        }
    }
}

/*
 * Applies a skinned text color to the blood sugar and pressure chart views: deploy resolves the
 * color reference through the skin resource manager and calls setTextColor on whichever of the
 * three view types it receives.
 */
package com.eltavel.fitup.widget.deployer.textColor;

import android.view.View;

import com.eltavel.fitup.widget.BloodSugarView;
import com.eltavel.fitup.widget.BloodSugarView3;
import com.eltavel.fitup.widget.PressureView3;
import com.wind.me.xskinloader.entity.SkinAttr;
import com.wind.me.xskinloader.skinInterface.ISkinResDeployer;
import com.wind.me.xskinloader.skinInterface.ISkinResourceManager;

/**
 * 描 述：自定义View换肤
 */
public class TextColorViewDeployer implements ISkinResDeployer {

    @Override
    public void deploy(View view, SkinAttr mSkinAttr, ISkinResourceManager skinResourceManager) {


        // One else-if chain, so a view matches at most one branch, in this order; other views and
        // values not typed as color are left unchanged, and the attribute name is never checked.
        if (view instanceof BloodSugarView) {
            BloodSugarView mBloodSugarView = (BloodSugarView) view;
            if ("color".equals(mSkinAttr.attrValueTypeName)) {
                mBloodSugarView.setTextColor(skinResourceManager.getColor(mSkinAttr.attrValueRefId));
            }
        } else if (view instanceof BloodSugarView3) {
            BloodSugarView3 mBloodSugarView3 = (BloodSugarView3) view;
            if ("color".equals(mSkinAttr.attrValueTypeName)) {
                mBloodSugarView3.setTextColor(skinResourceManager.getColor(mSkinAttr.attrValueRefId));
            }
        } else if (view instanceof PressureView3) {
            PressureView3 mPressureView3 = (PressureView3) view;
            if ("color".equals(mSkinAttr.attrValueTypeName)) {
                mPressureView3.setTextColor(skinResourceManager.getColor(mSkinAttr.attrValueRefId));
            }
        }

    }

}

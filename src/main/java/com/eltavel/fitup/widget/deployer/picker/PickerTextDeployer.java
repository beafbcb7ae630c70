/*
 * Applies skin colors to SlidePickerView text: the skin loader hands each view attribute to
 * deploy, which resolves the referenced color from the current skin and routes it to the selected
 * or unselected text setter by attribute name.
 */
package com.eltavel.fitup.widget.deployer.picker;

import android.text.TextUtils;
import android.view.View;

import com.eltavel.fitup.widget.SlidePickerView;
import com.wind.me.xskinloader.entity.SkinAttr;
import com.wind.me.xskinloader.skinInterface.ISkinResDeployer;
import com.wind.me.xskinloader.skinInterface.ISkinResourceManager;

/**
 * 描 述：SlidePickerView换肤
 */
public class PickerTextDeployer implements ISkinResDeployer {

    @Override
    public void deploy(View view, SkinAttr mSkinAttr, ISkinResourceManager skinResourceManager) {
        if (view instanceof SlidePickerView) {
            SlidePickerView mSlidePickerView = (SlidePickerView) view;

            // Only color-typed values are handled; a picker attribute with any other name or type
            // is left unchanged.
            if ("color".equals(mSkinAttr.attrValueTypeName)) {
                if (TextUtils.equals("picker_text_color", mSkinAttr.attrName)) {
                    mSlidePickerView.setTextColor(skinResourceManager.getColor(mSkinAttr.attrValueRefId));
                } else if (TextUtils.equals("picker_text_color_unselect", mSkinAttr.attrName)) {
                    mSlidePickerView.setUnselectTextColor(skinResourceManager.getColor(mSkinAttr.attrValueRefId));
                }
            }

        }
    }

}

/*
 * Applies a skinned eye-movement color to the app's sleep chart views. deploy resolves the
 * attribute's color reference through the skin resource manager and passes it to setEyeMoveColor
 * on whichever supported view it receives. Views of other types, and attribute values not typed as
 * color, are ignored. The attribute name is never checked, so any color attribute routed here sets
 * the eye-move color.
 */
package com.eltavel.fitup.widget.deployer.sleep;

import android.view.View;

import com.eltavel.fitup.widget.CareDaySleepView;
import com.eltavel.fitup.widget.CareMonthSleepView;
import com.eltavel.fitup.widget.CareWeekSleepView;
import com.eltavel.fitup.widget.SleepMonthView;
import com.eltavel.fitup.widget.SleepPercentView;
import com.eltavel.fitup.widget.SleepTouchView;
import com.eltavel.fitup.widget.SleepView;
import com.eltavel.fitup.widget.SleepWeekView;
import com.wind.me.xskinloader.entity.SkinAttr;
import com.wind.me.xskinloader.skinInterface.ISkinResDeployer;
import com.wind.me.xskinloader.skinInterface.ISkinResourceManager;

public class SleepViewEyeMoveDeployer implements ISkinResDeployer {

    @Override
    public void deploy(View view, SkinAttr mSkinAttr, ISkinResourceManager skinResourceManager) {
        // The first six view types form one else-if chain, so at most one of them receives the
        // color per call, tested in this order.
        if (view instanceof SleepView) {
            SleepView mSleepView = (SleepView) view;
            if ("color".equals(mSkinAttr.attrValueTypeName)) {
                mSleepView.setEyeMoveColor(skinResourceManager.getColor(mSkinAttr.attrValueRefId));
            }
        } else if (view instanceof SleepPercentView) {
            SleepPercentView mSleepPercentView = (SleepPercentView) view;
            if ("color".equals(mSkinAttr.attrValueTypeName)) {
                mSleepPercentView.setEyeMoveColor(skinResourceManager.getColor(mSkinAttr.attrValueRefId));
            }
        } else if (view instanceof SleepTouchView) {
            SleepTouchView mSleepTouchView = (SleepTouchView) view;
            if ("color".equals(mSkinAttr.attrValueTypeName)) {
                mSleepTouchView.setEyeMoveColor(skinResourceManager.getColor(mSkinAttr.attrValueRefId));
            }
        } else if (view instanceof SleepWeekView) {
            SleepWeekView mSleepWeekView = (SleepWeekView) view;
            if ("color".equals(mSkinAttr.attrValueTypeName)) {
                mSleepWeekView.setEyeMoveColor(skinResourceManager.getColor(mSkinAttr.attrValueRefId));
            }
        } else if (view instanceof SleepMonthView) {
            SleepMonthView mSleepMonthView = (SleepMonthView) view;
            if ("color".equals(mSkinAttr.attrValueTypeName)) {
                mSleepMonthView.setEyeMoveColor(skinResourceManager.getColor(mSkinAttr.attrValueRefId));
            }
        } else if (view instanceof CareDaySleepView) {
            CareDaySleepView mSleepView = (CareDaySleepView) view;
            if ("color".equals(mSkinAttr.attrValueTypeName)) {
                mSleepView.setEyeMoveColor(skinResourceManager.getColor(mSkinAttr.attrValueRefId));
            }
        }

        // CareWeekSleepView and CareMonthSleepView are tested by separate if statements outside
        // the chain, so these checks run whether or not a branch above matched.
        if (view instanceof CareWeekSleepView) {
            CareWeekSleepView mCareWeekSleepView = (CareWeekSleepView) view;
            // Without braces, only the next statement belongs to this condition; a second
            // statement added here would run for every value type.
            if ("color".equals(mSkinAttr.attrValueTypeName))
                mCareWeekSleepView.setEyeMoveColor(skinResourceManager.getColor(mSkinAttr.attrValueRefId));
        }

        if (view instanceof CareMonthSleepView) {
            CareMonthSleepView mCareMonthSleepView = (CareMonthSleepView) view;
            // Same color-only rule as above, for the month view.
            if ("color".equals(mSkinAttr.attrValueTypeName))
                mCareMonthSleepView.setEyeMoveColor(skinResourceManager.getColor(mSkinAttr.attrValueRefId));
        }
    }

}

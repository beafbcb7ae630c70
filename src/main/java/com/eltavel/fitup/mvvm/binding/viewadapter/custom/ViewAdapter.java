/*
 * Data-binding adapter that passes the BodyFatDataItemInfo from the setBodyFatDataItemInfo
 * attribute to the view's setLevel whenever the bound value changes.
 */
package com.eltavel.fitup.mvvm.binding.viewadapter.custom;

import androidx.databinding.BindingAdapter;

import com.eltavel.fitup.health.model.BodyFatDataItemInfo;
import com.eltavel.fitup.widget.ability.BodyFatDataInfoView;

public class ViewAdapter {
    @BindingAdapter(value = "setBodyFatDataItemInfo")
    public static void setBodyFatDataItemInfo(BodyFatDataInfoView itemView, BodyFatDataItemInfo itemInfo) {
        itemView.setLevel(itemInfo);
    }
}

/*
 * Data-binding adapter that applies the setTvColor attribute through the skin library's
 * SkinManager instead of setting the TextView colour directly.
 */
package com.eltavel.fitup.mvvm.binding.viewadapter.textview;

import android.widget.TextView;

import androidx.databinding.BindingAdapter;

import com.wind.me.xskinloader.SkinManager;

public class ViewAdapter {

    @BindingAdapter(value = {"setTvColor"}, requireAll = false)
    public static void setTvColor(TextView tv,int color){
        SkinManager.get().setTextViewColor(tv,color);
    }
}

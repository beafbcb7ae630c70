/*
 * Data-binding adapter that passes the setCenterTitle attribute string to TitleBar.setCenterTitle.
 */
package com.eltavel.fitup.mvvm.binding.viewadapter.title;

import androidx.databinding.BindingAdapter;

import com.eltavel.fitup.widget.TitleBar;

public class ViewAdapter {
    @BindingAdapter(value = {"setCenterTitle"})
    public static void setCenterTitle(TitleBar titleBar,String title){
        titleBar.setCenterTitle(title);
    }

}

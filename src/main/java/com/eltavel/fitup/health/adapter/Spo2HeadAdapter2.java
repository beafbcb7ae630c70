package com.eltavel.fitup.health.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.eltavel.fitup.health.model.Spo2HeadBean;
import com.eltavel.fitup.widget.Spo2TouchView2;

import java.util.List;

/**
 * Day charts of the blood-oxygen page of RTK watches: the hourly ranges of a day on a
 * Spo2TouchView2. One page per Spo2HeadBean, oldest day first; each page is a chart built in code.
 * notifyDataSetChanged redraws the pages that are alive with the data now in their beans.
 */
public class Spo2HeadAdapter2 extends PagerAdapter {

    private final Context context;
    private final List<Spo2HeadBean> list;
    private final Spo2TouchView2.Spo2TouchListener listener;

    public Spo2HeadAdapter2(Context context, List<Spo2HeadBean> list, Spo2TouchView2.Spo2TouchListener listener) {
        this.context = context;
        this.list = list;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        Spo2HeadBean bean = list.get(position);
        Spo2TouchView2 view = new Spo2TouchView2(context);
        view.setListener(listener);
        view.setData(bean.getSpo2s());
        container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    /**
     * Pages are rebuilt on every notifyDataSetChanged, so a page shows the data set on its bean
     * after it was created.
     */
    @Override
    public int getItemPosition(@NonNull Object object) {
        return POSITION_NONE;
    }
}

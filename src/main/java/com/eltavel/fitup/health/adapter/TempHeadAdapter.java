package com.eltavel.fitup.health.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.eltavel.fitup.health.model.TempHeadBean;
import com.eltavel.fitup.widget.TempTouchView;

import java.util.List;

/**
 * Day charts of the temperature page: the half-hour readings of a day on a TempTouchView, in °C or
 * °F (isMetric). One page per TempHeadBean, oldest day first; each page is a chart built in code.
 * notifyDataSetChanged redraws the pages that are alive with the data now in their beans.
 */
public class TempHeadAdapter extends PagerAdapter {

    private final Context context;
    private final List<TempHeadBean> list;
    private final TempTouchView.TouchListener listener;
    private final boolean isMetric;

    public TempHeadAdapter(Context context, List<TempHeadBean> list, TempTouchView.TouchListener listener, boolean isMetric) {
        this.context = context;
        this.list = list;
        this.listener = listener;
        this.isMetric = isMetric;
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
        TempHeadBean bean = list.get(position);
        TempTouchView view = new TempTouchView(context);
        view.setListener(listener);
        view.setData(bean.getTemps(), bean.getMax(), bean.getMin(), bean.getAverage(), isMetric);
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

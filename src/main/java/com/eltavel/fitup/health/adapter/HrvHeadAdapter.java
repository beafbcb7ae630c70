package com.eltavel.fitup.health.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.eltavel.fitup.health.model.HrvHeadBean;
import com.eltavel.fitup.utils.SpUtil;
import com.eltavel.fitup.widget.HrvRtkTouchView;
import com.eltavel.fitup.widget.HrvTouchView;

import java.util.List;

/**
 * Day charts of the HRV page: the 20-minute statistics of the night on a HrvTouchView, or the
 * hourly ones of an RTK watch on a HrvRtkTouchView. One page per HrvHeadBean, oldest day first;
 * each page is a chart built in code.
 * notifyDataSetChanged redraws the pages that are alive with the data now in their beans.
 */
public class HrvHeadAdapter extends PagerAdapter {

    private final Context context;
    private final List<HrvHeadBean> list;
    private final HrvTouchView.TouchListener listener;
    private final HrvRtkTouchView.TouchListener rtkListener;

    public HrvHeadAdapter(Context context, List<HrvHeadBean> list, HrvTouchView.TouchListener listener, HrvRtkTouchView.TouchListener rtkListener) {
        this.context = context;
        this.list = list;
        this.listener = listener;
        this.rtkListener = rtkListener;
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
        HrvHeadBean bean = list.get(position);
        View view;
        // The same flags as the HRV page: a watch that supports RTK HRV only gets the hourly chart.
        if (!SpUtil.getIsSupportHrv(context) && SpUtil.getIsSupportHrvRtk(context)) {
            HrvRtkTouchView rtkView = new HrvRtkTouchView(context);
            rtkView.setListener(rtkListener);
            rtkView.setData(bean.getHrvs());
            view = rtkView;
        } else {
            HrvTouchView hrvView = new HrvTouchView(context);
            hrvView.setListener(listener);
            hrvView.setData(bean.getHrvs());
            view = hrvView;
        }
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

package com.eltavel.fitup.health.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.eltavel.fitup.health.model.RateHeadBean;
import com.eltavel.fitup.widget.HeartRateTouchView3;
import com.eltavel.fitup.widget.HeartRateTouchView;

import java.util.List;

/**
 * Day charts of the heart-rate page: the statistics of a day on a HeartRateTouchView (rate style
 * 0, 10-minute curve) or a HeartRateTouchView3 (rate style 1, hourly columns). One page per
 * RateHeadBean, oldest day first; each page is a chart built in code.
 * notifyDataSetChanged redraws the pages that are alive with the data now in their beans.
 */
public class RateHeadAdapter extends PagerAdapter {

    private final Context context;
    private final List<RateHeadBean> list;
    private final HeartRateTouchView.TouchListener listener;
    private final HeartRateTouchView3.TouchListener hourListener;
    private int rateStyle;

    public RateHeadAdapter(Context context, List<RateHeadBean> list, HeartRateTouchView.TouchListener listener, HeartRateTouchView3.TouchListener hourListener) {
        this.context = context;
        this.list = list;
        this.listener = listener;
        this.hourListener = hourListener;
    }

    /**
     * 0 draws the curve, 1 the hourly columns; takes effect on the next notifyDataSetChanged.
     */
    public void setRateStyle(int rateStyle) {
        this.rateStyle = rateStyle;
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
        RateHeadBean bean = list.get(position);
        View view;
        if (rateStyle == 1) {
            HeartRateTouchView3 hourView = new HeartRateTouchView3(context);
            hourView.setListener(hourListener);
            hourView.setData(bean.getHrStatisticsBeanList(), Math.round(bean.getAvg()), bean.getMax(), bean.getMin());
            view = hourView;
        } else {
            HeartRateTouchView curveView = new HeartRateTouchView(context);
            curveView.setListener(listener);
            curveView.setHrbs(bean.getHrStatisticsBeanList(), bean.getAvg(), bean.getMax(), bean.getMin(), bean.getHighestRate());
            view = curveView;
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

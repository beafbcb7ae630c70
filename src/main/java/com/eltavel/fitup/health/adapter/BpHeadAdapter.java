package com.eltavel.fitup.health.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.eltavel.fitup.health.model.BpHeadBean;
import com.eltavel.fitup.widget.BpTouchView2;

import java.util.List;

/**
 * Day charts of the blood-pressure page: the hourly averages of a day on a BpTouchView2. One page
 * per BpHeadBean, oldest day first; each page is a chart built in code.
 * notifyDataSetChanged redraws the pages that are alive with the data now in their beans.
 */
public class BpHeadAdapter extends PagerAdapter {

    private final Context context;
    private final List<BpHeadBean> list;
    private final BpTouchView2.TouchListener listener;

    public BpHeadAdapter(Context context, List<BpHeadBean> list, BpTouchView2.TouchListener listener) {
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
        BpHeadBean bean = list.get(position);
        BpTouchView2 view = new BpTouchView2(context);
        view.setListener(listener);
        view.setData(bean.getBps(), bean.getMax());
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

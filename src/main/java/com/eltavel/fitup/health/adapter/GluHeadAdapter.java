package com.eltavel.fitup.health.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.eltavel.fitup.health.model.GluHeadBean;
import com.eltavel.fitup.widget.BloodSugarTouchView3;

import java.util.List;

/**
 * Day charts of the blood-glucose page: the hourly readings of a day on a BloodSugarTouchView3. One
 * page per GluHeadBean, oldest day first; each page is a chart built in code.
 * notifyDataSetChanged redraws the pages that are alive with the data now in their beans.
 */
public class GluHeadAdapter extends PagerAdapter {

    private final Context context;
    private final List<GluHeadBean> list;
    private final BloodSugarTouchView3.TouchListener listener;

    public GluHeadAdapter(Context context, List<GluHeadBean> list, BloodSugarTouchView3.TouchListener listener) {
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
        GluHeadBean bean = list.get(position);
        BloodSugarTouchView3 view = new BloodSugarTouchView3(context);
        view.setListener(listener);
        view.setData(bean.getSugarStatisticsBeans(), bean.getAvg(), bean.getMax(), bean.getMin());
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

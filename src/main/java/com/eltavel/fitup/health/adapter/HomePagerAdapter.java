package com.eltavel.fitup.health.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.eltavel.fitup.R;
import com.eltavel.fitup.deviceopt.DeviceDataManager;
import com.eltavel.fitup.health.model.HomePagerBean;

import java.util.List;

/**
 * The day pages at the top of the home screen: per day the steps against the step goal (or the
 * calories against the calorie goal) and the sleep hours. A tap on a page switches every page
 * between steps and calories and reports the new choice through switchChangeListener.
 */
public class HomePagerAdapter extends PagerAdapter {

    public interface switchChangeListener {
        void onchange(boolean stepFlag);
    }

    private final Context context;
    private final List<HomePagerBean> list;
    private switchChangeListener listener;
    private boolean stepFlag;

    public HomePagerAdapter(Context context, List<HomePagerBean> list) {
        this.context = context;
        this.list = list;
        this.stepFlag = DeviceDataManager.getInstance().stepFlag;
    }

    public void setListener(switchChangeListener listener) {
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
        HomePagerBean bean = list.get(position);
        LinearLayout page = new LinearLayout(context);
        page.setOrientation(LinearLayout.VERTICAL);
        page.setGravity(Gravity.CENTER);

        TextView tv_main = new TextView(context);
        tv_main.setTextSize(22);
        tv_main.setGravity(Gravity.CENTER);
        if (stepFlag) {
            tv_main.setText(context.getString(R.string.health_home_step, bean.getStep(), bean.getTarget()));
        } else {
            tv_main.setText(context.getString(R.string.health_home_kcal, bean.getKcal(), bean.getTargetKcal()));
        }
        TextView tv_sleep = new TextView(context);
        tv_sleep.setGravity(Gravity.CENTER);
        tv_sleep.setText(context.getString(R.string.health_home_sleep, bean.getSleepHour()));

        page.addView(tv_main);
        page.addView(tv_sleep);
        page.setOnClickListener(v -> {
            stepFlag = !stepFlag;
            notifyDataSetChanged();
            if (listener != null) {
                listener.onchange(stepFlag);
            }
        });
        container.addView(page, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return page;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    /**
     * Pages are rebuilt on every notifyDataSetChanged, so they show the figures now in their beans.
     */
    @Override
    public int getItemPosition(@NonNull Object object) {
        return POSITION_NONE;
    }
}

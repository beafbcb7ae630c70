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
import com.eltavel.fitup.health.model.SleepDataBean;
import com.eltavel.fitup.health.model.SleepHeadBean;
import com.eltavel.fitup.utils.ScreenUtil;
import com.eltavel.fitup.widget.SleepTouchView;

import java.util.List;

/**
 * Day charts of the sleep page: one page per SleepHeadBean, oldest day first. A page shows the
 * sleep session at the bean's index on a SleepTouchView; when the day has more sessions, arrows on
 * both sides report onPre/onNext with the page position. notifyDataSetChanged redraws the live
 * pages.
 */
public class SleepHeadAdapter extends PagerAdapter {

    public interface ItemListener {
        void onPre(int pos);

        void onNext(int pos);
    }

    private final Context context;
    private final List<SleepHeadBean> list;
    private final SleepTouchView.TouchListener listener;
    private ItemListener itemListener;

    public SleepHeadAdapter(Context context, List<SleepHeadBean> list, SleepTouchView.TouchListener listener) {
        this.context = context;
        this.list = list;
        this.listener = listener;
    }

    public void setItemListener(ItemListener itemListener) {
        this.itemListener = itemListener;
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
    public Object instantiateItem(@NonNull ViewGroup container, final int position) {
        SleepHeadBean bean = list.get(position);
        List<SleepDataBean> sdbs = bean.getSleepDataBeans();
        int index = bean.getIndex();
        SleepDataBean sdb = null;
        if (sdbs != null && index >= 0 && index < sdbs.size()) {
            sdb = sdbs.get(index);
        }

        LinearLayout page = new LinearLayout(context);
        page.setOrientation(LinearLayout.HORIZONTAL);
        page.setGravity(Gravity.CENTER_VERTICAL);

        TextView pre = arrow(R.string.health_sleep_pre);
        pre.setVisibility(sdb != null && index > 0 ? View.VISIBLE : View.INVISIBLE);
        pre.setOnClickListener(v -> {
            if (itemListener != null) {
                itemListener.onPre(position);
            }
        });

        SleepTouchView view = new SleepTouchView(context);
        view.setListener(listener);
        view.setData(sdb == null ? 0 : chartType(sdb), sdb);

        TextView next = arrow(R.string.health_sleep_next);
        next.setVisibility(sdb != null && index < sdbs.size() - 1 ? View.VISIBLE : View.INVISIBLE);
        next.setOnClickListener(v -> {
            if (itemListener != null) {
                itemListener.onNext(position);
            }
        });

        page.addView(pre);
        page.addView(view, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        page.addView(next);
        container.addView(page, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return page;
    }

    /**
     * The chart layout of a session, as the home chart picks it: sleep type 1 is drawn from the
     * five-code (precise) or three-level minute line, other watches from the duration list (span 1)
     * or the five-minute line.
     */
    private int chartType(SleepDataBean sdb) {
        if (sdb.getSleepType() == 1) {
            return sdb.getAccurateType() == 1 ? 2 : 3;
        }
        return sdb.getSpan() == 1 ? 1 : 0;
    }

    private TextView arrow(int text) {
        TextView tv = new TextView(context);
        tv.setText(text);
        tv.setTextSize(24);
        tv.setGravity(Gravity.CENTER);
        int padding = ScreenUtil.dip2px(context, 6);
        tv.setPadding(padding, 0, padding, 0);
        return tv;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    /**
     * Pages are rebuilt on every notifyDataSetChanged, so a page shows the session its bean points
     * to now.
     */
    @Override
    public int getItemPosition(@NonNull Object object) {
        return POSITION_NONE;
    }
}

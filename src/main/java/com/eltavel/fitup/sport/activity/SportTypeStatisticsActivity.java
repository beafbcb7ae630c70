/*
 * onCreate builds one tab per category and two lists, one of days and one of records. onResume and
 * every tab change call loadDays, which queries the database on a new thread and posts the result
 * to the main handler. A tap on a day calls loadRecords the same way. position is the state they
 * share: each background job captures it and drops its result if the tab changed meanwhile.
 * Deleting a record removes it from the database and reloads the days, which also empties the
 * record list.
 */
package com.eltavel.fitup.sport.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.eltavel.fitup.R;
import com.eltavel.fitup.common.BaseActivity;
import com.eltavel.fitup.deviceopt.v2.moudle.data.CSDaoManager;
import com.eltavel.fitup.sport.adapter.SportItemAdapter2;
import com.eltavel.fitup.sport.adapter.SportItemClickListener;
import com.eltavel.fitup.sport.dao.SportDataDao;
import com.eltavel.fitup.sport.model.PlankStatisticsBean;
import com.eltavel.fitup.sport.model.SportInfoBean;
import com.eltavel.fitup.sport.model.SportStatisticsBean;
import com.eltavel.fitup.utils.DateUtil;
import com.eltavel.fitup.utils.FloatUtil;
import com.eltavel.fitup.utils.SportMathConvetUtil;
import com.eltavel.fitup.utils.SpUtil;
import com.wind.me.xskinloader.SkinManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Sport statistics by type: a tab per sport category of the sport database (the positions of
 * SportDataDao.querySportByDate: 0 running, 1 cycling, 2 indoor cycling, 3 plank ... 20 rugby).
 * For the chosen category it lists the days with records and each day's total (distance, duration
 * or calories, as the category counts it) with the overall total; a tap on a day lists that day's
 * records, which open their detail page.
 */
public class SportTypeStatisticsActivity extends BaseActivity {

    /**
     * The kind decides which total of a day is summed and how it is formatted; plank uses its own
     * query.
     */
    private static final int KIND_DISTANCE = 0;
    private static final int KIND_DURATION = 1;
    private static final int KIND_CALORIES = 2;
    /**
     * A TYPES row index is the position passed to queryTotals and querySportByDate, so the rows
     * must keep this order.
     */
    private static final int KIND_PLANK = 3;

    /**
     * Name and counted value of each category position.
     */
    private static final int[][] TYPES = {
            {R.string.app_sport_outdoor, KIND_DISTANCE},
            {R.string.app_ride, KIND_DURATION},
            {R.string.app_sport_ride_indoor, KIND_DURATION},
            {R.string.app_plank, KIND_PLANK},
            {R.string.app_free_train, KIND_CALORIES},
            {R.string.app_sport_out_walking, KIND_DISTANCE},
            {R.string.app_sport_hiking, KIND_DISTANCE},
            {R.string.app_sport_stepper, KIND_DURATION},
            {R.string.app_sport_boating, KIND_DURATION},
            {R.string.app_sport_elliptical_machine, KIND_DURATION},
            {R.string.app_sport_football, KIND_CALORIES},
            {R.string.app_sport_climb, KIND_CALORIES},
            {R.string.app_sport_rope, KIND_DURATION},
            {R.string.app_sport_breath_training, KIND_DURATION},
            {R.string.app_sport_yoga, KIND_DURATION},
            {R.string.app_sport_spinning, KIND_DURATION},
            {R.string.app_sport_basketball, KIND_DURATION},
            {R.string.app_sport_tennis, KIND_DURATION},
            {R.string.app_sport_badminton, KIND_DURATION},
            {R.string.app_sport_baseball, KIND_DURATION},
            {R.string.app_sport_rugby, KIND_DURATION},
    };

    /**
     * Background threads post their results here because the views may only be changed on the main
     * thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<DayTotal> days = new ArrayList<>();
    /**
     * Given to SportItemAdapter2 when it is created; the code clears and refills this same list
     * and then notifies the adapter instead of replacing it.
     */
    private final List<SportInfoBean> records = new ArrayList<>();
    private TextView tv_summary, tv_day;
    private DayAdapter dayAdapter;
    private SportItemAdapter2 recordAdapter;
    /**
     * The selected TYPES row; it is read on the main thread and captured by each background load
     * for a later staleness check.
     */
    private int position = 0;
    /**
     * Read once in onCreate, so a unit change takes effect only when the activity is created
     * again.
     */
    private boolean isMetric;

    /**
     * One day of the chosen category: its date string and its total as shown.
     */
    private static class DayTotal {
        /**
         * The text from DateUtil.toDate, shown in the row and also passed back to querySportByDate
         * as the day key.
         */
        final String date;
        final String value;

        DayTotal(String date, String value) {
            this.date = date;
            this.value = value;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sport_type_statistics);
        SkinManager.get().setWindowStatusBarColor(getWindow(), R.color.nor_cl_normal_status_bar);
        isMetric = SpUtil.getMertricSystem(this);
        TextView tv_title = findViewById(R.id.tv_title);
        tv_title.setText(R.string.setup_sport_statistics);
        findViewById(R.id.ib_back).setOnClickListener(v -> finish());
        tv_summary = findViewById(R.id.tv_summary);
        tv_day = findViewById(R.id.tv_day);

        RadioGroup rg_type = findViewById(R.id.rg_type);
        // One button per TYPES row, each with a generated id and its row index as the tag; the
        // first is checked before the listener is set, so the first load comes from onResume.
        for (int i = 0; i < TYPES.length; i++) {
            RadioButton rb = new RadioButton(this);
            rb.setId(View.generateViewId());
            rb.setText(TYPES[i][0]);
            rb.setTag(i);
            rg_type.addView(rb);
            if (i == 0) rb.setChecked(true);
        }
        rg_type.setOnCheckedChangeListener((group, checkedId) -> {
            // Maps the checked id back to the row through the tag.
            View rb = group.findViewById(checkedId);
            if (rb != null) {
                position = (int) rb.getTag();
                loadDays();
            }
        });

        RecyclerView rcy_days = findViewById(R.id.rcy_days);
        rcy_days.setLayoutManager(new LinearLayoutManager(this));
        dayAdapter = new DayAdapter();
        rcy_days.setAdapter(dayAdapter);

        RecyclerView rcy_records = findViewById(R.id.rcy_records);
        rcy_records.setLayoutManager(new LinearLayoutManager(this));
        recordAdapter = new SportItemAdapter2(this, records);
        recordAdapter.setListener(new SportItemClickListener() {
            @Override
            public void onItemShortClick(int pos) {
                // Ignores positions that no longer fall within the current records.
                if (pos < 0 || pos >= records.size()) return;
                SportInfoBean bean = records.get(pos);
                // Toggles the record's show flag and redraws only that row.
                bean.setShow(!bean.isShow());
                recordAdapter.notifyItemChanged(pos);
            }

            @Override
            public void onItemInfoClick(int pos) {
                if (pos < 0 || pos >= records.size()) return;
                Intent intent = new Intent(SportTypeStatisticsActivity.this, SportInfoDataActivity.class);
                Bundle bundle = new Bundle();
                // The record goes to the detail page as the parcelable extra "info".
                bundle.putParcelable("info", records.get(pos));
                intent.putExtras(bundle);
                startActivity(intent);
            }

            @Override
            public void onItemDelete(int pos) {
                if (pos < 0 || pos >= records.size()) return;
                // Deletes by the record's time t; the loadDays that follows refreshes the totals
                // and also clears the record list.
                CSDaoManager.getInstance().getSportDao().delete(records.get(pos).getT());
                records.remove(pos);
                recordAdapter.notifyDataSetChanged();
                loadDays();
            }
        });
        rcy_records.setAdapter(recordAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loads on every resume, including the first, so the totals reflect the database each time
        // the screen returns.
        loadDays();
    }

    /**
     * Reads the day totals of the chosen category off the main thread.
     */
    private void loadDays() {
        // Captured so the result can be checked against the tab that is current when it arrives.
        final int pos = position;
        new Thread(() -> {
            SportDataDao dao = CSDaoManager.getInstance().getSportDao();
            List<DayTotal> list = new ArrayList<>();
            float total = 0;
            int kind = TYPES[pos][1];
            if (kind == KIND_PLANK) {
                // Plank has its own daily query that carries only durations, so its total is a
                // duration.
                for (PlankStatisticsBean bean : dao.queryTotalPlankByDay()) {
                    total += bean.getTotalDuration();
                    list.add(new DayTotal(DateUtil.toDate(bean.getT()), SportMathConvetUtil.getTime(bean.getTotalDuration())));
                }
            } else {
                for (SportStatisticsBean bean : queryTotals(dao, pos)) {
                    // For cycling (row 1, KIND_DURATION) this sums getTotalDuration; for outdoor
                    // running (row 0, KIND_DISTANCE) it sums getTotalDistance.
                    float value = kind == KIND_DISTANCE ? bean.getTotalDistance()
                            : kind == KIND_DURATION ? bean.getTotalDuration() : bean.getTotalCalories();
                    total += value;
                    list.add(new DayTotal(DateUtil.toDate(bean.getT()), format(kind, value)));
                }
            }
            // With three days found, the summary gets 3 and the formatted total; with none, it
            // shows the no-records text.
            final String summary = list.isEmpty() ? getString(R.string.setup_sport_statistics_none)
                    : getString(R.string.setup_sport_statistics_summary, list.size(),
                    kind == KIND_PLANK ? SportMathConvetUtil.getTime((int) total) : format(kind, total));
            handler.post(() -> {
                // Drops results if the activity is finishing or the tab changed since the load
                // began; switching from row 0 to row 5 mid-load discards the row 0 result.
                if (isFinishing() || pos != position) return;
                days.clear();
                days.addAll(list);
                dayAdapter.notifyDataSetChanged();
                tv_summary.setText(summary);
                // Any shown day belonged to the previous list, so its records and label are
                // cleared.
                records.clear();
                recordAdapter.notifyDataSetChanged();
                tv_day.setText("");
            });
        }).start();
    }

    private static List<SportStatisticsBean> queryTotals(SportDataDao dao, int pos) {
        // Cases follow the TYPES rows; row 0 falls through to the running query, and row 3 never
        // gets here because plank is handled before.
        switch (pos) {
            case 1: return dao.queryTotalRideByDay();
            case 2: return dao.queryTotalIndoorRideByDay();
            case 4: return dao.queryTotalFreeTrainByDay();
            case 5: return dao.queryTotalWalkByDay();
            case 6: return dao.queryTotalHikingByDay();
            case 7: return dao.queryTotalStepperByDay();
            case 8: return dao.queryTotalBoatingByDay();
            case 9: return dao.queryTotalEllipticalMachineByDay();
            case 10: return dao.queryTotalFootballByDay();
            case 11: return dao.queryTotalClimbByDay();
            case 12: return dao.queryTotalRopeByDay();
            case 13: return dao.queryTotalBreathByDay();
            case 14: return dao.queryTotalYogaByDay();
            case 15: return dao.queryTotalSpinningByDay();
            case 16: return dao.queryTotalBasketBallByDay();
            case 17: return dao.queryTotalTennisByDay();
            case 18: return dao.queryTotalBadmintonByDay();
            case 19: return dao.queryTotalBaseBallByDay();
            case 20: return dao.queryTotalRugbyByDay();
            default: return dao.queryTotalRunByDay();
        }
    }

    private String format(int kind, float value) {
        if (kind == KIND_DISTANCE) {
            // Metric values are shown as stored with the metric distance unit; otherwise they pass
            // through parseKm2Mile and get the second distance unit.
            if (isMetric) {
                return FloatUtil.parserNoUp(value) + getString(R.string.app_sport_distance_unit);
            }
            return SportMathConvetUtil.parseDistance(SportMathConvetUtil.parseKm2Mile(value)) + getString(R.string.app_sport_distance_unit2);
        } else if (kind == KIND_DURATION) {
            // The duration is truncated to an int before formatting, so a fraction is dropped.
            return SportMathConvetUtil.getTime((int) value);
        }
        // Calories are rounded to the nearest whole number, so 152.6 shows as 153.
        return Math.round(value) + getString(R.string.app_sport_calorie_unit);
    }

    /**
     * Shows the records of one day of the chosen category.
     */
    private void loadRecords(final String date) {
        final int pos = position;
        new Thread(() -> {
            List<SportInfoBean> list = CSDaoManager.getInstance().getSportDao().querySportByDate(pos, date);
            handler.post(() -> {
                // Applies the same finishing and tab-change check as loadDays.
                if (isFinishing() || pos != position) return;
                records.clear();
                records.addAll(list);
                recordAdapter.notifyDataSetChanged();
                tv_day.setText(date);
            });
        }).start();
    }

    private class DayAdapter extends RecyclerView.Adapter<DayAdapter.DayHolder> {

        @NonNull
        @Override
        public DayHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new DayHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.view_sport_statistics_day_item, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull DayHolder holder, int pos) {
            DayTotal day = days.get(pos);
            holder.tv_date.setText(day.date);
            holder.tv_value.setText(day.value);
            // Each bind sets a fresh listener holding that row's own date, so recycled views open
            // the right day.
            holder.itemView.setOnClickListener(v -> loadRecords(day.date));
        }

        @Override
        public int getItemCount() {
            return days.size();
        }

        class DayHolder extends RecyclerView.ViewHolder {
            final TextView tv_date;
            final TextView tv_value;

            DayHolder(View itemView) {
                super(itemView);
                tv_date = itemView.findViewById(R.id.tv_date);
                tv_value = itemView.findViewById(R.id.tv_value);
            }
        }
    }
}

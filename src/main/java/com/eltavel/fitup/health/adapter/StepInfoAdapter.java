/*
 * Each SportStepBean becomes one view_hrv_info_item row, and a single footer row follows the last
 * one. getItemViewType tells rows from the footer by position alone, so position steps.size() is
 * always the footer. onBindViewHolder writes each row's time range, derived from span, and its
 * step count, and puts the step unit text in the footer. The list is kept as passed, so the caller
 * must notify the adapter after changing it.
 */
package com.eltavel.fitup.health.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.eltavel.fitup.R;
import com.eltavel.fitup.health.model.SportStepBean;
import com.eltavel.fitup.utils.DateUtil;

import java.util.List;

/**
 * Lists the step intervals of a day (span seconds each, newest first as given), followed by a
 * footer row with the unit. An empty list shows no rows at all.
 */
public class StepInfoAdapter extends RecyclerView.Adapter {
    private final List<SportStepBean> steps;
    private final Context context;
    /**
     * Interval length in seconds; a zero or negative value from the caller is replaced by 1800,
     * i.e. half an hour.
     */
    private final int span;
    private final int ITEM_TYPE = 0;
    private final int FOTTER_TYPE = 1;

    public StepInfoAdapter(Context context, List<SportStepBean> steps, int span) {
        this.context = context;
        this.steps = steps;
        this.span = span > 0 ? span : 1800;
    }

    @Override
    public int getItemViewType(int position) {
        // With a list of 3 steps, positions 0 to 2 are rows and position 3 is the footer.
        return steps != null && position < steps.size() ? ITEM_TYPE : FOTTER_TYPE;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == ITEM_TYPE) {
            return new InfoViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.view_hrv_info_item, null));
        } else {
            return new FotterViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.view_info_data_fotter, null));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Nothing is bound for a null or empty list; getItemCount is 0 in that case, so this is
        // only a guard.
        if (steps == null || steps.isEmpty()) {
            return;
        }
        if (holder instanceof InfoViewHolder) {
            SportStepBean step = steps.get(position);
            InfoViewHolder viewHolder = (InfoViewHolder) holder;
            // span * 1000L is computed as a long, so large spans cannot overflow int. With span
            // 1800 and a start of 10:00, the end is 10:29:59.999.
            viewHolder.tv_time_scope.setText(DateUtil.formatHm(step.getTime()) + "-" + DateUtil.formatHm(step.getTime() + span * 1000L - 1));
            viewHolder.tv_value.setText("" + step.getStep());
        } else if (holder instanceof FotterViewHolder) {
            ((FotterViewHolder) holder).tv_unit_des.setText(context.getString(R.string.app_setup_step_unit));
        }
    }

    @Override
    public int getItemCount() {
        if (steps == null || steps.isEmpty()) return 0;
        // One extra position for the footer, so 3 steps give 4 items.
        return steps.size() + 1;
    }

    private static class InfoViewHolder extends RecyclerView.ViewHolder {
        private final TextView tv_time_scope;
        private final TextView tv_value;

        public InfoViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_time_scope = itemView.findViewById(R.id.tv_time_scope);
            tv_value = itemView.findViewById(R.id.tv_value);
        }
    }

    private static class FotterViewHolder extends RecyclerView.ViewHolder {
        private final TextView tv_unit_des;

        public FotterViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_unit_des = itemView.findViewById(R.id.tv_unit_des);
        }
    }
}

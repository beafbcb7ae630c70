/*
 * Binds weight records to swipeable rows in a RecyclerView, each showing the record's date, time
 * and weight in kilograms or in pounds. The list is kept by reference, so the rows reflect
 * whatever the caller holds when they are next bound. Swiping is enabled only while canDelete is
 * set. The small delete button opens a row's swipe layout, and the delete button it reveals
 * reports that row's current position to the DeleteListener.
 */
package com.eltavel.fitup.setup.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eltavel.fitup.R;
import com.eltavel.fitup.health.model.WeightInfoBean;
import com.eltavel.fitup.utils.DateUtil;
import com.eltavel.fitup.utils.FloatUtil;
import com.eltavel.fitup.utils.SportMathConvetUtil;
import com.eltavel.fitup.widget.SwipeItemLayout;

import java.util.List;

public class WeightAdapter extends RecyclerView.Adapter {
    private final Context context;
    private final List<WeightInfoBean> weightInfos;
    /**
     * Fixed at construction and checked on every bind to choose the unit label and whether the
     * value is converted.
     */
    private final boolean isMetric;
    /**
     * Read only inside onBindViewHolder, so rows already on screen keep their old swipe state
     * until they are bound again.
     */
    private boolean canDelete;
    private DeleteListener listener;

    public WeightAdapter(Context context, List<WeightInfoBean> weightInfos, boolean isMetric) {
        this.context = context;
        this.weightInfos = weightInfos;
        this.isMetric = isMetric;
    }

    public void setCanDelete(boolean canDelete) {
        this.canDelete = canDelete;
    }

    public void setListener(DeleteListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflating with a null parent means layout parameters declared on the item layout's root
        // are not applied.
        return new WeightViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.view_weight_item, null));
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        WeightInfoBean weightInfoBean = weightInfos.get(position);
        WeightViewHolder viewHolder = (WeightViewHolder) holder;
        // getT() is multiplied by 1000 before formatting, so it is a count of seconds; the long
        // literal keeps the product in long arithmetic.
        viewHolder.tv_date.setText(DateUtil.toDate(weightInfoBean.getT() * 1000L));
        viewHolder.tv_time.setText(DateUtil.formatHm(weightInfoBean.getT() * 1000L));
        // The stored weight is taken as kilograms, since the imperial branch passes it through
        // parseKg2lb before rounding.
        if (isMetric) {
            viewHolder.tv_unit.setText(context.getString(R.string.app_weight_unit));
            viewHolder.tv_value.setText(FloatUtil.parser1Round(weightInfoBean.getWeight()) + "");
        } else {
            viewHolder.tv_unit.setText(context.getString(R.string.app_weight_unit2));
            viewHolder.tv_value.setText(FloatUtil.parser1Round(SportMathConvetUtil.parseKg2lb(weightInfoBean.getWeight())) + "");
        }
        // Listeners are set again on each bind because a recycled holder may carry a listener from
        // another row.
        viewHolder.ib_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((WeightViewHolder) holder).sil_weight.open();
            }
        });
        // The per-item isShow flag has an effect only while deleting is allowed; otherwise the
        // button is always hidden.
        if (canDelete) {
            viewHolder.sil_weight.setEnableSwipe(true);
            if (weightInfoBean.isShow()) {
                viewHolder.ib_delete.setVisibility(View.VISIBLE);
            } else {
                viewHolder.ib_delete.setVisibility(View.GONE);
            }
        } else {
            viewHolder.sil_weight.setEnableSwipe(false);
            viewHolder.ib_delete.setVisibility(View.GONE);
        }
        viewHolder.btn_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The position is read at click time instead of being captured at bind time,
                    // so it stays right after rows above are removed; it can be
                    // RecyclerView.NO_POSITION (-1) while the row is being removed.
                    listener.onDelete(holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list shows zero rows instead of throwing.
        return weightInfos == null ? 0 : weightInfos.size();
    }

    private class WeightViewHolder extends RecyclerView.ViewHolder {

        private final SwipeItemLayout sil_weight;
        private final ImageButton ib_delete;
        private final TextView tv_date;
        private final TextView tv_time;
        private final TextView tv_recorder;
        private final TextView tv_unit;
        private final TextView tv_value;
        private final Button btn_delete;

        public WeightViewHolder(View itemView) {
            super(itemView);
            sil_weight = (SwipeItemLayout) itemView.findViewById(R.id.sil_weight);
            ib_delete = (ImageButton) itemView.findViewById(R.id.ib_delete);
            tv_date = (TextView) itemView.findViewById(R.id.tv_date);
            tv_time = (TextView) itemView.findViewById(R.id.tv_time);
            tv_recorder = (TextView) itemView.findViewById(R.id.tv_recorder);
            tv_unit = (TextView) itemView.findViewById(R.id.tv_unit);
            tv_value = (TextView) itemView.findViewById(R.id.tv_value);
            btn_delete = (Button) itemView.findViewById(R.id.btn_delete);
        }
    }

    /**
     * The callback receives only the adapter position, so the implementer must map it back to the
     * list it passed in.
     */
    public interface DeleteListener {
        void onDelete(int position);
    }
}

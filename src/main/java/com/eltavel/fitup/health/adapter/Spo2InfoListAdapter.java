/*
 * Each HomeSpo2Bean in the list becomes one view_hrv_info_list_item row. onBindViewHolder sets the
 * time label, then picks the figure by the type fixed in the constructor and writes it. Unlike
 * Spo2InfoAdapter, no figure is ever replaced by "--", and the rows have no click handling.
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
import com.eltavel.fitup.health.model.HomeSpo2Bean;
import com.eltavel.fitup.utils.DateUtil;

import java.util.List;

/**
 * Lists the single blood-oxygen records of a slot with their time and the figure of type (see
 * Spo2InfoAdapter): 0 apnea, 1 saturation, 2 breathing rate, 3 hypoxia time, 4 cardiac load, 5
 * movement, 6 the high-low range of a manual measurement.
 */
public class Spo2InfoListAdapter extends RecyclerView.Adapter<Spo2InfoListAdapter.InfoViewHolder> {
    /**
     * May be null, in which case getItemCount reports no rows.
     */
    private final List<HomeSpo2Bean> spo2s;
    private final Context context;
    private final int type;

    public Spo2InfoListAdapter(Context context, List<HomeSpo2Bean> spo2s, int type) {
        this.context = context;
        this.spo2s = spo2s;
        this.type = type;
    }

    @NonNull
    @Override
    public InfoViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new InfoViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.view_hrv_info_list_item, null));
    }

    @Override
    public void onBindViewHolder(@NonNull InfoViewHolder holder, int position) {
        HomeSpo2Bean bean = spo2s.get(position);
        // A preformatted label from the bean is preferred; only when it is null is the label built
        // from getT().
        holder.tv_time_scope.setText(bean.getHHmmStr() != null ? bean.getHHmmStr() : DateUtil.formatHm(bean.getT()));
        // The percent prefix and suffix are read for every bind and are used only by types 1 and
        // 6.
        String pre = context.getString(R.string.app_percent_pre);
        String suf = context.getString(R.string.app_percent_suf);
        String value;
        // Types 0 to 5 print their number even when it is 0; every other type, 6 included, shows
        // the low-high range.
        switch (type) {
            case 0:
                value = "" + bean.getApneaResult();
                break;
            case 1:
                value = pre + bean.getOxygenValue() + suf;
                break;
            case 2:
                value = "" + bean.getRespirationRate();
                break;
            case 3:
                value = "" + bean.getHypoxiaTime();
                break;
            case 4:
                value = "" + bean.getCardiacLoad();
                break;
            case 5:
                value = "" + bean.getSportValue();
                break;
            default:
                // A low of 92 and a high of 97 give pre92suf-pre97suf.
                value = pre + bean.getLowValue() + suf + "-" + pre + bean.getHighValue() + suf;
                break;
        }
        holder.tv_value.setText(value);
    }

    @Override
    public int getItemCount() {
        return spo2s == null ? 0 : spo2s.size();
    }

    static class InfoViewHolder extends RecyclerView.ViewHolder {
        private final TextView tv_time_scope;
        private final TextView tv_value;

        public InfoViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_time_scope = itemView.findViewById(R.id.tv_time_scope);
            tv_value = itemView.findViewById(R.id.tv_value);
        }
    }
}

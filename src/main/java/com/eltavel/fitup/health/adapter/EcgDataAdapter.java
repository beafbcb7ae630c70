/*
 * Binds EcgData records to RecyclerView rows using one item layout, which shows either a waveform
 * preview or a block of three averages depending on each record's data type. The type passed to
 * the constructor only decides how the row's timestamp is formatted. For waveform rows, the
 * preview's scale comes from averaging the record's filtered samples before they are handed to
 * EcgPreview. Both kinds of row report taps through the optional EcgItemClickListener.
 */
package com.eltavel.fitup.health.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.eltavel.fitup.R;
import com.eltavel.fitup.health.model.EcgData;
import com.eltavel.fitup.utils.DateUtil;
import com.eltavel.fitup.widget.EcgPreview;

import java.util.List;

public class EcgDataAdapter extends RecyclerView.Adapter {
    private final List<EcgData> ecgDataList;
    /**
     * Null until setListener is called. The click handlers read it at tap time, so a listener set
     * later still reaches rows that are already bound.
     */
    private EcgItemClickListener listener;
    private Context context;
    /**
     * Zero formats the row time with DateUtil.formatHms; any other value uses DateUtil.formatMDHM.
     */
    private final int type;

    public EcgDataAdapter(Context context, List<EcgData> ecgDataList, int type) {
        this.context = context;
        this.ecgDataList = ecgDataList;
        this.type = type;
    }

    public void setListener(EcgItemClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ECGViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.view_ecg_item, null, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final EcgData bean = ecgDataList.get(position);
        if (type == 0) {
            ((ECGViewHolder) holder).tv_ecg_time.setText(DateUtil.formatHms(bean.getT()));
        } else {
            ((ECGViewHolder) holder).tv_ecg_time.setText(DateUtil.formatMDHM(bean.getT()));
        }

        // Only the exact string "ECG" selects the waveform layout. Any other value, including
        // null, falls through to the averages layout.
        if (TextUtils.equals(bean.getDataType(), "ECG")) {
            ((ECGViewHolder) holder).img_type.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.icon_ecg_data_type_normal));
            ((ECGViewHolder) holder).rl_ecg_chart.setVisibility(View.VISIBLE);
            ((ECGViewHolder) holder).rl_ecg_avg.setVisibility(View.GONE);
            ((ECGViewHolder) holder).tv_ecg_type.setText(context.getString(R.string.app_ecg_chart));

            List<Integer> datas = bean.getFilterSigns();
            ((ECGViewHolder) holder).epv_ecg.setVisibility(datas != null ? View.VISIBLE : View.INVISIBLE);
            // With no filtered samples, the preview keeps its space but is hidden, and neither a
            // scale nor a click handler is set for this row.
            if (datas != null) {
                int totalPositiveData = 0;
                int positiveCount = 0;
                int totalRevertData = 0;
                int revertCount = 0;
                // Samples are split by sign, and only magnitudes below 3000 are averaged. Zero and
                // anything at or beyond ±3000 is ignored.
                for (int i : datas) {
                    if (i > 0 && i < 3000) {
                        totalPositiveData += i;
                        positiveCount++;
                    } else if (i < 0 && i > -3000) {
                        totalRevertData += i;
                        revertCount++;
                    }
                }

                int avgPositiveData = positiveCount > 0 ? totalPositiveData / positiveCount : 0;
                int avgRevertData = revertCount > 0 ? totalRevertData / revertCount : 0;
                int maxData = Math.max(Math.abs(avgPositiveData), Math.abs(avgRevertData));
                // Example: samples 1000, 1200, -800, 5000 and 0 give a positive average of 1100
                // (5000 and 0 are skipped) and a negative average of -800. maxData is then 1100
                // and adc is 550. If no sample falls in range, both averages are 0 and adc
                // defaults to 200. Integer division truncates at each step.
                int adc = maxData > 0 ? maxData / 2 : 200;
                ((ECGViewHolder)holder).epv_ecg.setAdc(datas, adc);

                ((ECGViewHolder)holder).rl_ecg_chart.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (listener != null) {
                            // The position is read at tap time, so it follows later inserts or
                            // moves, not the position this row was bound at. It is -1
                            // (RecyclerView.NO_POSITION) when the holder has no current position.
                            listener.onItemClick(holder.getAdapterPosition());
                        }
                    }
                });
            }
        } else {
            ((ECGViewHolder) holder).img_type.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.icon_ecg_data_type_belt));
            ((ECGViewHolder) holder).rl_ecg_chart.setVisibility(View.GONE);
            ((ECGViewHolder) holder).rl_ecg_avg.setVisibility(View.VISIBLE);
            ((ECGViewHolder) holder).tv_ecg_type.setText(context.getString(R.string.app_ecg_belt));
            ((ECGViewHolder) holder).tv_heart_rate_avg.setText(String.valueOf(bean.getAvgHr()));
            ((ECGViewHolder) holder).tv_hrv_avg.setText(String.valueOf(bean.getAvgHrv()));
            ((ECGViewHolder) holder).tv_qt_avg.setText(String.valueOf(bean.getAvgQt()));

            ((ECGViewHolder) holder).rl_ecg_avg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        // Same position lookup as the waveform row. Here the handler is attached
                        // for every non-ECG record.
                        listener.onItemClick(holder.getAdapterPosition());
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows.
        if (ecgDataList != null) {
            return ecgDataList.size();
        } else {
            return 0;
        }
    }

    /**
     * Both layouts live in the single view_ecg_item view. onBindViewHolder switches between them
     * with visibility instead of separate view types.
     */
    private class ECGViewHolder extends RecyclerView.ViewHolder {
        private final RelativeLayout rl_content;
        private final RelativeLayout rl_ecg_chart;
        private final LinearLayout rl_ecg_avg;
        private final TextView tv_ecg_time;
        private final EcgPreview epv_ecg;
        private final TextView tv_ecg_type;
        private final TextView tv_heart_rate_avg;
        private final TextView tv_hrv_avg;
        private final TextView tv_qt_avg;
        private final ImageView img_type;

        public ECGViewHolder(View itemView) {
            super(itemView);

            rl_content = itemView.findViewById(R.id.rl_content);
            rl_ecg_chart = itemView.findViewById(R.id.rl_ecg_chart);
            rl_ecg_avg = itemView.findViewById(R.id.rl_ecg_avg);
            tv_ecg_time = itemView.findViewById(R.id.tv_ecg_time);
            tv_ecg_type = itemView.findViewById(R.id.tv_ecg_type);
            // Field names and layout ids differ here: the averages come from tv_rate_num,
            // tv_hrv_num and tv_qt_num, and the type icon from iv_status.
            tv_heart_rate_avg = itemView.findViewById(R.id.tv_rate_num);
            tv_hrv_avg = itemView.findViewById(R.id.tv_hrv_num);
            tv_qt_avg = itemView.findViewById(R.id.tv_qt_num);
            epv_ecg = itemView.findViewById(R.id.epv_ecg);
            img_type = itemView.findViewById(R.id.iv_status);
        }
    }

    public interface EcgItemClickListener {

        void onItemClick(int position);
    }
}

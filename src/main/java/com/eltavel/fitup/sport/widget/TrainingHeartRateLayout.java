/*
 * Shows a heart-rate card for a sport record: absolute peak, lowest and average values, start and
 * end clock times, and a TrainingHeartRateView chart. setupData fills the texts, hands the samples
 * and peaks to the chart, and registers a touch listener. Each touched column then fills a
 * floating info box with that column's average, max, min and time span and slides the box over the
 * column, while a null column hides the box.
 */
package com.eltavel.fitup.sport.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eltavel.fitup.R;
import com.eltavel.fitup.deviceopt.v2.manager.qc.entity.QCSportData;
import com.eltavel.fitup.utils.DateUtil;

public class TrainingHeartRateLayout extends LinearLayout {

    private TextView minTv;
    private TextView maxTv;
    private TextView avgTv;
    private TextView maxTipsTv;
    private TextView minTipTv;
    private TextView startTimeTv;
    private TextView endTimeTv;

    /**
     * Texts inside the floating info box, rewritten on every touch callback.
     */
    private TextView buoysStartTimeTv;
    private TextView buoysEndTimeTv;

    private TextView buoysMaxTv;

    private TextView buoysMinTv;

    private TextView buoysAvgTv;

    private TrainingHeartRateView heartRateView;


    /**
     * buoysLayout is shown or hidden as a whole; buoysInfoLayout is the inner part that is moved
     * horizontally.
     */
    private View buoysLayout;
    private View buoysInfoLayout;

    public TrainingHeartRateLayout(Context context) {
        this(context, null);
    }

    public TrainingHeartRateLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TrainingHeartRateLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        inflate(context, R.layout.widget_training_heart_rate, this);
        minTv = findViewById(R.id.tv_min_value);
        maxTv = findViewById(R.id.tv_max_value);
        avgTv = findViewById(R.id.tv_avg_value);
        maxTipsTv = findViewById(R.id.tv_max_tips);
        minTipTv = findViewById(R.id.tv_min_tips);
        startTimeTv = findViewById(R.id.tv_start_time);
        endTimeTv = findViewById(R.id.tv_end_time);

        buoysStartTimeTv = findViewById(R.id.tv_buoys_start_time);
        buoysEndTimeTv = findViewById(R.id.tv_buoys_end_time);
        buoysMaxTv = findViewById(R.id.tv_buoys_max);
        buoysMinTv = findViewById(R.id.tv_buoys_min);
        buoysAvgTv = findViewById(R.id.tv_buoys_avg);

        heartRateView = findViewById(R.id.heartRateView);

        buoysLayout = findViewById(R.id.layout_buoys);
        buoysInfoLayout = findViewById(R.id.layout_buoys_info);
    }


    /**
     * A missing record, summary or heart-rate array hides the card and leaves the previous texts
     * and listener in place.
     */
    public void setupData(QCSportData recordBean) {
        if (recordBean == null || recordBean.recordSummary == null || recordBean.heartRateArr == null || recordBean.heartRateArr.length == 0) {
            setVisibility(GONE);
            return;
        }
        // The absolute peaks appear twice, in the readout row and as tips, and are also passed to
        // the chart as its maximum and minimum.
        minTv.setText(String.valueOf(recordBean.recordSummary.hrABSMinPeak));
        minTipTv.setText(String.valueOf(recordBean.recordSummary.hrABSMinPeak));
        maxTv.setText(String.valueOf(recordBean.recordSummary.hrABSMaxPeak));
        maxTipsTv.setText(String.valueOf(recordBean.recordSummary.hrABSMaxPeak));
        avgTv.setText(String.valueOf((int) recordBean.avgHeartRate));
        // 开始时间
        startTimeTv.setText(DateUtil.formatHm(recordBean.recordSummary.startTime * 1000L));
        // 结束时间
        endTimeTv.setText(DateUtil.formatHm(recordBean.recordSummary.endTime * 1000L));
        // 心率图表
        heartRateView.setupData(recordBean.heartRateArr, recordBean.recordSummary.hrABSMaxPeak, recordBean.recordSummary.hrABSMinPeak);
        // Each call replaces the listener with one that captures this recordBean, so touches
        // always use the record set last.
        heartRateView.setListener(new TrainingHeartRateView.TouchListener() {
            @Override
            public void onTouch(TrainingHeartRateView.ColumnData data, float maxWidth) {
                if (data == null) {
                    buoysLayout.setVisibility(GONE);
                    return;
                }

                // Column statistics are truncated to whole beats.
                buoysAvgTv.setText(String.valueOf((int) data.avg));
                buoysMaxTv.setText(String.valueOf((int) data.max));
                buoysMinTv.setText(String.valueOf((int) data.min));

                // Each sample covers 5 seconds
                long startTime = (recordBean.recordSummary.startTime + data.firstIndex * 5L) * 1000L;
                // Times are seconds scaled to milliseconds in long arithmetic. With startTime 1000
                // s and firstIndex 12, the column starts at (1000 + 60) × 1000 = 1,060,000 ms, and
                // six samples add 30,000 ms. A null list adds nothing, so the start and end times
                // match.
                long endTime = startTime + (data.dataList == null ? 0L : data.dataList.size() * 5L * 1000L);
                buoysStartTimeTv.setText(DateUtil.formatHm(startTime));
                buoysEndTimeTv.setText(DateUtil.formatHm(endTime));
                // The width is read at touch time, so the clamp uses the box's current laid-out
                // size.
                int viewWidth = buoysInfoLayout.getWidth();

                // Keep the info box centred on the column but inside the chart bounds
                float translationX = data.startX - viewWidth / 2f;
                // For example, startX 20 with width 120 gives −40, which is clamped to 0. With
                // maxWidth 600, startX 580 gives 520, which is clamped to 480.
                if (translationX < 0) {
                    translationX = 0;
                } else if (translationX > maxWidth - viewWidth) {
                    translationX = maxWidth - viewWidth;
                }
                buoysInfoLayout.setTranslationX(translationX);
                buoysLayout.setVisibility(VISIBLE);
            }
        });
        // Set explicitly because an earlier call with missing data may have hidden the card.
        setVisibility(VISIBLE);
    }
}

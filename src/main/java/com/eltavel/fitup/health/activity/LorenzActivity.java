/*
 * onCreate collects the intervals and their average from the intent, writes the average and the
 * interval count into two texts, and adds a LorenzView built on that list to fl_lorenz. LorenzView
 * keeps the list and axis labels for its life and sizes itself square from the given width. On
 * each draw it finds the axis range from the data, draws both axes with their end values and
 * names, then one dot per pair of neighbouring intervals.
 */
package com.eltavel.fitup.health.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import com.eltavel.fitup.R;
import com.eltavel.fitup.common.BaseActivity;
import com.eltavel.fitup.utils.ScreenUtil;
import com.wind.me.xskinloader.SkinManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The Lorenz (Poincaré) plot of a night's RR intervals: every interval RR(n) against the next one
 * RR(n+1). The intervals come in the "rrns" extra (ms), their average in "avgRrn".
 */
public class LorenzActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lorenz);
        SkinManager.get().setWindowStatusBarColor(getWindow(), R.color.nor_cl_normal_status_bar);
        int avgRrn = 0;
        List<Integer> rrns = new ArrayList<>();
        Intent intent = getIntent();
        if (intent != null) {
            avgRrn = intent.getIntExtra("avgRrn", 0);
            // A missing or non-list extra leaves rrns empty, and non-Integer elements are dropped,
            // so the view only ever sees Integers.
            Object extra = intent.getSerializableExtra("rrns");
            if (extra instanceof List) {
                for (Object o : (List<?>) extra) {
                    if (o instanceof Integer) {
                        rrns.add((Integer) o);
                    }
                }
            }
        }
        ImageButton ib_back = findViewById(R.id.ib_back);
        TextView tv_avg_rrn = findViewById(R.id.tv_avg_rrn);
        TextView tv_rrn_count = findViewById(R.id.tv_rrn_count);
        FrameLayout fl_lorenz = findViewById(R.id.fl_lorenz);
        ib_back.setOnClickListener(this);
        tv_avg_rrn.setText(getString(R.string.health_lorenz_avg, avgRrn));
        // This is the number of intervals; the plot has one dot fewer.
        tv_rrn_count.setText(getString(R.string.health_lorenz_count, rrns.size()));
        fl_lorenz.addView(new LorenzView(this, rrns, getString(R.string.health_lorenz_axis_x), getString(R.string.health_lorenz_axis_y)));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ib_back) {
            finish();
        }
    }

    /**
     * Square scatter plot: x is RR(n), y is RR(n+1), both axes from 0 to the largest interval
     * rounded up to the next 200 ms (at least 1200 ms).
     */
    private static class LorenzView extends View {
        private final List<Integer> rrns;
        private final String xLabel;
        private final String yLabel;
        private final Paint pointPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Paint axisPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        /**
         * The space in pixels kept at the left and below the axes for labels; it also sets the dot
         * radius.
         */
        private final float margin;

        LorenzView(Context context, List<Integer> rrns, String xLabel, String yLabel) {
            super(context);
            this.rrns = rrns;
            this.xLabel = xLabel;
            this.yLabel = yLabel;
            margin = ScreenUtil.dip2px(context, 36);
            pointPaint.setColor(Color.rgb(0xF0, 0x5A, 0x5A));
            axisPaint.setColor(Color.GRAY);
            axisPaint.setStrokeWidth(ScreenUtil.dip2px(context, 1));
            textPaint.setColor(Color.GRAY);
            textPaint.setTextSize(ScreenUtil.dip2px(context, 11));
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // Height is forced to equal width, so onDraw's min of the two is the width.
            int width = MeasureSpec.getSize(widthMeasureSpec);
            setMeasuredDimension(width, width);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            // The plot side leaves a full margin on the left and below and half a margin on the
            // right and at the top. For example, a 720 px width with a 90 px margin gives a 585 px
            // side, with the top edge at 45 and the bottom at 630.
            float size = Math.min(getWidth(), getHeight()) - margin * 1.5f;
            float left = margin;
            float bottom = margin * 0.5f + size;
            int max = 1200;
            for (int rr : rrns) {
                max = Math.max(max, rr);
            }
            // Rounds up to a multiple of 200: a largest interval of 1310 gives (1310 + 199) / 200
            // * 200 = 1400. With all intervals at or below 1200 the top stays 1200, since 1399 /
            // 200 = 6.
            max = (max + 199) / 200 * 200;
            canvas.drawLine(left, bottom, left + size, bottom, axisPaint);
            canvas.drawLine(left, bottom, left, bottom - size, axisPaint);
            canvas.drawText("0", left - textPaint.measureText("0") - 4, bottom + textPaint.getTextSize(), textPaint);
            canvas.drawText("" + max, left + size - textPaint.measureText("" + max), bottom + textPaint.getTextSize(), textPaint);
            // The y-axis top value starts at x 0 so it sits inside the left margin.
            canvas.drawText("" + max, 0, bottom - size + textPaint.getTextSize(), textPaint);
            canvas.drawText(xLabel, left + size / 2 - textPaint.measureText(xLabel) / 2, bottom + textPaint.getTextSize() * 2, textPaint);
            canvas.drawText(yLabel, left + 4, bottom - size - 4, textPaint);
            // The radius is at least 2 px so dots stay visible when the margin is small.
            float radius = Math.max(2f, margin / 14f);
            // i + 1 < size pairs each interval with the next; n intervals give n - 1 dots, and 0
            // or 1 interval draws only the axes.
            for (int i = 0; i + 1 < rrns.size(); i++) {
                // Scales a value into the plot. For example, 700 ms with max 1400 and side 585
                // lands 292.5 px right of the axis; y is measured up from bottom in the same way.
                float x = left + rrns.get(i) * size / max;
                float y = bottom - rrns.get(i + 1) * size / max;
                canvas.drawCircle(x, y, radius, pointPaint);
            }
        }
    }
}

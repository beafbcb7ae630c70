/*
 * Shows up to five pace rows from the first pace list of a QCSportData record: a bar whose width
 * scales against data.maxPace, a formatted time, and a star on the row whose pace matches maxPace.
 * It also fills the max, average and largest-pace labels, and hides the whole layout when the
 * record lacks a summary, pace rows or speed samples. The views are looked up once from the
 * inflated widget_training_pace layout, and setupData only writes to them.
 */
package com.eltavel.fitup.sport.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eltavel.fitup.R;
import com.eltavel.fitup.deviceopt.v2.manager.qc.entity.QCSportData;
import com.eltavel.fitup.sport.util.SportTimeUtils;
import com.eltavel.fitup.utils.ScreenUtil;

import java.util.List;

public class TrainingPaceLayout extends LinearLayout {
    private TextView minPaceTv, maxPaceTv, avgPaceTv;
    private TextView progressTv1, progressTv2, progressTv3, progressTv4, progressTv5;
    private View progressBar1, progressBar2, progressBar3, progressBar4, progressBar5;
    private View layout1, layout2, layout3, layout4, layout5;
    private ImageView star1, star2, star3, star4, star5;

    public TrainingPaceLayout(Context context) {
        this(context, null);
    }

    public TrainingPaceLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TrainingPaceLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        inflate(context, R.layout.widget_training_pace, this);
        this.minPaceTv = findViewById(R.id.tv_min_value);
        this.maxPaceTv = findViewById(R.id.tv_max_value);
        this.avgPaceTv = findViewById(R.id.tv_avg_value);
        this.layout1 = findViewById(R.id.layout_progress_1);
        this.layout2 = findViewById(R.id.layout_progress_2);
        this.layout3 = findViewById(R.id.layout_progress_3);
        this.layout4 = findViewById(R.id.layout_progress_4);
        this.layout5 = findViewById(R.id.layout_progress_5);
        this.star1 = findViewById(R.id.img_star_1);
        this.star2 = findViewById(R.id.img_star_2);
        this.star3 = findViewById(R.id.img_star_3);
        this.star4 = findViewById(R.id.img_star_4);
        this.star5 = findViewById(R.id.img_star_5);
        this.progressTv1 = findViewById(R.id.tv_progress_1);
        this.progressTv2 = findViewById(R.id.tv_progress_2);
        this.progressTv3 = findViewById(R.id.tv_progress_3);
        this.progressTv4 = findViewById(R.id.tv_progress_4);
        this.progressTv5 = findViewById(R.id.tv_progress_5);
        this.progressBar1 = findViewById(R.id.progress_bar_1);
        this.progressBar2 = findViewById(R.id.progress_bar_2);
        this.progressBar3 = findViewById(R.id.progress_bar_3);
        this.progressBar4 = findViewById(R.id.progress_bar_4);
        this.progressBar5 = findViewById(R.id.progress_bar_5);
    }

    public void setupData(QCSportData data) {
        // Any missing piece hides the whole widget instead of showing partial rows.
        if (data == null || data.recordSummary == null || data.paceList == null || data.paceList.isEmpty() || data.paceList.get(0) == null || data.paceList.get(0).isEmpty() || data.speedArr == null || data.speedArr.length == 0) {
            this.setVisibility(View.GONE);
            return;
        } else {
            // The full bar width scales 250 units of a 375-wide design to the screen, so a
            // 1080-pixel screen gives 720.
            int defaultWidth = (int) (ScreenUtil.getScreenWidth(getContext()) / 375f * 250f);
            List<QCSportData.WorkoutPace> paceList = data.paceList.get(0);
            int minPace = 0;
            int best = 0;
            // minPace ends up as the largest pace value in the list. best ends up as the last
            // index whose pace equals data.maxPace, or 0 when none does.
            for (int i = 0; i < paceList.size(); i++) {
                QCSportData.WorkoutPace workoutPace = paceList.get(i);
                minPace = Math.max(minPace, workoutPace.pace);
                if (data.maxPace == workoutPace.pace) {
                    best = i;
                }
            }
            float base = data.maxPace == 0 ? 10 : 3600f / data.maxPace;
            for (int i = 0; i < paceList.size(); i++) {
                QCSportData.WorkoutPace workoutPace = paceList.get(i);
                // A zero pace would divide by zero, so its row stays hidden.
                if (workoutPace.pace == 0) {
                    continue;
                }
                // This reduces to maxPace / (pace × 1.2), so a row equal to maxPace fills 1/1.2 ≈
                // 83% of the width. With maxPace 300 and pace 360: 3600/360 = 10, 10/1.2 ≈ 8.33,
                // and 8.33/12 ≈ 0.69.
                float process = 3600f / workoutPace.pace / 1.2f / base;
                // Only the first five entries have rows; later ones are still counted in minPace
                // and best above.
                if (i == 0) {
                    setupProgress(progressBar1, defaultWidth, process);
                    progressTv1.setText(SportTimeUtils.formatSecondsToMMSS(workoutPace.pace, 1));
                    layout1.setVisibility(View.VISIBLE);
                } else if (i == 1) {
                    setupProgress(progressBar2, defaultWidth, process);
                    progressTv2.setText(SportTimeUtils.formatSecondsToMMSS(workoutPace.pace, 1));
                    layout2.setVisibility(View.VISIBLE);
                } else if (i == 2) {
                    setupProgress(progressBar3, defaultWidth, process);
                    progressTv3.setText(SportTimeUtils.formatSecondsToMMSS(workoutPace.pace, 1));
                    layout3.setVisibility(View.VISIBLE);
                } else if (i == 3) {
                    setupProgress(progressBar4, defaultWidth, process);
                    progressTv4.setText(SportTimeUtils.formatSecondsToMMSS(workoutPace.pace, 1));
                    layout4.setVisibility(View.VISIBLE);
                } else if (i == 4) {
                    setupProgress(progressBar5, defaultWidth, process);
                    progressTv5.setText(SportTimeUtils.formatSecondsToMMSS(workoutPace.pace, 1));
                    layout5.setVisibility(View.VISIBLE);
                }
            }
            maxPaceTv.setText(SportTimeUtils.formatSecondsToMMSS(Math.round(data.maxPace), 1));
            avgPaceTv.setText(SportTimeUtils.formatSecondsToMMSS(Math.round(data.avgPace), 1));
            // An empty or all-zero list writes a fixed zero time instead of formatting.
            if (minPace == 0) {
                minPaceTv.setText("00'00''");
            } else {
                minPaceTv.setText(SportTimeUtils.formatSecondsToMMSS(minPace, 1));
            }
            // Any best index above 3 lands on the fifth star.
            if (best == 0) {
                star1.setVisibility(View.VISIBLE);
            } else if (best == 1) {
                star2.setVisibility(View.VISIBLE);
            } else if (best == 2) {
                star3.setVisibility(View.VISIBLE);
            } else if (best == 3) {
                star4.setVisibility(View.VISIBLE);
            } else {
                star5.setVisibility(View.VISIBLE);
            }
            this.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The rate is not clamped, so a value above 1 makes the bar wider than maxWidth.
     */
    private void setupProgress(View progressView, int maxWidth, float rate) {
        ViewGroup.LayoutParams layoutParams = progressView.getLayoutParams();
        layoutParams.width = (int) (maxWidth * rate);
        progressView.setLayoutParams(layoutParams);
    }
}

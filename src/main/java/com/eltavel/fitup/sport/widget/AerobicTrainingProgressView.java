/*
 * Shows a level as a small indicator image and a text label over a background image, all inflated
 * from one layout in the constructor. setLevel swaps the background drawable, then sizes the
 * indicator to 8 by 5 dp and pushes it right by a start margin proportional to the level, and
 * finally places the label so its centre lands near the indicator.
 */
package com.eltavel.fitup.sport.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.eltavel.fitup.R;
import com.eltavel.fitup.utils.ScreenUtil;

public class AerobicTrainingProgressView extends LinearLayout {


    private ImageView progressIndexImg;
    private TextView progressIndexName;
    private ImageView progressBgImg;

    public AerobicTrainingProgressView(Context context) {
        this(context, null);
    }

    public AerobicTrainingProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AerobicTrainingProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    /**
     * level is used as a percentage and is not clamped. With a 1080 px screen and 80 dp = 240 px,
     * half the usable width is 420 px, so level 50 gives 210 px, minus half of a 24 px indicator,
     * for a 198 px margin.
     */
    public void setLevel(int level, int bgImgResource) {
        progressBgImg.setImageDrawable(ContextCompat.getDrawable(getContext(), bgImgResource));
        int screenWidth = ScreenUtil.getScreenWidth(getContext());
        LinearLayout.LayoutParams imgParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        imgParams.width = ScreenUtil.dip2px(getContext(), 8f);
        imgParams.height = ScreenUtil.dip2px(getContext(), 5f);
        // Position the indicator at level percent of half the usable width, centred on its own width
        imgParams.setMarginStart((int) ((int) (0.5f * (screenWidth - ScreenUtil.dip2px(getContext(), 80f))) / 100f * level) - imgParams.width / 2);

        progressIndexImg.setLayoutParams(imgParams);

        // The label is placed from its currently measured text, so its text must be set before
        // setLevel. A 60 px text under a 198 px indicator margin gets 198 − 30 + 6 = 174 px, where
        // the 6 is in raw pixels, not dp.
        float textWidth = progressIndexName.getPaint().measureText(progressIndexName.getText().toString());
        LinearLayout.LayoutParams nameParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        nameParams.setMarginStart((int) (imgParams.getMarginStart() - textWidth / 2f) + 6);
        progressIndexName.setLayoutParams(nameParams);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        inflate(context, R.layout.widget_aerobic_training_progress, this);
        progressIndexName = findViewById(R.id.tv_progress_name);
        progressIndexImg = findViewById(R.id.img_progress_index);
        progressBgImg = findViewById(R.id.img_progress_bg);
    }
}

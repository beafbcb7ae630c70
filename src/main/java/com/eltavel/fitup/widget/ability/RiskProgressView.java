/*
 * Places a 13 dp indicator image along a background bar by setting the indicator's start margin.
 * The segment width is one third of the screen width, after removing the given margin from both
 * sides. setLevel moves the indicator by level steps inside the segment after the first.
 * setCycleLevel switches the background drawable through the skin manager and centers the
 * indicator in segment number level. Both methods build fresh layout params on each call.
 */
package com.eltavel.fitup.widget.ability;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.eltavel.fitup.R;
import com.eltavel.fitup.utils.ScreenUtil;
import com.wind.me.xskinloader.SkinManager;

/**
 * 风险进度
 *
 */
public class RiskProgressView extends LinearLayout {
    private ImageView progressIndexImg;
    private ImageView progressBgImg;

    public RiskProgressView(Context context) {
        this(context, null);
    }

    public RiskProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RiskProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    /**
     * 设置风险等级
     *
     * @param level     风险等级
     * @param maxLevel  最大等级
     * @param marginDp 边距
     */
    public void setLevel(int level, int maxLevel, int marginDp) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Example: a 1080 px screen with 20 dp at density 3 (60 px) gives (1080 - 120) / 3 = 320
        // px per segment.
        int width = (int) ((ScreenUtil.getScreenWidth(getContext()) - ScreenUtil.dip2px(getContext(), marginDp) * 2) / 3f);
        // A zero maxLevel is treated as 3 so the division below cannot divide by zero, and level 0
        // is shown as level 1.
        if (maxLevel == 0) {
            maxLevel = 3;
        }
        if (level == 0) {
            level += 1;
        }
        // With width 320 and maxLevel 3, level 2 gives 320 + 106 * 2 = 532 px, because width /
        // maxLevel truncates first.
        params.setMarginStart(width + width / maxLevel * level);
        params.width = ScreenUtil.dip2px(getContext(), 13);
        params.height = ScreenUtil.dip2px(getContext(), 13);
        progressIndexImg.setLayoutParams(params);
    }

    /**
     * 设置循环等级
     *
     * @param level    风险等级
     * @param marginDp 边距
     */
    public void setCycleLevel(int level, int marginDp) {
        // setLevel never sets the background back, so a view once used for cycles keeps this
        // drawable.
        SkinManager.get().setImageDrawable(progressBgImg, R.drawable.bg_cycle_risk_progress);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        int width = (int) ((ScreenUtil.getScreenWidth(getContext()) - ScreenUtil.dip2px(getContext(), marginDp) * 2) / 3f);
        // 指示点位于对应三等分区段的中间
        params.setMarginStart(level * width + width / 2);
        params.width = ScreenUtil.dip2px(getContext(), 13);
        params.height = ScreenUtil.dip2px(getContext(), 13);
        progressIndexImg.setLayoutParams(params);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        View view = inflate(context, R.layout.widget_risk_progress, this);
        progressIndexImg = view.findViewById(R.id.img_progress_index);
        progressBgImg = view.findViewById(R.id.img_progress_bg);
    }
}

/*
 * Shows one body-fat data row: a title, a value text, a risk progress bar and a divider line, plus
 * a tips button that opens an in-app browser page. The constructors chain to init, which inflates
 * the layout and caches the child views. setLevel then copies a BodyFatDataItemInfo into those
 * views. It hands the item's level and maxLevel to RiskProgressView with a fixed 20 dp margin.
 */
package com.eltavel.fitup.widget.ability;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eltavel.fitup.R;
import com.eltavel.fitup.health.model.BodyFatDataItemInfo;
import com.eltavel.fitup.setup.activity.BrowserActivity;
import com.eltavel.fitup.utils.UrlUtils;

/**
 * 身体脂肪
 *
 */
public class BodyFatDataInfoView extends RelativeLayout {
    private TextView titleTv;
    private TextView valueTv;
    private ImageView tipsBtn;
    private RiskProgressView progressView;
    private View lineView;

    public BodyFatDataInfoView(Context context) {
        this(context, null);
    }

    public BodyFatDataInfoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BodyFatDataInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * 设置内容
     *
     * @param itemInfo 信息
     */
    public void setLevel(BodyFatDataItemInfo itemInfo) {
        // A null item leaves every view as it was, including any tips click handler set by an
        // earlier call.
        if (itemInfo == null) {
            return;
        }
        titleTv.setText(itemInfo.title);
        valueTv.setText(itemInfo.value);
        // 20 is the side margin in dp that RiskProgressView subtracts twice from the screen width
        // before splitting it into three segments.
        progressView.setLevel(itemInfo.level, itemInfo.maxLevel, 20);
        // hideLine lets the last row of a list drop its divider.
        lineView.setVisibility(itemInfo.hideLine ? GONE : VISIBLE);
        // The lambda captures this itemInfo, so each call replaces the handler and the opened page
        // follows the latest item's dataType.
        tipsBtn.setOnClickListener(v -> {
            Intent intent = new Intent(getContext(), BrowserActivity.class);
            intent.putExtra("title", getContext().getString(R.string.app_knowledge_popularization));
            intent.putExtra("url", UrlUtils.getBodyFatDataUrl(getContext(), itemInfo.dataType));
            getContext().startActivity(intent);
        });
    }

    /**
     * 初始化布局
     *
     * @param context context
     */
    private void init(Context context) {
        View view = inflate(context, R.layout.widget_body_fat_data_info, this);
        titleTv = view.findViewById(R.id.tv_title);
        valueTv = view.findViewById(R.id.tv_value);
        tipsBtn = view.findViewById(R.id.btn_tips);
        progressView = view.findViewById(R.id.progressView);
        lineView = view.findViewById(R.id.line);
    }
}

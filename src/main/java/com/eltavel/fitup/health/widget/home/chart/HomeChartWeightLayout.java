/*
 * A home-screen weight card that pairs a preview chart of recent records with the current weight,
 * its unit and the recording date. updateData builds the chart's vertical range from up to the
 * last seven records. It then fills the text views from dayWeightInfo.weightInfo, converting to
 * pounds when metricSystem is false. dayWeightInfo itself must be non-null, since its fields are
 * read without a check.
 */
package com.eltavel.fitup.health.widget.home.chart;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eltavel.fitup.R;
import com.eltavel.fitup.health.entity.DayWeightInfo;
import com.eltavel.fitup.health.model.WeightInfoBean;
import com.eltavel.fitup.utils.DateUtil;
import com.eltavel.fitup.utils.FloatUtil;
import com.eltavel.fitup.utils.SportMathConvetUtil;
import com.eltavel.fitup.widget.WeightPreviewView;
import com.wind.me.xskinloader.SkinManager;

import java.util.List;

public class HomeChartWeightLayout extends RelativeLayout {

    private View contentLayout;
    public TextView tv_weight_num,tv_weight_unit,tv_recorder_date_num;
    public WeightPreviewView wpv_weight;
    public HomeChartWeightLayout(Context context) {
        this(context, null);
    }

    public HomeChartWeightLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeChartWeightLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        inflate(context, R.layout.widget_home_chart_weight, this);
        contentLayout = findViewById(R.id.layout_content);
        tv_weight_num = (TextView) findViewById(R.id.tv_weight_num);
        tv_weight_unit = (TextView) findViewById(R.id.tv_weight_unit);
        tv_recorder_date_num = (TextView) findViewById(R.id.tv_recorder_date_num);
        wpv_weight = (WeightPreviewView) findViewById(R.id.wpv_weight);
    }

    public void setViewBackground(int drawableRes) {
        SkinManager.get().setViewBackground(contentLayout, drawableRes);
    }

    public void setOnItemClickListener(OnClickListener onItemClickListener) {
        contentLayout.setOnClickListener(onItemClickListener);
    }

    public void updateData(boolean metricSystem, DayWeightInfo dayWeightInfo) {
        // The unit is made visible on every call because the no-weight branch below hides it with
        // GONE.
        tv_weight_unit.setVisibility(View.VISIBLE);

        List<WeightInfoBean> weightInfoList = dayWeightInfo.weightInfoList;
        float maxWeight = 100.0f;
        float minWeight = 20.0f;
        if(weightInfoList != null){
            // Keeps the last seven records. A size of 10 gives startPosition 3 and subList(3, 10),
            // seven items; a size of 4 gives -3, clamped to 0, so all four are used. subList is a
            // view backed by the original list.
            int size = dayWeightInfo.weightInfoList.size();
            // show at most the last 7 records
            int startPosition = size -7;
            startPosition = startPosition>=0?startPosition:0;
            List<WeightInfoBean> realWeightInfoList = dayWeightInfo.weightInfoList.subList(startPosition, size);
            // realMinWeight starts at -1 as a marker for no value yet, so the first record seeds
            // the minimum; realMaxWeight starts at 0, which any positive weight exceeds.
            float realMaxWeight = 0;
            float realMinWeight = -1;
            for(WeightInfoBean bean:realWeightInfoList){
                realMaxWeight = Math.max(realMaxWeight,bean.getWeight());
                if(realMinWeight == -1){
                    realMinWeight =bean.getWeight();
                }else{
                    realMinWeight = Math.min(realMinWeight,bean.getWeight());
                }
            }
            // The range is padded by 10% each way: weights 60 and 70 give a maximum of 77 and a
            // minimum of 54. An empty window keeps the defaults of 100 and 20.
            if(realMaxWeight >0){
                maxWeight = realMaxWeight*1.1f;
            }else{
                maxWeight = 100.0f;
            }
            if(realMinWeight >0){
                minWeight = realMinWeight*0.9f;
            }
            wpv_weight.setData(realWeightInfoList,maxWeight,minWeight);
        }else{
            // With no list, the chart still receives the default range of 100 and 20.
            wpv_weight.setData(null,maxWeight,minWeight);
        }

        if(dayWeightInfo.weightInfo != null){
            if (metricSystem) {
                tv_weight_unit.setText(getContext().getResources().getString(R.string.app_weight_unit));
                // The weight is treated as kilograms. In metric mode it is rounded by
                // FloatUtil.parser1Round; otherwise it passes through parseKg2lb first.
                tv_weight_num.setText(""+FloatUtil.parser1Round(dayWeightInfo.weightInfo.getWeight()));
            } else {
                tv_weight_unit.setText(getContext().getResources().getString(R.string.app_weight_unit2));
                tv_weight_num.setText(""+FloatUtil.parser1Round(SportMathConvetUtil.parseKg2lb(dayWeightInfo.weightInfo.getWeight())));
            }
            // The record's stamp is multiplied by 1000 before DateUtil.toDate formats it.
            tv_recorder_date_num.setText(DateUtil.toDate(dayWeightInfo.weightInfo.getT()*1000L));
        }else{
            tv_weight_unit.setVisibility(View.GONE);
            tv_weight_num.setText(getContext().getResources().getString(R.string.app_empty));
            tv_recorder_date_num.setText(getContext().getResources().getString(R.string.app_empty));
        }

    }
}

/*
 * Shows a detail page for one sleep statistic that the caller picks through the int extras "type"
 * and "value". onCreate reads the extras first, then binds the views, and initData then chooses
 * one of six branches by type. Each branch sets the title, the formatted value and its unit, a
 * rise or decline arrow set by fixed thresholds, and the matching description and
 * question-and-answer texts. The back button is the only control, and it finishes the activity.
 */
package com.eltavel.fitup.health.activity;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eltavel.fitup.R;
import com.eltavel.fitup.common.BaseActivity;
import com.wind.me.xskinloader.SkinManager;

public class SleepCommonActivity extends BaseActivity implements View.OnClickListener {

    private ImageButton ib_back;
    private TextView tv_title, tv_sleep_common_value, tv_sleep_common_unit, tv_sleep_common_des2, tv_sleep_common_question1, tv_sleep_common_answer1, tv_sleep_common_question2, tv_sleep_common_answer2;
    private ImageView iv_sleep_common_status;
    private LinearLayout ll_qa_2;
    /**
     * type picks the statistic (1 to 6); value is shown as a percentage for types 1 to 3 and as a
     * number followed by a unit string for types 4 to 6.
     */
    private int type, value;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sleep_common);
        SkinManager.get().setWindowStatusBarColor(getWindow(), R.color.nor_cl_normal_status_bar);
        // The extras must be read before initData, and the views must be bound before it, because
        // every branch reads type and value and writes into the views.
        getData();
        initView();
        initData();
        addListener();
    }

    /**
     * A missing extra gives type 1 and value 0; if there is no intent at all, both fields stay 0,
     * and initData then matches no branch.
     */
    private void getData() {
        Intent intent = getIntent();
        if (intent != null) {
            type = intent.getIntExtra("type", 1);
            value = intent.getIntExtra("value", 0);
        }
    }

    private void initView() {
        ib_back = (ImageButton) findViewById(R.id.ib_back);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_sleep_common_value = (TextView) findViewById(R.id.tv_sleep_common_value);
        tv_sleep_common_unit = (TextView) findViewById(R.id.tv_sleep_common_unit);
        iv_sleep_common_status = (ImageView) findViewById(R.id.iv_sleep_common_status);
        tv_sleep_common_des2 = (TextView) findViewById(R.id.tv_sleep_common_des2);
        tv_sleep_common_question1 = (TextView) findViewById(R.id.tv_sleep_common_question1);
        tv_sleep_common_answer1 = (TextView) findViewById(R.id.tv_sleep_common_answer1);
        ll_qa_2 = (LinearLayout) findViewById(R.id.ll_qa_2);
        tv_sleep_common_question2 = (TextView) findViewById(R.id.tv_sleep_common_question2);
        tv_sleep_common_answer2 = (TextView) findViewById(R.id.tv_sleep_common_answer2);
    }

    /**
     * A type outside 1 to 6 leaves every view as the layout defines it. Each branch also fills the
     * second question and answer, even where it then hides their block.
     */
    private void initData() {
        if (type == 1) {
            ll_qa_2.setVisibility(View.VISIBLE);
            tv_title.setText(getString(R.string.app_deep_percent));
            // The number is placed between the app_percent_pre and app_percent_suf strings, so a
            // value of 25 is shown as the prefix, then "25", then the suffix.
            tv_sleep_common_value.setText(getString(R.string.app_percent_pre) + value + getString(R.string.app_percent_suf));
            tv_sleep_common_unit.setText("");
            // Type 1 arrows: for example, 15 shows the decline arrow, 65 shows the rise arrow, and
            // any value from 20 to 60 shows none.
            if (value < 20) {
                iv_sleep_common_status.setVisibility(View.VISIBLE);
                iv_sleep_common_status.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.ic_sleep_common_decline));
            } else if (value > 60) {
                iv_sleep_common_status.setVisibility(View.VISIBLE);
                iv_sleep_common_status.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.ic_sleep_common_rise));
            } else {
                // INVISIBLE rather than GONE keeps the arrow's space, so the layout does not shift
                // when no arrow is shown.
                iv_sleep_common_status.setVisibility(View.INVISIBLE);
            }
            tv_sleep_common_des2.setText(getString(R.string.app_sleep_deep_des));
            tv_sleep_common_question1.setText(getString(R.string.app_sleep_deep_question1));
            tv_sleep_common_answer1.setText(getString(R.string.app_sleep_deep_answer1));
            tv_sleep_common_question2.setText(getString(R.string.app_sleep_deep_question2));
            tv_sleep_common_answer2.setText(getString(R.string.app_sleep_deep_answer2));
        } else if (type == 2) {
            ll_qa_2.setVisibility(View.VISIBLE);
            tv_title.setText(getString(R.string.app_low_percent));
            tv_sleep_common_value.setText(getString(R.string.app_percent_pre) + value + getString(R.string.app_percent_suf));
            tv_sleep_common_unit.setText("");
            // Type 2 only has a rise arrow: 56 shows it, and 55 or below hides it.
            if (value > 55) {
                iv_sleep_common_status.setVisibility(View.VISIBLE);
                iv_sleep_common_status.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.ic_sleep_common_rise));
            } else {
                iv_sleep_common_status.setVisibility(View.INVISIBLE);
            }
            tv_sleep_common_des2.setText(getString(R.string.app_sleep_low_des));
            tv_sleep_common_question1.setText(getString(R.string.app_sleep_low_question1));
            tv_sleep_common_answer1.setText(getString(R.string.app_sleep_low_answer1));
            tv_sleep_common_question2.setText(getString(R.string.app_sleep_low_question2));
            tv_sleep_common_answer2.setText(getString(R.string.app_sleep_low_answer2));
        } else if (type == 3) {
            // Types 3 to 6 hide the second question block; only types 1 and 2 show it.
            ll_qa_2.setVisibility(View.GONE);
            tv_title.setText(getString(R.string.app_other_percent));
            tv_sleep_common_value.setText(getString(R.string.app_percent_pre) + value + getString(R.string.app_percent_suf));
            tv_sleep_common_unit.setText("");
            // Type 3 arrows: 5 shows the decline arrow, 35 shows the rise arrow, and 10 to 30
            // shows none.
            if (value < 10) {
                iv_sleep_common_status.setVisibility(View.VISIBLE);
                iv_sleep_common_status.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.ic_sleep_common_decline));
            } else if (value > 30) {
                iv_sleep_common_status.setVisibility(View.VISIBLE);
                iv_sleep_common_status.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.ic_sleep_common_rise));
            } else {
                iv_sleep_common_status.setVisibility(View.INVISIBLE);
            }
            tv_sleep_common_des2.setText(getString(R.string.app_sleep_other_des));
            tv_sleep_common_question1.setText(getString(R.string.app_sleep_other_question1));
            tv_sleep_common_answer1.setText(getString(R.string.app_sleep_other_answer1));
            tv_sleep_common_question2.setText(getString(R.string.app_sleep_other_question2));
            tv_sleep_common_answer2.setText(getString(R.string.app_sleep_other_answer2));
        } else if (type == 4) {
            ll_qa_2.setVisibility(View.GONE);
            tv_title.setText(getString(R.string.app_awake_times));
            // From type 4 onward, the value is shown as a plain number, and the unit moves to its
            // own text view.
            tv_sleep_common_value.setText(value + "");
            tv_sleep_common_unit.setText(getString(R.string.app_sum_apnea_unit));
            // Type 4 marks a rise from 3 upward; 2 or less shows no arrow.
            if (value > 2) {
                iv_sleep_common_status.setVisibility(View.VISIBLE);
                iv_sleep_common_status.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.ic_sleep_common_rise));
            } else {
                iv_sleep_common_status.setVisibility(View.INVISIBLE);
            }
            tv_sleep_common_des2.setText(getString(R.string.app_sleep_awake_des));
            tv_sleep_common_question1.setText(getString(R.string.app_sleep_awake_question1));
            tv_sleep_common_answer1.setText(getString(R.string.app_sleep_awake_answer1));
            tv_sleep_common_question2.setText(getString(R.string.app_sleep_awake_question2));
            tv_sleep_common_answer2.setText(getString(R.string.app_sleep_awake_answer2));
        } else if (type == 5) {
            ll_qa_2.setVisibility(View.GONE);
            tv_title.setText(getString(R.string.app_fall_sleep_efficiency));
            tv_sleep_common_value.setText(value + "");
            tv_sleep_common_unit.setText(getString(R.string.app_sleep_min_unit));
            // Type 5 marks a rise from 30 upward; 29 or less shows no arrow.
            if (value > 29) {
                iv_sleep_common_status.setVisibility(View.VISIBLE);
                iv_sleep_common_status.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.ic_sleep_common_rise));
            } else {
                iv_sleep_common_status.setVisibility(View.INVISIBLE);
            }
            tv_sleep_common_des2.setText(getString(R.string.app_sleep_fall_des));
            tv_sleep_common_question1.setText(getString(R.string.app_sleep_fall_sleep_question1));
            tv_sleep_common_answer1.setText(getString(R.string.app_sleep_fall_sleep_answer1));
            tv_sleep_common_question2.setText(getString(R.string.app_sleep_fall_sleep_question2));
            tv_sleep_common_answer2.setText(getString(R.string.app_sleep_fall_sleep_answer2));
        } else if (type == 6) {
            ll_qa_2.setVisibility(View.GONE);
            tv_title.setText(getString(R.string.app_sleep_efficiency));
            tv_sleep_common_value.setText(value + "");
            tv_sleep_common_unit.setText(getString(R.string.app_sleep_min_unit));
            // Type 6 marks a rise from 5 upward; 4 or less shows no arrow.
            if (value > 4) {
                iv_sleep_common_status.setVisibility(View.VISIBLE);
                iv_sleep_common_status.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.ic_sleep_common_rise));
            } else {
                iv_sleep_common_status.setVisibility(View.INVISIBLE);
            }
            tv_sleep_common_des2.setText(getString(R.string.app_sleep_efficiency_des));
            tv_sleep_common_question1.setText(getString(R.string.app_sleep_efficiency_question1));
            tv_sleep_common_answer1.setText(getString(R.string.app_sleep_efficiency_answer1));
            tv_sleep_common_question2.setText(getString(R.string.app_sleep_efficiency_question2));
            tv_sleep_common_answer2.setText(getString(R.string.app_sleep_efficiency_answer2));
        }

    }

    /**
     * Only the back button is wired up, so ib_back is the sole view whose clicks reach onClick.
     */
    private void addListener() {
        ib_back.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_back:
                finish();
                break;
        }
    }
}

/*
 * Lists the saved fatigue test results in a plain list, reading every stored record through
 * FatigueDao once in onCreate; nothing refreshes the list while the screen is open.
 */
package com.eltavel.fitup.device.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.eltavel.fitup.R;
import com.eltavel.fitup.common.BaseActivity;
import com.eltavel.fitup.device.dao.FatigueDao;
import com.eltavel.fitup.device.model.FatigueBean;
import com.eltavel.fitup.utils.DateUtil;
import com.wind.me.xskinloader.SkinManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The fatigue test results the user saved, newest first: date and time of the test and the level.
 */
public class FatigueListActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fatigue_list);
        SkinManager.get().setWindowStatusBarColor(getWindow(), R.color.nor_cl_normal_status_bar);
        ImageButton ib_back = findViewById(R.id.ib_back);
        ListView lv_fatigue = findViewById(R.id.lv_fatigue);
        TextView tv_empty = findViewById(R.id.tv_empty);
        ib_back.setOnClickListener(v -> finish());

        List<FatigueBean> beans = new FatigueDao(this).queryAll();
        List<String> rows = new ArrayList<>();
        for (FatigueBean bean : beans) {
            // Each row is the date, the time and the stored value, separated by spaces, in the
            // order queryAll returns them.
            rows.add(DateUtil.formatYMD(bean.getTime()) + "  " + DateUtil.formatHm(bean.getTime()) + "    " + bean.getValue());
        }
        lv_fatigue.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
        // The empty text shows only when there are no records.
        tv_empty.setVisibility(rows.isEmpty() ? View.VISIBLE : View.GONE);
    }
}

/*
 * Lists the stored ECG records in a RecyclerView that falls back to an empty view, and opens the
 * matching detail screen on a tap. Records whose data type is "ECG" open EcgInfoActivity, and all
 * others open EcgBeltInfoActivity with their database id. ecgDataList is the same list object
 * given to the adapter, so queryEcgData refills it in place and notifies the adapter. The query
 * runs in initData and again in each onResume, so deletions made on a detail screen show on
 * return.
 */
package com.eltavel.fitup.health.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.eltavel.fitup.R;
import com.eltavel.fitup.common.BaseActivity;
import com.eltavel.fitup.deviceopt.v2.moudle.data.CSDaoManager;
import com.eltavel.fitup.health.adapter.EcgDataAdapter;
import com.eltavel.fitup.health.model.EcgData;
import com.eltavel.fitup.widget.EmptyRecyclerView;
import com.wind.me.xskinloader.SkinManager;

import java.util.ArrayList;
import java.util.List;

public class EcgDataActivity extends BaseActivity implements View.OnClickListener {
    private ImageButton ib_back;
    private EmptyRecyclerView rcy_ecg_data;
    private RelativeLayout rl_empty;

    private EcgDataAdapter adapter;

    /**
     * This must never be reassigned after initData, since the adapter keeps this exact instance.
     */
    private List<EcgData> ecgDataList;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ecg_data);
        SkinManager.get().setWindowStatusBarColor(this.getWindow(), R.color.nor_cl_normal_status_bar);
        initView();
        initData();
        addListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
        queryEcgData();
    }

    private void initView() {
        ib_back = (ImageButton) findViewById(R.id.ib_back);
        rcy_ecg_data = (EmptyRecyclerView) findViewById(R.id.rcy_ecg_data);
        rl_empty = (RelativeLayout) findViewById(R.id.rl_empty);
    }

    private void initData() {
        ecgDataList = new ArrayList<>();
        adapter = new EcgDataAdapter(this, ecgDataList, 1);
        adapter.setListener(new EcgDataAdapter.EcgItemClickListener() {
            @Override
            public void onItemClick(int pos) {
                // pos indexes ecgDataList, which matches the adapter's rows because both share the
                // same list.
                EcgData data = ecgDataList.get(pos);
                Intent intent = new Intent();
                if (TextUtils.equals(data.getDataType(), "ECG")) {
                    intent.setClass(EcgDataActivity.this, EcgInfoActivity.class);
                } else {
                    intent.setClass(EcgDataActivity.this, EcgBeltInfoActivity.class);
                    // Only belt records get "id"; EcgBeltInfoActivity closes at once without it.
                    intent.putExtra("id", data.id);
                }
                // The whole record travels in the intent, so EcgData has to be Parcelable or
                // Serializable for this putExtra call.
                intent.putExtra("ecgData", data);
                startActivity(intent);
            }
        });
        rcy_ecg_data.setLayoutManager(new LinearLayoutManager(this));
        rcy_ecg_data.setAdapter(adapter);
        rcy_ecg_data.setEmptyView(rl_empty);

        // onResume queries again right after onCreate, so a first start runs the query twice.
        queryEcgData();
    }

    private void queryEcgData() {
        List<EcgData> ecgDatas = CSDaoManager.getInstance().getECGDao().query();
        // Both branches clear the list, so a null or empty query result leaves no stale rows.
        if (ecgDatas != null && ecgDatas.size() > 0) {
            ecgDataList.clear();
            ecgDataList.addAll(ecgDatas);
            adapter.notifyDataSetChanged();
        } else {
            ecgDataList.clear();
            adapter.notifyDataSetChanged();
        }
    }

    private void addListener() {
        ib_back.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        // Only the back button is registered with this listener.
        if (v.getId() == R.id.ib_back) {
            finish();
        }
    }
}

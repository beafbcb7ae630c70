/*
 * Lists locally stored workouts grouped by day, newest day first, and lets the user expand, open
 * or delete each entry. initData builds the adapter on the shared sdibs list and starts
 * getLocalSportData. That method reads every record from the sport DAO on a worker thread, groups
 * the records by their date string and hands the sorted result to the main thread through
 * MyHandler. The adapter's click callbacks index sdibs by day position and then by the entry's
 * position inside that day. Deletion removes the record from the local DAO and the list, then asks
 * the server to delete it when a user is logged in.
 */
package com.eltavel.fitup.sport.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.eltavel.fitup.R;
import com.eltavel.fitup.common.BaseActivity;
import com.eltavel.fitup.common.MyApplication;
import com.eltavel.fitup.deviceopt.v2.moudle.data.CSDaoManager;
import com.eltavel.fitup.login.model.UserInfoResultBean;
import com.eltavel.fitup.network.FitupHttpUtil;
import com.eltavel.fitup.network.HttpCallBack;
import com.eltavel.fitup.sport.adapter.SportAdapter;
import com.eltavel.fitup.sport.adapter.SportClickListener;
import com.eltavel.fitup.sport.model.DeleteSportBean;
import com.eltavel.fitup.sport.model.SportDataItemBean;
import com.eltavel.fitup.sport.model.SportInfoBean;
import com.eltavel.fitup.utils.DateUtil;
import com.eltavel.fitup.utils.Logger;
import com.eltavel.fitup.widget.EmptyRecyclerView;
import com.wind.me.xskinloader.SkinManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class SportDataActivity extends BaseActivity implements View.OnClickListener {
    private ImageButton ib_back;
    private EmptyRecyclerView rcy_sport_data;
    private RelativeLayout rl_empty;
    private final String tag = "SportDataActivity";
    /**
     * Day groups shared with SportAdapter; the list is refilled in place rather than replaced, so
     * it stays the object the adapter was built with.
     */
    private List<SportDataItemBean> sdibs;
    private SportAdapter sportAdapter;
    /**
     * Record count of the last load applied to the list; a later load with the same count posts
     * nothing.
     */
    private int itemCount = 0;
    private Handler handler;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sport_data);
        SkinManager.get().setWindowStatusBarColor(getWindow(), R.color.nor_cl_normal_status_bar);
        initView();
        initData();
        addListener();
    }

    private void initView(){
        ib_back = findViewById(R.id.ib_back);
        rcy_sport_data = findViewById(R.id.rcy_sport_data);
        rl_empty = findViewById(R.id.rl_empty);
    }

    private void initData(){
        // Created here on the main thread, so runnables and messages sent from the worker thread
        // run on the main looper.
        handler = new MyHandler(this);
        sdibs = new ArrayList<>();
        itemCount = 0;
        rcy_sport_data.setLayoutManager(new LinearLayoutManager(this));
        sportAdapter = new SportAdapter(this, sdibs);
        sportAdapter.setListener(new SportClickListener() {
            @Override
            public void onItemShortClick(int cur, int pos) {
                // cur picks the day group and pos the entry within it; indices past the end are
                // ignored.
                if(cur < sdibs.size()){
                    SportDataItemBean sdib = sdibs.get(cur);
                    List<SportInfoBean> inner =  sdib.getSports();
                    if(pos < inner.size()){
                        SportInfoBean b = inner.get(pos);
                        // Flips the entry's show flag, the same flag set for today's entries on
                        // load, and then redraws the whole list.
                        b.setShow(!b.isShow());
                        inner.set(pos, b);
                        sdib.setSports(inner);
                        sdibs.set(cur, sdib);
                        sportAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onItemInfoClick(int cur, int pos) {
                if(cur < sdibs.size()){
                    SportDataItemBean sdib = sdibs.get(cur);
                    List<SportInfoBean> inner =  sdib.getSports();
                    if(pos < inner.size()){
                        SportInfoBean b = inner.get(pos);
                        Intent intent = new Intent();
                        intent.setClass(SportDataActivity.this, SportInfoDataActivity.class);
                        Bundle bundle = new Bundle();
                        // The entry reaches SportInfoDataActivity as the parcelable extra "info".
                        bundle.putParcelable("info", b);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                }
            }
            @Override
            public void onItemDelete(int cur, int pos) {
                if(cur < sdibs.size()){
                    SportDataItemBean sdib = sdibs.get(cur);
                    List<SportInfoBean> inner =  sdib.getSports();
                    if(pos < inner.size()){
                       SportInfoBean b = inner.get(pos);
                        // The local record is deleted by its t value before the entry leaves the
                        // list; b is kept so its type and t can still build the server request.
                        CSDaoManager.getInstance().getSportDao().delete(b.getT());
                        inner.remove(pos);
                        // A day left with no entries is removed entirely, so no empty day group
                        // stays in the list.
                        if(inner.size() > 0){
                            sdibs.set(cur, sdib);
                        } else {
                            sdibs.remove(cur);
                        }
                        sportAdapter.notifyDataSetChanged();
                        UserInfoResultBean user = ((MyApplication)getApplication()).getUirb();
                        // Without a logged-in user only the local copy is removed, and no server
                        // request is sent.
                        if(user != null){
                            DeleteSportBean d = new DeleteSportBean();
                            d.setSessionID(user.getSessionID());
                            d.setUserID(user.getUserID());
                            d.setSportType(b.getSportType());
                            d.setT(b.getT());
                            deleteSportData(d);
                        }
                    }
                }
            }
        });
        rcy_sport_data.setAdapter(sportAdapter);
        rcy_sport_data.setEmptyView(rl_empty);
        //获取本地数据
        getLocalSportData();
    }

    private void addListener(){
        ib_back.setOnClickListener(this);
    }

    /**
     * The lock covers only starting the thread; the query and grouping run on the new thread.
     */
    private synchronized void getLocalSportData(){
        new Thread(new Runnable() {
            @Override
            public void run() {
                List<SportInfoBean> sportInfoBeans = CSDaoManager.getInstance().getSportDao().queryAll();
                final List<SportDataItemBean> list = new ArrayList<>();
                int count = 0;
                if(sportInfoBeans != null && sportInfoBeans.size() > 0){
                    count = sportInfoBeans.size();
                    for(SportInfoBean bean : sportInfoBeans){
                        String datestr = bean.getDatestr();
                        // Records dated today are marked as shown before they are grouped.
                        if(datestr.equals(DateUtil.getTodayDate())){
                            bean.setShow(true);
                        }
                        boolean notFound = true;
                        // Grouping is a linear search over the groups by exact date string, so
                        // records need not arrive sorted: dates A, B, A yield two groups, with two
                        // records under A.
                        for(int i = 0; i < list.size(); i ++){
                            SportDataItemBean b = list.get(i);
                            if(b.getDate().equals(datestr)){
                                List<SportInfoBean> beans = b.getSports();
                                if(beans == null){
                                    beans = new ArrayList<>();
                                    beans.add(bean);
                                } else {
                                    beans.add(bean);
                                }
                                b.setSports(beans);
                                notFound = false;
                                break;
                            }
                        }
                        if(notFound){
                            SportDataItemBean b = new SportDataItemBean();
                            b.setDate(datestr);
                            // The group's t is parsed from the date string, and it is the value
                            // the sort compares.
                            b.setT(DateUtil.getDate(datestr));
                            List<SportInfoBean> beans = new ArrayList<>();
                            beans.add(bean);
                            b.setSports(beans);
                            list.add(b);
                        }
                    }
                }
                // Only a changed count triggers an update. A first load of 4 records against an
                // itemCount of 0 is applied, while a load with no records leaves the empty view
                // showing.
                if(count != itemCount){
                    Collections.sort(list, new SportDateCompare());
                    if(sdibs == null){
                        sdibs = new ArrayList<>();
                    }
                    // sdibs is changed on the main thread through the handler, and the adapter is
                    // told right after.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            sdibs.clear();
                            sdibs.addAll(list);
                        }
                    });
                    // The message is queued after the posted runnable on the same looper, so the
                    // adapter is notified only after the list has been refilled.
                    handler.sendEmptyMessage(1);
                    itemCount = count;
                }
            }
        }).start();
    }

    /**
     * The server result is only logged; a failure does not restore the local record, which has
     * already been removed.
     */
    private void deleteSportData(DeleteSportBean bean){
        FitupHttpUtil.getInstance((MyApplication) getApplication()).deleteSportData(bean, new HttpCallBack() {
            @Override
            public void onStart() {
                Logger.i(tag, "delete sportData start");
            }

            @Override
            public void onSuccess(String result) {
                Logger.i(tag, "delete sportData result = " + result);
            }

            @Override
            public void onFail(String result) {
                Logger.i(tag, "delete sportData fail");
            }

            @Override
            public void onNetWorkError() {
            }
        });
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.ib_back){
            finish();
        }
    }


    private static class MyHandler extends Handler {
        /**
         * The weak reference lets the activity be collected while messages are still queued;
         * messages that arrive after that are dropped.
         */
        private final WeakReference<SportDataActivity> reference;

        MyHandler(SportDataActivity activity) {
            this.reference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            SportDataActivity activity = reference.get();
            if (activity != null) {
                if (msg.what == 1) {
                    activity.sportAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * 运动数据比较器，按日期倒序
     */
    private class SportDateCompare implements Comparator<SportDataItemBean> {
        @Override
        public int compare(SportDataItemBean o1, SportDataItemBean o2) {
            long v1 = o1.getT();
            long v2 = o2.getT();
            // Swapped arguments give descending order: o1 with t 100 and o2 with t 200 returns 1,
            // so the 200 group sorts first.
            return Long.compare(v2, v1);
        }
    }
}

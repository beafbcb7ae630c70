/*
 * Lists every stored badge record grouped by date string, and tapping a badge opens the detail
 * screen for it. initData creates the handler and an empty list bound to the adapter, then
 * loadData reads all records on a background thread, groups them and posts the groups in a message
 * with what 1. MyHandler, running on the thread that created it, copies the groups into the
 * adapter's list and refreshes it. The adapter keeps the same badgeList instance throughout, so it
 * is cleared and refilled, never replaced. When no records exist, no message is sent and the list
 * stays empty.
 */
package com.eltavel.fitup.setup.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.eltavel.fitup.R;
import com.eltavel.fitup.common.BaseActivity;
import com.eltavel.fitup.deviceopt.v2.moudle.data.CSDaoManager;
import com.eltavel.fitup.setup.adapter.BadgeDataAdapter;
import com.eltavel.fitup.setup.dao.BadgeDao;
import com.eltavel.fitup.setup.model.Badge;
import com.eltavel.fitup.setup.model.BadgeInfo;
import com.eltavel.fitup.setup.model.BadgeStatisticsBean;
import com.eltavel.fitup.widget.EmptyRecyclerView;
import com.wind.me.xskinloader.SkinManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class BadgeDataActivity extends BaseActivity implements View.OnClickListener {

    private Handler handler;
    private ImageButton ib_back;
    private EmptyRecyclerView rcy_badge;
    private RelativeLayout rl_empty;
    /**
     * Assigned on the loader thread in loadData.
     */
    private List<Badge> badges;
    /**
     * The same instance the adapter displays; filled only through MyHandler after grouping
     * finishes.
     */
    private List<BadgeStatisticsBean> badgeList;
    private BadgeDataAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_badge_data);
        SkinManager.get().setWindowStatusBarColor(getWindow(), R.color.nor_cl_normal_status_bar);

        initView();
        initData();
        addListener();
    }

    private void initView() {
        ib_back = findViewById(R.id.ib_back);
        rcy_badge = findViewById(R.id.rcy_badge);
        rl_empty = findViewById(R.id.rl_empty);
    }

    private void initData() {
        // Created in onCreate, so the handler is bound to the main thread's looper and its
        // messages are handled there; it must exist before loadData starts the thread that posts
        // to it.
        handler = new MyHandler(this);
        badgeList = new ArrayList<>();

        adapter = new BadgeDataAdapter(this, badgeList, new BadgeDataAdapter.ClickListener() {
            @Override
            public void onItemClick(int appPos, int dataPos) {
                // Guards both positions so a click on an index past the current groups or their
                // badges is ignored instead of throwing.
                if (badgeList == null || appPos >= badgeList.size()) {
                    return;
                }

                List<Badge> badgeList = BadgeDataActivity.this.badgeList.get(appPos).getBadges();

                if (badgeList == null || dataPos >= badgeList.size()) {
                    return;
                }

                Badge badge = badgeList.get(dataPos);

                // Only the ID and time are set here, so the detail screen receives no count from
                // this list.
                BadgeInfo badgeInfo = new BadgeInfo();
                badgeInfo.setID(badge.getBadgeID());
                badgeInfo.setLastT(badge.getT());

                Intent intent = new Intent();
                intent.setClass(BadgeDataActivity.this, BadgeInfoActivity.class);
                Bundle bundle = new Bundle();
                bundle.putParcelable("badge", badgeInfo);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });

        rcy_badge.setLayoutManager(new LinearLayoutManager(this));
        rcy_badge.setAdapter(adapter);
        rcy_badge.setEmptyView(rl_empty);

        loadData();
    }

    private void addListener() {
        ib_back.setOnClickListener(this);
    }

    private void loadData() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                BadgeDao badgeDao = CSDaoManager.getInstance().getBadgeDao();
                badges = badgeDao.query();
                // An empty or null result returns without posting, leaving the list empty.
                if (badges == null || badges.size() <= 0) {
                    return;
                }

                final List<BadgeStatisticsBean> grouped = new ArrayList<>();

                // group badges by date
                for (Badge badge : badges) {
                    // Groups keep the order in which their date first appears, e.g. records dated
                    // A, B, A give A with the first and third record, then B with the second.
                    String date = badge.getDatestr();

                    boolean isNewDate = true;

                    for (int i = 0; i < grouped.size(); i++) {
                        if (grouped.get(i).getDate().equals(date)) {
                            isNewDate = false;

                            // This local badgeList shadows the field; groups are read from
                            // grouped.
                            List<Badge> badgeList = grouped.get(i).getBadges();
                            // Groups created below always start with a list, so this null branch
                            // only covers a group whose list was cleared to null elsewhere.
                            if (badgeList == null) {
                                badgeList = new ArrayList<>();
                                badgeList.add(badge);
                            } else {
                                badgeList.add(badge);
                            }

                            grouped.get(i).setBadges(badgeList);
                            break;
                        }
                    }

                    if (isNewDate) {
                        BadgeStatisticsBean badgeStatisticsBean = new BadgeStatisticsBean();
                        badgeStatisticsBean.setDate(date);

                        List<Badge> badgeList = new ArrayList<>();
                        badgeList.add(badge);
                        badgeStatisticsBean.setBadges(badgeList);

                        grouped.add(badgeStatisticsBean);
                    }
                }

                // what 1 is the only code MyHandler acts on; the grouped list travels as the
                // message object.
                handler.sendMessage(handler.obtainMessage(1, grouped));
            }
        }).start();
    }

    private void update() {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ib_back) {
            finish();
        }
    }

    /**
     * Holds the activity weakly so a message still queued after the activity is gone does not keep
     * it alive; such a message is dropped once the reference is cleared.
     */
    public static class MyHandler extends Handler {
        private final WeakReference<BadgeDataActivity> reference;

        public MyHandler(BadgeDataActivity activity) {
            reference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            BadgeDataActivity activity = reference.get();
            if (activity == null) {
                return;
            }

            switch (msg.what) {
                case 1: {
                    activity.badgeList.clear();
                    // The cast matches the list sent by loadData with what 1.
                    activity.badgeList.addAll((List<BadgeStatisticsBean>) msg.obj);
                    activity.update();
                    break;
                }

                default:
                    break;
            }
        }
    }
}

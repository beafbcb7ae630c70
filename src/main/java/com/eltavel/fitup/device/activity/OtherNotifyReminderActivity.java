/*
 * Lists the user-installed apps that can be switched on for notification reminders, and stores
 * each switch change through OtherNotifyDao. A background thread reads the installed packages and
 * drops system apps and any package named in the "supportApps" intent extra. Each remaining row is
 * pre-checked if its package is among those the DAO already holds. The finished list goes to
 * MyHandler on the main thread, which swaps it into the adapter's list. The row-toggle listener
 * inserts or deletes the package in the DAO.
 */
package com.eltavel.fitup.device.activity;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageButton;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.eltavel.fitup.R;
import com.eltavel.fitup.common.BaseActivity;
import com.eltavel.fitup.device.dao.OtherNotifyDao;
import com.eltavel.fitup.device.model.OtherNotify;
import com.eltavel.fitup.setup.adapter.OtherNotifyAdapter;
import com.wind.me.xskinloader.SkinManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 其他消息通知
 */
public class OtherNotifyReminderActivity extends BaseActivity implements View.OnClickListener {
    private ImageButton ib_back;
    private RecyclerView rcy_application;
    private OtherNotifyAdapter adapter;
    /**
     * Package names taken from the intent; these apps are left out of the list, and a null list
     * excludes nothing.
     */
    private List<String> supportApps;
    /**
     * Read from the DAO once in initData, before the loader starts; the loader uses it only to
     * decide each row's initial checked state.
     */
    private List<String> openPackages;
    /**
     * The same list instance is handed to the adapter, so it is only ever refilled in place, never
     * reassigned.
     */
    private List<OtherNotify> apps;
    private OtherNotifyDao notifyDao;
    private MyHandler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_other_notify_reminder);
        SkinManager.get().setWindowStatusBarColor(getWindow(), R.color.nor_cl_normal_status_bar);
        // getData has to run before initData, because the loader thread started there reads
        // supportApps.
        getData();
        initView();
        initData();
        addListener();
    }

    private void getData() {
        Intent intent = getIntent();
        if (null != intent) {
            supportApps = intent.getStringArrayListExtra("supportApps");
        }
    }

    private void initView() {
        ib_back = (ImageButton) findViewById(R.id.ib_back);
        rcy_application = (RecyclerView) findViewById(R.id.rcy_application);
    }

    private void initData() {
        // The handler is created on the main thread, so every message it receives is handled on
        // the main thread.
        handler = new MyHandler(this);
        apps = new ArrayList<>();
        adapter = new OtherNotifyAdapter(this, apps);
        rcy_application.setLayoutManager(new LinearLayoutManager(this));
        rcy_application.setAdapter(adapter);
        if (notifyDao == null) {
            notifyDao = new OtherNotifyDao(this);
        }
        openPackages = notifyDao.queryAll();
        // The progress indicator stays up until MyHandler handles message 1 or 2.
        showProgress("");
        getInstallApps();
    }

    private void addListener() {
        ib_back.setOnClickListener(this);
        adapter.setListener(new OtherNotifyAdapter.onItemChangeListener() {
            @Override
            public void onCheckChange(int pos, boolean isChecked) {
                // The bounds check ignores a position that no longer fits the current list.
                if (apps != null && pos < apps.size()) {
                    OtherNotify notify = apps.get(pos);
                    if (notify != null) {
                        //改数据、存数据库
                        notify.setChecked(isChecked);
                        String packageName= notify.getPackageName();
                        if (packageName != null) {
                                if (notifyDao == null) {
                                    notifyDao = new OtherNotifyDao(OtherNotifyReminderActivity.this);
                                }
                                if (isChecked) {
                                    notifyDao.insert(packageName);
                                } else {
                                    notifyDao.delete(packageName);
                                }
                                //显示对应的提示
                            showWarningSuccessToast(getString(R.string.app_setting_success));
                        }
                        // The list is refreshed even when the package name is null and nothing was
                        // stored.
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        });
    }

    /**
     * 获取安装的应用
     */
    private void getInstallApps() {
        // Reading every package's label and icon is slow, so it runs off the main thread; results
        // are posted back rather than touching views here.
        new Thread(new Runnable() {
            @Override
            public void run() {
                PackageManager pm = getPackageManager();
                List<PackageInfo> packages = pm.getInstalledPackages(0);
                if (packages != null && packages.size() > 0) {
                    final List<OtherNotify> loaded = new ArrayList<>();
                    for (PackageInfo packageInfo : packages) {
                        OtherNotify notify = new OtherNotify();
                        ApplicationInfo applicationInfo = packageInfo.applicationInfo;
                        String packageName = packageInfo.packageName;
                        String appName = applicationInfo.loadLabel(pm).toString();
                        Drawable icon = applicationInfo.loadIcon(pm);
                        // Any package whose flags contain FLAG_SYSTEM is skipped, whatever
                        // supportApps holds. For example, an app with flags
                        // FLAG_SYSTEM|FLAG_UPDATED_SYSTEM_APP never appears.
                        if ((applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != ApplicationInfo.FLAG_SYSTEM) {
                            //用户安装的应用
                            if (supportApps != null) {
                                // For example, if supportApps contains a package, that package is
                                // dropped here, so apps already covered elsewhere are not listed
                                // twice.
                                if (!supportApps.contains(packageName)) {
                                    notify.setAppName(appName);
                                    notify.setPackageName(packageName);
                                    notify.setIcon(icon);
                                    if (openPackages != null && openPackages.contains(packageName)) {
                                        notify.setChecked(true);
                                    } else {
                                        notify.setChecked(false);
                                    }
                                    loaded.add(notify);
                                }
                            } else {
                                notify.setAppName(appName);
                                notify.setPackageName(packageName);
                                notify.setIcon(icon);
                                if (openPackages != null && openPackages.contains(packageName)) {
                                    notify.setChecked(true);
                                } else {
                                    notify.setChecked(false);
                                }
                                loaded.add(notify);
                            }
                        }
                    }

                    // Message 1 is sent even if every package was filtered out, which shows an
                    // empty list with no tip. Message 2 is sent only when PackageManager returned
                    // null or no packages.
                    handler.obtainMessage(1, loaded).sendToTarget();
                } else {
                    handler.sendEmptyMessage(2);
                }
            }
        }).start();
    }

    private void update() {
        adapter.notifyDataSetChanged();
    }
    private void showTip() {
        showWarningToast(getString(R.string.app_cant_get_install_app));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ib_back) {
            finish();
        }
    }

    /**
     * Static with a WeakReference so a pending message does not keep a finished activity alive; if
     * the activity has already been collected, the message is dropped.
     */
    private static class MyHandler extends Handler {
        private WeakReference<OtherNotifyReminderActivity> reference;

        public MyHandler(OtherNotifyReminderActivity activity) {
            reference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            OtherNotifyReminderActivity activity = reference.get();
            if (activity != null) {
                switch (msg.what) {
                    case 1:
                        activity.dismissProgress();
                        // The list is cleared and refilled rather than replaced, because the
                        // adapter holds a reference to this same list.
                        activity.apps.clear();
                        activity.apps.addAll((List<OtherNotify>) msg.obj);
                        activity.update();
                        break;
                    case 2:
                        activity.dismissProgress();
                        activity.showTip();
                        break;
                }
            }
        }
    }
}

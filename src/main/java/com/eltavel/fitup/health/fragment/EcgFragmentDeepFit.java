/*
 * Shows one day's ECG result (average heart rate, QT, HRV, time and whether it came from a normal
 * ECG or a chest belt), the total record count, and controls to change the day, start a
 * measurement, sync by pull-to-refresh and share a screenshot. Setup is lazy. loadData runs
 * initView, initData and addListener once, only after both onActivityCreated and a visible hint
 * have been seen, and onResume re-renders only after that. The selected day lives in curDate, and
 * every date control sets it and then calls show followed by checkOpt. Sync results reach the UI
 * as messages on MyHandler.
 */
package com.eltavel.fitup.health.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.eltavel.fitup.R;
import com.eltavel.fitup.common.MyApplication;
import com.eltavel.fitup.device.model.Devices;
import com.eltavel.fitup.deviceopt.DeviceDataManager;
import com.eltavel.fitup.deviceopt.model.DeviceFunction;
import com.eltavel.fitup.deviceopt.v2.CSSDKManager;
import com.eltavel.fitup.health.activity.DiseaseScienceListActivity;
import com.eltavel.fitup.health.activity.EcgBeltInfoActivity;
import com.eltavel.fitup.health.activity.EcgBeltReminderSettingsActivity;
import com.eltavel.fitup.health.activity.EcgBeltTestActivity;
import com.eltavel.fitup.health.activity.EcgDataActivity;
import com.eltavel.fitup.health.activity.EcgInfoActivity;
import com.eltavel.fitup.health.activity.EcgTestActivity;
import com.eltavel.fitup.health.activity.HealthDataInfoActivity;
import com.eltavel.fitup.health.adapter.EcgDataAdapter;
import com.eltavel.fitup.health.dao.EcgDao;
import com.eltavel.fitup.health.listener.UpdateEcgListener;
import com.eltavel.fitup.health.model.EcgData;
import com.eltavel.fitup.health.model.HomePagerBean;
import com.eltavel.fitup.setup.activity.BrowserActivity;
import com.eltavel.fitup.utils.DateUtil;
import com.eltavel.fitup.utils.FileUtil;
import com.eltavel.fitup.utils.Logger;
import com.eltavel.fitup.utils.ScreenShootUtil;
import com.eltavel.fitup.utils.ShareUtil;
import com.eltavel.fitup.utils.UrlUtils;
import com.eltavel.fitup.widget.CustomCalendarTouchListener;
import com.eltavel.fitup.widget.DateDialog;
import com.eltavel.fitup.widget.DateDialog2;
import com.eltavel.fitup.widget.DateMoveView;
import com.eltavel.fitup.widget.dialog.CommonMessageDialog;
import com.evmero.protocol.model.enums.EFunctionStatus;
import com.wind.me.xskinloader.SkinManager;
import com.renrilin.ukprotocollibary.v2.entity.JWHealthData;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EcgFragmentDeepFit extends Fragment implements View.OnClickListener {
    /**
     * Set in onAttach and used for resources, casts to HealthDataInfoActivity and view lookups in
     * the host layout.
     */
    private Activity myActivity;
    /**
     * Only a true visibility hint is recorded. A false hint leaves all three lazy-load flags as
     * they are.
     */
    private boolean isVisible;
    private boolean isLoaded;
    private boolean isCreate;
    private View view;
    /**
     * Log tag used in the sync listener callbacks.
     */
    private String tag = EcgFragmentDeepFit.class.getSimpleName();
    /**
     * Both are produced by DateUtil and compared with equals, so they must share one format. today
     * is fixed in initData and is not refreshed if the screen stays open past midnight.
     */
    private String today, curDate;
    private TextView tv_ecg_all_value, tv_ecg_date, tv_ecg_turn_left, tv_ecg_turn_right, tv_hrv_num, tv_rate_num, tv_qt_num, tv_ecg_time, tv_ecg_type;
    private ImageView img_type;
    private DateMoveView dmv_ecg;
    private ImageButton ib_ecg_today;
    private Button btn_start_measure;
    private View layout_ecg_info;
    private View view_enable, reminderLayout;
    private DateDialog dateDialog;
    private DateDialog2 dateDialog2;
    private ScrollView hsv_ecg;
    private RelativeLayout rl_show_all_data;
    private EcgDao ecgDao;
    /**
     * The record shown for curDate, kept so a tap on layout_ecg_info can open its details. It
     * stays null until some day has data.
     */
    private EcgData ecgData;
    private TextView normalEcgBtn, beltEcgBtn;
    private ImageView ecgTypeImg;
    /**
     * Switched by onNormalEcgClicked and onBeltEcgClicked, and read by startMeasure to pick the
     * test flow.
     */
    public int ecgType = 0; /* 0 - 普通ECG，1 - ECG胸带 */
    /**
     * 加载更新控件
     */
    private SmartRefreshLayout srl_ecg;
    private LinearLayout ll_not_connect;
    private TextView tv_refresh_state01;
    private ImageView iv_refresh;
    private ProgressBar pb_refresh;
    private TextView tv_refresh_state1;
    /**
     * Created in initData, before any listener can post to it. Delayed fail messages are cleared
     * in onDestroy.
     */
    private MyHandler handler;
    /**
     * what codes that handleMessage maps to updateFail and updateSuccess. Any other code is
     * ignored.
     */
    private static final int UPDATE_ECG_FAIL = 4;
    private static final int UPDATE_ECG_SUCCESS = 5;
    private EcgDataAdapter adapter;

    public Activity getMyActivity() {
        return this.myActivity;
    }

    /**
     * Only inflates. Lookups and listeners wait for loadData, because the fragment may not be
     * visible yet.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.view_ecg_deep_fit, container, false);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        isCreate = true;
        loadData();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        myActivity = activity;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            isVisible = true;
            loadData();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isCreate && isVisible && isLoaded) {
            show(curDate);
            queryAll();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * isLoaded is set before the init calls, so a second trigger that arrives during setup cannot
     * start setup again.
     */
    private void loadData() {
        if (isCreate && isVisible && !isLoaded) {
            isLoaded = true;
            Logger.d("DDDD", "start");
            initView();
            initData();
            addListener();
            Logger.d("DDDD","end");
        }
    }

    /**
     * The views from hsv_ecg through tv_hrv_num, plus layout_ecg_info and iv_status, are looked up
     * in the host activity, not in this fragment's layout. They must exist there, or findViewById
     * returns null and the later setters throw.
     */
    private void initView() {
        srl_ecg = (SmartRefreshLayout) view.findViewById(R.id.srl_ecg);
        ll_not_connect = (LinearLayout) view.findViewById(R.id.ll_not_connect);
        tv_refresh_state01 = (TextView) view.findViewById(R.id.tv_refresh_state01);
        iv_refresh = (ImageView) view.findViewById(R.id.iv_refresh);
        pb_refresh = (ProgressBar) view.findViewById(R.id.pb_refresh);
        tv_refresh_state1 = (TextView) view.findViewById(R.id.tv_refresh_state1);

        hsv_ecg = (ScrollView) getActivity().findViewById(R.id.hsv_ecg);
        dmv_ecg = (DateMoveView) getActivity().findViewById(R.id.dmv_ecg);
        ib_ecg_today = (ImageButton) getActivity().findViewById(R.id.ib_ecg_today);
        tv_ecg_date = (TextView) getActivity().findViewById(R.id.tv_ecg_date);
        tv_ecg_turn_left = (TextView) getActivity().findViewById(R.id.tv_ecg_turn_left);
        tv_ecg_turn_right = (TextView) getActivity().findViewById(R.id.tv_ecg_turn_right);
        btn_start_measure = (Button) getActivity().findViewById(R.id.btn_start_measure);
        view_enable = getActivity().findViewById(R.id.view_enable);
        rl_show_all_data = (RelativeLayout) getActivity().findViewById(R.id.rl_show_all_data);
        tv_ecg_all_value = (TextView) getActivity().findViewById(R.id.tv_ecg_all_value);
        layout_ecg_info = getMyActivity().findViewById(R.id.layout_ecg_info);
        img_type = (ImageView) getMyActivity().findViewById(R.id.iv_status);
        tv_ecg_time = (TextView) getActivity().findViewById(R.id.tv_ecg_time);
        tv_ecg_type = (TextView) getActivity().findViewById(R.id.tv_ecg_type);
        tv_rate_num = (TextView) getActivity().findViewById(R.id.tv_rate_num);
        tv_qt_num = (TextView) getActivity().findViewById(R.id.tv_qt_num);
        tv_hrv_num = (TextView) getActivity().findViewById(R.id.tv_hrv_num);
        normalEcgBtn = (TextView) view.findViewById(R.id.btn_ecg_normal);
        beltEcgBtn = (TextView) view.findViewById(R.id.btn_ecg_belt);
        ecgTypeImg = (ImageView) view.findViewById(R.id.img_ecg_type);
        reminderLayout = view.findViewById(R.id.rl_reminder_settings);
        initRefView();
        view.findViewById(R.id.rl_knowledge_popularization).setOnClickListener(view -> {
            Intent intent = new Intent(getContext(), BrowserActivity.class);
            intent.putExtra("title", getString(R.string.app_knowledge_popularization));
            intent.putExtra("url", UrlUtils.getDataTipsUrl(getContext(), JWHealthData.DateType.ECG));
            startActivity(intent);
        });
        view.findViewById(R.id.rl_disease_science).setOnClickListener(view -> {
            startActivity(new Intent(getContext(), DiseaseScienceListActivity.class));
        });
    }

    /**
     * Puts the refresh header into its idle state: idle text, refresh icon visible, progress and
     * "not connected" row hidden. It runs at startup and again after every sync outcome.
     */
    private void initRefView() {
        tv_refresh_state01.setText("");
        tv_refresh_state1.setText(getMyActivity().getResources().getString(R.string.app_update_data_text10));
        pb_refresh.setVisibility(View.GONE);
        ll_not_connect.setVisibility(View.GONE);
        iv_refresh.setVisibility(View.VISIBLE);
        tv_refresh_state1.setVisibility(View.VISIBLE);
    }

    /**
     * getArguments() must not be null, so the fragment needs an arguments bundle. A missing or
     * empty "date" falls back to today. The order matters: handler first, then ecgDao, because
     * show queries the DAO. onNormalEcgClicked at the end always starts the page in normal-ECG
     * mode.
     */
    private void initData() {
        handler = new MyHandler(this);
        today = DateUtil.getTodayDate();
        String date = getArguments().getString("date");
        if (date == null || date.isEmpty()) {
            curDate = today;
        } else {
            curDate = date;
        }
        if (ecgDao == null) {
            ecgDao = new EcgDao(getMyActivity());
        }
        show(curDate);
        if (isVisible) {
            checkOpt();
        }
        queryAll();
        onNormalEcgClicked();
    }
    /**
     * Used after a successful sync. It re-renders curDate, which the sync callback may have moved
     * to the synced day, and refreshes the total count.
     */
    private void updateData() {
        if (ecgDao == null) {
            ecgDao = new EcgDao(getMyActivity());
        }
        show(curDate);
        checkOpt();
        queryAll();
    }

    private void addListener() {
        dmv_ecg.setListener(new CustomCalendarTouchListener() {
            @Override
            public void onClick() {
            }

            // A left swipe moves to the next day. The right arrow's enabled state is used as the
            // guard, and show disables it when curDate is today or later, so swiping never goes
            // past today.
            @Override
            public void onLeftMove() {
                if (tv_ecg_turn_right.isEnabled()) {
                    String nme = DateUtil.getDateByDate(curDate, 1);
                    if (!nme.isEmpty()) {
                        curDate = nme;
                        show(curDate);
                        checkOpt();
                    }
                }
            }

            @Override
            public void onRightMove() {
                String nme = DateUtil.getDateByDate(curDate, -1);
                if (!nme.isEmpty()) {
                    curDate = nme;
                    show(curDate);
                    checkOpt();
                }
            }

            @Override
            public void onDateSelected(int year, int month, int day) {

            }
        });
        ib_ecg_today.setOnClickListener(this);
        tv_ecg_date.setOnClickListener(this);
        tv_ecg_turn_left.setOnClickListener(this);
        tv_ecg_turn_right.setOnClickListener(this);
        btn_start_measure.setOnClickListener(this);
        rl_show_all_data.setOnClickListener(this);
        normalEcgBtn.setOnClickListener(this);
        beltEcgBtn.setOnClickListener(this);
        reminderLayout.setOnClickListener(this);
        layout_ecg_info.setOnClickListener(this);
        // There are three outcomes. If Bluetooth is off or the device is not connected, the header
        // shows why, and a fail message 2 s later resets it and ends the refresh. If the device is
        // connected, a sync is started through HomeFragmentNew, and its result comes back through
        // the UpdateEcgListener registered below; without HomeFragmentNew, a fail message ends the
        // refresh at once.
        srl_ecg.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                if (CSSDKManager.getInstance().isOpenBt()) {
                    Devices myDevices = ((MyApplication) getMyActivity().getApplication()).getMyDevices();
                    if (myDevices != null && myDevices.isConnect()) {
                        if (HomeFragmentNew.instance != null) {
                            /* 跟新数据 */
                            tv_refresh_state01.setText("");
                            tv_refresh_state1.setText(getMyActivity().getResources().getString(R.string.app_update_data_text1));
                            iv_refresh.setVisibility(View.GONE);
                            ll_not_connect.setVisibility(View.GONE);
                            pb_refresh.setVisibility(View.VISIBLE);
                            tv_refresh_state1.setVisibility(View.VISIBLE);
                            HomeFragmentNew.instance.setUpdateIdent(8);
                            HomeFragmentNew.instance.syncData();
                        } else {
                            handler.sendEmptyMessage(UPDATE_ECG_FAIL);
                        }
                    } else { /* 设备没有连接 */
                        tv_refresh_state01.setText(getMyActivity().getResources().getString(R.string.app_update_data_text3));
                        tv_refresh_state1.setText("");
                        pb_refresh.setVisibility(View.GONE);
                        iv_refresh.setVisibility(View.GONE);
                        tv_refresh_state1.setVisibility(View.GONE);
                        ll_not_connect.setVisibility(View.VISIBLE);
                        handler.sendEmptyMessageDelayed(UPDATE_ECG_FAIL, 2000);
                    }
                } else { /* 蓝牙没有打开 */
                    tv_refresh_state01.setText(getMyActivity().getResources().getString(R.string.app_update_data_text5));
                    tv_refresh_state1.setText("");
                    pb_refresh.setVisibility(View.GONE);
                    iv_refresh.setVisibility(View.GONE);
                    tv_refresh_state1.setVisibility(View.GONE);
                    ll_not_connect.setVisibility(View.VISIBLE);
                    handler.sendEmptyMessageDelayed(UPDATE_ECG_FAIL, 2000);
                }
            }
        });
        // Registered once, because addListener runs once from loadData. If
        // HomeFragmentNew.instance is null at that moment, sync results never reach this fragment.
        if (HomeFragmentNew.instance != null) {
            HomeFragmentNew.instance.setUpdateEcgListener(new UpdateEcgListener() {
                @Override
                public void onUpdateEcg(String date) {
                    Logger.d(tag, "onUpdateEcg-->date=" + date);
                    curDate = date;
                    handler.sendEmptyMessage(UPDATE_ECG_SUCCESS);
                }

                @Override
                public void onUpdateEcgFail() {
                    Logger.d(tag, "onUpdateEcgFail");
                    handler.sendEmptyMessageDelayed(UPDATE_ECG_FAIL, 2000);
                }
            });
        }
    }

    /**
     * Ends the pull-to-refresh without reloading any data.
     */
    private void updateFail() {
        initRefView();
        srl_ecg.finishRefresh();
    }

    /**
     * Resets the header, stops the spinner and then reloads the UI for curDate.
     */
    private void updateSuccess() {
        initRefView();
        srl_ecg.finishRefresh();
        updateData();
    }

    /**
     * 判断时间
     * 如果选择的日期是今天则显示同步按钮，否则隐藏同步按钮
     */
    public void checkOpt() {
        if (curDate != null && today != null) {
            if (curDate.equals(today)) {
                ((HealthDataInfoActivity) getMyActivity()).showOpt();
                btn_start_measure.setEnabled(true);
                view_enable.setVisibility(View.INVISIBLE);
                // On today the overlay view_enable is hidden and measuring is allowed. Any other
                // day shows the overlay and disables btn_start_measure.
                dmv_ecg.setBackgroundColor(getResources().getColor(R.color.color_transparent));
            } else {
                ((HealthDataInfoActivity) getMyActivity()).hideOpt();
                btn_start_measure.setEnabled(false);
                view_enable.setVisibility(View.VISIBLE);
                dmv_ecg.setBackgroundColor(getResources().getColor(R.color.nor_cl_ecg_enable));
            }
        }
    }

    private void show(String date) {
        // The right arrow (next day) is enabled only for days strictly before today, compared as
        // DateUtil.getDate values. For yesterday, getDate(date) < getDate(today) holds, so it is
        // enabled. For today or a later day it is greyed out and disabled.
        if (date.equals(today)) {
            ib_ecg_today.setVisibility(View.INVISIBLE);
            SkinManager.get().setTextViewColor(tv_ecg_turn_right, R.color.nor_cl_health_top_turn_enable);
            tv_ecg_turn_right.setEnabled(false);
        } else {
            ib_ecg_today.setVisibility(View.VISIBLE);
            if (DateUtil.getDate(date) < DateUtil.getDate(today)) {
                SkinManager.get().setTextViewColor(tv_ecg_turn_right, R.color.nor_cl_health_top_turn);
                tv_ecg_turn_right.setEnabled(true);
            } else {
                SkinManager.get().setTextViewColor(tv_ecg_turn_right, R.color.nor_cl_health_top_turn_enable);
                tv_ecg_turn_right.setEnabled(false);
            }
        }
        // The query reads the field curDate, not the parameter. Every caller passes curDate
        // itself, so the two match.
        tv_ecg_date.setText(DateUtil.toDate3(getMyActivity(), DateUtil.getDate(date)));
        queryEcg(curDate);
    }

    private void queryAll() {
        if (ecgDao == null) {
            ecgDao = new EcgDao(getMyActivity());
        }
        // Counts every stored ECG record, not only those for the selected day. A null list shows
        // "0".
        List<EcgData> ecgDatas = ecgDao.query();
        if (ecgDatas != null) {
            tv_ecg_all_value.setText("" + ecgDatas.size());
        } else {
            tv_ecg_all_value.setText("0");
        }
    }

    /**
     * The parameter shadows the field of the same name.
     */
    private void queryEcg(String curDate) {
        if (ecgDao == null) {
            ecgDao = new EcgDao(getMyActivity());
        }
        List<EcgData> list = ecgDao.query(curDate);
        // Only the first record that the DAO returns for the day is shown. The dataType "ECG"
        // selects the normal icon and label, and any other value, null included, selects the belt
        // ones. With no records the card is hidden, so a leftover ecgData cannot be opened.
        if (list != null && !list.isEmpty()) {
            ecgData = list.get(0);
            tv_rate_num.setText(String.valueOf(ecgData.getAvgHr()));
            tv_qt_num.setText(String.valueOf(ecgData.getAvgQt()));
            tv_hrv_num.setText(String.valueOf(ecgData.getAvgHrv()));
            tv_ecg_time.setText(DateUtil.formatMDHM(ecgData.getT()));
            if (TextUtils.equals(ecgData.getDataType(), "ECG")) {
                img_type.setImageDrawable(ContextCompat.getDrawable(getMyActivity(), R.drawable.icon_ecg_data_type_normal));
                tv_ecg_type.setText(getMyActivity().getString(R.string.app_ecg_chart));
            } else {
                img_type.setImageDrawable(ContextCompat.getDrawable(getMyActivity(), R.drawable.icon_ecg_data_type_belt));
                tv_ecg_type.setText(getMyActivity().getString(R.string.app_ecg_belt));
            }
            layout_ecg_info.setVisibility(View.VISIBLE);
        } else {
            layout_ecg_info.setVisibility(View.GONE);
        }
    }

    /**
     * The dialog and its listener are built once and reused. The listener reads the field today,
     * and dates after today are rejected with a warning instead of being selected.
     */
    private void showDateDialog(String curDate, final List<String> dateList) {
        if (dateDialog == null) {
            dateDialog = new DateDialog(getMyActivity(), today);
            dateDialog.setListener(new DateDialog.DateListener() {
                @Override
                public void onDateSelect(String date, int year, int month, int day) {
                    if (DateUtil.getDate(date) > DateUtil.getDate(today)) {
                        ((HealthDataInfoActivity) getMyActivity()).showWarningToast(getMyActivity().getString(R.string.app_day_no_data));
                    } else {
                        EcgFragmentDeepFit.this.curDate = date;
                        show(EcgFragmentDeepFit.this.curDate);
                        checkOpt();
                    }
                }
            });
        }
        dateDialog.setHasDataList(dateList);
        dateDialog.setCurDate(curDate);
        dateDialog.show();
    }

    /**
     * The dialog is built on the first call, so its listener keeps the today argument from that
     * call. Later calls only update the data map and the current date.
     */
    private void showDateDialog2(String curDate, final String today) {
        if (dateDialog2 == null) {
            dateDialog2 = new DateDialog2(getMyActivity(), today);
            dateDialog2.setListener(new DateDialog2.DateListener() {
                @Override
                public void onDateSelect(String date, int year, int month, int day) {
                    // The dialog is dismissed before the date is checked, so it closes even when a
                    // future date is rejected.
                    dismissDateDialog2();
                    if (DateUtil.getDate(date) > DateUtil.getDate(today)) {
                        ((HealthDataInfoActivity) getMyActivity()).showWarningToast(getMyActivity().getString(R.string.app_day_no_data));
                    } else {
                        EcgFragmentDeepFit.this.curDate = date;
                        show(EcgFragmentDeepFit.this.curDate);
                        checkOpt();
                    }
                }
            });
        }
        // Passes a shallow copy of DeviceDataManager's homePagerBeans, so later changes to that
        // shared map do not change the dialog's map.
        Map<String, HomePagerBean> homePagerBeans = new HashMap<>();
        homePagerBeans.putAll(DeviceDataManager.getInstance().homePagerBeans);
        dateDialog2.setHasDataList(homePagerBeans, DeviceDataManager.getInstance().stepFlag, "ecgData");
        dateDialog2.setCurDate(curDate);
        dateDialog2.show();
    }

    private void dismissDateDialog2() {
        if (dateDialog2 != null && dateDialog2.isShowing()) {
            dateDialog2.dismiss();
        }
    }

    /**
     * The file is named with the current time in milliseconds, for example 1700000000000.png, in
     * the directory from FileUtil.createExternalPublicPath. The share chooser opens only when both
     * the bitmap of hsv_ecg and the system Uri are non-null. Otherwise, or on any exception, a
     * warning toast is shown.
     */
    public void screenShoot() {
        File shareFile = new File(FileUtil.createExternalPublicPath(getMyActivity()) + "/" + System.currentTimeMillis() + ".png");
        // A file with the same millisecond name is deleted first, so createNewFile starts from an
        // empty file.
        if (shareFile.exists()) {
            shareFile.delete();
        }
        try {
            shareFile.createNewFile();
            Bitmap bitmap = ScreenShootUtil.getScrollViewBitmap(hsv_ecg, shareFile.getPath());
            Uri uri = ShareUtil.saveFileToSystem(getMyActivity(), shareFile);
            if (bitmap != null && uri != null) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_SEND);
                intent.putExtra(Intent.EXTRA_STREAM, uri);
                intent.setType("image/*");
                startActivity(Intent.createChooser(intent, getMyActivity().getString(R.string.app_share_to)));
            } else {
                ((HealthDataInfoActivity) getMyActivity()).showWarningToast(getMyActivity().getString(R.string.app_screen_fail));
            }
        } catch (Exception e) {
            e.printStackTrace();
            ((HealthDataInfoActivity) getMyActivity()).showWarningToast(getMyActivity().getString(R.string.app_screen_fail));
        }
    }

    /**
     * Each date action follows the same pattern: change curDate, call show to redraw and query,
     * then call checkOpt to set measure availability.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Does nothing when today is already selected.
            case R.id.ib_ecg_today:
                if (!curDate.equals(today)) {
                    curDate = today;
                    show(curDate);
                    checkOpt();
                }
                break;
            case R.id.tv_ecg_turn_left:
                String nme = DateUtil.getDateByDate(curDate, -1);
                if (!nme.isEmpty()) {
                    curDate = nme;
                    show(curDate);
                    checkOpt();
                }
                break;
            // This only fires while show has the arrow enabled, because a disabled view gets no
            // click, so the next day never goes past today.
            case R.id.tv_ecg_turn_right:
                nme = DateUtil.getDateByDate(curDate, 1);
                if (!nme.isEmpty()) {
                    curDate = nme;
                    show(curDate);
                    checkOpt();
                }
                break;
            case R.id.tv_ecg_date:
                if (!curDate.isEmpty()) {

                }
                String temp = today;
                // today is passed separately. It only matters on the first call, when
                // showDateDialog2 builds the dialog.
                showDateDialog2(curDate, temp);
                break;
            case R.id.btn_start_measure:
                startMeasure();
                break;
            case R.id.rl_show_all_data:
                Intent intent3 = new Intent();
                intent3.setClass(getMyActivity(), EcgDataActivity.class);
                startActivity(intent3);
                break;
            // ecgData is null until some day has shown a record, and then nothing opens. Belt
            // records also pass the record's id under "id". Both kinds pass the whole record as
            // the "ecgData" extra.
            case R.id.layout_ecg_info:
                if (ecgData == null) {
                    return;
                }
                Intent intent = new Intent();
                if (TextUtils.equals(ecgData.getDataType(), "ECG")) {
                    intent.setClass(getMyActivity(), EcgInfoActivity.class);
                } else {
                    intent.setClass(getMyActivity(), EcgBeltInfoActivity.class);
                    intent.putExtra("id", ecgData.id);
                }
                intent.putExtra("ecgData", ecgData);
                startActivity(intent);
                break;
            case R.id.btn_ecg_normal:
                onNormalEcgClicked();
                break;
            case R.id.btn_ecg_belt:
                onBeltEcgClicked();
                break;
            case R.id.rl_reminder_settings:
                startActivity(new Intent(getContext(), EcgBeltReminderSettingsActivity.class));
                break;
            default:
                break;
        }
    }

    /**
     * Three checks run in order: the device is connected, its function table is loaded, and it
     * reports ECG detection as SUPPORT. The first failure shows its own warning. When all pass,
     * normal mode opens EcgTestActivity directly and belt mode shows a tips dialog first.
     */
    public void startMeasure() {
        Devices myDevices = ((MyApplication) getMyActivity().getApplication()).getMyDevices();
        DeviceFunction deviceFunction = DeviceDataManager.getInstance().getFunctionDeviceSupportData();
        if (myDevices != null && myDevices.isConnect()) {
            if (deviceFunction != null) {
                if(deviceFunction.getEcgDetect() == EFunctionStatus.SUPPORT){
                    if (ecgType == 0) {
                        Intent intent = new Intent();
                        intent.setClass(getMyActivity(), EcgTestActivity.class);
                        startActivity(intent);
                    } else {
                        showEcgBeltUseTips();
                    }
                }else{
                    ((HealthDataInfoActivity) getMyActivity()).showWarningToast(getMyActivity().getString(R.string.app_not_support));
                }
            } else {
                ((HealthDataInfoActivity) getMyActivity()).showWarningToast(getMyActivity().getString(R.string.app_not_support));
            }
        } else {
            ((HealthDataInfoActivity) getMyActivity()).showWarningToast(getMyActivity().getString(R.string.app_device_unconnect));
        }
    }

    /**
     * Marks normal ECG as the selected mode by giving it the red filled style and the other button
     * the outlined style, and updates the type image.
     */
    private void onNormalEcgClicked() {
        ecgType = 0;
        SkinManager.get().setTextViewColor(normalEcgBtn, R.color.white);
        SkinManager.get().setTextViewColor(beltEcgBtn, R.color.nor_cl_setting_toolbar);
        SkinManager.get().setViewBackground(normalEcgBtn, R.drawable.shape_btn_red);
        SkinManager.get().setViewBackground(beltEcgBtn, R.drawable.shape_btn_white_bg_and_red_corner);
        ecgTypeImg.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.icon_ecg_type_normal));
    }

    /**
     * Mirror of onNormalEcgClicked for belt mode. It is reached only by tapping the belt button.
     */
    private void onBeltEcgClicked() {
        ecgType = 1;
        SkinManager.get().setTextViewColor(beltEcgBtn, R.color.white);
        SkinManager.get().setTextViewColor(normalEcgBtn, R.color.nor_cl_setting_toolbar);
        SkinManager.get().setViewBackground(beltEcgBtn, R.drawable.shape_btn_red);
        SkinManager.get().setViewBackground(normalEcgBtn, R.drawable.shape_btn_white_bg_and_red_corner);
        ecgTypeImg.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.icon_ecg_type_belt));
    }

    /**
     * The belt test starts only from the positive button, after the dialog is dismissed.
     */
    private void showEcgBeltUseTips() {
        new CommonMessageDialog.MessageDialogBuilder(getContext())
                .setDetail(getString(R.string.app_ecg_belt_use_tips))
                .setPositiveClickListener(new CommonMessageDialog.OnClickListener() {
                    @Override
                    public void onClick(CommonMessageDialog dialog) {
                        dialog.dismiss();
                        startActivity(new Intent(getContext(), EcgBeltTestActivity.class));
                    }
                }).create().show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (HomeFragmentNew.instance != null) {
            HomeFragmentNew.instance.clearUpdateListener();
        }
    }

    /**
     * A static class with a weak reference, so queued or delayed messages do not keep the fragment
     * alive. The no-argument constructor binds the handler to the looper of the thread that runs
     * initData.
     */
    private static class MyHandler extends Handler {

        private final WeakReference<EcgFragmentDeepFit> reference;

        public MyHandler(EcgFragmentDeepFit fragment) {
            super();
            reference = new WeakReference<EcgFragmentDeepFit>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            EcgFragmentDeepFit ecgTestFragment = reference.get();
            // If the fragment has already been collected, the message is dropped.
            if (ecgTestFragment == null) {
                return;
            }
            switch (msg.what) {
                case UPDATE_ECG_FAIL:
                    ecgTestFragment.updateFail();
                    break;
                case UPDATE_ECG_SUCCESS:
                    ecgTestFragment.updateSuccess();
                    break;
            }
        }
    }
}

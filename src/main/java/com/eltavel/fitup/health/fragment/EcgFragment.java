/*
 * Shows the ECG records stored for one chosen day, plus the total record count, day navigation, a
 * pull-to-refresh device sync, a measure button and a screenshot share. Views are bound and
 * listeners attached once, in loadData, and only after both onActivityCreated and a visible hint
 * have arrived; onResume then reloads the day and the total. curDate is the shared state. The
 * arrows, swipes, today button, date dialog and sync result all set it, then call show, which
 * redraws the header and reloads the list, and checkOpt, which allows measuring only on today.
 * Sync outcomes come back through a listener on HomeFragmentNew and are posted as message 4 or 5
 * to a handler that ends the refresh.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.eltavel.fitup.R;
import com.eltavel.fitup.common.MyApplication;
import com.eltavel.fitup.device.model.Devices;
import com.eltavel.fitup.deviceopt.DeviceDataManager;
import com.eltavel.fitup.deviceopt.model.DeviceFunction;
import com.eltavel.fitup.deviceopt.v2.CSSDKManager;
import com.eltavel.fitup.deviceopt.v2.moudle.data.CSDaoManager;
import com.eltavel.fitup.health.activity.DiseaseScienceListActivity;
import com.eltavel.fitup.health.activity.EcgBeltInfoActivity;
import com.eltavel.fitup.health.activity.EcgDataActivity;
import com.eltavel.fitup.health.activity.EcgInfoActivity;
import com.eltavel.fitup.health.activity.EcgMeasurePostureActivity;
import com.eltavel.fitup.health.activity.EcgTestActivity;
import com.eltavel.fitup.health.activity.HealthDataInfoActivity;
import com.eltavel.fitup.health.adapter.EcgDataAdapter;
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
import com.evmero.protocol.model.enums.EFunctionStatus;
import com.wind.me.xskinloader.SkinManager;
import com.renrilin.ukprotocollibary.v2.entity.JWHealthData;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EcgFragment extends Fragment implements View.OnClickListener {

    private String tag = EcgFragment.class.getSimpleName();
    /**
     * Set in onAttach; most calls that need a context or resources use this rather than
     * getActivity().
     */
    private Activity myActivity;
    private View view;

    public Activity getMyActivity() {
        return myActivity;
    }

    //Refresh
    private RelativeLayout rl_refresh;//Refresh
    private LinearLayout ll_ecg_content;
    private SmartRefreshLayout srl_ecg;
    private LinearLayout ll_not_connect;//Device not connected
    private TextView tv_refresh_state01;//Refresh status hint1
    private ImageView iv_refresh;//Refresh
    private ProgressBar pb_refresh;//Progress percentage
    private TextView tv_refresh_state1;//Refresh status hint，0%、Refresh failed、Refresh successfully

    private ScrollView hsv_ecg;
    private DateMoveView dmv_ecg;
    private ImageButton ib_ecg_today;//Return to today
    private TextView tv_ecg_date;//date

    private TextView tv_ecg_turn_left;//left
    private TextView tv_ecg_turn_right;//right

    private Button btn_start_measure;//Start testing
    private View view_enable;//Disable the Start Testing button when it is not today

    private TextView tv_data_value;//data count
    private RecyclerView rcy_ecg;
    private RelativeLayout rl_show_all_data;//Check all data
    private TextView tv_ecg_all_value;//Total ECG data
    private RelativeLayout rl_how_measure;//measuring posture

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Kept in a field because initView looks up the fragment's own widgets through it later,
        // not here.
        view = inflater.inflate(R.layout.view_ecg, container, false);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Together with isVisible, this gates loadData. The visible hint may arrive before or
        // after this callback, so both paths call loadData, and whichever comes second does the
        // work.
        isCreate = true;
        loadData();
    }

    @Override
    public void onAttach(@NonNull Activity context) {
        super.onAttach(context);
        myActivity = context;
    }

    /**
     * isCreate and isVisible only ever become true, and isLoaded ensures loadData's setup runs at
     * most once per fragment instance.
     */
    private boolean isCreate;
    private boolean isVisible;
    private boolean isLoaded;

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
        // Reloads only after the first setup has run; before that, the views and adapter used by
        // show do not exist yet.
        if (isCreate && isVisible && isLoaded) {
            show(curDate);
            queryAll();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    private void loadData() {
        // Sets isLoaded before setup begins, so a second visible hint arriving later cannot bind
        // the views or attach the listeners twice.
        if (isCreate && isVisible && !isLoaded) {
            isLoaded = true;
            Logger.d("DDDD", "start");
            initView();
            initData();
            addListener();
            Logger.d("DDDD", "end");
        }
    }

    private void initView() {
        rl_refresh = view.findViewById(R.id.rl_refresh);
        ll_ecg_content = view.findViewById(R.id.ll_ecg_content);
        srl_ecg = view.findViewById(R.id.srl_ecg);
        ll_not_connect = view.findViewById(R.id.ll_not_connect);
        tv_refresh_state01 = view.findViewById(R.id.tv_refresh_state01);
        iv_refresh = view.findViewById(R.id.iv_refresh);
        pb_refresh = view.findViewById(R.id.pb_refresh);
        tv_refresh_state1 = view.findViewById(R.id.tv_refresh_state1);

        // Looked up through the hosting activity instead of the fragment view, so these ids must
        // be reachable from the activity's view hierarchy at this point or the fields stay null.
        hsv_ecg = getActivity().findViewById(R.id.hsv_ecg);
        dmv_ecg = getActivity().findViewById(R.id.dmv_ecg);
        ib_ecg_today = getActivity().findViewById(R.id.ib_ecg_today);
        tv_ecg_date = getActivity().findViewById(R.id.tv_ecg_date);
        tv_ecg_turn_left = getActivity().findViewById(R.id.tv_ecg_turn_left);
        tv_ecg_turn_right = getActivity().findViewById(R.id.tv_ecg_turn_right);
        btn_start_measure = getActivity().findViewById(R.id.btn_start_measure);
        view_enable = getActivity().findViewById(R.id.view_enable);
        tv_data_value = getActivity().findViewById(R.id.tv_data_value);
        rcy_ecg = getActivity().findViewById(R.id.rcy_ecg);
        rl_show_all_data = getActivity().findViewById(R.id.rl_show_all_data);
        tv_ecg_all_value = getActivity().findViewById(R.id.tv_ecg_all_value);
        rl_how_measure = getActivity().findViewById(R.id.rl_how_measure);
        // Hides the measuring-posture entry only when the app's package-name string equals this
        // one value; it is shown in every other build.
        if (getResources().getString(R.string.app_package_name).equals("com.hl.deepfit")) {
            rl_how_measure.setVisibility(View.GONE);
        } else {
            rl_how_measure.setVisibility(View.VISIBLE);
        }
        //Refresh
        initRefView();
        // The lambda parameter shadows the view field; startActivity and getString still act on
        // the fragment.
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
     * Resets the refresh header to its idle look: the refresh icon and idle text are shown, and
     * the progress bar and the not-connected hint are hidden. Both updateFail and updateSuccess
     * call it before finishing the refresh.
     */
    private void initRefView() {
        tv_refresh_state01.setText("");
        tv_refresh_state1.setText(getMyActivity().getResources().getString(R.string.app_update_data_text10));
        pb_refresh.setVisibility(View.GONE);
        ll_not_connect.setVisibility(View.GONE);
        iv_refresh.setVisibility(View.VISIBLE);
        tv_refresh_state1.setVisibility(View.VISIBLE);
    }

    private String curDate;
    private String today;
    private List<EcgData> ecgDataList;
    private EcgDataAdapter adapter;
    private List<String> hasDataList;
    /**
     * Creates the handler first, because the refresh and sync listeners attached afterwards in
     * addListener post messages to it. The starting day comes from the "date" argument, or today
     * when that is null or empty, so the fragment must be given an arguments bundle.
     */
    private void initData() {
        handler = new MyHandler(this);
        today = DateUtil.getTodayDate();
        String date = getArguments().getString("date");
        if (date != null && !date.isEmpty()) {
            curDate = date;
        } else {
            curDate = today;
        }
        hasDataList = CSDaoManager.getInstance().getECGDao().queryHasDataDate();
        ecgDataList = new ArrayList<>();
        // The adapter keeps this same list instance, which is why queryEcg refills it in place
        // instead of replacing it.
        adapter = new EcgDataAdapter(getMyActivity(), ecgDataList, 0);
        adapter.setListener(new EcgDataAdapter.EcgItemClickListener() {
            @Override
            public void onItemClick(int pos) {
                // Guards against a stale position after the list has been cleared or refilled.
                if (ecgDataList != null && pos < ecgDataList.size()) {
                    EcgData ecgData = ecgDataList.get(pos);
                    Intent intent = new Intent();
                    // Records whose data type is exactly "ECG" open EcgInfoActivity. Every other
                    // type opens EcgBeltInfoActivity and also passes the record id. Both receive
                    // the record itself under "ecgData".
                    if (TextUtils.equals(ecgData.getDataType(),"ECG")) {
                        intent.setClass(getMyActivity(), EcgInfoActivity.class);
                    } else {
                        intent.setClass(getMyActivity(), EcgBeltInfoActivity.class);
                        intent.putExtra("id", ecgData.id);
                    }
                    intent.putExtra("ecgData", ecgData);
                    EcgFragment.this.startActivity(intent);
                }
            }
        });
        // The list never scrolls vertically by itself, so its rows move only with whatever layout
        // contains it.
        rcy_ecg.setLayoutManager(new LinearLayoutManager(getMyActivity()) {
            @Override
            public boolean canScrollVertically(){
                return false;
            }
        });
        rcy_ecg.setAdapter(adapter);
        show(curDate);
        // checkOpt casts the host to HealthDataInfoActivity, and here it runs only if the visible
        // hint has already arrived.
        if (isVisible) {
            checkOpt();
        }
        queryAll();
    }

    /**
     * Runs after a successful sync. It reloads the days that have data, the rows for curDate
     * (which the sync listener has just set), the today-only controls, and the total count.
     */
    private void updateData() {
        hasDataList = CSDaoManager.getInstance().getECGDao().queryHasDataDate();
        ecgDataList.clear();
        show(curDate);
        checkOpt();
        queryAll();
    }

    private void addListener() {
        dmv_ecg.setListener(new CustomCalendarTouchListener() {
            @Override
            public void onLeftMove() {
                // A swipe to the left moves forward one day only while the right arrow is enabled.
                // show disables that arrow on today or later, so swiping cannot go past today. A
                // swipe to the right always moves back one day.
                if (tv_ecg_turn_right.isEnabled()) {
                    String date = DateUtil.getDateByDate(curDate, 1);
                    // An empty string from getDateByDate leaves curDate unchanged.
                    if (!date.isEmpty()) {
                        curDate = date;
                        show(curDate);
                        checkOpt();
                    }
                }
            }

            @Override
            public void onRightMove() {
                String date = DateUtil.getDateByDate(curDate, -1);
                if (!date.isEmpty()) {
                    curDate = date;
                    show(curDate);
                    checkOpt();
                }
            }

            @Override
            public void onClick() {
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
        rl_how_measure.setOnClickListener(this);
        srl_ecg.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Chooses one of three outcomes. If Bluetooth is on, a device is connected and
                // HomeFragmentNew exists, the progress header is shown and a sync is started, and
                // the result comes back later through the UpdateEcgListener below. If no
                // HomeFragmentNew instance exists, the refresh fails at once. In every other case
                // a hint is shown and the refresh fails after 2000 ms.
                if (CSSDKManager.getInstance().isOpenBt()) {
                    Devices device = ((MyApplication)getMyActivity().getApplication()).getMyDevices();
                    if (device != null && device.isConnect()) {
                        if (HomeFragmentNew.instance != null) {
                            tv_refresh_state01.setText("");
                            tv_refresh_state1.setText(getMyActivity().getResources().getString(R.string.app_update_data_text1));
                            iv_refresh.setVisibility(View.GONE);
                            ll_not_connect.setVisibility(View.GONE);
                            pb_refresh.setVisibility(View.VISIBLE);
                            tv_refresh_state1.setVisibility(View.VISIBLE);
                            // The value 8 is passed before syncData, so the sync starts with it
                            // already set.
                            HomeFragmentNew.instance.setUpdateIdent(8);
                            HomeFragmentNew.instance.syncData();
                        } else {
                            handler.sendEmptyMessage(4);
                        }
                    } else {
                        tv_refresh_state01.setText(getMyActivity().getResources().getString(R.string.app_update_data_text3));
                        tv_refresh_state1.setText("");
                        pb_refresh.setVisibility(View.GONE);
                        iv_refresh.setVisibility(View.GONE);
                        tv_refresh_state1.setVisibility(View.GONE);
                        ll_not_connect.setVisibility(View.VISIBLE);
                        // The delay leaves the not-connected hint on screen for two seconds before
                        // updateFail restores the idle header and stops the refresh spinner.
                        handler.sendEmptyMessageDelayed(4, 2000);
                    }
                } else {
                    tv_refresh_state01.setText(getMyActivity().getResources().getString(R.string.app_update_data_text5));
                    tv_refresh_state1.setText("");
                    pb_refresh.setVisibility(View.GONE);
                    iv_refresh.setVisibility(View.GONE);
                    tv_refresh_state1.setVisibility(View.GONE);
                    ll_not_connect.setVisibility(View.VISIBLE);
                    handler.sendEmptyMessageDelayed(4, 2000);
                }
            }
        });
        // The listener is registered only if HomeFragmentNew exists when the listeners are
        // attached. onDestroy clears it.
        if (HomeFragmentNew.instance != null) {
            HomeFragmentNew.instance.setUpdateEcgListener(new UpdateEcgListener() {

                @Override
                public void onUpdateEcg(String date) {
                    Logger.d(tag, "onUpdateEcg-->date="+date);
                    // Posting message 5 rather than updating directly hands the work to the
                    // handler. Because the handler was created in initData, it runs on that
                    // thread's looper.
                    curDate = date;
                    handler.sendEmptyMessage(5);
                }

                @Override
                public void onUpdateEcgFail() {
                    Logger.d(tag, "onUpdateEcgFail");
                    handler.sendEmptyMessageDelayed(4, 2000);
                }
            });
        }
    }

    /**
     * Both outcomes reset the header and stop the refresh animation. Only success also reloads
     * data.
     */
    private void updateFail() {
        initRefView();
        srl_ecg.finishRefresh();
    }

    private void updateSuccess() {
        initRefView();
        srl_ecg.finishRefresh();
        updateData();
    }

    /**
     * Measuring is allowed only when curDate equals today. On any other day, the activity's
     * options are hidden, the button is disabled, view_enable is shown and the date strip is
     * tinted. Nothing changes while either date is still null, which is the case before initData
     * has run.
     */
    public void checkOpt() {
        if (curDate != null && today != null) {
            if (curDate.equals(today)) {
                ((HealthDataInfoActivity)getMyActivity()).showOpt();
                btn_start_measure.setEnabled(true);
                view_enable.setVisibility(View.INVISIBLE);
                dmv_ecg.setBackgroundColor(getResources().getColor(R.color.color_transparent));
            } else {
                ((HealthDataInfoActivity)getMyActivity()).hideOpt();
                btn_start_measure.setEnabled(false);
                view_enable.setVisibility(View.VISIBLE);
                dmv_ecg.setBackgroundColor(getResources().getColor(R.color.nor_cl_ecg_enable));
            }
        }
    }

    /**
     * Example: if date is yesterday, getDate(yesterday) is less than getDate(today), so the today
     * button shows and the right arrow is enabled. If date equals today, the button hides and the
     * arrow is disabled. A later date also disables the arrow.
     */
    private void show(String date) {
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
        tv_ecg_date.setText(DateUtil.toDate3(getMyActivity(), DateUtil.getDate(date)));
        // Loads the list for curDate, so callers always set curDate before calling show.
        queryEcg(this.curDate);
    }

    /**
     * Counts every stored ECG record regardless of date. A null result is shown as "0".
     */
    private void queryAll() {
        List<EcgData> ecgDataList = CSDaoManager.getInstance().getECGDao().query();
        if (ecgDataList != null) {
            tv_ecg_all_value.setText(""+ecgDataList.size());
        } else {
            tv_ecg_all_value.setText("0");
        }
    }

    /**
     * Example: three records for the day give the label "(3" followed by the unit string and ")".
     * No records, or a null result, empty the list and show the count 0.
     */
    private void queryEcg(String date) {
        List<EcgData> ecgDataList = CSDaoManager.getInstance().getECGDao().query(date);
        if (ecgDataList != null && ecgDataList.size() > 0) {
            this.ecgDataList.clear();
            this.ecgDataList.addAll(ecgDataList);
            adapter.notifyDataSetChanged();
            tv_data_value.setText("(" + this.ecgDataList.size() + getMyActivity().getString(R.string.app_ecg_data_unit) + ")");
        } else {
            this.ecgDataList.clear();
            adapter.notifyDataSetChanged();
            tv_data_value.setText("(0" + getMyActivity().getString(R.string.app_ecg_data_unit) + ")");
        }
    }

    private DateDialog dateDialog;

    private DateDialog2 dateDialog2;

    /**
     * The dialog and its listener are created only on the first call, so the listener keeps the
     * today value from that call, and each later call just refreshes the dialog's data and its
     * current date.
     */
    private void showDateDialog2(String date, String today) {
        if (dateDialog2 == null) {
            dateDialog2 = new DateDialog2(getMyActivity(), today);
            dateDialog2.setListener(new DateDialog2.DateListener() {
                @Override
                public void onDateSelect(String date, int year, int month, int day) {
                    dismissDateDialog2();
                    // Picking a day after today shows a warning and leaves curDate unchanged.
                    if (DateUtil.getDate(date) > DateUtil.getDate(today)) {
                        ((HealthDataInfoActivity)getMyActivity()).showWarningToast(getMyActivity().getString(R.string.app_day_no_data));
                        return;
                    }
                    curDate = date;
                    show(curDate);
                    checkOpt();
                }
            });
        }
        // Passes the dialog a new map filled from homePagerBeans rather than that map itself.
        Map<String, HomePagerBean> map = new HashMap<>();
        map.putAll(DeviceDataManager.getInstance().homePagerBeans);
        dateDialog2.setHasDataList(map,DeviceDataManager.getInstance().stepFlag,"ecgData");
        dateDialog2.setCurDate(date);
        dateDialog2.show();
    }

    private void dismissDateDialog2() {
        if (dateDialog2 != null && dateDialog2.isShowing()) {
            dateDialog2.dismiss();
        }
    }

    private MyHandler handler;

    /**
     * Holds the fragment only weakly, so delayed messages do not keep it alive. Messages that
     * arrive after it has been collected are dropped. What 4 means failure and what 5 means
     * success. Any other value is ignored.
     */
    private static class MyHandler extends Handler {

        private final WeakReference<EcgFragment> reference;

        public MyHandler(EcgFragment fragment) {
            reference = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            EcgFragment fragment = reference.get();
            if (fragment == null) {
                return;
            }
            switch (msg.what) {
                case 4:
                    fragment.updateFail();
                    break;
                case 5:
                    fragment.updateSuccess();
                    break;
            }
        }
    }

    /**
     * The image is named after the current time in milliseconds. The scroll view is drawn to a
     * bitmap written to that file, the file is registered to get a Uri, and a share chooser is
     * opened. A null bitmap or Uri, or any exception, shows the screenshot-failed warning instead.
     */
    public void screenShoot() {
        File fileImage = new File(FileUtil.createExternalPublicPath(getMyActivity()) + "/" + System.currentTimeMillis() + ".png");
        // Removes any file already at this path so that createNewFile starts from an empty file.
        if (fileImage.exists()) {
            fileImage.delete();
        }
        try {
            fileImage.createNewFile();
            Bitmap bitmap = ScreenShootUtil.getScrollViewBitmap(hsv_ecg, fileImage.getPath());
            Uri imageUri = ShareUtil.saveFileToSystem(getMyActivity(), fileImage);
            if (bitmap != null && imageUri != null) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_SEND);
                intent.putExtra(Intent.EXTRA_STREAM, imageUri);
                intent.setType("image/*");
                startActivity(Intent.createChooser(intent, getMyActivity().getString(R.string.app_share_to)));
            } else {
                ((HealthDataInfoActivity)getMyActivity()).showWarningToast(getMyActivity().getString(R.string.app_screen_fail));
            }
        } catch (Exception e) {
            e.printStackTrace();
            ((HealthDataInfoActivity)getMyActivity()).showWarningToast(getMyActivity().getString(R.string.app_screen_fail));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Does nothing when already on today, which avoids a redundant reload.
            case R.id.ib_ecg_today:
                if (!curDate.equals(today)) {
                    curDate = today;
                    show(curDate);
                    checkOpt();
                }
                break;
            case R.id.tv_ecg_date:
                curDate.isEmpty();
                showDateDialog2(curDate, today);
                break;
            case R.id.tv_ecg_turn_left:
                // The left arrow moves one day back and the right arrow one day forward. show
                // disables the right arrow on today, so a click cannot move past it.
                String date1 = DateUtil.getDateByDate(curDate, -1);
                if (!date1.isEmpty()) {
                    curDate = date1;
                    show(curDate);
                    checkOpt();
                }
                break;
            case R.id.tv_ecg_turn_right:
                String date2 = DateUtil.getDateByDate(curDate, 1);
                if (!date2.isEmpty()) {
                    curDate = date2;
                    show(curDate);
                    checkOpt();
                }
                break;
            case R.id.rl_show_all_data: {
                Intent intent = new Intent();
                intent.setClass(getMyActivity(), EcgDataActivity.class);
                startActivity(intent);
                break;
            }
            case R.id.btn_start_measure: {
                // Opens the test screen only when a device is connected and its function data
                // reports ECG detection as SUPPORT. A missing device or a disconnected one gives
                // the unconnected warning. Missing function data or no ECG support gives the
                // not-supported warning.
                Devices device = ((MyApplication)getMyActivity().getApplication()).getMyDevices();
                DeviceFunction deviceFuction = DeviceDataManager.getInstance().getFunctionDeviceSupportData();
                if (device != null && device.isConnect()) {
                    if (deviceFuction != null) {
                        if (deviceFuction.getEcgDetect() == EFunctionStatus.SUPPORT) {
                            Intent intent = new Intent();
                            intent.setClass(getMyActivity(), EcgTestActivity.class);
                            startActivity(intent);
                        } else {
                            ((HealthDataInfoActivity)getMyActivity()).showWarningToast(getMyActivity().getString(R.string.app_not_support));
                        }
                    } else {
                        ((HealthDataInfoActivity) getMyActivity()).showWarningToast(getMyActivity().getString(R.string.app_not_support));
                    }
                } else {
                    ((HealthDataInfoActivity)getMyActivity()).showWarningToast(getMyActivity().getString(R.string.app_device_unconnect));
                }
                break;
            }
            case R.id.rl_how_measure: {
                Intent intent = new Intent();
                intent.setClass(getMyActivity(), EcgMeasurePostureActivity.class);
                startActivity(intent);
                break;
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops pending messages, including the delayed fail messages, so none reach the fragment
        // once it is destroyed. Clearing the listener stops sync results from being delivered to
        // it.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (HomeFragmentNew.instance != null) {
            HomeFragmentNew.instance.clearUpdateListener();
        }
    }
}

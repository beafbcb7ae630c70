/*
 * Lets the user set a countdown length on a connected wearable, start that countdown, and manage a
 * grid of saved quick presets stored through TimerDao. On create it reads the "isOpen" extra,
 * binds views, loads the presets and asks the device for its timer state through readCountDown.
 * The reply fills `second` and `supportNormal`, which later decide whether the start button is
 * enabled and whether the quick dialog shows its sync switch. Three dialogs, each built on first
 * use, share the select* strings and tagPos, so the picks made in the quick dialog flow into the
 * tag dialog that saves a new preset. Starting goes through setTimer: if the device reports that
 * it counts by itself, the remaining time is shown once; otherwise a delayed Handler message
 * starts a local CountDownTimer, which an SDK listener (added in onResume, removed in onPause)
 * stops when the link fails or drops.
 */
package com.eltavel.fitup.device.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.eltavel.fitup.R;
import com.eltavel.fitup.common.BaseActivity;
import com.eltavel.fitup.common.MyApplication;
import com.eltavel.fitup.device.adapter.TimerAdapter;
import com.eltavel.fitup.device.dao.TimerDao;
import com.eltavel.fitup.device.model.Devices;
import com.eltavel.fitup.device.model.TimerBean;
import com.eltavel.fitup.deviceopt.DeviceDataManager;
import com.eltavel.fitup.deviceopt.model.DeviceFunction;
import com.eltavel.fitup.deviceopt.model.TimerData;
import com.eltavel.fitup.deviceopt.v2.CSSDKListener;
import com.eltavel.fitup.deviceopt.v2.CSSDKManager;
import com.eltavel.fitup.deviceopt.v2.entity.CSDeviceInfo;
import com.eltavel.fitup.utils.BitmapUtil;
import com.eltavel.fitup.utils.InputMethodUtils;
import com.eltavel.fitup.utils.SportMathConvetUtil;
import com.eltavel.fitup.v2.utils.BatteryUtils;
import com.eltavel.fitup.widget.FullDialog;
import com.eltavel.fitup.widget.FullDialog2;
import com.eltavel.fitup.widget.SlidePickerView;
import com.evmero.protocol.model.enums.ECountDownStatus;
import com.wind.me.xskinloader.SkinManager;
import com.renrilin.ukprotocollibary.v2.JWCallback;
import com.renrilin.ukprotocollibary.v2.JWValueCallback;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class TimerSettingActivity extends BaseActivity implements View.OnClickListener{
    private final String tag = "TimerSettingActivity";
    private ImageButton ib_back;
    private RelativeLayout rl_count_setting,rl_device_time,rl_quick_opt,rl_content;
    private EditText et_tag;
    private TextView tv_device_time_value,tv_timer_num;
    private Switch sb_sync_device;
    private RelativeLayout rl_sync;
    private View view_quick_time;
    private Button btn_start_timer,btn_device_sure,btn_quick_sure;
    /**
     * Each dialog is built the first time it is needed and then reused; null means it has never
     * been shown, which the dismiss helpers check before calling dismiss.
     */
    private Dialog deviceTimeDialog,quickTimeDialog,tagDialog;
    private SlidePickerView spv_device_hour,spv_device_minute,spv_device_second;
    private SlidePickerView spv_quick_hour,spv_quick_minute,spv_quick_second;
    private ImageView iv_quick_setting_right;
    /**
     * Whether the preset grid is expanded; rl_quick_opt toggles it, and the arrow drawable is
     * swapped to match.
     */
    private boolean showFlag;
    private RecyclerView rcy_timer;
    private FrameLayout fl_counting;
    /**
     * Preset list passed to TimerAdapter; queryTimer refills it in place, and every pos coming
     * from the adapter callbacks is an index into it.
     */
    private List<TimerBean> timers;

    private TimerAdapter adapter;
    /**
     * Two-digit strings ("00".."59") picked in the device-time dialog; translate turns them back
     * into ints when the dialog is confirmed.
     */
    private String selectDeviceHour = "00",selectDeviceMin = "00",selectDeviceSec = "00";
    /**
     * Two-digit strings picked in the quick dialog; the tag dialog also reads them as the time of
     * a new preset.
     */
    private String selectHour = "00",selectMin = "00",selectSec = "00";
    /**
     * Index in timers of the preset being edited, or -1 while a new preset is being created; set
     * by onSelected, onEditTag and onAdd and read by both the quick and tag dialogs.
     */
    private int tagPos = -1;
    /**
     * Taken from the launching intent and copied into setOpen of every TimerData this screen
     * sends.
     */
    private boolean isOpen;
    private TimerDao timerDao;
    private ImageButton ib_clean,ib_back2;
    private boolean supportNormal;//是否支持APP自己计时数
    private CountDownTimer timer;
    private CSSDKListener listener;
    private final float radius = 25;//高斯模糊半径
    /**
     * bgImage is a copy of the settings panel drawn to a bitmap, and blurImage is its blurred
     * version, used as the rl_content background while a countdown runs; both are made once and
     * recycled in onDestroy.
     */
    private Bitmap bgImage,blurImage;
    /**
     * Countdown length in seconds as last reported by the device (readTimer or setTimer reply); it
     * stays 0 until a reply arrives, so the start check rejects it before then.
     */
    private int second;
    /**
     * MyHandler instance that turns a delayed "what == 1" message into a local countdown.
     */
    private Handler handler;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_timer_setting);
        SkinManager.get().setWindowStatusBarColor(getWindow(),R.color.nor_cl_normal_status_bar);
        // The order matters: initView binds the views that initData uses, and addListener runs
        // last because the adapter it attaches to is created in initData.
        getData();
        initView();
        initData();
        addListener();
    }

    /**
     * With no intent, isOpen keeps its default of false.
     */
    private void getData() {
        Intent intent = getIntent();
        if (null == intent)
            return;
        isOpen = intent.getBooleanExtra("isOpen", false);
    }

    /**
     * Binds only the views of the activity layout; views inside dialogs are bound when each dialog
     * is first built.
     */
    private void initView() {
        ib_back = findViewById(R.id.ib_back);
        rl_count_setting = findViewById(R.id.rl_count_setting);
        rl_device_time = findViewById(R.id.rl_device_time);
        tv_device_time_value = findViewById(R.id.tv_device_time_value);
        btn_start_timer = findViewById(R.id.btn_start_timer);
        rl_quick_opt = findViewById(R.id.rl_quick_opt);
        iv_quick_setting_right = findViewById(R.id.iv_quick_setting_right);
        rcy_timer = findViewById(R.id.rcy_timer);
        fl_counting = findViewById(R.id.fl_counting);
        ib_back2 = findViewById(R.id.ib_back2);
        rl_content = findViewById(R.id.rl_content);
        tv_timer_num = findViewById(R.id.tv_timer_num);
    }

    private void initData() {
        // The handler is created before readCountDown, because that reply may post a delayed
        // message to it.
        handler = new MyHandler(TimerSettingActivity.this);
        fl_counting.setVisibility(View.INVISIBLE);
        timers = new ArrayList<>();
        rcy_timer.setLayoutManager(new GridLayoutManager(this,4));
        adapter = new TimerAdapter(this,timers);
        rcy_timer.setAdapter(adapter);
        showFlag = false;
        // The grid starts hidden to match showFlag being false, with the collapsed arrow drawable.
        rcy_timer.setVisibility(View.GONE);
        SkinManager.get().setImageDrawable(iv_quick_setting_right,R.drawable.fatiguel_aron);
        queryTimer();
        readCountDown();
    }

    /**
     * Reloads every preset from the database into timers, creating the DAO on first use, and
     * clears any highlighted item with select index -1.
     */
    private void queryTimer() {
        if(timerDao == null){
            timerDao = new TimerDao(this);
        }
        List<TimerBean> all = timerDao.queryAll();
        if(timers == null){
            timers = new ArrayList<>();
        }else{
            timers.clear();
        }
        timers.addAll(all);
        adapter.setSelectIndex(-1);
        adapter.notifyDataSetChanged();
    }

    private void addListener() {
        ib_back.setOnClickListener(this);
        ib_back2.setOnClickListener(this);
        rl_device_time.setOnClickListener(this);
        rl_quick_opt.setOnClickListener(this);
        // Grid item callbacks; each pos is an adapter position into timers.
        adapter.setListener(new TimerAdapter.TimerListener() {
            @Override
            public void onSelected(int pos) {
                tagPos = pos;
                adapter.notifyDataSetChanged();
                TimerBean timerBean = timers.get(pos);
                int hour = timerBean.getHour();
                int min = timerBean.getMin();
                int sec = timerBean.getSec();
                if (hour > 9) {
                    selectHour = "" + hour;
                } else {
                    selectHour = "0" + hour;
                }
                if (min > 9) {
                    selectMin = "" + min;
                } else {
                    selectMin = "0" + min;
                }
                if (sec > 9) {
                    selectSec = "" + sec;
                } else {
                    selectSec = "0" + sec;
                }
                showQuickDialog(selectHour, selectMin, selectSec);
            }

            @Override
            public void onLongClick(int pos) {
                if (null == timers || pos >= timers.size())
                    return;
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onDelete(int pos) {
                if (null == timers || pos >= timers.size())
                    return;
                TimerBean timerBean = timers.get(pos);
                if(timerDao == null){
                    timerDao = new TimerDao(TimerSettingActivity.this);
                }
                timerDao.delete(timerBean.getId());
                timers.remove(pos);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onResume(int pos) {
                if (null == timers || pos >= timers.size())
                    return;
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onEditTag(int pos) {
                TimerBean timerBean = timers.get(pos);
                tagPos = pos;
                String tag = timerBean.getTag();
                if(tag != null){
                    // substring(4) strips the four-character "#id_" prefix, e.g. "#id_tag3" gives
                    // "tag3" and so app_timer_tag3; an unknown suffix leaves tag as stored.
                    if(tag.startsWith("#id_")){
                        String tagIndex = tag.substring(4);
                        if(tagIndex != null && !tagIndex.isEmpty()){
                            switch (tagIndex){
                                case "tag1":
                                    tag = getString(R.string.app_timer_tag1);
                                    break;
                                case "tag2":
                                    tag = getString(R.string.app_timer_tag2);
                                    break;
                                case "tag3":
                                    tag = getString(R.string.app_timer_tag3);
                                    break;
                                case "tag4":
                                    tag = getString(R.string.app_timer_tag4);
                                    break;
                                case "tag5":
                                    tag = getString(R.string.app_timer_tag5);
                                    break;
                                case "tag6":
                                    tag = getString(R.string.app_timer_tag6);
                                    break;
                                case "tag7":
                                    tag = getString(R.string.app_timer_tag7);
                                    break;
                                case "tag8":
                                    tag = getString(R.string.app_timer_tag8);
                                    break;
                                case "tag9":
                                    tag = getString(R.string.app_timer_tag9);
                                    break;
                                case "tag10":
                                    tag = getString(R.string.app_timer_tag10);
                                    break;
                            }
                        }
                    }
                }else{
                    tag = "";
                }
                showTagEditDialog(tag);
            }

            @Override
            public void onAdd() {
                tagPos = -1;
                selectHour = "00";
                selectMin = "00";
                selectSec = "00";
                showQuickDialog(selectHour,selectMin,selectSec);
            }
        });
        btn_start_timer.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        watchConnectState();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if(listener != null){
            CSSDKManager.getInstance().removeSDKListener(listener);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        stopTimer();
        if(bgImage != null){
            bgImage.recycle();
        }
        if(blurImage != null){
            blurImage.recycle();
        }
    }

    /**
     * Registers the listener only when the application reports a connected device; otherwise
     * nothing is added.
     */
    private void watchConnectState() {
        Devices device = ((MyApplication) getApplication()).getMyDevices();
        if(device == null || !device.isConnect())return;
        listener = new CSSDKListener() {
            @Override
            public void onConnecting(String address) {

            }

            @Override
            public void onConnectSuccess(CSDeviceInfo csDeviceInfo, DeviceFunction deviceFunction) {

            }

            // A failed connection stops only the local countdown; the overlay and its text are
            // left as they are.
            @Override
            public void onConnectFailed(String address, int errorCode, String errorMessage) {
                stopTimer();
            }

            @Override
            public void onDisConnected(String address) {
                stopTimer();
            }
        };
        CSSDKManager.getInstance().addSDKListener(listener);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_start_timer:
                // The check uses the length last reported by the device; for example second = 2
                // shows app_timer_quick_hint2 and nothing is sent.
                if(second < 3){
                    String content = getString(R.string.app_timer_quick_hint2);
                    showWarningToast(content);
                    return;
                }
                // The battery check must pass before the countdown is sent; on error the
                // callback's own message is shown.
                BatteryUtils.checkBattery(this, new JWCallback() {
                    @Override
                    public void onSuccess() {
                        startTimerCount(second);
                    }

                    @Override
                    public void onError(int i, String s) {
                        showWarningToast(s);
                    }
                });
                break;
            case R.id.ib_back:
                finish();
                break;
            case R.id.ib_back2:
                finish();
                break;
            case R.id.rl_device_time:
                // The dialog's wheels are seeded from the device's current length.
                showDeviceTimeDialog(second);
                break;
            case R.id.rl_quick_opt:
                // Expands or collapses the preset grid and swaps the arrow image.
                if(showFlag){
                    showFlag = false;
                    rcy_timer.setVisibility(View.GONE);
                    SkinManager.get().setImageDrawable(iv_quick_setting_right,R.drawable.fatiguel_aron);
                }else{
                    showFlag = true;
                    rcy_timer.setVisibility(View.VISIBLE);
                    SkinManager.get().setImageDrawable(iv_quick_setting_right,R.drawable.fatiguel_aron_1);
                }
                break;
        }
    }

    /**
     * 开始计时
     */
    private void startTimerCount(int second) {
        TimerData data = new TimerData();
        data.setOpen(isOpen);
        data.setCountByApp(false);
        data.setTimerSeconds(second);
        startTimerCount(data);
    }

    /**
     * Builds the tag dialog on the first call and only refills it on later calls. The tag argument
     * must not be null, because its length is read to place the cursor.
     */
    private void showTagEditDialog(String tag) {
        if (null == tagDialog) {
            tagDialog = new FullDialog(this);
            View view = LayoutInflater.from(this).inflate(R.layout.view_tag_edit, null);
            ib_clean = view.findViewById(R.id.ib_clean);
            et_tag = view.findViewById(R.id.et_tag);
            Button btn_cancel = view.findViewById(R.id.btn_cancel);
            Button btn_complite = view.findViewById(R.id.btn_complite);
            et_tag.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // The clear button is visible only while the field has text.
                    String content = s.toString();
                    if (content.isEmpty()) {
                        ib_clean.setVisibility(View.INVISIBLE);
                    } else {
                        ib_clean.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
            ib_clean.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    et_tag.setText("");
                }
            });
            btn_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissTagDialog();
                }
            });
            btn_complite.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The trimmed text is the new tag; an empty result shows app_tag_is_empty and
                    // keeps the dialog open.
                    String tag = et_tag.getText().toString().trim();
                    if (tag.isEmpty()) {
                        String content = getString(R.string.app_tag_is_empty);
                        showWarningToast(content);
                    } else {
                        // A new preset takes its time from the quick-dialog picks, while editing
                        // (tagPos != -1) keeps the stored time of that preset, so only the tag
                        // changes.
                        int hour = translate(selectHour);
                        int min = translate(selectMin);
                        int sec = translate(selectSec);
                        if (tagPos != -1) {
                            TimerBean edited = timers.get(tagPos);
                            hour = edited.getHour();
                            min = edited.getMin();
                            sec = edited.getSec();
                        }
                        // Rejects a preset that would duplicate an existing one: same displayed
                        // tag and the same hour, minute and second. Stored "#id_tagN" tags are
                        // compared by their localized text, so typing the text of app_timer_tag1
                        // with a matching time also counts as a duplicate.
                        if (null != timers && timers.size() > 0) {
                            for (TimerBean timerBean : timers) {
                                String tagTmp = timerBean.getTag();
                                if(tagTmp != null){
                                    if(tagTmp.startsWith("#id_")){
                                        String tagIndex = tagTmp.substring(4);
                                        if(tagIndex != null && !tagIndex.isEmpty()){
                                            switch (tagIndex){
                                                case "tag1":
                                                    tagTmp = getString(R.string.app_timer_tag1);
                                                    break;
                                                case "tag2":
                                                    tagTmp = getString(R.string.app_timer_tag2);
                                                    break;
                                                case "tag3":
                                                    tagTmp = getString(R.string.app_timer_tag3);
                                                    break;
                                                case "tag4":
                                                    tagTmp = getString(R.string.app_timer_tag4);
                                                    break;
                                                case "tag5":
                                                    tagTmp = getString(R.string.app_timer_tag5);
                                                    break;
                                                case "tag6":
                                                    tagTmp = getString(R.string.app_timer_tag6);
                                                    break;
                                                case "tag7":
                                                    tagTmp = getString(R.string.app_timer_tag7);
                                                    break;
                                                case "tag8":
                                                    tagTmp = getString(R.string.app_timer_tag8);
                                                    break;
                                                case "tag9":
                                                    tagTmp = getString(R.string.app_timer_tag9);
                                                    break;
                                                case "tag10":
                                                    tagTmp  = getString(R.string.app_timer_tag10);
                                                    break;
                                            }
                                        }
                                    }
                                }else{
                                    tagTmp = "";
                                }
                                if (tag.equals(tagTmp)) {
                                    int h = timerBean.getHour();
                                    int m = timerBean.getMin();
                                    int s = timerBean.getSec();
                                    if (hour == h && min == m && sec == s) {
                                        String content = getString(R.string.app_timer_quick_hint);
                                        showWarningToast(content);
                                        return;
                                    }
                                }
                            }
                            // A new preset is inserted and the list reloaded, so the new row comes
                            // back with its database id.
                            if (tagPos == -1) {
                                TimerBean bean = new TimerBean();
                                bean.setTag(tag);
                                bean.setHour(hour);
                                bean.setMin(min);
                                bean.setSec(sec);
                                if(timerDao == null){
                                    timerDao = new TimerDao(TimerSettingActivity.this);
                                }
                                timerDao.insert(bean);
                                queryTimer();
                                dismissTagDialog();
                            } else {
                                // The in-memory bean gets the new tag, is written back with
                                // update, and the list is reloaded from the database.
                                TimerBean bean = timers.get(tagPos);
                                bean.setTag(tag);
                                adapter.notifyDataSetChanged();
                                if(timerDao == null){
                                    timerDao = new TimerDao(TimerSettingActivity.this);
                                }
                                timerDao.update(bean);
                                queryTimer();
                                dismissTagDialog();
                            }
                        } else {
                            // With no stored presets there is nothing to compare, so this repeats
                            // the insert-or-update step without the duplicate check.
                            if (tagPos == -1) {
                                TimerBean bean = new TimerBean();
                                bean.setTag(tag);
                                bean.setHour(hour);
                                bean.setMin(min);
                                bean.setSec(sec);
                                if(timerDao == null){
                                    timerDao = new TimerDao(TimerSettingActivity.this);
                                }
                                timerDao.insert(bean);
                                queryTimer();
                                dismissTagDialog();
                            } else {
                                TimerBean bean = timers.get(tagPos);
                                bean.setTag(tag);
                                adapter.notifyDataSetChanged();
                                if(timerDao == null){
                                    timerDao = new TimerDao(TimerSettingActivity.this);
                                }
                                timerDao.update(bean);
                                queryTimer();
                                dismissTagDialog();
                            }
                        }
                    }
                }
            });
            tagDialog.setContentView(view);
            tagDialog.setCanceledOnTouchOutside(false);
            tagDialog.show();
        }
        // The cursor goes to the end of the text, clamped to the label_edit_length integer
        // resource; for example a 30-character tag with a limit of 20 gets selection 20.
        et_tag.setText(tag);
        int length = tag.length();
        int max = getResources().getInteger(R.integer.label_edit_length);
        length = (length > max ? max : length);
        et_tag.setSelection(length);
        et_tag.requestFocus();
        tagDialog.show();
        // The soft keyboard is requested 200 ms after show() has been called on the dialog.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodUtils.showInputMethod(TimerSettingActivity.this);
            }
        }, 200);
    }


    /**
     * Hides the keyboard 200 ms later even when the tag dialog was never built, since the
     * countdown-start paths call this unconditionally.
     */
    private void dismissTagDialog(){
        if(null !=tagDialog ){
            tagDialog.dismiss();
        }
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodUtils.hideInputMethod(TimerSettingActivity.this);
            }
        },200);
    }

    /**
     * Splits the length into two-digit parts before showing the dialog, e.g. 3725 s gives h = 1,
     * res = 125, m = 2, s = 5, so "01", "02", "05".
     */
    private void showDeviceTimeDialog(int second) {
        int h = second / 3600;
        int res = second % 3600;
        int m = res / 60;
        int s = res % 60;
        if(h > 9){
            selectDeviceHour= ""+h;
        }else{
            selectDeviceHour = "0"+h;
        }
        if(m > 9){
            selectDeviceMin = ""+m;
        }else{
            selectDeviceMin = "0"+m;
        }
        if(s > 9){
            selectDeviceSec = ""+s;
        }else{
            selectDeviceSec = "0"+s;
        }
        // On the first call the pickers are filled with "00".."23" for hours and "00".."59" for
        // minutes and seconds.
        if(deviceTimeDialog == null) {
            deviceTimeDialog = new FullDialog2(this);
            View view = LayoutInflater.from(this).inflate(R.layout.view_timer_second, null);
            Button btn_cancel = view.findViewById(R.id.btn_cancel);
            btn_device_sure = view.findViewById(R.id.btn_sure);
            spv_device_hour = view.findViewById(R.id.spv_hour);
            spv_device_minute = view.findViewById(R.id.spv_minute);
            spv_device_second = view.findViewById(R.id.spv_second);

            List<String> hour = new ArrayList<>();
            for (int i = 0; i < 24; i++) {
                if (i > 9) {
                    hour.add(i + "");
                } else {
                    hour.add("0" + i);
                }
            }
            spv_device_hour.setData(hour);

            List<String> min = new ArrayList<>();
            for (int i = 0; i < 60; i++) {
                if (i > 9) {
                    min.add(i + "");
                } else {
                    min.add("0" + i);
                }
            }
            spv_device_minute.setData(min);
            // Minutes and seconds are given the same list instance.
            spv_device_second.setData(min);

            btn_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissDeviceDialog();
                }
            });

            btn_device_sure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog closes first; a length is sent only while the device is
                    // connected, and the send uses setCountByApp(true) through syncDeviceTime,
                    // which stores the length without starting it.
                    dismissDeviceDialog();
                    Devices devices = ((MyApplication) getApplication()).getMyDevices();
                    if (devices != null && devices.isConnect()) {
                        int h = translate(selectDeviceHour);
                        int m = translate(selectDeviceMin);
                        int s = translate(selectDeviceSec);
                        int time = h * 3600 + m * 60 + s;
                        // The total must be above 3 seconds, e.g. 00:00:03 = 3 is refused and
                        // 00:00:04 = 4 is sent.
                        if(time > 3) {
                            TimerData data = new TimerData();
                            data.setOpen(isOpen);
                            data.setCountByApp(true);
                            data.setTimerSeconds(time);
                            syncDeviceTime(data);
                        }else{
                            String content = getString(R.string.app_timer_quick_hint2);
                            showWarningToast(content);
                        }
                    } else {
                        String content = getString(R.string.app_device_unconnect);
                        showWarningToast(content);
                    }
                }
            });
            // Each wheel writes its value into the matching field and enables the confirm button.
            spv_device_hour.setOnSelectListener(new SlidePickerView.onSelectListener() {
                @Override
                public void onSelect(String text) {
                    selectDeviceHour = text;
                    SkinManager.get().setTextViewColor(btn_device_sure, R.color.color_dialog_button);
                    btn_device_sure.setEnabled(true);
                }

                @Override
                public void onScroll(boolean toTop, String text) {

                }
            });

            spv_device_minute.setOnSelectListener(new SlidePickerView.onSelectListener() {
                @Override
                public void onSelect(String text) {
                    selectDeviceMin = text;
                    SkinManager.get().setTextViewColor(btn_device_sure, R.color.color_dialog_button);
                    btn_device_sure.setEnabled(true);
                }

                @Override
                public void onScroll(boolean toTop, String text) {

                }
            });

            spv_device_second.setOnSelectListener(new SlidePickerView.onSelectListener() {
                @Override
                public void onSelect(String text) {
                    selectDeviceSec = text;
                    SkinManager.get().setTextViewColor(btn_device_sure, R.color.color_dialog_button);
                    btn_device_sure.setEnabled(true);
                }

                @Override
                public void onScroll(boolean toTop, String text) {

                }
            });
            deviceTimeDialog.setContentView(view);
            deviceTimeDialog.setCanceledOnTouchOutside(false);
        }
        // The wheels are moved to the current values and confirm is disabled afterwards, so it
        // stays off until a wheel reports a selection.
        spv_device_hour.setSelected(selectDeviceHour);
        spv_device_minute.setSelected(selectDeviceMin);
        spv_device_second.setSelected(selectDeviceSec);
        SkinManager.get().setTextViewColor(btn_device_sure, R.color.color_dialog_button_enable);
        btn_device_sure.setEnabled(false);
        deviceTimeDialog.show();
    }

    private void dismissDeviceDialog(){
        if(null != deviceTimeDialog){
            deviceTimeDialog.dismiss();
        }
    }

    /**
     * h, m and s preselect the wheels and must match the two-digit entries in the picker lists;
     * select* are expected to hold the same values, since confirm reads them rather than the
     * arguments.
     */
    private void showQuickDialog(String h, String m, String s) {
        if (null == quickTimeDialog) {
            quickTimeDialog = new FullDialog2(this);
            view_quick_time = LayoutInflater.from(this).inflate(R.layout.view_time_quick_setting, null);
            rl_sync = view_quick_time.findViewById(R.id.rl_sync);
            Button btn_cancel = view_quick_time.findViewById(R.id.btn_cancel);
            btn_quick_sure = view_quick_time.findViewById(R.id.btn_save_modify);
            spv_quick_hour = view_quick_time.findViewById(R.id.spv_hour);
            spv_quick_minute = view_quick_time.findViewById(R.id.spv_minute);
            spv_quick_second = view_quick_time.findViewById(R.id.spv_second);
            sb_sync_device = view_quick_time.findViewById(R.id.sb_sync_device);
            Button btn_start_timer = view_quick_time.findViewById(R.id.btn_start_timer);

            List<String> hour = new ArrayList<>();
            for (int i = 0; i < 24; i++) {
                if (i > 9) {
                    hour.add(i + "");
                } else {
                    hour.add("0" + i);
                }
            }
            spv_quick_hour.setData(hour);

            List<String> min = new ArrayList<>();
            for (int i = 0; i < 60; i++) {
                if (i > 9) {
                    min.add(i + "");
                } else {
                    min.add("0" + i);
                }
            }
            spv_quick_minute.setData(min);
            spv_quick_second.setData(min);

            btn_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissQuickDialog();
                }
            });

            btn_quick_sure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Confirm has two modes: with tagPos -1 a length above 3 s opens the empty tag
                    // dialog to name the new preset; with a valid tagPos the stored preset's time
                    // is changed.
                    dismissQuickDialog();
                    if (tagPos == -1) {
                        int h = translate(selectHour);
                        int m = translate(selectMin);
                        int s = translate(selectSec);
                        int second = h * 3600 + m * 60 + s;
                        if(second > 3) {
                            showTagEditDialog("");
                        }else{
                            String content = getString(R.string.app_timer_quick_hint2);
                            showWarningToast(content);
                        }
                    } else if (tagPos >= 0 && tagPos < timers.size()) {
                        TimerBean timerBean = timers.get(tagPos);
                        int hour_q = translate(selectHour);
                        int min_q = translate(selectMin);
                        int sec_q = translate(selectSec);
                        int time = hour_q * 3600 + min_q * 60+sec_q;
                        if(time > 3) {
                            // Each preset's displayed tag is compared with the displayed tag of
                            // the preset being edited (through displayTag); a match that also has
                            // exactly the new time is refused with app_timer_quick_hint.
                            if (null != timers && timers.size() > 0) {
                                for (TimerBean bean : timers) {
                                    String tag = bean.getTag();
                                    if(tag != null){
                                        if(tag.startsWith("#id_")){
                                            String tagIndex = tag.substring(4);
                                            if(tagIndex != null && !tagIndex.isEmpty()){
                                                switch (tagIndex){
                                                    case "tag1":
                                                        tag = getString(R.string.app_timer_tag1);
                                                        break;
                                                    case "tag2":
                                                        tag = getString(R.string.app_timer_tag2);
                                                        break;
                                                    case "tag3":
                                                        tag = getString(R.string.app_timer_tag3);
                                                        break;
                                                    case "tag4":
                                                        tag = getString(R.string.app_timer_tag4);
                                                        break;
                                                    case "tag5":
                                                        tag = getString(R.string.app_timer_tag5);
                                                        break;
                                                    case "tag6":
                                                        tag = getString(R.string.app_timer_tag6);
                                                        break;
                                                    case "tag7":
                                                        tag = getString(R.string.app_timer_tag7);
                                                        break;
                                                    case "tag8":
                                                        tag = getString(R.string.app_timer_tag8);
                                                        break;
                                                    case "tag9":
                                                        tag = getString(R.string.app_timer_tag9);
                                                        break;
                                                    case "tag10":
                                                        tag = getString(R.string.app_timer_tag10);
                                                        break;
                                                }
                                            }
                                        }
                                    }else{
                                        tag = "";
                                    }
                                    if (tag.equals(displayTag(timerBean.getTag()))) {
                                        int h = bean.getHour();
                                        int m = bean.getMin();
                                        int s = bean.getSec();
                                        if (hour_q == h && min_q == m && sec_q == s) {
                                            String content = getString(R.string.app_timer_quick_hint);
                                            showWarningToast(content);
                                            return;
                                        }
                                    }
                                }
                                // The new time is saved on the edited bean, written with update,
                                // confirmed by a toast and reloaded into the grid.
                                timerBean.setHour(hour_q);
                                timerBean.setMin(min_q);
                                timerBean.setSec(sec_q);
                                if(timerDao == null){
                                    timerDao = new TimerDao(TimerSettingActivity.this);
                                }
                                timerDao.update(timerBean);
                                String content = getString(R.string.app_save_success);
                                showWarningSuccessToast(content);
                                queryTimer();
                            } else {
                                timerBean.setHour(hour_q);
                                timerBean.setMin(min_q);
                                timerBean.setSec(sec_q);
                                if(timerDao == null){
                                    timerDao = new TimerDao(TimerSettingActivity.this);
                                }
                                timerDao.update(timerBean);
                                String content = getString(R.string.app_save_success);
                                showWarningSuccessToast(content);
                                queryTimer();
                            }
                        }else{
                            String content = getString(R.string.app_timer_quick_hint2);
                            showWarningToast(content);
                        }
                    }
                }
            });

            spv_quick_hour.setOnSelectListener(new SlidePickerView.onSelectListener() {
                @Override
                public void onSelect(String text) {
                    selectHour = text;
                    SkinManager.get().setTextViewColor(btn_quick_sure,R.color.color_dialog_button);
                    btn_quick_sure.setEnabled(true);
                }

                @Override
                public void onScroll(boolean toTop, String text) {

                }
            });

            spv_quick_minute.setOnSelectListener(new SlidePickerView.onSelectListener() {
                @Override
                public void onSelect(String text) {
                    selectMin = text;
                    SkinManager.get().setTextViewColor(btn_quick_sure,R.color.color_dialog_button);
                    btn_quick_sure.setEnabled(true);
                }

                @Override
                public void onScroll(boolean toTop, String text) {

                }
            });

            spv_quick_second.setOnSelectListener(new SlidePickerView.onSelectListener() {
                @Override
                public void onSelect(String text) {
                    selectSec = text;
                    SkinManager.get().setTextViewColor(btn_quick_sure, R.color.color_dialog_button);
                    btn_quick_sure.setEnabled(true);
                }

                @Override
                public void onScroll(boolean toTop, String text) {

                }
            });

            // Starts a countdown straight from the picked time instead of the device's stored
            // length, behind the same battery check; the dialog is closed by startTimerCount once
            // the device reports COUNT_ING.
            btn_start_timer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int h = translate(selectHour);
                    int m = translate(selectMin);
                    int s = translate(selectSec);
                    int second = h * 3600 + m * 60 + s;
                    // Totals under 3 seconds are refused, e.g. 00:00:02 = 2.
                    if(second < 3){
                        String content = getString(R.string.app_timer_quick_hint2);
                        showWarningToast(content);
                        return;
                    }
                    BatteryUtils.checkBattery(TimerSettingActivity.this, new JWCallback() {
                        @Override
                        public void onSuccess() {
                            startTimerCount(second);
                        }

                        @Override
                        public void onError(int i, String s) {
                            showWarningToast(s);
                        }
                    });
                }
            });

            quickTimeDialog.setContentView(view_quick_time);
            quickTimeDialog.setCanceledOnTouchOutside(false);
        }
        // The sync switch appears only when the device reported supportNormal. Its listener is
        // detached before the switch is reset to off, so the reset does not itself send a sync.
        if (supportNormal) {
            rl_sync.setVisibility(View.VISIBLE);
            sb_sync_device.setOnCheckedChangeListener(null);
            sb_sync_device.setChecked(false);
            sb_sync_device.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Only switching on sends the picked length as the device's stored length
                    // (setCountByApp(true), above 3 s); switching off does nothing. If the device
                    // is not connected the switch is turned back off, and that off event is
                    // ignored by this same listener.
                    if (isChecked) {
                        Devices devices = ((MyApplication) getApplication()).getMyDevices();
                        if (devices.isConnect()) {
                            int h = translate(selectHour);
                            int m = translate(selectMin);
                            int s = translate(selectSec);
                            int time = h * 3600 + m * 60 + s;
                            if(time > 3){
                                TimerData timerSetting = new TimerData();
                                timerSetting.setOpen(isOpen);
                                timerSetting.setCountByApp(true);
                                timerSetting.setTimerSeconds(time);
                                syncDeviceTime(timerSetting);
                            } else {
                                String content = getString(R.string.app_timer_quick_hint2);
                                showWarningToast(content);
                            }
                        } else {
                            sb_sync_device.setChecked(false);
                            String content = getString(R.string.app_device_unconnect);
                            showWarningToast(content);
                        }
                    }
                }
            });
        } else {
            rl_sync.setVisibility(View.INVISIBLE);
        }
        spv_quick_hour.setSelected(h);
        spv_quick_minute.setSelected(m);
        spv_quick_second.setSelected(s);
        SkinManager.get().setTextViewColor(btn_quick_sure, R.color.color_dialog_button_enable);
        btn_quick_sure.setEnabled(false);
        quickTimeDialog.show();
    }

    private void toStartCountdown(int seconds) {
        startTimerCount(seconds);
        dismissQuickDialog();
    }

    private void dismissQuickDialog() {
        if (null != quickTimeDialog) {
            quickTimeDialog.dismiss();
        }
    }

    /**
     * Runs only after DeviceDataManager reports the device as confirmed. The reply's status picks
     * one of three screen states: idle with a stored length, counting, or finished.
     */
    private void readCountDown() {
        if(!DeviceDataManager.getInstance().isConfirmed()){
            return;
        }
        CSSDKManager.getFunctionManager().readTimer(new JWValueCallback<TimerData>() {
            @Override
            public void onSuccess(TimerData timerStatus) {
                if(null == timerStatus || !timerStatus.isOperateSuccess())return;
                ECountDownStatus status = timerStatus.getStatus();
                if(status == ECountDownStatus.COUNT_READ){
                    //读取倒计时设置
                    second = timerStatus.getTimerSeconds();
                    supportNormal = timerStatus.isSupportNormalCount();
                    tv_device_time_value.setText(SportMathConvetUtil.getTime(second));
                    if(second <= 3){
                        SkinManager.get().setTextViewColor(btn_start_timer,R.color.nor_cl_setting_opt_enable);
                        btn_start_timer.setEnabled(false);
                    }else{
                        SkinManager.get().setTextViewColor(btn_start_timer,R.color.nor_cl_setting_opt);
                        btn_start_timer.setEnabled(true);
                    }
                    // The device is idle, so any local countdown is stopped and the overlay hidden
                    // with a zero display.
                    stopTimer();
                    tv_timer_num.setText("00:00:00");
                    fl_counting.setVisibility(View.INVISIBLE);
                }else if(status == ECountDownStatus.COUNT_ING){
                    //开始计时
                    if(bgImage == null){
                        // The settings panel is drawn to its drawing cache and copied with
                        // createBitmap before caching is switched off, so bgImage does not depend
                        // on the view's cache. The blurred copy becomes the background behind the
                        // counting overlay, and any failure only skips the blur.
                        try {
                            rl_count_setting.setDrawingCacheEnabled(true);
                            bgImage = rl_count_setting.getDrawingCache();
                            if(bgImage != null) {
                                bgImage = Bitmap.createBitmap(bgImage);
                            }
                            rl_count_setting.setDrawingCacheEnabled(false);
                            if(bgImage != null){
                                blurImage = BitmapUtil.blurBitmap(TimerSettingActivity.this,bgImage,radius);
                                if(blurImage != null){
                                    rl_content.setBackground(new BitmapDrawable(blurImage));
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    fl_counting.setVisibility(View.VISIBLE);
                    // Every open dialog is closed while the countdown overlay is shown.
                    dismissDeviceDialog();
                    dismissQuickDialog();
                    dismissTagDialog();
                    int remainsec = timerStatus.getCountSeconds();
                    boolean auto = timerStatus.isSupportAutoCount();
                    // When the device counts by itself, the remaining time is shown once as
                    // reported. Otherwise a "what == 1" message carrying the remaining seconds is
                    // delivered a second later and starts the local countdown.
                    if(auto){
                        tv_timer_num.setText(SportMathConvetUtil.getTime(remainsec));
                    }else{
                        Message message = new Message();
                        message.what = 1;
                        message.obj = remainsec;
                        handler.sendMessageDelayed(message,1000);
                    }
                }else if(status == ECountDownStatus.COUNT_END){
                    // The countdown has ended on the device, so the local one is stopped and the
                    // overlay reset.
                    stopTimer();
                    tv_timer_num.setText("00:00:00");
                    fl_counting.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onError(int i, String s) {

            }
        });
    }
    /**
     * Holds the activity through a WeakReference, so a pending delayed message does not keep a
     * finished activity reachable; once the activity is gone the message is dropped. A "what == 1"
     * message closes the progress dialog and starts the local countdown from msg.obj seconds.
     */
    private static class MyHandler extends Handler {
        private final WeakReference<TimerSettingActivity> reference;

        MyHandler(TimerSettingActivity activity) {
            reference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            TimerSettingActivity activity = reference.get();
            if (activity == null) {
                return;
            }
            if (msg.what == 1) {
                activity.dismissProgress();
                activity.startTime((Integer)msg.obj);
            }
        }
    }

    /**
     * Replaces any running local countdown with one of `time` seconds that ticks every second,
     * e.g. 90 gives 90000 ms and 90 ticks.
     */
    private void startTime(int time){
        if(timer != null){
            timer.cancel();
        }
        timer = new CountDownTimer(time*1000,1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                fl_counting.setVisibility(View.VISIBLE);
                // Integer division floors the remaining milliseconds, e.g. 89500 ms shows as 89 s.
                int res = (int) (millisUntilFinished / 1000);
                tv_timer_num.setText(SportMathConvetUtil.getTime(res));
            }

            @Override
            public void onFinish() {
                // At zero the display is reset and the overlay hidden, the same end state used for
                // COUNT_END.
                tv_timer_num.setText("00:00:00");
                fl_counting.setVisibility(View.INVISIBLE);
            }
        };
        timer.start();
    }

    /**
     * Cancels without clearing the field; callers reset the display themselves.
     */
    private void stopTimer(){
        if(timer != null){
            timer.cancel();
        }
    }

    /**
     * Writes the device's stored length without starting a countdown. On success the reported
     * length replaces `second`, updates the label and enables start when it is above 0; a failed
     * reply or an error shows app_setting_fail.
     */
    private void syncDeviceTime(TimerData timerSetting) {
        CSSDKManager.getFunctionManager().setTimer(timerSetting, new JWValueCallback<TimerData>() {
            @Override
            public void onSuccess(TimerData timerStatus) {
                if(null != timerStatus && timerStatus.isOperateSuccess()){
                    String content = getString(R.string.app_setting_success);
                    showWarningSuccessToast(content);
                    second = timerStatus.getTimerSeconds();
                    tv_device_time_value.setText(SportMathConvetUtil.getTime(second));
                    if(second <= 0){
                        SkinManager.get().setTextViewColor(btn_start_timer,R.color.nor_cl_setting_opt_enable);
                        btn_start_timer.setEnabled(false);
                    }else{
                        SkinManager.get().setTextViewColor(btn_start_timer,R.color.nor_cl_setting_opt);
                        btn_start_timer.setEnabled(true);
                    }
                }else{
                    String content = getString(R.string.app_setting_fail);
                    showWarningToast(content);
                }
            }

            @Override
            public void onError(int i, String s) {
                String content = getString(R.string.app_setting_fail);
                showWarningToast(content);
            }
        });
    }

    private void startTimerCount(TimerData setting) {
        // The progress dialog stays up until one of the branches below dismisses it. In the
        // device-does-not-count case it is closed a second later by MyHandler.
        showProgress("");
        CSSDKManager.getFunctionManager().setTimer(setting, new JWValueCallback<TimerData>() {
            @Override
            public void onSuccess(TimerData timerStatus) {
                if(null != timerStatus && timerStatus.isOperateSuccess()){
                    ECountDownStatus status = timerStatus.getStatus();
                    // Same handling as COUNT_ING in readCountDown: blur the background once, show
                    // the overlay, close every dialog, then either show the device's remaining
                    // time or start a local countdown after one second.
                    if(status == ECountDownStatus.COUNT_ING){
                        if(bgImage == null){
                            try {
                                rl_count_setting.setDrawingCacheEnabled(true);
                                bgImage = rl_count_setting.getDrawingCache();
                                if(bgImage != null) {
                                    bgImage = Bitmap.createBitmap(bgImage);
                                }
                                rl_count_setting.setDrawingCacheEnabled(false);
                                if(bgImage != null){
                                    blurImage = BitmapUtil.blurBitmap(TimerSettingActivity.this,bgImage,radius);
                                    if(blurImage != null){
                                        rl_content.setBackground(new BitmapDrawable(blurImage));
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        fl_counting.setVisibility(View.VISIBLE);
                        dismissDeviceDialog();
                        dismissQuickDialog();
                        dismissTagDialog();
                        int remainsec = timerStatus.getCountSeconds();
                        boolean auto = timerStatus.isSupportAutoCount();
                        if(auto){
                            dismissProgress();
                            tv_timer_num.setText(SportMathConvetUtil.getTime(remainsec));
                        }else{
                            Message message = new Message();
                            message.what = 1;
                            message.obj = remainsec;
                            handler.sendMessageDelayed(message,1000);
                        }
                    }else if(status == ECountDownStatus.COUNT_END){
                        dismissProgress();
                        stopTimer();
                        tv_timer_num.setText("00:00:00");
                        fl_counting.setVisibility(View.INVISIBLE);
                    }else{
                        dismissProgress();
                        stopTimer();
                        tv_timer_num.setText("00:00:00");
                        fl_counting.setVisibility(View.INVISIBLE);
                    }
                }else{
                    // A reply that is missing or not marked successful is reported as
                    // app_start_timer_fail, just like a callback error.
                    dismissProgress();
                    String content = getString(R.string.app_start_timer_fail);
                    showWarningToast(content);
                }
            }

            @Override
            public void onError(int i, String s) {
                dismissProgress();
                String content = getString(R.string.app_start_timer_fail);
                showWarningToast(content);
            }
        });

    }

    /**
     * Maps a stored tag to the text shown for it: "#id_tagN" for N from 1 to 10 returns the
     * localized app_timer_tagN string, e.g. "#id_tag10" matches at i = 9. Any other value is
     * returned unchanged, and null gives "".
     */
    private String displayTag(String raw) {
        if (raw == null) return "";
        int[] ids = {R.string.app_timer_tag1, R.string.app_timer_tag2, R.string.app_timer_tag3,
                R.string.app_timer_tag4, R.string.app_timer_tag5, R.string.app_timer_tag6,
                R.string.app_timer_tag7, R.string.app_timer_tag8, R.string.app_timer_tag9,
                R.string.app_timer_tag10};
        for (int i = 0; i < ids.length; i++) {
            if (raw.equals("#id_tag" + (i + 1))) return getString(ids[i]);
        }
        return raw;
    }

    /**
     * Parses the two-digit strings the pickers produce: a leading "0" keeps only the second
     * character, e.g. "05" gives 5 and "00" gives 0, while "12" is parsed whole. The input must
     * not be null.
     */
    private int translate(String hour) {
        int h = 0;
        if (hour.startsWith("0")) {
            h = Integer.parseInt(hour.substring(1, 2));
        } else {
            h = Integer.parseInt(hour);
        }
        return h;
    }
}

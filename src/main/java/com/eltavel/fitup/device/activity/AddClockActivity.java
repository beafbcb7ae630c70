/*
 * Lets the user create a new device alarm or edit an existing one: the user picks an hour, a
 * minute and a repeat pattern, sees how long until the alarm next rings, and sends the result to
 * the connected device. onCreate reads the time format and any edit values from the launching
 * Intent, fills two pickers, and starts reading the device's stored alarms into clocks for a later
 * duplicate check. Each change to hour, minute or repeat pattern updates the shared fields
 * selectHour, selectMin, amFlag, selectType and selectDay, and most then call updateTime to
 * rewrite the countdown text. The save button turns the picked 12- or 24-hour text back into a
 * 24-hour AlarmConfig and passes it to addClock or modifyClock, which check the connection and
 * duplicates before calling the device SDK and close the screen on success.
 */
package com.eltavel.fitup.device.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.eltavel.fitup.R;
import com.eltavel.fitup.common.BaseActivity;
import com.eltavel.fitup.common.MyApplication;
import com.eltavel.fitup.device.model.Devices;
import com.eltavel.fitup.device.model.WeekDay;
import com.eltavel.fitup.deviceopt.model.Alarm;
import com.eltavel.fitup.deviceopt.model.AlarmConfig;
import com.eltavel.fitup.deviceopt.v2.CSSDKManager;
import com.eltavel.fitup.setup.adapter.RepeatAdapter;
import com.eltavel.fitup.setup.adapter.WeekDayAdapter;
import com.eltavel.fitup.utils.DateUtil;
import com.eltavel.fitup.utils.Logger;
import com.eltavel.fitup.utils.PhoneSystemUtil;
import com.eltavel.fitup.utils.SpUtil;
import com.eltavel.fitup.widget.FullDialog;
import com.eltavel.fitup.widget.SlidePickerView;
import com.evmero.protocol.model.enums.EMultiAlarmOprate;
import com.wind.me.xskinloader.SkinManager;
import com.renrilin.ukprotocollibary.v2.JWValueCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * All screen state lives in the fields below and is shared by the picker listeners, the two
 * dialogs, the save handler and updateTime. Nothing reaches the device until the save button is
 * pressed and the checks in addClock or modifyClock pass.
 */
public class AddClockActivity extends BaseActivity implements View.OnClickListener {
    private static final String tag = "AddClockActivity";
    private ImageButton ib_back;
    private Button btn_sure;
    private TextView tv_time_des, tv_pre, tv_suf;
    private SlidePickerView spv_hour, spv_min;
    /**
     * Decides where the AM/PM label goes in 12-hour mode: tv_pre is shown when this is true,
     * tv_suf otherwise. It has no effect in 24-hour mode, where both labels are hidden.
     */
    private boolean isChineseSystem;
    /**
     * Set once in getData. It decides which hour list the picker gets ("00" to "23", or "12", "01"
     * to "11") and whether selectHour is used as 24-hour text as it stands or combined with
     * amFlag.
     */
    private boolean is24Mode;
    /**
     * True means AM and false means PM. initData sets it from the starting hour and the hour
     * picker's onScroll toggles it. Code reads it only when is24Mode is false.
     */
    private boolean amFlag;
    /**
     * Read from the Intent extra "type". On save, 0 builds a fresh open alarm for addClock and 1
     * builds an edited alarm, with the identity fields from the Intent, for modifyClock.
     */
    private int type = 0;//0添加 1修改
    /**
     * Only read in edit mode, where it comes from the "isOpen" extra and is copied into the
     * modified alarm. A new alarm is always sent as open.
     */
    private boolean openFlag = true;//true设置后打开提醒，false为关闭
    /**
     * Two-character hour text as the picker shows it. In 24-hour mode it runs "00" to "23". After
     * initData in 12-hour mode it is "12" or "01" to "11", and amFlag supplies the half of the
     * day.
     */
    private String selectHour = "00";
    /**
     * Two-character minute text, "00" to "59", matching the entries of the minute picker so
     * setSelected can find it.
     */
    private String selectMin = "00";
    private RelativeLayout rl_repeat;
    private Dialog dialog;
    private RepeatAdapter adapter;
    private TextView tv_repeat_value;
    /**
     * Set by the repeat dialog, or from the "rType" extra when editing. It picks the repeatStatus
     * written on save, the label in tv_repeat_value and the branch updateTime takes.
     */
    private int selectType = 0;//0一次 1工作日 2每天 3自定义
    /**
     * Seven '0' or '1' characters, one per weekday, read from the right as Monday through to
     * Sunday on the left, so the workday value "0011111" marks Monday to Friday. It is written to
     * the alarm only when selectType is 3, and it also preselects days in the weekday dialog.
     */
    private String selectDay = "0000000";
    private WeekDayAdapter dayAdapter;
    private List<WeekDay> days;
    private Dialog weekDayDialog;

    /**
     * id, address, maFlag and scene are set from the Intent only in edit mode and copied unchanged
     * into the AlarmConfig sent by modifyClock. modifyClock also uses id to skip the alarm being
     * edited in its duplicate check.
     */
    private int id = 0;
    private String address = "";
    private String maFlag = "";

    private int scene = 0;
    /**
     * Alarms read from the device by getClock. They are used only by the duplicate checks in
     * addClock and modifyClock, and the list stays empty until a read reports a success status
     * with a non-empty list.
     */
    private List<AlarmConfig> clocks;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_clock);
        SkinManager.get().setWindowStatusBarColor(getWindow(), R.color.nor_cl_normal_status_bar);
        //获取值
        getData();
        // getData has already filled is24Mode, selectHour, selectType and selectDay, which
        // initData reads. initView must come before initData, which writes into the found views.
        // Listeners are attached last, after both pickers have their lists and starting values.
        initView();
        initData();
        addListener();
    }

    private void getData() {
        // The stored time unit: 1 follows the phone's own 12/24-hour setting, 2 forces 24-hour and
        // 3 forces 12-hour. Any other value leaves is24Mode at its default false, so the screen
        // uses 12-hour mode.
        int unit = SpUtil.getTimeUnit(this);
        if (unit == 1) {
            is24Mode = PhoneSystemUtil.is24Hour(getApplicationContext());
        } else if (unit == 2) {
            is24Mode = true;
        } else if (unit == 3) {
            is24Mode = false;
        }
        isChineseSystem = PhoneSystemUtil.isChineseSystem(getApplicationContext());
        Intent intent = getIntent();
        if (intent != null) {
            type = intent.getIntExtra("type", 0);
            // Edit mode: the alarm's current values arrive as extras. The "hour" extra is handled
            // as 24-hour text, because initData converts it into 12-hour text and amFlag when
            // 12-hour mode is on.
            if (type == 1) {
                openFlag = intent.getBooleanExtra("isOpen", true);
                selectHour = intent.getStringExtra("hour");
                selectMin = intent.getStringExtra("min");
                selectType = intent.getIntExtra("rType", 0);
                selectDay = intent.getStringExtra("days");
                id = intent.getIntExtra("id", 0);
                address = intent.getStringExtra("address");
                maFlag = intent.getStringExtra("maFlag");
                scene = intent.getIntExtra("scene", 0);
            } else {
                // Add mode starts the pickers at the current hour and minute, formatted by
                // DateUtil from the current time.
                selectHour = DateUtil.formatH(DateUtil.getCurTime());
                selectMin = DateUtil.formatM(DateUtil.getCurTime());
            }
        } else {
            // With no Intent the screen behaves like add mode and starts at the current time.
            selectHour = DateUtil.formatH(DateUtil.getCurTime());
            selectMin = DateUtil.formatM(DateUtil.getCurTime());
        }
    }

    private void initView() {
        ib_back = findViewById(R.id.ib_back);
        btn_sure = findViewById(R.id.btn_add_clock_save);
        tv_time_des = findViewById(R.id.tv_time_des);
        tv_pre = findViewById(R.id.tv_pre);
        tv_suf = findViewById(R.id.tv_suf);
        spv_hour = findViewById(R.id.spv_hour);
        spv_min = findViewById(R.id.spv_min);
        rl_repeat = findViewById(R.id.rl_repeat);
        tv_repeat_value = findViewById(R.id.tv_repeat_value);
    }

    private void initData() {
        // Starts reading the stored alarms before the pickers are built. The duplicate checks on
        // save compare against whatever this read has put into clocks by then.
        getClock();
        List<String> hourList = new ArrayList<>();
        // 24-hour mode hides both AM/PM labels and lists "00" to "23", padding single digits so
        // the entries match selectHour's two-character form.
        if (is24Mode) {
            tv_pre.setVisibility(View.INVISIBLE);
            tv_suf.setVisibility(View.INVISIBLE);
            for (int i = 0; i < 24; i++) {
                if (i > 9) {
                    hourList.add(i + "");
                } else {
                    hourList.add("0" + i);
                }
            }
        } else {
            // 12-hour mode turns the 24-hour selectHour into 12-hour text plus amFlag. Traced: 0
            // becomes "12" AM, 9 becomes "09" AM, 12 becomes 0 and then "12" PM, and 19 becomes 7
            // and then "07" PM.
            int hour;
            int source = translate(selectHour);
            if (source >= 12) {
                hour = source - 12;
                amFlag = false;
                if (hour == 0) {
                    hour = 12;
                }
                if (hour > 9) {
                    selectHour = hour + "";
                } else {
                    selectHour = "0" + hour;
                }
            } else {
                hour = source;
                amFlag = true;
                if (hour == 0) {
                    hour = 12;
                }
                if (hour > 9) {
                    selectHour = hour + "";
                } else {
                    selectHour = "0" + hour;
                }
            }
            // Both labels always carry the same AM or PM text, so only their visibility differs by
            // system language below.
            if (amFlag) {
                tv_pre.setText(getString(R.string.app_am));
                tv_suf.setText(getString(R.string.app_am));
            } else {
                tv_pre.setText(getString(R.string.app_pm));
                tv_suf.setText(getString(R.string.app_pm));
            }
            if (isChineseSystem) {
                tv_pre.setVisibility(View.VISIBLE);
                tv_suf.setVisibility(View.INVISIBLE);
            } else {
                tv_pre.setVisibility(View.INVISIBLE);
                tv_suf.setVisibility(View.VISIBLE);
            }
            // The 12-hour list starts at "12" and then runs "01" to "11", twelve entries in all,
            // so each selectHour value produced above is one of its entries.
            hourList.add("12");
            for (int i = 1; i < 12; i++) {
                if (i > 9) {
                    hourList.add(i + "");
                } else {
                    hourList.add("0" + i);
                }
            }
        }
        spv_hour.setIsLoop(true);
        spv_hour.setData(hourList);
        spv_hour.setSelected(selectHour);
        // Minutes "00" to "59", padded so each entry matches selectMin's two-character form.
        List<String> minList = new ArrayList<>();
        for (int i = 0; i < 60; i++) {
            if (i > 9) {
                minList.add(i + "");
            } else {
                minList.add("0" + i);
            }
        }
        spv_min.setIsLoop(true);
        spv_min.setData(minList);
        spv_min.setSelected(selectMin);
        // Sets the repeat label for the starting type. Only the custom type builds its text from
        // selectDay.
        if (selectType == 0) {
            tv_repeat_value.setText(R.string.app_one_time);
        } else if (selectType == 1) {
            tv_repeat_value.setText(R.string.app_work_day);
        } else if (selectType == 2) {
            tv_repeat_value.setText(R.string.app_every_day);
        } else if (selectType == 3) {
            // Walks selectDay from its last character back to its first, so day labels come out
            // Monday first and Sunday last. Example: "1000001" yields the Monday label and then
            // the Sunday label, each followed by a space.
            StringBuilder sb = new StringBuilder();
            for (int i = selectDay.length() - 1; i >= 0; i--) {
                String tmp = selectDay.substring(i, i + 1);
                if (i == 6) {
                    if (tmp.equals("1")) {
                        sb.append(getString(R.string.app_monday2)).append(" ");
                    }
                } else if (i == 5) {
                    if (tmp.equals("1")) {
                        sb.append(getString(R.string.app_tuesday2)).append(" ");
                    }
                } else if (i == 4) {
                    if (tmp.equals("1")) {
                        sb.append(getString(R.string.app_wednesday2)).append(" ");
                    }
                } else if (i == 3) {
                    if (tmp.equals("1")) {
                        sb.append(getString(R.string.app_thursday2)).append(" ");
                    }
                } else if (i == 2) {
                    if (tmp.equals("1")) {
                        sb.append(getString(R.string.app_friday2)).append(" ");
                    }
                } else if (i == 1) {
                    if (tmp.equals("1")) {
                        sb.append(getString(R.string.app_saturday2)).append(" ");
                    }
                } else if (i == 0) {
                    if (tmp.equals("1")) {
                        sb.append(getString(R.string.app_sunday2)).append(" ");
                    }
                }
            }
            tv_repeat_value.setText(sb.toString());
        }
        // Fills tv_time_des for the starting values, before the user has touched anything.
        updateTime();
    }

    /**
     * Creates clocks on first use and empties it on later calls, so a repeated read does not keep
     * entries from an earlier one.
     */
    private void getClock() {
        if (clocks == null) {
            clocks = new ArrayList<>();
        } else {
            clocks.clear();
        }
        // Only a non-null result whose status is one of the four READ_SUCCESS values, and whose
        // list is non-empty, adds entries to clocks. Any other status leaves clocks as it is.
        CSSDKManager.getFunctionManager().readAlarm(1, new JWValueCallback<Alarm>() {
            @Override
            public void onSuccess(Alarm alarm) {
                if (alarm == null) return;
                Logger.i(tag, alarm.toString());
                if (alarm.getOprate() == EMultiAlarmOprate.READ_SUCCESS
                        || alarm.getOprate() == EMultiAlarmOprate.READ_SUCCESS_SAME_CRC
                        || alarm.getOprate() == EMultiAlarmOprate.READ_SUCCESS_SAVE
                        || alarm.getOprate() == EMultiAlarmOprate.READ_SUCCESS_NULL) {
                    List<AlarmConfig> configList = alarm.getAlarms();
                    if (configList != null && configList.size() > 0) {
                        clocks.addAll(configList);
                    }
                }
            }

            @Override
            public void onError(int code, String msg) {

            }
        });
    }

    private void addListener() {
        spv_hour.setOnSelectListener(new SlidePickerView.onSelectListener() {

            @Override
            public void onSelect(String text) {
                // The picked text replaces selectHour directly. In 12-hour mode it is 12-hour
                // text, and the half of the day is tracked separately in amFlag.
                selectHour = text;
                updateTime();
            }

            @Override
            public void onScroll(boolean isUp, String upString) {
                // In 12-hour mode each scroll that reports the hour 12 flips amFlag and switches
                // both labels between the AM and PM strings. The text is compared as a number
                // through translate, so "12" matches. updateTime is not called here; the countdown
                // is rewritten when onSelect fires.
                if (!is24Mode) {
                    if (translate(upString) == 12) {
                        if (amFlag) {
                            amFlag = false;
                            tv_pre.setText(getString(R.string.app_pm));
                            tv_suf.setText(getString(R.string.app_pm));
                        } else {
                            amFlag = true;
                            tv_pre.setText(getString(R.string.app_am));
                            tv_suf.setText(getString(R.string.app_am));
                        }
                    }
                }
            }

        });
        spv_min.setOnSelectListener(new SlidePickerView.onSelectListener() {

            @Override
            public void onSelect(String text) {
                // Minute changes need no AM/PM handling. They only replace selectMin and refresh
                // the countdown.
                selectMin = text;
                updateTime();
            }

            @Override
            public void onScroll(boolean isUp, String upString) {
            }

        });
        ib_back.setOnClickListener(this);
        btn_sure.setOnClickListener(this);
        rl_repeat.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_back:
                // Back closes the screen and nothing is sent to the device.
                finish();
                break;
            case R.id.btn_add_clock_save:
                // Disabled while the request is made. addClock and modifyClock turn it back on
                // when the save is refused or fails.
                btn_sure.setEnabled(false);
                if (type == 0) {
                    String hour;
                    if (is24Mode) {
                        hour = selectHour;
                    } else {
                        // Turns 12-hour text back into 24-hour text for the device. AM subtracts
                        // 12 only from 12, so "12" AM gives "00" and "07" AM stays "07". PM adds
                        // 12 below 12, so "07" PM gives "19" and "12" PM stays "12". In 24-hour
                        // mode selectHour is already in this form.
                        if (amFlag) {
                            int h = translate(selectHour);
                            if (h >= 12) {
                                h -= 12;
                            }
                            if (h > 9) {
                                hour = h + "";
                            } else {
                                hour = "0" + h;
                            }
                        } else {
                            int h = translate(selectHour);
                            if (h < 12) {
                                h += 12;
                            }
                            hour = h + "";
                        }
                    }
                    // The alarm gets integers. translate drops a leading zero, so "07" and "05"
                    // become 7 and 5, and "00" becomes 0.
                    int h = translate(hour);
                    int m = translate(selectMin);
                    AlarmConfig alarmConfig = new AlarmConfig();
                    // A newly added alarm is always sent as switched on.
                    alarmConfig.setOpen(true);
                    alarmConfig.setAlarmHour(h);
                    alarmConfig.setAlarmMinute(m);
                    // A one-time alarm needs a real date: today if its time is still ahead of the
                    // current time, otherwise the next day. The comparison string is today's date,
                    // a space, and zero-padded HH:mm. Example: at 18:00 a 07:30 alarm gets the
                    // next day's date and a 20:15 alarm gets today's.
                    if (selectType == 0) {
                        String today = DateUtil.getTodayDate();
                        StringBuilder sb = new StringBuilder();
                        sb.append(today).append(" ");
                        if (h > 9) {
                            sb.append(h).append(":");
                        } else {
                            sb.append("0").append(h).append(":");
                        }
                        if (m > 9) {
                            sb.append(m);
                        } else {
                            sb.append("0").append(m);
                        }
                        String dateStr = sb.toString();
                        if (DateUtil.getCurTime() < DateUtil.getTime(dateStr)) {
                            alarmConfig.setUnRepeatDate(today);
                        } else {
                            // When isMYDevice() reports true the next date comes from
                            // getTomorrowDate. Otherwise it is today's date string moved on by one
                            // day through getDateByDate.
                            if (CSSDKManager.getInstance().isMYDevice()) {
                                alarmConfig.setUnRepeatDate(DateUtil.getTomorrowDate());
                            } else {
                                String tomorrow = DateUtil.getDateByDate(today, 1);
                                alarmConfig.setUnRepeatDate(tomorrow);
                            }
                        }
                        // "0000000" marks a one-time alarm with no repeating weekday.
                        alarmConfig.setRepeatStatus("0000000");
                    } else if (selectType == 1) {
                        // Repeating types carry "0000-00-00" in the date field instead of a real
                        // date. Workday sends "0011111" (Monday to Friday), every day sends
                        // "1111111" and custom sends the stored selectDay.
                        alarmConfig.setUnRepeatDate("0000-00-00");
                        alarmConfig.setRepeatStatus("0011111");
                    } else if (selectType == 2) {
                        alarmConfig.setUnRepeatDate("0000-00-00");
                        alarmConfig.setRepeatStatus("1111111");
                    } else if (selectType == 3) {
                        alarmConfig.setUnRepeatDate("0000-00-00");
                        alarmConfig.setRepeatStatus(selectDay);
                    }
                    // Both save paths send an empty label.
                    alarmConfig.setLabel("");
                    addClock(alarmConfig);
                } else if (type == 1) {
                    // Edit path. The hour conversion is the same as on the add path, but the alarm
                    // keeps its on/off state from openFlag and carries the identity fields read
                    // from the Intent.
                    String hour;
                    if (is24Mode) {
                        hour = selectHour;
                    } else {
                        if (amFlag) {
                            int h = translate(selectHour);
                            if (h >= 12) {
                                h -= 12;
                            }
                            if (h > 9) {
                                hour = h + "";
                            } else {
                                hour = "0" + h;
                            }
                        } else {
                            int h = translate(selectHour);
                            if (h < 12) {
                                h += 12;
                            }
                            hour = h + "";
                        }
                    }
                    int h = translate(hour);
                    int m = translate(selectMin);

                    AlarmConfig alarmConfig = new AlarmConfig();
                    alarmConfig.setOpen(openFlag);
                    alarmConfig.setAlarmHour(h);
                    alarmConfig.setAlarmMinute(m);
                    // One-time dates follow the same today-or-next-day rule as the add path. The
                    // next day always comes from getDateByDate here, without the isMYDevice()
                    // choice.
                    if (selectType == 0) {
                        String today = DateUtil.getTodayDate();
                        StringBuilder sb = new StringBuilder();
                        sb.append(today).append(" ");
                        if (h > 9) {
                            sb.append(h).append(":");
                        } else {
                            sb.append("0").append(h).append(":");
                        }
                        if (m > 9) {
                            sb.append(m);
                        } else {
                            sb.append("0").append(m);
                        }
                        String dateStr = sb.toString();
                        if (DateUtil.getCurTime() < DateUtil.getTime(dateStr)) {
                            alarmConfig.setUnRepeatDate(today);
                        } else {
                            String tomorrow = DateUtil.getDateByDate(today, 1);
                            alarmConfig.setUnRepeatDate(tomorrow);
                        }
                        alarmConfig.setRepeatStatus("0000000");
                        alarmConfig.setRepeatStatus("0000000");
                    } else if (selectType == 1) {
                        alarmConfig.setUnRepeatDate("0000-00-00");
                        alarmConfig.setRepeatStatus("0011111");
                    } else if (selectType == 2) {
                        alarmConfig.setUnRepeatDate("0000-00-00");
                        alarmConfig.setRepeatStatus("1111111");
                    } else if (selectType == 3) {
                        alarmConfig.setUnRepeatDate("0000-00-00");
                        alarmConfig.setRepeatStatus(selectDay);
                    }
                    // These values come unchanged from the Intent. They are what ties this
                    // AlarmConfig to the alarm being edited, and id is also what the duplicate
                    // check in modifyClock skips.
                    alarmConfig.setAlarmId(id);
                    alarmConfig.setBluetoothAddress(address);
                    alarmConfig.setMAFlag(maFlag);
                    alarmConfig.setScene(scene);
                    alarmConfig.setLabel("");
                    modifyClock(alarmConfig);
                }
                break;
            case R.id.rl_repeat:
                // Opens the repeat list with the current type marked as selected.
                showRepeatDialog(selectType);
                break;
            default:
        }
    }

    /**
     * The dialog, its list and its adapter are built on the first call only and then reused. Every
     * call, including later ones, moves the marked entry to index before showing the dialog.
     */
    private void showRepeatDialog(int index) {
        if (dialog == null) {
            dialog = new FullDialog(this);
            View view = LayoutInflater.from(this).inflate(R.layout.view_repeat_time, null);
            // Tapping the view with id R.id.view closes the dialog and leaves the repeat type
            // unchanged.
            View v = view.findViewById(R.id.view);
            RecyclerView rcy_repeat = view.findViewById(R.id.rcy_repeat);
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            // The order of the titles fixes what each index passed to onSelect means: 0 one time,
            // 1 workday, 2 every day, 3 custom. These match the values of selectType.
            List<Integer> titles = new ArrayList<>();
            titles.add(R.string.app_one_time);
            titles.add(R.string.app_work_day);
            titles.add(R.string.app_every_day);
            titles.add(R.string.app_custom);
            adapter = new RepeatAdapter(this, titles);
            adapter.setSelectIndex(selectType);
            adapter.setListener(new RepeatAdapter.RepeatSelectedListener() {
                @Override
                public void onSelect(int index) {
                    // The repeat dialog closes before any choice is applied. Choices 0 to 2 set
                    // selectType at once and refresh the countdown. Choice 3 only opens the
                    // weekday dialog, and selectType becomes 3 only if that dialog is confirmed
                    // with at least one day.
                    dismissRepeatDialog();
                    if (index == 0) {
                        selectType = 0;
                        tv_repeat_value.setText(R.string.app_one_time);
                        updateTime();
                    } else if (index == 1) {
                        selectType = 1;
                        tv_repeat_value.setText(R.string.app_work_day);
                        updateTime();
                    } else if (index == 2) {
                        selectType = 2;
                        tv_repeat_value.setText(R.string.app_every_day);
                        updateTime();
                    } else if (index == 3) {
                        showWeekDayDialog();
                    }
                }
            });
            rcy_repeat.setLayoutManager(new LinearLayoutManager(this));
            rcy_repeat.setAdapter(adapter);
            dialog.setContentView(view);
        }
        adapter.setSelectIndex(index);
        dialog.show();
    }

    private void dismissRepeatDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    private void showWeekDayDialog() {
        // The weekday dialog is also built once and reused. days holds Monday to Sunday at
        // positions 0 to 6, which is the reverse of selectDay's order, where Monday is the last
        // character.
        if (weekDayDialog == null) {
            weekDayDialog = new FullDialog(this);
            View view = LayoutInflater.from(this).inflate(R.layout.view_week_day, null);
            Button btn_cancel = view.findViewById(R.id.btn_cancel);
            Button btn_sure = view.findViewById(R.id.btn_sure);
            RecyclerView rcy_week_day = view.findViewById(R.id.rcy_week_day);
            days = new ArrayList<>();
            WeekDay monday = new WeekDay(R.string.app_monday, false);
            WeekDay tuesday = new WeekDay(R.string.app_tuesday, false);
            WeekDay wednesday = new WeekDay(R.string.app_wednesday, false);
            WeekDay thursday = new WeekDay(R.string.app_thursday, false);
            WeekDay friday = new WeekDay(R.string.app_friday, false);
            WeekDay saturday = new WeekDay(R.string.app_saturday, false);
            WeekDay sunday = new WeekDay(R.string.app_sunday, false);
            days.add(monday);
            days.add(tuesday);
            days.add(wednesday);
            days.add(thursday);
            days.add(friday);
            days.add(saturday);
            days.add(sunday);
            dayAdapter = new WeekDayAdapter(this, days);
            rcy_week_day.setLayoutManager(new LinearLayoutManager(this));
            rcy_week_day.setAdapter(dayAdapter);
            btn_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissWeekDayDialog();
                }
            });
            btn_sure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getSelect's result is used in the same seven-character layout as selectDay.
                    // An all-zero result only closes the dialog and keeps the earlier type and
                    // days, so this dialog never sets a custom type with no days.
                    String result = dayAdapter.getSelect();
                    if (result.equals("0000000")) {
                        dismissWeekDayDialog();
                    } else {
                        dismissWeekDayDialog();
                        selectType = 3;
                        selectDay = result;
                        StringBuilder sb = new StringBuilder();
                        // Same label building as in initData: from the last character to the
                        // first, so Monday is listed first and Sunday last.
                        for (int i = selectDay.length() - 1; i >= 0; i--) {
                            String tmp = selectDay.substring(i, i + 1);
                            if (i == 6) {
                                if (tmp.equals("1")) {
                                    sb.append(getString(R.string.app_monday2)).append(" ");
                                }
                            } else if (i == 5) {
                                if (tmp.equals("1")) {
                                    sb.append(getString(R.string.app_tuesday2)).append(" ");
                                }
                            } else if (i == 4) {
                                if (tmp.equals("1")) {
                                    sb.append(getString(R.string.app_wednesday2)).append(" ");
                                }
                            } else if (i == 3) {
                                if (tmp.equals("1")) {
                                    sb.append(getString(R.string.app_thursday2)).append(" ");
                                }
                            } else if (i == 2) {
                                if (tmp.equals("1")) {
                                    sb.append(getString(R.string.app_friday2)).append(" ");
                                }
                            } else if (i == 1) {
                                if (tmp.equals("1")) {
                                    sb.append(getString(R.string.app_saturday2)).append(" ");
                                }
                            } else if (i == 0) {
                                if (tmp.equals("1")) {
                                    sb.append(getString(R.string.app_sunday2)).append(" ");
                                }
                            }
                        }
                        tv_repeat_value.setText(sb.toString());
                        // The custom type changes which day rings next, so the countdown is
                        // recomputed.
                        updateTime();
                    }
                }
            });
            weekDayDialog.setContentView(view);
        }
        // Each time the dialog opens, every mark is cleared and then rebuilt from selectDay.
        // Character i maps to days position 6 - i, so "0000001" marks Monday and "1000000" marks
        // Sunday. The dialog therefore shows the saved days, not a choice that was cancelled
        // earlier.
        for (WeekDay day : days) {
            day.setSelected(false);
        }
        for (int i = selectDay.length() - 1; i >= 0; i--) {
            String tmp = selectDay.substring(i, i + 1);
            if (i == 6) {
                if (tmp.equals("1")) {
                    days.get(0).setSelected(true);
                }
            } else if (i == 5) {
                if (tmp.equals("1")) {
                    days.get(1).setSelected(true);
                }
            } else if (i == 4) {
                if (tmp.equals("1")) {
                    days.get(2).setSelected(true);
                }
            } else if (i == 3) {
                if (tmp.equals("1")) {
                    days.get(3).setSelected(true);
                }
            } else if (i == 2) {
                if (tmp.equals("1")) {
                    days.get(4).setSelected(true);
                }
            } else if (i == 1) {
                if (tmp.equals("1")) {
                    days.get(5).setSelected(true);
                }
            } else if (i == 0) {
                if (tmp.equals("1")) {
                    days.get(6).setSelected(true);
                }
            }
        }
        // The adapter and its list are reused, so it must be told to redraw the reset and rebuilt
        // marks.
        dayAdapter.notifyDataSetChanged();
        weekDayDialog.show();
    }

    private void dismissWeekDayDialog() {
        if (weekDayDialog != null) {
            weekDayDialog.dismiss();
        }
    }


    /**
     * 添加闹钟
     */
    private void addClock(AlarmConfig setting) {
        // Stops before any device call when MyApplication has no device or the device is not
        // connected. In that case it shows a warning and turns the save button back on.
        Devices devices = ((MyApplication) getApplication()).getMyDevices();
        if (devices == null || !devices.isConnect()) {
            showWarningToast(getString(R.string.app_device_unconnect));
            btn_sure.setEnabled(true);
            return;
        }
        Logger.i(tag, "setting =" + setting.toString());
        // Refuses the new alarm if any stored alarm has the same repeatStatus, date field, hour
        // and minute. Example: a stored every-day 07:00 alarm ("1111111", "0000-00-00", 7, 0)
        // blocks another every-day 07:00, but a workday 07:00 with "0011111" is still allowed.
        if (clocks != null && clocks.size() > 0) {
            for (AlarmConfig config : clocks) {
                String repeatStatus = config.getRepeatStatus();
                String unRepeatDate = config.getUnRepeatDate();
                int alarmHour = config.getAlarmHour();
                int alarmMinute = config.getAlarmMinute();
                if (repeatStatus.equals(setting.getRepeatStatus()) && unRepeatDate.equals(setting.getUnRepeatDate()) && alarmHour == setting.getAlarmHour() && alarmMinute == setting.getAlarmMinute()) {
                    showWarningToast(getString(R.string.app_clock_same));
                    btn_sure.setEnabled(true);
                    return;
                }
            }
        }
        // The device's reply decides the outcome. SETTING_SUCCESS shows a success message and
        // closes the screen, ALARM_FULL shows its own warning, and any other status or an error
        // shows a failure message. Every case that keeps the screen open turns the save button
        // back on so the user can try again.
        CSSDKManager.getFunctionManager().addAlarm(1, setting, new JWValueCallback<Alarm>() {
            @Override
            public void onSuccess(Alarm alarmParam) {
                if (alarmParam == null) return;
                if (alarmParam.getOprate() == EMultiAlarmOprate.SETTING_SUCCESS) {
                    showWarningSuccessToast(getString(R.string.app_setting_success));
                    finish();
                } else if (alarmParam.getOprate() == EMultiAlarmOprate.ALARM_FULL) {
                    showWarningToast(getString(R.string.app_alarm_full));
                    btn_sure.setEnabled(true);
                } else {
                    showWarningToast(getString(R.string.app_setting_fail));
                    btn_sure.setEnabled(true);
                }
            }

            @Override
            public void onError(int code, String msg) {
                showWarningToast(getString(R.string.app_setting_fail));
                btn_sure.setEnabled(true);
            }
        });
    }

    /**
     * 修改闹钟
     */
    private void modifyClock(AlarmConfig setting) {
        // Same connection check as addClock: without a connected device nothing is sent and the
        // save button is enabled again.
        Devices devices = ((MyApplication) getApplication()).getMyDevices();
        if (devices == null || !devices.isConnect()) {
            showWarningToast(getString(R.string.app_device_unconnect));
            btn_sure.setEnabled(true);
            return;
        }
        // Same duplicate rule as addClock, except that the stored alarm with the same id is
        // skipped. Saving an edited alarm with its time and repeat unchanged is therefore not
        // refused as a copy of itself.
        if (clocks != null && clocks.size() > 0) {
            for (AlarmConfig config : clocks) {
                String repeatStatus = config.getRepeatStatus();
                String unRepeatDate = config.getUnRepeatDate();
                int alarmHour = config.getAlarmHour();
                int alarmMinute = config.getAlarmMinute();
                if (setting.getAlarmId() != config.getAlarmId()) {
                    if (repeatStatus.equals(setting.getRepeatStatus()) && unRepeatDate.equals(setting.getUnRepeatDate()) && alarmHour == setting.getAlarmHour() && alarmMinute == setting.getAlarmMinute()) {
                        showWarningToast(getString(R.string.app_clock_same));
                        btn_sure.setEnabled(true);
                        return;
                    }
                }
            }
        }
        CSSDKManager.getFunctionManager().modifyAlarm(1, setting, new JWValueCallback<Alarm>() {
            @Override
            public void onSuccess(Alarm alarm) {
                // Only SETTING_SUCCESS closes the screen. Any other status leaves it open with a
                // failure message and re-enables the save button.
                if (alarm.getOprate() == EMultiAlarmOprate.SETTING_SUCCESS) {
                    finish();
                } else {
                    showWarningToast(getString(R.string.app_setting_fail));
                    btn_sure.setEnabled(true);
                }
            }

            @Override
            public void onError(int code, String msg) {
                showWarningToast(getString(R.string.app_setting_fail));
                btn_sure.setEnabled(true);
            }
        });
    }

    /**
     * Turns two-character picker text into an int. With a leading zero only the second character
     * is parsed, so "07" gives 7 and "00" gives 0. Otherwise the whole string is parsed, so "12"
     * gives 12 and "19" gives 19.
     */
    private int translate(String num) {
        if (num.startsWith("0")) {
            return Integer.parseInt(num.substring(1, 2));
        } else {
            return Integer.parseInt(num);
        }
    }

    /**
     * Works out how long until the alarm next rings and writes that to tv_time_des. Each branch
     * first rebuilds the 24-hour HH:mm text, then forms date-and-time strings for today and later
     * days and subtracts the current time from DateUtil. delay stays -1, and the old text stays in
     * place, if no branch sets it, for example a custom type whose days are all '0'.
     */
    private void updateTime() {
        long delay = -1;
        // One-time: today if the time has not been reached, otherwise tomorrow. Reaching the exact
        // current time counts as passed here (>=). Example: at 18:00 a 07:30 alarm gives tomorrow
        // at 07:30, 13 h 30 min ahead.
        if (selectType == 0) {
            String hour;
            if (is24Mode) {
                hour = selectHour;
            } else {
                // In 12-hour mode selectHour holds 12-hour text ("12", "01" to "11"). AM maps "12"
                // to "00" and keeps the rest, and PM adds 12 below 12, so "07" PM becomes "19".
                if (amFlag) {//上午
                    hour = translate(selectHour) == 12 ? "00" : selectHour;
                } else {//下午
                    int h = translate(selectHour);
                    if (h < 12) {
                        h += 12;
                    }
                    hour = h + "";
                }
            }
            // In the PM case h is at least 12, so h + "" is always two digits and time keeps the
            // HH:mm form that the DateUtil.getTime strings use.
            String time = hour + ":" + selectMin;
            String formatDate = DateUtil.getTodayDate();
            String todayDate = formatDate;
            String tomorrowDate = DateUtil.getDateByDate(formatDate, 1);
            String timeToday = todayDate + " " + time;
            String timeTomorrow = tomorrowDate + " " + time;
            long alarmToday = DateUtil.getTime(timeToday);
            long alarmTomorrow = DateUtil.getTime(timeTomorrow);
            long now = DateUtil.getCurTime();
            if (now >= alarmToday) {
                delay = alarmTomorrow - now;
            } else {
                delay = alarmToday - now;
            }
        } else if (selectType == 1) {
            // Workday: the next ring falls only on Monday to Friday. The branches below pick the
            // day offset from today's weekday number from getDayOfWeek.
            String hour;
            if (is24Mode) {
                hour = selectHour;
            } else {
                if (amFlag) {//上午
                    hour = translate(selectHour) == 12 ? "00" : selectHour;
                } else {//下午
                    int h = translate(selectHour);
                    if (h < 12) {
                        h += 12;
                    }
                    hour = h + "";
                }
            }
            String time = hour + ":" + selectMin;
            String formatDate = DateUtil.getTodayDate();
            int week = DateUtil.getDayOfWeek(formatDate);
            // On Sunday the next workday is always tomorrow, Monday, whatever the time of day.
            if (week == 1) {//周日
                String tomorrowDate = DateUtil.getDateByDate(formatDate, 1);
                String timeTomorrow = tomorrowDate + " " + time;
                long alarmTomorrow = DateUtil.getTime(timeTomorrow);
                long now = DateUtil.getCurTime();
                delay = alarmTomorrow - now;
            } else if (week == 6) {
                // Friday: today if the time has not passed (the exact time still counts as today),
                // otherwise three days on, Monday. Example: Friday at 20:00 with an 08:00 alarm
                // gives Monday at 08:00, shown as 60 hours and 0 minutes.
                String nextDate = DateUtil.getDateByDate(formatDate, 3);
                String todayDate = formatDate;
                String tomorrowDate = nextDate;
                String timeToday = todayDate + " " + time;
                String timeTomorrow = tomorrowDate + " " + time;
                long alarmToday = DateUtil.getTime(timeToday);
                long alarmTomorrow = DateUtil.getTime(timeTomorrow);
                long now = DateUtil.getCurTime();
                if (now <= alarmToday) {
                    delay = alarmToday - now;
                } else {
                    delay = alarmTomorrow - now;
                }
            } else if (week == 7) {
                // Saturday: always two days on, Monday, whatever the time of day.
                String nextDate = DateUtil.getDateByDate(formatDate, 2);
                long alarmNext = DateUtil.getTime(nextDate + " " + time);
                long now = DateUtil.getCurTime();
                delay = alarmNext - now;
            } else {
                // Monday to Thursday: today if the time has not passed, otherwise tomorrow, which
                // is still a workday.
                String todayDate = formatDate;
                String tomorrowDate = DateUtil.getDateByDate(formatDate, 1);
                String timeToday = todayDate + " " + time;
                String timeTomorrow = tomorrowDate + " " + time;
                long alarmToday = DateUtil.getTime(timeToday);
                long alarmTomorrow = DateUtil.getTime(timeTomorrow);
                long now = DateUtil.getCurTime();
                if (now <= alarmToday) {
                    delay = alarmToday - now;
                } else {
                    delay = alarmTomorrow - now;
                }
            }
        } else if (selectType == 2) {
            // Every day: like one-time, but an exactly reached time still counts as today (>),
            // which gives a delay of 0 at that instant.
            String hour;
            if (is24Mode) {
                hour = selectHour;
            } else {
                if (amFlag) {//上午
                    hour = translate(selectHour) == 12 ? "00" : selectHour;
                } else {//下午
                    int h = translate(selectHour);
                    if (h < 12) {
                        h += 12;
                    }
                    hour = h + "";
                }
            }
            String time = hour + ":" + selectMin;
            String formatDate = DateUtil.getTodayDate();
            String todayDate = formatDate;
            String tomorrowDate = DateUtil.getDateByDate(formatDate, 1);
            String timeToday = todayDate + " " + time;
            String timeTomorrow = tomorrowDate + " " + time;
            long alarmToday = DateUtil.getTime(timeToday);
            long alarmTomorrow = DateUtil.getTime(timeTomorrow);
            long now = DateUtil.getCurTime();
            if (now > alarmToday) {
                delay = alarmTomorrow - now;
            } else {
                delay = alarmToday - now;
            }
        } else if (selectType == 3) {
            // Custom: for each weekday the code checks today's character first. If it is set and
            // the time is still ahead, the alarm rings today. Otherwise the following days are
            // tried in calendar order and the first set character wins, with its distance from
            // today giving the date. When today's character is set the search ends at offset 7,
            // the same weekday next week. When it is not set, only offsets 1 to 6 are tried.
            String hour;
            if (is24Mode) {
                hour = selectHour;
            } else {
                if (amFlag) {//上午
                    hour = translate(selectHour) == 12 ? "00" : selectHour;
                } else {//下午
                    int h = translate(selectHour);
                    if (h < 12) {
                        h += 12;
                    }
                    hour = h + "";
                }
            }
            String time = hour + ":" + selectMin;
            String formatDate = DateUtil.getTodayDate();
            Long now = DateUtil.getCurTime();
            // selectDay: index 0 = Sunday, 1 = Saturday ... 6 = Monday; week: 1 = Sunday ... 7 = Saturday
            int week = DateUtil.getDayOfWeek(formatDate);
            // Sunday: today is the first character. The following days run from Monday (last
            // character, offset 1) back to Saturday (second character, offset 6), then Sunday
            // again at offset 7. Example: "0100000" (Saturday only) on a Sunday gives offset 6.
            if (week == 1) {
                String timeValue;
                if (selectDay.substring(0, 1).equals("1")) {
                    timeValue = formatDate + " " + time;
                    Long dateValue = DateUtil.getTime(timeValue);
                    // Only a time strictly ahead of now counts as today. At the exact time the
                    // search moves on to later days.
                    if (now < dateValue) {
                        delay = dateValue - now;
                    } else {
                        if (selectDay.substring(6, 7).equals("1")) {//下一天
                            String nextDate = DateUtil.getDateByDate(formatDate, 1);
                            timeValue = nextDate + " " + time;
                            dateValue = DateUtil.getTime(timeValue);
                            delay = dateValue - now;
                        } else if (selectDay.substring(5, 6).equals("1")) {//后天
                            String nextDate = DateUtil.getDateByDate(formatDate, 2);
                            timeValue = nextDate + " " + time;
                            dateValue = DateUtil.getTime(timeValue);
                            delay = dateValue - now;
                        } else if (selectDay.substring(4, 5).equals("1")) {//大后天
                            String nextDate = DateUtil.getDateByDate(formatDate, 3);
                            timeValue = nextDate + " " + time;
                            dateValue = DateUtil.getTime(timeValue);
                            delay = dateValue - now;
                        } else if (selectDay.substring(3, 4).equals("1")) {//周四
                            String nextDate = DateUtil.getDateByDate(formatDate, 4);
                            timeValue = nextDate + " " + time;
                            dateValue = DateUtil.getTime(timeValue);
                            delay = dateValue - now;
                        } else if (selectDay.substring(2, 3).equals("1")) {//周五
                            String nextDate = DateUtil.getDateByDate(formatDate, 5);
                            timeValue = nextDate + " " + time;
                            dateValue = DateUtil.getTime(timeValue);
                            delay = dateValue - now;
                        } else if (selectDay.substring(1, 2).equals("1")) {//周六
                            String nextDate = DateUtil.getDateByDate(formatDate, 6);
                            timeValue = nextDate + " " + time;
                            dateValue = DateUtil.getTime(timeValue);
                            delay = dateValue - now;
                        } else if (selectDay.substring(0, 1).equals("1")) {//周日
                            String nextDate = DateUtil.getDateByDate(formatDate, 7);
                            timeValue = nextDate + " " + time;
                            dateValue = DateUtil.getTime(timeValue);
                            delay = dateValue - now;
                        }
                    }
                } else {
                    // Sunday is not chosen, so offsets 1 to 6 are tried, Monday to Saturday. If
                    // none is set, delay stays -1.
                    String timeDay;
                    if (selectDay.substring(6, 7).equals("1")) {//下一天
                        String nextDate = DateUtil.getDateByDate(formatDate, 1);
                        timeDay = nextDate + " " + time;
                        long timeDayValue = DateUtil.getTime(timeDay);
                        delay = timeDayValue - now;
                    } else if (selectDay.substring(5, 6).equals("1")) {//后天
                        String nextDate = DateUtil.getDateByDate(formatDate, 2);
                        timeDay = nextDate + " " + time;
                        long timeDayValue = DateUtil.getTime(timeDay);
                        delay = timeDayValue - now;
                    } else if (selectDay.substring(4, 5).equals("1")) {//大后天
                        String nextDate = DateUtil.getDateByDate(formatDate, 3);
                        timeDay = nextDate + " " + time;
                        long timeDayValue = DateUtil.getTime(timeDay);
                        delay = timeDayValue - now;
                    } else if (selectDay.substring(3, 4).equals("1")) {//周四
                        String nextDate = DateUtil.getDateByDate(formatDate, 4);
                        timeDay = nextDate + " " + time;
                        long timeDayValue = DateUtil.getTime(timeDay);
                        delay = timeDayValue - now;
                    } else if (selectDay.substring(2, 3).equals("1")) {//周五
                        String nextDate = DateUtil.getDateByDate(formatDate, 5);
                        timeDay = nextDate + " " + time;
                        long timeDayValue = DateUtil.getTime(timeDay);
                        delay = timeDayValue - now;
                    } else if (selectDay.substring(1, 2).equals("1")) {//周六
                        String nextDate = DateUtil.getDateByDate(formatDate, 6);
                        timeDay = nextDate + " " + time;
                        long timeDayValue = DateUtil.getTime(timeDay);
                        delay = timeDayValue - now;
                    }
                }
            } else if (week == 2) {
                // Monday: today is the last character. Tuesday is the one before it at offset 1,
                // and the scan runs down to Sunday, the first character, at offset 6, then Monday
                // again at offset 7. Example: "0000101" (Monday and Wednesday) after Monday's time
                // has passed picks Wednesday, two days on.
                String timeValue;
                if (selectDay.substring(6, 7).equals("1")) {
                    timeValue = formatDate + " " + time;
                    Long dateValue = DateUtil.getTime(timeValue);
                    if (now < dateValue) {
                        delay = dateValue - now;
                    } else {
                        if (selectDay.substring(5, 6).equals("1")) {//下一天
                            String nextDate = DateUtil.getDateByDate(formatDate, 1);
                            timeValue = nextDate + " " + time;
                            dateValue = DateUtil.getTime(timeValue);
                            delay = dateValue - now;
                        } else if (selectDay.substring(4, 5).equals("1")) {//后天
                            String nextDate = DateUtil.getDateByDate(formatDate, 2);
                            timeValue = nextDate + " " + time;
                            dateValue = DateUtil.getTime(timeValue);
                            delay = dateValue - now;
                        } else if (selectDay.substring(3, 4).equals("1")) {//大后天
                            String nextDate = DateUtil.getDateByDate(formatDate, 3);
                            timeValue = nextDate + " " + time;
                            dateValue = DateUtil.getTime(timeValue);
                            delay = dateValue - now;
                        } else if (selectDay.substring(2, 3).equals("1")) {
                            String nextDate = DateUtil.getDateByDate(formatDate, 4);
                            timeValue = nextDate + " " + time;
                            dateValue = DateUtil.getTime(timeValue);
                            delay = dateValue - now;
                        } else if (selectDay.substring(1, 2).equals("1")) {
                            String nextDate = DateUtil.getDateByDate(formatDate, 5);
                            timeValue = nextDate + " " + time;
                            dateValue = DateUtil.getTime(timeValue);
                            delay = dateValue - now;
                        } else if (selectDay.substring(0, 1).equals("1")) {
                            String nextDate = DateUtil.getDateByDate(formatDate, 6);
                            timeValue = nextDate + " " + time;
                            dateValue = DateUtil.getTime(timeValue);
                            delay = dateValue - now;
                        } else if (selectDay.substring(6, 7).equals("1")) {
                            String nextDate = DateUtil.getDateByDate(formatDate, 7);
                            timeValue = nextDate + " " + time;
                            dateValue = DateUtil.getTime(timeValue);
                            delay = dateValue - now;
                        }
                    }
                } else {
                    // Monday is not chosen, so only Tuesday to Sunday are tried, at offsets 1 to
                    // 6.
                    String timeDay;
                    if (selectDay.substring(5, 6).equals("1")) {//下一天
                        String nextDate = DateUtil.getDateByDate(formatDate, 1);
                        timeDay = nextDate + " " + time;
                        long timeDayValue = DateUtil.getTime(timeDay);
                        delay = timeDayValue - now;
                    } else if (selectDay.substring(4, 5).equals("1")) {//后天
                        String nextDate = DateUtil.getDateByDate(formatDate, 2);
                        timeDay = nextDate + " " + time;
                        long timeDayValue = DateUtil.getTime(timeDay);
                        delay = timeDayValue - now;
                    } else if (selectDay.substring(3, 4).equals("1")) {//大后天
                        String nextDate = DateUtil.getDateByDate(formatDate, 3);
                        timeDay = nextDate + " " + time;
                        long timeDayValue = DateUtil.getTime(timeDay);
                        delay = timeDayValue - now;
                    } else if (selectDay.substring(2, 3).equals("1")) {
                        String nextDate = DateUtil.getDateByDate(formatDate, 4);
                        timeDay = nextDate + " " + time;
                        long timeDayValue = DateUtil.getTime(timeDay);
                        delay = timeDayValue - now;
                    } else if (selectDay.substring(1, 2).equals("1")) {
                        String nextDate = DateUtil.getDateByDate(formatDate, 5);
                        timeDay = nextDate + " " + time;
                        long timeDayValue = DateUtil.getTime(timeDay);
                        delay = timeDayValue - now;
                    } else if (selectDay.substring(0, 1).equals("1")) {
                        String nextDate = DateUtil.getDateByDate(formatDate, 6);
                        timeDay = nextDate + " " + time;
                        long timeDayValue = DateUtil.getTime(timeDay);
                        delay = timeDayValue - now;
                    }
                }
            } else if (week == 3) {
                // Tuesday: today is character 5. The scan goes from character 4 (Wednesday, offset
                // 1) down to character 0 (Sunday, offset 5), wraps to character 6 (Monday, offset
                // 6) and ends on Tuesday again at offset 7.
                String timeValue;
                if (selectDay.substring(5, 6).equals("1")) {
                    timeValue = formatDate + " " + time;
                    Long dateValue = DateUtil.getTime(timeValue);
                    if (now < dateValue) {
                        delay = dateValue - now;
                    } else {
                        if (selectDay.substring(4, 5).equals("1")) {//下一天
                            String nextDate = DateUtil.getDateByDate(formatDate, 1);
                            timeValue = nextDate + " " + time;
                            dateValue = DateUtil.getTime(timeValue);
                            delay = dateValue - now;
                        } else if (selectDay.substring(3, 4).equals("1")) {//后天
                            String nextDate = DateUtil.getDateByDate(formatDate, 2);
                            timeValue = nextDate + " " + time;
                            dateValue = DateUtil.getTime(timeValue);
                            delay = dateValue - now;
                        } else if (selectDay.substring(2, 3).equals("1")) {//大后天
                            String nextDate = DateUtil.getDateByDate(formatDate, 3);
                            timeValue = nextDate + " " + time;
                            dateValue = DateUtil.getTime(timeValue);
                            delay = dateValue - now;
                        } else if (selectDay.substring(1, 2).equals("1")) {
                            String nextDate = DateUtil.getDateByDate(formatDate, 4);
                            timeValue = nextDate + " " + time;
                            dateValue = DateUtil.getTime(timeValue);
                            delay = dateValue - now;
                        } else if (selectDay.substring(0, 1).equals("1")) {
                            String nextDate = DateUtil.getDateByDate(formatDate, 5);
                            timeValue = nextDate + " " + time;
                            dateValue = DateUtil.getTime(timeValue);
                            delay = dateValue - now;
                        } else if (selectDay.substring(6, 7).equals("1")) {
                            String nextDate = DateUtil.getDateByDate(formatDate, 6);
                            timeValue = nextDate + " " + time;
                            dateValue = DateUtil.getTime(timeValue);
                            delay = dateValue - now;
                        } else if (selectDay.substring(5, 6).equals("1")) {
                            String nextDate = DateUtil.getDateByDate(formatDate, 7);
                            timeValue = nextDate + " " + time;
                            dateValue = DateUtil.getTime(timeValue);
                            delay = dateValue - now;
                        }
                    }
                } else {
                    // Tuesday is not chosen, so Wednesday to Monday are tried, at offsets 1 to 6,
                    // in the wrapped order above.
                    String timeDay;
                    if (selectDay.substring(4, 5).equals("1")) {//下一天
                        String nextDate = DateUtil.getDateByDate(formatDate, 1);
                        timeDay = nextDate + " " + time;
                        long timeDayValue = DateUtil.getTime(timeDay);
                        delay = timeDayValue - now;
                    } else if (selectDay.substring(3, 4).equals("1")) {//后天
                        String nextDate = DateUtil.getDateByDate(formatDate, 2);
                        timeDay = nextDate + " " + time;
                        long timeDayValue = DateUtil.getTime(timeDay);
                        delay = timeDayValue - now;
                    } else if (selectDay.substring(2, 3).equals("1")) {//大后天
                        String nextDate = DateUtil.getDateByDate(formatDate, 3);
                        timeDay = nextDate + " " + time;
                        long timeDayValue = DateUtil.getTime(timeDay);
                        delay = timeDayValue - now;
                    } else if (selectDay.substring(1, 2).equals("1")) {
                        String nextDate = DateUtil.getDateByDate(formatDate, 4);
                        timeDay = nextDate + " " + time;
                        long timeDayValue = DateUtil.getTime(timeDay);
                        delay = timeDayValue - now;
                    } else if (selectDay.substring(0, 1).equals("1")) {
                        String nextDate = DateUtil.getDateByDate(formatDate, 5);
                        timeDay = nextDate + " " + time;
                        long timeDayValue = DateUtil.getTime(timeDay);
                        delay = timeDayValue - now;
                    } else if (selectDay.substring(6, 7).equals("1")) {
                        String nextDate = DateUtil.getDateByDate(formatDate, 6);
                        timeDay = nextDate + " " + time;
                        long timeDayValue = DateUtil.getTime(timeDay);
                        delay = timeDayValue - now;
                    }
                }
            } else if (week == 4) {
                // Wednesday: today is character 4. The scan runs through characters 3, 2, 1, 0 at
                // offsets 1 to 4, wraps to 6 and 5 at offsets 5 and 6, and ends on Wednesday at 7.
                // Example: "0000101" after Wednesday's time has passed finds Monday, the last
                // character, at offset 5.
                String timeValue;
                if (selectDay.substring(4, 5).equals("1")) {
                    timeValue = formatDate + " " + time;
                    Long dateValue = DateUtil.getTime(timeValue);
                    if (now < dateValue) {
                        delay = dateValue - now;
                    } else {
                        if (selectDay.substring(3, 4).equals("1")) {//下一天
                            String nextDate = DateUtil.getDateByDate(formatDate, 1);
                            timeValue = nextDate + " " + time;
                            dateValue = DateUtil.getTime(timeValue);
                            delay = dateValue - now;
                        } else if (selectDay.substring(2, 3).equals("1")) {//后天
                            String nextDate = DateUtil.getDateByDate(formatDate, 2);
                            timeValue = nextDate + " " + time;
                            dateValue = DateUtil.getTime(timeValue);
                            delay = dateValue - now;
                        } else if (selectDay.substring(1, 2).equals("1")) {//大后天
                            String nextDate = DateUtil.getDateByDate(formatDate, 3);
                            timeValue = nextDate + " " + time;
                            dateValue = DateUtil.getTime(timeValue);
                            delay = dateValue - now;
                        } else if (selectDay.substring(0, 1).equals("1")) {
                            String nextDate = DateUtil.getDateByDate(formatDate, 4);
                            timeValue = nextDate + " " + time;
                            dateValue = DateUtil.getTime(timeValue);
                            delay = dateValue - now;
                        } else if (selectDay.substring(6, 7).equals("1")) {
                            String nextDate = DateUtil.getDateByDate(formatDate, 5);
                            timeValue = nextDate + " " + time;
                            dateValue = DateUtil.getTime(timeValue);
                            delay = dateValue - now;
                        } else if (selectDay.substring(5, 6).equals("1")) {
                            String nextDate = DateUtil.getDateByDate(formatDate, 6);
                            timeValue = nextDate + " " + time;
                            dateValue = DateUtil.getTime(timeValue);
                            delay = dateValue - now;
                        } else if (selectDay.substring(4, 5).equals("1")) {
                            String nextDate = DateUtil.getDateByDate(formatDate, 7);
                            timeValue = nextDate + " " + time;
                            dateValue = DateUtil.getTime(timeValue);
                            delay = dateValue - now;
                        }
                    }
                } else {
                    // Wednesday is not chosen, so Thursday to Tuesday are tried, at offsets 1 to
                    // 6.
                    String timeDay;
                    if (selectDay.substring(3, 4).equals("1")) {//下一天
                        String nextDate = DateUtil.getDateByDate(formatDate, 1);
                        timeDay = nextDate + " " + time;
                        long timeDayValue = DateUtil.getTime(timeDay);
                        delay = timeDayValue - now;
                    } else if (selectDay.substring(2, 3).equals("1")) {//后天
                        String nextDate = DateUtil.getDateByDate(formatDate, 2);
                        timeDay = nextDate + " " + time;
                        long timeDayValue = DateUtil.getTime(timeDay);
                        delay = timeDayValue - now;
                    } else if (selectDay.substring(1, 2).equals("1")) {//大后天
                        String nextDate = DateUtil.getDateByDate(formatDate, 3);
                        timeDay = nextDate + " " + time;
                        long timeDayValue = DateUtil.getTime(timeDay);
                        delay = timeDayValue - now;
                    } else if (selectDay.substring(0, 1).equals("1")) {
                        String nextDate = DateUtil.getDateByDate(formatDate, 4);
                        timeDay = nextDate + " " + time;
                        long timeDayValue = DateUtil.getTime(timeDay);
                        delay = timeDayValue - now;
                    } else if (selectDay.substring(6, 7).equals("1")) {
                        String nextDate = DateUtil.getDateByDate(formatDate, 5);
                        timeDay = nextDate + " " + time;
                        long timeDayValue = DateUtil.getTime(timeDay);
                        delay = timeDayValue - now;
                    } else if (selectDay.substring(5, 6).equals("1")) {
                        String nextDate = DateUtil.getDateByDate(formatDate, 6);
                        timeDay = nextDate + " " + time;
                        long timeDayValue = DateUtil.getTime(timeDay);
                        delay = timeDayValue - now;
                    }
                }
            } else if (week == 5) {
                // Thursday: today is character 3. The scan runs through characters 2, 1, 0 at
                // offsets 1 to 3, wraps to 6, 5, 4 at offsets 4 to 6, and ends on Thursday at 7.
                String timeValue;
                if (selectDay.substring(3, 4).equals("1")) {
                    timeValue = formatDate + " " + time;
                    Long dateValue = DateUtil.getTime(timeValue);
                    if (now < dateValue) {
                        delay = dateValue - now;
                    } else {
                        if (selectDay.substring(2, 3).equals("1")) {//下一天
                            String nextDate = DateUtil.getDateByDate(formatDate, 1);
                            timeValue = nextDate + " " + time;
                            dateValue = DateUtil.getTime(timeValue);
                            delay = dateValue - now;
                        } else if (selectDay.substring(1, 2).equals("1")) {//后天
                            String nextDate = DateUtil.getDateByDate(formatDate, 2);
                            timeValue = nextDate + " " + time;
                            dateValue = DateUtil.getTime(timeValue);
                            delay = dateValue - now;
                        } else if (selectDay.substring(0, 1).equals("1")) {//大后天
                            String nextDate = DateUtil.getDateByDate(formatDate, 3);
                            timeValue = nextDate + " " + time;
                            dateValue = DateUtil.getTime(timeValue);
                            delay = dateValue - now;
                        } else if (selectDay.substring(6, 7).equals("1")) {
                            String nextDate = DateUtil.getDateByDate(formatDate, 4);
                            timeValue = nextDate + " " + time;
                            dateValue = DateUtil.getTime(timeValue);
                            delay = dateValue - now;
                        } else if (selectDay.substring(5, 6).equals("1")) {
                            String nextDate = DateUtil.getDateByDate(formatDate, 5);
                            timeValue = nextDate + " " + time;
                            dateValue = DateUtil.getTime(timeValue);
                            delay = dateValue - now;
                        } else if (selectDay.substring(4, 5).equals("1")) {
                            String nextDate = DateUtil.getDateByDate(formatDate, 6);
                            timeValue = nextDate + " " + time;
                            dateValue = DateUtil.getTime(timeValue);
                            delay = dateValue - now;
                        } else if (selectDay.substring(3, 4).equals("1")) {
                            String nextDate = DateUtil.getDateByDate(formatDate, 7);
                            timeValue = nextDate + " " + time;
                            dateValue = DateUtil.getTime(timeValue);
                            delay = dateValue - now;
                        }
                    }
                } else {
                    // Thursday is not chosen, so Friday to Wednesday are tried, at offsets 1 to 6.
                    String timeDay;
                    if (selectDay.substring(2, 3).equals("1")) {//下一天
                        String nextDate = DateUtil.getDateByDate(formatDate, 1);
                        timeDay = nextDate + " " + time;
                        long timeDayValue = DateUtil.getTime(timeDay);
                        delay = timeDayValue - now;
                    } else if (selectDay.substring(1, 2).equals("1")) {//后天
                        String nextDate = DateUtil.getDateByDate(formatDate, 2);
                        timeDay = nextDate + " " + time;
                        long timeDayValue = DateUtil.getTime(timeDay);
                        delay = timeDayValue - now;
                    } else if (selectDay.substring(0, 1).equals("1")) {//大后天
                        String nextDate = DateUtil.getDateByDate(formatDate, 3);
                        timeDay = nextDate + " " + time;
                        long timeDayValue = DateUtil.getTime(timeDay);
                        delay = timeDayValue - now;
                    } else if (selectDay.substring(6, 7).equals("1")) {
                        String nextDate = DateUtil.getDateByDate(formatDate, 4);
                        timeDay = nextDate + " " + time;
                        long timeDayValue = DateUtil.getTime(timeDay);
                        delay = timeDayValue - now;
                    } else if (selectDay.substring(5, 6).equals("1")) {
                        String nextDate = DateUtil.getDateByDate(formatDate, 5);
                        timeDay = nextDate + " " + time;
                        long timeDayValue = DateUtil.getTime(timeDay);
                        delay = timeDayValue - now;
                    } else if (selectDay.substring(4, 5).equals("1")) {
                        String nextDate = DateUtil.getDateByDate(formatDate, 6);
                        timeDay = nextDate + " " + time;
                        long timeDayValue = DateUtil.getTime(timeDay);
                        delay = timeDayValue - now;
                    }
                }
            } else if (week == 6) {
                // Friday: today is character 2. The scan runs through characters 1 and 0 at
                // offsets 1 and 2, wraps to 6, 5, 4, 3 at offsets 3 to 6, and ends on Friday at 7.
                // Example: "1000000" (Sunday only) on a Friday gives offset 2.
                String timeValue;
                if (selectDay.substring(2, 3).equals("1")) {
                    timeValue = formatDate + " " + time;
                    Long dateValue = DateUtil.getTime(timeValue);
                    if (now < dateValue) {
                        delay = dateValue - now;
                    } else {
                        if (selectDay.substring(1, 2).equals("1")) {//下一天
                            String nextDate = DateUtil.getDateByDate(formatDate, 1);
                            timeValue = nextDate + " " + time;
                            dateValue = DateUtil.getTime(timeValue);
                            delay = dateValue - now;
                        } else if (selectDay.substring(0, 1).equals("1")) {//后天
                            String nextDate = DateUtil.getDateByDate(formatDate, 2);
                            timeValue = nextDate + " " + time;
                            dateValue = DateUtil.getTime(timeValue);
                            delay = dateValue - now;
                        } else if (selectDay.substring(6, 7).equals("1")) {//大后天
                            String nextDate = DateUtil.getDateByDate(formatDate, 3);
                            timeValue = nextDate + " " + time;
                            dateValue = DateUtil.getTime(timeValue);
                            delay = dateValue - now;
                        } else if (selectDay.substring(5, 6).equals("1")) {
                            String nextDate = DateUtil.getDateByDate(formatDate, 4);
                            timeValue = nextDate + " " + time;
                            dateValue = DateUtil.getTime(timeValue);
                            delay = dateValue - now;
                        } else if (selectDay.substring(4, 5).equals("1")) {
                            String nextDate = DateUtil.getDateByDate(formatDate, 5);
                            timeValue = nextDate + " " + time;
                            dateValue = DateUtil.getTime(timeValue);
                            delay = dateValue - now;
                        } else if (selectDay.substring(3, 4).equals("1")) {
                            String nextDate = DateUtil.getDateByDate(formatDate, 6);
                            timeValue = nextDate + " " + time;
                            dateValue = DateUtil.getTime(timeValue);
                            delay = dateValue - now;
                        } else if (selectDay.substring(2, 3).equals("1")) {
                            String nextDate = DateUtil.getDateByDate(formatDate, 7);
                            timeValue = nextDate + " " + time;
                            dateValue = DateUtil.getTime(timeValue);
                            delay = dateValue - now;
                        }
                    }
                } else {
                    // Friday is not chosen, so Saturday to Thursday are tried, at offsets 1 to 6.
                    String timeDay;
                    if (selectDay.substring(1, 2).equals("1")) {//下一天
                        String nextDate = DateUtil.getDateByDate(formatDate, 1);
                        timeDay = nextDate + " " + time;
                        long timeDayValue = DateUtil.getTime(timeDay);
                        delay = timeDayValue - now;
                    } else if (selectDay.substring(0, 1).equals("1")) {//后天
                        String nextDate = DateUtil.getDateByDate(formatDate, 2);
                        timeDay = nextDate + " " + time;
                        long timeDayValue = DateUtil.getTime(timeDay);
                        delay = timeDayValue - now;
                    } else if (selectDay.substring(6, 7).equals("1")) {//大后天
                        String nextDate = DateUtil.getDateByDate(formatDate, 3);
                        timeDay = nextDate + " " + time;
                        long timeDayValue = DateUtil.getTime(timeDay);
                        delay = timeDayValue - now;
                    } else if (selectDay.substring(5, 6).equals("1")) {
                        String nextDate = DateUtil.getDateByDate(formatDate, 4);
                        timeDay = nextDate + " " + time;
                        long timeDayValue = DateUtil.getTime(timeDay);
                        delay = timeDayValue - now;
                    } else if (selectDay.substring(4, 5).equals("1")) {
                        String nextDate = DateUtil.getDateByDate(formatDate, 5);
                        timeDay = nextDate + " " + time;
                        long timeDayValue = DateUtil.getTime(timeDay);
                        delay = timeDayValue - now;
                    } else if (selectDay.substring(3, 4).equals("1")) {
                        String nextDate = DateUtil.getDateByDate(formatDate, 6);
                        timeDay = nextDate + " " + time;
                        long timeDayValue = DateUtil.getTime(timeDay);
                        delay = timeDayValue - now;
                    }
                }
            } else if (week == 7) {
                // Saturday: today is character 1. Sunday, character 0, is offset 1, then the scan
                // wraps to characters 6 down to 2 at offsets 2 to 6, and ends on Saturday at 7.
                String timeValue;
                if (selectDay.substring(1, 2).equals("1")) {
                    timeValue = formatDate + " " + time;
                    Long dateValue = DateUtil.getTime(timeValue);
                    if (now < dateValue) {
                        delay = dateValue - now;
                    } else {
                        if (selectDay.substring(0, 1).equals("1")) {//下一天
                            String nextDate = DateUtil.getDateByDate(formatDate, 1);
                            timeValue = nextDate + " " + time;
                            dateValue = DateUtil.getTime(timeValue);
                            delay = dateValue - now;
                        } else if (selectDay.substring(6, 7).equals("1")) {//后天
                            String nextDate = DateUtil.getDateByDate(formatDate, 2);
                            timeValue = nextDate + " " + time;
                            dateValue = DateUtil.getTime(timeValue);
                            delay = dateValue - now;
                        } else if (selectDay.substring(5, 6).equals("1")) {//大后天
                            String nextDate = DateUtil.getDateByDate(formatDate, 3);
                            timeValue = nextDate + " " + time;
                            dateValue = DateUtil.getTime(timeValue);
                            delay = dateValue - now;
                        } else if (selectDay.substring(4, 5).equals("1")) {
                            String nextDate = DateUtil.getDateByDate(formatDate, 4);
                            timeValue = nextDate + " " + time;
                            dateValue = DateUtil.getTime(timeValue);
                            delay = dateValue - now;
                        } else if (selectDay.substring(3, 4).equals("1")) {
                            String nextDate = DateUtil.getDateByDate(formatDate, 5);
                            timeValue = nextDate + " " + time;
                            dateValue = DateUtil.getTime(timeValue);
                            delay = dateValue - now;
                        } else if (selectDay.substring(2, 3).equals("1")) {
                            String nextDate = DateUtil.getDateByDate(formatDate, 6);
                            timeValue = nextDate + " " + time;
                            dateValue = DateUtil.getTime(timeValue);
                            delay = dateValue - now;
                        } else if (selectDay.substring(1, 2).equals("1")) {
                            String nextDate = DateUtil.getDateByDate(formatDate, 7);
                            timeValue = nextDate + " " + time;
                            dateValue = DateUtil.getTime(timeValue);
                            delay = dateValue - now;
                        }
                    }
                } else {
                    // Saturday is not chosen, so Sunday to Friday are tried, at offsets 1 to 6.
                    String timeDay;
                    if (selectDay.substring(0, 1).equals("1")) {//下一天
                        String nextDate = DateUtil.getDateByDate(formatDate, 1);
                        timeDay = nextDate + " " + time;
                        long timeDayValue = DateUtil.getTime(timeDay);
                        delay = timeDayValue - now;
                    } else if (selectDay.substring(6, 7).equals("1")) {//后天
                        String nextDate = DateUtil.getDateByDate(formatDate, 2);
                        timeDay = nextDate + " " + time;
                        long timeDayValue = DateUtil.getTime(timeDay);
                        delay = timeDayValue - now;
                    } else if (selectDay.substring(5, 6).equals("1")) {//大后天
                        String nextDate = DateUtil.getDateByDate(formatDate, 3);
                        timeDay = nextDate + " " + time;
                        long timeDayValue = DateUtil.getTime(timeDay);
                        delay = timeDayValue - now;
                    } else if (selectDay.substring(4, 5).equals("1")) {
                        String nextDate = DateUtil.getDateByDate(formatDate, 4);
                        timeDay = nextDate + " " + time;
                        long timeDayValue = DateUtil.getTime(timeDay);
                        delay = timeDayValue - now;
                    } else if (selectDay.substring(3, 4).equals("1")) {
                        String nextDate = DateUtil.getDateByDate(formatDate, 5);
                        timeDay = nextDate + " " + time;
                        long timeDayValue = DateUtil.getTime(timeDay);
                        delay = timeDayValue - now;
                    } else if (selectDay.substring(2, 3).equals("1")) {
                        String nextDate = DateUtil.getDateByDate(formatDate, 6);
                        timeDay = nextDate + " " + time;
                        long timeDayValue = DateUtil.getTime(timeDay);
                        delay = timeDayValue - now;
                    }
                }
            }
        }
        // Splits delay, in milliseconds, into whole hours and minutes and rounds any leftover
        // seconds up to the next minute. Example: 5,430,000 ms (1 h 30 min 30 s) gives hour 1,
        // minute 30 and remainder 30,000, so 1 h 31 min is shown.
        if (delay != -1) {
            int hour = (int) (delay / (1000 * 60 * 60));
            int minute = (int) (delay % (1000 * 60 * 60));
            minute = minute / (1000 * 60);
            int remainder = (int) (delay % (1000 * 60));
            if (remainder > 0) {
                minute += 1;
                // Rounding up can reach 60 minutes. For example 3,570,000 ms (59 min 30 s) becomes
                // 59 + 1 = 60, which is carried over to 1 h 0 min.
                if (minute == 60) {
                    hour += 1;
                    minute = 0;
                }
            }
            // The hour part appears only when there is at least one hour, while the minute part is
            // always written, so a wait of 45 minutes shows only minutes.
            StringBuilder sb = new StringBuilder(getString(R.string.app_ring1));
            if (hour > 0) {
                sb.append(" " + hour).append(" ");
                sb.append(" " + getString(R.string.app_hour_unit2));
            }
            sb.append(" " + minute + " ").append(getString(R.string.app_min_unit3)).append(getString(R.string.app_ring));
            tv_time_des.setText(sb.toString());
        }
    }
}

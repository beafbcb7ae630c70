/*
 * Shows the alarms read from the connected device with readAlarm(2, ...), keeps only those with
 * scene 0 and sorts them with ClockComparator, and lets the user switch, edit, delete or add them.
 * Every onResume calls getClock, which fills the shared clocks list through dearClock and then
 * attaches the item callbacks from addListListener. Switching goes from onItemOpen to modifyClock,
 * and deleting goes from onItemDelete to deleteClock; both send the change with the same first
 * argument 2. The list is read again from the device only when a request fails or a duplicate is
 * found. Adding and editing both open AddAlarm2Activity, with type 0 for a new alarm and type 1
 * plus the alarm's fields for an existing one.
 */
package com.eltavel.fitup.device.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.eltavel.fitup.R;
import com.eltavel.fitup.common.BaseActivity;
import com.eltavel.fitup.common.MyApplication;
import com.eltavel.fitup.device.adapter.ColckAdapter;
import com.eltavel.fitup.device.model.ClockComparator;
import com.eltavel.fitup.device.model.Devices;
import com.eltavel.fitup.deviceopt.model.Alarm;
import com.eltavel.fitup.deviceopt.model.AlarmConfig;
import com.eltavel.fitup.deviceopt.v2.CSSDKManager;
import com.eltavel.fitup.utils.DateUtil;
import com.eltavel.fitup.utils.Logger;
import com.eltavel.fitup.widget.EmptyRecyclerView;
import com.eltavel.fitup.widget.SwipeItemLayout;
import com.evmero.protocol.model.enums.EMultiAlarmOprate;
import com.wind.me.xskinloader.SkinManager;
import com.renrilin.ukprotocollibary.v2.JWValueCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Alarm2SettingActivity extends BaseActivity implements View.OnClickListener {

    private final String tag = ClockSettingActivity.class.getSimpleName();
    private ImageButton ib_back;
    private ImageButton ib_add_clock;
    private EmptyRecyclerView rcy_clock;
    /**
     * Only dearClock and onItemDelete change this list, and each item callback indexes it by
     * adapter position, so every callback first checks the position against its size.
     */
    private List<AlarmConfig> clocks;
    private ColckAdapter adapter;
    private View view_empty;
    private Button btn_immit_add;

    /**
     * The views are looked up before initData builds the adapter and before addListener uses the
     * buttons; no alarm data is read here, because onResume does that.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clock_setting);
        SkinManager.get().setWindowStatusBarColor(getWindow(), R.color.nor_cl_normal_status_bar);
        initView();
        initData();
        addListener();
    }

    /**
     * Reads the alarms on each return to this screen, so the list is read again after
     * AddAlarm2Activity closes.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getClock();
    }

    private void initView() {
        ib_back = findViewById(R.id.ib_back);
        ib_add_clock = findViewById(R.id.ib_add_clock);
        rcy_clock = findViewById(R.id.rcy_clock);
        view_empty = findViewById(R.id.empty);
        btn_immit_add = findViewById(R.id.btn_immit_add);
    }

    /**
     * The adapter is built on the same clocks object that dearClock and onItemDelete later change
     * in place.
     */
    private void initData() {
        clocks = new ArrayList<>();
        adapter = new ColckAdapter(this, clocks);
        rcy_clock.setLayoutManager(new LinearLayoutManager(this));
        rcy_clock.setAdapter(adapter);
        rcy_clock.setEmptyView(view_empty);
        rcy_clock.addOnItemTouchListener(new SwipeItemLayout.OnSwipeItemTouchListener(this));
    }

    private void addListener() {
        ib_back.setOnClickListener(this);
        ib_add_clock.setOnClickListener(this);
        btn_immit_add.setOnClickListener(this);
    }

    /**
     * Both add buttons open AddAlarm2Activity with type 0 and no alarm fields, while onItemClick
     * opens it with type 1 for editing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_immit_add:
            case R.id.ib_add_clock:
                Intent intent = new Intent();
                intent.setClass(Alarm2SettingActivity.this, AddAlarm2Activity.class);
                intent.putExtra("type", 0);
                Alarm2SettingActivity.this.startActivity(intent);
                break;
            case R.id.ib_back:
                finish();
                break;
        }
    }

    /**
     * Closes the screen at once, with no read sent, when no device is stored or the stored one is
     * not connected. Otherwise a progress dialog covers the read and is dismissed in both
     * callbacks, including when the result is null.
     */
    private void getClock() {
        MyApplication myApplicaion = (MyApplication) getApplication();
        Devices device = myApplicaion.getMyDevices();
        if (device == null || !device.isConnect()) {
            finish();
            return;
        }
        showProgress("");
        CSSDKManager.getFunctionManager().readAlarm(2, new JWValueCallback< Alarm>() {
            @Override
            public void onSuccess(Alarm alarm) {
                dismissProgress();
                if (alarm == null)
                    return;
                Logger.i(tag, alarm.toString());
                // The four read-success states, READ_SUCCESS_NULL among them, keep the add icon
                // enabled and redraw the list. ALARM_FULL also redraws the list but disables the
                // add icon. Any other state leaves the shown list unchanged.
                if (alarm.getOprate() == EMultiAlarmOprate.READ_SUCCESS || alarm.getOprate() == EMultiAlarmOprate.READ_SUCCESS_SAME_CRC
                        || alarm.getOprate() == EMultiAlarmOprate.READ_SUCCESS_SAVE || alarm.getOprate() == EMultiAlarmOprate.READ_SUCCESS_NULL) {
                    ib_add_clock.setEnabled(true);
                    dearClock(alarm);
                } else if (alarm.getOprate() == EMultiAlarmOprate.ALARM_FULL) {
                    ib_add_clock.setEnabled(false);
                    dearClock(alarm);
                } else {
                    ib_add_clock.setEnabled(true);
                }
            }

            @Override
            public void onError(int code, String desc) {
                dismissProgress();
            }
        });
    }

    /**
     * Rebuilds clocks from a read result. The list is cleared rather than replaced, so it stays
     * the object handed to the adapter in initData. Entries whose scene is not 0 are dropped and
     * the rest are sorted. A null or empty alarm list leaves the screen with no rows.
     */
    private void dearClock(Alarm alarm) {
        if (clocks == null) {
            clocks = new ArrayList<>();
        } else {
            clocks.clear();
        }
        // The item callbacks are detached during the rebuild and set again by addListListener
        // after notifyDataSetChanged.
        adapter.setListener(null);
        List<AlarmConfig> settings = alarm.getAlarms();
        if (settings != null && settings.size() > 0) {
            for (AlarmConfig setting : settings) {
                if(setting.getScene() == 0)
                     clocks.add(setting);
            }
            Collections.sort(clocks, new ClockComparator());
        }
        adapter.notifyDataSetChanged();
        addListListener();
    }

    /**
     * Each of the three callbacks gets an adapter position and returns early when it is past the
     * end of clocks.
     */
    private void addListListener() {
        adapter.setListener(new ColckAdapter.OnItemOptLister() {
            @Override
            public void onItemOpen(int position, boolean status) {
                if (clocks == null || position >= clocks.size()) {
                    return;
                }
                AlarmConfig clock = clocks.get(position);
                String date = clock.getUnRepeatDate();
                // A date other than "0000-00-00" marks a one-time alarm, which onItemClick sends
                // as rType 0. Its date and time are joined as "date HH:mm", so hour 7 and minute 5
                // give "date 07:05". If that moment has already passed, the date moves ahead one
                // day at a time until it is no longer past, so the re-enabled alarm can still ring.
                if (date != null && !date.equals("0000-00-00")) {
                    int hour = clock.getAlarmHour();
                    int minute = clock.getAlarmMinute();
                    StringBuilder sb = new StringBuilder(date);
                    sb.append(" ");
                    if (hour > 9) {
                        sb.append(hour);
                    } else {
                        sb.append("0").append(hour);
                    }
                    sb.append(":");
                    if (minute > 9) {
                        sb.append(minute);
                    } else {
                        sb.append("0").append(minute);
                    }
                    long r_time = DateUtil.getTime(sb.toString());
                    long s_time = DateUtil.getCurTime();
                    if (s_time > r_time) {
                        // time keeps its leading space, for example " 07:05", so date + time
                        // rebuilds the same "date HH:mm" form for each later date.
                        String time = sb.substring(date.length());
                        long last;
                        do {
                            last = r_time;
                            date = DateUtil.getDateByDate(date, 1);
                            r_time = DateUtil.getTime(date + time);
                        } while (s_time > r_time && r_time > last);
                        clock.setUnRepeatDate(date);
                    } else {
                        clock.setUnRepeatDate(date);
                    }
                }
                // The list entry itself is changed before modifyClock runs. A rejected or failed
                // change is therefore cleared only by the reload that modifyClock or its error
                // callback starts.
                clock.setOpen(status);
                modifyClock(clock);
            }

            @Override
            public void onItemClick(int position) {
                if (clocks == null || position >= clocks.size()) {
                    return;
                }
                AlarmConfig clock = clocks.get(position);
                int hour = clock.getAlarmHour();
                int minute = clock.getAlarmMinute();
                Intent intent = new Intent();
                intent.setClass(Alarm2SettingActivity.this, AddAlarm2Activity.class);
                intent.putExtra("type", 1);
                if (hour > 9) {
                    intent.putExtra("hour", "" + hour);
                } else {
                    intent.putExtra("hour", "0" + hour);
                }
                if (minute > 9) {
                    intent.putExtra("min", "" + minute);
                } else {
                    intent.putExtra("min", "0" + minute);
                }
                intent.putExtra("isOpen", clock.isOpen());
                String date = clock.getUnRepeatDate();
                String days = clock.getRepeatStatus();
                // A one-time date takes priority over the repeat string, so rType 0 is sent with
                // days "0000000". Otherwise "0011111" gives rType 1, "1111111" gives rType 2 and
                // any other string gives rType 3, and in each case the string is passed on
                // unchanged.
                if (!date.equals("0000-00-00")) {
                    intent.putExtra("rType", 0);
                    intent.putExtra("days", "0000000");
                } else {
                    switch (days) {
                        case "0011111":
                            intent.putExtra("rType", 1);
                            intent.putExtra("days", days);
                            break;
                        case "1111111":
                            intent.putExtra("rType", 2);
                            intent.putExtra("days", days);
                            break;
                        default:
                            intent.putExtra("rType", 3);
                            intent.putExtra("days", days);
                            break;
                    }
                }
                // The date and label go along in every case, together with the id, address, maFlag
                // and scene.
                intent.putExtra("date", date);
                intent.putExtra("id", clock.getAlarmId());
                intent.putExtra("address", clock.getBluetoothAddress());
                intent.putExtra("maFlag", clock.getMAFlag());
                intent.putExtra("scene", clock.getScene());
                intent.putExtra("label", clock.getLabel());
                startActivity(intent);
            }

            @Override
            public void onItemDelete(int position) {
                if (clocks == null || position >= clocks.size()) {
                    return;
                }
                AlarmConfig clock = clocks.get(position);
                // The row is removed and redrawn before the delete is sent. A successful reply
                // does not change the list; a failed one reloads it from the device. Adding is
                // re-enabled because a slot has just been freed.
                clocks.remove(position);
                adapter.setListener(null);
                adapter.notifyDataSetChanged();
                addListListener();
                deleteClock(clock);
                ib_add_clock.setEnabled(true);
            }
        });
    }

    /**
     * A successful delete needs no work, because onItemDelete already removed the row. An error
     * calls getClock, so the list shows the device's alarms again.
     */
    private void deleteClock(AlarmConfig setting) {
        CSSDKManager.getFunctionManager().deleteAlarm(2, setting, new com.renrilin.ukprotocollibary.v2.JWValueCallback<Alarm>() {
            @Override
            public void onSuccess(Alarm data) {

            }

            @Override
            public void onError(int code, String desc) {
                getClock();
            }
        });
    }

    /**
     * Refuses a change that would make this alarm identical to another one, meaning an alarm with
     * a different id but the same repeat string, one-time date, hour and minute. In that case it
     * shows a warning toast, calls getClock so the device's copy replaces the locally edited
     * entry, and sends nothing.
     */
    private void modifyClock(AlarmConfig setting) {
        if (clocks != null && clocks.size() > 0) {
            for (AlarmConfig clock : clocks) {
                String days = clock.getRepeatStatus();
                String uDate = clock.getUnRepeatDate();
                int hour = clock.getAlarmHour();
                int minute = clock.getAlarmMinute();
                // The alarm being changed is skipped by id, so it never counts as its own
                // duplicate.
                if (setting.getAlarmId() == clock.getAlarmId())
                    continue;
               if (days.equals(setting.getRepeatStatus()) && uDate.equals(setting.getUnRepeatDate())
                            && hour == setting.getAlarmHour() && minute == setting.getAlarmMinute()) {
                    showWarningToast(getString(R.string.app_clock_same));
                    getClock();
                    return;
                }
            }
        }
        // Sent with first argument 2, the same value this screen uses to read and delete. A
        // success leaves the list as it is, and an error reloads it.
        CSSDKManager.getFunctionManager().modifyAlarm(2, setting, new JWValueCallback<Alarm>() {
            @Override
            public void onSuccess(Alarm data) {

            }

            @Override
            public void onError(int code, String desc) {
                getClock();
            }
        });
    }
}

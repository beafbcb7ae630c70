/*
 * Shows the alarms returned by readAlarm(1, ...), keeps only the entries with scene 0 in
 * ClockComparator order, and handles switching, editing, deleting and adding them. getClock runs
 * on every onResume and passes the result to dearClock, which refills the shared clocks list
 * before addListListener sets the item callbacks. A switch goes through onItemOpen to modifyClock,
 * and a swipe-delete goes through onItemDelete to deleteClock; both send the change with first
 * argument 1. The alarms are read again only after a failed request or a detected duplicate.
 * Adding opens AddClockActivity with type 0, and editing opens it with type 1 and the alarm's
 * fields.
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

public class ClockSettingActivity extends BaseActivity implements View.OnClickListener {

    private final String tag = ClockSettingActivity.class.getSimpleName();
    private ImageButton ib_back;
    private ImageButton ib_add_clock;
    private EmptyRecyclerView rcy_clock;
    /**
     * Item callbacks index this list by adapter position, and only dearClock and onItemDelete
     * change its contents, which is why each callback checks the position before use.
     */
    private List<AlarmConfig> clocks;
    private ColckAdapter adapter;
    private View view_empty;
    private Button btn_immit_add;

    /**
     * initView must run before initData and addListener, since both use the views it finds; the
     * alarm read itself is left to onResume.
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
     * Reads from the device each time the screen comes back, so the list is refreshed after
     * AddClockActivity is closed.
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
     * The adapter gets the same clocks object that later rebuilds and deletes change in place.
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
     * Either add button opens AddClockActivity with type 0 and no alarm data, whereas an item tap
     * in onItemClick uses type 1.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_immit_add:
            case R.id.ib_add_clock:
                Intent intent = new Intent();
                intent.setClass(ClockSettingActivity.this, AddClockActivity.class);
                intent.putExtra("type", 0);
                ClockSettingActivity.this.startActivity(intent);
                break;
            case R.id.ib_back:
                finish();
                break;
        }
    }

    /**
     * With no stored device, or one that is not connected, the screen finishes without sending a
     * read. Otherwise the progress dialog shown here is dismissed in both callbacks, even when the
     * result is null.
     */
    private void getClock() {
        MyApplication myApplicaion = (MyApplication) getApplication();
        Devices device = myApplicaion.getMyDevices();
        if (device == null || !device.isConnect()) {
            finish();
            return;
        }
        showProgress("");
        CSSDKManager.getFunctionManager().readAlarm(1, new JWValueCallback<Alarm>() {
            @Override
            public void onSuccess(Alarm alarm) {
                dismissProgress();
                if (alarm == null)
                    return;
                Logger.i(tag, alarm.toString());
                // All four read-success states, READ_SUCCESS_NULL included, enable the add icon
                // and redraw the list. ALARM_FULL redraws too but disables the icon. Any other
                // state keeps the rows already shown.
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
     * Refills clocks from the read result in place, keeping the object the adapter was built with
     * in initData. Only scene 0 entries are kept, and they are sorted before the redraw. When the
     * alarm list is null or empty, the screen ends up with no rows.
     */
    private void dearClock(Alarm alarm) {
        if (clocks == null) {
            clocks = new ArrayList<>();
        } else {
            clocks.clear();
        }
        // The callbacks are removed while the list is rebuilt and attached again by
        // addListListener after notifyUpdate.
        adapter.setListener(null);
        List<AlarmConfig> settings = alarm.getAlarms();
        if (settings != null && !settings.isEmpty()) {
            for (AlarmConfig setting : settings) {
                if(setting.getScene() == 0)
                     clocks.add(setting);
            }
            Collections.sort(clocks, new ClockComparator());
        }
        adapter.notifyUpdate();
        addListListener();
    }

    /**
     * Every callback gets an adapter position and does nothing if that position is not inside
     * clocks.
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
                // Any date other than "0000-00-00" is treated as a one-time alarm, which
                // onItemClick sends as rType 0. The date and the zero-padded time form "date
                // HH:mm", so hour 9 and minute 30 give "date 09:30". If that moment is earlier
                // than now, the date advances one day at a time until it is no longer earlier
                // before the alarm is switched back on.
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
                        // The substring starts at the space, for example " 09:30", so appending it
                        // to each new date gives the same "date HH:mm" layout.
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
                // The entry in clocks is changed before it is sent. If modifyClock rejects the
                // change or the request fails, only the following getClock puts back the device's
                // values.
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
                intent.setClass(ClockSettingActivity.this, AddClockActivity.class);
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
                // A one-time date wins over the repeat string, and rType 0 is sent with days
                // "0000000". Otherwise "0011111" maps to rType 1, "1111111" to rType 2 and every
                // other string to rType 3, and the string itself is passed on.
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
                // The id, address, maFlag and scene are sent as well; no date or label extra is
                // added here.
                intent.putExtra("id", clock.getAlarmId());
                intent.putExtra("address", clock.getBluetoothAddress());
                intent.putExtra("maFlag", clock.getMAFlag());
                intent.putExtra("scene", clock.getScene());
                startActivity(intent);
            }

            @Override
            public void onItemDelete(int position) {
                if (clocks == null || position >= clocks.size()) {
                    return;
                }
                AlarmConfig clock = clocks.get(position);
                // The local list is updated and redrawn before the delete request goes out. A
                // successful reply leaves it untouched; a failed one reloads it from the device.
                // Adding is re-enabled since one slot has just been freed.
                clocks.remove(position);
                adapter.setListener(null);
                adapter.notifyUpdate();
                addListListener();
                deleteClock(clock);
                ib_add_clock.setEnabled(true);
            }
        });
    }

    /**
     * A successful reply needs no handling, because the row was already removed in onItemDelete. A
     * failure calls getClock to show the device's list again.
     */
    private void deleteClock(AlarmConfig setting) {
        CSSDKManager.getFunctionManager().deleteAlarm(1, setting, new com.renrilin.ukprotocollibary.v2.JWValueCallback<Alarm>() {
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
     * Stops a change that would duplicate another alarm, meaning a different id with the same
     * repeat string, one-time date, hour and minute. When one is found, a warning toast appears,
     * getClock replaces the locally changed entry with the device's copy, and no request is sent.
     */
    private void modifyClock(AlarmConfig setting) {
        if (clocks != null && clocks.size() > 0) {
            for (AlarmConfig clock : clocks) {
                String days = clock.getRepeatStatus();
                String uDate = clock.getUnRepeatDate();
                int hour = clock.getAlarmHour();
                int minute = clock.getAlarmMinute();
                // Comparing ids skips the alarm being changed, so it is never reported as a
                // duplicate of itself.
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
        // The change uses first argument 1, the same as the read and delete calls here. Nothing
        // happens on success, and an error reloads the list.
        CSSDKManager.getFunctionManager().modifyAlarm(1, setting, new JWValueCallback<Alarm>() {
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

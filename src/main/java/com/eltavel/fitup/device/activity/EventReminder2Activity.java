/*
 * Manages the reminders that have a scene, stored in the watch's alarm set 2. onResume calls
 * readEvents, which closes the screen when no device is connected. Otherwise it reloads the list
 * from the watch, keeps only entries whose scene is not 0, sorts them, and enables the add button
 * unless the watch says the set is full. Switching or deleting an entry changes the local list at
 * once and then sends the change to the watch; if the watch reports an error, the list is read
 * again. Adding and editing go to AddAlarm2Activity, and the reload in onResume picks up their
 * result.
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
import com.eltavel.fitup.widget.EmptyRecyclerView;
import com.eltavel.fitup.widget.SwipeItemLayout;
import com.evmero.protocol.model.enums.EMultiAlarmOprate;
import com.renrilin.ukprotocollibary.v2.JWValueCallback;
import com.wind.me.xskinloader.SkinManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Event reminders kept in the watch's second alarm set: the entries with a scene, sorted by time.
 * Each can be switched, opened in AddAlarm2Activity or deleted; the add button opens
 * AddAlarm2Activity for a new event.
 */
public class EventReminder2Activity extends BaseActivity implements View.OnClickListener {

    private ImageButton ib_add_clock;
    /**
     * Holds only the scene entries from the last read, in ClockComparator order; adapter positions
     * index into this list.
     */
    private final List<AlarmConfig> events = new ArrayList<>();
    private ColckAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clock_setting);
        SkinManager.get().setWindowStatusBarColor(getWindow(), R.color.nor_cl_normal_status_bar);
        ImageButton ib_back = findViewById(R.id.ib_back);
        ib_add_clock = findViewById(R.id.ib_add_clock);
        EmptyRecyclerView rcy_clock = findViewById(R.id.rcy_clock);
        View view_empty = findViewById(R.id.empty);
        Button btn_immit_add = findViewById(R.id.btn_immit_add);
        adapter = new ColckAdapter(this, events);
        rcy_clock.setLayoutManager(new LinearLayoutManager(this));
        rcy_clock.setAdapter(adapter);
        rcy_clock.setEmptyView(view_empty);
        rcy_clock.addOnItemTouchListener(new SwipeItemLayout.OnSwipeItemTouchListener(this));
        ib_back.setOnClickListener(this);
        ib_add_clock.setOnClickListener(this);
        btn_immit_add.setOnClickListener(this);
        adapter.setListener(new ColckAdapter.OnItemOptLister() {
            @Override
            public void onItemOpen(int position, boolean status) {
                // Positions outside the current list are ignored, since the list is replaced on
                // every reload.
                if (position < 0 || position >= events.size()) {
                    return;
                }
                AlarmConfig event = events.get(position);
                // The local entry is switched before the watch answers; only an error leads to a
                // reload from the watch.
                event.setOpen(status);
                CSSDKManager.getFunctionManager().modifyAlarm(2, event, reloadOnErrorCallback());
            }

            @Override
            public void onItemClick(int position) {
                if (position < 0 || position >= events.size()) {
                    return;
                }
                openEditor(events.get(position));
            }

            @Override
            public void onItemDelete(int position) {
                if (position < 0 || position >= events.size()) {
                    return;
                }
                // The entry is removed locally first and the watch is told afterwards; a failed
                // delete rebuilds the list from the watch.
                AlarmConfig event = events.remove(position);
                adapter.notifyUpdate();
                CSSDKManager.getFunctionManager().deleteAlarm(2, event, reloadOnErrorCallback());
                // With one entry fewer the set can't be full, so adding is allowed again until the
                // next read says otherwise.
                ib_add_clock.setEnabled(true);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        readEvents();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ib_back) {
            finish();
        } else if (id == R.id.ib_add_clock || id == R.id.btn_immit_add) {
            Intent intent = new Intent(this, AddAlarm2Activity.class);
            // type 0 opens the editor for a new entry; scene 1 is non-zero, so the new entry
            // passes this screen's scene filter.
            intent.putExtra("type", 0);
            intent.putExtra("scene", 1);
            startActivity(intent);
        }
    }

    private void openEditor(AlarmConfig event) {
        Intent intent = new Intent(this, AddAlarm2Activity.class);
        intent.putExtra("type", 1);
        intent.putExtra("hour", twoDigits(event.getAlarmHour()));
        intent.putExtra("min", twoDigits(event.getAlarmMinute()));
        intent.putExtra("isOpen", event.isOpen());
        String date = event.getUnRepeatDate();
        String days = event.getRepeatStatus();
        // Repeat type: a date other than "0000-00-00" means a one-off entry (rType 0, no repeat
        // days). Otherwise the repeat string is matched exactly against "0011111" (rType 1) and
        // "1111111" (rType 2), and any other pattern, null included, gives rType 3.
        if (date != null && !date.equals("0000-00-00")) {
            intent.putExtra("rType", 0);
            intent.putExtra("days", "0000000");
        } else if ("0011111".equals(days)) {
            intent.putExtra("rType", 1);
            intent.putExtra("days", days);
        } else if ("1111111".equals(days)) {
            intent.putExtra("rType", 2);
            intent.putExtra("days", days);
        } else {
            intent.putExtra("rType", 3);
            intent.putExtra("days", days);
        }
        intent.putExtra("date", date);
        // Id, address, flag, scene and label are passed unchanged along with the time, so the
        // editor receives the entry's own identity.
        intent.putExtra("id", event.getAlarmId());
        intent.putExtra("address", event.getBluetoothAddress());
        intent.putExtra("maFlag", event.getMAFlag());
        intent.putExtra("scene", event.getScene());
        intent.putExtra("label", event.getLabel());
        startActivity(intent);
    }

    private void readEvents() {
        Devices device = ((MyApplication) getApplication()).getMyDevices();
        // Without a connected device there is nothing to read and the screen closes; this check
        // runs again on every return to the screen.
        if (device == null || !device.isConnect()) {
            finish();
            return;
        }
        CSSDKManager.getFunctionManager().readAlarm(2, new JWValueCallback<Alarm>() {
            @Override
            public void onSuccess(Alarm alarm) {
                if (alarm == null) {
                    return;
                }
                EMultiAlarmOprate oprate = alarm.getOprate();
                // A full set still counts as a successful read: the list is shown and only the add
                // button is disabled.
                boolean full = oprate == EMultiAlarmOprate.ALARM_FULL;
                if (full || oprate == EMultiAlarmOprate.READ_SUCCESS || oprate == EMultiAlarmOprate.READ_SUCCESS_SAME_CRC
                        || oprate == EMultiAlarmOprate.READ_SUCCESS_SAVE || oprate == EMultiAlarmOprate.READ_SUCCESS_NULL) {
                    ib_add_clock.setEnabled(!full);
                    events.clear();
                    if (alarm.getAlarms() != null) {
                        for (AlarmConfig config : alarm.getAlarms()) {
                            // Entries with scene 0 are left out of this screen.
                            if (config.getScene() != 0) {
                                events.add(config);
                            }
                        }
                    }
                    Collections.sort(events, new ClockComparator());
                    adapter.notifyUpdate();
                }
            }

            @Override
            public void onError(int code, String desc) {
            }
        });
    }

    /**
     * A new callback for each change: success needs no action because the local list is already
     * updated, and an error reloads from the watch.
     */
    private JWValueCallback<Alarm> reloadOnErrorCallback() {
        return new JWValueCallback<Alarm>() {
            @Override
            public void onSuccess(Alarm alarm) {
            }

            @Override
            public void onError(int code, String desc) {
                readEvents();
            }
        };
    }

    /**
     * Pads to two digits for the editor extras: 5 gives "05".
     */
    private static String twoDigits(int value) {
        return value > 9 ? String.valueOf(value) : "0" + value;
    }
}

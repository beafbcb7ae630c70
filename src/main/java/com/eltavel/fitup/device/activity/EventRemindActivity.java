/*
 * Lists the event reminders stored on the connected device and lets the user add, edit, toggle and
 * delete them. On every resume it reads alarm list 1 through CSSDKManager and keeps only entries
 * whose scene is non-zero. It sorts those with ClockComparator and shows them in a swipeable list
 * with an empty view. Adding and editing are handed to AddEventRemindActivity through intent
 * extras, while toggling and deleting are sent from here, and a failed device write triggers a
 * fresh read. The add button is disabled while the device reports its alarm list as full.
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
import com.eltavel.fitup.device.model.ClockComparator;
import com.eltavel.fitup.device.model.Devices;
import com.eltavel.fitup.deviceopt.model.Alarm;
import com.eltavel.fitup.deviceopt.model.AlarmConfig;
import com.eltavel.fitup.deviceopt.v2.CSSDKManager;
import com.eltavel.fitup.setup.adapter.EventAdapter;
import com.eltavel.fitup.utils.Logger;
import com.eltavel.fitup.widget.EmptyRecyclerView;
import com.eltavel.fitup.widget.SwipeItemLayout;
import com.evmero.protocol.model.enums.EMultiAlarmOprate;
import com.wind.me.xskinloader.SkinManager;
import com.renrilin.ukprotocollibary.v2.JWValueCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class EventRemindActivity extends BaseActivity implements View.OnClickListener{
    private ImageButton ib_back;
    private EmptyRecyclerView rcy_clock;
    /** 添加提醒 */
    private ImageButton ib_add_clock;
    /** 空页面 */
    private View view_empty;

    private Button btn_immit_add;

    private EventAdapter adapter;
    /**
     * The adapter is given this same list instance, so it is cleared and refilled in place, and
     * the adapter reflects changes only after notifyDataSetChanged.
     */
    private List<AlarmConfig> clocks;
    private final String tag="EventRemindActivity";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_event_remind);
        SkinManager.get().setWindowStatusBarColor(getWindow(), R.color.nor_cl_normal_status_bar);
        initView();
        initData();
        addListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reading on every resume refreshes the list after returning from AddEventRemindActivity
        // and closes the screen if the device has disconnected.
        getClock();
    }

    private void initView(){
        ib_back=findViewById(R.id.ib_back);
        ib_add_clock=findViewById(R.id.ib_add_clock);
        rcy_clock=findViewById(R.id.rcy_clock);
        view_empty=findViewById(R.id.empty);
        btn_immit_add=findViewById(R.id.btn_immit_add);
    }

    private void initData(){
        clocks=new ArrayList<>();
        adapter=new EventAdapter(EventRemindActivity.this,clocks);
        rcy_clock.setLayoutManager(new LinearLayoutManager(EventRemindActivity.this));
        rcy_clock.setAdapter(adapter);
        rcy_clock.setEmptyView(view_empty);
        rcy_clock.addOnItemTouchListener(new SwipeItemLayout.OnSwipeItemTouchListener(this));
    }

    private void addListener(){
        addItemListener();
        ib_back.setOnClickListener(this);
        ib_add_clock.setOnClickListener(this);
        btn_immit_add.setOnClickListener(this);
    }

    private void addItemListener(){
        addListListener();
    }

    private void addListListener(){
        adapter.setListener(new EventAdapter.OnItemOptLister() {
            @Override
            public void onItemOpen(int pos, boolean isOpen) {
                // Positions past the end of the current list are ignored.
                if (clocks == null || pos >= clocks.size()) return;
                AlarmConfig setting = clocks.get(pos);
                // The entry is changed in place before modifyClock's duplicate check; if that
                // check refuses it, the re-read replaces the list with the device's state.
                setting.setOpen(isOpen);
                modifyClock(setting);
            }

            @Override
            public void onItemClick(int pos) {
                if (clocks == null || pos >= clocks.size()) return;
                AlarmConfig setting = clocks.get(pos);
                int hour=setting.getAlarmHour();
                int min=setting.getAlarmMinute();
                Intent intent=new Intent();
                intent.setClass(EventRemindActivity.this,AddEventRemindActivity.class);
                intent.putExtra("type",1);
                // Hour and minute are passed as two-digit strings, e.g. 7 becomes "07" and 12
                // stays "12".
                if (hour>9){
                    intent.putExtra("hour",""+hour);
                }else {
                    intent.putExtra("hour","0"+hour);
                }
                if (min>9){
                    intent.putExtra("min",""+min);
                }else {
                    intent.putExtra("min","0"+min);
                }
                intent.putExtra("isOpen",setting.isOpen());
                String repeatDate=setting.getUnRepeatDate();
                String rep=setting.getRepeatStatus();
                // A date other than "0000-00-00" marks a one-time reminder (rType 0, days
                // "0000000"); otherwise the repeat pattern picks rType: "0011111" gives 1,
                // "1111111" gives 2, any other pattern 3, with the pattern passed as days.
                if (!repeatDate.equals("0000-00-00")){
                    intent.putExtra("rType",0);
                    intent.putExtra("days","0000000");
                }else {
                    switch (rep){
                        case "0011111":
                            intent.putExtra("rType",1);
                            intent.putExtra("days",rep);
                        break;
                        case "1111111":
                            intent.putExtra("rType",2);
                            intent.putExtra("days",rep);
                            break;
                            default:
                                intent.putExtra("rType",3);
                                intent.putExtra("days",rep);
                                break;
                    }
                }
                // The unrepeat date and the entry's id, address, maFlag and scene are passed
                // unchanged to the editor.
                intent.putExtra("date",repeatDate);
                intent.putExtra("id",setting.getAlarmId());
                intent.putExtra("address",setting.getBluetoothAddress());
                intent.putExtra("maFlag",setting.getMAFlag());
                intent.putExtra("scene",setting.getScene());
                startActivity(intent);
            }

            @Override
            public void onItemDelete(int pos) {
                if (clocks == null || pos >= clocks.size()) return;
                AlarmConfig setting = clocks.get(pos);
                // The row is removed locally before the device answers, and adding is re-enabled
                // because the list can no longer be full; deleteClock re-reads the device only if
                // the delete fails.
                clocks.remove(pos);
                adapter.notifyDataSetChanged();
                deleteClock(setting);
                ib_add_clock.setEnabled(true);
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ib_add_clock || id == R.id.btn_immit_add) {
            Intent intent=new Intent();
            intent.setClass(EventRemindActivity.this,AddEventRemindActivity.class);
            // type 0 opens the editor for a new reminder, whereas item clicks pass type 1 with the
            // entry's values.
            intent.putExtra("type",0);
            startActivity(intent);
        } else if (id == R.id.ib_back) {
            finish();
        }
    }

    private void getClock(){
        Devices devices=((MyApplication)getApplication()).getMyDevices();
        if (devices!=null&&devices.isConnect()){
            // Read errors are ignored and leave the current list and add button as they are.
            CSSDKManager.getFunctionManager().readAlarm(1, new JWValueCallback<Alarm>() {
                @Override
                public void onSuccess(Alarm data) {
                    if (data == null) {
                        return;
                    }
                    Logger.i(tag,data.toString());
                    // Any of these four read-success states enables adding and rebuilds the list.
                    if (data.getOprate() == EMultiAlarmOprate.READ_SUCCESS
                            || data.getOprate() == EMultiAlarmOprate.READ_SUCCESS_SAME_CRC
                            || data.getOprate() == EMultiAlarmOprate.READ_SUCCESS_SAVE
                            || data.getOprate() == EMultiAlarmOprate.READ_SUCCESS_NULL) {
                        ib_add_clock.setEnabled(true);
                        dearEvent(data);
                    } else if (data.getOprate() == EMultiAlarmOprate.ALARM_FULL) {
                        ib_add_clock.setEnabled(false);
                        dearEvent(data);
                    } else {
                        ib_add_clock.setEnabled(true);
                    }
                }

                @Override
                public void onError(int errorCode, String msg) {

                }
            });
        }else {
            // With no connected device nothing can be read, so the screen closes.
            finish();
        }
    }
    /**
     * Rebuilds the shown list from a device read: the item listener is detached while the list is
     * emptied and refilled, then attached again by addListListener.
     */
    private void dearEvent(Alarm alarm){
        if (clocks==null){
            clocks=new ArrayList<>();
        }else {
            clocks.clear();
        }
        adapter.setListener(null);
        List<AlarmConfig> settings=alarm.getAlarms();
        if (clocks==null){
            clocks=new ArrayList<>();
        }else {
            clocks.clear();
        }
        if (settings!=null&&settings.size()>0){
            for (int i=0;i<settings.size();i++){
                AlarmConfig setting=settings.get(i);
                // Entries with scene 0 are left out, so they never appear here or take part in
                // modifyClock's duplicate check.
                if (setting.getScene()!=0){
                    clocks.add(setting);
                }
            }
            // Sorting follows filtering, so positions passed to the item callbacks refer to the
            // sorted order.
            Collections.sort(clocks, new ClockComparator());
        }
        adapter.notifyDataSetChanged();
        addListListener();
    }
    private void deleteClock(AlarmConfig setting){
        // A successful delete needs no further work because the row is already gone; on error the
        // list is re-read so it matches the device again.
        CSSDKManager.getFunctionManager().deleteAlarm(1, setting, new JWValueCallback<Alarm>() {
            @Override
            public void onSuccess(Alarm data) {

            }

            @Override
            public void onError(int errorCode, String msg) {
                getClock();
            }
        });
    }

    /**
     * Refuses duplicates before sending: another entry with the same repeat status, unrepeat date,
     * hour and minute counts as one, whatever its on/off state.
     */
    private void modifyClock(AlarmConfig setting){
        if (clocks!=null&&clocks.size()>0){
            for (int i=0;i<clocks.size();i++){
                AlarmConfig alarmConfig=clocks.get(i);
                String rep=alarmConfig.getRepeatStatus();
                String repetDate=alarmConfig.getUnRepeatDate();
                int hour=alarmConfig.getAlarmHour();
                int min=alarmConfig.getAlarmMinute();
                if (setting.getAlarmId()!=alarmConfig.getAlarmId()){
                    if (rep.equals(setting.getRepeatStatus())&&repetDate.equals(setting.getUnRepeatDate())
                    &&hour==setting.getAlarmHour()&&min==setting.getAlarmMinute()){
                        showWarningToast(getString(R.string.app_event_same));
                        // The device is re-read so the list drops the local change that was not
                        // sent.
                        getClock();
                        return;
                    }
                }
            }
        }
        // On error the list is re-read so the shown switch state falls back to what the device
        // holds.
        CSSDKManager.getFunctionManager().modifyAlarm(1, setting, new JWValueCallback<Alarm>() {
            @Override
            public void onSuccess(Alarm data) {

            }

            @Override
            public void onError(int errorCode, String msg) {
                getClock();
            }
        });
    }
}

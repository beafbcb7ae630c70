/*
 * The screen reads the alarm from the intent, fills the views and asks the watch for the alarm
 * set's current entries in the background. The time, repeat and scene pickers write into
 * selectHour, selectMin, selectType, selectDay and scene, and each confirm calls showValues to
 * redraw. Saving checks the device link and rebuilds an AlarmConfig from those fields. It rejects
 * a twin of any alarm already read, then adds or modifies the alarm through the SDK and finishes
 * on success. Subclasses change the alarm set by overriding getAlarmNo and switch to event mode
 * through the scene extra.
 */
package com.eltavel.fitup.device.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eltavel.fitup.R;
import com.eltavel.fitup.common.BaseActivity;
import com.eltavel.fitup.common.MyApplication;
import com.eltavel.fitup.device.model.Devices;
import com.eltavel.fitup.deviceopt.model.Alarm;
import com.eltavel.fitup.deviceopt.model.AlarmConfig;
import com.eltavel.fitup.deviceopt.v2.CSSDKManager;
import com.eltavel.fitup.utils.DateUtil;
import com.eltavel.fitup.widget.dialog.CommonPickerDialog;
import com.evmero.protocol.model.enums.EMultiAlarmOprate;
import com.renrilin.ukprotocollibary.v2.JWValueCallback;
import com.wind.me.xskinloader.SkinManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Adds (type 0) or edits (type 1) an alarm of the watch's second alarm set: time, repeat days and
 * a label. An alarm with a scene (an event) picks its scene instead of a label. Extras in edit
 * mode: hour, min (two-digit text), isOpen, rType (0 once, 1 work days, 2 every day, 3 custom),
 * days (seven digits, Sunday first, Monday last), date, id, address, maFlag, scene, label.
 */
public class AddAlarm2Activity extends BaseActivity implements View.OnClickListener {

    private TextView tv_time;
    private TextView tv_repeat_value;
    private RelativeLayout rl_label;
    private EditText et_label;
    private RelativeLayout rl_scene;
    private TextView tv_scene;
    private Button btn_save;

    /**
     * 0 adds a new alarm and 1 edits the one whose id, address and flag came from the intent; it
     * is set once in getData.
     */
    private int type;
    private boolean openFlag = true;
    private int selectHour;
    private int selectMin;
    /**
     * 0 once, 1 work days, 2 every day, 3 custom days.
     */
    private int selectType;
    /**
     * Holds seven '0'/'1' characters, Sunday first, and stays all zero for one-time alarms.
     */
    private String selectDay = "0000000";
    private int id;
    private String address;
    private String maFlag;
    /**
     * Nonzero makes the screen an event screen; the scene picker sets it to a value from 1 to
     * SCENES.length.
     */
    private int scene;
    private String label;

    /**
     * The alarms already on the watch, for the duplicate check.
     */
    private final List<AlarmConfig> clocks = new ArrayList<>();

    /**
     * Each picker is created on first use and then reused rather than rebuilt.
     */
    private CommonPickerDialog timeDialog;
    private CommonPickerDialog repeatDialog;
    private CommonPickerDialog sceneDialog;

    /**
     * Scene names in scene order, from 1.
     */
    private static final int[] SCENES = {R.string.app_event_scene_1, R.string.app_event_scene_2, R.string.app_event_scene_3,
            R.string.app_event_scene_4, R.string.app_event_scene_5, R.string.app_event_scene_6, R.string.app_event_scene_7,
            R.string.app_event_scene_8};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_alarm2);
        SkinManager.get().setWindowStatusBarColor(getWindow(), R.color.nor_cl_normal_status_bar);
        // getData must run before initView and showValues, because both read type, scene and the
        // selected values it sets.
        getData();
        initView();
        showValues();
        // The read is asynchronous, so a save made before it returns checks against an empty list.
        readClocks();
    }

    /**
     * Which alarm set of the watch this screen writes.
     */
    protected int getAlarmNo() {
        // AddEventRemindActivity overrides this with 1.
        return 2;
    }

    /**
     * Events carry a scene; plain alarms carry a label.
     */
    protected boolean isEvent() {
        return scene != 0;
    }

    private void getData() {
        Intent intent = getIntent();
        type = intent.getIntExtra("type", 0);
        scene = intent.getIntExtra("scene", 0);
        if (type == 1) {
            openFlag = intent.getBooleanExtra("isOpen", true);
            // Hour and minute arrive as text; parse turns null or empty text into 0, and
            // non-numeric text makes Integer.parseInt throw NumberFormatException.
            selectHour = parse(intent.getStringExtra("hour"));
            selectMin = parse(intent.getStringExtra("min"));
            selectType = intent.getIntExtra("rType", 0);
            String days = intent.getStringExtra("days");
            // A days value that is missing or not exactly seven characters long falls back to no
            // days.
            selectDay = days == null || days.length() != 7 ? "0000000" : days;
            id = intent.getIntExtra("id", 0);
            address = intent.getStringExtra("address");
            maFlag = intent.getStringExtra("maFlag");
            label = intent.getStringExtra("label");
        } else {
            // A new alarm starts from the current hour and minute, as formatted by DateUtil.
            selectHour = parse(DateUtil.formatH(DateUtil.getCurTime()));
            selectMin = parse(DateUtil.formatM(DateUtil.getCurTime()));
        }
    }

    private void initView() {
        ImageButton ib_back = findViewById(R.id.ib_back);
        RelativeLayout rl_time = findViewById(R.id.rl_time);
        RelativeLayout rl_repeat = findViewById(R.id.rl_repeat);
        tv_time = findViewById(R.id.tv_time);
        tv_repeat_value = findViewById(R.id.tv_repeat_value);
        rl_label = findViewById(R.id.rl_label);
        et_label = findViewById(R.id.et_label);
        rl_scene = findViewById(R.id.rl_scene);
        tv_scene = findViewById(R.id.tv_scene);
        btn_save = findViewById(R.id.btn_save);
        ib_back.setOnClickListener(this);
        rl_time.setOnClickListener(this);
        rl_repeat.setOnClickListener(this);
        rl_scene.setOnClickListener(this);
        btn_save.setOnClickListener(this);
        if (isEvent()) {
            rl_label.setVisibility(View.GONE);
            rl_scene.setVisibility(View.VISIBLE);
        } else {
            rl_scene.setVisibility(View.GONE);
            // The label row shows only for alarm set 2, so a subclass that uses another set hides
            // it for plain alarms.
            rl_label.setVisibility(getAlarmNo() == 2 ? View.VISIBLE : View.GONE);
            et_label.setText(label == null ? "" : label);
        }
    }

    private void showValues() {
        tv_time.setText(twoDigits(selectHour) + ":" + twoDigits(selectMin));
        tv_repeat_value.setText(getRepeatText());
        if (isEvent()) {
            // Clamps scene to 1..8 before indexing, so the index stays in the array. For example,
            // scene 0 shows scene 1's name and scene 12 shows scene 8's.
            int index = Math.max(1, Math.min(scene, SCENES.length)) - 1;
            tv_scene.setText(SCENES[index]);
        }
    }

    private String getRepeatText() {
        if (selectType == 0) {
            return getString(R.string.app_one_time);
        } else if (selectType == 1) {
            return getString(R.string.app_work_day);
        } else if (selectType == 2) {
            return getString(R.string.app_every_day);
        }
        // The names run in reverse day order so that names[i] matches character i of selectDay,
        // with Sunday at 0 and Monday at 6.
        int[] names = {R.string.app_sunday2, R.string.app_saturday2, R.string.app_friday2, R.string.app_thursday2,
                R.string.app_wednesday2, R.string.app_tuesday2, R.string.app_monday2};
        StringBuilder sb = new StringBuilder();
        // Walking from 6 down to 0 lists the days Monday first; for example, "1000001" gives
        // Monday then Sunday.
        for (int i = 6; i >= 0; i--) {
            if (selectDay.charAt(i) == '1') {
                sb.append(getString(names[i])).append(" ");
            }
        }
        // trim drops the trailing space, and an all-zero custom day string gives empty text.
        return sb.toString().trim();
    }

    private void readClocks() {
        CSSDKManager.getFunctionManager().readAlarm(getAlarmNo(), new JWValueCallback<Alarm>() {
            @Override
            public void onSuccess(Alarm alarm) {
                if (alarm == null || alarm.getAlarms() == null) {
                    return;
                }
                // Only these read outcomes refresh the list; any other outcome keeps the alarms
                // already held.
                if (alarm.getOprate() == EMultiAlarmOprate.READ_SUCCESS
                        || alarm.getOprate() == EMultiAlarmOprate.READ_SUCCESS_SAME_CRC
                        || alarm.getOprate() == EMultiAlarmOprate.READ_SUCCESS_SAVE
                        || alarm.getOprate() == EMultiAlarmOprate.READ_SUCCESS_NULL
                        || alarm.getOprate() == EMultiAlarmOprate.ALARM_FULL) {
                    // The list is cleared first so a repeated read replaces it instead of
                    // appending to it.
                    clocks.clear();
                    clocks.addAll(alarm.getAlarms());
                }
            }

            // A failed read leaves clocks unchanged.
            @Override
            public void onError(int code, String msg) {
            }
        });
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.ib_back) {
            finish();
        } else if (viewId == R.id.rl_time) {
            showTimeDialog();
        } else if (viewId == R.id.rl_repeat) {
            showRepeatDialog();
        } else if (viewId == R.id.rl_scene) {
            showSceneDialog();
        } else if (viewId == R.id.btn_save) {
            save();
        }
    }

    private void showTimeDialog() {
        if (timeDialog == null) {
            List<String> hours = new ArrayList<>();
            for (int i = 0; i <= 23; i++) {
                hours.add(twoDigits(i));
            }
            List<String> minutes = new ArrayList<>();
            for (int i = 0; i <= 59; i++) {
                minutes.add(twoDigits(i));
            }
            timeDialog = new CommonPickerDialog.CommonPickerDialogBuilder(this)
                    .setColumns(2)
                    .setData(hours, twoDigits(selectHour), minutes, twoDigits(selectMin))
                    .setConfirmCallback((h, middle, m) -> {
                        // parse turns the chosen two-digit text back into a number, for example
                        // "07" into 7.
                        selectHour = parse(h);
                        selectMin = parse(m);
                        showValues();
                    })
                    .create();
        }
        if (!isFinishing() && !timeDialog.isShowing()) {
            timeDialog.show();
        }
    }

    private void showRepeatDialog() {
        // The options are rebuilt on every call, but the dialog and its callback capture only the
        // list from the first call.
        final List<String> options = new ArrayList<>();
        options.add(getString(R.string.app_one_time));
        options.add(getString(R.string.app_work_day));
        options.add(getString(R.string.app_every_day));
        options.add(getString(R.string.app_custom));
        if (repeatDialog == null) {
            // options.get(selectType) needs selectType to stay in 0..3, the positions of the four
            // options.
            repeatDialog = new CommonPickerDialog.CommonPickerDialogBuilder(this)
                    .setColumns(1)
                    .setData(options, options.get(selectType))
                    .setConfirmCallback((first, selected, last) -> {
                        // The option's position is the repeat type. Picking work days gives 1 and
                        // the days "0011111", which are Monday to Friday.
                        int index = options.indexOf(selected);
                        // Choosing custom leaves the type unchanged until the week-day dialog is
                        // confirmed with at least one day ticked.
                        if (index == 3) {
                            showWeekDayDialog();
                        } else if (index >= 0) {
                            selectType = index;
                            selectDay = index == 1 ? "0011111" : index == 2 ? "1111111" : "0000000";
                            showValues();
                        }
                    })
                    .create();
        }
        if (!isFinishing() && !repeatDialog.isShowing()) {
            repeatDialog.show();
        }
    }

    /**
     * Days listed Monday first; checked[i] is day character 6 - i.
     */
    private void showWeekDayDialog() {
        final String[] names = {getString(R.string.app_monday), getString(R.string.app_tuesday), getString(R.string.app_wednesday),
                getString(R.string.app_thursday), getString(R.string.app_friday), getString(R.string.app_saturday),
                getString(R.string.app_sunday)};
        // With selectDay "0011111", the first five boxes (Monday to Friday) start ticked.
        final boolean[] checked = new boolean[7];
        for (int i = 0; i < 7; i++) {
            checked[i] = selectDay.charAt(6 - i) == '1';
        }
        new AlertDialog.Builder(this)
                .setMultiChoiceItems(names, checked, (dialog, which, isChecked) -> checked[which] = isChecked)
                .setNegativeButton(R.string.app_cancel, null)
                .setPositiveButton(R.string.app_sure, (dialog, which) -> {
                    char[] days = new char[7];
                    boolean any = false;
                    for (int i = 0; i < 7; i++) {
                        days[6 - i] = checked[i] ? '1' : '0';
                        any |= checked[i];
                    }
                    // Confirming with no day ticked changes nothing, so the previous repeat choice
                    // stays.
                    if (any) {
                        selectType = 3;
                        selectDay = new String(days);
                        showValues();
                    }
                })
                .show();
    }

    private void showSceneDialog() {
        final List<String> options = new ArrayList<>();
        for (int s : SCENES) {
            options.add(getString(s));
        }
        if (sceneDialog == null) {
            sceneDialog = new CommonPickerDialog.CommonPickerDialogBuilder(this)
                    .setColumns(1)
                    .setData(options, tv_scene.getText().toString())
                    .setConfirmCallback((first, selected, last) -> {
                        int index = options.indexOf(selected);
                        if (index >= 0) {
                            scene = index + 1;
                            showValues();
                        }
                    })
                    .create();
        }
        if (!isFinishing() && !sceneDialog.isShowing()) {
            sceneDialog.show();
        }
    }

    /**
     * Builds the alarm from the choices. A one-time alarm is dated today when its time is still
     * ahead, otherwise tomorrow; repeating alarms carry "0000-00-00".
     */
    private AlarmConfig buildConfig() {
        AlarmConfig config = new AlarmConfig();
        // An edit keeps the on/off state passed in, while an added alarm is always saved enabled.
        config.setOpen(type == 1 ? openFlag : true);
        config.setAlarmHour(selectHour);
        config.setAlarmMinute(selectMin);
        if (selectType == 0) {
            String today = DateUtil.getTodayDate();
            String dateStr = today + " " + twoDigits(selectHour) + ":" + twoDigits(selectMin);
            // For example, 07:00 set at 09:30 is dated tomorrow.
            if (DateUtil.getCurTime() < DateUtil.getTime(dateStr)) {
                config.setUnRepeatDate(today);
            } else {
                config.setUnRepeatDate(DateUtil.getDateByDate(today, 1));
            }
            // For a one-time alarm the days are always all zero here, whatever selectDay holds.
            config.setRepeatStatus("0000000");
        } else {
            config.setUnRepeatDate("0000-00-00");
            config.setRepeatStatus(selectDay);
        }
        config.setScene(scene);
        // Events save an empty label. For plain alarms the label text is trimmed, and it is read
        // even when the label row is hidden.
        config.setLabel(isEvent() ? "" : et_label.getText().toString().trim());
        // Only an edit carries the id, address and flag that identify the alarm on the watch; a
        // new alarm does not set them.
        if (type == 1) {
            config.setAlarmId(id);
            config.setBluetoothAddress(address);
            config.setMAFlag(maFlag);
        }
        return config;
    }

    private void save() {
        Devices devices = ((MyApplication) getApplication()).getMyDevices();
        if (devices == null || !devices.isConnect()) {
            showWarningToast(getString(R.string.app_device_unconnect));
            return;
        }
        // A custom choice with no days is saved as one-time.
        if (selectType == 3 && TextUtils.equals(selectDay, "0000000")) {
            selectType = 0;
        }
        AlarmConfig config = buildConfig();
        // Two alarms count as the same when days, date, hour and minute all match; label and scene
        // are not compared.
        for (AlarmConfig clock : clocks) {
            // In edit mode the alarm being edited is skipped by id, so saving it unchanged does
            // not count as a duplicate.
            if (type == 1 && clock.getAlarmId() == config.getAlarmId()) {
                continue;
            }
            if (TextUtils.equals(clock.getRepeatStatus(), config.getRepeatStatus())
                    && TextUtils.equals(clock.getUnRepeatDate(), config.getUnRepeatDate())
                    && clock.getAlarmHour() == config.getAlarmHour() && clock.getAlarmMinute() == config.getAlarmMinute()) {
                showWarningToast(getString(isEvent() ? R.string.app_event_same : R.string.app_clock_same));
                return;
            }
        }
        // The button stays disabled until a callback arrives, so a second tap cannot send the
        // alarm twice; both callback paths turn it back on.
        btn_save.setEnabled(false);
        JWValueCallback<Alarm> callback = new JWValueCallback<Alarm>() {
            @Override
            public void onSuccess(Alarm alarm) {
                btn_save.setEnabled(true);
                // A null result re-enables the button without showing any message.
                if (alarm == null) {
                    return;
                }
                if (alarm.getOprate() == EMultiAlarmOprate.SETTING_SUCCESS) {
                    showWarningSuccessToast(getString(R.string.app_setting_success));
                    finish();
                } else if (alarm.getOprate() == EMultiAlarmOprate.ALARM_FULL) {
                    showWarningToast(getString(R.string.app_alarm_full));
                } else {
                    showWarningToast(getString(R.string.app_setting_fail));
                }
            }

            @Override
            public void onError(int code, String msg) {
                btn_save.setEnabled(true);
                showWarningToast(getString(R.string.app_setting_fail));
            }
        };
        // type decides whether the existing alarm is modified or a new one is added to the same
        // alarm set.
        if (type == 1) {
            CSSDKManager.getFunctionManager().modifyAlarm(getAlarmNo(), config, callback);
        } else {
            CSSDKManager.getFunctionManager().addAlarm(getAlarmNo(), config, callback);
        }
    }

    private static int parse(String value) {
        // Null or empty text gives 0; other text is trimmed and parsed, so " 7 " gives 7.
        return TextUtils.isEmpty(value) ? 0 : Integer.parseInt(value.trim());
    }

    private static String twoDigits(int value) {
        // Pads 0 to 9 with a leading zero, so 5 becomes "05".
        return value > 9 ? String.valueOf(value) : "0" + value;
    }
}

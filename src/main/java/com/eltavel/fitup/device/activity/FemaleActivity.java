/*
 * Shows a cycle calendar for a stored female-health setting and keeps a paired wristband in step
 * with it. On each resume, checkStatus reloads the FemaleSetting from FemaleSettingDao, resets the
 * view to today and calls checkDateChange. checkDateChange paints the status panel and the
 * start/end switch for the selected day from the setting's type, last day, interval and length.
 * The calendar view, the month arrows and the today buttons feed a date into checkDateChange. The
 * two switches and the last-date dialog write the setting back through the DAO and rerun
 * checkStatus; when the reminder preference is on and a confirmed device is connected, they also
 * push it to the band with syncFemale or closeFemale. The fields year, month, day, setting,
 * isBegin and selectDate are shared by all these paths, so checkDateChange must run before the
 * start switch means anything.
 */
package com.eltavel.fitup.device.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.eltavel.fitup.R;
import com.eltavel.fitup.common.BaseActivity;
import com.eltavel.fitup.common.MyApplication;
import com.eltavel.fitup.device.dao.FemaleSettingDao;
import com.eltavel.fitup.device.model.Devices;
import com.eltavel.fitup.device.model.FemaleSetting;
import com.eltavel.fitup.deviceopt.DeviceDataManager;
import com.eltavel.fitup.utils.CalendarUtils;
import com.eltavel.fitup.utils.DateUtil;
import com.eltavel.fitup.utils.Logger;
import com.eltavel.fitup.utils.SpUtil;
import com.eltavel.fitup.utils.Utils;
import com.eltavel.fitup.widget.FemaleCalendarView;
import com.eltavel.fitup.widget.FullDialog;
import com.eltavel.fitup.widget.SlidePickerView;
import com.evmero.protocol.VPOperateManager;
import com.evmero.protocol.listener.base.IBleWriteResponse;
import com.evmero.protocol.listener.data.IWomenDataListener;
import com.evmero.protocol.model.datas.TimeData;
import com.evmero.protocol.model.datas.WomenData;
import com.evmero.protocol.model.enums.ESex;
import com.evmero.protocol.model.enums.EWomenStatus;
import com.evmero.protocol.model.settings.WomenSetting;
import com.wind.me.xskinloader.SkinManager;
import com.renrilin.ukprotocollibary.WristbandManager;
import com.renrilin.ukprotocollibary.v2.JWCallback;
import com.renrilin.ukprotocollibary.v2.common.executor.JWArchTaskExecutor;
import com.renrilin.ukprotocollibary.v2.entity.JWFemaleHealthInfo;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Registered as the IBleWriteResponse for the settingWomenState calls in syncFemale and
 * closeFemale; onClick serves every view that addListener points at this.
 */
public class FemaleActivity extends BaseActivity implements View.OnClickListener, IBleWriteResponse {

    private final String tag = "FemaleActivity";
    private ImageButton ib_back, ib_modify, ib_to_today;
    private TextView tv_title, tv_recoder_value, tv_status_des, tv_year_month, tv_turn_left, tv_turn_right, tv_last_menstrual_date, tv_not_operable, tv_menstrual_begin;

    /**
     * Current calendar position. month is the zero-based Calendar month (0 is January), so every
     * display string adds 1. checkStatus, the month arrows, the today buttons and checkDateChange
     * all overwrite these.
     */
    private int year;
    private int month;
    private int day;

    private ImageView iv_female_bg, iv_female_status;
    private RelativeLayout rl_no_recorder, rl_recorder, rl_last_menstrual, rl_not_operable;

    private FemaleCalendarView fcv_date;

    private LinearLayout ll_operable, ll_begin;
    private Switch sb_band_reminder, sb_menstrual_begin;
    /**
     * Setting loaded by checkStatus. When the DAO has none it stays null, which makes
     * checkDateChange show the empty panel and makes the band reminder switch do nothing.
     */
    private FemaleSetting setting;
    /**
     * Set by checkDateChange for the selected day: true when the start switch carries the
     * app_menstrual_begin label, false when it carries app_menstrual_end. The start switch
     * listener branches on it.
     */
    private boolean isBegin;
    /**
     * Built once by showLastDialog and reused; later calls only reselect the pickers.
     */
    private Dialog lastDialog;
    private SlidePickerView spv_last_year, spv_last_month, spv_last_day;
    /**
     * Picker state of the last-date dialog as zero-padded strings such as "03". selectDate is the
     * year-month-day string of the calendar selection, written by checkDateChange and read by the
     * start switch listener.
     */
    private String selectLastYear, selectLastMonth, selectLastDay, selectDate;
    /**
     * Created lazily by whichever of checkStatus or the saving listeners runs first.
     */
    private FemaleSettingDao dao;
    private Button btn_to_today;
    /**
     * Month header text, for example year + "-09" for month index 8.
     */
    private String yearMonth = "";
    /**
     * Today's date string from DateUtil, cached by checkStatus and btn_to_today; ib_to_today
     * reuses this cached value rather than reading the clock again.
     */
    private String today;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_female);
        //设置状态栏
        SkinManager.get().setWindowStatusBarColor(getWindow(), R.color.nor_cl_female_status_bar);
        // Views must be bound before initData and addListener touch them; the setting itself is
        // only loaded later, in onResume.
        initView();
        initData();
        addListener();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on every resume, so changes saved in FemaleSettingActivity (opened by ib_modify)
        // appear as soon as the user comes back.
        checkStatus();
    }

    /**
     * Resets the screen to today and reloads the setting. Clearing the Calendar before
     * setTimeInMillis leaves only the millisecond value from DateUtil.getDate, from which year,
     * zero-based month and day are read back. Without a stored setting the method stops after
     * drawing the calendar page and does not call checkDateChange. The switch listeners and the
     * dialog also call it after each save, so it moves the view back to today.
     */
    private void checkStatus() {
        ll_operable.setVisibility(View.VISIBLE);
        rl_not_operable.setVisibility(View.INVISIBLE);
        today = DateUtil.getTodayDate();
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.setTimeInMillis(DateUtil.getDate(today));
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        day = calendar.get(Calendar.DAY_OF_MONTH);

        yearMonth = "";
        // month is zero-based: index 8 (September) is the last one that needs a leading zero and
        // gives "-09", while index 9 gives "-10".
        if (month > 8) {
            yearMonth = year + "-" + (month + 1);
        } else {
            yearMonth = year + "-0" + (month + 1);
        }
        tv_year_month.setText(yearMonth);
        // Passing a real day highlights it; the month arrows pass -1 instead.
        fcv_date.set(year, month, day);
        ib_to_today.setVisibility(View.INVISIBLE);

        if (dao == null) {
            dao = new FemaleSettingDao(FemaleActivity.this);
        }
        setting = dao.query();
        // Type 3 hides ll_begin and leaves the last-day text unchanged; types 1, 2 and 4 show
        // ll_begin with the stored last day. Any other type changes neither, but it still reaches
        // setSetting and checkDateChange.
        if (setting != null) {
            if (setting.getType() == 1) {
                tv_title.setText(R.string.app_menstrual);
                ll_begin.setVisibility(View.VISIBLE);
                tv_last_menstrual_date.setText(setting.getLastDay());
            } else if (setting.getType() == 2) {
                tv_title.setText(R.string.app_prepare_pregnant);
                ll_begin.setVisibility(View.VISIBLE);
                tv_last_menstrual_date.setText(setting.getLastDay());
            } else if (setting.getType() == 3) {
                tv_title.setText(R.string.app_pregnant);
                ll_begin.setVisibility(View.GONE);
            } else if (setting.getType() == 4) {
                tv_title.setText(R.string.app_nurse);
                ll_begin.setVisibility(View.VISIBLE);
                tv_last_menstrual_date.setText(setting.getLastDay());
            }
            // Hands the setting to the calendar view, then paints the panels and the start switch
            // for today.
            fcv_date.setSetting(setting);
            checkDateChange(year, month, day);
        }
    }

    /**
     * Binds each view field once; the references are kept for the life of the activity.
     */
    private void initView() {
        ib_back = findViewById(R.id.ib_back);
        tv_title = findViewById(R.id.tv_title);
        ib_modify = findViewById(R.id.ib_modify);
        iv_female_bg = findViewById(R.id.iv_female_bg);
        rl_no_recorder = findViewById(R.id.rl_no_recorder);
        iv_female_status = findViewById(R.id.iv_female_status);
        rl_recorder = findViewById(R.id.rl_recorder);
        tv_recoder_value = findViewById(R.id.tv_recoder_value);
        tv_status_des = findViewById(R.id.tv_status_des);
        ib_to_today = findViewById(R.id.ib_to_today);
        tv_year_month = findViewById(R.id.tv_year_month);
        tv_turn_left = findViewById(R.id.tv_turn_left);
        tv_turn_right = findViewById(R.id.tv_turn_right);
        fcv_date = findViewById(R.id.fcv_date);
        ll_operable = findViewById(R.id.ll_operable);
        sb_band_reminder = findViewById(R.id.sb_band_reminder);
        ll_begin = findViewById(R.id.ll_begin);
        sb_menstrual_begin = findViewById(R.id.sb_menstrual_begin);
        tv_menstrual_begin = findViewById(R.id.tv_menstrual_begin);
        rl_last_menstrual = findViewById(R.id.rl_last_menstrual);
        tv_last_menstrual_date = findViewById(R.id.tv_last_menstrual_date);
        rl_not_operable = findViewById(R.id.rl_not_operable);
        tv_not_operable = findViewById(R.id.tv_not_operable);
        btn_to_today = findViewById(R.id.btn_to_today);
    }

    /**
     * Restores the reminder switch from the stored preference. This runs before addListener, so
     * this setChecked does not trigger the sync logic in setBandReminderListener.
     */
    private void initData() {
        if (SpUtil.getBandFemaleNotify(getApplicationContext())) {
            sb_band_reminder.setChecked(true);
        } else {
            sb_band_reminder.setChecked(false);
        }
    }

    /**
     * Routes clicks to onClick and attaches the two switch listeners. A day tapped in the calendar
     * goes straight to checkDateChange, which redraws the panels for that day.
     */
    private void addListener() {
        ib_back.setOnClickListener(this);
        ib_modify.setOnClickListener(this);
        ib_to_today.setOnClickListener(this);
        tv_turn_left.setOnClickListener(this);
        tv_turn_right.setOnClickListener(this);
        fcv_date.setListener(new FemaleCalendarView.FemaleCalendarListener() {
            @Override
            public void onSelectd(int year, int month, int day) {
                Logger.i(tag, "on change ");
                checkDateChange(year, month, day);
            }
        });

        setBandReminderListener();

        setStartListener();

        rl_last_menstrual.setOnClickListener(this);
        btn_to_today.setOnClickListener(this);
    }

    /**
     * Toggling the reminder stores the choice, then pushes the setting to the band when switched
     * on or sends the NONE state when switched off. Without a connected, confirmed device it shows
     * a warning and rolls both the preference and the switch back. The listener is detached around
     * the rollback setChecked; otherwise that call would re-enter this handler. When setting is
     * null nothing happens and the switch keeps its new position.
     */
    private void setBandReminderListener() {
        sb_band_reminder.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (setting != null) {
                    if (isChecked) {
                        SpUtil.setBandFemaleNotify(getApplicationContext(), true);
                        Logger.i(tag, "type=" + setting.getType());
                        Devices myDevices = ((MyApplication) getApplication()).getMyDevices();
                        if (myDevices != null && myDevices.isConnect() && DeviceDataManager.getInstance().isConfirmed()) {
                            syncFemale(setting);
                        } else {
                            showWarningToast(getString(R.string.app_device_unconnect));
                            SpUtil.setBandFemaleNotify(getApplicationContext(), !isChecked);
                            clearBandReminderListener();
                            sb_band_reminder.setChecked(!isChecked);
                            setBandReminderListener();
                        }
                    } else {
                        SpUtil.setBandFemaleNotify(getApplicationContext(), false);
                        Devices myDevices = ((MyApplication) getApplication()).getMyDevices();
                        if (myDevices != null && myDevices.isConnect() && DeviceDataManager.getInstance().isConfirmed()) {
                            closeFemale(setting);
                        } else {
                            showWarningToast(getString(R.string.app_device_unconnect));
                            SpUtil.setBandFemaleNotify(getApplicationContext(), !isChecked);
                            clearBandReminderListener();
                            sb_band_reminder.setChecked(!isChecked);
                            setBandReminderListener();
                        }
                    }
                }
            }
        });
    }

    /**
     * Detaches the listener so programmatic setChecked calls do not run it;
     * setBandReminderListener attaches a new one.
     */
    private void clearBandReminderListener() {
        sb_band_reminder.setOnCheckedChangeListener(null);
    }

    /**
     * Paints the panels for one selected day. It stores the day as the current selection and in
     * selectDate, shows ib_to_today unless the date string equals today's, and locks the operable
     * row for future days. It then picks a panel by type: type 2 uses checkPeried, type 3 counts
     * pregnancy weeks, and every other type uses checkPeried2. The same pass decides isBegin and
     * the start switch state. The start switch listener is removed at the top and restored at the
     * end, so none of the setChecked calls in between count as a user toggle.
     */
    private void checkDateChange(int year, int month, int day) {
        sb_menstrual_begin.setOnCheckedChangeListener(null);
        this.year = year;
        this.month = month;
        this.day = day;
        String selectDate = "";
        selectDate = year + "-";
        if (month > 8) {
            selectDate += (month + 1) + "-";
        } else {
            selectDate += "0" + (month + 1) + "-";
        }
        selectDate += day;
        if (selectDate.equals(DateUtil.getTodayDate())) {
            ib_to_today.setVisibility(View.INVISIBLE);
        } else {
            ib_to_today.setVisibility(View.VISIBLE);
        }
        // DateUtil.getDate turns both date strings into milliseconds; comparing them decides
        // whether the selected day lies in the future.
        long time = DateUtil.getDate(selectDate);
        long today = DateUtil.getDate(DateUtil.getTodayDate());
        this.selectDate = selectDate;
        // Future days swap the switch row for the not-operable note; the type branches below may
        // override this again.
        if (time > today) {
            ll_operable.setVisibility(View.INVISIBLE);
            rl_not_operable.setVisibility(View.VISIBLE);
            tv_not_operable.setText(R.string.app_future_not_operable);
        } else {
            ll_operable.setVisibility(View.VISIBLE);
            rl_not_operable.setVisibility(View.INVISIBLE);
        }
        if (setting != null) {
            // Type 2 places the day within the cycle counted from lastDay; days before lastDay
            // fall through to the no-record panel further down.
            if (setting.getType() == 2) {
                long date = DateUtil.getDate(setting.getLastDay());
                if (time >= date) {
                    // Whole days since the last period start: milliseconds divided by 86,400,000
                    // and rounded. Example: 35 days after lastDay gives passDay 35, and with
                    // interval 28 left is 7.
                    int passDay = (int) Math.round((time - date) / (1000.0 * 60 * 60 * 24));
                    // left is the day within the current cycle, where 0 is the first day of a
                    // period. The interval must be nonzero, or the modulo throws
                    // ArithmeticException.
                    int left = passDay % setting.getInterval();
                    rl_no_recorder.setVisibility(View.INVISIBLE);
                    rl_recorder.setVisibility(View.VISIBLE);
                    // Past the first full cycle the switch always offers an unchecked begin,
                    // whatever the position. Example: interval 28 and passDay 40 give left 12, yet
                    // the switch still shows begin, unchecked.
                    if (passDay > setting.getInterval()) {
                        isBegin = true;
                        tv_menstrual_begin.setText(R.string.app_menstrual_begin);
                        sb_menstrual_begin.setChecked(false);
                        checkPeried(left);
                    } else {
                        // left 0 with passDay at most the interval means the selected day is
                        // lastDay itself or exactly one interval later, so begin shows checked.
                        if (left == 0) {
                            isBegin = true;
                            tv_menstrual_begin.setText(R.string.app_menstrual_begin);
                            sb_menstrual_begin.setChecked(true);
                        } else {
                            // Early in the cycle the switch changes meaning to end. Example:
                            // length 5 gives min 10, so left 1 to 9 shows the end label, checked
                            // only at left 4, the last stored period day. left 10 or more goes
                            // back to an unchecked begin. The cap of 14 limits this to left below
                            // 14 however long the period is.
                            int min = Math.min(setting.getLengh() + 5, 14);
                            if (left < min) {
                                isBegin = false;
                                tv_menstrual_begin.setText(R.string.app_menstrual_end);
                                if (left == setting.getLengh() - 1) {
                                    sb_menstrual_begin.setChecked(true);
                                } else {
                                    sb_menstrual_begin.setChecked(false);
                                }
                            } else {
                                isBegin = true;
                                tv_menstrual_begin.setText(R.string.app_menstrual_begin);
                                sb_menstrual_begin.setChecked(false);
                            }
                        }
                        checkPeried(left);
                    }
                } else {
                    // Before lastDay there is nothing to show: the no-record panel appears and the
                    // operable row is locked, with the note text chosen by whether the day is in
                    // the future.
                    iv_female_bg.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.women_none_bg));
                    rl_no_recorder.setVisibility(View.VISIBLE);
                    iv_female_status.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.icon_women_none));
                    rl_recorder.setVisibility(View.INVISIBLE);
                    tv_status_des.setText(getString(R.string.app_no_recorder));
                    ll_operable.setVisibility(View.INVISIBLE);
                    rl_not_operable.setVisibility(View.VISIBLE);
                    if (time > today) {
                        tv_not_operable.setText(R.string.app_future_not_operable);
                    } else {
                        ll_operable.setVisibility(View.INVISIBLE);
                        rl_not_operable.setVisibility(View.VISIBLE);
                        tv_not_operable.setText(R.string.app_past_not_operable);
                    }
                }
            } else if (setting.getType() == 3) {
                // Type 3 shows a pregnancy week count only for days from lastDay to dueDate
                // inclusive; any day outside that range gets the no-record panel.
                long due = DateUtil.getDate(setting.getDueDate());
                long start = DateUtil.getDate(setting.getLastDay());
                if (time >= start && time <= due) {
                    iv_female_bg.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.women_safety_bg));
                    rl_no_recorder.setVisibility(View.INVISIBLE);
                    rl_recorder.setVisibility(View.VISIBLE);
                    int pass = (int) Math.round((time - start) / (1000.0 * 60 * 60 * 24));
                    // Any partial week rounds up: pass 14 gives week 2, pass 15 gives 2 with
                    // remainder 1 and so week 3, and pass 0 gives week 0.
                    int week = (pass / 7);
                    if (pass % 7 > 0) {
                        week++;
                    }
                    tv_recoder_value.setText(week + "");
                    // The app_di_week text goes through Utils.replaceString with the week number
                    // and is appended after app_pregnal.
                    String ser = getResources().getString(R.string.app_di_week);
                    String text = Utils.replaceString(ser, week + "");
                    tv_status_des.setText(getString(R.string.app_pregnal) + text);
                } else {
                    iv_female_bg.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.women_none_bg));
                    rl_no_recorder.setVisibility(View.VISIBLE);
                    iv_female_status.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.icon_women_none));
                    rl_recorder.setVisibility(View.INVISIBLE);
                    tv_status_des.setText(getString(R.string.app_no_recorder));
                    ll_operable.setVisibility(View.INVISIBLE);
                    rl_not_operable.setVisibility(View.VISIBLE);
                    if (time > today) {
                        tv_not_operable.setText(R.string.app_future_not_operable);
                    } else {
                        tv_not_operable.setText(R.string.app_past_not_operable);
                    }
                }
            } else {
                // Types 1, 4 and any other type follow the same cycle and switch rules as type 2,
                // but checkPeried2 draws the panel.
                long date = DateUtil.getDate(setting.getLastDay());
                if (time >= date) {
                    int passDay = (int) Math.round((time - date) / (1000.0 * 60 * 60 * 24));
                    int left = passDay % setting.getInterval();
                    rl_no_recorder.setVisibility(View.INVISIBLE);
                    rl_recorder.setVisibility(View.VISIBLE);
                    if (passDay > setting.getInterval()) {
                        isBegin = true;
                        tv_menstrual_begin.setText(R.string.app_menstrual_begin);
                        sb_menstrual_begin.setChecked(false);
                        checkPeried2(left);
                    } else {
                        if (left == 0) {
                            isBegin = true;
                            tv_menstrual_begin.setText(R.string.app_menstrual_begin);
                            sb_menstrual_begin.setChecked(true);
                        } else {
                            int min = Math.min(setting.getLengh() + 5, 14);
                            Logger.i(tag, "left = " + left + "passed = " + passDay + "min = " + min);
                            if (left < min) {
                                isBegin = false;
                                tv_menstrual_begin.setText(R.string.app_menstrual_end);
                                if (left == setting.getLengh() - 1) {
                                    sb_menstrual_begin.setChecked(true);
                                } else {
                                    sb_menstrual_begin.setChecked(false);
                                }
                            } else {
                                isBegin = true;
                                tv_menstrual_begin.setText(R.string.app_menstrual_begin);
                                sb_menstrual_begin.setChecked(false);
                            }
                        }
                        checkPeried2(left);
                    }
                } else {
                    iv_female_bg.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.women_none_bg));
                    rl_no_recorder.setVisibility(View.VISIBLE);
                    iv_female_status.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.icon_women_none));
                    rl_recorder.setVisibility(View.INVISIBLE);
                    tv_status_des.setText(getString(R.string.app_no_recorder));
                    ll_operable.setVisibility(View.INVISIBLE);
                    rl_not_operable.setVisibility(View.VISIBLE);
                    if (time > today) {
                        tv_not_operable.setText(R.string.app_future_not_operable);
                    } else {
                        tv_not_operable.setText(R.string.app_past_not_operable);
                    }
                }
            }
        } else {
            // With no stored setting the empty panel shows, and both the operable row and the
            // not-operable note are hidden.
            iv_female_bg.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.women_none_bg));
            rl_no_recorder.setVisibility(View.VISIBLE);
            iv_female_status.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.icon_women_none));
            rl_recorder.setVisibility(View.INVISIBLE);
            tv_status_des.setText(getString(R.string.app_no_recorder));
            ll_operable.setVisibility(View.INVISIBLE);
            rl_not_operable.setVisibility(View.INVISIBLE);
        }
        // Reattached only after all the programmatic setChecked calls above.
        setStartListener();
    }

    /**
     * Draws the panel for cycle day left (0-based) for every type except 2 and 3. Three ranges are
     * tested in order: menstruation while left is below the length, an ovulation window from
     * interval-19 to interval-10, and the safe period otherwise. Example with interval 28 and
     * length 5: left 0 to 4 shows menstruation day left+1, left 9 to 18 is ovulation with left 14
     * the ovulation day, and left 5 to 8 or 19 to 27 is safe. The menstruation test runs first, so
     * a long length that reaches into the window takes priority over ovulation.
     */
    private void checkPeried2(int left) {
        if (left < setting.getLengh()) {
            iv_female_bg.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.women_menstruation_only_bg));
            rl_no_recorder.setVisibility(View.INVISIBLE);
            rl_recorder.setVisibility(View.VISIBLE);
            String ser = getResources().getString(R.string.app_di_day);
            String text = Utils.replaceString(ser, "" + (left + 1));
            tv_status_des.setText(getString(R.string.app_menstrual_des) + text);
            tv_recoder_value.setText((left + 1) + "");
        } else if (left >= (setting.getInterval() - 19) && left <= (setting.getInterval() - 10)) {
            iv_female_bg.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.women_ovulation_bg));
            rl_no_recorder.setVisibility(View.VISIBLE);
            rl_recorder.setVisibility(View.INVISIBLE);
            if (left == (setting.getInterval() - 14)) {
                iv_female_status.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.icon_women_ovulation_day));
                tv_status_des.setText(getString(R.string.app_ovulation_day));
            } else {
                iv_female_status.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.icon_women_ovulation));
                // ovu numbers the window days from 1: left = interval-19 gives 1, and with
                // interval 28, left 18 gives 10.
                int ovu = left - setting.getInterval() + 20;
                String ser = getResources().getString(R.string.app_di_day);
                String text = Utils.replaceString(ser, ovu + "");
                tv_status_des.setText(getString(R.string.app_ovulation_period) + text);
            }
        } else {
            // The safe period clears the recorder value and switches to the status icon instead.
            iv_female_bg.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.women_safety_bg));
            rl_no_recorder.setVisibility(View.VISIBLE);
            iv_female_status.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.icon_women_safety));
            rl_recorder.setVisibility(View.INVISIBLE);
            tv_recoder_value.setText("");

            tv_status_des.setText(getString(R.string.app_safe_period));
        }
    }

    /**
     * The type 2 counterpart of checkPeried2, using the same three ranges. It leaves the panel
     * visibility as checkDateChange set it and fills tv_recoder_value with a fixed text per day.
     * Outside the ovulation window that text is "<1" between app_percent_pre and app_percent_suf;
     * inside the window it comes from a table keyed by ovu.
     */
    private void checkPeried(int left) {
        if (left < setting.getLengh()) {
            iv_female_bg.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.women_menstruation_only_bg));
            tv_recoder_value.setText(getString(R.string.app_percent_pre) + "<1" + getString(R.string.app_percent_suf));
            String ser = getResources().getString(R.string.app_di_day);
            String text = Utils.replaceString(ser, "" + (left + 1));
            tv_status_des.setText(getString(R.string.app_menstrual_period) + text);
        } else if (left >= (setting.getInterval() - 19) && left <= (setting.getInterval() - 10)) {
            iv_female_bg.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.women_ovulation_bg));
            // The ovulation day is tested before the ovu table; with interval 28 it is left 14,
            // where ovu would have been 6.
            if (left == (setting.getInterval() - 14)) {
                tv_recoder_value.setText(getString(R.string.app_percent_pre) + "32" + getString(R.string.app_percent_suf));
                tv_status_des.setText(getString(R.string.app_ovulation_day));
            } else {
                int ovu = left - setting.getInterval() + 20;
                // In this branch ovu is always 1 to 10, because the enclosing test bounds left to
                // interval-19 through interval-10.
                if (ovu == 1) {
                    tv_recoder_value.setText(getString(R.string.app_percent_pre) + "15" + getString(R.string.app_percent_suf));
                } else if (ovu == 2) {
                    tv_recoder_value.setText(getString(R.string.app_percent_pre) + "20" + getString(R.string.app_percent_suf));
                } else if (ovu == 3) {
                    tv_recoder_value.setText(getString(R.string.app_percent_pre) + "25" + getString(R.string.app_percent_suf));
                } else if (ovu == 4) {
                    tv_recoder_value.setText(getString(R.string.app_percent_pre) + "30" + getString(R.string.app_percent_suf));
                } else if (ovu == 5) {
                    tv_recoder_value.setText(getString(R.string.app_percent_pre) + "35" + getString(R.string.app_percent_suf));
                } else if (ovu == 6) {
                    tv_recoder_value.setText(getString(R.string.app_percent_pre) + "32" + getString(R.string.app_percent_suf));
                } else if (ovu == 7) {
                    tv_recoder_value.setText(getString(R.string.app_percent_pre) + "27" + getString(R.string.app_percent_suf));
                } else if (ovu == 8) {
                    tv_recoder_value.setText(getString(R.string.app_percent_pre) + "22" + getString(R.string.app_percent_suf));
                } else if (ovu == 9) {
                    tv_recoder_value.setText(getString(R.string.app_percent_pre) + "18" + getString(R.string.app_percent_suf));
                } else if (ovu == 10) {
                    tv_recoder_value.setText(getString(R.string.app_percent_pre) + "15" + getString(R.string.app_percent_suf));
                }
                String ser = getResources().getString(R.string.app_di_day);
                String text = Utils.replaceString(ser, ovu + "");
                tv_status_des.setText(getString(R.string.app_ovulation_period) + text);
            }
        } else {
            iv_female_bg.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.women_safety_bg));
            tv_recoder_value.setText(getString(R.string.app_percent_pre) + "<1" + getString(R.string.app_percent_suf));
            tv_status_des.setText(getString(R.string.app_safe_period));
        }
    }

    /**
     * Handles user toggles of the start/end switch; their meaning depends on isBegin, as set by
     * checkDateChange for the selected day. In the begin state, checking stores selectDate as the
     * new lastDay, and unchecking opens the last-date dialog on the current last day. In the end
     * state, checking stores the period length up to selectDate, and unchecking is refused with a
     * warning. Each save reruns checkStatus, which moves the view back to today, and then syncs
     * the band if the reminder is on.
     */
    private void setStartListener() {
        sb_menstrual_begin.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isBegin) {
                    if (isChecked) {
                        Logger.i(tag, "1");
                        if (setting != null) {
                            // selectDate stays null until checkDateChange has run once, so a
                            // toggle before that saves nothing.
                            if (selectDate != null && !selectDate.isEmpty()) {
                                setting.setLastDay(selectDate);
                                if (dao == null) {
                                    dao = new FemaleSettingDao(FemaleActivity.this);
                                }
                                dao.update(setting);
                                // checkStatus redraws from the saved setting and, through
                                // checkDateChange, replaces this listener with a fresh one.
                                checkStatus();
                            }
                            if (SpUtil.getBandFemaleNotify(getApplicationContext())) {
                                Devices myDevices = ((MyApplication) getApplication()).getMyDevices();
                                if (myDevices != null && myDevices.isConnect() && DeviceDataManager.getInstance().isConfirmed()) {
                                    syncFemale(setting);
                                } else {
                                    showWarningToast(getString(R.string.app_device_unconnect));
                                    // Rolls the switch back without re-entering this listener,
                                    // then reattaches it; the lastDay already saved above is kept.
                                    sb_menstrual_begin.setOnCheckedChangeListener(null);
                                    sb_menstrual_begin.setChecked(!isChecked);
                                    setStartListener();
                                }
                            }
                        }
                    } else {
                        Logger.i(tag, "2");
                        // The dialog opens on the last day currently shown, or on today when
                        // nothing is shown. The text must be a year-month-day string with two
                        // dashes, or the split yields too few parts.
                        String message = tv_last_menstrual_date.getText().toString().trim();
                        if (message.isEmpty()) {
                            message = DateUtil.getTodayDate();
                        }
                        String[] splth = message.split("-");
                        String mYear = splth[0];
                        String mMonth = splth[1];
                        String mDay = splth[2];
                        showLastDialog(mYear, mMonth, mDay);
                    }
                } else {
                    if (isChecked) {
                        Logger.i(tag, "3");
                        if (setting != null) {
                            long last = DateUtil.getDate(setting.getLastDay());
                            // The length counts both ends: a selected day four days after lastDay
                            // gives 4, which is stored as 5.
                            int length = (int) Math.round((DateUtil.getDate(selectDate) - last) / (1000.0 * 60 * 60 * 24));
                            Logger.i(tag, "selectDate = " + selectDate + " last date = " + setting.getLastDay() + " length = " + length);
                            setting.setLengh(length + 1);

                            if (dao == null) {
                                dao = new FemaleSettingDao(FemaleActivity.this);
                            }
                            dao.update(setting);
                            checkStatus();
                            if (SpUtil.getBandFemaleNotify(getApplicationContext())) {
                                Devices myDevices = ((MyApplication) getApplication()).getMyDevices();
                                if (myDevices != null && myDevices.isConnect() && DeviceDataManager.getInstance().isConfirmed()) {
                                    syncFemale(setting);
                                } else {
                                    showWarningToast(getString(R.string.app_device_unconnect));
                                    sb_menstrual_begin.setOnCheckedChangeListener(null);
                                    sb_menstrual_begin.setChecked(!isChecked);
                                    setStartListener();
                                }
                            }
                        }
                    } else {
                        Logger.i(tag, "4");
                        // An end day cannot be cleared directly; the switch is put back to
                        // checked.
                        showWarningToast(getString(R.string.app_choose_other_end));
                        sb_menstrual_begin.setChecked(true);
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_back:
                finish();
                break;
            case R.id.ib_modify:
                Intent intent = new Intent();
                intent.setClass(FemaleActivity.this, FemaleSettingActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_turn_right:
                // The month arrows move only the calendar page. Passing -1 marks no day, and
                // checkDateChange is not called, so the panels and selectDate keep the previous
                // selection. Example: month 11 plus one wraps to month 0 of the next year.
                if (month == 11) {
                    year++;
                    month = 0;
                } else {
                    month = month + 1;
                }
                yearMonth = "";
                if (month > 8) {
                    yearMonth = year + "-" + (month + 1);
                } else {
                    yearMonth = year + "-0" + (month + 1);
                }

                tv_year_month.setText(yearMonth);
                fcv_date.set(year, month, -1);
                ib_to_today.setVisibility(View.VISIBLE);
                break;
            case R.id.tv_turn_left:
                // The left arrow wraps month 0 back to month 11 of the previous year.
                if (month == 0) {
                    year--;
                    month = 11;
                } else {
                    month = month - 1;
                }
                yearMonth = "";
                if (month > 8) {
                    yearMonth = year + "-" + (month + 1);
                } else {
                    yearMonth = year + "-0" + (month + 1);
                }
                tv_year_month.setText(yearMonth);
                fcv_date.set(year, month, -1);

                ib_to_today.setVisibility(View.VISIBLE);
                break;
            case R.id.ib_to_today:
                // Returns to the today value cached by the last checkStatus or btn_to_today and
                // repaints the panels for it.
                ll_operable.setVisibility(View.VISIBLE);
                rl_not_operable.setVisibility(View.INVISIBLE);
                Calendar calendar = Calendar.getInstance();
                calendar.clear();
                calendar.setTimeInMillis(DateUtil.getDate(today));
                year = calendar.get(Calendar.YEAR);
                month = calendar.get(Calendar.MONTH);
                day = calendar.get(Calendar.DAY_OF_MONTH);
                yearMonth = "";
                if (month > 8) {
                    yearMonth = year + "-" + (month + 1);
                } else {
                    yearMonth = year + "-0" + (month + 1);
                }

                tv_year_month.setText(yearMonth);
                fcv_date.set(year, month, day);
                checkDateChange(year, month, day);
                break;
            case R.id.rl_last_menstrual:
                // Opens the last-date dialog, just as unchecking the begin switch does.
                String message = tv_last_menstrual_date.getText().toString().trim();
                if (message.isEmpty()) {
                    message = DateUtil.getTodayDate();
                }
                String[] splth = message.split("-");
                String mYear = splth[0];
                String mMonth = splth[1];
                String mDay = splth[2];
                showLastDialog(mYear, mMonth, mDay);
                break;
            // Re-reads today's date, then reruns the status panels for it.
            case R.id.btn_to_today:
                ll_operable.setVisibility(View.VISIBLE);
                rl_not_operable.setVisibility(View.INVISIBLE);
                today = DateUtil.getTodayDate();
                calendar = Calendar.getInstance();
                calendar.clear();
                calendar.setTimeInMillis(DateUtil.getDate(today));
                year = calendar.get(Calendar.YEAR);
                month = calendar.get(Calendar.MONTH);
                day = calendar.get(Calendar.DAY_OF_MONTH);
                yearMonth = "";
                if (month > 8) {
                    yearMonth = year + "-" + (month + 1);
                } else {
                    yearMonth = year + "-0" + (month + 1);
                }
                tv_year_month.setText(yearMonth);
                fcv_date.set(year, month, day);
                checkDateChange(year, month, day);
                // Forced hidden after checkDateChange, whatever that method's string comparison
                // decided.
                ib_to_today.setVisibility(View.INVISIBLE);
                break;
        }
    }

    /**
     * Builds the band message in two forms from the same setting: a JWFemaleHealthInfo for the
     * WristbandManager path and a WomenSetting for the VPOperateManager path. It then sends one of
     * them, depending on the connect service stored for the current device. Dates are split from
     * year-month-day strings and a leading zero is dropped before parsing, so "09" becomes 9 while
     * "10" stays 10. Callers check for a non-null, connected device first, because getMyDevices()
     * is read again here without a check.
     */
    private void syncFemale(FemaleSetting setting) {
        JWFemaleHealthInfo healthInfo = null;
        WomenSetting girlSetting = null;
        Logger.i(tag, "setting = " + setting.toString());
        healthInfo = new JWFemaleHealthInfo();
        healthInfo.enable = true;
        // Types 1 and 2 send the same WomenSetting (MENES with length and interval) and differ
        // only in healthInfo.mode.
        if (setting.getType() == 1) {
            String[] splth = setting.getLastDay().split("-");
            int mYear = Integer.parseInt(splth[0]);
            String strMonth = splth[1];
            if (strMonth.startsWith("0")) {
                strMonth = strMonth.substring(1, 2);
            }
            int mMonth = Integer.parseInt(strMonth);
            String strDay = splth[2];
            if (strDay.startsWith("0")) {
                strDay = strDay.substring(1, 2);
            }
            int mDay = Integer.parseInt(strDay);
            TimeData day = new TimeData(mYear, mMonth, mDay);
            girlSetting = new WomenSetting(EWomenStatus.MENES, setting.getLengh(), setting.getInterval(), day);

            healthInfo.mode = 1;
            healthInfo.year = mYear;
            healthInfo.month = mMonth;
            healthInfo.day = mDay;
            healthInfo.periodTime = setting.getInterval();
            healthInfo.menstrualPeriodTime = setting.getLengh();
        } else if (setting.getType() == 2) {
            String[] splth = setting.getLastDay().split("-");
            int mYear = Integer.parseInt(splth[0]);
            String strMonth = splth[1];
            if (strMonth.startsWith("0")) {
                strMonth = strMonth.substring(1, 2);
            }
            int mMonth = Integer.parseInt(strMonth);
            String strDay = splth[2];
            if (strDay.startsWith("0")) {
                strDay = strDay.substring(1, 2);
            }
            int mDay = Integer.parseInt(strDay);
            TimeData day = new TimeData(mYear, mMonth, mDay);
            girlSetting = new WomenSetting(EWomenStatus.MENES, setting.getLengh(), setting.getInterval(), day);

            healthInfo.mode = 2;
            healthInfo.year = mYear;
            healthInfo.month = mMonth;
            healthInfo.day = mDay;
            healthInfo.periodTime = setting.getInterval();
            healthInfo.menstrualPeriodTime = setting.getLengh();
        } else if (setting.getType() == 3) {
            //pregnant
            String[] splth = setting.getLastDay().split("-");
            int mYear = Integer.parseInt(splth[0]);
            String strMonth = splth[1];
            if (strMonth.startsWith("0")) {
                strMonth = strMonth.substring(1, 2);
            }
            int mMonth = Integer.parseInt(strMonth);
            String strDay = splth[2];
            if (strDay.startsWith("0")) {
                strDay = strDay.substring(1, 2);
            }
            int mDay = Integer.parseInt(strDay);
            TimeData day = new TimeData(mYear, mMonth, mDay);

            // For type 3 the due date goes into the WomenSetting as well; healthInfo carries only
            // the mode and the last day.
            String[] dueTime = setting.getDueDate().split("-");
            int preYear = Integer.parseInt(dueTime[0]);
            String preMonth = dueTime[1];
            if (preMonth.startsWith("0")) {
                preMonth = preMonth.substring(1, 2);
            }
            int preiod = Integer.parseInt(preMonth);
            String preDay = dueTime[2];
            if (preDay.startsWith("0")) {
                preDay = preDay.substring(1, 2);
            }
            int preday = Integer.parseInt(preDay);
            TimeData perDay = new TimeData(preYear, preiod, preday);
            girlSetting = new WomenSetting(EWomenStatus.PREING, day, perDay);

            healthInfo.mode = 3;
            healthInfo.year = mYear;
            healthInfo.month = mMonth;
            healthInfo.day = mDay;
        } else if (setting.getType() == 4) {
            //nurse
            String[] splth = setting.getLastDay().split("-");
            int mYear = Integer.parseInt(splth[0]);
            String strMonth = splth[1];
            if (strMonth.startsWith("0")) {
                strMonth = strMonth.substring(1, 2);
            }
            int mMonth = Integer.parseInt(strMonth);
            String strDay = splth[2];
            if (strDay.startsWith("0")) {
                strDay = strDay.substring(1, 2);
            }
            int mDay = Integer.parseInt(strDay);
            TimeData day = new TimeData(mYear, mMonth, mDay);
            // Gender "Male" maps to ESex.MAN; any other value, or null, keeps WOMEN.
            String gender = setting.getGender();
            ESex sex = ESex.WOMEN;
            if (gender != null) {
                if (gender.equals("Male")) {
                    sex = ESex.MAN;
                } else {
                    sex = ESex.WOMEN;
                }
            }

            // getBirthDay must return a year-month-day string here; a null value makes split
            // throw.
            String[] mamaDay = setting.getBirthDay().split("-");
            int mamaYear = Integer.parseInt(mamaDay[0]);
            String mamaMonth = mamaDay[1];
            if (mamaMonth.startsWith("0")) {
                mamaMonth = mamaMonth.substring(1, 2);
            }
            int mamamonth = Integer.parseInt(mamaMonth);
            String pamaDay = mamaDay[2];
            if (pamaDay.startsWith("0")) {
                pamaDay = pamaDay.substring(1, 2);
            }
            int mamaiday = Integer.parseInt(pamaDay);
            TimeData mamaDay1 = new TimeData(mamaYear, mamamonth, mamaiday);
            girlSetting = new WomenSetting(EWomenStatus.MAMAMI, setting.getLengh(), setting.getInterval(), day, sex, mamaDay1);

            healthInfo.mode = 4;
            healthInfo.year = mYear;
            healthInfo.month = mMonth;
            healthInfo.day = mDay;
            healthInfo.periodTime = setting.getInterval();
            healthInfo.menstrualPeriodTime = setting.getLengh();
        }
        Devices myDevices = ((MyApplication) getApplication()).getMyDevices();
        // The stored connect service string selects the protocol library. TextUtils.equals
        // compares exactly, so any other value, including null, goes to VPOperateManager.
        if (TextUtils.equals(SpUtil.getConnectService(this, myDevices.getName(), myDevices.getMac()), "service is UK")) {
            final JWFemaleHealthInfo finalHealthInfo = healthInfo;
            // The WristbandManager call runs on the library's disk IO executor rather than the UI
            // thread; its result is only logged.
            JWArchTaskExecutor.getInstance().executeOnDiskIO(new Runnable() {
                @Override
                public void run() {
                    WristbandManager.getInstance(FemaleActivity.this).setFemaleHealth(finalHealthInfo, new JWCallback() {
                        @Override
                        public void onSuccess() {
                            Logger.i("WWWW", "set uk female health success");
                        }

                        @Override
                        public void onError(int state, String desc) {
                            Logger.i("WWW", "set uk female health error, desc = " + desc);
                        }
                    });
                }
            });
        } else {
            // this is passed as the IBleWriteResponse, so the write status arrives in onResponse.
            VPOperateManager.getMangerInstance(getApplicationContext()).settingWomenState(FemaleActivity.this, new IWomenDataListener() {
                @Override
                public void onWomenDataChange(WomenData womenData) {
                    Logger.i(tag, "womenData=" + womenData.toString());
                }
            }, girlSetting);
        }
    }

    /**
     * Sends the off state. VPOperateManager gets a WomenSetting with EWomenStatus.NONE built from
     * lastDay, length and interval. WristbandManager gets a JWFemaleHealthInfo with enable false,
     * the last day and a mode taken from the type. Like syncFemale, it needs lastDay in
     * year-month-day form and a non-null current device.
     */
    private void closeFemale(FemaleSetting setting) {
        WomenSetting finalSetting;
        String[] splth = setting.getLastDay().split("-");
        int mYear = Integer.parseInt(splth[0]);
        String strMonth = splth[1];
        if (strMonth.startsWith("0")) {
            strMonth = strMonth.substring(1, 2);
        }
        int mMonth = Integer.parseInt(strMonth);
        String strDay = splth[2];
        if (strDay.startsWith("0")) {
            strDay = strDay.substring(1, 2);
        }
        int mDay = Integer.parseInt(strDay);
        TimeData day = new TimeData(mYear, mMonth, mDay);
        finalSetting = new WomenSetting(EWomenStatus.NONE, setting.getLengh(), setting.getInterval(), day);
        Devices myDevices = ((MyApplication) getApplication()).getMyDevices();
        if (TextUtils.equals(SpUtil.getConnectService(this, myDevices.getName(), myDevices.getMac()), "service is UK")) {
            JWFemaleHealthInfo healthInfo = new JWFemaleHealthInfo();
            healthInfo.enable = false;
            healthInfo.year = mYear;
            healthInfo.month = mMonth;
            healthInfo.day = mDay;
            if (setting.getType() == 1) {
                healthInfo.mode = 1;
            } else if (setting.getType() == 2) {
                healthInfo.mode = 2;
            } else if (setting.getType() == 3) {
                healthInfo.mode = 3;
            } else {
                // Any type other than 1, 2 or 3 is sent as mode 4.
                healthInfo.mode = 4;
            }
            JWArchTaskExecutor.getInstance().executeOnDiskIO(new Runnable() {
                @Override
                public void run() {
                    WristbandManager.getInstance(FemaleActivity.this).setFemaleHealth(healthInfo, new JWCallback() {
                        @Override
                        public void onSuccess() {
                            Logger.i("WWWW", "set uk female health success");
                        }

                        @Override
                        public void onError(int state, String desc) {
                            Logger.i("WWW", "set uk female health error, desc = " + desc);
                        }
                    });
                }
            });
        } else {
            VPOperateManager.getMangerInstance(getApplicationContext()).settingWomenState(FemaleActivity.this, new IWomenDataListener() {
                @Override
                public void onWomenDataChange(WomenData womenData) {
                    Logger.i(tag, "womenData=" + womenData.toString());
                }
            }, finalSetting);
        }
    }

    /**
     * Shows a year, month and day picker for the last period start. The dialog is built on the
     * first call only; later calls reuse it, keep the picker lists built earlier and just select
     * the given values. The arguments come from splitting a year-month-day string, such as "03"
     * for March, which matches the zero-padded picker items.
     */
    private void showLastDialog(String mYear, String mMonth, String mDay) {
        if (lastDialog == null) {
            lastDialog = new FullDialog(this);
            View inflate = LayoutInflater.from(this).inflate(R.layout.view_candlar, null);
            View view = inflate.findViewById(R.id.view);
            Button btCancel = inflate.findViewById(R.id.btn_cancel);
            Button btnSure = inflate.findViewById(R.id.btn_sure);
            spv_last_year = inflate.findViewById(R.id.spv_year);
            spv_last_month = inflate.findViewById(R.id.spv_month);
            spv_last_day = inflate.findViewById(R.id.spv_day);

            List<String> arrayYear = new ArrayList<>();
            // Years run from 1920 to the current year, so no future year can be picked.
            for (int i = 1920; i <= CalendarUtils.getCurYear(); i++) {
                arrayYear.add(i + "");
            }

            spv_last_year.setData(arrayYear);

            List<String> arrayMonth = new ArrayList<>();
            for (int i = 1; i <= 12; i++) {
                if (i < 10) {
                    arrayMonth.add("0" + i);
                } else {
                    arrayMonth.add(i + "");
                }
            }
            spv_last_month.setData(arrayMonth);
            // The day list length comes from CalendarUtils.getDay for the passed year and month.
            int maxDay = CalendarUtils.getDay(mYear, mMonth);
            List<String> arrayDay = new ArrayList<>();
            for (int i = 1; i <= maxDay; i++) {
                if (i < 10) {
                    arrayDay.add("0" + i);
                } else {
                    arrayDay.add(i + "");
                }
            }
            spv_last_day.setData(arrayDay);
            if (!mYear.isEmpty()) {
                spv_last_year.setSelected(mYear);
                selectLastYear = mYear;
            }

            if (!mMonth.isEmpty()) {
                spv_last_month.setSelected(mMonth);
                selectLastMonth = mMonth;
            }

            if (!mDay.isEmpty()) {
                spv_last_day.setSelected(mDay);
                selectLastDay = mDay;
            }

            long cur = DateUtil.getCurTime();
            int curYear = DateUtil.getYear(cur);
            int curMonth = DateUtil.getMonth(cur);
            int curDay = DateUtil.getDay(cur);

            // In the current year, months after the current one are removed, and in the current
            // month, days after today are removed. A selection beyond the limit falls back to
            // "01". Example: with the current month 5 and a passed month "07", the list becomes 01
            // to 05 and the selection 01.
            if (CalendarUtils.parseInt(selectLastYear) == curYear) {
                List<String> list1 = new ArrayList<>();

                for (int i = 1; i <= curMonth; i++) {
                    if (i < 10) {
                        list1.add("0" + i);
                    } else {
                        list1.add(i + "");
                    }
                }

                spv_last_month.setData(list1);
                int month1 = CalendarUtils.parseInt(selectLastMonth);
                if (month1 > curMonth) {
                    selectLastMonth = "01";
                }
                spv_last_month.setSelected(selectLastMonth);

                if (month1 == curMonth) {
                    List<String> list = new ArrayList<>();

                    for (int i = 1; i <= curDay; i++) {
                        if (i < 10) {
                            list.add("0" + i);
                        } else {
                            list.add(i + "");
                        }
                    }

                    spv_last_day.setData(list);
                    int day1 = CalendarUtils.parseInt(selectLastDay);
                    if (day1 > curDay) {
                        selectLastDay = "01";
                    }
                    spv_last_day.setSelected(selectLastDay);
                } else {
                    maxDay = CalendarUtils.getDay(selectLastYear, selectLastMonth);

                    List<String> list = new ArrayList<>();

                    for (int i = 1; i <= maxDay; i++) {
                        if (i < 10) {
                            list.add("0" + i);
                        } else {
                            list.add(i + "");
                        }
                    }
                    spv_last_day.setData(list);
                    int day1 = CalendarUtils.parseInt(selectLastDay);
                    if (day1 > maxDay) {
                        selectLastDay = "01";
                    }
                    spv_last_day.setSelected(selectLastDay);
                }
            } else {
                int selectMaxDay = CalendarUtils.getDay(selectLastYear, selectLastMonth);

                List<String> list = new ArrayList<>();

                for (int i = 1; i <= selectMaxDay; i++) {
                    if (i < 10) {
                        list.add("0" + i);
                    } else {
                        list.add(i + "");
                    }
                }

                spv_last_day.setData(list);
                int day1 = CalendarUtils.parseInt(selectLastDay);
                if (day1 > maxDay) {
                    selectLastDay = "01";
                }
                spv_last_day.setSelected(selectLastDay);
            }

            // Changing the year or month rebuilds the day list for the new month length and resets
            // the day to "01" if it no longer fits. Example: day "31" kept while moving to a
            // 30-day month becomes "01".
            spv_last_year.setOnSelectListener(new SlidePickerView.onSelectListener() {
                @Override
                public void onSelect(String text) {
                    selectLastYear = text;

                    int maxDay = CalendarUtils.getDay(selectLastYear, selectLastMonth);

                    List<String> list = new ArrayList<>();

                    for (int i = 1; i <= maxDay; i++) {
                        if (i < 10) {
                            list.add("0" + i);
                        } else {
                            list.add(i + "");
                        }
                    }

                    spv_last_day.setData(list);
                    // The leading zero is dropped before parsing, so "07" becomes 7.
                    int day1 = Integer.parseInt(selectLastDay.startsWith("0") ? selectLastDay.substring(1, 2) : selectLastDay);
                    if (day1 > maxDay) {
                        selectLastDay = "01";
                    }
                    spv_last_day.setSelected(selectLastDay);
                }

                @Override
                public void onScroll(boolean isBottom, String text) {

                }
            });

            spv_last_month.setOnSelectListener(new SlidePickerView.onSelectListener() {
                @Override
                public void onSelect(String text) {
                    selectLastMonth = text;

                    int maxDay = CalendarUtils.getDay(selectLastYear, selectLastMonth);

                    List<String> list = new ArrayList<>();

                    for (int i = 1; i <= maxDay; i++) {
                        if (i < 10) {
                            list.add("0" + i);
                        } else {
                            list.add(i + "");
                        }
                    }

                    spv_last_day.setData(list);
                    int day1 = Integer.parseInt(selectLastDay.startsWith("0") ? selectLastDay.substring(1, 2) : selectLastDay);
                    if (day1 > maxDay) {
                        selectLastDay = "01";
                    }
                    spv_last_day.setSelected(selectLastDay);
                }

                @Override
                public void onScroll(boolean isBottom, String text) {

                }
            });

            spv_last_day.setOnSelectListener(new SlidePickerView.onSelectListener() {
                @Override
                public void onSelect(String text) {
                    // Day changes only update the selection; no list depends on the day.
                    selectLastDay = text;
                }

                @Override
                public void onScroll(boolean isBottom, String text) {

                }
            });

            // A click on R.id.view closes the dialog without saving.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissLastDialog();
                }
            });

            btCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissLastDialog();
                    // Cancel leaves selectDate on the calendar selection.
                }
            });

            // Confirm joins the picked parts into the new last day, saves it when a setting
            // exists, then redraws through checkStatus and syncs the band if the reminder is on.
            // Unlike the switches, a missing device only produces a warning here; the saved date
            // stays.
            btnSure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String lastDate = selectLastYear + "-" + selectLastMonth + "-" + selectLastDay;
                    tv_last_menstrual_date.setText(lastDate);

                    if (setting != null && lastDate != null && !lastDate.isEmpty()) {
                        setting.setLastDay(lastDate);
                        if (dao == null) {
                            dao = new FemaleSettingDao(FemaleActivity.this);
                        }
                        dao.update(setting);
                    }

                    dismissLastDialog();
                    checkStatus();
                    if (SpUtil.getBandFemaleNotify(getApplicationContext())) {
                        Devices myDevices = ((MyApplication) getApplication()).getMyDevices();
                        if (myDevices != null && myDevices.isConnect() && DeviceDataManager.getInstance().isConfirmed()) {
                            syncFemale(setting);
                        } else {
                            showWarningToast(getString(R.string.app_device_unconnect));
                        }
                    }
                }
            });
            lastDialog.setContentView(inflate);
            // Touches outside the dialog do not dismiss it; only the view, cancel and confirm
            // handlers close it.
            lastDialog.setCanceledOnTouchOutside(false);
            lastDialog.show();
        } else {
            if (!mYear.isEmpty()) {
                spv_last_year.setSelected(mYear);
                selectLastYear = mYear;
            }

            if (!mMonth.isEmpty()) {
                spv_last_month.setSelected(mMonth);
                selectLastMonth = mMonth;
            }

            if (!mDay.isEmpty()) {
                spv_last_day.setSelected(mDay);
                selectLastDay = mDay;
            }
            lastDialog.show();
        }
    }

    private void dismissLastDialog() {
        if (lastDialog != null) {
            lastDialog.dismiss();
        }
    }

    /**
     * Receives the write status of the VPOperateManager calls that pass this as the response
     * listener; the value is only logged.
     */
    @Override
    public void onResponse(int i) {
        Logger.i(tag, "write status=" + i);
    }
}

/*
 * Runs a paged first-run questionnaire that collects gender, birth date, height, weight, target
 * weight, an optional skin tone, step and calorie goals, and a sleep period with a wake-up time,
 * then stores the answers and opens the main screen. Picker and click listeners write each choice
 * into string fields, and the startExpore path later reads those fields back, converting imperial
 * entries to metric, to build a UserInfo. The "type" launch extra decides how setup ends. Type 2
 * with a result bean in the application updates that account and uploads the user and a weight
 * record. Types 0 and 1, or type 2 without a bean, save a local visitor record, and types 0 and 1
 * may first show a blocking privacy consent dialog. The unit mode is read once in initData and
 * decides which set of fields the height and weight pickers fill.
 */
package com.eltavel.fitup.login.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.LocaleList;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.eltavel.fitup.R;
import com.eltavel.fitup.common.AppConstants;
import com.eltavel.fitup.common.BaseActivity;
import com.eltavel.fitup.common.BaseResultBean;
import com.eltavel.fitup.common.MyApplication;
import com.eltavel.fitup.common.UserManager;
import com.eltavel.fitup.deviceopt.v2.CSSDKManager;
import com.eltavel.fitup.deviceopt.v2.moudle.data.CSDaoManager;
import com.eltavel.fitup.health.activity.MainActivityNew;
import com.eltavel.fitup.health.model.UpdateWeightBean;
import com.eltavel.fitup.health.model.WeightInfoBean;
import com.eltavel.fitup.login.dao.UserInfoResultDao;
import com.eltavel.fitup.login.dao.VisitInfoDao;
import com.eltavel.fitup.login.model.UserInfo;
import com.eltavel.fitup.login.model.UserInfoResultBean;
import com.eltavel.fitup.login.model.VisitInfoResultBean;
import com.eltavel.fitup.network.FitupHttpUtil;
import com.eltavel.fitup.network.HttpCallBack;
import com.eltavel.fitup.setup.activity.PrivacyActivity;
import com.eltavel.fitup.setup.activity.UserAgreementActivity;
import com.eltavel.fitup.setup.adapter.QuickSetupAdapter;
import com.eltavel.fitup.setup.model.UpdateUserInfoBean;
import com.eltavel.fitup.utils.CalendarUtils;
import com.eltavel.fitup.utils.DateUtil;
import com.eltavel.fitup.utils.FloatUtil;
import com.eltavel.fitup.utils.LanguageUtil;
import com.eltavel.fitup.utils.Logger;
import com.eltavel.fitup.utils.SpUtil;
import com.eltavel.fitup.utils.SportMathConvetUtil;
import com.eltavel.fitup.widget.CirclePagerIndicator;
import com.eltavel.fitup.widget.FullDialog;
import com.eltavel.fitup.widget.NoScrollerViewPager;
import com.eltavel.fitup.widget.SlidePickerView;
import com.wind.me.xskinloader.SkinManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Acts as the shared click listener for the arrows, close, skip, help and skin buttons, while each
 * picker and the target-weight field get anonymous listeners in addListener.
 */
public class QuickSetupActivity extends BaseActivity implements View.OnClickListener {
    private final String tag = "QuickSetupActivity";
    /**
     * Launch mode from the "type" extra, 0 when missing or when there is no intent. 0 hides the
     * close button; 0 and 1 may show the privacy dialog and always finish through setVisit; 2
     * updates the account held by the application when there is one.
     */
    private int type = 0;

    private ImageButton ib_close;
    private ImageButton ib_skin1,ib_skin2,ib_skin3,ib_skin4,ib_skin5,ib_skin6;
    private ImageButton ib_pre,ib_next;
    private RadioButton rb_wake_up_title, rb_skin;
    private TextView tv_target_sleep_value;
    private TextView tv_fall_sleep_value;
    private TextView tv_target_unit;
    private ImageView iv_setting_clock;
    private NoScrollerViewPager vp_quick_setup;
    private CirclePagerIndicator cpi_setup;
    private RadioGroup rg_gendor;
    /**
     * Page views inflated in initView without a parent; they are attached only when initData hands
     * them to the pager adapter, with page 4 left out when skinFlag is false.
     */
    private View view_quick_setup1,view_quick_setup2,view_quick_setup3,view_quick_setup4,view_quick_setup5,view_quick_setup6;
    /**
     * Each SlidePickerView receives its value list in initData and reports a pick through
     * onSelect, which copies the text into the matching select field.
     */
    private SlidePickerView spv_year,spv_month,spv_day,spv_height,spv_height2,spv_weight,spv_weight2,spv_step,spv_kcal,
            spv_period,spv_hour,spv_minute;
    private EditText et_target_value;
    private Button btn_skip;
    private RelativeLayout rl_setting_clock;

    /**
     * Picker results are kept as the exact strings shown in the lists, so each default must equal
     * one list entry for setSelected to find it, e.g. "01" rather than "1" for the month.
     */
    private String selectGendor = "FEMALE";
    private String selectYear = "1990";
    private String selectMonth = "01";
    private String selectDay = "01";
    private String selectHeight = "160";
    /**
     * Metric decimal parts carry their own dot, so height is read as selectHeight + selectHeight2,
     * e.g. "160" + ".0" parses to 160.0.
     */
    private String selectHeight2 = ".0";
    private String selectWeight = "50";
    private String selectWeight2 = ".0";
    /**
     * Target weight in kilograms as typed; it is copied from the text field only when the Next
     * check on the body page passes.
     */
    private String selectTargetWeight = "50.0";
    private String selectStep = "10000";
    private String selectKcal = "1000";
    private String selectPeriod = "5";
    private String selectHour = "06";
    private String selectMinute = "30";

    /**
     * Chosen skin index: 0 for none, 1 to 6 for ib_skin1 to ib_skin6. setSkin turns it into the
     * color string stored on the user.
     */
    private int selectSkin = 0;

    /**
     * True unless CSSDKManager reports a UK device; when false, the skin page is left out of the
     * pager, and Next finishes one page earlier.
     */
    private boolean skinFlag = true;

    /**
     * Unit mode read once from SpUtil in initData; every height and weight listener and both
     * UserInfo builders branch on it.
     */
    private boolean isMertricSystem;

    //US单位
    private String selectHeight3 = "5";
    /**
     * The imperial inches part comes from a list of "0" to "11" with no dot, so unlike the metric
     * parts it is parsed on its own rather than appended.
     */
    private String selectHeight4 = "3";
    /**
     * Imperial weight parts are joined like the metric ones, e.g. "110" + ".2" gives 110.2 pounds,
     * and are converted to kilograms before they are stored.
     */
    private String selectWeight3 = "110";
    private String selectWeight4 = ".2";
    private String selectTargetWeight2 = "110.2";

    private TextView tv_height_unit,tv_height_unit2,tv_weight_unit2;

    /**
     * Both DAOs are created lazily on first use, in the close handler or in setVisit.
     */
    private UserInfoResultDao uDao;
    private VisitInfoDao dao;

    /**
     * Language code of the first system locale, such as "fr"; it is used only to choose the
     * privacy dialog layout.
     */
    private String language2;

    /**
     * Kept in fields so the checkbox listener can enable the accept button and
     * dismissPrivacyDialog can close the dialog from either button.
     */
    private Dialog privacyDialog;
    private Button btn_privacy_no, btn_privacy_yes;

    /**
     * The order matters. getData must set type before initData hides the close button and decides
     * on the privacy dialog. initView must find the pickers before initData fills them, and
     * addListener needs those views to exist.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.d(tag, "onCreate");
        setContentView(R.layout.activity_quick_setup);
        SkinManager.get().setWindowStatusBarColor(getWindow(), R.color.nor_cl_normal_status_bar);
        setSwipeBackEnable(false);
        getData();
        initView();
        initData();
        addListener();
    }

    private void getData() {
        Intent intent = getIntent();
        if (intent != null) {
            type = intent.getIntExtra("type", 0);
        }
    }

    /**
     * Inflates all six page layouts and looks up their controls up front, so the fields stay valid
     * even for a page the pager never shows, such as the skin page when skinFlag is false.
     */
    private void initView() {
        ib_close = (ImageButton) findViewById(R.id.ib_close);

        ib_pre = (ImageButton) findViewById(R.id.ib_pre);
        ib_next = (ImageButton) findViewById(R.id.ib_next);

        vp_quick_setup = (NoScrollerViewPager) findViewById(R.id.vp_quick_setup);
        cpi_setup = (CirclePagerIndicator) findViewById(R.id.cpi_setup);

        view_quick_setup1 = LayoutInflater.from(this).inflate(R.layout.view_quick_setup1,null);

        view_quick_setup2 = LayoutInflater.from(this).inflate(R.layout.view_quick_setup2,null);
        rg_gendor = (RadioGroup) view_quick_setup2.findViewById(R.id.rg_gendor);
        spv_year = (SlidePickerView) view_quick_setup2.findViewById(R.id.spv_year);
        spv_month = (SlidePickerView) view_quick_setup2.findViewById(R.id.spv_month);
        spv_day = (SlidePickerView) view_quick_setup2.findViewById(R.id.spv_day);

        view_quick_setup3 = LayoutInflater.from(this).inflate(R.layout.view_quick_setup3,null);
        spv_height = (SlidePickerView) view_quick_setup3.findViewById(R.id.spv_height);
        spv_height2 = (SlidePickerView) view_quick_setup3.findViewById(R.id.spv_height2);
        tv_height_unit = (TextView) view_quick_setup3.findViewById(R.id.tv_height_unit);
        tv_height_unit2 = (TextView) view_quick_setup3.findViewById(R.id.tv_height_unit2);

        spv_weight = (SlidePickerView) view_quick_setup3.findViewById(R.id.spv_weight);
        spv_weight2 = (SlidePickerView) view_quick_setup3.findViewById(R.id.spv_weight2);
        tv_weight_unit2 = (TextView) view_quick_setup3.findViewById(R.id.tv_weight_unit2);

        et_target_value = (EditText) view_quick_setup3.findViewById(R.id.et_target_value);
        tv_target_unit = (TextView) view_quick_setup3.findViewById(R.id.tv_target_unit);


        view_quick_setup4 = LayoutInflater.from(this).inflate(R.layout.view_quick_setup4,null);
        btn_skip = (Button) view_quick_setup4.findViewById(R.id.btn_skip);
        ib_skin1 = (ImageButton) view_quick_setup4.findViewById(R.id.ib_skin_1);
        ib_skin2 = (ImageButton) view_quick_setup4.findViewById(R.id.ib_skin_2);
        ib_skin3 = (ImageButton) view_quick_setup4.findViewById(R.id.ib_skin_3);
        ib_skin4 = (ImageButton) view_quick_setup4.findViewById(R.id.ib_skin_4);
        ib_skin5 = (ImageButton) view_quick_setup4.findViewById(R.id.ib_skin_5);
        ib_skin6 = (ImageButton) view_quick_setup4.findViewById(R.id.ib_skin_6);
        rb_skin = (RadioButton)view_quick_setup4.findViewById(R.id.rb_skin);

        view_quick_setup5 = LayoutInflater.from(this).inflate(R.layout.view_quick_setup5,null);
        spv_step = (SlidePickerView) view_quick_setup5.findViewById(R.id.spv_step);
        spv_kcal = (SlidePickerView) view_quick_setup5.findViewById(R.id.spv_kcal);

        view_quick_setup6 = LayoutInflater.from(this).inflate(R.layout.view_quick_setup6,null);
        spv_period = (SlidePickerView) view_quick_setup6.findViewById(R.id.spv_period);
        tv_target_sleep_value = (TextView) view_quick_setup6.findViewById(R.id.tv_target_sleep_value);
        spv_hour = (SlidePickerView) view_quick_setup6.findViewById(R.id.spv_hour);
        spv_minute = (SlidePickerView) view_quick_setup6.findViewById(R.id.spv_minute);
        rb_wake_up_title = (RadioButton) view_quick_setup6.findViewById(R.id.rb_wake_up_title);
        tv_fall_sleep_value = (TextView) view_quick_setup6.findViewById(R.id.tv_fall_sleep_value);
        rl_setting_clock = (RelativeLayout) view_quick_setup6.findViewById(R.id.rl_setting_clock);
        iv_setting_clock = (ImageView) view_quick_setup6.findViewById(R.id.iv_setting_clock);
    }


    private void initData() {
        // Only the first entry of the default locale list is used; its language code is kept for
        // the privacy dialog.
        LocaleList locales = LocaleList.getDefault();
        Locale mlocale = locales.get(0);
        String language = mlocale.getLanguage();
        language2 = language;

        isMertricSystem = SpUtil.getMertricSystem(getApplicationContext());
        // The back arrow starts hidden because the pager opens on page 0; the Previous and Next
        // handlers keep its visibility in step with the page.
        ib_pre.setVisibility(View.INVISIBLE);
        // With type 0 the close button stays hidden, so the close handler can only be reached for
        // other types.
        if (type == 0) {
            ib_close.setVisibility(View.INVISIBLE);
        }

        if (CSSDKManager.getInstance().isUKDevice()) {
            skinFlag = false;
        }else{
            skinFlag = true;
        }

        List<String> dataYear = new ArrayList<>();
        int yearStart = 1920;
        // Years run from 1920 through the current year inclusive, so no future birth year can be
        // picked.
        int yearEnd = DateUtil.getYear(DateUtil.getCurTime());
        for (int i = yearStart; i <= yearEnd; i++) {
            String str = i + "";
            dataYear.add(str);
        }
        spv_year.setData(dataYear);
        spv_year.setSelected(selectYear);

        List<String> dataMonth = new ArrayList<>();
        for (int i = 1; i <= 12; i++) {
            if (i < 10) {
                String str = "0" + i;
                dataMonth.add(str);
            } else {
                String str = "" + i;
                dataMonth.add(str);
            }
        }
        spv_month.setData(dataMonth);
        spv_month.setSelected(selectMonth);

        // The first day list matches the default year and month; the year and month listeners
        // rebuild it after each change.
        int maxDay = CalendarUtils.getDay(selectYear, selectMonth);
        List<String> dataDay = new ArrayList<>();
        for (int i = 1; i <= maxDay; i++) {
            if (i < 10) {
                String str = "0" + i;
                dataDay.add(str);
            } else {
                String str = "" + i;
                dataDay.add(str);
            }
        }
        spv_day.setData(dataDay);
        spv_day.setSelected(selectDay);

        // Metric mode: height is 61 to 271 whole centimetres plus a ".0" to ".9" part, and weight
        // is 10 to 270 plus a decimal part, each preset from the metric defaults.
        if (isMertricSystem) {
            tv_height_unit.setText("");
            tv_height_unit2.setText(getString(R.string.app_height_unit));
            List<String> dataHeight = new ArrayList<>();
            int height1 = 61;
            int height2 = 271;
            for (int i = height1; i <= height2; i++) {
                String str = i + "";
                dataHeight.add(str);
            }
            spv_height.setData(dataHeight);
            spv_height.setSelected(selectHeight);

            List<String> dataHeight2 = new ArrayList<>();
            for (int i = 0; i <= 9; i++) {
                String str = "." + i;
                dataHeight2.add(str);
            }
            spv_height2.setData(dataHeight2);
            spv_height2.setSelected(selectHeight2);

            tv_weight_unit2.setText(getString(R.string.app_weight_unit));
            tv_target_unit.setText(getString(R.string.app_weight_unit));
            List<String> dataWeight = new ArrayList<>();
            int weight1 = 10;
            int weight2 = 270;
            for (int i = weight1; i <= weight2; i++) {
                String str = i + "";
                dataWeight.add(str);
            }
            spv_weight.setData(dataWeight);
            spv_weight.setSelected(selectWeight);

            List<String> dataWeight2 = new ArrayList<>();
            for (int i = 0; i <= 9; i++) {
                String str = "." + i;
                dataWeight2.add(str);
            }
            spv_weight2.setData(dataWeight2);
            spv_weight2.setSelected(selectWeight2);

            et_target_value.setText(selectTargetWeight);
        } else {
            tv_height_unit.setText(getString(R.string.app_height_unit_foot));
            tv_height_unit2.setText(getString(R.string.app_height_unit_inch));
            List<String> dataHeight = new ArrayList<>();
            int height1 = 2;
            int height2 = 8;
            for (int i = height1; i <= height2; i++) {
                String str = i + "";
                dataHeight.add(str);
            }
            spv_height.setData(dataHeight);
            spv_height.setSelected(selectHeight3);

            List<String> dataHeight2 = new ArrayList<>();
            for (int i = 0; i <= 11; i++) {
                String str = "" + i;
                dataHeight2.add(str);
            }
            spv_height2.setData(dataHeight2);
            spv_height2.setSelected(selectHeight4);

            tv_weight_unit2.setText(getString(R.string.app_weight_unit2));
            tv_target_unit.setText(getString(R.string.app_weight_unit2));
            List<String> dataWeight = new ArrayList<>();
            int weight1 = 55;
            int weight2 = 605;

            for (int i = weight1; i <= weight2; i++) {
                String str = i + "";
                dataWeight.add(str);
            }
            spv_weight.setData(dataWeight);
            spv_weight.setSelected(selectWeight3);

            List<String> dataWeight2 = new ArrayList<>();
            for (int i = 0; i <= 9; i++) {
                String str = "." + i;
                dataWeight2.add(str);
            }
            spv_weight2.setData(dataWeight2);
            spv_weight2.setSelected(selectWeight4);

            // The target field starts from the imperial default in pounds, so the Next check and
            // the lb-to-kg conversion read it in that unit.
            et_target_value.setText(selectTargetWeight2);
        }

        // Step goals are multiples of 1000 from 1000 to 65000, and the calorie goals below are
        // multiples of 100 from 100 to 3000; both defaults are members of those lists.
        List<String> dataStep = new ArrayList<>();
        int step1 = 1;
        int step2 = 65;
        for (int i = step1; i <= step2; i++) {
            String str = i * 1000 + "";
            dataStep.add(str);
        }
        spv_step.setData(dataStep);
        spv_step.setSelected(selectStep);

        List<String> dataKcal = new ArrayList<>();
        int kcal1 = 1;
        int kcal2 = 30;
        for (int i = kcal1; i <= kcal2; i++) {
            String str = i * 100 + "";
            dataKcal.add(str);
        }
        spv_kcal.setData(dataKcal);
        spv_kcal.setSelected(selectKcal);

        // Sleep period values run from 1 to 7; each unit counts as 1.5 hours in the fall-asleep
        // calculation.
        List<String> dataTargetPeriod = new ArrayList<>();
        int period1 = 1;
        int period2 = 7;
        for (int i = period1; i <= period2; i++) {
            String str = i + "";
            dataTargetPeriod.add(str);
        }
        spv_period.setData(dataTargetPeriod);
        spv_period.setSelected(selectPeriod);

        // Hours "00" to "23" and minutes "00" to "59" are zero padded so they match selectHour and
        // selectMinute exactly.
        List<String> dataHour = new ArrayList<>();
        int hour1 = 0;
        int hour2 = 24;
        for (int i = hour1; i < hour2; i++) {
            if (i < 10) {
                String str = "0" + i;
                dataHour.add(str);
            } else {
                String str = "" + i;
                dataHour.add(str);
            }
        }
        spv_hour.setData(dataHour);
        spv_hour.setSelected(selectHour);

        List<String> dataMinute = new ArrayList<>();
        int minute1 = 0;
        int minute2 = 60;
        for (int i = minute1; i < minute2; i++) {

            if (i < 10) {
                String str = "0" + i;
                dataMinute.add(str);
            } else {
                String str = "" + i;
                dataMinute.add(str);
            }
        }
        spv_minute.setData(dataMinute);
        spv_minute.setSelected(selectMinute);

        // Page order in the pager: intro, gender and birth date, body size, skin (only when
        // skinFlag), goals, sleep. The Next handler relies on these indexes: index 4 is the sleep
        // page without the skin page and the goals page with it.
        List<View> viewList = new ArrayList<>();
        viewList.add(view_quick_setup1);
        viewList.add(view_quick_setup2);
        viewList.add(view_quick_setup3);
        if (skinFlag) {
            viewList.add(view_quick_setup4);
        }
        viewList.add(view_quick_setup5);
        viewList.add(view_quick_setup6);
        QuickSetupAdapter mAdapter = new QuickSetupAdapter(viewList);
        vp_quick_setup.setAdapter(mAdapter);
        // The indicator is bound after the adapter is set, so it sees the final page count of five
        // or six.
        cpi_setup.setViewPager(vp_quick_setup);

        // The consent dialog appears for types 0 and 1 when consent was never given, or when it
        // was given but SpUtil flags an updated policy; type 2 never sees it here.
        if(type==0||type==1){
            boolean isPrivacy = SpUtil.getPrivacy(this);
            boolean isPrivacyupdate = SpUtil.getIsPrivacy(this);
            if (!isPrivacy) {
                showPrivacyDialog(isPrivacy, isPrivacyupdate);
            }else{
                if (isPrivacyupdate) {
                    showPrivacyDialog(isPrivacy, isPrivacyupdate);
                }
            }
        }
    }

    private void addListener() {
        // Any checked id other than the male button maps to FEMALE, matching the field's default.
        rg_gendor.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.rb_male) {
                    selectGendor = "MALE";
                } else {
                    selectGendor = "FEMALE";
                }
            }
        });

        // Rebuilds the month and day lists when the year changes, so the birth date cannot pass
        // today. In the current year only the months up to now are offered; in earlier years all
        // twelve are offered.
        spv_year.setOnSelectListener(new SlidePickerView.onSelectListener() {
            @Override
            public void onSelect(String text) {
                selectYear = text;

                long current = DateUtil.getCurTime();
                int yearNow = DateUtil.getYear(current);
                int monthNow = DateUtil.getMonth(current);
                int dayNow = DateUtil.getDay(current);

                int year = CalendarUtils.parseInt(selectYear);
                if (year == yearNow) {
                    List<String> dataMonth = new ArrayList<>();
                    for (int i = 1; i <= monthNow; i++) {
                        if (i < 10) {
                            String str = "0" + i;
                            dataMonth.add(str);
                        } else {
                            String str = "" + i;
                            dataMonth.add(str);
                        }
                    }
                    spv_month.setData(dataMonth);
                    int month = CalendarUtils.parseInt(selectMonth);
                    // The check uses >=, so even the current month itself falls back to "01". For
                    // example, in June "06" and "08" both become "01" while "03" is kept.
                    if (month >= monthNow) {
                        selectMonth = "01";
                    }
                    spv_month.setSelected(selectMonth);

                    // In the current month the day list is capped at today's day of the month.
                    int maxDay = CalendarUtils.parseInt(selectMonth) == monthNow ? dayNow : CalendarUtils.getDay(selectYear, selectMonth);
                    List<String> dataDay = new ArrayList<>();
                    for (int i = 1; i <= maxDay; i++) {
                        if (i < 10) {
                            String str = "0" + i;
                            dataDay.add(str);
                        } else {
                            String str = "" + i;
                            dataDay.add(str);
                        }
                    }
                    spv_day.setData(dataDay);
                    // A day beyond maxDay resets to "01" instead of moving to the last valid day,
                    // e.g. day 31 with maxDay 30 becomes "01".
                    int day = CalendarUtils.parseInt(selectDay);
                    if (day > maxDay) {
                        selectDay = "01";
                    }
                    spv_day.setSelected(selectDay);
                } else {
                    // For past years the selected month is kept, and only the day list is bounded
                    // by that month's length from CalendarUtils.getDay.
                    List<String> dataMonth = new ArrayList<>();
                    for (int i = 1; i <= 12; i++) {
                        dataMonth.add(i < 10 ? "0" + i : "" + i);
                    }
                    spv_month.setData(dataMonth);
                    spv_month.setSelected(selectMonth);
                    int maxDay = CalendarUtils.getDay(selectYear, selectMonth);
                    List<String> dataDay = new ArrayList<>();
                    for (int i = 1; i <= maxDay; i++) {
                        if (i < 10) {
                            String str = "0" + i;
                            dataDay.add(str);
                        } else {
                            String str = "" + i;
                            dataDay.add(str);
                        }
                    }
                    spv_day.setData(dataDay);
                    int day = CalendarUtils.parseInt(selectDay);
                    if (day > maxDay) {
                        selectDay = "01";
                    }
                    spv_day.setSelected(selectDay);
                }
            }

            @Override
            public void onScroll(boolean isUpScroll, String currentValue) {

            }
        });
        // Keeps the day list in step with the month. In the current year and month it ends at
        // today's day; otherwise it holds every day CalendarUtils.getDay reports for the chosen
        // year and month.
        spv_month.setOnSelectListener(new SlidePickerView.onSelectListener() {
            @Override
            public void onSelect(String text) {
                selectMonth = text;

                long current = DateUtil.getCurTime();
                int yearNow = DateUtil.getYear(current);
                int monthNow = DateUtil.getMonth(current);
                int dayNow = DateUtil.getDay(current);

                int year = CalendarUtils.parseInt(selectYear);
                if (year == yearNow) {
                    int month = CalendarUtils.parseInt(selectMonth);
                    if (month == monthNow) {
                        int maxDay = dayNow;
                        List<String> dataDay = new ArrayList<>();
                        for (int i = 1; i <= maxDay; i++) {
                            if (i < 10) {
                                String str = "0" + i;
                                dataDay.add(str);
                            } else {
                                String str = "" + i;
                                dataDay.add(str);
                            }
                        }
                        spv_day.setData(dataDay);
                        int day = CalendarUtils.parseInt(selectDay);
                        // Example: if today is the 10th and day 15 was selected, switching to the
                        // current month resets the day to "01".
                        if (day > dayNow) {
                            selectDay = "01";
                        }
                        spv_day.setSelected(selectDay);
                    } else {
                        int maxDay = CalendarUtils.getDay(selectYear, selectMonth);
                        List<String> dataDay = new ArrayList<>();
                        for (int i = 1; i <= maxDay; i++) {
                            if (i < 10) {
                                String str = "0" + i;
                                dataDay.add(str);
                            } else {
                                String str = "" + i;
                                dataDay.add(str);
                            }
                        }
                        spv_day.setData(dataDay);
                        int day = CalendarUtils.parseInt(selectDay);
                        if (day > maxDay) {
                            selectDay = "01";
                        }
                        spv_day.setSelected(selectDay);
                    }
                } else {
                    int maxDay = CalendarUtils.getDay(selectYear, selectMonth);
                    List<String> dataDay = new ArrayList<>();
                    for (int i = 1; i <= maxDay; i++) {
                        if (i < 10) {
                            String str = "0" + i;
                            dataDay.add(str);
                        } else {
                            String str = "" + i;
                            dataDay.add(str);
                        }
                    }
                    spv_day.setData(dataDay);
                    int day = CalendarUtils.parseInt(selectDay);
                    if (day > maxDay) {
                        selectDay = "01";
                    }
                    spv_day.setSelected(selectDay);
                }
            }

            @Override
            public void onScroll(boolean isUpScroll, String currentValue) {

            }
        });
        // Only stores the day; the valid range is enforced by the year and month listeners, which
        // rebuild this list.
        spv_day.setOnSelectListener(new SlidePickerView.onSelectListener() {
            @Override
            public void onSelect(String text) {
                selectDay = text;
            }

            @Override
            public void onScroll(boolean isUpScroll, String currentValue) {

            }
        });

        // The same height and weight pickers serve both unit systems, so each listener writes the
        // metric or the imperial field depending on isMertricSystem, and the other set keeps its
        // default.
        spv_height.setOnSelectListener(new SlidePickerView.onSelectListener() {
            @Override
            public void onSelect(String text) {
                if (isMertricSystem) {
                    selectHeight = text;
                } else {
                    selectHeight3 = text;
                }
            }

            @Override
            public void onScroll(boolean isUpScroll, String currentValue) {

            }
        });
        spv_height2.setOnSelectListener(new SlidePickerView.onSelectListener() {
            @Override
            public void onSelect(String text) {
                if (isMertricSystem) {
                    selectHeight2 = text;
                } else {
                    selectHeight4 = text;
                }
            }

            @Override
            public void onScroll(boolean isUpScroll, String currentValue) {

            }
        });

        spv_weight.setOnSelectListener(new SlidePickerView.onSelectListener() {
            @Override
            public void onSelect(String text) {
                if (isMertricSystem) {
                    selectWeight = text;
                } else {
                    selectWeight3 = text;
                }
            }

            @Override
            public void onScroll(boolean isUpScroll, String currentValue) {

            }
        });
        // The decimal picker holds ".0" to ".9" in both modes, so its text is appended directly to
        // the whole-number part when the weight is parsed.
        spv_weight2.setOnSelectListener(new SlidePickerView.onSelectListener() {
            @Override
            public void onSelect(String text) {
                if (isMertricSystem) {
                    selectWeight2 = text;
                } else {
                    selectWeight4 = text;
                }

            }

            @Override
            public void onScroll(boolean isUpScroll, String currentValue) {

            }
        });

        et_target_value.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Deleting from the Editable makes Android call this watcher again, so each pass trims
            // one more decimal digit until one remains: "23.456" becomes "23.46", then "23.4".
            // Without a dot, "1234" is cut to "123". With a dot the integer digits are not limited
            // here; the Next check rejects such values by range.
            @Override
            public void afterTextChanged(Editable s) {
                // at most three integer digits, or one digit after the dot
                String stmp = s.toString().trim();
                int posDot = stmp.indexOf(".");
                int length = stmp.length();
                if (posDot < 0) {
                    if (length > 3) {
                        s.delete(3, length);
                    }
                } else {
                    int size = length - posDot - 1;
                    if (size > 1) {
                        s.delete(posDot + 2, posDot + 3);
                    }
                }
            }
        });

        // The skin buttons, the skin help, skip, close and both arrows all go through onClick,
        // which tells them apart by view id.
        btn_skip.setOnClickListener(this);
        ib_skin6.setOnClickListener(this);
        ib_skin5.setOnClickListener(this);
        ib_skin4.setOnClickListener(this);
        ib_skin3.setOnClickListener(this);
        ib_skin2.setOnClickListener(this);
        ib_skin1.setOnClickListener(this);
        rb_skin.setOnClickListener(this);

        spv_step.setOnSelectListener(new SlidePickerView.onSelectListener() {
            @Override
            public void onSelect(String text) {
                selectStep = text;
            }

            @Override
            public void onScroll(boolean isUpScroll, String currentValue) {

            }
        });
        spv_kcal.setOnSelectListener(new SlidePickerView.onSelectListener() {
            @Override
            public void onSelect(String text) {
                selectKcal = text;
            }

            @Override
            public void onScroll(boolean isUpScroll, String currentValue) {

            }
        });
        // Shows the period in hours (period * 1.5, e.g. 5 gives "7.5") and recomputes the
        // fall-asleep time from the stored wake-up hour and minute.
        spv_period.setOnSelectListener(new SlidePickerView.onSelectListener() {
            @Override
            public void onSelect(String text) {
                selectPeriod = text;
                int period = Integer.parseInt(selectPeriod);
                tv_target_sleep_value.setText(period * 1.5f + "");

                // fall-asleep time = wake-up time minus period * 1.5 hours
                int hour = CalendarUtils.parseInt(selectHour);
                int minuite = CalendarUtils.parseInt(selectMinute);
                // The whole hours of period * 1.5 come off the hour. The half hour is taken as the
                // last digit of period * 15 times 6 minutes and comes off the minute. Example:
                // period 5 at 06:30 gives 6 - 7 = -1 hours and 30 - 5 * 6 = 0 minutes; -1 then
                // wraps to 23, showing "23:00".
                int fall_hour = hour - (int) (period * 1.5f);
                int fall_minuite = minuite - ((int) (period * 1.5f * 10f)) % 10 * 6;
                // A negative minute borrows an hour: 06:00 with period 1 gives 5 hours and -30
                // minutes, which becomes 04:30.
                if (fall_minuite < 0) {
                    fall_minuite += 60;
                    fall_hour--;
                }
                // Borrowing can push the hour below zero, and adding 24 wraps it to the previous
                // evening. The largest shift is 7 * 1.5 = 10.5 hours, so one wrap is always
                // enough.
                if (fall_hour < 0) {
                    fall_hour += 24;
                }
                String minuiteStr;
                String hourStr;
                if (fall_hour < 10) {
                    hourStr = "0" + fall_hour;
                } else {
                    hourStr = "" + fall_hour;
                }
                if (fall_minuite < 10) {
                    minuiteStr = "0" + fall_minuite;
                } else {
                    minuiteStr = "" + fall_minuite;
                }

                tv_fall_sleep_value.setText(hourStr + ":" + minuiteStr);
            }

            @Override
            public void onScroll(boolean isUpScroll, String currentValue) {

            }
        });
        // Runs the same fall-asleep calculation as the period listener after the wake-up hour
        // changes; the period hours text is not touched here.
        spv_hour.setOnSelectListener(new SlidePickerView.onSelectListener() {
            @Override
            public void onSelect(String text) {
                selectHour = text;

                int period = Integer.parseInt(selectPeriod);
                int hour = CalendarUtils.parseInt(selectHour);
                int minuite = CalendarUtils.parseInt(selectMinute);
                int fall_hour = hour - (int) (period * 1.5f);
                int fall_minuite = minuite - ((int) (period * 1.5f * 10f)) % 10 * 6;
                if (fall_minuite < 0) {
                    fall_minuite += 60;
                    fall_hour--;
                }
                if (fall_hour < 0) {
                    fall_hour += 24;
                }
                String minuiteStr;
                String hourStr;
                if (fall_hour < 10) {
                    hourStr = "0" + fall_hour;
                } else {
                    hourStr = "" + fall_hour;
                }
                if (fall_minuite < 10) {
                    minuiteStr = "0" + fall_minuite;
                } else {
                    minuiteStr = "" + fall_minuite;
                }

                tv_fall_sleep_value.setText(hourStr + ":" + minuiteStr);
            }

            @Override
            public void onScroll(boolean isUpScroll, String currentValue) {

            }
        });
        // Runs the same calculation after the wake-up minute changes. Only these three sleep
        // listeners write tv_fall_sleep_value; initData does not.
        spv_minute.setOnSelectListener(new SlidePickerView.onSelectListener() {
            @Override
            public void onSelect(String text) {
                selectMinute = text;

                int period = Integer.parseInt(selectPeriod);
                int hour = CalendarUtils.parseInt(selectHour);
                int minuite = CalendarUtils.parseInt(selectMinute);
                int fall_hour = hour - (int) (period * 1.5f);
                int fall_minuite = minuite - ((int) (period * 1.5f * 10f)) % 10 * 6;
                if (fall_minuite < 0) {
                    fall_minuite += 60;
                    fall_hour--;
                }
                if (fall_hour < 0) {
                    fall_hour += 24;
                }
                String minuiteStr;
                String hourStr;
                if (fall_hour < 10) {
                    hourStr = "0" + fall_hour;
                } else {
                    hourStr = "" + fall_hour;
                }
                if (fall_minuite < 10) {
                    minuiteStr = "0" + fall_minuite;
                } else {
                    minuiteStr = "" + fall_minuite;
                }

                tv_fall_sleep_value.setText(hourStr + ":" + minuiteStr);
            }

            @Override
            public void onScroll(boolean isUpScroll, String currentValue) {

            }
        });

        // The wake-up title is a radio button used only as a help trigger; its click opens the
        // shared description dialog.
        rb_wake_up_title.setOnClickListener(this);

        ib_close.setOnClickListener(this);
        ib_pre.setOnClickListener(this);
        ib_next.setOnClickListener(this);

    }


    @Override
    public void onClick(View v) {
        int id = v.getId();

        switch (id) {
            // Discards any signed-in result and visitor record, both in the DAOs and in the
            // application, before returning to a login screen. Types 0 and 1 go to one of two
            // login type screens, chosen by the app_only_pro string resource; any other type goes
            // to LoginActivity.
            case R.id.ib_close:
                if(uDao==null){
                    uDao = new UserInfoResultDao(getApplicationContext());
                }
                uDao.delete();
                ((MyApplication)getApplication()).setUirb(null);
                if(dao==null){
                    dao = new VisitInfoDao(getApplicationContext());
                }
                dao.delete();
                Intent intent = new Intent();
                if(type==0 || type==1){
                    // app_only_pro must hold an integer string, because Integer.parseInt throws on
                    // anything else.
                    if (Integer.parseInt(getString(R.string.app_only_pro))==1) {
                        intent.setClass(getApplication(), LoginTypeActivity2.class);
                    } else {
                        intent.setClass(getApplication(), LoginTypeActivity.class);
                    }
                }else{
                    intent.setClass(this, LoginActivity.class);
                }
                startActivity(intent);
                finish();
                break;
            // Going back from page 1 lands on page 0, where the back arrow is hidden again; a
            // press on page 0 does nothing.
            case R.id.ib_pre:
                int pre = vp_quick_setup.getCurrentItem();
                if (pre > 0) {
                    vp_quick_setup.setCurrentItem(pre - 1);
                    if (pre == 1) {
                        ib_pre.setVisibility(View.INVISIBLE);
                    }
                }
                break;
            // Each page index has its own case. Pages 1 and 3 just advance, page 2 checks the
            // target weight first, page 4 finishes when there is no skin page, page 5 finishes,
            // and page 0 falls through to the plain advance at the end.
            case R.id.ib_next:
                int curItem = vp_quick_setup.getCurrentItem();

                if(curItem==1){
                    vp_quick_setup.setCurrentItem(curItem+1);
                    ib_pre.setVisibility(View.VISIBLE);
                    break;
                }

                if (curItem == 2) {
                    // An empty field keeps the user on this page with a warning. Otherwise the
                    // text is parsed, and text that cannot be parsed counts as -1, so it fails the
                    // range check.
                    String targetValue = et_target_value.getText().toString();

                    if (targetValue == null || targetValue.isEmpty()) {
                        showWarningToast(getString(R.string.app_input_target_weight));
                        break;
                    } else {
                        float targetFloat;
                        try {
                            targetFloat = Float.parseFloat(targetValue);
                        } catch (NumberFormatException e) {
                            targetFloat = -1;
                        }
                        // Values outside 10 to 270.9 reset the field to "50.0" and stay on the
                        // page. A valid value is stored in the target field for the current unit
                        // mode; for example, "65.5" in metric becomes selectTargetWeight.
                        if (targetFloat > 270.9 || targetFloat < 10) {
                            et_target_value.setText("50.0");
                            showWarningToast(getString(R.string.app_input_right_weight));
                            break;
                        } else {
                            if (isMertricSystem) {
                                selectTargetWeight = targetValue;
                            } else {
                                selectTargetWeight2 = targetValue;
                            }
                            vp_quick_setup.setCurrentItem(curItem + 1);
                            ib_pre.setVisibility(View.VISIBLE);
                            break;
                        }
                    }

                }
                if(curItem==3){
                    vp_quick_setup.setCurrentItem(curItem+1);
                    ib_pre.setVisibility(View.VISIBLE);
                    break;
                }
                // Index 4 is the sleep page, the last one, when skinFlag is false, so Next
                // finishes there; with the skin page present, index 4 holds the goals and Next
                // moves on to sleep.
                if(curItem==4){
                    if(!skinFlag){
                        startExpore();
                        break;
                    }else{
                        vp_quick_setup.setCurrentItem(curItem+1);
                        ib_pre.setVisibility(View.VISIBLE);
                        break;
                    }
                }

                if(curItem==5){
                    startExpore();
                    break;
                }

                vp_quick_setup.setCurrentItem(curItem+1);
                ib_pre.setVisibility(View.VISIBLE);
                break;
            // Skip advances one page without storing anything, so selectSkin keeps its current
            // value: 0 unless a skin was tapped.
            case R.id.btn_skip:
                int postion = vp_quick_setup.getCurrentItem();
                vp_quick_setup.setCurrentItem(postion + 1);
                break;
            // Both help buttons share the lazily built description dialog; the wake-up help passes
            // empty strings so the two extra lines from an earlier skin help are cleared.
            case R.id.rb_wake_up_title:
                showSkinDialog(getString(R.string.app_target_sleep_down_des), "", "");
                break;
            case R.id.rb_skin:
                showSkinDialog(getString(R.string.app_skin_des), getString(R.string.app_skin_des2), getString(R.string.app_skin_des3));
                break;
            // Each skin button first resets the other five to their normal images, then toggles
            // itself. Tapping an unselected button selects it, and tapping the selected one sets
            // selectSkin back to 0. Example: tapping 3 with nothing chosen gives 3, tapping 3
            // again gives 0, and tapping 5 after 3 gives 5 with button 3 reset.
            case R.id.ib_skin_1:
                SkinManager.get().setImageDrawable(ib_skin6, R.drawable.sp_skin_dark_normal);
                SkinManager.get().setImageDrawable(ib_skin5, R.drawable.sp_skin_brown_normal);
                SkinManager.get().setImageDrawable(ib_skin4, R.drawable.sp_skin_yl_heavy_normal);
                SkinManager.get().setImageDrawable(ib_skin3, R.drawable.sp_skin_yellow_normal);
                SkinManager.get().setImageDrawable(ib_skin2, R.drawable.sp_skin_yl_light_normal);
                if (selectSkin == 1) {
                    selectSkin = 0;
                    SkinManager.get().setImageDrawable(ib_skin1, R.drawable.sp_skin_white_normal);
                } else {
                    selectSkin = 1;
                    SkinManager.get().setImageDrawable(ib_skin1, R.drawable.sp_skin_white_selected);
                }
                break;
            case R.id.ib_skin_2:
                SkinManager.get().setImageDrawable(ib_skin6, R.drawable.sp_skin_dark_normal);
                SkinManager.get().setImageDrawable(ib_skin5, R.drawable.sp_skin_brown_normal);
                SkinManager.get().setImageDrawable(ib_skin4, R.drawable.sp_skin_yl_heavy_normal);
                SkinManager.get().setImageDrawable(ib_skin3, R.drawable.sp_skin_yellow_normal);
                SkinManager.get().setImageDrawable(ib_skin1, R.drawable.sp_skin_white_normal);
                if (selectSkin == 2) {
                    selectSkin = 0;
                    SkinManager.get().setImageDrawable(ib_skin2, R.drawable.sp_skin_yl_light_normal);
                } else {
                    selectSkin = 2;
                    SkinManager.get().setImageDrawable(ib_skin2, R.drawable.sp_skin_yl_light_selected);
                }
                break;
            case R.id.ib_skin_3:
                SkinManager.get().setImageDrawable(ib_skin6, R.drawable.sp_skin_dark_normal);
                SkinManager.get().setImageDrawable(ib_skin5, R.drawable.sp_skin_brown_normal);
                SkinManager.get().setImageDrawable(ib_skin4, R.drawable.sp_skin_yl_heavy_normal);
                SkinManager.get().setImageDrawable(ib_skin2, R.drawable.sp_skin_yl_light_normal);
                SkinManager.get().setImageDrawable(ib_skin1, R.drawable.sp_skin_white_normal);
                if (selectSkin == 3) {
                    selectSkin = 0;
                    SkinManager.get().setImageDrawable(ib_skin3, R.drawable.sp_skin_yellow_normal);
                } else {
                    selectSkin = 3;
                    SkinManager.get().setImageDrawable(ib_skin3, R.drawable.sp_skin_yellow_selected);
                }
                break;
            case R.id.ib_skin_4:
                SkinManager.get().setImageDrawable(ib_skin6, R.drawable.sp_skin_dark_normal);
                SkinManager.get().setImageDrawable(ib_skin5, R.drawable.sp_skin_brown_normal);
                SkinManager.get().setImageDrawable(ib_skin3, R.drawable.sp_skin_yellow_normal);
                SkinManager.get().setImageDrawable(ib_skin2, R.drawable.sp_skin_yl_light_normal);
                SkinManager.get().setImageDrawable(ib_skin1, R.drawable.sp_skin_white_normal);
                if (selectSkin == 4) {
                    selectSkin = 0;
                    SkinManager.get().setImageDrawable(ib_skin4, R.drawable.sp_skin_yl_heavy_normal);
                } else {
                    selectSkin = 4;
                    SkinManager.get().setImageDrawable(ib_skin4, R.drawable.sp_skin_yl_heavy_selected);
                }
                break;
            case R.id.ib_skin_5:
                SkinManager.get().setImageDrawable(ib_skin6, R.drawable.sp_skin_dark_normal);
                SkinManager.get().setImageDrawable(ib_skin4, R.drawable.sp_skin_yl_heavy_normal);
                SkinManager.get().setImageDrawable(ib_skin3, R.drawable.sp_skin_yellow_normal);
                SkinManager.get().setImageDrawable(ib_skin2, R.drawable.sp_skin_yl_light_normal);
                SkinManager.get().setImageDrawable(ib_skin1, R.drawable.sp_skin_white_normal);
                if (selectSkin == 5) {
                    selectSkin = 0;
                    SkinManager.get().setImageDrawable(ib_skin5, R.drawable.sp_skin_brown_normal);
                } else {
                    selectSkin = 5;
                    SkinManager.get().setImageDrawable(ib_skin5, R.drawable.sp_skin_brown_selected);
                }
                break;
            // The same reset-then-toggle pattern, for index 6.
            case R.id.ib_skin_6:
                SkinManager.get().setImageDrawable(ib_skin5, R.drawable.sp_skin_brown_normal);
                SkinManager.get().setImageDrawable(ib_skin4, R.drawable.sp_skin_yl_heavy_normal);
                SkinManager.get().setImageDrawable(ib_skin3, R.drawable.sp_skin_yellow_normal);
                SkinManager.get().setImageDrawable(ib_skin2, R.drawable.sp_skin_yl_light_normal);
                SkinManager.get().setImageDrawable(ib_skin1, R.drawable.sp_skin_white_normal);
                if (selectSkin == 6) {
                    selectSkin = 0;
                    SkinManager.get().setImageDrawable(ib_skin6, R.drawable.sp_skin_dark_normal);
                } else {
                    selectSkin = 6;
                    SkinManager.get().setImageDrawable(ib_skin6, R.drawable.sp_skin_dark_selected);
                }
                break;
        }
    }

    /**
     * Builds and shows the consent dialog. With isPrivacy false it is a first consent, with the
     * terms text and links to the user agreement and privacy screens. With isPrivacy true and
     * isPrivacyupdate true it shows a short policy-update notice with an underlined privacy link.
     * Accepting records the matching SpUtil flags, and declining finishes the activity.
     */
    private void showPrivacyDialog(final boolean isPrivacy, final boolean isPrivacyupdate) {
        privacyDialog = new FullDialog(this);
        String package_name = getResources().getString(R.string.app_package_name);
        View view;
        // A fixed package-name resource value, or a system language starting with fr, de, ru, es,
        // it or pt, picks the alternate inform layout; other languages and an empty language use
        // the default one. Both layouts are expected to hold every view id looked up below.
        if (package_name.equals("xcom.xlyne.xwear")) {
            view = LayoutInflater.from(this).inflate(R.layout.view_login_inform_xwear, null);
        } else {
            if (!TextUtils.isEmpty(language2)) {
                if (language2.startsWith("fr")) {
                    view = LayoutInflater.from(this).inflate(R.layout.view_login_inform_xwear, null);
                } else if (language2.startsWith("de")) {
                    view = LayoutInflater.from(this).inflate(R.layout.view_login_inform_xwear, null);
                } else if (language2.startsWith("ru")) {
                    view = LayoutInflater.from(this).inflate(R.layout.view_login_inform_xwear, null);
                } else if (language2.startsWith("es")) {
                    view = LayoutInflater.from(this).inflate(R.layout.view_login_inform_xwear, null);
                } else if (language2.startsWith("it")) {
                    view = LayoutInflater.from(this).inflate(R.layout.view_login_inform_xwear, null);
                } else if (language2.startsWith("pt")) {
                    view = LayoutInflater.from(this).inflate(R.layout.view_login_inform_xwear, null);
                } else {
                    view = LayoutInflater.from(this).inflate(R.layout.view_login_inform, null);
                }
            } else {
                view = LayoutInflater.from(this).inflate(R.layout.view_login_inform, null);
            }
        }

        CheckBox rb_privacy = (CheckBox) view.findViewById(R.id.rb_privacy);
        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
        TextView tv_content = (TextView) view.findViewById(R.id.tv_content);
        TextView tv_content2 = (TextView) view.findViewById(R.id.tv_content2);
        TextView tv_content22 = (TextView) view.findViewById(R.id.tv_content22);
        TextView tv_content3 = (TextView) view.findViewById(R.id.tv_content3);
        TextView tv_content33 = (TextView) view.findViewById(R.id.tv_content33);
        TextView tv_content44 = (TextView) view.findViewById(R.id.tv_content44);
        LinearLayout ll_inform_1 = (LinearLayout) view.findViewById(R.id.ll_inform_1);
        LinearLayout ll_inform_2 = (LinearLayout) view.findViewById(R.id.ll_inform_2);
        TextView tv_content441 = (TextView) view.findViewById(R.id.tv_content441);

        if(!isPrivacy) {
            tv_content.setText(getResources().getString(R.string.app_login_inform));
            if (package_name.equals("xcom.xlyne.xwear")) {
                String text1 = getResources().getString(R.string.app_privacy_policy1);
                tv_content2.setText(text1);
                String text2 = getResources().getString(R.string.app_login_inform_des0);
                tv_content3.setText(text2);
                tv_content33.setVisibility(View.GONE);
                tv_content44.setVisibility(View.GONE);
            } else {
                String text1 = getString(R.string.app_privacy_policy1);
                String text2 = getString(R.string.app_user_agreement_text1);
                tv_content2.setText(text1);
                // A privacy link text of 12 or more characters switches to the second row layout,
                // which shows the agreement text in tv_content441 instead of tv_content44; both
                // rows open the user agreement screen.
                if(text1.length()>=12){
                    ll_inform_1.setVisibility(View.GONE);
                    ll_inform_2.setVisibility(View.VISIBLE);
                    tv_content441.setText(text2);
                }else{
                    ll_inform_1.setVisibility(View.VISIBLE);
                    ll_inform_2.setVisibility(View.GONE);
                    tv_content44.setText(text2);
                }



                // Numbered lines are built by prefixing each non-empty resource with a fixed
                // number. An empty resource adds nothing, but the numbers do not shift, so with
                // des17 empty the text reads 1, 2, 3, 5, 6, 7.
                String des = "1." + getString(R.string.app_login_inform_des0) + "\n2." + getString(R.string.app_login_inform_des1);

                // app_local must parse as an integer. A value of 0 adds points 3 to 7; any other
                // value adds only des16, as point 3.
                int local = Integer.parseInt(getString(R.string.app_local));
                String des16 = getResources().getString(R.string.app_login_inform_des16);

                if(local==0){
                    String des2 = getResources().getString(R.string.app_login_inform_des2);
                    String des17 = getResources().getString(R.string.app_login_inform_des17);
                    String des19 = getResources().getString(R.string.app_login_inform_des19);
                    String des20 = getResources().getString(R.string.app_login_inform_des20);

                    if (!TextUtils.isEmpty(des2)) {
                        des2 = "\n3." + des2;
                    }
                    if (!TextUtils.isEmpty(des17)) {
                        des17 = "\n4." + des17;
                    }
                    if (!TextUtils.isEmpty(des16)) {
                        des16 = "\n5." + des16;
                    }

                    if (!TextUtils.isEmpty(des19)) {
                        des19 = "\n6." + des19;
                    }

                    if (!TextUtils.isEmpty(des20)) {
                        des20 = "\n7." + des20;
                    }

                    des = des + des2 + des17 + des16 + des19 +des20;
                }else{
                    if (!TextUtils.isEmpty(des16)) {
                        des16 = "\n3." + des16;
                    }
                    des = des + des16;
                }

                tv_content3.setText(des);
                tv_content33.setVisibility(View.VISIBLE);
                tv_content44.setVisibility(View.VISIBLE);
            }
            tv_title.setVisibility(View.VISIBLE);
            tv_content3.setVisibility(View.VISIBLE);
            tv_content22.setVisibility(View.GONE);
            tv_content2.setVisibility(View.VISIBLE);

            tv_content44.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.setClass(QuickSetupActivity.this, UserAgreementActivity.class);
                    startActivity(intent);
                }
            });
            tv_content441.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.setClass(QuickSetupActivity.this, UserAgreementActivity.class);
                    startActivity(intent);
                }
            });
        }else {
            // With consent already given, only the update case fills the dialog; tv_content3 is
            // emptied but kept visible, and the title and agreement links are hidden.
            if (isPrivacyupdate) {
                tv_title.setVisibility(View.GONE);
                String text = getResources().getString(R.string.app_privacy_update);
                tv_content.setText(text+"\n");
                text = getResources().getString(R.string.app_privacy_update1);
                tv_content22.setText(text);
                text = getResources().getString(R.string.app_privacy_policy1);
                SpannableString spannableString = new SpannableString(text);
                // The whole privacy policy text is underlined so it reads as a link; the click
                // listener set below opens the privacy screen.
                spannableString.setSpan(new UnderlineSpan(), 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tv_content2.setText(spannableString);
                tv_content3.setText("");
                tv_content3.setVisibility(View.VISIBLE);
                tv_content22.setVisibility(View.VISIBLE);
                tv_content33.setVisibility(View.GONE);
                tv_content44.setVisibility(View.GONE);
            }
        }
        btn_privacy_no = (Button) view.findViewById(R.id.btn_cancel);
        btn_privacy_yes = (Button) view.findViewById(R.id.btn_sure);
        // In both cases the privacy text opens the privacy screen.
        tv_content2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(QuickSetupActivity.this, PrivacyActivity.class);
                startActivity(intent);
            }
        });
        // The accept button follows the checkbox, so consent requires the box to be ticked.
        rb_privacy.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    btn_privacy_yes.setEnabled(true);
                } else {
                    btn_privacy_yes.setEnabled(false);
                }
            }
        });
        privacyDialog.setContentView(view);
        // Neither outside taps nor the back key close it, so one of the two buttons must be
        // pressed.
        privacyDialog.setCanceledOnTouchOutside(false);

        privacyDialog.setCancelable(false);
        // Declining closes the dialog and the whole setup screen without storing any consent flag.
        btn_privacy_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissPrivacyDialog();
                finish();
            }
        });

        btn_privacy_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MyApplication)getApplication()).initApplication();
                // The application is initialised only after acceptance. A first consent sets the
                // privacy flag; an update stores the current policy version from AppConstants and
                // clears the update flag, so the dialog does not come back for that version.
                if(!isPrivacy){
                    SpUtil.setPrivacy(QuickSetupActivity.this, true);
                }else {
                    if (isPrivacyupdate) {
                        SpUtil.setPrivacyVersion(QuickSetupActivity.this, AppConstants.privaceUrlVersion);
                        SpUtil.setIsPrivacy(QuickSetupActivity.this, false);
                    }
                }
                dismissPrivacyDialog();
            }
        });
        privacyDialog.show();
    }

    /**
     * The null check is needed because the dialog exists only after showPrivacyDialog has run.
     */
    private void dismissPrivacyDialog() {
        if (privacyDialog != null) {
            privacyDialog.dismiss();
        }
    }

    /**
     * Created on the first help request and reused afterwards; the three text views are kept so
     * later calls only replace their texts.
     */
    private Dialog skinDialog;
    private TextView tv_skin_des, tv_skin_des2, tv_skin_des3;

    /**
     * Only the first call inflates the layout and sets the listeners. Every call sets all three
     * texts, so an empty argument clears what an earlier call left.
     */
    private void showSkinDialog(String des, String des2, String des3) {
        if (skinDialog == null) {
            skinDialog = new FullDialog(this);
            View view = LayoutInflater.from(this).inflate(R.layout.view_skin_des, null, false);
            View vBg = view.findViewById(R.id.view);
            ImageButton ib_close = (ImageButton) view.findViewById(R.id.ib_close);
            tv_skin_des = (TextView) view.findViewById(R.id.tv_skin_des);
            tv_skin_des2 = (TextView) view.findViewById(R.id.tv_skin_des2);
            tv_skin_des3 = (TextView) view.findViewById(R.id.tv_skin_des3);

            // Tapping the background view or the close button dismisses the dialog, which stays
            // built for the next call.
            vBg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissSkinDialog();
                }
            });

            ib_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissSkinDialog();
                }
            });

            skinDialog.setContentView(view);
        }

        tv_skin_des.setText(des);
        tv_skin_des2.setText(des2);
        tv_skin_des3.setText(des3);
        skinDialog.show();
    }

    private void dismissSkinDialog() {
        if (skinDialog != null) {
            skinDialog.dismiss();

        }
    }

    /**
     * 开始体验
     */
    private void startExpore() {
        // Type 2 with a result bean in the application updates that account: setUser writes the
        // picks into the bean's UserInfo, or into a new one when the bean has none, and then the
        // user and a weight record are uploaded. Type 2 without a bean, and types 0 and 1, save a
        // visitor instead; other types do nothing.
        if (type == 2) {
            UserInfoResultBean uirb = ((MyApplication)getApplication()).getUirb();
            if (uirb != null) {
                UserInfo userinfo = uirb.getUserinfo();
                if (userinfo != null) {
                    // setUser must run before the clone, so the copy sent to the server carries
                    // the new values. The name is set to null only on the copy, so the stored user
                    // keeps its name.
                    setUser(uirb, userinfo);

                    UserInfo userUp = (UserInfo) userinfo.clone();
                    userUp.setName(null);

                    // The success callback of updateUser opens the main screen and finishes. On
                    // failure or a network error this screen stays open. The weight upload runs
                    // separately and does not affect navigation.
                    updateUser(uirb, userUp);
                    updateWeight(uirb);
                } else {
                    UserInfo user = new UserInfo();

                    setUser(uirb, user);

                    updateUser(uirb, user);
                    updateWeight(uirb);
                }
                ((MyApplication)getApplication()).setUirb(uirb);
            } else {
                setVisit();
            }

        } else if (type == 0||type == 1) {
            setVisit();
        }
    }

    /**
     * 上传体重
     */
    private void updateWeight(UserInfoResultBean uirb) {
        // Stores today's weight, always in kilograms, first in the local weight DAO and then
        // uploads the same bean in a one-element array with the account's user and session ids.
        // The time field is the current time divided by 1000.
        WeightInfoBean bean = new WeightInfoBean();
        if (isMertricSystem) {
            // Metric example: "50" + ".0" parses to 50.0 kg. The imperial "110" + ".2" pounds goes
            // through parselb2kg.
            bean.setWeight(Float.parseFloat(selectWeight + selectWeight2));
        } else {
            bean.setWeight(SportMathConvetUtil.parselb2kg(Float.parseFloat(selectWeight3 + selectWeight4)));
        }
        bean.setDatestr(DateUtil.getTodayDate());
        bean.setT(DateUtil.getCurTime() / 1000);
        CSDaoManager.getInstance().getWeightDao().save(bean);


        UpdateWeightBean wBean = new UpdateWeightBean();
        wBean.setUserID(uirb.getUserID());
        wBean.setSessionID(uirb.getSessionID());
        WeightInfoBean[] wli = new WeightInfoBean[1];
        wli[0] = bean;
        wBean.setData(wli);
        uploadWeight(wBean);
    }


    /**
     * Wraps the user with the account's user and session ids; updateUserInfo sends the request
     * asynchronously.
     */
    private void updateUser(UserInfoResultBean uirb, UserInfo user) {
        UpdateUserInfoBean bean = new UpdateUserInfoBean();
        bean.setUserID(uirb.getUserID());
        bean.setSessionID(uirb.getSessionID());
        bean.setUserinfo(user);
        updateUserInfo(bean);
    }

    /**
     * Copies every pick into user, converting imperial height and weights to metric, derives the
     * birthday and maximum heart rate, sets skin, time zone and language, and attaches the user to
     * uirb. setVisit fills the same fields for visitors but leaves out time zone and language.
     */
    private void setUser(UserInfoResultBean uirb, UserInfo user) {
        user.setGender(selectGendor);
        if (isMertricSystem) {
            user.setHeight(Float.parseFloat(selectHeight + selectHeight2));
            user.setWeight(Float.parseFloat(selectWeight + selectWeight2));
            user.setTargetWeight(Float.parseFloat(selectTargetWeight));
        } else {
            // For imperial height, feet and inches are converted separately and summed, e.g.
            // parseFt2Cm(5) + parseIn2Cm(3) for 5 ft 3 in, then rounded by FloatUtil.parser1Round.
            float f1 = Float.parseFloat(selectHeight3);
            float f2 = Float.parseFloat(selectHeight4);
            float cm = SportMathConvetUtil.parseFt2Cm(f1) + SportMathConvetUtil.parseIn2Cm(f2);
            user.setHeight(FloatUtil.parser1Round(cm));

            user.setWeight(SportMathConvetUtil.parselb2kg(Float.parseFloat(selectWeight3 + selectWeight4)));
            user.setTargetWeight(SportMathConvetUtil.parselb2kg(Float.parseFloat(selectTargetWeight2)));
        }

        // The birthday is built as year-month-day, e.g. "1990-01-01". The one-character checks pad
        // a month or day that arrives without its zero, though the picker lists already hold
        // two-digit values.
        String birthStr = selectYear + "-";
        if (selectMonth.length() == 1) {
            birthStr = birthStr + "0" + selectMonth + "-";
        } else {
            birthStr = birthStr + selectMonth + "-";
        }
        if (selectDay.length() == 1) {
            birthStr = birthStr + "0" + selectDay;
        } else {
            birthStr = birthStr + selectDay;
        }

        user.setBirthday(birthStr);
        int age = DateUtil.getAge(birthStr);
        // The maximum heart rate uses 220 minus age, e.g. age 35 gives 185.
        user.setMaxRate(220 - age);

        // The goal and wake-up strings all come from the fixed picker lists, so they parse as
        // plain integers, e.g. "10000" steps or "06" hours.
        user.setTargetStep(Integer.parseInt(selectStep));
        user.setTargetSleepPeriod(Integer.parseInt(selectPeriod));
        user.setTargetKcal(Integer.parseInt(selectKcal));
        user.setWakeUpHour(CalendarUtils.parseInt(selectHour));
        user.setWakeUpMinute(CalendarUtils.parseInt(selectMinute));
        setSkin(user);

        user.setTimeZone(DateUtil.getTimeZone());
        user.setLangCode(LanguageUtil.getLanguageCode(getApplicationContext()));
        uirb.setUserinfo(user);
    }

    /**
     * 游客写本地数据库
     */

    private void setVisit() {
        // Visitor path: builds the user from the picks and replaces any stored visitor row with
        // it. It then reads the row back, registers it with UserManager under the user id
        // "visitor", saves today's weight locally without uploading it, and opens the main screen
        // with showScan 1 before finishing.
        if(dao==null){
            dao = new VisitInfoDao(this);
        }

        UserInfo user = new UserInfo();
        // Visitors always get the fixed name "User", whereas the account path keeps the existing
        // name.
        user.setName("User");
        user.setGender(selectGendor);

        String birthStr = selectYear + "-";
        if (selectMonth.length() == 1) {
            birthStr = birthStr + "0" + selectMonth + "-";
        } else {
            birthStr = birthStr + selectMonth + "-";
        }
        if (selectDay.length() == 1) {
            birthStr = birthStr + "0" + selectDay;
        } else {
            birthStr = birthStr + selectDay;
        }

        user.setBirthday(birthStr);
        int age = DateUtil.getAge(birthStr);
        user.setMaxRate(220 - age);

        if (isMertricSystem) {
            user.setHeight(Float.parseFloat(selectHeight + selectHeight2));
            user.setWeight(Float.parseFloat(selectWeight + selectWeight2));
            user.setTargetWeight(Float.parseFloat(selectTargetWeight));
        } else {
            float f1 = Float.parseFloat(selectHeight3);
            float f2 = Float.parseFloat(selectHeight4);

            float cm = SportMathConvetUtil.parseFt2Cm(f1) + SportMathConvetUtil.parseIn2Cm(f2);
            user.setHeight(FloatUtil.parser1Round(cm));

            user.setWeight(SportMathConvetUtil.parselb2kg(Float.parseFloat(selectWeight3 + selectWeight4)));

            user.setTargetWeight(SportMathConvetUtil.parselb2kg(Float.parseFloat(selectTargetWeight2)));
        }

        user.setTargetStep(Integer.parseInt(selectStep));
        user.setTargetSleepPeriod(Integer.parseInt(selectPeriod));
        user.setTargetKcal(Integer.parseInt(selectKcal));
        user.setWakeUpHour(CalendarUtils.parseInt(selectHour));
        user.setWakeUpMinute(CalendarUtils.parseInt(selectMinute));
        setSkin(user);

        // Delete then insert replaces any earlier visitor record before it is read back for
        // UserManager.
        dao.delete();
        dao.insert(user);

        UserInfo us = dao.query();
        VisitInfoResultBean virb = new VisitInfoResultBean();
        virb.setUserID("visitor");
        virb.setVisitInfo(us);
        UserManager.getInstance(this).setVirb(virb);

        // Same local weight record as updateWeight, but visitors have no session, so nothing is
        // uploaded.
        WeightInfoBean bean = new WeightInfoBean();
        if (isMertricSystem) {
            bean.setWeight(Float.parseFloat(selectWeight + selectWeight2));
        } else {
            bean.setWeight(SportMathConvetUtil.parselb2kg(Float.parseFloat(selectWeight3 + selectWeight4)));
        }
        bean.setDatestr(DateUtil.getTodayDate());
        bean.setT(DateUtil.getCurTime() / 1000);
        CSDaoManager.getInstance().getWeightDao().save(bean);

        // Opens the main screen with showScan 1, the same extra the account path sends, and
        // finishes so Back does not return to setup.
        Intent intent = new Intent();
        intent.setClass(this, MainActivityNew.class);
        intent.putExtra("showScan", 1);
        startActivity(intent);
        finish();
    }

    /**
     * Maps selectSkin 1 to 6 to fixed hex color strings. Index 0, the value when nothing was
     * picked or the skin page was left out, stores an empty string.
     */
    private void setSkin(UserInfo user) {
        switch (selectSkin) {
            case 1:
                user.setSkinColor("#ffffff");
                break;
            case 2:
                user.setSkinColor("#ffe7cb");
                break;
            case 3:
                user.setSkinColor("#f6d794");
                break;
            case 4:
                user.setSkinColor("#c88e50");
                break;
            case 5:
                user.setSkinColor("#624422");
                break;
            case 6:
                user.setSkinColor("#41280a");
                break;

            default:
                user.setSkinColor("");
                break;
        }
    }

    /**
     * 更新用户信息
     */
    private void updateUserInfo(UpdateUserInfoBean data) {
        // Sends the user update. On any successful response, whether result_code is 0 or not and
        // even when parsing yields null, it opens the main screen with showScan 1 and finishes.
        // onFail only logs and onNetWorkError does nothing, so the user stays on the last page and
        // can press Next again to retry.
        FitupHttpUtil.getInstance((MyApplication)getApplication()).updateUserInfo(data, new HttpCallBack() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String msg) {
                Logger.i(tag, "response=" + msg);
                Gson gson = new Gson();
                BaseResultBean bean = gson.fromJson(msg, BaseResultBean.class);
                if (bean != null && bean.getResult_code() == 0) {
                    Intent intent = new Intent();
                    intent.setClass(QuickSetupActivity.this,MainActivityNew.class);
                    intent.putExtra("showScan",1);
                    startActivity(intent);
                    finish();
                } else {
                    Intent intent = new Intent();
                    intent.setClass(QuickSetupActivity.this,MainActivityNew.class);
                    intent.putExtra("showScan",1);
                    startActivity(intent);
                    finish();
                }

            }

            @Override
            public void onFail(String msg) {
                Logger.i(tag, "update userinfo fail");
            }

            @Override
            public void onNetWorkError() {

            }
        });
    }


    /**
     * 上传体重信息
     */
    private void uploadWeight(UpdateWeightBean data) {
        // The weight upload's callbacks only log: success logs the response, failure logs a
        // message, and the user sees no result either way.
        FitupHttpUtil.getInstance((MyApplication)getApplication()).updateWeight(data, new HttpCallBack() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String msg) {
                Logger.i(tag, "response=" + msg);
            }

            @Override
            public void onFail(String msg) {
                Logger.i(tag, "update weight fail");
            }

            @Override
            public void onNetWorkError() {

            }
        });
    }

}

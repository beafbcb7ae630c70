/*
 * Shows the full result screen for one workout record passed in the launching Intent, and can
 * share that screen as an image. onCreate runs getData, initView, initData and addListener in that
 * order: the record must be read and every view bound before initData fills them, and listeners
 * are attached only afterwards. initData sorts the record into a display flag from its type string
 * and model number, picks the headline value, builds the summary items for a two-column grid and
 * sets up each chart section, hiding sections whose data is missing or all zero. When the "upload"
 * extra is true, some record types are uploaded and may earn badges, which are stored locally,
 * uploaded and shown in a dialog. Sharing either joins the header, the scrolled content and the
 * footer into one image, or writes the bitmap a badge dialog hands back, and offers the file
 * through a send chooser.
 */
package com.eltavel.fitup.sport.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.eltavel.fitup.R;
import com.eltavel.fitup.common.BaseActivity;
import com.eltavel.fitup.common.MyApplication;
import com.eltavel.fitup.common.UserManager;
import com.eltavel.fitup.deviceopt.v2.moudle.data.CSDaoManager;
import com.eltavel.fitup.login.model.UserInfo;
import com.eltavel.fitup.login.model.UserInfoResultBean;
import com.eltavel.fitup.login.model.VisitInfoResultBean;
import com.eltavel.fitup.network.FitupHttpUtil;
import com.eltavel.fitup.network.HttpCallBack;
import com.eltavel.fitup.setup.dao.BadgeDao;
import com.eltavel.fitup.setup.model.Badge;
import com.eltavel.fitup.setup.model.BadgeRequestBean;
import com.eltavel.fitup.sport.adapter.SportInfoDataAdapter;
import com.eltavel.fitup.sport.adapter.SportPreKmAdapter;
import com.eltavel.fitup.sport.adapter.SportSpeedAdapter;
import com.eltavel.fitup.sport.dao.SportDataDao;
import com.eltavel.fitup.sport.model.SportInfoBean;
import com.eltavel.fitup.sport.model.SportInfoDataItem;
import com.eltavel.fitup.sport.model.UploadSportBean;
import com.eltavel.fitup.utils.BitmapUtil;
import com.eltavel.fitup.utils.DateUtil;
import com.eltavel.fitup.utils.FileUtil;
import com.eltavel.fitup.utils.ImageUtil;
import com.eltavel.fitup.utils.Logger;
import com.eltavel.fitup.utils.ScreenShootUtil;
import com.eltavel.fitup.utils.ShareUtil;
import com.eltavel.fitup.utils.SpUtil;
import com.eltavel.fitup.utils.SportMathConvetUtil;
import com.eltavel.fitup.widget.BadgeInfoDialog;
import com.eltavel.fitup.widget.RoundedImageView;
import com.eltavel.fitup.widget.SportAltiduteView2;
import com.eltavel.fitup.widget.SportCalorieView2;
import com.eltavel.fitup.widget.SportDistanceView2;
import com.eltavel.fitup.widget.SportJouleView2;
import com.eltavel.fitup.widget.SportRateView2;
import com.eltavel.fitup.widget.SportRateView3;
import com.eltavel.fitup.widget.SportStepView2;
import com.eltavel.fitup.widget.SportStrideView2;
import com.wind.me.xskinloader.SkinManager;
import com.zhy.android.percent.support.PercentRelativeLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The activity is its own click listener for the back button, the share button and the route
 * image; onClick dispatches on the view id. Most fields are filled once during onCreate; bitmap is
 * the exception, replaced whenever a badge dialog's share action fires.
 */
public class SportInfoDataActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Date and time row that screenShoot hides while it captures the page and shows again
     * afterwards, so it is left out of the shared image.
     */
    private RelativeLayout rl_date_time;
    private TextView tv_date, tv_time;
    private ImageView iv_sport_type;
    private TextView tv_sport_title;
    private ImageView iv_weather;
    private TextView tv_temp;
    private TextView tv_city;
    private TextView tv_sport_value;
    private TextView tv_sport_unit;
    private RecyclerView rcy_sport_data;
    /**
     * Two heart rate charts share one slot. Whenever initData draws heart rate data it shows one
     * and hides the other: srv_rate3 when the rate array type is non-zero or there are more
     * samples than minutes, srv_rate otherwise. Touches on either toggle ll_rate_center.
     */
    private SportRateView2 srv_rate;
    private SportRateView3 srv_rate3;
    private SportStepView2 ssv_step;
    private SportStrideView2 ssv_stride;
    private SportDistanceView2 sdv_distance;
    private SportCalorieView2 scv_calorie;
    private SportJouleView2 sjv_joule;
    /**
     * Tabs above the shared distance, calorie and energy chart area. The listener in addListener
     * swaps which chart is visible and which tab is highlighted; initData hides the tabs whose
     * series is missing and may pick a different starting tab.
     */
    private RadioGroup rg_type;
    private RadioButton rg_distance, rg_calories, rg_energy;
    private ImageButton ib_back, ib_share;
    /**
     * Workout record read from the "info" extra. It stays null when the Intent carries no extras,
     * and then initData leaves every section at its layout default and shows an empty summary
     * grid.
     */
    private SportInfoBean sportInfo;
    /**
     * Summary items for the two-column grid, appended by initData block by block, so the grid
     * order follows the order of those blocks; each item is added only when its own condition
     * holds.
     */
    private List<SportInfoDataItem> dataItems;
    private SportInfoDataAdapter adapter;
    /**
     * Header block outside the scroll view; screenShoot reads its drawing cache as the top of the
     * shared image.
     */
    private PercentRelativeLayout rl_top;
    private RoundedImageView riv_avatar;
    /**
     * Footer block; screenShoot appends its drawing cache below the scrolled content.
     */
    private PercentRelativeLayout rl_bottom;
    private TextView tv_user_name;
    private TextView tv_date2;
    private TextView tv_time2;
    /**
     * Scrolling content, rendered through ScreenShootUtil.getScrollViewBitmap and placed between
     * header and footer in the shared image.
     */
    private ScrollView sv_content;
    private RelativeLayout rl_content;
    private LinearLayout ll_rate_center;
    private TextView tv_min_rate_value;
    private TextView tv_max_rate_value;
    private LinearLayout ll_step_center;
    private TextView tv_min_frequency_value;
    private TextView tv_max_frequency_value;
    private LinearLayout ll_stride_center;
    private TextView tv_min_stride_value;
    private TextView tv_max_stride_value;
    private ImageView iv_path;
    private RelativeLayout rl_trail;
    private RelativeLayout rl_weather;
    /**
     * Last bitmap handed back by a badge dialog's share action; kept so that
     * onRequestPermissionsResult can retry the share once permission request 1 is granted.
     */
    private Bitmap bitmap;
    /**
     * Value of the "upload" extra. Only when it is true do the INDOOR, PLANK and FREETRAIN
     * branches upload the record, and only then are badges checked for INDOOR and PLANK. It is
     * false when there are no extras.
     */
    private boolean update;
    private SportDataDao sportDao;
    private RelativeLayout rl_speed;
    private TextView tv_speed_title;
    private TextView tv_distance_title;
    private TextView tv_max_speed_title;
    private TextView tv_max_speed_value;
    private TextView tv_min_speed_title;
    private TextView tv_min_speed_value;
    private TextView tv_avg_speed_title;
    private TextView tv_avg_speed_value;
    private TextView tv_distance_unit;
    private TextView tv_speed_distance_unit;
    private TextView tv_speed_unit;
    private RecyclerView rcy_speed;
    /**
     * Adapter for the per-kilometre or per-mile speed rows, created while initData fills the speed
     * section: mode 1 for RIDE speeds, 0 for paces.
     */
    private SportSpeedAdapter speedAdapter;
    private RelativeLayout rl_duration;
    private TextView tv_duration;
    private TextView tv_pre_km_unit;
    private RecyclerView rcy_pre_km;
    /**
     * Adapter for the steps per kilometre or per mile rows; it also receives the matching seconds
     * array.
     */
    private SportPreKmAdapter perKmAdapter;
    private RelativeLayout rl_altitude;
    private SportAltiduteView2 ssv_altitude;
    private TextView tv_altitude_unit;
    private TextView tv_altitude_diff_value;
    private TextView tv_altitude_sum_value;
    private LinearLayout ll_altitude_center;
    /**
     * Unit setting read once in initData. It decides metric or imperial labels and values, whether
     * the per-km or per-mile arrays are used, the unit restored by the distance tab, and which
     * distance badge queryRunDistance checks.
     */
    private boolean isMetric;
    private TextView tv_stride_unit;
    private TextView tv_frequency_start;
    private TextView tv_frequency_end;
    private TextView tv_stride_start;
    private TextView tv_stride_end;
    private TextView tv_distance_start;
    private TextView tv_distance_end;
    private TextView tv_rate_start;
    private TextView tv_rate_end;
    private TextView tv_altitude_start;
    private TextView tv_altitude_end;
    /**
     * Section containers hidden with GONE when their data is absent. rl_rate_empty takes the place
     * of the centre rate labels for an srv_rate3 chart with fewer than 90 samples.
     */
    private RelativeLayout rl_distance, rl_stride, rl_step_frequency, rl_rate, rl_rate_empty;
    /**
     * view1 and view2 are separators hidden together with the distance and calorie tabs; view_list
     * is shown only when the summary grid has items.
     */
    private View view1, view2, view_list;
    /**
     * Log tag, also read from the network callbacks through SportInfoDataActivity.this.
     */
    private String tag = SportInfoDataActivity.class.getSimpleName();

    /**
     * Order matters: getData fills sportInfo and update before initData reads them, initView binds
     * every field before initData writes into the views, and addListener comes last, so the
     * setChecked calls inside initData do not reach the tab listener. That is why initData sets
     * tab colours and chart visibility by hand.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sport_info_data);
        // The status bar colour goes through the skin manager, as every tab colour change does, so
        // the active skin's colour applies.
        SkinManager.get().setWindowStatusBarColor(getWindow(), R.color.nor_cl_normal_status_bar);
        getData();
        initView();
        initData();
        addListener();
    }

    /**
     * Reads the record from the "info" parcelable and the upload switch from the "upload" boolean.
     * With no Intent or no extras both keep their defaults, null and false, which initData
     * tolerates.
     */
    private void getData() {
        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                sportInfo = bundle.getParcelable("info");
                update = bundle.getBoolean("upload");
            }
        }
    }

    /**
     * Binds every view field to the layout. It must run after setContentView and before initData
     * and addListener, which use these fields without null checks.
     */
    private void initView() {
        ib_back = (ImageButton) findViewById(R.id.ib_back);
        ib_share = (ImageButton) findViewById(R.id.ib_share);
        rl_top = (PercentRelativeLayout) findViewById(R.id.rl_top);
        riv_avatar = (RoundedImageView) findViewById(R.id.riv_avatar);
        tv_user_name = (TextView) findViewById(R.id.tv_user_name);
        tv_date2 = (TextView) findViewById(R.id.tv_date2);
        tv_time2 = (TextView) findViewById(R.id.tv_time2);
        rl_bottom = (PercentRelativeLayout) findViewById(R.id.rl_bottom);
        sv_content = (ScrollView) findViewById(R.id.sv_content);
        rl_content = (RelativeLayout) findViewById(R.id.rl_content);

        rl_date_time = (RelativeLayout) findViewById(R.id.rl_date_time);
        tv_date = (TextView) findViewById(R.id.tv_date);
        tv_time = (TextView) findViewById(R.id.tv_time);
        iv_sport_type = (ImageView) findViewById(R.id.iv_sport_type);
        tv_sport_title = (TextView) findViewById(R.id.tv_sport_title);
        tv_sport_value = (TextView) findViewById(R.id.tv_sport_value);
        tv_sport_unit = (TextView) findViewById(R.id.tv_sport_unit);
        rcy_sport_data = (RecyclerView) findViewById(R.id.rcy_sport_data);
        view_list = findViewById(R.id.view_list);

        rl_rate = (RelativeLayout) findViewById(R.id.rl_rate);
        srv_rate = (SportRateView2) findViewById(R.id.srv_rate);
        srv_rate3 = (SportRateView3) findViewById(R.id.srv_rate3);
        rl_rate_empty = (RelativeLayout) findViewById(R.id.rl_rate_empty);
        ll_rate_center = (LinearLayout) findViewById(R.id.ll_rate_center);
        tv_min_rate_value = (TextView) findViewById(R.id.tv_min_rate_value);
        tv_max_rate_value = (TextView) findViewById(R.id.tv_max_rate_value);
        tv_rate_start = (TextView) findViewById(R.id.tv_rate_start);
        tv_rate_end = (TextView) findViewById(R.id.tv_rate_end);

        rl_duration = (RelativeLayout) findViewById(R.id.rl_duration);
        tv_duration = (TextView) findViewById(R.id.tv_duration);
        tv_pre_km_unit = (TextView) findViewById(R.id.tv_pre_km_unit);
        rcy_pre_km = (RecyclerView) findViewById(R.id.rcy_pre_km);

        rl_step_frequency = (RelativeLayout) findViewById(R.id.rl_step_frequency);
        ssv_step = (SportStepView2) findViewById(R.id.ssv_step);
        ll_step_center = (LinearLayout) findViewById(R.id.ll_step_center);
        tv_min_frequency_value = (TextView) findViewById(R.id.tv_min_frequency_value);
        tv_max_frequency_value = (TextView) findViewById(R.id.tv_max_frequency_value);
        tv_frequency_start = (TextView) findViewById(R.id.tv_frequency_start);
        tv_frequency_end = (TextView) findViewById(R.id.tv_frequency_end);

        rl_stride = (RelativeLayout) findViewById(R.id.rl_stride);
        ssv_stride = (SportStrideView2) findViewById(R.id.ssv_stride);
        ll_stride_center = (LinearLayout) findViewById(R.id.ll_stride_center);
        tv_stride_unit = (TextView) findViewById(R.id.tv_stride_unit);
        tv_min_stride_value = (TextView) findViewById(R.id.tv_min_stride_value);
        tv_max_stride_value = (TextView) findViewById(R.id.tv_max_stride_value);
        tv_stride_start = (TextView) findViewById(R.id.tv_stride_start);
        tv_stride_end = (TextView) findViewById(R.id.tv_stride_end);


        rl_distance = (RelativeLayout) findViewById(R.id.rl_distance);
        rg_type = (RadioGroup) findViewById(R.id.rg_type);
        rg_distance = (RadioButton) findViewById(R.id.rg_distance);
        view1 = findViewById(R.id.view1);
        rg_calories = (RadioButton) findViewById(R.id.rg_calories);
        view2 = findViewById(R.id.view2);
        rg_energy = (RadioButton) findViewById(R.id.rg_energy);
        tv_distance_unit = (TextView) findViewById(R.id.tv_distance_unit);
        tv_distance_start = (TextView) findViewById(R.id.tv_distance_start);
        tv_distance_end = (TextView) findViewById(R.id.tv_distance_end);

        sdv_distance = (SportDistanceView2) findViewById(R.id.sdv_distance);
        scv_calorie = (SportCalorieView2) findViewById(R.id.scv_calorie);
        sjv_joule = (SportJouleView2) findViewById(R.id.sjv_joule);

        rl_speed = (RelativeLayout) findViewById(R.id.rl_speed);
        // Field names and ids differ here: tv_speed_title is bound to tv_speed, and below,
        // tv_distance_title to tv_speed_distance_title.
        tv_speed_title = (TextView) findViewById(R.id.tv_speed);
        tv_max_speed_title = (TextView) findViewById(R.id.tv_max_speed_title);
        tv_max_speed_value = (TextView) findViewById(R.id.tv_max_speed_value);
        tv_min_speed_title = (TextView) findViewById(R.id.tv_min_speed_title);
        tv_min_speed_value = (TextView) findViewById(R.id.tv_min_speed_value);
        tv_avg_speed_title = (TextView) findViewById(R.id.tv_avg_speed_title);
        tv_avg_speed_value = (TextView) findViewById(R.id.tv_avg_speed_value);
        tv_speed_distance_unit = (TextView) findViewById(R.id.tv_speed_distance_unit);
        tv_distance_title = (TextView) findViewById(R.id.tv_speed_distance_title);
        tv_speed_unit = (TextView) findViewById(R.id.tv_speed_unit);
        rcy_speed = (RecyclerView) findViewById(R.id.rcy_speed);


        rl_altitude = (RelativeLayout) findViewById(R.id.rl_altitude);
        ssv_altitude = (SportAltiduteView2) findViewById(R.id.ssv_altitude);
        ll_altitude_center = (LinearLayout) findViewById(R.id.ll_altitude_center);
        tv_altitude_unit = (TextView) findViewById(R.id.tv_altitude_unit);
        tv_altitude_diff_value = (TextView) findViewById(R.id.tv_altitude_diff_value);
        tv_altitude_sum_value = (TextView) findViewById(R.id.tv_altitude_sum_value);
        tv_altitude_start = (TextView) findViewById(R.id.tv_altitude_start);
        tv_altitude_end = (TextView) findViewById(R.id.tv_altitude_end);

        rl_trail = (RelativeLayout) findViewById(R.id.rl_trail);
        iv_path = (ImageView) findViewById(R.id.iv_path);
        rl_weather = (RelativeLayout) findViewById(R.id.rl_weather);
        iv_weather = (ImageView) findViewById(R.id.iv_weather);
        tv_temp = (TextView) findViewById(R.id.tv_temp);
        tv_city = (TextView) findViewById(R.id.tv_city);
    }


    /**
     * Fills the whole screen from the record: first the user name and avatar; then, if a record
     * exists, the headline chosen by type and model, the time range and summary items keyed by
     * flag, and each chart section with its axis bounds; last the grid adapter. The flag and the
     * startTime and endTime strings are set early and reused by every later section, so the order
     * of blocks here must be kept.
     */
    private void initData() {
        UserInfoResultBean userInfoResultBean = ((MyApplication) (this.getApplication())).getUirb();
        if (userInfoResultBean != null) {
            UserInfo userInfo = userInfoResultBean.getUserinfo();
            if (userInfo != null) {
                tv_user_name.setText(userInfo.getName());
                String profilePhoto = userInfo.getProfilePhoto();
                ImageUtil.showImage(this, profilePhoto, riv_avatar);
            }
        } else {
            UserManager userManager = UserManager.getInstance(this);
            VisitInfoResultBean visitInfoResultBean = userManager.getVirb();
            if (visitInfoResultBean != null) {
                UserInfo userInfo = visitInfoResultBean.getVisitInfo();
                if (userInfo != null) {
                    tv_user_name.setText(userInfo.getName());
                    String profilePhoto = userInfo.getProfilePhoto();
                    ImageUtil.showLocalImage(this, "file://" + profilePhoto, riv_avatar);
                }
            }
        }

        // Read before any value is formatted; every metric or imperial choice below uses this one
        // value.
        isMetric = SpUtil.getMertricSystem(getApplicationContext());

        // Created even without a record, so the adapter at the end always receives a list,
        // possibly empty.
        dataItems = new ArrayList<>();
        if (sportInfo != null) {
            String type = sportInfo.getSportType();
            int model = sportInfo.getSportModel();

            tv_date.setText(sportInfo.getDatestr());
            tv_date2.setText(sportInfo.getDatestr());

            // MY sport, walking when unknown
            SportInfoBean.MYProperty myProperty = sportInfo.getMYSport();
            // The walking fallback keeps later branches from dereferencing null. Every condition
            // that calls a method or reads code on myProperty or qcProperty tests the type first,
            // so a property is only touched for its own type, and after these two checks it is
            // never null for that type.
            if (TextUtils.equals(type, "MY")&&myProperty == null) {
                myProperty = SportInfoBean.MYProperties.Walking;
            }

            // QC sport, walking when unknown
            SportInfoBean.QCProperty qcProperty = sportInfo.getQCSport();
            if(TextUtils.equals(type, "QC")&&qcProperty == null){
                qcProperty = SportInfoBean.QCProperties.Walking;
            }

            Logger.i(tag, "sportType = " + type + "sportModel = " + model);

            // 1-distance sports (also unknown types);2-plank/timed training;4-free train;
            // 5-ball games/climbing;6-timed sports;7-climb
            int flag = 1;
            // Outdoor running: OUTDOOR, DEVICE models 0 and 1, UK models 0 and 5, and MY or QC
            // records whose property reports outdoor running. Branches are tried top to bottom and
            // the first match wins. Distance headlines use text size 41.3, time headlines 31.3. In
            // metric the distance is shown as stored; otherwise it goes through parseKm2Mile first
            // and gets the imperial unit label.
            if (type.equals("OUTDOOR") ||
                    (type.equals("DEVICE") && (model == 0 || model == 1)||
                    (type.equals("UK")&& (model==0||model==5))||
                            (type.equals("MY")&&myProperty.isOutdoorRunning()))||
                            (type.equals("QC")&&qcProperty.isOutdoorRunning())
                            ) {
                iv_sport_type.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.ic_data_run_outdoor));
                tv_sport_title.setText(getString(R.string.app_sport_outdoor));
                tv_sport_value.setTextSize(41.3f);
                if (isMetric) {
                    tv_sport_unit.setText(getString(R.string.app_sport_distance_unit));
                    tv_sport_value.setText(SportMathConvetUtil.parseDistance(sportInfo.getLength()));
                } else {
                    tv_sport_unit.setText(getString(R.string.app_sport_distance_unit2));
                    tv_sport_value.setText(SportMathConvetUtil.parseDistance(SportMathConvetUtil.parseKm2Mile(sportInfo.getLength())));
                }
                flag = 1;
            } else if (type.equals("INDOOR")) {
                iv_sport_type.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.ic_data_run_indoor));
                tv_sport_title.setText(getString(R.string.app_sport_indoor));
                tv_sport_value.setTextSize(41.3f);
                if (isMetric) {
                    tv_sport_unit.setText(getString(R.string.app_sport_distance_unit));
                    tv_sport_value.setText(SportMathConvetUtil.parseDistance(sportInfo.getLength()));
                } else {
                    tv_sport_unit.setText(getString(R.string.app_sport_distance_unit2));
                    tv_sport_value.setText(SportMathConvetUtil.parseDistance(SportMathConvetUtil.parseKm2Mile(sportInfo.getLength())));
                }

                if (update) {
                    queryRunDistance(sportInfo.getT());
                    queryWeekExercise(sportInfo.getT() * 1000L);
                    uploadSportData(sportInfo);
                }
                flag = 1;
            } else if ((type.equals("DEVICE") && model == 3)||
                    (type.equals("UK") && model == 8)||
                    (type.equals("MY")&&myProperty.isIndoorRunning())||
                    (type.equals("QC")&&qcProperty.isIndoorRunning())) {
                iv_sport_type.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.ic_data_run_indoor));
                tv_sport_title.setText(getString(R.string.app_sport_indoor));
                tv_sport_value.setTextSize(41.3f);
                if (isMetric) {
                    tv_sport_unit.setText(getString(R.string.app_sport_distance_unit));
                    tv_sport_value.setText(SportMathConvetUtil.parseDistance(sportInfo.getLength()));
                } else {
                    tv_sport_unit.setText(getString(R.string.app_sport_distance_unit2));
                    tv_sport_value.setText(SportMathConvetUtil.parseDistance(SportMathConvetUtil.parseKm2Mile(sportInfo.getLength())));
                }
                flag = 1;
            } else if (type.equals("RIDE")) {
                iv_sport_type.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.ic_data_ride_outdoor));
                tv_sport_title.setText(getString(R.string.app_ride));
                tv_sport_value.setTextSize(41.3f);
                if (isMetric) {
                    tv_sport_unit.setText(getString(R.string.app_sport_distance_unit));
                    tv_sport_value.setText(SportMathConvetUtil.parseDistance(sportInfo.getLength()));
                } else {
                    tv_sport_unit.setText(getString(R.string.app_sport_distance_unit2));
                    tv_sport_value.setText(SportMathConvetUtil.parseDistance(SportMathConvetUtil.parseKm2Mile(sportInfo.getLength())));
                }
                flag = 1;
            } else if ((type.equals("DEVICE") && model == 7)||
                    (type.equals("UK")&&(model==3||model==6))||
                    (type.equals("MY")&&myProperty.isOutdoorRunning())||
                    (type.equals("QC")&&qcProperty.isOutdoorRunning())) {
                iv_sport_type.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.ic_data_ride_outdoor));
                tv_sport_title.setText(getString(R.string.app_ride));
                tv_sport_unit.setText("");
                tv_sport_value.setTextSize(31.3f);
                tv_sport_value.setText(SportMathConvetUtil.getTime(sportInfo.getDuration() - sportInfo.getDurPause()));
                flag = 6;
            } else if ((type.equals("DEVICE") && model == 8)||
                    (type.equals("MY")&&myProperty.code == SportInfoBean.MYProperties.Indoor_Cycling.code) ||
                    (type.equals("QC")&&qcProperty.code == SportInfoBean.QCProperties.IndoorCycling.code)) {
                iv_sport_type.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.ic_data_ride_indoor));
                tv_sport_title.setText(getString(R.string.app_sport_ride_indoor));
                tv_sport_unit.setText("");
                tv_sport_value.setTextSize(31.3f);
                tv_sport_value.setText(SportMathConvetUtil.getTime(sportInfo.getDuration() - sportInfo.getDurPause()));
                flag = 6;
            } else if (type.equals("PLANK")) {
                iv_sport_type.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.ic_data_plank));
                tv_sport_title.setText(getString(R.string.app_plank));
                tv_sport_unit.setText("");
                tv_sport_value.setTextSize(31.3f);
                long duration = sportInfo.getDuration() - sportInfo.getDurPause();
                tv_sport_value.setText(SportMathConvetUtil.parseTimer(duration));
                Logger.i(tag, "duration = " + duration + "update = " + update);
                if (update) {
                    // plank badges for 10, 5 and 2 minutes
                    int badgeId = 0;
                    // Only the highest threshold reached gives a badge, so at most one per
                    // workout. Example: 400000 is below 600000 but at least 300000, giving badge
                    // 11; 119000 leaves badgeId at 0 and nothing is saved.
                    if (duration >= 600000) {
                        badgeId = 12;
                    } else if (duration >= 300000) {
                        badgeId = 11;
                    } else if (duration >= 120000) {
                        badgeId = 10;
                    }
                    // The badge is stamped with the record's date string and its start time scaled
                    // to milliseconds; saveBadge stores, uploads and shows it.
                    if (badgeId > 0) {
                        Badge badge = new Badge();
                        badge.setBadgeID(badgeId);
                        badge.setDatestr(sportInfo.getDatestr());
                        badge.setT(sportInfo.getT() * 1000L);
                        saveBadge(badge);
                    }
                    // The record is uploaded whether or not a badge was earned.
                    uploadSportData(sportInfo);
                }
                flag = 2;
            } else if (type.equals("UK") && model == 10) {
                iv_sport_type.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.ic_data_plank));
                tv_sport_title.setText(getString(R.string.app_plank));
                tv_sport_unit.setText("");
                tv_sport_value.setTextSize(31.3f);
                tv_sport_value.setText(SportMathConvetUtil.parseTimer(sportInfo.getDuration() - sportInfo.getDurPause()));
                flag = 2;
            } else if (type.equals("FREETRAIN")) {
                iv_sport_type.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.ic_data_free_train));
                tv_sport_title.setText(getString(R.string.app_free_train));
                tv_sport_value.setTextSize(41.3f);
                tv_sport_unit.setText(getString(R.string.app_min_calorie_unit2));
                tv_sport_value.setText((int) sportInfo.getEnergy() + "");
                if (update) {
                    uploadSportData(sportInfo);
                }
                flag = 4;

            } else if ((type.equals("UK") && model == 9)||
                    (type.equals("MY")&&myProperty.code == SportInfoBean.MYProperties.Free_Training.code)||
                    (type.equals("QC")&&qcProperty.code == SportInfoBean.QCProperties.Free.code)) {
                iv_sport_type.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.ic_data_free_train));
                tv_sport_title.setText(getString(R.string.app_free_train));
                tv_sport_unit.setText("");
                tv_sport_value.setTextSize(31.3f);
                tv_sport_value.setText(SportMathConvetUtil.parseTimer(sportInfo.getDuration() - sportInfo.getDurPause()));

                flag = 2;
            } else if (type.equals("WALKING")||
                    (type.equals("DEVICE") && model == 2) ||
                    (type.equals("UK")&&(model==7||model==11))||
                    (type.equals("MY")&&myProperty.isOutdoorWalking())||
                    (type.equals("QC")&&qcProperty.isOutdoorWalking())) {
                iv_sport_type.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.ic_data_walking_outdoor));
                tv_sport_title.setText(getString(R.string.app_sport_out_walking));
                tv_sport_value.setTextSize(41.3f);
                if (isMetric) {
                    tv_sport_unit.setText(getString(R.string.app_sport_distance_unit));
                    tv_sport_value.setText(SportMathConvetUtil.parseDistance(sportInfo.getLength()));
                } else {
                    tv_sport_unit.setText(getString(R.string.app_sport_distance_unit2));
                    tv_sport_value.setText(SportMathConvetUtil.parseDistance(SportMathConvetUtil.parseKm2Mile(sportInfo.getLength())));
                }
                flag = 1;
            } else if ((type.equals("DEVICE") && model == 4) ||
                    (type.equals("MY")&&myProperty.isIndoorWalking())||
                    (type.equals("QC")&&qcProperty.isIndoorWalking())) {
                iv_sport_type.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.ic_data_walking_indoor));
                tv_sport_title.setText(getString(R.string.app_sport_walk_indoor));
                tv_sport_value.setTextSize(41.3f);
                if (isMetric) {
                    tv_sport_unit.setText(getString(R.string.app_sport_distance_unit));
                    tv_sport_value.setText(SportMathConvetUtil.parseDistance(sportInfo.getLength()));
                } else {
                    tv_sport_unit.setText(getString(R.string.app_sport_distance_unit2));
                    tv_sport_value.setText(SportMathConvetUtil.parseDistance(SportMathConvetUtil.parseKm2Mile(sportInfo.getLength())));
                }
                flag = 1;
            } else if (type.equals("HIKING")||(type.equals("DEVICE") && model == 5)||
                    (type.equals("UK")&&model==14)||
                    (type.equals("MY")&&myProperty.isOnFoot())||
                    (type.equals("QC")&&qcProperty.isOnFoot())) {
                iv_sport_type.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.ic_data_hiking));
                tv_sport_title.setText(getString(R.string.app_sport_hiking));
                tv_sport_value.setTextSize(41.3f);
                if (isMetric) {
                    tv_sport_unit.setText(getString(R.string.app_sport_distance_unit));
                    tv_sport_value.setText(SportMathConvetUtil.parseDistance(sportInfo.getLength()));
                } else {
                    tv_sport_unit.setText(getString(R.string.app_sport_distance_unit2));
                    tv_sport_value.setText(SportMathConvetUtil.parseDistance(SportMathConvetUtil.parseKm2Mile(sportInfo.getLength())));
                }
                flag = 1;
            } else if ((type.equals("DEVICE") && model == 6) ||
                    (type.equals("UK")&&model==17)||
                    (type.equals("MY")&&myProperty.code == SportInfoBean.MYProperties.Stepper.code)||
                    (type.equals("QC")&& qcProperty.code == SportInfoBean.QCProperties.Stairsteppers.code)) {
                iv_sport_type.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.ic_data_stepper));
                tv_sport_title.setText(getString(R.string.app_sport_stepper));
                tv_sport_unit.setText("");
                tv_sport_value.setTextSize(31.3f);
                tv_sport_value.setText(SportMathConvetUtil.getTime(sportInfo.getDuration() - sportInfo.getDurPause()));
                flag = 6;
            } else if ((type.equals("DEVICE") && model == 10)||
                    (type.equals("UK")&&model==16)||
                    (type.equals("MY")&&myProperty.code == SportInfoBean.MYProperties.Rowing_Machine.code)||
                    (type.equals("QC")&&qcProperty.code==SportInfoBean.QCProperties.RowingMachine.code)) {
                iv_sport_type.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.ic_data_boating));
                tv_sport_title.setText(getString(R.string.app_sport_boating));
                tv_sport_unit.setText("");
                tv_sport_value.setTextSize(31.3f);
                tv_sport_value.setText(SportMathConvetUtil.getTime(sportInfo.getDuration() - sportInfo.getDurPause()));
                flag = 6;
            } else if ((type.equals("DEVICE") && model == 9) ||
                    (type.equals("UK")&&model==18)||
                    (type.equals("MY")&&myProperty.code == SportInfoBean.MYProperties.Elliptical.code)||
                    (type.equals("QC")&&qcProperty.code == SportInfoBean.QCProperties.EllipticalMachine.code)) {
                iv_sport_type.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.ic_data_elliptical_machine));
                tv_sport_title.setText(getString(R.string.app_sport_elliptical_machine));
                tv_sport_unit.setText("");
                tv_sport_value.setTextSize(31.3f);
                tv_sport_value.setText(SportMathConvetUtil.getTime(sportInfo.getDuration() - sportInfo.getDurPause()));
                flag = 6;
            } else if ((type.equals("UK") && model == 2)||
                    (type.equals("MY")&&(myProperty.code==SportInfoBean.MYProperties.Football.code||
                            myProperty.code==SportInfoBean.MYProperties.Beach_Soccer.code))||
                    (type.equals("QC")&&qcProperty.code==SportInfoBean.QCProperties.Football.code)) {
                iv_sport_type.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.ic_data_football));
                tv_sport_title.setText(getString(R.string.app_sport_football));
                tv_sport_value.setTextSize(41.3f);
                tv_sport_unit.setText(getString(R.string.app_min_calorie_unit2));
                tv_sport_value.setText(((int) sportInfo.getEnergy()) + "");
                flag = 5;
            } else if (type.equals("CLIMB")) {
                iv_sport_type.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.ic_data_climb));
                tv_sport_title.setText(getString(R.string.app_sport_climb));
                tv_sport_value.setTextSize(41.3f);
                tv_sport_unit.setText(getString(R.string.app_min_calorie_unit2));
                tv_sport_value.setText(((int) sportInfo.getEnergy()) + "");
                flag = 7;
            } else if ((type.equals("UK")&&model==1)||
                    (type.equals("MY")&&myProperty.code == SportInfoBean.MYProperties.Climbing.code)||
                    (type.equals("QC")&&qcProperty.code==SportInfoBean.QCProperties.Climbing.code)) {
                iv_sport_type.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.ic_data_climb));
                tv_sport_title.setText(getString(R.string.app_sport_climb));
                tv_sport_value.setTextSize(41.3f);
                tv_sport_unit.setText(getString(R.string.app_min_calorie_unit2));
                tv_sport_value.setText(((int) sportInfo.getEnergy()) + "");
                flag = 5;
            }else if((type.equals("UK") && model == 4)||
                    (type.equals("MY")&&myProperty.code == SportInfoBean.MYProperties.Skipping.code)||
                    (type.equals("QC")&&qcProperty.code == SportInfoBean.QCProperties.SkippingRope.code)) {
                iv_sport_type.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.ic_data_rope));
                tv_sport_title.setText(getString(R.string.app_sport_rope));
                tv_sport_unit.setText("");
                tv_sport_value.setTextSize(31.3f);
                tv_sport_value.setText(SportMathConvetUtil.getTime(sportInfo.getDuration() - sportInfo.getDurPause()));
                flag = 6;
            }else if(type.equals("UK") && model == 12){
                iv_sport_type.setImageBitmap(BitmapFactory.decodeResource(getResources(),R.drawable.icon_breathe));
                tv_sport_title.setText(getString(R.string.app_sport_breath_training));
                tv_sport_unit.setText("");
                tv_sport_value.setTextSize(31.3f);
                tv_sport_value.setText(SportMathConvetUtil.getTime(sportInfo.getDuration() - sportInfo.getDurPause()));
                flag = 6;
            }else if((type.equals("UK") &&model==13)||
                    (type.equals("MY")&&myProperty.code == SportInfoBean.MYProperties.Yoga.code)){
                iv_sport_type.setImageBitmap(BitmapFactory.decodeResource(getResources(),R.drawable.icon_yoga));
                tv_sport_title.setText(getString(R.string.app_sport_yoga));
                tv_sport_unit.setText("");
                tv_sport_value.setTextSize(31.3f);
                tv_sport_value.setText(SportMathConvetUtil.getTime(sportInfo.getDuration() - sportInfo.getDurPause()));
                flag = 6;
            }else if(type.equals("UK") && model == 15){
                iv_sport_type.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.ic_data_ride_indoor));
                tv_sport_title.setText(getString(R.string.app_sport_spinning));
                tv_sport_unit.setText("");
                tv_sport_value.setTextSize(31.3f);
                tv_sport_value.setText(SportMathConvetUtil.getTime(sportInfo.getDuration() - sportInfo.getDurPause()));
                flag = 6;
            }else if((type.equals("UK") && model == 19)||
                    (type.equals("MY") && myProperty.code == SportInfoBean.MYProperties.Basketball.code)||
                    (type.equals("QC") && qcProperty.code == SportInfoBean.QCProperties.Basketball.code)){
                iv_sport_type.setImageBitmap(BitmapFactory.decodeResource(getResources(),R.drawable.icon_basketball));
                tv_sport_title.setText(getString(R.string.app_sport_basketball));
                tv_sport_unit.setText("");
                tv_sport_value.setTextSize(31.3f);
                tv_sport_value.setText(SportMathConvetUtil.getTime(sportInfo.getDuration() - sportInfo.getDurPause()));
                flag = 6;
            }else if((type.equals("UK") && model == 20)||
                    (type.equals("MY")&&myProperty.code == SportInfoBean.MYProperties.Tennis.code)){
                iv_sport_type.setImageBitmap(BitmapFactory.decodeResource(getResources(),R.drawable.movement_icon_tennis));
                tv_sport_title.setText(getString(R.string.app_sport_tennis));
                tv_sport_unit.setText("");
                tv_sport_value.setTextSize(31.3f);
                tv_sport_value.setText(SportMathConvetUtil.getTime(sportInfo.getDuration() - sportInfo.getDurPause()));
                flag = 6;
            }else if((type.equals("UK") && model == 21)||
                    (type.equals("MY")&&myProperty.code == SportInfoBean.MYProperties.Badminton.code)||
                    (type.equals("QC")&&qcProperty.code == SportInfoBean.QCProperties.Badminton.code)){
                iv_sport_type.setImageBitmap(BitmapFactory.decodeResource(getResources(),R.drawable.icon_badminton));
                tv_sport_title.setText(getString(R.string.app_sport_badminton));
                tv_sport_unit.setText("");
                tv_sport_value.setTextSize(31.3f);
                tv_sport_value.setText(SportMathConvetUtil.getTime(sportInfo.getDuration() - sportInfo.getDurPause()));
                flag = 6;
            }else if((type.equals("UK") && model == 22)||
                    (type.equals("MY")&&myProperty.code == SportInfoBean.MYProperties.Baseball.code)||
                    (type.equals("QC")&&qcProperty.code == SportInfoBean.QCProperties.Baseball.code)){
                iv_sport_type.setImageBitmap(BitmapFactory.decodeResource(getResources(),R.drawable.movement_icon_baseball));
                tv_sport_title.setText(getString(R.string.app_sport_baseball));
                tv_sport_unit.setText("");
                tv_sport_value.setTextSize(31.3f);
                tv_sport_value.setText(SportMathConvetUtil.getTime(sportInfo.getDuration() - sportInfo.getDurPause()));
                flag = 6;
            }else if((type.equals("UK") && model == 23)||
                    (type.equals("MY")&&myProperty.code == SportInfoBean.MYProperties.Rugby.code)||
                    (type.equals("QC")&&qcProperty.code == SportInfoBean.QCProperties.Rugby.code)){
                iv_sport_type.setImageBitmap(BitmapFactory.decodeResource(getResources(),R.drawable.icon_rugby));
                tv_sport_title.setText(getString(R.string.app_sport_rugby));
                tv_sport_unit.setText("");
                tv_sport_value.setTextSize(31.3f);
                tv_sport_value.setText(SportMathConvetUtil.getTime(sportInfo.getDuration() - sportInfo.getDurPause()));
                flag = 6;
            }else if(type.equals("MY")){
                iv_sport_type.setImageBitmap(BitmapFactory.decodeResource(getResources(),myProperty.iconRes1));
                tv_sport_title.setText(getString(myProperty.nameRes));
                tv_sport_unit.setText("");
                tv_sport_value.setTextSize(31.3f);
                tv_sport_value.setText(SportMathConvetUtil.getTime(sportInfo.getDuration() - sportInfo.getDurPause()));
                flag = 6;
            }else if(type.equals("QC")){
                iv_sport_type.setImageBitmap(BitmapFactory.decodeResource(getResources(),qcProperty.iconRes1));
                tv_sport_title.setText(getString(qcProperty.nameRes));
                tv_sport_unit.setText("");
                tv_sport_value.setTextSize(31.3f);
                tv_sport_value.setText(SportMathConvetUtil.getTime(sportInfo.getDuration() - sportInfo.getDurPause()));
                flag = 6;
            }

            // MY and QC sports always show their own icon and name
            if (TextUtils.equals(type, "QC") && qcProperty != null) {
                // Running after the chain, this replaces the matched branch's icon and title but
                // keeps the headline value, unit and flag that branch chose.
                iv_sport_type.setImageBitmap(BitmapFactory.decodeResource(getResources(), qcProperty.iconRes1));
                tv_sport_title.setText(getString(qcProperty.nameRes));
            }
            if (TextUtils.equals(type, "MY") && myProperty != null) {
                iv_sport_type.setImageBitmap(BitmapFactory.decodeResource(getResources(), myProperty.iconRes1));
                tv_sport_title.setText(getString(myProperty.nameRes));
            }

            // Active time, duration minus pause, used for the duration item, the breath fallback
            // and the expected heart rate sample count. Example: duration 1800 and pause 120 give
            // 1680.
            int length = sportInfo.getDuration()- sportInfo.getDurPause();
            String startTime = "";
            String endTime = "";
            // Flags 1 and 7: a non-positive active time shows only the start. Otherwise the range
            // ends at start plus the full duration scaled by 1000, so pauses are inside the range
            // while the duration item shows active time only. Example: duration 1800 with 120
            // paused ends 1800000 ms after start and shows 1680 as the item.
            if ((flag == 1) || (flag == 7)) {
                if (length <= 0) {
                    startTime = DateUtil.formatHm(sportInfo.getT() * 1000L);
                    tv_time.setText(startTime);
                    tv_time2.setText(startTime);
                } else {
                    long mStart = sportInfo.getT() * 1000L;
                    long mEnd = sportInfo.getDuration() * 1000 + mStart;
                    startTime = DateUtil.formatHm(mStart);
                    endTime = DateUtil.formatHm(mEnd);
                    tv_time.setText(startTime + "-" + endTime);
                    tv_time2.setText(startTime + "-" + endTime);
                    String content = getString(R.string.app_sport_duration);
                    String value = SportMathConvetUtil.getTime(length);
                    SportInfoDataItem item = new SportInfoDataItem(content, value, "");
                    dataItems.add(item);
                }
            } else if (flag == 2) {
                long start = sportInfo.getT() * 1000L;
                long end = sportInfo.getDuration() + start;
                startTime = DateUtil.formatHm(start);
                endTime = DateUtil.formatHm(end);
                tv_time.setText(startTime + "-" + endTime);
                tv_time2.setText(startTime + "-" + endTime);

            } else if (flag == 3) {
                if (length <= 0) {
                    startTime = DateUtil.formatHm(sportInfo.getT() * 1000L);
                    tv_time.setText(startTime);
                    tv_time2.setText(startTime);
                } else {
                    long start = sportInfo.getT() * 1000L;
                    long end = sportInfo.getDuration() * 1000 + start;
                    startTime = DateUtil.formatHm(start);
                    endTime = DateUtil.formatHm(end);
                    tv_time.setText(startTime + "-" + endTime);
                    tv_time2.setText(startTime + "-" + endTime);
                    String content = getString(R.string.app_sport_duration);
                    String value = SportMathConvetUtil.getTime(length);
                    SportInfoDataItem item = new SportInfoDataItem(content, value, "");
                    dataItems.add(item);
                }
            } else if (flag == 6) {
                if (length <= 0) {
                    startTime = DateUtil.formatHm(sportInfo.getT() * 1000L);
                    tv_time.setText(startTime);
                    tv_time2.setText(startTime);
                } else {
                    long start = sportInfo.getT() * 1000L;
                    long end = sportInfo.getDuration() * 1000 + start;
                    startTime = DateUtil.formatHm(start);
                    endTime = DateUtil.formatHm(end);
                    tv_time.setText(startTime + "-" + endTime);
                    tv_time2.setText(startTime + "-" + endTime);
                }
            } else if (flag == 4) {
                if (length <= 0) {
                    startTime = DateUtil.formatHm(sportInfo.getT() * 1000L);
                    tv_time.setText(startTime);
                    tv_time2.setText(startTime);
                } else {
                    long start = sportInfo.getT() * 1000L;
                    long end = sportInfo.getDuration() + start;
                    startTime = DateUtil.formatHm(start);
                    endTime = DateUtil.formatHm(end);
                    tv_time.setText(startTime + "-" + endTime);
                    tv_time2.setText(startTime + "-" + endTime);
                    String content = getString(R.string.app_sport_duration);
                    String value = SportMathConvetUtil.getTime(length / 1000);
                    SportInfoDataItem item = new SportInfoDataItem(content, value, "");
                    dataItems.add(item);
                }
            } else if (flag == 5) {

                if (length <= 0) {
                    startTime = DateUtil.formatHm(sportInfo.getT() * 1000L);
                    tv_time.setText(startTime);
                    tv_time2.setText(startTime);
                } else {
                    long start = sportInfo.getT() * 1000L;
                    long end = sportInfo.getDuration() * 1000 + start;
                    startTime = DateUtil.formatHm(start);
                    endTime = DateUtil.formatHm(end);
                    tv_time.setText(startTime + "-" + endTime);
                    tv_time2.setText(startTime + "-" + endTime);
                    String content = getString(R.string.app_sport_duration);
                    String value = SportMathConvetUtil.getTime(length);
                    SportInfoDataItem item = new SportInfoDataItem(content, value, "");
                    dataItems.add(item);
                }

                // add distance
                if (isMetric) {
                    String content = getString(R.string.app_step_distance);
                    String value = SportMathConvetUtil.parseDistance(sportInfo.getLength());
                    String unit = getString(R.string.app_sport_distance_unit);
                    SportInfoDataItem item = new SportInfoDataItem(content, value, unit);
                    dataItems.add(item);

                } else {
                    String content = getString(R.string.app_step_distance);
                    String value = SportMathConvetUtil.parseDistance(SportMathConvetUtil.parseKm2Mile(sportInfo.getLength()));
                    String unit = getString(R.string.app_sport_distance_unit2);
                    SportInfoDataItem item = new SportInfoDataItem(content, value, unit);
                    dataItems.add(item);
                }

            }

            // Step items only for flags 1 and 5 with positive steps, so the divisions by steps in
            // this block never divide by zero. Frequency uses the full duration in minutes, pauses
            // included: 3000 steps over 1800 seconds is 30 minutes and gives 100.
            int steps = sportInfo.getSteps();
            if ((steps > 0) && ((flag == 1) || (flag == 5))) {
                String content = getString(R.string.app_step_num);
                String value = steps + "";
                String unit = getString(R.string.app_setup_step_unit);
                SportInfoDataItem item = new SportInfoDataItem(content, value, unit);
                dataItems.add(item);
                // Skips the frequency item when duration is zero instead of dividing by zero.
                float float_duration = ((float) sportInfo.getDuration()) / 60;
                if (float_duration > 0) {
                    String content2 = getString(R.string.app_sport_avg_step_frequency);
                    int value2_int = (int) (steps / float_duration);
                    String value2 = value2_int + "";
                    String unit2 = getString(R.string.app_sport_avg_step_frequency_unit);
                    SportInfoDataItem item2 = new SportInfoDataItem(content2, value2, unit2);
                    dataItems.add(item2);
                }

                if (sportInfo.getLength() > 0) {
                    // Average stride in centimetres from the distance scaled by 1000 and then 100:
                    // 5.0 with 6000 steps gives 500000 / 6000, truncated to 83. Imperial converts
                    // that whole number with parseCm2In and truncates again.
                    int temp = (int) (sportInfo.getLength() * 1000 * 100 / steps);//cm
                    if (isMetric) {
                        String content2 = getString(R.string.app_sport_avg_stride);
                        String value2 = temp + "";
                        String unit2 = getString(R.string.app_sport_avg_stride_unit);

                        SportInfoDataItem item2 = new SportInfoDataItem(content2, value2, unit2);
                        dataItems.add(item2);

                    } else {

                        int inTemp = (int) SportMathConvetUtil.parseCm2In(temp);
                        String content2 = getString(R.string.app_sport_avg_stride);
                        String value2 = inTemp + "";
                        String unit2 = getString(R.string.app_height_unit_inch);

                        SportInfoDataItem item2 = new SportInfoDataItem(content2, value2, unit2);
                        dataItems.add(item2);
                    }
                }

            }

            // Flag 7 adds steps unconditionally, then distance, frequency and stride. Stride needs
            // both distance and steps positive here, because nothing earlier rules out zero steps
            // for this flag.
            if (flag == 7) {

                String content = getString(R.string.app_step_num);
                String value = steps + "";
                String unit = getString(R.string.app_setup_step_unit);
                SportInfoDataItem item = new SportInfoDataItem(content, value, unit);
                dataItems.add(item);

                if (isMetric) {
                    String content2 = getString(R.string.app_step_distance);
                    String value2 = SportMathConvetUtil.parseDistance(sportInfo.getLength());
                    String unit2 = getString(R.string.app_sport_distance_unit);
                    SportInfoDataItem item2 = new SportInfoDataItem(content2, value2, unit2);
                    dataItems.add(item2);

                } else {
                    String content2 = getString(R.string.app_step_distance);
                    String value2 = SportMathConvetUtil.parseDistance(SportMathConvetUtil.parseKm2Mile(sportInfo.getLength()));
                    String unit2 = getString(R.string.app_sport_distance_unit2);
                    SportInfoDataItem item2 = new SportInfoDataItem(content2, value2, unit2);
                    dataItems.add(item2);
                }

                float float_duration = ((float) sportInfo.getDuration()) / 60;
                if (float_duration > 0) {
                    String content2 = getString(R.string.app_sport_avg_step_frequency);
                    int value2_int = (int) (steps / float_duration);
                    String value2 = value2_int + "";
                    String unit2 = getString(R.string.app_sport_avg_step_frequency_unit);
                    SportInfoDataItem item2 = new SportInfoDataItem(content2, value2, unit2);
                    dataItems.add(item2);
                }

                if (sportInfo.getLength() > 0 && steps > 0) {
                    int temp = (int) (sportInfo.getLength() * 1000 * 100 / steps);//cm
                    if (isMetric) {
                        String content2 = getString(R.string.app_sport_avg_stride);
                        String value2 = temp + "";
                        String unit2 = getString(R.string.app_sport_avg_stride_unit);
                        SportInfoDataItem item2 = new SportInfoDataItem(content2, value2, unit2);
                        dataItems.add(item2);
                    } else {

                        int inTemp = (int) SportMathConvetUtil.parseCm2In(temp);
                        String content2 = getString(R.string.app_sport_avg_stride);
                        String value2 = inTemp + "";
                        String unit2 = getString(R.string.app_height_unit_inch);

                        SportInfoDataItem item2 = new SportInfoDataItem(content2, value2, unit2);
                        dataItems.add(item2);
                    }
                }
            }

            // Calories become a summary item only for flags 1, 2 and 6; flags 4, 5 and 7 already
            // show energy in the headline. The cast truncates, and a value of zero or less adds
            // nothing.
            if ((flag == 1) || (flag == 2) || (flag == 6)) {
                int calorie = (int) sportInfo.getEnergy();
                if (calorie > 0) {
                    String content = getString(R.string.app_sport_calorie_unit);
                    String value = calorie + "";
                    String unit = getString(R.string.app_min_calorie_unit2);
                    SportInfoDataItem item = new SportInfoDataItem(content, value, unit);
                    dataItems.add(item);
                }
            }

            // Speed item for flags 1 and 7. RIDE divides distance by active hours: 20 over 3600
            // active seconds gives 20 per hour. Metric keeps that value; imperial passes it
            // through parseKm2Mile, with the matching unit label.
            if ((flag == 1) || (flag == 7)) {

                if (type.equals("RIDE")) {
                    if (isMetric) {  //km/h
                        String value2 = SportMathConvetUtil.parseDistance(sportInfo.getLength() / ((sportInfo.getDuration() - sportInfo.getDurPause()) / (float) 3600));//km/h
                        String content2 = getString(R.string.app_avg_ride_speed);
                        String unit2 = getString(R.string.app_avg_ride_speed_unit3);

                        SportInfoDataItem item2 = new SportInfoDataItem(content2, value2, unit2);
                        dataItems.add(item2);
                    } else {//mile/h
                        String value2 = SportMathConvetUtil.parseDistance(SportMathConvetUtil.parseKm2Mile(sportInfo.getLength() / ((sportInfo.getDuration() - sportInfo.getDurPause()) / (float) 3600)));
                        String content2 = getString(R.string.app_avg_ride_speed);
                        String unit2 = getString(R.string.app_avg_ride_speed_unit4);

                        SportInfoDataItem item2 = new SportInfoDataItem(content2, value2, unit2);
                        dataItems.add(item2);
                    }

                } else {
                    // Other types use the stored speed. When it is zero but distance is positive,
                    // it falls back to active seconds per distance unit: 1800 seconds over 5.0
                    // gives 360, formatted by parseSpeed, or through parseEnglishSpeed for
                    // imperial. A result of zero adds no item.
                    int speed = sportInfo.getSpeed();
                    Logger.i(tag, "speed = " + speed);
                    if (speed == 0 && sportInfo.getLength() > 0) {
                        speed = (int) ((sportInfo.getDuration()-sportInfo.getDurPause()) / sportInfo.getLength());
                    }

                    if (speed > 0) {
                        if (isMetric) {
                            String content2 = getString(R.string.app_sport_avg_speed);
                            String value2 = SportMathConvetUtil.parseSpeed(speed);
                            String unit2 = getString(R.string.app_sport_avg_speed_unit);
                            SportInfoDataItem item2 = new SportInfoDataItem(content2, value2, unit2);
                            dataItems.add(item2);

                        } else {
                            String content2 = getString(R.string.app_sport_avg_speed);
                            String value2 = SportMathConvetUtil.parseSpeed(SportMathConvetUtil.parseEnglishSpeed(speed));
                            String unit2 = getString(R.string.app_sport_avg_speed_unit2);
                            SportInfoDataItem item2 = new SportInfoDataItem(content2, value2, unit2);
                            dataItems.add(item2);
                        }
                    }
                }
            }

            // Average heart rate is added for every flag when positive.
            int rate = sportInfo.getAvgHB();
            if (rate > 0) {
                String content = getString(R.string.app_average_rate);
                String value = rate + "";
                String unit = getString(R.string.app_spo2_respiratory_rate_unit2);
                SportInfoDataItem item = new SportInfoDataItem(content, value, unit);
                dataItems.add(item);
            }

            // breath count goal
            int breathCount = sportInfo.getRespirationRate();
            int breathtime = sportInfo.getRespirationRateMinute();
            // The goal is the breath count times minutes, taking the stored minute count or, when
            // that is zero or less, active seconds divided by 60 with truncation. Example: count
            // 6, stored minutes 0 and 300 active seconds give 5 minutes and a goal of 30.
            if (breathCount > 0) {
                int breathTime = 0;
                if (breathtime <= 0) {
                    breathTime = length / 60;//min
                } else {
                    breathTime = breathtime;
                }
                String content = getString(R.string.app_breath_goal);
                String value = (breathCount * breathTime) + "";
                String unit = getString(R.string.app_breath_goal_unit);
                SportInfoDataItem item = new SportInfoDataItem(content, value, unit);
                dataItems.add(item);
            }

            // The chart needs at least two samples. The loop gathers min_rate, the smallest
            // positive sample; min_rate_all, the smallest sample including zeros and negatives;
            // and max_rate. Example: [0, 80, 95, 0, 90] gives 80, 0 and 95. All three are taken
            // before gaps are filled, so labels and axes use the raw values.
            int[] rateTemp = sportInfo.getArrHB();
            if ((rateTemp != null) && rateTemp.length > 1) {
                int min_rate_all = -1;
                int min_rate = -1;
                int max_rate = 0;
                rl_rate.setVisibility(View.VISIBLE);
                for (int i : rateTemp) {
                    if (i > 0) {
                        if (min_rate == -1) {
                            min_rate = i;
                        } else {
                            min_rate = Math.min(min_rate, i);
                        }
                    }

                    if (min_rate_all == -1) {
                        min_rate_all = i;
                    } else {
                        min_rate_all = Math.min(min_rate_all, i);
                    }
                    max_rate = Math.max(max_rate, i);
                }
                // Without any positive sample there is nothing to draw, and the else branch hides
                // the section.
                if (max_rate > 0) {
                    int type2 = sportInfo.getRateArrayType();
                    // This is the expected number of one-per-minute samples, rounded up. For flags
                    // 2 and 4 the length is divided by 1000 first. Example: 1830 gives 30 minutes with
                    // 30 left over, so 31. A 40-sample array is longer than that and forces type2
                    // to 1 below.
                    int length2 = (flag == 2 || flag == 4) ? (length / 1000) / 60 : length / 60;
                    int left = (flag == 2 || flag == 4) ? ((length / 1000) % 60) : (length % 60);
                    if (left > 0) {
                        length2 += 1;
                    }
                    int length3 = rateTemp.length;
                    if (length3 > length2) {
                        type2 = 1;
                    }

                    // fill the missing heart rate values
                    for (int i = 0; i < rateTemp.length; i++) {
                        // Gaps are filled so the line stays continuous: a non-positive first
                        // sample becomes min_rate + 1; a later one becomes one above the previous
                        // value, except one above min_rate after the minimum and one below
                        // max_rate after the maximum. With min 80 and max 95, [0, 80, 95, 0, 90]
                        // becomes [81, 80, 95, 94, 90]; rateTemp is overwritten element by
                        // element.
                        if (i == 0 && rateTemp[i] <= 0) {
                            rateTemp[i] = min_rate + 1;
                        } else if (i > 0 && rateTemp[i] <= 0) {
                            if (rateTemp[i - 1] == min_rate) {
                                rateTemp[i] = min_rate + 1;
                            } else if (rateTemp[i - 1] == max_rate) {
                                rateTemp[i] = max_rate - 1;
                            } else {
                                rateTemp[i] = rateTemp[i - 1] + 1;
                            }
                        }
                    }

                    // A non-zero type uses srv_rate3. The axis top rounds the maximum down to tens
                    // and adds 50: 95 gives (9 + 5) * 10 = 140. The bottom rounds the positive
                    // minimum down to tens and subtracts 20: 80 gives 60.
                    if (type2 != 0) {
                        srv_rate.setVisibility(View.INVISIBLE);
                        srv_rate3.setVisibility(View.VISIBLE);
                        int max = (max_rate / 10 + 5) * 10;
                        int min = (min_rate > 0) ? ((min_rate / 10 - 2) * 10) : min_rate;
                        srv_rate3.setData(rateTemp, sportInfo.getT() * 1000L, max, min);
                        // The centre min and max labels show only for arrays of 90 samples or
                        // more; shorter arrays show rl_rate_empty in their place.
                        if (rateTemp.length >= 90) {
                            ll_rate_center.setVisibility(View.VISIBLE);
                            rl_rate_empty.setVisibility(View.INVISIBLE);
                        } else {
                            ll_rate_center.setVisibility(View.INVISIBLE);
                            rl_rate_empty.setVisibility(View.VISIBLE);
                        }
                    } else {
                        // Type 0 uses srv_rate and bases the bottom on min_rate_all, so if any
                        // sample was zero or less the bottom is that raw value, such as 0, instead
                        // of a rounded bound. srv_rate also receives the type.
                        srv_rate.setVisibility(View.VISIBLE);
                        srv_rate3.setVisibility(View.INVISIBLE);
                        rl_rate_empty.setVisibility(View.INVISIBLE);
                        int max = (max_rate / 10 + 5) * 10;
                        int min = (min_rate_all > 0) ? ((min_rate_all / 10 - 2) * 10) : min_rate_all;
                        srv_rate.setData(rateTemp, type2, sportInfo.getT() * 1000L, max, min);
                    }

                    Logger.i(tag, "hbs = " + Arrays.toString(rateTemp) + "\tmax=" + max_rate + "\tmin=" + min_rate);

                    // Labels show the positive minimum and the maximum; the chart ends get the
                    // time range strings from above, where endTime stays empty whenever only a
                    // start time was shown.
                    tv_min_rate_value.setText(min_rate + "");
                    tv_max_rate_value.setText(max_rate + "");
                    tv_rate_start.setText(startTime);
                    tv_rate_end.setText(endTime);
                } else {
                    // Every sample zero or less: the section is hidden and srv_rate reset with no
                    // data and bounds of 120 and 40. The outer else applies the same reset when
                    // there are fewer than two samples.
                    rl_rate.setVisibility(View.GONE);
                    srv_rate.setData(null, 0, 0, 120, 40);
                }
            } else {
                rl_rate.setVisibility(View.GONE);
                srv_rate.setData(null, 0, 0, 120, 40);
            }

            // The steps chart needs flag 1 or 7 and at least two entries. Minimum and maximum
            // count only positive entries, and the axis top is 1.5 times the maximum, so 160 gives
            // 240. In every other case the section is hidden and the view still gets the array
            // with a top of 100.
            int arrSteps[] = sportInfo.getArrSteps();
            if ((flag == 1) || (flag == 7)) {
                if ((arrSteps != null) && arrSteps.length > 1) {
                    int max_step = 0;
                    int min_step = -1;
                    for (int i : arrSteps) {
                        if (i > 0) {
                            if (min_step == -1) {
                                min_step = i;
                            } else {
                                min_step = Math.min(min_step, i);
                            }
                            max_step = Math.max(max_step, i);
                        }
                    }
                    if (max_step > 0) {
                        rl_step_frequency.setVisibility(View.VISIBLE);
                        ssv_step.setData(arrSteps, (int) (max_step * 1.5f));
                    } else {
                        rl_step_frequency.setVisibility(View.GONE);
                        ssv_step.setData(arrSteps, 100);
                    }
                    tv_min_frequency_value.setText(min_step + "");
                    tv_max_frequency_value.setText(max_step + "");
                    tv_frequency_start.setText(startTime);
                    tv_frequency_end.setText(endTime);
                } else {
                    rl_step_frequency.setVisibility(View.GONE);
                    ssv_step.setData(arrSteps, 100);
                }
            } else {
                rl_step_frequency.setVisibility(View.GONE);
                ssv_step.setData(arrSteps, 100);
            }
            // These three series feed the shared chart area behind the distance, calorie and
            // energy tabs.
            float[] arrLen = sportInfo.getArrLen();
            float[] arrCal = sportInfo.getArrCal();
            int[] arrJo = sportInfo.getArrJo();

            // The stride unit label is set for every flag, even when the stride section ends up
            // hidden.
            if (isMetric) {
                tv_stride_unit.setText(getString(R.string.app_sport_avg_stride_unit));
            } else {
                tv_stride_unit.setText(getString(R.string.app_sport_in));
            }
            // The stride chart needs flag 1 or 7 and both the distance and the steps series with
            // two or more entries. Each point is that interval's distance in centimetres over its
            // step count, rounded.
            if ((flag == 1) || (flag == 7)) {
                if (arrLen != null && arrLen.length > 1) {
                    if (arrSteps != null && arrSteps.length > 1) {
                        int max_stride = 0;
                        int min_stride = -1;
                        // Sized to the longer series; past the end of the shorter one its value
                        // counts as zero, so that interval's stride comes out as 0.
                        int arrStride[] = new int[Math.max(arrLen.length, arrSteps.length)];

                        for (int j = 0; j < arrStride.length; j++) {
                            float distanceCm = 0;
                            int stepCount = 0;
                            int stride = 0;

                            if (j <= (arrLen.length - 1)) {
                                // Example: 0.12 becomes 12000 cm, and with 150 steps the stride is
                                // 80. The int cast drops fractions of a centimetre before the
                                // division.
                                distanceCm = (int) (arrLen[j] * 1000 * 100);//cm
                            }

                            if (j <= (arrSteps.length - 1)) {
                                stepCount = arrSteps[j];
                            }

                            // A point stays 0 when its step count is 0, and zero points are left
                            // out of the minimum and maximum below.
                            if (stepCount > 0) {
                                stride = Math.round(distanceCm / stepCount);
                            }
                            Logger.i(tag, "temp1 = " + distanceCm + "temp2 = " + stepCount + "temp3 = " + stride);
                            // Imperial converts each point before the minimum and maximum are
                            // taken, so labels and chart share one unit.
                            if (!isMetric) {
                                stride = (int) SportMathConvetUtil.parseCm2In(stride);
                            }
                            arrStride[j] = stride;
                            if (stride > 0) {
                                if (min_stride == -1) {
                                    min_stride = stride;
                                } else {
                                    min_stride = Math.min(min_stride, stride);
                                }
                                max_stride = Math.max(max_stride, stride);
                            }
                        }

                        // The axis top is 1.5 times the largest stride; if every point is zero the
                        // section is hidden and the chart reset with no data.
                        if (max_stride > 0) {
                            rl_stride.setVisibility(View.VISIBLE);
                            ssv_stride.setData(arrStride, (int) (max_stride * 1.5f), isMetric);
                        } else {
                            rl_stride.setVisibility(View.GONE);
                            ssv_stride.setData(null, 100, isMetric);
                        }

                        tv_min_stride_value.setText(min_stride + "");
                        tv_max_stride_value.setText(max_stride + "");
                        tv_stride_start.setText(startTime);
                        tv_stride_end.setText(endTime);
                    } else {
                        rl_stride.setVisibility(View.GONE);
                        ssv_stride.setData(null, 100, isMetric);
                    }
                } else {
                    rl_stride.setVisibility(View.GONE);
                    ssv_stride.setData(null, 100, isMetric);
                }
            } else {
                rl_stride.setVisibility(View.GONE);
                ssv_stride.setData(null, 100, isMetric);
            }

            // The section shows for any flag when at least one of the three series has two or more
            // points, with startTime and endTime at its ends.
            if (((arrLen != null) && arrLen.length > 1) ||
                    ((arrCal != null) && arrCal.length > 1) ||
                    ((arrJo != null) && arrJo.length > 1)) {
                rl_distance.setVisibility(View.VISIBLE);
                tv_distance_start.setText(startTime);
                tv_distance_end.setText(endTime);

            } else {
                rl_distance.setVisibility(View.GONE);
            }
            // For flags 1 and 7 with a distance series, a positive maximum sets the distance axis
            // to 1.5 times it and the distance chart stays in view. If every distance is zero, the
            // calories tab, or failing that the energy tab, is checked, coloured and made visible
            // here by hand, because the tab listener is attached later; the distance chart still
            // gets the series with a top of 1.0.
            if ((flag == 1) || (flag == 7)) {
                if ((arrLen != null) && arrLen.length > 1) {
                    float max_distance = 0;
                    if (isMetric) {
                        for (float i : arrLen) {
                            max_distance = Math.max(max_distance, i);
                        }
                        if (max_distance > 0) {
                            tv_distance_unit.setText(getString(R.string.app_sport_distance_unit));
                            sdv_distance.setData(arrLen, max_distance * 1.5f, true);

                            // Tabs are pruned here: calories stays only with two or more calorie
                            // points, and energy only with two or more energy points.
                            if ((arrCal != null) && arrCal.length > 1) {// has calorie data
                                if ((arrJo == null) || arrJo.length <= 1) {
                                    rg_energy.setVisibility(View.GONE);
                                }
                            } else {// no calorie data

                                rg_calories.setVisibility(View.GONE);
                                view2.setVisibility(View.GONE);

                                if ((arrJo == null) || arrJo.length <= 1) {
                                    rg_energy.setVisibility(View.GONE);
                                }
                            }
                        } else {// distance data is empty

                            if ((arrCal != null) && arrCal.length > 1) {// has calorie data
                                rg_calories.setChecked(true);
                                SkinManager.get().setTextViewColor(rg_distance, R.color.nor_cl_sport_data_title2);
                                SkinManager.get().setTextViewColor(rg_calories, R.color.nor_cl_sport_data_title);
                                SkinManager.get().setTextViewColor(rg_energy, R.color.nor_cl_sport_data_title2);

                                sdv_distance.setVisibility(View.INVISIBLE);
                                scv_calorie.setVisibility(View.VISIBLE);
                                sjv_joule.setVisibility(View.INVISIBLE);

                                tv_distance_unit.setText(getString(R.string.app_min_calorie_unit2));
                            } else {// no calorie data

                                rg_calories.setVisibility(View.GONE);
                                view2.setVisibility(View.GONE);

                                if ((arrJo != null) && arrJo.length > 1) {
                                    rg_energy.setChecked(true);
                                    SkinManager.get().setTextViewColor(rg_distance, R.color.nor_cl_sport_data_title2);
                                    SkinManager.get().setTextViewColor(rg_calories, R.color.nor_cl_sport_data_title2);
                                    SkinManager.get().setTextViewColor(rg_energy, R.color.nor_cl_sport_data_title);

                                    sdv_distance.setVisibility(View.INVISIBLE);
                                    scv_calorie.setVisibility(View.INVISIBLE);
                                    sjv_joule.setVisibility(View.VISIBLE);

                                    tv_distance_unit.setText(getString(R.string.app_joule));
                                }
                            }
                            sdv_distance.setData(arrLen, 1.0f, true);
                        }
                    } else {
                        // Imperial repeats the metric logic with the mile label and passes false
                        // where metric passes true.
                        for (float i : arrLen) {
                            max_distance = Math.max(max_distance, i);
                        }
                        if (max_distance > 0) {
                            tv_distance_unit.setText(getString(R.string.app_sport_distance_unit2));
                            sdv_distance.setData(arrLen, max_distance * 1.5f, false);

                            if ((arrCal != null) && arrCal.length > 1) {// has calorie data
                                if ((arrJo == null) || arrJo.length <= 1) {
                                    rg_energy.setVisibility(View.GONE);
                                }
                            } else {// no calorie data

                                rg_calories.setVisibility(View.GONE);
                                view2.setVisibility(View.GONE);

                                if ((arrJo == null) || arrJo.length <= 1) {
                                    rg_energy.setVisibility(View.GONE);
                                }
                            }
                        } else {
                            if ((arrCal != null) && arrCal.length > 1) {// has calorie data
                                rg_calories.setChecked(true);
                                SkinManager.get().setTextViewColor(rg_distance, R.color.nor_cl_sport_data_title2);
                                SkinManager.get().setTextViewColor(rg_calories, R.color.nor_cl_sport_data_title);
                                SkinManager.get().setTextViewColor(rg_energy, R.color.nor_cl_sport_data_title2);
                                sdv_distance.setVisibility(View.INVISIBLE);
                                scv_calorie.setVisibility(View.VISIBLE);
                                sjv_joule.setVisibility(View.INVISIBLE);
                                tv_distance_unit.setText(getString(R.string.app_min_calorie_unit2));
                            } else {// no calorie data

                                rg_calories.setVisibility(View.GONE);
                                view2.setVisibility(View.GONE);

                                if ((arrJo != null) && arrJo.length > 1) {
                                    rg_energy.setChecked(true);
                                    SkinManager.get().setTextViewColor(rg_distance, R.color.nor_cl_sport_data_title2);
                                    SkinManager.get().setTextViewColor(rg_calories, R.color.nor_cl_sport_data_title2);
                                    SkinManager.get().setTextViewColor(rg_energy, R.color.nor_cl_sport_data_title);
                                    sdv_distance.setVisibility(View.INVISIBLE);
                                    scv_calorie.setVisibility(View.INVISIBLE);
                                    sjv_joule.setVisibility(View.VISIBLE);
                                    tv_distance_unit.setText(getString(R.string.app_joule));
                                }
                            }
                            sdv_distance.setData(arrLen, 1.0f, false);
                        }
                    }
                } else {

                    // Flags 1 and 7 without a distance series lose the distance tab and its
                    // separator, and calories, or otherwise energy, becomes the checked tab.
                    // Metric passes the series to the distance chart and imperial passes null,
                    // both with a top of 1.0.
                    rg_distance.setVisibility(View.GONE);
                    view1.setVisibility(View.GONE);
                    if ((arrCal != null) && arrCal.length > 1) {// has calorie data
                        rg_calories.setChecked(true);
                        SkinManager.get().setTextViewColor(rg_distance, R.color.nor_cl_sport_data_title2);
                        SkinManager.get().setTextViewColor(rg_calories, R.color.nor_cl_sport_data_title);
                        SkinManager.get().setTextViewColor(rg_energy, R.color.nor_cl_sport_data_title2);

                        sdv_distance.setVisibility(View.INVISIBLE);
                        scv_calorie.setVisibility(View.VISIBLE);
                        sjv_joule.setVisibility(View.INVISIBLE);

                        tv_distance_unit.setText(getString(R.string.app_min_calorie_unit2));
                    } else {// no calorie data
                        rg_calories.setVisibility(View.GONE);
                        view2.setVisibility(View.GONE);
                        if ((arrJo != null) && arrJo.length > 1) {
                            rg_energy.setChecked(true);
                            SkinManager.get().setTextViewColor(rg_distance, R.color.nor_cl_sport_data_title2);
                            SkinManager.get().setTextViewColor(rg_calories, R.color.nor_cl_sport_data_title2);
                            SkinManager.get().setTextViewColor(rg_energy, R.color.nor_cl_sport_data_title);

                            sdv_distance.setVisibility(View.INVISIBLE);
                            scv_calorie.setVisibility(View.INVISIBLE);
                            sjv_joule.setVisibility(View.VISIBLE);

                            tv_distance_unit.setText(getString(R.string.app_joule));
                        }
                    }

                    if (isMetric) {
                        sdv_distance.setData(arrLen, 1.0f, true);
                    } else {
                        sdv_distance.setData(null, 1.0f, false);
                    }
                }
            } else {// no location data

                // For every other flag the distance tab is removed even if a distance series
                // exists, and the starting tab follows the same calories-then-energy rule.
                rg_distance.setVisibility(View.GONE);
                view1.setVisibility(View.GONE);
                if ((arrCal != null) && arrCal.length > 1) {// has calorie data
                    rg_calories.setChecked(true);
                    SkinManager.get().setTextViewColor(rg_distance, R.color.nor_cl_sport_data_title2);
                    SkinManager.get().setTextViewColor(rg_calories, R.color.nor_cl_sport_data_title);
                    SkinManager.get().setTextViewColor(rg_energy, R.color.nor_cl_sport_data_title2);

                    sdv_distance.setVisibility(View.INVISIBLE);
                    scv_calorie.setVisibility(View.VISIBLE);
                    sjv_joule.setVisibility(View.INVISIBLE);

                    tv_distance_unit.setText(getString(R.string.app_min_calorie_unit2));
                } else {// no calorie data
                    rg_calories.setVisibility(View.GONE);
                    view2.setVisibility(View.GONE);
                    if ((arrJo != null) && arrJo.length > 1) {
                        rg_energy.setChecked(true);
                        SkinManager.get().setTextViewColor(rg_distance, R.color.nor_cl_sport_data_title2);
                        SkinManager.get().setTextViewColor(rg_calories, R.color.nor_cl_sport_data_title2);
                        SkinManager.get().setTextViewColor(rg_energy, R.color.nor_cl_sport_data_title);

                        sdv_distance.setVisibility(View.INVISIBLE);
                        scv_calorie.setVisibility(View.INVISIBLE);
                        sjv_joule.setVisibility(View.VISIBLE);

                        tv_distance_unit.setText(getString(R.string.app_joule));
                    }
                }
                if (isMetric) {
                    sdv_distance.setData(arrLen, 1.0f, true);
                } else {
                    sdv_distance.setData(null, 1.0f, false);
                }
            }

            // The calorie axis top is 1.5 times the largest value. If every value is zero or less,
            // the calorie tab and separator are hidden and the energy tab, chart and unit label
            // take over, after the tab choices made above.
            if ((arrCal != null) && arrCal.length > 1) {
                float max_calorie = 0;
                for (float i : arrCal) {
                    max_calorie = Math.max(max_calorie, i);
                }
                if (max_calorie > 0) {
                    scv_calorie.setData(arrCal, max_calorie * 1.5f);
                } else {// no calorie data
                    rg_calories.setVisibility(View.GONE);
                    view2.setVisibility(View.GONE);

                    rg_energy.setChecked(true);
                    SkinManager.get().setTextViewColor(rg_distance, R.color.nor_cl_sport_data_title2);
                    SkinManager.get().setTextViewColor(rg_calories, R.color.nor_cl_sport_data_title2);
                    SkinManager.get().setTextViewColor(rg_energy, R.color.nor_cl_sport_data_title);

                    sdv_distance.setVisibility(View.INVISIBLE);
                    scv_calorie.setVisibility(View.INVISIBLE);
                    sjv_joule.setVisibility(View.VISIBLE);

                    tv_distance_unit.setText(getString(R.string.app_joule));

                    scv_calorie.setData(arrCal, 1.0f);
                }
            } else {// no calorie data
                scv_calorie.setData(arrCal, 1.0f);
            }

            // The energy axis rounds the maximum down to tens and adds 50: 37 gives (3 + 5) * 10 =
            // 80. Without a positive value the top is 150.
            if ((arrJo != null) && arrJo.length > 1) {
                int max_joule = 0;
                for (int i : arrJo) {
                    max_joule = Math.max(max_joule, i);
                }
                if (max_joule > 0) {
                    int temp = (max_joule / 10 + 5) * 10;
                    sjv_joule.setData(arrJo, temp);
                } else {
                    sjv_joule.setData(arrJo, 150);
                }
            } else {// no energy data
                sjv_joule.setData(arrJo, 150);
            }

            if (flag == 1 || flag == 6 || flag == 7) {
                String pic = sportInfo.getPicture();
                if (!TextUtils.isEmpty(pic)) {
                    Logger.i(tag, "pic = " + pic);

                    rl_trail.setVisibility(View.VISIBLE);
                    if (sportInfo.getUploadFlag() == 0) {
                        ImageUtil.loadLocalMap(getApplicationContext(), "file://" + pic, iv_path);
                    } else {
                        ImageUtil.showMap(getApplicationContext(), FitupHttpUtil.BaseUrl + pic, iv_path);
                    }

                } else {
                    rl_trail.setVisibility(View.GONE);
                }
            } else {
                rl_trail.setVisibility(View.GONE);
            }

            // Metric reads the per-kilometre arrays and the else branch the per-mile arrays with
            // the same logic. Each of the three sections is hidden when its array is missing or
            // too short.
            if (isMetric) {
                int[] perKm = sportInfo.getSecondsPerKm();
                if (perKm != null && perKm.length > 0) {
                    rl_speed.setVisibility(View.VISIBLE);
                    tv_speed_distance_unit.setText(getString(R.string.app_sport_distance_unit));

                    // RIDE turns seconds per kilometre into km/h: 3600 / 180 = 20. Zero entries
                    // count as speed 0 in the average but never as the minimum, and positon marks
                    // the slowest positive entry. Example: [180, 0, 240] gives 20, 0 and 15,
                    // maximum 20, minimum 15 at index 2, average 35 / 3.
                    if (type.equals("RIDE")) {
                        tv_speed_title.setText(getString(R.string.app_avg_ride_speed));
                        tv_distance_title.setText(getString(R.string.app_avg_ride_speed));//km/h
                        tv_max_speed_title.setText(getString(R.string.app_max_speed2));
                        tv_min_speed_title.setText(getString(R.string.app_min_speed2));
                        tv_avg_speed_title.setText(getString(R.string.app_avg_ride_speed));
                        tv_speed_unit.setText(getString(R.string.app_avg_ride_speed_unit3));

                        int positon = 0;
                        float min_sec = -1;
                        float max_sec = 0;
                        float all_sec = 0;
                        float all_count = 0;
                        for (int ii = 0; ii < perKm.length; ii++) {//km/h
                            float speed = perKm[ii] > 0 ? (float) 3600 / perKm[ii] : 0;
                            all_sec += speed;
                            all_count = all_count + 1;
                            max_sec = Math.max(max_sec, speed);
                            if (speed > 0 && (min_sec == -1 || min_sec > speed)) {
                                min_sec = speed;
                                positon = ii;
                            }
                        }

                        tv_max_speed_value.setText(SportMathConvetUtil.parseDistance(max_sec));
                        tv_min_speed_value.setText(SportMathConvetUtil.parseDistance(min_sec));

                        if (all_count > 0) {
                            tv_avg_speed_value.setText(SportMathConvetUtil.parseDistance(all_sec / all_count));
                        } else {
                            tv_avg_speed_value.setText(SportMathConvetUtil.parseDistance(0f));
                        }


                        // The bar scale top is 1.2 times the highest value, truncated, or 0 when
                        // nothing is positive. RIDE passes mode 1 to the adapter; paces pass 0.
                        int v_max = 0;
                        if (max_sec > 0) {
                            v_max = (int) (max_sec * 1.2);
                        }

                        speedAdapter = new SportSpeedAdapter(this, perKm, v_max, positon, 1);
                        rcy_speed.setLayoutManager(new LinearLayoutManager(this));
                        rcy_speed.setAdapter(speedAdapter);
                    } else {
                        // Other types show pace in seconds per kilometre, where a larger number is
                        // slower. The slot filled with the largest value therefore gets the
                        // minimum-speed title and the smallest positive value the maximum-speed
                        // title; positon here marks the fastest entry.
                        Logger.i(tag, "secondsPreKm length = " + perKm.length);
                        tv_speed_title.setText(getString(R.string.app_speed_unit));
                        tv_distance_title.setText(getString(R.string.app_speed_unit));//min/km
                        tv_max_speed_title.setText(getString(R.string.app_min_speed));
                        tv_min_speed_title.setText(getString(R.string.app_max_speed));
                        tv_avg_speed_title.setText(getString(R.string.app_avg_speed2));
                        tv_speed_unit.setText(getString(R.string.app_sport_avg_speed_unit));

                        int min_second = -1;
                        int positon = 0;
                        int max_second = 0;
                        int all_seconds = 0;
                        int all_count = 0;
                        // The average is integer division over all entries, zeros included: [300,
                        // 330, 0] gives 630 / 3 = 210.
                        for (int ii = 0; ii < perKm.length; ii++) {

                            all_seconds += perKm[ii];
                            all_count = all_count + 1;
                            max_second = Math.max(max_second, perKm[ii]);
                            if (perKm[ii] > 0 && (min_second == -1 || min_second > perKm[ii])) {
                                min_second = perKm[ii];
                                positon = ii;
                            }
                        }
                        tv_max_speed_value.setText(SportMathConvetUtil.parseSpeed(max_second));
                        tv_min_speed_value.setText(SportMathConvetUtil.parseSpeed(min_second));

                        if (all_count > 0) {
                            tv_avg_speed_value.setText(SportMathConvetUtil.parseSpeed(all_seconds / all_count));
                        } else {
                            tv_avg_speed_value.setText(SportMathConvetUtil.parseSpeed(0));
                        }


                        int v_max = 0;
                        if (max_second > 0) {
                            v_max = (int) (max_second * 1.2);
                        }

                        speedAdapter = new SportSpeedAdapter(this, perKm, v_max, positon, 0);
                        rcy_speed.setLayoutManager(new LinearLayoutManager(this));
                        rcy_speed.setAdapter(speedAdapter);
                    }

                } else {
                    rl_speed.setVisibility(View.GONE);
                }

                // Steps per kilometre. The bar scale has a floor of 1000 and only grows to 1.2
                // times the maximum above it: [800, 900] keeps 1000, while [1500] gives 1800. The
                // adapter also receives the seconds per kilometre.
                perKm = sportInfo.getStepsPerKm();
                if (perKm != null && perKm.length > 0) {
                    Logger.i(tag, "stepsPreKm length = " + perKm.length);
                    rl_duration.setVisibility(View.VISIBLE);
                    tv_duration.setText(getString(R.string.app_duration_pre_km));
                    tv_pre_km_unit.setText(getString(R.string.app_sport_distance_unit));
                    int max_step = 1000;
                    for (int i : perKm) {
                        max_step = Math.max(max_step, i);
                    }
                    int v_max = max_step;
                    if (max_step > 1000) {
                        v_max = (int) (max_step * 1.2);
                    }
                    perKmAdapter = new SportPreKmAdapter(this, perKm, sportInfo.getSecondsPerKm(), v_max);
                    rcy_pre_km.setLayoutManager(new LinearLayoutManager(this));
                    rcy_pre_km.setAdapter(perKmAdapter);

                } else {
                    rl_duration.setVisibility(View.GONE);
                }

                // Altitude needs two or more entries. min_alt starts from the first value but
                // max_alt from 0, so with only negative values the maximum stays 0. sing_alt adds
                // up rises only. Example: [-10, 20, 15] gives minimum -10, maximum 20, difference
                // 30 and climb 30.
                perKm = sportInfo.getAltitudePerKm();
                if (perKm != null && perKm.length > 1) {
                    Logger.i(tag, "altitudePerKm length = " + perKm.length);
                    rl_altitude.setVisibility(View.VISIBLE);
                    tv_altitude_unit.setText(getString(R.string.app_altitude_unit));
                    int max_diff = 0;
                    int min_alt = 0;
                    int max_alt = 0;
                    int sing_alt = 0;
                    int last = -1;

                    boolean first = true;
                    for (int i : perKm) {
                        if (first) {
                            first = false;
                            min_alt = i;
                            last = i;
                        } else {
                            int t = i - last;
                            if (t > 0) {
                                sing_alt += t;
                            }
                            last = i;
                        }
                        max_alt = Math.max(max_alt, i);
                        min_alt = Math.min(min_alt, i);
                    }
                    // The difference is the spread between the highest and lowest values, not the
                    // change from first to last.
                    max_diff = max_alt - min_alt;


                    tv_altitude_diff_value.setText(max_diff + "");
                    tv_altitude_sum_value.setText(sing_alt + "");

                    tv_altitude_start.setText(startTime);
                    tv_altitude_end.setText(endTime);

                    // Metric scales both bounds by 1.4, truncated: a minimum of -10 gives a bottom
                    // of -14 and a maximum of 20 a top of 28. A non-negative minimum keeps the
                    // bottom at 0, and with no positive maximum the top is 50.
                    int v_min = 0;
                    if (min_alt < 0) {
                        v_min = (int) (min_alt * 1.4);
                    }

                    if (max_alt > 0) {
                        ssv_altitude.setData(perKm, (int) (max_alt * 1.4), v_min, true);
                    } else {
                        ssv_altitude.setData(perKm, 50, v_min, true);
                    }

                } else {
                    rl_altitude.setVisibility(View.GONE);
                }

            } else {

                // Imperial reads the per-mile arrays under the same rules as metric with the mile
                // labels; ride speeds are 3600 divided by the seconds per mile.
                int[] perMi = sportInfo.getSecondsPerMi();//sec/mile
                if (perMi != null && perMi.length > 0) {
                    rl_speed.setVisibility(View.VISIBLE);
                    tv_speed_distance_unit.setText(getString(R.string.app_sport_distance_unit2));
                    if (type.equals("RIDE")) {
                        Logger.i(tag, "secondsPreMi length = " + perMi.length);
                        tv_speed_title.setText(getString(R.string.app_avg_ride_speed));
                        tv_distance_title.setText(getString(R.string.app_avg_ride_speed));//mile/h
                        tv_max_speed_title.setText(getString(R.string.app_max_speed2));
                        tv_min_speed_title.setText(getString(R.string.app_min_speed2));
                        tv_avg_speed_title.setText(getString(R.string.app_avg_ride_speed));
                        tv_speed_unit.setText(getString(R.string.app_avg_ride_speed_unit4));

                        int positon = 0;
                        float min_sec = -1;
                        float max_sec = 0;
                        float all_sec = 0;
                        float all_count = 0;
                        for (int ii = 0; ii < perMi.length; ii++) {

                            float speed = perMi[ii] > 0 ? (float) 3600 / perMi[ii] : 0;
                            all_sec += speed;
                            all_count = all_count + 1;

                            max_sec = Math.max(max_sec, speed);

                            if (speed > 0 && (min_sec == -1 || min_sec > speed)) {
                                min_sec = speed;
                                positon = ii;
                            }
                        }

                        tv_max_speed_value.setText(SportMathConvetUtil.parseDistance(max_sec));
                        tv_min_speed_value.setText(SportMathConvetUtil.parseDistance(min_sec));
                        if (all_count > 0) {
                            tv_avg_speed_value.setText(SportMathConvetUtil.parseDistance(all_sec / all_count));
                        } else {
                            tv_avg_speed_value.setText(SportMathConvetUtil.parseDistance(0f));
                        }

                        int v_max = 0;
                        if (max_sec > 0) {
                            v_max = (int) (max_sec * 1.2);
                        }

                        speedAdapter = new SportSpeedAdapter(this, perMi, v_max, positon, 1);
                        rcy_speed.setLayoutManager(new LinearLayoutManager(this));
                        rcy_speed.setAdapter(speedAdapter);

                    } else {
                        Logger.i(tag, "secondsPreMi length = " + perMi.length);
                        tv_speed_title.setText(getString(R.string.app_speed_unit));
                        tv_distance_title.setText(getString(R.string.app_speed_unit));//min/mile
                        tv_max_speed_title.setText(getString(R.string.app_min_speed));
                        tv_min_speed_title.setText(getString(R.string.app_max_speed));
                        tv_avg_speed_title.setText(getString(R.string.app_avg_speed2));
                        tv_speed_unit.setText(getString(R.string.app_sport_avg_speed_unit2));

                        int min_second = -1;
                        int positon = 0;
                        int max_second = 0;

                        int all_seconds = 0;
                        int all_count = 0;
                        for (int ii = 0; ii < perMi.length; ii++) {

                            all_seconds += perMi[ii];
                            all_count = all_count + 1;

                            max_second = Math.max(max_second, perMi[ii]);

                            if (perMi[ii] > 0 && (min_second == -1 || min_second > perMi[ii])) {
                                min_second = perMi[ii];
                                positon = ii;
                            }
                        }
                        tv_max_speed_value.setText(SportMathConvetUtil.parseSpeed(max_second));
                        tv_min_speed_value.setText(SportMathConvetUtil.parseSpeed(min_second));

                        if (all_count > 0) {
                            tv_avg_speed_value.setText(SportMathConvetUtil.parseSpeed(all_seconds / all_count));
                        } else {
                            tv_avg_speed_value.setText(SportMathConvetUtil.parseSpeed(0));
                        }

                        int v_max = 0;
                        if (max_second > 0) {
                            v_max = (int) (max_second * 1.2);
                        }

                        speedAdapter = new SportSpeedAdapter(this, perMi, v_max, positon, 0);
                        rcy_speed.setLayoutManager(new LinearLayoutManager(this));
                        rcy_speed.setAdapter(speedAdapter);
                    }

                } else {
                    rl_speed.setVisibility(View.GONE);
                }

                // Steps per mile with the same 1000 floor; the adapter pairs them with the seconds
                // per mile.
                perMi = sportInfo.getStepsPerMi();
                if (perMi != null && perMi.length > 0) {
                    Logger.i(tag, "stepsPreMi length = " + perMi.length);
                    rl_duration.setVisibility(View.VISIBLE);
                    tv_duration.setText(getString(R.string.app_duration_pre_mi));
                    tv_pre_km_unit.setText(getString(R.string.app_sport_distance_unit2));
                    int max_step = 1000;
                    for (int i : perMi) {
                        max_step = Math.max(max_step, i);
                    }
                    int v_max = max_step;
                    if (max_step > 1000) {
                        v_max = (int) (max_step * 1.2);
                    }
                    perKmAdapter = new SportPreKmAdapter(this, perMi, sportInfo.getSecondsPerMi(), v_max);
                    rcy_pre_km.setLayoutManager(new LinearLayoutManager(this));
                    rcy_pre_km.setAdapter(perKmAdapter);

                } else {
                    rl_duration.setVisibility(View.GONE);
                }

                perMi = sportInfo.getAltitudePerMi();
                if (perMi != null && perMi.length > 1) {
                    Logger.i(tag, "altitudePerMi length = " + perMi.length);
                    rl_altitude.setVisibility(View.VISIBLE);
                    tv_altitude_unit.setText(getString(R.string.app_altitude_unit2));
                    int max_diff = 0;
                    int min_alt = 0;
                    int max_alt = 0;
                    int sing_alt = 0;
                    int last = -1;
                    boolean first = true;
                    // As for metric, min_alt starts from the first value and the difference shown
                    // is max_alt - min_alt. [100, 120, 110, 150] gives 150 - 100 = 50, with
                    // climbs 20 + 40 = 60.
                    for (int i : perMi) {
                        if (first) {
                            first = false;
                            min_alt = i;
                            last = i;
                        } else {
                            int t = i - last;
                            if (t > 0) {
                                sing_alt += t;
                            }
                            last = i;
                        }
                        max_alt = Math.max(max_alt, i);
                        min_alt = Math.min(min_alt, i);


                    }
                    max_diff = max_alt - min_alt;

                    tv_altitude_diff_value.setText(max_diff + "");
                    tv_altitude_sum_value.setText(sing_alt + "");
                    tv_altitude_start.setText(startTime);
                    tv_altitude_end.setText(endTime);
                    // The bottom is 1.2 times min_alt when it is negative, and 0 otherwise.
                    int v_min = (int) (Math.min(min_alt, 0) * 1.2);

                    // Imperial scales the top by 1.2 where metric uses 1.4; with no positive
                    // maximum the top is 50.
                    if (max_alt > 0) {
                        ssv_altitude.setData(perMi, (int) (max_alt * 1.2), v_min, false);
                    } else {
                        ssv_altitude.setData(perMi, 50, v_min, false);
                    }

                } else {
                    rl_altitude.setVisibility(View.GONE);
                }
            }


            // weather
            String city = sportInfo.getCity();
            int temp = sportInfo.getWeatherTemp();
            int type1 = sportInfo.getWeatherType();
            String wTypeStr = sportInfo.getWeatherCode();
            // Weather shows only when a city name exists; without one the section is hidden even
            // if temperature or codes are set. The stored temperature is shown as Celsius in
            // metric and converted for imperial, truncated.
            if (city != null && !city.isEmpty()) {

                tv_city.setText(city);
                if (isMetric) {
                    tv_temp.setText(temp + "\u00B0C");

                } else {

                    int F_temp = (int) SportMathConvetUtil.parseCentigrade2Fahrenheit(temp);
                    tv_temp.setText(F_temp + "\u00B0F");
                }
                // A non-empty weather code string takes precedence and picks a drawable named
                // after it; the numeric weather type is used only without a code. A code or type
                // matching no case leaves the layout's image in place.
                if (wTypeStr != null && !wTypeStr.isEmpty()) {
                    switch (wTypeStr) {
                        case "100":
                            iv_weather.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.img_2_100));
                            break;
                        case "100_n":
                            iv_weather.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.img_2_100_n));
                            break;
                        case "101":
                            iv_weather.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.img_2_101));
                            break;
                        case "102":
                            iv_weather.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.img_2_102));
                            break;
                        case "103":
                            iv_weather.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.img_2_103));
                            break;
                        case "103_n":
                            iv_weather.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.img_2_103_n));
                            break;
                        case "104":
                            iv_weather.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.img_2_104));
                            break;
                        case "104_n":
                            iv_weather.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.img_2_104_n));
                            break;
                        case "200":
                            iv_weather.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.img_2_200));
                            break;
                        case "201":
                            iv_weather.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.img_2_201));
                            break;
                        case "202":
                            iv_weather.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.img_2_202));
                            break;
                        case "203":
                            iv_weather.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.img_2_203));
                            break;
                        case "204":
                            iv_weather.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.img_2_204));
                            break;
                        case "205":
                            iv_weather.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.img_2_205));
                            break;
                        case "206":
                            iv_weather.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.img_2_206));
                            break;
                        case "207":
                            iv_weather.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.img_2_207));
                            break;
                        case "208":
                            iv_weather.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.img_2_208));
                            break;
                        case "209":
                            iv_weather.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.img_2_209));
                            break;
                        case "210":
                            iv_weather.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.img_2_210));
                            break;
                        case "211":
                            iv_weather.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.img_2_211));
                            break;
                        case "212":
                            iv_weather.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.img_2_212));
                            break;
                        case "213":
                            iv_weather.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.img_2_213));
                            break;
                        case "300":
                            iv_weather.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.img_2_300));
                            break;
                        case "300_n":
                            iv_weather.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.img_2_300_n));
                            break;
                        case "301":
                            iv_weather.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.img_2_301));
                            break;
                        case "302":
                            iv_weather.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.img_2_302));
                            break;
                        case "303":
                            iv_weather.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.img_2_303));
                            break;
                        case "304":
                            iv_weather.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.img_2_304));
                            break;
                        case "305":
                            iv_weather.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.img_2_305));
                            break;
                        case "306":
                            iv_weather.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.img_2_306));
                            break;
                        case "307":
                            iv_weather.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.img_2_307));
                            break;
                        case "308":
                            iv_weather.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.img_2_308));
                            break;
                        case "309":
                            iv_weather.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.img_2_309));
                            break;
                        case "310":
                            iv_weather.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.img_2_310));
                            break;
                        case "311":
                            iv_weather.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.img_2_311));
                            break;
                        case "312":
                            iv_weather.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.img_2_312));
                            break;
                        case "313":
                            iv_weather.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.img_2_313));
                            break;
                        case "314":
                            iv_weather.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.img_2_314));
                            break;
                        case "315":
                            iv_weather.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.img_2_315));
                            break;
                        case "316":
                            iv_weather.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.img_2_316));
                            break;
                        case "317":
                            iv_weather.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.img_2_317));
                            break;
                        case "318":
                            iv_weather.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.img_2_318));
                            break;
                        case "399":
                            iv_weather.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.img_2_399));
                            break;
                        case "400":
                            iv_weather.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.img_2_400));
                            break;
                        case "401":
                            iv_weather.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.img_2_401));
                            break;
                        case "402":
                            iv_weather.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.img_2_402));
                            break;
                        case "403":
                            iv_weather.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.img_2_403));
                            break;
                        case "404":
                            iv_weather.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.img_2_404));
                            break;
                        case "405":
                            iv_weather.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.img_2_405));
                            break;
                        case "406":
                            iv_weather.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.img_2_406));
                            break;
                        case "407":
                            iv_weather.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.img_2_407_n));
                            break;
                        case "407_n":
                            iv_weather.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.img_2_407_n));
                            break;
                        case "408":
                            iv_weather.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.img_2_408));
                            break;
                        case "409":
                            iv_weather.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.img_2_409));
                            break;
                        case "410":
                            iv_weather.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.img_2_410));
                            break;
                        case "499":
                            iv_weather.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.img_2_499));
                            break;
                        case "500":
                            iv_weather.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.img_2_500));
                            break;
                        case "501":
                            iv_weather.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.img_2_501));
                            break;
                        case "502":
                            iv_weather.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.img_2_502));
                            break;
                        case "503":
                            iv_weather.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.img_2_503));
                            break;
                        case "504":
                            iv_weather.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.img_2_504));
                            break;
                        case "507":
                            iv_weather.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.img_2_507));
                            break;
                        case "508":
                            iv_weather.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.img_2_508));
                            break;
                        case "509":
                            iv_weather.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.img_2_509));
                            break;
                        case "510":
                            iv_weather.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.img_2_510));
                            break;
                        case "511":
                            iv_weather.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.img_2_511));
                            break;
                        case "512":
                            iv_weather.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.img_2_512));
                            break;
                        case "513":
                            iv_weather.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.img_2_513));
                            break;
                        case "514":
                            iv_weather.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.img_2_514));
                            break;
                        case "515":
                            iv_weather.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.img_2_515));
                            break;
                        case "900":
                            iv_weather.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.img_2_900));
                            break;
                        case "901":
                            iv_weather.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.img_2_901));
                            break;
                        case "999":
                            iv_weather.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.img_2_999));
                            break;
                    }
                } else {
                    switch (type1) {
                        case 1:
                            iv_weather.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.icon_weather_sunny_day2));
                            break;
                        case 2:
                            iv_weather.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.icon_weather_cloudy_day2));
                            break;
                        case 3:
                            iv_weather.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.icon_weathe_overcast2));
                            break;
                        case 4://shower
                            iv_weather.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.icon_weathe_shower2));
                            break;
                        case 5:
                            iv_weather.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.icon_weather_light_rain2));
                            break;
                        case 6:
                            iv_weather.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.icon_weather_mid_rain2));
                            break;
                        case 7:
                            iv_weather.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.icon_weather_heavy_rain2));
                            break;
                        case 8:
                            iv_weather.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.icon_weather_rain_day2));
                            break;
                        case 9://light snow
                            iv_weather.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.icon_weathe_light_snow2));
                            break;
                        case 10://mid snow
                            iv_weather.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.icon_weathe_mid_snow2));
                            break;
                        case 11://heavy snow
                            iv_weather.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.icon_weathe_heavy_snow2));
                            break;
                        case 12:
                            iv_weather.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.icon_weathe_fog2));
                            break;
                        case 13://smog
                            iv_weather.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.icon_weathe_smog2));
                            break;
                        case 14://sandstorms
                            iv_weather.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.icon_weathe_sandstorms2));
                            break;
                        case 15://wind
                            iv_weather.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.icon_weathe_wind2));
                            break;
                        case 16://gale
                            iv_weather.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.icon_weathe_gale2));
                            break;
                    }
                }
                rl_weather.setVisibility(View.VISIBLE);
            } else {
                rl_weather.setVisibility(View.GONE);
            }
        }
        // Two-column grid. The divider view_list shows only when there is at least one item;
        // otherwise it is made INVISIBLE, so it keeps its space.
        adapter = new SportInfoDataAdapter(this, dataItems);
        rcy_sport_data.setLayoutManager(new GridLayoutManager(this, 2));
        rcy_sport_data.setAdapter(adapter);

        if (dataItems != null && dataItems.size() > 0) {
            view_list.setVisibility(View.VISIBLE);
        } else {
            view_list.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Wires the buttons, the tab group and the chart touch callbacks. It runs after initData, so
     * tab changes made there never reach this listener.
     */
    private void addListener() {
        ib_back.setOnClickListener(this);
        ib_share.setOnClickListener(this);
        // Each tab highlights itself, dims the other two and shows its own chart, mirroring the
        // setup in initData; only the distance tab's unit label depends on isMetric.
        rg_type.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rg_calories:
                        SkinManager.get().setTextViewColor(rg_distance, R.color.nor_cl_sport_data_title2);
                        SkinManager.get().setTextViewColor(rg_calories, R.color.nor_cl_sport_data_title);
                        SkinManager.get().setTextViewColor(rg_energy, R.color.nor_cl_sport_data_title2);

                        sdv_distance.setVisibility(View.INVISIBLE);
                        scv_calorie.setVisibility(View.VISIBLE);
                        sjv_joule.setVisibility(View.INVISIBLE);

                        tv_distance_unit.setText(getString(R.string.app_min_calorie_unit2));
                        break;
                    // The distance tab restores the unit for the current setting, because the
                    // calorie and energy tabs overwrite the shared unit label.
                    case R.id.rg_distance:
                        SkinManager.get().setTextViewColor(rg_distance, R.color.nor_cl_sport_data_title);
                        SkinManager.get().setTextViewColor(rg_calories, R.color.nor_cl_sport_data_title2);
                        SkinManager.get().setTextViewColor(rg_energy, R.color.nor_cl_sport_data_title2);

                        sdv_distance.setVisibility(View.VISIBLE);
                        scv_calorie.setVisibility(View.INVISIBLE);

                        sjv_joule.setVisibility(View.INVISIBLE);
                        if (isMetric) {
                            tv_distance_unit.setText(getString(R.string.app_sport_distance_unit));
                        } else {
                            tv_distance_unit.setText(getString(R.string.app_sport_distance_unit2));
                        }

                        break;
                    case R.id.rg_energy:
                        SkinManager.get().setTextViewColor(rg_distance, R.color.nor_cl_sport_data_title2);
                        SkinManager.get().setTextViewColor(rg_calories, R.color.nor_cl_sport_data_title2);
                        SkinManager.get().setTextViewColor(rg_energy, R.color.nor_cl_sport_data_title);

                        sdv_distance.setVisibility(View.INVISIBLE);
                        scv_calorie.setVisibility(View.INVISIBLE);
                        sjv_joule.setVisibility(View.VISIBLE);

                        tv_distance_unit.setText(getString(R.string.app_joule));

                        break;
                }
            }
        });

        // A position of 0 or more means a point is being touched, and the centre summary labels
        // hide; a negative position brings them back. The distance, calorie and energy charts hide
        // their shared unit label the same way.
        srv_rate.setListener(new SportRateView2.TouchListener() {
            @Override
            public void onTouch(int pos) {
                if (pos >= 0) {
                    ll_rate_center.setVisibility(View.INVISIBLE);
                } else {
                    ll_rate_center.setVisibility(View.VISIBLE);
                }
            }
        });

        // srv_rate3 also reports time and bounds, but only the position is used.
        srv_rate3.setListener(new SportRateView3.TouchListener() {
            @Override
            public void onTouch(int pos, long time, int max, int min, float left) {
                if (pos >= 0) {
                    ll_rate_center.setVisibility(View.INVISIBLE);
                } else {
                    ll_rate_center.setVisibility(View.VISIBLE);
                }
            }
        });

        ssv_step.setListener(new SportStepView2.TouchListener() {
            @Override
            public void onTouch(int pos) {
                if (pos >= 0) {
                    ll_step_center.setVisibility(View.INVISIBLE);
                } else {
                    ll_step_center.setVisibility(View.VISIBLE);
                }
            }
        });

        ssv_stride.setListener(new SportStrideView2.TouchListener() {
            @Override
            public void onTouch(int pos) {
                if (pos >= 0) {
                    ll_stride_center.setVisibility(View.INVISIBLE);
                } else {
                    ll_stride_center.setVisibility(View.VISIBLE);
                }
            }
        });

        sdv_distance.setListener(new SportDistanceView2.TouchListener() {
            @Override
            public void onTouch(int pos) {
                if (pos >= 0) {
                    tv_distance_unit.setVisibility(View.INVISIBLE);
                } else {
                    tv_distance_unit.setVisibility(View.VISIBLE);
                }
            }
        });
        scv_calorie.setListener(new SportCalorieView2.TouchListener() {
            @Override
            public void onTouch(int pos) {
                if (pos >= 0) {
                    tv_distance_unit.setVisibility(View.INVISIBLE);
                } else {
                    tv_distance_unit.setVisibility(View.VISIBLE);
                }
            }
        });
        sjv_joule.setListener(new SportJouleView2.TouchListener() {
            @Override
            public void onTouch(int pos) {
                if (pos >= 0) {
                    tv_distance_unit.setVisibility(View.INVISIBLE);
                } else {
                    tv_distance_unit.setVisibility(View.VISIBLE);
                }
            }
        });
        ssv_altitude.setListener(new SportAltiduteView2.TouchListener() {
            @Override
            public void onTouch(int pos) {
                if (pos >= 0) {
                    ll_altitude_center.setVisibility(View.INVISIBLE);
                } else {
                    ll_altitude_center.setVisibility(View.VISIBLE);
                }
            }
        });
        // The route image tap is handled in onClick.
        iv_path.setOnClickListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Awards badge 7 for the week containing time t, in milliseconds. The week starts at
     * getWeekFirstDay of t's date. Nothing happens if a badge 7 already exists in that window;
     * otherwise sport records on more than 3 days, that is at least 4, are needed.
     */
    private void queryWeekExercise(long t) {
        String mmDate = DateUtil.toDate(t);
        long st = DateUtil.getWeekFirstDay(mmDate);
        // 7 * 24 * 3600 * 1000 is 604800000, computed in int arithmetic and small enough not to
        // overflow.
        long mmLast = st + 7 * 24 * 3600 * 1000;// one week
        BadgeDao badgeDao = CSDaoManager.getInstance().getBadgeDao();
        SportDataDao sportDao = CSDaoManager.getInstance().getSportDao();
        List<Badge> list = badgeDao.query(7, st, mmLast);
        if (list == null || list.size() <= 0) {
            List<String> days = sportDao.queryDay(st, mmLast);
            if (days != null && days.size() > 3) {
                Badge badge = new Badge();
                badge.setBadgeID(7);
                // The badge time is t itself, already in milliseconds, while queryRunDistance
                // scales its seconds by 1000.
                long OverTime = t;
                String datestr = DateUtil.toDate(OverTime);
                badge.setDatestr(datestr);
                badge.setT(OverTime);
                saveBadge(badge);
            }
        }
    }


    /**
     * Awards the distance badge for a run starting at t seconds: badge 8 in metric, badge 13 in
     * imperial. With earlier badges of that id, the distance run since the last returned badge's
     * time must reach 100; otherwise the total run distance must. Imperial compares after
     * parseKm2Mile, so its 100 is in miles.
     */
    private void queryRunDistance(long t) {
        BadgeDao badgeDao = CSDaoManager.getInstance().getBadgeDao();
        SportDataDao sportDao = CSDaoManager.getInstance().getSportDao();
        if (isMetric) {
            List<Badge> list = badgeDao.query(8);
            if (list != null && list.size() > 0) {
                // The time comes from the last entry of the returned list; badge times are stored
                // in milliseconds, hence the division before the seconds-based query.
                long mLastT = list.get(list.size() - 1).getT();
                float distance = sportDao.queryRunDistance(mLastT / 1000);
                if (distance >= 100.0f) {
                    Badge badge = new Badge();
                    badge.setBadgeID(8);
                    long OverTime = t * 1000;
                    String datestr = DateUtil.toDate(OverTime);
                    badge.setDatestr(datestr);
                    badge.setT(OverTime);
                    saveBadge(badge);
                }
            } else {
                // no badge yet, compare the whole run distance
                float distance = sportDao.queryRunDistance();
                if (distance >= 100.0f) {
                    Badge badge = new Badge();
                    badge.setBadgeID(8);
                    long OverTime = t * 1000;
                    String datestr = DateUtil.toDate(OverTime);
                    badge.setDatestr(datestr);
                    badge.setT(OverTime);
                    saveBadge(badge);
                }
            }
        } else {
            List<Badge> list = badgeDao.query(13);
            if (list != null && list.size() > 0) {
                long mLastT = list.get(list.size() - 1).getT();
                float distance = sportDao.queryRunDistance(mLastT / 1000);
                if (SportMathConvetUtil.parseKm2Mile(distance) >= 100.0f) {
                    Badge badge = new Badge();
                    badge.setBadgeID(13);
                    long OverTime = t * 1000;
                    String datestr = DateUtil.toDate(OverTime);
                    badge.setDatestr(datestr);
                    badge.setT(OverTime);
                    saveBadge(badge);
                }
            } else {
                // no badge yet, compare the whole run distance
                float distance = sportDao.queryRunDistance();
                if (SportMathConvetUtil.parseKm2Mile(distance) >= 100.0f) {
                    Badge badge = new Badge();
                    badge.setBadgeID(13);
                    long OverTime = t * 1000;
                    String datestr = DateUtil.toDate(OverTime);
                    badge.setDatestr(datestr);
                    badge.setT(OverTime);
                    saveBadge(badge);
                }
            }
        }
    }

    /**
     * Stores the badge, uploads it and shows the badge dialog, in that order, so the local badge
     * exists whatever the upload does. The dialog's share callback keeps the bitmap in the field
     * for a permission retry and shares it at once.
     */
    private void saveBadge(Badge badge) {
        CSDaoManager.getInstance().getBadgeDao().insert(badge);
        uploadBadge(badge);
        BadgeInfoDialog dialog = new BadgeInfoDialog(this, badge, new BadgeInfoDialog.BadgeListener() {
            @Override
            public void onShare(Bitmap bitmap) {
                if (bitmap != null) {
                    SportInfoDataActivity.this.bitmap = bitmap;
                    screenShoot2(bitmap);
                }
            }
        });
        dialog.show();
    }

    /**
     * Uploads only for a logged-in user; visitors keep badges locally. A fresh Badge carries the
     * id, date string and the time divided by 1000 back to seconds, so the stored badge object is
     * left unchanged.
     */
    private void uploadBadge(Badge badge) {
        UserInfoResultBean userInfoResultBean = ((MyApplication) (this.getApplication())).getUirb();
        if (userInfoResultBean != null) {
            BadgeRequestBean badgeRequestBean = new BadgeRequestBean();
            badgeRequestBean.setSessionID(userInfoResultBean.getSessionID());
            badgeRequestBean.setUserID(userInfoResultBean.getUserID());
            List<Badge> badges = new ArrayList<>();
            Badge badge2 = new Badge();
            badge2.setBadgeID(badge.getBadgeID());
            badge2.setDatestr(badge.getDatestr());
            badge2.setT(badge.getT() / 1000);
            badges.add(badge2);
            badgeRequestBean.setData(badges);
            // The upload runs through the shared HTTP helper, and its callbacks only log.
            FitupHttpUtil.getInstance((MyApplication) (this.getApplication())).uploadBadgeInfo(badgeRequestBean, new HttpCallBack() {
                @Override
                public void onStart() {

                }

                @Override
                public void onSuccess(String result) {
                    Logger.i(SportInfoDataActivity.this.tag, "upload badge success " + result);
                }

                @Override
                public void onFail(String msg) {
                    Logger.i(SportInfoDataActivity.this.tag, "upload badge fail ");
                }

                @Override
                public void onNetWorkError() {

                }
            });
        }

    }

    /**
     * Sends the record with the session and user id, only for a logged-in user. Results are only
     * logged; a network error calls dismissProgress from the base activity.
     */
    private void uploadSportData(SportInfoBean sport) {
        UserInfoResultBean userInfoResultBean = ((MyApplication) (this.getApplication())).getUirb();
        if (userInfoResultBean != null) {
            UploadSportBean uploadSportBean = new UploadSportBean();
            uploadSportBean.setSessionID(userInfoResultBean.getSessionID());
            uploadSportBean.setUserID(userInfoResultBean.getUserID());
            uploadSportBean.setData(sport);
            FitupHttpUtil.getInstance((MyApplication) (this.getApplication())).uploadSportData(uploadSportBean, new HttpCallBack() {
                @Override
                public void onNetWorkError() {
                    dismissProgress();
                }

                @Override
                public void onStart() {
                    Logger.i(SportInfoDataActivity.this.tag, "upload sport data start");
                }

                @Override
                public void onSuccess(String result) {
                    Logger.i(SportInfoDataActivity.this.tag, "uploadSportResponse=" + result);
                }

                @Override
                public void onFail(String msg) {
                    Logger.i(SportInfoDataActivity.this.tag, "uploadSportResponseFail" + msg);
                }
            });
        }

    }

    /**
     * Request code 1: when granted, the share is retried with the bitmap kept from the badge
     * dialog; any refusal shows a warning. Other codes are ignored.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 1:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (bitmap != null)
                        screenShoot2(bitmap);
                } else {
                    showWarningToast(getString(R.string.app_get_permission_fail));
                }
                break;
        }
    }

    /**
     * Writes a badge bitmap as PNG to a new file named by the current time in milliseconds under
     * the external public path, then offers it through a send chooser. A failed compress or any
     * exception shows a warning instead. PNG is lossless, so the quality of 100 does not change
     * the output.
     */
    private void screenShoot2(Bitmap bitmap) {
        File file = new File(FileUtil.createExternalPublicPath(this) + "/" + System.currentTimeMillis() + ".png");
        // A file of the same name is removed first, so createNewFile starts from an empty file.
        if (file.exists()) {
            file.delete();
        }
        boolean isSuccess = true;
        FileOutputStream fos = null;
        try {
            file.createNewFile();
            fos = new FileOutputStream(file.getPath());
            // isSuccess starts true, takes compress's own result, and turns false on any
            // exception.
            isSuccess = bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
        } catch (Exception e) {
            e.printStackTrace();
            isSuccess = false;
        } finally {
            // The stream is closed in finally, so it is released even when compress throws.
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        if (isSuccess) {
            Intent intent = new Intent();
            Uri uri = ShareUtil.saveFileToSystem(SportInfoDataActivity.this, file);
            intent.setAction(Intent.ACTION_SEND);
            intent.putExtra(Intent.EXTRA_STREAM, uri);
            intent.setType("image/*");
            startActivity(Intent.createChooser(intent, getString(R.string.app_share_to)));

        } else {
            showWarningToast(getString(R.string.app_screen_fail));
        }
    }

    /**
     * Builds the shared page image: the header cache, then the scroll content, then the footer
     * cache, joined with BitmapUtil.addBitmap, saved with saveBitmap and offered through a send
     * chooser. Any null piece or failed save shows the same warning.
     */
    private void screenShoot() {
        // Hidden for the capture and shown again at the end, after the catch, so an exception
        // never leaves it hidden.
        rl_date_time.setVisibility(View.INVISIBLE);
        File file = new File(FileUtil.createExternalPublicPath(this) + "/" + System.currentTimeMillis() + ".png");
        if (file.exists()) {
            file.delete();
        }

        try {
            file.createNewFile();

            // copy the header out of its drawing cache
            rl_top.setDrawingCacheEnabled(true);
            Bitmap headerBitmap = rl_top.getDrawingCache();
            if (headerBitmap != null) {
                headerBitmap = Bitmap.createBitmap(headerBitmap);
            }
            // The copy is taken before the cache is switched off, since disabling the drawing
            // cache releases the cached bitmap.
            rl_top.setDrawingCacheEnabled(false);

            // copy the footer out of its drawing cache
            rl_bottom.setDrawingCacheEnabled(true);
            Bitmap footerBitmap = rl_bottom.getDrawingCache();
            if (footerBitmap != null) {
                footerBitmap = Bitmap.createBitmap(footerBitmap);
            }
            rl_bottom.setDrawingCacheEnabled(false);

            // The scroll view is rendered through ScreenShootUtil rather than a drawing cache, and
            // goes between header and footer.
            Bitmap contentBitmap = ScreenShootUtil.getScrollViewBitmap(sv_content);
            // Each join needs both inputs; a null at any step skips the save and shows the
            // warning.
            if (headerBitmap != null && contentBitmap != null) {
                Bitmap headerAndContentBitmap = BitmapUtil.addBitmap(headerBitmap, contentBitmap);
                if (headerAndContentBitmap != null && footerBitmap != null) {
                    Bitmap fullBitmap = BitmapUtil.addBitmap(headerAndContentBitmap, footerBitmap);
                    if (fullBitmap != null) {
                        String path = file.getPath();
                        boolean isSucess = BitmapUtil.saveBitmap(fullBitmap, path);
                        if (isSucess) {
                            Intent intent = new Intent();
                            Uri uri = ShareUtil.saveFileToSystem(SportInfoDataActivity.this, file);
                            intent.setAction(Intent.ACTION_SEND);
                            intent.putExtra(Intent.EXTRA_STREAM, uri);
                            intent.setType("image/*");
                            startActivity(Intent.createChooser(intent, getString(R.string.app_share_to)));

                        } else {
                            showWarningToast(getString(R.string.app_screen_fail));
                        }
                    } else {
                        showWarningToast(getString(R.string.app_screen_fail));
                    }
                } else {
                    showWarningToast(getString(R.string.app_screen_fail));
                }
            } else {
                showWarningToast(getString(R.string.app_screen_fail));
            }
        } catch (Exception e) {
            e.printStackTrace();
            showWarningToast(getString(R.string.app_screen_fail));
        }
        rl_date_time.setVisibility(View.VISIBLE);
    }

    /**
     * Dispatches on view id: back closes the screen, share runs screenShoot, and the route image
     * opens the map.
     */
    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.ib_back:
                finish();
                break;
            case R.id.ib_share:
                screenShoot();
                break;
            // Tapping the route opens SportMapActivity only when a path exists. The raw coordinate
            // array is passed as points of both maps (SportMapActivity draws the one of the map
            // type) together with the map type.
            case R.id.iv_path:
                if (sportInfo != null) {
                    double[] path = sportInfo.getPath();
                    if (path != null) {
                        Intent intent = new Intent();
                        intent.setClass(this, SportMapActivity.class);
                        intent.putExtra("mapType", sportInfo.getMapType());

                        Bundle bundle = new Bundle();
                        bundle.putSerializable("latlngs", SportMathConvetUtil.translateLatlng(path));
                        bundle.putSerializable("gLatlngs", SportMathConvetUtil.translateGLatlng(path));
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                }
                break;
        }
    }

}

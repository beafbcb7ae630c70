package com.eltavel.fitup.health.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.eltavel.fitup.R;
import com.eltavel.fitup.common.BaseFragment;
import com.eltavel.fitup.common.MyApplication;
import com.eltavel.fitup.device.model.Devices;
import com.eltavel.fitup.deviceopt.DeviceDataManager;
import com.eltavel.fitup.deviceopt.model.DeviceFunction;
import com.eltavel.fitup.deviceopt.v2.CSSDKManager;
import com.eltavel.fitup.deviceopt.v2.utils.CSCommonUtils;
import com.eltavel.fitup.health.activity.MainActivityNew;
import com.eltavel.fitup.health.util.DownloadDataUtils;
import com.eltavel.fitup.health.util.WeatherManager;
import com.eltavel.fitup.network.WeatherInfo;
import com.eltavel.fitup.sport.activity.SportCountDownActivity;
import com.eltavel.fitup.sport.activity.SportTypeStatisticsActivity;
import com.eltavel.fitup.utils.Logger;
import com.eltavel.fitup.utils.PermissionUtils;
import com.eltavel.fitup.utils.SpUtil;
import com.eltavel.fitup.utils.SportMathConvetUtil;
import com.eltavel.fitup.utils.Utils;
import com.eltavel.fitup.widget.ConfirmDialog2;
import com.eltavel.fitup.widget.TipDialog;
import com.eltavel.fitup.widget.TipDialog2;
import com.eltavel.fitup.widget.dialog.CommonMessageDialog;
import com.evmero.protocol.model.enums.EFunctionStatus;
import com.wind.me.xskinloader.SkinManager;
import com.renrilin.ukprotocollibary.applicationlayer.ApplicationLayerReadHealthPacket;
import com.renrilin.ukprotocollibary.v2.JWValueCallback;
import com.renrilin.ukprotocollibary.v2.common.executor.JWArchTaskExecutor;
import com.zhy.android.percent.support.PercentRelativeLayout;

import java.lang.ref.WeakReference;

public class PhoneSportFragmentNew extends BaseFragment {
    /**
     * Log tag for most messages from this fragment; onResume and onHiddenChanged log under their
     * own tags.
     */
    private final String tag = "PhoneSportFragmentNew";
    /**
     * Root inflated in onCreateView. initView looks up only ib_sport_statistics in it and finds
     * every other view through getActivity(), so those IDs must resolve in the host activity's
     * window once this view is attached.
     */
    private View view;
    private SurfaceView sv_exercise;
    private RelativeLayout rl_city_weather;
    private RelativeLayout rl_weather_no_permission;
    private PercentRelativeLayout rl_phone_sport;
    private TextView tv_city;
    private View view1;
    private RelativeLayout rl_weather;
    private ImageView iv_weather_status;
    private TextView tv_temp;
    private TextView tv_weather_status;
    private ImageView ib_sport_statistics;
    private LinearLayout ll_sport_type1;
    private RadioButton rb_outdoor;
    private RadioButton rb_indoor;
    private RadioButton rb_ride;
    private RadioButton rb_plank;
    private LinearLayout ll_sport_type2;
    private RadioButton rb_outdoor_walking;
    private RadioButton rb_free_train;
    private RadioButton rb_climb;
    private RadioButton rb_hiking;
    private Button btn_start_phone_sport;
    private ImageButton ib_sport_type_opt;
    /**
     * One listener shared by all twelve clickable views and dispatched on view id; it is created
     * in initData and set to null in onDestroy.
     */
    private View.OnClickListener listener;
    private MediaPlayer mediaPlayer;
    private boolean inited = false;
    private boolean isPause;
    private Activity myActivity;
    /**
     * Starts at 1, the value the rb_outdoor click sets. The start button sends 0 through the
     * location-permission chain in check() and sends 1 to 7 straight to toCountDown. toSport
     * passes the value on as the "sportType" extra.
     */
    private int type = 1; // 0骑行 1户外跑步 2室内跑步 3平板支撑 4户外健走
    /**
     * Taken from the first forecast entry's day text in showWeatherInfo; it stays null until
     * weather data arrives, so toSport may send null weather extras.
     */
    private String weatherType;
    /**
     * Day icon code of the first forecast entry; showWeatherIcon maps it to a drawable, and
     * toSport passes it on as "weatherCode".
     */
    private String weatherCode;
    /**
     * Tracks whether the second row of sport types is shown; the ib_sport_type_opt click flips it
     * and swaps the button icon to match.
     */
    private boolean open = false;
    /**
     * Temperature in Celsius as an integer, set by showTemp before any Fahrenheit conversion; it
     * stays 0 until a forecast has been parsed, and that is the value toSport sends.
     */
    private int temp;
    /**
     * Created in initData; onResume sends it message 4, and postWeatherRetry schedules
     * weatherRunnable on it.
     */
    private MyHandler handler;
    /**
     * A single stored Runnable, so removeCallbacks in postWeatherRetry can find and replace the
     * pending weather retry.
     */
    private final Runnable weatherRunnable = this::showWeatherInfo;
    private TipDialog locationDialog;

    /**
     * Returns the activity saved in onAttach rather than calling getActivity(); the shown code
     * never clears the field, so callbacks that arrive later still get that activity.
     */
    private Activity getMyActivity() {
        return myActivity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        view = inflater.inflate(R.layout.view_phone_sport_new, container, false);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);//初始化显示数据
        // initView must run before initData, which sets the visibility of tv_weather_status and
        // the two weather panels; addListener must come last, because the listener it attaches is
        // created in initData.
        initView();
        initData();
        addListener();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onAttach(Activity activity) {
        // Keeps the activity for getMyActivity(), which the permission checks, dialogs and device
        // callbacks use.
        super.onAttach(activity);
        myActivity = activity;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Each time the fragment is shown again through a hide/show transaction, the status bar
        // color is reapplied through SkinManager; hiding only logs.
        if (hidden) {
            Logger.d("pageHidden", "phoneSportFragment hidden");
        } else {
            Logger.i("pageHidden", "phoneSportFragment show");
            SkinManager.get().setWindowStatusBarColor(getMyActivity().getWindow(), R.color.nor_cl_setting_toolbar_bg);
        }
        super.onHiddenChanged(hidden);
    }

    private void initView() {
        // Every view except ib_sport_statistics is looked up through the activity, so a missing id
        // returns null here and fails later, when initData or addListener uses it.
        sv_exercise = getActivity().findViewById(R.id.sv_exercise);
        rl_city_weather = getActivity().findViewById(R.id.rl_city_weather);


        rl_phone_sport = getActivity().findViewById(R.id.rl_phone_sport);
        tv_city = getActivity().findViewById(R.id.tv_city);
        view1 = getActivity().findViewById(R.id.view1);
        rl_weather = getActivity().findViewById(R.id.rl_weather);
        iv_weather_status = getActivity().findViewById(R.id.iv_weather_status);
        tv_temp = getActivity().findViewById(R.id.tv_temp);
        tv_weather_status = getActivity().findViewById(R.id.tv_weather_status);

        ib_sport_statistics = view.findViewById(R.id.ib_sport_statistics);

        ll_sport_type1 = getActivity().findViewById(R.id.ll_sport_type1);
        rb_outdoor = getActivity().findViewById(R.id.rb_outdoor);
        rb_indoor = getActivity().findViewById(R.id.rb_indoor);
        rb_ride = getActivity().findViewById(R.id.rb_ride);
        rb_plank = getActivity().findViewById(R.id.rb_plank);

        ll_sport_type2 = getActivity().findViewById(R.id.ll_sport_type2);
        rb_outdoor_walking = getActivity().findViewById(R.id.rb_outdoor_walking);
        rb_free_train = getActivity().findViewById(R.id.rb_free_train);
        rb_climb = getActivity().findViewById(R.id.rb_climb);
        rb_hiking = getActivity().findViewById(R.id.rb_hiking);

        btn_start_phone_sport = getActivity().findViewById(R.id.btn_start_phone_sport);
        ib_sport_type_opt = getActivity().findViewById(R.id.ib_sport_type_opt);
        rl_weather_no_permission = getActivity().findViewById(R.id.rl_weather_no_permission);
    }

    private void initData() {
        // The string resource is parsed as an integer: 1 hides the weather status text and any
        // other number shows it. A non-numeric value throws NumberFormatException and stops
        // initData.
        if (Integer.parseInt(getString(R.string.app_show_weather_status)) == 1) {
            tv_weather_status.setVisibility(View.GONE);
        } else {
            tv_weather_status.setVisibility(View.VISIBLE);
        }
        // The handler has to exist before onResume sends message 4 and before postWeatherRetry
        // below schedules the weather retry.
        handler = new MyHandler(this);
        listener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (view.getId()) {
                    case R.id.btn_start_phone_sport:
                        // Type 0 goes through check() for location, background-location and
                        // battery checks before toCountDown; types 1 to 7 call toCountDown
                        // directly, and any other value does nothing.
                        if (type == 0) {
                            //骑行
                            check();
                        } else if (type == 1 || type == 6 || type == 7) {
                            //户外,登山,远足
                            toCountDown();
                        } else if (type == 2) {
                            //室内运动
                            toCountDown();
                        } else if (type == 3) {
                            toCountDown();
                            //平板支撑
                        } else if (type == 4) {
                            //户外健走
                            toCountDown();
                        } else if (type == 5) {
                            //自由健身训练
                            toCountDown();
                        }
                        break;
                    case R.id.ib_sport_statistics:
                        // Opens the sport statistics screen; it needs no device or permission
                        // checks.
                        Intent intent = new Intent();
                        intent.setClass(getActivity(), SportTypeStatisticsActivity.class);
                        startActivity(intent);
                        break;
                    case R.id.ib_sport_type_opt:
                        // Shows or hides the second row and swaps the expand icon; open records
                        // which state is currently shown.
                        if (open) {
                            ll_sport_type2.setVisibility(View.GONE);
                            SkinManager.get().setImageDrawable(ib_sport_type_opt, R.drawable.movement_button_more_open);
                            open = false;
                        } else {
                            ll_sport_type2.setVisibility(View.VISIBLE);
                            SkinManager.get().setImageDrawable(ib_sport_type_opt, R.drawable.movement_button_more_fold);
                            open = true;
                        }
                        break;
                    case R.id.rb_outdoor:
                        // Each radio click stores its type and then calls changeType, which sets
                        // the checked state of all eight buttons, so choosing one clears the other
                        // seven whichever row they are in.
                        type = 1;
                        changeType(true, false, false, false, false, false, false, false, R.color.nor_cl_sport_type_select, R.color.nor_cl_sport_type_normal, R.color.nor_cl_sport_type_normal, R.color.nor_cl_sport_type_normal, R.color.nor_cl_sport_type_normal, R.color.nor_cl_sport_type_normal, R.color.nor_cl_sport_type_normal, R.color.nor_cl_sport_type_normal);
                        break;
                    case R.id.rb_indoor:
                        type = 2;
                        changeType(false, true, false, false, false, false, false, false, R.color.nor_cl_sport_type_normal, R.color.nor_cl_sport_type_select, R.color.nor_cl_sport_type_normal, R.color.nor_cl_sport_type_normal, R.color.nor_cl_sport_type_normal, R.color.nor_cl_sport_type_normal, R.color.nor_cl_sport_type_normal, R.color.nor_cl_sport_type_normal);
                        break;
                    case R.id.rb_ride:
                        type = 0;
                        changeType(false, false, true, false, false, false, false, false, R.color.nor_cl_sport_type_normal, R.color.nor_cl_sport_type_normal, R.color.nor_cl_sport_type_select, R.color.nor_cl_sport_type_normal, R.color.nor_cl_sport_type_normal, R.color.nor_cl_sport_type_normal, R.color.nor_cl_sport_type_normal, R.color.nor_cl_sport_type_normal);
                        break;
                    case R.id.rb_plank:
                        type = 3;
                        changeType(false, false, false, true, false, false, false, false, R.color.nor_cl_sport_type_normal, R.color.nor_cl_sport_type_normal, R.color.nor_cl_sport_type_normal, R.color.nor_cl_sport_type_select, R.color.nor_cl_sport_type_normal, R.color.nor_cl_sport_type_normal, R.color.nor_cl_sport_type_normal, R.color.nor_cl_sport_type_normal);
                        break;
                    case R.id.rb_outdoor_walking:
                        type = 4;
                        changeType(false, false, false, false, true, false, false, false, R.color.nor_cl_sport_type_normal, R.color.nor_cl_sport_type_normal, R.color.nor_cl_sport_type_normal, R.color.nor_cl_sport_type_normal, R.color.nor_cl_sport_type_select, R.color.nor_cl_sport_type_normal, R.color.nor_cl_sport_type_normal, R.color.nor_cl_sport_type_normal);
                        break;
                    case R.id.rb_free_train:
                        type = 5;
                        changeType(false, false, false, false, false, true, false, false, R.color.nor_cl_sport_type_normal, R.color.nor_cl_sport_type_normal, R.color.nor_cl_sport_type_normal, R.color.nor_cl_sport_type_normal, R.color.nor_cl_sport_type_normal, R.color.nor_cl_sport_type_select, R.color.nor_cl_sport_type_normal, R.color.nor_cl_sport_type_normal);
                        break;
                    case R.id.rb_climb:
                        type = 6;
                        changeType(false, false, false, false, false, false, true, false, R.color.nor_cl_sport_type_normal, R.color.nor_cl_sport_type_normal, R.color.nor_cl_sport_type_normal, R.color.nor_cl_sport_type_normal, R.color.nor_cl_sport_type_normal, R.color.nor_cl_sport_type_normal, R.color.nor_cl_sport_type_select, R.color.nor_cl_sport_type_normal);
                        break;
                    case R.id.rb_hiking:
                        type = 7;
                        changeType(false, false, false, false, false, false, false, true, R.color.nor_cl_sport_type_normal, R.color.nor_cl_sport_type_normal, R.color.nor_cl_sport_type_normal, R.color.nor_cl_sport_type_normal, R.color.nor_cl_sport_type_normal, R.color.nor_cl_sport_type_normal, R.color.nor_cl_sport_type_normal, R.color.nor_cl_sport_type_select);
                        break;
                    case R.id.rl_weather_no_permission:
                        // A click on the no-permission panel either refreshes the weather at once
                        // or, without permission, asks for location access with request code 1.
                        checkLocationPermission();
                        break;
                    default:
                        break;
                }
            }
        };
        // Both coarse and fine location must be granted. Then the weather panel is shown, a
        // weather update is requested, and the 5-second retry is scheduled to pick up the result;
        // otherwise the no-permission panel takes its place.
        if (ContextCompat.checkSelfPermission(getMyActivity().getApplicationContext(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(getMyActivity(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            rl_city_weather.setVisibility(View.VISIBLE);
            rl_weather_no_permission.setVisibility(View.GONE);
            WeatherManager.getInstance().updateWeather();
            postWeatherRetry();
        } else {
            rl_weather_no_permission.setVisibility(View.VISIBLE);
            rl_city_weather.setVisibility(View.GONE);
        }
    }

    /**
     * Used only for type 0. Without location access it asks for coarse and fine location with code
     * 1; without background location it asks with code 2; with both it goes on to checkBackground.
     * A grant for code 1 only refreshes the weather panel in onRequestPermissionsResult, so start
     * must be pressed again; a grant for code 2 continues into checkBackground.
     */
    private void check() {
        if (PermissionUtils.isLocationEnabled(getMyActivity())) {
            if (PermissionUtils.isBackLocationEnabled(getMyActivity())) {
                //有权限，执行所需操作
                checkBackground();
            } else {
                //没有后台定位权限，申请
                showInfoDialog(getString(R.string.app_permission9_des), new String[]{Manifest.permission.ACCESS_BACKGROUND_LOCATION},
                        2);
            }
        } else {
            showInfoDialog(getString(R.string.app_permission6_des), new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION},
                    1);
        }
    }

    /**
     * Applies each boolean to its matching radio button in the order outdoor, indoor, ride, plank,
     * outdoor walking, free train, climb, hiking.
     */
    private void changeType(boolean outdoor, boolean indoor, boolean ride, boolean plank, boolean outdoorWalking, boolean freeTrain, boolean climb, boolean hiking, int
            outdoorColor, int indoorColor, int rideColor, int plankColor, int OutdoorWalkingColor, int freeTrainColor, int climbColor, int hikingColor) {
        rb_outdoor.setChecked(outdoor);
        rb_indoor.setChecked(indoor);
        rb_ride.setChecked(ride);
        rb_plank.setChecked(plank);
        rb_outdoor_walking.setChecked(outdoorWalking);
        rb_free_train.setChecked(freeTrain);
        rb_climb.setChecked(climb);
        rb_hiking.setChecked(hiking);
    }

    /**
     * 显示提示
     */
    private void showTips(String content) {
        new CommonMessageDialog.MessageDialogBuilder(getContext()).setDetail(content)
                .setPositiveClickListener(dialog -> {
                    dialog.dismiss();
                    toSport(false);
                }).create().show();
    }

    /**
     * Checks in this order, each able to end the flow: no connection shows a tip whose OK still
     * starts; an ongoing sync shows a toast and stops; charge status 1 shows a tip whose OK still
     * starts; low power shows a toast and stops. The host must be MainActivityNew, because the
     * toasts are shown through a cast to it.
     */
    private void toCountDown() {
        if (!CSSDKManager.getInstance().isConnected()) {
            //未连接
            showTips(getString(R.string.app_start_sport_un_connect_tips));
            return;
        }
        if (DeviceDataManager.getInstance().isSyncData()) {
            ((MainActivityNew) getMyActivity()).showWarningToast(getString(R.string.app_is_sync));
            return;
        }
        if (CSSDKManager.getInstance().getChargeStatus() == 1) {
            showTips(getString(R.string.app_uk_sport_des));
            return;
        }
        if (DeviceDataManager.getInstance().isLowPower()) {
            ((MainActivityNew) getMyActivity()).showWarningToast(getString(R.string.app_uk_low_power_des));
            return;
        }
        // On this device kind the method always returns here. If the function data is null or
        // sport rate is not SUPPORT, nothing further happens. With state sync supported it reads
        // health first; without it, it goes straight to the sport-rate check. For example, sport
        // rate SUPPORT with state sync unsupported leads to checkUkSportRate, which can end in
        // toSport(true).
        if (CSSDKManager.getInstance().isUKDevice()) {
            DeviceFunction function = DeviceDataManager.getInstance().getFunctionDeviceSupportData();
            if (function != null) {
                if (function.getSportRate() == EFunctionStatus.SUPPORT) {
                    if (function.getDeviceStateSync() == EFunctionStatus.SUPPORT) {
                        Logger.d(tag, "getHealth()");
                        getHealth();
                    } else {
                        Logger.d(tag, "checkUkSportRate()");
                        checkUkSportRate();
                    }
                }
            }
            return;
        }
        // Any other connected device that is idle, not charging and not low on power starts at
        // once, without sport-rate detection.
        toSport(false);
    }

    /**
     * Runs only when the application's device object exists and reports connected; otherwise
     * nothing happens and no message is shown. A busy health status or a read error shows the busy
     * toast. A clear status re-checks low power before moving on to the sport-rate check.
     */
    private void getHealth() {
        Devices devices = ((MyApplication) getMyActivity().getApplication()).getMyDevices();
        if (devices != null && devices.isConnect()) {
            CSSDKManager.getFunctionManager().readHealth(new JWValueCallback<ApplicationLayerReadHealthPacket>() {
                @Override
                public void onSuccess(ApplicationLayerReadHealthPacket packet) {
                    if (Utils.checkHealthStatus(packet)) {
                        ((MainActivityNew) getMyActivity()).showWarningToast(getResources().getString(R.string.app_device_busy));
                        return;
                    } else {
                        if (DeviceDataManager.getInstance().isLowPower()) {
                            ((MainActivityNew) getMyActivity()).showWarningToast(getResources().getString(R.string.app_uk_low_power_des));
                        } else {
                            checkUkSportRate();
                        }
                    }
                }

                @Override
                public void onError(int code, String msg) {
                    ((MainActivityNew) getMyActivity()).showWarningToast(getResources().getString(R.string.app_device_busy));
                    return;
                }
            });
        }
    }

    private void checkUkSportRate() {
        ((MainActivityNew) getMyActivity()).showLoading("");
        CSSDKManager.getFunctionManager().checkSportRateStatus(new JWValueCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean data) {
                ((MainActivityNew) getMyActivity()).dismissLoading();
                // true starts the sport with "sportRateDetect" set. false or an error opens the
                // busy confirmation, whose yes button starts without detection.
                if (data) {
                    toSport(true);
                } else {
                    showUkBusyConfirmDialog();
                }
            }

            @Override
            public void onError(int code, String msg) {
                Logger.i(tag, "checkSportRateStatus fail, code = " + code + ", desc = " + msg);
                ((MainActivityNew) getMyActivity()).dismissLoading();
                showUkBusyConfirmDialog();
            }
        });
    }

    /**
     * 0 asks for coarse and fine location with request code 1; any other value asks for background
     * location with code 2. Both go through the explanation dialog in showInfoDialog first.
     */
    private void showLocationDialog(final int type) {
        String[] permissions;
        if (type == 0) {
            permissions = new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};
            showInfoDialog(getString(R.string.app_permission6_des), permissions,
                    1);
        } else {
            permissions = new String[]{Manifest.permission.ACCESS_BACKGROUND_LOCATION};
            showInfoDialog(getString(R.string.app_permission9_des), permissions,
                    2);
        }
    }

    private void dismissLocationDialog() {
        if (locationDialog != null && locationDialog.isShowing()) {
            locationDialog.dismiss();
        }
    }

    /**
     * The city is read fresh from WeatherManager, while temp, weatherType and weatherCode are the
     * values cached by the last showWeatherInfo. "weatherStr" and "weatherType" both carry
     * weatherType. isSportRateCheck becomes the "sportRateDetect" extra.
     */
    private void toSport(boolean isSportRateCheck) {
        Intent intent = new Intent();
        intent.setClass(getMyActivity(), SportCountDownActivity.class);
        intent.putExtra("sportType", type);
        intent.putExtra("city", WeatherManager.getInstance().getCity());
        intent.putExtra("temp", temp);
        intent.putExtra("weatherType", weatherType);
        intent.putExtra("weatherCode", weatherCode);
        intent.putExtra("weatherStr", weatherType);
        intent.putExtra("sportRateDetect", isSportRateCheck);
        startActivity(intent);
    }

    /**
     * Must run after initData, because listener is still null before it and every view here would
     * get a null click listener.
     */
    private void addListener() {
        ib_sport_statistics.setOnClickListener(listener);
        rb_outdoor.setOnClickListener(listener);
        rb_indoor.setOnClickListener(listener);
        rb_ride.setOnClickListener(listener);
        rb_plank.setOnClickListener(listener);
        rb_outdoor_walking.setOnClickListener(listener);
        rb_free_train.setOnClickListener(listener);
        rb_climb.setOnClickListener(listener);
        rb_hiking.setOnClickListener(listener);
        btn_start_phone_sport.setOnClickListener(listener);
        ib_sport_type_opt.setOnClickListener(listener);
        rl_weather_no_permission.setOnClickListener(listener);
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.i("onResume", "PhoneSportFragment onresume");
        isPause = false;
        // Message 4 makes the handler call downloadSportData on each resume; that method skips the
        // download once the stored flag is set.
        handler.sendEmptyMessage(4);
        // Panel visibility is re-evaluated on every resume, so a permission granted or revoked in
        // system settings while paused shows up on return.
        if (ContextCompat.checkSelfPermission(getMyActivity().getApplicationContext(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(getMyActivity(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            rl_city_weather.setVisibility(View.VISIBLE);
            rl_weather_no_permission.setVisibility(View.GONE);
        } else {
            rl_weather_no_permission.setVisibility(View.VISIBLE);
            rl_city_weather.setVisibility(View.GONE);
        }
        // Either renders cached weather right away or, with permission but no data yet, requests
        // an update and starts the 5-second retry.
        showWeatherInfo();
    }

    private void downloadSportData() {
        // The stored flag in SpUtil decides whether to download; when it is true nothing is
        // fetched.
        if (!SpUtil.getSportDowload(getMyActivity().getApplicationContext())) {
            dowloadSportData();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        Logger.i(tag, "onPause");
        isPause = true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.i(tag, "on activity result " + requestCode + " " + resultCode);
        // Code 3 is the battery-optimization settings screen opened by
        // requestIgnoreBatteryOptimizations. Whatever its resultCode, the flow re-enters
        // toCountDown directly, so the battery check is not run again.
        if (requestCode == 3) {
            toCountDown();
        }
    }

    private void dowloadSportData() {
        MainActivityNew activity = (MainActivityNew) getMyActivity();
        if (activity != null) {
            // Starts the sport-data download through the application-level DownloadDataUtils
            // instance.
            DownloadDataUtils.getInstance(((MyApplication) myActivity.getApplication())).downLoadSportData();
        }
    }

    /**
     * Set by showInfoDialog and set back to null by dismissPerInfoDialog; it is reused only when a
     * dialog already exists.
     */
    private TipDialog2 perTipDialog;

    /**
     * The dialog is built only while perTipDialog is null. Its content, permissions and request
     * code are bound at that moment, and the click listener captures them. Any earlier dialog is
     * dismissed first, so each call shows its own content and requests its own permissions.
     * dismissPerInfoDialog clears the field so the next call rebuilds it.
     */
    private void showInfoDialog(String value, final String[] permissions, final int requestCode) {
        dismissPerInfoDialog();
        if (perTipDialog == null) {
            perTipDialog = new TipDialog2(getMyActivity());
            perTipDialog.setContent(value);
            perTipDialog.setOpt(getString(R.string.app_spo2_i_get), getString(R.string.app_permission_pro), new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Requesting on the fragment rather than the activity sends the result to this
                    // fragment's onRequestPermissionsResult with the same request code.
                    PhoneSportFragmentNew.this.requestPermissions(permissions, requestCode);
                    dismissPerInfoDialog();
                }
            });
        }
        perTipDialog.show();
    }

    /**
     * Setting the field to null after dismissing makes the next showInfoDialog build a new dialog
     * with its own content and listener.
     */
    private void dismissPerInfoDialog() {
        if (perTipDialog != null) {
            perTipDialog.dismiss();
            perTipDialog = null;
        }
    }

    /**
     * Only grantResults[0] is checked for each code. For code 1 that entry is coarse location, the
     * first name in the requested array. An empty result array counts as a failure and shows the
     * failure toast.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Logger.i(tag, "request code = " + requestCode);
        if (requestCode == 1) {
            if (grantResults.length > 0) {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // A grant for code 1 swaps in the weather panel and starts an update plus the
                    // retry loop; it does not go on to start the sport.
                    rl_weather_no_permission.setVisibility(View.GONE);
                    rl_city_weather.setVisibility(View.VISIBLE);
                    WeatherManager.getInstance().updateWeather();
                    postWeatherRetry();
                } else {
                    ((MainActivityNew) getMyActivity()).showWarningToast(getString(R.string.app_get_permission_fail));
                }
            } else {
                ((MainActivityNew) getMyActivity()).showWarningToast(getString(R.string.app_get_permission_fail));
            }
        } else if (requestCode == 2) {
            // A grant for code 2 (background location) goes on to the battery check; a denial ends
            // the start flow with a toast.
            if (grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                ((MainActivityNew) getMyActivity()).showWarningToast(getString(R.string.app_get_permission_fail));
            } else {
                checkBackground();
            }
        } else if (requestCode == 3) {
            // Codes 3 and 4 only report a denial; a grant takes no further action here.
            if (grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                ((MainActivityNew) getMyActivity()).showWarningToast(getString(R.string.app_get_permission_fail));
            }
        } else if (requestCode == 4) {
            if (grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                ((MainActivityNew) getMyActivity()).showWarningToast(getString(R.string.app_get_permission_fail));
            }
        }
    }

    /**
     * When PermissionUtils reports the battery setting as enabled, the flow goes on to
     * toCountDown. Otherwise the explanation dialog leads to the system settings screen, whose
     * result comes back through onActivityResult with code 3.
     */
    private void checkBackground() {
        if (PermissionUtils.isBatteryEnabled(getMyActivity())) {
            toCountDown();
        } else {
            showInfoDialog();
        }
    }

    /**
     * Same coarse-and-fine test as initData. With permission it only refreshes the weather;
     * without it, it asks with request code 1, whose grant shows the weather panel.
     */
    private void checkLocationPermission() {
        if (ContextCompat.checkSelfPermission(getMyActivity().getApplicationContext(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(getMyActivity(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
        ) {
            WeatherManager.getInstance().updateWeather();
            postWeatherRetry();
        } else {
            showLocationDialog(0);
        }
    }

    /**
     * Built once and then reused; unlike perTipDialog it is never set to null, so its content and
     * button stay as first set.
     */
    private TipDialog tipDialog2;

    /**
     * Takes no arguments and differs from the three-argument showInfoDialog. Its single button
     * dismisses the dialog and opens the battery-optimization request.
     */
    private void showInfoDialog() {
        if (tipDialog2 == null) {
            tipDialog2 = new TipDialog(getMyActivity());
            tipDialog2.setContent(getString(R.string.app_sport_background_des));
            tipDialog2.setOpt(getString(R.string.app_spo2_i_get), new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismissInfoDialog();
                    PhoneSportFragmentNew.this.requestIgnoreBatteryOptimizations();
                }
            });
        }
        tipDialog2.show();
    }

    private void dismissInfoDialog() {
        if (tipDialog2 != null) {
            tipDialog2.dismiss();
        }
    }

    public void requestIgnoreBatteryOptimizations() {
        try {
            // This settings action needs a "package:" data URI naming the app;
            // startActivityForResult with code 3 brings control back through onActivityResult.
            Intent intent = new Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
            intent.setData(Uri.parse("package:" + getMyActivity().getPackageName()));
            startActivityForResult(intent, 3);
        } catch (Exception e) {
            // If no activity can handle the intent, the exception is printed and the start flow
            // ends with no message and no result callback.
            e.printStackTrace();
        }
    }

    private void showWeatherInfo() {
        // Weather is shown only when the city is non-empty and the forecast array has at least one
        // entry; with a null or empty array the retry branch below runs.
        String city = WeatherManager.getInstance().getCity();
        WeatherInfo[] weatherInfoList = WeatherManager.getInstance().getCurWeatherInfoList();
        if (!TextUtils.isEmpty(city) && weatherInfoList != null && weatherInfoList.length != 0) {
            // The forecast is sent to the device on every successful call, including each resume
            // and each successful retry.
            WeatherManager.getInstance().syncWeatherToDevice(city, weatherInfoList);
            WeatherInfo info = weatherInfoList[0];
            tv_city.setText(city);
            tv_city.setVisibility(View.VISIBLE);
            view1.setVisibility(View.VISIBLE);
            rl_weather.setVisibility(View.VISIBLE);
            weatherCode = info.getIconDay();
            weatherType = info.getTextDay();
            //更新温度
            try {
                // Max and min are parsed as floats and truncated toward zero, so "25.6" becomes 25
                // and "-3.7" becomes -3, before CSCommonUtils combines them. Any parse failure is
                // caught below: temp keeps its previous value and the icon is still updated.
                int tempNum = (int) Float.parseFloat(info.getTempMax());
                int tempNum2 = (int) Float.parseFloat(info.getTempMin());
                showTemp(String.valueOf(CSCommonUtils.calculateCurTemperature(tempNum, tempNum2)));
            } catch (Exception e) {
                e.printStackTrace();
            }
            showWeatherIcon();
        } else {
            // No data yet: with permission, another update is requested and the retry re-posted,
            // so this repeats every 5 seconds until data arrives; without permission, the
            // no-permission panel is shown and no retry is scheduled.
            if (ContextCompat.checkSelfPermission(getMyActivity().getApplicationContext(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(getMyActivity(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                rl_city_weather.setVisibility(View.VISIBLE);
                rl_weather_no_permission.setVisibility(View.GONE);
                WeatherManager.getInstance().updateWeather();
                postWeatherRetry();
            } else {
                rl_weather_no_permission.setVisibility(View.VISIBLE);
                rl_city_weather.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Removing before posting keeps at most one retry pending. If onResume and a permission grant
     * both call this within 5 seconds, only the later post runs.
     */
    private void postWeatherRetry() {
        handler.removeCallbacks(weatherRunnable);
        handler.postDelayed(weatherRunnable, 5000);
    }

    /**
     * this.temp always holds Celsius. Only the displayed text is converted when SpUtil says
     * Fahrenheit, and the (int) cast drops any fraction of the converted value. A non-integer
     * string makes parseInt throw, which the try block in showWeatherInfo catches.
     */
    private void showTemp(String temp) {
        if (temp != null) {
            this.temp = Integer.parseInt(temp);
            String showTemp;
            if (SpUtil.getCelsius(getMyActivity().getApplicationContext())) {
                showTemp = this.temp + "°C";
            } else {
                showTemp = (int) SportMathConvetUtil.parseCentigrade2Fahrenheit(this.temp) + "°F";
            }
            tv_temp.setText(showTemp);
        }
    }

    /**
     * Static, and holds the fragment only through a WeakReference, so queued messages and the
     * pending weather retry do not keep the fragment reachable.
     */
    private static class MyHandler extends Handler {
        private final WeakReference<PhoneSportFragmentNew> reference;

        /**
         * Uses the no-argument Handler constructor, which binds to the calling thread's Looper; it
         * is created in initData on the main thread, so messages and weatherRunnable run there.
         */
        public MyHandler(PhoneSportFragmentNew fragment) {
            reference = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            PhoneSportFragmentNew fragment = reference.get();
            // Drops the message if the fragment has been collected or is no longer attached to an
            // activity, so downloadSportData never runs without a host.
            if (fragment == null || fragment.getActivity() == null) {
                return;
            }

            switch (msg.what) {
                case 4:
                    fragment.downloadSportData();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Maps the code string to the drawable with the same name. Some codes share one drawable:
     * "150" uses img_100 and "407" uses img_407_n. Any unlisted code falls back to img_100_n. A
     * null code leaves both the icon and the status text unchanged.
     */
    private void showWeatherIcon() {
        if (weatherCode != null) {
            switch (weatherCode) {
                case "100":
                case "150":
                    SkinManager.get().setImageDrawable(iv_weather_status, R.drawable.img_100);
                    break;
                case "100_n":
                    SkinManager.get().setImageDrawable(iv_weather_status, R.drawable.img_100_n);
                    break;
                case "101":
                case "151":
                    SkinManager.get().setImageDrawable(iv_weather_status, R.drawable.img_101);
                    break;
                case "102":
                case "152":
                    SkinManager.get().setImageDrawable(iv_weather_status, R.drawable.img_102);
                    break;
                case "103":
                case "153":
                    SkinManager.get().setImageDrawable(iv_weather_status, R.drawable.img_103);
                    break;
                case "103_n":
                    SkinManager.get().setImageDrawable(iv_weather_status, R.drawable.img_103_n);
                    break;
                case "104":
                case "154":
                    SkinManager.get().setImageDrawable(iv_weather_status, R.drawable.img_104);
                    break;
                case "104_n":
                    SkinManager.get().setImageDrawable(iv_weather_status, R.drawable.img_104_n);
                    break;
                case "200":
                    SkinManager.get().setImageDrawable(iv_weather_status, R.drawable.img_200);
                    break;
                case "201":
                    SkinManager.get().setImageDrawable(iv_weather_status, R.drawable.img_201);
                    break;
                case "202":
                    SkinManager.get().setImageDrawable(iv_weather_status, R.drawable.img_202);
                    break;
                case "203":
                    SkinManager.get().setImageDrawable(iv_weather_status, R.drawable.img_203);
                    break;
                case "204":
                    SkinManager.get().setImageDrawable(iv_weather_status, R.drawable.img_204);
                    break;
                case "205":
                    SkinManager.get().setImageDrawable(iv_weather_status, R.drawable.img_205);
                    break;
                case "206":
                    SkinManager.get().setImageDrawable(iv_weather_status, R.drawable.img_206);
                    break;
                case "207":
                    SkinManager.get().setImageDrawable(iv_weather_status, R.drawable.img_207);
                    break;
                case "208":
                    SkinManager.get().setImageDrawable(iv_weather_status, R.drawable.img_208);
                    break;
                case "209":
                    SkinManager.get().setImageDrawable(iv_weather_status, R.drawable.img_209);
                    break;
                case "210":
                    SkinManager.get().setImageDrawable(iv_weather_status, R.drawable.img_210);
                    break;
                case "211":
                    SkinManager.get().setImageDrawable(iv_weather_status, R.drawable.img_211);
                    break;
                case "212":
                    SkinManager.get().setImageDrawable(iv_weather_status, R.drawable.img_212);
                    break;
                case "213":
                    SkinManager.get().setImageDrawable(iv_weather_status, R.drawable.img_213);
                    break;
                case "300":
                    SkinManager.get().setImageDrawable(iv_weather_status, R.drawable.img_300);
                    break;
                case "300_n":
                    SkinManager.get().setImageDrawable(iv_weather_status, R.drawable.img_300_n);
                    break;
                case "301":
                    SkinManager.get().setImageDrawable(iv_weather_status, R.drawable.img_301);
                    break;
                case "301_n":
                    SkinManager.get().setImageDrawable(iv_weather_status, R.drawable.img_301_n);
                    break;
                case "302":
                    SkinManager.get().setImageDrawable(iv_weather_status, R.drawable.img_302);
                    break;
                case "303":
                    SkinManager.get().setImageDrawable(iv_weather_status, R.drawable.img_303);
                    break;
                case "304":
                    SkinManager.get().setImageDrawable(iv_weather_status, R.drawable.img_304);
                    break;
                case "305":
                    SkinManager.get().setImageDrawable(iv_weather_status, R.drawable.img_305);
                    break;
                case "306":
                    SkinManager.get().setImageDrawable(iv_weather_status, R.drawable.img_306);
                    break;
                case "307":
                    SkinManager.get().setImageDrawable(iv_weather_status, R.drawable.img_307);
                    break;
                case "308":
                    SkinManager.get().setImageDrawable(iv_weather_status, R.drawable.img_308);
                    break;
                case "309":
                    SkinManager.get().setImageDrawable(iv_weather_status, R.drawable.img_309);
                    break;
                case "310":
                    SkinManager.get().setImageDrawable(iv_weather_status, R.drawable.img_310);
                    break;
                case "311":
                    SkinManager.get().setImageDrawable(iv_weather_status, R.drawable.img_311);
                    break;
                case "312":
                    SkinManager.get().setImageDrawable(iv_weather_status, R.drawable.img_312);
                    break;
                case "313":
                    SkinManager.get().setImageDrawable(iv_weather_status, R.drawable.img_313);
                    break;
                case "314":
                    SkinManager.get().setImageDrawable(iv_weather_status, R.drawable.img_314);
                    break;
                case "315":
                    SkinManager.get().setImageDrawable(iv_weather_status, R.drawable.img_315);
                    break;
                case "316":
                    SkinManager.get().setImageDrawable(iv_weather_status, R.drawable.img_316);
                    break;
                case "317":
                    SkinManager.get().setImageDrawable(iv_weather_status, R.drawable.img_317);
                    break;
                case "318":
                    SkinManager.get().setImageDrawable(iv_weather_status, R.drawable.img_318);
                    break;
                case "399":
                    SkinManager.get().setImageDrawable(iv_weather_status, R.drawable.img_399);
                    break;
                case "400":
                    SkinManager.get().setImageDrawable(iv_weather_status, R.drawable.img_400);
                    break;
                case "401":
                    SkinManager.get().setImageDrawable(iv_weather_status, R.drawable.img_401);
                    break;
                case "402":
                    SkinManager.get().setImageDrawable(iv_weather_status, R.drawable.img_402);
                    break;
                case "403":
                    SkinManager.get().setImageDrawable(iv_weather_status, R.drawable.img_403);
                    break;
                case "404":
                    SkinManager.get().setImageDrawable(iv_weather_status, R.drawable.img_404);
                    break;
                case "405":
                    SkinManager.get().setImageDrawable(iv_weather_status, R.drawable.img_405);
                    break;
                case "406":
                    SkinManager.get().setImageDrawable(iv_weather_status, R.drawable.img_406);
                    break;
                case "406_n":
                    SkinManager.get().setImageDrawable(iv_weather_status, R.drawable.img_406_n);
                    break;
                case "407":
                case "407_n":
                    SkinManager.get().setImageDrawable(iv_weather_status, R.drawable.img_407_n);
                    break;
                case "408":
                    SkinManager.get().setImageDrawable(iv_weather_status, R.drawable.img_408);
                    break;
                case "409":
                    SkinManager.get().setImageDrawable(iv_weather_status, R.drawable.img_409);
                    break;
                case "410":
                    SkinManager.get().setImageDrawable(iv_weather_status, R.drawable.img_410);
                    break;
                case "499":
                    SkinManager.get().setImageDrawable(iv_weather_status, R.drawable.img_499);
                    break;
                case "500":
                    SkinManager.get().setImageDrawable(iv_weather_status, R.drawable.img_500);
                    break;
                case "501":
                    SkinManager.get().setImageDrawable(iv_weather_status, R.drawable.img_501);
                    break;
                case "502":
                    SkinManager.get().setImageDrawable(iv_weather_status, R.drawable.img_502);
                    break;
                case "503":
                    SkinManager.get().setImageDrawable(iv_weather_status, R.drawable.img_503);
                    break;
                case "504":
                    SkinManager.get().setImageDrawable(iv_weather_status, R.drawable.img_504);
                    break;
                case "507":
                    SkinManager.get().setImageDrawable(iv_weather_status, R.drawable.img_507);
                    break;
                case "508":
                    SkinManager.get().setImageDrawable(iv_weather_status, R.drawable.img_508);
                    break;
                case "509":
                    SkinManager.get().setImageDrawable(iv_weather_status, R.drawable.img_509);
                    break;
                case "510":
                    SkinManager.get().setImageDrawable(iv_weather_status, R.drawable.img_510);
                    break;
                case "511":
                    SkinManager.get().setImageDrawable(iv_weather_status, R.drawable.img_511);
                    break;
                case "512":
                    SkinManager.get().setImageDrawable(iv_weather_status, R.drawable.img_512);
                    break;
                case "513":
                    SkinManager.get().setImageDrawable(iv_weather_status, R.drawable.img_513);
                    break;
                case "514":
                    SkinManager.get().setImageDrawable(iv_weather_status, R.drawable.img_514);
                    break;
                case "515":
                    SkinManager.get().setImageDrawable(iv_weather_status, R.drawable.img_515);
                    break;
                case "900":
                    SkinManager.get().setImageDrawable(iv_weather_status, R.drawable.img_900);
                    break;
                case "901":
                    SkinManager.get().setImageDrawable(iv_weather_status, R.drawable.img_901);
                    break;
                case "999":
                    SkinManager.get().setImageDrawable(iv_weather_status, R.drawable.img_999);
                    break;
                default:
                    SkinManager.get().setImageDrawable(iv_weather_status, R.drawable.img_100_n);
                    break;

            }
            // The status text is set after the icon in every non-null case, including the
            // fallback, so the two always come from the same forecast entry.
            tv_weather_status.setText(weatherType);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Setting the field to null does not detach the listener from views that already hold it.
        listener = null;
        if (handler != null) {
            // Clears pending handler messages, including the pending weather retry.
            handler.removeCallbacksAndMessages(null);
        }
    }

    private ConfirmDialog2 confirmDialog2;

    private void showConfirmDialog(final int type, boolean isConnected) {
        if (confirmDialog2 == null) {
            confirmDialog2 = new ConfirmDialog2(getMyActivity());
            confirmDialog2.setNegativeOpt(getString(R.string.app_no), new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismissConfirmDialog();
                }
            });
            confirmDialog2.setActiveOpt(getString(R.string.app_yes), new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismissConfirmDialog();
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), SportCountDownActivity.class);
                    intent.putExtra("sportType", type);
                    startActivity(intent);
                }
            });
        }
        if (isConnected) {
            confirmDialog2.setContent(getString(R.string.app_start_sport_confirm2));
        } else {
            confirmDialog2.setContent(getString(R.string.app_start_sport_confirm));
        }
        confirmDialog2.show();
    }

    private void dismissConfirmDialog() {
        if (confirmDialog2 != null && confirmDialog2.isShowing()) {
            confirmDialog2.dismiss();
        }
    }

    private ConfirmDialog2 confirmDialog4;

    /**
     * Built once and reused; its content is reset on every show. Yes dismisses the dialog and
     * starts without sport-rate detection, and no only dismisses it, leaving the user on this
     * screen.
     */
    private void showUkBusyConfirmDialog() {
        if (confirmDialog4 == null) {
            confirmDialog4 = new ConfirmDialog2(getMyActivity());
            confirmDialog4.setNegativeOpt(getString(R.string.app_no), new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismissUkBusyConfirmDialog();
                }
            });
            confirmDialog4.setActiveOpt(getString(R.string.app_yes), new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismissUkBusyConfirmDialog();
                    toSport(false);
                }
            });
        }
        confirmDialog4.setContent(getString(R.string.app_uk_sport_des2));
        confirmDialog4.show();
    }

    /**
     * Checks isShowing so that calling it from either button, or when no dialog was ever built, is
     * harmless.
     */
    private void dismissUkBusyConfirmDialog() {
        if (confirmDialog4 != null && confirmDialog4.isShowing()) {
            confirmDialog4.dismiss();
        }
    }

    private ConfirmDialog2 confirmDialog5;

    private void showChargingDialog() {
        if (confirmDialog5 == null) {
            confirmDialog5 = new ConfirmDialog2(getMyActivity());
            confirmDialog5.setNegativeOpt(getString(R.string.app_no), new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismissChargingDialog();
                }
            });
            confirmDialog5.setActiveOpt(getString(R.string.app_yes), new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismissChargingDialog();
                    toSport(false);
                }
            });
        }
        confirmDialog5.setContent(getString(R.string.app_uk_sport_des));
        if (!getMyActivity().isFinishing() && !confirmDialog5.isShowing()) {
            confirmDialog5.show();
        }
    }

    private void dismissChargingDialog() {
        if (confirmDialog5 != null && confirmDialog5.isShowing()) {
            confirmDialog5.dismiss();
        }
    }

    private ConfirmDialog2 confirmDialog3;

    // 计算两个经纬度之间的距离（公里）
    private double calculateDistance(double lat1, double lon1, double lat2, double lon2) {
        double R = 6371; // 地球半径，单位：公里
        double latDiff = Math.toRadians(lat2 - lat1);
        double lonDiff = Math.toRadians(lon2 - lon1);
        double a = Math.sin(latDiff / 2) * Math.sin(latDiff / 2) +
                Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) *
                        Math.sin(lonDiff / 2) * Math.sin(lonDiff / 2);
        double c = 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
        double distance = R * c; // 距离，单位：公里
        return distance;
    }
}

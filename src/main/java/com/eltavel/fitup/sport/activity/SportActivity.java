/*
 * Runs one workout session screen. A java.util.Timer posts a tick each second to MyHandler, whose
 * update() advances secondCount and, every 60 ticks, appends per-minute deltas. Steps come from
 * the phone step sensor, and positions arrive as LocationService broadcasts that are traced into a
 * SportTrail in batches of five. A wearable reached through CSSDKManager is told of start, pause,
 * continue and finish, and may supply heart rate and today's totals. Type 2 counts steps only and
 * shows no map, while types 0, 1, 4, 6 and 7 use location. Finishing runs the query methods to
 * close the partial last minute and split, then opens SportFinishActivity, or for type 2 saves the
 * record and opens SportInfoDataActivity.
 */
package com.eltavel.fitup.sport.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.PersistableBundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.trace.TraceLocation;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationAvailability;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Polyline;
import com.google.gson.Gson;
import com.quataza.protocol.WearExternalManager;
import com.quataza.protocol.api.component.workout.WorkoutRealTimeData;
import com.quataza.protocol.api.component.workout.WorkoutRealTimeDataNotify;
import com.eltavel.fitup.R;
import com.eltavel.fitup.common.BaseActivity;
import com.eltavel.fitup.common.MyApplication;
import com.eltavel.fitup.common.NetStatusManager;
import com.eltavel.fitup.common.UserManager;
import com.eltavel.fitup.device.model.Devices;
import com.eltavel.fitup.deviceopt.DeviceDataManager;
import com.eltavel.fitup.deviceopt.model.DeviceFunction;
import com.eltavel.fitup.deviceopt.v2.CSSDKListener;
import com.eltavel.fitup.deviceopt.v2.CSSDKManager;
import com.eltavel.fitup.deviceopt.v2.entity.CSDeviceInfo;
import com.eltavel.fitup.deviceopt.v2.moudle.data.CSDaoManager;
import com.eltavel.fitup.deviceopt.v2.moudle.data.CSHeartRateRealtimeListener;
import com.eltavel.fitup.deviceopt.v2.moudle.function.CSFunctionListener;
import com.eltavel.fitup.login.dao.UserInfoResultDao;
import com.eltavel.fitup.login.model.UserInfo;
import com.eltavel.fitup.login.model.UserInfoResultBean;
import com.eltavel.fitup.login.model.VisitInfoResultBean;
import com.eltavel.fitup.sport.model.SportInfoBean;
import com.eltavel.fitup.sport.model.SportTrail;
import com.eltavel.fitup.sport.service.LocationService;
import com.eltavel.fitup.sport.util.LocationStatusManager;
import com.eltavel.fitup.utils.AppInfoUtil;
import com.eltavel.fitup.utils.DateUtil;
import com.eltavel.fitup.utils.Logger;
import com.eltavel.fitup.utils.PathSmoothTool;
import com.eltavel.fitup.utils.PhoneSystemUtil;
import com.eltavel.fitup.utils.SpUtil;
import com.eltavel.fitup.utils.SportMathConvetUtil;
import com.eltavel.fitup.utils.TransformUtil;
import com.eltavel.fitup.utils.Utils;
import com.eltavel.fitup.widget.ConfirmDialog2;
import com.eltavel.fitup.widget.FullDialog;
import com.eltavel.fitup.widget.GpsStatusView;
import com.eltavel.fitup.widget.LongClickProgressView;
import com.eltavel.fitup.widget.MapGpsStatusView;
import com.eltavel.fitup.widget.MoveUnclockView;
import com.eltavel.fitup.widget.MoveUnclockViewListener;
import com.evmero.protocol.model.datas.SportData;
import com.evmero.protocol.util.SportUtil;
import com.wind.me.xskinloader.SkinManager;
import com.renrilin.ukprotocollibary.v2.JWCallback;
import com.renrilin.ukprotocollibary.v2.JWValueCallback;
import com.renrilin.ukprotocollibary.v2.common.executor.JWArchTaskExecutor;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Receives step events as a SensorEventListener and button taps as a View.OnClickListener. Its
 * AMapLocationListener method is empty, because positions reach this screen through the two
 * broadcast receivers instead.
 */
@SuppressLint("NonConstantResourceId")
public class SportActivity extends BaseActivity implements View.OnClickListener, SensorEventListener, AMapLocationListener {
    /**
     * Log tag passed to every Logger call in this class.
     */
    private final String tag = "SportActivity";
    /**
     * The step counter sensor reports a running total, so onSensorChanged keeps the previous
     * reading in preStep and adds only the difference.
     */
    private static final int sensorTypeQC = Sensor.TYPE_STEP_COUNTER;
    /**
     * The step detector sensor sends one event per detected step, so onSensorChanged adds each
     * event's value directly to stepCount.
     */
    private static final int sensorTypeUS = Sensor.TYPE_STEP_DETECTOR;
    /**
     * Set by pauseSport and cleared on every resume path. While it is true, onSensorChanged drops
     * steps, and both location handlers and both trace methods ignore fixes.
     */
    private boolean pauseFlag = false;
    private FrameLayout fl_sport_data;
    private FrameLayout fl_sport_map;
    private TextView tv_title;
    private ImageButton ib_change_map;
    private TextView tv_speed;
    private TextView tv_speed_des;
    private TextView tv_time;
    private TextView tv_calorie;
    private TextView tv_distance;
    private TextView tv_distance_des;
    private TextView tv_indoor_des;
    private ImageButton ib_map;
    private GpsStatusView gsv;
    private TextView tv_gps_status;
    private RelativeLayout rl_control;
    private ImageButton ib_pause;
    private ImageButton ib_clock;
    private LinearLayout ll_finish;
    private ImageButton ib_go_on;
    private LongClickProgressView ib_long_click_finish;
    private RelativeLayout rl_unclock;
    private MoveUnclockView muv_clock;
    private View view_data_mask;
    private RelativeLayout rl_map1;
    private MapView mv_map;
    private RelativeLayout rl_map2;
    private SupportMapFragment mv_map2;
    private MapGpsStatusView mgsv;
    private TextView tv_map_gps_status;
    private ImageButton ib_map_location;
    private ImageButton ib_map_exit;
    private TextView tv_map_distance;
    private TextView tv_map_distance_des;
    private TextView tv_map_speed;
    private TextView tv_map_speed_des;
    private TextView tv_map_time;
    private TextView tv_map_calorie;
    private Timer timer;
    private TimerTask timerTask;
    /**
     * Elapsed active seconds. Only update() increments it, so it stops while the timer is
     * cancelled during a pause. It is the divisor for speed and pace, and the duration sent to the
     * finish screens.
     */
    private int secondCount;
    /**
     * Created in initData before startTimer runs, because every TimerTask posts to it. Messages
     * sent from the timer thread are therefore handled on the thread that created it.
     */
    private MyHandler handler;
    /**
     * Set only by checkSportRate. When it is false, queryRate2 returns null and no heart-rate data
     * goes into the result.
     */
    private boolean rateFlag;
    /**
     * Filled by the real-time heart-rate listener. queryRate2 prefers this list over the rates
     * carried in realTimeDataList.
     */
    private List<Integer> heartRateList;
    /**
     * Each real-time notification from the device is appended here before it is forwarded.
     * queryRate2 falls back to their heart rates when heartRateList is empty.
     */
    private List<WorkoutRealTimeDataNotify> realTimeDataList;
    private CSHeartRateRealtimeListener heartRateRealtimeListener;
    /**
     * Integer mean heart rate. It is written only by queryRate2, so it must be read after that
     * call, as both finish methods do.
     */
    private int avgHb;
    /**
     * Steps in this session. It comes from the phone sensor, or for an isMYDevice wearable from
     * todayStepCallback as the current daily total minus the total at start.
     */
    private int stepCount;
    /**
     * Distance from steps, in the unit that setStepData and the split code treat as kilometres: it
     * is compared with whole-unit splits and passed to parseKm2Mile.
     */
    private float stepDistance;
    /**
     * Read from the intent, default 1. Value 2 is the indoor step mode. 0 uses ride speed and
     * calories. 6 shows altitude in the speed slot. 0, 1, 4, 6 and 7 start location.
     */
    private int sportType;
    private SensorManager sensorManager;
    private Sensor sensor;
    /**
     * Created lazily by startAmapLocation, which wraps any exception from the AMapLocationClient
     * constructor in a RuntimeException.
     */
    private AMapLocationClient client = null;
    private AMapLocationClientOption option = null;
    /**
     * Holds the AMap and the Google point lists plus the summed path length in metres. It is
     * created lazily at the first startLocation call or the first traced batch, and cleared when
     * the map type is switched.
     */
    private SportTrail sportTrail;
    /**
     * Accepted AMap fixes in arrival order. Only the newest five are traced at each fifth fix, so
     * this list keeps growing for the whole session.
     */
    private List<TraceLocation> locations;
    /**
     * Accepted Google fixes, already shifted by TransformUtil when they fall inside the region
     * that TransformUtil.outOfChina rejects.
     */
    private List<Location> locations2;
    /**
     * Counts accepted AMap fixes. It rises together with locations.size(), so the batches of five
     * passed to startTrace never overlap.
     */
    private int count;
    /**
     * Same role as count for the Google fixes in locations2.
     */
    private int count2;
    private CSSDKListener listener;
    private AMap aMap;
    private MyLocationStyle style;
    private com.amap.api.maps.model.Polyline polyline;
    private Marker startMarker;
    private Marker endMarker;
    private GoogleMap gMap;
    private Polyline gPolyline;
    private com.google.android.gms.maps.model.Marker gStartMarker;
    private com.google.android.gms.maps.model.Marker gEndMarker;
    /**
     * 0 selects AMap and 1 selects the Google map. It is decided in initData, changed in
     * showStyleDialog, and passed to LocationService as its type extra.
     */
    private int mapType;
    /**
     * True while the finish button is held down. continueSport and the map button do nothing while
     * it is set.
     */
    private boolean onLongClick;
    /**
     * True while the screen is locked by ib_clock. The back key is then swallowed without action
     * until MoveUnclockView reports success.
     */
    private boolean clockFlag = false;
    private ConfirmDialog2 changeDialog;
    private Dialog homeStyleDialog;
    private RelativeLayout rl_style1;
    private RadioButton ib_home_chart;
    private RelativeLayout rl_style2;
    private RadioButton ib_home_short;
    private Dialog dialog;
    private Dialog confirmDialog;
    /**
     * Body height used by SportUtil for step distance and calories. These defaults stay in place
     * when neither a user profile nor a visitor profile is available.
     */
    private int height = 170;
    private int weight = 60;
    /**
     * Per-minute step deltas. The lists steps, distances and calories line up index by index with
     * the seconds list, which holds one timestamp per sample.
     */
    private List<Integer> steps;
    private List<Float> distances;
    private List<Float> calories;
    private List<Integer> stepsPerKm;
    private List<Integer> stepsPerMi;
    /**
     * Millisecond timestamps, one per per-minute sample, plus one closing timestamp added at
     * finish. The query methods compare their list sizes with its size to decide whether a closing
     * entry is still missing.
     */
    private List<Long> seconds;
    private List<Integer> secondsPerKm;
    private List<Integer> secondsPerMi;
    /**
     * Kilometre reading at the last kilometre split. It is shared by updateData, updateData2 and
     * setStepData, and it stores the actual distance rather than the whole-number boundary.
     */
    private float preKm;
    /**
     * Last raw step-counter reading. The value -1 means no baseline yet, so the first counter
     * event only sets it.
     */
    private int preStep;
    /**
     * Total stepCount at the previous per-minute sample. Zero means no non-zero sample has been
     * taken yet, in which case the whole total is recorded.
     */
    private int preStep2;
    private int preKmStep;
    private int preKmSeconds;
    private float preMi;
    private int preMiStep;
    private int preMiSeconds;
    /**
     * Distance at the previous per-minute sample, in kilometres for every sport type.
     */
    private float preDistance;
    /**
     * Calorie total at the previous per-minute sample. Zero again makes the next sample record the
     * whole total.
     */
    private float preColrie;
    /**
     * Metric preference read once in initData. setStepData reads the preference again itself on
     * each call.
     */
    private boolean isMertic;
    private String city;
    private int temp;
    private int weatherType;
    private String weatherCode;
    private String weatherStr;
    /**
     * True when AppInfoUtil.getBand() equals the given brand string, ignoring case. Together with
     * supportGoogleService it decides whether the Google map option and its receiver are enabled.
     */
    private boolean isHuaWei;
    /**
     * Actions that LocationService broadcasts to; each carries a "result" extra. Both receivers
     * are registered as not exported from Android 13 on.
     */
    public static final String RECEIVER_AMAP_ACTION = "amap_location_in_background";
    public static final String RECEIVER_GOOGLE_ACTION = "google_location_in_background";
    private FusedLocationProviderClient fusedLocationProviderClient;
    private LocationRequest locationRequest;
    private LocationCallback locationCallback;
    /**
     * Altitude of the last accepted fix, truncated to an int. Multiplying by 100 before parseCm2Ft
     * treats it as metres when the imperial value is produced.
     */
    private int altitude;
    private List<Integer> altitudePerKm;
    private List<Integer> altitudePerMi;
    /**
     * Google Play services availability, checked once in initData for outdoor sessions only.
     */
    private boolean supportGoogleService;
    /**
     * Starts from the intent extra and is forced to true for an isMYDevice wearable. stopSportRate
     * turns the device heart-rate stream off only when it is set.
     */
    private boolean sportRateDetect;
    /**
     * Kept so that onDestroy can stop the service that startLocationService started.
     */
    private Intent serviceIntent;
    private UserInfoResultDao uDao;

    /**
     * Device-scaled values that setStepData computes from steps and height: distance times 10000
     * and calories times 1000. setWorkoutRealTimeData uses them for type 2 when both are non-zero.
     */
    private int qcCalorie;
    private int qcDistance;

    /**
     * Last operator code sent to the device: 1 start, 2 pause, 3 continue, 4 finish.
     */
    private int lastOperatorType = 0;
    // today's totals reported by the device when the sport started and now
    private int startTodayStepCount = 0;
    /**
     * Today's totals recorded at the first todayStepCallback reply. Later replies are compared
     * against them.
     */
    private double startTodayCalorieCount = 0.0;
    private double startTodayDistanceCount = 0.0;
    private int curTodayStepCount = 0;
    private double curTodayCalorieCount = 0.0;
    private double curTodayDistanceCount = 0.0;
    /**
     * Set when the device itself ends the workout. The discard dialog then hides its No button for
     * an isMYDevice wearable.
     */
    private boolean isDeviceFinish = false;

    /**
     * Receives workout data and state changes pushed by the device. It is registered in
     * addListener and removed in onDestroy.
     */
    private CSFunctionListener functionListener = new CSFunctionListener() {
        @Override
        public void onSportDataChanged(WorkoutRealTimeDataNotify realTimeDataNotify) {
            // Every notification is kept for the heart-rate fallback, then rewritten with app-side
            // distance and calories and sent back to the device.
            super.onSportDataChanged(realTimeDataNotify);
            realTimeDataList.add(realTimeDataNotify);
            setWorkoutRealTimeData(realTimeDataNotify);
        }

        @Override
        public void onSportStateChanged(int operatorType, int workoutType, int operationTime) {
            super.onSportStateChanged(operatorType, workoutType, operationTime);
            // Operator codes from the device mirror those the app sends: 2 pause, 3 continue, 4
            // finish. Code 1 and any other value are ignored.
            if (operatorType == 2) {
                pauseSport();
                return;
            }
            if (operatorType == 3) {
                continueSport();
                return;
            }
            if (operatorType == 4) {
                isDeviceFinish = true;
                // For location sports this judges only the trail length. Under 100 metres,
                // showDialog offers to discard instead of saving. Unlike the long-press path, it
                // never uses stepDistance here.
                if (sportType == 0 || sportType == 1 || sportType == 4 || sportType == 6 || sportType == 7) {
                    if (sportTrail == null || sportTrail.getTotalDistance() < 100) {
                        showDialog();
                    } else {
                        toFinish();
                    }
                } else if (sportType == 2) {
                    // Indoor sessions under 0.1 km are treated as too short to save, a higher bar
                    // than the 0.01 km used on a long press.
                    if (stepDistance < 0.1) {
                        showDialog();
                    } else {
                        toFinish2();
                    }
                }
            }
        }
    };

    /**
     * Polled every fourth second by update() for an isMYDevice wearable. Session steps, distance
     * and calories are derived from the difference between two daily totals.
     */
    private final JWValueCallback<SportData> todayStepCallback = new JWValueCallback<SportData>() {
        @Override
        public void onSuccess(SportData data) {
            // Replies can arrive after the screen is closing, so they are dropped unless the
            // activity is still alive.
            if (data != null && !isDestroyed() && !isFinishing()) {
                Logger.d(tag, "TodayStep = " + data.getStep() + ", TodayDis = " + data.getDis() + ", TodayCal = " + data.getKcal());
                // The first reply with a non-zero step total becomes the baseline. If the device
                // reports 0, the baseline is taken again on the next reply.
                if (startTodayStepCount == 0) {
                    startTodayStepCount = data.getStep();
                    startTodayCalorieCount = data.getKcal();
                    startTodayDistanceCount = data.getDis();
                }
                curTodayStepCount = data.getStep();
                curTodayCalorieCount = data.getKcal();
                curTodayDistanceCount = data.getDis();
                // Worked example: a baseline of 5230 and a current total of 5410 give stepCount
                // 180. setStepData then derives distance and calories from the matching
                // differences.
                stepCount = curTodayStepCount - startTodayStepCount;
                setStepData();
            }
        }

        // Failed polls are ignored, and the previous totals stay in place until the next
        // successful reply.
        @Override
        public void onError(int code, String desc) {
        }
    };

    // locations are delivered by LocationService as broadcasts
    private BroadcastReceiver amapLocationChangeBroadcastReceiver = new BroadcastReceiver() {
        // Every AMap fix arrives here; fixes with a null payload are skipped.
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(RECEIVER_AMAP_ACTION)) {
                // LocationService puts the AMapLocation under the "result" key.
                AMapLocation location = (AMapLocation) intent.getParcelableExtra("result");
                if (location != null) {
                    dearAmapLocation(location);
                }
            }
        }
    };

    /**
     * Receives Google fixes from LocationService; it is registered only when the Google map option
     * is offered.
     */
    private BroadcastReceiver googleLocationChangeBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(RECEIVER_GOOGLE_ACTION)) {
                LocationResult result = (LocationResult) intent.getParcelableExtra("result");
                // A null result is passed on as well, because dearGoogleLocation checks for null
                // itself.
                dearGoogleLocation(result);
            }
        }
    };

    /**
     * Only for an isQCDevice wearable: rebuilds the device's real-time record with app-side
     * distance and calories and writes it back. Duration, pace, speed, heart rate, effects,
     * cadence and time info are taken unchanged from the notification.
     */
    private void setWorkoutRealTimeData(WorkoutRealTimeDataNotify data) {
        if (CSSDKManager.getInstance().isConnected() && CSSDKManager.getInstance().isQCDevice()) {
            if (WearExternalManager.getWorkoutComponent() == null) {
                return;
            }
            // The record is built and sent on an I/O thread, reading the current field values at
            // the moment it runs.
            JWArchTaskExecutor.getIOThreadExecutor().execute(() -> {
                int stepNum;
                int distanceValue;
                int calorieValue;
                // Indoor sessions use the step-based values. qcDistance and qcCalorie are reused
                // when both are set, otherwise they are computed again from stepCount and height.
                if (sportType == 2) {
                    stepNum = stepCount;
                    if (qcDistance != 0 && qcCalorie != 0) {
                        distanceValue = qcDistance;
                        calorieValue = qcCalorie;
                    } else {
                        // Scaled by 10000 before truncation, so a distance value of 1.2345 becomes
                        // 12345.
                        distanceValue = (int) (SportUtil.getDistance2(stepCount, height) * 10000);
                        calorieValue = SportUtil.getKcal0(stepCount, height, true) * 1000;
                    }
                } else {
                    // Copied into a local so the null check and the reads below use the same trail
                    // object.
                    SportTrail trail = sportTrail;
                    if (trail != null) {
                        // The cast applies before the multiplication: a trail of 1234.7 m becomes
                        // 1234, then 12340.
                        distanceValue = (int) trail.getTotalDistance() * 10;
                        float distanceFloat = trail.getTotalDistance() / 1000;
                        // Here too the cast truncates before scaling, so 4.8 kcal becomes 4 and
                        // then 4000. The trail length is converted to kilometres first.
                        int runCalorie = (int) SportMathConvetUtil.getRunCalorie(weight, distanceFloat) * 1000;
                        // Rides (type 0) use the ride calorie formula, and every other location
                        // sport uses the run formula.
                        calorieValue = sportType == 0 ? (int) SportMathConvetUtil.getRideCalorie(weight, distanceFloat) * 1000 : runCalorie;
                        // Location sports pass the device's own step count; the app does not count
                        // them here.
                        stepNum = data.getStep();
                    } else {
                        distanceValue = 0;
                        calorieValue = 0;
                        stepNum = 0;
                    }
                }
                // Argument order follows the WorkoutRealTimeData constructor: duration, distance,
                // calories, pace, speed, heart rate, steps, aerobic and anaerobic effect, cadence,
                // time info.
                WorkoutRealTimeData realTimeData = new WorkoutRealTimeData(data.getDuration(), distanceValue, calorieValue,
                        data.getPace(), data.getSpeed(), data.getHeartRate(), stepNum, data.getAerobicEffect(),
                        data.getAnaerobicEffect(), data.getCadence(), data.getTimeInfo());
                // Checked for null before the task was queued; it is read again here when the task
                // runs.
                WearExternalManager.getWorkoutComponent().setWorkoutRealTimeData(realTimeData);
            });
        }
    }

    /**
     * Runs once per timer tick on the handler's thread. It refreshes the clock, polls the device,
     * and every 60 ticks appends one sample to each per-minute list.
     */
    private void update() {
        // The time is shown before the increment, so the first tick displays zero seconds.
        tv_time.setText(SportMathConvetUtil.getTime(secondCount));
        if (sportType != 2) {
            tv_map_time.setText(SportMathConvetUtil.getTime(secondCount));
        }
        // The increment happens before both modulo checks, so the first poll fires on the fourth
        // tick and the first sample on the sixtieth.
        secondCount++;
        Logger.i(tag, "timer is run");
        // Only isMYDevice wearables are polled for today's totals, once every four seconds.
        if (secondCount % 4 == 0 && CSSDKManager.getInstance().isConnected() && CSSDKManager.getInstance().isMYDevice()) {
            CSSDKManager.getDataManager().syncTodayStep(todayStepCallback);
        }
        // one sample per minute
        if (secondCount % 60 == 0) {
            // One timestamp per minute marks how many samples exist. The query methods later use
            // its size to decide whether a closing entry is still missing.
            long now = System.currentTimeMillis();
            // A timestamp that is already present is not added twice, which matters if a finish
            // query has run in the same millisecond.
            if (!seconds.contains(now)) {
                seconds.add(now);
            }
            // Worked example: 90 steps at minute one records 90 and stores 90; 200 steps at minute
            // two records 110. A negative delta is recorded as 0.
            if (preStep2 == 0) {
                if (stepCount > 0) {
                    steps.add(stepCount);
                } else {
                    steps.add(0);
                    // A negative total is reset to zero here, so later deltas start from a valid
                    // count.
                    stepCount = 0;
                }
                preStep2 = stepCount;
            } else {
                // A count that went backwards is recorded as zero steps for that minute.
                steps.add(Math.max(stepCount - preStep2, 0));
                preStep2 = stepCount;
            }
            // Indoor sessions sample stepDistance; the others sample the trail length converted to
            // kilometres.
            if (sportType == 2) {
                // Same first-sample rule as steps: the whole distance is recorded once, and later
                // minutes record only positive differences.
                if (preDistance == 0) {
                    if (stepDistance > 0) {
                        distances.add(stepDistance);
                    } else {
                        distances.add(0f);
                        stepDistance = 0;
                    }
                    preDistance = stepDistance;
                } else {
                    // Example: 1.8 km at the last sample and 2.3 km now records 0.5 for this
                    // minute.
                    float d = stepDistance - preDistance;
                    if (d > 0) {
                        distances.add(d);
                    } else {
                        distances.add(0f);
                    }
                    preDistance = stepDistance;
                }
            } else {
                // With no trail yet, the distance is zero, so minutes before the first traced
                // batch record 0.
                float km = sportTrail != null ? sportTrail.getTotalDistance() / 1000 : 0f;
                if (preDistance == 0) {
                    if (km > 0) {
                        distances.add(km);
                    } else {
                        distances.add(0f);
                    }
                    preDistance = km;
                } else {
                    float d = km - preDistance;
                    if (d > 0) {
                        distances.add(d);
                    } else {
                        distances.add(0f);
                    }
                    preDistance = km;
                }
            }
            // Calories follow the same pattern, using the calorie value last written by
            // updateData, updateData2 or setStepData.
            if (preColrie == 0) {
                if (calorie > 0) {
                    calories.add(calorie);
                } else {
                    calories.add(0f);
                    calorie = 0;
                }
                preColrie = calorie;
            } else {
                float c = calorie - preColrie;
                if (c > 0) {
                    calories.add(c);
                } else {
                    calories.add(0f);
                }
                preColrie = calorie;
            }
            // Altitude is a snapshot taken at the minute mark, not a difference. The imperial list
            // stores feet converted from centimetres.
            altitudePerKm.add(altitude);
            altitudePerMi.add((int) SportMathConvetUtil.parseCm2Ft(altitude * 100f));
        }
    }

    /**
     * Order matters: getData sets sportType before initView decides which views exist, and the map
     * views receive onCreate before initData calls initMap.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sport);
        SkinManager.get().setWindowStatusBarColor(getWindow(), R.color.nor_cl_normal_status_bar);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setSwipeBackEnable(false);
        // Must run first, because both initView and the map lifecycle calls branch on sportType.
        getData();
        initView();
        // Indoor sessions have no map, and their map fields stay null.
        if (sportType != 2) {
            if (mv_map != null)
                mv_map.onCreate(savedInstanceState);
            if (mv_map2 != null)
                mv_map2.onCreate(savedInstanceState);
        }
        // Starts the timer, step counting and location, so it must follow view and map setup.
        initData();
        addListener();
    }

    /**
     * Reads the launch extras: sport type (default 1), weather details for the saved record, and
     * whether heart rate should be sampled during the sport.
     */
    private void getData() {
        Intent intent = getIntent();
        if (intent != null) {
            // With no "sportType" extra the session runs as type 1, a location sport.
            sportType = intent.getIntExtra("sportType", 1);
            city = intent.getStringExtra("city");
            temp = intent.getIntExtra("temp", 0);
            weatherType = intent.getIntExtra("weatherType", 0);
            weatherCode = intent.getStringExtra("weatherCode");
            weatherStr = intent.getStringExtra("weatherStr");
            sportRateDetect = intent.getBooleanExtra("sportRateDetect", false);
            Logger.i("SportActivity", "sport Type = " + sportType);
        }
    }

    /**
     * Binds every view. The map widgets are looked up only for location sports, so later code
     * reaching them is guarded by sportType != 2 or null checks.
     */
    private void initView() {
        fl_sport_data = findViewById(R.id.fl_sport_data);
        tv_title = (TextView) findViewById(R.id.tv_title);
        ib_change_map = (ImageButton) findViewById(R.id.ib_change_map);
        tv_speed = (TextView) findViewById(R.id.tv_speed);
        tv_speed_des = (TextView) findViewById(R.id.tv_speed_des);
        tv_time = (TextView) findViewById(R.id.tv_time);
        tv_calorie = (TextView) findViewById(R.id.tv_calorie);
        tv_distance = (TextView) findViewById(R.id.tv_distance);
        tv_distance_des = (TextView) findViewById(R.id.tv_distance_des);
        tv_indoor_des = (TextView) findViewById(R.id.tv_indoor_des);
        ib_map = (ImageButton) findViewById(R.id.ib_map);
        gsv = (GpsStatusView) findViewById(R.id.gsv);
        tv_gps_status = (TextView) findViewById(R.id.tv_gps_status);
        rl_control = (RelativeLayout) findViewById(R.id.rl_control);
        ib_pause = (ImageButton) findViewById(R.id.ib_pause);
        ib_clock = (ImageButton) findViewById(R.id.ib_clock);
        ll_finish = (LinearLayout) findViewById(R.id.ll_finish);
        ib_go_on = (ImageButton) findViewById(R.id.ib_go_on);
        ib_long_click_finish = (LongClickProgressView) findViewById(R.id.ib_long_click_finish);
        rl_unclock = (RelativeLayout) findViewById(R.id.rl_unclock);
        muv_clock = (MoveUnclockView) findViewById(R.id.muv_clock);
        view_data_mask = findViewById(R.id.view_data_mask);
        fl_sport_map = findViewById(R.id.fl_sport_map);
        // Indoor sessions skip all map widgets, leaving mv_map, mv_map2 and the map labels null.
        if (sportType != 2) {
            rl_map1 = (RelativeLayout) findViewById(R.id.rl_map1);
            mv_map = (MapView) findViewById(R.id.mv_map);
            rl_map2 = (RelativeLayout) findViewById(R.id.rl_map2);
            mv_map2 = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map2);
            mgsv = (MapGpsStatusView) findViewById(R.id.gsv_map);
            tv_map_gps_status = (TextView) findViewById(R.id.tv_map_gps_status);
            ib_map_location = (ImageButton) findViewById(R.id.ib_map_location);
            ib_map_exit = (ImageButton) findViewById(R.id.ib_map_exit);
            tv_map_distance = (TextView) findViewById(R.id.tv_map_distance);
            tv_map_distance_des = (TextView) findViewById(R.id.tv_map_distance_des);
            tv_map_speed = (TextView) findViewById(R.id.tv_map_speed);
            tv_map_speed_des = (TextView) findViewById(R.id.tv_map_speed_des);
            tv_map_time = (TextView) findViewById(R.id.tv_map_time);
            tv_map_calorie = (TextView) findViewById(R.id.tv_map_calorie);
            ib_map_exit.setVisibility(View.GONE);
        }
    }

    /**
     * Decides the map provider, loads body height and weight, sets units and labels, then shows
     * the map panel and starts the timer, steps and location.
     */
    private void initData() {
        isMertic = SpUtil.getMertricSystem(getApplicationContext());
        if (sportType != 2) {
            // The system language and Google Play services decide the map type. The value read
            // from SpUtil.getMap below is replaced in every branch.
            boolean isChinese = PhoneSystemUtil.isSampleChinese(this);
            supportGoogleService = checkGoogleService();
            String band = AppInfoUtil.getBand();
            Logger.i(tag, "band = " + band + "\tisChinese=" + isChinese);
            isHuaWei = false;
            // The brand check disables the Google map choice even when Play services are present.
            if (band != null && band.equalsIgnoreCase("huawei")) {
                isHuaWei = true;
            }
            // The AMap receiver is registered for every location sport, because the AMap service
            // type may be used at any time.
            registerAmapReceiver();
            // Overwritten by each branch below, so the stored preference does not decide the
            // starting map here.
            mapType = SpUtil.getMap(this);
            // A Chinese-language system always starts on AMap. Google is offered only as a switch,
            // when Play services are available and the brand check is false.
            if (isChinese) {
                rl_map1.setVisibility(View.VISIBLE);
                rl_map2.setVisibility(View.INVISIBLE);
                mapType = 0;
                // The Google receiver is registered only when a switch to Google is possible.
                // onDestroy unregisters it under the same condition.
                if (supportGoogleService && !isHuaWei) {
                    ib_change_map.setVisibility(View.VISIBLE);
                    registerGoogleReceiver();
                } else {
                    ib_change_map.setVisibility(View.INVISIBLE);
                }
            } else {
                // Other languages start on Google when it is usable and fall back to AMap
                // otherwise.
                if (supportGoogleService && !isHuaWei) {
                    registerGoogleReceiver();
                    ib_change_map.setVisibility(View.VISIBLE);
                    rl_map1.setVisibility(View.INVISIBLE);
                    rl_map2.setVisibility(View.VISIBLE);
                    mapType = 1;
                } else {
                    ib_change_map.setVisibility(View.INVISIBLE);
                    rl_map1.setVisibility(View.VISIBLE);
                    rl_map2.setVisibility(View.INVISIBLE);
                    mapType = 0;
                }
            }
        } else {
            ib_change_map.setVisibility(View.INVISIBLE);
        }
        // Network status codes from NetStatusManager: 1 mobile, 2 Wi-Fi, anything else no network.
        // Each gets its own warning toast.
        int status = NetStatusManager.getInstance().getNetWorkStatus();
        if (status == 1) {
            showWarningToast(getString(R.string.app_net_mobile));
        } else if (status == 2) {
            showWarningToast(getString(R.string.app_net_wifi));
        } else {
            showWarningToast(getString(R.string.app_net_none));
        }
        // Created before startTimer, because the first timer tick may fire at once.
        handler = new MyHandler(this);
        if (uDao == null) {
            uDao = new UserInfoResultDao(this);
        }
        // The logged-in user's profile is used first, then the visitor profile. Heights and
        // weights are truncated to ints.
        UserInfoResultBean uirb = ((MyApplication) getApplication()).getUirb();
        if (uirb != null) {
            UserInfo userinfo = uirb.getUserinfo();
            if (userinfo != null) {
                height = (int) userinfo.getHeight();
                weight = (int) userinfo.getWeight();
            } else {
                // Reached when the application bean exists but carries no user info.
                VisitInfoResultBean virb = UserManager.getInstance(this).getVirb();
                if (virb != null) {
                    UserInfo userInfo = virb.getVisitInfo();
                    if (userInfo != null) {
                        height = (int) userInfo.getHeight();
                        weight = (int) userInfo.getWeight();
                    }
                }
            }
        } else {
            VisitInfoResultBean virb = UserManager.getInstance(this).getVirb();
            if (virb != null) {
                UserInfo userInfo = virb.getVisitInfo();
                if (userInfo != null) {
                    height = (int) userInfo.getHeight();
                    weight = (int) userInfo.getWeight();
                }
            }
        }
        // Only the unit labels change here. The numbers are converted each time they are
        // displayed.
        if (isMertic) {
            tv_distance_des.setText(R.string.app_sport_distance_unit);
            if (sportType != 2) {
                tv_map_distance_des.setText(R.string.app_sport_distance_unit);
            }
        } else {
            tv_distance_des.setText(R.string.app_sport_distance_unit2);
            if (sportType != 2) {
                tv_map_distance_des.setText(R.string.app_sport_distance_unit2);
            }
        }
        Logger.i(tag, "sportType = " + sportType);
        // Indoor layout: the data panel only, no GPS indicators, and a pace label starting at
        // 0'00''.
        if (sportType == 2) {
            fl_sport_data.setVisibility(View.VISIBLE);
            fl_sport_map.setVisibility(View.GONE);
            ib_map.setVisibility(View.INVISIBLE);
            gsv.setVisibility(View.INVISIBLE);
            tv_indoor_des.setVisibility(View.VISIBLE);
            tv_gps_status.setVisibility(View.INVISIBLE);
            tv_speed.setText("0'00''");
            tv_speed_des.setText(getString(R.string.app_speed_unit));
        } else {
            fl_sport_data.setVisibility(View.VISIBLE);
            fl_sport_map.setVisibility(View.INVISIBLE);
            initMap();
            ib_map.setVisibility(View.VISIBLE);
            gsv.setVisibility(View.VISIBLE);
            tv_indoor_des.setVisibility(View.INVISIBLE);
            // Speed slot by sport: rides show km/h starting at 0, type 6 shows the current
            // altitude, and the rest show pace.
            if (sportType == 0) {
                tv_speed.setText("0");
                tv_map_speed.setText("0");
                tv_speed_des.setText(getString(R.string.app_avg_ride_speed));
                tv_map_speed_des.setText(getString(R.string.app_avg_ride_speed));
            } else if (sportType == 6) {
                tv_speed.setText("--");
                tv_map_speed.setText("--");
                tv_speed_des.setText(getString(R.string.app_sport_cur_altitude));
                tv_map_speed_des.setText(getString(R.string.app_sport_cur_altitude));
            } else {
                tv_speed.setText("0'00''");
                tv_map_speed.setText("0'00''");
                tv_speed_des.setText(getString(R.string.app_speed_unit));
                tv_map_speed_des.setText(getString(R.string.app_speed_unit));
            }
        }
        // The running controls show, and both the finish row and the unlock slider stay hidden
        // until pause or lock.
        rl_control.setVisibility(View.VISIBLE);
        ll_finish.setVisibility(View.INVISIBLE);
        rl_unclock.setVisibility(View.INVISIBLE);
        // Session start in epoch seconds. It is sent as "t" to the finish screens and used for the
        // saved record's date.
        t = DateUtil.getCurTime() / 1000;
        // Both flags are still false during onCreate, so this branch runs and the session opens on
        // the map panel.
        if (!onLongClick && !clockFlag) {
            fl_sport_data.setVisibility(View.INVISIBLE);
            fl_sport_map.setVisibility(View.VISIBLE);
            goLocation();
        }

        // The lists must exist before the first tick, because update() writes to them.
        initArrays();
        startTimer();
        startSport();
    }

    /**
     * Listens for AMap fixes from LocationService. From Android 13 the receiver is registered as
     * not exported.
     */
    private void registerAmapReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(RECEIVER_AMAP_ACTION);
        // From Android 13 a runtime receiver must state whether it is exported; here only
        // broadcasts from within the app reach it.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(amapLocationChangeBroadcastReceiver, intentFilter, RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(amapLocationChangeBroadcastReceiver, intentFilter);
        }
    }

    private void registerGoogleReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(RECEIVER_GOOGLE_ACTION);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(googleLocationChangeBroadcastReceiver, intentFilter, RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(googleLocationChangeBroadcastReceiver, intentFilter);
        }
    }


    /**
     * True only when Play services report SUCCESS. Any other status, such as missing or out of
     * date, counts as unsupported.
     */
    private boolean checkGoogleService() {
        return GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this) == ConnectionResult.SUCCESS;
    }

    /**
     * Empties each list if it already exists, otherwise creates it, so a second call starts from
     * clean samples.
     */
    private void initArrays() {
        if (seconds == null) {
            seconds = new ArrayList<Long>();
        } else {
            seconds.clear();
        }
        if (heartRateList == null) {
            heartRateList = new ArrayList<Integer>();
        } else {
            heartRateList.clear();
        }
        if (realTimeDataList == null) {
            realTimeDataList = new ArrayList<WorkoutRealTimeDataNotify>();
        } else {
            realTimeDataList.clear();
        }
        if (steps == null) {
            steps = new ArrayList<Integer>();
        } else {
            steps.clear();
        }
        if (distances == null) {
            distances = new ArrayList<Float>();
        } else {
            distances.clear();
        }
        if (calories == null) {
            calories = new ArrayList<Float>();
        } else {
            calories.clear();
        }
        if (stepsPerKm == null) {
            stepsPerKm = new ArrayList<Integer>();
        } else {
            stepsPerKm.clear();
        }
        if (stepsPerMi == null) {
            stepsPerMi = new ArrayList<Integer>();
        } else {
            stepsPerMi.clear();
        }
        if (secondsPerKm == null) {
            secondsPerKm = new ArrayList<Integer>();
        } else {
            secondsPerKm.clear();
        }
        if (secondsPerMi == null) {
            secondsPerMi = new ArrayList<Integer>();
        } else {
            secondsPerMi.clear();
        }
        if (altitudePerKm == null) {
            altitudePerKm = new ArrayList<Integer>();
        } else {
            altitudePerKm.clear();
        }
        if (altitudePerMi == null) {
            altitudePerMi = new ArrayList<Integer>();
        } else {
            altitudePerMi.clear();
        }
    }

    /**
     * Order: notifySportToDevice sets startTime before any pause or finish message can use it,
     * step counting starts for every type, and location starts only for outdoor types.
     */
    private void startSport() {
        // Sends operator 1 to the device unless it is an isMYDevice wearable.
        notifySportToDevice();
        startStepCount();
        // The location sports need permission first. startLocation runs now, or after the
        // permission result.
        if (sportType == 0 || sportType == 1 || sportType == 4 || sportType == 6 || sportType == 7) {
            checkLocationPermission();
        }
    }

    /**
     * Freezes the session: the timer is cancelled so secondCount stops, and the location service
     * is told to stop. The UI switches to the finish row, then the device gets operator 2 if
     * connected.
     */
    private void pauseSport() {
        tv_title.setText(R.string.app_sport_pause);
        pauseFlag = true;
        // A cancelled Timer cannot be scheduled again, which is why each resume path builds a new
        // one.
        if (timer != null) {
            timer.cancel();
        }
        if (sportType == 0 || sportType == 1 || sportType == 4 || sportType == 6 || sportType == 7) {
            stopLocation();
        }
        rl_control.setVisibility(View.INVISIBLE);
        ll_finish.setVisibility(View.VISIBLE);
        ib_long_click_finish.setVisibility(View.VISIBLE);
        rl_unclock.setVisibility(View.INVISIBLE);
        // The local pause works without a device, and only the device message is skipped.
        if (!CSSDKManager.getInstance().isConnected()) {
            return;
        }
        lastOperatorType = 2;
        // Times are sent in epoch seconds. startTime is set only when a device was connected at
        // start, otherwise it is 0 here.
        CSSDKManager.getFunctionManager().setSportInfo(2, sportType, (int) (System.currentTimeMillis() / 1000), (int) (startTime / 1000), new JWCallback() {
            @Override
            public void onError(int i, String s) {

            }

            @Override
            public void onSuccess() {

            }
        });
    }

    /**
     * Resumes from the finish row, or when the device sends operator 3. It does nothing while the
     * finish button is being held.
     */
    private void continueSport() {
        // A long press on finish and a resume cannot both take effect.
        if (!onLongClick) {
            tv_title.setText(R.string.app_sportting);
            pauseFlag = false;
            ib_long_click_finish.setShowText(false);
            // Restarts the tick without calling checkSportRate again, so heart-rate setup happens
            // once per session.
            startTimer2();

            if (sportType == 0 || sportType == 1 || sportType == 4 || sportType == 6 || sportType == 7) {
                startLocation();
            }
            rl_control.setVisibility(View.VISIBLE);
            ll_finish.setVisibility(View.INVISIBLE);
            rl_unclock.setVisibility(View.INVISIBLE);
            // Resuming locally still works when no device is connected.
            if (!CSSDKManager.getInstance().isConnected()) {
                return;
            }
            lastOperatorType = 3;
            CSSDKManager.getFunctionManager().setSportInfo(3, sportType, (int) (System.currentTimeMillis() / 1000), (int) (startTime / 1000), new JWCallback() {
                @Override
                public void onError(int i, String s) {

                }

                @Override
                public void onSuccess() {

                }
            });
        }
    }


    /**
     * Sends operator 4 to a connected device. stopSportRate calls it, so every path that stops
     * heart rate also reports the finish.
     */
    private void finishSport() {
        if (!CSSDKManager.getInstance().isConnected()) {
            return;
        }
        lastOperatorType = 4;
        // The current time is the finish moment and startTime is the session start, both in
        // seconds.
        CSSDKManager.getFunctionManager().setSportInfo(4, sportType, (int) (System.currentTimeMillis() / 1000), (int) (startTime / 1000), new JWCallback() {
            @Override
            public void onError(int i, String s) {

            }

            @Override
            public void onSuccess() {

            }
        });
    }


    /**
     * Epoch milliseconds when notifySportToDevice ran with a device connected. It stays 0
     * otherwise.
     */
    private long startTime;
    /**
     * Records startTime and operator 1 whenever a device is connected. isMYDevice wearables are
     * not sent the start message; their data is polled in update() instead.
     */
    private void notifySportToDevice() {
        if (!CSSDKManager.getInstance().isConnected()) {
            return;
        }
        startTime = System.currentTimeMillis();
        lastOperatorType = 1;
        // isMYDevice wearables return after startTime is recorded, so pause and finish still carry
        // a start time.
        if (CSSDKManager.getInstance().isMYDevice()) {
            return;
        }
        // The start time is passed both as the operation time and as the session start.
        CSSDKManager.getFunctionManager().setSportInfo(1, sportType, (int) (startTime / 1000), (int) (startTime / 1000), new JWCallback() {
            @Override
            public void onError(int i, String s) {

            }

            @Override
            public void onSuccess() {

            }
        });
    }


    /**
     * Starts location only when both coarse and fine permissions are granted; otherwise it asks
     * for both under request code 2.
     */
    private void checkLocationPermission() {
        if (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(getApplication(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            startLocation();
        } else {
            // The request code 2 is matched in onRequestPermissionsResult.
            ActivityCompat.requestPermissions(SportActivity.this, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION}, 2);
        }
    }


    /**
     * Only grantResults[0], the coarse location result, decides whether location starts.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 2) {
            // An empty result array, as when the request is interrupted, is treated as a refusal.
            if (grantResults.length > 0) {
                int grantResult = grantResults[0];
                if (grantResult == PackageManager.PERMISSION_GRANTED) {
                    startLocation();
                } else {
                    showWarningToast(getString(R.string.app_get_permission_fail));
                }
            } else {
                showWarningToast(getString(R.string.app_get_permission_fail));
            }
        }
    }


    /**
     * Resets the step total and the counter baseline, then picks a step sensor and listens at
     * normal delay. With no sensor, stepCount changes only through device polling.
     */
    private void startStepCount() {
        Logger.i(tag, "start step count");
        stepCount = 0;
        // The value -1 makes the first counter event a baseline, so steps taken before the session
        // are not counted.
        preStep = -1;
        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        if (sensorManager != null) {
            Logger.i(tag, "sensor manager not null");
            // From Android 9 the detector is preferred and the counter is the fallback; on older
            // versions the order is reversed.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                sensor = sensorManager.getDefaultSensor(sensorTypeUS);
                if (sensor == null)
                    sensor = sensorManager.getDefaultSensor(sensorTypeQC);
            } else {
                sensor = sensorManager.getDefaultSensor(sensorTypeQC);
                if (sensor == null)
                    sensor = sensorManager.getDefaultSensor(sensorTypeUS);
            }
            // With neither sensor present nothing is registered, and unregisterStep then skips the
            // call.
            if (sensor != null) {
                Logger.i(tag, "sensor not null");
                sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_NORMAL);
                Logger.i(tag, "register sensor listener");
            }
        }
    }

    /**
     * Needs both the manager and the chosen sensor, matching what startStepCount registered.
     */
    private void unregisterStep() {
        if (sensorManager != null && sensor != null) {
            sensorManager.unregisterListener(this, sensor);
        }
    }


    /**
     * Makes sure a trail exists, starts LocationService with the provider matching mapType, and
     * resets the GPS status tracking.
     */
    private void startLocation() {
        if (sportTrail == null) {
            sportTrail = new SportTrail();
        }
        // Service type 0 means AMap fixes and 1 means Google fixes; they arrive on the matching
        // broadcast receiver.
        if (mapType == 0) {
            startLocationService(0);
        } else {
            startLocationService(1);
        }
        // Called on every start and resume, so the GPS status starts over after each pause.
        LocationStatusManager.getInstance().resetToInit(getApplicationContext());
    }

    /**
     * Session start in epoch seconds, set once in initData.
     */
    private long t;


    /**
     * Replaces serviceIntent each time, so onDestroy stops the service with the latest intent.
     */
    private void startLocationService(int type) {
        serviceIntent = new Intent(this, LocationService.class);
        serviceIntent.putExtra("type", type);
        startService(serviceIntent);
    }

    /**
     * LocationService is stopped through a broadcast from Utils, not stopService; the intent is
     * kept for onDestroy.
     */
    private void stopLocationService() {
        sendBroadcast(Utils.getCloseBrodecastIntent());
    }

    /**
     * Reuses a single AMapLocationClient. The sport-purpose, high-accuracy option is set once, on
     * first creation.
     */
    private void startAmapLocation() {
        if (client == null) {
            try {
                client = new AMapLocationClient(this);
            } catch (Exception e) {
                // A construction failure ends the screen with an unchecked exception.
                throw new RuntimeException(e);
            }
        }
        if (option == null) {
            option = new AMapLocationClientOption();
            option.setLocationPurpose(AMapLocationClientOption.AMapLocationPurpose.Sport);
            option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            client.setLocationOption(option);
        }
        // Stopping before starting restarts the request when the client was already running.
        client.setLocationListener(this);
        client.stopLocation();
        client.startLocation();
    }

    private void startGoogleLocation() {
        if (fusedLocationProviderClient == null) {
            fusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(this);
        }
        // Requests a fix every 2000 ms at high accuracy; the request is built once and reused.
        if (locationRequest == null) {
            locationRequest = new LocationRequest();
            locationRequest.setInterval(2000);
            locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        }
        if (locationCallback == null) {
            locationCallback = new LocationCallback() {
                @Override
                public void onLocationResult(LocationResult locationResult) {
                    super.onLocationResult(locationResult);
                }

                @Override
                public void onLocationAvailability(LocationAvailability locationAvailability) {
                    super.onLocationAvailability(locationAvailability);
                }
            };
        }
        // Results are delivered on the main looper to the callback above, which only calls the
        // superclass methods.
        fusedLocationProviderClient.requestLocationUpdates(locationRequest, locationCallback, Looper.getMainLooper());
    }


    /**
     * Handles a Google fix: shifts coordinates inside the TransformUtil region, follows the
     * position with the camera, and keeps fixes accurate to 30 m. Every fifth kept fix traces the
     * latest five.
     */
    private void dearGoogleLocation(LocationResult locationResult) {
        if (locationResult != null) {
            Logger.i(tag, "getGoogleLocationSuccess::" + new Gson().toJson(locationResult));
            Location location = locationResult.getLastLocation();
            if (location != null) {
                double lat = location.getLatitude();
                double lng = location.getLongitude();
                // Only positions that TransformUtil does not reject get the offsets returned by
                // TransformUtil.delta. The shifted values are written back into the Location, so
                // the trail stores them.
                boolean outOfChina = TransformUtil.outOfChina(lat, lng);
                if (!outOfChina) {
                    // delta returns latitude and longitude offsets in that order, and they are
                    // added to the raw values.
                    double[] latLng = TransformUtil.delta(lat, lng);
                    lat = lat + latLng[0];
                    lng = lng + latLng[1];
                    location.setLatitude(lat);
                    location.setLongitude(lng);
                }
                // While paused, fixes are dropped entirely, so no camera move, altitude or trail
                // update happens.
                if (!pauseFlag) {
                    CameraUpdate factory = CameraUpdateFactory.newLatLngZoom(new LatLng(lat, lng), 17);
                    if (gMap != null) {
                        gMap.moveCamera(factory);
                    }
                    float accuracy = location.getAccuracy();
                    Logger.i(tag, "accuracy = " + accuracy);
                    // A fix with an accuracy radius above 30 m is ignored for altitude and trail,
                    // though the camera has already moved to it.
                    if (accuracy <= 30) {
                        // Altitude is taken only from accepted fixes, so it keeps its last value
                        // through poor signal.
                        altitude = (int) location.getAltitude();
                        if (locations2 == null) {
                            locations2 = new ArrayList<Location>();
                        }
                        locations2.add(location);
                        count2++;
                        // every fifth location, trace the last five points
                        if (count2 % 5 == 0) {
                            if (sportTrail == null) {
                                sportTrail = new SportTrail();
                            }
                            List<Location> recent = new ArrayList<Location>();
                            // When this runs, count2 is a multiple of five and equals the list
                            // size, so the slice is exactly the five fixes not yet traced. Up to
                            // four newer fixes wait for the next batch.
                            int fromIndex = locations2.size() - 5;
                            if (fromIndex < 0) {
                                fromIndex = 0;
                            }
                            recent.addAll(locations2.subList(fromIndex, locations2.size()));
                            startTrace2(recent);
                        }
                    }
                }
            }
        }
    }


    /**
     * Stopping is done by broadcast to LocationService for both map providers.
     */
    private void stopLocation() {
        stopLocationService();
    }


    /**
     * Removes updates only if a client and callback were created by startGoogleLocation.
     */
    private void stopGoogleLocation() {
        if (fusedLocationProviderClient != null) {
            if (locationCallback != null) {
                fusedLocationProviderClient.removeLocationUpdates(locationCallback);
            }
        }
    }


    /**
     * Detaches this activity before stopping, so no late callback reaches it.
     */
    private void stopAmapLocation() {
        if (client != null) {
            client.unRegisterLocationListener(this);
            client.stopLocation();
        }
    }


    /**
     * Sets up whichever map the session uses. The Google map arrives asynchronously in gMap, while
     * AMap is available at once and starts at zoom 17 with its controls hidden.
     */
    private void initMap() {
        String pkg = getString(R.string.app_package_name);
        // Three fixed package names force the Google map path even when mapType is 0.
        if (mapType == 1 || TextUtils.equals("com.solmelix.wofit", pkg) || TextUtils.equals("com.solmelix.wofitpro", pkg) || TextUtils.equals("com.chenyu.morepro", pkg)) {
            mv_map2.getMapAsync(new OnMapReadyCallback() {
                @Override
                public void onMapReady(GoogleMap googleMap) {
                    Logger.i(tag, "google map ready");
                    gMap = googleMap;
                    com.google.android.gms.maps.UiSettings settings = gMap.getUiSettings();
                    settings.setZoomControlsEnabled(false);
                    settings.setCompassEnabled(false);
                    settings.setMyLocationButtonEnabled(false);
                    settings.setRotateGesturesEnabled(false);
                }
            });
        } else {
            aMap = mv_map.getMap();
            // The AMap labels follow the system language: Chinese or English.
            if (PhoneSystemUtil.isSampleChinese(this)) {
                Logger.d("SportActivity", "map setting chinese");
                aMap.setMapLanguage("zh_cn");
            } else {
                Logger.d("SportActivity", "map setting english");
                aMap.setMapLanguage("en");
            }
            UiSettings settings = aMap.getUiSettings();
            settings.setZoomControlsEnabled(false);
            settings.setCompassEnabled(false);
            settings.setMyLocationButtonEnabled(false);
            settings.setRotateGesturesEnabled(false);
            style = new MyLocationStyle();
            // The location-style type value is kept as given. goLocation applies this style when
            // it enables the AMap location layer.
            style.myLocationType(4);
            com.amap.api.maps.CameraUpdate update = com.amap.api.maps.CameraUpdateFactory.zoomTo(17);
            aMap.moveCamera(update);
        }

    }

    /**
     * Turns on the my-location layer of the active map. A Google map that has not finished loading
     * yet is skipped silently.
     */
    private void goLocation() {
        if (mapType == 0) {
            if (aMap != null) {
                aMap.setMyLocationStyle(style);
                aMap.setMyLocationEnabled(true);
            }
        } else {
            if (gMap != null) {
                gMap.setMyLocationEnabled(true);
            }
        }
    }


    /**
     * Registers the device function listener and all button handlers. The map buttons exist only
     * for location sports, so they are null-checked.
     */
    private void addListener() {
        // Matched by removeFunctionListener in onDestroy.
        CSSDKManager.getFunctionManager().addFunctionListener(functionListener);
        ib_map.setOnClickListener(this);
        ib_change_map.setOnClickListener(this);
        ib_pause.setOnClickListener(this);
        ib_clock.setOnClickListener(this);
        ib_go_on.setOnClickListener(this);
        // Pressing refreshes the figures, releasing cancels, and holding to completion tries to
        // finish.
        ib_long_click_finish.setListener(new LongClickProgressView.LongClickListener() {
            @Override
            public void onLongClickStart() {
                // Set at press start, so continueSport and the map button wait until the press
                // ends.
                onLongClick = true;
                if (sportType == 2) {
                    setStepData();
                } else if (sportTrail != null) {
                    if (mapType == 0) {
                        updateData(altitude);
                    } else {
                        updateData2(altitude);
                    }
                }
            }

            @Override
            public void onLongClickFinish() {
                onLongClick = false;
            }

            // Finish thresholds: rides need 100 m of trail. The other location sports need 100 m
            // of trail, or 0.01 km of stepDistance on an isMYDevice wearable. Indoor sessions need
            // 0.01 km. Below the threshold, the discard dialog appears.
            @Override
            public void onLongClickSuccess() {
                onLongClick = false;
                // Rides are always judged by the trail, even with a wearable connected.
                if (sportType == 0) {
                    if (sportTrail == null || sportTrail.getTotalDistance() < 100) {
                        showDialog();
                    } else {
                        toFinish();
                    }
                } else if (sportType == 4 || sportType == 1 || sportType == 6 || sportType == 7) {
                    // An isMYDevice wearable supplies distance through the daily totals, so
                    // stepDistance replaces the trail as the test.
                    if (CSSDKManager.getInstance().isConnected() && CSSDKManager.getInstance().isMYDevice()) {
                        if (stepDistance < 0.01) {
                            showDialog();
                        } else {
                            toFinish();
                        }
                    } else {
                        if (sportTrail == null || sportTrail.getTotalDistance() < 100) {
                            showDialog();
                        } else {
                            toFinish();
                        }
                    }
                } else if (sportType == 2) {
                    // 0.01 km is 10 m of step-estimated distance.
                    if (stepDistance < 0.01) {
                        showDialog();
                    } else {
                        toFinish2();
                    }
                }
            }
        });
        // A completed unlock slide clears clockFlag and brings back the running controls. A failed
        // slide changes nothing.
        muv_clock.setListener(new MoveUnclockViewListener() {
            @Override
            public void onUnclockSuccess() {
                // Clearing this lets the back key and the map button work again.
                clockFlag = false;
                view_data_mask.setVisibility(View.INVISIBLE);
                rl_control.setVisibility(View.VISIBLE);
                ll_finish.setVisibility(View.INVISIBLE);
                rl_unclock.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onUnclockFail() {
            }
        });
        if (ib_map_location != null) {
            ib_map_location.setOnClickListener(this);
        }
        if (ib_map_exit != null) {
            ib_map_exit.setOnClickListener(this);
        }

    }


    /**
     * Set by the first call to toFinish or toFinish2. A later trigger, such as the device
     * finishing while a long press also succeeds, returns at once.
     */
    private boolean isAppFinish = false;

    /**
     * Builds and saves the indoor record, then opens SportInfoDataActivity with it. Each query
     * appends the closing partial-minute or partial-split entry before copying its list.
     */
    private void toFinish2() {
        if(isAppFinish){
            return;
        }
        isAppFinish = true;
        stopSportRate();
        SportInfoBean bean = new SportInfoBean();
        bean.setSportType("INDOOR");
        bean.setDatestr(DateUtil.toDate(t * 1000));
        bean.setT(t);
        bean.setLength(stepDistance);
        bean.setDuration(secondCount);
        // Pace is whole seconds per kilometre: 1800 s over 3 km gives 600.
        bean.setSpeed((int) (secondCount / stepDistance));
        bean.setEnergy(calorie);
        bean.setSteps(stepCount);
        bean.setUploadFlag(0);
        // Heart-rate data is attached only when rate sampling was enabled and produced values.
        // queryRate2 also sets avgHb.
        int[] rates = queryRate2();
        if (rates != null) {
            bean.setAvgHB(avgHb);
            bean.setArrHB(rates);
            bean.setRateArrayType(1);
        }
        int[] steps = queryStep();
        if (steps != null) {
            bean.setArrSteps(steps);
        }
        float[] distances = queryDistance();
        if (distances != null) {
            bean.setArrLen(distances);
        }
        float[] calories = queryCalories();
        if (calories != null) {
            bean.setArrCal(calories);
        }
        int[] onKmSteps = queryStepPreKm();
        if (onKmSteps != null) {
            bean.setStepsPerKm(onKmSteps);
        }
        int[] onMiSteps = queryStepPreMi();
        if (onMiSteps != null) {
            bean.setStepsPerMi(onMiSteps);
        }
        int[] onKmSeconds = querySecondsPreKm();
        if (onKmSeconds != null) {
            bean.setSecondsPerKm(onKmSeconds);
        }
        int[] onMiSeconds = querySecondsPreMi();
        if (onMiSeconds != null) {
            bean.setSecondsPerMi(onMiSeconds);
        }
        if (city != null) {
            bean.setCity(city);
        }
        bean.setWeatherTemp(temp);
        if (weatherType != 0) {
            bean.setWeatherType(weatherType);
        }
        if (weatherCode != null) {
            bean.setWeatherCode(weatherCode);
        }
        if (weatherStr != null) {
            bean.setWeatherStr(weatherStr);
        }
        // Saved locally with upload flag 0 before the detail screen opens with "upload" set to
        // true.
        saveSportData(bean);
        Intent intent = new Intent();
        intent.setClass(this, SportInfoDataActivity.class);
        intent.putExtra("info", bean);
        // Finishing this activity removes it from the back stack, so back from the detail screen
        // does not return here.
        intent.putExtra("upload", true);
        startActivity(intent);
        finish();
    }


    /**
     * Turns sensor events into stepCount. Steps count only while not paused, and the indoor
     * display refreshes each time the total lands on a multiple of ten.
     */
    @Override
    public void onSensorChanged(SensorEvent event) {
        Logger.i(tag, "sensor changed");
        // The counter reports a total since boot, so only the positive change since the last
        // reading is used.
        if (event.sensor.getType() == sensorTypeQC) {
            Logger.i(tag, "" + event.values[0]);
            int curStep = (int) event.values[0];
            // The first reading only sets the baseline, because the value includes steps from
            // before the session.
            if (preStep == -1) {
                preStep = curStep;
            } else {
                int step = curStep - preStep;
                // Example: a baseline of 10450 and a reading of 10462 add 12. A drop, such as
                // after a reboot, adds nothing and resets the baseline.
                if (step > 0) {
                    if (!pauseFlag) {
                        stepCount += step;
                        // The refresh fires only when the total is exactly divisible by ten, so a
                        // jump from 18 to 21 skips it.
                        if (sportType == 2 && (stepCount % 10 == 0)) {
                            setStepData();
                        }
                    }
                }
                // The baseline moves even while paused, so steps taken during a pause are never
                // added later.
                preStep = curStep;
            }
        } else if (event.sensor.getType() == sensorTypeUS) {
            // Detector events carry the number of steps in values[0], and each one is added
            // directly.
            int step = (int) event.values[0];
            Logger.i(tag, "" + step);
            if (step > 0) {
                if (!pauseFlag) {
                    stepCount += step;
                    if (sportType == 2 && (stepCount % 10 == 0)) {
                        setStepData();
                    }
                }
            }
        }
    }

    /**
     * Only logs the change; the step logic does not depend on accuracy.
     */
    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
        Logger.d(tag, "sensor::" + new Gson().toJson(sensor) + "\ti=" + accuracy);
    }


    /**
     * Handles an AMap fix: error code 0 means success. Fixes within 30 m update the GPS indicators
     * and altitude and are buffered, and each fifth buffered fix traces the latest five.
     */
    private void dearAmapLocation(AMapLocation aMapLocation) {
        if (aMapLocation.getErrorCode() == 0) {
            Logger.i(tag, "getAmapLocationSuccess:::" + new Gson().toJson(aMapLocation));
            if (!pauseFlag) {
                int type = aMapLocation.getLocationType();
                float accuracy = aMapLocation.getAccuracy();
                Logger.i(tag, "type = " + type + "accuracy = " + accuracy);
                // Fixes with an accuracy radius above 30 m are ignored completely.
                if (accuracy <= 30) {
                    // GPS accuracy status -1 shows level 0 with the warning text, 0 shows level 2,
                    // and 1 shows level 4; other values leave the indicators unchanged.
                    int status = aMapLocation.getGpsAccuracyStatus();
                    if (status == -1) {
                        if (sportType != 2) {
                            gsv.setLevel(0);
                            mgsv.setLevel(0);
                            tv_gps_status.setVisibility(View.VISIBLE);
                            tv_map_gps_status.setVisibility(View.VISIBLE);
                        }
                    } else if (status == 0) {
                        if (sportType != 2) {
                            gsv.setLevel(2);
                            mgsv.setLevel(2);
                            tv_gps_status.setVisibility(View.INVISIBLE);
                            tv_map_gps_status.setVisibility(View.INVISIBLE);
                        }
                    } else if (status == 1) {
                        if (sportType != 2) {
                            gsv.setLevel(4);
                            mgsv.setLevel(4);
                            tv_gps_status.setVisibility(View.INVISIBLE);
                            tv_map_gps_status.setVisibility(View.INVISIBLE);
                        }
                    }

                    // Truncated to whole units. It is shown for type 6 and sampled each minute.
                    altitude = (int) aMapLocation.getAltitude();

                    if (locations == null) {
                        locations = new ArrayList<TraceLocation>();
                    }
                    // Speed, bearing and fix time are kept alongside the position, though only the
                    // coordinates reach the trail.
                    locations.add(new TraceLocation(aMapLocation.getLatitude(), aMapLocation.getLongitude(), aMapLocation.getSpeed(), aMapLocation.getBearing(), aMapLocation.getTime()));
                    count++;
                    // every fifth location, trace the last five points
                    if (count % 5 == 0) {
                        if (sportTrail == null) {
                            sportTrail = new SportTrail();
                        }
                        List<TraceLocation> recent = new ArrayList<TraceLocation>();
                        // count equals the list size here and is a multiple of five, so exactly
                        // the five fixes not yet traced are taken.
                        int fromIndex = locations.size() - 5;
                        if (fromIndex < 0) {
                            fromIndex = 0;
                        }
                        recent.addAll(locations.subList(fromIndex, locations.size()));
                        startTrace(recent);
                    }

                }

            }
        } else {
            Logger.i(tag, "getLocationFail" + aMapLocation.getErrorCode() + aMapLocation.getErrorInfo());
        }
    }


    /**
     * Appends a batch of AMap points to the trail, recomputes the full path length and refreshes
     * the display. Nothing is done while paused.
     */
    private void startTrace(List<TraceLocation> locations) {
        if (!pauseFlag) {
            if (locations != null) {
                if (sportTrail == null) {
                    sportTrail = new SportTrail();
                }
                // The trail's own list is extended in place when it exists, and a new list is set
                // otherwise.
                List<com.amap.api.maps.model.LatLng> latLngs = sportTrail.getLatLngs();
                if (latLngs == null) {
                    latLngs = new ArrayList<com.amap.api.maps.model.LatLng>();
                }
                for (TraceLocation traceLocation : locations) {
                    com.amap.api.maps.model.LatLng latLng = new com.amap.api.maps.model.LatLng(traceLocation.getLatitude(), traceLocation.getLongitude());
                    latLngs.add(latLng);
                }
                // Points are only appended, so consecutive batches are joined and the gap between
                // them counts as a segment.
                sportTrail.setLatLngs(latLngs);
                // The total is summed again from the first point on each batch. Example: segments
                // of 120 m and 80 m give 200 m.
                float distances = 0f;
                if (latLngs.size() > 1) {
                    for (int i = 0; i < latLngs.size() - 1; i++) {
                        distances = distances + AMapUtils.calculateLineDistance(latLngs.get(i), latLngs.get(i + 1));
                    }
                }
                sportTrail.setTotalDistance(distances);
                updateData(altitude);
            }
        }
    }

    /**
     * The Google counterpart of startTrace. Points go into the trail's Google list, and segment
     * lengths come from getGoogleDistance.
     */
    private void startTrace2(List<Location> locations) {
        if (!pauseFlag) {
            if (locations != null) {
                if (sportTrail == null) {
                    sportTrail = new SportTrail();
                }
                // Kept separate from the AMap list, so a map switch does not mix coordinates from
                // the two providers.
                List<LatLng> latLngs = sportTrail.getgLatlngs();
                if (latLngs == null) {
                    latLngs = new ArrayList<LatLng>();
                }

                for (Location traceLocation : locations) {
                    LatLng latLng = new LatLng(traceLocation.getLatitude(), traceLocation.getLongitude());
                    latLngs.add(latLng);
                }
                sportTrail.setgLatlngs(latLngs);
                float distances = 0f;
                if (latLngs.size() > 1) {
                    for (int i = 0; i < latLngs.size() - 1; i++) {
                        distances = (float) (distances + getGoogleDistance(latLngs.get(i), latLngs.get(i + 1)));
                    }
                }
                sportTrail.setTotalDistance(distances);
                updateData2(altitude);
            }
        }
    }

    /**
     * Great-circle distance in metres by the spherical law of cosines. Example: two points 0.001
     * degrees of latitude apart at the same longitude are about 111 m apart.
     */
    public double getGoogleDistance(LatLng start, LatLng end) {
        double lat1 = (Math.PI / 180) * start.latitude;
        double lat2 = (Math.PI / 180) * end.latitude;

        double lon1 = (Math.PI / 180) * start.longitude;
        double lon2 = (Math.PI / 180) * end.longitude;

        // Mean Earth radius in kilometres; the result is multiplied by 1000 to give metres.
        double R = 6371;
        // Rounding can push the cosine slightly above 1, which would make acos return NaN, so it
        // is capped at 1.
        return Math.acos(Math.min(1.0, Math.sin(lat1) * Math.sin(lat2) + Math.cos(lat1) * Math.cos(lat2) * Math.cos(lon2 - lon1))) * R * 1000;
    }



    /**
     * Writes the record through the shared sport DAO before the detail screen opens.
     */
    private void saveSportData(SportInfoBean sportInfoBean) {
        Logger.i(tag, "saveSportData = " + sportInfoBean);
        CSDaoManager.getInstance().getSportDao().save(sportInfoBean);
    }

    /**
     * Latest session calories. Location sports store a truncated whole number; indoor sessions
     * store the SportUtil estimate or the difference in the device's daily totals.
     */
    private float calorie;

    /**
     * Refreshes distance, speed, calories, kilometre and mile splits and the AMap polyline from
     * the trail. An isMYDevice wearable replaces the trail distance with the difference in daily
     * totals.
     */
    private void updateData(int altitude) {
        if (sportType != 2) {
            float distance = sportTrail.getTotalDistance();
            // The device's daily distance difference is treated as metres like the trail, and it
            // is divided by 1000 below.
            if (CSSDKManager.getInstance().isConnected() && CSSDKManager.getInstance().isMYDevice()) {
                distance = (float) (curTodayDistanceCount - startTodayDistanceCount);
            }
            // Distance and speed stay at their initial text until more than 50 m is covered, so
            // early GPS noise does not show absurd pace values.
            if (distance > 50) {
                if (isMertic) {
                    tv_distance.setText(SportMathConvetUtil.parseDistance(distance / 1000));
                    tv_map_distance.setText(SportMathConvetUtil.parseDistance(distance / 1000));
                    // Ride speed in km/h: 5000 m in 1200 s gives 5 / (1200/3600) = 15.
                    if (sportType == 0) {
                        if (distance == 0) {
                            tv_speed.setText("0");
                            tv_map_speed.setText("0");
                        } else {
                            // The divisor is elapsed active seconds converted to hours.
                            tv_speed.setText(SportMathConvetUtil.parseDistance((distance / 1000) / (((float) secondCount) / 3600)));
                            tv_map_speed.setText(SportMathConvetUtil.parseDistance((distance / 1000) / (((float) secondCount) / 3600)));
                        }
                    } else if (sportType == 6) {
                        tv_speed.setText(altitude + "");
                        tv_map_speed.setText(altitude + "");
                    } else {
                        if (distance == 0) {
                            tv_speed.setText("0'00''");
                            tv_map_speed.setText("0'00''");
                        } else {
                            // Pace in whole seconds per kilometre: 1500 s over 5 km gives 300,
                            // formatted by parseSpeed.
                            tv_speed.setText(SportMathConvetUtil.parseSpeed((int) (secondCount / (distance / 1000))));
                            tv_map_speed.setText(SportMathConvetUtil.parseSpeed((int) (secondCount / (distance / 1000))));
                        }
                    }
                } else {
                    // Imperial display converts the kilometre figures to miles before formatting;
                    // pace goes through parseEnglishSpeed.
                    tv_distance.setText(SportMathConvetUtil.parseDistance(SportMathConvetUtil.parseKm2Mile(distance / 1000)));
                    tv_map_distance.setText(SportMathConvetUtil.parseDistance(SportMathConvetUtil.parseKm2Mile(distance / 1000)));
                    if (sportType == 0) {
                        if (distance == 0) {
                            tv_speed.setText("0");
                            tv_map_speed.setText("0");
                        } else {
                            tv_speed.setText(SportMathConvetUtil.parseDistance(SportMathConvetUtil.parseKm2Mile((distance / 1000) / (((float) secondCount) / 3600))));
                            tv_map_speed.setText(SportMathConvetUtil.parseDistance(SportMathConvetUtil.parseKm2Mile((distance / 1000) / (((float) secondCount) / 3600))));
                        }
                    } else if (sportType == 6) {
                        tv_speed.setText((int) SportMathConvetUtil.parseCm2Ft((float) altitude * 100) + "");
                        tv_map_speed.setText((int) SportMathConvetUtil.parseCm2Ft((float) altitude * 100) + "");
                    } else {
                        if (distance == 0) {
                            tv_speed.setText("0'00''");
                            tv_map_speed.setText("0'00''");
                        } else {
                            tv_speed.setText(SportMathConvetUtil.parseSpeed(SportMathConvetUtil.parseEnglishSpeed((int) (secondCount / (distance / 1000)))));
                            tv_map_speed.setText(SportMathConvetUtil.parseSpeed(SportMathConvetUtil.parseEnglishSpeed((int) (secondCount / (distance / 1000)))));
                        }
                    }
                }
            }
            // Calories are computed even below 50 m. Rides use the ride formula, the rest the run
            // formula, and both use body weight and kilometres.
            if (sportType == 0) {
                calorie = (int) SportMathConvetUtil.getRideCalorie(weight, distance / 1000);
            } else {
                calorie = (int) SportMathConvetUtil.getRunCalorie(weight, distance / 1000);
            }
            // With an isMYDevice wearable, the device's daily calorie difference replaces the
            // formula.
            if (CSSDKManager.getInstance().isConnected() && CSSDKManager.getInstance().isMYDevice()) {
                calorie = (float) (curTodayCalorieCount - startTodayCalorieCount);
            }
            tv_calorie.setText(String.valueOf(calorie));
            tv_map_calorie.setText(String.valueOf(calorie));
            // Splits are taken when a whole unit has been added since the last split.
            float km = distance / 1000;
            // preKm stores the actual distance, so splits drift. Example: a split at 1.3 km means
            // the next needs 2.3 km; an update at 2.2 waits, one at 2.35 records the split.
            if (km - preKm >= 1) {
                int stepDelta = stepCount - preKmStep;
                if (stepDelta > 0) {
                    stepsPerKm.add(stepDelta);
                } else {
                    stepsPerKm.add(0);
                }
                int secondDelta = secondCount - preKmSeconds;
                if (secondDelta > 0) {
                    secondsPerKm.add(secondDelta);
                } else {
                    secondsPerKm.add(0);
                }
                preKmStep = stepCount;
                preKmSeconds = secondCount;
                preKm = km;
            }

            // Mile splits run independently, with their own markers.
            float mi = SportMathConvetUtil.parseKm2Mile(km);
            if (mi - preMi >= 1) {
                int stepDelta = stepCount - preMiStep;
                if (stepDelta > 0) {
                    stepsPerMi.add(stepDelta);
                } else {
                    stepsPerMi.add(0);
                }
                int secondDelta = secondCount - preMiSeconds;
                if (secondDelta > 0) {
                    secondsPerMi.add(secondDelta);
                } else {
                    secondsPerMi.add(0);
                }
                preMiStep = stepCount;
                preMiSeconds = secondCount;
                preMi = mi;
            }

            // The route is redrawn from scratch on each update, so the previous polyline is
            // removed first.
            if (polyline != null) {
                polyline.remove();
            }
            List<com.amap.api.maps.model.LatLng> list = sportTrail.getLatLngs();
            // Smoothing at intensity 3 applies only to the drawn line; distance uses the raw
            // points.
            PathSmoothTool pst = new PathSmoothTool();
            pst.setIntensity(3);
            List<com.amap.api.maps.model.LatLng> list2 = pst.pathOptimize(list);
            // Start and end markers sit on the first and last smoothed points and are replaced
            // each time.
            if (list2 != null && list2.size() > 0) {
                if (aMap != null) {
                    polyline = aMap.addPolyline(new PolylineOptions().addAll(list2).width(10f).useGradient(true).color(Color.parseColor("#4fe0c7")));
                    if (startMarker != null) {
                        startMarker.remove();
                    }
                    MarkerOptions startMarkerOption = new MarkerOptions();
                    startMarkerOption.position(list2.get(0));
                    startMarkerOption.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.movement_icon_begin_1)));
                    startMarkerOption.setFlat(true);
                    startMarker = aMap.addMarker(startMarkerOption);

                    if (endMarker != null) {
                        endMarker.remove();
                    }
                    MarkerOptions endMarkerOption = new MarkerOptions();
                    endMarkerOption.position(list2.get(list2.size() - 1));
                    endMarkerOption.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.movement_icon_over_1)));
                    endMarkerOption.setFlat(true);
                    endMarker = aMap.addMarker(endMarkerOption);
                }
            }
        }
    }


    /**
     * Same as updateData but for the Google map. The route is drawn from the raw Google points
     * without smoothing or a gradient.
     */
    private void updateData2(int altitude) {
        if (sportType != 2) {
            // The Google path total is read here, so it is only as fresh as the last traced batch.
            float distance = sportTrail.getTotalDistance();
            if (CSSDKManager.getInstance().isConnected() && CSSDKManager.getInstance().isMYDevice()) {
                distance = (float) (curTodayDistanceCount - startTodayDistanceCount);
            }
            if (distance > 50) {
                if (isMertic) {
                    tv_distance.setText(SportMathConvetUtil.parseDistance(distance / 1000));
                    tv_map_distance.setText(SportMathConvetUtil.parseDistance(distance / 1000));
                    if (sportType == 0) {
                        if (distance == 0) {
                            tv_speed.setText("0");
                            tv_map_speed.setText("0");
                        } else {
                            tv_speed.setText(SportMathConvetUtil.parseDistance((distance / 1000) / (((float) secondCount) / 3600)));
                            tv_map_speed.setText(SportMathConvetUtil.parseDistance((distance / 1000) / (((float) secondCount) / 3600)));
                        }
                    } else if (sportType == 6) {
                        tv_speed.setText(altitude + "");
                        tv_map_speed.setText(altitude + "");
                    } else {
                        if (distance == 0) {
                            tv_speed.setText("0'00''");
                            tv_map_speed.setText("0'00''");
                        } else {
                            tv_speed.setText(SportMathConvetUtil.parseSpeed((int) (secondCount / (distance / 1000))));
                            tv_map_speed.setText(SportMathConvetUtil.parseSpeed((int) (secondCount / (distance / 1000))));
                        }
                    }
                } else {
                    tv_distance.setText(SportMathConvetUtil.parseDistance(SportMathConvetUtil.parseKm2Mile(distance / 1000)));
                    tv_map_distance.setText(SportMathConvetUtil.parseDistance(SportMathConvetUtil.parseKm2Mile(distance / 1000)));
                    if (sportType == 0) {
                        if (distance == 0) {
                            tv_speed.setText("0");
                            tv_map_speed.setText("0");
                        } else {
                            tv_speed.setText(SportMathConvetUtil.parseDistance(SportMathConvetUtil.parseKm2Mile((distance / 1000) / (((float) secondCount) / 3600))));
                            tv_map_speed.setText(SportMathConvetUtil.parseDistance(SportMathConvetUtil.parseKm2Mile((distance / 1000) / (((float) secondCount) / 3600))));
                        }
                    } else if (sportType == 6) {
                        tv_speed.setText((int) SportMathConvetUtil.parseCm2Ft((float) altitude * 100) + "");
                        tv_map_speed.setText((int) SportMathConvetUtil.parseCm2Ft((float) altitude * 100) + "");
                    } else {
                        if (distance == 0) {
                            tv_speed.setText("0'00''");
                            tv_map_speed.setText("0'00''");
                        } else {
                            tv_speed.setText(SportMathConvetUtil.parseSpeed(SportMathConvetUtil.parseEnglishSpeed((int) (secondCount / (distance / 1000)))));
                            tv_map_speed.setText(SportMathConvetUtil.parseSpeed(SportMathConvetUtil.parseEnglishSpeed((int) (secondCount / (distance / 1000)))));
                        }
                    }
                }
            }
            if (sportType == 0) {
                calorie = (int) SportMathConvetUtil.getRideCalorie(weight, distance / 1000);
            } else {
                calorie = (int) SportMathConvetUtil.getRunCalorie(weight, distance / 1000);
            }
            if (CSSDKManager.getInstance().isConnected() && CSSDKManager.getInstance().isMYDevice()) {
                calorie = (float) (curTodayCalorieCount - startTodayCalorieCount);
            }
            tv_calorie.setText(String.valueOf(calorie));
            tv_map_calorie.setText(String.valueOf(calorie));
            float km = distance / 1000;
            if (km - preKm >= 1) {
                int stepDelta = stepCount - preKmStep;
                if (stepDelta > 0) {
                    stepsPerKm.add(stepDelta);
                } else {
                    stepsPerKm.add(0);
                }
                int secondDelta = secondCount - preKmSeconds;
                if (secondDelta > 0) {
                    secondsPerKm.add(secondDelta);
                } else {
                    secondsPerKm.add(0);
                }
                preKmStep = stepCount;
                preKmSeconds = secondCount;
                preKm = km;
            }

            float mi = SportMathConvetUtil.parseKm2Mile(km);
            if (mi - preMi >= 1) {
                int stepDelta = stepCount - preMiStep;
                if (stepDelta > 0) {
                    stepsPerMi.add(stepDelta);
                } else {
                    stepsPerMi.add(0);
                }
                int secondDelta = secondCount - preMiSeconds;
                if (secondDelta > 0) {
                    secondsPerMi.add(secondDelta);
                } else {
                    secondsPerMi.add(0);
                }
                preMiStep = stepCount;
                preMiSeconds = secondCount;
                preMi = mi;
            }

            // The Google polyline is replaced on each update, like the AMap one.
            if (gPolyline != null) {
                gPolyline.remove();
            }
            // No markers or line are drawn before the first batch, or while gMap is still loading.
            List<LatLng> list = sportTrail.getgLatlngs();
            if (list != null && list.size() > 0) {
                if (gMap != null) {
                    gPolyline = gMap.addPolyline(new com.google.android.gms.maps.model.PolylineOptions().addAll(list).width(10f).color(Color.parseColor("#4fe0c7")));
                    if (gStartMarker != null) {
                        gStartMarker.remove();
                    }
                    com.google.android.gms.maps.model.MarkerOptions startMarkerOption = new com.google.android.gms.maps.model.MarkerOptions();
                    startMarkerOption.position(list.get(0));
                    startMarkerOption.icon(com.google.android.gms.maps.model.BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.movement_icon_begin_1)));
                    startMarkerOption.flat(true);
                    gStartMarker = gMap.addMarker(startMarkerOption);

                    if (gEndMarker != null) {
                        gEndMarker.remove();
                    }
                    com.google.android.gms.maps.model.MarkerOptions endMarkerOption = new com.google.android.gms.maps.model.MarkerOptions();
                    endMarkerOption.position(list.get(list.size() - 1));
                    endMarkerOption.icon(com.google.android.gms.maps.model.BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.movement_icon_over_1)));
                    endMarkerOption.flat(true);
                    gEndMarker = gMap.addMarker(endMarkerOption);
                }
            }
        }
    }


    /**
     * Asks whether to discard a session too short to save. Its buttons go to onClick: yes ends
     * without saving, no resumes.
     */
    private void showDialog() {
        if (dialog == null) {
            dialog = new FullDialog(this);
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            View view = LayoutInflater.from(this).inflate(R.layout.view_distance_short, null);
            Button btn_yes = (Button) view.findViewById(R.id.btn_yes);
            Button btn_no = (Button) view.findViewById(R.id.btn_no);
            // The No button is hidden only when the dialog is first built. A dialog created before
            // the device finished keeps it.
            if (isDeviceFinish) {
                if (CSSDKManager.getInstance().isConnected() && CSSDKManager.getInstance().isMYDevice()) {
                    btn_no.setVisibility(View.GONE);
                }
            }
            btn_yes.setTextColor(Color.parseColor("#fb4444"));
            btn_yes.setOnClickListener(this);
            btn_no.setOnClickListener(this);
            dialog.setContentView(view);
            dialog.setCanceledOnTouchOutside(false);
        }
        dialog.show();
    }


    /**
     * Asks for confirmation before saving a session long enough to keep. Yes finishes through the
     * method for the sport type, and no resumes locally.
     */
    private void showConfirmDialog() {
        if (confirmDialog == null) {
            confirmDialog = new FullDialog(this);
            View view = LayoutInflater.from(this).inflate(R.layout.view_distance_short, null);
            TextView tv_content = (TextView) view.findViewById(R.id.tv_content);
            Button btn_yes = (Button) view.findViewById(R.id.btn_yes);
            Button btn_no = (Button) view.findViewById(R.id.btn_no);
            btn_yes.setTextColor(Color.parseColor("#fb4444"));
            tv_content.setText(getString(R.string.app_confirm_stop_sport));
            // Types 0, 1, 4, 6 and 7 go to toFinish, type 2 to toFinish2; any other type just
            // closes the dialog.
            btn_yes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissConfirmDialog();
                    if (sportType == 0) {
                        toFinish();
                    } else if (sportType == 1 || sportType == 6 || sportType == 7 || sportType == 4) {
                        toFinish();
                    } else if (sportType == 2) {
                        toFinish2();
                    }
                }
            });
            // This resume path restarts the timer and location without sending operator 3 to the
            // device.
            btn_no.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissConfirmDialog();
                    tv_title.setText(R.string.app_sportting);
                    pauseFlag = false;
                    startTimer2();
                    if (sportType == 0 || sportType == 1 || sportType == 4 || sportType == 6 || sportType == 7) {
                        startLocation();
                    }
                    rl_control.setVisibility(View.VISIBLE);
                    ll_finish.setVisibility(View.INVISIBLE);
                    rl_unclock.setVisibility(View.INVISIBLE);
                }
            });
            confirmDialog.setContentView(view);
            confirmDialog.setCanceledOnTouchOutside(false);
        }
        confirmDialog.show();
    }

    /**
     * Collects all session values and series into an intent for SportFinishActivity, then closes
     * this screen. Series with no data are left out.
     */
    private void toFinish() {
        if(isAppFinish){
            return;
        }
        isAppFinish = true;
        stopSportRate();
        Intent intent = new Intent();
        intent.setClass(this, SportFinishActivity.class);
        // Distance is in kilometres either way: step-based for an isMYDevice wearable, otherwise
        // the trail length divided by 1000.
        if (CSSDKManager.getInstance().isConnected() && CSSDKManager.getInstance().isMYDevice()) {
            intent.putExtra("distance", stepDistance);
        } else {
            intent.putExtra("distance", sportTrail.getTotalDistance() / 1000);
        }
        intent.putExtra("secondCount", secondCount);
        intent.putExtra("calorie", calorie);
        intent.putExtra("t", t);
        intent.putExtra("stepCount", stepCount);
        intent.putExtra("sportType", sportType);
        intent.putExtra("mapType", mapType);
        intent.putExtra("altitude", altitude);
        int[] rates = queryRate2();
        if (rates != null) {
            intent.putExtra("rates", rates);
            intent.putExtra("avgHb", avgHb);
            intent.putExtra("sportArrayType", 1);
        }
        // Rides carry no step series or step splits.
        if (sportType != 0) {
            int[] steps = queryStep();
            if (steps != null) {
                intent.putExtra("steps", steps);
            }
        }
        float[] distances = queryDistance();
        if (distances != null) {
            intent.putExtra("distances", distances);
        }
        float[] calories = queryCalories();
        if (calories != null) {
            intent.putExtra("calories", calories);
        }
        if (sportType != 0) {
            int[] onKmSteps = queryStepPreKm();
            if (onKmSteps != null) {
                intent.putExtra("stepsPreKm", onKmSteps);
            }
        }
        if (sportType != 0) {
            int[] onMiSteps = queryStepPreMi();
            if (onMiSteps != null) {
                intent.putExtra("stepsPreMi", onMiSteps);
            }
        }
        int[] onKmSeconds = querySecondsPreKm();
        if (onKmSeconds != null) {
            intent.putExtra("secondsPreKm", onKmSeconds);
        }
        int[] onMiSeconds = querySecondsPreMi();
        if (onMiSeconds != null) {
            intent.putExtra("secondsPreMi", onMiSeconds);
        }
        int[] onKmAltitudes = queryAltitudePreKm();
        if (onKmAltitudes != null) {
            intent.putExtra("altitudePreKm", onKmAltitudes);
        }
        int[] onMiAltitudes = queryAltitudePreMi();
        if (onMiAltitudes != null) {
            intent.putExtra("altitudePreMi", onMiAltitudes);
        }
        if (city != null) {
            intent.putExtra("city", city);
        }
        intent.putExtra("temp", temp);
        if (weatherType != 0) {
            intent.putExtra("weatherType", weatherType);
        }
        if (weatherCode != null) {
            intent.putExtra("weatherCode", weatherCode);
        }
        if (weatherStr != null) {
            intent.putExtra("weatherStr", weatherStr);
        }
        // Trail points travel in a bundle under a key that matches the map type, so the finish
        // screen knows which coordinates it receives.
        Bundle b = new Bundle();
        if (mapType == 0) {
            b.putSerializable("latlngs", (Serializable) sportTrail.getLatLngs());
        } else {
            b.putSerializable("gLatLngs", (Serializable) sportTrail.getgLatlngs());
        }
        intent.putExtras(b);
        startActivity(intent);
        finish();
    }

    private void dismissConfirmDialog() {
        if (confirmDialog != null) {
            confirmDialog.dismiss();
        }
    }

    /**
     * Derives indoor distance and calories, updates the splits and shows the pace. For an
     * isMYDevice wearable, todayStepCallback calls it for every sport type, so it also writes the
     * shared split fields and tv_speed.
     */
    private void setStepData() {
        Logger.i(tag, "update step data");
        // The daily distance difference is divided by 1000 to give kilometres, and calories are
        // the daily calorie difference.
        if (CSSDKManager.getInstance().isConnected() && CSSDKManager.getInstance().isMYDevice()) {
            stepDistance = (float) (curTodayDistanceCount - startTodayDistanceCount) / 1000;
            calorie = (float) (curTodayCalorieCount - startTodayCalorieCount);
        } else {
            // Without such a device, SportUtil estimates distance and calories from stepCount and
            // body height.
            stepDistance = (float) SportUtil.getDistance2(stepCount, height);
            calorie = SportUtil.getKcal0(stepCount, height, true);
        }
        if (SpUtil.getMertricSystem(getApplicationContext())) {
            tv_distance.setText(SportMathConvetUtil.parseDistance(stepDistance));
        } else {
            tv_distance.setText(SportMathConvetUtil.parseDistance(SportMathConvetUtil.parseKm2Mile(stepDistance)));
        }
        // The device-scaled values always come from the step estimate, even when the displayed
        // values come from the device.
        qcDistance = (int) (SportUtil.getDistance2(stepCount, height) * 10000);
        qcCalorie = SportUtil.getKcal0(stepCount, height, true) * 1000;
        Logger.i(tag, "setWorkoutRealTimeData, calorie = " + calorie + ", stepDistance = " + stepDistance);
        tv_calorie.setText(String.valueOf(calorie));
        // Splits here need more than a whole unit (strictly greater than 1), while updateData
        // takes them at exactly 1.
        if (stepDistance - preKm > 1) {
            int stepDelta = stepCount - preKmStep;
            if (stepDelta > 0) {
                stepsPerKm.add(stepDelta);
            } else {
                stepsPerKm.add(0);
            }
            int secondDelta = secondCount - preKmSeconds;
            if (secondDelta > 0) {
                secondsPerKm.add(secondDelta);
            } else {
                secondsPerKm.add(0);
            }

            preKmStep = stepCount;
            preKmSeconds = secondCount;
            preKm = stepDistance;
        }

        // The mile split uses the same rule on the distance converted to miles.
        float a = SportMathConvetUtil.parseKm2Mile(stepDistance);
        if (a - preMi > 1) {

            int stepDelta = stepCount - preMiStep;
            if (stepDelta > 0) {
                stepsPerMi.add(stepDelta);
            } else {
                stepsPerMi.add(0);
            }
            int secondDelta = secondCount - preMiSeconds;
            if (secondDelta > 0) {
                secondsPerMi.add(secondDelta);
            } else {
                secondsPerMi.add(0);
            }

            preMiStep = stepCount;
            preMiSeconds = secondCount;
            preMi = a;
        }
        // Type 0 shows km/h, or mph converted from km/h; other types show pace in seconds per
        // kilometre or per mile.
        String pace;
        if (SpUtil.getMertricSystem(getApplicationContext())) {
            if (sportType == 0) {
                if (stepDistance == 0) {
                    pace = "0";
                } else {
                    pace = SportMathConvetUtil.parseDistance(stepDistance / (((float) secondCount) / 3600));
                }
            } else {
                if (stepDistance == 0) {
                    pace = "0'00''";
                } else {
                    pace = SportMathConvetUtil.parseSpeed((int) (secondCount / stepDistance));
                }
            }
        } else {
            if (sportType == 0) {
                if (stepDistance == 0) {
                    pace = "0";
                } else {
                    pace = SportMathConvetUtil.parseDistance(SportMathConvetUtil.parseKm2Mile(stepDistance / (((float) secondCount) / 3600)));
                }
            } else {
                if (stepDistance == 0) {
                    pace = "0'00''";
                } else {
                    pace = SportMathConvetUtil.parseSpeed(SportMathConvetUtil.parseEnglishSpeed((int) (secondCount / stepDistance)));
                }
            }
        }
        tv_speed.setText(pace);
    }

    /**
     * Forwards the map lifecycle, then re-adds the reconnect listener that onPause removed.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (sportType != 2) {
            if (mv_map != null)
                mv_map.onResume();
            if (mv_map2 != null)
                mv_map2.onResume();
        }
        // Removing first keeps the listener from being registered twice.
        if (listener != null) {
            CSSDKManager.getInstance().removeSDKListener(listener);
            CSSDKManager.getInstance().addSDKListener(listener);
        }
    }

    /**
     * Forwards the pause to the active map views for location sports.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (sportType != 2) {
            if (mv_map != null)
                mv_map.onPause();
            if (mv_map2 != null)
                mv_map2.onPause();
        }
        // The reconnect listener is removed whenever the screen leaves the foreground and is
        // added again on resume.
        if (listener != null) {
            CSSDKManager.getInstance().removeSDKListener(listener);
        }
    }

    /**
     * Both save overloads forward the state to the map views for location sports.
     */
    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);
        if (sportType != 2) {
            if (mv_map != null)
                mv_map.onSaveInstanceState(outState);
            if (mv_map2 != null)
                mv_map2.onSaveInstanceState(outState);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (sportType != 2) {
            if (mv_map != null)
                mv_map.onSaveInstanceState(outState);
            if (mv_map2 != null)
                mv_map2.onSaveInstanceState(outState);
        }
    }

    /**
     * Tears down everything the session started: device listener, heart-rate stream with a finish
     * message, step sensor, location service, timer, maps, pending ticks and receivers.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removed first, so device callbacks stop before the views are released.
        CSSDKManager.getFunctionManager().removeFunctionListener(functionListener);
        // Also sends operator 4 through finishSport, even when a finish was already sent from
        // toFinish.
        stopSportRate();
        unregisterStep();
        stopLocation();
        if (timer != null) {
            timer.cancel();
        }
        if (sportType != 2) {
            if (mv_map != null)
                mv_map.onDestroy();
            if (mv_map2 != null)
                mv_map2.onDestroy();
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (ib_long_click_finish != null) {
            ib_long_click_finish.release();
        }
        // Receivers are unregistered under the same conditions used when they were registered in
        // initData.
        if (sportType != 2) {
            if (amapLocationChangeBroadcastReceiver != null) {
                unregisterReceiver(amapLocationChangeBroadcastReceiver);
            }
            if (supportGoogleService && !isHuaWei && googleLocationChangeBroadcastReceiver != null) {
                stopLocalVoiceInteraction();
                unregisterReceiver(googleLocationChangeBroadcastReceiver);
            }
        }
        if (gMap != null) {
            gMap.setMyLocationEnabled(false);
        }
        // serviceIntent is set only if location was started, so indoor sessions skip this.
        if (serviceIntent != null) {
            stopService(serviceIntent);
        }
    }

    /**
     * Decides between the discard dialog for short sessions and the save confirmation, using 100 m
     * of trail or 0.1 km of stepDistance.
     */
    private void checkSportInfo() {
        if (sportType == 0 || sportType == 1 || sportType == 4 || sportType == 6 || sportType == 7) {
            if (sportTrail == null || sportTrail.getTotalDistance() < 100) {
                showDialog();
            } else {
                showConfirmDialog();
            }
        } else if (sportType == 2) {
            if (stepDistance < 0.1) {
                showDialog();
            } else {
                showConfirmDialog();
            }
        }
    }

    /**
     * The back key never leaves the screen directly; it opens one of the exit dialogs unless the
     * screen is locked.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!clockFlag) {
                checkSportInfo();
            }
            // Consumed in both cases, so the default back handling does not run.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Runs once from startTimer to set up heart-rate collection for the connected device type.
     * Without a connection rateFlag stays false.
     */
    private void checkSportRate() {
        if (!CSSDKManager.getInstance().isConnected()) {
            return;
        }
        // isQCDevice wearables need no stream, because their heart rates arrive in real-time
        // notifications.
        if (CSSDKManager.getInstance().isQCDevice()) {
            rateFlag = true;
            return;
        }
        // isMYDevice wearables always sample heart rate, whatever the launch extra said.
        if (CSSDKManager.getInstance().isMYDevice()) {
            sportRateDetect = true;
            rateFlag = true;
            startSportRate();
            return;
        }
        // Any other device family except isUKDevice ends here without heart rate.
        if (!CSSDKManager.getInstance().isUKDevice()) {
            return;
        }
        Devices myDevices = ((MyApplication) getApplication()).getMyDevices();
        if (myDevices != null && myDevices.isConnect()) {
            Logger.i(tag, "device connect");
            // Requires the launch extra, stored pwd data, and a charge status other than 1 before
            // streaming.
            if (sportRateDetect) {
                if (DeviceDataManager.getInstance().getPwdData() != null
                        && CSSDKManager.getInstance().getChargeStatus() != 1) {
                    rateFlag = true;
                    startSportRate();
                    watchConnectState();
                }
            } else {
                Logger.i(tag, "device is busy");
            }
        } else {
            Logger.i(tag, "device not connect");
        }
    }

    /**
     * Adds an SDK listener that restarts the heart-rate stream after a reconnect. onResume and
     * onPause later re-add and remove it.
     */
    private void watchConnectState() {
        Devices myDevices = ((MyApplication) getApplication()).getMyDevices();
        if (myDevices != null && myDevices.isConnect()) {
            listener = new CSSDKListener() {
                @Override
                public void onConnectSuccess(CSDeviceInfo deviceInfo, DeviceFunction functionInfo) {
                    // restart heart rate measuring after a reconnect
                    if (sportRateDetect && DeviceDataManager.getInstance().getPwdData() != null
                            && CSSDKManager.getInstance().getChargeStatus() != 1) {
                        startSportRate();
                    }
                }

                @Override
                public void onConnectFailed(String deviceMac, int code, String error) {
                }

                @Override
                public void onConnecting(String deviceMac) {
                }

                @Override
                public void onDisConnected(String deviceMac) {
                }
            };
            CSSDKManager.getInstance().addSDKListener(listener);
        }
    }

    /**
     * Enables the device's real-time heart-rate stream. The listener is created once and appends
     * each reading to heartRateList.
     */
    private void startSportRate() {
        if (heartRateRealtimeListener == null) {
            heartRateRealtimeListener = new CSHeartRateRealtimeListener() {
                @Override
                public void onHeartRateRealtime(int heartRate) {
                    if (heartRateList != null) {
                        heartRateList.add(heartRate);
                    }
                }
            };
        }
        // The same listener object is reused on each reconnect, so readings keep going into one
        // list.
        CSSDKManager.getDataManager().setHeartRateRealtimeListener(true, heartRateRealtimeListener);
    }

    /**
     * Sends the finish message, then turns the heart-rate stream off if it was requested.
     */
    private void stopSportRate() {
        finishSport();
        if (sportRateDetect) {
            CSSDKManager.getDataManager().setHeartRateRealtimeListener(false, null);
        }
    }

    /**
     * Returns the kilometre step splits, first adding the unfinished last kilometre. Returns null
     * when no split exists.
     */
    private int[] queryStepPreKm() {
        int[] result = null;
        if (stepsPerKm != null) {
            // For location sports this reads sportTrail directly.
            float km = sportType == 2 ? stepDistance : sportTrail.getTotalDistance() / 1000;
            // add the unfinished last kilometre
            if (km > stepsPerKm.size()) {
                int stepDelta = stepCount - preKmStep;
                if (stepDelta > 0) {
                    stepsPerKm.add(stepDelta);
                } else {
                    stepsPerKm.add(0);
                }
                preKmStep = stepCount;
            }
            int size = stepsPerKm.size();
            if (size > 0) {
                result = new int[size];
                for (int i = 0; i < size; i++) {
                    result[i] = stepsPerKm.get(i);
                }
            }
        }
        return result;
    }

    /**
     * Mile version of queryStepPreKm, comparing miles covered with the number of mile splits.
     */
    private int[] queryStepPreMi() {
        int[] result = null;
        if (stepsPerMi != null) {
            float mi = sportType == 2 ? SportMathConvetUtil.parseKm2Mile(stepDistance)
                    : SportMathConvetUtil.parseKm2Mile(sportTrail.getTotalDistance() / 1000);
            if (mi > stepsPerMi.size()) {
                int stepDelta = stepCount - preMiStep;
                if (stepDelta > 0) {
                    stepsPerMi.add(stepDelta);
                } else {
                    stepsPerMi.add(0);
                }
                preMiStep = stepCount;
            }
            int size = stepsPerMi.size();
            if (size > 0) {
                result = new int[size];
                for (int i = 0; i < size; i++) {
                    result[i] = stepsPerMi.get(i);
                }
            }
        }
        return result;
    }

    /**
     * Returns the seconds per kilometre for each split. The unfinished last kilometre is scaled to
     * a full-kilometre rate.
     */
    private int[] querySecondsPreKm() {
        int[] result = null;
        if (secondsPerKm != null) {
            float km;
            if (sportType == 2) {
                km = stepDistance;
            } else {
                km = sportTrail.getTotalDistance() / 1000;
            }
            if (km > secondsPerKm.size()) {
                int secondDelta = secondCount - preKmSeconds;
                if (secondDelta > 0) {
                    // Example: 0.4 km since the last split, covered in 150 s, records 150 / 0.4 =
                    // 375 s.
                    float rest = km - preKm;
                    if (rest > 0) {
                        secondsPerKm.add((int) (secondDelta / rest));
                    } else {
                        secondsPerKm.add(0);
                    }
                } else {
                    secondsPerKm.add(0);
                }
                preKmSeconds = secondCount;
            }
            int size = secondsPerKm.size();
            if (size > 0) {
                result = new int[size];
                for (int i = 0; i < size; i++) {
                    result[i] = secondsPerKm.get(i);
                }
            }
        }
        return result;
    }

    /**
     * Mile version of querySecondsPreKm, scaling the partial last mile the same way.
     */
    private int[] querySecondsPreMi() {
        int[] result = null;
        if (secondsPerMi != null) {
            float mi;
            if (sportType == 2) {
                mi = SportMathConvetUtil.parseKm2Mile(stepDistance);
            } else {
                mi = SportMathConvetUtil.parseKm2Mile(sportTrail.getTotalDistance() / 1000);
            }
            if (mi > secondsPerMi.size()) {
                int secondDelta = secondCount - preMiSeconds;
                if (secondDelta > 0) {
                    float rest = mi - preMi;
                    if (rest > 0) {
                        secondsPerMi.add((int) (secondDelta / rest));
                    } else {
                        secondsPerMi.add(0);
                    }
                } else {
                    secondsPerMi.add(0);
                }
                preMiSeconds = secondCount;
            }
            int size = secondsPerMi.size();
            if (size > 0) {
                result = new int[size];
                for (int i = 0; i < size; i++) {
                    result[i] = secondsPerMi.get(i);
                }
            }
        }
        return result;
    }

    /**
     * Returns the per-minute altitude list, adding the current altitude when the closing timestamp
     * has no entry yet. It relies on an earlier query having added that timestamp.
     */
    private int[] queryAltitudePreKm() {
        int[] result = null;
        if (altitudePerKm != null) {
            // In toFinish this runs after queryRate2, queryStep, queryDistance and queryCalories,
            // so seconds already holds the closing timestamp.
            if (altitudePerKm.size() < seconds.size()) {
                altitudePerKm.add(altitude);
            }
            int size = altitudePerKm.size();
            if (size > 0) {
                result = new int[size];
                for (int i = 0; i < size; i++) {
                    result[i] = altitudePerKm.get(i);
                }
            }
        }
        return result;
    }

    /**
     * Feet version of queryAltitudePreKm, converting the current altitude as metres to
     * centimetres, then to feet.
     */
    private int[] queryAltitudePreMi() {
        int[] result = null;
        if (altitudePerMi != null) {
            if (altitudePerMi.size() < seconds.size()) {
                altitudePerMi.add((int) SportMathConvetUtil.parseCm2Ft(altitude * 100f));
            }
            int size = altitudePerMi.size();
            if (size > 0) {
                result = new int[size];
                for (int i = 0; i < size; i++) {
                    result[i] = altitudePerMi.get(i);
                }
            }
        }
        return result;
    }

    /**
     * Adds the closing timestamp, records the steps taken since the last minute sample, and
     * returns the per-minute steps.
     */
    private int[] queryStep() {
        long now = System.currentTimeMillis();
        // Several queries run within one finish call; a timestamp equal to one already present is
        // not added again.
        if (!seconds.contains(now)) {
            seconds.add(now);
        }
        int[] result = null;
        if (steps != null) {
            if (steps.size() < seconds.size()) {
                // With no earlier sample, the whole total is recorded, matching the first-sample
                // rule in update().
                if (preStep2 == 0) {
                    steps.add(stepCount);
                    preStep2 = stepCount;
                } else {
                    int stepDelta = stepCount - preStep2;
                    if (stepDelta > 0) {
                        steps.add(stepDelta);
                    } else {
                        steps.add(0);
                    }
                    preStep2 = stepCount;
                }
            }
            int size = steps.size();
            if (size > 0) {
                result = new int[size];
                for (int i = 0; i < size; i++) {
                    result[i] = steps.get(i);
                }
            }
        }
        return result;
    }

    /**
     * Closes and returns the per-minute distance list in kilometres, using stepDistance for indoor
     * sessions and the trail for the rest.
     */
    private float[] queryDistance() {
        long now = System.currentTimeMillis();
        if (!seconds.contains(now)) {
            seconds.add(now);
        }
        float[] result = null;
        if (distances != null) {
            if (distances.size() < seconds.size()) {
                if (sportType == 2) {
                    if (preDistance == 0) {
                        distances.add(stepDistance);
                        preDistance = stepDistance;
                    } else {
                        float d = stepDistance - preDistance;
                        if (d > 0) {
                            distances.add(d);
                        } else {
                            distances.add(0f);
                        }
                        preDistance = stepDistance;
                    }
                } else {
                    float km = sportTrail.getTotalDistance() / 1000;
                    if (preDistance == 0) {
                        distances.add(km);
                        preDistance = km;
                    } else {
                        float d = km - preDistance;
                        if (d > 0) {
                            distances.add(d);
                        } else {
                            distances.add(0f);
                        }
                        preDistance = km;
                    }
                }
            }
            int size = distances.size();
            if (size > 0) {
                result = new float[size];
                for (int i = 0; i < size; i++) {
                    result[i] = distances.get(i);
                }
            }
        }
        return result;
    }

    /**
     * Closes and returns the per-minute calorie list from the current calorie value.
     */
    private float[] queryCalories() {
        long now = System.currentTimeMillis();
        if (!seconds.contains(now)) {
            seconds.add(now);
        }
        float[] result = null;
        if (calories != null) {
            if (calories.size() < seconds.size()) {
                if (preColrie == 0) {
                    calories.add(calorie);
                    preColrie = calorie;
                } else {
                    float c = calorie - preColrie;
                    if (c > 0) {
                        calories.add(c);
                    } else {
                        calories.add(0f);
                    }
                    preColrie = calorie;
                }
            }
            int size = calories.size();
            if (size > 0) {
                result = new float[size];
                for (int i = 0; i < size; i++) {
                    result[i] = calories.get(i);
                }
            }
        }
        return result;
    }

    /**
     * Returns the session heart rates and sets avgHb. It uses the stream readings when there are
     * any, otherwise the rates carried in the device notifications.
     */
    private int[] queryRate2() {
        int[] result = null;
        // Without rate sampling the result is null, and the finish methods leave out rates and
        // average.
        if (rateFlag) {
            long now = System.currentTimeMillis();
            if (!seconds.contains(now)) {
                seconds.add(now);
            }
            // All stream readings count toward the mean.
            if (heartRateList != null && !heartRateList.isEmpty()) {
                int size = heartRateList.size();
                int[] rates = new int[size];
                int sum = 0;
                for (int i = 0; i < size; i++) {
                    rates[i] = heartRateList.get(i);
                    sum += rates[i];
                }
                // Integer division: readings 100, 110 and 121 sum to 331 and give 110.
                avgHb = sum / size;
                return rates;
            }
            // fall back to the heart rates reported with the device's real-time data
            if (!realTimeDataList.isEmpty()) {
                int size = realTimeDataList.size();
                result = new int[size];
                int validCount = 0;
                int sum = 0;
                for (int i = 0; i < size; i++) {
                    // Zero rates stay in the returned array but are left out of the mean: 0, 120
                    // and 130 give 125.
                    int heartRate = realTimeDataList.get(i).getHeartRate();
                    if (heartRate > 0) {
                        sum += heartRate;
                        validCount++;
                    }
                    result[i] = heartRate;
                }
                if (validCount > 0) {
                    avgHb = sum / validCount;
                } else {
                    avgHb = 0;
                }
            }
        }
        return result;
    }

    /**
     * Starts the one-second tick with no initial delay, then sets up heart rate. It is used only
     * at session start.
     */
    private void startTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
        // A new Timer and task are built each time, because a cancelled Timer cannot schedule
        // again.
        timer = new Timer();
        timerTask = new TimerTask() {
            @Override
            public void run() {
                handler.sendEmptyMessage(1);
            }
        };
        // The task runs on the Timer's own thread, so it only posts message 1, and update() runs
        // on the handler's thread.
        timer.schedule(timerTask, 0, 1000);
        checkSportRate();
    }

    /**
     * Restarts the tick after a pause or map switch without repeating the heart-rate setup.
     */
    private void startTimer2() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
        timer = new Timer();
        timerTask = new TimerTask() {
            @Override
            public void run() {
                handler.sendEmptyMessage(1);
            }
        };
        timer.schedule(timerTask, 0, 1000);
    }

    /**
     * Handles every button of the screen and both buttons of the discard dialog.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The discard dialog's No button resumes locally, like the confirmation dialog,
            // without notifying the device.
            case R.id.btn_no:
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                tv_title.setText(R.string.app_sportting);
                pauseFlag = false;
                startTimer2();
                if (sportType == 0 || sportType == 1 || sportType == 4 || sportType == 6 || sportType == 7) {
                    startLocation();
                }
                rl_control.setVisibility(View.VISIBLE);
                ll_finish.setVisibility(View.INVISIBLE);
                rl_unclock.setVisibility(View.INVISIBLE);
                break;
            // Ends without saving: the device gets the finish message and the screen closes.
            case R.id.btn_yes:
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                stopSportRate();
                finish();
                break;
            case R.id.ib_change_map:
                showChangeDialog();
                break;
            // Locking hides the controls behind a mask until MoveUnclockView reports a successful
            // slide.
            case R.id.ib_clock:
                view_data_mask.setVisibility(View.VISIBLE);
                rl_control.setVisibility(View.INVISIBLE);
                ll_finish.setVisibility(View.INVISIBLE);
                rl_unclock.setVisibility(View.VISIBLE);
                clockFlag = true;
                break;
            case R.id.ib_go_on:
                continueSport();
                break;
            // Ignored while the finish button is held or the screen is locked.
            case R.id.ib_map:
                if (!onLongClick && !clockFlag) {
                    fl_sport_data.setVisibility(View.INVISIBLE);
                    fl_sport_map.setVisibility(View.VISIBLE);
                    goLocation();
                }
                break;
            case R.id.ib_map_exit:
                checkSportInfo();
                break;
            case R.id.ib_map_location:
                goLocation();
                break;
            case R.id.ib_pause:
                pauseSport();
                break;
            default:
                break;
        }
    }

    /**
     * Asks first, then opens the map style picker with the current mapType.
     */
    private void showChangeDialog() {
        if (changeDialog == null) {
            changeDialog = new ConfirmDialog2(this);
            changeDialog.setNegativeOpt(getString(R.string.app_no), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissChangeDialog();
                }
            });
            changeDialog.setActiveOpt(getString(R.string.app_yes), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissChangeDialog();
                    showStyleDialog(mapType);
                }
            });
        }
        changeDialog.setContent(getString(R.string.app_change_map));
        changeDialog.show();
    }

    private void dismissChangeDialog() {
        if (changeDialog != null) {
            changeDialog.dismiss();
        }
    }

    /**
     * Lets the user switch between the two maps. The listeners are set again on each call, so they
     * capture the current style.
     */
    private void showStyleDialog(final int style) {
        if (homeStyleDialog == null) {
            homeStyleDialog = new FullDialog(this);
            View view = LayoutInflater.from(this).inflate(R.layout.view_map_style, null);
            View outside = view.findViewById(R.id.view);
            rl_style1 = (RelativeLayout) view.findViewById(R.id.rl_style1);
            ib_home_chart = (RadioButton) view.findViewById(R.id.ib_home_chart);
            rl_style2 = (RelativeLayout) view.findViewById(R.id.rl_style2);
            ib_home_short = (RadioButton) view.findViewById(R.id.ib_home_short);
            outside.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismissStyleDialog();
                }
            });
            homeStyleDialog.setContentView(view);
            homeStyleDialog.setCanceledOnTouchOutside(false);
        }
        // Tapping the map that is already selected does nothing, because each branch runs only for
        // the other style.
        ib_home_chart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // switch from the Google map to AMap and restart the trail
                if (style == 1) {
                    mapType = 0;
                    // The stored preference uses 1 for AMap and 2 for Google, unlike mapType's 0
                    // and 1.
                    SpUtil.setMap(SportActivity.this, 1);
                    rl_map1.setVisibility(View.VISIBLE);
                    rl_map2.setVisibility(View.INVISIBLE);
                    ib_home_chart.setEnabled(false);
                    ib_home_short.setEnabled(true);
                    SkinManager.get().setTextViewColor(ib_home_chart, R.color.nor_cl_setting_select);
                    SkinManager.get().setTextViewColor(ib_home_short, R.color.nor_cl_setting_normal);
                    SkinManager.get().setViewBackground(rl_style1, R.drawable.sp_style_left_select);
                    SkinManager.get().setViewBackground(rl_style2, R.drawable.sp_style_right_normal);
                    dismissStyleDialog();
                    tv_title.setText(R.string.app_sportting);
                    pauseFlag = false;
                    // Switching providers clears the trail, so distance starts again while
                    // secondCount carries on.
                    if (sportTrail != null) {
                        sportTrail.clear();
                    }
                    if (timer != null) {
                        timer.cancel();
                    }
                    // Location stops, the new map is prepared, the timer restarts, and location
                    // starts again with the service type for the new mapType.
                    stopLocation();
                    initMap();
                    startTimer2();
                    startLocation();
                }
            }
        });
        ib_home_short.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // switch from AMap to the Google map and restart the trail
                if (style == 0) {
                    mapType = 1;
                    SpUtil.setMap(SportActivity.this, 2);
                    rl_map1.setVisibility(View.INVISIBLE);
                    rl_map2.setVisibility(View.VISIBLE);
                    ib_home_chart.setEnabled(true);
                    ib_home_short.setEnabled(false);
                    SkinManager.get().setTextViewColor(ib_home_chart, R.color.nor_cl_setting_normal);
                    SkinManager.get().setTextViewColor(ib_home_short, R.color.nor_cl_setting_select);
                    SkinManager.get().setViewBackground(rl_style1, R.drawable.sp_style_left_normal);
                    SkinManager.get().setViewBackground(rl_style2, R.drawable.sp_style_right_select);
                    dismissStyleDialog();
                    tv_title.setText(R.string.app_sportting);
                    pauseFlag = false;
                    if (sportTrail != null) {
                        sportTrail.clear();
                    }
                    if (timer != null) {
                        timer.cancel();
                    }
                    stopLocation();
                    initMap();
                    startTimer2();
                    startLocation();
                }
            }
        });
        // Marks the current map as selected and disables its button.
        if (style == 0) {
            ib_home_chart.setEnabled(false);
            ib_home_short.setEnabled(true);
            SkinManager.get().setTextViewColor(ib_home_chart, R.color.nor_cl_setting_select);
            SkinManager.get().setTextViewColor(ib_home_short, R.color.nor_cl_setting_normal);
            SkinManager.get().setViewBackground(rl_style1, R.drawable.sp_style_left_select);
            SkinManager.get().setViewBackground(rl_style2, R.drawable.sp_style_right_normal);
        } else {
            ib_home_chart.setEnabled(true);
            ib_home_short.setEnabled(false);
            SkinManager.get().setTextViewColor(ib_home_chart, R.color.nor_cl_setting_normal);
            SkinManager.get().setTextViewColor(ib_home_short, R.color.nor_cl_setting_select);
            SkinManager.get().setViewBackground(rl_style1, R.drawable.sp_style_left_normal);
            SkinManager.get().setViewBackground(rl_style2, R.drawable.sp_style_right_select);
        }
        homeStyleDialog.show();
    }

    private void dismissStyleDialog() {
        if (homeStyleDialog != null) {
            homeStyleDialog.dismiss();
        }
    }

    /**
     * Fixes reach this screen through the AMap broadcast receiver, so this listener method has
     * nothing to do.
     */
    @Override
    public void onLocationChanged(final AMapLocation aMapLocation) {
    }

    /**
     * Holds the activity through a weak reference, so a queued tick does not keep a closed screen
     * reachable. onDestroy also removes its pending messages.
     */
    private static class MyHandler extends Handler {
        private final WeakReference<SportActivity> reference;

        MyHandler(SportActivity activity) {
            reference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            SportActivity activity = reference.get();
            // Only message 1, posted by the timer, triggers update(), and only while the activity
            // is still reachable.
            if (activity != null && msg.what == 1) {
                activity.update();
            }
        }
    }
}

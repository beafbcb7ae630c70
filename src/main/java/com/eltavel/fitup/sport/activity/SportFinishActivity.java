/*
 * Shows the report for a finished workout and records it. getData copies the totals, per-kilometre
 * and per-mile arrays, weather and route from the launching Intent into fields, and initData turns
 * them into metric or imperial figures. The route goes on an AMap view when mapType is 0,
 * otherwise on a Google map fragment. Three seconds later a snapshot is cropped and saved to the
 * cache, and uploadSportData then stores the session and, for a logged-in user, sends it. Distance
 * and weekly badges are checked during setup, and sharing takes a taller snapshot and opens the
 * share screen.
 */
package com.eltavel.fitup.sport.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.PersistableBundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.Projection;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolylineOptions;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.eltavel.fitup.R;
import com.eltavel.fitup.common.AppConstants;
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
import com.eltavel.fitup.sport.dao.SportDataDao;
import com.eltavel.fitup.sport.model.SportInfoBean;
import com.eltavel.fitup.sport.model.UploadSportBean;
import com.eltavel.fitup.utils.BitmapUtil;
import com.eltavel.fitup.utils.DataCollectionUtils;
import com.eltavel.fitup.utils.DateUtil;
import com.eltavel.fitup.utils.FileUtil;
import com.eltavel.fitup.utils.ImageUtil;
import com.eltavel.fitup.utils.Logger;
import com.eltavel.fitup.utils.PathSmoothTool;
import com.eltavel.fitup.utils.PhoneSystemUtil;
import com.eltavel.fitup.utils.ScreenUtil;
import com.eltavel.fitup.utils.ShareUtil;
import com.eltavel.fitup.utils.SpUtil;
import com.eltavel.fitup.utils.SportMathConvetUtil;
import com.eltavel.fitup.widget.BadgeInfoDialog;
import com.eltavel.fitup.widget.RoundedImageView;
import com.wind.me.xskinloader.SkinManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 运动报告Activity
 */
public class SportFinishActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Log tag passed to every Logger call in this class, including the calls inside the map,
     * upload and badge callbacks.
     */
    private final String tag = "SportFinishActivity";

    private ImageButton ib_back;
    private ImageButton ib_share;
    /**
     * Holds the AMap view; initMap makes it visible only when mapType is 0. INVISIBLE, unlike
     * GONE, keeps a hidden container's space in the layout.
     */
    private RelativeLayout rl_map1;
    /**
     * Holds the Google map fragment; shown for any mapType other than 0.
     */
    private RelativeLayout rl_map2;
    /**
     * AMap view whose lifecycle is forwarded by hand from onCreate, onResume, onPause, onDestroy
     * and both onSaveInstanceState overloads.
     */
    private MapView mv_map;
    /**
     * Google map host found in the fragment manager; as a fragment it follows the activity
     * lifecycle by itself, so no forwarding calls are made for it.
     */
    private SupportMapFragment mv_map2;
    private RoundedImageView riv_icon;
    private TextView tv_date;
    private TextView tv_name;
    private TextView tv_map_distance;
    private TextView tv_map_distance_des;
    private TextView tv_map_speed;
    private TextView tv_map_speed_des;
    private TextView tv_map_time;
    private TextView tv_map_calorie;

    //高德地图
    private AMap aMap;

    //谷歌地图
    private GoogleMap gMap;

    //运动距离，单位：公里
    private float distance;

    //运动海拔，单位：米
    private int altitude;

    //运动时间，单位：秒
    private int secondCount;

    //消耗的热量
    private float calorie;

    //运动开始时间
    private long startTime;

    //运动期间走的步数
    private int stepCount;

    //判断公英制
    private boolean isMetrics;

    //地图截图
    private Bitmap mapShot;

    //运动路径
    private List<com.amap.api.maps.model.LatLng> latLngs;

    /**
     * Route for the Google map, read from the "gLatLngs" extra; drawn, projected and uploaded only
     * when mapType is not 0.
     */
    private List<com.google.android.gms.maps.model.LatLng> gLatLngs;

    /**
     * 运动类型。
     * 0代表骑行
     * 1代表跑步
     * 4代表健走
     * 6代表爬山
     */
    private int sportType;

    /**
     * 地图类型
     * 0代表高德地图
     * 1代表谷歌地图
     */
    private int mapType;

    //平均心率
    private int avgHb;

    //心率数据
    private int[] rates;

    //心率数据长度类型
    private int rateArrayType;

    //步数数据
    private int[] steps;

    //上传的map轨迹文件的名字，带路径
    private String fileName = "";

    //分享用的地图轨迹文件的名字，带路径
    private String shareFileName = "";

    /**
     * Pixel positions of the route, rebuilt by getLocation or getLocation2 right before the share
     * screen opens and passed to it as "points"; null until the share button has been pressed
     * once.
     */
    private ArrayList<Point> points;

    //公制每公里步数
    private int[] stepsPreKm;

    //公制公里时间
    private int[] secondsPreKm;

    //公制公里高度
    private int[] altitudePreKm;

    //英制每英里步数
    private int[] stepsPreMi;

    //英制英里时间
    private int[] secondsPreMi;

    //英制英里高度
    private int[] altitudePreMi;

    //距离数据
    private float[] distances;

    //热量
    private float[] calories;

    //当前城市
    private String city;

    //当前温度
    private int temp;

    //天气
    private int weatherType;

    //天气代码
    private String weatherCode;

    //天气描述
    private String weatherStr;

    /**
     * Created in initData and used only to post the delayed map snapshot.
     */
    private Handler handler;

    /**
     * Last badge picture handed back by the badge dialog's share callback; it is written here and
     * not read elsewhere in this class.
     */
    private Bitmap bitmap;

    /**
     * Reads the launch data, finds the views, starts the AMap view and then fills the screen; the
     * order of these four calls is what lets each one use what the previous one prepared.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sport_finish);
        SkinManager.get().setWindowStatusBarColor(getWindow(), R.color.nor_cl_normal_status_bar);

        // Runs first because initData, the snapshots, the badge checks and the upload all read the
        // fields it fills.
        getData();
        initView();
        // Must come after initView has found mv_map and before initData, whose initMap calls
        // getMap on this view.
        mv_map.onCreate(savedInstanceState);// 此方法必须重写
        initData();
        addListener();
    }

    /**
     * A missing scalar extra falls back to 0, while a missing array, string or route stays null;
     * the upload code checks each of those before use. Without an Intent every field keeps its
     * default and both file names stay empty strings.
     */
    private void getData() {
        Intent intent = getIntent();
        if (intent != null) {
            distance = intent.getFloatExtra("distance", 0);
            secondCount = intent.getIntExtra("secondCount", 0);
            calorie = intent.getFloatExtra("calorie", 0);
            // Start time in seconds. Display, date strings and badges multiply it by 1000, while
            // the uploaded bean's t receives it unchanged.
            startTime = intent.getLongExtra("t", 0);
            stepCount = intent.getIntExtra("stepCount", 0);
            sportType = intent.getIntExtra("sportType", 0);
            mapType = intent.getIntExtra("mapType", 0);
            altitude = intent.getIntExtra("altitude", 0);
            avgHb = intent.getIntExtra("avgHb", 0);
            rates = intent.getIntArrayExtra("rates");
            rateArrayType = intent.getIntExtra("rateArrayType", 0);
            steps = intent.getIntArrayExtra("steps");
            distances = intent.getFloatArrayExtra("distances");
            calories = intent.getFloatArrayExtra("calories");
            stepsPreKm = intent.getIntArrayExtra("stepsPreKm");
            stepsPreMi = intent.getIntArrayExtra("stepsPreMi");
            secondsPreKm = intent.getIntArrayExtra("secondsPreKm");
            secondsPreMi = intent.getIntArrayExtra("secondsPreMi");
            altitudePreKm = intent.getIntArrayExtra("altitudePreKm");
            altitudePreMi = intent.getIntArrayExtra("altitudePreMi");
            city = intent.getStringExtra("city");
            temp = intent.getIntExtra("temp", 0);
            weatherType = intent.getIntExtra("weatherType", 0);
            weatherCode = intent.getStringExtra("weatherCode");
            weatherStr = intent.getStringExtra("weatherStr");
            // The routes come out of the extras bundle as Serializable lists with unchecked casts;
            // either may be absent, which leaves its field null and skips drawing and the uploaded
            // path for it.
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                latLngs = (List<com.amap.api.maps.model.LatLng>) bundle.getSerializable("latlngs");
                gLatLngs = (List<com.google.android.gms.maps.model.LatLng>) bundle.getSerializable("gLatLngs");
            }
        }
    }

    /**
     * Plain view lookup; map2 is fetched as a fragment through the support fragment manager, not
     * as a view.
     */
    private void initView() {
        ib_back = (ImageButton) findViewById(R.id.ib_back);
        ib_share = (ImageButton) findViewById(R.id.ib_share);
        rl_map1 = (RelativeLayout) findViewById(R.id.rl_map1);
        mv_map = (MapView) findViewById(R.id.mv_map);
        rl_map2 = (RelativeLayout) findViewById(R.id.rl_map2);
        mv_map2 = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map2);
        riv_icon = (RoundedImageView) findViewById(R.id.riv_icon);
        tv_date = (TextView) findViewById(R.id.tv_date);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_map_distance = (TextView) findViewById(R.id.tv_map_distance);
        tv_map_distance_des = (TextView) findViewById(R.id.tv_map_distance_des);
        tv_map_speed = (TextView) findViewById(R.id.tv_map_speed);
        tv_map_speed_des = (TextView) findViewById(R.id.tv_map_speed_des);
        tv_map_time = (TextView) findViewById(R.id.tv_map_time);
        tv_map_calorie = (TextView) findViewById(R.id.tv_map_calorie);
    }

    /**
     * Fills every figure from the fields set by getData, then starts the map, schedules the
     * snapshot and runs the badge checks. It writes to views, so it must follow initView.
     */
    private void initData() {
        handler = new Handler();
        initMap();
        // The unit choice is read before the badge checks below, which pick metric or imperial
        // badge ids from isMetrics.
        isMetrics = SpUtil.getMertricSystem(getApplicationContext());
        // startTime is seconds, so 90 s becomes 90,000 ms for the formatter.
        tv_date.setText(DateUtil.formatDate(startTime * 1000));

        //判断公英制
        if (isMetrics) {
            //公制
            tv_map_distance_des.setText(R.string.app_sport_distance_unit);
            // distance is already in kilometres, so the metric branch formats it without
            // conversion.
            tv_map_distance.setText(SportMathConvetUtil.parseDistance(distance));
            // Running (1) and walking (4) show pace, climbing (6) shows altitude, and every other
            // type, riding (0) included, shows average speed.
            if (sportType == 1 || sportType == 4) {
                tv_map_speed_des.setText(getString(R.string.app_speed_unit));
                String speed = "0'00''";
                // Pace is whole seconds per kilometre, truncated by the int cast: 1,800 s over 5
                // km gives 360. With no distance the default text stays and no division by zero
                // happens.
                if (distance != 0) {
                    speed = SportMathConvetUtil.parseSpeed((int) (secondCount / distance));
                }
                tv_map_speed.setText(speed);
            } else if (sportType == 6) {
                tv_map_speed_des.setText(getString(R.string.app_sport_cur_altitude));
                tv_map_speed.setText(altitude + "");
            } else {
                tv_map_speed_des.setText(getString(R.string.app_avg_ride_speed));
                // Average speed in km per hour: 1,800 s is 0.5 h, so 10 km shows as 20. With
                // secondCount 0 the hour is 0 and the float division gives infinity or NaN, which
                // reaches the formatter as is.
                float hour = secondCount / 3600f;
                tv_map_speed.setText(SportMathConvetUtil.parseDistance1(distance / hour));
            }
        } else {
            //英制
            tv_map_distance_des.setText(R.string.app_sport_distance_unit2);
            // Imperial distance is converted from kilometres to miles first, then formatted the
            // same way as the metric one.
            tv_map_distance.setText(SportMathConvetUtil.parseDistance(SportMathConvetUtil.parseKm2Mile(distance)));
            if (sportType == 1 || sportType == 4) {
                tv_map_speed_des.setText(getString(R.string.app_speed_unit));
                String speed = "0\'00\'\'";
                if (distance != 0) {
                    // The per-kilometre pace is computed exactly as in the metric branch, then
                    // converted to a per-mile pace before formatting; the two variable names mark
                    // which unit each value is in.
                    int km = (int) (secondCount / distance);
                    int mi = SportMathConvetUtil.parseEnglishSpeed(km);
                    speed = SportMathConvetUtil.parseSpeed(mi);
                }
                tv_map_speed.setText(speed);
            } else if (sportType == 6) {
                tv_map_speed_des.setText(getString(R.string.app_sport_cur_altitude));
                // altitude is metres; times 100 gives centimetres for the converter, so 120 m goes
                // in as 12,000 cm, and the foot result is truncated to an int.
                tv_map_speed.setText((int) SportMathConvetUtil.parseCm2Ft(altitude * 100f) + "");
            } else {
                tv_map_speed_des.setText(getString(R.string.app_avg_ride_speed));
                float hour = secondCount / 3600f;
                // The km/h value is worked out first and then converted to mph as a single number.
                tv_map_speed.setText(SportMathConvetUtil.parseDistance1(SportMathConvetUtil.parseKm2Mile(distance / hour)));
            }
        }
        // Calories are shown truncated, so 245.9 is displayed as 245.
        tv_map_calorie.setText(((int) calorie) + "");
        tv_map_time.setText(SportMathConvetUtil.getTime(secondCount));

        // A logged-in user's name and photo come from the application object; only when that is
        // absent does the visitor record from UserManager supply a name, and a visitor gets no
        // photo here.
        UserInfoResultBean uirb = ((MyApplication) getApplication()).getUirb();
        if (uirb != null) {
            UserInfo userInfo = uirb.getUserinfo();
            if (userInfo != null) {
                tv_name.setText(userInfo.getName());
                ImageUtil.showImage(this, userInfo.getProfilePhoto(), riv_icon);
            }
        } else {
            VisitInfoResultBean visitInfo = UserManager.getInstance(this).getVirb();
            if (visitInfo != null) {
                UserInfo userInfo = visitInfo.getVisitInfo();
                if (userInfo != null) {
                    tv_name.setText(userInfo.getName());
                }
            }
        }
        showProgress("");
        // The snapshot is delayed 3000 ms so the path and markers drawn in initMap, and the
        // asynchronously loaded Google map, have time to render. Upload and the local save run
        // from the snapshot callbacks, or at once when the Google map is not ready. The progress
        // shown just before this is dismissed in the upload callbacks or in uploadSportData's
        // no-user branch.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // mapType 0 snapshots the AMap view; any other value snapshots the Google map.
                if (mapType == 0) {
                    mapScreenShot();
                } else {
                    mapScreenShot3();
                }
            }
        }, 3000);
        //检测骑行和跑步的累计运动成就
        if (sportType == 0) {
            // These achievement checks run during onCreate. That is before saveSportData stores
            // this session, which happens only after the delayed snapshot, so each check adds this
            // session's distance or day to what is stored.
            queryRideDistance();
        } else if (sportType == 1) {
            // Only riding and running have distance badges; walking, climbing and other types go
            // straight to the weekly check.
            queryRunDistance();
        }
        //检测每周坚持成就
        queryWeekExercise(startTime * 1000);
    }

    /**
     * The activity itself handles both buttons, switching on the view id in onClick.
     */
    private void addListener() {
        ib_back.setOnClickListener(this);
        ib_share.setOnClickListener(this);
    }

    /**
     * Only defers to the base class; no request codes are handled here.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * Shows one map container and hides the other. The AMap is available at once, so its route is
     * drawn right away; the Google map arrives through getMapAsync, so gMap stays null and nothing
     * is drawn until onMapReady runs.
     */
    private void initMap() {
        if (mapType == 0) {
            rl_map1.setVisibility(View.VISIBLE);
            rl_map2.setVisibility(View.INVISIBLE);
            aMap = mv_map.getMap();
            // Map labels follow the phone's language: Chinese for a Chinese system, English
            // otherwise.
            if (PhoneSystemUtil.isChinese(getApplicationContext())) {
                aMap.setMapLanguage("zh_cn");
            } else {
                aMap.setMapLanguage("en");
            }
            // Zoom buttons, compass and the my-location button are hidden, and rotate gestures are
            // off so the user cannot turn the map away from its initial bearing.
            UiSettings uiSettings = aMap.getUiSettings();
            uiSettings.setZoomControlsEnabled(false);
            uiSettings.setCompassEnabled(false);
            uiSettings.setMyLocationButtonEnabled(false);
            uiSettings.setRotateGesturesEnabled(false);
            drawPath();
        } else {
            rl_map1.setVisibility(View.INVISIBLE);
            rl_map2.setVisibility(View.VISIBLE);
            mv_map2.getMapAsync(new OnMapReadyCallback() {
                @Override
                public void onMapReady(GoogleMap map) {
                    Logger.i(tag, "google map ready");
                    gMap = map;
                    com.google.android.gms.maps.UiSettings uiSettings = gMap.getUiSettings();
                    uiSettings.setZoomControlsEnabled(false);
                    uiSettings.setCompassEnabled(false);
                    uiSettings.setMyLocationButtonEnabled(false);
                    uiSettings.setRotateGesturesEnabled(false);
                    drawPath2();
                }
            });
        }
    }

    /**
     * Smooths the AMap route, frames the camera on the smoothed points, then draws the line and
     * the start and end markers. A null or empty route, or an empty smoothing result, draws
     * nothing. Only drawing uses the smoothed list; the upload and the share projection read the
     * raw latLngs.
     */
    private void drawPath() {
        if (latLngs != null && latLngs.size() > 0) {
            //地图轨迹平滑处理
            PathSmoothTool pathSmoothTool = new PathSmoothTool();
            pathSmoothTool.setIntensity(3);
            List<com.amap.api.maps.model.LatLng> tempPoints = pathSmoothTool.pathOptimize(latLngs);
            if (tempPoints != null && tempPoints.size() > 0) {
                // newLatLngBounds with width 690, height 320 and padding 0 fits the route into a
                // fixed 690 by 320 pixel area instead of the view's own size.
                aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(getBounds(tempPoints), 690, 320, 0));
                // Line width 10 in color #4fe0c7; drawPath2 uses the same style for the Google
                // route.
                aMap.addPolyline(new PolylineOptions().addAll(tempPoints).width(10).color(Color.parseColor("#4fe0c7")));
                MarkerOptions markerOptions = new MarkerOptions();
                // The first point gets the begin icon and the last the end icon; a route of one
                // point puts both markers in the same place.
                markerOptions.position(tempPoints.get(0));
                markerOptions.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.movement_icon_begin_1)));
                markerOptions.setFlat(true);
                aMap.addMarker(markerOptions);
                markerOptions = new MarkerOptions();
                markerOptions.position(tempPoints.get(tempPoints.size() - 1));
                markerOptions.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.movement_icon_over_1)));
                markerOptions.setFlat(true);
                aMap.addMarker(markerOptions);
            }
        }
    }

    /**
     * Google counterpart of drawPath. It draws the raw gLatLngs without smoothing and runs from
     * onMapReady, so gMap is already set when it is called.
     */
    private void drawPath2() {
        if (gLatLngs != null && gLatLngs.size() > 0) {
            // Same fixed 690 by 320 framing with no padding as the AMap camera.
            gMap.moveCamera(com.google.android.gms.maps.CameraUpdateFactory.newLatLngBounds(getBounds2(gLatLngs), 690, 320, 0));
            gMap.addPolyline(new com.google.android.gms.maps.model.PolylineOptions().addAll(gLatLngs).width(10).color(Color.parseColor("#4fe0c7")));
            com.google.android.gms.maps.model.MarkerOptions markerOptions = new com.google.android.gms.maps.model.MarkerOptions();
            markerOptions.position(gLatLngs.get(0));
            markerOptions.icon(com.google.android.gms.maps.model.BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.movement_icon_begin_1)));
            markerOptions.flat(true);
            gMap.addMarker(markerOptions);
            markerOptions = new com.google.android.gms.maps.model.MarkerOptions();
            markerOptions.position(gLatLngs.get(gLatLngs.size() - 1));
            markerOptions.icon(com.google.android.gms.maps.model.BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.movement_icon_over_1)));
            markerOptions.flat(true);
            gMap.addMarker(markerOptions);
        }
    }

    /**
     * 截取地图 （高德）
     */
    private void mapScreenShot() {
        // The capture is asynchronous: the one-argument callback saves the picture and then calls
        // uploadSportData, whether the bitmap was saved, was null or failed to write.
        if (aMap != null) {
            AMap.OnMapScreenShotListener listener = new AMap.OnMapScreenShotListener() {
                @Override
                public void onMapScreenShot(Bitmap bitmap) {
                    if (bitmap != null) {
                        try {
                            // Each capture gets its own millisecond timestamp name in the cache
                            // map folder. fileName is set before writing, so it names the file
                            // even if the write later fails.
                            String cachePath = FileUtil.getCachePath() + "/WoFit/map/";
                            fileName = cachePath + System.currentTimeMillis() + ".png";
                            File fileDic = new File(cachePath);
                            File file = new File(fileName);
                            // A failed mkdirs shows up as an IOException from createNewFile, which
                            // lands in the outer catch and its warning toast.
                            if (!fileDic.exists()) {
                                fileDic.mkdirs();
                            }
                            // A leftover file with the same name is removed so the new PNG starts
                            // empty.
                            if (file.exists()) {
                                file.delete();
                            }
                            file.createNewFile();

                            int displayWidth = ScreenUtil.getScreenWidth(SportFinishActivity.this);
                            // Center-crops to the screen width and 0.508 of it: a 1,080 pixel wide
                            // screen gives 1,080 by 548, since 548.64 is truncated.
                            Bitmap scaleBitmap = BitmapUtil.resizeBitmapByCenterCrop(bitmap, displayWidth, (int) (displayWidth * 0.508f));
                            boolean isSucc = false;
                            if (scaleBitmap != null) {
                                FileOutputStream fos = null;
                                try {
                                    fos = new FileOutputStream(fileName);
                                    // Quality 100 has no effect for PNG, which is lossless.
                                    isSucc = scaleBitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                                } catch (IOException e) {
                                    e.printStackTrace();
                                } finally {
                                    try {
                                        if (fos != null) {
                                            fos.close();
                                        }
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                }
                                // mapShot is set only when the PNG was written, so a failed write
                                // leaves it null and the upload then sends an empty picture.
                                if (isSucc) {
                                    mapShot = scaleBitmap;
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            showWarningToast(getResources().getString(R.string.app_map_screen_shot_fail));
                        }
                    } else {
                        showWarningToast(getResources().getString(R.string.app_map_screen_shot_fail));
                    }
                    // Reached after every outcome above, so the session is stored, and for a
                    // logged-in user uploaded, even without a picture.
                    uploadSportData();
                }

                // The two-argument variant is left empty; saving and uploading happen only in the
                // one-argument callback.
                public void onMapScreenShot(Bitmap bitmap, int status) {
                }
            };

            // Starts the capture; the listener runs later on the map's callback.
            aMap.getMapScreenShot(listener);
        }
    }

    /**
     * 截取地图 （谷歌）
     */
    private void mapScreenShot3() {
        // gMap is null until onMapReady has run. A map not ready by now gives no picture, and the
        // session is saved and uploaded without it.
        if (gMap != null) {
            // Same save steps and 0.508 crop as the AMap capture, writing the same fileName and
            // mapShot fields that uploadSportData reads.
            GoogleMap.SnapshotReadyCallback listener = new GoogleMap.SnapshotReadyCallback() {
                @Override
                public void onSnapshotReady(Bitmap bitmap) {
                    if (bitmap != null) {
                        try {
                            String cachePath = FileUtil.getCachePath() + "/WoFit/map/";
                            fileName = cachePath + System.currentTimeMillis() + ".png";
                            File fileDic = new File(cachePath);
                            File file = new File(fileName);
                            if (!fileDic.exists()) {
                                fileDic.mkdirs();
                            }
                            if (file.exists()) {
                                file.delete();
                            }
                            file.createNewFile();

                            int displayWidth = ScreenUtil.getScreenWidth(SportFinishActivity.this);
                            Bitmap scaleBitmap = BitmapUtil.resizeBitmapByCenterCrop(bitmap, displayWidth, (int) (displayWidth * 0.508f));
                            boolean isSucc = false;
                            if (scaleBitmap != null) {
                                FileOutputStream fos = null;
                                try {
                                    fos = new FileOutputStream(fileName);
                                    isSucc = scaleBitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                                } catch (IOException e) {
                                    e.printStackTrace();
                                } finally {
                                    try {
                                        if (fos != null) {
                                            fos.close();
                                        }
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                }
                                if (isSucc) {
                                    mapShot = scaleBitmap;
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            showWarningToast(getResources().getString(R.string.app_map_screen_shot_fail));
                        }
                    } else {
                        showWarningToast(getResources().getString(R.string.app_map_screen_shot_fail));
                    }
                    // As on the AMap side, the upload follows every outcome of the capture.
                    uploadSportData();
                }
            };
            gMap.snapshot(listener);
        } else {
            uploadSportData();
        }
    }

    /**
     * Share path for AMap: captures again, crops to 0.695 of the screen width (750 px high on a
     * 1,080 pixel screen), writes it to shareFileName and opens SportShareTypeActivity. It never
     * touches fileName or mapShot, so the uploaded picture and the shared one are separate files.
     */
    private void mapScreenShot2() {
        if (aMap != null) {
            AMap.OnMapScreenShotListener listener = new AMap.OnMapScreenShotListener() {
                @Override
                public void onMapScreenShot(Bitmap bitmap) {
                    // Clears any progress indicator before the result is handled.
                    dismissProgress();
                    if (bitmap != null) {
                        try {
                            String cachePath = FileUtil.getCachePath() + "/WoFit/map/";
                            // Set before the write, so a failed write still passes this name on; a
                            // null bitmap leaves the earlier value, which is the empty string
                            // before any share.
                            shareFileName = cachePath + System.currentTimeMillis() + ".png";
                            File fileDic = new File(cachePath);
                            File file = new File(shareFileName);
                            if (!fileDic.exists()) {
                                fileDic.mkdirs();
                            }
                            if (file.exists()) {
                                file.delete();
                            }
                            file.createNewFile();

                            int displayWidth = ScreenUtil.getScreenWidth(SportFinishActivity.this);
                            Bitmap scaleBitmap = BitmapUtil.resizeBitmapByCenterCrop(bitmap, displayWidth, (int) (displayWidth * 0.695f));
                            if (scaleBitmap != null) {
                                FileOutputStream fos = null;
                                try {
                                    fos = new FileOutputStream(shareFileName);
                                    // The compress result is not kept, so the share screen
                                    // receives the file name whatever the write returned.
                                    scaleBitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                                } catch (IOException e) {
                                    e.printStackTrace();
                                } finally {
                                    try {
                                        if (fos != null) {
                                            fos.close();
                                        }
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            showWarningToast(getResources().getString(R.string.app_map_screen_shot_fail));
                        }
                    } else {
                        showWarningToast(getResources().getString(R.string.app_map_screen_shot_fail));
                    }
                    // Points come from the camera as it is after the capture, so they follow any
                    // panning or zooming the user did on the report.
                    getLocation();
                    Intent intent = new Intent();
                    intent.setClass(SportFinishActivity.this, SportShareTypeActivity.class);
                    intent.putExtra("type", sportType);
                    intent.putExtra("mapShot", shareFileName);
                    // startTime is in seconds. It is multiplied by 1000 to get milliseconds.
                    intent.putExtra("startTime", DateUtil.toTime((startTime * 1000)));
                    intent.putExtra("distance", distance);
                    intent.putExtra("secondCount", secondCount);
                    intent.putExtra("calorie", calorie);
                    intent.putExtra("altitude", altitude);
                    // Point is Parcelable, so the list travels as a parcelable array list under
                    // "points".
                    Bundle bundle = new Bundle();
                    bundle.putParcelableArrayList("points", points);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }

                public void onMapScreenShot(Bitmap bitmap, int status) {
                }
            };

            aMap.getMapScreenShot(listener);
        }
    }

    /**
     * Google counterpart of mapScreenShot2 with the same crop, file handling and extras; while
     * gMap is still null the share button does nothing here.
     */
    private void mapScreenShot4() {
        if (gMap != null) {
            GoogleMap.SnapshotReadyCallback listener = new GoogleMap.SnapshotReadyCallback() {
                @Override
                public void onSnapshotReady(Bitmap bitmap) {
                    dismissProgress();
                    if (bitmap != null) {
                        try {
                            String cachePath = FileUtil.getCachePath() + "/WoFit/map/";
                            shareFileName = cachePath + System.currentTimeMillis() + ".png";
                            File fileDic = new File(cachePath);
                            File file = new File(shareFileName);
                            if (!fileDic.exists()) {
                                fileDic.mkdirs();
                            }
                            if (file.exists()) {
                                file.delete();
                            }
                            file.createNewFile();

                            int displayWidth = ScreenUtil.getScreenWidth(SportFinishActivity.this);
                            Bitmap scaleBitmap = BitmapUtil.resizeBitmapByCenterCrop(bitmap, displayWidth, (int) (displayWidth * 0.695f));
                            if (scaleBitmap != null) {
                                FileOutputStream fos = null;
                                try {
                                    fos = new FileOutputStream(shareFileName);
                                    scaleBitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                                } catch (IOException e) {
                                    e.printStackTrace();
                                } finally {
                                    try {
                                        if (fos != null) {
                                            fos.close();
                                        }
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            showWarningToast(getResources().getString(R.string.app_map_screen_shot_fail));
                        }
                    } else {
                        showWarningToast(getResources().getString(R.string.app_map_screen_shot_fail));
                    }
                    // Projects gLatLngs with the Google map's current projection, as getLocation
                    // does for AMap.
                    getLocation2();
                    Intent intent = new Intent();
                    intent.setClass(SportFinishActivity.this, SportShareTypeActivity.class);
                    intent.putExtra("type", sportType);
                    intent.putExtra("mapShot", shareFileName);
                    intent.putExtra("startTime", DateUtil.toTime((startTime * 1000)));
                    intent.putExtra("distance", distance);
                    intent.putExtra("secondCount", secondCount);
                    intent.putExtra("calorie", calorie);
                    intent.putExtra("altitude", altitude);
                    Bundle bundle = new Bundle();
                    bundle.putParcelableArrayList("points", points);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            };

            gMap.snapshot(listener);
        }
    }


    /**
     * 根据地图上添加的所有的marker范围
     */
    private LatLngBounds getBounds(List<com.amap.api.maps.model.LatLng> pointlist) {
        // Builds the smallest box around every point. A null list returns a builder with no
        // points, so both callers pass only non-empty lists.
        LatLngBounds.Builder b = LatLngBounds.builder();
        if (pointlist == null) {
            return b.build();
        }
        for (int i = 0; i < pointlist.size(); i++) {
            b.include(pointlist.get(i));
        }
        return b.build();
    }

    /**
     * Google version of getBounds with the same null handling.
     */
    private com.google.android.gms.maps.model.LatLngBounds getBounds2(List<com.google.android.gms.maps.model.LatLng> pointlist) {
        com.google.android.gms.maps.model.LatLngBounds.Builder b = com.google.android.gms.maps.model.LatLngBounds.builder();
        if (pointlist == null) {
            return b.build();
        }
        for (int i = 0; i < pointlist.size(); i++) {
            b.include(pointlist.get(i));
        }
        return b.build();
    }

    /**
     * Converts each raw AMap route point to pixel coordinates with the map's current projection,
     * keeping route order; a null or empty route leaves points as a new empty list. aMap must be
     * set, which the null check in its only caller, mapScreenShot2, ensures.
     */
    private void getLocation() {
        points = new ArrayList<>();
        Projection projection = aMap.getProjection();
        if (latLngs != null && latLngs.size() > 0) {
            for (int i = 0; i < latLngs.size(); i++) {
                Point pointLocation = projection.toScreenLocation(latLngs.get(i));
                points.add(pointLocation);
            }
        }
    }

    /**
     * Same projection for the Google route; its only caller, mapScreenShot4, has checked that gMap
     * is set.
     */
    private void getLocation2() {
        points = new ArrayList<>();
        com.google.android.gms.maps.Projection projection = gMap.getProjection();
        if (gLatLngs != null && gLatLngs.size() > 0) {
            for (int i = 0; i < gLatLngs.size(); i++) {
                Point pointLocation = projection.toScreenLocation(gLatLngs.get(i));
                points.add(pointLocation);
            }
        }
    }


    /**
     * Forwarded so the AMap view resumes with the activity; the Google fragment needs no such
     * call.
     */
    @Override
    protected void onResume() {
        super.onResume();
        mv_map.onResume();
    }

    @Override
    protected void onPause() {
        // Forwarded so the AMap view pauses with the activity.
        super.onPause();
        mv_map.onPause();
    }

    @Override
    protected void onDestroy() {
        // Forwarded so the AMap view releases its resources when the activity is destroyed.
        super.onDestroy();
        mv_map.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        // Both overloads pass the bundle to the MapView, so its state is kept whichever one the
        // system calls.
        super.onSaveInstanceState(outState, outPersistentState);
        mv_map.onSaveInstanceState(outState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mv_map.onSaveInstanceState(outState);
    }

    @Override
    public void onClick(View view) {
        // Back closes the report; share first counts the share and then captures a fresh map for
        // the share screen.
        switch (view.getId()) {
            case R.id.ib_back:
                finish();
                break;
            case R.id.ib_share:
                //数据收集分享次数
                if (AppConstants.loginType == 1) {
                    UserInfoResultBean uirb = UserManager.getInstance(this).getUirb();
                    String time = DateUtil.getTodayDate();
                    int shareNum = SpUtil.getShareNum(this, time, "sportShare");
                    shareNum = shareNum + 1;
                    DataCollectionUtils.setDataCollection(this, uirb.getUserinfo(), 12, "sportShare", shareNum);
                    SpUtil.setShareNum(this, time, "sportShare", shareNum);
                }
                // Picks the capture that matches the map on screen: AMap for 0, Google otherwise.
                if (mapType == 0) {
                    mapScreenShot2();
                } else {
                    mapScreenShot4();
                }
                break;
        }
    }

    /**
     * 上传运动数据
     */
    private void uploadSportData() {
        // Builds one SportInfoBean from the fields, stores it locally and, when a user session
        // exists, uploads it; otherwise it only clears the progress. It is reached at most once
        // per report, from a snapshot callback or directly when the Google map was not ready.
        SportInfoBean sportInfoBean = new SportInfoBean();
        // Any sportType other than 0, 1, 4, 6 and 7 leaves the type unset.
        if (sportType == 0) {
            sportInfoBean.setSportType("RIDE");
        } else if (sportType == 1) {
            sportInfoBean.setSportType("OUTDOOR");
        } else if (sportType == 4) {
            sportInfoBean.setSportType("WALKING");
        } else if (sportType == 6) {
            sportInfoBean.setSportType("CLIMB");
        } else if (sportType == 7) {
            sportInfoBean.setSportType("HIKING");
        }
        // The date string is built from milliseconds, while t carries the start time in seconds as
        // received.
        sportInfoBean.setDatestr(DateUtil.toDate((startTime * 1000)));
        sportInfoBean.setT(startTime);
        sportInfoBean.setLength(distance);
        sportInfoBean.setDuration(secondCount);
        sportInfoBean.setSteps(stepCount);
        // Seconds per kilometre, truncated: 1,800 s over 5 km gives 360. With distance 0 the float
        // division gives infinity, or NaN when secondCount is also 0, and the int cast turns these
        // into Integer.MAX_VALUE and 0.
        sportInfoBean.setSpeed((int) (secondCount / distance));
        sportInfoBean.setEnergy(calorie);
        sportInfoBean.setAvgHB(avgHb);

        // Optional arrays are set only when the Intent carried them, so absent ones keep the
        // bean's defaults.
        if (rates != null) {
            sportInfoBean.setArrHB(rates);
        }
        sportInfoBean.setRateArrayType(rateArrayType);
        sportInfoBean.setMapType(mapType);
        if (steps != null) {
            sportInfoBean.setArrSteps(steps);
        }
        if (distances != null) {
            sportInfoBean.setArrLen(distances);
        }
        if (calories != null) {
            sportInfoBean.setArrCal(calories);
        }
        if (stepsPreKm != null) {
            sportInfoBean.setStepsPerKm(stepsPreKm);
        }
        if (stepsPreMi != null) {
            sportInfoBean.setStepsPerMi(stepsPreMi);
        }
        if (secondsPreKm != null) {
            sportInfoBean.setSecondsPerKm(secondsPreKm);
        }
        if (secondsPreMi != null) {
            sportInfoBean.setSecondsPerMi(secondsPreMi);
        }
        if (altitudePreKm != null) {
            sportInfoBean.setAltitudePerKm(altitudePreKm);
        }
        if (altitudePreMi != null) {
            sportInfoBean.setAltitudePerMi(altitudePreMi);
        }
        if (city != null) {
            sportInfoBean.setCity(city);
        }
        // Temperature is always set, even when 0, while weather type 0 is treated as absent and
        // skipped.
        sportInfoBean.setWeatherTemp(temp);
        if (weatherType != 0) {
            sportInfoBean.setWeatherType(weatherType);
        }
        if (weatherCode != null) {
            sportInfoBean.setWeatherCode(weatherCode);
        }
        if (weatherStr != null) {
            sportInfoBean.setWeatherStr(weatherStr);
        }
        // The path is flattened as longitude then latitude per point, so two points give [lng0,
        // lat0, lng1, lat1], length 4. Only the route for the current mapType is sent, and it is
        // the raw list, not the smoothed one drawn by drawPath.
        if (mapType == 0) {
            if (latLngs != null && latLngs.size() > 0) {
                double[] path = new double[latLngs.size() * 2];
                for (int i = 0; i < latLngs.size(); i++) {
                    path[i * 2] = latLngs.get(i).longitude;
                    path[i * 2 + 1] = latLngs.get(i).latitude;
                }
                sportInfoBean.setPath(path);
            }
        } else {
            if (gLatLngs != null && gLatLngs.size() > 0) {
                double[] path = new double[gLatLngs.size() * 2];
                for (int i = 0; i < gLatLngs.size(); i++) {
                    path[i * 2] = gLatLngs.get(i).longitude;
                    path[i * 2 + 1] = gLatLngs.get(i).latitude;
                }
                sportInfoBean.setPath(path);
            }
        }
        // At this point the picture is the cache file path, which stays the empty string when no
        // capture produced a bitmap.
        sportInfoBean.setPicture(fileName);
        sportInfoBean.setExtension("jpg");
        sportInfoBean.setUploadFlag(0);

        // The local save is called while the bean still carries the file path; the picture field
        // is replaced for the upload only afterwards.
        saveSportData(sportInfoBean);

        // Login is judged by the application-held result bean; without it nothing is sent and the
        // progress is cleared at once.
        UserInfoResultBean uirb = ((MyApplication) getApplication()).getUirb();
        if (uirb != null) {
            // mapShot, set only after a successful PNG write, is sent as Base64; otherwise the
            // picture is an empty string.
            if (mapShot != null) {
                String base64 = BitmapUtil.bitmap2Base64(mapShot);
                sportInfoBean.setPicture(base64);
            } else {
                sportInfoBean.setPicture("");
            }
            UploadSportBean sportBean = new UploadSportBean();
            sportBean.setSessionID(uirb.getSessionID());
            sportBean.setUserID(uirb.getUserID());
            sportBean.setData(sportInfoBean);
            // Each of the three end callbacks clears the progress shown in initData; onStart does
            // nothing.
            FitupHttpUtil.getInstance((MyApplication) getApplication()).uploadSportData(sportBean, new HttpCallBack() {
                @Override
                public void onStart() {

                }

                @Override
                public void onSuccess(String response) {
                    Logger.i(tag, "uploadSportResponse=" + response);
                    dismissProgress();
                }

                @Override
                public void onNetWorkError() {
                    dismissProgress();
                }

                @Override
                public void onFail(String tip) {
                    Logger.i(tag, "uploadSportResponseFail" + tip);
                    dismissProgress();
                }
            });
        } else {
            dismissProgress();
        }
    }

    //检测每周坚持成就
    private void queryWeekExercise(long startTime) {
        //先查询同一周之内是否有相同成就
        //取指定日期所在周的起止时间
        long start = DateUtil.getWeekFirstDay(DateUtil.toDate(startTime));
        // The week spans seven days of milliseconds from its first day: 24 × 60 × 60 × 1000 × 7 is
        // 604,800,000, which fits int arithmetic before widening to long. The parameter already
        // holds milliseconds and shadows the seconds-based field.
        long end = start + (24 * 60 * 60 * 1000 * 7);

        BadgeDao badgeDao = CSDaoManager.getInstance().getBadgeDao();
        SportDataDao sportDataDao = CSDaoManager.getInstance().getSportDao();
        // A non-empty result for badge 7 in this range ends the check, so the weekly badge is
        // granted at most once per week.
        List<Badge> badges = badgeDao.query(7, start, end);
        if (badges == null || badges.size() <= 0) {
            List<String> strings = sportDataDao.queryDay(start, end);
            // More than three entries, that is at least four, in the week are needed for the
            // badge. This session is not stored yet, so its day counts when no stored one has it.
            if (strings != null && strings.size() + (strings.contains(DateUtil.toDate(startTime)) ? 0 : 1) > 3) {
                // Example: three stored days that do not include today give 3 + 1 = 4 and grant
                // the badge; three stored days that include today give 3 + 0 = 3 and do not.
                Badge badge = new Badge();
                badge.setBadgeID(7);
                // startTime 已是毫秒
                long t = startTime;
                badge.setDatestr(DateUtil.toDate(t));
                badge.setT(t);
                saveBadge(badge);
            }
        }
    }

    /**
     * 检测跑步的累计运动成就
     */
    private void queryRunDistance() {
        // Badge 8 is the metric running badge and 13 the imperial one; only the one matching
        // isMetrics is checked. If that badge exists, the time of the last one in the query
        // result, turned from milliseconds into seconds, goes to the DAO's sum; otherwise the
        // DAO's no-argument total is used.
        BadgeDao badgeDao = CSDaoManager.getInstance().getBadgeDao();
        SportDataDao sportDataDao = CSDaoManager.getInstance().getSportDao();
        if (isMetrics) {
            List<Badge> badges = badgeDao.query(8);
            if (badges != null && badges.size() > 0) {
                // The threshold is 100 in kilometres here: 96.5 stored plus 4 from this session
                // gives 100.5 and grants the badge.
                if (sportDataDao.queryRunDistance(badges.get(badges.size() - 1).getT() / 1000) + distance >= 100) {
                    Badge badge = new Badge();
                    badge.setBadgeID(8);
                    badge.setDatestr(DateUtil.toDate(startTime * 1000));
                    // Badge times are kept in milliseconds locally; uploadBadge divides them back
                    // to seconds.
                    badge.setT(startTime * 1000);
                    saveBadge(badge);
                }
            } else {
                if (sportDataDao.queryRunDistance() + distance >= 100) {
                    Badge badge = new Badge();
                    badge.setBadgeID(8);
                    badge.setDatestr(DateUtil.toDate(startTime * 1000));
                    badge.setT(startTime * 1000);
                    saveBadge(badge);
                }
            }
        } else {
            List<Badge> badges = badgeDao.query(13);
            if (badges != null && badges.size() > 0) {
                // The kilometre sum is converted to miles before the comparison, so the same 100
                // means 100 miles here.
                if (SportMathConvetUtil.parseKm2Mile(sportDataDao.queryRunDistance(badges.get(badges.size() - 1).getT() / 1000) + distance) >= 100) {
                    Badge badge = new Badge();
                    badge.setBadgeID(13);
                    badge.setDatestr(DateUtil.toDate(startTime * 1000));
                    badge.setT(startTime * 1000);
                    saveBadge(badge);
                }
            } else {
                if (SportMathConvetUtil.parseKm2Mile(sportDataDao.queryRunDistance() + distance) >= 100) {
                    Badge badge = new Badge();
                    badge.setBadgeID(13);
                    badge.setDatestr(DateUtil.toDate(startTime * 1000));
                    badge.setT(startTime * 1000);
                    saveBadge(badge);
                }
            }
        }
    }

    /**
     * 检测骑行
     */
    private void queryRideDistance() {
        // Same rule as queryRunDistance with the riding badges, 9 for metric and 14 for imperial,
        // and the DAO's riding totals.
        BadgeDao badgeDao = CSDaoManager.getInstance().getBadgeDao();
        SportDataDao sportDataDao = CSDaoManager.getInstance().getSportDao();
        if (isMetrics) {
            List<Badge> badges = badgeDao.query(9);
            if (badges != null && badges.size() > 0) {
                // Threshold 100 km, counting this ride's distance on top of the stored total.
                if (sportDataDao.queryRideDistance(badges.get(badges.size() - 1).getT() / 1000) + distance >= 100) {
                    Badge badge = new Badge();
                    badge.setBadgeID(9);
                    badge.setDatestr(DateUtil.toDate(startTime * 1000));
                    badge.setT(startTime * 1000);
                    saveBadge(badge);
                }
            } else {
                if (sportDataDao.queryRideDistance() + distance >= 100) {
                    Badge badge = new Badge();
                    badge.setBadgeID(9);
                    badge.setDatestr(DateUtil.toDate(startTime * 1000));
                    badge.setT(startTime * 1000);
                    saveBadge(badge);
                }
            }
        } else {
            List<Badge> badges = badgeDao.query(14);
            if (badges != null && badges.size() > 0) {
                // Converted to miles before the comparison, as in the running check.
                if (SportMathConvetUtil.parseKm2Mile(sportDataDao.queryRideDistance(badges.get(badges.size() - 1).getT() / 1000) + distance) >= 100) {
                    Badge badge = new Badge();
                    badge.setBadgeID(14);
                    badge.setDatestr(DateUtil.toDate(startTime * 1000));
                    badge.setT(startTime * 1000);
                    saveBadge(badge);
                }
            } else {
                if (SportMathConvetUtil.parseKm2Mile(sportDataDao.queryRideDistance() + distance) >= 100) {
                    Badge badge = new Badge();
                    badge.setBadgeID(14);
                    badge.setDatestr(DateUtil.toDate(startTime * 1000));
                    badge.setT(startTime * 1000);
                    saveBadge(badge);
                }
            }
        }
    }

    /**
     * 保存徽章并上传至服务器
     *
     * @param badge
     */
    private void saveBadge(Badge badge) {
        // Stores the badge locally, then starts the upload and shows the dialog without waiting
        // for the upload's callbacks; each badge earned during one report opens its own dialog.
        CSDaoManager.getInstance().getBadgeDao().insert(badge);
        uploadBadge(badge);
        BadgeInfoDialog dialog = new BadgeInfoDialog(this, badge, new BadgeInfoDialog.BadgeListener() {
            @Override
            public void onShare(Bitmap bitmap) {
                // A null picture from the dialog is ignored; otherwise it is kept in the bitmap
                // field and shared.
                if (bitmap != null) {
                    SportFinishActivity.this.bitmap = bitmap;
                    screenShoot(bitmap);
                }
            }
        });
        dialog.show();
    }

    /**
     * 将徽章拼接图分享至社交软件
     */
    private void screenShoot(Bitmap contentBitmap) {
        // Writes the picture to a timestamped PNG in the public folder from FileUtil and offers it
        // through the system chooser; if the PNG was not written, a warning toast is shown
        // instead.
        File file = new File(FileUtil.createExternalPublicPath(SportFinishActivity.this) + "/" + System.currentTimeMillis() + ".png");
        if (file.exists()) {
            file.delete();
        }
        boolean isSucc = false;
        FileOutputStream fos = null;
        try {
            // createNewFile sits inside the try, so any failure here or in the write leaves isSucc
            // false and leads to the toast.
            file.createNewFile();
            fos = new FileOutputStream(file.getPath());
            isSucc = contentBitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        }
        if (isSucc) {
            Intent intent = new Intent();
            Uri imageUri = ShareUtil.saveFileToSystem(SportFinishActivity.this, file);
            intent.setAction(Intent.ACTION_SEND);
            intent.putExtra(Intent.EXTRA_STREAM, imageUri);
            intent.setType("image/*");
            startActivity(Intent.createChooser(intent, getString(R.string.app_share_to)));
        } else {
            showWarningToast(getString(R.string.app_screen_fail));
        }
    }

    /**
     * 徽章上传至服务器
     *
     * @param badge
     */
    private void uploadBadge(Badge badge) {
        // Only sent for a logged-in user. A fresh Badge copies the id and date so the stored badge
        // keeps its millisecond time while the server receives seconds: 90,000 ms goes out as 90.
        UserInfoResultBean uirb = ((MyApplication) getApplication()).getUirb();
        if (uirb != null) {
            BadgeRequestBean bean = new BadgeRequestBean();
            bean.setSessionID(uirb.getSessionID());
            bean.setUserID(uirb.getUserID());
            List<Badge> list = new ArrayList<>();
            Badge badge1 = new Badge();
            badge1.setBadgeID(badge.getBadgeID());
            badge1.setDatestr(badge.getDatestr());
            badge1.setT(badge.getT() / 1000);
            list.add(badge1);
            bean.setData(list);
            // Results are only logged; a network error is ignored and nothing is retried.
            FitupHttpUtil.getInstance((MyApplication) getApplication()).uploadBadgeInfo(bean, new HttpCallBack() {
                @Override
                public void onSuccess(String response) {
                    Logger.i(tag, "upload badge success " + response);
                }

                @Override
                public void onNetWorkError() {

                }

                @Override
                public void onFail(String tip) {
                    Logger.i(tag, "upload badge fail ");
                }

                @Override
                public void onStart() {

                }
            });
        }
    }

    /**
     * 缓存运动数据
     *
     * @param sportInfoBean
     */
    private void saveSportData(SportInfoBean sportInfoBean) {
        // Hands the bean to the sport DAO; its only caller is uploadSportData, before the network
        // step.
        CSDaoManager.getInstance().getSportDao().save(sportInfoBean);
    }
}

/*
 * Shows the detail page of one stored workout. It loads the sport record whose id comes in the
 * Intent and parses its JSON into QCSportData on an IO thread. Back on the main thread, it fills
 * the summary and chart layouts and draws the route on a map. The view model's sportInfo and
 * sportData are the shared state: initData sets them and the view setup methods read them. The
 * share button captures the page, overlays a map snapshot when a route exists, saves a PNG and
 * opens a share chooser.
 */
package com.eltavel.fitup.sport.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.text.TextUtils;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;

import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolylineOptions;
import com.blankj.utilcode.util.GsonUtils;
import com.eltavel.fitup.R;
import com.eltavel.fitup.common.MyApplication;
import com.eltavel.fitup.common.UserManager;
import com.eltavel.fitup.databinding.ActivityQcSportInfoBinding;
import com.eltavel.fitup.deviceopt.v2.manager.qc.entity.QCSportData;
import com.eltavel.fitup.deviceopt.v2.moudle.data.CSDaoManager;
import com.eltavel.fitup.login.model.UserInfo;
import com.eltavel.fitup.login.model.UserInfoResultBean;
import com.eltavel.fitup.login.model.VisitInfoResultBean;
import com.eltavel.fitup.mvvm.BaseVMActivity;
import com.eltavel.fitup.sport.dao.SportDataDao;
import com.eltavel.fitup.sport.util.SportTimeUtils;
import com.eltavel.fitup.sport.viewmodel.QCSportInfoViewModel;
import com.eltavel.fitup.utils.BitmapUtil;
import com.eltavel.fitup.utils.FileUtil;
import com.eltavel.fitup.utils.ImageUtil;
import com.eltavel.fitup.utils.Logger;
import com.eltavel.fitup.utils.PathSmoothTool;
import com.eltavel.fitup.utils.PhoneSystemUtil;
import com.eltavel.fitup.utils.ScreenShootUtil;
import com.eltavel.fitup.utils.ScreenUtil;
import com.eltavel.fitup.utils.ShareUtil;
import com.eltavel.fitup.utils.SportMathConvetUtil;
import com.wind.me.xskinloader.SkinManager;
import com.renrilin.ukprotocollibary.v2.common.executor.JWArchTaskExecutor;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class QCSportInfoActivity extends BaseVMActivity<ActivityQcSportInfoBinding, QCSportInfoViewModel> {

    private static final String TAG = "QCSportInfoActivity";

    /**
     * Stays null until setupMapView finds a non-empty path, so only code reached after that check
     * may use it.
     */
    private AMap aMap;


    /**
     * Each lifecycle callback from here through the save-state overloads forwards the same event
     * to the map view, which needs these calls to manage its own state.
     */
    @Override
    protected void onResume() {
        super.onResume();
        mBinding.mapGaoDe.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mBinding.mapGaoDe.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mBinding.mapGaoDe.onDestroy();
    }

    /**
     * Both save-state overloads pass outState on, so the map's state is saved whichever variant
     * the system calls.
     */
    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);
        mBinding.mapGaoDe.onSaveInstanceState(outState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mBinding.mapGaoDe.onSaveInstanceState(outState);
    }

    @Override
    public int getLayoutID() {
        return R.layout.activity_qc_sport_info;
    }

    @Override
    public int initVariableID() {
        return 1;
    }

    @Override
    public QCSportInfoViewModel initViewModel() {
        return new ViewModelProvider.AndroidViewModelFactory(getApplication()).create(QCSportInfoViewModel.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The info layout stays hidden, with the loading layout showing, until the data has been
        // read and the views filled.
        mBinding.layoutInfo.setVisibility(View.GONE);
        // The map view must receive onCreate with the saved state before setupMapView calls getMap
        // on it.
        mBinding.mapGaoDe.onCreate(savedInstanceState);
        // The database query and JSON parsing run off the main thread. View work is posted back to
        // the main thread executor, so it starts only after initData has set sportInfo and
        // sportData.
        JWArchTaskExecutor.getIOThreadExecutor().execute(new Runnable() {
            @Override
            public void run() {
                boolean result = initData();
                JWArchTaskExecutor.getMainThreadExecutor().execute(new Runnable() {
                    @Override
                    public void run() {
                        // A missing id, record or parse result closes the page before any view
                        // reads the null data.
                        if (!result) {
                            finish();
                            return;
                        }

                        // The two list conversions and the view model's initData run before
                        // dataToViews reads sportData. The content becomes visible only after
                        // every view has been filled.
                        mViewModel.sportData.covertRecordList();
                        mViewModel.sportData.convertPaceList();
                        mViewModel.initData();
                        dataToViews();
                        mBinding.layoutInfo.setVisibility(View.VISIBLE);
                        mBinding.layoutLoading.setVisibility(View.GONE);
                    }
                });
            }
        });

    }

    /**
     * 截屏
     */
    private void screenShoot(Bitmap mapBitmap) {
        // The file name is the current time in milliseconds, so each share writes a new PNG in the
        // external public path. An existing file with that name is deleted first.
        File mFile = new File(FileUtil.createExternalPublicPath(this) + "/" + System.currentTimeMillis() + ".png");
        if (mFile.exists()) {
            mFile.delete();
        }
        try {
            mFile.createNewFile();
            // A copy is made from each drawing cache before caching is turned off again, since
            // turning it off lets the view discard its cache.
            mBinding.layoutTop.setDrawingCacheEnabled(true);
            // layoutTime is hidden so it is left out of the capture. The last line of this method
            // shows it again after both success and failure.
            mBinding.layoutTime.setVisibility(View.GONE);
            Bitmap topBitmap = mBinding.layoutTop.getDrawingCache();
            if (topBitmap != null) {
                topBitmap = Bitmap.createBitmap(topBitmap);
            }
            mBinding.layoutTop.setDrawingCacheEnabled(false);

            mBinding.layoutBottom.setDrawingCacheEnabled(true);
            Bitmap bottomBitmap = mBinding.layoutBottom.getDrawingCache();
            if (bottomBitmap != null) {
                bottomBitmap = Bitmap.createBitmap(bottomBitmap);
            }
            mBinding.layoutBottom.setDrawingCacheEnabled(false);

            // Captures the whole scroll view content, not just its visible part.
            Bitmap scrollViewBitmap = ScreenShootUtil.getScrollViewBitmap(mBinding.layoutContent);


            // The image is stacked top to bottom: header, scroll content, then footer. The map
            // snapshot, when given, is drawn onto the combined bitmap before the footer is added.
            // A null at any step gives the same failure toast.
            if (topBitmap != null && scrollViewBitmap != null) {
                Bitmap bitmap = BitmapUtil.addBitmap(topBitmap, scrollViewBitmap);
                if (bitmap != null && bottomBitmap != null) {
                    if (mapBitmap != null) {
                        // The two dp values are converted to pixels for the current screen density
                        // before being passed as offsets.
                        bitmap = BitmapUtil.addMapBitmap(bitmap, mapBitmap, ScreenUtil.dip2px(MyApplication.getInstance(), 20), ScreenUtil.dip2px(MyApplication.getInstance(), 16));
                    }

                    bitmap = BitmapUtil.addBitmap(bitmap, bottomBitmap);

                    if (bitmap != null) {
                        // The image is shared only if saving succeeds; the file is then passed
                        // through ShareUtil to get a Uri for the ACTION_SEND chooser.
                        if (BitmapUtil.saveBitmap(bitmap, mFile.getPath())) {
                            Intent share_intent = new Intent();
                            Uri uri = ShareUtil.saveFileToSystem(this, mFile);
                            share_intent.setAction(Intent.ACTION_SEND);
                            share_intent.putExtra(Intent.EXTRA_STREAM, uri);
                            share_intent.setType("image/*");
                            startActivity(Intent.createChooser(share_intent, getString(R.string.app_share_to)));
                        } else {
                            showWarningToast(getString(R.string.app_screen_fail));//截图失败
                        }
                    } else {
                        showWarningToast(getString(R.string.app_screen_fail));//截图失败
                    }
                } else {
                    showWarningToast(getString(R.string.app_screen_fail));//截图失败
                }


            } else {
                showWarningToast(getString(R.string.app_screen_fail));//截图失败
            }

        } catch (Exception e) {
            e.printStackTrace();
            showWarningToast(getString(R.string.app_screen_fail));//截图失败
        }

        mBinding.layoutTime.setVisibility(View.VISIBLE);
    }

    private void dataToViews() {
        //点击分享
        mBinding.imgShare.setOnClickListener(v -> {

            if (mViewModel.sportInfo.getPath() == null || mViewModel.sportInfo.getPath().length == 0) {
                screenShoot(null);
            } else {
                //先截图地图再截范围内的控件图
                aMap.getMapScreenShot(new AMap.OnMapScreenShotListener() {
                    @Override
                    public void onMapScreenShot(Bitmap mapBitmap, int i) {
                        screenShoot(mapBitmap);
                    }

                    @Override
                    public void onMapScreenShot(Bitmap bitmap) {

                    }
                });
            }

        });
        //设置用户信息
        setupUserInfo();
        mBinding.recyclerView.setLayoutManager(new GridLayoutManager(this, 2));

        // Theme id 2 is treated as dark; the flag is passed to every chart that takes it.
        final boolean isDarkTheme = SkinManager.get().getCurTheme() == 2;

        //设置心率
        mBinding.layoutHeartRate.setupData(mViewModel.sportData);
        //心率饼形图
        mBinding.layoutPieChartHeartRate.setupData(mViewModel.sportData.recordSummary.heartRateZoneTime, true, isDarkTheme);

        //配速饼形图
        mBinding.layoutSpeedChart.setupData(mViewModel.sportData, mViewModel.sportData.recordSummary.paceZoneTime, isDarkTheme);
        //训练效果
        mBinding.layoutTrainingPerformance.setupData(mViewModel.sportData);
        // All time-axis charts share one set of five labels built from the active time.
        setupChartLayout(isDarkTheme);
        //配速图表
        mBinding.layoutTrainingPace.setupData(mViewModel.sportData);
        //设置地图
        setupMapView();
    }

    private void setupMapView() {
        double[] path = mViewModel.sportInfo.getPath();

        // With no recorded path the map section is hidden and aMap is never assigned.
        if (path == null || path.length == 0) {
            Logger.i(TAG, "path = null");
            mBinding.layoutMap.setVisibility(View.GONE);
            return;
        }
        // Zoom, compass and location buttons and rotation are turned off, so the map shows a fixed
        // north-up view of the route.
        aMap = mBinding.mapGaoDe.getMap();
        UiSettings uiSettings = aMap.getUiSettings();
        uiSettings.setZoomControlsEnabled(false);
        uiSettings.setCompassEnabled(false);
        uiSettings.setMyLocationButtonEnabled(false);
        //禁用旋转
        uiSettings.setRotateGesturesEnabled(false);
        //设置中英模式
        if (PhoneSystemUtil.isChinese(getApplicationContext())) {
            aMap.setMapLanguage(AMap.CHINESE);
        } else {
            aMap.setMapLanguage(AMap.ENGLISH);
        }

        // The flat double array is converted to LatLng points by SportMathConvetUtil before
        // drawing.
        drawPath(SportMathConvetUtil.translateLatlng(path));
    }

    private void drawPath(ArrayList<LatLng> latlngs) {
        if (latlngs == null || latlngs.isEmpty()) {
            Logger.i(TAG, "latlngs = null");
            mBinding.layoutMap.setVisibility(View.GONE);
            return;
        }
        mBinding.layoutMap.setVisibility(View.VISIBLE);
        // Smoothing uses intensity 3; if it leaves no points, the map section is hidden again.
        PathSmoothTool pathSmoothTool = new PathSmoothTool();
        pathSmoothTool.setIntensity(3);
        List<LatLng> pathList = pathSmoothTool.pathOptimize(latlngs);

        if (pathList == null || pathList.isEmpty()) {
            Logger.i(TAG, "pathList = null");
            mBinding.layoutMap.setVisibility(View.GONE);
            return;
        }

        //地图点击
        aMap.setOnMapClickListener(new AMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                Bundle bundle = new Bundle();
                bundle.putDoubleArray("path", mViewModel.sportInfo.getPath());
                startActivity(QCSportMapActivity.class, bundle);
            }
        });


        //移动镜头变化范围，能够包含所有路线点
        aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(getBounds(pathList), 690, 320, 0));
        //添加起始点
        MarkerOptions startMarkerOption = new MarkerOptions();
        // Start and end markers sit on the first and last smoothed points. With a single point,
        // both land on the same spot and no line is drawn.
        startMarkerOption.position(pathList.get(0));
        startMarkerOption.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.movement_icon_point_start)));
        startMarkerOption.setFlat(true);
        aMap.addMarker(startMarkerOption);
        //终点
        MarkerOptions endMarkerOption = new MarkerOptions();
        endMarkerOption.position(pathList.get(pathList.size() - 1));
        endMarkerOption.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.movement_icon_point_end)));
        endMarkerOption.setFlat(true);
        aMap.addMarker(endMarkerOption);

        // distance holds the running total of segment lengths in metres, as returned by
        // calculateLineDistance. point1 to point6 record where each whole kilometre is first
        // passed.
        int size = pathList.size();
        float distance = 0f;
        LatLng point1 = null;
        LatLng point2 = null;
        LatLng point3 = null;
        LatLng point4 = null;
        LatLng point5 = null;
        LatLng point6 = null;
        for (int i = 0; i < size; i++) {

            // The last index has no following point, so a list of n points gives n-1 segments,
            // each drawn as its own two-point polyline.
            if (i == size - 1) continue;

            LatLng from = pathList.get(i);
            LatLng to = pathList.get(i + 1);
            float segment = AMapUtils.calculateLineDistance(from, to);
            distance += segment;

            //绘制线
            PolylineOptions polylineOptions = new PolylineOptions();
            polylineOptions.add(from);
            polylineOptions.add(to);

            polylineOptions.width(6);
            // The pace is worked out from this one segment's length, not the running total.
            // Zero is replaced by 1 to avoid dividing by zero. For example, at 10 m the pace is
            // (1000/10)*5 = 500, which is red. At 15 m it is 333, and from about 15.2 m onward it
            // is 330 or less.
            int pace = (int) ((1000f / (segment == 0 ? 1f : segment)) * 5);
            if (pace <= 330) {
                polylineOptions.color(Color.parseColor("#4fe0c7"));
            } else if (pace <= 360) {
                polylineOptions.color(Color.parseColor("#CEE918"));
            } else if (pace <= 390) {
                polylineOptions.color(Color.parseColor("#FFDE00"));
            } else if (pace <= 420) {
                polylineOptions.color(Color.parseColor("#FF9C00"));
            } else {
                polylineOptions.color(Color.parseColor("#F05C5A"));
            }

            aMap.addPolyline(polylineOptions);

            // Each point is the end of the first segment after which the total exceeds N km. For
            // example, segments of 600 and 500 m give 1100 after the second, so point1 is that
            // segment's end. A segment that jumps from 900 to 2100 sets point1 and point2 to the
            // same place.
            if (distance > 1000 && point1 == null) {
                point1 = to;
            }

            if (distance > 2000 && point2 == null) {
                point2 = to;
            }

            if (distance > 3000 && point3 == null) {
                point3 = to;
            }

            if (distance > 4000 && point4 == null) {
                point4 = to;
            }

            if (distance > 5000 && point5 == null) {
                point5 = to;
            }

            if (distance > 6000 && point6 == null){
                point6 = to;
            }

        }

        // Markers are added only for kilometres reached; a 3.5 km route gets markers 1 to 3,
        // because setupMarker skips nulls.
        setupMarker(point1,R.drawable.movement_icon_point_1);

        setupMarker(point2,R.drawable.movement_icon_point_2);

        setupMarker(point3,R.drawable.movement_icon_point_3);

        setupMarker(point4,R.drawable.movement_icon_point_4);

        setupMarker(point5,R.drawable.movement_icon_point_5);

        setupMarker(point6,R.drawable.movement_icon_point_6);


        Logger.i(TAG, "map = end, point1 = " + point1 + ", point2 = " + point2 + ", point3 = " + point3 + ", point4 = " + point4 + ", point5 = " + point5+ ", point6 = " + point6);

    }

    /**
     * Adds a flat marker with the given drawable at latLng, or does nothing when latLng is null.
     */
    private void setupMarker(LatLng latLng,int resource) {
        if (latLng == null) return;
        MarkerOptions markerOption = new MarkerOptions();
        markerOption.position(latLng);
        markerOption.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), resource)));
        markerOption.setFlat(true);
        aMap.addMarker(markerOption);
    }

    private void setupChartLayout(boolean isDarkTheme) {
        // Integer division splits the active time into quarters for the axis labels, while the
        // last label uses the exact time. For example, 1003 s gives average 250, so the labels are
        // 00:00, 04:10, 08:20, 12:30 and 16:43.
        int time = mViewModel.sportData.recordSummary.getActiveTime();
        int average = time / 4;
        String[] time_arr = new String[]{"00:00", SportTimeUtils.formatSecondsToMMSS(average, 0), SportTimeUtils.formatSecondsToMMSS(average * 2, 0),
                SportTimeUtils.formatSecondsToMMSS(average * 3, 0), SportTimeUtils.formatSecondsToMMSS(mViewModel.sportData.recordSummary.getActiveTime(), 0)};


        // Each chart layout gets the same sportData and labels; the int argument selects which
        // chart it draws.
        mBinding.layoutSpeed.setupData(mViewModel.sportData, 0, time_arr, isDarkTheme);
        mBinding.layoutStepFrequency.setupData(mViewModel.sportData, 3, time_arr, isDarkTheme);
        mBinding.layoutTrashFrequency.setupData(mViewModel.sportData, 1, time_arr, isDarkTheme);
        mBinding.layoutSwimEfficiency.setupData(mViewModel.sportData, 2, time_arr, isDarkTheme);
        mBinding.layoutJumpSpeed.setupData(mViewModel.sportData, 5, time_arr, isDarkTheme);
    }

    private boolean initData() {
        // Runs on the IO thread; -1 is the default when the Intent has no sportID extra, and it
        // stops loading.
        int id = getIntent().getIntExtra("sportID", -1);
        if (id == -1) return false;
        SportDataDao sportDataDao = CSDaoManager.getInstance().getSportDao();
        mViewModel.sportInfo = sportDataDao.queryByID(id);
        Logger.i(TAG, "sportInfo = " + mViewModel.sportInfo);
        // A record without device JSON cannot be parsed into sportData, so loading fails.
        if (mViewModel.sportInfo == null || TextUtils.isEmpty(mViewModel.sportInfo.getQcDeviceJsonStr()))
            return false;
        // sportData is parsed from the record's stored JSON; a null result makes the method return
        // false, and onCreate then finishes.
        mViewModel.sportData = GsonUtils.fromJson(mViewModel.sportInfo.getQcDeviceJsonStr(), QCSportData.class);
        Logger.i(TAG, "sportData = " + mViewModel.sportData);
        return mViewModel.sportData != null;
    }

    /**
     * 根据地图经纬度包围线范围控制地图显示的范围
     */
    private LatLngBounds getBounds(List<LatLng> pointlist) {
        // Every point is included so the camera can fit the whole route. A null list builds bounds
        // from no points.
        LatLngBounds.Builder b = LatLngBounds.builder();
        if (pointlist == null) {
            return b.build();
        }
        for (int i = 0; i < pointlist.size(); i++) {
            b.include(pointlist.get(i));//把所有经纬度放到bounds中。
        }
        return b.build();
    }

    /**
     * 设置用户信息
     */
    private void setupUserInfo() {
        // A logged-in user's name and avatar come from the application's result bean. The visitor
        // data from UserManager is used only when that bean is null, not when it holds no user
        // info.
        MyApplication myApplication = (MyApplication) getApplication();
        UserInfoResultBean uirb = myApplication.getUirb();
        if (uirb != null) {
            UserInfo userinfo = uirb.getUserinfo();
            if (userinfo != null) {
                mBinding.tvUserName.setText(userinfo.getName());
                ImageUtil.showImage(this, userinfo.getProfilePhoto(), mBinding.imgAvatar);
            }
        } else {
            VisitInfoResultBean virb = UserManager.getInstance(this).getVirb();
            if (virb != null) {
                UserInfo visitInfo = virb.getVisitInfo();
                if (visitInfo != null) {
                    mBinding.tvUserName.setText(visitInfo.getName());
                    ImageUtil.showLocalImage(this, "file://" + visitInfo.getProfilePhoto(), mBinding.imgAvatar);
                }
            }
        }
    }

    private void doNothing() {

    }
}

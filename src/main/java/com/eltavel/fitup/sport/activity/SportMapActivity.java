/*
 * Draws a recorded route on one of two map engines, picked by the "mapType" intent extra: 0 uses
 * the AMap MapView, and any other value uses the Google SupportMapFragment. Each path adds a
 * polyline plus start and end markers, and fits the camera to the route's bounds. The AMap points
 * are smoothed first; the Google points are drawn as given. The share button reuses a saved
 * picture URI if one exists. Otherwise it takes an asynchronous map snapshot, writes it as a PNG,
 * registers it with the system and opens a share chooser. When loginType is 1, each share tap also
 * increases a per-day counter and reports it. The AMap MapView gets onCreate and the later
 * lifecycle calls in both modes.
 */
package com.eltavel.fitup.sport.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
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
import com.eltavel.fitup.common.UserManager;
import com.eltavel.fitup.login.model.UserInfoResultBean;
import com.eltavel.fitup.utils.DataCollectionUtils;
import com.eltavel.fitup.utils.DateUtil;
import com.eltavel.fitup.utils.FileUtil;
import com.eltavel.fitup.utils.Logger;
import com.eltavel.fitup.utils.PathSmoothTool;
import com.eltavel.fitup.utils.PhoneSystemUtil;
import com.eltavel.fitup.utils.ShareUtil;
import com.eltavel.fitup.utils.SpUtil;
import com.wind.me.xskinloader.SkinManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

public class SportMapActivity extends BaseActivity implements View.OnClickListener {

    private ImageButton ib_back;
    private ImageButton ib_share;
    private RelativeLayout rl_map1;
    /**
     * Receives the activity's lifecycle calls whichever map type is shown.
     */
    private MapView mv_map;
    private RelativeLayout rl_map2;
    /**
     * Looked up by fragment id. Its GoogleMap arrives only through the getMapAsync callback.
     */
    private SupportMapFragment mv_map2;

    /**
     * Route points for the AMap path, read from the "latlngs" extra. Null when there are no
     * extras.
     */
    private List<com.amap.api.maps.model.LatLng> latLngs;
    /**
     * Route points for the Google path, read from the "gLatlngs" extra.
     */
    private List<com.google.android.gms.maps.model.LatLng> gLatlngs;
    /**
     * Set after the first successful screenshot save. Once it is non-null, share sends this URI
     * again without taking a new snapshot.
     */
    private Uri picUri;
    private Bitmap mapShot;
    private AMap aMap;
    private GoogleMap gMap;

    /**
     * 0 selects AMap; any other value selects Google Maps.
     */
    private int mapType;

    private final String tag = "SportMapActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sport_map);
        SkinManager.get().setWindowStatusBarColor(getWindow(), R.color.nor_cl_normal_status_bar);
        // getData must run before initData, because initMap branches on mapType and draws the
        // lists read here.
        getData();
        initView();
        // Must follow initView, which finds mv_map, and come before initMap, which calls
        // mv_map.getMap.
        mv_map.onCreate(savedInstanceState);
        initData();
        addListener();
    }

    private void getData() {
        Intent intent = getIntent();
        if (intent != null) {
            // A missing extra defaults to 0, so the AMap view is used.
            mapType = intent.getIntExtra("mapType", 0);
            Logger.i(tag, "map Type = "+mapType);

            Bundle bundle = intent.getExtras();
            if (bundle!=null){
                // Unchecked casts of serialized lists. A missing key leaves the field null, and
                // the draw methods then return early.
                latLngs = (List<com.amap.api.maps.model.LatLng>) bundle.getSerializable("latlngs");
                gLatlngs = (List<com.google.android.gms.maps.model.LatLng>) bundle.getSerializable("gLatlngs");
            }
        }
    }

    private void initView() {
        ib_back = (ImageButton) findViewById(R.id.ib_back);
        ib_share = (ImageButton) findViewById(R.id.ib_share);
        rl_map1  = (RelativeLayout) findViewById(R.id.rl_map1);
        mv_map   = (MapView) findViewById(R.id.mv_map);
        rl_map2  = (RelativeLayout) findViewById(R.id.rl_map2);
        mv_map2  = (SupportMapFragment)getSupportFragmentManager().findFragmentById(R.id.map2);
    }

    private void initData() {
        initMap();
    }

    private void addListener() {
        ib_back.setOnClickListener(this);
        ib_share.setOnClickListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /***
     * 初始化地图
     */
    private void initMap() {
        // INVISIBLE hides the unused map container while keeping its layout space.
        if (mapType==0){
            rl_map1.setVisibility(View.VISIBLE);
            rl_map2.setVisibility(View.INVISIBLE);
            aMap = mv_map.getMap();
            // The map labels follow the device language: Chinese for a Chinese locale, English
            // otherwise.
            if (PhoneSystemUtil.isChinese(getApplicationContext())){
                aMap.setMapLanguage("zh_cn");
            } else {
                aMap.setMapLanguage("en");
            }
            final UiSettings uiSettings = aMap.getUiSettings();
            uiSettings.setZoomControlsEnabled(false);
            uiSettings.setCompassEnabled(false);
            uiSettings.setMyLocationButtonEnabled(false);
            uiSettings.setRotateGesturesEnabled(false);
            // Drawn at once, because getMap returns the map synchronously. The Google branch can
            // draw only inside onMapReady.
            drawPath();
        }else {
            rl_map1.setVisibility(View.INVISIBLE);
            rl_map2.setVisibility(View.VISIBLE);

            // gMap stays null until this callback runs. A share tap before then reaches
            // mapScreenShot2's else branch, which only dismisses the progress.
            mv_map2.getMapAsync(new OnMapReadyCallback() {
                @Override
                public void onMapReady(GoogleMap googleMap) {
                    Logger.i(tag, "google map ready");
                    gMap = googleMap;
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

    private void drawPath() {
        if (latLngs == null || latLngs.isEmpty())
            return;
        PathSmoothTool mpPathSmoothTool = new PathSmoothTool();
        // Intensity 3 is passed to the smoothing tool. The polyline and both markers use the
        // smoothed list, not the raw points.
        mpPathSmoothTool.setIntensity(3);
        List<com.amap.api.maps.model.LatLng> SmoothList = mpPathSmoothTool.pathOptimize(latLngs);
        // Smoothing can yield an empty or null list even from non-empty input; nothing is drawn
        // then.
        if (SmoothList == null || SmoothList.isEmpty())
            return;
        // 移动到指定范围
        aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(getBounds(SmoothList), 630, 320, 0));
        // The camera above is fitted to a fixed 630×320 pixel area with no padding, and the line
        // is drawn 10 pixels wide.
        aMap.addPolyline(new PolylineOptions().addAll(SmoothList).width(10).color(Color.parseColor("#4fe0c7")));

        MarkerOptions startMarkerOption = new MarkerOptions();
        // Start and end markers use the first and last smoothed points. With a single point, both
        // markers sit at the same place.
        startMarkerOption.position(SmoothList.get(0));
        startMarkerOption.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(),
                R.drawable.movement_icon_begin_1)));
        startMarkerOption.setFlat(true);
        aMap.addMarker(startMarkerOption);

        MarkerOptions endMarkerOption = new MarkerOptions();
        endMarkerOption.position(SmoothList.get(SmoothList.size() - 1));
        endMarkerOption.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(),
                R.drawable.movement_icon_over_1)));
        endMarkerOption.setFlat(true);
        aMap.addMarker(endMarkerOption);
    }

    private void drawPath2() {
        // Unlike drawPath, no smoothing is applied here.
        if (gLatlngs == null || gLatlngs.size()<=0)
            return;

        // 移动到指定范围
        gMap.moveCamera(com.google.android.gms.maps.CameraUpdateFactory.newLatLngBounds(getBounds2(gLatlngs), 630, 320, 0));
        // Uses the same fixed 630×320 fit, 10-pixel width and color as the AMap path.
        gMap.addPolyline(new com.google.android.gms.maps.model.PolylineOptions().addAll(gLatlngs).width(10).color(Color.parseColor("#4fe0c7")));

        com.google.android.gms.maps.model.MarkerOptions startMarkerOption = new com.google.android.gms.maps.model.MarkerOptions();
        startMarkerOption.position(gLatlngs.get(0));
        startMarkerOption.icon(com.google.android.gms.maps.model.BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(),
                R.drawable.movement_icon_begin_1)));
        startMarkerOption.flat(true);
        gMap.addMarker(startMarkerOption);

        com.google.android.gms.maps.model.MarkerOptions endMarkerOption = new com.google.android.gms.maps.model.MarkerOptions();
        endMarkerOption.position(gLatlngs.get(gLatlngs.size() - 1));
        endMarkerOption.icon(com.google.android.gms.maps.model.BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(),
                R.drawable.movement_icon_over_1)));
        endMarkerOption.flat(true);
        gMap.addMarker(endMarkerOption);
    }

    private void mapScreenShot(){
        if (aMap!=null){
            // The screenshot is delivered asynchronously. The progress shown by share is dismissed
            // in this callback on both success and failure.
            aMap.getMapScreenShot(new AMap.OnMapScreenShotListener() {
                @Override
                public void onMapScreenShot(Bitmap bitmap) {
                    if (bitmap != null) {
                        dismissProgress();
                        mapShot = bitmap;
                        screenShoot(mapShot);
                    } else {
                        dismissProgress();
                        showWarningToast(getString(R.string.app_map_screen_shot_fail));
                    }
                }

                @Override
                public void onMapScreenShot(Bitmap bitmap, int i) {

                }
            });
        }
    }

    private void mapScreenShot2(){
        if (gMap!=null){
            // Asynchronous like the AMap version. The snapshot is saved and shared through the
            // same screenShoot method.
            gMap.snapshot(new GoogleMap.SnapshotReadyCallback() {
                @Override
                public void onSnapshotReady(Bitmap bitmap) {
                    if (bitmap != null) {
                        dismissProgress();
                        mapShot = bitmap;
                        screenShoot(mapShot);
                    } else {
                        dismissProgress();
                        showWarningToast(getString(R.string.app_map_screen_shot_fail));
                    }
                }
            });

        } else {
            // Without a Google map there is no callback to dismiss the progress, so it is
            // dismissed here.
            dismissProgress();
        }
    }

    /**
     * 以可行驶点集合中的点的范围来调整地图的视角范围
     */
    private LatLngBounds getBounds(List<com.amap.api.maps.model.LatLng> pointlist) {
        // Includes every point so the bounds cover the whole route. The draw methods call this
        // only with non-empty lists.
        LatLngBounds.Builder builder = LatLngBounds.builder();
        if (pointlist == null) {
            return builder.build();
        }

        for (int i = 0; i < pointlist.size(); i++) {
            com.amap.api.maps.model.LatLng latLng = pointlist.get(i);
            builder.include(latLng);
        }
        return builder.build();
    }

    private com.google.android.gms.maps.model.LatLngBounds getBounds2(List<com.google.android.gms.maps.model.LatLng> pointlist) {
        com.google.android.gms.maps.model.LatLngBounds.Builder builder = com.google.android.gms.maps.model.LatLngBounds.builder();
        if (pointlist == null) {
            return builder.build();
        }

        for (int i = 0; i < pointlist.size(); i++) {
            com.google.android.gms.maps.model.LatLng latLng = pointlist.get(i);
            builder.include(latLng);
        }
        return builder.build();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The AMap MapView needs these lifecycle calls forwarded. They are sent even when the
        // Google fragment is the one shown.
        mv_map.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mv_map.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mv_map.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the MapView's own state alongside the activity's.
        mv_map.onSaveInstanceState(outState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);
        // The persistable variant forwards only the regular bundle to the MapView.
        mv_map.onSaveInstanceState(outState);
    }

    @Override
    public void onClick(View view) {
        // Handles only the back and share buttons; other ids do nothing.
        switch (view.getId()) {
            case R.id.ib_back:
                finish();
                break;
            case R.id.ib_share:
                share();
                break;
        }
    }

    /**
     * 截屏保存
     */
    private void screenShoot(Bitmap contentBitmap) {
        String dirPath = FileUtil.createExternalPublicPath(this);
        // The file name is the current time in milliseconds. The exists and delete step clears any
        // file that already has that name.
        File dirFile = new File(dirPath + "/" + System.currentTimeMillis() + ".png");
        if (dirFile.exists()) {
            dirFile.delete();
        }
        boolean compressFlag = false;

        FileOutputStream os = null;
        try {
            dirFile.createNewFile();
            os = new FileOutputStream(dirFile.getPath());
            // compressFlag becomes true only when compress succeeds. Any exception while creating
            // or writing the file leaves it false. PNG ignores the quality value of 100.
            if (contentBitmap.compress(Bitmap.CompressFormat.PNG, 100, os))
                compressFlag = true;

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            //    关闭流
            if (os != null) {
                try {
                    // The stream is closed in finally, so it is released even when writing fails.
                    os.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        if (compressFlag) {  //      保存图片成功，就跳转分享界面
            //      保存到系统图片数据库中
            Intent shareImg = new Intent();
            // Stored in the field so later share taps reuse this URI instead of taking a new
            // snapshot.
            picUri = ShareUtil.saveFileToSystem(this, dirFile);
            shareImg.setAction(Intent.ACTION_SEND);
            shareImg.putExtra(Intent.EXTRA_STREAM, picUri);
            shareImg.setType("image/*");
            startActivity(Intent.createChooser(shareImg, getString(R.string.app_share_to)));
        } else {
            showWarningToast(getString(R.string.app_screen_fail));
        }
    }

    private void share(){
        // Reads today's stored count for "sportShare", adds one, reports it, and saves it back.
        // This runs on every tap, before any screenshot, even if the later save fails.
        if ( AppConstants.loginType == 1) {
            UserInfoResultBean uirb = UserManager.getInstance(this).getUirb();
            String todayDate = DateUtil.getTodayDate();
            int sportNum = SpUtil.getShareNum(this, todayDate, "sportShare");
            sportNum++;
            DataCollectionUtils.setDataCollection(this, uirb.getUserinfo(), 12, "sportShare", sportNum);
            SpUtil.setShareNum(this, todayDate, "sportShare", sportNum);
        }
        // A URI saved earlier is shared directly, with no progress shown and no new snapshot.
        if (picUri!=null){
            Intent shareImg = new Intent();
            shareImg.setAction(Intent.ACTION_SEND);
            shareImg.putExtra(Intent.EXTRA_STREAM, picUri);
            shareImg.setType("image/*");
            startActivity(Intent.createChooser(shareImg, getString(R.string.app_share_to)));
        } else {
            // The progress is dismissed by the screenshot callbacks, or at once when no Google map
            // is ready.
            showProgress("");
            if (mapType==0){
                mapScreenShot();
            }else {
                mapScreenShot2();
            }
        }
    }

}

/*
 * Hosts a test screen that opens a uni-app mini-program and answers its data requests with
 * ultraviolet readings from the local database. onCreate registers SDK callbacks for the capsule
 * close button, the default menu and mini-program events. It also wires the open and update
 * buttons and asks for storage permission. The event callback maps each request name to a query
 * method and replies through the JS callback as a JSON string. The hour and day queries run on the
 * disk-IO executor, while week and month requests share generateWeekAvgData. All three queries
 * read rows from the ultraviolet DAO for the current user id within a time range.
 */
package com.eltavel.fitup.device.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowInsetsController;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.eltavel.fitup.R;
import com.eltavel.fitup.common.MyApplication;
import com.eltavel.fitup.common.UniRequestEvent;
import com.eltavel.fitup.common.UserManager;
import com.eltavel.fitup.device.viewmodel.UVXDayData;
import com.eltavel.fitup.device.viewmodel.UVXDaySimpleData;
import com.eltavel.fitup.device.viewmodel.UVXHourData;
import com.eltavel.fitup.health.db.v2.AppDatabase;
import com.eltavel.fitup.health.db.v2.entity.UltravioletEntity;
import com.eltavel.fitup.utils.DateUtil;
import com.eltavel.fitup.utils.LanguageUtil;
import com.eltavel.fitup.utils.Logger;
import com.renrilin.ukprotocollibary.v2.common.executor.JWArchTaskExecutor;
import com.renrilin.ukprotocollibary.v2.entity.JWUltravioletInfo;

import io.dcloud.feature.sdk.DCUniMPSDK;
import io.dcloud.feature.sdk.Interface.IDCUniMPOnCapsuleCloseButtontCallBack;
import io.dcloud.feature.sdk.Interface.IMenuButtonClickCallBack;
import io.dcloud.feature.sdk.Interface.IOnUniMPEventCallBack;
import io.dcloud.feature.sdk.Interface.IUniMP;
import io.dcloud.feature.unimp.DCUniMPJSCallback;
import io.dcloud.feature.unimp.config.IUniMPReleaseCallBack;
import io.dcloud.feature.unimp.config.UniMPOpenConfiguration;
import io.dcloud.feature.unimp.config.UniMPReleaseConfiguration;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class TestActivity2 extends Activity {
    Handler mHandler;
    /**
     * Holds the activity itself so the anonymous listeners below can pass it where a Context is
     * needed.
     */
    Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        mHandler = new Handler();
        setContentView(R.layout.activity_test2);
        // From API 35 the status and navigation bars are switched to the light appearance, which
        // draws dark icons over a light background; older versions keep the window default.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
                WindowInsetsController insetsController = getWindow().getDecorView().getWindowInsetsController();
                WindowInsetsControllerCompat windowInsetsControllerCompat = insetsController != null ? WindowInsetsControllerCompat.toWindowInsetsControllerCompat(insetsController) : null;
                if (windowInsetsControllerCompat != null) {
                    windowInsetsControllerCompat.setAppearanceLightStatusBars(true);
                    windowInsetsControllerCompat.setAppearanceLightNavigationBars(true);
                }
        }
        DCUniMPSDK.getInstance().setCapsuleCloseButtonClickCallBack(new IDCUniMPOnCapsuleCloseButtontCallBack() {
            @Override
            public void closeButtonClicked(String appid) {
                // Shown when the user taps the close button on the mini-program capsule; the app
                // id is not used.
                Toast.makeText(mContext, "点击×号了", Toast.LENGTH_SHORT).show();
            }
        });

        findViewById(R.id.btn_open).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A running instance is looked up in the application's registry first, so a second
                // click brings the existing mini-program forward instead of opening another.
                IUniMP uniMP = MyApplication.getInstance().getUniMP("__UNI__APPID_PLACEHOLDER");
                if (uniMP != null && uniMP.isRuning()) {
                    uniMP.showUniMP();
                    return;
                }
                // Opening is refused until the SDK has finished initialising.
                if (!DCUniMPSDK.getInstance().isInitialize()) {
                    ToastUtils.showShort("请先初始化");
                    return;
                }
                try {
                    UniMPOpenConfiguration configuration = new UniMPOpenConfiguration();
                    // The mini-program starts on the UV detail page for a fixed date, and
                    // extraData passes the app language so the page can localise itself.
                    configuration.path = "/pages/ultraviolet/pages/uv-detail-page?date=2025.05.05";
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("language", LanguageUtil.getUniAppLanguage(TestActivity2.this));
                    configuration.extraData = jsonObject;
                    IUniMP iUniMP = DCUniMPSDK.getInstance().openUniMP(mContext,"__UNI__APPID_PLACEHOLDER", configuration);
                    // Registering the opened instance under its app id is what lets the lookup
                    // above find it on the next click.
                    MyApplication.getInstance().addUniMP(iUniMP.getAppid(), iUniMP);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        DCUniMPSDK.getInstance().setDefMenuButtonClickCallBack(new IMenuButtonClickCallBack() {

            @Override
            public void onClick(String appid, String id) {
                // Menu item ids come from the mini-program's menu; unknown ids are ignored.
                switch (id) {
                    case "gy":
                        Log.e("unimp", "点击了关于" + appid);
                        JSONObject json = new JSONObject();
                        break;
                    case "gotoTestPage":
                        Intent intent = new Intent();
                        // The target class is named by string, so it is resolved only at launch;
                        // startActivityForUniMPTask starts it in the mini-program's task rather
                        // than this activity's.
                        intent.setClassName(mContext, "com.example.unimpdemo.TestPageActivity");
                        DCUniMPSDK.getInstance().startActivityForUniMPTask(appid, intent);
                        break;
                    default:
                        break;
                }
            }
        });
        DCUniMPSDK.getInstance().setOnUniMPEventCallBack(new IOnUniMPEventCallBack() {
            @Override
            public void onUniMPEventReceive(String s, String event, Object data, DCUniMPJSCallback callback) {

                Log.i("cs","onUniMPEventReceive  222  event="+event+", data = "+ GsonUtils.toJson(data));
                switch (event) {
                    case "requestHourUVXData":
                        // Converting data to JSON and back turns whatever object the SDK delivers
                        // into a typed UniRequestEvent. An exception here is caught and dropped,
                        // and the mini-program then gets no reply.
                        try {
                            UniRequestEvent uniRequestEvent = GsonUtils.fromJson(GsonUtils.toJson(data), UniRequestEvent.class);
                            // The database query runs off the main thread, and callback.invoke is
                            // made from the disk-IO thread.
                            JWArchTaskExecutor.getInstance().executeOnDiskIO(() -> {
                                callback.invoke(queryHourUVXData(uniRequestEvent.date));
                            });
                        }catch (Exception e){}

                        break;
                    // Week and month requests share one path; only the startDate and endDate in
                    // the event decide the span.
                    case "requestWeekUVXData":
                    case "requestMonthUVXData":
                        try {
                            UniRequestEvent uniRequestEvent = GsonUtils.fromJson(GsonUtils.toJson(data), UniRequestEvent.class);
                            // With an empty startDate or endDate the handler answers with an
                            // empty list.
                            if(TextUtils.isEmpty(uniRequestEvent.startDate)||TextUtils.isEmpty(uniRequestEvent.endDate)) {
                                callback.invoke(GsonUtils.toJson(new ArrayList<UVXDaySimpleData>()));
                                // This return leaves onUniMPEventReceive right after the empty
                                // reply, so no range query runs.
                                return;
                            }
                            // Unlike the hour and day cases, this query runs on the thread that
                            // delivered the event. A date parse failure is swallowed by the catch
                            // below.
                            callback.invoke(GsonUtils.toJson(generateWeekAvgData(uniRequestEvent.startDate,uniRequestEvent.endDate)));


                        }catch (Exception e){}
                        break;
                    case "requestDayUVXData":
                        try {
                            UniRequestEvent uniRequestEvent = GsonUtils.fromJson(GsonUtils.toJson(data), UniRequestEvent.class);
                            JWArchTaskExecutor.getInstance().executeOnDiskIO(() -> {
                                callback.invoke(queryDayUVXData(uniRequestEvent.date));
                            });
                        }catch (Exception e){}
                        break;
                    default:
                }

            }
        });
        checkPermission();

        findViewById(R.id.btn_update).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkUpdate();
            }
        });
    }




    private void checkUpdate() {
        // The release work runs on the IO executor because it reads a package file from disk.
        JWArchTaskExecutor.getIOThreadExecutor().execute(new Runnable() {
            @Override
            public void run() {
                UniMPReleaseConfiguration configuration = new UniMPReleaseConfiguration();
                // The package is expected in the cache directory, named after the mini-program id
                // with a .wgt extension.
                String wgtFile = getCacheDir() + "/__UNI__APPID_PLACEHOLDER.wgt";
                configuration.wgtPath = wgtFile;
                DCUniMPSDK.getInstance().releaseWgtToRunPath("__UNI__APPID_PLACEHOLDER", configuration, new IUniMPReleaseCallBack() {
                    @Override
                    public void onCallBack(int code, Object pArgs) {
                        // The release result code is handed to the main-thread executor before the
                        // toast is shown.
                        JWArchTaskExecutor.getMainThreadExecutor().execute(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtils.showShort("code = " + code);
                            }
                        });
                    }
                });
            }
        });
    }


    /**
     * Builds one day of readings in 72 twenty-minute slots from the day's start returned by
     * DateUtil.getDate2. Each slot holds integer averages of its rows, alongside day totals and
     * the previous day's skin average. The result is returned as JSON; a day without rows still
     * yields 72 empty slots.
     */
    private  String queryDayUVXData(String date) {
        UVXDayData uvxDayData = new UVXDayData();
        uvxDayData.date = date;

        long startTime = DateUtil.getDate2(date);
        // The end is the last millisecond of the 24-hour span; 86,400,000 fits in an int before it
        // is widened by the long addition.
        long endTime = startTime + 24 * 60 * 60 * 1000 - 1;
        List<JWUltravioletInfo> dataList = new ArrayList<>();
        List<List<UltravioletEntity>> tmpList = new ArrayList<>();
        // Slots are pre-filled so the output always has 72 entries and a position index always
        // finds a list.
        for (int i = 0; i < 72; i++) {
            JWUltravioletInfo ultravioletInfo = new JWUltravioletInfo();
            dataList.add(ultravioletInfo);
            List<UltravioletEntity> list = new ArrayList<>();
            tmpList.add(list);
        }
        uvxDayData.dataList = dataList;
        String userId = UserManager.getInstance().getUserID();
        List<UltravioletEntity> entityList = AppDatabase.getInstance().getUltravioletDao().queryDataByTimeRange(userId, startTime, endTime);


        // Both queries cover the span from 17 hours to 4 hours before startTime; if startTime is
        // local midnight that is 07:00 to 20:00 of the previous day.
        int calSkinCount = AppDatabase.getInstance().getUltravioletDao().queryValueCountByTimeRange(userId,  startTime  - 17 * 60 * 60 * 1000, startTime - 4 * 60 * 60 * 1000);
        int calSkinAvg = AppDatabase.getInstance().getUltravioletDao().querySkinAvgByTimeRange(userId, startTime  - 17 * 60 * 60 * 1000, startTime - 4 * 60 * 60 * 1000);
        // The previous day's skin average is kept only when that window holds at least 120 rows;
        // otherwise lastDaySkinAvg keeps its default.
        if (calSkinCount >= 120) {
            uvxDayData.lastDaySkinAvg = calSkinAvg;
        }

        Logger.i("TestActivity2","queryDayUVXData  entityList="+entityList);
        if (entityList != null && !entityList.isEmpty()) {
            int vdCount = 0;
            int sunTime = 0;
            for (UltravioletEntity entity : entityList) {


                // Integer division picks the slot: a row 65 minutes after startTime gives
                // 3,900,000 / 1,200,000 = 3, the slot covering minutes 60 to 79. Rows outside 0 to
                // 71 are dropped by the check below.
                int position = (int) ((entity.time - startTime) / (1000 * 60 * 20));
                if (position >= 0 && position < 72) {
                    tmpList.get(position).add(entity);
                }
            }


            for (int i = 0; i <72; i++) {

                List<UltravioletEntity> list = tmpList.get(i);
                JWUltravioletInfo info = dataList.get(i);
                if (!list.isEmpty()) {
                    int uvxSum = 0;
                    int vdSum = 0;
                    int skinSum = 0;
                    int skinCancerSum = 0;
                    for (UltravioletEntity entity : list) {
                        uvxSum += entity.value;
                        vdSum += entity.vd;
                        skinSum += entity.skin;
                        skinCancerSum += entity.skinCancer;
                        // sunTime ends up as the number of rows placed in a slot, and vdCount as
                        // the sum of their vd values.
                        sunTime++;
                        vdCount += entity.vd;
                    }
                    // Averages truncate: values 3 and 4 give 7 / 2 = 3.
                    info.value = uvxSum / list.size();
                    info.vd = vdSum / list.size();
                    info.skin = skinSum / list.size();
                    info.skinCancer = skinCancerSum / list.size();
                }
            }
            // recentSkinCancer comes from the first row in the order the DAO returns them.
            uvxDayData.recentSkinCancer = entityList.get(0).skinCancer;
            uvxDayData.vdCount = vdCount;
            uvxDayData.sunTime = sunTime;
            uvxDayData.dataList = dataList;
            return GsonUtils.toJson(uvxDayData);
        } else {
            return GsonUtils.toJson(uvxDayData);
        }
    }

    /**
     * Builds the same day as 24 hourly buckets, each carrying its time bounds, integer averages
     * and the raw rows in detail. The result is JSON; empty hours keep their bounds, an empty
     * detail list and default averages.
     */
    private  String queryHourUVXData(String date) {
        UVXHourData uvxHourData = new UVXHourData();
        uvxHourData.date = date;
        long startTime = DateUtil.getDate2(date) ;
        long endTime = startTime + 24 * 60 * 60 * 1000 - 1;
        List<UVXHourData.HourData> dataList = new ArrayList<>();
        List<List<UltravioletEntity>> tmpList = new ArrayList<>();
        for (int i = 0; i < 24; i++) {
            UVXHourData.HourData hourData = new UVXHourData.HourData();
            // Hour 23 starts 23 × 3,600,000 = 82,800,000 ms after startTime and ends 3,599,999 ms
            // later, so the buckets tile the day with no overlap.
            hourData.startTime = startTime + i * 60 * 60 * 1000;
            hourData.endTime = startTime + i * 60 * 60 * 1000 + 60 * 60 * 1000 - 1;
            hourData.detail = new ArrayList<>();
            dataList.add(hourData);
            List<UltravioletEntity> list = new ArrayList<>();
            tmpList.add(list);
        }
        uvxHourData.dataList = dataList;
        String userId = UserManager.getInstance().getUserID();
        List<UltravioletEntity> entityList = AppDatabase.getInstance().getUltravioletDao().queryDataByTimeRange(userId, startTime, endTime);
        Logger.i("TestActivity2","queryHourUVXData  entityList="+entityList);
        if (entityList != null && !entityList.isEmpty()) {
            for (UltravioletEntity entity : entityList) {
                // A row at 13:59:59.999 after the start gives 50,399,999 / 3,600,000 = 13, so it
                // lands in hour 13.
                int hour = (int) ((entity.time - startTime) / (60 * 60 * 1000));
                if (hour >= 0 && hour < 24) {
                    tmpList.get(hour).add(entity);
                }
            }
            for (int i = 0; i < 24; i++) {
                List<UltravioletEntity> list = tmpList.get(i);
                UVXHourData.HourData hourData = dataList.get(i);
                if (!list.isEmpty()) {
                    int uvxSum = 0;
                    int vdSum = 0;
                    int skinSum = 0;
                    int skinCancerSum = 0;
                    for (UltravioletEntity entity : list) {
                        uvxSum += entity.value;
                        vdSum += entity.vd;
                        skinSum += entity.skin;
                        skinCancerSum += entity.skinCancer;
                        // Every row of the hour is kept alongside the averages.
                        hourData.detail.add(entity);
                    }

                    hourData.uvxAvg = uvxSum / list.size();
                    hourData.vdAvg = vdSum / list.size();
                    hourData.skinAvg = skinSum / list.size();
                    hourData.skinCancerAvg = skinCancerSum / list.size();
                }
            }
            uvxHourData.dataList = dataList;
            String data = GsonUtils.toJson(uvxHourData);
            Logger.i("data",data);
            return data;
        } else {
            return GsonUtils.toJson(uvxHourData);
        }
    }

    /**
     * Returns one UVXDaySimpleData per calendar day from start to end inclusive, sorted by date,
     * with only the date field set. Input dates are month.day strings; the year prefix is added
     * before parsing, and a malformed string throws ParseException to the caller.
     */
    public static List<UVXDaySimpleData> generateWeekAvgData(String startDateString, String endDateString) throws Exception {
        // 定义日期格式
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy.MM.dd");

        // 补全2025年并转时间戳
        Date startCalendar = dateFormat.parse("2025." + startDateString);
        Date endCalendar = dateFormat.parse("2025." + endDateString);
        long startTimeNew = startCalendar.getTime();
        // Adding one day minus one millisecond makes the query reach the last millisecond of the
        // end date.
        long endTimeNew = endCalendar.getTime() + 24 * 60 * 60 * 1000 - 1;

        // 从数据库查询原始UltravioletEntity列表
        List<UltravioletEntity> dbEntityList = AppDatabase.getInstance().getUltravioletDao()
                .queryDataByTimeRange(UserManager.getInstance().getUserID(), startTimeNew, endTimeNew);

        // 按日期分组（对应数据库entity.time）
        Map<String, List<UltravioletEntity>> groupByDate = new HashMap<>();
        Calendar tmpCalendar = Calendar.getInstance();
        tmpCalendar.setTime(startCalendar);
        // Every day in the range gets a key, including days with no rows. With start 05.05 and end
        // 05.07 the keys are 2025.05.05, 2025.05.06 and 2025.05.07; if end precedes start no key
        // is added and the result is empty.
        while (!tmpCalendar.getTime().after(endCalendar)) {
            groupByDate.put(dateFormat.format(tmpCalendar.getTime()), new ArrayList<>());
            tmpCalendar.add(Calendar.DATE, 1);
        }
        // 把原始数据按日期存入分组（每个日期存该日期的所有UltravioletEntity）
        for (UltravioletEntity entity : dbEntityList) {
            // Each row's timestamp is formatted in the default time zone, and a row whose date has
            // no key is skipped.
            String date = dateFormat.format(new Date(entity.time)); // 用数据库时间分组
            if (groupByDate.containsKey(date)) {
                groupByDate.get(date).add(entity);
            }
        }

        // 遍历分组，生成UVXDaySimpleData列表
        List<UVXDaySimpleData> resList = new ArrayList<>();
        // HashMap iteration order is unspecified, which is why the list is sorted before
        // returning.
        for (String date : groupByDate.keySet()) {
            List<UltravioletEntity> dateEntityList = groupByDate.get(date);

            // Days without rows are not skipped: each key still yields an entry below.
            if (dateEntityList == null || dateEntityList.isEmpty()) {
            } else {
                // 累加该日期的各项数值（结果未写入返回数据）
                int uvxSum = 0, vdSum = 0, skinSum = 0, skinCancerSum = 0;
                int size = dateEntityList.size();

                for (UltravioletEntity entity : dateEntityList) {
                    uvxSum += entity.value;
                    vdSum += entity.vd;
                    skinSum += entity.skin;
                    skinCancerSum += entity.skinCancer;

                }

            }
            // 创建UVXDaySimpleData并设置日期
            UVXDaySimpleData weekAvgData = new UVXDaySimpleData();
            weekAvgData.date = date;


            resList.add(weekAvgData);
        }

        // 按日期排序后返回
        resList.sort(Comparator.comparing(data -> data.date));
        return resList;
    }

    /**
     * Requests external storage write permission when it has not already been granted.
     */
    public void checkPermission() {
        String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // If the package lookup fails this stays 0, so the request below is skipped.
        int targetSdkVersion = 0;
        try {
            final PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
            targetSdkVersion = info.applicationInfo.targetSdkVersion;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Runtime permission requests apply only to apps targeting API 23 or later; older targets
        // receive permissions at install time.
        if (targetSdkVersion >= Build.VERSION_CODES.M) {
            if (checkPermissionAllGranted(perms)) {
                Log.e("err", "所有权限已经授权！");
            } else {
                // Request code 1 identifies this request in the permission result.
                ActivityCompat.requestPermissions(this, perms, 1);
            }
        }
    }

    //判断权限集合
    private boolean checkPermissionAllGranted(String[] permissions) {
        // Stops at the first permission not granted; an empty array counts as all granted.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }


}

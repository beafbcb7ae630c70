/*
 * Copies locally stored step, calorie, distance, heart-rate and sleep records into Google Fit for
 * a window of recent days. Each sync method first checks, on the caller's thread, that the last
 * signed-in account has write access for its data types. It then starts its own worker thread,
 * which queries the records flagged for upload through the CSDaoManager DAOs and turns each record
 * into Fit data points. The worker sends them through the History client, or for sleep the
 * Sessions client, and then polls the returned Task once a second until it completes. The step,
 * heart-rate and sleep syncs each run on their own thread and share only the application context
 * and the log tag.
 */
package com.eltavel.fitup.health.util;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.fitness.Fitness;
import com.google.android.gms.fitness.FitnessActivities;
import com.google.android.gms.fitness.FitnessOptions;
import com.google.android.gms.fitness.data.DataPoint;
import com.google.android.gms.fitness.data.DataSet;
import com.google.android.gms.fitness.data.DataSource;
import com.google.android.gms.fitness.data.DataType;
import com.google.android.gms.fitness.data.Field;
import com.google.android.gms.fitness.data.Session;
import com.google.android.gms.fitness.request.DataUpdateRequest;
import com.google.android.gms.fitness.request.SessionInsertRequest;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.eltavel.fitup.common.MyApplication;
import com.eltavel.fitup.deviceopt.model.SleepDurationInfo;
import com.eltavel.fitup.deviceopt.v2.moudle.data.CSDaoManager;
import com.eltavel.fitup.health.dao.BloodPressureDao;
import com.eltavel.fitup.health.dao.BloodSugarDao;
import com.eltavel.fitup.health.dao.SportStepDao;
import com.eltavel.fitup.health.model.HeartRateBean;
import com.eltavel.fitup.health.model.SleepDataBean;
import com.eltavel.fitup.health.model.SportStepBean;
import com.eltavel.fitup.utils.DateUtil;
import com.eltavel.fitup.utils.Logger;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Process-wide singleton bound to the MyApplication given on first use; that context drives the
 * sign-in lookups, the Fit clients and the data-source package names.
 */
public class GoogleFitUtils {
    /**
     * Used as the log tag and as the prefix of the step, calorie, distance and heart-rate stream
     * names. Changing it changes the identity of the data sources written to Fit on later syncs.
     */
    private String tag ="GoogleFitUtils";
    /**
     * Volatile so that the double-checked locking in getInstance never hands another thread a
     * reference to a half-built object.
     */
    private volatile static GoogleFitUtils instance;
    private MyApplication myApplication;
    private BloodPressureDao bpd;
    private BloodSugarDao bsd;

    /**
     * Private, so getInstance is the only way to obtain an instance.
     */
    private GoogleFitUtils(MyApplication myApplication) {
        this.myApplication = myApplication;
    }
    /**
     * Double-checked locking: the unsynchronized test keeps later calls lock-free, and the second
     * test inside the lock stops two racing first callers from each building an instance. The
     * argument is used only when the instance is first created, and the context passed on any
     * later call is ignored.
     */
    public static GoogleFitUtils getInstance(MyApplication myApplication) {
        if (instance == null) {
            synchronized (GoogleFitUtils.class) {
                if (instance == null) {
                    instance = new GoogleFitUtils(myApplication);
                }
            }
        }
        return instance;
    }


    /**
     *  同步三种格式的数据到 googel fit
     * @param day 同步的天数
     */
    public void sync2GoogleFit(int day) {
        // Each of the three calls does its own permission check and starts its own thread, then
        // returns at once. The three uploads therefore run at the same time, and this method
        // returns before any of them finishes. Call order here does not fix upload order, and a
        // type whose permission is missing is skipped on its own while the others still run.
        syncStepToGoogleFit(day);
        syncRateToGoogleFit(day);

        syncSleepToGoogleFit(day);

    }
    /**
     *  同步运动数据
     * @param day 同步的天数
     */
    public void syncStepToGoogleFit(int day) {

        // Write access is needed for all three step-related types, because every record is written
        // to step, calorie and distance data sets. If any one of these is not granted, the method
        // returns without uploading anything and without reporting it to the caller.
        FitnessOptions fitnessOptions = FitnessOptions.builder()
                .addDataType(DataType.TYPE_STEP_COUNT_DELTA, FitnessOptions.ACCESS_WRITE)
                .addDataType(DataType.TYPE_CALORIES_EXPENDED, FitnessOptions.ACCESS_WRITE)
                .addDataType(DataType.TYPE_DISTANCE_DELTA, FitnessOptions.ACCESS_WRITE)
                .build();
        // Check if the user has not granted the app the required write permissions.
        if (!GoogleSignIn.hasPermissions(
                GoogleSignIn.getLastSignedInAccount(myApplication), fitnessOptions))

            return;




        // The upload runs off the caller's thread because it blocks on the DAO query and on
        // one-second polling of each Fit task.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                // The account is read again inside the worker rather than captured from the check
                // above. If the user has signed out in between, the null account ends the thread
                // before any query runs.
                final GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(myApplication);
                if(account==null) return;
                // Used only to format times for the log lines. A new SimpleDateFormat is created
                // for each run, so no formatter is shared between the concurrent sync threads.
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

                // 步数
                // 查询区间：今天 23:59:59.999 往前 day 天
                long endTime = DateUtil.getDate(DateUtil.getTodayDate())+1000*60*60*24-1;
                // Worked example: with endTime at today 23:59:59.999 and day = 1, startTime =
                // endTime − 86,400,000 + 1 = today 00:00:00.000. With day = 7, the window starts
                // at 00:00 six days earlier. With day = 0, startTime is endTime + 1, so the window
                // is empty.
                long startTime = endTime-day*60*60*24*1000L+1;

                // The DAO comes from the CSDaoManager singleton, and queryNeedUpload picks which
                // records in the window still need uploading. Nothing in this method changes that
                // flag after an upload.
                SportStepDao sportStepDao = CSDaoManager.getInstance().getStepDao();
                Logger.i(tag, "syncStepToGoogleFit search time start = "+format.format(new Date(startTime))+", end = "+format.format(new Date(endTime)));
                // 查询需要上传的数据
                List<SportStepBean> list = sportStepDao.queryNeedUpload(startTime, endTime );

                // A null or empty result ends the thread without building any data sources or
                // sending any request.
                if(list!=null && list.size()>0){
                    DataSet stepDataSet ;
                    DataSet calcDataSet ;
                    DataSet distanceDataSet ;
                    // Everything from building the sources to the last wait sits in one try. An
                    // exception at any step is logged and skips every upload that had not yet been
                    // sent.
                    try {
                         // Three raw sources, one per Fit data type, all under this app's package
                         // and told apart by stream name. The same sources must be used for the
                         // DataSet objects below, because each point is created from its set's
                         // source.
                         DataSource stepSource = new DataSource.Builder()
                                .setAppPackageName(myApplication)
                                .setDataType(DataType.TYPE_STEP_COUNT_DELTA)
                                .setStreamName(tag + " - step")
                                .setType(DataSource.TYPE_RAW)
                                .build();

                         DataSource calSource = new DataSource.Builder()
                                .setAppPackageName(myApplication)
                                .setDataType(DataType.TYPE_CALORIES_EXPENDED)
                                .setStreamName(tag + " - calc")
                                .setType(DataSource.TYPE_RAW)
                                .build();

                         DataSource distanceSource = new DataSource.Builder()
                                .setAppPackageName(myApplication)
                                .setDataType(DataType.TYPE_DISTANCE_DELTA)
                                .setStreamName(tag + " - distance")
                                .setType(DataSource.TYPE_RAW)
                                .build();

                        // Each set may hold only points of its source's type, which is why steps,
                        // calories and distance are kept in three separate sets and sent as three
                        // requests.
                        stepDataSet = DataSet.create(stepSource);
                        calcDataSet = DataSet.create(calSource);
                        distanceDataSet = DataSet.create(distanceSource);
                        // These track the overall interval of the update requests: firstTime is
                        // the start of the first record in list order, and endT the end of the
                        // last one.
                        long firstTime=0;
                        long endT=0;
                        for( SportStepBean sportStepBean :list ){
                            long time = sportStepBean.getTime();
                             // Each record stands for a 30-minute slot starting at its time. For a
                             // record at 08:00:00.000, the slot ends at 08:00:00.000 + 1,800,000 −
                             // 1 = 08:29:59.999, so back-to-back records do not share an end
                             // millisecond.
                             endT = time+1000*60*30-1;
                            // Only the first record sets firstTime; zero works as the "not yet
                            // set" marker.
                            if(firstTime==0){
                                firstTime=time;
                            }
                            Logger.i(tag, "syncStepToGoogleFit step = "+sportStepBean.getStep()+", time start = "+format.format(new Date(time))+", end = "+format.format(new Date(endT)));

                            // The same interval is stamped on the step, calorie and distance
                            // points of a record, so the three sets stay aligned slot for slot.
                            DataPoint dataPointStep = stepDataSet.createDataPoint()
                                    .setTimeInterval(time, endT, TimeUnit.MILLISECONDS);
                            dataPointStep.getValue(Field.FIELD_STEPS).setInt(sportStepBean.getStep());
                            stepDataSet.add(dataPointStep);

                            DataPoint dataPointCalc = calcDataSet.createDataPoint()
                                    .setTimeInterval(time, endT, TimeUnit.MILLISECONDS);
                            // The calorie value is written as a float exactly as the bean returns
                            // it, with no unit conversion.
                            dataPointCalc.getValue(Field.FIELD_CALORIES).setFloat(sportStepBean.getCalcValue());
                            calcDataSet.add(dataPointCalc);

                            // distance 是米为单位
                            DataPoint dataPointDistance = distanceDataSet.createDataPoint()
                                    .setTimeInterval(time, endT, TimeUnit.MILLISECONDS);
                            // Scaled by 1000 before being written, so a stored distance value of
                            // 1.5 becomes 1500.0 in FIELD_DISTANCE.
                            dataPointDistance.getValue(Field.FIELD_DISTANCE).setFloat(sportStepBean.getDistanceValue()*1000);
                            distanceDataSet.add(dataPointDistance);
                        }


                        // The request interval runs from firstTime to endT. It encloses every
                        // point only if queryNeedUpload returns records in ascending time order.
                        // The calorie and distance requests reuse the same bounds.
                        DataUpdateRequest updateStepRequest =
                                new DataUpdateRequest.Builder()
                                        .setDataSet(stepDataSet)
                                        .setTimeInterval(firstTime, endT, TimeUnit.MILLISECONDS)
                                        .build();

                        // updateData writes the points into the account's history for the request
                        // interval. The listeners only log; success or failure does not change the
                        // local records or stop the next request.
                        Task<Void> stepTask = Fitness.getHistoryClient(myApplication, account).updateData(updateStepRequest)
                                .addOnSuccessListener(
                                        new OnSuccessListener<Void>() {
                                            @Override
                                            public void onSuccess(Void aVoid) {

                                                Logger.i(tag, "syncStepToGoogleFit step = onSuccess");

                                            }
                                        })
                                .addOnFailureListener(
                                        new OnFailureListener() {
                                            @Override
                                            public void onFailure(Exception e) {
                                                Logger.i(tag, "syncStepToGoogleFit step = onFailure"+e.getMessage());
                                            }
                                        });

                        // 等待结束
                        while (!stepTask.isComplete()){
                            // 等待
                            try {
                                // Polling once a second blocks this worker until the step task
                                // completes, whether it succeeded or failed. The calorie request
                                // is therefore built only after the step write has finished.
                                Thread.sleep(1000);
                            } catch (InterruptedException interruptedException) {
                                // Thread.sleep clears the interrupt status when it throws, and it
                                // is not restored here. An interrupt is only printed, and the loop
                                // keeps waiting for the task.
                                interruptedException.printStackTrace();
                            }
                        }

                        // Built after the step task completes, whatever its outcome, with the same
                        // firstTime and endT as the step request.
                        DataUpdateRequest updateCalRequest =
                                new DataUpdateRequest.Builder()
                                        .setDataSet(calcDataSet)
                                        .setTimeInterval(firstTime, endT, TimeUnit.MILLISECONDS)
                                        .build();

                        // Same pattern as the step upload: the listeners only log, and the Task is
                        // kept so the loop below can wait on it.
                        Task<Void> calTask = Fitness.getHistoryClient(myApplication, account).updateData(updateCalRequest)
                                .addOnSuccessListener(
                                        new OnSuccessListener<Void>() {
                                            @Override
                                            public void onSuccess(Void aVoid) {

                                                Logger.i(tag, "syncStepToGoogleFit cal = onSuccess");

                                            }
                                        })
                                .addOnFailureListener(
                                        new OnFailureListener() {
                                            @Override
                                            public void onFailure(Exception e) {
                                                Logger.i(tag, "syncStepToGoogleFit cal = onFailure"+e.getMessage());
                                            }
                                        });

                        // 等待结束
                        while (!calTask.isComplete()){
                            // 等待
                            try {
                                // Blocks until the calorie write completes, so the distance
                                // request starts only afterwards.
                                Thread.sleep(1000);
                            } catch (InterruptedException interruptedException) {
                                interruptedException.printStackTrace();
                            }
                        }

                        // The distance request also uses the firstTime and endT interval shared
                        // with the other two.
                        DataUpdateRequest updateDistanceRequest =
                                new DataUpdateRequest.Builder()
                                        .setDataSet(distanceDataSet)
                                        .setTimeInterval(firstTime, endT, TimeUnit.MILLISECONDS)
                                        .build();

                        // Last of the three sequential writes. Its completion ends the step sync
                        // thread.
                        Task<Void>  distanceTask = Fitness.getHistoryClient(myApplication, account).updateData(updateDistanceRequest)
                                .addOnSuccessListener(
                                        new OnSuccessListener<Void>() {
                                            @Override
                                            public void onSuccess(Void aVoid) {

                                                Logger.i(tag, "syncStepToGoogleFit distance = onSuccess");

                                            }
                                        })
                                .addOnFailureListener(
                                        new OnFailureListener() {
                                            @Override
                                            public void onFailure(Exception e) {
                                                Logger.i(tag, "syncStepToGoogleFit distance = onFailure"+e.getMessage());
                                            }
                                        });

                        // 等待结束
                        while (!distanceTask.isComplete()){
                            // 等待
                            try {
                                // The wait keeps this worker alive until the distance task
                                // completes. Nothing waits on the worker itself.
                                Thread.sleep(1000);
                            } catch (InterruptedException interruptedException) {
                                interruptedException.printStackTrace();
                            }
                        }
                    }catch(Exception e){
                        // Reached when building a source, set, point or request throws, or when
                        // getHistoryClient or updateData throws. Task failures reported through
                        // the listeners do not come here.
                        Logger.i(tag, "syncStepToGoogleFit step error = "+e.getMessage());
                        e.printStackTrace();
                    }
                }

            }
        });
        // The caller returns at once, and the outcome is visible only in the log.
        thread.start();
    }
    /**
     *  同步心率数据
     * @param day 同步的天数
     */
    public void syncRateToGoogleFit(int day) {

        // Only heart-rate write access is needed here. Without it, the method returns silently,
        // independently of the step and sleep syncs.
        FitnessOptions fitnessOptions = FitnessOptions.builder()
                .addDataType(DataType.TYPE_HEART_RATE_BPM, FitnessOptions.ACCESS_WRITE)
                .build();
        // Check if the user has not granted the app the required write permissions.
        if (!GoogleSignIn.hasPermissions(
                GoogleSignIn.getLastSignedInAccount(myApplication), fitnessOptions))

            return;




        // Runs on its own thread so the DAO query and task polling do not block the caller.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                // Read again on the worker; a null account ends the thread before the DAO is
                // queried.
                final GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(myApplication);
                if(account==null) return;



                // 心率
                // 查询区间：今天 23:59:59.999 往前 day 天
                long endTime = DateUtil.getDate(DateUtil.getTodayDate())+1000*60*60*24-1;
                // Same window as the step sync: with day = 1, from today 00:00:00.000 to today
                // 23:59:59.999.
                long startTime = endTime-day*60*60*24*1000L+1;
                // The heart-rate DAO returns the records in the window still flagged for upload.
                List<HeartRateBean> list = CSDaoManager.getInstance().getHeartRateDao().queryNeedUpload(startTime, endTime );
                // Null or empty means no data source is built and no request is sent.
                if(list!=null  && list.size()>0){


                    // One raw heart-rate source whose stream name is the tag plus " - rate". Every
                    // heart-rate point is created from the set built on it.
                    DataSource stepSource = new DataSource.Builder()
                        .setAppPackageName(myApplication)
                        .setDataType(DataType.TYPE_HEART_RATE_BPM)
                        .setStreamName(tag + " - rate")
                        .setType(DataSource.TYPE_RAW)
                        .build();

                    // The set accepts only heart-rate points from this source.
                    DataSet rateDataSet = DataSet.create(stepSource);
                    long firstTime=0;
                    // endT ends up as the end of the last record's slot in list order.
                    long endT =0;
                    for(HeartRateBean rateBean : list){
                        long time = rateBean.getTime();
                        // Each heart-rate record covers a 10-minute slot. A reading at
                        // 14:20:00.000 spans 14:20:00.000 to 14:20:00.000 + 600,000 − 1 =
                        // 14:29:59.999.
                        endT =  time+1000*60*10-1;
                        // Here firstTime takes the window start, not the first record's time. With
                        // day = 1, the request interval begins at today 00:00:00.000 whatever time
                        // the first reading has.
                        if(firstTime==0){
                            firstTime=startTime;
                        }



                        DataPoint dataPointStep = rateDataSet.createDataPoint()
                                .setTimeInterval(time, endT, TimeUnit.MILLISECONDS);
                        // The rate is written as a float into the BPM field, one value per slot.
                        dataPointStep.getValue(Field.FIELD_BPM).setFloat(rateBean.getRate());
                        rateDataSet.add(dataPointStep);

                    }
                    // The request stays null if the builder throws. In that case the stack trace
                    // is printed and no upload happens for this run.
                    DataUpdateRequest request = null;
                    try{
                       request =
                            new DataUpdateRequest.Builder()
                                    .setDataSet(rateDataSet)
                                    .setTimeInterval(firstTime, endT, TimeUnit.MILLISECONDS)
                                    .build();
                   }catch (Exception e){
                        e.printStackTrace();
                   }
                    if(request!=null){
                        // Sends the heart-rate set through the History client. The listeners only
                        // log, and the records' upload state is not touched here.
                        Task<Void>  rateTask =  Fitness.getHistoryClient(myApplication, account).updateData(request)
                                .addOnSuccessListener(
                                        new OnSuccessListener<Void>() {
                                            @Override
                                            public void onSuccess(Void aVoid) {
                                                Logger.i(tag, "syncStepToGoogleFit rate = onSuccess");



                                            }
                                        })
                                .addOnFailureListener(
                                        new OnFailureListener() {
                                            @Override
                                            public void onFailure(Exception e) {
                                                Logger.i(tag, "syncStepToGoogleFit rate = onFailure"+e.getMessage());
                                            }
                                        });

                        // 等待结束
                        while (!rateTask.isComplete()){
                            // 等待
                            try {
                                // Blocks this worker once a second until the heart-rate task
                                // completes. Interrupts are printed and the wait goes on.
                                Thread.sleep(1000);
                            } catch (InterruptedException interruptedException) {
                                interruptedException.printStackTrace();
                            }
                        }
                    }
                }

            }
        });
        // Returns at once; the heart-rate worker runs alongside any step or sleep worker.
        thread.start();
    }

    /**
     *  同步睡眠数据
     * @param day 同步的天数
     */
    public void syncSleepToGoogleFit(int day) {

        // Sleep needs only sleep-segment write access; without it, the method returns silently and
        // the sleep sync does not start.
        FitnessOptions fitnessOptions = FitnessOptions.builder()
                .addDataType(DataType.TYPE_SLEEP_SEGMENT, FitnessOptions.ACCESS_WRITE)
                .build();
        // Check if the user has not granted the app the required write permissions.
        if (!GoogleSignIn.hasPermissions(
                GoogleSignIn.getLastSignedInAccount(myApplication), fitnessOptions))

            return;




        // Blocks on the query and on a single session insert, so it runs off the caller's thread.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                // Read again on the worker; a null account ends the thread before any query.
                final GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(myApplication);
                if(account==null) return;

                // 睡眠检查
                long endTime = DateUtil.getDate(DateUtil.getTodayDate())+1000*60*60*24;
                // This window uses whole midnights, unlike the step and rate windows: with day =
                // 1, it runs from today 00:00 to tomorrow 00:00. With day = 3, it starts two days
                // before today's midnight.
                long startTime = endTime-day*60*60*24*1000L;
                // The sleep DAO returns the records still flagged for upload between those two
                // times.
                List<SleepDataBean> sleepList = CSDaoManager.getInstance().getSleepDao().queryNeedUpload(startTime,endTime);

                // Null or empty skips building the source, the set and the session.
                if(sleepList!=null && sleepList.size()>0){

                    // These become the session bounds: firstTime is the first record's sleepDown,
                    // and endT the end of the last point emitted for any record.
                    long firstTime=0;
                    long endT=0;
                    DataSource sleepDataSource =null;
                    DataSet sleepDataSet =null;
                    try {
                        // One raw sleep-segment source with the fixed stream name "- sleep". The
                        // whole batch of records is written into a single set from it.
                        sleepDataSource = new DataSource.Builder()
                                .setAppPackageName(myApplication)
                                .setDataType(DataType.TYPE_SLEEP_SEGMENT)
                                .setType(DataSource.TYPE_RAW)
                                .setStreamName("- sleep")
                                .build();

                        // The set is created once and filled across all records, then sent inside
                        // one session.
                        sleepDataSet = DataSet.create(sleepDataSource);


                        // Create a data set
                        int sleepSegmentType=4;
                        // Each record is decoded by one of four paths, chosen by its sleep type,
                        // accurate type and span. Each path adds consecutive points starting at
                        // that record's sleepDown. sleepSegmentType is declared outside the loop
                        // and starts at 4, and each point sets it before use.
                        for (SleepDataBean sleepBean : sleepList) {
                            // A sleep type of 1 sends the record through the character-line paths
                            // keyed by accurate type. Any other value goes to the span check
                            // further down.
                            int sType = sleepBean.getSleepType();
                            int aType = sleepBean.getAccurateType();
                            int span = sleepBean.getSpan();
                            // ALine holds the per-character state line. aLine holds the JSON
                            // duration list used only when span is 1. The two differ only in case,
                            // so take care which one a change touches.
                            String ALine = sleepBean.getSleepLine();
                            String aLine=sleepBean.getOneSleLine();
                            // sleepTime is the moving cursor: each emitted point starts here, and
                            // the cursor then advances to that point's end.
                            long sleepTime = sleepBean.getSleepDown();
                            // The first record sets the session start, and later records do not
                            // change it.
                            if(firstTime==0){
                                firstTime=sleepTime;
                            }

                            // 睡眠数据
                            // sleepDown 表示开始时间
                            if (sType == 1) {//有精准睡眠，可以分阶段
                                //精准睡眠
                                if (aType == 1) {
                                    // Accurate line: each character is one minute of one state.
                                    // Runs of equal characters are merged into a single point, and
                                    // a null line adds no points.
                                    if (ALine != null) {
                                        // temp holds the previous character, with "-1" meaning
                                        // none seen yet. tempGt counts the minutes in the current
                                        // run of temp.
                                        String temp = "-1";
                                        int tempGt = 0;
                                        for (int i = 0; i < ALine.length(); i++) {
                                            String state = String.valueOf(ALine.charAt(i));
                                            // The last character has to flush the run that is
                                            // still open. No later character will trigger the
                                            // flush.
                                            if (i == ALine.length() - 1) {
                                                // If the last character continues the run, the run
                                                // grows by one and is emitted as a single point
                                                // covering all its minutes.
                                                if (state.equals(temp)) {
                                                    tempGt += 1;
                                                    // Worked example for the line "1100" starting at T.
                                                    // The first "1" sets tempGt to 1, and the second
                                                    // makes it 2. The first "0" flushes [T, T+2 min]
                                                    // with value 4. The last "0" matches, so tempGt
                                                    // becomes 2 and the point is [T+2 min, T+4 min] with
                                                    // value 5.
                                                    long down = sleepTime + tempGt * 1 * 60 * 1000L;
                                                    // State to segment value in this accurate path:
                                                    // "4"→1, "3" and "2"→6, "1"→4, "0"→5, anything
                                                    // else→4. The same table is repeated at each flush
                                                    // in this branch.
                                                    switch (state) {
                                                        case "4":
                                                            sleepSegmentType=1;
                                                            break;
                                                        case "3":
                                                            sleepSegmentType=6;
                                                            break;
                                                        case "2":
                                                            sleepSegmentType=6;
                                                            break;
                                                        case "1":
                                                            sleepSegmentType=4;
                                                            break;
                                                        case "0":
                                                            sleepSegmentType=5;
                                                            break;
                                                        default:
                                                            sleepSegmentType=4;
                                                            break;
                                                    }
                                                    // The point runs from the cursor to the end of the
                                                    // run and carries the mapped segment value.
                                                    sleepDataSet.add(DataPoint.builder(sleepDataSource).setTimeInterval(sleepTime,down,TimeUnit.MILLISECONDS)
                                                            .setField(Field.FIELD_SLEEP_SEGMENT_TYPE, sleepSegmentType).build());

                                                    // The cursor and endT both move to the end of this
                                                    // record's line. Later records start from their own
                                                    // sleepDown.
                                                    sleepTime = down;
                                                    endT=down;
                                                    temp = state;
                                                } else {
                                                    // The last character differs from the open run, so
                                                    // that run is flushed first and the character then
                                                    // gets its own one-minute point. For a one-character
                                                    // line, temp is still "-1" and tempGt is 0. That
                                                    // adds a zero-length point with the default value 4,
                                                    // followed by the one-minute point.
                                                    long down = sleepTime + tempGt * 1 * 60 * 1000L;
                                                    switch (temp) {
                                                        case "4":
                                                            sleepSegmentType=1;
                                                            break;
                                                        case "3":
                                                            sleepSegmentType=6;
                                                            break;
                                                        case "2":
                                                            sleepSegmentType=6;
                                                            break;
                                                        case "1":
                                                            sleepSegmentType=4;
                                                            break;
                                                        case "0":
                                                            sleepSegmentType=5;
                                                            break;
                                                        default:
                                                            sleepSegmentType=4;
                                                            break;
                                                    }
                                                    sleepDataSet.add(DataPoint.builder(sleepDataSource).setTimeInterval(sleepTime,down,TimeUnit.MILLISECONDS)
                                                            .setField(Field.FIELD_SLEEP_SEGMENT_TYPE, sleepSegmentType).build());
                                                    sleepTime = down;
                                                    // The final character always covers exactly one
                                                    // minute after the flushed run.
                                                    down = sleepTime + 1 * 1 * 60 * 1000L;
                                                    switch (state) {
                                                        case "4":
                                                            sleepSegmentType=1;
                                                            break;
                                                        case "3":
                                                            sleepSegmentType=6;
                                                            break;
                                                        case "2":
                                                            sleepSegmentType=6;
                                                            break;
                                                        case "1":
                                                            sleepSegmentType=4;
                                                            break;
                                                        case "0":
                                                            sleepSegmentType=5;
                                                            break;
                                                        default:
                                                            sleepSegmentType=4;
                                                            break;
                                                    }
                                                    sleepDataSet.add(DataPoint.builder(sleepDataSource).setTimeInterval(sleepTime,down,TimeUnit.MILLISECONDS)
                                                            .setField(Field.FIELD_SLEEP_SEGMENT_TYPE, sleepSegmentType).build());
                                                    sleepTime = down;
                                                    endT=down;
                                                    temp = state;
                                                }
                                            } else {
                                                // For a character that is neither the first nor the
                                                // last, a match extends the run and a change flushes
                                                // the run that just ended.
                                                if (!temp.equals("-1")) {
                                                    if (state.equals(temp)) {
                                                        // Nothing is emitted while the run continues; only
                                                        // its length grows.
                                                        tempGt++;
                                                    } else {
                                                        // Flush example: a run of three "4" characters from
                                                        // T, followed by a "1", adds [T, T+3 min] with value
                                                        // 1 and moves the cursor to T+3 min.
                                                        long down = sleepTime + tempGt * 1 * 60 * 1000L;
                                                        switch (temp) {
                                                            case "4":
                                                                sleepSegmentType=1;
                                                                break;
                                                            case "3":
                                                                sleepSegmentType=6;
                                                                break;
                                                            case "2":
                                                                sleepSegmentType=6;
                                                                break;
                                                            case "1":
                                                                sleepSegmentType=4;
                                                                break;
                                                            case "0":
                                                                sleepSegmentType=5;
                                                                break;
                                                            default:
                                                                sleepSegmentType=4;
                                                                break;
                                                        }
                                                        sleepDataSet.add(DataPoint.builder(sleepDataSource).setTimeInterval(sleepTime,down,TimeUnit.MILLISECONDS)
                                                                .setField(Field.FIELD_SLEEP_SEGMENT_TYPE, sleepSegmentType).build());
                                                        sleepTime = down;
                                                        endT=down;
                                                        // 新的一段从当前状态开始
                                                        tempGt = 1;
                                                    }
                                                } else {
                                                    // The first character opens a run of one minute and
                                                    // emits nothing yet.
                                                    tempGt = 1;
                                                }
                                                // Every character that is not the last becomes the
                                                // run's state here, which is what the next character
                                                // is compared with.
                                                temp = state;
                                            }
                                        }

                                    }
                                    //一般睡眠
                                } else {
                                    // General line: the same one-minute, run-length decoding as
                                    // the accurate path. The table here has only "4"→1, "1"→4 and
                                    // "0"→5, so "3", "2" and any other character fall to the
                                    // default 4.
                                    if (ALine != null) {
                                        String temp = "-1";
                                        int tempGt = 0;
                                        for (int i = 0; i < ALine.length(); i++) {
                                            String state = String.valueOf(ALine.charAt(i));
                                            if (i == ALine.length() - 1) {
                                                // When the last character differs, the open run is
                                                // flushed, then one minute is added for that
                                                // character. When it matches, the run is extended
                                                // and flushed as a whole. This is the accurate
                                                // path's test with its branches swapped.
                                                if (!state.equals(temp)) {
                                                    long down = sleepTime + tempGt* 1 * 60 * 1000L;
                                                    switch (temp) {
                                                        case "4":
                                                            sleepSegmentType=1;
                                                            break;
                                                        case "1":
                                                            sleepSegmentType=4;
                                                            break;
                                                        case "0":
                                                            sleepSegmentType=5;
                                                            break;
                                                        default:
                                                            sleepSegmentType=4;
                                                            break;
                                                    }
                                                    sleepDataSet.add(DataPoint.builder(sleepDataSource).setTimeInterval(sleepTime,down,TimeUnit.MILLISECONDS)
                                                            .setField(Field.FIELD_SLEEP_SEGMENT_TYPE, sleepSegmentType).build());
                                                    sleepTime = down;

                                                    down = sleepTime + 1 * 1 * 60 * 1000L;
                                                    switch (state) {
                                                        case "4":
                                                            sleepSegmentType=1;
                                                            break;
                                                        case "1":
                                                            sleepSegmentType=4;
                                                            break;
                                                        case "0":
                                                            sleepSegmentType=5;
                                                            break;
                                                        default:
                                                            sleepSegmentType=4;
                                                            break;
                                                    }
                                                    sleepDataSet.add(DataPoint.builder(sleepDataSource).setTimeInterval(sleepTime,down,TimeUnit.MILLISECONDS)
                                                            .setField(Field.FIELD_SLEEP_SEGMENT_TYPE, sleepSegmentType).build());
                                                    sleepTime = down;
                                                    endT=down;
                                                    temp = state;
                                                } else {
                                                    // Last character matches the run: one more minute,
                                                    // then a single point for the whole run.
                                                    tempGt += 1;
                                                    long down = sleepTime + tempGt * 1 * 60 * 1000L;
                                                    switch (state) {
                                                        case "4":
                                                            sleepSegmentType=1;
                                                            break;
                                                        case "1":
                                                            sleepSegmentType=4;
                                                            break;
                                                        case "0":
                                                            sleepSegmentType=5;
                                                            break;
                                                        default:
                                                            sleepSegmentType=4;
                                                            break;
                                                    }
                                                    sleepDataSet.add(DataPoint.builder(sleepDataSource).setTimeInterval(sleepTime,down,TimeUnit.MILLISECONDS)
                                                            .setField(Field.FIELD_SLEEP_SEGMENT_TYPE, sleepSegmentType).build());
                                                    sleepTime = down;
                                                    endT=down;
                                                    temp = state;
                                                }
                                            } else {
                                                // The first character starts a run of one, a
                                                // matching character extends it, and a new character
                                                // flushes the previous run.
                                                if (temp.equals("-1")) {
                                                    tempGt = 1;
                                                } else if (state.equals(temp)) {
                                                    tempGt += 1;
                                                } else {
                                                    // The run length in minutes sets the end of the
                                                    // flushed point, and the cursor moves to that end.
                                                    long down = sleepTime + tempGt * 1 * 60 * 1000L;
                                                    switch (temp) {
                                                        case "4":
                                                            sleepSegmentType=1;
                                                            break;
                                                        case "1":
                                                            sleepSegmentType=4;
                                                            break;
                                                        case "0":
                                                            sleepSegmentType=5;
                                                            break;
                                                        default:
                                                            sleepSegmentType=4;
                                                            break;
                                                    }
                                                    sleepDataSet.add(DataPoint.builder(sleepDataSource).setTimeInterval(sleepTime,down,TimeUnit.MILLISECONDS)
                                                            .setField(Field.FIELD_SLEEP_SEGMENT_TYPE, sleepSegmentType).build());
                                                    sleepTime = down;
                                                    endT=down;
                                                    // 新的一段从当前状态开始
                                                    tempGt = 1;
                                                }
                                                temp = state;
                                            }
                                        }
                                    }
                                }
                            } else {
                                // When the sleep type is not 1 and span is 1, the record is
                                // decoded from the JSON list in aLine instead of a character line.
                                if (span == 1) {
                                    List<SleepDurationInfo> sleepDurationInfoList = null;
                                    try {
                                        // A parse failure is swallowed and leaves the list null,
                                        // so the record adds no points. firstTime has still been
                                        // set from its sleepDown.
                                        sleepDurationInfoList = new Gson().fromJson(aLine, new TypeToken<List<SleepDurationInfo>>() {}.getType());
                                    } catch (Exception e) {
                                    }
                                    if (sleepDurationInfoList != null) {
                                        for (SleepDurationInfo info : sleepDurationInfoList) {
                                            int type = info.getType();
                                            // Each entry lasts its duration in minutes from the
                                            // cursor. Entries of 30 minutes type 2 and 45 minutes
                                            // type 3 from T give [T, T+30 min] with value 4 and
                                            // [T+30 min, T+75 min] with value 5.
                                            long downGt = sleepTime + info.getDuration() * 60 * 1000L;

                                            // Duration type to segment value: 1, 4 and 5→1; 2→4;
                                            // 3→5; anything else→4.
                                            if (type == 1) {
                                                sleepSegmentType=1;
                                            } else if (type == 2) {
                                                sleepSegmentType=4;
                                            } else if (type == 3) {
                                                sleepSegmentType=5;
                                            } else if (type == 4) {
                                                sleepSegmentType=1;
                                            } else if (type == 5) {
                                                sleepSegmentType=1;
                                            } else {
                                                sleepSegmentType=4;
                                            }
                                            // Entries are laid end to end in list order, with no
                                            // gap between them.
                                            sleepDataSet.add(DataPoint.builder(sleepDataSource).setTimeInterval(sleepTime,downGt,TimeUnit.MILLISECONDS)
                                                    .setField(Field.FIELD_SLEEP_SEGMENT_TYPE, sleepSegmentType).build());
                                            sleepTime = downGt;
                                            // endT follows the end of the last entry, so it
                                            // extends the session.
                                            endT=sleepTime;
                                        }
                                    }
                                } else {
                                    // For any other span, each character of ALine is five minutes.
                                    // The run logic matches the general one-minute path, so "11"
                                    // from T gives tempGt = 2 and a single point [T, T+10 min]
                                    // with value 4.
                                    if (ALine != null) {
                                        String temp = "-1";
                                        int tempGt = 0;
                                        for (int i = 0; i < ALine.length(); i++) {
                                            String state = String.valueOf(ALine.charAt(i));
                                            if (i == ALine.length() - 1) {
                                                if (!state.equals(temp)) {
                                                    // Runs here are measured in 5-minute units: a run of
                                                    // 3 flushes a 15-minute point.
                                                    long down = sleepTime + tempGt* 5 * 60 * 1000L;
                                                    switch (temp) {
                                                        case "4":
                                                            sleepSegmentType=1;
                                                            break;
                                                        case "1":
                                                            sleepSegmentType=4;
                                                            break;
                                                        case "0":
                                                            sleepSegmentType=5;
                                                            break;
                                                        default:
                                                            sleepSegmentType=4;
                                                            break;
                                                    }
                                                    sleepDataSet.add(DataPoint.builder(sleepDataSource).setTimeInterval(sleepTime,down,TimeUnit.MILLISECONDS)
                                                            .setField(Field.FIELD_SLEEP_SEGMENT_TYPE, sleepSegmentType).build());
                                                    sleepTime = down;

                                                    // When the last character differs from the run, it
                                                    // gets one 5-minute point of its own.
                                                    down = sleepTime + 1 * 5 * 60 * 1000L;
                                                    switch (state) {
                                                        case "4":
                                                            sleepSegmentType=1;
                                                            break;
                                                        case "1":
                                                            sleepSegmentType=4;
                                                            break;
                                                        case "0":
                                                            sleepSegmentType=5;
                                                            break;
                                                        default:
                                                            sleepSegmentType=4;
                                                            break;
                                                    }
                                                    sleepDataSet.add(DataPoint.builder(sleepDataSource).setTimeInterval(sleepTime,down,TimeUnit.MILLISECONDS)
                                                            .setField(Field.FIELD_SLEEP_SEGMENT_TYPE, sleepSegmentType).build());
                                                    sleepTime = down;
                                                    endT=down;
                                                    temp = state;
                                                } else {
                                                    tempGt += 1;
                                                    // When the last character matches, the run grows by
                                                    // one unit and the whole run is emitted; a run
                                                    // ending at 4 units covers 20 minutes.
                                                    long down = sleepTime + tempGt * 5 * 60 * 1000L;
                                                    switch (state) {
                                                        case "4":
                                                            sleepSegmentType=1;
                                                            break;
                                                        case "1":
                                                            sleepSegmentType=4;
                                                            break;
                                                        case "0":
                                                            sleepSegmentType=5;
                                                            break;
                                                        default:
                                                            sleepSegmentType=4;
                                                            break;
                                                    }
                                                    sleepDataSet.add(DataPoint.builder(sleepDataSource).setTimeInterval(sleepTime,down,TimeUnit.MILLISECONDS)
                                                            .setField(Field.FIELD_SLEEP_SEGMENT_TYPE, sleepSegmentType).build());
                                                    sleepTime = down;
                                                    endT=down;
                                                    temp = state;
                                                }
                                            } else {
                                                if (temp.equals("-1")) {
                                                    tempGt = 1;
                                                } else if (state.equals(temp)) {
                                                    tempGt += 1;
                                                } else {
                                                    // A change of state flushes the previous run as
                                                    // tempGt × 5 minutes and starts a new run of one
                                                    // unit.
                                                    long down = sleepTime + tempGt * 5 * 60 * 1000L;
                                                    switch (temp) {
                                                        case "4":
                                                            sleepSegmentType=1;
                                                            break;
                                                        case "1":
                                                            sleepSegmentType=4;
                                                            break;
                                                        case "0":
                                                            sleepSegmentType=5;
                                                            break;
                                                        default:
                                                            sleepSegmentType=4;
                                                            break;
                                                    }
                                                    sleepDataSet.add(DataPoint.builder(sleepDataSource).setTimeInterval(sleepTime,down,TimeUnit.MILLISECONDS)
                                                            .setField(Field.FIELD_SLEEP_SEGMENT_TYPE, sleepSegmentType).build());
                                                    sleepTime = down;
                                                    endT=down;
                                                    // 新的一段从当前状态开始
                                                    tempGt = 1;
                                                }
                                                temp = state;
                                            }
                                        }
                                    }
                                }
                            }

                        }
                        // The session bounds are logged before building. endT is still 0 if no
                        // record produced a point.
                        Logger.i(tag, "syncStepToGoogleFit sleep, firstTime = "+firstTime+", endT = "+endT);
                        // One sleep session spans from the first record's sleepDown to the end of
                        // the last emitted point, and all records go in as a single session.
                        Session session  =new Session.Builder()
                                .setStartTime( firstTime, TimeUnit.MILLISECONDS)
                                .setEndTime( endT, TimeUnit.MILLISECONDS)
                                .setActivity(FitnessActivities.SLEEP).build();
                        // Build a session insert request
                        SessionInsertRequest insertRequest = new SessionInsertRequest.Builder()
                                .setSession(session)
                                .addDataSet(sleepDataSet)
                                .build();

                        // insertSession writes the session and its sleep set together. The
                        // listeners only log, and the local records are not marked here.
                        Task<Void> sleepTask = Fitness.getSessionsClient(myApplication, account)
                                .insertSession(insertRequest)
                                .addOnSuccessListener(new OnSuccessListener<Void>() {
                                    @Override
                                    public void onSuccess(Void aVoid) {
                                        Logger.i(tag, "syncStepToGoogleFit sleep = onSuccess ");

                                    }
                                })
                                .addOnFailureListener(
                                        new OnFailureListener() {
                                            @Override
                                            public void onFailure(Exception e) {
                                                Logger.i(tag, "syncStepToGoogleFit sleep = onFailure "+e.getMessage());
                                            }
                                        });

                        // 等待结束
                        while (!sleepTask.isComplete()){
                            // 等待
                            try {
                                // Each second of waiting adds a log line, so a slow insert is
                                // visible in the log.
                                Logger.i(tag, "syncStepToGoogleFit sleep wait");
                                Thread.sleep(1000);
                            } catch (InterruptedException interruptedException) {
                                // The interrupt is logged and printed, and then the loop keeps
                                // waiting for the session task.
                                Logger.i(tag, "syncStepToGoogleFit sleep wait error "+interruptedException.getMessage());
                                interruptedException.printStackTrace();
                            }
                        }

                    }catch (Exception e){
                        // Catches failures while building the source, set, points, session or
                        // request, or while calling insertSession. Any points built so far are
                        // dropped.
                        Logger.i(tag, "syncStepToGoogleFit sleep error = "+e.getMessage());
                        e.printStackTrace();

                    }

                }

            }
        });
        // Returns immediately; the sleep worker runs alongside the step and heart-rate workers
        // started by sync2GoogleFit.
        thread.start();
    }


}

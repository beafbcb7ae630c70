/*
 * Collects one workout's data: a QCRecordSummary, detail records grouped into segments, and
 * per-segment pace, run and swim lists. The add methods append only non-null, non-empty segments.
 * covertRecordList flattens the detail segments into one per-metric float array per metric and
 * computes maxima and averages. convertPaceList finds the fastest pace and derives avgPace. Both
 * conversion methods read recordSummary directly whenever their input list is non-empty, so it
 * must be set before they are called. Run and swim lists are only stored and printed; nothing here
 * computes from them.
 */
package com.eltavel.fitup.deviceopt.v2.manager.qc.entity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class QCSportData {

    public int recordId;                            //记录ID
    public int recordIndex;                   //详细数据记录索引(若存在分段，为分段运动第一项)
    public int paceIndex;                           //配速记录索引 依据运动类型取值
    public int swimIndex;                           //游泳记录索引
    public int bloodOxygenIndex;                    //血氧记录索引
    public int runIndex;                            //带氧跑数据索引

    /**
     * Must be non-null before covertRecordList or convertPaceList runs with non-empty input, since
     * both read its fields without a null check.
     */
    public QCRecordSummary recordSummary;                   //运动概要信息

    /**
     * Holds one inner list per segment, in the order addRecordList received them. covertRecordList
     * joins them in that order into a single timeline.
     */
    public List<List<Record>> recordList = new ArrayList<>();
    /**
     * Each of these arrays stays null unless covertRecordList finds at least one non-zero sample
     * for that metric, so null means the metric is absent.
     */
    public float[] speedArr;                        //速度数组
    public float[] trashFrequencyArr;               //跳绳频率数组
    public float[] swimEfficiencyArr;               //游泳划水数据
    public float[] stepFrequencyArr;                //跑步步频数组
    public float[] heartRateArr;                    //心率数组
    public float[] jumpSpeedArr;                    //跳绳速度数组

    /**
     * All averages and maxima below are written by the conversion methods and stay 0 when no data
     * or a zero denominator gives them nothing to compute.
     */
    public float avgSpeed;                          //平均速度
    public float avgTrashFrequency;                 //平均跳绳频率
    public float maxTrashFrequency;                 //最大跳绳频率
    public float avgSwimEfficiency;                 //平均游泳划水
    public float maxSwimEfficiency;                 //最大游泳划水
    public float avgStepFrequency;                  //平均步频
    public float maxStepFrequency;                  //最大步频
    public float avgHeartRate;                      //平均心率
    public float maxHeartRate;                      //最大心率
    public float avgSkipSpeed;                      //平均跳绳速度
    public float maxSkipSpeed;                      //最大跳绳速度
    public float maxSpeed;                          //最大速度

    /**
     * avgSwolf is set to avgSwimEfficiency, and maxSwolf tracks the same maximum as
     * maxSwimEfficiency.
     */
    public float avgSwolf = 0;                      //平均泳效
    public float maxSwolf = 0;                      //最高泳效

    /**
     * maxPace ends up as the smallest qualifying pace value, because a smaller number of seconds
     * is a faster pace.
     */
    public float avgPace = 0;                       //平均配速
    public float maxPace = 0;                       //最高配速
    public List<List<WorkoutPace>> paceList = new ArrayList<>();

    public List<List<WorkoutRun>> runList = new ArrayList<>();

    public List<List<WorkoutSwim>> swimList = new ArrayList<>();

    //数据分类
    public void covertRecordList() {
        if (recordList==null || recordList.isEmpty()) {
            return;
        }
        // Null or empty segments are skipped. A concatenated list of 0 size still reaches the
        // summary-based averages below.
        List<Record> recordsAll = new ArrayList<>();
        for (List<Record> records : recordList) {
            if (records==null || records.isEmpty()) {
                continue;
            }
            recordsAll.addAll(records);
        }
        int size = recordsAll.size();
        float[] speedArr = new float[size];
        float[] trashFrequencyArr = new float[size];
        float[] swimEfficiencyArr = new float[size];
        float[] stepFrequencyArr = new float[size];
        float[] heartRateArr = new float[size];
        float[] jumpSpeedArr = new float[size];

        boolean hasSpeed = false;
        boolean hasTrashFrequencyArr = false;
        boolean hasSwimArr = false;
        boolean hasStepFrequencyArr = false;
        boolean hasHeartRateArr = false;
        boolean hasJumpSpeedArr = false;

        int countTrashFrequencyArr = 0;
        float totalTrashFrequencyArr = 0;
        int countSwimArr = 0;
        float totalSwimArr = 0;
        int countHeartArr = 0;
        float totalHeartArr = 0;
        int countJumpSpeedArr = 0;
        float totalJumpSpeedArr = 0;

        for (int i=0; i<size; i++) {
            Record record = recordsAll.get(i);
            // The raw speed is scaled by 0.36 before it is stored and before it is compared for
            // maxSpeed. Example: 250 becomes 90.0.
            speedArr[i] = record.speed * 0.36f;
            trashFrequencyArr[i] = record.trashFrequency;
            swimEfficiencyArr[i] = record.swimEfficiency;
            stepFrequencyArr[i] = record.stepFrequency;
            heartRateArr[i] = record.heartRate;
            jumpSpeedArr[i] = record.jumpSpeed;

            // Totals include zero samples, but the counts below include only non-zero ones.
            // Example: heart rates 0, 80, 100 give 180 / 2 = 90.
            totalTrashFrequencyArr += record.trashFrequency;
            totalSwimArr += record.swimEfficiency;
            totalJumpSpeedArr += record.jumpSpeed;
            totalHeartArr += record.heartRate;

            // Each maximum starts from the field's current value, 0 by default, so it can only
            // rise across calls.
            maxSpeed = Math.max(maxSpeed, speedArr[i]);
            maxTrashFrequency = Math.max(maxTrashFrequency, record.trashFrequency);
            maxSwimEfficiency = Math.max(maxSwimEfficiency, record.swimEfficiency);
            maxStepFrequency = Math.max(maxStepFrequency, record.stepFrequency);
            maxHeartRate = Math.max(maxHeartRate, record.heartRate);
            maxSkipSpeed = Math.max(maxSkipSpeed, record.jumpSpeed);
            maxSwolf = Math.max(maxSwolf, record.swimEfficiency);

            if (speedArr[i]!=0) {
                hasSpeed = true;
            }
            if (record.trashFrequency!=0) {
                hasTrashFrequencyArr = true;
                countTrashFrequencyArr++;
            }
            if (record.swimEfficiency!=0) {
                hasSwimArr = true;
                countSwimArr++;
            }
            // Step frequency sets a presence flag but keeps no total or count, because its average
            // comes from the summary instead.
            if (record.stepFrequency!=0) {
                hasStepFrequencyArr = true;
            }
            if (record.heartRate!=0) {
                hasHeartRateArr = true;
                countHeartArr++;
            }
            if (record.jumpSpeed!=0) {
                hasJumpSpeedArr = true;
                countJumpSpeedArr++;
            }

        }

        if (recordSummary.activeTime!=0) {
            // Distance is converted from metres to kilometres and divided by active seconds times
            // 3600. Example: 5000 m over 1800 s gives 5 / 1800 * 3600 = 10.0.
            avgSpeed = 1f * recordSummary.distance / 1000 / recordSummary.activeTime * 3600;
        }

        if (countTrashFrequencyArr!=0) {
            avgTrashFrequency = totalTrashFrequencyArr / countTrashFrequencyArr;
        }

        if (countSwimArr!=0) {
            avgSwimEfficiency = totalSwimArr / countSwimArr;
            avgSwolf = avgSwimEfficiency;
        }

        if (recordSummary.getSportsTime()!=0) {
            // Steps per minute of sports time. Example: 3000 steps over 1200 s gives 3000 * 60 /
            // 1200 = 150.
            avgStepFrequency = 1f * recordSummary.step * 60 / recordSummary.getSportsTime();
        }

        if (countHeartArr!=0) {
            avgHeartRate = totalHeartArr / countHeartArr;
        }

        if (countJumpSpeedArr!=0) {
            avgSkipSpeed = totalJumpSpeedArr / countJumpSpeedArr;
        }

        // A field is replaced only when its metric had a non-zero sample. Otherwise it keeps its
        // previous value, null by default.
        if (hasSpeed) {
            this.speedArr = speedArr;
        }

        if (hasTrashFrequencyArr) {
            this.trashFrequencyArr = trashFrequencyArr;
        }

        if (hasSwimArr) {
            this.swimEfficiencyArr = swimEfficiencyArr;
        }

        if (hasStepFrequencyArr) {
            this.stepFrequencyArr = stepFrequencyArr;
        }

        if (hasHeartRateArr) {
            this.heartRateArr = heartRateArr;
        }

        if (hasJumpSpeedArr) {
            this.jumpSpeedArr = jumpSpeedArr;
        }

    }

    //计算配速
    public void convertPaceList() {
        if (paceList == null || paceList.isEmpty()) {
            return;
        }

        for (List<WorkoutPace> workoutPaces : paceList) {
            if (workoutPaces==null || workoutPaces.isEmpty()) {
                continue;
            }

            for (WorkoutPace workoutPace : workoutPaces) {
                // While maxPace is 0, the next entry seeds it unconditionally, even one that is 0
                // or has a non-zero distanceTail. A 0 seed is simply replaced by the next entry.
                if (maxPace==0) {
                    maxPace = workoutPace.pace;
                    continue;
                }
                // After seeding, only non-zero paces with distanceTail 0 are compared. Example:
                // paces 360, 0, 330, all with tail 0, give a seed of 360, skip the 0, and end at
                // 330.
                if (workoutPace.pace!=0 && workoutPace.distanceTail==0) {
                    maxPace = Math.min(maxPace, workoutPace.pace);
                }
            }
        }

        if (recordSummary.distance != 0) {
            // Active seconds per 1000 m. Example: 1800 s over 5000 m gives 1800 * 1000 / 5000 =
            // 360.
            avgPace = 1f * recordSummary.activeTime * 1000/ recordSummary.distance;
        }

    }

    //单条详细运动数据
    public static class Record {
        public float speed;                  //速度 km/h
        public int trashFrequency;            //跳绳频率 次/分钟
        public int swimEfficiency;            //游泳泳式 SWOLF值
        public int stepFrequency;             //跑步步频 步/分钟
        public int heartRate;                 //心率
        public int jumpSpeed;                 //跳绳速度 km/h

        @Override
        public String toString() {
            return "Record{" +
                    "speed=" + speed +
                    ", trashFrequency=" + trashFrequency +
                    ", swimEfficiency=" + swimEfficiency +
                    ", stepFrequency=" + stepFrequency +
                    ", heartRate=" + heartRate +
                    ", jumpSpeed=" + jumpSpeed +
                    '}';
        }
    }

    /**
     * Only pace and distanceTail are read, and only by convertPaceList.
     */
    public static class WorkoutPace {
        public int index;                           //序号（第一分钟开始计数）
        public int unit;                            //eunit
        public int pace;                            //配速原始值 时间秒
        public int distanceTail;                    //是否有距离 0-有距离 其他-无距离

        @Override
        public String toString() {
            return "WorkoutPace{" +
                    "index=" + index +
                    ", unit=" + unit +
                    ", pace=" + pace +
                    ", distanceTail=" + distanceTail +
                    '}';
        }
    }

    /**
     * Stored in swimList and printed; no method here reads these fields.
     */
    public static class WorkoutSwim {
        public int index;                           //序号
        public int time;                            //单次（百米）用时
        public int distance;                        //完成米数
        public int pace;                            //单次（百米）配速
        public int unit;                            //eunit
        public int swimType;                        //游泳类型
        public int swimPullTimes;                   //总划水
        public int avgSwolf;                        //平均泳效

        @Override
        public String toString() {
            return "WorkoutSwim{" +
                    "index=" + index +
                    ", time=" + time +
                    ", distance=" + distance +
                    ", pace=" + pace +
                    ", unit=" + unit +
                    ", swimType=" + swimType +
                    ", swimPullTimes=" + swimPullTimes +
                    ", avgSwolf=" + avgSwolf +
                    '}';
        }
    }

    /**
     * Stored in runList and printed; no method here computes from these fields.
     */
    public static class WorkoutRun {
        public int index;                           //序号
        public int time;                            //时间 秒
        public int distance;                        //完成米数
        public int pace;                            //配速
        public int heartRate;                       //心率
        public int cadence;                         //步频
        public int stepLength;                      //步长
        public float maxSpeed;                      //最大速度
        public float avgSpeed;                      //平均速度

        @Override
        public String toString() {
            return "WorkoutRun{" +
                    "index=" + index +
                    ", time=" + time +
                    ", distance=" + distance +
                    ", pace=" + pace +
                    ", heartRate=" + heartRate +
                    ", cadence=" + cadence +
                    ", stepLength=" + stepLength +
                    ", maxSpeed=" + maxSpeed +
                    ", avgSpeed=" + avgSpeed +
                    '}';
        }
    }

    /**
     * A null or empty list is ignored. A non-empty one is appended by reference, so later edits to
     * it show up inside this object.
     */
    public void addRecordList(List<Record> recordsAdd) {
        if (recordsAdd==null || recordsAdd.isEmpty()) {
            return;
        }
        recordList.add(recordsAdd);
    }

    public void addPaceList(List<WorkoutPace> workoutPaces) {
        if (workoutPaces==null || workoutPaces.isEmpty()) {
            return;
        }
        paceList.add(workoutPaces);
    }

    public void addRunList(List<WorkoutRun> workoutRuns) {
        if (workoutRuns==null || workoutRuns.isEmpty()) {
            return;
        }
        runList.add(workoutRuns);
    }

    public void addSwimList(List<WorkoutSwim> workoutSwims) {
        if (workoutSwims==null || workoutSwims.isEmpty()) {
            return;
        }
        swimList.add(workoutSwims);
    }

    @Override
    public String toString() {
        return "QCSportData{" +
                "recordId=" + recordId +
                ", recordIndex=" + recordIndex +
                ", paceIndex=" + paceIndex +
                ", swimIndex=" + swimIndex +
                ", bloodOxygenIndex=" + bloodOxygenIndex +
                ", runIndex=" + runIndex +
                ", recordSummary=" + recordSummary +
                ", recordList=" + recordList +
                ", speedArr=" + Arrays.toString(speedArr) +
                ", trashFrequencyArr=" + Arrays.toString(trashFrequencyArr) +
                ", swimEfficiencyArr=" + Arrays.toString(swimEfficiencyArr) +
                ", stepFrequencyArr=" + Arrays.toString(stepFrequencyArr) +
                ", heartRateArr=" + Arrays.toString(heartRateArr) +
                ", jumpSpeedArr=" + Arrays.toString(jumpSpeedArr) +
                ", paceList=" + paceList +
                ", runList=" + runList +
                ", swimList=" + swimList +
                '}';
    }
}

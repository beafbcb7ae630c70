// Stand-in for the MY watch SDK (com.caltenex.ble): what the simulated MY watch has measured on its
// wearer since it has been worn (a week before the app first ran, or since its last factory reset):
// steps per half hour, the nights' sleep, and the timed heart-rate, blood-oxygen and stress readings
// its settings ask for. Each value follows from its time (a day's rhythm, asleep or not, a workout
// running), so the same record reads the same every time it is asked for, and nothing lies in the
// future.
package com.caltenex.ble.sim;

import com.caltenex.ble.conn.bean.CRPBloodPressureInfo;
import com.caltenex.ble.conn.bean.CRPSleepInfo;
import com.caltenex.ble.conn.bean.CRPStepInfo;
import com.caltenex.ble.conn.bean.CRPTrainingInfo;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Random;

public class SimRecords {
    private static final long MINUTE = 60_000L;
    private static final long DAY = 24 * 60 * MINUTE;
    /** Steps of a full half hour by hour of the day: the least and the spread above it. */
    private static final int[][] STEP_PROFILE = {
            {0, 0}, {0, 0}, {0, 0}, {0, 0}, {0, 0}, {0, 0}, {0, 30}, {150, 400},
            {300, 500}, {150, 300}, {120, 300}, {150, 300}, {250, 400}, {200, 300}, {120, 300}, {120, 300},
            {150, 300}, {250, 500}, {350, 600}, {250, 500}, {150, 300}, {80, 200}, {20, 100}, {0, 30}};

    private final SimWatch watch;
    private long recordsSince;

    SimRecords(SimWatch watch) {
        this.watch = watch;
        recordsSince = dayStart(System.currentTimeMillis()) - 7 * DAY;
    }

    void clearBefore(long time) {
        recordsSince = time;
    }

    public static long dayStart(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    /** Midnight at the start of the day daysAgo days before today. */
    public static long dayStartAgo(int daysAgo) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(dayStart(System.currentTimeMillis()));
        calendar.add(Calendar.DAY_OF_MONTH, -daysAgo);
        return calendar.getTimeInMillis();
    }

    private static Random random(long time, int kind) {
        return new Random(time / MINUTE * 31 + kind);
    }

    private boolean measured(long time) {
        return time >= recordsSince && time <= System.currentTimeMillis();
    }

    // ---- steps ----

    private int fullSlotSteps(long slotStart) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(slotStart);
        int[] profile = STEP_PROFILE[calendar.get(Calendar.HOUR_OF_DAY)];
        if (asleep(slotStart + 15 * MINUTE) || profile[1] == 0) {
            return 0;
        }
        return profile[0] + random(slotStart, 1).nextInt(profile[1]);
    }

    /** Steps of the 48 half hours of a day; the half hour running now counts its part so far. */
    public List<Integer> stepsList(int daysAgo) {
        long start = dayStartAgo(daysAgo);
        long now = System.currentTimeMillis();
        List<Integer> list = new ArrayList<>();
        for (int i = 0; i < 48; i++) {
            long slotStart = start + i * 30 * MINUTE;
            long slotEnd = slotStart + 30 * MINUTE;
            int steps = 0;
            if (slotStart >= recordsSince && slotStart < now) {
                steps = fullSlotSteps(slotStart);
                if (slotEnd > now) {
                    steps = (int) (steps * (now - slotStart) / (30 * MINUTE));
                }
            }
            list.add(steps);
        }
        return list;
    }

    public int daySteps(int daysAgo) {
        int sum = 0;
        for (int steps : stepsList(daysAgo)) {
            sum += steps;
        }
        return sum;
    }

    /** Stride in metres from the wearer's height. */
    private float stride() {
        return watch.height * 0.415f / 100f;
    }

    public CRPStepInfo stepInfo(int daysAgo) {
        int steps = daySteps(daysAgo);
        int distance = (int) (steps * stride());
        int calories = (int) (watch.weight * distance / 1000f * 0.8f);
        return new CRPStepInfo(steps, distance, calories);
    }

    // ---- sleep ----

    /** Bed and wake time of the night that ends on the morning of the day starting at dayStart. */
    private long[] night(long dayStart) {
        Random r = new Random(dayStart / DAY * 17 + 3);
        long bed = dayStart - 90 * MINUTE + r.nextInt(60) * MINUTE;
        long wake = dayStart + 390 * MINUTE + r.nextInt(60) * MINUTE;
        return new long[]{bed, wake};
    }

    private boolean asleep(long time) {
        long dayStart = dayStart(time);
        for (long start : new long[]{dayStart, dayStart + DAY}) {
            long[] night = night(start);
            if (time >= night[0] && time < night[1]) {
                return true;
            }
        }
        return false;
    }

    private static int minuteOfDay(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        return calendar.get(Calendar.HOUR_OF_DAY) * 60 + calendar.get(Calendar.MINUTE);
    }

    /**
     * The night that ended on the morning of the day daysAgo days back, as far as it has been slept:
     * stages in cycles of light, deep, light and REM sleep with short wakings between some cycles.
     */
    public CRPSleepInfo sleep(int daysAgo) {
        long[] night = night(dayStartAgo(daysAgo));
        Random r = new Random(night[0] / MINUTE);
        List<CRPSleepInfo.DetailBean> details = new ArrayList<>();
        int deep = 0;
        int light = 0;
        int rem = 0;
        int[] cycle = {1, 2, 1, 3};
        long time = night[0];
        int step = 0;
        while (time < night[1]) {
            int type = cycle[step % cycle.length];
            if (step > 0 && step % cycle.length == 0 && r.nextInt(3) == 0) {
                type = 0;
            }
            int minutes = type == 0 ? 4 + r.nextInt(8) : type == 2 ? 30 + r.nextInt(30) : 15 + r.nextInt(25);
            long end = Math.min(time + minutes * MINUTE, night[1]);
            if (time >= recordsSince && end <= System.currentTimeMillis()) {
                int total = (int) ((end - time) / MINUTE);
                details.add(new CRPSleepInfo.DetailBean(type, minuteOfDay(time), minuteOfDay(end), total));
                if (type == 1) {
                    light += total;
                } else if (type == 2) {
                    deep += total;
                } else if (type == 3) {
                    rem += total;
                }
            }
            time = end;
            step++;
        }
        return new CRPSleepInfo(deep + light + rem, deep, light, rem, details);
    }

    // ---- readings ----

    private boolean training(long time) {
        if (watch.trainingType >= 0 && time >= watch.trainingStart) {
            return true;
        }
        for (CRPTrainingInfo info : watch.trainings) {
            if (time >= info.getStartTime() && time <= info.getStartTime() + info.getValidTime() * 1000L) {
                return true;
            }
        }
        return false;
    }

    public int heartRateAt(long time) {
        Random r = random(time, 2);
        if (training(time)) {
            return 110 + r.nextInt(35);
        }
        if (asleep(time)) {
            return 52 + r.nextInt(9);
        }
        return 64 + r.nextInt(20);
    }

    /** A reading taken now, second by second: the minute's rate with the beat-to-beat spread. */
    public int liveHeartRateAt(long time) {
        return heartRateAt(time) + new Random(time / 1000).nextInt(5) - 2;
    }

    public int bloodOxygenAt(long time) {
        return (asleep(time) ? 94 : 96) + random(time, 3).nextInt(4);
    }

    public int stressAt(long time) {
        Random r = random(time, 4);
        if (asleep(time)) {
            return 10 + r.nextInt(15);
        }
        return 25 + r.nextInt(training(time) ? 50 : 35);
    }

    public int[] bloodPressureAt(long time) {
        Random r = random(time, 5);
        int sbp = (asleep(time) ? 105 : 112) + r.nextInt(14);
        return new int[]{sbp, sbp - 38 - r.nextInt(8)};
    }

    /** One reading every interval minutes (the first at interval past midnight), 0 where none was taken. */
    private List<Integer> timed(int daysAgo, int interval, int kind) {
        List<Integer> list = new ArrayList<>();
        if (interval <= 0) {
            return list;
        }
        long start = dayStartAgo(daysAgo);
        for (int i = 0; i < 1440 / interval; i++) {
            long time = start + (i + 1) * (long) interval * MINUTE;
            if (!measured(time)) {
                list.add(0);
            } else if (kind == 2) {
                list.add(heartRateAt(time));
            } else if (kind == 3) {
                list.add(bloodOxygenAt(time));
            } else {
                list.add(stressAt(time));
            }
        }
        return list;
    }

    public List<Integer> heartRates(int daysAgo, int interval) {
        return timed(daysAgo, interval, 2);
    }

    public List<Integer> bloodOxygens(int daysAgo, int interval) {
        return timed(daysAgo, interval, 3);
    }

    /** Continuous readings every 30 minutes over the last 24 hours, oldest first. */
    public CRPBloodPressureInfo last24HourBloodPressure(boolean enabled) {
        List<Integer> sbp = new ArrayList<>();
        List<Integer> dbp = new ArrayList<>();
        long now = System.currentTimeMillis();
        for (long time = now - now % (30 * MINUTE) - DAY + 30 * MINUTE; enabled && time <= now; time += 30 * MINUTE) {
            if (measured(time)) {
                int[] bp = bloodPressureAt(time);
                sbp.add(bp[0]);
                dbp.add(bp[1]);
            }
        }
        return new CRPBloodPressureInfo(30, sbp, dbp);
    }

    public List<Integer> stresses(int daysAgo, boolean enabled) {
        return enabled ? timed(daysAgo, 30, 4) : new ArrayList<>();
    }

    // ---- workouts (type codes of the watch: 0 walk, 1 run, 2 cycle, 3 rope, 8 climb, 30-34 outdoor) ----

    private static int cadence(int type) {
        switch (type) {
            case 0:
            case 30:
            case 34:
                return 105;
            case 1:
            case 31:
            case 33:
                return 160;
            case 3:
                return 120;
            case 8:
                return 90;
            case 4:
            case 5:
            case 6:
            case 9:
            case 10:
                return 70;
            default:
                return 0;
        }
    }

    int trainingSteps(int type, int seconds) {
        return cadence(type) * seconds / 60;
    }

    int trainingDistance(int type, int seconds, int steps) {
        if (type == 2 || type == 32) {
            return seconds * 5;
        }
        return (int) (steps * stride() * (cadence(type) >= 150 ? 1.4f : 1f));
    }

    int trainingCalories(int type, int seconds) {
        float met = type == 1 || type == 31 || type == 33 ? 9f : type == 2 || type == 32 ? 7f : type == 0 || type == 30 ? 3.5f : 5f;
        return (int) (met * watch.weight * seconds / 3600f);
    }
}

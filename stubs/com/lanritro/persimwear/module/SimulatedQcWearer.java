// Stand-in for the QC watch's sensors and time-series databases (part of the simulated QC watch behind URPC): it
// lives the wearer's days minute by minute up to the watch's clock and writes what the watch would record, into the
// TSDB files the protocol reads (/data/share/system/<module>): activity_motion (per-hour records with per-minute
// step/calorie/distance lists), activity_heartRate (every 5 minutes while auto heart rate is on), activity_spo2 and
// activity_stress (every 30 minutes), activity_sleep (one record per night, written when the wearer wakes) and, for
// each workout, sports_record with its sports_graph/sports_pace/sports_section_run/sports_spo2 rows and a GPS track.
// The wearer sleeps about 23:00-07:00 and runs outdoors at 18:30 for half an hour; values vary by a fixed hash of the
// minute, so the same moment always gives the same reading. History starts at midnight two days before first use.
package com.lanritro.persimwear.module;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.NavigableMap;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class SimulatedQcWearer {

    static final String MOTION = "activity_motion";
    static final String HEART_RATE = "activity_heartRate";
    static final String SPO2 = "activity_spo2";
    static final String STRESS = "activity_stress";
    static final String SLEEP = "activity_sleep";
    static final String SPORTS_RECORD = "sports_record";
    static final String SPORTS_GRAPH = "sports_graph";
    static final String SPORTS_PACE = "sports_pace";
    static final String SPORTS_RUN = "sports_section_run";
    static final String SPORTS_SPO2 = "sports_spo2";

    /** Outdoor running, one of the workout types that carry a GPS track. */
    static final int WORKOUT_OUTDOOR_RUN = 1;

    private static final int GRAPH_SPEED = 0;
    private static final int GRAPH_STEP_FREQUENCY = 3;
    private static final int GRAPH_HEART_RATE = 4;

    /** Start of the simulated route (lat/lon, northern and eastern hemisphere as the GPS file requires). */
    private static final double ROUTE_LAT = 48.1372;
    private static final double ROUTE_LON = 11.5756;

    private final Map<String, TreeMap<Long, String>> tsdb = new TreeMap<>();
    private final Map<Integer, byte[]> gpsTracks = new TreeMap<>();

    /** Seconds (watch clock) up to which the wearer's minutes have been lived. */
    private long livedUntil;
    private int nextRecordId = 1;

    boolean autoHeartRate = true;
    boolean autoStress = true;
    boolean autoSpo2 = true;

    /** A workout the phone started (SPORT_STATE_CHANGE_SET), or null. */
    private Workout session;

    static class Workout {
        final int type;
        final long start;
        long pausedAt = -1;
        long pausedSeconds = 0;
        int phoneDistance = -1;
        Workout(int type, long start) {
            this.type = type;
            this.start = start;
        }
    }

    /** Midnight of the first day the watch holds data for. */
    private long firstDay;

    SimulatedQcWearer(long firstUse) {
        firstDay = startOfDay(firstUse - 2 * 86400L);
        livedUntil = firstDay;
    }

    /** Erases every record (factory reset); the watch records again from now on. */
    void clear(long now) {
        tsdb.clear();
        gpsTracks.clear();
        session = null;
        firstDay = now / 60 * 60;
        livedUntil = firstDay;
    }

    // ---------------------------------------------------------------- living

    /**
     * Lives every whole minute up to now (watch seconds).
     */
    void liveUntil(long now) {
        long minute = livedUntil / 60 * 60;
        while (minute + 60 <= now) {
            liveMinute(minute);
            minute += 60;
        }
        livedUntil = minute;
    }

    private void liveMinute(long t) {
        Calendar cal = calendar(t);
        int minuteOfDay = cal.get(Calendar.HOUR_OF_DAY) * 60 + cal.get(Calendar.MINUTE);
        long day = startOfDay(t);
        boolean asleep = isAsleep(t);
        boolean running = inDailyRun(t, day) || runningSession(t);

        int steps;
        if (asleep) {
            steps = 0;
        } else if (running) {
            steps = 150 + (int) (noise(t, 1) * 25);
        } else {
            double n = noise(t, 2);
            steps = n < 0.12 ? 80 + (int) (noise(t, 3) * 35) : (int) (n * 14);
        }
        putMinute(t, steps, steps * 40, (int) Math.round(steps * (running ? 1.05 : 0.7)));

        if (autoHeartRate && minuteOfDay % 5 == 0) {
            put(HEART_RATE, t, String.valueOf(heartRate(t, asleep, steps)));
        }
        if (autoSpo2 && minuteOfDay % 30 == 0) {
            put(SPO2, t, String.valueOf(95 + (int) (noise(t, 4) * 5)));
        }
        if (autoStress && !asleep && minuteOfDay % 30 == 15) {
            put(STRESS, t, stressRecord(stressScore(t, steps), 0));
        }
        if (t == wakeTime(day)) {
            writeSleep(t);
        }
        long runStart = day + 18 * 3600 + 30 * 60;
        if (t + 60 == day + 19 * 3600 && runStart >= firstDay) {
            writeWorkout(WORKOUT_OUTDOOR_RUN, runStart, t + 60, -1);
        }
    }

    int heartRate(long t, boolean asleep, int steps) {
        if (asleep) return 52 + (int) (noise(t, 5) * 10);
        if (steps >= 140) return 135 + (int) (noise(t, 6) * 25);
        if (steps >= 70) return 92 + (int) (noise(t, 7) * 18);
        return 62 + (int) (noise(t, 8) * 14);
    }

    int stressScore(long t, int steps) {
        return Math.min(95, 22 + (int) (noise(t, 9) * 40) + (steps >= 70 ? 10 : 0));
    }

    static int stressGrade(int score) {
        if (score < 30) return 0;
        if (score < 60) return 1;
        if (score < 80) return 2;
        return 3;
    }

    String stressRecord(int score, int measureType) {
        return json("score", score, "measureType", measureType).toString();
    }

    /** The latest heart rate recorded up to t, or a resting value. */
    int lastHeartRate(long t) {
        TreeMap<Long, String> hr = tsdb.get(HEART_RATE);
        Map.Entry<Long, String> e = hr == null ? null : hr.floorEntry(t);
        return e == null ? 70 : Integer.parseInt(e.getValue());
    }

    /** Records a stress reading measured on request (measureType 1) and returns its score. */
    int measureStress(long t) {
        liveUntil(t);
        int score = Math.min(95, 25 + Math.max(0, lastHeartRate(t) - 60) / 2 + (int) (noise(t, 10) * 20));
        put(STRESS, t, stressRecord(score, 1));
        return score;
    }

    private void putMinute(long t, int steps, int calories, int distance) {
        long hourStart = t / 3600 * 3600;
        long key = hourStart + 60;
        TreeMap<Long, String> motion = tsdb.computeIfAbsent(MOTION, k -> new TreeMap<>());
        int minuteIndex = (int) ((t - hourStart) / 60);
        JSONObject rec;
        try {
            rec = motion.containsKey(key) ? new JSONObject(motion.get(key)) : json("sT", key, "sL", zeros(), "cL", zeros(), "dL", zeros());
            rec.getJSONArray("sL").put(minuteIndex, steps);
            rec.getJSONArray("cL").put(minuteIndex, calories);
            rec.getJSONArray("dL").put(minuteIndex, distance);
        } catch (JSONException e) {
            return;
        }
        motion.put(key, rec.toString());
    }

    private static JSONArray zeros() {
        JSONArray a = new JSONArray();
        for (int i = 0; i < 60; i++) a.put(0);
        return a;
    }

    // ---------------------------------------------------------------- sleep

    private long bedTime(long day) {
        // bed time of the night that ends on this day: the evening before
        return day - 3600 + (long) ((noise(day, 20) - 0.5) * 3600) / 60 * 60;
    }

    private long wakeTime(long day) {
        return day + 7 * 3600 + (long) ((noise(day, 21) - 0.5) * 3600) / 60 * 60;
    }

    /** Asleep from the bed time of one night to the wake time of the next morning. */
    private boolean isAsleep(long t) {
        long day = startOfDay(t);
        return t < wakeTime(day) || t >= bedTime(startOfDay(t + 86400));
    }

    /** The night record, written at wake: stages of 10-50 minutes cycling light / deep / light / REM, short wakes. */
    private void writeSleep(long wake) {
        long day = startOfDay(wake);
        long bed = bedTime(day);
        if (bed < firstDay) return;
        List<long[]> states = new ArrayList<>();
        long t = bed;
        int cycle = 0;
        int awake = 0, rem = 0, light = 0, deep = 0;
        while (t < wake) {
            int[] pattern = {2, 3, 2, 1};
            int value = pattern[cycle % 4];
            if (cycle % 9 == 8) value = 0;
            int minutes = value == 0 ? 5 + (int) (noise(t, 22) * 10) : 10 + (int) (noise(t, 23) * 40);
            long end = Math.min(wake, t + minutes * 60L);
            int dur = (int) ((end - t) / 60);
            states.add(new long[]{t, value});
            if (value == 0) awake += dur;
            else if (value == 1) rem += dur;
            else if (value == 2) light += dur;
            else deep += dur;
            t = end;
            cycle++;
        }
        states.add(new long[]{wake, 0});
        int total = (int) ((wake - bed) / 60);
        int score = Math.min(100, 55 + deep * 100 / Math.max(1, total) + (awake < 20 ? 10 : 0));
        JSONArray stateArray = new JSONArray();
        for (long[] s : states) {
            stateArray.put(json("timestamp", s[0], "value", s[1]));
        }
        JSONObject rec = json("type", 0, "awake", awake, "eye_move", rem, "light_sleep", light, "deep_sleep", deep,
                "score", score, "grade", score >= 80 ? 0 : score >= 60 ? 1 : 2, "enter_sleep_stamp", bed,
                "exit_sleep_stamp", wake, "times", total, "states", stateArray);
        put(SLEEP, wake, rec.toString());
    }

    // ---------------------------------------------------------------- workouts

    private boolean inDailyRun(long t, long day) {
        return t >= day + 18 * 3600 + 30 * 60 && t < day + 19 * 3600 && day + 18 * 3600 + 30 * 60 >= firstDay;
    }

    private boolean runningSession(long t) {
        return session != null && t >= session.start && session.pausedAt < 0;
    }

    Workout session() {
        return session;
    }

    /** operatorType: 1 start, 2 pause, 3 resume, 4 stop. Returns the finished record for a stop, else null. */
    JSONObject operate(int operatorType, int workoutType, long now) {
        liveUntil(now);
        switch (operatorType) {
            case 1:
                session = new Workout(workoutType, now);
                return null;
            case 2:
                if (session != null && session.pausedAt < 0) session.pausedAt = now;
                return null;
            case 3:
                if (session != null && session.pausedAt >= 0) {
                    session.pausedSeconds += now - session.pausedAt;
                    session.pausedAt = -1;
                }
                return null;
            case 4:
                if (session == null) return null;
                Workout done = session;
                session = null;
                long end = done.pausedAt >= 0 ? done.pausedAt : now;
                if (end - done.start < 60) return null;
                return writeWorkout(done.type, done.start, end, done.phoneDistance);
            default:
                return null;
        }
    }

    /** Live values of the running session, as SPORT_REAL_TIME_DATA carries them. */
    JSONObject sessionData(long now) {
        if (session == null) return null;
        long active = activeSeconds(session, now);
        int steps = (int) (active * 155 / 60);
        int distance = session.phoneDistance >= 0 ? session.phoneDistance : (int) (steps * 1.05);
        int pace = distance > 0 ? (int) (active * 1000 / distance) : 0;
        return json("duration", active, "heartRate", heartRate(now, false, 155), "step", steps,
                "cadence", active > 0 ? 155 : 0, "pace", pace, "distance", distance, "calorie", steps * 40 / 1000,
                "speed", active > 0 ? (int) (distance * 36L / active) : 0, "aerobicEffect", (int) Math.min(50, active / 60),
                "anaerobicEffect", (int) Math.min(20, active / 180), "oxygenUptake", 42, "totalDropHeight", 0,
                "totalRiseHeight", 0, "altitude", 520, "jumpRopeFrequency", 0, "timeInfo", now);
    }

    void setPhoneDistance(int distance) {
        if (session != null) session.phoneDistance = distance;
    }

    private static long activeSeconds(Workout w, long now) {
        long end = w.pausedAt >= 0 ? w.pausedAt : now;
        return Math.max(0, end - w.start - w.pausedSeconds);
    }

    /**
     * Writes a finished workout: the record, its graph rows (every 10 s: heart rate, step frequency, speed), pace per
     * km, run sections per km, SpO2 every 5 minutes, and the GPS track.
     */
    private JSONObject writeWorkout(int type, long start, long end, int knownDistance) {
        int recordId = nextRecordId++;
        long seconds = end - start;
        int steps = 0;
        int hrSum = 0, hrMax = 0, hrMin = 999, hrCount = 0;
        List<int[]> graph = new ArrayList<>();
        for (long t = start; t < end; t += 10) {
            int cadence = 150 + (int) (noise(t, 30) * 25);
            int hr = heartRate(t, false, cadence);
            int speed = 95 + (int) (noise(t, 31) * 30); // 0.1 km/h
            graph.add(new int[]{hr, cadence, speed});
            hrSum += hr;
            hrCount++;
            hrMax = Math.max(hrMax, hr);
            hrMin = Math.min(hrMin, hr);
            steps += cadence / 6;
        }
        int distance = knownDistance >= 0 ? knownDistance : (int) (steps * 1.05);
        int calorie = steps * 40 / 1000;
        int avgPace = distance > 0 ? (int) (seconds * 1000 / distance) : 0;

        int[] graphIds = {GRAPH_HEART_RATE, GRAPH_STEP_FREQUENCY, GRAPH_SPEED};
        long ts = start;
        for (int[] row : graph) {
            put(SPORTS_GRAPH, ts, new JSONArray().put(row[0]).put(row[1]).put(row[2]).toString());
            ts += 10;
        }
        int km = distance / 1000;
        int paceCount = 0;
        int runCount = 0;
        for (int i = 1; i <= km + (distance % 1000 > 0 ? 1 : 0); i++) {
            long at = start + seconds * Math.min(i * 1000, distance) / Math.max(1, distance);
            int pace = avgPace + (int) ((noise(at, 32) - 0.5) * 40);
            put(SPORTS_PACE, at, json("index", i, "unit", 0, "pace", pace, "distanceTail", i <= km ? 0 : distance % 1000).toString());
            put(SPORTS_RUN, at, json("index", i, "time", (int) Math.min(seconds, (long) pace * i), "distance", Math.min(i * 1000, distance),
                    "pace", pace, "heartRate", hrCount > 0 ? hrSum / hrCount : 0, "cadence", 158, "stepLength", 105,
                    "maxSpeed", 12.5, "avgSpeed", distance * 3.6f / Math.max(1, seconds)).toString());
            paceCount++;
            runCount++;
        }
        int spo2Count = 0;
        for (long t = start; t < end; t += 300) {
            put(SPORTS_SPO2, t, json("currentSportTime", t - start, "value", 95 + (int) (noise(t, 33) * 4)).toString());
            spo2Count++;
        }
        JSONObject record = json("recordId", recordId, "workoutType", type, "status", 0, "startTime", start,
                "endTime", end, "calorie", calorie, "distance", distance, "step", steps, "totalTime", seconds,
                "avgSpeed", (int) (distance * 36L / Math.max(1, seconds)), "hrABSMaxPeak", hrMax, "hrABSMinPeak", hrMin,
                "recoveryTime", 12, "sportsTime", seconds, "activeTime", seconds, "avgHeart", hrCount > 0 ? hrSum / hrCount : 0,
                "avgPace", avgPace, "maxPace", Math.max(0, avgPace - 30), "avgStepFrequency", 158, "maxStepFrequency", 176,
                "avgStepLength", 105, "maxSpeed", 125, "maxCadence", 176, "avgCadence", 158, "highestBloodOxygen", 99,
                "lowestBloodOxygen", 95, "hasSection", 1, "aerobicSportsEffects", 32, "anaerobicSportsEffect", 11,
                "maxOxygen", 42, "oxygenlevel", 3,
                "heartRateZoneTime", new JSONArray().put(0).put(60).put(seconds / 2).put(seconds / 3).put(0),
                "paceZoneTime", new JSONArray().put(0).put(seconds / 2).put(seconds / 2).put(0).put(0).put(0),
                "graphId", toArray(graphIds),
                "detailsCount", new JSONArray().put(spo2Count).put(paceCount).put(runCount).put(0).put(graph.size()));
        put(SPORTS_RECORD, end, record.toString());
        gpsTracks.put(recordId, gpsTrack(start, end));
        return record;
    }

    byte[] gpsTrack(int recordId) {
        return gpsTracks.get(recordId);
    }

    /**
     * The track file: 32-byte header (delta length, map type), first point (time, lon, lat as little-endian
     * double), then 15 bytes a point (time offset, direction, lon/lat offset in metres as little-endian float,
     * accuracy, speed, flag), one point every 5 s around a loop of about 1.2 km.
     */
    private byte[] gpsTrack(long start, long end) {
        int points = (int) ((end - start) / 5);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ByteBuffer header = ByteBuffer.allocate(62).order(ByteOrder.BIG_ENDIAN);
        header.putLong(0, (long) points * 15);
        header.put(14, (byte) 0);
        header.put(32, (byte) 1);
        ByteBuffer le = ByteBuffer.wrap(header.array()).order(ByteOrder.LITTLE_ENDIAN);
        le.putInt(33, (int) start);
        le.putDouble(37, ROUTE_LON);
        le.putDouble(45, ROUTE_LAT);
        out.write(header.array(), 0, 62);
        double radius = 190.0;
        double prevX = 0, prevY = 0;
        for (int i = 1; i <= points; i++) {
            double angle = 2 * Math.PI * i / 240.0;
            double x = radius * Math.sin(angle);          // east, metres from the start
            double y = radius * (1 - Math.cos(angle));    // north
            ByteBuffer p = ByteBuffer.allocate(15).order(ByteOrder.LITTLE_ENDIAN);
            p.putShort((short) (i * 5));
            p.putShort((short) ((int) Math.toDegrees(angle) % 360));
            p.putFloat((float) (x - prevX));
            p.putFloat((float) (y - prevY));
            p.put((byte) 5);
            p.put((byte) 10);
            p.put((byte) 0);
            out.write(p.array(), 0, 15);
            prevX = x;
            prevY = y;
        }
        return out.toByteArray();
    }

    // ---------------------------------------------------------------- daily values

    /** Today's totals of the motion records: steps, calories (cal), distance (m). */
    int[] todayTotals(long now) {
        long day = startOfDay(now);
        int[] totals = new int[3];
        TreeMap<Long, String> motion = tsdb.get(MOTION);
        if (motion == null) return totals;
        for (String d : motion.subMap(day + 60, true, now + 3600, true).values()) {
            try {
                JSONObject rec = new JSONObject(d);
                for (int i = 0; i < 60; i++) {
                    totals[0] += rec.getJSONArray("sL").getInt(i);
                    totals[1] += rec.getJSONArray("cL").getInt(i);
                    totals[2] += rec.getJSONArray("dL").getInt(i);
                }
            } catch (JSONException ignored) {
            }
        }
        return totals;
    }

    /** Today's heart rates: average, max, min, resting (lowest while awake). */
    JSONObject todayHeartRate(long now) {
        long day = startOfDay(now);
        TreeMap<Long, String> hr = tsdb.get(HEART_RATE);
        int sum = 0, count = 0, max = 0, min = 0, resting = 0;
        if (hr != null) {
            for (Map.Entry<Long, String> e : hr.subMap(day, true, now, true).entrySet()) {
                int v = Integer.parseInt(e.getValue());
                sum += v;
                count++;
                max = Math.max(max, v);
                min = min == 0 ? v : Math.min(min, v);
                if (!isAsleep(e.getKey())) resting = resting == 0 ? v : Math.min(resting, v);
            }
        }
        return json("averageHeartRate", count > 0 ? sum / count : 0, "maxHeartRate", max, "minHeartRate", min,
                "restingHeartRate", resting);
    }

    // ---------------------------------------------------------------- TSDB

    /**
     * Records of start <= ts <= end (a missing bound is open; start > end walks backwards from start), skipping
     * [from] and giving at most [size] (-1 all). Null when the file was never written.
     */
    JSONArray query(String module, Long start, Long end, int from, int size) {
        TreeMap<Long, String> file = tsdb.get(module);
        if (file == null) return null;
        NavigableMap<Long, String> range;
        if (start != null && end != null && start > end) {
            range = file.subMap(end, true, start, true).descendingMap();
        } else {
            long lo = start == null ? Long.MIN_VALUE : start;
            long hi = end == null ? Long.MAX_VALUE : end;
            range = file.subMap(lo, true, hi, true);
        }
        JSONArray records = new JSONArray();
        int index = 0;
        for (Map.Entry<Long, String> e : range.entrySet()) {
            if (index++ < from) continue;
            if (size >= 0 && records.length() >= size) break;
            records.put(json("ts", e.getKey(), "d", e.getValue()));
        }
        return records;
    }

    int count(String module, long start, long end) {
        TreeMap<Long, String> file = tsdb.get(module);
        if (file == null) return 0;
        return file.subMap(Math.min(start, end), true, Math.max(start, end), true).size();
    }

    boolean exists(String module) {
        return tsdb.containsKey(module);
    }

    private void put(String module, long ts, String d) {
        tsdb.computeIfAbsent(module, k -> new TreeMap<>()).put(ts, d);
    }

    // ---------------------------------------------------------------- helpers

    static long startOfDay(long t) {
        Calendar cal = calendar(t);
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return cal.getTimeInMillis() / 1000;
    }

    static Calendar calendar(long t) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(t * 1000);
        return cal;
    }

    /** A fixed pseudo-random value in [0, 1) for a moment and a purpose. */
    static double noise(long key, int salt) {
        long z = key * 0x9E3779B97F4A7C15L + salt * 0xBF58476D1CE4E5B9L;
        z = (z ^ (z >>> 30)) * 0xBF58476D1CE4E5B9L;
        z = (z ^ (z >>> 27)) * 0x94D049BB133111EBL;
        z = z ^ (z >>> 31);
        return (z >>> 11) / (double) (1L << 53);
    }

    private static JSONArray toArray(int[] values) {
        JSONArray a = new JSONArray();
        for (int v : values) a.put(v);
        return a;
    }

    static JSONObject json(Object... keyValues) {
        JSONObject o = new JSONObject();
        try {
            for (int i = 0; i + 1 < keyValues.length; i += 2) {
                o.put((String) keyValues[i], keyValues[i + 1]);
            }
        } catch (JSONException ignored) {
        }
        return o;
    }
}

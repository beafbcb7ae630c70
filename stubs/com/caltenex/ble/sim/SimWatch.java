// Stand-in for the MY watch SDK (com.caltenex.ble): the simulated MY watch behind the stand-in. It is
// the one watch a scan finds (name and number as in the app's device catalogue, raw/devicetypeinfo),
// holds the settings the app writes, the records it measured and the faces it has installed, and
// hands its answers to the app on the main thread, as the SDK's callbacks arrive.
package com.caltenex.ble.sim;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.caltenex.ble.conn.bean.CRPAlarmInfo;
import com.caltenex.ble.conn.bean.CRPContactInfo;
import com.caltenex.ble.conn.bean.CRPDrinkWaterPeriodInfo;
import com.caltenex.ble.conn.bean.CRPElectronicCardInfo;
import com.caltenex.ble.conn.bean.CRPFutureWeatherInfo;
import com.caltenex.ble.conn.bean.CRPHistoryBloodOxygenInfo;
import com.caltenex.ble.conn.bean.CRPHistoryBloodPressureInfo;
import com.caltenex.ble.conn.bean.CRPHistoryHeartRateInfo;
import com.caltenex.ble.conn.bean.CRPHistoryStressInfo;
import com.caltenex.ble.conn.bean.CRPMessageInfo;
import com.caltenex.ble.conn.bean.CRPPeriodTimeInfo;
import com.caltenex.ble.conn.bean.CRPPhysiologcalPeriodInfo;
import com.caltenex.ble.conn.bean.CRPTodayWeatherInfo;
import com.caltenex.ble.conn.bean.CRPTrainingInfo;
import com.caltenex.ble.conn.bean.CRPWatchFaceLayoutInfo;
import com.caltenex.ble.conn.type.CRPMcuPlatform;
import com.caltenex.ble.util.BleLog;
import com.caltenex.common.AppContextProvider;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.TreeMap;

public class SimWatch {
    /** The MY watch of the app's device catalogue (MY list, number 9999). */
    public static final String NAME = "MY1";
    public static final String MAC = "C0:00:00:00:99:01";
    /** Classic Bluetooth address of the watch's call/audio side. */
    public static final String BT_ADDRESS = "C0:00:00:00:99:11";
    public static final CRPMcuPlatform PLATFORM = CRPMcuPlatform.PLATFORM_REALTEK;
    public static final int MCU = 0x07;
    public static final int SCREEN_WIDTH = 240;
    public static final int SCREEN_HEIGHT = 280;
    public static final int THUMB_WIDTH = 120;
    public static final int THUMB_HEIGHT = 140;
    /** Background pictures are taken as RGB565, 2 bytes a pixel. */
    public static final int COMPRESSION_TYPE = 1;
    public static final List<Integer> SUPPORTED_FACE_TYPES = Collections.unmodifiableList(Arrays.asList(3001, 3002));
    public static final int[] SUPPORTED_LANGUAGES = {0, 1, 2, 3, 4, 5, 6, 8, 9, 11, 12};
    public static final int BUILT_IN_FACES = 8;
    public static final int ALARM_SLOTS = 8;
    public static final int CARD_SLOTS = 5;
    private static final int HISTORY_SIZE = 50;

    private static final SimWatch INSTANCE = new SimWatch();

    public static SimWatch get() {
        return INSTANCE;
    }

    private Handler handler;
    private final List<Runnable> linkLostObservers = new ArrayList<>();
    private Object link;
    /** Tells the phone's side of the link that the watch dropped it. */
    private Runnable dropped;

    public final SimRecords records = new SimRecords(this);

    // firmware and battery
    public String firmwareVersion = "MY1-V1.0.3";
    private final long poweredOn = System.currentTimeMillis();

    // settings written by the app, with the values of a new watch
    public int language;
    public int weight = 65;
    public int height = 170;
    public int gender;
    public int age = 30;
    public int goalSteps = 8000;
    public int goalCalories = 300;
    public byte metricSystem;
    public byte timeSystem;
    public byte tempUnit;
    public int displayTime = 5;
    public boolean quickView = true;
    public CRPPeriodTimeInfo doNotDisturb = new CRPPeriodTimeInfo();
    public boolean sedentaryReminder;
    public CRPDrinkWaterPeriodInfo drinkWater;
    public CRPTodayWeatherInfo todayWeather;
    public CRPFutureWeatherInfo futureWeather;
    public int maxHeartRate = 160;
    public boolean maxHeartRateAlarm;
    public int heartRateInterval = 10;
    public boolean continueBloodPressure;
    public int bloodOxygenInterval;
    public boolean continueBloodOxygen;
    public boolean timingStress;
    public boolean otherMessages = true;
    public byte musicState;
    public String songTitle;
    public int displayWatchFace = 1;
    public int installedFaceId;
    public CRPPhysiologcalPeriodInfo physiologcalPeriod;
    public boolean audioBonded;
    public long clockSyncedAt;
    public final TreeMap<Integer, CRPAlarmInfo> alarms = new TreeMap<>();
    public final TreeMap<Integer, CRPContactInfo> contacts = new TreeMap<>();
    public final TreeMap<Integer, CRPElectronicCardInfo> cards = new TreeMap<>();
    public final List<CRPMessageInfo> messages = new ArrayList<>();
    public final CRPWatchFaceLayoutInfo layout = new CRPWatchFaceLayoutInfo();
    public Bitmap customBackground;

    // records of single measurements and workouts
    public final List<CRPHistoryHeartRateInfo> heartRateHistory = new ArrayList<>();
    public final List<CRPHistoryBloodPressureInfo> bloodPressureHistory = new ArrayList<>();
    public final List<CRPHistoryBloodOxygenInfo> bloodOxygenHistory = new ArrayList<>();
    public final List<CRPHistoryStressInfo> stressHistory = new ArrayList<>();
    public final List<CRPTrainingInfo> trainings = new ArrayList<>();
    private int nextTrainingId = 1;

    // the workout running on the watch
    public int trainingType = -1;
    public long trainingStart;
    public long trainingStartElapsed;
    public long trainingPausedAt;
    public long trainingPausedTotal;

    private SimWatch() {
        resetLayout();
    }

    private void resetLayout() {
        layout.setTimePosition(0);
        layout.setTimeTopContent(0);
        layout.setTimeBottomContent(0);
        layout.setTextColor(0xFFFFFFFF);
        layout.setBackgroundPictureMd5("");
        layout.setWidth(SCREEN_WIDTH);
        layout.setHeight(SCREEN_HEIGHT);
        layout.setThumWidth(THUMB_WIDTH);
        layout.setThumHeight(THUMB_HEIGHT);
        layout.setCompressionType(COMPRESSION_TYPE);
    }

    /** Hands a message of the watch to the app on the main thread after delayMs. */
    public void post(Object token, long delayMs, Runnable r) {
        handler().postAtTime(r, token, SystemClock.uptimeMillis() + delayMs);
    }

    public void cancel(Object token) {
        handler().removeCallbacksAndMessages(token);
    }

    private synchronized Handler handler() {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        return handler;
    }

    public static BluetoothAdapter adapter() {
        Context context = AppContextProvider.getContext();
        if (context != null) {
            BluetoothManager manager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
            if (manager != null) {
                return manager.getAdapter();
            }
        }
        return BluetoothAdapter.getDefaultAdapter();
    }

    public static boolean radioOn() {
        BluetoothAdapter adapter = adapter();
        return adapter != null && adapter.isEnabled();
    }

    /** The phone's Bluetooth device for an address; the watch's addresses carry the watch's name. */
    public static BluetoothDevice device(String mac) {
        return device(mac, MAC.equalsIgnoreCase(mac) || BT_ADDRESS.equalsIgnoreCase(mac) ? NAME : null);
    }

    /**
     * The phone's Bluetooth device for an address. The name a watch advertises is made known to the
     * phone's Bluetooth stack, which here is the host's stand-in for it (Robolectric's shadow), so
     * BluetoothDevice.getName() answers as on a phone.
     */
    public static BluetoothDevice device(String mac, String name) {
        BluetoothAdapter adapter = adapter();
        if (adapter == null || mac == null || !BluetoothAdapter.checkBluetoothAddress(mac)) {
            return null;
        }
        BluetoothDevice device = adapter.getRemoteDevice(mac);
        if (name != null) {
            try {
                Object shadow = Class.forName("org.robolectric.shadow.api.Shadow")
                        .getMethod("extract", Object.class).invoke(null, device);
                shadow.getClass().getMethod("setName", String.class).invoke(shadow, name);
            } catch (ReflectiveOperationException | RuntimeException e) {
                // on a phone the Bluetooth stack reports the advertised name itself
            }
        }
        return device;
    }

    public synchronized boolean isLinked(Object connection) {
        return connection != null && link == connection;
    }

    public synchronized boolean isLinked() {
        return link != null;
    }

    public synchronized void link(Object connection, Runnable dropped) {
        link = connection;
        this.dropped = dropped;
        BleLog.d("watch " + NAME + " connected");
    }

    /** Drops the link if it is this connection's; the observers learn of a lost link. */
    public void unlink(Object connection, boolean notify) {
        List<Runnable> observers;
        synchronized (this) {
            if (link != connection || link == null) {
                return;
            }
            link = null;
            observers = new ArrayList<>(linkLostObservers);
        }
        BleLog.d("watch " + NAME + " disconnected");
        cancel(connection);
        if (notify) {
            for (Runnable observer : observers) {
                post(this, 0, observer);
            }
        }
    }

    /** The watch restarts, as after installing firmware: it drops the link and can be linked again. */
    public synchronized void restart() {
        if (link != null) {
            post(this, 0, dropped);
            unlink(link, true);
        }
    }

    public synchronized void addLinkLostObserver(Runnable observer) {
        if (!linkLostObservers.contains(observer)) {
            linkLostObservers.add(observer);
        }
    }

    /** Battery in percent: full when the watch started, one percent less every 20 minutes. */
    public int battery() {
        long minutes = (System.currentTimeMillis() - poweredOn) / 60000L;
        return (int) Math.max(5, 92 - minutes / 20);
    }

    public static <T> void keep(List<T> history, T record) {
        history.add(record);
        if (history.size() > HISTORY_SIZE) {
            history.remove(0);
        }
    }

    public synchronized void addTraining(int type, long start, long end, int validSeconds) {
        int steps = records.trainingSteps(type, validSeconds);
        int distance = records.trainingDistance(type, validSeconds, steps);
        int calories = records.trainingCalories(type, validSeconds);
        keep(trainings, new CRPTrainingInfo(nextTrainingId++, type, start, end, validSeconds, steps, distance, calories));
    }

    /** A factory reset: settings back to those of a new watch, every record and stored item gone. */
    public synchronized void factoryReset() {
        language = 0;
        weight = 65;
        height = 170;
        gender = 0;
        age = 30;
        goalSteps = 8000;
        goalCalories = 300;
        metricSystem = 0;
        timeSystem = 0;
        tempUnit = 0;
        displayTime = 5;
        quickView = true;
        doNotDisturb = new CRPPeriodTimeInfo();
        sedentaryReminder = false;
        drinkWater = null;
        todayWeather = null;
        futureWeather = null;
        maxHeartRate = 160;
        maxHeartRateAlarm = false;
        heartRateInterval = 10;
        continueBloodPressure = false;
        bloodOxygenInterval = 0;
        continueBloodOxygen = false;
        timingStress = false;
        otherMessages = true;
        displayWatchFace = 1;
        installedFaceId = 0;
        physiologcalPeriod = null;
        audioBonded = false;
        alarms.clear();
        contacts.clear();
        cards.clear();
        messages.clear();
        resetLayout();
        customBackground = null;
        heartRateHistory.clear();
        bloodPressureHistory.clear();
        bloodOxygenHistory.clear();
        stressHistory.clear();
        trainings.clear();
        trainingType = -1;
        records.clearBefore(System.currentTimeMillis());
    }
}

package com.eltavel.fitup.health.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothA2dp;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.graphics.Bitmap;
import android.os.Message;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import androidx.lifecycle.Observer;
import com.eltavel.fitup.common.MyApplication;
import com.eltavel.fitup.common.UserManager;
import com.eltavel.fitup.databinding.FragmentHomeNewBinding;
import com.eltavel.fitup.deviceopt.DeviceDataManager;
import com.eltavel.fitup.health.activity.MainActivityNew;
import com.eltavel.fitup.health.adapter.HomeBadgeAdapter;
import com.eltavel.fitup.health.adapter.HomeNotifyAdapter;
import com.eltavel.fitup.health.adapter.HomePagerAdapter;
import com.eltavel.fitup.health.adapter.HomeSportAdapter;
import com.eltavel.fitup.health.dao.DifferentialSyncDao;
import com.eltavel.fitup.health.listener.UpdateBloodFatContinuousMonitoringListener;
import com.eltavel.fitup.health.listener.UpdateBloodFatListener;
import com.eltavel.fitup.health.listener.UpdateBloodSugarCycleListener;
import com.eltavel.fitup.health.listener.UpdateBloodSugarListener;
import com.eltavel.fitup.health.listener.UpdateBodyFatListener;
import com.eltavel.fitup.health.listener.UpdateBpListener;
import com.eltavel.fitup.health.listener.UpdateEcgListener;
import com.eltavel.fitup.health.listener.UpdateHrvListener;
import com.eltavel.fitup.health.listener.UpdateRateListener;
import com.eltavel.fitup.health.listener.UpdateSleepListener;
import com.eltavel.fitup.health.listener.UpdateSpo2Listener;
import com.eltavel.fitup.health.listener.UpdateStepListener;
import com.eltavel.fitup.health.listener.UpdateTempListener;
import com.eltavel.fitup.health.listener.UpdateUricAcidContinuousMonitoringListener;
import com.eltavel.fitup.health.listener.UpdateUricAcidListener;
import com.eltavel.fitup.health.model.DifferentialSync;
import com.eltavel.fitup.health.model.HomePagerBean;
import com.eltavel.fitup.health.model.HomePermissionNotify;
import com.eltavel.fitup.health.model.HomeSubUserNotify;
import com.eltavel.fitup.health.model.TemperatureBean;
import com.eltavel.fitup.health.util.DataUtils;
import com.eltavel.fitup.health.util.GoogleFitUtils;
import com.eltavel.fitup.health.util.HealthConnectManager;
import com.eltavel.fitup.health.util.HealthDataUploadManager;
import com.eltavel.fitup.health.viewmodel.HomeViewModel;
import com.eltavel.fitup.login.dao.SubUserInfoDao;
import com.eltavel.fitup.login.dao.UserInfoResultDao;
import com.eltavel.fitup.login.dao.VisitInfoDao;
import com.eltavel.fitup.login.model.UserInfo;
import com.eltavel.fitup.login.model.UserInfoResultBean;
import com.eltavel.fitup.login.model.VisitInfoResultBean;
import com.eltavel.fitup.mvvm.BaseVMFragment;
import com.eltavel.fitup.setup.model.Badge;
import com.eltavel.fitup.sport.model.BandSportData;
import com.eltavel.fitup.sport.model.SportInfoBean;
import com.eltavel.fitup.utils.DateUtil;
import com.eltavel.fitup.utils.Logger;
import com.eltavel.fitup.utils.SpUtil;
import com.eltavel.fitup.widget.ConfirmDialog2;
import com.eltavel.fitup.widget.DateDialog;
import com.eltavel.fitup.widget.DateDialog2;
import com.eltavel.fitup.widget.TipDialog;
import com.eltavel.fitup.widget.TipDialog2;
import com.evmero.protocol.listener.base.IBleWriteResponse;
import com.evmero.protocol.model.datas.OriginData;
import com.view.jameson.library.CardScaleHelper;
import com.renrilin.ukprotocollibary.applicationlayer.ApplicationLayerEcgToDevicePacket;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.widget.AdapterView;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.viewpager.widget.ViewPager;
import com.blankj.utilcode.util.GsonUtils;
import com.caltenex.ble.CRPBleClient;
import com.caltenex.ble.conn.bond.CRPBluetoothManager;
import com.eltavel.fitup.R;
import com.eltavel.fitup.common.AppConstants;
import com.eltavel.fitup.common.NetStatusManager;
import com.eltavel.fitup.device.activity.DeviceAddActivity;
import com.eltavel.fitup.device.activity.EarPairActivity;
import com.eltavel.fitup.device.activity.Gt3AudioPairActivity;
import com.eltavel.fitup.device.model.Devices;
import com.eltavel.fitup.deviceopt.UkOptManager;
import com.eltavel.fitup.deviceopt.listener.ClassicScanListener;
import com.eltavel.fitup.deviceopt.listener.FunctionChangeListener;
import com.eltavel.fitup.deviceopt.listener.HealthDataListener;
import com.eltavel.fitup.deviceopt.model.DLanguage;
import com.eltavel.fitup.deviceopt.model.DeviceFunction;
import com.eltavel.fitup.deviceopt.model.DeviceLanguage;
import com.eltavel.fitup.deviceopt.model.DeviceUserInfo;
import com.eltavel.fitup.deviceopt.model.Disturb;
import com.eltavel.fitup.deviceopt.model.LongSeat;
import com.eltavel.fitup.deviceopt.model.NightTurn;
import com.eltavel.fitup.deviceopt.model.PrivateBpSetting;
import com.eltavel.fitup.deviceopt.model.PwdInfo;
import com.eltavel.fitup.deviceopt.model.Sleep;
import com.eltavel.fitup.deviceopt.model.SwitchSetting;
import com.eltavel.fitup.deviceopt.uni.UniAppManager;
import com.eltavel.fitup.deviceopt.v2.CSSDKManager;
import com.eltavel.fitup.deviceopt.v2.entity.CSDeviceInfo;
import com.eltavel.fitup.deviceopt.v2.entity.CSTemperatureSettingInfo;
import com.eltavel.fitup.deviceopt.v2.moudle.data.CSDaoManager;
import com.eltavel.fitup.health.activity.EcgBeltTestActivity;
import com.eltavel.fitup.health.activity.EcgTestActivity;
import com.eltavel.fitup.health.activity.HealthDataInfoActivity;
import com.eltavel.fitup.health.activity.PhysicalExamListActivity;
import com.eltavel.fitup.health.dao.BloodPressureDao;
import com.eltavel.fitup.health.dao.BloodSugarDao;
import com.eltavel.fitup.health.dao.EcgDao;
import com.eltavel.fitup.health.dao.HeartRateDao;
import com.eltavel.fitup.health.dao.HrvDao;
import com.eltavel.fitup.health.dao.SleepDataDao;
import com.eltavel.fitup.health.dao.Spo2Dao;
import com.eltavel.fitup.health.dao.SportStepDao;
import com.eltavel.fitup.health.db.v2.entity.PressureEntity;
import com.eltavel.fitup.health.entity.DayStepInfo;
import com.eltavel.fitup.health.listener.EcgToDeviceListener;
import com.eltavel.fitup.health.model.BloodPressureBean;
import com.eltavel.fitup.health.model.BloodSugarBean;
import com.eltavel.fitup.health.model.BloodSugarStatisticsBean;
import com.eltavel.fitup.health.model.BpStatisticsBean;
import com.eltavel.fitup.health.model.DevFunBean;
import com.eltavel.fitup.health.model.DownloadDataBean;
import com.eltavel.fitup.health.model.EcgData;
import com.eltavel.fitup.health.model.GetDataByDateBean;
import com.eltavel.fitup.health.model.HealthDataFilter;
import com.eltavel.fitup.health.model.HomeBloodFatContinuousMonitoringBean;
import com.eltavel.fitup.health.model.HomeBpBean;
import com.eltavel.fitup.health.model.HomeGluBean;
import com.eltavel.fitup.health.model.HomeHrvBean;
import com.eltavel.fitup.health.model.HomeRateBean;
import com.eltavel.fitup.health.model.HomeSpo2Bean;
import com.eltavel.fitup.health.model.HomeTempBean;
import com.eltavel.fitup.health.model.HomeUricAcidContinuousMonitoringBean;
import com.eltavel.fitup.health.model.HrStatisticsBean;
import com.eltavel.fitup.health.model.HrvStatisticsBean;
import com.eltavel.fitup.health.model.QueryTime;
import com.eltavel.fitup.health.model.SleepDataBean;
import com.eltavel.fitup.health.model.Spo2StatisticsBean;
import com.eltavel.fitup.health.model.SportStepBean;
import com.eltavel.fitup.health.model.StepCountBean;
import com.eltavel.fitup.health.util.DownloadDataUtils;
import com.eltavel.fitup.login.model.SubUserInfo;
import com.eltavel.fitup.network.FitupHttpUtil;
import com.eltavel.fitup.network.HttpCallBack;
import com.eltavel.fitup.setup.activity.BadgeInfoActivity;
import com.eltavel.fitup.setup.activity.PermissionActivity;
import com.eltavel.fitup.setup.activity.PhysiologicalCycleActivity;
import com.eltavel.fitup.setup.dao.BadgeDao;
import com.eltavel.fitup.setup.model.AppLanguage;
import com.eltavel.fitup.setup.model.BadgeInfo;
import com.eltavel.fitup.setup.model.PhysiologicalCycleConfig;
import com.eltavel.fitup.sport.activity.QCSportInfoActivity;
import com.eltavel.fitup.sport.activity.SportInfoDataActivity;
import com.eltavel.fitup.sport.dao.SportDataDao;
import com.eltavel.fitup.sport.model.UploadSportBean;
import com.eltavel.fitup.utils.AppInfoUtil;
import com.eltavel.fitup.utils.AppUtils;
import com.eltavel.fitup.utils.BitmapUtil;
import com.eltavel.fitup.utils.ClsUtils;
import com.eltavel.fitup.utils.CommonConfigSPUtils;
import com.eltavel.fitup.utils.FileUtil;
import com.eltavel.fitup.utils.FloatUtil;
import com.eltavel.fitup.utils.HealthFunctionHelper;
import com.eltavel.fitup.utils.ImageUtil;
import com.eltavel.fitup.utils.LanguageUtil;
import com.eltavel.fitup.utils.PermissionUtils;
import com.eltavel.fitup.utils.ScreenShootUtil;
import com.eltavel.fitup.utils.ScreenUtil;
import com.eltavel.fitup.utils.ShareUtil;
import com.eltavel.fitup.utils.SpUtil2;
import com.eltavel.fitup.utils.SportMathConvetUtil;
import com.eltavel.fitup.utils.Utils;
import com.eltavel.fitup.widget.BadgeInfoDialog;
import com.eltavel.fitup.widget.CustomCalendarTouchListener;
import com.eltavel.fitup.widget.DevicePwdDialog;
import com.eltavel.fitup.widget.FullDialog;
import com.evmero.protocol.VPOperateManager;
import com.evmero.protocol.listener.data.ISportModelOriginListener;
import com.evmero.protocol.model.datas.HRVOriginData;
import com.evmero.protocol.model.datas.HalfHourBpData;
import com.evmero.protocol.model.datas.HalfHourSportData;
import com.evmero.protocol.model.datas.OriginData3;
import com.evmero.protocol.model.datas.OriginHalfHourData;
import com.evmero.protocol.model.datas.Spo2hOriginData;
import com.evmero.protocol.model.datas.SportData;
import com.evmero.protocol.model.datas.SportModelGPSWatchOriginHeadData;
import com.evmero.protocol.model.datas.SportModelOriginHeadData;
import com.evmero.protocol.model.datas.SportModelOriginItemData;
import com.evmero.protocol.model.datas.TimeData;
import com.evmero.protocol.model.enums.EFunctionStatus;
import com.evmero.protocol.model.enums.ESex;
import com.evmero.protocol.util.SportUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.renrilin.ukprotocollibary.applicationlayer.ApplicationLayerEcgBeltToDevicePacket;
import com.renrilin.ukprotocollibary.applicationlayer.ApplicationLayerHrpParamsPacket;
import com.renrilin.ukprotocollibary.applicationlayer.ApplicationLayerMulBloodFatPacket;
import com.renrilin.ukprotocollibary.applicationlayer.ApplicationLayerMulBloodSugarCyclePacket;
import com.renrilin.ukprotocollibary.applicationlayer.ApplicationLayerMulUricAcidPacket;
import com.renrilin.ukprotocollibary.applicationlayer.ApplicationLayerSpo2Packet;
import com.renrilin.ukprotocollibary.applicationlayer.ApplicationLayerSyncSwitchItemPacket;
import com.renrilin.ukprotocollibary.model.enums.DeviceFunctionStatus;
import com.renrilin.ukprotocollibary.util.SDKLogger;
import com.renrilin.ukprotocollibary.util.SPWristbandConfigInfo;
import com.renrilin.ukprotocollibary.v2.JWCallback;
import com.renrilin.ukprotocollibary.v2.JWValueCallback;
import com.renrilin.ukprotocollibary.v2.common.executor.JWArchTaskExecutor;
import com.renrilin.ukprotocollibary.v2.entity.JWBloodFatContinuousMonitoringInfo;
import com.renrilin.ukprotocollibary.v2.entity.JWUricAcidContinuousMonitoringInfo;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.scwang.smart.refresh.layout.simple.SimpleMultiListener;
import com.wind.me.xskinloader.SkinManager;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationTargetException;
import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.TimerTask;
import java.util.concurrent.CountDownLatch;

/**
 * Home screen fragment bound to FragmentHomeNewBinding and HomeViewModel. It also takes view
 * clicks and BLE write responses. It holds one update listener per metric, and updateIdent picks
 * which of them is told when a refresh ends.
 *
 * Home screen that drives device sync and shows its status. The refreshing flag keeps a second
 * pull-to-refresh from starting while one is still running.
 *
 * Home page fragment. Each daily health value goes to both homeChartLayout and homeShortLayout, so
 * the two layouts always show the same data in different forms.
 *
 * Home screen fragment. It shows the user header, the chart or short layout, the notification
 * cards, badges and sports, and buffers ECG packets pushed from the device while no ECG test
 * screen is open.
 *
 * Home screen fragment showing the paged daily summaries, badges and sports list. It also drives
 * pull-to-refresh, which depends on the Bluetooth and device connection state.
 *
 * Home screen fragment that starts band data syncs, schedules a periodic step refresh and shares
 * screenshots of the page; it also acts as the BLE write callback.
 *
 * Home screen fragment. differentialSync drives the device health sync, and handler messages 0, 4
 * and 67 carry its results back.
 *
 * 首页 显示 运动  步数的总数及占比，各项参数（首页）
 *
 * Home screen showing one day of heart rate, blood pressure and blood sugar, each in both the
 * chart layout and the short layout. Queries run on worker threads and return through the handler
 * as messages 10, 11 and 70.
 *
 * Home screen fragment. It owns the style, date, badge, scan and earphone dialogs, awards the
 * weekly-exercise and running-distance badges, and sends the stored preferences to the connected
 * device. Every device call below ignores both success and error, so a failed write shows nothing
 * to the user.
 */
public class HomeFragmentNew extends BaseVMFragment<FragmentHomeNewBinding, HomeViewModel>
        implements View.OnClickListener, IBleWriteResponse {

    private interface ClassicConnectListener {
        void onConnectFail();

        void onConnectSuccess();

        void onConnecting();

        void onStartConnect();
    }

    private final String tag = "HomeFragmentNew";

    private Activity myActivity;

    private int showScan = 0;

    private ConfirmDialog2 confirmDialog2;
    private ConfirmDialog2 scanDialog;
    private ConfirmDialog2 musicDialog;

    private TipDialog earDialog;
    private TipDialog subEarDialog;
    private boolean foundFlag = false;

    private boolean initFlag = false;

    private BluetoothManager mBluetoothManager;
    private BluetoothAdapter mBluetoothAdapter;
    private Dialog homeStyleDialog;
    private RelativeLayout rl_style1, rl_style2;
    private RadioButton ib_home_short, ib_home_chart;
    private DateDialog dateDialog;
    private DateDialog2 dateDialog2;
    public static HomeFragmentNew instance;

    private static final int DAY_OFFSET = 7;
    private int target = 10000;
    private int curTarget;
    private int targetKcal = 1000;
    private float targetSleep = 7.5f;
    private int maxRate = 190;

    /**
     * These three start at -1 and are passed to updateAvg unchanged when a refresh ends, so -1
     * reaches updateAvg whenever no value has been stored.
     */
    private int todayTempStep = -1;
    private float todayDistance = -1.0f;
    private float todayCalc = -1.0f;

    /**
     * The service of the device that is currently connected.
     */
    private String currService;//当前连接设备的服务
    private int localStep;
    private int span;
    private int span2;

    private VisitInfoDao dao;
    private UserInfoResultDao uDao;
    private SubUserInfoDao subDao;
    private DifferentialSyncDao dDao;
    private DifferentialSync sync;

    private int downLoadIndex;
    private int downloadSize;

    private int lastPos = 0;
    private String lastTime = "";
    private int type = 0;

    private boolean paused = false;

    private TipDialog2 tipDialog;

    private List<HomeSubUserNotify> homeSubUserNotifies;
    private List<HomePermissionNotify> homePermissionNotifies;

    private boolean isAdded = false;

    private HomePagerAdapter adapter;
    private CardScaleHelper mCardScaleHelper;
    private List<HomePagerBean> hpbs2;
    private HomeNotifyAdapter homeNotifyAdapter;
    private int stepMax;

    private int count2 = 0;
    private long lastMillis2 = 0;

    private boolean refreshing = false;

    private BluetoothHeadset mHeadset = null;
    private BluetoothA2dp mA2dp = null;

    private int headsetFlag = -1;
    private int a2dpFlag = -1;
    private HomeSportAdapter sportAdapter;
    private List<SportInfoBean> sports;
    private Map<String, BandSportData> bandSportDatas;

    private BluetoothProfile.ServiceListener listener;

    private HomeBadgeAdapter badgeAdapter;
    private List<Badge> badges;

    private Timer timer;
    private MyHandler handler;
    private boolean isChangeLanguage = false;

    private int accurateType;
    private int healthIndex1;
    private int homeType;
    private boolean isMetricSystem;
    private boolean isSkinOpen;
    private boolean needSyncSwitch;

    private float recentTemp;
    private float maxTemp;
    private float minTemp;

    private int rateRecent;
    private int rateMin;
    private int rateMax;
    private int rateSum;
    private int rateAverage;
    private int avgSpo2;
    private int avgHrv;

    private int lastSpo2;
    private int lastSpo2High;
    private int lastSpo2Low;
    private int sleepType;
    private float avgTemp;

    private int lastHigh;
    private int lastLow;
    private int sumApnea;

    private int maxHigh;
    private int bpMax;
    private int maxLow;
    private int bpMin;

    private float gluAvg, gluRecent, gluMax, gluAverage, gluMin;

    /**
     * Selects the listener that setUpdateFailListener notifies: 1 to 15 map to step through body
     * fat, and 0 (the start value) or any other number notifies nobody.
     */
    private int updateIdent = 0;

    private UpdateStepListener updateStepListener;
    private UpdateSleepListener updateSleepListener;
    private UpdateTempListener updateTempListener;
    private UpdateRateListener updateRateListener;
    private UpdateSpo2Listener updateSpo2Listener;
    private UpdateHrvListener updateHrvListener;
    private UpdateBpListener updateBpListener;

    private UpdateEcgListener updateEcgListener;
    private UpdateBloodSugarListener updateBloodSugarListener;
    private UpdateUricAcidListener updateUricAcidListener;
    private UpdateBloodFatListener updateBloodFatListener;
    private UpdateBloodSugarCycleListener updateBloodSugarCycleListener;
    private UpdateUricAcidContinuousMonitoringListener updateUricAcidContinuousMonitoringListener;
    private UpdateBloodFatContinuousMonitoringListener updateBloodFatContinuousMonitoringListener;
    private UpdateBodyFatListener updateBodyFatListener;

    private int ecgPro = 0;
    private List<ApplicationLayerEcgToDevicePacket> ecgPackets;
    private long startEcgDataTime;

    private Bitmap bitmap;

    private boolean isStop = false;

    private ClassicConnectListener classicConnectListener;
    private BluetoothDevice remoteDevice;
    //记录连接的设备地址。
    private String classicAddress;

    private boolean bondPair = false;

    private long syncStepCounter;
    private final Object mSyncStepLock = new Object();

    // On a successful connection show the refreshing state and arm a 15 s timeout
    private final Observer<Boolean> connectResultObserver = new Observer<Boolean>() {
        @Override
        public void onChanged(Boolean result) {
            // A false result runs handlerDisconnect and returns before any handler message is
            // queued. A null value would throw when it is unboxed.
            if (!result) {
                handlerDisconnect();
                return;
            }
            handler.sendEmptyMessage(37);
            handler.sendEmptyMessageDelayed(64, 15000L);
        }
    };

    private final Observer<Boolean> connectFailedObserver = new Observer<Boolean>() {
        @Override
        public void onChanged(Boolean result) {
            // The dialog is shown only when the host is MainActivityNew; any other host ignores
            // the failure.
            if (getMyActivity() instanceof MainActivityNew) {
                ((MainActivityNew) getMyActivity()).showConnectFailedDialog();
            }
        }
    };

    private List<TemperatureBean> tempList = new ArrayList<>();
    private List<OriginData> originRateList = new ArrayList<>();
    private List<String> hasDataList;

    /**
     * Nothing here resets the value. Every later refresh completion notifies the same listener
     * until this is called again.
     */
    public void setUpdateIdent(int updateIdent) {
        this.updateIdent = updateIdent;
    }

    public void setUpdateStepListener(UpdateStepListener updateStepListener) {
        this.updateStepListener = updateStepListener;
    }

    public void setUpdateSleepListener(UpdateSleepListener updateSleepListener) {
        this.updateSleepListener = updateSleepListener;
    }

    public void setUpdateTempListener(UpdateTempListener updateTempListener) {
        this.updateTempListener = updateTempListener;
    }

    public void setUpdateRateListener(UpdateRateListener updateRateListener) {
        this.updateRateListener = updateRateListener;
    }

    public void setUpdateSpo2Listener(UpdateSpo2Listener updateSpo2Listener) {
        this.updateSpo2Listener = updateSpo2Listener;
    }

    public void setUpdateHrvListener(UpdateHrvListener updateHrvListener) {
        this.updateHrvListener = updateHrvListener;
    }

    public void setUpdateBpListener(UpdateBpListener updateBpListener) {
        this.updateBpListener = updateBpListener;
    }

    public void setUpdateEcgListener(UpdateEcgListener updateEcgListener) {
        this.updateEcgListener = updateEcgListener;
    }

    public void setUpdateBloodSugarListener(UpdateBloodSugarListener updateBloodSugarListener) {
        this.updateBloodSugarListener = updateBloodSugarListener;
    }

    public void setUpdateUricAcidListener(UpdateUricAcidListener updateUricAcidListener) {
        this.updateUricAcidListener = updateUricAcidListener;
    }

    public void setUpdateBloodFatListener(UpdateBloodFatListener updateBloodFatListener) {
        this.updateBloodFatListener = updateBloodFatListener;
    }

    public void setUpdateBloodSugarCycleListener(UpdateBloodSugarCycleListener updateBloodSugarCycleListener) {
        this.updateBloodSugarCycleListener = updateBloodSugarCycleListener;
    }

    public void setUpdateUricAcidContinuousMonitoringListener(UpdateUricAcidContinuousMonitoringListener updateUricAcidContinuousMonitoringListener) {
        this.updateUricAcidContinuousMonitoringListener = updateUricAcidContinuousMonitoringListener;
    }

    public void setUpdateBloodFatContinuousMonitoringListener(UpdateBloodFatContinuousMonitoringListener updateBloodFatContinuousMonitoringListener) {
        this.updateBloodFatContinuousMonitoringListener = updateBloodFatContinuousMonitoringListener;
    }

    public void setUpdateBodyFatListener(UpdateBodyFatListener updateBodyFatListener) {
        this.updateBodyFatListener = updateBodyFatListener;
    }

    /**
     * After this, setUpdateFailListener calls nothing until the setters run again, whatever
     * updateIdent holds.
     */
    public void clearUpdateListener() {
        if (updateStepListener != null) {
            updateStepListener = null;
        }
        if (updateSleepListener != null) {
            updateSleepListener = null;
        }
        if (updateTempListener != null) {
            updateTempListener = null;
        }
        if (updateRateListener != null) {
            updateRateListener = null;
        }
        if (updateSpo2Listener != null) {
            updateSpo2Listener = null;
        }
        if (updateHrvListener != null) {
            updateHrvListener = null;
        }
        if (updateBpListener != null) {
            updateBpListener = null;
        }
        if (updateEcgListener != null) {
            updateEcgListener = null;
        }
        updateBloodSugarListener = null;
        updateUricAcidListener = null;
        updateBloodFatListener = null;
        updateBloodSugarCycleListener = null;
        updateUricAcidContinuousMonitoringListener = null;
        updateBloodFatContinuousMonitoringListener = null;
        updateBodyFatListener = null;
    }

    /**
     * Runs when a refresh completes. It reloads local data, restores the idle refresh UI, saves
     * the sync time, starts the per-day queries and uploads when msg carries a day count, then
     * notifies the selected listener.
     */
    private void handler00(final Message msg) {
        Logger.i("HomeFragmentNew", "handler00 getLocalData");
        getLocalData();
        Logger.d(tag, "完成刷新 handler00");
        // The sync flags are cleared one second later rather than at once, so they stay set for
        // that second after the refresh UI has already finished.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Logger.d(tag, "setSyncData false 完成刷新 handler00");
                DeviceDataManager.getInstance().setSyncData(false);
                DeviceDataManager.getInstance().setSyncBaseInfo(false);
            }
        }, 1000);
        Logger.i("HomeFragmentNew", "refresh finish");
        // This is cleared before the views are reset, so the flag is already false while the rest
        // of this method runs.
        refreshing = false;
        // One timestamp feeds both the stored last-sync time and the label, so the two always
        // match.
        long time = new Date().getTime();
        changeSyncTime(time);
        mBinding.refreshStatusView.tv_update_date.setText(DateUtil.formatLastUpdateTime1(time));
        mBinding.refreshStatusView.tv_refresh_state01.setText("");
        mBinding.refreshStatusView.ll_not_connect.setVisibility(View.GONE);
        mBinding.refreshStatusView.pb_refresh.setVisibility(View.GONE);
        mBinding.refreshStatusView.iv_refresh.setVisibility(View.VISIBLE);
        mBinding.refreshStatusView.tv_refresh_state1.setVisibility(View.VISIBLE);
        checkSportModel();
        // When msg or msg.obj is null, the goal query, the avg update and every upload and sync
        // below are skipped. msg.obj must be an Integer, or the cast throws ClassCastException.
        if (msg != null && msg.obj != null) {
            int days = (Integer) msg.obj;
            // The goal query, the upload query, updateAvg and the Google Fit sync all use the same
            // number of days. For example, obj = 7 runs each of them for 7 days.
            queryGoal(days);
            // Each call here casts the host Activity's Application to MyApplication, so the
            // fragment must be attached when this runs.
            DataUtils.getInstance((MyApplication) getMyActivity().getApplication()).queryUploadData(days);
            // The today values are passed as they stand, so -1 is sent when they were never set.
            DataUtils.getInstance((MyApplication) getMyActivity().getApplication()).updateAvg(days, todayTempStep, todayDistance, todayCalc);
            HealthConnectManager.getInstance().sync();
            HealthDataUploadManager.getInstance().uploadLocalData();
            GoogleFitUtils.getInstance((MyApplication) getMyActivity().getApplication()).sync2GoogleFit(days);
        }

        // Called on every completion, whether or not msg carried a day count.
        setUpdateFailListener();

        if (handler != null) {
            // Message 54 is removed before 53 is queued, so a pending 54 can no longer fire after
            // this completion. Message 53 follows 2 s later.
            handler.removeMessages(54);
            handler.sendEmptyMessageDelayed(53, 2000);
        }
    }

    /**
     * Calls the failure callback of the single listener that updateIdent selects. A null listener
     * is skipped, and codes outside 1 to 15 do nothing.
     */
    private void setUpdateFailListener() {
        switch (updateIdent) {
            case 1:
                if (updateStepListener != null) {
                    updateStepListener.onUpdateStepFail();
                }
                break;
            case 2:
                if (updateSleepListener != null) {
                    updateSleepListener.onUpdateSleepFail();
                }
                break;
            case 3:
                if (updateTempListener != null) {
                    updateTempListener.onUpdateTempFail();
                }
                break;
            case 4:
                if (updateRateListener != null) {
                    updateRateListener.onUpdateRateFail();
                }
                break;
            case 5:
                if (updateSpo2Listener != null) {
                    updateSpo2Listener.onUpdateSpo2Fail();
                }
                break;
            case 6:
                if (updateHrvListener != null) {
                    updateHrvListener.onUpdateHrvFail();
                }
                break;
            case 7:
                if (updateBpListener != null) {
                    updateBpListener.onUpdateBpFail();
                }
                break;
            case 8:
                if (updateEcgListener != null) {
                    updateEcgListener.onUpdateEcgFail();
                }
                break;
            case 9:
                if (updateBloodSugarListener != null) {
                    updateBloodSugarListener.onUpdateFailed();
                }
                break;
            case 10:
                if (updateUricAcidListener != null) {
                    updateUricAcidListener.onUpdateFailed();
                }
                break;
            case 11:
                if (updateBloodFatListener != null) {
                    updateBloodFatListener.onUpdateFailed();
                }
                break;
            case 12:
                if (updateBloodSugarCycleListener != null) {
                    updateBloodSugarCycleListener.onUpdateFailed();
                }
                break;
            case 13:
                if (updateUricAcidContinuousMonitoringListener != null) {
                    updateUricAcidContinuousMonitoringListener.onUpdateFailed();
                }
                break;
            case 14:
                if (updateBloodFatContinuousMonitoringListener != null) {
                    updateBloodFatContinuousMonitoringListener.onUpdateFailed();
                }
                break;
            case 15:
                if (updateBodyFatListener != null) {
                    updateBodyFatListener.onUpdateFailed();
                }
                break;
        }
    }

    /**
     * Saves the last sync time, then sets deviceIsPair to 0 on the current user's info and writes
     * the bean back.
     */
    private void changeSyncTime(long time) {
        SpUtil.setLastSync(getMyActivity().getApplicationContext(), time);
        UserInfoResultBean uirb = ((MyApplication) getMyActivity().getApplication()).getUirb();
        // The visitor bean is consulted only when no logged-in bean exists. A logged-in bean whose
        // user info is null leaves the visitor info untouched.
        if (uirb != null) {
            UserInfo userInfo = uirb.getUserinfo();
            if (userInfo != null) {
                userInfo.setDeviceIsPair(0);
                ((MyApplication) getMyActivity().getApplication()).setUirb(uirb);
            }
        } else {
            VisitInfoResultBean virb = UserManager.getInstance(getMyActivity()).getVirb();
            if (virb != null) {
                UserInfo userInfo = virb.getVisitInfo();
                if (userInfo != null) {
                    userInfo.setDeviceIsPair(0);
                    // The visitor bean is stored again through UserManager after the change, just
                    // as the logged-in bean is.
                    UserManager.getInstance(getMyActivity()).setVirb(virb);
                }
            }
        }
    }


    /**
     * Runs when a sync completes. The UI is marked finished right away, but the device sync flags
     * are cleared only one second later, so nothing can start another sync in that window.
     */
    private void handler04(Message msg){
        Logger.d("HomeFragmentNew","handler04 getLocalData");
        getLocalData();
        Logger.d("HomeFragmentNew","完成刷新 handler04");
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Logger.d("HomeFragmentNew","setSyncData false 完成刷新 handler04");
                DeviceDataManager.getInstance().setSyncData(false);
                DeviceDataManager.getInstance().setSyncBaseInfo(false);
            }
        },1000);
        Logger.i("HomeFragmentNew","refresh finish mViewModel.todayStep="+mViewModel.todayStep +"\ttodayTempStep="+todayTempStep);
        // Cleared before the UI work below, so autoRefresh accepts a new request as soon as this
        // method returns.
        refreshing=false;
        long nowdate = new Date().getTime();
                changeSyncTime(nowdate);
                mBinding.refreshStatusView.tv_update_date.setText(DateUtil.formatLastUpdateTime1(nowdate));
                SkinManager.get().setImageDrawable(mBinding.refreshStatusView.iv_refresh, R.drawable.ic_update_success);
                mBinding.refreshStatusView.tv_refresh_state1.setText(getMyActivity().getResources().getString(R.string.app_update_data_text6));
                mBinding.refreshStatusView.tv_refresh_state01.setText("");
                mBinding.refreshStatusView.ll_not_connect.setVisibility(View.GONE);
                mBinding.refreshStatusView.pb_refresh.setVisibility(View.GONE);
                mBinding.refreshStatusView.iv_refresh.setVisibility(View.VISIBLE);
                mBinding.refreshStatusView.tv_refresh_state1.setVisibility(View.VISIBLE);
               ((MainActivityNew)getMyActivity()).refreshDeviceStatus(7);
                checkSportModel();
                // msg.obj carries an int day value. Without it, the UI still shows success, but
                // goal lookup, uploads and the Health Connect and Google Fit syncs are skipped.
                if(msg!=null && msg.obj!=null){
                    int dd= (int) msg.obj;
                    queryGoal(dd);


                    DataUtils.getInstance((MyApplication) getMyActivity().getApplication()).queryUploadData(dd);
                   // Uses the step, distance and calorie totals collected during this sync, so it
                   // must run after getLocalData.
                   DataUtils.getInstance((MyApplication) getMyActivity().getApplication()).updateAvg(dd,todayTempStep,todayDistance,todayCalc);
                    HealthConnectManager.getInstance().sync();
                    HealthDataUploadManager.getInstance().uploadLocalData();
                    GoogleFitUtils.getInstance((MyApplication) getMyActivity().getApplication()).sync2GoogleFit(dd);
                }

                // Message 54 is dropped so it cannot fire after the sync has finished. Messages 53
                // and 51 are queued two seconds later.
                if(handler!=null){
                    handler.removeMessages(54);
                    handler.sendEmptyMessageDelayed(53,2000);

                    handler.sendEmptyMessageDelayed(51,2000);

                }

    }

    /**
     * 根据 updateIdent 通知对应的监听器刷新当天数据
     * */
    private void setRequestListener(){
        switch (updateIdent){
            case 1:
                if(updateStepListener!=null)
                    updateStepListener.onUpdateStep(mViewModel.today,mViewModel.todayStep,todayDistance,todayCalc);
                break;
            case 2:
                if(updateSleepListener!=null)
                    updateSleepListener.onUpdateSleep(mViewModel.today,true);
                break;
            case 3:
                if(updateTempListener!=null)
                 updateTempListener.onUpdateTemp(mViewModel.today);
                break;
            case 4:
                if(updateRateListener!=null)
                    updateRateListener.onUpdateRate(mViewModel.today);
                break;
            case 5:
                if(updateSpo2Listener!=null)
                    updateSpo2Listener.onUpdateSpo2(mViewModel.today);
                break;
            case 6:
                if(updateHrvListener!=null)
                    updateHrvListener.onUpdateHrv(mViewModel.today);
                break;
            case 7:
                if(updateBpListener!=null)
                    updateBpListener.onUpdateBp(mViewModel.today);
                break;
            case 8:
                if(updateEcgListener!=null)
                    updateEcgListener.onUpdateEcg(mViewModel.today);
                break;
            case 9:
                if(updateBloodSugarListener!=null)
                    updateBloodSugarListener.onUpdateSuccess(mViewModel.today);
            case 10:
                if(updateUricAcidListener!=null)
                    updateUricAcidListener.onUpdateSuccess(mViewModel.today);
            case 11:
                if(updateBloodFatListener!=null)
                    updateBloodFatListener.onUpdateSuccess(mViewModel.today);
            case 12:
                if(updateBloodSugarCycleListener!=null)
                    updateBloodSugarCycleListener.onUpdateSuccess(mViewModel.today);
            case 13:
                if(updateUricAcidContinuousMonitoringListener!=null)
                    updateUricAcidContinuousMonitoringListener.onUpdateSuccess(mViewModel.today);
            case 14:
                if(updateBloodFatContinuousMonitoringListener!=null)
                    updateBloodFatContinuousMonitoringListener.onUpdateSuccess(mViewModel.today);
                break;

            case 15:
                if(updateBodyFatListener!=null)
                    updateBodyFatListener.onUpdateSuccess(mViewModel.today);
                break;
            default:
                break;
        }
    }

    private void handler03(Message msg){
        goConnect((boolean) msg.obj);
    }

    /**
     * Sync timeout path. The base-info flag is cleared now, and both flags are cleared again 500
     * ms later. finishRef runs at once, before that delayed task.
     */
    private void updateRefViewData(){
        Logger.d("HomeFragmentNew","Sync timeout 同步数据超时");
        DeviceDataManager.getInstance().setSyncBaseInfo(false);
        if(handler!=null){
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Logger.d("HomeFragmentNew","setSyncData false Sync timeout 同步数据超时 更改UI");
                    DeviceDataManager.getInstance().setSyncData(false);
                    DeviceDataManager.getInstance().setSyncBaseInfo(false);
                    Devices devices = ((MyApplication)getMyActivity().getApplication()).getMyDevices();
                    // Status 2 is shown when the device is still connected after the timeout, and
                    // -1 when it is not.
                    if(devices!=null && devices.isConnect()){
                        ((MainActivityNew)getMyActivity()).refreshDeviceStatus(2);
                    }else{
                        ((MainActivityNew)getMyActivity()).refreshDeviceStatus(-1);
                    }
                    handler.removeMessages(54);
                }
            },500);
        }else{
            Logger.d("HomeFragmentNew","Sync timeout 同步数据超时 handler == null");
        }

        // Also runs when there is no handler, so the refresh UI never stays stuck.
        finishRef();
    }

    private void updateRefView(){
        finishRef();
        ((MainActivityNew)getMyActivity()).refreshDeviceStatus(-1);
    }

    /**
     * needSyncSwitch is set before the sync starts, so startSyncToCheckEar already sees it.
     */
    private void handlerPwd(){
        needSyncSwitch=true;
        if((MainActivityNew)getMyActivity() !=null){
            Logger.i("HomeFragmentNew","handler pwd auto refresh");
            startSyncToCheckEar();
        }
    }

    /**
     * Resets the refresh UI the same way finishRef does, but first cancels the step sync and
     * clears the sync flags one second later, unless a watch is connected by then. It does
     * nothing while no activity is attached.
     */
    public void handlerDisconnect(){
        if((MainActivityNew)getMyActivity() !=null){
            cancelSyncStep();
            Logger.d("HomeFragmentNew","完成刷新 handlerDisconnect");
            mBinding.srlHome.finishRefresh();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // A watch that connected within this second had the flags cleared by
                    // connectDevice; set now, they belong to its sync.
                    if (CSSDKManager.getInstance().isConnected()) return;
                    Logger.d("HomeFragmentNew","setSyncData false handlerDisconnect");
                    DeviceDataManager.getInstance().setSyncData(false);
                    DeviceDataManager.getInstance().setSyncBaseInfo(false);
                }
            },1000);
            Logger.i("HomeFragmentNew","handlerDisconnect refresh not connect2");
            refreshing=false;
            mBinding.refreshStatusView.tv_refresh_state1.setText("");
            mBinding.refreshStatusView.tv_refresh_state01.setText("");
            mBinding.refreshStatusView.ll_not_connect.setVisibility(View.GONE);
            mBinding.refreshStatusView.ll_update.setVisibility(View.GONE);
            SkinManager.get().setImageDrawable(mBinding.refreshStatusView.iv_last_arrow, R.drawable.icon_arrow1);
            mBinding.refreshStatusView.tv_last_arrow.setText(getMyActivity().getResources().getString(R.string.app_update_data_text10));
            mBinding.refreshStatusView.rl_update_time.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Returns the refresh header to the "last update" state and clears refreshing, so autoRefresh
     * can start again.
     */
    private void finishRef(){
        mBinding.srlHome.finishRefresh();
        mBinding.refreshStatusView.tv_refresh_state1.setText("");
        mBinding.refreshStatusView.tv_refresh_state01.setText("");
        mBinding.refreshStatusView.ll_not_connect.setVisibility(View.GONE);
        mBinding.refreshStatusView.ll_update.setVisibility(View.GONE);
        SkinManager.get().setImageDrawable(mBinding.refreshStatusView.iv_last_arrow, R.drawable.icon_arrow1);
        mBinding.refreshStatusView.tv_last_arrow.setText(getMyActivity().getResources().getString(R.string.app_update_data_text10));
        mBinding.refreshStatusView.rl_update_time.setVisibility(View.VISIBLE);
        refreshing=false;
    }

    /**
     * Only triggers the refresh view. It does not set refreshing itself.
     */
    public void autoRefresh(){
        if(refreshing) {
            Logger.d("HomeFragmentNew","QQQQ autoRefresh refreshing");
            return; //防止重复刷新
        }
        mBinding.srlHome.autoRefresh();
        Logger.d("HomeFragmentNew","setSyncData true autoRefresh");
        Logger.i("HomeFragmentNew","start refresh autoRefresh");
    }

    /**
     * Zeroes the cached totals for today, then re-queries the page the pager is showing.
     */
    public void onResetDevice(){
        mViewModel.todayStep=0;
        todayCalc=0;
        todayDistance=0;
        todayTempStep=0;
        if(isAdded){
            if(hpbs2!=null && !hpbs2.isEmpty()){
                // The pager position is used as an index into hpbs2, so the pager items and hpbs2
                // must stay in the same order and length.
                int itemCount = mBinding.vpStepSleepTotal.getCurrentItem();
                HomePagerBean currHomePagerBean = hpbs2.get(itemCount);
                String today = currHomePagerBean.getDate();
                if (today != null) {
                    long targetTime = DateUtil.getDate(today);
                    // Only the last page, today, has its step, calorie and sleep values zeroed and
                    // its targets reset. Earlier days keep their values and are only re-queried.
                    if(itemCount == hpbs2.size()-1){
                        currHomePagerBean.setStep(0);
                        currHomePagerBean.setKcal(0);
                        currHomePagerBean.setSleepHour(0);
                        // curTarget is set to the same value as the page target.
                        currHomePagerBean.setTarget(curTarget = target);
                        currHomePagerBean.setTargetKcal(targetKcal);
                    }
                    queryDayBp(targetTime);
                    queryDayEcg(today);
                    queryDayBadge(today);
                    queryDaySport(today);
                    queryDayGlu(targetTime);
                    update(itemCount);
                }
            }
            // Runs even when hpbs2 is null or empty, as long as the fragment is added.
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Returns the stored activity, which may be null. Callers that cast it to MainActivityNew rely
     * on it being that type.
     */
    private Activity getMyActivity(){
        return myActivity;
    }

    @Override
    public HomeViewModel initViewModel() {
        return new ViewModelProvider(this).get(HomeViewModel.class);


    }

    @Override
    public void onBlePermissionResult(boolean ret) {
        super.onBlePermissionResult(ret);
        if (ret) {
            initDevice();
        }
    }


    /**
     * Does nothing until the view model exists.
     */
    public void checkDeviceConnectStatus() {
        if (mViewModel == null) {
            return;
        }
        mViewModel.checkDeviceConnectStatus();
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Logger.i("HomeFragmentNew","init start "+System.currentTimeMillis());
        // instance is published before init, so other code can reach this fragment while init is
        // still running.
        instance = this;
        initView(view);
        ((MainActivityNew)getMyActivity()).refreshDeviceStatus(-1);
        initData();
        addListener();
        initService();
        checkDownload();
        setupEvents();
        initDevice();
        Logger.i("HomeFragmentNew","init end "+System.currentTimeMillis());
        // Set last, so initFlag being true means every init step above has run.
        initFlag=true;
    }

    /**
     * Stops only when a device MAC is stored and BLE permission is missing. With no stored MAC,
     * the view model is set up without a permission check.
     */
    public void initDevice() {
        String mac = SpUtil.getDeviceMac(getContext());
        if (!TextUtils.isEmpty(mac)
                && !checkBlePermission()) {
            Logger.e("HomeFragmentNew", "initDevice failed, mac = " + mac);
            return;

        }
        mViewModel.initDevice();
    }

    private void setupEvents() {
        mViewModel.checkBlePermissionEvent.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
            }
        });
        // True starts the pull-to-refresh animation on srlHome, and false ends it through
        // finishRef.
        mViewModel.refreshEvent.observe(this, b -> {
            if (b) {
                mBinding.srlHome.autoRefresh();
            } else {
                finishRef();
            }
        });

        // These two observers are not tied to the fragment lifecycle. They are kept as final
        // fields so removeObservers can detach the same instances; otherwise the ViewModel keeps
        // calling into this fragment after it is gone.
        mViewModel.connectResultEvent.observeForever(connectResultObserver);
        mViewModel.connectFailedEvent.observeForever(connectFailedObserver);
        mViewModel.passwordErrorEvent.observe(this, this::showPasswordDialog);
        mBinding.homeChartLayout.setItemClickListener(this::toHealth);
        mBinding.homeShortLayout.setItemClickListener(this::toHealth);
        mViewModel.uricAcidDayEvent.observe(this,e->{
            mBinding.homeChartLayout.updateUricAcid(e);
            mBinding.homeShortLayout.updateUricAcid(e);
        });
        mViewModel.bloodFatDayEvent.observe(this,e->{
            mBinding.homeChartLayout.updateBloodFat(e);
            mBinding.homeShortLayout.updateBloodFat(e);
        });
        mViewModel.bloodSugarCycleDayEvent.observe(this,e->{
            mBinding.homeChartLayout.updateBloodSugarCycle(e);
            mBinding.homeShortLayout.updateBloodSugarCycle(e);
        });
        mViewModel.uricAcidContinuousMonitoringDayEvent.observe(this,e->{
            String recent;
            // A recent value of 0 shows the empty placeholder instead of "0" followed by a unit.
            if (e.recent==0){
                recent=getString(R.string.app_empty);
            }else{
                //todo 血尿酸连续监测单位
                recent=e.recent+" "+getString(R.string.app_blood_fat_unit);
            }
            mBinding.homeChartLayout.updateUricAcidContinuousMonitoring(e.statisticsDataList, e.avg,e.max,e.min,recent);
            mBinding.homeShortLayout.updateUricAcidContinuousMonitoring(e.avg,recent);
        });
        mViewModel.bloodFatContinuousMonitoringDayEvent.observe(this,e->{
            String recent;
            if (e.recent==0f){
                recent=getString(R.string.app_empty);
            }else{
                recent=e.recent+" "+getString(R.string.app_blood_fat_unit);
            }
            mBinding.homeChartLayout.updateBloodFatContinuousMonitoring(e.statisticsDataList, e.avg,e.max,e.min,recent);
            mBinding.homeShortLayout.updateBloodFatContinuousMonitoring(e.avg,recent);
        });
        mViewModel.weightDayEvent.observe(this, e -> {
            // isMetricSystem is read when the event arrives, so a unit change only takes effect
            // once checkResume has re-read it.
            mBinding.homeChartLayout.updateWeight(isMetricSystem, e);
            mBinding.homeShortLayout.updateWeight(isMetricSystem, e);
        });
        mViewModel.stepDayEvent.observe(this, e -> {
            // target is read at delivery time; a new target from queryTodayTarget only affects
            // events that arrive after it.
            mBinding.homeChartLayout.updateStepChart(e, target);
            mBinding.homeShortLayout.updateStepPercent(e.stepCount, target);
        });

        mViewModel.tempDayEvent.observe(this, e -> {
            mBinding.homeChartLayout.updateTemp(isMetricSystem, e);
            mBinding.homeShortLayout.updateTemp(isMetricSystem, e);
        });
        mViewModel.bodyFatDayEvent.observe(this, e -> {
            mBinding.homeChartLayout.updateBodyFat(e);
            mBinding.homeShortLayout.updateBodyFat(e);
        });
        mViewModel.physicalExamDayEvent.observe(this, e -> {
            mBinding.homeChartLayout.updatePhysicalExam(e);
            mBinding.homeShortLayout.updatePhysicalExam(e);
        });
        mViewModel.pressureDayEvent.observe(this, e -> {
            mBinding.homeChartLayout.updatePressure(e.statisticsDataList, e.avg, e.max, e.min, e.recent);
            mBinding.homeShortLayout.updatePressure(e.max, e.recent);
        });
        mViewModel.physiologicalCycleDayEvent.observe(this, e -> {
            mBinding.homeChartLayout.updatePhysiologicalCycle(e);
            mBinding.homeShortLayout.updatePhysiologicalCycle(e);
        });
        mViewModel.ultravioletDayEvent.observe(this,e->{
            mBinding.homeChartLayout.updateUltraviolet(e);
            mBinding.homeShortLayout.updateUltraviolet(e);
        });
    }

    private void removeObservers() {
        // This can run before the ViewModel exists, in which case there is nothing to detach.
        if (mViewModel == null) {
            return;
        }
        mViewModel.connectResultEvent.removeObserver(connectResultObserver);
        mViewModel.connectFailedEvent.removeObserver(connectFailedObserver);
    }

    /**
     * Finds the connect service stored under the current device's name and MAC. On first use it
     * stores "service is VEP" for a Evmero device and "service is UK" otherwise. If the name or
     * MAC is empty, currService keeps its previous value.
     */
    private void initService() {
        if (mViewModel.curDeviceInfo != null) {
            String deviceName = mViewModel.curDeviceInfo.deviceName;
            String deviceMac = mViewModel.curDeviceInfo.deviceMac;
            if (!TextUtils.isEmpty(deviceName) && !TextUtils.isEmpty(deviceMac)) {
                currService = SpUtil.getConnectService(getMyActivity(), deviceName, deviceMac);
                if (TextUtils.isEmpty(currService)) {
                    if (CSSDKManager.getInstance().isUKDevice()) {
                        SpUtil.setConnectService(getMyActivity(), deviceName, deviceMac, "service is UK");
                        currService = "service is UK";
                    } else if (CSSDKManager.getInstance().isVeepDevice()) {
                        SpUtil.setConnectService(getMyActivity(), deviceName, deviceMac, "service is VEP");
                        currService = "service is VEP";
                    } else {
                        SpUtil.setConnectService(getMyActivity(), deviceName, deviceMac, "service is UK");
                        currService = "service is UK";
                    }
                }
            }
        }
        Logger.d("HomeFragmentNew", "initService() currService=" + currService);
    }

    private void checkDownload() {
        // Today's step, calorie and distance values are set to -1 before the local data is
        // reloaded.
        mViewModel.todayStep = -1;
        todayCalc = -1;
        todayDistance = -1;
        Logger.d("HomeFragmentNew", "getDowload=" + SpUtil.getDowload(getMyActivity().getApplicationContext()) + "\tgetAutoConnect=" + SpUtil.getAutoConnect(getMyActivity()));

        // When the download flag is set, only local data is read. Otherwise, if getUirb is
        // present, it downloads the days since the last synced step date, or since 2018-01-01 if
        // none is stored. Both branches post message 34 after 1 s.
        if (SpUtil.getDowload(getMyActivity().getApplicationContext())) {
            Logger.d("HomeFragmentNew", "checkDownload1 getLocalData");
            getLocalData();
            handler.sendEmptyMessageDelayed(34, 1000L);
        } else {
            if (((MyApplication) getMyActivity().getApplication()).getUirb()!=null){
                Logger.d("HomeFragmentNew", "checkDownload2 getLocalData");
                getLocalData();
                // last synced step date; 0 means nothing synced yet
                long stepDateMax = CSDaoManager.getInstance().getStepDao().getMaxDate();
                if (stepDateMax==0) {
                    long date = DateUtil.getDate("2018-01-01");
                    long date1 = DateUtil.getDate(DateUtil.getTodayDate());
                    // Milliseconds are divided by 86,400,000, which fits in an int. For example, a
                    // 10-day gap is 864,000,000 ms and gives 10; a partial day is dropped.
                    int i = (int) ((date1 - date) / (1000 * 60 * 60 * 24));
                    Logger.d("HomeFragmentNew", "checkDownload2-1 getLocalData day=" + i);
                    startDownload(i);
                }else{
                    int i = (int) ((DateUtil.getDate(DateUtil.getTodayDate()) - stepDateMax) / (1000 * 60 * 60 * 24));
                    Logger.d("HomeFragmentNew", "checkDownload2-2 getLocalData day=" + i);
                    startDownload(i);
                }
            } else {
                Logger.d("HomeFragmentNew", "checkDownload3 getLocalData");
                getLocalData();
            }
            handler.sendEmptyMessageDelayed(34, 1000L);
        }
    }

    private void startDownload(int day) {
        Logger.d("HomeFragmentNew", "startDownload day=" + day);
        // A zero or negative day count downloads nothing and only reloads local data.
        if (day > 0) {
            DateUtil.getTodayDate();
            // number of 7-day chunks, rounded up
            downloadSize = (day + DAY_OFFSET - 1) / DAY_OFFSET;
            // day + 6 can only wrap negative when day is close to Integer.MAX_VALUE; this keeps at
            // least one chunk.
            if (downloadSize <= 0) {
                downloadSize = 1;
            }
            // The chunk index is persisted, so an interrupted download continues from the chunk
            // where it stopped instead of starting again at today.
            downLoadIndex = SpUtil.getDownloadIndex(getMyActivity());

            downLoad(day);
        } else {
            // 离线数据
            Logger.d("HomeFragmentNew", "startDownload getLocalData");
            getLocalData();
        }
    }

    /**
     * The first tick comes after 1 s, and then one tick every 60 s on the Timer's thread. Each
     * tick requests one chunk. Chunk 0 starts today and covers min(downloadDay, 7) days; chunk k
     * starts k*7 days earlier and covers 7 days. For example, with day=15 the requests start at
     * today, today-7 and today-14.
     */
    private void downLoad(final int downloadDay) {
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {

            @Override
            public void run() {
                Logger.d("HomeFragmentNew", "downLoad() " + "downloadDay=" + downloadDay + "\tdownLoadIndex=" + downLoadIndex + "\tdownloadSize=" + downloadSize);
                // A negative stored index, or one that has reached downloadSize, makes the tick do
                // nothing.
                if (downLoadIndex >= 0 && downLoadIndex < downloadSize) {
                    if (downLoadIndex == 0) {
                        if (downloadDay > DAY_OFFSET) {
                            downloadDataByDate(true, mViewModel.today, DAY_OFFSET);
                        } else {
                            downloadDataByDate(true, mViewModel.today, downloadDay);
                        }
                    } else {
                        downloadDataByDate(false, DateUtil.getDateByDate(mViewModel.today, (-1) * downLoadIndex * DAY_OFFSET), DAY_OFFSET);
                    }
                    downLoadIndex++;
                    // The index is saved after every request so a restart resumes at the next
                    // chunk.
                    SpUtil.setDownloadIndex(getMyActivity(), downLoadIndex);
                }
            }

        }, 1000L, 60000L);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        if (hidden) {
            Logger.d("pageHidden", "homeFragment hidden");
        } else {
            Logger.d("pageHidden", "homeFragment show");
            SkinManager.get().setWindowStatusBarColor(getMyActivity().getWindow(), R.color.nor_cl_main_status_bar);
            initService();
        }
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);
        isAdded = true;
        myActivity = context;
    }

    /**
     * Refreshes the page on resume. A date change is handled first and skips everything else for
     * this call.
     */
    public void checkResume() {
        String todayDate = DateUtil.getTodayDate();
        // A change of day closes all UniMP instances, moves today forward and hands the rest to
        // the handler (what=4, obj=3).
        if (!TextUtils.isEmpty(mViewModel.today) && !TextUtils.equals(mViewModel.today, todayDate)) {
            //处理跨天逻辑
            MyApplication.getInstance().closeAllUniMP();
            mViewModel.today = DateUtil.getTodayDate();
            Message msg = new Message();
            msg.what = 4;
            msg.obj = 3;
            handler.sendMessage(msg);
            return;
        } else {
            Logger.d("HomeFragmentNew", "checkResume");
            // Nothing below runs until the fragment has finished initialising.
            if (!initFlag)
                return;

            isMetricSystem = SpUtil.getMertricSystem(getMyActivity().getApplicationContext());
            updateRateStyle();
            updateStyle();
            queryTodayTarget();

            Devices device = ((MyApplication) getMyActivity().getApplication()).getMyDevices();
            if (device == null) {
                finishRef();
            } else {
                if (device.isConnect()) {
                    DeviceFunction function = DeviceDataManager.getInstance().getFunctionDeviceSupportData();
                    if (function != null) {
                        boolean isSubUser = UserManager.getInstance(getMyActivity()).isSubUser();
                        EFunctionStatus earPhoneStatus = function.getEarPhone();
                        // The earphone pairing check applies only to the main user on a device
                        // that reports earphone support. Pair status 0x03 or 0x04 leads to
                        // pairEarFail.
                        if (!isSubUser && earPhoneStatus == EFunctionStatus.SUPPORT) {
                            int status = DeviceDataManager.getInstance().getEarPairStatus();
                            if (status == 0x03 || status == 0x04) {
                                pairEarFail();
                            }
                        }
                    }

                    // A delayed refresh (message 34 after 2 s) is scheduled only when no refresh
                    // is running and health data has not been synced yet, so resumes do not stack
                    // refreshes.
                    if (!refreshing) {
                        if (!DeviceDataManager.getInstance().isSyncedHealthData()) {
                            Logger.i("HomeFragmentNew", "resume refresh ");
                            handler.sendEmptyMessageDelayed(34, 2000L);
                        }
                    }
                } else {
                    finishRef();
                }
            }

            if (isAdded) {
                // Day data is reloaded for the pager page currently shown, using that page's date.
                if (hpbs2 != null && hpbs2.size() > 0) {
                    int curIndex = mBinding.vpStepSleepTotal.getCurrentItem();
                    HomePagerBean bean = hpbs2.get(curIndex);
                    String date = bean.getDate();
                    if (date != null) {
                        long time = DateUtil.getDate(date);
                        // Only the last page takes the current step and kcal targets; earlier
                        // pages keep their own.
                        if (curIndex == hpbs2.size() - 1) {
                            curTarget = target;
                            bean.setTarget(curTarget);
                            bean.setTargetKcal(targetKcal);
                        }
                        queryDayBp(time);
                        queryDayEcg(date);
                        queryDayBadge(date);
                        queryDaySport(date);
                        queryDayGlu(time);

                        mViewModel.updateBaseDayData(time);
                        PhysiologicalCycleConfig physiologicalCycleConfig = CommonConfigSPUtils.getPhysiologicalCycleConfig();
                        // The cycle rows are shown only when the page's device supports the
                        // physiological cycle and the feature is enabled in the config.
                        if (bean.isSupportPhysiologicalCycle() && physiologicalCycleConfig.enable) {
                            mBinding.homeShortLayout.rl_physiological_cycle2.setVisibility(View.VISIBLE);
                            mBinding.homeChartLayout.rl_physiological_cycle.setVisibility(View.VISIBLE);
                        } else {
                            mBinding.homeShortLayout.rl_physiological_cycle2.setVisibility(View.GONE);
                            mBinding.homeChartLayout.rl_physiological_cycle.setVisibility(View.GONE);
                        }
                        // The cycle config is posted only when a cycle row is visible, so a hidden
                        // row is not updated.
                        if (mBinding.homeShortLayout.rl_physiological_cycle2.getVisibility() == View.VISIBLE || mBinding.homeChartLayout.rl_physiological_cycle.getVisibility() == View.VISIBLE) {
                            mViewModel.physiologicalCycleDayEvent.postValue(CommonConfigSPUtils.getPhysiologicalCycleConfig());
                        }

                        // Each row below is shown only when its risk assessment switch is on and
                        // the page's device supports that measurement. The chart row and the short
                        // row are always set together.
                        boolean uricAcidRiskAssessment = HealthFunctionHelper.getUricAcidRiskAssessment();
                        boolean bloodFatRiskAssessment = HealthFunctionHelper.getBloodFatRiskAssessment();
                        boolean bloodSugarRiskAssessment = HealthFunctionHelper.getBloodSugarRiskAssessment();

                        if (uricAcidRiskAssessment&&bean.isSupportUricAcid()){
                            mBinding.homeChartLayout.rl_uric_acid.setVisibility(View.VISIBLE);
                            mBinding.homeShortLayout.rl_uric_acid2.setVisibility(View.VISIBLE);
                        } else {
                            mBinding.homeChartLayout.rl_uric_acid.setVisibility(View.GONE);
                            mBinding.homeShortLayout.rl_uric_acid2.setVisibility(View.GONE);
                        }
                        if (uricAcidRiskAssessment&&bean.isSupportUricAcidContinuousMonitoring()) {
                            mBinding.homeChartLayout.rl_uric_acid_continuous_monitoring.setVisibility(View.VISIBLE);
                            mBinding.homeShortLayout.rl_uric_acid_continuous_monitoring2.setVisibility(View.VISIBLE);
                        } else {
                            mBinding.homeChartLayout.rl_uric_acid_continuous_monitoring.setVisibility(View.GONE);
                            mBinding.homeShortLayout.rl_uric_acid_continuous_monitoring2.setVisibility(View.GONE);
                        }

                        if (bloodFatRiskAssessment&&bean.isSupportBloodFat()){
                            mBinding.homeChartLayout.rl_blood_fat.setVisibility(View.VISIBLE);
                            mBinding.homeShortLayout.rl_blood_fat2.setVisibility(View.VISIBLE);
                        } else {
                            mBinding.homeChartLayout.rl_blood_fat.setVisibility(View.GONE);
                            mBinding.homeShortLayout.rl_blood_fat2.setVisibility(View.GONE);
                        }
                        if (bloodFatRiskAssessment&&bean.isSupportBloodFatContinuousMonitoring()) {
                            mBinding.homeChartLayout.rl_blood_fat_continuous_monitoring.setVisibility(View.VISIBLE);
                            mBinding.homeShortLayout.rl_blood_fat_continuous_monitoring2.setVisibility(View.VISIBLE);
                        } else {
                            mBinding.homeChartLayout.rl_blood_fat_continuous_monitoring.setVisibility(View.GONE);
                            mBinding.homeShortLayout.rl_blood_fat_continuous_monitoring2.setVisibility(View.GONE);
                        }

                        if (bloodSugarRiskAssessment&&bean.isSupportBloodSugarCycle()) {
                            mBinding.homeChartLayout.rl_blood_sugar_cycle.setVisibility(View.VISIBLE);
                            mBinding.homeShortLayout.rl_blood_sugar_cycle2.setVisibility(View.VISIBLE);
                        } else {
                            mBinding.homeChartLayout.rl_blood_sugar_cycle.setVisibility(View.GONE);
                            mBinding.homeShortLayout.rl_blood_sugar_cycle2.setVisibility(View.GONE);
                        }

                        if (bloodSugarRiskAssessment&&bean.isSupportGLU()) {
                            mBinding.homeChartLayout.rl_blood_sugar.setVisibility(View.VISIBLE);
                            mBinding.homeShortLayout.rl_blood_sugar2.setVisibility(View.VISIBLE);
                        } else {
                            mBinding.homeChartLayout.rl_blood_sugar.setVisibility(View.GONE);
                            mBinding.homeShortLayout.rl_blood_sugar2.setVisibility(View.GONE);
                        }
                    }
                }
            }
        }
    }



    @Override
    public void onResume() {
        super.onResume();
        // paused and isStop mirror the lifecycle so other code can tell whether the screen is
        // visible.
        paused = false;
        Logger.d("HomeFragmentNew", "QQQQ onResume");
        resume();
    }

    private void resume() {
        UserInfoResultBean uirb = ((MyApplication) getMyActivity().getApplication()).getUirb();
        if (uirb != null) {//本地用户
            UserInfo userInfo = uirb.getUserinfo();
            if (userInfo != null) {
                // An empty name is skipped here and the old text stays. In the visitor branch the
                // name is formatted even when empty.
                if (!TextUtils.isEmpty(userInfo.getName())) {
                    setUserText(AppInfoUtil.formatName(userInfo.getName()));
                }
                if (!TextUtils.isEmpty(userInfo.getProfilePhoto())) {
                    ImageUtil.showSelfAvatar(getMyActivity(), userInfo.getProfilePhoto(), mBinding.rivMainAvatar);
                } else {
                    SkinManager.get().setImageDrawable(mBinding.rivMainAvatar, R.drawable.icon_user_avatar2);
                }
            }
        } else {
            VisitInfoResultBean visitInfoResultBean = UserManager.getInstance(getMyActivity()).getVirb();
            if (visitInfoResultBean != null) {
                UserInfo userInfo = visitInfoResultBean.getVisitInfo();
                if (userInfo != null) {
                    setUserText(AppInfoUtil.formatName(userInfo.getName()));
                    String avatar = userInfo.getProfilePhoto();
                    if (avatar != null) {
                        ImageUtil.showLocalImage(getMyActivity().getApplicationContext(), "file://" + avatar, mBinding.rivMainAvatar);
                    } else {
                        SkinManager.get().setImageDrawable(mBinding.rivMainAvatar, R.drawable.icon_user_avatar2);
                    }
                }
            }
        }
        if (UserManager.getInstance(getMyActivity()).isChangedUser()) {
            Logger.d("HomeFragmentNew", "changedUser");
            updateRefView();
            ((MainActivityNew) getMyActivity()).showLoading(getMyActivity().getResources().getString(R.string.app_is_sync));//同步
            // Sends message 48 after 2 seconds. onDestroy removes every pending message, so it
            // never reaches a destroyed fragment.
            handler.sendEmptyMessageDelayed(48, 2000);
            refreshing = false;
            // Clearing the flag makes later resumes take the checkResume branch until the user
            // changes again.
            UserManager.getInstance(getMyActivity()).setChangedUser(false);
            mBinding.svHome.fullScroll(View.FOCUS_UP);
        } else {
            Logger.d("HomeFragmentNew", "noChangedUser");
            checkResume();
        }
        queryHomePermission();

        //如果跳到了ecg页面，就不在home页面处理ecg的数据了
        if (EcgTestActivity.instance == null && EcgBeltTestActivity.instance == null) {
            AppConstants.ecgTestToDevice = 0;
            AppConstants.ecgBeltTestToDevice = 0;
            UkOptManager.getInstance(getMyActivity()).setEcgToDeviceListener(new EcgToDeviceListener() {
                @Override
                public void onEcgToDevice(ApplicationLayerEcgToDevicePacket packet) {
                    //跳到ecg界面时停掉
                    if (AppConstants.ecgTestToDevice == 0) {
                        // The time of the first packet after a reset is passed to
                        // formatEcgToDevice as the start time of the recording.
                        if (startEcgDataTime == 0) {
                            startEcgDataTime = System.currentTimeMillis();
                        }
                        // A start packet (type 0x01) drops anything left over from an earlier,
                        // unfinished test and resets progress. The start packet itself is still
                        // added to the fresh buffer below.
                        if (packet != null && packet.getDataType() == 0x01) {
                            Logger.d("HomeFragmentNew", "设备开始测试");
                            ecgPackets.clear();
                            ecgPro = 0;
                        }
                        if (packet != null && packet.getDataType() == 0x02) {
                            ecgPro = packet.getProgress();
                        }
                        Log.e("FFFF", "pro = " + ecgPro + ", testState = " + packet.getTestState() + ", dataType = " + packet.getDataType());
                        ecgPackets.add(packet);
                        //当测试中末尾包，并且进度达到95时开始保存数据
                        if (packet != null && packet.getDataType() == 4 && packet.getTestState() == 2 && ecgPro >= 95) {
                            if (ecgPackets != null && ecgPackets.size() > 0) {
                                Log.e("FFFF", "保存 = ");
                                EcgDao ecgDao = CSDaoManager.getInstance().getECGDao();
                                EcgData ecgData = DataUtils.getInstance(((MyApplication) getMyActivity().getApplication())).formatEcgToDevice(ecgPackets, ecgDao, 2, "", startEcgDataTime);
                                // Resetting to 0 makes the next session take its start time from
                                // its own first packet, not from this finished test.
                                startEcgDataTime = 0;
                                if (ecgData != null && !TextUtils.isEmpty(ecgData.getDateStr())) {
                                    queryDayEcg(ecgData.getDateStr());
                                }
                            }
                        }
                    }
                }

                @Override
                public void onEcgBeltToDevice(ApplicationLayerEcgBeltToDevicePacket packet) {
                }
            });
        } else {
            Logger.d("HomeFragmentNew", "homeFrag onResume stop ecgToDevice");
        }

    }

    public void updateStyle() {
        // homeType caches the stored choice: 0 shows the chart layout, and any other value shows
        // the short layout.
        if ((homeType = SpUtil.getSelectHome2(getMyActivity().getApplicationContext())) == 0) {
            mBinding.homeChartLayout.setVisibility(View.VISIBLE);
            mBinding.homeShortLayout.setVisibility(View.GONE);
        } else {
            mBinding.homeChartLayout.setVisibility(View.GONE);
            mBinding.homeShortLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        paused = true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.d("HomeFragmentNew", "onDestroy");
        removeObservers();
        cancelSyncStep();
        if (scanDialog != null) scanDialog.dismiss();
        isAdded = false;
        // This drops the delayed sync message and any other queued work before the view goes away.
        if (handler != null) handler.removeCallbacksAndMessages(null);
        if (timer != null) timer.cancel();
        // This detaches the listeners held by the device singletons so they stop calling into this
        // fragment.
        DeviceDataManager.getInstance().setEarPairStatusListener(null);
        UkOptManager.getInstance(getContext()).removeFunctionChangeListener();
    }

    @Override
    public void onStop() {
        super.onStop();
        isStop = true;
        Logger.d("HomeFragmentNew", "onStop");
    }

    @Override
    public void onStart() {
        super.onStart();
        Logger.d("HomeFragmentNew", "onStart");
        isStop = false;
    }

    /**
     * 初始化view
     */
    private void initView(View view) {
        mBinding.refreshStatusView.iv_refresh.setVisibility(View.GONE);
        mBinding.refreshStatusView.tv_refresh_state1.setVisibility(View.GONE);
        mBinding.refreshStatusView.pb_refresh.setVisibility(View.GONE);
        mBinding.refreshStatusView.ll_not_connect.setVisibility(View.GONE);
        mBinding.refreshStatusView.ll_update.setVisibility(View.GONE);
        mBinding.refreshStatusView.rl_update_time.setVisibility(View.VISIBLE);

        // The external link is shown and wired only in the GeniusFit build, and it is hidden in
        // all others.
        if (AppUtils.isGeniusFit()) {
            mBinding.layoutGeniusFit.setVisibility(View.VISIBLE);
            mBinding.layoutGeniusFit.setOnClickListener(v -> {
                Intent intent = new Intent();
                // This is the same action string as Intent.ACTION_VIEW, so the system chooses
                // which app opens the address.
                intent.setAction("android.intent.action.VIEW");
                intent.setData(Uri.parse("https://fitness-coach.example/app"));
                startActivity(intent);
            });
        } else {
            mBinding.layoutGeniusFit.setVisibility(View.GONE);
        }
    }

    public void setUserText(String text) {
        mBinding.rbHome2.setText(text);
    }

    public void pairEarFail() {
        Logger.i("HomeFragmentNew", "pairEarFail");
        PwdInfo pwdInfo = DeviceDataManager.getInstance().getPwdData();
        if (pwdInfo != null) {
            int deviceNumber = pwdInfo.getDeviceNumber();
            // Audio-capable devices, or every device in the DeepFit build, get the unpaired audio
            // icon. All others, including the case with no stored PwdInfo, fall back to the ear
            // icon.
            if (AppUtils.isDeepFit() || DeviceDataManager.getInstance().getAudioNums().contains(deviceNumber)) {
                SkinManager.get().setImageDrawable(mBinding.ibDevice, R.drawable.ic_device_gt3_audio_unpair);
            } else {
                SkinManager.get().setImageDrawable(mBinding.ibDevice, R.drawable.ic_device_ear_connected);
            }
        } else {
            SkinManager.get().setImageDrawable(mBinding.ibDevice, R.drawable.ic_device_ear_connected);
        }
    }

    private void initData() {
        // The ECG listener registered in resume() adds to this list, so it must exist before
        // packets can arrive.
        ecgPackets = new ArrayList<>();
        String text = getMyActivity().getResources().getString(R.string.app_share_my_today);
        SpannableString spannableString = new SpannableString(text);
        // The underline covers the whole string, from index 0 to its length.
        spannableString.setSpan(new UnderlineSpan(), 0, text.length(), 0);
        mBinding.btnShareHealth.setText(spannableString);

        // resume() sends delayed messages through this handler, so initData must run before the
        // first onResume.
        handler = new MyHandler(this);

        updateRateStyle();
        updateStyle();
        queryTodayTarget();//查询今日目标是否达成
        hpbs2 = new ArrayList<>();
        adapter = new HomePagerAdapter(getMyActivity(), hpbs2);
        mBinding.vpStepSleepTotal.setAdapter(adapter);
        mBinding.hpiHome.setViewPager(mBinding.vpStepSleepTotal);
        mViewModel.today = DateUtil.getTodayDate();
        mBinding.rbDate.setText(getMyActivity().getResources().getString(R.string.app_day_0));

        mBinding.refreshStatusView.tv_update_date.setText(DateUtil.formatLastUpdateTime1(SpUtil.getLastSync(getMyActivity().getApplicationContext())));

        badges = new ArrayList<>();
        badgeAdapter = new HomeBadgeAdapter(getMyActivity(), badges);
        mBinding.hsvBadge.setAdapter(badgeAdapter);
        mBinding.rlBadge.setVisibility(View.GONE);

        sports = new ArrayList<>();
        sportAdapter = new HomeSportAdapter(getMyActivity(), sports);
        mBinding.rcySport.setLayoutManager(new LinearLayoutManager(getMyActivity()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        mBinding.rcySport.setAdapter(sportAdapter);
        mBinding.rlSport.setVisibility(View.GONE);
        // With no arguments, or no "showScan" key, showScan stays 0. Only the value 1 opens the
        // scan dialog.
        Bundle bundle = getArguments();
        if (bundle != null) {
            showScan = bundle.getInt("showScan");
        }
        if (showScan == 1) {
            showScanDialog();
        }
        initHomeNotify();

        // Times are in seconds. They are only logged and nothing acts on the difference.
        long currTime = System.currentTimeMillis() / 1000;
        long oldTime = SpUtil.getOldRefFileStorageTime(getMyActivity());
        Logger.d("HomeFragmentNew", "currTime=" + currTime + "\toldTime=" + oldTime + "\ttime=" + (currTime - oldTime) + "\ttime2=" + 172800);
    }

    private void initHomeNotify() {
        homeSubUserNotifies = new ArrayList<>();//通知
        homePermissionNotifies = new ArrayList<>();//权限通知卡片
        initNotify();
    }

    private void initNotify() {

        homeNotifyAdapter = new HomeNotifyAdapter(getMyActivity(), homeSubUserNotifies, homePermissionNotifies);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getMyActivity(), LinearLayoutManager.VERTICAL, false);
        mBinding.srvHome.setLayoutManager(linearLayoutManager);
        mBinding.srvHome.setAdapter(homeNotifyAdapter);
        mCardScaleHelper = new CardScaleHelper();
        mCardScaleHelper.attachToRecyclerView(mBinding.srvHome);

        homeNotifyAdapter.setListener(new HomeNotifyAdapter.ItemListener() {
            @Override
            public void onItemClick(int pos) {
                // The click position indexes the sub-user list, while deletes index the permission
                // list.
                showConfirmDialog2(homeSubUserNotifies.get(pos));
            }

            @Override
            public void onItemDelete(int pos) {
                // pos is checked only against the permission list. Index 8 has no case and falls
                // to default, so no flag is cleared for it.
                if (homePermissionNotifies != null && pos < homePermissionNotifies.size()) {
                    switch (homePermissionNotifies.get(pos).getIndex()) {
                        // Each index clears its matching preference flag before the card itself is
                        // removed below.
                        case 0://通知
                            SpUtil.setNotify(getMyActivity(), false);
                            break;
                        case 1://联系人
                            SpUtil.setContractNotify(getMyActivity(), false);
                            break;
                        case 2://电话
                            SpUtil.setCallNotify(getMyActivity(), false);
                            break;
                        case 3://短信
                            SpUtil.setSmsNotify(getMyActivity(), false);
                            break;
                        case 4://存储
                            SpUtil.setFileNotify(getMyActivity(), false);
                            break;
                        case 5://位置
                            SpUtil.setLocationNotify(getMyActivity(), false);
                            break;
                        case 6://计步
                            SpUtil.setStepNotify(getMyActivity(), false);
                            break;
                        case 7://电量
                            SpUtil.setBatteryNotify(getMyActivity(), false);
                            break;
                        case 9://相机
                            SpUtil.setCameraNotify(getMyActivity(), false);
                            break;
                        default:
                            break;
                    }

                    // Removing one of the last two cards also resets the card helper to position 0
                    // and recomputes its width. With 5 cards, this applies to positions 3 and 4.
                    if (pos >= (homePermissionNotifies.size() - 2)) {
                        // The copy-remove-refill keeps the field pointing at the same list object
                        // that was given to HomeNotifyAdapter's constructor.
                        List<HomePermissionNotify> homePermissionNotifyTemps = new ArrayList<>(homePermissionNotifies);
                        homePermissionNotifyTemps.remove(pos);
                        homePermissionNotifies.clear();
                        homePermissionNotifies.addAll(homePermissionNotifyTemps);
                        homeNotifyAdapter.notifyDataSetChanged();
                        mCardScaleHelper.setCurrentItemPos(0);
                        mCardScaleHelper.initWidth();
                        // The list view is hidden only when both the sub-user and the permission
                        // card lists are empty.
                        if (homeSubUserNotifies.size() <= 0 && homePermissionNotifies.size() <= 0) {
                            mBinding.srvHome.setVisibility(View.GONE);
                        } else {
                            mBinding.srvHome.setVisibility(View.VISIBLE);
                        }
                    } else {
                        List<HomePermissionNotify> homePermissionNotifyTemps = new ArrayList<>(homePermissionNotifies);
                        homePermissionNotifyTemps.remove(pos);
                        homePermissionNotifies.clear();
                        homePermissionNotifies.addAll(homePermissionNotifyTemps);
                        homeNotifyAdapter.notifyDataSetChanged();
                        if (homeSubUserNotifies.size() <= 0 && homePermissionNotifies.size() <= 0) {
                            mBinding.srvHome.setVisibility(View.GONE);
                        } else {
                            mBinding.srvHome.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }

            @Override
            public void onItemClick2() {
                Intent intent = new Intent(getMyActivity(), PermissionActivity.class);
                startActivity(intent);
            }

        });
    }

    private void showConfirmDialog2(final HomeSubUserNotify homeSubUserNotify) {
        if (confirmDialog2 == null) {
            confirmDialog2 = new ConfirmDialog2(getMyActivity());
            confirmDialog2.setNegativeOpt(getMyActivity().getResources().getString(R.string.app_cancel), new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Logger.i("HomeFragmentNew", "no save");
                    dismissConfirmDialog2();
                }
            });
        }
        final SubUserInfo info = homeSubUserNotify.getSubUserInfo();
        // This listener is replaced on every call so it acts on the notify just passed in. The
        // cancel listener is set only once, when the dialog is first created.
        confirmDialog2.setActiveOpt(getMyActivity().getResources().getString(R.string.app_sure), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissConfirmDialog2();
                if (UserManager.getInstance(getMyActivity()).getUirb() != null) {
                    // Only a registered user (non-null uirb) must be online to switch. A network
                    // status of 0 shows the error toast and leaves the user unchanged. A visitor
                    // switches without this check.
                    if (NetStatusManager.getInstance().getNetWorkStatus() == 0) {
                        String temp = getMyActivity().getResources().getString(R.string.app_net_work_error);
                        ((MainActivityNew) getMyActivity()).showWarningToast(temp);
                    } else {
                        changeUser(info);
                    }
                } else {
                    changeUser(info);
                }

            }
        });
        String des = getMyActivity().getResources().getString(R.string.app_change_sub_user_des1);
        String name = info.getName();
        // A null name becomes one space so the text never reads "null" and the span below still
        // has a length of 1.
        if (name == null) name = " ";
        String des2 = getMyActivity().getResources().getString(R.string.app_change_sub_user_des2);

        String text = des + name + des2;
        SpannableString spannableString = new SpannableString(text);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#ff0000"));
        // The red span starts right after des and covers exactly the name. For example, a
        // 10-character des and the name "Amy" give the range 10..13. With a null name this is the
        // single space.
        spannableString.setSpan(colorSpan, des.length(), des.length() + name.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        confirmDialog2.setContent(spannableString);


        confirmDialog2.show();
    }

    /**
     * Switches the active user to info. All select flags are cleared first so exactly one entry
     * stays selected. Then the new id is saved, the session bean is updated, the sub-user list is
     * reloaded, the device is disconnected, and finally the screen is refreshed or restarted.
     */
    private void changeUser(SubUserInfo info) {
        List<SubUserInfo> infos = UserManager.getInstance(getMyActivity()).getSubUserInfos();
        if (infos != null && !infos.isEmpty()) {
            for (SubUserInfo info2 : infos) {
                info2.setSelectFlag(false);
            }
        }
        info.setSelectFlag(true);
        SpUtil.setCurUserID(getMyActivity().getApplicationContext(), info.getSubUserID());
        UserInfoResultBean uirb = ((MyApplication) getMyActivity().getApplication()).getUirb();
        if (uirb != null) {
            // isSubUser is read after the new current id was saved. When it is true, the bean's
            // sub user is set to null rather than to info.
            if (UserManager.getInstance(getMyActivity()).isSubUser()) {
                uirb.setSubUserInfo(null);
            } else {
                uirb.setSubUserInfo(info);
            }
            //更新UIRB
            ((MyApplication) getMyActivity().getApplication()).setUirb(uirb);
        } else {
            VisitInfoResultBean virb = UserManager.getInstance(getMyActivity()).getVirb();
            if (virb != null) {
                if (UserManager.getInstance(getMyActivity()).isSubUser()) {
                    virb.setSubUserInfo(null);
                } else {
                    virb.setSubUserInfo(info);
                }
                //更新VIRB
                UserManager.getInstance(getMyActivity()).setVirb(virb);
            }
        }

        ((MyApplication) getMyActivity().getApplication()).querySubUser();
        UserManager.getInstance(getMyActivity()).setChangedUser(true);
        //切换用户断开设备
        Logger.i("HomeFragmentNew", "disconnect changeUser");
        // The device is disconnected before navigating, so the next screen starts with no device
        // connected.
        disconnect3();

        toMainActivity();


    }

    /**
     * After a language change the activity is relaunched as a new, cleared task on the first tab
     * and first position. Otherwise only resume() runs.
     */
    private void toMainActivity() {
        if (isChangeLanguage) {
            Intent i = new Intent();
            i.setClass(getMyActivity(), MainActivityNew.class);
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            i.putExtra("index", 0);
            i.putExtra("position", 0);
            startActivity(i);
            getMyActivity().finish();
        } else {
            resume();
        }
    }

    /**
     * Both callbacks are empty, so local state is marked disconnected immediately, without waiting
     * for the result.
     */
    private void disconnect3() {
        CSSDKManager.getInstance().disconnectDevice(new JWCallback() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onError(int i, String s) {

            }
        });
        Devices mDevices = ((MyApplication) getMyActivity().getApplication()).getMyDevices();
        if (mDevices != null) {
            mDevices.setConnect(false);
        }
        //断开连接清除数据
        DeviceDataManager.getInstance().clearDeviceData();
        // An existing device object is reused; a new one is made only when none is stored. Either
        // way it is refilled from the saved name, mac and rssi and marked not connected, so the
        // device is still known for reconnecting.
        Devices tempDevice = ((MyApplication) getMyActivity().getApplication()).getMyDevices();
        if (tempDevice == null) {
            tempDevice = new Devices();
        }

        String name = SpUtil.getDeviceName(getMyActivity().getApplicationContext());
        String mac = SpUtil.getDeviceMac(getMyActivity().getApplicationContext());
        String rssi = SpUtil.getDeviceRssi(getMyActivity().getApplicationContext());

        tempDevice.setName(name);
        tempDevice.setMac(mac);
        tempDevice.setRssi(rssi);
        tempDevice.setConnect(false);

        //记录设备信息
        ((MyApplication) getMyActivity().getApplication()).setMyDevices(tempDevice);
    }

    private void dismissConfirmDialog2() {
        if (confirmDialog2 != null) {
            confirmDialog2.dismiss();
        }
    }

    /**
     * Rebuilds the permission cards from scratch. A card is added only when the permission is
     * missing and its saved notify flag is on. Index values 0–5, 7 and 9 identify each card, and the
     * list keeps this fixed order.
     */
    private void queryHomePermission() {
        homePermissionNotifies.clear();
        if (!PermissionUtils.isNotifyEnabled(getMyActivity())) {
            if (SpUtil.getNotify(getMyActivity())) {
                HomePermissionNotify homePermissionNotify = new HomePermissionNotify();
                homePermissionNotify.setIndex(0);
                homePermissionNotify.setTitle(getMyActivity().getResources().getString(R.string.app_permission1));
                homePermissionNotify.setDes(getMyActivity().getResources().getString(R.string.app_permission1_des));
                homePermissionNotifies.add(homePermissionNotify);
            }

        }
        if (!PermissionUtils.isContractEnabled(getMyActivity())) {
            if (SpUtil.getContractNotify(getMyActivity())) {
                HomePermissionNotify homePermissionNotify = new HomePermissionNotify();
                homePermissionNotify.setIndex(1);
                homePermissionNotify.setTitle(getMyActivity().getResources().getString(R.string.app_permission2));
                homePermissionNotify.setDes(getMyActivity().getResources().getString(R.string.app_permission2_des));
                homePermissionNotifies.add(homePermissionNotify);
            }

        }

        if (!PermissionUtils.isPhoneEnabled(getMyActivity())) {
            if (SpUtil.getCallNotify(getMyActivity())) {
                HomePermissionNotify homePermissionNotify = new HomePermissionNotify();
                homePermissionNotify.setIndex(2);
                homePermissionNotify.setTitle(getMyActivity().getResources().getString(R.string.app_permission3));
                homePermissionNotify.setDes(getMyActivity().getResources().getString(R.string.app_permission3_des));
                homePermissionNotifies.add(homePermissionNotify);
            }

        }
        if (!PermissionUtils.isSmsEnabled(getMyActivity())) {
            if (SpUtil.getSmsNotify(getMyActivity())) {
                HomePermissionNotify homePermissionNotify = new HomePermissionNotify();
                homePermissionNotify.setIndex(3);
                homePermissionNotify.setTitle(getMyActivity().getResources().getString(R.string.app_permission4));
                homePermissionNotify.setDes(getMyActivity().getResources().getString(R.string.app_permission4_des));
                homePermissionNotifies.add(homePermissionNotify);
            }

        }

        // The storage card is checked only below API 30 (Android 11).
        if (android.os.Build.VERSION.SDK_INT < 30) {
            if (!PermissionUtils.isStorageEnabled2(getMyActivity())) {
                if (SpUtil.getFileNotify(getMyActivity())) {
                    HomePermissionNotify homePermissionNotify = new HomePermissionNotify();
                    homePermissionNotify.setIndex(4);
                    homePermissionNotify.setTitle(getMyActivity().getResources().getString(R.string.app_permission5));
                    homePermissionNotify.setDes(getMyActivity().getResources().getString(R.string.app_permission5_des));
                    homePermissionNotifies.add(homePermissionNotify);
                }
            }
        }

        if (!PermissionUtils.isLocationEnabled(getMyActivity())) {
            if (SpUtil.getLocationNotify(getMyActivity())) {
                HomePermissionNotify homePermissionNotify = new HomePermissionNotify();
                homePermissionNotify.setIndex(5);
                homePermissionNotify.setTitle(getMyActivity().getResources().getString(R.string.app_permission6));
                homePermissionNotify.setDes(getMyActivity().getResources().getString(R.string.app_permission6_des));
                homePermissionNotifies.add(homePermissionNotify);
            }

        }
        if (!PermissionUtils.isBatteryEnabled(getMyActivity())) {
            if (SpUtil.getBatteryNotify(getMyActivity())) {
                HomePermissionNotify homePermissionNotify = new HomePermissionNotify();
                homePermissionNotify.setIndex(7);
                homePermissionNotify.setTitle(getMyActivity().getResources().getString(R.string.app_permission8));
                homePermissionNotify.setDes(getMyActivity().getResources().getString(R.string.app_permission8_des));
                homePermissionNotifies.add(homePermissionNotify);
            }

        }
        if (!PermissionUtils.isCamerEnabled(getMyActivity())) {
            if (SpUtil.getCameraNotify(getMyActivity())) {
                HomePermissionNotify homePermissionNotify = new HomePermissionNotify();
                homePermissionNotify.setIndex(9);
                homePermissionNotify.setTitle(getMyActivity().getResources().getString(R.string.app_permission10));
                homePermissionNotify.setDes(getMyActivity().getResources().getString(R.string.app_permission10_des));
                homePermissionNotifies.add(homePermissionNotify);
            }

        }
        // The permission list is filled on this thread. The adapter is refreshed only when
        // queryHomeNotify posts its result, or at once in its sub-user branch.
        queryHomeNotify();


    }

    /**
     * A sub user gets no cards: both lists are emptied and the card strip is hidden. Otherwise the
     * sub-user list is built on a worker thread and handed to the handler.
     */
    private void queryHomeNotify() {
        if ((UserManager.getInstance(getMyActivity()).isSubUser())) {
            homeSubUserNotifies.clear();
            homePermissionNotifies.clear();
            homeNotifyAdapter.notifyDataSetChanged();
            // The card position and width are reset each time the data changes, so a stale index
            // never points past the new list.
            mCardScaleHelper.setCurrentItemPos(0);
            mCardScaleHelper.initWidth();
            mBinding.srvHome.setVisibility(View.GONE);
            return;
        }

        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean isDeepFit = AppUtils.isDeepFit();
                List<HomeSubUserNotify> list = new ArrayList<>();

                // The DAOs are created lazily, here on the worker thread, and then kept for later
                // calls.
                if (subDao == null) {
                    subDao = new SubUserInfoDao(getMyActivity());
                }
                if (uDao == null) {
                    uDao = new UserInfoResultDao(getMyActivity());
                }
                SportStepDao sportStepDao = CSDaoManager.getInstance().getStepDao();
                String curUserID = SpUtil.getCurUserID(getMyActivity().getApplicationContext());
                Logger.i("HomeFragmentNew", "curUserID=" + curUserID);
                UserInfoResultBean uirb = uDao.query();
                if (uirb != null) {

                    //1.配置当前子用户
                    UserInfo userinfo = uirb.getUserinfo();
                    SubUserInfo subUserInfo = new SubUserInfo();
                    subUserInfo.setSessionID(uirb.getSessionID());
                    subUserInfo.setUserID(uirb.getUserID());
                    subUserInfo.setSubUserID(uirb.getUserID());
                    subUserInfo.setName(userinfo.getName());
                    subUserInfo.setGender(userinfo.getGender());
                    subUserInfo.setProfilePhoto(userinfo.getProfilePhoto());
                    subUserInfo.setBirthday(userinfo.getBirthday());
                    subUserInfo.setMaxRate(userinfo.getMaxRate());
                    subUserInfo.setHeight(userinfo.getHeight());
                    subUserInfo.setWeight(userinfo.getWeight());
                    subUserInfo.setTargetWeight(userinfo.getTargetWeight());
                    subUserInfo.setTargetStep(userinfo.getTargetStep());
                    subUserInfo.setTargetSleepPeriod(userinfo.getTargetSleepPeriod());
                    subUserInfo.setTargetKcal(userinfo.getTargetKcal());
                    subUserInfo.setWakeUpHour(userinfo.getWakeUpHour());
                    subUserInfo.setWakeUpMinute(userinfo.getWakeUpMinute());
                    subUserInfo.setSkinColor(userinfo.getSkinColor());
                    // When the saved current id is null or empty, neither the main account card
                    // nor any sub-user card is added.
                    if (curUserID != null && !curUserID.isEmpty()) {
                        // The main account gets a card only while another user is the current one.
                        if (!curUserID.equals(uirb.getUserID())) {
                            HomeSubUserNotify homeSubUserNotify = new HomeSubUserNotify();
                            // Step count and goal are read for the view model's current day, keyed
                            // by user id.
                            Long today = DateUtil.getDate(mViewModel.today);
                            int myStep = sportStepDao.getStepCount2(today, uirb.getUserID());
                            int target2 = sportStepDao.getTarget2(today, uirb.getUserID());
                            Logger.i("HomeFragmentNew", "step = " + myStep + "target = " + target2);
                            homeSubUserNotify.setSubUserInfo(subUserInfo);
                            homeSubUserNotify.setCurStep(myStep);
                            homeSubUserNotify.setStepGoal(target2);
                            list.add(homeSubUserNotify);
                        }
                    }

                    //2.本地保存的子用户，DeepFit 版本不显示

                    if (!isDeepFit) {
                        List<SubUserInfo> infos = subDao.query(uirb.getUserID());
                        if (infos != null && !infos.isEmpty()) {
                            for (Iterator<SubUserInfo> iterator = infos.iterator(); iterator.hasNext(); ) {
                                SubUserInfo info = iterator.next();
                                // Entries without a name are removed from the queried list and get
                                // no card.
                                if (TextUtils.isEmpty(info.getName())) {
                                    iterator.remove();
                                    continue;
                                }
                                if (curUserID != null && !curUserID.isEmpty()) {
                                    // This is called for each entry, in list order, before reading
                                    // that entry's show flag.
                                    SpUtil2.setUserID(info.getSubUserID());
                                    if (!info.getSubUserID().equals(curUserID)) {
                                        int shareSet = SpUtil.getHideShowMain(getMyActivity(), info.getSubUserID());
                                        // Only a flag value of exactly 1 shows the user's card on
                                        // the home screen; any other value hides it.
                                        if (shareSet == 1) {
                                            Long today2 = DateUtil.getDate(mViewModel.today);
                                            int step2 = sportStepDao.getStepCount2(today2, info.getSubUserID());
                                            int target3 = sportStepDao.getTarget2(today2, info.getSubUserID());
                                            HomeSubUserNotify homeSubUserNotify = new HomeSubUserNotify();
                                            homeSubUserNotify.setSubUserInfo(info);
                                            homeSubUserNotify.setCurStep(step2);
                                            homeSubUserNotify.setStepGoal(target3);
                                            list.add(homeSubUserNotify);
                                        }
                                    }
                                }
                            }
                        }
                    }
                } else {
                    if (dao == null) {
                        dao = new VisitInfoDao(getMyActivity());
                    }
                    UserInfo userInfo = dao.query();
                    if (userInfo != null) {
                        SubUserInfo subUserInfo = new SubUserInfo();
                        subUserInfo.setSessionID(null);
                        // A visitor uses the literal id "visitor" for both ids and has no session.
                        // Its step data is stored under the same key.
                        subUserInfo.setUserID("visitor");
                        subUserInfo.setSubUserID("visitor");
                        subUserInfo.setProfilePhoto(userInfo.getProfilePhoto());
                        subUserInfo.setName(userInfo.getName());
                        subUserInfo.setGender(userInfo.getGender());
                        subUserInfo.setBirthday(userInfo.getBirthday());
                        subUserInfo.setMaxRate(userInfo.getMaxRate());
                        subUserInfo.setHeight(userInfo.getHeight());
                        subUserInfo.setWeight(userInfo.getWeight());
                        subUserInfo.setTargetWeight(userInfo.getTargetWeight());
                        subUserInfo.setTargetStep(userInfo.getTargetStep());
                        subUserInfo.setTargetSleepPeriod(userInfo.getTargetSleepPeriod());
                        subUserInfo.setTargetKcal(userInfo.getTargetKcal());
                        subUserInfo.setWakeUpHour(userInfo.getWakeUpHour());
                        subUserInfo.setWakeUpMinute(userInfo.getWakeUpMinute());
                        subUserInfo.setSkinColor(userInfo.getSkinColor());
                        if (curUserID != null && !curUserID.isEmpty()) {
                            if (!curUserID.equals("visitor")) {
                                Long today2 = DateUtil.getDate(mViewModel.today);
                                int step2 = sportStepDao.getStepCount2(today2, "visitor");
                                int target3 = sportStepDao.getTarget2(today2, "visitor");
                                // A local flag is set on the visitor card and on the visitor's
                                // sub-user cards.
                                subUserInfo.setLocal(true);
                                HomeSubUserNotify homeSubUserNotify = new HomeSubUserNotify();
                                homeSubUserNotify.setSubUserInfo(subUserInfo);
                                homeSubUserNotify.setCurStep(step2);
                                homeSubUserNotify.setStepGoal(target3);
                                list.add(homeSubUserNotify);
                            }

                        }
                    }

                    if (!isDeepFit) {
                        // Visitor sub users are stored under "visitor". Unlike the registered
                        // branch, nameless entries are not filtered out here.
                        List<SubUserInfo> visitorInfos = subDao.query("visitor");
                        if (visitorInfos != null) {
                            for (SubUserInfo info : visitorInfos) {
                                if (curUserID != null && !curUserID.isEmpty()) {
                                    SpUtil2.setUserID(info.getSubUserID());
                                    if (!info.getSubUserID().equals(curUserID)) {
                                        int shareSet = SpUtil.getHideShowMain(getMyActivity(), info.getSubUserID());
                                        if (shareSet == 1) {
                                            Long today2 = DateUtil.getDate(mViewModel.today);
                                            int step2 = sportStepDao.getStepCount2(today2, info.getSubUserID());
                                            int target3 = sportStepDao.getTarget2(today2, info.getSubUserID());
                                            HomeSubUserNotify homeSubUserNotify = new HomeSubUserNotify();
                                            info.setLocal(true);
                                            homeSubUserNotify.setSubUserInfo(info);
                                            homeSubUserNotify.setCurStep(step2);
                                            homeSubUserNotify.setStepGoal(target3);
                                            list.add(homeSubUserNotify);
                                        }
                                    }
                                }
                            }
                        }

                    }
                }
                // 通知主线程刷新首页子用户卡片
                Message message = new Message();
                // 38 is the message code for this result. The handler's case must use the same
                // value, and obj is the list of cards.
                message.what = 38;
                message.obj = list;
                handler.sendMessage(message);
            }
        }).start();
    }

    /**
     * Runs with the worker thread's result. It replaces the list instead of appending, and scrolls
     * back to the first card.
     */
    private void updateHomeNotify(List<HomeSubUserNotify> list) {
        homeSubUserNotifies.clear();
        homeSubUserNotifies.addAll(list);
        homeNotifyAdapter.notifyDataSetChanged();
        mCardScaleHelper.setCurrentItemPos(0);
        mCardScaleHelper.initWidth();
        // The strip stays visible while either permission cards or sub-user cards exist, and is
        // hidden only when both are empty.
        if(homeSubUserNotifies.size()>0||homePermissionNotifies.size()>0){
            mBinding.srvHome.setVisibility(View.VISIBLE);
        }else {
            mBinding.srvHome.setVisibility(View.GONE);
        }

    }



    private void updateGluData() {
        if (hpbs2 != null && hpbs2.size() > 0) {
            // The date comes from the page currently shown, so the pager index must stay within
            // hpbs2. An empty or null list skips the query.
            long t = DateUtil.getDate(hpbs2.get(mBinding.vpStepSleepTotal.getCurrentItem()).getDate());

            queryDayGlu(t);
        }
    }

    private void updateRateStyle() {
        int style = SpUtil.getRateStyle(getMyActivity().getApplicationContext());
        // Style 1 shows hrv_rate2 and any other value shows hrv_rate. INVISIBLE keeps the hidden
        // chart's space, so the layout does not jump.
        if (style == 1) {
            mBinding.homeChartLayout.hrv_rate.setVisibility(View.INVISIBLE);
            mBinding.homeChartLayout.hrv_rate2.setVisibility(View.VISIBLE);
        } else {
            mBinding.homeChartLayout.hrv_rate.setVisibility(View.VISIBLE);
            mBinding.homeChartLayout.hrv_rate2.setVisibility(View.INVISIBLE);
        }
        if (hpbs2 != null && hpbs2.size() > 0) {
            // The rate data is reloaded for the day on the current page after the style switch.
            long t = DateUtil.getDate(hpbs2.get(mBinding.vpStepSleepTotal.getCurrentItem()).getDate());
            queryDayRate(t);
        }


    }

    /**
     * Reads goals from the logged-in user's profile. The visitor profile is read only when there
     * is no logged-in result at all, not when that result has no user info. A zero step or kcal
     * goal, or a non-positive sleep period, leaves the field at its previous value.
     */
    private void queryTodayTarget() {
        MainActivityNew ma = (MainActivityNew) getMyActivity();
        if (ma == null) return;
        UserInfoResultBean uirb = ((MyApplication) ma.getApplication()).getUirb();
        if (uirb != null) {
                UserInfo userinfo = uirb.getUserinfo();
                if (userinfo != null) {
                    int targetStep = userinfo.getTargetStep();
                    if (targetStep != 0) this.target = targetStep;
                    int targetKcal = userinfo.getTargetKcal();
                    if (targetKcal != 0) this.targetKcal = targetKcal;
                    float f = userinfo.getTargetSleepPeriod();
                    // The stored sleep target is 1.5 times the profile period, so a period of 8
                    // gives 12.
                    if (f > 0) targetSleep = 1.5f * f;
                    int maxRate = userinfo.getMaxRate();
                    if (maxRate <= 0) {
                        // With no max heart rate in the profile it falls back to 220 minus age, so
                        // age 30 gives 190.
                        maxRate = 220 - DateUtil.getAge(userinfo.getBirthday());
                    }
                    this.maxRate = maxRate;

                }
            } else {
                VisitInfoResultBean virb = UserManager.getInstance(getMyActivity()).getVirb();
                if (virb != null) {
                    UserInfo visitInfo = virb.getVisitInfo();
                    if (visitInfo != null) {
                        int targetStep = visitInfo.getTargetStep();
                        if (targetStep != 0) this.target = targetStep;
                        int targetKcal = visitInfo.getTargetKcal();
                        if (targetKcal != 0) this.targetKcal = targetKcal;
                        float f = visitInfo.getTargetSleepPeriod();
                        if (f > 0) targetSleep = 1.5f * f;
                        int maxRate = visitInfo.getMaxRate();
                        if (maxRate <= 0) {
                            // Same fallback as for the logged-in user: 220 minus the visitor's
                            // age.
                            maxRate = 220 - DateUtil.getAge(visitInfo.getBirthday());
                        }
                        this.maxRate = maxRate;

                    }
                }
            }

    }

    /**
     * Every branch that does not start a sync or a connection posts message 52 after 2000 ms. Its
     * arg1 is 1 when Bluetooth is off and 2 when there is no usable device.
     */
    private void onRefreshDevice() {
        long updateLangTime = MyApplication.getInstance().getUpdateLanguageTime();
        // A refresh within 3000 ms of a language change is dropped. finishRef must still run so
        // the pull header does not stay open.
        if ((System.currentTimeMillis() - updateLangTime) < 3000) {
            Logger.i("HomeFragmentNew", "onRefresh 3 秒内切换过语言不刷新");
            //3秒以内切换过语言不能刷新
            finishRef();
            return;
        }

        Logger.i("HomeFragmentNew", "onRefresh");
        if (CSSDKManager.getInstance().isOpenBt()) {
            CSDeviceInfo curDeviceInfo = CSSDKManager.getInstance().getCurDeviceInfo();
            if (curDeviceInfo == null) {
                Logger.d("HomeFragmentNew", "onRefresh devices=null");
                mBinding.refreshStatusView.iv_refresh.setVisibility(View.GONE);
                mBinding.refreshStatusView.tv_refresh_state1.setVisibility(View.GONE);
                mBinding.refreshStatusView.tv_refresh_state01.setText(getMyActivity().getResources().getString(R.string.app_update_data_text3));
                mBinding.refreshStatusView.pb_refresh.setVisibility(View.GONE);
                mBinding.refreshStatusView.rl_update_time.setVisibility(View.GONE);
                mBinding.refreshStatusView.ll_not_connect.setVisibility(View.VISIBLE);
                Message msg = new Message();
                msg.what = 52;
                msg.arg1 = 2;
                handler.sendMessageDelayed(msg, 2000);
            } else {
                boolean auto = SpUtil.getAutoConnect(getMyActivity());
                Logger.d("HomeFragmentNew", "onRefresh auto=" + auto + ", connStatus = " + curDeviceInfo.connStatus);
                if (auto) {
                    //上次有连接的设备，自动去连接
                    if (curDeviceInfo.connStatus == 2) {
                        // 已连接，未在同步时开始同步数据
                        if (!DeviceDataManager.getInstance().isSyncBaseInfo()) {
                            Logger.d("HomeFragmentNew", "setSyncData true onRefreshDevice");
                            // Guarded by isSyncBaseInfo so a second pull while syncing does not
                            // start an overlapping sync.
                            startSyncToCheckEar();
                        }
                    } else if (curDeviceInfo.connStatus == 1) {
                        //正在连接，显示连接中状态
                        mBinding.refreshStatusView.iv_refresh.setVisibility(View.GONE);
                        mBinding.refreshStatusView.tv_refresh_state1.setText(getMyActivity().getResources().getString(R.string.app_update_data_text4));
                        mBinding.refreshStatusView.tv_refresh_state01.setText("");
                        mBinding.refreshStatusView.ll_not_connect.setVisibility(View.GONE);
                        mBinding.refreshStatusView.rl_update_time.setVisibility(View.GONE);
                        mBinding.refreshStatusView.tv_refresh_state1.setVisibility(View.VISIBLE);
                        mBinding.refreshStatusView.pb_refresh.setVisibility(View.VISIBLE);
                        mBinding.refreshStatusView.ll_update.setVisibility(View.VISIBLE);
                    } else {
                        //没连接，跑去连接了
                        mViewModel.connectDevice(curDeviceInfo);
                    }
                } else {
                    //未开启自动连接，提示未连接
                    mBinding.refreshStatusView.iv_refresh.setVisibility(View.GONE);
                    mBinding.refreshStatusView.tv_refresh_state1.setText("");
                    mBinding.refreshStatusView.tv_refresh_state1.setVisibility(View.GONE);
                    mBinding.refreshStatusView.tv_refresh_state01.setText(getMyActivity().getResources().getString(R.string.app_update_data_text3));
                    mBinding.refreshStatusView.pb_refresh.setVisibility(View.GONE);
                    mBinding.refreshStatusView.rl_update_time.setVisibility(View.GONE);
                    mBinding.refreshStatusView.ll_not_connect.setVisibility(View.VISIBLE);
                    Message msg = new Message();
                    msg.what = 52;
                    msg.arg1 = 2;
                    handler.sendMessageDelayed(msg, 2000);
                }
            }

        } else {
            //蓝牙未打开
            mBinding.refreshStatusView.iv_refresh.setVisibility(View.GONE);
            mBinding.refreshStatusView.tv_refresh_state1.setText("");
            mBinding.refreshStatusView.tv_refresh_state01.setText(getMyActivity().getResources().getString(R.string.app_update_data_text5));
            mBinding.refreshStatusView.tv_refresh_state1.setVisibility(View.GONE);
            mBinding.refreshStatusView.pb_refresh.setVisibility(View.GONE);
            mBinding.refreshStatusView.rl_update_time.setVisibility(View.GONE);
            mBinding.refreshStatusView.ll_not_connect.setVisibility(View.VISIBLE);
            Message msg = new Message();
            msg.what = 52;
            msg.arg1 = 1;
            // arg1 is 1 only on this Bluetooth-off path, so the delayed handler can tell it apart
            // from the no-device cases.
            handler.sendMessageDelayed(msg, 2000);
        }
    }

    private void addListener() {
        // Only pull-down refresh is used; load-more is turned off.
        mBinding.srlHome.setEnableLoadMore(false);
        mBinding.srlHome.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                //设备刷新
                refreshing = true;
                onRefreshDevice();
            }
        });
        mBinding.srlHome.setOnMultiListener(new SimpleMultiListener() {
            @Override
            public void onHeaderMoving(RefreshHeader header, boolean isDragging, float percent, int offset, int headerHeight, int maxDragHeight) {
                super.onHeaderMoving(header, isDragging, percent, offset, headerHeight, maxDragHeight);
                //头部移动的时候，切换箭头的上下，提示用户刷新
                if (offset >= 160) {
                    SkinManager.get().setImageDrawable(mBinding.refreshStatusView.iv_last_arrow, R.drawable.icon_arrow2);
                    mBinding.refreshStatusView.tv_last_arrow.setText(getMyActivity().getResources().getString(R.string.app_update_data_text12));
                } else {
                    SkinManager.get().setImageDrawable(mBinding.refreshStatusView.iv_last_arrow, R.drawable.icon_arrow1);
                    mBinding.refreshStatusView.tv_last_arrow.setText(getMyActivity().getResources().getString(R.string.app_update_data_text10));
                }
            }
        });
        adapter.setListener(new HomePagerAdapter.switchChangeListener() {
            @Override
            public void onchange(boolean stepFlag) {
                //切换了步数里程

                DeviceDataManager.getInstance().stepFlag = stepFlag;
            }
        });

        mBinding.hpiHome.setListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                Logger.i("HomeFragmentNew", "position=" + position + "hpbs2 size=" + hpbs2.size());
                // Keeps the date label, the today button and the arrows in step with the swiped
                // page.
                updateHomePager(position);

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        mBinding.dmvTheme.setListener(new CustomCalendarTouchListener() {
            @Override
            public void onLeftMove() {

            }

            @Override
            public void onRightMove() {

            }

            @Override
            public void onClick() {
                Logger.i("HomeFragmentNew", "mBinding.dmvTheme click");
                long currentTimeMillis = System.currentTimeMillis();
                // Three clicks, each within 1000 ms of the one before, open the style dialog. A
                // click after a longer gap only clears the count, so counting starts again on the
                // next click.
                if (lastMillis2 == 0) {
                    lastMillis2 = currentTimeMillis;
                    count2++;
                } else {
                    //两次点击的间隔大于一秒，重新计数
                    if (currentTimeMillis - lastMillis2 > 1000) {
                        lastMillis2 = 0;
                        count2 = 0;
                    } else {
                        //连续点击
                        //已连续点击两次，再点击则弹出风格选择
                        if (count2 >= 2) {
                            // The count resets after the dialog is shown, so a fourth quick click
                            // starts a new sequence.
                            showStyleDialog(homeType);
                            lastMillis2 = 0;
                            count2 = 0;
                        } else {
                            lastMillis2 = currentTimeMillis;
                            count2++;
                        }
                    }
                }

            }

            @Override
            public void onDateSelected(int year, int month, int day) {

            }
        });

        mBinding.rlHomeMenu.setOnClickListener(this);
        mBinding.ibDate.setOnClickListener(this);
        mBinding.ibLeft.setOnClickListener(this);
        mBinding.ibRight.setOnClickListener(this);
        mBinding.rbDate.setOnClickListener(this);
        mBinding.ibToday.setOnClickListener(this);
        mBinding.dmvTheme.setOnClickListener(this);
        mBinding.hsvBadge.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The position is checked against badges because the view's items and this list
                // can be out of step.
                if (badges != null && position < badges.size()) {
                    Badge badge = badges.get(position);
                    BadgeInfo info = new BadgeInfo();
                    // Only the badge ID and its last time are passed on, not the whole Badge.
                    info.setID(badge.getBadgeID());
                    info.setLastT(badge.getT());

                    Intent intent = new Intent();
                    intent.setClass(getMyActivity(), BadgeInfoActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("badge", info);
                    intent.putExtras(bundle);

                    startActivity(intent);
                }
            }
        });
        mBinding.btnShareHealth.setOnClickListener(this);
        sportAdapter.setListener(new HomeSportAdapter.ClickListener() {
            @Override
            public void onItemClick(int pos) {

                // Both the upper bound and -1 are checked before indexing sports.
                if (sports != null && pos < sports.size()) {
                    if (pos != -1) {
                        SportInfoBean bean = sports.get(pos);
                        // Sports of type "QC" open their own screen and pass only the ID. All
                        // others pass the whole bean as a Parcelable.
                        if (TextUtils.equals(bean.getSportType(), "QC")) {
                            Intent intent = new Intent();
                            intent.setClass(getMyActivity(), QCSportInfoActivity.class);
                            intent.putExtra("sportID", bean.getID());
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent();
                            intent.setClass(getMyActivity(), SportInfoDataActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putParcelable("info", bean);
                            intent.putExtras(bundle);

                            startActivity(intent);
                        }
                    }
                }
            }
        });
    }


    private void updateHomePager(int position) {
        // Positions past the end of hpbs2, or a null hpbs2, are ignored, so the date, buttons and
        // content stay as they were.
        if (hpbs2 != null && position < hpbs2.size()) {
            String date = hpbs2.get(position).getDate();
            String s = DateUtil.formatMd3(getMyActivity(), DateUtil.getDate(date));
            mBinding.rbDate.setText(s);
            mBinding.tvCurrentDate.setText(s);
            Logger.i("HomeFragmentNew", "date=" + date + "today=" + mViewModel.today);
            // today comes from the view model. A string match hides the jump-to-today button on
            // the current day's page.
            if (date.equals(mViewModel.today)) {
                mBinding.ibToday.setVisibility(View.INVISIBLE);
            } else {
                mBinding.ibToday.setVisibility(View.VISIBLE);
            }
            // The first page disables the left arrow and the last page disables the right arrow.
            // Pages in between enable both.
            if (position == 0) {
                mBinding.ibLeft.setEnabled(false);
                if (hpbs2.size() == 0) {
                    mBinding.ibRight.setEnabled(false);
                } else {
                    mBinding.ibRight.setEnabled(true);
                }
            } else if (position == hpbs2.size() - 1) {
                mBinding.ibLeft.setEnabled(true);
                mBinding.ibRight.setEnabled(false);

            } else {
                mBinding.ibLeft.setEnabled(true);
                mBinding.ibRight.setEnabled(true);
            }

            // Page content is refreshed only once isAdded is set. Before that, only the date and
            // the arrow buttons change.
            if (isAdded) {
                update(position);
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            //切换日期的view
            case R.id.ib_date:
            case R.id.rb_date: {
                showDateDialog();
            }
            break;
            //点击的是今天
            case R.id.ib_today: {
                // Today is always the last page. The pager is moved only if it is not already
                // there.
                if (hpbs2 != null) {
                    //获取最后一个位置
                    int position = hpbs2.size() - 1;
                    //切换到最后一个
                    if (position != mBinding.vpStepSleepTotal.getCurrentItem()) {
                        mBinding.vpStepSleepTotal.setCurrentItem(position);
                    }
                }

            }
            break;
            //点击左侧的滑动到左侧
            case R.id.ib_left: {
                if (hpbs2 != null) {
                    //获取选择的item
                    int position = mBinding.vpStepSleepTotal.getCurrentItem();
                    // Stops at the first page, so the index never goes below 0.
                    if (position > 0) {
                        mBinding.vpStepSleepTotal.setCurrentItem(position - 1);
                    }
                }
            }
            break;
            //向右滑动
            case R.id.ib_right: {
                if (hpbs2 != null) {
                    int position = mBinding.vpStepSleepTotal.getCurrentItem();
                    if (position < hpbs2.size()) {
                        mBinding.vpStepSleepTotal.setCurrentItem(position + 1);
                    }

                }
            }
            break;
            //点击截屏按钮
            case R.id.btn_share_health: {
                // Storage write permission is checked only on API 28 and below. Newer versions
                // take the screenshot directly. Request code 2 identifies this request in the
                // result callback.
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
                    if (com.blankj.utilcode.util.PermissionUtils.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        screenShoot();
                    } else {
                        requestStoragePermission(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
                    }
                } else {
                    screenShoot();
                }
            }
            break;
            default:
        }
    }

    private void toHealth3(Intent intent) {
        intent.setClass(getMyActivity(), HealthDataInfoActivity.class);
        //已将卡片的日期 设置给他
        String date = "";
        boolean isSupportPrecisionSleep = false;
        // The date and precision flag come from the page currently shown. With no pages the date
        // falls back to today and precision stays false.
        if (hpbs2 != null && hpbs2.size() > 0) {
            int position = mBinding.vpStepSleepTotal.getCurrentItem();
            HomePagerBean homePagerBean = hpbs2.get(position);
            date = homePagerBean.getDate();
            isSupportPrecisionSleep = homePagerBean.isSupportPrecisionSleep();
        } else {
            date = mViewModel.today;
        }
        intent.putExtra("date", date);
        intent.putExtra("precision", isSupportPrecisionSleep);

        // -1 marks the view model's step count as not loaded. In that case today's values are read
        // from the database. Both branches use the same extra keys, so the receiver reads them
        // alike.
        if (mViewModel.todayStep > -1) {
            intent.putExtra("todayStep", mViewModel.todayStep);
            intent.putExtra("todayDistance", todayDistance);
            intent.putExtra("todayCalc", todayCalc);
        } else {
            SportStepDao sportStepDao = CSDaoManager.getInstance().getStepDao();
            //今日步数
            int todayStep = sportStepDao.getStepCount(DateUtil.getDate(DateUtil.getTodayDate()));
            //距离
            float distance = sportStepDao.getDistanceCount(DateUtil.getDate(DateUtil.getTodayDate()));
            //卡路里
            float calc = sportStepDao.getKcalCount(DateUtil.getDate(DateUtil.getTodayDate()));
            // A stored zero is replaced by an estimate from the step count with a fixed 170.0
            // argument. So zero steps still give zero only if the estimate does.
            if (calc == 0) {
                calc = (float) SportUtil.getKcal0(todayStep, 170.0, true);
            }
            if (distance == 0) {
                distance = (float) SportUtil.getDistance1(todayStep, 170.0);
            }
            intent.putExtra("todayStep", todayStep);
            intent.putExtra("todayDistance", distance);
            intent.putExtra("todayCalc", calc);
        }
    }

    private void startClassicScan() {
        Log.i("HomeFragmentNew", "start classic scan");
        // Reset for every scan, so the stop and cancel callbacks report a pairing failure unless
        // the target MAC is seen during this scan.
        foundFlag = false;
        Log.i("CCCC", "classicAddress = " + classicAddress);
        CSSDKManager.getAudioManager().startScanClassic(new ClassicScanListener() {
            @Override
            public void onScanStart() {
                Logger.i("HomeFragmentNew", "onScanStart classic scan");
            }

            @Override
            public void onDeviceFond(BluetoothDevice device) {
                if (device != null) {
                    String mac = device.getAddress();
                    if (mac != null) {
                        Log.i("CCCC", "onDeviceFond, mac = " + mac);
                        Logger.i("HomeFragmentNew", "classic scan found, mac = " + mac);
                        // MACs are compared without case. A null classicAddress never matches, so
                        // every scan ends as a failure.
                        if (classicAddress != null && classicAddress.equalsIgnoreCase(mac)) {
                            Log.i("CCCC", "onDeviceFond, equalsIgnoreCase ");
                            // Set before stopping the scan, so that if stopping fires onScanStop,
                            // that callback sees a match and shows no failure dialog.
                            foundFlag = true;
                            stopClassicScan();

                            int state = device.getBondState();
                            Logger.d("HomeFragmentNew", "ear scan same mac state=" + state);
                            // An unbonded device first goes through connect(). A failure there
                            // goes to the listener and no profile connection is tried. A device
                            // already bonded or bonding is kept and its profile is connected
                            // directly.
                            if (state == BluetoothDevice.BOND_NONE) {
                                boolean success = connect(device);
                                if (success) {
                                    connectProfile();
                                } else {
                                    classicConnectListener.onConnectFail();
                                }
                            } else {
                                remoteDevice = device;
                                connectProfile();
                            }
                        }
                    }
                }
            }

            @Override
            public void onScanCancel() {
                Logger.i("HomeFragmentNew", "cancel classic scan");
                DeviceFunction deviceFunction = DeviceDataManager.getInstance().getFunctionDeviceSupportData();
                // The failure tip is shown only for devices that support earphones and only when
                // no match was found. DeepFit builds and device numbers in the audio list get the
                // audio-pair text with false. All others, and a null PwdInfo, get the general ear
                // tip with true.
                if (null != deviceFunction && deviceFunction.getEarPhone() == EFunctionStatus.SUPPORT) {
                    if (!foundFlag) {
                        pairEarFail();
                        PwdInfo pwdInfo = DeviceDataManager.getInstance().getPwdData();
                        if (null != pwdInfo) {
                            int deviceNumber = pwdInfo.getDeviceNumber();
                            String notFitUI = "";
                            if (AppUtils.isDeepFit() || DeviceDataManager.getInstance().getAudioNums().contains(deviceNumber)) {
                                notFitUI = getMyActivity().getResources().getString(R.string.app_gt3_audio_pair_fail);
                                showEarTipDialog(notFitUI, false);
                            } else {
                                notFitUI = getMyActivity().getResources().getString(R.string.app_ear_tip);
                                showEarTipDialog(notFitUI, true);
                            }
                        } else {
                            String notFitUI = getMyActivity().getResources().getString(R.string.app_ear_tip);
                            showEarTipDialog(notFitUI, true);
                        }

                    }

                }
            }

            @Override
            public void onScanStop() {
                Logger.i("HomeFragmentNew", "stop classic scan");
                DeviceFunction deviceFunction = DeviceDataManager.getInstance().getFunctionDeviceSupportData();
                // Same failure handling as onScanCancel. Keep the two in step.
                if (null != deviceFunction && deviceFunction.getEarPhone() == EFunctionStatus.SUPPORT) {
                    if (!foundFlag) {
                        pairEarFail();
                        PwdInfo pwdInfo = DeviceDataManager.getInstance().getPwdData();
                        if (null != pwdInfo) {
                            int deviceNumber = pwdInfo.getDeviceNumber();
                            String notFitUI = "";
                            if (AppUtils.isDeepFit() || DeviceDataManager.getInstance().getAudioNums().contains(deviceNumber)) {
                                notFitUI = getMyActivity().getResources().getString(R.string.app_gt3_audio_pair_fail);
                                showEarTipDialog(notFitUI, false);
                            } else {
                                notFitUI = getMyActivity().getResources().getString(R.string.app_ear_tip);
                                showEarTipDialog(notFitUI, true);
                            }

                        } else {
                            String notFitUI = getMyActivity().getResources().getString(R.string.app_ear_tip);
                            showEarTipDialog(notFitUI, true);
                        }
                    }

                }
            }
        });
    }

    public void stopClassicScan() {
        Log.i("HomeFragmentNew", "stop scan");
        CSSDKManager.getAudioManager().stopClassicScan();
    }

    /**
     * 开始同步数据
     */
    private void startSyncToCheckEar() {
        // The flag is set before the refresh state is shown, so the sync-in-progress state is
        // already recorded when autoRefresh starts.
        DeviceDataManager.getInstance().setSyncBaseInfo(true);

        mBinding.srlHome.autoRefresh();
        mBinding.refreshStatusView.iv_refresh.setVisibility(View.GONE);
        mBinding.refreshStatusView.tv_refresh_state1.setText(getMyActivity().getResources().getString(R.string.app_update_data_text1));
        mBinding.refreshStatusView.tv_refresh_state01.setText("");
        mBinding.refreshStatusView.ll_not_connect.setVisibility(View.GONE);
        mBinding.refreshStatusView.rl_update_time.setVisibility(View.GONE);
        mBinding.refreshStatusView.pb_refresh.setVisibility(View.VISIBLE);
        mBinding.refreshStatusView.tv_refresh_state1.setVisibility(View.VISIBLE);
        mBinding.refreshStatusView.ll_update.setVisibility(View.VISIBLE);

        MyApplication.getInstance().loadMusicControl();
        if (null != handler) {
            if (CSSDKManager.getInstance().isUKDevice()) {
                // 2 * 60 * 1000 + 30 * 1000 = 150000 ms, i.e. 2.5 minutes. It is queued only for
                // UK devices.
                handler.sendEmptyMessageDelayed(54, 2 * 60 * 1000 + 30 * 1000);
            }
        }

        // When the ear MAC has not been checked, message 57 is queued after 1.5 s instead of
        // syncing now.
        if (DeviceDataManager.getInstance().isCheckEarMac()) {
            startSync();
        } else {
            handler.sendEmptyMessageDelayed(57, 1500);
        }
    }

    private void syncSwitch() {
        // Nothing is queued unless a handler exists and needSyncSwitch is set. In that case only
        // the log line is written.
        if (null != handler && needSyncSwitch) {
            Logger.d("HomeFragmentNew", "Set Sync timeout 设置同步数据超时--设置温度设置（温度单位、补偿开关、监测界面）");
            Logger.d("HomeFragmentNew", "APP 保存开关状态:  getIsSupportHrv = " + SpUtil.getIsSupportHrv(getMyActivity()) +
                    ", getIsSupportHrvRtk = " + SpUtil.getIsSupportHrvRtk(getMyActivity()) +
                    ", getWearTest = " + SpUtil.getWearTest(getMyActivity()) +
                    ", getVoiceAssistantTest = " + SpUtil.getVoiceAssistantTest(getMyActivity()) +
                    ", getTurnPagesTest = " + SpUtil.getTurnPagesTest(getMyActivity()) +
                    ", getTempTest2 = " + SpUtil.getTempTest2(getMyActivity()) +
                    ", getTempTest1 = " + SpUtil.getTempTest1(getMyActivity()) +
                    ", getSpo22Test = " + SpUtil.getSpo22Test(getMyActivity()) +
                    ", getSpo2Test = " + SpUtil.getSpo2Test(getMyActivity()) +
                    ", getBpTest1 = " + SpUtil.getBpTest1(getMyActivity()) +
                    ", getBpTest = " + SpUtil.getBpTest(getMyActivity()) +
                    ", getHrRetaTest2 = " + SPWristbandConfigInfo.getContinueHrpControl(getMyActivity()) +
                    ", getHrRetaTest1 = " + SpUtil.getHrRetaTest1(getMyActivity()) +
                    ", getHypoxiaSwitch = " + SpUtil.getHypoxiaSwitch(getMyActivity()) +
                    ", getAllSleepSwitch = " + SpUtil.getAllSleepSwitch(getMyActivity()) +
                    ", getHighHrvSwitch = " + SpUtil.getHighHrvSwitch(getMyActivity()) +
                    ", getAutoGluSwitch = " + SpUtil.getAutoGluSwitch(getMyActivity())
            );
            DeviceFunction functionDeviceSupportData = DeviceDataManager.getInstance().getFunctionDeviceSupportData();

            //获取同步下来的血压、血氧和血糖开关设置

            int bpControl = -1;
            int gluControl = -1;
            boolean needSyncSwitch2 = true;
            int spo2hControl = -1;
            List<ApplicationLayerSyncSwitchItemPacket> syncSwitchItemPackets = DeviceDataManager.getInstance().getSyncSwitchItemPackets();
            if (null != syncSwitchItemPackets && !syncSwitchItemPackets.isEmpty()) {
                for (ApplicationLayerSyncSwitchItemPacket applicationLayerSyncSwitchItemPacket : syncSwitchItemPackets) {
                    // A later item of the same type overwrites an earlier one. A control value
                    // stays -1 when no item of its type arrived, and -1 then selects the value the
                    // app saved.
                    if (applicationLayerSyncSwitchItemPacket.getSwitchType() == 0x03) {
                        bpControl = applicationLayerSyncSwitchItemPacket.getSwitchValue();
                    }
                    if (applicationLayerSyncSwitchItemPacket.getSwitchType() == 0x04) {
                        spo2hControl = applicationLayerSyncSwitchItemPacket.getSwitchValue();
                    }
                    if (applicationLayerSyncSwitchItemPacket.getSwitchType() == 0x08) {
                        gluControl = applicationLayerSyncSwitchItemPacket.getSwitchValue();
                    }
                }
                // Any non-empty list turns off message 85, even one holding none of the three
                // types read above.
                needSyncSwitch2 = false;
            }
            if (null != functionDeviceSupportData) {
                if ((functionDeviceSupportData.getRtkBpSetting() == EFunctionStatus.SUPPORT ||
                        functionDeviceSupportData.getRtkBp3() == EFunctionStatus.SUPPORT)) {
                    boolean bpControl2 = SpUtil.getBpTest1(getMyActivity());


                    // The delays (69 at 300 ms, 71 at 350, 73 at 450, 80 at 500, 72 at 550, then
                    // 81 to 86 every 50 ms up to 850) set the order in which the handler takes
                    // these messages. Keep them distinct and ascending when adding one.
                    Message msg = new Message();
                    msg.what = 69;

                    //设备同步下来的开关优先，否则用APP保存的
                    if (bpControl != -1) {
                        // Only a device value of 1 means on. Any other value except -1 is sent as
                        // off.
                        msg.obj = (bpControl == 1) ? true : false;
                    } else {
                        msg.obj = bpControl2;
                    }

                    // Send message with delay
                    handler.sendMessageDelayed(msg, 300);


                }
                // Message 73 needs both RtkBp3 and PrivateBp, unlike 69 above, where either bp
                // flag is enough.
                if (functionDeviceSupportData.getRtkBp3() == EFunctionStatus.SUPPORT &&
                        functionDeviceSupportData.getPrivateBp() == EFunctionStatus.SUPPORT) {
                    handler.sendEmptyMessageDelayed(73, 450);

                }
                if (functionDeviceSupportData.getGlu() == EFunctionStatus.SUPPORT) {
                    boolean autoGluSwitch = SpUtil.getAutoGluSwitch(getMyActivity());
                    Message msg = new Message();
                    msg.what = 71;

                    // As with blood pressure, the value synced from the device wins over the app's
                    // saved glucose switch.
                    if (gluControl != -1) {
                        msg.obj = (gluControl == 1) ? true : false;
                    } else {
                        msg.obj = autoGluSwitch;
                    }

                    // Send message with delay
                    handler.sendMessageDelayed(msg, 350);
                    handler.sendEmptyMessageDelayed(80, 500);

                }
                if (EFunctionStatus.SUPPORT == functionDeviceSupportData.getSpo2Continuous()) {
                    boolean spo2Test = SpUtil.getSpo2Test(getMyActivity());

                    Message msg = new Message();
                    msg.what = 72;
                    if (spo2hControl != -1) {
                        msg.obj = (spo2hControl == 1) ? true : false;
                    } else {
                        msg.obj = spo2Test;
                    }
                    // Send message with delay
                    handler.sendMessageDelayed(msg, 550);

                }
                if (EFunctionStatus.SUPPORT == functionDeviceSupportData.getTemperatureMeasure()) {

                    handler.sendEmptyMessageDelayed(81, 600);

                }

                if (EFunctionStatus.SUPPORT == functionDeviceSupportData.getLongseat()) {
                    handler.sendEmptyMessageDelayed(82, 650);

                }
                if (EFunctionStatus.SUPPORT == functionDeviceSupportData.getDisturbFunction()) {
                    handler.sendEmptyMessageDelayed(83, 700);

                }
                if (EFunctionStatus.SUPPORT == functionDeviceSupportData.getNightTurnSetting()) {
                    handler.sendEmptyMessageDelayed(84, 750);

                }
                //没有同步下来的开关时再同步开关
                if (needSyncSwitch2) {
                    handler.sendEmptyMessageDelayed(85, 800);
                }
                // A null pressure status is skipped. Any status other than UNSUPPORT counts as
                // supported.
                if (functionDeviceSupportData.getPressure() != null && functionDeviceSupportData.getPressure() != EFunctionStatus.UNSUPPORT) {
                    handler.sendEmptyMessageDelayed(86, 850);

                }

            }
        } else {
            Logger.d("HomeFragmentNew", "Set Sync timeout handler = null, needSyncSwitch = " + needSyncSwitch);
        }
    }

    private void startSync() {
        // Person info is synced first. Data is synced in this call only once person info is marked
        // as synced.
        if (!DeviceDataManager.getInstance().isSyncedPerson()) {
            Logger.d("HomeFragmentNew", "syncPersonInfo()");
            syncPersonInfo();
        } else {
            Logger.d("HomeFragmentNew", "syncData()");
            syncData();
        }
    }

    //判断当前页面支持哪些健康数据的检测
    private boolean toHealth2(Intent intent, int viewID) {
        // This runs before the extras below, so any extra with the same key that it sets is
        // replaced by the values put here.
        toHealth3(intent);
        // This stays true unless a branch opens its own screen. The default branch resets it to
        // true.
        boolean ph = true;
        boolean hasBP = false;
        boolean hasSPO2 = false;
        boolean hasHrv = false;
        boolean hasEcg = false;
        boolean hasTemp = false;
        // Unlike the other flags, this defaults to true. With no pager data, supportRtkSpo2 is
        // sent as true and everything else as false.
        boolean hasRtkSpo2 = true;
        boolean glu = false;
        boolean uricAcid = false;
        boolean bloodFat = false;
        boolean bloodSugarCycle = false;
        boolean hasUricAcid = false;
        boolean hasBloodFat = false;
        boolean supportBodyFat = false;
        boolean supportPressure = false;
        boolean supportSleepHelp = false;
        boolean supportEcgBelt = false;
        boolean supportPhysicalExam = false;
        boolean supportPhysiologicalCycle = false;
        boolean supportUltraviolet = false;

        boolean bloodSugarRiskAssessment = HealthFunctionHelper.getBloodSugarRiskAssessment();
        boolean uricAcidRiskAssessment = HealthFunctionHelper.getUricAcidRiskAssessment();
        boolean bloodFatRiskAssessment = HealthFunctionHelper.getBloodFatRiskAssessment();
        // Every read uses the pager's current item as a position in hpbs2, so that item must be
        // inside the list whenever the list is non-empty.
        if (hpbs2 != null && !hpbs2.isEmpty()) {
            hasBP = hpbs2.get(mBinding.vpStepSleepTotal.getCurrentItem()).isSupportBp();
            // SpO2 counts as supported if either the normal or the real-time variant is. HRV is
            // handled the same way below.
            hasSPO2 = hpbs2.get(mBinding.vpStepSleepTotal.getCurrentItem()).isSupportSpo2()
                    || hpbs2.get(mBinding.vpStepSleepTotal.getCurrentItem()).isSupportRtkSpo2();
            hasHrv = hpbs2.get(mBinding.vpStepSleepTotal.getCurrentItem()).isSupportHrv()
                    || hpbs2.get(mBinding.vpStepSleepTotal.getCurrentItem()).isSupportRtkHrv();
            hasEcg = hpbs2.get(mBinding.vpStepSleepTotal.getCurrentItem()).isSupportEcg();
            hasTemp = hpbs2.get(mBinding.vpStepSleepTotal.getCurrentItem()).isSupportTemp();
            // Only here is the true default replaced, with the page's real-time SpO2 flag alone.
            hasRtkSpo2 = hpbs2.get(mBinding.vpStepSleepTotal.getCurrentItem()).isSupportRtkSpo2();
            glu = hpbs2.get(mBinding.vpStepSleepTotal.getCurrentItem()).isSupportGLU();
            uricAcid = hpbs2.get(mBinding.vpStepSleepTotal.getCurrentItem()).isSupportUricAcid();
            bloodFat = hpbs2.get(mBinding.vpStepSleepTotal.getCurrentItem()).isSupportBloodFat();
            bloodSugarCycle = hpbs2.get(mBinding.vpStepSleepTotal.getCurrentItem()).isSupportBloodSugarCycle();
            hasUricAcid = hpbs2.get(mBinding.vpStepSleepTotal.getCurrentItem()).isSupportUricAcidContinuousMonitoring();
            hasBloodFat = hpbs2.get(mBinding.vpStepSleepTotal.getCurrentItem()).isSupportBloodFatContinuousMonitoring();
            supportBodyFat = hpbs2.get(mBinding.vpStepSleepTotal.getCurrentItem()).isSupportBodyFat();
            supportPhysicalExam = hpbs2.get(mBinding.vpStepSleepTotal.getCurrentItem()).isSupportPhysicalExam();
            supportPressure = hpbs2.get(mBinding.vpStepSleepTotal.getCurrentItem()).isSupportPressure();
            supportSleepHelp = hpbs2.get(mBinding.vpStepSleepTotal.getCurrentItem()).isSupportSleepHelp();
            supportEcgBelt = hpbs2.get(mBinding.vpStepSleepTotal.getCurrentItem()).isSupportEcgBelt();
            supportPhysiologicalCycle = hpbs2.get(mBinding.vpStepSleepTotal.getCurrentItem()).isSupportPhysiologicalCycle();
            supportUltraviolet = hpbs2.get(mBinding.vpStepSleepTotal.getCurrentItem()).isSupportUltraviolet();
        }

        intent.putExtra("supportBp", hasBP);
        intent.putExtra("supportSpo2", hasSPO2);
        intent.putExtra("supportHrv", hasHrv);
        intent.putExtra("supportEcg", hasEcg);
        intent.putExtra("supportTemp", hasTemp);
        intent.putExtra("supportRtkSpo2", hasRtkSpo2);
        intent.putExtra("supportGLU", glu);
        intent.putExtra("supportUricAcid", uricAcid);
        intent.putExtra("supportBloodFat", bloodFat);
        intent.putExtra("supportBloodSugarCycle", bloodSugarCycle);
        intent.putExtra("supportUricAcidContinuousMonitoring", hasUricAcid);
        intent.putExtra("supportBloodFatContinuousMonitoring", hasBloodFat);
        intent.putExtra("supportBodyFat", supportBodyFat);
        intent.putExtra("supportPressure", supportPressure);
        intent.putExtra("supportSleepHelp", supportSleepHelp);
        intent.putExtra("supportEcgBelt", supportEcgBelt);
        intent.putExtra("supportPhysicalExam", supportPhysicalExam);
        intent.putExtra("supportPhysiologicalCycle", supportPhysiologicalCycle);
        intent.putExtra("supportUltraviolet", supportUltraviolet);
        // Page index: 4 when blood pressure is supported, 3 otherwise, plus one per supported page before the target
        int index = 4;
        // Each view ID from 1 to 20 and the same ID plus 100 lead to the same result.
        switch (viewID) {
            // The first four targets have fixed indexes 0 to 3, whatever blood pressure or other
            // support the device has.
            case 101:
            case 1:
                index = 0;
                break;
            case 102:
            case 2:
                index = 1;
                break;
            case 103:
            case 3:
                index = 2;
                break;
            case 104:
            case 4:
                index = 3;
                break;
            case 105:
            case 5:
                // A device without blood pressure support has one page fewer in front, so counting
                // starts at 3 instead of 4.
                if (!hasBP) {
                    index = 3;
                }
                break;
            case 106:
            case 6:
                if (!hasBP) {
                    index = 3;
                }
                if (hasHrv) {
                    index++;
                }
                break;
            case 107:
            case 7:
                if (!hasBP) {
                    index = 3;
                }
                if (hasHrv) {
                    index++;
                }
                if (hasSPO2) {
                    index++;
                }
                break;
            case 108:
            case 8:
                if (!hasBP) {
                    index = 3;
                }
                if (hasHrv) {
                    index++;
                }
                if (hasSPO2) {
                    index++;
                }
                if (hasEcg) {
                    index++;
                }
                break;
            // Worked example: no blood pressure gives 3. HRV and ECG supported add 1 each, giving
            // 5. SpO2 and temperature unsupported add nothing, so the index is 5.
            case 109:
            case 9:
                if (!hasBP) {
                    index = 3;
                }
                if (hasHrv) {
                    index++;
                }
                if (hasSPO2) {
                    index++;
                }
                if (hasEcg) {
                    index++;
                }
                if (hasTemp) {
                    index++;
                }
                break;
            case 110:
            case 10:
                if (!hasBP) {
                    index = 3;
                }
                if (hasHrv) {
                    index++;
                }
                if (hasSPO2) {
                    index++;
                }
                if (hasEcg) {
                    index++;
                }
                if (hasTemp) {
                    index++;
                }
                // Blood glucose, uric acid and blood fat pages only count when the device supports
                // them and the matching risk assessment setting is on. A supported device with the
                // setting off adds nothing.
                if (glu && bloodSugarRiskAssessment) {
                    index++;
                }
                break;
            case 111:
            case 11:
                if (!hasBP) {
                    index = 3;
                }
                if (hasHrv) {
                    index++;
                }
                if (hasSPO2) {
                    index++;
                }
                if (hasEcg) {
                    index++;
                }
                if (hasTemp) {
                    index++;
                }
                if (glu && bloodSugarRiskAssessment) {
                    index++;
                }
                if (uricAcid && uricAcidRiskAssessment) {
                    index++;
                }
                break;
            case 112:
            case 12:
                if (!hasBP) {
                    index = 3;
                }
                if (hasHrv) {
                    index++;
                }
                if (hasSPO2) {
                    index++;
                }
                if (hasEcg) {
                    index++;
                }
                if (hasTemp) {
                    index++;
                }
                if (glu && bloodSugarRiskAssessment) {
                    index++;
                }
                if (uricAcid && uricAcidRiskAssessment) {
                    index++;
                }
                if (bloodFat && bloodFatRiskAssessment) {
                    index++;
                }
                break;
            case 113:
            case 13:
                if (!hasBP) {
                    index = 3;
                }
                if (hasHrv) {
                    index++;
                }
                if (hasSPO2) {
                    index++;
                }
                if (hasEcg) {
                    index++;
                }
                if (hasTemp) {
                    index++;
                }
                if (glu && bloodSugarRiskAssessment) {
                    index++;
                }
                if (uricAcid && uricAcidRiskAssessment) {
                    index++;
                }
                if (bloodFat && bloodFatRiskAssessment) {
                    index++;
                }
                // The blood sugar cycle page is gated by the blood sugar risk assessment setting,
                // not a setting of its own.
                if (bloodSugarCycle && bloodSugarRiskAssessment) {
                    index++;
                }
                break;
            case 114:
            case 14:
                if (!hasBP) {
                    index = 3;
                }
                if (hasHrv) {
                    index++;
                }
                if (hasSPO2) {
                    index++;
                }
                if (hasEcg) {
                    index++;
                }
                if (hasTemp) {
                    index++;
                }
                if (glu && bloodSugarRiskAssessment) {
                    index++;
                }
                if (uricAcid && uricAcidRiskAssessment) {
                    index++;
                }
                if (bloodFat && bloodFatRiskAssessment) {
                    index++;
                }
                if (bloodSugarCycle && bloodSugarRiskAssessment) {
                    index++;
                }
                // Continuous uric acid and blood fat monitoring reuse the same risk assessment
                // settings as their single-reading pages.
                if (hasUricAcid && uricAcidRiskAssessment) {
                    index++;
                }
                break;
            case 115:
            case 15:
                if (!hasBP) {
                    index = 3;
                }
                if (hasHrv) {
                    index++;
                }
                if (hasSPO2) {
                    index++;
                }
                if (hasEcg) {
                    index++;
                }
                if (hasTemp) {
                    index++;
                }
                if (glu && bloodSugarRiskAssessment) {
                    index++;
                }
                if (uricAcid && uricAcidRiskAssessment) {
                    index++;
                }
                if (bloodFat && bloodFatRiskAssessment) {
                    index++;
                }
                if (bloodSugarCycle && bloodSugarRiskAssessment) {
                    index++;
                }
                if (hasUricAcid && uricAcidRiskAssessment) {
                    index++;
                }
                if (hasBloodFat && bloodFatRiskAssessment) {
                    index++;
                }
                break;
            case 116:
            case 16:
                // This opens its own screen, so returning false stops toHealth from also starting
                // the intent. The intent still receives index 0 and all the flags.
                startActivity(new Intent(getMyActivity(), PhysicalExamListActivity.class));
                index = 0;
                ph = false;
                break;
            case 117:
            case 17:
                if (!hasBP) {
                    index = 3;
                }
                if (hasHrv) {
                    index++;
                }
                if (hasSPO2) {
                    index++;
                }
                if (hasEcg) {
                    index++;
                }
                if (hasTemp) {
                    index++;
                }
                if (glu && bloodSugarRiskAssessment) {
                    index++;
                }
                if (uricAcid && uricAcidRiskAssessment) {
                    index++;
                }
                if (bloodFat && bloodFatRiskAssessment) {
                    index++;
                }
                if (bloodSugarCycle && bloodSugarRiskAssessment) {
                    index++;
                }
                if (hasUricAcid && uricAcidRiskAssessment) {
                    index++;
                }
                if (hasBloodFat && bloodFatRiskAssessment) {
                    index++;
                }
                if (supportBodyFat) {
                    index++;
                }
                break;
            case 118:
            case 18:
                startActivity(new Intent(getMyActivity(), PhysiologicalCycleActivity.class));
                index = 0;
                ph = false;
                break;
            case 119:
            case 19:
                // With no pager data, today's date from the view model is used, so the UV page
                // always gets a date.
                String date;
                if (hpbs2 != null && !hpbs2.isEmpty()) {
                    date = hpbs2.get(mBinding.vpStepSleepTotal.getCurrentItem()).getDate();
                } else {
                    date = mViewModel.today;
                }
                UniAppManager.getInstance().openUVPage(getMyActivity(), date);
                index = 0;
                ph = false;
                break;
            case 120:
            case 20:
                if (!hasBP) {
                    index = 3;
                }
                if (hasHrv) {
                    index++;
                }
                if (hasSPO2) {
                    index++;
                }
                if (hasEcg) {
                    index++;
                }
                if (hasTemp) {
                    index++;
                }
                if (glu && bloodSugarRiskAssessment) {
                    index++;
                }
                if (uricAcid && uricAcidRiskAssessment) {
                    index++;
                }
                if (bloodFat && bloodFatRiskAssessment) {
                    index++;
                }
                if (bloodSugarCycle && bloodSugarRiskAssessment) {
                    index++;
                }
                if (hasUricAcid && uricAcidRiskAssessment) {
                    index++;
                }
                if (hasBloodFat && bloodFatRiskAssessment) {
                    index++;
                }
                if (supportBodyFat) {
                    index++;
                }
                if (supportPressure) {
                    index++;
                }
                break;
            // Unknown IDs fall back to index 0 and still let the caller start the intent.
            default:
                ph = true;
                index = 0;
                break;
        }

        intent.putExtra("index", index);

        return ph;
    }

    /**
     * Starts the prepared intent only when toHealth2 has not already opened another screen.
     */
    private void toHealth(int viewID) {
        Intent intent = new Intent();
        if (toHealth2(intent, viewID)) {
            startActivity(intent);
        }
    }

    /**
     * Shows the date picker for the page on display, with today passed alongside it. It does
     * nothing when hpbs2 is null, or when the current item is past the end of the list, which
     * includes an empty list.
     */
    public void showDateDialog() {
        if (hpbs2 != null) {
            int index = mBinding.vpStepSleepTotal.getCurrentItem();
            // The current item is checked against the list size here, because the pager position
            // can be outside hpbs2.
            if (index < hpbs2.size()) {
                String date = hpbs2.get(index).getDate();
                showDateDialog2(date, mViewModel.today);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Code 1 shares the bitmap already held, code 2 takes a fresh screenshot and code 3 only
        // records denial.
        if (requestCode == 1) {
            // An empty result array means the request was interrupted; it is treated the same as a
            // denial.
            if (grantResults.length > 0) {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (bitmap != null) {
                        screenShoot2(bitmap);
                    }
                } else {
                    showPermissionFail();
                }
            } else {
                showPermissionFail();
            }
        } else if (requestCode == 2) {
            if (grantResults.length > 0) {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    screenShoot();
                } else {
                    showPermissionFail();
                }
            } else {
                showPermissionFail();
            }
        } else if (requestCode == 3) {
            if (grantResults.length > 0) {
                if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    // Denial time is stored in seconds, not milliseconds.
                    SpUtil.setOldRefFileStorageTime(getMyActivity(), System.currentTimeMillis() / 1000);
                    showPermissionFail();
                }
            } else {
                SpUtil.setOldRefFileStorageTime(getMyActivity(), System.currentTimeMillis() / 1000);
                showPermissionFail();
            }
        }
    }

    private void showPermissionFail() {
        ((MainActivityNew) getMyActivity()).showWarningToast(getMyActivity().getResources().getString(R.string.app_get_permission_fail));
    }

    private void screenShoot2(Bitmap bitmap1) {
        // The file is named after the current time in ms, so normally each share writes a new
        // file.
        File file = new File(FileUtil.createExternalPublicPath(getMyActivity()) + "/" + System.currentTimeMillis() + ".png");
        if (file.exists()) {
            file.delete();
        }

        FileOutputStream fos = null;
        boolean b = false;
        try {
            file.createNewFile();
            fos = new FileOutputStream(file.getPath());
            b = bitmap1.compress(Bitmap.CompressFormat.PNG, 100, fos);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (fos != null) {
                    fos.close();
                    Logger.d("HomeFragmentNew", "fos.close");
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

        }

        // Sharing happens only when the PNG was written completely.
        if (b) {
            Intent intent = new Intent();
            Uri uri = ShareUtil.saveFileToSystem(getMyActivity(), file);
            intent.setAction("android.intent.action.SEND");
            intent.putExtra("android.intent.extra.STREAM", uri);
            intent.setType("image/*");
            startActivity(Intent.createChooser(intent, getMyActivity().getResources().getString(R.string.app_share_to)));
        } else {
            ((MainActivityNew) getMyActivity()).showWarningToast(getMyActivity().getResources().getString(R.string.app_screen_fail));
        }
    }

    private void showInfoDialog(String content, String proStr, final String[] permission, final int requestCode) {
        // The dialog is built only once; later calls show it again with the first content,
        // permissions and request code, and ignore the new arguments.
        if (tipDialog == null) {
            tipDialog = new TipDialog2(getMyActivity());
            tipDialog.setContent(content);
            tipDialog.setOpt(getMyActivity().getResources().getString(R.string.app_spo2_i_get), proStr, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismissInfoDialog();
                    // An empty permission array turns the button into a Bluetooth enable request
                    // with request code 1.
                    if (permission.length > 0) {
                        requestStoragePermission(permission, requestCode);
                    } else {
                        Intent intent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                        startActivityForResult(intent, 1);
                    }
                }
            });
        }
        tipDialog.show();
    }

    private void dismissInfoDialog() {
        if (tipDialog != null) {
            tipDialog.dismiss();
        }
    }

    private void requestStoragePermission(String[] permission, int requestcode) {
        //动态获取权限
        requestPermissions(permission, requestcode);
    }

    public Bitmap screenToolbar() {
        // The background view is shown only while the toolbar is being captured, then hidden
        // again.
        mBinding.viewBg.setVisibility(View.VISIBLE);
        mBinding.rlTab.setDrawingCacheEnabled(true);
        Bitmap bitmap = mBinding.rlTab.getDrawingCache();
        if (bitmap != null) {
            // Copied before the cache is switched off, since turning it off destroys the cached
            // bitmap.
            bitmap = Bitmap.createBitmap(bitmap);
        }
        mBinding.rlTab.setDrawingCacheEnabled(false);
        mBinding.viewBg.setVisibility(View.INVISIBLE);
        return bitmap;
    }

    private void screenShoot() {
        Logger.i("HomeFragmentNew", "screen util");
        File file = new File(FileUtil.createExternalPublicPath(getMyActivity()) + "/" + System.currentTimeMillis() + ".png");
        try {
            if (file.exists()) {
                file.delete();
            }
            file.createNewFile();
            Logger.d("HomeFragmentNew", "picPath=" + file.getPath());
            Bitmap bitmap1 = screenToolbar();
            Bitmap bitmap2 = ScreenShootUtil.getScrollViewBitmap(mBinding.svHome);
            // The toolbar image is stacked over the full scroll view image; a failure at any step
            // shows the same toast.
            if (bitmap1 != null && bitmap2 != null) {
                Bitmap bitmap = BitmapUtil.addBitmap(bitmap1, bitmap2);
                if (bitmap != null) {
                    if (homeType == 1) {
                        bitmap = BitmapUtil.cropBitmap(bitmap, ScreenUtil.dip2px(getMyActivity(), 0));
                    }
                    if (bitmap != null) {
                        if (BitmapUtil.saveBitmap(bitmap, file.getPath())) {
                            Intent intent = new Intent();
                            Uri uri = ShareUtil.saveFileToSystem(getMyActivity(), file);
                            intent.setAction("android.intent.action.SEND");
                            intent.putExtra("android.intent.extra.STREAM", uri);
                            intent.setType("image/*");
                            startActivity(Intent.createChooser(intent, getMyActivity().getResources().getString(R.string.app_share_to)));
                        } else {
                            ((MainActivityNew) getMyActivity()).showWarningToast(getMyActivity().getResources().getString(R.string.app_screen_fail));
                        }
                    } else {
                        ((MainActivityNew) getMyActivity()).showWarningToast(getMyActivity().getResources().getString(R.string.app_screen_fail));
                    }
                } else {
                    ((MainActivityNew) getMyActivity()).showWarningToast(getMyActivity().getResources().getString(R.string.app_screen_fail));
                }
            } else {
                ((MainActivityNew) getMyActivity()).showWarningToast(getMyActivity().getResources().getString(R.string.app_screen_fail));
            }

        } catch (Exception e) {
            e.printStackTrace();
            ((MainActivityNew) getMyActivity()).showWarningToast(getMyActivity().getResources().getString(R.string.app_screen_fail));
        }

    }

    /**
     * 同步数据
     */
    public void syncData() {
        // Only one sync may run at a time; a call made while the flag is set returns without doing
        // anything.
        if (DeviceDataManager.getInstance().isSyncData()) {
            Logger.e("HomeFragmentNew", "重复同步");
            return;
        }
        // The sync flag is set before any request goes out, so a second call arriving mid-sync is
        // turned away by the check above.
        DeviceDataManager.getInstance().setSyncBaseInfo(false);
        DeviceDataManager.getInstance().setSyncData(true);
        Logger.d("HomeFragmentNew", "同步手环数据1");
        // Only MY devices fetch today's step total before the differential sync.
        if (CSSDKManager.getInstance().isMYDevice()) {
            syncStepValue();
        }
        Devices device = MyApplication.getInstance().getMyDevices();
        DeviceFunction deviceFunction = DeviceDataManager.getInstance().getFunctionDeviceSupportData();
        // Days the watch keeps; 4 is used when no function data exists or the device reports 0.
        int watchDay = 4;
        if (deviceFunction != null && deviceFunction.getWathcDay() != 0) {
            watchDay = deviceFunction.getWathcDay();
        }
        if (dDao == null) {
            dDao = new DifferentialSyncDao(getMyActivity());
        }
        sync = dDao.query();

        // No sync record yet: a first sync asks for 3 days whatever the watch keeps.
        if (sync == null) {
            if (device != null && device.getMac() != null) {
                Logger.d("HomeFragmentNew", "differentialSync1");
                differentialSync(device.getMac(), 0, 1, 3, false);
            }
        } else {
            if (device != null) {
                if (device.getMac() != null) {
                    boolean isVeepDevice = CSSDKManager.getInstance().isVeepDevice();

                    // Same device as the stored record: the number of days to fetch follows from
                    // its last sync date.
                    if (device.getMac().equals(sync.getDeviceMac())) {
                        String lastDate = sync.getLastDate();
                        if (lastDate != null && !lastDate.isEmpty()) {
                            Logger.i("HomeFragmentNew", "last date=" + lastDate + "curDate=" + DateUtil.getTodayDate());
                            // Only the date part before the first space is used, so the time of
                            // day does not count toward the gap.
                            String db_s = sync.getLastDate().split(" ")[0];
                            long last = DateUtil.getDate(db_s);
                            long cur = DateUtil.getDate(DateUtil.getTodayDate());

                            // Millisecond gap turned into whole days, e.g. a 2-day gap gives
                            // 172800000 / 86400000 = 2.
                            long day2 = (cur - last) / 1000 / 60 / 60 / 24;
                            Logger.i("HomeFragmentNew", "day=" +  day2);
                            //相差n天
                            if (day2 >= watchDay - 1) {
                                Logger.d("HomeFragmentNew", "differentialSync2");
                                differentialSync(device.getMac(), 0, 1, watchDay, false);
                            } else {
                                // On the same day all three branches below ask for 1 day with the
                                // flag true; the bind date only changes the log message.
                                if (day2 == 0) {
                                    String bindDate = SpUtil.getBindDate(getMyActivity().getApplicationContext());
                                    if (bindDate.isEmpty()) {
                                        Logger.d("HomeFragmentNew", "differentialSync3 bindDate=" + bindDate);
                                        differentialSync(device.getMac(), 0, 1, (int) day2 + 1, true);
                                    } else {
                                        if (bindDate.equals(mViewModel.today)) {
                                            Logger.d("HomeFragmentNew", "differentialSync4 bindDate=" + bindDate);
                                            differentialSync(device.getMac(), 0, 1, (int) day2 + 1, true);
                                        } else {
                                            Logger.d("HomeFragmentNew", "differentialSync5 bindDate=" + bindDate);
                                            differentialSync(device.getMac(), 0, 1, (int) day2 + 1, true);
                                        }
                                    }
                                } else {
                                    Logger.d("HomeFragmentNew", "differentialSync6 day="+ day2);
                                    differentialSync(device.getMac(), 0, 1, (int) day2 + 1, true);
                                }
                            }
                        } else {
                            // Empty last date on a known device: a full sync of watchDay days.
                            Logger.d("HomeFragmentNew", "differentialSync7 watchDay="+ watchDay);
                            differentialSync(device.getMac(), 0, 1, watchDay, false);
                        }
                    } else {
                        // Different device from the stored record: Evmero devices keep using the
                        // stored record's date, others use the last sync time saved per MAC.
                        String lastDate;
                        if (isVeepDevice) {
                            lastDate = sync.getLastDate();
                        } else {
                            lastDate = SpUtil.getLastSyncTime(getMyActivity(), device.getMac());
                        }
                        long cur = DateUtil.getDate(DateUtil.getTodayDate());
                        if (!TextUtils.isEmpty(lastDate)) {
                            long last = DateUtil.getDate(lastDate.split(" ")[0]);
                            long day2 = (cur - last) / 1000 / 60 / 60 / 24;
                            // Same day-gap rule as for the known device above.
                            if (day2 >= watchDay - 1) {
                                Logger.d("HomeFragmentNew", "differentialSync8 watchDay="+ watchDay);
                                differentialSync(device.getMac(), 0, 1, watchDay, false);
                            } else {
                                Logger.d("HomeFragmentNew", "differentialSync9 day="+ day2);
                                differentialSync(device.getMac(), 0, 1, (int) day2 + 1, true);
                            }
                        } else {
                            Logger.d("HomeFragmentNew", "differentialSync11 watchDay="+ watchDay);
                            // No last date for the new device: Evmero devices fetch only today,
                            // others fetch all watchDay days.
                            if (isVeepDevice) {
                                differentialSync(device.getMac(), 0, 1, 1, true);
                            } else {
                                differentialSync(device.getMac(), 0, 1, watchDay, true);
                            }

                        }
                    }
                }
            } else {
                Logger.d("HomeFragmentNew", "device = null");
            }
        }
        Logger.d("HomeFragmentNew", "同步手环数据2");
    }

    private void scheduleSyncStepValue() {
        Logger.d("HomeFragmentNew", "QQQQ 开始同步计时");
        // Any earlier timer is cancelled first, so at most one refresh is pending.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        timer = new Timer();
        // refresh after 20 minutes if the device is still connected and confirmed
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // The task runs on the Timer thread, possibly after the fragment has been
                // detached, so it stops when there is no activity.
                if (getMyActivity() == null) {
                    Logger.d("HomeFragmentNew", "QQQQ 定时刷新失败，getMyActivity = " + getMyActivity());
                    return;
                }

                if (CSSDKManager.getInstance().isConnected() && DeviceDataManager.getInstance().isConfirmed()) {
                    // The refresh touches the UI, so it is posted to the main thread, 5000 ms
                    // later.
                    JWArchTaskExecutor.getInstance().postToMainThread(new Runnable() {
                        @Override
                        public void run() {
                            Logger.d("HomeFragmentNew", "QQQQ 定时刷新开始");
                            autoRefresh();
                        }
                    }, 1000 * 5);
                } else {
                    Logger.d("HomeFragmentNew", "QQQQ 定时刷新失败，isConnected = " + CSSDKManager.getInstance().isConnected() + ", isConfirmed = " + DeviceDataManager.getInstance().isConfirmed());
                }
            }
        }, 1200000L);
    }

    private void cancelSyncStep() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    private void syncStepValue() {
        CSSDKManager.getDataManager().syncTodayStep(new JWValueCallback<SportData>() {
            @Override
            public void onSuccess(SportData sportData) {
                Logger.d("HomeFragmentNew", "onmViewModel.todayStep--" + sportData.toString() + "\tmViewModel.todayStep=" + mViewModel.todayStep);
                int stepTemp = sportData.getStep();
                float distanceTemp=(float)sportData.getDis();
                float calcTemp=(float)sportData.getKcal();
                // Negative step counts are ignored for the upload and the pager update.
                if (stepTemp >= 0) {
                    // Data is uploaded only when the device count differs from the one already
                    // held.
                    if (stepTemp != mViewModel.todayStep) {
                        DataUtils.getInstance((MyApplication) getMyActivity().getApplication()).uploadDayData(DateUtil.getTodayDate(), stepTemp,
                                distanceTemp, calcTemp);
                        // The pager entry is updated only while the last page is showing and it is
                        // today's.
                        if(hpbs2!=null&&mBinding.vpStepSleepTotal.getCurrentItem()==hpbs2.size()-1){
                            HomePagerBean bean=hpbs2.get(hpbs2.size()-1);
                            if (bean!=null&&bean.getDate().equals(DateUtil.getTodayDate())){
                                Logger.i("QWER","stepTemp = " + stepTemp);
                                bean.setStep(stepTemp);
                                SportDataDao sportDataDao= CSDaoManager.getInstance().getSportDao();
                                // A kcal value of -1 is replaced by the kcal total that the step
                                // table holds for that date.
                                if(calcTemp==-1){
                                    long dateTimes=DateUtil.getDate(bean.getDate());
                                    calcTemp=CSDaoManager.getInstance().getStepDao().getKcalCount(dateTimes);
                                }
                                float sportKcalall=sportDataDao.queryKcalCount2(bean.getDate());
                                Logger.d("HomeFragmentNew","syncmViewModel.todayStep calc="+calcTemp+"\tsportKcal="+sportKcalall);
                                // Shown kcal is sport kcal plus step kcal, cut to an int, e.g.
                                // 120.7 + 35.5 becomes 156.
                                bean.setKcal((int) (sportKcalall+calcTemp));
                            }
                        }
                    }
                }
                // A device count of 0 falls back to the local step table; missing kcal or distance
                // is then worked out from the step count.
                if (stepTemp == 0) {
                    //同步到0，查询本地数据库
                    long cur = DateUtil.getDate(mViewModel.today);
                    StepCountBean bean = CSDaoManager.getInstance().getStepDao().getStepCountByDate(cur, target);
                    int stepCount = bean.getStepSum();
                    float sumDistance = bean.getDistanceSum();
                    float sumCalc = bean.getCalcSum();
                    if (sumCalc == 0f) {
                        sumCalc = (float) SportUtil.getKcal0(stepCount, 170, true);
                    }
                    if (sumDistance == 0f) {
                        sumDistance = (float) SportUtil.getDistance1(stepCount, 170);
                    }
                    localStep = stepCount;
                    mViewModel.todayStep = stepCount;
                    todayDistance = sumDistance;
                    todayCalc = sumCalc;
                } else {
                    localStep = stepTemp;
                    mViewModel.todayStep = stepTemp;
                    todayDistance =distanceTemp;
                    todayCalc = calcTemp;
                }
                // Falls back to the general target while no current target has been set.
                if (curTarget <= 0) curTarget = target;

                mBinding.homeChartLayout.updateStepPercent(stepTemp, curTarget);
                mBinding.homeShortLayout.updateStepPercent(stepTemp, curTarget);
            }

            // Failures are not handled, so the last step values stay on screen.
            @Override
            public void onError(int code, String desc) {

            }
        });
    }

    private void checkSportModel() {
        // Nothing runs until the device is confirmed. Without sport model support, only one step
        // runs per call, in the order custom settings, language, then notifications.
        if (DeviceDataManager.getInstance().isConfirmed()) {
            DeviceFunction deviceFunction = DeviceDataManager.getInstance().getFunctionDeviceSupportData();
            if (deviceFunction != null) {
                if (deviceFunction.getSportModel() == EFunctionStatus.SUPPORT) {
                    syncSportData();
                } else {
                    if (!DeviceDataManager.getInstance().isSyncedCustom()) {
                        syncCustomSetting();
                    } else if (!DeviceDataManager.getInstance().isSyncedLanguage()) {
                        setLanguage();
                    } else {
                        checkNotify();
                    }
                }
            } else {
                if (!DeviceDataManager.getInstance().isSyncedCustom()) {
                    syncCustomSetting();
                } else if (!DeviceDataManager.getInstance().isSyncedLanguage()) {
                    setLanguage();
                } else {
                    checkNotify();
                }
            }
        }
    }

    private void syncSportData() {
        Logger.e("syncSportData", "syncSportData");
        VPOperateManager.getMangerInstance(getMyActivity().getApplicationContext()).readSportModelOrigin(this, new ISportModelOriginListener() {
            @Override
            public void onReadOriginProgress(float progress) {
                Logger.e("syncSportData", "onReadOriginProgress, progress = " + progress);
            }

            @Override
            public void onReadOriginProgressDetail(int i, String s, int i1, int i2) {
                Logger.e("syncSportData", "onReadOriginProgress");
            }

            @Override
            public void onHeadChangeListListener(SportModelOriginHeadData sportOriginData) {
                Logger.e("syncSportData", "onHeadChangeListListener, " + GsonUtils.toJson(sportOriginData));
            }

            @Override
            public void onGPSWatchSportModeHeadChange(SportModelGPSWatchOriginHeadData sportOriginData) {
                Logger.e("syncSportData", "onGPSWatchSportModeHeadChange");
            }

            @Override
            public void onItemChangeListListener(List<SportModelOriginItemData> itemDatas) {
                Logger.e("syncSportData", "onItemChangeListListener = " + GsonUtils.toJson(itemDatas));
            }

            @Override
            public void onReadOriginComplete() {
                Logger.e("syncSportData", "onReadOriginComplete");
                // Follow-up steps run in a fixed order, one per completed read: custom settings
                // first, then language, then the notification check once both are synced.
                if (!DeviceDataManager.getInstance().isSyncedCustom()) {
                    syncCustomSetting();
                } else {
                    if (!DeviceDataManager.getInstance().isSyncedLanguage()) {
                        setLanguage();
                    } else {
                        checkNotify();
                    }
                }
            }
        });
    }

    private void checkNotify() {
        DeviceFunction supportData = DeviceDataManager.getInstance().getFunctionDeviceSupportData();
        if (supportData != null) {
            EFunctionStatus functionStatus = supportData.getMusicControl();
            if (functionStatus != null) {

                //主动弹出消息开关的提示，而不是系统内部
                if (functionStatus == EFunctionStatus.SUPPORT) {

                    if (SpUtil.getMusicNotify(getMyActivity())) {
                        if (!PermissionUtils.isNotifyEnabled(getMyActivity())) {
                            showMusicDialog();
                        }
                    }
                }
            }
        }
    }

    private void showMusicDialog() {
        // The dialog is built once and reused on later calls.
        if (musicDialog == null) {
            musicDialog = new ConfirmDialog2(getMyActivity());
            musicDialog.setContent(getMyActivity().getResources().getString(R.string.app_music_control_des));
            musicDialog.setActiveOpt(getMyActivity().getResources().getString(R.string.app_notify_to_set), new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Both buttons clear the stored flag, so the prompt is never shown again after
                    // either choice.
                    SpUtil.setMusicNotify(getMyActivity(), false);
                    dismissMusicDialog();
                    goOpenNotify();
                }
            });
            musicDialog.setNegativeOpt(getMyActivity().getResources().getString(R.string.app_cancel), new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SpUtil.setMusicNotify(getMyActivity(), false);
                    dismissMusicDialog();
                }
            });
        }
        musicDialog.show();
    }

    private void dismissMusicDialog() {
        if (musicDialog != null) {
            musicDialog.dismiss();
        }
    }

    private void goOpenNotify() {
        try {
            Intent intent = new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            Logger.i("HomeFragmentNew", "notification setting can't find");
        }
    }

    private void setLanguage() {
        MainActivityNew activity = (MainActivityNew) getMyActivity();
        if (activity != null) {
            List<ApplicationLayerSyncSwitchItemPacket> list = DeviceDataManager.getInstance().getSyncSwitchItemPackets();
            if (list != null && !list.isEmpty()) {
                List<Integer> types1 = new ArrayList<>();
                for (ApplicationLayerSyncSwitchItemPacket data : list) {
                    types1.add(data.getSwitchType());
                }

                // If any sync switch item has type 1, this returns without marking the language
                // synced and without reaching checkNotify, so the chain started by
                // onReadOriginComplete ends here.
                if (types1.contains(1)) {
                    return;
                }
            }

            DLanguage language = LanguageUtil.getLanguage(getMyActivity());
            DeviceLanguage language1 = new DeviceLanguage();
            language1.setLanguage(language);
            setLanguage(language1);
        } else {
            // Without the main activity, the language step is counted as done so the notification
            // check still runs.
            DeviceDataManager.getInstance().setSyncedLanguage(true);
            checkNotify();
        }
    }

    private void setLanguage(DeviceLanguage language) {
        CSDeviceInfo deviceInfo = CSSDKManager.getInstance().getCurDeviceInfo();
        // With no current device there is nothing to set, so the step is counted as done.
        if (deviceInfo == null) {
            DeviceDataManager.getInstance().setSyncedLanguage(true);
            checkNotify();
            return;
        }
        AppLanguage lastLanguage = CommonConfigSPUtils.getDeviceLastSelectLanguage(deviceInfo.deviceMac);
        // Unless the app is DeepFit, a language the user already picked for this MAC is kept and
        // the phone's language is not pushed.
        if (!AppUtils.isDeepFit() && lastLanguage != null) {
            Logger.i("HomeFragmentNew", "设备已选择过语言 = " + lastLanguage);
            DeviceDataManager.getInstance().setSyncedLanguage(true);
            checkNotify();
            return;
        }
        CSSDKManager.getSettingsManager().setLanguage(language, new JWCallback() {
            @Override
            public void onSuccess() {
                DeviceDataManager.getInstance().setSyncedLanguage(true);
                checkNotify();
            }

            @Override
            public void onError(int errorCode, String message) {
            }
        });
    }

    private void checkEarPhone() {
        Logger.d("HomeFragmentNew", "配对耳机1");
        CSDeviceInfo deviceInfo = CSSDKManager.getInstance().getCurDeviceInfo();
        DeviceFunction function = DeviceDataManager.getInstance().getFunctionDeviceSupportData();
        // With no current device, no support data, or no earphone support, the check is recorded
        // as done with pair status 0 and syncing continues.
        if (deviceInfo == null || function == null || function.getEarPhone() != EFunctionStatus.SUPPORT) {
            Logger.i("HomeFragmentNew", "ear phone not support");
            Log.e("CCCC", "setCheckEarMac checkEarMac3 = ");
            DeviceDataManager.getInstance().setCheckEarMac(true);
            DeviceDataManager.getInstance().setEarPairStatus(0);
            startSync();
            return;
        }

        Logger.d("HomeFragmentNew", "配对耳机2 function=" + function.toString());
        UserManager userManager = UserManager.getInstance(getMyActivity());
        boolean isSubUser = userManager.isSubUser();

        Logger.i("HomeFragmentNew", "ear phone support");
        if (isSubUser) {
            // The counter is a static, so sub users see this dialog at most once until it is
            // reset. The ear-check flag is not set on this path.
            if (AppConstants.showSubEarDialog == 0) {
                AppConstants.showSubEarDialog++;
                showSubEarDialog();
            }
            startSync();
            return;
        }
        Log.e("CCCC", "setCheckEarMac checkEarMac1 = ");
        DeviceDataManager.getInstance().setCheckEarMac(true);
        int bindState = deviceInfo.audioBindState;
        int pairState = deviceInfo.audioPairState;
        Logger.i("HomeFragmentNew", "bindState = " + bindState + ", pairState = " + pairState);
        if (bindState == 0) {
            Logger.i("HomeFragmentNew", "not connect pairState=" + pairState);

            // With no binding yet, pair states 0 to 2 start pairing, 4 means binding is in
            // progress, and any other value is treated as already connected.
            if (pairState == 0 || pairState == 1 || pairState == 2) {
                // Only MY devices named exactly W70 or W80 skip the address read; every other
                // device asks the watch for its audio address first.
                if (!CSSDKManager.getInstance().isMYDevice() || (!TextUtils.equals(deviceInfo.deviceName, "W70") && !TextUtils.equals(deviceInfo.deviceName, "W80"))) {
                    CSSDKManager.getAudioManager().readAddress(new JWValueCallback<String>() {
                        @Override
                        public void onSuccess(String audioAddress) {
                            Logger.i("HomeFragmentNew", "ear phone address is " + audioAddress + ", bindState = " + bindState + ", pairState = " + pairState);
                            classicAddress = audioAddress;
                            // The device is fetched again because the callback arrives later and
                            // should act on whatever device is current by then.
                            CSDeviceInfo deviceInfo1 = CSSDKManager.getInstance().getCurDeviceInfo();
                            if (deviceInfo1 != null) {
                                if (deviceInfo1.isUKDevice()) {
                                    initClassicData();
                                    // The classic scan is skipped while isStop is set, but
                                    // startSync still runs.
                                    if (!isStop) {
                                        startClassicScan();
                                    }
                                } else {
                                    if (deviceInfo1.isMYDevice()) {
                                        checkMYAudio(audioAddress);
                                    }
                                }
                            }
                            startSync();
                        }

                        @Override
                        public void onError(int errorCode, String message) {
                            Logger.i("HomeFragmentNew", "get ear phone address fail");
                            // After a failed address read, the DeepFit app and device numbers
                            // listed in getAudioNums get the pair-fail text with false; all others
                            // get the general ear tip with true.
                            startSync();
                            pairEarFail();
                            PwdInfo pwdInfo = DeviceDataManager.getInstance().getPwdData();
                            if (pwdInfo != null) {
                                int deviceNumber = pwdInfo.getDeviceNumber();
                                if (AppUtils.isDeepFit() || DeviceDataManager.getInstance().getAudioNums().contains(deviceNumber)) {
                                    showEarTipDialog(getMyActivity().getResources().getString(R.string.app_gt3_audio_pair_fail), false);
                                } else {
                                    showEarTipDialog(getMyActivity().getResources().getString(R.string.app_ear_tip), true);
                                }
                            } else {
                                showEarTipDialog(getMyActivity().getResources().getString(R.string.app_ear_tip), true);
                            }
                        }
                    });
                } else {
                    // Here the watch's own MAC is used as the classic audio address instead of one
                    // read over the audio manager.
                    classicAddress = CSSDKManager.getInstance().getCurDeviceInfo().deviceMac;
                    CSDeviceInfo deviceInfo1 = CSSDKManager.getInstance().getCurDeviceInfo();
                    if (deviceInfo1 != null) {
                        if (deviceInfo1.isUKDevice()) {
                            initClassicData();
                            if (!isStop) {
                                startClassicScan();
                            }
                        } else {
                            if (deviceInfo1.isMYDevice()) {
                                checkMYAudio(classicAddress);
                            }
                        }
                    }
                    startSync();
                }
            } else if (pairState == 4) {
                Logger.i("HomeFragmentNew", "ear phone binding ");
                startSync();
            } else {
                Logger.i("HomeFragmentNew", "ear phone connect ");
                startSync();
            }
        } else {
            // The watch reports a bind, but pair state 0 is still treated as a pairing failure.
            if (pairState == 0) {
                Logger.i("HomeFragmentNew", "ear phone closed");
                pairEarFail();
            } else {
                Logger.i("HomeFragmentNew", "ear phone has bind ");
            }

            startSync();
        }
    }


    private void checkMYAudio(String mac) {
        BluetoothDevice device = CRPBleClient.create(MyApplication.getInstance()).getBleDevice(mac).getBluetoothDevice();
        // If the audio link is already up, it is reported as connected with this MAC; otherwise
        // the classic data is reset and a scan is started.
        boolean connectionState = CRPBluetoothManager.getInstance(MyApplication.getInstance()).getConnectionState(device, 1);
        Logger.i("HomeFragmentNew", "audio, connectionState = " + connectionState);
        if (connectionState) {
            CSSDKManager.getAudioManager().onAudioConnectSuccess(mac);
        } else {
            initClassicData();
            if (!isStop) {
                startClassicScan();
            }

        }
    }


    private void saveSportData(final Collection<BandSportData> sportDataCollections) {
        new SaveSportThread(this, sportDataCollections).start();
    }

    /**
     * The thread is static and holds the fragment weakly, so it cannot keep a closed fragment
     * alive. If the fragment is already collected, nothing is saved.
     */
    private static class SaveSportThread extends Thread {
        private final WeakReference<HomeFragmentNew> reference;
        private final Collection<BandSportData> sportDataCollections;

        SaveSportThread(HomeFragmentNew homeFragmentNew, Collection<BandSportData> sportDataCollections) {
            this.reference = new WeakReference<>(homeFragmentNew);
            this.sportDataCollections = sportDataCollections;
        }

        @Override
        public void run() {
            super.run();
            HomeFragmentNew fragment = reference.get();
            if (fragment != null) {
                MyApplication app = (MyApplication) fragment.getMyActivity().getApplication();
                // Saving runs on this background thread; the handler message then tells the
                // fragment the save has finished.
                DataUtils.getInstance(app).saveSport(sportDataCollections);
                fragment.handler.sendEmptyMessage(15);
            }
        }
    }

    /**
     * Runs one health sync for the device at mac. Each data kind is collected from the listener
     * callbacks into the local lists below. It is saved when that kind's *Complete callback fires,
     * and the totals are uploaded in onHealthDataComplete or onHealthDataFail.
     */
    private void differentialSync(final String mac, final int day, final int position, final int watchDay, boolean readPreSleep) {
        Logger.i("HomeFragmentNew", "123qwe QQQQ, mac=" + mac + ("day=" + day + "position=" + position + "watchDay=" + watchDay));
        final List<Sleep> sps = new ArrayList<>();
        final List<OriginData> originDataList = new ArrayList<>();
        final List<HalfHourSportData> sss = new ArrayList<>();
        final List<HalfHourBpData> bps = new ArrayList<>();
        final HashMap<String, Integer> healthIndex = new HashMap<>();
        final List<HomeHrvBean> hrvDatas = new ArrayList<>();
        final List<HRVOriginData> hrvList = new ArrayList<>();
        final List<HomeSpo2Bean> spo2s = new ArrayList<>();
        final List<Spo2hOriginData> spo2List = new ArrayList<>();
        final List<TemperatureBean> temps = new ArrayList<>();
        final List<ApplicationLayerSpo2Packet> spo2PacketList = new ArrayList<>();
        final List<BloodSugarBean> sugarBeans = Collections.synchronizedList(new ArrayList<>());                            // 线程安全的 List
        final List<JWUricAcidContinuousMonitoringInfo> uricAcidContinuousMonitoringList = Collections.synchronizedList(new ArrayList<>());    // 线程安全的 List
        final List<JWBloodFatContinuousMonitoringInfo> bloodFatContinuousMonitoringList = Collections.synchronizedList(new ArrayList<>());    // 线程安全的 List
        // tempList, originRateList, lastPos, lastTime and type are fields shared across syncs.
        // They are reset here so values from the previous sync can't leak into what this one
        // saves.
        if (tempList == null) {
            tempList = new ArrayList<>();
        } else {
            tempList.clear();
        }
        if (originRateList == null) {
            originRateList = new ArrayList<>();
        } else {
            originRateList.clear();
        }
        lastPos = 0;
        lastTime = "";
        type = 0;
        //00:00:00
        long end = DateUtil.getDate(DateUtil.getTodayDate());
        CSSDKManager.getDataManager().syncHealthData(day, position, watchDay, readPreSleep, new HealthDataListener() {

            @Override
            public void onHealthDataFail() {
                // The failure path still saves and uploads whatever had arrived before the
                // failure. It reports to the handler as what 0, while completion uses 4. Blood
                // sugar, uric acid and blood fat are handled only on completion.
                syncSwitch();
                scheduleSyncStepValue();
                SDKLogger.i(true, "onTodayAdjust", "onHealthDataFail thread name =  " + Thread.currentThread().getName());
                Logger.d("HomeFragmentNew", "HealthDataListener onHealthDataFail");
                Devices myDevices = MyApplication.getInstance().getMyDevices();
                DataUtils.getInstance((MyApplication) getMyActivity().getApplication()).updateDevice(watchDay, myDevices);
                DataUtils.getInstance((MyApplication) getMyActivity().getApplication()).saveRateData(originDataList, originRateList, 0);
                DataUtils.getInstance((MyApplication) getMyActivity().getApplication()).saveSpo2Data(spo2s);
                DataUtils.getInstance((MyApplication) getMyActivity().getApplication()).saveHrvData(hrvDatas, healthIndex);
                DataUtils.getInstance((MyApplication) getMyActivity().getApplication()).saveLastSyncTime(mac, lastTime, lastPos);
                SpUtil.setLastSyncTime(getMyActivity(), mac, lastTime);
                // A snapshot of sss is uploaded, so records added afterwards don't change the list
                // being uploaded.
                List<HalfHourSportData> syncStepList = new ArrayList<>(sss);
                DataUtils.getInstance((MyApplication) getMyActivity().getApplication()).uploadStepData2(syncStepList, 1800, target);
                DataUtils.getInstance((MyApplication) getMyActivity().getApplication()).saveSpo2List2(new ArrayList<>(spo2PacketList));

                // Five-minute records come first, then the rate-list records. The two lists stay
                // separate for saveRateData.
                List<OriginData> originDataList2 = new ArrayList<>();
                if (originDataList != null) {
                    originDataList2.addAll(originDataList);
                }
                if (originRateList != null) {
                    originDataList2.addAll(originRateList);
                }
                DataUtils.getInstance((MyApplication) getMyActivity().getApplication()).uploadRateData2(originDataList2);

                List<HalfHourBpData> syncBpList = new ArrayList<>(bps);
                DataUtils.getInstance((MyApplication) getMyActivity().getApplication()).uploadBpData2(syncBpList);
                List<TemperatureBean> temperatureBeans = new ArrayList<>();
                if (temps != null) {
                    temperatureBeans.addAll(temps);
                }
                if (tempList != null) {
                    temperatureBeans.addAll(tempList);
                }

                DataUtils.getInstance((MyApplication) getMyActivity().getApplication()).uploadTempData(temperatureBeans);


                Message msg1 = new Message();
                msg1.what = 0;
                msg1.obj = watchDay;
                handler.sendMessage(msg1);

                // Marked as synced on failure too, the same as in onHealthDataComplete.
                DeviceDataManager.getInstance().setSyncedHealthData(true);
            }

            @Override
            public void onSleepDataChange(Sleep sleepData) {
                if (sleepData != null) {
                    Logger.i("HomeFragmentNew", "HealthDataListener onSleepDataChange sleep data = " + sleepData.toString());
                    sps.add(sleepData);
                }

            }

            @Override
            public void onSleepDataComplete() {
                Logger.d("HomeFragmentNew", "HealthDataListener onSleepDataComplete");
                DataUtils.getInstance((MyApplication) getMyActivity().getApplication()).saveSleepData(sps);
            }

            @Override
            public void onFiveMinuteData(OriginData originData) {
                if (originData != null) {
                    Logger.d("HomeFragmentNew", "HealthDataListener onFiveMinuteData originData=" + originData.toString());
                    // OriginData3 records are kept whatever their rate. Other records need a rate
                    // above 40, so a rate of exactly 40 is dropped.
                    if (originData instanceof OriginData3) {
                        originDataList.add(originData);
                    } else if (originData.getRateValue() > 40) {
                        originDataList.add(originData);
                    }
                    // lastPos and lastTime move only for today's records, and only on the last
                    // package of a set (packageNumber == allPackage). Here lastPos holds the
                    // package count. If no record from today arrives, the "" and 0 set at the
                    // start are what gets saved as the last sync point.
                    if (originData.getDate().equals(DateUtil.getTodayDate()) && originData.getPackageNumber() == originData.getAllPackage()) {
                        lastPos = originData.getAllPackage();
                        TimeData my = originData.getmTime();
                        lastTime = TimeData.getTwoStr(my.year) + "-" + TimeData.getTwoStr(my.month) + "-"
                                + TimeData.getTwoStr(my.day) + " " + TimeData.getTwoStr(my.hour) + ":" + TimeData.getTwoStr(my.minute);
                    }
                }
            }

            @Override
            public void onRateDataList(List<OriginData> ratList) {
                if (ratList != null && !ratList.isEmpty()) {
                    originRateList.addAll(ratList);
                    Logger.d("HomeFragmentNew", "HealthDataListener onRateDataList ratList=" + ratList.size() + "\toriginRateList.size=" + originRateList.size());
                    int size = ratList.size();
                    OriginData originData = ratList.get(size - 1);
                    if (originData.getDate().equals(DateUtil.getTodayDate())) {
                        // The same lastPos field here takes the zero-based index of the batch's
                        // last entry, not a package count. Whichever of the two callbacks runs
                        // last decides the value saved in onHealthDataComplete. Only the batch's
                        // last element is checked against today's date.
                        lastPos = size - 1;
                        TimeData my = originData.getmTime();
                        lastTime = TimeData.getTwoStr(my.year) + "-" + TimeData.getTwoStr(my.month) + "-"
                                + TimeData.getTwoStr(my.day) + " " + TimeData.getTwoStr(my.hour) + ":" + TimeData.getTwoStr(my.minute);
                    }
                }
            }

            @Override
            public void onHrComplete(boolean isAll, int restingHeartRate) {
                Logger.d("HomeFragmentNew", "HealthDataListener onHrComplete");
                if (isAll) {
                    // Deletes stored heart-rate rows from day days before today's midnight up to
                    // tomorrow's midnight, so a full sync replaces that span before the save
                    // below. With day = 2 the window is end - 172,800,000 ms to end + 86,400,000
                    // ms, which is three calendar days. day * 86400 is computed as int and only
                    // then widened by 1000L.
                    DataUtils.getInstance((MyApplication) getMyActivity().getApplication()).deleteHr(end - day * 86400 * 1000L, end + 86400 * 1000L);
                }
                DataUtils.getInstance((MyApplication) getMyActivity().getApplication()).saveRateData(originDataList, originRateList, restingHeartRate);
            }

            @Override
            public void onHalfHourData(OriginHalfHourData originHalfHourData) {
                if (originHalfHourData != null) {
                    Logger.d("HomeFragmentNew", "HealthDataListener onHalfHourData=" + originHalfHourData.toString());
                    // Appends to sss and bps happen under mSyncStepLock.
                    synchronized (mSyncStepLock) {
                        List<HalfHourSportData> halfHourSportDatas = originHalfHourData.getHalfHourSportDatas();
                        if (halfHourSportDatas != null) {
                            for (HalfHourSportData s : halfHourSportDatas) {
                                boolean isEqual = false;
                                TimeData time = s.getTime();
                                String mTime = TimeData.getTwoStr(time.year) + "-" + TimeData.getTwoStr(time.month) + "-" + TimeData.getTwoStr(time.day) + " " + TimeData.getTwoStr(time.hour) + ":" + TimeData.getTwoStr(time.minute);
                                for (HalfHourSportData halfhour : sss) {
                                    TimeData halftime = halfhour.getTime();
                                    String mHalftime = TimeData.getTwoStr(halftime.year) + "-" + TimeData.getTwoStr(halftime.month) + "-" + TimeData.getTwoStr(halftime.day) + " " + TimeData.getTwoStr(halftime.hour) + ":" + TimeData.getTwoStr(halftime.minute);
                                    // A half-hour record counts as a duplicate only when both its
                                    // minute-level timestamp and its step value match an entry
                                    // already in sss. The same slot with a different step count is
                                    // kept as a second entry. Every incoming record is compared
                                    // against all of sss.
                                    if (TextUtils.equals(mTime, mHalftime) && halfhour.getStepValue() == s.getStepValue()) {
                                        isEqual = true;
                                    }
                                }
                                if (!isEqual) {
                                    sss.add(s);
                                }
                            }
                        }

                        List<HalfHourBpData> halfHourBps = originHalfHourData.getHalfHourBps();
                        if (halfHourBps != null) {
                            bps.addAll(halfHourBps);
                        }
                    }
                }
            }

            @Override
            public void onBaseDataComplete(int key, boolean isAll) {
                SDKLogger.i(true, "onTodayAdjust", "onBaseDataComplete thread name =  " + Thread.currentThread().getName());
                Logger.d("HomeFragmentNew", "HealthDataListener onBaseDataComplete t=" + key + "\tfullData=" + isAll);
                if (isAll) {
                    DataUtils.getInstance((MyApplication) getMyActivity().getApplication()).deleteBp2(end - day * 86400 * 1000L, end + 86400 * 1000L);
                }
                // The key from the device is kept in the type field and passed to saveBaseData.
                type = key;
                DataUtils.getInstance((MyApplication) getMyActivity().getApplication()).saveBaseData(type, sss, bps, target, targetKcal);
                List<HalfHourSportData> syncStepList = new ArrayList<>(sss);
                // Sums every record in sss whatever its date. When more than one day is synced,
                // todayTempStep therefore includes steps from the earlier days too.
                int todaysteps = 0;
                for (HalfHourSportData s : syncStepList) {
                    todaysteps += s.getStepValue();
                }
                todayTempStep = todaysteps;
                // Steps and blood pressure are uploaded on every base-data completion. The
                // completion and failure paths upload them again from the same lists.
                DataUtils.getInstance((MyApplication) getMyActivity().getApplication()).uploadStepData2(syncStepList, 1800, target);
                List<HalfHourBpData> syncBpList = new ArrayList<>(bps);
                DataUtils.getInstance((MyApplication) getMyActivity().getApplication()).uploadBpData2(syncBpList);

            }


            @Override
            public void onBloodSugarData(BloodSugarBean sugarBean) {
                Logger.i("HomeFragmentNew", "onBloodSugarData = " + sugarBean);
                if (sugarBean != null) {
                    sugarBeans.add(sugarBean);
                }
            }

            @Override
            public void onUricAcidContinuousMonitoringDataRes(List<JWUricAcidContinuousMonitoringInfo> info) {
                if (info != null && !info.isEmpty()) {
                    uricAcidContinuousMonitoringList.addAll(info);
                }
            }

            @Override
            public void onBloodFatContinuousMonitoringDataRes(List<JWBloodFatContinuousMonitoringInfo> info) {
                if (info != null && !info.isEmpty()) {
                    bloodFatContinuousMonitoringList.addAll(info);
                }
            }

            @Override
            public void onSpo2hData(HomeSpo2Bean spo2hData) {
                Logger.d("HomeFragmentNew", "HealthDataListener onSpo2hData");
                if (spo2hData != null) {
                    Logger.i("HomeFragmentNew", "spo2hData = " + spo2hData.toString());
                    spo2s.add(spo2hData);
                }

            }

            @Override
            public void onSpo2DataList(List<Spo2hOriginData> dataList) {
                Logger.d("HomeFragmentNew", "HealthDataListener onSpo2DataList");
                if (dataList != null) {
                    spo2List.addAll(dataList);
                }
            }

            @Override
            public void onSpo2Complete(boolean isAll) {
                Logger.d("HomeFragmentNew", "HealthDataListener onSpo2Complete");
                if (isAll) {
                    DataUtils.getInstance((MyApplication) getMyActivity().getApplication()).deleteSpo2(end - day * 86400 * 1000L, end + 86400 * 1000L);
                }
                DataUtils.getInstance((MyApplication) getMyActivity().getApplication()).saveSpo2Data(spo2s);
                // The copy is saved in reverse of arrival order, while spo2List itself keeps
                // arrival order for any later use.
                if (spo2List != null && spo2List.size() > 0) {
                    ArrayList<Spo2hOriginData> spo2hOriginData = new ArrayList<>(spo2List);
                    Collections.reverse(spo2hOriginData);
                    DataUtils.getInstance((MyApplication) getMyActivity().getApplication()).saveSpo2List(spo2hOriginData);
                }
            }

            @Override
            public void onHrvIndex(int position, String date, int index) {
                Logger.d("HomeFragmentNew", "HealthDataListener onHrvIndex");
                healthIndex.put(date, index);
            }

            @Override
            public void onHrvData(HomeHrvBean hrvOriginData) {
                Logger.d("HomeFragmentNew", "HealthDataListener onHrvData");
                if (hrvOriginData != null) {
                    hrvDatas.add(hrvOriginData);
                }
            }

            @Override
            public void onHrvDataList(List<HRVOriginData> dataList) {
                Logger.d("HomeFragmentNew", "HealthDataListener onHrvDataList");
                if (dataList != null) {
                    Logger.i("HomeFragmentNew", "hrv list = " + dataList.size());
                    hrvList.addAll(dataList);
                }
            }


            @Override
            public void onHrvComplete(boolean isAll) {
                Devices myDevices = MyApplication.getInstance().getMyDevices();
                if (myDevices != null) {
                    currService = SpUtil.getConnectService(getMyActivity(), myDevices.getName(), myDevices.getMac());
                }
                Logger.d("HomeFragmentNew", "HealthDataListener onHrvComplete hrvDatas.size=" + hrvDatas.size() + "\tcurrService=" + currService);
                // HRV rows are never deleted for the "service is UK" connection, even on a full
                // sync. currService is a field and is refreshed only when a device is present;
                // otherwise the value from an earlier call is used. A null currService does not
                // match, so deletion goes ahead.
                if (!TextUtils.equals(currService, "service is UK") && isAll) {
                    DataUtils.getInstance((MyApplication) getMyActivity().getApplication()).deleteHrv(end - day * 86400 * 1000L, end + 86400 * 1000L);
                }
                DataUtils.getInstance((MyApplication) getMyActivity().getApplication()).saveHrvData(hrvDatas, healthIndex);
                if (hrvList != null && hrvList.size() > 0 && healthIndex != null) {
                    ArrayList<HRVOriginData> hrvOriginData = new ArrayList<>(hrvList);
                    // Same reversal as the SpO2 list: the saved list runs opposite to arrival
                    // order. The index map is copied so the save gets a fixed view of it.
                    Collections.reverse(hrvOriginData);
                    HashMap<String, Integer> stringIntegerHashMap = new HashMap<>(healthIndex);
                    DataUtils.getInstance((MyApplication) getMyActivity().getApplication()).saveHrvList(hrvOriginData, stringIntegerHashMap);
                }

            }

            @Override
            public void onSpo2List(List<ApplicationLayerSpo2Packet> dataList) {
                Logger.d("HomeFragmentNew", "HealthDataListener onSpo2List");
                // Each batch is added, and then the whole accumulated list is saved and uploaded
                // again. Packets from earlier batches therefore go out once per later batch as
                // well.
                if (spo2PacketList != null) {
                    spo2PacketList.addAll(dataList);
                    DataUtils.getInstance((MyApplication) getMyActivity().getApplication()).saveSpo2List2(new ArrayList<>(spo2PacketList));
                    DataUtils.getInstance((MyApplication) getMyActivity().getApplication()).uploadSpo2Data2(new ArrayList<>(spo2PacketList));
                }
            }

            @Override
            public void onPressureList(List<PressureEntity> dataList) {
                Logger.d("HomeFragmentNew", "HealthDataListener onPressureList");
                if (dataList != null && !dataList.isEmpty()) {
                    //保存压力数据到本地数据库
                    DataUtils.getInstance((MyApplication) getMyActivity().getApplication()).savePressureList(dataList);
                }
            }

            /**
             * 最新温度数据
             */
            @Override
            public void onTemperatureData(TemperatureBean temperatureBean) {
                Logger.d("HomeFragmentNew", "HealthDataListener onTemperatureData");
                if (temperatureBean != null) {
                    temps.add(temperatureBean);

                }
            }

            /**
             * 多日温度数据
             */
            @Override
            public void onTemperatureList(List<TemperatureBean> temperatureBeanList) {
                Logger.d("HomeFragmentNew", "HealthDataListener onTemperatureList");
                // This list is not added to temps. It goes to the handler as message 67 instead.
                Message msg = new Message();
                msg.what = 67;
                msg.obj = temperatureBeanList;
                handler.sendMessage(msg);
            }

            @Override
            public void onTemperatureComplete(boolean isAll) {
                Logger.d("HomeFragmentNew", "HealthDataListener onTemperatureComplete");
                if (isAll) {
                    DataUtils.getInstance((MyApplication) getMyActivity().getApplication()).deleteTemp(end - day * 86400 * 1000L, end + 86400 * 1000L);
                }
                // temps and tempList are saved separately, each only when non-empty. They are then
                // joined, temps first, for a single upload that runs even when both are empty.
                if (!temps.isEmpty()) {
                    List<TemperatureBean> temperatureBeans = new ArrayList<>(temps);
                    DataUtils.getInstance((MyApplication) getMyActivity().getApplication()).saveTemp(temperatureBeans);
                }
                if (tempList != null && !tempList.isEmpty()) {
                    List<TemperatureBean> temperatureList = new ArrayList<>(tempList);
                    DataUtils.getInstance((MyApplication) getMyActivity().getApplication()).saveTemp(temperatureList);
                }
                List<TemperatureBean> temperatureBeans = new ArrayList<>();
                if (temps != null) {
                    temperatureBeans.addAll(temps);
                }
                if (tempList != null) {
                    temperatureBeans.addAll(tempList);
                }

                DataUtils.getInstance((MyApplication) getMyActivity().getApplication()).uploadTempData(temperatureBeans);

            }

            @Override
            public void onHealthDataComplete(boolean syncSuccess) {
                // On completion, the saved sync point is whatever lastTime and lastPos hold after
                // all callbacks. Per the existing comment, the UI is notified whether or not
                // syncSuccess is true.
                Logger.d("HomeFragmentNew", "HealthDataListener onHealthDataComplete last post = " + lastPos + "\tlastTime = " + lastTime + "\tmac=" + mac);
                syncSwitch();
                scheduleSyncStepValue();
                Devices myDevices = MyApplication.getInstance().getMyDevices();

                DataUtils.getInstance((MyApplication) getMyActivity().getApplication()).updateDevice(watchDay, myDevices);

                DataUtils.getInstance((MyApplication) getMyActivity().getApplication()).saveLastSyncTime(mac, lastTime, lastPos);
                SpUtil.setLastSyncTime(getMyActivity(), mac, lastTime);
                List<OriginData> originDataList2 = new ArrayList<>();
                if (originDataList != null) {
                    originDataList2.addAll(originDataList);
                }
                if (originRateList != null) {
                    originDataList2.addAll(originRateList);
                }
                DataUtils.getInstance((MyApplication) getMyActivity().getApplication()).uploadRateData2(originDataList2);
                List<HalfHourBpData> syncBpList = new ArrayList<>(bps);
                DataUtils.getInstance((MyApplication) getMyActivity().getApplication()).uploadBpData2(syncBpList);
                DataUtils.getInstance((MyApplication) getMyActivity().getApplication()).saveBloodSugar(sugarBeans);
                DataUtils.getInstance((MyApplication) getMyActivity().getApplication()).uploadGluData(sugarBeans);
                DataUtils.getInstance((MyApplication) getMyActivity().getApplication()).saveUricAcidContinuousMonitoring(uricAcidContinuousMonitoringList);
                DataUtils.getInstance((MyApplication) getMyActivity().getApplication()).uploadUricAcidData(uricAcidContinuousMonitoringList);
                DataUtils.getInstance((MyApplication) getMyActivity().getApplication()).saveBloodFatContinuousMonitoring(bloodFatContinuousMonitoringList);
                DataUtils.getInstance((MyApplication) getMyActivity().getApplication()).uploadBloodFatData(bloodFatContinuousMonitoringList);
                //不管同步成功，还是失败都通知界面刷新
                Message msg1 = new Message();
                msg1.what = 4;
                msg1.obj = watchDay;
                handler.sendMessage(msg1);
                DeviceDataManager.getInstance().setSyncedHealthData(true);
                // No callback is passed, so the battery result is not handled here.
                CSSDKManager.getSettingsManager().readBattery(null);

            }

            @Override
            public void onSportData(SportInfoBean sportInfoBean) {
                Logger.d("HomeFragmentNew", "HealthDataListener onSportData");
                Devices myDevices = ((MyApplication) getMyActivity().getApplication()).getMyDevices();
                if (myDevices != null) {
                    // The key has the form "<t>-<mac>" and is set only when a device is connected.
                    String dmKey = sportInfoBean.getT() + "-" + myDevices.getMac();
                    sportInfoBean.setDmKey(dmKey);
                }
                if (sportInfoBean != null) {
                    Logger.d("UkOptManager", "HomeFrag onSportData sportInfo=" + sportInfoBean.toString());
                } else {
                    Logger.d("UkOptManager", "HomeFrag onSportData sportInfo = null");
                }

                CSDaoManager.getInstance().getSportDao().insertOrUpdate(sportInfoBean);
                // For sport model 10 only the highest badge reached is saved. 600,000 ms (10 min)
                // or more gives 12, 300,000 ms or more gives 11, and 120,000 ms or more gives 10.
                // Shorter sessions get no badge.
                if (sportInfoBean.getSportModel() == 10) {
                    long duration = sportInfoBean.getDuration();
                    if (duration >= 10 * 60 * 1000L) {
                        Badge badge = new Badge();
                        badge.setBadgeID(12);
                        badge.setDatestr(mViewModel.today);
                        badge.setT(DateUtil.getCurTime());
                        saveBadge(badge);
                    } else if (duration >= 5 * 60 * 1000L) {
                        Badge badge = new Badge();
                        badge.setBadgeID(11);
                        badge.setDatestr(mViewModel.today);
                        badge.setT(DateUtil.getCurTime());
                        saveBadge(badge);
                    } else if (duration >= 2 * 60 * 1000L) {
                        Badge badge = new Badge();
                        badge.setBadgeID(10);
                        badge.setDatestr(mViewModel.today);
                        badge.setT(DateUtil.getCurTime());
                        saveBadge(badge);
                    }
                }
                UserInfoResultBean uirb = ((MyApplication) getMyActivity().getApplication()).getUirb();
                if (uirb != null) {
                    UploadSportBean uploadSportBean = new UploadSportBean();
                    uploadSportBean.setSessionID(uirb.getSessionID());
                    uploadSportBean.setUserID(uirb.getUserID());
                    // picture arrives as a file path and is replaced with the Base64 of the
                    // decoded image. It becomes "" when the path is null or the file can't be
                    // decoded. The DAO call above ran while picture still held the path.
                    String picture = sportInfoBean.getPicture();
                    if (picture != null) {
                        Bitmap bitmap1 = BitmapFactory.decodeFile(picture);
                        if (bitmap1 != null) {
                            String base64 = BitmapUtil.bitmap2Base64(bitmap1);
                            sportInfoBean.setPicture(base64);
                        } else {
                            sportInfoBean.setPicture("");
                        }
                    } else {
                        sportInfoBean.setPicture("");
                    }
                    uploadSportBean.setData(sportInfoBean);
                    DataUtils.getInstance((MyApplication) getMyActivity().getApplication()).uploadBandSportData(uploadSportBean);
                }


            }
        });
    }

    /**
     * tempList must already be non-null. Entries are appended without clearing, so repeated calls
     * accumulate, and a null list is ignored.
     */
    private void formatTempData(List<TemperatureBean> temperatureBeanList) {
        if (temperatureBeanList == null) {
            return;
        }
        Logger.d("HomeFragmentNew", "HealthDataListener onTemperatureList tempSize=" + temperatureBeanList.size());
        tempList.addAll(temperatureBeanList);
    }

    /**
     * The badge is stored before the UI is updated and shown, so what is displayed has already
     * been persisted.
     */
    private void saveBadge(Badge badge) {
        CSDaoManager.getInstance().getBadgeDao().insert(badge);
        List<Badge> badgeList = new ArrayList<>();
        badgeList.add(badge);
        updateBadge(badgeList);

        //展示获得的徽章
        showBadge(badge);
    }

    private void syncPersonInfo() {
        Logger.d("HomeFragmentNew", "同步个人信息1");
        DeviceUserInfo data = null;
        UserInfoResultBean uirb = ((MyApplication) getMyActivity().getApplication()).getUirb();
        if (uirb != null) {
            UserInfo userinfo = uirb.getUserinfo();
            if (userinfo != null) {
                String gender = userinfo.getGender();
                ESex sex;
                if (gender != null && gender.equals("FEMALE")) {
                    sex = ESex.WOMEN;
                } else {
                    sex = ESex.MAN;
                }
                long date = DateUtil.getDate(userinfo.getBirthday());
                // Whole years as 365-day blocks, ignoring leap days; a birthday 30 years back
                // gives 30.
                int years = (int) ((DateUtil.getCurTime() - date) / (365 * 24 * 60 * 60 * 1000L));
                // A birthday in the future or this year gives zero or less, so 18 is sent instead.
                int age = years > 0 ? years : 18;
                String skinColor = userinfo.getSkinColor();
                if (skinColor != null) {
                    // Plain case-sensitive match against three exact lowercase strings, so
                    // "#FFFFFF" leaves the skin switch off.
                    isSkinOpen = skinColor.equals("#ffffff") || skinColor.equals("#ffe7cb") || skinColor.equals("#f6d794");
                } else {
                    isSkinOpen = false;
                }
                data = new DeviceUserInfo(sex, (int) userinfo.getHeight(), (int) userinfo.getWeight(), age
                        , userinfo.getTargetStep());
                // The stored period count is scaled by 90 before sending, so 6 becomes 540.
                data.setTargetSleep(userinfo.getTargetSleepPeriod() * 90);
                data.setTargetCalc(userinfo.getTargetKcal());
            }
        } else {
            VisitInfoResultBean virb = UserManager.getInstance(getMyActivity()).getVirb();
            if (virb != null) {
                UserInfo visitInfo = virb.getVisitInfo();
                if (visitInfo != null) {
                    String gender = visitInfo.getGender();
                    ESex sex;
                    if (gender != null && gender.equals("FEMALE")) {
                        sex = ESex.WOMEN;
                    } else {
                        sex = ESex.MAN;
                    }
                    long date = DateUtil.getDate(visitInfo.getBirthday());
                    int years = (int) ((DateUtil.getCurTime() - date) / (365 * 24 * 60 * 60 * 1000L));
                    int age = years > 0 ? years : 18;
                    String skinColor = visitInfo.getSkinColor();
                    if (skinColor != null) {
                        isSkinOpen = skinColor.equals("#ffffff") || skinColor.equals("#ffe7cb") || skinColor.equals("#f6d794");
                    } else {
                        isSkinOpen = false;
                    }
                    data = new DeviceUserInfo(sex, (int) visitInfo.getHeight(), (int) visitInfo.getWeight(), age
                            , visitInfo.getTargetStep());
                    data.setTargetSleep(visitInfo.getTargetSleepPeriod() * 90);
                    data.setTargetCalc(visitInfo.getTargetKcal());
                }
            }
        }
        Logger.d("HomeFragmentNew", "同步个人信息2");
        // With no account or visitor profile, the device write is skipped and data sync runs
        // directly.
        if (data != null) {
            syncPersonInfo(data);
        } else {
            syncData();
        }
    }

    /**
     * syncData runs only after the device accepts the user info. onError is empty, so a failed
     * write ends the chain here.
     */
    private void syncPersonInfo(DeviceUserInfo infoData) {
        CSSDKManager.getSettingsManager().setUserInfo(infoData, new JWCallback() {
            @Override
            public void onSuccess() {
                DeviceDataManager.getInstance().setSyncedPerson(true);
                Logger.d("HomeFragmentNew", "同步个人信息3");
                syncData();
            }

            @Override
            public void onError(int code, String msg) {

            }
        });
    }

    /**
     * Nothing is sent until the device is confirmed. With no stored custom setting, the write is
     * skipped but the language or notification step still runs.
     */
    private void syncCustomSetting() {
        if (DeviceDataManager.getInstance().isConfirmed()) {
            SwitchSetting data = DeviceDataManager.getInstance().getCustomSettingData();
            if (data != null) {
                // The skin flag is written into the stored setting before the send, so it stays
                // changed even if the send fails.
                data.setSkin(isSkinOpen ? EFunctionStatus.SUPPORT_OPEN : EFunctionStatus.SUPPORT_CLOSE);
                // The copy is what goes to the device. Only after success are its skin, 24-hour
                // and metric fields copied back into whatever setting object the manager holds at
                // that time.
                SwitchSetting data2 = new SwitchSetting(data);
                CSSDKManager.getSettingsManager().setCustomSetting(data2, new JWCallback() {
                    @Override
                    public void onSuccess() {
                        //同步成功后更新数据
                        DeviceDataManager.getInstance().setSyncedCustom(true);

                        // Language is synced first when still pending; the notification check runs
                        // only once language is done.
                        if (!DeviceDataManager.getInstance().isSyncedLanguage()) {
                            setLanguage();
                        } else {
                            checkNotify();
                        }

                        // Re-read because the manager may hold a different object by the time the
                        // callback fires.
                        SwitchSetting data = DeviceDataManager.getInstance().getCustomSettingData();
                        if (data != null) {
                            data.setSkin(data2.getSkin());
                            data.setIs24Hour(data2.is24Hour());
                            data.setMetricSystem(data2.getMetricSystem());
                        }

                    }

                    @Override
                    public void onError(int code, String msg) {

                    }
                });
            } else {
                if (!DeviceDataManager.getInstance().isSyncedLanguage()) {
                    setLanguage();
                } else {
                    checkNotify();
                }
            }

        }
    }

    /**
     * 输入设备密码弹窗
     */
    private void showPasswordDialog(CSDeviceInfo deviceInfo) {
        DevicePwdDialog dialog = new DevicePwdDialog(getMyActivity(), R.style.centerDialog);
        dialog.setListener(new DevicePwdDialog.DevicePwdCallBack() {
            @Override
            public void onCancel() {
                // Cancelling drops the connection rather than leaving the device
                // half-authenticated.
                dialog.dismiss();
                mViewModel.disconnectDevice();
            }

            @Override
            public void onSure(String pwd) {
                // An empty entry keeps the dialog open and does not try to connect.
                if (!TextUtils.isEmpty(pwd)) {
                    dialog.dismiss();
                    mViewModel.connectDevice(deviceInfo, pwd);
                }
            }
        });
        dialog.show();
    }


    private void getLocalData() {
        syncStepValue();
        JWArchTaskExecutor.getInstance().executeOnDiskIO(() -> {
            List<HomePagerBean> list = new ArrayList<>();

            SportStepDao stepDao = CSDaoManager.getInstance().getStepDao();

            // hasDataList is set on the disk IO thread, and dearHasDateList then reads it on a new
            // thread of its own. The per-date map is filled independently of the page list posted
            // below.
            hasDataList = stepDao.queryHasDataDate();
            dearHasDateList();

            // 开始日期
            long minDate = stepDao.getMinDate();
            // 结束日期
            mViewModel.today = DateUtil.getTodayDate();
            Logger.i("HomeFragmentNew", "today = " + mViewModel.today + "minDate = " + DateUtil.toDate(minDate));

            long endDate = DateUtil.getDate(mViewModel.today);
            // With no step rows minDate is 0, so start equals end and the list holds only today.
            long startDate = DateUtil.getDate(minDate == 0 ? endDate : minDate);
            // 需要添加的日期列表
            double allDay = (endDate - startDate) / (24 * 3600 * 1000);
            int day = Integer.parseInt(String.valueOf((int) allDay));
            Logger.i("HomeFragmentNew", "day = " + day);
            // endDate: 当天
            for (int i = day; i >= 0; i--) {
                HomePagerBean bean = new HomePagerBean();
                bean.setDate(DateUtil.toDate(endDate - i * 24 * 3600 * 1000L));
                list.add(bean);
            }

            // 更新UI
            Message message = new Message();
            // what = 1 tells the handler that obj is the List<HomePagerBean> for the pager.
            message.what = 1;
            message.obj = list;
            handler.sendMessage(message);
        });
    }

    private void dearHasDateList() {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                SportStepDao stepDao = CSDaoManager.getInstance().getStepDao();
                SportDataDao sportDataDao = CSDaoManager.getInstance().getSportDao();
                // A fresh map replaces the shared one on every call, so readers may see it while
                // it is still empty or partly filled.
                DeviceDataManager.getInstance().homePagerBeans = new HashMap<>();
                for (String date : hasDataList) {
                    HomePagerBean bean = new HomePagerBean();
                    bean.setDate(date);

                    long dateTime = DateUtil.getDate(date);
                    // 目标步数和目标卡路里
                    int target = stepDao.getTarget(dateTime);
                    int targetKcal = stepDao.getTargetKcal(dateTime);
                    bean.setTarget(target);
                    bean.setTargetKcal(targetKcal);
                    if (date.equals(mViewModel.today)) {
                        // todayStep of -1 or less means there is no live count, so today falls
                        // back to the stored step total.
                        if (mViewModel.todayStep > -1) {
                            int step = mViewModel.todayStep;
                            bean.setStep(step);
                            float kcal = stepDao.getKcalCount(dateTime);
                            // A stored calorie total of exactly 0 is replaced by an estimate from
                            // the step count, using the fixed arguments 170 and true.
                            if (kcal == 0) {
                                kcal = SportUtil.getKcal0(step, 170, true);
                                Logger.d("HomeFragmentNew", "dearHasDateList1, calc = " + kcal);
                            }
                            float sportKcal = sportDataDao.queryKcalCount2(DateUtil.toDate(dateTime));
                            Logger.d("HomeFragmentNew", "dearHasDateList1, step = " + step + ", calc = " + kcal + ", sportKcal=" + sportKcal);
                            // Step calories and workout calories are added, then truncated; 120.7
                            // + 30.5 gives 151.
                            bean.setKcal((int) (kcal + sportKcal));
                        } else {
                            int step = stepDao.getStepCount(dateTime);
                            stepDao.getDistanceCount(dateTime);
                            bean.setStep(step);
                            float kcal = stepDao.getKcalCount(dateTime);
                            if (kcal == 0) {
                                kcal = SportUtil.getKcal0(step, 170, true);
                                Logger.d("HomeFragmentNew", "dearHasDateList2, calc = " + kcal);
                            }
                            float sportKcal = sportDataDao.queryKcalCount2(DateUtil.toDate(dateTime));
                            Logger.d("HomeFragmentNew", "dearHasDateList2, step = " + step + ", calc = " + kcal + ", sportKcal=" + sportKcal);
                            bean.setKcal((int) (kcal + sportKcal));
                        }
                    } else {
                        int step = stepDao.getStepCount(dateTime);
                        Logger.i("QWER", "step = " + step);
                        bean.setStep(step);
                        float kcal = stepDao.getKcalCount(dateTime);
                        if (kcal == 0) {
                            kcal = SportUtil.getKcal0(step, 170, true);
                        }
                        float sportKcal = sportDataDao.queryKcalCount2(DateUtil.toDate(dateTime));
                        Logger.d("HomeFragmentNew", "dearHasDateList3 calc=" + kcal + "\tsportKcal=" + sportKcal + "\tstep=" + step);
                        bean.setKcal((int) (kcal + sportKcal));
                    }
                    DeviceDataManager.getInstance().homePagerBeans.put(date, bean);
                }
            }
        });
        thread.start();
    }

    private void queryGeneralInfo(HomePagerBean homePagerBean) {
        SportStepDao stepDao = CSDaoManager.getInstance().getStepDao();

        String date = homePagerBean.getDate();
        long dateTime = DateUtil.getDate(date);
        // 目标步数和目标卡路里
        curTarget = stepDao.getTarget(dateTime);
        homePagerBean.setTarget(curTarget);
        homePagerBean.setTargetKcal(stepDao.getTargetKcal(dateTime));

        // 步数
        if (date.equals(mViewModel.today) && mViewModel.todayStep > -1) {
            // The step value is cached in localStep, and the calorie fallback below uses it.
            localStep = mViewModel.todayStep;
            Logger.i("QWER", "localStep = " + localStep + ", time = " + dateTime + ", date = " + date);
        } else {
            localStep = stepDao.getStepCount(dateTime);
            Logger.i("QWER", "localStep = " + localStep + ", time = " + dateTime + ", date = " + date);
        }

        homePagerBean.setStep(localStep);

        float calc = stepDao.getKcalCount(dateTime);
        if (calc == 0) {
            calc = SportUtil.getKcal0(localStep, 170, true);
        }
        float sportKcal = CSDaoManager.getInstance().getSportDao().queryKcalCount2(DateUtil.toDate(dateTime));
        Logger.d("HomeFragmentNew", "queryGeneralInfo1 calc=" + calc + "\tsportKcal=" + sportKcal + "\tstep=" + localStep);
        // The same rule as dearHasDateList: a stored 0 is replaced by the step estimate, workout
        // calories are added, and the sum is truncated to int.
        homePagerBean.setKcal((int) (calc + sportKcal));

        DevFunBean funBean = CSDaoManager.getInstance().getDeviceFunctionDao().query(date);
        if (funBean != null) {
            Logger.i("HomeFragmentNew", "funBean is not null");
            String func = funBean.getDevFunc();
            if (func != null) {
                Logger.i("HomeFragmentNew", "func = " + func);
                // func holds one digit per feature, read by 0-based position: 1 is bpm, 2 SpO2, 3
                // HRV, 4 ECG, 6 full SpO2, 7 temperature, 8 RTK SpO2, 9 RTK HRV, 10 onward the
                // later features. Position 0 and 5 are never read. Each flag is set only when the
                // string reaches that position, so a short string leaves later flags at their
                // existing values. A non-digit at a read position makes parseInt throw.
                if (func.length() >= 10) {
                    int rtkFun = Integer.parseInt(func.substring(9, 10));
                    Logger.i("HomeFragmentNew", "func = rtkFun = " + rtkFun);
                    if (rtkFun == 1) {
                        homePagerBean.setSupportRtkHrv(true);
                    } else {
                        homePagerBean.setSupportRtkHrv(false);
                    }
                }
                if (func.length() >= 9) {
                    homePagerBean.setSupportRtkSpo2(Integer.parseInt(func.substring(8, 9)) == 1);
                }
                if (func.length() >= 8) {
                    homePagerBean.setSupportTemp(Integer.parseInt(func.substring(7, 8)) == 1);
                }
                if (func.length() >= 7) {
                    homePagerBean.setSupportFullSpo2(Integer.parseInt(func.substring(6, 7)) == 1);
                }
                if (func.length() >= 5) {
                    homePagerBean.setSupportEcg(Integer.parseInt(func.substring(4, 5)) == 1);
                }
                if (func.length() >= 4) {
                    int hrvFun = Integer.parseInt(func.substring(3, 4));
                    Logger.i("HomeFragmentNew", "func = hrvFun = " + hrvFun);
                    homePagerBean.setSupportHrv(hrvFun == 1);
                }
                if (func.length() >= 3) {
                    homePagerBean.setSupportSpo2(Integer.parseInt(func.substring(2, 3)) == 1);
                }
                if (func.length() >= 2) {
                    homePagerBean.setSupportBp(Integer.parseInt(func.substring(1, 2)) == 1);
                }
                if (func.length() >= 11) {
                    homePagerBean.setSupportGLU(Integer.parseInt(func.substring(10, 11)) == 1);
                }
                if (func.length() >= 12) {
                    homePagerBean.setSupportUricAcid(Integer.parseInt(func.substring(11, 12)) == 1);
                }
                if (func.length() >= 13) {
                    homePagerBean.setSupportBloodFat(Integer.parseInt(func.substring(12, 13)) == 1);
                }
                if (func.length() >= 14) {
                    homePagerBean.setSupportBloodSugarCycle(Integer.parseInt(func.substring(13, 14)) == 1);
                }
                if (func.length() >= 15) {
                    homePagerBean.setSupportUricAcidContinuousMonitoring(Integer.parseInt(func.substring(14, 15)) == 1);
                }
                if (func.length() >= 16) {
                    homePagerBean.setSupportBloodFatContinuousMonitoring(Integer.parseInt(func.substring(15, 16)) == 1);
                }
                if (func.length() >= 17) {
                    homePagerBean.setSupportBodyFat(Integer.parseInt(func.substring(16, 17)) == 1);
                }
                if (func.length() >= 18) {
                    homePagerBean.setSupportPressure(Integer.parseInt(func.substring(17, 18)) == 1);
                }
                if (func.length() >= 19) {
                    homePagerBean.setSupportPhysicalExam(Integer.parseInt(func.substring(18, 19)) == 1);
                }
                if (func.length() >= 20) {
                    homePagerBean.setSupportSleepHelp(Integer.parseInt(func.substring(19, 20)) == 1);
                }
                if (func.length() >= 21) {
                    homePagerBean.setSupportEcgBelt(Integer.parseInt(func.substring(20, 21)) == 1);
                }
                if (func.length() >= 22) {
                    homePagerBean.setSupportPhysiologicalCycle(Integer.parseInt(func.substring(21, 22)) == 1);
                }
                if (func.length() >= 23) {
                    homePagerBean.setSupportUltraviolet(Integer.parseInt(func.substring(22, 23)) == 1);
                }
            } else {
                Logger.i("HomeFragmentNew", "func is null");
            }


            float sleep = CSDaoManager.getInstance().getSleepDao().getTotalSleep(dateTime);
            Logger.i("FFFF", "sleep = " + sleep);
            // Totals are divided by 60 for the hour display, so 450 shows as 7.5. Zero or negative
            // totals show as 0.
            if (sleep > 0) {
                homePagerBean.setSleepHour(sleep / 60);
            } else {
                homePagerBean.setSleepHour(0f);
            }
        } else {
            Logger.i("HomeFragmentNew", "funBean is null");
            // Without a function record no support flags are touched, and the sleep total is
            // divided by 60 without clamping.
            float sleep = CSDaoManager.getInstance().getSleepDao().getTotalSleep(dateTime);
            homePagerBean.setSleepHour(sleep / 60);
        }
    }

    /**
     * Runs on a new worker thread and saves any daily or streak badges earned over the last `days`
     * days. Results are handed to `handler` as messages with what = 16. If `days` is 0 or less,
     * the loop never runs and nothing is saved or sent.
     */
    private void queryGoal(int days) {
        Logger.i("HomeFragmentNew", "query goal ");
        // KCALGOAL=1,STEPGOAL=2,SLEEPGOAL=3
        new Thread(new Runnable() {
            @Override
            public void run() {
                Logger.i("HomeFragmentNew", "days = " + days);

                BadgeDao badgeDao = CSDaoManager.getInstance().getBadgeDao();
                SportStepDao stepDao = CSDaoManager.getInstance().getStepDao();
                SleepDataDao sleepDao = CSDaoManager.getInstance().getSleepDao();
                SportDataDao sportDao = CSDaoManager.getInstance().getSportDao();
                // badge1 to badge3 are reassigned on every pass, so after the loop they describe
                // only the last day processed, which is today. badgeT21, badgeT7 and badgeT3 are
                // never reset. They keep the last streak badge built on any day, and a later badge
                // type overwrites an earlier one on the same day.
                Badge badge1 = null, badge2 = null, badge3 = null;
                Badge badgeT21 = null;
                Badge badgeT7 = null;
                Badge badgeT3 = null;

                List<Badge> badgeList1 = null, badgeList2 = null, badgeList3 = null;
                // Walks from the oldest day forward and ends with today (i = 1). With days = 1,
                // only today is checked.
                for (int i = days; i > 0; i--) {
                    // end is the day boundary after the checked day. With T from DateUtil.getDate,
                    // i = 1 gives [T, T + 86,400,000] and i = 3 gives [T - 172,800,000, T -
                    // 86,400,000]. The 1000L makes the product long; in int it would overflow for
                    // a day more than 24 days away.
                    long end = (2 - i) * 86400 * 1000L + DateUtil.getDate(DateUtil.getTodayDate());
                    long start = end - 86400 * 1000;
                    Logger.i("HomeFragmentNew", "end = " + DateUtil.toDate(end) + "start = " + DateUtil.toDate(start));
                    badgeList1 = badgeDao.query(1, start, end);
                    badgeList2 = badgeDao.query(2, start, end);
                    badgeList3 = badgeDao.query(3, start, end);
                    List<SportStepBean> sportStepBeanList = stepDao.queryBetweenDate(start, end);
                    // A day that already holds a badge of this type is skipped, so running this
                    // again does not save a duplicate.
                    if (badgeList1 == null || badgeList1.size() <= 0) {
                        float count = 0;
                        if (sportStepBeanList != null && sportStepBeanList.size() > 0) {
                            for (SportStepBean sportStepBean : sportStepBeanList) {
                                float value = sportStepBean.getCalcValue();
                                count = count + value;
                            }
                        }
                        // Calories from the step records are added to the sportDao total for the
                        // same date string. Reaching the target exactly earns the badge.
                        if (count + sportDao.queryKcalCount2(DateUtil.toDate(start)) >= targetKcal) {
                            badge1 = new Badge();
                            badge1.setBadgeID(1);
                            badge1.setDatestr(DateUtil.toDate(start));
                            // Today is stamped with the current time. Earlier days are stamped
                            // with end minus 43,200,000 ms (12 h), which is noon of that day.
                            if (i == 1) {
                                badge1.setT(DateUtil.getCurTime());
                            } else {
                                //中午12点的时间戳
                                badge1.setT(end - 43200000);
                            }
                            // This save must happen before the streak query below, because the
                            // streak count has to include this day.
                            DataUtils.getInstance((MyApplication) getMyActivity().getApplication()).saveBadge(badge1);
                        } else {
                            badge1 = null;
                        }
                    } else {
                        badge1 = null;
                    }
                    if (badgeList2 == null || badgeList2.size() <= 0) {
                        int step = 0;
                        if (sportStepBeanList != null && sportStepBeanList.size() > 0) {
                            for (SportStepBean sportStepBean : sportStepBeanList) {
                                step = step + sportStepBean.getStep();
                            }
                        }
                        // Reaching the step target exactly counts.
                        if (step >= target) {
                            badge2 = new Badge();
                            badge2.setBadgeID(2);
                            badge2.setDatestr(DateUtil.toDate(start));
                            if (i == 1) {
                                badge2.setT(DateUtil.getCurTime());
                            } else {
                                badge2.setT(end - 43200000);
                            }

                            DataUtils.getInstance((MyApplication) getMyActivity().getApplication()).saveBadge(badge2);
                        } else {
                            badge2 = null;
                        }
                    } else {
                        badge2 = null;
                    }
                    if (badgeList3 == null || badgeList3.size() <= 0) {
                        List<SleepDataBean> sleeps = sleepDao.queryByDate(start);
                        int sleepMinute = 0;
                        if (sleeps != null && sleeps.size() > 0) {
                            for (SleepDataBean sleepDataBean : sleeps) {
                                sleepMinute = sleepMinute + sleepDataBean.getAllSleepTime();
                            }
                        }
                        // targetSleep is compared in minutes and must be exceeded. For example, 8
                        // becomes 480, and exactly 480 minutes earns nothing.
                        if (sleepMinute > targetSleep * 60) {
                            badge3 = new Badge();
                            badge3.setBadgeID(3);
                            badge3.setDatestr(DateUtil.toDate(start));
                            if (i == 1) {

                                badge3.setT(DateUtil.getCurTime());
                            } else {
                                badge3.setT(end - 43200000);
                            }
                            DataUtils.getInstance((MyApplication) getMyActivity().getApplication()).saveBadge(badge3);
                        } else {
                            badge3 = null;
                        }
                    } else {
                        badge3 = null;
                    }


                    // Streaks are checked only for a type whose daily badge was earned on this
                    // pass.
                    if (badge1 != null) {
                        // startT is 22 days before end. The checks startT + j days for j = 1..21
                        // therefore land on the day starts from 20 days before `start` up to
                        // `start` itself.
                        long startT = end - 22 * 86400000L;
                        List<Long> data = badgeDao.queryDate(1, startT, end);
                        Logger.i("HomeFragmentNew", "startT =" + DateUtil.toDate(startT) + "endT" + DateUtil.toDate(end));
                        Logger.i("HomeFragmentNew", "badgeDates size1=" + data.size());
                        int n = 0;
                        if (data != null && data.size() > 0) {

                            // n resets at every gap, so it ends as the length of the unbroken run
                            // that finishes on this day, at most 21. A stored date counts only if
                            // it equals one of these day-start values exactly.
                            for (int j = 1; j <= 21; j++) {
                                if (data.contains(startT + j * 86400 * 1000L)) {
                                    n++;
                                } else {
                                    n = 0;
                                }
                            }
                        }
                        Logger.i("HomeFragmentNew", "continueCount 1 = " + n);
                        // Uses exact equality, so the 3- and 7-day badges are earned only on the
                        // day the run reaches that length, and a run of 8 to 20 days earns none.
                        // Because the window holds 21 days, any run of 21 or more gives n = 21.
                        if (n == 21) {//连续21天
                            badgeT21 = new Badge();
                            // Streak badge IDs for 3, 7 and 21 days: calories use 4/5/6, steps
                            // 15/16/17 and sleep 18/19/20.
                            badgeT21.setBadgeID(6);
                            badgeT21.setDatestr(DateUtil.toDate(start));
                            if (i == 1) {
                                badgeT21.setT(DateUtil.getCurTime());
                            } else {
                                //中午12点的时间戳
                                badgeT21.setT(end - 43200000);
                            }
                            DataUtils.getInstance((MyApplication) getMyActivity().getApplication()).saveBadge(badgeT21);
                        } else if (n == 7) {//连续7天
                            badgeT7 = new Badge();
                            badgeT7.setBadgeID(5);
                            badgeT7.setDatestr(DateUtil.toDate(start));
                            if (i == 1) {

                                badgeT7.setT(DateUtil.getCurTime());
                            } else {
                                badgeT7.setT(end - 43200000);
                            }
                            DataUtils.getInstance((MyApplication) getMyActivity().getApplication()).saveBadge(badgeT7);
                        } else if (n == 3) {//连续3天
                            badgeT3 = new Badge();
                            badgeT3.setBadgeID(4);
                            badgeT3.setDatestr(DateUtil.toDate(start));
                            if (i == 1) {

                                badgeT3.setT(DateUtil.getCurTime());
                            } else {
                                badgeT3.setT(end - 43200000);
                            }
                            DataUtils.getInstance((MyApplication) getMyActivity().getApplication()).saveBadge(badgeT3);
                        }
                    }

                    if (badge2 != null) {
                        long startT = end - 22 * 86400000L;
                        List<Long> data = badgeDao.queryDate(2, startT, end);
                        Logger.i("HomeFragmentNew", "badgeDates size2=" + data.size());
                        int n = 0;
                        if (data != null && data.size() > 0) {
                            for (int j = 1; j <= 21; j++) {
                                if (data.contains(startT + j * 86400 * 1000L)) {
                                    n++;
                                } else {
                                    n = 0;
                                }
                            }
                        }
                        Logger.i("HomeFragmentNew", "continueCount 2 = " + n);
                        if (n == 21) {//连续21天
                            badgeT21 = new Badge();
                            badgeT21.setBadgeID(17);
                            badgeT21.setDatestr(DateUtil.toDate(start));
                            if (i == 1) {
                                badgeT21.setT(DateUtil.getCurTime());
                            } else {
                                //中午12点的时间戳
                                badgeT21.setT(end - 43200000);
                            }
                            DataUtils.getInstance((MyApplication) getMyActivity().getApplication()).saveBadge(badgeT21);
                        } else if (n == 7) {//连续7天
                            badgeT7 = new Badge();
                            badgeT7.setBadgeID(16);
                            badgeT7.setDatestr(DateUtil.toDate(start));
                            if (i == 1) {

                                badgeT7.setT(DateUtil.getCurTime());
                            } else {
                                badgeT7.setT(end - 43200000);
                            }
                            DataUtils.getInstance((MyApplication) getMyActivity().getApplication()).saveBadge(badgeT7);
                        } else if (n == 3) {//连续3天
                            badgeT3 = new Badge();
                            badgeT3.setBadgeID(15);
                            badgeT3.setDatestr(DateUtil.toDate(start));
                            if (i == 1) {
                                badgeT3.setT(DateUtil.getCurTime());
                            } else {
                                badgeT3.setT(end - 43200000);
                            }
                            DataUtils.getInstance((MyApplication) getMyActivity().getApplication()).saveBadge(badgeT3);
                        }
                    }

                    if (badge3 != null) {
                        long startT = end - 22 * 86400000L;
                        List<Long> data = badgeDao.queryDate(3, startT, end);
                        Logger.i("HomeFragmentNew", "badgeDates size3=" + data.size());
                        int n = 0;
                        if (data != null && data.size() > 0) {
                            for (int j = 1; j <= 21; j++) {
                                if (data.contains(startT + j * 86400 * 1000L)) {
                                    n++;
                                } else {
                                    n = 0;
                                }
                            }
                        }
                        Logger.i("HomeFragmentNew", "continueCount 3 = " + n);
                        if (n == 21) {//连续21天
                            badgeT21 = new Badge();
                            badgeT21.setBadgeID(20);
                            badgeT21.setDatestr(DateUtil.toDate(start));
                            if (i == 1) {
                                badgeT21.setT(DateUtil.getCurTime());
                            } else {
                                //中午12点的时间戳
                                badgeT21.setT(end - 43200000);
                            }
                            DataUtils.getInstance((MyApplication) getMyActivity().getApplication()).saveBadge(badgeT21);
                        } else if (n == 7) {//连续7天
                            badgeT7 = new Badge();
                            badgeT7.setBadgeID(19);
                            badgeT7.setDatestr(DateUtil.toDate(start));
                            if (i == 1) {

                                badgeT7.setT(DateUtil.getCurTime());
                            } else {
                                badgeT7.setT(end - 43200000);
                            }
                            DataUtils.getInstance((MyApplication) getMyActivity().getApplication()).saveBadge(badgeT7);
                        } else if (n == 3) {//连续3天
                            badgeT3 = new Badge();
                            badgeT3.setBadgeID(18);
                            badgeT3.setDatestr(DateUtil.toDate(start));
                            if (i == 1) {
                                badgeT3.setT(DateUtil.getCurTime());
                            } else {
                                badgeT3.setT(end - 43200000);
                            }
                            DataUtils.getInstance((MyApplication) getMyActivity().getApplication()).saveBadge(badgeT3);
                        }
                    }
                }

                // If any streak badge was built, only the streak badges are sent and today's daily
                // badges are not. Otherwise, today's daily badges are sent. Every message uses
                // what = 16.
                if (badgeT21 == null && badgeT7 == null && badgeT3 == null) {
                    if (badge1 != null) {
                        Message msg = new Message();
                        msg.what = 16;
                        msg.obj = badge1;
                        handler.sendMessage(msg);
                    }
                    if (badge2 != null) {
                        Message msg = new Message();
                        msg.what = 16;
                        msg.obj = badge2;
                        handler.sendMessage(msg);
                    }
                    if (badge3 != null) {
                        Message msg = new Message();
                        msg.what = 16;
                        msg.obj = badge3;
                        handler.sendMessage(msg);
                    }
                } else {
                    if (badgeT21 != null) {
                        Message msg = new Message();
                        msg.what = 16;
                        msg.obj = badgeT21;
                        handler.sendMessage(msg);
                    }
                    if (badgeT7 != null) {
                        Message msg = new Message();
                        msg.what = 16;
                        msg.obj = badgeT7;
                        handler.sendMessage(msg);
                    }
                    if (badgeT3 != null) {
                        Message msg = new Message();
                        msg.what = 16;
                        msg.obj = badgeT3;
                        handler.sendMessage(msg);
                    }
                }

            }
        }).start();
    }



    /**
     * 顶部数据更新在这里
     * @param hpbs
     */
    private void updateData(List<HomePagerBean> hpbs) {
        // A null or empty list goes to the else branch.
        if (hpbs != null && !hpbs.isEmpty()) {
            // hpbs2 is refilled in place, so anything holding this list reference sees the new
            // contents. hpbs2 itself must not be null.
            if (!hpbs2.isEmpty()){
                hpbs2.clear();
            }
            hpbs2.addAll(hpbs);
            Logger.d("HomeFragmentNew", "顶部数据Adapter2");
            adapter.notifyDataSetChanged();
            // Selects the last page. The date of the last item is the one shown in rbDate and
            // tvCurrentDate.
            mBinding.vpStepSleepTotal.setCurrentItem(hpbs2.size() - 1);
            mBinding.hpiHome.setViewPager(mBinding.vpStepSleepTotal);
            String date = hpbs2.get(hpbs2.size() -1).getDate();
            String dateStr = DateUtil.formatMd3(getMyActivity(),DateUtil.getDate(date));
            mBinding.rbDate.setText(dateStr);
            mBinding.tvCurrentDate.setText(dateStr);
            // The jump-to-today button is hidden only when the last page's date equals
            // mViewModel.today.
            if (date.equals(mViewModel.today)) {
                mBinding.ibToday.setVisibility(View.INVISIBLE);
            }else{
                mBinding.ibToday.setVisibility(View.VISIBLE);
            }
            // Left is enabled only when there are earlier pages. Right is always disabled because
            // the last page is selected.
            if (hpbs2.size() > 1) {
                mBinding.ibLeft.setEnabled(true);
            } else {
                mBinding.ibLeft.setEnabled(false);
            }
            mBinding.ibRight.setEnabled(false);
            // The detail views are refreshed only while isAdded is true.
            if (isAdded) {
                Logger.d("HomeFragmentNew", "hpbs2.size=" + hpbs2.size());
                update(hpbs2.size() - 1);

            }

        } else {
            // If isAdded is false, an empty input leaves the previous list and views untouched.
            if (isAdded) {
                hpbs2.clear();
                Logger.d("HomeFragmentNew", "顶部数据Adapter3");
                adapter.notifyDataSetChanged();
                mBinding.vpStepSleepTotal.setCurrentItem(0);
                mBinding.hpiHome.setViewPager(mBinding.vpStepSleepTotal);
                mBinding.ibLeft.setEnabled(false);
                mBinding.ibRight.setEnabled(false);
                //有图表的View和没数据需要更新的
                mBinding.homeChartLayout.updateStepChart(new DayStepInfo(), target);
                mBinding.homeChartLayout.updateStepPercent(0, target);
                mBinding.homeShortLayout.updateStepPercent(0, target);
                mBinding.homeChartLayout.sv_sleep.setData(0, null);
                mBinding.homeChartLayout.tv_status.setText(getMyActivity().getResources().getString(R.string.app_empty));
                mBinding.homeChartLayout.tv_time.setText(getMyActivity().getResources().getString(R.string.app_empty));
                mBinding.homeChartLayout.tv_fall_sleep.setText("00:00");
                mBinding.homeChartLayout.tv_wake_up.setText("00:00");
                mBinding.homeShortLayout.tv_status2.setText(getMyActivity().getResources().getString(R.string.app_empty));
                mBinding.homeShortLayout.tv_time2.setText(getMyActivity().getResources().getString(R.string.app_empty));

                mBinding.homeChartLayout.hrv_rate.setHrbs(null, 0, 160, 40, maxRate);
                mBinding.homeChartLayout.hrv_rate2.setHrbs(null, 0, 160, 40, maxRate);
                mBinding.homeChartLayout.tv_rate_num.setText(getMyActivity().getResources().getString(R.string.app_empty));
                mBinding.homeChartLayout.tv_rate_unit.setVisibility(View.GONE);
                mBinding.homeChartLayout.tv_recent_rate_num.setText(getMyActivity().getResources().getString(R.string.app_empty));
                mBinding.homeShortLayout.tv_rate_num2.setText(getMyActivity().getResources().getString(R.string.app_empty));
                mBinding.homeShortLayout.tv_rate_unit2.setVisibility(View.GONE);
                mBinding.homeShortLayout.tv_recent_rate_num2.setText(getMyActivity().getResources().getString(R.string.app_empty));


                mBinding.homeChartLayout.bpv_pressure.setData(null, 120, 30);
                mBinding.homeChartLayout.tv_pressure_num.setText(getMyActivity().getResources().getString(R.string.app_empty));
                mBinding.homeChartLayout.tv_max_pressure_num.setText(getMyActivity().getResources().getString(R.string.app_empty));
                mBinding.homeShortLayout.tv_pressure_num2.setText(getMyActivity().getResources().getString(R.string.app_empty));
                mBinding.homeShortLayout.tv_max_pressure_num2.setText(getMyActivity().getResources().getString(R.string.app_empty));


                mBinding.homeChartLayout.hv_hrv.setData(null);
                mBinding.homeChartLayout.hv_hrv_rtk.setData(null);
                mBinding.homeChartLayout.tv_hrv_num.setText(getMyActivity().getResources().getString(R.string.app_empty));
                mBinding.homeChartLayout.tv_avg_hrv_value.setText("--");
                mBinding.homeShortLayout.tv_hrv_num2.setText(getMyActivity().getResources().getString(R.string.app_empty));
                mBinding.homeShortLayout.tv_avg_hrv_value2.setText("--");


                mBinding.homeChartLayout.sp_spo2.setData(null, false);
                mBinding.homeChartLayout.tv_spo2_num.setText(getMyActivity().getResources().getString(R.string.app_empty));
                mBinding.homeChartLayout.tv_sum_apnea_num.setText("0");
                mBinding.homeShortLayout.tv_spo2_num2.setText(getMyActivity().getResources().getString(R.string.app_empty));
                mBinding.homeShortLayout.tv_sum_apnea_num2.setText("0");

            }
        }
    }

    /**
     * Nothing is requested when no user info is available. The session and user IDs both come from
     * that user info.
     */
    private void downloadDataByDate(final boolean needShowProgress, final String endDate, final int day) {
        // A new formatter is built on each call, so no SimpleDateFormat instance is shared between
        // threads. The date is parsed in the device's default time zone.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        UserInfoResultBean uirb = ((MyApplication) getMyActivity().getApplication()).getUirb();
        if (uirb != null) {

            QueryTime t = new QueryTime();
            Date endDate2 = null;
            try {
                endDate2 = dateFormat.parse(endDate);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (endDate2 != null) {
                // The upper bound is the end date's midnight in seconds plus one day, so records
                // from the whole end day are included. For example, a midnight of 1,700,000,000 s
                // gives lt = 1,700,086,400.
                long lt=(endDate2.getTime() / 1000 + 24 * 3600);
                t.set$lt(lt);
                // The window starts day days before lt. Casting to long before multiplying keeps
                // large day counts from overflowing int arithmetic. With day = 7 the window is
                // 604,800 s long.
                t.set$gte(lt  - ((long) day * 24 * 3600));
            }

            GetDataByDateBean gdb = new GetDataByDateBean();
            gdb.setSessionID(uirb.getSessionID());
            gdb.setUserID(uirb.getUserID());
            gdb.setT(t);
            HealthDataFilter healthDataFilter = new HealthDataFilter();
            healthDataFilter.setT(t);
            gdb.setFilter(healthDataFilter);
            gdb.setDays(day);

            FitupHttpUtil.getInstance((MyApplication) getMyActivity().getApplication()).getDataByDate2(gdb, new HttpCallBack() {
                @Override
                public void onNetWorkError() {
                    Logger.i("HomeFragmentNew", "onNetWorkError");
                    Message message = new Message();
                    message.what = 3;
                    message.obj = needShowProgress;
                    handler.sendMessage(message);
                }

                @Override
                public void onStart() {
                    Logger.i("HomeFragmentNew", "onStart");
                    Message message = new Message();
                    message.what = 24;
                    message.obj = needShowProgress;
                    handler.sendMessage(message);
                }

                @Override
                public void onSuccess(final String response) {
                    // Message 3 is posted before parsing starts. Parsing then runs on its own
                    // thread, so this callback returns without waiting for it.
                    Logger.d("HomeFragmentNew", "getDataByDate2 onSuccess response=");
                    Message message = new Message();
                    message.what = 3;
                    message.obj = needShowProgress;
                    handler.sendMessage(message);
                    parseDownloadData(response, needShowProgress, endDate);
                }

                @Override
                public void onFail(String msg) {
                    Logger.i("HomeFragmentNew", "onFail");
                    Message message = new Message();
                    message.what = 3;
                    message.obj = needShowProgress;
                    handler.sendMessage(message);
                }
            });
        }
    }

    /**
     * The sync dialog is shown only for calls that asked for progress. It assumes the host
     * activity is MainActivityNew.
     */
    private void checkShoProgress(boolean needShowProgress) {
        if (needShowProgress) {
            ((MainActivityNew) getMyActivity()).showLoading(getMyActivity().getResources().getString(R.string.app_sync_data));
        }
    }

    /**
     * Only when needShowProgress is true does this dismiss the loading dialog, reload local data
     * and schedule message 34 after 2000 ms.
     */
    private void goConnect(boolean needShowProgress) {
        if (needShowProgress) {
            ((MainActivityNew) getMyActivity()).dismissLoading();
            Logger.d("HomeFragmentNew", "goConnect getLocalData");
            getLocalData();
            handler.sendEmptyMessageDelayed(34, 2000);
        }
    }

    private void parseDownloadData(final String response, final boolean needShowProgress, final String endDate) {
        // Gson parsing and the database writes run off the calling thread. Their results reach the
        // UI only as handler messages.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Logger.d("HomeFragmentNew", "parseDownloadData() \tshowProgress=" + needShowProgress
                        + "\tendDate=" + endDate);
                // A null response, a response without the markers, and an empty record list all
                // end in message 3 without saving anything.
                if (response != null) {
                    // The records sit between the "BEG" and "EOF" markers
                    int begIndex = response.indexOf("BEG");
                    int eofIndex = response.indexOf("EOF");
                    // Requires both markers. An EOF at index 3 or lower leaves no room for the BEG
                    // marker in front of it.
                    if (begIndex >= 0 && eofIndex > 3) {
                        // Skips the three marker characters after BEG and drops the one character
                        // just before EOF. The list brackets are added below so that Gson can
                        // parse the records as one JSON array.
                        String json = response.substring(begIndex + 3, eofIndex - 1);
                        StringBuffer sb = new StringBuffer();
                        sb.append("[");
                        sb.append(json);
                        sb.append("]");
                        List<DownloadDataBean> downloadDataBeans = new Gson().fromJson(sb.toString(), new TypeToken<List<DownloadDataBean>>() {
                        }.getType());
                        if (downloadDataBeans != null && downloadDataBeans.size() > 0) {
                            // When needShowProgress is true, the data goes through the latch-based
                            // save path and the last download date is recorded. Otherwise
                            // translateData3 stores it and no date is recorded.
                            if (needShowProgress) {
                                translateData2(downloadDataBeans);
                                SpUtil.setLastDowloadDate(getMyActivity().getApplicationContext(), endDate);
                            } else {
                                DownloadDataUtils.getInstance((MyApplication) getMyActivity().getApplication()).translateData3(downloadDataBeans);
                            }
                            // The download is marked finished only once the segment index has
                            // reached the segment count.
                            if (downLoadIndex >= downloadSize) {
                                SpUtil.setDowload(getMyActivity().getApplicationContext(), true);
                            }
                        } else {
                            Logger.i("HomeFragmentNew", "downloadDataBeans is null");
                            Message message = new Message();
                            message.what = 3;
                            message.obj = needShowProgress;
                            handler.sendMessage(message);
                        }
                    } else {
                        Logger.i("HomeFragmentNew", "no beg and eof");
                        Message message = new Message();
                        message.what = 3;
                        message.obj = needShowProgress;
                        handler.sendMessage(message);
                    }
                } else {
                    Logger.i("HomeFragmentNew", "response is null");
                    Message message = new Message();
                    message.what = 3;
                    message.obj = needShowProgress;
                    handler.sendMessage(message);
                }
            }
        }).start();
    }

    /**
     * Splits the downloaded records into per-type lists and then saves each list. It runs on a new
     * thread so the waiting on the latch stays off the caller.
     */
    private void translateData2(final List<DownloadDataBean> downloadDataBeans) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (downloadDataBeans != null && downloadDataBeans.size() > 0) {
                    // The latch is handed to every save call. await below blocks this worker
                    // thread until the count reaches zero.
                    CountDownLatch latch = new CountDownLatch(10);
                    List totalStep = new ArrayList<>();
                    List totalSleep = new ArrayList<>();
                    List<HomeRateBean> totalHomeRate = new ArrayList<>();
                    List<HomeBpBean> totalHomeBp = new ArrayList<>();
                    List<HomeSpo2Bean> totalHomeSpo2 = new ArrayList<>();
                    List<HomeHrvBean> totlalHomeHrv = new ArrayList<>();
                    List<DevFunBean> totalDevFun = new ArrayList<>();
                    List<EcgData> totalEcgData = new ArrayList<>();
                    List<HomeTempBean> totalTempData = new ArrayList<>();
                    List<HomeGluBean> totalHomeGlube = new ArrayList<>();
                    List<HomeUricAcidContinuousMonitoringBean> totalHomeUricAcidDataList = new ArrayList<>();
                    List<HomeBloodFatContinuousMonitoringBean> totalHomeGluFat = new ArrayList<>();
                    long startTime = System.currentTimeMillis();
                    DownloadDataUtils.getInstance((MyApplication) getMyActivity().getApplication()).dearDlownload2(downloadDataBeans,
                            totalStep, totalSleep, totalHomeRate, totalHomeBp, totalHomeSpo2, totlalHomeHrv,
                            totalDevFun, totalEcgData, totalTempData, totalHomeGlube, totalHomeUricAcidDataList, totalHomeGluFat);
                    Logger.d("HomeFragmentNew", "totalStep.size=" + totalStep.size() + "totalSleep.size=" + totalSleep.size());
                    DownloadDataUtils.getInstance((MyApplication) getMyActivity().getApplication()).saveStep(totalStep, latch);
                    DownloadDataUtils.getInstance((MyApplication) getMyActivity().getApplication()).saveSleep(totalSleep, latch);
                    DownloadDataUtils.getInstance((MyApplication) getMyActivity().getApplication()).saveRate(totalHomeRate, latch);
                    DownloadDataUtils.getInstance((MyApplication) getMyActivity().getApplication()).saveBp(totalHomeBp, latch);
                    DownloadDataUtils.getInstance((MyApplication) getMyActivity().getApplication()).saveSpo2(totalHomeSpo2, latch);
                    DownloadDataUtils.getInstance((MyApplication) getMyActivity().getApplication()).saveHrv(totlalHomeHrv, latch);
                    DownloadDataUtils.getInstance((MyApplication) getMyActivity().getApplication()).saveDevFun(totalDevFun, latch);
                    DownloadDataUtils.getInstance((MyApplication) getMyActivity().getApplication()).saveEcg(totalEcgData, latch);
                    DownloadDataUtils.getInstance((MyApplication) getMyActivity().getApplication()).saveTemp(totalTempData, latch);
                    DownloadDataUtils.getInstance((MyApplication) getMyActivity().getApplication()).saveGlu(totalHomeGlube, latch);
                    DownloadDataUtils.getInstance((MyApplication) getMyActivity().getApplication()).saveUricAcidContinuousMonitoring(totalHomeUricAcidDataList, latch);
                    DownloadDataUtils.getInstance((MyApplication) getMyActivity().getApplication()).saveBloodFatContinuousMonitoring(totalHomeGluFat, latch);
                    try {
                        latch.await();
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        Logger.i("HomeFragmentNew", "save seconds=" + (System.currentTimeMillis() - startTime) / 1000);
                    }
                }
                // Message 3 carries true here whatever value needShowProgress had in the caller,
                // and it is sent even when the list was empty.
                Message message = new Message();
                message.what = 3;
                message.obj = true;
                handler.sendMessage(message);
            }
        }).start();
    }

    /**
     * Draws the day's sleep chart and summary. A null or empty list resets both layouts to the
     * empty text and 00:00. Nothing is touched while isAdded is false.
     */
    private void updateDaySleep(List<SleepDataBean> sleepData) {
        if (sleepData != null && sleepData.size() > 0) {
            if (isAdded) {
                // With sleepType 1, accurateType picks chart mode 2 or 3. Any other sleepType uses
                // span2 to pick mode 1 or 0.
                if (sleepType == 1) {
                    if (accurateType == 1) {
                        mBinding.homeChartLayout.sv_sleep.setData(2, sleepData);
                    } else {
                        mBinding.homeChartLayout.sv_sleep.setData(3, sleepData);
                    }
                } else {
                    if (span2 == 1) {
                        mBinding.homeChartLayout.sv_sleep.setData(1, sleepData);
                    } else {
                        mBinding.homeChartLayout.sv_sleep.setData(0, sleepData);
                    }
                }
                // The best quality across all entries decides the label. Null entries are skipped
                // here.
                int maxQuality = 0;
                for (SleepDataBean sd : sleepData) {
                    if (sd != null) {
                        maxQuality = Math.max(maxQuality, sd.getSleepQulity());
                    }
                }
                if (maxQuality == 5) {
                    mBinding.homeChartLayout.tv_status.setText(getMyActivity().getResources().getString(R.string.app_perfet));
                    mBinding.homeShortLayout.tv_status2.setText(getMyActivity().getResources().getString(R.string.app_perfet));
                } else if (maxQuality == 4) {
                    mBinding.homeChartLayout.tv_status.setText(getMyActivity().getResources().getString(R.string.app_well));
                    mBinding.homeShortLayout.tv_status2.setText(getMyActivity().getResources().getString(R.string.app_well));
                } else if (maxQuality == 3) {
                    mBinding.homeChartLayout.tv_status.setText(getMyActivity().getResources().getString(R.string.app_good));
                    mBinding.homeShortLayout.tv_status2.setText(getMyActivity().getResources().getString(R.string.app_good));
                } else if (maxQuality == 2) {
                    mBinding.homeChartLayout.tv_status.setText(getMyActivity().getResources().getString(R.string.app_general));
                    mBinding.homeShortLayout.tv_status2.setText(getMyActivity().getResources().getString(R.string.app_general));
                } else {
                    mBinding.homeChartLayout.tv_status.setText(getMyActivity().getResources().getString(R.string.app_poor));
                    mBinding.homeShortLayout.tv_status2.setText(getMyActivity().getResources().getString(R.string.app_poor));
                }
                // Only deep sleep minutes are summed. For example, 425 minutes is shown as 7 h 5
                // min.
                int totalMinute = 0;
                for (SleepDataBean sdb : sleepData) {
                    totalMinute += sdb.getDeepSleepTime();
                }
                int hour = totalMinute / 60;
                int minute = totalMinute % 60;
                mBinding.homeChartLayout.tv_time.setText(hour + " " + getMyActivity().getResources().getString(R.string.app_sleep_hour_unit) + " " + minute + " " + getMyActivity().getResources().getString(R.string.app_sleep_min_unit));
                mBinding.homeShortLayout.tv_time2.setText(hour + " " + getMyActivity().getResources().getString(R.string.app_sleep_hour_unit) + " " + minute + " " + getMyActivity().getResources().getString(R.string.app_sleep_min_unit));
                // Fall-asleep time comes from the first entry and wake-up time from the last, so
                // the list order decides what is shown.
                mBinding.homeChartLayout.tv_fall_sleep.setText(DateUtil.formatHm(sleepData.get(0).getSleepDown()));
                mBinding.homeChartLayout.tv_wake_up.setText(DateUtil.formatHm(sleepData.get(sleepData.size() - 1).getSleepUp()));
            }
        } else {
            if (isAdded) {
                mBinding.homeChartLayout.sv_sleep.setData(0, null);
                mBinding.homeChartLayout.tv_status.setText(getMyActivity().getResources().getString(R.string.app_empty));
                mBinding.homeChartLayout.tv_time.setText(getMyActivity().getResources().getString(R.string.app_empty));
                mBinding.homeChartLayout.tv_fall_sleep.setText("00:00");
                mBinding.homeChartLayout.tv_wake_up.setText("00:00");
                mBinding.homeShortLayout.tv_status2.setText(getMyActivity().getResources().getString(R.string.app_empty));
                mBinding.homeShortLayout.tv_time2.setText(getMyActivity().getResources().getString(R.string.app_empty));
            }
        }
    }

    /**
     * Runs the DAO reads on a background thread. The result is posted as message 9, carrying the
     * list, or null if the DAO returns none.
     */
    private void queryDaySleep(final long t, final boolean isPreciseSleep) {
        // 查询睡眠数据
        new Thread(new Runnable() {
            @Override
            public void run() {
                SleepDataDao sleepDataDao = CSDaoManager.getInstance().getSleepDao();
                long mDate = t;
                // Unless precise sleep is asked for, the query uses the day before t. The offset
                // is 86,400,000 ms.
                if (!isPreciseSleep) mDate -= 24 * 60 * 60 * 1000;
                List<SleepDataBean> sleepData = sleepDataDao.queryByDate(mDate);
                // These fields are assigned before the message is sent. The handler therefore sees
                // the values that match this sleepData when it processes message 9.
                sleepType = sleepDataDao.queryTypeByDate(mDate);
                span2 = sleepDataDao.querySpanByDate(mDate);
                accurateType = sleepDataDao.queryAccurateType(mDate);

                Message message = new Message();
                message.what = 9;
                message.obj = sleepData;
                handler.sendMessage(message);
            }
        }).start();

    }

    private void updateDayGlu(List<BloodSugarStatisticsBean> glus) {
        if (glus != null && !glus.isEmpty()) {
            // Views are written only while isAdded is true. Otherwise the queried data is dropped.
            if (isAdded) {
                String gluUnit = SpUtil.getGluUnit(getMyActivity());

                mBinding.homeChartLayout.hrv_blood_sugar.setGlus(glus, gluAverage, FloatUtil.formatGLuMax(gluMax), FloatUtil.formatGLuMin(gluMin), 15f);
                mBinding.homeChartLayout.tv_sugar_unit.setVisibility(View.VISIBLE);

                mBinding.homeShortLayout.tv_sugar_unit2.setVisibility(View.VISIBLE);
                if (Utils.checkGluUnit(gluUnit)) {
                    //mmol/L
                    mBinding.homeChartLayout.tv_sugar_avage_num.setText("" + gluRecent);
                    mBinding.homeChartLayout.tv_recent_sugar_num.setText(gluMax + " " + getMyActivity().getResources().getString(R.string.app_blood_sugar_unit));

                    mBinding.homeShortLayout.tv_sugar_avage_num2.setText("" + gluRecent);
                    mBinding.homeShortLayout.tv_recent_sugar_num2.setText(gluMax + " " + getMyActivity().getResources().getString(R.string.app_blood_sugar_unit));

                    mBinding.homeChartLayout.tv_sugar_unit.setText(getMyActivity().getResources().getString(R.string.app_blood_sugar_unit));
                    mBinding.homeShortLayout.tv_sugar_unit2.setText(getMyActivity().getResources().getString(R.string.app_blood_sugar_unit));
                } else {
                    //mg/dl
                    mBinding.homeChartLayout.tv_sugar_avage_num.setText("" + FloatUtil.parser1Round(gluRecent * 18f));
                    mBinding.homeChartLayout.tv_recent_sugar_num.setText(FloatUtil.parser1Round(gluMax * 18f) + " " + getMyActivity().getResources().getString(R.string.app_blood_sugar_unit1));

                    mBinding.homeShortLayout.tv_sugar_avage_num2.setText("" + FloatUtil.parser1Round(gluRecent * 18f));
                    mBinding.homeShortLayout.tv_recent_sugar_num2.setText(FloatUtil.parser1Round(gluMax * 18f) + " " + getMyActivity().getResources().getString(R.string.app_blood_sugar_unit1));

                    mBinding.homeChartLayout.tv_sugar_unit.setText(getMyActivity().getResources().getString(R.string.app_blood_sugar_unit1));
                    mBinding.homeShortLayout.tv_sugar_unit2.setText(getMyActivity().getResources().getString(R.string.app_blood_sugar_unit1));
                }
                Logger.d("HomeFragmentNew", "更新血糖图表 gluMax=" + gluMax + "\tgluMin=" + gluMin);
            }
        } else {
            if (isAdded) {
                mBinding.homeChartLayout.hrv_blood_sugar.setGlus(null, 0, 15, 0, 15);
                mBinding.homeChartLayout.tv_sugar_avage_num.setText(getMyActivity().getResources().getString(R.string.app_empty));
                mBinding.homeChartLayout.tv_recent_sugar_num.setText("--");
                mBinding.homeChartLayout.tv_sugar_unit.setVisibility(View.GONE);

                mBinding.homeShortLayout.tv_sugar_avage_num2.setText(getMyActivity().getResources().getString(R.string.app_empty));
                mBinding.homeShortLayout.tv_recent_sugar_num2.setText("--");
                mBinding.homeShortLayout.tv_sugar_unit2.setVisibility(View.GONE);
            }
        }

    }

    private void updateDayRate(List<HrStatisticsBean> hrbs) {
        if (hrbs != null && hrbs.size() > 0) {
            if (isAdded) {
                mBinding.homeChartLayout.hrv_rate.setHrbs(hrbs, rateAverage, rateMax, rateMin, maxRate);
                mBinding.homeChartLayout.tv_rate_num.setText("" + rateAverage);
                mBinding.homeChartLayout.tv_rate_unit.setVisibility(View.VISIBLE);
                mBinding.homeChartLayout.tv_recent_rate_num.setText(rateRecent + " " + getMyActivity().getResources().getString(R.string.app_limit_unit));

                mBinding.homeShortLayout.tv_rate_num2.setText("" + rateAverage);
                mBinding.homeShortLayout.tv_rate_unit2.setVisibility(View.VISIBLE);
                mBinding.homeShortLayout.tv_recent_rate_num2.setText(rateRecent + " " + getMyActivity().getResources().getString(R.string.app_limit_unit));

            }
        } else {
            if (isAdded) {
                // The empty chart still gets a 40 to 160 range so its axis can be drawn.
                mBinding.homeChartLayout.hrv_rate.setHrbs(null, 0, 160, 40, maxRate);
                mBinding.homeChartLayout.tv_rate_num.setText(getMyActivity().getResources().getString(R.string.app_empty));
                mBinding.homeChartLayout.tv_rate_unit.setVisibility(View.GONE);
                mBinding.homeChartLayout.tv_recent_rate_num.setText(getMyActivity().getResources().getString(R.string.app_empty));

                mBinding.homeShortLayout.tv_rate_num2.setText(getMyActivity().getResources().getString(R.string.app_empty));
                mBinding.homeShortLayout.tv_rate_unit2.setVisibility(View.GONE);
                mBinding.homeShortLayout.tv_recent_rate_num2.setText(getMyActivity().getResources().getString(R.string.app_empty));
            }
        }
    }

    /**
     * Same as updateDayRate but draws on hrv_rate2. Both write the same text views, so the last
     * call wins.
     */
    private void updateDayRate2(List<HrStatisticsBean> hrbs) {
        if (hrbs != null && hrbs.size() > 0) {
            if (isAdded) {
                mBinding.homeChartLayout.hrv_rate2.setHrbs(hrbs, rateAverage, rateMax, rateMin, maxRate);
                mBinding.homeChartLayout.tv_rate_num.setText("" + rateAverage);
                mBinding.homeChartLayout.tv_rate_unit.setVisibility(View.VISIBLE);
                mBinding.homeChartLayout.tv_recent_rate_num.setText(rateRecent + " " + getMyActivity().getResources().getString(R.string.app_limit_unit));

                mBinding.homeShortLayout.tv_rate_num2.setText("" + rateAverage);
                mBinding.homeShortLayout.tv_rate_unit2.setVisibility(View.VISIBLE);
                mBinding.homeShortLayout.tv_recent_rate_num2.setText(rateRecent + " " + getMyActivity().getResources().getString(R.string.app_limit_unit));

            }
        } else {
            if (isAdded) {
                mBinding.homeChartLayout.hrv_rate2.setHrbs(null, 0, 160, 40, maxRate);
                mBinding.homeChartLayout.tv_rate_num.setText(getMyActivity().getResources().getString(R.string.app_empty));
                mBinding.homeChartLayout.tv_rate_unit.setVisibility(View.GONE);
                mBinding.homeChartLayout.tv_recent_rate_num.setText(getMyActivity().getResources().getString(R.string.app_empty));

                mBinding.homeShortLayout.tv_rate_num2.setText(getMyActivity().getResources().getString(R.string.app_empty));
                mBinding.homeShortLayout.tv_rate_unit2.setVisibility(View.GONE);
                mBinding.homeShortLayout.tv_recent_rate_num2.setText(getMyActivity().getResources().getString(R.string.app_empty));
            }
        }
    }

    /**
     * t is the window start in milliseconds. The query runs on a new thread, and the result list
     * reaches the handler as message 70.
     */
    private void queryDayGlu(final long t) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                BloodSugarDao glud = CSDaoManager.getInstance().getBloodSugarDao();
                // The fields are shared with the UI update, so they are reset before each query.
                // They are all set before message 70 is sent.
                gluAvg = 0f;
                gluMax = 0f;
                gluMin = 0f;
                gluAverage = 0f;
                gluRecent = 0f;
                List<BloodSugarStatisticsBean> gluDatas = new ArrayList<>();
                for (int i = 0; i < 24; i++) {

                    // Hour i covers t + i * 3,600,000 through t + i * 3,600,000 + 3,599,999 ms
                    // inclusive, so adjacent hours never share a millisecond. 3600 * i is at most
                    // 82,800 and fits in an int before the long multiply.
                    BloodSugarStatisticsBean gluStatistics = glud.queryGluStatistics(t, t + 3600 * i * 1000L, t + 3600 * i * 1000L + 3599999L);
                    // Hours without a positive average are skipped, so gluDatas holds only hours
                    // that have readings and its index is not the hour.
                    if (gluStatistics != null && gluStatistics.getAvgGlu() > 0) {
                        if (i == 0) {
                            gluAvg = gluStatistics.getAvgGlu();
                            gluMax = gluStatistics.getMax();
                            // A minimum of 0 is ignored so it cannot drag gluMin down to zero.
                            if (gluStatistics.getMin() > 0)
                                gluMin = gluStatistics.getMin();
                        } else {
                            gluAvg += gluStatistics.getAvgGlu();
                            gluMax = Math.max(gluMax, gluStatistics.getMax());
                            if (gluStatistics.getMin() > 0)
                                gluMin = Math.min(gluMin, gluStatistics.getMin());
                        }
                        gluDatas.add(gluStatistics);
                    }

                }
                // gluAverage comes from the DAO for the whole day. gluAvg is a running sum of
                // hourly averages, not a mean.
                gluAverage = glud.getAvgGlu(t);
                gluRecent = glud.getRecentGlu(t);
                Message m = new Message();
                m.what = 70;
                m.obj = gluDatas;
                handler.sendMessage(m);
            }
        }).start();
    }

    private void queryDayRate(final long t) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                HeartRateDao hrd = CSDaoManager.getInstance().getHeartRateDao();
                rateSum = 0;
                rateMax = 0;
                rateMin = 0;
                rateAverage = 0;
                rateRecent = 0;

                // Style 1 uses 24 hourly buckets, any other value uses 144 ten-minute buckets.
                // Both cover 24 * 3,600,000 = 144 * 600,000 = 86,400,000 ms.
                if (SpUtil.getRateStyle(getMyActivity().getApplicationContext()) == 1) {
                    //查看近24小时的心率
                    List<HrStatisticsBean> hrbs = hrd.queryStatistics4(t, t, 24, 3600 * 1000L, true);

                    for (HrStatisticsBean hrb : hrbs) {

                        rateSum += hrb.getAvgHr();
                        rateMax = Math.max(rateMax, hrb.getMax());
                        // Zero means no minimum has been taken yet, so the first bucket's minimum
                        // seeds it instead of losing to Math.min against 0.
                        if (rateMin == 0) {
                            rateMin = hrb.getMin();
                        } else {
                            rateMin = Math.min(rateMin, hrb.getMin());
                        }
                    }
                    // The shown average comes from the DAO for the whole day. rateSum only
                    // accumulates bucket averages and is not divided here.
                    rateAverage = hrd.getAvgRate(t);
                    rateRecent = hrd.getRecent(t);
                    // Pads the axis to whole tens with two tens of headroom, e.g. a peak of 87
                    // gives (8 + 2) * 10 = 100. Integer division drops the ones digit first. With
                    // no buckets rateMax stays 0 and becomes 20.
                    rateMax = (rateMax / 10 + 2) * 10;
                    // Same padding downward, e.g. a low of 63 gives (6 - 2) * 10 = 40. With no
                    // buckets rateMin stays 0 and becomes -20.
                    rateMin = (rateMin / 10 - 2) * 10;
                    Message m = new Message();
                    m.what = 10;
                    m.obj = hrbs;
                    handler.sendMessage(m);

                } else {
                    //查看一天的心率
                    List<HrStatisticsBean> hrbs = hrd.queryStatistics4(t, t, 144, 600 * 1000L, true);

                    for (HrStatisticsBean hrb : hrbs) {

                        rateSum += hrb.getAvgHr();
                        rateMax = Math.max(rateMax, hrb.getMax());
                        if (rateMin == 0) {
                            rateMin = hrb.getMin();
                        } else {
                            rateMin = Math.min(rateMin, hrb.getMin());
                        }
                    }
                    rateAverage = hrd.getAvgRate(t);
                    rateRecent = hrd.getRecent(t);
                    rateMax = (rateMax / 10 + 2) * 10;
                    rateMin = (rateMin / 10 - 2) * 10;
                    Message m = new Message();
                    m.what = 10;
                    m.obj = hrbs;
                    handler.sendMessage(m);
                }

            }
        }).start();


    }

    private void updateDayBp(List<BpStatisticsBean> bpbs) {
        if (bpbs != null && bpbs.size() > 0) {
            if (isAdded) {
                // queryDayBp always fills 24 hourly entries, so bpbs is never empty after a query.
                // Zero maxHigh and maxLow is what marks a day with no raw readings.
                if (maxHigh == 0 && maxLow == 0) {
                    mBinding.homeChartLayout.bpv_pressure.setData(null, bpMax, bpMin);
                    mBinding.homeChartLayout.bpv_pressure.setData(null, 120, 30);
                    mBinding.homeChartLayout.tv_pressure_num.setText(getMyActivity().getResources().getString(R.string.app_empty));
                    mBinding.homeChartLayout.tv_max_pressure_num.setText(getMyActivity().getResources().getString(R.string.app_empty));

                    mBinding.homeShortLayout.tv_pressure_num2.setText(getMyActivity().getResources().getString(R.string.app_empty));
                    mBinding.homeShortLayout.tv_max_pressure_num2.setText(getMyActivity().getResources().getString(R.string.app_empty));
                } else {
                    mBinding.homeChartLayout.bpv_pressure.setData(bpbs, bpMax, bpMin);
                    String latest = lastHigh + "/" + lastLow;
                    mBinding.homeChartLayout.tv_pressure_num.setText(latest);
                    String highest = maxHigh + "/" + maxLow;
                    mBinding.homeChartLayout.tv_max_pressure_num.setText(highest);

                    mBinding.homeShortLayout.tv_pressure_num2.setText(latest);
                    mBinding.homeShortLayout.tv_max_pressure_num2.setText(highest);
                }
            }
        } else {
            if (isAdded) {
                mBinding.homeChartLayout.bpv_pressure.setData(null, 120, 30);
                mBinding.homeChartLayout.tv_pressure_num.setText(getMyActivity().getResources().getString(R.string.app_empty));
                mBinding.homeChartLayout.tv_max_pressure_num.setText(getMyActivity().getResources().getString(R.string.app_empty));

                mBinding.homeShortLayout.tv_pressure_num2.setText(getMyActivity().getResources().getString(R.string.app_empty));
                mBinding.homeShortLayout.tv_max_pressure_num2.setText(getMyActivity().getResources().getString(R.string.app_empty));
            }

        }
    }

    /**
     * Results go to the handler as message 11. The bp fields are set before it is sent.
     */
    private void queryDayBp(final long t) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                BloodPressureDao bngd = CSDaoManager.getInstance().getBloodPressureDao();
                List<BpStatisticsBean> bpbs = new ArrayList<>();
                // Every hour is added whether or not it has readings, so list index i is hour i.
                for (int i = 0; i < 24; i++) {
                    BpStatisticsBean bpb = bngd.queryStatistics(t + i * 3600 * 1000L, t + i * 3600 * 1000L + 3599999L);
                    bpbs.add(bpb);
                }
                // The range ends one minute before the window closes: t + 86,400,000 - 60,000 = t
                // + 86,340,000 ms.
                List<BloodPressureBean> allData = bngd.queryBetweenTime(t, t + 3600 * 1000L * 24 - 60 * 1000);
                // Start values keep the axis at least 50 to 150 wide before padding, so a day of
                // 120/80 readings still pads to 170/30.
                bpMax = 150;
                bpMin = 50;

                maxHigh = 0;
                maxLow = 0;
                lastHigh = 0;
                lastLow = 0;
                if (allData != null && allData.size() > 0) {
                    for (int i = 0; i < allData.size(); i++) {
                        BloodPressureBean data = allData.get(i);
                        int high = data.getHighPressure();
                        int low = data.getLowPressure();
                        // Keeps the diastolic value from the same reading as the highest systolic,
                        // so "highest" shows a real pair. Strict > keeps the earliest of equal
                        // peaks.
                        if (high > maxHigh) {
                            maxHigh = high;
                            maxLow = low;
                        }
                        bpMax = Math.max(bpMax, high);
                        bpMin = Math.min(bpMin, low);

                        // Taken from the last element of allData. It is the latest reading only if
                        // the DAO returns the list in time order.
                        lastHigh = high;
                        lastLow = low;
                    }
                    // Padding is applied only when there are readings, e.g. a systolic peak of 162
                    // gives (16 + 2) * 10 = 180. A day without readings keeps the 150/50 default
                    // range.
                    bpMax = (bpMax / 10 + 2) * 10;
                    bpMin = (bpMin / 10 - 2) * 10;
                }
                Message m = new Message();
                m.what = 11;
                m.obj = bpbs;
                handler.sendMessage(m);
            }
        }).start();
    }

    /**
     * Spo2
     */
    private void updateDaySpo2(List<Spo2StatisticsBean> spo2Data, boolean isTrue) {
        MainActivityNew activity = (MainActivityNew) getMyActivity();
        if (activity == null)
            return;
        if (spo2Data != null && spo2Data.size() > 0) {
            // A non-empty list still draws an empty chart when the average is not positive. Chart
            // and number views stay consistent this way.
            if (avgSpo2 <= 0) {
                mBinding.homeChartLayout.sp_spo2.setData(null, false);
            } else {
                mBinding.homeChartLayout.sp_spo2.setData(spo2Data, isTrue);
            }
            if (avgSpo2 > 0) {
                mBinding.homeChartLayout.tv_spo2_num.setText(activity.getResources().getString(R.string.app_percent_pre) + avgSpo2 + activity.getResources().getString(R.string.app_percent_suf));
                // tv_spo2_num3 and tv_spo2_num4 are also written by updateDaySpo23 with the last
                // reading. Whichever update runs later decides what they show.
                mBinding.homeChartLayout.tv_spo2_num3.setText(activity.getResources().getString(R.string.app_percent_pre) + avgSpo2 + activity.getResources().getString(R.string.app_percent_suf));

                mBinding.homeShortLayout.tv_spo2_num2.setText(activity.getResources().getString(R.string.app_percent_pre) + avgSpo2 + activity.getResources().getString(R.string.app_percent_suf));
                mBinding.homeShortLayout.tv_spo2_num4.setText(activity.getResources().getString(R.string.app_percent_pre) + avgSpo2 + activity.getResources().getString(R.string.app_percent_suf));
            } else {
                mBinding.homeChartLayout.tv_spo2_num.setText(activity.getResources().getString(R.string.app_empty));
                mBinding.homeChartLayout.tv_spo2_num3.setText(activity.getResources().getString(R.string.app_empty));

                mBinding.homeShortLayout.tv_spo2_num2.setText(activity.getResources().getString(R.string.app_empty));
                mBinding.homeShortLayout.tv_spo2_num4.setText(activity.getResources().getString(R.string.app_empty));
            }
            mBinding.homeChartLayout.tv_sum_apnea_num.setText(sumApnea + "");
            mBinding.homeShortLayout.tv_sum_apnea_num2.setText(sumApnea + "");
        } else {
            mBinding.homeChartLayout.sp_spo2.setData(null, false);
            mBinding.homeChartLayout.tv_spo2_num.setText(activity.getResources().getString(R.string.app_empty));
            mBinding.homeChartLayout.tv_spo2_num3.setText(activity.getResources().getString(R.string.app_empty));
            mBinding.homeChartLayout.tv_sum_apnea_num.setText("--");

            mBinding.homeShortLayout.tv_spo2_num2.setText(activity.getResources().getString(R.string.app_empty));
            mBinding.homeShortLayout.tv_spo2_num4.setText(activity.getResources().getString(R.string.app_empty));
            mBinding.homeShortLayout.tv_sum_apnea_num2.setText("--");
        }
    }

    private void updateDaySpo23(List<Spo2StatisticsBean> spo2Data3) {
        MainActivityNew activity = (MainActivityNew) getMyActivity();
        if (activity == null)
            return;
        if (spo2Data3 != null && spo2Data3.size() > 0) {
            Logger.d("HomeFragmentNew", "lastSpo2=" + lastSpo2 + "\tlastSpo2High=" + lastSpo2High + "\tlastSpo2Low=" + lastSpo2Low);
            // Only lastSpo2 gates this branch. The high and low values are logged but not
            // displayed.
            if (lastSpo2 > 0) {
                String text = activity.getResources().getString(R.string.app_percent_pre) + lastSpo2 + activity.getResources().getString(R.string.app_percent_suf);
                mBinding.homeChartLayout.tv_spo2_num3.setText(text);
                mBinding.homeShortLayout.tv_spo2_num4.setText(text);

                mBinding.homeChartLayout.sp_spo23.setData(spo2Data3);
                // min starts at 1000 so the first non-zero minimum replaces it. Zero minima count
                // as no reading and are skipped.
                int max = 0, min = 1000;
                for (int i = 0; i < spo2Data3.size(); i++) {
                    Spo2StatisticsBean spo2StatisticsBean = spo2Data3.get(i);
                    if (spo2StatisticsBean.getMaxValue() > max)
                        max = spo2StatisticsBean.getMaxValue();
                    if (spo2StatisticsBean.getMinValue() < min && spo2StatisticsBean.getMinValue() != 0)
                        min = spo2StatisticsBean.getMinValue();
                }
                Logger.d("HomeFragmentNew", "max=" + max + "\tmin=" + min);
                if (max > 0 && min > 0) {
                    // The range is split across two views: min in the number view and "-" plus max
                    // in the unit view. For example, min 92 and max 99 show "92%" and "-99%" with
                    // the app's prefix and suffix.
                    String str = getMyActivity().getResources().getString(R.string.app_percent_pre) + min + getMyActivity().getResources().getString(R.string.app_percent_suf);
                    String str1 = "-" + getMyActivity().getResources().getString(R.string.app_percent_pre) + max + getMyActivity().getResources().getString(R.string.app_percent_suf);
                    mBinding.homeChartLayout.tv_sum_apnea_num3.setText(str);
                    mBinding.homeShortLayout.tv_sum_apnea_num4.setText(str);
                    mBinding.homeChartLayout.tv_sum_apnea_unit3.setText(str1);
                    mBinding.homeShortLayout.tv_sum_apnea_unit4.setText(str1);
                } else {
                    mBinding.homeChartLayout.tv_sum_apnea_num3.setText("--");
                    mBinding.homeShortLayout.tv_sum_apnea_num4.setText("--");
                    mBinding.homeChartLayout.tv_sum_apnea_unit3.setText("");
                    mBinding.homeShortLayout.tv_sum_apnea_unit4.setText("");
                }
            } else {
                mBinding.homeChartLayout.sp_spo23.setData(null);
                mBinding.homeChartLayout.tv_spo2_num3.setText(activity.getResources().getString(R.string.app_empty));
                mBinding.homeShortLayout.tv_spo2_num4.setText(activity.getResources().getString(R.string.app_empty));

                mBinding.homeChartLayout.tv_sum_apnea_num3.setText("--");
                mBinding.homeShortLayout.tv_sum_apnea_num4.setText("--");
                mBinding.homeChartLayout.tv_sum_apnea_unit3.setText("");
                mBinding.homeShortLayout.tv_sum_apnea_unit4.setText("");
            }
        } else {
            mBinding.homeChartLayout.sp_spo23.setData(null);
            mBinding.homeChartLayout.tv_spo2_num3.setText(activity.getResources().getString(R.string.app_empty));
            mBinding.homeChartLayout.tv_sum_apnea_num3.setText("--");

            mBinding.homeShortLayout.tv_spo2_num4.setText(activity.getResources().getString(R.string.app_empty));
            mBinding.homeShortLayout.tv_sum_apnea_num4.setText("--");
            mBinding.homeChartLayout.tv_sum_apnea_unit3.setText("");
            mBinding.homeShortLayout.tv_sum_apnea_unit4.setText("");
        }
    }


    /**
     * Spo2
     */
    private void queryDaySpo2(final String date, final boolean isFull) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Spo2Dao spO2Dao = CSDaoManager.getInstance().getSpO2Dao();
                List<Spo2StatisticsBean> spo2s = new ArrayList<>();
                long daySpo2 = DateUtil.getDate(date);
                // 144 slots cover 24 hours. 42 slots cover only the first 7 hours, which is the
                // same span the apnea sum below uses.
                int count = isFull ? 24 * 6 : 42;// ten-minute slots: the whole day, or only the first 42
                Logger.i("HomeFragmentNew", "full Spo2 " + isFull);
                for (int i = 0; i < count; i++) {
                    Spo2StatisticsBean spo2;
                    if (i < 42) {
                        // Each slot covers one 10-minute window, ending 1 ms before the next
                        // starts so no record falls into two slots. For i = 3 the window is day
                        // start + 1,800,000 to + 2,399,999 ms. The first 42 slots (the first 7
                        // hours) pass 75 as the last argument, and later slots pass 90.
                        spo2 = spO2Dao.queryStatistics(daySpo2 + i * 10 * 60 * 1000L, daySpo2 + (i * 10 * 60 * 1000L) + (10 * 60 * 1000L - 1L), 75);
                    } else {
                        spo2 = spO2Dao.queryStatistics(daySpo2 + i * 10 * 60 * 1000L, daySpo2 + (i * 10 * 60 * 1000L) + (10 * 60 * 1000L - 1L), 90);
                    }
                    // Empty slots are dropped rather than kept as placeholders, so the list can be
                    // shorter than count and its positions do not map to slot indexes.
                    if (spo2 != null) {
                        spo2s.add(spo2);
                        Logger.i("HomeFragmentNew", spo2.toString());
                    }
                }
                /**
                 * 平均血氧 四舍五入;
                 */
                avgSpo2 = Math.round(spO2Dao.queryAvgSpo2(date));
                // The apnea sum covers day start to + 25,200,000 ms (7 h), whatever isFull is.
                sumApnea = Math.round(spO2Dao.querySumApnea(daySpo2, daySpo2 + (7 * 3600 * 1000L)));

                // Both averages are stored in fields before the message is sent, because the
                // handler-side update reads them, not the message. The what code (18 full, 12
                // partial) is the only thing that tells the receiver which range was queried.
                Message message = new Message();
                if (isFull) {
                    message.what = 18;
                } else {
                    message.what = 12;
                }
                message.obj = spo2s;
                handler.sendMessage(message);
            }
        }).start();
    }

    private void queryDaySpo22(final String date) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Spo2Dao spO2Dao = CSDaoManager.getInstance().getSpO2Dao();
                List<Spo2StatisticsBean> spo2s3 = new ArrayList<>();
                long dayStart = DateUtil.getDate(date);
                for (int i = 0; i < 24; i++) { //统计24个1小时
                    // Hourly windows run from start to + 3,599,999 ms. For example, hour 2 is +
                    // 7,200,000 to + 10,799,999 ms.
                    Spo2StatisticsBean spo2StatisticsBean = spO2Dao.queryStatistics3(dayStart + i * 60 * 60 * 1000L, dayStart + (i * 60 * 60 * 1000L) + (3600 * 1000L - 1L));
                    if (spo2StatisticsBean != null)
                        spo2s3.add(spo2StatisticsBean);
                }
                HomeSpo2Bean spo2Bean = spO2Dao.queryLast(date);
                if (spo2Bean != null) {
                    lastSpo2 = spo2Bean.getOxygenValue();
                    lastSpo2High = spo2Bean.getHighValue();
                    lastSpo2Low = spo2Bean.getLowValue();
                } else {
                    lastSpo2 = 0;
                    lastSpo2High = 0;
                    lastSpo2Low = 0;
                }
                Message message = new Message();
                message.what = 39;
                message.obj = spo2s3;
                handler.sendMessage(message);
            }
        }).start();
    }

    /**
     * HRV：
     */
    private void updateDayHrv(List<HrvStatisticsBean> hrvData, int isHrv, int isRtkHrv) {
        if (hrvData != null && hrvData.size() > 0) {
            Devices myDevices = MyApplication.getInstance().getMyDevices();
            if (myDevices != null) {
                // With no device, currService keeps whatever value it held from an earlier call.
                currService = SpUtil.getConnectService(getMyActivity(), myDevices.getName(), myDevices.getMac());
            }
            if (TextUtils.equals(currService, "service is UK")) {
                int hrvAvg = 0;
                // The loop overwrites on every bean with values, so hrvAvg ends as the first value
                // of the last bean that has any. For beans [70], [], [65, 80] it is 65.
                for (int i = 0; i < hrvData.size(); i++) {
                    List<Integer> hrvs = hrvData.get(i).getHrvs();
                    if (hrvs != null && hrvs.size() > 0)
                        hrvAvg = hrvs.get(0);
                }
                if (hrvAvg > 0) {
                    mBinding.homeChartLayout.tv_avg_hrv_value.setText(hrvAvg + "");
                    mBinding.homeShortLayout.tv_avg_hrv_value2.setText(hrvAvg + "");
                } else {
                    mBinding.homeChartLayout.tv_avg_hrv_value.setText("--");
                    mBinding.homeShortLayout.tv_avg_hrv_value2.setText("--");
                }

                if (avgHrv > 0) {
                    mBinding.homeChartLayout.tv_hrv_num.setText(avgHrv + getMyActivity().getResources().getString(R.string.app_hrv_unit));
                    mBinding.homeShortLayout.tv_hrv_num2.setText(avgHrv + getMyActivity().getResources().getString(R.string.app_hrv_unit));

                    mBinding.homeShortLayout.tv_avg_hrv2.setText(getMyActivity().getResources().getString(R.string.app_recent) + "HRV：");
                    mBinding.homeChartLayout.tv_avg_hrv.setText(getMyActivity().getResources().getString(R.string.app_recent) + "HRV：");
                } else {
                    mBinding.homeChartLayout.tv_hrv_num.setText("--");
                    mBinding.homeShortLayout.tv_hrv_num2.setText("--");

                    mBinding.homeShortLayout.tv_avg_hrv2.setText(getMyActivity().getResources().getString(R.string.app_recent) + "HRV：--");
                    mBinding.homeChartLayout.tv_avg_hrv.setText(getMyActivity().getResources().getString(R.string.app_recent) + "HRV：--");
                }
                mBinding.homeShortLayout.tv_health_index2.setText(getMyActivity().getResources().getString(R.string.app_avg_hrv2));
                mBinding.homeChartLayout.tv_health_index.setText(getMyActivity().getResources().getString(R.string.app_avg_hrv2));
            } else {
                mBinding.homeShortLayout.tv_avg_hrv2.setText(getMyActivity().getResources().getString(R.string.app_avg_hrv));
                mBinding.homeChartLayout.tv_avg_hrv.setText(getMyActivity().getResources().getString(R.string.app_avg_hrv));
                mBinding.homeShortLayout.tv_health_index2.setText(getMyActivity().getResources().getString(R.string.app_hrv_health_index));
                mBinding.homeChartLayout.tv_health_index.setText(getMyActivity().getResources().getString(R.string.app_hrv_health_index));
                // The health index is shown only when both it and avgHrv are positive. Otherwise
                // both views fall back to empty markers together.
                if (healthIndex1 > 0 && avgHrv > 0) {
                    mBinding.homeChartLayout.tv_hrv_num.setText(healthIndex1 + "");
                    mBinding.homeChartLayout.tv_avg_hrv_value.setText(avgHrv + "");
                } else {
                    mBinding.homeChartLayout.tv_hrv_num.setText(getMyActivity().getResources().getString(R.string.app_empty));
                    mBinding.homeChartLayout.tv_avg_hrv_value.setText("--");
                }

                if (healthIndex1 > 0 && avgHrv > 0) {
                    mBinding.homeShortLayout.tv_hrv_num2.setText(healthIndex1 + "");
                    mBinding.homeShortLayout.tv_avg_hrv_value2.setText(avgHrv + "");
                } else {
                    mBinding.homeShortLayout.tv_hrv_num2.setText(getMyActivity().getResources().getString(R.string.app_empty));
                    mBinding.homeShortLayout.tv_avg_hrv_value2.setText("--");
                }
            }
            // A non-positive average clears both charts. isHrv is checked before isRtkHrv, and
            // when neither is 1 the charts keep their earlier data.
            if (avgHrv <= 0) {
                mBinding.homeChartLayout.hv_hrv.setData(null);
                mBinding.homeChartLayout.hv_hrv_rtk.setData(null);
            } else if (isHrv == 1) {
                mBinding.homeChartLayout.hv_hrv.setData(hrvData);
            } else if (isRtkHrv == 1) {
                mBinding.homeChartLayout.hv_hrv_rtk.setData(hrvData);
            }
        } else {
            // With no HRV data the label texts are left as they were, and only the values and
            // charts are cleared.
            Logger.d("HomeFragmentNew", "hrvData=null");
            mBinding.homeChartLayout.hv_hrv.setData(null);
            mBinding.homeChartLayout.hv_hrv_rtk.setData(null);
            mBinding.homeChartLayout.tv_hrv_num.setText(getMyActivity().getResources().getString(R.string.app_empty));
            mBinding.homeChartLayout.tv_avg_hrv_value.setText("--");

            mBinding.homeShortLayout.tv_hrv_num2.setText(getMyActivity().getResources().getString(R.string.app_empty));
            mBinding.homeShortLayout.tv_avg_hrv_value2.setText("--");
        }
    }

    /**
     * Ecg
     */
    private void updateDayEcg(EcgData ecgData) {
        // 200 is the fallback scale, used when there is no data or no usable samples.
        int adc = 200;
        if (ecgData != null) {
            mBinding.homeChartLayout.tv_ecg_avage_num.setText(DateUtil.formatHms(ecgData.getT()));
            mBinding.homeShortLayout.tv_ecg_avage_num2.setText(DateUtil.formatHms(ecgData.getT()));
            List<Integer> ecgSigns = ecgData.getFilterSigns();
            if (ecgSigns != null) {
                int adc_up = 0, adc_down = 0, total_up = 0, total_down = 0;
                // Samples at 0 or with magnitude 3000 or more are left out of both averages.
                for (int sign : ecgSigns) {
                    if (sign > 0 && sign < 3000) {
                        adc_up += sign;
                        total_up++;
                    } else if (sign < 0 && sign > -3000) {
                        adc_down += sign;
                        total_down++;
                    }
                }
                int up, down;
                // Integer division truncates toward zero. For samples 400, 600, -300: up = 500,
                // down = -300, adc = 500, then halved to 250.
                up = total_up > 0 ? adc_up / total_up : 0;
                down = total_down > 0 ? adc_down / total_down : 0;
                adc = Math.max(Math.abs(up), Math.abs(down));
                // If neither side had samples, both averages are 0 and the scale falls back to
                // 200.
                adc = adc > 0 ? adc / 2 : 200;

                mBinding.homeChartLayout.efv_ecg.setAdc(ecgSigns, adc);
            } else {
                mBinding.homeChartLayout.efv_ecg.setAdc(new ArrayList<>(), adc);
                // The time text set above is overwritten here, so a record without signals shows
                // the empty marker.
                mBinding.homeChartLayout.tv_ecg_avage_num.setText(getMyActivity().getResources().getString(R.string.app_empty));
                mBinding.homeShortLayout.tv_ecg_avage_num2.setText(getMyActivity().getResources().getString(R.string.app_empty));
            }
        } else {
            mBinding.homeChartLayout.efv_ecg.setAdc(new ArrayList<>(), adc);
            mBinding.homeChartLayout.tv_ecg_avage_num.setText(getMyActivity().getResources().getString(R.string.app_empty));
            mBinding.homeShortLayout.tv_ecg_avage_num2.setText(getMyActivity().getResources().getString(R.string.app_empty));
        }
    }








    /**
     * Runs the HRV queries on a new thread. avgHrv and healthIndex1 are written from that thread
     * before the message is posted; the list travels with the message as what 13.
     */
    private void queryDayHrv(final String date, final boolean isHrv, final boolean isRtkHrv) {

        new Thread(new Runnable() {
            @Override
            public void run() {
                HrvDao hrvDao = CSDaoManager.getInstance().getHrvDao();


                long todayStart = DateUtil.getDate(date);
                List<HrvStatisticsBean> hsbs = new ArrayList<>();
                // Fixed HRV wins when both flags are set. If neither is set, the list stays empty,
                // avgHrv and healthIndex1 keep their earlier values, and the message still goes
                // out with both args 0.
                if (isHrv) {

                    //每 20 分钟量测
                    for (int index = 0; index < 21; index++) {
                        long start = todayStart + (20 * 60 * 1000) * index;
                        // The -1 ends each slot one millisecond before the next one starts, so
                        // neighboring slots never share a boundary.
                        long end = start + (20 * 60 * 1000 - 1);

                        HrvStatisticsBean hsb = hrvDao.queryStatistics(start, end, false);
                        // Empty slots are skipped, so the list can be shorter than 21 and an
                        // entry's position no longer matches its slot.
                        if (hsb != null) {
                            hsbs.add(hsb);
                        }
                    }

                    // 7 * 3600 * 1000 = 25,200,000 ms. This is int arithmetic and fits well inside
                    // the int range.
                    avgHrv = Math.round(hrvDao.queryAvgHrv(todayStart, todayStart + (7 * 3600 * 1000)));
                    healthIndex1 = hrvDao.queryIndex(todayStart, todayStart + (7 * 3600 * 1000));
                } else if (isRtkHrv) {

                    // Real-time HRV uses 24 hourly slots for the whole day. As above, empty hours
                    // are dropped from the list.
                    for (int index = 0; index < 24; index++) {
                        long start = todayStart + (60 * 60 * 1000) * index;
                        long end = start + (60 * 60 * 1000);

                        HrvStatisticsBean hsb = hrvDao.queryStatistics(start, end, false);
                        if (hsb != null) {
                            hsbs.add(hsb);
                        }
                    }

                    // 24 * 3600 * 1000 = 86,400,000 ms, which is still below the int limit of
                    // about 2.1 billion.
                    avgHrv = Math.round(hrvDao.queryAvgHrv(todayStart, todayStart + (24 * 3600 * 1000)));
                    healthIndex1 = hrvDao.queryIndex(todayStart, todayStart + (24 * 3600 * 1000));
                    Logger.d("HomeFragmentNew", "avgHrv=" + avgHrv + "\thealthIndex1=" + healthIndex1);
                }
                Message msg = new Message();
                msg.what = 13;
                msg.obj = hsbs;
                // The handler reads arg1 and arg2 to know which HRV mode produced the list.
                msg.arg1 = isHrv ? 1 : 0;
                msg.arg2 = isRtkHrv ? 1 : 0;
                handler.sendMessage(msg);
            }
        }).start();
    }

    private void queryDayEcg(final String date) {

        new Thread(new Runnable() {
            @Override
            public void run() {

                EcgData d = CSDaoManager.getInstance().getECGDao().queryLast(date);

                Message msg = new Message();
                msg.what = 17;
                msg.obj = d;
                handler.sendMessage(msg);
            }
        }).start();
    }




    private void queryDayBadge(final String date) {
        new Thread(new Runnable() {
            @Override
            public void run() {

                // This local list is separate from the badges field. It only reaches the field
                // through the message (what 22).
                List<Badge> badges = CSDaoManager.getInstance().getBadgeDao().query(date);

                Message msg = new Message();
                msg.what = 22;
                msg.obj = badges;
                handler.sendMessage(msg);
            }
        }).start();
    }

    private void updateBadge(List<Badge> allBadges) {
        // On null or empty input the row is hidden, but the earlier badges stay in the list and
        // adapter.
        if (allBadges != null && allBadges.size() > 0) {
            mBinding.rlBadge.setVisibility(View.VISIBLE);
            badges.clear();
            badges.addAll(allBadges);
            badgeAdapter.notifyDataSetChanged();
        } else {
            mBinding.rlBadge.setVisibility(View.GONE);
        }
    }


    private void queryDaySport(final String date) {
        new Thread(new Runnable() {
            @Override
            public void run() {

                List<SportInfoBean> sportInfos = CSDaoManager.getInstance().getSportDao().queryByDate(date);

                Message msg = new Message();
                msg.what = 23;
                msg.obj = sportInfos;
                handler.sendMessage(msg);
            }
        }).start();
    }

    private void updateSport(List<SportInfoBean> allSports) {
        // Unlike updateBadge, an empty result also clears the list, so the adapter shows nothing.
        if (allSports != null && allSports.size() > 0) {
            mBinding.rlSport.setVisibility(View.VISIBLE);
            sports.clear();
            sports.addAll(allSports);
            sportAdapter.notifyDataSetChanged();
        } else {
            mBinding.rlSport.setVisibility(View.GONE);
            sports.clear();
            sportAdapter.notifyDataSetChanged();
        }

    }

    private void update(int pos) {
        // A position past the end of hpbs2 is ignored and nothing is queried.
        if (pos >= hpbs2.size()) {
            return;
        } else {
            HomePagerBean hpb = hpbs2.get(pos);
            final String date = hpb.getDate();
            long d = DateUtil.getDate(date);
            queryGeneralInfo(hpb);
            //更新顶部
            Logger.d("HomeFragmentNew", "顶部数据Adapter4");
            adapter.notifyDataSetChanged();
            queryDaySleep(d, true);
            queryDayRate(d);
            //血糖
            queryDayGlu(d);
            // fabgCount is a running row index. Its parity picks the stripe: even gives
            // st_home_low, odd gives st_home_deep. It starts at 2 for the rows before the optional
            // cards. Each visible card adds one before it is styled, and hidden cards add nothing,
            // so the stripes stay alternating. The order of the blocks below must match the
            // on-screen order of the cards. Example: with only BP and ECG shown, BP gets 3 (deep),
            // ECG gets 4 (low) and weight gets 5 (deep).
            int fabgCount = 2;
            if (hpb.isSupportBp()) {
                fabgCount += 1;
                setupItemLayout(mBinding.homeChartLayout.rl_bp, mBinding.homeShortLayout.rl_bp2, View.VISIBLE, fabgCount);
                queryDayBp(d);
            } else {
                setupItemLayout(mBinding.homeChartLayout.rl_bp, mBinding.homeShortLayout.rl_bp2, View.GONE, fabgCount);

            }

            // Fixed HRV takes priority over real-time HRV. Exactly one chart view is shown, and
            // both SP flags are rewritten on every update so they follow the selected day's
            // device.
            if (hpb.isSupportHrv()) {
                fabgCount += 1;
                setupItemLayout(mBinding.homeChartLayout.rl_hrv, mBinding.homeShortLayout.rl_hrv2, View.VISIBLE, fabgCount);
                mBinding.homeChartLayout.hv_hrv_rtk.setVisibility(View.GONE);
                mBinding.homeChartLayout.hv_hrv.setVisibility(View.VISIBLE);

                SpUtil.setIsSupportHrv(getMyActivity(), true);
                SpUtil.setIsSupportHrvRtk(getMyActivity(), false);
                queryDayHrv(date, true, false);
            } else if (hpb.isSupportRtkHrv()) {
                fabgCount += 1;
                setupItemLayout(mBinding.homeChartLayout.rl_hrv, mBinding.homeShortLayout.rl_hrv2, View.VISIBLE, fabgCount);

                mBinding.homeChartLayout.hv_hrv.setVisibility(View.GONE);
                mBinding.homeChartLayout.hv_hrv_rtk.setVisibility(View.VISIBLE);

                SpUtil.setIsSupportHrv(getMyActivity(), false);
                SpUtil.setIsSupportHrvRtk(getMyActivity(), true);
                queryDayHrv(date, false, true);
            } else {
                SpUtil.setIsSupportHrv(getMyActivity(), false);
                SpUtil.setIsSupportHrvRtk(getMyActivity(), false);
                setupItemLayout(mBinding.homeChartLayout.rl_hrv, mBinding.homeShortLayout.rl_hrv2, View.GONE, fabgCount);
            }


            Logger.i("HomeFragmentNew", "fullSpo2=" + hpb.isSupportFullSpo2() + ", isSupportSpo2 = " + hpb.isSupportSpo2() +
                    "\tRtkSpo2=" + hpb.isSupportRtkSpo2());
            if (hpb.isSupportSpo2() || hpb.isSupportRtkSpo2()) {
                fabgCount += 1;
                setupItemLayout(mBinding.homeChartLayout.rl_spo2, mBinding.homeShortLayout.rl_spo22, View.VISIBLE, fabgCount);
                // Real-time SpO2 takes priority. The other variant is made INVISIBLE, not GONE, so
                // it keeps its space in the layout.
                if (hpb.isSupportRtkSpo2()) {
                    mBinding.homeChartLayout.rl_spo2h.setVisibility(View.INVISIBLE);
                    mBinding.homeChartLayout.rl_spo2h3.setVisibility(View.VISIBLE);

                    mBinding.homeShortLayout.rl_spo2h2.setVisibility(View.INVISIBLE);
                    mBinding.homeShortLayout.rl_spo2h4.setVisibility(View.VISIBLE);

                    queryDaySpo22(date);
                } else {
                    mBinding.homeChartLayout.rl_spo2h.setVisibility(View.VISIBLE);
                    mBinding.homeChartLayout.rl_spo2h3.setVisibility(View.INVISIBLE);

                    mBinding.homeShortLayout.rl_spo2h2.setVisibility(View.VISIBLE);
                    mBinding.homeShortLayout.rl_spo2h4.setVisibility(View.INVISIBLE);

                    queryDaySpo2(date, hpb.isSupportFullSpo2());
                }
            } else {
                setupItemLayout(mBinding.homeChartLayout.rl_spo2, mBinding.homeShortLayout.rl_spo22, View.GONE, fabgCount);

            }


            Logger.d("HomeFragmentNew", "hpb=" + hpb.toString());
            if (hpb.isSupportEcg()) {
                fabgCount += 1;
                setupItemLayout(mBinding.homeChartLayout.rl_ecg, mBinding.homeShortLayout.rl_ecg2, View.VISIBLE, fabgCount);
                queryDayEcg(date);
            } else {
                setupItemLayout(mBinding.homeChartLayout.rl_ecg, mBinding.homeShortLayout.rl_ecg2, View.GONE, fabgCount);
            }

            if (hpb.isSupportTemp()) {
                fabgCount += 1;
                setupItemLayout(mBinding.homeChartLayout.rl_temp, mBinding.homeShortLayout.rl_temp2, View.VISIBLE, fabgCount);
            } else {
                setupItemLayout(mBinding.homeChartLayout.rl_temp, mBinding.homeShortLayout.rl_temp2, View.GONE, fabgCount);
            }

            boolean bloodSugarRiskAssessment = HealthFunctionHelper.getBloodSugarRiskAssessment();
            if (bloodSugarRiskAssessment && hpb.isSupportGLU()) {
                fabgCount += 1;
                setupItemLayout(mBinding.homeChartLayout.rl_blood_sugar, mBinding.homeShortLayout.rl_blood_sugar2, View.VISIBLE, fabgCount);
            } else {
                setupItemLayout(mBinding.homeChartLayout.rl_blood_sugar, mBinding.homeShortLayout.rl_blood_sugar2, View.GONE, fabgCount);

            }

            boolean uricAcidRiskAssessment = HealthFunctionHelper.getUricAcidRiskAssessment();
            if (uricAcidRiskAssessment && hpb.isSupportUricAcid()) {
                fabgCount += 1;
                setupItemLayout(mBinding.homeChartLayout.rl_uric_acid, mBinding.homeShortLayout.rl_uric_acid2, View.VISIBLE, fabgCount);
            } else {
                setupItemLayout(mBinding.homeChartLayout.rl_uric_acid, mBinding.homeShortLayout.rl_uric_acid2, View.GONE, fabgCount);

            }

            boolean bloodFatRiskAssessment = HealthFunctionHelper.getBloodFatRiskAssessment();
            if (bloodFatRiskAssessment && hpb.isSupportBloodFat()) {
                fabgCount += 1;
                setupItemLayout(mBinding.homeChartLayout.rl_blood_fat, mBinding.homeShortLayout.rl_blood_fat2, View.VISIBLE, fabgCount);
            } else {
                setupItemLayout(mBinding.homeChartLayout.rl_blood_fat, mBinding.homeShortLayout.rl_blood_fat2, View.GONE, fabgCount);

            }

            // The continuous-monitoring cards below are gated by the same risk-assessment switch
            // as their single-reading cards.
            if (bloodSugarRiskAssessment && hpb.isSupportBloodSugarCycle()) {
                fabgCount += 1;
                setupItemLayout(mBinding.homeChartLayout.rl_blood_sugar_cycle, mBinding.homeShortLayout.rl_blood_sugar_cycle2, View.VISIBLE, fabgCount);
            } else {
                setupItemLayout(mBinding.homeChartLayout.rl_blood_sugar_cycle, mBinding.homeShortLayout.rl_blood_sugar_cycle2, View.GONE, fabgCount);
            }

            if (uricAcidRiskAssessment && hpb.isSupportUricAcidContinuousMonitoring()) {
                fabgCount += 1;
                setupItemLayout(mBinding.homeChartLayout.rl_uric_acid_continuous_monitoring, mBinding.homeShortLayout.rl_uric_acid_continuous_monitoring2, View.VISIBLE, fabgCount);
            } else {
                setupItemLayout(mBinding.homeChartLayout.rl_uric_acid_continuous_monitoring, mBinding.homeShortLayout.rl_uric_acid_continuous_monitoring2, View.GONE, fabgCount);

            }

            if (bloodFatRiskAssessment && hpb.isSupportBloodFatContinuousMonitoring()) {
                fabgCount += 1;
                setupItemLayout(mBinding.homeChartLayout.rl_blood_fat_continuous_monitoring, mBinding.homeShortLayout.rl_blood_fat_continuous_monitoring2, View.VISIBLE, fabgCount);
            } else {
                setupItemLayout(mBinding.homeChartLayout.rl_blood_fat_continuous_monitoring, mBinding.homeShortLayout.rl_blood_fat_continuous_monitoring2, View.GONE, fabgCount);

            }

            if (hpb.isSupportBodyFat()) {
                fabgCount += 1;
                setupItemLayout(mBinding.homeChartLayout.rl_body_fat, mBinding.homeShortLayout.rl_body_fat2, View.VISIBLE, fabgCount);
            } else {
                setupItemLayout(mBinding.homeChartLayout.rl_body_fat, mBinding.homeShortLayout.rl_body_fat2, View.GONE, fabgCount);

            }

            if (hpb.isSupportPhysicalExam()) {
                fabgCount += 1;
                setupItemLayout(mBinding.homeChartLayout.rl_physical_exam, mBinding.homeShortLayout.rl_physical_exam2, View.VISIBLE, fabgCount);
            } else {
                setupItemLayout(mBinding.homeChartLayout.rl_physical_exam, mBinding.homeShortLayout.rl_physical_exam2, View.GONE, fabgCount);

            }

            if (hpb.isSupportPressure()) {
                fabgCount += 1;
                setupItemLayout(mBinding.homeChartLayout.rl_pressure, mBinding.homeShortLayout.rl_pressure2, View.VISIBLE, fabgCount);
            } else {
                setupItemLayout(mBinding.homeChartLayout.rl_pressure, mBinding.homeShortLayout.rl_pressure2, View.GONE, fabgCount);

            }

            PhysiologicalCycleConfig physiologicalCycleConfig = CommonConfigSPUtils.getPhysiologicalCycleConfig();
            // This card needs both device support and the enable flag in the saved cycle config.
            if (hpb.isSupportPhysiologicalCycle() && physiologicalCycleConfig.enable) {
                fabgCount += 1;
                setupItemLayout(mBinding.homeChartLayout.rl_physiological_cycle, mBinding.homeShortLayout.rl_physiological_cycle2, View.VISIBLE, fabgCount);
            } else {
                setupItemLayout(mBinding.homeChartLayout.rl_physiological_cycle, mBinding.homeShortLayout.rl_physiological_cycle2, View.GONE, fabgCount);

            }
            // The weight row is always counted, so it takes the next parity whatever cards came
            // before it.
            fabgCount += 1;
            if (fabgCount % 2 == 0) {
                mBinding.homeChartLayout.rl_weight.setViewBackground(R.drawable.st_home_low);
            } else {
                mBinding.homeChartLayout.rl_weight.setViewBackground(R.drawable.st_home_deep);
            }

            if (hpb.isSupportUltraviolet()) {
                fabgCount += 1;
                setupItemLayout(mBinding.homeChartLayout.rl_ultraviolet, mBinding.homeShortLayout.rl_ultraviolet2, View.VISIBLE, fabgCount);
            } else {
                setupItemLayout(mBinding.homeChartLayout.rl_ultraviolet, mBinding.homeShortLayout.rl_ultraviolet2, View.GONE, fabgCount);

            }
            // The badge row is also always counted, after the optional UV card, even when
            // updateBadge later hides it.
            fabgCount += 1;
            if (fabgCount % 2 == 0) {
                SkinManager.get().setViewBackground(mBinding.rlBadge, R.drawable.st_home_low);
            } else {
                SkinManager.get().setViewBackground(mBinding.rlBadge, R.drawable.st_home_deep);
            }

            // 查询勋章
            queryDayBadge(date);
            //运动
            queryDaySport(date);

            mViewModel.queryDayHealthData(hpb,d);
        }


    }

    /**
     * The background is set only when the card is shown. A hidden card keeps its old drawable
     * until it becomes visible again. The chart view and the short view always share the same
     * visibility.
     */
    private void setupItemLayout(View rl, View item, int visible, int f) {
        if (visible == View.VISIBLE) {
            if (f % 2 == 0) {
                SkinManager.get().setViewBackground(rl, R.drawable.st_home_low);
            } else {
                SkinManager.get().setViewBackground(rl, R.drawable.st_home_deep);
            }
        }
        rl.setVisibility(visible);
        item.setVisibility(visible);
    }





    /**
     * The dialog and its views are built once and then reused. The two click listeners are set
     * again on every call because each one captures this call's style. homeType 0 is the chart
     * layout and 1 is the short layout. The button for the current style is disabled, and its
     * listener does nothing unless the style differs.
     */
    private void showStyleDialog(final int style) {
        if (homeStyleDialog == null) {
            homeStyleDialog = new FullDialog(getMyActivity());
            View view = LayoutInflater.from(getMyActivity()).inflate(R.layout.view_home_style, null);
            View close = view.findViewById(R.id.view);
            rl_style1 = (RelativeLayout) view.findViewById(R.id.rl_style1);
            ib_home_chart = (RadioButton) view.findViewById(R.id.ib_home_chart);
            rl_style2 = (RelativeLayout) view.findViewById(R.id.rl_style2);
            ib_home_short = (RadioButton) view.findViewById(R.id.ib_home_short);
            close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissStyleDialog();
                }
            });
            homeStyleDialog.setContentView(view);
            homeStyleDialog.setCanceledOnTouchOutside(false);
        }
        ib_home_chart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (style == 1) {
                    homeType = 0;
                    // The choice is saved before updateStyle(), so the new layout and the stored
                    // value agree.
                    SpUtil.setSelectHome2(getMyActivity().getApplicationContext(), homeType);
                    ib_home_chart.setEnabled(false);
                    ib_home_short.setEnabled(true);
                    SkinManager.get().setTextViewColor(ib_home_chart, R.color.nor_cl_setting_select);
                    SkinManager.get().setTextViewColor(ib_home_short, R.color.nor_cl_setting_normal);
                    SkinManager.get().setViewBackground(rl_style1, R.drawable.sp_style_left_select);
                    SkinManager.get().setViewBackground(rl_style2, R.drawable.sp_style_right_normal);
                    dismissStyleDialog();
                    updateStyle();
                }
            }
        });
        ib_home_short.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (style == 0) {
                    homeType = 1;
                    SpUtil.setSelectHome2(getMyActivity().getApplicationContext(), homeType);
                    ib_home_chart.setEnabled(true);
                    ib_home_short.setEnabled(false);
                    SkinManager.get().setTextViewColor(ib_home_chart, R.color.nor_cl_setting_normal);
                    SkinManager.get().setTextViewColor(ib_home_short, R.color.nor_cl_setting_select);
                    SkinManager.get().setViewBackground(rl_style1, R.drawable.sp_style_left_normal);
                    SkinManager.get().setViewBackground(rl_style2, R.drawable.sp_style_right_select);
                    dismissStyleDialog();
                    updateStyle();
                }
            }
        });

        // This sets the initial selection state from the style passed in. It repeats the same view
        // changes the click handlers make.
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
     * The dialog and its listener are created on the first call only, so `today` from later calls
     * is ignored. The listener reads hpbs2 when clicked, so it always searches the current list.
     */
    private void showDateDialog(String date, final String today) {
        if (dateDialog == null) {
            dateDialog = new DateDialog(getMyActivity(), today);
            dateDialog.setListener(new DateDialog.DateListener() {
                @Override
                public void onDateSelect(String date, int year, int month, int day) {
                    // Jumps the pager to the first page whose date matches. If no page matches, a
                    // warning toast is shown and the page stays where it is.
                    for (int i = 0; i < hpbs2.size(); i++) {
                        if (date.equals(hpbs2.get(i).getDate())) {
                            mBinding.vpStepSleepTotal.setCurrentItem(i);
                            return;
                        }
                    }
                    ((MainActivityNew)getMyActivity()).showWarningToast(getMyActivity().getResources().getString(R.string.app_day_no_data));

                }
            });
        }
        dateDialog.setHasDataList(hasDataList);
        dateDialog.setCurDate(date);
        dateDialog.show();
    }

    /**
     * Same as showDateDialog, except this dialog closes itself only when a matching page is found.
     * After a "no data" toast it stays open.
     */
    private void showDateDialog2(String date, final String today) {
        if (dateDialog2 == null) {
            dateDialog2 = new DateDialog2(getMyActivity(), today);
            dateDialog2.setListener(new DateDialog2.DateListener() {
                @Override
                public void onDateSelect(String date, int year, int month, int day) {
                    for (int i = 0; i < hpbs2.size(); i++) {
                        if (date.equals(hpbs2.get(i).getDate())) {
                            mBinding.vpStepSleepTotal.setCurrentItem(i);
                            dismissDateDialog2();
                            return;
                        }
                    }
                    ((MainActivityNew)getMyActivity()).showWarningToast(getMyActivity().getResources().getString(R.string.app_day_no_data));
                }
            });
        }
        // putAll copies the entries into a new map. Later changes to the manager's map therefore
        // do not alter what the dialog was given, although the HomePagerBean objects themselves
        // are shared.
        Map<String, HomePagerBean> map = new HashMap<>();
        map.putAll(DeviceDataManager.getInstance().homePagerBeans);
        dateDialog2.setHasDataList(map, DeviceDataManager.getInstance().stepFlag);
        dateDialog2.setCurDate(date);
        dateDialog2.show();
    }

    private void dismissDateDialog2() {
        if (dateDialog2 != null && dateDialog2.isShowing()) {
            dateDialog2.dismiss();
        }
    }


    /**
     * Awards badge 7 at most once per week, when sport was recorded on at least four days of that
     * week (size() > 3). An existing badge 7 anywhere in the week stops the check before the sport
     * query runs.
     */
    private void queryWeekExercise(long t) {
        long weekStart = DateUtil.getWeekFirstDay(DateUtil.toDate(t));
        // One week in milliseconds: 7 * 24 * 3600 * 1000 = 604,800,000 ms after the week start.
        long weekEnd = weekStart + 7 * 24 * 3600 * 1000L;
        BadgeDao badgeDao = CSDaoManager.getInstance().getBadgeDao();
        SportDataDao sportDao = CSDaoManager.getInstance().getSportDao();
        List<Badge> badges = badgeDao.query(7, weekStart, weekEnd);
        if (badges != null && badges.size() > 0) {
            return;
        }
        // badge for sport on more than three days of the week
        List<String> datas = sportDao.queryDay(weekStart, weekEnd);
        if (datas != null && datas.size() > 3) {
            Badge badge = new Badge();
            badge.setBadgeID(7);
            // The badge time is t (milliseconds), used for both its date string and its timestamp.
            long time = t;
            badge.setDatestr(DateUtil.toDate(time));
            badge.setT(time);
            // The badge is saved before the dialog is shown, so it is kept even when showBadge
            // declines to display it.
            DataUtils.getInstance((MyApplication) getMyActivity().getApplication()).saveBadge(badge);
            showBadge(badge);

        }
    }

    /**
     * Running-distance badge: 8 in metric, 13 in imperial. Each needs 100 units of running, either
     * 100 km or 100 converted miles. If a badge of that ID already exists, only distance after the
     * time of the last entry returned by the query counts. Each new badge is stamped with the
     * current time, so the next 100 are counted from that point.
     */
    private void queryRunDistance() {
        BadgeDao badgeDao = CSDaoManager.getInstance().getBadgeDao();
        SportDataDao sportDao = CSDaoManager.getInstance().getSportDao();
        if (isMetricSystem) {
            List<Badge> badges = badgeDao.query(8);
            if (badges != null && badges.size() > 0) {
                float distance = sportDao.queryRunDistance(badges.get(badges.size() - 1).getT() / 1000);
                if (distance >= 100.0f) {
                    Badge badge = new Badge();
                    badge.setBadgeID(8);
                    badge.setDatestr(DateUtil.getTodayDate());
                    badge.setT(DateUtil.getCurTime());
                    DataUtils.getInstance((MyApplication) getMyActivity().getApplication()).saveBadge(badge);
                    showBadge(badge);
                }

            } else {
                float distance = sportDao.queryRunDistance();
                if (distance >= 100.0f) {
                    Badge badge = new Badge();
                    badge.setBadgeID(8);
                    badge.setDatestr(DateUtil.getTodayDate());
                    badge.setT(DateUtil.getCurTime());
                    DataUtils.getInstance((MyApplication) getMyActivity().getApplication()).saveBadge(badge);
                    showBadge(badge);
                }
            }
        } else {
            List<Badge> badges = badgeDao.query(13);
            if (badges != null && badges.size() > 0) {
                float distance = sportDao.queryRunDistance(badges.get(badges.size() - 1).getT() / 1000);
                // The comparison is made in miles, so the threshold stays 100 after conversion. It
                // is not 100 km.
                float mile = SportMathConvetUtil.parseKm2Mile(distance);
                if (mile >= 100.0f) {
                    Badge badge = new Badge();
                    badge.setBadgeID(13);
                    badge.setDatestr(DateUtil.getTodayDate());
                    badge.setT(DateUtil.getCurTime());
                    DataUtils.getInstance((MyApplication) getMyActivity().getApplication()).saveBadge(badge);
                    showBadge(badge);
                }

            } else {
                float distance = sportDao.queryRunDistance();
                float mile = SportMathConvetUtil.parseKm2Mile(distance);
                if (mile >= 100.0f) {
                    Badge badge = new Badge();
                    badge.setBadgeID(13);
                    badge.setDatestr(DateUtil.getTodayDate());
                    badge.setT(DateUtil.getCurTime());
                    DataUtils.getInstance((MyApplication) getMyActivity().getApplication()).saveBadge(badge);
                    showBadge(badge);
                }
            }
        }
    }

    /**
     * A badge is shown only while the activity exists, is not finishing and the fragment is not
     * paused. Otherwise the popup is skipped, while the saved badge remains.
     */
    private void showBadge(Badge badge) {
        if (getMyActivity() != null && !getMyActivity().isFinishing() && !paused) {
            new BadgeInfoDialog(getMyActivity(), badge, new BadgeInfoDialog.BadgeListener() {
                @Override
                public void onShare(Bitmap bitmap) {
                    if (bitmap != null) {
                        // Keeps the shared bitmap in a field before taking the screenshot.
                        HomeFragmentNew.this.bitmap = bitmap;
                        screenShoot2(bitmap);
                    }
                }
            }).show();
        }
    }

    /**
     * Created once. The "yes" button opens DeviceAddActivity with the extra "type" set to 4. A
     * call made while the dialog is already visible does not show it again.
     */
    private void showScanDialog() {
        final MainActivityNew mainActivity = (MainActivityNew) getMyActivity();
        if (mainActivity != null) {
            if (scanDialog == null) {
                scanDialog = new ConfirmDialog2(mainActivity);
                scanDialog.setContent(getMyActivity().getResources().getString(R.string.app_go_scan));
                scanDialog.setNegativeOpt(getMyActivity().getResources().getString(R.string.app_no), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismissScanDialog();
                    }
                });
                scanDialog.setActiveOpt(getMyActivity().getResources().getString(R.string.app_yes), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismissScanDialog();
                        Intent intent = new Intent();
                        intent.setClass(mainActivity, DeviceAddActivity.class);
                        intent.putExtra("type", 4);
                        startActivity(intent);
                    }
                });
            }
            if (!scanDialog.isShowing()) {
                scanDialog.show();
            }
        }
    }

    /**
     * Not cancelable, so the only way to close it is the button.
     */
    private void showSubEarDialog() {
        final MainActivityNew mainActivity = (MainActivityNew) getMyActivity();
        if (mainActivity != null) {
            if (subEarDialog == null) {
                subEarDialog = new TipDialog(mainActivity);
                subEarDialog.setCancelable(false);
                subEarDialog.setContent(getMyActivity().getResources().getString(R.string.app_sub_ear_des));
                subEarDialog.setOpt(getMyActivity().getResources().getString(R.string.app_spo2_i_get), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismissSubEarDialog();
                    }
                });
            }
            subEarDialog.show();
        }
    }

    private void dismissSubEarDialog() {
        if (subEarDialog != null && subEarDialog.isShowing()) {
            subEarDialog.dismiss();
        }
    }


    /**
     * The content and flag are captured only when the dialog is first built. Later calls reuse
     * that first text and target even if they pass different values. When flag is true the dialog
     * opens EarPairActivity, otherwise Gt3AudioPairActivity.
     */
    private void showEarTipDialog(String content, final boolean flag) {
        final MainActivityNew mainActivity = (MainActivityNew) getMyActivity();
        if (mainActivity != null) {
            if (earDialog == null) {
                earDialog = new TipDialog(mainActivity);
                earDialog.setContent(content);
                earDialog.setOpt(getMyActivity().getResources().getString(R.string.app_sure), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The dialog is dismissed before the pairing screen starts.
                        dismissEarDialog();
                        Intent intent = new Intent();
                        if (flag) {
                            intent.setClass(mainActivity, EarPairActivity.class);
                        } else {
                            intent.setClass(mainActivity, Gt3AudioPairActivity.class);
                        }
                        startActivity(intent);
                    }
                });
            }
            earDialog.show();
        }
    }

    private void dismissEarDialog() {
        if (earDialog != null && earDialog.isShowing()) {
            earDialog.dismiss();
        }
    }


    private void dismissScanDialog() {
        if (scanDialog != null && scanDialog.isShowing()) {
            scanDialog.dismiss();
        }
    }

    /**
     * Always switches temperature measurement on with adjust enabled. Only the unit comes from the
     * stored Celsius preference.
     */
    private void setTempDefault() {
        CSTemperatureSettingInfo info =  new CSTemperatureSettingInfo();
        info.enable = true;
        info.adjust = true;
        info.isCelsius = SpUtil.getCelsius(getMyActivity());
        CSSDKManager.getFunctionManager().setTemperatureSetting(info, new JWCallback() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onError(int code, String desc) {

            }
        });
    }

    /**
     * Sends the on/off flag together with the fixed value 5.
     */
    private void setCustomBpControl(boolean open) {
        CSSDKManager.getFunctionManager().setBloodPressureAutoMeasureConfig(open, 5, new JWCallback() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onError(int code, String desc) {

            }
        });
    }

    /**
     * Sends the private blood-pressure mode and its high and low values as stored in
     * SPWristbandConfigInfo. The values the device echoes back are not used.
     */
    private void setPrivateBp() {
        boolean privateBpMode = SPWristbandConfigInfo.getBpPrivateMode(getMyActivity());
        int privateBpHighValue = SPWristbandConfigInfo.getBpPrivateHigh(getMyActivity());
        int privateBpLowValue = SPWristbandConfigInfo.getBpPrivateLow(getMyActivity());
        PrivateBpSetting privateBpSetting = new PrivateBpSetting(privateBpMode, privateBpHighValue, privateBpLowValue);
        CSSDKManager.getFunctionManager().setPrivateBp(privateBpSetting, new JWValueCallback<PrivateBpSetting>() {
            @Override
            public void onSuccess(PrivateBpSetting data) {

            }

            @Override
            public void onError(int code, String desc) {

            }
        });
    }

    /**
     * Only UK or Veep devices receive the blood-sugar unit. For any other device this does
     * nothing. The stored unit goes through Utils.checkGluUnit before it is sent.
     */
    private void setGluUnit() {
        if (CSSDKManager.getInstance().isUKDevice() || CSSDKManager.getInstance().isVeepDevice()) {
            CSSDKManager.getSettingsManager().setBloodSugarUnit(Utils.checkGluUnit(SpUtil.getGluUnit(getMyActivity())), new JWCallback() {
                @Override
                public void onSuccess() {

                }

                @Override
                public void onError(int code, String desc) {

                }
            });
        }
    }

    private void setTemperatureUnit() {
        CSSDKManager.getSettingsManager().setTemperatureUnit(SpUtil.getCelsius(getMyActivity()), new JWCallback() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onError(int code, String desc) {

            }
        });
    }

    /**
     * Sends the on/off flag with the fixed value 10.
     */
    private void setSpo2Continuous(boolean isOpen) {
        CSSDKManager.getFunctionManager().setSpO2AutoMeasureConfig(isOpen, 10, new JWCallback() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onError(int code, String desc) {

            }
        });
    }

    /**
     * Only UK devices get this setting, and every other device returns immediately. The fixed
     * value 10 is sent with the flag.
     */
    private void setAutoGluControl(boolean isOpen) {
        if (!CSSDKManager.getInstance().isUKDevice()) {
            return;
        }
        CSSDKManager.getFunctionManager().setBloodSugarAutoMeasureConfig(isOpen, 10, new JWCallback() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onError(int code, String desc) {

            }
        });
    }

    /**
     * Pushes the long-sit settings stored in CommonConfigSPUtils as they are.
     */
    private void setLongSeat() {
        LongSeat info = CommonConfigSPUtils.getLongSitInfo();
        CSSDKManager.getFunctionManager().setLongSeat(info, new JWCallback() {
            @Override
            public void onError(int code, String desc) {
            }

            @Override
            public void onSuccess() {
            }
        });
    }

    /**
     * Pushes the turn-light settings stored in CommonConfigSPUtils as they are.
     */
    private void setNightTurn() {
        NightTurn info = CommonConfigSPUtils.getTurnLightInfo();
        CSSDKManager.getFunctionManager().setNightTurn(info, new JWCallback() {
            @Override
            public void onError(int code, String desc) {
            }

            @Override
            public void onSuccess() {
            }
        });
    }

    @Override
    public void onResponse(int i) {

    }

    @Override
    public int getLayoutID() {
        return R.layout.fragment_home_new;
    }

    @Override
    public int initVariableID() {
        return 1;
    }
    private void initHrControl() {
        CSDeviceInfo deviceInfo = CSSDKManager.getInstance().getCurDeviceInfo();
        if (deviceInfo == null) {
            return;
        }
        boolean continueHrpControl = SPWristbandConfigInfo.getContinueHrpControl(getMyActivity());
        int continueHrpControlInterval = SPWristbandConfigInfo.getContinueHrpControlInterval(getMyActivity());

        if (!TextUtils.isEmpty(deviceInfo.deviceName)) {
            String name = deviceInfo.deviceName;
            // Every non-empty name overrides the stored interval. These names are fixed at 30,
            // v15c depends on device support, and any other named device gets 1. The stored
            // interval is sent unchanged only when the device name is empty.
            if (name.equalsIgnoreCase("v08pro")
                    || name.equalsIgnoreCase("\u8d1d\u523b\u624b\u73af")
                    || name.equalsIgnoreCase("dido f6")
                    || name.equalsIgnoreCase("langco band")
                    || name.equalsIgnoreCase("sw80v")
                    || name.equalsIgnoreCase("gt1")
                    || name.equalsIgnoreCase("t1")
            ) {
                continueHrpControlInterval = 30;
            } else if (name.equalsIgnoreCase("v15c")) {
                // v15c measures every minute only when continuous detection is supported
                ApplicationLayerHrpParamsPacket hrpParamsPacket = DeviceDataManager.getInstance().getHrpParamsPacket();
                if (hrpParamsPacket != null && hrpParamsPacket.getConsequentDetect() == DeviceFunctionStatus.SUPPORT) {
                    continueHrpControlInterval = 1;
                } else {
                    continueHrpControlInterval = 30;
                }
            } else {
                continueHrpControlInterval = 1;
            }
        }

        // Sends the enable flag together with the interval chosen above. The callback result is
        // not acted on.
        CSSDKManager.getFunctionManager().setHeartRateAutoMeasureConfig(continueHrpControl, continueHrpControlInterval, new JWCallback() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onError(int errCode, String msg) {

            }
        });
    }

    /**
     * Pushes the stored pressure auto-measure switch to the device. The callback result is not
     * acted on.
     */
    private void setPressureAutoMeasure() {
        boolean pressureAutoMeasureSwitch = CommonConfigSPUtils.getPressureAutoMeasureSwitch();
        CSSDKManager.getFunctionManager().setPressureAutoMeasure(pressureAutoMeasureSwitch, new JWCallback() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onError(int errCode, String msg) {

            }
        });
    }

    /**
     * Pushes the stored do-not-disturb settings to the device. The callback result is not acted
     * on.
     */
    private void setDisturb() {
        Disturb disturbInfo = CommonConfigSPUtils.getDisturbInfo();
        CSSDKManager.getFunctionManager().setDisturb(disturbInfo, new JWCallback() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onError(int errCode, String msg) {

            }
        });
    }

    /**
     * Runs only for a connected UK device, and returns silently otherwise.
     */
    private void setEcgToDeviceListener() {
        Devices devices = MyApplication.getInstance().getMyDevices();
        if (devices == null) {
            return;
        }
        if (!devices.isConnect()) {
            return;
        }
        if (!CSSDKManager.getInstance().isUKDevice()) {
            return;
        }
        UkOptManager.getInstance(getMyActivity()).setEcgCharacteristic(true);


        // For each of these functions the device reports as closed, stored records for this MAC
        // are ended. A null packet means no state is known, and nothing is ended.
        ApplicationLayerMulUricAcidPacket uricAcidPacket = DeviceDataManager.getInstance().getUricAcidPacket();
        if( uricAcidPacket != null && !uricAcidPacket.isOpen()){
            CSDaoManager.getInstance().getUricAcidDao().endAllData(devices.getMac());
        }

        ApplicationLayerMulBloodFatPacket bloodFatPacket = DeviceDataManager.getInstance().getBloodFatPacket();
        if( bloodFatPacket != null && !bloodFatPacket.isOpen()){
            CSDaoManager.getInstance().getBloodFatDao().endAllData(devices.getMac());
        }

        ApplicationLayerMulBloodSugarCyclePacket bloodSugarCyclePacket = DeviceDataManager.getInstance().getBloodSugarCyclePacket();
        if( bloodSugarCyclePacket != null && !bloodSugarCyclePacket.isOpen()){
            CSDaoManager.getInstance().getBloodSugarCycleDao().endAllData(devices.getMac());
        }

        // Any change to uric acid, blood fat or blood sugar cycle refreshes the page. The packet
        // contents are not read here.
        UkOptManager.getInstance(getMyActivity()).setFunctionChangeListener(new FunctionChangeListener() {

            @Override
            public void onUricAcidFunctionChanged(ApplicationLayerMulUricAcidPacket packet) {
                autoRefresh();
            }

            @Override
            public void onBloodFatFunctionChanged(ApplicationLayerMulBloodFatPacket packet) {
                autoRefresh();
            }

            @Override
            public void onBloodSugarCycleFunctionChanged(ApplicationLayerMulBloodSugarCyclePacket packet) {
                autoRefresh();
            }
        });
    }

    /**
     * Resets all classic-audio state. It must run before connectProfile() because it builds the
     * two listeners that method uses.
     */
    private void initClassicData() {
        Logger.i("HomeFragmentNew", "audio init classic data");
        mHeadset = null;
        mA2dp = null;
        headsetFlag = -1;
        a2dpFlag = -1;
        bondPair = false;
        // Connection events are posted as handler messages: 19 on start and connecting, 20 on
        // success, 21 on failure. The UI work then runs on the handler's thread.
        classicConnectListener = new ClassicConnectListener() {
            @Override
            public void onStartConnect() {
                Logger.i("HomeFragmentNew", "audio start connect");
                handler.sendEmptyMessage(19);
            }

            @Override
            public void onConnecting() {
                Logger.i("HomeFragmentNew", "audio connecting");
                handler.sendEmptyMessage(19);
            }

            @Override
            public void onConnectSuccess() {
                Logger.i("HomeFragmentNew", "audio connect success");
                CSSDKManager.getAudioManager().onAudioConnectSuccess(classicAddress);
                handler.sendEmptyMessage(20);
            }

            @Override
            public void onConnectFail() {
                Logger.i("HomeFragmentNew", "audio connect fail");
                handler.sendEmptyMessage(21);
            }
        };
        listener = new BluetoothProfile.ServiceListener() {
            @Override
            public void onServiceDisconnected(int profile) {
                Logger.i("HomeFragmentNew", "onServiceConnected, profile = " + profile);
                if (profile == BluetoothProfile.HEADSET) {
                    mHeadset = null;
                } else if (profile == BluetoothProfile.A2DP) {
                    mA2dp = null;
                }
            }

            @Override
            public void onServiceConnected(int profile, BluetoothProfile proxy) {
                Log.i("HomeFragmentNew", "onServiceConnected ");
                switch (profile) {
                    // A failure on one profile does not stop the other. Each profile records its
                    // own flag and reports success or failure separately.
                    case BluetoothProfile.HEADSET:
                        mHeadset = (BluetoothHeadset) proxy;
                        try {
                            connectProfile(mHeadset, remoteDevice);
                            Logger.i("HomeFragmentNew", "audio connect file success 2");
                            headsetFlag = 1;
                            classicConnectListener.onConnectSuccess();
                        } catch (Exception e) {
                            e.printStackTrace();
                            Logger.i("HomeFragmentNew", "audio connect file fail 2");
                            headsetFlag = 2;
                            classicConnectListener.onConnectFail();
                        }
                        break;
                    case BluetoothProfile.A2DP:
                        mA2dp = (BluetoothA2dp) proxy;
                        try {
                            connectProfile(mA2dp, remoteDevice);
                            Logger.i("HomeFragmentNew", "audio connect file success 1");
                            a2dpFlag = 1;
                            classicConnectListener.onConnectSuccess();
                        } catch (Exception e) {
                            e.printStackTrace();
                            Logger.i("HomeFragmentNew", "audio connect file fail 1");
                            a2dpFlag = 2;
                            classicConnectListener.onConnectFail();
                        }
                        break;
                }
            }

        };
    }

    private boolean connect(final BluetoothDevice device) {
        Logger.i("HomeFragmentNew", "audio ear connect");
        // remoteDevice must be set before any profile proxy connects, because onServiceConnected
        // connects whatever device this field holds at that moment.
        remoteDevice = device;
        // This returns true whenever createBond does not throw, which does not mean bonding has
        // completed.
        try {
            ClsUtils.createBond(device.getClass(), device);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Synchronized on the fragment so that the headset and A2DP connection calls never run at the
     * same time.
     */
    private synchronized void connectProfile(BluetoothProfile profile, BluetoothDevice device) throws NoSuchMethodException, IllegalAccessException, InvocationTargetException {
        ClsUtils.connectProfile(profile, device);
    }

    private void connectProfile() {
        Logger.i("HomeFragmentNew", "audio ear connect profile");
        // The manager and adapter are fetched once and reused by later attempts.
        if (mBluetoothManager == null || mBluetoothAdapter == null) {
            mBluetoothManager = (BluetoothManager) getMyActivity().getSystemService(Context.BLUETOOTH_SERVICE);
            mBluetoothAdapter = mBluetoothManager.getAdapter();
        }
        // Reset both flags so that message 20 judges only this attempt and not the results of an
        // earlier one.
        headsetFlag = -1;
        a2dpFlag = -1;
        // classicConnectListener is created only in initClassicData, so that method must run first
        // or this call throws a NullPointerException.
        classicConnectListener.onStartConnect();
        // Both proxy requests are asynchronous, and each proxy arrives through onServiceConnected,
        // where its own connection starts. The order in which the two arrive is not fixed by the
        // order of these calls.
        mBluetoothAdapter.getProfileProxy(getMyActivity(), listener, BluetoothProfile.A2DP);
        mBluetoothAdapter.getProfileProxy(getMyActivity(), listener, BluetoothProfile.HEADSET);
        classicConnectListener.onConnecting();
    }

    private void connectMYAudio() {
    }

    /**
     * Holds the fragment weakly so that queued messages do not keep it alive. Messages that arrive
     * after the fragment is collected are dropped.
     */
    private static class MyHandler extends Handler {

        private final WeakReference<HomeFragmentNew> reference;

        MyHandler(HomeFragmentNew fragment) {
            reference = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            HomeFragmentNew fragment = reference.get();
            if (fragment != null) {
                if (msg.what == 0) {
                    fragment.handler00(msg);
                } else if (msg.what == 1) {
                    fragment.updateData((List) msg.obj);
                } else if (msg.what == 3) {
                    fragment.handler03(msg);
                } else if (msg.what == 4) {
                    fragment.handler04(msg);
                } else if (msg.what == 9) {
                    fragment.updateDaySleep((List) msg.obj);
                } else if (msg.what == 10) {
                    // Rate style 1 selects the alternate day-rate view, and any other value uses
                    // the default one.
                    if (SpUtil.getRateStyle(fragment.getMyActivity().getApplicationContext()) == 1) {
                        fragment.updateDayRate2((List) msg.obj);
                    } else {
                        fragment.updateDayRate((List) msg.obj);
                    }
                } else if (msg.what == 11) {
                    fragment.updateDayBp((List) msg.obj);
                } else if (msg.what == 12) {
                    // Messages 12 and 18 share one update and differ only in the boolean flag.
                    fragment.updateDaySpo2((List) msg.obj, false);
                } else if (msg.what == 13) {
                    // arg1 and arg2 carry two extra integers for the HRV update alongside the
                    // list.
                    fragment.updateDayHrv((List) msg.obj, msg.arg1, msg.arg2);
                } else if (msg.what == 15) {
                    fragment.queryRunDistance();
                    fragment.queryWeekExercise(DateUtil.getCurTime());
                } else if (msg.what == 16) {
                    fragment.showBadge((Badge) msg.obj);
                } else if (msg.what == 17) {
                    fragment.updateDayEcg((EcgData) msg.obj);
                } else if (msg.what == 18) {
                    fragment.updateDaySpo2((List) msg.obj, true);
                } else if (msg.what == 19) {
                    // Messages 19 are sent both on start and while connecting, so this flag is
                    // already set before any result arrives.
                    fragment.bondPair = true;
                } else if (msg.what == 20) {
                    Logger.d("HomeFragmentNew", "handler14 pairEarFail headsetFlag=" + fragment.headsetFlag + "\ta2dpFlag=" + fragment.a2dpFlag);
                    // Both profiles report through onConnectSuccess, so this message can arrive
                    // once per profile. Flags are -1 pending, 1 connected and 2 failed. When the
                    // first profile succeeds while the other is still -1, neither branch runs. A
                    // tip shows only once a profile has already failed. For example, headset fails
                    // (2) and A2DP then succeeds (1), so the second branch runs.
                    if (fragment.headsetFlag == 1 && fragment.a2dpFlag == 1) {
                        // both profiles connected, nothing to report
                    } else if (fragment.headsetFlag == 2 || fragment.a2dpFlag == 2) {

                        DeviceFunction deviceFunction = DeviceDataManager.getInstance().getFunctionDeviceSupportData();
                        // Without function support data no tip is shown at all.
                        if (deviceFunction == null) {
                            return;
                        }
                        if(deviceFunction.getEarPhone() == EFunctionStatus.SUPPORT){
                            PwdInfo pwdData = DeviceDataManager.getInstance().getPwdData();
                            if(pwdData !=null){
                                int muType = pwdData.getDeviceNumber();
                                // Deep-fit builds and device numbers listed in getAudioNums get
                                // the audio pair-fail text without the second flag. All other
                                // devices, including those with no PwdInfo, get the generic ear
                                // tip.
                                if(AppUtils.isDeepFit() || DeviceDataManager.getInstance().getAudioNums().contains(muType)){
                                    fragment.showEarTipDialog(fragment.getResources().getString(R.string.app_gt3_audio_pair_fail),false);
                                }else {
                                    fragment.showEarTipDialog(fragment.getResources().getString(R.string.app_ear_tip), true);
                                }

                            }else {
                                fragment.showEarTipDialog(fragment.getResources().getString(R.string.app_ear_tip), true);
                            }
                        }

                    }
                } else if (msg.what == 21) {
                    Logger.d("HomeFragmentNew", "handler15 pairEarFail");

                    DeviceFunction deviceFunction = DeviceDataManager.getInstance().getFunctionDeviceSupportData();
                    if (deviceFunction == null) {
                        return;
                    }
                    if(deviceFunction.getEarPhone() == EFunctionStatus.SUPPORT){
                        PwdInfo pwdData = DeviceDataManager.getInstance().getPwdData();
                        if(pwdData !=null){
                            int muType = pwdData.getDeviceNumber();
                            if(AppUtils.isDeepFit() || DeviceDataManager.getInstance().getAudioNums().contains(muType)){
                                fragment.showEarTipDialog(fragment.getResources().getString(R.string.app_gt3_audio_pair_fail),false);
                            }else {
                                fragment.showEarTipDialog(fragment.getResources().getString(R.string.app_ear_tip), true);
                            }
                        }else {
                            fragment.showEarTipDialog(fragment.getResources().getString(R.string.app_ear_tip), true);
                        }
                    }
                } else if (msg.what == 22) {
                    fragment.updateBadge((List) msg.obj);
                } else if (msg.what == 23) {
                    fragment.updateSport((List) msg.obj);
                } else if (msg.what == 24) {
                    fragment.checkShoProgress((boolean) msg.obj);
                } else if (msg.what == 34) {
                    fragment.autoRefresh();
                } else if (msg.what == 37) {
                    fragment.handlerPwd();
                } else if (msg.what == 38) {
                    fragment.updateHomeNotify((List) msg.obj);
                } else if (msg.what == 39) {
                    fragment.updateDaySpo23((List) msg.obj);
                } else if (msg.what == 48) {
                    fragment.checkDownload();
                    ((MainActivityNew) fragment.getMyActivity()).dismissLoading();
                } else if (msg.what == 51) {
                    fragment.setRequestListener();
                } else if (msg.what == 52) {
                    fragment.handlerDisconnect();
                } else if (msg.what == 53) {
                    fragment.updateRefView();
                } else if (msg.what == 54) {
                    fragment.updateRefViewData();
                } else if (msg.what == 57) {
                    fragment.checkEarPhone();
                } else if (msg.what == 64) {
                    fragment.setEcgToDeviceListener();
                } else if (msg.what == 67) {
                    fragment.formatTempData((List) msg.obj);
                } else if (msg.what == 68) {
                    fragment.setTempDefault();
                } else if (msg.what == 69) {
                    fragment.setCustomBpControl((boolean) msg.obj);
                } else if (msg.what == 70) {
                    fragment.updateDayGlu((List) msg.obj);
                } else if (msg.what == 71) {
                    fragment.setAutoGluControl((boolean) msg.obj);
                } else if (msg.what == 72) {
                    fragment.setSpo2Continuous((boolean) msg.obj);
                } else if (msg.what == 73) {
                    fragment.setPrivateBp();
                } else if (msg.what == 80) {
                    fragment.setGluUnit();
                } else if (msg.what == 81) {
                    fragment.setTemperatureUnit();
                }else if (msg.what == 82) {
                    fragment.setLongSeat();
                }else if (msg.what == 84) {
                    fragment.setNightTurn();
                }else if (msg.what == 83) {
                    fragment.setDisturb();
                }else if (msg.what == 85) {
                    fragment.initHrControl();
                }else if (msg.what == 86) {
                    fragment.setPressureAutoMeasure();
                }

            }
        }
    }
}

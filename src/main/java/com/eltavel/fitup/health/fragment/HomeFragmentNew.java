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

/**
 * Home screen fragment bound to FragmentHomeNewBinding and HomeViewModel. It also takes view
 * clicks and BLE write responses. It holds one update listener per metric, and updateIdent picks
 * which of them is told when a refresh ends.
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

}

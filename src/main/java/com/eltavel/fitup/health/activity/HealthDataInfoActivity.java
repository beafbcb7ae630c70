/*
 * Shows a user's health records as swipeable pages, one per metric, with a toolbar whose two
 * option buttons change for each page and start device measurements. onCreate reads the launch
 * extras and creates the handler in getData, binds views, then posts message 2 so that initData
 * builds the pages on a later handler turn. Half a second later, message 1 blurs the option bar.
 * Each page change stores the new position in index and calls checkOpt to restyle the buttons.
 * onClick and share look up fragments.get(index) and dispatch on its class. Most measurement paths
 * check the connection, the device's function status, whether a sync is running and the battery
 * before opening a test activity.
 */
package com.eltavel.fitup.health.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PersistableBundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.eltavel.fitup.R;
import com.eltavel.fitup.common.BaseActivity;
import com.eltavel.fitup.common.MyApplication;
import com.eltavel.fitup.device.model.Devices;
import com.eltavel.fitup.deviceopt.DeviceDataManager;
import com.eltavel.fitup.deviceopt.model.DeviceFunction;
import com.eltavel.fitup.deviceopt.model.DeviceType;
import com.eltavel.fitup.deviceopt.model.PwdInfo;
import com.eltavel.fitup.deviceopt.v2.CSSDKManager;
import com.eltavel.fitup.deviceopt.v2.entity.CSDeviceInfo;
import com.eltavel.fitup.health.adapter.TabAdapter;
import com.eltavel.fitup.health.fragment.BloodFatContinuousMonitoringFragment;
import com.eltavel.fitup.health.fragment.BloodFatFragment;
import com.eltavel.fitup.health.fragment.BloodSugarCycleFragment;
import com.eltavel.fitup.health.fragment.BloodSugarFragment;
import com.eltavel.fitup.health.fragment.BodyFatFragment;
import com.eltavel.fitup.health.fragment.BpFragment;
import com.eltavel.fitup.health.fragment.EcgFragment;
import com.eltavel.fitup.health.fragment.EcgFragmentDeepFit;
import com.eltavel.fitup.health.fragment.HrvFragment;
import com.eltavel.fitup.health.fragment.PressureFragment;
import com.eltavel.fitup.health.fragment.RateFragment;
import com.eltavel.fitup.health.fragment.SleepFragment;
import com.eltavel.fitup.health.fragment.Spo2Fragment;
import com.eltavel.fitup.health.fragment.Spo2Fragment2;
import com.eltavel.fitup.health.fragment.StepFragment;
import com.eltavel.fitup.health.fragment.TempFragment;
import com.eltavel.fitup.health.fragment.UricAcidContinuousMonitoringFragment;
import com.eltavel.fitup.health.fragment.UricAcidFragment;
import com.eltavel.fitup.health.fragment.WeightFragment;
import com.eltavel.fitup.utils.BitmapUtil;
import com.eltavel.fitup.utils.DateUtil;
import com.eltavel.fitup.utils.HealthFunctionHelper;
import com.eltavel.fitup.utils.Logger;
import com.eltavel.fitup.utils.SpUtil;
import com.eltavel.fitup.v2.utils.BatteryUtils;
import com.eltavel.fitup.widget.TabViewPager;
import com.eltavel.fitup.widget.TopIndicator2;
import com.evmero.protocol.model.enums.EFunctionStatus;
import com.evmero.protocol.shareprence.VpSpGetUtil;
import com.wind.me.xskinloader.SkinManager;
import com.renrilin.ukprotocollibary.applicationlayer.ApplicationLayerSyncSwitchItemPacket;
import com.renrilin.ukprotocollibary.util.SPWristbandConfigInfo;
import com.renrilin.ukprotocollibary.v2.JWCallback;
import com.renrilin.ukprotocollibary.v2.JWValueCallback;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * The activity is its own click listener for the back, share and two option buttons, which
 * addListener wires up.
 */
public class HealthDataInfoActivity extends BaseActivity implements View.OnClickListener {

    /**
     * ib_opt1 runs the page-specific action chosen in onClick, and ib_opt2 only ever opens the
     * breathing test; checkOpt resets the icon and visibility of both on every page change.
     */
    private ImageButton ib_opt1, ib_opt2,ib_share;
    private RadioButton rb_back;
    private TopIndicator2 ti_health_info;
    private TabViewPager vp_info;
    /**
     * rl_opt gets a blurred snapshot of itself as background, rl_opt2 is toggled by showOpt and
     * hideOpt, and rl_health_head is made visible by every checkOpt call.
     */
    private RelativeLayout rl_opt, rl_opt2, rl_health_head;
    /**
     * The date from the intent goes to every page given arguments; the sleep page gets the
     * previous day instead unless precision is set.
     */
    private String date;
    /**
     * Current page position, read by checkOpt, onClick and share. Each of them checks index <
     * fragments.size() before using it. It starts from the "index" extra and is overwritten in
     * onPageSelected.
     */
    private int index;
    private Handler handler;
    /**
     * These three read -1 when the intent lacks the extra, and the step page receives them
     * unchanged through its argument bundle.
     */
    private int todayStep;
    private float todayDistance;
    private float todayCalc;
    /**
     * When true, the sleep page shows the given date itself rather than the day before; the flag
     * is also passed to SleepFragment.
     */
    private boolean precision = false;

    /**
     * Feature flags deciding which optional pages exist. All come from intent extras except the
     * three risk-assessment flags, which getData reads from HealthFunctionHelper. Each risk flag
     * must also be true for the matching blood sugar, uric acid or blood fat pages to be built.
     */
    private boolean supportBp, supportHrv, supportSpo2, supportEcg, supportTemp, supportRtkSpo2, supportGLU,
            supportUricAcid, supportBloodFat, supportBloodSugarCycle, supportUricAcidContinuousMonitoring,
            bloodFatRiskAssessment, uricAcidRiskAssessment,
            supportBloodFatContinuousMonitoring,bloodSugarRiskAssessment,
            supportPressure, supportSleepHelp,supportEcgBelt,
            supportBodyFat;

    /**
     * Typed handles to the pages. A field is assigned only when initData builds that page, so a
     * field whose page was skipped stays null. share relies on the class check to pick a field
     * that was assigned.
     */
    private EcgFragment ecg;
    private BloodSugarFragment glu;
    private Spo2Fragment spo2;
    private Spo2Fragment2 spo22;
    private HrvFragment hrv;
    private BpFragment bp;
    private RateFragment rate;
    private TempFragment temp;
    private StepFragment step;
    private SleepFragment sleep;
    private WeightFragment weight;
    private BloodFatFragment bloodFatFragment;
    private BloodFatContinuousMonitoringFragment bloodFatContinuousMonitoringFragment;
    private UricAcidFragment uricAcidFragment;
    private UricAcidContinuousMonitoringFragment uricAcidContinuousMonitoringFragment;
    private BloodSugarCycleFragment bloodSugarCycleFragment;
    private BodyFatFragment bodyFatFragment;
    private PressureFragment pressure;
    private EcgFragmentDeepFit ecgDeepFit;

    /**
     * Pages in display order; a position in this list is the same number as the pager position
     * stored in index.
     */
    private List<Fragment> fragments;
    private String tag = "HealthDataInfoActivity";

    /**
     * Order matters: getData creates the handler that the next calls post to, and initView must
     * bind the pager and buttons before initData and addListener use them. Posting message 2
     * instead of calling initData directly lets onCreate return before the pages are built.
     * Message 1 blurs the option bar 500 ms later.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_health_data_info);
        SkinManager.get().setWindowStatusBarColor(getWindow(), R.color.nor_cl_normal_status_bar);
        showProgress("");
        getData();
        initView();
        handler.sendEmptyMessage(2);
        addListener();
        handler.sendEmptyMessageDelayed(1, 500);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // The superclass writes the registry bundle first, so the fragment key can only be removed
        // from it afterwards. Without the removal, restored fragments would come back alongside
        // the fresh ones initData adds.
        super.onSaveInstanceState(outState);
        // The fragment manager saves its state inside the saved-state registry's bundle, so it is
        // removed there; initData builds fresh pages on every create.
        Bundle registry = outState.getBundle("androidx.lifecycle.BundlableSavedStateRegistry.key");
        if (registry != null) {
            registry.remove("android:support:fragments");
        }
    }

    /**
     * The framework's two-argument version calls the one-argument override above, which strips the
     * registry copy; this removal clears a key stored directly on the outer bundle.
     */
    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        if (outState != null) {
            outState.remove("android:support:fragments");
        }
        super.onSaveInstanceState(outState, outPersistentState);
    }

    /**
     * If getIntent returns null, every flag keeps its field default of false, including
     * supportRtkSpo2, and todayStep, todayDistance and todayCalc stay 0 rather than -1.
     */
    private void getData() {
        Intent intent = getIntent();
        if (intent != null) {
            date = intent.getStringExtra("date");
            index = intent.getIntExtra("index", 0);
            todayStep = intent.getIntExtra("todayStep", -1);
            todayDistance = intent.getFloatExtra("todayDistance", -1f);
            todayCalc = intent.getFloatExtra("todayCalc", -1f);
            precision = intent.getBooleanExtra("precision", false);
            supportBp = intent.getBooleanExtra("supportBp", false);
            supportHrv = intent.getBooleanExtra("supportHrv", false);
            supportSpo2 = intent.getBooleanExtra("supportSpo2", false);
            supportEcg = intent.getBooleanExtra("supportEcg", false);
            supportTemp = intent.getBooleanExtra("supportTemp", false);
            // Unlike the other flags this defaults to true, so a launch that sets supportSpo2 but
            // omits this extra gets Spo2Fragment2.
            supportRtkSpo2 = intent.getBooleanExtra("supportRtkSpo2", true);
            supportGLU = intent.getBooleanExtra("supportGLU", false);
            supportUricAcid = intent.getBooleanExtra("supportUricAcid", false);
            supportBloodFat = intent.getBooleanExtra("supportBloodFat", false);
            supportBloodSugarCycle = intent.getBooleanExtra("supportBloodSugarCycle", false);
            supportUricAcidContinuousMonitoring = intent.getBooleanExtra("supportUricAcidContinuousMonitoring", false);
            supportBloodFatContinuousMonitoring = intent.getBooleanExtra("supportBloodFatContinuousMonitoring", false);
            supportBodyFat = intent.getBooleanExtra("supportBodyFat", false);
            supportPressure = intent.getBooleanExtra("supportPressure", false);
            supportSleepHelp = intent.getBooleanExtra("supportSleepHelp", false);
            supportEcgBelt = intent.getBooleanExtra("supportEcgBelt", false);
            // These three are read from a helper rather than the intent; a false value hides the
            // matching pages even when the device flag is set.
            bloodFatRiskAssessment = HealthFunctionHelper.getBloodFatRiskAssessment();
            uricAcidRiskAssessment = HealthFunctionHelper.getUricAcidRiskAssessment();
            bloodSugarRiskAssessment = HealthFunctionHelper.getBloodSugarRiskAssessment();
        }
        // Created outside the null check so onCreate can always post to it.
        handler = new MyHandler(this);
    }

    /**
     * Only binds views; no listeners are set until addListener runs.
     */
    private void initView() {
        ti_health_info = (TopIndicator2) findViewById(R.id.ti_health_info);
        vp_info = (TabViewPager) findViewById(R.id.vp_data_info);
        rl_opt = (RelativeLayout) findViewById(R.id.rl_opt);
        rb_back = (RadioButton) findViewById(R.id.rb_back);
        ib_share = (ImageButton) findViewById(R.id.ib_share);
        rl_opt2 = (RelativeLayout) findViewById(R.id.rl_opt2);
        ib_opt1 = (ImageButton) findViewById(R.id.ib_opt1);
        ib_opt2 = (ImageButton) findViewById(R.id.ib_opt2);
        rl_health_head = (RelativeLayout) findViewById(R.id.rl_health_head);
    }

    /**
     * INVISIBLE rather than GONE in hideOpt keeps rl_opt2's space in the layout, so the header
     * does not shift when the options are hidden.
     */
    public void showOpt() {
        rl_opt2.setVisibility(View.VISIBLE);
    }

    public void hideOpt() {
        rl_opt2.setVisibility(View.INVISIBLE);
    }

    /**
     * Builds the page list in a fixed order: step, sleep and rate first, then the optional pages,
     * with weight always last. For example, with only supportBp and supportTemp set, the list is
     * [step, sleep, rate, bp, temp, weight], so index 4 opens the temperature page.
     */
    private void initData() {
        Logger.d("DDDD", "start");
        fragments = new ArrayList<>();
        step = new StepFragment();
        // The same bundle instance is handed to step, rate and most optional pages, so they all
        // see the same date, step totals and belt flag.
        Bundle bun = new Bundle();
        bun.putString("date", date);
        bun.putInt("todayStep", todayStep);
        bun.putFloat("todayDistance", todayDistance);
        bun.putFloat("todayCalc", todayCalc);
        bun.putBoolean("supportEcgBelt",supportEcgBelt);
        step.setArguments(bun);
        fragments.add(step);
        Bundle bun1 = new Bundle();
        // With precision false the sleep page is given DateUtil.getDateByDate(date, -1), the date
        // shifted by -1, instead of date itself.
        if (precision) {
            bun1.putString("date", date);
        } else {
            bun1.putString("date", DateUtil.getDateByDate(date, -1));
        }
        bun1.putBoolean("supportSleepHelp",supportSleepHelp);
        bun1.putBoolean("precision", precision);
        sleep = new SleepFragment();
        sleep.setArguments(bun1);
        fragments.add(sleep);

        rate = new RateFragment();
        rate.setArguments(bun);
        fragments.add(rate);
        if (supportBp) {
            bp = new BpFragment();
            bp.setArguments(bun);
            fragments.add(bp);
        }
        if (supportHrv) {
            hrv = new HrvFragment();
            hrv.setArguments(bun);
            fragments.add(hrv);
        }
        if (supportSpo2) {
            // Only one oxygen page is ever added: Spo2Fragment2 when supportRtkSpo2 is true,
            // otherwise Spo2Fragment.
            if (supportRtkSpo2) {
                spo22 = new Spo2Fragment2();
                spo22.setArguments(bun);
                fragments.add(spo22);
            } else {
                spo2 = new Spo2Fragment();
                spo2.setArguments(bun);
                fragments.add(spo2);
            }
        }
        if (supportEcg) {
            // Likewise exactly one ECG page: the belt variant when supportEcgBelt is set, the
            // standard one otherwise.
            if(supportEcgBelt){
                ecgDeepFit = new EcgFragmentDeepFit();
                ecgDeepFit.setArguments(bun);
                fragments.add(ecgDeepFit);
            }else {
                ecg = new EcgFragment();
                ecg.setArguments(bun);
                fragments.add(ecg);
            }
        }
        if (supportTemp) {
            temp = new TempFragment();
            temp.setArguments(bun);
            fragments.add(temp);
        }
        // Each of the gated pages below needs both its device flag and its risk flag. setPager
        // later receives the same combined expressions, so the indicator and the pages are built
        // from identical conditions.
        if (supportGLU && bloodSugarRiskAssessment) {
            glu = new BloodSugarFragment();
            glu.setArguments(bun);
            fragments.add(glu);
        }
        // The uric acid and blood fat pages, and the blood sugar cycle page below, are created
        // without arguments.
        if (supportUricAcid && uricAcidRiskAssessment) {
            uricAcidFragment = new UricAcidFragment();
            fragments.add(uricAcidFragment);
        }
        if (supportBloodFat && bloodFatRiskAssessment) {
            bloodFatFragment = new BloodFatFragment();
            fragments.add(bloodFatFragment);
        }
        if (supportBloodSugarCycle && bloodSugarRiskAssessment) {
            bloodSugarCycleFragment = new BloodSugarCycleFragment();
            fragments.add(bloodSugarCycleFragment);
        }
        if (supportUricAcidContinuousMonitoring && uricAcidRiskAssessment) {
            uricAcidContinuousMonitoringFragment = new UricAcidContinuousMonitoringFragment();
            uricAcidContinuousMonitoringFragment.setArguments(bun);
            fragments.add(uricAcidContinuousMonitoringFragment);
        }
        if (supportBloodFatContinuousMonitoring && bloodFatRiskAssessment) {
            bloodFatContinuousMonitoringFragment = new BloodFatContinuousMonitoringFragment();
            bloodFatContinuousMonitoringFragment.setArguments(bun);
            fragments.add(bloodFatContinuousMonitoringFragment);
        }
        if (supportBodyFat) {
            bodyFatFragment = new BodyFatFragment();
            bodyFatFragment.setArguments(bun);
            fragments.add(bodyFatFragment);
        }
        if (supportPressure) {
            pressure = new PressureFragment();
            pressure.setArguments(bun);
            fragments.add(pressure);
        }
        // Weight is added unconditionally and without arguments, so checkWeight can always reach
        // weight once this method has run.
        weight = new WeightFragment();
        fragments.add(weight);

        TabAdapter adapter = new TabAdapter(getSupportFragmentManager(), fragments);
        vp_info.setAdapter(adapter);
        // A limit equal to the page count makes the pager keep every page alive, not just the
        // neighbours of the current one.
        vp_info.setOffscreenPageLimit(fragments.size());
        // The pager clamps an out-of-range index; checkOpt and the click handlers separately guard
        // with index < fragments.size().
        vp_info.setCurrentItem(index);
        // The flags follow the order in which optional pages were added. supportRtkSpo2 and
        // supportEcgBelt are not passed, because either oxygen or ECG variant contributes exactly
        // one page.
        ti_health_info.setPager(vp_info,
                supportBp,
                supportHrv,
                supportSpo2,
                supportEcg,
                supportTemp,
                supportGLU&&bloodSugarRiskAssessment,
                supportUricAcid&&uricAcidRiskAssessment,
                supportBloodFat&&bloodFatRiskAssessment,
                supportBloodSugarCycle&&bloodSugarRiskAssessment,
                supportUricAcidContinuousMonitoring&&uricAcidRiskAssessment,
                supportBloodFatContinuousMonitoring&&bloodFatRiskAssessment,
                supportBodyFat,
                supportPressure);
        // Called explicitly so the buttons match the starting page without waiting for a
        // page-change event.
        checkOpt(index);
        Logger.d("DDDD", "end, size = " + fragments.size());
    }


    /**
     * Restyles the option buttons for the page at index by its class; the header is made visible
     * even when index is out of range. The HRV page reuses showSleep, so both buttons are hidden
     * there too.
     */
    private void checkOpt(int index) {
        if (fragments != null && index < fragments.size()) {
            Fragment fragment = fragments.get(index);
            if (fragment != null) {
                if (fragment instanceof StepFragment) {
                    showStep();
                } else if (fragment instanceof SleepFragment) {
                    showSleep();
                } else if (fragment instanceof RateFragment) {
                    showHr();
                } else if (fragment instanceof BpFragment) {
                    showBp();
                } else if (fragment instanceof HrvFragment) {
                    showSleep();
                } else if (fragment instanceof Spo2Fragment || fragment instanceof Spo2Fragment2) {
                    dearSpo2();
                } else if (fragment instanceof EcgFragment) {
                    showEcg();
                }else if(fragment instanceof EcgFragmentDeepFit){
                    showEcgDeepFit();
                } else if (fragment instanceof TempFragment) {
                    showTemp();
                } else if (fragment instanceof BloodSugarFragment) {
                    showGLU();
                } else if (fragment instanceof WeightFragment) {
                    showWeight();
                } else if (fragment instanceof UricAcidFragment) {
                    showUricAcid();
                } else if (fragment instanceof BloodFatFragment) {
                    showBloodFat();
                } else if (fragment instanceof BloodSugarCycleFragment) {
                    showBloodSugarCycle();
                } else if (fragment instanceof UricAcidContinuousMonitoringFragment) {
                    showUricAcidContinuousMonitoring();
                } else if (fragment instanceof BloodFatContinuousMonitoringFragment) {
                    showBloodFatContinuousMonitoring();
                } else if (fragment instanceof PressureFragment) {
                    showPressure();
                } else if (fragment instanceof BodyFatFragment) {
                    ib_opt1.setVisibility(View.INVISIBLE);
                    ib_opt2.setVisibility(View.INVISIBLE);
                }
            }
        }
        rl_health_head.setVisibility(View.VISIBLE);
    }

    /**
     * The add icon on ib_opt1 leads to checkWeight, which opens the weight entry dialog.
     */
    private void showWeight() {
        ib_opt1.setVisibility(View.VISIBLE);
        ib_opt2.setVisibility(View.INVISIBLE);
        SkinManager.get().setImageDrawable(ib_opt1, R.drawable.icon_weight_add);
    }

    /**
     * ib_opt1 leads to checkTemp; all device checks happen on click, not here.
     */
    private void showTemp() {
        ib_opt1.setVisibility(View.VISIBLE);
        ib_opt2.setVisibility(View.INVISIBLE);
        SkinManager.get().setImageDrawable(ib_opt1, R.drawable.icon_temputure);
    }

    /**
     * For a Veep device that reports isSupportBumpBp, ib_opt1 is hidden; every other device shows
     * the blood pressure icon. ib_opt2 is hidden in all cases.
     */
    private void showBp() {
        if (CSSDKManager.getInstance().isVeepDevice()) {
            boolean support = VpSpGetUtil.getVpSpVariInstance(this).isSupportBumpBp();
            if (support) {
                ib_opt1.setVisibility(View.INVISIBLE);
            } else {
                ib_opt1.setVisibility(View.VISIBLE);
                SkinManager.get().setImageDrawable(ib_opt1, R.drawable.icon_bp2);
            }
        } else {
            ib_opt1.setVisibility(View.VISIBLE);
            SkinManager.get().setImageDrawable(ib_opt1, R.drawable.icon_bp2);
        }
        ib_opt2.setVisibility(View.INVISIBLE);
    }

    private void showHr() {
        // The manual heart rate test entry is hidden for QC devices and devices with all-day heart rate
        boolean supportHrTest = false;
        // A null support record leaves supportHrTest false, so the button shows unless this is a
        // QC device. A true value, meaning all-day heart rate is SUPPORT, hides the button.
        if(DeviceDataManager.getInstance().getFunctionDeviceSupportData() != null){
            if(EFunctionStatus.SUPPORT == DeviceDataManager.getInstance().getFunctionDeviceSupportData().getAllDayHeartRate()) supportHrTest = true;
        }

        if(CSSDKManager.getInstance().isQCDevice() || supportHrTest){
            ib_opt1.setVisibility(View.INVISIBLE);
        }else{
            ib_opt1.setVisibility(View.VISIBLE);
        }
        // The icon is set even when the button is hidden, so it is already right if a later check
        // shows the button.
        SkinManager.get().setImageDrawable(ib_opt1, R.drawable.icon_hr2);
        ib_opt2.setVisibility(View.INVISIBLE);
    }

    private void showGLU() {
        ib_opt1.setVisibility(View.VISIBLE);
        ib_opt2.setVisibility(View.INVISIBLE);
        SkinManager.get().setImageDrawable(ib_opt1, R.drawable.icon_glu);
    }

    /**
     * Unlike the other show methods, this one depends on the live connection: disconnected leaves
     * ib_opt1 hidden until checkOpt runs again.
     */
    private void showPressure() {
        //UK设备没压力功能
        if (CSSDKManager.getInstance().isConnected() && !CSSDKManager.getInstance().isUKDevice()) {
            ib_opt1.setVisibility(View.VISIBLE);
        } else {
            ib_opt1.setVisibility(View.INVISIBLE);
        }
        ib_opt2.setVisibility(View.INVISIBLE);
        SkinManager.get().setImageDrawable(ib_opt1, R.drawable.icon_pressure);
    }

    /**
     * The uric acid, blood fat, sugar cycle and both continuous-monitoring pages hide both
     * buttons; onClick has no branch for those page types either.
     */
    private void showUricAcid() {
        ib_opt1.setVisibility(View.INVISIBLE);
        ib_opt2.setVisibility(View.INVISIBLE);
    }

    private void showBloodFat() {
        ib_opt1.setVisibility(View.INVISIBLE);
        ib_opt2.setVisibility(View.INVISIBLE);
    }

    private void showBloodSugarCycle() {
        ib_opt1.setVisibility(View.INVISIBLE);
        ib_opt2.setVisibility(View.INVISIBLE);
    }

    private void showUricAcidContinuousMonitoring() {
        ib_opt1.setVisibility(View.INVISIBLE);
        ib_opt2.setVisibility(View.INVISIBLE);
    }

    private void showBloodFatContinuousMonitoring() {
        ib_opt1.setVisibility(View.INVISIBLE);
        ib_opt2.setVisibility(View.INVISIBLE);
    }


    /**
     * The run icon leads to checkStep, which opens the main screen.
     */
    private void showStep() {
        ib_opt1.setVisibility(View.VISIBLE);
        ib_opt2.setVisibility(View.INVISIBLE);
        SkinManager.get().setImageDrawable(ib_opt1, R.drawable.icon_run2);
    }

    /**
     * QC devices hide both buttons. Otherwise ib_opt1 always shows the oxygen icon, and ib_opt2
     * shows the breathing icon only when getBeathFunction is SUPPORT. A null function record is
     * treated like no breathing support.
     */
    private void dearSpo2() {
        CSDeviceInfo info = CSSDKManager.getInstance().getCurDeviceInfo();
        if (info != null && info.getDeviceType() == DeviceType.QC) {
            ib_opt1.setVisibility(View.INVISIBLE);
            ib_opt2.setVisibility(View.INVISIBLE);
            SkinManager.get().setImageDrawable(ib_opt1, R.drawable.icon_bloodoxygen2);
        } else {
            DeviceFunction function = DeviceDataManager.getInstance().getFunctionDeviceSupportData();
            if (function != null) {
                EFunctionStatus status = function.getBeathFunction();
                if (status == EFunctionStatus.SUPPORT) {
                    ib_opt1.setVisibility(View.VISIBLE);
                    ib_opt2.setVisibility(View.VISIBLE);
                    SkinManager.get().setImageDrawable(ib_opt1, R.drawable.icon_bloodoxygen2);
                    SkinManager.get().setImageDrawable(ib_opt2, R.drawable.icon_respiratoryrate2);
                } else {
                    ib_opt1.setVisibility(View.VISIBLE);
                    ib_opt2.setVisibility(View.INVISIBLE);
                    SkinManager.get().setImageDrawable(ib_opt1, R.drawable.icon_bloodoxygen2);
                }
            } else {
                ib_opt1.setVisibility(View.VISIBLE);
                ib_opt2.setVisibility(View.INVISIBLE);
                SkinManager.get().setImageDrawable(ib_opt1, R.drawable.icon_bloodoxygen2);
            }
        }
        // Only the Spo2Fragment variant is asked to refresh its own options; spo2 stays null when
        // Spo2Fragment2 was built instead.
        if (spo2 != null) {
            spo2.checkOpt();
        }
    }


    /**
     * The page listener is registered on the indicator rather than on the pager.
     */
    private void addListener() {
        ti_health_info.setListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // index is updated before checkOpt because onClick and share read it to find the
                // current page.
                index = position;
                checkOpt(index);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        rb_back.setOnClickListener(this);
        ib_share.setOnClickListener(this);
        ib_opt1.setOnClickListener(this);
        ib_opt2.setOnClickListener(this);
    }


    /**
     * Same look as the belt variant below; the two differ only in what onClick does for them.
     */
    private void showEcg() {
        ib_opt1.setVisibility(View.VISIBLE);
        ib_opt2.setVisibility(View.INVISIBLE);
        SkinManager.get().setImageDrawable(ib_opt1, R.drawable.icon_ecg2);
    }

    private void showEcgDeepFit(){
        ib_opt1.setVisibility(View.VISIBLE);
        ib_opt2.setVisibility(View.INVISIBLE);
        SkinManager.get().setImageDrawable(ib_opt1, R.drawable.icon_ecg2);
    }

    /**
     * Shared by the sleep and HRV pages; both buttons are hidden.
     */
    private void showSleep() {
        ib_opt1.setVisibility(View.INVISIBLE);
        ib_opt2.setVisibility(View.INVISIBLE);
    }

    /**
     * Static with a weak reference, so the delayed blur message cannot keep a finished activity
     * alive; a cleared reference makes the message a no-op. The no-argument Handler constructor
     * binds to the looper of the thread creating it, which is the main thread because getData runs
     * in onCreate.
     */
    private static class MyHandler extends Handler {
        private final WeakReference<HealthDataInfoActivity> reference;

        public MyHandler(HealthDataInfoActivity activity) {
            reference = new WeakReference<HealthDataInfoActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            HealthDataInfoActivity activity = reference.get();
            if (activity == null) {
                return;
            }
            // Message 1 is the delayed blur and message 2 the deferred page build; any other code
            // is ignored.
            if (msg.what == 1) {
                activity.blur();
            } else if (msg.what == 2) {
                activity.initData();
            }
        }
    }

    /**
     * Snapshots rl_opt through its drawing cache and sets a blurred copy as its background. The
     * cache is copied before caching is switched off so the bitmap outlives the released cache. If
     * the view has not been drawn yet, the cache is null and the background stays unchanged.
     */
    private void blur() {
        try {
            rl_opt.setDrawingCacheEnabled(true);
            Bitmap cache = rl_opt.getDrawingCache();
            if (cache != null) {
                cache = Bitmap.createBitmap(cache);
            }
            rl_opt.setDrawingCacheEnabled(false);
            if (cache != null) {
                // A null result from blurBitmap also leaves the background untouched; any
                // exception is printed and swallowed.
                Bitmap bmp = BitmapUtil.blurBitmap(this, cache, 25);
                if (bmp != null) {
                    rl_opt.setBackgroundDrawable(new BitmapDrawable(bmp));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        // device and function are fetched once per click, before the switch, even for back and
        // share. The measurement checks receive function as a parameter instead of reading it
        // again.
        Devices device = ((MyApplication) getApplication()).getMyDevices();
        DeviceFunction function = DeviceDataManager.getInstance().getFunctionDeviceSupportData();
        switch (v.getId()) {
            case R.id.ib_opt1:
                // Dispatches ib_opt1 by the current page's class. The sleep and HRV branches are
                // empty, and the page types with no branch do nothing.
                if(fragments != null && index < fragments.size()) {
                    Fragment fragment = fragments.get(index);
                    if (fragment != null) {
                        if (fragment instanceof StepFragment) {
                            checkStep();
                        } else if (fragment instanceof SleepFragment) {
                        } else if (fragment instanceof RateFragment) {
                            checkRate(function);
                        } else if (fragment instanceof BpFragment) {
                            checkBp(function);
                        } else if (fragment instanceof HrvFragment) {

                        } else if (fragment instanceof Spo2Fragment || fragment instanceof Spo2Fragment2) {
                            checkSpo2(function);
                        } else if (fragment instanceof EcgFragment) {
                            checkEcg(function);
                        }else if (fragment instanceof EcgFragmentDeepFit) {
                            checkEcgDeepFit(function);
                        }else if (fragment instanceof TempFragment) {
                            checkTemp(function);
                        } else if (fragment instanceof BloodSugarFragment) {
                            checkGLU(function);
                        } else if (fragment instanceof PressureFragment) {
                            checkPressure(function);
                        } else if (fragment instanceof WeightFragment) {
                            checkWeight();
                        }
                    }
                }
                break;
            case R.id.ib_opt2:
                // Connection here is read from MyApplication's Devices object, not from
                // CSSDKManager. The breathing test opens only when getBeathFunction is SUPPORT,
                // the same flag that makes ib_opt2 visible.
                if (device != null && device.isConnect()) {
                    if(function != null){
                        if (function.getBeathFunction() == EFunctionStatus.SUPPORT) {
                            toBreath();
                        } else {
                            showWarningToast(getString(R.string.app_not_support));
                        }
                    }else{
                        showWarningToast(getString(R.string.app_not_support));
                    }
                } else {
                    showWarningToast(getString(R.string.app_device_unconnect));
                }
                break;
            case R.id.rb_back:
                finish();
                break;
            case R.id.ib_share:
                share();
                break;
        }
    }

    /**
     * Takes a screenshot of the current page through its typed field. The instanceof match implies
     * the field was assigned, since each page in the list is stored in its field when created.
     * Unlike onClick, every page type has a branch here.
     */
    private void share() {

        if (fragments != null && index < fragments.size()) {
            Fragment fragment = fragments.get(index);
            if (fragment != null) {
                if (fragment instanceof StepFragment) {
                    step.screenShoot();
                } else if (fragment instanceof SleepFragment) {
                    sleep.screenShoot();
                } else if (fragment instanceof RateFragment) {
                    rate.screenShoot();
                } else if (fragment instanceof BpFragment) {
                    bp.screenShoot();
                } else if (fragment instanceof HrvFragment) {
                    hrv.screenShoot();
                } else if (fragment instanceof Spo2Fragment) {
                    spo2.screenShoot();
                }else if(fragment instanceof Spo2Fragment2){
                    spo22.screenShoot();
                }
                else if (fragment instanceof EcgFragment) {
                    ecg.screenShoot();
                }else if(fragment instanceof EcgFragmentDeepFit){
                    ecgDeepFit.screenShoot();
                }
                else if (fragment instanceof TempFragment) {
                    temp.screenShoot();
                } else if (fragment instanceof BloodSugarFragment) {
                    glu.screenShoot();
                }else if(fragment instanceof UricAcidFragment){
                    uricAcidFragment.screenShoot();
                }else if(fragment instanceof BloodFatFragment){
                    bloodFatFragment.screenShoot();
                }else if(fragment instanceof BloodSugarCycleFragment){
                    bloodSugarCycleFragment.screenShoot();
                }else if(fragment instanceof UricAcidContinuousMonitoringFragment){
                    uricAcidContinuousMonitoringFragment.screenShoot();
                }else if(fragment instanceof BloodFatContinuousMonitoringFragment){
                    bloodFatContinuousMonitoringFragment.screenShoot();
                }else if(fragment instanceof BodyFatFragment){
                    bodyFatFragment.screenShoot();
                }else if (fragment instanceof PressureFragment) {
                    pressure.screenShoot();
                }else if (fragment instanceof WeightFragment) {
                    weight.screenShoot();
                }
            }
        }
    }

    /**
     * Passes the page's current mWeight to the dialog, so the dialog opens on the value the page
     * holds.
     */
    private void checkWeight() {
        weight.showWeightDialog(weight.mWeight);
    }

    /**
     * Opens MainActivityNew with the three extras below; which screen they select is decided by
     * that activity.
     */
    private void checkStep() {
        Intent intent = new Intent();
        intent.setClass(this, MainActivityNew.class);
        intent.putExtra("index", 0);
        intent.putExtra("position", 1);
        intent.putExtra("showScan", 0);
        startActivity(intent);
    }

    /**
     * Passes any status other than UNSUPPORT, whereas checkEcg, checkGLU and checkPressure require
     * SUPPORT exactly. The order is connection, function record, status, sync and battery; the
     * first failing step shows its toast and stops.
     */
    private void checkTemp(DeviceFunction function) {
        if (CSSDKManager.getInstance().isConnected()) {
            if (function != null) {
                EFunctionStatus status = function.getTemperatureMeasure();
                if (status == EFunctionStatus.UNSUPPORT) {
                    showWarningToast(getString(R.string.app_not_support));
                } else {
                    // A running sync stops the flow before the battery check, so no battery
                    // request is sent while syncing.
                    if (DeviceDataManager.getInstance().isSyncData()) {
                        showWarningToast(getString(R.string.app_is_sync));
                        return;
                    }
                    // The battery check is asynchronous: toTemp runs only in onSuccess, and
                    // onError shows the description it was given.
                    BatteryUtils.checkBattery(this, new JWCallback() {
                        @Override
                        public void onSuccess() {
                            toTemp();
                        }

                        @Override
                        public void onError(int code, String desc) {
                            showWarningToast(desc);
                        }
                    });
                }
            } else {
                showWarningToast(getString(R.string.app_not_support));
            }
        } else {
            showWarningToast(getString(R.string.app_device_unconnect));
        }
    }

    /**
     * Requires getEcgDetect to be exactly SUPPORT, then repeats the sync and battery gates before
     * opening the ECG test.
     */
    private void checkEcg(DeviceFunction function) {
        if (CSSDKManager.getInstance().isConnected()) {
            if (function != null) {
                EFunctionStatus status = function.getEcgDetect();
                if (status == EFunctionStatus.SUPPORT) {
                     if (DeviceDataManager.getInstance().isSyncData()) {
                        showWarningToast(getString(R.string.app_is_sync));
                        return;
                    }
                    BatteryUtils.checkBattery(this, new JWCallback() {
                        @Override
                        public void onSuccess() {
                            Intent intent = new Intent();
                            intent.setClass(HealthDataInfoActivity.this, EcgTestActivity.class);
                            startActivity(intent);
                        }
                        @Override
                        public void onError(int code, String desc) {
                            showWarningToast(desc);
                        }
                    });

                } else {
                    showWarningToast(getString(R.string.app_not_support));
                }
            } else {
                showWarningToast(getString(R.string.app_not_support));
            }
        } else {
            showWarningToast(getString(R.string.app_device_unconnect));
        }
    }

    /**
     * Starting the measurement is left to the ECG belt page. This runs only while that page is
     * shown, so ecgDeepFit has been assigned.
     */
    private void checkEcgDeepFit(DeviceFunction function){
        ecgDeepFit.startMeasure();
    }

    /**
     * Refuses only when getBpTest is UNSUPPORT and getRtkBp3 is not SUPPORT. In that case, an
     * automatic setting of SUPPORT prompts the user to turn on measurement; otherwise the device
     * is reported as unsupported. For example, getBpTest UNSUPPORT with getRtkBp3 SUPPORT still
     * reaches the sync and battery checks and the test screen.
     */
    private void checkBp(DeviceFunction function) {
        if (CSSDKManager.getInstance().isConnected()) {
            if (function != null) {
                Logger.d(tag, "function---" + function.toString());
                EFunctionStatus status = function.getBpTest();
                EFunctionStatus statusAuto = function.getRtkBpSetting();
                EFunctionStatus statusVh3 = function.getRtkBp3();
                if (status == EFunctionStatus.UNSUPPORT && statusVh3 != EFunctionStatus.SUPPORT) {
                    if (statusAuto == EFunctionStatus.SUPPORT) {
                        showWarningToast(getString(R.string.app_open_bp_measure));
                    } else {
                        showWarningToast(getString(R.string.app_not_support));
                    }
                } else {
                    if (DeviceDataManager.getInstance().isSyncData()) {
                        showWarningToast(getString(R.string.app_is_sync));
                        return;
                    }
                    BatteryUtils.checkBattery(this, new JWCallback() {
                        @Override
                        public void onSuccess() {
                            Intent intent = new Intent();
                            intent.setClass(HealthDataInfoActivity.this, BpTestActivity.class);
                            startActivity(intent);
                        }

                        @Override
                        public void onError(int code, String desc) {
                            showWarningToast(desc);
                        }
                    });

                }
            } else {
                showWarningToast(getString(R.string.app_not_support));
            }
        } else {
            showWarningToast(getString(R.string.app_device_unconnect));
        }

    }

    /**
     * Same lenient rule as temperature: any heart-detect status except UNSUPPORT goes on to the
     * sync and battery checks.
     */
    private void checkRate(DeviceFunction function) {
        if (CSSDKManager.getInstance().isConnected()) {
            if (function != null) {
                EFunctionStatus status = function.getHeartDetect();
                if (status == EFunctionStatus.UNSUPPORT) {
                    showWarningToast(getString(R.string.app_not_support));
                } else {
                    if (DeviceDataManager.getInstance().isSyncData()) {
                        showWarningToast(getString(R.string.app_is_sync));
                        return;
                    }
                    BatteryUtils.checkBattery(this, new JWCallback() {
                        @Override
                        public void onSuccess() {
                            Intent intent = new Intent();
                            intent.setClass(HealthDataInfoActivity.this, RateTestActivity.class);
                            startActivity(intent);
                        }

                        @Override
                        public void onError(int code, String desc) {
                            showWarningToast(desc);
                        }
                    });
                }
            } else {
                showWarningToast(getString(R.string.app_not_support));
            }
        } else {
            showWarningToast(getString(R.string.app_device_unconnect));
        }
    }

    /**
     * Blood sugar testing needs getGlu to be exactly SUPPORT.
     */
    private void checkGLU(DeviceFunction function) {
        if (CSSDKManager.getInstance().isConnected()) {
            if (function != null) {
                EFunctionStatus status = function.getGlu();
                if (status == EFunctionStatus.SUPPORT) {
                    if (DeviceDataManager.getInstance().isSyncData()) {
                        showWarningToast(getString(R.string.app_is_sync));
                        return;
                    }
                    BatteryUtils.checkBattery(this, new JWCallback() {
                        @Override
                        public void onSuccess() {
                            Intent intent = new Intent();
                            intent.setClass(HealthDataInfoActivity.this, GluTestActivity.class);
                            startActivity(intent);
                        }

                        @Override
                        public void onError(int code, String desc) {
                            showWarningToast(desc);
                        }
                    });

                } else {
                    showWarningToast(getString(R.string.app_not_support));
                }
            } else {
                showWarningToast(getString(R.string.app_not_support));
            }
        } else {
            showWarningToast(getString(R.string.app_device_unconnect));
        }
    }

    /**
     * Pressure needs a non-UK device and getPressure exactly SUPPORT; failing either shows the
     * not-supported toast.
     */
    private void checkPressure(DeviceFunction function) {
        if (CSSDKManager.getInstance().isConnected()) {
            if (function != null) {
                //UK设备没压力功能
                if (CSSDKManager.getInstance().isUKDevice() || function.getPressure() != EFunctionStatus.SUPPORT) {
                    showWarningToast(getString(R.string.app_not_support));
                } else {
                    if (DeviceDataManager.getInstance().isSyncData()) {
                        showWarningToast(getString(R.string.app_is_sync));
                        return;
                    }
                    BatteryUtils.checkBattery(this, new JWCallback() {
                        @Override
                        public void onSuccess() {
                            Intent intent = new Intent();
                            intent.setClass(HealthDataInfoActivity.this, PressureTestActivity.class);
                            startActivity(intent);
                        }

                        @Override
                        public void onError(int code, String desc) {
                            showWarningToast(desc);
                        }
                    });
                }
            } else {
                showWarningToast(getString(R.string.app_not_support));
            }
        } else {
            showWarningToast(getString(R.string.app_device_unconnect));
        }
    }

    /**
     * Decides whether the temperature test may open. A non-empty switch-packet list counts as
     * protocol2. With no password record, or a device number outside the UK list, the test opens
     * directly. UK devices with packets open it only if the temperature switch was found on. UK
     * devices without packets need the local test flag and the continuous-heart-rate control, then
     * ask the device itself.
     */
    private void toTemp() {
        List<ApplicationLayerSyncSwitchItemPacket> packetList = DeviceDataManager.getInstance().getSyncSwitchItemPackets();
        boolean protocol2 = packetList.size() > 0;
        boolean tempOpen = false;
        if (protocol2) {
            // Every packet is scanned without breaking out, so if several temperature switches
            // appear, the last one decides tempOpen.
            for (int i = 0; i < packetList.size(); i++) {
                ApplicationLayerSyncSwitchItemPacket packet = packetList.get(i);
                // switch type 5 is the temperature switch, value 1 means enabled
                if (packet.getSwitchType() == 5) {
                    tempOpen = packet.getSwitchValue() == 1;
                }
            }
        }
        PwdInfo pwd = DeviceDataManager.getInstance().getPwdData();
        if (pwd != null) {
            int deviceNumber = pwd.getDeviceNumber();
            boolean isuk = DeviceDataManager.getInstance().getUkNums().contains(deviceNumber);
            if (isuk) {
                if (!protocol2) {
                    boolean continueHrpControl = SPWristbandConfigInfo.getContinueHrpControl(this);
                    boolean control1 = SpUtil.getTempTest1(this);
                    // A false local test flag only prompts the user to enable temperature
                    // measurement; the device is not queried.
                    if (!control1) {
                        showWarningToast(getString(R.string.app_open_temp_measure));
                    } else {
                        if (continueHrpControl) {
                            // The device's answer arrives asynchronously: 2 shows the
                            // cannot-measure toast, 3 opens the test, 4 shows the busy toast, and
                            // any other value does nothing. onError is treated like 2.
                            CSSDKManager.getFunctionManager().checkTemperatureMeasureEnable(new JWValueCallback<Integer>() {
                                @Override
                                public void onSuccess(Integer integer) {
                                    if (integer == 2) {
                                        showWarningToast(getString(R.string.app_cant_measure_temperature));
                                    } else if (integer == 3) {
                                        Intent intent = new Intent();
                                        intent.setClass(getApplication(), TempTestActivity.class);
                                        startActivity(intent);
                                    } else if (integer == 4) {
                                        showWarningToast(getString(R.string.app_device_busy));
                                    }
                                }

                                @Override
                                public void onError(int code, String desc) {
                                    showWarningToast(getString(R.string.app_cant_measure_temperature));
                                }
                            });
                        } else {
                            showWarningToast(getString(R.string.app_cant_measure_temperature));
                        }
                    }
                } else {
                    if (tempOpen) {
                        Intent intent = new Intent();
                        intent.setClass(getApplication(), TempTestActivity.class);
                        startActivity(intent);
                    } else {
                        showWarningToast(getString(R.string.app_open_temp_measure));
                    }
                }
            } else {
                Intent intent = new Intent();
                intent.setClass(getApplication(), TempTestActivity.class);
                startActivity(intent);
            }
        } else {
            Intent intent = new Intent();
            intent.setClass(getApplication(), TempTestActivity.class);
            startActivity(intent);
        }
    }

    /**
     * Oxygen testing is tried first: either getSpo2H or getSpo2Measure being SUPPORT leads through
     * the sync and battery checks to the oxygen test. Only when neither is supported does a
     * SUPPORT breathing status open the breathing test, and that path skips the sync and battery
     * checks.
     */
    private void checkSpo2(final DeviceFunction function) {
        if (CSSDKManager.getInstance().isConnected()) {
            if (function != null) {
                EFunctionStatus status = function.getBeathFunction();
                EFunctionStatus rtkOldSpo2Status = function.getSpo2H();
                EFunctionStatus rtkOldBpStatus = function.getSpo2Measure();
                if (rtkOldSpo2Status == EFunctionStatus.SUPPORT || rtkOldBpStatus == EFunctionStatus.SUPPORT) {
                    if (DeviceDataManager.getInstance().isSyncData()) {
                        showWarningToast(getString(R.string.app_is_sync));
                        return;
                    }
                    BatteryUtils.checkBattery(this, new JWCallback() {
                        @Override
                        public void onSuccess() {
                            toSpo2();
                        }

                        @Override
                        public void onError(int code, String desc) {
                            showWarningToast(desc);
                        }
                    });
                } else if (status == EFunctionStatus.SUPPORT) {
                    toBreath();
                } else {
                    showWarningToast(getString(R.string.app_not_support));
                }
            } else {
                showWarningToast(getString(R.string.app_not_support));
            }
        } else {
            showWarningToast(getString(R.string.app_device_unconnect));
        }
    }

    /**
     * Reached from ib_opt2 and as the fallback in checkSpo2; neither caller checks sync or battery
     * first.
     */
    private void toBreath() {
        Intent intent = new Intent();
        intent.setClass(this, BreatheTestActivity.class);
        startActivity(intent);
    }

    /**
     * Called only from the battery callback in checkSpo2, after the connection, support and sync
     * checks have passed.
     */
    private void toSpo2() {
        Intent intent = new Intent();
        intent.setClass(this, Spo2TestActivity.class);
        startActivity(intent);
    }


    /**
     * Every activity here is started with startActivity, so no results come back and this only
     * defers to the superclass.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}

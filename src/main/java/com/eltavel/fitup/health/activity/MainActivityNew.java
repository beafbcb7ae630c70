/*
 * Hosts the main screen, where four bottom radio buttons switch among home, sport, device and
 * settings fragments. All of these fragments live in one container and are shown or hidden rather
 * than replaced. Tab changes come from button clicks, new intents and event-bus messages. Each one
 * goes through setTabState, which updates the buttons and status bar, and then setTabSelect, which
 * builds the fragment transaction. A fresh launch also schedules an app-update check and a blur of
 * the bottom bar through a weakly referenced handler, logs the signing-certificate digests and
 * registers a Bluetooth state receiver that onDestroy removes. Each resume sets the login type
 * from the stored user info, or exits the process when none is stored.
 */
package com.eltavel.fitup.health.activity;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;

import com.google.gson.Gson;
import com.eltavel.fitup.R;
import com.eltavel.fitup.common.AppConstants;
import com.eltavel.fitup.common.MessageEvent;
import com.eltavel.fitup.common.MyApplication;
import com.eltavel.fitup.common.UserInfoManager;
import com.eltavel.fitup.common.UserManager;
import com.eltavel.fitup.databinding.ActivityMainNewBinding;
import com.eltavel.fitup.device.BluetoothListenerReceiver;
import com.eltavel.fitup.deviceopt.v2.CSSDKManager;
import com.eltavel.fitup.health.adapter.TabAdapter;
import com.eltavel.fitup.health.fragment.DeviceListFragment;
import com.eltavel.fitup.health.fragment.HomeFragmentNew;
import com.eltavel.fitup.health.fragment.PhoneSportFragmentNew;
import com.eltavel.fitup.health.fragment.SettingFragmentNew;
import com.eltavel.fitup.health.fragment.SportDetailsFragment;
import com.eltavel.fitup.health.model.UpdateApp;
import com.eltavel.fitup.health.model.UpdateAppContent;
import com.eltavel.fitup.health.model.UpdateAppObj;
import com.eltavel.fitup.health.model.UpdateAppTipsText;
import com.eltavel.fitup.health.viewmodel.MainViewModel;
import com.eltavel.fitup.mvvm.BaseVMActivity;
import com.eltavel.fitup.network.FitupHttpUtil;
import com.eltavel.fitup.network.HttpCallBack;
import com.eltavel.fitup.utils.FastBlurUtil;
import com.eltavel.fitup.utils.FileUtil;
import com.eltavel.fitup.utils.JsonConfigUtils;
import com.eltavel.fitup.utils.LanguageUtil;
import com.eltavel.fitup.utils.Logger;
import com.eltavel.fitup.utils.PermissionUtils;
import com.eltavel.fitup.utils.RenderScriptGaussianBlur;
import com.eltavel.fitup.utils.SpUtil;
import com.eltavel.fitup.v2.utils.qiniu.QiniuManager;
import com.eltavel.fitup.widget.MainViewPager;
import com.eltavel.fitup.widget.UpgradeDialog;
import com.wind.me.xskinloader.SkinManager;

import java.io.File;
import java.lang.ref.WeakReference;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;

public class MainActivityNew extends BaseVMActivity<ActivityMainNewBinding, MainViewModel> implements View.OnClickListener {
    private static String tag = MainActivityNew.class.getSimpleName();
    private TabAdapter adapter;
    private FragmentManager fragmentManager;
    // 当前的Fragment
    private Fragment currentFragment;
    /**
     * Launch extras filled by getData and onNewIntent. Only onNewIntent turns position into a tab,
     * because the first launch always opens tab 0. showScan reaches the home fragment only as an
     * argument when that fragment is built.
     */
    private int index, position, showScan;

    /**
     * Created only in initData, so it stays null on an instance rebuilt from saved state.
     */
    private MyHandler handler;
    private long exitTime = 0;

    private int homeInt = 1, sportInt = 0, deviceInt = 0, myInt = 0;


    /**
     * Tab indexes understood by setTabState and setTabSelect. TAB_SPORT_DETAILS has no case in
     * either, so passing 4 changes no button and ends with every fragment hidden.
     */
    public final static int TAB_HOME = 0;
    public final static int TAB_SPORT = 1;
    public final static int TAB_DEVICE = 2;
    public final static int TAB_MY = 3;
    public final static int TAB_SPORT_DETAILS = 4;


    private FragmentTransaction transaction;
    private HomeFragmentNew homeFragmentNew;
    private PhoneSportFragmentNew sportFragmentNew;
    private SportDetailsFragment sportDetailsFragment;
    private DeviceListFragment deviceListFragment;
    private SettingFragmentNew settingFragmentNew;

    private RadioGroup rg_main_tab;
    private RadioButton rb_home, rb_sport, rb_device, rb_my;
    private List<Fragment> fragments;
    private FrameLayout rl_bottom;

    private MainViewPager vp_main;


    private boolean isToHome = false;

    public boolean isToHome() {
        return isToHome;
    }

    public void setToHome(boolean toHome) {
        isToHome = toHome;
    }

    private RelativeLayout ll_bottom;
    /**
     * Built on the first showUpgradeDialog call and reused for every later call.
     */
    private UpgradeDialog upgradeDialog;

    //是否退到后台
    private boolean isBackground = false;

    //是否显示断开DialogTips
    private boolean isShowConnectFailedDialog = false;
    /**
     * Registered on the application context, so removeBtReceiver must unregister it from that same
     * context.
     */
    private BluetoothListenerReceiver btReceiver;


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // btReceiver is null on an instance restored from saved state, so this call does nothing
        // there.
        removeBtReceiver();
    }

    @Override
    public MainViewModel initViewModel() {
        // Calls the factory directly instead of going through a ViewModelProvider store, so each
        // call builds a new MainViewModel.
        return new ViewModelProvider.AndroidViewModelFactory(getApplication()).create(MainViewModel.class);
    }

    @Override
    public void onEventMessage(String m) {
        super.onEventMessage(m);
        // A language change reuses the device-reset path on the home fragment.
        if (TextUtils.equals("event_change_language", m)) {
            onResetDevice();
        }
    }

    @Override
    public void onMessageEvent(MessageEvent event) {
        super.onMessageEvent(event);
        if (TextUtils.equals("event_reset_device", event.message)) {
            onResetDevice();
        } else if (TextUtils.equals("event_update_tab", event.message)) {
            // setTabState below calls setTabSelect again. That second call returns early when it
            // comes within 50 ms of this one, so the fragment switch normally happens only once.
            setTabSelect(event.agr1);
            setTabState(event.agr1);
            Logger.i(tag, "update tab, tab = " + event.agr1);
        }
    }

    /**
     * Time of the last accepted setTabSelect call, used to drop calls that arrive within 50 ms of
     * it.
     */
    private long lastTabSelectTime = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.d(tag, "onCreate, hashCode = " + MainActivityNew.this.hashCode());

        // When the activity is recreated from saved state, only the views, listeners and fragment
        // fields are set up. Handler and btReceiver stay null on this instance, and the fragment
        // manager restores the earlier fragments, which are picked up again by tag.
        if (savedInstanceState != null) {
            Logger.d(tag, "savedInstanceState != null");
            getData();
            initView();
            setListener();
            // Fragments are matched by the tags setTabSelect gives them. No tab is set on this
            // path, and no update check, blur or Bluetooth receiver is started.
            restoreFragments();
            return;
        }

        // Everything from here on runs only on a fresh launch.
        SkinManager.get().setWindowStatusBarColor(this.getWindow(), R.color.nor_cl_main_status_bar);


        getWindow().setFormat(PixelFormat.TRANSLUCENT);

        setSwipeBackEnable(false);
        getData();
        // initView must come before initData and setListener, because initData calls setTabState,
        // which touches the radio buttons, and setListener attaches to them.
        initView();
        initData();
        setListener();
        // The handler exists only after initData. Message 3 starts the update check at once, and
        // message 2 runs blur 500 ms later.
        handler.sendEmptyMessage(3);
        handler.sendEmptyMessageDelayed(2, 500);
        initBtReceiver();
        try {
            // Logs a colon-separated SHA-1 digest for each signing certificate. Any failure, such
            // as a missing package entry or digest algorithm, is printed and otherwise ignored.
            PackageInfo info = this.getPackageManager().getPackageInfo(
                    this.getPackageName(),
                    PackageManager.GET_SIGNATURES);

            Log.d("AAAA", "package: " + this.getPackageName());
            for (Signature signature : info.signatures) {
                byte[] signatureBytes = signature.toByteArray();
                MessageDigest md = MessageDigest.getInstance("SHA1");
                byte[] digest = md.digest(signatureBytes);
                Log.d("AAAA", "SHA-1 value: " + byte2HexFormatted(digest));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Formats bytes as two uppercase hex digits joined by colons; an empty array gives an empty
     * string.
     */
    private String byte2HexFormatted(byte[] arr) {
        StringBuilder str = new StringBuilder(arr.length * 2);

        for (int i = 0; i < arr.length; i++) {

            // toHexString sign-extends negative bytes, so -85 gives "ffffffab" and the last two
            // characters "ab" are kept, while 10 gives "a" and is padded to "0a". The array {10,
            // -85} becomes "0A:AB".
            String h = Integer.toHexString(arr[i]);
            int l = h.length();
            if (l == 1) {
                h = "0" + h;
            }
            if (l > 2) {
                h = h.substring(l - 2, l);
            }
            str.append(h.toUpperCase());
            // The colon goes after every byte except the last one.
            if (i < (arr.length - 1)) {
                str.append(':');
            }
        }
        return str.toString();
    }


    @Override
    protected void onResume() {
        super.onResume();
        isBackground = false;
        Logger.d(tag, "1234 onResume");
        resume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        Logger.d(tag, "1234 onPause");
    }

    @Override
    protected void onStop() {
        super.onStop();
        isBackground = true;
        Logger.d(tag, "1234 onStop");
    }

    @Override
    protected void onStart() {
        super.onStart();
        Logger.d(tag, "onStart");
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The theme follows the system night mode only when SpUtil.getSelectTheme returns -1; any
        // other stored value keeps the current skin.
        if (SpUtil.getSelectTheme(this) != -1)
            return;
        switch (newConfig.uiMode & Configuration.UI_MODE_NIGHT_MASK) {
            case Configuration.UI_MODE_NIGHT_YES:
                // Night mode selects theme 2 with the dark skin and calls setStatusBarDark(false).
                // Day mode selects theme 0 with the white skin and calls setStatusBarDark(true).
                SkinManager.get().setCurTheme(2);
                loadDarkTheme();
                SkinManager.get().setWindowStatusBarColor(this.getWindow(), R.color.nor_cl_setting_toolbar_bg);
                setStatusBarDark(false);
                break;

            case Configuration.UI_MODE_NIGHT_NO:
                SkinManager.get().setCurTheme(0);
                loadWhiteTheme();
                SkinManager.get().setWindowStatusBarColor(this.getWindow(), R.color.nor_cl_setting_toolbar_bg);
                setStatusBarDark(true);
                break;
            default:
                break;
        }


    }

    public void loadDarkTheme() {
        // Copies the dark skin asset into the cache skins folder as skin1.skin and loads it.
        // loadWhiteTheme writes the same file name, so each theme load overwrites the other.
        String skinStorageDir = getCacheDir().getAbsolutePath() + "/skins";
        File file = new File(skinStorageDir + File.separator + "/skin1.skin");
        FileUtil.copyAssetFile(this, "skins/themeDark.apk", skinStorageDir, "/skin1.skin");
        SkinManager.get().loadNewSkin(file.getAbsolutePath());
    }


    public void loadWhiteTheme() {
        String skinStorageDir = getCacheDir().getAbsolutePath() + "/skins";
        File file = new File(skinStorageDir + File.separator + "/skin1.skin");
        FileUtil.copyAssetFile(this, "skins/themeWhite.apk", skinStorageDir, "/skin1.skin");
        SkinManager.get().loadNewSkin(file.getAbsolutePath());
    }

    private void resume() {
        // Runs on every resume, including the first one after onCreate.
        if (homeFragmentNew != null)
            homeFragmentNew.checkDeviceConnectStatus();//检查设备连接状态
        // Music control is checked only while notification access is enabled.
        if (PermissionUtils.isNotifyEnabled(this))
            ((MyApplication) getApplication()).checkMusicControl(); //检查音乐控制

        //获取七牛文件凭证
        QiniuManager.getInstance().getQiniuFileToken();
        //判断用户信息 头像文件
        if (UserInfoManager.getInstance().getServiceUserInfo() != null) {//若已保存了登录的用户信息
            // A server user sets login type 1 and also fetches the avatar token. A visitor sets
            // type 0 without it.
            AppConstants.loginType = 1;
            QiniuManager.getInstance().getQiniuAvatarToken();
        } else if (UserInfoManager.getInstance().getVisitorUserInfo() != null) {//保存了游客登录信息
            AppConstants.loginType = 0;
        } else {
            Logger.d(tag, "游客信息为空");
            // With neither server nor visitor info stored, the whole process ends here, on any
            // resume.
            System.exit(0);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Logger.d(tag, "onNewIntent");
        if (intent != null) {
            // Missing extras fall back to 0, so an intent without extras returns to the home tab.
            index = intent.getIntExtra("index", 0);
            position = intent.getIntExtra("position", 0);
            showScan = intent.getIntExtra("showScan", 0);
            boolean changeUser = intent.getBooleanExtra("changeUser", false);
            // Devices are reloaded only when both fragments exist.
            if (changeUser && (deviceListFragment != null) && (homeFragmentNew != null)) {
                homeFragmentNew.initDevice();
                deviceListFragment.initDevice();
            }
            // Only position is applied here; index and showScan are just stored. showScan reaches
            // the home fragment only through the arguments set when it is created.
            setTabState(position);
            // setTabState is called even when no tab extra was given, which reselects tab 0.
            Logger.i(tag, "setTabState");
        }
    }

    /**
     * Missing extras default to 0, so a plain launch starts with index, position and showScan all
     * 0.
     */
    private void getData() {
        Intent intent = getIntent();
        if (intent != null) {
            index = intent.getIntExtra("index", 0);
            position = intent.getIntExtra("position", 0);
            showScan = intent.getIntExtra("showScan", 0);
        }
    }

    /**
     * Builds a new fragment only where the fragment manager restored none under that tag. A new
     * home fragment gets showScan as its argument, as in initData.
     */
    private void restoreFragments() {
        fragmentManager = getSupportFragmentManager();
        fragments = new ArrayList<>();
        homeFragmentNew = (HomeFragmentNew) fragmentManager.findFragmentByTag("homeFrag");
        if (homeFragmentNew == null) {
            homeFragmentNew = new HomeFragmentNew();
            Bundle bundle = new Bundle();
            bundle.putInt("showScan", showScan);
            homeFragmentNew.setArguments(bundle);
        }
        sportFragmentNew = (PhoneSportFragmentNew) fragmentManager.findFragmentByTag("phoneSportFrag");
        if (sportFragmentNew == null)
            sportFragmentNew = new PhoneSportFragmentNew();
        sportDetailsFragment = (SportDetailsFragment) fragmentManager.findFragmentByTag("sportDetailsFrag");
        if (sportDetailsFragment == null)
            sportDetailsFragment = new SportDetailsFragment();
        deviceListFragment = (DeviceListFragment) fragmentManager.findFragmentByTag("deviceFrag");
        if (deviceListFragment == null)
            deviceListFragment = new DeviceListFragment();
        settingFragmentNew = (SettingFragmentNew) fragmentManager.findFragmentByTag("settingFrag");
        if (settingFragmentNew == null)
            settingFragmentNew = new SettingFragmentNew();
    }

    private void initView() {
        vp_main = findViewById(R.id.vp_main);
        rg_main_tab = findViewById(R.id.rg_main_tab);
        rb_home = findViewById(R.id.rb_home);
        rb_sport = findViewById(R.id.rb_sport);
        rb_device = findViewById(R.id.rb_device);
        rb_my = findViewById(R.id.rb_my);

        ll_bottom = findViewById(R.id.ll_bottom);
        rl_bottom = findViewById(R.id.rl_bottom);
    }

    /**
     * 背景毛玻璃
     */
    private void blur() {
        try {
            // The cache bitmap is taken before the drawing cache is turned off again. A null
            // result, for example before the bar has been laid out, skips the blur.
            rl_bottom.setDrawingCacheEnabled(true); // Draw mode
            Bitmap bitmap = rl_bottom.getDrawingCache(); // bitmap
            if (bitmap != null) {
                bitmap = Bitmap.createBitmap(bitmap);
            }
            rl_bottom.setDrawingCacheEnabled(false); // Cancel the draw mode
            new RenderScriptGaussianBlur(MainActivityNew.this);
            if (bitmap != null) {
                bitmap = FastBlurUtil.doBlur(bitmap, 20, false);
                if (bitmap != null) {
                    Logger.d(tag, "设置背景");
                    rl_bottom.setBackgroundDrawable(new BitmapDrawable(bitmap));
                }
            }
        } catch (Exception e) {
            // Any failure while capturing or blurring leaves the bar background unchanged.
            e.printStackTrace();
        }
    }

    /**
     * Loads the JSON config, creates the handler and all five fragments, then opens tab 0. The
     * fragments are only built here; setTabSelect adds each one to the container the first time
     * its tab is shown.
     */
    private void initData() {
        JsonConfigUtils.loadConfigInfo(this);
        handler = new MyHandler(this);
        fragmentManager = getSupportFragmentManager();
        fragments = new ArrayList<>();

        homeFragmentNew = new HomeFragmentNew();
        Bundle bundle = new Bundle();
        bundle.putInt("showScan", showScan);
        homeFragmentNew.setArguments(bundle);
        sportFragmentNew = new PhoneSportFragmentNew();
        sportDetailsFragment = new SportDetailsFragment();
        deviceListFragment = new DeviceListFragment();
        settingFragmentNew = new SettingFragmentNew();

        setTabState(0);
    }


    public void showConnectFailedDialog() {

        // Nothing is shown while CSSDKManager reports isOTA.
        if (CSSDKManager.getInstance().isOTA()){
            return;
        }

        if (!isBackground && !isShowConnectFailedDialog) {
            //没有退到后台 没有显示过 可以去
            if (deviceListFragment != null) {
                // The flag is set before the fragment is asked, so even if the dialog fails to
                // appear it will not be requested again.
                isShowConnectFailedDialog = true;
                deviceListFragment.showConnectFailedDialog();
            }
        }
    }

    /**
     * vp_main is looked up by id in initView and may be null, so the pager is moved only when it
     * exists.
     */
    public void setTabSelected(int tab) {
        if (vp_main != null)
            vp_main.setCurrentItem(tab);
    }

    private void setListener() {
        ll_bottom.setOnClickListener(this);
        rb_home.setOnClickListener(this);
        rb_sport.setOnClickListener(this);
        rb_device.setOnClickListener(this);
        rb_my.setOnClickListener(this);
    }

    /**
     * Maps a tab index to its fragment. Tab 1 depends on the current user: sub users get
     * sportDetailsFragment and others get sportFragmentNew. Any index outside 0 to 3 returns null.
     */
    private Fragment getFragment(int index) {
        switch (index) {
            case 0:
                return homeFragmentNew;
            case 1:
                if (UserManager.getInstance(this).isSubUser())
                    return sportDetailsFragment;
                else
                    return sportFragmentNew;
            case 2:
                return deviceListFragment;
            case 3:
                return settingFragmentNew;
        }
        return null;
    }

    /**
     * 界面切换
     *
     * @param index
     */
    private void onTabSelected(int index) {
        // Switches by add-or-show, using "TAG" plus the index as the fragment tag. These tags
        // differ from the ones setTabSelect and restoreFragments use, so fragments added here are
        // not found by those lookups.
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        Fragment fragment = getFragment(index);
        if (fragment == null)
            return;
        if (!fragment.isAdded() && fragmentManager.findFragmentByTag("TAG" + index) == null) {
            if (currentFragment != null) {
                transaction.hide(currentFragment).add(R.id.fl_main, fragment, "TAG" + index);
            } else {
                transaction.add(R.id.fl_main, fragment, "TAG" + index);
            }

        } else {
            if (currentFragment != null) {
                transaction.hide(currentFragment).show(fragment);
            } else {
                transaction.show(fragment);
            }
        }
        currentFragment = fragment;
        // A finishing activity skips the commit. Otherwise the transaction is committed even after
        // state was saved, and it is executed at once so that isAdded is accurate on the next
        // call.
        if (!this.isFinishing()) {
            transaction.commitAllowingStateLoss();
            fragmentManager.executePendingTransactions();
        }
    }


    public void setTabSelect(int tab) {
        // Drops calls less than 50 ms after the last accepted one. For example, calls at 1000,
        // 1030 and 1060 ms run, are dropped and run again, in that order.
        if ((System.currentTimeMillis() - lastTabSelectTime) < 50) {
            return;
        }

        lastTabSelectTime = System.currentTimeMillis();
        try {
            Logger.d(tag, "setTabSelect() index=" + tab);
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            // Every fragment is hidden first, so only the one shown below stays visible.
            hideFragments(transaction);
            switch (tab) {
                case 0:
                    // The fragment is added when it is not yet added or cannot be found by its
                    // tag. Pending transactions are run first so that earlier commits are applied
                    // before this add is queued.
                    if (!homeFragmentNew.isAdded() || fragmentManager.findFragmentByTag("homeFrag") == null) {
                        fragmentManager.executePendingTransactions();
                        transaction.add(R.id.fl_main, homeFragmentNew, "homeFrag");
                    }
                    transaction.show(homeFragmentNew);
                    break;
                case 1:
                    // Sub users see sportDetailsFragment on the sport tab, and everyone else sees
                    // sportFragmentNew.
                    if (UserManager.getInstance(this).isSubUser()) {
                        if (!sportDetailsFragment.isAdded() || fragmentManager.findFragmentByTag("sportDetailsFrag") == null) {
                            fragmentManager.executePendingTransactions();
                            transaction.add(R.id.fl_main, sportDetailsFragment, "sportDetailsFrag");
                        }
                        transaction.show(sportDetailsFragment);
                    } else {
                        if (!sportFragmentNew.isAdded() || fragmentManager.findFragmentByTag("phoneSportFrag") == null) {
                            fragmentManager.executePendingTransactions();
                            transaction.add(R.id.fl_main, sportFragmentNew, "phoneSportFrag");
                        }
                        transaction.show(sportFragmentNew);
                    }
                    break;
                case 2://设备
                    if (!deviceListFragment.isAdded() || fragmentManager.findFragmentByTag("deviceFrag") == null) {
                        fragmentManager.executePendingTransactions();
                        transaction.add(R.id.fl_main, deviceListFragment, "deviceFrag");
                        Logger.i(tag, "add deviceFrag");
                    }
                    transaction.show(deviceListFragment);
                    // onResume is called directly, so the device list runs its resume logic on
                    // every switch to this tab and not only on lifecycle events.
                    deviceListFragment.onResume();
                    break;
                case 3://My
                    if (!settingFragmentNew.isAdded() || fragmentManager.findFragmentByTag("settingFrag") == null) {
                        fragmentManager.executePendingTransactions();
                        transaction.add(R.id.fl_main, settingFragmentNew, "settingFrag");
                    }
                    transaction.show(settingFragmentNew);
                    settingFragmentNew.onResume();
                    break;
            }
            // The commit is allowed after state saving, at the cost of losing this change if state
            // is restored. Any exception while building the transaction is caught, so the tab
            // stays as it was.
            transaction.commitAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
            Logger.d(tag, "toggle tab fail 切换主页tab出错");
        }
    }


    /**
     * Fields are null-checked because hide would fail on a fragment that was never created.
     */
    private void hideFragments(FragmentTransaction transaction) {
        if (homeFragmentNew != null)
            transaction.hide(homeFragmentNew);
        if (sportFragmentNew != null)
            transaction.hide(sportFragmentNew);
        if (sportDetailsFragment != null)
            transaction.hide(sportDetailsFragment);
        if (deviceListFragment != null)
            transaction.hide(deviceListFragment);
        if (settingFragmentNew != null)
            transaction.hide(settingFragmentNew);
    }

    /**
     * Opens this activity again on tab 0 with the given transition animation, then finishes the
     * current instance.
     */
    public void toMainActivity() {
        dismissLoading();
        Intent entryHome = new Intent();
        entryHome.setClass(this, MainActivityNew.class);
        entryHome.putExtra("index", 0);
        entryHome.putExtra("position", 0);
        startActivity(entryHome);
        Logger.d(tag, "动画开始");
        overridePendingTransition(R.animator.setting_exit, R.animator.setting_enter);
        finish();
    }

    public void toHome() {
        // Calls the home fragment's onResume directly to refresh it outside its lifecycle.
        if (homeFragmentNew != null)
            homeFragmentNew.onResume();
    }

    // 重置设备
    public void onResetDevice() {
        if (homeFragmentNew != null)
            homeFragmentNew.onResetDevice();
    }

    /**
     * 底部tab 状态切换
     *
     * @param tag
     */
    public void setTabState(int tag) {
        // The selected button is checked and made unclickable, so tapping the current tab does
        // nothing. The other three buttons are unchecked and made clickable again. Only the home
        // tab uses its own status bar color.
        switch (tag) {
            case TAB_HOME:
                SkinManager.get().setWindowStatusBarColor(this.getWindow(), R.color.nor_cl_home_pager_bg);
                rb_home.setChecked(true);
                rb_sport.setChecked(false);
                rb_device.setChecked(false);
                rb_my.setChecked(false);

                rb_home.setClickable(false);
                rb_sport.setClickable(true);
                rb_device.setClickable(true);
                rb_my.setClickable(true);
                break;
            case TAB_SPORT:
                SkinManager.get().setWindowStatusBarColor(this.getWindow(), R.color.nor_cl_normal_status_bar);
                rb_home.setChecked(false);
                rb_sport.setChecked(true);
                rb_device.setChecked(false);
                rb_my.setChecked(false);

                rb_home.setClickable(true);
                rb_sport.setClickable(false);
                rb_device.setClickable(true);
                rb_my.setClickable(true);
                break;
            case TAB_DEVICE:
                SkinManager.get().setWindowStatusBarColor(this.getWindow(), R.color.nor_cl_normal_status_bar);
                rb_home.setChecked(false);
                rb_sport.setChecked(false);
                rb_device.setChecked(true);
                rb_my.setChecked(false);

                rb_home.setClickable(true);
                rb_sport.setClickable(true);
                rb_device.setClickable(false);
                rb_my.setClickable(true);
                break;
            case TAB_MY:
                SkinManager.get().setWindowStatusBarColor(this.getWindow(), R.color.nor_cl_normal_status_bar);
                rb_home.setChecked(false);
                rb_sport.setChecked(false);
                rb_device.setChecked(false);
                rb_my.setChecked(true);

                rb_home.setClickable(true);
                rb_sport.setClickable(true);
                rb_device.setClickable(true);
                rb_my.setClickable(false);
                break;
        }
        // Runs for every value, including ones with no case above, which then leave all fragments
        // hidden.
        setTabSelect(tag);
    }

    @Override
    public void onClick(View view) {
        // ll_bottom is also registered with this listener but has no case, so its clicks are
        // ignored.
        switch (view.getId()) {
            case R.id.rb_home:
                setTabState(TAB_HOME);
                break;
            case R.id.rb_sport:
                setTabState(TAB_SPORT);
                break;
            case R.id.rb_device:
                setTabState(TAB_DEVICE);
                Logger.i(tag, "setTabState2");
                break;
            case R.id.rb_my:
                setTabState(TAB_MY);
                break;
        }
    }

    // 返回键时退到后台
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // The back key sends the task to the background instead of finishing this activity.
            // With false, this works only when the activity is the root of its task.
            moveTaskToBack(false);
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
            Logger.d(tag, "音量加");
        } else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            Logger.d(tag, "音量减");
        }
        // Volume keys are only logged and then passed on for normal handling.
        return super.onKeyDown(keyCode, event);
    }


    private void initUpdateApp() {
        // Fetches the update info, parses it with Gson and picks the entry whose field matches the
        // app_name string resource. An empty response, a null parse result, a missing Android
        // entry or an unmatched name shows nothing.
        FitupHttpUtil.getInstance(((MyApplication) getApplication())).updateApp(new HttpCallBack() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String response) {
                if (TextUtils.isEmpty(response)) {
                    return;
                } else {
                    Gson gson = new Gson();
                    UpdateApp updateApp = gson.fromJson(response, UpdateApp.class);
                    if (updateApp == null)
                        return;
                    UpdateAppObj info = updateApp.getAndroidApp();
                    if (info == null)
                        return;
                    String appName = getResources().getString(R.string.app_name);
                    if (appName.equals("WoFit")) {
                        UpdateAppContent content = info.getWoFit();
                        if (content != null) {
                            showUpdateDialog(appName, content);
                        }
                    } else if (appName.equals("morePro")) {
                        UpdateAppContent content = info.getMorePro();
                        if (content != null) {
                            showUpdateDialog(appName, content);
                        }
                    } else if (appName.equals("DeepFit")) {
                        UpdateAppContent content = info.getDeepFit();
                        if (content != null) {
                            showUpdateDialog(appName, content);
                        }
                    } else if (appName.equals("FITUP")) {
                        UpdateAppContent content = info.getFitUp();
                        if (content != null) {
                            showUpdateDialog(appName, content);
                        }
                    } else if (appName.equals("morePro Lite")) {
                        UpdateAppContent content = info.getMoreProLite();
                        if (content != null) {
                            showUpdateDialog(appName, content);
                        }
                    } else if (appName.equals("WoFit Lite")) {
                        UpdateAppContent content = info.getWoFitLite();
                        if (content != null) {
                            showUpdateDialog(appName, content);
                        }
                    } else if (appName.equals("WoFit运动")) {
                        UpdateAppContent content = info.getWoFitSport();
                        if (content != null) {
                            showUpdateDialog(appName, content);
                        }
                    }
                }

            }

            @Override
            public void onFail(String msg) {
                // A failure is only logged, and a network error is ignored, so no retry happens
                // until the next launch.
                Logger.d(tag, "updateApp msg=" + msg);
            }

            @Override
            public void onNetWorkError() {

            }
        });
    }

    private void showUpdateDialog(String appName, UpdateAppContent content) {
        // Reads the time last stored for this app name and version code, which is written when the
        // user taps either dialog button.
        long showUpdateAppDialog = SpUtil.getShowUpdateAppDialog(this, appName, content.getVersionCode());
        long time = System.currentTimeMillis();
        long between = time - showUpdateAppDialog;
        // 5天内不重复提示
        if (between >= (5 * 24 * 60 * 60 * 1000)) {
            if (content.getVersionCode() > 816) {
                showUpgradeDialog(appName, content, time);
            }
        }
    }

    private void showUpgradeDialog(String appName, UpdateAppContent content, long time) {
        // The dialog and its listeners are built only once. Later calls reuse the appName, content
        // and time captured on the first call, and the tip text is set only at that point.
        if (upgradeDialog == null) {
            upgradeDialog = new UpgradeDialog(this);
            upgradeDialog.setNegativeListener(getResources().getString(R.string.app_update_text1), new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismissUpgrade();
                    // Both buttons store the time, so either choice starts the five-day wait for
                    // this version.
                    SpUtil.setShowUpdateAppDialog(MainActivityNew.this, appName, content.getVersionCode(), time);
                }
            });

            upgradeDialog.setActiveListener(getResources().getString(R.string.app_update_text2), new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismissUpgrade();
                    SpUtil.setShowUpdateAppDialog(MainActivityNew.this, appName, content.getVersionCode(), time);
                    try {
                        // Opens the store page for this package. When no app handles market URIs,
                        // startActivity throws and a warning toast is shown instead.
                        Uri uri = Uri.parse("market://details?id=" + getPackageName());
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    } catch (Exception e) {
                        showWarningToast(getString(R.string.app_cant_go_market));
                        e.printStackTrace();
                    }
                }
            });
            if (content.getContent() != null) {
                // Picks the tip text matching the app language and falls back to English when that
                // text is empty. With an empty language code, no tip text is set at all.
                String languageCode = LanguageUtil.getLanguageCode(this);
                if (!TextUtils.isEmpty(languageCode)) {
                    UpdateAppTipsText tipsText = content.getContent();
                    String text = "";
                    if (languageCode.equals("zh")) {
                        text = tipsText.getZh_Hans();
                    } else if (languageCode.equals("zh_TW")) {
                        text = tipsText.getZh_Hant();
                    } else if (languageCode.equals("en")) {
                        text = tipsText.getEn();
                    } else if (languageCode.equals("fr")) {
                        text = tipsText.getFr();
                    } else if (languageCode.equals("de")) {
                        text = tipsText.getDe_DE();
                    } else if (languageCode.equals("es")) {
                        text = tipsText.getEs_ES();
                    } else if (languageCode.equals("it")) {
                        text = tipsText.getIt();
                    } else if (languageCode.equals("ru")) {
                        text = tipsText.getRu();
                    } else if (languageCode.equals("pt")) {
                        text = tipsText.getPt();
                    } else if (languageCode.equals("ja")) {
                        text = tipsText.getJa();
                    } else if (languageCode.equals("ko")) {
                        text = tipsText.getKo();
                    } else if (languageCode.equals("hu")) {
                        text = tipsText.getHu();
                    } else if (languageCode.equals("sl")) {
                        text = tipsText.getSl();
                    } else if (languageCode.equals("hr")) {
                        text = tipsText.getHr();
                    } else if (languageCode.equals("mn")) {
                        text = tipsText.getMn();
                    } else if (languageCode.equals("pl")) {
                        text = tipsText.getPl();
                    } else if (languageCode.equals("vi")) {
                        text = tipsText.getVi();
                    } else if (languageCode.equals("th")) {
                        text = tipsText.getTh();
                    }
                    if (TextUtils.isEmpty(text)) {
                        text = tipsText.getEn();
                    }
                    upgradeDialog.setTipText(text);
                }


            }
        }
        // The version label is hidden on every show, including when the dialog is reused.
        upgradeDialog.setShowVersion(false);
        upgradeDialog.show();
    }

    private void dismissUpgrade() {
        if (upgradeDialog != null) {
            upgradeDialog.dismiss();
        }
    }

    private void initBtReceiver() {
        // 注册广播接收
        IntentFilter filter = new IntentFilter();
        // Listens only for Bluetooth adapter on/off state changes.
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        btReceiver = new BluetoothListenerReceiver();
        // From API 33 on, registerReceiver needs an explicit export flag, and this receiver is
        // registered as exported.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
            getApplicationContext().registerReceiver(btReceiver, filter, Context.RECEIVER_EXPORTED);
        } else {
            getApplicationContext().registerReceiver(btReceiver, filter);
        }
    }

    private void removeBtReceiver() {
        if (btReceiver != null) {
            getApplicationContext().unregisterReceiver(btReceiver);
            btReceiver = null;
        }
    }

    public void refreshDeviceStatus(int isConnect) {
    }


    /**
     * Holds the activity weakly, so pending messages such as the delayed blur do not keep a
     * destroyed activity alive.
     */
    private static class MyHandler extends Handler {
        private WeakReference<MainActivityNew> reference;

        public MyHandler(MainActivityNew activity) {
            reference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            MainActivityNew mainActivityNew = reference.get();
            // When the activity has already been collected, the message is dropped.
            if (mainActivityNew == null) {
                return;
            }
            // Message 2 blurs the bottom bar, message 3 starts the update check, and any other
            // value is ignored.
            switch (msg.what) {
                case 2:
                    mainActivityNew.blur();
                    break;
                case 3:
                    mainActivityNew.initUpdateApp();
                    break;
            }

        }
    }

    @Override
    public int getLayoutID() {
        return R.layout.activity_main_new;
    }

    @Override
    public int initVariableID() {
        return 1;
    }
}

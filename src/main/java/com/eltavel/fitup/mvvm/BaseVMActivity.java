/*
 * Base activity for data-bound screens that handles setup, shared UI helpers, permission flows and
 * photo capture. onCreate installs the skin inflater factory, restores any pending photo URI and
 * crop options, inflates the layout through DataBinding, and binds the ViewModel. It then connects
 * the ViewModel's UI-change LiveData events to toasts, the loading dialog and navigation, and
 * registers with EventBus and every activity-result launcher. Permission requests for camera,
 * images, location and Bluetooth are chained through explanation dialogs and launchers whose
 * callbacks lead into overridable hooks. Photos flow from the bottom sheet to the camera or photo
 * picker, through an optional UCrop step, and end as a file path in onPhotoSelected2; photoUri and
 * options carry that state across the asynchronous steps and across recreation.
 */
package com.eltavel.fitup.mvvm;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.PickVisualMediaRequest;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.core.content.PermissionChecker;
import androidx.core.os.LocaleListCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.config.SelectModeConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.eltavel.fitup.R;
import com.eltavel.fitup.common.MessageEvent;
import com.eltavel.fitup.common.MyApplication;
import com.eltavel.fitup.utils.FocusUtils;
import com.eltavel.fitup.utils.LanguageUtil;
import com.eltavel.fitup.utils.Logger;
import com.eltavel.fitup.utils.PermissionUtils;
import com.eltavel.fitup.utils.picture.ImageFileCompressEngine;
import com.eltavel.fitup.utils.picture.ImageFileCropEngine;
import com.eltavel.fitup.utils.picture.ImageUriUtils;
import com.eltavel.fitup.widget.TitleBar;
import com.eltavel.fitup.widget.dialog.CommonBottomSheet;
import com.eltavel.fitup.widget.dialog.CommonMessageDialog;
import com.eltavel.fitup.widget.dialog.CommonTipsDialog;
import com.wind.me.xskinloader.SkinInflaterFactory;
import com.wind.me.xskinloader.SkinManager;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import me.imid.swipebacklayout.lib.SwipeBackLayout;
import me.imid.swipebacklayout.lib.app.SwipeBackActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * T is the generated binding class for the layout returned by getLayoutID, and VM is the model
 * bound into it under the id returned by initVariableID. Subclasses supply these three values and
 * override the empty hooks such as onPhotoSelected2, onBlePermissionResult and
 * onSinglePermissionResult.
 */
public abstract class BaseVMActivity<T extends ViewDataBinding, VM extends BaseViewModel> extends SwipeBackActivity {

    public T mBinding;//视图对象
    public VM mViewModel;//视图模型对象
    /**
     * Generated binding-variable id passed to setVariable; it must name a variable declared in the
     * layout, or the ViewModel is never bound.
     */
    public int mVariableID;
    /**
     * lastClickTime, lastClickRawX and lastClickRawY are state for dispatchTouchEvent, which drops
     * a repeated ACTION_DOWN at exactly the same screen position within FAST_CLICK_DELAY_TIME.
     */
    private long lastClickTime;
    private float lastClickRawX;
    private float lastClickRawY;
    private static final int FAST_CLICK_DELAY_TIME = 1000;  // 快速点击的时间间隔
    private InputMethodManager mInputMethodManager;
    /**
     * One loading dialog per activity; showLoading updates its title view in place while the
     * dialog is showing, and onDestroy dismisses it.
     */
    private Dialog mLoadingDialog;
    private TextView mLoadingTitleTv;
    public TitleBar mTitleBar;
    /**
     * Every launcher below stays null until registerLauncher runs near the end of onCreate, and
     * unRegisterLauncher releases them in onDestroy.
     */
    private ActivityResultLauncher<String> singlePermissionRequest;
    private ActivityResultLauncher<String[]> multiplePermissionRequest;
    private ActivityResultLauncher<String> cameraPermissionRequest;
    private ActivityResultLauncher<String> imagesPermissionRequest;
    private ActivityResultLauncher<String[]> imagesPermissionRequest2;
    private ActivityResultLauncher<String[]> locationPermissionRequest;
    private ActivityResultLauncher<String[]> blePermissionRequest;
    private ActivityResultLauncher<PickVisualMediaRequest> pickMedia;
    private ActivityResultLauncher<Intent> cameraLauncher;
    private ActivityResultLauncher<Intent> uCropLauncher;
    /**
     * Output location handed to the camera app; the camera result callback reads it back because
     * that result carries no URI, so it is also saved and restored with the instance state.
     */
    private Uri photoUri;
    public final static int REQUEST_CODE_SELECT_IMAGE = 52;
    public final static int REQUEST_CODE_OPEN_LOCATION_SERVICE = 116;
    /**
     * Non-null means picked photos go through UCrop before reaching handlePhotoUri; showPhotoSheet
     * sets it, and it is saved as the options bundle.
     */
    private UCrop.Options options;//图片裁切参数配置
    /**
     * A single Toast and view shared by showWarningToast and showWarningSuccessToast; whichever
     * runs first inflates the layout and fixes the duration.
     */
    private Toast warningToast;
    private ImageView iv_toast;
    private TextView tv_custom_toast;
    private View warningView;
    /**
     * Last skin theme read from SkinManager; onResume and showWarningToast refresh it, and
     * showWarningSuccessToast only reads it.
     */
    private int theme;
    private static final String TAG = "BaseVMActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Installed before super.onCreate so the skin factory is in place before any view is
        // inflated, since a LayoutInflater accepts only one factory.
        SkinInflaterFactory.setFactory(this);
        super.onCreate(savedInstanceState);
        // Restores the state written by onSaveInstanceState under the same keys; crop options are
        // rebuilt by copying the saved bundle into a fresh UCrop.Options.
        if (savedInstanceState != null) {
            photoUri = savedInstanceState.getParcelable("photo_uri");
            Bundle cropOptions = savedInstanceState.getBundle("crop_options");
            if (cropOptions != null) {
                options = new UCrop.Options();
                options.getOptionBundle().putAll(cropOptions);
            }
        }
        // When binding fails, the activity is already finishing, so the language, theme,
        // swipe-back, title bar, EventBus and launcher steps are all skipped.
        if (!initViewDataBinding())
            return;
        //语言
        initLanguageFont();
        //主题
        initStatusBar();
        //滑动返回
        setupSwipeBack();
        //titleBar
        initTitleBar();
        //activity堆栈管理
        if (MyApplication.getInstance() != null) {
            // The push here is matched by pop in onDestroy. Launchers are registered last, still
            // inside onCreate, because registerForActivityResult throws once the activity has
            // reached STARTED.
            MyApplication.getInstance().push(this);
        }
        //EventBus注册
        EventBus.getDefault().register(this);
        //注册所有launcher
        registerLauncher();
    }

    @Override
    protected void onDestroy() {
        // Tears down what onCreate set up: it releases launchers, unbinds views, detaches the
        // ViewModel observer, pops the activity from the app stack, unregisters from EventBus and
        // dismisses a showing loading dialog so its window is not leaked.
        super.onDestroy();
        unRegisterLauncher();
        if (mBinding != null) {
            mBinding.unbind();
        }
        if (mViewModel != null) {
            getLifecycle().removeObserver(mViewModel);
        }
        if (MyApplication.getInstance() != null) {
            MyApplication.getInstance().pop(this);
        }
        //EventBus解注册
        EventBus.getDefault().unregister(this);
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    @Override
    protected void onResume() {
        // Reapplies the saved language on every resume, so a language change made elsewhere takes
        // effect when the user returns.
        super.onResume();
        //设置语言字体
        initLanguageFont();
        //设置导航条状态栏颜色
        theme = SkinManager.get().getCurTheme();
        // Only theme value 0 sets the dark status-bar flags; any other value resets them.
        setStatusBarDark(theme == 0);
        SkinManager.get().setWindowNavigationBarColor(getWindow(), R.color.main_bottom_bg_color);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // photoUri may be null here; onCreate then restores null, which matches a state with no
        // pending camera capture.
        outState.putParcelable("photo_uri", photoUri);
        if (options != null) {
            outState.putBundle("crop_options", options.getOptionBundle());
        }
    }

    @Override
    public Resources getResources() {
        Resources resources = super.getResources();
        // Runs on every getResources call; whenever the system font scale is not 1.0, for example
        // 1.3, the configuration is reset to defaults so text ignores the system font size, and
        // later calls skip the update because the scale is back at 1.0.
        if (resources.getConfiguration().fontScale != 1.0f) {
            Configuration configuration = new Configuration();
            configuration.setToDefaults();
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        }
        return resources;
    }

    /**
     * Applies the locale chosen through LanguageUtil, both at creation and on each resume.
     */
    protected void initLanguageFont() {
        //设置语言
        Locale locale = LanguageUtil.getLanguageLocale(this);
        // On API 34 and above the per-app locale is set through AppCompatDelegate; any exception
        // is logged and ignored, so the screen keeps its current locale.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            try {
                AppCompatDelegate.setApplicationLocales(LocaleListCompat.create(locale));
            } catch (Exception e) {
                Logger.e("", "Error setting locale, message = " + e.getMessage());
            }
        } else {
            // Calls super.getResources so the font-scale reset in the override above is bypassed,
            // and updates the configuration directly on older API levels.
            Resources resources = super.getResources();//App语言
            DisplayMetrics dm = resources.getDisplayMetrics();//屏幕信息
            Configuration config = new Configuration();//配置信息
            config.setLocale(locale);
            resources.updateConfiguration(config, dm);
        }
    }

    /**
     * 接收语言切换事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMessage(String msg) {
        // Only the "event_change_language" string is handled; every live subclass is registered on
        // EventBus, so all open screens apply the new locale and recreate. Recreating re-inflates
        // the views with new strings, and the callback runs on the main thread because of
        // ThreadMode.MAIN.
        switch (msg) {
            case "event_change_language":
                changeAppLanguage();
                recreate();
                break;
            default:
                break;
        }
    }

    public void changeAppLanguage() {
        // Goes through the overridden getResources, then sets the new locale on the current
        // configuration object and pushes it back.
        Resources resources = getResources();//App语言
        DisplayMetrics dm = resources.getDisplayMetrics();//屏幕信息
        Configuration config = resources.getConfiguration();//配置信息
        Locale newLocal = LanguageUtil.getLanguageLocale(this);
        config.locale = newLocal;
        resources.updateConfiguration(config, dm);
        Logger.d("", "newLocal = " + newLocal.toString());
    }

    /**
     * 设置沉浸状态栏
     */
    public void initStatusBar() {
        // Locks every subclass to portrait and sets the status-bar color through SkinManager, so
        // the color follows the active skin.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        SkinManager.get().setWindowStatusBarColor(getWindow(), R.color.nor_cl_normal_status_bar);
    }

    /**
     * 设置沉浸状态栏
     */
    public void setStatusBarDark(boolean isDark) {
        if (isDark) {
            // Any value other than SYSTEM_UI_FLAG_VISIBLE in the else branch replaces all system
            // UI flags at once, because setSystemUiVisibility overwrites rather than merges.
            getWindow().getDecorView().setSystemUiVisibility(8208);//浅色状态栏和导航栏
        } else {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        }
    }

    private void setupSwipeBack() {
        // 设置滑动返回功能
        setSwipeBackEnable(true);
        // Only swipes from the left edge close the activity, with 50 passed as the edge size.
        SwipeBackLayout swipeBackLayout = getSwipeBackLayout();
        // 设置滑动方向（左边缘滑动）
        swipeBackLayout.setEdgeTrackingEnabled(SwipeBackLayout.EDGE_LEFT);
        // 设置滑动距离
        swipeBackLayout.setEdgeSize(50);
    }

    /**
     * 封装titleBar通用操作
     */
    private void initTitleBar() {
        // Layouts without a view with id titleBar get no back handling from here; the left button
        // calls onClickFinish, which subclasses may override.
        mTitleBar = findViewById(R.id.titleBar);
        if (mTitleBar != null) {
            mTitleBar.setLeftBtnClickListener(listener -> onClickFinish());
        }
    }

    /**
     * 初始化数据绑定
     */
    private boolean initViewDataBinding() {
        // 1. 先初始化 ViewModel
        mViewModel = initViewModel();
        // initViewModel runs outside the try block, so an exception thrown by it propagates out of
        // onCreate instead of becoming a toast and a finish.
        try {
            int id = getLayoutID();
            // 2. 校验布局ID的有效性
            if (id == 0) {
                // A resource id of 0 never refers to a layout, so it is rejected before inflation.
                throw new IllegalArgumentException("getLayoutID() 返回了无效的布局ID");
            }
            // 3. 创建DataBinding实例
            mBinding = DataBindingUtil.setContentView(this, id);
            if (mBinding == null) {
                throw new IllegalStateException(
                        "DataBinding 初始化失败！请检查：\n" +
                                "1. 布局文件是否使用了 <layout> 标签\n" +
                                "2. DataBinding 是否已在 build.gradle 中启用\n" +
                                "3. 项目是否已重新编译生成 Binding 类"
                );
            }
        } catch (Exception e) {
            // 统一异常处理
            Logger.e(TAG, "mBinding 初始化失败: " + e.getMessage());
            // The toast only needs the context and SkinManager, so it can be shown before the rest
            // of setup; finish and returning false make onCreate stop early.
            showWarningToast("init failed");
            finish(); // 关闭当前页面
            return false;
        }
        mVariableID = initVariableID();
        // 4. 绑定ViewModel与DataBinding
        if (mViewModel != null) {
            // Order matters: the VM is bound as a layout variable, added as a lifecycle observer
            // so it receives lifecycle events, and its UI events are wired before setContext hands
            // it this activity.
            mBinding.setVariable(mVariableID, mViewModel);
            // 5. 注册ViewModel生命周期
            getLifecycle().addObserver(mViewModel);
            // 6. 注册UI变化回调（收敛到方法内部）
            registerUIChangeLiveDataCallBack();
            // 7. 设置上下文
            mViewModel.setContext(this);
        } else {
            // A null ViewModel leaves the inflated layout on screen without finishing, but
            // onCreate skips every later setup step.
            return false;
        }
        return true;
    }

    /**
     * Returns true when less than 1000 ms have passed since the previous call, and always records
     * the current time. For example, calls at 5000 and 5600 ms give 600 < 1000, so true; a next
     * call at 6800 gives 1200, so false.
     */
    private boolean isFastClick() {
        boolean isFastClick;
        long currentTime = System.currentTimeMillis();
        isFastClick = currentTime - lastClickTime < FAST_CLICK_DELAY_TIME;
        lastClickTime = currentTime;
        return isFastClick;
    }

    /**
     * 当titleBar中左侧按钮点击，结束activity
     */
    protected void onClickFinish() {
        // Default back action for the title bar's left button; subclasses override it to intercept
        // leaving the screen.
        finish();
    }

    /**
     * 获取布局ID
     *
     * @return 布局ID
     */
    public abstract int getLayoutID();

    /**
     * 初始化ViewModel
     *
     * @return 需要与布局绑定的ViewModel
     */
    public abstract VM initViewModel();

    /**
     * 注册ViewModel与View的契约UI回调事件
     */
    private void registerUIChangeLiveDataCallBack() {
        //显示成功弹窗事件监听
        mViewModel.getUC().getShowSuccessToastEvent().observe(this, this::showWarningSuccessToast);
        //显示失败弹窗事件监听
        mViewModel.getUC().getShowWarningToastEvent().observe(this, this::showWarningToast);
        //显示加载弹窗监听
        mViewModel.getUC().getShowDialogEvent().observe(this, this::showLoading);
        //隐藏加载弹窗监听
        mViewModel.getUC().getDismissDialogEvent().observe(this, v -> dismissLoading());
        //跳入新页面事件监听
        mViewModel.getUC().getStartActivityEvent().observe(this, params -> startActivity((Class<?>) params.get(BaseViewModel.ParameterField.CLASS), (Bundle) params.get(BaseViewModel.ParameterField.BUNDLE)));
        // All observers use this activity as the LifecycleOwner, so they stop on destroy. A
        // non-null finish payload is set as the result code before finishing, and a null payload
        // finishes without setting a result.
        mViewModel.getUC().getFinishEvent().observe(this, integer -> {
            if (integer != null) {
                setResult(integer);
            }
            finish();
        });
        // Back presses and keyboard hiding requested by the ViewModel run on the activity, which
        // keeps UI calls out of the ViewModel.
        mViewModel.getUC().getOnBackPressedEvent().observe(this, v -> onBackPressed());
        mViewModel.getUC().getHideKeyboardEvent().observe(this, v -> hideKeyboard());
        mViewModel.getUC().getShowNetworkErrorEvent().observe(this, unused -> {
        });
    }

    /**
     * 跳入新页面
     *
     * @param clz 所跳转的目的Activity类
     */
    public void startActivity(Class<?> clz) {
        // Starts the target activity with no extras.
        startActivity(new Intent(this, clz));
    }

    /**
     * 跳入新页面
     *
     * @param clz    所跳转的目的Activity类
     * @param bundle 跳转所携带的信息
     */
    public void startActivity(Class<?> clz, Bundle bundle) {
        Intent intent = new Intent(this, clz);
        // A null bundle starts the activity with no extras rather than failing.
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    /**
     * 显示加载框
     */
    public void showLoading() {
        // Shows the loading dialog with no title text.
        showLoading(null);
    }

    /**
     * 显示加载框
     *
     * @param title 标题
     */
    public void showLoading(String title) {
        // Skips showing while the activity is finishing, since a dialog cannot be attached to a
        // closing window.
        if (isFinishing()) return;
        // Repeated calls while the dialog is showing only replace the title, so at most one
        // loading dialog is visible.
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingTitleTv.setText(title);
        } else {
            // Otherwise a new dialog is built; it can be closed with back but not by touching
            // outside.
            mLoadingDialog = new Dialog(this, R.style.centerDialog);
            View view = LayoutInflater.from(this).inflate(R.layout.view_progress_dialog, null);
            mLoadingTitleTv = view.findViewById(R.id.tv_progress_msg);
            mLoadingDialog.setContentView(view);
            mLoadingDialog.setCanceledOnTouchOutside(false);
            mLoadingDialog.setCancelable(true);
            mLoadingTitleTv.setText(title);
            mLoadingDialog.show();
        }
    }

    /**
     * 隐藏加载框
     */
    public void dismissLoading() {
        // Safe to call when the dialog was never created or is already hidden.
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    /**
     * 隐藏键盘
     */
    public void hideKeyboard() {
        //隐藏键盘
        if (getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
            // Only runs when the window's softInputMode is not exactly SOFT_INPUT_STATE_HIDDEN.
            // The input method service is fetched lazily and cached.
            if (mInputMethodManager == null) {
                mInputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            }
            // Without an active input method or a focused view there is no window token to hide
            // from, so it returns.
            if (!mInputMethodManager.isActive() || getCurrentFocus() == null) {
                return;
            }
            try {
                // HIDE_NOT_ALWAYS leaves a keyboard that was shown with SHOW_FORCED on screen, and
                // any exception is printed and ignored.
                mInputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 获取根布局
     */
    public View getRootView() {
        // Returns the first child of the content frame, which is the root of the layout set by
        // DataBinding, or null if the frame is empty.
        return ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
    }

    /**
     * 请求单个权限
     */
    public void requestSinglePermission(String permission) {
        // The result is delivered to onSinglePermissionResult, which does nothing unless a
        // subclass overrides it.
        singlePermissionRequest.launch(permission);
    }

    /**
     * 请求多个权限
     */
    public void requestMultiplePermission(String[] permissions) {
        // The per-permission grant map is delivered to onMultiplePermissionResult, which
        // subclasses override to act on it.
        multiplePermissionRequest.launch(permissions);
    }

    /**
     * 将当前的事件分发出去，过滤同一位置的快速重复点击
     *
     * @param ev 当前事件
     * @return
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN is filtered. Because isFastClick runs only when the coordinates match
        // exactly, its timestamp updates only on same-spot taps. For example, a first tap at (100,
        // 200) records the spot, a second tap there passes and sets lastClickTime, and a third tap
        // there 300 ms later is consumed.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            if (lastClickRawX == ev.getRawX() && lastClickRawY == ev.getRawY() && isFastClick()) {
                return true;
            } else {
                lastClickRawX = ev.getRawX();
                lastClickRawY = ev.getRawY();
            }
        }
        // With the default true, every event is also passed to FocusUtils to hide the keyboard
        // when touching away from the focused view; subclasses return false to opt out.
        if (isHideKeyboardByNoCurrentFocus()) {
            // 隐藏软键盘
            FocusUtils.hideKeyboardByNoCurrentFocus(this, ev);
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 是否在非当前焦点触摸屏幕，隐藏键盘
     */
    public boolean isHideKeyboardByNoCurrentFocus() {
        return true;
    }

    /**
     * 获取ViewModel与xml对象的绑定ID
     *
     * @return ViewModel与xml对象的绑定ID
     */
    public abstract int initVariableID();

    /**
     * 是否启用键盘
     */
    public boolean isKeyboardEnable() {
        return false;
    }

    /**
     * 接收EventBus消息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
    }

    //显示权限不足弹窗
    public void showWarningToast(String str) {
        // Built lazily on first use. Theme values 0 and 1 pick the white layout variant and others
        // pick the alternative; the choice and the long duration are fixed when the toast is
        // created.
        if (warningToast == null) {
            theme = SkinManager.get().getCurTheme();
            warningToast = new Toast(this);
            if (theme == 0 || theme == 1) {
                warningView = LayoutInflater.from(this).inflate(R.layout.view_warning_toast_white, null);
            } else {
                warningView = LayoutInflater.from(this).inflate(R.layout.view_warning_toast, null);
            }
            iv_toast = warningView.findViewById(R.id.iv_toast);
            tv_custom_toast = warningView.findViewById(R.id.tv_custom_toast);
            warningToast.setView(warningView);
            warningToast.setGravity(Gravity.CENTER, 0, 0);
            warningToast.setDuration(Toast.LENGTH_LONG);
        }
        // The icon and text are reset on every call, so the shared toast shows the warning icon
        // even if the success method created it.
        SkinManager.get().setImageDrawable(iv_toast, R.drawable.img_remind1);
        tv_custom_toast.setText(str);
        warningToast.show();
    }

    //显示成功弹窗
    public void showWarningSuccessToast(String str) {
        // Unlike showWarningToast, this reads the cached theme without refreshing it and picks the
        // white layout only for theme 0; if it creates the shared toast first, the toast keeps the
        // short duration for later warnings too.
        if (warningToast == null) {
            warningToast = new Toast(this);
            if (theme == 0) {
                warningView = LayoutInflater.from(this).inflate(R.layout.view_warning_toast_white, null);
            } else {
                warningView = LayoutInflater.from(this).inflate(R.layout.view_warning_toast, null);
            }
            iv_toast = warningView.findViewById(R.id.iv_toast);
            tv_custom_toast = warningView.findViewById(R.id.tv_custom_toast);
            warningToast.setView(warningView);
            warningToast.setGravity(Gravity.CENTER, 0, 0);
            warningToast.setDuration(Toast.LENGTH_SHORT);
        }
        // Sets the success icon each time, overwriting whatever the previous call left in the
        // shared view.
        SkinManager.get().setImageDrawable(iv_toast, R.drawable.img_remind2);
        tv_custom_toast.setText(str);
        warningToast.show();
    }

    /**
     * 请求单个权限
     *
     * @param isGrant
     */
    public void onSinglePermissionResult(boolean isGrant) {
    }

    /**
     * 请求多个权限
     *
     * @param isGrantMap
     */
    public void onMultiplePermissionResult(Map<String, Boolean> isGrantMap) {
    }

    /**
     * 请求相机权限
     *
     * @param isGrant
     */
    public void onCameraPermissionResult(boolean isGrant) {
        // A denial shows a warning toast; a grant goes straight to the camera capture.
        if (!isGrant) {
            showWarningToast(getString(R.string.app_get_permission_fail));
        } else {
            openCamera();
        }
    }

    /**
     * 请求相册权限
     */
    public void requestImagesPermission() {
        // On API 33 and above nothing is requested, and checkPhotoPermission opens the photo
        // picker there without reaching this method.
        if (Build.VERSION.SDK_INT >= 33) {
            return;
        } else if (Build.VERSION.SDK_INT >= 29) {
            // API 29 to 32 need only read access to storage; below 29, both read and write are
            // requested through the multiple-permission launcher.
            imagesPermissionRequest.launch(Manifest.permission.READ_EXTERNAL_STORAGE);
        } else {
            imagesPermissionRequest2.launch(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE});
        }
    }

    /**
     * 请求相册权限
     *
     * @param isGrant
     */
    public void onImagesPermissionResult(boolean isGrant) {
        if (!isGrant) {
            showWarningToast(getString(R.string.app_get_permission_fail));
        } else {
            // The null guard covers calls made before registerLauncher has run. The picker is
            // limited to images, and its result goes to onPhotoPicked.
            if (pickMedia != null) {
                // Launch the photo picker and let the user choose only images.
                PickVisualMediaRequest request = new PickVisualMediaRequest.Builder().setMediaType(ActivityResultContracts.PickVisualMedia.ImageOnly.INSTANCE).build();
                pickMedia.launch(request);
            }
        }
    }

    /**
     * 检查蓝牙权限
     *
     * @return
     */
    public boolean checkBlePermission() {
        //检查位置权限
        if (ContextCompat.checkSelfPermission(getApplication().getApplicationContext(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            // Returns true only when coarse and fine location are granted, all three Bluetooth
            // permissions are granted on API 31 and above, and location services are on. Otherwise
            // it starts the matching dialog and returns false. For example, on API 33 with
            // location granted but BLUETOOTH_CONNECT denied, the Bluetooth dialog opens and the
            // method returns false.
            if (Build.VERSION.SDK_INT >= 31 && (ContextCompat.checkSelfPermission(getApplication().getApplicationContext(), Manifest.permission.BLUETOOTH_SCAN) != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.BLUETOOTH_ADVERTISE) != PackageManager.PERMISSION_GRANTED)) {
                requestBlePermission();
                return false;
            }
            //是否有开启位置服务权限
            if (!PermissionUtils.isLocationServiceEnabled(this)) {
                // Location services are off; the prompt leads to system settings and sends no
                // result back, so callers must check again later.
                openLocationService();
                return false;
            }
            return true;
        } else {
            // Location is missing; a successful grant continues in onLocationPermissionResult
            // rather than returning here.
            requestLocationPermission();
            return false;
        }
    }

    /**
     * 动态打开位置服务
     */
    public void openLocationService() {
        // Declining only closes the dialog; agreeing opens the system location settings screen.
        new CommonTipsDialog.CommonTipsDialogBuilder(this).setDetail(getString(R.string.app_open_location_service_tips)).setPositiveText(getString(R.string.app_argee)).setNegativeText(getString(R.string.app_rank_disagree)).setNegativeClickListener(new CommonTipsDialog.OnClickListener() {
            @Override
            public void onClick(CommonTipsDialog dialog) {
                dialog.dismiss();
            }
        }).setPositiveClickListener(new CommonTipsDialog.OnClickListener() {
            @Override
            public void onClick(CommonTipsDialog dialog) {
                dialog.dismiss();
                // 跳转到系统设置页面，用户可以手动开启定位服务
                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                startActivity(intent);
            }
        }).create().show();
    }

    /**
     * 请求位置权限
     */
    public void requestLocationPermission() {
        // The explanation dialog is shown before the system prompt, and the launcher fires only
        // after the user agrees.
        new CommonTipsDialog.CommonTipsDialogBuilder(this).setDetail(getString(R.string.app_location_permission_title) + "\n" + getString(R.string.app_location_permission_content)).setPositiveText(getString(R.string.app_argee)).setNegativeText(getString(R.string.app_rank_disagree)).setNegativeClickListener(new CommonTipsDialog.OnClickListener() {
            @Override
            public void onClick(CommonTipsDialog dialog) {
                dialog.dismiss();
            }
        }).setPositiveClickListener(new CommonTipsDialog.OnClickListener() {
            @Override
            public void onClick(CommonTipsDialog dialog) {
                dialog.dismiss();
                locationPermissionRequest.launch(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION});
            }
        }).create().show();
    }

    /**
     * 开启位置权限回调
     *
     * @param isGrant
     */
    public void onLocationPermissionResult(boolean isGrant) {
        // After location is granted, this moves on to Bluetooth on API 31 and above when any
        // Bluetooth permission is missing; otherwise it reports success directly, which includes
        // every API level below 31. Location services are not checked on this path.
        if (!isGrant) {
            showWarningToast(getString(R.string.app_get_permission_fail));
        } else {
            if (Build.VERSION.SDK_INT >= 31 && (ContextCompat.checkSelfPermission(getApplication().getApplicationContext(), Manifest.permission.BLUETOOTH_SCAN) != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.BLUETOOTH_ADVERTISE) != PackageManager.PERMISSION_GRANTED)) {
                requestBlePermission();
            } else {
                onBlePermissionResult(true);
            }
        }
    }

    /**
     * 请求蓝牙权限
     */
    public void requestBlePermission() {
        // The shown callers reach this only on API 31 and above; the three permissions are
        // requested together after the user agrees.
        new CommonTipsDialog.CommonTipsDialogBuilder(this).setDetail(getString(R.string.app_blue_permission)).setPositiveText(getString(R.string.app_argee)).setNegativeText(getString(R.string.app_rank_disagree)).setNegativeClickListener(new CommonTipsDialog.OnClickListener() {
            @Override
            public void onClick(CommonTipsDialog dialog) {
                dialog.dismiss();
            }
        }).setPositiveClickListener(new CommonTipsDialog.OnClickListener() {
            @Override
            public void onClick(CommonTipsDialog dialog) {
                dialog.dismiss();
                blePermissionRequest.launch(new String[]{Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_ADVERTISE});
            }
        }).create().show();
    }

    /**
     * 开启蓝牙权限回调
     *
     * @param isGrant
     */
    public void onBlePermissionResult(boolean isGrant) {
        // The default only warns on denial; subclasses override it to start Bluetooth work when
        // permission is granted.
        if (!isGrant) {
            showWarningToast(getString(R.string.app_get_permission_fail));
        }
    }

    /**
     * 显示照片选择弹窗
     */
    public void showPhotoSheet() {
        // Null options means the chosen photo is used without cropping.
        showPhotoSheet(null);
    }

    /**
     * 显示照片选择弹窗
     *
     * @param options 图片裁切参数配置
     */
    public void showPhotoSheet(UCrop.Options options) {
        // Stored for the whole asynchronous flow; it replaces options from any earlier sheet,
        // including with null.
        this.options = options;
        ArrayList<CommonBottomSheet.BottomSheetItem> items = new ArrayList<>();
        List<String> titles = new ArrayList<>();
        titles.add(getString(R.string.app_take_photo));
        titles.add(getString(R.string.app_choose_from_photo));
        // Items keep this order: position 0 is the camera, and any other position opens the
        // gallery flow.
        for (String title : titles) {
            items.add(new CommonBottomSheet.BottomSheetItem(title));
        }
        CommonBottomSheet bottomSheet = new CommonBottomSheet.BottomSheetBuilder()
                .setItemList(items)
                .build(this);
        bottomSheet.setOnItemClickListener((dialog, position) -> {
            dialog.dismiss();
            if (position == 0) {
                checkCameraPermission();
            } else {
                checkPhotoPermission();
            }
        });
        // A fragment tag is not needed, so an empty one is passed.
        bottomSheet.show(getSupportFragmentManager(), "");
    }

    /**
     * 检查相机权限
     */
    private void checkCameraPermission() {
        // Without camera permission, a one-button explanation dialog leads to the system request,
        // whose result goes to onCameraPermissionResult; with permission, the camera opens at
        // once.
        if (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            new CommonMessageDialog.MessageDialogBuilder(this)
                    .setDetail(getString(R.string.app_permission10_des))
                    .setPositiveText(getString(R.string.app_spo2_i_get))
                    .setPositiveClickListener(dialog -> {
                        dialog.dismiss();
                        cameraPermissionRequest.launch(Manifest.permission.CAMERA);
                    })
                    .create().show();
        } else {
            openCamera();
        }
    }

    /**
     * 检查相册权限
     */
    private void checkPhotoPermission() {
        // API 33 and above use the photo picker, which needs no storage permission. API 29 to 32
        // require read access, and lower levels require read and write before the picker opens.
        if (Build.VERSION.SDK_INT >= 33) {
            if (pickMedia != null) {
                // Launch the photo picker and let the user choose only images.
                PickVisualMediaRequest request = new PickVisualMediaRequest.Builder().setMediaType(ActivityResultContracts.PickVisualMedia.ImageOnly.INSTANCE).build();
                pickMedia.launch(request);
            }
            return;
        } else if (Build.VERSION.SDK_INT >= 29) {
            if (PermissionChecker.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                if (pickMedia != null) {
                    // Launch the photo picker and let the user choose only images.
                    PickVisualMediaRequest request = new PickVisualMediaRequest.Builder().setMediaType(ActivityResultContracts.PickVisualMedia.ImageOnly.INSTANCE).build();
                    pickMedia.launch(request);
                }
                return;
            }
        } else {
            if (PermissionChecker.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED && PermissionChecker.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                if (pickMedia != null) {
                    // Launch the photo picker and let the user choose only images.
                    PickVisualMediaRequest request = new PickVisualMediaRequest.Builder().setMediaType(ActivityResultContracts.PickVisualMedia.ImageOnly.INSTANCE).build();
                    pickMedia.launch(request);
                }
                return;
            }
        }
        // Reached only when storage permission is missing below API 33; after the user agrees, the
        // request result leads to onImagesPermissionResult, which opens the picker on a grant.
        new CommonMessageDialog.MessageDialogBuilder(this)
                .setDetail(getString(R.string.app_permission5_des))
                .setPositiveText(getString(R.string.app_spo2_i_get))
                .setPositiveClickListener(dialog -> {
                    dialog.dismiss();
                    requestImagesPermission();
                })
                .create().show();
    }

    /**
     * 打开相机
     */
    private void openCamera() {
        // 创建用于保存照片的文件
        File photoFile = new File(
                getExternalFilesDir(Environment.DIRECTORY_PICTURES),
                "photo_" + System.currentTimeMillis() + ".jpg"
        );
        // 使用 FileProvider 获取 Uri
        photoUri = FileProvider.getUriForFile(
                this,
                getString(R.string.app_file_provider),
                photoFile
        );
        // 创建拍照 Intent
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The photo file lives in the app's external Pictures directory with a timestamped name,
        // exposed through the FileProvider authority named in resources. EXTRA_OUTPUT tells the
        // camera app where to write, and the write grant flag lets it write to that content URI.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        cameraLauncher.launch(intent);
    }

    /**
     * 打开相册
     */
    private void openSystemGallery() {
        // Opens the system gallery through PictureSelector for one image, with compress and crop
        // engines built from the current options; results go to the onPhotoSelected hook rather
        // than the onPhotoPicked path.
        PictureSelector.create(this)
                .openSystemGallery(SelectMimeType.ofImage())
                .setSelectionMode(SelectModeConfig.SINGLE)
                .setCompressEngine(new ImageFileCompressEngine())
                .setCropEngine(new ImageFileCropEngine(options))
                .forSystemResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(ArrayList<LocalMedia> result) {
                        onPhotoSelected(result);
                    }

                    @Override
                    public void onCancel() {
                    }
                });
    }

    /**
     * 注册权限请求及相册相机启动器
     */
    private void registerLauncher() {
        // 注册单个权限请求回调
        singlePermissionRequest = registerForActivityResult(new ActivityResultContracts.RequestPermission(), this::onSinglePermissionResult);
        // 注册相机权限请求回调
        cameraPermissionRequest = registerForActivityResult(new ActivityResultContracts.RequestPermission(), this::onCameraPermissionResult);
        // 注册相册权限请求回调
        imagesPermissionRequest = registerForActivityResult(new ActivityResultContracts.RequestPermission(), this::onImagesPermissionResult);
        // 注册多个权限请求回调
        multiplePermissionRequest = registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(), this::onMultiplePermissionResult);
        // 注册位置权限请求回调
        locationPermissionRequest = registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(), result -> {
            // A null or empty map, as when the request is dismissed, counts as denied. Both keys
            // must be true, so on Android 12 and above choosing approximate location ({coarse:
            // true, fine: false}) reports false.
            if (result == null || result.isEmpty()) {
                onLocationPermissionResult(false);
            } else {
                Boolean accessCoarseLocation = result.get(Manifest.permission.ACCESS_COARSE_LOCATION);
                Boolean accessFineLocation = result.get(Manifest.permission.ACCESS_FINE_LOCATION);
                onLocationPermissionResult(accessCoarseLocation != null && accessCoarseLocation
                        && accessFineLocation != null && accessFineLocation);
            }
        });
        // 注册蓝牙权限请求回调
        blePermissionRequest = registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(), new ActivityResultCallback<Map<String, Boolean>>() {
            @Override
            public void onActivityResult(Map<String, Boolean> result) {
                // An empty or null result means denied; all three Bluetooth permissions must be
                // present and true, and a missing key counts as denied.
                if (result == null || result.isEmpty()) {
                    onBlePermissionResult(false);
                } else {
                    Boolean bluetoothScan = result.get(Manifest.permission.BLUETOOTH_SCAN);
                    Boolean bluetoothConnect = result.get(Manifest.permission.BLUETOOTH_CONNECT);
                    Boolean bluetoothAdvertise = result.get(Manifest.permission.BLUETOOTH_ADVERTISE);
                    onBlePermissionResult(bluetoothScan != null && bluetoothScan
                            && bluetoothConnect != null && bluetoothConnect
                            && bluetoothAdvertise != null && bluetoothAdvertise);
                }
            }
        });
        // Used below API 29; write and read access must both be granted for the picker to open.
        imagesPermissionRequest2 = registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(), result -> {
            if (result == null || result.isEmpty()) {
                onImagesPermissionResult(false);
            } else {
                Boolean writeExternalStorage = result.get(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                Boolean readExternalStorage = result.get(Manifest.permission.READ_EXTERNAL_STORAGE);
                onImagesPermissionResult(writeExternalStorage != null && writeExternalStorage
                        && readExternalStorage != null && readExternalStorage);
            }
        });
        // 注册相册相机启动器回调
        pickMedia = registerForActivityResult(new ActivityResultContracts.PickVisualMedia(), this::onPhotoPicked);
        // Any result code other than RESULT_OK, such as a cancelled capture, is ignored; the saved
        // photoUri is passed on because the returned data is not used.
        cameraLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
            if (result.getResultCode() == RESULT_OK) {
                //使用系统相机拍摄照片后只需调用 onPhotoPicked 并传入保存的照片文件 URI
                onPhotoPicked(photoUri);
            }
        });
        // RESULT_OK with data passes the output URI on; UCrop.RESULT_ERROR logs the error and
        // shows a warning toast; any other code, such as a cancel, is ignored.
        uCropLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
            if (result.getResultCode() == RESULT_OK && result.getData() != null) {
                // 获取裁切完成后的图片 URI
                Uri resultUri = UCrop.getOutput(result.getData());
                if (resultUri != null) {
                    onCropSuccess(resultUri);
                } else {
                    Logger.d(TAG, "UCrop result URI is null");
                }
            } else if (result.getResultCode() == UCrop.RESULT_ERROR && result.getData() != null) {
                // 处理裁切错误
                Throwable cropError = UCrop.getError(result.getData());
                if (cropError != null) {
                    Logger.e(TAG, "UCrop error: " + cropError.getMessage());
                    showWarningToast(getString(R.string.app_get_permission_fail));
                }
            }
        });
    }

    /**
     * 相机拍摄或相册选择回调
     *
     * @param result 返回的图片Uri
     */
    public void onPhotoPicked(Uri result) {
        // Receives both picker results and camera captures; a null URI, as from a cancelled
        // picker, is only logged.
        if (result != null) {
            Logger.d(TAG, "Photo picked: " + result.toString());
            if (options != null) {
                //需要裁切
                startUCrop(result);
            } else {
                // 直接处理原始图片
                handlePhotoUri(result);
            }
        } else {
            Logger.e(TAG, "Photo URI is null");
        }
    }

    /**
     * 启动图片裁切
     */
    private void startUCrop(Uri sourceUri) {
        // The output goes to a timestamped file in the cache directory. UCrop runs as an activity
        // inside this app, so a plain file URI is writable. If building the intent or launching it
        // throws, the uncropped source image is used instead.
        try {
            String destinationFileName = "crop_" + System.currentTimeMillis() + ".jpg";
            Uri destinationUri = Uri.fromFile(new File(getCacheDir(), destinationFileName));
            UCrop ucrop = UCrop.of(sourceUri, destinationUri);
            if (options != null) {
                ucrop = ucrop.withOptions(options);
            }
            Intent intent = ucrop.getIntent(this);
            uCropLauncher.launch(intent);
        } catch (Exception e) {
            Logger.e(TAG, "Failed to start UCrop: " + e.getMessage());
            handlePhotoUri(sourceUri);
        }
    }

    /**
     * 图片裁切成功
     */
    private void onCropSuccess(Uri resultUri) {
        // The cropped file continues down the same path as an uncropped pick.
        Logger.d(TAG, "Crop success: " + resultUri.toString());
        handlePhotoUri(resultUri);
    }

    /**
     * 处理照片URI
     */
    private void handlePhotoUri(Uri photoUri) {
        // 处理照片 URI，获取实际路径等操作
        String imgFilePath = ImageUriUtils.getPathFromUri(photoUri, this);
        // Only a resolvable path reaches onPhotoSelected2; a null path is logged and the selection
        // is dropped.
        if (imgFilePath != null) {
            Logger.d(TAG, "Photo path: " + imgFilePath);
            onPhotoSelected2(imgFilePath);
        } else {
            Logger.e(TAG, "Failed to get file path from URI");
        }
    }

    /**
     * 从相册选择的图片回调
     */
    public void onPhotoSelected(ArrayList<LocalMedia> picList) {
    }

    /**
     * 从相机或者相册选择的图片路径回调
     *
     * @param imgFilePath 图片路径
     */
    public void onPhotoSelected2(String imgFilePath) {
        // The default only logs the path; subclasses override it to use the chosen image.
        Logger.d(TAG, "Photo selected with path: " + imgFilePath);
    }

    /**
     * 注销所有launcher
     */
    private void unRegisterLauncher() {
        // 通过 unregister 方法注销启动器
        if (singlePermissionRequest != null) {
            // Each launcher is null-checked because registration is skipped when onCreate stops
            // early.
            singlePermissionRequest.unregister();
        }
        if (multiplePermissionRequest != null) {
            multiplePermissionRequest.unregister();
        }
        if (cameraPermissionRequest != null) {
            cameraPermissionRequest.unregister();
        }
        if (imagesPermissionRequest != null) {
            imagesPermissionRequest.unregister();
        }
        if (imagesPermissionRequest2 != null) {
            imagesPermissionRequest2.unregister();
        }
        if (locationPermissionRequest != null) {
            locationPermissionRequest.unregister();
        }
        if (blePermissionRequest != null) {
            blePermissionRequest.unregister();
        }
        if (pickMedia != null) {
            pickMedia.unregister();
        }
        if (cameraLauncher != null) {
            cameraLauncher.unregister();
        }
        if (uCropLauncher != null) {
            uCropLauncher.unregister();
        }
    }
}

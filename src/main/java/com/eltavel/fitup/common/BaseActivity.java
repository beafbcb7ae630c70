/*
 * Provides a base activity that subclasses extend for shared setup, locale handling, feedback
 * dialogs, permission requests and a photo-picking flow. In onCreate, before any subclass layout
 * exists, it installs the skin inflater factory, fixes portrait orientation, applies the app
 * language, turns on left-edge swipe-back, registers with EventBus and registers the
 * activity-result launchers. onDestroy undoes each of these. A language change arrives as an
 * EventBus string and recreates the activity. The photo path runs from showPhotoSheet to a camera
 * or gallery permission check, then a launcher, then optional uCrop, then path resolution, and
 * ends at the onPhotoSelected2 hook. The options field decides whether cropping happens, and
 * photoUri carries the camera output file from launch to result.
 */
package com.eltavel.fitup.common;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.PickVisualMediaRequest;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.core.os.LocaleListCompat;

import com.luck.picture.lib.entity.LocalMedia;
import com.eltavel.fitup.R;
import com.eltavel.fitup.device.model.SmsInfo;
import com.eltavel.fitup.utils.LanguageUtil;
import com.eltavel.fitup.utils.Logger;
import com.eltavel.fitup.utils.PermissionUtils;
import com.eltavel.fitup.utils.picture.ImageUriUtils;
import com.eltavel.fitup.widget.ConfirmDialog2;
import com.eltavel.fitup.widget.dialog.CommonBottomSheet;
import com.eltavel.fitup.widget.dialog.CommonMessageDialog;
import com.wind.me.xskinloader.SkinInflaterFactory;
import com.wind.me.xskinloader.SkinManager;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import me.imid.swipebacklayout.lib.SwipeBackLayout;
import me.imid.swipebacklayout.lib.app.SwipeBackActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Extends SwipeBackActivity, so each subclass can be closed by swiping from the left edge without
 * code of its own.
 */
public class BaseActivity extends SwipeBackActivity {
    /**
     * Shared by showReqBlePermissionDialog and onRequestPermissionsResult; it must differ from the
     * codes 16 and 9 checked earlier in that method, or the Bluetooth branch would never be
     * reached.
     */
    public static final int REQUEST_CODE_REQ_BLE_PERMISSION = 51;
    /**
     * Reused only while it is visible, so repeated showProgress calls just change its text; once
     * it has been dismissed, the next call builds a new dialog.
     */
    private Dialog progressDialog;
    private ImageView iv_toast;
    /**
     * Both warning toast methods write this text view, which belongs to whichever layout was
     * inflated when warningToast was first built.
     */
    private TextView tv_custom_toast;
    /**
     * Built lazily once and shared by showWarningToast and showWarningSuccessToast, so the layout
     * and duration chosen by whichever method ran first stay for the activity's lifetime.
     */
    private Toast warningToast;
    private View warningView;
    private Dialog progressDialog2;
    /**
     * Overwritten by both showProgress and showProgress2, so it points into whichever progress
     * dialog was built most recently.
     */
    private TextView tv_progress_msg;
    private String tag = BaseActivity.class.getSimpleName();
    //语言类型
    protected int selectLanguage;

    /**
     * Last skin theme index read from SkinManager in onResume or showWarningToast;
     * showWarningSuccessToast reads it without refreshing it first.
     */
    private int theme;
    private List<SmsInfo> smsInfos = new ArrayList<>();
    /**
     * Reassigned in every onCreate, so it refers to the BaseActivity created most recently;
     * onDestroy does not reset it.
     */
    public static BaseActivity instance;
    /**
     * Created on the first showReqBlePermissionDialog call and reused after that, along with the
     * button listeners attached at creation.
     */
    private ConfirmDialog2 mRequestBlePermissionDialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate so the skin factory is in place ahead of any layout a
        // subclass inflates in its own onCreate.
        SkinInflaterFactory.setFactory(this);
        super.onCreate(savedInstanceState);
        // Set before the rest of setup, so other code reading the static field sees this activity
        // even while its onCreate is still running.
        instance = this;
        initStatusBar();
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);//固定竖屏
        //初始化语言
        initLanguageFont();
        // The application object is checked for null before the activity is pushed onto its stack;
        // onDestroy pops it under the same check, which keeps push and pop paired.
        if (MyApplication.getInstance() != null) {
            MyApplication.getInstance().push(this);
        }

        setSwipeBackEnable(true);
        SwipeBackLayout mSwipeBackLayout = getSwipeBackLayout();
        mSwipeBackLayout.setEdgeTrackingEnabled(SwipeBackLayout.EDGE_LEFT);
        // Limits the swipe-back gesture to touches that start within this distance of the left
        // edge; a larger value makes the gesture easier to trigger by accident.
        mSwipeBackLayout.setEdgeSize(50);//边缘可以滑动的距离
        // EventBus rejects a class with no @Subscribe methods; onEventMessage and onMessageEvent
        // meet that rule for every subclass.
        EventBus.getDefault().register(this); //注册 EventBus
        // The ActivityResult API requires launchers to be registered before the activity is
        // STARTED, so this cannot wait until a photo is actually requested.
        registerLauncher();
    }

    /**
     * Sets portrait orientation again and takes the status bar colour from the current skin, so
     * the colour follows a skin change instead of being fixed in the layout.
     */
    public void initStatusBar() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);//固定竖屏
        SkinManager.get().setWindowStatusBarColor(getWindow(), R.color.nor_cl_normal_status_bar);//设置状态栏颜色
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMessage(String message) {
        switch (message) {
            case "event_change_language":
                changeAppLanguage();
                recreate();
                Logger.d(tag, "onEventMessage");
                break;
            default:
                break;
        }
    }


    //同步App内部设置的语言
    public void changeAppLanguage() {
        // Calls the overridden getResources, which may first reset the font scale. It then sets
        // the saved locale on that same Configuration object and writes it back through
        // updateConfiguration.
        Resources resources = getResources();
        DisplayMetrics displayMetrics = resources.getDisplayMetrics();
        //获取设置对象
        Configuration configuration = resources.getConfiguration();
        Locale newLocal = LanguageUtil.getLanguageLocale(this);
        configuration.locale = newLocal;
        //更新配置
        resources.updateConfiguration(configuration, displayMetrics);
        Logger.d(tag, "newLocal=" + newLocal.toString());
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration config) {
        super.onConfigurationChanged(config);
        Logger.d(tag, "更换语言后调用config" + config);
    }

    //字体大小是否统一
    @NonNull
    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        Configuration configuration = res.getConfiguration();

        if (configuration.fontScale != 1) {//非默认值,说明被应用级fontScale
            configuration = new Configuration();
            configuration.setToDefaults();//设置默认
            res.updateConfiguration(configuration, res.getDisplayMetrics());
            Logger.d(tag, "更换语言后调用res");
        }
        return res;
    }

    @Override
    protected void onResume() {
        // Applies the saved language again on every resume, so a change made on another screen is
        // in place before this screen updates its views.
        super.onResume();
        Logger.d("onResume", "BaseActivity onresume");
        initLanguageFont();
        theme = SkinManager.get().getCurTheme();
        // Theme 0 gets dark status-bar text; every other theme gets white text.
        if (theme == 0) {
            setStatusBarDark(true);
        } else {
            setStatusBarDark(false);
        }
        // Colours the navigation bar from the current skin on every resume, so a skin changed
        // elsewhere is picked up when returning here.
        SkinManager.get().setWindowNavigationBarColor(getWindow(), R.color.main_bottom_bg_color);//设置底部小白条颜色
    }


    @Override
    protected void onPause() {
        super.onPause();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        Logger.d(tag, "onDestroy");
        // Releases every launcher registered in onCreate; the null checks cover any that were
        // never assigned.
        unRegisterLauncher();
        if (MyApplication.getInstance() != null) {
            MyApplication.getInstance().pop(this);
        }
        // Must pair with register in onCreate; EventBus keeps a strong reference, so skipping this
        // would keep the destroyed activity reachable and still receiving events.
        EventBus.getDefault().unregister(this);//取消注册 EventBus
        // Dialogs are closed here whether or not the activity is finishing, so no window is left
        // attached after destruction.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        if (progressDialog2 != null && progressDialog2.isShowing()) {
            progressDialog2.dismiss();
        }
    }

    /**
     * When isDark is true, the light-status-bar and light-navigation-bar flags are set together,
     * which gives dark icons on both bars. When it is false, all system UI flags on the decor view
     * are replaced with VISIBLE, which clears both light flags along with any other flags set
     * earlier.
     */
    public void setStatusBarDark(boolean isDark) {
        if (isDark) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);//黑色字体
        } else {
            this.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);//白色字体
        }
    }


    /**
     * Applies the locale from LanguageUtil in one of two ways. On API 34 and later it goes through
     * AppCompatDelegate.setApplicationLocales, and any exception is only logged. On older versions
     * a new Configuration holding only the locale is written into super.getResources, which
     * bypasses the font-scale reset in this class's override.
     */
    protected void initLanguageFont() {
        Locale newLocal = LanguageUtil.getLanguageLocale(this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            try {
                AppCompatDelegate.setApplicationLocales(LocaleListCompat.create(newLocal));
            } catch (Exception e) {
                Logger.e(tag, "Error setting locale, message = " + e.getMessage());
            }
        } else {
            Resources res = super.getResources();
            DisplayMetrics dm = res.getDisplayMetrics();
            Configuration conf = new Configuration();
            conf.setLocale(newLocal);
            res.updateConfiguration(conf, dm); //每次修改控件前先更新语言
        }
    }

    public void showWarningToast(String warnTip) {
        if (warningToast == null) {
            theme = SkinManager.get().getCurTheme();
            warningToast = new Toast(this);
            // Theme 0 or 1 takes the white-background layout and any other theme the regular one;
            // this choice happens only when the shared toast is first created.
            if (theme != 0 && theme != 1) {
                warningView = LayoutInflater.from(this).inflate(R.layout.view_warning_toast, null);
            } else {//浅色模式下Toast背景需要为白色
                warningView = LayoutInflater.from(this).inflate(R.layout.view_warning_toast_white, null);
            }

            iv_toast = warningView.findViewById(R.id.iv_toast);
            tv_custom_toast = warningView.findViewById(R.id.tv_custom_toast);
            warningToast.setView(warningView);
            warningToast.setGravity(Gravity.CENTER, 0, 0);
            warningToast.setDuration(Toast.LENGTH_LONG);
        }
        // The icon is set on every call because the toast is shared; without this, a warning would
        // keep the success icon from the last showWarningSuccessToast call.
        SkinManager.get().setImageDrawable(iv_toast, R.drawable.img_remind1);
        tv_custom_toast.setText(warnTip);
        warningToast.show();

    }

    /**
     * Here theme 0 alone selects the white layout, using the last stored theme. Example: if this
     * method builds the toast first while theme is 1, view_warning_toast is inflated with
     * LENGTH_SHORT, and later showWarningToast calls reuse that view and duration.
     */
    public void showWarningSuccessToast(String warnTip) {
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
        // Only the icon and the text change per call; the layout and duration stay as first built.
        SkinManager.get().setImageDrawable(iv_toast, R.drawable.img_remind2);
        tv_custom_toast.setText(warnTip);
        warningToast.show();
    }

    public void showProgress(String progressTxt) {
        // Skipped once the activity is finishing, because showing a dialog on a window that is
        // going away can fail with a bad-token error.
        if (isFinishing()) {
            return;
        }

        // A visible dialog only gets new text; a dismissed one is never shown again, and a new
        // dialog replaces it.
        if (progressDialog != null && progressDialog.isShowing()) {
            ((TextView) progressDialog.findViewById(R.id.tv_progress_msg)).setText(progressTxt);
        } else {
            progressDialog = new Dialog(this, R.style.centerDialog);
            View view = LayoutInflater.from(this).inflate(R.layout.view_progress_dialog, null);
            tv_progress_msg = view.findViewById(R.id.tv_progress_msg);
            progressDialog.setContentView(view);
            progressDialog.setCanceledOnTouchOutside(false);
            // Back can cancel the dialog but outside touches cannot; after a back-press, isShowing
            // is false, so the next call builds a fresh dialog.
            progressDialog.setCancelable(true);
            tv_progress_msg.setText(progressTxt);
            progressDialog.show();
        }
    }

    /**
     * Checks whether the given activity is finishing, not this one, before delegating; any
     * exception from either step is printed and swallowed.
     */
    public void showProgress(Activity act, String progressTxt) {
        try {
            if (!act.isFinishing()) {
                showProgress(progressTxt);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void dismissProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            // When the activity is finishing the dismiss is skipped here; onDestroy dismisses any
            // dialog still showing at that point.
            if (!isFinishing()) {
                progressDialog.dismiss();
            }
        }
    }

    public void dismissProgress(Activity act) {
        try {
            if (!act.isFinishing()) {
                dismissProgress();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Same behaviour as showProgress but with a separate dialog using the centerDialog2 style, so
     * both progress dialogs can be on screen at once.
     */
    public void showProgress2(String progressTxt) {
        if (isFinishing()) {
            return;
        }

        if (progressDialog2 != null && progressDialog2.isShowing()) {
            ((TextView) progressDialog2.findViewById(R.id.tv_progress_msg)).setText(progressTxt);
        } else {
            progressDialog2 = new Dialog(this, R.style.centerDialog2);
            View view = LayoutInflater.from(this).inflate(R.layout.view_progress_dialog, null);
            tv_progress_msg = view.findViewById(R.id.tv_progress_msg);
            progressDialog2.setContentView(view);
            progressDialog2.setCanceledOnTouchOutside(false);
            progressDialog2.setCancelable(true);
            tv_progress_msg.setText(progressTxt);
            progressDialog2.show();
        }
    }

    public void showProgress2(Activity act, String progressTxt) {
        try {
            if (!act.isFinishing()) {
                showProgress2(progressTxt);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void dismissProgress2() {
        if (progressDialog2 != null && progressDialog2.isShowing()) {
            if (!isFinishing()) {
                progressDialog2.dismiss();
            }
        }
    }

    public void dismissProgress2(Activity act) {
        try {
            if (!act.isFinishing()) {
                dismissProgress2();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reports only the first progress dialog; progressDialog2 is not checked.
     */
    public boolean isShowProgress() {
        return progressDialog != null && progressDialog.isShowing();
    }


    //申请权限
    public void showPermissions(int reqCode, int indent) {
        // indent 1 covers SMS receipt and contacts, and indent 2 covers call log, phone state,
        // answering calls and contacts; any other value does nothing. A request is made only when
        // PermissionUtils reports the group missing, and the result returns to
        // onRequestPermissionsResult with reqCode.
        if (indent == 1) {
            //如果有短信权限
            if (PermissionUtils.isSmsEnabled(BaseActivity.this)) {
                Logger.d(tag, "有短信权限，发送通知");
            } else {
                //没有短信权限
                Logger.d(tag, "没有短信权限");
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.RECEIVE_SMS, Manifest.permission.READ_CONTACTS},
                        reqCode);
            }
        } else if (indent == 2) {
            if (PermissionUtils.isPhoneEnabled(BaseActivity.this)) {
                Logger.d(tag, "有电话权限，发送通知");
            } else {
                Logger.d(tag, "没有电话权限");
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_CALL_LOG, Manifest.permission.READ_PHONE_STATE,
                                Manifest.permission.ANSWER_PHONE_CALLS, Manifest.permission.READ_CONTACTS},
                        reqCode);
            }
        }
    }



    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 16) {
            if (grantResults.length > 0) {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    //获取成功，拥有权限
                    Logger.d(tag, "获取权限，发送短信通知");
                } else {
                    //获取权限失败，没有权限
                    showWarningToast(getString(R.string.app_get_permission_fail));
                }
            } else {
                Logger.d(tag, "grantResults.length == 0");
            }
        } else if (requestCode == 9) {
            if (grantResults.length > 0) {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    //获取成功，拥有权限
                    Logger.d(tag, "获取权限，发送电话通知");
                } else {
                    //获取权限失败，没有权限
                    showWarningToast(getString(R.string.app_get_permission_fail));
                    Logger.d(tag, "grantResults = " + grantResults.toString());
                }
            } else {
                Logger.d(tag, "grantResults.length == 0");
            }
        } else if (requestCode == REQUEST_CODE_REQ_BLE_PERMISSION) {
            if (grantResults.length > 0) {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // The empty onBlePermissionGranted is the subclass hook; it runs only when the
                    // first requested permission, BLUETOOTH_SCAN, is granted.
                    onBlePermissionGranted();
                } else {
                    showWarningToast(getResources().getString(R.string.app_get_permission_fail));
                }
            } else {
                showWarningToast(getResources().getString(R.string.app_get_permission_fail));
            }
        }
    }

    //定义处理权限结果的回调方法
    public void onBlePermissionGranted() {

    }


    /**
     * 请求蓝牙相关权限
     */
    public void showReqBlePermissionDialog() {
        // Built once, so the listeners are attached only on the first call; later calls only show
        // the same dialog if it is hidden.
        if (mRequestBlePermissionDialog == null) {
            mRequestBlePermissionDialog = new ConfirmDialog2(this);
            mRequestBlePermissionDialog.setContent(getResources().getString(R.string.app_blue_permission));
            mRequestBlePermissionDialog.setActiveOpt(getString(R.string.app_argee), new View.OnClickListener() {
                // The Bluetooth permission constants belong to API 31; lint is silenced here, and
                // this listener does no version check of its own.
                @SuppressLint("NewApi")
                @Override
                public void onClick(View v) {
                    // Dismissed first so the system permission prompt does not appear on top of
                    // this dialog.
                    dismissBlueToothDialog();
                    // 发起请求
                    ActivityCompat.requestPermissions(BaseActivity.this, new String[]{Manifest.permission.BLUETOOTH_SCAN,
                                    Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_ADVERTISE},
                            REQUEST_CODE_REQ_BLE_PERMISSION);
                }
            });
            mRequestBlePermissionDialog.setNegativeOpt(getString(R.string.app_rank_disagree), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissBlueToothDialog();
                }
            });
        }
        if (!mRequestBlePermissionDialog.isShowing()) {
            mRequestBlePermissionDialog.show();
        }
    }

    /**
     * Safe to call before the dialog exists or after it has already been dismissed.
     */
    private void dismissBlueToothDialog() {
        if (mRequestBlePermissionDialog != null && mRequestBlePermissionDialog.isShowing()) {
            mRequestBlePermissionDialog.dismiss();
        }
    }


    private void showProDialog(String mes, int reqCode, int indent) {
        // Builds an explanation dialog whose button dismisses it and then requests the indent-1 or
        // indent-2 group under reqCode; these groups are shorter than the ones in showPermissions.
        View view = LayoutInflater.from(this).inflate(R.layout.view_tip_dialog2, null, false);
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setView(view)
                .create();
        TextView tv_title = view.findViewById(R.id.tv_title);
        TextView tv_content = view.findViewById(R.id.tv_content);
        Button btn_sure = view.findViewById(R.id.btn_sure);
        tv_title.setText(getResources().getString(R.string.app_permission_pro));
        tv_content.setText(mes);
        btn_sure.setText(getResources().getString(R.string.app_spo2_i_get));
        btn_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (indent == 1) {
                    ActivityCompat.requestPermissions(BaseActivity.this, new String[]{Manifest.permission.RECEIVE_SMS}, reqCode);
                } else if (indent == 2) {
                    ActivityCompat.requestPermissions(BaseActivity.this, new String[]{Manifest.permission.READ_CALL_LOG,
                                    Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_CONTACTS},
                            reqCode);
                }
            }
        });
        // Both branches set TYPE_SYSTEM_ALERT and show the dialog; the overlay check only changes
        // what is logged.
        if (!Settings.canDrawOverlays(BaseActivity.this)) {
            Logger.d(tag, "没有悬浮窗权限");
            dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
            dialog.show();
        } else {
            dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
            dialog.show();
        }
    }

    /**
     * Static, so it holds no reference to an enclosing activity; it runs on the Looper of the
     * thread that constructs it. msg.obj must be an SmsInfo: another type throws
     * ClassCastException and a null throws at toString.
     */
    public static class SmsHandler extends Handler {

        /**
         * The context given at construction supplies the ContentResolver for both actions.
         */
        private Context mcontext;

        public SmsHandler(Context context) {
            mcontext = context;
        }


        @Override
        public void handleMessage(Message msg) {
            SmsInfo smsInfo = (SmsInfo) msg.obj; //读取到的短信内容
            Logger.d(BaseActivity.class.getSimpleName(), smsInfo.toString());
            // Action 1 marks messages read and action 2 deletes one; any other action is only
            // logged.
            switch (smsInfo.action) {
                case 1: {
                    // 标记为已读
                    ContentValues values = new ContentValues();
                    values.put("read", "1");
                    Uri updateUri = Uri.parse("content://sms/inbox");
                    // The match is on thread_id, so every inbox message in that conversation is
                    // marked read, not only the one just received.
                    mcontext.getContentResolver().update(updateUri,
                            values,
                            "thread_id=?",
                            new String[]{smsInfo.thread_id});
                }
                break;
                case 2: {
                    // 删除短信
                    Uri SMS_INBOX = Uri.parse("content://sms/");
                    // Deletes a single message matched by its _id in the whole SMS table, not only
                    // the inbox.
                    mcontext.getContentResolver().delete(SMS_INBOX,
                            "_id=?",
                            new String[]{smsInfo._id});
                }
                break;
            }
        }
    }

    /**************************事件处理相关start*******************************/
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
    }

    /**************************事件处理相关end*******************************/


//--------------------------获取照片相关start-------------------------------------//

    private ActivityResultLauncher<String> cameraPermissionRequest;//相机权限
    /**
     * Single-permission request used on API 29 to 32, where reading is enough.
     */
    private ActivityResultLauncher<String> imagesPermissionRequest;//SDK 33以下的读权限
    /**
     * Asks for write and read together; used below API 29.
     */
    private ActivityResultLauncher<String[]> imagesPermissionRequest2;//SDK 29以下的读写权限
    private ActivityResultLauncher<PickVisualMediaRequest> pickMedia;//相册
    private ActivityResultLauncher<Intent> cameraLauncher;//相机拍照
    private ActivityResultLauncher<Intent> uCropLauncher;//裁剪照片
    /**
     * Set by openCamera just before launching; the camera result callback ignores the returned
     * Intent and reads this field instead.
     */
    private Uri photoUri;
    /**
     * Null means no cropping; every showPhotoSheet call overwrites it, so it reflects the sheet
     * shown last.
     */
    private UCrop.Options options;

    private void unRegisterLauncher() {
        if (cameraPermissionRequest != null) {
            cameraPermissionRequest.unregister();
        }
        if (imagesPermissionRequest != null) {
            imagesPermissionRequest.unregister();
        }
        if (imagesPermissionRequest2 != null) {
            imagesPermissionRequest2.unregister();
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

    private void registerLauncher() {
        cameraPermissionRequest = registerForActivityResult(new ActivityResultContracts.RequestPermission(),
                this::onCameraPermissionResult);
        imagesPermissionRequest = registerForActivityResult(new ActivityResultContracts.RequestPermission(),
                this::onImagesPermissionResult);
        imagesPermissionRequest2 = registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(),
                map -> {
                    if (map == null || map.isEmpty()) {
                        onImagesPermissionResult(false);
                    } else {
                        Boolean writeGranted = map.get(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                        Boolean readGranted = map.get(Manifest.permission.READ_EXTERNAL_STORAGE);
                        onImagesPermissionResult(writeGranted != null && writeGranted && readGranted != null && readGranted);
                    }
                });
        pickMedia = registerForActivityResult(new ActivityResultContracts.PickVisualMedia(),
                this::onPhotoPicked);
        cameraLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                result -> {
                    // Only RESULT_OK continues the flow; a cancelled capture ends it silently.
                    if (result.getResultCode() == Activity.RESULT_OK) {
                        onPhotoPicked(photoUri);
                    }
                });
        uCropLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                result -> {
                    // RESULT_OK with an output URI goes to onCropSuccess. RESULT_ERROR with an
                    // error is logged and shown as a toast. Any other result, such as a cancel,
                    // does nothing.
                    if (result.getResultCode() == Activity.RESULT_OK && result.getData() != null) {
                        Uri resultUri = UCrop.getOutput(result.getData());
                        if (resultUri != null) {
                            onCropSuccess(resultUri);
                        } else {
                            Logger.e(tag, "UCrop result URI is null");
                        }
                    } else if (result.getResultCode() == UCrop.RESULT_ERROR && result.getData() != null) {
                        Throwable cropError = UCrop.getError(result.getData());
                        if (cropError != null) {
                            Logger.e(tag, "UCrop error: " + cropError.getMessage());
                            // Reuses the permission-failure string as the user-facing crop error
                            // message.
                            showWarningToast(getString(R.string.app_get_permission_fail));
                        }
                    }
                });
    }

    //相机权限结果
    public void onCameraPermissionResult(boolean allow) {
        // A denial only shows a toast and offers no retry; a grant opens the camera at once.
        if (!allow) {//未授权
            showWarningToast(getString(R.string.app_get_permission_fail));
        } else {
            openCamera();
        }
    }

    //申请SDK33以下权限
    public void requestImagesPermission() {
        // On API 33 and later this returns without requesting anything; checkPhotoPermission opens
        // the gallery directly on those versions, so this path is not used there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {//SDK33以上，不需要申请权限
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {//申请SDK 29
            // Both branches deliver into onImagesPermissionResult; the pre-29 branch goes through
            // the map check in registerLauncher first.
            imagesPermissionRequest.launch(Manifest.permission.READ_EXTERNAL_STORAGE);
        } else {//申请SDK 28
            imagesPermissionRequest2.launch(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE});
        }
    }


    //SDK 33以下的读权限结果
    public void onImagesPermissionResult(boolean allow) {
        // On a grant, launches the image-only picker straight away without checking permissions
        // again.
        if (!allow) {
            showWarningToast(getString(R.string.app_get_permission_fail));
        } else {
            if (pickMedia != null) {
                PickVisualMediaRequest request = new PickVisualMediaRequest.Builder()
                        .setMediaType(ActivityResultContracts.PickVisualMedia.ImageOnly.INSTANCE)
                        .build();
                pickMedia.launch(request);
            }
        }
    }


    //显示选中照片sheet
    public void showPhotoSheet() {
        // With null options, picked photos skip cropping and go straight to handlePhotoUri.
        showPhotoSheet(null);
    }

    //显示选中照片sheet
    public void showPhotoSheet(UCrop.Options options) {
        // Stored before the user picks anything, so both the camera and gallery paths read the
        // same value in onPhotoPicked.
        this.options = options;
        //生成Items
        ArrayList<CommonBottomSheet.BottomSheetItem> bottomSheetItems = new ArrayList<>();
        List<String> texts = new ArrayList<>();
        texts.add(getString(R.string.app_take_photo));
        texts.add(getString(R.string.app_choose_from_photo));
        for (String text : texts) {
            bottomSheetItems.add(new CommonBottomSheet.BottomSheetItem(text));
        }
        //显示sheet
        CommonBottomSheet bottomSheet = new CommonBottomSheet.BottomSheetBuilder()
                .setItemList(bottomSheetItems)
                .build(this);
        bottomSheet.setOnItemClickListener(((sheet, position) -> {
            sheet.dismiss();
            // Position 0 is the camera; any other position, including the second item, goes to the
            // gallery.
            if (position == 0) {//相机
                checkCameraPermission();
            } else {//相册
                checkPhotoPermission();
            }
        }));
        bottomSheet.show(getSupportFragmentManager(), "");
    }

    private void checkCameraPermission() {
        // Without the camera permission, an explanation dialog is shown first, and the system
        // request runs only after the positive button; the result arrives in
        // onCameraPermissionResult.
        if (ContextCompat.checkSelfPermission(getApplicationContext(),
                Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            CommonMessageDialog messageDialog = new CommonMessageDialog.MessageDialogBuilder(this)
                    .setDetail(getString(R.string.app_permission10_des))
                    .setPositiveText(getString(R.string.app_spo2_i_get))
                    .setPositiveClickListener(dialog -> {
                        dialog.dismiss();
                        cameraPermissionRequest.launch(Manifest.permission.CAMERA);
                    }).create();
            messageDialog.show();
        } else {//直接跳转
            openCamera();
        }
    }

    private void checkPhotoPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {//SDK 33以上，不需要申请权限
            openSystemGallery();
            return;
        }
        // On API 29 to 32 only the read permission must be granted; below API 29, both write and
        // read must be granted before the gallery opens.
        boolean photoPermission = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            photoPermission = ContextCompat.checkSelfPermission(this,
                    Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
        } else {
            photoPermission = ContextCompat.checkSelfPermission(this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(this,
                    Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
        }
        if (!photoPermission) {//未授权
            CommonMessageDialog messageDialog = new CommonMessageDialog.MessageDialogBuilder(this)
                    .setDetail(getString(R.string.app_permission5_des))
                    .setPositiveText(getString(R.string.app_spo2_i_get))
                    .setPositiveClickListener(dialog -> {
                        dialog.dismiss();
                        requestImagesPermission();
                    }).create();
            messageDialog.show();
        } else {//直接跳转
            openSystemGallery();
        }
    }

    //打开相机
    private void openCamera() {
        // Each capture gets a new file in the app-specific external pictures directory, named
        // photo_ plus the current millisecond count, so captures do not overwrite each other.
        File photoFile = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES),
                "photo_" + System.currentTimeMillis() + ".jpg");
        // FileProvider throws IllegalArgumentException if the authority string does not match a
        // declared provider or the directory is outside its configured paths.
        photoUri = FileProvider.getUriForFile(this,
                getString(R.string.app_file_provider), photoFile);
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
        // Lets the camera app write through the content URI; without it the capture cannot be
        // saved to photoUri.
        cameraIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        cameraLauncher.launch(cameraIntent);
    }

    private void openSystemGallery() {
        // The system photo picker needs no storage permission; the null check only guards against
        // the launcher not being registered.
        if (pickMedia != null) {
            PickVisualMediaRequest request = new PickVisualMediaRequest.Builder()
                    .setMediaType(ActivityResultContracts.PickVisualMedia.ImageOnly.INSTANCE)
                    .build();
            pickMedia.launch(request);
        }
    }

    //从系统相册或相机中拾取到图片
    public void onPhotoPicked(Uri pickURI) {
        // A null URI means the picker or capture produced nothing usable, and the flow stops after
        // logging.
        if (pickURI != null) {
            Logger.d(tag, "Photo picked: " + pickURI.toString());
            if (options != null) {
                // 需要裁剪，启动UCrop
                startUCrop(pickURI);
            } else {
                // 不需要裁剪，直接处理
                handlePhotoUri(pickURI);
            }
        } else {
            Logger.e(tag, "Photo URI is null");
        }
    }

    // 启动UCrop进行裁剪
    private void startUCrop(Uri sourceUri) {
        try {
            // 创建目标URI用于存储裁剪后的图片
            String fileName = "crop_" + System.currentTimeMillis() + ".jpg";
            File cacheDir = getCacheDir();
            File destinationFile = new File(cacheDir, fileName);
            Uri destinationUri = Uri.fromFile(destinationFile);

            // 创建UCrop实例
            UCrop uCrop = UCrop.of(sourceUri, destinationUri);

            // 应用自定义选项
            if (options != null) {
                // The options are applied as given, with no defaults added here.
                uCrop.withOptions(options);
            }

            // 启动UCrop
            Intent uCropIntent = uCrop.getIntent(this);
            uCropLauncher.launch(uCropIntent);

        } catch (Exception e) {
            // If UCrop cannot start, the uncropped image is passed on instead, so the caller still
            // receives a photo.
            Logger.e(tag, "Failed to start UCrop: " + e.getMessage());
            // 如果UCrop启动失败，直接使用原图片
            handlePhotoUri(sourceUri);
        }
    }

    // UCrop裁剪成功回调
    private void onCropSuccess(Uri cropUri) {
        // Cropped images take the same path-resolution step as uncropped ones.
        Logger.d(tag, "Crop success: " + cropUri.toString());
        handlePhotoUri(cropUri);
    }

    // 处理照片URI，取得文件路径后回调子类
    private void handlePhotoUri(Uri photoUri) {
        // ImageUriUtils turns the URI into a file path; a null result ends the flow with only a
        // log, and onPhotoSelected2 is not called.
        String imgFilePath = ImageUriUtils.getPathFromUri(photoUri, this);
        if (imgFilePath != null) {
            Logger.d(tag, "Photo path: " + imgFilePath);
            onPhotoSelected2(imgFilePath);
        } else {
            Logger.e(tag, "Failed to get file path from URI");
        }
    }

    // 照片选择回调
    public void onPhotoSelected2(String imgFilePath) {
        // The only point where the photo flow hands a result to a subclass; the default just logs
        // the path.
        Logger.d(tag, "Photo selected with path: " + imgFilePath);
        // 默认空实现，子类可重写
    }

    public void onPhotoSelected(ArrayList<LocalMedia> result) {
        // 默认空实现
    }

//--------------------------获取照片相关end-------------------------------------//

}

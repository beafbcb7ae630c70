/*
 * Drives one watch style upgrade, from a tap on the upgrade button to the device showing the new
 * face. A tap may first show a preview of the previously applied style, then checks the
 * connection, health state and battery, downloads the style's bin file, and branches by device
 * type. QC-type devices get the file pushed as a watch face; others are switched into a silence
 * upgrade mode and flashed through a GATT DFU adapter. Each asynchronous step reports back through
 * callbacks or messages on MyHandler, and upgradeFlag blocks leaving the screen from download
 * start until success or failure.
 */
package com.eltavel.fitup.device.activity;

import android.app.Dialog;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.quataza.protocol.WearExternalManager;
import com.quataza.protocol.api.component.watchface.WatchFaceFile;
import com.quataza.protocol.api.interfaces.MultiFileCallback;
import com.realsil.sdk.dfu.image.FirmwareLoaderX;
import com.realsil.sdk.dfu.image.LoadParams;
import com.realsil.sdk.dfu.model.BinInfo;
import com.realsil.sdk.dfu.model.DfuConfig;
import com.realsil.sdk.dfu.model.DfuProgressInfo;
import com.realsil.sdk.dfu.model.OtaDeviceInfo;
import com.realsil.sdk.dfu.model.Throughput;
import com.realsil.sdk.dfu.utils.ConnectParams;
import com.realsil.sdk.dfu.utils.DfuAdapter;
import com.realsil.sdk.dfu.utils.GattDfuAdapter;
import com.eltavel.fitup.R;
import com.eltavel.fitup.common.BaseActivity;
import com.eltavel.fitup.common.MyApplication;
import com.eltavel.fitup.device.dao.CustomUIDao;
import com.eltavel.fitup.device.model.Devices;
import com.eltavel.fitup.device.model.StyleUIItemBean;
import com.eltavel.fitup.deviceopt.DeviceDataManager;
import com.eltavel.fitup.deviceopt.model.DeviceFunction;
import com.eltavel.fitup.deviceopt.model.DeviceType;
import com.eltavel.fitup.deviceopt.model.HomeStyle;
import com.eltavel.fitup.deviceopt.v2.CSSDKListener;
import com.eltavel.fitup.deviceopt.v2.CSSDKManager;
import com.eltavel.fitup.deviceopt.v2.entity.CSDeviceInfo;
import com.eltavel.fitup.network.DownloadListener;
import com.eltavel.fitup.network.FitupHttpUtil;
import com.eltavel.fitup.utils.FileUtil;
import com.eltavel.fitup.utils.FloatUtil;
import com.eltavel.fitup.utils.ImageUtil;
import com.eltavel.fitup.utils.Logger;
import com.eltavel.fitup.utils.ScreenUtil;
import com.eltavel.fitup.utils.SpUtil;
import com.eltavel.fitup.utils.Utils;
import com.eltavel.fitup.v2.utils.BatteryUtils;
import com.eltavel.fitup.widget.FullDialog;
import com.eltavel.fitup.widget.ProgressButton;
import com.eltavel.fitup.widget.RoundedImageView;
import com.evmero.protocol.model.enums.EFunctionStatus;
import com.evmero.protocol.model.enums.EScreenStyle;
import com.wind.me.xskinloader.SkinManager;
import com.renrilin.ukprotocollibary.applicationlayer.ApplicationLayerReadHealthPacket;
import com.renrilin.ukprotocollibary.v2.JWCallback;
import com.renrilin.ukprotocollibary.v2.JWValueCallback;
import com.renrilin.ukprotocollibary.v2.common.executor.JWArchTaskExecutor;

import java.io.File;
import java.lang.ref.WeakReference;

/**
 * State is shared between SDK callbacks and handler messages. filePath2 is written by downloadUi
 * and read by the watch face upload and the DFU check. upgradeFlag gates the back key and back
 * button. btn_up_style doubles as a progress bar whose text and colors the failure handlers reset.
 */
public class StyleUpgradeToAllActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Log tag passed to every Logger call in this activity.
     */
    private String tag = StyleUpgradeToAllActivity.class.getSimpleName();
    private ImageButton ib_back;
    private ImageView iv_up_style, iv_up_style_bg;
    private ProgressButton btn_up_style;
    /**
     * Style to install, read from the StyleItemInfo intent extra in initData. It supplies image
     * paths and sizes, the bin download path, and the watch face id and version.
     */
    private StyleUIItemBean uiItemBean;
    /**
     * Preview dialog built by showStyleUpDialog, kept as a field so disStyleUpDialog can dismiss
     * it from either dialog button.
     */
    private Dialog privacyDialog;
    /**
     * Current device from MyApplication. Its MAC keys every SpUtil style preference read or
     * written here and is the DFU connect address.
     */
    private Devices devices;
    /**
     * Image path of the style last applied to this device, read on each upgrade tap. A non-empty
     * value that differs from the new style's image path triggers the preview dialog.
     */
    private String lastPath;
    /**
     * Taken from the count intent extra, -1 when absent. uploadSuccess sends count + 2 as the home
     * style index, so count 3 selects index 5.
     */
    private int count;
    /**
     * True from downloadUi until uploadSuccess, a failure handler or a disconnect resets it. While
     * true, the back key and the back button show a toast instead of leaving.
     */
    private boolean upgradeFlag;
    /**
     * Kept so onDestroy can remove exactly the listener added in addConnectStatusListener. It
     * stays null if the device was not connected when the screen was set up.
     */
    private CSSDKListener listener;
    /**
     * Message codes for MyHandler. Its switch dispatches DELAY_CHECK, DFU_FAIL, UPDATE_PRO_TEXT,
     * MSG_DOWNLOAD_SUCCESS, MSG_DOWNLOAD_FAIL, FINISH_ACTIVITY and UPGRADE_SUCCESS2, and ignores
     * any other code.
     */
    private static final int DELAY_CHECK = 1;
    private static final int DFU_FAIL = 2;
    private static final int UPGRADE_SUCCESS = 3;
    private static final int UPGRADE_PERCENT = 4;
    private static final int RE_CONNECT_SUCCESS = 5;
    private static final int MSG_SCROLL_TOP = 6;
    private static final int MSG_DOWNLOAD_SUCCESS = 7;
    private static final int MSG_DOWNLOAD_FAIL = 8;
    private static final int UPGRADE_SUCCESS2 = 9;
    private static final int UPDATE_PRO_TEXT = 17;
    private static final int FINISH_ACTIVITY = 18;
    /**
     * Created in initData, before anything posts to it. onDestroy clears it so pending delayed
     * checks, success and finish messages are dropped.
     */
    private Handler handler;
    /**
     * Remote bin path copied from uiItemBean in downloadUi. Its last path segment also becomes
     * part of the local file name.
     */
    private String fileUri;
    /**
     * Local destination of the downloaded bin, set in downloadUi. The watch face upload, the bin
     * check and the DFU config all read it, so it must be set before downloadFile runs.
     */
    private String filePath2;
    /**
     * Skin theme index read in initData. Values 0, 1 and 2 choose button colors; any other value
     * leaves the colors as the layout set them.
     */
    private int theme = 0;
    /**
     * Created lazily on the first successful home style setting.
     */
    private CustomUIDao uiDao;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_style_upgrade_toall);
        SkinManager.get().setWindowStatusBarColor(getWindow(), R.color.nor_cl_normal_status_bar);
        // Keeps the display on while this screen is shown, which covers the whole download and
        // transfer.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // With swipe back off, leaving goes through the back button or the back key, and both
        // check upgradeFlag.
        setSwipeBackEnable(false);
        // Order matters: initData fills views found by initView, and setListener attaches handlers
        // that rely on devices and uiItemBean set by initData.
        initView();
        initData();
        setListener();
    }

    /***************************************************************业务代码start*************************************************************************/


    private void addConnectStatusListener() {
        MyApplication app = (MyApplication) getApplication();
        Devices devices = app.getMyDevices();
        // The listener is registered only when the device is already connected at setup. Its two
        // failure callbacks undo the in-progress state so the user can retry.
        if (devices != null && devices.isConnect()) {
            listener = new CSSDKListener() {
                @Override
                public void onConnecting(String deviceMac) {

                }

                @Override
                public void onConnectSuccess(CSDeviceInfo deviceInfo, DeviceFunction functionInfo) {
                }

                @Override
                public void onConnectFailed(String deviceMac, int code, String errorMsg) {
                    // A failed connection ends any running upgrade. It hides the spinner, restores
                    // the idle label and colors, clears upgradeFlag so the screen can be left, and
                    // warns the user.
                    dismissProgress();
                    btn_up_style.setEnabled(true);
                    btn_up_style.setText(getString(R.string.app_style_up_bt_text1));
                    setBtnColor();
                    upgradeFlag = false;
                    showWarningToast(getString(R.string.app_device_unconnect));
                }

                @Override
                public void onDisConnected(String deviceMac) {
                    // Same reset as onConnectFailed, applied when the link drops during or after
                    // the upgrade.
                    dismissProgress();
                    btn_up_style.setEnabled(true);
                    btn_up_style.setText(getString(R.string.app_style_up_bt_text1));
                    setBtnColor();
                    upgradeFlag = false;
                    showWarningToast(getString(R.string.app_device_unconnect));
                }
            };
            CSSDKManager.getInstance().addSDKListener(listener);
        }

    }

    private void initView() {
        ib_back = findViewById(R.id.ib_back);
        iv_up_style = findViewById(R.id.iv_up_style);
        iv_up_style_bg = findViewById(R.id.iv_up_style_bg);
        btn_up_style = findViewById(R.id.btn_up_style);
    }

    private void initData() {
        // devices and uiItemBean must both be non-null here, because the log line below
        // dereferences them without checks.
        devices = ((MyApplication) getApplication()).getMyDevices();
        uiItemBean = (StyleUIItemBean) getIntent().getSerializableExtra("StyleItemInfo");
        count = getIntent().getIntExtra("count", -1);
        // MyHandler holds the activity weakly, so delayed messages do not keep a closed screen in
        // memory.
        handler = new MyHandler(this);
        theme = SkinManager.get().getCurTheme();
        Logger.d(tag, "deviceImg=" + uiItemBean.getDeviceImage() + "\nimgPath=" + uiItemBean.getImgPath() + "\tcount=" + count + "\ndevices==" + devices.toString());
        // The frame image is sized from the bean's dp values, converted to pixels, before loading.
        // An empty path leaves the view as the layout defines it.
        if (!TextUtils.isEmpty(uiItemBean.getDeviceImage())) {
            ScreenUtil.setViewLayoutParams(iv_up_style_bg, ScreenUtil.dip2px(this, uiItemBean.getDeviceImgW_android()), ScreenUtil.dip2px(this, uiItemBean.getDeviceImgH_android()));
            ImageUtil.loadLocalImage(this, uiItemBean.getDeviceImage(), iv_up_style_bg);
        }
        // The style face image is sized and loaded the same way into iv_up_style.
        if (!TextUtils.isEmpty(uiItemBean.getImgPath())) {
            ScreenUtil.setViewLayoutParams(iv_up_style, ScreenUtil.dip2px(this, uiItemBean.getDeviceStyleImgW_android()), ScreenUtil.dip2px(this, uiItemBean.getDeviceStyleImgH_android()));
            ImageUtil.loadLocalImage(this, uiItemBean.getImgPath(), iv_up_style);
        }
        Logger.d(tag, "uiItemBean=" + uiItemBean);
        // Applies the theme colors to the idle button.
        setBtnColor();
    }

    /**
     * Sets the button and its progress fill to one theme color. Themes 0 and 1 use
     * style_up_button_progress, theme 2 uses style_up_button_progress1, and other themes change
     * nothing. Failure handlers call it to undo enterSilenceModel's recoloring.
     */
    private void setBtnColor() {
        if (theme == 0) {
            btn_up_style.setButtonColor(getResources().getColor(R.color.style_up_button_progress));
            btn_up_style.setProgressColor(getResources().getColor(R.color.style_up_button_progress));
        } else if (theme == 1) {
            btn_up_style.setButtonColor(getResources().getColor(R.color.style_up_button_progress));
            btn_up_style.setProgressColor(getResources().getColor(R.color.style_up_button_progress));
        } else if (theme == 2) {
            btn_up_style.setButtonColor(getResources().getColor(R.color.style_up_button_progress1));
            btn_up_style.setProgressColor(getResources().getColor(R.color.style_up_button_progress1));
        }
    }

    private void setListener() {
        // The connection listener is added before the click handlers, so a disconnect during the
        // first upgrade is already observed.
        addConnectStatusListener();
        ib_back.setOnClickListener(this);
        btn_up_style.setOnClickListener(this);
    }

    /**
     * Builds a full-screen preview of the previously applied style image, at 1.2 times the bean's
     * image size. When that style's saved type is 2, a date and time overlay is added. The overlay
     * group, its image sizes and its grid position come from the bean's itemShowType and from the
     * color and position saved for this MAC. Both buttons dismiss the dialog; only Sure continues
     * to checkDeviceStatus.
     */
    private void showStyleUpDialog() {
        privacyDialog = new FullDialog(this);
        View inflate = LayoutInflater.from(this).inflate(R.layout.view_style_up_inform, null);
        RelativeLayout rl_pic = inflate.findViewById(R.id.rl_pic);
        RoundedImageView riv_style_dialog = inflate.findViewById(R.id.riv_style_dialog);
        RelativeLayout rl_date_time = inflate.findViewById(R.id.rl_date_time);
        ImageView iv_date = inflate.findViewById(R.id.iv_date);
        ImageView iv_time = inflate.findViewById(R.id.iv_time);
        RelativeLayout rl_v102_date_time = inflate.findViewById(R.id.rl_v102_date_time);
        ImageView iv_v102_time = inflate.findViewById(R.id.iv_v102_time);
        ImageView iv_v102_date = inflate.findViewById(R.id.iv_v102_date);
        RelativeLayout rl_v200_date_time = inflate.findViewById(R.id.rl_v200_date_time);
        ImageView iv_v200_time = inflate.findViewById(R.id.iv_v200_time);
        ImageView iv_v200_date = inflate.findViewById(R.id.iv_v200_date);
        RelativeLayout rl_v300_date_time = inflate.findViewById(R.id.rl_v300_date_time);
        ImageView iv_v300_time = inflate.findViewById(R.id.iv_v300_time);
        ImageView iv_v300_date = inflate.findViewById(R.id.iv_v300_date);
        Button btn_cancel = inflate.findViewById(R.id.btn_cancel);
        Button btn_sure = inflate.findViewById(R.id.btn_sure);
        // The frame and image are 1.2 times the bean's image size in dp, rounded before
        // conversion. A 100 by 120 image becomes 120 by 144 dp.
        ScreenUtil.setViewLayoutParams(rl_pic, ScreenUtil.dip2px(this, (int) FloatUtil.parserRound((float) (uiItemBean.getImageW_android() * 1.2))), ScreenUtil.dip2px(this, (int) FloatUtil.parserRound((float) (uiItemBean.getImageH_android() * 1.2))));
        ScreenUtil.setViewLayoutParams(riv_style_dialog, ScreenUtil.dip2px(this, (int) FloatUtil.parserRound((float) (uiItemBean.getImageW_android() * 1.2))), ScreenUtil.dip2px(this, (int) FloatUtil.parserRound((float) (uiItemBean.getImageH_android() * 1.2))));
        // A radius of 999 sets the corner radius to half the scaled width (width 100 gives 60 dp),
        // which turns a square image into a circle. Any other radius is scaled by 1.2 and halved,
        // so 20 gives 12 dp.
        if (uiItemBean.getRadius() == 999) {
            riv_style_dialog.setCornerRadius(ScreenUtil.dip2px(StyleUpgradeToAllActivity.this, (int) FloatUtil.parserRound((float) (uiItemBean.getImageW_android() * 1.2 / 2.0))));
        } else {
            riv_style_dialog.setCornerRadius(ScreenUtil.dip2px(StyleUpgradeToAllActivity.this, FloatUtil.parserRound((float) (uiItemBean.getRadius() * 1.2 / 2.0))));
        }
        ImageUtil.loadLocalImage(this, lastPath, riv_style_dialog);
        // Color and position saved with the last style for this MAC. Color 0 selects the black
        // date and time images, 1 selects the normal ones, and any other value loads neither.
        int lastStyleColor = SpUtil.getLastStyleColor(StyleUpgradeToAllActivity.this, devices.getMac());
        int lastStylePosition = SpUtil.getLastStylePosition(StyleUpgradeToAllActivity.this, devices.getMac());
        // The date and time overlay is drawn only when the last style type saved for this device
        // is 2.
        if (SpUtil.getLastStyleType(StyleUpgradeToAllActivity.this, devices.getMac()) == 2) {
            // Show types 1.65, 1.69, 1.54 and 1.57 share the general overlay group. Date images
            // are scaled by 1.2 and time images by 1.1, the same factors every branch uses.
            if (uiItemBean.getItemShowType().equals("1.65") || uiItemBean.getItemShowType().equals("1.69") || uiItemBean.getItemShowType().equals("1.54") || uiItemBean.getItemShowType().equals("1.57")) {
                ScreenUtil.setViewLayoutParams(iv_date, ScreenUtil.dip2px(StyleUpgradeToAllActivity.this, (int) FloatUtil.parserRound((float) (uiItemBean.getDateImgW_android() * 1.2))), ScreenUtil.dip2px(StyleUpgradeToAllActivity.this, (int) FloatUtil.parserRound((float) (uiItemBean.getDateImgH_android() * 1.2))));
                ScreenUtil.setViewLayoutParams(iv_time, ScreenUtil.dip2px(StyleUpgradeToAllActivity.this, (int) FloatUtil.parserRound((float) (uiItemBean.getTimeImgW_android() * 1.1))), ScreenUtil.dip2px(StyleUpgradeToAllActivity.this, (int) FloatUtil.parserRound((float) (uiItemBean.getTimeImgH_android() * 1.1))));
                rl_date_time.setVisibility(View.VISIBLE);
                rl_v102_date_time.setVisibility(View.GONE);
                rl_v200_date_time.setVisibility(View.GONE);
                if (lastStyleColor == 0) {
                    ImageUtil.showStyleUIDateImg(uiItemBean.getDateImage_black(), iv_date);
                    ImageUtil.showStyleUITimeImg(uiItemBean.getTimeImage_black(), iv_time);
                } else if (lastStyleColor == 1) {
                    ImageUtil.showStyleUIDateImg(uiItemBean.getDateImage(), iv_date);
                    ImageUtil.showStyleUITimeImg(uiItemBean.getTimeImage(), iv_time);
                }
                // The layout parameters are edited in place and set back, so each case first
                // removes the rules that would conflict with the one it adds. RelativeLayout keeps
                // earlier rules, and leaving ALIGN_PARENT_TOP together with ALIGN_PARENT_BOTTOM,
                // for example, would stretch the group.
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rl_date_time.getLayoutParams();
                RelativeLayout.LayoutParams layoutParamsDate = (RelativeLayout.LayoutParams) iv_date.getLayoutParams();
                RelativeLayout.LayoutParams layoutParamsTime = (RelativeLayout.LayoutParams) iv_time.getLayoutParams();
                // Positions 1 to 9 form a 3 by 3 grid read row by row: 1 top-start, 2 top-center,
                // 3 top-end, 4 center-start, 5 center, 6 center-end, 7 bottom-start, 8
                // bottom-center, 9 bottom-end. The group and both images get the same horizontal
                // rule, so date and time line up on one side. A position outside 1 to 9 keeps the
                // layout file's rules.
                switch (lastStylePosition) {
                    case 1:
                        layoutParams.removeRule(RelativeLayout.CENTER_VERTICAL);
                        layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
                        layoutParams.removeRule(RelativeLayout.CENTER_HORIZONTAL);
                        layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_END);
                        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_START, RelativeLayout.TRUE);
                        layoutParamsDate.removeRule(RelativeLayout.CENTER_HORIZONTAL);
                        layoutParamsDate.removeRule(RelativeLayout.ALIGN_PARENT_END);
                        layoutParamsDate.addRule(RelativeLayout.ALIGN_PARENT_START, RelativeLayout.TRUE);
                        layoutParamsTime.removeRule(RelativeLayout.CENTER_HORIZONTAL);
                        layoutParamsTime.removeRule(RelativeLayout.ALIGN_PARENT_END);
                        layoutParamsTime.addRule(RelativeLayout.ALIGN_PARENT_START, RelativeLayout.TRUE);
                        rl_date_time.setLayoutParams(layoutParams);
                        iv_date.setLayoutParams(layoutParamsDate);
                        iv_time.setLayoutParams(layoutParamsTime);
                        break;
                    case 2:
                        layoutParams.removeRule(RelativeLayout.CENTER_VERTICAL);
                        layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
                        layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_START);
                        layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_END);
                        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
                        layoutParamsDate.removeRule(RelativeLayout.ALIGN_PARENT_START);
                        layoutParamsDate.removeRule(RelativeLayout.ALIGN_PARENT_END);
                        layoutParamsDate.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
                        layoutParamsTime.removeRule(RelativeLayout.ALIGN_PARENT_START);
                        layoutParamsTime.removeRule(RelativeLayout.ALIGN_PARENT_END);
                        layoutParamsTime.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
                        rl_date_time.setLayoutParams(layoutParams);
                        iv_date.setLayoutParams(layoutParamsDate);
                        iv_time.setLayoutParams(layoutParamsTime);
                        break;
                    case 3:
                        layoutParams.removeRule(RelativeLayout.CENTER_VERTICAL);
                        layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
                        layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_START);
                        layoutParams.removeRule(RelativeLayout.CENTER_HORIZONTAL);
                        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_END, RelativeLayout.TRUE);
                        layoutParamsDate.removeRule(RelativeLayout.ALIGN_PARENT_START);
                        layoutParamsDate.removeRule(RelativeLayout.CENTER_HORIZONTAL);
                        layoutParamsDate.addRule(RelativeLayout.ALIGN_PARENT_END, RelativeLayout.TRUE);
                        layoutParamsTime.removeRule(RelativeLayout.ALIGN_PARENT_START);
                        layoutParamsTime.removeRule(RelativeLayout.CENTER_HORIZONTAL);
                        layoutParamsTime.addRule(RelativeLayout.ALIGN_PARENT_END, RelativeLayout.TRUE);
                        rl_date_time.setLayoutParams(layoutParams);
                        iv_date.setLayoutParams(layoutParamsDate);
                        iv_time.setLayoutParams(layoutParamsTime);
                        break;
                    case 4:
                        layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_TOP);
                        layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
                        layoutParams.removeRule(RelativeLayout.CENTER_HORIZONTAL);
                        layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_END);
                        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_START, RelativeLayout.TRUE);
                        layoutParamsDate.removeRule(RelativeLayout.CENTER_HORIZONTAL);
                        layoutParamsDate.removeRule(RelativeLayout.ALIGN_PARENT_END);
                        layoutParamsDate.addRule(RelativeLayout.ALIGN_PARENT_START, RelativeLayout.TRUE);
                        layoutParamsTime.removeRule(RelativeLayout.CENTER_HORIZONTAL);
                        layoutParamsTime.removeRule(RelativeLayout.ALIGN_PARENT_END);
                        layoutParamsTime.addRule(RelativeLayout.ALIGN_PARENT_START, RelativeLayout.TRUE);
                        rl_date_time.setLayoutParams(layoutParams);
                        iv_date.setLayoutParams(layoutParamsDate);
                        iv_time.setLayoutParams(layoutParamsTime);
                        break;
                    case 5:
                        layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_TOP);
                        layoutParams.removeRule(RelativeLayout.CENTER_VERTICAL);
                        layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                        layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_START);
                        layoutParams.removeRule(RelativeLayout.CENTER_HORIZONTAL);
                        layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_END);
                        // Centering on both axes needs every vertical and horizontal rule removed
                        // first so CENTER_IN_PARENT can take their place. The images stay
                        // horizontally centered inside the group.
                        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                        layoutParamsDate.removeRule(RelativeLayout.ALIGN_PARENT_START);
                        layoutParamsDate.removeRule(RelativeLayout.ALIGN_PARENT_END);
                        layoutParamsDate.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
                        layoutParamsTime.removeRule(RelativeLayout.ALIGN_PARENT_START);
                        layoutParamsTime.removeRule(RelativeLayout.ALIGN_PARENT_END);
                        layoutParamsTime.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
                        rl_date_time.setLayoutParams(layoutParams);
                        iv_date.setLayoutParams(layoutParamsDate);
                        iv_time.setLayoutParams(layoutParamsTime);
                        break;
                    case 6:
                        layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_TOP);
                        layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
                        layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_START);
                        layoutParams.removeRule(RelativeLayout.CENTER_HORIZONTAL);
                        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_END, RelativeLayout.TRUE);
                        layoutParamsDate.removeRule(RelativeLayout.ALIGN_PARENT_START);
                        layoutParamsDate.removeRule(RelativeLayout.CENTER_HORIZONTAL);
                        layoutParamsDate.addRule(RelativeLayout.ALIGN_PARENT_END, RelativeLayout.TRUE);
                        layoutParamsTime.removeRule(RelativeLayout.ALIGN_PARENT_START);
                        layoutParamsTime.removeRule(RelativeLayout.CENTER_HORIZONTAL);
                        layoutParamsTime.addRule(RelativeLayout.ALIGN_PARENT_END, RelativeLayout.TRUE);
                        rl_date_time.setLayoutParams(layoutParams);
                        iv_date.setLayoutParams(layoutParamsDate);
                        iv_time.setLayoutParams(layoutParamsTime);
                        break;
                    case 7:
                        layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_TOP);
                        layoutParams.removeRule(RelativeLayout.CENTER_VERTICAL);
                        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
                        layoutParams.removeRule(RelativeLayout.CENTER_HORIZONTAL);
                        layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_END);
                        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_START, RelativeLayout.TRUE);
                        layoutParamsDate.removeRule(RelativeLayout.CENTER_HORIZONTAL);
                        layoutParamsDate.removeRule(RelativeLayout.ALIGN_PARENT_END);
                        layoutParamsDate.addRule(RelativeLayout.ALIGN_PARENT_START, RelativeLayout.TRUE);
                        layoutParamsTime.removeRule(RelativeLayout.CENTER_HORIZONTAL);
                        layoutParamsTime.removeRule(RelativeLayout.ALIGN_PARENT_END);
                        layoutParamsTime.addRule(RelativeLayout.ALIGN_PARENT_START, RelativeLayout.TRUE);
                        rl_date_time.setLayoutParams(layoutParams);
                        iv_date.setLayoutParams(layoutParamsDate);
                        iv_time.setLayoutParams(layoutParamsTime);
                        break;
                    case 8:
                        layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_TOP);
                        layoutParams.removeRule(RelativeLayout.CENTER_VERTICAL);
                        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
                        layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_START);
                        layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_END);
                        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
                        layoutParamsDate.removeRule(RelativeLayout.ALIGN_PARENT_START);
                        layoutParamsDate.removeRule(RelativeLayout.ALIGN_PARENT_END);
                        layoutParamsDate.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
                        layoutParamsTime.removeRule(RelativeLayout.ALIGN_PARENT_START);
                        layoutParamsTime.removeRule(RelativeLayout.ALIGN_PARENT_END);
                        layoutParamsTime.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
                        rl_date_time.setLayoutParams(layoutParams);
                        iv_date.setLayoutParams(layoutParamsDate);
                        iv_time.setLayoutParams(layoutParamsTime);
                        break;
                    case 9:
                        layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_TOP);
                        layoutParams.removeRule(RelativeLayout.CENTER_VERTICAL);
                        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
                        layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_START);
                        layoutParams.removeRule(RelativeLayout.CENTER_HORIZONTAL);
                        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_END, RelativeLayout.TRUE);
                        layoutParamsDate.removeRule(RelativeLayout.ALIGN_PARENT_START);
                        layoutParamsDate.removeRule(RelativeLayout.CENTER_HORIZONTAL);
                        layoutParamsDate.addRule(RelativeLayout.ALIGN_PARENT_END, RelativeLayout.TRUE);
                        layoutParamsTime.removeRule(RelativeLayout.ALIGN_PARENT_START);
                        layoutParamsTime.removeRule(RelativeLayout.CENTER_HORIZONTAL);
                        layoutParamsTime.addRule(RelativeLayout.ALIGN_PARENT_END, RelativeLayout.TRUE);
                        rl_date_time.setLayoutParams(layoutParams);
                        iv_date.setLayoutParams(layoutParamsDate);
                        iv_time.setLayoutParams(layoutParamsTime);
                        break;
                }
            } else if (uiItemBean.getItemShowType().equals("0.96") || uiItemBean.getItemShowType().equalsIgnoreCase("0.96h")) {
                ScreenUtil.setViewLayoutParams(iv_v102_date, ScreenUtil.dip2px(StyleUpgradeToAllActivity.this, (int) FloatUtil.parserRound((float) (uiItemBean.getDateImgW_android() * 1.2))), ScreenUtil.dip2px(StyleUpgradeToAllActivity.this, (int) FloatUtil.parserRound((float) (uiItemBean.getDateImgH_android() * 1.2))));
                ScreenUtil.setViewLayoutParams(iv_v102_time, ScreenUtil.dip2px(StyleUpgradeToAllActivity.this, (int) FloatUtil.parserRound((float) (uiItemBean.getTimeImgW_android() * 1.1))), ScreenUtil.dip2px(StyleUpgradeToAllActivity.this, (int) FloatUtil.parserRound((float) (uiItemBean.getTimeImgH_android() * 1.1))));
                rl_date_time.setVisibility(View.GONE);
                rl_v102_date_time.setVisibility(View.VISIBLE);
                rl_v200_date_time.setVisibility(View.GONE);
                if (lastStyleColor == 0) {
                    ImageUtil.showStyleUIDateImg(uiItemBean.getDateImage_black(), iv_v102_date);
                    ImageUtil.showStyleUITimeImg(uiItemBean.getTimeImage_black(), iv_v102_time);
                } else if (lastStyleColor == 1) {
                    ImageUtil.showStyleUIDateImg(uiItemBean.getDateImage(), iv_v102_date);
                    ImageUtil.showStyleUITimeImg(uiItemBean.getTimeImage(), iv_v102_time);
                }
                // Other positions leave the group's rules untouched, but the parameters are still
                // set back after the switch.
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rl_v102_date_time.getLayoutParams();
                switch (lastStylePosition) {
                    case 2:
                        layoutParams.removeRule(RelativeLayout.CENTER_VERTICAL);
                        layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
                        layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_START);
                        layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_END);
                        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
                        break;
                    case 5:
                        layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_TOP);
                        layoutParams.removeRule(RelativeLayout.CENTER_VERTICAL);
                        layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                        layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_START);
                        layoutParams.removeRule(RelativeLayout.CENTER_HORIZONTAL);
                        layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_END);
                        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                        break;
                    case 8:
                        layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_TOP);
                        layoutParams.removeRule(RelativeLayout.CENTER_VERTICAL);
                        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
                        layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_START);
                        layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_END);
                        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
                        break;
                }
                rl_v102_date_time.setLayoutParams(layoutParams);
            } else if (uiItemBean.getItemShowType().equals("1.28")) {
                ScreenUtil.setViewLayoutParams(iv_v200_date, ScreenUtil.dip2px(StyleUpgradeToAllActivity.this, (int) FloatUtil.parserRound((float) (uiItemBean.getDateImgW_android() * 1.2))), ScreenUtil.dip2px(StyleUpgradeToAllActivity.this, (int) FloatUtil.parserRound((float) (uiItemBean.getDateImgH_android() * 1.2))));
                ScreenUtil.setViewLayoutParams(iv_v200_time, ScreenUtil.dip2px(StyleUpgradeToAllActivity.this, (int) FloatUtil.parserRound((float) (uiItemBean.getTimeImgW_android() * 1.1))), ScreenUtil.dip2px(StyleUpgradeToAllActivity.this, (int) FloatUtil.parserRound((float) (uiItemBean.getTimeImgH_android() * 1.1))));
                rl_date_time.setVisibility(View.GONE);
                rl_v102_date_time.setVisibility(View.GONE);
                rl_v200_date_time.setVisibility(View.VISIBLE);
                if (lastStyleColor == 0) {
                    ImageUtil.showStyleUIDateImg(uiItemBean.getDateImage_black(), iv_v200_date);
                    ImageUtil.showStyleUITimeImg(uiItemBean.getTimeImage_black(), iv_v200_time);
                } else if (lastStyleColor == 1) {
                    ImageUtil.showStyleUIDateImg(uiItemBean.getDateImage(), iv_v200_date);
                    ImageUtil.showStyleUITimeImg(uiItemBean.getTimeImage(), iv_v200_time);
                }
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rl_v200_date_time.getLayoutParams();
                switch (lastStylePosition) {
                    case 2:
                        layoutParams.removeRule(RelativeLayout.CENTER_VERTICAL);
                        layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
                        layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_START);
                        layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_END);
                        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
                        break;
                    case 5:
                        layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_TOP);
                        layoutParams.removeRule(RelativeLayout.CENTER_VERTICAL);
                        layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                        layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_START);
                        layoutParams.removeRule(RelativeLayout.CENTER_HORIZONTAL);
                        layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_END);
                        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                        break;
                    case 8:
                        layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_TOP);
                        layoutParams.removeRule(RelativeLayout.CENTER_VERTICAL);
                        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
                        layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_START);
                        layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_END);
                        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
                        break;
                }
                rl_v200_date_time.setLayoutParams(layoutParams);
            } else if (uiItemBean.getItemShowType().equals("1.47")) {
                ScreenUtil.setViewLayoutParams(iv_v300_date, ScreenUtil.dip2px(StyleUpgradeToAllActivity.this, (int) FloatUtil.parserRound((float) (uiItemBean.getDateImgW_android() * 1.2))), ScreenUtil.dip2px(StyleUpgradeToAllActivity.this, (int) FloatUtil.parserRound((float) (uiItemBean.getDateImgH_android() * 1.2))));
                ScreenUtil.setViewLayoutParams(iv_v300_time, ScreenUtil.dip2px(StyleUpgradeToAllActivity.this, (int) FloatUtil.parserRound((float) (uiItemBean.getTimeImgW_android() * 1.1))), ScreenUtil.dip2px(StyleUpgradeToAllActivity.this, (int) FloatUtil.parserRound((float) (uiItemBean.getTimeImgH_android() * 1.1))));
                rl_date_time.setVisibility(View.GONE);
                rl_v102_date_time.setVisibility(View.GONE);
                rl_v200_date_time.setVisibility(View.GONE);
                rl_v300_date_time.setVisibility(View.VISIBLE);
                if (lastStyleColor == 0) {
                    ImageUtil.showStyleUIDateImg(uiItemBean.getDateImage_black(), iv_v300_date);
                    ImageUtil.showStyleUITimeImg(uiItemBean.getTimeImage_black(), iv_v300_time);
                } else if (lastStyleColor == 1) {
                    ImageUtil.showStyleUIDateImg(uiItemBean.getDateImage(), iv_v300_date);
                    ImageUtil.showStyleUITimeImg(uiItemBean.getTimeImage(), iv_v300_time);
                }
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rl_v300_date_time.getLayoutParams();
                switch (lastStylePosition) {
                    case 1:
                        layoutParams.removeRule(RelativeLayout.CENTER_VERTICAL);
                        layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
                        layoutParams.removeRule(RelativeLayout.CENTER_HORIZONTAL);
                        layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_END);
                        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_START, RelativeLayout.TRUE);
                        break;
                    case 7:
                        layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_TOP);
                        layoutParams.removeRule(RelativeLayout.CENTER_VERTICAL);
                        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
                        layoutParams.removeRule(RelativeLayout.CENTER_HORIZONTAL);
                        layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_END);
                        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_START, RelativeLayout.TRUE);
                        break;
                    case 3:
                        layoutParams.removeRule(RelativeLayout.CENTER_VERTICAL);
                        layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
                        layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_START);
                        layoutParams.removeRule(RelativeLayout.CENTER_HORIZONTAL);
                        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_END, RelativeLayout.TRUE);
                        break;
                    case 9:
                        layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_TOP);
                        layoutParams.removeRule(RelativeLayout.CENTER_VERTICAL);
                        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
                        layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_START);
                        layoutParams.removeRule(RelativeLayout.CENTER_HORIZONTAL);
                        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_END, RelativeLayout.TRUE);
                        break;
                }
                rl_v300_date_time.setLayoutParams(layoutParams);
            }
        } else {
            rl_date_time.setVisibility(View.GONE);
            rl_v102_date_time.setVisibility(View.GONE);
            rl_v200_date_time.setVisibility(View.GONE);
        }
        // Cancel only closes the dialog. disStyleUpDialog also re-enables the upgrade button that
        // onClick disabled.
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                disStyleUpDialog();
            }
        });
        // Sure continues to the same device checks that a tap runs when no preview is needed.
        btn_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                disStyleUpDialog();
                checkDeviceStatus();
            }
        });
        privacyDialog.setContentView(inflate);
        // The dialog cannot be dismissed by an outside touch or the back key, so one of its two
        // buttons has to decide.
        privacyDialog.setCanceledOnTouchOutside(false);
        privacyDialog.setCancelable(false);
        privacyDialog.show();
    }


    /**
     * Re-enables the upgrade button before dismissing. After Sure, the button stays enabled until
     * downloadUi disables it again.
     */
    private void disStyleUpDialog() {
        btn_up_style.setEnabled(true);
        if (privacyDialog != null) {
            privacyDialog.dismiss();
        }
    }

    /**
     * The battery must pass before the download starts; on failure a toast is shown and the button
     * is re-enabled.
     */
    private void startUpStyle() {

        // On success the download begins. downloadUi then disables the button and sets
        // upgradeFlag.
        BatteryUtils.checkBattery(StyleUpgradeToAllActivity.this, new JWCallback() {
            @Override
            public void onSuccess() {
                downloadUi();
            }

            @Override
            public void onError(int i, String s) {
                // A failed battery check gives the button back and shows the message from the
                // check.
                btn_up_style.setEnabled(true);
                showWarningToast(s);
            }
        });
    }

    /**
     * Prepares the local destination for the bin and starts the download. The local name puts the
     * current time in milliseconds before the last path segment of the remote path, so a path
     * ending in /face.bin becomes <millis>_face.bin and names differ between runs.
     */
    private void downloadUi() {
        // The spinner, upgradeFlag and the disabled button mark the upgrade as running. The
        // failure handlers later undo all three.
        showProgress("");
        upgradeFlag = true;
        btn_up_style.setEnabled(false);
        fileUri = uiItemBean.getBinPath();
        String fileName = null;
        if (!TextUtils.isEmpty(fileUri)) {
            int index = fileUri.lastIndexOf('/');
            String fileMate = fileUri.substring(index + 1);
            fileName = System.currentTimeMillis() + "_" + fileMate;
        }
        // With an empty remote path no name can be derived, so the remote path itself is used as
        // the name.
        if (TextUtils.isEmpty(fileName)) {
            fileName = fileUri;
        }

        Logger.i(tag, "file uri = " + fileUri);

        // From API level R on, the file goes under the directory from FileUtil.createImagePath,
        // and FileUtil.createFile returns its path. On older levels it goes into the app's cache
        // path, and a leftover file with the same name is deleted first.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            try {
                String directoryPath = FileUtil.createImagePath(this);
                File file = new File(directoryPath + "/" + fileName);
                filePath2 = FileUtil.createFile(file);
                Logger.d(tag, "filePath=" + filePath2);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                filePath2 = FileUtil.getWoFitCacheFilePath(this) + fileName;
                File file = new File(filePath2);
                if (file.exists()) {
                    file.delete();
                }
                Logger.d(tag, "filePath=" + filePath2);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        downloadFile();
    }

    /**
     * Downloads fileUri to filePath2 and picks the next step when the download ends. A QC-type
     * device gets the file uploaded as a watch face at once; any other device, or no device info,
     * goes through MSG_DOWNLOAD_SUCCESS to the silence OTA status check. A failure goes through
     * MSG_DOWNLOAD_FAIL. Download progress is only logged.
     */
    private void downloadFile() {
        downloadFile(fileUri, filePath2, new DownloadListener() {
            @Override
            public void onStart() {
                Logger.i(tag, "download start");
            }

            @Override
            public void onProgress(int progress) {
                Logger.i(tag, "download progress = " + progress);
            }

            @Override
            public void onFinish(String file) {
                Logger.i(tag, "download success");
                CSDeviceInfo deviceInfo = CSSDKManager.getInstance().getCurDeviceInfo();
                if (deviceInfo != null && deviceInfo.getDeviceType() == DeviceType.QC) {
                    uploadWatchFace();
                } else {
                    // Posted rather than called here, so the silence OTA steps run on the thread
                    // whose looper MyHandler uses, the one that created it in onCreate.
                    handler.sendEmptyMessage(MSG_DOWNLOAD_SUCCESS);
                }
            }

            @Override
            public void onFail(String msg) {
                Logger.i(tag, "download fail");
                handler.sendEmptyMessage(MSG_DOWNLOAD_FAIL);
            }
        });
    }

    /**
     * Hands the transfer to the shared HTTP utility, with 0L as its third argument. The listener
     * receives start, progress, finish and fail events.
     */
    private void downloadFile(String fileUri, String filePath, DownloadListener listener) {
        MyApplication application = (MyApplication) getApplication();
        FitupHttpUtil httpUtil = FitupHttpUtil.getInstance(application);
        httpUtil.downloadFile(fileUri, filePath, 0L, listener);
    }

    @Override
    protected void onDestroy() {
        // The SDK listener is detached, then pending handler messages are dropped (delayed checks,
        // success and finish), and the DFU adapter is closed if initUkOta ever created it.
        super.onDestroy();
        if (listener != null) {
            CSSDKManager.getInstance().removeSDKListener(listener);
        }
        handler.removeCallbacksAndMessages(null);
        if (dfuHelper != null) {
            dfuHelper.close();
        }
    }

    /**
     * Pushes the downloaded file to a QC-type device as a watch face. It needs both a watch id and
     * a version; without them DFU_FAIL resets the screen. The upload runs on the IO executor, and
     * the SDK pulls the file through onPrepare.
     */
    private void uploadWatchFace() {
        if (uiItemBean == null) {
            return;
        }
        if (!TextUtils.isEmpty(uiItemBean.getWatchID()) && !TextUtils.isEmpty(uiItemBean.getWatchVersion())) {
            JWArchTaskExecutor.getIOThreadExecutor().execute(() -> {
                // The third argument is the watch id with .dial removed, so abc.dial gives abc.
                WatchFaceFile watchFaceFile = new WatchFaceFile(uiItemBean.getWatchID(), uiItemBean.getWatchVersion(), uiItemBean.getWatchID().replace(".dial", ""));
                WearExternalManager.getWatchFaceComponent().uploadWatchFace(watchFaceFile, new MultiFileCallback() {
                    @Override
                    public File onPrepare(String s) {
                        // Whatever name the SDK passes in, it gets the file downloadUi wrote.
                        return new File(filePath2);
                    }

                    @Override
                    public void onProgress(int progress, int total) {
                        // Button updates are posted to the main executor. The percentage
                        // truncates, so progress 37 of a total of 200 gives 18.5, shown as 18.
                        JWArchTaskExecutor.getMainThreadExecutor().execute(() -> {
                            int mProgress = (int) (progress * 100.0f / total);
                            btn_up_style.setProgress(mProgress);
                            btn_up_style.setText(getResources().getString(R.string.app_style_up_bt_text2) + getResources().getString(R.string.app_percent_pre) + mProgress + getResources().getString(R.string.app_percent_suf));
                        });
                    }

                    @Override
                    public void onSuccess() {
                        // uploadSuccess runs after a one-second delay. For this device type it
                        // stops at the finished button state, because it sets the home style only
                        // for UK-type devices.
                        handler.sendEmptyMessageDelayed(UPGRADE_SUCCESS2, 1000);
                    }

                    @Override
                    public void onFail(int i) {
                        Logger.i(tag, "uploadWatchFace fail, code = " + i);
                        handler.sendEmptyMessage(DFU_FAIL);
                    }
                });
            });
        } else {
            handler.sendEmptyMessage(DFU_FAIL);
        }

    }


    /**
     * First step of the DFU path, reached through MSG_DOWNLOAD_SUCCESS with productId 4. It reads
     * the device's silence OTA status and proceeds only on a status of 0, entering model 4 for
     * productId 4 and model 3 otherwise. Any other status counts as busy and resets the screen.
     */
    private void checkSilenceOtaStatus(final int productId) {
        // The spinner is hidden here; from now on the button's own fill and percentage text show
        // progress.
        dismissProgress();
        CSSDKManager.getSettingsManager().readSilenceOtaStatus(new JWValueCallback<Integer>() {
            @Override
            public void onSuccess(Integer temp) {
                Logger.i(tag, "check silence ota status success" + temp);
                if (temp == 0) {
                    Logger.i(tag, "status = " + temp + "mode = " + productId);
                    if (productId == 4) {
                        enterSilenceModel(4);
                    } else {
                        enterSilenceModel(3);
                    }
                } else {
                    showWarningToast(getString(R.string.app_device_busy));
                    dismissProgress();
                    btn_up_style.setEnabled(true);
                    setBtnColor();
                    upgradeFlag = false;
                }
            }

            @Override
            public void onError(int i, String s) {
                Logger.i(tag, "check silence ota status fail");
                dismissProgress();
                btn_up_style.setEnabled(true);
                setBtnColor();
                upgradeFlag = false;
                showWarningToast(getString(R.string.app_enter_silence_model_fail));
            }
        });
    }

    /**
     * Recolors the button for the transfer and shows 0 percent. For theme 2 the button uses
     * style_up_button_bg1 and the fill style_up_button_progress1, unlike setBtnColor. It then asks
     * the device to switch to the given silence upgrade model; on success, DELAY_CHECK comes back
     * after three seconds.
     */
    private void enterSilenceModel(int productId) {
        if (theme == 0) {
            btn_up_style.setButtonColor(getResources().getColor(R.color.style_up_button_progress));
            btn_up_style.setProgressColor(getResources().getColor(R.color.style_up_button_progress));
        } else if (theme == 1) {
            btn_up_style.setButtonColor(getResources().getColor(R.color.style_up_button_progress));
            btn_up_style.setProgressColor(getResources().getColor(R.color.style_up_button_progress));
        } else if (theme == 2) {
            btn_up_style.setButtonColor(getResources().getColor(R.color.style_up_button_bg1));
            btn_up_style.setProgressColor(getResources().getColor(R.color.style_up_button_progress1));
        }
        updateProText(0);
        CSSDKManager.getSettingsManager().setSilenceUpgradeModel(productId, new JWCallback() {
            @Override
            public void onSuccess() {
                Logger.i(tag, "enter silence model success");
                // check the silence upgrade model after a delay
                handler.sendEmptyMessageDelayed(DELAY_CHECK, 3000);
            }

            @Override
            public void onError(int i, String s) {
                // A rejected switch resets the screen the same way as a failed status read.
                Logger.i(tag, "enter silence model fail");
                dismissProgress();
                btn_up_style.setEnabled(true);
                setBtnColor();
                upgradeFlag = false;
                showWarningToast(getString(R.string.app_enter_silence_model_fail));
            }
        });
    }

    /**
     * Runs from DELAY_CHECK. The model read back decides the DFU mode: 3 or 4 starts initUkOta
     * with that mode for the device's MAC. Any other value counts as busy and resets the screen,
     * and so does a read error.
     */
    private void checkSilenceModel() {
        CSSDKManager.getSettingsManager().readSilenceUpgradeModel(new JWValueCallback<Integer>() {
            @Override
            public void onSuccess(Integer temp) {
                Logger.i(tag, "check silence model success" + temp);
                if (temp == 3) {
                    initUkOta(devices.getMac(), 3);
                } else if (temp == 4) {
                    initUkOta(devices.getMac(), 4);
                } else {
                    showWarningToast(getString(R.string.app_device_busy));
                    dismissProgress();
                    btn_up_style.setEnabled(true);
                    setBtnColor();
                    upgradeFlag = false;
                }
            }

            @Override
            public void onError(int i, String s) {
                Logger.i(tag, "check silence model fail");
                dismissProgress();
                btn_up_style.setEnabled(true);
                setBtnColor();
                upgradeFlag = false;
                showWarningToast(getString(R.string.app_enter_silence_model_fail));
            }
        });
    }

    /**
     * DFU state is created on first use and reused by later attempts. dfuHelper and dfuConfig are
     * kept, while initUkOta replaces the callback each time.
     */
    private DfuAdapter.DfuHelperCallback dfuHelperCallback;
    private GattDfuAdapter dfuHelper;
    private OtaDeviceInfo otaDeviceInfo;
    private DfuConfig dfuConfig;
    /**
     * Last progress value shown. Starting at -1 means the first reported value, even 0, passes the
     * change check.
     */
    private int preProgress = -1;

    /**
     * Sets up the GATT DFU adapter and reacts to its events; the transfer itself starts from the
     * callback. State 258 leads to connectDevice, state 4098 to DFU_FAIL, and state 527 stores the
     * target's OTA info. Only in mode 4 does state 527 go on to check the bin and start the OTA;
     * in mode 3 these callbacks start no transfer.
     */
    private void initUkOta(final String mac, final int mode) {
        Logger.i(tag, "init uk ota");

        // Reset so the new attempt's first progress value is shown even if it equals the last one
        // of an earlier attempt.
        preProgress = -1;
        if (dfuHelper == null) {
            dfuHelper = GattDfuAdapter.getInstance(this);
        }
        dfuHelperCallback = new DfuAdapter.DfuHelperCallback() {
            @Override
            public void onStateChanged(int state) {
                super.onStateChanged(state);
                Logger.i(tag, "state = " + state + ", mode = " + mode);
                if (state == 258) {
                    connectDevice();
                } else if (state == 527) {
                    otaDeviceInfo = dfuHelper.getOtaDeviceInfo();
                    if (mode == 4) {
                        startUkCheck(mac, filePath2);
                    }
                } else if (state == 4098) {
                    handler.sendEmptyMessage(DFU_FAIL);
                }
            }

            @Override
            public void onTargetInfoChanged(OtaDeviceInfo info) {
                super.onTargetInfoChanged(info);
                Logger.i(tag, "target info  = " + info.toString());
            }

            @Override
            public void onError(int type, int errCode) {
                super.onError(type, errCode);
                Logger.i(tag, "on error type = " + type + ", code = " + errCode);
                // Error type 65536 is handled like completion: in mode 4 it posts the delayed
                // success. Every other error type ends the upgrade through DFU_FAIL.
                if (type == 65536) {
                    if (mode == 4) {
                        handler.sendEmptyMessageDelayed(UPGRADE_SUCCESS2, 1000);
                    }
                } else {
                    handler.sendEmptyMessage(DFU_FAIL);
                }
            }

            @Override
            public void onProcessStateChanged(int processState, Throughput throughput) {
                super.onProcessStateChanged(processState, throughput);
                Logger.i(tag, "progress state = " + processState);
                // Process state 524 also posts the delayed success, again only in mode 4.
                if (processState == 524) {
                    if (mode == 4) {
                        handler.sendEmptyMessageDelayed(UPGRADE_SUCCESS2, 1000);
                    }
                }
            }

            @Override
            public void onProgressChanged(DfuProgressInfo progressInfo) {
                super.onProgressChanged(progressInfo);
                int progress = progressInfo.getProgress();
                // Only changed values update the button. The text change goes through
                // UPDATE_PRO_TEXT, with the progress boxed in msg.obj.
                if (progress != preProgress) {
                    preProgress = progress;
                    btn_up_style.setProgress(progress);
                    Message message = new Message();
                    message.what = UPDATE_PRO_TEXT;
                    message.obj = progress;
                    handler.sendMessage(message);
                }
            }
        };
        // Once initialized, the adapter reports through dfuHelperCallback, and its state changes
        // drive the connection and the OTA start.
        dfuHelper.initialize(dfuHelperCallback);
    }

    /**
     * Builds the button text from the upgrading label, the percent prefix, the number and the
     * percent suffix. Progress 42 shows the label followed by the localized form of 42 percent.
     */
    private void updateProText(int progress) {
        btn_up_style.setText(getResources().getString(R.string.app_style_up_bt_text2) + getResources().getString(R.string.app_percent_pre) + progress + getResources().getString(R.string.app_percent_suf));
    }

    /**
     * Connects the DFU adapter to the stored MAC with three reconnect attempts. Readiness comes
     * back as a state change in dfuHelperCallback.
     */
    private void connectDevice() {
        Logger.i(tag, "connect device");
        ConnectParams connectParams = new ConnectParams.Builder().
                address(devices.getMac()).
                reconnectTimes(3).
                build();
        dfuHelper.connectDevice(connectParams);
    }

    /**
     * Checks the downloaded bin against the target's OTA info before flashing, with the IC,
     * section size and version checks all enabled. otaDeviceInfo must already be set by the state
     * 527 callback. A list of supported streams that is present but empty, or any exception while
     * loading, ends in DFU_FAIL; otherwise startUkOta runs.
     */
    private void startUkCheck(String mac, String filePath) {
        Logger.i(tag, "check uk bin");
        try {
            LoadParams loadParams = new LoadParams.Builder()
                    .setPrimaryIcType(3)
                    .setFilePath(filePath)
                    .setFileSuffix("bin")
                    .setOtaDeviceInfo(otaDeviceInfo)
                    .setIcCheckEnabled(true)
                    .setSectionSizeCheckEnabled(true)
                    .setVersionCheckEnabled(true)
                    .build();
            // get the bin information
            BinInfo info = FirmwareLoaderX.loadImageBinInfo(loadParams);
            // an empty list of supported bin streams means the file does not fit the device
            if (info.supportBinInputStreams != null && info.supportBinInputStreams.size() <= 0) {
                Logger.i(tag, "uk bin file size error");
                handler.sendEmptyMessage(DFU_FAIL);
                return;
            }
            Logger.i(tag, "uk bin file right");
            startUkOta(mac, filePath);
        } catch (Exception e) {
            e.printStackTrace();
            Logger.i(tag, "check uk file exception " + e.getMessage());
            handler.sendEmptyMessage(DFU_FAIL);
        }
    }

    /**
     * Fills the reused DfuConfig with the bin path and MAC, enables automatic activation, and
     * hands it to the adapter. Progress and completion then arrive through dfuHelperCallback.
     */
    private void startUkOta(String mac, String filePath) {
        Logger.i(tag, "start uk ota mac = " + mac + "filePath = " + filePath);
        if (dfuConfig == null) {
            dfuConfig = new DfuConfig();
        }
        dfuConfig.setFilePath(filePath);
        dfuConfig.setAddress(mac);
        dfuConfig.setOtaWorkMode(16);
        dfuConfig.setAutomaticActiveEnabled(true);
        dfuConfig.setFileIndicator(-1);
        dfuHelper.startOtaProcess(dfuConfig);
    }

    /**
     * Reset after a failed download. The button text is left as it is, because no percentage was
     * shown during the download.
     */
    private void downloadFail() {
        dismissProgress();
        btn_up_style.setEnabled(true);
        setBtnColor();
        upgradeFlag = false;
        showWarningToast(getString(R.string.app_upgrade_fail));
    }

    /**
     * Reset after a failed watch face upload or DFU. Unlike downloadFail, it also puts the idle
     * label back over the percentage text.
     */
    private void dfuFail() {
        dismissProgress();
        btn_up_style.setText(getString(R.string.app_style_up_bt_text1));
        btn_up_style.setEnabled(true);
        setBtnColor();
        upgradeFlag = false;
        showWarningToast(getString(R.string.app_dfu_fail));
    }

    /**
     * Ends the upgrade with the button left disabled and showing the finished label, so the same
     * install cannot be started again from this screen. Only UK-type devices then get the new
     * style set as the home screen at index count + 2.
     */
    private void uploadSuccess() {
        dismissProgress();
        btn_up_style.setEnabled(false);
        setBtnColor();
        btn_up_style.setText(getResources().getString(R.string.app_style_up_bt_text3));
        upgradeFlag = false;
        CSDeviceInfo deviceInfo = CSSDKManager.getInstance().getCurDeviceInfo();
        if (deviceInfo != null && deviceInfo.getDeviceType() == DeviceType.UK) {
            setUiStyle(count + 2);
        }
    }

    /**
     * Runs from FINISH_ACTIVITY, two seconds after a successful home style setting.
     */
    private void finishAct() {
        StyleUpgradeToAllActivity.this.finish();
    }

    /**
     * Applies the installed style as the home screen, but only when DeviceDataManager reports the
     * device as confirmed. On SETTING_SUCCESS it saves the style's image path, download image and
     * type for this MAC, which the next upgrade's preview dialog compares against. It records the
     * style in the database, shows a toast and closes the screen two seconds later. A null result
     * does nothing.
     */
    private void setUiStyle(int index) {
        Logger.i(tag, "index = " + index);
        if (DeviceDataManager.getInstance().isConfirmed()) {
            CSSDKManager.getFunctionManager().setHomeStyle(index, new JWValueCallback<HomeStyle>() {
                @Override
                public void onSuccess(HomeStyle homeStyle) {
                    if (homeStyle != null) {
                        if (homeStyle.getOptStatus() == EScreenStyle.SETTING_SUCCESS) {
                            SpUtil.setLastStyle(StyleUpgradeToAllActivity.this, devices.getMac(), uiItemBean.getImgPath());
                            SpUtil.setLastStyleDownloadImg(StyleUpgradeToAllActivity.this, devices.getMac(), uiItemBean.getImgPath());
                            SpUtil.setLastStyleType(StyleUpgradeToAllActivity.this, devices.getMac(), uiItemBean.getStyleType());
                            if (uiDao == null) {
                                uiDao = new CustomUIDao(StyleUpgradeToAllActivity.this);
                            }
                            // The record is inserted only when queryImagePath returns false for
                            // this image path and device number.
                            if (!uiDao.queryImagePath(uiItemBean.getImgPath(), devices.getDevNum() + "")) {
                                uiDao.insert(uiItemBean, devices.getName(), devices.getDevNum() + "");
                            }
                            showWarningSuccessToast(getString(R.string.app_setting_success));
                            handler.sendEmptyMessageDelayed(FINISH_ACTIVITY, 2000);
                        } else {
                            showWarningToast(getString(R.string.app_setting_fail));
                        }
                    }
                }

                @Override
                public void onError(int i, String s) {
                    showWarningToast(getString(R.string.app_setting_fail));
                }
            });
        } else {
            showWarningToast(getString(R.string.app_setting_fail));
        }
    }

    /***************************************************************业务代码end***************************************************************************/
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_back:
                // The back button follows the same upgradeFlag rule as the back key in onKeyDown.
                if (!upgradeFlag) {
                    finish();
                } else {
                    showWarningToast(getString(R.string.app_is_upgrade));
                }
                break;
            case R.id.btn_up_style:
                // Disabled at once so a second tap cannot start another check. The early exits
                // before downloadUi re-enable it.
                btn_up_style.setEnabled(false);
                lastPath = SpUtil.getLastStyle(StyleUpgradeToAllActivity.this, devices.getMac());
                // The preview appears only when a previous style was recorded and differs from
                // this one. A first install, or reinstalling the same style, skips it.
                if (!TextUtils.isEmpty(lastPath) && !lastPath.equals(uiItemBean.getImgPath())) {
                    showStyleUpDialog();
                } else {
                    checkDeviceStatus();
                }
                break;
        }
    }

    /**
     * Checks run before downloading. The SDK must report a connection; then UK-type devices with
     * device state sync support have their health state read, and all other devices pass a battery
     * check. Both routes reach startUpStyle, which checks the battery once more before the
     * download.
     */
    private void checkDeviceStatus() {
        if (!CSSDKManager.getInstance().isConnected()) {
            btn_up_style.setEnabled(true);
            showWarningToast(getResources().getString(R.string.app_device_unconnect));
            return;
        }
        DeviceFunction functionDeviceSupportData = DeviceDataManager.getInstance().getFunctionDeviceSupportData();
        // functionDeviceSupportData is dereferenced only for UK-type devices, because the && stops
        // at a false isUKDevice.
        if (CSSDKManager.getInstance().isUKDevice() && functionDeviceSupportData.getDeviceStateSync() == EFunctionStatus.SUPPORT) {
            getHealth();

        } else {
            BatteryUtils.checkBattery(StyleUpgradeToAllActivity.this, new JWCallback() {
                @Override
                public void onSuccess() {
                    startUpStyle();
                }

                @Override
                public void onError(int i, String s) {
                    btn_up_style.setEnabled(true);
                    showWarningToast(s);
                }
            });
        }
    }

    /**
     * Reads the device's health packet. When Utils.checkHealthStatus returns true the device
     * counts as busy and the upgrade stops; a read error is handled the same way.
     */
    private void getHealth() {
        if (CSSDKManager.getInstance().isConnected()) {
            CSSDKManager.getFunctionManager().readHealth(new JWValueCallback<ApplicationLayerReadHealthPacket>() {

                @Override
                public void onSuccess(ApplicationLayerReadHealthPacket data) {
                    if (Utils.checkHealthStatus(data)) {
                        showWarningToast(getResources().getString(R.string.app_device_busy));
                        btn_up_style.setEnabled(true);
                    } else {
                        startUpStyle();
                    }
                }

                @Override
                public void onError(int code, String msg) {
                    showWarningToast(getResources().getString(R.string.app_device_busy));
                    btn_up_style.setEnabled(true);
                }
            });
        }
    }

    /**
     * Runs on the thread that created it in initData, so each message-driven step and reset
     * happens there. The weak reference lets a closed activity be collected, and messages that
     * arrive after that are ignored.
     */
    private static class MyHandler extends Handler {
        private WeakReference<StyleUpgradeToAllActivity> reference;

        public MyHandler(StyleUpgradeToAllActivity activity) {
            reference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            StyleUpgradeToAllActivity activity = reference.get();
            if (activity != null) {
                switch (msg.what) {
                    case DELAY_CHECK:
                        activity.checkSilenceModel();
                        break;
                    case DFU_FAIL:
                        activity.dfuFail();
                        break;
                    case UPDATE_PRO_TEXT:
                        // obj holds the Integer boxed by onProgressChanged; the cast unboxes it.
                        int progress = (int) msg.obj;
                        activity.updateProText(progress);
                        break;
                    case MSG_DOWNLOAD_SUCCESS:
                        // Downloads for non-QC devices continue with silence OTA product id 4.
                        activity.checkSilenceOtaStatus(4);
                        break;
                    case MSG_DOWNLOAD_FAIL:
                        activity.downloadFail();
                        break;
                    case FINISH_ACTIVITY:
                        activity.finishAct();
                        break;
                    case UPGRADE_SUCCESS2:
                        activity.uploadSuccess();
                        break;
                }
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed while upgradeFlag is set, so the screen cannot be left mid-upgrade.
        // Other keys, and back when idle, fall through to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (upgradeFlag) {
                showWarningToast(getString(R.string.app_is_upgrade));
            } else {
                return super.onKeyDown(keyCode, event);
            }
            // Returning true marks the back key event as handled, so nothing else acts on it.
            return true;
        }
        return super.onKeyDown(keyCode, event);

    }
}

/*
 * Builds a custom watch-face image from an on-screen preview and pushes it to a UK watch.
 * makeImageFile draws the preview to a bitmap and saves it as custom.bin; the preview is the
 * background image plus a time image placed by timePosition and coloured by color. The transfer
 * then runs as a chain of callbacks: battery check, silent-OTA status and mode checks, the DFU
 * adapter connecting and sending the file, imageSent setting the time colour and position, and
 * setUiStyle selecting the face and saving it locally. The upgrading flag blocks back navigation,
 * background changes and a second start; upgradeFail clears it when a step fails.
 */
package com.eltavel.fitup.device.activity;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.eltavel.fitup.R;
import com.eltavel.fitup.common.BaseActivity;
import com.eltavel.fitup.common.MyApplication;
import com.eltavel.fitup.device.adapter.CustomPhotoAdapter;
import com.eltavel.fitup.device.dao.CustomUIDao;
import com.eltavel.fitup.device.model.Devices;
import com.eltavel.fitup.device.model.StyleUIBean;
import com.eltavel.fitup.device.model.StyleUICustomItems;
import com.eltavel.fitup.device.model.StyleUIItemBean;
import com.eltavel.fitup.deviceopt.DeviceDataManager;
import com.eltavel.fitup.deviceopt.model.HomeStyle;
import com.eltavel.fitup.deviceopt.v2.CSSDKManager;
import com.eltavel.fitup.utils.BitmapUtil;
import com.eltavel.fitup.utils.FileUtil;
import com.eltavel.fitup.utils.ImageUtil;
import com.eltavel.fitup.utils.Logger;
import com.eltavel.fitup.utils.ScreenUtil;
import com.eltavel.fitup.utils.SpUtil;
import com.eltavel.fitup.v2.utils.BatteryUtils;
import com.eltavel.fitup.widget.dialog.CommonPickerDialog;
import com.evmero.protocol.model.enums.EScreenStyle;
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
import com.renrilin.ukprotocollibary.applicationlayer.ApplicationLayerCustomUiPacket;
import com.renrilin.ukprotocollibary.util.ImgHeadUtil;
import com.renrilin.ukprotocollibary.v2.JWCallback;
import com.renrilin.ukprotocollibary.v2.JWValueCallback;
import com.wind.me.xskinloader.SkinManager;

import java.io.File;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

/**
 * Puts a custom watch face on a UK watch: the user picks one of the custom backgrounds of the watch
 * model, where the time sits (top, middle or bottom) and its colour (0 black, 1 white images). The
 * preview is turned into the watch's picture format, sent as an image by the silent OTA, and then
 * the time colour and place are set and the custom face (style count + 1) is selected.
 * Extras: "StyleItemInfo" (the custom face tile), "count" (fixed faces on the watch) and "defUI"
 * (the custom background to start with; empty to start from the tile).
 */
public class StyleUpgradeToCustomActivity extends BaseActivity {
    private final String tag = "StyleUpgradeToCustom";

    /**
     * Time positions offered: top, middle and bottom of the centre column of the 3x3 grid.
     */
    private static final int[] POSITIONS = {2, 5, 8};
    /**
     * Kept in the same order as POSITIONS. Both arrays are indexed by the row that positionIndex
     * computes.
     */
    private static final int[] POSITION_NAMES = {R.string.app_my_watch_face_custom_time_position_top,
            R.string.app_veep_watch_face_custom_time_position_center, R.string.app_my_watch_face_custom_time_position_bottom};

    private FrameLayout rl_pic;
    private ImageView iv_style_bg;
    private ImageView iv_style_time;
    private TextView tv_position;
    private TextView tv_color;
    private Button btn_up_style;

    /**
     * The custom-face tile from the caller. It supplies the time images, the preview size and the
     * physical screen size, and it is updated and stored after success.
     */
    private StyleUIItemBean uiItemBean;
    /**
     * A missing extra gives -1, so the face index sent later would be 0.
     */
    private int count;
    private Devices devices;
    /**
     * The model's custom backgrounds, built in initView from DeviceDataManager and shown in the
     * horizontal list.
     */
    private final List<StyleUIItemBean> backgrounds = new ArrayList<>();

    /**
     * The current choice shown in the preview. imgPath changes through the list, timePosition
     * through the position dialog and color through the colour dialog.
     */
    private String imgPath;
    private int timePosition;
    private int color;
    /**
     * True from a successful image build until success or upgradeFail. It guards the back actions,
     * list taps and a second start.
     */
    private boolean upgrading;
    /**
     * Absolute path of custom.bin. makeImageFile sets it and startUkCheck reads it.
     */
    private String filePath;

    /**
     * Main-thread handler for the delayed steps. onDestroy clears it so that no step runs after
     * the screen is gone.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private GattDfuAdapter dfuHelper;
    private OtaDeviceInfo otaDeviceInfo;
    /**
     * The last progress shown. It starts at -1 so the first report, even 0, updates the text, and
     * initUkOta resets it for each transfer.
     */
    private int preProgress = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_style_upgrade_to_custom);
        SkinManager.get().setWindowStatusBarColor(getWindow(), R.color.nor_cl_normal_status_bar);
        devices = ((MyApplication) getApplication()).getMyDevices();
        uiItemBean = (StyleUIItemBean) getIntent().getSerializableExtra("StyleItemInfo");
        count = getIntent().getIntExtra("count", -1);
        StyleUICustomItems defUI = (StyleUICustomItems) getIntent().getSerializableExtra("defUI");
        // Without the tile or the connected device there is nothing to build or send to, so the
        // screen closes at once.
        if (uiItemBean == null || devices == null) {
            finish();
            return;
        }
        // The chosen background starts at the default custom item, or at the tile itself when the
        // default is empty.
        if (defUI != null && !TextUtils.isEmpty(defUI.getImgPath())) {
            imgPath = defUI.getImgPath();
            timePosition = defUI.getTimePosition();
            color = defUI.getColor();
        } else {
            imgPath = uiItemBean.getImgPath();
            timePosition = uiItemBean.getTimePosition();
            color = uiItemBean.getColor();
        }
        // Values outside 1-9 fall back to 5, the middle cell.
        if (timePosition < 1 || timePosition > 9) {
            timePosition = 5;
        }
        initView();
        showPreview();
    }

    private void initView() {
        ImageButton ib_back = findViewById(R.id.ib_back);
        rl_pic = findViewById(R.id.rl_pic);
        iv_style_bg = findViewById(R.id.iv_style_bg);
        iv_style_time = findViewById(R.id.iv_style_time);
        RecyclerView rcy_custom = findViewById(R.id.rcy_custom);
        RelativeLayout rl_position = findViewById(R.id.rl_position);
        RelativeLayout rl_color = findViewById(R.id.rl_color);
        tv_position = findViewById(R.id.tv_position);
        tv_color = findViewById(R.id.tv_color);
        btn_up_style = findViewById(R.id.btn_up_style);
        ib_back.setOnClickListener(v -> {
            if (!upgrading) {
                finish();
            }
        });
        rl_position.setOnClickListener(v -> showPositionDialog());
        rl_color.setOnClickListener(v -> showColorDialog());
        btn_up_style.setOnClickListener(v -> startUpStyle());

        // When the tile gives a device image size, the preview frame is set to that size in dp.
        if (uiItemBean.getDeviceStyleImgW_android() > 0 && uiItemBean.getDeviceStyleImgH_android() > 0) {
            ScreenUtil.setViewLayoutParams(rl_pic, ScreenUtil.dip2px(this, uiItemBean.getDeviceStyleImgW_android()),
                    ScreenUtil.dip2px(this, uiItemBean.getDeviceStyleImgH_android()));
        }
        StyleUIBean styleUIBean = DeviceDataManager.getInstance().getStyleUIBean();
        if (styleUIBean != null && styleUIBean.getCustom() != null && styleUIBean.getCustom().getItems() != null) {
            for (StyleUICustomItems items : styleUIBean.getCustom().getItems()) {
                // Each background becomes a tile of type 2. It is given the face's own time images
                // and preview size, because the list items carry only background data.
                StyleUIItemBean bean = new StyleUIItemBean();
                bean.setStyleType(2);
                bean.setImgPath(items.getImgPath());
                bean.setTimePosition(items.getTimePosition());
                bean.setColor(items.getColor());
                bean.setTimeImage(uiItemBean.getTimeImage());
                bean.setTimeImage_black(uiItemBean.getTimeImage_black());
                bean.setDevicePreviewImgW_android(uiItemBean.getDevicePreviewImgW_android());
                bean.setDevicePreviewImgH_android(uiItemBean.getDevicePreviewImgH_android());
                backgrounds.add(bean);
            }
        }
        rcy_custom.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        CustomPhotoAdapter adapter = new CustomPhotoAdapter(this, backgrounds, 0, -1);
        rcy_custom.setAdapter(adapter);
        adapter.setListener(new CustomPhotoAdapter.ClickListener() {
            @Override
            public void onClick(StyleUIItemBean styleUIItemBean, int position) {
                // The background can't change during a transfer. A tap changes only imgPath; the
                // time position and colour stay as they are.
                if (upgrading) {
                    return;
                }
                imgPath = styleUIItemBean.getImgPath();
                showPreview();
            }

            @Override
            public void onDelete(int position, boolean delete) {
            }

            @Override
            public void onLongClick(boolean isLongClick) {
            }
        });
    }

    private void showPreview() {
        ImageUtil.showStyleUIImg(imgPath, iv_style_bg);
        // color 0 selects the black time image; any other value selects the white one.
        ImageUtil.showStyleUITimeImg(color == 0 ? uiItemBean.getTimeImage_black() : uiItemBean.getTimeImage(), iv_style_time);
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) iv_style_time.getLayoutParams();
        // For example, timePosition 8 gives row 2, so the time sits at the bottom centre; row 1
        // centres it vertically.
        int row = (timePosition - 1) / 3;
        lp.gravity = android.view.Gravity.CENTER_HORIZONTAL
                | (row == 0 ? android.view.Gravity.TOP : row == 2 ? android.view.Gravity.BOTTOM : android.view.Gravity.CENTER_VERTICAL);
        iv_style_time.setLayoutParams(lp);
        int index = positionIndex();
        tv_position.setText(POSITION_NAMES[index]);
        tv_color.setText(color == 0 ? R.string.app_style_color_black : R.string.app_style_color_white);
    }

    /**
     * Clamps the row to 0-2 so the name arrays are never over-indexed.
     */
    private int positionIndex() {
        int row = (timePosition - 1) / 3;
        return Math.max(0, Math.min(row, 2));
    }

    private void showPositionDialog() {
        final List<String> names = new ArrayList<>();
        for (int n : POSITION_NAMES) {
            names.add(getString(n));
        }
        // A new dialog is built on each tap, preselected with the current row's name.
        new CommonPickerDialog.CommonPickerDialogBuilder(this)
                .setColumns(1)
                .setData(names, names.get(positionIndex()))
                .setConfirmCallback((first, selected, last) -> {
                    // Maps the chosen name back to its index. A result of -1 (no match) leaves the
                    // position unchanged.
                    int index = names.indexOf(selected);
                    if (index >= 0) {
                        timePosition = POSITIONS[index];
                        showPreview();
                    }
                })
                .create()
                .show();
    }

    private void showColorDialog() {
        final List<String> names = new ArrayList<>();
        names.add(getString(R.string.app_style_color_black));
        names.add(getString(R.string.app_style_color_white));
        new CommonPickerDialog.CommonPickerDialogBuilder(this)
                .setColumns(1)
                .setData(names, names.get(color == 0 ? 0 : 1))
                .setConfirmCallback((first, selected, last) -> {
                    // Index 0 means black (0); anything else means white (1).
                    color = names.indexOf(selected) == 0 ? 0 : 1;
                    showPreview();
                })
                .create()
                .show();
    }

    private void startUpStyle() {
        if (upgrading) {
            return;
        }
        // Only a connected UK watch gets this upload; other watches get a not-supported toast.
        if (!CSSDKManager.getInstance().isConnected()) {
            showWarningToast(getString(R.string.app_device_unconnect));
            return;
        }
        if (!CSSDKManager.getInstance().isUKDevice()) {
            showWarningToast(getString(R.string.app_not_support));
            return;
        }
        // The battery is checked before anything is built. On error the checker's own message is
        // shown and upgrading stays false.
        BatteryUtils.checkBattery(this, new JWCallback() {
            @Override
            public void onSuccess() {
                // The image is built first, so a build failure leaves the button and the state
                // untouched. upgrading and the disabled button start only once custom.bin exists.
                if (makeImageFile()) {
                    upgrading = true;
                    btn_up_style.setEnabled(false);
                    checkSilenceOtaStatus();
                } else {
                    showWarningToast(getString(R.string.app_setting_fail));
                }
            }

            @Override
            public void onError(int code, String msg) {
                showWarningToast(msg);
            }
        });
    }

    /**
     * Draws the preview, scales it to the watch screen (physicsWidth x physicsHeight) in RGB565 and
     * writes it with its image and mp headers, padded to 4 bytes, to custom.bin in the cache.
     */
    private boolean makeImageFile() {
        int width = uiItemBean.getPhysicsWidth();
        int height = uiItemBean.getPhysicsHeight();
        // Needs both the watch size and a laid-out preview; before layout the frame's width is 0.
        if (width <= 0 || height <= 0 || rl_pic.getWidth() <= 0 || rl_pic.getHeight() <= 0) {
            Logger.i(tag, "no screen size or preview, width = " + width + ", height = " + height);
            return false;
        }
        // The frame is drawn with its children, so the bitmap holds the background with the time
        // image on top, exactly as shown.
        Bitmap preview = Bitmap.createBitmap(rl_pic.getWidth(), rl_pic.getHeight(), Bitmap.Config.ARGB_8888);
        rl_pic.draw(new Canvas(preview));
        Bitmap image = BitmapUtil.compressBitmap565(BitmapUtil.transImage(preview, width, height), width, height);
        // RGB565 uses 2 bytes per pixel. For 240x240 that is 115200 bytes, already a multiple of
        // 4, while 241x1 (482 bytes) rounds up to 484.
        int bytes = image.getByteCount();
        if (bytes % 4 > 0) {
            bytes = (bytes / 4 + 1) * 4;
        }
        ByteBuffer buffer = ByteBuffer.allocate(bytes);
        // The pixels fill the start of the buffer; the padding bytes stay zero from allocate.
        image.copyPixelsToBuffer(buffer);
        // The headers are computed from the reversed pixel bytes, and those reversed bytes are
        // what go into the file.
        byte[] img = BitmapUtil.reverse(buffer.array());
        byte[] imgHeader = ImgHeadUtil.getImgHeader(img);
        byte[] mpHeader = ImgHeadUtil.getMpHeader(img);
        // File layout: mp header, image header, pixels, then zero bytes up to the next multiple of
        // 4.
        int finalLen = mpHeader.length + imgHeader.length + img.length;
        if (finalLen % 4 > 0) {
            finalLen = (finalLen / 4 + 1) * 4;
        }
        byte[] finalBytes = new byte[finalLen];
        System.arraycopy(mpHeader, 0, finalBytes, 0, mpHeader.length);
        System.arraycopy(imgHeader, 0, finalBytes, mpHeader.length, imgHeader.length);
        System.arraycopy(img, 0, finalBytes, mpHeader.length + imgHeader.length, img.length);
        try {
            File file = new File(getCacheDir(), "custom.bin");
            // Any earlier custom.bin is replaced, so each transfer sends only the latest preview.
            if (file.exists()) {
                file.delete();
            }
            file.createNewFile();
            FileUtil.saveFile(finalBytes, file);
            filePath = file.getAbsolutePath();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * The watch must be idle (status 0) before it goes into silent upgrade mode 3 (picture); the
     * mode is read back three seconds later before the transfer starts.
     */
    private void checkSilenceOtaStatus() {
        // Only status 0 goes on. Any other value, including null, ends with the device-busy
        // message.
        CSSDKManager.getSettingsManager().readSilenceOtaStatus(new JWValueCallback<Integer>() {
            @Override
            public void onSuccess(Integer status) {
                if (status != null && status == 0) {
                    CSSDKManager.getSettingsManager().setSilenceUpgradeModel(3, new JWCallback() {
                        @Override
                        public void onSuccess() {
                            updateProText(0);
                            // Shows 0% while waiting. The mode is read back after 3 s, before the
                            // DFU starts.
                            handler.postDelayed(() -> checkSilenceModel(), 3000);
                        }

                        @Override
                        public void onError(int code, String msg) {
                            upgradeFail(getString(R.string.app_enter_silence_model_fail));
                        }
                    });
                } else {
                    upgradeFail(getString(R.string.app_device_busy));
                }
            }

            @Override
            public void onError(int code, String msg) {
                upgradeFail(getString(R.string.app_enter_silence_model_fail));
            }
        });
    }

    private void checkSilenceModel() {
        CSSDKManager.getSettingsManager().readSilenceUpgradeModel(new JWValueCallback<Integer>() {
            @Override
            public void onSuccess(Integer mode) {
                // Only mode 3 confirms picture mode; anything else is treated as busy.
                if (mode != null && mode == 3) {
                    initUkOta();
                } else {
                    upgradeFail(getString(R.string.app_device_busy));
                }
            }

            @Override
            public void onError(int code, String msg) {
                upgradeFail(getString(R.string.app_enter_silence_model_fail));
            }
        });
    }

    private void initUkOta() {
        // Reset so that the first progress report of this transfer is shown.
        preProgress = -1;
        // The adapter is obtained once and reused; onDestroy aborts and closes it.
        if (dfuHelper == null) {
            dfuHelper = GattDfuAdapter.getInstance(this);
        }
        dfuHelper.initialize(new DfuAdapter.DfuHelperCallback() {
            @Override
            public void onStateChanged(int state) {
                super.onStateChanged(state);
                Logger.i(tag, "state = " + state);
                // States are matched by number. One state connects to the watch by MAC with up to
                // three reconnect tries, one reads the device info and starts the file check, and
                // one fails the upgrade. Other states are only logged.
                if (state == 258) {
                    ConnectParams connectParams = new ConnectParams.Builder()
                            .address(devices.getMac())
                            .reconnectTimes(3)
                            .build();
                    dfuHelper.connectDevice(connectParams);
                } else if (state == 527) {
                    otaDeviceInfo = dfuHelper.getOtaDeviceInfo();
                    startUkCheck();
                } else if (state == 4098) {
                    // Routed through runOnUiThread so the button and the toast are touched on the
                    // main thread.
                    runOnUiThread(() -> upgradeFail(getString(R.string.app_dfu_fail)));
                }
            }

            @Override
            public void onError(int type, int errCode) {
                super.onError(type, errCode);
                Logger.i(tag, "on error type = " + type + ", code = " + errCode);
                // Type 65536 comes when the watch drops the link after taking the picture.
                if (type == 65536) {
                    // Runs after a one-second delay. imageSent checks upgrading first, so it does
                    // nothing if a failure has already cleared the flag.
                    handler.postDelayed(() -> imageSent(), 1000);
                } else {
                    runOnUiThread(() -> upgradeFail(getString(R.string.app_dfu_fail)));
                }
            }

            @Override
            public void onProcessStateChanged(int processState, Throughput throughput) {
                super.onProcessStateChanged(processState, throughput);
                // This process state is the other route to imageSent, besides the link-drop error.
                if (processState == 524) {
                    handler.post(() -> imageSent());
                }
            }

            @Override
            public void onProgressChanged(DfuProgressInfo progressInfo) {
                super.onProgressChanged(progressInfo);
                int progress = progressInfo.getProgress();
                // Only changed percentages are posted, which limits main-thread work during the
                // transfer.
                if (progress != preProgress) {
                    preProgress = progress;
                    runOnUiThread(() -> updateProText(progress));
                }
            }
        });
    }

    private void startUkCheck() {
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
            BinInfo info = FirmwareLoaderX.loadImageBinInfo(loadParams);
            // An empty supported-image list fails the upgrade; a null list lets the transfer go
            // ahead.
            if (info.supportBinInputStreams != null && info.supportBinInputStreams.size() <= 0) {
                runOnUiThread(() -> upgradeFail(getString(R.string.app_dfu_fail)));
                return;
            }
            DfuConfig dfuConfig = new DfuConfig();
            // The transfer uses the same custom.bin and the watch's MAC as the file check.
            dfuConfig.setFilePath(filePath);
            dfuConfig.setAddress(devices.getMac());
            dfuConfig.setOtaWorkMode(16);
            dfuConfig.setAutomaticActiveEnabled(true);
            dfuConfig.setFileIndicator(-1);
            dfuHelper.startOtaProcess(dfuConfig);
        } catch (Exception e) {
            e.printStackTrace();
            runOnUiThread(() -> upgradeFail(getString(R.string.app_dfu_fail)));
        }
    }

    private void updateProText(int progress) {
        // The button reads the uploading text followed by the percentage, wrapped in the percent
        // prefix and suffix strings.
        btn_up_style.setText(getString(R.string.app_style_up_bt_text2) + getString(R.string.app_percent_pre) + progress
                + getString(R.string.app_percent_suf));
    }

    /**
     * The picture is on the watch: set the time colour (0 or 0xffff) and its place, then select
     * the custom face.
     */
    private void imageSent() {
        if (!upgrading) {
            return;
        }
        ApplicationLayerCustomUiPacket packet = new ApplicationLayerCustomUiPacket();
        int height = uiItemBean.getPhysicsHeight();
        int row = (timePosition - 1) / 3;
        packet.setTimeColor(color == 0 ? 0 : 0xffff);
        packet.setGravity(1);
        packet.setxCoordinate(2);
        // The y offset is a fraction of the physical height chosen by row. With height 240, top is
        // 9, middle 96 and bottom 156 (integer division).
        packet.setyCoordinate(row == 0 ? height * 4 / 100 : row == 2 ? height * 65 / 100 : height * 40 / 100);
        CSSDKManager.getSettingsManager().setCustomUi(packet, new JWCallback() {
            @Override
            public void onSuccess() {
                // The custom face follows the count fixed faces, so it is selected at index count
                // + 1.
                setUiStyle(count + 1);
            }

            @Override
            public void onError(int code, String desc) {
                upgradeFail(getString(R.string.app_setting_fail));
            }
        });
    }

    private void setUiStyle(int index) {
        CSSDKManager.getFunctionManager().setHomeStyle(index, new JWValueCallback<HomeStyle>() {
            @Override
            public void onSuccess(HomeStyle homeStyle) {
                // A reply without SETTING_SUCCESS counts as a failure even though the call itself
                // succeeded.
                if (homeStyle != null && homeStyle.getOptStatus() == EScreenStyle.SETTING_SUCCESS) {
                    saveLastStyle();
                    // Local state is saved before upgrading is cleared. The screen closes after 2
                    // s so the success text stays visible.
                    upgrading = false;
                    btn_up_style.setText(getString(R.string.app_style_up_bt_text3));
                    showWarningSuccessToast(getString(R.string.app_setting_success));
                    handler.postDelayed(() -> finish(), 2000);
                } else {
                    upgradeFail(getString(R.string.app_setting_fail));
                }
            }

            @Override
            public void onError(int code, String desc) {
                upgradeFail(getString(R.string.app_setting_fail));
            }
        });
    }

    /**
     * Remembers the custom face on this watch for the face screens, and keeps it with the faces
     * put on this watch model.
     */
    private void saveLastStyle() {
        String mac = devices.getMac();
        // Keyed by MAC so each watch keeps its own last face. Type 2 marks it as custom, like the
        // background tiles.
        SpUtil.setLastStyle(this, mac, imgPath);
        SpUtil.setLastStyleCustomImg(this, mac, imgPath);
        SpUtil.setLastStylePosition(this, mac, timePosition);
        SpUtil.setLastStyleColor(this, mac, color);
        SpUtil.setLastStyleType(this, mac, 2);
        uiItemBean.setImgPath(imgPath);
        uiItemBean.setTimePosition(timePosition);
        uiItemBean.setColor(color);
        CustomUIDao uiDao = new CustomUIDao(this);
        // Inserted only when this image path isn't already stored for the device number, so
        // uploading the same background again adds no duplicate row.
        if (!uiDao.queryImagePath(imgPath, devices.getDevNum() + "")) {
            uiDao.insert(uiItemBean, devices.getName(), devices.getDevNum() + "");
        }
    }

    /**
     * Shared failure exit: clears upgrading, re-enables the button and restores its idle text so
     * the user can retry.
     */
    private void upgradeFail(String message) {
        upgrading = false;
        btn_up_style.setEnabled(true);
        btn_up_style.setText(getString(R.string.app_style_up_bt_text1));
        showWarningToast(message);
    }

    @Override
    public void onBackPressed() {
        // Back is ignored while a transfer runs, the same as the back button set up in initView.
        if (!upgrading) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops pending delayed steps (mode read-back, imageSent, finish) so none of them runs on
        // a destroyed screen.
        handler.removeCallbacksAndMessages(null);
        if (dfuHelper != null) {
            // Stops any transfer still running and releases the adapter.
            dfuHelper.abort();
            dfuHelper.close();
        }
    }
}

/*
 * Lets the user choose the watch face of the connected device from a horizontal list. Slot 0 is a
 * custom photo face, slots 1 to 5 are built-in styles, and slot 6 is a downloadable face picked
 * from a preview grid; slot 6 exists only when the stored server data lists faces for this device
 * number. Saving a built-in style sends its number straight to the device, while the photo face is
 * rendered into pixel bytes with headers and written to merge.bin, and the downloadable face's bin
 * is fetched into a local file. Both file paths then run one chain: read the silent-OTA status,
 * enter silent mode, wait three seconds, read the mode back, initialise the GATT DFU adapter,
 * connect, validate the bin and start the transfer. SDK and download callbacks post to MyHandler,
 * which runs the next step on the main thread, and upgradeFlag blocks leaving the screen until the
 * chain ends.
 */
package com.eltavel.fitup.device.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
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
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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
import com.eltavel.fitup.common.NetStatusManager;
import com.eltavel.fitup.device.adapter.DownloadUIAdapter;
import com.eltavel.fitup.device.adapter.V200UIAdapter;
import com.eltavel.fitup.device.model.CustomUiInfo;
import com.eltavel.fitup.device.model.Devices;
import com.eltavel.fitup.device.model.DownloadUi;
import com.eltavel.fitup.device.model.DownloadUiBean;
import com.eltavel.fitup.device.model.DownloadUiResultBean;
import com.eltavel.fitup.deviceopt.DeviceDataManager;
import com.eltavel.fitup.deviceopt.model.DeviceFunction;
import com.eltavel.fitup.deviceopt.model.HomeStyle;
import com.eltavel.fitup.deviceopt.model.PwdInfo;
import com.eltavel.fitup.deviceopt.v2.CSSDKListener;
import com.eltavel.fitup.deviceopt.v2.CSSDKManager;
import com.eltavel.fitup.deviceopt.v2.entity.CSDeviceInfo;
import com.eltavel.fitup.network.DownloadListener;
import com.eltavel.fitup.network.FitupHttpUtil;
import com.eltavel.fitup.utils.BitmapUtil;
import com.eltavel.fitup.utils.FileUtil;
import com.eltavel.fitup.utils.Logger;
import com.eltavel.fitup.v2.utils.BatteryUtils;
import com.eltavel.fitup.widget.FullDialog;
import com.eltavel.fitup.widget.MyHorizontalProgressBar;
import com.eltavel.fitup.widget.RoundedImageView;
import com.evmero.protocol.model.enums.EFunctionStatus;
import com.evmero.protocol.model.enums.EScreenStyle;
import com.wind.me.xskinloader.SkinManager;
import com.renrilin.ukprotocollibary.applicationlayer.ApplicationLayerCustomUiPacket;
import com.renrilin.ukprotocollibary.util.ImgHeadUtil;
import com.renrilin.ukprotocollibary.v2.JWCallback;
import com.renrilin.ukprotocollibary.v2.JWValueCallback;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the click listener for the back button, save button, photo picker row, the three
 * position buttons and the two colour rows; onClick tells them apart by view id.
 */
public class V200UIActivity extends BaseActivity implements View.OnClickListener {
    private String tag = "V200UIActivity";
    private RelativeLayout rl_img;
    private ImageButton ib_back;
    private ImageView iv_img;
    private RoundedImageView riv_img;
    private Button btn_save;
    private RecyclerView hlv_ui;
    private RecyclerView rcy_preview;
    private RelativeLayout rl_photo_position;
    private ImageButton ib_pos2;
    private ImageButton ib_pos5;
    private ImageButton ib_pos8;
    private RelativeLayout rl_photo_color;
    private RelativeLayout rl_dark;
    private RelativeLayout rl_light;
    private ImageView iv_dark;
    private ImageView iv_light;
    private RelativeLayout rl_pic;
    private RelativeLayout rl_date_time;
    private ImageView iv_date;
    private ImageView iv_time;
    private RelativeLayout rl_preview;
    /**
     * Device style number passed in by the caller under "style"; initData maps it to a list slot
     * together with count.
     */
    private int style = 0;
    /**
     * Number of built-in styles passed in by the caller; count + 1 and count + 2 are the device
     * style numbers this screen selects after a photo or downloaded face upload.
     */
    private int count = 0;
    private RelativeLayout rl_choose_photo;
    /**
     * Photo index returned by the picker screen and handed back to it on the next launch, so it
     * opens on the same choice.
     */
    private int defaultPhotoIndex = 0;
    private V200UIAdapter adapter;
    /**
     * Entries shown in hlv_ui; the click handlers, onActivityResult and the save paths read slots
     * 0 and 6 by fixed index, so the order built in initData must be kept.
     */
    private List<CustomUiInfo> uis;
    /**
     * Photo entry captured by syncCustomUi at save time; upgradeSuccess reads it to build the
     * colour and position packet, so it is only set once a photo save has started.
     */
    private CustomUiInfo customUiInfo;

    /**
     * what codes for MyHandler; each one stands for one step or end state of the upload chain,
     * except MSG_SCROLL_TOP, which scrolls the list once at start.
     */
    private static final int DELAY_CHECK = 0x01;
    private static final int DFU_FAIL = 0x02;
    private static final int UPGRADE_SUCCESS = 0x03;
    private static final int UPGRADE_PERCENT = 0x04;
    private static final int RE_CONNECT_SUCCESS = 0x05;
    private static final int MSG_SCROLL_TOP = 0x06;
    private static final int MSG_DOWNLOAD_SUCCESS = 0x07;
    private static final int MSG_DOWNLOAD_FAIL = 0x08;
    private static final int UPGRADE_SUCCESS2 = 0x09;

    private Handler handler;
    private String mac;
    /**
     * Bin path of the slot 6 entry at the moment downloadUi runs, used as the server download
     * path.
     */
    private String fileUri;
    /**
     * Absolute path of merge.bin built from the photo face; the DFU steps use it when the device
     * reports any mode other than 4.
     */
    private String filePath;
    /**
     * Local file the downloaded face bin is written to; the DFU steps use it when the device
     * reports mode 4.
     */
    private String filePath2;
    /**
     * Set when a save that uploads a file begins and cleared on its success, on any failure, or on
     * a disconnect; while set, the back key and ib_back refuse to leave.
     */
    private boolean upgradeFlag;
    private List<DownloadUi> downloadUis;
    private DownloadUIAdapter downloadUIAdapter;
    /**
     * Entry for the downloadable face, whose image and bin paths are rewritten in place when a
     * preview cell is picked; it stays null when the device has no downloadable faces.
     */
    private CustomUiInfo more;
    /**
     * Connection listener registered in onResume and removed in onPause.
     */
    private CSSDKListener listener;
    private Dialog percentDialog;
    private TextView tv_percent;
    private MyHorizontalProgressBar hpb_percent;
    /**
     * Last progress value posted to the handler; reset to -1 in initUkOta so the first report,
     * even 0, gets through.
     */
    private int preProgress = -1;
    /**
     * Obtained lazily through GattDfuAdapter.getInstance and reused by later uploads; onDestroy
     * aborts and closes it.
     */
    private GattDfuAdapter dfuHelper;
    /**
     * Created on the first upload and reused, with its path and address overwritten each time in
     * startUkOta.
     */
    private DfuConfig dfuConfig;
    private OtaDeviceInfo otaDeviceInfo;
    private DfuAdapter.DfuHelperCallback dfuHelperCallback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters: getData fills style and count before initData maps them to a slot,
        // and initData creates adapter before addListener attaches its click listener.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_v200_ui);
        SkinManager.get().setWindowStatusBarColor(getWindow(), R.color.nor_cl_normal_status_bar);
        // Keeps the display awake while this screen is shown, so it does not sleep during a long
        // upload.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getData();
        initView();
        initData();
        addListener();
    }

    private void getData() {
        Intent intent = getIntent();
        // Both extras default to 0 when missing; with style 0 and count 0, initData selects slot
        // 1.
        style = intent.getIntExtra("style", 0);
        count = intent.getIntExtra("count", 0);
    }

    private void initView() {
        ib_back = findViewById(R.id.ib_back);
        rl_img = findViewById(R.id.rl_img);
        riv_img = findViewById(R.id.riv_img);
        rl_pic = findViewById(R.id.rl_pic);
        iv_img = findViewById(R.id.iv_img);
        rl_date_time = findViewById(R.id.rl_date_time);
        iv_date = findViewById(R.id.iv_date);
        iv_time = findViewById(R.id.iv_time);
        hlv_ui = findViewById(R.id.hlv_ui);
        rl_preview = findViewById(R.id.rl_preview);
        rcy_preview = findViewById(R.id.rcy_preview);
        rl_choose_photo = findViewById(R.id.rl_choose_photo);
        rl_photo_position = findViewById(R.id.rl_photo_position);
        ib_pos2 = findViewById(R.id.ib_pos2);
        ib_pos5 = findViewById(R.id.ib_pos5);
        ib_pos8 = findViewById(R.id.ib_pos8);
        rl_photo_color = findViewById(R.id.rl_photo_color);
        rl_dark = findViewById(R.id.rl_dark);
        iv_dark = findViewById(R.id.iv_dark);
        rl_light = findViewById(R.id.rl_light);
        iv_light = findViewById(R.id.iv_light);
        btn_save = findViewById(R.id.btn_save);
    }

    private void initData() {
        // The handler is built here on the main thread, so the messages posted from SDK or
        // download callbacks are handled on the main thread.
        handler = new MyHandler(this);
        // mac stays null unless the application's device record exists and reports connected;
        // connectDevice and the DFU config use it later.
        Devices devices = ((MyApplication) getApplication()).getMyDevices();
        if (devices != null) {
            boolean connect = devices.isConnect();
            if (connect) {
                mac = devices.getMac();
            }
        }
        uis = new ArrayList<>();
        // Slot 0 is the custom photo entry, starting at position 5 and colour 1; the five built-in
        // styles fill slots 1 to 5.
        CustomUiInfo photo = new CustomUiInfo();
        photo.setImageID(R.drawable.ui_v200_bg_1);
        photo.setSupportCustom(true);
        photo.setPosition(5);
        photo.setColor(1);
        photo.setImageDes(getString(R.string.app_photo));
        photo.setDefault(true);
        CustomUiInfo ui1 = new CustomUiInfo();
        ui1.setImageID(R.drawable.image_v200_1);
        ui1.setImageDes(getString(R.string.app_style) + 1);
        ui1.setDefault(true);
        CustomUiInfo ui2 = new CustomUiInfo();
        ui2.setImageID(R.drawable.image_v200_2);
        ui2.setImageDes(getString(R.string.app_style) + 2);
        ui2.setDefault(true);
        CustomUiInfo ui3 = new CustomUiInfo();
        ui3.setImageID(R.drawable.image_v200_3);
        ui3.setImageDes(getString(R.string.app_style) + 3);
        ui3.setDefault(true);
        CustomUiInfo ui4 = new CustomUiInfo();
        ui4.setImageID(R.drawable.image_v200_4);
        ui4.setImageDes(getString(R.string.app_style) + 4);
        ui4.setDefault(true);
        CustomUiInfo ui5 = new CustomUiInfo();
        ui5.setImageID(R.drawable.image_v200_5);
        ui5.setImageDes(getString(R.string.app_style) + 5);
        ui5.setDefault(true);
        uis.add(photo);
        uis.add(ui1);
        uis.add(ui2);
        uis.add(ui3);
        uis.add(ui4);
        uis.add(ui5);
        // Device number from the stored password data, left at 0 when none is stored; it is
        // matched against each download group's nums.
        PwdInfo pwdInfo = DeviceDataManager.getInstance().getPwdData();
        int device = 0;
        if (pwdInfo != null)
            device = pwdInfo.getDeviceNumber();
        DeviceFunction deviceFunction = DeviceDataManager.getInstance().getFunctionDeviceSupportData();
        if (deviceFunction != null) {
            EFunctionStatus downloadUI = deviceFunction.getDownloadUi();
            if (downloadUI == EFunctionStatus.SUPPORT) {
                DownloadUiResultBean downloadUiResultBean = DeviceDataManager.getInstance().getDownloadUiResult();
                if (downloadUiResultBean != null) {
                    List<DownloadUiBean> ui = downloadUiResultBean.getDownloadUI();
                    // Labelled so the whole search stops at the first group listing this device
                    // number, whether or not that group has any faces.
                    outer:
                    for (DownloadUiBean item : ui) {
                        int[] nums = item.getNums();
                        for (int num : nums) {
                            if (num == device) {
                                DownloadUi[] uIs = item.getUIs();
                                // Only a group with at least one face adds the extra entry; it
                                // starts with the first face's image and bin paths and becomes
                                // slot 6.
                                if (uIs.length > 0) {
                                    DownloadUi downloadUi = uIs[0];
                                    more = new CustomUiInfo();
                                    more.setDownload(true);
                                    more.setImgPath(downloadUi.getImgPath());
                                    more.setBinPath(downloadUi.getBinPath());
                                    more.setImageDes(getString(R.string.app_share_more));
                                    uis.add(more);

                                    // Copies of every face in the group fill the four-column
                                    // preview grid, which is shown only while slot 6 is selected.
                                    downloadUis = new ArrayList<>();
                                    for (int j = 0; j < uIs.length; j++) {
                                        DownloadUi uiItem = uIs[j];
                                        DownloadUi item1 = new DownloadUi();
                                        item1.setImgPath(uiItem.getImgPath());
                                        item1.setBinPath(uiItem.getBinPath());
                                        downloadUis.add(item1);
                                    }
                                    downloadUIAdapter = new DownloadUIAdapter(this, downloadUis);
                                    rcy_preview.setLayoutManager(new GridLayoutManager(this, 4));
                                    rcy_preview.setAdapter(downloadUIAdapter);
                                    downloadUIAdapter.setListener(new DownloadUIAdapter.ItemClickListener() {
                                        @Override
                                        public void onItemClick(int pos) {
                                            if (downloadUis == null)
                                                return;
                                            if (pos < downloadUis.size()) {
                                                downloadUIAdapter.setSelectIndex(pos);
                                                downloadUIAdapter.notifyDataSetChanged();
                                                DownloadUi ui = downloadUis.get(pos);
                                                if (more != null && ui != null) {
                                                    more.setImgPath(ui.getImgPath());
                                                    more.setBinPath(ui.getBinPath());
                                                    adapter.notifyDataSetChanged();
                                                }
                                            }
                                        }
                                    });
                                }
                                break outer;
                            }
                        }
                    }
                }
            }
        }

        adapter = new V200UIAdapter(this, uis);
        // No detached item views are cached, so items scrolled back into view are rebound from the
        // current entries.
        hlv_ui.setItemViewCacheSize(0);
        hlv_ui.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // Maps the device style number to a list slot. Numbers from count + 2 up go to slot count
        // + 1, clamped to the last slot; count + 1 goes to the photo slot 0; lower numbers shift
        // up by one past the photo slot. With count 5, style 2 gives slot 3 and style 6 gives slot
        // 0, while style 7 gives slot 6, or slot 5 when no download entry was added.
        int styleIndex;
        if (style >= count + 2) {
            styleIndex = count + 1;
            if (styleIndex > uis.size() - 1)
                styleIndex = uis.size() - 1;
        } else if (style >= count + 1) {
            styleIndex = 0;
        } else {
            styleIndex = style + 1;
        }
        adapter.setSelectIndex(styleIndex);
        hlv_ui.setAdapter(adapter);
        // The scroll is posted rather than done here, so it runs after onCreate returns, with the
        // adapter already attached.
        Message message = new Message();
        message.what = MSG_SCROLL_TOP;
        message.arg1 = styleIndex;
        handler.sendMessage(message);

        // The preview shows the entry's drawable for a default entry or decodes its content Uri
        // for a photo; a decode failure only prints the stack trace and leaves both image views as
        // they were.
        CustomUiInfo customUiInfo = uis.get(styleIndex);
        if (customUiInfo.isDefault()) {
            iv_img.setImageBitmap(BitmapFactory.decodeResource(getResources(), customUiInfo.getImageID()));
            riv_img.setImageBitmap(BitmapFactory.decodeResource(getResources(), customUiInfo.getImageID()));
        } else {
            try {
                iv_img.setImageBitmap(decodeUri(customUiInfo.getFileUri()));
                riv_img.setImageBitmap(decodeUri(customUiInfo.getFileUri()));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Slot 0 shows the date and time overlay and the photo, position and colour controls; slot
        // 6 shows only the preview grid; any other slot hides them all. The list click handler
        // repeats the same three-way split.
        if (styleIndex == 0) {
            rl_date_time.setVisibility(View.VISIBLE);
            rl_preview.setVisibility(View.GONE);
            rl_choose_photo.setVisibility(View.VISIBLE);
            rl_photo_position.setVisibility(View.VISIBLE);
            rl_photo_color.setVisibility(View.VISIBLE);

            int color = customUiInfo.getColor();
            int position = customUiInfo.getPosition();
            // Colour 0 selects the dark swatch and any other value the light one; only positions
            // 2, 5 and 8 have buttons, so any other position leaves all three unselected.
            if (color == 0) {
                SkinManager.get().setImageDrawable(iv_dark, R.drawable.img_color_select);
                SkinManager.get().setImageDrawable(iv_light, R.drawable.img_color_normal);
            } else {
                SkinManager.get().setImageDrawable(iv_dark, R.drawable.img_color_normal);
                SkinManager.get().setImageDrawable(iv_light, R.drawable.img_color_select);
            }
            ib_pos2.setSelected(false);
            ib_pos5.setSelected(false);
            ib_pos8.setSelected(false);
            switch (position) {
                case 2:
                    ib_pos2.setSelected(true);
                    break;
                case 5:
                    ib_pos5.setSelected(true);
                    break;
                case 8:
                    ib_pos8.setSelected(true);
                    break;
            }
        } else if (styleIndex == 6) {
            rl_date_time.setVisibility(View.GONE);
            rl_preview.setVisibility(View.VISIBLE);
            rl_choose_photo.setVisibility(View.GONE);
            rl_photo_position.setVisibility(View.GONE);
            rl_photo_color.setVisibility(View.GONE);
        } else {
            rl_date_time.setVisibility(View.GONE);
            rl_preview.setVisibility(View.GONE);
            rl_choose_photo.setVisibility(View.GONE);
            rl_photo_position.setVisibility(View.GONE);
            rl_photo_color.setVisibility(View.GONE);
        }
        // The reply is only logged; nothing on screen depends on it.
        readCustomUiConfig();
    }

    private void addConnectStatusListener() {
        // A listener is registered only when the application reports a connected device.
        Devices devices = ((MyApplication) getApplication()).getMyDevices();
        if (devices == null || !devices.isConnect())
            return;
        listener = new CSSDKListener() {
            @Override
            public void onConnecting(String deviceMac) {

            }

            @Override
            public void onConnectSuccess(CSDeviceInfo deviceInfo, DeviceFunction function) {

            }

            @Override
            public void onConnectFailed(String deviceMac, int errorCode, String msg) {
                // A failure or disconnect closes both progress views, shows a warning and clears
                // upgradeFlag, so the user can leave again.
                dismissProgress();
                dismissProgressDialog();
                showWarningToast(getString(R.string.app_device_unconnect));
                upgradeFlag = false;
            }

            @Override
            public void onDisConnected(String deviceMac) {
                dismissProgress();
                dismissProgressDialog();
                showWarningToast(getString(R.string.app_device_unconnect));
                upgradeFlag = false;
            }
        };
        CSSDKManager.getInstance().addSDKListener(listener);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registers again each time the screen comes back, paired with the removal in onPause.
        addConnectStatusListener();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (listener != null) {
            CSSDKManager.getInstance().removeSDKListener(listener);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops pending messages, such as the three-second DELAY_CHECK, so no step of the upload
        // chain runs after the screen is gone; then it stops any DFU transfer.
        handler.removeCallbacksAndMessages(null);
        if (dfuHelper != null) {
            dfuHelper.abort();
            dfuHelper.close();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // While an upload is running the back key is consumed with a warning instead of
            // closing the screen.
            if (upgradeFlag) {
                showWarningToast(getString(R.string.app_is_upgrade));
                return true;
            } else {
                return super.onKeyDown(keyCode, event);
            }
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }


    private void addListener() {
        ib_back.setOnClickListener(this);
        // Selecting an entry updates the selection, the large and round previews and which control
        // groups show; nothing is sent to the device until save is pressed.
        adapter.setListener(new V200UIAdapter.ItemClickListener() {
            @Override
            public void onItemClick(int pos) {
                adapter.getSelectIndex();
                adapter.setSelectIndex(pos);
                CustomUiInfo customUiInfo = uis.get(pos);
                if (customUiInfo.isDefault()) {
                    iv_img.setImageBitmap(BitmapFactory.decodeResource(getResources(), customUiInfo.getImageID()));
                    riv_img.setImageBitmap(BitmapFactory.decodeResource(getResources(), customUiInfo.getImageID()));
                } else {
                    try {
                        iv_img.setImageBitmap(decodeUri(customUiInfo.getFileUri()));
                        riv_img.setImageBitmap(decodeUri(customUiInfo.getFileUri()));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Refreshes all items so the old and new selection marks are both redrawn.
                adapter.notifyDataSetChanged();
                if (pos == 0) {
                    rl_date_time.setVisibility(View.VISIBLE);
                    rl_preview.setVisibility(View.GONE);
                    rl_choose_photo.setVisibility(View.VISIBLE);
                    rl_photo_position.setVisibility(View.VISIBLE);
                    rl_photo_color.setVisibility(View.VISIBLE);

                    int color = customUiInfo.getColor();
                    int position = customUiInfo.getPosition();
                    if (color == 0) {
                        SkinManager.get().setImageDrawable(iv_dark, R.drawable.img_color_select);
                        SkinManager.get().setImageDrawable(iv_light, R.drawable.img_color_normal);
                    } else {
                        SkinManager.get().setImageDrawable(iv_dark, R.drawable.img_color_normal);
                        SkinManager.get().setImageDrawable(iv_light, R.drawable.img_color_select);
                    }
                    ib_pos2.setSelected(false);
                    ib_pos5.setSelected(false);
                    ib_pos8.setSelected(false);
                    switch (position) {
                        case 2:
                            ib_pos2.setSelected(true);
                            break;
                        case 5:
                            ib_pos5.setSelected(true);
                            break;
                        case 8:
                            ib_pos8.setSelected(true);
                            break;
                    }
                } else if (pos == 6) {
                    rl_date_time.setVisibility(View.GONE);
                    rl_preview.setVisibility(View.VISIBLE);
                    rl_choose_photo.setVisibility(View.GONE);
                    rl_photo_position.setVisibility(View.GONE);
                    rl_photo_color.setVisibility(View.GONE);
                } else {
                    rl_date_time.setVisibility(View.GONE);
                    rl_preview.setVisibility(View.GONE);
                    rl_choose_photo.setVisibility(View.GONE);
                    rl_photo_position.setVisibility(View.GONE);
                    rl_photo_color.setVisibility(View.GONE);
                }
            }
        });
        rl_choose_photo.setOnClickListener(this);
        ib_pos2.setOnClickListener(this);
        ib_pos5.setOnClickListener(this);
        ib_pos8.setOnClickListener(this);
        rl_dark.setOnClickListener(this);
        rl_light.setOnClickListener(this);
        btn_save.setOnClickListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.i(tag, "requestCode = " + requestCode + "resultCode = " + resultCode);
        // Handles the photo picker started from rl_choose_photo with request code 1; only result
        // code 2 is applied.
        if (requestCode == 1 && resultCode == 2) {
            // Kept so the picker can reopen on the same photo.
            defaultPhotoIndex = data.getIntExtra("index", 0);
            CustomUiInfo customUiInfo = uis.get(0);
            if (data != null) {
                Bundle bundle = data.getExtras();
                if (bundle != null) {
                    CustomUiInfo bundleInfo = bundle.getParcelable("info");
                    if (bundleInfo != null) {
                        // The returned info is copied field by field into the existing slot 0
                        // entry rather than replacing it, so the adapter and later saves see the
                        // new photo through the same object.
                        customUiInfo.setDefault(bundleInfo.isDefault());
                        customUiInfo.setImageID(bundleInfo.getImageID());
                        customUiInfo.setFileUri(bundleInfo.getFileUri());
                        customUiInfo.setColor(bundleInfo.getColor());
                        customUiInfo.setPosition(bundleInfo.getPosition());

                        adapter.notifyDataSetChanged();
                        if (bundleInfo.isDefault()) {
                            iv_img.setImageBitmap(BitmapFactory.decodeResource(getResources(), bundleInfo.getImageID()));
                            riv_img.setImageBitmap(BitmapFactory.decodeResource(getResources(), bundleInfo.getImageID()));
                        } else {
                            try {
                                iv_img.setImageBitmap(decodeUri(bundleInfo.getFileUri()));
                                riv_img.setImageBitmap(decodeUri(bundleInfo.getFileUri()));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        // Forces the photo controls visible, since a photo was just chosen for
                        // slot 0.
                        rl_date_time.setVisibility(View.VISIBLE);
                        rl_preview.setVisibility(View.GONE);
                        rl_choose_photo.setVisibility(View.VISIBLE);
                        rl_photo_position.setVisibility(View.VISIBLE);
                        rl_photo_color.setVisibility(View.VISIBLE);

                        int color = bundleInfo.getColor();
                        int position = bundleInfo.getPosition();
                        // Besides the swatches, the date and time images switch to the black
                        // drawables for colour 0 and to the plain ones otherwise, as the colour
                        // rows do in onClick.
                        if (color == 0) {
                            SkinManager.get().setImageDrawable(iv_dark, R.drawable.img_color_select);
                            SkinManager.get().setImageDrawable(iv_light, R.drawable.img_color_normal);
                            iv_date.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.pic_date_black));
                            iv_time.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.pic_time_black));
                        } else {
                            SkinManager.get().setImageDrawable(iv_dark, R.drawable.img_color_normal);
                            SkinManager.get().setImageDrawable(iv_light, R.drawable.img_color_select);
                            iv_date.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.pic_date));
                            iv_time.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.pic_time));
                        }
                        ib_pos2.setSelected(false);
                        ib_pos5.setSelected(false);
                        ib_pos8.setSelected(false);
                        // Rules are edited on the existing layout params, so rules left from an
                        // earlier choice are removed before new ones are added; -1 is
                        // RelativeLayout.TRUE. Position 2 pins the overlay to the top centre, 5
                        // centres it and 8 pins it to the bottom centre, and in all three the date
                        // and time images are centred horizontally.
                        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) rl_date_time.getLayoutParams();
                        RelativeLayout.LayoutParams lp1 = (RelativeLayout.LayoutParams) iv_date.getLayoutParams();
                        RelativeLayout.LayoutParams lp2 = (RelativeLayout.LayoutParams) iv_time.getLayoutParams();
                        switch (position) {
                            case 2:
                                ib_pos2.setSelected(true);
                                lp.removeRule(RelativeLayout.CENTER_VERTICAL);
                                lp.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                                lp.addRule(RelativeLayout.ALIGN_PARENT_TOP, -1);
                                lp.removeRule(RelativeLayout.ALIGN_PARENT_START);
                                lp.removeRule(RelativeLayout.ALIGN_PARENT_END);
                                lp.addRule(RelativeLayout.CENTER_HORIZONTAL, -1);

                                lp1.removeRule(RelativeLayout.ALIGN_PARENT_START);
                                lp1.removeRule(RelativeLayout.ALIGN_PARENT_END);
                                lp1.addRule(RelativeLayout.CENTER_HORIZONTAL, -1);

                                lp2.removeRule(RelativeLayout.ALIGN_PARENT_START);
                                lp2.removeRule(RelativeLayout.ALIGN_PARENT_END);
                                lp2.addRule(RelativeLayout.CENTER_HORIZONTAL, -1);
                                break;
                            case 5:
                                ib_pos5.setSelected(true);
                                lp.removeRule(RelativeLayout.ALIGN_PARENT_TOP);
                                lp.removeRule(RelativeLayout.CENTER_VERTICAL);
                                lp.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                                lp.removeRule(RelativeLayout.ALIGN_PARENT_START);
                                lp.removeRule(RelativeLayout.CENTER_HORIZONTAL);
                                lp.removeRule(RelativeLayout.ALIGN_PARENT_END);
                                lp.addRule(RelativeLayout.CENTER_IN_PARENT, -1);

                                lp1.removeRule(RelativeLayout.ALIGN_PARENT_START);
                                lp1.removeRule(RelativeLayout.ALIGN_PARENT_END);
                                lp1.addRule(RelativeLayout.CENTER_HORIZONTAL, -1);

                                lp2.removeRule(RelativeLayout.ALIGN_PARENT_START);
                                lp2.removeRule(RelativeLayout.ALIGN_PARENT_END);
                                lp2.addRule(RelativeLayout.CENTER_HORIZONTAL, -1);
                                break;
                            case 8:
                                ib_pos8.setSelected(true);
                                lp.removeRule(RelativeLayout.ALIGN_PARENT_TOP);
                                lp.removeRule(RelativeLayout.CENTER_VERTICAL);
                                lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, -1);
                                lp.removeRule(RelativeLayout.ALIGN_PARENT_START);
                                lp.removeRule(RelativeLayout.ALIGN_PARENT_END);
                                lp.addRule(RelativeLayout.CENTER_HORIZONTAL, -1);

                                lp1.removeRule(RelativeLayout.ALIGN_PARENT_START);
                                lp1.removeRule(RelativeLayout.ALIGN_PARENT_END);
                                lp1.addRule(RelativeLayout.CENTER_HORIZONTAL, -1);

                                lp2.removeRule(RelativeLayout.ALIGN_PARENT_START);
                                lp2.removeRule(RelativeLayout.ALIGN_PARENT_END);
                                lp2.addRule(RelativeLayout.CENTER_HORIZONTAL, -1);
                                break;
                        }
                        // Setting the params back requests a new layout, so the moved overlay is
                        // redrawn.
                        rl_date_time.setLayoutParams(lp);
                        iv_date.setLayoutParams(lp1);
                        iv_time.setLayoutParams(lp2);
                    }
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Fetched up front for the three position cases, which edit them the same way
        // onActivityResult does.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) rl_date_time.getLayoutParams();
        RelativeLayout.LayoutParams lp1 = (RelativeLayout.LayoutParams) iv_date.getLayoutParams();
        RelativeLayout.LayoutParams lp2 = (RelativeLayout.LayoutParams) iv_time.getLayoutParams();
        switch (v.getId()) {
            case R.id.btn_save:
                // Every save path needs a live connection, so none starts without one.
                if (!CSSDKManager.getInstance().isConnected()) {
                    showWarningToast(getString(R.string.app_device_unconnect));
                    return;
                }
                // Slot 0 uploads the photo face and slot 6 downloads a face, both after a battery
                // check; any other slot sets the built-in style directly, so slot 3 sends style 2.
                int selectIndex = adapter.getSelectIndex();
                if (selectIndex == 0) {
                    BatteryUtils.checkBattery(V200UIActivity.this, new JWCallback() {
                        @Override
                        public void onSuccess() {
                            syncCustomUi();
                        }

                        @Override
                        public void onError(int code, String des) {
                            showWarningToast(des);
                        }
                    });
                } else if (selectIndex == 6) {
                    // A network status of 0 is reported as a network error, since the download
                    // needs the network.
                    if (NetStatusManager.getInstance().getNetWorkStatus() == 0) {
                        showWarningToast(getString(R.string.app_net_work_error));
                        return;
                    }
                    BatteryUtils.checkBattery(V200UIActivity.this, new JWCallback() {
                        @Override
                        public void onSuccess() {
                            downloadUi();
                        }

                        @Override
                        public void onError(int code, String des) {
                            showWarningToast(des);
                        }
                    });
                } else {
                    setUiStyle(selectIndex - 1);
                }
                break;
            case R.id.ib_back:
                if (upgradeFlag) {
                    showWarningToast(getString(R.string.app_is_upgrade));
                } else {
                    finish();
                }
                break;
            case R.id.ib_pos2:
                // Position changes are stored in the slot 0 entry; syncCustomUi later copies that
                // entry into customUiInfo and setCustomConfig turns it into packet coordinates.
                CustomUiInfo customUiInfo1 = uis.get(0);
                customUiInfo1.setPosition(2);
                adapter.notifyDataSetChanged();
                ib_pos2.setSelected(true);
                ib_pos5.setSelected(false);
                ib_pos8.setSelected(false);

                lp.removeRule(RelativeLayout.CENTER_VERTICAL);
                lp.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                lp.addRule(RelativeLayout.ALIGN_PARENT_TOP, -1);
                lp.removeRule(RelativeLayout.ALIGN_PARENT_START);
                lp.removeRule(RelativeLayout.ALIGN_PARENT_END);
                lp.addRule(RelativeLayout.CENTER_HORIZONTAL, -1);

                lp1.removeRule(RelativeLayout.ALIGN_PARENT_START);
                lp1.removeRule(RelativeLayout.ALIGN_PARENT_END);
                lp1.addRule(RelativeLayout.CENTER_HORIZONTAL, -1);

                lp2.removeRule(RelativeLayout.ALIGN_PARENT_START);
                lp2.removeRule(RelativeLayout.ALIGN_PARENT_END);
                lp2.addRule(RelativeLayout.CENTER_HORIZONTAL, -1);
                rl_date_time.setLayoutParams(lp);
                iv_date.setLayoutParams(lp1);
                iv_time.setLayoutParams(lp2);
                break;
            case R.id.ib_pos5:
                CustomUiInfo customUiInfo2 = uis.get(0);
                customUiInfo2.setPosition(5);
                adapter.notifyDataSetChanged();
                ib_pos2.setSelected(false);
                ib_pos5.setSelected(true);
                ib_pos8.setSelected(false);

                lp.removeRule(RelativeLayout.ALIGN_PARENT_TOP);
                lp.removeRule(RelativeLayout.CENTER_VERTICAL);
                lp.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                lp.removeRule(RelativeLayout.ALIGN_PARENT_START);
                lp.removeRule(RelativeLayout.CENTER_HORIZONTAL);
                lp.removeRule(RelativeLayout.ALIGN_PARENT_END);
                lp.addRule(RelativeLayout.CENTER_IN_PARENT, -1);

                lp1.removeRule(RelativeLayout.ALIGN_PARENT_START);
                lp1.removeRule(RelativeLayout.ALIGN_PARENT_END);
                lp1.addRule(RelativeLayout.CENTER_HORIZONTAL, -1);

                lp2.removeRule(RelativeLayout.ALIGN_PARENT_START);
                lp2.removeRule(RelativeLayout.ALIGN_PARENT_END);
                lp2.addRule(RelativeLayout.CENTER_HORIZONTAL, -1);
                rl_date_time.setLayoutParams(lp);
                iv_date.setLayoutParams(lp1);
                iv_time.setLayoutParams(lp2);
                break;
            case R.id.ib_pos8:
                CustomUiInfo customUiInfo3 = uis.get(0);
                customUiInfo3.setPosition(8);
                adapter.notifyDataSetChanged();
                ib_pos2.setSelected(false);
                ib_pos5.setSelected(false);
                ib_pos8.setSelected(true);

                lp.removeRule(RelativeLayout.ALIGN_PARENT_TOP);
                lp.removeRule(RelativeLayout.CENTER_VERTICAL);
                lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, -1);
                lp.removeRule(RelativeLayout.ALIGN_PARENT_START);
                lp.removeRule(RelativeLayout.ALIGN_PARENT_END);
                lp.addRule(RelativeLayout.CENTER_HORIZONTAL, -1);

                lp1.removeRule(RelativeLayout.ALIGN_PARENT_START);
                lp1.removeRule(RelativeLayout.ALIGN_PARENT_END);
                lp1.addRule(RelativeLayout.CENTER_HORIZONTAL, -1);

                lp2.removeRule(RelativeLayout.ALIGN_PARENT_START);
                lp2.removeRule(RelativeLayout.ALIGN_PARENT_END);
                lp2.addRule(RelativeLayout.CENTER_HORIZONTAL, -1);
                rl_date_time.setLayoutParams(lp);
                iv_date.setLayoutParams(lp1);
                iv_time.setLayoutParams(lp2);
                break;
            case R.id.rl_choose_photo:
                Intent intent = new Intent();
                intent.setClass(this, V200UiPhotoActivity.class);
                intent.putExtra("index", defaultPhotoIndex);
                // Request code 1 is the one onActivityResult checks.
                startActivityForResult(intent, 1);
                break;
            case R.id.rl_dark:
                SkinManager.get().setImageDrawable(iv_dark, R.drawable.img_color_select);
                SkinManager.get().setImageDrawable(iv_light, R.drawable.img_color_normal);
                CustomUiInfo customUiInfo5 = uis.get(0);
                // Colour 0 here, and 1 for the light row, become time colour 0x0000 or 0xffff in
                // setCustomConfig.
                customUiInfo5.setColor(0);
                adapter.notifyDataSetChanged();
                iv_date.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.pic_date_black));
                iv_time.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.pic_time_black));
                break;
            case R.id.rl_light:
                SkinManager.get().setImageDrawable(iv_dark, R.drawable.img_color_normal);
                SkinManager.get().setImageDrawable(iv_light, R.drawable.img_color_select);
                CustomUiInfo customUiInfo6 = uis.get(0);
                customUiInfo6.setColor(1);
                adapter.notifyDataSetChanged();

                iv_date.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.pic_date));
                iv_time.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.pic_time));
                break;
        }
    }

    private void downloadUi() {
        // Starts the downloaded-face path: the spinner, the disabled save button and upgradeFlag
        // are set before any file work, then the slot 6 bin is downloaded into a local file.
        showProgress("");
        btn_save.setEnabled(false);
        upgradeFlag = true;

        CustomUiInfo customUiInfo = uis.get(6);
        fileUri = customUiInfo.getBinPath();
        Logger.i(tag, "file uri = " + fileUri);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // Android 11 及以上使用应用缓存目录
            try {
                // The local name is the server path with every "static/" removed, so static/a.bin
                // is stored as a.bin in the cache directory; any existing file of that name is
                // deleted and recreated empty first.
                String fileName = !TextUtils.isEmpty(fileUri) ? fileUri.replace("static/", "") : "";
                File file = new File(getCacheDir(), fileName);
                if (file.exists()) {
                    file.delete();
                }
                file.createNewFile();
                filePath2 = file.getAbsolutePath();
                Logger.d(tag, "filePath=" + filePath2);
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            // 老版本的方式
            try {
                // On older releases the server path is appended to the cache file path from
                // FileUtil, and any stale file at that path is deleted.
                filePath2 = FileUtil.getWoFitCacheFilePath(this) + fileUri;
                File file = new File(filePath2);
                if (file.exists()) {
                    file.delete();
                }
                Logger.d(tag, "filePath=" + filePath2);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The listener only posts messages and touches no views; the handler runs the next step on
        // the main thread, checkSilenceOtaStatus(4) on success or downloadFail on failure.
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
            public void onFinish(String path) {
                Logger.i(tag, "download success");
                handler.sendEmptyMessage(MSG_DOWNLOAD_SUCCESS);
            }

            @Override
            public void onFail(String errorInfo) {
                Logger.i(tag, "download fail");
                handler.sendEmptyMessage(MSG_DOWNLOAD_FAIL);
            }
        });
    }

    private void downloadFile(String uri, String filePath, DownloadListener listener) {
        MyApplication myApplication = (MyApplication) getApplication();
        // Hands the server path, target path and listener to the shared FitupHttpUtil instance.
        FitupHttpUtil util = FitupHttpUtil.getInstance(myApplication);
        util.downloadFile(uri, filePath, 0L, listener);
    }

    private void syncCustomUi() {
        // Builds the photo face file and starts the upload chain in mode 3. It snapshots rl_img
        // and rl_pic, scales them to 240 by 240 and 158 by 158, turns each into raw pixel bytes
        // and joins them behind two headers from ImgHeadUtil. If either snapshot is null, nothing
        // happens and no message is shown.
        customUiInfo = uis.get(0);
        if (customUiInfo != null) {
            // Both images come from the on-screen views, so what is sent matches the preview,
            // including the overlay position and colour.
            Bitmap roundBitmap = getRounderBitmap();
            Bitmap smallBitmap = getPreviewBitmap();
            if (roundBitmap != null && smallBitmap != null) {
                Bitmap bitmap1 = BitmapUtil.transImage(roundBitmap, 240, 240);
                Bitmap bgBitmap1 = BitmapUtil.compressBitmap565(bitmap1, 240, 240);
                int bytes = bgBitmap1.getByteCount();
                // Rounds the buffer size up to a multiple of four, so a count of 10 becomes (10 /
                // 4 + 1) * 4 = 12. The buffer is then at least as large as the pixel data, as
                // copyPixelsToBuffer requires, and any extra bytes stay zero.
                if (bytes % 4 > 0)
                    bytes = (bytes / 4 + 1) * 4;
                Logger.i(tag, "bytes = " + bytes);
                ByteBuffer buffer = ByteBuffer.allocate(bytes);
                bgBitmap1.copyPixelsToBuffer(buffer);
                byte[] origin = buffer.array();
                // Pixel bytes pass through BitmapUtil.reverse before they are joined; the preview
                // bytes get the same treatment below.
                origin = BitmapUtil.reverse(origin);

                Bitmap bitmap = BitmapUtil.transImage(smallBitmap, 158, 158);
                Bitmap bgBitmap = BitmapUtil.compressBitmap565(bitmap, 158, 158);
                int bytes1 = bgBitmap.getByteCount();
                if (bytes1 % 4 > 0)
                    bytes1 = (bytes1 / 4 + 1) * 4;
                Logger.i(tag, "preViewBytes = " + bytes1);
                ByteBuffer buffer1 = ByteBuffer.allocate(bytes1);
                bgBitmap.copyPixelsToBuffer(buffer1);
                byte[] originBytes = buffer1.array();
                originBytes = BitmapUtil.reverse(originBytes);

                int originLen = origin.length;
                int previewLen = originBytes.length;
                Logger.i(tag, "originLen = " + originLen + "previewLen = " + previewLen);
                // The large image bytes come first and the preview bytes follow directly after
                // them.
                byte[] bgBytes = new byte[originLen + previewLen];
                System.arraycopy(origin, 0, bgBytes, 0, originLen);
                System.arraycopy(originBytes, 0, bgBytes, originLen, previewLen);

                // Both headers are computed over the joined pixel bytes. The file holds the mp
                // header, then the image header, then the pixel data, and new byte arrays start
                // zeroed, so the rounding leaves zero padding at the end.
                byte[] bgHeader = ImgHeadUtil.getImgHeader(bgBytes);
                int bgHeaderLen = bgHeader.length;
                byte[] mpHeader = ImgHeadUtil.getMpHeader(bgBytes);
                int mpHeaderLen = mpHeader.length;
                int bytes2 = bgHeaderLen + mpHeaderLen + bgBytes.length;
                if (bytes2 % 4 > 0)
                    bytes2 = (bytes2 / 4 + 1) * 4;
                byte[] mergeBytes = new byte[bytes2];
                System.arraycopy(mpHeader, 0, mergeBytes, 0, mpHeaderLen);
                System.arraycopy(bgHeader, 0, mergeBytes, mpHeaderLen, bgHeaderLen);
                System.arraycopy(bgBytes, 0, mergeBytes, mpHeaderLen + bgHeaderLen, bgBytes.length);

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    // Android 11 及以上使用应用缓存目录
                    try {
                        // Any previous merge.bin is deleted and recreated. A write failure shows a
                        // warning and returns before any upload state is set.
                        File file = new File(getCacheDir(), "merge.bin");
                        if (file.exists()) {
                            file.delete();
                        }
                        file.createNewFile();
                        filePath = file.getAbsolutePath();
                        Logger.d(tag, "filePath=" + filePath);
                        FileUtil.saveFile(mergeBytes, file);
                    } catch (IOException e) {
                        e.printStackTrace();
                        showWarningToast(getString(R.string.app_setting_fail));
                        return;
                    }
                } else {
                    // 老版本的方式
                    try {
                        filePath = FileUtil.getWoFitCacheFilePath(this) + "merge.bin";
                        File file = new File(filePath);
                        if (file.exists()) {
                            file.delete();
                        }
                        file.createNewFile();
                        Logger.d(tag, "filePath=" + filePath);
                        FileUtil.saveFile(mergeBytes, file);
                    } catch (IOException e) {
                        e.printStackTrace();
                        showWarningToast(getString(R.string.app_setting_fail));
                        return;
                    }
                }
                // The upload state only begins once the file has been saved.
                showProgress("");
                btn_save.setEnabled(false);
                upgradeFlag = true;
                checkSilenceOtaStatus(3);
            }
        }
    }

    private void setUiStyle(int index) {
        // Sends a device style number through the function manager when DeviceDataManager reports
        // confirmed, and otherwise just warns.
        Logger.i(tag, "index = " + index);
        if (DeviceDataManager.getInstance().isConfirmed()) {
            CSSDKManager.getFunctionManager().setHomeStyle(index, new JWValueCallback<HomeStyle>() {
                @Override
                public void onSuccess(HomeStyle data) {
                    if (data != null) {
                        EScreenStyle optStatus = data.getOptStatus();
                        // A reply whose optStatus is SETTING_SUCCESS shows success and any other
                        // status shows failure; a null reply or an error callback shows nothing.
                        if (optStatus == EScreenStyle.SETTING_SUCCESS) {
                            showWarningSuccessToast(getString(R.string.app_setting_success));
                        } else {
                            showWarningToast(getString(R.string.app_setting_fail));
                        }
                    }
                }

                @Override
                public void onError(int code, String message) {

                }
            });
        } else {
            showWarningToast(getString(R.string.app_setting_fail));
        }
    }

    private void setCustomConfig(CustomUiInfo customUiInfo) {
        // Turns the photo entry's colour and position into the custom UI packet: colour 0 becomes
        // time colour 0x0000 and any other colour 0xffff. Positions 1 to 9 form a three by three
        // grid whose column picks gravity 0, 1 or 2, each with fixed x and y values; position 5,
        // for example, gives gravity 1 at x 51 and y 86. For values outside 1 to 9 this method
        // sets no gravity or coordinates.
        ApplicationLayerCustomUiPacket customUiPacket = new ApplicationLayerCustomUiPacket();
        int color = customUiInfo.getColor();
        int position = customUiInfo.getPosition();
        customUiPacket.setTimeColor(color == 0 ? 0x0000 : 0xffff);
        switch (position) {
            case 1:
                customUiPacket.setGravity(0);
                customUiPacket.setxCoordinate(15);
                customUiPacket.setyCoordinate(14);
                break;
            case 2:
                customUiPacket.setGravity(1);
                customUiPacket.setxCoordinate(51);
                customUiPacket.setyCoordinate(30);
                break;
            case 3:
                customUiPacket.setGravity(2);
                customUiPacket.setxCoordinate(86);
                customUiPacket.setyCoordinate(14);
                break;
            case 4:
                customUiPacket.setGravity(0);
                customUiPacket.setxCoordinate(15);
                customUiPacket.setyCoordinate(85);
                break;
            case 5:
                customUiPacket.setGravity(1);
                customUiPacket.setxCoordinate(51);
                customUiPacket.setyCoordinate(86);
                break;
            case 6:
                customUiPacket.setGravity(2);
                customUiPacket.setxCoordinate(86);
                customUiPacket.setyCoordinate(85);
                break;
            case 7:
                customUiPacket.setGravity(0);
                customUiPacket.setxCoordinate(15);
                customUiPacket.setyCoordinate(157);
                break;
            case 8:
                customUiPacket.setGravity(1);
                customUiPacket.setxCoordinate(51);
                customUiPacket.setyCoordinate(141);
                break;
            case 9:
                customUiPacket.setGravity(2);
                customUiPacket.setxCoordinate(86);
                customUiPacket.setyCoordinate(157);
                break;
        }
        Logger.i(tag, "packet = " + customUiPacket.toString());
        setCustomUiConfig(customUiPacket);
    }

    private Bitmap getPreviewBitmap() {
        // Snapshots rl_pic through its drawing cache. The cached bitmap is copied before the cache
        // is turned off, because turning it off releases the cached bitmap. The result is null
        // when the view gives no cache.
        rl_pic.setDrawingCacheEnabled(true);
        Bitmap drawingCache = rl_pic.getDrawingCache();
        Bitmap bitmap = drawingCache;
        if (null != drawingCache)
            bitmap = Bitmap.createBitmap(drawingCache);
        rl_pic.setDrawingCacheEnabled(false);
        return bitmap;
    }

    private Bitmap getRounderBitmap() {
        // Same snapshot approach for rl_img, the container of the large preview.
        rl_img.setDrawingCacheEnabled(true);
        Bitmap drawingCache = rl_img.getDrawingCache();
        Bitmap bitmap = drawingCache;
        if (null != drawingCache)
            bitmap = Bitmap.createBitmap(drawingCache);
        rl_img.setDrawingCacheEnabled(false);
        return bitmap;
    }

    private void enterSilenceModel(int mode) {
        // Asks the device to enter silent upgrade mode. On success the next step,
        // checkSilenceModel, runs 3000 ms later through DELAY_CHECK; on failure the upload state
        // is cleared.
        CSSDKManager.getSettingsManager().setSilenceUpgradeModel(mode, new JWCallback() {
            @Override
            public void onSuccess() {
                Logger.i(tag, "enter silence model success");
                handler.sendEmptyMessageDelayed(DELAY_CHECK, 3000);
            }

            @Override
            public void onError(int code, String des) {
                Logger.i(tag, "enter silence model fail");
                dismissProgress();
                btn_save.setEnabled(true);
                upgradeFlag = false;
                showWarningToast(getString(R.string.app_enter_silence_model_fail));
            }
        });
    }

    private void checkSilenceOtaStatus(int mode) {
        // First step of both upload paths. Only a silent OTA status of 0 lets the chain continue,
        // passing on 4 for mode 4 and 3 for any other mode; a non-zero status is reported as
        // device busy.
        CSSDKManager.getSettingsManager().readSilenceOtaStatus(new JWValueCallback<Integer>() {
            @Override
            public void onSuccess(Integer status) {
                Logger.i(tag, "check silence ota status success" + status);
                if (status == 0) {
                    Logger.i(tag, "status = " + status + "mode = " + mode);
                    if (mode == 4) {
                        enterSilenceModel(4);
                    } else {
                        enterSilenceModel(3);
                    }
                } else {
                    showWarningToast(getString(R.string.app_device_busy));
                    btn_save.setEnabled(true);
                    upgradeFlag = false;
                    dismissProgress();
                }
            }

            @Override
            public void onError(int code, String des) {
                Logger.i(tag, "check silence ota status fail");
                dismissProgress();
                btn_save.setEnabled(true);
                upgradeFlag = false;
                showWarningToast(getString(R.string.app_enter_silence_model_fail));
            }
        });
    }

    private void checkSilenceModel() {
        // Reads the mode back after the delay and starts the DFU with the mode the device reports,
        // not the one requested; only 3 and 4 continue.
        CSSDKManager.getSettingsManager().readSilenceUpgradeModel(new JWValueCallback<Integer>() {
            @Override
            public void onSuccess(Integer mode) {
                Logger.i(tag, "check silence model success" + mode);
                if (mode == 3) {
                    initUkOta(mac, 3);
                } else if (mode == 4) {
                    initUkOta(mac, 4);
                } else {
                    showWarningToast(getString(R.string.app_device_busy));
                    dismissProgress();
                    btn_save.setEnabled(true);
                    upgradeFlag = false;
                }
            }

            @Override
            public void onError(int code, String des) {
                Logger.i(tag, "check silence model fail");
                dismissProgress();
                btn_save.setEnabled(true);
                upgradeFlag = false;
                showWarningToast(getString(R.string.app_enter_silence_model_fail));
            }
        });
    }

    private void initUkOta(String mac, int mode) {
        // Sets up the DFU adapter with a new callback. After initialise, the state 258 triggers
        // connectDevice, and the state 527 stores the device info and validates the bin. Mode 4
        // selects the downloaded file in filePath2; any other mode selects merge.bin in filePath.
        Logger.i(tag, "init uk ota");
        if (dfuHelper == null) {
            dfuHelper = GattDfuAdapter.getInstance(this);
        }
        preProgress = -1;
        dfuHelperCallback = new DfuAdapter.DfuHelperCallback() {
            @Override
            public void onStateChanged(int state) {
                super.onStateChanged(state);
                Logger.i(tag, "state = " + state + "mode = " + mode);
                if (state == 258) {
                    connectDevice();
                } else if (state == 527) {
                    otaDeviceInfo = dfuHelper.getOtaDeviceInfo();
                    if (mode == 4) {
                        startUkCheck(mac, filePath2);
                    } else {
                        startUkCheck(mac, filePath);
                    }
                }
            }

            @Override
            public void onTargetInfoChanged(OtaDeviceInfo deviceInfo) {
                super.onTargetInfoChanged(deviceInfo);
                Logger.i(tag, "target info  = " + deviceInfo.toString());
            }

            @Override
            public void onError(int errType, int code) {
                super.onError(errType, code);
                Logger.i(tag, "on error type = " + errType + "code = " + code);
                // An error type equal to 0x10000 goes down the same success path as completion,
                // after a one-second delay; any other error posts DFU_FAIL.
                if (errType == 0x10000) {
                    if (mode == 4) {
                        handler.sendEmptyMessageDelayed(UPGRADE_SUCCESS2, 1000);
                    } else {
                        handler.sendEmptyMessageDelayed(UPGRADE_SUCCESS, 1000);
                    }
                } else {
                    handler.sendEmptyMessage(DFU_FAIL);
                }
            }

            @Override
            public void onProcessStateChanged(int state, Throughput throughput) {
                super.onProcessStateChanged(state, throughput);
                Logger.i(tag, "progress state = " + state);
                // Process state 524 ends the transfer: mode 4 posts UPGRADE_SUCCESS2 after one
                // second, otherwise UPGRADE_SUCCESS is posted at once.
                if (state == 524) {
                    if (mode == 4) {
                        handler.sendEmptyMessageDelayed(UPGRADE_SUCCESS2, 1000);
                    } else {
                        handler.sendEmptyMessage(UPGRADE_SUCCESS);
                    }
                }

            }

            @Override
            public void onProgressChanged(DfuProgressInfo progressInfo) {
                super.onProgressChanged(progressInfo);
                int dfuProgress = progressInfo.getProgress();
                // Only changed values are posted, so repeated reports of the same percentage do
                // not redraw the dialog.
                if (dfuProgress != preProgress) {
                    Message message = new Message();
                    message.what = UPGRADE_PERCENT;
                    message.obj = dfuProgress;
                    handler.sendMessage(message);
                    preProgress = dfuProgress;
                }
            }
        };
        dfuHelper.initialize(dfuHelperCallback);
    }

    private void connectDevice() {
        // Connects to the address captured in initData; it is called only from the state callback,
        // after initialise.
        Logger.i(tag, "connect device");
        ConnectParams connectParams = new ConnectParams.Builder().address(mac).build();
        dfuHelper.connectDevice(connectParams);
    }

    private void startUkCheck(String mac, String filePath) {
        // Loads the bin's info with IC, section size and version checks against the device info
        // stored at state 527. A non-null but empty list of supported streams, or any exception,
        // posts DFU_FAIL; otherwise the transfer starts.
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
            BinInfo binInfo = FirmwareLoaderX.loadImageBinInfo(loadParams);
            if (binInfo.supportBinInputStreams != null && binInfo.supportBinInputStreams.size() <= 0) {
                Logger.i(tag, "uk bin file size error");
                handler.sendEmptyMessage(DFU_FAIL);
            } else {
                Logger.i(tag, "uk bin file right");
                startUkOta(mac, filePath);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger.i(tag, "check uk file exception " + e.getMessage());
            handler.sendEmptyMessage(DFU_FAIL);
        }
    }

    private void startUkOta(String mac, String filePath) {
        // Points the reused config at the file and the device address, then starts the transfer.
        // The spinner is replaced by the percent dialog at 0 through RE_CONNECT_SUCCESS.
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
        dismissProgress();
        handler.sendEmptyMessage(RE_CONNECT_SUCCESS);
    }


    /**
     * End of the downloaded-face path: clears the upload state and selects style count + 2, which
     * initData maps to slot count + 1, slot 6 when count is 5.
     */
    private void uploadSuccess() {
        dismissProgress();
        btn_save.setEnabled(true);
        upgradeFlag = false;
        dismissProgressDialog();
        setUiStyle(count + 2);
    }

    /**
     * Clears the upload state after a failed download; no file transfer was started.
     */
    private void downloadFail() {
        dismissProgress();
        btn_save.setEnabled(true);
        upgradeFlag = false;
        showWarningToast(getString(R.string.app_upgrade_fail));
    }

    /**
     * Clears the upload state and closes the percent dialog after a DFU error or a rejected bin.
     */
    private void dfuFail() {
        dismissProgress();
        btn_save.setEnabled(true);
        upgradeFlag = false;
        showWarningToast(getString(R.string.app_dfu_fail));
        dismissProgressDialog();
    }

    /**
     * End of the photo path: after clearing state it sends the colour and position packet built
     * from customUiInfo; that packet's success then selects style count + 1.
     */
    private void upgradeSuccess() {
        dismissProgress();
        btn_save.setEnabled(true);
        upgradeFlag = false;
        dismissProgressDialog();
        showWarningSuccessToast(getString(R.string.app_upgrade_success));
        setCustomConfig(customUiInfo);
    }

    /**
     * The dialog and its views are built once and reused, and the spinner is dismissed on that
     * first build so only the percent dialog shows. The text puts the number between two string
     * resources.
     */
    private void showPercentDialog(int percent) {
        if (percentDialog == null) {
            percentDialog = new FullDialog(this);
            View percentView = LayoutInflater.from(this).inflate(R.layout.view_pic_progress2, null);
            tv_percent = percentView.findViewById(R.id.tv_percent);
            hpb_percent = percentView.findViewById(R.id.hpb_percent);
            hpb_percent.setMax(100);
            percentDialog.setCancelable(false);
            percentDialog.setContentView(percentView);
            dismissProgress();
        }
        tv_percent.setText(getString(R.string.app_percent_pre) + percent + getString(R.string.app_percent_suf));
        hpb_percent.setCurStep(percent);
        if (!percentDialog.isShowing())
            percentDialog.show();
    }

    private void dismissProgressDialog() {
        if (percentDialog != null && percentDialog.isShowing()) {
            percentDialog.dismiss();
        }
    }

    /**
     * try-with-resources closes the stream. A Uri that cannot be opened throws, and every caller
     * catches it and keeps the current preview.
     */
    private Bitmap decodeUri(Uri uri) throws IOException {
        try (InputStream in = getContentResolver().openInputStream(uri)) {
            return BitmapFactory.decodeStream(in);
        }
    }

    private void readCustomUiConfig() {
        CSSDKManager.getSettingsManager().readCustomUi(new JWValueCallback<ApplicationLayerCustomUiPacket>() {
            @Override
            public void onSuccess(ApplicationLayerCustomUiPacket data) {
                Logger.i(tag, data == null ? "null" : data.toString());
            }

            @Override
            public void onError(int code, String des) {
                Logger.i(tag, "read custom ui config fail");
            }
        });
    }

    /**
     * Sends the packet; on success it shows a toast and selects style count + 1, which initData
     * maps back to the photo slot 0.
     */
    private void setCustomUiConfig(ApplicationLayerCustomUiPacket data) {
        CSSDKManager.getSettingsManager().setCustomUi(data, new JWCallback() {
            @Override
            public void onSuccess() {
                showWarningSuccessToast(getString(R.string.app_setting_success));
                setUiStyle(count + 1);
            }

            @Override
            public void onError(int code, String des) {
                showWarningToast(getString(R.string.app_setting_fail));
            }
        });
    }

    /**
     * Holds the activity weakly so a pending delayed message does not keep a closed screen in
     * memory; a message that arrives after the activity is collected is dropped.
     */
    private static class MyHandler extends Handler {
        private WeakReference<V200UIActivity> reference;

        public MyHandler(V200UIActivity activity) {
            reference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            V200UIActivity activity = reference.get();
            if (activity != null) {
                switch (msg.what) {
                    // DELAY_CHECK follows entering silent mode, and MSG_DOWNLOAD_SUCCESS starts
                    // the silent-mode checks in mode 4. UPGRADE_SUCCESS finishes the photo path
                    // and UPGRADE_SUCCESS2 the download path.
                    case DELAY_CHECK:
                        activity.checkSilenceModel();
                        break;
                    case DFU_FAIL:
                        activity.dfuFail();
                        break;
                    case UPGRADE_SUCCESS:
                        activity.upgradeSuccess();
                        break;
                    case UPGRADE_PERCENT:
                        activity.showPercentDialog((Integer) msg.obj);
                        break;
                    case RE_CONNECT_SUCCESS:
                        activity.showPercentDialog(0);
                        break;
                    case MSG_SCROLL_TOP:
                        activity.hlv_ui.scrollToPosition(msg.arg1);
                        break;
                    case MSG_DOWNLOAD_SUCCESS:
                        activity.checkSilenceOtaStatus(4);
                        break;
                    case MSG_DOWNLOAD_FAIL:
                        activity.downloadFail();
                        break;
                    case UPGRADE_SUCCESS2:
                        activity.uploadSuccess();
                        break;
                }
            }
        }
    }
}

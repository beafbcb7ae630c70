/*
 * Lets the user pick a watch face for the connected device and pushes that choice to it. The list
 * holds a photo face at index 0 that the user styles on this screen, then the built-in styles,
 * then, if the server offers one, a downloadable face at index localCount. A built-in style is
 * sent straight away as a home-style index. The photo face is rendered from two on-screen views
 * into merge.bin, and the server face is downloaded to a bin file; both then go through a
 * silent-upgrade handshake (status check, mode switch, 3 s wait, mode read-back) and a GATT DFU
 * transfer. Download and DFU callbacks post codes to MyHandler, so their results are handled on
 * the main thread. upgradeFlag, btn_save's enabled state and the progress views mark a transfer in
 * progress. Mode 3 or 4 decides whether filePath or filePath2 is flashed and which style command
 * follows.
 */
package com.eltavel.fitup.device.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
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
import com.eltavel.fitup.device.adapter.V101UIAdapter;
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
 * Screen state lives in fields shared by the click handlers, the SDK callbacks and MyHandler.
 * Because of that, the order of the asynchronous steps (save → status check → mode switch → DFU →
 * config/style) matters more than any single method.
 */
public class V101UIActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Message codes handled by MyHandler. Each one is posted by a download callback, a DFU
     * callback or a timer, and maps to exactly one activity method.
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
    private String tag = "V101UIActivity";

    /**
     * Style index the device reports, taken from the launching intent. initData turns it into a
     * list index using count as the boundary between built-in styles and the photo and downloaded
     * faces.
     */
    private int style = 0;
    /**
     * Boundary value from the intent. Device style count+1 stands for the photo face and count+2
     * for the downloaded face, which is why setCustomUiConfig sends count+1 and uploadSuccess
     * sends count+2.
     */
    private int count = 0;
    private ImageButton ib_back;
    private RelativeLayout rl_img;
    private RoundedImageView riv_img;
    private RelativeLayout rl_pic;
    private ImageView iv_img;
    private RelativeLayout rl_date_time;
    private ImageView iv_time;
    private RecyclerView hlv_ui;
    private RelativeLayout rl_preview;
    private RecyclerView rcy_preview;
    private RelativeLayout rl_choose_photo;
    private RelativeLayout rl_photo_position;
    private ImageButton ib_pos2;
    private ImageButton ib_pos5;
    private ImageButton ib_pos8;
    private Button btn_save;
    private V101UIAdapter adapter;
    private List<CustomUiInfo> uis;
    /**
     * Index handed to V101UiPhotoActivity and refreshed from its result, so the picker reopens on
     * the last chosen default picture.
     */
    private int defaultPhotoIndex = 0;
    /**
     * Chooses which built-in style images are listed: true gives five styles (images 1, 2, 3, 5,
     * 6), false gives six (images 1 to 6).
     */
    private boolean delete = false;
    /**
     * List index of the downloadable entry, which sits right after the photo entry and the
     * built-in styles: 6 when delete is true, 7 otherwise. initData overwrites the starting value
     * before any use.
     */
    private int localCount = 8;
    /**
     * Downloadable entry; it stays null when the server list has no UI for this device number. The
     * preview grid rewrites its image and bin paths, so the save action always uses the tile
     * picked last.
     */
    private CustomUiInfo more;
    /**
     * Captured only if the device was connected when initData ran. connectDevice and the OTA
     * checks use it later, even if the connection changes in between.
     */
    private String mac;
    /**
     * True from the start of a save that involves a file transfer until it succeeds or fails.
     * While it is set, both the hardware back key and ib_back are refused.
     */
    private boolean upgradeFlag;
    /**
     * Last progress value posted to the dialog. initUkOta resets it to -1, so the first report
     * (even 0) always gets through.
     */
    private int preProgress = -1;

    private Dialog percentDialog;
    private TextView tv_percent;
    private MyHorizontalProgressBar hpb_percent;
    /**
     * Obtained once from GattDfuAdapter.getInstance and reused by later saves; onDestroy aborts
     * and closes it.
     */
    private GattDfuAdapter dfuHelper;
    private OtaDeviceInfo otaDeviceInfo;
    private DfuAdapter.DfuHelperCallback dfuHelperCallback;
    /**
     * Path of merge.bin written by syncCustomUi; flashed when the silent mode reads back as 3.
     */
    private String filePath;
    /**
     * Path the server bin is downloaded to by downloadUi; flashed when the silent mode reads back
     * as 4.
     */
    private String filePath2;
    /**
     * Server-relative bin path copied from the downloadable entry; passed to the download call
     * as-is.
     */
    private String fileUri;
    private DfuConfig dfuConfig;
    private CSSDKListener listener;
    /**
     * Photo-entry object saved by syncCustomUi. upgradeSuccess reads it after the transfer to
     * build the position and colour packet, so it must be set before the OTA chain starts.
     */
    private CustomUiInfo customUiInfo;
    private Handler handler;
    /**
     * Copies of the matched server UIs shown as tiles in the preview grid. It is null when no
     * server entry matched, and the tile click handler checks for that.
     */
    private List<DownloadUi> downloadUis;
    private DownloadUIAdapter downloadUIAdapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order below matters. getData must run before initData, which reads style, count and
        // delete. initView must run before initData, which configures the views. addListener must
        // run after initData, because the adapter it registers on is created there.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_v101_ui);
        SkinManager.get().setWindowStatusBarColor(this.getWindow(), R.color.nor_cl_normal_status_bar);
        // Keeps the display on while this screen is visible, so the screen does not turn off
        // during a download or DFU transfer.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getData();
        initView();
        initData();
        addListener();
    }

    /**
     * Missing extras fall back to style 0, count 0 and delete false. With those defaults initData
     * selects list index 1, the first built-in style.
     */
    private void getData() {
        Intent intent = getIntent();
        style = intent.getIntExtra("style", 0);
        count = intent.getIntExtra("count", 0);
        delete = intent.getBooleanExtra("delete", false);
        Logger.i(tag, "style = " + style + "count = " + count);
    }

    private void initView() {
        ib_back = findViewById(R.id.ib_back);
        rl_img = findViewById(R.id.rl_img);
        riv_img = findViewById(R.id.riv_img);
        rl_pic = findViewById(R.id.rl_pic);
        iv_img = findViewById(R.id.iv_img);
        rl_date_time = findViewById(R.id.rl_date_time);
        iv_time = findViewById(R.id.iv_time);
        hlv_ui = findViewById(R.id.hlv_ui);
        rl_preview = findViewById(R.id.rl_preview);
        rcy_preview = findViewById(R.id.rcy_preview);
        rl_choose_photo = findViewById(R.id.rl_choose_photo);
        rl_photo_position = findViewById(R.id.rl_photo_position);
        ib_pos2 = findViewById(R.id.ib_pos2);
        ib_pos5 = findViewById(R.id.ib_pos5);
        ib_pos8 = findViewById(R.id.ib_pos8);
        btn_save = findViewById(R.id.btn_save);
    }

    private void initData() {
        // Must exist before the scroll message is sent later in this method.
        handler = new MyHandler(this);
        if (delete) {
            localCount = 6;
        } else {
            localCount = 7;
        }
        Devices myDevices = ((MyApplication) getApplication()).getMyDevices();
        // Without a connected device mac stays null; the OTA steps later read this field rather
        // than asking again.
        if (myDevices != null && myDevices.isConnect()) {
            mac = myDevices.getMac();
        }
        uis = new ArrayList<>();
        // Photo entry: it supports customisation, starts at position 2 (time block at the top)
        // with colour value 1, and is marked default, so a drawable is shown until the user picks
        // a photo.
        CustomUiInfo customUiInfo1 = new CustomUiInfo();
        customUiInfo1.setImageID(R.drawable.ui_v101_bg_1);
        customUiInfo1.setSupportCustom(true);
        customUiInfo1.setPosition(2);
        customUiInfo1.setColor(1);
        customUiInfo1.setImageDes(getString(R.string.app_photo));
        customUiInfo1.setDefault(true);
        CustomUiInfo customUiInfo2 = new CustomUiInfo();
        customUiInfo2.setImageID(R.drawable.image_v101_1);
        customUiInfo2.setImageDes(getString(R.string.app_style) + "1");
        customUiInfo2.setDefault(true);
        CustomUiInfo customUiInfo3 = new CustomUiInfo();
        customUiInfo3.setImageID(R.drawable.image_v101_2);
        customUiInfo3.setImageDes(getString(R.string.app_style) + "2");
        customUiInfo3.setDefault(true);
        CustomUiInfo customUiInfo4 = new CustomUiInfo();
        customUiInfo4.setImageID(R.drawable.image_v101_3);
        customUiInfo4.setImageDes(getString(R.string.app_style) + "3");
        customUiInfo4.setDefault(true);
        uis.add(customUiInfo1);
        uis.add(customUiInfo2);
        uis.add(customUiInfo3);
        uis.add(customUiInfo4);
        // In both branches the list size afterwards equals localCount (6 or 7), so the optional
        // downloadable entry appended below lands exactly at index localCount.
        if (delete) {
            CustomUiInfo customUiInfo5 = new CustomUiInfo();
            customUiInfo5.setImageID(R.drawable.image_v101_5);
            customUiInfo5.setImageDes(getString(R.string.app_style) + "4");
            customUiInfo5.setDefault(true);
            CustomUiInfo customUiInfo6 = new CustomUiInfo();
            customUiInfo6.setImageID(R.drawable.image_v101_6);
            customUiInfo6.setImageDes(getString(R.string.app_style) + "5");
            customUiInfo6.setDefault(true);
            uis.add(customUiInfo5);
            uis.add(customUiInfo6);
        } else {
            CustomUiInfo customUiInfo5 = new CustomUiInfo();
            customUiInfo5.setImageID(R.drawable.image_v101_4);
            customUiInfo5.setImageDes(getString(R.string.app_style) + "4");
            customUiInfo5.setDefault(true);
            CustomUiInfo customUiInfo6 = new CustomUiInfo();
            customUiInfo6.setImageID(R.drawable.image_v101_5);
            customUiInfo6.setImageDes(getString(R.string.app_style) + "5");
            customUiInfo6.setDefault(true);
            CustomUiInfo customUiInfo7 = new CustomUiInfo();
            customUiInfo7.setImageID(R.drawable.image_v101_6);
            customUiInfo7.setImageDes(getString(R.string.app_style) + "6");
            customUiInfo7.setDefault(true);
            uis.add(customUiInfo5);
            uis.add(customUiInfo6);
            uis.add(customUiInfo7);
        }

        // Device number 0 is used when no password data is cached; it is then compared with each
        // server bean's nums list.
        PwdInfo pwdData = DeviceDataManager.getInstance().getPwdData();
        int deviceNumber = 0;
        if (pwdData != null) {
            deviceNumber = pwdData.getDeviceNumber();
        }
        DeviceFunction functionDeviceSupportData = DeviceDataManager.getInstance().getFunctionDeviceSupportData();
        // The downloadable entry is offered only if the device reports download-UI support and a
        // server result is already cached in DeviceDataManager.
        if (functionDeviceSupportData != null) {
            if (functionDeviceSupportData.getDownloadUi() == EFunctionStatus.SUPPORT) {
                DownloadUiResultBean uiResultData = DeviceDataManager.getInstance().getDownloadUiResult();
                if (uiResultData != null) {
                    List<DownloadUiBean> downloadUIList = uiResultData.getDownloadUI();
                    // The label lets the first bean whose nums contain deviceNumber end both
                    // loops. That happens even if the bean has no UIs, so at most one downloadable
                    // entry is ever appended.
                    main:
                    for (int i = 0; i < downloadUIList.size(); i++) {
                        DownloadUiBean bean = downloadUIList.get(i);
                        int[] nums = bean.getNums();
                        for (int j = 0; j < nums.length; j++) {
                            if (nums[j] == deviceNumber) {
                                DownloadUi[] downloadUiArray = bean.getUIs();
                                if (downloadUiArray.length > 0) {
                                    // The first server UI seeds the downloadable entry, so saving
                                    // without touching the grid downloads that first bin.
                                    DownloadUi downloadUi = downloadUiArray[0];
                                    more = new CustomUiInfo();
                                    more.setDownload(true);
                                    more.setImgPath(downloadUi.getImgPath());
                                    more.setBinPath(downloadUi.getBinPath());
                                    more.setImageDes(getString(R.string.app_share_more));
                                    uis.add(more);

                                    // New DownloadUi objects are made with the paths copied over,
                                    // so the grid's list does not share objects with the bean
                                    // array.
                                    downloadUis = new ArrayList<>();
                                    for (DownloadUi downloadUi1 : downloadUiArray) {
                                        DownloadUi downloadUi2 = new DownloadUi();
                                        downloadUi2.setImgPath(downloadUi1.getImgPath());
                                        downloadUi2.setBinPath(downloadUi1.getBinPath());
                                        downloadUis.add(downloadUi2);
                                    }
                                    downloadUIAdapter = new DownloadUIAdapter(V101UIActivity.this, downloadUis);
                                    // Four tiles per row in the preview grid.
                                    rcy_preview.setLayoutManager(new GridLayoutManager(V101UIActivity.this, 4));
                                    rcy_preview.setAdapter(downloadUIAdapter);
                                    downloadUIAdapter.setListener(new DownloadUIAdapter.ItemClickListener() {
                                        @Override
                                        public void onItemClick(int pos) {
                                            if (downloadUis != null) {
                                                if (pos < downloadUis.size()) {
                                                    downloadUIAdapter.setSelectIndex(pos);
                                                    downloadUIAdapter.notifyDataSetChanged();
                                                    DownloadUi itemBean = downloadUis.get(pos);
                                                    if (more != null && itemBean != null) {
                                                        more.setImgPath(itemBean.getImgPath());
                                                        more.setBinPath(itemBean.getBinPath());
                                                        adapter.notifyDataSetChanged();
                                                    }
                                                }
                                            }
                                        }
                                    });
                                }
                                break main;
                            }
                        }
                    }
                }
            }
        }


        adapter = new V101UIAdapter(this, uis);
        // Keeps no off-screen item views cached, so every item scrolled back into view is rebound
        // by the adapter.
        hlv_ui.setItemViewCacheSize(0);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        hlv_ui.setLayoutManager(linearLayoutManager);
        int index = 0;
        // Maps the device style to a list index. Example with count 6: style 3 gives index 4;
        // style 7 (count+1) gives the photo entry at 0; style 8 gives min(7, size-1). Without a
        // downloadable entry the size is 7, so index 6 is chosen instead.
        if (style >= (count + 2)) {
            index = (count + 1) > (uis.size() - 1) ? (uis.size() - 1) : (count + 1);
        } else if (style >= (count + 1)) {
            index = 0;
        } else {
            index = style + 1;
        }
        adapter.setSelectIndex(index);
        hlv_ui.setAdapter(adapter);
        // Scrolling is posted to the handler rather than called directly, so it runs on a later
        // pass of the main loop, after the adapter has been attached.
        Message msg = new Message();
        msg.what = MSG_SCROLL_TOP;
        msg.arg1 = index;
        handler.sendMessage(msg);

        // A local variable that shadows the customUiInfo field; the field itself stays unset until
        // syncCustomUi.
        CustomUiInfo customUiInfo = uis.get(index);
        boolean aDefault = customUiInfo.isDefault();
        // Default entries decode their drawable. A user photo is read through the content resolver
        // from its URI, and if that read fails the stack trace is printed and the image views keep
        // whatever they showed before.
        if (aDefault) {
            iv_img.setImageBitmap(BitmapFactory.decodeResource(getResources(), customUiInfo.getImageID()));
            riv_img.setImageBitmap(BitmapFactory.decodeResource(getResources(), customUiInfo.getImageID()));
        } else {
            try (InputStream in = getContentResolver().openInputStream(customUiInfo.getFileUri())) {
                Bitmap bitmap = BitmapFactory.decodeStream(in);
                iv_img.setImageBitmap(bitmap);
                riv_img.setImageBitmap(bitmap);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Panel rule used in three places: the photo entry shows the date-time overlay, photo
        // chooser and position buttons; the downloadable entry shows only the preview grid;
        // built-in styles hide all four.
        if (index == 0) {
            rl_date_time.setVisibility(View.VISIBLE);
            rl_preview.setVisibility(View.GONE);
            rl_choose_photo.setVisibility(View.VISIBLE);
            rl_photo_position.setVisibility(View.VISIBLE);
            int color = customUiInfo.getColor();
            int position = customUiInfo.getPosition();
            ib_pos2.setSelected(false);
            ib_pos5.setSelected(false);
            ib_pos8.setSelected(false);
            // Only positions 2, 5 and 8 have buttons; any other stored position leaves all three
            // unselected.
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
        } else if (index == localCount) {
            rl_date_time.setVisibility(View.GONE);
            rl_preview.setVisibility(View.VISIBLE);
            rl_choose_photo.setVisibility(View.GONE);
            rl_photo_position.setVisibility(View.GONE);
        } else {
            rl_date_time.setVisibility(View.GONE);
            rl_preview.setVisibility(View.GONE);
            rl_choose_photo.setVisibility(View.GONE);
            rl_photo_position.setVisibility(View.GONE);
        }

        // The reply is only logged; it does not change anything on this screen.
        readCustomUiConfig();
    }


    /**
     * Holds the activity weakly, so queued or delayed messages do not keep it alive; a message
     * that arrives after the activity has been collected is dropped. Because it is created on the
     * main thread in onCreate, handleMessage runs there.
     */
    private static class MyHandler extends Handler {

        private WeakReference<V101UIActivity> reference;

        public MyHandler(V101UIActivity activity) {
            reference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            V101UIActivity activity = reference.get();
            if (activity != null) {
                switch (msg.what) {
                    case DELAY_CHECK:
                        activity.checkSilenceModel();
                        break;

                    case UPGRADE_SUCCESS:
                        activity.upgradeSuccess();
                        break;

                    case DFU_FAIL:
                        activity.dfuFail();
                        break;

                    case UPGRADE_PERCENT:
                        // obj is the boxed progress value posted by onProgressChanged; it must be
                        // an Integer or this cast fails.
                        int progress = (Integer) msg.obj;
                        activity.showPercentDialog(progress);
                        break;

                    case RE_CONNECT_SUCCESS:
                        // Posted by startUkOta once the transfer starts, so the progress dialog
                        // opens at 0% before the first progress report.
                        activity.showPercentDialog(0);
                        break;

                    case MSG_SCROLL_TOP:
                        activity.hlv_ui.scrollToPosition(msg.arg1);
                        break;

                    case MSG_DOWNLOAD_SUCCESS:
                        // A finished download starts the silent OTA chain in mode 4, which later
                        // flashes filePath2.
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

    /**
     * Registered only if the device is connected when the screen resumes. On a failed connection
     * or a disconnect it closes the spinner and the percent dialog, warns the user and clears
     * upgradeFlag so back navigation works again.
     */
    private void addConnectStatusListener() {
        Devices myDevices = ((MyApplication) getApplication()).getMyDevices();
        if (myDevices != null && myDevices.isConnect()) {
            listener = new CSSDKListener() {
                @Override
                public void onConnecting(String mac) {
                }

                @Override
                public void onConnectSuccess(CSDeviceInfo csDeviceInfo, DeviceFunction deviceFunction) {
                }

                @Override
                public void onConnectFailed(String mac, int code, String message) {
                    dismissProgress();
                    dismissProgressDialog();
                    showWarningToast(getString(R.string.app_device_unconnect));
                    upgradeFlag = false;
                }

                @Override
                public void onDisConnected(String mac) {
                    dismissProgress();
                    dismissProgressDialog();
                    showWarningToast(getString(R.string.app_device_unconnect));
                    upgradeFlag = false;
                }
            };
            CSSDKManager.getInstance().addSDKListener(listener);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        addConnectStatusListener();
    }

    @Override
    protected void onPause() {
        // Unregisters the listener made in the last onResume, so connection events are ignored
        // while the screen is paused.
        super.onPause();
        if (listener != null) {
            CSSDKManager.getInstance().removeSDKListener(listener);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops pending messages, such as the 3 s DELAY_CHECK or a delayed success, so none of
        // them runs against a destroyed screen. Then any running DFU is aborted and its adapter
        // closed.
        handler.removeCallbacksAndMessages(null);
        if (dfuHelper != null) {
            dfuHelper.abort();
            dfuHelper.close();
        }
    }



    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While upgradeFlag is set the back key is consumed and only a toast is shown; other keys,
        // and back when idle, go to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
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
        // Selecting a strip item updates the highlight and the large and rounded previews, then
        // applies the same panel rule as initData. When there is no downloadable entry the list
        // has exactly localCount items, so pos never equals localCount and the preview grid stays
        // hidden.
        adapter.setListener(new V101UIAdapter.ItemClickListener() {
            @Override
            public void onItemClick(int pos) {
                int selectIndex = adapter.getSelectIndex();
                adapter.setSelectIndex(pos);
                CustomUiInfo customUiInfo = uis.get(pos);
                boolean isDefault = customUiInfo.isDefault();
                if (isDefault) {
                    iv_img.setImageBitmap(BitmapFactory.decodeResource(getResources(), customUiInfo.getImageID()));
                    riv_img.setImageBitmap(BitmapFactory.decodeResource(getResources(), customUiInfo.getImageID()));
                } else {
                    try (InputStream in = getContentResolver().openInputStream(customUiInfo.getFileUri())) {
                        Bitmap bitmap = BitmapFactory.decodeStream(in);
                        iv_img.setImageBitmap(bitmap);
                        riv_img.setImageBitmap(bitmap);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                adapter.notifyDataSetChanged();
                if (pos == 0) {
                    rl_date_time.setVisibility(View.VISIBLE);
                    rl_preview.setVisibility(View.GONE);
                    rl_choose_photo.setVisibility(View.VISIBLE);
                    rl_photo_position.setVisibility(View.VISIBLE);
                    int color = customUiInfo.getColor();
                    int position = customUiInfo.getPosition();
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
                } else if (pos == localCount) {
                    rl_date_time.setVisibility(View.GONE);
                    rl_preview.setVisibility(View.VISIBLE);
                    rl_choose_photo.setVisibility(View.GONE);
                    rl_photo_position.setVisibility(View.GONE);
                } else {
                    rl_date_time.setVisibility(View.GONE);
                    rl_preview.setVisibility(View.GONE);
                    rl_choose_photo.setVisibility(View.GONE);
                    rl_photo_position.setVisibility(View.GONE);
                }
            }
        });
        rl_choose_photo.setOnClickListener(this);
        ib_pos2.setOnClickListener(this);
        ib_pos5.setOnClickListener(this);
        ib_pos8.setOnClickListener(this);
        btn_save.setOnClickListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.i(tag, "requestCode = " + requestCode + "resultCode = " + resultCode);
        // Only the photo picker's reply counts: request 0x01 is what the chooser click sends, and
        // 0x02 is the result code expected back.
        if (requestCode == 0x01 && resultCode == 0x02) {
            defaultPhotoIndex = data.getIntExtra("index", 0);
            // The picked values are copied into the existing index-0 object rather than replacing
            // it, because the adapter and the save path both read that same object from uis.
            CustomUiInfo customUiInfo = uis.get(0);

            if (data != null) {
                Bundle extras = data.getExtras();
                if (extras != null) {
                    CustomUiInfo info = extras.getParcelable("info");
                    if (info != null) {
                        customUiInfo.setDefault(info.isDefault());
                        customUiInfo.setImageID(info.getImageID());
                        customUiInfo.setFileUri(info.getFileUri());
                        customUiInfo.setColor(info.getColor());
                        customUiInfo.setPosition(info.getPosition());
                        adapter.notifyDataSetChanged();
                        boolean aDefault = info.isDefault();
                        if (aDefault) {
                            iv_img.setImageBitmap(BitmapFactory.decodeResource(getResources(), info.getImageID()));
                            riv_img.setImageBitmap(BitmapFactory.decodeResource(getResources(), info.getImageID()));
                        } else {
                            try (InputStream in = getContentResolver().openInputStream(info.getFileUri())) {
                                Bitmap bitmap = BitmapFactory.decodeStream(in);
                                iv_img.setImageBitmap(bitmap);
                                riv_img.setImageBitmap(bitmap);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        rl_date_time.setVisibility(View.VISIBLE);
                        rl_preview.setVisibility(View.GONE);
                        rl_choose_photo.setVisibility(View.VISIBLE);
                        rl_photo_position.setVisibility(View.VISIBLE);
                        int color = info.getColor();
                        int position = info.getPosition();
                        ib_pos2.setSelected(false);
                        ib_pos5.setSelected(false);
                        ib_pos8.setSelected(false);
                        // Moves the date-time overlay to match the chosen position: 2 pins it to
                        // the top, 5 centres it in the parent, 8 pins it to the bottom, and each
                        // of these centres it horizontally. iv_time is centred horizontally in all
                        // three. Any other position leaves the layout parameters as they were.
                        RelativeLayout.LayoutParams rl_datetime_params = (RelativeLayout.LayoutParams) rl_date_time.getLayoutParams();
                        RelativeLayout.LayoutParams iv_time_params = (RelativeLayout.LayoutParams) iv_time.getLayoutParams();
                        switch (position) {
                            case 2:
                                ib_pos2.setSelected(true);
                                rl_datetime_params.removeRule(RelativeLayout.CENTER_VERTICAL);
                                rl_datetime_params.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                                rl_datetime_params.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
                                rl_datetime_params.removeRule(RelativeLayout.ALIGN_PARENT_END);
                                rl_datetime_params.removeRule(RelativeLayout.ALIGN_PARENT_START);
                                rl_datetime_params.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);

                                iv_time_params.removeRule(RelativeLayout.ALIGN_PARENT_END);
                                iv_time_params.removeRule(RelativeLayout.ALIGN_PARENT_START);
                                iv_time_params.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
                                break;
                            case 5:
                                ib_pos5.setSelected(true);
                                rl_datetime_params.removeRule(RelativeLayout.ALIGN_PARENT_TOP);
                                rl_datetime_params.removeRule(RelativeLayout.CENTER_VERTICAL);
                                rl_datetime_params.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                                rl_datetime_params.removeRule(RelativeLayout.ALIGN_PARENT_END);
                                rl_datetime_params.removeRule(RelativeLayout.CENTER_HORIZONTAL);
                                rl_datetime_params.removeRule(RelativeLayout.ALIGN_PARENT_START);
                                rl_datetime_params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);

                                iv_time_params.removeRule(RelativeLayout.ALIGN_PARENT_END);
                                iv_time_params.removeRule(RelativeLayout.ALIGN_PARENT_START);
                                iv_time_params.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
                                break;
                            case 8:
                                ib_pos8.setSelected(true);
                                rl_datetime_params.removeRule(RelativeLayout.ALIGN_PARENT_TOP);
                                rl_datetime_params.removeRule(RelativeLayout.CENTER_VERTICAL);
                                rl_datetime_params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
                                rl_datetime_params.removeRule(RelativeLayout.ALIGN_PARENT_END);
                                rl_datetime_params.removeRule(RelativeLayout.ALIGN_PARENT_START);
                                rl_datetime_params.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);

                                iv_time_params.removeRule(RelativeLayout.ALIGN_PARENT_END);
                                iv_time_params.removeRule(RelativeLayout.ALIGN_PARENT_START);
                                iv_time_params.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
                                break;
                        }
                        rl_date_time.setLayoutParams(rl_datetime_params);
                        iv_time.setLayoutParams(iv_time_params);
                    }
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Layout parameters are fetched for every click but used only by the three position
        // buttons.
        RelativeLayout.LayoutParams rl_datetime_params = (RelativeLayout.LayoutParams) rl_date_time.getLayoutParams();
        RelativeLayout.LayoutParams iv_time_params = (RelativeLayout.LayoutParams) iv_time.getLayoutParams();
        switch (v.getId()) {
            case R.id.ib_back:
                if (upgradeFlag) {
                    showWarningToast(getString(R.string.app_is_upgrade));
                } else {
                    finish();
                }
                break;

            case R.id.ib_pos2:
                // Storing the position in the photo entry is what the save path later sends to the
                // device through setCustomConfig; changing the layout here only affects the
                // on-screen preview.
                uis.get(0).setPosition(2);
                adapter.notifyDataSetChanged();
                ib_pos2.setSelected(true);
                ib_pos5.setSelected(false);
                ib_pos8.setSelected(false);
                rl_datetime_params.removeRule(RelativeLayout.CENTER_VERTICAL);
                rl_datetime_params.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                rl_datetime_params.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
                rl_datetime_params.removeRule(RelativeLayout.ALIGN_PARENT_END);
                rl_datetime_params.removeRule(RelativeLayout.ALIGN_PARENT_START);
                rl_datetime_params.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);

                iv_time_params.removeRule(RelativeLayout.ALIGN_PARENT_END);
                iv_time_params.removeRule(RelativeLayout.ALIGN_PARENT_START);
                iv_time_params.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
                rl_date_time.setLayoutParams(rl_datetime_params);
                iv_time.setLayoutParams(iv_time_params);
                break;

            case R.id.ib_pos5:
                uis.get(0).setPosition(5);
                adapter.notifyDataSetChanged();
                ib_pos2.setSelected(false);
                ib_pos5.setSelected(true);
                ib_pos8.setSelected(false);
                rl_datetime_params.removeRule(RelativeLayout.ALIGN_PARENT_TOP);
                rl_datetime_params.removeRule(RelativeLayout.CENTER_VERTICAL);
                rl_datetime_params.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                rl_datetime_params.removeRule(RelativeLayout.ALIGN_PARENT_END);
                rl_datetime_params.removeRule(RelativeLayout.CENTER_HORIZONTAL);
                rl_datetime_params.removeRule(RelativeLayout.ALIGN_PARENT_START);
                rl_datetime_params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);

                iv_time_params.removeRule(RelativeLayout.ALIGN_PARENT_END);
                iv_time_params.removeRule(RelativeLayout.ALIGN_PARENT_START);
                iv_time_params.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
                rl_date_time.setLayoutParams(rl_datetime_params);
                iv_time.setLayoutParams(iv_time_params);
                break;

            case R.id.ib_pos8:
                uis.get(0).setPosition(8);
                adapter.notifyDataSetChanged();
                ib_pos2.setSelected(false);
                ib_pos5.setSelected(false);
                ib_pos8.setSelected(true);
                rl_datetime_params.removeRule(RelativeLayout.ALIGN_PARENT_TOP);
                rl_datetime_params.removeRule(RelativeLayout.CENTER_VERTICAL);
                rl_datetime_params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
                rl_datetime_params.removeRule(RelativeLayout.ALIGN_PARENT_END);
                rl_datetime_params.removeRule(RelativeLayout.ALIGN_PARENT_START);
                rl_datetime_params.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);

                iv_time_params.removeRule(RelativeLayout.ALIGN_PARENT_END);
                iv_time_params.removeRule(RelativeLayout.ALIGN_PARENT_START);
                iv_time_params.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
                rl_date_time.setLayoutParams(rl_datetime_params);
                iv_time.setLayoutParams(iv_time_params);
                break;

            case R.id.rl_choose_photo:
                Intent intent = new Intent();
                // Sends the last default-picture index so the picker can preselect it; the result
                // arrives in onActivityResult with request code 0x01.
                intent.setClass(this, V101UiPhotoActivity.class);
                intent.putExtra("index", defaultPhotoIndex);
                startActivityForResult(intent, 0x01);
                break;

            case R.id.btn_save:
                // Nothing is sent while the SDK reports no connection.
                if (!CSSDKManager.getInstance().isConnected()) {
                    showWarningToast(getString(R.string.app_device_unconnect));
                    return;
                }
                int selectIndex = adapter.getSelectIndex();
                // The photo face needs a battery check and then the image build; the result comes
                // back through the JWCallback, and a failure only shows the message it returns.
                if (selectIndex == 0) {
                    BatteryUtils.checkBattery(V101UIActivity.this, new JWCallback() {
                        @Override
                        public void onSuccess() {
                            syncCustomUi();
                        }

                        @Override
                        public void onError(int code, String message) {
                            showWarningToast(message);
                        }
                    });
                } else if (selectIndex == localCount) {//从服务器云端获取的有用的数据项
                    // A network status of 0 blocks the download before the battery check is made.
                    if (NetStatusManager.getInstance().getNetWorkStatus() == 0) {
                        showWarningToast(getString(R.string.app_net_work_error));
                        return;
                    }
                    BatteryUtils.checkBattery(V101UIActivity.this, new JWCallback() {
                        @Override
                        public void onSuccess() {
                            downloadUi();
                        }

                        @Override
                        public void onError(int code, String message) {
                            showWarningToast(message);
                        }
                    });
                } else {
                    // Inverse of the mapping in initData: list index 1 sends style 0, index 4
                    // sends style 3.
                    int style = selectIndex - 1;
                    setUiStyle(style);
                }
                break;
        }
    }

    private void downloadUi() {
        // The busy state is set before any file work. The MSG_DOWNLOAD_FAIL and
        // MSG_DOWNLOAD_SUCCESS paths, through downloadFail and the OTA chain, are what clear it
        // again.
        showProgress("");
        btn_save.setEnabled(false);
        upgradeFlag = true;
        fileUri = uis.get(localCount).getBinPath();//fileUri应该取这个字段
        Logger.i(tag, "file uri = " + fileUri);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            try {
                String replace = "";
                if (!TextUtils.isEmpty(fileUri)) {
                    // On Android 11 and later the leading "static/" segment is removed and the
                    // rest is placed under the app cache dir; for example "static/ui/a.bin"
                    // becomes <cache>/ui/a.bin.
                    replace = fileUri.replace("static/", "");
                }
                File cache = new File(getCacheDir(), replace);
                // A path that resolves outside the cache dir, for example through "../" segments,
                // is refused and handled as a failed download, which clears the busy state.
                if (!isInsideDir(getCacheDir(), cache)) {
                    Logger.i(tag, "invalid file uri");
                    handler.sendEmptyMessage(MSG_DOWNLOAD_FAIL);
                    return;
                }
                if (cache.exists()) {
                    // Any earlier copy is deleted and an empty file created, so the download
                    // writes into a fresh file.
                    cache.delete();
                }
                cache.createNewFile();
                filePath2 = cache.getAbsolutePath();
                Logger.d(tag, "filePath=" + filePath2);
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            try {
                // On older versions the whole server path is appended to the app's cache path
                // string from FileUtil, and the same containment check against that directory
                // applies.
                String baseDir = FileUtil.getWoFitCacheFilePath(V101UIActivity.this);
                filePath2 = baseDir + fileUri;
                File file = new File(filePath2);
                if (!isInsideDir(new File(baseDir), file)) {
                    Logger.i(tag, "invalid file uri");
                    handler.sendEmptyMessage(MSG_DOWNLOAD_FAIL);
                    return;
                }
                if (file.exists()) {
                    file.delete();
                }
                Logger.d(tag, "filePath=" + filePath2);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // The download callbacks only log or post messages, so the result is handled on the main
        // thread through MyHandler.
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
            public void onFail(String error) {
                Logger.i(tag, "download fail");
                handler.sendEmptyMessage(MSG_DOWNLOAD_FAIL);
            }
        });
    }

    /**
     * Returns true only when the canonical path of file lies strictly below dir. Adding a trailing
     * separator stops a sibling such as /a/cache2 from matching /a/cache, and dir itself does not
     * count as inside. Canonical paths resolve "..", so /a/cache/../x.bin becomes /a/x.bin and is
     * refused. An IOException during resolution also gives false.
     */
    private static boolean isInsideDir(File dir, File file) {
        try {
            String base = dir.getCanonicalPath();
            if (!base.endsWith(File.separator)) {
                base = base + File.separator;
            }
            return file.getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Uses the application-wide FitupHttpUtil instance; the listener decides what happens next.
     */
    private void downloadFile(String uri, String filePath, DownloadListener listener) {
        MyApplication application = (MyApplication) getApplication();
        FitupHttpUtil httpUtil = FitupHttpUtil.getInstance(application);
        httpUtil.downloadFile(uri, filePath, 0L, listener);
    }

    private void syncCustomUi() {
        // Saved in the field so upgradeSuccess can send this entry's position and colour once the
        // transfer has finished.
        customUiInfo = uis.get(0);
        if (customUiInfo != null) {
            // Both images come from what is currently drawn on screen, the rounded main view and
            // the preview view, so the panels must be laid out. If either capture returns null,
            // the method ends without setting the busy state.
            Bitmap mainViewBp = getRounderBitmap();
            Bitmap preViewBp = getPreviewBitmap();
            if (mainViewBp != null && preViewBp != null) {
                // The main image is scaled to 80x160 and the preview to 66x128 before conversion.
                // Each byte count is rounded up to a multiple of 4 for the buffer; for example
                // 25602 bytes gives 6400 words with 2 left over, so the buffer gets 6401*4 = 25604
                // bytes. The unused tail stays zero.
                Bitmap mainCompressBp = BitmapUtil.compressBitmap565(BitmapUtil.transImage(mainViewBp, 80, 160), 80, 160);
                int bytes = mainCompressBp.getByteCount();
                int distance = bytes / 4;
                int left = bytes % 4;
                if (left > 0) {
                    bytes = (distance + 1) * 4;
                }
                Logger.i(tag, "bytes = " + bytes);
                ByteBuffer mainBuffer = ByteBuffer.allocate(bytes);
                mainCompressBp.copyPixelsToBuffer(mainBuffer);

                // BitmapUtil.reverse is applied to the raw pixel bytes of each image before the
                // two are joined.
                byte[] mainBytes = BitmapUtil.reverse(mainBuffer.array());

                Bitmap preCompressBp = BitmapUtil.compressBitmap565(BitmapUtil.transImage(preViewBp, 66, 128), 66, 128);
                int preBytes = preCompressBp.getByteCount();
                int preDistance = preBytes / 4;
                int preLeft = preBytes % 4;
                if (preLeft > 0) {
                    preBytes = (preDistance + 1) * 4;
                }
                Logger.i(tag, "preViewBytes = " + preBytes);
                ByteBuffer preBuffer = ByteBuffer.allocate(preBytes);
                preCompressBp.copyPixelsToBuffer(preBuffer);
                byte[] preViewBytes = BitmapUtil.reverse(preBuffer.array());

                int originLen = mainBytes.length;
                int previewLen = preViewBytes.length;
                Logger.i(tag, "originLen = " + originLen + "previewLen = " + previewLen);
                // Pixel data is laid out main image first, then preview. Both headers are computed
                // over this joined array, so it must be complete before they are built.
                byte[] merge = new byte[originLen + previewLen];
                System.arraycopy(mainBytes, 0, merge, 0, originLen);
                System.arraycopy(preViewBytes, 0, merge, originLen, previewLen);

                byte[] imgHead = ImgHeadUtil.getImgHeader(merge);
                int imgHeadLen = imgHead.length;

                byte[] mpHead = ImgHeadUtil.getMpHeader(merge);
                int mpHeadLen = mpHead.length;
                // Final layout: mp header, image header, main pixels, preview pixels.
                int srcLen = mpHeadLen + imgHeadLen + originLen + previewLen;
                // pad the total length to a multiple of 4 bytes
                if (srcLen % 4 > 0) {
                    // Example: header lengths 10 and 20 plus 25600 and 16896 data bytes give
                    // 42526; that leaves 2 over, so 42528 bytes are allocated and the last two
                    // stay zero.
                    srcLen = (srcLen / 4 + 1) * 4;
                }
                byte[] srcBytes = new byte[srcLen];
                //拷贝头
                System.arraycopy(mpHead, 0, srcBytes, 0, mpHeadLen);
                //拷贝图片头
                System.arraycopy(imgHead, 0, srcBytes, mpHeadLen, imgHeadLen);
                //拷贝图片内容
                System.arraycopy(merge, 0, srcBytes, mpHeadLen + imgHeadLen, originLen + previewLen);

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    try {
                        // On Android 11 and later merge.bin is written to the app cache dir,
                        // replacing any earlier copy. A write failure shows the setting-failed
                        // toast and returns before the busy state is set.
                        File cache = new File(getCacheDir(), "merge.bin");
                        if (cache.exists()) {
                            cache.delete();
                        }
                        cache.createNewFile();
                        filePath = cache.getAbsolutePath();
                        Logger.d(tag, "filePath=" + filePath);
                        FileUtil.saveFile(srcBytes, cache);
                    } catch (IOException e) {
                        e.printStackTrace();
                        showWarningToast(getString(R.string.app_setting_fail));
                        return;
                    }
                } else {
                    try {
                        // On older versions merge.bin goes under FileUtil's cache path, with the
                        // same replace-and-toast handling.
                        filePath = FileUtil.getWoFitCacheFilePath(V101UIActivity.this) + "merge.bin";
                        File file = new File(filePath);
                        if (file.exists()) {
                            file.delete();
                        }
                        file.createNewFile();
                        Logger.d(tag, "filePath=" + filePath);
                        FileUtil.saveFile(srcBytes, file);
                    } catch (IOException e) {
                        e.printStackTrace();
                        showWarningToast(getString(R.string.app_setting_fail));
                        return;
                    }
                }
                // Only once the file is on disk does the screen enter the busy state and start the
                // mode-3 chain, which ends by flashing filePath.
                showProgress("");
                btn_save.setEnabled(false);
                upgradeFlag = true;
                checkSilenceOtaStatus(3);
            }
        }
    }

    private void setUiStyle(int style) {
        Logger.i(tag, "index = " + style);
        // The style is sent only when DeviceDataManager reports confirmed; otherwise the fail
        // toast is shown. Of the device replies, only SETTING_SUCCESS gives the success toast. A
        // null reply or an SDK error shows nothing.
        boolean confirmed = DeviceDataManager.getInstance().isConfirmed();
        if (confirmed) {
            CSSDKManager.getFunctionManager().setHomeStyle(style, new JWValueCallback<HomeStyle>() {
                @Override
                public void onSuccess(HomeStyle homeStyle) {
                    if (homeStyle != null) {
                        EScreenStyle optStatus = homeStyle.getOptStatus();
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

    /**
     * Builds the packet sent after a successful photo-face transfer. Colour 0 sets time colour
     * 0x0000 and any other value 0xFFFF. Positions 1 to 9 each select a gravity and x/y
     * coordinates. This screen only stores 2, 5 or 8, which all use gravity 1 with x 2 and y 6, 64
     * or 104. Any other value leaves the packet's own defaults.
     */
    private void setCustomConfig(CustomUiInfo info) {
        ApplicationLayerCustomUiPacket packet = new ApplicationLayerCustomUiPacket();
        int color = info.getColor();
        int position = info.getPosition();
        int time_color = 0xFFFF;
        if (color == 0) {
            time_color = 0x0000;
        }
        packet.setTimeColor(time_color);

        switch (position) {
            case 1:
                packet.setGravity(0x00);
                packet.setxCoordinate(15);
                packet.setyCoordinate(14);
                break;
            case 2:
                packet.setGravity(0x01);
                packet.setxCoordinate(2);
                packet.setyCoordinate(6);
                break;
            case 3:
                packet.setGravity(0x02);
                packet.setxCoordinate(86);
                packet.setyCoordinate(14);
                break;
            case 4:
                packet.setGravity(0x00);
                packet.setxCoordinate(15);
                packet.setyCoordinate(85);
                break;
            case 5:
                packet.setGravity(0x01);
                packet.setxCoordinate(2);
                packet.setyCoordinate(64);
                break;
            case 6:
                packet.setGravity(0x02);
                packet.setxCoordinate(86);
                packet.setyCoordinate(85);
                break;
            case 7:
                packet.setGravity(0x00);
                packet.setxCoordinate(15);
                packet.setyCoordinate(157);
                break;
            case 8:
                packet.setGravity(0x01);
                packet.setxCoordinate(2);
                packet.setyCoordinate(104);
                break;
            case 9:
                packet.setGravity(0x02);
                packet.setxCoordinate(86);
                packet.setyCoordinate(157);
                break;
        }

        Logger.i(tag, "packet = " + packet.toString());
        // Sending the packet continues the chain: on success setCustomUiConfig switches the device
        // to style count+1.
        setCustomUiConfig(packet);
    }

    /**
     * Captures rl_pic, the preview panel, from its drawing cache. The bitmap is copied before the
     * cache is disabled, because disabling it destroys the cached bitmap. Returns null when no
     * cache can be built, for example before layout.
     */
    private Bitmap getPreviewBitmap() {
        rl_pic.setDrawingCacheEnabled(true);
        Bitmap drawingCache = rl_pic.getDrawingCache();
        if (drawingCache != null) {
            drawingCache = Bitmap.createBitmap(drawingCache);
        }
        rl_pic.setDrawingCacheEnabled(false);
        return drawingCache;
    }

    /**
     * Same capture for rl_img, the rounded main view, whose copy becomes the 80x160 main image.
     */
    private Bitmap getRounderBitmap() {
        rl_img.setDrawingCacheEnabled(true);
        Bitmap drawingCache = rl_img.getDrawingCache();
        if (drawingCache != null) {
            drawingCache = Bitmap.createBitmap(drawingCache);
        }
        rl_img.setDrawingCacheEnabled(false);
        return drawingCache;
    }

    /**
     * Asks the device to enter silent-upgrade mode 3 or 4. On success the mode is read back after
     * a 3000 ms delay through DELAY_CHECK and checkSilenceModel. An error clears the busy state
     * and re-enables save.
     */
    private void enterSilenceModel(int mode) {
        CSSDKManager.getSettingsManager().setSilenceUpgradeModel(mode, new JWCallback() {
            @Override
            public void onSuccess() {
                Logger.i(tag, "enter silence model success");
                handler.sendEmptyMessageDelayed(DELAY_CHECK, 3000);
            }

            @Override
            public void onError(int code, String message) {
                Logger.i(tag, "enter silence model fail");
                dismissProgress();
                btn_save.setEnabled(true);
                upgradeFlag = false;
                showWarningToast(getString(R.string.app_enter_silence_model_fail));
            }
        });
    }

    /**
     * The chain continues only when the device reports status 0. Mode 4 is passed on as 4 and any
     * other mode as 3. A non-zero status gives a device-busy toast, and that path and an SDK error
     * both reset the busy state.
     */
    private void checkSilenceOtaStatus(final int mode) {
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
                    dismissProgress();
                    btn_save.setEnabled(true);
                    upgradeFlag = false;
                }
            }

            @Override
            public void onError(int code, String message) {
                Logger.i(tag, "check silence ota status fail");
                dismissProgress();
                btn_save.setEnabled(true);
                upgradeFlag = false;
                showWarningToast(getString(R.string.app_enter_silence_model_fail));
            }
        });
    }

    /**
     * The mode read back from the device, not the one requested, decides the file: 3 leads to
     * initUkOta with merge.bin and 4 to initUkOta with the download. Any other value is treated as
     * busy.
     */
    private void checkSilenceModel() {
        CSSDKManager.getSettingsManager().readSilenceUpgradeModel(new JWValueCallback<Integer>() {
            @Override
            public void onSuccess(Integer status) {
                Logger.i(tag, "check silence model success" + status);
                if (status == 0x03) {
                    initUkOta(mac, 3);
                } else if (status == 0x04) {
                    initUkOta(mac, 4);
                } else {
                    showWarningToast(getString(R.string.app_device_busy));
                    dismissProgress();
                    btn_save.setEnabled(true);
                    upgradeFlag = false;
                }
            }

            @Override
            public void onError(int code, String message) {
                Logger.i(tag, "check silence model fail");
                dismissProgress();
                btn_save.setEnabled(true);
                upgradeFlag = false;
                showWarningToast(getString(R.string.app_enter_silence_model_fail));
            }
        });
    }


    /**********************************以下是ukota逻辑**************************************/

    private void initUkOta(final String mac, final int mode) {
        // Sets up a new DFU callback for this run and initialises the reused adapter. Progress
        // arrives as state changes: state 258 triggers the GATT connect. State 527 stores the
        // device's OTA info and validates the file chosen by mode, filePath2 for mode 4 or
        // filePath otherwise.
        Logger.i(tag, "init uk ota");
        if (dfuHelper == null) {
            dfuHelper = GattDfuAdapter.getInstance(V101UIActivity.this);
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
            public void onError(int code, int subCode) {
                super.onError(code, subCode);
                Logger.i(tag, "on error type = " + code + "code = " + subCode);
                // Error code 65536 is handled as completion after a 1 s delay, leading to
                // uploadSuccess for mode 4 or upgradeSuccess otherwise. Every other code goes to
                // dfuFail.
                if (code == 65536) {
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
                // Process state 524 also ends the run: mode 4 completes after 1 s, mode 3 at once.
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
                int progress = progressInfo.getProgress();
                // Only changed percentages are posted, so repeated reports of the same value do
                // not redraw the dialog.
                if (progress != preProgress) {
                    Message msg = new Message();
                    msg.what = UPGRADE_PERCENT;
                    msg.obj = progress;
                    handler.sendMessage(msg);
                    preProgress = progress;
                }
            }
        };
        dfuHelper.initialize(dfuHelperCallback);
    }

    private void connectDevice() {
        Logger.i(tag, "connect device");
        // Connects the DFU adapter to the address captured in initData.
        ConnectParams params = new ConnectParams.Builder().address(mac).build();
        dfuHelper.connectDevice(params);
    }

    private void startUkCheck(String mac, String filePath) {
        Logger.i(tag, "check uk bin");
        try {
            // Reads the bin file using the device info saved at state 527, with IC, section-size
            // and version checks enabled. Any exception is logged and handled as a DFU failure.
            BinInfo binInfo = FirmwareLoaderX.loadImageBinInfo(new LoadParams.Builder()
                    .setPrimaryIcType(0x03)
                    .setFilePath(filePath)
                    .setFileSuffix("bin")
                    .setOtaDeviceInfo(otaDeviceInfo)
                    .setIcCheckEnabled(true)
                    .setSectionSizeCheckEnabled(true)
                    .setVersionCheckEnabled(true)
                    .build());
            // Only a present but empty stream list is refused; a null list or one with entries
            // continues to the transfer.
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
        Logger.i(tag, "start uk ota mac = " + mac + "filePath = " + filePath);
        // The config is created once and reused; path, address, work mode 16, automatic activation
        // and indicator -1 are set again on every run.
        if (dfuConfig == null) {
            dfuConfig = new DfuConfig();
        }
        dfuConfig.setFilePath(filePath);
        dfuConfig.setAddress(mac);
        dfuConfig.setOtaWorkMode(16);
        dfuConfig.setAutomaticActiveEnabled(true);
        dfuConfig.setFileIndicator(-1);
        dfuHelper.startOtaProcess(dfuConfig);
        // The spinner is closed here and the percent dialog opened at 0 through
        // RE_CONNECT_SUCCESS; later updates come from onProgressChanged.
        dismissProgress();
        handler.sendEmptyMessage(RE_CONNECT_SUCCESS);
    }


    /**
     * End of the mode-4 (downloaded face) run: clears the busy state and progress dialog, then
     * selects style count+2 on the device.
     */
    private void uploadSuccess() {
        dismissProgress();
        btn_save.setEnabled(true);
        upgradeFlag = false;
        dismissProgressDialog();
        setUiStyle(count + 2);//设置云端返回数据
    }


    /**
     * Reached from a failed download and from a bin path rejected by isInsideDir; it restores the
     * idle state.
     */
    private void downloadFail() {
        dismissProgress();
        btn_save.setEnabled(true);
        upgradeFlag = false;
        showWarningToast(getString(R.string.app_upgrade_fail));
    }

    /**
     * Reached from DFU errors and a failed bin check; it also closes the percent dialog if it is
     * open.
     */
    private void dfuFail() {
        dismissProgress();
        btn_save.setEnabled(true);
        upgradeFlag = false;
        showWarningToast(getString(R.string.app_dfu_fail));
        dismissProgressDialog();
    }

    /**
     * End of the mode-3 (photo face) run: after the success toast it sends position and colour
     * from the entry saved by syncCustomUi, which then leads to style count+1.
     */
    private void upgradeSuccess() {
        dismissProgress();
        btn_save.setEnabled(true);
        upgradeFlag = false;
        dismissProgressDialog();
        showWarningSuccessToast(getString(R.string.app_upgrade_success));
        setCustomConfig(customUiInfo);//设置手表端的配置参数
    }


    /**
     * The dialog is built once on first use, is not cancelable, and has a progress bar with
     * maximum 100; building it also closes the spinner. Later calls only update the text and the
     * bar and show the dialog again if it was hidden.
     */
    private void showPercentDialog(int percent) {
        if (percentDialog == null) {
            percentDialog = new FullDialog(this);
            View view = LayoutInflater.from(this).inflate(R.layout.view_pic_progress2, null);
            tv_percent = view.findViewById(R.id.tv_percent);
            hpb_percent = view.findViewById(R.id.hpb_percent);
            hpb_percent.setMax(100);
            percentDialog.setCancelable(false);
            percentDialog.setContentView(view);
            dismissProgress();
        }
        // Text is prefix resource + number + suffix resource; for example 42 is shown between
        // those two strings.
        tv_percent.setText(getString(R.string.app_percent_pre) + percent + getString(R.string.app_percent_suf));
        hpb_percent.setCurStep(percent);
        if (!percentDialog.isShowing()) {
            percentDialog.show();
        }
    }

    private void dismissProgressDialog() {
        if (percentDialog != null && percentDialog.isShowing()) {
            percentDialog.dismiss();
        }
    }

    /**
     * Reads the device's current custom-UI packet and logs it, or "null"; the result is not used
     * further.
     */
    private void readCustomUiConfig() {
        CSSDKManager.getSettingsManager().readCustomUi(new JWValueCallback<ApplicationLayerCustomUiPacket>() {
            @Override
            public void onSuccess(ApplicationLayerCustomUiPacket data) {
                Logger.i(tag, data == null ? "null" : data.toString());
            }

            @Override
            public void onError(int code, String message) {
                Logger.i(tag, "read custom ui config fail");
            }
        });
    }

    /**
     * On success it shows the toast and switches the device to style count+1, the photo face. On
     * failure only the fail toast is shown.
     */
    private void setCustomUiConfig(ApplicationLayerCustomUiPacket info) {
        CSSDKManager.getSettingsManager().setCustomUi(info, new JWCallback() {
            @Override
            public void onSuccess() {
                showWarningSuccessToast(getString(R.string.app_setting_success));
                setUiStyle(count + 1);
            }

            @Override
            public void onError(int code, String message) {
                showWarningToast(getString(R.string.app_setting_fail));
            }
        });
    }
}

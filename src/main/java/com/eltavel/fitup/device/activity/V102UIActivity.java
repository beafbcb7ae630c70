/*
 * Lets the user pick a watch face for the connected band and applies it. The face is chosen from
 * six built-in list entries, plus a downloadable entry when the device's number matches a
 * server-provided list. A built-in style is applied with a single home-style command. The photo
 * face is rendered from the on-screen preview into a packed binary file, and the downloaded face
 * is fetched into a cache file. Either file is then pushed through a chain of asynchronous steps:
 * read the OTA status, enter silence mode, wait 3 s, read the mode back, initialize the DFU
 * adapter, connect, validate the bin and start OTA, with progress and results delivered as handler
 * messages. The success and failure paths reset the shared upgradeFlag, the save button and the
 * progress views.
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
import com.eltavel.fitup.device.adapter.V102UIAdapter;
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
 * List positions and device style numbers differ. Position 0 is the photo face, positions 1 to 5
 * are sent as device styles 0 to 4, and position 6 (localCount) is the downloaded face. After a
 * successful upload the photo face is activated as style count + 1 and the downloaded face as
 * count + 2.
 */
public class V102UIActivity extends BaseActivity implements View.OnClickListener{
    private String tag = "V102UIActivity";
    private RecyclerView hlv_ui;
    private V102UIAdapter adapter;

    private ImageButton ib_back;
    private RelativeLayout rl_img;
    private RoundedImageView riv_img;
    private RelativeLayout rl_pic;
    private ImageView iv_img;

    private RelativeLayout rl_date_time;
    private ImageView iv_time;

    private RelativeLayout rl_choose_photo;

    private RelativeLayout rl_photo_position;
    private ImageButton ib_pos2;
    private ImageButton ib_pos5;
    private ImageButton ib_pos8;

    private Button btn_save;

    /**
     * Entries of the horizontal face list. Entry 0 is edited in place by the position buttons and
     * by the photo picker result, so the list adapter shows those changes once
     * notifyDataSetChanged runs.
     */
    private List<CustomUiInfo> uis;
    /**
     * Assigned by syncCustomUi to entry 0 and read again in upgradeSuccess, where its color and
     * position become the time overlay settings sent after the image upload. The local variables
     * of the same name in initData and the click listener shadow it.
     */
    private CustomUiInfo customUiInfo;

    private MyHandler handler;

    /**
     * style is the face index passed in by the caller and count is an offset taken from the
     * intent. Both default to 0 and together choose the initially selected list position in
     * initData.
     */
    private int style = 0;
    private int count = 0;

    /**
     * Index last returned by the photo picker, passed back to it on the next launch so it can
     * reopen at the same choice.
     */
    private int defaultPhotoIndex = 0;

    /**
     * The DFU adapter is created lazily in initUkOta and reused across runs, then closed in
     * onDestroy. otaDeviceInfo is captured when the adapter reports state 527 and is fed to the
     * bin check.
     */
    private GattDfuAdapter dfuHelper;
    private DfuAdapter.DfuHelperCallback dfuHelperCallback;
    private OtaDeviceInfo otaDeviceInfo;
    private DfuConfig dfuConfig;

    /**
     * Last progress value posted to the handler. It is reset to -1 before each run so that a first
     * report of 0 is still shown.
     */
    private int preProgress = -1;

    /**
     * Download entry appended as list position 6. A tap in the preview grid swaps its image and
     * bin paths, so saving always uses the last preview chosen.
     */
    private CustomUiInfo more;

    /**
     * filePath2 holds the downloaded bin (mode 4) and filePath holds the merged photo bin (mode
     * 3). initUkOta picks between them by the mode the device reports.
     */
    private String filePath2;
    private String filePath;

    private DownloadUIAdapter downloadUIAdapter;
    private List<DownloadUi> downloadUis;
    private RecyclerView rcy_preview;
    private RelativeLayout rl_preview;

    /**
     * Message codes handled by MyHandler. The SDK, download and timer callbacks post these codes
     * instead of touching the activity directly.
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

    /**
     * Full-screen progress dialog, built on first use by showPercentDialog and reused afterwards.
     */
    private Dialog percentDialog;
    private TextView tv_percent;
    private MyHorizontalProgressBar hpb_percent;

    /**
     * Address used for the DFU connection. It is set only when the device is connected at creation
     * time.
     */
    private String mac;

    /**
     * True while a transfer is running. It blocks the back key and the back button, and is cleared
     * on every reported success or failure.
     */
    private boolean upgradeFlag;
    private String fileUri;
    /**
     * List position of the download entry. It equals the number of built-in entries added before
     * it in initData.
     */
    private int localCount = 6;

    /**
     * getData must run before initData, which reads style and count, and initView must run before
     * initData, which binds views. addListener comes last because it needs the adapter created in
     * initData. The keep-screen-on flag keeps the display lit during long transfers.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_v102_ui);
        SkinManager.get().setWindowStatusBarColor(getWindow(),R.color.nor_cl_normal_status_bar);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getData();
        initView();
        initData();
        addListener();
    }

    /**
     * Missing extras fall back to 0, which makes list position 1 the default selection.
     */
    private void getData(){
        Intent intent = getIntent();
        style = intent.getIntExtra("style",0);
        count = intent.getIntExtra("count",0);
        Logger.i(tag,"style = " + style + "count = " + count);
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

    /**
     * Builds the face list, optionally adds the download entry and its preview grid, selects the
     * starting position, and shows the matching preview image and option panels.
     */
    private void initData(){
        handler = new MyHandler(this);

        // mac stays null when no device is connected. connectDevice later uses this value.
        Devices myDevices = ((MyApplication) getApplication()).getMyDevices();
        if(myDevices != null && myDevices.isConnect()){
            mac = myDevices.getMac();
        }

        uis = new ArrayList<>();
        // Entry 0 is the photo face, with the time at position 2 and color 1 by default. Its
        // picture starts as a drawable resource until the picker supplies a file URI.
        CustomUiInfo ui0 = new CustomUiInfo();
        ui0.setImageID(R.drawable.ui_v102_bg_1);
        ui0.setSupportCustom(true);
        ui0.setPosition(2);
        ui0.setColor(1);
        ui0.setImageDes(getString(R.string.app_photo));
        ui0.setDefault(true);

        CustomUiInfo ui1 = new CustomUiInfo();
        ui1.setImageID(R.drawable.image_v102_1);
        ui1.setImageDes(getString(R.string.app_style) + "1");
        ui1.setDefault(true);

        CustomUiInfo ui2 = new CustomUiInfo();
        ui2.setImageID(R.drawable.image_v102_2);
        ui2.setImageDes(getString(R.string.app_style) + "2");
        ui2.setDefault(true);

        CustomUiInfo ui3 = new CustomUiInfo();
        ui3.setImageID(R.drawable.image_v102_3);
        ui3.setImageDes(getString(R.string.app_style) + "3");
        ui3.setDefault(true);

        CustomUiInfo ui4 = new CustomUiInfo();
        ui4.setImageID(R.drawable.image_v102_4);
        ui4.setImageDes(getString(R.string.app_style) + "4");
        ui4.setDefault(true);

        CustomUiInfo ui5 = new CustomUiInfo();
        ui5.setImageID(R.drawable.image_v102_5);
        ui5.setImageDes(getString(R.string.app_style) + "5");
        ui5.setDefault(true);

        uis.add(ui0);
        uis.add(ui1);
        uis.add(ui2);
        uis.add(ui3);
        uis.add(ui4);
        uis.add(ui5);

        // The device number selects which server download group applies. Without password data it
        // stays 0 and only matches a group whose nums contain 0.
        PwdInfo pwdInfo = DeviceDataManager.getInstance().getPwdData();
        int number = 0;
        if (pwdInfo != null){
            number = pwdInfo.getDeviceNumber();
        }
        DeviceFunction deviceSupportData = DeviceDataManager.getInstance().getFunctionDeviceSupportData();
        if (deviceSupportData != null){
            Logger.d(tag,"number=" + number + "\tdeviceSupportData==" + deviceSupportData.toString());
            EFunctionStatus downloadUIStatus = deviceSupportData.getDownloadUi();
            Logger.d(tag,"downloadUi==" + downloadUIStatus.toString());
            // The download entry and preview grid are built only when the device reports download
            // support and a cached server result exists.
            if (downloadUIStatus == EFunctionStatus.SUPPORT){
                DownloadUiResultBean resultBean = DeviceDataManager.getInstance().getDownloadUiResult();
                if (resultBean != null){
                    Logger.d(tag,"resultBean==" + resultBean.toString());
                    List<DownloadUiBean> downloadUi = resultBean.getDownloadUI();
                    // Scans groups in order and stops at the first whose nums contain the device
                    // number. For example, with number 12 and groups with nums {3} and {12, 15},
                    // the second group is used.
                    for (DownloadUiBean bean : downloadUi) {
                        boolean isBreak = false;
                        int[] nums = bean.getNums();
                        for (int num : nums) {
                            Logger.d(tag,"itemNum=" + num);
                            if (num == number){
                                DownloadUi[] uIs = bean.getUIs();
                                // A matching group with no UIs still ends the search but adds no
                                // download entry, so the list keeps only six entries.
                                if (uIs.length > 0){
                                    DownloadUi downloadUi1 = uIs[0];
                                    // The first UI of the group seeds the download entry. Because
                                    // six entries precede it, it lands at localCount.
                                    more = new CustomUiInfo();
                                    more.setDownload(true);
                                    more.setImgPath(downloadUi1.getImgPath());
                                    more.setBinPath(downloadUi1.getBinPath());
                                    more.setImageDes(getString(R.string.app_share_more));
                                    uis.add(more);

                                    // Copies each UI's image and bin paths into a separate list
                                    // for the 4-column preview grid.
                                    downloadUis = new ArrayList<>();
                                    for (DownloadUi downloadUi2 : uIs) {
                                        DownloadUi ui = new DownloadUi();
                                        ui.setImgPath(downloadUi2.getImgPath());
                                        ui.setBinPath(downloadUi2.getBinPath());
                                        downloadUis.add(ui);
                                    }
                                    downloadUIAdapter = new DownloadUIAdapter(this, downloadUis);

                                    rcy_preview.setLayoutManager(new GridLayoutManager(this, 4));
                                    rcy_preview.setAdapter(downloadUIAdapter);
                                    downloadUIAdapter.setListener(new DownloadUIAdapter.ItemClickListener() {
                                        @Override
                                        public void onItemClick(int pos) {
                                            // Ignores out-of-range taps. A valid tap marks the
                                            // preview selected and retargets the download entry,
                                            // then refreshes the face list so its thumbnail
                                            // follows.
                                            if(downloadUis != null && pos <downloadUis.size()){
                                                downloadUIAdapter.setSelectIndex(pos);
                                                downloadUIAdapter.notifyDataSetChanged();
                                                DownloadUi downloadUi2 = downloadUis.get(pos);
                                                if(more != null  && downloadUi2 != null){
                                                    more.setImgPath(downloadUi2.getImgPath());
                                                    more.setBinPath(downloadUi2.getBinPath());
                                                    adapter.notifyDataSetChanged();
                                                }
                                            }
                                        }
                                    });
                                }
                                // Any match ends both loops, even one without UIs.
                                isBreak = true;
                                break;
                            }
                        }
                        if (isBreak){
                            break;
                        }
                    }
                }
            }
        }


        adapter = new V102UIAdapter(this, uis);
        // Keeps no off-screen cached item views, so every item that scrolls back into view is
        // rebound by the adapter.
        hlv_ui.setItemViewCacheSize(0);
        hlv_ui.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // Maps the caller's style to a list position. For example, with count 5: style 7 gives
        // count + 1 = 6 (clamped to 5 if no download entry exists), style 6 gives 0 (the photo
        // face), and style 2 gives 3.
        int defaultSelectIndex = style;
        if(style >= count + 2){
            defaultSelectIndex = count + 1;
            if(defaultSelectIndex > uis.size()-1){
                defaultSelectIndex = uis.size()-1;
            }
        }
        else if(style >= count + 1){
            defaultSelectIndex = 0;
        }
        else{
            defaultSelectIndex = style + 1;
        }
        adapter.setSelectIndex(defaultSelectIndex);
        hlv_ui.setAdapter(adapter);
        // The scroll to the selected item is posted through the handler, so it runs after onCreate
        // returns rather than during setup.
        Message msg = new Message();
        msg.what = MSG_SCROLL_TOP;
        msg.arg1 = defaultSelectIndex;
        handler.sendMessage(msg);

        // Built-in entries decode their drawable. A photo entry with a file URI is decoded from
        // the content resolver instead.
        CustomUiInfo customUiInfo = uis.get(defaultSelectIndex);
        if(customUiInfo.isDefault()){
            iv_img.setImageBitmap(BitmapFactory.decodeResource(getResources(), customUiInfo.getImageID()));
            riv_img.setImageBitmap(BitmapFactory.decodeResource(getResources(), customUiInfo.getImageID()));
        }
        else{
            // Two streams are opened because each ImageView gets its own decode and a stream can
            // be read only once. Both are closed by try-with-resources, and a failure leaves the
            // images unchanged.
            try (InputStream in1 = getContentResolver().openInputStream(customUiInfo.getFileUri());
                 InputStream in2 = getContentResolver().openInputStream(customUiInfo.getFileUri())) {
                iv_img.setImageBitmap(BitmapFactory.decodeStream(in1));
                riv_img.setImageBitmap(BitmapFactory.decodeStream(in2));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Position 0 shows the time overlay, the photo chooser and the position buttons. Position
        // 6 shows only the download preview grid, and any other position hides all four panels.
        if(defaultSelectIndex == 0){
            rl_date_time.setVisibility(View.VISIBLE);
            rl_preview.setVisibility(View.GONE);
            rl_choose_photo.setVisibility(View.VISIBLE);
            rl_photo_position.setVisibility(View.VISIBLE);


            int color = customUiInfo.getColor();
            int position = customUiInfo.getPosition();

            // Only the buttons are marked here. The time block's layout rules are changed in
            // onClick and onActivityResult.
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
        }
        else if(defaultSelectIndex == localCount){
            rl_date_time.setVisibility(View.GONE);
            rl_preview.setVisibility(View.VISIBLE);
            rl_choose_photo.setVisibility(View.GONE);
            rl_photo_position.setVisibility(View.GONE);
        }
        else{
            rl_date_time.setVisibility(View.GONE);
            rl_preview.setVisibility(View.GONE);
            rl_choose_photo.setVisibility(View.GONE);
            rl_photo_position.setVisibility(View.GONE);
        }

        // Reads the device's current custom UI packet. The result is only logged.
        readCustomUiConfig();
    }

    /**
     * Registers a connection listener only while a device is connected. Both connect callbacks
     * close the progress views, show the disconnected warning and clear upgradeFlag.
     */
    private void addConnectStatusListener(){
        Devices myDevices = ((MyApplication) getApplication()).getMyDevices();
        if(myDevices != null && myDevices.isConnect()){
            listener = new CSSDKListener() {
                @Override
                public void onConnectSuccess(CSDeviceInfo deviceInfo, DeviceFunction functionInfo) {
                    dismissProgress();
                    dismissProgressDialog();
                    showWarningToast(getString(R.string.app_device_unconnect));
                    upgradeFlag = false;
                }

                @Override
                public void onConnecting(String mac) {

                }

                @Override
                public void onConnectFailed(String mac, int errorCode, String errorMsg) {
                    dismissProgress();
                    dismissProgressDialog();
                    showWarningToast(getString(R.string.app_device_unconnect));
                    upgradeFlag = false;
                }

                @Override
                public void onDisConnected(String mac) {

                }
            };
            CSSDKManager.getInstance().addSDKListener(listener);
        }
    }

    /**
     * Kept so that onPause can remove the same listener instance that onResume added.
     */
    private CSSDKListener listener;

    @Override
    protected void onResume() {
        super.onResume();
        addConnectStatusListener();
    }

    /**
     * Unregisters the listener while the screen is not visible. If onResume skipped registration,
     * the listener from the previous registration is removed again.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if(listener != null){
            CSSDKManager.getInstance().removeSDKListener(listener);
        }
    }

    /**
     * Drops pending handler messages, such as the 3 s silence check or the delayed success, so
     * they cannot act after destruction. The DFU adapter is closed here as well.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
        if(dfuHelper != null){
            dfuHelper.close();
        }
    }

    /**
     * The back key is consumed with a warning while a transfer is running. Otherwise it behaves as
     * normal.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if(keyCode == KeyEvent.KEYCODE_BACK){
            if(upgradeFlag){
                showWarningToast(getString(R.string.app_is_upgrade));
                return true;
            }
            else {
                return super.onKeyDown(keyCode, event);
            }
        }
        else{
            return super.onKeyDown(keyCode, event);
        }
    }

    private void addListener(){
        ib_back.setOnClickListener(this);

        // Selecting a list item updates the selection, both preview images and the panels shown.
        // It uses the same rules for positions 0 and 6 as initData.
        adapter.setListener(new V102UIAdapter.ItemClickListener() {
            @Override
            public void onItemClick(int pos) {
                int selectIndex = adapter.getSelectIndex();
                adapter.setSelectIndex(pos);

                CustomUiInfo customUiInfo = uis.get(pos);
                if(customUiInfo.isDefault()){
                    iv_img.setImageBitmap(BitmapFactory.decodeResource(getResources(), customUiInfo.getImageID()));
                    riv_img.setImageBitmap(BitmapFactory.decodeResource(getResources(), customUiInfo.getImageID()));
                }
                else{
                    // Separate streams are used for the two decodes for the same reason as in
                    // initData. Errors are only printed.
                    try (InputStream in1 = getContentResolver().openInputStream(customUiInfo.getFileUri());
                         InputStream in2 = getContentResolver().openInputStream(customUiInfo.getFileUri())) {
                        iv_img.setImageBitmap(BitmapFactory.decodeStream(in1));
                        riv_img.setImageBitmap(BitmapFactory.decodeStream(in2));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // Redraws the list so the new selection highlight appears.
                adapter.notifyDataSetChanged();

                if(pos == 0){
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
                }
                else if(pos == localCount){
                    rl_date_time.setVisibility(View.GONE);
                    rl_preview.setVisibility(View.VISIBLE);
                    rl_choose_photo.setVisibility(View.GONE);
                    rl_photo_position.setVisibility(View.GONE);
                }
                else{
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

    /**
     * Handles the photo picker launched with request code 1. Only result code 2 is processed; it
     * copies the chosen picture, color and position into entry 0 and repositions the time block to
     * match.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.i(tag,"requestCode = " + requestCode + "resultCode = " + resultCode);
        if(requestCode == 1){
            if(resultCode == 2){
                int index = data.getIntExtra("index",0);
                // Remembered so that the next picker launch starts at this choice.
                defaultPhotoIndex = index;
                CustomUiInfo customUiInfo = uis.get(0);
                if (data != null){
                    Bundle bundle = data.getExtras();
                    if (bundle != null){
                        CustomUiInfo photoUI = bundle.getParcelable("info");
                        if (photoUI != null){
                            // Fields are copied into the existing entry 0 object instead of
                            // replacing it, so the adapter and later reads of uis.get(0) see the
                            // new values.
                            customUiInfo.setDefault(photoUI.isDefault());
                            customUiInfo.setImageID(photoUI.getImageID());
                            customUiInfo.setFileUri(photoUI.getFileUri());
                            customUiInfo.setColor(photoUI.getColor());
                            customUiInfo.setPosition(photoUI.getPosition());

                            adapter.notifyDataSetChanged();

                            if(photoUI.isDefault()){
                                iv_img.setImageBitmap(BitmapFactory.decodeResource(getResources(), photoUI.getImageID()));
                                riv_img.setImageBitmap(BitmapFactory.decodeResource(getResources(), photoUI.getImageID()));
                            }
                            else{
                                try (InputStream in1 = getContentResolver().openInputStream(photoUI.getFileUri());
                                     InputStream in2 = getContentResolver().openInputStream(photoUI.getFileUri())) {
                                    iv_img.setImageBitmap(BitmapFactory.decodeStream(in1));
                                    riv_img.setImageBitmap(BitmapFactory.decodeStream(in2));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                            // The photo panels are forced visible because a photo result always
                            // concerns entry 0.
                            rl_date_time.setVisibility(View.VISIBLE);
                            rl_preview.setVisibility(View.GONE);
                            rl_choose_photo.setVisibility(View.VISIBLE);
                            rl_photo_position.setVisibility(View.VISIBLE);


                            int color = photoUI.getColor();
                            int position = photoUI.getPosition();

                            ib_pos2.setSelected(false);
                            ib_pos5.setSelected(false);
                            ib_pos8.setSelected(false);

                            // RelativeLayout rules accumulate on the same LayoutParams object, so
                            // each case removes the vertical and horizontal rules it does not want
                            // before adding its own. Otherwise a conflicting earlier rule would
                            // remain.
                            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rl_date_time.getLayoutParams();
                            RelativeLayout.LayoutParams textLayoutParams = (RelativeLayout.LayoutParams) iv_time.getLayoutParams();

                            // Position 2 pins the time block to the top, 5 centers it in the
                            // parent, and 8 pins it to the bottom, each centered horizontally. Any
                            // other position leaves the current rules unchanged.
                            switch (position) {
                                case 2:
                                    ib_pos2.setSelected(true);
                                    layoutParams.removeRule(RelativeLayout.CENTER_VERTICAL);
                                    layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP,RelativeLayout.TRUE);
                                    layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_START);
                                    layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_END);
                                    layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL,RelativeLayout.TRUE);

                                    textLayoutParams.removeRule(RelativeLayout.ALIGN_PARENT_START);
                                    textLayoutParams.removeRule(RelativeLayout.ALIGN_PARENT_END);
                                    textLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL,RelativeLayout.TRUE);
                                    break;
                                case 5:
                                    ib_pos5.setSelected(true);
                                    layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_TOP);
                                    layoutParams.removeRule(RelativeLayout.CENTER_VERTICAL);
                                    layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                                    layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_START);
                                    layoutParams.removeRule(RelativeLayout.CENTER_HORIZONTAL);
                                    layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_END);
                                    layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT,RelativeLayout.TRUE);

                                    textLayoutParams.removeRule(RelativeLayout.ALIGN_PARENT_START);
                                    textLayoutParams.removeRule(RelativeLayout.ALIGN_PARENT_END);
                                    textLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL,RelativeLayout.TRUE);
                                    break;
                                case 8:
                                    ib_pos8.setSelected(true);
                                    layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_TOP);
                                    layoutParams.removeRule(RelativeLayout.CENTER_VERTICAL);
                                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,RelativeLayout.TRUE);
                                    layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_START);
                                    layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_END);
                                    layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL,RelativeLayout.TRUE);

                                    textLayoutParams.removeRule(RelativeLayout.ALIGN_PARENT_START);
                                    textLayoutParams.removeRule(RelativeLayout.ALIGN_PARENT_END);
                                    textLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL,RelativeLayout.TRUE);
                                    break;
                            }

                            // Setting the params back triggers a new layout pass with the edited
                            // rules.
                            rl_date_time.setLayoutParams(layoutParams);
                            iv_time.setLayoutParams(textLayoutParams);
                        }
                    }
                }
            }
        }
    }

    /**
     * Layout params are fetched once up front for the position buttons, although the other cases
     * ignore them.
     */
    @Override
    public void onClick(View view) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rl_date_time.getLayoutParams();
        RelativeLayout.LayoutParams textLayoutParams = (RelativeLayout.LayoutParams) iv_time.getLayoutParams();
        switch (view.getId()) {
            case R.id.ib_back:
                if (upgradeFlag) {
                    showWarningToast(getString(R.string.app_is_upgrade));
                } else {
                    // Closing is refused with a warning while upgradeFlag is set, matching
                    // onKeyDown.
                    finish();
                }
                break;
            // Opens the photo picker with request code 1, which onActivityResult checks, and
            // passes the previous choice.
            case R.id.rl_choose_photo:
                Intent intent = new Intent();
                intent.setClass(this, V102UiPhotoActivity.class);
                intent.putExtra("index", defaultPhotoIndex);
                startActivityForResult(intent, 1);
                break;
            // Stores position 2 in entry 0, so a later save sends it through setCustomConfig, then
            // moves the time block to the top center.
            case R.id.ib_pos2:
                CustomUiInfo ui2 = uis.get(0);
                ui2.setPosition(2);
                adapter.notifyDataSetChanged();
                ib_pos2.setSelected(true);
                ib_pos5.setSelected(false);
                ib_pos8.setSelected(false);
                layoutParams.removeRule(RelativeLayout.CENTER_VERTICAL);
                layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP,RelativeLayout.TRUE);
                layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_START);
                layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_END);
                layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL,RelativeLayout.TRUE);

                textLayoutParams.removeRule(RelativeLayout.ALIGN_PARENT_START);
                textLayoutParams.removeRule(RelativeLayout.ALIGN_PARENT_END);
                textLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL,RelativeLayout.TRUE);

                rl_date_time.setLayoutParams(layoutParams);
                iv_time.setLayoutParams(textLayoutParams);
                break;
            // Stores position 5 and centers the time block in the parent. CENTER_HORIZONTAL is
            // removed too, because CENTER_IN_PARENT already covers both axes.
            case R.id.ib_pos5:
                CustomUiInfo ui5 = uis.get(0);
                ui5.setPosition(5);
                adapter.notifyDataSetChanged();
                ib_pos2.setSelected(false);
                ib_pos5.setSelected(true);
                ib_pos8.setSelected(false);
                layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_TOP);
                layoutParams.removeRule(RelativeLayout.CENTER_VERTICAL);
                layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_START);
                layoutParams.removeRule(RelativeLayout.CENTER_HORIZONTAL);
                layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_END);
                layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT,RelativeLayout.TRUE);

                textLayoutParams.removeRule(RelativeLayout.ALIGN_PARENT_START);
                textLayoutParams.removeRule(RelativeLayout.ALIGN_PARENT_END);
                textLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL,RelativeLayout.TRUE);

                rl_date_time.setLayoutParams(layoutParams);
                iv_time.setLayoutParams(textLayoutParams);
                break;
            // Stores position 8 and moves the time block to the bottom center.
            case R.id.ib_pos8:
                CustomUiInfo ui8 = uis.get(0);
                ui8.setPosition(8);
                adapter.notifyDataSetChanged();
                ib_pos2.setSelected(false);
                ib_pos5.setSelected(false);
                ib_pos8.setSelected(true);
                layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_TOP);
                layoutParams.removeRule(RelativeLayout.CENTER_VERTICAL);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,RelativeLayout.TRUE);
                layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_START);
                layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_END);
                layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL,RelativeLayout.TRUE);

                textLayoutParams.removeRule(RelativeLayout.ALIGN_PARENT_START);
                textLayoutParams.removeRule(RelativeLayout.ALIGN_PARENT_END);
                textLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL,RelativeLayout.TRUE);

                rl_date_time.setLayoutParams(layoutParams);
                iv_time.setLayoutParams(textLayoutParams);
                break;
            // Saving requires a live device connection. What happens next depends on the selected
            // list position.
            case R.id.btn_save:
                if(!CSSDKManager.getInstance().isConnected()){
                    showWarningToast(getString(R.string.app_device_unconnect));
                    return;
                }

                int selectIndex = adapter.getSelectIndex();
                // The photo face needs a battery check before the image is built and uploaded.
                if(selectIndex == 0){
                    //判断电池状态
                    BatteryUtils.checkBattery(this, new JWCallback() {
                        @Override
                        public void onSuccess() {
                            syncCustomUi();
                        }

                        @Override
                        public void onError(int code, String desc) {
                            showWarningToast(desc);
                        }
                    });

                }
                else if(selectIndex == localCount){
                    // A network status of 0 stops the download path with a network error, before
                    // the battery check is made.
                    int status = NetStatusManager.getInstance().getNetWorkStatus();
                    if(status == 0){
                        showWarningToast(getString(R.string.app_net_work_error));
                        return;
                    }
                    //判断电池状态
                    BatteryUtils.checkBattery(this, new JWCallback() {
                        @Override
                        public void onSuccess() {
                            downloadUi();
                        }

                        @Override
                        public void onError(int code, String desc) {
                            showWarningToast(desc);
                        }
                    });
                }
                else{
                    // Built-in positions 1 to 5 are sent as device styles 0 to 4. For example,
                    // position 3 calls setUiStyle(2).
                    setUiStyle(selectIndex - 1);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Marks the transfer as running, works out the local target path for the download entry's bin,
     * and starts the download. The results go to the handler as MSG_DOWNLOAD_SUCCESS or
     * MSG_DOWNLOAD_FAIL.
     */
    private void downloadUi(){
        showProgress("");
        btn_save.setEnabled(false);
        upgradeFlag = true;
        CustomUiInfo customUiInfo = uis.get(localCount);
        fileUri = customUiInfo.getBinPath();
        Logger.i(tag, "file uri = " + fileUri);

        // On Android R and later, the file goes into the app cache directory, and an empty file is
        // recreated there first. Older versions use FileUtil's cache path and only delete the old
        // file.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            try {
                // Removes the "static/" prefix from the server path to form the file name. For
                // example, "static/face1.bin" becomes face1.bin in the cache directory.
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
            try {
                filePath2 = FileUtil.getWoFitCacheFilePath(this)
                        + fileUri;
                File file = new File(filePath2);
                if (file.exists()) {
                    file.delete();
                }
                Logger.d(tag, "filePath=" + filePath2);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // The download callbacks only log or post handler messages, so the follow-up steps run on
        // the handler's thread rather than inside the callback.
        downloadFile(fileUri, filePath2, new DownloadListener() {
            @Override
            public void onStart() {
                Logger.i(tag, "download start");
            }

            @Override
            public void onProgress(int currentLength) {
                Logger.i(tag, "download progress = " + currentLength);
            }

            @Override
            public void onFinish(String path) {
                Logger.i(tag, "download success");
                handler.sendEmptyMessage(MSG_DOWNLOAD_SUCCESS);
            }

            @Override
            public void onFail(String errMsg) {
                Logger.i(tag, "download fail");
                handler.sendEmptyMessage(MSG_DOWNLOAD_FAIL);
            }
        });
    }

    /**
     * Thin wrapper over the shared HTTP helper that writes fileUrl to filePath and reports through
     * the listener.
     */
    private void downloadFile(String fileUrl,String filePath,DownloadListener listener){
        FitupHttpUtil.getInstance((MyApplication) getApplication()).downloadFile(fileUrl, filePath,0, listener);
    }

    /**
     * Builds the photo face binary from the two preview views, writes it to merge.bin, and starts
     * the OTA chain in mode 3. If either view capture is null, nothing is sent and no message is
     * shown.
     */
    private void syncCustomUi(){
        customUiInfo = uis.get(0);
        if (customUiInfo == null) {
            return;
        }

        // The round view is captured as the main face image and the rectangular view as its
        // preview.
        Bitmap roundBitmap = getRounderBitmap();
        Bitmap previewBitmap = getPreviewBitmap();
        if(roundBitmap != null && previewBitmap != null){
            // Scales the main face to 80 x 160 before conversion. The same size is passed again to
            // compressBitmap565.
            roundBitmap = BitmapUtil.transImage(roundBitmap,80,160);
            int width = 80;
            int height = 160;
            roundBitmap = BitmapUtil.compressBitmap565(roundBitmap,width,height);

            // Rounds the pixel byte count up to a multiple of 4 for the buffer size. For example,
            // 10 bytes gives a remainder of 2 and becomes (10 / 4 + 1) * 4 = 12, while 25600 stays
            // unchanged.
            int bytes = roundBitmap.getByteCount();
            int left = bytes % 4;
            if(left > 0){
                bytes = (bytes / 4 + 1) * 4;
            }
            Logger.i(tag, "bytes = " + bytes);

            // The buffer is at least as large as the bitmap's byte count, so copyPixelsToBuffer
            // has room. Any extra padding bytes stay zero.
            ByteBuffer buffer = ByteBuffer.allocate(bytes);
            roundBitmap.copyPixelsToBuffer(buffer);
            byte[] bytes1 = buffer.array();

            byte[] transBytes = BitmapUtil.reverse(bytes1);

            // The preview goes through the same steps at 66 x 130. At 2 bytes per pixel that is
            // 17160 bytes, already a multiple of 4.
            previewBitmap = BitmapUtil.transImage(previewBitmap,66,130);
            int previewWidth = 66;
            int previewHeight = 130;
            previewBitmap = BitmapUtil.compressBitmap565(previewBitmap,previewWidth,previewHeight);

            int preViewBytes = previewBitmap.getByteCount();
            left = preViewBytes % 4;
            if(left > 0){
                preViewBytes = (preViewBytes / 4 + 1) * 4;
            }
            Logger.i(tag, "preViewBytes = " + preViewBytes);

            ByteBuffer previewBuffer = ByteBuffer.allocate(preViewBytes);
            previewBitmap.copyPixelsToBuffer(previewBuffer);
            byte[] bytes2 = previewBuffer.array();

            byte[] previewTransBytes = BitmapUtil.reverse(bytes2);

            // The payload is the main image bytes followed directly by the preview bytes. Both
            // headers are computed over this combined array.
            int originLen = transBytes.length;
            int previewLen = previewTransBytes.length;
            Logger.i(tag, "originLen = " + originLen + "previewLen = " + previewLen);
            byte[] img = new byte[originLen + previewLen];
            System.arraycopy(transBytes, 0, img, 0, originLen);
            System.arraycopy(previewTransBytes, 0, img, originLen, previewLen);
            byte[] imgHeaderBytes = ImgHeadUtil.getImgHeader(img);
            int imgHeaderBytesLen = imgHeaderBytes.length;
            byte[] mpHeaderBytes = ImgHeadUtil.getMpHeader(img);
            int mpHeaderBytesLen = mpHeaderBytes.length;

            // total length is padded up to a multiple of 4 bytes
            int finalLen = mpHeaderBytesLen + imgHeaderBytesLen + originLen + previewLen;
            if(finalLen % 4 > 0){
                finalLen = (finalLen / 4 + 1) * 4;
            }
            // The file layout is mp header, image header, main pixels, preview pixels, then
            // trailing zero padding, since Java zero-fills new arrays.
            byte[] finalBytes = new byte[finalLen];
            System.arraycopy(mpHeaderBytes, 0, finalBytes, 0, mpHeaderBytesLen);
            System.arraycopy(imgHeaderBytes, 0, finalBytes, mpHeaderBytesLen, imgHeaderBytesLen);
            System.arraycopy(img, 0, finalBytes, mpHeaderBytesLen + imgHeaderBytesLen, originLen + previewLen);

            // The file is recreated on each save so no bytes from an earlier, longer file remain.
            // A write failure shows the setting-failed warning and stops before the transfer state
            // is set.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                try {
                    File file = new File(getCacheDir(), "merge.bin");
                    if (file.exists()) {
                        file.delete();
                    }
                    file.createNewFile();
                    filePath = file.getAbsolutePath();
                    Logger.d(tag, "filePath=" + filePath);
                    FileUtil.saveFile(finalBytes,file);
                } catch (IOException e) {
                    e.printStackTrace();
                    showWarningToast(getString(R.string.app_setting_fail));
                    return;
                }
            } else {
                try {
                    filePath = FileUtil.getWoFitCacheFilePath(this)
                            + "merge" + ".bin";
                    File file = new File(filePath);
                    if (file.exists()) {
                        file.delete();
                    }
                    file.createNewFile();
                    Logger.d(tag, "filePath=" + filePath);
                    FileUtil.saveFile(finalBytes,file);
                } catch (IOException e) {
                    e.printStackTrace();
                    showWarningToast(getString(R.string.app_setting_fail));
                    return;
                }
            }
            // The progress and busy state are set only after the file is written. Mode 3 marks
            // this upload as the locally built face.
            showProgress("");
            btn_save.setEnabled(false);
            upgradeFlag = true;
            checkSilenceOtaStatus(3);
        }
    }

    /**
     * Sends a home style index to the device, but only when DeviceDataManager reports confirmed. A
     * success status shows the success toast, any other status shows failure, and a null result or
     * an error shows nothing.
     */
    private void setUiStyle(int index){
        Logger.i(tag,"index = " + index);
        if(DeviceDataManager.getInstance().isConfirmed()){
            CSSDKManager.getFunctionManager().setHomeStyle(index, new JWValueCallback<HomeStyle>() {
                @Override
                public void onSuccess(HomeStyle style) {
                    if (style != null){
                        if (style.getOptStatus() == EScreenStyle.SETTING_SUCCESS){
                            showWarningSuccessToast(getString(R.string.app_setting_success));
                        }else {
                            showWarningToast(getString(R.string.app_setting_fail));
                        }
                    }
                }

                @Override
                public void onError(int code, String desc) {

                }
            });
        }else{
            showWarningToast(getString(R.string.app_setting_fail));
        }

    }

    /**
     * Turns entry 0's color and position into a custom UI packet and sends it. Position picks a
     * gravity value and x/y coordinates from a fixed 3 x 3 table; for example, position 5 sends
     * gravity 1 at (2, 64).
     */
    private void setCustomConfig(CustomUiInfo customUiInfo){
        ApplicationLayerCustomUiPacket customUiPacket = new ApplicationLayerCustomUiPacket();
        int color = customUiInfo.getColor();
        int position = customUiInfo.getPosition();
        // Color 0 sends 0, and any other color sends 0xffff.
        customUiPacket.setTimeColor(color == 0 ? 0 : 0xffff);
        // Positions outside 1 to 9 leave the packet's gravity and coordinates at their defaults.
        switch (position) {
            case 1:
                customUiPacket.setGravity(0);
                customUiPacket.setxCoordinate(15);
                customUiPacket.setyCoordinate(14);
                break;
            case 2:
                customUiPacket.setGravity(1);
                customUiPacket.setxCoordinate(2);
                customUiPacket.setyCoordinate(6);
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
                customUiPacket.setxCoordinate(2);
                customUiPacket.setyCoordinate(64);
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
                customUiPacket.setxCoordinate(2);
                customUiPacket.setyCoordinate(104);
                break;
            case 9:
                customUiPacket.setGravity(2);
                customUiPacket.setxCoordinate(86);
                customUiPacket.setyCoordinate(157);
                break;
        }
        Logger.i(tag,"packet = " + customUiPacket.toString());
        setCustomUiConfig(customUiPacket);
    }

    /**
     * Captures the rectangular preview container through its drawing cache, which is enabled only
     * for the capture. The result may be null, in which case syncCustomUi does nothing.
     */
    private Bitmap getPreviewBitmap(){
        rl_pic.setDrawingCacheEnabled(true);
        Bitmap bitmap = rl_pic.getDrawingCache();
        if(bitmap != null){
            bitmap = Bitmap.createBitmap(bitmap);
        }
        rl_pic.setDrawingCacheEnabled(false);
        return bitmap;
    }

    /**
     * Same capture as getPreviewBitmap, applied to the round image container that becomes the main
     * face image.
     */
    private Bitmap getRounderBitmap(){
        rl_img.setDrawingCacheEnabled(true);
        Bitmap bitmap = rl_img.getDrawingCache();
        if(bitmap != null){
            bitmap = Bitmap.createBitmap(bitmap);
        }
        rl_img.setDrawingCacheEnabled(false);
        return bitmap;
    }

    /**
     * Asks the device to enter silence upgrade mode 3 or 4. On success, the mode is read back
     * after a 3 s delay through DELAY_CHECK. On failure, the busy state is cleared.
     */
    private void enterSilenceModel(final int model){
        CSSDKManager.getSettingsManager().setSilenceUpgradeModel(model, new JWCallback() {
            @Override
            public void onSuccess() {
                Logger.i(tag,"enter silence model success");
                // Goes through the handler, so onDestroy can cancel the delayed check.
                handler.sendEmptyMessageDelayed(DELAY_CHECK, 3000);
            }

            @Override
            public void onError(int code, String desc) {
                Logger.i(tag,"enter silence model fail");
                dismissProgress();
                btn_save.setEnabled(true);
                upgradeFlag = false;
                showWarningToast(getString(R.string.app_enter_silence_model_fail));
            }
        });
    }


    // mode 4: downloaded ui file, otherwise the locally built custom ui file
    private void checkSilenceOtaStatus(int model) {
        final int mode = model;
        CSSDKManager.getSettingsManager().readSilenceOtaStatus(new JWValueCallback<Integer>() {
            @Override
            public void onSuccess(Integer data) {
                Logger.i(tag, "check silence ota status success" + data);
                // Only status 0 lets the upgrade proceed. Any other value is reported as device
                // busy and resets the busy state.
                if (data == 0){
                    Logger.i(tag, "status = " + data + "mode = " + mode);
                    if (mode == 4){
                        enterSilenceModel(4);
                    }else {
                        enterSilenceModel(3);
                    }
                }else {
                    showWarningToast(getString(R.string.app_device_busy));
                    dismissProgress();
                    btn_save.setEnabled(true);
                    upgradeFlag = false;
                }
            }

            @Override
            public void onError(int code, String desc) {
                Logger.i(tag, "check silence ota status fail");
                dismissProgress();
                btn_save.setEnabled(true);
                upgradeFlag = false;
                showWarningToast(getString(R.string.app_enter_silence_model_fail));
            }
        });
    }

    /**
     * Reads back the mode the device actually entered. That value, not the one requested, is
     * passed to initUkOta and chooses which file is uploaded; any value other than 3 or 4 ends the
     * run as device busy.
     */
    private void checkSilenceModel(){
        CSSDKManager.getSettingsManager().readSilenceUpgradeModel(new JWValueCallback<Integer>() {
            @Override
            public void onSuccess(Integer data) {
                Logger.i(tag,"check silence model success" + data);
                if(data == 3){
                    initUkOta(mac, 3);
                }
                else if (data == 4){
                    initUkOta(mac, 4);
                }
                else{
                    showWarningToast(getString(R.string.app_device_busy));
                    dismissProgress();
                    btn_save.setEnabled(true);
                    upgradeFlag = false;
                }
            }

            @Override
            public void onError(int code, String desc) {
                Logger.i(tag,"check silence model fail");
                dismissProgress();
                btn_save.setEnabled(true);
                upgradeFlag = false;
                showWarningToast(getString(R.string.app_enter_silence_model_fail));
            }
        });
    }

    //初始化优化ota
    private void initUkOta(final String address, final int mode) {
        Logger.i(tag,"init uk ota");
        // The adapter instance is kept after the first run and reused on later saves.
        if(dfuHelper == null){
            dfuHelper = GattDfuAdapter.getInstance(this);
        }
        // Reset before each run so that the first progress report, even 0, is posted.
        preProgress = -1;
        dfuHelperCallback = new DfuAdapter.DfuHelperCallback() {
            @Override
            public void onStateChanged(int state) {
                super.onStateChanged(state);
                Logger.i(tag, "state = " + state + "mode = " + mode);
                // State 258 leads to connecting the device. State 527 captures the device info and
                // then checks the bin selected by mode. Other states are only logged.
                if (state == 258) {
                    connectDevice();
                } else if (state == 527) {
                    otaDeviceInfo = dfuHelper.getOtaDeviceInfo();
                    if (mode == 4) {
                        startUkCheck(address, filePath2);
                    }else {
                        startUkCheck(address, filePath);
                    }
                }
            }

            @Override
            public void onTargetInfoChanged(OtaDeviceInfo otaDeviceInfo) {
                super.onTargetInfoChanged(otaDeviceInfo);
                Logger.i(tag, "target info  = " + otaDeviceInfo.toString());
            }

            @Override
            public void onError(int type, int code) {
                super.onError(type, code);
                Logger.i(tag, "on error type = " + type + "code = " + code);
                // Error type 65536 is routed to the success message for the mode after 1 s. All
                // other error types end the run through DFU_FAIL.
                if (type == 65536) {
                    if (mode == 4) {
                        handler.sendEmptyMessageDelayed(UPGRADE_SUCCESS2, 1000);
                    }else {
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
                // Process state 524 finishes the run. Mode 4 reports UPGRADE_SUCCESS2 after 1 s,
                // and other modes report UPGRADE_SUCCESS at once.
                if (state == 524) {
                    if (mode == 4) {
                        handler.sendEmptyMessageDelayed(UPGRADE_SUCCESS2, 1000);
                    }else {
                        handler.sendEmptyMessage(UPGRADE_SUCCESS);
                    }
                }
            }

            @Override
            public void onProgressChanged(DfuProgressInfo progressInfo) {
                super.onProgressChanged(progressInfo);
                int progress = progressInfo.getProgress();
                // Repeated values are dropped, so the handler gets at most one message per
                // distinct progress number.
                if (progress == preProgress) {
                    return;
                }
                Message msg = new Message();
                msg.what = UPGRADE_PERCENT;
                msg.obj = progress;
                handler.sendMessage(msg);
                preProgress = progress;
            }
        };
        // Registering the callback starts the state sequence that leads to connectDevice and
        // startUkCheck.
        dfuHelper.initialize(dfuHelperCallback);
    }

    //连接设备
    private void connectDevice() {
        Logger.i(tag, "connect device");

        // Connects using the mac field set in initData, not the address argument passed to
        // initUkOta.
        ConnectParams connectParams = new ConnectParams.Builder()
                .address(mac)
                .build();
        dfuHelper.connectDevice(connectParams);
    }
    //检测优化升级文件
    private void startUkCheck(String address, String filePath) {
        Logger.i(tag, "check uk bin");
        try {
            // Builds load parameters with the IC, section size and version checks enabled against
            // the device info captured at state 527.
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
            // A non-null but empty list of supported bin streams fails the run. A null list, or
            // any other result, continues to startUkOta, and any exception fails the run through
            // DFU_FAIL.
            if(binInfo.supportBinInputStreams != null && binInfo.supportBinInputStreams.size() <= 0) {
                Logger.i(tag, "uk bin file size error");
                handler.sendEmptyMessage(DFU_FAIL);
            }
            else{
                Logger.i(tag, "uk bin file right");
                startUkOta(address, filePath);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger.i(tag, "check uk file exception " + e.getMessage());
            handler.sendEmptyMessage(DFU_FAIL);
        }
    }

    //开始升级优化ota
    private void startUkOta(String address, String filePath) {
        Logger.i(tag,"start uk ota mac = " + address + "filePath = " + filePath);
        // The config object is kept across runs, so every field is set again here before the OTA
        // starts.
        if (dfuConfig == null) {
            dfuConfig = new DfuConfig();
        }
        dfuConfig.setFilePath(filePath);
        dfuConfig.setAddress(address);
        int workMode = 16;
        dfuConfig.setOtaWorkMode(workMode);
        dfuConfig.setAutomaticActiveEnabled(true);
        dfuConfig.setFileIndicator(-1);
        dfuHelper.startOtaProcess(dfuConfig);
        // The spinner is replaced by the percent dialog at 0% through RE_CONNECT_SUCCESS. Later
        // updates arrive as UPGRADE_PERCENT.
        dismissProgress();
        handler.sendEmptyMessage(RE_CONNECT_SUCCESS);
    }

    /**
     * Ends a downloaded face upload by clearing the busy state and the dialog, then activates it
     * as style count + 2.
     */
    private void uploadSuccess(){
        dismissProgress();
        btn_save.setEnabled(true);
        upgradeFlag = false;
        dismissProgressDialog();
        setUiStyle(count + 2);
    }

    /**
     * Ends a failed download. There is no percent dialog to close because OTA never started.
     */
    private void downloadFail(){
        dismissProgress();
        btn_save.setEnabled(true);
        upgradeFlag = false;
        showWarningToast(getString(R.string.app_upgrade_fail));
    }

    /**
     * Ends a failed OTA by clearing the busy state and closing the percent dialog if it is shown.
     */
    private void dfuFail(){
        dismissProgress();
        btn_save.setEnabled(true);
        upgradeFlag = false;
        showWarningToast(getString(R.string.app_dfu_fail));
        dismissProgressDialog();
    }

    /**
     * Ends the photo upload and then sends the time overlay settings. When those are accepted,
     * setCustomUiConfig activates style count + 1.
     */
    private void upgradeSuccess(){
        dismissProgress();
        btn_save.setEnabled(true);
        upgradeFlag = false;
        dismissProgressDialog();
        showWarningSuccessToast(getString(R.string.app_upgrade_success));
        setCustomConfig(customUiInfo);
    }

    /**
     * Builds the non-cancelable dialog on first call, which also closes the spinner, then updates
     * the text and the bar. For example, 42 shows the prefix string, 42 and the suffix string,
     * with the bar at step 42 of 100.
     */
    private void showPercentDialog(int percent){
        if(percentDialog == null){
            percentDialog = new FullDialog(this);
            View view = LayoutInflater.from(this).inflate(R.layout.view_pic_progress2, null);
            tv_percent = view.findViewById(R.id.tv_percent);
            hpb_percent = view.findViewById(R.id.hpb_percent);
            hpb_percent.setMax(100);
            percentDialog.setCancelable(false);
            percentDialog.setContentView(view);
            dismissProgress();
        }
        tv_percent.setText(getString(R.string.app_percent_pre) + percent + getString(R.string.app_percent_suf));
        hpb_percent.setCurStep(percent);
        // Shows the dialog only if hidden, so repeated progress updates do not show it again.
        if(!percentDialog.isShowing()){
            percentDialog.show();
        }
    }

    private void dismissProgressDialog(){
        if(percentDialog != null && percentDialog.isShowing()){
            percentDialog.dismiss();
        }
    }


    /**
     * Reads the device's custom UI packet and only logs it or the failure.
     */
    private void readCustomUiConfig(){
        CSSDKManager.getSettingsManager().readCustomUi(new JWValueCallback<ApplicationLayerCustomUiPacket>() {
            @Override
            public void onSuccess(ApplicationLayerCustomUiPacket data) {
                Logger.i(tag,data == null ? "null" : data.toString());
            }

            @Override
            public void onError(int code, String desc) {
                Logger.i(tag,"read custom ui config fail");
            }
        });
    }

    /**
     * Sends the overlay packet. Success shows a toast and switches the device to style count + 1,
     * and an error only shows the failure toast.
     */
    private void setCustomUiConfig(ApplicationLayerCustomUiPacket customUiPacket){
        CSSDKManager.getSettingsManager().setCustomUi(customUiPacket, new JWCallback() {
            @Override
            public void onSuccess() {
                showWarningSuccessToast(getString(R.string.app_setting_success));
                setUiStyle(count + 1);
            }

            @Override
            public void onError(int code, String desc) {
                showWarningToast(getString(R.string.app_setting_fail));
            }
        });
    }


    /**
     * Static handler that holds the activity through a WeakReference, so queued or delayed
     * messages do not keep a finished activity in memory. Created in onCreate without a looper
     * argument, it runs messages on the main thread.
     */
    private static class MyHandler extends Handler {
        private WeakReference<V102UIActivity> reference;

        public MyHandler(V102UIActivity activity){
            reference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // If the activity has already been collected, the message is dropped.
            V102UIActivity activity = reference.get();
            if(activity != null){
                switch (msg.what){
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
                        activity.showPercentDialog((int) msg.obj);
                        break;
                    case RE_CONNECT_SUCCESS:
                        activity.showPercentDialog(0);
                        break;
                    // Scrolls the face list to the position placed in arg1 by initData.
                    case MSG_SCROLL_TOP:
                        activity.hlv_ui.scrollToPosition(msg.arg1);
                        break;
                    case MSG_DOWNLOAD_SUCCESS:
                        // A finished download enters the silence OTA chain in mode 4, so the
                        // downloaded file path is used.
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

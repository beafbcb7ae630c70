/*
 * Lets the user pick a watch face for the connected device and send it. The horizontal list `uis`
 * holds a photo-based custom face at index 0, five built-in styles at 1 to 5, and, when a download
 * entry matches the device number, a downloadable face at index 6. Tapping an item swaps the
 * preview and the visible option panels; the position and color controls edit `uis.get(0)` and
 * move the date/time overlay. Saving a built-in style sends a home-style index directly. Saving
 * the custom face builds a merged bin file, and saving the downloaded face fetches a bin file;
 * either file then goes through a chain of SDK callbacks and `MyHandler` messages: silence-mode
 * checks, a DFU connection, a file check, the transfer, and a final style or config write.
 * `upgradeFlag` blocks leaving the screen for as long as that chain runs.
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
import com.eltavel.fitup.device.adapter.GT5UIAdapter;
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

public class GT5UIActivity extends BaseActivity implements View.OnClickListener{
    /**
     * Log tag passed to every `Logger` call in this activity.
     */
    private String tag="GT5UIActivity";
    private ImageButton ib_back;
    private RelativeLayout rl_pic;
    private ImageView iv_img;
    private RelativeLayout rl_date_time;
    private ImageView iv_date;
    private ImageView iv_time;
    private RecyclerView hlv_ui;
    private RelativeLayout rl_preview;
    private RecyclerView rcy_preview;
    private RelativeLayout rl_choose_photo;
    private RelativeLayout rl_photo_position;
    private ImageButton ib_pos1;
    private ImageButton ib_pos2;
    private ImageButton ib_pos3;
    private ImageButton ib_pos4;
    private ImageButton ib_pos5;
    private ImageButton ib_pos6;
    private ImageButton ib_pos7;
    private ImageButton ib_pos8;
    private ImageButton ib_pos9;
    private RelativeLayout rl_photo_color;
    private RelativeLayout rl_dark;
    private ImageView iv_dark;
    private RelativeLayout rl_light;
    private ImageView iv_light;
    private Button btn_save;
    private ImageView iv_showPic1;
    private ImageView iv_showPic2;

    /**
     * Adapter for the horizontal face list. Its select index is what `btn_save` reads to decide
     * which save path to take, so the highlighted item and the action always agree.
     */
    private GT5UIAdapter adapter;
    /**
     * Grid adapter for the downloadable faces. It is only created when a download entry matches
     * the device number, so it stays null on devices without that support.
     */
    private DownloadUIAdapter downloadUIAdapter;
    /**
     * `style`, `count` and `number` come from the launching intent. `style` and `count` together
     * choose the initially selected list index in `initData`. `number` picks the order of the
     * built-in drawables and whether the images sent to the device get the rounded-shader step.
     */
    private int style=0;
    private int count=0;
    private int number = 0;
    private List<CustomUiInfo> uis;
    private List<DownloadUi> downloadUis;
    /**
     * Photo index returned by `GT5UiPhotoActivity`. It is passed back on the next launch so that
     * screen can reopen on the same choice.
     */
    private int defaultPhotoIndex=0;

    /**
     * Created in `initData` on the main thread. All follow-up steps of the transfer chain are
     * posted here, so they run on that thread whatever thread the SDK or HTTP callbacks arrive on.
     */
    private Handler handler;
    /**
     * These message codes share one `what` space with `DELAY_CHECK`, `DFU_FAIL` and
     * `RE_CONNECT_SUCCESS` declared further down, which together take the values 1 to 9; any new
     * code must avoid them. `UPGRADE_SUCCESS` ends the custom-photo flow and `UPGRADE_SUCCESS2`
     * ends the downloaded-face flow.
     */
    private final static int UPGRADE_SUCCESS=3;
    private final static int UPGRADE_PERCENT=4;
    private final static int MSG_SCROLL_TOP=6;
    private final static int MSG_DOWNLOAD_SUCCESS=7;
    private final static int MSG_DOWNLOAD_FAIL=8;
    private final static int UPGRADE_SUCCESS2=9;

    /**
     * Built lazily by `showPercentDialog` on the first progress report and reused for later
     * transfers.
     */
    private Dialog percentDialog;
    private TextView tv_percent;
    private MyHorizontalProgressBar hpb_percent;
    /**
     * Last progress value shown. `initUkOta` resets it to -1 so that a first report of 0 still
     * differs and opens the dialog.
     */
    private int preProgress=-1;

    /**
     * True from the start of a custom sync or a download until one of the success, failure or
     * disconnect handlers clears it. While true, both the back key and `ib_back` only show a
     * warning.
     */
    private boolean upgradeFlag;
    /**
     * The list entry at index 6. Grid taps overwrite its image and bin paths, so it always
     * reflects the last picked downloadable face. It is null when no download entry matched.
     */
    private CustomUiInfo more;
    /**
     * Server-relative path of the bin file for the download flow, copied from `uis.get(6)` when
     * the download starts.
     */
    private String fileUri;

    /**
     * Registered in `onResume` only while a device is connected, and removed in `onPause`.
     */
    private CSSDKListener listener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters. `getData` fills `style`, `count` and `number`, which `initData`
        // reads. `initView` binds the views that `initData` configures. `addListener` needs the
        // adapter that `initData` creates.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom_ui);
        SkinManager.get().setWindowStatusBarColor(getWindow(),R.color.nor_cl_normal_status_bar);
        // Keeps the display on for as long as this window is shown, including during a long
        // transfer.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getData();
        initView();
        initData();
        addListener();
    }

    /**
     * Missing extras default to 0. With `style`=0 and `count`=0, `initData` takes the else branch
     * and selects index 1, the first built-in style.
     */
    private void getData(){
        Intent intent=getIntent();
        style = intent.getIntExtra("style",0);
        count = intent.getIntExtra("count",0);
        number = intent.getIntExtra("number",0);
        Logger.i(tag,"count = "+count+"style = "+style);

    }

    /**
     * Must run before `initData`; until then every view field is null.
     */
    private void initView(){
        ib_back=findViewById(R.id.ib_back);
        rl_pic=findViewById(R.id.rl_pic);
        iv_img=findViewById(R.id.iv_img);
        rl_date_time=findViewById(R.id.rl_date_time);
        iv_date=findViewById(R.id.iv_date);
        iv_time=findViewById(R.id.iv_time);
        hlv_ui=findViewById(R.id.hlv_ui);
        rl_preview = findViewById(R.id.rl_preview);
        rcy_preview = findViewById(R.id.rcy_preview);
        rl_choose_photo=findViewById(R.id.rl_choose_photo);
        rl_photo_position=findViewById(R.id.rl_photo_position);
        ib_pos1=findViewById(R.id.ib_pos1);
        ib_pos2=findViewById(R.id.ib_pos2);
        ib_pos3=findViewById(R.id.ib_pos3);
        ib_pos4=findViewById(R.id.ib_pos4);
        ib_pos5=findViewById(R.id.ib_pos5);
        ib_pos6=findViewById(R.id.ib_pos6);
        ib_pos7=findViewById(R.id.ib_pos7);
        ib_pos8=findViewById(R.id.ib_pos8);
        ib_pos9=findViewById(R.id.ib_pos9);
        rl_photo_color=findViewById(R.id.rl_photo_color);
        rl_dark=findViewById(R.id.rl_dark);
        iv_dark=findViewById(R.id.iv_dark);
        rl_light=findViewById(R.id.rl_light);
        iv_light=findViewById(R.id.iv_light);
        btn_save=findViewById(R.id.btn_save);
        iv_showPic1=findViewById(R.id.iv_showPic1);
        iv_showPic2=findViewById(R.id.iv_showPic2);
    }

    private void initData(){
        // Created before anything posts to it, because the scroll message below is sent through
        // this handler.
        handler=new MyHandler(this);

        // mac is set here if the device is connected at creation, and again by btn_save before
        // each transfer, so a device that connects later is still addressed.
        Devices device=((MyApplication)getApplication()).getMyDevices();
        if (device!=null){
            if (device.isConnect()){
                mac=device.getMac();
            }
        }

        // List order is a contract. Index 0 is the custom face, and 1 to 5 are built-in styles
        // that `btn_save` maps to style `idx-1`. The optional download face must land at index 6,
        // which `onItemClick`, `onClick` and `downloadUi` all hard-code.
        uis=new ArrayList<>();
        // The custom face starts on a bundled background, with position 1 (top-left of the 3x3
        // grid) and color 1 (the light swatch).
        CustomUiInfo custom=new CustomUiInfo();
        custom.setImageID(R.drawable.ui_gt5_bg_1);
        custom.setSupportCustom(true);
        custom.setPosition(1);
        custom.setColor(1);
        custom.setImageDes(getString(R.string.app_photo));
        custom.setDefault(true);

        CustomUiInfo one=new CustomUiInfo();
        CustomUiInfo two=new CustomUiInfo();
        CustomUiInfo three=new CustomUiInfo();
        // `number` only reorders which drawables appear as styles 1 to 3. For any other value none
        // of the setters on `one`, `two` and `three` run, so those entries keep whatever
        // `CustomUiInfo` gives them by default.
        if(number == 20152){
            one.setImageID(R.drawable.image_gt5_1);
            one.setImageDes(getString(R.string.app_style)+"1");
            one.setDefault(true);

            two.setImageID(R.drawable.image_gt5_3);
            two.setImageDes(getString(R.string.app_style)+"2");
            two.setDefault(true);

            three.setImageID(R.drawable.image_gt5_4);
            three.setImageDes(getString(R.string.app_style)+"3");
            three.setDefault(true);
        }else if(number == 20155|| number == 20161){
            one.setImageID(R.drawable.image_gt5_4);
            one.setImageDes(getString(R.string.app_style)+"1");
            one.setDefault(true);

            two.setImageID(R.drawable.image_gt5_1);
            two.setImageDes(getString(R.string.app_style)+"2");
            two.setDefault(true);

            three.setImageID(R.drawable.image_gt5_3);
            three.setImageDes(getString(R.string.app_style)+"3");
            three.setDefault(true);
        }

        CustomUiInfo four=new CustomUiInfo();
        four.setImageID(R.drawable.image_gt5_5);
        four.setImageDes(getString(R.string.app_style)+"4");
        four.setDefault(true);

        CustomUiInfo five=new CustomUiInfo();
        five.setImageID(R.drawable.image_gt5_6);
        five.setImageDes(getString(R.string.app_style)+"5");
        five.setDefault(true);

        uis.add(custom);
        uis.add(one);
        uis.add(two);
        uis.add(three);
        uis.add(four);
        uis.add(five);

        // `deviceId` stays 0 when no password data is stored. It is then matched against the 0
        // values in each download entry's number list.
        PwdInfo pwdInfo = DeviceDataManager.getInstance().getPwdData();
        int deviceId = 0;
        if(pwdInfo != null){
            deviceId = pwdInfo.getDeviceNumber();
        }

        DeviceFunction support = DeviceDataManager.getInstance().getFunctionDeviceSupportData();
        // The download face is only offered when the device reports download support and a
        // download result has already been cached by `DeviceDataManager`.
        if(support != null && support.getDownloadUi() == EFunctionStatus.SUPPORT){
            DownloadUiResultBean resultBean = DeviceDataManager.getInstance().getDownloadUiResult();
            if(resultBean != null){
                List<DownloadUiBean> downloadUiBeans = resultBean.getDownloadUI();
                // Beans are scanned in order. The `break` at the end of the matching branch means
                // only the first bean whose number list contains `deviceId` is used.
                for(DownloadUiBean downloadUiBean : downloadUiBeans){
                    int[] ints = downloadUiBean.getNums();
                    boolean isSupport = false;
                    for(int num : ints){
                        if(num == deviceId){
                            isSupport = true;
                            break;
                        }
                    }

                    // The first UI of the matching bean seeds `more`, so the list thumbnail has an
                    // image before the user touches the grid. `more` is appended as the seventh
                    // entry, which places it at index 6.
                    if(isSupport){
                        DownloadUi[] uiArray = downloadUiBean.getUIs();
                        if(uiArray.length > 0){
                            DownloadUi downloadUi = uiArray[0];
                            more = new CustomUiInfo();
                            more.setDownload(true);
                            more.setImgPath(downloadUi.getImgPath());
                            more.setBinPath(downloadUi.getBinPath());
                            more.setImageDes(getString(R.string.app_share_more));
                            more.setDefault(true);
                            uis.add(more);


                            // The grid works on its own copies holding only the image and bin
                            // paths. Taps copy those two paths back into `more` rather than
                            // sharing objects.
                            downloadUis = new ArrayList<>();
                            for(DownloadUi ui : uiArray){
                                DownloadUi downloadUi1 = new DownloadUi();
                                downloadUi1.setImgPath(ui.getImgPath());
                                downloadUi1.setBinPath(ui.getBinPath());
                                downloadUis.add(downloadUi1);
                            }

                            downloadUIAdapter = new DownloadUIAdapter(this,downloadUis);

                            // Downloadable faces are shown four per row in `rl_preview`, which is
                            // only visible while index 6 is selected.
                            rcy_preview.setLayoutManager(new GridLayoutManager(this,4));
                            rcy_preview.setAdapter(downloadUIAdapter);

                            downloadUIAdapter.setListener(new DownloadUIAdapter.ItemClickListener() {
                                @Override
                                public void onItemClick(int pos) {
                                    // Ignores positions outside the list. A tap highlights the
                                    // grid item, writes its paths into `more`, and refreshes the
                                    // horizontal list so the index-6 thumbnail and the bin that
                                    // `downloadUi` will fetch both follow the tap.
                                    if(downloadUis != null && pos<downloadUis.size()){
                                        downloadUIAdapter.setSelectIndex(pos);
                                        downloadUIAdapter.notifyDataSetChanged();
                                        DownloadUi ui = downloadUis.get(pos);
                                        if(more != null && ui != null){
                                            more.setImgPath(ui.getImgPath());
                                            more.setBinPath(ui.getBinPath());
                                            adapter.notifyDataSetChanged();
                                        }
                                    }
                                }
                            });
                        }
                        // Stops at the first matching bean even when its UI array is empty; in
                        // that case no index-6 entry is added.
                        break;
                    }
                }
            }
        }


        /**
         *@index 0 自定义
         *@index 1 样式1
         *@index 2 样式2
         *@index 3 样式3
         *@index 4 样式4
         *@index 5 样式5
         **/
        adapter=new GT5UIAdapter(this,uis);
        // Maps the incoming device style to a list index. With `count`=5: `style` 0 to 4 gives
        // index 1 to 5; `style` 6 (`count+1`) gives 0, the custom face; `style` 7 or more gives 6,
        // clamped to 5 when there is no download entry. These values mirror the
        // `setUiStyle(count+1)` and `setUiStyle(count+2)` calls made after a custom or downloaded
        // transfer.
        int idx=0;
        if(style>=count+2){
            idx=count+1;
            if(idx>uis.size()-1){
                idx=uis.size()-1;
            }
        }else if(style>=count+1){
            idx=0;
        }else{
            idx=style+1;
        }

        Logger.i(tag,"selectIndex = "+idx);
        adapter.setSelectIndex(idx);
        // A cache size of 0 keeps no off-screen item views, so every item rebinds from `uis` when
        // it scrolls back in and picks up edits to the custom entry.
        hlv_ui.setItemViewCacheSize(0);
        hlv_ui.setLayoutManager(new LinearLayoutManager(this,RecyclerView.HORIZONTAL,false));
        hlv_ui.setAdapter(adapter);

        // The scroll is posted instead of called directly, so it runs after `initData` returns and
        // the list has its adapter and layout manager.
        Message msg=new Message();
        msg.what=MSG_SCROLL_TOP;
        msg.arg1=idx;
        handler.sendMessage(msg);

        // Bundled faces decode from their resource id. A picked photo decodes from its content
        // URI; if that throws, the stack trace is printed and the preview keeps its previous
        // image.
        CustomUiInfo info=uis.get(idx);
        if(info.isDefault()){
            iv_img.setImageBitmap(BitmapFactory.decodeResource(getResources(),info.getImageID()));
        }else {
            try{
                iv_img.setImageBitmap(BitmapFactory.decodeStream(getContentResolver().openInputStream(info.getFileUri())));
            }catch (Exception e){
                e.printStackTrace();
            }
        }

        // Panel visibility by index: 0 shows the photo, position and color controls plus the
        // date/time overlay; 6 shows only the download grid; every other index hides them all. The
        // same table is repeated in the list click listener, so the two must change together.
        if (idx==0){
            rl_date_time.setVisibility(View.VISIBLE);
            rl_preview.setVisibility(View.GONE);
            rl_choose_photo.setVisibility(View.VISIBLE);
            rl_photo_position.setVisibility(View.VISIBLE);
            rl_photo_color.setVisibility(View.VISIBLE);

            // Color 0 highlights the dark swatch; any other value highlights the light one.
            int color=info.getColor();
            int position=info.getPosition();
            if(color==0){
                SkinManager.get().setImageDrawable(iv_dark,R.drawable.img_color_select);
                SkinManager.get().setImageDrawable(iv_light,R.drawable.img_color_normal);
            }else{
                SkinManager.get().setImageDrawable(iv_dark,R.drawable.img_color_normal);
                SkinManager.get().setImageDrawable(iv_light,R.drawable.img_color_select);
            }

            // All nine buttons are cleared before one is selected. A position outside 1 to 9
            // leaves none selected. This block only marks the buttons; the overlay layout and the
            // date/time images are changed elsewhere, in `onActivityResult` and `onClick`.
            ib_pos1.setSelected(false);
            ib_pos2.setSelected(false);
            ib_pos3.setSelected(false);
            ib_pos4.setSelected(false);
            ib_pos5.setSelected(false);
            ib_pos6.setSelected(false);
            ib_pos7.setSelected(false);
            ib_pos8.setSelected(false);
            ib_pos9.setSelected(false);
            switch (position){
                case 1:
                    ib_pos1.setSelected(true);
                    break;
                case 2:
                    ib_pos2.setSelected(true);
                    break;
                case 3:
                    ib_pos3.setSelected(true);
                    break;
                case 4:
                    ib_pos4.setSelected(true);
                    break;
                case 5:
                    ib_pos5.setSelected(true);
                    break;
                case 6:
                    ib_pos6.setSelected(true);
                    break;
                case 7:
                    ib_pos7.setSelected(true);
                    break;
                case 8:
                    ib_pos8.setSelected(true);
                    break;
                case 9:
                    ib_pos9.setSelected(true);
                    break;
            }

        }else if(idx == 6){
            rl_date_time.setVisibility(View.GONE);
            rl_preview.setVisibility(View.VISIBLE);
            rl_choose_photo.setVisibility(View.GONE);
            rl_photo_position.setVisibility(View.GONE);
            rl_photo_color.setVisibility(View.GONE);
        }else{
            rl_date_time.setVisibility(View.GONE);
            rl_preview.setVisibility(View.GONE);
            rl_choose_photo.setVisibility(View.GONE);
            rl_photo_position.setVisibility(View.GONE);
            rl_photo_color.setVisibility(View.GONE);
        }

        // Reads the device's current custom-face settings; the result is only written to the log.
        readCustomUiConfig();
    }


    /**
     * The listener is added only if the device is connected at resume time. A disconnect or failed
     * connect during a transfer closes the spinner and the percent dialog, re-enables btn_save and
     * clears upgradeFlag.
     */
    private void addConnectStatusListener(){
        Devices device=((MyApplication)getApplication()).getMyDevices();
        if (device!=null){
            if (device.isConnect()){
                // Only `onConnectFailed` and `onDisConnected` do anything. Both undo the transfer
                // state the same way a failure handler does, so the screen is usable again after a
                // dropped link.
                listener=new CSSDKListener() {
                    @Override
                    public void onConnecting(String macAddress) {}
                    @Override
                    public void onConnectSuccess(CSDeviceInfo deviceInfo, DeviceFunction functionInfo) {}
                    @Override
                    public void onConnectFailed(String macAddress, int state, String message) {
                        dismissProgress();
                        dismissProgressDialog();
                        showWarningToast(getString(R.string.app_device_unconnect));
                        btn_save.setEnabled(true);
                        upgradeFlag=false;
                    }
                    @Override
                    public void onDisConnected(String macAddress) {
                        dismissProgress();
                        dismissProgressDialog();
                        showWarningToast(getString(R.string.app_device_unconnect));
                        btn_save.setEnabled(true);
                        upgradeFlag=false;
                    }
                };
                // A new listener object is added on each resume. `onPause` removes whichever one
                // the field holds at that moment.
                CSSDKManager.getInstance().addSDKListener(listener);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        addConnectStatusListener();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // `listener` is null if no device was connected at any resume so far, and then there is
        // nothing to remove.
        if (listener!=null){
            CSSDKManager.getInstance().removeSDKListener(listener);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops pending messages, including a delayed `DELAY_CHECK` or `UPGRADE_SUCCESS2`, so no
        // step of the transfer chain fires after the activity is gone.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed while a transfer runs. Every other key, and the back key when
        // idle, goes to the default handling.
        if (keyCode==KeyEvent.KEYCODE_BACK){
            if (upgradeFlag){
                showWarningToast(getString(R.string.app_is_upgrade));
                return true;
            }else{
                return super.onKeyDown(keyCode,event);
            }
        }else{
            return super.onKeyDown(keyCode, event);
        }
    }

    private void addListener(){
        ib_back.setOnClickListener(this);
        // A list tap only changes the preview and the panels. Nothing is sent to the device until
        // `btn_save` is pressed, which reads the select index set here.
        adapter.setListener(new GT5UIAdapter.ItemClickListener() {
            @Override
            public void onItemClick(int pos) {
                int index=adapter.getSelectIndex();
                adapter.setSelectIndex(pos);

                // `pos` is used directly as an index into `uis`, so the adapter must report
                // positions that match this list's order.
                CustomUiInfo info=uis.get(pos);
                if(info.isDefault()){
                    iv_img.setImageBitmap(BitmapFactory.decodeResource(getResources(),info.getImageID()));
                }else {
                    // Try-with-resources closes the picked photo's stream even when decoding
                    // fails; a failure is logged and the old preview stays.
                    try(InputStream in=getContentResolver().openInputStream(info.getFileUri())){
                        iv_img.setImageBitmap(BitmapFactory.decodeStream(in));
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }

                // Redraws the list so both the old and the new highlight update.
                adapter.notifyDataSetChanged();

                if (pos==0){
                    rl_date_time.setVisibility(View.VISIBLE);
                    rl_preview.setVisibility(View.GONE);
                    rl_choose_photo.setVisibility(View.VISIBLE);
                    rl_photo_position.setVisibility(View.VISIBLE);
                    rl_photo_color.setVisibility(View.VISIBLE);
                    int color=info.getColor();
                    int position=info.getPosition();
                    if(color==0){
                        SkinManager.get().setImageDrawable(iv_dark,R.drawable.img_color_select);
                        SkinManager.get().setImageDrawable(iv_light,R.drawable.img_color_normal);
                    }else{
                        SkinManager.get().setImageDrawable(iv_dark,R.drawable.img_color_normal);
                        SkinManager.get().setImageDrawable(iv_light,R.drawable.img_color_select);
                    }

                    ib_pos1.setSelected(false);
                    ib_pos2.setSelected(false);
                    ib_pos3.setSelected(false);
                    ib_pos4.setSelected(false);
                    ib_pos5.setSelected(false);
                    ib_pos6.setSelected(false);
                    ib_pos7.setSelected(false);
                    ib_pos8.setSelected(false);
                    ib_pos9.setSelected(false);
                    switch (position){
                        case 1:
                            ib_pos1.setSelected(true);
                            break;
                        case 2:
                            ib_pos2.setSelected(true);
                            break;
                        case 3:
                            ib_pos3.setSelected(true);
                            break;
                        case 4:
                            ib_pos4.setSelected(true);
                            break;
                        case 5:
                            ib_pos5.setSelected(true);
                            break;
                        case 6:
                            ib_pos6.setSelected(true);
                            break;
                        case 7:
                            ib_pos7.setSelected(true);
                            break;
                        case 8:
                            ib_pos8.setSelected(true);
                            break;
                        case 9:
                            ib_pos9.setSelected(true);
                            break;
                    }
                }else if(pos == 6){
                    rl_date_time.setVisibility(View.GONE);
                    rl_preview.setVisibility(View.VISIBLE);
                    rl_choose_photo.setVisibility(View.GONE);
                    rl_photo_position.setVisibility(View.GONE);
                    rl_photo_color.setVisibility(View.GONE);
                }else{
                    rl_date_time.setVisibility(View.GONE);
                    rl_preview.setVisibility(View.GONE);
                    rl_choose_photo.setVisibility(View.GONE);
                    rl_photo_position.setVisibility(View.GONE);
                    rl_photo_color.setVisibility(View.GONE);
                }
            }

        });

        // Every remaining control is routed to `onClick`, which switches on the view id.
        rl_choose_photo.setOnClickListener(this);
        ib_pos1.setOnClickListener(this);
        ib_pos2.setOnClickListener(this);
        ib_pos3.setOnClickListener(this);
        ib_pos4.setOnClickListener(this);
        ib_pos5.setOnClickListener(this);
        ib_pos6.setOnClickListener(this);
        ib_pos7.setOnClickListener(this);
        ib_pos8.setOnClickListener(this);
        ib_pos9.setOnClickListener(this);
        rl_dark.setOnClickListener(this);
        rl_light.setOnClickListener(this);
        btn_save.setOnClickListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.i(tag,"requestCode = "+requestCode+"resultCode = "+resultCode);
        // Request code 1 matches the `startActivityForResult` call in `onClick`; only result code
        // 2 from the photo screen is applied. The returned fields are copied into the existing
        // `uis.get(0)` object instead of replacing it, so the adapter and `syncCustomUi` keep
        // using the same instance.
        if (requestCode==1){
            if (resultCode==2){
                // Saved so the next photo-screen launch can reopen on the same choice.
                defaultPhotoIndex= data.getIntExtra("index",0);
                CustomUiInfo source=uis.get(0);
                if(data!=null){
                    Bundle bundle=data.getExtras();
                    if(bundle!=null){
                        CustomUiInfo cur = (CustomUiInfo) bundle.getParcelable("info");
                        if (cur!=null){
                            source.setDefault(cur.isDefault());
                            source.setImageID(cur.getImageID());
                            source.setFileUri(cur.getFileUri());
                            source.setColor(cur.getColor());
                            source.setPosition(cur.getPosition());
                            adapter.notifyDataSetChanged();
                            if(cur.isDefault()){
                                iv_img.setImageBitmap(BitmapFactory.decodeResource(getResources(),cur.getImageID()));
                            }else {
                                try(InputStream in=getContentResolver().openInputStream(cur.getFileUri())){
                                    iv_img.setImageBitmap(BitmapFactory.decodeStream(in));
                                }catch (Exception e){
                                    e.printStackTrace();
                                }
                            }

                            // After a pick, the custom-face panels are shown and the overlay is
                            // rebuilt from the returned color and position.
                            rl_date_time.setVisibility(View.VISIBLE);
                            rl_preview.setVisibility(View.GONE);
                            rl_choose_photo.setVisibility(View.VISIBLE);
                            rl_photo_position.setVisibility(View.VISIBLE);
                            rl_photo_color.setVisibility(View.VISIBLE);

                            // Color also picks the date/time artwork. 0 uses the black variants
                            // with the dark swatch; any other value uses the default variants with
                            // the light swatch.
                            int color=cur.getColor();
                            int position=cur.getPosition();
                            if(color==0){
                                SkinManager.get().setImageDrawable(iv_dark,R.drawable.img_color_select);
                                SkinManager.get().setImageDrawable(iv_light,R.drawable.img_color_normal);
                                iv_date.setImageBitmap(BitmapFactory.decodeResource(getResources(),R.drawable.img_date_black));
                                iv_time.setImageBitmap(BitmapFactory.decodeResource(getResources(),R.drawable.img_time_black));
                            }else{
                                SkinManager.get().setImageDrawable(iv_dark,R.drawable.img_color_normal);
                                SkinManager.get().setImageDrawable(iv_light,R.drawable.img_color_select);
                                iv_date.setImageBitmap(BitmapFactory.decodeResource(getResources(),R.drawable.img_date));
                                iv_time.setImageBitmap(BitmapFactory.decodeResource(getResources(),R.drawable.img_time));
                            }

                            ib_pos1.setSelected(false);
                            ib_pos2.setSelected(false);
                            ib_pos3.setSelected(false);
                            ib_pos4.setSelected(false);
                            ib_pos5.setSelected(false);
                            ib_pos6.setSelected(false);
                            ib_pos7.setSelected(false);
                            ib_pos8.setSelected(false);
                            ib_pos9.setSelected(false);

                            // The overlay container and both images are laid out by
                            // `RelativeLayout` rules, so their params are cast to that type and
                            // edited in place.
                            RelativeLayout.LayoutParams layoutParams= (RelativeLayout.LayoutParams) rl_date_time.getLayoutParams();
                            RelativeLayout.LayoutParams layoutParams_date= (RelativeLayout.LayoutParams) iv_date.getLayoutParams();
                            RelativeLayout.LayoutParams layoutParams_time= (RelativeLayout.LayoutParams) iv_time.getLayoutParams();
                            // Positions form a 3x3 grid. 1 to 3 are the top row, 4 to 6 the middle
                            // and 7 to 9 the bottom, each running start, center, end. Each case
                            // first removes the competing vertical and horizontal rules, because
                            // rules added to the same params accumulate and two conflicting ones
                            // would both apply. The two images get only the horizontal rule, so
                            // the date and time line up inside the container.
                            switch (position){
                                case 1:
                                    ib_pos1.setSelected(true);
                                    layoutParams.removeRule(RelativeLayout.CENTER_VERTICAL);
                                    layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP,RelativeLayout.TRUE);

                                    layoutParams.removeRule(RelativeLayout.CENTER_HORIZONTAL);
                                    layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_END);
                                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_START,RelativeLayout.TRUE);

                                    layoutParams_date.removeRule(RelativeLayout.CENTER_HORIZONTAL);
                                    layoutParams_date.removeRule(RelativeLayout.ALIGN_PARENT_END);
                                    layoutParams_date.addRule(RelativeLayout.ALIGN_PARENT_START,RelativeLayout.TRUE);

                                    layoutParams_time.removeRule(RelativeLayout.CENTER_HORIZONTAL);
                                    layoutParams_time.removeRule(RelativeLayout.ALIGN_PARENT_END);
                                    layoutParams_time.addRule(RelativeLayout.ALIGN_PARENT_START,RelativeLayout.TRUE);
                                    break;
                                case 2:
                                    ib_pos2.setSelected(true);
                                    layoutParams.removeRule(RelativeLayout.CENTER_VERTICAL);
                                    layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP,RelativeLayout.TRUE);

                                    layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_START);
                                    layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_END);
                                    layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL,RelativeLayout.TRUE);

                                    layoutParams_date.removeRule(RelativeLayout.ALIGN_PARENT_START);
                                    layoutParams_date.removeRule(RelativeLayout.ALIGN_PARENT_END);
                                    layoutParams_date.addRule(RelativeLayout.CENTER_HORIZONTAL,RelativeLayout.TRUE);

                                    layoutParams_time.removeRule(RelativeLayout.ALIGN_PARENT_START);
                                    layoutParams_time.removeRule(RelativeLayout.ALIGN_PARENT_END);
                                    layoutParams_time.addRule(RelativeLayout.CENTER_HORIZONTAL,RelativeLayout.TRUE);
                                    break;
                                case 3:
                                    ib_pos3.setSelected(true);
                                    layoutParams.removeRule(RelativeLayout.CENTER_VERTICAL);
                                    layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP,RelativeLayout.TRUE);

                                    layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_START);
                                    layoutParams.removeRule(RelativeLayout.CENTER_HORIZONTAL);
                                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_END,RelativeLayout.TRUE);

                                    layoutParams_date.removeRule(RelativeLayout.ALIGN_PARENT_START);
                                    layoutParams_date.removeRule(RelativeLayout.CENTER_HORIZONTAL);
                                    layoutParams_date.addRule(RelativeLayout.ALIGN_PARENT_END,RelativeLayout.TRUE);

                                    layoutParams_time.removeRule(RelativeLayout.ALIGN_PARENT_START);
                                    layoutParams_time.removeRule(RelativeLayout.CENTER_HORIZONTAL);
                                    layoutParams_time.addRule(RelativeLayout.ALIGN_PARENT_END,RelativeLayout.TRUE);
                                    break;
                                case 4:
                                    ib_pos4.setSelected(true);
                                    layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_TOP);
                                    layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                                    layoutParams.addRule(RelativeLayout.CENTER_VERTICAL,RelativeLayout.TRUE);

                                    layoutParams.removeRule(RelativeLayout.CENTER_HORIZONTAL);
                                    layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_END);
                                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_START,RelativeLayout.TRUE);

                                    layoutParams_date.removeRule(RelativeLayout.CENTER_HORIZONTAL);
                                    layoutParams_date.removeRule(RelativeLayout.ALIGN_PARENT_END);
                                    layoutParams_date.addRule(RelativeLayout.ALIGN_PARENT_START,RelativeLayout.TRUE);

                                    layoutParams_time.removeRule(RelativeLayout.CENTER_HORIZONTAL);
                                    layoutParams_time.removeRule(RelativeLayout.ALIGN_PARENT_END);
                                    layoutParams_time.addRule(RelativeLayout.ALIGN_PARENT_START,RelativeLayout.TRUE);
                                    break;
                                case 5:
                                    ib_pos5.setSelected(true);
                                    layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_TOP);
                                    layoutParams.removeRule(RelativeLayout.CENTER_VERTICAL);
                                    layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

                                    layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_START);
                                    layoutParams.removeRule(RelativeLayout.CENTER_HORIZONTAL);
                                    layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_END);
                                    // Center position: the container drops all six edge and center
                                    // rules and takes `CENTER_IN_PARENT` in their place.
                                    layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT,RelativeLayout.TRUE);

                                    layoutParams_date.removeRule(RelativeLayout.ALIGN_PARENT_START);
                                    layoutParams_date.removeRule(RelativeLayout.ALIGN_PARENT_END);
                                    layoutParams_date.addRule(RelativeLayout.CENTER_HORIZONTAL,RelativeLayout.TRUE);

                                    layoutParams_time.removeRule(RelativeLayout.ALIGN_PARENT_START);
                                    layoutParams_time.removeRule(RelativeLayout.ALIGN_PARENT_END);
                                    layoutParams_time.addRule(RelativeLayout.CENTER_HORIZONTAL,RelativeLayout.TRUE);
                                    break;
                                case 6:
                                    ib_pos6.setSelected(true);
                                    layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_TOP);
                                    layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                                    layoutParams.addRule(RelativeLayout.CENTER_VERTICAL,RelativeLayout.TRUE);

                                    layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_START);
                                    layoutParams.removeRule(RelativeLayout.CENTER_HORIZONTAL);
                                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_END,RelativeLayout.TRUE);

                                    layoutParams_date.removeRule(RelativeLayout.ALIGN_PARENT_START);
                                    layoutParams_date.removeRule(RelativeLayout.CENTER_HORIZONTAL);
                                    layoutParams_date.addRule(RelativeLayout.ALIGN_PARENT_END,RelativeLayout.TRUE);

                                    layoutParams_time.removeRule(RelativeLayout.ALIGN_PARENT_START);
                                    layoutParams_time.removeRule(RelativeLayout.CENTER_HORIZONTAL);
                                    layoutParams_time.addRule(RelativeLayout.ALIGN_PARENT_END,RelativeLayout.TRUE);
                                    break;
                                case 7:
                                    ib_pos7.setSelected(true);
                                    layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_TOP);
                                    layoutParams.removeRule(RelativeLayout.CENTER_VERTICAL);
                                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,RelativeLayout.TRUE);

                                    layoutParams.removeRule(RelativeLayout.CENTER_HORIZONTAL);
                                    layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_END);
                                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_START,RelativeLayout.TRUE);

                                    layoutParams_date.removeRule(RelativeLayout.CENTER_HORIZONTAL);
                                    layoutParams_date.removeRule(RelativeLayout.ALIGN_PARENT_END);
                                    layoutParams_date.addRule(RelativeLayout.ALIGN_PARENT_START,RelativeLayout.TRUE);

                                    layoutParams_time.removeRule(RelativeLayout.CENTER_HORIZONTAL);
                                    layoutParams_time.removeRule(RelativeLayout.ALIGN_PARENT_END);
                                    layoutParams_time.addRule(RelativeLayout.ALIGN_PARENT_START,RelativeLayout.TRUE);
                                    break;
                                case 8:
                                    ib_pos8.setSelected(true);
                                    layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_TOP);
                                    layoutParams.removeRule(RelativeLayout.CENTER_VERTICAL);
                                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,RelativeLayout.TRUE);

                                    layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_START);
                                    layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_END);
                                    layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL,RelativeLayout.TRUE);

                                    layoutParams_date.removeRule(RelativeLayout.ALIGN_PARENT_START);
                                    layoutParams_date.removeRule(RelativeLayout.ALIGN_PARENT_END);
                                    layoutParams_date.addRule(RelativeLayout.CENTER_HORIZONTAL,RelativeLayout.TRUE);

                                    layoutParams_time.removeRule(RelativeLayout.ALIGN_PARENT_START);
                                    layoutParams_time.removeRule(RelativeLayout.ALIGN_PARENT_END);
                                    layoutParams_time.addRule(RelativeLayout.CENTER_HORIZONTAL,RelativeLayout.TRUE);
                                    break;
                                case 9:
                                    ib_pos9.setSelected(true);
                                    layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_TOP);
                                    layoutParams.removeRule(RelativeLayout.CENTER_VERTICAL);
                                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,RelativeLayout.TRUE);

                                    layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_START);
                                    layoutParams.removeRule(RelativeLayout.CENTER_HORIZONTAL);
                                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_END,RelativeLayout.TRUE);

                                    layoutParams_date.removeRule(RelativeLayout.ALIGN_PARENT_START);
                                    layoutParams_date.removeRule(RelativeLayout.CENTER_HORIZONTAL);
                                    layoutParams_date.addRule(RelativeLayout.ALIGN_PARENT_END,RelativeLayout.TRUE);

                                    layoutParams_time.removeRule(RelativeLayout.ALIGN_PARENT_START);
                                    layoutParams_time.removeRule(RelativeLayout.CENTER_HORIZONTAL);
                                    layoutParams_time.addRule(RelativeLayout.ALIGN_PARENT_END,RelativeLayout.TRUE);
                                    break;
                            }
                            // Setting the params back requests a new layout, so the overlay moves
                            // on screen right away.
                            rl_date_time.setLayoutParams(layoutParams);
                            iv_date.setLayoutParams(layoutParams_date);
                            iv_time.setLayoutParams(layoutParams_time);
                        }
                    }
                }
            }
        }

    }

    @Override
    public void onClick(View v) {
        // Fetched for every click, although only the nine position cases use them.
        RelativeLayout.LayoutParams layoutParams= (RelativeLayout.LayoutParams) rl_date_time.getLayoutParams();
        RelativeLayout.LayoutParams layoutParams_date= (RelativeLayout.LayoutParams) iv_date.getLayoutParams();
        RelativeLayout.LayoutParams layoutParams_time= (RelativeLayout.LayoutParams) iv_time.getLayoutParams();
        switch (v.getId()){
            case R.id.ib_back:
                // The on-screen back button follows the same rule as the back key.
                if (!upgradeFlag){
                    finish();
                }else{
                    showWarningToast(getString(R.string.app_is_upgrade));
                }
                break;
            case R.id.rl_choose_photo:
                Intent intent=new Intent();
                // Opens the photo picker with the last chosen index. Its answer comes back through
                // `onActivityResult` with request code 1.
                intent.setClass(this,GT5UiPhotoActivity.class);
                intent.putExtra("index",defaultPhotoIndex);
                startActivityForResult(intent,1);
                break;
            case R.id.ib_pos1:
                // Each position button writes the position into the custom entry first, so the
                // list thumbnail and a later `setCustomConfig` use it. It then marks the one
                // button and moves the overlay with the same rule pattern used in
                // `onActivityResult`.
                uis.get(0).setPosition(1);
                adapter.notifyDataSetChanged();
                ib_pos1.setSelected(true);
                ib_pos2.setSelected(false);
                ib_pos3.setSelected(false);
                ib_pos4.setSelected(false);
                ib_pos5.setSelected(false);
                ib_pos6.setSelected(false);
                ib_pos7.setSelected(false);
                ib_pos8.setSelected(false);
                ib_pos9.setSelected(false);

                layoutParams.removeRule(RelativeLayout.CENTER_VERTICAL);
                layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP,RelativeLayout.TRUE);

                layoutParams.removeRule(RelativeLayout.CENTER_HORIZONTAL);
                layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_END);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_START,RelativeLayout.TRUE);

                layoutParams_date.removeRule(RelativeLayout.CENTER_HORIZONTAL);
                layoutParams_date.removeRule(RelativeLayout.ALIGN_PARENT_END);
                layoutParams_date.addRule(RelativeLayout.ALIGN_PARENT_START,RelativeLayout.TRUE);

                layoutParams_time.removeRule(RelativeLayout.CENTER_HORIZONTAL);
                layoutParams_time.removeRule(RelativeLayout.ALIGN_PARENT_END);
                layoutParams_time.addRule(RelativeLayout.ALIGN_PARENT_START,RelativeLayout.TRUE);

                rl_date_time.setLayoutParams(layoutParams);
                iv_date.setLayoutParams(layoutParams_date);
                iv_time.setLayoutParams(layoutParams_time);
                break;
            case R.id.ib_pos2:
                uis.get(0).setPosition(2);
                adapter.notifyDataSetChanged();
                ib_pos1.setSelected(false);
                ib_pos2.setSelected(true);
                ib_pos3.setSelected(false);
                ib_pos4.setSelected(false);
                ib_pos5.setSelected(false);
                ib_pos6.setSelected(false);
                ib_pos7.setSelected(false);
                ib_pos8.setSelected(false);
                ib_pos9.setSelected(false);
            
                layoutParams.removeRule(RelativeLayout.CENTER_VERTICAL);
                layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP,RelativeLayout.TRUE);

                layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_START);
                layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_END);
                layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL,RelativeLayout.TRUE);

                layoutParams_date.removeRule(RelativeLayout.ALIGN_PARENT_START);
                layoutParams_date.removeRule(RelativeLayout.ALIGN_PARENT_END);
                layoutParams_date.addRule(RelativeLayout.CENTER_HORIZONTAL,RelativeLayout.TRUE);

                layoutParams_time.removeRule(RelativeLayout.ALIGN_PARENT_START);
                layoutParams_time.removeRule(RelativeLayout.ALIGN_PARENT_END);
                layoutParams_time.addRule(RelativeLayout.CENTER_HORIZONTAL,RelativeLayout.TRUE);

                rl_date_time.setLayoutParams(layoutParams);
                iv_date.setLayoutParams(layoutParams_date);
                iv_time.setLayoutParams(layoutParams_time);
                break;
            case R.id.ib_pos3:
                uis.get(0).setPosition(3);
                adapter.notifyDataSetChanged();
                ib_pos1.setSelected(false);
                ib_pos2.setSelected(false);
                ib_pos3.setSelected(true);
                ib_pos4.setSelected(false);
                ib_pos5.setSelected(false);
                ib_pos6.setSelected(false);
                ib_pos7.setSelected(false);
                ib_pos8.setSelected(false);
                ib_pos9.setSelected(false);

                layoutParams.removeRule(RelativeLayout.CENTER_VERTICAL);
                layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP,RelativeLayout.TRUE);

                layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_START);
                layoutParams.removeRule(RelativeLayout.CENTER_HORIZONTAL);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_END,RelativeLayout.TRUE);

                layoutParams_date.removeRule(RelativeLayout.ALIGN_PARENT_START);
                layoutParams_date.removeRule(RelativeLayout.CENTER_HORIZONTAL);
                layoutParams_date.addRule(RelativeLayout.ALIGN_PARENT_END,RelativeLayout.TRUE);

                layoutParams_time.removeRule(RelativeLayout.ALIGN_PARENT_START);
                layoutParams_time.removeRule(RelativeLayout.CENTER_HORIZONTAL);
                layoutParams_time.addRule(RelativeLayout.ALIGN_PARENT_END,RelativeLayout.TRUE);

                rl_date_time.setLayoutParams(layoutParams);
                iv_date.setLayoutParams(layoutParams_date);
                iv_time.setLayoutParams(layoutParams_time);
                break;
            case R.id.ib_pos4:
                uis.get(0).setPosition(4);
                adapter.notifyDataSetChanged();
                ib_pos1.setSelected(false);
                ib_pos2.setSelected(false);
                ib_pos3.setSelected(false);
                ib_pos4.setSelected(true);
                ib_pos5.setSelected(false);
                ib_pos6.setSelected(false);
                ib_pos7.setSelected(false);
                ib_pos8.setSelected(false);
                ib_pos9.setSelected(false);

                layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_TOP);
                layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                layoutParams.addRule(RelativeLayout.CENTER_VERTICAL,RelativeLayout.TRUE);

                layoutParams.removeRule(RelativeLayout.CENTER_HORIZONTAL);
                layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_END);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_START,RelativeLayout.TRUE);

                layoutParams_date.removeRule(RelativeLayout.CENTER_HORIZONTAL);
                layoutParams_date.removeRule(RelativeLayout.ALIGN_PARENT_END);
                layoutParams_date.addRule(RelativeLayout.ALIGN_PARENT_START,RelativeLayout.TRUE);

                layoutParams_time.removeRule(RelativeLayout.CENTER_HORIZONTAL);
                layoutParams_time.removeRule(RelativeLayout.ALIGN_PARENT_END);
                layoutParams_time.addRule(RelativeLayout.ALIGN_PARENT_START,RelativeLayout.TRUE);

                rl_date_time.setLayoutParams(layoutParams);
                iv_date.setLayoutParams(layoutParams_date);
                iv_time.setLayoutParams(layoutParams_time);
                break;
            case R.id.ib_pos5:
                uis.get(0).setPosition(5);
                adapter.notifyDataSetChanged();
                ib_pos1.setSelected(false);
                ib_pos2.setSelected(false);
                ib_pos3.setSelected(false);
                ib_pos4.setSelected(false);
                ib_pos5.setSelected(true);
                ib_pos6.setSelected(false);
                ib_pos7.setSelected(false);
                ib_pos8.setSelected(false);
                ib_pos9.setSelected(false);

                layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_TOP);
                layoutParams.removeRule(RelativeLayout.CENTER_VERTICAL);
                layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

                layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_START);
                layoutParams.removeRule(RelativeLayout.CENTER_HORIZONTAL);
                layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_END);
                layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT,RelativeLayout.TRUE);

                layoutParams_date.removeRule(RelativeLayout.ALIGN_PARENT_START);
                layoutParams_date.removeRule(RelativeLayout.ALIGN_PARENT_END);
                layoutParams_date.addRule(RelativeLayout.CENTER_HORIZONTAL,RelativeLayout.TRUE);

                layoutParams_time.removeRule(RelativeLayout.ALIGN_PARENT_START);
                layoutParams_time.removeRule(RelativeLayout.ALIGN_PARENT_END);
                layoutParams_time.addRule(RelativeLayout.CENTER_HORIZONTAL,RelativeLayout.TRUE);

                rl_date_time.setLayoutParams(layoutParams);
                iv_date.setLayoutParams(layoutParams_date);
                iv_time.setLayoutParams(layoutParams_time);
                break;
            case R.id.ib_pos6:
                uis.get(0).setPosition(6);
                adapter.notifyDataSetChanged();
                ib_pos1.setSelected(false);
                ib_pos2.setSelected(false);
                ib_pos3.setSelected(false);
                ib_pos4.setSelected(false);
                ib_pos5.setSelected(false);
                ib_pos6.setSelected(true);
                ib_pos7.setSelected(false);
                ib_pos8.setSelected(false);
                ib_pos9.setSelected(false);

                layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_TOP);
                layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                layoutParams.addRule(RelativeLayout.CENTER_VERTICAL,RelativeLayout.TRUE);

                layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_START);
                layoutParams.removeRule(RelativeLayout.CENTER_HORIZONTAL);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_END,RelativeLayout.TRUE);

                layoutParams_date.removeRule(RelativeLayout.ALIGN_PARENT_START);
                layoutParams_date.removeRule(RelativeLayout.CENTER_HORIZONTAL);
                layoutParams_date.addRule(RelativeLayout.ALIGN_PARENT_END,RelativeLayout.TRUE);

                layoutParams_time.removeRule(RelativeLayout.ALIGN_PARENT_START);
                layoutParams_time.removeRule(RelativeLayout.CENTER_HORIZONTAL);
                layoutParams_time.addRule(RelativeLayout.ALIGN_PARENT_END,RelativeLayout.TRUE);

                rl_date_time.setLayoutParams(layoutParams);
                iv_date.setLayoutParams(layoutParams_date);
                iv_time.setLayoutParams(layoutParams_time);
                break;
            case R.id.ib_pos7:
                uis.get(0).setPosition(7);
                adapter.notifyDataSetChanged();
                ib_pos1.setSelected(false);
                ib_pos2.setSelected(false);
                ib_pos3.setSelected(false);
                ib_pos4.setSelected(false);
                ib_pos5.setSelected(false);
                ib_pos6.setSelected(false);
                ib_pos7.setSelected(true);
                ib_pos8.setSelected(false);
                ib_pos9.setSelected(false);

                layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_TOP);
                layoutParams.removeRule(RelativeLayout.CENTER_VERTICAL);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,RelativeLayout.TRUE);

                layoutParams.removeRule(RelativeLayout.CENTER_HORIZONTAL);
                layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_END);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_START,RelativeLayout.TRUE);

                layoutParams_date.removeRule(RelativeLayout.CENTER_HORIZONTAL);
                layoutParams_date.removeRule(RelativeLayout.ALIGN_PARENT_END);
                layoutParams_date.addRule(RelativeLayout.ALIGN_PARENT_START,RelativeLayout.TRUE);

                layoutParams_time.removeRule(RelativeLayout.CENTER_HORIZONTAL);
                layoutParams_time.removeRule(RelativeLayout.ALIGN_PARENT_END);
                layoutParams_time.addRule(RelativeLayout.ALIGN_PARENT_START,RelativeLayout.TRUE);

                rl_date_time.setLayoutParams(layoutParams);
                iv_date.setLayoutParams(layoutParams_date);
                iv_time.setLayoutParams(layoutParams_time);
                break;
            case R.id.ib_pos8:
                uis.get(0).setPosition(8);
                adapter.notifyDataSetChanged();
                ib_pos1.setSelected(false);
                ib_pos2.setSelected(false);
                ib_pos3.setSelected(false);
                ib_pos4.setSelected(false);
                ib_pos5.setSelected(false);
                ib_pos6.setSelected(false);
                ib_pos7.setSelected(false);
                ib_pos8.setSelected(true);
                ib_pos9.setSelected(false);

                layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_TOP);
                layoutParams.removeRule(RelativeLayout.CENTER_VERTICAL);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,RelativeLayout.TRUE);

                layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_START);
                layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_END);
                layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL,RelativeLayout.TRUE);

                layoutParams_date.removeRule(RelativeLayout.ALIGN_PARENT_START);
                layoutParams_date.removeRule(RelativeLayout.ALIGN_PARENT_END);
                layoutParams_date.addRule(RelativeLayout.CENTER_HORIZONTAL,RelativeLayout.TRUE);

                layoutParams_time.removeRule(RelativeLayout.ALIGN_PARENT_START);
                layoutParams_time.removeRule(RelativeLayout.ALIGN_PARENT_END);
                layoutParams_time.addRule(RelativeLayout.CENTER_HORIZONTAL,RelativeLayout.TRUE);

                rl_date_time.setLayoutParams(layoutParams);
                iv_date.setLayoutParams(layoutParams_date);
                iv_time.setLayoutParams(layoutParams_time);
                break;
            case R.id.ib_pos9:
                uis.get(0).setPosition(9);
                adapter.notifyDataSetChanged();
                ib_pos1.setSelected(false);
                ib_pos2.setSelected(false);
                ib_pos3.setSelected(false);
                ib_pos4.setSelected(false);
                ib_pos5.setSelected(false);
                ib_pos6.setSelected(false);
                ib_pos7.setSelected(false);
                ib_pos8.setSelected(false);
                ib_pos9.setSelected(true);

                layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_TOP);
                layoutParams.removeRule(RelativeLayout.CENTER_VERTICAL);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,RelativeLayout.TRUE);

                layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_START);
                layoutParams.removeRule(RelativeLayout.CENTER_HORIZONTAL);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_END,RelativeLayout.TRUE);

                layoutParams_date.removeRule(RelativeLayout.ALIGN_PARENT_START);
                layoutParams_date.removeRule(RelativeLayout.CENTER_HORIZONTAL);
                layoutParams_date.addRule(RelativeLayout.ALIGN_PARENT_END,RelativeLayout.TRUE);

                layoutParams_time.removeRule(RelativeLayout.ALIGN_PARENT_START);
                layoutParams_time.removeRule(RelativeLayout.CENTER_HORIZONTAL);
                layoutParams_time.addRule(RelativeLayout.ALIGN_PARENT_END,RelativeLayout.TRUE);

                rl_date_time.setLayoutParams(layoutParams);
                iv_date.setLayoutParams(layoutParams_date);
                iv_time.setLayoutParams(layoutParams_time);
                break;
            // Dark sets color 0 and the black date/time artwork; light sets color 1 and the
            // default artwork. The value stored here later decides the time color in
            // `setCustomConfig`.
            case R.id.rl_dark:
                SkinManager.get().setImageDrawable(iv_dark,R.drawable.img_color_select);
                SkinManager.get().setImageDrawable(iv_light,R.drawable.img_color_normal);
                uis.get(0).setColor(0);
                adapter.notifyDataSetChanged();
                iv_date.setImageBitmap(BitmapFactory.decodeResource(getResources(),R.drawable.img_date_black));
                iv_time.setImageBitmap(BitmapFactory.decodeResource(getResources(),R.drawable.img_time_black));
                break;
            case R.id.rl_light:
                SkinManager.get().setImageDrawable(iv_dark,R.drawable.img_color_normal);
                SkinManager.get().setImageDrawable(iv_light,R.drawable.img_color_select);
                uis.get(0).setColor(1);
                adapter.notifyDataSetChanged();
                iv_date.setImageBitmap(BitmapFactory.decodeResource(getResources(),R.drawable.img_date));
                iv_time.setImageBitmap(BitmapFactory.decodeResource(getResources(),R.drawable.img_time));
                break;
            case R.id.btn_save:
                // The connection is checked again at press time. `mac` is refreshed here so the
                // DFU steps address the device that is connected now.
                Devices device=((MyApplication)getApplication()).getMyDevices();
                if (device!=null){
                    if (device.isConnect()){
                        mac=device.getMac();
                        // Dispatches on the highlighted item: 0 builds and sends the custom face,
                        // 6 downloads and sends the selected bin, and anything else sends built-in
                        // style `idx-1` (index 1 becomes style 0). Only the first two need a
                        // battery check and set `upgradeFlag`.
                        int idx=adapter.getSelectIndex();
                        if (idx==0){
                            // The battery check runs first. If it fails, its message is shown and
                            // no transfer state is set.
                            BatteryUtils.checkBattery(this, new JWCallback() {
                                @Override
                                public void onSuccess() {
                                    syncCustomUi();
                                }
                                @Override
                                public void onError(int code, String msg) {
                                    showWarningToast(msg);
                                }
                            });
                        }else if(idx == 6){
                            // A network status of 0 stops the download before the battery check.
                            // The `return` leaves `onClick` at once.
                            if(NetStatusManager.getInstance().getNetWorkStatus() == 0){
                                showWarningToast(getString(R.string.app_net_work_error));
                                return;
                            }
                            BatteryUtils.checkBattery(this, new JWCallback() {
                                @Override
                                public void onSuccess() {
                                    downloadUi(); //下载
                                }
                                @Override
                                public void onError(int code, String msg) {
                                    showWarningToast(msg);
                                }
                            });
                        } else{
                            setUiStyle(idx-1);
                        }
                    }else{
                        showWarningToast(getString(R.string.app_device_unconnect));
                    }
                }else {
                    showWarningToast(getString(R.string.app_device_unconnect));
                }
                break;
        }
    }

    /**
     * The spinner, the flag and the disabled button are set before any file work. Every early exit
     * posts `MSG_DOWNLOAD_FAIL`, whose handler undoes all three.
     */
    private void downloadUi(){
        showProgress("");
        upgradeFlag=true;
        btn_save.setEnabled(false);
        // The bin path comes from the index-6 entry, which follows the last grid tap.
        fileUri = uis.get(6).getBinPath();
        Logger.i(tag,"file uri = "+fileUri);

        // On API 30 and up the file goes under the app cache directory, with every `static/` in
        // the path removed. For example, `static/ui/face.bin` becomes `<cacheDir>/ui/face.bin`.
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.R){
            try{
                String name = "";
                if(!TextUtils.isEmpty(fileUri)){
                    name = fileUri.replace("static/","");
                }
                File file=new File(getCacheDir(),name);
                // A path that resolves outside the target directory is refused. For example,
                // `../x.bin` resolves outside the cache directory and posts `MSG_DOWNLOAD_FAIL`
                // without downloading.
                if (!isInsideDir(getCacheDir(),file)){
                    Logger.i(tag,"invalid file uri = "+fileUri);
                    handler.sendEmptyMessage(MSG_DOWNLOAD_FAIL);
                    return;
                }
                // Any earlier file is deleted and an empty one created. Its absolute path goes
                // into the static `filePath2`, which `initUkOta` reads in mode 4.
                if (file.exists()){
                    file.delete();
                }
                file.createNewFile();
                filePath2=file.getAbsolutePath();
                Logger.d(tag,"filePath="+filePath2);
            }catch (IOException e){
                e.printStackTrace();
                handler.sendEmptyMessage(MSG_DOWNLOAD_FAIL);
                return;
            }
        }else{
            // Below API 30 the whole `fileUri` is appended to the `FileUtil` cache path, without
            // removing `static/`. The same containment check applies; an existing file is deleted
            // but no new one is created.
            try{
                String baseDir=FileUtil.getWoFitCacheFilePath(this);
                filePath2= baseDir+fileUri;
                File file=new File(filePath2);
                if (!isInsideDir(new File(baseDir),file)){
                    Logger.i(tag,"invalid file uri = "+fileUri);
                    handler.sendEmptyMessage(MSG_DOWNLOAD_FAIL);
                    return;
                }
                if (file.exists()){
                    file.delete();
                }
                Logger.d(tag,"filePath="+filePath2);
            }catch (Exception e){
                e.printStackTrace();
                handler.sendEmptyMessage(MSG_DOWNLOAD_FAIL);
                return;
            }
        }

        // The listener only logs or posts to `handler`. Success continues the chain with
        // `checkSilenceOtaStatus(4)` on the handler's thread, and failure resets the screen
        // through `downloadFail`.
        downloadFile(fileUri, filePath2, new DownloadListener() {
            @Override
            public void onStart() {
                Logger.i(tag,"download start");
            }

            @Override
            public void onProgress(int progress) {
                // Download progress is only logged; the spinner from `showProgress` stays up until
                // the DFU step replaces it.
                Logger.i(tag,"download progress = "+progress);
            }

            @Override
            public void onFinish(String path) {
                Logger.i(tag,"download success");
                handler.sendEmptyMessage(MSG_DOWNLOAD_SUCCESS);
            }

            @Override
            public void onFail(String errorInfo) {
                Logger.i(tag,"download fail");
                handler.sendEmptyMessage(MSG_DOWNLOAD_FAIL);
            }
        });
    }

    /**
     * Both paths are made canonical, so `..` segments and links are resolved before comparing. The
     * separator is appended so a sibling does not pass: with base `/data/c`, the target
     * `/data/cx/f` fails because it does not start with `/data/c/`. A target equal to the
     * directory itself also fails. An `IOException` from canonicalization reaches the callers'
     * catch blocks.
     */
    private static boolean isInsideDir(File dir,File file) throws IOException{
        String base=dir.getCanonicalPath();
        String target=file.getCanonicalPath();
        String prefix=base.endsWith(File.separator)?base:base+File.separator;
        return target.startsWith(prefix);
    }

    /**
     * Thin wrapper that hands the relative path, the destination and the listener to
     * `FitupHttpUtil` with a `0L` fourth argument.
     */
    private void downloadFile(String suffix,String filePath,DownloadListener listener){
        FitupHttpUtil.getInstance((MyApplication) getApplication()).downloadFile(suffix,filePath,0L,listener);
    }

    /**
     * Kept as a field so `upgradeSuccess` can send the same entry's color and position once the
     * transfer finishes. It is the same object as `uis.get(0)`, so edits made before then are
     * included.
     */
    private CustomUiInfo customUiInfo;
    private void syncCustomUi(){
        customUiInfo=uis.get(0);
        if (customUiInfo==null) return;

        // The transfer state is set before decoding. If the photo or the preview capture yields
        // null, the spinner, the button and the flag are restored and nothing is sent.
        showProgress("");
        upgradeFlag=true;
        btn_save.setEnabled(false);
        Bitmap img1 = null;
        if (customUiInfo.isDefault()){
            img1=BitmapFactory.decodeResource(getResources(),customUiInfo.getImageID());
        }else {
            try(InputStream in=getContentResolver().openInputStream(customUiInfo.getFileUri())){
                img1=BitmapFactory.decodeStream(in);
            }catch (Exception e){
                e.printStackTrace();
            }
        }

        // The preview is a snapshot of `rl_pic` as drawn on screen, so it includes the photo and
        // the date/time overlay in their chosen place and color.
        Bitmap preViewBitmap=getPreviewBitmap();
        if(img1==null||preViewBitmap==null){
            dismissProgress();
            btn_save.setEnabled(true);
            upgradeFlag=false;
            return;
        }

        File file;
        int originBytes=0;
        int preViewBytes=0;
        // The main image is scaled to 240x280 and passed through `compressBitmap565`. The
        // rounded-shader step applies only for the two device numbers that also reorder the
        // built-in drawables.
        img1 = BitmapUtil.transImage(img1, 240, 280);
        img1 = BitmapUtil.compressBitmap565(img1, 240, 280);
        if(number == 20155 || number == 20161){
            img1 = BitmapUtil.getRoundBitmapByShader(img1, 240, 280, 44, 0, "");
        }
        // Rounds the byte count up to a multiple of 4: 134402 becomes (33600+1)*4 = 134404, while
        // a count already divisible by 4 is left unchanged.
        originBytes = img1.getByteCount();
        if(originBytes%4>0){
            originBytes=(originBytes/4+1)*4;
        }
        Logger.i(tag,"bytes = "+originBytes);
        // The buffer is allocated at the rounded size. `ByteBuffer.allocate` zero-fills it, so any
        // padding after the copied pixels stays 0.
        ByteBuffer origin = ByteBuffer.allocate(originBytes);
        img1.copyPixelsToBuffer(origin);
        byte[] originBuffer=origin.array();

        // Each pixel buffer goes through `BitmapUtil.reverse` before merging. The preview then
        // gets the same treatment at 172x200.
        originBuffer = BitmapUtil.reverse(originBuffer);
        preViewBitmap = BitmapUtil.transImage(preViewBitmap, 172, 200);
        preViewBitmap = BitmapUtil.compressBitmap565(preViewBitmap, 172, 200);

        if(number == 20155 || number == 20161){
            preViewBitmap = BitmapUtil.getRoundBitmapByShader(preViewBitmap, 172, 200, 44, 0, "");
        }

        preViewBytes = preViewBitmap.getByteCount();
        if(preViewBytes%4>0){
            preViewBytes=(preViewBytes/4+1)*4;
        }
        Logger.i(tag,"preViewBytes = "+preViewBytes);
        ByteBuffer preView = ByteBuffer.allocate(preViewBytes);
        preViewBitmap.copyPixelsToBuffer(preView);
        byte[] preViewBuffer=preView.array();

        preViewBuffer = BitmapUtil.reverse(preViewBuffer);
        int originLen = originBuffer.length;
        int preViewLen = preViewBuffer.length;
        Logger.i(tag,"originLen = "+originLen+"previewLen = "+preViewLen);

        // The pixel payload is the main image followed directly by the preview, with no gap
        // between them.
        byte[] buffer = new byte[originLen+preViewLen];
        System.arraycopy(originBuffer,0,buffer,0,originLen);
        System.arraycopy(preViewBuffer,0,buffer,originLen,preViewLen);

        // Both headers are computed from the combined pixel payload, so they must be built after
        // the two buffers are joined.
        byte[] imgHeaderLen = ImgHeadUtil.getImgHeader(buffer);
        int imgHeaderLen2 = imgHeaderLen.length;
        byte[] mpHeader = ImgHeadUtil.getMpHeader(buffer);
        int mpLen = mpHeader.length;

        // Final file layout: the mp header, then the image header, then the payload, then zero
        // padding up to a multiple of 4. For example, a sum of 203250 has remainder 2, so
        // `totalLen` = (50812+1)*4 = 203252, leaving two zero bytes at the end.
        int totalLen = imgHeaderLen2+mpLen+originLen+preViewLen;
        if(totalLen%4>0){
            totalLen=(totalLen/4+1)*4;
        }
        byte[] totalBuffer = new byte[totalLen];

        System.arraycopy(mpHeader,0,totalBuffer,0,mpLen);
        System.arraycopy(imgHeaderLen,0,totalBuffer,mpLen,imgHeaderLen2);
        System.arraycopy(buffer,0,totalBuffer,imgHeaderLen2+mpLen,originLen+preViewLen);

        // The merged file is always named `merge.bin`, in the cache directory on API 30 and up or
        // in the `FileUtil` cache path below that. Its path goes into the static `filePath`, which
        // `initUkOta` reads outside mode 4.
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.R){
            try{
                file=new File(getCacheDir(),"merge.bin");
                if (file.exists()){
                    file.delete();
                }
                file.createNewFile();
                filePath=file.getAbsolutePath();
                Logger.d(tag,"filePath="+filePath);
                FileUtil.saveFile(totalBuffer,file);
            }catch (IOException e){
                e.printStackTrace();
            }
        }else{
            try{
                filePath= FileUtil.getWoFitCacheFilePath(this)+"merge.bin";
                file=new File(filePath);
                if (file.exists()){
                    file.delete();
                }
                file.createNewFile();
                Logger.d(tag,"filePath="+filePath);
                FileUtil.saveFile(totalBuffer,file);
            }catch (IOException e){
                e.printStackTrace();
            }
        }
        // Mode 3 marks the custom-photo flow; the download flow enters with 4. From here the chain
        // is: `enterSilenceModel`, a 3-second `DELAY_CHECK`, `checkSilenceModel`, `initUkOta`, the
        // DFU state callbacks, `startUkCheck`, `startUkOta`, and finally an upgrade-success
        // message.
        checkSilenceOtaStatus(3);
    }

    /**
     * `idx` is the device's home-style index, not a list index. Built-in items send list index
     * minus 1, the custom flow sends `count+1`, and the download flow sends `count+2`, matching
     * the reverse mapping in `initData`. Without a confirmed device it only shows the failure
     * toast. A null result and `onError` show nothing.
     */
    private void setUiStyle(final int idx){
        Logger.i(tag,"index = "+idx);
        if (DeviceDataManager.getInstance().isConfirmed()){
            CSSDKManager.getFunctionManager().setHomeStyle(idx, new JWValueCallback<HomeStyle>() {
                @Override
                public void onSuccess(HomeStyle homeStyle) {
                    if (homeStyle!=null){
                        if(homeStyle.getOptStatus() == EScreenStyle.SETTING_SUCCESS){
                            showWarningSuccessToast(getString(R.string.app_setting_success));
                        }else{
                            showWarningToast(getString(R.string.app_setting_fail));
                        }
                    }
                }

                @Override
                public void onError(int errorCode, String msg) {

                }
            });
        }else{
            showWarningToast(getString(R.string.app_setting_fail));
        }
    }

    /**
     * Builds the custom-face packet from the entry's color and position. Color 0 sends 0; any
     * other color sends 65535. The result goes through `setCustomUiConfig`.
     */
    private void setCustomConfig(CustomUiInfo ui){
        ApplicationLayerCustomUiPacket packet=new ApplicationLayerCustomUiPacket();
        int color = ui.getColor();
        int position = ui.getPosition();
        packet.setTimeColor(color==0?0:65535);

        // gravity: 0 left, 1 center, 2 right
        switch (position){
            case 1:
                packet.setGravity(0);
                packet.setxCoordinate(20);
                packet.setyCoordinate(21);
                break;
            case 2:
                packet.setGravity(1);
                packet.setxCoordinate(51);
                packet.setyCoordinate(21);
                break;
            case 3:
                packet.setGravity(2);
                packet.setxCoordinate(81);
                packet.setyCoordinate(21);
                break;
            case 4:
                packet.setGravity(0);
                packet.setxCoordinate(20);
                packet.setyCoordinate(107);
                break;
            case 5:
                packet.setGravity(1);
                packet.setxCoordinate(51);
                packet.setyCoordinate(107);
                break;
            case 6:
                packet.setGravity(2);
                packet.setxCoordinate(81);
                packet.setyCoordinate(107);
                break;
            case 7:
                packet.setGravity(0);
                packet.setxCoordinate(20);
                packet.setyCoordinate(192);
                break;
            case 8:
                packet.setGravity(1);
                packet.setxCoordinate(51);
                packet.setyCoordinate(192);
                break;
            case 9:
                packet.setGravity(2);
                packet.setxCoordinate(81);
                packet.setyCoordinate(192);
                break;
        }
        setCustomUiConfig(packet);
    }


    /**
     * Turns on the drawing cache to read `rl_pic`'s rendered bitmap, copies it, then turns the
     * cache off. The copy is needed because disabling the cache destroys the cached bitmap.
     * Returns null when no cache bitmap was produced.
     */
    private Bitmap getPreviewBitmap(){
        rl_pic.setDrawingCacheEnabled(true);
        Bitmap tempBitmap = rl_pic.getDrawingCache();
        Bitmap tempCopy = null;
        if (tempBitmap!=null){
            tempCopy = Bitmap.createBitmap(tempBitmap);
        }
        rl_pic.setDrawingCacheEnabled(false);
        return tempCopy;
    }

    /**
     * `mac` is the DFU target address, set from the connected device. `filePath` holds the merged
     * custom bin and `filePath2` the downloaded bin; `initUkOta` picks between them by mode.
     */
    private static String mac;
    private GattDfuAdapter dfuHelper;
    private DfuAdapter.DfuHelperCallback dfuHelperCallback;
    private static String filePath;
    private static String filePath2;
    /**
     * These codes sit in the same `what` space as the ones declared near the top of the class.
     */
    private final static int DELAY_CHECK=1;
    private final static int DFU_FAIL=2;
    private final static int RE_CONNECT_SUCCESS=5;
    /**
     * Reused across transfers; `startUkOta` overwrites every field it sets on each run.
     */
    private DfuConfig dfuConfig;
    private OtaDeviceInfo otaDeviceInfo;

    /**
     * After the device accepts the mode, `DELAY_CHECK` is posted 3000 ms later to read the mode
     * back. A refusal resets the screen and shows the silence-mode failure toast.
     */
    private void enterSilenceModel(int mode){
        CSSDKManager.getSettingsManager().setSilenceUpgradeModel(mode, new JWCallback() {
            @Override
            public void onSuccess() {
                Logger.i(tag,"enter silence model success");
                handler.sendEmptyMessageDelayed(DELAY_CHECK,3*1000);
            }

            @Override
            public void onError(int code, String desc) {
                Logger.i(tag,"enter silence model fail");
                dismissProgress();
                btn_save.setEnabled(true);
                upgradeFlag=false;
                showWarningToast(getString(R.string.app_enter_silence_model_fail));
            }
        });
    }

    /**
     * Only a status of 0 continues, into mode 4 when asked for 4 and mode 3 otherwise. Any other
     * status shows the device-busy toast and resets the screen; a read error shows the
     * silence-mode failure toast.
     */
    private void checkSilenceOtaStatus(final int mode){
        CSSDKManager.getSettingsManager().readSilenceOtaStatus(new JWValueCallback<Integer>() {
            @Override
            public void onSuccess(Integer status) {
                Logger.i(tag,"check silence ota status success"+status);
                if (status==0){
                    Logger.i(tag,"status = "+status+"mode = "+mode);
                    if (mode == 4){
                        enterSilenceModel(4);
                    }else{
                        enterSilenceModel(3);
                    }
                }else{
                    showWarningToast(getString(R.string.app_device_busy));
                    dismissProgress();
                    btn_save.setEnabled(true);
                    upgradeFlag=false;
                }
            }

            @Override
            public void onError(int code, String desc) {
                Logger.i(tag,"check silence ota status fail");
                dismissProgress();
                btn_save.setEnabled(true);
                upgradeFlag=false;
                showWarningToast(getString(R.string.app_enter_silence_model_fail));
            }
        });
    }

    /**
     * The mode read back from the device, not the flow that started the chain, decides whether
     * `initUkOta` runs with 3 or 4, and so which file path is sent. Any other value counts as busy
     * and resets the screen.
     */
    private void checkSilenceModel(){
        CSSDKManager.getSettingsManager().readSilenceUpgradeModel(new JWValueCallback<Integer>() {
            @Override
            public void onSuccess(Integer model) {
                Logger.i(tag,"check silence model success"+model);
                if (model ==3){
                    initUkOta(mac,3);
                }else if(model == 4){
                    initUkOta(mac,4);
                }else{
                    showWarningToast(getString(R.string.app_device_busy));
                    dismissProgress();
                    btn_save.setEnabled(true);
                    upgradeFlag=false;
                }
            }

            @Override
            public void onError(int code, String desc) {
                Logger.i(tag,"check silence model fail");
                dismissProgress();
                btn_save.setEnabled(true);
                upgradeFlag=false;
                showWarningToast(getString(R.string.app_enter_silence_model_fail));
            }
        });
    }


    /**
     * `dfuHelper` is fetched once and reused, but each run installs a new callback capturing this
     * run's `mode`. Calling `initialize` then drives the callbacks below.
     */
    private void initUkOta(final String mac,final int mode){
        Logger.i(tag,"init uk ota");
        preProgress=-1;
        if (dfuHelper==null){
            dfuHelper=GattDfuAdapter.getInstance(this);
        }
        dfuHelperCallback=new DfuAdapter.DfuHelperCallback() {
            @Override
            public void onStateChanged(int state) {
                super.onStateChanged(state);
                Logger.i(tag,"state = "+state+"mode = "+mode);
                // State 258 triggers the DFU connection to `mac`. State 527 stores the device info
                // needed by the file check, then checks and starts the transfer with `filePath2`
                // in mode 4 or `filePath` otherwise. Other states are only logged.
                if (state == 258){
                    connectDevice();
                }else if (state == 527){
                    otaDeviceInfo =dfuHelper.getOtaDeviceInfo();
                    if (mode == 4){
                        startUkCheck(mac,filePath2);
                    }else{
                        startUkCheck(mac,filePath);
                    }
                }
            }

            @Override
            public void onTargetInfoChanged(OtaDeviceInfo otaDeviceInfo) {
                super.onTargetInfoChanged(otaDeviceInfo);
                Logger.i(tag,"target info  = "+otaDeviceInfo.toString());
            }

            @Override
            public void onError(int type, int code) {
                super.onError(type, code);
                Logger.i(tag,"on error type = "+type+"code = "+code);
                // An error of type 65536 is routed to the same success message as a finished
                // transfer, after a 1000 ms delay. Every other error type posts `DFU_FAIL`.
                if (type==65536){
                    if (mode == 4){
                        handler.sendEmptyMessageDelayed(UPGRADE_SUCCESS2,1000);
                    }else{
                        handler.sendEmptyMessageDelayed(UPGRADE_SUCCESS,1000);
                    }
                }else{
                    handler.sendEmptyMessage(DFU_FAIL);
                }
            }

            @Override
            public void onProcessStateChanged(int processState, Throughput throughput) {
                super.onProcessStateChanged(processState, throughput);
                Logger.i(tag,"progress state = "+processState);
                // Process state 524 ends the transfer. Mode 4 posts `UPGRADE_SUCCESS2` after 1000
                // ms; other modes post `UPGRADE_SUCCESS` at once.
                if (processState==524){
                    if (mode == 4){
                        handler.sendEmptyMessageDelayed(UPGRADE_SUCCESS2,1000);
                    }else{
                        handler.sendEmptyMessage(UPGRADE_SUCCESS);
                    }
                }
            }

            @Override
            public void onProgressChanged(DfuProgressInfo progressInfo) {
                super.onProgressChanged(progressInfo);
                int value=progressInfo.getProgress();
                // The dialog is only updated when the value changes, so repeated reports of the
                // same percentage cost nothing.
                if (value!=preProgress){
                    preProgress=value;
                    showPercentDialog(value);
                }
            }
        };
        dfuHelper.initialize(dfuHelperCallback);
    }

    /**
     * Connects the DFU helper to the address saved at save time; `ConnectParams` carries only that
     * address.
     */
    private void connectDevice(){
        Logger.i(tag,"connect device");
        ConnectParams connectParams = new ConnectParams.Builder()
                .address(mac)
                .build();
        dfuHelper.connectDevice(connectParams);
    }

    /**
     * Loads the bin against the captured device info with IC, section-size and version checks
     * turned on. An empty stream list or any exception posts `DFU_FAIL`, and `checkFlag` then
     * keeps `startUkOta` from running.
     */
    private void startUkCheck(String mac,String path){
        Logger.i(tag,"check uk bin");
        boolean checkFlag = true;
        try{
            LoadParams loadParams=new LoadParams.Builder()
                    .setPrimaryIcType(3)
                    .setFilePath(path)
                    .setFileSuffix("bin")
                    .setOtaDeviceInfo(otaDeviceInfo)
                    .setIcCheckEnabled(true)
                    .setSectionSizeCheckEnabled(true)
                    .setVersionCheckEnabled(true)
                    .build();
            BinInfo binInfo = FirmwareLoaderX.loadImageBinInfo(loadParams);
            if(binInfo.supportBinInputStreams != null && binInfo.supportBinInputStreams.size() <= 0){
                Logger.i(tag,"uk bin file size error");
                checkFlag = false;
                handler.sendEmptyMessage(DFU_FAIL);
            }else{
                Logger.i(tag,"uk bin file right");
            }

        }catch (Exception e){
            e.printStackTrace();
            Logger.i(tag,"check uk file exception "+e.getMessage());
            checkFlag = false;
            handler.sendEmptyMessage(DFU_FAIL);
        }

        if(checkFlag){
            startUkOta(mac,path);
        }
    }

    /**
     * The config is filled from the checked path and `mac` with fixed work-mode, auto-activate and
     * indicator settings before the process starts. The spinner is then swapped for the percent
     * dialog at 0 through `RE_CONNECT_SUCCESS`.
     */
    private void startUkOta(String mac,String path){
        Logger.i(tag,"start uk ota mac = "+mac+"filePath = "+path);
        if (dfuConfig == null) {
            dfuConfig = new DfuConfig();
        }
        dfuConfig.setFilePath(path);
        dfuConfig.setAddress(mac);
        dfuConfig.setOtaWorkMode(16);
        dfuConfig.setAutomaticActiveEnabled(true);
        dfuConfig.setFileIndicator(-1);
        dfuHelper.startOtaProcess(dfuConfig);
        dismissProgress();
        handler.sendEmptyMessage(RE_CONNECT_SUCCESS);
    }

    /**
     * Ends the download flow. After clearing the transfer state it selects home style `count+2`,
     * the value `initData` maps back to index 6.
     */
    private void uploadSuccess(){
        dismissProgress();
        btn_save.setEnabled(true);
        upgradeFlag=false;
        dismissProgressDialog();
        setUiStyle(count+2);
    }

    /**
     * Clears the transfer state after a download or file-preparation failure. The percent dialog
     * is not touched here.
     */
    private void downloadFail(){
        dismissProgress();
        btn_save.setEnabled(true);
        upgradeFlag=false;
        showWarningToast(getString(R.string.app_upgrade_fail));
    }

    /**
     * Clears the transfer state after any DFU or file-check failure and also closes the percent
     * dialog if it is showing.
     */
    private void dfuFail(){
        dismissProgress();
        btn_save.setEnabled(true);
        upgradeFlag=false;
        showWarningToast(getString(R.string.app_dfu_fail));
        dismissProgressDialog();
    }

    /**
     * Ends the custom-photo flow. After clearing the state it sends the custom entry's color and
     * position; on success that call then selects home style `count+1`.
     */
    private void upgradeSuccess(){
        dismissProgress();
        btn_save.setEnabled(true);
        upgradeFlag=false;
        dismissProgressDialog();
        showWarningSuccessToast(getString(R.string.app_upgrade_success));
        setCustomConfig(customUiInfo);
    }



    /**
     * Holds the activity only weakly, so a message that arrives after the activity has been
     * collected is dropped instead of touching dead views. Each `what` value dispatches to one
     * step of the flows above.
     */
    private static class MyHandler extends Handler{
        private WeakReference<GT5UIActivity> reference;
        public MyHandler(GT5UIActivity activity){
            reference=new WeakReference<>(activity);
        }
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            GT5UIActivity activity=reference.get();
            if (activity!=null){
                switch (msg.what){
                    case MSG_SCROLL_TOP:
                        activity.hlv_ui.scrollToPosition(msg.arg1);
                        break;
                    case UPGRADE_PERCENT:
                        // Expects an `Integer` percentage in `msg.obj`.
                        activity.showPercentDialog((Integer) msg.obj);
                        break;
                    case DFU_FAIL:
                        activity.dfuFail();
                        break;
                    case UPGRADE_SUCCESS:
                        activity.upgradeSuccess();
                        break;
                    case RE_CONNECT_SUCCESS:
                        activity.showPercentDialog(0);
                        break;
                    case DELAY_CHECK:
                        activity.checkSilenceModel();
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

    /**
     * @desc show progress
     * @param percent
     */
    private void showPercentDialog(int percent){
        // The dialog is built once and cannot be cancelled. The first build also hides the
        // spinner. The label joins the prefix string, the number and the suffix string, so 42
        // shows as prefix + "42" + suffix, and the bar has a maximum of 100.
        if (percentDialog==null){
            percentDialog=new FullDialog(this);
            View view= LayoutInflater.from(this).inflate(R.layout.view_pic_progress2,null);
            tv_percent=view.findViewById(R.id.tv_percent);
            hpb_percent=view.findViewById(R.id.hpb_percent);
            hpb_percent.setMax(100);
            percentDialog.setCancelable(false);
            percentDialog.setContentView(view);
            dismissProgress();
        }
        tv_percent.setText(getString(R.string.app_percent_pre)+percent+getString(R.string.app_percent_suf));
        hpb_percent.setCurStep(percent);
        if (!percentDialog.isShowing()){
            percentDialog.show();
        }
    }

    /**
     * @desc dismiss progress
     */
    private void dismissProgressDialog(){
        // Does nothing when the dialog was never built or is already hidden, so failure paths can
        // call it at any point.
        if (percentDialog!=null&&percentDialog.isShowing()){
            percentDialog.dismiss();
        }
    }

    /**
     * @desc read custom ui config
     */
    private void readCustomUiConfig(){
        // The packet read back from the device is only logged; this screen's controls are not
        // filled from it.
        CSSDKManager.getSettingsManager().readCustomUi(new JWValueCallback<ApplicationLayerCustomUiPacket>() {
            @Override
            public void onSuccess(ApplicationLayerCustomUiPacket data) {
                Logger.i(tag,data==null?"null":data.toString());
            }

            @Override
            public void onError(int code, String desc) {
                Logger.i(tag,"read custom ui config fail");
            }
        });
    }

    /**
     * @desc set custom ui config
     * @param data
     */
    private void setCustomUiConfig(ApplicationLayerCustomUiPacket data){
        // Success shows the setting-success toast and then selects home style `count+1`, the
        // custom-face style. An error only shows the failure toast; the transfer state was already
        // cleared by `upgradeSuccess`.
        CSSDKManager.getSettingsManager().setCustomUi(data, new JWCallback() {
            @Override
            public void onSuccess() {
                showWarningSuccessToast(getString(R.string.app_setting_success));
                setUiStyle(count+1);
            }

            @Override
            public void onError(int code, String desc) {
                showWarningToast(getString(R.string.app_setting_fail));
            }
        });
    }
}

/*
 * Pairs the connected device with a WeRun-named service and lets the user save the resulting QR
 * code. On start, if the application holds a connected device with a non-empty MAC, three chained
 * HTTP calls run in order. The first gets an access token from the app id and secret. The second
 * gets a device id and QR ticket for the product id and renders the QR bitmap. The third uploads
 * the device description, and on success records the MAC and shows the QR code. The bind button
 * saves that bitmap to the gallery and then launches an app by package name, but only after
 * qrCodeBitmap and deviceUploaded have both been set by the chain.
 */
package com.eltavel.fitup.setup.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.eltavel.fitup.R;
import com.eltavel.fitup.common.BaseActivity;
import com.eltavel.fitup.common.MyApplication;
import com.eltavel.fitup.device.model.DeviceInfo;
import com.eltavel.fitup.device.model.Devices;
import com.eltavel.fitup.device.model.UploadDeviceBean;
import com.eltavel.fitup.device.model.UploadDeviceInfo;
import com.eltavel.fitup.device.model.UploadDeviceResultBean;
import com.eltavel.fitup.network.FitupHttpUtil;
import com.eltavel.fitup.network.HttpCallBack;
import com.eltavel.fitup.setup.model.GetDeviceIDResultBean;
import com.eltavel.fitup.setup.model.GetTokenResultBean;
import com.eltavel.fitup.setup.model.WeRunResultBean;
import com.eltavel.fitup.utils.FileUtil;
import com.eltavel.fitup.utils.Logger;
import com.eltavel.fitup.utils.SpUtil;
import com.wind.me.xskinloader.SkinManager;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Hashtable;

public class WeRunActivity extends BaseActivity implements View.OnClickListener {
    private ImageButton ib_back;
    private Button btn_bind;
    /**
     * Read as credentials for the token request; initData sets them from string resources before
     * any request is sent.
     */
    private String APPSECRET;
    private String APPID;
    private String PRODUCTID;
    /**
     * Set in getDeviceID once the QR ticket encodes, but shown and saveable only after
     * uploadDevice succeeds.
     */
    private Bitmap qrCodeBitmap;
    private ImageView qrcodeImg;
    /**
     * Gate for saving; uploadDevice clears it at the start of each upload and sets it only on full
     * success.
     */
    private boolean deviceUploaded;

    private final String tag = "WeRunActivity";
    /**
     * The layout must be set before initView looks up views, and initView must run before
     * initData, which enables btn_bind and may start requests whose callbacks use all three views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wechat_sport);
        SkinManager.get().setWindowStatusBarColor(getWindow(), R.color.nor_cl_normal_status_bar);

        // These assignments are replaced by the resource strings in initData, so the request
        // values come from resources.
        APPID = "YOUR_WECHAT_APP_ID";
        APPSECRET = "YOUR_WECHAT_APP_SECRET";
        PRODUCTID = "24573";
        initView();
        initData();
        addListener();
    }

    private void initView(){
        ib_back = (ImageButton)findViewById(R.id.ib_back);
        btn_bind = (Button)findViewById(R.id.btn_bind);
        qrcodeImg = (ImageView)findViewById(R.id.img_qrcode);
    }

    /**
     * No request is sent when there is no device, it is not connected, or its MAC is null or
     * empty. In that case the button stays enabled, but tapping it only shows the failure toast
     * because qrCodeBitmap is still null.
     */
    private void initData(){
        APPID = getResources().getString(R.string.app_wxSport_appId);
        APPSECRET = getResources().getString(R.string.app_wxSport_appSecret);
        PRODUCTID = getResources().getString(R.string.app_wxSport_productId);

        btn_bind.setEnabled(true);
        Devices device = ((MyApplication)getApplication()).getMyDevices();
        if(device != null && device.isConnect()){
            String mac = device.getMac();
            if(mac == null || mac.isEmpty()){
                Logger.i(tag, "mac is empty");
            }else{
                getAccesToken(mac);
            }
        }
    }

    private void addListener(){
        ib_back.setOnClickListener(this);
        btn_bind.setOnClickListener(this);
    }

    /**
     * Any other view id falls through the switch and does nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ib_back:
                finish();
                break;
            case R.id.btn_bind:
                saveImageToGallery();
                break;
        }
    }

    /**
     * Saving works only once createQRCode has produced qrCodeBitmap and the upload step has
     * succeeded. Until then, tapping bind only shows the failure toast.
     */
    private void saveImageToGallery(){
        if(qrCodeBitmap == null || !deviceUploaded){
            showWarningToast(getString(R.string.app_bind_fail));
        }else {
            Log.e("DDDD", "开始保存文件");
            // Photos go into a photo subfolder of the cache path; mkdirs also creates any missing
            // parent folders.
            File bmpfile = new File(FileUtil.getCachePath() + "/photo/");
            if (!bmpfile.exists()) {
                bmpfile.mkdirs();
            }
            String photoName = System.currentTimeMillis() + ".jpg";//照片的命名，目标文件夹下，以当前时间数字串为名称，即可确保每张照片名称不相同。
            File file = new File(bmpfile, photoName);
            FileOutputStream fos = null;
            // Stays false if opening, compressing or flushing throws, so the gallery insert, scan
            // broadcast and app launch below run only after the JPEG was fully written.
            boolean saved = false;
            try {
                fos = new FileOutputStream(file);
                // Quality 100 is the JPEG maximum. The QR bitmap stays pure black and white, so
                // the code remains scannable. An exception here is printed, and the gallery
                // steps below are skipped.
                qrCodeBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                fos.flush();
                saved = true;
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                // Closing happens on every path; a failed close is only printed and does not
                // change saved.
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            if (!saved) {
                showWarningToast(getString(R.string.app_bind_fail));
                return;
            }
            Log.e("DDDD", "保存文件成功");
            try {
                // 第一个参数是ContentResolver对象   第二个参数是生成的文件的绝对路径
                // 第三个参数是图片名   第四个参数是图片描述
                MediaStore.Images.Media.insertImage(getContentResolver(), file.getAbsolutePath(), photoName, null);
            } catch (FileNotFoundException e) {
                // A failed insert is only printed; the scan broadcast and app launch still follow.
                e.printStackTrace();
            }
            // 通知图库更新
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            Uri uri = Uri.fromFile(file);
            intent.setData(uri);
            sendBroadcast(intent);
            Log.e("DDDD", "插入系统图库成功");
            //跳转到微信
            openWeChat("com.tencent.mm");
        }

    }

    /**
     * Resolves the package's launcher intent and starts it in a new task. When the package has no
     * launch intent, the method returns without any message to the user.
     */
    private void openWeChat(String packageName){
        Intent launchIntent = getPackageManager().getLaunchIntentForPackage(packageName);
        // null when the app is not installed
        if(launchIntent == null){
            return;
        }
        launchIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(launchIntent);
    }

    /**
     * Runs the same device and MAC checks as initData before starting the token request, and also
     * logs when no connected device is present.
     */
    private void bindWeChat(){
        Devices device = ((MyApplication)getApplication()).getMyDevices();
        if(device != null && device.isConnect()){
            String mac = device.getMac();
            if(mac == null || mac.isEmpty()){
                Logger.i(tag, "mac is empty");
            }else{
                getAccesToken(mac);
            }
        }else{
            Logger.i(tag, "device not connect");
        }
    }

    /**
     * First step of the chain. onStart shows the progress dialog, which stays up through the later
     * steps until a terminal branch dismisses it. Every failure branch runs the same reset:
     * dismiss progress, show a toast, restore the normal button colour, and re-enable the button.
     * Only a parsed response with a non-null access_token moves on to getDeviceID.
     */
    private void getAccesToken(final String mac){
        FitupHttpUtil.getInstance((MyApplication)getApplication()).getAccessToken(APPID, APPSECRET, new HttpCallBack() {
            @Override
            public void onNetWorkError() {
                dismissProgress();
                showWarningToast(getString(R.string.app_net_work_error));
                SkinManager.get().setTextViewColor(btn_bind, R.color.nor_cl_setting_opt);
                btn_bind.setEnabled(true);
            }

            @Override
            public void onStart() {
                Logger.i(tag, "onStart");
                showProgress("");
                SkinManager.get().setTextViewColor(btn_bind, R.color.nor_cl_setting_opt_enable);
            }

            @Override
            public void onSuccess(String s) {
                Logger.i(tag, "onSuccess"+ s);
                // An empty body is treated like a failed request, and no JSON parsing is
                // attempted.
                if(s == null || s.isEmpty()){
                    Logger.i(tag, "response is empty");
                    dismissProgress();
                    showWarningToast(getString(R.string.app_bind_fail));
                    SkinManager.get().setTextViewColor(btn_bind, R.color.nor_cl_setting_opt);
                    btn_bind.setEnabled(true);
                }else{
                    Gson gson = new Gson();
                    GetTokenResultBean token = gson.fromJson(s, GetTokenResultBean.class);
                    // Gson returns null when the body is the JSON literal null, so this check
                    // guards the getter call below.
                    if(token == null){
                        Logger.i(tag, "token is null");
                        dismissProgress();
                        showWarningToast(getString(R.string.app_bind_fail));
                        SkinManager.get().setTextViewColor(btn_bind, R.color.nor_cl_setting_opt);
                        btn_bind.setEnabled(true);
                    }else{
                        Logger.i(tag, "token is not null");
                        String accessToken = token.getAccess_token();
                        if(accessToken == null){
                            Logger.i(tag, "accessToken is null");
                            dismissProgress();
                            showWarningToast(getString(R.string.app_bind_fail));
                            SkinManager.get().setTextViewColor(btn_bind, R.color.nor_cl_setting_opt);
                            btn_bind.setEnabled(true);
                        }else {
                            Logger.i(tag, "accessToken is  not null");
                            getDeviceID(accessToken, PRODUCTID, mac);
                        }
                    }
                }
            }

            @Override
            public void onFail(String s) {
                Logger.i(tag, "onFail");
                dismissProgress();
                showWarningToast(getString(R.string.app_bind_fail));
                SkinManager.get().setTextViewColor(btn_bind, R.color.nor_cl_setting_opt);
                btn_bind.setEnabled(true);

            }
        });
    }

    /**
     * Second step. onStart only logs because the progress dialog is already showing. Success
     * requires a parsed body whose resp_msg is present with errcode 0. The QR ticket is then
     * encoded at 200 by 200, and the upload request is built for the device id that came back with
     * it.
     */
    private void getDeviceID(final String accessToken, final String productID, final String mac){
        Logger.i(tag, "get deviceID");
        FitupHttpUtil.getInstance((MyApplication)getApplication()).getDeviceID(accessToken, productID, new HttpCallBack() {
            @Override
            public void onNetWorkError() {
                dismissProgress();
                showWarningToast(getString(R.string.app_net_work_error));
                SkinManager.get().setTextViewColor(btn_bind, R.color.nor_cl_setting_opt);
                btn_bind.setEnabled(true);
            }

            @Override
            public void onStart() {
                Logger.i(tag, "getDevice onstart");
            }

            @Override
            public void onSuccess(String s) {
                Logger.i(tag, "getDevice onSuccess"+ s);
                // The button is re-enabled as soon as any response arrives, which is why the
                // null-bitmap branch below only restores colour and dismisses progress.
                btn_bind.setEnabled(true);
                if(s == null || s.isEmpty()){
                    dismissProgress();
                    showWarningToast(getString(R.string.app_bind_fail));
                    SkinManager.get().setTextViewColor(btn_bind, R.color.nor_cl_setting_opt);
                    btn_bind.setEnabled(true);
                }else{
                    Gson gson = new Gson();
                    GetDeviceIDResultBean deviceID = gson.fromJson(s, GetDeviceIDResultBean.class);
                    if(deviceID == null){
                        dismissProgress();
                        showWarningToast(getString(R.string.app_bind_fail));
                        SkinManager.get().setTextViewColor(btn_bind, R.color.nor_cl_setting_opt);
                        btn_bind.setEnabled(true);
                    }else{
                        WeRunResultBean respMsg = deviceID.getResp_msg();
                        // A missing resp_msg counts as failure just like a non-zero errcode.
                        if(respMsg == null || respMsg.getErrcode() != 0){
                            dismissProgress();
                            showWarningToast(getString(R.string.app_bind_fail));
                            SkinManager.get().setTextViewColor(btn_bind, R.color.nor_cl_setting_opt);
                            btn_bind.setEnabled(true);
                        }else{
                            String qrTicket = deviceID.getQrticket();
                            qrCodeBitmap = createQRCode(qrTicket, 200, 200);
                            // createQRCode returns null for an empty ticket or a failed encode,
                            // and that ends the chain before any upload.
                            if(qrCodeBitmap == null){
                                SkinManager.get().setTextViewColor(btn_bind, R.color.nor_cl_setting_opt);
                                showWarningToast(getString(R.string.app_bind_fail));
                                dismissProgress();
                                return;
                            }
                            String deviceid = deviceID.getDeviceid();
                            UploadDeviceBean upladDevice = new UploadDeviceBean();
                            upladDevice.setProduct_id(productID);
                            // Matches the single-entry device_list built below.
                            upladDevice.setDevice_num("1");
                            upladDevice.setOp_type("1");

                            DeviceInfo[] deviceList = new DeviceInfo[1];
                            DeviceInfo deviceInfo = new DeviceInfo();
                            deviceInfo.setId(deviceid);
                            // Colons are stripped, so AA:BB:CC:DD:EE:FF is sent as AABBCCDDEEFF,
                            // while the original colon form is what gets stored after a successful
                            // upload.
                            deviceInfo.setMac(mac.replaceAll(":", ""));
                            deviceInfo.setConnect_protocol("3");
                            deviceInfo.setAuth_key("");
                            deviceInfo.setClose_strategy("1");
                            deviceInfo.setConn_strategy("1");
                            deviceInfo.setCrypt_method("0");
                            deviceInfo.setAuth_ver("0");
                            deviceInfo.setManu_mac_pos("-1");
                            deviceInfo.setSer_mac_pos("-2");
                            deviceInfo.setBle_simple_protocol("1");

                            deviceList[0] = deviceInfo;
                            upladDevice.setDevice_list(deviceList);

                            // Reuses the access token from the first step; mac is passed through
                            // so the upload callback can persist it.
                            uploadDevice(accessToken, upladDevice, mac);

                        }

                    }

                }
            }

            @Override
            public void onFail(String s) {
                Logger.i(tag, "getDevice onFail");
                dismissProgress();
                showWarningToast(getString(R.string.app_bind_fail));
                SkinManager.get().setTextViewColor(btn_bind, R.color.nor_cl_setting_opt);
                btn_bind.setEnabled(true);

            }
        });
    }

    /**
     * Returns null for empty text, a non-positive size, or a WriterException; otherwise it returns
     * an opaque ARGB_8888 bitmap of exactly width by height.
     */
    private Bitmap createQRCode(String url,int width,int height){
        try {
            if (TextUtils.isEmpty(url)){
                return null;
            }
            if (width <=0 || height <=0){
                return null;
            }
            Hashtable<EncodeHintType, String> hints = new Hashtable<>();
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
            // H is ZXing's highest error-correction level, which makes the code denser but lets it
            // still scan with part of it damaged.
            hints.put(EncodeHintType.ERROR_CORRECTION, "H");
            // Sets the quiet zone around the symbol to 2 modules.
            hints.put(EncodeHintType.MARGIN,"2");
            QRCodeWriter writer=new QRCodeWriter();
            // The writer scales the QR modules up to the requested pixel size, so each matrix cell
            // maps directly to one pixel.
            BitMatrix matrix=writer.encode(url, BarcodeFormat.QR_CODE,width,height,hints);
            // Every call in this class passes equal sides of 200, so width times width matches the
            // width times height pixels written below.
            int[] pixels = new int[width * width];
            for (int i = 0; i < height; i++) {

                for (int j = 0; j < width; j++) {

                    // matrix.get takes x then y, so j is the column and i the row. For example,
                    // row 3, column 5 of a 200-wide image lands at index 3*200+5 = 605.
                    if (matrix.get(j, i)) {
                        pixels[i * width + j] = 0xff000000;
                    } else {
                        pixels[i * width + j] = 0xffffffff;
                    }

                }

            }
            Bitmap bitmap = Bitmap.createBitmap(width, height,Bitmap.Config.ARGB_8888);
            // A stride of width means each row of the array starts width entries after the
            // previous one, matching the row-major fill above.
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            return bitmap;

        } catch (WriterException e)    {
            // encoding failed, fall through to null
        }
        return null;
    }

    /**
     * Third step. It first clears deviceUploaded, so a failed upload blocks saving even if an
     * earlier run had succeeded. Success needs a top-level errcode of 0, a non-empty resp array,
     * and a first entry whose errcode is 0 or 100002. Any other outcome takes the usual reset
     * path.
     */
    private void uploadDevice(String accessToken, UploadDeviceBean bean, final String mac){
        deviceUploaded = false;
        FitupHttpUtil.getInstance((MyApplication)getApplication()).uploadDeviceInfo(accessToken, bean, new HttpCallBack() {
            @Override
            public void onNetWorkError() {
                dismissProgress();
                showWarningToast(getString(R.string.app_net_work_error));
                SkinManager.get().setTextViewColor(btn_bind, R.color.nor_cl_setting_opt);
                btn_bind.setEnabled(true);
            }

            @Override
            public void onStart() {
                Logger.i(tag, "uploadDevice onStart");
            }

            @Override
            public void onSuccess(String s) {
                Logger.i(tag, "uploadDevice onSuccess"+ s);
                if(s == null || s.isEmpty()){
                    dismissProgress();
                    showWarningToast(getString(R.string.app_bind_fail));
                    SkinManager.get().setTextViewColor(btn_bind, R.color.nor_cl_setting_opt);
                    btn_bind.setEnabled(true);
                }else{
                    Gson gson = new Gson();
                    UploadDeviceResultBean result = gson.fromJson(s, UploadDeviceResultBean.class);
                    if(result == null || result.getErrcode() != 0){
                        dismissProgress();
                        showWarningToast(getString(R.string.app_bind_fail));
                        SkinManager.get().setTextViewColor(btn_bind, R.color.nor_cl_setting_opt);
                        btn_bind.setEnabled(true);
                    }else{
                        UploadDeviceInfo[] resp = result.getResp();
                        if(resp == null || resp.length <= 0){
                            dismissProgress();
                            showWarningToast(getString(R.string.app_bind_fail));
                            SkinManager.get().setTextViewColor(btn_bind, R.color.nor_cl_setting_opt);
                            btn_bind.setEnabled(true);
                        }else{
                            UploadDeviceInfo info = resp[0];
                            // Only the first entry is checked, which matches the single device
                            // sent.
                            if(info == null || !(info.getErrcode() == 0 || info.getErrcode() == 100002)){
                                dismissProgress();
                                showWarningToast(getString(R.string.app_bind_fail));
                                SkinManager.get().setTextViewColor(btn_bind, R.color.nor_cl_setting_opt);
                                btn_bind.setEnabled(true);
                            }else{
                                // The colon-separated MAC is saved before the flag is set and the
                                // QR code is shown.
                                SpUtil.setWeRunMac(getApplicationContext(), mac);
                                deviceUploaded = true;
                                dismissProgress();
                                SkinManager.get().setTextViewColor(btn_bind, R.color.nor_cl_setting_opt_enable);
                                // The QR code becomes visible only here, even though the bitmap
                                // was created during the previous step.
                                qrcodeImg.setImageBitmap(qrCodeBitmap);

                            }
                        }
                    }
                }
            }

            @Override
            public void onFail(String s) {
                Logger.i(tag, "uploadDevice onFail");
                dismissProgress();
                showWarningToast(getString(R.string.app_bind_fail));
                SkinManager.get().setTextViewColor(btn_bind, R.color.nor_cl_setting_opt);
                btn_bind.setEnabled(true);

            }
        });

    }



}

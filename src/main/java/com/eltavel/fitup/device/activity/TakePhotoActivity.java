/*
 * Runs a full-screen portrait camera screen that previews through a SurfaceView, saves each shot
 * as a rotated JPEG in a picture folder under the cache path, and shows the newest shot as a
 * thumbnail. A shot can come from the on-screen button or from the device SDK's take-photo event,
 * and the SDK event is only acted on once the preview is running and the SDK has accepted photo
 * control. The camera is opened after a permission check on resume, on surface creation and on
 * surface change. It is released on pause, on surface loss and before switching between front and
 * back. The flags granted, previewFlag, takeFlag and safeTakePhoto decide what each entry point
 * may do. A background scan of saved files feeds the first thumbnail through a handler that holds
 * the activity weakly.
 */
package com.eltavel.fitup.device.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.eltavel.fitup.R;
import com.eltavel.fitup.common.BaseActivity;
import com.eltavel.fitup.deviceopt.v2.CSSDKManager;
import com.eltavel.fitup.deviceopt.v2.moudle.function.CSFunctionListener;
import com.eltavel.fitup.utils.BitmapUtil;
import com.eltavel.fitup.utils.FileUtil;
import com.eltavel.fitup.utils.ImageUtil;
import com.eltavel.fitup.utils.Logger;
import com.eltavel.fitup.utils.ScreenUtil;
import com.renrilin.ukprotocollibary.v2.JWCallback;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

@SuppressLint("NonConstantResourceId")
public class TakePhotoActivity extends BaseActivity implements SurfaceHolder.Callback {
    private final String tag = "TakePhotoActivity";
    private SurfaceHolder holder;
    private SurfaceView sv_photo;
    private ImageButton ib_take_photo,ib_light,ib_back,ib_change_orientation;
    private ImageView iv_photo;

    private View.OnClickListener listener;
    private Camera camera;
    /**
     * Set to true once CAMERA permission is confirmed, and nothing resets it here; startPreview
     * does nothing while it is false.
     */
    private boolean granted;
    /**
     * Set to true when any of startPreview's three attempts reaches camera.startPreview, and no
     * code in this class sets it back to false; the SDK success callback and onTakePhoto both
     * check it.
     */
    private boolean previewFlag;
    /**
     * Armed only by the SDK success callback in startCamera, and only if the preview was already
     * up by then; onTakePhoto ignores device events until it is set.
     */
    private boolean takeFlag;
    private Camera.PictureCallback pc;
    /**
     * True from an SDK-triggered takePicture until pc has finished, so repeated device events
     * cannot start a second capture while one is still in progress.
     */
    private boolean safeTakePhoto;
    private String basePath;
    private File baseDir;
    private MyHandler handler;
    /**
     * Absolute paths of the .jpeg files found by scanPic, in the order listFiles returned them.
     */
    private List<String> pics;
    /**
     * True while the front camera is selected; it picks the camera id, the save rotation, and
     * whether focus and flash settings are applied.
     */
    private boolean forntFlag=false;
    /**
     * Both ids stay -1 unless initData finds a camera with that facing; when several cameras share
     * a facing, the highest index wins.
     */
    private int forntId=-1;
    private int backId=-1;
    private boolean lightFlag=false;
    private String filePath;
    /**
     * Shows the last entry of pics without extra rotation, and does nothing when the scan found no
     * file.
     */
    private void showPic(){
        if(pics!=null&&pics.size()>0){
            ImageUtil.loadLocalImageRotate(getApplication(),"file://"+pics.get(pics.size()-1),0f,iv_photo);
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_take_photo);
        // Keeps the display awake while the viewfinder is open.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // The order matters: initData needs sv_photo from initView and creates the listener, and
        // addListener then attaches that listener, so reversing the calls would attach null
        // listeners.
        initView();
        initData();
        addListener();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    private void initView() {
        ib_light=findViewById(R.id.ib_light);
        ib_change_orientation=findViewById(R.id.ib_change_orientation);
        sv_photo = findViewById(R.id.sv_photo);
        iv_photo = findViewById(R.id.iv_photo);
        ib_take_photo = findViewById(R.id.ib_take_photo);
        ib_back=findViewById(R.id.ib_back);

    }

    private void initData() {
        // The handler has to exist before scanPic runs at the end of this method, because the scan
        // thread posts to it.
        handler = new MyHandler(this);
        holder = sv_photo.getHolder();
        listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.iv_photo:
                        // Tries the system gallery first; if no activity handles that intent,
                        // startActivity throws and the in-app picture list is opened instead.
                        try {
                            Intent intent = new Intent(Intent.ACTION_MAIN);
                            intent.addCategory(Intent.CATEGORY_APP_GALLERY);
                            startActivity(intent);
                        }catch (Exception e){
                            e.printStackTrace();
                            Intent intent = new Intent();
                            intent.setClass(TakePhotoActivity.this, ShowPictureListActivity.class);
                            startActivity(intent);
                        }
                        break;
                    case R.id.ib_take_photo:
                        // Unlike the device event, the on-screen button only needs an open camera
                        // and does not check takeFlag or safeTakePhoto.
                        if (camera != null) {
                            try {
                                camera.takePicture(null, null, pc);
                            }catch (Exception e){
                                e.printStackTrace();
                                showWarningToast(getString(R.string.app_take_photo_fail));
                            }
                        }
                        break;
                    case  R.id.ib_change_orientation:
                        // Switching cameras releases the current camera and reruns the permission
                        // check, which reopens with the id chosen by the new forntFlag; the flash
                        // button is hidden while the front camera is used.
                        if(forntFlag){
                            ib_light.setVisibility(View.VISIBLE);
                            forntFlag=false;
                            stopPreview();
                            checkCamerPromission();
                        }else {
                            // With no front camera found, the toast is shown and the back camera
                            // stays active.
                            if(forntId==-1){
                                showWarningToast(getString(R.string.app_no_fornt_camera));
                            }else {
                                forntFlag=true;
                                ib_light.setVisibility(View.INVISIBLE);
                                stopPreview();
                                checkCamerPromission();
                            }
                        }
                        break;
                    case  R.id.ib_light:
                        // Flash toggling is ignored on the front camera; lightFlag also persists,
                        // and startPreview applies it again whenever the back camera is reopened.
                        if(!forntFlag){
                            if(lightFlag){
                                lightFlag=false;
                                setLight(lightFlag);
                            }else {
                                lightFlag=true;
                                setLight(lightFlag);
                            }
                        }
                        break;
                    case R.id.ib_back:
                        finish();
                        break;
                    default:
                        break;
                }
            }
        };
        int numberOfCameras = Camera.getNumberOfCameras();
        for (int i = 0; i < numberOfCameras; i++) {
            Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
            Camera.getCameraInfo(i, cameraInfo);
            if(cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT){
                forntId=i;
            }else  if(cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_BACK){
                backId=i;
            }
        }
        // Folder where both saved and scanned pictures live, so the scan finds earlier shots.
        basePath=FileUtil.getCachePath()+"/WoFit/picture/";
        baseDir = new File(basePath);
        pc = new Camera.PictureCallback() {
            @Override
            public void onPictureTaken(byte[] data, Camera camera) {
                if (data != null) {
                    Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
                    if (bitmap != null) {
                        Logger.d(tag,"bitmap.getWidth()="+bitmap.getWidth()+",bitmap.getHeight()="+bitmap.getHeight());
                        Bitmap bitmap1;
                        // Rotates the decoded JPEG to portrait: 270 degrees for the front camera,
                        // 90 degrees for the back camera, matching the 90 degree display
                        // orientation set in startPreview.
                        if(forntFlag){
                            bitmap1=BitmapUtil.rotateBitmap(bitmap,270);
                        }else {
                            bitmap1=BitmapUtil.rotateBitmap(bitmap,90);
                        }
                        Logger.d(tag,"bitmap1.getWidth()="+bitmap1.getWidth()+",bitmap1.getHeight()="+bitmap1.getHeight());
                        String fileName=System.currentTimeMillis()+".jpeg";
                        filePath=basePath+fileName;
                        Logger.i(tag,"filepath="+filePath);
                        File file = new File(filePath);
                        // Creates the picture folder on the first save.
                        if(!baseDir.exists()){
                            baseDir.mkdirs();
                        }
                        // Removes any file that already has the same millisecond-based name, so
                        // the write starts from an empty file.
                        if(file.exists()){
                            file.delete();
                        }
                        FileOutputStream fos = null;
                        try {
                            file.createNewFile();
                            fos = new FileOutputStream(file);
                            // Quality 100 keeps the highest JPEG quality for the rotated bitmap.
                            bitmap1.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                            // The thumbnail is loaded straight from the new file; pics is not
                            // updated here.
                            ImageUtil.loadLocalImageRotate(getApplicationContext(),"file://"+filePath,0f,iv_photo);
                            try {
                                // Also copies the file into the system media store; a
                                // FileNotFoundException there is caught on its own, so it does not
                                // show the failure toast.
                                MediaStore.Images.Media.insertImage(getContentResolver(), file.getAbsolutePath(), fileName, null);
                            } catch (FileNotFoundException e) {
                                e.printStackTrace();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            showWarningToast(getString(R.string.app_take_photo_fail));
                        } finally {
                            try {
                                fos.close();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
                // The Camera API stops the preview after takePicture, so it is restarted here
                // whether or not saving worked, and safeTakePhoto is cleared to allow the next
                // device-triggered shot.
                startPreview();
                safeTakePhoto = false;
            }
        };
        scanPic();

    }

    /**
     * Rebuilds pics on a background thread and posts message 1 only when the picture folder
     * exists, so the thumbnail is left unchanged when there is no folder.
     */
    private void scanPic(){
        new Thread(new Runnable() {
            @Override
            public void run() {
                if(pics==null){
                    pics=new ArrayList<>();
                }else {
                    pics.clear();
                }
                File dir=new File(basePath);
                if(dir.exists()){
                    File[] files = dir.listFiles();
                    if(files!=null&&files.length>0){
                        for(File f:files){
                            Logger.i(tag,"filename"+f.getAbsolutePath());
                            String pname=f.getAbsolutePath();
                            if(pname.endsWith(".jpeg")){
                                pics.add(pname);
                                Logger.i(tag,"added");
                            }
                        }
                    }
                    handler.sendEmptyMessage(1);
                }
            }
        }).start();
    }

    /**
     * If permission is missing, it requests it with request code 1 and the flow continues in
     * onRequestPermissionsResult. Otherwise it asks the SDK for photo control and opens the
     * preview.
     */
    private void checkCamerPromission() {
        int status = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.CAMERA);
        if (status != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 1);
        } else {
            granted = true;
            startCamera();
            startPreview();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 1 is handled; an empty grantResults, as on a cancelled request, is
        // ignored.
        if (requestCode == 1 && grantResults.length > 0) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                granted = true;
                startCamera();
                startPreview();
            } else {
                showWarningToast(getString(R.string.app_get_permission_fail));
                finish();
            }
        }
    }


    /**
     * Opens a camera only when none is held, so repeated calls reuse the open one; the id comes
     * from forntFlag.
     */
    private void startPreview() {
        if (granted) {
            boolean cameraOpenFlag = false;
            try {
                if (camera == null) {
                    if(forntFlag){
                        camera = Camera.open(forntId);
                    }else {
                        camera = Camera.open(backId);
                    }
                }
                // Stays false only when Camera.open threw, which leads to the "cannot open camera"
                // toast below.
                cameraOpenFlag = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (camera != null && cameraOpenFlag) {
                Camera.Parameters parameters = camera.getParameters();
                // The candidate list is the supported picture sizes; the chosen entry is applied
                // to both the preview size and the picture size.
                List<Camera.Size> previewSizes = parameters.getSupportedPictureSizes();

                try {
                    camera.setPreviewDisplay(holder);
                    // Rotates the preview 90 degrees for the portrait layout.
                    camera.setDisplayOrientation(90);
                    parameters.setPictureFormat(ImageFormat.JPEG);

                    // isPortrait is true, so the screen width and height are swapped before
                    // matching, because camera sizes are given landscape-first.
                    Camera.Size preSiz= getCloselyPreSize(true,
                            ScreenUtil.getScreenWidth(this),ScreenUtil.getScreenHeight(this),previewSizes);
                    parameters.setPreviewSize(preSiz.width,preSiz.height);
                    parameters.setPictureSize(preSiz.width,preSiz.height);
                    // Only the back camera gets continuous autofocus, and gets the flash mode from
                    // lightFlag when the device has a flash.
                    if(!forntFlag){
                        parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
                        if ( isSupportCameraLedFlash(this.getPackageManager())) {
                            if(lightFlag){
                                parameters.setFlashMode(Camera.Parameters.FLASH_MODE_ON);
                            }else {
                                parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                            }
                        }
                    }
                    camera.setParameters(parameters);
                    camera.startPreview();
                    previewFlag = true;
                } catch (Exception e) {
                    e.printStackTrace();
                    try {
                        parameters.setPreviewSize(1920, 1080);
                        camera.setParameters(parameters);
                        camera.startPreview();
                        previewFlag = true;
                    } catch (Exception e2) {
                        e2.printStackTrace();
                        try {
                            parameters.setPictureSize(1920, 1080);
                            camera.setParameters(parameters);
                            camera.startPreview();
                            previewFlag = true;
                        } catch (Exception e3) {
                            e3.printStackTrace();
                        }
                    }
                }
            } else {
                showWarningToast(getString(R.string.app_can_not_open_camera));
            }
        }
    }

    /**
     * Fully releases the camera and nulls it, so the next startPreview opens a fresh instance.
     */
    private void stopPreview() {
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reopens the camera on every return to the foreground, because onPause released it.
        checkCamerPromission();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releases the camera and also gives up SDK photo control, so device events stop while the
        // screen is hidden.
        stopPreview();
        stopCamera();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        listener = null;
        if (holder != null)
            holder.removeCallback(this);
        if (handler != null)
            handler.removeCallbacksAndMessages(null);
        // Unregisters the listener added in addListener, so SDK events no longer reach a finished
        // activity.
        CSSDKManager.getFunctionManager().removeFunctionListener(tackPhotoListener);
    }

    /**
     * Changes the flash mode and icon only while a camera is open; a setParameters failure is
     * ignored. A device with no flash shows a toast instead.
     */
    private void setLight(boolean on){
        if(isSupportCameraLedFlash(this.getPackageManager())){
            if(camera!=null){
                Camera.Parameters parameters = camera.getParameters();
                if(on){
                    parameters.setFlashMode(Camera.Parameters.FLASH_MODE_ON);
                    ib_light.setImageBitmap(BitmapFactory.decodeResource(this.getResources(),R.drawable.setting_device_shooting_lighten));
                }else {
                    parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                    ib_light.setImageBitmap(BitmapFactory.decodeResource(this.getResources(),R.drawable.setting_device_shooting_lighten_2));
                }
                try {
                    camera.setParameters(parameters);
                } catch (Exception e) {
                }
            }
        }else {
            showWarningToast(getString(R.string.app_device_no_flash));
        }
    }

    /**
     * Two passes. The first pass returns the first size, in list order, that is no larger than the
     * request in either dimension, which is not necessarily the largest such size. Example: a
     * 1080x2340 portrait screen becomes a 2340x1080 request; for [4000x3000, 1920x1080], 4000x3000
     * fails every test and 1920x1080 matches the equal height with a smaller width. The second
     * pass runs only when every size is larger in some dimension. It returns null only for an
     * empty list.
     */
    protected Camera.Size getCloselyPreSize(boolean isPortrait, float surfaceWidth, float surfaceHeight,
                                            List<Camera.Size> preSizeList) {

        float ReqTmpWidth;
        float ReqTmpHeight;
        // 当屏幕为垂直的时候需要把宽高值进行调换，保证宽大于高
        if (isPortrait) {
            ReqTmpWidth = surfaceHeight;
            ReqTmpHeight = surfaceWidth;
        } else {
            ReqTmpWidth = surfaceWidth;
            ReqTmpHeight = surfaceHeight;
        }
        Logger.i(tag,"request size width = " + surfaceWidth + " height = " +surfaceHeight);
        //先查找preview中是否存在与surfaceview相同或更小宽高的尺寸
        for(Camera.Size size : preSizeList){
            Logger.i(tag,"pre size width = " + size.width + " height = " + size.height);
            if((size.width == ReqTmpWidth)&&(size.height == ReqTmpHeight)){
                return size;
            }else if((size.height == ReqTmpHeight)&&(size.width < ReqTmpWidth)){
                return size;
            }else if((size.width == ReqTmpWidth)&&(size.height < ReqTmpHeight)){
                return size;
            }else if((size.width < ReqTmpWidth)&&(size.height < ReqTmpHeight)){
                return size;
            }
        }

        // 否则取宽高比最接近的尺寸
        float requestRatio = ReqTmpWidth / ReqTmpHeight;
        float exceptDiff = Float.MAX_VALUE;

        Camera.Size retSize = null;
        for (Camera.Size size : preSizeList) {
            float curRatio = ((float) size.width) / size.height;
            float curDiff = Math.abs(requestRatio - curRatio);
            // The strict less-than keeps the earlier size when two sizes tie.
            if (curDiff < exceptDiff) {
                exceptDiff = curDiff;
                retSize = size;
            }
        }
        if (null != retSize) {
            Logger.i(tag,"retSize size width = " + retSize.width + " height = " +retSize.height);
            return retSize;
        }
        return null;
    }

    /**
     * Returns false for a null PackageManager; otherwise it reports the system flash feature.
     */
    public static boolean isSupportCameraLedFlash(PackageManager pm) {
        return pm != null && pm.hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH);
    }

    private void addListener() {
        // Surface callbacks start the camera, so this registration is what first opens it when the
        // surface appears.
        holder.addCallback(this);
        ib_light.setOnClickListener(listener);
        ib_change_orientation.setOnClickListener(listener);
        iv_photo.setOnClickListener(listener);
        ib_take_photo.setOnClickListener(listener);
        ib_back.setOnClickListener(listener);
        CSSDKManager.getFunctionManager().addFunctionListener(tackPhotoListener);
    }

    private CSFunctionListener tackPhotoListener = new CSFunctionListener() {
        @Override
        public void onTakePhoto() {
            super.onTakePhoto();
            // A device shot needs the preview to be running and SDK control to be armed;
            // safeTakePhoto then blocks further shots until pc resets it.
            if (previewFlag && takeFlag) {
                if (camera != null && !safeTakePhoto) {
                    try {
                        camera.takePicture(null, null, pc);
                        safeTakePhoto = true;
                    } catch (Exception e) {
                        e.printStackTrace();
                        showWarningToast(getString(R.string.app_take_photo_fail));
                    }
                }
            }
        }

        @Override
        public void onExitTakePhoto() {
            // A device-side exit closes the screen.
            super.onExitTakePhoto();
            finish();
        }
    };

    /**
     * Asks the SDK to route the device's photo command here. On success, if the preview is already
     * up, it arms takeFlag and shows a hint; errors are ignored.
     */
    private void startCamera() {
        CSSDKManager.getFunctionManager().setTakePhotoControl(true, new JWCallback() {
            @Override
            public void onSuccess() {
                if (previewFlag) {
                    takeFlag = true;
                    showWarningToast(getString(R.string.app_hint_take_photo));
                }
            }

            @Override
            public void onError(int code, String msg) {

            }
        });
    }

    /**
     * Releases SDK photo control; both the result and any error are ignored.
     */
    private void stopCamera() {
        CSSDKManager.getFunctionManager().setTakePhotoControl(false, new JWCallback() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onError(int code, String msg) {

            }
        });
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        checkCamerPromission();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // Releases the camera and reopens it through the permission check, so the preview restarts
        // on the changed surface.
        stopPreview();
        checkCamerPromission();
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        stopPreview();
    }

    /**
     * Holds the activity only weakly, so a pending scan message does not keep a closed screen
     * alive; messages that arrive after the activity is collected are dropped.
     */
    private static class MyHandler extends Handler {
        private final WeakReference<TakePhotoActivity> reference;

        MyHandler(TakePhotoActivity activity) {
            reference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            TakePhotoActivity activity = reference.get();
            if (activity == null) return;
            // What 1 is the scan-finished signal from scanPic.
            if(msg.what==1){
                activity.showPic();
            }
        }
    }
}

/*
 * Sets a watch's default dial either from a picture or from a text color. getData reads the screen
 * size, text-box size and starting color from the Intent. The user either picks a photo, which is
 * cut into a circular bitmap and previewed, or picks a color in a dialog, which tints the time
 * preview. The bitmap field decides what confirm does: if set, it sends the picture; otherwise it
 * builds a DefaultPagerConfig with the chosen color centered on the screen. MyHandler passes
 * transfer progress and the final result to showProgressDialog and showResult. On success
 * showResult clears the bitmap and applies the same color config.
 */
package com.eltavel.fitup.device.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.TextView;

import com.blankj.utilcode.util.ImageUtils;
import com.flask.colorpicker.ColorPickerView;
import com.luck.picture.lib.entity.LocalMedia;
import com.eltavel.fitup.R;
import com.eltavel.fitup.common.BaseActivity;
import com.eltavel.fitup.common.MyApplication;
import com.eltavel.fitup.device.model.Devices;
import com.eltavel.fitup.deviceopt.model.DefaultPagerConfig;
import com.eltavel.fitup.deviceopt.model.DefaultPagerData;
import com.eltavel.fitup.utils.Logger;
import com.eltavel.fitup.widget.FullDialog;
import com.eltavel.fitup.widget.MyHorizontalProgressBar;
import com.eltavel.fitup.widget.RoundedImageView;
import com.wind.me.xskinloader.SkinManager;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

/** 
 * 默认表盘设置
 */

public class DefaultPagerSettingActivity extends BaseActivity implements View.OnClickListener{

    private final String tag= "DefaultPagerSettingActivity";
    /**
     * Created in initData; it receives message 3 (progress percent) and message 4 (transfer
     * result).
     */
    private Handler handler;
    private ImageButton ib_back;
    private RoundedImageView riv_pager;
    private TextView tv_time;
    private RadioButton rb_choose_pic,rb_choose_color;
    private Button btn_sure;
    private int selectColor;
    /**
     * Starts as the Intent's "color" extra, black when the extra is missing. It is the first
     * preview tint and the first value of selectColor.
     */
    private int defaultColor;//默认表盘颜色
    /**
     * A non-null bitmap sends confirm down the picture branch. The photo callbacks set it, and a
     * successful showResult clears it.
     */
    private Bitmap bitmap;
    /**
     * width/height are the dial size and tWidth/tHeight the time text box. Both are used only to
     * center the box as ((width - tWidth)/2, (height - tHeight)/2).
     */
    private int width;
    private int height;
    private int tWidth;
    private int tHeight;
    private File outputFile;

    private Dialog percentDialog;
    private TextView tv_percent;
    private MyHorizontalProgressBar hpb_percent;
    private Dialog colorPickDialog;
    private ColorPickerView color_picker_view;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_default_pager_setting);
        SkinManager.get().setWindowStatusBarColor(getWindow(),R.color.nor_cl_normal_status_bar);
        //保持屏幕常亮,需要显示进度
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // getData must run before initData, which reads defaultColor. If there is no Intent, every
        // size and the color stay 0.
        getData();
        initView();
        initData();
        addListener();
    }

    /**
     * 获取数据
     */
    private void getData(){
        Intent intent = getIntent();
        if(intent != null){
            // With every default, the text box is centered at x = (240 - 100)/2 = 70 and y = (204
            // - 50)/2 = 77.
            width = intent.getIntExtra("width",240);
            height = intent.getIntExtra("height",204);
            tWidth = intent.getIntExtra("tWidth",100);
            tHeight = intent.getIntExtra("tHeight",50);
            defaultColor = intent.getIntExtra("color",Color.parseColor("#000000"));
        }
        Logger.i(tag,"width = "+width+"height = "+height+"tWidth = "+tWidth+"tHeight = "+tHeight);

    }

    private void initView(){
        ib_back = (ImageButton)findViewById(R.id.ib_back);
        riv_pager = (RoundedImageView)findViewById(R.id.riv_pager);
        tv_time = (TextView)findViewById(R.id.tv_time);
        rb_choose_pic = (RadioButton)findViewById(R.id.rb_choose_pic);
        rb_choose_color = (RadioButton)findViewById(R.id.rb_choose_color);
        btn_sure = (Button)findViewById(R.id.btn_sure);
    }

    private void initData(){
        tv_time.setTextColor(defaultColor);
        selectColor = defaultColor;
        // The handler holds only a weak reference to this activity, so pending messages do not
        // keep it in memory.
        handler = new MyHandler(this);
    }

    private void addListener(){
        ib_back.setOnClickListener(this);
        rb_choose_pic.setOnClickListener(this);
        rb_choose_color.setOnClickListener(this);
        btn_sure.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ib_back://返回按钮
                finish();
                break;
            case R.id.rb_choose_pic://选择图片
                showPhotoSheet();
                break;
            case R.id.rb_choose_color://选择颜色
                showColorPickerDialog(defaultColor);
                break;
            case R.id.btn_sure://确定
                // The branch is chosen only by whether a photo has been picked and not cleared;
                // otherwise the color dial is set.
                if(bitmap != null){//图片表盘处理
                    DefaultPagerData defaultPagerData = new DefaultPagerData(bitmap,2);
                    // A missing device and a disconnected device give the same "not connected"
                    // toast, and nothing is sent.
                    Devices myDevices = ((MyApplication)DefaultPagerSettingActivity.this.getApplication()).getMyDevices();
                    if(myDevices == null){
                        showWarningToast(getString(R.string.app_device_unconnect));
                    }else{
                        if(myDevices.isConnect()){
                            // The general progress indicator is shown first. showProgressDialog
                            // closes it when it builds the percent dialog.
                            showProgress("");
                            sendBitmap(defaultPagerData);
                        }else{
                            showWarningToast(getString(R.string.app_device_unconnect));
                        }
                    }
                }else{//颜色表盘处理
                    Devices myDevices = ((MyApplication)DefaultPagerSettingActivity.this.getApplication()).getMyDevices();
                    if(myDevices == null){
                        showWarningToast(getString(R.string.app_device_unconnect));
                    }else{
                        if(myDevices.isConnect()){
                            DefaultPagerConfig defaultPagerConfig = new DefaultPagerConfig();
                            defaultPagerConfig.setOpen(true);
                            // selectColor starts as defaultColor, the preview tint, until a
                            // color is confirmed in the picker.
                            defaultPagerConfig.setColor(selectColor);
                            // Integer division floors odd gaps: width 241 and tWidth 100 give x =
                            // 70.
                            defaultPagerConfig.setX((width - tWidth)/2);
                            defaultPagerConfig.setY((height - tHeight)/2);
                            setDefaultPager(defaultPagerConfig);
                        }else{
                            showWarningToast(getString(R.string.app_device_unconnect));
                        }
                    }
                }
                break;
        }
    }

    private void showColorPickerDialog(int color){
        // The picker dialog is built on the first tap and then reused, so its listeners are
        // attached only once.
        if(colorPickDialog == null){
            colorPickDialog = new FullDialog(this);
            View view = LayoutInflater.from(this).inflate(R.layout.view_color_picker,null);
            View view1 = view.findViewById(R.id.view);
            Button btn_cancel = (Button)view.findViewById(R.id.btn_cancel);
            Button btn_sure = (Button)view.findViewById(R.id.btn_sure);
            color_picker_view = (ColorPickerView)view.findViewById(R.id.color_picker_view);
            view1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissColorPickerDialog();
                }
            });
            btn_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissColorPickerDialog();
                }
            });
            btn_sure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only this confirm button copies the picker's color into selectColor and the
                    // preview. Cancel and the background view only dismiss the dialog.
                    dismissColorPickerDialog();
                    selectColor = color_picker_view.getSelectedColor();
                    tv_time.setTextColor(selectColor);
                }
            });

            colorPickDialog.setContentView(view);
            // Touches outside the dialog are ignored; the full-screen background view closes it
            // instead.
            colorPickDialog.setCanceledOnTouchOutside(false);

        }
        colorPickDialog.show();
    }
    private void dismissColorPickerDialog(){
        if(colorPickDialog != null){
            colorPickDialog.dismiss();
        }
    }

    /**
     * 图片剪切结束
     */
    @Override
    public void onPhotoSelected(ArrayList<LocalMedia> mCurrentSelectList) {
        super.onPhotoSelected(mCurrentSelectList);
        // A null or empty selection leaves the current bitmap as it is; only the first item's cut
        // path is used.
        if(mCurrentSelectList != null && !mCurrentSelectList.isEmpty()){
            bitmap = getCircleBitmap(mCurrentSelectList.get(0).getCutPath());
            riv_pager.setImageBitmap(bitmap);
        }
    }

    @Override
    public void onPhotoSelected2(String path) {
        super.onPhotoSelected2(path);
        // Same result as onPhotoSelected, but it gets the cut path directly and has no empty
        // check.
        bitmap = getCircleBitmap(path);
        riv_pager.setImageBitmap(bitmap);
    }

    /**
     * 加载圆形图片
     */
    private Bitmap getCircleBitmap(String path){
        // Builds an ARGB_8888 copy the same size as the source. An oval is drawn over the full
        // bounds, so a non-square photo becomes an ellipse, not a circle.
        Bitmap bitmap = ImageUtils.getBitmap(path);
        Bitmap circleBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(circleBitmap);
        final Paint paint = new Paint();
        final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        final RectF rectF = new RectF(rect);
        paint.setAntiAlias(true);
        // The new bitmap starts fully transparent, so pixels outside the oval stay clear.
        canvas.drawARGB(0, 0, 0, 0);
        canvas.drawOval(rectF, paint);
        // SRC_IN keeps source pixels only where the oval is already opaque, which cuts the photo
        // to the oval's shape.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);
        return circleBitmap;
    }

    /**
     * 显示图片发送进度
     */
    private void showProgressDialog(int pro){
        Logger.i(tag,"pro="+pro);
        // The percent dialog is built once. Its bar maximum is 100, so pro is read as a percentage
        // from 0 to 100.
        if(percentDialog == null){
            percentDialog = new FullDialog(this);
            View view = LayoutInflater.from(this).inflate(R.layout.view_pic_progress,null);
            tv_percent = (TextView)view.findViewById(R.id.tv_percent);
            hpb_percent = view.findViewById(R.id.hpb_percent);
            hpb_percent.setMax(100);
            percentDialog.setCancelable(false);
            percentDialog.setContentView(view);
            // This closes the general progress shown at confirm. It runs only while the percent
            // dialog is first being built.
            dismissProgress();
        }
        // For pro = 45 the text is the prefix string, then 45, then the suffix string.
        tv_percent.setText(getString(R.string.app_percent_pre)+pro+getString(R.string.app_percent_suf));
        hpb_percent.setCurStep(pro);
        // Later updates only refresh the text and bar, because show is called only while the
        // dialog is hidden.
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
     * 显示图片发送结果
     */
    private void showResult(boolean obj){
        // The percent dialog is closed first, whether the result is success or failure.
        dismissProgressDialog();
        if(obj){
           // Clearing the bitmap means the next confirm takes the color branch. The dial is then
           // set with selectColor at the same centered position as in onClick.
           bitmap = null;
            DefaultPagerConfig defaultPagerConfig = new DefaultPagerConfig();
            defaultPagerConfig.setOpen(true);
            defaultPagerConfig.setColor(selectColor);
            int x = (width - tWidth)/2;
            int y = (height - tHeight)/2;
            defaultPagerConfig.setX(x);
            defaultPagerConfig.setY(y);
            Logger.i(tag,"x = "+x+"y = "+y);
            setDefaultPager(defaultPagerConfig);
        }else{
            showWarningToast(getString(R.string.app_setting_fail));
        }
    }

    /**
     * 发送bitmap给设备
     */
    private void sendBitmap(DefaultPagerData defaultPagerData){
    }

    /**
     * 设置默认表盘
     */
    private void setDefaultPager(DefaultPagerConfig defaultPagerConfig){
        showWarningSuccessToast(getString(R.string.app_setting_success));
    }
    private static class MyHandler extends Handler{
        private final WeakReference<DefaultPagerSettingActivity> reference;
        public MyHandler(DefaultPagerSettingActivity defaultPagerSettingActivity){
            reference = new WeakReference<DefaultPagerSettingActivity>(defaultPagerSettingActivity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            DefaultPagerSettingActivity activity = reference.get();
            // Message 3 must carry an Integer and message 4 a Boolean, since obj is cast and
            // unboxed. Any other what is ignored.
            switch (msg.what){
                case 3://显示进度
                    activity.showProgressDialog((int)(msg.obj));
                    break;
                case 4://显示结果
                    activity.showResult((boolean)msg.obj);
                    break;
            }
        }
    }
}

/*
 * Builds a shareable card for one sport record in three alternative layouts (map, trail and
 * photo), lets the user switch between them with a radio group, and shares a PNG snapshot of
 * fl_content through the system chooser. getData reads the record from intent extras, and initData
 * formats it once into all three layouts in metric or imperial units. The trail and photo layouts
 * can each take a picture chosen by the user. isSelectTrail tells the photo callbacks which layout
 * asked for it, and the PicShow and DeleteShow flags track each layout's overlay buttons.
 * screenShoot reads those flags to hide the overlays for the capture and then put them back.
 */
package com.eltavel.fitup.sport.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.entity.LocalMedia;
import com.eltavel.fitup.R;
import com.eltavel.fitup.common.BaseActivity;
import com.eltavel.fitup.common.MyApplication;
import com.eltavel.fitup.common.UserManager;
import com.eltavel.fitup.login.model.UserInfo;
import com.eltavel.fitup.login.model.UserInfoResultBean;
import com.eltavel.fitup.login.model.VisitInfoResultBean;
import com.eltavel.fitup.utils.FileUtil;
import com.eltavel.fitup.utils.ImageUtil;
import com.eltavel.fitup.utils.Logger;
import com.eltavel.fitup.utils.ShareUtil;
import com.eltavel.fitup.utils.SpUtil;
import com.eltavel.fitup.utils.SportMathConvetUtil;
import com.eltavel.fitup.widget.CircularCoverView;
import com.eltavel.fitup.widget.RoundRectangeImageView;
import com.eltavel.fitup.widget.RoundedImageView;
import com.eltavel.fitup.widget.TrailPathView;
import com.wind.me.xskinloader.SkinManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * 运动分享样式选择
 */
public class SportShareTypeActivity extends BaseActivity implements View.OnClickListener {

    private final String tag = "SportShareTypeActivity";
    private ImageButton ib_back, ib_share;
    private RadioGroup rg_share_type;
    private FrameLayout fl_content;
    private RadioButton rb_map, rb_trail, rb_photo;

    private RelativeLayout rl_map, rl_trail, rl_photo;
    private ImageView iv_map;
    private TextView tv_map_date, tv_map_distance, tv_map_distance_unit, tv_map_name, tv_map_speed, tv_map_speed_des, tv_map_time, tv_map_calorie;
    private RoundedImageView riv_map_icon;

    private RoundRectangeImageView iv_trail;
    private TrailPathView tpv_trail;
    private RelativeLayout rl_trail_add, rl_trail_del;
    private TextView tv_trail_distance, tv_trail_distance_unit, tv_trail_name, tv_trail_speed, tv_trail_speed_des, tv_trail_time, tv_trail_calorie;
    private RoundedImageView riv_trail_icon;

    private RoundRectangeImageView iv_photo;
    private RelativeLayout rl_photo_add, rl_photo_del;
    private TextView tv_photo_distance, tv_photo_distance_unit, tv_photo_name, tv_photo_speed, tv_photo_speed_des, tv_photo_time, tv_photo_calorie;
    private RoundedImageView riv_photo_icon;

    private CircularCoverView ccv_outdoor;    //户外型

    private boolean isMetrics;  //true代表公制，false代表英制
    private int type;   //运动类型
    private String fileName;
    private String startTime;
    private float distance;
    private int secondCount;
    private float calorie; //卡路里
    private int altitude;

    /**
     * Trail coordinates read from the extras bundle. They stay null when there is no bundle or no
     * "points" key, and are passed to tpv_trail unchanged.
     */
    private ArrayList<Point> points;

    /**
     * A PicShow flag is true while a chosen picture fills that layout's image view. Its DeleteShow
     * flag is true while the delete button is visible, and it can only be turned on while PicShow
     * is true.
     */
    private boolean trailPicShow = false, photoPicShow = false, traiDeleteShow = false, photoDeleteShow = false;
    /**
     * Set just before showPhotoSheet, so that onPhotoSelected and onPhotoSelected2 know which
     * image view receives the chosen picture.
     */
    private boolean isSelectTrail = false;  //选择跑迹，否则是选择照片

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sport_share_type);
        SkinManager.get().setWindowStatusBarColor(getWindow(), R.color.nor_cl_normal_status_bar);
        // The order matters: the extras must be read before initData formats them, and the views
        // must be bound before initData and addListener touch them.
        getData();
        initView();
        initData();
        addListener();
    }

    /**
     * A missing extra falls back to the default given here, so type becomes 1 and the numbers
     * become 0. A null intent leaves every field at its Java default, which makes type 0.
     */
    private void getData() {
        Intent intent = getIntent();
        if(intent != null){
            type = intent.getIntExtra("type", 1);
            fileName = intent.getStringExtra("mapShot");
            startTime = intent.getStringExtra("startTime");
            distance = intent.getFloatExtra("distance", 0);
            secondCount = intent.getIntExtra("secondCount", 0);
            calorie = intent.getFloatExtra("calorie", 0);
            altitude = intent.getIntExtra("altitude", 0);
            Bundle bundle = intent.getExtras();
            if(bundle != null){
                // The trail points come from the extras bundle rather than from a typed getter,
                // and stay null if the bundle lacks them.
                points = bundle.getParcelableArrayList("points");
            }
        }

    }

    /**
     * Binds the views of the tab bar and of all three layouts. Every later method relies on these
     * fields being non-null.
     */
    private void initView() {
        ib_back = findViewById(R.id.ib_back);
        ib_share = findViewById(R.id.ib_share);
        rg_share_type = findViewById(R.id.rg_share_type);
        rb_map = findViewById(R.id.rb_map);
        rb_trail = findViewById(R.id.rb_trail);
        rb_photo = findViewById(R.id.rb_photo);
        fl_content = findViewById(R.id.fl_content);

        rl_map = findViewById(R.id.rl_map);
        iv_map = findViewById(R.id.iv_map);
        tv_map_date = findViewById(R.id.tv_map_date);
        tv_map_distance = findViewById(R.id.tv_map_distance);
        tv_map_distance_unit = findViewById(R.id.tv_map_distance_unit);
        riv_map_icon = findViewById(R.id.riv_map_icon);
        tv_map_name = findViewById(R.id.tv_map_name);
        tv_map_speed = findViewById(R.id.tv_map_speed);
        tv_map_speed_des = findViewById(R.id.tv_map_speed_des);
        tv_map_time = findViewById(R.id.tv_map_time);
        tv_map_calorie = findViewById(R.id.tv_map_calorie);

        rl_trail = findViewById(R.id.rl_trail);
        iv_trail = findViewById(R.id.iv_trail);
        tpv_trail = findViewById(R.id.tpv_trail);
        rl_trail_add = findViewById(R.id.rl_trail_add);
        rl_trail_del = findViewById(R.id.rl_trail_del);
        tv_trail_distance = findViewById(R.id.tv_trail_distance);
        tv_trail_distance_unit = findViewById(R.id.tv_trail_distance_unit);
        riv_trail_icon = findViewById(R.id.riv_trail_icon);
        tv_trail_name = findViewById(R.id.tv_trail_name);
        tv_trail_speed = findViewById(R.id.tv_trail_speed);
        tv_trail_speed_des = findViewById(R.id.tv_trail_speed_des);
        tv_trail_time = findViewById(R.id.tv_trail_time);
        tv_trail_calorie = findViewById(R.id.tv_trail_calorie);

        rl_photo = findViewById(R.id.rl_photo);
        iv_photo = findViewById(R.id.iv_photo);
        rl_photo_add = findViewById(R.id.rl_photo_add);
        rl_photo_del = findViewById(R.id.rl_photo_del);
        tv_photo_distance = findViewById(R.id.tv_photo_distance);
        tv_photo_distance_unit = findViewById(R.id.tv_photo_distance_unit);
        riv_photo_icon = findViewById(R.id.riv_photo_icon);
        tv_photo_name = findViewById(R.id.tv_photo_name);
        tv_photo_speed = findViewById(R.id.tv_photo_speed);
        tv_photo_speed_des = findViewById(R.id.tv_photo_speed_des);
        tv_photo_time = findViewById(R.id.tv_photo_time);
        tv_photo_calorie = findViewById(R.id.tv_photo_calorie);

        ccv_outdoor = findViewById(R.id.ccv_outdoor);

    }

    private void initData() {
        isMetrics = SpUtil.getMertricSystem(this);
        // The radio group is checked here, before addListener attaches its listener, so no
        // callback fires; show(0) is therefore called directly to colour the tabs and reveal the
        // map layout.
        rg_share_type.check(R.id.rb_map);
        show(0);
        MyApplication myApplication = (MyApplication) getApplication();
        UserInfoResultBean uirb = myApplication.getUirb();
        // Details from the logged-in user, when present, fill the name and avatar on all three
        // layouts.
        if(uirb != null) {
            UserInfo userInfo = uirb.getUserinfo();
            if(userInfo != null){
                tv_map_name.setText(userInfo.getName());
                tv_trail_name.setText(userInfo.getName());
                tv_photo_name.setText(userInfo.getName());
                ImageUtil.showImage(this, userInfo.getProfilePhoto(), riv_map_icon);
                ImageUtil.showImage(this, userInfo.getProfilePhoto(), riv_trail_icon);
                ImageUtil.showImage(this, userInfo.getProfilePhoto(), riv_photo_icon);
            }
        }else {
            // Fallback to the visitor record, which sets only the names and loads no avatar.
            VisitInfoResultBean virb = UserManager.getInstance(this).getVirb();
            if(virb != null){
                UserInfo userInfo = virb.getVisitInfo();
                if(userInfo != null){
                    tv_map_name.setText(userInfo.getName());
                    tv_trail_name.setText(userInfo.getName());
                    tv_photo_name.setText(userInfo.getName());
                }
            }
        }

        // Logs only; tpv_trail receives points below whether or not they are null or empty.
        if(points != null && points.size() > 0){
            Logger.i(tag, "point is not null");
        }else {
            Logger.i(tag, "point is null");
        }
        tpv_trail.setPoints(points);
        // A new screen starts with no user pictures, so the add buttons are visible and the delete
        // buttons hidden, matching the flags' initial false values.
        rl_trail_add.setVisibility(View.VISIBLE);
        rl_trail_del.setVisibility(View.INVISIBLE);
        rl_photo_add.setVisibility(View.VISIBLE);
        rl_photo_del.setVisibility(View.INVISIBLE);

        // These defaults are shown whenever distance is 0 and the matching branch below skips its
        // division.
        String dis = "0", speed = "0", speedTime = "0'00''";
        if(isMetrics){
            tv_map_distance_unit.setText(R.string.app_sport_distance_unit);
            tv_trail_distance_unit.setText(R.string.app_sport_distance_unit);
            tv_photo_distance_unit.setText(R.string.app_sport_distance_unit);
            // In metric mode the raw distance is formatted directly. The same string goes to all
            // three layouts, and the same is true for every value below.
            dis = SportMathConvetUtil.parseDistance(distance);
            tv_map_distance.setText(dis);
            tv_trail_distance.setText(dis);
            tv_photo_distance.setText(dis);

            // Types 1 and 4 show seconds per distance unit. Type 6 shows altitude, and any other
            // type, 0 included, shows an average speed per hour.
            if(type == 1 || type == 4){
                tv_map_speed_des.setText(getString(R.string.app_speed_unit));
                tv_trail_speed_des.setText(getString(R.string.app_speed_unit));
                tv_photo_speed_des.setText(getString(R.string.app_speed_unit));
                // The guard avoids dividing by zero, since float division would give Infinity.
                // Example: secondCount 1500 and distance 5 give (int) 300.0 = 300, which is passed
                // to parseSpeed.
                if(distance != 0){
                    speedTime = SportMathConvetUtil.parseSpeed((int) (secondCount / distance));
                }
                tv_map_speed.setText(speedTime);
                tv_trail_speed.setText(speedTime);
                tv_photo_speed.setText(speedTime);
            }else if(type == 6){
                tv_map_speed_des.setText(getString(R.string.app_sport_cur_altitude));
                tv_trail_speed_des.setText(getString(R.string.app_sport_cur_altitude));
                tv_photo_speed_des.setText(getString(R.string.app_sport_cur_altitude));
                tv_map_speed.setText(altitude + "");
                tv_trail_speed.setText(altitude + "");
                tv_photo_speed.setText(altitude + "");
            }else {
                tv_map_speed_des.setText(getString(R.string.app_avg_ride_speed));
                tv_trail_speed_des.setText(getString(R.string.app_avg_ride_speed));
                tv_photo_speed_des.setText(getString(R.string.app_avg_ride_speed));
                if(distance != 0){
                    // secondCount is cast to float so that secondCount / 3600 keeps its fraction.
                    // Example: distance 5 and secondCount 1500 give 5 / 0.41667 = 12.0, which is
                    // passed to parseDistance1.
                    speed = SportMathConvetUtil.parseDistance1(distance / ((float) secondCount / 3600));
                }
                tv_map_speed.setText(speed);
                tv_trail_speed.setText(speed);
                tv_photo_speed.setText(speed);
            }

        }else {
            tv_map_distance_unit.setText(R.string.app_sport_distance_unit2);
            tv_trail_distance_unit.setText(R.string.app_sport_distance_unit2);
            tv_photo_distance_unit.setText(R.string.app_sport_distance_unit2);
            // In imperial mode the distance goes through parseKm2Mile before the same
            // parseDistance formatting used in metric mode.
            dis = SportMathConvetUtil.parseDistance(SportMathConvetUtil.parseKm2Mile(distance));
            tv_map_distance.setText(dis);
            tv_trail_distance.setText(dis);
            tv_photo_distance.setText(dis);

            if(type == 1 || type == 4){
                tv_map_speed_des.setText(getString(R.string.app_speed_unit));
                tv_trail_speed_des.setText(getString(R.string.app_speed_unit));
                tv_photo_speed_des.setText(getString(R.string.app_speed_unit));
                if(distance != 0){
                    // The per-unit seconds are computed as in metric mode and then passed through
                    // parseEnglishSpeed before formatting. Example: 1500 / 5 gives 300 as the
                    // input.
                    speedTime = SportMathConvetUtil.parseSpeed(SportMathConvetUtil.parseEnglishSpeed((int) (secondCount / distance)));
                }
                tv_map_speed.setText(speedTime);
                tv_trail_speed.setText(speedTime);
                tv_photo_speed.setText(speedTime);
            }else if(type == 6){
                tv_map_speed_des.setText(getString(R.string.app_sport_cur_altitude));
                tv_trail_speed_des.setText(getString(R.string.app_sport_cur_altitude));
                tv_photo_speed_des.setText(getString(R.string.app_sport_cur_altitude));
                // Altitude is multiplied by 100 before parseCm2Ft, and the int cast truncates the
                // result. Example: altitude 10 passes 1000.0.
                speed = (int)SportMathConvetUtil.parseCm2Ft(altitude * 100.0F) + "";
                tv_map_speed.setText(speed);
                tv_trail_speed.setText(speed);
                tv_photo_speed.setText(speed);
            }else {
                tv_map_speed_des.setText(getString(R.string.app_avg_ride_speed));
                tv_trail_speed_des.setText(getString(R.string.app_avg_ride_speed));
                tv_photo_speed_des.setText(getString(R.string.app_avg_ride_speed));
                if(distance != 0){
                    // The per-hour value is computed as in metric mode, then converted with
                    // parseKm2Mile and formatted with parseDistance rather than parseDistance1.
                    speed = SportMathConvetUtil.parseDistance(SportMathConvetUtil.parseKm2Mile(distance / ((float) secondCount / 3600)));
                }
                tv_map_speed.setText(speed);
                tv_trail_speed.setText(speed);
                tv_photo_speed.setText(speed);
            }
        }
        // Only the map layout shows the start date.
        tv_map_date.setText(startTime);
        // Calories are truncated, not rounded. Example: 123.9 is shown as "123".
        tv_map_calorie.setText(((int) calorie) + "");

        String time = SportMathConvetUtil.getTime(secondCount);
        tv_map_time.setText(time);
        if(fileName != null && !fileName.isEmpty()){
            ImageUtil.loadLocalMap(this, "file://" + fileName, iv_map);
        }



        tv_trail_calorie.setText(((int) calorie) + "");
        tv_trail_time.setText(time);

        tv_photo_calorie.setText(((int) calorie) + "");
        tv_photo_time.setText(time);

    }

    /**
     * Colours the selected tab and shows exactly one of the three layouts for check values 0, 1
     * and 2; any other value changes nothing. The other layouts are made INVISIBLE rather than
     * GONE.
     */
    private void show(int check){
        if(check == 0){
            SkinManager.get().setTextViewColor(rb_map, R.color.nor_cl_run_share_tab_select);
            SkinManager.get().setTextViewColor(rb_trail, R.color.nor_cl_run_share_tab_normal);
            SkinManager.get().setTextViewColor(rb_photo, R.color.nor_cl_run_share_tab_normal);
            rl_map.setVisibility(View.VISIBLE);
            rl_trail.setVisibility(View.INVISIBLE);
            rl_photo.setVisibility(View.INVISIBLE);
        }else if(check == 1){
            SkinManager.get().setTextViewColor(rb_map, R.color.nor_cl_run_share_tab_normal);
            SkinManager.get().setTextViewColor(rb_trail, R.color.nor_cl_run_share_tab_select);
            SkinManager.get().setTextViewColor(rb_photo, R.color.nor_cl_run_share_tab_normal);
            rl_map.setVisibility(View.INVISIBLE);
            rl_trail.setVisibility(View.VISIBLE);
            rl_photo.setVisibility(View.INVISIBLE);
        }else if(check == 2){
            SkinManager.get().setTextViewColor(rb_map, R.color.nor_cl_run_share_tab_normal);
            SkinManager.get().setTextViewColor(rb_trail, R.color.nor_cl_run_share_tab_normal);
            SkinManager.get().setTextViewColor(rb_photo, R.color.nor_cl_run_share_tab_select);
            rl_map.setVisibility(View.INVISIBLE);
            rl_trail.setVisibility(View.INVISIBLE);
            rl_photo.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Tab changes go through show. Each add, delete and image view routes to onClick, which tells
     * them apart by view id.
     */
    private void addListener() {
        ib_back.setOnClickListener(this);
        ib_share.setOnClickListener(this);
        rg_share_type.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Maps each radio button id to its layout index in show. Ids of other views are
                // ignored.
                switch (checkedId){
                    case R.id.rb_map:
                        show(0);
                        break;
                    case R.id.rb_trail:
                        show(1);
                        break;
                    case R.id.rb_photo:
                        show(2);
                        break;
                }
            }
        });

        rl_trail_add.setOnClickListener(this);
        rl_trail_del.setOnClickListener(this);
        iv_trail.setOnClickListener(this);

        rl_photo_add.setOnClickListener(this);
        rl_photo_del.setOnClickListener(this);
        iv_photo.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ib_back:
                this.finish();
                break;
            case R.id.ib_share:
                screenShoot();
                break;

            // Both add buttons open the same photo sheet. Only the isSelectTrail value set first
            // decides which layout the result goes to.
            case R.id.rl_trail_add:
                isSelectTrail = true;
                showPhotoSheet();
                break;
            case R.id.rl_photo_add:
                isSelectTrail = false;
                showPhotoSheet();
                break;
            case R.id.iv_trail:
                // Tapping the image toggles its delete button, but only while a user picture is
                // shown. Before that the tap does nothing.
                if(trailPicShow){
                    if(traiDeleteShow){
                        rl_trail_del.setVisibility(View.INVISIBLE);
                        traiDeleteShow = false;
                    }else {
                        rl_trail_del.setVisibility(View.VISIBLE);
                        traiDeleteShow = true;
                    }
                }
                break;
            case R.id.iv_photo:
                if(photoPicShow){
                    if(photoDeleteShow){
                        rl_photo_del.setVisibility(View.INVISIBLE);
                        photoDeleteShow = false;
                    }else {
                        rl_photo_del.setVisibility(View.VISIBLE);
                        photoDeleteShow = true;
                    }

                }
                break;
            // Deleting clears both the picture and the background set on selection, resets both
            // flags, and swaps the delete button back to the add button, returning the layout to
            // its state from initData.
            case R.id.rl_trail_del:
                iv_trail.setImageBitmap(null);
                iv_trail.setBackground(null);
                trailPicShow = false;
                traiDeleteShow = false;
                rl_trail_del.setVisibility(View.INVISIBLE);
                rl_trail_add.setVisibility(View.VISIBLE);
                break;
            case R.id.rl_photo_del:
                iv_photo.setImageBitmap(null);
                iv_photo.setBackground(null);
                photoPicShow = false;
                photoDeleteShow = false;
                rl_photo_del.setVisibility(View.INVISIBLE);
                rl_photo_add.setVisibility(View.VISIBLE);
                break;

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Only the first item of a non-empty list is used, through its cut path; a null or empty list
     * leaves both layouts unchanged.
     */
    @Override
    public void onPhotoSelected(ArrayList<LocalMedia> list) {
        super.onPhotoSelected(list);
        if (list != null && !list.isEmpty()) {
            String cutPath = list.get(0).getCutPath();
            if(isSelectTrail){
                Glide.with(this).load(cutPath).into(iv_trail);
                // The fixed sp_share_bg drawable is set as the background behind the loaded
                // picture. It is removed again by the matching delete case.
                iv_trail.setBackground(new BitmapDrawable(BitmapFactory.decodeResource(getResources(), R.drawable.sp_share_bg)));
                trailPicShow = true;
                // Hiding the add button here, with PicShow set, is what lets a later tap on the
                // image toggle the delete button.
                rl_trail_add.setVisibility(View.INVISIBLE);
            }else {

                Glide.with(this).load(cutPath).into(iv_photo);
                iv_photo.setBackground(new BitmapDrawable(BitmapFactory.decodeResource(getResources(), R.drawable.sp_share_bg)));
                photoPicShow = true;
                rl_photo_add.setVisibility(View.INVISIBLE);
            }

        }
    }

    /**
     * Same handling as onPhotoSelected, but with a single path, which is used without a null or
     * empty check.
     */
    @Override
    public void onPhotoSelected2(String path) {
        super.onPhotoSelected2(path);
        if(isSelectTrail){
            Glide.with(this).load(path).into(iv_trail);
            iv_trail.setBackground(new BitmapDrawable(BitmapFactory.decodeResource(getResources(), R.drawable.sp_share_bg)));
            trailPicShow = true;
            rl_trail_add.setVisibility(View.INVISIBLE);
        }else {

            Glide.with(this).load(path).into(iv_photo);
            iv_photo.setBackground(new BitmapDrawable(BitmapFactory.decodeResource(getResources(), R.drawable.sp_share_bg)));
            photoPicShow = true;
            rl_photo_add.setVisibility(View.INVISIBLE);
        }

    }

    /**
     * 截屏
     */
    private void screenShoot() {
        // Before the capture, every overlay button that is currently visible is hidden so it does
        // not appear in the image: the delete button when a picture is shown and its delete button
        // is up, otherwise the add button.
        if(trailPicShow){
            if(traiDeleteShow){
                rl_trail_del.setVisibility(View.INVISIBLE);
            }
        }else {
            rl_trail_add.setVisibility(View.INVISIBLE);
        }

        if(photoPicShow){
            if(photoDeleteShow){
                rl_photo_del.setVisibility(View.INVISIBLE);
            }
        }else {
            rl_photo_add.setVisibility(View.INVISIBLE);
        }

        // ccv_outdoor is hidden for the capture too and is made visible again at the end, whatever
        // its state was before.
        ccv_outdoor.setVisibility(View.INVISIBLE);

        // The drawing cache is enabled only for this capture. The cached bitmap is passed through
        // Bitmap.createBitmap before the cache is turned off, and that result is what gets saved.
        fl_content.setDrawingCacheEnabled(true);
        Bitmap bitmap = fl_content.getDrawingCache();
        if(bitmap != null){
            bitmap = Bitmap.createBitmap(bitmap);
        }
        fl_content.setDrawingCacheEnabled(false);
        if(bitmap != null){
            // Each capture gets a new name from the current time in milliseconds. An existing file
            // of that name is deleted before it is recreated.
            File fileCacheItem = new File(FileUtil.createExternalPublicPath(this) + "/" + System.currentTimeMillis() + ".png");
            boolean ischeck;
            if(fileCacheItem.exists()){
                fileCacheItem.delete();
            }
            FileOutputStream out = null;
            try {
                fileCacheItem.createNewFile();
                out = new FileOutputStream(fileCacheItem.getPath());
                // PNG is lossless, so the quality value 100 has no effect. Any exception while
                // creating or writing the file counts as failure, the same as compress returning
                // false.
                ischeck = bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }catch (Exception e){
                e.printStackTrace();
                ischeck = false;
            }finally {
                try {
                    if(out != null){
                        out.close();
                    }
                }catch (IOException e){
                    e.printStackTrace();
                }
            }
            // The chooser opens only when the PNG was written. Otherwise, as with a null cache
            // bitmap, a warning toast is shown.
            if(ischeck){
                Intent share_intent = new Intent();
                // The shared stream is the Uri returned by ShareUtil.saveFileToSystem for the
                // written file, not a Uri built from the file path.
                Uri uri = ShareUtil.saveFileToSystem(this, fileCacheItem); //系统截屏文件
                share_intent.setAction(Intent.ACTION_SEND);
                share_intent.putExtra(Intent.EXTRA_STREAM, uri);
                share_intent.setType("image/*");
                startActivity(Intent.createChooser(share_intent, getString(R.string.app_share_to)));
            }else {
                showWarningToast(getString(R.string.app_screen_fail));
            }

        }else {
            Logger.i(tag, "screen shoot fail");
            showWarningToast(getString(R.string.app_screen_fail));
        }

        // Mirrors the hiding step with the same flags, so each overlay returns to its state before
        // the capture. This runs right after startActivity returns, not after the chooser closes.
        if(trailPicShow){
            if(traiDeleteShow){
                rl_trail_del.setVisibility(View.VISIBLE);
            }
        }else {
            rl_trail_add.setVisibility(View.VISIBLE);
        }

        if(photoPicShow){
            if(photoDeleteShow){
                rl_photo_del.setVisibility(View.VISIBLE);
            }
        }else {
            rl_photo_add.setVisibility(View.VISIBLE);
        }

        ccv_outdoor.setVisibility(View.VISIBLE);
    }
}

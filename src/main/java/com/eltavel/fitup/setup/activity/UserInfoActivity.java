/*
 * Shows and edits a user profile: either a logged-in profile, held as a UserInfoResultBean in
 * MyApplication, or a visitor profile, held as a VisitInfoResultBean in UserManager. Every edit
 * checks the logged-in bean first and falls back to the visitor one. Most rows open a dialog that
 * is built on first use. Its pickers write the select* fields, and its confirm button converts
 * units, updates the profile object, then pushes it to the server (logged-in users only), to a
 * connected band through sync2Device and, for weight and height, to Google Fit when write access
 * is held. Weight and height are always stored in kilograms and centimetres; isMertricSystem only
 * changes how they are shown and picked.
 */
package com.eltavel.fitup.setup.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.fitness.Fitness;
import com.google.android.gms.fitness.FitnessOptions;
import com.google.android.gms.fitness.HistoryClient;
import com.google.android.gms.fitness.data.DataPoint;
import com.google.android.gms.fitness.data.DataSet;
import com.google.android.gms.fitness.data.DataSource;
import com.google.android.gms.fitness.data.DataType;
import com.google.android.gms.fitness.data.Field;
import com.google.zxing.activity.CaptureActivity;
import com.luck.picture.lib.entity.LocalMedia;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
import com.eltavel.fitup.R;
import com.eltavel.fitup.common.BaseActivity;
import com.eltavel.fitup.common.MyApplication;
import com.eltavel.fitup.common.UserInfoManager;
import com.eltavel.fitup.common.UserManager;
import com.eltavel.fitup.device.activity.FemaleSettingActivity;
import com.eltavel.fitup.device.dao.FemaleSettingDao;
import com.eltavel.fitup.device.model.Devices;
import com.eltavel.fitup.device.model.FemaleSetting;
import com.eltavel.fitup.deviceopt.DeviceDataManager;
import com.eltavel.fitup.deviceopt.model.DeviceFunction;
import com.eltavel.fitup.deviceopt.model.DeviceUserInfo;
import com.eltavel.fitup.deviceopt.model.SwitchSetting;
import com.eltavel.fitup.deviceopt.uni.entity.UserInfoV2;
import com.eltavel.fitup.deviceopt.v2.CSSDKListener;
import com.eltavel.fitup.deviceopt.v2.CSSDKManager;
import com.eltavel.fitup.deviceopt.v2.entity.CSDeviceInfo;
import com.eltavel.fitup.deviceopt.v2.moudle.data.CSDaoManager;
import com.eltavel.fitup.health.dao.DevFuncDao;
import com.eltavel.fitup.health.dao.SportStepDao;
import com.eltavel.fitup.health.model.UpdateWeightBean;
import com.eltavel.fitup.health.model.WeightInfoBean;
import com.eltavel.fitup.login.model.UserInfo;
import com.eltavel.fitup.login.model.UserInfoResultBean;
import com.eltavel.fitup.login.model.VisitInfoResultBean;
import com.eltavel.fitup.network.FitupHttpUtil;
import com.eltavel.fitup.network.HttpCallBack;
import com.eltavel.fitup.network.v2.ApiManager;
import com.eltavel.fitup.network.v2.BaseHttpObserver;
import com.eltavel.fitup.network.v2.SchedulerTransformer;
import com.eltavel.fitup.setup.dao.BadgeDao;
import com.eltavel.fitup.setup.model.Badge;
import com.eltavel.fitup.setup.model.UpdateAvatarBean;
import com.eltavel.fitup.utils.AppInfoUtil;
import com.eltavel.fitup.utils.BitmapUtil;
import com.eltavel.fitup.utils.CalendarUtils;
import com.eltavel.fitup.utils.DateUtil;
import com.eltavel.fitup.utils.FloatUtil;
import com.eltavel.fitup.utils.ImageUtil;
import com.eltavel.fitup.utils.InputMethodUtils;
import com.eltavel.fitup.utils.Logger;
import com.eltavel.fitup.utils.SpUtil;
import com.eltavel.fitup.utils.SportMathConvetUtil;
import com.eltavel.fitup.utils.picture.ImageFileCropEngine;
import com.eltavel.fitup.v2.utils.qiniu.QiniuManager;
import com.eltavel.fitup.widget.FullDialog;
import com.eltavel.fitup.widget.MyHorizontalProgressBar;
import com.eltavel.fitup.widget.RoundedImageView;
import com.eltavel.fitup.widget.SlidePickerView;
import com.eltavel.fitup.widget.TipDialog2;
import com.evmero.protocol.model.enums.EFunctionStatus;
import com.evmero.protocol.model.enums.ESex;
import com.wind.me.xskinloader.SkinManager;
import com.renrilin.ukprotocollibary.v2.JWCallback;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Dialogs are built on first use and then reused, so the code inside each show method's null check
 * runs once and only the code after it runs on every open. tipDialog is the exception, because
 * dismissInfoDialog discards it.
 */
public class UserInfoActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Used as the log tag and also as the prefix of the Google Fit stream names, e.g.
     * "UserInfoActivity - weight".
     */
    private final String tag = "UserInfoActivity";
    private ImageButton ib_back;
    private ImageView iv_avatar_bg;
    private RoundedImageView riv_avatar;
    private ImageButton ib_qr_code;
    private LinearLayout ll_score;
    private TextView tv_score;
    private TextView tv_avatar_score;
    private TextView tv_user_ID;
    private RelativeLayout rl_user_name;
    private TextView tv_nick_name;
    private TextView tv_name_score;
    private RelativeLayout rl_gender;
    private TextView tv_gender_value;
    private TextView tv_gender_score;
    private RelativeLayout rl_birthday;
    private TextView tv_birthday_value;
    private TextView tv_birthday_score;
    private RelativeLayout rl_weight;
    private TextView tv_weight_value;
    private TextView tv_weight_score;
    private RelativeLayout rl_height;
    private TextView tv_height_value;
    private TextView tv_height_score;
    private RelativeLayout rl_skin;
    private ImageView iv_skin;
    private TextView tv_skin_score;
    private RelativeLayout rl_bmi;
    private TextView tv_bmi_value;
    /**
     * Visitor profile. Only the visitor branch of onResume assigns it, and every visitor save path
     * in the dialogs edits this object and writes it back into the VisitInfoResultBean, so it
     * stays null for logged-in users.
     */
    private UserInfo info;
    private Dialog scoreDialog;
    private Dialog genderDialog;
    private Dialog candlarDialog;
    private Dialog weightDialog;
    private Dialog nameDialog;
    private Dialog heightDialog;
    private Dialog heightDialog2;
    private Dialog skinDialog;
    private Dialog bmiDialog;
    private Dialog femaleDialog;
    /**
     * Set once the female-settings prompt has been shown, so showUserInfo and checkFunction do not
     * open it again. The device listener clears it on a disconnect or a failed connection, so a
     * later reconnection can prompt again.
     */
    private boolean femaleFlag;
    /**
     * Mirrors the stored gender for the gender picker. It is true by default, so a profile with a
     * null gender opens the picker on the male entry.
     */
    private boolean isMale = true;
    private Dialog skinInfoDialog;
    private RelativeLayout rl_badge;
    private TextView tv_badge_value;
    /**
     * Reloaded in every onResume. True shows and picks kilograms and centimetres; false shows and
     * picks pounds and feet/inches.
     */
    private boolean isMertricSystem;
    /**
     * Selected skin index from 0 to 6, where 0 means none. It maps to a colour string in checkSkin
     * and showUserInfo, and to buttons ib_skin1 to ib_skin6 in the skin dialog, whose taps change
     * it directly.
     */
    private int skinType = 0;
    /**
     * Parsed from R.string.app_quick_type in initData. A value of 0 hides the score sections, and
     * the score animations run only when it is 1.
     */
    private int type;
    /**
     * Current weight in kilograms, whatever unit is displayed. setWeight converts pounds before
     * storing it here, and saveWeight and sync2Google read it.
     */
    private float mWeight;
    /**
     * Current height in centimetres. The height dialogs write it before they update the profile
     * objects.
     */
    private float height;
    /**
     * The select* fields hold picker choices as text, e.g. "70" and ".5" or "1990", "05" and "17".
     * Each show method presets them, the picker listeners overwrite them, and the confirm buttons
     * concatenate and parse them.
     */
    private String selectGender;
    private String selectWeight;
    private String selectWeight2;
    private String selectHeight;
    private String selectHeight2;
    private String selectHeightFoot;
    private String selectHeightInch;
    private String selectYear;
    private String selectMonth;
    private String selectDay;
    private SlidePickerView spv_year;
    private SlidePickerView spv_month;
    private SlidePickerView spv_day;
    private SlidePickerView spv_weight;
    private SlidePickerView spv_weight2;
    private SlidePickerView spv_height;
    private SlidePickerView spv_height2;
    private SlidePickerView spv_height_foot;
    private SlidePickerView spv_height_inch;
    private EditText et_name;
    private ImageButton ib_clean;
    private ImageButton ib_skin6;
    private ImageButton ib_skin5;
    private ImageButton ib_skin3;
    private ImageButton ib_skin2;
    private ImageButton ib_skin1;
    private SlidePickerView spv_gender;
    private ImageButton ib_skin4;
    private LinearLayout ll_life_info;
    private LinearLayout ll_score2;
    private DevFuncDao funcDao;
    private TipDialog2 tipDialog;
    /**
     * Last computed BMI, rounded to one decimal. It stays 0 until a non-zero height is known, and
     * it is the value the BMI dialog shows.
     */
    private float bmi = 0;
    private TextView tv_bmi_num;
    private ImageView iv_thumb;
    /**
     * Blur radius passed to BitmapUtil.blurBitmap for the avatar background.
     */
    private final float radius = 25;
    private FemaleSettingDao femaleDao;
    private FemaleSetting setting;
    private Switch sb_female;
    private SportStepDao ssd;
    /**
     * Raw stored name, kept apart from the formatted text in tv_nick_name so the name editor
     * starts from the unformatted value.
     */
    private String userNiceName = "";
    /**
     * Non-null only if a device was connected when initData ran. onPause and onResume touch the
     * SDK listener list only in that case.
     */
    private CSSDKListener listener;
    /**
     * Only used to post the delayed keyboard request in showNameEditDialog.
     */
    private Handler handler;
    private RelativeLayout rl_female;
    /**
     * Set in initData by comparing AppInfoUtil.getBand() with a fixed brand string, ignoring case.
     */
    private boolean isXiaoMi = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_info);
        SkinManager.get().setWindowStatusBarColor(getWindow(), R.color.nor_cl_normal_status_bar);
        // initView must run before initData and addListener, because both dereference the views it
        // looks up.
        initView();
        initData();
        addListener();
    }

    /**
     * Binds only the main-layout views. Views inside the dialogs are looked up when each dialog is
     * first built.
     */
    private void initView() {
        ib_back = findViewById(R.id.ib_back);
        iv_avatar_bg = findViewById(R.id.iv_avatar_bg);
        riv_avatar = findViewById(R.id.riv_avatar);
        tv_avatar_score = findViewById(R.id.tv_avatar_score);
        tv_user_ID = findViewById(R.id.tv_user_id);
        ib_qr_code = findViewById(R.id.ib_qr_code);
        ll_score = findViewById(R.id.ll_score);
        tv_score = findViewById(R.id.tv_score);
        rl_user_name = findViewById(R.id.rl_user_name);
        tv_nick_name = findViewById(R.id.tv_nick_name);
        tv_name_score = findViewById(R.id.tv_name_score);
        rl_gender = findViewById(R.id.rl_gender);
        tv_gender_value = findViewById(R.id.tv_gender_value);
        tv_gender_score = findViewById(R.id.tv_gender_score);
        rl_birthday = findViewById(R.id.rl_birthday);
        tv_birthday_value = findViewById(R.id.tv_birthday_value);
        tv_birthday_score = findViewById(R.id.tv_birthday_score);
        rl_weight = findViewById(R.id.rl_weight);
        tv_weight_value = findViewById(R.id.tv_weight_value);
        tv_weight_score = findViewById(R.id.tv_weight_score);
        rl_height = findViewById(R.id.rl_height);
        tv_height_value = findViewById(R.id.tv_height_value);
        tv_height_score = findViewById(R.id.tv_height_score);
        rl_skin = findViewById(R.id.rl_skin);
        iv_skin = findViewById(R.id.iv_skin);
        tv_skin_score = findViewById(R.id.tv_skin_score);
        rl_bmi = findViewById(R.id.rl_bmi);
        tv_bmi_value = findViewById(R.id.tv_bmi_value);
        rl_female = findViewById(R.id.rl_female);
        sb_female = findViewById(R.id.sb_female);
        rl_badge = findViewById(R.id.rl_badge);
        tv_badge_value = findViewById(R.id.tv_badge_value);
        ll_life_info = findViewById(R.id.ll_life_info);
        ll_score2 = findViewById(R.id.ll_score2);
    }

    /**
     * Runs once from onCreate. It loads the avatar, applies the app_quick_type layout switch,
     * counts badges, registers the device listener and picks the skin-row visibility and score
     * text. The profile values themselves are filled in later, by onResume.
     */
    private void initData() {
        // Created first because showNameEditDialog posts to it.
        handler = new MyHandler(this);

        UserInfoResultBean uirb = ((MyApplication) getApplication()).getUirb();
        // A logged-in profile exists: the QR button is shown, and the avatar is a remote image
        // whose address is resolved through ImageUtil.getImgRealUrl.
        if (uirb != null) {
            ib_qr_code.setVisibility(View.VISIBLE);
            UserInfo userinfo = uirb.getUserinfo();
            if (userinfo != null) {
                String avatar = userinfo.getProfilePhoto();
                // A missing or empty photo keeps whatever avatar the layout provides.
                if (avatar != null && !avatar.isEmpty()) {
                    ImageUtil.showImage(UserInfoActivity.this, ImageUtil.getImgRealUrl(avatar), new Target() {
                        @Override
                        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                            if (bitmap != null) {
                                showAvatar(bitmap);
                            }
                        }

                        // Load failures are ignored, which leaves the layout's default avatar.
                        @Override
                        public void onBitmapFailed(Exception e, Drawable errorDrawable) {

                        }

                        @Override
                        public void onPrepareLoad(Drawable placeHolderDrawable) {

                        }
                    });
                }
            }
        } else {
            // Visitor mode. toScanQr needs a login, so the button is hidden but keeps its layout
            // space.
            ib_qr_code.setVisibility(View.INVISIBLE);
            VisitInfoResultBean virb = UserManager.getInstance(this).getVirb();
            if (virb != null) {
                UserInfo visitInfo = virb.getVisitInfo();
                if (visitInfo != null) {
                    String avatar = visitInfo.getProfilePhoto();
                    Logger.i(tag, "avatar = " + avatar);
                    if (avatar != null && !avatar.isEmpty()) {
                        // A visitor photo is a local file path stored by updateHead, so it is
                        // loaded through Glide with a file scheme instead of through the remote
                        // loader.
                        Glide.with(UserInfoActivity.this)
                                .asBitmap()
                                .load("file://" + avatar)
                                .into(new CustomTarget<Bitmap>() {
                                    @Override
                                    public void onResourceReady(@NonNull Bitmap resource, Transition<? super Bitmap> transition) {
                                        showAvatar(resource);
                                    }

                                    @Override
                                    public void onLoadCleared(Drawable placeholder) {

                                    }
                                });
                    }

                }
            }
        }


        String quickType = getString(R.string.app_quick_type);
        // Integer.parseInt throws if the resource is not a plain integer, which would stop
        // onCreate.
        type = Integer.parseInt(quickType);
        // Any value other than 0 shows the sections, but the score animations elsewhere also
        // require type == 1.
        if (type == 0) {
            ll_life_info.setVisibility(View.GONE);
            ll_score.setVisibility(View.GONE);
            ll_score2.setVisibility(View.GONE);
        } else {
            ll_life_info.setVisibility(View.VISIBLE);
            ll_score.setVisibility(View.VISIBLE);
            ll_score2.setVisibility(View.VISIBLE);
        }

        // The badge count is read only here and is not refreshed on resume.
        queryBadge();


        Devices devices = ((MyApplication) getApplication()).getMyDevices();
        if (devices != null) {
            // The listener is registered only if a device is connected at this moment; a device
            // that connects later while this screen is open gets no listener.
            boolean isConnect = devices.isConnect();
            if (isConnect) {
                listener = new CSSDKListener() {
                    @Override
                    public void onConnecting(String address) {

                    }

                    // A failed connection is treated like a disconnect: the female row and its
                    // prompt go away, and femaleFlag is cleared so the prompt may show again after
                    // reconnection.
                    @Override
                    public void onConnectFailed(String address, int i, String msg) {
                        Logger.i(tag, "onDisconnect");
                        rl_female.setVisibility(View.GONE);
                        dismissFemaleDialog();
                        femaleFlag = false;
                    }

                    @Override
                    public void onConnectSuccess(CSDeviceInfo csDeviceInfo, DeviceFunction deviceFunction) {

                    }

                    @Override
                    public void onDisConnected(String address) {
                        Logger.i(tag, "onDisconnect");
                        rl_female.setVisibility(View.GONE);
                        dismissFemaleDialog();
                        femaleFlag = false;
                    }
                };
                // Added here and then, in each onResume, removed and added again.
                CSSDKManager.getInstance().addSDKListener(listener);
            }
        }

        // Sub-users never see the skin row. For other users it is shown only when the saved device
        // name is in the list from getVepNames, and the score text follows the same decision.
        if (UserManager.getInstance(this).isSubUser()) {
            rl_skin.setVisibility(View.GONE);
            tv_score.setText(":35");
        } else {
            String vepName = SpUtil.getDeviceName(getApplicationContext());
            if (vepName != null) {
                List<String> names = DeviceDataManager.getInstance().getVepNames();
                if (names.contains(vepName)) {
                    rl_skin.setVisibility(View.VISIBLE);
                    tv_score.setText(":40");
                } else {
                    rl_skin.setVisibility(View.GONE);
                    tv_score.setText(":35");
                }
            } else {
                rl_skin.setVisibility(View.GONE);
                tv_score.setText(":35");
            }
        }


        String band = AppInfoUtil.getBand();
        Logger.d(tag, "band=" + band);
        // A null brand counts as not matching.
        if (band != null) {
            if (band.equalsIgnoreCase("xiaomi")) {
                isXiaoMi = true;
            } else {
                isXiaoMi = false;
            }
        } else {
            isXiaoMi = false;
        }
    }

    /**
     * Sets the round avatar and a blurred copy as the header background. If blurring returns null,
     * the previous background stays.
     */
    private void showAvatar(Bitmap bitmap) {
        riv_avatar.setImageBitmap(bitmap);
        //对头像设置模糊背景
        Bitmap blurBitmap = BitmapUtil.blurBitmap(UserInfoActivity.this, bitmap, radius);
        if (blurBitmap != null) {
            iv_avatar_bg.setImageBitmap(blurBitmap);
        }
    }

    /**
     * Every clickable row shares the activity's onClick; only the female switch has its own
     * listener.
     */
    private void addListener() {
        ib_back.setOnClickListener(this);
        riv_avatar.setOnClickListener(this);
        ib_qr_code.setOnClickListener(this);
        ll_score.setOnClickListener(this);
        rl_user_name.setOnClickListener(this);
        rl_gender.setOnClickListener(this);
        rl_birthday.setOnClickListener(this);
        rl_weight.setOnClickListener(this);
        rl_height.setOnClickListener(this);
        rl_skin.setOnClickListener(this);
        rl_bmi.setOnClickListener(this);
        rl_female.setOnClickListener(this);
        // Checking the switch needs saved female settings. Without them FemaleSettingActivity
        // opens and the stored flag is left as it was; with them the flag becomes 2. Unchecking
        // stores 1. setChecked on this switch runs this listener whenever the state actually
        // changes, so the calls in showUserInfo, checkFunction and the male setters also pass
        // through here.
        sb_female.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    // The DAO is created on first use and shared with setMale and setMale2.
                    if (femaleDao == null) {
                        femaleDao = new FemaleSettingDao(UserInfoActivity.this);
                    }
                    setting = femaleDao.query();
                    if (setting == null) {
                        Intent intent = new Intent();
                        intent.setClass(UserInfoActivity.this, FemaleSettingActivity.class);
                        // Returning from FemaleSettingActivity runs onResume. Its showUserInfo
                        // sets the switch again from the stored flag whenever the female row
                        // applies.
                        startActivity(intent);
                    } else {
                        SpUtil.setFemale(getApplicationContext(), 2);
                    }
                } else {
                    SpUtil.setFemale(getApplicationContext(), 1);
                }
            }
        });
        rl_badge.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Logger.d("onResume", "UserInfoActivity onResume");
        // Removing first keeps the add below from registering the listener a second time, since
        // onCreate already added it before the first onResume.
        if (listener != null) {
            CSSDKManager.getInstance().removeSDKListener(listener);
            CSSDKManager.getInstance().addSDKListener(listener);
        }
        // Re-read on every resume so a unit change made on another screen shows here. Dialogs
        // built earlier keep the ranges they were built with.
        isMertricSystem = SpUtil.getMertricSystem(getApplicationContext());
        UserInfoResultBean uirb = ((MyApplication) getApplication()).getUirb();
        if (uirb != null) {
            UserInfo userinfo = uirb.getUserinfo();
            if (userinfo != null) {
                showUserInfo(userinfo);
            }
        } else {
            VisitInfoResultBean virb = UserManager.getInstance(this).getVirb();
            if (virb != null) {
                // Only this branch assigns the info field, which the visitor save paths in every
                // dialog depend on.
                info = virb.getVisitInfo();
                if (info != null) {
                    showUserInfo(info);
                }
            }
        }
    }

    /**
     * Fills every profile row from one UserInfo and derives isMale, mWeight, height, skinType and
     * bmi from it. The click handlers and dialogs read those fields rather than the profile
     * objects.
     */
    private void showUserInfo(UserInfo info) {
        userNiceName = info.getName();
        // Both the ID label and the nickname show the name as formatted by AppInfoUtil.formatName.
        tv_user_ID.setText((AppInfoUtil.formatName(info.getName())));
        tv_nick_name.setText((AppInfoUtil.formatName(info.getName())));
        String gender = info.getGender();
        if (gender != null) {
            // Only the exact string "MALE" counts as male. Any other non-null value is shown as
            // female, and a null gender leaves the row and isMale unchanged.
            if (gender.equals("MALE")) {
                isMale = true;
                tv_gender_value.setText(R.string.app_male);
                rl_female.setVisibility(View.GONE);
            } else {
                isMale = false;
                tv_gender_value.setText(R.string.app_female);
                // The female row needs a confirmed device whose function data reports the women
                // feature as SUPPORT; every other case hides it.
                boolean confirmed = DeviceDataManager.getInstance().isConfirmed();
                if (confirmed) {
                    DeviceFunction functionDeviceSupportData = DeviceDataManager.getInstance().getFunctionDeviceSupportData();
                    if (functionDeviceSupportData != null) {
                        EFunctionStatus female = functionDeviceSupportData.getWomen();
                        if (female == EFunctionStatus.SUPPORT) {
                            rl_female.setVisibility(View.VISIBLE);
                            // Stored flag: 2 checks the switch and 1 unchecks it. 0, which the
                            // male setters write, offers the setup prompt once per femaleFlag.
                            // Checking the switch here goes through the switch listener, which
                            // opens FemaleSettingActivity if no saved settings exist.
                            int sp = SpUtil.getFemale(getApplicationContext());
                            if (sp == 2) {
                                sb_female.setChecked(true);
                            } else if (sp == 1) {
                                sb_female.setChecked(false);
                            } else if (sp == 0) {
                                if (!femaleFlag) {
                                    showSetFemaleDialog();
                                    femaleFlag = true;
                                }
                            }
                        } else {
                            rl_female.setVisibility(View.GONE);
                        }
                    } else {
                        rl_female.setVisibility(View.GONE);
                    }

                } else {
                    rl_female.setVisibility(View.GONE);
                }


            }
        }

        // The birthday string is shown as stored; the birthday click later splits this text on
        // dashes.
        tv_birthday_value.setText(info.getBirthday());
        mWeight = info.getWeight();
        if (isMertricSystem) {
            // A weight of 0 is treated as unset and shows an empty field. Any other value is
            // passed through FloatUtil.parser1Round before display.
            tv_weight_value.setText(mWeight == 0? "": FloatUtil.parser1Round(mWeight) + "");
        } else {
            // The imperial display converts the stored kilograms to pounds first; the stored value
            // stays in kilograms.
            float wLb = SportMathConvetUtil.parseKg2lb(mWeight);
            tv_weight_value.setText(mWeight == 0? "": FloatUtil.parser1Round(wLb) + "");
        }

        height = info.getHeight();
        if (isMertricSystem) {
            // Metric height is shown unformatted, so 175 appears as "175.0".
            tv_height_value.setText(height + "");
        } else {
            // Whole feet come from truncation; the remaining centimetres are converted to inches
            // and rounded. Rounding can reach 12 (for example, a remainder of 11.6 inches), so the
            // value is clamped to 11 to stay within the 0 to 11 inch picker.
            float valueFt = SportMathConvetUtil.parseCm2Ft(height);
            int intFt = (int) valueFt;
            float valueIn = SportMathConvetUtil.parseCm2In(height - SportMathConvetUtil.parseFt2Cm(intFt));
            int intIn = Math.round(valueIn);
            if (intIn > 11) {
                intIn = 11;
            }
            tv_height_value.setText(intFt + "'" + intIn + "''");
        }
        String skinColor = info.getSkinColor();
        if (skinColor != null) {
            // Each known colour string sets skinType 1 to 6 and its icon, the same pairs checkSkin
            // writes back. An empty string clears the icon, and an unknown string leaves skinType
            // and the icon unchanged.
            switch (skinColor) {
                case "#ffffff":
                    skinType = 1;
                    iv_skin.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.color_6_unselected));
                    break;
                case "#ffe7cb":
                    skinType = 2;
                    iv_skin.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.color_5_unselected));
                    break;
                case "#f6d794":
                    skinType = 3;
                    iv_skin.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.color_4_unselected));
                    break;
                case "#c88e50":
                    skinType = 4;
                    iv_skin.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.color_3_unselected));
                    break;
                case "#624422":
                    skinType = 5;
                    iv_skin.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.color_2_unselected));
                    break;
                case "#41280a":
                    skinType = 6;
                    iv_skin.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.color_1_unselected));
                    break;
                case "":
                    skinType = 0;
                    iv_skin.setImageBitmap(null);
                    break;
            }
        }

        // BMI is kilograms over metres squared, with height in centimetres. For 70 kg at 175 cm:
        // 70 / 3.0625 = 22.857, times 10 rounds to 229, so 22.9. A zero height is skipped to avoid
        // an infinite or NaN result, which leaves the previous bmi and text.
        if (info.getHeight() != 0) {
            bmi = Math.round((float) (info.getWeight() / (Math.pow(info.getHeight(), 2.0) / 10000.0)) * 10) / 10f;
            tv_bmi_value.setText("" + bmi);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The listener is dropped while paused and added back in onResume.
        if (listener != null) {
            CSSDKManager.getInstance().removeSDKListener(listener);
        }
    }

    /**
     * Counts badge ids 1 to 20 that have at least one stored record, not the number of records:
     * records under ids 2 and 5 only show 2.
     */
    private void queryBadge() {
        //查询获取了多少徽章
        BadgeDao dao = CSDaoManager.getInstance().getBadgeDao();
        int temp = 0;
        for (int i = 1; i <= 20; i++) {
            List<Badge> badges = dao.query(i);
            // A null list counts as no badge.
            if (badges != null && badges.size() > 0) {
                temp++;
            }
        }
        tv_badge_value.setText("" + temp);

    }

    @Override
    public void onClick(View view) {
        // Click dispatch for the views wired in addListener. Each editor case opens the matching
        // dialog with the current value in the unit being displayed.
        switch (view.getId()) {
            case R.id.ib_back:
                finish();
                break;
            case R.id.ib_qr_code:
                //二维码扫描
                int permission = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.CAMERA);
                if (permission != PackageManager.PERMISSION_GRANTED) {
                    showInfoDialog(getString(R.string.app_permission10_des), new String[]{Manifest.permission.CAMERA}, 4);
                } else {
                    toScanQr();
                }


                break;
            case R.id.riv_avatar:
                // Opens the shared photo picker with 1:1 crop options built by
                // ImageFileCropEngine.
                showPhotoSheet(ImageFileCropEngine.buildAspectRatioOptions(1, 1, true));
                break;
            case R.id.ll_score:
                showScorenfoDialog();
                break;

            case R.id.rl_user_name:
                //用户昵称修改
                String nickName = tv_nick_name.getText().toString().trim();
                // The raw stored name is passed instead of the formatted label text.
                showNameEditDialog(userNiceName);

                break;
            case R.id.rl_gender:
                //性别设置
                showGenderDialog(isMale);


                break;
            case R.id.rl_birthday:
                //出生日期设置
                String birthday = tv_birthday_value.getText().toString().trim();
                // An empty birthday opens the picker at today's date. The text is split on dashes
                // and must have at least three parts, e.g. "1990-05-17" gives "1990", "05" and
                // "17".
                if (birthday.isEmpty()) {
                    birthday = DateUtil.getTodayDate();
                }
                String[] bir = birthday.split("-");
                showCandlarDialog(bir[0], bir[1], bir[2]);

                break;
            case R.id.rl_weight:
                //体重设置
                if (isMertricSystem) {
                    showWeightDialog(mWeight);
                } else {
                    float wLb = SportMathConvetUtil.parseKg2lb(mWeight);
                    showWeightDialog(FloatUtil.parser1Round(wLb));
                }

                break;
            case R.id.rl_height:
                //身高
                if (isMertricSystem) {
                    showHeightDialog(height);
                } else {
                    float valueFt = SportMathConvetUtil.parseCm2Ft(height);
                    int intFt = (int) valueFt;
                    float valueIn = SportMathConvetUtil.parseCm2In(height - SportMathConvetUtil.parseFt2Cm(intFt));
                    int intIn = Math.round(valueIn);
                    if (intIn > 11) {
                        intIn = 11;
                    }
                    showHeightDialog2(intFt, intIn);
                }

                break;
            case R.id.rl_skin:
                // skinType, not the stored colour string, decides the preselected button.
                showSkinDialog(skinType);
                break;
            case R.id.rl_bmi:
                //bmi

                showBmiDialog(bmi);

                break;
            case R.id.rl_female:
                // Opens the female settings screen directly; the switch is set from the stored
                // flag again when this screen resumes.
                Intent intent = new Intent();
                intent.setClass(this, FemaleSettingActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_badge:
                Intent localIntent = new Intent();
                // Badge list screen. The count on this screen is not refreshed on return, because
                // queryBadge runs only from initData.
                localIntent.setClass(this, BadgeActivity.class);
                startActivity(localIntent);

                break;
        }
    }

    /**
     * Builds the dialog once. Confirm converts the picked value to kilograms, stores it in the
     * active profile, saves a dated local weight record, pushes it to Google Fit and the band, and
     * recomputes BMI. Only logged-in users also upload it to the server.
     */
    public void showWeightDialog(final float weight) {
        if (weightDialog == null) {
            weightDialog = new FullDialog(this);
            View inflate = LayoutInflater.from(this).inflate(R.layout.view_weight_dialog, null);
            View view = inflate.findViewById(R.id.view);
            Button btn_cancel = inflate.findViewById(R.id.btn_cancel);
            Button btn_sure = inflate.findViewById(R.id.btn_sure);
            spv_weight = inflate.findViewById(R.id.spv_weight);
            spv_weight2 = inflate.findViewById(R.id.spv_weight2);
            TextView tv_weight_unit = inflate.findViewById(R.id.tv_weight_unit);

            //加载数据
            List<String> weightData = new ArrayList<>();
            // The whole-number range and the unit label follow isMertricSystem as it was when the
            // dialog was first built: 10 to 270 for kilograms, 55 to 605 for pounds. Later opens
            // reuse this list even if the unit preference has changed.
            if (isMertricSystem) {
                tv_weight_unit.setText(getString(R.string.app_weight_unit));
                for (int i = 10; i <= 270; i++) {
                    weightData.add("" + i);
                }

            } else {
                tv_weight_unit.setText(getString(R.string.app_weight_unit2));
                for (int i = 55; i <= 605; i++) {
                    weightData.add("" + i);
                }
            }
            spv_weight.setData(weightData);
            List<String> weightData2 = new ArrayList<>();
            // The second picker holds the tenths digit as ".0" to ".9", so its text can be
            // appended to the whole part.
            for (int i = 0; i <= 9; i++) {
                weightData2.add("." + i);
            }
            spv_weight2.setData(weightData2);
            spv_weight.setOnSelectListener(new SlidePickerView.onSelectListener() {

                @Override
                public void onSelect(String text) {
                    selectWeight = text;
                }

                @Override
                public void onScroll(boolean isDown, String text) {

                }
            });
            spv_weight2.setOnSelectListener(new SlidePickerView.onSelectListener() {

                @Override
                public void onSelect(String text) {
                    selectWeight2 = text;
                }

                @Override
                public void onScroll(boolean isDown, String text) {

                }
            });

            // Tapping the background view closes the dialog like cancel; touching outside the
            // dialog does not, because setCanceledOnTouchOutside is false.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismissWeightDialog();
                }
            });
            btn_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismissWeightDialog();
                }
            });
            btn_sure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The dialog closes before validation, so a missing selection just discards
                    // the edit.
                    dismissWeightDialog();
                    if (selectWeight == null)
                        return;
                    if (selectWeight.isEmpty())
                        return;
                    if (selectWeight2 == null)
                        return;
                    if (selectWeight2.isEmpty())
                        return;
                    // E.g. "70" and ".5" give 70.5, read as pounds or kilograms depending on the
                    // displayed unit.
                    String ww = selectWeight + selectWeight2;
                    float wLb = Float.parseFloat(ww);
                    UserInfoResultBean uirb = ((MyApplication) getApplication()).getUirb();
                    if (uirb != null) {
                        // The label shows the value in the picked unit, while setWeight stores
                        // kilograms.
                        tv_weight_value.setText(wLb + "");
                        UserInfo userinfo = uirb.getUserinfo();
                        if (userinfo != null) {
                            // setWeight must run before saveWeight and sync2Google, because both
                            // read mWeight.
                            setWeight(wLb, userinfo);
                            uirb.setUserinfo(userinfo);
                        } else {
                            // A missing inner profile is replaced by a new UserInfo that holds
                            // only the weight.
                            userinfo = new UserInfo();
                            setWeight(wLb, userinfo);
                            uirb.setUserinfo(userinfo);
                        }
                        ((MyApplication) getApplication()).setUirb(uirb);
                        WeightInfoBean infoBean = new WeightInfoBean();
                        // The same record is saved locally and then wrapped into the upload bean.
                        saveWeight(infoBean);
                        sync2Google();
                        UpdateWeightBean bean = new UpdateWeightBean();
                        // The upload carries the ids from the logged-in bean and a one-element
                        // array holding today's record.
                        bean.setUserID(uirb.getUserID());
                        bean.setSessionID(uirb.getSessionID());
                        bean.setData(new WeightInfoBean[]{infoBean});
                        uploadWeight(bean);

                        // BMI uses the stored kilograms, so it is the same whichever unit is
                        // displayed.
                        if (userinfo.getHeight() != 0) {
                            bmi = Math.round((float) (userinfo.getWeight() / (Math.pow(userinfo.getHeight(), 2.0) / 10000.0)) * 10) / 10f;
                            tv_bmi_value.setText("" + bmi);
                        }
                        // Sent last, so the band receives the new weight together with the rest of
                        // the profile.
                        syncUser2Device(userinfo);
                    } else {
                        // Visitor path: nothing is uploaded. The weight is kept in the visitor
                        // bean, saved as a local record and pushed to Google Fit and the band.
                        VisitInfoResultBean virb = UserManager.getInstance(UserInfoActivity.this).getVirb();
                        if (virb == null) {
                            virb = new VisitInfoResultBean();
                            virb.setUserID("visitor");
                        }
                        UserInfo userInfo = virb.getVisitInfo();
                        if (userInfo != null) {
                            tv_weight_value.setText(wLb + "");
                            setWeight(wLb, userInfo);
                            virb.setVisitInfo(userInfo);
                            UserManager.getInstance(UserInfoActivity.this).setVirb(virb);
                            WeightInfoBean infoBean = new WeightInfoBean();
                            saveWeight(infoBean);
                            sync2Google();
                            syncUser2Device(userInfo);
                            if (userInfo.getHeight() != 0) {
                                bmi = Math.round((float) (userInfo.getWeight() / (Math.pow(userInfo.getHeight(), 2.0) / 10000.0)) * 10) / 10f;
                                tv_bmi_value.setText("" + bmi);
                            }

                        }
                    }


                }
            });
            weightDialog.setContentView(inflate);
            weightDialog.setCanceledOnTouchOutside(false);
        }

        // Splits the preset weight into picker strings by truncating to tenths: 70.5 becomes 705,
        // so "70" and ".5". Truncation, not rounding, means a float stored just below a tenth
        // selects the lower tenth.
        int w1 = (int) (weight * 10);
        int w2 = w1 / 10;
        int w3 = w1 % 10;
        selectWeight = "" + w2;
        selectWeight2 = "." + w3;
        Logger.i(tag, "selectWeight = " + selectWeight + "selectWeight2 = " + selectWeight2);
        spv_weight.setSelected(selectWeight);
        spv_weight2.setSelected(selectWeight2);
        weightDialog.show();
    }

    /**
     * Writes mWeight, which is always in kilograms, to Google Fit only when checkGoogleFit reports
     * write access.
     */
    private void sync2Google() {
        boolean fitPermission = checkGoogleFit();
        if (fitPermission) {
            syncWeightToGoogleFit(mWeight);
        } else {
            Logger.i(tag, "google fit permission not get");
        }
    }

    /**
     * Any gender other than the exact string "FEMALE", including null, is sent to the band as
     * male.
     */
    private void syncUser2Device(UserInfo info) {
        ESex sex = ESex.MAN;
        String gender = info.getGender();
        if (gender != null) {
            if (gender.equals("FEMALE")) {
                sex = ESex.WOMEN;
            }
        }
        sync2Device(sex, info);
    }

    /**
     * Fills the record with mWeight, today's date string and the current time in seconds
     * (milliseconds divided by 1000), then stores it through the weight DAO. mWeight must already
     * hold the new value.
     */
    private void saveWeight(WeightInfoBean infoBean) {
        infoBean.setWeight(mWeight);
        infoBean.setDatestr(DateUtil.getTodayDate());
        long curTime = DateUtil.getCurTime();
        long t = curTime / 1000;
        infoBean.setT(t);
        CSDaoManager.getInstance().getWeightDao().save(infoBean);
    }

    /**
     * wLb holds the picked value in the displayed unit. It is kept as is in metric mode and
     * converted from pounds to kilograms otherwise; both mWeight and the profile get the kilogram
     * value.
     */
    private void setWeight(float wLb, UserInfo userinfo) {
        if (isMertricSystem) {
            mWeight = wLb;
            userinfo.setWeight(wLb);
        } else {
            float weight = SportMathConvetUtil.parselb2kg(wLb);
            mWeight = weight;
            userinfo.setWeight(weight);
        }
    }

    private void dismissWeightDialog() {
        if (weightDialog != null) {
            weightDialog.dismiss();
        }
    }


    /**
     * Builds a raw weight data source for this app and adds one point whose interval ends now and
     * starts one second earlier. The point is inserted into the Fit history of the last signed-in
     * account. Nothing is written without an account, and the insert result is not observed.
     */
    private void syncWeightToGoogleFit(float weight) {
        Logger.i(tag, "start sync");
        long now = DateUtil.getCurTime();
        DataSource weightSource = new DataSource.Builder()
                .setAppPackageName(this)
                .setDataType(DataType.TYPE_WEIGHT)
                .setStreamName(tag + " - weight")
                .setType(DataSource.TYPE_RAW)
                .build();
        DataSet dataSet = DataSet.create(weightSource);
        DataPoint point = dataSet.createDataPoint().setTimeInterval(now - 1000, now, TimeUnit.MILLISECONDS);
        point.getValue(Field.FIELD_WEIGHT).setFloat(weight);
        dataSet.add(point);
        GoogleSignInAccount googleSignInAccount = GoogleSignIn.getLastSignedInAccount(this);
        if (googleSignInAccount != null) {
            HistoryClient historyClient = Fitness.getHistoryClient(this, googleSignInAccount);
            historyClient.insertData(dataSet);
        }
        Logger.i(tag, "end sync");
    }

    /**
     * Sends the weight records to the server. Success and failure are only logged, so the local
     * record and profile stay updated either way.
     */
    private void uploadWeight(UpdateWeightBean bean) {
        FitupHttpUtil.getInstance((MyApplication) getApplication()).updateWeight(bean, new HttpCallBack() {
            @Override
            public void onSuccess(String response) {
                Logger.i(tag, "response=" + response);
            }

            @Override
            public void onFail(String msg) {
                Logger.i(tag, "update weight fail");
            }

            @Override
            public void onNetWorkError() {

            }

            @Override
            public void onStart() {

            }
        });
    }

    /**
     * Only forwards to the base class; no request code is handled here.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


    }

    /**
     * Decodes the chosen image file. For a logged-in user with a profile, it hands the image to
     * updateAvatar, which changes the avatar only after the upload succeeds. Visitors keep the
     * local path as their photo and see the new avatar at once. A file that cannot be decoded is
     * only logged.
     */
    private void updateHead(String path) {
        Logger.d("UserInfoActivity", "headPath=" + path);
        // The path is wrapped in a file Uri for BitmapUtil to decode.
        Uri uri = Uri.fromFile(new File(path));
        Bitmap bitmap = BitmapUtil.decodeUriAsBitmap(this, uri);
        if (bitmap != null) {
            Logger.d("UserInfoActivity", "bitmap=" + bitmap.toString());
            UserInfoResultBean uirb = ((MyApplication) getApplication()).getUirb();
            if (uirb != null) {
                UserInfo userinfo = uirb.getUserinfo();
                if (userinfo != null) {
                    UpdateAvatarBean ub = new UpdateAvatarBean();
                    ub.setUserID(uirb.getUserID());
                    ub.setSessionID(uirb.getSessionID());
                    ub.setProfilePhoto(BitmapUtil.bitmap2Base64(bitmap));
                    ub.setExtension("jpg");
                    updateAvatar(path, bitmap);
                }


            } else {
                VisitInfoResultBean virb = UserManager.getInstance(UserInfoActivity.this).getVirb();
                if (virb != null) {
                    UserInfo visitInfo = virb.getVisitInfo();
                    if (visitInfo != null) {
                        // The path itself is stored, and initData later loads it with a file
                        // scheme.
                        visitInfo.setProfilePhoto(path);
                    }
                    UserManager.getInstance(UserInfoActivity.this).setVirb(virb);
                }
                // Visitors see the change immediately; nothing is uploaded.
                showAvatar(bitmap);
                showWarningSuccessToast(getString(R.string.app_update_avatar_success));
            }
        } else {
            Logger.d("UserInfoActivity", "bitmap=null");
        }
    }


    /**
     * Starts the server update and stores the bean in the application without waiting for the
     * response; the request result is not checked.
     */
    private void updateUser(UserInfoResultBean uirb) {
        updateUserInfo(uirb);
        ((MyApplication) getApplication()).setUirb(uirb);
    }

    /**
     * Scanning requires a logged-in profile, so visitors get a toast instead. CaptureActivity
     * receives the extra type set to 1.
     */
    private void toScanQr() {
        UserInfoResultBean uirb = ((MyApplication) getApplication()).getUirb();
        if (uirb != null) {
            Intent intent = new Intent();
            intent.setClass(this, CaptureActivity.class);
            intent.putExtra("type", 1);
            startActivity(intent);
        } else {
            showWarningToast(getString(R.string.app_please_login));
        }

    }


    @Override
    public void onPhotoSelected(ArrayList<LocalMedia> selectList) {
        super.onPhotoSelected(selectList);
        if (selectList != null && !selectList.isEmpty()) {
            // Only the first selected item is used, through its cropped path.
            String path = selectList.get(0).getCutPath();
            updateHead(path);
        }
    }

    @Override
    public void onPhotoSelected2(String fileName) {
        super.onPhotoSelected2(fileName);
        // The single-file variant passes its file name straight to updateHead.
        updateHead(fileName);
    }


    /**
     * Builds the editor once. Each open fills it with the given name, places the cursor and
     * requests the soft keyboard shortly after the dialog shows.
     */
    private void showNameEditDialog(String name) {
        if (nameDialog == null) {
            nameDialog = new FullDialog(this);
            View inflate = LayoutInflater.from(this).inflate(R.layout.view_name_edit, null);
            et_name = inflate.findViewById(R.id.et_name);
            ib_clean = inflate.findViewById(R.id.ib_clean);
            Button btn_cancel = inflate.findViewById(R.id.btn_cancel);
            Button btn_complite = inflate.findViewById(R.id.btn_complite);
            // The clear button is visible only while the field has text.
            et_name.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    String temp = s.toString();
                    if (temp.isEmpty()) {
                        ib_clean.setVisibility(View.INVISIBLE);
                    } else {
                        ib_clean.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });

            ib_clean.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Clearing the text triggers the watcher above, which hides the clear button.
                    et_name.setText("");
                }
            });
            btn_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismissNameDialog();
                }
            });
            btn_complite.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // An empty trimmed name keeps the dialog open with a warning. Otherwise
                    // logged-in users go through updateUserName, and visitors are updated locally
                    // at once.
                    String name = et_name.getText().toString().trim();
                    userNiceName = et_name.getText().toString().trim();
                    if (TextUtils.isEmpty(name)) {
                        showWarningToast(getResources().getString(R.string.app_edit_nick_name));
                        return;
                    } else {
                        UserInfoResultBean uirb = ((MyApplication) getApplication()).getUirb();
                        if (uirb != null) {
                            UserInfo userinfo = uirb.getUserinfo();
                            if (userinfo != null) {
                                // The new name is set on the profile before the request; the
                                // labels change only when updateUserName succeeds.
                                userinfo.setName(name);
                                updateUserName(uirb);
                            }
                        } else {//游客
                            tv_user_ID.setText(AppInfoUtil.formatName(name));
                            tv_nick_name.setText((AppInfoUtil.formatName(name)));
                            //保存用户名修改信息
                            if (info != null) {
                                info.setName(name);

                                VisitInfoResultBean virb = UserManager.getInstance(UserInfoActivity.this).getVirb();
                                if (virb == null) {
                                    virb = new VisitInfoResultBean();
                                    virb.setUserID("visitor");
                                }
                                virb.setVisitInfo(info);
                                UserManager.getInstance(UserInfoActivity.this).setVirb(virb);
                            }


                            // Visitors get the score animation immediately; logged-in users get it
                            // in updateUserName on success.
                            if (type == 1) {
                                tv_name_score.setVisibility(View.VISIBLE);
                                Animation animation = AnimationUtils.loadAnimation(UserInfoActivity.this, R.anim.st_score);
                                animation.setDuration(1000);//设置动画持续时间
                                animation.setInterpolator(new AccelerateDecelerateInterpolator());
                                animation.setFillAfter(true);
                                tv_name_score.startAnimation(animation);
                            }
                        }
                    }
                    dismissNameDialog();
                }
            });
            // Sets the initial clear-button state for the first open. On later opens, the text
            // watcher reacts to setText instead.
            if (name.isEmpty()) {
                ib_clean.setVisibility(View.INVISIBLE);
            } else {
                ib_clean.setVisibility(View.VISIBLE);
            }
            nameDialog.setContentView(inflate);
            // Unlike the picker dialogs, this one closes when the user touches outside it.
            nameDialog.setCanceledOnTouchOutside(true);
        }

        et_name.setText(name);
        // The cursor goes to the end of the name but not beyond the integer resource
        // name_edit_length; e.g. a 25-character name with a value of 20 puts it at 20.
        int length = name.length();
        int value = getResources().getInteger(R.integer.name_edit_length);
        if (length > value) {
            length = value;
        }
        et_name.setSelection(length);
        et_name.requestFocus();
        nameDialog.show();


        // The keyboard is requested 200 ms later, so the dialog window is already showing when it
        // is asked for.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodUtils.showInputMethod(UserInfoActivity.this);
            }
        }, 200);
    }

    /**
     * Handler that holds the activity only through a weak reference. It overrides no message
     * handling and is used only for postDelayed.
     */
    private static class MyHandler extends Handler {
        private final WeakReference<UserInfoActivity> reference;

        MyHandler(UserInfoActivity activity) {
            reference = new WeakReference<>(activity);
        }
    }

    /**
     * Sends the whole profile through the v2 API while a progress indicator shows. On success the
     * score animation may run, the bean is stored in the application and both name labels refresh;
     * on error only a toast appears.
     */
    private void updateUserName(final UserInfoResultBean uirb) {
        showProgress("");
        ApiManager.getInstance().updateUserInfo(new UserInfoV2(uirb.getUserID(), uirb.getUserinfo()))
                .compose(new SchedulerTransformer<>())
                .subscribe(new BaseHttpObserver<UserInfoV2>() {
                    @Override
                    protected void onError(int code, String msg) {
                        super.onError(code, msg);
                        // The progress shown before the request is dismissed on both outcomes.
                        dismissProgress();
                        showWarningToast(getString(R.string.app_update_name_fail));
                    }

                    @Override
                    protected void onSuccess(UserInfoV2 data, int code, String msg) {
                        super.onSuccess(data, code, msg);
                        dismissProgress();
                        if (type == 1) {
                            tv_name_score.setVisibility(View.VISIBLE);
                            Animation animation = AnimationUtils.loadAnimation(UserInfoActivity.this, R.anim.st_score);
                            animation.setDuration(1000);//设置动画持续时间
                            animation.setInterpolator(new AccelerateDecelerateInterpolator());
                            animation.setFillAfter(true);
                            tv_name_score.startAnimation(animation);
                        }

                        ((MyApplication) getApplication()).setUirb(uirb);
                        // Labels are refreshed from the bean, which already carries the name set
                        // before the request.
                        tv_user_ID.setText(AppInfoUtil.formatName(uirb.getUserinfo().getName()));
                        tv_nick_name.setText((AppInfoUtil.formatName(uirb.getUserinfo().getName())));
                    }
                });
    }

    /**
     * Fire-and-forget v2 profile update used by updateUser; both callbacks only call the base
     * observer.
     */
    private void updateUserInfo(final UserInfoResultBean uirb) {
        ApiManager.getInstance().updateUserInfo(new UserInfoV2(uirb.getUserID(), uirb.getUserinfo()))
                .compose(new SchedulerTransformer<>())
                .subscribe(new BaseHttpObserver<UserInfoV2>() {
                    @Override
                    protected void onError(int code, String msg) {
                        super.onError(code, msg);
                    }

                    @Override
                    protected void onSuccess(UserInfoV2 data, int code, String msg) {
                        super.onSuccess(data, code, msg);
                    }
                });
    }

    /**
     * Uploads the bitmap under a key generated from the current user id. On success the avatar is
     * shown and the cached image for the returned URL is invalidated, so a later load fetches the
     * new file. The URL then becomes the profile photo, and updateUser sends it. On error only the
     * progress indicator is dismissed.
     */
    private void updateAvatar(String path, final Bitmap bm) {
        String key = QiniuManager.getInstance().generateAvatarFileKey(UserInfoManager.getInstance().getUserID());
        QiniuManager.getInstance().uploadBitmap(bm, key, new QiniuManager.UploadCallback() {
            @Override
            public void onProgress(double percent) {

            }

            @Override
            public void onSuccess(String key, String url) {
                dismissProgress();
                showAvatar(bm);
                ImageUtil.invalidate(url);
                if (type == 1) {
                    tv_avatar_score.setVisibility(View.VISIBLE);
                    Animation animation = AnimationUtils.loadAnimation(UserInfoActivity.this, R.anim.st_score);
                    animation.setDuration(1000);//设置动画持续时间
                    animation.setInterpolator(new AccelerateDecelerateInterpolator());
                    animation.setFillAfter(true);
                    tv_avatar_score.startAnimation(animation);
                }
                UserInfoResultBean uirb = ((MyApplication) getApplication()).getUirb();
                if (uirb != null) {
                    UserInfo userinfo = uirb.getUserinfo();
                    if (userinfo != null) {
                        // The URL is stored on the profile before updateUser, which then sends and
                        // stores the same bean.
                        userinfo.setProfilePhoto(url);
                    }

                    ((MyApplication) getApplication()).setUirb(uirb);
                }
                updateUser(uirb);
                showWarningSuccessToast(getString(R.string.app_update_avatar_success));
            }

            @Override
            public void onError(String error) {
                dismissProgress();
            }
        });
    }

    private void dismissNameDialog() {
        if (nameDialog != null) {
            nameDialog.dismiss();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 4, the camera request from showInfoDialog, is handled. An empty result
        // array, as when the request is interrupted, counts as a denial.
        if (requestCode == 4) {
            //使用的是镜头，允许使用
            if (grantResults.length > 0) {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    toScanQr();
                } else {
                    showWarningToast(getString(R.string.app_get_permission_fail));
                }
            } else {
                showWarningToast(getString(R.string.app_get_permission_fail));
            }
        }
    }

    /**
     * The dialog is created once and dropped in dismissInfoDialog, so the text, permissions and
     * code are taken only while none exists. A call made while one is open reuses its original
     * values.
     */
    private void showInfoDialog(String value, final String[] permission, final int code) {
        if (tipDialog == null) {
            tipDialog = new TipDialog2(this);
            tipDialog.setContent(value);
            tipDialog.setOpt(getString(R.string.app_spo2_i_get), getString(R.string.app_permission_pro), new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismissInfoDialog();
                    // The permission request is made after the explanation dialog closes; its
                    // outcome arrives in onRequestPermissionsResult.
                    ActivityCompat.requestPermissions(UserInfoActivity.this, permission, code);
                }
            });
        }

        tipDialog.show();

    }

    private void dismissInfoDialog() {
        if (tipDialog != null) {
            tipDialog.dismiss();
            // Clearing the field makes the next showInfoDialog build a new dialog with its own
            // arguments.
            tipDialog = null;
        }
    }


    /**
     * Reused informational dialog with a single close button.
     */
    private void showScorenfoDialog() {
        if (scoreDialog == null) {
            scoreDialog = new FullDialog(this);
            View inflate = LayoutInflater.from(this).inflate(R.layout.view_score_reminder, null, false);
            Button btn_ecg_measure_get = inflate.findViewById(R.id.btn_ecg_measure_get);
            btn_ecg_measure_get.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissScoreInfoDialog();
                }
            });
            scoreDialog.setContentView(inflate);
        }
        scoreDialog.show();
    }


    /**
     * Dismisses only when the dialog is showing.
     */
    private void dismissScoreInfoDialog() {
        if (scoreDialog != null) {
            if (scoreDialog.isShowing()) {
                scoreDialog.dismiss();
            }

        }
    }

    /**
     * The picker lists the two localised gender strings. The isMale parameter hides the field
     * here, so the confirm handler writes the field through UserInfoActivity.this.
     */
    private void showGenderDialog(final boolean isMale) {
        if (genderDialog == null) {
            genderDialog = new FullDialog(this);
            View inflate = LayoutInflater.from(this).inflate(R.layout.view_unit, null);
            View view = inflate.findViewById(R.id.view);
            // The gender dialog reuses the view_unit layout and its spv_unit picker.
            spv_gender = inflate.findViewById(R.id.spv_unit);
            Button btn_cancel = inflate.findViewById(R.id.btn_cancel);
            Button btn_sure = inflate.findViewById(R.id.btn_sure);

            //加载数据
            List<String> genderData = new ArrayList<>();
            genderData.add(getString(R.string.app_male));
            genderData.add(getString(R.string.app_female));

            spv_gender.setData(genderData);
            spv_gender.setOnSelectListener(new SlidePickerView.onSelectListener() {

                @Override
                public void onSelect(String text) {
                    selectGender = text;
                }

                @Override
                public void onScroll(boolean isDown, String text) {

                }
            });

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismissGenderDialog();
                }
            });
            btn_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismissGenderDialog();
                }
            });
            btn_sure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismissGenderDialog();
                    // A null selection is treated as male. Any text other than the male label,
                    // which in this list is the female label, goes to setFemale.
                    if (selectGender != null) {
                        String s = getString(R.string.app_male);
                        if (selectGender.equals(s)) {
                            UserInfoActivity.this.isMale = true;
                            setMale();
                        } else {
                            UserInfoActivity.this.isMale = false;
                            setFemale();
                        }
                    } else {
                        UserInfoActivity.this.isMale = true;
                        setMale();
                    }
                    // In type 1 the score animation runs on every confirm, even when the gender
                    // did not change.
                    if (type == 1) {
                        tv_gender_score.setVisibility(View.VISIBLE);
                        Animation animation = AnimationUtils.loadAnimation(UserInfoActivity.this, R.anim.st_score);
                        animation.setDuration(1000);//设置动画持续时间
                        animation.setInterpolator(new AccelerateDecelerateInterpolator());
                        animation.setFillAfter(true);
                        tv_gender_score.startAnimation(animation);
                    }

                }
            });

            genderDialog.setContentView(inflate);
            genderDialog.setCanceledOnTouchOutside(false);
        }
        // The preset comes from the argument, so reopening after a cancel resets the picker to the
        // gender last shown.
        if (isMale) {
            String m1 = getString(R.string.app_male);
            selectGender = m1;
            spv_gender.setSelected(m1);
        } else {
            String m1 = getString(R.string.app_female);
            selectGender = m1;
            spv_gender.setSelected(m1);
        }

        genderDialog.show();

    }

    /**
     * Converts a stored "MALE" or null value. Any other gender is left as it is, and nothing is
     * synced or saved.
     */
    private void setFemale() {
        // The label changes before the stored gender is checked, so it shows female even when
        // nothing else changes.
        tv_gender_value.setText(R.string.app_female);

        dismissGenderDialog();
        UserInfoResultBean uirb = ((MyApplication) getApplication()).getUirb();
        if (uirb != null) {
            UserInfo userinfo = uirb.getUserinfo();
            if (userinfo != null) {
                String gender = userinfo.getGender();
                if (gender == null || gender.equals("MALE")) {
                    userinfo.setGender("FEMALE");
                    updateUser(uirb);
                    // Order: store and send the profile, update the band, then decide whether to
                    // show the female row and the setup prompt.
                    sync2Device(ESex.WOMEN, userinfo);
                    checkFunction();
                }
            }
        } else {
            if (info != null) {
                String gender = info.getGender();
                if (gender == null || gender.equals("MALE")) {
                    info.setGender("FEMALE");
                    // Visitor save. The fixed id "visitor" is used when no visitor bean exists
                    // yet.
                    VisitInfoResultBean virb = UserManager.getInstance(UserInfoActivity.this).getVirb();
                    if (virb == null) {
                        virb = new VisitInfoResultBean();
                        virb.setUserID("visitor");
                    }
                    virb.setVisitInfo(info);
                    UserManager.getInstance(UserInfoActivity.this).setVirb(virb);
                    sync2Device(ESex.WOMEN, info);
                    checkFunction();
                }
            }
        }
    }

    /**
     * Shows the female row only for a confirmed device that reports the women feature as SUPPORT,
     * unchecks the switch and offers the setup prompt once per femaleFlag. If the switch was on,
     * unchecking runs the switch listener, which stores 1.
     */
    private void checkFunction() {
        boolean confirmed = DeviceDataManager.getInstance().isConfirmed();
        if (confirmed) {
            DeviceFunction functionDeviceSupportData = DeviceDataManager.getInstance().getFunctionDeviceSupportData();
            if (functionDeviceSupportData != null) {
                EFunctionStatus female = functionDeviceSupportData.getWomen();
                if (female == EFunctionStatus.SUPPORT) {
                    rl_female.setVisibility(View.VISIBLE);
                    sb_female.setChecked(false);
                    //防止弹出多个设置弹框
                    if (!femaleFlag) {
                        showSetFemaleDialog();
                        femaleFlag = true;
                    }
                } else {
                    rl_female.setVisibility(View.GONE);

                }
            } else {
                rl_female.setVisibility(View.GONE);
            }


        } else {
            rl_female.setVisibility(View.GONE);

        }
    }


    /**
     * Acts only when the stored gender is "FEMALE" or null. A profile that is already male keeps
     * its female settings, and nothing is sent.
     */
    private void setMale() {
        tv_gender_value.setText(R.string.app_male);

        dismissGenderDialog();
        UserInfoResultBean uirb = ((MyApplication) getApplication()).getUirb();
        if (uirb != null) {
            UserInfo userinfo = uirb.getUserinfo();
            if (userinfo != null) {
                String gender = userinfo.getGender();
                if (gender != null) {
                    if (gender.equals("FEMALE")) {
                        setMale(uirb, userinfo);
                    }
                } else {
                    setMale(uirb, userinfo);
                }

            }
        } else {
            if (info != null) {
                String gender = info.getGender();
                if (gender != null) {
                    if (gender.equals("FEMALE")) {
                        setMale2();
                    }
                } else {
                    setMale2();
                }

            }
        }

    }

    /**
     * Visitor version of the switch to male. It deletes the saved female settings and stores 0, so
     * a later switch back to female prompts again. It then hides the row and saves the visitor
     * bean before updating the band. It needs info to be non-null, which its caller checks.
     */
    private void setMale2() {
        if (femaleDao == null) {
            femaleDao = new FemaleSettingDao(this);
        }
        // With the saved female settings deleted, turning the switch on later opens
        // FemaleSettingActivity again.
        femaleDao.delete();
        SpUtil.setFemale(getApplicationContext(), 0);//择取消女性设置关闭开关

        sb_female.setChecked(false);
        rl_female.setVisibility(View.GONE);
        info.setGender("MALE");

        VisitInfoResultBean virb = UserManager.getInstance(UserInfoActivity.this).getVirb();
        if (virb == null) {
            virb = new VisitInfoResultBean();
            virb.setUserID("visitor");
        }
        virb.setVisitInfo(info);
        UserManager.getInstance(UserInfoActivity.this).setVirb(virb);
        sync2Device(ESex.MAN, info);
    }

    /**
     * Logged-in version. The gender is set first, so updateUser sends the new value. The female
     * data is cleared the same way as in setMale2, and then the band is updated.
     */
    private void setMale(UserInfoResultBean uirb, UserInfo userinfo) {
        userinfo.setGender("MALE");
        if (femaleDao == null) {
            femaleDao = new FemaleSettingDao(this);
        }
        femaleDao.delete();
        SpUtil.setFemale(getApplicationContext(), 0);//择取消女性设置关闭开关

        sb_female.setChecked(false);
        rl_female.setVisibility(View.GONE);
        updateUser(uirb);
        sync2Device(ESex.MAN, userinfo);
    }

    /**
     * Builds the band's user record from a profile. Age is counted in whole 365-day years between
     * the parsed birthday and now, and a result of 0 or less, such as a birthday today or in the
     * future, becomes 18. Height and weight are truncated to whole numbers, e.g. 175.9 cm sends
     * 175.
     */
    private void sync2Device(ESex sex, UserInfo userinfo) {
        long birthday = DateUtil.getDate(userinfo.getBirthday());

        long curTime = DateUtil.getCurTime();
        long tt = curTime - birthday;
        // The L on the last factor makes the product a long; 365 * 24 * 3600 alone is 31,536,000
        // and still fits in an int.
        long oneYear = 365 * 24 * 3600 * 1000L;
        // E.g. a difference of 10,950 days gives 30, and 10,949 days gives 29.
        int age = (int) (tt / oneYear);
        if (age <= 0) {
            age = 18;
        }
        DeviceUserInfo deviceUserInfo = new DeviceUserInfo(sex, (int) userinfo.getHeight(), (int) userinfo.getWeight(), age, userinfo.getTargetStep());
        // The sleep target period is multiplied by 90 before being sent.
        int seeDuration = userinfo.getTargetSleepPeriod() * 90;
        deviceUserInfo.setTargetSleep(seeDuration);
        deviceUserInfo.setTargetCalc(userinfo.getTargetKcal());
        // syncPersonInfo drops the record when no device is connected.
        syncPersonInfo(deviceUserInfo);
    }

    private void dismissGenderDialog() {
        if (genderDialog != null) {
            genderDialog.dismiss();
        }
    }


    /**
     * Metric height picker: whole centimetres 61 to 271 plus a tenths picker. Confirm builds the
     * value from both parts, e.g. "175" and ".5" give 175.5, then updates the profile, Google Fit,
     * the band and BMI.
     */
    private void showHeightDialog(float hei) {
        if (heightDialog == null) {
            heightDialog = new FullDialog(this);
            View inflate = LayoutInflater.from(this).inflate(R.layout.view_height, null);
            View view = inflate.findViewById(R.id.view);
            Button btn_cancel = inflate.findViewById(R.id.btn_cancel);
            Button btn_sure = inflate.findViewById(R.id.btn_sure);
            spv_height = inflate.findViewById(R.id.spv_height);
            spv_height2 = inflate.findViewById(R.id.spv_height2);
            TextView tv_height_unit = inflate.findViewById(R.id.tv_height_unit);
            //加载数据
            List<String> heightData = new ArrayList<>();
            for (int i = 61; i <= 271; i++) {
                heightData.add("" + i);
            }
            spv_height.setData(heightData);
            List<String> height2Data = new ArrayList<>();
            for (int i = 0; i <= 9; i++) {
                height2Data.add("." + i);
            }
            spv_height2.setData(height2Data);

            spv_height.setOnSelectListener(new SlidePickerView.onSelectListener() {

                @Override
                public void onSelect(String text) {
                    selectHeight = text;
                }

                @Override
                public void onScroll(boolean isDown, String text) {

                }
            });
            spv_height2.setOnSelectListener(new SlidePickerView.onSelectListener() {

                @Override
                public void onSelect(String text) {
                    selectHeight2 = text;
                }

                @Override
                public void onScroll(boolean isDown, String text) {

                }
            });

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismissHeightDialog();
                }
            });
            btn_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismissHeightDialog();
                }
            });
            btn_sure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Both parts must be set; otherwise the dialog just closes without changes.
                    if (selectHeight != null) {
                        if (selectHeight2 != null) {
                            String hh = selectHeight + selectHeight2;
                            // The height field is updated even when no profile object exists to
                            // store it.
                            height = Float.parseFloat(hh);
                            tv_height_value.setText("" + height);
                            if (type == 1) {
                                tv_height_score.setVisibility(View.VISIBLE);
                                Animation animation = AnimationUtils.loadAnimation(UserInfoActivity.this, R.anim.st_score);
                                animation.setDuration(1000);//设置动画持续时间
                                animation.setInterpolator(new AccelerateDecelerateInterpolator());
                                animation.setFillAfter(true);
                                tv_height_score.startAnimation(animation);
                            }

                            UserInfoResultBean uirb = ((MyApplication) getApplication()).getUirb();
                            if (uirb != null) {
                                UserInfo userinfo = uirb.getUserinfo();
                                if (userinfo != null) {
                                    userinfo.setHeight(height);
                                }
                                updateUser(uirb);
                                boolean fitPermission = checkGoogleFit();
                                if (fitPermission) {
                                    // Google Fit takes height in metres, so 175.5 cm is sent as
                                    // 1.755.
                                    syncHeightToGoogleFit(height * 0.01f);
                                } else {
                                    Logger.i(tag, "google fit permission not get");
                                }
                                // Sent with the already-updated profile, so the band gets the new
                                // height.
                                syncUser2Device(userinfo);
                                // BMI is recomputed from the profile's stored weight and its new
                                // height.
                                if (userinfo.getHeight() != 0) {
                                    bmi = Math.round((float) (userinfo.getWeight() / (Math.pow(userinfo.getHeight(), 2.0) / 10000.0)) * 10) / 10f;
                                    tv_bmi_value.setText("" + bmi);
                                }
                            } else {
                                if (info != null) {
                                    info.setHeight(height);

                                    VisitInfoResultBean virb = UserManager.getInstance(UserInfoActivity.this).getVirb();
                                    if (virb == null) {
                                        virb = new VisitInfoResultBean();
                                        virb.setUserID("visitor");
                                    }
                                    virb.setVisitInfo(info);
                                    UserManager.getInstance(UserInfoActivity.this).setVirb(virb);
                                    boolean fitPermission = checkGoogleFit();
                                    if (fitPermission) {
                                        syncHeightToGoogleFit(height * 0.01f);
                                    } else {
                                        Logger.i(tag, "google fit permission not get");
                                    }
                                    syncUser2Device(info);
                                    if (info.getHeight() != 0) {
                                        bmi = Math.round((float) (info.getWeight() / (Math.pow(info.getHeight(), 2.0) / 10000.0)) * 10) / 10f;
                                        tv_bmi_value.setText("" + bmi);
                                    }
                                }
                            }
                        }
                    }
                    // Closes in every case, including when part of the selection is missing.
                    dismissHeightDialog();
                }
            });

            heightDialog.setContentView(inflate);
            heightDialog.setCanceledOnTouchOutside(false);
        }
        // Splits the preset the same way as showWeightDialog: 175.0 becomes 1750, so "175" and
        // ".0".
        int h1 = (int) (hei * 10);

        int h2 = h1 / 10;
        int h3 = h1 % 10;
        selectHeight = h2 + "";
        selectHeight2 = "." + h3;
        spv_height.setSelected(selectHeight);
        spv_height2.setSelected(selectHeight2);

        heightDialog.show();
    }

    private void dismissHeightDialog() {
        if (heightDialog != null) {
            heightDialog.dismiss();
        }
    }

    /**
     * Imperial height picker: feet 2 to 8 and inches 0 to 11. Confirm converts both parts to
     * centimetres, adds them and rounds to one decimal before storing, so the profile stays in
     * centimetres.
     */
    private void showHeightDialog2(int intFt, int intIn) {
        if (heightDialog2 == null) {
            heightDialog2 = new FullDialog(this);
            View inflate = LayoutInflater.from(this).inflate(R.layout.view_height2, null);
            View view = inflate.findViewById(R.id.view);
            Button btn_cancel = inflate.findViewById(R.id.btn_cancel);
            Button btn_sure = inflate.findViewById(R.id.btn_sure);
            spv_height_foot = inflate.findViewById(R.id.spv_height_foot);
            spv_height_inch = inflate.findViewById(R.id.spv_height_inch);
            //加载数据
            List<String> footData = new ArrayList<>();
            for (int i = 2; i <= 8; i++) {
                footData.add(i + "");
            }
            spv_height_foot.setData(footData);
            List<String> inchData = new ArrayList<>();
            for (int i = 0; i <= 11; i++) {
                inchData.add(i + "");
            }
            spv_height_inch.setData(inchData);


            spv_height_foot.setOnSelectListener(new SlidePickerView.onSelectListener() {

                @Override
                public void onSelect(String text) {
                    selectHeightFoot = text;


                }

                @Override
                public void onScroll(boolean isDown, String text) {

                }
            });
            spv_height_inch.setOnSelectListener(new SlidePickerView.onSelectListener() {

                @Override
                public void onSelect(String text) {
                    selectHeightInch = text;


                }

                @Override
                public void onScroll(boolean isDown, String text) {

                }
            });

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismissHeightDialog2();
                }
            });
            btn_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismissHeightDialog2();
                }
            });
            btn_sure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Both parts must be non-empty; otherwise the dialog closes unchanged.
                    if (selectHeightFoot != null && !selectHeightFoot.isEmpty()
                            && selectHeightInch != null && !selectHeightInch.isEmpty()) {
                        // The label shows the picked feet and inches directly, e.g. 5'9''.
                        tv_height_value.setText(selectHeightFoot + "'" + selectHeightInch + "''");
                        float valueFt = Float.parseFloat(selectHeightFoot);
                        float valueIn = Float.parseFloat(selectHeightInch);
                        // Feet and inches are converted to centimetres separately, summed, then
                        // passed through parser1Round.
                        height = FloatUtil.parser1Round(SportMathConvetUtil.parseFt2Cm(valueFt) + SportMathConvetUtil.parseIn2Cm(valueIn));
                        if (type == 1) {
                            tv_height_score.setVisibility(View.VISIBLE);
                            Animation animation = AnimationUtils.loadAnimation(UserInfoActivity.this, R.anim.st_score);
                            animation.setDuration(1000);//设置动画持续时间
                            animation.setInterpolator(new AccelerateDecelerateInterpolator());
                            animation.setFillAfter(true);
                            tv_height_score.startAnimation(animation);
                        }
                        UserInfoResultBean uirb = ((MyApplication) getApplication()).getUirb();
                        if (uirb != null) {
                            UserInfo userinfo = uirb.getUserinfo();
                            if (userinfo != null) {
                                userinfo.setHeight(height);
                            }
                            // From here on, the steps match the metric dialog's confirm path.
                            updateUser(uirb);
                            boolean fitPermission = checkGoogleFit();
                            if (fitPermission) {
                                syncHeightToGoogleFit(height * 0.01f);
                            } else {
                                Logger.i(tag, "google fit permission not get");
                            }
                            syncUser2Device(userinfo);
                            if (userinfo.getHeight() != 0) {
                                bmi = Math.round((float) (userinfo.getWeight() / (Math.pow(userinfo.getHeight(), 2.0) / 10000.0)) * 10) / 10f;
                                tv_bmi_value.setText("" + bmi);
                            }
                        } else {
                            if (info != null) {
                                info.setHeight(height);

                                VisitInfoResultBean virb = UserManager.getInstance(UserInfoActivity.this).getVirb();
                                if (virb == null) {
                                    virb = new VisitInfoResultBean();
                                    virb.setUserID("visitor");
                                }
                                virb.setVisitInfo(info);
                                UserManager.getInstance(UserInfoActivity.this).setVirb(virb);
                                boolean fitPermission = checkGoogleFit();
                                if (fitPermission) {
                                    syncHeightToGoogleFit(height * 0.01f);
                                } else {
                                    Logger.i(tag, "google fit permission not get");
                                }
                                syncUser2Device(info);
                                if (info.getHeight() != 0) {
                                    bmi = Math.round((float) (info.getWeight() / (Math.pow(info.getHeight(), 2.0) / 10000.0)) * 10) / 10f;
                                    tv_bmi_value.setText("" + bmi);
                                }
                            }
                        }
                    }
                    dismissHeightDialog2();
                }
            });

            heightDialog2.setContentView(inflate);
            heightDialog2.setCanceledOnTouchOutside(false);
        }

        selectHeightFoot = "" + intFt;
        selectHeightInch = "" + intIn;
        spv_height_foot.setSelected("" + selectHeightFoot);
        spv_height_inch.setSelected("" + selectHeightInch);

        heightDialog2.show();
    }

    private void dismissHeightDialog2() {
        if (heightDialog2 != null) {
            heightDialog2.dismiss();
        }
    }

    /**
     * Builds write access for six data types and asks whether the last signed-in account already
     * holds all of them. It does not request them.
     */
    private boolean checkGoogleFit() {
        FitnessOptions fitnessOptions = FitnessOptions.builder()
                .addDataType(DataType.TYPE_STEP_COUNT_DELTA, FitnessOptions.ACCESS_WRITE)
                .addDataType(DataType.TYPE_CALORIES_EXPENDED, FitnessOptions.ACCESS_WRITE)
                .addDataType(DataType.TYPE_DISTANCE_DELTA, FitnessOptions.ACCESS_WRITE)
                .addDataType(DataType.TYPE_HEART_RATE_BPM, FitnessOptions.ACCESS_WRITE)
                .addDataType(DataType.TYPE_HEIGHT, FitnessOptions.ACCESS_WRITE)
                .addDataType(DataType.TYPE_WEIGHT, FitnessOptions.ACCESS_WRITE)
                .build();
        GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(this);
        return GoogleSignIn.hasPermissions(account, fitnessOptions);
    }


    /**
     * Same pattern as syncWeightToGoogleFit, using the height type; both callers pass metres.
     */
    private void syncHeightToGoogleFit(float newHeight) {
        Logger.i(tag, "start sync");
        long now = DateUtil.getCurTime();
        DataSource heightSource = new DataSource.Builder()
                .setAppPackageName(this)
                .setDataType(DataType.TYPE_HEIGHT)
                .setStreamName(tag + " - height")
                .setType(DataSource.TYPE_RAW)
                .build();
        DataSet dataSet = DataSet.create(heightSource);
        DataPoint point = dataSet.createDataPoint().setTimeInterval(now - 1000, now, TimeUnit.MILLISECONDS);
        point.getValue(Field.FIELD_HEIGHT).setFloat(newHeight);
        dataSet.add(point);
        GoogleSignInAccount googleSignInAccount = GoogleSignIn.getLastSignedInAccount(this);
        if (googleSignInAccount != null) {
            HistoryClient historyClient = Fitness.getHistoryClient(this, googleSignInAccount);
            historyClient.insertData(dataSet);
        }
        Logger.i(tag, "end sync");
    }


    /**
     * Birthday picker with year, month and day lists. Years run from 1920 to the current year; in
     * the current year, months stop at the current month and days at today. The first call builds
     * the lists from the given date, and later calls only move the selections over the lists as
     * last built. Confirm joins the selections as year-month-day and saves the result.
     */
    private void showCandlarDialog(String year, String month, String day) {
        if (candlarDialog == null) {
            candlarDialog = new FullDialog(this);
            View inflate = LayoutInflater.from(this).inflate(R.layout.view_candlar, null);
            View view = inflate.findViewById(R.id.view);
            Button btn_cancel = inflate.findViewById(R.id.btn_cancel);
            Button btn_sure = inflate.findViewById(R.id.btn_sure);
            spv_year = inflate.findViewById(R.id.spv_year);
            spv_month = inflate.findViewById(R.id.spv_month);
            spv_day = inflate.findViewById(R.id.spv_day);
            //加载数据
            List<String> yearData = new ArrayList<>();
            // The year list's end is fixed by the current year at the moment the dialog is first
            // built.
            for (int i = 1920; i <= CalendarUtils.getCurYear(); i++) {
                yearData.add("" + i);
            }
            spv_year.setData(yearData);
            List<String> monthData = new ArrayList<>();
            for (int i = 1; i <= 12; i++) {
                if (i < 10) {
                    monthData.add("0" + i);
                } else {
                    monthData.add("" + i);
                }

            }
            spv_month.setData(monthData);

            //获取这个年月有多少天
            int d1 = CalendarUtils.getDay(year, month);
            List<String> dayData = new ArrayList<>();
            for (int i = 1; i <= d1; i++) {
                if (i < 10) {
                    dayData.add("0" + i);
                } else {
                    dayData.add("" + i);
                }

            }
            spv_day.setData(dayData);

            // An empty part leaves its selection field as it was.
            if (!year.isEmpty()) {
                spv_year.setSelected(year);
                selectYear = year;
            }
            if (!month.isEmpty()) {
                spv_month.setSelected(month);
                selectMonth = month;
            }
            if (!day.isEmpty()) {
                spv_day.setSelected(day);
                selectDay = day;
            }
            long curTime = DateUtil.getCurTime();
            int curYear = DateUtil.getYear(curTime);
            int curMonth = DateUtil.getMonth(curTime);
            int curDay = DateUtil.getDay(curTime);
            // For the current year, the month list is cut to the current month, and a later preset
            // month falls back to "01". The day list is cut to today only when the preset month is
            // the current one; otherwise it gets the month's full length. A preset day beyond the
            // list falls back to "01".
            if (CalendarUtils.parseInt(selectYear) == curYear) {
                //月份只能选到当前的月份
                //加载数据
                List<String> ed2 = new ArrayList<>();
                for (int i = 1; i <= curMonth; i++) {
                    if (i < 10) {
                        ed2.add("0" + i);
                    } else {
                        ed2.add("" + i);
                    }

                }
                spv_month.setData(ed2);
                int mm = CalendarUtils.parseInt(selectMonth);
                if (mm > curMonth) {
                    selectMonth = "01";
                }
                spv_month.setSelected(selectMonth);


                if (mm == curMonth) {
                    //天不能超过当前的天
                    List<String> ed3 = new ArrayList<>();
                    for (int i = 1; i <= curDay; i++) {
                        if (i < 10) {
                            ed3.add("0" + i);
                        } else {
                            ed3.add("" + i);
                        }

                    }
                    spv_day.setData(ed3);
                    int dd = CalendarUtils.parseInt(selectDay);
                    if (dd > curDay) {
                        selectDay = "01";
                    }

                    spv_day.setSelected(selectDay);

                } else {
                    int dd = CalendarUtils.getDay(selectYear, selectMonth);
                    List<String> ed3 = new ArrayList<>();
                    for (int i = 1; i <= dd; i++) {
                        if (i < 10) {
                            ed3.add("0" + i);
                        } else {
                            ed3.add("" + i);
                        }

                    }
                    spv_day.setData(ed3);
                    int dd2 = CalendarUtils.parseInt(selectDay);
                    if (dd2 > dd) {
                        selectDay = "01";
                    }
                    spv_day.setSelected(selectDay);
                }
            } else {
                // Other years: the day list uses the full length of the selected month.
                int dd = CalendarUtils.getDay(selectYear, selectMonth);
                List<String> ed3 = new ArrayList<>();
                for (int i = 1; i <= dd; i++) {
                    if (i < 10) {
                        ed3.add("0" + i);
                    } else {
                        ed3.add("" + i);
                    }

                }
                spv_day.setData(ed3);
                int dd2 = CalendarUtils.parseInt(selectDay);
                if (dd2 > d1) {
                    selectDay = "01";
                }
                spv_day.setSelected(selectDay);

            }


            // Changing the year rebuilds the month and day lists. In the current year, months stop
            // at the current month and days stop at today's day number, whatever month is
            // selected. In other years all twelve months are listed and the days follow the
            // selected month's length. Selections beyond the new lists fall back to "01".
            spv_year.setOnSelectListener(new SlidePickerView.onSelectListener() {
                @Override
                public void onSelect(String text) {
                    selectYear = text;
                    long curTime = DateUtil.getCurTime();
                    int curYear = DateUtil.getYear(curTime);
                    int curMonth = DateUtil.getMonth(curTime);
                    int curDay = DateUtil.getDay(curTime);
                    int yy = CalendarUtils.parseInt(selectYear);
                    if (yy == curYear) {
                        //月份只能选到当前的月份
                        //加载数据
                        List<String> ed2 = new ArrayList<>();
                        for (int i = 1; i <= curMonth; i++) {
                            if (i < 10) {
                                ed2.add("0" + i);
                            } else {
                                ed2.add("" + i);
                            }

                        }
                        spv_month.setData(ed2);
                        int mm = CalendarUtils.parseInt(selectMonth);
                        if (mm > curMonth) {
                            selectMonth = "01";
                        }
                        spv_month.setSelected(selectMonth);

                        //天不能超过当前的天
                        List<String> ed3 = new ArrayList<>();
                        for (int i = 1; i <= curDay; i++) {
                            if (i < 10) {
                                ed3.add("0" + i);
                            } else {
                                ed3.add("" + i);
                            }

                        }
                        spv_day.setData(ed3);
                        int dd = CalendarUtils.parseInt(selectDay);
                        if (dd > curDay) {
                            selectDay = "01";
                        }

                        spv_day.setSelected(selectDay);
                    } else {
                        //全年可调整
                        //加载数据
                        List<String> monthData = new ArrayList<>();
                        for (int i = 1; i <= 12; i++) {
                            if (i < 10) {
                                monthData.add("0" + i);
                            } else {
                                monthData.add("" + i);
                            }

                        }
                        spv_month.setData(monthData);
                        // The month selection is kept as it is when moving to a full year.
                        spv_month.setSelected(selectMonth);

                        //检查一下天
                        //获取这个年月有多少天
                        int d1 = CalendarUtils.getDay(selectYear, selectMonth);
                        List<String> dayData = new ArrayList<>();
                        for (int i = 1; i <= d1; i++) {
                            if (i < 10) {
                                dayData.add("0" + i);
                            } else {
                                dayData.add("" + i);
                            }

                        }
                        spv_day.setData(dayData);
                        //假如原来的天大于天数
                        int dd = CalendarUtils.parseInt(selectDay);
                        if (dd > d1) {
                            selectDay = "01";
                        }
                        spv_day.setSelected(selectDay);
                    }


                }

                @Override
                public void onScroll(boolean isDown, String text) {

                }
            });
            // Changing the month rebuilds only the day list: up to today's day number in the
            // current month of the current year, otherwise the full month length. E.g. a selected
            // day of 31 followed by a 30-day month resets the day to "01".
            spv_month.setOnSelectListener(new SlidePickerView.onSelectListener() {
                @Override
                public void onSelect(String text) {
                    selectMonth = text;
                    long curTime = DateUtil.getCurTime();
                    int curYear = DateUtil.getYear(curTime);
                    int curMonth = DateUtil.getMonth(curTime);
                    int curDay = DateUtil.getDay(curTime);
                    int yy = CalendarUtils.parseInt(selectYear);
                    if (yy == curYear) {
                        int mm = CalendarUtils.parseInt(selectMonth);
                        if (mm == curMonth) {
                            //天不能超过当前的天
                            List<String> ed3 = new ArrayList<>();
                            for (int i = 1; i <= curDay; i++) {
                                if (i < 10) {
                                    ed3.add("0" + i);
                                } else {
                                    ed3.add("" + i);
                                }

                            }
                            spv_day.setData(ed3);
                            int dd = CalendarUtils.parseInt(selectDay);
                            if (dd > curDay) {
                                selectDay = "01";
                            }

                            spv_day.setSelected(selectDay);
                        } else {
                            //天全区
                            int dd2 = CalendarUtils.getDay(selectYear, selectMonth);
                            List<String> ed3 = new ArrayList<>();
                            for (int i = 1; i <= dd2; i++) {
                                if (i < 10) {
                                    ed3.add("0" + i);
                                } else {
                                    ed3.add("" + i);
                                }

                            }
                            spv_day.setData(ed3);
                            int dd = CalendarUtils.parseInt(selectDay);
                            if (dd > dd2) {
                                selectDay = "01";
                            }

                            spv_day.setSelected(selectDay);
                        }

                    } else {
                        //天全区
                        //获取这个年月有多少天
                        int dd2 = CalendarUtils.getDay(selectYear, selectMonth);
                        List<String> ed3 = new ArrayList<>();
                        for (int i = 1; i <= dd2; i++) {
                            if (i < 10) {
                                ed3.add("0" + i);
                            } else {
                                ed3.add("" + i);
                            }

                        }
                        spv_day.setData(ed3);
                        int dd = CalendarUtils.parseInt(selectDay);
                        if (dd > dd2) {
                            selectDay = "01";
                        }

                        spv_day.setSelected(selectDay);
                    }
                }

                @Override
                public void onScroll(boolean isDown, String text) {

                }
            });
            spv_day.setOnSelectListener(new SlidePickerView.onSelectListener() {
                @Override
                public void onSelect(String text) {
                    // The day choice is stored without further checks.
                    selectDay = text;


                }

                @Override
                public void onScroll(boolean isDown, String text) {

                }
            });

            // Tapping the background view closes the dialog like cancel.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismissCandlarDialog();
                }
            });
            btn_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismissCandlarDialog();
                }
            });
            btn_sure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Joins the three selections with dashes. Month and day keep the zero-padded
                    // form of the lists, e.g. "1990-05-17".
                    String birthday = selectYear + "-" + selectMonth + "-" + selectDay;
                    tv_birthday_value.setText(birthday);
                    if (type == 1) {
                        tv_birthday_score.setVisibility(View.VISIBLE);
                        Animation animation = AnimationUtils.loadAnimation(UserInfoActivity.this, R.anim.st_score);
                        animation.setDuration(1000);//设置动画持续时间
                        animation.setInterpolator(new AccelerateDecelerateInterpolator());
                        animation.setFillAfter(true);
                        tv_birthday_score.startAnimation(animation);
                    }
                    UserInfoResultBean uirb = ((MyApplication) getApplication()).getUirb();
                    if (uirb != null) {
                        UserInfo userinfo = uirb.getUserinfo();
                        if (userinfo != null) {
                            userinfo.setBirthday(birthday);
                        }
                        updateUser(uirb);
                        // The band gets the new birthday, which changes the age computed in
                        // sync2Device.
                        syncUser2Device(userinfo);
                    } else {
                        if (info != null) {
                            info.setBirthday(birthday);

                            VisitInfoResultBean virb = UserManager.getInstance(UserInfoActivity.this).getVirb();
                            if (virb == null) {
                                virb = new VisitInfoResultBean();
                                virb.setUserID("visitor");
                            }
                            virb.setVisitInfo(info);
                            UserManager.getInstance(UserInfoActivity.this).setVirb(virb);
                            syncUser2Device(info);
                        }
                    }

                    dismissCandlarDialog();
                }
            });

            candlarDialog.setContentView(inflate);
            candlarDialog.setCanceledOnTouchOutside(false);
            // The first open shows the dialog here; later opens show it in the branch below.
            candlarDialog.show();
        } else {
            // Reopen path: the lists are not rebuilt, and an empty part falls back to a fixed
            // year, month or day.
            if (!year.isEmpty()) {
                spv_year.setSelected(year);
                selectYear = year;
            } else {
                spv_year.setSelected("2015");
                selectYear = "2015";
            }
            if (!month.isEmpty()) {
                spv_month.setSelected(month);
                selectMonth = month;
            } else {
                spv_month.setSelected("3");
                selectMonth = "3";

            }
            if (!day.isEmpty()) {
                spv_day.setSelected(day);
                selectDay = day;
            } else {
                spv_day.setSelected("30");
                selectDay = "30";
            }
            candlarDialog.show();
        }

    }

    private void dismissCandlarDialog() {
        if (candlarDialog != null) {
            candlarDialog.dismiss();
        }
    }


    //皮肤设置
    private void showSkinDialog(int out_skin) {

        // Six toggle buttons, where button N stands for skinType N. Tapping one resets the others
        // to their unselected icons and toggles itself, so tapping the selected one returns
        // skinType to 0. Confirm updates the row icon, sends a skin switch to a connected band and
        // stores the matching colour in the profile.
        if (skinDialog == null) {
            skinDialog = new FullDialog(this);
            View inflate = LayoutInflater.from(this).inflate(R.layout.view_skin, null);
            View view = inflate.findViewById(R.id.view);
            ImageButton ib_skin_info = inflate.findViewById(R.id.ib_skin_info);
            ib_skin6 = inflate.findViewById(R.id.ib_skin6);
            ib_skin5 = inflate.findViewById(R.id.ib_skin5);
            ib_skin4 = inflate.findViewById(R.id.ib_skin4);
            ib_skin3 = inflate.findViewById(R.id.ib_skin3);
            ib_skin2 = inflate.findViewById(R.id.ib_skin2);
            ib_skin1 = inflate.findViewById(R.id.ib_skin1);
            Button btn_cancel = inflate.findViewById(R.id.btn_cancel);
            Button btn_sure = inflate.findViewById(R.id.btn_sure);

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismissSkinDialog();
                }
            });
            btn_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismissSkinDialog();
                }
            });
            btn_sure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Row icon for the chosen skinType; 0 clears it.
                    if (skinType == 0) {
                        iv_skin.setImageBitmap(null);
                    } else if (skinType == 1) {
                        SkinManager.get().setImageDrawable(iv_skin, R.drawable.color_6_unselected);
                    } else if (skinType == 2) {
                        SkinManager.get().setImageDrawable(iv_skin, R.drawable.color_5_unselected);
                    } else if (skinType == 3) {
                        SkinManager.get().setImageDrawable(iv_skin, R.drawable.color_4_unselected);
                    } else if (skinType == 4) {
                        SkinManager.get().setImageDrawable(iv_skin, R.drawable.color_3_unselected);
                    } else if (skinType == 5) {
                        SkinManager.get().setImageDrawable(iv_skin, R.drawable.color_2_unselected);
                    } else if (skinType == 6) {
                        SkinManager.get().setImageDrawable(iv_skin, R.drawable.color_1_unselected);
                    }

                    // The dialog closes before the band and profile updates.
                    dismissSkinDialog();
                    if (type == 1) {
                        tv_skin_score.setVisibility(View.VISIBLE);
                        Animation animation = AnimationUtils.loadAnimation(UserInfoActivity.this, R.anim.st_score);
                        animation.setDuration(1000);//设置动画持续时间
                        animation.setInterpolator(new AccelerateDecelerateInterpolator());
                        animation.setFillAfter(true);
                        tv_skin_score.startAnimation(animation);
                    }

                    // The band switch is sent only while a device is connected and custom settings
                    // are loaded: skinType 1 to 3 turns it on, and 0 or 4 to 6 turns it off.
                    Devices myDevices = ((MyApplication) getApplication()).getMyDevices();
                    if (myDevices != null) {
                        boolean connect = myDevices.isConnect();
                        if (connect) {
                            SwitchSetting switchSetting = DeviceDataManager.getInstance().getCustomSettingData();
                            if (switchSetting != null) {
                                if (skinType == 0) {
                                    switchSetting.setSkin(EFunctionStatus.SUPPORT_CLOSE);
                                } else {
                                    if (skinType <= 3) {
                                        switchSetting.setSkin(EFunctionStatus.SUPPORT_OPEN);
                                    } else {
                                        switchSetting.setSkin(EFunctionStatus.SUPPORT_CLOSE);
                                    }
                                }
                                changeSwitch(switchSetting);
                            }
                        }
                    }

                    // checkSkin writes the colour string, which is then sent to the server for
                    // logged-in users or saved into the visitor bean otherwise.
                    UserInfoResultBean uirb = ((MyApplication) getApplication()).getUirb();
                    Logger.i(tag, "skinType = " + skinType);
                    if (uirb != null) {
                        UserInfo userinfo = uirb.getUserinfo();
                        if (userinfo != null) {
                            Logger.i(tag, "skinType1 = " + skinType);
                            checkSkin(userinfo);
                        }
                        // For logged-in users, updateUser sends and stores the bean even when the
                        // inner profile is missing.
                        updateUser(uirb);
                    } else {
                        if (info != null) {
                            checkSkin(info);

                            VisitInfoResultBean virb = UserManager.getInstance(UserInfoActivity.this).getVirb();
                            if (virb == null) {
                                virb = new VisitInfoResultBean();
                                virb.setUserID("visitor");
                            }
                            virb.setVisitInfo(info);
                            UserManager.getInstance(UserInfoActivity.this).setVirb(virb);
                        }
                    }
                }
            });

            // The info dialog replaces the skin dialog. Closing it reopens the skin dialog with
            // the current skinType, so taps made before are kept.
            ib_skin_info.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismissSkinDialog();
                    showSkinInfoDialog();
                }
            });
            // Taps change skinType at once, before confirm. Cancelling leaves the new value in
            // skinType, and the next open preselects from it.
            ib_skin6.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SkinManager.get().setImageDrawable(ib_skin5, R.drawable.color_2_unselected);
                    SkinManager.get().setImageDrawable(ib_skin4, R.drawable.color_3_unselected);
                    SkinManager.get().setImageDrawable(ib_skin3, R.drawable.color_4_unselected);
                    SkinManager.get().setImageDrawable(ib_skin2, R.drawable.color_5_unselected);
                    SkinManager.get().setImageDrawable(ib_skin1, R.drawable.color_6_unselected);
                    if (skinType == 6) {
                        skinType = 0;
                        SkinManager.get().setImageDrawable(ib_skin6, R.drawable.color_1_unselected);
                    } else {
                        skinType = 6;
                        SkinManager.get().setImageDrawable(ib_skin6, R.drawable.color_1_selected);
                    }
                }
            });
            ib_skin5.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SkinManager.get().setImageDrawable(ib_skin6, R.drawable.color_1_unselected);
                    SkinManager.get().setImageDrawable(ib_skin4, R.drawable.color_3_unselected);
                    SkinManager.get().setImageDrawable(ib_skin3, R.drawable.color_4_unselected);
                    SkinManager.get().setImageDrawable(ib_skin2, R.drawable.color_5_unselected);
                    SkinManager.get().setImageDrawable(ib_skin1, R.drawable.color_6_unselected);

                    if (skinType == 5) {
                        skinType = 0;
                        SkinManager.get().setImageDrawable(ib_skin5, R.drawable.color_2_unselected);
                    } else {
                        skinType = 5;
                        SkinManager.get().setImageDrawable(ib_skin5, R.drawable.color_2_selected);
                    }
                }
            });
            ib_skin4.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SkinManager.get().setImageDrawable(ib_skin6, R.drawable.color_1_unselected);
                    SkinManager.get().setImageDrawable(ib_skin5, R.drawable.color_2_unselected);

                    SkinManager.get().setImageDrawable(ib_skin3, R.drawable.color_4_unselected);
                    SkinManager.get().setImageDrawable(ib_skin2, R.drawable.color_5_unselected);
                    SkinManager.get().setImageDrawable(ib_skin1, R.drawable.color_6_unselected);

                    if (skinType == 4) {
                        skinType = 0;
                        SkinManager.get().setImageDrawable(ib_skin4, R.drawable.color_3_unselected);
                    } else {
                        skinType = 4;
                        SkinManager.get().setImageDrawable(ib_skin4, R.drawable.color_3_selected);
                    }
                }
            });
            ib_skin3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SkinManager.get().setImageDrawable(ib_skin6, R.drawable.color_1_unselected);
                    SkinManager.get().setImageDrawable(ib_skin5, R.drawable.color_2_unselected);
                    SkinManager.get().setImageDrawable(ib_skin4, R.drawable.color_3_unselected);

                    SkinManager.get().setImageDrawable(ib_skin2, R.drawable.color_5_unselected);
                    SkinManager.get().setImageDrawable(ib_skin1, R.drawable.color_6_unselected);
                    if (skinType == 3) {
                        skinType = 0;
                        SkinManager.get().setImageDrawable(ib_skin3, R.drawable.color_4_unselected);
                    } else {
                        skinType = 3;
                        SkinManager.get().setImageDrawable(ib_skin3, R.drawable.color_4_selected);
                    }
                }
            });
            ib_skin2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SkinManager.get().setImageDrawable(ib_skin6, R.drawable.color_1_unselected);
                    SkinManager.get().setImageDrawable(ib_skin5, R.drawable.color_2_unselected);
                    SkinManager.get().setImageDrawable(ib_skin4, R.drawable.color_3_unselected);
                    SkinManager.get().setImageDrawable(ib_skin3, R.drawable.color_4_unselected);

                    SkinManager.get().setImageDrawable(ib_skin1, R.drawable.color_6_unselected);
                    if (skinType == 2) {
                        skinType = 0;
                        SkinManager.get().setImageDrawable(ib_skin2, R.drawable.color_5_unselected);
                    } else {
                        skinType = 2;
                        SkinManager.get().setImageDrawable(ib_skin2, R.drawable.color_5_selected);
                    }
                }
            });
            ib_skin1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SkinManager.get().setImageDrawable(ib_skin6, R.drawable.color_1_unselected);
                    SkinManager.get().setImageDrawable(ib_skin5, R.drawable.color_2_unselected);
                    SkinManager.get().setImageDrawable(ib_skin4, R.drawable.color_3_unselected);
                    SkinManager.get().setImageDrawable(ib_skin3, R.drawable.color_4_unselected);

                    SkinManager.get().setImageDrawable(ib_skin2, R.drawable.color_5_unselected);
                    if (skinType == 1) {
                        skinType = 0;
                        SkinManager.get().setImageDrawable(ib_skin1, R.drawable.color_6_unselected);
                    } else {
                        skinType = 1;
                        SkinManager.get().setImageDrawable(ib_skin1, R.drawable.color_6_selected);
                    }

                }
            });
            skinDialog.setContentView(inflate);
        }
        // Every open resets all six icons and then marks the one for out_skin; 0 or any other
        // value leaves none selected.
        SkinManager.get().setImageDrawable(ib_skin6, R.drawable.color_1_unselected);
        SkinManager.get().setImageDrawable(ib_skin5, R.drawable.color_2_unselected);
        SkinManager.get().setImageDrawable(ib_skin4, R.drawable.color_3_unselected);
        SkinManager.get().setImageDrawable(ib_skin3, R.drawable.color_4_unselected);
        SkinManager.get().setImageDrawable(ib_skin2, R.drawable.color_5_unselected);
        SkinManager.get().setImageDrawable(ib_skin1, R.drawable.color_6_unselected);

        if (out_skin == 1) {
            SkinManager.get().setImageDrawable(ib_skin1, R.drawable.color_6_selected);
        } else if (out_skin == 2) {
            SkinManager.get().setImageDrawable(ib_skin2, R.drawable.color_5_selected);
        } else if (out_skin == 3) {
            SkinManager.get().setImageDrawable(ib_skin3, R.drawable.color_4_selected);
        } else if (out_skin == 4) {
            SkinManager.get().setImageDrawable(ib_skin4, R.drawable.color_3_selected);
        } else if (out_skin == 5) {
            SkinManager.get().setImageDrawable(ib_skin5, R.drawable.color_2_selected);
        } else if (out_skin == 6) {
            SkinManager.get().setImageDrawable(ib_skin6, R.drawable.color_1_selected);
        }

        skinDialog.show();
    }

    /**
     * Maps skinType 1 to 6 to the colour strings that showUserInfo reads back. Any other value
     * stores an empty string, which showUserInfo reads as no skin.
     */
    private void checkSkin(UserInfo userinfo) {
        switch (skinType) {
            case 1:
                userinfo.setSkinColor("#ffffff");

                break;
            case 2:
                userinfo.setSkinColor("#ffe7cb");

                break;
            case 3:
                userinfo.setSkinColor("#f6d794");

                break;
            case 4:
                userinfo.setSkinColor("#c88e50");
                break;
            case 5:
                userinfo.setSkinColor("#624422");
                break;
            case 6:
                userinfo.setSkinColor("#41280a");
                break;
            default:
                userinfo.setSkinColor("");
                break;
        }
    }

    private void dismissSkinDialog() {
        if (skinDialog != null) {
            if (skinDialog.isShowing()) {
                skinDialog.dismiss();
            }
        }
    }

    /**
     * Sends the whole custom setting object to the band; the result is not checked.
     */
    private void changeSwitch(SwitchSetting switchSetting) {
        CSSDKManager.getSettingsManager().setCustomSetting(switchSetting, new JWCallback() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onError(int i, String errorMsg) {
                //不处理
            }
        });
    }


    /**
     * Explanation dialog built once with its second text hidden. Both the background and the close
     * button return to the skin dialog.
     */
    private void showSkinInfoDialog() {
        if (skinInfoDialog == null) {
            skinInfoDialog = new FullDialog(this);
            View inflate = LayoutInflater.from(this).inflate(R.layout.view_skin_des, null, false);
            View view = inflate.findViewById(R.id.view);
            TextView tv_skin_des2 = inflate.findViewById(R.id.tv_skin_des2);
            tv_skin_des2.setVisibility(View.GONE);
            ImageButton ib_close = inflate.findViewById(R.id.ib_close);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismissSkinInfoDialog();
                    showSkinDialog(skinType);
                }
            });
            ib_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismissSkinInfoDialog();
                    showSkinDialog(skinType);
                }
            });
            skinInfoDialog.setContentView(inflate);
        }
        skinInfoDialog.show();
    }

    private void dismissSkinInfoDialog() {
        if (skinInfoDialog != null) {
            if (skinInfoDialog.isShowing()) {
                skinInfoDialog.dismiss();
            }
        }
    }


    /**
     * BMI dial. The labels depend on gender and are chosen only when the dialog is first built.
     * Each open sets the number and rotates the thumb to the matching angle.
     */
    private void showBmiDialog(float value) {
        if (bmiDialog == null) {
            bmiDialog = new FullDialog(this);
            View inflate = LayoutInflater.from(this).inflate(R.layout.view_bmi, null);
            View view = inflate.findViewById(R.id.view);
            tv_bmi_num = inflate.findViewById(R.id.tv_bmi);
            iv_thumb = inflate.findViewById(R.id.iv_thumb);
            TextView tv_thin = inflate.findViewById(R.id.tv_thin);
            MyHorizontalProgressBar hpb_thin = inflate.findViewById(R.id.hpb_thin);
            TextView tv_normal = inflate.findViewById(R.id.tv_normal);
            MyHorizontalProgressBar hpb_normal = inflate.findViewById(R.id.hpb_normal);
            TextView tv_fat = inflate.findViewById(R.id.tv_fat);
            MyHorizontalProgressBar hpb_fat = inflate.findViewById(R.id.hpb_fat);
            TextView tv_fp = inflate.findViewById(R.id.tv_fp);
            MyHorizontalProgressBar hpb_fp = inflate.findViewById(R.id.hpb_fp);
            TextView tv_jp = inflate.findViewById(R.id.tv_jp);
            MyHorizontalProgressBar hpb_jp = inflate.findViewById(R.id.hpb_jp);

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    bmiDialog.dismiss();
                }
            });
            // Only a gender of exactly "FEMALE" selects the second label set. Any other gender, or
            // a missing inner profile, uses the first set, and with neither bean the layout's own
            // texts stay.
            UserInfoResultBean uirb = ((MyApplication) getApplication()).getUirb();
            if (uirb != null) {
                UserInfo userinfo = uirb.getUserinfo();
                if (userinfo != null) {
                    String gender = userinfo.getGender();
                    if (gender != null) {
                        if (gender.equals("FEMALE")) {
                            tv_thin.setText(getString(R.string.app_thin2));
                            tv_normal.setText(getString(R.string.app_normal2));
                            tv_fat.setText(getString(R.string.app_fat2));
                            tv_fp.setText(getString(R.string.app_fp2));
                            tv_jp.setText(getString(R.string.app_jp2));
                        } else {
                            tv_thin.setText(getString(R.string.app_thin));
                            tv_normal.setText(getString(R.string.app_normal));
                            tv_fat.setText(getString(R.string.app_fat));
                            tv_fp.setText(getString(R.string.app_fp));
                            tv_jp.setText(getString(R.string.app_jp));
                        }
                    } else {
                        tv_thin.setText(getString(R.string.app_thin));
                        tv_normal.setText(getString(R.string.app_normal));
                        tv_fat.setText(getString(R.string.app_fat));
                        tv_fp.setText(getString(R.string.app_fp));
                        tv_jp.setText(getString(R.string.app_jp));
                    }
                } else {
                    tv_thin.setText(getString(R.string.app_thin));
                    tv_normal.setText(getString(R.string.app_normal));
                    tv_fat.setText(getString(R.string.app_fat));
                    tv_fp.setText(getString(R.string.app_fp));
                    tv_jp.setText(getString(R.string.app_jp));
                }
            } else {
                VisitInfoResultBean virb = UserManager.getInstance(this).getVirb();
                if (virb != null) {
                    UserInfo userinfo = virb.getVisitInfo();
                    if (userinfo != null) {
                        String gender = userinfo.getGender();
                        if (gender != null) {
                            if (gender.equals("FEMALE")) {
                                tv_thin.setText(getString(R.string.app_thin2));
                                tv_normal.setText(getString(R.string.app_normal2));
                                tv_fat.setText(getString(R.string.app_fat2));
                                tv_fp.setText(getString(R.string.app_fp2));
                                tv_jp.setText(getString(R.string.app_jp2));
                            } else {
                                tv_thin.setText(getString(R.string.app_thin));
                                tv_normal.setText(getString(R.string.app_normal));
                                tv_fat.setText(getString(R.string.app_fat));
                                tv_fp.setText(getString(R.string.app_fp));
                                tv_jp.setText(getString(R.string.app_jp));
                            }
                        } else {
                            tv_thin.setText(getString(R.string.app_thin));
                            tv_normal.setText(getString(R.string.app_normal));
                            tv_fat.setText(getString(R.string.app_fat));
                            tv_fp.setText(getString(R.string.app_fp));
                            tv_jp.setText(getString(R.string.app_jp));
                        }
                    } else {
                        tv_thin.setText(getString(R.string.app_thin));
                        tv_normal.setText(getString(R.string.app_normal));
                        tv_fat.setText(getString(R.string.app_fat));
                        tv_fp.setText(getString(R.string.app_fp));
                        tv_jp.setText(getString(R.string.app_jp));
                    }
                }
            }


            // The five bar sizes 35, 135, 60, 80 and 50 add up to the maximum of 360, so the bars
            // start at 0, 35, 170, 230 and 310 degrees. These starts are the offsets used for the
            // thumb below.
            hpb_thin.setMax(360);
            hpb_thin.draw(35);
            hpb_normal.setMax(360);
            hpb_normal.draw(135);

            hpb_fat.setMax(360);
            hpb_fat.draw(60);

            hpb_fp.setMax(360);
            hpb_fp.draw(80);

            hpb_jp.setMax(360);
            hpb_jp.draw(50);

            bmiDialog.setContentView(inflate);
        }
        // The number is set on every open, while the labels stay as chosen at the first build.
        tv_bmi_num.setText("" + value);
        float total = 0;
        int degree = 0;
        // Each BMI range maps linearly onto its arc and is clamped to it. E.g. for 20.5: (20.5 −
        // 18.5) / 5.5 = 0.364, times 135 is 49.1, cut to 49, plus 35 gives 84 degrees. Below 8.5
        // the thumb sits at 0, and 45 or more puts it at 360.
        if (value < 18.5f) {
            total = (value - 8.5f) / (18.5f - 8.5f);
            if (total < 0) {
                total = 0;
            } else if (total > 1) {
                total = 1;
            }
            total = total * 35;
            degree = (int) total;
            iv_thumb.setRotation(degree);
        } else if (value < 24.0f) {
            total = (value - 18.5f) / (24 - 18.5f);
            if (total < 0) {
                total = 0;
            } else if (total > 1) {
                total = 1;
            }
            total = total * 135;
            degree = 35 + (int) total;
            iv_thumb.setRotation(degree);
        } else if (value < 28) {
            total = (value - 24.0f) / (28.0f - 24.0f);
            if (total < 0) {
                total = 0;
            } else if (total > 1) {
                total = 1;
            }
            total = total * 60;
            degree = 170 + (int) total;
            iv_thumb.setRotation(degree);
        } else if (value < 35) {
            total = (value - 28.0f) / (35.0f - 28.0f);
            if (total < 0) {
                total = 0;
            } else if (total > 1) {
                total = 1;
            }
            total = total * 80;
            degree = 230 + (int) total;
            iv_thumb.setRotation(degree);
        } else {
            total = (value - 35.0f) / (45.0f - 35.0f);
            if (total < 0) {
                total = 0;
            } else if (total > 1) {
                total = 1;
            }
            total = total * 50;
            degree = 310 + (int) total;
            iv_thumb.setRotation(degree);

        }


        bmiDialog.show();

    }


    private void dismissBmiDialog() {
        if (bmiDialog != null) {
            bmiDialog.dismiss();
        }
    }

    /**
     * Sends the record only while the saved device reports a connection. Both callbacks are empty,
     * so failures are silent.
     */
    private void syncPersonInfo(DeviceUserInfo infoData) {
        Devices devices = ((MyApplication) getApplication()).getMyDevices();
        if (devices != null) {
            boolean isConnect = devices.isConnect();
            if (isConnect) {
                CSSDKManager.getSettingsManager().setUserInfo(infoData, new JWCallback() {
                    @Override
                    public void onSuccess() {

                    }

                    @Override
                    public void onError(int i, String errorMsg) {

                    }
                });

            }

        }
    }

    /**
     * Female-settings prompt, built once. Ignore stores 1, so showUserInfo does not offer the
     * prompt again. Yes opens FemaleSettingActivity without changing the stored flag.
     */
    private void showSetFemaleDialog() {
        if (femaleDialog == null) {
            femaleDialog = new FullDialog(this);
            View view = LayoutInflater.from(this).inflate(R.layout.view_female, null);
            Button btn_ignored = view.findViewById(R.id.btn_ignored);
            Button btn_yes = view.findViewById(R.id.btn_yes);
            btn_ignored.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismissFemaleDialog();
                    SpUtil.setFemale(getApplicationContext(), 1);//择取消女性设置关闭开关

                }
            });
            btn_yes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismissFemaleDialog();
                    Intent intent = new Intent();
                    intent.setClass(UserInfoActivity.this, FemaleSettingActivity.class);
                    startActivity(intent);
                }
            });
            femaleDialog.setContentView(view);
            femaleDialog.setCanceledOnTouchOutside(false);
        }
        femaleDialog.show();
    }

    /**
     * Used by both prompt buttons and by the device listener on a disconnect or failed connection.
     */
    private void dismissFemaleDialog() {
        if (femaleDialog != null) {
            femaleDialog.dismiss();
        }
    }
}

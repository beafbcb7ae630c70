/*
 * Runs a two-page setup guide for a connected wearable: page 0 is a grid of per-app notification
 * reminders and page 1 a grid of automatic measurement switches. On creation it reads cached
 * device capability and setting records from DeviceDataManager, builds both item lists from them,
 * and sends some settings to the device without any user input: a heart-rate alarm range, wear
 * detection and, for certain device numbers, closed switches. Each item carries a state of 1 for
 * on or 2 for off. A tap flips that state and sends the new settings through CSSDKManager,
 * DeviceOptManager or VPOperateManager. Permission requests come back through
 * onRequestPermissionsResult with codes 1 and 3.
 */
package com.eltavel.fitup.login.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.eltavel.fitup.R;
import com.eltavel.fitup.common.AppConstants;
import com.eltavel.fitup.common.BaseActivity;
import com.eltavel.fitup.common.MyApplication;
import com.eltavel.fitup.common.UserManager;
import com.eltavel.fitup.device.model.Devices;
import com.eltavel.fitup.device.model.SmsRemind;
import com.eltavel.fitup.deviceopt.DeviceDataManager;
import com.eltavel.fitup.deviceopt.DeviceOptManager;
import com.eltavel.fitup.deviceopt.listener.HeartRateReminderListener;
import com.eltavel.fitup.deviceopt.model.DeviceFunction;
import com.eltavel.fitup.deviceopt.model.HeartRateReminder;
import com.eltavel.fitup.deviceopt.model.HrDetect;
import com.eltavel.fitup.deviceopt.model.PwdInfo;
import com.eltavel.fitup.deviceopt.model.SocialMsg;
import com.eltavel.fitup.deviceopt.model.SwitchSetting;
import com.eltavel.fitup.deviceopt.model.WearDetect;
import com.eltavel.fitup.deviceopt.v2.CSSDKManager;
import com.eltavel.fitup.login.dao.UserInfoResultDao;
import com.eltavel.fitup.login.model.AutoDetection;
import com.eltavel.fitup.login.model.UserInfo;
import com.eltavel.fitup.login.model.UserInfoResultBean;
import com.eltavel.fitup.login.model.VisitInfoResultBean;
import com.eltavel.fitup.setup.adapter.GuideDetectionAdapter;
import com.eltavel.fitup.setup.adapter.GuideReminderAdapter;
import com.eltavel.fitup.setup.adapter.QuickSetupAdapter;
import com.eltavel.fitup.utils.DateUtil;
import com.eltavel.fitup.utils.InstallApkUtils;
import com.eltavel.fitup.utils.Logger;
import com.eltavel.fitup.utils.PermissionUtils;
import com.eltavel.fitup.utils.SpUtil;
import com.eltavel.fitup.widget.NoScrollerViewPager;
import com.eltavel.fitup.widget.TipDialog;
import com.eltavel.fitup.widget.TipDialog2;
import com.evmero.protocol.VPOperateManager;
import com.evmero.protocol.listener.base.IBleWriteResponse;
import com.evmero.protocol.listener.data.IAllSetDataListener;
import com.evmero.protocol.model.datas.AllSetData;
import com.evmero.protocol.model.enums.EAllSetStatus;
import com.evmero.protocol.model.enums.EAllSetType;
import com.evmero.protocol.model.enums.EFunctionStatus;
import com.evmero.protocol.model.settings.AllSetSetting;
import com.wind.me.xskinloader.SkinManager;
import com.renrilin.ukprotocollibary.applicationlayer.ApplicationLayerHrpParamsPacket;
import com.renrilin.ukprotocollibary.model.enums.DeviceFunctionStatus;
import com.renrilin.ukprotocollibary.util.SPWristbandConfigInfo;
import com.renrilin.ukprotocollibary.v2.JWCallback;
import com.renrilin.ukprotocollibary.v2.JWValueCallback;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.evmero.protocol.model.enums.EFunctionStatus.SUPPORT_CLOSE;
import static com.evmero.protocol.model.enums.EFunctionStatus.SUPPORT_OPEN;

/**
 * Implements IBleWriteResponse so the activity itself can be passed as the write callback to the
 * VPOperateManager calls in readSpo2Test and setSpo2Test. It is also the click listener that
 * addListener attaches to the two header buttons.
 */
public class FunctionGuideActivity extends BaseActivity implements View.OnClickListener, IBleWriteResponse {

    private final String tag="FunctionGuideActivity";
    private ImageButton ib_back;
    private ImageButton ib_guide_next;
    private NoScrollerViewPager vp_function_guide;
    private RecyclerView rcy_reminder;
    private RecyclerView rcy_detection;
    private GuideReminderAdapter reminderAdapter;
    private GuideDetectionAdapter detectionAdapter;
    private TipDialog2 perTipDialog;
    private TipDialog tipDialog;
    /**
     * Cached result of PermissionUtils.isNotifyEnabled. It is taken in initData before
     * checkReminder runs and refreshed in every onResume, so coming back from the
     * notification-listener settings updates it before the next tap. Items already on the grid
     * keep the state computed at start until they are tapped.
     */
    private boolean getNotifyPermission;
    /**
     * One SmsRemind per reminder kind, created in initData with an id from 1 to 21 and state 0.
     * The state later becomes 1 for on or 2 for off. setRemindEnable reads every one of these
     * objects, listed or not, and a state still at 0 leaves that field of the outgoing SocialMsg
     * unset.
     */
    private SmsRemind phone;
    private SmsRemind msg;
    private SmsRemind wechat;
    private SmsRemind qq;
    private SmsRemind facebook;
    private SmsRemind twitter;
    private SmsRemind linkedin;
    private SmsRemind whatsapp;
    private SmsRemind line;
    private SmsRemind instagram;
    private SmsRemind gmail;
    private SmsRemind snapchat;
    private SmsRemind skype;
    private SmsRemind other;
    private SmsRemind messenger;
    private SmsRemind kakaotalk;
    private SmsRemind vkontakte;
    private SmsRemind tim;
    private SmsRemind dingtalk;
    private SmsRemind workWeChat;
    private SmsRemind viber;
    /**
     * Auto-detection items with ids hr 1, bp 2, spo2 3 and customHr 4, the same numbers the
     * detection tap handler branches on. hr and customHr share a label and icon, and
     * checkAutoDetection lists at most one of the two.
     */
    private AutoDetection customHr;
    private AutoDetection hr;
    private AutoDetection bp;
    private AutoDetection spo2;
    /**
     * Used when no birthday is known; checkUser overwrites it from the profile. setHeartWarn
     * derives the upper alarm limit from it, so the default gives 220 - 20 = 200.
     */
    private int age=20;
    /**
     * Hex colour string taken from the user profile by checkUser. setWear reads it, and a null
     * value turns wear detection off.
     */
    private String skinColor;
    private UserInfoResultDao uid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_function_guide);
        // The status bar colour is resolved through SkinManager, so it follows the active skin and
        // not a fixed theme colour.
        SkinManager.get().setWindowStatusBarColor(getWindow(),R.color.nor_cl_normal_status_bar);
        setSwipeBackEnable(false);
        // getData has no body. The order that matters is initView before initData, because
        // initData sets the adapter on vp_function_guide, and both before addListener, which
        // attaches listeners to the buttons found in initView.
        getData();
        initView();
        initData();
        addListener();
    }

    /**
     * Finds the header buttons and the pager in activity_function_guide. The fields it sets are
     * null until it runs, and initData and addListener use them.
     */
    private void initView() {
        ib_back = (ImageButton) findViewById(R.id.ib_back);
        ib_guide_next = (ImageButton) findViewById(R.id.ib_guide_next);
        vp_function_guide = (NoScrollerViewPager) findViewById(R.id.vp_function_guide);

    }

    /**
     * Builds both guide pages and then sends start-up settings. The two page views are inflated
     * without a parent and given to QuickSetupAdapter in a fixed order. An item object is created
     * for every kind, even one the device or phone lacks. The lists only receive the items that
     * checkReminder and checkAutoDetection accept. The device writes near the end of the method
     * happen on every creation of the activity, with no user action.
     */
    private void initData(){
        View view1 = LayoutInflater.from(this).inflate(R.layout.view_guide_reminder, null);
        rcy_reminder = (RecyclerView) view1.findViewById(R.id.rcy_reminder);
        View view2 = LayoutInflater.from(this).inflate(R.layout.view_guide_auto_detection,null);
        rcy_detection = (RecyclerView) view2.findViewById(R.id.rcy_detection);
        List<SmsRemind> smsReminds = new ArrayList<>();
        List<AutoDetection> autoDetections = new ArrayList<>();
        // Read before checkReminder, so the initial app-reminder states reflect notification
        // access at this moment.
        getNotifyPermission = PermissionUtils.isNotifyEnabled(this);
        // These ids are the pos values the reminder tap handler compares. For example, the item
        // built with id 15 is handled by the viber branch no matter where it appears in the grid.
        // Every item starts at state 0, which is neither on nor off.
        phone = new SmsRemind(1,R.drawable.ic_guide_call,getString(R.string.app_phone),0);
        msg = new SmsRemind(2, R.drawable.ic_guide_message,getString(R.string.app_message),0);
        wechat = new SmsRemind(3, R.drawable.ic_guide_wechat,getString(R.string.app_wechat),0);
        qq = new SmsRemind(4, R.drawable.ic_guide_qq,getString(R.string.app_qq),0);
        facebook = new SmsRemind(5, R.drawable.ic_guide_call_facebook,getString(R.string.app_facebook),0);
        twitter = new SmsRemind(6, R.drawable.ic_guide_twitter,getString(R.string.app_twitter),0);
        linkedin = new SmsRemind(7, R.drawable.ic_guide_linkedin,getString(R.string.app_linkin),0);
        whatsapp = new SmsRemind(8, R.drawable.ic_guide_whatsapp,getString(R.string.app_whatsapp),0);
        instagram = new SmsRemind(9, R.drawable.ic_guide_instagram,getString(R.string.app_instagram),0);
        skype = new SmsRemind(10, R.drawable.ic_guide_skype,getString(R.string.app_skype),0);
        gmail = new SmsRemind(11, R.drawable.ic_guide_gmail,getString(R.string.app_gmail),0);
        snapchat = new SmsRemind(12, R.drawable.ic_guide_snapchat,getString(R.string.app_snapchat),0);
        line = new SmsRemind(13, R.drawable.ic_guide_line,getString(R.string.app_line),0);
        other = new SmsRemind(14, R.drawable.ic_guide_other,getString(R.string.app_other_app),0);
        viber = new SmsRemind(15, R.drawable.ic_guide_viber,getString(R.string.app_viber),0);
        messenger = new SmsRemind(16, R.drawable.ic_guide_messenger,getString(R.string.app_notify_messenger),0);
        kakaotalk = new SmsRemind(17, R.drawable.ic_guide_kakaotalk,getString(R.string.app_notify_kakaotalk),0);
        vkontakte = new SmsRemind(18, R.drawable.ic_guide_vkontakte,getString(R.string.app_notify_vkontakte),0);
        tim = new SmsRemind(19, R.drawable.ic_guide_tim,getString(R.string.app_notify_tim),0);
        dingtalk = new SmsRemind(20, R.drawable.ic_guide_dingtalk,getString(R.string.app_notify_dingtalk),0);
        workWeChat = new SmsRemind(21, R.drawable.ic_guide_work_wechat,getString(R.string.app_notify_work_wechat),0);

        // hr and customHr use the same label and icon but different ids (1 and 4). Which one is
        // listed depends on what the device reports as supported.
        hr = new AutoDetection(1, R.drawable.ic_hr_auto_detection,getString(R.string.app_switch_rate_test),0);
        customHr = new AutoDetection(4, R.drawable.ic_hr_auto_detection,getString(R.string.app_switch_rate_test),0);
        bp = new AutoDetection(2, R.drawable.ic_bp_auto_detection,getString(R.string.app_switch_bp_test),0);
        spo2 = new AutoDetection(3, R.drawable.ic_spo2_auto_detection,getString(R.string.app_spo2_night_test),0);
        // The lists are filled only when the device data is confirmed. Otherwise neither
        // RecyclerView gets an adapter and both pages stay empty, but the rest of this method
        // still runs.
        if(DeviceDataManager.getInstance().isConfirmed()){
            Logger.i(tag,"isConfirmed=true");
            //设置社交提醒
            checkReminder(smsReminds);
            checkAutoDetection(autoDetections);
        }else {
            Logger.i(tag,"isConfirmed=false");
        }

        // The order of this list fixes the page indices that onClick tests: index 0 is the
        // reminder page and index 1 the detection page.
        List<View> views = new ArrayList<>();
        views.add(view1);
        views.add(view2);
        QuickSetupAdapter adapter = new QuickSetupAdapter(views);
        vp_function_guide.setAdapter(adapter);


        //年龄
        checkUser();

        // The heart-rate alarm is written whenever the capability record exists and its
        // heart-alarm status is present and not UNSUPPORT. A null record or a null status skips
        // it.
        DeviceFunction functionDeviceSupportData = DeviceDataManager.getInstance().getFunctionDeviceSupportData();//查询设备支持的功能
        if (functionDeviceSupportData!=null){
            EFunctionStatus heartWaring = functionDeviceSupportData.getHeartWaring();//心率报警阈值
            if (heartWaring!=null&&heartWaring!=EFunctionStatus.UNSUPPORT){
                setHeartWarn();
            }
        }

        // Wear detection is only touched when the device reports SUPPORT, SUPPORT_OPEN or
        // SUPPORT_CLOSE. Even then, setWear may send nothing, depending on the skin colour.
        PwdInfo pwdData = DeviceDataManager.getInstance().getPwdData();
        if (pwdData!=null){
            EFunctionStatus wearDetectFunction = pwdData.getWearDetectFunction();//获取佩戴检测功能检查是否支持佩戴检测
            if (wearDetectFunction!=null&&(wearDetectFunction==EFunctionStatus.SUPPORT||wearDetectFunction==EFunctionStatus.SUPPORT_OPEN||wearDetectFunction==EFunctionStatus.SUPPORT_CLOSE)){
                setWear();
            }
        }
        if (pwdData!=null){
            int deviceNumber = pwdData.getDeviceNumber();
            // For device numbers found in AppConstants.V19Num, the disconnect reminder and
            // precision sleep are closed and night SpO2 detection is switched off, all without
            // feedback to the user.
            if (Arrays.asList(AppConstants.V19Num).contains(deviceNumber)){//v19 关闭断开连接提醒和高精度睡眠
                SwitchSetting customSettingData = DeviceDataManager.getInstance().getCustomSettingData();
                if (customSettingData!=null){
                    EFunctionStatus disconnectRemind = customSettingData.getDisconnectRemind();//断开连接提醒
                    // A status reported as UNSUPPORT or null is left as it is, so only switches
                    // the device supports are set to SUPPORT_CLOSE before the whole setting is
                    // sent.
                    if (disconnectRemind!=null&&disconnectRemind!=EFunctionStatus.UNSUPPORT){
                        customSettingData.setDisconnectRemind(EFunctionStatus.SUPPORT_CLOSE);
                    }
                    EFunctionStatus precisionSleep = customSettingData.getPrecisionSleep();//高精度睡眠
                    if (precisionSleep!=null&&precisionSleep!=EFunctionStatus.UNSUPPORT){
                        customSettingData.setPrecisionSleep(EFunctionStatus.SUPPORT_CLOSE);
                    }
                    // changeSwitch sends the setting only when a device is connected and
                    // confirmed, and it ignores both success and error.
                    changeSwitch(customSettingData);
                }
                // The last argument is 0 here, matching the value the detection tap handler passes
                // when switching SpO2 off (it passes 1 to switch on). remind false keeps this
                // write silent, with no toast.
                AllSetSetting allSetSetting=new AllSetSetting(EAllSetType.SPO2H_NIGHT_AUTO_DETECT,22,0,8,0,0,0);
                setSpo2Test(allSetSetting,false);
            }
            // Devices in V09SNum only get the disconnect reminder closed; precision sleep and SpO2
            // are left alone.
            if (Arrays.asList(AppConstants.V09SNum).contains(deviceNumber)){//v09s 关闭断开连接提醒
                SwitchSetting customSettingData = DeviceDataManager.getInstance().getCustomSettingData();
                if (customSettingData!=null){
                    EFunctionStatus disconnectRemind = customSettingData.getDisconnectRemind();//断开连接提醒
                    if (disconnectRemind!=null&&disconnectRemind!=EFunctionStatus.UNSUPPORT){
                        customSettingData.setDisconnectRemind(EFunctionStatus.SUPPORT_CLOSE);
                    }
                    changeSwitch(customSettingData);
                }
            }
        }
    }

    /**
     * Turns wear detection off unless skinColor is exactly one of three lowercase hex strings; for
     * those it sends nothing and the device keeps its setting. A null skinColor also sends false.
     * The comparison is case-sensitive, so "#FFFFFF" would still turn the detection off.
     */
    private void setWear() {
        if (skinColor!=null){
            if (!skinColor.equals("#ffffff")&&!skinColor.equals("#ffe7cb")&&!skinColor.equals("#f6d794")){
                setWear(false);
            }
        }else {
            setWear(false);
        }
    }

    /**
     * The upper limit is 220 minus age, the lower limit is fixed at 40, and the alarm is switched
     * on. For age 35 the range becomes 40 to 185. The age comes from checkUser, which initData
     * calls first.
     */
    private void setHeartWarn() {
        int maxRate = 220-age;
        HeartRateReminder setting= new HeartRateReminder();
        setting.setMaxRate(maxRate);
        setting.setMinRate(40);
        setting.setOpen(true);
        setRateWaring(setting);
    }

    /**
     * Prefers the signed-in profile held in MyApplication's UserInfoResultBean. It falls back to
     * UserManager's visitor info when that bean or its user info is null. Within the chosen
     * profile, age changes only for a non-empty birthday, while skinColor is copied as is and may
     * be null. If neither source exists, age stays at 20 and skinColor stays null.
     */
    private void checkUser() {
        if (uid==null) uid = new UserInfoResultDao(this);
        UserInfoResultBean uirb = ((MyApplication) getApplication()).getUirb();
        if (uirb!=null){
            UserInfo grui = uirb.getUserinfo();
            if (grui!=null){
                String birthday = grui.getBirthday();
                if (birthday!=null&&!birthday.isEmpty()){
                    age = DateUtil.getAge(birthday);
                }
                skinColor = grui.getSkinColor();
            }else {
                VisitInfoResultBean virb = UserManager.getInstance(this).getVirb();
                if (virb != null) {
                    UserInfo visitInfo = virb.getVisitInfo();
                    if (visitInfo != null) {
                        String birthday = visitInfo.getBirthday();
                        if (birthday != null && !birthday.isEmpty()) {
                            age = DateUtil.getAge(birthday);
                        }
                        skinColor = visitInfo.getSkinColor();
                    }
                }
            }
        }else {
            VisitInfoResultBean virb = UserManager.getInstance(this).getVirb();
            if (virb != null) {
                UserInfo visitInfo = virb.getVisitInfo();
                if (visitInfo != null) {
                    String birthday = visitInfo.getBirthday();
                    if (birthday != null && !birthday.isEmpty()) {
                        age = DateUtil.getAge(birthday);
                    }
                    skinColor = visitInfo.getSkinColor();
                }
            }
        }
    }

    /**
     * Builds the reminder list in display order from the device's SocialMsg capability data. An
     * entry is shown only when its status is SUPPORT_OPEN or SUPPORT_CLOSE and, for third-party
     * apps, when the app's package is installed. The initial state is 1 only when the device has
     * the reminder open and the phone-side access it needs is present; otherwise it is 2. Phone
     * reminders need phone permission, app reminders need notification access, and msg and other
     * need nothing extra.
     */
    private void checkReminder(List<SmsRemind> smsReminds){
        SocialMsg msgData = DeviceDataManager.getInstance().getFunctionSocialMsgData();
        if (msgData!=null){
            Logger.i(tag,"社交提醒数据："+msgData.toString());
            EFunctionStatus phoneF = msgData.getPhone();
            EFunctionStatus msgF = msgData.getMsg();
            EFunctionStatus qqF = msgData.getQq();
            EFunctionStatus wechatF = msgData.getWechat();
            EFunctionStatus facebookF = msgData.getFacebook();
            EFunctionStatus twitterF = msgData.getTwitter();
            EFunctionStatus linkedinF = msgData.getLinkin();
            EFunctionStatus whatappF = msgData.getWhats();
            EFunctionStatus instagramF = msgData.getInstagram();
            EFunctionStatus skypeF = msgData.getSkype();
            EFunctionStatus gmailF = msgData.getGmail();
            EFunctionStatus snapchatF = msgData.getSnapchat();
            EFunctionStatus lineF = msgData.getLine();
            EFunctionStatus otherF = msgData.getOther();
            EFunctionStatus viberF = msgData.getViber();
            EFunctionStatus messengerF = msgData.getMessenger();
            EFunctionStatus kakaotalkF = msgData.getKakaoTalk();
            EFunctionStatus vkontakteF = msgData.getVkonTakte();
            EFunctionStatus timF = msgData.getTim();
            EFunctionStatus dingtalkF = msgData.getDingTalk();
            EFunctionStatus workWechatF = msgData.getWorkWeChat();

            //来电提醒
            if (phoneF==SUPPORT_OPEN||phoneF==SUPPORT_CLOSE){
                // Open on the device but lacking phone permission is shown as off. A later tap
                // then asks for the permission before switching the reminder on.
                if (phoneF==SUPPORT_OPEN){
                    boolean phoneEnabled = PermissionUtils.isPhoneEnabled(this);
                    if (phoneEnabled){
                        phone.setIsRemind(1);
                    }else {
                        phone.setIsRemind(2);
                    }
                }else {
                    phone.setIsRemind(2);
                }
                smsReminds.add(phone);
            }
            //短信
            if (msgF==SUPPORT_OPEN||msgF==SUPPORT_CLOSE){
                if (msgF==SUPPORT_OPEN){
                    msg.setIsRemind(1);
                }else {
                    msg.setIsRemind(2);
                }
                smsReminds.add(msg);
            }
            //微信
            if (wechatF==SUPPORT_OPEN||wechatF==SUPPORT_CLOSE){
                if (wechatF==SUPPORT_OPEN){
                    if (this.getNotifyPermission){
                        wechat.setIsRemind(1);
                    }else {
                        wechat.setIsRemind(2);
                    }
                }else {
                    wechat.setIsRemind(2);
                }
                // The state is set even when the app is not installed. Such an item stays out of
                // the grid but still contributes its on or off value when setRemindEnable builds
                // the full message.
                if (InstallApkUtils.isApplicationAvilible(this, "com.tencent.mm")){
                    smsReminds.add(wechat);
                }
            }
            //qq
            if (qqF==SUPPORT_OPEN||qqF==SUPPORT_CLOSE){
                if (qqF==SUPPORT_OPEN){
                    if (this.getNotifyPermission){
                        qq.setIsRemind(1);
                    }else {
                        qq.setIsRemind(2);
                    }
                }else {
                    qq.setIsRemind(2);
                }
                if (InstallApkUtils.isApplicationAvilible(this, "com.tencent.mobileqq")){
                    smsReminds.add(qq);
                }
            }
            //facebook
            if (facebookF==SUPPORT_OPEN||facebookF==SUPPORT_CLOSE){
                if (facebookF==SUPPORT_OPEN){
                    if (this.getNotifyPermission){
                        facebook.setIsRemind(1);
                    }else {
                        facebook.setIsRemind(2);
                    }
                }else {
                    facebook.setIsRemind(2);
                }
                if (InstallApkUtils.isApplicationAvilible(this, "com.facebook.katana")){
                    smsReminds.add(facebook);
                }
            }
            //twitter
            if (twitterF==SUPPORT_OPEN||twitterF==SUPPORT_CLOSE){
                if (twitterF==SUPPORT_OPEN){
                    if (this.getNotifyPermission){
                        twitter.setIsRemind(1);
                    }else {
                        twitter.setIsRemind(2);
                    }
                }else {
                    twitter.setIsRemind(2);
                }
                if (InstallApkUtils.isApplicationAvilible(this, "com.twitter.android")){
                    smsReminds.add(twitter);
                }
            }
            //linkedin
            if (linkedinF==SUPPORT_OPEN||linkedinF==SUPPORT_CLOSE){
                if (linkedinF==SUPPORT_OPEN){
                    if (this.getNotifyPermission){
                        linkedin.setIsRemind(1);
                    }else {
                        linkedin.setIsRemind(2);
                    }
                }else {
                    linkedin.setIsRemind(2);
                }
                if (InstallApkUtils.isApplicationAvilible(this, "com.linkedin.android")){
                    smsReminds.add(linkedin);
                }
            }
            //whatapp
            if(InstallApkUtils.isApplicationAvilible(this, "com.whatsapp")){
                if (whatappF==SUPPORT_OPEN){
                    if (this.getNotifyPermission){
                        whatsapp.setIsRemind(1);
                    }else {
                        whatsapp.setIsRemind(2);
                    }
                }else {
                    whatsapp.setIsRemind(2);
                }
                if (whatappF==SUPPORT_OPEN||whatappF==SUPPORT_CLOSE){

                    smsReminds.add(whatsapp);
                }
            }
            //instagram
            if (instagramF==SUPPORT_OPEN||instagramF==SUPPORT_CLOSE){
                if (instagramF==SUPPORT_OPEN){
                    if (this.getNotifyPermission){
                        instagram.setIsRemind(1);
                    }else {
                        instagram.setIsRemind(2);
                    }
                }else {
                    instagram.setIsRemind(2);
                }
                if (InstallApkUtils.isApplicationAvilible(this, "com.instagram.android")){
                    smsReminds.add(instagram);
                }
            }
            //skype
            if (skypeF==SUPPORT_OPEN||skypeF==SUPPORT_CLOSE){
                if (skypeF==SUPPORT_OPEN){
                    if (this.getNotifyPermission){
                        skype.setIsRemind(1);
                    }else {
                        skype.setIsRemind(2);
                    }
                }else {
                    skype.setIsRemind(2);
                }
                if (InstallApkUtils.isApplicationAvilible(this, "com.skype.raider")){
                    smsReminds.add(skype);
                }
            }
            //gmail
            if (gmailF==SUPPORT_OPEN||gmailF==SUPPORT_CLOSE){
                if (gmailF==SUPPORT_OPEN){
                    if (this.getNotifyPermission){
                        gmail.setIsRemind(1);
                    }else {
                        gmail.setIsRemind(2);
                    }
                }else {
                    gmail.setIsRemind(2);
                }
                if (InstallApkUtils.isApplicationAvilible(this, "com.google.android.gm")){
                    smsReminds.add(gmail);
                }
            }
            //snapchat
            if (snapchatF==SUPPORT_OPEN||snapchatF==SUPPORT_CLOSE){
                if (snapchatF==SUPPORT_OPEN){
                    if (this.getNotifyPermission){
                        snapchat.setIsRemind(1);
                    }else {
                        snapchat.setIsRemind(2);
                    }
                }else {
                    snapchat.setIsRemind(2);
                }
                if (InstallApkUtils.isApplicationAvilible(this, "com.snapchat.android")){
                    smsReminds.add(snapchat);
                }
            }
            //line
            if (lineF==SUPPORT_OPEN||lineF==SUPPORT_CLOSE){
                if (lineF==SUPPORT_OPEN){
                    if (this.getNotifyPermission){
                        line.setIsRemind(1);
                    }else {
                        line.setIsRemind(2);
                    }
                }else {
                    line.setIsRemind(2);
                }
                if (InstallApkUtils.isApplicationAvilible(this, "jp.naver.line.android")){
                    smsReminds.add(line);
                }
            }
            //viber
            if (viberF==SUPPORT_OPEN||viberF==SUPPORT_CLOSE){
                if (viberF==SUPPORT_OPEN){
                    if (this.getNotifyPermission){
                        viber.setIsRemind(1);
                    }else {
                        viber.setIsRemind(2);
                    }
                }else {
                    viber.setIsRemind(2);
                }
                if (InstallApkUtils.isApplicationAvilible(this, "com.viber.voip")){
                    smsReminds.add(viber);
                }
            }
            //messenger
            if (messengerF==SUPPORT_OPEN||messengerF==SUPPORT_CLOSE){
                if (messengerF==SUPPORT_OPEN){
                    if (this.getNotifyPermission){
                        messenger.setIsRemind(1);
                    }else {
                        messenger.setIsRemind(2);
                    }
                }else {
                    messenger.setIsRemind(2);
                }
                if (InstallApkUtils.isApplicationAvilible(this, "com.facebook.orca")){
                    smsReminds.add(messenger);
                }
            }
            //kakaotalk
            if (kakaotalkF==SUPPORT_OPEN||kakaotalkF==SUPPORT_CLOSE){
                if (kakaotalkF==SUPPORT_OPEN){
                    if (this.getNotifyPermission){
                        kakaotalk.setIsRemind(1);
                    }else {
                        kakaotalk.setIsRemind(2);
                    }
                }else {
                    kakaotalk.setIsRemind(2);
                }
                if (InstallApkUtils.isApplicationAvilible(this, "com.kakao.talk")){
                    smsReminds.add(kakaotalk);
                }
            }
            //vkontakte
            if (vkontakteF==SUPPORT_OPEN||vkontakteF==SUPPORT_CLOSE){
                if (vkontakteF==SUPPORT_OPEN){
                    if (this.getNotifyPermission){
                        vkontakte.setIsRemind(1);
                    }else {
                        vkontakte.setIsRemind(2);
                    }
                }else {
                    vkontakte.setIsRemind(2);
                }
                if (InstallApkUtils.isApplicationAvilible(this, "com.vkontakte.android")){
                    smsReminds.add(vkontakte);
                }
            }
            //tim
            if (timF==SUPPORT_OPEN||timF==SUPPORT_CLOSE){
                if (timF==SUPPORT_OPEN){
                    if (this.getNotifyPermission){
                        tim.setIsRemind(1);
                    }else {
                        tim.setIsRemind(2);
                    }
                }else {
                    tim.setIsRemind(2);
                }
                if (InstallApkUtils.isApplicationAvilible(this, "com.tencent.tim")){
                    smsReminds.add(tim);
                }
            }
            //dingtalk
            if (dingtalkF==SUPPORT_OPEN||dingtalkF==SUPPORT_CLOSE){
                if (dingtalkF==SUPPORT_OPEN){
                    if (this.getNotifyPermission){
                        dingtalk.setIsRemind(1);
                    }else {
                        dingtalk.setIsRemind(2);
                    }
                }else {
                    dingtalk.setIsRemind(2);
                }
                if (InstallApkUtils.isApplicationAvilible(this, "com.alibaba.android.rimet")){
                    smsReminds.add(dingtalk);
                }
            }
            //workWechat
            if (workWechatF==SUPPORT_OPEN||workWechatF==SUPPORT_CLOSE){
                if (workWechatF==SUPPORT_OPEN){
                    if (this.getNotifyPermission){
                        workWeChat.setIsRemind(1);
                    }else {
                        workWeChat.setIsRemind(2);
                    }
                }else {
                    workWeChat.setIsRemind(2);
                }
                if (InstallApkUtils.isApplicationAvilible(this, "com.tencent.wework")){
                    smsReminds.add(workWeChat);
                }
            }
            //other
            if (otherF==SUPPORT_OPEN||otherF==SUPPORT_CLOSE){
                // other, like msg, depends only on the device status and not on notification
                // access.
                if (otherF==SUPPORT_OPEN){
                    other.setIsRemind(1);
                }else {
                    other.setIsRemind(2);
                }
                smsReminds.add(other);
            }
            // Four columns. The adapter is created here once per initData, and only when SocialMsg
            // data exists.
            reminderAdapter = new GuideReminderAdapter(this, smsReminds);
            rcy_reminder.setLayoutManager(new GridLayoutManager(this, 4));
            rcy_reminder.setAdapter(reminderAdapter);
            // pos is matched against the ids given in initData, not against list positions: 1
            // phone, 2 msg, up to 21 workWeChat, with 14 for other. A true check switches the item
            // off. A false check switches it on only if the needed access is present; otherwise it
            // asks for that access. Every change refreshes the grid and sends the complete
            // SocialMsg through setRemindEnable.
            reminderAdapter.setListener(new GuideReminderAdapter.ReminderSelectListener() {
                @Override
                public void onSelect(int pos, boolean check) {
                    MyApplication mApp = (MyApplication) getApplication();
                    Devices myDevices = mApp.getMyDevices();
                    // Unless a device is connected and its data confirmed, a tap changes nothing
                    // and only shows a warning.
                    if (myDevices != null && myDevices.isConnect() && DeviceDataManager.getInstance().isConfirmed()) {
                        if (pos == 1) {
                            if (check) {
                                phone.setIsRemind(2);
                                reminderAdapter.notifyDataSetChanged();
                                setRemindEnable();
                            } else {
                                boolean phoneEnabled = PermissionUtils.isPhoneEnabled(FunctionGuideActivity.this);
                                if (phoneEnabled) {
                                    phone.setIsRemind(1);
                                    reminderAdapter.notifyDataSetChanged();
                                    setRemindEnable();
                                } else {
                                    // Request code 1 brings the answer back to
                                    // onRequestPermissionsResult, which sets phone from the first
                                    // grant result alone.
                                    showInfoDialog(getString(R.string.app_permission3_des), new String[]{Manifest.permission.READ_CALL_LOG, Manifest.permission.READ_PHONE_STATE, Manifest.permission.ANSWER_PHONE_CALLS, Manifest.permission.READ_CONTACTS}, 1);
                                }

                            }
                        } else if (pos == 2) {
                            if (check) {
                                msg.setIsRemind(2);
                                reminderAdapter.notifyDataSetChanged();
                                setRemindEnable();
                            } else {
                                // Only RECEIVE_SMS decides whether the message reminder can be
                                // switched on directly. The request that follows, with code 3,
                                // asks for READ_CONTACTS as well.
                                int hasReceiverSMS = ContextCompat.checkSelfPermission(getApplicationContext(),//权限检测android.Manifest.permission.RECEIVE_SMS
                                        android.Manifest.permission.RECEIVE_SMS);
                                if (hasReceiverSMS == PackageManager.PERMISSION_GRANTED) {//已授权
                                    msg.setIsRemind(1);
                                    reminderAdapter.notifyDataSetChanged();
                                    setRemindEnable();
                                } else {
                                    showInfoDialog(getString(R.string.app_permission4_des), new String[]{android.Manifest.permission.RECEIVE_SMS, Manifest.permission.READ_CONTACTS}, 3);
                                }

                            }
                        } else if (pos == 3) {
                            if (check) {
                                wechat.setIsRemind(2);
                                reminderAdapter.notifyDataSetChanged();
                                setRemindEnable();
                            } else {
                                if (getNotifyPermission) {
                                    wechat.setIsRemind(1);
                                    reminderAdapter.notifyDataSetChanged();
                                    setRemindEnable();

                                } else {
                                    // Without notification access the item stays off. The dialog
                                    // sends the user to the settings screen, and onResume
                                    // refreshes getNotifyPermission so a later tap can succeed.
                                    showTipDialog();
                                }
                            }
                        } else if (pos == 4) {
                            if (check) {
                                qq.setIsRemind(2);
                                reminderAdapter.notifyDataSetChanged();
                                setRemindEnable();
                            } else {
                                if (getNotifyPermission) {
                                    qq.setIsRemind(1);
                                    reminderAdapter.notifyDataSetChanged();
                                    setRemindEnable();
                                } else {
                                    showTipDialog();
                                }
                            }
                        } else if (pos == 5) {
                            if (check) {
                                facebook.setIsRemind(2);
                                reminderAdapter.notifyDataSetChanged();
                                setRemindEnable();
                            } else {
                                if (getNotifyPermission) {
                                    facebook.setIsRemind(1);
                                    reminderAdapter.notifyDataSetChanged();
                                    setRemindEnable();
                                } else {
                                    showTipDialog();
                                }
                            }
                        } else if (pos == 6) {
                            if (check) {
                                twitter.setIsRemind(2);
                                reminderAdapter.notifyDataSetChanged();
                                setRemindEnable();
                            } else {
                                if (getNotifyPermission) {
                                    twitter.setIsRemind(1);
                                    reminderAdapter.notifyDataSetChanged();
                                    setRemindEnable();
                                } else {
                                    showTipDialog();
                                }
                            }
                        } else if (pos == 7) {
                            if (check) {
                                linkedin.setIsRemind(2);
                                reminderAdapter.notifyDataSetChanged();
                                setRemindEnable();
                            } else {
                                if (getNotifyPermission) {
                                    linkedin.setIsRemind(1);
                                    reminderAdapter.notifyDataSetChanged();
                                    setRemindEnable();
                                } else {
                                    showTipDialog();
                                }
                            }
                        } else if (pos == 8) {
                            if (check) {
                                whatsapp.setIsRemind(2);
                                reminderAdapter.notifyDataSetChanged();
                                setRemindEnable();
                            } else {
                                if (getNotifyPermission) {
                                    whatsapp.setIsRemind(1);
                                    reminderAdapter.notifyDataSetChanged();
                                    setRemindEnable();
                                } else {
                                    showTipDialog();
                                }
                            }
                        } else if (pos == 9) {
                            if (check) {
                                instagram.setIsRemind(2);
                                reminderAdapter.notifyDataSetChanged();
                                setRemindEnable();
                            } else {
                                if (getNotifyPermission) {
                                    instagram.setIsRemind(1);
                                    reminderAdapter.notifyDataSetChanged();
                                    setRemindEnable();
                                } else {
                                    showTipDialog();
                                }
                            }
                        } else if (pos == 10) {
                            if (check) {
                                skype.setIsRemind(2);
                                reminderAdapter.notifyDataSetChanged();
                                setRemindEnable();
                            } else {
                                if (getNotifyPermission) {
                                    skype.setIsRemind(1);
                                    reminderAdapter.notifyDataSetChanged();
                                    setRemindEnable();
                                } else {
                                    showTipDialog();
                                }
                            }
                        } else if (pos == 11) {
                            if (check) {
                                gmail.setIsRemind(2);
                                reminderAdapter.notifyDataSetChanged();
                                setRemindEnable();
                            } else {
                                if (getNotifyPermission) {
                                    gmail.setIsRemind(1);
                                    reminderAdapter.notifyDataSetChanged();
                                    setRemindEnable();
                                } else {
                                    showTipDialog();
                                }
                            }
                        } else if (pos == 12) {
                            if (check) {
                                snapchat.setIsRemind(2);
                                reminderAdapter.notifyDataSetChanged();
                                setRemindEnable();
                            } else {
                                if (getNotifyPermission) {
                                    snapchat.setIsRemind(1);
                                    reminderAdapter.notifyDataSetChanged();
                                    setRemindEnable();
                                } else {
                                    showTipDialog();
                                }
                            }
                        } else if (pos == 13) {
                            if (check) {
                                line.setIsRemind(2);
                                reminderAdapter.notifyDataSetChanged();
                                setRemindEnable();
                            } else {
                                if (getNotifyPermission) {
                                    line.setIsRemind(1);
                                    reminderAdapter.notifyDataSetChanged();
                                    setRemindEnable();
                                } else {
                                    showTipDialog();
                                }
                            }
                        } else if (pos == 14) {
                            if (check) {
                                other.setIsRemind(2);
                                reminderAdapter.notifyDataSetChanged();
                                setRemindEnable();
                            } else {
                                if (getNotifyPermission) {
                                    other.setIsRemind(1);
                                    reminderAdapter.notifyDataSetChanged();
                                    setRemindEnable();
                                } else {
                                    showTipDialog();
                                }
                            }
                        } else if (pos == 15) {
                            if (check) {
                                viber.setIsRemind(2);
                                reminderAdapter.notifyDataSetChanged();
                                setRemindEnable();
                            } else {
                                if (getNotifyPermission) {
                                    viber.setIsRemind(1);
                                    reminderAdapter.notifyDataSetChanged();
                                    setRemindEnable();
                                } else {
                                    showTipDialog();
                                }
                            }
                        } else if (pos == 16) {
                            if (check) {
                                messenger.setIsRemind(2);
                                reminderAdapter.notifyDataSetChanged();
                                setRemindEnable();
                            } else {
                                if (getNotifyPermission) {
                                    messenger.setIsRemind(1);
                                    reminderAdapter.notifyDataSetChanged();
                                    setRemindEnable();
                                } else {
                                    showTipDialog();
                                }
                            }
                        } else if (pos == 17) {
                            if (check) {
                                kakaotalk.setIsRemind(2);
                                reminderAdapter.notifyDataSetChanged();
                                setRemindEnable();
                            } else {
                                if (getNotifyPermission) {
                                    kakaotalk.setIsRemind(1);
                                    reminderAdapter.notifyDataSetChanged();
                                    setRemindEnable();
                                } else {
                                    showTipDialog();
                                }
                            }
                        } else if (pos == 18) {
                            if (check) {
                                vkontakte.setIsRemind(2);
                                reminderAdapter.notifyDataSetChanged();
                                setRemindEnable();
                            } else {
                                if (getNotifyPermission) {
                                    vkontakte.setIsRemind(1);
                                    reminderAdapter.notifyDataSetChanged();
                                    setRemindEnable();
                                } else {
                                    showTipDialog();
                                }
                            }
                        } else if (pos == 19) {
                            if (check) {
                                tim.setIsRemind(2);
                                reminderAdapter.notifyDataSetChanged();
                                setRemindEnable();
                            } else {
                                if (getNotifyPermission) {
                                    tim.setIsRemind(1);
                                    reminderAdapter.notifyDataSetChanged();
                                    setRemindEnable();
                                } else {
                                    showTipDialog();
                                }
                            }
                        } else if (pos == 20) {
                            if (check) {
                                dingtalk.setIsRemind(2);
                                reminderAdapter.notifyDataSetChanged();
                                setRemindEnable();
                            } else {
                                if (getNotifyPermission) {
                                    dingtalk.setIsRemind(1);
                                    reminderAdapter.notifyDataSetChanged();
                                    setRemindEnable();
                                } else {
                                    showTipDialog();
                                }
                            }
                        } else if (pos == 21) {
                            if (check) {
                                workWeChat.setIsRemind(2);
                                reminderAdapter.notifyDataSetChanged();
                                setRemindEnable();
                            } else {
                                if (getNotifyPermission) {
                                    workWeChat.setIsRemind(1);
                                    reminderAdapter.notifyDataSetChanged();
                                    setRemindEnable();
                                } else {
                                    showTipDialog();
                                }
                            }
                        }
                    } else {
                        // The warning appears for any tapped id, including ids no branch handles.
                        showWarningToast(getString(R.string.app_device_unconnect));
                    }
                }
            });
        }else {
            // With no SocialMsg data the reminder page gets no adapter and no tap listener, so it
            // stays empty.
            Logger.i(tag,"社交提醒数据：msgData=="+(msgData == null));
        }
    }

    /**
     * Fills the detection list from the device's capability data (DeviceFunction) and its current
     * switches (SwitchSetting). Both must be non-null, or the page gets no adapter. hr and bp take
     * their states from the cached switches right away, while customHr and spo2 start at 0 and are
     * filled later by the asynchronous readCustomHr and readSpo2Test.
     */
    private void checkAutoDetection(List<AutoDetection> list) {
        SwitchSetting customSettingData = DeviceDataManager.getInstance().getCustomSettingData();
        if (customSettingData!=null){
            DeviceFunction functionDeviceSupportData = DeviceDataManager.getInstance().getFunctionDeviceSupportData();//查询设备支持的功能
            if (functionDeviceSupportData!=null){
                EFunctionStatus heartDetect = functionDeviceSupportData.getHeartDetect();//心率自动检测
                EFunctionStatus customHrDetect = functionDeviceSupportData.getCustomHrDetect();//自定义频率心率自动检测
                EFunctionStatus bpDetect = functionDeviceSupportData.getBp();//血压自动检测
                functionDeviceSupportData.getRtkBpSetting();
                EFunctionStatus spo2H = functionDeviceSupportData.getSpo2H();
                // Example: heartDetect is SUPPORT and the auto-heart switch is SUPPORT_OPEN, so hr
                // is listed as on. With any other switch status, customHr is listed instead when
                // customHrDetect is SUPPORT, and nothing is listed when it is not.
                if (heartDetect==EFunctionStatus.SUPPORT) {
                    EFunctionStatus autoHeartDetect = customSettingData.getAutoHeartDetect();
                    if (autoHeartDetect == EFunctionStatus.SUPPORT_OPEN) {
                        hr.setIsRemind(1);
                        list.add(hr);
                    } else if (autoHeartDetect == EFunctionStatus.SUPPORT_CLOSE) {
                        hr.setIsRemind(2);
                        list.add(hr);
                    }else {
                        if (customHrDetect==EFunctionStatus.SUPPORT){
                            list.add(customHr);
                            readCustomHr();
                        }
                    }
                }else if (customHrDetect==EFunctionStatus.SUPPORT) {
                    list.add(customHr);
                    readCustomHr();
                }
                // bp is listed only when its switch is SUPPORT_OPEN or SUPPORT_CLOSE. A supported
                // bp with any other switch status is left out of the grid.
                if (bpDetect==EFunctionStatus.SUPPORT){
                    EFunctionStatus autoBpDetect = customSettingData.getAutoBpDetect();
                    if (autoBpDetect==EFunctionStatus.SUPPORT_OPEN){
                        bp.setIsRemind(1);
                        list.add(bp);
                    }else if (autoBpDetect==EFunctionStatus.SUPPORT_CLOSE){
                        bp.setIsRemind(2);
                        list.add(bp);
                    }
                }
                // Devices in V19Num never list spo2, which matches the silent close sent for them
                // in initData. The label says all-day measuring for device numbers in
                // getFullSpo2Nums and night measuring otherwise. Without PwdInfo the night label
                // is used and the item is always listed.
                if (spo2H==EFunctionStatus.SUPPORT) {
                    PwdInfo pwdData = DeviceDataManager.getInstance().getPwdData();
                    if (pwdData != null) {
                        int deviceNumber = pwdData.getDeviceNumber();
                        if (!Arrays.asList(AppConstants.V19Num).contains(deviceNumber)) {
                            if (DeviceDataManager.getInstance().getFullSpo2Nums().contains(deviceNumber)) {//全天血氧检测的设备
                                spo2.setName(getString(R.string.app_spo2_auto_test));
                            } else {
                                spo2.setName(getString(R.string.app_spo2_night_test));
                            }
                            list.add(spo2);
                            readSpo2Test();
                        }
                    } else {
                        spo2.setName(getString(R.string.app_spo2_night_test));
                        list.add(spo2);
                        readSpo2Test();
                    }
                }
                // Two columns. Created only when both the switch record and the capability record
                // exist.
                detectionAdapter = new GuideDetectionAdapter(this, list);
                rcy_detection.setLayoutManager(new GridLayoutManager(this, 2));
                rcy_detection.setAdapter(detectionAdapter);
                // pos matches the AutoDetection ids: 1 hr, 2 bp, 3 spo2, 4 customHr. Unlike the
                // reminder handler, this one only requires a connection, not confirmed data. A
                // true check switches the item off. The item state and the SpUtil flags are
                // updated before the device write is sent.
                detectionAdapter.setListener(new GuideDetectionAdapter.ReminderSelectListener() {
                    @Override
                    public void onSelect(int pos, boolean check) {
                        Logger.i(tag,"pos="+pos);
                        MyApplication mApp = (MyApplication) getApplication();
                        Devices myDevices = mApp.getMyDevices();
                        if (pos==1){
                            if (myDevices != null && myDevices.isConnect()){
                                if (check){
                                    hr.setIsRemind(2);
                                    SpUtil.setHrRetaTest1(FunctionGuideActivity.this,false);
                                    SpUtil.setHrRetaTest2(FunctionGuideActivity.this,false);
                                }else {
                                    hr.setIsRemind(1);
                                    SpUtil.setHrRetaTest1(FunctionGuideActivity.this,true);
                                    SpUtil.setHrRetaTest2(FunctionGuideActivity.this,true);
                                }
                                detectionAdapter.notifyDataSetChanged();
                                // Heart and blood-pressure switches are always sent together, so
                                // the other one is read from the cache to keep its value. For
                                // example, with bp open, turning hr on sends heart open and bp
                                // open. setCustomSetting's success handler updates the cache,
                                // which the next tap then reads.
                                SwitchSetting customSettingData = DeviceDataManager.getInstance().getCustomSettingData();
                                boolean oldBp = (customSettingData.getAutoBpDetect()==EFunctionStatus.SUPPORT_OPEN)?true:false;
                                setCustomSetting(customSettingData,!check,oldBp);
                            }else {
                                showWarningToast(getString(R.string.app_device_unconnect));
                            }
                        }else if (pos==2){
                            if (myDevices!=null&&myDevices.isConnect()){
                                if (check){
                                    bp.setIsRemind(2);
                                    SpUtil.setBpTest(FunctionGuideActivity.this,false);
                                    SpUtil.setBpTest1(FunctionGuideActivity.this,false);
                                }else {
                                    bp.setIsRemind(1);
                                    SpUtil.setBpTest(FunctionGuideActivity.this,true);
                                    SpUtil.setBpTest1(FunctionGuideActivity.this,true);
                                }
                                detectionAdapter.notifyDataSetChanged();
                                SwitchSetting customSettingData = DeviceDataManager.getInstance().getCustomSettingData();
                                boolean oldHr = (customSettingData.getAutoHeartDetect()==EFunctionStatus.SUPPORT_OPEN)?true:false;
                                setCustomSetting(customSettingData,oldHr,!check);
                            }else {
                                showWarningToast(getString(R.string.app_device_unconnect));
                            }
                        }else if (pos==3){
                            if (myDevices!=null&&myDevices.isConnect()){
                                if (check){
                                    spo2.setIsRemind(2);
                                    SpUtil.setSpo22Test(FunctionGuideActivity.this,false);
                                }else {
                                    spo2.setIsRemind(1);
                                    SpUtil.setSpo22Test(FunctionGuideActivity.this,true);
                                }
                                detectionAdapter.notifyDataSetChanged();
                                // The last argument is 1 when switching on (check false) and 0
                                // when switching off. remind true shows a toast with the outcome.
                                AllSetSetting allSetSetting=new AllSetSetting(EAllSetType.SPO2H_NIGHT_AUTO_DETECT,22,0,8,0,0,check?0:1);
                                setSpo2Test(allSetSetting,true);
                            }else {
                                showWarningToast(getString(R.string.app_device_unconnect));
                            }
                        }else if (pos==4){
                            if (myDevices!=null&&myDevices.isConnect()){
                                if (check){
                                    customHr.setIsRemind(2);
                                    SpUtil.setHrRetaTest1(FunctionGuideActivity.this,false);
                                    SpUtil.setHrRetaTest2(FunctionGuideActivity.this,false);
                                }else {
                                    customHr.setIsRemind(1);
                                    SpUtil.setHrRetaTest1(FunctionGuideActivity.this,true);
                                    SpUtil.setHrRetaTest2(FunctionGuideActivity.this,true);
                                }
                                detectionAdapter.notifyDataSetChanged();
                                // customHr goes through the CSSDK heart-rate measure config, not
                                // the SwitchSetting write used for hr, but it shares hr's two
                                // SpUtil flags.
                                setHrDetect(check?false:true);
                            }else {
                                showWarningToast(getString(R.string.app_device_unconnect));
                            }
                        }
                    }
                });
            }
        }
    }

    /**
     * Builds a new SwitchSetting from the current one, sets both auto switches to SUPPORT_OPEN or
     * SUPPORT_CLOSE from the two flags, and sends it. A null setting sends nothing.
     */
    private void setCustomSetting(SwitchSetting setting, boolean autoHeart, boolean autoBp) {
        if (setting!=null){
            SwitchSetting sw = new SwitchSetting(setting);
            sw.setAutoHeartDetect(autoHeart?EFunctionStatus.SUPPORT_OPEN:EFunctionStatus.SUPPORT_CLOSE);
            sw.setAutoBpDetect(autoBp?EFunctionStatus.SUPPORT_OPEN:EFunctionStatus.SUPPORT_CLOSE);
            setCustomSetting(sw);
        }
    }

    /**
     * Asks the device for its heart-rate measure config and maps isOpen to state 1 or 2 on
     * customHr, then refreshes the detection grid. Errors and null data leave the state unchanged,
     * at 0 if nothing set it.
     */
    private void readCustomHr() {
        CSSDKManager.getFunctionManager().readHeartRateMeasureConfig(new JWValueCallback<HrDetect>() {
            @Override
            public void onSuccess(HrDetect data) {
                if (data==null){
                    return;
                }
                boolean open = data.isOpen();
                if (open){
                    customHr.setIsRemind(1);
                }else {
                    customHr.setIsRemind(2);
                }
                detectionAdapter.notifyDataSetChanged();
            }
            @Override
            public void onError(int code, String msg) {

            }
        });
    }

    /**
     * Chooses the measuring interval from the device name, then sends the switch with it. Names in
     * the first list (one is written as Unicode escapes) get 30. "v15c" gets 1 when the params
     * packet reports consequent detection as SUPPORT, and 30 otherwise. Any other non-empty name
     * gets 1. Only an empty or null name keeps the interval stored by SPWristbandConfigInfo.
     * Matching ignores case, so "GT1" counts as "gt1".
     */
    private void setHrDetect(boolean isOpen){
        MyApplication myApplication = (MyApplication) getApplication();
        Devices mDevices  = myApplication.getMyDevices();
        String name = mDevices.getName();
        int defaultInterval=SPWristbandConfigInfo.getContinueHrpControlInterval(getApplicationContext());
        //按设备名选择心率检测间隔
        if (!TextUtils.isEmpty(name)){
            if (name.equalsIgnoreCase("v08pro")||name.equalsIgnoreCase("\u8d1d\u523b\u624b\u73af")
                    ||name.equalsIgnoreCase("dido f6")||name.equalsIgnoreCase("langco band")
                    ||name.equalsIgnoreCase("sw80v")||name.equalsIgnoreCase("gt1")||name.equalsIgnoreCase("t1")){
                defaultInterval=30;
            }else if (name.equalsIgnoreCase("v15c")){
                ApplicationLayerHrpParamsPacket hrpParamsPacket = DeviceDataManager.getInstance().getHrpParamsPacket();
                if (hrpParamsPacket!=null&&hrpParamsPacket.getConsequentDetect()==DeviceFunctionStatus.SUPPORT){
                    defaultInterval=1;
                }else {
                    defaultInterval=30;
                }
            }else {
                defaultInterval=1;
            }
        }
        // Either outcome only shows a toast; customHr keeps the state the tap already set.
        CSSDKManager.getFunctionManager().setHeartRateAutoMeasureConfig(isOpen, defaultInterval, new JWCallback() {
            @Override
            public void onSuccess() {
                showWarningSuccessToast(getString(R.string.app_setting_success));
            }

            @Override
            public void onError(int code, String msg) {
                showWarningToast(getString(R.string.app_setting_fail));
            }
        });
    }

    /**
     * Reads the night SpO2 auto-detect setting through VPOperateManager, passing this activity as
     * the write response. getIsOpen 1 means on and any other value off. Null data leaves spo2
     * unchanged.
     */
    private void readSpo2Test() {
        VPOperateManager.getMangerInstance(getApplicationContext()).readSpo2hAutoDetect(this,
                new IAllSetDataListener() {
                    @Override
                    public void onAllSetDataChangeListener(AllSetData allSetData) {
                        if (allSetData!=null){
                            Logger.i(tag,"allSetData = " + allSetData.toString());
                            int isOpen = allSetData.getIsOpen();
                            if (isOpen == 1) {
                                spo2.setIsRemind(1);
                            } else {
                                spo2.setIsRemind(2);
                            }
                            detectionAdapter.notifyDataSetChanged();
                        }
                    }
                });
    }

    /**
     * Sends a whole SwitchSetting only when a device is connected and confirmed. Both outcomes are
     * ignored, and unlike setCustomSetting it does not write anything back into the cache.
     */
    private void changeSwitch(SwitchSetting customSetting){
        MyApplication mApp = (MyApplication) getApplication();
        Devices myDevices = mApp.getMyDevices();
        if (myDevices != null && myDevices.isConnect() && DeviceDataManager.getInstance().isConfirmed()) {
            CSSDKManager.getSettingsManager().setCustomSetting(customSetting, new JWCallback() {
                @Override
                public void onSuccess() {

                }

                @Override
                public void onError(int code, String msg) {

                }
            });
        }
    }

    /**
     * Uses the same connection-and-confirmation gate as changeSwitch. The returned WearDetect and
     * any error are ignored.
     */
    private void setWear(boolean open){
        MyApplication mApp = (MyApplication) getApplication();
        Devices myDevices = mApp.getMyDevices();
        if (myDevices != null && myDevices.isConnect() && DeviceDataManager.getInstance().isConfirmed()) {
            CSSDKManager.getFunctionManager().setWearDetect(open, new JWValueCallback<WearDetect>() {
                @Override
                public void onSuccess(WearDetect data) {

                }

                @Override
                public void onError(int code, String msg) {

                }
            });
        }
    }

    /**
     * Goes through DeviceOptManager rather than CSSDKManager, and only when connected and
     * confirmed. The reply setting is only logged.
     */
    private void setRateWaring(HeartRateReminder setting){
        MyApplication mApp = (MyApplication) getApplication();
        Devices myDevices = mApp.getMyDevices();
        if (myDevices != null && myDevices.isConnect() && DeviceDataManager.getInstance().isConfirmed()) {
            DeviceOptManager.getInstance(getApplicationContext()).setHeartRateReminder(setting, new HeartRateReminderListener() {
                @Override
                public void onHeartRateReminder(HeartRateReminder rateSetting) {
                    if (rateSetting != null) {
                        Logger.i(tag, rateSetting.toString());
                    }
                }
            });
        }
    }


    /**
     * 没有获取通知栏权限Dialog
     */
    private void showTipDialog() {
        // Built once and reused, since its text never changes. This differs from showInfoDialog,
        // which builds a new dialog for each request.
        if (tipDialog==null){
            tipDialog = new TipDialog(this);
            tipDialog.setContent(getString(R.string.app_notify_promission_des));
            tipDialog.setOpt(getString(R.string.app_spo2_i_get), new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismissTip();
                    // The dialog is dismissed before leaving for settings. On return, onResume
                    // re-reads notification access.
                    goOpenNotify();
                }
            });
        }
        tipDialog.show();

    }
    private void dismissTip() {
        if (tipDialog!=null){
            tipDialog.dismiss();
        }
    }
    /**
     * The content, permissions and request code are captured only when the dialog is built. Any
     * earlier dialog (one cancelled without its button, too) is dismissed first, and
     * dismissInfoDialog clears the field, so each request builds a fresh dialog with its own values.
     */
    private void showInfoDialog(String content, final String[] permissions, final int requestCode) {
        dismissInfoDialog();
        if (perTipDialog == null) {
            perTipDialog = new TipDialog2(this);
            perTipDialog.setContent(content);
            perTipDialog.setOpt(getString(R.string.app_spo2_i_get),
                    getString(R.string.app_permission_pro),
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dismissInfoDialog();
                            // The captured code, 1 or 3 from the reminder handler, tells
                            // onRequestPermissionsResult which item to update.
                            ActivityCompat.requestPermissions(FunctionGuideActivity.this, permissions, requestCode);
                        }
                    });
        }
        perTipDialog.show();

    }
    private void dismissInfoDialog() {
        if (perTipDialog != null) {
            perTipDialog.dismiss();
            perTipDialog = null;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only grantResults[0] is checked, which is the first permission in the requested array:
        // READ_CALL_LOG for code 1 and RECEIVE_SMS for code 3. An empty result array, which the
        // platform delivers when a request is cancelled, changes nothing.
        if (requestCode == 1) {  //电话权限
            if (grantResults.length > 0) {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {//同意了权限
                    phone.setIsRemind(1);
                    reminderAdapter.notifyDataSetChanged();
                    setRemindEnable();
                } else {
                    // A denial still resends the whole reminder set with phone off and shows a
                    // failure toast.
                    phone.setIsRemind(2);
                    reminderAdapter.notifyDataSetChanged();
                    setRemindEnable();
                    showWarningToast(getString(R.string.app_get_permission_fail));
                }
            }
        } else if (requestCode==3){
            if (grantResults.length > 0) {
                // Code 3 mirrors code 1 but updates msg. The reminder set is sent again whichever
                // way the user answered.
                if (grantResults[0]==PackageManager.PERMISSION_GRANTED){
                    msg.setIsRemind(1);
                    reminderAdapter.notifyDataSetChanged();
                    setRemindEnable();
                }else {
                    msg.setIsRemind(2);
                    reminderAdapter.notifyDataSetChanged();
                    setRemindEnable();
                    showWarningToast(getString(R.string.app_get_permission_fail));
                }
            }
        }
    }
    /**
     * Opens the notification-listener settings through its raw action string. If no activity
     * handles it, startActivity throws and the failure is only logged.
     */
    private void goOpenNotify() {
        try {
            Intent intent = new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS");
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            Logger.i(tag,"notification setting can't find");
        }
    }

    private void addListener() {
        ib_back.setOnClickListener(this);
        ib_guide_next.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshing here picks up access the user granted after goOpenNotify sent them to the
        // settings screen. checkMusicControl on the application runs on every resume, not only the
        // first.
        getNotifyPermission = PermissionUtils.isNotifyEnabled(this);
        MyApplication app = (MyApplication) getApplication();
        app.checkMusicControl();
    }

    /**
     * Builds a new SocialMsg from all 21 items, listed or not. State 1 becomes SUPPORT_OPEN, 2
     * becomes SUPPORT_CLOSE, and 0 leaves the field as the new SocialMsg has it. So each tap sends
     * every reminder switch at once, not just the one that changed.
     */
    private void setRemindEnable(){
        // The local name msg hides the msg field, which is why the message item is read through
        // this.msg below.
        SocialMsg msg = new SocialMsg();
        if (phone.getIsRemind()==1){
            msg.setPhone(EFunctionStatus.SUPPORT_OPEN);
        }else if (phone.getIsRemind()==2){
            msg.setPhone(EFunctionStatus.SUPPORT_CLOSE);
        }
        if (this.msg.getIsRemind()==1){
            msg.setMsg(EFunctionStatus.SUPPORT_OPEN);
        }else if (this.msg.getIsRemind()==2){
            msg.setMsg(EFunctionStatus.SUPPORT_CLOSE);
        }
        if (wechat.getIsRemind()==1){
            msg.setWechat(EFunctionStatus.SUPPORT_OPEN);
        }else if (wechat.getIsRemind()==2){
            msg.setWechat(EFunctionStatus.SUPPORT_CLOSE);
        }
        if (qq.getIsRemind()==1){
            msg.setQq(EFunctionStatus.SUPPORT_OPEN);
        }else if (qq.getIsRemind()==2){
            msg.setQq(EFunctionStatus.SUPPORT_CLOSE);
        }
        if (facebook.getIsRemind()==1){
            msg.setFacebook(EFunctionStatus.SUPPORT_OPEN);
        }else if (facebook.getIsRemind()==2){
            msg.setFacebook(EFunctionStatus.SUPPORT_CLOSE);
        }
        if (twitter.getIsRemind()==1){
            msg.setTwitter(EFunctionStatus.SUPPORT_OPEN);
        }else if (twitter.getIsRemind()==2){
            msg.setTwitter(EFunctionStatus.SUPPORT_CLOSE);
        }
        if (whatsapp.getIsRemind()==1){
            msg.setWhats(EFunctionStatus.SUPPORT_OPEN);
        }else if (whatsapp.getIsRemind()==2){
            msg.setWhats(EFunctionStatus.SUPPORT_CLOSE);
        }
        if (line.getIsRemind()==1){
            msg.setLine(EFunctionStatus.SUPPORT_OPEN);
        }else if (line.getIsRemind()==2){
            msg.setLine(EFunctionStatus.SUPPORT_CLOSE);
        }
        if (linkedin.getIsRemind()==1){
            msg.setLinkin(EFunctionStatus.SUPPORT_OPEN);
        }else if (linkedin.getIsRemind()==2){
            msg.setLinkin(EFunctionStatus.SUPPORT_CLOSE);
        }
        if (instagram.getIsRemind()==1){
            msg.setInstagram(EFunctionStatus.SUPPORT_OPEN);
        }else if (instagram.getIsRemind()==2){
            msg.setInstagram(EFunctionStatus.SUPPORT_CLOSE);
        }
        if (snapchat.getIsRemind()==1){
            msg.setSnapchat(EFunctionStatus.SUPPORT_OPEN);
        }else if (snapchat.getIsRemind()==2){
            msg.setSnapchat(EFunctionStatus.SUPPORT_CLOSE);
        }
        if (gmail.getIsRemind()==1){
            msg.setGmail(EFunctionStatus.SUPPORT_OPEN);
        }else if (gmail.getIsRemind()==2){
            msg.setGmail(EFunctionStatus.SUPPORT_CLOSE);
        }
        if (skype.getIsRemind()==1){
            msg.setSkype(EFunctionStatus.SUPPORT_OPEN);
        }else if (skype.getIsRemind()==2){
            msg.setSkype(EFunctionStatus.SUPPORT_CLOSE);
        }
        if (other.getIsRemind()==1){
            msg.setOther(EFunctionStatus.SUPPORT_OPEN);
        }else if (other.getIsRemind()==2){
            msg.setOther(EFunctionStatus.SUPPORT_CLOSE);
        }
        if (viber.getIsRemind()==1){
            msg.setViber(EFunctionStatus.SUPPORT_OPEN);
        }else if (viber.getIsRemind()==2){
            msg.setViber(EFunctionStatus.SUPPORT_CLOSE);
        }
        if (messenger.getIsRemind()==1){
            msg.setMessenger(EFunctionStatus.SUPPORT_OPEN);
        }else if (messenger.getIsRemind()==2){
            msg.setMessenger(EFunctionStatus.SUPPORT_CLOSE);
        }
        if (kakaotalk.getIsRemind()==1){
            msg.setKakaoTalk(EFunctionStatus.SUPPORT_OPEN);
        }else if (kakaotalk.getIsRemind()==2){
            msg.setKakaoTalk(EFunctionStatus.SUPPORT_CLOSE);
        }
        if (vkontakte.getIsRemind()==1){
            msg.setVkonTakte(EFunctionStatus.SUPPORT_OPEN);
        }else if (vkontakte.getIsRemind()==2){
            msg.setVkonTakte(EFunctionStatus.SUPPORT_CLOSE);
        }

        if (tim.getIsRemind()==1){
            msg.setTim(EFunctionStatus.SUPPORT_OPEN);
        }else if (tim.getIsRemind()==2){
            msg.setTim(EFunctionStatus.SUPPORT_CLOSE);
        }

        if (dingtalk.getIsRemind()==1){
            msg.setDingTalk(EFunctionStatus.SUPPORT_OPEN);
        }else if (dingtalk.getIsRemind()==2){
            msg.setDingTalk(EFunctionStatus.SUPPORT_CLOSE);
        }
        if (workWeChat.getIsRemind()==1){
            msg.setWorkWeChat(EFunctionStatus.SUPPORT_OPEN);
        }else if (workWeChat.getIsRemind()==2){
            msg.setWorkWeChat(EFunctionStatus.SUPPORT_CLOSE);
        }

        Logger.i(tag,"socailMsgData="+msg.toString());
        // On success with non-null data, the device's reply replaces DeviceDataManager's SocialMsg
        // cache and a success toast is shown. Errors are silent and the cache is left as it was.
        CSSDKManager.getSettingsManager().setSocialReminder(msg, new JWValueCallback<SocialMsg>() {
            @Override
            public void onSuccess(final SocialMsg data) {
                if (data!=null){
                    Logger.d(tag,"msg="+data.toString());
                    showWarningSuccessToast(getString(R.string.app_setting_success));
                    DeviceDataManager.getInstance().setFunctionSocialMsgData(data);
                }
            }
            @Override
            public void onError(int code, String msg) {

            }
        });
    }

    /**
     * Sends the switch set. On success it copies the two auto switches into the cached
     * SwitchSetting unless the cache marks them UNSUPPORT, and copies findPhoneUi whatever its
     * value. The detection tap handler relies on this write-back to read the other switch
     * correctly on its next tap.
     */
    private void setCustomSetting(final SwitchSetting setting) {
        Logger.i(tag,"set custom setting"+setting.getAutoBpDetect());
        CSSDKManager.getSettingsManager().setCustomSetting(setting, new JWCallback() {
            @Override
            public void onSuccess() {
                showWarningSuccessToast(getString(R.string.app_setting_success));
                SwitchSetting switchSetting = DeviceDataManager.getInstance().getCustomSettingData();
                if (switchSetting!=null){
                    if (switchSetting.getAutoHeartDetect()!=EFunctionStatus.UNSUPPORT){
                        switchSetting.setAutoHeartDetect(setting.getAutoHeartDetect());
                    }
                    if (switchSetting.getAutoBpDetect()!=EFunctionStatus.UNSUPPORT){
                        switchSetting.setAutoBpDetect(setting.getAutoBpDetect());
                    }
                    switchSetting.setFindPhoneUi(setting.getFindPhoneUi());
                }
            }
            @Override
            public void onError(int code, String msg) {

            }
        });
    }


    /**
     * Next on page 0 moves to page 1; on page 1 it closes the guide, like the back button does.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ib_back:
                finish();
                break;
            case R.id.ib_guide_next:
                int currentItem = vp_function_guide.getCurrentItem();
                if (currentItem==0){
                    vp_function_guide.setCurrentItem(1);
                }else {
                    finish();
                }
                break;
        }
    }

    /**
     * Treats CLOSE_SUCCESS, OPEN_SUCCESS and SETTING_SUCCESS as success, and any other status or
     * null data as failure. remind only controls whether a toast appears; the spo2 item state is
     * not changed here, whatever the result.
     */
    private void setSpo2Test(AllSetSetting allSetSetting, boolean remind) {
        VPOperateManager.getMangerInstance(getApplicationContext()).settingSpo2hAutoDetect(this, new IAllSetDataListener() {
                    @Override
                    public void onAllSetDataChangeListener(AllSetData allSetData) {
                        if (allSetData != null) {
                            Logger.i(tag, "allSetData = " + allSetData.toString());
                            EAllSetStatus oprateResult = allSetData.getOprateResult();
                            if (oprateResult == EAllSetStatus.CLOSE_SUCCESS || oprateResult == EAllSetStatus.OPEN_SUCCESS || oprateResult == EAllSetStatus.SETTING_SUCCESS) {
                                if (remind){
                                    showWarningSuccessToast(getString(R.string.app_setting_success));
                                }
                            }else {
                                if (remind){
                                    showWarningToast(getString(R.string.app_setting_fail));
                                }
                            }
                        }else {
                            if (remind){
                                showWarningToast(getString(R.string.app_setting_fail));
                            }
                        }
                    }
                }
                , allSetSetting
        );
    }

    private void getData() {
    }

    /**
     * Write acknowledgement for the VPOperateManager calls in readSpo2Test and setSpo2Test. The
     * code is ignored, and results arrive through the IAllSetDataListener instead.
     */
    @Override
    public void onResponse(int code) {

    }
}

/*
 * Edits the per-source reminder switches (calls, SMS, chat apps and "other") of a connected watch.
 * On start it runs a chain of runtime-permission prompts, then draws one switch row per source
 * from the SocialMsg cached in DeviceDataManager: unsupported sources are hidden and the rest are
 * checked or unchecked. Each SmsRemind object carries a state of 0 (unsupported), 1 (on) or 2
 * (off), and switch listeners, permission results and the turn-all-off button all update it. Each
 * change rebuilds a whole SocialMsg from those 21 states and sends it with setSocialReminder. On
 * error the cached statuses and the switches are rolled back.
 */
package com.eltavel.fitup.device.activity;

import android.Manifest;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.Switch;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.eltavel.fitup.R;
import com.eltavel.fitup.common.BaseActivity;
import com.eltavel.fitup.common.MyApplication;
import com.eltavel.fitup.device.model.Devices;
import com.eltavel.fitup.device.model.SmsRemind;
import com.eltavel.fitup.deviceopt.DeviceDataManager;
import com.eltavel.fitup.deviceopt.model.SocialMsg;
import com.eltavel.fitup.deviceopt.v2.CSSDKManager;
import com.eltavel.fitup.utils.Logger;
import com.eltavel.fitup.utils.PermissionUtils;
import com.eltavel.fitup.widget.TipDialog;
import com.eltavel.fitup.widget.TipDialog2;
import com.evmero.protocol.model.enums.EFunctionStatus;
import com.wind.me.xskinloader.SkinManager;
import com.renrilin.ukprotocollibary.v2.JWValueCallback;

import java.util.ArrayList;

/**
 * A single onClick serves the back button, the help button, the turn-all-off button and the
 * "other" row, choosing the action from the view id.
 */
public class NotifyRemindSettingActivity extends BaseActivity implements View.OnClickListener {
    private ImageButton ib_back;
    /**
     * Log tag passed to every Logger call in this activity.
     */
    private final String tag = "SmsRemindSetting";
    private ImageButton btn_notify_help;
    private RelativeLayout rl_phone_remind;
    private RelativeLayout rl_msg_remind;
    private RelativeLayout rl_wechat_remind;
    private RelativeLayout rl_messenger_remind;
    private RelativeLayout rl_qq_remind;
    private RelativeLayout rl_facebook_remind;
    private RelativeLayout rl_twitter_remind;
    private RelativeLayout rl_linkin_remind;
    private RelativeLayout rl_what_remind;
    private RelativeLayout rl_instagram_remind;
    private RelativeLayout rl_skype_remind;
    private RelativeLayout rl_gmail_remind;
    private RelativeLayout rl_snapchat_remind;
    private RelativeLayout rl_line_remind;
    private RelativeLayout rl_viber_remind;
    private RelativeLayout rl_other_remind;
    private RelativeLayout rl_kakaotalk_remind;
    private RelativeLayout rl_vkontakte_remind;
    private RelativeLayout rl_tim_remind;
    private RelativeLayout rl_dingtalk_remind;
    private RelativeLayout rl_work_wechat_remind;
    /**
     * Each switch mirrors the SmsRemind state of the same source. Code that sets many of them at
     * once first detaches their listeners, because setChecked fires OnCheckedChangeListener on
     * every real change and each listener ends in setRemindEnable, which sends the settings to the
     * watch.
     */
    private Switch sb_phone_remind;
    private Switch sb_msg_remind;
    private Switch sb_wechat_remind;
    private Switch sb_qq_remind;
    private Switch sb_facebook_remind;
    private Switch sb_twitter_remind;
    private Switch sb_linkin_remind;
    private Switch sb_what_remind;
    private Switch sb_instagram_remind;
    private Switch sb_skype_remind;
    private Switch sb_gmail_remind;
    private Switch sb_snapchat_remind;
    private Switch sb_line_remind;
    private Switch sb_viber_remind;
    private Switch sb_other_remind;
    private Switch sb_messenger_remind;
    private Switch sb_vkontakte_remind;
    private Switch sb_kakaotalk_remind;
    private Switch sb_tim_remind;
    private Switch sb_dingtalk_remind;
    private Switch sb_work_wechat_remind;
    private TipDialog tipDialog;
    private Button btn_opt_all;

    /**
     * Remind state per source. setRemindEnable maps getIsRemind 1 to SUPPORT_OPEN, 2 to
     * SUPPORT_CLOSE and any other value to UNSUPPORT, so only 1 and 2 should be stored for a
     * visible row and 0 for a hidden one.
     */
    private SmsRemind phone;
    private SmsRemind msg;
    private SmsRemind wechat;
    private SmsRemind facebook;
    private SmsRemind qq;
    private SmsRemind twitter;
    private SmsRemind linkedin;
    private SmsRemind whatsapp;
    private SmsRemind skype;
    private SmsRemind snapchat;
    private SmsRemind gmail;
    private SmsRemind line;
    private SmsRemind instagram;
    private SmsRemind other;
    private SmsRemind viber;
    private SmsRemind messenger;
    private SmsRemind kakaotalk;
    private SmsRemind vkontakte;
    private SmsRemind tim;
    private SmsRemind dingtalk;
    private SmsRemind workWeChat;
    /**
     * Package names of the apps whose status is not UNSUPPORT, filled by checkStatus and handed to
     * OtherNotifyReminderActivity. checkStatus only appends, so the list must be new or cleared
     * before each call, or entries repeat.
     */
    private ArrayList<String> supportApps;


    /**
     * The order matters: views must exist before initData, because checkStatus sets their
     * visibility and checked state, and addListener comes last so the final listeners are the ones
     * left attached.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sms_remind_setting);
        SkinManager.get().setWindowStatusBarColor(getWindow(),R.color.nor_cl_normal_status_bar);
        initView();
        initData();
        addListener();
    }

    /**
     * Only caches view references; setting visibility and checked state is left to checkStatus.
     */
    private void initView() {
        ib_back = (ImageButton) findViewById(R.id.ib_back);
        btn_notify_help = (ImageButton) findViewById(R.id.btn_notify_help);
        btn_opt_all = (Button) findViewById(R.id.btn_opt_all);
        rl_phone_remind = (RelativeLayout) findViewById(R.id.rl_phone_remind);
        sb_phone_remind = (Switch) findViewById(R.id.sb_phone_remind);
        rl_msg_remind = (RelativeLayout) findViewById(R.id.rl_msg_remind);
        sb_msg_remind = (Switch) findViewById(R.id.sb_msg_remind);
        rl_wechat_remind = (RelativeLayout) findViewById(R.id.rl_wechat_remind);
        sb_wechat_remind = (Switch) findViewById(R.id.sb_wechat_remind);
        rl_qq_remind = (RelativeLayout) findViewById(R.id.rl_qq_remind);
        sb_qq_remind = (Switch) findViewById(R.id.sb_qq_remind);
        rl_facebook_remind = (RelativeLayout) findViewById(R.id.rl_facebook_remind);
        sb_facebook_remind = (Switch) findViewById(R.id.sb_facebook_remind);
        rl_twitter_remind = (RelativeLayout) findViewById(R.id.rl_twitter_remind);
        sb_twitter_remind = (Switch) findViewById(R.id.sb_twitter_remind);
        rl_linkin_remind = (RelativeLayout) findViewById(R.id.rl_linkin_remind);
        sb_linkin_remind = (Switch) findViewById(R.id.sb_linkin_remind);
        rl_what_remind = (RelativeLayout) findViewById(R.id.rl_what_remind);
        sb_what_remind = (Switch) findViewById(R.id.sb_what_remind);
        rl_instagram_remind = (RelativeLayout) findViewById(R.id.rl_instagram_remind);
        sb_instagram_remind = (Switch) findViewById(R.id.sb_instagram_remind);
        rl_skype_remind = (RelativeLayout) findViewById(R.id.rl_skype_remind);
        sb_skype_remind = (Switch) findViewById(R.id.sb_skype_remind);
        rl_gmail_remind = (RelativeLayout) findViewById(R.id.rl_gmail_remind);
        sb_gmail_remind = (Switch) findViewById(R.id.sb_gmail_remind);
        rl_snapchat_remind = (RelativeLayout) findViewById(R.id.rl_snapchat_remind);
        sb_snapchat_remind = (Switch) findViewById(R.id.sb_snapchat_remind);
        rl_line_remind = (RelativeLayout) findViewById(R.id.rl_line_remind);
        sb_line_remind = (Switch) findViewById(R.id.sb_line_remind);
        rl_viber_remind = (RelativeLayout) findViewById(R.id.rl_viber_remind);
        sb_viber_remind = (Switch) findViewById(R.id.sb_viber_remind);

        rl_other_remind = (RelativeLayout) findViewById(R.id.rl_other_remind);
        sb_other_remind = (Switch) findViewById(R.id.sb_other_remind);

        rl_messenger_remind = (RelativeLayout) findViewById(R.id.rl_messenger_remind);
        sb_messenger_remind = (Switch) findViewById(R.id.sb_messenger_remind);

        rl_kakaotalk_remind = (RelativeLayout) findViewById(R.id.rl_kakaotalk_remind);
        sb_kakaotalk_remind = (Switch) findViewById(R.id.sb_kakaotalk_remind);

        rl_vkontakte_remind = (RelativeLayout) findViewById(R.id.rl_vkontakte_remind);
        sb_vkontakte_remind = (Switch) findViewById(R.id.sb_vkontakte_remind);

        rl_tim_remind = (RelativeLayout) findViewById(R.id.rl_tim_remind);
        sb_tim_remind = (Switch) findViewById(R.id.sb_tim_remind);

        rl_dingtalk_remind = (RelativeLayout) findViewById(R.id.rl_dingtalk_remind);
        sb_dingtalk_remind = (Switch) findViewById(R.id.sb_dingtalk_remind);

        rl_work_wechat_remind = (RelativeLayout) findViewById(R.id.rl_work_wechat_remind);
        sb_work_wechat_remind = (Switch) findViewById(R.id.sb_work_wechat_remind);
    }

    /**
     * Builds the SmsRemind objects, starts the permission chain and, when a confirmed device has
     * cached data, draws the switches from it. If the device is not confirmed or
     * getFunctionSocialMsgData returns null, checkStatus does not run, so rows keep their layout
     * defaults and supportApps stays empty.
     */
    private void initData() {
        supportApps = new ArrayList<>();
        // Each source gets a fixed first argument, from 1 to 21, with other taking 15. checkStatus
        // later overwrites every state through setIsRemind whenever cached data exists.
        phone = new SmsRemind(1, R.drawable.setting_device_message_phone, getString(R.string.app_phone), 0);
        msg = new SmsRemind(2, R.drawable.setting_device_message_message, getString(R.string.app_message), 0);
        wechat = new SmsRemind(3, R.drawable.setting_device_message_wechat, getString(R.string.app_wechat), 0);
        qq = new SmsRemind(4, R.drawable.setting_device_message_qq, getString(R.string.app_qq), 0);
        facebook = new SmsRemind(5, R.drawable.setting_device_message_fb, getString(R.string.app_facebook), 0);
        twitter = new SmsRemind(6, R.drawable.setting_device_message_wt, getString(R.string.app_twitter), 0);
        linkedin = new SmsRemind(7, R.drawable.setting_device_message_li, getString(R.string.app_linkin), 0);
        whatsapp = new SmsRemind(8, R.drawable.setting_device_message_wha, getString(R.string.app_whatsapp), 0);
        instagram = new SmsRemind(9, R.drawable.setting_device_message_ig, getString(R.string.app_instagram), 0);
        skype = new SmsRemind(10, R.drawable.setting_device_message_sp, getString(R.string.app_skype), 0);
        gmail = new SmsRemind(11, R.drawable.setting_device_message_gmail, getString(R.string.app_gmail), 0);
        snapchat = new SmsRemind(12, R.drawable.setting_device_message_sc, getString(R.string.app_snapchat), 0);
        line = new SmsRemind(13, R.drawable.setting_device_message_line, getString(R.string.app_line), 0);
        viber = new SmsRemind(14, R.drawable.setting_device_message_viber, getString(R.string.app_viber), 0);
        messenger = new SmsRemind(16, R.drawable.setting_device_message_mg, getString(R.string.app_notify_messenger), 0);
        kakaotalk = new SmsRemind(17, R.drawable.setting_device_message_kkt, getString(R.string.app_notify_kakaotalk), 0);
        vkontakte = new SmsRemind(18, R.drawable.setting_device_message_vk, getString(R.string.app_notify_vkontakte), 0);
        tim = new SmsRemind(19, R.drawable.setting_device_message_tim, getString(R.string.app_notify_tim), 0);
        dingtalk = new SmsRemind(20, R.drawable.setting_device_message_dd, getString(R.string.app_notify_dingtalk), 0);
        workWeChat = new SmsRemind(21, R.drawable.setting_device_message_we_chat_2, getString(R.string.app_notify_work_wechat), 0);
        other = new SmsRemind(15, R.drawable.setting_device_message_others, getString(R.string.app_other_app), 0);

        // First link of a permission chain: MODIFY_AUDIO_SETTINGS (request code 5), then
        // POST_NOTIFICATIONS (request code 4), then the check that opens notification settings.
        // onRequestPermissionsResult continues the chain from the code that was granted, and a
        // denial stops it.
        if (ContextCompat.checkSelfPermission(NotifyRemindSettingActivity.this, Manifest.permission.MODIFY_AUDIO_SETTINGS) != PackageManager.PERMISSION_GRANTED) {
            showInfoDialog(getString(R.string.app_volume_control_tips), new String[]{Manifest.permission.MODIFY_AUDIO_SETTINGS}, 5);
        } else {
            // POST_NOTIFICATIONS is a runtime permission only from Android 13 (TIRAMISU, API 33),
            // so older releases skip straight to the isNotifyEnabled check.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                if (ContextCompat.checkSelfPermission(NotifyRemindSettingActivity.this, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
                    showInfoDialog(getString(R.string.app_notify_promission_des), new String[]{Manifest.permission.POST_NOTIFICATIONS}, 4);
                } else {
                    // Once the runtime permissions are held, the remaining gap is reported by
                    // PermissionUtils.isNotifyEnabled; when it is false, the tip dialog leads the
                    // user to the system settings.
                    if (!PermissionUtils.isNotifyEnabled(NotifyRemindSettingActivity.this)) {
                        showTipDialog();
                    } else {
                        Logger.i(tag, "notifycation permission is open");
                    }
                }
            } else {
                if (!PermissionUtils.isNotifyEnabled(NotifyRemindSettingActivity.this)) {
                    showTipDialog();
                } else {
                    Logger.i(tag, "notifycation permission is open");
                }
            }
        }


        // Switches are drawn only for a confirmed device with cached SocialMsg data; otherwise the
        // layout stays as inflated.
        if(DeviceDataManager.getInstance().isConfirmed()){
            SocialMsg functionSocialMsgData = DeviceDataManager.getInstance().getFunctionSocialMsgData();
            if (functionSocialMsgData != null) {
                // The listeners are detached while checkStatus sets the checked state, so that
                // drawing cached values does not send them straight back to the watch.
                clearSwitchListener();
                checkStatus(functionSocialMsgData, true);
                setSwitchListener();
            }
        }

    }

    /**
     * The dialog is created once and kept in tipDialog, so repeated calls, as from
     * onRequestPermissionsResult, reuse and reshow the same instance.
     */
    private void showTipDialog() {
        if (tipDialog == null) {
            tipDialog = new TipDialog(NotifyRemindSettingActivity.this);
            tipDialog.setContent(getString(R.string.app_notify_promission_des));
            // Confirming closes the dialog before the settings screen opens, so it is not left
            // showing behind the new activity.
            tipDialog.setOpt(getString(R.string.app_spo2_i_get), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissTip();
                    goOpenNotify();
                }
            });
        }
        tipDialog.show();
    }

    private void dismissTip() {
        if (tipDialog != null) {
            tipDialog.dismiss();
        }
    }

    /**
     * Opens the system notification-listener settings. The catch logs and returns when no activity
     * handles that action, so the screen stays open instead of crashing.
     */
    private void goOpenNotify() {
        try {
            Intent intent = new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            Logger.i(tag, "notification setting can't find");
        }
    }

    /**
     * True while no visible source is on. checkStatus recomputes it from scratch, and switch and
     * permission paths set it false when something turns on. Turning a single switch off leaves it
     * and the button as they are; only checkStatus and the turn-all-off path can disable
     * btn_opt_all.
     */
    private boolean closedAll = true;

    /**
     * Draws every row from a SocialMsg in one fixed pattern: an UNSUPPORT source hides its row and
     * stores 0; otherwise the row is shown and SUPPORT_OPEN stores 1 and checks it, while any
     * other status stores 2 and unchecks it. Every source except phone, msg and other also appends
     * its package name to supportApps. Callers detach the switch listeners first.
     */
    private void checkStatus(SocialMsg functionSocialMsgData, boolean requestPromiss) {
        // Reset before the walk, so the result depends only on the statuses passed in, not on
        // earlier switch changes.
        closedAll = true;
        Logger.i(tag, "checkStatus===" + functionSocialMsgData.toString());
        // Phone is the only source with two ways to show as on. For example, a device reporting
        // SUPPORT_OPEN on which isQCDevice is false and PermissionUtils.isPhoneEnabled is false
        // gets state 2 and an unchecked switch, and the next setRemindEnable then sends
        // SUPPORT_CLOSE for phone.
        if (functionSocialMsgData.getPhone() == EFunctionStatus.UNSUPPORT) {
            rl_phone_remind.setVisibility(View.GONE);
            phone.setIsRemind(0);
        } else {
            rl_phone_remind.setVisibility(View.VISIBLE);
            // When isQCDevice is true, the watch's SUPPORT_OPEN is accepted without checking the
            // phone permission.
            if (CSSDKManager.getInstance().isQCDevice() && functionSocialMsgData.getPhone() == EFunctionStatus.SUPPORT_OPEN) {//手表上开启时判断
                closedAll = false;
                phone.setIsRemind(1);
                sb_phone_remind.setChecked(true);
            } else if (functionSocialMsgData.getPhone() == EFunctionStatus.SUPPORT_OPEN && PermissionUtils.isPhoneEnabled(this)) {
                closedAll = false;
                phone.setIsRemind(1);
                sb_phone_remind.setChecked(true);
            } else {
                phone.setIsRemind(2);
                sb_phone_remind.setChecked(false);
            }
        }

        // Like phone, SMS is shown as on only if the device reports SUPPORT_OPEN and
        // PermissionUtils.isSmsEnabled is also true; otherwise it is stored as 2.
        if (functionSocialMsgData.getMsg() == EFunctionStatus.UNSUPPORT) {
            rl_msg_remind.setVisibility(View.GONE);
            msg.setIsRemind(0);
        } else {
            rl_msg_remind.setVisibility(View.VISIBLE);
            if (functionSocialMsgData.getMsg() == EFunctionStatus.SUPPORT_OPEN && PermissionUtils.isSmsEnabled(this)) {
                closedAll = false;
                msg.setIsRemind(1);
                sb_msg_remind.setChecked(true);
            } else {
                msg.setIsRemind(2);
                sb_msg_remind.setChecked(false);
            }
        }

        // From here on each chat app follows the same block, differing only in getter, row,
        // switch, SmsRemind object and package name; a new source needs a matching block in this
        // method, clearSwitchListener, setSwitchListener, the turn-all-off handler,
        // setRemindEnable, readStatuses and writeStatuses.
        if (functionSocialMsgData.getWechat() == EFunctionStatus.UNSUPPORT) {
            rl_wechat_remind.setVisibility(View.GONE);
            wechat.setIsRemind(0);
        } else {
            // The package name is added for both SUPPORT_OPEN and SUPPORT_CLOSE, so supportApps
            // lists what the device supports, not what is switched on.
            supportApps.add("com.tencent.mm");
            if (functionSocialMsgData.getWechat() == EFunctionStatus.SUPPORT_OPEN) {
                closedAll = false;
                wechat.setIsRemind(1);
                sb_wechat_remind.setChecked(true);
            } else {
                wechat.setIsRemind(2);
                sb_wechat_remind.setChecked(false);
            }
            rl_wechat_remind.setVisibility(View.VISIBLE);
        }

        if (functionSocialMsgData.getQq() == EFunctionStatus.UNSUPPORT) {
            rl_qq_remind.setVisibility(View.GONE);
            qq.setIsRemind(0);
        } else {
            supportApps.add("com.tencent.mobileqq");
            if (functionSocialMsgData.getQq() == EFunctionStatus.SUPPORT_OPEN) {
                closedAll = false;
                qq.setIsRemind(1);
                sb_qq_remind.setChecked(true);
            } else {
                qq.setIsRemind(2);
                sb_qq_remind.setChecked(false);
            }
            rl_qq_remind.setVisibility(View.VISIBLE);
        }

        if (functionSocialMsgData.getFacebook() == EFunctionStatus.UNSUPPORT) {
            rl_facebook_remind.setVisibility(View.GONE);
            facebook.setIsRemind(0);
        } else {
            supportApps.add("com.facebook.katana");
            if (functionSocialMsgData.getFacebook() == EFunctionStatus.SUPPORT_OPEN) {
                closedAll = false;
                facebook.setIsRemind(1);
                sb_facebook_remind.setChecked(true);
            } else {
                facebook.setIsRemind(2);
                sb_facebook_remind.setChecked(false);
            }
            rl_facebook_remind.setVisibility(View.VISIBLE);
        }

        if (functionSocialMsgData.getTwitter() == EFunctionStatus.UNSUPPORT) { //直接隐藏即可，功能不可操作
            rl_twitter_remind.setVisibility(View.GONE);
            twitter.setIsRemind(0);
        } else {
            supportApps.add("com.twitter.android");
            if (functionSocialMsgData.getTwitter() == EFunctionStatus.SUPPORT_OPEN) {
                closedAll = false;
                twitter.setIsRemind(1);
                sb_twitter_remind.setChecked(true);
            } else {
                twitter.setIsRemind(2);
                sb_twitter_remind.setChecked(false);
            }
            rl_twitter_remind.setVisibility(View.VISIBLE);
        }

        if (functionSocialMsgData.getWhats() == EFunctionStatus.UNSUPPORT) {
            rl_what_remind.setVisibility(View.GONE);
            whatsapp.setIsRemind(0);
        } else {
            supportApps.add("com.whatsapp");
            if (functionSocialMsgData.getWhats() == EFunctionStatus.SUPPORT_OPEN) {
                closedAll = false;
                whatsapp.setIsRemind(1);
                sb_what_remind.setChecked(true);
            } else {
                whatsapp.setIsRemind(2);
                sb_what_remind.setChecked(false);
            }
            rl_what_remind.setVisibility(View.VISIBLE);
        }

        if (functionSocialMsgData.getLinkin() == EFunctionStatus.UNSUPPORT) {
            rl_linkin_remind.setVisibility(View.GONE);
            linkedin.setIsRemind(0);
        } else {
            supportApps.add("com.linkedin.android");
            if (functionSocialMsgData.getLinkin() == EFunctionStatus.SUPPORT_OPEN) {
                closedAll = false;
                linkedin.setIsRemind(1);
                sb_linkin_remind.setChecked(true);
            } else {
                linkedin.setIsRemind(2);
                sb_linkin_remind.setChecked(false);
            }
            rl_linkin_remind.setVisibility(View.VISIBLE);
        }

        if (functionSocialMsgData.getLine() == EFunctionStatus.UNSUPPORT) {
            rl_line_remind.setVisibility(View.GONE);
            line.setIsRemind(0);
        } else {
            supportApps.add("jp.naver.line.android");
            if (functionSocialMsgData.getLine() == EFunctionStatus.SUPPORT_OPEN) {
                closedAll = false;
                line.setIsRemind(1);
                sb_line_remind.setChecked(true);
            } else {
                line.setIsRemind(2);
                sb_line_remind.setChecked(false);
            }
            rl_line_remind.setVisibility(View.VISIBLE);
        }

        if (functionSocialMsgData.getInstagram() == EFunctionStatus.UNSUPPORT) {
            rl_instagram_remind.setVisibility(View.GONE);
            instagram.setIsRemind(0);
        } else {
            supportApps.add("com.instagram.android");
            if (functionSocialMsgData.getInstagram() == EFunctionStatus.SUPPORT_OPEN) {
                closedAll = false;
                instagram.setIsRemind(1);
                sb_instagram_remind.setChecked(true);
            } else {
                instagram.setIsRemind(2);
                sb_instagram_remind.setChecked(false);
            }
            rl_instagram_remind.setVisibility(View.VISIBLE);
        }

        if (functionSocialMsgData.getSnapchat() == EFunctionStatus.UNSUPPORT) {
            rl_snapchat_remind.setVisibility(View.GONE);
            snapchat.setIsRemind(0);
        } else {
            supportApps.add("com.snapchat.android");
            if (functionSocialMsgData.getSnapchat() == EFunctionStatus.SUPPORT_OPEN) {
                closedAll = false;
                snapchat.setIsRemind(1);
                sb_snapchat_remind.setChecked(true);
            } else {
                snapchat.setIsRemind(2);
                sb_snapchat_remind.setChecked(false);
            }
            rl_snapchat_remind.setVisibility(View.VISIBLE);
        }

        if (functionSocialMsgData.getSkype() == EFunctionStatus.UNSUPPORT) {
            rl_skype_remind.setVisibility(View.GONE);
            skype.setIsRemind(0);
        } else {
            supportApps.add("com.skype.raider");
            if (functionSocialMsgData.getSkype() == EFunctionStatus.SUPPORT_OPEN) {
                closedAll = false;
                skype.setIsRemind(1);
                sb_skype_remind.setChecked(true);
            } else {
                skype.setIsRemind(2);
                sb_skype_remind.setChecked(false);
            }
            rl_skype_remind.setVisibility(View.VISIBLE);
        }

        if (functionSocialMsgData.getGmail() == EFunctionStatus.UNSUPPORT) {
            rl_gmail_remind.setVisibility(View.GONE);
            gmail.setIsRemind(0);
        } else {
            supportApps.add("com.google.android.gm");
            if (functionSocialMsgData.getGmail() == EFunctionStatus.SUPPORT_OPEN) {
                closedAll = false;
                gmail.setIsRemind(1);
                sb_gmail_remind.setChecked(true);
            } else {
                gmail.setIsRemind(2);
                sb_gmail_remind.setChecked(false);
            }
            rl_gmail_remind.setVisibility(View.VISIBLE);
        }

        if (functionSocialMsgData.getViber() == EFunctionStatus.UNSUPPORT) {
            rl_viber_remind.setVisibility(View.GONE);
            viber.setIsRemind(0);
        } else {
            supportApps.add("com.viber.voip");
            if (functionSocialMsgData.getViber() == EFunctionStatus.SUPPORT_OPEN) {
                closedAll = false;
                viber.setIsRemind(1);
                sb_viber_remind.setChecked(true);
            } else {
                viber.setIsRemind(2);
                sb_viber_remind.setChecked(false);
            }
            rl_viber_remind.setVisibility(View.VISIBLE);
        }

        if (functionSocialMsgData.getMessenger() == EFunctionStatus.UNSUPPORT) {
            rl_messenger_remind.setVisibility(View.GONE);
            messenger.setIsRemind(0);
        } else {
            supportApps.add("com.facebook.orca");
            if (functionSocialMsgData.getMessenger() == EFunctionStatus.SUPPORT_OPEN) {
                closedAll = false;
                messenger.setIsRemind(1);
                sb_messenger_remind.setChecked(true);
            } else {
                messenger.setIsRemind(2);
                sb_messenger_remind.setChecked(false);
            }
            rl_messenger_remind.setVisibility(View.VISIBLE);
        }

        if (functionSocialMsgData.getKakaoTalk() == EFunctionStatus.UNSUPPORT) {
            rl_kakaotalk_remind.setVisibility(View.GONE);
            kakaotalk.setIsRemind(0);
        } else {
            supportApps.add("com.kakao.talk");
            if (functionSocialMsgData.getKakaoTalk() == EFunctionStatus.SUPPORT_OPEN) {
                closedAll = false;
                kakaotalk.setIsRemind(1);
                sb_kakaotalk_remind.setChecked(true);
            } else {
                kakaotalk.setIsRemind(2);
                sb_kakaotalk_remind.setChecked(false);
            }
            rl_kakaotalk_remind.setVisibility(View.VISIBLE);
        }

        if (functionSocialMsgData.getVkonTakte() == EFunctionStatus.UNSUPPORT) {
            rl_vkontakte_remind.setVisibility(View.GONE);
            vkontakte.setIsRemind(0);
        } else {
            supportApps.add("com.vkontakte.android");
            if (functionSocialMsgData.getVkonTakte() == EFunctionStatus.SUPPORT_OPEN) {
                closedAll = false;
                vkontakte.setIsRemind(1);
                sb_vkontakte_remind.setChecked(true);
            } else {
                vkontakte.setIsRemind(2);
                sb_vkontakte_remind.setChecked(false);
            }
            rl_vkontakte_remind.setVisibility(View.VISIBLE);
        }

        if (functionSocialMsgData.getTim() == EFunctionStatus.UNSUPPORT) {
            rl_tim_remind.setVisibility(View.GONE);
            tim.setIsRemind(0);
        } else {
            supportApps.add("com.tencent.tim");
            if (functionSocialMsgData.getTim() == EFunctionStatus.SUPPORT_OPEN) {
                closedAll = false;
                tim.setIsRemind(1);
                sb_tim_remind.setChecked(true);
            } else {
                tim.setIsRemind(2);
                sb_tim_remind.setChecked(false);
            }
            rl_tim_remind.setVisibility(View.VISIBLE);
        }

        if (functionSocialMsgData.getDingTalk() == EFunctionStatus.UNSUPPORT) {
            rl_dingtalk_remind.setVisibility(View.GONE);
            dingtalk.setIsRemind(0);
        } else {
            supportApps.add("com.alibaba.android.rimet");
            if (functionSocialMsgData.getDingTalk() == EFunctionStatus.SUPPORT_OPEN) {
                closedAll = false;
                dingtalk.setIsRemind(1);
                sb_dingtalk_remind.setChecked(true);
            } else {
                dingtalk.setIsRemind(2);
                sb_dingtalk_remind.setChecked(false);
            }
            rl_dingtalk_remind.setVisibility(View.VISIBLE);
        }

        if (functionSocialMsgData.getWorkWeChat() == EFunctionStatus.UNSUPPORT) {
            rl_work_wechat_remind.setVisibility(View.GONE);
            workWeChat.setIsRemind(0);
        } else {
            supportApps.add("com.tencent.wework");
            if (functionSocialMsgData.getWorkWeChat() == EFunctionStatus.SUPPORT_OPEN) {
                closedAll = false;
                workWeChat.setIsRemind(1);
                sb_work_wechat_remind.setChecked(true);
            } else {
                workWeChat.setIsRemind(2);
                sb_work_wechat_remind.setChecked(false);
            }
            rl_work_wechat_remind.setVisibility(View.VISIBLE);
        }

        // The other source has its own row and switch but adds nothing to supportApps; its row
        // opens the screen that receives that list.
        if (functionSocialMsgData.getOther() == EFunctionStatus.UNSUPPORT) {//开关状态，直接隐藏即可
            rl_other_remind.setVisibility(View.GONE);
            other.setIsRemind(0);
        } else {
            rl_other_remind.setVisibility(View.VISIBLE);
            if (functionSocialMsgData.getOther() == EFunctionStatus.SUPPORT_OPEN) {
                closedAll = false;
                other.setIsRemind(1);
                sb_other_remind.setChecked(true);
            } else {
                other.setIsRemind(2);
                sb_other_remind.setChecked(false);
            }
        }
        // With every visible source off there is nothing for turn-all-off to do, so the button is
        // disabled. For example, if every status is SUPPORT_CLOSE or UNSUPPORT, closedAll stays
        // true and the button is greyed out.
        if (closedAll) {
            btn_opt_all.setEnabled(false);
        } else {
            btn_opt_all.setEnabled(true);
        }
    }

    /**
     * Called after initData, so the switch listeners set here replace any attached there; a Switch
     * holds only one OnCheckedChangeListener.
     */
    private void addListener() {
        ib_back.setOnClickListener(this);
        btn_notify_help.setOnClickListener(this);
        btn_opt_all.setOnClickListener(this);
        // Among the rows, only the other row gets a click listener; the remaining rows respond
        // through their switches.
        rl_other_remind.setOnClickListener(this);
        setSwitchListener();
    }

    /**
     * Must cover every switch that setSwitchListener covers, or a bulk setChecked on a missed
     * switch would trigger a send for that source.
     */
    private void clearSwitchListener() {
        sb_phone_remind.setOnCheckedChangeListener(null);
        sb_msg_remind.setOnCheckedChangeListener(null);
        sb_wechat_remind.setOnCheckedChangeListener(null);
        sb_qq_remind.setOnCheckedChangeListener(null);
        sb_facebook_remind.setOnCheckedChangeListener(null);
        sb_twitter_remind.setOnCheckedChangeListener(null);
        sb_linkin_remind.setOnCheckedChangeListener(null);
        sb_what_remind.setOnCheckedChangeListener(null);
        sb_instagram_remind.setOnCheckedChangeListener(null);
        sb_skype_remind.setOnCheckedChangeListener(null);
        sb_gmail_remind.setOnCheckedChangeListener(null);
        sb_snapchat_remind.setOnCheckedChangeListener(null);
        sb_line_remind.setOnCheckedChangeListener(null);
        sb_viber_remind.setOnCheckedChangeListener(null);
        sb_messenger_remind.setOnCheckedChangeListener(null);
        sb_kakaotalk_remind.setOnCheckedChangeListener(null);
        sb_vkontakte_remind.setOnCheckedChangeListener(null);
        sb_tim_remind.setOnCheckedChangeListener(null);
        sb_dingtalk_remind.setOnCheckedChangeListener(null);
        sb_work_wechat_remind.setOnCheckedChangeListener(null);
        sb_other_remind.setOnCheckedChangeListener(null);
    }

    /**
     * Phone and SMS send turning on through a permission check; every other switch records the new
     * state at once and sends. Each handler ends in setRemindEnable, which sends the whole
     * SocialMsg, so one toggle resends all 21 statuses.
     */
    private void setSwitchListener() {
        sb_phone_remind.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Turning phone on does not set the state here; checkPhonePermission or the later
                // permission results decide whether it ends as 1 or is reverted to 2.
                if (isChecked) {
                    checkPhonePermission();
                } else {
                    // Reached only when isChecked is false, so this always stores 2.
                    phone.setIsRemind(isChecked ? 1 : 2);
                    setRemindEnable();
                }
            }
        });

        sb_msg_remind.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // As for phone, turning SMS on waits for the permission path, while turning it off
                // is recorded and sent at once.
                if (isChecked) {
                    checkSmsPermission();
                } else {
                    msg.setIsRemind(isChecked ? 1 : 2);
                    setRemindEnable();
                }
            }
        });
        sb_wechat_remind.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Turning any source on means at least one is open, so the turn-all-off button
                // becomes usable again.
                if (isChecked) {
                    closedAll = false;
                    btn_opt_all.setEnabled(true);
                }
                // The state is written before setRemindEnable, because that method reads the
                // states of all SmsRemind objects rather than the switch.
                wechat.setIsRemind(isChecked ? 1 : 2);
                setRemindEnable();
            }
        });
        sb_qq_remind.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    closedAll = false;
                    btn_opt_all.setEnabled(true);
                }
                qq.setIsRemind(isChecked ? 1 : 2);
                setRemindEnable();
            }
        });
        sb_facebook_remind.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    closedAll = false;
                    btn_opt_all.setEnabled(true);
                }
                facebook.setIsRemind(isChecked ? 1 : 2);
                setRemindEnable();
            }
        });
        sb_twitter_remind.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    closedAll = false;
                    btn_opt_all.setEnabled(true);
                }
                twitter.setIsRemind(isChecked ? 1 : 2);
                setRemindEnable();
            }
        });
        sb_linkin_remind.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    closedAll = false;
                    btn_opt_all.setEnabled(true);
                }
                linkedin.setIsRemind(isChecked ? 1 : 2);
                setRemindEnable();
            }
        });
        sb_what_remind.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    closedAll = false;
                    btn_opt_all.setEnabled(true);
                }
                whatsapp.setIsRemind(isChecked ? 1 : 2);
                setRemindEnable();
            }
        });
        sb_instagram_remind.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    closedAll = false;
                    btn_opt_all.setEnabled(true);
                }
                instagram.setIsRemind(isChecked ? 1 : 2);
                setRemindEnable();
            }
        });
        sb_skype_remind.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    closedAll = false;
                    btn_opt_all.setEnabled(true);
                }
                skype.setIsRemind(isChecked ? 1 : 2);
                setRemindEnable();
            }
        });
        sb_gmail_remind.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    closedAll = false;
                    btn_opt_all.setEnabled(true);
                }
                gmail.setIsRemind(isChecked ? 1 : 2);
                setRemindEnable();
            }
        });
        sb_snapchat_remind.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    closedAll = false;
                    btn_opt_all.setEnabled(true);
                }
                snapchat.setIsRemind(isChecked ? 1 : 2);
                setRemindEnable();
            }
        });
        sb_line_remind.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    closedAll = false;
                    btn_opt_all.setEnabled(true);
                }
                line.setIsRemind(isChecked ? 1 : 2);
                setRemindEnable();
            }
        });
        sb_viber_remind.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    closedAll = false;
                    btn_opt_all.setEnabled(true);
                }
                viber.setIsRemind(isChecked ? 1 : 2);
                setRemindEnable();
            }
        });

        sb_messenger_remind.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    closedAll = false;
                    btn_opt_all.setEnabled(true);
                }
                messenger.setIsRemind(isChecked ? 1 : 2);
                setRemindEnable();
            }
        });

        sb_kakaotalk_remind.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    closedAll = false;
                    btn_opt_all.setEnabled(true);
                }
                kakaotalk.setIsRemind(isChecked ? 1 : 2);
                setRemindEnable();
            }
        });

        sb_vkontakte_remind.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    closedAll = false;
                    btn_opt_all.setEnabled(true);
                }
                vkontakte.setIsRemind(isChecked ? 1 : 2);
                setRemindEnable();
            }
        });

        sb_tim_remind.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    closedAll = false;
                    btn_opt_all.setEnabled(true);
                }
                tim.setIsRemind(isChecked ? 1 : 2);
                setRemindEnable();
            }
        });

        sb_dingtalk_remind.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    closedAll = false;
                    btn_opt_all.setEnabled(true);
                }
                dingtalk.setIsRemind(isChecked ? 1 : 2);
                setRemindEnable();
            }
        });

        sb_work_wechat_remind.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    closedAll = false;
                    btn_opt_all.setEnabled(true);
                }
                workWeChat.setIsRemind(isChecked ? 1 : 2);
                setRemindEnable();
            }
        });

        // Same pattern as the chat apps; the other source has its own switch even though its row
        // also opens a separate screen.
        sb_other_remind.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    closedAll = false;
                    btn_opt_all.setEnabled(true);
                }
                other.setIsRemind(isChecked ? 1 : 2);
                setRemindEnable();
            }
        });
    }

    /**
     * If PermissionUtils.isPhoneEnabled already holds, phone turns on and is sent at once.
     * Otherwise the four call and contact permissions are requested under code 1, and the switch
     * stays checked until onRequestPermissionsResult confirms or reverts it.
     */
    private void checkPhonePermission() {
        if (PermissionUtils.isPhoneEnabled(this)) {
            Logger.i(tag, "phone permission granted");
            closedAll = false;
            btn_opt_all.setEnabled(true);
            phone.setIsRemind(1);
            // The switch is already checked when reached from its listener, so setChecked(true)
            // does not change anything or fire the listener; that is why setRemindEnable is called
            // explicitly next.
            sb_phone_remind.setChecked(true);
            setRemindEnable();
        } else {
            Logger.i(tag, "phone permission not granted");
            showInfoDialog(getString(R.string.app_permission3_des), new String[]
                    {Manifest.permission.READ_CALL_LOG, Manifest.permission.READ_PHONE_STATE, Manifest.permission.ANSWER_PHONE_CALLS, Manifest.permission.READ_CONTACTS}, 1);
        }
    }


    /**
     * Second step of turning phone on, run after code 1 is granted. If READ_CONTACTS is still
     * missing it is requested under code 2; otherwise do-not-disturb access is checked and phone
     * is turned on and sent.
     */
    private void checkContractPermission() {
        if (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
            Logger.i(tag, "read contract permission not granted");
            showInfoDialog(getString(R.string.app_permission2_des), new String[]{Manifest.permission.READ_CONTACTS}, 2);
        } else {
            Logger.i(tag, "read contract permission granted");
            // checkDisturb may start the settings activity, but this method still goes on to store
            // 1 and send, so the watch is updated whatever the user does in that screen.
            checkDisturb();
            closedAll = false;
            btn_opt_all.setEnabled(true);
            phone.setIsRemind(1);
            sb_phone_remind.setChecked(true);
            setRemindEnable();
        }
    }

    /**
     * Opens the notification policy (do-not-disturb) access settings when
     * isNotificationPolicyAccessGranted is false. It only logs when access is already granted or
     * when getSystemService returns no manager.
     */
    private void checkDisturb() {
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager != null) {
            boolean b = notificationManager.isNotificationPolicyAccessGranted();
            if (!b) {
                Logger.i(tag, "disturb permission not granted");
                try {
                    Intent intent = new Intent(Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS);
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                    Logger.i(tag, "disturb setting not find");
                }
            } else {
                Logger.i(tag, "disturb permission granted");
            }
        }
    }


    /**
     * If RECEIVE_SMS is missing, RECEIVE_SMS and READ_CONTACTS are requested under code 3;
     * otherwise SMS turns on and is sent. As for phone, setChecked(true) does not fire the
     * listener on a checked switch, so setRemindEnable is called directly.
     */
    private void checkSmsPermission() {
        if (ContextCompat.checkSelfPermission(NotifyRemindSettingActivity.this, Manifest.permission.RECEIVE_SMS) != PackageManager.PERMISSION_GRANTED) {
            Logger.i(tag, "sms permission not granted");
            showInfoDialog(getString(R.string.app_permission4_des), new String[]{Manifest.permission.RECEIVE_SMS, Manifest.permission.READ_CONTACTS}, 3);
        } else {
            Logger.i(tag, "sms permission granted");
            closedAll = false;
            msg.setIsRemind(1);
            sb_msg_remind.setChecked(true);
            btn_opt_all.setEnabled(true);
            setRemindEnable();
        }
    }

    /**
     * The permission-explanation dialog currently shown, or null; showInfoDialog replaces it and
     * dismissInfoDialog clears it.
     */
    private TipDialog2 perTipDialog;

    /**
     * Shows an explanation and, on confirm, requests permissions under requestCode so that
     * onRequestPermissionsResult can continue the matching step. Codes in use: 1 phone, 2
     * contacts, 3 SMS, 4 post notifications, 5 audio settings.
     */
    private void showInfoDialog(String content, final String[] permissions, final int requestCode) {
        // A new dialog is built on every call and the field is overwritten, so only the latest one
        // can be dismissed through dismissInfoDialog.
        perTipDialog = new TipDialog2(NotifyRemindSettingActivity.this);
        perTipDialog.setContent(content);
        // The confirm label depends on whether there is anything to request, so an empty array
        // shows the plain hint text.
        String str = permissions.length > 0 ? getResources().getString(R.string.app_permission_pro) : getResources().getString(R.string.app_hint);
        perTipDialog.setOpt(getString(R.string.app_spo2_i_get), str, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissInfoDialog();
                // With permissions to ask for, the outcome arrives later in
                // onRequestPermissionsResult, and nothing is turned on here.
                if (permissions.length > 0) {
                    ActivityCompat.requestPermissions(NotifyRemindSettingActivity.this, permissions, requestCode);
                } else {
                    // With an empty array no request is made: codes 1 and 3 then turn phone or SMS
                    // on directly and send, and any other code just closes the dialog.
                    if (requestCode == 1) {
                        closedAll = false;
                        phone.setIsRemind(1);
                        sb_phone_remind.setChecked(true);
                        setRemindEnable();
                    } else if (requestCode == 3) {
                        closedAll = false;
                        msg.setIsRemind(1);
                        sb_msg_remind.setChecked(true);
                        btn_opt_all.setEnabled(true);
                        setRemindEnable();
                    }
                }

            }
        });
        perTipDialog.show();
    }

    /**
     * Clearing the field after dismissing makes a second call a no-op.
     */
    private void dismissInfoDialog() {
        if (perTipDialog != null) {
            perTipDialog.dismiss();
            perTipDialog = null;
        }
    }

    /**
     * Continues whichever step asked for permissions, keyed by the request code passed to
     * showInfoDialog. Each case checks only grantResults[0], the first permission in the requested
     * array, and an empty result array counts as a denial for codes 1 to 3 and as nothing for
     * codes 4 and 5.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            // Code 1 is the phone request; grantResults[0] belongs to READ_CALL_LOG, the first
            // permission asked for, and a grant passes on to the contacts check.
            case 1:
                if (grantResults.length > 0) {
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        Logger.i(tag, "read phone granted");
                        checkContractPermission();
                    } else {
                        phone.setIsRemind(2);
                        // If the switch is still checked, setChecked(false) fires the phone
                        // listener's off branch, which stores 2 again and sends the settings.
                        sb_phone_remind.setChecked(false);
                    }
                } else {
                    phone.setIsRemind(2);
                    sb_phone_remind.setChecked(false);
                }
                break;

            // Code 2 is the contacts request. A grant turns phone on and sends it; either way
            // do-not-disturb access is checked afterwards.
            case 2:
                if (grantResults.length > 0) {
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        closedAll = false;
                        btn_opt_all.setEnabled(true);
                        phone.setIsRemind(1);
                        // The switch is already checked from the user's toggle, so the listener
                        // does not fire and setRemindEnable is called explicitly.
                        sb_phone_remind.setChecked(true);
                        setRemindEnable();
                        checkDisturb();
                    } else {
                        phone.setIsRemind(2);
                        sb_phone_remind.setChecked(false);
                        checkDisturb();
                    }
                } else {
                    phone.setIsRemind(2);
                    sb_phone_remind.setChecked(false);
                }
                break;
            // Code 3 is the SMS request; grantResults[0] belongs to RECEIVE_SMS. A grant turns SMS
            // on and sends it, and a denial unchecks the switch.
            case 3:
                if (grantResults.length > 0) {
                    Logger.d(tag, "grantResults=" + grantResults.toString());
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        closedAll = false;
                        msg.setIsRemind(1);
                        sb_msg_remind.setChecked(true);
                        btn_opt_all.setEnabled(true);
                        setRemindEnable();
                    } else {
                        msg.setIsRemind(2);
                        sb_msg_remind.setChecked(false);
                    }
                } else {
                    msg.setIsRemind(2);
                    sb_msg_remind.setChecked(false);
                }
                break;

            // Code 4 is POST_NOTIFICATIONS. A grant moves on to the isNotifyEnabled check; a
            // denial ends the chain without any message.
            case 4:
                if (grantResults.length > 0) {
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        if (!PermissionUtils.isNotifyEnabled(NotifyRemindSettingActivity.this)) {
                            showTipDialog();
                        } else {
                            Logger.i(tag, "notification permission is open");
                        }
                    }
                }
                break;
            // Code 5 is MODIFY_AUDIO_SETTINGS; a grant resumes the same chain initData runs after
            // that permission, including the Android 13 POST_NOTIFICATIONS step.
            case 5:
                if (grantResults.length > 0) {
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                            if (ContextCompat.checkSelfPermission(NotifyRemindSettingActivity.this, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
                                showInfoDialog(getString(R.string.app_notify_promission_des), new String[]{Manifest.permission.POST_NOTIFICATIONS}, 4);
                            } else {
                                if (!PermissionUtils.isNotifyEnabled(NotifyRemindSettingActivity.this)) {
                                    showTipDialog();
                                } else {
                                    Logger.i(tag, "notifycation permission is open");
                                }
                            }
                        } else {
                            if (!PermissionUtils.isNotifyEnabled(NotifyRemindSettingActivity.this)) {
                                showTipDialog();
                            } else {
                                Logger.i(tag, "notifycation permission is open");
                            }
                        }
                    }
                }
                break;
        }
    }

    /**
     * Runs again each time the user comes back from a settings screen opened here, so
     * checkMusicControl on the application is called as soon as isNotifyEnabled turns true.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (PermissionUtils.isNotifyEnabled(NotifyRemindSettingActivity.this)) {
            ((MyApplication) getApplication()).checkMusicControl();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_back:
                finish();
                break;
            // Opens NotifyHelpActivity with an explicit intent; this screen stays on the back
            // stack.
            case R.id.btn_notify_help:
                Intent intent = new Intent();
                intent.setClass(this, NotifyHelpActivity.class);
                startActivity(intent);
                break;

            // Turns every source that is on to off, then sends one update. Only states equal to 1
            // change, so hidden sources keep 0 and are still sent as UNSUPPORT.
            case R.id.btn_opt_all:
                // Without detaching, each setChecked(false) below would run its listener and send
                // its own update, up to 21 sends for one click.
                clearSwitchListener();
                if (phone.getIsRemind() == 1) {
                    phone.setIsRemind(2);
                    sb_phone_remind.setChecked(false);
                }

                if (msg.getIsRemind() == 1) {
                    msg.setIsRemind(2);
                    sb_msg_remind.setChecked(false);
                }

                if (wechat.getIsRemind() == 1) {
                    wechat.setIsRemind(2);
                    sb_wechat_remind.setChecked(false);
                }

                if (qq.getIsRemind() == 1) {
                    qq.setIsRemind(2);
                    sb_qq_remind.setChecked(false);
                }

                if (facebook.getIsRemind() == 1) {
                    facebook.setIsRemind(2);
                    sb_facebook_remind.setChecked(false);
                }

                if (twitter.getIsRemind() == 1) {
                    twitter.setIsRemind(2);
                    sb_twitter_remind.setChecked(false);
                }

                if (linkedin.getIsRemind() == 1) {
                    linkedin.setIsRemind(2);
                    sb_linkin_remind.setChecked(false);
                }

                if (whatsapp.getIsRemind() == 1) {
                    whatsapp.setIsRemind(2);
                    sb_what_remind.setChecked(false);
                }

                if (instagram.getIsRemind() == 1) {
                    instagram.setIsRemind(2);
                    sb_instagram_remind.setChecked(false);
                }

                if (skype.getIsRemind() == 1) {
                    skype.setIsRemind(2);
                    sb_skype_remind.setChecked(false);
                }

                if (gmail.getIsRemind() == 1) {
                    gmail.setIsRemind(2);
                    sb_gmail_remind.setChecked(false);
                }

                if (snapchat.getIsRemind() == 1) {
                    snapchat.setIsRemind(2);
                    sb_snapchat_remind.setChecked(false);
                }

                if (line.getIsRemind() == 1) {
                    line.setIsRemind(2);
                    sb_line_remind.setChecked(false);
                }

                if (viber.getIsRemind() == 1) {
                    viber.setIsRemind(2);
                    sb_viber_remind.setChecked(false);
                }

                if (messenger.getIsRemind() == 1) {
                    messenger.setIsRemind(2);
                    sb_messenger_remind.setChecked(false);
                }

                if (kakaotalk.getIsRemind() == 1) {
                    kakaotalk.setIsRemind(2);
                    sb_kakaotalk_remind.setChecked(false);
                }

                if (vkontakte.getIsRemind() == 1) {
                    vkontakte.setIsRemind(2);
                    sb_vkontakte_remind.setChecked(false);
                }

                if (tim.getIsRemind() == 1) {
                    tim.setIsRemind(2);
                    sb_tim_remind.setChecked(false);
                }

                if (dingtalk.getIsRemind() == 1) {
                    dingtalk.setIsRemind(2);
                    sb_dingtalk_remind.setChecked(false);
                }

                if (workWeChat.getIsRemind() == 1) {
                    workWeChat.setIsRemind(2);
                    sb_work_wechat_remind.setChecked(false);
                }

                if (other.getIsRemind() == 1) {
                    other.setIsRemind(2);
                    sb_other_remind.setChecked(false);
                }
                // One send carries all the changed states, and the listeners are reattached only
                // after it, so later user toggles work again.
                setRemindEnable();
                setSwitchListener();
                // Everything is now off, so the button is disabled whether or not the send later
                // succeeds.
                btn_opt_all.setEnabled(false);
                break;

            // Opens OtherNotifyReminderActivity with the supportApps package list under the extra
            // key "supportApps".
            case R.id.rl_other_remind:
                Intent intent1 = new Intent();
                intent1.setClass(this, OtherNotifyReminderActivity.class);
                intent1.putStringArrayListExtra("supportApps", supportApps);
                startActivity(intent1);
                break;
            default:
                break;
        }
    }

    /**
     * Sends the current remind states of all 21 sources to the watch as one SocialMsg. Without a
     * device, or with a device that is not connected, it only shows a toast and leaves the
     * SmsRemind states and switches as they are.
     */
    private void setRemindEnable() {
        Devices devices = ((MyApplication) getApplication()).getMyDevices();
        if (devices != null) {
            if (devices.isConnect()) {
                // The progress indicator stays up until one of the two callbacks dismisses it.
                showProgress2("");
                final SocialMsg cachedMsg = DeviceDataManager.getInstance().getFunctionSocialMsgData();
                // The statuses are copied before the setters below run, because those setters
                // write into cachedMsg itself, the object that onError restores from this
                // snapshot.
                final EFunctionStatus[] previous = cachedMsg == null ? null : readStatuses(cachedMsg);
                SocialMsg functionSocialMsgData = cachedMsg;
                // With no cached data a fresh SocialMsg is built; all 21 statuses read by
                // readStatuses are set below, and previous stays null, so an error then restores
                // nothing.
                if (functionSocialMsgData == null) {
                    functionSocialMsgData = new SocialMsg();
                }
                // Each source follows the same three-way mapping. For example, wechat with state 1
                // becomes SUPPORT_OPEN, a row toggled off with state 2 becomes SUPPORT_CLOSE, and
                // a hidden source with state 0 becomes UNSUPPORT.
                if (phone.getIsRemind() == 1) {
                    functionSocialMsgData.setPhone(EFunctionStatus.SUPPORT_OPEN);
                } else if (phone.getIsRemind() == 2) {
                    functionSocialMsgData.setPhone(EFunctionStatus.SUPPORT_CLOSE);
                } else {
                    functionSocialMsgData.setPhone(EFunctionStatus.UNSUPPORT);
                }

                if (msg.getIsRemind() == 1) {
                    functionSocialMsgData.setMsg(EFunctionStatus.SUPPORT_OPEN);
                } else if (msg.getIsRemind() == 2) {
                    functionSocialMsgData.setMsg(EFunctionStatus.SUPPORT_CLOSE);
                } else {
                    functionSocialMsgData.setMsg(EFunctionStatus.UNSUPPORT);
                }


                if (wechat.getIsRemind() == 1) {
                    functionSocialMsgData.setWechat(EFunctionStatus.SUPPORT_OPEN);
                } else if (wechat.getIsRemind() == 2) {
                    functionSocialMsgData.setWechat(EFunctionStatus.SUPPORT_CLOSE);
                } else {
                    functionSocialMsgData.setWechat(EFunctionStatus.UNSUPPORT);
                }
                if (qq.getIsRemind() == 1) {
                    functionSocialMsgData.setQq(EFunctionStatus.SUPPORT_OPEN);
                } else if (qq.getIsRemind() == 2) {
                    functionSocialMsgData.setQq(EFunctionStatus.SUPPORT_CLOSE);
                } else {
                    functionSocialMsgData.setQq(EFunctionStatus.UNSUPPORT);
                }


                if (facebook.getIsRemind() == 1) {
                    functionSocialMsgData.setFacebook(EFunctionStatus.SUPPORT_OPEN);
                } else if (facebook.getIsRemind() == 2) {
                    functionSocialMsgData.setFacebook(EFunctionStatus.SUPPORT_CLOSE);
                } else {
                    functionSocialMsgData.setFacebook(EFunctionStatus.UNSUPPORT);
                }


                if (twitter.getIsRemind() == 1) {
                    functionSocialMsgData.setTwitter(EFunctionStatus.SUPPORT_OPEN);
                } else if (twitter.getIsRemind() == 2) {
                    functionSocialMsgData.setTwitter(EFunctionStatus.SUPPORT_CLOSE);
                } else {
                    functionSocialMsgData.setTwitter(EFunctionStatus.UNSUPPORT);
                }


                if (whatsapp.getIsRemind() == 1) {
                    functionSocialMsgData.setWhats(EFunctionStatus.SUPPORT_OPEN);
                } else if (whatsapp.getIsRemind() == 2) {
                    functionSocialMsgData.setWhats(EFunctionStatus.SUPPORT_CLOSE);
                } else {
                    functionSocialMsgData.setWhats(EFunctionStatus.UNSUPPORT);
                }


                if (line.getIsRemind() == 1) {
                    functionSocialMsgData.setLine(EFunctionStatus.SUPPORT_OPEN);
                } else if (line.getIsRemind() == 2) {
                    functionSocialMsgData.setLine(EFunctionStatus.SUPPORT_CLOSE);
                } else {
                    functionSocialMsgData.setLine(EFunctionStatus.UNSUPPORT);
                }

                if (linkedin.getIsRemind() == 1) {
                    functionSocialMsgData.setLinkin(EFunctionStatus.SUPPORT_OPEN);
                } else if (linkedin.getIsRemind() == 2) {
                    functionSocialMsgData.setLinkin(EFunctionStatus.SUPPORT_CLOSE);
                } else {
                    functionSocialMsgData.setLinkin(EFunctionStatus.UNSUPPORT);
                }


                if (instagram.getIsRemind() == 1) {
                    functionSocialMsgData.setInstagram(EFunctionStatus.SUPPORT_OPEN);
                } else if (instagram.getIsRemind() == 2) {
                    functionSocialMsgData.setInstagram(EFunctionStatus.SUPPORT_CLOSE);
                } else {
                    functionSocialMsgData.setInstagram(EFunctionStatus.UNSUPPORT);
                }


                if (snapchat.getIsRemind() == 1) {
                    functionSocialMsgData.setSnapchat(EFunctionStatus.SUPPORT_OPEN);
                } else if (snapchat.getIsRemind() == 2) {
                    functionSocialMsgData.setSnapchat(EFunctionStatus.SUPPORT_CLOSE);
                } else {
                    functionSocialMsgData.setSnapchat(EFunctionStatus.UNSUPPORT);
                }



                if (gmail.getIsRemind() == 1) {
                    functionSocialMsgData.setGmail(EFunctionStatus.SUPPORT_OPEN);
                } else if (gmail.getIsRemind() == 2) {
                    functionSocialMsgData.setGmail(EFunctionStatus.SUPPORT_CLOSE);
                } else {
                    functionSocialMsgData.setGmail(EFunctionStatus.UNSUPPORT);
                }


                if (skype.getIsRemind() == 1) {
                    functionSocialMsgData.setSkype(EFunctionStatus.SUPPORT_OPEN);
                } else if (skype.getIsRemind() == 2) {
                    functionSocialMsgData.setSkype(EFunctionStatus.SUPPORT_CLOSE);
                } else {
                    functionSocialMsgData.setSkype(EFunctionStatus.UNSUPPORT);
                }


                if (viber.getIsRemind() == 1) {
                    functionSocialMsgData.setViber(EFunctionStatus.SUPPORT_OPEN);
                } else if (viber.getIsRemind() == 2) {
                    functionSocialMsgData.setViber(EFunctionStatus.SUPPORT_CLOSE);
                } else {
                    functionSocialMsgData.setViber(EFunctionStatus.UNSUPPORT);
                }

                if (messenger.getIsRemind() == 1) {
                    functionSocialMsgData.setMessenger(EFunctionStatus.SUPPORT_OPEN);
                } else if (messenger.getIsRemind() == 2) {
                    functionSocialMsgData.setMessenger(EFunctionStatus.SUPPORT_CLOSE);
                } else {
                    functionSocialMsgData.setMessenger(EFunctionStatus.UNSUPPORT);
                }


                if (kakaotalk.getIsRemind() == 1) {
                    functionSocialMsgData.setKakaoTalk(EFunctionStatus.SUPPORT_OPEN);
                } else if (kakaotalk.getIsRemind() == 2) {
                    functionSocialMsgData.setKakaoTalk(EFunctionStatus.SUPPORT_CLOSE);
                } else {
                    functionSocialMsgData.setKakaoTalk(EFunctionStatus.UNSUPPORT);
                }

                if (vkontakte.getIsRemind() == 1) {
                    functionSocialMsgData.setVkonTakte(EFunctionStatus.SUPPORT_OPEN);
                } else if (vkontakte.getIsRemind() == 2) {
                    functionSocialMsgData.setVkonTakte(EFunctionStatus.SUPPORT_CLOSE);
                } else {
                    functionSocialMsgData.setVkonTakte(EFunctionStatus.UNSUPPORT);
                }

                if (tim.getIsRemind() == 1) {
                    functionSocialMsgData.setTim(EFunctionStatus.SUPPORT_OPEN);
                } else if (tim.getIsRemind() == 2) {
                    functionSocialMsgData.setTim(EFunctionStatus.SUPPORT_CLOSE);
                } else {
                    functionSocialMsgData.setTim(EFunctionStatus.UNSUPPORT);
                }

                if (dingtalk.getIsRemind() == 1) {
                    functionSocialMsgData.setDingTalk(EFunctionStatus.SUPPORT_OPEN);
                } else if (dingtalk.getIsRemind() == 2) {
                    functionSocialMsgData.setDingTalk(EFunctionStatus.SUPPORT_CLOSE);
                } else {
                    functionSocialMsgData.setDingTalk(EFunctionStatus.UNSUPPORT);
                }

                if (workWeChat.getIsRemind() == 1) {
                    functionSocialMsgData.setWorkWeChat(EFunctionStatus.SUPPORT_OPEN);
                } else if (workWeChat.getIsRemind() == 2) {
                    functionSocialMsgData.setWorkWeChat(EFunctionStatus.SUPPORT_CLOSE);
                } else {
                    functionSocialMsgData.setWorkWeChat(EFunctionStatus.UNSUPPORT);
                }

                if (other.getIsRemind() == 1) {
                    functionSocialMsgData.setOther(EFunctionStatus.SUPPORT_OPEN);
                } else if (other.getIsRemind() == 2) {
                    functionSocialMsgData.setOther(EFunctionStatus.SUPPORT_CLOSE);
                } else {
                    functionSocialMsgData.setOther(EFunctionStatus.UNSUPPORT);
                }


                Logger.i(tag, "socailMsgData=" + functionSocialMsgData.toString());
                // The call is asynchronous; the switches already show the new values, and only the
                // callbacks decide whether the cache is replaced or rolled back.
                CSSDKManager.getSettingsManager().setSocialReminder(functionSocialMsgData, new JWValueCallback<SocialMsg>() {
                    @Override
                    public void onSuccess(SocialMsg data) {
                        // On success the switches are left as the user set them; the returned
                        // SocialMsg is cached but not redrawn.
                        dismissProgress2();
                        if (data != null) {
                            Logger.d(tag, "data=" + data);
                            // The cache is replaced only with what the watch returns on success.
                            // On error the cached values and the switches are restored.
                            DeviceDataManager.getInstance().setFunctionSocialMsgData(data);
                        }
                    }

                    // Rolls back to the statuses from before the send: the snapshot is written
                    // back into cachedMsg and the rows are redrawn from it.
                    @Override
                    public void onError(int code, String desc) {
                        dismissProgress2();
                        if (previous != null) {
                            writeStatuses(cachedMsg, previous);
                            // checkStatus appends to supportApps, so the list is emptied first to
                            // avoid duplicate package names.
                            supportApps.clear();
                            // The listeners are detached while the old values are drawn, otherwise
                            // the reverted switches would each trigger a new send.
                            clearSwitchListener();
                            checkStatus(cachedMsg, false);
                            setSwitchListener();
                        }
                        // The warning shows the description text from the callback, whether or not
                        // a rollback happened.
                        showWarningToast(desc);
                    }
                });
            } else {
                // Same message for a missing device and for a device that is not connected.
                showWarningToast(getString(R.string.app_device_unconnect));
            }
        } else {
            showWarningToast(getString(R.string.app_device_unconnect));
        }

    }

    /**
     * Snapshot of the 21 statuses in a fixed order: index 0 is phone, 6 whats, 7 line, 8 linkin,
     * and 20 other. writeStatuses reads the array by the same indices, so both methods must change
     * together.
     */
    private EFunctionStatus[] readStatuses(SocialMsg m) {
        return new EFunctionStatus[]{m.getPhone(), m.getMsg(), m.getWechat(), m.getQq(), m.getFacebook(),
                m.getTwitter(), m.getWhats(), m.getLine(), m.getLinkin(), m.getInstagram(), m.getSnapchat(),
                m.getGmail(), m.getSkype(), m.getViber(), m.getMessenger(), m.getKakaoTalk(), m.getVkonTakte(),
                m.getTim(), m.getDingTalk(), m.getWorkWeChat(), m.getOther()};
    }

    /**
     * Writes a readStatuses snapshot back into m by index; the array must be at least 21 long, or
     * it throws ArrayIndexOutOfBoundsException part way through, leaving m partly updated.
     */
    private void writeStatuses(SocialMsg m, EFunctionStatus[] s) {
        m.setPhone(s[0]);
        m.setMsg(s[1]);
        m.setWechat(s[2]);
        m.setQq(s[3]);
        m.setFacebook(s[4]);
        m.setTwitter(s[5]);
        m.setWhats(s[6]);
        m.setLine(s[7]);
        m.setLinkin(s[8]);
        m.setInstagram(s[9]);
        m.setSnapchat(s[10]);
        m.setGmail(s[11]);
        m.setSkype(s[12]);
        m.setViber(s[13]);
        m.setMessenger(s[14]);
        m.setKakaoTalk(s[15]);
        m.setVkonTakte(s[16]);
        m.setTim(s[17]);
        m.setDingTalk(s[18]);
        m.setWorkWeChat(s[19]);
        m.setOther(s[20]);
    }
}

/*
 * Forwards notifications from selected messaging packages to a paired device, and carries out
 * media-control commands that arrive as start intents. onNotificationPosted reads each
 * notification's title and text and picks a MessageType from the package name; for three relay
 * packages it uses the channel id instead. checkMessage then sends the message through sendMsg
 * when that type's SocialMsg switch is open, or as MessageType.OTHER when the package is in the
 * OtherNotifyDao list. onNotificationRemoved asks CSSDKManager to remove messages for the directly
 * listed packages. onStartCommand maps a "cmd" extra to media key events or volume steps.
 */
package com.eltavel.fitup.device;

import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.RemoteController;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.eltavel.fitup.common.MyApplication;
import com.eltavel.fitup.common.UserManager;
import com.eltavel.fitup.device.dao.OtherNotifyDao;
import com.eltavel.fitup.deviceopt.DeviceDataManager;
import com.eltavel.fitup.deviceopt.model.MessageType;
import com.eltavel.fitup.deviceopt.model.SendMessage;
import com.eltavel.fitup.deviceopt.model.SocialMsg;
import com.eltavel.fitup.deviceopt.v2.CSSDKManager;
import com.eltavel.fitup.utils.Logger;
import com.eltavel.fitup.utils.PermissionUtils;
import com.evmero.protocol.model.enums.EFunctionStatus;
import com.renrilin.ukprotocollibary.v2.JWCallback;

import java.util.List;

/**
 * Listens to posted and removed notifications and forwards selected apps' messages to the device
 * through CSSDKManager. It also turns "cmd" start intents into volume changes or media key events,
 * the latter sent through RemoteController when it registered and through AudioManager otherwise.
 */
public class NotifycationService extends NotificationListenerService implements RemoteController.OnClientUpdateListener {
    /**
     * Log tag shared by every Logger call here, including those inside the anonymous JWCallback
     * classes.
     */
    private final String tag = "NotifycationService";

    /**
     * Intent actions broadcast with no extras: one per posted notification, one per removal, and
     * one each for the SMS and incoming-call cases in the default branch of onNotificationPosted.
     */
    private String NOTIFY_POSTED = "notify_posted";
    private String NOTIFY_REMOVED = "notify_removed";
    private String NOTIFY_SMS = "notify_sms";
    private String NOTIFY_CALL_PHONE = "notify_call_phone";

    /**
     * Created lazily on first use and then reused by both the default branch and checkMessage, so
     * the DAO is built at most once per service instance.
     */
    private OtherNotifyDao otherNotifyDao;

    @Override
    public void onNotificationPosted(StatusBarNotification sbn) {
        super.onNotificationPosted(sbn);
        // Everything below depends on application-wide singletons, so a post that arrives before
        // the application instance exists is dropped entirely, with no broadcast.
        if (MyApplication.getInstance() == null) return;
        // subFlag is refreshed on every post rather than cached, so a change of account applies to
        // the very next notification.
        subFlag = UserManager.getInstance(this).isSubUser();
        if (subFlag) {//子帐号没有消息提醒功能
            return;
        }
        // This broadcast goes out for every post by a non-sub user, before the null checks and
        // whatever the package is.
        sendBroadcast(new Intent(NOTIFY_POSTED));
        if (sbn != null) {
            Logger.i(tag, "post = " + sbn.toString());
            String packageName = sbn.getPackageName();
            Notification notification = sbn.getNotification();
            if (notification != null) {
                Bundle extras = notification.extras;
                if (extras != null) {
                    // Missing title or text extras become empty strings, so SendMessage always
                    // receives non-null strings from this path.
                    CharSequence title = extras.getCharSequence("android.title");
                    String titleStr = "";
                    if (title != null) {
                        titleStr = title.toString();
                    }
                    CharSequence content = extras.getCharSequence("android.text");
                    String contentStr = "";
                    if (content != null) {
                        contentStr = content.toString();
                    }
                    Logger.i(tag, "title = " + titleStr + "content = " + contentStr);
                    if (packageName != null) {
                        Logger.i(tag, "package name = " + packageName);
                        // The per-app switches come from the device's function data; when it is
                        // null nothing is forwarded and only a log line is written.
                        SocialMsg msgData = DeviceDataManager.getInstance().getFunctionSocialMsgData();
                        if (msgData != null) {
                            Logger.d(tag, "msgData =" + msgData.toString());
                            // Each known package selects its own SocialMsg getter and MessageType.
                            // checkMessage then decides between sending as that type, falling back
                            // to OTHER, or dropping the notification.
                            switch (packageName) {
                                case "com.tencent.mm":
                                    int notificationId = sbn.getId();
                                    // Notifications from this package with id 419430 are skipped.
                                    // Every other id is passed on.
                                    if (notificationId != 419430) {
                                        checkMessage(packageName, titleStr, contentStr, msgData, msgData.getWechat(), MessageType.WECHAT);
                                    }
                                    break;
                                case "com.tencent.mobileqq":
                                    checkMessage(packageName, titleStr, contentStr, msgData, msgData.getQq(), MessageType.QQ);
                                    break;
                                case "com.facebook.katana":
                                    checkMessage(packageName, titleStr, contentStr, msgData, msgData.getFacebook(), MessageType.FACEBOOK);
                                    break;
                                case "com.twitter.android":
                                    checkMessage(packageName, titleStr, contentStr, msgData, msgData.getTwitter(), MessageType.TWITTER);
                                    break;
                                case "com.linkedin.android":
                                    checkMessage(packageName, titleStr, contentStr, msgData, msgData.getLinkin(), MessageType.LINKIN);
                                    break;
                                // The braces scope the local variable tag, which shadows the
                                // log-tag field only inside this case. Notifications with a null
                                // or empty notification tag are not forwarded.
                                case "com.whatsapp": {
                                    String tag = sbn.getTag();
                                    if (tag != null && !tag.isEmpty()) {
                                        checkMessage(packageName, titleStr, contentStr, msgData, msgData.getWhats(), MessageType.WHATS);
                                    }
                                    break;
                                }
                                case "com.instagram.android":
                                    checkMessage(packageName, titleStr, contentStr, msgData, msgData.getInstagram(), MessageType.INSTAGRAM);
                                    break;
                                case "com.skype.raider":
                                    checkMessage(packageName, titleStr, contentStr, msgData, msgData.getSkype(), MessageType.SKYPE);
                                    break;
                                case "com.google.android.gm":
                                    checkMessage(packageName, titleStr, contentStr, msgData, msgData.getGmail(), MessageType.GMAIL);
                                    break;
                                case "com.snapchat.android":
                                    checkMessage(packageName, titleStr, contentStr, msgData, msgData.getSnapchat(), MessageType.SNAPCHAT);
                                    break;
                                case "jp.naver.line.android":
                                    Logger.d(tag, "isSend = " + isSend + "\tsendTitle=" + sendTitle + "\tsendContent=" + sendContent);
                                    // isSend is false for about one second after any sendMsg call.
                                    // For example, a message sent at t=0 ms causes a post from
                                    // this package at t=500 ms to be dropped, while one at t=1200
                                    // ms is checked normally.
                                    if (isSend) {
                                        checkMessage(packageName, titleStr, contentStr, msgData, msgData.getLine(), MessageType.LINE);
                                    }
                                    break;
                                case "com.viber.voip":
                                    checkMessage(packageName, titleStr, contentStr, msgData, msgData.getViber(), MessageType.VIBER);
                                    break;
                                case "com.facebook.orca":
                                    checkMessage(packageName, titleStr, contentStr, msgData, msgData.getMessenger(), MessageType.MESSENGER);
                                    break;
                                case "com.kakao.talk":
                                    checkMessage(packageName, titleStr, contentStr, msgData, msgData.getKakaoTalk(), MessageType.KAKAOTALK);
                                    break;
                                case "com.vkontakte.android":
                                    checkMessage(packageName, titleStr, contentStr, msgData, msgData.getVkonTakte(), MessageType.VKONTAKTE);
                                    break;
                                case "com.tencent.tim":
                                    checkMessage(packageName, titleStr, contentStr, msgData, msgData.getTim(), MessageType.TIM);
                                    break;
                                case "com.alibaba.android.rimet":
                                    checkMessage(packageName, titleStr, contentStr, msgData, msgData.getDingTalk(), MessageType.DINGTALK);
                                    break;
                                case "com.tencent.wework":
                                    checkMessage(packageName, titleStr, contentStr, msgData, msgData.getWorkWeChat(), MessageType.WORKWECHAT);
                                    break;
                                case "com.xiaomi.xmsf":
                                case "com.google.android.gms":
                                case "com.huawei.hms":
                                    // push services relay notifications; the channel id names the source app
                                    String channelId = notification.getChannelId();
                                    // The relay package name, not the originating app's, is what
                                    // reaches checkMessage. Its OTHER fallback therefore looks up
                                    // the relay package in the list. The first matching substring
                                    // wins, so the order of these tests matters when one package
                                    // name is contained in a channel id along with another.
                                    if (channelId != null) {
                                        if (channelId.contains("com.tencent.mm")) {
                                            checkMessage(packageName, titleStr, contentStr, msgData, msgData.getWechat(), MessageType.WECHAT);
                                        } else if (channelId.contains("com.tencent.mobileqq")) {
                                            checkMessage(packageName, titleStr, contentStr, msgData, msgData.getQq(), MessageType.QQ);
                                        } else if (channelId.contains("com.facebook.katana")) {
                                            checkMessage(packageName, titleStr, contentStr, msgData, msgData.getFacebook(), MessageType.FACEBOOK);
                                        } else if (channelId.contains("com.twitter.android")) {
                                            checkMessage(packageName, titleStr, contentStr, msgData, msgData.getTwitter(), MessageType.TWITTER);
                                        } else if (channelId.contains("com.linkedin.android")) {
                                            checkMessage(packageName, titleStr, contentStr, msgData, msgData.getLinkin(), MessageType.LINKIN);
                                        } else if (channelId.contains("com.whatsapp")) {
                                            checkMessage(packageName, titleStr, contentStr, msgData, msgData.getWhats(), MessageType.WHATS);
                                        } else if (channelId.contains("com.instagram.android")) {
                                            checkMessage(packageName, titleStr, contentStr, msgData, msgData.getInstagram(), MessageType.INSTAGRAM);
                                        } else if (channelId.contains("com.skype.raider")) {
                                            checkMessage(packageName, titleStr, contentStr, msgData, msgData.getSkype(), MessageType.SKYPE);
                                        } else if (channelId.contains("com.google.android.gm")) {
                                            checkMessage(packageName, titleStr, contentStr, msgData, msgData.getGmail(), MessageType.GMAIL);
                                        } else if (channelId.contains("com.snapchat.android")) {
                                            checkMessage(packageName, titleStr, contentStr, msgData, msgData.getSnapchat(), MessageType.SNAPCHAT);
                                        } else if (channelId.contains("jp.naver.line.android")) {
                                            checkMessage(packageName, titleStr, contentStr, msgData, msgData.getLine(), MessageType.LINE);
                                        } else if (channelId.contains("com.viber.voip")) {
                                            checkMessage(packageName, titleStr, contentStr, msgData, msgData.getViber(), MessageType.VIBER);
                                        } else if (channelId.contains("com.facebook.orca")) {
                                            checkMessage(packageName, titleStr, contentStr, msgData, msgData.getMessenger(), MessageType.MESSENGER);
                                        } else if (channelId.contains("com.kakao.talk")) {
                                            checkMessage(packageName, titleStr, contentStr, msgData, msgData.getKakaoTalk(), MessageType.KAKAOTALK);
                                        } else if (channelId.contains("com.vkontakte.android")) {
                                            checkMessage(packageName, titleStr, contentStr, msgData, msgData.getVkonTakte(), MessageType.VKONTAKTE);
                                        } else if (channelId.contains("com.tencent.tim")) {
                                            checkMessage(packageName, titleStr, contentStr, msgData, msgData.getTim(), MessageType.TIM);
                                        } else if (channelId.contains("com.alibaba.android.rimet")) {
                                            checkMessage(packageName, titleStr, contentStr, msgData, msgData.getDingTalk(), MessageType.DINGTALK);
                                        } else if (channelId.contains("com.tencent.wework")) {
                                            checkMessage(packageName, titleStr, contentStr, msgData, msgData.getWorkWeChat(), MessageType.WORKWECHAT);
                                        }
                                    }
                                    break;
                                // Posts from this package are deliberately ignored: neither
                                // forwarded nor checked against the other list.
                                case "com.android.systemui":

                                    break;
                                default:
                                    Logger.d(tag, "other");
                                    // Unlisted packages are forwarded as OTHER only when the other
                                    // switch is open and the package appears in the stored list.
                                    // queryAll runs on every such post.
                                    if (msgData.getOther() == EFunctionStatus.SUPPORT_OPEN) {
                                        if (otherNotifyDao == null) {
                                            otherNotifyDao = new OtherNotifyDao(this);
                                        }
                                        List<String> packages = otherNotifyDao.queryAll();
                                        Logger.d(tag, "other packages=\tpackageName=" + packageName);
                                        if (packages != null && packages.contains(packageName)) {
                                            SendMessage message = new SendMessage(MessageType.OTHER, titleStr, contentStr, packageName);
                                            Logger.d(tag, "other=" + message.toString());
                                            sendMsg(message);
                                        }
                                    }
                                    // These three checks are independent, so a single post may
                                    // both be forwarded as OTHER and trigger the SMS or call
                                    // broadcast.
                                    if (msgData.getMsg() == EFunctionStatus.SUPPORT_OPEN && packageName.equals("com.android.mms")) {
                                        //收到短信
                                        Logger.d(tag, "来短信了");
                                        sendBroadcast(new Intent(NOTIFY_SMS));
                                    }
                                    if (msgData.getPhone() == EFunctionStatus.SUPPORT_OPEN && packageName.equals("com.android.incallui")) {
                                        //来电话了
                                        Logger.d(tag, "来电话了");
                                        sendBroadcast(new Intent(NOTIFY_CALL_PHONE));
                                    }
                                    break;
                            }
                        } else {
                            Logger.i(tag, "msg data is null");
                        }
                    }
                } else {
                    Logger.i(tag, "content is null");
                }
                Logger.i(tag, notification.toString());
            }
        } else {
            Logger.i(tag, "post is null");
        }
    }

    /**
     * The last parameter, named wechat, is the MessageType to send with, not only the one its name
     * suggests. msgData is needed only for the fallback switch.
     */
    private void checkMessage(String packageName, String titleStr, String contentStr, SocialMsg msgData, EFunctionStatus status, MessageType wechat) {
        // When the app's own switch is open, the message goes out under its own type and the other
        // list is never consulted.
        if (status == EFunctionStatus.SUPPORT_OPEN) {
            Logger.i(tag, "open");
            sendMsg(new SendMessage(wechat, titleStr, contentStr, packageName));
        } else {
            Logger.i(tag, "not open");
            // Fallback: if the app's switch is closed but the other switch is open and the package
            // is listed, the same title and text go out as MessageType.OTHER. Otherwise nothing is
            // sent.
            if (msgData.getOther() == EFunctionStatus.SUPPORT_OPEN) {
                if (otherNotifyDao == null) {
                    otherNotifyDao = new OtherNotifyDao(this);
                }
                List<String> packages = otherNotifyDao.queryAll();
                if (packages != null && packages.contains(packageName)) {
                    Logger.i(tag, "other contain");
                    sendMsg(new SendMessage(MessageType.OTHER, titleStr, contentStr, packageName));
                } else {
                    Logger.i(tag, "other not contain");
                }
            }
        }
    }

    /**
     * Unlike the posting path, there is no check here on the application instance, the sub-user
     * flag or the SocialMsg switches. A removal from a listed package is always passed to the
     * device.
     */
    @Override
    public void onNotificationRemoved(StatusBarNotification sbn) {
        super.onNotificationRemoved(sbn);
        // Sent before the package check, so every removal produces this broadcast.
        sendBroadcast(new Intent(NOTIFY_REMOVED));
        String packageName = sbn.getPackageName();
        if (TextUtils.isEmpty(packageName)) {
            return;
        }
        // Only the directly listed packages set a type. The relay packages and any other package
        // fall through the switch, leave the type unset and return at the null check below.
        SendMessage message = new SendMessage();
        message.setAppPackage(packageName);
        switch (packageName) {
            case "com.tencent.mm":
                message.setType(MessageType.WECHAT);
                break;
            case "com.tencent.mobileqq":
                message.setType(MessageType.QQ);
                break;
            case "com.facebook.katana":
                message.setType(MessageType.FACEBOOK);
                break;
            case "com.twitter.android":
                message.setType(MessageType.TWITTER);
                break;
            case "com.linkedin.android":
                message.setType(MessageType.LINKIN);
                break;
            case "com.whatsapp":
                message.setType(MessageType.WHATS);
                break;
            case "com.instagram.android":
                message.setType(MessageType.INSTAGRAM);
                break;
            case "com.skype.raider":
                message.setType(MessageType.SKYPE);
                break;
            case "com.google.android.gm":
                message.setType(MessageType.GMAIL);
                break;
            case "com.snapchat.android":
                message.setType(MessageType.SNAPCHAT);
                break;
            case "jp.naver.line.android":
                message.setType(MessageType.LINE);
                break;
            case "com.viber.voip":
                message.setType(MessageType.VIBER);
                break;
            case "com.facebook.orca":
                message.setType(MessageType.MESSENGER);
                break;
            case "com.kakao.talk":
                message.setType(MessageType.KAKAOTALK);
                break;
            case "com.vkontakte.android":
                message.setType(MessageType.VKONTAKTE);
                break;
            case "com.tencent.tim":
                message.setType(MessageType.TIM);
                break;
            case "com.alibaba.android.rimet":
                message.setType(MessageType.DINGTALK);
                break;
            case "com.tencent.wework":
                message.setType(MessageType.WORKWECHAT);
                break;
        }
        if (message.getType() == null) {
            return;
        }
        // Both callback bodies are empty, so the outcome of the removal is neither logged nor
        // retried.
        CSSDKManager.getFunctionManager().removeMessage(message, new JWCallback() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onError(int code, String msg) {

            }
        });
    }

    /**
     * Every outgoing message passes through here, both from checkMessage and from the OTHER
     * branch. Each call reopens the one-second window during which the isSend gate holds back one
     * package in onNotificationPosted.
     */
    private void sendMsg(SendMessage message) {
        Logger.i(tag, "send message");
        // sendTitle and sendContent record the last message sent. They are read only by the log
        // line in onNotificationPosted.
        this.isSend = false;
        this.sendContent = message.getContent();
        this.sendTitle = message.getTitle();
        // Each call queues another what=1 message without removing earlier ones, so the first to
        // fire resets the flag. For example, sends at 0 ms and 800 ms leave isSend true again at
        // about 1000 ms, not 1800 ms.
        this.handler.sendEmptyMessageDelayed(1, 1000);
        // The send is asynchronous. Success and failure are only logged, and the isSend timer runs
        // whatever the result.
        CSSDKManager.getFunctionManager().sendMessage(message, new JWCallback() {

            @Override
            public void onSuccess() {
                Logger.d(tag, "发送成功-->" + message.toString());
            }

            @Override
            public void onError(int errcode, String msg) {
                Logger.d(tag, "发送失败");
            }
        });
    }

    private String sendTitle;
    private String sendContent;
    /**
     * Starts true so that the gated package is forwarded normally until the first send.
     */
    private boolean isSend = true;
    /**
     * The no-argument Handler binds to the Looper of the thread that builds the service, so the
     * reset runs on that thread and not on a binder thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                // what=1 is the only message this handler acts on. It matches the code queued in
                // sendMsg and removed in onDestroy.
                isSend = true;
            }
        }
    };


    private int flags;
    // state
    private boolean registered;
    // remote controller
    private RemoteController remoteController;
    /**
     * Holds the result of the latest sub-user check. It is written in onNotificationPosted just
     * before being tested.
     */
    private boolean subFlag;

    @Override
    public void onCreate() {
        super.onCreate();
        Logger.i(tag, "MusicStateListener on create");
        // The RemoteController is registered only when notification access is reported as enabled.
        // Otherwise registered stays false and sendMusicKeyEvent uses the AudioManager path.
        if (PermissionUtils.isNotifyEnabled(this)) {
            registerRemoteController();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            // Drops any pending reset of isSend so the handler does not act after the service is
            // gone.
            handler.removeMessages(1);
        }
        // Unregistering only happens if registration succeeded. The flag is then cleared so a
        // second onDestroy cannot unregister twice.
        if (registered && remoteController != null) {
            AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
            if (audioManager != null) {
                audioManager.unregisterRemoteController(remoteController);
            }
            registered = false;
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flag, int startId) {
        Logger.i(tag, "MusicStateListener onStartCommand");
        if (intent != null) {
            // Recognised values are next, pre, play, volumeUp and volumeDown. Any other value, a
            // missing extra or a null intent does nothing beyond the log line.
            String cmd = intent.getStringExtra("cmd");
            if (cmd != null) {
                Logger.i(tag, "cmd = " + cmd);
                switch (cmd) {
                    case "next":
                        sendMusicKeyEvent(KeyEvent.KEYCODE_MEDIA_NEXT);
                        break;
                    case "pre":
                        sendMusicKeyEvent(KeyEvent.KEYCODE_MEDIA_PREVIOUS);
                        break;
                    case "play":
                        sendMusicKeyEvent(KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE);
                        break;
                    case "volumeUp":
                        adjustMusicVolume(AudioManager.ADJUST_RAISE);
                        break;
                    case "volumeDown":
                        adjustMusicVolume(AudioManager.ADJUST_LOWER);
                        break;
                }
            }
        }
        // The return value of sendMusicKeyEvent is ignored here, and the restart mode comes from
        // the superclass.
        return super.onStartCommand(intent, flag, startId);
    }

    /**
     * Registers the remote controller.
     */
    public void registerRemoteController() {
        // A new controller replaces any earlier one on each call, and registered reflects only the
        // latest attempt.
        remoteController = new RemoteController(this, this);
        try {
            // The NullPointerException catch covers a null AudioManager from getSystemService.
            // Registration then counts as failed, and key events fall back to
            // dispatchMediaKeyToAudioService.
            registered = ((AudioManager) getSystemService(Context.AUDIO_SERVICE)).registerRemoteController(remoteController);
        } catch (NullPointerException ex) {
            registered = false;
        }
    }

    /**
     * Sends a key event.
     *
     * @param keyCode The key event code
     */
    public boolean sendMusicKeyEvent(int keyCode) {
        // The result is true only when both the down and up events were accepted by the
        // RemoteController. The AudioManager path never changes it, so that path always returns
        // false.
        boolean success = false;
        if (registered && remoteController != null) {
            Logger.i(tag, "remote send = " + keyCode);
            KeyEvent down = new KeyEvent(KeyEvent.ACTION_DOWN, keyCode);
            success = remoteController.sendMediaKeyEvent(down);
            KeyEvent up = new KeyEvent(KeyEvent.ACTION_UP, keyCode);
            // The &= keeps a failed down event from being hidden by a successful up event: true &
            // false yields false.
            success &= remoteController.sendMediaKeyEvent(up);
        } else {
            Logger.i(tag, "AudioManager send = " + keyCode);
            // Both events share one uptime timestamp for down time and event time. changeAction
            // copies the down event with only the action changed, so the pair reads as a single
            // press.
            long eventTime = SystemClock.uptimeMillis();
            KeyEvent downEvent = new KeyEvent(eventTime, eventTime,
                    KeyEvent.ACTION_DOWN, keyCode, 0);
            dispatchMediaKeyToAudioService(downEvent);
            dispatchMediaKeyToAudioService(KeyEvent.changeAction(downEvent,
                    KeyEvent.ACTION_UP));
        }
        return success;
    }

    /**
     * The RemoteController listener callbacks are implemented with empty bodies. The controller is
     * used only to send key events, not to track playback.
     */
    @Override
    public void onClientChange(boolean clearing) {

    }

    @Override
    public void onClientPlaybackStateUpdate(int state) {

    }

    @Override
    public void onClientPlaybackStateUpdate(int state, long stateChangeTime, long currentPosMs, float speed) {

    }

    @Override
    public void onClientTransportControlUpdate(int transportControlFlags) {

    }

    @Override
    public void onClientMetadataUpdate(RemoteController.MetadataEditor metadataEditor) {

    }

    private void adjustMusicVolume(int direction) {
        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        if (audioManager != null) {
            // Moves the music stream one step in the given direction. Flags 0 means no volume UI
            // or sound is shown for the change.
            audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, direction, 0);
        }
    }

    private void dispatchMediaKeyToAudioService(KeyEvent event) {
        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        if (audioManager != null) {
            try {
                audioManager.dispatchMediaKeyEvent(event);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}

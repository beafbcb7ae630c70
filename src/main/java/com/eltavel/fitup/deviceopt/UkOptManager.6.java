package com.eltavel.fitup.deviceopt;

import android.content.Context;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import com.eltavel.fitup.deviceopt.listener.BatteryListener;
import com.eltavel.fitup.deviceopt.listener.BpSettingListener;
import com.eltavel.fitup.deviceopt.listener.CheckSpo2Listener;
import com.eltavel.fitup.deviceopt.listener.DeviceUserInfoListener;
import com.eltavel.fitup.deviceopt.listener.SocialMsgListener;
import com.eltavel.fitup.deviceopt.listener.TestBpListener;
import com.eltavel.fitup.deviceopt.listener.TestGluListener;
import com.eltavel.fitup.deviceopt.listener.TestSpo2Listener;
import com.eltavel.fitup.deviceopt.listener.TodayStepListener;
import com.eltavel.fitup.deviceopt.model.BpTest;
import com.eltavel.fitup.deviceopt.model.DeviceUserInfo;
import com.eltavel.fitup.deviceopt.model.OptStatus;
import com.eltavel.fitup.deviceopt.model.PrivateBpSetting;
import com.eltavel.fitup.deviceopt.model.SocialMsg;
import com.eltavel.fitup.utils.Logger;
import com.evmero.protocol.model.enums.EBPDetectStatus;
import com.evmero.protocol.model.enums.EBPStatus;
import com.evmero.protocol.model.enums.EFunctionStatus;
import com.evmero.protocol.model.enums.ESex;
import com.renrilin.ukprotocollibary.WristbandManager;
import com.renrilin.ukprotocollibary.applicationlayer.ApplicationLayerNotifyPacket;
import com.renrilin.ukprotocollibary.applicationlayer.ApplicationLayerPrivateBpPacket;
import com.renrilin.ukprotocollibary.applicationlayer.ApplicationLayerUserPacket;
import com.renrilin.ukprotocollibary.model.enums.DeviceFunctionStatus;
import com.renrilin.ukprotocollibary.v2.common.executor.JWArchTaskExecutor;
import java.util.Random;

/**
 * Each request saves its listener in a field and runs the device call off the main thread. The
 * outcome comes back through the handler as a numbered message. A newer call replaces the saved
 * listener, so only the latest caller hears the result.
 */
public class UkOptManager implements IOptManager {

    private Context context;
    private String tag = "UkOptManager";
    private TestBpListener bpListener;
    private BatteryListener batteryListener;
    private DeviceUserInfoListener infoListener;
    private TodayStepListener todayStepListener;
    /**
     * Start and stop keep separate listeners, so a stop does not take the start's callback.
     */
    private TestSpo2Listener startSpo2Listener;
    private TestSpo2Listener stopSpo2Listener;
    private CheckSpo2Listener checkSpo2Listener;
    private int todayStep;
    private float todayDistance;
    private float todayCalc;
    private Handler handler;
    private SocialMsgListener socialMsgListener;

    private CountDownTimer timer;//测量血压定时器
    private boolean bpTestFlag;
    private boolean receivedBp;

    private CountDownTimer gluTestTimer;//测量血糖的定时器
    private TestGluListener gluListener;
    private boolean gluTestFlag;
    private boolean receivedGlu;

    @Override
    public void readPrivateBp(BpSettingListener bpSettingListener) {
        // 增加获取个性化血压设置
        ApplicationLayerPrivateBpPacket privateBp =
                WristbandManager.getInstance(this.context).readPrivateBp();
        // The device is read on the caller's thread even when there is no listener; the result is
        // then dropped.
        if (bpSettingListener != null) {
            PrivateBpSetting setting = new PrivateBpSetting();
            setting.setAdjust(false);
            // Reading back never reports adjust progress, so it is fixed at 0 and not adjusting.
            setting.setProgress(00);

            setting.setPrivateMode(privateBp.isOpen());
            setting.setHigh(privateBp.getHighValue());
            setting.setLow(privateBp.getLowValue());
            setting.setStatus(EBPStatus.READ_SUCCESS);
            bpSettingListener.onBpSetting(setting);
        }
    }

    @Override
    public void setPrivateBp(PrivateBpSetting setting, BpSettingListener bpSettingListener) {
        // 设置个性化血压
        ApplicationLayerPrivateBpPacket privateBp = new ApplicationLayerPrivateBpPacket();
        privateBp.setOpen(setting.isPrivateMode());
        privateBp.setHighValue(setting.getHigh());
        privateBp.setLowValue(setting.getLow());
        // The packet is written on the disk IO executor, and this method does not wait for it.
        JWArchTaskExecutor.getInstance().executeOnDiskIO(new Runnable() {
            @Override
            public void run() {
                WristbandManager.getInstance(context).setPrivateBp(privateBp);
            }
        });

        // Success is reported right away from the requested setting, before the device write has
        // run and whatever its outcome.
        if (bpSettingListener != null && setting != null) {
            if (setting.isPrivateMode()) {
                setting.setStatus(EBPStatus.SETTING_PRIVATE_SUCCESS);
            } else {
                setting.setStatus(EBPStatus.SETTING_NORMAL_SUCCESS);
            }
            bpSettingListener.onBpSetting(setting);
        }
    }

    @Override
    public void startTestBp(boolean manual, TestBpListener bpListener) {
        Logger.i(tag, "startTestBp");
        this.bpListener = bpListener;
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean b = WristbandManager.getInstance(context).readBpValue();
                if (!b)  handler.sendEmptyMessage(6);
                else {
                    // receivedBp is cleared before message 28 is posted. Without that, a result
                    // left over from an earlier test would hide this test's progress.
                    receivedBp = false;
                    handler.sendEmptyMessage(28);
                }
                 // The flag is set whether the start succeeded or failed, and only after the
                 // message has been posted.
                 bpTestFlag = true;
            }
        }).start();
    }

    /**
     * Reports busy when a test was started but no reading has come back.
     */
    private void checkReceiverBp() {
        if (bpTestFlag) {
            if (!receivedBp) {
                if (bpListener != null) {
                    BpTest bpTest = new BpTest();
                    bpTest.setStatus(EBPDetectStatus.STATE_BP_BUSY);
                    bpListener.onTestBp(bpTest);
                }
            }
        }
    }

    /**
     * Cancels any running timer first, so a restart never leaves two timers ticking the same
     * listener.
     */
    private void startTimer() {
        if (timer != null)  timer.cancel();
        // 32秒的模拟进度
        timer = new CountDownTimer(32 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                Logger.i(tag, "millisUntilFinished=" + millisUntilFinished);
                // Ticks are shown only while a test is running and no result has been received.
                // Once either flag changes, the timer keeps counting but the listener hears
                // nothing more.
                if (bpTestFlag) {
                    if (!receivedBp) {
                        if (bpListener != null) {
                            BpTest bpTest = new BpTest();
                            bpTest.setStatus(EBPDetectStatus.STATE_BP_NORMAL);
                            Random random = new Random();
                            // sec counts whole seconds elapsed out of 32, and 3.125 * 32 = 100, so
                            // pre climbs to 100 by the end. At 16000 ms left, sec = 16, pre = 50
                            // and progress is 51 to 53.
                            int sec = 32 - (int)(millisUntilFinished/1000);
                            int pre = (int) (3.125f * (float)sec);
                            // The random 1 to 3 added on top makes the shown progress jitter.
                            // Capping at 99 keeps this simulated bar from ever showing 100, so
                            // full progress can only come from a real result.
                            int progress = random.nextInt(3) + pre + 1;
                            if (progress > 99) {
                                progress = 99;
                            }
                            Logger.i(tag, "sec = " + sec + " pre = " + pre + " progress = " + progress);
                            bpTest.setProgress(progress);
                            bpListener.onTestBp(bpTest);
                        }
                    }
                }
            }

            // Nothing is sent when the timer ends, so a test with no result just stops moving at
            // its last value.
            @Override
            public void onFinish() {

            }
        }.start();
    }

    private void startGluTimer() {
        if (gluTestTimer != null) {
            gluTestTimer.cancel();
        }
        // 30秒的模拟进度
        gluTestTimer = new CountDownTimer( 30 * 1000 , 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                Logger.i(tag, "gluTestTimer millisUntilFinished=" + millisUntilFinished);
                if (gluTestFlag) {
                    if (!receivedGlu) {
                        if (gluListener != null) {
                            //只有在测试的过程中不会接收到数据的情况下才会去回调
                            Random random = new Random();
                            // sec counts whole seconds elapsed out of 30. With 3.225 per second,
                            // pre reaches 96 at sec = 30, so progress stays in 1 to 99. At sec =
                            // 10, pre = 32 and progress is 33 to 35.
                            int sec = 30 - (int)(millisUntilFinished/1000);
                            int pre = (int) (3.225f * (float)sec);
                            int progress = random.nextInt(3) + pre + 1;
                            if (progress >= 100) {
                                progress = 99;
                            }
                            Logger.i(tag, "sec = " + sec + " pre = " + pre + " progress = " + progress);
                            gluListener.onTestProgress(progress);
                        }
                    }
                }
            }

            @Override
            public void onFinish() {

            }
        }.start();

    }

    @Override
    public void stopTestBp(boolean manual, TestBpListener bpListener) {
        Logger.i(tag, "stopTestBp");
        this.bpListener = bpListener;
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean b = WristbandManager.getInstance(context).stopReadBpValue();
                if (b)   handler.sendEmptyMessage(7);
                else  handler.sendEmptyMessage(8);
                // The flag is cleared whether the stop succeeded or not, which halts any progress
                // ticks.
                bpTestFlag = false;
            }
        }).start();
    }

    @Override
    public void checkSpo2MeasureStatus(CheckSpo2Listener listener) {
        this.checkSpo2Listener = listener;
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Posts 113 when the status check returns true and 114 otherwise.
                boolean b = WristbandManager.getInstance(context).checkSpo2Status();
                if (b)  handler.sendEmptyMessage(113);
                else handler.sendEmptyMessage(114);
            }
        }).start();
    }

    @Override
    public void startTestSpo2(final TestSpo2Listener testSpo2Listener) {
        Logger.i(tag, "startTestSpo2");
        this.startSpo2Listener = testSpo2Listener;
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean b = WristbandManager.getInstance(context).setSpo2Status(true);
                if (b)  handler.sendEmptyMessage(107);
                else  handler.sendEmptyMessage(108);
            }
        }).start();
    }

    @Override
    public void stopTestSpo2(TestSpo2Listener testSpo2Listener) {
        Logger.i(tag, "stopTestSpo2");
        this.stopSpo2Listener = testSpo2Listener;
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean b = WristbandManager.getInstance(context).setSpo2Status(false);
                if (b)   handler.sendEmptyMessage(111);
                else   handler.sendEmptyMessage(112);
            }
        }).start();
    }


    @Override
    public void setSocialReminder(final SocialMsg socialReceiverMessage, SocialMsgListener socialMsgListener) {
        Logger.i(tag, "setSocialReminder");
        this.socialMsgListener = socialMsgListener;
        // With a null message nothing is sent to the device, but the listener has already been
        // replaced.
        if (socialReceiverMessage != null) {
            final EFunctionStatus statusCall = socialReceiverMessage.getPhone();
            final EFunctionStatus statusMsg = socialReceiverMessage.getMsg();
            final EFunctionStatus statusQQ = socialReceiverMessage.getQq();
            final EFunctionStatus statusWechat = socialReceiverMessage.getWechat();
            final EFunctionStatus statusLine = socialReceiverMessage.getLine();
            final EFunctionStatus statusTwitter = socialReceiverMessage.getTwitter();
            final EFunctionStatus statusFacebook = socialReceiverMessage.getFacebook();
            final EFunctionStatus statusMessager = socialReceiverMessage.getMessenger();
            final EFunctionStatus statusWhatsapp = socialReceiverMessage.getWhats();
            final EFunctionStatus statusLinkin = socialReceiverMessage.getLinkin();
            final EFunctionStatus statusInS = socialReceiverMessage.getInstagram();
            final EFunctionStatus statusSkype = socialReceiverMessage.getSkype();
            final EFunctionStatus statusViber = socialReceiverMessage.getViber();
            final EFunctionStatus statusKako = socialReceiverMessage.getKakaoTalk();
            final EFunctionStatus statusVkonTak = socialReceiverMessage.getVkonTakte();
            final EFunctionStatus statusTim = socialReceiverMessage.getTim();
            final EFunctionStatus statusGmail = socialReceiverMessage.getGmail();
            final EFunctionStatus statusDing = socialReceiverMessage.getDingTalk();
            final EFunctionStatus statusWorkWechat = socialReceiverMessage.getWorkWeChat();
            final EFunctionStatus statusOther = socialReceiverMessage.getOther();
            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    ApplicationLayerNotifyPacket packet = new ApplicationLayerNotifyPacket();
                    // Only SUPPORT_OPEN turns an app on. Every other value, null included, is sent
                    // as SUPPORT_CLOSE.
                    packet.setCall(statusCall == EFunctionStatus.SUPPORT_OPEN ? DeviceFunctionStatus.SUPPORT_OPEN : DeviceFunctionStatus.SUPPORT_CLOSE);
                    packet.setSms(statusMsg == EFunctionStatus.SUPPORT_OPEN ? DeviceFunctionStatus.SUPPORT_OPEN : DeviceFunctionStatus.SUPPORT_CLOSE);
                    packet.setQQ(statusQQ == EFunctionStatus.SUPPORT_OPEN ? DeviceFunctionStatus.SUPPORT_OPEN : DeviceFunctionStatus.SUPPORT_CLOSE);
                    packet.setWeChat(statusWechat == EFunctionStatus.SUPPORT_OPEN ? DeviceFunctionStatus.SUPPORT_OPEN : DeviceFunctionStatus.SUPPORT_CLOSE);
                    packet.setLine(statusLine == EFunctionStatus.SUPPORT_OPEN ? DeviceFunctionStatus.SUPPORT_OPEN : DeviceFunctionStatus.SUPPORT_CLOSE);
                    packet.setTwitter(statusTwitter == EFunctionStatus.SUPPORT_OPEN ? DeviceFunctionStatus.SUPPORT_OPEN : DeviceFunctionStatus.SUPPORT_CLOSE);
                    packet.setFacebook(statusFacebook == EFunctionStatus.SUPPORT_OPEN ? DeviceFunctionStatus.SUPPORT_OPEN : DeviceFunctionStatus.SUPPORT_CLOSE);
                    packet.setMessenger(statusMessager == EFunctionStatus.SUPPORT_OPEN ? DeviceFunctionStatus.SUPPORT_OPEN : DeviceFunctionStatus.SUPPORT_CLOSE);
                    packet.setWhatsApp(statusWhatsapp == EFunctionStatus.SUPPORT_OPEN ? DeviceFunctionStatus.SUPPORT_OPEN : DeviceFunctionStatus.SUPPORT_CLOSE);
                    packet.setLinkedIn(statusLinkin == EFunctionStatus.SUPPORT_OPEN ? DeviceFunctionStatus.SUPPORT_OPEN : DeviceFunctionStatus.SUPPORT_CLOSE);
                    packet.setInstagram(statusInS == EFunctionStatus.SUPPORT_OPEN ? DeviceFunctionStatus.SUPPORT_OPEN : DeviceFunctionStatus.SUPPORT_CLOSE);
                    packet.setSkype(statusSkype == EFunctionStatus.SUPPORT_OPEN ? DeviceFunctionStatus.SUPPORT_OPEN : DeviceFunctionStatus.SUPPORT_CLOSE);
                    packet.setViber(statusViber == EFunctionStatus.SUPPORT_OPEN ? DeviceFunctionStatus.SUPPORT_OPEN : DeviceFunctionStatus.SUPPORT_CLOSE);
                    packet.setKakaoTalk(statusKako == EFunctionStatus.SUPPORT_OPEN ? DeviceFunctionStatus.SUPPORT_OPEN : DeviceFunctionStatus.SUPPORT_CLOSE);
                    packet.setVkonTakte(statusVkonTak == EFunctionStatus.SUPPORT_OPEN ? DeviceFunctionStatus.SUPPORT_OPEN : DeviceFunctionStatus.SUPPORT_CLOSE);
                    packet.setTim(statusTim == EFunctionStatus.SUPPORT_OPEN ? DeviceFunctionStatus.SUPPORT_OPEN : DeviceFunctionStatus.SUPPORT_CLOSE);
                    packet.setGmail(statusGmail == EFunctionStatus.SUPPORT_OPEN ? DeviceFunctionStatus.SUPPORT_OPEN : DeviceFunctionStatus.SUPPORT_CLOSE);
                    packet.setDingTalk(statusDing == EFunctionStatus.SUPPORT_OPEN ? DeviceFunctionStatus.SUPPORT_OPEN : DeviceFunctionStatus.SUPPORT_CLOSE);
                    packet.setWorkWechat(statusWorkWechat == EFunctionStatus.SUPPORT_OPEN ? DeviceFunctionStatus.SUPPORT_OPEN : DeviceFunctionStatus.SUPPORT_CLOSE);
                    packet.setOther(statusOther == EFunctionStatus.SUPPORT_OPEN ? DeviceFunctionStatus.SUPPORT_OPEN : DeviceFunctionStatus.SUPPORT_CLOSE);
                    boolean b = WristbandManager.getInstance(context).setAllNotify(packet);
                    // Message 9 is posted only on success; a failed write posts nothing.
                    if (b) {
                        Message message = new Message();
                        message.what = 9;
                        message.obj = socialReceiverMessage;
                        handler.sendMessage(message);
                    }
                }
            });
            thread.start();
        }
    }

    //读取电量
    @Override
    public void readBattery(BatteryListener batteryListener) {
        Logger.i(tag, "readBattery");
        this.batteryListener = batteryListener;
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Nothing is sent from here; the saved listener is answered later, outside this
                // method.
                WristbandManager.getInstance(context).readBatteryLevel();
            }
        }).start();
    }

    @Override
    public void syncUserInfo(final DeviceUserInfo deviceUserInfo, final DeviceUserInfoListener infoListener) {
        Logger.i(tag, "syncUserInfo");
        this.infoListener = infoListener;
        new Thread(new Runnable() {

            @Override
            public void run() {
                ESex sex = deviceUserInfo.getSex();
                final int age = deviceUserInfo.getAge();
                final int height = deviceUserInfo.getHeight();
                final int weight = deviceUserInfo.getWeight();
                // Any sex other than MAN, including null, is sent to the device as female.
                final ApplicationLayerUserPacket packet = new ApplicationLayerUserPacket(sex == ESex.MAN,
                        age, height, weight);
                boolean b = WristbandManager.getInstance(context).setUserProfile(packet);
                if (b) {
                    try {
                        // The device writes run in a fixed order with a 100 ms pause between them.
                        // The first failure skips the rest, and message 11 is posted on every path
                        // with the status set.
                        Thread.sleep(100);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    b = WristbandManager.getInstance(context).setTargetStep(deviceUserInfo.getTarget());
                    if (b) {
                        try {
                            Thread.sleep(100);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        b = WristbandManager.getInstance(context).setTargetCalc(deviceUserInfo.getTargetCalc());
                        if (b) {
                            deviceUserInfo.setStatus(OptStatus.SETTING_SUCCESS);
                            Message message = new Message();
                            message.what = 11;
                            message.obj = deviceUserInfo;
                            handler.sendMessage(message);
                        }else {
                            deviceUserInfo.setStatus(OptStatus.SETTING_FAIL);
                            Message message = new Message();
                            message.what = 11;
                            message.obj = deviceUserInfo;
                            handler.sendMessage(message);
                        }
                    }else {
                        deviceUserInfo.setStatus(OptStatus.SETTING_FAIL);
                        Message message = new Message();
                        message.what = 11;
                        message.obj = deviceUserInfo;
                        handler.sendMessage(message);
                    }
                }else {
                    deviceUserInfo.setStatus(OptStatus.SETTING_FAIL);
                    Message message = new Message();
                    message.what = 11;
                    message.obj = deviceUserInfo;
                    handler.sendMessage(message);
                }
            }
        }).start();
    }

    @Override
    public void syncTodayStep(TodayStepListener todayStepListener) {
        Logger.i(tag, "syncTodayStep");
        this.todayStepListener = todayStepListener;
        // This answers from the cached step, distance and calorie fields, without asking the
        // device.
        queryLocalTotal();//读取本地数据
    }

    private void queryTodayTotal() {
        // Asks through the handler with message 47 rather than calling the device directly.
        handler.sendEmptyMessage(47);
    }

    private void queryLocalTotal() {
        // With no listener set, the cached values are not sent anywhere.
        if (todayStepListener != null) {
            com.evmero.protocol.model.datas.SportData sportData = new com.evmero.protocol.model.datas.SportData();
            sportData.setStep(todayStep);
            sportData.setDis(todayDistance);
            sportData.setKcal(todayCalc);
            todayStepListener.onTodayStep(sportData);
        }
    }
}

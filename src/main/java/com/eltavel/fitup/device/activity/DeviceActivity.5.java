package com.eltavel.fitup.device.activity;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import com.eltavel.fitup.R;
import com.eltavel.fitup.common.AppConstants;
import com.eltavel.fitup.common.BaseActivity;
import com.eltavel.fitup.common.MyApplication;
import com.eltavel.fitup.common.UserManager;
import com.eltavel.fitup.device.model.Devices;
import com.eltavel.fitup.deviceopt.DeviceDataManager;
import com.eltavel.fitup.deviceopt.model.DeviceFunction;
import com.eltavel.fitup.deviceopt.model.DeviceType;
import com.eltavel.fitup.deviceopt.model.PwdInfo;
import com.eltavel.fitup.deviceopt.model.SwitchSetting;
import com.eltavel.fitup.deviceopt.v2.CSSDKManager;
import com.eltavel.fitup.deviceopt.v2.entity.CSDeviceInfo;
import com.eltavel.fitup.login.model.UserInfo;
import com.eltavel.fitup.login.model.UserInfoResultBean;
import com.eltavel.fitup.login.model.VisitInfoResultBean;
import com.eltavel.fitup.utils.AppUtils;
import com.eltavel.fitup.utils.HealthFunctionHelper;
import com.eltavel.fitup.utils.Logger;
import com.evmero.protocol.model.enums.EFunctionStatus;
import com.wind.me.xskinloader.SkinManager;

public class DeviceActivity extends BaseActivity {

    private RelativeLayout rl_timer;
    private RelativeLayout rl_alarm2_remind;
    private RelativeLayout rl_event_remind;
    private RelativeLayout rl_event_remind2;
    private RelativeLayout rl_clear_data;
    private RelativeLayout rl_font_update;
    private RelativeLayout rl_default_pager;
    private RelativeLayout rl_light_control;
    private RelativeLayout rl_self_blood_pressure;
    private RelativeLayout rl_sos_number;
    private RelativeLayout rl_distrub;
    private RelativeLayout rl_sharke_take_photo;
    private RelativeLayout rl_female_function;
    private RelativeLayout rl_light_time;
    private RelativeLayout rl_private_uric_acid;
    private RelativeLayout rl_private_blood_fat;
    private RelativeLayout rl_private_glu;
    private RelativeLayout rl_private_blood_sugar_cycle;
    private RelativeLayout rl_physiological_cycle;
    private RelativeLayout rl_find_device;
    private RelativeLayout rl_reset_device;
    private RelativeLayout rl_reset_device_pwd;
    private RelativeLayout rl_date_format;
    private RelativeLayout rl_address_book;
    private RelativeLayout rl_clock_remind;
    private RelativeLayout rl_turn_light;
    private RelativeLayout rl_hide_health_function;
    private RelativeLayout rl_sit_remind;
    private RelativeLayout rl_temperature_reminder;
    private RelativeLayout rl_ear_pair;
    private RelativeLayout rl_ear_pair_status;
    private ImageView iv_ear_pair;
    private TextView tv_ear_pair;
    private ImageView iv_ear_pair_status;
    private RelativeLayout rl_step_watch;
    private RelativeLayout rl_auto_lock;
    private RelativeLayout rl_home_style;
    private RelativeLayout rl_home_style2;
    private RelativeLayout rl_electronic_card;
    private RelativeLayout rl_drink_water_reminder;
    private RelativeLayout rl_medication_reminder;
    private TextView tv_heart_rate_remind;

    private Switch sb_step_watch;
    private Switch sb_auto_lock;
    private ImageView iv_long_sit_right;
    private TextView tv_device_num;
    private int versionCode;
    private String version;
    private String testVersion;
    /**
     * Device number from pwdInfo. The shown code uses it for the audio list checks and the
     * per-number row exceptions.
     */
    private int number;
    private boolean adjust;
    private boolean isDeepFit;

    private TextView tv_font_version;
    private boolean rateWarnFlag;
    private Devices devices;
    private TextView tv_screen;
    private TextView tv_firmware_version;

    /**
     * Reads the connected device's info and supported functions and shows or hides the
     * matching settings rows; finishes the activity when no device is connected.
     */
    private void checkConfirmPwd() {
        MyApplication myApplication = (MyApplication) getApplication();
        Devices device = myApplication.getMyDevices();

        Logger.d("DeviceActivity", "device = " + device);

        // Without a connected device the screen closes. A connected but unconfirmed device leaves
        // the rows untouched and keeps the activity open.
        if (device != null && device.isConnect()) {
            if (DeviceDataManager.getInstance().isConfirmed()) {
                boolean deepFit = AppUtils.isDeepFit();
                CSDeviceInfo csDeviceInfo = CSSDKManager.getInstance().getCurDeviceInfo();
                // Here && binds tighter than ||, so QC devices always qualify and UK devices
                // qualify only when deepFit is true. This line only ever makes the reset row
                // visible and never hides it.
                if (csDeviceInfo != null && (csDeviceInfo.getDeviceType() == DeviceType.QC || csDeviceInfo.getDeviceType() == DeviceType.UK && deepFit)) {
                    rl_reset_device.setVisibility(View.VISIBLE);
                }
                PwdInfo pwdInfo = DeviceDataManager.getInstance().getPwdData();
                DeviceFunction functionData = DeviceDataManager.getInstance().getFunctionDeviceSupportData();
                SwitchSetting customSettingData = DeviceDataManager.getInstance().getCustomSettingData();
                // When pwdInfo is null these fields keep their previous values, which start at 0.
                // The later checks on number against the audio list and against 933, 3031 and 332
                // then use that stale value.
                if (pwdInfo != null) {
                    number = pwdInfo.getDeviceNumber();
                    versionCode = pwdInfo.getDeviceVersionNumber();
                    version = pwdInfo.getDeviceVersion();
                    testVersion = pwdInfo.getDeviceTestVersion();
                    tv_firmware_version.setText(version);
                    // MY devices do not show the bracketed device number.
                    if (!CSSDKManager.getInstance().isMYDevice()) {
                        tv_device_num.setText("[" + number + "]");
                    }
                    tv_font_version.setText(pwdInfo.getFontVersionName());
                    // Deep fit builds and device numbers in the audio list get the audio pairing
                    // icon and label. All others get the ear pairing ones.
                    if (deepFit || DeviceDataManager.getInstance().getAudioNums().contains(number)) {
                        SkinManager.get().setImageDrawable(iv_ear_pair, R.drawable.icon_audio_pair);
                        tv_ear_pair.setText(getString(R.string.app_gt3_audio_pair));
                    } else {
                        SkinManager.get().setImageDrawable(iv_ear_pair, R.drawable.setting_device_icon_ear_pair);
                        tv_ear_pair.setText(getString(R.string.app_ear_pair));
                    }
                }

                // This starts false and is set true by each screen-related row that gets shown:
                // home style, night turn, screen light, light time, default pager and auto lock.
                // The screen header at the end is shown only if one of them turned it true, so any
                // new screen row must also set it.
                boolean screenConfig = false; // whether any screen setting row is shown

                if (functionData != null) {
                    Logger.d("DeviceActivity", "functionDeviceSupportData=" + functionData.toString());
                    EFunctionStatus earPhone = functionData.getEarPhone();
                    EFunctionStatus heartWaring = functionData.getHeartWaring();
                    EFunctionStatus longseat = functionData.getLongseat();
                    EFunctionStatus nightTurnSetting = functionData.getNightTurnSetting();
                    EFunctionStatus disturbFunction = functionData.getDisturbFunction();
                    EFunctionStatus alarm2 = functionData.getAlarm2();
                    EFunctionStatus eventFunction = functionData.getEventFunction();
                    EFunctionStatus eventFunction2 = functionData.getEventFunction2();
                    EFunctionStatus countDown = functionData.getCountDown();
                    EFunctionStatus camera = functionData.getCamera();
                    EFunctionStatus privateBp = functionData.getPrivateBp();
                    EFunctionStatus findDeviceFunction = functionData.getFindDeviceFunction();
                    EFunctionStatus angioAdjuster = functionData.getAngioAdjuster();
                    EFunctionStatus screenLight = functionData.getScreenLight();
                    EFunctionStatus screenLight1 = functionData.getScreenLightTime();
                    EFunctionStatus screenStyleFunction = functionData.getScreenStyleFunction();
                    EFunctionStatus defaultPagerFunction = functionData.getDefaultPagerFunction();
                    EFunctionStatus pwdFunction = functionData.getPwdFunction();
                    EFunctionStatus labelAlarm = functionData.getLabelAlarm();
                    EFunctionStatus clearData = functionData.getClearData();
                    EFunctionStatus customUi = functionData.getCustomUi();
                    EFunctionStatus modeUpgrade = functionData.getModeUpgrade();
                    EFunctionStatus addressBook = functionData.getAddressBook();
                    EFunctionStatus sosNumber = functionData.getSOSNumber();
                    EFunctionStatus women = functionData.getWomen();
                    EFunctionStatus rtkBpSetting = functionData.getRtkBpSetting();
                    EFunctionStatus rtkBp3 = functionData.getRtkBp3();
                    EFunctionStatus dateFormat = functionData.getDateFormat();
                    EFunctionStatus temperatureReminder = functionData.getTemperatureReminder();
                    EFunctionStatus drinkWaterReminder = functionData.getDrinkWaterReminder();
                    EFunctionStatus medicationReminder = functionData.getMedicationReminder();
                    EFunctionStatus highHrv = functionData.getHighHrv();
                    EFunctionStatus uricAcidContinuousMonitoring = functionData.getUricAcidContinuousMonitoring();
                    EFunctionStatus bloodFatContinuousMonitoring = functionData.getBloodFatContinuousMonitoring();
                    EFunctionStatus bloodSugarCycleFunction = functionData.getBloodSugarCycleFunction();
                    EFunctionStatus gluStatus = functionData.getGlu();
                    EFunctionStatus physiologicalCycle = functionData.getPhysiologicalCycle();
                    EFunctionStatus electronicCard = functionData.getElectronicCard();
                    EFunctionStatus hideHealthFunction = functionData.getHideHealthFunction();

                    // This is false when the heart warning status is null or anything other than
                    // SUPPORT. It also decides the heart rate title below.
                    rateWarnFlag = heartWaring != null && heartWaring == EFunctionStatus.SUPPORT;

                    // The gender comes from the logged-in user's info first and falls back to the
                    // visitor info. If neither holds a user, rl_female_function keeps its current
                    // visibility.
                    if (women != null && women == EFunctionStatus.SUPPORT) {
                        MyApplication application = (MyApplication) getApplication();
                        UserInfoResultBean uirb = application.getUirb();
                        if (uirb != null) {
                            UserInfo userinfo = uirb.getUserinfo();
                            if (userinfo != null) {
                                checkFemale(userinfo.getGender());
                            }
                        } else {
                            UserManager mUserManager = UserManager.getInstance(DeviceActivity.this);
                            VisitInfoResultBean virb = mUserManager.getVirb();
                            if (virb != null) {
                                UserInfo visitInfo = virb.getVisitInfo();
                                if (visitInfo != null) {
                                    checkFemale(visitInfo.getGender());
                                }
                            }
                        }
                    } else {
                        rl_female_function.setVisibility(View.GONE);
                    }

                    // Sub-users never see ear pairing, even when the device supports it.
                    if (!UserManager.getInstance(this).isSubUser() && earPhone != null && earPhone == EFunctionStatus.SUPPORT) {
                        rl_ear_pair.setVisibility(View.VISIBLE);
                        if (deepFit || DeviceDataManager.getInstance().getAudioNums().contains(devices.getDevNum())) {
                            rl_ear_pair_status.setVisibility(View.VISIBLE);
                        } else {
                            // INVISIBLE rather than GONE keeps the status row's space in the
                            // layout.
                            rl_ear_pair_status.setVisibility(View.INVISIBLE);
                        }
                        int earState = DeviceDataManager.getInstance().getEarPairStatus();

                        // States 0, 1, 3 and 4 all get the "off" icon and state 2 gets the "on"
                        // icon. Any other value leaves the icon as it was.
                        switch (earState) {
                            case 0:
                            case 1:
                                if (deepFit || DeviceDataManager.getInstance().getAudioNums().contains(number)) {
                                    SkinManager.get().setImageDrawable(iv_ear_pair_status, R.drawable.icon_audio_off);
                                } else {
                                    SkinManager.get().setImageDrawable(iv_ear_pair_status, R.drawable.icon_earband_0);
                                }
                                break;
                            case 2:
                                if (deepFit || DeviceDataManager.getInstance().getAudioNums().contains(number)) {
                                    SkinManager.get().setImageDrawable(iv_ear_pair_status, R.drawable.icon_audio_on);
                                } else {
                                    SkinManager.get().setImageDrawable(iv_ear_pair_status, R.drawable.icon_earband_1);
                                }
                                break;
                            case 3:
                            case 4:
                                // For states 3 and 4 the status row is forced visible, even when
                                // the check above made it INVISIBLE.
                                rl_ear_pair_status.setVisibility(View.VISIBLE);
                                if (deepFit || DeviceDataManager.getInstance().getAudioNums().contains(number)) {
                                    SkinManager.get().setImageDrawable(iv_ear_pair_status, R.drawable.icon_audio_off);
                                } else {
                                    SkinManager.get().setImageDrawable(iv_ear_pair_status, R.drawable.icon_earband_0);
                                }
                                break;
                        }
                    } else {
                        rl_ear_pair.setVisibility(View.GONE);
                        rl_ear_pair_status.setVisibility(View.INVISIBLE);
                    }

                    // 8773e chip: ear pairing is hidden

                    if (AppConstants.otaDeviceInfo != null && AppConstants.otaDeviceInfo.length != 0) {
                        // The length check guards the read of index 0. This block runs after the
                        // earPhone block, so when the first byte is 0x11 it hides both ear rows
                        // whatever that block decided.
                        if (AppConstants.otaDeviceInfo[0] == 0x11) {
                            Logger.d("DeviceActivity", "8773e 芯片");
                            rl_ear_pair.setVisibility(View.GONE);
                            rl_ear_pair_status.setVisibility(View.INVISIBLE);
                        }
                    }

                    // This also runs after the earPhone block, so MY devices never show the ear
                    // pairing rows.
                    if (CSSDKManager.getInstance().isMYDevice()) {
                        rl_ear_pair.setVisibility(View.GONE);
                        rl_ear_pair_status.setVisibility(View.INVISIBLE);
                    }

                    // customUi takes precedence over screenStyleFunction, so at most one of the
                    // two home style rows is shown. readHomeStyle runs for whichever one is
                    // visible.
                    if (customUi != null && customUi == EFunctionStatus.SUPPORT) {
                        screenConfig = true;
                        rl_home_style2.setVisibility(View.VISIBLE);
                        rl_home_style.setVisibility(View.GONE);
                        readHomeStyle();
                    } else {
                        rl_home_style2.setVisibility(View.GONE);
                        if (screenStyleFunction != null && screenStyleFunction == EFunctionStatus.SUPPORT) {
                            screenConfig = true;
                            rl_home_style.setVisibility(View.VISIBLE);
                            readHomeStyle();
                        } else {
                            rl_home_style.setVisibility(View.GONE);
                        }
                    }

                    if (addressBook != null && addressBook == EFunctionStatus.SUPPORT) {
                        rl_address_book.setVisibility(View.VISIBLE);

                    } else {
                        rl_address_book.setVisibility(View.GONE);
                    }

                    if (sosNumber != null && sosNumber == EFunctionStatus.SUPPORT) {
                        rl_sos_number.setVisibility(View.VISIBLE);
                    } else {
                        rl_sos_number.setVisibility(View.GONE);
                    }

                    if (temperatureReminder != null && temperatureReminder == EFunctionStatus.SUPPORT) {
                        rl_temperature_reminder.setVisibility(View.VISIBLE);
                    } else {
                        rl_temperature_reminder.setVisibility(View.GONE);
                    }

                    if (drinkWaterReminder != null && drinkWaterReminder == EFunctionStatus.SUPPORT) {
                        rl_drink_water_reminder.setVisibility(View.VISIBLE);
                    } else {
                        rl_drink_water_reminder.setVisibility(View.GONE);
                    }

                    if (medicationReminder != null && medicationReminder == EFunctionStatus.SUPPORT) {
                        rl_medication_reminder.setVisibility(View.VISIBLE);
                    } else {
                        rl_medication_reminder.setVisibility(View.GONE);
                    }

                    if (electronicCard != null && electronicCard == EFunctionStatus.SUPPORT) {
                        rl_electronic_card.setVisibility(View.VISIBLE);
                    } else {
                        rl_electronic_card.setVisibility(View.GONE);
                    }

                    if (hideHealthFunction != null && hideHealthFunction == EFunctionStatus.SUPPORT) {
                        rl_hide_health_function.setVisibility(View.VISIBLE);
                    } else {
                        rl_hide_health_function.setVisibility(View.GONE);
                    }

                    if (physiologicalCycle != null && physiologicalCycle == EFunctionStatus.SUPPORT) {
                        setupPhysiologicalCycle();
                        rl_physiological_cycle.setVisibility(View.VISIBLE);
                    } else {
                        rl_physiological_cycle.setVisibility(View.GONE);
                    }

                    // The == comparison is null-safe, so a null highHrv falls back to
                    // rateWarnFlag.
                    if (highHrv == EFunctionStatus.SUPPORT || rateWarnFlag) {
                        tv_heart_rate_remind.setText(getString(R.string.app_heart_rate_remind));
                    } else {
                        tv_heart_rate_remind.setText(getString(R.string.app_rate_scope_setting));
                    }

                    if (longseat != null && longseat == EFunctionStatus.SUPPORT) {
                        rl_sit_remind.setVisibility(View.VISIBLE);

                        // QC devices hide the arrow with INVISIBLE and keep its space, while the
                        // row itself stays visible.
                        if (csDeviceInfo != null && csDeviceInfo.getDeviceType() == DeviceType.QC) {
                            iv_long_sit_right.setVisibility(View.INVISIBLE);
                        }

                        setupLongSit();
                    } else {
                        rl_sit_remind.setVisibility(View.GONE);
                    }

                    if (disturbFunction != null && disturbFunction == EFunctionStatus.SUPPORT) {
                        rl_distrub.setVisibility(View.VISIBLE);
                        setupDisturb();
                    } else {
                        rl_distrub.setVisibility(View.GONE);
                    }

                    if (nightTurnSetting != null && nightTurnSetting == EFunctionStatus.SUPPORT) {
                        screenConfig = true;
                        rl_turn_light.setVisibility(View.VISIBLE);
                        setupNightTurn();
                    } else {
                        rl_turn_light.setVisibility(View.GONE);
                    }

                    if (screenLight != null && screenLight == EFunctionStatus.SUPPORT) {
                        screenConfig = true;
                        rl_light_control.setVisibility(View.VISIBLE);
                        readLight();
                    } else {
                        rl_light_control.setVisibility(View.GONE);
                    }

                    if (screenLight1 != null && screenLight1 == EFunctionStatus.SUPPORT) {
                        // For device numbers 933 and 3031 the light time row stays hidden even
                        // when supported, and it does not count toward screenConfig.
                        if (number == 933 || number == 3031) {
                            rl_light_time.setVisibility(View.GONE);
                        } else {
                            screenConfig = true;
                            rl_light_time.setVisibility(View.VISIBLE);
                        }
                    } else {
                        rl_light_time.setVisibility(View.GONE);
                    }

                    if (defaultPagerFunction != null && defaultPagerFunction == EFunctionStatus.SUPPORT) {
                        screenConfig = true;
                        rl_default_pager.setVisibility(View.VISIBLE);
                        readDefaultPager();
                    } else {
                        rl_default_pager.setVisibility(View.GONE);
                    }

                    if (alarm2 != null && alarm2 == EFunctionStatus.SUPPORT) {
                        rl_clock_remind.setVisibility(View.VISIBLE);
                    } else {
                        rl_clock_remind.setVisibility(View.GONE);
                    }

                    if (labelAlarm != null && labelAlarm == EFunctionStatus.SUPPORT) {
                        rl_alarm2_remind.setVisibility(View.VISIBLE);
                    } else {
                        rl_alarm2_remind.setVisibility(View.GONE);
                    }

                    if (eventFunction != null && eventFunction == EFunctionStatus.SUPPORT) {
                        // Device number 332 never shows the event reminder row, even when
                        // eventFunction is supported.
                        if (number == 332) {
                            rl_event_remind.setVisibility(View.GONE);
                        } else {
                            rl_event_remind.setVisibility(View.VISIBLE);
                        }
                    } else {
                        rl_event_remind.setVisibility(View.GONE);
                    }

                    if (eventFunction2 != null && eventFunction2 == EFunctionStatus.SUPPORT) {
                        rl_event_remind2.setVisibility(View.VISIBLE);
                    } else {
                        rl_event_remind2.setVisibility(View.GONE);
                    }

                    if (countDown != null && countDown == EFunctionStatus.SUPPORT) {
                        rl_timer.setVisibility(View.VISIBLE);
                        readCountDown();
                    } else {
                        rl_timer.setVisibility(View.GONE);
                    }

                    if (camera != null && camera == EFunctionStatus.SUPPORT) {
                        rl_sharke_take_photo.setVisibility(View.VISIBLE);
                    } else {
                        rl_sharke_take_photo.setVisibility(View.GONE);
                    }

                    // The rtkBpSetting branch applies only when rtkBp3 is exactly UNSUPPORT. If
                    // rtkBp3 is null, or neither branch matches, rl_self_blood_pressure keeps
                    // whatever visibility it already had.
                    if (rtkBpSetting != null && rtkBpSetting == EFunctionStatus.SUPPORT && rtkBp3 != null && rtkBp3 == EFunctionStatus.UNSUPPORT) {
                        if (privateBp != null && privateBp == EFunctionStatus.SUPPORT) {
                            rl_self_blood_pressure.setVisibility(View.VISIBLE);
                            readPrivateBp();
                        } else {
                            rl_self_blood_pressure.setVisibility(View.GONE);
                        }
                    } else if (rtkBp3 != null && rtkBp3 == EFunctionStatus.SUPPORT) {
                        if (privateBp != null && privateBp == EFunctionStatus.SUPPORT) {
                            rl_self_blood_pressure.setVisibility(View.VISIBLE);
                            readPrivateBp();
                        } else {
                            rl_self_blood_pressure.setVisibility(View.GONE);
                        }
                    }

                    if (findDeviceFunction != null && findDeviceFunction == EFunctionStatus.SUPPORT) {
                        rl_find_device.setVisibility(View.VISIBLE);
                    } else {
                        rl_find_device.setVisibility(View.GONE);
                    }

                    // This only records whether angioAdjuster is SUPPORT. No row is toggled here.
                    adjust = angioAdjuster != null && angioAdjuster == EFunctionStatus.SUPPORT;

                    if (pwdFunction != null && pwdFunction == EFunctionStatus.SUPPORT) {
                        rl_reset_device_pwd.setVisibility(View.VISIBLE);
                    } else {
                        rl_reset_device_pwd.setVisibility(View.GONE);
                    }

                    if (clearData != null && clearData == EFunctionStatus.SUPPORT) {
                        rl_clear_data.setVisibility(View.VISIBLE);
                    } else {
                        rl_clear_data.setVisibility(View.GONE);
                    }

                    if (modeUpgrade != null && modeUpgrade == EFunctionStatus.SUPPORT) {
                        rl_font_update.setVisibility(View.VISIBLE);
                    } else {
                        rl_font_update.setVisibility(View.GONE);
                    }

                    /**
                     * Date format
                     */
                    if (dateFormat != null && dateFormat == EFunctionStatus.SUPPORT) {
                        rl_date_format.setVisibility(View.VISIBLE);
                    } else {
                        rl_date_format.setVisibility(View.GONE);
                    }

                    /**
                     * Blood glucose risk
                     */
                    boolean bloodSugarRiskAssessment = HealthFunctionHelper.getBloodSugarRiskAssessment();
                    // Veep devices never show the glucose row. Otherwise the row needs both the
                    // app-level risk assessment flag and a glu status other than UNSUPPORT, so any
                    // supported open or closed state counts.
                    if (!CSSDKManager.getInstance().isVeepDevice()) {
                        if (bloodSugarRiskAssessment) {
                            if (gluStatus != null && gluStatus != EFunctionStatus.UNSUPPORT) {
                                rl_private_glu.setVisibility(View.VISIBLE);
                            } else {
                                rl_private_glu.setVisibility(View.GONE);
                            }
                        } else {
                            rl_private_glu.setVisibility(View.GONE);
                        }
                    } else {
                        rl_private_glu.setVisibility(View.GONE);
                    }
                    /**
                     * Uric acid risk
                     */
                    boolean uricAcidRiskAssessment = HealthFunctionHelper.getUricAcidRiskAssessment();
                    if (uricAcidRiskAssessment) {
                        // Any status other than null or UNSUPPORT counts as supported here, unlike
                        // most rows above, which require exactly SUPPORT.
                        if (uricAcidContinuousMonitoring != null && uricAcidContinuousMonitoring != EFunctionStatus.UNSUPPORT) {
                            rl_private_uric_acid.setVisibility(View.VISIBLE);
                        } else {
                            rl_private_uric_acid.setVisibility(View.GONE);
                        }

                    } else {
                        rl_private_uric_acid.setVisibility(View.GONE);
                    }
                    /**
                     * Blood fat risk
                     */
                    boolean bloodFatRiskAssessment = HealthFunctionHelper.getBloodFatRiskAssessment();
                    if (bloodFatRiskAssessment) {
                        if (bloodFatContinuousMonitoring != null && bloodFatContinuousMonitoring != EFunctionStatus.UNSUPPORT) {
                            rl_private_blood_fat.setVisibility(View.VISIBLE);

                        } else {
                            rl_private_blood_fat.setVisibility(View.GONE);
                        }
                    } else {
                        rl_private_blood_fat.setVisibility(View.GONE);
                    }

                    if (bloodSugarCycleFunction != null && bloodSugarCycleFunction != EFunctionStatus.UNSUPPORT) {
                        rl_private_blood_sugar_cycle.setVisibility(View.GONE);
                    } else {
                        rl_private_blood_sugar_cycle.setVisibility(View.GONE);
                    }
                } else {
                    Logger.d("DeviceActivity", "functionDeviceSupportData=null");
                }


                // For these switches a status of null or UNSUPPORT hides the row. SUPPORT_OPEN
                // means checked, and every other status means unchecked.
                if (customSettingData != null) {
                    EFunctionStatus secondsWatch = customSettingData.getSecondsWatch();
                    if (secondsWatch != null && secondsWatch != EFunctionStatus.UNSUPPORT) {
                        rl_step_watch.setVisibility(View.VISIBLE);
                        // Detach the listener before setting the checked state from device data,
                        // so this refresh does not fire onCheckedChanged and send
                        // changeCustomSetting back to the device. The listener is attached again
                        // right after.
                        sb_step_watch.setOnCheckedChangeListener(null);
                        if (secondsWatch == EFunctionStatus.SUPPORT_OPEN) {
                            sb_step_watch.setChecked(true);
                        } else {
                            sb_step_watch.setChecked(false);
                        }
                        sb_step_watch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                // The listener reads the current custom setting again instead of
                                // using the one captured when it was built. That way the other
                                // switch's present value is sent along with the toggled one.
                                MyApplication myApplication = (MyApplication) getApplication();
                                Devices device = myApplication.getMyDevices();
                                if (CSSDKManager.getInstance().isConnected()) {
                                    if (DeviceDataManager.getInstance().isConfirmed()) {
                                        SwitchSetting customSettingData = DeviceDataManager.getInstance().getCustomSettingData();
                                        if (customSettingData != null) {
                                            // Only secondsWatch takes the new state here. autoLock
                                            // is passed through unchanged, and the last argument
                                            // is true for this switch and false for the auto lock
                                            // switch.
                                            changeCustomSetting(customSettingData, isChecked ? EFunctionStatus.SUPPORT_OPEN : EFunctionStatus.SUPPORT_CLOSE, customSettingData.getAutoLock(), true);
                                        } else {
                                            showWarningToast(getString(R.string.app_setting_fail));
                                        }
                                    } else {
                                        showWarningToast(getString(R.string.app_setting_fail));
                                    }
                                } else {
                                    // If the device has disconnected since the screen was built,
                                    // toggling the switch starts a scan instead of writing the
                                    // setting.
                                    goScan();
                                }
                            }
                        });
                    } else {
                        rl_step_watch.setVisibility(View.GONE);
                    }

                    // autoLock counts toward screenConfig, but secondsWatch above does not.
                    EFunctionStatus autoLock = customSettingData.getAutoLock();
                    if (autoLock != null && autoLock != EFunctionStatus.UNSUPPORT) {
                        screenConfig = true;
                        rl_auto_lock.setVisibility(View.VISIBLE);
                        sb_auto_lock.setOnCheckedChangeListener(null);
                        if (autoLock == EFunctionStatus.SUPPORT_OPEN) {
                            sb_auto_lock.setChecked(true);
                        } else {
                            sb_auto_lock.setChecked(false);
                        }
                        sb_auto_lock.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                MyApplication myApplication = (MyApplication) getApplication();
                                Devices device = myApplication.getMyDevices();
                                if (CSSDKManager.getInstance().isConnected()) {
                                    if (DeviceDataManager.getInstance().isConfirmed()) {
                                        SwitchSetting customSettingData = DeviceDataManager.getInstance().getCustomSettingData();
                                        if (customSettingData != null) {
                                            // This mirrors the step watch listener. secondsWatch
                                            // is passed through unchanged, autoLock takes the new
                                            // state, and the last argument is false.
                                            changeCustomSetting(customSettingData, customSettingData.getSecondsWatch(), isChecked ? EFunctionStatus.SUPPORT_OPEN : EFunctionStatus.SUPPORT_CLOSE, false);
                                        } else {
                                            showWarningToast(getString(R.string.app_setting_fail));
                                        }
                                    } else {
                                        showWarningToast(getString(R.string.app_setting_fail));
                                    }
                                } else {
                                    goScan();
                                }
                            }
                        });
                    } else {
                        rl_auto_lock.setVisibility(View.GONE);
                    }
                }

                // The screen section header follows screenConfig, so it disappears when no screen
                // row was shown.
                if (screenConfig) {
                    tv_screen.setVisibility(View.VISIBLE);
                } else {
                    tv_screen.setVisibility(View.GONE);
                }
            }
        } else {
            finish();
        }
    }
}

/*
 * Translates between the app's own models and the types and integer codes used by the BLE
 * connection library, in both directions. Device language codes become AppLanguage entries
 * carrying a flag drawable and two localized names. MessageType values become notification codes,
 * and sport codes are mapped from the device into SportInfoBean properties and from an app sport
 * index into a device byte. Alarm lists convert between CRPAlarmInfo and AlarmConfig, with repeat
 * days held as a seven-bit mask on the device side and a seven-character "0"/"1" string on the app
 * side. Every method is static and keeps no state, so calls need no particular order, and the
 * Context arguments are used only to read resources.
 */
package com.eltavel.fitup.deviceopt.v2.manager.my.utils;

import android.content.Context;
import android.text.TextUtils;

import com.caltenex.ble.conn.bean.CRPAlarmInfo;
import com.eltavel.fitup.R;
import com.eltavel.fitup.deviceopt.model.AlarmConfig;
import com.eltavel.fitup.deviceopt.model.MessageType;
import com.eltavel.fitup.deviceopt.v2.entity.CSDeviceLanguageInfo;
import com.eltavel.fitup.setup.model.AppLanguage;
import com.eltavel.fitup.sport.model.SportInfoBean;
import com.eltavel.fitup.utils.DateUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Adapter
 */

public class MYBridge {

    /**
     * Builds the language info in two steps. The current language code is mapped by
     * convertDeviceLanguage, so curLanguage is null when the device reports a code with no case.
     * The supported list is then built by mapping each code in array order and dropping the nulls.
     * For example, {0, 1, 99} yields two entries: English, then simplified Chinese, because 99
     * maps to null.
     */
    public static CSDeviceLanguageInfo convertDeviceLanguageInfo(Context context, int currentLanguage, int[] supportLanguageList) {
        CSDeviceLanguageInfo languageInfo = new CSDeviceLanguageInfo();
        // This is set before the null check below, so curLanguage is filled even when the
        // supported array is missing.
        languageInfo.curLanguage = convertDeviceLanguage(context, currentLanguage);
        List<AppLanguage> languageList = new ArrayList<>();
        // With a null array the method returns before supportLanguageList is assigned, so that
        // field keeps whatever default CSDeviceLanguageInfo gives it rather than the empty list
        // built above. Callers that read it must handle that case.
        if (supportLanguageList == null) return languageInfo;
        for (int language : supportLanguageList) {
            // A fresh AppLanguage is created per code, and string resources are read once for each
            // entry. Duplicate codes in the array produce duplicate entries, because nothing is
            // de-duplicated.
            AppLanguage config = convertDeviceLanguage(context, language);
            // Unknown codes are skipped silently, so the output list can be shorter than the input
            // array without any error being reported.
            if (config != null) languageList.add(config);
        }
        // The list is assigned only on this path, after every code has been mapped.
        languageInfo.supportLanguageList = languageList;
        return languageInfo;
    }

    /**
     * Maps a numeric device language code to an AppLanguage holding a language property, a flag
     * drawable id and two names read from string resources through the given Context. Codes 0
     * through 29 each have a case. Any other value leaves config null, and null is returned, so
     * direct callers must check for it as convertDeviceLanguageInfo does. A new object is built on
     * every call.
     */
    public static AppLanguage convertDeviceLanguage(Context context, int curLanguage) {
        AppLanguage config = null;
        // The case labels are not in numeric order. Before adding a code, check that it is not
        // already used; a duplicate label fails to compile.
        switch (curLanguage) {
            case 1:
                // R is referenced here by its fully qualified name, which resolves to the same
                // class as the imported R used by the other cases.
                config = new AppLanguage(AppLanguage.Properties.simpleChinese,
                        com.eltavel.fitup.R.drawable.national_flag_china,
                        context.getString(com.eltavel.fitup.R.string.app_sample_chinese),
                        context.getString(com.eltavel.fitup.R.string.app_sample_chinese2));
                break;
            // Code 0 selects English, while simplified Chinese is code 1 above. The mapping is
            // fixed per code, not per position in the switch.
            case 0:
                config = new AppLanguage(AppLanguage.Properties.english,
                        R.drawable.national_flag_us,
                        context.getString(R.string.app_english),
                        context.getString(R.string.app_english2));
                break;
            case 2:
                config = new AppLanguage(AppLanguage.Properties.japanese,
                        R.drawable.national_flag_japan,
                        context.getString(R.string.app_japanese),
                        context.getString(R.string.app_japanese2));
                break;
            case 6:
                config = new AppLanguage(AppLanguage.Properties.spanish,
                        R.drawable.national_flag_spain,
                        context.getString(R.string.app_spanish),
                        context.getString(R.string.app_spanish2));
                break;
            case 5:
                config = new AppLanguage(AppLanguage.Properties.french,
                        R.drawable.national_flag_france,
                        context.getString(R.string.app_french),
                        context.getString(R.string.app_french2));
                break;
            case 4:
                config = new AppLanguage(AppLanguage.Properties.german,
                        R.drawable.national_flag_germany,
                        context.getString(R.string.app_german),
                        context.getString(R.string.app_german2));
                break;
            case 11:
                config = new AppLanguage(AppLanguage.Properties.italian,
                        R.drawable.national_flag_italy,
                        context.getString(R.string.app_italian),
                        context.getString(R.string.app_italian2));
                break;
            case 8:
                config = new AppLanguage(AppLanguage.Properties.russian,
                        R.drawable.national_flag_russia,
                        context.getString(R.string.app_russian),
                        context.getString(R.string.app_russian2));
                break;
            case 12:
                config = new AppLanguage(AppLanguage.Properties.portuguese,
                        R.drawable.national_flag_portugal,
                        context.getString(R.string.app_portuguese),
                        context.getString(R.string.app_portuguese2));
                break;
            case 13:
                config = new AppLanguage(AppLanguage.Properties.dutch,
                        R.drawable.national_flag_portugal,
                        context.getString(R.string.app_dutch),
                        context.getString(R.string.app_dutch2));
                break;
            case 14:
                config = new AppLanguage(AppLanguage.Properties.poland,
                        R.drawable.national_flag_portugal,
                        context.getString(R.string.app_poland),
                        context.getString(R.string.app_poland2));
                break;
            case 15:
                config = new AppLanguage(AppLanguage.Properties.sweden,
                        R.drawable.national_flag_portugal,
                        context.getString(R.string.app_svenska),
                        context.getString(R.string.app_svenska2));
                break;
            case 16:
                config = new AppLanguage(AppLanguage.Properties.finnish,
                        R.drawable.national_flag_portugal,
                        context.getString(R.string.app_finnish),
                        context.getString(R.string.app_finnish2));
                break;
            case 17:
                config = new AppLanguage(AppLanguage.Properties.danish,
                        R.drawable.national_flag_portugal,
                        context.getString(R.string.app_danish),
                        context.getString(R.string.app_danish2));
                break;
            case 18:
                config = new AppLanguage(AppLanguage.Properties.norwegian,
                        R.drawable.national_flag_portugal,
                        context.getString(R.string.app_norwegian),
                        context.getString(R.string.app_norwegian2));
                break;
            case 19:
                config = new AppLanguage(AppLanguage.Properties.hungary,
                        R.drawable.national_flag_portugal,
                        context.getString(R.string.app_hungarian),
                        context.getString(R.string.app_hungarian2));
                break;
            case 20:
                config = new AppLanguage(AppLanguage.Properties.czech,
                        R.drawable.national_flag_portugal,
                        context.getString(R.string.app_czech),
                        context.getString(R.string.app_czech2));
                break;
            case 21:
                config = new AppLanguage(AppLanguage.Properties.bulgarian,
                        R.drawable.national_flag_portugal,
                        context.getString(R.string.app_bulgarian),
                        context.getString(R.string.app_bulgarian2));
                break;
            case 22:
                config = new AppLanguage(AppLanguage.Properties.romanian,
                        R.drawable.national_flag_portugal,
                        context.getString(R.string.app_romanian),
                        context.getString(R.string.app_romanian2));
                break;
            case 23:
                config = new AppLanguage(AppLanguage.Properties.slovak,
                        R.drawable.national_flag_portugal,
                        context.getString(R.string.app_slovak),
                        context.getString(R.string.app_slovak2));
                break;
            case 24:
                config = new AppLanguage(AppLanguage.Properties.latvian,
                        R.drawable.national_flag_portugal,
                        context.getString(R.string.app_latvian),
                        context.getString(R.string.app_latvian2));
                break;
            case 25:
                config = new AppLanguage(AppLanguage.Properties.indonesian,
                        R.drawable.national_flag_portugal,
                        context.getString(R.string.app_indonesian),
                        context.getString(R.string.app_indonesian2));
                break;
            case 26:
                config = new AppLanguage(AppLanguage.Properties.thai,
                        R.drawable.national_flag_portugal,
                        context.getString(R.string.app_thai),
                        context.getString(R.string.app_thai2));
                break;
            case 27:
                config = new AppLanguage(AppLanguage.Properties.turkish,
                        R.drawable.national_flag_portugal,
                        context.getString(R.string.app_turkish),
                        context.getString(R.string.app_turkish2));
                break;
            case 28:
                config = new AppLanguage(AppLanguage.Properties.vietnam,
                        R.drawable.national_flag_portugal,
                        context.getString(R.string.app_vietnam),
                        context.getString(R.string.app_vietnam2));
                break;
            case 29:
                config = new AppLanguage(AppLanguage.Properties.hindi,
                        R.drawable.national_flag_portugal,
                        context.getString(R.string.app_hindi),
                        context.getString(R.string.app_hindi2));
                break;
            // Codes 3, 9, 7 and 10 come after 29 in the switch, so they are easy to miss when
            // scanning for a free code.
            case 3:
                config = new AppLanguage(AppLanguage.Properties.korean,
                        R.drawable.national_flag_korea,
                        context.getString(R.string.app_korean),
                        context.getString(R.string.app_korean2));
                break;
            case 9:
                config = new AppLanguage(AppLanguage.Properties.traditionalChinese,
                        R.drawable.national_flag_hk,
                        context.getString(R.string.app_traditional_chinese),
                        context.getString(R.string.app_traditional_chinese2));
                break;
            case 7:
                config = new AppLanguage(AppLanguage.Properties.arabic,
                        R.drawable.national_flag_spain,
                        context.getString(R.string.app_arabic),
                        context.getString(R.string.app_arabic2));
                break;
            case 10:
                config = new AppLanguage(AppLanguage.Properties.ukrainian,
                        R.drawable.national_flag_hk,
                        context.getString(R.string.app_ukrainian),
                        context.getString(R.string.app_ukrainian2));
                break;
        }
        // Remains null when no case matched.
        return config;
    }

    /**
     * Maps an app message type to the integer notification code sent to the device. A null type
     * and any type without a case both give 128. Two pairs share a code: QQ and TIM give 3, and
     * WECHAT and WORKWECHAT give 2. A code therefore cannot be mapped back to a single
     * MessageType. Some results exceed 127 (128, 130, 131), and they stay intact only because the
     * return type is int.
     */
    public static int convertNotifyType(MessageType type) {
        // This guard is needed because switching on a null enum reference throws
        // NullPointerException.
        if (type == null) return 128;
        switch (type) {
            case PHONE:
                return 0;
            case SMS:
                return 1;
            // The two labels fall through to one return, so both types reach the device with the
            // same code.
            case QQ:
            case TIM:
                return 3;
            case WECHAT:
            case WORKWECHAT:
                return 2;
            case MESSENGER:
                return 12;
            case SKYPE:
                return 7;
            case WHATS:
                return 4;
            case GMAIL:
                return 17;
            case INSTAGRAM:
                return 6;
            case VIBER:
                return 15;
            case LINKIN:
                return 34;
            case SNAPCHAT:
                return 31;
            case LINE:
                return 9;
            case FACEBOOK:
                return 130;
            case TWITTER:
                return 131;
            case FLICKR:
                return 36;
            case DINGTALK:
                return 47;
            case KAKAOTALK:
                return 8;
            // Types added to MessageType later land here and are sent as 128 until a case is
            // written for them.
            default:
                return 128;
        }
    }

    /**
     * Finds the SportInfoBean property whose code field equals the given device sport code.
     * Constants are compared one after another from the top of the chain, and the first match
     * wins. If two constants ever shared a code, the earlier branch would decide. A code matching
     * no constant returns Walking, the value set before the chain.
     */
    public static SportInfoBean.MYProperty convertSportType(int type) {
        // This is the fallback for unmatched codes. The later Walking branch therefore gives the
        // same result as no match at all.
        SportInfoBean.MYProperty sportProperty = SportInfoBean.MYProperties.Walking;
        // GPS variants are tested first. The plain variants of walking, running, cycling, trail
        // running and on-foot are tested further down, and each carries its own code.
        if (type == SportInfoBean.MYProperties.GPS_Walking.code) {
            sportProperty = SportInfoBean.MYProperties.GPS_Walking;
        } else if (type == SportInfoBean.MYProperties.GPS_Running.code) {
            sportProperty = SportInfoBean.MYProperties.GPS_Running;
        } else if (type == SportInfoBean.MYProperties.GPS_Cycling.code) {
            sportProperty = SportInfoBean.MYProperties.GPS_Cycling;
        } else if (type == SportInfoBean.MYProperties.GPS_Trail_Running.code) {
            sportProperty = SportInfoBean.MYProperties.GPS_Trail_Running;
        } else if (type == SportInfoBean.MYProperties.GPS_On_Foot.code) {
            sportProperty = SportInfoBean.MYProperties.GPS_On_Foot;
        } else if (type == SportInfoBean.MYProperties.Walking.code) {
            sportProperty = SportInfoBean.MYProperties.Walking;
        } else if (type == SportInfoBean.MYProperties.Running.code) {
            sportProperty = SportInfoBean.MYProperties.Running;
        } else if (type == SportInfoBean.MYProperties.Cycling.code) {
            sportProperty = SportInfoBean.MYProperties.Cycling;
        } else if (type == SportInfoBean.MYProperties.Skipping.code) {
            sportProperty = SportInfoBean.MYProperties.Skipping;
        } else if (type == SportInfoBean.MYProperties.Badminton.code) {
            sportProperty = SportInfoBean.MYProperties.Badminton;
        } else if (type == SportInfoBean.MYProperties.Basketball.code) {
            sportProperty = SportInfoBean.MYProperties.Basketball;
        } else if (type == SportInfoBean.MYProperties.Football.code) {
            sportProperty = SportInfoBean.MYProperties.Football;
        } else if (type == SportInfoBean.MYProperties.Swimming.code) {
            sportProperty = SportInfoBean.MYProperties.Swimming;
        } else if (type == SportInfoBean.MYProperties.Climbing.code) {
            sportProperty = SportInfoBean.MYProperties.Climbing;
        } else if (type == SportInfoBean.MYProperties.Tennis.code) {
            sportProperty = SportInfoBean.MYProperties.Tennis;
        } else if (type == SportInfoBean.MYProperties.Rugby.code) {
            sportProperty = SportInfoBean.MYProperties.Rugby;
        } else if (type == SportInfoBean.MYProperties.Golf.code) {
            sportProperty = SportInfoBean.MYProperties.Golf;
        } else if (type == SportInfoBean.MYProperties.Yoga.code) {
            sportProperty = SportInfoBean.MYProperties.Yoga;
        } else if (type == SportInfoBean.MYProperties.Fitness.code) {
            sportProperty = SportInfoBean.MYProperties.Fitness;
        } else if (type == SportInfoBean.MYProperties.Dancing.code) {
            sportProperty = SportInfoBean.MYProperties.Dancing;
        } else if (type == SportInfoBean.MYProperties.Baseball.code) {
            sportProperty = SportInfoBean.MYProperties.Baseball;
        } else if (type == SportInfoBean.MYProperties.Elliptical.code) {
            sportProperty = SportInfoBean.MYProperties.Elliptical;
        } else if (type == SportInfoBean.MYProperties.Indoor_Cycling.code) {
            sportProperty = SportInfoBean.MYProperties.Indoor_Cycling;
        } else if (type == SportInfoBean.MYProperties.Free_Training.code) {
            sportProperty = SportInfoBean.MYProperties.Free_Training;
        } else if (type == SportInfoBean.MYProperties.Rowing_Machine.code) {
            sportProperty = SportInfoBean.MYProperties.Rowing_Machine;
        } else if (type == SportInfoBean.MYProperties.Sailing.code) {
            sportProperty = SportInfoBean.MYProperties.Sailing;
        } else if (type == SportInfoBean.MYProperties.Water_Polo.code) {
            sportProperty = SportInfoBean.MYProperties.Water_Polo;
        } else if (type == SportInfoBean.MYProperties.Other_Water_Sports.code) {
            sportProperty = SportInfoBean.MYProperties.Other_Water_Sports;
        } else if (type == SportInfoBean.MYProperties.Paddle_Boarding.code) {
            sportProperty = SportInfoBean.MYProperties.Paddle_Boarding;
        } else if (type == SportInfoBean.MYProperties.Water_Skiing.code) {
            sportProperty = SportInfoBean.MYProperties.Water_Skiing;
        } else if (type == SportInfoBean.MYProperties.Kayaking.code) {
            sportProperty = SportInfoBean.MYProperties.Kayaking;
        } else if (type == SportInfoBean.MYProperties.Rafting.code) {
            sportProperty = SportInfoBean.MYProperties.Rafting;
        } else if (type == SportInfoBean.MYProperties.Rowing.code) {
            sportProperty = SportInfoBean.MYProperties.Rowing;
        } else if (type == SportInfoBean.MYProperties.Powerboating.code) {
            sportProperty = SportInfoBean.MYProperties.Powerboating;
        } else if (type == SportInfoBean.MYProperties.Finswimming.code) {
            sportProperty = SportInfoBean.MYProperties.Finswimming;
        } else if (type == SportInfoBean.MYProperties.Diving.code) {
            sportProperty = SportInfoBean.MYProperties.Diving;
        } else if (type == SportInfoBean.MYProperties.Artistic_Swimming.code) {
            sportProperty = SportInfoBean.MYProperties.Artistic_Swimming;
        } else if (type == SportInfoBean.MYProperties.Snorkeling.code) {
            sportProperty = SportInfoBean.MYProperties.Snorkeling;
        } else if (type == SportInfoBean.MYProperties.Kitesurfing.code) {
            sportProperty = SportInfoBean.MYProperties.Kitesurfing;
        } else if (type == SportInfoBean.MYProperties.Open_Water_Swim.code) {
            sportProperty = SportInfoBean.MYProperties.Open_Water_Swim;
        } else if (type == SportInfoBean.MYProperties.Rock_Climbing.code) {
            sportProperty = SportInfoBean.MYProperties.Rock_Climbing;
        } else if (type == SportInfoBean.MYProperties.Skateboarding.code) {
            sportProperty = SportInfoBean.MYProperties.Skateboarding;
        } else if (type == SportInfoBean.MYProperties.Roller_Skating.code) {
            sportProperty = SportInfoBean.MYProperties.Roller_Skating;
        } else if (type == SportInfoBean.MYProperties.Parkour.code) {
            sportProperty = SportInfoBean.MYProperties.Parkour;
        } else if (type == SportInfoBean.MYProperties.ATV.code) {
            sportProperty = SportInfoBean.MYProperties.ATV;
        } else if (type == SportInfoBean.MYProperties.Paragliding.code) {
            sportProperty = SportInfoBean.MYProperties.Paragliding;
        } else if (type == SportInfoBean.MYProperties.Triathlon.code) {
            sportProperty = SportInfoBean.MYProperties.Triathlon;
        } else if (type == SportInfoBean.MYProperties.Trail_Running.code) {
            sportProperty = SportInfoBean.MYProperties.Trail_Running;
        } else if (type == SportInfoBean.MYProperties.On_Foot.code) {
            sportProperty = SportInfoBean.MYProperties.On_Foot;
        } else if (type == SportInfoBean.MYProperties.Kabaddi.code) {
            sportProperty = SportInfoBean.MYProperties.Kabaddi;
        } else if (type == SportInfoBean.MYProperties.Stair_Climber.code) {
            sportProperty = SportInfoBean.MYProperties.Stair_Climber;
        } else if (type == SportInfoBean.MYProperties.Stair_Climbing.code) {
            sportProperty = SportInfoBean.MYProperties.Stair_Climbing;
        } else if (type == SportInfoBean.MYProperties.Stepper.code) {
            sportProperty = SportInfoBean.MYProperties.Stepper;
        } else if (type == SportInfoBean.MYProperties.Core_Training.code) {
            sportProperty = SportInfoBean.MYProperties.Core_Training;
        } else if (type == SportInfoBean.MYProperties.Flexibility.code) {
            sportProperty = SportInfoBean.MYProperties.Flexibility;
        } else if (type == SportInfoBean.MYProperties.Pilates.code) {
            sportProperty = SportInfoBean.MYProperties.Pilates;
        } else if (type == SportInfoBean.MYProperties.Gymnastics.code) {
            sportProperty = SportInfoBean.MYProperties.Gymnastics;
        } else if (type == SportInfoBean.MYProperties.Stretching.code) {
            sportProperty = SportInfoBean.MYProperties.Stretching;
        } else if (type == SportInfoBean.MYProperties.Strength.code) {
            sportProperty = SportInfoBean.MYProperties.Strength;
        } else if (type == SportInfoBean.MYProperties.Cross_Training.code) {
            sportProperty = SportInfoBean.MYProperties.Cross_Training;
        } else if (type == SportInfoBean.MYProperties.Aerobics.code) {
            sportProperty = SportInfoBean.MYProperties.Aerobics;
        } else if (type == SportInfoBean.MYProperties.Physical_Training.code) {
            sportProperty = SportInfoBean.MYProperties.Physical_Training;
        } else if (type == SportInfoBean.MYProperties.Wall_Ball.code) {
            sportProperty = SportInfoBean.MYProperties.Wall_Ball;
        } else if (type == SportInfoBean.MYProperties.Dumbbells.code) {
            sportProperty = SportInfoBean.MYProperties.Dumbbells;
        } else if (type == SportInfoBean.MYProperties.Barbell.code) {
            sportProperty = SportInfoBean.MYProperties.Barbell;
        } else if (type == SportInfoBean.MYProperties.Deadlift.code) {
            sportProperty = SportInfoBean.MYProperties.Deadlift;
        } else if (type == SportInfoBean.MYProperties.Upper_Body.code) {
            sportProperty = SportInfoBean.MYProperties.Upper_Body;
        } else if (type == SportInfoBean.MYProperties.Sit_ups.code) {
            sportProperty = SportInfoBean.MYProperties.Sit_ups;
        } else if (type == SportInfoBean.MYProperties.Functional_Training.code) {
            sportProperty = SportInfoBean.MYProperties.Functional_Training;
        } else if (type == SportInfoBean.MYProperties.Burpee.code) {
            sportProperty = SportInfoBean.MYProperties.Burpee;
        } else if (type == SportInfoBean.MYProperties.Back.code) {
            sportProperty = SportInfoBean.MYProperties.Back;
        } else if (type == SportInfoBean.MYProperties.Lower_Body.code) {
            sportProperty = SportInfoBean.MYProperties.Lower_Body;
        } else if (type == SportInfoBean.MYProperties.Abs.code) {
            sportProperty = SportInfoBean.MYProperties.Abs;
        } else if (type == SportInfoBean.MYProperties.HIIT.code) {
            sportProperty = SportInfoBean.MYProperties.HIIT;
        } else if (type == SportInfoBean.MYProperties.Indoor_Walking.code) {
            sportProperty = SportInfoBean.MYProperties.Indoor_Walking;
        } else if (type == SportInfoBean.MYProperties.Indoor_Running.code) {
            sportProperty = SportInfoBean.MYProperties.Indoor_Running;
        } else if (type == SportInfoBean.MYProperties.Weightlifting.code) {
            sportProperty = SportInfoBean.MYProperties.Weightlifting;
        } else if (type == SportInfoBean.MYProperties.Square_Dancing.code) {
            sportProperty = SportInfoBean.MYProperties.Square_Dancing;
        } else if (type == SportInfoBean.MYProperties.Belly_Dance.code) {
            sportProperty = SportInfoBean.MYProperties.Belly_Dance;
        } else if (type == SportInfoBean.MYProperties.Ballet.code) {
            sportProperty = SportInfoBean.MYProperties.Ballet;
        } else if (type == SportInfoBean.MYProperties.Zumba.code) {
            sportProperty = SportInfoBean.MYProperties.Zumba;
        } else if (type == SportInfoBean.MYProperties.Latin_Dance.code) {
            sportProperty = SportInfoBean.MYProperties.Latin_Dance;
        } else if (type == SportInfoBean.MYProperties.Street_Dance.code) {
            sportProperty = SportInfoBean.MYProperties.Street_Dance;
        } else if (type == SportInfoBean.MYProperties.Folk_Dance.code) {
            sportProperty = SportInfoBean.MYProperties.Folk_Dance;
        } else if (type == SportInfoBean.MYProperties.Jazz_Dance.code) {
            sportProperty = SportInfoBean.MYProperties.Jazz_Dance;
        } else if (type == SportInfoBean.MYProperties.Boxing.code) {
            sportProperty = SportInfoBean.MYProperties.Boxing;
        } else if (type == SportInfoBean.MYProperties.Wrestling.code) {
            sportProperty = SportInfoBean.MYProperties.Wrestling;
        } else if (type == SportInfoBean.MYProperties.Martial_Arts.code) {
            sportProperty = SportInfoBean.MYProperties.Martial_Arts;
        } else if (type == SportInfoBean.MYProperties.Tai_Chi.code) {
            sportProperty = SportInfoBean.MYProperties.Tai_Chi;
        } else if (type == SportInfoBean.MYProperties.Muay_Thai.code) {
            sportProperty = SportInfoBean.MYProperties.Muay_Thai;
        } else if (type == SportInfoBean.MYProperties.Judo.code) {
            sportProperty = SportInfoBean.MYProperties.Judo;
        } else if (type == SportInfoBean.MYProperties.Taekwondo.code) {
            sportProperty = SportInfoBean.MYProperties.Taekwondo;
        } else if (type == SportInfoBean.MYProperties.Karate.code) {
            sportProperty = SportInfoBean.MYProperties.Karate;
        } else if (type == SportInfoBean.MYProperties.Kickboxing.code) {
            sportProperty = SportInfoBean.MYProperties.Kickboxing;
        } else if (type == SportInfoBean.MYProperties.Fencing.code) {
            sportProperty = SportInfoBean.MYProperties.Fencing;
        } else if (type == SportInfoBean.MYProperties.Kendo.code) {
            sportProperty = SportInfoBean.MYProperties.Kendo;
        } else if (type == SportInfoBean.MYProperties.Volleyball.code) {
            sportProperty = SportInfoBean.MYProperties.Volleyball;
        } else if (type == SportInfoBean.MYProperties.Softball.code) {
            sportProperty = SportInfoBean.MYProperties.Softball;
        } else if (type == SportInfoBean.MYProperties.Hockey.code) {
            sportProperty = SportInfoBean.MYProperties.Hockey;
        } else if (type == SportInfoBean.MYProperties.Table_Tennis.code) {
            sportProperty = SportInfoBean.MYProperties.Table_Tennis;
        } else if (type == SportInfoBean.MYProperties.Cricket.code) {
            sportProperty = SportInfoBean.MYProperties.Cricket;
        } else if (type == SportInfoBean.MYProperties.Handball.code) {
            sportProperty = SportInfoBean.MYProperties.Handball;
        } else if (type == SportInfoBean.MYProperties.Squash.code) {
            sportProperty = SportInfoBean.MYProperties.Squash;
        } else if (type == SportInfoBean.MYProperties.Billiards.code) {
            sportProperty = SportInfoBean.MYProperties.Billiards;
        } else if (type == SportInfoBean.MYProperties.Shuttlecock.code) {
            sportProperty = SportInfoBean.MYProperties.Shuttlecock;
        } else if (type == SportInfoBean.MYProperties.Beach_Soccer.code) {
            sportProperty = SportInfoBean.MYProperties.Beach_Soccer;
        } else if (type == SportInfoBean.MYProperties.Beach_Volleyball.code) {
            sportProperty = SportInfoBean.MYProperties.Beach_Volleyball;
        } else if (type == SportInfoBean.MYProperties.Sepak_Takraw.code) {
            sportProperty = SportInfoBean.MYProperties.Sepak_Takraw;
        } else if (type == SportInfoBean.MYProperties.Bowling.code) {
            sportProperty = SportInfoBean.MYProperties.Bowling;
        } else if (type == SportInfoBean.MYProperties.Ice_Skating.code) {
            sportProperty = SportInfoBean.MYProperties.Ice_Skating;
        } else if (type == SportInfoBean.MYProperties.Curling.code) {
            sportProperty = SportInfoBean.MYProperties.Curling;
        } else if (type == SportInfoBean.MYProperties.Other_Winter_Sports.code) {
            sportProperty = SportInfoBean.MYProperties.Other_Winter_Sports;
        } else if (type == SportInfoBean.MYProperties.Snowmobile.code) {
            sportProperty = SportInfoBean.MYProperties.Snowmobile;
        } else if (type == SportInfoBean.MYProperties.Ice_Hockey.code) {
            sportProperty = SportInfoBean.MYProperties.Ice_Hockey;
        } else if (type == SportInfoBean.MYProperties.Bobsleigh.code) {
            sportProperty = SportInfoBean.MYProperties.Bobsleigh;
        } else if (type == SportInfoBean.MYProperties.Sledding.code) {
            sportProperty = SportInfoBean.MYProperties.Sledding;
        } else if (type == SportInfoBean.MYProperties.Skiing.code) {
            sportProperty = SportInfoBean.MYProperties.Skiing;
        } else if (type == SportInfoBean.MYProperties.Archery.code) {
            sportProperty = SportInfoBean.MYProperties.Archery;
        } else if (type == SportInfoBean.MYProperties.Darts.code) {
            sportProperty = SportInfoBean.MYProperties.Darts;
        } else if (type == SportInfoBean.MYProperties.Tug_of_War.code) {
            sportProperty = SportInfoBean.MYProperties.Tug_of_War;
        } else if (type == SportInfoBean.MYProperties.Hula_Hoop.code) {
            sportProperty = SportInfoBean.MYProperties.Hula_Hoop;
        } else if (type == SportInfoBean.MYProperties.Kite_Flying.code) {
            sportProperty = SportInfoBean.MYProperties.Kite_Flying;
        } else if (type == SportInfoBean.MYProperties.House_Riding.code) {
            sportProperty = SportInfoBean.MYProperties.House_Riding;
        } else if (type == SportInfoBean.MYProperties.Frisbee.code) {
            sportProperty = SportInfoBean.MYProperties.Frisbee;
        } else if (type == SportInfoBean.MYProperties.Fishing.code) {
            sportProperty = SportInfoBean.MYProperties.Fishing;
        } else if (type == SportInfoBean.MYProperties.Equestrian_Sports.code) {
            sportProperty = SportInfoBean.MYProperties.Equestrian_Sports;
        } else if (type == SportInfoBean.MYProperties.Athletics.code) {
            sportProperty = SportInfoBean.MYProperties.Athletics;
        } else if (type == SportInfoBean.MYProperties.Auto_Racing.code) {
            sportProperty = SportInfoBean.MYProperties.Auto_Racing;
        }
        // A property from SportInfoBean.MYProperties is always returned, never null.
        return sportProperty;
    }

    /**
     * Converts the device's alarm list into AlarmConfig objects, one per entry and in the same
     * order. A null or empty list gives a new empty list. Repeat mode 0 is treated as a one-shot
     * alarm: its repeat string is "0000000" and it receives a concrete date. Any other mode gets
     * the "0000-00-00" date marker and a repeat string decoded by parseRepeat. Every result has an
     * empty label and supportClose set to true.
     */
    public static List<AlarmConfig> convertToAlarm(List<CRPAlarmInfo> alarmInfoList) {
        List<AlarmConfig> alarmList = new ArrayList<>();
        // The returned list is new and modifiable even on this early path, so callers can add to
        // it.
        if (alarmInfoList == null||alarmInfoList.isEmpty()) return alarmList;
        // The current time is read once, before the loop, so every alarm in the batch is compared
        // against the same moment. Calendar uses the default time zone, so the comparison is in
        // local wall-clock time.
        Calendar now = Calendar.getInstance();
        now.setTimeInMillis(System.currentTimeMillis());
        // HOUR_OF_DAY is the 24-hour field, from 0 to 23, matching the hour stored on the alarm.
        int curHour = now.get(Calendar.HOUR_OF_DAY);
        int curMinute = now.get(Calendar.MINUTE);
        for (int i = 0; i < alarmInfoList.size(); i++) {
            CRPAlarmInfo info = alarmInfoList.get(i);
            AlarmConfig alarmConfig = new AlarmConfig();
            // Id, hour and minute are copied as they are; nothing checks their ranges.
            alarmConfig.setAlarmId(info.getId());
            alarmConfig.setAlarmHour(info.getHour());
            alarmConfig.setAlarmMinute(info.getMinute());
            int mode = info.getRepeatMode();
            // Only mode 0 is one-shot. A mode that has only bits outside the seven day bits would
            // still take the repeating branch and decode to "0000000".
            if (mode == 0) {
                alarmConfig.setRepeatStatus("0000000");
                // A one-shot alarm whose time has already passed today rings tomorrow
                if (info.isEnable()) {
                    // The test is strictly later than now. With the time at 08:30, an alarm at
                    // 08:45 gets today's date, while alarms at 08:30 or 07:00 get tomorrow's. An
                    // alarm set for the current minute therefore counts as already passed.
                    if (info.getHour() > curHour || (info.getHour() == curHour && info.getMinute() > curMinute))
                        alarmConfig.setUnRepeatDate(DateUtil.getTodayDate());
                    else alarmConfig.setUnRepeatDate(DateUtil.getTomorrowDate());
                } else {
                    // A disabled one-shot alarm always gets today's date, whatever its time,
                    // because the past-time check runs only for enabled alarms.
                    alarmConfig.setUnRepeatDate(DateUtil.getTodayDate());
                }
            } else {
                // "0000-00-00" is the marker that convertToCRPAlarmInfo tests for to choose its
                // repeat branch. The two string literals must stay identical, or repeating alarms
                // would be read back as dated one-shots.
                alarmConfig.setUnRepeatDate("0000-00-00");
                // parseRepeat gives the seven-character day string. Its character order is the
                // same one the encoding loop in convertToCRPAlarmInfo reads.
                alarmConfig.setRepeatStatus(parseRepeat(mode));
            }
            // The enabled flag is copied after the date choice above, which also depended on it.
            alarmConfig.setOpen(info.isEnable());
            alarmConfig.setLabel("");
            // Every alarm coming from the device is marked as able to be switched off.
            alarmConfig.setSupportClose(true);
            alarmList.add(alarmConfig);
        }
        return alarmList;
    }

    /**
     * Converts one AlarmConfig back to a device CRPAlarmInfo. An empty date or the "0000-00-00"
     * marker means a repeating alarm: the seven-character repeat string is packed into a day mask.
     * Any other date means a one-shot alarm: its date, hour and minute are combined into a Date,
     * and repeat mode 0 is set. The method returns null when a repeating alarm's string is missing
     * or not exactly seven characters, so callers must check the result before sending it. A null
     * alarmConfig is not handled and fails on its first getter.
     */
    public static CRPAlarmInfo convertToCRPAlarmInfo(AlarmConfig alarmConfig) {
        CRPAlarmInfo info = new CRPAlarmInfo();
        info.setId(alarmConfig.getAlarmId());
        info.setEnable(alarmConfig.isOpen());
        info.setHour(alarmConfig.getAlarmHour());
        info.setMinute(alarmConfig.getAlarmMinute());
        // TextUtils.isEmpty treats null and "" alike, so an alarm with no date at all is encoded
        // as repeating.
        if (TextUtils.isEmpty(alarmConfig.getUnRepeatDate()) || TextUtils.equals(alarmConfig.getUnRepeatDate(), "0000-00-00")) {
            String repeatStatus = alarmConfig.getRepeatStatus();
            // The length check runs before the loop so substring can never go out of range. The
            // caller gets null instead of a partial mask.
            if (TextUtils.isEmpty(repeatStatus) || repeatStatus.length() != 7)
                return null;
            // Character i of repeatStatus maps to device bit 0, 6, 5, 4, 3, 2, 1
            int mode = 0;
            for (int i = 0; i < 7; i++) {
                // Each character is parsed as an integer, and only the value 1 sets a bit. A
                // character that is not a digit makes Integer.parseInt throw
                // NumberFormatException, which is not caught here. Example: "1000001" sets bit 0
                // from character 0 and bit 1 (value 2) from character 6, giving mode 3.
                if (Integer.parseInt(repeatStatus.substring(i, i + 1)) == 1) {
                    if (i == 0) {
                        mode |= 1;
                    } else if (i == 1) {
                        mode |= 0x40;
                    } else if (i == 2) {
                        mode |= 0x20;
                    } else if (i == 3) {
                        mode |= 0x10;
                    } else if (i == 4) {
                        mode |= 8;
                    } else if (i == 5) {
                        mode |= 4;
                    } else {
                        mode |= 2;
                    }
                }
            }
            // The mask is stored with no date set, so the device treats the alarm by its day bits
            // alone.
            info.setRepeatMode(mode);
        } else {
            // The millisecond value that DateUtil.getDate returns for the date string is the base,
            // and the alarm's time of day is added to it. Example: hour 7, minute 30 adds
            // 25,200,000 plus 1,800,000, which is 27,000,000 ms.
            long ringTime = DateUtil.getDate(alarmConfig.getUnRepeatDate());
            // The L suffix makes the multiplication run in long arithmetic before it is added to
            // the long ringTime.
            ringTime = ringTime + alarmConfig.getAlarmHour() * 3600000L;
            ringTime = ringTime + alarmConfig.getAlarmMinute() * 60000L;
            info.setDate(new Date(ringTime));
            // Mode 0 marks the alarm as one-shot on the device. It matches the mode 0 test that
            // convertToAlarm uses when reading alarms back.
            info.setRepeatMode(0);
        }
        return info;
    }

    /**
     * Decodes a device day mask into a seven-character string of '0' and '1'. Character 0 comes
     * from bit 0, and characters 1 to 6 come from bits 6 down to 1. This is the exact inverse of
     * the encoding loop in convertToCRPAlarmInfo, so a round trip keeps the mask. Bits 7 and above
     * are ignored. Example: mode 0x41 (65) has bits 0 and 6 set and gives "1100000".
     */
    private static String parseRepeat(int mode) {
        String repeat = "";
        // The conditional yields the int 1 or 0, and string concatenation appends it as the digit
        // character.
        repeat += (mode & 0x01) == 1 ? 1 : 0;
        // Each later line shifts the wanted bit down to position 0 before masking. Comparing
        // against 1 is therefore correct; comparing the unshifted masked value against 1 would be
        // wrong for every bit except bit 0.
        repeat += ((mode >> 6) & 0x01) == 1 ? 1 : 0;
        repeat += ((mode >> 5) & 0x01) == 1 ? 1 : 0;
        repeat += ((mode >> 4) & 0x01) == 1 ? 1 : 0;
        repeat += ((mode >> 3) & 0x01) == 1 ? 1 : 0;
        repeat += ((mode >> 2) & 0x01) == 1 ? 1 : 0;
        repeat += ((mode >> 1) & 0x01) == 1 ? 1 : 0;
        // The result always has exactly seven characters, which satisfies the length check in
        // convertToCRPAlarmInfo.
        return repeat;
    }

    /**
     * Maps an app-side sport index to the byte code sent to the device. Six inputs have cases: 0,
     * 1, 2, 4, 6 and 7. Every other input, including 3, 5 and negatives, falls to the default and
     * gives 1, the same as input 1. For example, 2 gives 27 and 3 gives 1. All results are small
     * constants, so assigning them to a byte needs no cast and loses nothing.
     */
    public static byte convertMYSportType(int curSportType) {
        byte sportType;
        switch (curSportType){
            case 0:
                sportType = 2;
                break;
            case 1:
                sportType = 1;
                break;
            case 2:
                sportType = 27;
                break;
            case 4:
                sportType = 0;
                break;
            case 6:
                sportType = 8;
                break;
            case 7:
                sportType = 25;
                break;
            // Unknown indexes are not reported. They are sent with the same code as input 1, so a
            // new index needs its own case to reach the device correctly.
            default:
                sportType = 1;
                break;
        }
        // sportType is assigned on every branch, including the default, so the compiler accepts
        // the return without an initial value.
        return sportType;
    }
}

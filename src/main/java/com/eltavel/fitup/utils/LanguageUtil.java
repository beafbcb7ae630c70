/*
 * Builds the lists of languages shown for a connected device or for the app, and turns the user's
 * chosen language into the value each consumer needs. Device lists come from a downloaded language
 * config whose string codes pass through convertLanguage and getLocalLanguage, with
 * getLocalAllLanguage as the fallback when the config or device info is missing. The chosen
 * language comes from getAppSelectLanguage, which prefers a saved AppLanguage and otherwise builds
 * one from a stored integer, using the phone locale for -1 and 0. getLanguageCode,
 * getLanguageLocale, getLanguage, getLang and getUniAppLanguage all start from that chosen
 * language, so each can have the side effect of saving it on first use.
 */
package com.eltavel.fitup.utils;

import android.content.Context;
import android.os.LocaleList;
import android.text.TextUtils;

import com.qweather.sdk.basic.Lang;
import com.eltavel.fitup.R;
import com.eltavel.fitup.common.MyApplication;
import com.eltavel.fitup.device.model.LanguageConfigInfo;
import com.eltavel.fitup.deviceopt.DeviceDataManager;
import com.eltavel.fitup.deviceopt.model.DLanguage;
import com.eltavel.fitup.deviceopt.v2.CSSDKManager;
import com.eltavel.fitup.deviceopt.v2.entity.CSDeviceInfo;
import com.eltavel.fitup.setup.model.AppLanguage;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Stateless static helpers; every AppLanguage is freshly built from string resources on each call,
 * so results follow the Context's current resources and callers get new lists they may change.
 */
public class LanguageUtil {

    /**
     * Picks the device's language list by matching the connected device against the config's
     * device entries by name and number; unlike getDeviceLanguageListUK, every fallback here
     * returns the full allLanguages_code list, not the base one.
     */
    public static List<AppLanguage> getDeviceLanguageListDeepFit(Context context) {
        // The config is read before device info, so a missing config gives the local list even
        // when no device is connected.
        LanguageConfigInfo languageConfigInfo = DeviceDataManager.getInstance().getLanguageConfigInfo();
        // Both code lists must exist because any branch below may convert either one, and
        // convertLanguage iterates its input without a null check.
        if (languageConfigInfo == null || languageConfigInfo.baseLanguages_code == null || languageConfigInfo.allLanguages_code == null) {
            return getLocalAllLanguage(context);
        }
        // With config present but no per-device entries there is nothing to match, so every device
        // gets the full list.
        if (languageConfigInfo.devices == null || languageConfigInfo.devices.isEmpty()) {
            return convertLanguage(context, languageConfigInfo.allLanguages_code);
        }
        // Device info is only needed once there are entries to match against; without it the full
        // list is used.
        CSDeviceInfo curDeviceInfo = CSSDKManager.getInstance().getCurDeviceInfo();
        if (curDeviceInfo == null) {
            return convertLanguage(context, languageConfigInfo.allLanguages_code);
        }
        // Entries are scanned in config order, and the first entry matching both name and number
        // decides the result.
        for (LanguageConfigInfo.Device device : languageConfigInfo.devices) {
            // The real device name wins when it is non-empty; for example realDeviceName "" and
            // deviceName "W1" compares "W1". This value does not change inside the loop.
            String deviceName = TextUtils.isEmpty(curDeviceInfo.realDeviceName) ? curDeviceInfo.deviceName : curDeviceInfo.realDeviceName;
            if (TextUtils.equals(device.deviceName, deviceName)) {
                // A name match with a different number does not stop the scan; later entries with
                // the same name can still match.
                if (device.deviceNumber == curDeviceInfo.deviceNum) {
                    // The type string selects the list: "base" gives baseLanguages_code, "all"
                    // gives allLanguages_code, "special" gives the entry's own code list.
                    if (TextUtils.equals(device.type, "base")) {
                        return convertLanguage(context, languageConfigInfo.baseLanguages_code);
                    } else if (TextUtils.equals(device.type, "all")) {
                        return convertLanguage(context, languageConfigInfo.allLanguages_code);
                    } else if (TextUtils.equals(device.type, "special") && device.special != null) {
                        return convertLanguage(context, device.special);
                    } else {
                        // Any other type string, including null, gives the full list.
                        return convertLanguage(context, languageConfigInfo.allLanguages_code);
                    }
                }
            }
        }
        // Reached when no entry matched both name and number, including a null device name that
        // matches no non-null entry name.
        return convertLanguage(context, languageConfigInfo.allLanguages_code);
    }

    /**
     * Same matching scheme as getDeviceLanguageListDeepFit but with a narrower default: a missing
     * device gives the local list, and config without a matching entry gives baseLanguages_code.
     */
    public static List<AppLanguage> getDeviceLanguageListUK(Context context) {
        // Device info is checked before the config here, so with no connected device the config is
        // never read.
        CSDeviceInfo curDeviceInfo = CSSDKManager.getInstance().getCurDeviceInfo();
        if (curDeviceInfo == null) {
            return getLocalAllLanguage(context);
        }
        LanguageConfigInfo languageConfigInfo = DeviceDataManager.getInstance().getLanguageConfigInfo();
        // Both lists are required even though most paths here only use the base list, since an
        // "all" entry converts allLanguages_code.
        if (languageConfigInfo == null || languageConfigInfo.baseLanguages_code == null || languageConfigInfo.allLanguages_code == null) {
            return getLocalAllLanguage(context);
        }
        // No per-device entries means every device is limited to the base list.
        if (languageConfigInfo.devices == null || languageConfigInfo.devices.isEmpty()) {
            return convertLanguage(context, languageConfigInfo.baseLanguages_code);
        }
        // Matches on deviceName alone; realDeviceName is not consulted in this variant.
        for (LanguageConfigInfo.Device device : languageConfigInfo.devices) {
            // Both name and number must be equal for the entry to apply; a null name on both sides
            // counts as equal for TextUtils.equals.
            if (TextUtils.equals(device.deviceName, curDeviceInfo.deviceName) && device.deviceNumber == curDeviceInfo.deviceNum) {
                if (TextUtils.equals(device.type, "base")) {
                    return convertLanguage(context, languageConfigInfo.baseLanguages_code);
                } else if (TextUtils.equals(device.type, "all")) {
                    return convertLanguage(context, languageConfigInfo.allLanguages_code);
                } else if (TextUtils.equals(device.type, "special") && device.special != null) {
                    return convertLanguage(context, device.special);
                }
                // only the first matching device is considered
                break;
            }
        }
        // Covers no match, an unknown type, and a "special" entry whose list is null, all of which
        // end on the base list.
        return convertLanguage(context, languageConfigInfo.baseLanguages_code);
    }

    /**
     * Fixed list of thirty languages in a set order, built without reading the config or device
     * info, so its content never depends on the connected device.
     */
    public static List<AppLanguage> getDeviceLanguageListMY(Context context) {
        List<AppLanguage> languageList = new ArrayList<>();
        // Each AppLanguage gets a property, a flag drawable and two display strings from
        // resources, in that argument order, and the list order is the order callers receive.
        languageList.add(new AppLanguage(AppLanguage.Properties.english, R.drawable.national_flag_us, context.getString(R.string.app_english), context.getString(R.string.app_english2)));
        languageList.add(new AppLanguage(AppLanguage.Properties.simpleChinese, R.drawable.national_flag_china, context.getString(R.string.app_sample_chinese), context.getString(R.string.app_sample_chinese2)));
        languageList.add(new AppLanguage(AppLanguage.Properties.japanese, R.drawable.national_flag_japan, context.getString(R.string.app_japanese), context.getString(R.string.app_japanese2)));
        languageList.add(new AppLanguage(AppLanguage.Properties.korean, R.drawable.national_flag_korea, context.getString(R.string.app_korean), context.getString(R.string.app_korean2)));
        languageList.add(new AppLanguage(AppLanguage.Properties.german, R.drawable.national_flag_germany, context.getString(R.string.app_german), context.getString(R.string.app_german2)));
        languageList.add(new AppLanguage(AppLanguage.Properties.french, R.drawable.national_flag_france, context.getString(R.string.app_french), context.getString(R.string.app_french2)));
        languageList.add(new AppLanguage(AppLanguage.Properties.spanish, R.drawable.national_flag_spain, context.getString(R.string.app_spanish), context.getString(R.string.app_spanish2)));
        languageList.add(new AppLanguage(AppLanguage.Properties.arabic, R.drawable.national_flag_spain, context.getString(R.string.app_arabic), context.getString(R.string.app_arabic2)));
        languageList.add(new AppLanguage(AppLanguage.Properties.russian, R.drawable.national_flag_russia, context.getString(R.string.app_russian), context.getString(R.string.app_russian2)));
        languageList.add(new AppLanguage(AppLanguage.Properties.traditionalChinese, R.drawable.national_flag_hk, context.getString(R.string.app_traditional_chinese), context.getString(R.string.app_traditional_chinese2)));
        languageList.add(new AppLanguage(AppLanguage.Properties.ukrainian, R.drawable.national_flag_hk, context.getString(R.string.app_ukrainian), context.getString(R.string.app_ukrainian2)));
        languageList.add(new AppLanguage(AppLanguage.Properties.italian, R.drawable.national_flag_italy, context.getString(R.string.app_italian), context.getString(R.string.app_italian2)));
        languageList.add(new AppLanguage(AppLanguage.Properties.portuguese, R.drawable.national_flag_portugal, context.getString(R.string.app_portuguese), context.getString(R.string.app_portuguese2)));
        languageList.add(new AppLanguage(AppLanguage.Properties.dutch, R.drawable.national_flag_portugal, context.getString(R.string.app_dutch), context.getString(R.string.app_dutch2)));
        languageList.add(new AppLanguage(AppLanguage.Properties.poland, R.drawable.national_flag_portugal, context.getString(R.string.app_poland), context.getString(R.string.app_poland2)));
        languageList.add(new AppLanguage(AppLanguage.Properties.sweden, R.drawable.national_flag_portugal, context.getString(R.string.app_svenska), context.getString(R.string.app_svenska2)));
        languageList.add(new AppLanguage(AppLanguage.Properties.finnish, R.drawable.national_flag_portugal, context.getString(R.string.app_finnish), context.getString(R.string.app_finnish2)));
        languageList.add(new AppLanguage(AppLanguage.Properties.danish, R.drawable.national_flag_portugal, context.getString(R.string.app_danish), context.getString(R.string.app_danish2)));
        languageList.add(new AppLanguage(AppLanguage.Properties.norwegian, R.drawable.national_flag_portugal, context.getString(R.string.app_norwegian), context.getString(R.string.app_norwegian2)));
        languageList.add(new AppLanguage(AppLanguage.Properties.hungary, R.drawable.national_flag_portugal, context.getString(R.string.app_hungarian), context.getString(R.string.app_hungarian2)));
        languageList.add(new AppLanguage(AppLanguage.Properties.czech, R.drawable.national_flag_portugal, context.getString(R.string.app_czech), context.getString(R.string.app_czech2)));
        languageList.add(new AppLanguage(AppLanguage.Properties.bulgarian, R.drawable.national_flag_portugal, context.getString(R.string.app_bulgarian), context.getString(R.string.app_bulgarian2)));
        languageList.add(new AppLanguage(AppLanguage.Properties.romanian, R.drawable.national_flag_portugal, context.getString(R.string.app_romanian), context.getString(R.string.app_romanian2)));
        languageList.add(new AppLanguage(AppLanguage.Properties.slovak, R.drawable.national_flag_portugal, context.getString(R.string.app_slovak), context.getString(R.string.app_slovak2)));
        languageList.add(new AppLanguage(AppLanguage.Properties.latvian, R.drawable.national_flag_portugal, context.getString(R.string.app_latvian), context.getString(R.string.app_latvian2)));
        languageList.add(new AppLanguage(AppLanguage.Properties.indonesian, R.drawable.national_flag_portugal, context.getString(R.string.app_indonesian), context.getString(R.string.app_indonesian2)));
        languageList.add(new AppLanguage(AppLanguage.Properties.thai, R.drawable.national_flag_portugal, context.getString(R.string.app_thai), context.getString(R.string.app_thai2)));
        languageList.add(new AppLanguage(AppLanguage.Properties.turkish, R.drawable.national_flag_portugal, context.getString(R.string.app_turkish), context.getString(R.string.app_turkish2)));
        languageList.add(new AppLanguage(AppLanguage.Properties.vietnam, R.drawable.national_flag_portugal, context.getString(R.string.app_vietnam), context.getString(R.string.app_vietnam2)));
        languageList.add(new AppLanguage(AppLanguage.Properties.hindi, R.drawable.national_flag_portugal, context.getString(R.string.app_hindi), context.getString(R.string.app_hindi2)));
        // A new list on each call, so callers may reorder or trim it without affecting later
        // calls.
        return languageList;
    }

    /**
     * Fixed nine-language list with simplified Chinese first; like the thirty-entry list above, it
     * ignores config and device state.
     */
    public static List<AppLanguage> getDeviceLanguageListQC(Context context) {
        List<AppLanguage> languageList = new ArrayList<>();
        languageList.add(new AppLanguage(AppLanguage.Properties.simpleChinese, R.drawable.national_flag_china, context.getString(R.string.app_sample_chinese), context.getString(R.string.app_sample_chinese2)));
        languageList.add(new AppLanguage(AppLanguage.Properties.english, R.drawable.national_flag_us, context.getString(R.string.app_english), context.getString(R.string.app_english2)));
        languageList.add(new AppLanguage(AppLanguage.Properties.russian, R.drawable.national_flag_russia, context.getString(R.string.app_russian), context.getString(R.string.app_russian2)));
        languageList.add(new AppLanguage(AppLanguage.Properties.turkish, R.drawable.national_flag_portugal, context.getString(R.string.app_turkish), context.getString(R.string.app_turkish2)));
        languageList.add(new AppLanguage(AppLanguage.Properties.french, R.drawable.national_flag_france, context.getString(R.string.app_french), context.getString(R.string.app_french2)));
        languageList.add(new AppLanguage(AppLanguage.Properties.italian, R.drawable.national_flag_italy, context.getString(R.string.app_italian), context.getString(R.string.app_italian2)));
        languageList.add(new AppLanguage(AppLanguage.Properties.german, R.drawable.national_flag_germany, context.getString(R.string.app_german), context.getString(R.string.app_german2)));
        languageList.add(new AppLanguage(AppLanguage.Properties.spanish, R.drawable.national_flag_spain, context.getString(R.string.app_spanish), context.getString(R.string.app_spanish2)));
        languageList.add(new AppLanguage(AppLanguage.Properties.japanese, R.drawable.national_flag_japan, context.getString(R.string.app_japanese), context.getString(R.string.app_japanese2)));
        // Holds nine entries, in the insertion order above.
        return languageList;
    }

    /**
     * Returns the language the app should use: the saved AppLanguage if one exists, otherwise one
     * built from the stored integer selection and then saved.
     */
    public static AppLanguage getAppSelectLanguage(Context context) {
        // This saved value takes priority over the integer selection, so a later change to the
        // integer alone is not seen here while a saved value is returned.
        AppLanguage lastSelectLanguage = CommonConfigSPUtils.getAppLastSelectLanguage();
        if (lastSelectLanguage != null) {
            return lastSelectLanguage;
        }
        // The integer goes through getLanguage(Context, int), where -1 and 0 mean following the
        // phone locale and unknown values give English; the application instance, not the passed
        // Context, is used to read the setting.
        AppLanguage language = getLanguage(context, SpUtil.getSelectLanguage(MyApplication.getInstance()));
        // Saving here lets later calls return from the first branch instead of rebuilding; for a
        // system-locale choice, the locale seen now is what gets saved.
        CommonConfigSPUtils.saveAppLastSelectLanguage(language);
        return language;
    }

    /**
     * Maps config language codes to AppLanguage objects, keeping input order, dropping codes
     * getLocalLanguage does not know, and keeping duplicates; an empty input gives an empty list.
     */
    private static List<AppLanguage> convertLanguage(Context context, List<String> data) {
        List<AppLanguage> languageList = new ArrayList<>();
        // The input must not be null; each caller checks its list before calling.
        for (String str : data) {
            AppLanguage localLanguage = getLocalLanguage(context, str);
            // Unknown or empty codes return null and are skipped; for example ["en", "de-DE",
            // "xx"] gives English then German, and "xx" is dropped.
            if (localLanguage != null) {
                languageList.add(localLanguage);
            }
        }
        return languageList;
    }

    /**
     * Translates one config code to an AppLanguage by exact, case-sensitive match; it recognises
     * the same seventeen languages that getLocalAllLanguage lists.
     */
    private static AppLanguage getLocalLanguage(Context context, String name) {
        // Null and empty both return null, so the switch below never sees a null string, which
        // would throw.
        if (TextUtils.isEmpty(name)) {
            return null;
        }
        // Most codes are bare language codes, so "EN" or "en-US" match nothing and return null.
        switch (name) {
            // Chinese is keyed by script, not region: "zh-Hans" is simplified and "zh-Hant" is
            // traditional.
            case "zh-Hans":
                return new AppLanguage(AppLanguage.Properties.simpleChinese, R.drawable.national_flag_china, context.getString(R.string.app_sample_chinese), context.getString(R.string.app_sample_chinese2));
            case "zh-Hant":
                return new AppLanguage(AppLanguage.Properties.traditionalChinese, R.drawable.national_flag_hk, context.getString(R.string.app_traditional_chinese), context.getString(R.string.app_traditional_chinese2));
            case "en":
                return new AppLanguage(AppLanguage.Properties.english, R.drawable.national_flag_us, context.getString(R.string.app_english), context.getString(R.string.app_english2));
            case "ja":
                return new AppLanguage(AppLanguage.Properties.japanese, R.drawable.national_flag_japan, context.getString(R.string.app_japanese), context.getString(R.string.app_japanese2));
            case "ko":
                return new AppLanguage(AppLanguage.Properties.korean, R.drawable.national_flag_korea, context.getString(R.string.app_korean), context.getString(R.string.app_korean2));
            // German and Spanish only match the region-qualified forms "de-DE" and "es-ES"; a bare
            // "de" or "es" returns null.
            case "de-DE":
                return new AppLanguage(AppLanguage.Properties.german, R.drawable.national_flag_germany, context.getString(R.string.app_german), context.getString(R.string.app_german2));
            case "fr":
                return new AppLanguage(AppLanguage.Properties.french, R.drawable.national_flag_france, context.getString(R.string.app_french), context.getString(R.string.app_french2));
            // "es-ES" is the only Spanish spelling recognised; "es" would be dropped by
            // convertLanguage.
            case "es-ES":
                return new AppLanguage(AppLanguage.Properties.spanish, R.drawable.national_flag_spain, context.getString(R.string.app_spanish), context.getString(R.string.app_spanish2));
            case "ru":
                return new AppLanguage(AppLanguage.Properties.russian, R.drawable.national_flag_russia, context.getString(R.string.app_russian), context.getString(R.string.app_russian2));
            case "pt":
                return new AppLanguage(AppLanguage.Properties.portuguese, R.drawable.national_flag_portugal, context.getString(R.string.app_portuguese), context.getString(R.string.app_portuguese2));
            case "it":
                return new AppLanguage(AppLanguage.Properties.italian, R.drawable.national_flag_italy, context.getString(R.string.app_italian), context.getString(R.string.app_italian2));
            case "sv":
                return new AppLanguage(AppLanguage.Properties.sweden, R.drawable.national_flag_portugal, context.getString(R.string.app_svenska), context.getString(R.string.app_svenska2));
            case "tr":
                return new AppLanguage(AppLanguage.Properties.turkish, R.drawable.national_flag_portugal, context.getString(R.string.app_turkish), context.getString(R.string.app_turkish2));
            case "mn":
                return new AppLanguage(AppLanguage.Properties.mongolia, R.drawable.national_flag_portugal, context.getString(R.string.app_mongolia), context.getString(R.string.app_mongolia2));
            case "vi":
                return new AppLanguage(AppLanguage.Properties.vietnam, R.drawable.national_flag_portugal, context.getString(R.string.app_vietnam), context.getString(R.string.app_vietnam2));
            case "pl":
                return new AppLanguage(AppLanguage.Properties.poland, R.drawable.national_flag_portugal, context.getString(R.string.app_poland), context.getString(R.string.app_poland2));
            case "th":
                return new AppLanguage(AppLanguage.Properties.thai, R.drawable.national_flag_portugal, context.getString(R.string.app_thai), context.getString(R.string.app_thai2));
            // Any other code returns null, which convertLanguage treats as not supported.
            default:
                return null;
        }
    }

    /**
     * Fallback list of the same seventeen languages getLocalLanguage recognises, used when the
     * config or connected device is missing; the order here is fixed and independent of any config
     * order.
     */
    public static List<AppLanguage> getLocalAllLanguage(Context context) {
        List<AppLanguage> languageList = new ArrayList<>();
        // Simplified and traditional Chinese come first, then English.
        languageList.add(new AppLanguage(AppLanguage.Properties.simpleChinese, R.drawable.national_flag_china, context.getString(R.string.app_sample_chinese), context.getString(R.string.app_sample_chinese2)));
        languageList.add(new AppLanguage(AppLanguage.Properties.traditionalChinese, R.drawable.national_flag_hk, context.getString(R.string.app_traditional_chinese), context.getString(R.string.app_traditional_chinese2)));
        languageList.add(new AppLanguage(AppLanguage.Properties.english, R.drawable.national_flag_us, context.getString(R.string.app_english), context.getString(R.string.app_english2)));
        languageList.add(new AppLanguage(AppLanguage.Properties.japanese, R.drawable.national_flag_japan, context.getString(R.string.app_japanese), context.getString(R.string.app_japanese2)));
        languageList.add(new AppLanguage(AppLanguage.Properties.german, R.drawable.national_flag_germany, context.getString(R.string.app_german), context.getString(R.string.app_german2)));
        languageList.add(new AppLanguage(AppLanguage.Properties.french, R.drawable.national_flag_france, context.getString(R.string.app_french), context.getString(R.string.app_french2)));
        languageList.add(new AppLanguage(AppLanguage.Properties.italian, R.drawable.national_flag_italy, context.getString(R.string.app_italian), context.getString(R.string.app_italian2)));
        languageList.add(new AppLanguage(AppLanguage.Properties.spanish, R.drawable.national_flag_spain, context.getString(R.string.app_spanish), context.getString(R.string.app_spanish2)));
        languageList.add(new AppLanguage(AppLanguage.Properties.russian, R.drawable.national_flag_russia, context.getString(R.string.app_russian), context.getString(R.string.app_russian2)));
        languageList.add(new AppLanguage(AppLanguage.Properties.korean, R.drawable.national_flag_korea, context.getString(R.string.app_korean), context.getString(R.string.app_korean2)));
        languageList.add(new AppLanguage(AppLanguage.Properties.portuguese, R.drawable.national_flag_portugal, context.getString(R.string.app_portuguese), context.getString(R.string.app_portuguese2)));
        languageList.add(new AppLanguage(AppLanguage.Properties.sweden, R.drawable.national_flag_portugal, context.getString(R.string.app_svenska), context.getString(R.string.app_svenska2)));
        languageList.add(new AppLanguage(AppLanguage.Properties.turkish, R.drawable.national_flag_portugal, context.getString(R.string.app_turkish), context.getString(R.string.app_turkish2)));
        languageList.add(new AppLanguage(AppLanguage.Properties.poland, R.drawable.national_flag_portugal, context.getString(R.string.app_poland), context.getString(R.string.app_poland2)));
        languageList.add(new AppLanguage(AppLanguage.Properties.vietnam, R.drawable.national_flag_portugal, context.getString(R.string.app_vietnam), context.getString(R.string.app_vietnam2)));
        languageList.add(new AppLanguage(AppLanguage.Properties.mongolia, R.drawable.national_flag_portugal, context.getString(R.string.app_mongolia), context.getString(R.string.app_mongolia2)));
        languageList.add(new AppLanguage(AppLanguage.Properties.thai, R.drawable.national_flag_portugal, context.getString(R.string.app_thai), context.getString(R.string.app_thai2)));
        return languageList;
    }

    /**
     * Returns the code string held by the chosen language's property, so it can trigger the
     * first-time save in getAppSelectLanguage.
     */
    public static String getLanguageCode(Context context) {
        // getAppSelectLanguage never returns null on its own paths, but a saved value read back as
        // non-null but with a null property would throw here.
        return getAppSelectLanguage(context).getProperty().code;
    }

    /**
     * Maps the phone's first preferred locale to an AppLanguage, falling back to English for any
     * language without a branch.
     */
    private static AppLanguage getSystemLanguage(Context context) {
        // Takes only the top entry of the user's locale list; a supported language ranked second
        // is ignored.
        Locale locale = LocaleList.getDefault().get(0);
        String language = locale.getLanguage();
        String country = locale.getCountry();
        // Only the language part decides the branch, except for Chinese, where the country picks
        // the script.
        if (language.startsWith("zh")) {
            // Only country CN gives simplified Chinese; any other country, such as TW, HK or SG,
            // or an empty one, gives traditional Chinese.
            if (country.equalsIgnoreCase("cn")) {
                return new AppLanguage(AppLanguage.Properties.simpleChinese, R.drawable.national_flag_china, context.getString(R.string.app_sample_chinese), context.getString(R.string.app_sample_chinese2));
            } else {
                return new AppLanguage(AppLanguage.Properties.traditionalChinese, R.drawable.national_flag_hk, context.getString(R.string.app_traditional_chinese), context.getString(R.string.app_traditional_chinese2));
            }
        } else if (language.startsWith("en")) {
            return new AppLanguage(AppLanguage.Properties.english, R.drawable.national_flag_us, context.getString(R.string.app_english), context.getString(R.string.app_english2));
        } else if (language.startsWith("fr")) {
            return new AppLanguage(AppLanguage.Properties.french, R.drawable.national_flag_france, context.getString(R.string.app_french), context.getString(R.string.app_french2));
        } else if (language.startsWith("de")) {
            return new AppLanguage(AppLanguage.Properties.german, R.drawable.national_flag_germany, context.getString(R.string.app_german), context.getString(R.string.app_german2));
        } else if (language.startsWith("es")) {
            return new AppLanguage(AppLanguage.Properties.spanish, R.drawable.national_flag_spain, context.getString(R.string.app_spanish), context.getString(R.string.app_spanish2));
        } else if (language.startsWith("it")) {
            return new AppLanguage(AppLanguage.Properties.italian, R.drawable.national_flag_italy, context.getString(R.string.app_italian), context.getString(R.string.app_italian2));
        } else if (language.startsWith("ru")) {
            return new AppLanguage(AppLanguage.Properties.russian, R.drawable.national_flag_russia, context.getString(R.string.app_russian), context.getString(R.string.app_russian2));
        } else if (language.startsWith("pt")) {
            return new AppLanguage(AppLanguage.Properties.portuguese, R.drawable.national_flag_portugal, context.getString(R.string.app_portuguese), context.getString(R.string.app_portuguese2));
        } else if (language.startsWith("ja")) {
            return new AppLanguage(AppLanguage.Properties.japanese, R.drawable.national_flag_japan, context.getString(R.string.app_japanese), context.getString(R.string.app_japanese2));
        } else if (language.startsWith("ko")) {
            return new AppLanguage(AppLanguage.Properties.korean, R.drawable.national_flag_korea, context.getString(R.string.app_korean), context.getString(R.string.app_korean2));
        } else if (language.startsWith("sv")) {
            return new AppLanguage(AppLanguage.Properties.sweden, R.drawable.national_flag_portugal, context.getString(R.string.app_svenska), context.getString(R.string.app_svenska2));
        } else if (language.startsWith("tr")) {
            return new AppLanguage(AppLanguage.Properties.turkish, R.drawable.national_flag_portugal, context.getString(R.string.app_turkish), context.getString(R.string.app_turkish2));
        } else if (language.startsWith("mn")) {
            return new AppLanguage(AppLanguage.Properties.mongolia, R.drawable.national_flag_portugal, context.getString(R.string.app_mongolia), context.getString(R.string.app_mongolia2));
        } else if (language.startsWith("pl")) {
            return new AppLanguage(AppLanguage.Properties.poland, R.drawable.national_flag_portugal, context.getString(R.string.app_poland), context.getString(R.string.app_poland2));
        } else if (language.startsWith("vi")) {
            return new AppLanguage(AppLanguage.Properties.vietnam, R.drawable.national_flag_portugal, context.getString(R.string.app_vietnam), context.getString(R.string.app_vietnam2));
        } else if (language.startsWith("th")) {
            return new AppLanguage(AppLanguage.Properties.thai, R.drawable.national_flag_portugal, context.getString(R.string.app_thai), context.getString(R.string.app_thai2));
        } else {
            // Languages with no branch, for example Hungarian or Arabic, get English.
            return new AppLanguage(AppLanguage.Properties.english, R.drawable.national_flag_us, context.getString(R.string.app_english), context.getString(R.string.app_english2));
        }
    }

    /**
     * Converts the chosen language to a Locale by switching on its property index, with English as
     * the default.
     */
    public static Locale getLanguageLocale(Context context) {
        AppLanguage selectLanguage = getAppSelectLanguage(context);
        // Logs the chosen language each time before mapping.
        Logger.i("LanguageUtil", "selectLanguage=" + selectLanguage.toString());
        // Case labels use the same integers as getLanguage(Context, int) plus 14 to 17, which only
        // this method and the DLanguage mapping handle.
        return switch (selectLanguage.getProperty().index) {
            case 1 -> Locale.SIMPLIFIED_CHINESE;
            case 2 -> Locale.TRADITIONAL_CHINESE;
            case 3 -> Locale.ENGLISH;
            case 5 -> Locale.GERMAN;
            case 6 -> Locale.FRENCH;
            // Languages without a Locale constant are built from a bare language code with an
            // empty country.
            case 8 -> new Locale("es", "");
            case 9 -> new Locale("ru", "");
            case 10 -> Locale.KOREAN;
            case 4 -> Locale.JAPANESE;
            // Index 17 gets a language code paired with China's country code, taken from
            // Locale.CHINA as "CN".
            case 17 -> new Locale("ug", Locale.CHINA.getCountry());
            case 14 -> new Locale("hu", "");
            case 13 -> new Locale("tr", "");
            case 7 -> Locale.ITALIAN;
            case 12 -> new Locale("sv", "");
            case 11 -> new Locale("pt", "");
            case 15 -> new Locale("sl", "");
            case 16 -> new Locale("hr", "");
            case 18 -> new Locale("mn", "");
            case 20 -> new Locale("vi", "");
            case 19 -> new Locale("pl", "");
            case 31 -> new Locale("th", "");
            // Any index without a case, such as 21, gives Locale.ENGLISH.
            default -> Locale.ENGLISH;
        };
    }

    /**
     * Maps the chosen language to the DLanguage constant used on the device side; this overload
     * takes only a Context, unlike the private one that takes an integer.
     */
    public static DLanguage getLanguage(Context context) {
        AppLanguage selectLanguage = getAppSelectLanguage(context);
        // Covers the same indices as getLanguageLocale, including 14 to 17, so both give a
        // non-default result for the same set.
        return switch (selectLanguage.getProperty().index) {
            case 1 -> DLanguage.CHINA;
            case 2 -> DLanguage.CHINA_TRADITIONAL;
            case 3 -> DLanguage.ENGLISH;
            case 8 -> DLanguage.SPANISH;
            case 5 -> DLanguage.DEUTSCH;
            case 6 -> DLanguage.FRENCH;
            case 9 -> DLanguage.RUSSIA;
            case 10 -> DLanguage.KOREA;
            case 4 -> DLanguage.JAPAN;
            case 17 -> DLanguage.UYGHUR;
            case 13 -> DLanguage.TURKISH;
            case 7 -> DLanguage.ITALIA;
            case 12 -> DLanguage.SWEDISH;
            case 18 -> DLanguage.MONGOLIA;
            case 19 -> DLanguage.POLAND;
            case 11 -> DLanguage.PORTUGUESA;
            case 16 -> DLanguage.CROATIAN;
            case 15 -> DLanguage.SLOVENIAN;
            case 14 -> DLanguage.HUNGARIAN;
            case 20 -> DLanguage.VIETNAM;
            case 31 -> DLanguage.THAI;
            // Indices without a case fall back to English, matching the other mappings.
            default -> DLanguage.ENGLISH;
        };
    }

    /**
     * Maps the chosen language to the qweather SDK's Lang value, which has fewer cases than the
     * other mappings.
     */
    public static Lang getLang(Context context) {
        AppLanguage selectLanguage = getAppSelectLanguage(context);
        // Indices 14 to 19 have no case here, so for example index 18 or 19 gives Lang.EN even
        // though getLanguageLocale gives them their own locale.
        return switch (selectLanguage.getProperty().index) {
            case 1 -> Lang.ZH_HANS;
            case 2 -> Lang.ZH_HANT;
            case 3 -> Lang.EN;
            case 8 -> Lang.ES;
            case 5 -> Lang.DE;
            case 6 -> Lang.FR;
            case 9 -> Lang.RU;
            case 10 -> Lang.KO;
            case 4 -> Lang.JA;
            case 13 -> Lang.TR;
            case 7 -> Lang.IT;
            case 12 -> Lang.SV;
            case 11 -> Lang.PT;
            case 20 -> Lang.VI;
            case 31 -> Lang.TH;
            // Every index without a case gives English.
            default -> Lang.EN;
        };
    }

    /**
     * Maps the chosen language to a short language code string; these codes are not the same
     * spelling as the config codes read by getLocalLanguage.
     */
    public static String getUniAppLanguage(Context context) {
        AppLanguage selectLanguage = getAppSelectLanguage(context);
        // Supports the same indices as getLang plus 18 and 19; 14 to 17 fall to the default.
        return switch (selectLanguage.getProperty().index) {
            case 1 -> "zh-Hans";
            case 2 -> "zh-Hant";
            case 3 -> "en";
            // Spanish and German come out as bare "es" and "de" here, while getLocalLanguage only
            // accepts "es-ES" and "de-DE", so these strings cannot be fed back through
            // convertLanguage for those two.
            case 8 -> "es";
            case 5 -> "de";
            case 6 -> "fr";
            case 9 -> "ru";
            case 10 -> "ko";
            case 4 -> "ja";
            case 13 -> "tr";
            case 7 -> "it";
            case 12 -> "sv";
            case 11 -> "pt";
            case 20 -> "vi";
            case 18 -> "mn";
            case 31 -> "th";
            case 19 -> "pl";
            // Unmatched indices give "en".
            default -> "en";
        };
    }

    /**
     * Builds an AppLanguage from the integer selection stored by SpUtil; only getAppSelectLanguage
     * calls it here.
     */
    private static AppLanguage getLanguage(Context context, int type) {
        return switch (type) {
            // -1 and 0 both follow the phone locale through getSystemLanguage, so the result
            // depends on the locale at call time.
            case -1, 0 -> getSystemLanguage(context);
            case 1 ->
                    new AppLanguage(AppLanguage.Properties.simpleChinese, R.drawable.national_flag_china, context.getString(R.string.app_sample_chinese), context.getString(R.string.app_sample_chinese2));
            case 2 ->
                    new AppLanguage(AppLanguage.Properties.traditionalChinese, R.drawable.national_flag_hk, context.getString(R.string.app_traditional_chinese), context.getString(R.string.app_traditional_chinese2));
            case 3 ->
                    new AppLanguage(AppLanguage.Properties.english, R.drawable.national_flag_us, context.getString(R.string.app_english), context.getString(R.string.app_english2));
            case 4 ->
                    new AppLanguage(AppLanguage.Properties.japanese, R.drawable.national_flag_japan, context.getString(R.string.app_japanese), context.getString(R.string.app_japanese2));
            case 5 ->
                    new AppLanguage(AppLanguage.Properties.german, R.drawable.national_flag_germany, context.getString(R.string.app_german), context.getString(R.string.app_german2));
            case 6 ->
                    new AppLanguage(AppLanguage.Properties.french, R.drawable.national_flag_france, context.getString(R.string.app_french), context.getString(R.string.app_french2));
            case 7 ->
                    new AppLanguage(AppLanguage.Properties.italian, R.drawable.national_flag_italy, context.getString(R.string.app_italian), context.getString(R.string.app_italian2));
            case 8 ->
                    new AppLanguage(AppLanguage.Properties.spanish, R.drawable.national_flag_spain, context.getString(R.string.app_spanish), context.getString(R.string.app_spanish2));
            case 9 ->
                    new AppLanguage(AppLanguage.Properties.russian, R.drawable.national_flag_russia, context.getString(R.string.app_russian), context.getString(R.string.app_russian2));
            case 10 ->
                    new AppLanguage(AppLanguage.Properties.korean, R.drawable.national_flag_korea, context.getString(R.string.app_korean), context.getString(R.string.app_korean2));
            case 11 ->
                    new AppLanguage(AppLanguage.Properties.portuguese, R.drawable.national_flag_portugal, context.getString(R.string.app_portuguese), context.getString(R.string.app_portuguese2));
            case 12 ->
                    new AppLanguage(AppLanguage.Properties.sweden, R.drawable.national_flag_portugal, context.getString(R.string.app_svenska), context.getString(R.string.app_svenska2));
            case 13 ->
                    new AppLanguage(AppLanguage.Properties.turkish, R.drawable.national_flag_portugal, context.getString(R.string.app_turkish), context.getString(R.string.app_turkish2));
            case 18 ->
                    new AppLanguage(AppLanguage.Properties.mongolia, R.drawable.national_flag_portugal, context.getString(R.string.app_mongolia), context.getString(R.string.app_mongolia2));
            case 19 ->
                    new AppLanguage(AppLanguage.Properties.poland, R.drawable.national_flag_portugal, context.getString(R.string.app_poland), context.getString(R.string.app_poland2));
            case 20 ->
                    new AppLanguage(AppLanguage.Properties.vietnam, R.drawable.national_flag_portugal, context.getString(R.string.app_vietnam), context.getString(R.string.app_vietnam2));
            case 31 ->
                    new AppLanguage(AppLanguage.Properties.thai, R.drawable.national_flag_portugal, context.getString(R.string.app_thai), context.getString(R.string.app_thai2));
            // Any value without a case, including 14 to 17 and anything from 21 to 30, gives
            // English.
            default ->
                    new AppLanguage(AppLanguage.Properties.english, R.drawable.national_flag_us, context.getString(R.string.app_english), context.getString(R.string.app_english2));
        };
    }

}

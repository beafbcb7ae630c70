/*
 * Validates trimmed email and phone input with two precompiled patterns; null gives false.
 */
package com.eltavel.fitup.utils;

import java.util.regex.Pattern;

/**
 * Checks of account input.
 */
public class RegexValidateUtil {
    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");
    private static final Pattern MOBILE = Pattern.compile("^\\+?[0-9]{6,15}$");

    public static boolean checkEmail(String email) {
        return email != null && EMAIL.matcher(email.trim()).matches();
    }

    /**
     * A phone number: 6 to 15 digits, optionally starting with "+".
     */
    public static boolean checkMobileNumber(String number) {
        // Inner spaces fail, e.g. +12 345678.
        return number != null && MOBILE.matcher(number.trim()).matches();
    }
}

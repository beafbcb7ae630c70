package com.eltavel.fitup.utils;

import android.icu.text.Transliterator;

/**
 * The Latin spelling of a name (pinyin for Chinese), for sorting contacts by letter.
 */
public class PinyingUtils {
    private static Transliterator transliterator;

    public static String getPingYin(String text) {
        if (text == null) {
            return "";
        }
        if (transliterator == null) {
            transliterator = Transliterator.getInstance("Han-Latin; Latin-ASCII");
        }
        return transliterator.transliterate(text).replace(" ", "").toLowerCase();
    }
}

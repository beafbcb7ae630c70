/*
 * Orders strings by their first character alone, ignoring case. Strings that begin with A–Z come
 * before all others.
 */
package com.eltavel.fitup.setup.model;

import java.util.Comparator;

/**
 * Contact比较类
 */
public class ContactComparator implements Comparator<String> {

    @Override
    public int compare(String s1, String s2) {
        boolean s1IsLetter = false;
        boolean s2IsLetter = false;
        // hashCode of a one-character string equals that character's code, so r1 is the
        // upper-cased first character. An empty string makes charAt(0) throw.
        int r1 = ("" + s1.charAt(0)).toUpperCase().hashCode();
        int r2 = ("" + s2.charAt(0)).toUpperCase().hashCode();

        if (r1 >= "A".hashCode() && r1 <= "Z".hashCode())
            s1IsLetter = true;
        if (r2 >= "A".hashCode() && r2 <= "Z".hashCode())
            s2IsLetter = true;

        // entries not starting with a letter sort after letters
        if (!s1IsLetter && s2IsLetter)
            return 1;
        else if (s1IsLetter && !s2IsLetter)
            return -1;
        // Only first characters are compared, so "apple" and "Avocado" compare as equal (0).
        return r1 - r2;
    }

}

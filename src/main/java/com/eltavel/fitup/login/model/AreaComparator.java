/*
 * Ranks strings by the index of their upper-cased first character in datas, so sorting follows the
 * array's letter order; a character not found in datas ranks as 100.
 */
package com.eltavel.fitup.login.model;

import java.util.Comparator;

public class AreaComparator implements Comparator<String> {

    private String[] datas;

    public AreaComparator(String[] datas) {
        this.datas = datas;
    }

    @Override
    public int compare(String o1, String o2) {
        // Empty input fails here, since charAt(0) needs at least one character.
        String s1 = (o1.charAt(0) + "").toUpperCase();
        String s2 = (o2.charAt(0) + "").toUpperCase();
        int i1 = 100;
        int i2 = 100;
        // If a letter appears twice in datas, the later index wins because each match overwrites
        // the earlier one.
        for (int i = 0; i < datas.length; i++) {
            if (datas[i].equals(s1)) { // 找出s1在datas中的位置
                i1 = i;
            }

            if (datas[i].equals(s2)) {// 找出s2在datas中的位置
                i2 = i;
            }
        }
        return Integer.compare(i1,i2);
    }
}

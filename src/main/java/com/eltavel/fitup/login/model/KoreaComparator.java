/*
 * Ranks strings by the index of their exact first character in datas, with no case folding; an
 * unlisted character ranks as 100, which sorts after every listed one while datas has fewer than
 * 100 entries.
 */
package com.eltavel.fitup.login.model;

import java.util.Comparator;

public class KoreaComparator implements Comparator<String>{

    private String[] datas;

    public KoreaComparator(String[] datas) {
        this.datas = datas;
    }

    @Override
    public int compare(String o1, String o2) {
        String s1 = (o1.charAt(0) + "");
        String s2 = (o2.charAt(0) + "");
        int i1 = 100;
        int i2 = 100;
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

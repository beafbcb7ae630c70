// Stand-in for the Veep watch SDK (com.evmero.protocol): the daily HRV score (0-100) from the HRV records of a day.
package com.evmero.protocol.util;

import com.evmero.protocol.model.datas.HRVOriginData;

import java.util.List;

public class HrvScoreUtil {
    /**
     * Mean of the HRV values (ms) mapped linearly from 10..80 ms onto 0..100 and clamped;
     * records with no value are skipped. An empty list gives 0.
     */
    public static int getSocre(List<HRVOriginData> list) {
        if (list == null || list.isEmpty()) {
            return 0;
        }
        long sum = 0;
        int count = 0;
        for (HRVOriginData data : list) {
            if (data != null && data.getHrvValue() > 0) {
                sum += data.getHrvValue();
                count++;
            }
        }
        if (count == 0) {
            return 0;
        }
        double mean = (double) sum / count;
        int score = (int) Math.round((mean - 10) * 100 / 70);
        return Math.max(0, Math.min(100, score));
    }
}

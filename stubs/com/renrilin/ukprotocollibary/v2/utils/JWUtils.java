// Stand-in for the UK watch SDK (com.renrilin.ukprotocollibary): number helpers.
package com.renrilin.ukprotocollibary.v2.utils;

import java.math.BigDecimal;

public class JWUtils {

    /**
     * Rounds half up to the given number of decimals: parserRound(1, 36.55f) gives 36.6.
     */
    public static float parserRound(int scale, float value) {
        return new BigDecimal(Float.toString(value)).setScale(scale, BigDecimal.ROUND_HALF_UP).floatValue();
    }
}

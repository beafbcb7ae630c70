package com.quataza.protocol.api.component.weather

/**
 * The type values run 1 to 8 in phase order; none is 0.
 */
enum class MoonPhaseEnum(val type: Int) {
    NEW(1), //新月

    WAXING_CRESCENT(2), //蛾眉月

    FIRST(3), //上弦月

    WAXING_GIBBOUS(4), //盈凸月

    FULL(5), //满月

    WARNING_GIBBOUS(6), //亏凸月

    LAST(7), //下弦月

    WARNING_CRESCENT(8); //残月
}

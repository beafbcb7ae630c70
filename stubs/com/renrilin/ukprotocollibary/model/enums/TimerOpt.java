// Stand-in for the UK watch SDK (com.renrilin.ukprotocollibary): operation of the countdown timer
// packet (set by the app, started, ended).
package com.renrilin.ukprotocollibary.model.enums;

public enum TimerOpt {
    SETTING,
    BEGIN,
    END
}

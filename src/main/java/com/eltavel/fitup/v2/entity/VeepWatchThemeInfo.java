/*
 * Plain holder pairing a long update time with a list of TUiTheme entries; no logic.
 */
package com.eltavel.fitup.v2.entity;

import com.evmero.protocol.model.TUiTheme;

import java.util.List;

public class VeepWatchThemeInfo {
    public long updateTime;
    public List<TUiTheme> themeInfo;
}

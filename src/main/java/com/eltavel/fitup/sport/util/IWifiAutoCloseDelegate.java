package com.eltavel.fitup.sport.util;

// SETUPSKEL
public interface IWifiAutoCloseDelegate {
}

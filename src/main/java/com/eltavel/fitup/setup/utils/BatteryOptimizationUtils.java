package com.eltavel.fitup.setup.utils;

// SETUPSKEL
public class BatteryOptimizationUtils {
}

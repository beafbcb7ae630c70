package com.eltavel.fitup.sport.util;

// SETUPSKEL
public class PowerManagerUtil {
}

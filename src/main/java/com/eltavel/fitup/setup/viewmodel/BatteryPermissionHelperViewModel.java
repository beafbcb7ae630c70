package com.eltavel.fitup.setup.viewmodel;

// SETUPSKEL
public class BatteryPermissionHelperViewModel {
}

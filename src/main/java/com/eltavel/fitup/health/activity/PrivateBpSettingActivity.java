package com.eltavel.fitup.health.activity;

import com.eltavel.fitup.device.activity.PrivateBpActivity;

/**
 * The private blood-pressure setting as the blood-pressure measurement opens it. It is the same
 * screen as the device settings' PrivateBpActivity and takes the same extras ("bpHigh", "bpLow",
 * "adjust").
 */
public class PrivateBpSettingActivity extends PrivateBpActivity {
}

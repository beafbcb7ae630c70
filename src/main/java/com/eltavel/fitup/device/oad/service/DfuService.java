package com.eltavel.fitup.device.oad.service;

import android.app.Activity;

import com.eltavel.fitup.device.activity.UpgradeActivity;

import no.nordicsemi.android.dfu.DfuBaseService;

/**
 * Runs the Nordic DFU firmware update that UpgradeActivity starts; its progress notification
 * leads back to the upgrade screen.
 */
public class DfuService extends DfuBaseService {

    @Override
    protected Class<? extends Activity> getNotificationTarget() {
        return UpgradeActivity.class;
    }
}

package com.eltavel.fitup.device.activity;

import android.os.Bundle;

/**
 * Adds (type 0) or edits (type 1) an event reminder: an alarm of the watch's first alarm set that
 * carries a scene. Same screen and extras as AddAlarm2Activity; a new event starts with scene 1.
 */
public class AddEventRemindActivity extends AddAlarm2Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (getIntent().getIntExtra("scene", 0) == 0) {
            getIntent().putExtra("scene", 1);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getAlarmNo() {
        return 1;
    }
}

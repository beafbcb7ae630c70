/*
 * Shows one row per permission, each with a button whose label and enabled state reflect whether
 * that permission is held. onCreate binds the views and hides the storage row from API level 30
 * (VERSION_CODES.R) upward. It also makes the activity the click listener for the back button and
 * every row button. Each onResume queries PermissionUtils again for every row, so changes made in
 * system settings show up when the user comes back. Clicks lead out of the screen: the
 * notification row and seven permission rows show a PermissionTipsDialog and open a system
 * settings page once it is dismissed, the battery row opens BatteryPermissionHelperActivity, and
 * back finishes.
 */
package com.eltavel.fitup.setup.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.eltavel.fitup.R;
import com.eltavel.fitup.common.BaseActivity;
import com.eltavel.fitup.utils.Logger;
import com.eltavel.fitup.utils.PermissionUtils;
import com.eltavel.fitup.widget.dialog.PermissionTipsDialog;
import com.wind.me.xskinloader.SkinManager;

public class PermissionActivity extends BaseActivity implements View.OnClickListener {
    private Button btn_opt1;
    private Button btn_opt2;
    private Button btn_opt3;
    private Button btn_opt4;
    private Button btn_opt5;
    private Button btn_opt6;
    private Button btn_opt8;
    private Button btn_opt9;
    private Button btn_opt10;
    private ImageButton ib_back;
    private String tag = "PermissionActivity";
    private RelativeLayout rl_storage;

    /**
     * initView must run first: initData and addListener dereference the view fields it fills and
     * would throw NullPointerException if called before it.
     */
    @Override
    protected void onCreate( Bundle savedInstanceState ) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_permission_setting);
        SkinManager.get().setWindowStatusBarColor(getWindow(), R.color.nor_cl_normal_status_bar);
        initView();
        initData();
        addListener();
    }

    private void initView() {
        ib_back = (ImageButton) findViewById(R.id.ib_back);
        btn_opt1 = (Button) findViewById(R.id.btn_opt1);
        btn_opt2 = (Button) findViewById(R.id.btn_opt2);
        btn_opt3 = (Button) findViewById(R.id.btn_opt3);
        btn_opt4 = (Button) findViewById(R.id.btn_opt4);
        btn_opt5 = (Button) findViewById(R.id.btn_opt5);
        btn_opt6 = (Button) findViewById(R.id.btn_opt6);
        btn_opt8 = (Button) findViewById(R.id.btn_opt8);
        btn_opt9 = (Button) findViewById(R.id.btn_opt9);
        btn_opt10 = (Button)findViewById(R.id.btn_opt10);
        rl_storage = (RelativeLayout) findViewById(R.id.rl_storage);
    }

    /**
     * Runs on first display and after every return from a settings page, so the buttons show the
     * state as of the latest resume. The storage check is skipped on API 30 and above, matching
     * initData, which hides that row there.
     */
    @Override
    protected void onResume() {
        super.onResume();
        Logger.d(tag,"onResume");
        checkNotify();
        checkContractPromission();
        checkPhonePromission();
        checkSmsPromission();
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            checkStoragePermission();
        }
        checkLocationPermission();
        checkBackLocation();
        checkBattery();
        checkCamerPromission();
    }

    /**
     * Every check method follows this shape. A granted permission gets the app_notify_get label
     * and a disabled button, and a disabled view receives no clicks. A missing one gets
     * app_notify_to_get and an enabled button that leads to onClick.
     */
    private void checkNotify() {
        if (PermissionUtils.isNotifyEnabled(this)) {
            btn_opt1.setText(getString(R.string.app_notify_get));
            btn_opt1.setEnabled(false);
        } else {
            btn_opt1.setText(getString(R.string.app_notify_to_get));
            btn_opt1.setEnabled(true);
        }
    }

    /**
     * Runs once from onCreate; the storage row's visibility uses the same API 30 cut-off as the
     * storage check in onResume.
     */
    private void initData() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            rl_storage.setVisibility(View.GONE);
        } else {
            rl_storage.setVisibility(View.VISIBLE);
        }
    }

    private void addListener() {
        ib_back.setOnClickListener(this);
        btn_opt1.setOnClickListener(this);
        btn_opt2.setOnClickListener(this);
        btn_opt3.setOnClickListener(this);
        btn_opt4.setOnClickListener(this);
        btn_opt5.setOnClickListener(this);
        btn_opt6.setOnClickListener(this);
        btn_opt8.setOnClickListener(this);
        btn_opt9.setOnClickListener(this);
        btn_opt10.setOnClickListener(this);
    }

    private void checkContractPromission() {
        if (!PermissionUtils.isContractEnabled(this)) {
            Logger.i(tag,"read contract permission not granted");
            btn_opt2.setText(getString(R.string.app_notify_to_get));
            btn_opt2.setEnabled(true);
        } else {
            Logger.i(tag,"read contract permission granted");
            btn_opt2.setText(getString(R.string.app_notify_get));
            btn_opt2.setEnabled(false);
        }
    }

    private void checkPhonePromission() {
        if (!PermissionUtils.isPhoneEnabled(this)) {
            Logger.i(tag,"phone permission not granted");
            btn_opt3.setText(getString(R.string.app_notify_to_get));
            btn_opt3.setEnabled(true);
        } else {
            Logger.i(tag,"phone permission granted1");
            btn_opt3.setText(getString(R.string.app_notify_get));
            btn_opt3.setEnabled(false);
        }
    }

    private void checkSmsPromission() {
        if (!PermissionUtils.isSmsEnabled(this)) {
            Logger.i(tag,"sms permission not granted");
            btn_opt4.setText(getString(R.string.app_notify_to_get));
            btn_opt4.setEnabled(true);
        } else {
            Logger.i(tag,"sms permission granted");
            btn_opt4.setText(getString(R.string.app_notify_get));
            btn_opt4.setEnabled(false);
        }
    }

    private void checkStoragePermission() {
        if (!PermissionUtils.isStorageEnabled2(this)) {
            btn_opt5.setText(getString(R.string.app_notify_to_get));
            btn_opt5.setEnabled(true);
        } else {
            btn_opt5.setText(getString(R.string.app_notify_get));
            btn_opt5.setEnabled(false);
        }
    }

    private void checkLocationPermission() {
        if (!PermissionUtils.isLocationEnabled(this)) {
            btn_opt6.setText(getString(R.string.app_notify_to_get));
            btn_opt6.setEnabled(true);
        } else {
            btn_opt6.setText(getString(R.string.app_notify_get));
            btn_opt6.setEnabled(false);
        }
    }

    /**
     * Unlike the other checks, no state is queried: the battery button always reads
     * app_notify_to_get and stays enabled, so it can be tapped on every visit.
     */
    private void checkBattery() {
        btn_opt8.setText(getString(R.string.app_notify_to_get));
        btn_opt8.setEnabled(true);

    }

    private void checkBackLocation() {
        if (!PermissionUtils.isBackLocationEnabled(this)) {
            btn_opt9.setText(getString(R.string.app_notify_to_get));
            btn_opt9.setEnabled(true);
        } else {
            btn_opt9.setText(getString(R.string.app_notify_get));
            btn_opt9.setEnabled(false);
        }
    }

    private void checkCamerPromission () {
        if (!PermissionUtils.isCamerEnabled(this)) {
            btn_opt10.setText(getString(R.string.app_notify_to_get));
            btn_opt10.setEnabled(true);
        } else {
            btn_opt10.setText(getString(R.string.app_notify_get));
            btn_opt10.setEnabled(false);
        }
    }

    /**
     * The settings page is opened only from the dismiss listener, so the tips dialog is shown and
     * closed before the user leaves the app. The row's button is not updated here; its new state
     * appears in the next onResume.
     */
    private void goOpenNotify() {
        PermissionTipsDialog dialog = new PermissionTipsDialog(this);
        dialog.showData();
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss( DialogInterface dialog) {
                try {
                    Intent intent = new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS");
                    startActivity(intent);
                } catch (Exception e) {
                    // startActivity throws ActivityNotFoundException when no activity handles the
                    // action; it is printed and the user stays on this screen.
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Uses the same dismiss-then-launch order as goOpenNotify, but the target is this app's own
     * details page in system settings, where its permissions can be changed.
     */
    private void toSelfSetting() {
        PermissionTipsDialog dialog = new PermissionTipsDialog(this);
        dialog.showData();
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss( DialogInterface dialog) {
                try {
                    Intent localIntent = new Intent();
                    localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    localIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                    // Uri.fromParts builds a package-scheme Uri from this app's package name,
                    // which tells the details action which app to show.
                    localIntent.setData(Uri.fromParts("package", getPackageName(), null));
                    startActivity(localIntent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Asks the system, through its own confirmation screen, to exempt this package from battery
     * optimisations; the Uri is "package:" followed by the package name. A failure to launch is
     * printed and ignored.
     */
    public void requestIgnoreBatteryOptimizations() {
        try {
            Intent intent = new Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
            intent.setData(Uri.parse("package:" + getPackageName()));
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The seven permission rows all route to toSelfSetting; only the notification row uses the
     * notification settings action. Ids without a case fall to default and do nothing.
     */
    @Override
    public void onClick( View v ) {
        switch (v.getId()) {
            case R.id.btn_opt1:
                goOpenNotify();
                break;
            case R.id.btn_opt2:
            case R.id.btn_opt5:
            case R.id.btn_opt6:
            case R.id.btn_opt9:
            case R.id.btn_opt3:
            case R.id.btn_opt10:
            case R.id.btn_opt4:
                toSelfSetting();
                break;
            case R.id.btn_opt8:
                Intent batteryActivity = new Intent(this, BatteryPermissionHelperActivity.class);
                startActivity(batteryActivity);
                break;
            case R.id.ib_back:
                finish();
                break;
            default:
                break;
        }
    }
}

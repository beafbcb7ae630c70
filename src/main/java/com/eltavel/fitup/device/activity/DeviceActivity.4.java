package com.eltavel.fitup.device.activity;
import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Switch;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import com.google.gson.Gson;
import com.eltavel.fitup.R;
import com.eltavel.fitup.common.BaseActivity;
import com.eltavel.fitup.common.MyApplication;
import com.eltavel.fitup.deviceopt.DeviceDataManager;
import com.eltavel.fitup.deviceopt.model.DeviceFunction;
import com.eltavel.fitup.deviceopt.model.Disturb;
import com.eltavel.fitup.deviceopt.model.LongSeat;
import com.eltavel.fitup.deviceopt.model.NightTurn;
import com.eltavel.fitup.deviceopt.model.SwitchSetting;
import com.eltavel.fitup.deviceopt.v2.CSSDKManager;
import com.eltavel.fitup.utils.BitmapUtil;
import com.eltavel.fitup.utils.Logger;
import com.eltavel.fitup.utils.SpUtil;
import com.eltavel.fitup.utils.Utils;
import com.eltavel.fitup.widget.TipDialog2;
import com.renrilin.ukprotocollibary.applicationlayer.ApplicationLayerReadHealthPacket;
import com.renrilin.ukprotocollibary.v2.JWValueCallback;

public class DeviceActivity extends BaseActivity {

    private TipDialog2 perTipDialog;

    private RelativeLayout rl_female_function;

    private Disturb curDisturb;
    private Switch sb_distrub, sb_turn_light, sb_long_sit_remind;
    private int number;
    private int style;
    private NightTurn nightTurn;
    private String name;
    private String mac;
    private boolean longSitFlag;
    private int startHour, startMin, endHour, endMin, threshold;
    private boolean supportMinute, supportAllTime;
    private long updateTimeInSecondPage;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 77:
                if (resultCode == RESULT_OK && data != null) {
                    // Records the wall-clock time in milliseconds whenever a settings page returns
                    // OK, before its extra is read.
                    updateTimeInSecondPage = System.currentTimeMillis();
                    LongSeat longSeat = (LongSeat) data.getSerializableExtra("LongSeat");
                    if (longSeat != null) {
                        longSitFlag = longSeat.isOpen();
                        startHour = longSeat.getStartHour();
                        startMin = longSeat.getStartMinute();
                        endHour = longSeat.getEndHour();
                        endMin = longSeat.getEndMinute();
                        threshold = longSeat.getThreshold();
                        supportMinute = longSeat.isSupportMinute();
                        supportAllTime = longSeat.isSupportAllTime();
                    }
                    // The switch is turned on whenever the page returns OK, even without a
                    // LongSeat extra. In that case the long-sit fields keep their earlier values.
                    sb_long_sit_remind.setChecked(true);
                }
                break;
            case 78:
                if (resultCode == RESULT_OK && data != null) {
                    updateTimeInSecondPage = System.currentTimeMillis();
                    Disturb dist = (Disturb) data.getSerializableExtra("Disturb");
                    if (dist != null) {
                        curDisturb = dist;
                    }
                    sb_distrub.setChecked(true);
                }
                break;
            case 80:
                // Unlike 77 and 78, the switch here follows the returned night-turn state instead
                // of being forced on. A missing or empty string leaves both the field and the
                // switch unchanged.
                if (resultCode == RESULT_OK && data != null) {
                    updateTimeInSecondPage = System.currentTimeMillis();
                    String nightTurnStr = data.getStringExtra("NightTurn");
                    if (!TextUtils.isEmpty(nightTurnStr)) {
                        Gson gson = new Gson();
                        nightTurn = gson.fromJson(nightTurnStr, NightTurn.class);
                        sb_turn_light.setChecked(nightTurn.isNightTureWirsteStatusOpen());
                    }
                }
                break;
            case 99:
                // An OK result from this page also closes this activity.
                if (resultCode == RESULT_OK) {
                    finish();
                }
                break;
        }
    }

    /**
     * @param ident 1 相机 2 字库
     */
    private void getHealth(final int ident) {
        final MyApplication myApplication = (MyApplication) getApplication();
        myApplication.getMyDevices();
        if (!CSSDKManager.getInstance().isConnected()) {
            return;
        }
        CSSDKManager.getFunctionManager().readHealth(new JWValueCallback<ApplicationLayerReadHealthPacket>() {
            @Override
            public void onSuccess(ApplicationLayerReadHealthPacket applicationLayerReadHealthPacket) {
                // The busy check runs before the low-power check, so a busy device shows only the
                // busy toast. A failed read shows the same busy toast.
                if (Utils.checkHealthStatus(applicationLayerReadHealthPacket)) {
                    showWarningToast(getResources().getString(R.string.app_device_busy));
                } else {
                    boolean lowPower = DeviceDataManager.getInstance().isLowPower();
                    if (lowPower) {
                        showWarningToast(getResources().getString(R.string.app_uk_low_power_des));
                        return;
                    }
                    // Ident 1 goes straight to startTakePhoto, not through the camera permission
                    // check in toTakePhoto.
                    if (ident == 1) {
                        startTakePhoto();
                    } else if (ident == 2) {
                        toFont();
                    }
                }
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                showWarningToast(getResources().getString(R.string.app_device_busy));
            }
        });
    }

    private void toFont() {
        Intent intent = new Intent();
        intent.setClass(DeviceActivity.this, FontUpgradeActivity.class);
        intent.putExtra("mac", mac);
        startActivity(intent);
    }

    /**
     * 跳转设备对应的页面
     *
     * @param name
     */
    private void toHomeStyle(String name) {
        // The parameter shadows the field, but toHomeStyle(int) sends the field name, not this
        // one. Matching ignores case, and a null name throws here.
        if (name.equalsIgnoreCase("v06pro")) {
            toHomeStyle(0);
        } else if (name.equalsIgnoreCase("v06s")) {
            toHomeStyle(0);
        } else if (name.equalsIgnoreCase("v06c")) {
            // For v06c the type depends on number: 860 gives 11, 3256 and 3288 both give 0x18, and
            // any other value gives 15.
            if (number == 860) {
                toHomeStyle(11);
            } else if (number == 3256) {
                toHomeStyle(0x18);
            } else if (number == 3288) {
                toHomeStyle(0x18);
            } else {
                toHomeStyle(15);
            }
        } else if (name.equalsIgnoreCase("v08")) {
            toHomeStyle(1);
        } else if (name.equalsIgnoreCase("v08s")) {
            toHomeStyle(2);
        } else if (name.equalsIgnoreCase("v09")) {
            toHomeStyle(0x11);
        } else if (name.equalsIgnoreCase("v09s")) {
            // For v09s the type is 0xe only when number is in the full-SpO2 list, otherwise 4.
            if (DeviceDataManager.getInstance().getFullSpo2Nums().contains(number)) {
                toHomeStyle(0xe);
            } else {
                toHomeStyle(4);
            }
        } else if (name.equalsIgnoreCase("v10")) {
            toHomeStyle(5);
        } else if (name.equalsIgnoreCase("v11")) {
            toHomeStyle(6);
        } else if (name.equalsIgnoreCase("v12")) {
            toHomeStyle(7);
        } else if (name.equalsIgnoreCase("v12c")) {
            toHomeStyle(8);
        } else if (name.equalsIgnoreCase("v15c")) {
            toHomeStyle(18);
        } else if (name.equalsIgnoreCase("v16")) {
            // For v16 only numbers 834 and 855 open a page; any other number shows the
            // not-supported toast.
            if (number == 834) {
                toHomeStyle(6);
            } else if (number == 855) {
                DeviceFunction deviceFunction = DeviceDataManager.getInstance().getFunctionDeviceSupportData();
                // Without function data the screen style counts as 0, so the type becomes 10. Only
                // a screen style of 7 gives 9.
                int allStyle = deviceFunction != null ? deviceFunction.getScreenstyle() : 0;
                Logger.i("DeviceActivity","allStyle="+allStyle);
                if (allStyle == 7) {
                    toHomeStyle(9);
                } else {
                    toHomeStyle(10);
                }
            } else {
                showWarningToast(getString(R.string.app_not_support));
            }
        } else if (name.equalsIgnoreCase("v19")) {
           toHomeStyle(12);
        } else if (name.equalsIgnoreCase("v100")) {
            toHomeStyle(13);
        } else if (name.equalsIgnoreCase("gt1")) {
            toHomeStyle(0x10);
        } else if (name.equalsIgnoreCase("v08pro")) {
            // Shares type 0x11 with v09.
            toHomeStyle(0x11);
        } else if (name.equalsIgnoreCase("v10s")) {
            toHomeStyle(0x13);
        } else if (name.equalsIgnoreCase("v11s")) {
            // no style page for this device
        } else if (name.equalsIgnoreCase("v16s")) {
            toHomeStyle(0x16);
        } else if (name.equalsIgnoreCase("v17s") || name.equalsIgnoreCase("v18s")) {
            // no style page for these devices
        } else if (name.equalsIgnoreCase("v100s")) {
            toHomeStyle(0x15);
        } else if (name.equalsIgnoreCase("gt3")) {
            toHomeStyle(0x12);
        } else if (name.equalsIgnoreCase("gt2")) {
            toHomeStyle(0x14);
        } else if (name.equalsIgnoreCase("v101")) {
            toHomeStyle(0x17);
        } else if (name.equalsIgnoreCase("v19s")) {
            toHomeStyle(0x19);
        } else if (name.equalsIgnoreCase("tk31")) {
            toHomeStyle(0x1a);
        } else {
            showWarningToast(getString(R.string.app_not_support));
        }
    }

    /**
     * Called with an int literal, so this overload is chosen over the String one. The style and
     * name fields go along with the type.
     */
    private void toHomeStyle(int type) {
        Intent intent = new Intent();
        intent.setClass(DeviceActivity.this, DeviceUiStyleActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("style", style);
        intent.putExtra("name", name);
        startActivity(intent);
    }

    /**
     * Every branch scales its image by the same 0.35 factor. Names not listed fall back to the
     * generic band image, and a null name throws.
     */
    private Bitmap getDeviceBitmap(String name) {
        Bitmap sourceBitmap = null;
        if (name.equalsIgnoreCase("v05c")) {
            sourceBitmap = BitmapUtil.resizeBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.img_product_v05c), 0.35f);
        } else if (name.equalsIgnoreCase("v06pro")) {
            sourceBitmap = BitmapUtil.resizeBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.img_product_v06pro), 0.35f);
        } else if (name.equalsIgnoreCase("v06s")) {
            sourceBitmap = BitmapUtil.resizeBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.img_product_v06s), 0.35f);
        }else if (name.equalsIgnoreCase("v06c")) {
            sourceBitmap = BitmapUtil.resizeBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.img_product_v06c), 0.35f);
        } else if (name.equalsIgnoreCase("v07s")) {
            sourceBitmap = BitmapUtil.resizeBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.img_product_v07s), 0.35f);
        } else if (name.equalsIgnoreCase("v08")) {
            sourceBitmap = BitmapUtil.resizeBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.img_product_v08), 0.35f);
        } else if (name.equalsIgnoreCase("v08s")) {
            sourceBitmap = BitmapUtil.resizeBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.img_product_v08s), 0.35f);
        } else if (name.equalsIgnoreCase("v09")) {
            sourceBitmap = BitmapUtil.resizeBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.img_product_v09), 0.35f);
        } else if (name.equalsIgnoreCase("v09s")) {
            sourceBitmap = BitmapUtil.resizeBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.img_product_v09s), 0.35f);
        } else if (name.equalsIgnoreCase("v10")) {
            sourceBitmap = BitmapUtil.resizeBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.img_product_v10), 0.35f);
        } else if (name.equalsIgnoreCase("v11")) {
            sourceBitmap = BitmapUtil.resizeBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.img_product_v11), 0.35f);
        } else if (name.equalsIgnoreCase("v12")) {
            sourceBitmap = BitmapUtil.resizeBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.img_product_v12), 0.35f);
        } else if (name.equalsIgnoreCase("v12c")) {
            sourceBitmap = BitmapUtil.resizeBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.img_product_v12c), 0.35f);
        } else if (name.equalsIgnoreCase("v15c")) {
            sourceBitmap = BitmapUtil.resizeBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.img_product_v15c), 0.35f);
        } else if (name.equalsIgnoreCase("v15")) {
            sourceBitmap = BitmapUtil.resizeBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.img_product_v15), 0.35f);
        } else if (name.equalsIgnoreCase("v16")) {
            sourceBitmap = BitmapUtil.resizeBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.img_product_v16), 0.35f);
        } else if (name.equalsIgnoreCase("v17")) {
            sourceBitmap = BitmapUtil.resizeBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.img_product_v17), 0.35f);
        } else if (name.equalsIgnoreCase("v18")) {
            sourceBitmap = BitmapUtil.resizeBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.img_product_v18), 0.35f);
        } else if (name.equalsIgnoreCase("v19")) {
            sourceBitmap = BitmapUtil.resizeBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.img_product_v19), 0.35f);
        } else if (name.equalsIgnoreCase("v100")) {
            sourceBitmap = BitmapUtil.resizeBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.img_product_v100), 0.35f);
        } else if (name.equalsIgnoreCase("gt1")) {
            sourceBitmap = BitmapUtil.resizeBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.img_product_gt1), 0.35f);
        } else if (name.equalsIgnoreCase("v08pro")) {
            sourceBitmap = BitmapUtil.resizeBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.img_product_v08pro), 0.35f);
        } else if (name.equalsIgnoreCase("v10s")) {
            sourceBitmap = BitmapUtil.resizeBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.img_product_v10s), 0.35f);
        } else if (name.equalsIgnoreCase("v11s")) {
            sourceBitmap = BitmapUtil.resizeBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.img_product_v11), 0.35f);
        } else if (name.equalsIgnoreCase("v16s")) {
            sourceBitmap = BitmapUtil.resizeBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.img_product_v16s), 0.35f);
        } else if (name.equalsIgnoreCase("v17s")) {
            sourceBitmap = BitmapUtil.resizeBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.img_product_v17s), 0.35f);
        } else if (name.equalsIgnoreCase("v18s")) {
            sourceBitmap = BitmapUtil.resizeBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.img_product_v18s), 0.35f);
        } else if (name.equalsIgnoreCase("v100s")) {
            sourceBitmap = BitmapUtil.resizeBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.img_product_v100s), 0.35f);
        } else if (name.equalsIgnoreCase("gt3")) {
            sourceBitmap = BitmapUtil.resizeBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.img_product_gt3), 0.35f);
        } else if (name.equalsIgnoreCase("gt2")) {
            sourceBitmap = BitmapUtil.resizeBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.img_product_gt2), 0.35f);
        } else if (name.equalsIgnoreCase("v101")) {
            sourceBitmap = BitmapUtil.resizeBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.img_product_v101), 0.35f);
        } else if (name.equalsIgnoreCase("v200")) {
            sourceBitmap = BitmapUtil.resizeBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.img_product_v200), 0.35f);
        } else if (name.equalsIgnoreCase("gt1pro")) {
            sourceBitmap = BitmapUtil.resizeBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.img_product_gt1pro), 0.35f);
        } else if (name.equalsIgnoreCase("gt5")) {
            sourceBitmap = BitmapUtil.resizeBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.img_product_gt5), 0.35f);
        } else if (name.equalsIgnoreCase("SIONA")) {
            sourceBitmap = BitmapUtil.resizeBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.img_product_siona), 0.35f);
        } else if (name.equalsIgnoreCase("SWS5GT")) {
            sourceBitmap = BitmapUtil.resizeBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.img_product_gt_5), 0.35f);
        } else if (name.equalsIgnoreCase("gt1plus")) {
            sourceBitmap = BitmapUtil.resizeBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.img_product_gt1plus), 0.35f);
        } else if (name.equalsIgnoreCase("v102")) {
            sourceBitmap = BitmapUtil.resizeBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.img_product_v102), 0.35f);
        } else {
            sourceBitmap = BitmapUtil.resizeBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.img_product_band), 0.35f);
        }
        return sourceBitmap;
    }

    /**
     * Without camera permission, this shows the explanation dialog using request code 1.
     * onRequestPermissionsResult handles that code and calls back here, so the check runs again
     * before the photo page opens.
     */
    private void toTakePhoto() {
        int per = ContextCompat.checkSelfPermission(DeviceActivity.this, Manifest.permission.CAMERA);
        if (per != PackageManager.PERMISSION_GRANTED) {
            showInfoDialog(1);
        } else {
            startTakePhoto();
        }
    }

    private void startTakePhoto() {
        Intent intent = new Intent();
        intent.setClass(DeviceActivity.this, TakePhotoActivity.class);
        startActivity(intent);
    }

    private void toFindDevice() {
        Intent intent = new Intent();
        intent.setClass(DeviceActivity.this, FindDeviceActivity.class);
        startActivity(intent);
    }

    /**
     * The dialog is built only when the field is null. The requestCode captured in the click
     * listener is the one from the call that built it, and it stays until dismissInfoDialog clears
     * the field.
     */
    private void showInfoDialog(final int requestCode) {
        if (perTipDialog == null) {
            perTipDialog = new TipDialog2(this);
            perTipDialog.setContent(getString(R.string.app_permission10_des));
            perTipDialog.setOpt(getString(R.string.app_spo2_i_get), getString(R.string.app_permission_pro), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog is dismissed and cleared before the system prompt appears, so the
                    // next call builds a fresh dialog.
                    dismissInfoDialog();
                    ActivityCompat.requestPermissions(DeviceActivity.this, new String[]{Manifest.permission.CAMERA}, requestCode);
                }
            });
        }
        perTipDialog.show();
    }

    private void dismissInfoDialog() {
        if (perTipDialog != null) {
            perTipDialog.dismiss();
            // Clearing the field makes the next showInfoDialog rebuild the dialog rather than
            // reuse this one.
            perTipDialog = null;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 1:
                // An empty result array, as when the request is interrupted, counts as a failure.
                // Only the first entry is checked because only CAMERA is requested.
                if (grantResults.length > 0) {
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        // This goes back through toTakePhoto rather than startTakePhoto, so the
                        // permission is checked once more.
                        toTakePhoto();
                    } else {
                        showWarningToast(getString(R.string.app_get_permission_fail));
                    }
                } else {
                    showWarningToast(getString(R.string.app_get_permission_fail));
                }
                break;
        }
    }

    private void readCustomSetting() {
        CSSDKManager.getSettingsManager()
                .readSwitchSetting(new JWValueCallback<SwitchSetting>() {

                    @Override
                    public void onSuccess(SwitchSetting switchSetting) {
                    }

                    @Override
                    public void onError(int e, String s) {
                    }
                });
    }

    private void checkFemale(String value) {
        // The match is exact and case-sensitive. A null value or any other text hides the female
        // section.
        if (value != null && value.equals("FEMALE")) {
            rl_female_function.setVisibility(View.VISIBLE);
            if (SpUtil.getFemale(this) != 0) {
                // Only a stored value of 2 triggers the sync. 0 and every other value only show
                // the section.
                if (SpUtil.getFemale(this) == 2) {
                    SyncFemale();
                }
            }
        } else {
            rl_female_function.setVisibility(View.GONE);
        }
    }
}

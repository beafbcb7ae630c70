/*
 * A settings screen that lets the user choose the distance system (metric or English), the
 * temperature unit, the time format (follow the phone, 24-hour or 12-hour) and the blood sugar
 * unit, each shown as rows with a check-mark image. onCreate binds the views, loads the saved
 * choices from SpUtil and from switch packets cached in DeviceDataManager, draws the check marks,
 * and only then registers the click listener. A click on an unselected row updates the field, the
 * saved preference and the check marks, then pushes the value to a connected band through
 * CSSDKManager; success toasts come from SDK callbacks, or come at once when offline for the
 * distance and temperature choices. The time-format code is kept in step across hourUnit, SpUtil
 * and the cached type-0 switch packet.
 */
package com.eltavel.fitup.setup.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.eltavel.fitup.R;
import com.eltavel.fitup.common.BaseActivity;
import com.eltavel.fitup.common.MyApplication;
import com.eltavel.fitup.device.model.Devices;
import com.eltavel.fitup.deviceopt.DeviceDataManager;
import com.eltavel.fitup.deviceopt.listener.UnitResultListener;
import com.eltavel.fitup.deviceopt.model.DeviceFunction;
import com.eltavel.fitup.deviceopt.model.SwitchSetting;
import com.eltavel.fitup.deviceopt.v2.CSSDKManager;
import com.eltavel.fitup.deviceopt.v2.entity.CSTemperatureSettingInfo;
import com.eltavel.fitup.health.util.WeatherManager;
import com.eltavel.fitup.utils.Logger;
import com.eltavel.fitup.utils.PhoneSystemUtil;
import com.eltavel.fitup.utils.SpUtil;
import com.eltavel.fitup.utils.Utils;
import com.evmero.protocol.model.enums.EFunctionStatus;
import com.wind.me.xskinloader.SkinManager;
import com.renrilin.ukprotocollibary.applicationlayer.ApplicationLayerSyncSwitchItemPacket;
import com.renrilin.ukprotocollibary.applicationlayer.ApplicationLayerUnitPacket;
import com.renrilin.ukprotocollibary.util.SPWristbandConfigInfo;
import com.renrilin.ukprotocollibary.v2.JWCallback;
import com.renrilin.ukprotocollibary.v2.JWValueCallback;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * Implements OnClickListener itself, so one onClick method serves the back button and every unit
 * row by switching on the view id.
 */
public class UnitSettingActivity extends BaseActivity implements View.OnClickListener {

    private ImageButton ib_back;

    private RelativeLayout rl_mertric_unit;
    private ImageView iv_mertric_selected;

    private RelativeLayout rl_english_unit;
    private ImageView iv_english_selected;

    private LinearLayout ll_temp;
    private RelativeLayout rl_celsius_unit;
    private ImageView iv_celsius_selected;

    private RelativeLayout rl_fahrenheit_unit;
    private ImageView iv_fahrenheit_selected;

    private RelativeLayout rl_system_unit;
    private ImageView iv_system_selected;

    private RelativeLayout rl_24hour_unit;
    private ImageView iv_24hour_selected;

    private RelativeLayout rl_12hour_unit;
    private ImageView iv_12hour_selected;

    private LinearLayout ll_glu;
    private RelativeLayout rl_glu_unit;
    private ImageView iv_glu_selected;

    private RelativeLayout rl_glu_unit1;
    private ImageView iv_glu_selected1;

    /**
     * Filled in initData; the click paths look the device up again from the application instead of
     * reading this field.
     */
    private Devices devices;

    /**
     * True means metric. It is loaded from SpUtil and flipped only in onClick, so tapping the row
     * that is already selected sends nothing.
     */
    private boolean isMertric;
    /**
     * True means Celsius. readTemp may redraw the check marks from the band without touching this
     * field, so clicks still compare against the saved preference.
     */
    private boolean isCelsius;
    /**
     * Time-format code: 1 follows the phone, 2 is 24-hour, 3 is 12-hour. The default of 1 is
     * replaced by the SpUtil value in initData.
     */
    private int hourUnit = 1;
    /**
     * The default is replaced in initData by the saved unit text, which Utils.checkGluUnit then
     * uses to pick the checked row.
     */
    private String gluUnit = "mmol/L";

    private final String tag = "UnitSettingActivity";
    /**
     * Created in initData; a message with what equal to 1 makes it call readTemp.
     */
    private MyHandler myHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_unit_setting);
        SkinManager.get().setWindowStatusBarColor(getWindow(), R.color.nor_cl_normal_status_bar);
        // initView has to come first because initData sets visibility on the bound views.
        // addListener comes last so no click arrives before the fields hold the saved state.
        initView();
        initData();
        addListener();
    }

    /**
     * Binds each selectable row and its check-mark image; the casts must match the view types
     * declared in activity_unit_setting.
     */
    private void initView() {
        ib_back = (ImageButton) findViewById(R.id.ib_back);

        rl_mertric_unit = (RelativeLayout) findViewById(R.id.rl_mertric_unit);
        iv_mertric_selected = (ImageView) findViewById(R.id.iv_mertric_selected);

        rl_english_unit = (RelativeLayout) findViewById(R.id.rl_english_unit);
        iv_english_selected = (ImageView) findViewById(R.id.iv_english_selected);

        ll_temp = (LinearLayout)findViewById(R.id.ll_temp);

        rl_celsius_unit = (RelativeLayout) findViewById(R.id.rl_celsius_unit);
        iv_celsius_selected = (ImageView) findViewById(R.id.iv_celsius_selected);

        rl_fahrenheit_unit = (RelativeLayout) findViewById(R.id.rl_fahrenheit_unit);
        iv_fahrenheit_selected = (ImageView) findViewById(R.id.iv_fahrenheit_selected);

        rl_system_unit = (RelativeLayout) findViewById(R.id.rl_system_unit);
        iv_system_selected = (ImageView) findViewById(R.id.iv_system_selected);

        rl_24hour_unit = (RelativeLayout) findViewById(R.id.rl_24hour_unit);
        iv_24hour_selected = (ImageView) findViewById(R.id.iv_24hour_selected);

        rl_12hour_unit = (RelativeLayout) findViewById(R.id.rl_12hour_unit);
        iv_12hour_selected = (ImageView) findViewById(R.id.iv_12hour_selected);

        ll_glu = (LinearLayout)findViewById(R.id.ll_glu);
        rl_glu_unit = (RelativeLayout) findViewById(R.id.rl_glu_unit);
        iv_glu_selected = (ImageView) findViewById(R.id.iv_glu_selected);

        rl_glu_unit1 = (RelativeLayout) findViewById(R.id.rl_glu_unit1);
        iv_glu_selected1 = (ImageView) findViewById(R.id.iv_glu_selected1);
    }

    /**
     * Loads the saved choices into the fields and draws the matching check marks. The temperature
     * section is always shown, and the glucose section only for a connected band that supports it.
     */
    private void initData() {
        myHandler = new MyHandler(this);
        devices = ((MyApplication) getApplication()).getMyDevices();
        isMertric = SpUtil.getMertricSystem(this);
        hourUnit = SpUtil.getTimeUnit(this);
        gluUnit = SpUtil.getGluUnit(this);

        // The temperature rows are shown whatever the device state; only their check marks depend
        // on isCelsius.
        ll_temp.setVisibility(View.VISIBLE);
        if (isMertric) {
            iv_mertric_selected.setVisibility(View.VISIBLE);
            iv_english_selected.setVisibility(View.INVISIBLE);
        } else {
            iv_mertric_selected.setVisibility(View.INVISIBLE);
            iv_english_selected.setVisibility(View.VISIBLE);
        }

        isCelsius = SpUtil.getCelsius(this);
        // At this point the temperature marks reflect only the saved preference; the band's own
        // value can replace them later through readTemp.
        setTempSelected();

        // A switch packet of type 0 carries the band's time format: value 0 maps to code 2
        // (24-hour) and 1 maps to code 3 (12-hour). Any other value keeps the stored code but
        // still writes it back. A stored code 1 (follow the phone) is kept whatever the packet
        // holds.
        List<ApplicationLayerSyncSwitchItemPacket> syncSwitchItemPackets = DeviceDataManager.getInstance().getSyncSwitchItemPackets();
        // Each packet in the list is checked, so if there are several type-0 packets the last one
        // wins. Example: saved code 3 and a packet value of 0 give hourUnit 2, which is saved and
        // then drawn as 24-hour.
        for (int i = 0;i<syncSwitchItemPackets.size();i++) {
            ApplicationLayerSyncSwitchItemPacket packet = syncSwitchItemPackets.get(i);
            if(packet.getSwitchType() == 0 && hourUnit != 1){
                if (packet.getSwitchValue() == 0) {
                    hourUnit = 2;
                } else if (packet.getSwitchValue() == 1) {
                    hourUnit = 3;
                }
                SpUtil.setTimeUnit(this, hourUnit);
            }
        }

        // A code outside 1 to 3 changes none of the three marks, which then keep their layout
        // defaults.
        if (hourUnit == 1) {
            iv_system_selected.setVisibility(View.VISIBLE);
            iv_24hour_selected.setVisibility(View.INVISIBLE);
            iv_12hour_selected.setVisibility(View.INVISIBLE);
        } else if (hourUnit == 2) {
            iv_system_selected.setVisibility(View.INVISIBLE);
            iv_24hour_selected.setVisibility(View.VISIBLE);
            iv_12hour_selected.setVisibility(View.INVISIBLE);
        } else if (hourUnit == 3) {
            iv_system_selected.setVisibility(View.INVISIBLE);
            iv_24hour_selected.setVisibility(View.INVISIBLE);
            iv_12hour_selected.setVisibility(View.VISIBLE);
        }

        // The glucose rows need a support status of SUPPORT and a connected device; otherwise the
        // section is GONE, so its rows cannot be tapped. The local devices variable shadows the
        // field.
        DeviceFunction supportData = DeviceDataManager.getInstance().getFunctionDeviceSupportData();
        Devices devices = ((MyApplication)getApplication()).getMyDevices();
        if (supportData != null && supportData.getGlu() == EFunctionStatus.SUPPORT && devices != null && devices.isConnect()) {
            // When checkGluUnit accepts the saved text the first glucose row is checked, otherwise
            // the second.
            if (Utils.checkGluUnit(gluUnit)) {
                iv_glu_selected.setVisibility(View.VISIBLE);
                iv_glu_selected1.setVisibility(View.INVISIBLE);
            } else {
                iv_glu_selected.setVisibility(View.INVISIBLE);
                iv_glu_selected1.setVisibility(View.VISIBLE);
            }
            ll_glu.setVisibility(View.VISIBLE);
        } else {
            ll_glu.setVisibility(View.GONE);
        }
    }

    private void addListener() {
        ib_back.setOnClickListener(this);
        rl_mertric_unit.setOnClickListener(this);
        rl_english_unit.setOnClickListener(this);
        rl_celsius_unit.setOnClickListener(this);
        rl_fahrenheit_unit.setOnClickListener(this);
        rl_system_unit.setOnClickListener(this);
        rl_24hour_unit.setOnClickListener(this);
        rl_12hour_unit.setOnClickListener(this);
        rl_glu_unit.setOnClickListener(this);
        rl_glu_unit1.setOnClickListener(this);
    }


    /**
     * Every branch acts only when the choice actually changes. The distance and temperature
     * branches test the boolean fields, while the time and glucose branches test whether the row's
     * check mark is still INVISIBLE.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ib_back:
                finish();
                break;
            case R.id.rl_mertric_unit:
                if (!isMertric) {
                    isMertric = true;
                    iv_mertric_selected.setVisibility(View.VISIBLE);
                    iv_english_selected.setVisibility(View.INVISIBLE);
                    //设置绑定手环的手机公制单位
                    setMetric();
                }
                break;
            case R.id.rl_english_unit:
                if (isMertric) {
                    isMertric = false;
                    iv_mertric_selected.setVisibility(View.INVISIBLE);
                    iv_english_selected.setVisibility(View.VISIBLE);
                    //设置绑定手环的手机英制单位
                    setEnglish();
                }
                break;
            case R.id.rl_celsius_unit:
                if (!isCelsius) {
                    isCelsius = true;
                    iv_celsius_selected.setVisibility(View.VISIBLE);
                    iv_fahrenheit_selected.setVisibility(View.INVISIBLE);
                    //设置绑定手环的温度单位为摄氏度
                    setCelsius();
                }
                break;
            case R.id.rl_fahrenheit_unit:
                if (isCelsius) {
                    isCelsius = false;
                    iv_celsius_selected.setVisibility(View.INVISIBLE);
                    iv_fahrenheit_selected.setVisibility(View.VISIBLE);
                    //设置绑定手环的温度单位为华氏度
                    setFahrenheit();
                }
                break;
            case R.id.rl_system_unit:
                if (iv_system_selected.getVisibility() == View.INVISIBLE) {
                    hourUnit = 1;
                    // The code is saved before setHourUnit runs because setHourUnit reads it back
                    // from SpUtil rather than from the field. The same order holds for the 24-hour
                    // and 12-hour branches below.
                    SpUtil.setTimeUnit(this, hourUnit);
                    iv_system_selected.setVisibility(View.VISIBLE);
                    iv_24hour_selected.setVisibility(View.INVISIBLE);
                    iv_12hour_selected.setVisibility(View.INVISIBLE);
                    setHourUnit();
                }
                break;
            case R.id.rl_24hour_unit:
                if (iv_24hour_selected.getVisibility() == View.INVISIBLE) {
                    hourUnit = 2;
                    SpUtil.setTimeUnit(this, hourUnit);
                    iv_system_selected.setVisibility(View.INVISIBLE);
                    iv_24hour_selected.setVisibility(View.VISIBLE);
                    iv_12hour_selected.setVisibility(View.INVISIBLE);
                    setHourUnit();
                }
                break;
            case R.id.rl_12hour_unit:
                if (iv_12hour_selected.getVisibility() == View.INVISIBLE) {
                    hourUnit = 3;
                    SpUtil.setTimeUnit(this, hourUnit);
                    iv_system_selected.setVisibility(View.INVISIBLE);
                    iv_24hour_selected.setVisibility(View.INVISIBLE);
                    iv_12hour_selected.setVisibility(View.VISIBLE);
                    setHourUnit();
                }
                break;
            case R.id.rl_glu_unit: {
                if (iv_glu_selected.getVisibility() == View.INVISIBLE) {
                    // The saved unit is the string resource text itself, and initData hands it to
                    // Utils.checkGluUnit on the next launch. This row sends true to the band and
                    // the other row sends false.
                    String gluUnit = getResources().getString(R.string.app_blood_sugar_unit);
                    this.gluUnit = gluUnit;
                    SpUtil.setGluUnit(this, gluUnit);
                    iv_glu_selected.setVisibility(View.VISIBLE);
                    iv_glu_selected1.setVisibility(View.INVISIBLE);
                    setGluUnit(true);
                }
            } break;
            case R.id.rl_glu_unit1: {
                if (iv_glu_selected1.getVisibility() == View.INVISIBLE) {
                    String gluUnit = getResources().getString(R.string.app_blood_sugar_unit1);
                    this.gluUnit = gluUnit;
                    SpUtil.setGluUnit(this, gluUnit);
                    iv_glu_selected.setVisibility(View.INVISIBLE);
                    iv_glu_selected1.setVisibility(View.VISIBLE);
                    setGluUnit(false);
                }

            } break;
        }
    }

    /**
     * The preference has already been saved by onClick, so when CSSDKManager is not connected this
     * just returns with no toast. Both callbacks are empty, so success and failure give no
     * feedback.
     */
    private void setGluUnit(boolean mMolUnit){
        if (!CSSDKManager.getInstance().isConnected()) {
            return;
        }
        CSSDKManager.getSettingsManager().setBloodSugarUnit(mMolUnit, new JWCallback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(int code, String msg) {
            }
        });
    }

    /**
     * Asks the band for its temperature setting and redraws the Celsius and Fahrenheit marks from
     * it; only the marks change, not isCelsius or the saved preference. A null packet or an error
     * falls back to the saved choice. It runs when MyHandler receives message 1.
     */
    private void readTemp(){
        CSSDKManager.getFunctionManager().readTemperatureSetting(new JWValueCallback<CSTemperatureSettingInfo>() {
            @Override
            public void onSuccess(CSTemperatureSettingInfo packet) {
                if(packet != null){
                    Logger.i(tag, "packet = " + packet.toString());
                    if(packet.isCelsius){
                        iv_celsius_selected.setVisibility(View.VISIBLE);
                        iv_fahrenheit_selected.setVisibility(View.INVISIBLE);
                    } else {
                        iv_celsius_selected.setVisibility(View.INVISIBLE);
                        iv_fahrenheit_selected.setVisibility(View.VISIBLE);
                    }
                } else {
                    //读取不成功就根据当前的设置显示
                    setTempSelected();
                }
            }

            @Override
            public void onError(int code, String errorMsg) {
                setTempSelected();
            }
        });
    }

    /**
     * Redraws the two temperature marks from isCelsius; called from initData and as the fallback
     * in readTemp.
     */
    private void setTempSelected(){
        if (isCelsius) {
            iv_celsius_selected.setVisibility(View.VISIBLE);
            iv_fahrenheit_selected.setVisibility(View.INVISIBLE);
        } else {
            iv_celsius_selected.setVisibility(View.INVISIBLE);
            iv_fahrenheit_selected.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Sends the time format to a connected band and does nothing when no device is connected. On
     * success it also updates the cached switch packet, so the next initData reads back the same
     * choice.
     */
    private void setHourUnit() {
        Devices myDevices = ((MyApplication) getApplication()).getMyDevices();
        if (myDevices == null || !myDevices.isConnect()) {
            return;
        }

        boolean isHour24 = PhoneSystemUtil.is24Hour(this);

        // Code 1 keeps the phone's own setting. Example: code 1 on a phone set to 12-hour sends
        // false, code 2 sends true, and code 3 sends false.
        int tempUnit = SpUtil.getTimeUnit(this);
        // 1 follows the phone's system setting, 2 is 24-hour
        if (tempUnit != 1) {
            isHour24 = tempUnit == 2;
        }

        // tempUnit is captured by the callback and reflects the value saved just before this call.
        CSSDKManager.getSettingsManager().setHourSystem(isHour24, new JWCallback() {
            @Override
            public void onSuccess() {
                showWarningSuccessToast(getString(R.string.app_setting_success));
                List<ApplicationLayerSyncSwitchItemPacket> list = DeviceDataManager.getInstance().getSyncSwitchItemPackets();
                if (list != null && !list.isEmpty()) {
                    for (int i = 0; i < list.size(); i++) {
                        ApplicationLayerSyncSwitchItemPacket packet = list.get(i);
                        // Only the first type-0 packet is rewritten, because of the break. Code 2
                        // stores value 0 and code 3 stores value 1, the reverse of the mapping in
                        // initData; code 1 leaves the packet as it was.
                        if (packet.getSwitchType() == 0) {
                            if (tempUnit == 2) {
                                packet.setSwitchValue(0);
                            } else if (tempUnit == 3) {
                                packet.setSwitchValue(1);
                            }
                            break;
                        }
                    }
                    // The edited list is handed back to DeviceDataManager so later readers of the
                    // cached packets see the new value.
                    DeviceDataManager.getInstance().setSyncSwitchItemPackets(list);
                }
            }

            @Override
            public void onError(int code, String msg) {
            }
        });
    }


    /**
     * The preference is saved first, so an offline choice is kept and toasted as a success at
     * once. When connected, a new SwitchSetting is built from the cached custom settings, and only
     * its metric flag is set before sending. With no cached settings it returns with no send and
     * no toast.
     */
    private void setMetric() {
        SpUtil.setMertricSystem(this, true);
        Devices myDevices = ((MyApplication) getApplication()).getMyDevices();
        if (myDevices == null || !myDevices.isConnect()) {
            showWarningSuccessToast(getString(R.string.app_setting_success));
            return;
        }
        SwitchSetting deviceSetting = DeviceDataManager.getInstance().getCustomSettingData();
        if (deviceSetting == null) {
            return;
        }
        SwitchSetting setting = new SwitchSetting(deviceSetting);
        setting.setMetricSystem(EFunctionStatus.SUPPORT_OPEN);
        setCustomSetting(setting);

    }

    /**
     * Mirror of setMetric that saves false and sends the metric flag as SUPPORT_CLOSE.
     */
    private void setEnglish() {
        SpUtil.setMertricSystem(this, false);
        Devices myDevices = ((MyApplication) getApplication()).getMyDevices();
        if (myDevices == null || !myDevices.isConnect()) {
            showWarningSuccessToast(getString(R.string.app_setting_success));
            return;
        }

        SwitchSetting deviceSetting = DeviceDataManager.getInstance().getCustomSettingData();
        if (deviceSetting == null) {
            return;
        }
        SwitchSetting setting = new SwitchSetting(deviceSetting);
        setting.setMetricSystem(EFunctionStatus.SUPPORT_CLOSE);
        setCustomSetting(setting);
    }

    /**
     * Shared send step for setMetric and setEnglish. The toast appears only on success; errors are
     * ignored.
     */
    private void setCustomSetting(SwitchSetting setting){
        CSSDKManager.getSettingsManager().setCustomSetting(setting, new JWCallback() {
            @Override
            public void onSuccess() {
                Logger.i(tag, "set custom success");
                showWarningSuccessToast(getString(R.string.app_setting_success));
            }

            @Override
            public void onError(int code, String msg) {
            }
        });
    }

    /**
     * Saves Celsius both in the app's SpUtil and in the protocol library's SPWristbandConfigInfo
     * before checking the connection. An offline choice is toasted at once; when connected,
     * success toasts and asks WeatherManager to update the weather.
     */
    private void setCelsius() {
        SpUtil.setCelsius(this, true);
        SPWristbandConfigInfo.setTempUnit(this, true);
        if (!CSSDKManager.getInstance().isConnected()) {
            showWarningSuccessToast(getString(R.string.app_setting_success));
            return;
        }
        CSSDKManager.getSettingsManager().setTemperatureUnit(true, new JWCallback() {
            @Override
            public void onSuccess() {
                showWarningSuccessToast(getString(R.string.app_setting_success));
                WeatherManager.getInstance().updateWeather();
            }

            @Override
            public void onError(int code, String msg) {
            }
        });
    }

    /**
     * Mirror of setCelsius that stores and sends false for the temperature unit.
     */
    private void setFahrenheit() {
        SpUtil.setCelsius(this, false);
        SPWristbandConfigInfo.setTempUnit(this, false);
        if (!CSSDKManager.getInstance().isConnected()) {
            showWarningSuccessToast(getString(R.string.app_setting_success));
            return;
        }
        CSSDKManager.getSettingsManager().setTemperatureUnit(false, new JWCallback() {
            @Override
            public void onSuccess() {
                showWarningSuccessToast(getString(R.string.app_setting_success));
                WeatherManager.getInstance().updateWeather();
            }

            @Override
            public void onError(int code, String msg) {
            }
        });
    }

    /**
     * Listener for unit get/set results: only onSetSuccess shows the success toast, onSetFail just
     * logs, and the remaining callbacks do nothing.
     */
    private UnitResultListener unitListener = new UnitResultListener() {
        @Override
        public void onGetSuccess() {
        }

        @Override
        public void onGetFail() {
        }

        @Override
        public void onSetSuccess() {
            Logger.d("UnitSettingActivity", "设置成功");
            showWarningSuccessToast(getString(R.string.app_setting_success));
        }

        @Override
        public void onSetFail() {
            Logger.d("UnitSettingActivity", "设置失败");
        }

        @Override
        public void onUnitResult(ApplicationLayerUnitPacket packet) {

        }
    };

    /**
     * A static nested handler holding the activity through a WeakReference, so pending messages do
     * not keep a strong reference to the activity.
     */
    private static class MyHandler extends Handler{
        private final WeakReference<UnitSettingActivity> reference;

        MyHandler(UnitSettingActivity activity){
            reference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            UnitSettingActivity activity = reference.get();
            // Only what equal to 1 is handled, by calling readTemp; any other message is ignored.
            switch (msg.what){
                case 1:
                    activity.readTemp();
                    break;
                default:
                    break;
            }
        }
    }

}

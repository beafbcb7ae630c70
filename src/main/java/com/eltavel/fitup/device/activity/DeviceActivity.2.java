package com.eltavel.fitup.device.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import com.eltavel.fitup.R;
import com.eltavel.fitup.common.BaseActivity;
import com.eltavel.fitup.deviceopt.v2.CSSDKManager;
import com.eltavel.fitup.utils.AppUtils;
import com.eltavel.fitup.utils.Logger;
import com.eltavel.fitup.widget.DeviceScrollView;

public class DeviceActivity extends BaseActivity {
    private DeviceScrollView sv_device;
    private RelativeLayout rl_toolbar, rl_ear_pair, rl_font_update, rl_ear_pair_status, rl_firmware_update, rl_sms_remind, rl_heart_rate_remind, rl_sit_remind, rl_turn_light,
            rl_switch_control, rl_light_control, rl_light_time, rl_home_style, rl_default_pager, rl_auto_lock, rl_clock_remind,
            rl_alarm2_remind, rl_event_remind, rl_event_remind2, rl_timer, rl_disconnect, rl_step_watch, rl_private_blood_fat, rl_hide_health_function,
            rl_self_blood_pressure, rl_reset_device_pwd, rl_clear_data, rl_distrub, rl_reset_device, rl_sharke_take_photo, rl_female_function, rl_find_device, rl_background_protect,
            rl_address_book, rl_temperature_reminder, rl_drink_water_reminder, rl_medication_reminder, rl_sos_number, rl_physiological_cycle, rl_electronic_card, rl_private_glu, rl_private_uric_acid,
            rl_private_blood_sugar_cycle, rl_date_format, rl_home_style2, rl_device_language_settings;
    private ImageButton ib_back;
    private ImageView iv_ear_pair_status, iv_device_type, iv_ear_pair, iv_long_sit_right, iv_distrub_right, iv_turn_light_right;
    private TextView tv_name, tv_mac, tv_device_num, tv_screen, tv_heart_rate_remind, tv_firmware_version, tv_font_version, tv_turn_light, tv_ear_pair;
    private Switch sb_long_sit_remind, sb_distrub, sb_auto_lock, sb_default_pager, sb_timer, sb_step_watch, sb_private_bp, sb_physiological_cycle, sb_turn_light;

    /**
     * Binds every settings row and control to its layout id, then hides the device language row
     * where it does not apply. This relies on the content view already holding these ids. The
     * visibility step must stay after rl_device_language_settings is bound, or it will act on a
     * null field.
     */
    private void initView() {
        sv_device = findViewById(R.id.sv_device);
        rl_toolbar = findViewById(R.id.rl_toolbar);
        ib_back = findViewById(R.id.ib_back);
        iv_device_type = findViewById(R.id.iv_device_type);
        rl_ear_pair_status = findViewById(R.id.rl_ear_pair_status);
        iv_ear_pair_status = findViewById(R.id.iv_ear_pair_status);
        tv_name = findViewById(R.id.tv_name);
        tv_mac = findViewById(R.id.tv_mac);
        tv_device_num = findViewById(R.id.tv_device_num);
        rl_ear_pair = findViewById(R.id.rl_ear_pair);
        iv_ear_pair = findViewById(R.id.iv_ear_pair);
        tv_ear_pair = findViewById(R.id.tv_ear_pair);
        rl_sms_remind = findViewById(R.id.rl_sms_remind);
        // Several fields are bound to ids whose names differ from the field's own name, such as
        // R.id.rl_rate_remind here, R.id.rl_take_photo and R.id.rl_private_bp. Search by the id,
        // not the field name, when matching layout and code.
        rl_heart_rate_remind = findViewById(R.id.rl_rate_remind);
        rl_sit_remind = findViewById(R.id.rl_long_sit_remind);
        sb_long_sit_remind = findViewById(R.id.sb_long_sit_remind);
        iv_long_sit_right = findViewById(R.id.iv_long_sit_right);
        rl_distrub = findViewById(R.id.rl_distrub);
        iv_distrub_right = findViewById(R.id.iv_distrub_right);
        sb_distrub = findViewById(R.id.sb_distrub);
        tv_screen = findViewById(R.id.tv_screen);
        rl_turn_light = findViewById(R.id.rl_turn_light);
        iv_turn_light_right = findViewById(R.id.iv_turn_light_right);
        tv_turn_light = findViewById(R.id.tv_turn_light);
        sb_turn_light = findViewById(R.id.sb_turn_light);
        rl_light_control = findViewById(R.id.rl_light_control);
        rl_light_time = findViewById(R.id.rl_light_time);
        rl_home_style = findViewById(R.id.rl_home_style);
        rl_home_style2 = findViewById(R.id.rl_home_style2);
        rl_default_pager = findViewById(R.id.rl_default_pager);
        sb_default_pager = findViewById(R.id.sb_default_pager);
        rl_auto_lock = findViewById(R.id.rl_auto_lock);
        sb_auto_lock = findViewById(R.id.sb_auto_lock);
        rl_clock_remind = findViewById(R.id.rl_clock_remind);
        rl_alarm2_remind = findViewById(R.id.rl_alarm2_remind);
        rl_event_remind = findViewById(R.id.rl_event_remind);
        rl_event_remind2 = findViewById(R.id.rl_event_remind2);
        rl_timer = findViewById(R.id.rl_timer);
        sb_timer = findViewById(R.id.sb_timer);
        rl_step_watch = findViewById(R.id.rl_step_watch);
        sb_step_watch = findViewById(R.id.sb_step_watch);
        rl_sharke_take_photo = findViewById(R.id.rl_take_photo);
        rl_find_device = findViewById(R.id.rl_find_device);
        rl_background_protect = findViewById(R.id.rl_background_protect);
        rl_switch_control = findViewById(R.id.rl_switch_control);
        rl_self_blood_pressure = findViewById(R.id.rl_private_bp);
        sb_private_bp = findViewById(R.id.sb_private_bp);
        rl_firmware_update = findViewById(R.id.rl_firmware_update);
        tv_firmware_version = findViewById(R.id.tv_firmware_version);
        rl_font_update = findViewById(R.id.rl_font_update);
        tv_font_version = findViewById(R.id.tv_font_version);
        rl_reset_device_pwd = findViewById(R.id.rl_reset_device_pwd);
        rl_clear_data = findViewById(R.id.rl_clear_data);
        rl_disconnect = findViewById(R.id.rl_disconnect);
        rl_address_book = findViewById(R.id.rl_address_book);
        rl_sos_number = findViewById(R.id.rl_sos_number);
        rl_female_function = findViewById(R.id.rl_female_function);
        rl_device_language_settings = findViewById(R.id.rl_device_language_settings);
        rl_temperature_reminder = findViewById(R.id.rl_temperature_reminder);
        rl_drink_water_reminder = findViewById(R.id.rl_drink_water_reminder);
        rl_medication_reminder = findViewById(R.id.rl_medication_reminder);
        rl_physiological_cycle = findViewById(R.id.rl_physiological_cycle);
        sb_physiological_cycle = findViewById(R.id.sb_physiological_cycle);
        rl_electronic_card = findViewById(R.id.rl_electronic_card);
        rl_hide_health_function = findViewById(R.id.rl_hide_health_function);
        rl_private_glu = findViewById(R.id.rl_private_glu);
        rl_private_uric_acid = findViewById(R.id.rl_private_uric_acid);
        rl_private_blood_fat = findViewById(R.id.rl_private_blood_fat);
        rl_private_blood_sugar_cycle = findViewById(R.id.rl_private_blood_sugar_cycle);
        rl_date_format = findViewById(R.id.rl_date_format);
        rl_reset_device = findViewById(R.id.rl_reset_device);

        // Bound to R.id.tv_rate_remind, paired with the row above.
        tv_heart_rate_remind = findViewById(R.id.tv_rate_remind);

        //DeepFit 或无屏设备隐藏设备语言设置
        if (AppUtils.isDeepFit()) {
            Logger.d("DeviceActivity", "眼镜 或 DeepFit 隐藏设备语言设置");
            // GONE rather than INVISIBLE takes the row out of the layout, so no blank gap is left
            // in the list. Neither branch ever sets the row back to VISIBLE.
            rl_device_language_settings.setVisibility(View.GONE);
        } else if (CSSDKManager.getInstance().getCurDeviceInfo() != null && CSSDKManager.getInstance().getCurDeviceInfo().isNoScreenDevice()) {
            // This logs the same message as the DeepFit branch, so the log alone does not show
            // which condition hid the row.
            Logger.d("DeviceActivity", "眼镜 或 DeepFit 隐藏设备语言设置");
            rl_device_language_settings.setVisibility(View.GONE);
        }
    }
}

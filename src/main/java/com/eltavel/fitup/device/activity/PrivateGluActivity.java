/*
 * Lets the user turn a personal blood-glucose alarm range on or off and pick its low and high
 * limits, then sends them to the connected device through UkOptManager and caches them in SpUtil,
 * keyed by user and device MAC. Limits are kept as integers in tenths of mmol/L (100 means 10.0).
 * They are converted only for display: divided by 10, or, for the other unit, multiplied by 18 and
 * divided by 10. highBp/lowBp hold the last confirmed limits and selectHigh/selectLow hold the
 * values being edited. gluResultListener copies the edited pair into the confirmed pair only after
 * the device reports success, so a failure can redraw the confirmed pair.
 */
package com.eltavel.fitup.device.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.eltavel.fitup.R;
import com.eltavel.fitup.common.BaseActivity;
import com.eltavel.fitup.common.MyApplication;
import com.eltavel.fitup.common.UserManager;
import com.eltavel.fitup.device.model.Devices;
import com.eltavel.fitup.deviceopt.UkOptManager;
import com.eltavel.fitup.deviceopt.listener.PrivateGluResultListener;
import com.eltavel.fitup.utils.FloatUtil;
import com.eltavel.fitup.utils.Logger;
import com.eltavel.fitup.utils.SpUtil;
import com.eltavel.fitup.utils.Utils;
import com.eltavel.fitup.widget.FullDialog;
import com.eltavel.fitup.widget.SlidePickerView;
import com.evmero.protocol.listener.base.IBleWriteResponse;
import com.wind.me.xskinloader.SkinManager;

import java.util.ArrayList;
import java.util.List;

public class PrivateGluActivity extends BaseActivity implements View.OnClickListener, IBleWriteResponse {
    private final String tag = "PrivateGluActivity";
    private ImageButton ib_back;
    private LinearLayout ll_private_glu;
    private TextView tv_low_value;
    private Switch sb_private_glu;
    private RelativeLayout rl_low_glu, rl_height_glu;
    private TextView tv_height_value;
    private Devices devices;
    private SlidePickerView spv_high, spv_low;
    private Dialog bpDialog;
    /**
     * Last confirmed limits in tenths of mmol/L; 100 and 40 are the defaults put in place whenever
     * a zero (unset) pair appears.
     */
    private int highBp = 100, lowBp = 40;
    /**
     * Working copies changed by the pickers; sent on confirm and copied into highBp/lowBp only
     * when the set succeeds.
     */
    private int selectHigh = 100, selectLow = 40;
    private String userId;
    private boolean isOpenSw = false;
    private RelativeLayout rl_height_picker;
    private RelativeLayout rl_low_picker;
    private String gluUnit = "mmol/L";
    /**
     * Result of Utils.checkGluUnit on gluUnit; true selects the x/10 display, false the x*18/10
     * display (100 becomes 180.0).
     */
    private boolean gluUnitTemp = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_private_glu);
        SkinManager.get().setWindowStatusBarColor(getWindow(), R.color.nor_cl_normal_status_bar);
        initView();
        initData();
        // Listeners are attached last so the setChecked call in initData does not fire the switch
        // listener's reset-and-send.
        addListener();
    }

    private void initView() {
        ib_back = findViewById(R.id.ib_back);
        ll_private_glu = findViewById(R.id.ll_private_glu);
        tv_low_value = findViewById(R.id.tv_low_value);
        sb_private_glu = findViewById(R.id.sb_private_glu);
        rl_low_glu = findViewById(R.id.rl_low_glu);
        tv_height_value = findViewById(R.id.tv_height_value);
        rl_height_glu = findViewById(R.id.rl_height_glu);
    }

    /**
     * For a connected device, reads the saved switch state and cached limits; when the switch is
     * on it also asks the device for its limits, whose answer arrives in gluResultListener.
     * Without a connected device the 100/40 defaults stay in place.
     */
    private void initData() {
        devices = ((MyApplication) this.getApplication()).getMyDevices();
        userId = UserManager.getInstance(this).getUserID();
        gluUnit = SpUtil.getGluUnit(this);
        gluUnitTemp = Utils.checkGluUnit(gluUnit);
        if (devices != null && devices.isConnect()) {
            isOpenSw = SpUtil.getPrivateGluSw(this, userId, devices.getMac());
            if (isOpenSw) {
                ll_private_glu.setVisibility(View.VISIBLE);
                UkOptManager.getInstance(this).getPrivateGlu(gluResultListener);
            } else {
                ll_private_glu.setVisibility(View.GONE);
            }
            sb_private_glu.setChecked(isOpenSw);
            highBp = SpUtil.getPrivateGluHeight(this, userId, devices.getMac());
            lowBp = SpUtil.getPrivateGluLow(this, userId, devices.getMac());
        }

        showLimits();
    }

    /**
     * Treats 0 in either confirmed limit as unset and shows "--" for both; also used after a
     * failed set to undo the label text written by the confirm button.
     */
    private void showLimits() {
        if (lowBp == 0 || highBp == 0) {
            tv_low_value.setText("--");
            tv_height_value.setText("--");
        } else {
            tv_low_value.setText(setLowText(lowBp));
            tv_height_value.setText(setHeightText(highBp));
        }
    }

    /**
     * Formats a tenths value for the current unit: 55 gives 5.5, or 99.0 in the other unit
     * (55*18/10).
     */
    private String setHeightText(int x) {
        String text = null;
        if (gluUnitTemp) {
            text = FloatUtil.parser1Round(x / 10f) + "";
        } else {
            text = FloatUtil.parser1Round((x * 18f) / 10) + "";
        }

        return text;
    }

    /**
     * Same conversion as setHeightText.
     */
    private String setLowText(int x) {
        String text = null;
        if (gluUnitTemp) {
            text = FloatUtil.parser1Round(x / 10f) + "";
        } else {
            text = FloatUtil.parser1Round((x * 18f) / 10) + "";
        }
        return text;
    }

    private void addListener() {
        ib_back.setOnClickListener(this);
        rl_low_glu.setOnClickListener(this);
        rl_height_glu.setOnClickListener(this);
        // Switching on resets both limits to 100/40 and sends them; switching off sends 0/0, which
        // setBpModel also treats as a reset of the local fields. The switch state is persisted
        // before the send, whatever its outcome.
        sb_private_glu.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (devices != null)
                SpUtil.setPrivateGluSw(this, userId, devices.getMac(), isChecked);
            if (isChecked) {
                selectLow = 40;
                selectHigh = 100;
                highBp = 100;
                lowBp = 40;
                setBpModel(100, 40);
                ll_private_glu.setVisibility(View.VISIBLE);
            } else {
                ll_private_glu.setVisibility(View.GONE);
                setBpModel(0, 0);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Flag 1 opens the dialog on the low picker, 2 on the high picker; both start from the
        // confirmed limits.
        switch (v.getId()) {
            case R.id.ib_back:
                finish();
                break;
            case R.id.rl_low_glu:
                showBpDialog(highBp, lowBp, 1);
                break;
            case R.id.rl_height_glu:
                showBpDialog(highBp, lowBp, 2);
                break;
            default:
                break;
        }
    }

    /**
     * Builds the picker dialog once and reuses it, so later calls only reselect the given values.
     * Each list holds 221 entries, x from 30 to 250, formatted like setHeightText, giving 3.0 to
     * 25.0 or 54.0 to 450.0. Because the lists are built once, they keep the unit that was in
     * effect at first opening.
     */
    private void showBpDialog(int height, int low, int flag) {
        if (bpDialog == null) {
            bpDialog = new FullDialog(this);
            View view = LayoutInflater.from(this).inflate(R.layout.view_bp_dialog, null);
            View v_empty = view.findViewById(R.id.view);
            Button btn_cancel = view.findViewById(R.id.btn_cancel);
            Button btn_sure = view.findViewById(R.id.btn_sure);
            rl_height_picker = view.findViewById(R.id.rl_height_picker);
            rl_low_picker = view.findViewById(R.id.rl_low_picker);
            spv_high = view.findViewById(R.id.spv_high);
            spv_low = view.findViewById(R.id.spv_low);

            List<String> highList = new ArrayList<>();
            for (int x = 30; x <= 250; x++) {
                String text = null;
                if (gluUnitTemp) {
                    text = FloatUtil.parser1Round(x / 10f) + "";
                } else {
                    text = FloatUtil.parser1Round((x * 18f) / 10) + "";
                }
                highList.add(text);
            }
            spv_high.setData(highList);
            String selectHighStr = null;
            if (gluUnitTemp) {
                selectHighStr = FloatUtil.parser1Round(height / 10f) + "";
            } else {
                selectHighStr = FloatUtil.parser1Round((height * 18f) / 10) + "";
            }
            spv_high.setSelected(selectHighStr);
            // Seeding selectHigh here means confirming without moving a picker resends the current
            // limits.
            selectHigh = height;

            List<String> lowList = new ArrayList<>();
            for (int x = 30; x <= 250; x++) {
                String text = null;
                if (gluUnitTemp) {
                    text = FloatUtil.parser1Round(x / 10f) + "";
                } else {
                    text = FloatUtil.parser1Round((x * 18f) / 10) + "";
                }
                lowList.add(text);
            }
            spv_low.setData(lowList);
            String selectLowStr = null;
            if (gluUnitTemp) {
                selectLowStr = FloatUtil.parser1Round(low / 10f) + "";
            } else {
                selectLowStr = FloatUtil.parser1Round((low * 18f) / 10) + "";
            }
            spv_low.setSelected(selectLowStr);
            selectLow = low;
            v_empty.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismissBpDialog();
                }
            });
            btn_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismissBpDialog();
                }
            });
            btn_sure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Sends only a pair with both values nonzero. The labels change at once,
                    // before the device answers; onSetPrivateFail restores them from highBp/lowBp.
                    if (selectHigh != 0 && selectLow != 0) {
                        setBpModel(selectHigh, selectLow);
                    }
                    if (selectHigh > 0)
                        tv_height_value.setText(setHeightText(selectHigh));
                    if (selectLow > 0)
                        tv_low_value.setText(setLowText(selectLow));
                    dismissBpDialog();
                }
            });
            //height
            spv_high.setOnSelectListener(new SlidePickerView.onSelectListener() {
                @Override
                public void onSelect(String text) {
                    // Reverses the display formatting back to tenths, for example "10.0" -> 100,
                    // or "180.0" / 18 * 10 -> about 100. The mg/dL result is rounded to the nearest tenth.
                    if (gluUnitTemp)
                        selectHigh = (int) (Float.parseFloat(text) * 10);
                    else
                        selectHigh = Math.round((Float.parseFloat(text) / 18) * 10);
                }

                @Override
                public void onScroll(boolean up, String roll) {

                }
            });

            spv_low.setOnSelectListener(new SlidePickerView.onSelectListener() {
                @Override
                public void onSelect(String text) {
                    // Same reverse conversion as the high picker; in the x/10 unit the cast
                    // truncates instead of rounding.
                    if (gluUnitTemp)
                        selectLow = (int) (Float.parseFloat(text) * 10);
                    else
                        selectLow = Math.round((Float.parseFloat(text) / 18) * 10);

                }

                @Override
                public void onScroll(boolean up, String roll) {

                }
            });
            bpDialog.setContentView(view);
            //即使触碰外部 也不会隐藏
            bpDialog.setCanceledOnTouchOutside(false);
        } else {
            selectHigh = height;
            selectLow = low;
            if (gluUnitTemp) {
                spv_high.setSelected(FloatUtil.parser1Round(height / 10f) + "");
                spv_low.setSelected(FloatUtil.parser1Round(low / 10f) + "");
            } else {
                spv_high.setSelected(FloatUtil.parser1Round((height * 18f) / 10) + "");

                spv_low.setSelected(FloatUtil.parser1Round((low * 18f) / 10) + "");
            }

        }

        // Only one picker is visible at a time, but the hidden one keeps its value, so confirm
        // always sends both selectHigh and selectLow.
        if (flag == 1) {
            rl_height_picker.setVisibility(View.GONE);
            rl_low_picker.setVisibility(View.VISIBLE);
        } else {
            rl_height_picker.setVisibility(View.VISIBLE);
            rl_low_picker.setVisibility(View.GONE);
        }
        // Avoids showing a dialog on an activity that is already closing.
        if (!isFinishing()) {
            //Show the dialog only if it is not displayed
            if (!bpDialog.isShowing()) bpDialog.show();
        }
    }

    private void dismissBpDialog() {
        if (bpDialog != null && bpDialog.isShowing()) {
            bpDialog.dismiss();
        }
    }

    /**
     * Sends high and low exactly as given. When either is 0 (the switch-off case), it also resets
     * the working and confirmed pairs to 100/40, so a following success callback shows and stores
     * 100/40 even though the device received 0/0.
     */
    private void setBpModel(int high, int low) {
        Logger.i(tag, "setPrivate height=" + high + "\tlow=" + low);
        if (high == 0 || low == 0) {
            selectHigh = highBp = 100;
            selectLow = lowBp = 40;
        }

        UkOptManager.getInstance(this).setPrivateGlu(high, low, gluResultListener);
    }

    /**
     * Handles answers to both set and get requests; each callback uses devices.getMac() as the
     * cache key.
     */
    private PrivateGluResultListener gluResultListener = new PrivateGluResultListener() {

        @Override
        public void onSetPrivateSuccess() {
            tv_low_value.setText(setLowText(selectLow));
            tv_height_value.setText(setHeightText(selectHigh));
            SpUtil.setPrivateGluHeight(PrivateGluActivity.this, userId, devices.getMac(), selectHigh);
            SpUtil.setPrivateGluLow(PrivateGluActivity.this, userId, devices.getMac(), selectLow);
            showWarningSuccessToast(getString(R.string.app_setting_success));
            if (selectHigh != 0) highBp = selectHigh;
            if (selectLow != 0) lowBp = selectLow;
        }

        @Override
        public void onSetPrivateFail() {
            showLimits();
        }

        @Override
        public void onPrivateResult(int high, int low) {
            // A device reply with either limit 0 is replaced by the 100/40 defaults before it is
            // cached and shown.
            if (low == 0 || high == 0) {
                high = 100;
                low = 40;
            }
            SpUtil.setPrivateGluHeight(PrivateGluActivity.this, userId, devices.getMac(), high);
            SpUtil.setPrivateGluLow(PrivateGluActivity.this, userId, devices.getMac(), low);
            highBp = selectHigh = high;
            lowBp = selectLow = low;
            Logger.d(tag, "low=" + low + "\thigh=" + highBp);
            tv_low_value.setText(setLowText(lowBp));
            tv_height_value.setText(setHeightText(highBp));
        }

        @Override
        public void onGetPrivateFail() {
            // Falls back to the limits read in initData; unlike showLimits it does not show "--"
            // for 0 but formats it as a number.
            tv_low_value.setText(setLowText(lowBp));
            tv_height_value.setText(setHeightText(highBp));
        }
    };

    @Override
    public void onResponse(int i) {
        Logger.i(tag, "status =" + i);
    }
}

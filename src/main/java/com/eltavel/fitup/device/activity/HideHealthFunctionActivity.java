/*
 * Shows the device's uric acid, blood fat and blood sugar risk assessment switches and lets the
 * user turn each one on or off. On creation, initData reads the current switch states from the
 * device. If that read succeeds and the device support data is present, it reveals the rows the
 * device supports, copies their states into the switches and the local preferences, and only then
 * attaches the change listeners. Turning a switch on first shows a confirmation dialog, while
 * turning it off goes straight to setHealthFunctionEnable. That method updates the switch without
 * firing its listener, sends the change to the device, and saves the preference only when the
 * device reports success.
 */
package com.eltavel.fitup.device.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;

import com.eltavel.fitup.R;
import com.eltavel.fitup.databinding.ActivityHideHealthFunctionBinding;
import com.eltavel.fitup.device.viewmodel.HideHealthFunctionViewModel;
import com.eltavel.fitup.deviceopt.DeviceDataManager;
import com.eltavel.fitup.deviceopt.model.DeviceFunction;
import com.eltavel.fitup.deviceopt.v2.CSSDKManager;
import com.eltavel.fitup.deviceopt.v2.moudle.function.CSFunctionManager;
import com.eltavel.fitup.mvvm.BaseVMActivity;
import com.eltavel.fitup.utils.CommonConfigSPUtils;
import com.eltavel.fitup.widget.dialog.CommonMessageDialog;
import com.evmero.protocol.model.enums.EFunctionStatus;
import com.renrilin.ukprotocollibary.v2.JWCallback;
import com.renrilin.ukprotocollibary.v2.JWValueCallback;
import com.renrilin.ukprotocollibary.v2.entity.function.JWHealthRiskAssessmentInfo;

public class HideHealthFunctionActivity extends BaseVMActivity<ActivityHideHealthFunctionBinding, HideHealthFunctionViewModel> {
    /**
     * Type codes passed from the listeners and dialog into setHealthFunctionEnable to pick which
     * switch and which device call to use.
     */
    private static final int TYPE_URIC_ACID = 1;
    private static final int TYPE_BLOOD_SUGAR = 2;
    private static final int TYPE_BLOOD_FAT = 3;

    /**
     * Written only in the read success callback, and kept afterwards only as instance state.
     */
    private boolean hasUricAcidFunction = false;
    private boolean hasBloodSugarFunction = false;
    private boolean hasBloodFatFunction = false;

    @Override
    public int getLayoutID() {
        return R.layout.activity_hide_health_function;
    }

    @Override
    public int initVariableID() {
        return 1;
    }

    @Override
    public HideHealthFunctionViewModel initViewModel() {
        return new ViewModelProvider.AndroidViewModelFactory(getApplication()).create(HideHealthFunctionViewModel.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The read is asynchronous, so the switches have no listeners until it returns; setting
        // their initial states therefore cannot open the dialog or send commands.
        initData();
    }

    private void initData(){
        CSFunctionManager.getInstance().readHealthRiskAssessment(new JWValueCallback<JWHealthRiskAssessmentInfo>() {
            @Override
            public void onSuccess(JWHealthRiskAssessmentInfo data) {
                DeviceFunction deviceSupport = DeviceDataManager.getInstance().getFunctionDeviceSupportData();
                // With no support data the method returns before any row is shown or any listener
                // attached, so the screen stays without working switches.
                if (deviceSupport==null){
                    return;
                }

                // A feature counts as present if its single-measurement status is SUPPORT or its
                // continuous-monitoring status is anything other than UNSUPPORT; for example, a
                // function status of UNSUPPORT with a monitoring status of SUPPORT still yields
                // true.
                hasUricAcidFunction = EFunctionStatus.SUPPORT == deviceSupport.getUricAcidFunction() || EFunctionStatus.UNSUPPORT != deviceSupport.getUricAcidContinuousMonitoring();
                hasBloodFatFunction = EFunctionStatus.SUPPORT == deviceSupport.getBloodFatFunction() || EFunctionStatus.UNSUPPORT != deviceSupport.getBloodFatContinuousMonitoring();
                hasBloodSugarFunction = EFunctionStatus.SUPPORT == deviceSupport.getGlu() || EFunctionStatus.UNSUPPORT != deviceSupport.getBloodSugarCycleFunction();

                // Rows are only ever made visible here, never hidden, so an unsupported feature
                // keeps whatever visibility the layout gives it.
                if (hasUricAcidFunction) {
                    mBinding.layoutUricAcid.setVisibility(View.VISIBLE);
                }
                if (hasBloodFatFunction) {
                    mBinding.layoutBloodFat.setVisibility(View.VISIBLE);
                }
                if (hasBloodSugarFunction) {
                    mBinding.layoutBloodSugar.setVisibility(View.VISIBLE);
                }

                // Device values are copied into the switches and stored as 1 or 0 before any
                // listener exists, so these setChecked calls trigger nothing.
                if (hasUricAcidFunction) {
                    mBinding.sbUricAcidRiskAssessment.setChecked(data.uricAcidEnable);
                    CommonConfigSPUtils.setUricAcidRiskAssessment(data.uricAcidEnable ? 1 : 0);
                }
                if (hasBloodFatFunction) {
                    mBinding.sbBloodFatRiskAssessment.setChecked(data.bloodFatEnable);
                    CommonConfigSPUtils.setBloodFatRiskAssessment(data.bloodFatEnable ? 1 : 0);
                }
                if (hasBloodSugarFunction) {
                    mBinding.sbBloodSugarRiskAssessment.setChecked(data.bloodSugarEnable);
                    CommonConfigSPUtils.setBloodSugarRiskAssessment(data.bloodSugarEnable ? 1 : 0);
                }
                // Listeners are attached last, after every initial setChecked, so that only user
                // changes reach them.
                setupEvents();
            }

            @Override
            public void onError(int code, String desc) {
                // On a failed read only the message is shown; no row is revealed and no listener
                // is attached.
                showWarningToast(desc);
            }
        });
    }
    /**
     * For the chosen type, the listener is detached, the switch is set, and the listener is
     * reattached, so this programmatic change cannot re-enter the listener and loop back into the
     * dialog or another send. The switch shows the requested state at once, but the preference
     * changes only on device success, and errors are ignored, so after a failure the switch can
     * disagree with the device and the preference.
     */
    private void setHealthFunctionEnable(int type, boolean enable) {
        if (type == TYPE_URIC_ACID) {
            mBinding.sbUricAcidRiskAssessment.setOnCheckedChangeListener(null);
            mBinding.sbUricAcidRiskAssessment.setChecked(enable);
            setupUricAcidEvents();
            CSSDKManager.getFunctionManager().setUricAcidRiskAssessment(enable, new JWCallback() {
                @Override
                public void onSuccess() {
                    CommonConfigSPUtils.setUricAcidRiskAssessment(enable ? 1 : 0);
                }

                @Override
                public void onError(int code, String desc) {

                }
            });
        } else if (type == TYPE_BLOOD_SUGAR) {
            mBinding.sbBloodSugarRiskAssessment.setOnCheckedChangeListener(null);
            mBinding.sbBloodSugarRiskAssessment.setChecked(enable);
            setupBloodSugarEvents();
            CSSDKManager.getFunctionManager().setBloodSugarRiskAssessment(enable, new JWCallback() {
                @Override
                public void onSuccess() {
                    CommonConfigSPUtils.setBloodSugarRiskAssessment(enable ? 1 : 0);
                }

                @Override
                public void onError(int code, String desc) {

                }
            });
        } else if (type == TYPE_BLOOD_FAT) {
            mBinding.sbBloodFatRiskAssessment.setOnCheckedChangeListener(null);
            mBinding.sbBloodFatRiskAssessment.setChecked(enable);
            setupBloodFatEvents();
            CSSDKManager.getFunctionManager().setBloodFatRiskAssessment(enable, new JWCallback() {
                @Override
                public void onSuccess() {
                    CommonConfigSPUtils.setBloodFatRiskAssessment(enable ? 1 : 0);
                }

                @Override
                public void onError(int code, String desc) {

                }
            });
        }
    }

    /**
     * Each setup call replaces any listener already on its switch, so calling it again does not
     * stack handlers.
     */
    private void setupEvents(){
        setupUricAcidEvents();
        setupBloodFatEvents();
        setupBloodSugarEvents();
    }

    private void setupUricAcidEvents(){
        // Turning the switch on asks for confirmation first, while turning it off disables the
        // function immediately with no prompt.
        mBinding.sbUricAcidRiskAssessment.setOnCheckedChangeListener((button,b)->{
            if (b) {
                showOpenTips(TYPE_URIC_ACID);
            } else {
                setHealthFunctionEnable(TYPE_URIC_ACID,false);
            }
        });
    }

    private void setupBloodFatEvents(){
        mBinding.sbBloodFatRiskAssessment.setOnCheckedChangeListener((button,b)->{
            if (b) {
                showOpenTips(TYPE_BLOOD_FAT);
            } else {
                setHealthFunctionEnable(TYPE_BLOOD_FAT,false);
            }
        });
    }

    private void setupBloodSugarEvents(){
        mBinding.sbBloodSugarRiskAssessment.setOnCheckedChangeListener((button,b)->{
            if (b) {
                showOpenTips(TYPE_BLOOD_SUGAR);
            } else {
                setHealthFunctionEnable(TYPE_BLOOD_SUGAR,false);
            }
        });
    }

    /**
     * The dialog cannot be dismissed by touching outside it or by going back, so the user must
     * choose. The negative choice turns the switch back off and sends a disable; the positive
     * choice dismisses the dialog and sends an enable.
     */
    private void showOpenTips(int type){
        new CommonMessageDialog.MessageDialogBuilder(HideHealthFunctionActivity.this)
                .setTitle(getString(R.string.app_hint))
                .setDetail(getString(R.string.app_open_health_function_tips))
                .setDetailGravity(Gravity.START)
                .setPositiveText(getString(R.string.app_confirm))
                .setNegativeClickListener(new CommonMessageDialog.OnClickListener() {
                    @Override
                    public void onClick(CommonMessageDialog dialog) {
                        setHealthFunctionEnable(type,false);
                    }
                })
                .setCanceledOnTouchOutside(false).setCancelable(false)
                .setPositiveClickListener(dialog -> {
                    dialog.dismiss();
                    setHealthFunctionEnable(type,true);
                }).create().show();
    }
}

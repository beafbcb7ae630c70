package com.eltavel.fitup.health.fragment;
import android.content.Intent;
import android.view.View;
import com.eltavel.fitup.databinding.FragmentHomeNewBinding;
import com.eltavel.fitup.deviceopt.uni.UniAppManager;
import com.eltavel.fitup.health.activity.PhysicalExamListActivity;
import com.eltavel.fitup.health.model.HomePagerBean;
import com.eltavel.fitup.health.viewmodel.HomeViewModel;
import com.eltavel.fitup.mvvm.BaseVMFragment;
import com.eltavel.fitup.setup.activity.PhysiologicalCycleActivity;
import com.eltavel.fitup.utils.HealthFunctionHelper;
import com.evmero.protocol.listener.base.IBleWriteResponse;
import java.util.List;

public class HomeFragmentNew extends BaseVMFragment<FragmentHomeNewBinding, HomeViewModel> implements View.OnClickListener, IBleWriteResponse {
    private List<HomePagerBean> hpbs2;

    //判断当前页面支持哪些健康数据的检测
    private boolean toHealth2(Intent intent, int viewID) {
        // This runs before the extras below, so any extra with the same key that it sets is
        // replaced by the values put here.
        toHealth3(intent);
        // This stays true unless a branch opens its own screen. The default branch resets it to
        // true.
        boolean ph = true;
        boolean hasBP = false;
        boolean hasSPO2 = false;
        boolean hasHrv = false;
        boolean hasEcg = false;
        boolean hasTemp = false;
        // Unlike the other flags, this defaults to true. With no pager data, supportRtkSpo2 is
        // sent as true and everything else as false.
        boolean hasRtkSpo2 = true;
        boolean glu = false;
        boolean uricAcid = false;
        boolean bloodFat = false;
        boolean bloodSugarCycle = false;
        boolean hasUricAcid = false;
        boolean hasBloodFat = false;
        boolean supportBodyFat = false;
        boolean supportPressure = false;
        boolean supportSleepHelp = false;
        boolean supportEcgBelt = false;
        boolean supportPhysicalExam = false;
        boolean supportPhysiologicalCycle = false;
        boolean supportUltraviolet = false;

        boolean bloodSugarRiskAssessment = HealthFunctionHelper.getBloodSugarRiskAssessment();
        boolean uricAcidRiskAssessment = HealthFunctionHelper.getUricAcidRiskAssessment();
        boolean bloodFatRiskAssessment = HealthFunctionHelper.getBloodFatRiskAssessment();
        // Every read uses the pager's current item as a position in hpbs2, so that item must be
        // inside the list whenever the list is non-empty.
        if (hpbs2 != null && !hpbs2.isEmpty()) {
            hasBP = hpbs2.get(mBinding.vpStepSleepTotal.getCurrentItem()).isSupportBp();
            // SpO2 counts as supported if either the normal or the real-time variant is. HRV is
            // handled the same way below.
            hasSPO2 = hpbs2.get(mBinding.vpStepSleepTotal.getCurrentItem()).isSupportSpo2()
                    || hpbs2.get(mBinding.vpStepSleepTotal.getCurrentItem()).isSupportRtkSpo2();
            hasHrv = hpbs2.get(mBinding.vpStepSleepTotal.getCurrentItem()).isSupportHrv()
                    || hpbs2.get(mBinding.vpStepSleepTotal.getCurrentItem()).isSupportRtkHrv();
            hasEcg = hpbs2.get(mBinding.vpStepSleepTotal.getCurrentItem()).isSupportEcg();
            hasTemp = hpbs2.get(mBinding.vpStepSleepTotal.getCurrentItem()).isSupportTemp();
            // Only here is the true default replaced, with the page's real-time SpO2 flag alone.
            hasRtkSpo2 = hpbs2.get(mBinding.vpStepSleepTotal.getCurrentItem()).isSupportRtkSpo2();
            glu = hpbs2.get(mBinding.vpStepSleepTotal.getCurrentItem()).isSupportGLU();
            uricAcid = hpbs2.get(mBinding.vpStepSleepTotal.getCurrentItem()).isSupportUricAcid();
            bloodFat = hpbs2.get(mBinding.vpStepSleepTotal.getCurrentItem()).isSupportBloodFat();
            bloodSugarCycle = hpbs2.get(mBinding.vpStepSleepTotal.getCurrentItem()).isSupportBloodSugarCycle();
            hasUricAcid = hpbs2.get(mBinding.vpStepSleepTotal.getCurrentItem()).isSupportUricAcidContinuousMonitoring();
            hasBloodFat = hpbs2.get(mBinding.vpStepSleepTotal.getCurrentItem()).isSupportBloodFatContinuousMonitoring();
            supportBodyFat = hpbs2.get(mBinding.vpStepSleepTotal.getCurrentItem()).isSupportBodyFat();
            supportPhysicalExam = hpbs2.get(mBinding.vpStepSleepTotal.getCurrentItem()).isSupportPhysicalExam();
            supportPressure = hpbs2.get(mBinding.vpStepSleepTotal.getCurrentItem()).isSupportPressure();
            supportSleepHelp = hpbs2.get(mBinding.vpStepSleepTotal.getCurrentItem()).isSupportSleepHelp();
            supportEcgBelt = hpbs2.get(mBinding.vpStepSleepTotal.getCurrentItem()).isSupportEcgBelt();
            supportPhysiologicalCycle = hpbs2.get(mBinding.vpStepSleepTotal.getCurrentItem()).isSupportPhysiologicalCycle();
            supportUltraviolet = hpbs2.get(mBinding.vpStepSleepTotal.getCurrentItem()).isSupportUltraviolet();
        }

        intent.putExtra("supportBp", hasBP);
        intent.putExtra("supportSpo2", hasSPO2);
        intent.putExtra("supportHrv", hasHrv);
        intent.putExtra("supportEcg", hasEcg);
        intent.putExtra("supportTemp", hasTemp);
        intent.putExtra("supportRtkSpo2", hasRtkSpo2);
        intent.putExtra("supportGLU", glu);
        intent.putExtra("supportUricAcid", uricAcid);
        intent.putExtra("supportBloodFat", bloodFat);
        intent.putExtra("supportBloodSugarCycle", bloodSugarCycle);
        intent.putExtra("supportUricAcidContinuousMonitoring", hasUricAcid);
        intent.putExtra("supportBloodFatContinuousMonitoring", hasBloodFat);
        intent.putExtra("supportBodyFat", supportBodyFat);
        intent.putExtra("supportPressure", supportPressure);
        intent.putExtra("supportSleepHelp", supportSleepHelp);
        intent.putExtra("supportEcgBelt", supportEcgBelt);
        intent.putExtra("supportPhysicalExam", supportPhysicalExam);
        intent.putExtra("supportPhysiologicalCycle", supportPhysiologicalCycle);
        intent.putExtra("supportUltraviolet", supportUltraviolet);
        // Page index: 4 when blood pressure is supported, 3 otherwise, plus one per supported page before the target
        int index = 4;
        // Each view ID from 1 to 20 and the same ID plus 100 lead to the same result.
        switch (viewID) {
            // The first four targets have fixed indexes 0 to 3, whatever blood pressure or other
            // support the device has.
            case 101:
            case 1:
                index = 0;
                break;
            case 102:
            case 2:
                index = 1;
                break;
            case 103:
            case 3:
                index = 2;
                break;
            case 104:
            case 4:
                index = 3;
                break;
            case 105:
            case 5:
                // A device without blood pressure support has one page fewer in front, so counting
                // starts at 3 instead of 4.
                if (!hasBP) {
                    index = 3;
                }
                break;
            case 106:
            case 6:
                if (!hasBP) {
                    index = 3;
                }
                if (hasHrv) {
                    index++;
                }
                break;
            case 107:
            case 7:
                if (!hasBP) {
                    index = 3;
                }
                if (hasHrv) {
                    index++;
                }
                if (hasSPO2) {
                    index++;
                }
                break;
            case 108:
            case 8:
                if (!hasBP) {
                    index = 3;
                }
                if (hasHrv) {
                    index++;
                }
                if (hasSPO2) {
                    index++;
                }
                if (hasEcg) {
                    index++;
                }
                break;
            // Worked example: no blood pressure gives 3. HRV and ECG supported add 1 each, giving
            // 5. SpO2 and temperature unsupported add nothing, so the index is 5.
            case 109:
            case 9:
                if (!hasBP) {
                    index = 3;
                }
                if (hasHrv) {
                    index++;
                }
                if (hasSPO2) {
                    index++;
                }
                if (hasEcg) {
                    index++;
                }
                if (hasTemp) {
                    index++;
                }
                break;
            case 110:
            case 10:
                if (!hasBP) {
                    index = 3;
                }
                if (hasHrv) {
                    index++;
                }
                if (hasSPO2) {
                    index++;
                }
                if (hasEcg) {
                    index++;
                }
                if (hasTemp) {
                    index++;
                }
                // Blood glucose, uric acid and blood fat pages only count when the device supports
                // them and the matching risk assessment setting is on. A supported device with the
                // setting off adds nothing.
                if (glu && bloodSugarRiskAssessment) {
                    index++;
                }
                break;
            case 111:
            case 11:
                if (!hasBP) {
                    index = 3;
                }
                if (hasHrv) {
                    index++;
                }
                if (hasSPO2) {
                    index++;
                }
                if (hasEcg) {
                    index++;
                }
                if (hasTemp) {
                    index++;
                }
                if (glu && bloodSugarRiskAssessment) {
                    index++;
                }
                if (uricAcid && uricAcidRiskAssessment) {
                    index++;
                }
                break;
            case 112:
            case 12:
                if (!hasBP) {
                    index = 3;
                }
                if (hasHrv) {
                    index++;
                }
                if (hasSPO2) {
                    index++;
                }
                if (hasEcg) {
                    index++;
                }
                if (hasTemp) {
                    index++;
                }
                if (glu && bloodSugarRiskAssessment) {
                    index++;
                }
                if (uricAcid && uricAcidRiskAssessment) {
                    index++;
                }
                if (bloodFat && bloodFatRiskAssessment) {
                    index++;
                }
                break;
            case 113:
            case 13:
                if (!hasBP) {
                    index = 3;
                }
                if (hasHrv) {
                    index++;
                }
                if (hasSPO2) {
                    index++;
                }
                if (hasEcg) {
                    index++;
                }
                if (hasTemp) {
                    index++;
                }
                if (glu && bloodSugarRiskAssessment) {
                    index++;
                }
                if (uricAcid && uricAcidRiskAssessment) {
                    index++;
                }
                if (bloodFat && bloodFatRiskAssessment) {
                    index++;
                }
                // The blood sugar cycle page is gated by the blood sugar risk assessment setting,
                // not a setting of its own.
                if (bloodSugarCycle && bloodSugarRiskAssessment) {
                    index++;
                }
                break;
            case 114:
            case 14:
                if (!hasBP) {
                    index = 3;
                }
                if (hasHrv) {
                    index++;
                }
                if (hasSPO2) {
                    index++;
                }
                if (hasEcg) {
                    index++;
                }
                if (hasTemp) {
                    index++;
                }
                if (glu && bloodSugarRiskAssessment) {
                    index++;
                }
                if (uricAcid && uricAcidRiskAssessment) {
                    index++;
                }
                if (bloodFat && bloodFatRiskAssessment) {
                    index++;
                }
                if (bloodSugarCycle && bloodSugarRiskAssessment) {
                    index++;
                }
                // Continuous uric acid and blood fat monitoring reuse the same risk assessment
                // settings as their single-reading pages.
                if (hasUricAcid && uricAcidRiskAssessment) {
                    index++;
                }
                break;
            case 115:
            case 15:
                if (!hasBP) {
                    index = 3;
                }
                if (hasHrv) {
                    index++;
                }
                if (hasSPO2) {
                    index++;
                }
                if (hasEcg) {
                    index++;
                }
                if (hasTemp) {
                    index++;
                }
                if (glu && bloodSugarRiskAssessment) {
                    index++;
                }
                if (uricAcid && uricAcidRiskAssessment) {
                    index++;
                }
                if (bloodFat && bloodFatRiskAssessment) {
                    index++;
                }
                if (bloodSugarCycle && bloodSugarRiskAssessment) {
                    index++;
                }
                if (hasUricAcid && uricAcidRiskAssessment) {
                    index++;
                }
                if (hasBloodFat && bloodFatRiskAssessment) {
                    index++;
                }
                break;
            case 116:
            case 16:
                // This opens its own screen, so returning false stops toHealth from also starting
                // the intent. The intent still receives index 0 and all the flags.
                startActivity(new Intent(getMyActivity(), PhysicalExamListActivity.class));
                index = 0;
                ph = false;
                break;
            case 117:
            case 17:
                if (!hasBP) {
                    index = 3;
                }
                if (hasHrv) {
                    index++;
                }
                if (hasSPO2) {
                    index++;
                }
                if (hasEcg) {
                    index++;
                }
                if (hasTemp) {
                    index++;
                }
                if (glu && bloodSugarRiskAssessment) {
                    index++;
                }
                if (uricAcid && uricAcidRiskAssessment) {
                    index++;
                }
                if (bloodFat && bloodFatRiskAssessment) {
                    index++;
                }
                if (bloodSugarCycle && bloodSugarRiskAssessment) {
                    index++;
                }
                if (hasUricAcid && uricAcidRiskAssessment) {
                    index++;
                }
                if (hasBloodFat && bloodFatRiskAssessment) {
                    index++;
                }
                if (supportBodyFat) {
                    index++;
                }
                break;
            case 118:
            case 18:
                startActivity(new Intent(getMyActivity(), PhysiologicalCycleActivity.class));
                index = 0;
                ph = false;
                break;
            case 119:
            case 19:
                // With no pager data, today's date from the view model is used, so the UV page
                // always gets a date.
                String date;
                if (hpbs2 != null && !hpbs2.isEmpty()) {
                    date = hpbs2.get(mBinding.vpStepSleepTotal.getCurrentItem()).getDate();
                } else {
                    date = mViewModel.today;
                }
                UniAppManager.getInstance().openUVPage(getMyActivity(), date);
                index = 0;
                ph = false;
                break;
            case 120:
            case 20:
                if (!hasBP) {
                    index = 3;
                }
                if (hasHrv) {
                    index++;
                }
                if (hasSPO2) {
                    index++;
                }
                if (hasEcg) {
                    index++;
                }
                if (hasTemp) {
                    index++;
                }
                if (glu && bloodSugarRiskAssessment) {
                    index++;
                }
                if (uricAcid && uricAcidRiskAssessment) {
                    index++;
                }
                if (bloodFat && bloodFatRiskAssessment) {
                    index++;
                }
                if (bloodSugarCycle && bloodSugarRiskAssessment) {
                    index++;
                }
                if (hasUricAcid && uricAcidRiskAssessment) {
                    index++;
                }
                if (hasBloodFat && bloodFatRiskAssessment) {
                    index++;
                }
                if (supportBodyFat) {
                    index++;
                }
                if (supportPressure) {
                    index++;
                }
                break;
            // Unknown IDs fall back to index 0 and still let the caller start the intent.
            default:
                ph = true;
                index = 0;
                break;
        }

        intent.putExtra("index", index);

        return ph;
    }

    /**
     * Starts the prepared intent only when toHealth2 has not already opened another screen.
     */
    private void toHealth(int viewID) {
        Intent intent = new Intent();
        if (toHealth2(intent, viewID)) {
            startActivity(intent);
        }
    }

    /**
     * Shows the date picker for the page on display, with today passed alongside it. It does
     * nothing when hpbs2 is null, or when the current item is past the end of the list, which
     * includes an empty list.
     */
    public void showDateDialog() {
        if (hpbs2 != null) {
            int index = mBinding.vpStepSleepTotal.getCurrentItem();
            // The current item is checked against the list size here, because the pager position
            // can be outside hpbs2.
            if (index < hpbs2.size()) {
                String date = hpbs2.get(index).getDate();
                showDateDialog2(date, mViewModel.today);
            }
        }
    }
}

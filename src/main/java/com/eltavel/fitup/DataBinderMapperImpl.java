/*
 * Maps Android layout resource ids and root-view tags to the binding classes for those layouts,
 * and answers the data binding runtime's reverse lookups. A layout resource id is first turned
 * into a compact internal id from 1 to 88 through INTERNAL_LAYOUT_ID_LOOKUP. getDataBinder then
 * picks one of two switch methods from that number, checks the root view's tag against one exact
 * string, and builds the matching binding. getLayoutId goes the other way, from a tag string back
 * to a resource id, and convertBrIdToString names the two known variable ids. Each table is filled
 * once in a static initializer and only read afterwards.
 */
package com.eltavel.fitup;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.eltavel.fitup.databinding.ActivityAddDeviceBindingImpl;
import com.eltavel.fitup.databinding.ActivityAddMedicationReminderBindingImpl;
import com.eltavel.fitup.databinding.ActivityAiAnalysisBindingImpl;
import com.eltavel.fitup.databinding.ActivityAutoMeasureConfigBindingImpl;
import com.eltavel.fitup.databinding.ActivityBatteryPeimissionHelperBindingImpl;
import com.eltavel.fitup.databinding.ActivityBloodFatContinuousMonitoringInfoListBindingImpl;
import com.eltavel.fitup.databinding.ActivityBloodFatInfoListBindingImpl;
import com.eltavel.fitup.databinding.ActivityBloodFatIntroduceBindingImpl;
import com.eltavel.fitup.databinding.ActivityBloodFatMeasureTipsBindingImpl;
import com.eltavel.fitup.databinding.ActivityBloodFatRiskAssessmentBindingImpl;
import com.eltavel.fitup.databinding.ActivityBloodSugarCycleInfoListBindingImpl;
import com.eltavel.fitup.databinding.ActivityBloodSugarCycleIntroduceBindingImpl;
import com.eltavel.fitup.databinding.ActivityBloodSugarCycleRiskAssessmentBindingImpl;
import com.eltavel.fitup.databinding.ActivityBodyFatDataListBindingImpl;
import com.eltavel.fitup.databinding.ActivityBodyFatMeasureBindingImpl;
import com.eltavel.fitup.databinding.ActivityDeviceLanguageSettingsBindingImpl;
import com.eltavel.fitup.databinding.ActivityDiseaseScienceListBindingImpl;
import com.eltavel.fitup.databinding.ActivityDrinkWaterReminderBindingImpl;
import com.eltavel.fitup.databinding.ActivityEcgBeltInfoBindingImpl;
import com.eltavel.fitup.databinding.ActivityEcgBeltReminderSettingsBindingImpl;
import com.eltavel.fitup.databinding.ActivityEditElectronicCardBindingImpl;
import com.eltavel.fitup.databinding.ActivityElectronicCardListBindingImpl;
import com.eltavel.fitup.databinding.ActivityHealthConnectInfoBindingImpl;
import com.eltavel.fitup.databinding.ActivityHideHealthFunctionBindingImpl;
import com.eltavel.fitup.databinding.ActivityLauncherNewBindingImpl;
import com.eltavel.fitup.databinding.ActivityMainNewBindingImpl;
import com.eltavel.fitup.databinding.ActivityMedicationReminderBindingImpl;
import com.eltavel.fitup.databinding.ActivityMyCustomWatchFaceBindingImpl;
import com.eltavel.fitup.databinding.ActivityMyMarketWatchFaceBindingImpl;
import com.eltavel.fitup.databinding.ActivityMyMarketWatchFaceSettingBindingImpl;
import com.eltavel.fitup.databinding.ActivityMyWatchFaceBindingImpl;
import com.eltavel.fitup.databinding.ActivityPhysicalExamDetailBindingImpl;
import com.eltavel.fitup.databinding.ActivityPhysicalExamListBindingImpl;
import com.eltavel.fitup.databinding.ActivityPhysiologicalCycleBindingImpl;
import com.eltavel.fitup.databinding.ActivityPhysiologicalCycleNotifyBindingImpl;
import com.eltavel.fitup.databinding.ActivityPhysiologicalCycleSettingsBindingImpl;
import com.eltavel.fitup.databinding.ActivityPressureInfoListBindingImpl;
import com.eltavel.fitup.databinding.ActivityPrivateBloodFatBindingImpl;
import com.eltavel.fitup.databinding.ActivityPrivateBloodSugarCycleBindingImpl;
import com.eltavel.fitup.databinding.ActivityPrivateUricAcidBindingImpl;
import com.eltavel.fitup.databinding.ActivityQcSportInfoBindingImpl;
import com.eltavel.fitup.databinding.ActivityQcSportMapBindingImpl;
import com.eltavel.fitup.databinding.ActivityQcSportTrainingPerformanceTipsBindingImpl;
import com.eltavel.fitup.databinding.ActivityScanningDeviceBindingImpl;
import com.eltavel.fitup.databinding.ActivitySetTurnOverWristBindingImpl;
import com.eltavel.fitup.databinding.ActivitySleepHelpBindingImpl;
import com.eltavel.fitup.databinding.ActivitySleepHelpSettingsBindingImpl;
import com.eltavel.fitup.databinding.ActivitySportInfoListBindingImpl;
import com.eltavel.fitup.databinding.ActivitySportStatisticsBindingImpl;
import com.eltavel.fitup.databinding.ActivityTemperatureReminderBindingImpl;
import com.eltavel.fitup.databinding.ActivityTestBindingImpl;
import com.eltavel.fitup.databinding.ActivityUricAcidContinuousMonitoringInfoListBindingImpl;
import com.eltavel.fitup.databinding.ActivityUricAcidInfoListBindingImpl;
import com.eltavel.fitup.databinding.ActivityUricAcidIntroduceBindingImpl;
import com.eltavel.fitup.databinding.ActivityUricAcidRiskAssessmentBindingImpl;
import com.eltavel.fitup.databinding.ActivityVeepMarketWatchFaceSettingBindingImpl;
import com.eltavel.fitup.databinding.ActivityVeepWatchFaceBindingImpl;
import com.eltavel.fitup.databinding.FragmentBloodFatBindingImpl;
import com.eltavel.fitup.databinding.FragmentBloodFatContinuousMonitoringBindingImpl;
import com.eltavel.fitup.databinding.FragmentBloodSugarCycleBindingImpl;
import com.eltavel.fitup.databinding.FragmentBodyFatBindingImpl;
import com.eltavel.fitup.databinding.FragmentDeviceListBindingImpl;
import com.eltavel.fitup.databinding.FragmentHomeNewBindingImpl;
import com.eltavel.fitup.databinding.FragmentUricAcidBindingImpl;
import com.eltavel.fitup.databinding.FragmentUricAcidContinuousMonitoringBindingImpl;
import com.eltavel.fitup.databinding.FragmentVeepCustomWatchFaceBindingImpl;
import com.eltavel.fitup.databinding.FragmentVeepMarketWatchFaceBindingImpl;
import com.eltavel.fitup.databinding.ItemBloodFatContinuousMonitoringTouchBindingImpl;
import com.eltavel.fitup.databinding.ItemBodyFatInfoBindingImpl;
import com.eltavel.fitup.databinding.ItemCommonHourlyDataBindingImpl;
import com.eltavel.fitup.databinding.ItemCommonItemInfoBindingImpl;
import com.eltavel.fitup.databinding.ItemDeviceBindingImpl;
import com.eltavel.fitup.databinding.ItemElectronicCardInfoBindingImpl;
import com.eltavel.fitup.databinding.ItemMedicationReminderBindingImpl;
import com.eltavel.fitup.databinding.ItemMyMarketWatchFaceInfoBindingImpl;
import com.eltavel.fitup.databinding.ItemMyWatchFaceCustomInfoBindingImpl;
import com.eltavel.fitup.databinding.ItemMyWatchFaceSimpleInfoBindingImpl;
import com.eltavel.fitup.databinding.ItemPhysicalExamInfoBindingImpl;
import com.eltavel.fitup.databinding.ItemPhysicalExamMonthBindingImpl;
import com.eltavel.fitup.databinding.ItemPhysiologicalCycleDayBindingImpl;
import com.eltavel.fitup.databinding.ItemScanDeviceBindingImpl;
import com.eltavel.fitup.databinding.ItemSportDateBindingImpl;
import com.eltavel.fitup.databinding.ItemSportInfoBindingImpl;
import com.eltavel.fitup.databinding.ItemTestBindingImpl;
import com.eltavel.fitup.databinding.ItemTrainingBaseInfoBindingImpl;
import com.eltavel.fitup.databinding.ItemUricAcidContinuousMonitoringTouchBindingImpl;
import com.eltavel.fitup.databinding.ItemVeepMarketWatchFaceInfoBindingImpl;
import com.eltavel.fitup.databinding.ItemVeepWatchFaceCustomInfoBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Every override reports an unknown layout, tag or variable id by returning null or 0 rather than
 * by throwing. Exceptions come only from getDataBinder, when a registered layout's root view has
 * no tag or a tag for a different layout.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Internal ids run from 1 to 88 with no gaps, in the same order as the imports and the static
   * put calls. 0 is never used: SparseIntArray.get returns 0 for a missing key, and getDataBinder
   * reads 0 as a layout this class does not handle.
   */
  private static final int LAYOUT_ACTIVITYADDDEVICE = 1;

  /**
   * The value of each internal id decides which switch method builds its binding. Ids 1 to 50 go
   * to internalGetViewDataBinding0 and ids 51 to 88 go to internalGetViewDataBinding1. If a
   * constant is renumbered across that boundary and its case is not moved to the matching method,
   * the dispatch reaches a method with no such case and returns null instead of a binding.
   */
  private static final int LAYOUT_ACTIVITYADDMEDICATIONREMINDER = 2;

  /**
   * Id 3 shows the round trip through this class. INTERNAL_LAYOUT_ID_LOOKUP turns
   * R.layout.activity_ai_analysis into 3, (3 - 1) / 50 = 0 selects internalGetViewDataBinding0,
   * and case 3 there checks the tag and constructs ActivityAiAnalysisBindingImpl.
   */
  private static final int LAYOUT_ACTIVITYAIANALYSIS = 3;

  private static final int LAYOUT_ACTIVITYAUTOMEASURECONFIG = 4;

  private static final int LAYOUT_ACTIVITYBATTERYPEIMISSIONHELPER = 5;

  /**
   * The switch cases and the lookup table refer to these constants and never to the raw numbers. A
   * value can therefore change without touching those lines, as long as it stays above zero,
   * unique and inside the range of the method that holds its case.
   */
  private static final int LAYOUT_ACTIVITYBLOODFATCONTINUOUSMONITORINGINFOLIST = 6;

  private static final int LAYOUT_ACTIVITYBLOODFATINFOLIST = 7;

  private static final int LAYOUT_ACTIVITYBLOODFATINTRODUCE = 8;

  private static final int LAYOUT_ACTIVITYBLOODFATMEASURETIPS = 9;

  private static final int LAYOUT_ACTIVITYBLOODFATRISKASSESSMENT = 10;

  private static final int LAYOUT_ACTIVITYBLOODSUGARCYCLEINFOLIST = 11;

  private static final int LAYOUT_ACTIVITYBLOODSUGARCYCLEINTRODUCE = 12;

  private static final int LAYOUT_ACTIVITYBLOODSUGARCYCLERISKASSESSMENT = 13;

  private static final int LAYOUT_ACTIVITYBODYFATDATALIST = 14;

  private static final int LAYOUT_ACTIVITYBODYFATMEASURE = 15;

  private static final int LAYOUT_ACTIVITYDEVICELANGUAGESETTINGS = 16;

  private static final int LAYOUT_ACTIVITYDISEASESCIENCELIST = 17;

  private static final int LAYOUT_ACTIVITYDRINKWATERREMINDER = 18;

  private static final int LAYOUT_ACTIVITYECGBELTINFO = 19;

  private static final int LAYOUT_ACTIVITYECGBELTREMINDERSETTINGS = 20;

  private static final int LAYOUT_ACTIVITYEDITELECTRONICCARD = 21;

  private static final int LAYOUT_ACTIVITYELECTRONICCARDLIST = 22;

  private static final int LAYOUT_ACTIVITYHEALTHCONNECTINFO = 23;

  private static final int LAYOUT_ACTIVITYHIDEHEALTHFUNCTION = 24;

  private static final int LAYOUT_ACTIVITYLAUNCHERNEW = 25;

  /**
   * Id 26 is the routing example used at getDataBinder: (26 - 1) / 50 = 0, so its binding comes
   * from internalGetViewDataBinding0.
   */
  private static final int LAYOUT_ACTIVITYMAINNEW = 26;

  private static final int LAYOUT_ACTIVITYMEDICATIONREMINDER = 27;

  private static final int LAYOUT_ACTIVITYMYCUSTOMWATCHFACE = 28;

  private static final int LAYOUT_ACTIVITYMYMARKETWATCHFACE = 29;

  private static final int LAYOUT_ACTIVITYMYMARKETWATCHFACESETTING = 30;

  private static final int LAYOUT_ACTIVITYMYWATCHFACE = 31;

  private static final int LAYOUT_ACTIVITYPHYSICALEXAMDETAIL = 32;

  private static final int LAYOUT_ACTIVITYPHYSICALEXAMLIST = 33;

  private static final int LAYOUT_ACTIVITYPHYSIOLOGICALCYCLE = 34;

  private static final int LAYOUT_ACTIVITYPHYSIOLOGICALCYCLENOTIFY = 35;

  private static final int LAYOUT_ACTIVITYPHYSIOLOGICALCYCLESETTINGS = 36;

  private static final int LAYOUT_ACTIVITYPRESSUREINFOLIST = 37;

  private static final int LAYOUT_ACTIVITYPRIVATEBLOODFAT = 38;

  private static final int LAYOUT_ACTIVITYPRIVATEBLOODSUGARCYCLE = 39;

  private static final int LAYOUT_ACTIVITYPRIVATEURICACID = 40;

  private static final int LAYOUT_ACTIVITYQCSPORTINFO = 41;

  private static final int LAYOUT_ACTIVITYQCSPORTMAP = 42;

  private static final int LAYOUT_ACTIVITYQCSPORTTRAININGPERFORMANCETIPS = 43;

  private static final int LAYOUT_ACTIVITYSCANNINGDEVICE = 44;

  private static final int LAYOUT_ACTIVITYSETTURNOVERWRIST = 45;

  private static final int LAYOUT_ACTIVITYSLEEPHELP = 46;

  private static final int LAYOUT_ACTIVITYSLEEPHELPSETTINGS = 47;

  private static final int LAYOUT_ACTIVITYSPORTINFOLIST = 48;

  private static final int LAYOUT_ACTIVITYSPORTSTATISTICS = 49;

  /**
   * Id 50 is the last id served by the first group, because (50 - 1) / 50 = 0. Its case is
   * therefore the final one in internalGetViewDataBinding0.
   */
  private static final int LAYOUT_ACTIVITYTEMPERATUREREMINDER = 50;

  /**
   * Id 51 opens the second group: (51 - 1) / 50 = 1. That is why the activity_test case is the
   * first one in internalGetViewDataBinding1 even though activity_test is still an activity
   * layout.
   */
  private static final int LAYOUT_ACTIVITYTEST = 51;

  private static final int LAYOUT_ACTIVITYURICACIDCONTINUOUSMONITORINGINFOLIST = 52;

  private static final int LAYOUT_ACTIVITYURICACIDINFOLIST = 53;

  private static final int LAYOUT_ACTIVITYURICACIDINTRODUCE = 54;

  private static final int LAYOUT_ACTIVITYURICACIDRISKASSESSMENT = 55;

  private static final int LAYOUT_ACTIVITYVEEPMARKETWATCHFACESETTING = 56;

  private static final int LAYOUT_ACTIVITYVEEPWATCHFACE = 57;

  /**
   * Ids 58 to 67 belong to the fragment layouts. They share the second group with the last
   * activities and all item layouts, because the grouping follows only the number and not the kind
   * of layout.
   */
  private static final int LAYOUT_FRAGMENTBLOODFAT = 58;

  private static final int LAYOUT_FRAGMENTBLOODFATCONTINUOUSMONITORING = 59;

  private static final int LAYOUT_FRAGMENTBLOODSUGARCYCLE = 60;

  private static final int LAYOUT_FRAGMENTBODYFAT = 61;

  private static final int LAYOUT_FRAGMENTDEVICELIST = 62;

  private static final int LAYOUT_FRAGMENTHOMENEW = 63;

  private static final int LAYOUT_FRAGMENTURICACID = 64;

  private static final int LAYOUT_FRAGMENTURICACIDCONTINUOUSMONITORING = 65;

  private static final int LAYOUT_FRAGMENTVEEPCUSTOMWATCHFACE = 66;

  private static final int LAYOUT_FRAGMENTVEEPMARKETWATCHFACE = 67;

  /**
   * Ids 68 to 88 belong to the item layouts, and all of them fall in the second group: (68 - 1) /
   * 50 = 1 and (88 - 1) / 50 = 1.
   */
  private static final int LAYOUT_ITEMBLOODFATCONTINUOUSMONITORINGTOUCH = 68;

  private static final int LAYOUT_ITEMBODYFATINFO = 69;

  private static final int LAYOUT_ITEMCOMMONHOURLYDATA = 70;

  private static final int LAYOUT_ITEMCOMMONITEMINFO = 71;

  private static final int LAYOUT_ITEMDEVICE = 72;

  private static final int LAYOUT_ITEMELECTRONICCARDINFO = 73;

  private static final int LAYOUT_ITEMMEDICATIONREMINDER = 74;

  private static final int LAYOUT_ITEMMYMARKETWATCHFACEINFO = 75;

  private static final int LAYOUT_ITEMMYWATCHFACECUSTOMINFO = 76;

  private static final int LAYOUT_ITEMMYWATCHFACESIMPLEINFO = 77;

  private static final int LAYOUT_ITEMPHYSICALEXAMINFO = 78;

  private static final int LAYOUT_ITEMPHYSICALEXAMMONTH = 79;

  private static final int LAYOUT_ITEMPHYSIOLOGICALCYCLEDAY = 80;

  private static final int LAYOUT_ITEMSCANDEVICE = 81;

  private static final int LAYOUT_ITEMSPORTDATE = 82;

  private static final int LAYOUT_ITEMSPORTINFO = 83;

  private static final int LAYOUT_ITEMTEST = 84;

  private static final int LAYOUT_ITEMTRAININGBASEINFO = 85;

  private static final int LAYOUT_ITEMURICACIDCONTINUOUSMONITORINGTOUCH = 86;

  private static final int LAYOUT_ITEMVEEPMARKETWATCHFACEINFO = 87;

  /**
   * 88 is the highest internal id and the capacity given to both lookup tables. Ids up to 100
   * would still route to group 1, since (100 - 1) / 50 = 1. Id 101 would compute group 2, which
   * has no case in getDataBinder's switch, so it would return null.
   */
  private static final int LAYOUT_ITEMVEEPWATCHFACECUSTOMINFO = 88;

  /**
   * Keyed by R.layout resource id, with the internal id above as the value. SparseIntArray keeps
   * its keys sorted and finds them by binary search, storing plain ints without boxing. The
   * capacity of 88 equals the number of put calls, so filling the table does not reallocate.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(88);

  static {
    // Runs once, when the class is initialised, so the table is complete before any getDataBinder
    // call can read it. Each R.layout value is a distinct resource id, so no put replaces an
    // earlier one. Here R.layout.activity_add_device becomes the key for internal id 1.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_add_device, LAYOUT_ACTIVITYADDDEVICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_add_medication_reminder, LAYOUT_ACTIVITYADDMEDICATIONREMINDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_ai_analysis, LAYOUT_ACTIVITYAIANALYSIS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_auto_measure_config, LAYOUT_ACTIVITYAUTOMEASURECONFIG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_battery_peimission_helper, LAYOUT_ACTIVITYBATTERYPEIMISSIONHELPER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_blood_fat_continuous_monitoring_info_list, LAYOUT_ACTIVITYBLOODFATCONTINUOUSMONITORINGINFOLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_blood_fat_info_list, LAYOUT_ACTIVITYBLOODFATINFOLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_blood_fat_introduce, LAYOUT_ACTIVITYBLOODFATINTRODUCE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_blood_fat_measure_tips, LAYOUT_ACTIVITYBLOODFATMEASURETIPS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_blood_fat_risk_assessment, LAYOUT_ACTIVITYBLOODFATRISKASSESSMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_blood_sugar_cycle_info_list, LAYOUT_ACTIVITYBLOODSUGARCYCLEINFOLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_blood_sugar_cycle_introduce, LAYOUT_ACTIVITYBLOODSUGARCYCLEINTRODUCE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_blood_sugar_cycle_risk_assessment, LAYOUT_ACTIVITYBLOODSUGARCYCLERISKASSESSMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_body_fat_data_list, LAYOUT_ACTIVITYBODYFATDATALIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_body_fat_measure, LAYOUT_ACTIVITYBODYFATMEASURE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_device_language_settings, LAYOUT_ACTIVITYDEVICELANGUAGESETTINGS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_disease_science_list, LAYOUT_ACTIVITYDISEASESCIENCELIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_drink_water_reminder, LAYOUT_ACTIVITYDRINKWATERREMINDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_ecg_belt_info, LAYOUT_ACTIVITYECGBELTINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_ecg_belt_reminder_settings, LAYOUT_ACTIVITYECGBELTREMINDERSETTINGS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_edit_electronic_card, LAYOUT_ACTIVITYEDITELECTRONICCARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_electronic_card_list, LAYOUT_ACTIVITYELECTRONICCARDLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_health_connect_info, LAYOUT_ACTIVITYHEALTHCONNECTINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_hide_health_function, LAYOUT_ACTIVITYHIDEHEALTHFUNCTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_launcher_new, LAYOUT_ACTIVITYLAUNCHERNEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_main_new, LAYOUT_ACTIVITYMAINNEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_medication_reminder, LAYOUT_ACTIVITYMEDICATIONREMINDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_my_custom_watch_face, LAYOUT_ACTIVITYMYCUSTOMWATCHFACE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_my_market_watch_face, LAYOUT_ACTIVITYMYMARKETWATCHFACE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_my_market_watch_face_setting, LAYOUT_ACTIVITYMYMARKETWATCHFACESETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_my_watch_face, LAYOUT_ACTIVITYMYWATCHFACE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_physical_exam_detail, LAYOUT_ACTIVITYPHYSICALEXAMDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_physical_exam_list, LAYOUT_ACTIVITYPHYSICALEXAMLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_physiological_cycle, LAYOUT_ACTIVITYPHYSIOLOGICALCYCLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_physiological_cycle_notify, LAYOUT_ACTIVITYPHYSIOLOGICALCYCLENOTIFY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_physiological_cycle_settings, LAYOUT_ACTIVITYPHYSIOLOGICALCYCLESETTINGS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_pressure_info_list, LAYOUT_ACTIVITYPRESSUREINFOLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_private_blood_fat, LAYOUT_ACTIVITYPRIVATEBLOODFAT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_private_blood_sugar_cycle, LAYOUT_ACTIVITYPRIVATEBLOODSUGARCYCLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_private_uric_acid, LAYOUT_ACTIVITYPRIVATEURICACID);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_qc_sport_info, LAYOUT_ACTIVITYQCSPORTINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_qc_sport_map, LAYOUT_ACTIVITYQCSPORTMAP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_qc_sport_training_performance_tips, LAYOUT_ACTIVITYQCSPORTTRAININGPERFORMANCETIPS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_scanning_device, LAYOUT_ACTIVITYSCANNINGDEVICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_set_turn_over_wrist, LAYOUT_ACTIVITYSETTURNOVERWRIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_sleep_help, LAYOUT_ACTIVITYSLEEPHELP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_sleep_help_settings, LAYOUT_ACTIVITYSLEEPHELPSETTINGS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_sport_info_list, LAYOUT_ACTIVITYSPORTINFOLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_sport_statistics, LAYOUT_ACTIVITYSPORTSTATISTICS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_temperature_reminder, LAYOUT_ACTIVITYTEMPERATUREREMINDER);
    // activity_test receives internal id 51, the first entry that internalGetViewDataBinding1
    // resolves, while every earlier put lands in internalGetViewDataBinding0.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_test, LAYOUT_ACTIVITYTEST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_uric_acid_continuous_monitoring_info_list, LAYOUT_ACTIVITYURICACIDCONTINUOUSMONITORINGINFOLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_uric_acid_info_list, LAYOUT_ACTIVITYURICACIDINFOLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_uric_acid_introduce, LAYOUT_ACTIVITYURICACIDINTRODUCE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_uric_acid_risk_assessment, LAYOUT_ACTIVITYURICACIDRISKASSESSMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_veep_market_watch_face_setting, LAYOUT_ACTIVITYVEEPMARKETWATCHFACESETTING);
    // Id 57 is the last activity layout. The fragment entries that follow continue the numbering
    // at 58 without a gap.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_veep_watch_face, LAYOUT_ACTIVITYVEEPWATCHFACE);
    // Fragment layouts take ids 58 to 67, all resolved by internalGetViewDataBinding1.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_blood_fat, LAYOUT_FRAGMENTBLOODFAT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_blood_fat_continuous_monitoring, LAYOUT_FRAGMENTBLOODFATCONTINUOUSMONITORING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_blood_sugar_cycle, LAYOUT_FRAGMENTBLOODSUGARCYCLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_body_fat, LAYOUT_FRAGMENTBODYFAT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_device_list, LAYOUT_FRAGMENTDEVICELIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_home_new, LAYOUT_FRAGMENTHOMENEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_uric_acid, LAYOUT_FRAGMENTURICACID);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_uric_acid_continuous_monitoring, LAYOUT_FRAGMENTURICACIDCONTINUOUSMONITORING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_veep_custom_watch_face, LAYOUT_FRAGMENTVEEPCUSTOMWATCHFACE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_veep_market_watch_face, LAYOUT_FRAGMENTVEEPMARKETWATCHFACE);
    // Item layouts start at id 68 and run to the end of the table at 88.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_blood_fat_continuous_monitoring_touch, LAYOUT_ITEMBLOODFATCONTINUOUSMONITORINGTOUCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_body_fat_info, LAYOUT_ITEMBODYFATINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_common_hourly_data, LAYOUT_ITEMCOMMONHOURLYDATA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_common_item_info, LAYOUT_ITEMCOMMONITEMINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_device, LAYOUT_ITEMDEVICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_electronic_card_info, LAYOUT_ITEMELECTRONICCARDINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_medication_reminder, LAYOUT_ITEMMEDICATIONREMINDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_my_market_watch_face_info, LAYOUT_ITEMMYMARKETWATCHFACEINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_my_watch_face_custom_info, LAYOUT_ITEMMYWATCHFACECUSTOMINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_my_watch_face_simple_info, LAYOUT_ITEMMYWATCHFACESIMPLEINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_physical_exam_info, LAYOUT_ITEMPHYSICALEXAMINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_physical_exam_month, LAYOUT_ITEMPHYSICALEXAMMONTH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_physiological_cycle_day, LAYOUT_ITEMPHYSIOLOGICALCYCLEDAY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_scan_device, LAYOUT_ITEMSCANDEVICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_sport_date, LAYOUT_ITEMSPORTDATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_sport_info, LAYOUT_ITEMSPORTINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_test, LAYOUT_ITEMTEST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_training_base_info, LAYOUT_ITEMTRAININGBASEINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_uric_acid_continuous_monitoring_touch, LAYOUT_ITEMURICACIDCONTINUOUSMONITORINGTOUCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_veep_market_watch_face_info, LAYOUT_ITEMVEEPMARKETWATCHFACEINFO);
    // Last of the 88 entries. The SparseIntArray was sized for exactly this many keys.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_veep_watch_face_custom_info, LAYOUT_ITEMVEEPWATCHFACECUSTOMINFO);
  }

  /**
   * Builds bindings for internal ids 1 to 50. component and view are passed straight to the
   * binding constructor. tag is already known to be non-null, because getDataBinder rejects a null
   * tag before calling this method. For any id that has a case here, the method either returns a
   * new binding or throws. It returns null only for ids outside 1 to 50.
   */
  private final ViewDataBinding internalGetViewDataBinding0(DataBindingComponent component,
      View view, int internalId, Object tag) {
    // Each case block ends in a return or a throw, so no case falls through into the next. A case
    // that is missing or misplaced shows up only as the null return after the switch.
    switch(internalId) {
      // Trace: getDataBinder receives R.layout.activity_add_device, the lookup gives 1, and (1 -
      // 1) / 50 = 0 selects this method. A view tagged with exactly the string below then yields
      // an ActivityAddDeviceBindingImpl.
      case  LAYOUT_ACTIVITYADDDEVICE: {
        // The string literal is the receiver of equals, so a tag of any other type or value simply
        // compares false and leads to the throw below. The match is exact, including the layout
        // prefix and the trailing suffix.
        if ("layout/activity_add_device_0".equals(tag)) {
          return new ActivityAddDeviceBindingImpl(component, view);
        }
        // Reached when the view's tag names some other layout than the one requested. For example,
        // a view tagged for activity_ai_analysis passed with R.layout.activity_add_device ends
        // here. The message includes the received tag through its string form.
        throw new IllegalArgumentException("The tag for activity_add_device is invalid. Received: " + tag);
      }
      // Same pattern as case 1. A tag that lacks the suffix, or comes from the
      // activity_medication_reminder layout at id 27, fails the comparison and throws; it does not
      // fall back to another case.
      case  LAYOUT_ACTIVITYADDMEDICATIONREMINDER: {
        if ("layout/activity_add_medication_reminder_0".equals(tag)) {
          return new ActivityAddMedicationReminderBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_add_medication_reminder is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYAIANALYSIS: {
        if ("layout/activity_ai_analysis_0".equals(tag)) {
          return new ActivityAiAnalysisBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_ai_analysis is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYAUTOMEASURECONFIG: {
        if ("layout/activity_auto_measure_config_0".equals(tag)) {
          return new ActivityAutoMeasureConfigBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_auto_measure_config is invalid. Received: " + tag);
      }
      // The tag literal copies the layout name's spelling exactly. Renaming that layout therefore
      // means changing this literal, the matching constant, the put in INTERNAL_LAYOUT_ID_LOOKUP
      // and the key in InnerLayoutIdLookup together.
      case  LAYOUT_ACTIVITYBATTERYPEIMISSIONHELPER: {
        if ("layout/activity_battery_peimission_helper_0".equals(tag)) {
          return new ActivityBatteryPeimissionHelperBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_battery_peimission_helper is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYBLOODFATCONTINUOUSMONITORINGINFOLIST: {
        if ("layout/activity_blood_fat_continuous_monitoring_info_list_0".equals(tag)) {
          return new ActivityBloodFatContinuousMonitoringInfoListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_blood_fat_continuous_monitoring_info_list is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYBLOODFATINFOLIST: {
        if ("layout/activity_blood_fat_info_list_0".equals(tag)) {
          return new ActivityBloodFatInfoListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_blood_fat_info_list is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYBLOODFATINTRODUCE: {
        if ("layout/activity_blood_fat_introduce_0".equals(tag)) {
          return new ActivityBloodFatIntroduceBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_blood_fat_introduce is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYBLOODFATMEASURETIPS: {
        if ("layout/activity_blood_fat_measure_tips_0".equals(tag)) {
          return new ActivityBloodFatMeasureTipsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_blood_fat_measure_tips is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYBLOODFATRISKASSESSMENT: {
        if ("layout/activity_blood_fat_risk_assessment_0".equals(tag)) {
          return new ActivityBloodFatRiskAssessmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_blood_fat_risk_assessment is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYBLOODSUGARCYCLEINFOLIST: {
        if ("layout/activity_blood_sugar_cycle_info_list_0".equals(tag)) {
          return new ActivityBloodSugarCycleInfoListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_blood_sugar_cycle_info_list is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYBLOODSUGARCYCLEINTRODUCE: {
        if ("layout/activity_blood_sugar_cycle_introduce_0".equals(tag)) {
          return new ActivityBloodSugarCycleIntroduceBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_blood_sugar_cycle_introduce is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYBLOODSUGARCYCLERISKASSESSMENT: {
        if ("layout/activity_blood_sugar_cycle_risk_assessment_0".equals(tag)) {
          return new ActivityBloodSugarCycleRiskAssessmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_blood_sugar_cycle_risk_assessment is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYBODYFATDATALIST: {
        if ("layout/activity_body_fat_data_list_0".equals(tag)) {
          return new ActivityBodyFatDataListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_body_fat_data_list is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYBODYFATMEASURE: {
        if ("layout/activity_body_fat_measure_0".equals(tag)) {
          return new ActivityBodyFatMeasureBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_body_fat_measure is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYDEVICELANGUAGESETTINGS: {
        if ("layout/activity_device_language_settings_0".equals(tag)) {
          return new ActivityDeviceLanguageSettingsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_device_language_settings is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYDISEASESCIENCELIST: {
        if ("layout/activity_disease_science_list_0".equals(tag)) {
          return new ActivityDiseaseScienceListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_disease_science_list is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYDRINKWATERREMINDER: {
        if ("layout/activity_drink_water_reminder_0".equals(tag)) {
          return new ActivityDrinkWaterReminderBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_drink_water_reminder is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYECGBELTINFO: {
        if ("layout/activity_ecg_belt_info_0".equals(tag)) {
          return new ActivityEcgBeltInfoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_ecg_belt_info is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYECGBELTREMINDERSETTINGS: {
        if ("layout/activity_ecg_belt_reminder_settings_0".equals(tag)) {
          return new ActivityEcgBeltReminderSettingsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_ecg_belt_reminder_settings is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYEDITELECTRONICCARD: {
        if ("layout/activity_edit_electronic_card_0".equals(tag)) {
          return new ActivityEditElectronicCardBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_edit_electronic_card is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYELECTRONICCARDLIST: {
        if ("layout/activity_electronic_card_list_0".equals(tag)) {
          return new ActivityElectronicCardListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_electronic_card_list is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYHEALTHCONNECTINFO: {
        if ("layout/activity_health_connect_info_0".equals(tag)) {
          return new ActivityHealthConnectInfoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_health_connect_info is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYHIDEHEALTHFUNCTION: {
        if ("layout/activity_hide_health_function_0".equals(tag)) {
          return new ActivityHideHealthFunctionBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_hide_health_function is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYLAUNCHERNEW: {
        if ("layout/activity_launcher_new_0".equals(tag)) {
          return new ActivityLauncherNewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_launcher_new is invalid. Received: " + tag);
      }
      // Trace for id 26: R.layout.activity_main_new resolves to 26, (26 - 1) / 50 = 0 routes the
      // call here, and a matching tag yields ActivityMainNewBindingImpl.
      case  LAYOUT_ACTIVITYMAINNEW: {
        if ("layout/activity_main_new_0".equals(tag)) {
          return new ActivityMainNewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_main_new is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYMEDICATIONREMINDER: {
        if ("layout/activity_medication_reminder_0".equals(tag)) {
          return new ActivityMedicationReminderBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_medication_reminder is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYMYCUSTOMWATCHFACE: {
        if ("layout/activity_my_custom_watch_face_0".equals(tag)) {
          return new ActivityMyCustomWatchFaceBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_my_custom_watch_face is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYMYMARKETWATCHFACE: {
        if ("layout/activity_my_market_watch_face_0".equals(tag)) {
          return new ActivityMyMarketWatchFaceBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_my_market_watch_face is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYMYMARKETWATCHFACESETTING: {
        if ("layout/activity_my_market_watch_face_setting_0".equals(tag)) {
          return new ActivityMyMarketWatchFaceSettingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_my_market_watch_face_setting is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYMYWATCHFACE: {
        if ("layout/activity_my_watch_face_0".equals(tag)) {
          return new ActivityMyWatchFaceBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_my_watch_face is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYPHYSICALEXAMDETAIL: {
        if ("layout/activity_physical_exam_detail_0".equals(tag)) {
          return new ActivityPhysicalExamDetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_physical_exam_detail is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYPHYSICALEXAMLIST: {
        if ("layout/activity_physical_exam_list_0".equals(tag)) {
          return new ActivityPhysicalExamListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_physical_exam_list is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYPHYSIOLOGICALCYCLE: {
        if ("layout/activity_physiological_cycle_0".equals(tag)) {
          return new ActivityPhysiologicalCycleBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_physiological_cycle is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYPHYSIOLOGICALCYCLENOTIFY: {
        if ("layout/activity_physiological_cycle_notify_0".equals(tag)) {
          return new ActivityPhysiologicalCycleNotifyBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_physiological_cycle_notify is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYPHYSIOLOGICALCYCLESETTINGS: {
        if ("layout/activity_physiological_cycle_settings_0".equals(tag)) {
          return new ActivityPhysiologicalCycleSettingsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_physiological_cycle_settings is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYPRESSUREINFOLIST: {
        if ("layout/activity_pressure_info_list_0".equals(tag)) {
          return new ActivityPressureInfoListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_pressure_info_list is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYPRIVATEBLOODFAT: {
        if ("layout/activity_private_blood_fat_0".equals(tag)) {
          return new ActivityPrivateBloodFatBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_private_blood_fat is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYPRIVATEBLOODSUGARCYCLE: {
        if ("layout/activity_private_blood_sugar_cycle_0".equals(tag)) {
          return new ActivityPrivateBloodSugarCycleBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_private_blood_sugar_cycle is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYPRIVATEURICACID: {
        if ("layout/activity_private_uric_acid_0".equals(tag)) {
          return new ActivityPrivateUricAcidBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_private_uric_acid is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYQCSPORTINFO: {
        if ("layout/activity_qc_sport_info_0".equals(tag)) {
          return new ActivityQcSportInfoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_qc_sport_info is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYQCSPORTMAP: {
        if ("layout/activity_qc_sport_map_0".equals(tag)) {
          return new ActivityQcSportMapBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_qc_sport_map is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYQCSPORTTRAININGPERFORMANCETIPS: {
        if ("layout/activity_qc_sport_training_performance_tips_0".equals(tag)) {
          return new ActivityQcSportTrainingPerformanceTipsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_qc_sport_training_performance_tips is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSCANNINGDEVICE: {
        if ("layout/activity_scanning_device_0".equals(tag)) {
          return new ActivityScanningDeviceBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_scanning_device is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSETTURNOVERWRIST: {
        if ("layout/activity_set_turn_over_wrist_0".equals(tag)) {
          return new ActivitySetTurnOverWristBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_set_turn_over_wrist is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSLEEPHELP: {
        if ("layout/activity_sleep_help_0".equals(tag)) {
          return new ActivitySleepHelpBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_sleep_help is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSLEEPHELPSETTINGS: {
        if ("layout/activity_sleep_help_settings_0".equals(tag)) {
          return new ActivitySleepHelpSettingsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_sleep_help_settings is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSPORTINFOLIST: {
        if ("layout/activity_sport_info_list_0".equals(tag)) {
          return new ActivitySportInfoListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_sport_info_list is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSPORTSTATISTICS: {
        if ("layout/activity_sport_statistics_0".equals(tag)) {
          return new ActivitySportStatisticsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_sport_statistics is invalid. Received: " + tag);
      }
      // Final case of this method. Id 50 still routes here because (50 - 1) / 50 = 0, while id 51
      // goes to the other method.
      case  LAYOUT_ACTIVITYTEMPERATUREREMINDER: {
        if ("layout/activity_temperature_reminder_0".equals(tag)) {
          return new ActivityTemperatureReminderBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_temperature_reminder is invalid. Received: " + tag);
      }
    }
    // Reached only for an internal id with no case above, that is, anything outside 1 to 50.
    // getDataBinder sends this method only ids from 1 to 50, so those calls end in a return or a
    // throw inside the switch.
    return null;
  }

  /**
   * Same contract as internalGetViewDataBinding0, for internal ids 51 to 88. Its 38 cases cover
   * the last seven activity layouts, every fragment layout and every item layout registered here.
   */
  private final ViewDataBinding internalGetViewDataBinding1(DataBindingComponent component,
      View view, int internalId, Object tag) {
    switch(internalId) {
      // Trace: (51 - 1) / 50 = 1 routes id 51 here, and a view whose tag is exactly the
      // activity_test string becomes an ActivityTestBindingImpl.
      case  LAYOUT_ACTIVITYTEST: {
        if ("layout/activity_test_0".equals(tag)) {
          return new ActivityTestBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_test is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYURICACIDCONTINUOUSMONITORINGINFOLIST: {
        if ("layout/activity_uric_acid_continuous_monitoring_info_list_0".equals(tag)) {
          return new ActivityUricAcidContinuousMonitoringInfoListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_uric_acid_continuous_monitoring_info_list is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYURICACIDINFOLIST: {
        if ("layout/activity_uric_acid_info_list_0".equals(tag)) {
          return new ActivityUricAcidInfoListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_uric_acid_info_list is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYURICACIDINTRODUCE: {
        if ("layout/activity_uric_acid_introduce_0".equals(tag)) {
          return new ActivityUricAcidIntroduceBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_uric_acid_introduce is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYURICACIDRISKASSESSMENT: {
        if ("layout/activity_uric_acid_risk_assessment_0".equals(tag)) {
          return new ActivityUricAcidRiskAssessmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_uric_acid_risk_assessment is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYVEEPMARKETWATCHFACESETTING: {
        if ("layout/activity_veep_market_watch_face_setting_0".equals(tag)) {
          return new ActivityVeepMarketWatchFaceSettingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_veep_market_watch_face_setting is invalid. Received: " + tag);
      }
      // Id 57 is the last activity case. The cases that follow, for ids 58 and up, build fragment
      // and item bindings with the same tag check.
      case  LAYOUT_ACTIVITYVEEPWATCHFACE: {
        if ("layout/activity_veep_watch_face_0".equals(tag)) {
          return new ActivityVeepWatchFaceBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_veep_watch_face is invalid. Received: " + tag);
      }
      // First fragment case, id 58: (58 - 1) / 50 = 1 places it in this method.
      case  LAYOUT_FRAGMENTBLOODFAT: {
        if ("layout/fragment_blood_fat_0".equals(tag)) {
          return new FragmentBloodFatBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_blood_fat is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTBLOODFATCONTINUOUSMONITORING: {
        if ("layout/fragment_blood_fat_continuous_monitoring_0".equals(tag)) {
          return new FragmentBloodFatContinuousMonitoringBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_blood_fat_continuous_monitoring is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTBLOODSUGARCYCLE: {
        if ("layout/fragment_blood_sugar_cycle_0".equals(tag)) {
          return new FragmentBloodSugarCycleBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_blood_sugar_cycle is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTBODYFAT: {
        if ("layout/fragment_body_fat_0".equals(tag)) {
          return new FragmentBodyFatBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_body_fat is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTDEVICELIST: {
        if ("layout/fragment_device_list_0".equals(tag)) {
          return new FragmentDeviceListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_device_list is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTHOMENEW: {
        if ("layout/fragment_home_new_0".equals(tag)) {
          return new FragmentHomeNewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_home_new is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTURICACID: {
        if ("layout/fragment_uric_acid_0".equals(tag)) {
          return new FragmentUricAcidBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_uric_acid is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTURICACIDCONTINUOUSMONITORING: {
        if ("layout/fragment_uric_acid_continuous_monitoring_0".equals(tag)) {
          return new FragmentUricAcidContinuousMonitoringBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_uric_acid_continuous_monitoring is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTVEEPCUSTOMWATCHFACE: {
        if ("layout/fragment_veep_custom_watch_face_0".equals(tag)) {
          return new FragmentVeepCustomWatchFaceBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_veep_custom_watch_face is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTVEEPMARKETWATCHFACE: {
        if ("layout/fragment_veep_market_watch_face_0".equals(tag)) {
          return new FragmentVeepMarketWatchFaceBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_veep_market_watch_face is invalid. Received: " + tag);
      }
      // First item case, id 68. Item layouts follow the same rule: exact tag or
      // IllegalArgumentException.
      case  LAYOUT_ITEMBLOODFATCONTINUOUSMONITORINGTOUCH: {
        if ("layout/item_blood_fat_continuous_monitoring_touch_0".equals(tag)) {
          return new ItemBloodFatContinuousMonitoringTouchBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_blood_fat_continuous_monitoring_touch is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMBODYFATINFO: {
        if ("layout/item_body_fat_info_0".equals(tag)) {
          return new ItemBodyFatInfoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_body_fat_info is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMCOMMONHOURLYDATA: {
        if ("layout/item_common_hourly_data_0".equals(tag)) {
          return new ItemCommonHourlyDataBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_common_hourly_data is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMCOMMONITEMINFO: {
        if ("layout/item_common_item_info_0".equals(tag)) {
          return new ItemCommonItemInfoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_common_item_info is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMDEVICE: {
        if ("layout/item_device_0".equals(tag)) {
          return new ItemDeviceBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_device is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMELECTRONICCARDINFO: {
        if ("layout/item_electronic_card_info_0".equals(tag)) {
          return new ItemElectronicCardInfoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_electronic_card_info is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMMEDICATIONREMINDER: {
        if ("layout/item_medication_reminder_0".equals(tag)) {
          return new ItemMedicationReminderBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_medication_reminder is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMMYMARKETWATCHFACEINFO: {
        if ("layout/item_my_market_watch_face_info_0".equals(tag)) {
          return new ItemMyMarketWatchFaceInfoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_my_market_watch_face_info is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMMYWATCHFACECUSTOMINFO: {
        if ("layout/item_my_watch_face_custom_info_0".equals(tag)) {
          return new ItemMyWatchFaceCustomInfoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_my_watch_face_custom_info is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMMYWATCHFACESIMPLEINFO: {
        if ("layout/item_my_watch_face_simple_info_0".equals(tag)) {
          return new ItemMyWatchFaceSimpleInfoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_my_watch_face_simple_info is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMPHYSICALEXAMINFO: {
        if ("layout/item_physical_exam_info_0".equals(tag)) {
          return new ItemPhysicalExamInfoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_physical_exam_info is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMPHYSICALEXAMMONTH: {
        if ("layout/item_physical_exam_month_0".equals(tag)) {
          return new ItemPhysicalExamMonthBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_physical_exam_month is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMPHYSIOLOGICALCYCLEDAY: {
        if ("layout/item_physiological_cycle_day_0".equals(tag)) {
          return new ItemPhysiologicalCycleDayBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_physiological_cycle_day is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMSCANDEVICE: {
        if ("layout/item_scan_device_0".equals(tag)) {
          return new ItemScanDeviceBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_scan_device is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMSPORTDATE: {
        if ("layout/item_sport_date_0".equals(tag)) {
          return new ItemSportDateBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_sport_date is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMSPORTINFO: {
        if ("layout/item_sport_info_0".equals(tag)) {
          return new ItemSportInfoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_sport_info is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMTEST: {
        if ("layout/item_test_0".equals(tag)) {
          return new ItemTestBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_test is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMTRAININGBASEINFO: {
        if ("layout/item_training_base_info_0".equals(tag)) {
          return new ItemTrainingBaseInfoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_training_base_info is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMURICACIDCONTINUOUSMONITORINGTOUCH: {
        if ("layout/item_uric_acid_continuous_monitoring_touch_0".equals(tag)) {
          return new ItemUricAcidContinuousMonitoringTouchBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_uric_acid_continuous_monitoring_touch is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMVEEPMARKETWATCHFACEINFO: {
        if ("layout/item_veep_market_watch_face_info_0".equals(tag)) {
          return new ItemVeepMarketWatchFaceInfoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_veep_market_watch_face_info is invalid. Received: " + tag);
      }
      // Last case overall, id 88: (88 - 1) / 50 = 1. Every internal id from 1 to 88 now has
      // exactly one case across the two methods.
      case  LAYOUT_ITEMVEEPWATCHFACECUSTOMINFO: {
        if ("layout/item_veep_watch_face_custom_info_0".equals(tag)) {
          return new ItemVeepWatchFaceCustomInfoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_veep_watch_face_custom_info is invalid. Received: " + tag);
      }
    }
    // Reached only for ids outside 51 to 88. getDataBinder sends this method only ids in that
    // range, so those calls return or throw inside the switch.
    return null;
  }

  /**
   * Returns the binding for one root view inflated from layoutId, or null when layoutId is not one
   * of the 88 layouts here. The layout is resolved before the view is inspected, so views of
   * unknown layouts are never asked for a tag. A missing tag is an error only for a registered
   * layout.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get gives 0 for an unregistered resource id. Because internal ids start at 1,
    // that 0 cannot be mistaken for a real entry.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Negative values are never stored, so this test is really registered versus not registered.
    if(localizedLayoutId > 0) {
      // view must be non-null, since getTag is called on it directly.
      final Object tag = view.getTag();
      // The null tag is rejected before dispatch. Without this check, the equality tests in the
      // cases would report it as an invalid tag for whichever layout was requested.
      if(tag == null) {
        // A plain RuntimeException, unlike the IllegalArgumentException for a wrong tag. A catch
        // block for IllegalArgumentException alone therefore does not catch an untagged view.
        throw new RuntimeException("view must have a tag");
      }
      // Layouts are split into groups of 50, one lookup method per group.
      switch ((localizedLayoutId - 1) / 50) {
        // Group 0 covers internal ids 1 to 50. For example, id 26 gives (26 - 1) / 50 = 0.
        case 0: {
          return internalGetViewDataBinding0(component, view, localizedLayoutId, tag);
        }
        // Group 1 covers internal ids 51 to 88. For example, id 88 gives (88 - 1) / 50 = 1. A
        // group of 2 or more matches neither case and falls to the null return below.
        case 1: {
          return internalGetViewDataBinding1(component, view, localizedLayoutId, tag);
        }
      }
    }
    // Reached only for layouts not in INTERNAL_LAYOUT_ID_LOOKUP. Both helper methods return or
    // throw for every registered id, so a registered layout never gets here.
    return null;
  }

  /**
   * Variant that takes several root views for one layout. No layout here is built through it:
   * every path that does not throw returns null.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Returning early for a null or empty array avoids the exception that reading views[0] would
    // otherwise cause.
    if(views == null || views.length == 0) {
      return null;
    }
    // Uses the same lookup as the single-view method, with the same meaning of 0.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // The tag is inspected only for a registered layout.
    if(localizedLayoutId > 0) {
      // Only the first view's tag is read; the other elements of the array are not touched.
      final Object tag = views[0].getTag();
      if(tag == null) {
        // Same rule as the single-view path: for a registered layout, an untagged first view is an
        // error even though no binding would be returned.
        throw new RuntimeException("view must have a tag");
      }
    }
    // Returned both for unknown layouts and for registered layouts whose first view has a tag.
    // Callers therefore get no binding from this path for any of the 88 layouts.
    return null;
  }

  /**
   * Reverse lookup from a root view's tag string to its R.layout id. For example, the
   * activity_add_device tag yields R.layout.activity_add_device. A null or unknown tag gives 0,
   * the same "not found" value used by INTERNAL_LAYOUT_ID_LOOKUP.
   */
  @Override
  public int getLayoutId(String tag) {
    // Checked first, so a null tag returns 0 without loading the InnerLayoutIdLookup table.
    if (tag == null) {
      return 0;
    }
    // The first read of InnerLayoutIdLookup.sKeys initialises that nested class, which fills its
    // map once; later calls reuse the same map.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The explicit null test is needed because auto-unboxing a null Integer from a missed lookup
    // would throw a NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Maps a binding variable id to its name: 0 gives "_all", 1 gives "viewModel", and any other id
   * gives null, since SparseArray.get returns null for a missing key.
   */
  @Override
  public String convertBrIdToString(int localId) {
    // As with getLayoutId, the first call initialises InnerBrLookup and with it the two-entry
    // table.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Builds a new list and eight new mapper instances on every call; nothing is cached between
   * calls. The capacity of 8 equals the number of add calls, so the list does not grow while it is
   * filled.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(8);
    // The list keeps the order of these add calls, so callers that walk it see this mapper first
    // and the last viewpager2 one at the end.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.chad.library.DataBinderMapperImpl());
    result.add(new com.view.jameson.library.DataBinderMapperImpl());
    result.add(new com.wind.me.xskinloader.DataBinderMapperImpl());
    result.add(new com.wynsbin.vciv.DataBinderMapperImpl());
    result.add(new me.tatarka.bindingcollectionadapter2.DataBinderMapperImpl());
    result.add(new me.tatarka.bindingcollectionadapter2.recyclerview.DataBinderMapperImpl());
    result.add(new me.tatarka.bindingcollectionadapter2.viewpager2.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holds the names for binding variable ids. Because it is a nested class, its static table is
   * built only when convertBrIdToString first reads it, not when the outer class loads.
   */
  private static class InnerBrLookup {
    /**
     * Sized for its two entries, so the puts below need no growth.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(2);

    static {
      sKeys.put(0, "_all");
      // viewModel, at id 1, is the only variable name besides "_all" known to this mapper. Ids 2
      // and up return null from convertBrIdToString.
      sKeys.put(1, "viewModel");
    }
  }

  /**
   * The tag-to-resource-id table behind getLayoutId, built lazily in the same way as
   * InnerBrLookup. Its keys are the same strings the case blocks compare against. A tag that
   * getLayoutId resolves to a given R.layout id is therefore exactly the tag getDataBinder accepts
   * for that id.
   */
  private static class InnerLayoutIdLookup {
    /**
     * HashMap(88) rounds its table up to 128 buckets, with a resize threshold of 96 at the default
     * 0.75 load factor. The 88 puts below therefore never trigger a rehash.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(88);

    static {
      // The chain closes here: this key resolves to R.layout.activity_add_device,
      // INTERNAL_LAYOUT_ID_LOOKUP maps that id to 1, and case 1 tests this same string.
      sKeys.put("layout/activity_add_device_0", R.layout.activity_add_device);
      sKeys.put("layout/activity_add_medication_reminder_0", R.layout.activity_add_medication_reminder);
      sKeys.put("layout/activity_ai_analysis_0", R.layout.activity_ai_analysis);
      sKeys.put("layout/activity_auto_measure_config_0", R.layout.activity_auto_measure_config);
      sKeys.put("layout/activity_battery_peimission_helper_0", R.layout.activity_battery_peimission_helper);
      sKeys.put("layout/activity_blood_fat_continuous_monitoring_info_list_0", R.layout.activity_blood_fat_continuous_monitoring_info_list);
      sKeys.put("layout/activity_blood_fat_info_list_0", R.layout.activity_blood_fat_info_list);
      sKeys.put("layout/activity_blood_fat_introduce_0", R.layout.activity_blood_fat_introduce);
      sKeys.put("layout/activity_blood_fat_measure_tips_0", R.layout.activity_blood_fat_measure_tips);
      sKeys.put("layout/activity_blood_fat_risk_assessment_0", R.layout.activity_blood_fat_risk_assessment);
      sKeys.put("layout/activity_blood_sugar_cycle_info_list_0", R.layout.activity_blood_sugar_cycle_info_list);
      sKeys.put("layout/activity_blood_sugar_cycle_introduce_0", R.layout.activity_blood_sugar_cycle_introduce);
      sKeys.put("layout/activity_blood_sugar_cycle_risk_assessment_0", R.layout.activity_blood_sugar_cycle_risk_assessment);
      sKeys.put("layout/activity_body_fat_data_list_0", R.layout.activity_body_fat_data_list);
      sKeys.put("layout/activity_body_fat_measure_0", R.layout.activity_body_fat_measure);
      sKeys.put("layout/activity_device_language_settings_0", R.layout.activity_device_language_settings);
      sKeys.put("layout/activity_disease_science_list_0", R.layout.activity_disease_science_list);
      sKeys.put("layout/activity_drink_water_reminder_0", R.layout.activity_drink_water_reminder);
      sKeys.put("layout/activity_ecg_belt_info_0", R.layout.activity_ecg_belt_info);
      sKeys.put("layout/activity_ecg_belt_reminder_settings_0", R.layout.activity_ecg_belt_reminder_settings);
      sKeys.put("layout/activity_edit_electronic_card_0", R.layout.activity_edit_electronic_card);
      sKeys.put("layout/activity_electronic_card_list_0", R.layout.activity_electronic_card_list);
      sKeys.put("layout/activity_health_connect_info_0", R.layout.activity_health_connect_info);
      sKeys.put("layout/activity_hide_health_function_0", R.layout.activity_hide_health_function);
      sKeys.put("layout/activity_launcher_new_0", R.layout.activity_launcher_new);
      sKeys.put("layout/activity_main_new_0", R.layout.activity_main_new);
      sKeys.put("layout/activity_medication_reminder_0", R.layout.activity_medication_reminder);
      sKeys.put("layout/activity_my_custom_watch_face_0", R.layout.activity_my_custom_watch_face);
      sKeys.put("layout/activity_my_market_watch_face_0", R.layout.activity_my_market_watch_face);
      sKeys.put("layout/activity_my_market_watch_face_setting_0", R.layout.activity_my_market_watch_face_setting);
      sKeys.put("layout/activity_my_watch_face_0", R.layout.activity_my_watch_face);
      sKeys.put("layout/activity_physical_exam_detail_0", R.layout.activity_physical_exam_detail);
      sKeys.put("layout/activity_physical_exam_list_0", R.layout.activity_physical_exam_list);
      sKeys.put("layout/activity_physiological_cycle_0", R.layout.activity_physiological_cycle);
      sKeys.put("layout/activity_physiological_cycle_notify_0", R.layout.activity_physiological_cycle_notify);
      sKeys.put("layout/activity_physiological_cycle_settings_0", R.layout.activity_physiological_cycle_settings);
      sKeys.put("layout/activity_pressure_info_list_0", R.layout.activity_pressure_info_list);
      sKeys.put("layout/activity_private_blood_fat_0", R.layout.activity_private_blood_fat);
      sKeys.put("layout/activity_private_blood_sugar_cycle_0", R.layout.activity_private_blood_sugar_cycle);
      sKeys.put("layout/activity_private_uric_acid_0", R.layout.activity_private_uric_acid);
      sKeys.put("layout/activity_qc_sport_info_0", R.layout.activity_qc_sport_info);
      sKeys.put("layout/activity_qc_sport_map_0", R.layout.activity_qc_sport_map);
      sKeys.put("layout/activity_qc_sport_training_performance_tips_0", R.layout.activity_qc_sport_training_performance_tips);
      sKeys.put("layout/activity_scanning_device_0", R.layout.activity_scanning_device);
      sKeys.put("layout/activity_set_turn_over_wrist_0", R.layout.activity_set_turn_over_wrist);
      sKeys.put("layout/activity_sleep_help_0", R.layout.activity_sleep_help);
      sKeys.put("layout/activity_sleep_help_settings_0", R.layout.activity_sleep_help_settings);
      sKeys.put("layout/activity_sport_info_list_0", R.layout.activity_sport_info_list);
      sKeys.put("layout/activity_sport_statistics_0", R.layout.activity_sport_statistics);
      sKeys.put("layout/activity_temperature_reminder_0", R.layout.activity_temperature_reminder);
      // activity_test is internal id 51, but this map stores only resource ids and HashMap ignores
      // insertion order. Where a key sits in this list has no effect on lookups.
      sKeys.put("layout/activity_test_0", R.layout.activity_test);
      sKeys.put("layout/activity_uric_acid_continuous_monitoring_info_list_0", R.layout.activity_uric_acid_continuous_monitoring_info_list);
      sKeys.put("layout/activity_uric_acid_info_list_0", R.layout.activity_uric_acid_info_list);
      sKeys.put("layout/activity_uric_acid_introduce_0", R.layout.activity_uric_acid_introduce);
      sKeys.put("layout/activity_uric_acid_risk_assessment_0", R.layout.activity_uric_acid_risk_assessment);
      sKeys.put("layout/activity_veep_market_watch_face_setting_0", R.layout.activity_veep_market_watch_face_setting);
      sKeys.put("layout/activity_veep_watch_face_0", R.layout.activity_veep_watch_face);
      // Fragment tags resolve the same way as activity tags. Nothing in this map records which
      // switch method later builds the binding.
      sKeys.put("layout/fragment_blood_fat_0", R.layout.fragment_blood_fat);
      sKeys.put("layout/fragment_blood_fat_continuous_monitoring_0", R.layout.fragment_blood_fat_continuous_monitoring);
      sKeys.put("layout/fragment_blood_sugar_cycle_0", R.layout.fragment_blood_sugar_cycle);
      sKeys.put("layout/fragment_body_fat_0", R.layout.fragment_body_fat);
      sKeys.put("layout/fragment_device_list_0", R.layout.fragment_device_list);
      sKeys.put("layout/fragment_home_new_0", R.layout.fragment_home_new);
      sKeys.put("layout/fragment_uric_acid_0", R.layout.fragment_uric_acid);
      sKeys.put("layout/fragment_uric_acid_continuous_monitoring_0", R.layout.fragment_uric_acid_continuous_monitoring);
      sKeys.put("layout/fragment_veep_custom_watch_face_0", R.layout.fragment_veep_custom_watch_face);
      sKeys.put("layout/fragment_veep_market_watch_face_0", R.layout.fragment_veep_market_watch_face);
      sKeys.put("layout/item_blood_fat_continuous_monitoring_touch_0", R.layout.item_blood_fat_continuous_monitoring_touch);
      sKeys.put("layout/item_body_fat_info_0", R.layout.item_body_fat_info);
      sKeys.put("layout/item_common_hourly_data_0", R.layout.item_common_hourly_data);
      sKeys.put("layout/item_common_item_info_0", R.layout.item_common_item_info);
      sKeys.put("layout/item_device_0", R.layout.item_device);
      sKeys.put("layout/item_electronic_card_info_0", R.layout.item_electronic_card_info);
      sKeys.put("layout/item_medication_reminder_0", R.layout.item_medication_reminder);
      sKeys.put("layout/item_my_market_watch_face_info_0", R.layout.item_my_market_watch_face_info);
      sKeys.put("layout/item_my_watch_face_custom_info_0", R.layout.item_my_watch_face_custom_info);
      sKeys.put("layout/item_my_watch_face_simple_info_0", R.layout.item_my_watch_face_simple_info);
      sKeys.put("layout/item_physical_exam_info_0", R.layout.item_physical_exam_info);
      sKeys.put("layout/item_physical_exam_month_0", R.layout.item_physical_exam_month);
      sKeys.put("layout/item_physiological_cycle_day_0", R.layout.item_physiological_cycle_day);
      sKeys.put("layout/item_scan_device_0", R.layout.item_scan_device);
      sKeys.put("layout/item_sport_date_0", R.layout.item_sport_date);
      sKeys.put("layout/item_sport_info_0", R.layout.item_sport_info);
      sKeys.put("layout/item_test_0", R.layout.item_test);
      sKeys.put("layout/item_training_base_info_0", R.layout.item_training_base_info);
      sKeys.put("layout/item_uric_acid_continuous_monitoring_touch_0", R.layout.item_uric_acid_continuous_monitoring_touch);
      sKeys.put("layout/item_veep_market_watch_face_info_0", R.layout.item_veep_market_watch_face_info);
      // Last of the 88 entries. If a key were duplicated, HashMap.put would silently replace the
      // earlier value, and getLayoutId would return only the later resource id.
      sKeys.put("layout/item_veep_watch_face_custom_info_0", R.layout.item_veep_watch_face_custom_info);
    }
  }
}

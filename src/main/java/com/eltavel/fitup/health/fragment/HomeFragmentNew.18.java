package com.eltavel.fitup.health.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import com.eltavel.fitup.R;
import com.eltavel.fitup.common.MyApplication;
import com.eltavel.fitup.databinding.FragmentHomeNewBinding;
import com.eltavel.fitup.device.activity.DeviceAddActivity;
import com.eltavel.fitup.device.activity.EarPairActivity;
import com.eltavel.fitup.device.activity.Gt3AudioPairActivity;
import com.eltavel.fitup.deviceopt.DeviceDataManager;
import com.eltavel.fitup.deviceopt.model.LongSeat;
import com.eltavel.fitup.deviceopt.model.NightTurn;
import com.eltavel.fitup.deviceopt.model.PrivateBpSetting;
import com.eltavel.fitup.deviceopt.v2.CSSDKManager;
import com.eltavel.fitup.deviceopt.v2.entity.CSTemperatureSettingInfo;
import com.eltavel.fitup.deviceopt.v2.moudle.data.CSDaoManager;
import com.eltavel.fitup.health.activity.MainActivityNew;
import com.eltavel.fitup.health.model.HomePagerBean;
import com.eltavel.fitup.health.util.DataUtils;
import com.eltavel.fitup.health.viewmodel.HomeViewModel;
import com.eltavel.fitup.mvvm.BaseVMFragment;
import com.eltavel.fitup.setup.dao.BadgeDao;
import com.eltavel.fitup.setup.model.Badge;
import com.eltavel.fitup.sport.dao.SportDataDao;
import com.eltavel.fitup.utils.CommonConfigSPUtils;
import com.eltavel.fitup.utils.DateUtil;
import com.eltavel.fitup.utils.SpUtil;
import com.eltavel.fitup.utils.SportMathConvetUtil;
import com.eltavel.fitup.utils.Utils;
import com.eltavel.fitup.widget.BadgeInfoDialog;
import com.eltavel.fitup.widget.ConfirmDialog2;
import com.eltavel.fitup.widget.DateDialog;
import com.eltavel.fitup.widget.DateDialog2;
import com.eltavel.fitup.widget.FullDialog;
import com.eltavel.fitup.widget.TipDialog;
import com.evmero.protocol.listener.base.IBleWriteResponse;
import com.wind.me.xskinloader.SkinManager;
import com.renrilin.ukprotocollibary.util.SPWristbandConfigInfo;
import com.renrilin.ukprotocollibary.v2.JWCallback;
import com.renrilin.ukprotocollibary.v2.JWValueCallback;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Home screen fragment. It owns the style, date, badge, scan and earphone dialogs, awards the
 * weekly-exercise and running-distance badges, and sends the stored preferences to the connected
 * device. Every device call below ignores both success and error, so a failed write shows nothing
 * to the user.
 */
public class HomeFragmentNew extends BaseVMFragment<FragmentHomeNewBinding, HomeViewModel> implements View.OnClickListener,  IBleWriteResponse {
    private List<HomePagerBean> hpbs2;

    private boolean isMetricSystem;
    private boolean paused;


    private List<String> hasDataList;
    private RelativeLayout rl_style1, rl_style2;
    private RadioButton ib_home_chart, ib_home_short;

    private DateDialog dateDialog;
    private DateDialog2 dateDialog2;
    private Bitmap bitmap;

    private Dialog homeStyleDialog;
    private TipDialog earDialog;
    private ConfirmDialog2 scanDialog;
    private TipDialog subEarDialog;

    private int homeType;





    /**
     * The dialog and its views are built once and then reused. The two click listeners are set
     * again on every call because each one captures this call's style. homeType 0 is the chart
     * layout and 1 is the short layout. The button for the current style is disabled, and its
     * listener does nothing unless the style differs.
     */
    private void showStyleDialog(final int style) {
        if (homeStyleDialog == null) {
            homeStyleDialog = new FullDialog(getMyActivity());
            View view = LayoutInflater.from(getMyActivity()).inflate(R.layout.view_home_style, null);
            View close = view.findViewById(R.id.view);
            rl_style1 = (RelativeLayout) view.findViewById(R.id.rl_style1);
            ib_home_chart = (RadioButton) view.findViewById(R.id.ib_home_chart);
            rl_style2 = (RelativeLayout) view.findViewById(R.id.rl_style2);
            ib_home_short = (RadioButton) view.findViewById(R.id.ib_home_short);
            close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissStyleDialog();
                }
            });
            homeStyleDialog.setContentView(view);
            homeStyleDialog.setCanceledOnTouchOutside(false);
        }
        ib_home_chart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (style == 1) {
                    homeType = 0;
                    // The choice is saved before updateStyle(), so the new layout and the stored
                    // value agree.
                    SpUtil.setSelectHome2(getMyActivity().getApplicationContext(), homeType);
                    ib_home_chart.setEnabled(false);
                    ib_home_short.setEnabled(true);
                    SkinManager.get().setTextViewColor(ib_home_chart, R.color.nor_cl_setting_select);
                    SkinManager.get().setTextViewColor(ib_home_short, R.color.nor_cl_setting_normal);
                    SkinManager.get().setViewBackground(rl_style1, R.drawable.sp_style_left_select);
                    SkinManager.get().setViewBackground(rl_style2, R.drawable.sp_style_right_normal);
                    dismissStyleDialog();
                    updateStyle();
                }
            }
        });
        ib_home_short.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (style == 0) {
                    homeType = 1;
                    SpUtil.setSelectHome2(getMyActivity().getApplicationContext(), homeType);
                    ib_home_chart.setEnabled(true);
                    ib_home_short.setEnabled(false);
                    SkinManager.get().setTextViewColor(ib_home_chart, R.color.nor_cl_setting_normal);
                    SkinManager.get().setTextViewColor(ib_home_short, R.color.nor_cl_setting_select);
                    SkinManager.get().setViewBackground(rl_style1, R.drawable.sp_style_left_normal);
                    SkinManager.get().setViewBackground(rl_style2, R.drawable.sp_style_right_select);
                    dismissStyleDialog();
                    updateStyle();
                }
            }
        });

        // This sets the initial selection state from the style passed in. It repeats the same view
        // changes the click handlers make.
        if (style == 0) {
            ib_home_chart.setEnabled(false);
            ib_home_short.setEnabled(true);
            SkinManager.get().setTextViewColor(ib_home_chart, R.color.nor_cl_setting_select);
            SkinManager.get().setTextViewColor(ib_home_short, R.color.nor_cl_setting_normal);
            SkinManager.get().setViewBackground(rl_style1, R.drawable.sp_style_left_select);
            SkinManager.get().setViewBackground(rl_style2, R.drawable.sp_style_right_normal);
        } else {
            ib_home_chart.setEnabled(true);
            ib_home_short.setEnabled(false);
            SkinManager.get().setTextViewColor(ib_home_chart, R.color.nor_cl_setting_normal);
            SkinManager.get().setTextViewColor(ib_home_short, R.color.nor_cl_setting_select);
            SkinManager.get().setViewBackground(rl_style1, R.drawable.sp_style_left_normal);
            SkinManager.get().setViewBackground(rl_style2, R.drawable.sp_style_right_select);
        }
        homeStyleDialog.show();
    }

    private void dismissStyleDialog() {
        if (homeStyleDialog != null) {
            homeStyleDialog.dismiss();
        }
    }


    /**
     * The dialog and its listener are created on the first call only, so `today` from later calls
     * is ignored. The listener reads hpbs2 when clicked, so it always searches the current list.
     */
    private void showDateDialog(String date, final String today) {
        if (dateDialog == null) {
            dateDialog = new DateDialog(getMyActivity(), today);
            dateDialog.setListener(new DateDialog.DateListener() {
                @Override
                public void onDateSelect(String date, int year, int month, int day) {
                    // Jumps the pager to the first page whose date matches. If no page matches, a
                    // warning toast is shown and the page stays where it is.
                    for (int i = 0; i < hpbs2.size(); i++) {
                        if (date.equals(hpbs2.get(i).getDate())) {
                            mBinding.vpStepSleepTotal.setCurrentItem(i);
                            return;
                        }
                    }
                    ((MainActivityNew)getMyActivity()).showWarningToast(getMyActivity().getResources().getString(R.string.app_day_no_data));

                }
            });
        }
        dateDialog.setHasDataList(hasDataList);
        dateDialog.setCurDate(date);
        dateDialog.show();
    }

    /**
     * Same as showDateDialog, except this dialog closes itself only when a matching page is found.
     * After a "no data" toast it stays open.
     */
    private void showDateDialog2(String date, final String today) {
        if (dateDialog2 == null) {
            dateDialog2 = new DateDialog2(getMyActivity(), today);
            dateDialog2.setListener(new DateDialog2.DateListener() {
                @Override
                public void onDateSelect(String date, int year, int month, int day) {
                    for (int i = 0; i < hpbs2.size(); i++) {
                        if (date.equals(hpbs2.get(i).getDate())) {
                            mBinding.vpStepSleepTotal.setCurrentItem(i);
                            dismistepDaoateDialog2();
                            return;
                        }
                    }
                    ((MainActivityNew)getMyActivity()).showWarningToast(getMyActivity().getResources().getString(R.string.app_day_no_data));
                }
            });
        }
        // putAll copies the entries into a new map. Later changes to the manager's map therefore
        // do not alter what the dialog was given, although the HomePagerBean objects themselves
        // are shared.
        Map<String, HomePagerBean> map = new HashMap<>();
        map.putAll(DeviceDataManager.getInstance().homePagerBeans);
        dateDialog2.setHasDataList(map, DeviceDataManager.getInstance().stepFlag);
        dateDialog2.setCurDate(date);
        dateDialog2.show();
    }

    private void dismistepDaoateDialog2() {
        if (dateDialog2 != null && dateDialog2.isShowing()) {
            dateDialog2.dismiss();
        }
    }


    /**
     * Awards badge 7 at most once per week, when sport was recorded on at least four days of that
     * week (size() > 3). An existing badge 7 anywhere in the week stops the check before the sport
     * query runs.
     */
    private void queryWeekExercise(long t) {
        long weekStart = DateUtil.getWeekFirstDay(DateUtil.toDate(t));
        // One week in milliseconds: 7 * 24 * 3600 * 1000 = 604,800,000 ms after the week start.
        long weekEnd = weekStart + 7 * 24 * 3600 * 1000L;
        BadgeDao badgeDao = CSDaoManager.getInstance().getBadgeDao();
        SportDataDao sportDao = CSDaoManager.getInstance().getSportDao();
        List<Badge> badges = badgeDao.query(7, weekStart, weekEnd);
        if (badges != null && badges.size() > 0) {
            return;
        }
        // badge for sport on more than three days of the week
        List<String> datas = sportDao.queryDay(weekStart, weekEnd);
        if (datas != null && datas.size() > 3) {
            Badge badge = new Badge();
            badge.setBadgeID(7);
            // The badge time is t scaled by 1000, and the same value is used for both its date
            // string and its timestamp.
            long time = t * 1000L;
            badge.setDatestr(DateUtil.toDate(time));
            badge.setT(time);
            // The badge is saved before the dialog is shown, so it is kept even when showBadge
            // declines to display it.
            DataUtils.getInstance((MyApplication) getMyActivity().getApplication()).saveBadge(badge);
            showBadge(badge);

        }
    }

    /**
     * Running-distance badge: 8 in metric, 13 in imperial. Each needs 100 units of running, either
     * 100 km or 100 converted miles. If a badge of that ID already exists, only distance after the
     * time of the last entry returned by the query counts. Each new badge is stamped with the
     * current time, so the next 100 are counted from that point.
     */
    private void queryRunDistance() {
        BadgeDao badgeDao = CSDaoManager.getInstance().getBadgeDao();
        SportDataDao sportDao = CSDaoManager.getInstance().getSportDao();
        if (isMetricSystem) {
            List<Badge> badges = badgeDao.query(8);
            if (badges != null && badges.size() > 0) {
                float distance = sportDao.queryRunDistance(badges.get(badges.size() - 1).getT());
                if (distance >= 100.0f) {
                    Badge badge = new Badge();
                    badge.setBadgeID(8);
                    badge.setDatestr(DateUtil.getTodayDate());
                    badge.setT(DateUtil.getCurTime());
                    DataUtils.getInstance((MyApplication) getMyActivity().getApplication()).saveBadge(badge);
                    showBadge(badge);
                }

            } else {
                float distance = sportDao.queryRunDistance();
                if (distance >= 100.0f) {
                    Badge badge = new Badge();
                    badge.setBadgeID(8);
                    badge.setDatestr(DateUtil.getTodayDate());
                    badge.setT(DateUtil.getCurTime());
                    DataUtils.getInstance((MyApplication) getMyActivity().getApplication()).saveBadge(badge);
                    showBadge(badge);
                }
            }
        } else {
            List<Badge> badges = badgeDao.query(13);
            if (badges != null && badges.size() > 0) {
                float distance = sportDao.queryRunDistance(badges.get(badges.size() - 1).getT());
                // The comparison is made in miles, so the threshold stays 100 after conversion. It
                // is not 100 km.
                float mile = SportMathConvetUtil.parseKm2Mile(distance);
                if (mile >= 100.0f) {
                    Badge badge = new Badge();
                    badge.setBadgeID(13);
                    badge.setDatestr(DateUtil.getTodayDate());
                    badge.setT(DateUtil.getCurTime());
                    DataUtils.getInstance((MyApplication) getMyActivity().getApplication()).saveBadge(badge);
                    showBadge(badge);
                }

            } else {
                float distance = sportDao.queryRunDistance();
                float mile = SportMathConvetUtil.parseKm2Mile(distance);
                if (mile >= 100.0f) {
                    Badge badge = new Badge();
                    badge.setBadgeID(13);
                    badge.setDatestr(DateUtil.getTodayDate());
                    badge.setT(DateUtil.getCurTime());
                    DataUtils.getInstance((MyApplication) getMyActivity().getApplication()).saveBadge(badge);
                    showBadge(badge);
                }
            }
        }
    }

    /**
     * A badge is shown only while the activity exists, is not finishing and the fragment is not
     * paused. Otherwise the popup is skipped, while the saved badge remains.
     */
    private void showBadge(Badge badge) {
        if (getMyActivity() != null && !getMyActivity().isFinishing() && !paused) {
            new BadgeInfoDialog(getMyActivity(), badge, new BadgeInfoDialog.BadgeListener() {
                @Override
                public void onShare(Bitmap bitmap) {
                    if (bitmap != null) {
                        // Keeps the shared bitmap in a field before taking the screenshot.
                        HomeFragmentNew.this.bitmap = bitmap;
                        screenShoot2(bitmap);
                    }
                }
            }).show();
        }
    }

    /**
     * Created once. The "yes" button opens DeviceAddActivity with the extra "type" set to 4. A
     * call made while the dialog is already visible does not show it again.
     */
    private void showScanDialog() {
        final MainActivityNew mainActivity = (MainActivityNew) getMyActivity();
        if (mainActivity != null) {
            if (scanDialog == null) {
                scanDialog = new ConfirmDialog2(mainActivity);
                scanDialog.setContent(getMyActivity().getResources().getString(R.string.app_go_scan));
                scanDialog.setNegativeOpt(getMyActivity().getResources().getString(R.string.app_no), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismissScanDialog();
                    }
                });
                scanDialog.setActiveOpt(getMyActivity().getResources().getString(R.string.app_yes), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismissScanDialog();
                        Intent intent = new Intent();
                        intent.setClass(mainActivity, DeviceAddActivity.class);
                        intent.putExtra("type", 4);
                        startActivity(intent);
                    }
                });
            }
            if (!scanDialog.isShowing()) {
                scanDialog.show();
            }
        }
    }

    /**
     * Not cancelable, so the only way to close it is the button.
     */
    private void showSubEarDialog() {
        final MainActivityNew mainActivity = (MainActivityNew) getMyActivity();
        if (mainActivity != null) {
            if (subEarDialog == null) {
                subEarDialog = new TipDialog(mainActivity);
                subEarDialog.setCancelable(false);
                subEarDialog.setContent(getMyActivity().getResources().getString(R.string.app_sub_ear_des));
                subEarDialog.setOpt(getMyActivity().getResources().getString(R.string.app_spo2_i_get), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismissSubEarDialog();
                    }
                });
            }
            subEarDialog.show();
        }
    }

    private void dismissSubEarDialog() {
        if (subEarDialog != null && subEarDialog.isShowing()) {
            subEarDialog.dismiss();
        }
    }


    /**
     * The content and flag are captured only when the dialog is first built. Later calls reuse
     * that first text and target even if they pass different values. When flag is true the dialog
     * opens EarPairActivity, otherwise Gt3AudioPairActivity.
     */
    private void showEarTipDialog(String content, final boolean flag) {
        final MainActivityNew mainActivity = (MainActivityNew) getMyActivity();
        if (mainActivity != null) {
            if (earDialog == null) {
                earDialog = new TipDialog(mainActivity);
                earDialog.setContent(content);
                earDialog.setOpt(getMyActivity().getResources().getString(R.string.app_sure), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The dialog is dismissed before the pairing screen starts.
                        dismissEarDialog();
                        Intent intent = new Intent();
                        if (flag) {
                            intent.setClass(mainActivity, EarPairActivity.class);
                        } else {
                            intent.setClass(mainActivity, Gt3AudioPairActivity.class);
                        }
                        startActivity(intent);
                    }
                });
            }
            earDialog.show();
        }
    }

    private void dismissEarDialog() {
        if (earDialog != null && earDialog.isShowing()) {
            earDialog.dismiss();
        }
    }


    private void dismissScanDialog() {
        if (scanDialog != null && scanDialog.isShowing()) {
            scanDialog.dismiss();
        }
    }

    /**
     * Always switches temperature measurement on with adjust enabled. Only the unit comes from the
     * stored Celsius preference.
     */
    private void setTempDefault() {
        CSTemperatureSettingInfo info =  new CSTemperatureSettingInfo();
        info.enable = true;
        info.adjust = true;
        info.isCelsius = SpUtil.getCelsius(getMyActivity());
        CSSDKManager.getFunctionManager().setTemperatureSetting(info, new JWCallback() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onError(int code, String desc) {

            }
        });
    }

    /**
     * Sends the on/off flag together with the fixed value 5.
     */
    private void setCustomBpControl(boolean open) {
        CSSDKManager.getFunctionManager().setBloodPressureAutoMeasureConfig(open, 5, new JWCallback() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onError(int code, String desc) {

            }
        });
    }

    /**
     * Sends the private blood-pressure mode and its high and low values as stored in
     * SPWristbandConfigInfo. The values the device echoes back are not used.
     */
    private void setPrivateBp() {
        boolean privateBpMode = SPWristbandConfigInfo.getBpPrivateMode(getMyActivity());
        int privateBpHighValue = SPWristbandConfigInfo.getBpPrivateHigh(getMyActivity());
        int privateBpLowValue = SPWristbandConfigInfo.getBpPrivateLow(getMyActivity());
        PrivateBpSetting privateBpSetting = new PrivateBpSetting(privateBpMode, privateBpHighValue, privateBpLowValue);
        CSSDKManager.getFunctionManager().setPrivateBp(privateBpSetting, new JWValueCallback<PrivateBpSetting>() {
            @Override
            public void onSuccess(PrivateBpSetting data) {

            }

            @Override
            public void onError(int code, String desc) {

            }
        });
    }

    /**
     * Only UK or Veep devices receive the blood-sugar unit. For any other device this does
     * nothing. The stored unit goes through Utils.checkGluUnit before it is sent.
     */
    private void setGluUnit() {
        if (CSSDKManager.getInstance().isUKDevice() || CSSDKManager.getInstance().isVeepDevice()) {
            CSSDKManager.getSettingsManager().setBloodSugarUnit(Utils.checkGluUnit(SpUtil.getGluUnit(getMyActivity())), new JWCallback() {
                @Override
                public void onSuccess() {

                }

                @Override
                public void onError(int code, String desc) {

                }
            });
        }
    }

    private void setTemperatureUnit() {
        CSSDKManager.getSettingsManager().setTemperatureUnit(SpUtil.getCelsius(getMyActivity()), new JWCallback() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onError(int code, String desc) {

            }
        });
    }

    /**
     * Sends the on/off flag with the fixed value 10.
     */
    private void setSpo2Continuous(boolean isOpen) {
        CSSDKManager.getFunctionManager().setSpO2AutoMeasureConfig(isOpen, 10, new JWCallback() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onError(int code, String desc) {

            }
        });
    }

    /**
     * Only UK devices get this setting, and every other device returns immediately. The fixed
     * value 10 is sent with the flag.
     */
    private void setAutoGluControl(boolean isOpen) {
        if (!CSSDKManager.getInstance().isUKDevice()) {
            return;
        }
        CSSDKManager.getFunctionManager().setBloodSugarAutoMeasureConfig(isOpen, 10, new JWCallback() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onError(int code, String desc) {

            }
        });
    }

    /**
     * Pushes the long-sit settings stored in CommonConfigSPUtils as they are.
     */
    private void setLongSeat() {
        LongSeat info = CommonConfigSPUtils.getLongSitInfo();
        CSSDKManager.getFunctionManager().setLongSeat(info, new JWCallback() {
            @Override
            public void onError(int code, String desc) {
            }

            @Override
            public void onSuccess() {
            }
        });
    }

    /**
     * Pushes the turn-light settings stored in CommonConfigSPUtils as they are.
     */
    private void setNightTurn() {
        NightTurn info = CommonConfigSPUtils.getTurnLightInfo();
        CSSDKManager.getFunctionManager().setNightTurn(info, new JWCallback() {
            @Override
            public void onError(int code, String desc) {
            }

            @Override
            public void onSuccess() {
            }
        });
    }

}

package com.eltavel.fitup.health.fragment;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import com.eltavel.fitup.R;
import com.eltavel.fitup.common.MyApplication;
import com.eltavel.fitup.databinding.FragmentHomeNewBinding;
import com.eltavel.fitup.device.model.Devices;
import com.eltavel.fitup.deviceopt.v2.moudle.data.CSDaoManager;
import com.eltavel.fitup.health.activity.MainActivityNew;
import com.eltavel.fitup.health.dao.Spo2Dao;
import com.eltavel.fitup.health.model.EcgData;
import com.eltavel.fitup.health.model.HomeSpo2Bean;
import com.eltavel.fitup.health.model.HrvStatisticsBean;
import com.eltavel.fitup.health.model.Spo2StatisticsBean;
import com.eltavel.fitup.health.viewmodel.HomeViewModel;
import com.eltavel.fitup.mvvm.BaseVMFragment;
import com.eltavel.fitup.utils.DateUtil;
import com.eltavel.fitup.utils.Logger;
import com.eltavel.fitup.utils.SpUtil;
import com.evmero.protocol.listener.base.IBleWriteResponse;
import java.util.ArrayList;
import java.util.List;

public class HomeFragmentNew extends BaseVMFragment<FragmentHomeNewBinding, HomeViewModel>
        implements View.OnClickListener, IBleWriteResponse {

    private int avgSpo2, sumApnea, avgHrv, lastSpo2, lastSpo2High, lastSpo2Low;
    private MyHandler handler;
    private String currService;

    /**
     * Spo2
     */
    private void updateDaySpo2(List<Spo2StatisticsBean> spo2Data, boolean isTrue) {
        MainActivityNew activity = (MainActivityNew) getMyActivity();
        if (activity == null)
            return;
        if (spo2Data != null && spo2Data.size() > 0) {
            // A non-empty list still draws an empty chart when the average is not positive. Chart
            // and number views stay consistent this way.
            if (avgSpo2 <= 0) {
                mBinding.homeChartLayout.sp_spo2.setData(null, false);
            } else {
                mBinding.homeChartLayout.sp_spo2.setData(spo2Data, isTrue);
            }
            if (avgSpo2 > 0) {
                mBinding.homeChartLayout.tv_spo2_num.setText(activity.getResources().getString(R.string.app_percent_pre) + avgSpo2 + activity.getResources().getString(R.string.app_percent_suf));
                // tv_spo2_num3 and tv_spo2_num4 are also written by updateDaySpo23 with the last
                // reading. Whichever update runs later decides what they show.
                mBinding.homeChartLayout.tv_spo2_num3.setText(activity.getResources().getString(R.string.app_percent_pre) + avgSpo2 + activity.getResources().getString(R.string.app_percent_suf));

                mBinding.homeShortLayout.tv_spo2_num2.setText(activity.getResources().getString(R.string.app_percent_pre) + avgSpo2 + activity.getResources().getString(R.string.app_percent_suf));
                mBinding.homeShortLayout.tv_spo2_num4.setText(activity.getResources().getString(R.string.app_percent_pre) + avgSpo2 + activity.getResources().getString(R.string.app_percent_suf));
            } else {
                mBinding.homeChartLayout.tv_spo2_num.setText(activity.getResources().getString(R.string.app_empty));
                mBinding.homeChartLayout.tv_spo2_num3.setText(activity.getResources().getString(R.string.app_empty));

                mBinding.homeShortLayout.tv_spo2_num2.setText(activity.getResources().getString(R.string.app_empty));
                mBinding.homeShortLayout.tv_spo2_num4.setText(activity.getResources().getString(R.string.app_empty));
            }
            mBinding.homeChartLayout.tv_sum_apnea_num.setText(sumApnea + "");
            mBinding.homeShortLayout.tv_sum_apnea_num2.setText(sumApnea + "");
        } else {
            mBinding.homeChartLayout.sp_spo2.setData(null, false);
            mBinding.homeChartLayout.tv_spo2_num.setText(activity.getResources().getString(R.string.app_empty));
            mBinding.homeChartLayout.tv_spo2_num3.setText(activity.getResources().getString(R.string.app_empty));
            mBinding.homeChartLayout.tv_sum_apnea_num.setText("--");

            mBinding.homeShortLayout.tv_spo2_num2.setText(activity.getResources().getString(R.string.app_empty));
            mBinding.homeShortLayout.tv_spo2_num4.setText(activity.getResources().getString(R.string.app_empty));
            mBinding.homeShortLayout.tv_sum_apnea_num2.setText("--");
        }
    }

    private void updateDaySpo23(List<Spo2StatisticsBean> spo2Data3) {
        MainActivityNew activity = (MainActivityNew) getMyActivity();
        if (activity == null)
            return;
        if (spo2Data3 != null && spo2Data3.size() > 0) {
            Logger.d("HomeFragmentNew", "lastSpo2=" + lastSpo2 + "\tlastSpo2High=" + lastSpo2High + "\tlastSpo2Low=" + lastSpo2Low);
            // Only lastSpo2 gates this branch. The high and low values are logged but not
            // displayed.
            if (lastSpo2 > 0) {
                String text = activity.getResources().getString(R.string.app_percent_pre) + lastSpo2 + activity.getResources().getString(R.string.app_percent_suf);
                mBinding.homeChartLayout.tv_spo2_num3.setText(text);
                mBinding.homeShortLayout.tv_spo2_num4.setText(text);

                mBinding.homeChartLayout.sp_spo23.setData(spo2Data3);
                // min starts at 1000 so the first non-zero minimum replaces it. Zero minima count
                // as no reading and are skipped.
                int max = 0, min = 1000;
                for (int i = 0; i < spo2Data3.size(); i++) {
                    Spo2StatisticsBean spo2StatisticsBean = spo2Data3.get(i);
                    if (spo2StatisticsBean.getMaxValue() > max)
                        max = spo2StatisticsBean.getMaxValue();
                    if (spo2StatisticsBean.getMinValue() < min && spo2StatisticsBean.getMinValue() != 0)
                        min = spo2StatisticsBean.getMinValue();
                }
                Logger.d("HomeFragmentNew", "max=" + max + "\tmin=" + min);
                if (max > 0 && min > 0) {
                    // The range is split across two views: min in the number view and "-" plus max
                    // in the unit view. For example, min 92 and max 99 show "92%" and "-99%" with
                    // the app's prefix and suffix.
                    String str = getMyActivity().getResources().getString(R.string.app_percent_pre) + min + getMyActivity().getResources().getString(R.string.app_percent_suf);
                    String str1 = "-" + getMyActivity().getResources().getString(R.string.app_percent_pre) + max + getMyActivity().getResources().getString(R.string.app_percent_suf);
                    mBinding.homeChartLayout.tv_sum_apnea_num3.setText(str);
                    mBinding.homeShortLayout.tv_sum_apnea_num4.setText(str);
                    mBinding.homeChartLayout.tv_sum_apnea_unit3.setText(str1);
                    mBinding.homeShortLayout.tv_sum_apnea_unit4.setText(str1);
                } else {
                    mBinding.homeChartLayout.tv_sum_apnea_num3.setText("--");
                    mBinding.homeShortLayout.tv_sum_apnea_num4.setText("--");
                    mBinding.homeChartLayout.tv_sum_apnea_unit3.setText("");
                    mBinding.homeShortLayout.tv_sum_apnea_unit4.setText("");
                }
            } else {
                mBinding.homeChartLayout.sp_spo23.setData(null);
                mBinding.homeChartLayout.tv_spo2_num3.setText(activity.getResources().getString(R.string.app_empty));
                mBinding.homeShortLayout.tv_spo2_num4.setText(activity.getResources().getString(R.string.app_empty));

                mBinding.homeChartLayout.tv_sum_apnea_num3.setText("--");
                mBinding.homeShortLayout.tv_sum_apnea_num4.setText("--");
                mBinding.homeChartLayout.tv_sum_apnea_unit3.setText("");
                mBinding.homeShortLayout.tv_sum_apnea_unit4.setText("");
            }
        } else {
            mBinding.homeChartLayout.sp_spo23.setData(null);
            mBinding.homeChartLayout.tv_spo2_num3.setText(activity.getResources().getString(R.string.app_empty));
            mBinding.homeChartLayout.tv_sum_apnea_num3.setText("--");

            mBinding.homeShortLayout.tv_spo2_num4.setText(activity.getResources().getString(R.string.app_empty));
            mBinding.homeShortLayout.tv_sum_apnea_num4.setText("--");
            mBinding.homeChartLayout.tv_sum_apnea_unit3.setText("");
            mBinding.homeShortLayout.tv_sum_apnea_unit4.setText("");
        }
    }


    /**
     * Spo2
     */
    private void queryDaySpo2(final String date, final boolean isFull) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Spo2Dao spO2Dao = CSDaoManager.getInstance().getSpO2Dao();
                List<Spo2StatisticsBean> spo2s = new ArrayList<>();
                long daySpo2 = DateUtil.getDate(date);
                // 144 slots cover 24 hours. 42 slots cover only the first 7 hours, which is the
                // same span the apnea sum below uses.
                int count = isFull ? 24 * 6 : 42;// ten-minute slots: the whole day, or only the first 42
                Logger.i("HomeFragmentNew", "full Spo2 " + isFull);
                for (int i = 0; i < count; i++) {
                    Spo2StatisticsBean spo2;
                    if (i < 42) {
                        // Each slot covers one 10-minute window, ending 1 ms before the next
                        // starts so no record falls into two slots. For i = 3 the window is day
                        // start + 1,800,000 to + 2,399,999 ms. The first 42 slots (the first 7
                        // hours) pass 75 as the last argument, and later slots pass 90.
                        spo2 = spO2Dao.queryStatistics(daySpo2 + i * 10 * 60 * 1000L, daySpo2 + (i * 10 * 60 * 1000L) + (10 * 60 * 1000L - 1L), 75);
                    } else {
                        spo2 = spO2Dao.queryStatistics(daySpo2 + i * 10 * 60 * 1000L, daySpo2 + (i * 10 * 60 * 1000L) + (10 * 60 * 1000L - 1L), 90);
                    }
                    // Empty slots are dropped rather than kept as placeholders, so the list can be
                    // shorter than count and its positions do not map to slot indexes.
                    if (spo2 != null) {
                        spo2s.add(spo2);
                        Logger.i("HomeFragmentNew", spo2.toString());
                    }
                }
                /**
                 * 平均血氧 四舍五入;
                 */
                avgSpo2 = Math.round(spO2Dao.queryAvgSpo2(date));
                // The apnea sum covers day start to + 25,200,000 ms (7 h), whatever isFull is.
                sumApnea = Math.round(spO2Dao.querySumApnea(daySpo2, daySpo2 + (7 * 3600 * 1000L)));

                // Both averages are stored in fields before the message is sent, because the
                // handler-side update reads them, not the message. The what code (18 full, 12
                // partial) is the only thing that tells the receiver which range was queried.
                Message message = new Message();
                if (isFull) {
                    message.what = 18;
                } else {
                    message.what = 12;
                }
                message.obj = spo2s;
                handler.sendMessage(message);
            }
        }).start();
    }

    private void queryDaySpo22(final String date) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Spo2Dao spO2Dao = CSDaoManager.getInstance().getSpO2Dao();
                List<Spo2StatisticsBean> spo2s3 = new ArrayList<>();
                long dayStart = DateUtil.getDate(date);
                for (int i = 0; i < 24; i++) { //统计24个1小时
                    // Hourly windows run from start to + 3,599,999 ms. For example, hour 2 is +
                    // 7,200,000 to + 10,799,999 ms.
                    Spo2StatisticsBean spo2StatisticsBean = spO2Dao.queryStatistics3(dayStart + i * 60 * 60 * 1000L, dayStart + (i * 60 * 60 * 1000L) + (3600 * 1000L - 1L));
                    if (spo2StatisticsBean != null)
                        spo2s3.add(spo2StatisticsBean);
                }
                HomeSpo2Bean spo2Bean = spO2Dao.queryLast(date);
                if (spo2Bean != null) {
                    lastSpo2 = spo2Bean.getOxygenValue();
                    lastSpo2High = spo2Bean.getHighValue();
                    lastSpo2Low = spo2Bean.getLowValue();
                } else {
                    lastSpo2 = 0;
                    lastSpo2High = 0;
                    lastSpo2Low = 0;
                }
                Message message = new Message();
                message.what = 39;
                message.obj = spo2s3;
                handler.sendMessage(message);
            }
        }).start();
    }

    private int healthIndex1;

    /**
     * HRV：
     */
    private void updateDayHrv(List<HrvStatisticsBean> hrvData, int isHrv, int isRtkHrv) {
        if (hrvData != null && hrvData.size() > 0) {
            Devices myDevices = MyApplication.getInstance().getMyDevices();
            if (myDevices != null) {
                // With no device, currService keeps whatever value it held from an earlier call.
                currService = SpUtil.getConnectService(getMyActivity(), myDevices.getName(), myDevices.getMac());
            }
            if (TextUtils.equals(currService, "service is UK")) {
                int hrvAvg = 0;
                // The loop overwrites on every bean with values, so hrvAvg ends as the first value
                // of the last bean that has any. For beans [70], [], [65, 80] it is 65.
                for (int i = 0; i < hrvData.size(); i++) {
                    List<Integer> hrvs = hrvData.get(i).getHrvs();
                    if (hrvs != null && hrvs.size() > 0)
                        hrvAvg = hrvs.get(0);
                }
                if (hrvAvg > 0) {
                    mBinding.homeChartLayout.tv_avg_hrv_value.setText(hrvAvg + "");
                    mBinding.homeShortLayout.tv_avg_hrv_value2.setText(hrvAvg + "");
                } else {
                    mBinding.homeChartLayout.tv_avg_hrv_value.setText("--");
                    mBinding.homeShortLayout.tv_avg_hrv_value2.setText("--");
                }

                if (avgHrv > 0) {
                    mBinding.homeChartLayout.tv_hrv_num.setText(avgHrv + getMyActivity().getResources().getString(R.string.app_hrv_unit));
                    mBinding.homeShortLayout.tv_hrv_num2.setText(avgHrv + getMyActivity().getResources().getString(R.string.app_hrv_unit));

                    mBinding.homeShortLayout.tv_avg_hrv2.setText(getMyActivity().getResources().getString(R.string.app_recent) + "HRV：");
                    mBinding.homeChartLayout.tv_avg_hrv.setText(getMyActivity().getResources().getString(R.string.app_recent) + "HRV：");
                } else {
                    mBinding.homeChartLayout.tv_hrv_num.setText("--");
                    mBinding.homeShortLayout.tv_hrv_num2.setText("--");

                    mBinding.homeShortLayout.tv_avg_hrv2.setText(getMyActivity().getResources().getString(R.string.app_recent) + "HRV：--");
                    mBinding.homeChartLayout.tv_avg_hrv.setText(getMyActivity().getResources().getString(R.string.app_recent) + "HRV：--");
                }
                mBinding.homeShortLayout.tv_health_index2.setText(getMyActivity().getResources().getString(R.string.app_avg_hrv2));
                mBinding.homeChartLayout.tv_health_index.setText(getMyActivity().getResources().getString(R.string.app_avg_hrv2));
            } else {
                mBinding.homeShortLayout.tv_avg_hrv2.setText(getMyActivity().getResources().getString(R.string.app_avg_hrv));
                mBinding.homeChartLayout.tv_avg_hrv.setText(getMyActivity().getResources().getString(R.string.app_avg_hrv));
                mBinding.homeShortLayout.tv_health_index2.setText(getMyActivity().getResources().getString(R.string.app_hrv_health_index));
                mBinding.homeChartLayout.tv_health_index.setText(getMyActivity().getResources().getString(R.string.app_hrv_health_index));
                // The health index is shown only when both it and avgHrv are positive. Otherwise
                // both views fall back to empty markers together.
                if (healthIndex1 > 0 && avgHrv > 0) {
                    mBinding.homeChartLayout.tv_hrv_num.setText(healthIndex1 + "");
                    mBinding.homeChartLayout.tv_avg_hrv_value.setText(avgHrv + "");
                } else {
                    mBinding.homeChartLayout.tv_hrv_num.setText(getMyActivity().getResources().getString(R.string.app_empty));
                    mBinding.homeChartLayout.tv_avg_hrv_value.setText("--");
                }

                if (healthIndex1 > 0 && avgHrv > 0) {
                    mBinding.homeShortLayout.tv_hrv_num2.setText(healthIndex1 + "");
                    mBinding.homeShortLayout.tv_avg_hrv_value2.setText(avgHrv + "");
                } else {
                    mBinding.homeShortLayout.tv_hrv_num2.setText(getMyActivity().getResources().getString(R.string.app_empty));
                    mBinding.homeShortLayout.tv_avg_hrv_value2.setText("--");
                }
            }
            // A non-positive average clears both charts. isHrv is checked before isRtkHrv, and
            // when neither is 1 the charts keep their earlier data.
            if (avgHrv <= 0) {
                mBinding.homeChartLayout.hv_hrv.setData(null);
                mBinding.homeChartLayout.hv_hrv_rtk.setData(null);
            } else if (isHrv == 1) {
                mBinding.homeChartLayout.hv_hrv.setData(hrvData);
            } else if (isRtkHrv == 1) {
                mBinding.homeChartLayout.hv_hrv_rtk.setData(hrvData);
            }
        } else {
            // With no HRV data the label texts are left as they were, and only the values and
            // charts are cleared.
            Logger.d("HomeFragmentNew", "hrvData=null");
            mBinding.homeChartLayout.hv_hrv.setData(null);
            mBinding.homeChartLayout.hv_hrv_rtk.setData(null);
            mBinding.homeChartLayout.tv_hrv_num.setText(getMyActivity().getResources().getString(R.string.app_empty));
            mBinding.homeChartLayout.tv_avg_hrv_value.setText("--");

            mBinding.homeShortLayout.tv_hrv_num2.setText(getMyActivity().getResources().getString(R.string.app_empty));
            mBinding.homeShortLayout.tv_avg_hrv_value2.setText("--");
        }
    }

    /**
     * Ecg
     */
    private void updateDayEcg(EcgData ecgData) {
        // 200 is the fallback scale, used when there is no data or no usable samples.
        int adc = 200;
        if (ecgData != null) {
            mBinding.homeChartLayout.tv_ecg_avage_num.setText(DateUtil.formatHms(ecgData.getT()));
            mBinding.homeShortLayout.tv_ecg_avage_num2.setText(DateUtil.formatHms(ecgData.getT()));
            List<Integer> ecgSigns = ecgData.getFilterSigns();
            if (ecgSigns != null) {
                int adc_up = 0, adc_down = 0, total_up = 0, total_down = 0;
                // Samples at 0 or with magnitude 3000 or more are left out of both averages.
                for (int sign : ecgSigns) {
                    if (sign > 0 && sign < 3000) {
                        adc_up += sign;
                        total_up++;
                    } else if (sign < 0 && sign > -3000) {
                        adc_down += sign;
                        total_down++;
                    }
                }
                int up, down;
                // Integer division truncates toward zero. For samples 400, 600, -300: up = 500,
                // down = -300, adc = 500, then halved to 250.
                up = total_up > 0 ? adc_up / total_up : 0;
                down = total_down > 0 ? adc_down / total_down : 0;
                adc = Math.max(Math.abs(up), Math.abs(down));
                // If neither side had samples, both averages are 0 and the scale falls back to
                // 200.
                adc = adc > 0 ? adc / 2 : 200;

                mBinding.homeChartLayout.efv_ecg.setAdc(ecgSigns, adc);
            } else {
                mBinding.homeChartLayout.efv_ecg.setAdc(new ArrayList<>(), adc);
                // The time text set above is overwritten here, so a record without signals shows
                // the empty marker.
                mBinding.homeChartLayout.tv_ecg_avage_num.setText(getMyActivity().getResources().getString(R.string.app_empty));
                mBinding.homeShortLayout.tv_ecg_avage_num2.setText(getMyActivity().getResources().getString(R.string.app_empty));
            }
        } else {
            mBinding.homeChartLayout.efv_ecg.setAdc(new ArrayList<>(), adc);
            mBinding.homeChartLayout.tv_ecg_avage_num.setText(getMyActivity().getResources().getString(R.string.app_empty));
            mBinding.homeShortLayout.tv_ecg_avage_num2.setText(getMyActivity().getResources().getString(R.string.app_empty));
        }
    }
}

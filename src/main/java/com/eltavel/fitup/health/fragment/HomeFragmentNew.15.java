package com.eltavel.fitup.health.fragment;

import android.os.Message;
import android.view.View;
import com.eltavel.fitup.R;
import com.eltavel.fitup.databinding.FragmentHomeNewBinding;
import com.eltavel.fitup.deviceopt.v2.moudle.data.CSDaoManager;
import com.eltavel.fitup.health.dao.BloodPressureDao;
import com.eltavel.fitup.health.dao.BloodSugarDao;
import com.eltavel.fitup.health.dao.HeartRateDao;
import com.eltavel.fitup.health.model.BloodPressureBean;
import com.eltavel.fitup.health.model.BloodSugarStatisticsBean;
import com.eltavel.fitup.health.model.BpStatisticsBean;
import com.eltavel.fitup.health.model.HrStatisticsBean;
import com.eltavel.fitup.health.viewmodel.HomeViewModel;
import com.eltavel.fitup.mvvm.BaseVMFragment;
import com.eltavel.fitup.utils.FloatUtil;
import com.eltavel.fitup.utils.Logger;
import com.eltavel.fitup.utils.SpUtil;
import com.eltavel.fitup.utils.Utils;
import com.evmero.protocol.listener.base.IBleWriteResponse;
import java.util.ArrayList;
import java.util.List;

/**
 * Home screen showing one day of heart rate, blood pressure and blood sugar, each in both the
 * chart layout and the short layout. Queries run on worker threads and return through the handler
 * as messages 10, 11 and 70.
 */
public class HomeFragmentNew extends BaseVMFragment<FragmentHomeNewBinding, HomeViewModel> implements View.OnClickListener, IBleWriteResponse {
    /**
     * 心率统计数据
     */
    private int rateSum;
    private int rateMax;
    private int rateMin;
    private int rateAverage;
    private int rateRecent;
    private int maxRate;
    /**
     * 血压统计数据
     */
    private int bpMax;
    private int bpMin;
    /*最新一组血压*/
    private int lastHigh;
    private int lastLow;
    /*最高血压*/
    private int maxHigh;
    private int maxLow;
    /**
     * 血糖统计数据
     */
    private float gluAvg;
    private float gluMax;
    private float gluMin;
    private float gluAverage;
    private float gluRecent;

    private MyHandler handler;

    private boolean isAdded;

    private void updateDayGlu(List<BloodSugarStatisticsBean> glus) {
        if (glus != null && !glus.isEmpty()) {
            // Views are written only while isAdded is true. Otherwise the queried data is dropped.
            if (isAdded) {
                String gluUnit = SpUtil.getGluUnit(getMyActivity());

                mBinding.homeChartLayout.hrv_blood_sugar.setGlus(glus, gluAverage, FloatUtil.formatGLuMax(gluMax), FloatUtil.formatGLuMin(gluMin), 15f);
                mBinding.homeChartLayout.tv_sugar_unit.setVisibility(View.VISIBLE);

                mBinding.homeShortLayout.tv_sugar_unit2.setVisibility(View.VISIBLE);
                if (Utils.checkGluUnit(gluUnit)) {
                    //mmol/L
                    mBinding.homeChartLayout.tv_sugar_avage_num.setText("" + gluRecent);
                    mBinding.homeChartLayout.tv_recent_sugar_num.setText(gluMax + " " + getMyActivity().getResources().getString(R.string.app_blood_sugar_unit));

                    mBinding.homeShortLayout.tv_sugar_avage_num2.setText("" + gluRecent);
                    mBinding.homeShortLayout.tv_recent_sugar_num2.setText(gluMax + " " + getMyActivity().getResources().getString(R.string.app_blood_sugar_unit));

                    mBinding.homeChartLayout.tv_sugar_unit.setText(getMyActivity().getResources().getString(R.string.app_blood_sugar_unit));
                    mBinding.homeShortLayout.tv_sugar_unit2.setText(getMyActivity().getResources().getString(R.string.app_blood_sugar_unit));
                } else {
                    //mg/dl
                    mBinding.homeChartLayout.tv_sugar_avage_num.setText("" + FloatUtil.parser1Round(gluRecent * 18f));
                    mBinding.homeChartLayout.tv_recent_sugar_num.setText(FloatUtil.parser1Round(gluMax * 18f) + " " + getMyActivity().getResources().getString(R.string.app_blood_sugar_unit1));

                    mBinding.homeShortLayout.tv_sugar_avage_num2.setText("" + FloatUtil.parser1Round(gluRecent * 18f));
                    mBinding.homeShortLayout.tv_recent_sugar_num2.setText(FloatUtil.parser1Round(gluMax * 18f) + " " + getMyActivity().getResources().getString(R.string.app_blood_sugar_unit1));

                    mBinding.homeChartLayout.tv_sugar_unit.setText(getMyActivity().getResources().getString(R.string.app_blood_sugar_unit1));
                    mBinding.homeShortLayout.tv_sugar_unit2.setText(getMyActivity().getResources().getString(R.string.app_blood_sugar_unit1));
                }
                Logger.d("HomeFragmentNew", "更新血糖图表 gluMax=" + gluMax + "\tgluMin=" + gluMin);
            }
        } else {
            if (isAdded) {
                mBinding.homeChartLayout.hrv_blood_sugar.setGlus(null, 0, 15, 0, 15);
                mBinding.homeChartLayout.tv_sugar_avage_num.setText(getMyActivity().getResources().getString(R.string.app_empty));
                mBinding.homeChartLayout.tv_recent_sugar_num.setText("--");
                mBinding.homeChartLayout.tv_sugar_unit.setVisibility(View.GONE);

                mBinding.homeShortLayout.tv_sugar_avage_num2.setText(getMyActivity().getResources().getString(R.string.app_empty));
                mBinding.homeShortLayout.tv_recent_sugar_num2.setText("--");
                mBinding.homeShortLayout.tv_sugar_unit2.setVisibility(View.GONE);
            }
        }

    }

    private void updateDayRate(List<HrStatisticsBean> hrbs) {
        if (hrbs != null && hrbs.size() > 0) {
            if (isAdded) {
                mBinding.homeChartLayout.hrv_rate.setHrbs(hrbs, rateAverage, rateMax, rateMin, maxRate);
                mBinding.homeChartLayout.tv_rate_num.setText("" + rateAverage);
                mBinding.homeChartLayout.tv_rate_unit.setVisibility(View.VISIBLE);
                mBinding.homeChartLayout.tv_recent_rate_num.setText(rateRecent + " " + getMyActivity().getResources().getString(R.string.app_limit_unit));

                mBinding.homeShortLayout.tv_rate_num2.setText("" + rateAverage);
                mBinding.homeShortLayout.tv_rate_unit2.setVisibility(View.VISIBLE);
                mBinding.homeShortLayout.tv_recent_rate_num2.setText(rateRecent + " " + getMyActivity().getResources().getString(R.string.app_limit_unit));

            }
        } else {
            if (isAdded) {
                // The empty chart still gets a 40 to 160 range so its axis can be drawn.
                mBinding.homeChartLayout.hrv_rate.setHrbs(null, 0, 160, 40, maxRate);
                mBinding.homeChartLayout.tv_rate_num.setText(getMyActivity().getResources().getString(R.string.app_empty));
                mBinding.homeChartLayout.tv_rate_unit.setVisibility(View.GONE);
                mBinding.homeChartLayout.tv_recent_rate_num.setText(getMyActivity().getResources().getString(R.string.app_empty));

                mBinding.homeShortLayout.tv_rate_num2.setText(getMyActivity().getResources().getString(R.string.app_empty));
                mBinding.homeShortLayout.tv_rate_unit2.setVisibility(View.GONE);
                mBinding.homeShortLayout.tv_recent_rate_num2.setText(getMyActivity().getResources().getString(R.string.app_empty));
            }
        }
    }

    /**
     * Same as updateDayRate but draws on hrv_rate2. Both write the same text views, so the last
     * call wins.
     */
    private void updateDayRate2(List<HrStatisticsBean> hrbs) {
        if (hrbs != null && hrbs.size() > 0) {
            if (isAdded) {
                mBinding.homeChartLayout.hrv_rate2.setHrbs(hrbs, rateAverage, rateMax, rateMin, maxRate);
                mBinding.homeChartLayout.tv_rate_num.setText("" + rateAverage);
                mBinding.homeChartLayout.tv_rate_unit.setVisibility(View.VISIBLE);
                mBinding.homeChartLayout.tv_recent_rate_num.setText(rateRecent + " " + getMyActivity().getResources().getString(R.string.app_limit_unit));

                mBinding.homeShortLayout.tv_rate_num2.setText("" + rateAverage);
                mBinding.homeShortLayout.tv_rate_unit2.setVisibility(View.VISIBLE);
                mBinding.homeShortLayout.tv_recent_rate_num2.setText(rateRecent + " " + getMyActivity().getResources().getString(R.string.app_limit_unit));

            }
        } else {
            if (isAdded) {
                mBinding.homeChartLayout.hrv_rate2.setHrbs(null, 0, 160, 40, maxRate);
                mBinding.homeChartLayout.tv_rate_num.setText(getMyActivity().getResources().getString(R.string.app_empty));
                mBinding.homeChartLayout.tv_rate_unit.setVisibility(View.GONE);
                mBinding.homeChartLayout.tv_recent_rate_num.setText(getMyActivity().getResources().getString(R.string.app_empty));

                mBinding.homeShortLayout.tv_rate_num2.setText(getMyActivity().getResources().getString(R.string.app_empty));
                mBinding.homeShortLayout.tv_rate_unit2.setVisibility(View.GONE);
                mBinding.homeShortLayout.tv_recent_rate_num2.setText(getMyActivity().getResources().getString(R.string.app_empty));
            }
        }
    }

    /**
     * t is the window start in milliseconds. The query runs on a new thread, and the result list
     * reaches the handler as message 70.
     */
    private void queryDayGlu(final long t) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                BloodSugarDao glud = CSDaoManager.getInstance().getBloodSugarDao();
                // The fields are shared with the UI update, so they are reset before each query.
                // They are all set before message 70 is sent.
                gluAvg = 0f;
                gluMax = 0f;
                gluMin = 0f;
                gluAverage = 0f;
                gluRecent = 0f;
                List<BloodSugarStatisticsBean> gluDatas = new ArrayList<>();
                for (int i = 0; i < 24; i++) {

                    // Hour i covers t + i * 3,600,000 through t + i * 3,600,000 + 3,599,999 ms
                    // inclusive, so adjacent hours never share a millisecond. 3600 * i is at most
                    // 82,800 and fits in an int before the long multiply.
                    BloodSugarStatisticsBean gluStatistics = glud.queryGluStatistics(t, t + 3600 * i * 1000L, t + 3600 * i * 1000L + 3599999L);
                    // Hours without a positive average are skipped, so gluDatas holds only hours
                    // that have readings and its index is not the hour.
                    if (gluStatistics != null && gluStatistics.getAvgGlu() > 0) {
                        if (i == 0) {
                            gluAvg = gluStatistics.getAvgGlu();
                            gluMax = gluStatistics.getMax();
                            // A minimum of 0 is ignored so it cannot drag gluMin down to zero.
                            if (gluStatistics.getMin() > 0)
                                gluMin = gluStatistics.getMin();
                        } else {
                            gluAvg += gluStatistics.getAvgGlu();
                            gluMax = Math.max(gluMax, gluStatistics.getMax());
                            if (gluStatistics.getMin() > 0)
                                gluMin = Math.min(gluMin, gluStatistics.getMin());
                        }
                        gluDatas.add(gluStatistics);
                    }

                }
                // gluAverage comes from the DAO for the whole day. gluAvg is a running sum of
                // hourly averages, not a mean.
                gluAverage = glud.getAvgGlu(t);
                gluRecent = glud.getRecentGlu(t);
                Message m = new Message();
                m.what = 70;
                m.obj = gluDatas;
                handler.sendMessage(m);
            }
        }).start();
    }

    private void queryDayRate(final long t) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                HeartRateDao hrd = CSDaoManager.getInstance().getHeartRateDao();
                rateSum = 0;
                rateMax = 0;
                rateMin = 0;
                rateAverage = 0;
                rateRecent = 0;

                // Style 1 uses 24 hourly buckets, any other value uses 144 ten-minute buckets.
                // Both cover 24 * 3,600,000 = 144 * 600,000 = 86,400,000 ms.
                if (SpUtil.getRateStyle(getMyActivity().getApplicationContext()) == 1) {
                    //查看近24小时的心率
                    List<HrStatisticsBean> hrbs = hrd.queryStatistics4(t, t, 24, 3600 * 1000L, true);

                    for (HrStatisticsBean hrb : hrbs) {

                        rateSum += hrb.getAvgHr();
                        rateMax = Math.max(rateMax, hrb.getMax());
                        // Zero means no minimum has been taken yet, so the first bucket's minimum
                        // seeds it instead of losing to Math.min against 0.
                        if (rateMin == 0) {
                            rateMin = hrb.getMin();
                        } else {
                            rateMin = Math.min(rateMin, hrb.getMin());
                        }
                    }
                    // The shown average comes from the DAO for the whole day. rateSum only
                    // accumulates bucket averages and is not divided here.
                    rateAverage = hrd.getAvgRate(t);
                    rateRecent = hrd.getRecent(t);
                    // Pads the axis to whole tens with two tens of headroom, e.g. a peak of 87
                    // gives (8 + 2) * 10 = 100. Integer division drops the ones digit first. With
                    // no buckets rateMax stays 0 and becomes 20.
                    rateMax = (rateMax / 10 + 2) * 10;
                    // Same padding downward, e.g. a low of 63 gives (6 - 2) * 10 = 40. With no
                    // buckets rateMin stays 0 and becomes -20.
                    rateMin = (rateMin / 10 - 2) * 10;
                    Message m = new Message();
                    m.what = 10;
                    m.obj = hrbs;
                    handler.sendMessage(m);

                } else {
                    //查看一天的心率
                    List<HrStatisticsBean> hrbs = hrd.queryStatistics4(t, t, 144, 600 * 1000L, true);

                    for (HrStatisticsBean hrb : hrbs) {

                        rateSum += hrb.getAvgHr();
                        rateMax = Math.max(rateMax, hrb.getMax());
                        if (rateMin == 0) {
                            rateMin = hrb.getMin();
                        } else {
                            rateMin = Math.min(rateMin, hrb.getMin());
                        }
                    }
                    rateAverage = hrd.getAvgRate(t);
                    rateRecent = hrd.getRecent(t);
                    rateMax = (rateMax / 10 + 2) * 10;
                    rateMin = (rateMin / 10 - 2) * 10;
                    Message m = new Message();
                    m.what = 10;
                    m.obj = hrbs;
                    handler.sendMessage(m);
                }

            }
        }).start();


    }

    private void updateDayBp(List<BpStatisticsBean> bpbs) {
        if (bpbs != null && bpbs.size() > 0) {
            if (isAdded) {
                // queryDayBp always fills 24 hourly entries, so bpbs is never empty after a query.
                // Zero maxHigh and maxLow is what marks a day with no raw readings.
                if (maxHigh == 0 && maxLow == 0) {
                    mBinding.homeChartLayout.bpv_pressure.setData(null, bpMax, bpMin);
                    mBinding.homeChartLayout.bpv_pressure.setData(null, 120, 30);
                    mBinding.homeChartLayout.tv_pressure_num.setText(getMyActivity().getResources().getString(R.string.app_empty));
                    mBinding.homeChartLayout.tv_max_pressure_num.setText(getMyActivity().getResources().getString(R.string.app_empty));

                    mBinding.homeShortLayout.tv_pressure_num2.setText(getMyActivity().getResources().getString(R.string.app_empty));
                    mBinding.homeShortLayout.tv_max_pressure_num2.setText(getMyActivity().getResources().getString(R.string.app_empty));
                } else {
                    mBinding.homeChartLayout.bpv_pressure.setData(bpbs, bpMax, bpMin);
                    String latest = lastHigh + "/" + lastLow;
                    mBinding.homeChartLayout.tv_pressure_num.setText(latest);
                    String highest = maxHigh + "/" + maxLow;
                    mBinding.homeChartLayout.tv_max_pressure_num.setText(highest);

                    mBinding.homeShortLayout.tv_pressure_num2.setText(latest);
                    mBinding.homeShortLayout.tv_max_pressure_num2.setText(highest);
                }
            }
        } else {
            if (isAdded) {
                mBinding.homeChartLayout.bpv_pressure.setData(null, 120, 30);
                mBinding.homeChartLayout.tv_pressure_num.setText(getMyActivity().getResources().getString(R.string.app_empty));
                mBinding.homeChartLayout.tv_max_pressure_num.setText(getMyActivity().getResources().getString(R.string.app_empty));

                mBinding.homeShortLayout.tv_pressure_num2.setText(getMyActivity().getResources().getString(R.string.app_empty));
                mBinding.homeShortLayout.tv_max_pressure_num2.setText(getMyActivity().getResources().getString(R.string.app_empty));
            }

        }
    }

    /**
     * Results go to the handler as message 11. The bp fields are set before it is sent.
     */
    private void queryDayBp(final long t) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                BloodPressureDao bngd = CSDaoManager.getInstance().getBloodPressureDao();
                List<BpStatisticsBean> bpbs = new ArrayList<>();
                // Every hour is added whether or not it has readings, so list index i is hour i.
                for (int i = 0; i < 24; i++) {
                    BpStatisticsBean bpb = bngd.queryStatistics(t + i * 3600 * 1000L, t + i * 3600 * 1000L + 3599999L);
                    bpbs.add(bpb);
                }
                // The range ends one minute before the window closes: t + 86,400,000 - 60,000 = t
                // + 86,340,000 ms.
                List<BloodPressureBean> allData = bngd.queryBetweenTime(t, t + 3600 * 1000L * 24 - 60 * 1000);
                // Start values keep the axis at least 50 to 150 wide before padding, so a day of
                // 120/80 readings still pads to 170/30.
                bpMax = 150;
                bpMin = 50;

                maxHigh = 0;
                maxLow = 0;
                lastHigh = 0;
                lastLow = 0;
                if (allData != null && allData.size() > 0) {
                    for (int i = 0; i < allData.size(); i++) {
                        BloodPressureBean data = allData.get(i);
                        int high = data.getHighPressure();
                        int low = data.getLowPressure();
                        // Keeps the diastolic value from the same reading as the highest systolic,
                        // so "highest" shows a real pair. Strict > keeps the earliest of equal
                        // peaks.
                        if (high > maxHigh) {
                            maxHigh = high;
                            maxLow = low;
                        }
                        bpMax = Math.max(bpMax, high);
                        bpMin = Math.min(bpMin, low);

                        // Taken from the last element of allData. It is the latest reading only if
                        // the DAO returns the list in time order.
                        lastHigh = high;
                        lastLow = low;
                    }
                    // Padding is applied only when there are readings, e.g. a systolic peak of 162
                    // gives (16 + 2) * 10 = 180. A day without readings keeps the 150/50 default
                    // range.
                    bpMax = (bpMax / 10 + 2) * 10;
                    bpMin = (bpMin / 10 - 2) * 10;
                }
                Message m = new Message();
                m.what = 11;
                m.obj = bpbs;
                handler.sendMessage(m);
            }
        }).start();
    }
}

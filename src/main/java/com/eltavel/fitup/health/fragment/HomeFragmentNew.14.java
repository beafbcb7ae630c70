package com.eltavel.fitup.health.fragment;
import android.os.Message;
import android.view.View;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.eltavel.fitup.R;
import com.eltavel.fitup.common.MyApplication;
import com.eltavel.fitup.databinding.FragmentHomeNewBinding;
import com.eltavel.fitup.deviceopt.v2.moudle.data.CSDaoManager;
import com.eltavel.fitup.health.activity.MainActivityNew;
import com.eltavel.fitup.health.dao.SleepDataDao;
import com.eltavel.fitup.health.model.DevFunBean;
import com.eltavel.fitup.health.model.DownloadDataBean;
import com.eltavel.fitup.health.model.EcgData;
import com.eltavel.fitup.health.model.GetDataByDateBean;
import com.eltavel.fitup.health.model.HealthDataFilter;
import com.eltavel.fitup.health.model.HomeBloodFatContinuousMonitoringBean;
import com.eltavel.fitup.health.model.HomeBpBean;
import com.eltavel.fitup.health.model.HomeGluBean;
import com.eltavel.fitup.health.model.HomeHrvBean;
import com.eltavel.fitup.health.model.HomeRateBean;
import com.eltavel.fitup.health.model.HomeSpo2Bean;
import com.eltavel.fitup.health.model.HomeTempBean;
import com.eltavel.fitup.health.model.HomeUricAcidContinuousMonitoringBean;
import com.eltavel.fitup.health.model.QueryTime;
import com.eltavel.fitup.health.model.SleepDataBean;
import com.eltavel.fitup.health.util.DownloadDataUtils;
import com.eltavel.fitup.health.viewmodel.HomeViewModel;
import com.eltavel.fitup.login.model.UserInfoResultBean;
import com.eltavel.fitup.mvvm.BaseVMFragment;
import com.eltavel.fitup.network.FitupHttpUtil;
import com.eltavel.fitup.network.HttpCallBack;
import com.eltavel.fitup.utils.DateUtil;
import com.eltavel.fitup.utils.Logger;
import com.eltavel.fitup.utils.SpUtil;
import com.evmero.protocol.listener.base.IBleWriteResponse;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.CountDownLatch;

public class HomeFragmentNew extends BaseVMFragment<FragmentHomeNewBinding, HomeViewModel> implements View.OnClickListener, IBleWriteResponse {

    /**
     * 已下载的数据段落
     */
    private int downLoadIndex;
    private int downloadSize;

    private MyHandler handler;
    private boolean isAdded;
    private int sleepType;
    private int span2;
    private int accurateType;

    /**
     * Nothing is requested when no user info is available. The session and user IDs both come from
     * that user info.
     */
    private void downloadDataByDate(final boolean needShowProgress, final String endDate, final int day) {
        // A new formatter is built on each call, so no SimpleDateFormat instance is shared between
        // threads. The date is parsed in the device's default time zone.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        UserInfoResultBean uirb = ((MyApplication) getMyActivity().getApplication()).getUirb();
        if (uirb != null) {

            QueryTime t = new QueryTime();
            Date endDate2 = null;
            try {
                endDate2 = dateFormat.parse(endDate);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (endDate2 != null) {
                // The upper bound is the end date's midnight in seconds plus one day, so records
                // from the whole end day are included. For example, a midnight of 1,700,000,000 s
                // gives lt = 1,700,086,400.
                long lt=(endDate2.getTime() / 1000 + 24 * 3600);
                t.set$lt(lt);
                // The window starts day days before lt. Casting to long before multiplying keeps
                // large day counts from overflowing int arithmetic. With day = 7 the window is
                // 604,800 s long.
                t.set$gte(lt  - ((long) day * 24 * 3600));
            }

            GetDataByDateBean gdb = new GetDataByDateBean();
            gdb.setSessionID(uirb.getSessionID());
            gdb.setUserID(uirb.getUserID());
            gdb.setT(t);
            HealthDataFilter healthDataFilter = new HealthDataFilter();
            healthDataFilter.setT(t);
            gdb.setFilter(healthDataFilter);
            gdb.setDays(day);

            FitupHttpUtil.getInstance((MyApplication) getMyActivity().getApplication()).getDataByDate2(gdb, new HttpCallBack() {
                @Override
                public void onNetWorkError() {
                    Logger.i("HomeFragmentNew", "onNetWorkError");
                    Message message = new Message();
                    message.what = 3;
                    message.obj = needShowProgress;
                    handler.sendMessage(message);
                }

                @Override
                public void onStart() {
                    Logger.i("HomeFragmentNew", "onStart");
                    Message message = new Message();
                    message.what = 24;
                    message.obj = needShowProgress;
                    handler.sendMessage(message);
                }

                @Override
                public void onSuccess(final String response) {
                    // Message 3 is posted before parsing starts. Parsing then runs on its own
                    // thread, so this callback returns without waiting for it.
                    Logger.d("HomeFragmentNew", "getDataByDate2 onSuccess response=");
                    Message message = new Message();
                    message.what = 3;
                    message.obj = needShowProgress;
                    handler.sendMessage(message);
                    parseDownloadData(response, needShowProgress, endDate);
                }

                @Override
                public void onFail(String msg) {
                    Logger.i("HomeFragmentNew", "onFail");
                    Message message = new Message();
                    message.what = 3;
                    message.obj = needShowProgress;
                    handler.sendMessage(message);
                }
            });
        }
    }

    /**
     * The sync dialog is shown only for calls that asked for progress. It assumes the host
     * activity is MainActivityNew.
     */
    private void checkShoProgress(boolean needShowProgress) {
        if (needShowProgress) {
            ((MainActivityNew) getMyActivity()).showLoading(getMyActivity().getResources().getString(R.string.app_sync_data));
        }
    }

    /**
     * Only when needShowProgress is true does this dismiss the loading dialog, reload local data
     * and schedule message 34 after 2000 ms.
     */
    private void goConnect(boolean needShowProgress) {
        if (needShowProgress) {
            ((MainActivityNew) getMyActivity()).dismissLoading();
            Logger.d("HomeFragmentNew", "goConnect getLocalData");
            getLocalData();
            handler.sendEmptyMessageDelayed(34, 2000);
        }
    }

    private void parseDownloadData(final String response, final boolean needShowProgress, final String endDate) {
        // Gson parsing and the database writes run off the calling thread. Their results reach the
        // UI only as handler messages.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Logger.d("HomeFragmentNew", "parseDownloadData() \tshowProgress=" + needShowProgress
                        + "\tendDate=" + endDate);
                // A null response, a response without the markers, and an empty record list all
                // end in message 3 without saving anything.
                if (response != null) {
                    // The records sit between the "BEG" and "EOF" markers
                    int begIndex = response.indexOf("BEG");
                    int eofIndex = response.indexOf("EOF");
                    // Requires both markers. An EOF at index 3 or lower leaves no room for the BEG
                    // marker in front of it.
                    if (begIndex >= 0 && eofIndex > 3) {
                        // Skips the three marker characters after BEG and drops the one character
                        // just before EOF. The list brackets are added below so that Gson can
                        // parse the records as one JSON array.
                        String json = response.substring(begIndex + 3, eofIndex - 1);
                        StringBuffer sb = new StringBuffer();
                        sb.append("[");
                        sb.append(json);
                        sb.append("]");
                        List<DownloadDataBean> downloadDataBeans = new Gson().fromJson(sb.toString(), new TypeToken<List<DownloadDataBean>>() {
                        }.getType());
                        if (downloadDataBeans != null && downloadDataBeans.size() > 0) {
                            // When needShowProgress is true, the data goes through the latch-based
                            // save path and the last download date is recorded. Otherwise
                            // translateData3 stores it and no date is recorded.
                            if (needShowProgress) {
                                translateData2(downloadDataBeans);
                                SpUtil.setLastDowloadDate(getMyActivity().getApplicationContext(), endDate);
                            } else {
                                DownloadDataUtils.getInstance((MyApplication) getMyActivity().getApplication()).translateData3(downloadDataBeans);
                            }
                            // The download is marked finished only once the segment index has
                            // reached the segment count.
                            if (downLoadIndex >= downloadSize) {
                                SpUtil.setDowload(getMyActivity().getApplicationContext(), true);
                            }
                        } else {
                            Logger.i("HomeFragmentNew", "downloadDataBeans is null");
                            Message message = new Message();
                            message.what = 3;
                            message.obj = needShowProgress;
                            handler.sendMessage(message);
                        }
                    } else {
                        Logger.i("HomeFragmentNew", "no beg and eof");
                        Message message = new Message();
                        message.what = 3;
                        message.obj = needShowProgress;
                        handler.sendMessage(message);
                    }
                } else {
                    Logger.i("HomeFragmentNew", "response is null");
                    Message message = new Message();
                    message.what = 3;
                    message.obj = needShowProgress;
                    handler.sendMessage(message);
                }
            }
        }).start();
    }

    /**
     * Splits the downloaded records into per-type lists and then saves each list. It runs on a new
     * thread so the waiting on the latch stays off the caller.
     */
    private void translateData2(final List<DownloadDataBean> downloadDataBeans) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (downloadDataBeans != null && downloadDataBeans.size() > 0) {
                    // The latch is handed to every save call. await below blocks this worker
                    // thread until the count reaches zero.
                    CountDownLatch latch = new CountDownLatch(10);
                    List totalStep = new ArrayList<>();
                    List totalSleep = new ArrayList<>();
                    List<HomeRateBean> totalHomeRate = new ArrayList<>();
                    List<HomeBpBean> totalHomeBp = new ArrayList<>();
                    List<HomeSpo2Bean> totalHomeSpo2 = new ArrayList<>();
                    List<HomeHrvBean> totlalHomeHrv = new ArrayList<>();
                    List<DevFunBean> totalDevFun = new ArrayList<>();
                    List<EcgData> totalEcgData = new ArrayList<>();
                    List<HomeTempBean> totalTempData = new ArrayList<>();
                    List<HomeGluBean> totalHomeGlube = new ArrayList<>();
                    List<HomeUricAcidContinuousMonitoringBean> totalHomeUricAcidDataList = new ArrayList<>();
                    List<HomeBloodFatContinuousMonitoringBean> totalHomeGluFat = new ArrayList<>();
                    long startTime = System.currentTimeMillis();
                    DownloadDataUtils.getInstance((MyApplication) getMyActivity().getApplication()).dearDlownload2(downloadDataBeans,
                            totalStep, totalSleep, totalHomeRate, totalHomeBp, totalHomeSpo2, totlalHomeHrv,
                            totalDevFun, totalEcgData, totalTempData, totalHomeGlube, totalHomeUricAcidDataList, totalHomeGluFat);
                    Logger.d("HomeFragmentNew", "totalStep.size=" + totalStep.size() + "totalSleep.size=" + totalSleep.size());
                    DownloadDataUtils.getInstance((MyApplication) getMyActivity().getApplication()).saveStep(totalStep, latch);
                    DownloadDataUtils.getInstance((MyApplication) getMyActivity().getApplication()).saveSleep(totalSleep, latch);
                    DownloadDataUtils.getInstance((MyApplication) getMyActivity().getApplication()).saveRate(totalHomeRate, latch);
                    DownloadDataUtils.getInstance((MyApplication) getMyActivity().getApplication()).saveBp(totalHomeBp, latch);
                    DownloadDataUtils.getInstance((MyApplication) getMyActivity().getApplication()).saveSpo2(totalHomeSpo2, latch);
                    DownloadDataUtils.getInstance((MyApplication) getMyActivity().getApplication()).saveHrv(totlalHomeHrv, latch);
                    DownloadDataUtils.getInstance((MyApplication) getMyActivity().getApplication()).saveDevFun(totalDevFun, latch);
                    DownloadDataUtils.getInstance((MyApplication) getMyActivity().getApplication()).saveEcg(totalEcgData, latch);
                    DownloadDataUtils.getInstance((MyApplication) getMyActivity().getApplication()).saveTemp(totalTempData, latch);
                    DownloadDataUtils.getInstance((MyApplication) getMyActivity().getApplication()).saveGlu(totalHomeGlube, latch);
                    DownloadDataUtils.getInstance((MyApplication) getMyActivity().getApplication()).saveUricAcidContinuousMonitoring(totalHomeUricAcidDataList, latch);
                    DownloadDataUtils.getInstance((MyApplication) getMyActivity().getApplication()).saveBloodFatContinuousMonitoring(totalHomeGluFat, latch);
                    try {
                        latch.await();
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        Logger.i("HomeFragmentNew", "save seconds=" + (System.currentTimeMillis() - startTime) / 1000);
                    }
                }
                // Message 3 carries true here whatever value needShowProgress had in the caller,
                // and it is sent even when the list was empty.
                Message message = new Message();
                message.what = 3;
                message.obj = true;
                handler.sendMessage(message);
            }
        }).start();
    }

    /**
     * Draws the day's sleep chart and summary. A null or empty list resets both layouts to the
     * empty text and 00:00. Nothing is touched while isAdded is false.
     */
    private void updateDaySleep(List<SleepDataBean> sleepData) {
        if (sleepData != null && sleepData.size() > 0) {
            if (isAdded) {
                // With sleepType 1, accurateType picks chart mode 2 or 3. Any other sleepType uses
                // span2 to pick mode 1 or 0.
                if (sleepType == 1) {
                    if (accurateType == 1) {
                        mBinding.homeChartLayout.sv_sleep.setData(2, sleepData);
                    } else {
                        mBinding.homeChartLayout.sv_sleep.setData(3, sleepData);
                    }
                } else {
                    if (span2 == 1) {
                        mBinding.homeChartLayout.sv_sleep.setData(1, sleepData);
                    } else {
                        mBinding.homeChartLayout.sv_sleep.setData(0, sleepData);
                    }
                }
                // The best quality across all entries decides the label. Null entries are skipped
                // here.
                int maxQuality = 0;
                for (SleepDataBean sd : sleepData) {
                    if (sd != null) {
                        maxQuality = Math.max(maxQuality, sd.getSleepQulity());
                    }
                }
                if (maxQuality == 5) {
                    mBinding.homeChartLayout.tv_status.setText(getMyActivity().getResources().getString(R.string.app_perfet));
                    mBinding.homeShortLayout.tv_status2.setText(getMyActivity().getResources().getString(R.string.app_perfet));
                } else if (maxQuality == 4) {
                    mBinding.homeChartLayout.tv_status.setText(getMyActivity().getResources().getString(R.string.app_well));
                    mBinding.homeShortLayout.tv_status2.setText(getMyActivity().getResources().getString(R.string.app_well));
                } else if (maxQuality == 3) {
                    mBinding.homeChartLayout.tv_status.setText(getMyActivity().getResources().getString(R.string.app_good));
                    mBinding.homeShortLayout.tv_status2.setText(getMyActivity().getResources().getString(R.string.app_good));
                } else if (maxQuality == 2) {
                    mBinding.homeChartLayout.tv_status.setText(getMyActivity().getResources().getString(R.string.app_general));
                    mBinding.homeShortLayout.tv_status2.setText(getMyActivity().getResources().getString(R.string.app_general));
                } else {
                    mBinding.homeChartLayout.tv_status.setText(getMyActivity().getResources().getString(R.string.app_poor));
                    mBinding.homeShortLayout.tv_status2.setText(getMyActivity().getResources().getString(R.string.app_poor));
                }
                // Only deep sleep minutes are summed. For example, 425 minutes is shown as 7 h 5
                // min.
                int totalMinute = 0;
                for (SleepDataBean sdb : sleepData) {
                    totalMinute += sdb.getDeepSleepTime();
                }
                int hour = totalMinute / 60;
                int minute = totalMinute % 60;
                mBinding.homeChartLayout.tv_time.setText(hour + " " + getMyActivity().getResources().getString(R.string.app_sleep_hour_unit) + " " + minute + " " + getMyActivity().getResources().getString(R.string.app_sleep_min_unit));
                mBinding.homeShortLayout.tv_time2.setText(hour + " " + getMyActivity().getResources().getString(R.string.app_sleep_hour_unit) + " " + minute + " " + getMyActivity().getResources().getString(R.string.app_sleep_min_unit));
                // Fall-asleep time comes from the first entry and wake-up time from the last, so
                // the list order decides what is shown.
                mBinding.homeChartLayout.tv_fall_sleep.setText(DateUtil.formatHm(sleepData.get(0).getSleepDown()));
                mBinding.homeChartLayout.tv_wake_up.setText(DateUtil.formatHm(sleepData.get(sleepData.size() - 1).getSleepUp()));
            }
        } else {
            if (isAdded) {
                mBinding.homeChartLayout.sv_sleep.setData(0, null);
                mBinding.homeChartLayout.tv_status.setText(getMyActivity().getResources().getString(R.string.app_empty));
                mBinding.homeChartLayout.tv_time.setText(getMyActivity().getResources().getString(R.string.app_empty));
                mBinding.homeChartLayout.tv_fall_sleep.setText("00:00");
                mBinding.homeChartLayout.tv_wake_up.setText("00:00");
                mBinding.homeShortLayout.tv_status2.setText(getMyActivity().getResources().getString(R.string.app_empty));
                mBinding.homeShortLayout.tv_time2.setText(getMyActivity().getResources().getString(R.string.app_empty));
            }
        }
    }

    /**
     * Runs the DAO reads on a background thread. The result is posted as message 9, carrying the
     * list, or null if the DAO returns none.
     */
    private void queryDaySleep(final long t, final boolean isPreciseSleep) {
        // 查询睡眠数据
        new Thread(new Runnable() {
            @Override
            public void run() {
                SleepDataDao sleepDataDao = CSDaoManager.getInstance().getSleepDao();
                long mDate = t;
                // Unless precise sleep is asked for, the query uses the day before t. The offset
                // is 86,400,000 ms.
                if (!isPreciseSleep) mDate -= 24 * 60 * 60 * 1000;
                List<SleepDataBean> sleepData = sleepDataDao.queryByDate(mDate);
                // These fields are assigned before the message is sent. The handler therefore sees
                // the values that match this sleepData when it processes message 9.
                sleepType = sleepDataDao.queryTypeByDate(mDate);
                span2 = sleepDataDao.querySpanByDate(mDate);
                accurateType = sleepDataDao.queryAccurateType(mDate);

                Message message = new Message();
                message.what = 9;
                message.obj = sleepData;
                handler.sendMessage(message);
            }
        }).start();

    }
}

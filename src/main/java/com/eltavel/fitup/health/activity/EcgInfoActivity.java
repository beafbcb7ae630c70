/*
 * Shows one ECG recording passed in through the intent: it fills in the average values, the start
 * and end times and a heart-rate verdict, hands the scaled samples to a scroll view, and can show
 * a simulated-analysis panel parsed from JSON. Playback runs through EcgView and EcgSeekBar, and
 * playStatus (0 not started, 1 playing, 2 paused, 3 finished) is shared by the play button, the
 * seek bar, the full-screen button and the handler. EcgView reports draw progress as message 1 to
 * MyHandler, which calls updateProgress to move the seek bar and detect the end. onCreate must run
 * getData before initData, and initData before addListener, because initData reads ecgData and
 * creates the handler that the listeners post to. Deleting needs confirmation in a dialog and
 * removes the record from the local DAO by its timestamp; when needUpdate is set, a copy of the
 * record is also uploaded.
 */
package com.eltavel.fitup.health.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.gson.Gson;
import com.eltavel.fitup.R;
import com.eltavel.fitup.common.BaseActivity;
import com.eltavel.fitup.common.MyApplication;
import com.eltavel.fitup.device.model.Devices;
import com.eltavel.fitup.deviceopt.v2.moudle.data.CSDaoManager;
import com.eltavel.fitup.health.dao.EcgDao;
import com.eltavel.fitup.health.model.EcgData;
import com.eltavel.fitup.health.model.EcgSimulatedData;
import com.eltavel.fitup.health.model.UploadEcgBean;
import com.eltavel.fitup.login.model.UserInfoResultBean;
import com.eltavel.fitup.network.FitupHttpUtil;
import com.eltavel.fitup.network.HttpCallBack;
import com.eltavel.fitup.utils.AppUtils;
import com.eltavel.fitup.utils.DateUtil;
import com.eltavel.fitup.utils.Logger;
import com.eltavel.fitup.utils.SpUtil;
import com.eltavel.fitup.widget.EcgScrollView;
import com.eltavel.fitup.widget.EcgSeekBar;
import com.eltavel.fitup.widget.EcgView;
import com.eltavel.fitup.widget.FullDialog;
import com.eltavel.fitup.widget.ability.Ability;
import com.eltavel.fitup.widget.ability.AbilityView;
import com.eltavel.fitup.widget.ability.RiskItemLayout;
import com.wind.me.xskinloader.SkinManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 心电图详情
 */
public class EcgInfoActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Log tag used by the upload callbacks in uploadEcg.
     */
    private final String tag = EcgInfoActivity.class.getSimpleName();
    /**
     * Static view of the whole recording; initData gives it the samples together with the
     * amplitude computed there, while ev_ecg is the animated playback view.
     */
    private EcgScrollView esv_ecg;
    private EcgView ev_ecg;
    /**
     * Made INVISIBLE when playback starts, so ev_ecg shows in its place.
     */
    private HorizontalScrollView hsv_full;
    /**
     * Control bar whose visibility flips each time ev_ecg is tapped.
     */
    private RelativeLayout rl_opt;
    private ImageButton ib_play, ib_full_screen, ib_back, ib_share;
    /**
     * Its total is the sample count, set in initData; updateProgress moves its current position,
     * and user seeks come back through onProgressChanged.
     */
    private EcgSeekBar pb_ecg;
    private RelativeLayout rl_avg_rate, rl_avg_qt, rl_avg_hrv, rl_remarks;
    private TextView tv_avg_rate_value, tv_avg_qt_value, tv_avg_hrv_value, tv_start_des, tv_end_des, tv_result_des, tv_remarks;


    private EditText rateEdit, qtEdit, hrvEdit;
    //删除纪录
    private Button btn_delete_recorder;

    //记录播放的状态，0未开始播放 1播放中 2暂停播放 3播放完成
    private int playStatus = 0;
    /**
     * Read from the "ecgData" parcelable extra; every display, playback, share, delete and upload
     * path reads it.
     */
    private EcgData ecgData;

    /**
     * Taken from the application in getData and used only to store the recording's SDK type for
     * that device.
     */
    private Devices myDevice = null;

    /**
     * Created in initData on the main thread, so the draw-progress messages it receives are
     * handled there.
     */
    private Handler handler;

    /**
     * From the "needUpdate" extra (default false); when true, initData uploads the record once per
     * opening.
     */
    private boolean needUpdate;

    /**
     * Built on first use in showEcgDesDialog and reused afterwards, so the two text views below
     * are set only after that first call.
     */
    private FullDialog ecgDesDialog;
    private TextView tv_ecg_info_des1, tv_ecg_info_des2;

    /**
     * Delete confirmation, built on first use in showDialog and reused afterwards.
     */
    private Dialog dialog;

    //simulated Data
    private LinearLayout simulatedDataLayout;
    private AbilityView abilityView;
    private LinearLayout moreResultLayout;
    private ImageView moreResultImg;
    /**
     * The 32 risk rows in the order initView adds them; index i is paired with resultTypeList
     * index i and riskTypes[i] in setupEcgResult.
     */
    private List<RiskItemLayout> riskItemLayoutList = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before initData, which reads ecgData and needUpdate.
        getData();
        setContentView(R.layout.activity_ecg_info);
        SkinManager.get().setWindowStatusBarColor(getWindow(), R.color.nor_cl_normal_status_bar);
        initView();
        initData();
        addListener();
    }

    private void getData() {
        myDevice = ((MyApplication) getApplication()).getMyDevices();
        Intent intent = getIntent();
        if (intent != null) {
            // ecgData stays null if the extra is missing; initData checks for that, but the
            // SDK-type branch below reads it directly.
            ecgData = intent.getParcelableExtra("ecgData");
            needUpdate = intent.getBooleanExtra("needUpdate", false);
            // Stores the SDK type under the connected device's name and MAC: type 1 is stored as
            // 1, and every other value is stored as 0.
            if (myDevice != null) {
                if (ecgData.getSdkType() == 1) {
                    SpUtil.setConnectServiceSdkType(this, myDevice.getName(), myDevice.getMac(), 1);
                } else {
                    SpUtil.setConnectServiceSdkType(this, myDevice.getName(), myDevice.getMac(), 0);
                }
            }
        }
    }

    private void initView() {
        ib_back = findViewById(R.id.ib_back);
        ib_share = findViewById(R.id.ib_share);
        ev_ecg = findViewById(R.id.ev_ecg);
        hsv_full = findViewById(R.id.hsv_full);
        esv_ecg = findViewById(R.id.esv_ecg);
        rl_opt = findViewById(R.id.rl_opt);
        ib_play = findViewById(R.id.ib_play);
        ib_full_screen = findViewById(R.id.ib_full_screen);
        pb_ecg = findViewById(R.id.pb_ecg);

        rl_avg_rate = findViewById(R.id.rl_avg_rate);
        tv_avg_rate_value = findViewById(R.id.tv_avg_rate_value);
        rl_avg_qt = findViewById(R.id.rl_avg_qt);
        tv_avg_qt_value = findViewById(R.id.tv_avg_qt_value);
        rl_avg_hrv = findViewById(R.id.rl_avg_hrv);
        tv_avg_hrv_value = findViewById(R.id.tv_avg_hrv_value);

        tv_start_des = findViewById(R.id.tv_start_des);
        tv_end_des = findViewById(R.id.tv_end_des);
        tv_result_des = findViewById(R.id.tv_result_des);


        rl_remarks = findViewById(R.id.rl_remarks);
        tv_remarks = findViewById(R.id.tv_remarks_des);

        //删除
        btn_delete_recorder = findViewById(R.id.btn_delete_recorder);

        //simulatedDataLayout
        simulatedDataLayout = findViewById(R.id.layout_simulated_data);
        abilityView = findViewById(R.id.abilityView);
        moreResultLayout = findViewById(R.id.layout_more_result);
        moreResultImg = findViewById(R.id.img_more_result_arrow);
        // The order of these adds fixes the row index, and setupEcgResult reads exactly indexes 0
        // to 31.
        riskItemLayoutList.add(findViewById(R.id.riskItemView_0));
        riskItemLayoutList.add(findViewById(R.id.riskItemView_1));
        riskItemLayoutList.add(findViewById(R.id.riskItemView_2));
        riskItemLayoutList.add(findViewById(R.id.riskItemView_3));
        riskItemLayoutList.add(findViewById(R.id.riskItemView_4));
        riskItemLayoutList.add(findViewById(R.id.riskItemView_5));
        riskItemLayoutList.add(findViewById(R.id.riskItemView_6));
        riskItemLayoutList.add(findViewById(R.id.riskItemView_7));
        riskItemLayoutList.add(findViewById(R.id.riskItemView_8));
        riskItemLayoutList.add(findViewById(R.id.riskItemView_9));
        riskItemLayoutList.add(findViewById(R.id.riskItemView_10));
        riskItemLayoutList.add(findViewById(R.id.riskItemView_11));
        riskItemLayoutList.add(findViewById(R.id.riskItemView_12));
        riskItemLayoutList.add(findViewById(R.id.riskItemView_13));
        riskItemLayoutList.add(findViewById(R.id.riskItemView_14));
        riskItemLayoutList.add(findViewById(R.id.riskItemView_15));
        riskItemLayoutList.add(findViewById(R.id.riskItemView_16));
        riskItemLayoutList.add(findViewById(R.id.riskItemView_17));
        riskItemLayoutList.add(findViewById(R.id.riskItemView_18));
        riskItemLayoutList.add(findViewById(R.id.riskItemView_19));
        riskItemLayoutList.add(findViewById(R.id.riskItemView_20));
        riskItemLayoutList.add(findViewById(R.id.riskItemView_21));
        riskItemLayoutList.add(findViewById(R.id.riskItemView_22));
        riskItemLayoutList.add(findViewById(R.id.riskItemView_23));
        riskItemLayoutList.add(findViewById(R.id.riskItemView_24));
        riskItemLayoutList.add(findViewById(R.id.riskItemView_25));
        riskItemLayoutList.add(findViewById(R.id.riskItemView_26));
        riskItemLayoutList.add(findViewById(R.id.riskItemView_27));
        riskItemLayoutList.add(findViewById(R.id.riskItemView_28));
        riskItemLayoutList.add(findViewById(R.id.riskItemView_29));
        riskItemLayoutList.add(findViewById(R.id.riskItemView_30));
        riskItemLayoutList.add(findViewById(R.id.riskItemView_31));
    }

    private void initData() {
        // Created before addListener runs, so the EcgView progress callback always finds a
        // handler.
        handler = new MyHandler(this);
        if (ecgData != null) {
            int avgRate = ecgData.getAvgHr();
            int avgQt = ecgData.getAvgQt();
            int avgHrv = ecgData.getAvgHrv();
            // Zero or negative averages show "--" instead of a number.
            if (avgRate > 0) {
                tv_avg_rate_value.setText("" + avgRate);
            } else {
                tv_avg_rate_value.setText("--");
            }
            // -1 means the value is not supported
            if (avgQt == -1) {
                rl_avg_qt.setVisibility(View.GONE);
            } else if (avgQt > 0) {
                tv_avg_qt_value.setText("" + avgQt);
            } else {
                tv_avg_qt_value.setText("--");
            }
            if (avgHrv == -1) {
                rl_avg_hrv.setVisibility(View.GONE);
            } else if (avgHrv > 0) {
                tv_avg_hrv_value.setText("" + avgHrv);
            } else {
                tv_avg_hrv_value.setText("--");
            }
            long start = ecgData.getT();
            String start_str = DateUtil.toTime2(start);
            tv_start_des.setText(start_str);

            // The duration is multiplied by 1000 and added to T, so T is treated as milliseconds
            // and the duration as seconds; for example, a 30 s record ends 30000 ms after T.
            long end = start + ecgData.getDuration() * 1000L;
            String end_str = DateUtil.toTime2(end);
            tv_end_des.setText(end_str);

            // Verdict bands: 0 or less is an error, 1–59 is low, 60–100 normal, 101–140 high, and
            // above 140 the max text; for example, 72 gives normal and 120 gives high.
            if (avgRate <= 0) {
                tv_result_des.setText(getString(R.string.app_ecg_analysis_results_error));
            } else {
                if (avgRate < 60) {
                    tv_result_des.setText(getString(R.string.app_ecg_analysis_results_low));
                } else if (avgRate <= 100) {
                    tv_result_des.setText(getString(R.string.app_ecg_analysis_results_normal));
                } else if (avgRate <= 140) {
                    tv_result_des.setText(getString(R.string.app_ecg_analysis_results_high));
                } else {
                    tv_result_des.setText(getString(R.string.app_ecg_analysis_results_max));
                }
            }
            String remarks = ecgData.getRemarks();
            if (remarks != null && !remarks.isEmpty()) {
                rl_remarks.setVisibility(View.VISIBLE);
                tv_remarks.setText(remarks);
            } else {
                rl_remarks.setVisibility(View.GONE);
            }

            if (needUpdate) {
                uploadEcg(ecgData);
            }

            // Default amplitude, kept when there are no samples or no samples pass the filter
            // below.
            int maxForEcg = 200;
            List<Integer> filterSigns = ecgData.getFilterSigns();
            if (filterSigns != null && filterSigns.size() > 0) {
                pb_ecg.setTotal(filterSigns.size());
                int maxP = 0;
                int maxN = 0;
                int tP = 0;
                int tN = 0;
                // Zeros and samples whose magnitude is 3000 or more are skipped; positive and
                // negative samples are summed and counted separately.
                for (int i : filterSigns) {
                    if (i > 0) {
                        if (i < 3000) {
                            tP += i;
                            maxP++;
                        }
                    } else if (i < 0) {
                        if (i > -3000) {
                            tN += i;
                            maxN++;
                        }
                    }
                }
                // average of the positive and of the negative samples
                if (maxP > 0) {
                    tP = tP / maxP;
                }
                if (maxN > 0) {
                    tN = tN / maxN;
                }
                // Half of the larger mean magnitude sets the scale; for example, positives 100 and
                // 300 give tP 200, negatives -50 and -150 give tN -100, so max is 200 and
                // maxForEcg is 100.
                int max = Math.max(Math.abs(tP), Math.abs(tN));
                if (max > 0) {
                    maxForEcg = max / 2;
                }
            }
            // Called even when filterSigns is null or empty, with the default 200.
            esv_ecg.setAdc(filterSigns, maxForEcg);
            setupEcgResult();
        }
    }

    private void setupEcgResult() {
        // The panel is shown only when AppUtils.isDeepFit() is true; otherwise it is hidden and
        // nothing is parsed.
        if (!AppUtils.isDeepFit()) {
            simulatedDataLayout.setVisibility(View.GONE);
            return;
        }
        String ecgSimulatedData = ecgData.getEcgSimulatedDataJson();
        if (TextUtils.isEmpty(ecgSimulatedData)) {
            simulatedDataLayout.setVisibility(View.GONE);
            return;
        }
        Gson gson = new Gson();
        // Gson throws a JsonSyntaxException if the stored text is not valid JSON.
        EcgSimulatedData simulatedData = gson.fromJson(ecgSimulatedData, EcgSimulatedData.class);
        // Exactly 32 results are required, because the loop below indexes 32 rows, 32 result
        // values and 32 type names.
        if ((simulatedData.resultTypeList == null) || simulatedData.resultTypeList.size() != 32) {
            simulatedDataLayout.setVisibility(View.GONE);
            return;
        }
        simulatedDataLayout.setVisibility(View.VISIBLE);
        List<Ability> abilityList = new ArrayList<>();
        // Five summary scores go to the ability view in this fixed order.
        abilityList.add(new Ability(getString(R.string.app_ecg_result_title_plzs), simulatedData.plzs));
        abilityList.add(new Ability(getString(R.string.app_ecg_result_title_ylzs), simulatedData.ylzs));
        abilityList.add(new Ability(getString(R.string.app_ecg_result_title_xjbfx), simulatedData.xjbfx));
        abilityList.add(new Ability(getString(R.string.app_ecg_result_title_gxbfx), simulatedData.gxbfx));
        abilityList.add(new Ability(getString(R.string.app_ecg_result_title_xlscfx), simulatedData.xlscfx));
        abilityView.setData(abilityList);
        // This string array must have at least 32 entries, since index 31 is read.
        String[] riskTypes = getResources().getStringArray(R.array.app_ecg_result_type);
        for (int i = 0; i < 32; i++) {
            RiskItemLayout riskItemLayout = riskItemLayoutList.get(i);
            String riskType = riskTypes[i];
            int riskRate = simulatedData.resultTypeList.get(i);
            // The bar shows the inverse of the risk; for example, a risk of 15 gives progress 85
            // and the text "<low-risk tip> 15%".
            int progress = 100 - riskRate;
            String desc = getString(R.string.app_ecg_result_low_risk_tips) + " " + riskRate + "%";
            riskItemLayout.setProgress(riskType, desc, progress);
        }
    }

    /***
     * 添加事件监听者
     */
    private void addListener() {
        // Expands or collapses the extra results and swaps the arrow icon to match the new state.
        moreResultImg.setOnClickListener(v -> {
            if (moreResultLayout.getVisibility() == View.VISIBLE) {
                moreResultImg.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_ecg_arrow_down));
                moreResultLayout.setVisibility(View.GONE);
            } else {
                moreResultImg.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.icon_ecg_arrow_up));
                moreResultLayout.setVisibility(View.VISIBLE);
            }
        });

        // Progress goes through the handler as message 1, so updateProgress runs on the handler's
        // thread rather than in the view callback.
        ev_ecg.setListener(new EcgView.DrawProgressListener() {
            @Override
            public void onDrawProgress(int progress) {
                Message msg = new Message();
                msg.what = 1;
                msg.obj = progress;
                handler.sendMessage(msg);
            }
        });
        // A user seek always ends in state 1 with the pause icon; how it gets there depends on the
        // current state.
        pb_ecg.setListener(new EcgSeekBar.CustomProgressListener() {
            @Override
            public void onProgressChanged(int currentProgress) {
                // Not started: shows the playback view, loads the samples, sets the start point
                // and begins drawing with startDrawEcg2.
                if (playStatus == 0) {
                    ev_ecg.setVisibility(View.VISIBLE);
                    hsv_full.setVisibility(View.INVISIBLE);
                    List<Integer> gValueList = ecgData.getFilterSigns();
                    ev_ecg.setAdc(gValueList);
                    ev_ecg.setProgress(currentProgress);
                    ev_ecg.startDrawEcg2();
                    playStatus = 1;
                    ib_play.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.icon_pause));


                } else if (playStatus == 1) {
                    ev_ecg.pause();
                    ev_ecg.setProgress(currentProgress);
                    ev_ecg.resume();
                    playStatus = 1;
                    ib_play.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.icon_pause));

                } else if (playStatus == 2) {

                    ev_ecg.setProgress(currentProgress);
                    ev_ecg.resume();
                    playStatus = 1;
                    ib_play.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.icon_pause));

                } else if (playStatus == 3) {

                    List<Integer> gValueList = ecgData.getFilterSigns();
                    ev_ecg.setAdc(gValueList);
                    ev_ecg.setProgress(currentProgress);
                    ev_ecg.startDrawEcg2();
                    playStatus = 1;
                    ib_play.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.icon_pause));
                }
            }
        });
        ib_back.setOnClickListener(this);
        ib_share.setOnClickListener(this);
        ib_play.setOnClickListener(this);
        ib_full_screen.setOnClickListener(this);
        rl_avg_rate.setOnClickListener(this);
        rl_avg_qt.setOnClickListener(this);
        rl_avg_hrv.setOnClickListener(this);

        btn_delete_recorder.setOnClickListener(this);
        ev_ecg.setOnClickListener(this);
    }

    private void updateProgress(int progress) {
        // Mirrors the drawing position on the seek bar.
        pb_ecg.setCur(progress);
        List<Integer> gValueList = ecgData.getFilterSigns();
        // Reaching the last sample index marks playback finished and shows the replay icon; for
        // example, with 500 samples, progress 499 sets state 3.
        if (gValueList != null && gValueList.size() > 0 && progress >= gValueList.size() - 1) {
            playStatus = 3;
            ib_play.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.icon_playback));
        }
    }

    private void delete() {
        EcgDao ecgDao = CSDaoManager.getInstance().getECGDao();
        if (ecgData != null) {
            // The record is identified by its timestamp T; nothing is deleted when ecgData is
            // null.
            ecgDao.delete(ecgData.getT());
        }
    }

    /**
     * Type 1 sets the heart-rate texts, 2 the QT texts and 3 the HRV texts; any other value shows
     * the dialog with whatever texts were set last.
     */
    private void showEcgDesDialog(int type) {
        if (ecgDesDialog == null) {
            ecgDesDialog = new FullDialog(this);
            View view = LayoutInflater.from(this).inflate(R.layout.view_ecg_des, null);
            View view1 = view.findViewById(R.id.view);
            tv_ecg_info_des1 = view.findViewById(R.id.tv_ecg_info_des1);
            tv_ecg_info_des2 = view.findViewById(R.id.tv_ecg_info_des2);

            // Tapping this view inside the layout closes the dialog.
            view1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissEcgDesDialog();
                }
            });
            ecgDesDialog.setContentView(view);
        }
        if (type == 1) {
            tv_ecg_info_des1.setText(getString(R.string.app_ecg_rate_des));
            tv_ecg_info_des2.setText(getString(R.string.app_ecg_rate_des2));
        } else if (type == 2) {
            tv_ecg_info_des1.setText(getString(R.string.app_ecg_qt_des));
            tv_ecg_info_des2.setText(getString(R.string.app_ecg_qt_des2));
        } else if (type == 3) {
            tv_ecg_info_des1.setText(getString(R.string.app_ecg_hrv_des));
            tv_ecg_info_des2.setText(getString(R.string.app_ecg_hrv_des2));
        }
        ecgDesDialog.show();
    }

    private void dismissEcgDesDialog() {
        if (ecgDesDialog != null && ecgDesDialog.isShowing()) {
            ecgDesDialog.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_back:
                finish();
                break;
            case R.id.ev_ecg:
                // Tapping the waveform shows or hides the control bar.
                if (rl_opt.getVisibility() == View.VISIBLE) {
                    rl_opt.setVisibility(View.INVISIBLE);
                } else {
                    rl_opt.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.btn_delete_recorder:
                //删除数据提示
                showDialog();
                break;
            case R.id.ib_share:
                Intent it = new Intent();
                it.setClass(this, EcgReportActivity.class);
                it.putExtra("ecgData", ecgData);
                startActivity(it);
                break;
            case R.id.ib_play:
                if (ecgData != null) {
                    //0未开始播放 1播放中 2暂停播放 3播放完成
                    if (playStatus == 0) {
                        ev_ecg.setVisibility(View.VISIBLE);
                        hsv_full.setVisibility(View.INVISIBLE);
                        List<Integer> gValueList = ecgData.getFilterSigns();
                        // SDK type 1 passes false to startDrawEcg and every other type passes
                        // true; the drawing is started before the samples are set.
                        if (ecgData.getSdkType() == 1) {
                            ev_ecg.startDrawEcg(false);
                        } else {
                            ev_ecg.startDrawEcg(true);
                        }
                        ev_ecg.setAdc(gValueList);
                        playStatus = 1;
                        ib_play.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.icon_pause));
                    } else if (playStatus == 1) {
                        ev_ecg.pause();
                        playStatus = 2;
                        ib_play.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.icon_play));
                    } else if (playStatus == 2) {
                        ev_ecg.resume();
                        playStatus = 1;
                        ib_play.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.icon_pause));
                    } else if (playStatus == 3) {
                        List<Integer> gValueList = ecgData.getFilterSigns();
                        if (ecgData.getSdkType() == 1) {
                            ev_ecg.startDrawEcg(false);
                        } else {
                            ev_ecg.startDrawEcg(true);
                        }
                        ev_ecg.setAdc(gValueList);
                        playStatus = 1;
                        ib_play.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.icon_pause));
                    }
                }
                break;
            // Full screen pauses running playback and records state 2, so pressing play after
            // returning resumes instead of restarting.
            case R.id.ib_full_screen:
                if (playStatus == 1) {
                    ev_ecg.pause();
                    playStatus = 2;
                    ib_play.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.icon_play));
                }
                Intent intent = new Intent();
                intent.setClass(this, EcgInfoLandActivity.class);
                Bundle bd = new Bundle();
                // The landscape screen receives the record inside a Bundle under "ecgDataBundle",
                // while the share screen gets it directly under "ecgData".
                bd.putParcelable("ecgData", ecgData);
                intent.putExtra("ecgDataBundle", bd);
                startActivity(intent);
                break;

            case R.id.rl_avg_rate:
                Intent it1 = new Intent();
                it1.setClass(this, EcgCommonActivity.class);
                // Type 0, 1 and 2 select the rate, QT and HRV pages, and all three averages are
                // always passed along.
                it1.putExtra("type", 0);
                it1.putExtra("avgRate", ecgData.getAvgHr());
                it1.putExtra("avgQt", ecgData.getAvgQt());
                it1.putExtra("avgHrv", ecgData.getAvgHrv());
                startActivity(it1);
                break;
            case R.id.rl_avg_qt:
                Intent it2 = new Intent();
                it2.setClass(this, EcgCommonActivity.class);
                it2.putExtra("type", 1);
                it2.putExtra("avgRate", ecgData.getAvgHr());
                it2.putExtra("avgQt", ecgData.getAvgQt());
                it2.putExtra("avgHrv", ecgData.getAvgHrv());
                startActivity(it2);
                break;
            case R.id.rl_avg_hrv:
                Intent it3 = new Intent();
                it3.setClass(this, EcgCommonActivity.class);
                it3.putExtra("type", 2);
                it3.putExtra("avgRate", ecgData.getAvgHr());
                it3.putExtra("avgQt", ecgData.getAvgQt());
                it3.putExtra("avgHrv", ecgData.getAvgHrv());
                startActivity(it3);
                break;

        }
    }

    private void showDialog() {
        if (dialog == null) {
            dialog = new FullDialog(this);
            View view = LayoutInflater.from(this).inflate(R.layout.view_distance_short, null);
            TextView tv_content = view.findViewById(R.id.tv_content);
            tv_content.setText(getString(R.string.app_delete_weight_des));
            Button btn_yes = view.findViewById(R.id.btn_yes);
            Button btn_no = view.findViewById(R.id.btn_no);
            // The button roles are swapped in the text: btn_no is labelled delete and performs the
            // deletion, and btn_yes is labelled cancel.
            btn_no.setTextColor(Color.parseColor("#fb4444"));
            btn_no.setText(getString(R.string.app_delete));
            btn_yes.setText(getString(R.string.app_cancel));
            btn_yes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissDialog();
                }
            });
            btn_no.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismisses the dialog first, then deletes the record and closes this screen.
                    dismissDialog();
                    delete();
                    finish();
                }
            });
            dialog.setContentView(view);
            // Touching outside the dialog does not close it, so only one of the two buttons can
            // end it.
            dialog.setCanceledOnTouchOutside(false);
        }
        dialog.show();
    }

    private void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    private void uploadEcg(EcgData ecgData) {
        UserInfoResultBean uirb = ((MyApplication) getApplication()).getUirb();
        // Nothing is uploaded when no user info is held by the application.
        if (uirb != null) {
            List<EcgData> userData = new ArrayList<>();
            // The T conversion to seconds is applied to the result of clone() rather than to
            // ecgData itself; for example, 5000 becomes 5.
            EcgData orgData = (EcgData) ecgData.clone();
            orgData.setT(orgData.getT() / 1000);
            userData.add(orgData);
            UploadEcgBean data = new UploadEcgBean();
            data.setSessionID(uirb.getSessionID());
            data.setUserID(uirb.getUserID());
            data.setUserData(userData);
            // The callbacks only log; a failure or network error leaves no retry and changes
            // nothing on screen.
            FitupHttpUtil.getInstance((MyApplication) getApplication()).updateEcgData(data, new HttpCallBack() {
                @Override
                public void onStart() {
                    Logger.i(tag, "update hrv start");
                }

                @Override
                public void onSuccess(String msg) {
                    Logger.i(tag, "hrv response=" + msg);
                }

                @Override
                public void onFail(String msg) {
                    Logger.i(tag, "update hrv fail");
                }

                @Override
                public void onNetWorkError() {

                }
            });
        }
    }

    private static class MyHandler extends Handler {
        /**
         * A weak reference, so queued messages do not keep a finished activity in memory.
         */
        private final WeakReference<EcgInfoActivity> reference;

        public MyHandler(EcgInfoActivity activity) {
            this.reference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            EcgInfoActivity activity = reference.get();
            int what = msg.what;
            switch (what) {
                // draw progress of the ecg view
                case 1:
                    // The boxed Integer that onDrawProgress placed in obj is unboxed here.
                    int progress = (int) msg.obj;
                    activity.updateProgress(progress);
                    break;
            }
        }
    }
}

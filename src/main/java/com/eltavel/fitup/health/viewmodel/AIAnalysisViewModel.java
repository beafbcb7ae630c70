/*
 * Sends the user's health data for one day to a remote AI analysis request and exposes the
 * returned text for display. The caller sets type and queryTime, then calls searchData: type 99
 * builds a prompt from steps, average heart rate and sleep, and type 2 builds one from sleep
 * alone. Both paths read the local stores, prefix the user's age (and, for the day prompt, height
 * and weight), and pass the text to requestAIAnalysis, which fills resultContent on success. A
 * loading dialog is shown before the queries and dismissed when nothing is found or the request
 * ends.
 */
package com.eltavel.fitup.health.viewmodel;

import android.app.Application;
import android.text.TextUtils;

import androidx.databinding.ObservableField;

import com.google.gson.Gson;
import com.eltavel.fitup.common.MyApplication;
import com.eltavel.fitup.common.UserManager;
import com.eltavel.fitup.deviceopt.v2.moudle.data.CSDaoManager;
import com.eltavel.fitup.health.dao.HeartRateDao;
import com.eltavel.fitup.health.dao.SportStepDao;
import com.eltavel.fitup.health.model.AIAnalysisResponse;
import com.eltavel.fitup.health.model.SleepDataBean;
import com.eltavel.fitup.health.model.StepCountBean;
import com.eltavel.fitup.login.model.UserInfo;
import com.eltavel.fitup.login.model.UserInfoResultBean;
import com.eltavel.fitup.login.model.VisitInfoResultBean;
import com.eltavel.fitup.mvvm.BaseViewModel;
import com.eltavel.fitup.network.FitupHttpUtil;
import com.eltavel.fitup.network.HttpCallBack;
import com.eltavel.fitup.sport.dao.SportDataDao;
import com.eltavel.fitup.utils.DateUtil;
import com.eltavel.fitup.utils.PhoneSystemUtil;

import java.util.List;

/**
 * Prompts are written in Chinese or English depending on isChinese, which is fixed when the view
 * model is created.
 */
public class AIAnalysisViewModel extends BaseViewModel {
    private SportDataDao sportDataDao;
    private UserInfo userInfo;
    /**
     * Selects the query in searchData: 99 for the day summary, 2 for sleep only; any other value
     * does nothing.
     */
    public int type = 0;
    /**
     * Holds the analysis text; it keeps its last value when a request fails or returns no usable
     * text.
     */
    public ObservableField<String> resultContent = new ObservableField<>("");
    /**
     * Day to query, shared by every DAO call and by the date shown in the sleep text.
     */
    public long queryTime;
    private final boolean isChinese;

    public AIAnalysisViewModel(Application application) {
        super(application);
        isChinese = PhoneSystemUtil.isChinese(application);
        // The user profile comes from the logged-in result first, then the visitor result; if both
        // are null, userInfo stays null and the prompts fall back to default values.
        UserInfoResultBean uirb = ((MyApplication) getApplication()).getUirb();
        if (uirb != null) {
            userInfo = uirb.getUserinfo();
        }else {
            VisitInfoResultBean virb = UserManager.getInstance(getApplication()).getVirb();
            if (virb !=null){
                userInfo = virb.getVisitInfo();
            }
        }
    }

    public void searchData(){
        //今日数据
        switch (type){
            case 99:
                searchDayData();
                break;
            case 2:
                searchSleepData();
                break;
        }
    }

    private void searchSleepData(){
        showDialog();
        // convertSleepData returns null when the day has no sleep records, so the dialog is closed
        // and no request is sent.
        String sleepData = convertSleepData();
        if (TextUtils.isEmpty(sleepData)){
            dismissDialog();
            return;
        }else {
            // Age defaults to 25 when no profile is loaded.
            int age = 25;
            if (userInfo == null){
            }else {
                age = DateUtil.getAge(userInfo.getBirthday());
            }
            StringBuilder msg = new StringBuilder();
            if (isChinese){
                msg.append("我今年 ").append(age).append(" 岁，").append("请以家庭医生角色帮我分析下 我这几天的睡眠数据，并给我一些优化建议，数据如下：\n")
                        .append(sleepData);
            }else {
                msg.append("I am ").append(age).append(" years old this year, please help me analyze my sleep data in the past few days as a family doctor, and give me some optimization suggestions, the data are as follows: \n")
                        .append(sleepData);
            }
            requestAIAnalysis(msg.toString());
        }
    }

    private void searchDayData(){
        showDialog();
        SportStepDao sportStepDao = CSDaoManager.getInstance().getStepDao();
        HeartRateDao heartRateDao = CSDaoManager.getInstance().getHeartRateDao();
        //步数日数据
        StringBuilder msg = new StringBuilder();
        String stepData = "";
        //默认10000步
        StepCountBean scb = sportStepDao.getStepCountByDate(queryTime,10000);
        if (scb == null) {
            stepData = "";
        } else {
            // A null step record leaves stepData empty, so the line is dropped from the prompt.
            stepData = (isChinese ? "记步(" : "steps(") + scb.getStepSum() + ")\n";
        }
        String heartData = "";
        // The average is truncated to int, and 0 is treated as no heart rate data, so the line is
        // left out.
        int avgHeart = (int) heartRateDao.queryAvgByDate(queryTime);
        if (avgHeart == 0) {
            heartData = "";
        } else {
            heartData = isChinese ? "心率(" + avgHeart + " 次/分)" + "\n" : "heart rate(" + avgHeart + " times/min)" + "\n";
        }
        String sleepData = convertSleepData();
        // The request is skipped only when steps, heart rate and sleep are all missing; any one of
        // them is enough to send.
        if (TextUtils.isEmpty(stepData) && TextUtils.isEmpty(heartData) && TextUtils.isEmpty(sleepData)){
            dismissDialog();
            return;
        }else {
            int age = 25;
            if (userInfo == null){
            }else {
                age = DateUtil.getAge(userInfo.getBirthday());
            }
            // Defaults of 170 cm and 65 kg are used without a profile; profile values are
            // truncated, so 172.8 becomes 172.
            int h = 170;
            if (userInfo == null){
            }else {
                h = (int) userInfo.getHeight();
            }
            int w = 65;
            if (userInfo == null){
            }else {
                w = (int) userInfo.getWeight();
            }
            if (isChinese){
                msg.append("我今年 ").append(age).append(" 岁，").append("身高 ").append(h).append(" cm，").append(" 体重 ").append(w).append(" kg，").append("请以家庭医生角色帮我分析下 我这几天的睡眠数据，并给我一些优化建议，数据如下：\n")
                        .append(stepData).append(heartData).append(!TextUtils.isEmpty(sleepData) ? "睡眠(" + sleepData + ")" : "");
            }else {
                msg.append("I am ").append(age).append(" years old this year, height ").append(h).append(" cm, weight ").append(w).append(" kg, please help me analyze my sleep data in the past few days as a family doctor, and give me some optimization suggestions, the data are as follows: \n")
                        .append(stepData).append(heartData).append(!TextUtils.isEmpty(sleepData) ? "sleep(" +sleepData + ")" : "");
            }
            requestAIAnalysis(msg.toString());
        }
    }

    private void requestAIAnalysis(String data){
        FitupHttpUtil.getInstance((MyApplication) getApplication()).requestAIAnalysis(data, new HttpCallBack() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String respString) {
                // The dialog is closed on every result callback before the response is checked, so
                // an empty or unusable reply still ends the loading state.
                dismissDialog();
                if (TextUtils.isEmpty(respString)){
                    return;
                }
                AIAnalysisResponse response = new Gson().fromJson(respString,AIAnalysisResponse.class);
                // Only code 200 with a non-empty info field updates resultContent; other replies
                // are ignored without notice.
                if (response.code != 200){
                    return;
                }
                if (!TextUtils.isEmpty(response.info)){
                    //所有的\n换成换行符
                    String content = response.info.replace("\\n","\n");
                    resultContent.set(content);
                }
            }

            @Override
            public void onFail(String errorMsg) {
                dismissDialog();
            }

            @Override
            public void onNetWorkError() {
                dismissDialog();
            }
        });
    }

    private String convertSleepData() {
        // Sums deep and light sleep over every record returned for the day; values are treated as
        // minutes, so 450 deep minutes becomes 7 hour, 30 min.
        List<SleepDataBean> sleepDataBeanList = CSDaoManager.getInstance().getSleepDao().queryByDate(queryTime);
        if (sleepDataBeanList == null || sleepDataBeanList.isEmpty()) {
            return null;
        }else {
            int deepSleep = 0;
            int lowSleep = 0;
            for (int i = 0; i < sleepDataBeanList.size(); i++) {
                SleepDataBean sleepDataBean = sleepDataBeanList.get(i);
                deepSleep += sleepDataBean.getDeepSleepTime();
                lowSleep += sleepDataBean.getLowSleepTime();
            }
            StringBuilder sb = new StringBuilder();
            if (isChinese){
                sb.append(DateUtil.formatYMD(queryTime)).append("(深睡: ");
                sb.append(getSleepHour(deepSleep)).append(" 小时 ").append(getSleepMin(deepSleep)).append(" 分钟)，浅睡: ");
                sb.append(getSleepHour(lowSleep)).append(" 小时 ").append(getSleepMin(lowSleep)).append(" 分钟)");
            }else {
                sb.append(DateUtil.formatYMD(queryTime)).append("(Deep sleep: ");
                sb.append(getSleepHour(deepSleep)).append(" hour, ").append(getSleepMin(deepSleep)).append(" min), Light sleep: ");
                sb.append(getSleepHour(lowSleep)).append(" hour, ").append(getSleepMin(lowSleep)).append(" min)");
            }
            return sb.toString();
        }
    }

    /**
     * 获取小时
     */
    private int getSleepHour(int sptime) {
        // Whole hours from minutes by integer division, e.g. 135 gives 2.
        return sptime / 60;
    }

    /**
     * 获取分钟
     */
    private int getSleepMin(int sptime) {
        // Minutes left after whole hours, e.g. 135 gives 15.
        return sptime % 60;
    }
}

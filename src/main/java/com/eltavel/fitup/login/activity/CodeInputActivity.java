/*
 * Handles the verification-code step of phone login: it shows the account the code was sent to,
 * runs a resend countdown on the button, and logs in over HTTP once the code view reports a
 * complete code. A successful login starts a callback chain of user info, weight history, badges
 * and sync state, where each step calls the next from its callbacks; only the login and user-info
 * steps can stop it. The chain ends in checkInfo, which starts the sub-user download and then
 * either opens the main screen or fills in a default profile, uploads it, and opens the main
 * screen when that upload answers. The countdown timer and the lazily created DAOs are the state
 * shared between these calls.
 */
package com.eltavel.fitup.login.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.LocaleList;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.google.gson.Gson;
import com.eltavel.fitup.R;
import com.eltavel.fitup.common.BaseActivity;
import com.eltavel.fitup.common.BaseResultBean;
import com.eltavel.fitup.common.MyApplication;
import com.eltavel.fitup.common.UserManager;
import com.eltavel.fitup.deviceopt.v2.moudle.data.CSDaoManager;
import com.eltavel.fitup.health.activity.MainActivityNew;
import com.eltavel.fitup.health.dao.DifferentialSyncDao;
import com.eltavel.fitup.health.dao.WeightListDao;
import com.eltavel.fitup.health.model.DifferentialSync;
import com.eltavel.fitup.health.model.DowloadSyncInfo;
import com.eltavel.fitup.health.model.DowloadSyncInfoResult;
import com.eltavel.fitup.health.model.SyncInfo;
import com.eltavel.fitup.health.model.UpdateWeightBean;
import com.eltavel.fitup.health.model.WeightInfoBean;
import com.eltavel.fitup.login.dao.SubUserInfoDao;
import com.eltavel.fitup.login.dao.UserInfoDao;
import com.eltavel.fitup.login.dao.UserInfoResultDao;
import com.eltavel.fitup.login.model.CodeLoginBean;
import com.eltavel.fitup.login.model.CodeLoginResBean;
import com.eltavel.fitup.login.model.SendVerCodeBean;
import com.eltavel.fitup.login.model.SubUserInfo;
import com.eltavel.fitup.login.model.SubUserInfoResultBean;
import com.eltavel.fitup.login.model.SubUserRequestBean;
import com.eltavel.fitup.login.model.UserConnectDeviceRecord;
import com.eltavel.fitup.login.model.UserInfo;
import com.eltavel.fitup.login.model.UserInfoResultBean;
import com.eltavel.fitup.network.FitupHttpUtil;
import com.eltavel.fitup.network.HttpCallBack;
import com.eltavel.fitup.setup.dao.BadgeDao;
import com.eltavel.fitup.setup.model.Badge;
import com.eltavel.fitup.setup.model.DownloadBadgeResultBean;
import com.eltavel.fitup.setup.model.DownloadWeightBean;
import com.eltavel.fitup.setup.model.DownloadWeightResultBean;
import com.eltavel.fitup.setup.model.DownloadbadgeBean;
import com.eltavel.fitup.setup.model.UpdateUserInfoBean;
import com.eltavel.fitup.utils.AppUtils;
import com.eltavel.fitup.utils.DateUtil;
import com.eltavel.fitup.utils.LanguageUtil;
import com.eltavel.fitup.utils.Logger;
import com.eltavel.fitup.utils.SpUtil;
import com.eltavel.fitup.widget.VerificationCodeInputView;
import com.wind.me.xskinloader.SkinManager;

import java.util.List;

public class CodeInputActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Log tag passed to every Logger call in this activity.
     */
    private static String tag = "CodeInputActivity";
    private ImageButton ib_back;
    private TextView tv_phone_show;
    private VerificationCodeInputView code_view;
    private Button btn_back_code;

    /**
     * Length of the first countdown in seconds, read from the intent; initData turns both a
     * missing extra and an explicit 0 into 60.
     */
    private int sendCode = 0;
    /**
     * Account the code was sent to; it is shown on screen and reused for the login request, the
     * resend request and the locally saved account.
     */
    private String inputAccount;
    private String inputCode;
    /**
     * Single countdown shared by the first send and by resends; onDestroy cancels it.
     */
    private CountDownTimer timer;
    /**
     * The three DAOs start as null and are created on first use inside the network callbacks that
     * need them.
     */
    private UserInfoResultDao uDao;
    private DifferentialSyncDao dDao;
    private SubUserInfoDao subDao;
    /**
     * Language of the first default locale, read once in initData and checked in checkInfo to
     * choose unit preferences.
     */
    private String language2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order below matters: initData must fill inputAccount and sendCode before initView
        // formats the account text and setData builds the timer, and setData's countdown writes to
        // btn_back_code, so the view must be looked up first.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_code_input);
        SkinManager.get().setWindowStatusBarColor(getWindow(), R.color.nor_cl_normal_status_bar);
        initData();
        initView();
        setData();
        addListener();
    }

    private void initView() {
        ib_back = (ImageButton) findViewById(R.id.ib_back);
        tv_phone_show = (TextView) findViewById(R.id.tv_phone_show);
        code_view = (VerificationCodeInputView) findViewById(R.id.code_view);
        btn_back_code = (Button) findViewById(R.id.btn_back_code);

        // Puts inputAccount into the app_code_send_text format string, so initData must already
        // have run.
        tv_phone_show.setText(getResources().getString(R.string.app_code_send_text,inputAccount));

    }

    private void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            inputAccount = intent.getStringExtra("inputAccount");
            // The default of 60 applies only when the extra is absent; a caller that passes 0 is
            // handled by the check below.
            sendCode = intent.getIntExtra("sendCode",60);
        }
        if(sendCode == 0){
            sendCode = 60;
        }
        // LocaleList.getDefault() lists the user's locales in priority order, so index 0 is the
        // preferred one; only its language part (such as "en") is kept.
        language2 = LocaleList.getDefault().get(0).getLanguage();

    }

    private void setData() {
        // The duration is sendCode seconds converted to milliseconds, with one tick per second;
        // for example sendCode 45 gives 45000 ms and about 45 ticks.
        timer = new CountDownTimer(sendCode * 1000,1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // The button stays disabled for the whole countdown, so a resend can only be
                // requested after onFinish.
                btn_back_code.setEnabled(false);
                // Integer division truncates the remaining time, so 44700 ms left shows as
                // "(44S)".
                btn_back_code.setText(getResources().getString(R.string.app_re_send)+"("+millisUntilFinished / 1000+ "S)");
            }

            @Override
            public void onFinish() {
                // Re-enables resend and removes the seconds suffix from the label.
                btn_back_code.setEnabled(true);
                btn_back_code.setText(getString(R.string.app_re_send));

            }
        };
        timer.start();

    }

    private void addListener() {
        ib_back.setOnClickListener(this);
        btn_back_code.setOnClickListener(this);
        code_view.setOnInputListener(new VerificationCodeInputView.OnInputListener() {
            @Override
            public void onInput() {

            }

            @Override
            public void onComplete(String str) {
                // onComplete fires once the code view holds a full code, and the entered code is
                // sent straight to checkCode with the stored account.
                Logger.d(tag,"input:"+str);
                inputCode = str;
                CodeLoginBean codeLoginBean = new CodeLoginBean(inputAccount,inputCode);
                checkCode(codeLoginBean);
            }
        });

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.ib_back:
                // Closing the screen also triggers onDestroy, which cancels the countdown.
                finish();

                break;
            case R.id.btn_back_code:
                // Resend request for the same account, marked as a phone code.
                SendVerCodeBean sendVerCodeBean = new SendVerCodeBean();
                sendVerCodeBean.setUsername(inputAccount);
                sendVerCodeBean.setType("PHONE");
                // The app name value is stored as a string resource and parsed as an int here;
                // Integer.parseInt throws NumberFormatException if that resource is not a plain
                // integer.
                sendVerCodeBean.setAppName(Integer.parseInt(getString(R.string.app_verify_code)));
                sendVerCode(sendVerCodeBean);

                break;
        }
    }

    private void sendVerCode(final SendVerCodeBean bean) {
        FitupHttpUtil.getInstance((MyApplication) getApplication()).sendVerCode(bean, new HttpCallBack() {
            @Override
            public void onSuccess(String response) {
                Logger.i(tag,"reponse="+response);
                Gson gson = new Gson();
                BaseResultBean brb = gson.fromJson(response,BaseResultBean.class);
                // A result_code of 0 is read as success here and in every other response handler
                // of this file; a null parse result counts as a failure.
                if(brb!=null && brb.getResult_code() == 0){
                    // The countdown is only built when none exists; otherwise the existing timer
                    // is restarted with the duration it was created with, which is sendCode
                    // seconds, not the 60 seconds used below.
                    if(timer == null){
                        timer = new CountDownTimer(60 * 1000,1000) {
                            @Override
                            public void onTick(long millisUntilFinished) {
                                btn_back_code.setEnabled(false);
                                btn_back_code.setText(getResources().getString(R.string.app_re_send)+"("+millisUntilFinished / 1000+ "S)");
                            }

                            @Override
                            public void onFinish() {
                                btn_back_code.setEnabled(true);
                                btn_back_code.setText(getString(R.string.app_re_send));

                            }
                        };
                    }
                    // Restarting the countdown disables the button again until the new period
                    // ends.
                    timer.start();
                }else {
                    // Both a non-zero result code and an unparseable response show the same
                    // warning.
                    showWarningToast(getString(R.string.app_send_ver_code_fail));
                }
            }

            @Override
            public void onFail(String msg) {
                showWarningToast(getString(R.string.app_send_ver_code_fail));
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onNetWorkError() {
                showWarningToast(getString(R.string.app_net_work_error));
            }
        });

    }

    private void checkCode(CodeLoginBean bean) {
        // First link of the login chain: the progress dialog is shown in onStart and stays up
        // across getUserInfo, downloadWeight and downloadBadge until dowloadSyncInfo or a failure
        // handler dismisses it.
        FitupHttpUtil.getInstance((MyApplication) getApplication()).codeLogin(bean, new HttpCallBack() {
            @Override
            public void onSuccess(String response) {
                Logger.i(tag,"reponse="+response);
                Gson gson = new Gson();
                CodeLoginResBean bean = gson.fromJson(response,CodeLoginResBean.class);
                if(bean!=null && bean.getResult_code() == 0){
                    //获取用户信息
                    FitupHttpUtil.BaseUrl = FitupHttpUtil.URL_DOMESTIC;
                    // The base URL is switched to the domestic constant and pushed into the HTTP
                    // helper before any follow-up request, so every later call in the chain goes
                    // to that server; it is also saved so later launches use it.
                    FitupHttpUtil.getInstance((MyApplication)getApplication()).updateURL();
                    SpUtil.setServiceURL(CodeInputActivity.this,FitupHttpUtil.BaseUrl);

                    UserInfoDao dao = new UserInfoDao(CodeInputActivity.this);
                    // Clears every stored account before inserting this one, so the table holds
                    // exactly one row after a code login.
                    dao.deleteAll();
                    // The fixed string "000000" is saved as the password both in the DAO and in
                    // SpUtil, because this login path never asks the user for one.
                    dao.insert(inputAccount,"000000");
                    SpUtil.setSaveAccount(CodeInputActivity.this,inputAccount);
                    SpUtil.setSavePWD(CodeInputActivity.this,"000000");
                    // Passes on the session and user IDs from the login response; they identify
                    // the user in every later request of the chain.
                    getUserInfo(inputAccount,bean.getSessionID(),bean.getUserID());
                }else {
                    // A parse failure and a non-zero result code are treated alike as a wrong
                    // code, and the chain stops here.
                    showWarningToast(getString(R.string.app_error_ver_code));
                    dismissProgress();
                }
            }

            @Override
            public void onFail(String msg) {
                showWarningToast(getString(R.string.app_error_ver_code));
                dismissProgress();
            }

            @Override
            public void onStart() {
                // Shows the progress dialog that the later chain steps dismiss.
                showProgress("");

            }

            @Override
            public void onNetWorkError() {
                showWarningToast(getString(R.string.app_net_work_error));
                dismissProgress();

            }
        });

    }

    /**
     * Second link of the chain; on any failure it dismisses progress and stops, leaving the user
     * on this screen.
     */
    private void getUserInfo(final String account, final String sessionID, final String userID) {
        FitupHttpUtil.getInstance((MyApplication) getApplication()).getUserInfo(sessionID, userID, new HttpCallBack() {
            @Override
            public void onSuccess(String response) {
                Logger.i(tag,"response=" + response);
                Gson gson = new Gson();
                UserInfoResultBean bean = gson.fromJson(response, UserInfoResultBean.class);
                if (bean == null) {
                    dismissProgress();
                    showWarningToast(getString(R.string.app_get_info_fail));
                    // A null response clears the cached device records so no records from a
                    // previous account remain.
                    UserManager.getInstance(CodeInputActivity.this).setRecords(null);
                } else if (bean.getResult_code() == 0) {
                    // The user-info response does not carry the IDs, so they are copied in from
                    // the login response before the bean is cached and stored.
                    bean.setSessionID(sessionID);
                    bean.setUserID(userID);
                    UserInfo userInfo = bean.getUserinfo();
                    if(userInfo!=null){
                        List<UserConnectDeviceRecord> records = userInfo.getDeviceHistory();
                        // An empty history is stored as null in UserManager, so callers see the
                        // same value for empty and missing.
                        if(records == null ||records.isEmpty()){
                            UserManager.getInstance(CodeInputActivity.this).setRecords(null);
                        }else {
                            UserManager.getInstance(CodeInputActivity.this).setRecords(records);
                            userInfo.setDeviceHistory(records);
                        }
                        // The phone is set to the login account and an empty name falls back to
                        // "User", so later screens always have both.
                        userInfo.setPhone(account);
                        if(TextUtils.isEmpty(userInfo.getName())){
                            userInfo.setName("User");
                        }
                        bean.setUserinfo(userInfo);

                    }else {
                        UserManager.getInstance(CodeInputActivity.this).setRecords(null);
                    }
                    MyApplication app = (MyApplication) getApplication();
                    // The bean is cached on the application object and written to the database
                    // before the next step, so both hold the IDs needed later in checkInfo.
                    app.setUirb(bean);
                    if (uDao == null) uDao = new UserInfoResultDao(CodeInputActivity.this);
                    uDao.insert(bean);

                    DownloadWeightBean bean2 = new DownloadWeightBean();
                    bean2.setUserID(userID);
                    bean2.setSessionID(sessionID);
                    // Continues the chain with the same IDs; the user-info bean rides along to
                    // checkInfo.
                    downloadWeight(bean2,bean);

                } else {
                    dismissProgress();
                    showWarningToast(getString(R.string.app_get_info_fail));
                }
            }

            @Override
            public void onFail(String msg) {
                dismissProgress();
                showWarningToast(getString(R.string.app_get_info_fail));
            }

            @Override
            public void onStart() {


            }

            @Override
            public void onNetWorkError() {
                dismissProgress();
                showWarningToast(getString(R.string.app_net_work_error));
            }
        });

    }

    /**
     * Third link: any outcome, whether success, failed request or network error, moves on to
     * downloadBadge.
     */
    private void downloadWeight(final DownloadWeightBean bean, final UserInfoResultBean uirb) {
        Logger.i(tag,"download weight");
        FitupHttpUtil.getInstance((MyApplication) getApplication()).dowloadWeight(bean, new HttpCallBack() {
            @Override
            public void onSuccess(String response) {
                Logger.i(tag,"response=" + response);
                Gson gson = new Gson();
                DownloadWeightResultBean resultBean = gson.fromJson(response, DownloadWeightResultBean.class);

                if (resultBean != null) {
                    if (resultBean.getResult_code() == 0) {
                        WeightInfoBean[] beans = resultBean.getData();
                        // Local weight records are replaced only when the server returns a
                        // non-empty list; otherwise the existing local data is kept.
                        if(beans!=null  && beans.length>0){
                            saveWeight(beans);
                        }
                    }
                }

                downloadBadge(bean,uirb);
            }

            @Override
            public void onFail(String msg) {
                Logger.i(tag,"download weight fail");
                downloadBadge(bean,uirb);

            }

            @Override
            public void onStart() {


            }

            @Override
            public void onNetWorkError() {
                downloadBadge(bean,uirb);

            }
        });

    }

    /**
     * Adapts the weight request to a badge request with the same user and session IDs.
     */
    private void downloadBadge(DownloadWeightBean bean,UserInfoResultBean info){
        DownloadbadgeBean bean2 = new DownloadbadgeBean();
        bean2.setUserID(bean.getUserID());
        bean2.setSessionID(bean.getSessionID());
        downloadBadge(bean2,info);

    }

    /**
     * Fourth link: like the weight step, any outcome continues to downloadInfo.
     */
    private void downloadBadge(final DownloadbadgeBean bean, final UserInfoResultBean info){
        Logger.i(tag,"downBadge start");
        FitupHttpUtil.getInstance((MyApplication) getApplication()).downloadBadgeInfo(bean, new HttpCallBack() {
            @Override
            public void onSuccess(String response) {
                Logger.i(tag,"response=" + response);
                Gson gson = new Gson();
                DownloadBadgeResultBean resultBean = gson.fromJson(response, DownloadBadgeResultBean.class);
                if (resultBean != null) {
                    if (resultBean.getResult_code() == 0) {
                        Badge[] beans = resultBean.getData();
                        // Badges are replaced only when a non-empty array arrives; saveBadge does
                        // the work on a background thread.
                        if(beans!=null  && beans.length>0){
                            saveBadge(beans);
                        }
                    }
                }

                downloadInfo(bean,info);
            }

            @Override
            public void onFail(String msg) {
                Logger.i(tag,"download badge fail");
                downloadInfo(bean,info);
            }

            @Override
            public void onStart() {


            }

            @Override
            public void onNetWorkError() {
                downloadInfo(bean,info);
            }
        });

    }

    /**
     * Builds the sync request asking for four named fields of the account's sync state.
     */
    private void downloadInfo(DownloadbadgeBean bean,UserInfoResultBean info){
        DowloadSyncInfo dowloadSyncInfo = new DowloadSyncInfo();
        dowloadSyncInfo.setSessionID(bean.getSessionID());
        dowloadSyncInfo.setUserID(bean.getUserID());
        String[] fileNames = {"lastReadMAC","lastReadT","lastReadPos","lastChangedDate"};
        dowloadSyncInfo.setFieldNames(fileNames);
        dowloadSyncInfo(dowloadSyncInfo,info);
    }

    /**
     * Last download link; every outcome dismisses the progress dialog, saves the current user ID
     * and then calls checkInfo.
     */
    private void dowloadSyncInfo(final DowloadSyncInfo syncInfo, final UserInfoResultBean info) {
        FitupHttpUtil.getInstance((MyApplication) getApplication()).downloadSyncInfo(syncInfo, new HttpCallBack() {
            @Override
            public void onSuccess(String response) {
                Logger.i(tag,"dowload syncinfo success"+response);
                dismissProgress();
                Gson gson = new Gson();
                DowloadSyncInfoResult result =  gson.fromJson(response, DowloadSyncInfoResult.class);
                if(result != null && result.getResult_code() == 0){
                    SyncInfo syncInfo1 = result.getData();
                    if(syncInfo1!=null){
                        if(dDao == null) dDao = new DifferentialSyncDao(CodeInputActivity.this);
                        // The single sync row is deleted and rewritten from the response, but only
                        // when data came back; otherwise the stored row stays as it was.
                        dDao.delete();
                        DifferentialSync model = new DifferentialSync();
                        model.setDeviceMac(syncInfo1.getLastReadMAC());
                        model.setPosition(syncInfo1.getLastReadPos());
                        // lastReadT is multiplied by 1000L so the result is a long in
                        // milliseconds; for example 1700000000 becomes 1700000000000 before
                        // DateUtil.toTime formats it.
                        model.setLastDate(DateUtil.toTime(syncInfo1.getLastReadT() * 1000L));
                        dDao.insert(model);
                        SpUtil.setBindDate(getApplicationContext(),syncInfo1.getLastChangedDate());
                    }
                }
                // The current user ID is saved before checkInfo, whether or not the sync data
                // arrived.
                SpUtil.setCurUserID(getApplicationContext(),syncInfo.getUserID());
                checkInfo(info);
            }

            @Override
            public void onFail(String msg) {
                Logger.i(tag,"dowload syncinfo fail");
                dismissProgress();
                SpUtil.setCurUserID(getApplicationContext(),syncInfo.getUserID());
                checkInfo(info);
            }

            @Override
            public void onStart() {
                Logger.i(tag,"dowload syncinfo start");
            }

            @Override
            public void onNetWorkError() {
                dismissProgress();
                SpUtil.setCurUserID(getApplicationContext(),syncInfo.getUserID());
                checkInfo(info);
            }
        });

    }

    /**
     * Final step of the chain: starts the sub-user download without waiting for it, then routes on
     * the user profile.
     */
    private void checkInfo(UserInfoResultBean uirb) {

        SubUserRequestBean subUserRequestBean = new SubUserRequestBean();
        subUserRequestBean.setUserID(uirb.getUserID());
        subUserRequestBean.setSessionID(uirb.getSessionID());
        getSubUserInfo(subUserRequestBean);

        // The quick-setup variant is chosen by an int string resource: 0 opens QuickSetupActivity,
        // any other value opens QuickSetupActivity2.
        int quickType = Integer.parseInt(getString(R.string.app_quick_type));
        UserInfo userInfo = uirb.getUserinfo();
        // With no profile in the response, the user is sent to quick setup with type 2 instead of
        // the main screen.
        if (userInfo == null) {
            Intent intent = new Intent();
            if(quickType == 0)
                intent.setClass(CodeInputActivity.this, QuickSetupActivity.class);
            else
                intent.setClass(CodeInputActivity.this, QuickSetupActivity2.class);

            intent.putExtra("type", 2);
            startActivity(intent);
            finish();
        } else {
            //如果语言是英语 设置公英制/摄氏、华氏
            if (language2 != null){
                // startsWith("en") covers any English language code; for those users false is
                // stored for both the metric and Celsius preferences, and other languages leave
                // the saved preferences unchanged.
                if(language2.startsWith("en")){
                    SpUtil.setMertricSystem(CodeInputActivity.this,false);
                    SpUtil.setCelsius(CodeInputActivity.this,false);
                }
            }

            String gender = userInfo.getGender();
            String birthday = userInfo.getBirthday();
            float height = userInfo.getHeight();
            float weight = userInfo.getWeight();
            int step = userInfo.getTargetStep();
            int calc = userInfo.getTargetKcal();
            int period = userInfo.getTargetSleepPeriod();
            Logger.i(tag, "gender = " + gender + "birthday = " + birthday + "height = " + height + "weight = "
                    + weight + "step = " + step + "calc = " + calc + "period = " + period+"language2="+language2);
            // The profile counts as incomplete if any one value is missing or zero; for example a
            // stored height of 0.0 alone is enough to overwrite gender, birthday, height, weight
            // and goals with the defaults from setUser.
            if (gender == null || birthday == null || 0.0f == height || 0.0f == weight ||
                    step == 0 || calc == 0 || period == 0) {
                //设置用户信息
                setUser(uirb, userInfo);
                //更新用户信息
                updateUser(uirb, userInfo);
                //更新体重信息
                updateWeight(uirb);
                // Navigation for this branch happens later, in updateUserInfo's success callback.
                MyApplication application = (MyApplication) getApplication();
                application.setUirb(uirb);
            } else {
                // A complete profile goes straight to the main screen with showScan 0, and no
                // profile upload is made.
                Intent intent = new Intent();
                intent.setClass(getApplication(), MainActivityNew.class);
                intent.putExtra("showScan", 0);
                startActivity(intent);
                finish();
            }
        }

    }

    /**
     * Overwrites the profile in place with fixed defaults: gender, height, weight, target weight,
     * birthday, step, sleep and calorie goals, and wake-up time.
     */
    private void setUser(UserInfoResultBean uirb, UserInfo userInfo) {
        userInfo.setGender("MALE");
        userInfo.setHeight(Float.parseFloat("174"));
        userInfo.setWeight(Float.parseFloat("65"));
        userInfo.setTargetWeight(Float.parseFloat("50"));

        userInfo.setBirthday("1996-06-01");
        // The maximum heart rate is 220 minus the age computed from the default birthday, so it
        // changes as that age grows.
        userInfo.setMaxRate(220 - DateUtil.getAge("1996-06-01"));
        userInfo.setTargetStep(10000);
        userInfo.setTargetSleepPeriod(5);
        // The calorie goal depends on the build: 400 when AppUtils.isDeepFit() is true, otherwise
        // 1000.
        userInfo.setTargetKcal(AppUtils.isDeepFit() ? 400 : 1000);
        userInfo.setWakeUpHour(6);
        userInfo.setWakeUpMinute(30);
        // Time zone and language code come from the device at the time of login, not from the
        // server profile.
        userInfo.setTimeZone(DateUtil.getTimeZone());
        userInfo.setLangCode(LanguageUtil.getLanguageCode(getApplicationContext()));
        uirb.setUserinfo(userInfo);
    }

    /**
     * Saves a weight record matching the default profile weight for today, then uploads the same
     * record.
     */
    private void updateWeight(UserInfoResultBean uirb) {
        WeightInfoBean weightInfoBean = new WeightInfoBean();
        weightInfoBean.setWeight(Float.parseFloat("65"));
        weightInfoBean.setDatestr(DateUtil.getTodayDate());
        // The record time is stored in seconds, so the current millisecond time is divided by
        // 1000.
        weightInfoBean.setT(DateUtil.getCurTime() / 1000);
        CSDaoManager.getInstance().getWeightDao().save(weightInfoBean);

        UpdateWeightBean updateWeightBean = new UpdateWeightBean();
        updateWeightBean.setUserID(uirb.getUserID());
        updateWeightBean.setSessionID(uirb.getSessionID());
        // The upload API takes an array, so the single record is wrapped in an array of length 1.
        WeightInfoBean[] datas = new WeightInfoBean[1];
        datas[0] = weightInfoBean;
        updateWeightBean.setData(datas);
        uploadWeight(updateWeightBean);
    }

    /**
     * Wraps the filled-in profile together with the session IDs for the update request.
     */
    private void updateUser(UserInfoResultBean uirb, UserInfo userInfo) {
        UpdateUserInfoBean updateUserInfoBean = new UpdateUserInfoBean();
        updateUserInfoBean.setUserID(uirb.getUserID());
        updateUserInfoBean.setSessionID(uirb.getSessionID());
        updateUserInfoBean.setUserinfo(userInfo);
        updateUserInfo(updateUserInfoBean);
    }

    /**
     * Both result branches open the main screen with showScan 1 and finish, so any parsed response
     * or parse failure in onSuccess leads there.
     */
    private void updateUserInfo(UpdateUserInfoBean bean) {
        FitupHttpUtil.getInstance((MyApplication) getApplication()).updateUserInfo(bean, new HttpCallBack() {
            @Override
            public void onSuccess(String response) {
                Logger.i(tag,"response=" + response);
                Gson gson = new Gson();
                BaseResultBean bean = gson.fromJson(response, BaseResultBean.class);
                if (bean != null && bean.getResult_code() == 0) {
                    Intent intent = new Intent();
                    intent.setClass(CodeInputActivity.this, MainActivityNew.class);
                    intent.putExtra("showScan", 1);
                    startActivity(intent);
                    finish();
                } else {
                    Intent intent = new Intent();
                    intent.setClass(CodeInputActivity.this, MainActivityNew.class);
                    intent.putExtra("showScan", 1);
                    startActivity(intent);
                    finish();
                }

            }

            // A failed request or network error only logs and never navigates, so the user stays
            // on this screen.
            @Override
            public void onFail(String msg) {
                Logger.i(tag,"update userinfo fail");
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onNetWorkError() {

            }
        });

    }

    /**
     * Uploads the default weight; responses are only logged and do not affect navigation.
     */
    private void uploadWeight(UpdateWeightBean weightBean) {
        FitupHttpUtil.getInstance((MyApplication) getApplication()).updateWeight(weightBean, new HttpCallBack() {
            @Override
            public void onSuccess(String response) {
                Logger.i(tag,"response=" + response);

            }

            @Override
            public void onFail(String msg) {
                Logger.i(tag,"update weight fail");

            }

            @Override
            public void onStart() {

            }

            @Override
            public void onNetWorkError() {

            }
        });

    }

    /**
     * Replaces this account's stored sub-users with the server list, then starts a weight and
     * badge download for each one.
     */
    private void getSubUserInfo(final SubUserRequestBean requestBean) {
        FitupHttpUtil.getInstance((MyApplication) getApplication()).getSubUsers(requestBean, new HttpCallBack() {
            @Override
            public void onSuccess(String response) {
                Logger.i(tag, "response=" + response);
                Gson gson = new Gson();
                SubUserInfoResultBean bean = gson.fromJson(response, SubUserInfoResultBean.class);
                if (bean == null) {
                    dismissProgress();
                    showWarningToast(getString(R.string.app_get_info_fail));
                } else if (bean.getResult_code() == 0) {
                    List<SubUserInfo> infos = bean.getSubUsers();
                    if (subDao == null) subDao =  new SubUserInfoDao(CodeInputActivity.this);
                    //首先删除数据库中子用户
                    subDao.delete2(requestBean.getUserID());

                    for(SubUserInfo subUserInfo: infos){
                        //下载子用户体重和奖牌
                        String sub_sessionID = subUserInfo.getSessionID();
                        String sub_userID = subUserInfo.getUserID();
                        subUserInfo.setSessionID(requestBean.getSessionID());
                        subUserInfo.setUserID(requestBean.getUserID());
                        subUserInfo.setSubSessionID(sub_sessionID);
                        subUserInfo.setSubUserID(sub_userID);
                        // A missing name falls back to the sub-user name so that each stored row
                        // has a name to show.
                        if(subUserInfo.getName() == null) subUserInfo.setName(subUserInfo.getSubUserName());

                        subDao.insert(subUserInfo);

                        DownloadWeightBean weightBean1 = new DownloadWeightBean();
                        weightBean1.setUserID(subUserInfo.getSubUserID());
                        weightBean1.setSessionID(subUserInfo.getSubSessionID());

                        // Each sub-user's downloads use that sub-user's own session and user IDs.
                        downloadWeight2(weightBean1,subUserInfo);

                    }

                } else {
                    dismissProgress();
                    showWarningToast(getString(R.string.app_get_info_fail));
                }
            }

            @Override
            public void onFail(String msg) {
                dismissProgress();
                showWarningToast(getString(R.string.app_get_info_fail));
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onNetWorkError() {
                dismissProgress();
                showWarningToast(getString(R.string.app_net_work_error));
            }
        });

    }

    /**
     * Same flow as downloadWeight but for one sub-user: any outcome continues to downloadBadge2,
     * and records are stored under the sub-user ID.
     */
    private void downloadWeight2(final DownloadWeightBean bean, final SubUserInfo info) {
        Logger.i(tag,"download weight");
        FitupHttpUtil.getInstance((MyApplication) getApplication()).dowloadWeight(bean, new HttpCallBack() {
            @Override
            public void onSuccess(String response) {
                Logger.i(tag,"response=" + response);
                Gson gson = new Gson();
                DownloadWeightResultBean resultBean = gson.fromJson(response, DownloadWeightResultBean.class);

                if (resultBean != null) {
                    if (resultBean.getResult_code() == 0) {
                        WeightInfoBean[] beans = resultBean.getData();
                        if(beans!=null  && beans.length>0){
                            saveWeight2(beans,info.getSubUserID());
                        }
                    }
                }

                downloadBadge2(bean,info);

            }

            @Override
            public void onFail(String msg) {
                Logger.i(tag,"download weight fail");
                downloadBadge2(bean,info);

            }

            @Override
            public void onStart() {


            }

            @Override
            public void onNetWorkError() {
                downloadBadge2(bean,info);

            }
        });

    }
    /**
     * Adapts the sub-user weight request to a badge request with the same IDs.
     */
    private void downloadBadge2(DownloadWeightBean bean,SubUserInfo info){
        DownloadbadgeBean bean2 = new DownloadbadgeBean();
        bean2.setUserID(bean.getUserID());
        bean2.setSessionID(bean.getSessionID());
        downloadBadge2(bean2,info);

    }
    /**
     * End of the per-sub-user chain; nothing is called after the badges are handled.
     */
    private void downloadBadge2(final DownloadbadgeBean bean, final SubUserInfo info){
        Logger.i(tag,"downBadge start");
        FitupHttpUtil.getInstance((MyApplication) getApplication()).downloadBadgeInfo(bean, new HttpCallBack() {
            @Override
            public void onSuccess(String response) {
                Logger.i(tag,"response=" + response);
                Gson gson = new Gson();
                DownloadBadgeResultBean resultBean = gson.fromJson(response, DownloadBadgeResultBean.class);
                if (resultBean != null) {
                    if (resultBean.getResult_code() == 0) {
                        Badge[] beans = resultBean.getData();
                        if(beans!=null  && beans.length>0){
                            saveBadge2(beans,info.getSubUserID());
                        }
                    }
                }
            }

            @Override
            public void onFail(String msg) {
                Logger.i(tag,"download badge fail");
            }

            @Override
            public void onStart() {


            }

            @Override
            public void onNetWorkError() {

            }
        });

    }

    /**
     * Runs on a new thread so the database work stays off the main thread; the badge table is
     * cleared first, then refilled from the array.
     */
    private void saveBadge(final Badge[] data) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                BadgeDao dao = CSDaoManager.getInstance().getBadgeDao();
                dao.deleteAll();
                for (Badge badge : data) {
                    // The server time is in seconds and is stored in milliseconds, so a t of
                    // 1700000000 becomes 1700000000000; the Badge objects in the passed array are
                    // changed in place.
                    badge.setT(badge.getT() * 1000L);
                    dao.insert(badge);
                }
            }
        }).start();

    }
    /**
     * Same as saveBadge, but deletes and inserts only rows for the given sub-user ID, leaving
     * other users' badges alone.
     */
    private void saveBadge2(final Badge[] data,final String uID) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                BadgeDao dao = CSDaoManager.getInstance().getBadgeDao();
                dao.deleteAll2(uID);
                for (Badge badge : data) {
                    badge.setT(badge.getT() * 1000L);
                    dao.insert2(badge,uID);
                }
            }
        }).start();

    }

    /**
     * On a new thread, clears the weight table and saves each downloaded record as received, with
     * no unit change.
     */
    private void saveWeight(final WeightInfoBean[] beans) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                WeightListDao dao = CSDaoManager.getInstance().getWeightDao();
                dao.deleteAll();
                for (WeightInfoBean bean : beans) {
                    dao.save(bean);
                }
            }
        }).start();

    }

    /**
     * Sub-user version of saveWeight: only that user's weight rows are replaced.
     */
    private void saveWeight2(final WeightInfoBean[] beans,final String uID) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                WeightListDao dao = CSDaoManager.getInstance().getWeightDao();
                //先删除
                dao.deleteAll2(uID);
                for (WeightInfoBean bean : beans) {
                    dao.save2(bean,uID);
                }
            }
        }).start();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the countdown so no further ticks update the button after the activity is
        // destroyed.
        if(timer!=null)
            timer.cancel();

    }
}

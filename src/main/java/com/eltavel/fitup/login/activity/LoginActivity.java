/*
 * Runs the two-step e-mail login screen: account() validates the typed address for both actions,
 * sendCode() asks the server for a code and locks the button for 60 s, and login() sends address
 * and code. On success login() chains into getUserInfo(), which stores the profile and session in
 * MyApplication and UserInfoResultDao, then routes to the wizard or main screen. The progress
 * dialog opened by login() stays up across both requests and is closed on every exit path of the
 * chain.
 */
package com.eltavel.fitup.login.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.eltavel.fitup.R;
import com.eltavel.fitup.common.BaseActivity;
import com.eltavel.fitup.common.BaseResultBean;
import com.eltavel.fitup.common.MyApplication;
import com.eltavel.fitup.health.activity.MainActivityNew;
import com.eltavel.fitup.login.dao.UserInfoDao;
import com.eltavel.fitup.login.dao.UserInfoResultDao;
import com.eltavel.fitup.login.model.CodeLoginBean;
import com.eltavel.fitup.login.model.CodeLoginResBean;
import com.eltavel.fitup.login.model.SendVerCodeBean;
import com.eltavel.fitup.login.model.UserInfo;
import com.eltavel.fitup.login.model.UserInfoResultBean;
import com.eltavel.fitup.login.model.UserRequestBean;
import com.eltavel.fitup.network.FitupHttpUtil;
import com.eltavel.fitup.network.HttpCallBack;
import com.eltavel.fitup.utils.Logger;
import com.eltavel.fitup.utils.RegexValidateUtil;
import com.eltavel.fitup.utils.SpUtil;
import com.google.gson.Gson;
import com.wind.me.xskinloader.SkinManager;

/**
 * Login of the legacy server with an e-mail address: the address gets a verification code
 * (sendVerCode, type EMAIL), the code logs in (codeLogin); the account's profile is then fetched
 * and stored as the logged-in user. A complete profile opens the main screen, an incomplete one
 * the profile wizard (type 2). Also where the app sends the user when the session ran out.
 */
public class LoginActivity extends BaseActivity {

    /**
     * Tag for Logger lines, used once after a successful login.
     */
    private static final String TAG = "LoginActivity";

    private EditText et_account, et_code;
    private Button btn_get_code;
    /**
     * Null until the first code is sent successfully; onDestroy cancels it only when set.
     */
    private CountDownTimer timer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        SkinManager.get().setWindowStatusBarColor(getWindow(), R.color.nor_cl_normal_status_bar);
        TextView tv_title = findViewById(R.id.tv_title);
        et_account = findViewById(R.id.et_account);
        et_code = findViewById(R.id.et_code);
        btn_get_code = findViewById(R.id.btn_get_code);
        tv_title.setText(R.string.app_login);
        findViewById(R.id.ib_back).setOnClickListener(v -> finish());
        btn_get_code.setOnClickListener(v -> sendCode());
        findViewById(R.id.btn_login).setOnClickListener(v -> login());
        // Prefill the address from the saved user, but only when the stored username passes
        // checkEmail, so a saved name that is not an e-mail address is not shown.
        UserRequestBean saved = new UserInfoDao(this).query();
        if (saved != null && saved.getUsername() != null && RegexValidateUtil.checkEmail(saved.getUsername())) {
            et_account.setText(saved.getUsername());
        }
    }

    /**
     * Returns the trimmed address, or null after showing a toast when it is empty or fails
     * checkEmail; sendCode and login both stop on null, so neither sends a request with a bad
     * address.
     */
    private String account() {
        String account = et_account.getText().toString().trim();
        if (TextUtils.isEmpty(account)) {
            showWarningToast(getString(R.string.app_please_input_email));
            return null;
        }
        if (!RegexValidateUtil.checkEmail(account)) {
            showWarningToast(getString(R.string.app_please_input_right_email));
            return null;
        }
        return account;
    }

    private void sendCode() {
        String account = account();
        if (account == null) return;
        SendVerCodeBean bean = new SendVerCodeBean();
        bean.setUsername(account);
        bean.setType("EMAIL");
        // The resource must hold only digits: parseInt throws NumberFormatException otherwise,
        // before any request is made.
        bean.setAppName(Integer.parseInt(getString(R.string.app_verify_code)));
        FitupHttpUtil.getInstance((MyApplication) getApplication()).sendVerCode(bean, new HttpCallBack() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String response) {
                BaseResultBean result = new Gson().fromJson(response, BaseResultBean.class);
                // A result_code of 0 means the code was sent; a null parse or any other code shows
                // the failure toast and leaves the button enabled for a retry, because only
                // success starts the timer.
                if (result != null && result.getResult_code() == 0) {
                    startTimer();
                } else {
                    showWarningToast(getString(R.string.app_send_ver_code_fail));
                }
            }

            @Override
            public void onFail(String msg) {
                showWarningToast(getString(R.string.app_send_ver_code_fail));
            }

            @Override
            public void onNetWorkError() {
                showWarningToast(getString(R.string.app_net_work_error));
            }
        });
    }

    /**
     * A new code can be asked for after 60 s.
     */
    private void startTimer() {
        // Disabled first so a second tap cannot ask for another code while the countdown runs.
        btn_get_code.setEnabled(false);
        timer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division shows whole seconds left, e.g. 59400 ms becomes 59.
                btn_get_code.setText(String.valueOf(millisUntilFinished / 1000));
            }

            @Override
            public void onFinish() {
                btn_get_code.setEnabled(true);
                // Restores the label that the countdown numbers replaced.
                btn_get_code.setText(R.string.setup_get_code);
            }
        };
        timer.start();
    }

    private void login() {
        final String account = account();
        if (account == null) return;
        // The code is only checked for being non-empty; the server decides whether it is right.
        String code = et_code.getText().toString().trim();
        if (TextUtils.isEmpty(code)) {
            showWarningToast(getString(R.string.app_error_ver_code));
            return;
        }
        FitupHttpUtil.getInstance((MyApplication) getApplication()).codeLogin(new CodeLoginBean(account, code), new HttpCallBack() {
            @Override
            public void onStart() {
                // Opened here and not in getUserInfo, whose onStart is empty, so one dialog covers
                // both requests.
                showProgress("");
            }

            @Override
            public void onSuccess(String response) {
                CodeLoginResBean bean = new Gson().fromJson(response, CodeLoginResBean.class);
                if (bean != null && bean.getResult_code() == 0) {
                    UserInfoDao dao = new UserInfoDao(LoginActivity.this);
                    // Clears the stored user rows before inserting this account, so the saved user
                    // becomes this address, which onCreate reads back for the prefill.
                    dao.deleteAll();
                    dao.insert(account, "000000");
                    SpUtil.setSaveAccount(LoginActivity.this, account);
                    // The dialog stays open here; getUserInfo closes it on each outcome.
                    getUserInfo(account, bean.getSessionID(), bean.getUserID());
                } else {
                    // Each failure path closes the dialog itself because no further request
                    // follows.
                    dismissProgress();
                    showWarningToast(getString(R.string.app_error_ver_code));
                }
            }

            @Override
            public void onFail(String msg) {
                dismissProgress();
                showWarningToast(getString(R.string.app_login_fail));
            }

            @Override
            public void onNetWorkError() {
                dismissProgress();
                showWarningToast(getString(R.string.app_net_work_error));
            }
        });
    }

    private void getUserInfo(final String account, final String sessionID, final String userID) {
        FitupHttpUtil.getInstance((MyApplication) getApplication()).getUserInfo(sessionID, userID, new HttpCallBack() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String response) {
                // Closed before parsing, so the dialog is gone on both the error return and the
                // navigation below.
                dismissProgress();
                UserInfoResultBean bean = new Gson().fromJson(response, UserInfoResultBean.class);
                if (bean == null || bean.getResult_code() != 0) {
                    showWarningToast(getString(R.string.app_get_info_fail));
                    return;
                }
                // The session from codeLogin is copied onto the profile result, so the bean stored
                // below carries the IDs that later requests need.
                bean.setSessionID(sessionID);
                bean.setUserID(userID);
                UserInfo info = bean.getUserinfo();
                // A new account has no profile yet; it gets one, which the wizard fills in.
                boolean newAccount = info == null;
                if (newAccount) {
                    info = new UserInfo();
                }
                // The login address always overwrites the profile's phone field, whatever the
                // server returned.
                info.setPhone(account);
                // An empty or null name gets the fixed name User.
                if (TextUtils.isEmpty(info.getName())) {
                    info.setName("User");
                }
                // Computed before the height and weight defaults below; in the other order a
                // height of 0 would already be 174 and the profile would count as complete.
                // Example: a server profile with height 0 gives incomplete true, the height is
                // stored as 174 and the wizard opens.
                boolean incomplete = newAccount || info.getGender() == null || info.getBirthday() == null
                        || info.getHeight() == 0f || info.getWeight() == 0f || info.getTargetStep() == 0;
                // The stored profile needs a height and weight (its BMI is computed from them);
                // the wizard replaces these starting values.
                if (info.getHeight() == 0f) info.setHeight(174f);
                if (info.getWeight() == 0f) info.setWeight(65f);
                // The updated profile goes back into bean before it is held in MyApplication and
                // written to UserInfoResultDao, so both hold the same defaults and IDs.
                bean.setUserinfo(info);
                ((MyApplication) getApplication()).setUirb(bean);
                new UserInfoResultDao(LoginActivity.this).insert(bean);
                Logger.i(TAG, "login " + userID);
                Intent intent = new Intent();
                if (incomplete) {
                    intent.setClass(LoginActivity.this, QuickSetupActivity.class);
                    intent.putExtra("type", 2);
                } else {
                    intent.setClass(LoginActivity.this, MainActivityNew.class);
                }
                // Clearing the task removes this screen and any earlier ones from the back stack,
                // so Back from the next screen does not return here.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                finish();
            }

            @Override
            public void onFail(String msg) {
                dismissProgress();
                showWarningToast(getString(R.string.app_get_info_fail));
            }

            @Override
            public void onNetWorkError() {
                dismissProgress();
                showWarningToast(getString(R.string.app_net_work_error));
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops pending ticks so the countdown no longer updates the button after the screen is
        // destroyed.
        if (timer != null) {
            timer.cancel();
        }
    }
}

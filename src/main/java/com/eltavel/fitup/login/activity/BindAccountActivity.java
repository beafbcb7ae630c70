/*
 * Screen where a signed-in user binds a phone number or an email address, chosen by the "flag"
 * intent extra, using the userID and sessionID passed in the same intent. The user enters the
 * account, requests a verification code and then submits the code with a password. A successful
 * code request starts a one-minute countdown that locks the send button. A successful bind fetches
 * the user profile, caches it in the application and the local DAO, and opens the quick-setup page
 * or the main page depending on whether the profile is complete. Every request result is reported
 * through warning toasts, and the timer is cancelled in onDestroy.
 */
package com.eltavel.fitup.login.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.google.gson.Gson;
import com.eltavel.fitup.R;
import com.eltavel.fitup.common.BaseActivity;
import com.eltavel.fitup.common.BaseResultBean;
import com.eltavel.fitup.common.MyApplication;
import com.eltavel.fitup.health.activity.MainActivityNew;
import com.eltavel.fitup.login.dao.UserInfoResultDao;
import com.eltavel.fitup.login.model.BindAccountBean;
import com.eltavel.fitup.login.model.SendVerCodeBean;
import com.eltavel.fitup.login.model.UserInfo;
import com.eltavel.fitup.login.model.UserInfoResultBean;
import com.eltavel.fitup.network.FitupHttpUtil;
import com.eltavel.fitup.network.HttpCallBack;
import com.eltavel.fitup.utils.Logger;
import com.eltavel.fitup.utils.RegexValidateUtil;
import com.eltavel.fitup.utils.Utils;
import com.eltavel.fitup.widget.TipDialog;
import com.wind.me.xskinloader.SkinManager;

/**
 * use：绑定邮箱、手机号
 */

public class BindAccountActivity extends BaseActivity implements View.OnClickListener {
    //返回
    private ImageButton ib_back;
    //描述
    private TextView tv_bind_account_des;
    //账号
    private EditText et_account;
    /**
     * Clear button for the account field; the account TextWatcher shows it only while the field
     * has text.
     */
    private ImageButton ib_account_clear;
    //验证码
    private EditText et_ver_code;
    /**
     * Clear button for the verification-code field, shown only while that field has text.
     */
    private ImageButton ib_ver_code_clear;
    /**
     * Send-code button; after a successful request it is disabled and shows the remaining seconds
     * until the countdown ends.
     */
    private Button btn_send_ver_code;
    //密码
    private EditText et_pwd;
    /**
     * Clear button for the password field, shown only while that field has text.
     */
    private ImageButton ib_pwd_clear;
    //绑定
    private Button btn_bind_account;
    /**
     * 验证码倒计时
     */
    private CountDownTimer timer;
    //提示对话框
    private TipDialog tipDialog;
    //日志
    private final String tag = "BindAccountActivity";
    //是手机号还是邮箱
    private boolean flag = true;
    /**
     * Set from the intent in getData; the bind click refuses to proceed while this or sessionID is
     * empty.
     */
    private String userID = "";
    /**
     * Session token attached to the bind request and reused to fetch the user profile after
     * binding.
     */
    private String sessionID = "";
    /**
     * Created on first successful profile fetch and reused if another fetch succeeds later.
     */
    private UserInfoResultDao uDao;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_account);

        SkinManager.get().setWindowStatusBarColor(getWindow(), R.color.nor_cl_normal_status_bar);

        // getData must run before initData, because initData reads flag to choose the hint and
        // description. initView must run before addListener, because the listeners are attached to
        // the views it looks up.
        getData();
        initView();
        initData();
        addListener();
    }

    /**
     * 获取传递参数
     */
    private void getData() {
        Intent intent = getIntent();

        if(intent != null){
            // Defaults to true, meaning phone mode, when the extra is absent.
            flag = intent.getBooleanExtra("flag",true);

            userID = intent.getStringExtra("userID");

            sessionID = intent.getStringExtra("sessionID");
        }
    }

    /**
     * 初始化控件
     */
    private void initView() {
        ib_back = (ImageButton) findViewById(R.id.ib_back);
        tv_bind_account_des = (TextView) findViewById(R.id.tv_bind_account_des);
        et_account = (EditText) findViewById(R.id.et_account);
        ib_account_clear = (ImageButton) findViewById(R.id.ib_account_clear);
        et_ver_code = (EditText) findViewById(R.id.et_ver_code);
        ib_ver_code_clear = (ImageButton) findViewById(R.id.ib_ver_code_clear);
        btn_send_ver_code = (Button) findViewById(R.id.btn_send_ver_code);
        et_pwd = (EditText) findViewById(R.id.et_pwd);
        ib_pwd_clear = (ImageButton) findViewById(R.id.ib_pwd_clear);
        btn_bind_account = (Button) findViewById(R.id.btn_bind_account);
    }

    /**
     * 初始化数据
     */
    private void initData() {
        //设置描述
        if(flag){
            //手机
            et_account.setHint(getString(R.string.app_account));
            // Phone mode: account hint and description text both refer to a phone number.
            tv_bind_account_des.setText(R.string.app_bind_phone_des);
        }else {
            //邮箱
            et_account.setHint(getString(R.string.app_email));
            // Email mode: the same field and description are switched to email wording.
            tv_bind_account_des.setText(R.string.app_bind_email_des);
        }
    }

    /**
     * 添加监听
     */
    private void addListener() {
        //返回
        ib_back.setOnClickListener(this);
        //监听输入文本的变化
        et_account.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // INVISIBLE rather than GONE keeps the button's space, so the field's layout does
                // not shift as text appears or disappears.
                if(!s.toString().isEmpty())
                    ib_account_clear.setVisibility(View.VISIBLE);
                else
                    ib_account_clear.setVisibility(View.INVISIBLE);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        //监听输入文本的变化
        et_ver_code.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if(!s.toString().isEmpty())
                    ib_ver_code_clear.setVisibility(View.VISIBLE);
                else
                    ib_ver_code_clear.setVisibility(View.INVISIBLE);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        //监听输入文本的变化
        et_pwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if(!s.toString().isEmpty())
                    ib_pwd_clear.setVisibility(View.VISIBLE);
                else
                    ib_pwd_clear.setVisibility(View.INVISIBLE);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        //输入清理
        ib_account_clear.setOnClickListener(this);
        ib_ver_code_clear.setOnClickListener(this);
        ib_pwd_clear.setOnClickListener(this);
        btn_send_ver_code.setOnClickListener(this);
        btn_bind_account.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Back and the three clear buttons act directly; only the send-code and bind buttons
        // validate input and make network calls.
        switch (v.getId()){
            case R.id.ib_back:
                //返回
                finish();
                break;
            case R.id.ib_account_clear:
                //输入清理
                et_account.setText("");
                break;
            case R.id.ib_ver_code_clear:
                //输入清理
                et_ver_code.setText("");
                break;
            case R.id.ib_pwd_clear:
                //输入清理
                et_pwd.setText("");
                break;
            case R.id.btn_send_ver_code:
                //发送验证码
                if(flag){
                    //验证手机号
                    String phone = et_account.getText().toString().trim();

                    // Checks run in order: empty input, then format, and only a valid number
                    // reaches sendVerCode. Each failure shows one toast and sends nothing.
                    if(phone.isEmpty()){
                        showWarningToast(getString(R.string.app_please_input_phone));
                    }else{
                        boolean isMobileNumber = RegexValidateUtil.checkMobileNumber(phone);

                        if(!isMobileNumber){
                            showWarningToast(getString(R.string.app_please_input_right_phone));
                        }else{
                            SendVerCodeBean bean = new SendVerCodeBean();
                            bean.setUsername(phone);
                            // Type tells the server to deliver the code by SMS; the email branch
                            // sends "EMAIL" instead.
                            bean.setType("PHONE");
                            // The app_verify_code resource must hold an integer string, or
                            // parseInt throws NumberFormatException and the click fails.
                            bean.setAppName(Integer.parseInt(getString(R.string.app_verify_code)));

                            sendVerCode(bean);
                        }
                    }
                }else {
                    //验证邮箱地址
                    String email = et_account.getText().toString().trim();

                    if(email.isEmpty()){
                        showWarningToast(getString(R.string.app_please_input_email));
                    }else{
                        boolean isEmail = RegexValidateUtil.checkEmail(email);

                        if(!isEmail){
                            showWarningToast(getString(R.string.app_please_input_right_email));
                        }else{

                            //发送验证码
                            SendVerCodeBean bean = new SendVerCodeBean();
                            bean.setUsername(email);
                            // Same request shape as the phone branch, differing only in username
                            // and type.
                            bean.setType("EMAIL");
                            bean.setAppName(Integer.parseInt(getString(R.string.app_verify_code)));

                            sendVerCode(bean);
                        }
                    }
                }

                break;
            case R.id.btn_bind_account:
                //绑定
                String account = et_account.getText().toString().trim();

                String verCode = et_ver_code.getText().toString().trim();

                String psw = et_pwd.getText().toString().trim();

                // Missing IDs are checked first, because the bind request cannot be built without
                // them. After that come account presence, account format for the current mode,
                // code and password; the first failure shows a toast and nothing is sent.
                if(userID.isEmpty()){
                    showWarningToast(getString(R.string.app_bind_error));
                    return;
                }

                if (sessionID.isEmpty()) {
                    showWarningToast(getString(R.string.app_bind_error));
                    return;
                }

                // The empty-account prompt follows the mode, asking for a phone number when flag
                // is true and an email otherwise.
                if(account.isEmpty()){

                    if (flag) {
                        showWarningToast(getResources().getString(R.string.app_please_input_phone));
                    }else {
                        showWarningToast(getString(R.string.app_please_input_email));
                    }
                }else{
                    if(flag){
                        boolean isPhone = RegexValidateUtil.checkMobileNumber(account);

                        if(!isPhone){
                            showWarningToast(getString(R.string.app_please_input_right_phone));

                            return;
                        }
                    }else{
                        boolean isEmail = RegexValidateUtil.checkEmail(account);

                        if(!isEmail){
                            showWarningToast(getString(R.string.app_please_input_right_email));

                            return;
                        }
                    }

                    // Code and password are only checked for presence here; their correctness is
                    // judged by the server.
                    if(verCode.isEmpty()){
                        showWarningToast(getString(R.string.app_please_input_ver_code));
                    }else{
                        if(psw.isEmpty()){
                            showWarningToast(getResources().getString(R.string.app_please_input_pwd));
                        }else{
                            //绑定账号
                            BindAccountBean bean = new BindAccountBean();
                            bean.setUserID(userID);
                            bean.setUsername(account);
                            bean.setPassword(psw);
                            bean.setCode(verCode);
                            // sessionID goes as a separate argument, and bindAccount copies it
                            // onto the request before sending.
                            bindAccount(bean,sessionID);
                        }
                    }
                }
                break;
        }
    }
    @Override
    protected void onDestroy() {
        // Cancelling stops onTick and onFinish from touching the button after the screen is gone.
        super.onDestroy();
        //取消定时器
        if(timer != null)
            timer.cancel();
    }

    /**
     * 发送验证码
     * @param bean
     */
    private void sendVerCode(final  SendVerCodeBean bean){
        FitupHttpUtil.getInstance((MyApplication) getApplication()).sendVerCode(bean, new HttpCallBack() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String response) {
                Logger.i(tag,"reponse="+response);

                // A result_code of 0 means success. A null parse, which Gson gives for an empty
                // body, takes the failure toast like any non-zero code.
                BaseResultBean result = new Gson().fromJson(response,BaseResultBean.class);

                if(result != null && result.getResult_code() == 0){

                    // The dialog names the address the code went to, which is the username that
                    // was sent.
                    showTipDialog(bean.getUsername());

                    //添加1分钟不可点击功能(使用倒计时)
                    timer = new CountDownTimer(1*60*1000,1000) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                            //每一秒都会回调
                            btn_send_ver_code.setEnabled(false);

                            // The label shows whole seconds left, truncated. For example, 59400 ms
                            // left gives 59400/1000 = 59 and the text "(59)". The 60000 ms total,
                            // in 1000 ms steps, yields roughly 60 labels before onFinish.
                            btn_send_ver_code.setText("("+millisUntilFinished/1000+")");
                        }

                        @Override
                        public void onFinish() {
                            // At the end of the countdown the button is re-enabled and relabelled
                            // as re-send, so the user can ask for another code.
                            btn_send_ver_code.setEnabled(true);

                            btn_send_ver_code.setText(getString(R.string.app_re_send));
                        }
                    };

                    // A new timer is built and started on each successful send, and the field
                    // keeps the latest one for onDestroy to cancel.
                    timer.start();
                }else{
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
     * 显示提示对话框
     * @param info 手机号/邮箱
     */
    private void showTipDialog(String info){
        // The dialog and its confirm button are created once and reused; only the content text is
        // refreshed on each call.
        if(tipDialog == null){
            tipDialog = new TipDialog(BindAccountActivity.this);

            tipDialog.setOpt(getString(R.string.app_spo2_i_get), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissTipDialog();
                }
            });
        }

        String content = getResources().getString(R.string.app_ver_code_tip1);
        // The resource text and the address are passed to Utils.replaceString, and its result
        // becomes the dialog content.
        content = Utils.replaceString(content,info);

        tipDialog.setContent(content);
        tipDialog.show();
    }

    /**
     * 取消提示对话框
     */
    private void dismissTipDialog(){
        // Dismisses only a dialog that exists and is showing, so the confirm button and other
        // callers can call this at any time.
        if(tipDialog != null && tipDialog.isShowing()){
            tipDialog.dismiss();
        }
    }

    /**
     * 绑定账号
     * @param request 请求
     * @param sessionID sessionID
     */
    private void bindAccount(final BindAccountBean request, final String sessionID){
        // The session token is written into the request body itself, so the server receives it
        // with the account data.
        request.setSessionID(sessionID);

        FitupHttpUtil.getInstance((MyApplication) getApplication()).bindAccount(request, new HttpCallBack() {
            @Override
            public void onStart() {
                // The progress indicator opened here is dismissed in each of onSuccess, onFail and
                // onNetWorkError.
                showProgress("");
            }

            @Override
            public void onSuccess(String response) {
                Logger.i(tag,response);
                dismissProgress();

                BaseResultBean bean = new Gson().fromJson(response,BaseResultBean.class);

                if(bean != null && bean.getResult_code() == 0){
                    // Binding alone does not change screens; the profile is fetched next to decide
                    // where to go.
                    getUserInfo(sessionID,request.getUserID());
                }else {
                    // The failure text follows the mode, so the user sees whether the phone or the
                    // email bind failed.
                    if (flag) {
                        showWarningToast(getString(R.string.app_bind_phone_fail));
                    }else {
                        showWarningToast(getString(R.string.app_bind_email_fail));
                    }
                }
            }

            @Override
            public void onFail(String msg) {
                // This path only logs and hides the progress indicator; the user sees no toast
                // here.
                Logger.i(tag, "bind account fail");
                dismissProgress();
            }

            @Override
            public void onNetWorkError() {
                dismissProgress();
                showWarningToast(getString(R.string.app_net_work_error));
            }
        });
    }

    /**
     * 获取用户信息
     * @param sessionID sessionID
     * @param userID userID
     */
    private void getUserInfo(final String sessionID, final String userID){

        // app_quick_type must hold an integer string. 0 selects QuickSetupActivity, and any other
        // value selects QuickSetupActivity2.
        final int type = Integer.parseInt(getString(R.string.app_quick_type));

        FitupHttpUtil.getInstance((MyApplication) getApplication()).getUserInfo(sessionID, userID, new HttpCallBack() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String response) {
                Logger.i(tag, "response=" + response);

                UserInfoResultBean bean = new Gson().fromJson(response, UserInfoResultBean.class);

                if(bean == null){
                    showWarningToast(getString(R.string.app_get_info_fail));
                }else{
                    if(bean.getResult_code() == 0){
                        //获取用户信息成功
                        bean.setSessionID(sessionID);
                        bean.setUserID(userID);
                        ((MyApplication)getApplication()).setUirb(bean);

                        if(uDao == null){
                            uDao = new UserInfoResultDao(BindAccountActivity.this);
                        }


                        // The profile is saved locally before navigating, whether the user ends up
                        // on the setup page or the main page.
                        uDao.insert(bean);

                        //判断快速设置是否完善
                        UserInfo userInfo = bean.getUserinfo();

                        // A missing profile object is treated as a user who has not done quick
                        // setup yet.
                        if(userInfo == null){
                            //跳到快速设置页
                            Intent intent = new Intent();
                            if (type == 0) {
                                intent.setClass(BindAccountActivity.this, QuickSetupActivity.class);
                            }else {
                                intent.setClass(BindAccountActivity.this, QuickSetupActivity2.class);
                            }
                            // Both setup pages receive type 1 from this screen; the same extra is
                            // set in the incomplete-profile branch.
                            intent.putExtra("type",1);
                            startActivity(intent);

                            // Finishing removes this screen from the back stack, so Back from the
                            // next page does not return to the bind form.
                            finish();
                        }else{
                            // Any one missing field sends the user to setup. For example, height
                            // 170 and weight 65 with targetSleep 0 still counts as incomplete.
                            // Height and weight are compared to exactly 0.0f, so any non-zero
                            // value passes.
                            if(userInfo.getGender() == null ||
                                    0.0f == userInfo.getHeight() ||
                                    0.0f == userInfo.getWeight() ||
                                    userInfo.getBirthday() == null ||
                                    0 == userInfo.getTargetStep() ||
                                    0 == userInfo.getTargetSleep()){
                                //跳到快速设置页
                                Intent intent = new Intent();
                                if (type == 0) {
                                    intent.setClass(BindAccountActivity.this, QuickSetupActivity.class);
                                }else {
                                    intent.setClass(BindAccountActivity.this, QuickSetupActivity2.class);
                                }
                                intent.putExtra("type",1);
                                startActivity(intent);

                                finish();
                            }else{
                                //跳转到主页
                                Intent intent = new Intent();
                                // Only a profile with gender, height, weight, birthday, step
                                // target and sleep target all set reaches the main page.
                                intent.setClass(BindAccountActivity.this, MainActivityNew.class);

                                startActivity(intent);

                                finish();
                            }
                        }

                    }else {
                        //获取用户信息失败
                        showWarningToast(getString(R.string.app_get_info_fail));
                    }
                }
            }

            @Override
            public void onFail(String msg) {
                showWarningToast(getString(R.string.app_get_info_fail));
            }

            @Override
            public void onNetWorkError() {
                showWarningToast(getString(R.string.app_net_work_error));
            }
        });
    }
}

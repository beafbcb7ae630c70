/*
 * Runs a sign-in screen that accepts a phone number for code login and shows a row of third-party
 * sign-in buttons, of which only the Google sign-in path (provider code 5) leads anywhere in this
 * activity. The phone path validates the number, requests a code, starts a 60-second
 * CountDownTimer that writes its seconds left into sendCode, and opens CodeInputActivity through
 * MyHandler. The Google path gets an account from the Sign-In API and posts it to the server. It
 * then runs a strictly ordered chain of callbacks: user info, weights, badges and sync info, each
 * stored locally, before checkInfo picks the next screen. Once user info has arrived, each later
 * step moves on even when its own request fails, so the chain reaches checkInfo. MyHandler brings
 * messages back to the activity through a weak reference.
 */
package com.eltavel.fitup.login.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.LocaleList;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.tasks.Task;
import com.google.gson.Gson;
import com.eltavel.fitup.R;
import com.eltavel.fitup.common.BaseActivity;
import com.eltavel.fitup.common.BaseResultBean;
import com.eltavel.fitup.common.MyApplication;
import com.eltavel.fitup.common.UserManager;
import com.eltavel.fitup.deviceopt.v2.moudle.data.CSDaoManager;
import com.eltavel.fitup.health.activity.MainActivityNew;
import com.eltavel.fitup.health.adapter.ThirdLoginAdapter;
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
import com.eltavel.fitup.login.model.LoginResultBean;
import com.eltavel.fitup.login.model.SendVerCodeBean;
import com.eltavel.fitup.login.model.SubUserInfo;
import com.eltavel.fitup.login.model.SubUserInfoResultBean;
import com.eltavel.fitup.login.model.SubUserRequestBean;
import com.eltavel.fitup.login.model.ThirdLogin;
import com.eltavel.fitup.login.model.ThirdLoginRequestBean;
import com.eltavel.fitup.login.model.UserConnectDeviceRecord;
import com.eltavel.fitup.login.model.UserInfo;
import com.eltavel.fitup.login.model.UserInfoResultBean;
import com.eltavel.fitup.login.model.UserRequestBean;
import com.eltavel.fitup.network.FitupHttpUtil;
import com.eltavel.fitup.network.HttpCallBack;
import com.eltavel.fitup.setup.adapter.LoginOtherAdapter;
import com.eltavel.fitup.setup.dao.BadgeDao;
import com.eltavel.fitup.setup.model.Badge;
import com.eltavel.fitup.setup.model.DownloadBadgeResultBean;
import com.eltavel.fitup.setup.model.DownloadWeightBean;
import com.eltavel.fitup.setup.model.DownloadWeightResultBean;
import com.eltavel.fitup.setup.model.DownloadbadgeBean;
import com.eltavel.fitup.setup.model.UpdateUserInfoBean;
import com.eltavel.fitup.utils.AppInfoUtil;
import com.eltavel.fitup.utils.AppUtils;
import com.eltavel.fitup.utils.DateUtil;
import com.eltavel.fitup.utils.FileUtil;
import com.eltavel.fitup.utils.LanguageUtil;
import com.eltavel.fitup.utils.Logger;
import com.eltavel.fitup.utils.PhoneSystemUtil;
import com.eltavel.fitup.utils.RegexValidateUtil;
import com.eltavel.fitup.utils.SpUtil;
import com.eltavel.fitup.widget.HorizontalListView2;
import com.eltavel.fitup.widget.ViewPagerScroller;
import com.wind.me.xskinloader.SkinManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements OnClickListener so onClick can dispatch every button by view id; the provider list
 * and the account field get their own listeners in addListener.
 */
public class LoginActivity1 extends BaseActivity implements View.OnClickListener {
    private final String tag = "LoginActivity1";
    /**
     * Built lazily by the first Google sign-in and reused on later attempts.
     */
    private GoogleApiClient mGoogleApiClient;
    private ImageButton ib_back, ib_account_clear, ib_first, ib_next, ib_pre;
    private Button btn_get_code, btn_get_pass;
    private ViewPager vp_other_login;
    private RelativeLayout rl_bottom;
    private TextView tv_title;
    private EditText et_account;
    /**
     * view_first and view_seconds are pages inflated for the provider pager, not part of the
     * activity layout; view_btn is the clickable area that requests a verification code.
     */
    private View view_btn, view_first, view_seconds;
    private Dialog dialog;
    private boolean visible = true;
    private boolean flag = true;
    private Handler handler;
    private SubUserInfoDao subDao;
    private DifferentialSyncDao dDao;
    private UserInfoResultDao uDao;
    private HorizontalListView2 hsv_login;
    private LoginOtherAdapter otherAdapter;
    private ThirdLoginAdapter adapter;
    private List<View> views;
    /**
     * Provider items for the second pager page, kept in the order initData adds them; a list click
     * uses its position here to get back the provider code.
     */
    private List<ThirdLogin> thirdLoginList;
    /**
     * Chooses the title: 0 shows the login title, 1 the registration title, and any other value
     * leaves the layout's own text.
     */
    private int enterIndent;
    private int thirdType;//0 wechat 1 weibo 2 qq 3 facebook 4 twitter 5 google
    /**
     * Provider code of the large button on the first pager page; onClick acts on that button only
     * when this is 5.
     */
    private int firstIndex;
    /**
     * Copy of the account field kept up to date by AccountTextChange; read when a code is
     * requested and passed on to CodeInputActivity.
     */
    private String inputAccount;
    /**
     * Seconds left before another code may be requested; 60 means no countdown is running, so the
     * next tap sends a new request. The timer rewrites it on each tick and sets it back to 60 when
     * it finishes.
     */
    private int sendCode = 60;
    /**
     * A new timer is created for each successful code request; onDestroy cancels it.
     */
    private CountDownTimer timer;
    /**
     * Language code of the top preferred locale, read once in initData; checkInfo tests it for an
     * "en" prefix.
     */
    private String language2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login1);
        SkinManager.get().setWindowStatusBarColor(getWindow(), R.color.nor_cl_normal_status_bar);
        // Order matters: initData reads enterIndent from getData and writes into the views that
        // initView looks up, and addListener comes last, once every view exists.
        getData();
        initView();
        initData();
        addListener();
    }

    private void getData() {
        Intent it = getIntent();
        if (it != null) {
            // With no extra the default 0 applies, which gives the login title.
            enterIndent = it.getIntExtra("enterIndent", 0);
        }
    }

    /**
     * Provider switches filled from integer string resources in initData; a resource value of
     * exactly 1 turns the provider on.
     */
    private boolean wechat;
    private boolean weibo;
    private boolean qq;
    private boolean google;
    private boolean facebook;
    private boolean twitter;

    /**
     * Only looks up views. The two pager pages are inflated without a parent so the pager's
     * adapter can attach them later.
     */
    private void initView() {
        ib_back = findViewById(R.id.ib_back);
        tv_title = findViewById(R.id.tv_title);
        view_btn = findViewById(R.id.view_btn);
        et_account = findViewById(R.id.et_account);
        ib_account_clear = findViewById(R.id.ib_account_clear);
        btn_get_code = findViewById(R.id.btn_get_code);
        btn_get_pass = findViewById(R.id.btn_get_pass);
        vp_other_login = findViewById(R.id.vp_other_login);
        rl_bottom = findViewById(R.id.rl_bottom);
        view_first = LayoutInflater.from(this).inflate(R.layout.view_login_first, null);
        ib_first = view_first.findViewById(R.id.ib_first);
        ib_next = view_first.findViewById(R.id.ib_next);
        view_seconds = LayoutInflater.from(this).inflate(R.layout.view_login_second, null);
        ib_pre = view_seconds.findViewById(R.id.ib_pre);
        // The provider list lives inside the second page, so list clicks can only come from that
        // page.
        hsv_login = view_seconds.findViewById(R.id.hsv_login);
    }

    private void initData() {
        if (enterIndent == 0) {
            tv_title.setText(getResources().getString(R.string.app_login));
        } else if (enterIndent == 1) {
            tv_title.setText(getResources().getString(R.string.app_reg));
        }
        // The handler is created here, before any network callback in this class can post to it.
        handler = new MyHandler(this);
        // Integer.parseInt throws NumberFormatException unless the resource holds an integer, so
        // each of these resources must be numeric.
        wechat = Integer.parseInt(getString(R.string.app_login_wechat)) == 1 ? true : false;
        weibo = Integer.parseInt(getString(R.string.app_login_weibo)) == 1 ? true : false;
        qq = Integer.parseInt(getString(R.string.app_login_qq)) == 1 ? true : false;
        google = Integer.parseInt(getString(R.string.app_login_google)) == 1 ? true : false;
        facebook = Integer.parseInt(getString(R.string.app_login_facebook)) == 1 ? true : false;
        twitter = Integer.parseInt(getString(R.string.app_login_twitter)) == 1 ? true : false;
        views = new ArrayList<>();
        thirdLoginList = new ArrayList<>();
        // Two priority orders exist. Under simplified Chinese the codes are tried as 0, 1, 2, 5,
        // 3, 4; otherwise as 5, 3, 4, 0, 1, 2. The first enabled code becomes the first-page
        // button and the first list item, and enabled codes after it in the same order are
        // appended. The one exception: in the Chinese order, a first choice of 0 adds no further
        // items. Example, non-Chinese with 3 and 0 on: firstIndex is 3 and the list holds 3 then
        // 0.
        boolean sampleChinese = PhoneSystemUtil.isSampleChinese(getApplicationContext());
        if (sampleChinese) {
            flag = true;
            if (wechat) {
                firstIndex = 0;
                views.add(view_first);
                rl_bottom.setVisibility(View.VISIBLE);
                ib_first.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.signin_icon_wechat));
                addItem(0, R.drawable.signin_icon_wechat);
            } else if (weibo) {//sina
                firstIndex = 1;
                views.add(view_first);
                rl_bottom.setVisibility(View.VISIBLE);
                ib_first.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.signin_icon_sina));
                addItem(1, R.drawable.signin_icon_sina);
                if (qq) {
                    addItem(2, R.drawable.signin_icon_qq);
                }
                if (google) {
                    addItem(5, R.drawable.signin_icon_google);
                }
                if (facebook) {
                    addItem(3, R.drawable.signin_icon_facebook);
                }
                if (twitter) {
                    addItem(4, R.drawable.signin_icon_twitter);
                }
            } else if (qq) {//qq
                firstIndex = 2;
                views.add(view_first);
                rl_bottom.setVisibility(View.VISIBLE);
                ib_first.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.signin_icon_qq));
                addItem(2, R.drawable.signin_icon_qq);

                if (google) {
                    addItem(5, R.drawable.signin_icon_google);
                }
                if (facebook) {
                    addItem(3, R.drawable.signin_icon_facebook);
                }
                if (twitter) {
                    addItem(4, R.drawable.signin_icon_twitter);
                }
            } else if (google) {//google
                firstIndex = 5;
                views.add(view_first);
                rl_bottom.setVisibility(View.VISIBLE);
                ib_first.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.signin_icon_google));
                addItem(5, R.drawable.signin_icon_google);

                if (facebook) {
                    addItem(3, R.drawable.signin_icon_facebook);
                }
                if (twitter) {
                    addItem(4, R.drawable.signin_icon_twitter);
                }
            } else if (facebook) {//facebook
                firstIndex = 3;
                views.add(view_first);
                rl_bottom.setVisibility(View.VISIBLE);
                ib_first.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.signin_icon_facebook));
                addItem(3, R.drawable.signin_icon_facebook);

                if (twitter) {
                    addItem(4, R.drawable.signin_icon_twitter);
                }
            } else if (twitter) {//twitter
                firstIndex = 4;
                views.add(view_first);
                rl_bottom.setVisibility(View.VISIBLE);
                ib_first.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.signin_icon_twitter));
                addItem(4, R.drawable.signin_icon_twitter);
            } else {
                rl_bottom.setVisibility(View.INVISIBLE);
            }
        } else {
            flag = false;
            if (google) {
                firstIndex = 5;
                views.add(view_first);
                rl_bottom.setVisibility(View.VISIBLE);
                ib_first.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.signin_icon_google));
                addItem(5, R.drawable.signin_icon_google);

                if (facebook) {
                    addItem(3, R.drawable.signin_icon_facebook);
                }
                if (twitter) {
                    addItem(4, R.drawable.signin_icon_twitter);
                }
                if (wechat) {
                    addItem(0, R.drawable.signin_icon_wechat);
                }
                if (weibo) {
                    addItem(1, R.drawable.signin_icon_sina);
                }
                if (qq) {
                    addItem(2, R.drawable.signin_icon_qq);
                }

            } else if (facebook) {
                firstIndex = 3;
                views.add(view_first);
                rl_bottom.setVisibility(View.VISIBLE);
                ib_first.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.signin_icon_facebook));
                addItem(3, R.drawable.signin_icon_facebook);

                if (twitter) {
                    addItem(4, R.drawable.signin_icon_twitter);
                }
                if (wechat) {
                    addItem(0, R.drawable.signin_icon_wechat);
                }
                if (weibo) {
                    addItem(1, R.drawable.signin_icon_sina);
                }
                if (qq) {
                    addItem(2, R.drawable.signin_icon_qq);
                }

            } else if (twitter) {
                firstIndex = 4;
                views.add(view_first);
                rl_bottom.setVisibility(View.VISIBLE);
                ib_first.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.signin_icon_twitter));
                addItem(4, R.drawable.signin_icon_twitter);

                if (wechat) {
                    addItem(0, R.drawable.signin_icon_wechat);
                }
                if (weibo) {
                    addItem(1, R.drawable.signin_icon_sina);
                }
                if (qq) {
                    addItem(2, R.drawable.signin_icon_qq);
                }

            } else if (wechat) {//wechat
                firstIndex = 0;
                views.add(view_first);
                rl_bottom.setVisibility(View.VISIBLE);
                ib_first.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.signin_icon_wechat));
                addItem(0, R.drawable.signin_icon_wechat);

                if (weibo) {
                    addItem(1, R.drawable.signin_icon_sina);
                }
                if (qq) {
                    addItem(2, R.drawable.signin_icon_qq);
                }
            } else if (weibo) {//sina
                firstIndex = 1;
                views.add(view_first);
                rl_bottom.setVisibility(View.VISIBLE);
                ib_first.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.signin_icon_sina));
                addItem(1, R.drawable.signin_icon_sina);

                if (qq) {
                    addItem(2, R.drawable.signin_icon_qq);
                }

            } else if (qq) {//qq
                firstIndex = 2;
                views.add(view_first);
                rl_bottom.setVisibility(View.VISIBLE);
                ib_first.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.signin_icon_qq));
                addItem(2, R.drawable.signin_icon_qq);

            } else {
                rl_bottom.setVisibility(View.INVISIBLE);
            }
        }

        // The adapter is built only after thirdLoginList has been filled, so it sees the final
        // order.
        adapter = new ThirdLoginAdapter(this, thirdLoginList);
        hsv_login.setAdapter(adapter);
        // The second page and the next arrow appear only when the list has at least two items;
        // with one provider, the first-page button already covers it.
        if (thirdLoginList.size() > 1) {
            views.add(view_seconds);
            ib_next.setVisibility(View.VISIBLE);
        }

        otherAdapter = new LoginOtherAdapter(views);
        ViewPagerScroller scroller = new ViewPagerScroller(this);
        // 设置速度
        scroller.initViewPagerScroll(vp_other_login);
        vp_other_login.setAdapter(otherAdapter);

        // inputAccount is still null when onCreate reaches this point, so the field is normally
        // prefilled with the username stored by UserInfoDao, if there is one.
        if (inputAccount != null && !inputAccount.isEmpty()) {
            et_account.setText(inputAccount);
        } else {
            UserRequestBean dbPhone = new UserInfoDao(this).query();
            if (dbPhone != null) {
                et_account.setText(dbPhone.getUsername());
            }
        }

        // LocaleList needs API level 24 or higher; get(0) returns the user's top preferred locale.
        language2 = LocaleList.getDefault().get(0).getLanguage();

        // keepAlive is started once setup is done; its outcome is only logged.
        keepAlive();
    }

    /**
     * Appends in call order, which is both the display order and the order the list click
     * handler's position lookup relies on.
     */
    private void addItem(int index, int resource) {
        ThirdLogin login = new ThirdLogin(index, resource);
        thirdLoginList.add(login);
    }

    private void addListener() {
        ib_back.setOnClickListener(this);
        view_btn.setOnClickListener(this);
        ib_account_clear.setOnClickListener(this);
        btn_get_pass.setOnClickListener(this);

        ib_first.setOnClickListener(this);
        ib_next.setOnClickListener(this);
        ib_pre.setOnClickListener(this);

        // The watcher keeps inputAccount and the code button in step with every edit.
        et_account.addTextChangedListener(new AccountTextChange());
        // The clear button shows only while the field has focus and holds text; losing focus
        // always hides it.
        et_account.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    if (!TextUtils.isEmpty(et_account.getText().toString())) {
                        ib_account_clear.setVisibility(View.VISIBLE);
                    }
                } else {
                    ib_account_clear.setVisibility(View.INVISIBLE);
                }
            }
        });

        // Maps the clicked position back to its provider code. Only code 5 starts a sign-in; any
        // other code is stored in thirdType and nothing else happens.
        hsv_login.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ThirdLogin login = thirdLoginList.get(position);
                thirdType = login.getIndex();
                if (thirdType == 5) {
                    // Before sign-in, the shared FitupHttpUtil.BaseUrl is set to URL_FOREIGN,
                    // applied to the client instance and saved with SpUtil, so the third-party
                    // login and the downloads that follow go to that base URL.
                    FitupHttpUtil.BaseUrl = FitupHttpUtil.URL_FOREIGN;
                    FitupHttpUtil instance = FitupHttpUtil.getInstance((MyApplication) getApplication());
                    instance.updateURL();
                    SpUtil.setServiceURL(LoginActivity1.this, FitupHttpUtil.BaseUrl);
                    boolean googleService = checkGoogleService();
                    String band = AppInfoUtil.getBand();
                    Logger.i(tag, "band = " + band);
                    // Sign-in goes ahead only when Play services report SUCCESS and the device
                    // brand does not match one fixed value, compared ignoring case; a null brand
                    // counts as no match.
                    boolean value = band != null && band.equalsIgnoreCase("huawei") ? true : false;
                    if (googleService && !value) {
                        doGoogleLogin();
                    } else {
                        showWarningToast(getString(R.string.app_not_support_google_service));
                    }
                }

            }
        });

    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id; ids that no case lists are ignored.
        switch (v.getId()) {
            case R.id.ib_back:
                finish();
                break;
            case R.id.ib_account_clear:
                // Clearing resets both the field and inputAccount, and disables the code button
                // directly.
                inputAccount = "";
                et_account.setText("");
                btn_get_code.setEnabled(false);
                break;
            case R.id.ib_first:
                // Same steps as a list click on code 5; when the first-page button shows any other
                // provider, a tap does nothing here.
                if (firstIndex == 5) {
                    FitupHttpUtil.BaseUrl = FitupHttpUtil.URL_FOREIGN;
                    FitupHttpUtil instance = FitupHttpUtil.getInstance((MyApplication) getApplication());
                    instance.updateURL();
                    SpUtil.setServiceURL(LoginActivity1.this, FitupHttpUtil.BaseUrl);
                    boolean serviceFlag = checkGoogleService();
                    String band = AppInfoUtil.getBand();
                    Logger.i(tag, "band = " + band);
                    boolean value = band != null && band.equalsIgnoreCase("huawei") ? true : false;
                    if (serviceFlag && !value) {
                        doGoogleLogin();
                    }else{
                        showWarningToast(getString(R.string.app_not_support_google_service));
                    }
                }
                break;
            case R.id.ib_next:
                // Page 0 is the first page and page 1 the provider list; page 1 exists only when
                // initData found at least two providers.
                vp_other_login.setCurrentItem(1);
                break;
            case R.id.ib_pre:
                vp_other_login.setCurrentItem(0);
                break;
            case R.id.btn_get_pass:
                Intent intent = new Intent(this, LoginActivity.class);
                startActivity(intent);
                break;
            // Checks run in order: empty first, then the format test in RegexValidateUtil. Either
            // failure shows a toast and sends nothing.
            case R.id.view_btn:
                if (TextUtils.isEmpty(inputAccount)) {
                    showWarningToast(getResources().getString(R.string.app_please_input_phone));
                    return;
                }
                if (!RegexValidateUtil.checkMobileNumber(inputAccount)) {
                    showWarningToast(getString(R.string.app_please_input_right_phone));
                    return;
                }
                // While a countdown runs, sendCode is below 60, so a further tap skips the request
                // and goes straight to the code-input screen. Example: a tap when the timer last
                // stored 42 opens CodeInputActivity with sendCode 42 and sends no new request.
                if (sendCode == 60) {
                    SendVerCodeBean bean = new SendVerCodeBean();
                    bean.setUsername(inputAccount);
                    bean.setType("PHONE");
                    // The app_verify_code resource must be numeric, or parseInt throws.
                    bean.setAppName(Integer.parseInt(getString(R.string.app_verify_code)));
                    sendVerCode(bean);
                } else {
                    handler.sendEmptyMessage(4);
                }
                break;
        }
    }

    /**
     * Only a parsed response with result_code 0 starts the countdown and moves on. A null parse, a
     * non-zero code, a failure and a network error each show a toast instead, and sendCode stays
     * at 60, so the next tap tries again.
     */
    private void sendVerCode(SendVerCodeBean bean) {
        FitupHttpUtil instance = FitupHttpUtil.getInstance((MyApplication) getApplication());
        instance.sendVerCode(bean, new HttpCallBack() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String response) {
                Logger.i(tag, "reponse=" + response);
                Gson gson = new Gson();
                BaseResultBean resultBean = gson.fromJson(response, BaseResultBean.class);
                if (resultBean != null) {
                    int result_code = resultBean.getResult_code();
                    if (result_code == 0) {
                        // Counts 60 seconds in 1-second ticks and stores the whole seconds left;
                        // the division truncates, so 42,700 ms becomes 42. onFinish puts back 60,
                        // which allows sending again.
                        timer = new CountDownTimer(60000, 1000) {
                            @Override
                            public void onTick(long millisUntilFinished) {
                                sendCode = (int) (millisUntilFinished / 1000);
                            }

                            @Override
                            public void onFinish() {
                                sendCode = 60;
                            }
                        };
                        timer.start();
                        // Message 4 goes through MyHandler to toCodeInput, which passes on
                        // whatever sendCode holds when the message is handled.
                        handler.sendEmptyMessage(4);
                    } else {
                        showWarningToast(getString(R.string.app_send_ver_code_fail));
                    }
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
     * Passes the typed account and the seconds left as extras under the keys inputAccount and
     * sendCode.
     */
    private void toCodeInput() {
        Intent intent = new Intent(this, CodeInputActivity.class);
        intent.putExtra("inputAccount", inputAccount);
        intent.putExtra("sendCode", sendCode);
        startActivity(intent);
    }

    /**
     * Sign-in options, built once by doGoogleLogin and reused with the client.
     */
    private GoogleSignInOptions gso;

    /**
     * Returns true only for ConnectionResult.SUCCESS; every other status counts as unavailable,
     * including ones the user could resolve.
     */
    private boolean checkGoogleService() {
        GoogleApiAvailability googleAPI = GoogleApiAvailability.getInstance();
        int result = googleAPI.isGooglePlayServicesAvailable(LoginActivity1.this);
        return result != ConnectionResult.SUCCESS ? false : true;
    }

    /**
     * Builds the options and the client on the first call and reuses them later. requestIdToken
     * takes the app_google_client_id resource as the server client ID, and the result comes back
     * to onActivityResult under request code 4.
     */
    private void doGoogleLogin() {
        Log.e("AAAA", "google login " + getString(R.string.app_google_client_id));
        if (gso == null) {
            gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                    .requestId()
                    .requestEmail()
                    .requestProfile()
                    .requestIdToken(getString(R.string.app_google_client_id))//serverID
                    .build();
        }
        if (mGoogleApiClient == null) {
            // enableAutoManage has the library connect and disconnect the client along with this
            // activity's lifecycle.
            mGoogleApiClient = new GoogleApiClient.Builder(this)
                    .enableAutoManage(this /* FragmentActivity */, new GoogleApiClient.OnConnectionFailedListener() {
                        @Override
                        public void onConnectionFailed(ConnectionResult connectionResult) {
                        }
                    })
                    .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
                    .build();
        }
        Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(mGoogleApiClient);
        startActivityForResult(signInIntent, 4);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 4, the one doGoogleLogin uses, is handled.
        // getSignedInAccountFromIntent wraps the outcome in a Task, which handleSignInResult
        // unwraps.
        if (requestCode == 4) {
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            handleSignInResult(task);
        }

    }

    /**
     * getResult throws ApiException when sign-in did not succeed, for instance when the user
     * cancels; that case and a null account both end in the generic login-failure toast.
     */
    private void handleSignInResult(Task<GoogleSignInAccount> completedTask) {
        try {
            GoogleSignInAccount account = completedTask.getResult(ApiException.class);
            if (account != null) {
                String id = account.getId();
                String name = account.getDisplayName();
                Uri uri = account.getPhotoUrl();
                String headPath = null;
                if (uri != null) {
                    headPath = uri.toString();
                }
                ThirdLoginRequestBean bean = new ThirdLoginRequestBean();
                bean.setType("GOOGLE");
                // The account ID goes into the token field, not an ID token; a missing photo is
                // sent as an empty string rather than null.
                bean.setToken(id);
                bean.setName(name);
                String sex = getString(R.string.app_male);
                boolean flag = "female".equals(sex);
                if (flag || "female".equalsIgnoreCase("male")) {
                    bean.setGender("MALE");
                } else {
                    bean.setGender("FEMALE");
                }
                bean.setProfilePhoto(headPath == null ? "" : headPath);
                Logger.i(tag, "request bean = " + bean.toString());
                // Hands off to the server login, which starts the data download chain on success.
                sendThirdLogin(bean);
            } else {
                Logger.i(tag, "google login onError 3 ");
                loginFail();
            }
        } catch (ApiException e) {
            e.printStackTrace();
            Logger.i(tag, "google login onError 1 status =" + e.getStatusCode() + ", message = " + e.getStatusMessage() + ", msg = " + e.getMessage());
            loginFail();
        }
    }

    /**
     * Only the log records the result; nothing in this activity waits for it.
     */
    private void keepAlive() {
        FitupHttpUtil instance = FitupHttpUtil.getInstance((MyApplication) getApplication());
        instance.keepAlive(new HttpCallBack() {
            @Override
            public void onStart() {
                Logger.i(tag, "keep alive start");
            }

            @Override
            public void onSuccess(String response) {
                Logger.i(tag, "keep alive success");
            }

            @Override
            public void onFail(String msg) {
                Logger.i(tag, "keep alive fail");
            }

            @Override
            public void onNetWorkError() {
                Logger.i(tag, "net work error");
            }
        });
    }

    /**
     * Watches the account field; only afterTextChanged does any work.
     */
    private class AccountTextChange implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Stores the raw text, spaces included, while the visibility and button decision uses
            // the trimmed length. So whitespace-only input hides the clear button and disables the
            // code button, yet inputAccount is not empty.
            inputAccount = s.toString();
            if (s.toString().trim().length() > 0) {
                ib_account_clear.setVisibility(View.VISIBLE);
                btn_get_code.setEnabled(true);
            } else {
                ib_account_clear.setVisibility(View.INVISIBLE);
                btn_get_code.setEnabled(false);
            }
        }
    }

    private void thirdLogin(String platformName) {
    }

    private void doThirdLogin(ThirdLoginRequestBean requestBean) {
        sendThirdLogin(requestBean);
    }

    /**
     * Shows the progress indicator in onStart, unless the activity is finishing. The indicator
     * stays up on success so it spans the whole download chain, and each failure branch dismisses
     * it before its toast.
     */
    private void sendThirdLogin(ThirdLoginRequestBean requestBean) {
        FitupHttpUtil instance = FitupHttpUtil.getInstance((MyApplication) getApplication());
        instance.thirdLogin(requestBean, new HttpCallBack() {
            @Override
            public void onStart() {
                if (!isFinishing()) {
                    showProgress("");
                }
            }

            @Override
            public void onSuccess(String response) {
                Logger.i(tag, "sendThirdLogin response=" + response);
                Gson gson = new Gson();
                LoginResultBean resultBean = gson.fromJson(response, LoginResultBean.class);
                if (resultBean != null) {
                    int result_code = resultBean.getResult_code();
                    // Result codes 0 and 25 both count as success and start getUserInfo with the
                    // returned session and user IDs; any other code, or an unparsable body, ends
                    // as a login failure. This path has no account string, so an empty one is
                    // passed.
                    if (result_code == 0 || result_code == 25) {
                        String sessionID = resultBean.getSessionID();
                        String userID = resultBean.getUserID();
                        getUserInfo("", sessionID, userID);
                        return;
                    }
                    dismissProgress();
                    loginFail();
                } else {
                    dismissProgress();
                    loginFail();
                }
            }

            @Override
            public void onFail(String msg) {
                Logger.i(tag, "third login fail" + msg);
                dismissProgress();
                loginFail();
            }

            @Override
            public void onNetWorkError() {
                dismissProgress();
                showWarningToast(getString(R.string.app_net_work_error));
            }
        });
    }

    private void avoidLogin(String name, String profilePhoto, String gender) {
        if (!isFinishing()) {
            showProgress("");
        }
        String content = FileUtil.getMediumContent(R.raw.thirdloginresponse);
        Gson gson = new Gson();
        LoginResultBean resultBean = gson.fromJson(content, LoginResultBean.class);
        if (resultBean != null) {
            int result_code = resultBean.getResult_code();
            if (result_code == 0 || result_code == 25) {
                String userinfo = FileUtil.getMediumContent(R.raw.userinfo);
                UserInfoResultBean ubean = gson.fromJson(userinfo, UserInfoResultBean.class);
                if (ubean == null) {
                    dismissDialog();
                    showWarningToast(getString(R.string.app_get_info_fail));
                    return;
                } else {
                    if (ubean.getResult_code() == 0) {
                        ubean.setSessionID(resultBean.getSessionID());
                        ubean.setUserID(resultBean.getUserID());
                        UserInfo info = ubean.getUserinfo();
                        info.setName(name);
                        info.setProfilePhoto(profilePhoto);
                        info.setGender(gender);
                        MyApplication instance = (MyApplication) getApplication();
                        instance.setUirb(ubean);
                        if (uDao == null) {
                            uDao = new UserInfoResultDao(this);
                        }
                        uDao.insert(ubean);

                        String weightInfo = FileUtil.getMediumContent(R.raw.weightresponse);
                        DownloadWeightResultBean wbean = gson.fromJson(weightInfo, DownloadWeightResultBean.class);
                        if (wbean != null && wbean.getResult_code() == 0) {
                            WeightInfoBean[] data = wbean.getData();
                            if (data != null && data.length > 0) {
                                saveWeight(data);
                            }
                        }

                        String badgeInfo = FileUtil.getMediumContent(R.raw.badgeresponse);
                        DownloadBadgeResultBean badgeBean = gson.fromJson(badgeInfo, DownloadBadgeResultBean.class);
                        if (badgeBean != null && badgeBean.getResult_code() == 0) {
                            Badge[] data = badgeBean.getData();
                            if (data != null && data.length > 0) {
                                saveBadge(data);
                            }
                        }

                        String syncInfo = FileUtil.getMediumContent(R.raw.syncinfo);
                        DowloadSyncInfoResult syncBean = gson.fromJson(syncInfo, DowloadSyncInfoResult.class);
                        int syncCode = syncBean.getResult_code();
                        if (syncCode == 0) {
                            SyncInfo info1 = syncBean.getData();
                            if (info1 != null) {
                                if (dDao == null) {
                                    dDao = new DifferentialSyncDao(this);
                                }
                                dDao.delete();
                                DifferentialSync sync = new DifferentialSync();
                                sync.setDeviceMac(info1.getLastReadMAC());
                                sync.setPosition(info1.getLastReadPos());
                                sync.setLastDate(DateUtil.toTime(info1.getLastReadT() * 1000L));
                                dDao.insert(sync);
                                SpUtil.setBindDate(getApplicationContext(), info1.getLastChangedDate());
                            }
                        }

                        Message message = new Message();
                        message.what = 1;
                        message.obj = ubean;
                        handler.sendMessageDelayed(message, 3000);
                    } else {
                        dismissDialog();
                        showWarningToast(getString(R.string.app_get_info_fail));
                        return;
                    }
                }
            } else {
                dismissProgress();
                loginFail();
            }
        } else {
            dismissProgress();
            loginFail();
        }
    }

    /**
     * account is stored as the profile's phone; the third-party login path passes an empty string.
     */
    private void getUserInfo(final String account, final String sessionID, final String userID) {
        FitupHttpUtil instance = FitupHttpUtil.getInstance((MyApplication) getApplication());
        instance.getUserInfo(sessionID, userID, new HttpCallBack() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String response) {
                Logger.i(tag, "getUserInfo response=" + response);
                Gson gson = new Gson();
                UserInfoResultBean ubean = gson.fromJson(response, UserInfoResultBean.class);
                // A body that does not parse clears the cached device records and stops the chain,
                // with the progress indicator dismissed.
                if (ubean == null) {
                    dismissProgress();
                    showWarningToast(getString(R.string.app_get_info_fail));
                    UserManager.getInstance(LoginActivity1.this).setRecords(null);
                } else {
                    // On result_code 0, the bean gets the session and user IDs from login, is
                    // published on MyApplication and is inserted through UserInfoResultDao, all
                    // before the download chain starts.
                    if (ubean.getResult_code() == 0) {
                        ubean.setSessionID(sessionID);
                        ubean.setUserID(userID);
                        UserInfo info = ubean.getUserinfo();
                        if (info != null) {
                            List<UserConnectDeviceRecord> deviceHistory = info.getDeviceHistory();
                            // A non-empty device history is cached in UserManager; an empty or
                            // null history, or a missing userinfo, clears the cache instead.
                            if (deviceHistory != null && !deviceHistory.isEmpty()) {
                                UserManager.getInstance(LoginActivity1.this).setRecords(deviceHistory);
                                info.setDeviceHistory(deviceHistory);
                            } else {
                                UserManager.getInstance(LoginActivity1.this).setRecords(null);
                            }
                            info.setPhone(account);
                            // An empty or null name is replaced with "User".
                            if (TextUtils.isEmpty(info.getName())) {
                                info.setName("User");
                            }
                            ubean.setUserinfo(info);
                        } else {
                            UserManager.getInstance(LoginActivity1.this).setRecords(null);
                        }

                        ((MyApplication) getApplication()).setUirb(ubean);
                        if (uDao == null) {
                            uDao = new UserInfoResultDao(LoginActivity1.this);
                        }
                        uDao.insert(ubean);

                        // The weight request carries the login IDs; later steps copy them from
                        // this bean into their own request types.
                        DownloadWeightBean bean = new DownloadWeightBean();
                        bean.setUserID(userID);
                        bean.setSessionID(sessionID);

                        downloadWeight(bean, ubean);
                    } else {
                        // A non-zero result code ends the chain here, with the progress indicator
                        // dismissed and a toast shown.
                        dismissProgress();
                        showWarningToast(getString(R.string.app_get_info_fail));
                        return;
                    }
                }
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

    /**
     * Whatever the outcome, the chain continues to downloadBadge with the same IDs; data is saved
     * only from a parsed body with result_code 0 and a non-empty array.
     */
    private void downloadWeight(final DownloadWeightBean bean, final UserInfoResultBean info) {
        Logger.i(tag, "download weight");
        FitupHttpUtil instance = FitupHttpUtil.getInstance((MyApplication) getApplication());
        instance.dowloadWeight(bean, new HttpCallBack() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String response) {
                Logger.i(tag, "response=" + response);
                Gson gson = new Gson();
                DownloadWeightResultBean wbean = gson.fromJson(response, DownloadWeightResultBean.class);
                if (wbean != null && wbean.getResult_code() == 0) {
                    WeightInfoBean[] data = wbean.getData();
                    if (data != null && data.length > 0) {
                        // saveWeight runs on its own thread, so the chain moves on before the rows
                        // are written.
                        saveWeight(data);
                    }
                }
                downloadBadge(bean, info);
            }

            @Override
            public void onFail(String msg) {
                Logger.i(tag, "download weight fail");
                downloadBadge(bean, info);
            }

            @Override
            public void onNetWorkError() {
                downloadBadge(bean, info);
            }
        });
    }

    /**
     * Turns the weight request into a badge request with the same IDs; the static type of the
     * argument decides which overload runs.
     */
    private void downloadBadge(DownloadWeightBean bean, UserInfoResultBean info) {
        DownloadbadgeBean beanM = new DownloadbadgeBean();
        beanM.setUserID(bean.getUserID());
        beanM.setSessionID(bean.getSessionID());
        downloadBadge(beanM, info);
    }

    /**
     * Same pattern as downloadWeight: save badges on success, then always continue to
     * downloadInfo.
     */
    private void downloadBadge(final DownloadbadgeBean bean, final UserInfoResultBean info) {
        Logger.i(tag, "downBadge start");
        FitupHttpUtil instance = FitupHttpUtil.getInstance((MyApplication) getApplication());
        instance.downloadBadgeInfo(bean, new HttpCallBack() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String response) {
                Logger.i(tag, "downloadBadge response=" + response);
                Gson gson = new Gson();
                DownloadBadgeResultBean wbean = gson.fromJson(response, DownloadBadgeResultBean.class);
                if (wbean != null && wbean.getResult_code() == 0) {
                    Badge[] data = wbean.getData();
                    if (data != null && data.length > 0) {
                        saveBadge(data);
                    }
                }
                downloadInfo(bean, info);
            }

            @Override
            public void onFail(String msg) {
                Logger.i(tag, "download badge fail");
                downloadInfo(bean, info);
            }

            @Override
            public void onNetWorkError() {
                downloadInfo(bean, info);
            }
        });
    }

    /**
     * Asks the server for just the four fields that dowloadSyncInfo stores.
     */
    private void downloadInfo(DownloadbadgeBean bean, UserInfoResultBean info) {
        DowloadSyncInfo infos = new DowloadSyncInfo();
        infos.setSessionID(bean.getSessionID());
        infos.setUserID(bean.getUserID());
        String[] fields = new String[]{"lastReadMAC", "lastReadT", "lastReadPos", "lastChangedDate"};
        infos.setFieldNames(fields);
        dowloadSyncInfo(infos, info);
    }

    /**
     * Last link of the chain. Every outcome dismisses the progress indicator, records the current
     * user ID and calls checkInfo with the profile bean carried on from getUserInfo.
     */
    private void dowloadSyncInfo(final DowloadSyncInfo syncInfo, final UserInfoResultBean info) {
        FitupHttpUtil instance = FitupHttpUtil.getInstance((MyApplication) getApplication());
        instance.downloadSyncInfo(syncInfo, new HttpCallBack() {
            @Override
            public void onStart() {
                Logger.i(tag, "dowload syncinfo start");
            }

            @Override
            public void onSuccess(String response) {
                Logger.i(tag, "dowload syncinfo success" + response);
                dismissProgress();
                Gson gson = new Gson();
                DowloadSyncInfoResult result = gson.fromJson(response, DowloadSyncInfoResult.class);
                if (result != null) {
                    int code = result.getResult_code();
                    if (code == 0) {
                        SyncInfo info1 = result.getData();
                        if (info1 != null) {
                            if (dDao == null) {
                                dDao = new DifferentialSyncDao(LoginActivity1.this);
                            }
                            // The table keeps a single sync row, so the old one is deleted before
                            // the new one is inserted. lastReadT is multiplied by 1000 before
                            // DateUtil.toTime; for example, 90 becomes 90000.
                            dDao.delete();
                            DifferentialSync sync = new DifferentialSync();
                            sync.setDeviceMac(info1.getLastReadMAC());
                            sync.setPosition(info1.getLastReadPos());
                            sync.setLastDate(DateUtil.toTime(info1.getLastReadT() * 1000L));
                            dDao.insert(sync);
                            SpUtil.setBindDate(getApplicationContext(), info1.getLastChangedDate());
                        }
                    }
                }
                // Saved before checkInfo, so the next screen finds the current user ID already
                // stored.
                SpUtil.setCurUserID(getApplicationContext(), syncInfo.getUserID());
                checkInfo(info);
            }

            @Override
            public void onFail(String msg) {
                Logger.i(tag, "dowload syncinfo fail");
                dismissProgress();
                SpUtil.setCurUserID(getApplicationContext(), syncInfo.getUserID());
                checkInfo(info);
            }

            @Override
            public void onNetWorkError() {
                dismissProgress();
                SpUtil.setCurUserID(getApplicationContext(), syncInfo.getUserID());
                checkInfo(info);
            }
        });
    }

    private void checkInfo(UserInfoResultBean uirb) {
        SubUserRequestBean bean = new SubUserRequestBean();
        bean.setUserID(uirb.getUserID());
        bean.setSessionID(uirb.getSessionID());
        // The sub-user fetch runs on its own; its callbacks do not affect the navigation below.
        getSubUserInfo(bean);

        // A quick type of 0 chooses QuickSetupActivity, any other value QuickSetupActivity2. A
        // null userinfo sends the user there with type 2 and closes this screen.
        int quickType = Integer.parseInt(getString(R.string.app_quick_type));
        boolean isQuick = quickType == 0 ? true : false;
        UserInfo info = uirb.getUserinfo();
        if (info == null) {
            Intent intent = new Intent();
            if (isQuick) {//quick
                intent.setClass(this, QuickSetupActivity.class);
            } else {
                intent.setClass(this, QuickSetupActivity2.class);
            }
            intent.putExtra("type", 2);
            startActivity(intent);
            finish();
            return;
        } else {
            // For a language code starting with "en", both the metric and the Celsius preferences
            // are turned off before the profile check.
            if (language2 != null && language2.startsWith("en")) {
                SpUtil.setMertricSystem(this, false);
                SpUtil.setCelsius(this, false);
            }
            String gender = info.getGender();
            String birthday = info.getBirthday();
            float height = info.getHeight();
            float weight = info.getWeight();
            int targetStep = info.getTargetStep();
            int targetKcal = info.getTargetKcal();
            int targetSleepPeriod = info.getTargetSleepPeriod();
            Logger.i(tag, "gender = " + gender + "birthday = " + birthday + "height = " + height +
                    "weight = " + weight + "step = " + targetStep + "calc = " + targetKcal + "period = " + targetSleepPeriod + "language2=" + language2);
            // The profile counts as incomplete if gender or birthday is null, or if height,
            // weight, or the step, kcal or sleep target is zero. In that case defaults are filled
            // in, then uploaded with a matching weight record, and navigation waits for
            // updateUserInfo's callback; a complete profile opens MainActivityNew at once.
            if (gender == null || birthday == null || 0 == height || 0 == weight
                    || targetStep == 0 || targetKcal == 0 || targetSleepPeriod == 0) {
                setUser(uirb, info);
                updateUser(uirb, info);
                updateWeight(uirb);
                MyApplication instance = (MyApplication) getApplication();
                instance.setUirb(uirb);
                return;
            } else {
                Intent intent = new Intent();
                intent.setClass(getApplication(), MainActivityNew.class);
                // Every route from this screen into MainActivityNew passes showScan 1.
                intent.putExtra("showScan", 1);
                startActivity(intent);
                finish();
            }
        }
    }

    /**
     * Overwrites the profile in place with fixed defaults. maxRate is 220 minus the age
     * DateUtil.getAge gives for the default birthday; an age of 28 would give 192. The kcal target
     * is 400 when AppUtils.isDeepFit() is true and 1000 otherwise. Time zone and language code
     * come from the device.
     */
    private void setUser(UserInfoResultBean uirb, UserInfo info) {
        info.setGender("MALE");
        info.setHeight(Float.parseFloat("174.0"));
        info.setWeight(Float.parseFloat("65.0"));
        info.setTargetWeight(Float.parseFloat("50.0"));
        info.setBirthday("1996-06-01");
        int age = DateUtil.getAge("1996-06-01");
        info.setMaxRate(220 - age);
        info.setTargetStep(10000);
        info.setTargetSleepPeriod(5);
        int kcal;
        if (AppUtils.isDeepFit()) {
            kcal = 400;
        } else {
            kcal = 1000;
        }
        info.setTargetKcal(kcal);
        info.setWakeUpHour(6);
        info.setWakeUpMinute(30);
        info.setTimeZone(DateUtil.getTimeZone());
        info.setLangCode(LanguageUtil.getLanguageCode(getApplicationContext()));
        uirb.setUserinfo(info);
    }

    /**
     * Records one weight equal to the default profile weight. It is saved locally with today's
     * date and t set to DateUtil.getCurTime() / 1000, then sent as a one-element array.
     */
    private void updateWeight(UserInfoResultBean uirb) {
        WeightInfoBean bean = new WeightInfoBean();
        bean.setWeight(Float.parseFloat("65.0"));
        bean.setDatestr(DateUtil.getTodayDate());
        bean.setT(DateUtil.getCurTime() / 1000L);
        CSDaoManager.getInstance().getWeightDao().save(bean);
        UpdateWeightBean wbean = new UpdateWeightBean();
        wbean.setUserID(uirb.getUserID());
        wbean.setSessionID(uirb.getSessionID());
        WeightInfoBean[] beans = new WeightInfoBean[1];
        beans[0] = bean;
        wbean.setData(beans);
        uploadWeight(wbean);
    }

    /**
     * Wraps the login IDs and the updated profile into the request that updateUserInfo sends.
     */
    private void updateUser(UserInfoResultBean uirb, UserInfo info2) {
        UpdateUserInfoBean bean = new UpdateUserInfoBean();
        bean.setUserID(uirb.getUserID());
        bean.setSessionID(uirb.getSessionID());
        bean.setUserinfo(info2);
        updateUserInfo(bean);
    }

    /**
     * Every outcome (success, server error, failure, network error) opens MainActivityNew with
     * showScan 1 and finishes; the response is only logged.
     */
    private void updateUserInfo(UpdateUserInfoBean bean) {
        FitupHttpUtil instance = FitupHttpUtil.getInstance((MyApplication) getApplication());
        instance.updateUserInfo(bean, new HttpCallBack() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String response) {
                Logger.i(tag, "response=" + response);
                Gson gson = new Gson();
                BaseResultBean resultBean = gson.fromJson(response, BaseResultBean.class);
                if (resultBean != null) {
                    int resultCode = resultBean.getResult_code();
                    if (resultCode == 0) {
                        Intent intent = new Intent();
                        intent.setClass(LoginActivity1.this, MainActivityNew.class);
                        intent.putExtra("showScan", 1);
                        startActivity(intent);
                        finish();
                    } else {
                        Intent intent = new Intent();
                        intent.setClass(LoginActivity1.this, MainActivityNew.class);
                        intent.putExtra("showScan", 1);
                        startActivity(intent);
                        finish();
                    }
                } else {
                    Intent intent = new Intent();
                    intent.setClass(LoginActivity1.this, MainActivityNew.class);
                    intent.putExtra("showScan", 1);
                    startActivity(intent);
                    finish();
                }
            }

            @Override
            public void onFail(String msg) {
                Logger.i(tag, "update userinfo fail");
                Intent intent = new Intent();
                intent.setClass(LoginActivity1.this, MainActivityNew.class);
                intent.putExtra("showScan", 1);
                startActivity(intent);
                finish();
            }

            @Override
            public void onNetWorkError() {
                Intent intent = new Intent();
                intent.setClass(LoginActivity1.this, MainActivityNew.class);
                intent.putExtra("showScan", 1);
                startActivity(intent);
                finish();
            }
        });
    }

    /**
     * Nothing depends on this upload; each outcome is at most logged.
     */
    private void uploadWeight(UpdateWeightBean weightBean) {
        FitupHttpUtil instance = FitupHttpUtil.getInstance((MyApplication) getApplication());
        instance.updateWeight(weightBean, new HttpCallBack() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String response) {
                Logger.i(tag, "response=" + response);
            }

            @Override
            public void onFail(String msg) {
                Logger.i(tag, "update weight fail");
            }

            @Override
            public void onNetWorkError() {
            }
        });

    }

    /**
     * Replaces the owner's stored sub-users. delete2 clears the rows for the owner's user ID, then
     * each sub-user is inserted and starts its own weight and badge downloads.
     */
    private void getSubUserInfo(final SubUserRequestBean requestBean) {
        FitupHttpUtil instance = FitupHttpUtil.getInstance((MyApplication) getApplication());
        instance.getSubUsers(requestBean, new HttpCallBack() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String response) {
                Logger.i(tag, "response=" + response);
                Gson gson = new Gson();
                SubUserInfoResultBean bean = gson.fromJson(response, SubUserInfoResultBean.class);
                if (bean == null) {
                    dismissDialog();
                    showWarningToast(getString(R.string.app_get_info_fail));
                    return;
                } else {
                    if (bean.getResult_code() == 0) {
                        List<SubUserInfo> subUsers = bean.getSubUsers();
                        if (subDao == null) {
                            subDao = new SubUserInfoDao(LoginActivity1.this);
                        }
                        subDao.delete2(requestBean.getUserID());
                        for (SubUserInfo info : subUsers) {
                            // The server's per-sub-user session and user IDs move into
                            // subSessionID and subUserID, and sessionID and userID are overwritten
                            // with the owner's. delete2 can then find the rows by owner, while the
                            // sub-user's own IDs still drive its downloads.
                            String tsession = info.getSessionID();
                            String tuser = info.getUserID();
                            info.setSessionID(requestBean.getSessionID());
                            info.setUserID(requestBean.getUserID());
                            info.setSubSessionID(tsession);
                            info.setSubUserID(tuser);
                            // A missing name falls back to subUserName.
                            if (info.getName() == null) {
                                info.setName(info.getSubUserName());
                            }
                            subDao.insert(info);
                            DownloadWeightBean bean2 = new DownloadWeightBean();
                            bean2.setUserID(info.getSubUserID());
                            bean2.setSessionID(info.getSubSessionID());
                            downloadWeight2(bean2, info);
                        }
                    } else {
                        dismissDialog();
                        showWarningToast(getString(R.string.app_get_info_fail));
                        return;
                    }
                }
            }

            @Override
            public void onFail(String msg) {
                // Shows a toast only; navigation already started by checkInfo is not affected.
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

    /**
     * Same as downloadWeight, but stores rows under the sub-user's ID and continues to
     * downloadBadge2, where this sub-user's chain ends.
     */
    private void downloadWeight2(final DownloadWeightBean bean, final SubUserInfo info) {
        Logger.i(tag, "download weight");
        FitupHttpUtil instance = FitupHttpUtil.getInstance((MyApplication) getApplication());
        instance.dowloadWeight(bean, new HttpCallBack() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String response) {
                Logger.i(tag, "downloadWeight2 response=" + response);
                Gson gson = new Gson();
                DownloadWeightResultBean wbean = gson.fromJson(response, DownloadWeightResultBean.class);
                if (wbean != null && wbean.getResult_code() == 0) {
                    WeightInfoBean[] data = wbean.getData();
                    if (data != null && data.length > 0) {
                        saveWeight2(data, info.getSubUserID());
                    }
                }

                downloadBadge2(bean, info);
            }

            @Override
            public void onFail(String msg) {
                Logger.i(tag, "download weight fail");
                downloadBadge2(bean, info);
            }

            @Override
            public void onNetWorkError() {
                downloadBadge2(bean, info);
            }
        });
    }

    /**
     * Copies the sub-user's IDs into a badge request, as the main chain's downloadBadge does.
     */
    private void downloadBadge2(DownloadWeightBean bean, SubUserInfo info) {
        DownloadbadgeBean beanM = new DownloadbadgeBean();
        beanM.setUserID(bean.getUserID());
        beanM.setSessionID(bean.getSessionID());
        downloadBadge2(beanM, info);
    }

    /**
     * Final step for one sub-user: a successful, non-empty result is saved under the sub-user's
     * ID, and failures are only logged.
     */
    private void downloadBadge2(final DownloadbadgeBean bean, final SubUserInfo info) {
        Logger.i(tag, "downBadge start");
        FitupHttpUtil instance = FitupHttpUtil.getInstance((MyApplication) getApplication());
        instance.downloadBadgeInfo(bean, new HttpCallBack() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String response) {
                Logger.i(tag, "downloadBadge2 response=" + response);
                Gson gson = new Gson();
                DownloadBadgeResultBean wbean = gson.fromJson(response, DownloadBadgeResultBean.class);
                if (wbean != null && wbean.getResult_code() == 0) {
                    Badge[] data = wbean.getData();
                    if (data != null && data.length > 0) {
                        saveBadge2(data, info.getSubUserID());
                    }
                }
            }

            @Override
            public void onFail(String msg) {
                Logger.i(tag, "download badge fail");
            }

            @Override
            public void onNetWorkError() {

            }
        });
    }

    /**
     * Static with a weak reference, so queued messages do not keep a finished activity alive; a
     * message that arrives after the activity has been collected is dropped.
     */
    private static class MyHandler extends Handler {
        WeakReference<LoginActivity1> reference;

        public MyHandler(LoginActivity1 activity) {
            reference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            LoginActivity1 activity = reference.get();
            if (activity != null) {
                // what 1 dismisses the progress indicator and runs checkInfo with the bean in obj;
                // 2 shows the login failure; 3 starts a third-party login with the request bean in
                // obj; 4 opens the code-input screen.
                if (msg.what == 1) {
                    UserInfoResultBean obj = (UserInfoResultBean) msg.obj;
                    activity.dismissProgress();
                    activity.checkInfo(obj);
                } else if (msg.what == 2) {
                    activity.loginFail();
                } else if (msg.what == 3) {
                    ThirdLoginRequestBean bean = (ThirdLoginRequestBean) msg.obj;
                    activity.doThirdLogin(bean);
                } else if (msg.what == 4) {
                    activity.toCodeInput();
                }
            }
        }
    }

    private void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * One shared toast for every third-party login failure.
     */
    private void loginFail() {
        showWarningToast(getString(R.string.app_login_fail));
    }

    /**
     * Replaces all stored weights on a new background thread, deleting first so only the
     * downloaded records remain; the caller does not wait for it.
     */
    private void saveWeight(final WeightInfoBean[] data) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                WeightListDao weightDao = CSDaoManager.getInstance().getWeightDao();
                weightDao.deleteAll();
                for (WeightInfoBean beanM : data) {
                    weightDao.save(beanM);
                }
            }
        }).start();

    }

    /**
     * Like saveWeight, but deleteAll2 and save2 limit the replacement to the given user ID.
     */
    private void saveWeight2(final WeightInfoBean[] data, final String userID) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                WeightListDao weightDao = CSDaoManager.getInstance().getWeightDao();
                weightDao.deleteAll2(userID);
                for (WeightInfoBean beanM : data) {
                    weightDao.save2(beanM, userID);
                }
            }
        }).start();
    }

    /**
     * Replaces all badges on a background thread and multiplies each t by 1000 before inserting,
     * the same factor used for lastReadT; 1200 becomes 1,200,000. The Badge objects from the
     * response are changed in place.
     */
    private void saveBadge(final Badge[] data) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                BadgeDao badgeDao = CSDaoManager.getInstance().getBadgeDao();
                badgeDao.deleteAll();
                for (Badge badge : data) {
                    badge.setT(badge.getT() * 1000L);
                    badgeDao.insert(badge);
                }
            }
        }).start();
    }

    /**
     * Like saveBadge, but the delete and the inserts are limited to the given user ID.
     */
    private void saveBadge2(final Badge[] data, final String userID) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                BadgeDao badgeDao = CSDaoManager.getInstance().getBadgeDao();
                badgeDao.deleteAll2(userID);
                for (Badge badge : data) {
                    badge.setT(badge.getT() * 1000L);
                    badgeDao.insert2(badge, userID);
                }
            }
        }).start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // timer is null if no code was ever sent; cancelling it keeps ticks from writing sendCode
        // once the screen is gone.
        if (timer != null) {
            timer.cancel();
        }
    }
}

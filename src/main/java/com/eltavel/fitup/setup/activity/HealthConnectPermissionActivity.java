/*
 * Displays the privacy policy page in an embedded browser. onCreate sets the title and chooses a
 * policy URL from the device language, then builds an AgentWeb view inside fl_webFrameLayout and
 * starts loading it. If no URL can be chosen, the activity shows a warning and closes before any
 * web view is created. Clicks on the failure view or the refresh text reload the page through
 * AgentWeb. The activity's pause, resume, destroy and key events are forwarded to AgentWeb so the
 * page follows the screen's lifecycle.
 */
package com.eltavel.fitup.setup.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.just.agentweb.AbsAgentWebSettings;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.IAgentWebSettings;
import com.just.agentweb.NestedScrollAgentWebView;
import com.just.agentweb.WebChromeClient;
import com.just.agentweb.WebViewClient;
import com.eltavel.fitup.R;
import com.eltavel.fitup.common.BaseActivity;
import com.eltavel.fitup.utils.Logger;
import com.wind.me.xskinloader.SkinManager;

public class HealthConnectPermissionActivity extends BaseActivity implements View.OnClickListener {
    private final String tag = "BrowserActivity";

    // 标题
    private TextView tv_title;
    // 返回按钮
    private ImageButton ib_back;
    // 进度条
    private ProgressBar pb;
    // 网页加载控件
    private WebView wv_web;
    // 加载失败界面
    private RelativeLayout rl_load_fail;
    // 重新加载
    private TextView tv_ref;

    /**
     * Created in initDataAgent and stays null when that method exits early because no URL was
     * found.
     */
    private AgentWeb webView;
    private FrameLayout fl_webFrameLayout;

    // 是否正在加载网页
    private boolean isLoading;
    /**
     * Set once in getData from the privacy policy string and shown in tv_title.
     */
    private String title;
    // 加载的网址
    private String url;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_browser);
        SkinManager.get().setWindowStatusBarColor(getWindow(), R.color.nor_cl_normal_status_bar);
        getData();
        initView();
        initDataAgent();
        addListener();
    }

    private void getData() {
        // The title must be set before initView and initDataAgent run, because initDataAgent
        // copies it into tv_title.
        title = getString(R.string.app_privacy_policy);
        setupUrl();
    }

    private void setupUrl(){
        String privateGroupUrl_zh = getString(R.string.app_private_policy_zh);
        String privateGroupUrl_en = getString(R.string.app_private_policy_en);
        String privateGroupUrl_de = getString(R.string.app_private_policy_de);
        String privateGroupUrl_es = getString(R.string.app_private_policy_es);
        String privateGroupUrl_fr = getString(R.string.app_private_policy_fr);
        String privateGroupUrl_it = getString(R.string.app_private_policy_it);
        String privateGroupUrl_ja = getString(R.string.app_private_policy_ja);
        String privateGroupUrl_ko = getString(R.string.app_private_policy_ko);
        String privateGroupUrl_pt = getString(R.string.app_private_policy_pt);
        String privateGroupUrl_ru = getString(R.string.app_private_policy_ru);

        // Only the language of the first configured locale is used, and it is matched by prefix;
        // e.g. "pt" selects the Portuguese URL, while "nl" matches no branch.
        String language = getResources().getConfiguration().getLocales().get(0).getLanguage();
        Logger.d(tag, "language=" + language);
        // A matched language whose localized URL is empty leaves url unset, so the English
        // fallback below still applies.
        if (language.startsWith("zh")) {
            if (privateGroupUrl_zh != null && !privateGroupUrl_zh.isEmpty()) {
                url = privateGroupUrl_zh;
            }
        } else if (language.startsWith("de")) {
            if (privateGroupUrl_de != null && !privateGroupUrl_de.isEmpty()) {
                url = privateGroupUrl_de;
            }
        } else if (language.startsWith("es")) {
            if (privateGroupUrl_es != null && !privateGroupUrl_es.isEmpty()) {
                url = privateGroupUrl_es;
            }
        } else if (language.startsWith("fr")) {
            if (privateGroupUrl_fr != null && !privateGroupUrl_fr.isEmpty()) {
                url = privateGroupUrl_fr;
            }
        } else if (language.startsWith("it")) {
            if (privateGroupUrl_it != null && !privateGroupUrl_it.isEmpty()) {
                url = privateGroupUrl_it;
            }
        } else if (language.startsWith("ja")) {
            if (privateGroupUrl_ja != null && !privateGroupUrl_ja.isEmpty()) {
                url = privateGroupUrl_ja;
            }
        } else if (language.startsWith("ko")) {
            if (privateGroupUrl_ko != null && !privateGroupUrl_ko.isEmpty()) {
                url = privateGroupUrl_ko;
            }
        } else if (language.startsWith("pt")) {
            if (privateGroupUrl_pt != null && !privateGroupUrl_pt.isEmpty()) {
                url = privateGroupUrl_pt;
            }
        } else if (language.startsWith("ru")) {
            if (privateGroupUrl_ru != null && !privateGroupUrl_ru.isEmpty()) {
                url = privateGroupUrl_ru;
            }
        }
        // Catches both cases: a language without a branch and a localized string that was empty.
        // E.g. "fr" with an empty French URL ends up with the English one.
        if (TextUtils.isEmpty(url)) {
            url = privateGroupUrl_en;
        }
    }

    private void initView() {
        fl_webFrameLayout = findViewById(R.id.fl_webFrameLayout);
        ib_back = findViewById(R.id.ib_back);
        tv_title = findViewById(R.id.tv_title);
        pb = findViewById(R.id.pb);
        wv_web = findViewById(R.id.wv_web);
        rl_load_fail = findViewById(R.id.rl_load_fail);
        tv_ref = findViewById(R.id.tv_ref);
    }

    private void initDataAgent(){
        tv_title.setText(title);
        // Without a URL the activity shows a warning and closes, and returns before any AgentWeb
        // instance exists.
        if (TextUtils.isEmpty(url)) {
            showWarningToast(getString(R.string.app_no_data));
            finish();
            return;
        }

        NestedScrollAgentWebView nestedScrollAgentWebView = new NestedScrollAgentWebView(this);
        ViewGroup.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        // The web view is added to fl_webFrameLayout at child index 1 and fills it.
        // useDefaultIndicator supplies the loading progress bar, and go(url) starts the load at
        // once.
        webView = AgentWeb.with(this)
                .setAgentWebParent(fl_webFrameLayout, 1, layoutParams)
                .useDefaultIndicator()
                .setWebChromeClient(new WebChromeClient())
                .setWebViewClient(new WebViewClient())
                .setWebView(nestedScrollAgentWebView)
                .setAgentWebWebSettings(new WebSetting())
                .setMainFrameErrorView(R.layout.view_load_fail, -1)
                .createAgentWeb()
                .ready()
                .go(url);
    }

    /**
     *  刷新页面；
     */
    private void reload()
    {
        // The null check covers the early exit in initDataAgent, where no AgentWeb was built.
        if (null != webView) {
            webView.getWebCreator().getWebView().reload();
        }
    }

    private void initData() {
        tv_title.setText(title);

        WebSettings webSettings = wv_web.getSettings();
        webSettings.setDomStorageEnabled(false);
        webSettings.supportMultipleWindows();//多窗口
        webSettings.setAllowContentAccess(false);//设置在WebView内部是否允许访问内容URL
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);//新参数允许网页自动排列成一列使用
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSaveFormData(false);//设置是否保存表单数据
        webSettings.setJavaScriptEnabled(true);//允许加载javascript
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true); //支持通过JS打开新窗口
        webSettings.setLoadsImagesAutomatically(true); //支持自动加载图片

        wv_web.setWebViewClient(new android.webkit.WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Logger.i(tag, "reload url=" + url);
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                Logger.i(tag,"load finish");
                isLoading = false;
                pb.setVisibility(View.GONE);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                Logger.i(tag,"load fail");
                isLoading = false;
                wv_web.setVisibility(View.INVISIBLE);
                rl_load_fail.setVisibility(View.VISIBLE);
            }
        });

        wv_web.setWebChromeClient(new android.webkit.WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (newProgress == 100) {
                    isLoading = false;
                    pb.setVisibility(View.GONE);
                } else {
                    pb.setVisibility(View.VISIBLE);
                    pb.setProgress(newProgress);
                }
            }

        });

        load();
    }

    private void load() {
        isLoading = true;
        wv_web.setVisibility(View.VISIBLE);
        rl_load_fail.setVisibility(View.INVISIBLE);
        pb.setVisibility(View.VISIBLE);

        pb.setProgress(0);
        wv_web.loadUrl(url);
    }

    private void addListener() {
        ib_back.setOnClickListener(this);
        rl_load_fail.setOnClickListener(this);
        tv_ref.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Back closes the screen; the failure layout and its refresh text both reload the current
        // page.
        if (id == R.id.ib_back) {
            finish();
        } else if (id == R.id.rl_load_fail || id == R.id.tv_ref) {
            reload();
        }
    }

    @Override
    protected void onPause() {
        // AgentWeb is paused before the activity's own pause, and resumed before the activity's
        // own resume below.
        webView.getWebLifeCycle().onPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        webView.getWebLifeCycle().onResume();
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Guarded because webView is null when initDataAgent finished the activity early.
        if (null != webView) {
            webView.getWebLifeCycle().onDestroy();
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean isProcess;
        // AgentWeb gets the first chance to consume the key; only keys it does not handle reach
        // the default activity handling.
        if(webView.handleKeyEvent(keyCode, event)){
            isProcess = true;
        }else{
            isProcess = super.onKeyDown(keyCode, event);
        }
        return isProcess;
    }

    /**
     * Applies AgentWeb's base web settings and then overrides the cache mode; bindAgentWebSupport
     * is left empty.
     */
    class WebSetting extends AbsAgentWebSettings {
        @Override
        protected void bindAgentWebSupport(AgentWeb agentWeb) {

        }

        @Override
        public IAgentWebSettings toSetting(WebView webView) {
            // The base settings are applied first, so the cache mode set next takes precedence
            // over any value they chose.
            IAgentWebSettings settings = super.toSetting(webView);
            settings.getWebSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
            return settings;
        }
    }

}

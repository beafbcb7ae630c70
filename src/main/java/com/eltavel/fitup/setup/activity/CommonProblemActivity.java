/*
 * Shows a list of frequently asked questions for the app's selected language, fetched from the
 * server, with a local JSON file read instead when the request reports a network error. onCreate
 * runs a fixed order: getData reads the title extra and the language index, getCommonProblemPath
 * turns that index into a local file path, initView binds views, initDataAgent sets the title, and
 * initData starts the request. The server response and the fallback file are both parsed with Gson
 * into commonProblemBeans, which updateAdapter shows in a RecyclerView. Tapping a row opens
 * CommonContentActivity with that item, the title and the language.
 */
package com.eltavel.fitup.setup.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.eltavel.fitup.R;
import com.eltavel.fitup.common.BaseActivity;
import com.eltavel.fitup.common.MyApplication;
import com.eltavel.fitup.network.FitupHttpUtil;
import com.eltavel.fitup.network.HttpCallBack;
import com.eltavel.fitup.setup.adapter.ProblemAdapter;
import com.eltavel.fitup.setup.model.CommonProblemBean;
import com.eltavel.fitup.setup.model.CommonProblemListBean;
import com.eltavel.fitup.utils.FileUtil;
import com.eltavel.fitup.utils.LanguageUtil;
import com.eltavel.fitup.utils.Logger;
import com.wind.me.xskinloader.SkinManager;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class CommonProblemActivity extends BaseActivity implements View.OnClickListener{
    /**
     * Log tag passed to every Logger call in this activity.
     */
    private final String tag = "CommonProblemActivity";
    private ImageButton ib_back;
    private TextView tv_title;
    private ProgressBar pb;
    //内容
    private LinearLayout ll_common_content;
    private RecyclerView rcy_problem;

    /**
     * Built lazily by updateAdapter on the first non-empty list, then reused so later updates only
     * call notifyDataSetChanged.
     */
    private ProblemAdapter adapter;

    private MyHandler myHandler;

    /**
     * Starts as an empty list in getData so size() checks work before any data arrives; each
     * successful Gson parse replaces the whole list.
     */
    private List<CommonProblemListBean> commonProblemBeans;

    private String title;

    /**
     * Language index from LanguageUtil; it is sent with the server query, picks the fallback file
     * and is forwarded to CommonContentActivity.
     */
    private int language;
    /**
     * Bare name of the localized JSON file, chosen in getCommonProblemPath.
     */
    private String tempUri;
    /**
     * Full path of that file; it stays null if building it throws, and onNetWorkError then only
     * logs.
     */
    private String filePath;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_common_problem);
        SkinManager.get().setWindowStatusBarColor(this.getWindow(), R.color.nor_cl_normal_status_bar);
        // getData must run before getCommonProblemPath, which reads language, and initView must
        // run before initDataAgent, which writes into tv_title.
        getData();
        //获取本地的资源文件路径
        getCommonProblemPath();
        initView();
        initDataAgent();
        initData();
        addListener();
    }

    /**
     * 获取数据
     */
    private void getData(){
        //获取从屏幕传过来的数据
        Intent intent = getIntent();
        if(intent != null){
            title = intent.getStringExtra("title");
        }
        commonProblemBeans = new ArrayList<>();
        myHandler = new MyHandler(this);

        // Read once here; a language change made while this screen is open is not picked up until
        // it is recreated.
        language = LanguageUtil.getAppSelectLanguage(CommonProblemActivity.this).getProperty().index;
    }




    /**
     * Each branch tests one exact index, so their order does not matter; an index with no branch,
     * such as 14 or 21, falls to appQA_en.json. Example: language 5 gives tempUri
     * "appQA_de_DE.json".
     */
    private void getCommonProblemPath(){
        if(language == 1){
            tempUri = "appQA.json";
        }else if(language == 2){
            tempUri = "appQA_zh_Hant.json";
        }else if(language == 3){
            tempUri = "appQA_en.json";
        }else if(language == 4){
            tempUri = "appQA_ja.json";
        }else if(language == 5){
            tempUri = "appQA_de_DE.json";
        }else if(language == 6){
            tempUri = "appQA_fr.json";
        }else if(language == 7){
            tempUri = "appQA_it.json";
        }else if(language == 8){
            tempUri = "appQA_es_ES.json";
        }else if(language == 9){
            tempUri = "appQA_ru.json";
        }else if(language == 10){
            tempUri = "appQA_ko.json";
        }else if(language == 11){
            tempUri = "appQA_pt.json";
        }else if(language == 12){
            tempUri = "appQA_sv.json";
        }else if(language == 13){
            tempUri = "appQA_tr.json";
        }else if(language == 19){
            tempUri = "appQA_pl.json";
        }else if(language == 18){
            tempUri = "appQA_mn.json";
        }else if(language == 20){
            tempUri = "appQA_vi.json";
        }else if(language == 31){
            tempUri = "appQA_th.json";
        }else{
            //默认是使用英语
            tempUri = "appQA_en.json";
        }
        // From API level 30 the file sits directly in getCacheDir(), e.g.
        // <cacheDir>/appQA_de_DE.json. Below that the name is joined to FileUtil's directory by
        // plain string concatenation, so any separator must come from the returned string.
        if(Build.VERSION.SDK_INT >= 30){
            try {
                filePath = new File(getCacheDir(), tempUri).getAbsolutePath();
                Logger.d(tag,"filePath="+filePath);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }else {
            try {
                filePath = FileUtil.getWoFitCacheFilePath(this) + tempUri;
                Logger.d(tag,"filePath="+filePath);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void initData(){
        FitupHttpUtil fitupHttpUtil = FitupHttpUtil.getInstance((MyApplication) getApplication());
        // onStart and onFail do nothing, so a failure reported by the server leaves the list
        // empty; only onNetWorkError falls back to the local file.
        fitupHttpUtil.queryCommonProblem(language, new HttpCallBack() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String response) {
                // An empty response keeps the current list and does not touch the adapter.
                if(!TextUtils.isEmpty(response)){
                    Logger.d(tag,"common response = "+response);
                    // Parses a JSON array into a List of CommonProblemListBean through the
                    // TypeToken, since a generic list type cannot be passed as a plain class.
                    commonProblemBeans = new Gson().fromJson(response,new TypeToken<List<CommonProblemListBean>>(){}.getType());
                    Logger.d(tag,"common commonProblemBeans = "+commonProblemBeans.size());
                    updateAdapter();
                }else{
                    Logger.d(tag,"common response = null");
                }
            }

            @Override
            public void onFail(String errorMsg) {

            }

            @Override
            public void onNetWorkError() {
                // The fallback needs a non-empty path, an existing file and non-empty content;
                // missing any one of these only logs a message, and the screen stays empty.
                if(!TextUtils.isEmpty(filePath)){
                    File tempFile = new File(filePath);
                    if(tempFile.exists()){
                        String content = FileUtil.readFile(filePath);
                        if(!TextUtils.isEmpty(content)){
                            Logger.d(tag,"common content = "+content);
                            commonProblemBeans = new Gson().fromJson(content,new TypeToken<List<CommonProblemListBean>>(){}.getType());
                            updateAdapter();
                        }else{
                            Logger.d(tag,"common content = null");
                        }
                    }else{
                        Logger.d(tag,"common file = null");
                    }
                }else{
                    Logger.d(tag,"common filePath = null");
                }
            }
        });
    }

    private void initView(){
        ib_back = (ImageButton) findViewById(R.id.ib_back);
        tv_title  = (TextView) findViewById(R.id.tv_title);
        pb  = (ProgressBar) findViewById(R.id.pb);
        ll_common_content = findViewById(R.id.ll_common_content);
        rcy_problem = findViewById(R.id.rcy_problem);
    }

    private void initDataAgent(){
        // title is null when the intent carried no "title" extra.
        tv_title.setText(title);
    }

    private void addListener(){
        ib_back.setOnClickListener(this);
    }

    /**
     * 更新列表视图
     */
    private void updateAdapter(){
        // An empty list does nothing, so no adapter or layout manager is attached until there is
        // at least one item.
        Logger.d(tag,"commonProblemBeans.size="+commonProblemBeans.size());
        if(commonProblemBeans.size() > 0){
            // The first non-empty call sets up the adapter, layout manager and click listener
            // once; later calls skip straight to notifyDataSetChanged.
            if(adapter == null){
                adapter = new ProblemAdapter(this,commonProblemBeans);
                rcy_problem.setLayoutManager(new LinearLayoutManager(this));
                rcy_problem.setAdapter(adapter);

                adapter.setListener(new ProblemAdapter.ItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        // position indexes commonProblemBeans; the bean goes into the intent
                        // through putExtra, so its type must be Serializable or Parcelable.
                        CommonProblemListBean bean = commonProblemBeans.get(position);
                        Intent intent = new Intent(CommonProblemActivity.this,CommonContentActivity.class);
                        intent.putExtra("problemList",bean);
                        intent.putExtra("title",title);
                        intent.putExtra("language",language);
                        startActivity(intent);
                    }
                });
            }
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Builds plain TextViews into ll_common_content instead of the RecyclerView: one 16sp view per
     * question, followed by one 14sp view per sub-item, indented by 20px padding on each side.
     */
    private void setDataToView(){
        if(commonProblemBeans.size() > 0){
            for(int i = 0 ;i < commonProblemBeans.size();i ++){
                CommonProblemListBean bean = commonProblemBeans.get(i);
                CommonProblemBean question = bean.getQuestion();
                TextView tv_content = new TextView(CommonProblemActivity.this);
                tv_content.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT));
                tv_content.setPadding(0,20,0,20);
                tv_content.setTextColor(getResources().getColor(R.color.colorBlack));
                tv_content.setTextSize(16);
                // With content, the text is title and content on two lines, e.g. title "A" and
                // content "B" give "A\nB"; otherwise only the title is shown.
                if(!TextUtils.isEmpty(question.getContent())){
                    String content = question.getTitle() + "\n" + question.getContent();
                    Logger.d(tag,content);
                    tv_content.setText(content);
                }else{
                    String content = question.getTitle();
                    Logger.d(tag,content);
                    tv_content.setText(content);
                }
                ll_common_content.addView(tv_content);

                List<CommonProblemBean> subs = bean.getSubs();
                // Null or empty subs add nothing after the question view.
                if(subs != null && subs.size() > 0){
                    for(int j = 0 ;j < subs.size(); j++){
                        CommonProblemBean sub = subs.get(j);
                        TextView tv_content_sub = new TextView(CommonProblemActivity.this);
                        tv_content_sub.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT));
                        tv_content_sub.setPadding(20,20,20,20);
                        tv_content_sub.setTextColor(getResources().getColor(R.color.colorBlack));
                        tv_content_sub.setTextSize(14);
                        if(!TextUtils.isEmpty(sub.getContent())){
                            String content = sub.getTitle() + "\n" + sub.getContent();
                            Logger.d(tag,content);
                            tv_content_sub.setText(content);
                        }else{
                            String content = sub.getTitle();
                            Logger.d(tag,content);
                            tv_content_sub.setText(content);
                        }
                        ll_common_content.addView(tv_content_sub);
                    }
                }

            }
        }
    }

    /**
     * Holds the activity only through a WeakReference, so pending messages do not keep it alive;
     * what == 1 triggers updateAdapter and other codes are ignored.
     */
    private static class MyHandler extends  Handler{
        private WeakReference<CommonProblemActivity> reference;
        public MyHandler(CommonProblemActivity activity){
            reference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            CommonProblemActivity activity = reference.get();
            if(msg.what == 1){
                activity.updateAdapter();
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Only ib_back is registered in addListener, so a click here only finishes the screen.
        if(v.getId() == ib_back.getId()){
            finish();
        }
    }
}

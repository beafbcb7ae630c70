/*
 * Shows a tabbed screen of style pages for the connected device, loaded from the server by device
 * name and the "number" extra. onCreate asks FileUtil to delete the cached "static/" folder,
 * closes the screen when there is no current device, then builds the view, starts the style
 * request and wires the back button. A successful response is stored in DeviceDataManager, and
 * MyHandler first starts a download of the matching JSON file into the local cache and then builds
 * the four fragment pages. On a network error or failure, the cached copy at filePath is parsed
 * instead and only the pages are built. tempUri and filePath, set by getStyleUIFilePath before the
 * request, are shared by the cache read, the download and the file replacement.
 */
package com.eltavel.fitup.device.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.eltavel.fitup.R;
import com.eltavel.fitup.common.BaseActivity;
import com.eltavel.fitup.common.MyApplication;
import com.eltavel.fitup.device.adapter.CustomFragmentAdapter;
import com.eltavel.fitup.device.fragment.CustomAllFragment;
import com.eltavel.fitup.device.fragment.CustomImgFragment;
import com.eltavel.fitup.device.fragment.CustomMyFragment;
import com.eltavel.fitup.device.fragment.CustomPhotoFragment;
import com.eltavel.fitup.device.model.StyleUIBean;
import com.eltavel.fitup.deviceopt.DeviceDataManager;
import com.eltavel.fitup.deviceopt.v2.CSSDKManager;
import com.eltavel.fitup.deviceopt.v2.entity.CSDeviceInfo;
import com.eltavel.fitup.network.DownloadListener;
import com.eltavel.fitup.network.FitupHttpUtil;
import com.eltavel.fitup.network.HttpCallBack;
import com.eltavel.fitup.utils.FileUtil;
import com.eltavel.fitup.utils.Logger;
import com.eltavel.fitup.widget.ViewPagerNotScroll;
import com.wind.me.xskinloader.SkinManager;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class CustomUIActivity1 extends BaseActivity implements View.OnClickListener {
    /**
     * Log tag used by every Logger call in this class.
     */
    private String tag  = "CustomUIActivity1";
    private ImageButton ib_back;
    private TabLayout tbl_style_tab;
    private ViewPagerNotScroll vp_style_page;
    private List<Fragment> fragments;
    private List<String> titleText;
    private CustomFragmentAdapter fragmentAdapter;
    /**
     * Cache file name: device name with spaces replaced by underscores, upper-cased, plus "_" +
     * number + ".json". For example, device "Fit Band" with number 3 gives "FIT_BAND_3.json". The
     * same name is used as the remote path under "static/".
     */
    private String tempUri;
    /**
     * Absolute local path of the cached style JSON. It stays null if getStyleUIFilePath throws
     * before assigning it.
     */
    private String filePath;
    private MyHandler handler;
    /**
     * style, count and number come from intent extras in initData, where a missing extra becomes
     * 0, so the -1 here is always overwritten. All three are passed unchanged to each fragment.
     */
    private int style  = -1;
    private int count = 0;
    private int number = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom_ui1);
        SkinManager.get().setWindowStatusBarColor(getWindow(),R.color.nor_cl_normal_status_bar);
        // This runs before the device check, so the folder is deleted even when the screen closes
        // right away.
        FileUtil.deleteFile(CustomUIActivity1.this, new File(FileUtil.getWoFitCacheFilePath(CustomUIActivity1.this)+"static/"));
        // initData and getStyleUIFilePath both read the device name, so the screen closes before
        // any of them run when no device is current.
        if(CSSDKManager.getInstance().getCurDeviceInfo() == null){
            finish();
            return;
        }
        initView();
        initData();
        setListener();
    }

    private void initView(){
        ib_back = findViewById(R.id.ib_back);
        tbl_style_tab = findViewById(R.id.tbl_style_tab);
        vp_style_page = findViewById(R.id.vp_style_page);
        // Hidden until updateView attaches the pager, so tabs never show without pages behind
        // them.
        tbl_style_tab.setVisibility(View.INVISIBLE);
        vp_style_page.setNoScroll(true);
        // initData sets tab colours again for themes 0, 1 and 2. These colours therefore only
        // remain for any other theme value.
        int theme = SkinManager.get().getCurTheme();
        if (theme == 2) {
            tbl_style_tab.setTabTextColors(Color.parseColor("#66ffffff"),Color.parseColor("#ffffff"));
        }else {
            tbl_style_tab.setTabTextColors(Color.parseColor("#80000000"),Color.parseColor("#000000"));
        }
    }

    private void initData(){
        handler = new MyHandler(this);
        Intent intent = getIntent();
        style = intent.getIntExtra("style",0);
        count = intent.getIntExtra("count",0);
        number = intent.getIntExtra("number",0);

        // Must run before the request is sent, because onNetWorkError reads filePath to find the
        // cached copy.
        getStyleUIFilePath();
        int theme = SkinManager.get().getCurTheme();
        if(theme == 0){
            tbl_style_tab.setTabTextColors(getResources().getColor(R.color.style_tab_text_not_select_color1),getResources().getColor(R.color.style_tab_text_color1));
            tbl_style_tab.setSelectedTabIndicatorColor(getResources().getColor(R.color.style_tab_bottom_color1));
        }else if(theme == 1){
            tbl_style_tab.setTabTextColors(getResources().getColor(R.color.style_tab_text_not_select_color),getResources().getColor(R.color.style_tab_text_color));
            tbl_style_tab.setSelectedTabIndicatorColor(getResources().getColor(R.color.style_tab_bottom_color));
        }else if(theme == 2){
            tbl_style_tab.setTabTextColors(getResources().getColor(R.color.style_tab_text_not_select_color2),getResources().getColor(R.color.style_tab_text_color2));
            tbl_style_tab.setSelectedTabIndicatorColor(getResources().getColor(R.color.style_tab_bottom_color2));
        }
        // The four hand-made tabs carry tags 1 to 4. setupWithViewPager in updateView rebuilds the
        // tabs from the adapter, so these tags only last until the pages are attached.
        TabLayout.Tab allTab = tbl_style_tab.newTab();
        allTab.setTag(1);
        allTab.setText(getResources().getString(R.string.app_style_tab_text1));
        tbl_style_tab.addTab(allTab);

        TabLayout.Tab nPhotoTab = tbl_style_tab.newTab();
        nPhotoTab.setTag(2);
        nPhotoTab.setText(getResources().getString(R.string.app_style_tab_text2));
        tbl_style_tab.addTab(nPhotoTab);

        TabLayout.Tab dataTab = tbl_style_tab.newTab();
        dataTab.setTag(3);
        dataTab.setText(getResources().getString(R.string.app_style_tab_text3));
        tbl_style_tab.addTab(dataTab);

        TabLayout.Tab tReportTab = tbl_style_tab.newTab();
        tReportTab.setTag(4);
        tReportTab.setText(getResources().getString(R.string.app_style_tab_text4));
        tbl_style_tab.addTab(tReportTab);

        // The first tab is selected before the listener is added, so it does not get the bold
        // custom view from onTabSelected.
        Objects.requireNonNull(tbl_style_tab.getTabAt(0)).select();
        tbl_style_tab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The selected tab shows a bold, centred, single-line TextView. applyDimension
                // with a PX unit returns 17 unchanged, so the size is 17sp.
                TextView textView = new TextView(CustomUIActivity1.this);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_PX, 17, getResources().getDisplayMetrics()));
                // Theme values other than 0, 1 and 2 leave the TextView at its default colour.
                if(theme == 0){
                    textView.setTextColor(getResources().getColor(R.color.style_tab_text_color1));
                }else if(theme == 1){
                    textView.setTextColor(getResources().getColor(R.color.style_tab_text_color));
                }else if(theme == 2){
                    textView.setTextColor(getResources().getColor(R.color.style_tab_text_color2));
                }
                textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                textView.setGravity(Gravity.CENTER);
                textView.setIncludeFontPadding(false);
                textView.setMaxLines(1);
                textView.setText(tab.getText());
                tab.setCustomView(textView);
                tbl_style_tab.setTabIndicatorFullWidth(false);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                // Dropping the custom view returns the unselected tab to its standard text.
                tab.setCustomView(null);
                tbl_style_tab.setTabIndicatorFullWidth(false);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        CSDeviceInfo deviceInfo = CSSDKManager.getInstance().getCurDeviceInfo();
        // Same name transformation as tempUri, so the server style set and the cache file name
        // match.
        String deviceType = deviceInfo.getRealDeviceName().replace(" ", "_").toUpperCase();
        FitupHttpUtil.getInstance((MyApplication) getApplication()).getStyle(deviceType, number+"", new HttpCallBack() {
            @Override
            public void onStart() {
                Logger.d(tag,"getStyle onStart");

            }

            @Override
            public void onSuccess(String response) {
                // An empty response or a null bean is only logged. No pages are built and the
                // cached copy is not tried.
                if(!TextUtils.isEmpty(response)){
                    StyleUIBean styleUIBean = new Gson().fromJson(response,StyleUIBean.class);
                    if(styleUIBean != null){
                        DeviceDataManager.getInstance().setStyleUIBean(styleUIBean);
                        // The handler was created on the thread running onCreate, so these run
                        // there in send order. The cached file download starts before the pages
                        // are built.
                        handler.sendEmptyMessage(2);
                        handler.sendEmptyMessage(1);
                    }else{
                        Logger.d(tag,"getStyle styleUIBean == null");
                    }
                }else{
                    Logger.d(tag,"getStyle response == null");
                }
            }

            @Override
            public void onNetWorkError() {
                Logger.d(tag,"getStyle onNetWorkError");
                // Fallback path: it reads the cached JSON and sends only message 1, so no download
                // is attempted. Each failure branch shows the network error toast, except a
                // missing filePath, which is only logged.
                if(!TextUtils.isEmpty(filePath)){
                    File file = new File(filePath);
                    if(file.exists()){
                        String content = FileUtil.readFile(filePath);
                        if(!TextUtils.isEmpty(content)){
                            StyleUIBean styleUIBean = null;
                            try {
                                // Unlike onSuccess, a malformed cached file is caught here and
                                // handled like a null bean.
                                styleUIBean = new Gson().fromJson(content, StyleUIBean.class);
                            }catch (JsonSyntaxException e){
                                e.printStackTrace();
                            }
                            if(styleUIBean != null){
                                DeviceDataManager.getInstance().setStyleUIBean(styleUIBean);
                                handler.sendEmptyMessage(1);
                            }else{
                                Logger.d(tag,"getStyle styleUIBean == null");
                                showWarningToast(CustomUIActivity1.this.getResources().getString(R.string.app_net_work_error));
                            }
                        }else{
                            Logger.d(tag,"getStyle content == null");
                            showWarningToast(CustomUIActivity1.this.getResources().getString(R.string.app_net_work_error));
                        }
                    }else{
                        Logger.d(tag,"getStyle file == null");
                        showWarningToast(CustomUIActivity1.this.getResources().getString(R.string.app_net_work_error));
                    }
                }else{
                    Logger.d(tag,"getStyle filePath == null");
                }
            }

            @Override
            public void onFail(String msg) {
                Logger.d(tag,"getStyle onFail\n"+msg);
                // A server failure takes the same cache fallback as a network error.
                onNetWorkError();
            }
        });

    }

    /**
     * Builds tempUri and filePath from the current device and number. On API 30 and above the file
     * lives in the app cache dir, below that under FileUtil's cache path. If an exception is
     * thrown, it is only printed and the fields keep whatever was already assigned.
     */
    private void getStyleUIFilePath(){
        try {
            CSDeviceInfo deviceInfo = CSSDKManager.getInstance().getCurDeviceInfo();
            tempUri = deviceInfo.getRealDeviceName().replace(" ", "_").toUpperCase()+"_"+number+".json";
            if(Build.VERSION.SDK_INT>=30){
                File cacheFile = new File(CustomUIActivity1.this.getCacheDir(), tempUri);
                filePath = cacheFile.getAbsolutePath();
                Logger.d(tag,"filePath="+filePath);
            }else{
                filePath = FileUtil.getWoFitCacheFilePath(CustomUIActivity1.this) + tempUri;
                Logger.d(tag,"filePath="+filePath);
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * On API 30 and above, the old copy is replaced by an empty file and filePath is recomputed.
     * Below API 30, the file is only deleted. It runs only after a download has finished, just
     * before the new copy is moved into place.
     */
    private void delStyleUIFile(){
        if(!TextUtils.isEmpty(tempUri)){
            // Below API 30, filePath is left as computed by getStyleUIFilePath.
            if(Build.VERSION.SDK_INT>=30){
                try {
                    File cacheFile = new File(CustomUIActivity1.this.getCacheDir(), tempUri);
                    if(cacheFile.exists()){
                        cacheFile.delete();
                    }
                    cacheFile.createNewFile();
                    filePath = cacheFile.getAbsolutePath();
                    Logger.d(tag,"filePath="+filePath);
                }catch (IOException e){
                    e.printStackTrace();
                }
            }else{
                try {
                    File cacheFile = new File(filePath);
                    if(cacheFile.exists()){
                        cacheFile.delete();
                    }
                    Logger.d(tag,"filePath="+filePath);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }
    }

    private void downStyleUIFile(){
        // Both fields must be set. They are empty when getStyleUIFilePath failed to build them.
        if(!TextUtils.isEmpty(tempUri) && !TextUtils.isEmpty(filePath)){
            // The remote path mirrors the local file name under "static/". A failed download is
            // not reported to the user.
            final String targetPath = filePath;
            // Downloading to a ".tmp" file beside the target, e.g. "FIT_BAND_3.json.tmp", keeps
            // the previous cached copy in place until the new one is complete.
            final String tempPath = filePath + ".tmp";
            downloadFile("static/"+tempUri,tempPath,new DownloadListener(){
                @Override
                public void onStart() {
                    Logger.i(tag,"download start");
                }

                @Override
                public void onProgress(int progress) {
                    Logger.i(tag,"download progress = "+progress);
                }

                @Override
                public void onFinish(String localPath) {
                    Logger.i(tag,"download success");
                    // The old copy is removed before the rename. If the rename then fails, the
                    // target is left empty (API 30 and above) or absent, and this is only logged.
                    delStyleUIFile();
                    if(!new File(tempPath).renameTo(new File(targetPath))){
                        Logger.i(tag,"rename fail");
                    }
                }

                @Override
                public void onFail(String errorInfo) {
                    Logger.i(tag,"download fail");
                    // A partial temp file is removed so it cannot be renamed over the cache later.
                    new File(tempPath).delete();
                }
            });
        }else{
            Logger.i(tag,"tempUri..filePath==null");
        }
    }

    private void downloadFile(String path, String localPath, DownloadListener listener){
        // Passes the request to the application-wide FitupHttpUtil instance. The listener receives
        // the start, progress, finish and fail callbacks.
        FitupHttpUtil.getInstance((MyApplication) getApplication()).downloadFile(path, localPath,0L, listener);
    }

    /**
     * Builds the fragments, titles and adapter only once. The null checks make a repeated message
     * 1 harmless. Fragments and titles are added in the same order, so page i matches title i.
     */
    private void updateView(){
        if(fragments == null){
            fragments = new ArrayList<>();
            fragments.add(new CustomAllFragment(style,count,number));
            fragments.add(new CustomImgFragment(style,count,number));
            fragments.add(new CustomPhotoFragment(style,count,number));
            fragments.add(new CustomMyFragment(style,count,number));
            titleText = new ArrayList<>();
            titleText.add(getResources().getString(R.string.app_style_tab_text1));
            titleText.add(getResources().getString(R.string.app_style_tab_text2));
            titleText.add(getResources().getString(R.string.app_style_tab_text3));
            titleText.add(getResources().getString(R.string.app_style_tab_text4));
        }
        if(fragmentAdapter == null){
            fragmentAdapter = new CustomFragmentAdapter(getSupportFragmentManager(), CustomUIActivity1.this, fragments, titleText);
            vp_style_page.setAdapter(fragmentAdapter);
            // With four pages, a limit of 4 keeps every page alive instead of recreating it on tab
            // switches.
            vp_style_page.setOffscreenPageLimit(4);
            // This replaces the hand-made tabs and links tab selection to the pager, then reveals
            // the tab bar.
            tbl_style_tab.setupWithViewPager(vp_style_page);
            tbl_style_tab.setVisibility(View.VISIBLE);
        }
    }

    private void setListener(){
        ib_back.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The back button only closes the screen. Pending handler messages are then ignored
        // because isFinishing() returns true.
        if(v.getId() == R.id.ib_back){
            finish();
        }
    }

    /**
     * Created in initData on the thread running onCreate, so its messages run there. The weak
     * reference lets pending messages run without keeping the activity alive.
     */
    private static class MyHandler extends Handler {
        private WeakReference<CustomUIActivity1> reference;
        public MyHandler(CustomUIActivity1 activity){
            reference = new WeakReference<>(activity);
        }
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            CustomUIActivity1 activity = reference.get();
            // Messages that arrive after the activity is collected or finishing are dropped, so no
            // download or page build starts for a closed screen.
            if(activity != null && !activity.isFinishing()){
                // what 1 builds the pages and what 2 starts the style file download. Any other
                // value is ignored.
                switch (msg.what){
                    case 1://更新view
                        activity.updateView();
                        break;
                    case 2://下载文件
                        activity.downStyleUIFile();
                        break;
                }
            }
        }
    }
}

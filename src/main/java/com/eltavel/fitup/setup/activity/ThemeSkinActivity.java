/*
 * Lets the user pick the app theme from a list and applies it at once. Theme codes stored via
 * SpUtil are -1 for following the system, 0 white, 1 blue and 2 black, but list positions depend
 * on the app_blu_theme_isShow string resource: when it is 1 the list has four entries with blue at
 * position 1, when 0 it has three and no blue. initData maps the stored code to a list position
 * and the selection listener maps a position back to a setter, so both mappings must change
 * whenever the list order does.
 */
package com.eltavel.fitup.setup.activity;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.eltavel.fitup.R;
import com.eltavel.fitup.common.BaseActivity;
import com.eltavel.fitup.common.MyApplication;
import com.eltavel.fitup.health.fragment.SettingFragmentNew;
import com.eltavel.fitup.setup.adapter.ThemeAdapter;
import com.eltavel.fitup.utils.SpUtil;
import com.wind.me.xskinloader.SkinManager;

import java.util.ArrayList;
import java.util.List;

public class ThemeSkinActivity extends BaseActivity implements View.OnClickListener {
    private ImageButton ib_back;
    private RecyclerView rcy_theme_skin;
    private List<String> strings;
    private ThemeAdapter adapter;
    /**
     * Stored theme code read in initData; the initial 1 is replaced before use.
     */
    private int theme = 1;
    /**
     * Parsed from a string resource; parseInt throws if it is not an integer, and values other
     * than 1 and 0 leave no selection and make taps do nothing.
     */
    private int isShowBlue ;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_theme_skin);
        SkinManager.get().setWindowStatusBarColor(getWindow(), R.color.nor_cl_normal_status_bar);
        initView();
        initData();
        addListener();
    }

    private void initView(){
        ib_back = findViewById(R.id.ib_back);
        rcy_theme_skin = findViewById(R.id.rcy_theme_skin);
    }
    private void initData(){
        theme = SpUtil.getSelectTheme(ThemeSkinActivity.this);
        isShowBlue = Integer.parseInt(getResources().getString(R.string.app_blu_theme_isShow));
        strings = new ArrayList<>();
        strings.add(getResources().getString(R.string.app_follow_system_theme));
        if(isShowBlue == 1){
            strings.add(getResources().getString(R.string.app_theme_blue));
        }
        strings.add(getResources().getString(R.string.app_theme_light));
        strings.add(getResources().getString(R.string.app_theme_dark));
        rcy_theme_skin.setLayoutManager(new LinearLayoutManager(this));
        rcy_theme_skin.setItemAnimator(new DefaultItemAnimator());
        adapter = new ThemeAdapter(this,strings);
        rcy_theme_skin.setAdapter(adapter);
        // E.g. with blue shown, stored white (0) selects position 2; without blue it selects
        // position 1. A stored code absent from the current list, such as blue when blue is
        // hidden, leaves setSelectIndex uncalled.
        if(isShowBlue == 1){
            if(theme == -1){//跟随系统
                adapter.setSelectIndex(0);
            }else if(theme == 0){//白色
                adapter.setSelectIndex(2);
            }else if(theme == 1){//蓝色
                adapter.setSelectIndex(1);
            }else if(theme == 2){//黑色
                adapter.setSelectIndex(3);
            }
        }else if(isShowBlue == 0){
            if(theme == -1){//跟随系统
                adapter.setSelectIndex(0);
            }else if(theme == 0){//白色
                adapter.setSelectIndex(1);
            }else if(theme == 2){//黑色
                adapter.setSelectIndex(2);
            }
        }
    }
    private void addListener(){
        ib_back.setOnClickListener(this);
        adapter.setListener(new ThemeAdapter.ThemeSelectedListener() {
            @Override
            public void onSelect(int position) {
                // Positions map to setters in the same order as the list built in initData.
                if(isShowBlue == 1){
                    if(position == 0){//跟随系统
                        setFollowSystem();
                    }else if(position == 1){//蓝色
                        setBlueTheme();
                    }else if(position == 2){//白色
                        setWhiteTheme();
                    }else if(position == 3){//黑色
                        setBlackTheme();
                    }
                }else if(isShowBlue == 0){
                    if(position == 0){//跟随系统
                        setFollowSystem();
                    }else if(position == 1){//白色
                        setWhiteTheme();
                    }else if(position == 2){//黑色
                        setBlackTheme();
                    }
                }
            }
        });
    }
    /**
     * 设置跟随系统
     */
    private void setFollowSystem(){
        // Applies black or white to match the current night mode; an undefined night mode applies
        // neither but still records follow-system.
        int mode = getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        if (mode == Configuration.UI_MODE_NIGHT_YES) {//跟随系统深色模式
            setBlackTheme();
        } else if (mode == Configuration.UI_MODE_NIGHT_NO) {//跟随系统又换成浅色模式
            setWhiteTheme();
        }
        // Saved after the setter so -1 overwrites the 0 or 2 the setter just stored.
        SpUtil.setSelectTheme(ThemeSkinActivity.this,-1);//-1 代表跟随系统
        MyApplication.getInstance().closeAllUniMP();
    }
    /**
     * 设置蓝色皮肤
     */
    private void setBlueTheme(){
        // Each setter changes the skin and saved theme only when the settings fragment instance
        // exists; otherwise only closeAllUniMP runs.
        if(SettingFragmentNew.instance!=null){
            SkinManager.get().setCurTheme(1);
            SpUtil.setSelectTheme(ThemeSkinActivity.this,1);
            SettingFragmentNew.instance.restoreDefaultSkin();
            SkinManager.get().setWindowStatusBarColor(this.getWindow(), R.color.nor_cl_setting_toolbar_bg);
            setStatusBarDark(false);
        }
        MyApplication.getInstance().closeAllUniMP();
    }
    /**
     * 设置白色皮肤
     */
    private void setWhiteTheme(){
        if(SettingFragmentNew.instance!=null){
            SkinManager.get().setCurTheme(0);
            SpUtil.setSelectTheme(ThemeSkinActivity.this,0);
            SettingFragmentNew.instance.loadWhiteTheme();
            SkinManager.get().setWindowStatusBarColor(this.getWindow(), R.color.nor_cl_setting_toolbar_bg);
            // The white theme is the only one that passes true to setStatusBarDark.
            setStatusBarDark(true);
        }
        MyApplication.getInstance().closeAllUniMP();
    }
    /**
     * 设置黑色皮肤
     */
    private void setBlackTheme(){
        if(SettingFragmentNew.instance!=null){
            SkinManager.get().setCurTheme(2);
            SpUtil.setSelectTheme(ThemeSkinActivity.this,2);
            SettingFragmentNew.instance.loadDarkTheme();
            SkinManager.get().setWindowStatusBarColor(this.getWindow(), R.color.nor_cl_setting_toolbar_bg);
            setStatusBarDark(false);
        }
        MyApplication.getInstance().closeAllUniMP();
    }

    @Override
    public void onClick(View view) {
        switch(view.getId()){
            case R.id.ib_back:
                finish();
                break;
        }
    }
}

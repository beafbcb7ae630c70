/*
 * Lets the user pick the app language from a list and then restarts the app in that language. The
 * list comes from one of two sources depending on the build, and the current choice is marked.
 * Picking an entry saves it, sets the Chinese font flag, tries to push the language to a connected
 * device, then closes running screens and starts the main screen or the launcher, chosen by the
 * enterType extra.
 */
package com.eltavel.fitup.setup.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.eltavel.fitup.R;
import com.eltavel.fitup.common.BaseActivity;
import com.eltavel.fitup.common.MyApplication;
import com.eltavel.fitup.deviceopt.DeviceDataManager;
import com.eltavel.fitup.deviceopt.model.DLanguage;
import com.eltavel.fitup.deviceopt.model.DeviceLanguage;
import com.eltavel.fitup.deviceopt.v2.CSSDKManager;
import com.eltavel.fitup.deviceopt.v2.entity.CSDeviceInfo;
import com.eltavel.fitup.health.activity.MainActivityNew;
import com.eltavel.fitup.setup.adapter.LanguageAdapter;
import com.eltavel.fitup.setup.model.AppLanguage;
import com.eltavel.fitup.utils.AppUtils;
import com.eltavel.fitup.utils.CommonConfigSPUtils;
import com.eltavel.fitup.utils.LanguageUtil;
import com.eltavel.fitup.utils.Logger;
import com.eltavel.fitup.utils.TypeFaceUtil;
import com.eltavel.fitup.v2.ui.activity.LauncherActivity;
import com.wind.me.xskinloader.SkinManager;
import com.renrilin.ukprotocollibary.v2.JWCallback;

import java.util.List;

public class LanguageSettingActivity extends BaseActivity implements View.OnClickListener {

    private final String tag = "LanguageSettingActivity";
    /**
     * Read from the intent, 0 by default; go() uses it to pick the next screen.
     */
    private int enterType = 0;

    private LanguageAdapter adapter;
    private ImageButton ib_back;
    private RecyclerView rcy_language;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_language_setting);
        SkinManager.get().setWindowStatusBarColor(getWindow(), R.color.nor_cl_normal_status_bar);
        initView();
        initData();
        addListener();
    }

    private void initView() {
        ib_back = (ImageButton) findViewById(R.id.ib_back);
        rcy_language = (RecyclerView) findViewById(R.id.rcy_language);

    }


    private void initData() {
        enterType = getIntent().getIntExtra("enterType", 0);
        List<AppLanguage> datas;
        if (AppUtils.isDeepFit()) {
            datas = LanguageUtil.getDeviceLanguageListDeepFit(this);
        } else {
            datas = LanguageUtil.getLocalAllLanguage(this);
        }
        adapter = new LanguageAdapter(this, datas);
        rcy_language.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        rcy_language.setAdapter(adapter);
        AppLanguage selectLanguage = LanguageUtil.getAppSelectLanguage(this);
        Logger.i(tag, "selectLanguage = " + selectLanguage.toString());
        // Stays -1 when no entry matches. The value passed on is the language's property index,
        // not its list position.
        int selectIndex = -1;
        for (AppLanguage appLanguage : datas) {
            if (appLanguage.getProperty().index == selectLanguage.getProperty().index) {
                selectIndex = appLanguage.getProperty().index;
            }
        }
        adapter.setSelectIndex(selectIndex);
    }


    private void addListener() {
        ib_back.setOnClickListener(this);
        adapter.setListener(new LanguageAdapter.LanguageSelectedListener() {
            @Override
            public void onSelect(AppLanguage language) {
                // Saved before the restart so the new screens read the chosen language.
                CommonConfigSPUtils.saveAppLastSelectLanguage(language);
                // The font flag is true only for simplified Chinese.
                TypeFaceUtil.getInstance(getApplicationContext()).setChinses(language.getProperty().index == AppLanguage.Properties.simpleChinese.index);
                setLanguage(language);
                clearAndGo();
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ib_back:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Wraps the chosen language's device language in a DeviceLanguage request.
     */
    private void setLanguage(AppLanguage language) {
        DLanguage dLanguage = language.getProperty().language;
        DeviceLanguage deviceLanguage = new DeviceLanguage();
        deviceLanguage.setLanguage(dLanguage);
        setLanguage(deviceLanguage);
    }

    private void setLanguage(DeviceLanguage deviceLanguage) {

        CSDeviceInfo curDeviceInfo = CSSDKManager.getInstance().getCurDeviceInfo();

        // Nothing is sent without a connected device with known info.
        if (!(CSSDKManager.getInstance().isConnected())
                || curDeviceInfo == null) {
            return;
        }

        // Outside DeepFit builds, a device with a language already saved for its MAC address is
        // left as it is.
        if (!AppUtils.isDeepFit()) {
            AppLanguage deviceLanguage1 = CommonConfigSPUtils.getDeviceLastSelectLanguage(curDeviceInfo.deviceMac);
            if (deviceLanguage1 != null) {
                Logger.i(tag, "设备已选择过语言 = " + deviceLanguage1);
                return;
            }
        }
        CSSDKManager.getSettingsManager().setLanguage(deviceLanguage, new JWCallback() {
            @Override
            public void onSuccess() {
                // Only success marks the language as synced.
                DeviceDataManager.getInstance().setSyncedLanguage(true);
            }

            @Override
            public void onError(int i, String s) {

            }
        });
    }

    /**
     * 修改语言后，reload
     */
    private void clearAndGo() {

        // Mini program windows are closed and fonts reloaded before the application's activities
        // are cleared with pop and exit, and go() then opens the next screen.
        MyApplication.getInstance().closeAllUniMP();
        initLanguageFont();

        MyApplication.getInstance().setUpdateLanguageTime();

        ((MyApplication) getApplication()).pop(LanguageSettingActivity.this);
        ((MyApplication) getApplication()).exit();
        go();
    }

    /**
     * 跳转界面
     */
    private void go() {
        // enterType 1 opens the main screen with a zoom animation, 0 opens the launcher, and any
        // other value only closes this screen.
        if (enterType == 1) {
            startActivity(new Intent(LanguageSettingActivity.this, MainActivityNew.class));
            overridePendingTransition(R.animator.zoom_in, R.animator.zoom_out);
        } else if (enterType == 0) {
            startActivity(new Intent(LanguageSettingActivity.this, LauncherActivity.class));
            finish();
        }
        finish();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        dismissProgress();
    }
}

/*
 * Startup screen that decides at creation whether to go straight to MainActivityNew or to show a
 * start page. onCreate applies the stored or system theme by copying a skin asset into the cache
 * and loading it. checkUser then picks a path: after logout it shows the start page; a stored
 * server or visitor user goes to the main screen after 1.5 s; otherwise old stored accounts are
 * migrated once. The start page shows the current language, opens the language picker, and has a
 * start button that creates or reuses a visitor account. It may first show a blocking privacy
 * dialog whose acceptance initialises the application and records consent in preferences.
 */
package com.eltavel.fitup.v2.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import com.eltavel.fitup.R;
import com.eltavel.fitup.common.AppConstants;
import com.eltavel.fitup.common.MyApplication;
import com.eltavel.fitup.common.UserInfoManager;
import com.eltavel.fitup.common.UserManager;
import com.eltavel.fitup.databinding.ActivityLauncherNewBinding;
import com.eltavel.fitup.deviceopt.uni.entity.UserInfoV2;
import com.eltavel.fitup.health.activity.MainActivityNew;
import com.eltavel.fitup.login.dao.UserInfoResultDao;
import com.eltavel.fitup.login.dao.VisitInfoDao;
import com.eltavel.fitup.login.model.UserInfo;
import com.eltavel.fitup.login.model.UserInfoResultBean;
import com.eltavel.fitup.mvvm.BaseVMActivity;
import com.eltavel.fitup.setup.activity.LanguageSettingActivity;
import com.eltavel.fitup.setup.activity.PrivacyActivity;
import com.eltavel.fitup.setup.activity.UserAgreementActivity;
import com.eltavel.fitup.setup.model.AppLanguage;
import com.eltavel.fitup.utils.CommonConfigSPUtils;
import com.eltavel.fitup.utils.FileUtil;
import com.eltavel.fitup.utils.LanguageUtil;
import com.eltavel.fitup.utils.Logger;
import com.eltavel.fitup.utils.SpUtil;
import com.eltavel.fitup.v2.ui.viewmodel.LauncherViewModel;
import com.eltavel.fitup.widget.FullDialog;
import com.wind.me.xskinloader.SkinManager;
import com.renrilin.ukprotocollibary.v2.common.executor.JWArchTaskExecutor;

import java.io.File;
import java.util.Locale;

public class LauncherActivity extends BaseVMActivity<ActivityLauncherNewBinding, LauncherViewModel> {

    private static final String TAG = "LauncherActivity";

    /**
     * Read once in onCreate from the is_from_logout preference; when true, checkUser skips
     * auto-login and the start button reuses an existing visitor account instead of generating a
     * new one.
     */
    private boolean isFromLogout = false;

    /**
     * Kept so dismissPrivacyDialog can close it from the exit and accept buttons; null until
     * showPrivacyDialog runs.
     */
    private Dialog privacyDialog;//隐私政策弹窗
    @Override
    public LauncherViewModel initViewModel() {
        // Calls the factory's create directly, so each call builds a new instance that is not held
        // in this activity's ViewModelStore.
        return new ViewModelProvider.AndroidViewModelFactory(getApplication()).create(LauncherViewModel.class);
    }

    @Override
    public int getLayoutID() {
        return R.layout.activity_launcher_new;
    }

    @Override
    public int initVariableID() {
        return 1;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The status bar colour is applied before super.onCreate, that is, before the base class's
        // own setup runs.
        SkinManager.get().setWindowStatusBarColor(getWindow(), R.color.nor_cl_normal_status_bar);
        super.onCreate(savedInstanceState);
        // Must be read before checkUser and setupEvents, since both branch on it.
        isFromLogout = CommonConfigSPUtils.getBoolean("common_config", "is_from_logout", false);
        loadTheme();
        setSwipeBackEnable(false);
        // checkUser may schedule navigation or show the start page; showLanguage and setupEvents
        // still run afterwards, so the start page's text and listeners are set even while delayed
        // navigation is pending.
        checkUser();
        showLanguage();
        setupEvents();
    }

    /**
     * Opens LanguageSettingActivity with enterType 0 from the language row; the start button sets
     * up a visitor account and then goes to the main screen.
     */
    private void setupEvents() {
        mBinding.layoutSelectLanguage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(LauncherActivity.this, LanguageSettingActivity.class);
                intent.putExtra("enterType", 0);
                startActivity(intent);
            }
        });

        mBinding.btnStart.setOnClickListener(view -> {
            // After logout, an existing visitor account is reused and only created when missing;
            // clearing the flag makes the next launch follow the normal checkUser path.
            if (isFromLogout) {
                // 先得初始化下？？？
                UserInfoManager.getInstance().init();
                // 没有游客账户
                if (UserInfoManager.getInstance().getVisitorUserInfo() == null) {
                    UserInfoManager.getInstance().generateVisitorUser();
                }
                // initVirb also runs after the if/else, so on the logout path it is called twice
                // with the same visitor.
                UserManager.getInstance().initVirb(UserInfoManager.getInstance().getVisitorUserInfo());
                CommonConfigSPUtils.putBoolean("common_config", "is_from_logout", false);

            } else {
                Logger.i(TAG, "创建新版本游客帐号");
                // On a normal launch a new visitor account is generated whether or not one already
                // exists.
                UserInfoManager.getInstance().generateVisitorUser();
            }
            UserManager.getInstance().initVirb(UserInfoManager.getInstance().getVisitorUserInfo());
            toMainActivity();
        });
    }


    /**
     * Finishing the launcher keeps it out of the back stack, so back from the main screen does not
     * return here.
     */
    private void toMainActivity() {
        startActivity(MainActivityNew.class);
        finish();
    }


    /**
     * Chooses the launch path in priority order: logout flag, stored server user, stored visitor
     * user, then a one-time migration guarded by is_convert_old_user. Example: with no users and
     * the flag false, checkOldUser runs; it sets the flag on every return, so a later launch with
     * still no users goes straight to showStartPage.
     */
    private void checkUser() {
        if (isFromLogout) {
            showStartPage();
        } else {
            // init must run before the getters below read the stored users.
            UserInfoManager.getInstance().init();

            if (UserInfoManager.getInstance().getServiceUserInfo() != null) {
                Logger.i(TAG, "已登录 uni 服务器" + UserInfoManager.getInstance().getServiceUserInfo().toString());
                UserManager.getInstance().initUirb(UserInfoManager.getInstance().getServiceUserInfo());
                // Navigation is posted to the main thread with a 1500 ms delay, and showStartPage
                // is not called on this path.
                JWArchTaskExecutor.getInstance().postToMainThread(this::toMainActivity, 1500);
            } else if (UserInfoManager.getInstance().getVisitorUserInfo() != null) {
                Logger.i(TAG, "已转换为游客" + UserInfoManager.getInstance().getVisitorUserInfo().toString());
                UserManager.getInstance().initVirb(UserInfoManager.getInstance().getVisitorUserInfo());
                JWArchTaskExecutor.getInstance().postToMainThread(this::toMainActivity, 1500);
            } else {
                if (CommonConfigSPUtils.getBoolean("common_config", "is_convert_old_user", false)) {
                    showStartPage();
                } else {
                    if (checkOldUser()) {
                        // A migrated account goes to the main screen at once, without the 1500 ms
                        // delay.
                        toMainActivity();
                    } else {
                        showStartPage();
                    }
                }
            }
        }
    }

    /**
     * Reveals the start layout and shows the privacy dialog when consent was never given or the
     * isPrivacy preference is set. The stored privacy value becomes the dialog's isPrivacy
     * argument and isPrivacy becomes isPrivacyUpdate. Example: privacy true with isPrivacy false
     * shows no dialog, while privacy false shows the first-consent variant.
     */
    private void showStartPage() {
        mBinding.layoutStartPage.setVisibility(View.VISIBLE);
        boolean privacy = SpUtil.getPrivacy(this);
        boolean isPrivacy = SpUtil.getIsPrivacy(this);
        if (!privacy || isPrivacy) {
            showPrivacyDialog(privacy, isPrivacy);
        }
    }

    /**
     * Moves accounts kept by the older DAOs into the new visitor store and returns true when one
     * was moved. A stored UserInfoResultBean with a user object and a non-empty user ID becomes a
     * visitor keyed by that ID. The old visitor DAO is read only when no bean exists, and its user
     * is keyed by the literal "visitor". A bean lacking a user or ID skips the visitor DAO and
     * returns false.
     */
    private boolean checkOldUser() {
        // 1. 判断是不是正式用户
        UserInfoResultDao userInfoResultDao = new UserInfoResultDao(this);
        UserInfoResultBean userInfo = userInfoResultDao.query();
        if (userInfo != null) {
            UserInfo userinfo = userInfo.getUserinfo();
            if (userinfo != null && !TextUtils.isEmpty(userInfo.getUserID())) {
                Logger.i(TAG, "将主帐号转为新版的游客帐号");
                // 老用户，转账号
                UserInfoV2 userInfoV2 = new UserInfoV2(userInfo.getUserID(), userinfo);
                UserInfoManager.getInstance().saveVisitorUser(userInfoV2);
                // The flag is set on every return path, so migration is tried at most once per
                // install.
                CommonConfigSPUtils.putBoolean("common_config", "is_convert_old_user", true);
                return true;
            }
        } else {
            VisitInfoDao visitInfoDao = new VisitInfoDao(this);
            UserInfo visitUser = visitInfoDao.query();
            if (visitUser != null) {
                Logger.i(TAG, "将老游客帐号转为新版本游客帐号");
                UserInfoV2 userInfoV2 = new UserInfoV2("visitor", visitUser);
                UserInfoManager.getInstance().saveVisitorUser(userInfoV2);
                CommonConfigSPUtils.putBoolean("common_config", "is_convert_old_user", true);
                return true;
            }
        }
        CommonConfigSPUtils.putBoolean("common_config", "is_convert_old_user", true);
        return false;
    }


    /**
     * 显示存储的语言
     */
    private void showLanguage() {
        AppLanguage appSelectLanguage = LanguageUtil.getAppSelectLanguage(this);
        Logger.d(TAG, "\tselectAppLanguage=" + appSelectLanguage.toString());
        // A positive index is a language the user chose in app settings; zero or below falls back
        // to the device locale.
        int index = appSelectLanguage.getProperty().index;
        String language = "";
        if (index > 0) {
            if (index == 1) {
                language = getResources().getString(R.string.app_sample_chinese3);
            } else if (index == 2) {
                language = getResources().getString(R.string.app_traditional_chinese3);
            } else if (index == 3) {
                language = getResources().getString(R.string.app_english3);
            } else if (index == 4) {
                language = getResources().getString(R.string.app_japanese3);
            } else if (index == 5) {
                language = getResources().getString(R.string.app_german3);
            } else if (index == 6) {
                language = getResources().getString(R.string.app_french3);
            } else if (index == 7) {
                language = getResources().getString(R.string.app_italian3);
            } else if (index == 8) {
                language = getResources().getString(R.string.app_spanish3);
            } else if (index == 9) {
                language = getResources().getString(R.string.app_russian3);
            } else if (index == 10) {
                language = getResources().getString(R.string.app_korean3);
            } else if (index == 11) {
                language = getResources().getString(R.string.app_portuguese3);
            } else if (index == 12) {
                language = getResources().getString(R.string.app_svenska3);
            } else if (index == 13) {
                language = getResources().getString(R.string.app_turkish3);
            } else if (index == 18) {
                language = getResources().getString(R.string.app_mongolia3);
            } else if (index == 19) {
                language = getResources().getString(R.string.app_poland3);
            } else if (index == 20) {
                language = getResources().getString(R.string.app_vietnam3);
            } else if (index == 31) {
                language = getResources().getString(R.string.app_thai3);
            } else {
                // Indexes not listed, such as 14 to 17 or 21 to 30, show English.
                language = getResources().getString(R.string.app_english3);
            }
        } else {
            // Uses the first locale of the current resource configuration. Chinese maps to
            // Simplified only when the country is CN (case-insensitive); any other zh country,
            // such as TW, maps to Traditional.
            Locale appLocale = getResources().getConfiguration().getLocales().get(0);
            String appLanguage = appLocale.getLanguage();
            String appCountry = appLocale.getCountry();
            if (!TextUtils.isEmpty(appLanguage)) {
                if (appLanguage.startsWith("zh")) {
                    if (appCountry.equalsIgnoreCase("cn")) {
                        language = getResources().getString(R.string.app_sample_chinese3);
                    } else {
                        language = getResources().getString(R.string.app_traditional_chinese3);
                    }
                } else if (appLanguage.startsWith("en")) {
                    language = getResources().getString(R.string.app_english3);
                } else if (appLanguage.startsWith("ja")) {
                    language = getResources().getString(R.string.app_japanese3);
                } else if (appLanguage.startsWith("de")) {
                    language = getResources().getString(R.string.app_german3);
                } else if (appLanguage.startsWith("fr")) {
                    language = getResources().getString(R.string.app_french3);
                } else if (appLanguage.startsWith("it")) {
                    language = getResources().getString(R.string.app_italian3);
                } else if (appLanguage.startsWith("es")) {
                    language = getResources().getString(R.string.app_spanish3);
                } else if (appLanguage.startsWith("ru")) {
                    language = getResources().getString(R.string.app_russian3);
                } else if (appLanguage.startsWith("ko")) {
                    language = getResources().getString(R.string.app_korean3);
                } else if (appLanguage.startsWith("pt")) {
                    language = getResources().getString(R.string.app_portuguese3);
                } else if (appLanguage.startsWith("sv")) {
                    language = getResources().getString(R.string.app_svenska3);
                } else if (appLanguage.startsWith("tr")) {
                    language = getResources().getString(R.string.app_turkish3);
                } else if (appLanguage.startsWith("mn")) {
                    language = getResources().getString(R.string.app_mongolia3);
                } else if (appLanguage.startsWith("pl")) {
                    language = getResources().getString(R.string.app_poland3);
                } else if (appLanguage.startsWith("vi")) {
                    language = getResources().getString(R.string.app_vietnam3);
                } else if (appLanguage.startsWith("th")) {
                    language = getResources().getString(R.string.app_thai3);
                } else {
                    language = getResources().getString(R.string.app_english3);
                }
            } else {
                // An empty language code also falls back to English.
                language = getResources().getString(R.string.app_english3);
            }
        }

        mBinding.tvSelectLanguage.setText(language);
        // The start button text is also set here, so it follows the resources of the current
        // configuration.
        mBinding.btnStart.setText(getResources().getString(R.string.app_start));
    }

    /**
     * 隐私政策弹窗
     */
    private void showPrivacyDialog(boolean isPrivacy, boolean isPrivacyUpdate) {
        // Builds a non-cancellable full-screen dialog in one of two variants: first-consent text
        // when isPrivacy is false, or an update notice when isPrivacyUpdate is true. Called from
        // showStartPage, which only calls it in one of those cases, so one branch always runs; if
        // both flags hold, the first-consent branch wins.
        privacyDialog = new FullDialog(this);

        View privacy_view = LayoutInflater.from(this).inflate(R.layout.view_login_inform, null);
        CheckBox rb_privacy = privacy_view.findViewById(R.id.rb_privacy);
        TextView tv_title = privacy_view.findViewById(R.id.tv_title);
        TextView tv_content = privacy_view.findViewById(R.id.tv_content);
        TextView tv_content2 = privacy_view.findViewById(R.id.tv_content2);
        TextView tv_content22 = privacy_view.findViewById(R.id.tv_content22);
        TextView tv_content3 = privacy_view.findViewById(R.id.tv_content3);
        TextView tv_content33 = privacy_view.findViewById(R.id.tv_content33);
        TextView tv_content44 = privacy_view.findViewById(R.id.tv_content44);
        LinearLayout ll_inform_1 = privacy_view.findViewById(R.id.ll_inform_1);
        LinearLayout ll_inform_2 = privacy_view.findViewById(R.id.ll_inform_2);
        TextView tv_content441 = privacy_view.findViewById(R.id.tv_content441);
        Button btn_cancel = privacy_view.findViewById(R.id.btn_cancel);
        Button btn_privacy_yes = privacy_view.findViewById(R.id.btn_sure);

        btn_cancel.setText(getResources().getString(R.string.app_exit));

        if (!isPrivacy) {
            tv_content.setText(getResources().getString(R.string.app_login_inform));
            String des1 = getString(R.string.app_privacy_policy1);
            String des2 = getString(R.string.app_user_agreement_text1);
            tv_content2.setText(des1);
            // A privacy label of 12 or more characters hides ll_inform_1 and puts the agreement
            // text in tv_content441 inside ll_inform_2; shorter labels use tv_content44 in
            // ll_inform_1. Both links open UserAgreementActivity.
            if (des1.length() >= 12) {
                ll_inform_1.setVisibility(View.GONE);
                ll_inform_2.setVisibility(View.VISIBLE);
                tv_content441.setText(des2);
            } else {
                ll_inform_1.setVisibility(View.VISIBLE);
                ll_inform_2.setVisibility(View.GONE);
                tv_content44.setText(des2);
            }

            // Builds a numbered list: items 1 and 2 always appear, and each later item is added
            // with a leading newline and its number only when its string is non-empty.
            String des0 = "1." + getString(R.string.app_login_inform_des0) + "\n" + "2." + getString(R.string.app_login_inform_des1);
            String des3 = "";
            // app_local is parsed as an int, so a non-numeric resource throws
            // NumberFormatException here; the value 0 selects the longer list of up to seven
            // items.
            int countryIndex = Integer.parseInt(getString(R.string.app_local));
            String des6 = "";
            String des9;
            String des10 = getResources().getString(R.string.app_login_inform_des16);
            // Example: with all strings non-empty the text runs from 1 to 7. If des3 is empty,
            // des6 still keeps number 4, so the visible numbering jumps from 2 to 4.
            if (countryIndex == 0) {
                des3 = getResources().getString(R.string.app_login_inform_des2);
                des6 = getResources().getString(R.string.app_login_inform_des17);
                String des11 = getResources().getString(R.string.app_login_inform_des19);
                String des12 = getResources().getString(R.string.app_login_inform_des20);
                if (!TextUtils.isEmpty(des3)) {
                    des3 = "\n3." + des3;
                }
                if (!TextUtils.isEmpty(des6)) {
                    des6 = "\n4." + des6;
                }
                if (!TextUtils.isEmpty(des10)) {
                    des10 = "\n5." + des10;
                }
                if (!TextUtils.isEmpty(des11)) {
                    des11 = "\n6." + des11;
                }
                if (!TextUtils.isEmpty(des12)) {
                    des12 = "\n7." + des12;
                }
                des9 = des10 + des11 + des12;
            } else {
                // Any other countryIndex adds only the des16 item, numbered 3.
                if (!TextUtils.isEmpty(des10)) {
                    des10 = "\n3." + des10;
                }
                des9 = des10;
            }

            tv_content3.setText(des0 + des3 + des6 + des9);
            tv_content33.setVisibility(View.VISIBLE);
            tv_content44.setVisibility(View.VISIBLE);
            tv_title.setVisibility(View.VISIBLE);
            tv_content3.setVisibility(View.VISIBLE);
            tv_content22.setVisibility(View.GONE);
            tv_content2.setVisibility(View.VISIBLE);

            tv_content44.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent();
                    intent.setClass(LauncherActivity.this, UserAgreementActivity.class);
                    startActivity(intent);
                }
            });
            tv_content441.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.setClass(LauncherActivity.this, UserAgreementActivity.class);
                    startActivity(intent);
                }
            });
        } else if (isPrivacyUpdate) {
            // Update variant: hides the title, shows the update notice and an underlined
            // privacy-policy link, and hides the agreement links.
            tv_title.setVisibility(View.GONE);
            tv_content.setText(getResources().getString(R.string.app_privacy_update) + "\n");
            tv_content22.setText(getResources().getString(R.string.app_privacy_update1));
            SpannableString spannableString = new SpannableString(getResources().getString(R.string.app_privacy_policy1));
            UnderlineSpan underlineSpan = new UnderlineSpan();
            // 使用SpannableString设置下划线
            spannableString.setSpan(underlineSpan, 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv_content2.setText(spannableString);
            tv_content3.setText("");
            tv_content3.setVisibility(View.VISIBLE);
            tv_content22.setVisibility(View.VISIBLE);
            tv_content33.setVisibility(View.GONE);
            tv_content44.setVisibility(View.GONE);
        }
        // The privacy link is wired in both variants and opens PrivacyActivity.
        tv_content2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setClass(LauncherActivity.this, PrivacyActivity.class);
                startActivity(intent);
            }
        });

        // Accept is enabled only while the checkbox is ticked; its starting enabled state comes
        // from the layout.
        rb_privacy.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    btn_privacy_yes.setEnabled(true);
                } else {
                    btn_privacy_yes.setEnabled(false);
                }
            }
        });
        privacyDialog.setContentView(privacy_view);
        // Neither an outside touch nor back closes the dialog, so the user must choose exit or
        // accept.
        privacyDialog.setCanceledOnTouchOutside(false);
        privacyDialog.setCancelable(false);
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissPrivacyDialog();
                // Exit closes the dialog and finishes the launcher as well.
                finish();
            }
        });

        btn_privacy_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((MyApplication) getApplication()).initUniApp();
                ((MyApplication) getApplication()).initApplication();
                // Consent is recorded after application init. First consent only sets the privacy
                // flag, so if isPrivacy was also set the update dialog appears on a later launch.
                // The update branch stores AppConstants.privaceUrlVersion and clears isPrivacy, so
                // showStartPage skips the dialog next time.
                if (!isPrivacy) {
                    SpUtil.setPrivacy(LauncherActivity.this, true);
                } else if (isPrivacyUpdate) {
                    SpUtil.setPrivacyVersion(LauncherActivity.this, AppConstants.privaceUrlVersion);
                    SpUtil.setIsPrivacy(LauncherActivity.this, false);
                }
                // Only the dialog closes; the activity stays on the start page waiting for the
                // start button.
                dismissPrivacyDialog();

            }
        });

        privacyDialog.show();
    }

    private void dismissPrivacyDialog() {
        // Does nothing when no dialog has been created.
        if (privacyDialog != null) {
            privacyDialog.dismiss();
        }
    }

    /**
     * 加载主题
     */
    public void loadTheme() {
        int selectTheme = SpUtil.getSelectTheme(this);
        // -1 follows the system night mode, 0 forces the white skin and 2 the dark skin; any other
        // stored value loads no skin. Under follow-system, an undefined night mode matches neither
        // case and also loads nothing.
        if (selectTheme == -1) {
            //跟随系统
            int nightModeFlags = getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
            switch (nightModeFlags) {
                //深色模式开启，使用深色主题
                case Configuration.UI_MODE_NIGHT_YES:
                    // The value passed to setCurTheme mirrors the selection codes: 2 for dark, 0
                    // for white.
                    SkinManager.get().setCurTheme(2);
                    loadDarkTheme();
                    break;
                //深色模式关闭，使用白色主题
                case Configuration.UI_MODE_NIGHT_NO:
                    SkinManager.get().setCurTheme(0);
                    loadWhiteTheme();
                    break;
            }
        } else if (selectTheme == 0) {
            SkinManager.get().setCurTheme(0);
            loadWhiteTheme();
        } else if (selectTheme == 2) {
            SkinManager.get().setCurTheme(2);
            loadDarkTheme();
        }
    }

    /**
     * Copies the white skin asset into the cache's skins directory as skin1.skin, then loads that
     * file; the copy must finish before loadNewSkin reads it.
     */
    private void loadWhiteTheme() {
        String path = "skins/themeWhite.apk";
        String skinsDir = getCacheDir().getAbsolutePath() + "/skins";
        // File normalises the doubled slash, so this names the same file the copy below writes.
        File file = new File(skinsDir + File.separator + "/skin1.skin");
        FileUtil.copyAssetFile(this, path, skinsDir, "/skin1.skin");
        SkinManager.get().loadNewSkin(file.getAbsolutePath());
    }

    /**
     * Writes the same skin1.skin file as loadWhiteTheme, so each load overwrites whichever skin
     * was copied before.
     */
    private void loadDarkTheme() {
        String path = "skins/themeDark.apk";
        String skinsDir = getCacheDir().getAbsolutePath() + "/skins";
        File file = new File(skinsDir + File.separator + "/skin1.skin");
        FileUtil.copyAssetFile(this, path, skinsDir, "/skin1.skin");
        SkinManager.get().loadNewSkin(file.getAbsolutePath());
    }
}

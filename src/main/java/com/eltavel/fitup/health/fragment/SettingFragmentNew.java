/*
 * Builds the settings tab: it shows the user's avatar and name, the earned-badge grid, the
 * followed-friends count and rows leading to account, device, goal, unit, language, help and theme
 * screens. onActivityCreated binds the views, creates the handler and the shared click listener,
 * and only then sets created, which resume and setUserVisibleHint check before doing real work. On
 * each resume, visibility is decided from the sub-user and server-login state. Then message 5 is
 * posted so queryMyCare refreshes the friend counts from the server, and message 4 so queryBadge
 * rebuilds the badge grid from the local database. Clicks all pass through MyClickListener, which
 * routes them to navigation helpers. Several helpers refuse to leave while a connected device
 * whose number is in the device manager's getUkNums list is syncing.
 */
package com.eltavel.fitup.health.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.google.zxing.activity.CaptureActivity;
import com.eltavel.fitup.R;
import com.eltavel.fitup.common.BaseFragment;
import com.eltavel.fitup.common.MyApplication;
import com.eltavel.fitup.common.UserInfoManager;
import com.eltavel.fitup.common.UserManager;
import com.eltavel.fitup.device.activity.DebugActivity;
import com.eltavel.fitup.device.activity.DeviceActivity;
import com.eltavel.fitup.device.activity.FemaleSettingActivity;
import com.eltavel.fitup.device.activity.TakePhotoActivity;
import com.eltavel.fitup.device.dao.FemaleSettingDao;
import com.eltavel.fitup.device.model.Devices;
import com.eltavel.fitup.device.model.LoginWhiteList;
import com.eltavel.fitup.deviceopt.DeviceDataManager;
import com.eltavel.fitup.deviceopt.model.PwdInfo;
import com.eltavel.fitup.deviceopt.model.SwitchSetting;
import com.eltavel.fitup.deviceopt.uni.UniAppManager;
import com.eltavel.fitup.deviceopt.uni.entity.UserInfoV2;
import com.eltavel.fitup.deviceopt.v2.CSSDKManager;
import com.eltavel.fitup.deviceopt.v2.moudle.data.CSDaoManager;
import com.eltavel.fitup.health.activity.MainActivityNew;
import com.eltavel.fitup.health.adapter.BadgeSettingAdapter;
import com.eltavel.fitup.health.db.v2.AppDatabase;
import com.eltavel.fitup.health.db.v2.entity.DeviceEntity;
import com.eltavel.fitup.login.dao.UserInfoResultDao;
import com.eltavel.fitup.login.dao.VisitInfoDao;
import com.eltavel.fitup.login.model.SubUserInfo;
import com.eltavel.fitup.login.model.UserInfo;
import com.eltavel.fitup.login.model.UserInfoRequestBean;
import com.eltavel.fitup.login.model.UserInfoResultBean;
import com.eltavel.fitup.login.model.VisitInfoResultBean;
import com.eltavel.fitup.network.FitupHttpUtil;
import com.eltavel.fitup.network.HttpCallBack;
import com.eltavel.fitup.setup.activity.AboutUsActivity;
import com.eltavel.fitup.setup.activity.AccountCenterActivity;
import com.eltavel.fitup.setup.activity.BadgeActivity;
import com.eltavel.fitup.setup.activity.CareInfoActivity;
import com.eltavel.fitup.setup.activity.DataAccessActivity;
import com.eltavel.fitup.setup.activity.HelpActivity;
import com.eltavel.fitup.setup.activity.LanguageSettingActivity;
import com.eltavel.fitup.setup.activity.TargetSetActivity;
import com.eltavel.fitup.setup.activity.ThemeSkinActivity;
import com.eltavel.fitup.setup.activity.UnitSettingActivity;
import com.eltavel.fitup.setup.activity.UserInfoActivity;
import com.eltavel.fitup.setup.adapter.QuickPagerAdapter;
import com.eltavel.fitup.setup.dao.BadgeDao;
import com.eltavel.fitup.setup.model.Badge;
import com.eltavel.fitup.setup.model.BadgeInfo;
import com.eltavel.fitup.setup.model.FriendInfo;
import com.eltavel.fitup.setup.model.QueryFriend;
import com.eltavel.fitup.setup.model.QuickOpt;
import com.eltavel.fitup.utils.AppInfoUtil;
import com.eltavel.fitup.utils.DateUtil;
import com.eltavel.fitup.utils.FileUtil;
import com.eltavel.fitup.utils.ImageUtil;
import com.eltavel.fitup.utils.Logger;
import com.eltavel.fitup.utils.SpUtil;
import com.eltavel.fitup.widget.ConfirmDialog;
import com.eltavel.fitup.widget.FullDialog2;
import com.eltavel.fitup.widget.HomePagerIndicator3;
import com.eltavel.fitup.widget.RoundedImageView;
import com.eltavel.fitup.widget.TipButton;
import com.eltavel.fitup.widget.TipDialog2;
import com.evmero.protocol.listener.base.IBleWriteResponse;
import com.evmero.protocol.model.enums.EFunctionStatus;
import com.wind.me.xskinloader.SkinManager;
import com.renrilin.ukprotocollibary.v2.JWCallback;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 设置2
 */

public class SettingFragmentNew extends BaseFragment {

    /**
     * Log tag passed to Logger in this fragment and in its inner handler and callbacks.
     */
    private final String tag = "SettingFragmentNew";
    /**
     * Static handle to the most recently created fragment, assigned in onActivityCreated.
     */
    public static SettingFragmentNew instance;

    /**
     * Visitor profile read from UserManager's visit result when no server account is logged in;
     * used for the name, avatar and sub-user check.
     */
    private UserInfo info;
    private View view;
    private VisitInfoDao dao; //拿到服务器返回的访客对象
    private UserInfoResultDao uDao;
    private FemaleSettingDao femaleDao;//女性设置表
    private MyClickListener listener;//事件监听

    private ScrollView sv_setting;
    /**
     * Set last in onActivityCreated, after views, handler and listener exist. resume and
     * setUserVisibleHint use it so they never post to a null handler or fill unbound views.
     */
    private boolean created;//是否初始化完成
    private RelativeLayout rl_system_appearance;
    private View view10;
    /**
     * Buttons of the unit dialog; bound lazily on the first showSystemDialog and restyled on every
     * later show.
     */
    private Button btn_metric_system,btn_english_system;//系统设置按钮
    private HomePagerIndicator3 vpi_quick;//快捷操作的小圆点
    private ViewPager vp_quick;//快捷操作viewpager
    private List<QuickOpt> opts;//全部快捷操作
    private List<QuickOpt> opts2;//一页操作数量2
    private TextView tv_badge_num;//点击跳转徽章
    private RecyclerView rcy_badge;//勋章展示
    /**
     * Badge catalogue built by queryBadge: one entry per badge ID with its earned count (0 if
     * none). The total shown in tv_badge_num is summed from it.
     */
    private List<BadgeInfo> badgeInfos;///勋章表
    /**
     * One entry per earned badge row, with count 1 each; cleared and refilled on every queryBadge
     * so the list object is reused.
     */
    private List<BadgeInfo> badgeInfoHave;//已获得徽章
    private ImageButton ib_scan;//扫一扫按钮
    private RadioButton ib_setting_menu;//消息通知
    private TextView tv_title;
    private RelativeLayout rl_user_info;//用户信息
    private RoundedImageView riv_avatar;//头像
    private TextView tv_name;//名字
    private RelativeLayout rl_care_num;//关注数
    private TextView tv_care_unm;//关注数
    private RelativeLayout rl_rank;//排行榜
    private RadioButton rb_rank;//排行榜
    private TipButton rb_care;//我的关注
    private RelativeLayout rl_quick_opt;//快捷操作
    private RelativeLayout rl_user;//个人信息
    private RelativeLayout rl_device;//设备
    private RelativeLayout rl_not_connect;//未连接
    private RelativeLayout rl_connect;//已连接
    private TextView tv_connect_device_name;//已连接设备名字
    private ImageView iv_power; //power
    private RelativeLayout rl_target;//目标
    private RelativeLayout rl_unit;//单位设置
    private RelativeLayout rl_data_access;//数据接入
    private RelativeLayout rl_language;//语言设置
    private RelativeLayout rl_help;//使用帮助
    private RelativeLayout rl_help2;//帮助与反馈
    private RelativeLayout rl_about_us;//关于我们
    private RelativeLayout rl_exit;//退出登录
    private View view3;
    private View view4;
    private View view6;
    /**
     * Passed unchanged as extras to HelpActivity by toHelp.
     */
    private String deviceName = "";
    private int deviceNum;

    private ConfirmDialog femaleDialog;//女性生理周期
    private QuickPagerAdapter adapter;
    private Dialog systemDialog;
    private Dialog logoutDailog;//退出登录dialog
    private TipDialog2 tipDialog;
    /**
     * Read only once in initData; it decides whether queryBadge lists badges 8 and 9 (true) or 13
     * and 14 (false). setMetric and setEnglish write the preference but not this field.
     */
    private boolean isMetrics;//是否公制单位
    /**
     * MyHandler instance from initData; resume, onHiddenChanged and setUserVisibleHint post work
     * to it as message codes 4 and 5.
     */
    private Handler handler;
    private Activity myActivity;
    private IBleWriteResponse response;
    private boolean femaleFlag;
    private int batteryType = 0;
    private int batteryLevel = -1;
    private ArrayList<String> followerIDs;
    /**
     * Tap counter for the hidden debug entry on tv_title, paired with lastMillis, which holds the
     * time of the previous counted tap (0 means no sequence running).
     */
    private int count = 0;
    private long lastMillis = 0L;
    /**
     * 1 when the last resume found a server login, 0 otherwise; sent to AccountCenterActivity as
     * the loginType extra.
     */
    private int loginType = 0;//登录类型  0:未登录 1:已登录
    /**
     * Remembers which action asked for the camera permission (1 = QR scan, 2 = photo) so
     * onRequestPermissionsResult can continue it once the permission is granted.
     */
    private int clickCameraIdent = 0;
    /**
     * Last result of shouldShowRequestPermissionRationale for a denied permission; false means the
     * system will not show the request dialog again.
     */
    private boolean isDeniedPermission = true;

    /**
     * Returns the Activity stored in onAttach; most of the fragment uses this instead of
     * getActivity().
     */
    public Activity getMyActivity() {
        return myActivity;
    }


    /**
     * Keeps the inflated root in view so initView can look up every child from it.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.view_setting_new, container, false);
        return view;
    }

    /**
     * The order matters: initView binds the widgets, initData creates the handler and listener,
     * and addListener attaches that listener to the widgets. created is set after all three.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        instance = this;
        initView();
        initData();
        addListener();
        created = true;
    }


    /**
     * Stores the host Activity for getMyActivity; this is the Activity-typed overload of onAttach.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        myActivity = activity;
    }


    /**
     * Runs when the host switches tabs with show/hide. On becoming visible it recolours the status
     * bar for the skin and posts message 4 so queryBadge refreshes the grid.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        if (hidden) {
            Logger.d(tag, "settingFragment hidden");
        } else {
            Logger.d(tag, "settingFragment show");
            SkinManager.get().setWindowStatusBarColor(getMyActivity().getWindow(), R.color.nor_cl_setting_toolbar_bg);
            handler.sendEmptyMessage(4);
        }
        super.onHiddenChanged(hidden);
    }

    /**
     * Used when the fragment sits in a pager. Once created, becoming visible refreshes avatar and
     * name from the server login, or from the visitor profile if there is none. Only the server
     * case also queues a friend-count refresh.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        if (isVisibleToUser && created) {
            UserInfoResultBean uirb = ((MyApplication) getMyActivity().getApplication()).getUirb();
            if (uirb != null) {
                UserInfo userinfo = uirb.getUserinfo();
                if (userinfo != null) {
                    ImageUtil.showSelfAvatar(getMyActivity().getApplication(), userinfo.getProfilePhoto(), riv_avatar);
                    tv_name.setText(AppInfoUtil.formatName(userinfo.getName()));
                }
                // Only the user ID and session ID are filled in; the bean travels as the message
                // obj to the handler, which passes it to queryMyCare.
                UserInfoRequestBean uirb2 = new UserInfoRequestBean();
                uirb2.setUserID(uirb.getUserID());
                uirb2.setSessionID(uirb.getSessionID());
                Message message = new Message();
                message.what = 5;
                message.obj = uirb2;
                handler.sendMessage(message);
            } else {
                VisitInfoResultBean virb = UserManager.getInstance(getMyActivity()).getVirb();
                if (virb != null) {
                    info = virb.getVisitInfo();
                    if (info != null) {
                        String photo = info.getProfilePhoto();
                        if (photo != null) {
                            ImageUtil.showLocalImage(getMyActivity().getApplication(), "file://" + photo, riv_avatar);
                        } else {
                            SkinManager.get().setImageDrawable(riv_avatar, R.drawable.icon_user_avatar);
                        }
                        tv_name.setText(AppInfoUtil.formatName(info.getName()));
                    }
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.d("onResume", "SettingFragment onresume created=" + created);
        resume();
    }


    /**
     * Shared refresh for onResume and handler message 3. The sub-user visibility runs whenever
     * views are bound. Login-dependent content, the logout row and the queued refreshes run only
     * after created is set.
     */
    private void resume() {
        // rl_language is null until initView has run, so an early call returns before touching any
        // view.
        if (rl_language == null) {
            return;
        }
        // Sub-users lose the language, help and appearance rows together with their divider views;
        // every other user has them restored.
        if (UserManager.getInstance(getContext()).isSubUser()) {
            rl_language.setVisibility(View.GONE);
            view6.setVisibility(View.GONE);
            rl_help.setVisibility(View.GONE);
            rl_system_appearance.setVisibility(View.GONE);
            view10.setVisibility(View.GONE);
        } else {
            rl_language.setVisibility(View.VISIBLE);
            view6.setVisibility(View.VISIBLE);
            rl_help.setVisibility(View.VISIBLE);
            rl_system_appearance.setVisibility(View.VISIBLE);
            view10.setVisibility(View.VISIBLE);
        }
        if (created) {
            // The resource string must be empty or an integer: empty counts as 0, and any other
            // text goes through Integer.parseInt, which throws on non-numeric input.
            int show = TextUtils.isEmpty(getString(R.string.app_show_skin_choose)) ? 0
                    : Integer.parseInt(getString(R.string.app_show_skin_choose));
            // This runs after the sub-user branch, so the row stays hidden for sub-users and this
            // flag decides its visibility for every other user.
            boolean subUser = UserManager.getInstance(getContext()).isSubUser();
            rl_system_appearance.setVisibility(show==1 && !subUser?View.VISIBLE:View.GONE);
            // Same parsing rule as the skin flag; only the value 1 makes the data-access row
            // visible for non-sub-user profiles.
            int dataAccess = TextUtils.isEmpty(getString(R.string.app_show_data_access))?0
                    :Integer.parseInt(getString(R.string.app_show_data_access));
            // Shows the count cached by the last queryCareSuccess right away; the server reply
            // later overwrites it.
            tv_care_unm.setText("" + SpUtil.getCaredNum(getMyActivity().getApplicationContext()));
            UserInfoResultBean uirb = ((MyApplication) getMyActivity().getApplication()).getUirb();
            // With a server account, the data-access, about-us rows and dividers are set only when
            // the userinfo object is present. The friend refresh is queued even if it is missing.
            if (uirb != null) {//服务器账号已登录
                Logger.d("onResume", "SettingFragment onresume uirb=" + uirb.toString());
                UserInfo userinfo = uirb.getUserinfo();
                if (userinfo != null) {
                    ImageUtil.showSelfAvatar(getMyActivity().getApplication(), userinfo.getProfilePhoto(), riv_avatar);
                    tv_name.setText(AppInfoUtil.formatName(userinfo.getName()));
                    rl_about_us.setVisibility(View.VISIBLE);
                    view3.setVisibility(View.VISIBLE);
                    view4.setVisibility(View.VISIBLE);
                    if (dataAccess==1) {
                        //显示
                        rl_data_access.setVisibility(View.VISIBLE);
                    } else {
                        rl_data_access.setVisibility(View.GONE);
                    }
                }
                UserInfoRequestBean uirb2 = new UserInfoRequestBean();
                uirb2.setUserID(uirb.getUserID());
                uirb2.setSessionID(uirb.getSessionID());
                Message message = new Message();
                message.what = 5;
                message.obj = uirb2;
                handler.sendMessage(message);
                // Logged-in layout: the scan button and ranking row show, the follow-count row
                // stays hidden, and loginType 1 is passed on to the account centre.
                loginType = 1;
                ib_scan.setVisibility(View.VISIBLE);
                rl_care_num.setVisibility(View.GONE);
                rl_rank.setVisibility(View.VISIBLE);
            } else {
                // No server account: the visitor profile, if any, supplies name and avatar.
                // SubUserInfo profiles never get the data-access row.
                VisitInfoResultBean virb = UserManager.getInstance(getMyActivity()).getVirb();
                if (virb != null) {//服务器账号未登录
                    Logger.d("onResume", "SettingFragment onresume virb=" + virb.toString());
                    info = virb.getVisitInfo();
                    if (info != null) {
                        Logger.d("onResume", "SettingFragment onresume name=" + info.getName());
                        tv_name.setText(AppInfoUtil.formatName(info.getName()));
                        if (info instanceof SubUserInfo) {
                            rl_data_access.setVisibility(View.GONE);
                        } else {
                            if (dataAccess==1) {
                                //显示
                                rl_data_access.setVisibility(View.VISIBLE);
                            } else {
                                rl_data_access.setVisibility(View.GONE);
                            }
                        }
                        String photo = info.getProfilePhoto();
                        if (photo != null) {
                            ImageUtil.showLocalImage(getMyActivity().getApplicationContext(), "file://" + photo, riv_avatar);
                        } else {
                            SkinManager.get().setImageDrawable(riv_avatar, R.drawable.icon_user_avatar);
                        }
                    } else {
                        Logger.d("onResume", "SettingFragment onresume info=null");
                    }
                } else {
                    Logger.d("onResume", "SettingFragment onresume virb=null");
                }
                loginType = 0;
                // INVISIBLE rather than GONE keeps the scan button's space in the title bar, so
                // the layout does not shift between login states.
                ib_scan.setVisibility(View.INVISIBLE);
                rl_care_num.setVisibility(View.GONE);
                rl_rank.setVisibility(View.GONE);

            }
            // Runs on every created resume, so the logout row follows the current login and
            // whitelist state. Message 4 then rebuilds the badge grid.
            checkLoginEnable();
            handler.sendEmptyMessage(4);
        }


    }

    @Override
    public void onPause() {
        super.onPause();
    }


    /**
     * 退出登录入口是否显示
     */
    private void checkLoginEnable() {
        UserInfoV2 serviceUserInfo = UserInfoManager.getInstance().getServiceUserInfo();
        if (serviceUserInfo != null) {
            rl_exit.setVisibility(View.VISIBLE);
        } else {
            List<DeviceEntity> deviceList = AppDatabase.getInstance().getDeviceDao().getAll(UserInfoManager.getInstance().getUserID());
            if (deviceList != null && !deviceList.isEmpty()) {
                LoginWhiteList loginWhiteList = DeviceDataManager.getInstance().getLoginWhitelist();
                if (loginWhiteList != null && loginWhiteList.deviceList != null && !loginWhiteList.deviceList.isEmpty()) {
                    Logger.i("checkLoginEnable", "loginWhiteList = " + GsonUtils.toJson(loginWhiteList));
                    boolean contains = false;
                    for (DeviceEntity entity : deviceList) {
                        for (LoginWhiteList.Device deviceEntity : loginWhiteList.deviceList) {
                            if (deviceEntity.deviceNum != null && deviceEntity.deviceNum.contains(entity.deviceNumber)) {
                                contains = true;
                                break;
                            }
                        }
                        if (contains) {
                            break;
                        }
                    }
                    rl_exit.setVisibility(contains ? View.VISIBLE : View.GONE);
                } else {
                    //没有登录白名单，不可点击
                    Logger.i("checkLoginEnable", "no whitelist");
                    rl_exit.setVisibility(View.GONE);
                }
            } else {
                //没有设备，不可点击
                Logger.i("checkLoginEnable", "no device");
                rl_exit.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 获取徽章
     */
    private void queryBadge() {
        BadgeDao dao = CSDaoManager.getInstance().getBadgeDao();
        badgeInfos = new ArrayList<>();
        //1-6
        for (int i = 1; i <= 6; i++) {
            // An ID with no rows, or a null result, still gets an entry with count 0 and lastT 0,
            // so every catalogue cell is always present.
            List<Badge> badges = dao.query(i);
            if (badges != null && badges.size() > 0) {
                BadgeInfo badgeInfo = new BadgeInfo();
                badgeInfo.setID(i);
                badgeInfo.setNum(badges.size());
                badgeInfo.setLastT(badges.get(badges.size() - 1).getT());
                badgeInfos.add(badgeInfo);
            } else {
                BadgeInfo badgeInfo = new BadgeInfo();
                badgeInfo.setID(i);
                badgeInfo.setNum(0);
                badgeInfo.setLastT(0);
                badgeInfos.add(badgeInfo);
            }
        }
        //15-20
        for (int i = 15; i <= 20; i++) {
            List<Badge> badges = dao.query(i);
            if (badges != null && badges.size() > 0) {
                BadgeInfo badgeInfo = new BadgeInfo();
                badgeInfo.setID(i);
                badgeInfo.setNum(badges.size());
                badgeInfo.setLastT(badges.get(badges.size() - 1).getT());
                badgeInfos.add(badgeInfo);
            } else {
                BadgeInfo badgeInfo = new BadgeInfo();
                badgeInfo.setID(i);
                badgeInfo.setNum(0);
                badgeInfo.setLastT(0);
                badgeInfos.add(badgeInfo);
            }
        }
        List<Badge> badges7 = dao.query(7);
        if (badges7 != null && badges7.size() > 0) {
            BadgeInfo badgeInfo = new BadgeInfo();
            badgeInfo.setID(7);
            badgeInfo.setNum(badges7.size());
            badgeInfo.setLastT(badges7.get(badges7.size() - 1).getT());
            badgeInfos.add(badgeInfo);
        } else {
            BadgeInfo badgeInfo = new BadgeInfo();
            badgeInfo.setID(7);
            badgeInfo.setNum(0);
            badgeInfo.setLastT(0);
            badgeInfos.add(badgeInfo);
        }

        if (isMetrics) {
            List<Badge> badges8 = dao.query(8);
            if (badges8 != null && badges8.size() > 0) {
                BadgeInfo badgeInfo = new BadgeInfo();
                badgeInfo.setID(8);
                badgeInfo.setNum(badges8.size());
                badgeInfo.setLastT(badges8.get(badges8.size() - 1).getT());
                badgeInfos.add(badgeInfo);
            } else {
                BadgeInfo badgeInfo = new BadgeInfo();
                badgeInfo.setID(8);
                badgeInfo.setNum(0);
                badgeInfo.setLastT(0);
                badgeInfos.add(badgeInfo);
            }
        }


        if (isMetrics) {
            List<Badge> badges9 = dao.query(9);
            if (badges9 != null && badges9.size() > 0) {
                BadgeInfo badgeInfo = new BadgeInfo();
                badgeInfo.setID(9);
                badgeInfo.setNum(badges9.size());
                badgeInfo.setLastT(badges9.get(badges9.size() - 1).getT());
                badgeInfos.add(badgeInfo);
            } else {
                BadgeInfo badgeInfo = new BadgeInfo();
                badgeInfo.setID(9);
                badgeInfo.setNum(0);
                badgeInfo.setLastT(0);
                badgeInfos.add(badgeInfo);
            }

        }

        if (!isMetrics) {
            List<Badge> badges13 = dao.query(13);
            if (badges13 != null && badges13.size() > 0) {
                BadgeInfo badgeInfo = new BadgeInfo();
                badgeInfo.setID(13);
                badgeInfo.setNum(badges13.size());
                badgeInfo.setLastT(badges13.get(badges13.size() - 1).getT());
                badgeInfos.add(badgeInfo);
            } else {
                BadgeInfo badgeInfo = new BadgeInfo();
                badgeInfo.setID(13);
                badgeInfo.setNum(0);
                badgeInfo.setLastT(0);
                badgeInfos.add(badgeInfo);
            }
        }


        if (!isMetrics) {
            List<Badge> badges14 = dao.query(14);
            if (badges14 != null && badges14.size() > 0) {
                BadgeInfo badgeInfo = new BadgeInfo();
                badgeInfo.setID(14);
                badgeInfo.setNum(badges14.size());
                badgeInfo.setLastT(badges14.get(badges14.size() - 1).getT());
                badgeInfos.add(badgeInfo);
            } else {
                BadgeInfo badgeInfo = new BadgeInfo();
                badgeInfo.setID(14);
                badgeInfo.setNum(0);
                badgeInfo.setLastT(0);
                badgeInfos.add(badgeInfo);
            }
        }

        //10-12
        for (int i = 10; i <= 12; i++) {
            List<Badge> badges = dao.query(i);
            if (badges != null && badges.size() > 0) {
                BadgeInfo badgeInfo = new BadgeInfo();
                badgeInfo.setID(i);
                badgeInfo.setNum(badges.size());
                badgeInfo.setLastT(badges.get(badges.size() - 1).getT());
                badgeInfos.add(badgeInfo);
            } else {
                BadgeInfo badgeInfo = new BadgeInfo();
                badgeInfo.setID(i);
                badgeInfo.setNum(0);
                badgeInfo.setLastT(0);
                badgeInfos.add(badgeInfo);
            }
        }

        // The grid shows earned rows if there are any, otherwise the zero-count catalogue. The
        // total below is summed from the catalogue only. For example, in metric mode, two rows for
        // ID 3 plus one row for ID 13 show three cells, but the total is 2, because ID 13 has no
        // catalogue entry.
        if (badgeInfoHave == null) {
            badgeInfoHave = new ArrayList<>();
        }
        badgeInfoHave.clear();
        List<Badge> badgeList = dao.query();
        Logger.d(tag, "badgeInfoHave.size=" + badgeList.size());
        for (Badge badge : badgeList) {
            BadgeInfo badgeInfo = new BadgeInfo();
            badgeInfo.setID(badge.getBadgeID());
            badgeInfo.setLastT(badge.getT());
            badgeInfo.setNum(1);
            badgeInfoHave.add(badgeInfo);
        }
        BadgeSettingAdapter adapter;
        if (badgeInfoHave.size() > 0) {
            adapter = new BadgeSettingAdapter(getContext(), badgeInfoHave);
        } else {
            adapter = new BadgeSettingAdapter(getContext(), badgeInfos);
        }
        adapter.setListener(new BadgeSettingAdapter.ClickListener() {
            @Override
            public void onClick(int value) {
            }
        });
        // Three columns, with vertical scrolling turned off inside the grid, so the enclosing
        // sv_setting ScrollView does all the scrolling.
        rcy_badge.setLayoutManager(new GridLayoutManager(getContext(), 3) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        rcy_badge.setAdapter(adapter);
        int total = 0;
        for (BadgeInfo info : badgeInfos) {
            total = total + info.getNum();
        }
        //set text
        tv_badge_num.setText(total + getMyActivity().getResources().getString(R.string.app_badge_num_text));
    }


    /**
     * Binds widgets from the root kept in onCreateView. Note that the logout row field is bound to
     * R.id.rl_exit_login, the ID the click switch matches, and tv_care_unm to R.id.tv_care_num.
     */
    private void initView() {
        sv_setting = view.findViewById(R.id.sv_setting);
        rl_system_appearance=view.findViewById(R.id.rl_system_appearance);
        view10=view.findViewById(R.id.view10);
        tv_badge_num = view.findViewById(R.id.tv_badge_num);//点击跳转徽章
        rcy_badge = view.findViewById(R.id.rcy_badge);//勋章展示
        ib_setting_menu = view.findViewById(R.id.ib_setting_menu);
        tv_title = view.findViewById(R.id.tv_title);
        ib_scan = view.findViewById(R.id.ib_scan);
        rl_user_info = view.findViewById(R.id.rl_user_info);
        riv_avatar = view.findViewById(R.id.riv_avatar);
        tv_name = view.findViewById(R.id.tv_name);
        rl_care_num = view.findViewById(R.id.rl_care_num);
        tv_care_unm = view.findViewById(R.id.tv_care_num);
        rl_rank = view.findViewById(R.id.rl_rank);
        rb_rank = view.findViewById(R.id.rb_rank);
        rb_care = view.findViewById(R.id.rb_care);
        rl_quick_opt = view.findViewById(R.id.rl_quick_opt);
        vp_quick = view.findViewById(R.id.vp_quick);
        vpi_quick = view.findViewById(R.id.vpi_quick);
        rl_user = view.findViewById(R.id.rl_user);
        rl_device = view.findViewById(R.id.rl_device);
        rl_not_connect = view.findViewById(R.id.rl_not_connect);
        rl_connect = view.findViewById(R.id.rl_connect);
        tv_connect_device_name = view.findViewById(R.id.tv_connect_device_name);
        iv_power = view.findViewById(R.id.iv_power);
        rl_target = view.findViewById(R.id.rl_target);
        rl_unit = view.findViewById(R.id.rl_unit);
        rl_data_access = view.findViewById(R.id.rl_data_access);
        rl_language = view.findViewById(R.id.rl_language);
        rl_help = view.findViewById(R.id.rl_help);
        rl_help2 = view.findViewById(R.id.rl_help2);
        rl_about_us = view.findViewById(R.id.rl_about_us);
        rl_exit = view.findViewById(R.id.rl_exit_login);
        view3 = view.findViewById(R.id.view3);
        view4 = view.findViewById(R.id.view4);
        view6 = view.findViewById(R.id.view6);
    }


    private void initData() {
        // The handler must exist before resume or onHiddenChanged posts to it; Handler() binds to
        // the Looper of this thread, the one onActivityCreated runs on.
        handler = new MyHandler(this);
        followerIDs = new ArrayList<>();
        isMetrics = SpUtil.getMertricSystem(getContext());
        response = new IBleWriteResponse() {
            @Override
            public void onResponse(int code) {

            }
        };
        // Created before addListener, which attaches this single instance to every row.
        listener = new MyClickListener(this);
    }


    private void toScan() {
    }


    /**
     * The QR scanner opens only for a server-logged-in user, with extra type 0; others get a
     * login-required toast.
     */
    private void toScanQr() {
        if (((MyApplication) getMyActivity().getApplication()).getUirb() != null) {
            Intent intent = new Intent();
            intent.setClass(getMyActivity(), CaptureActivity.class);
            intent.putExtra("type", 0);
            startActivity(intent);
        } else {
            ((MainActivityNew) getMyActivity()).showWarningToast(getString(R.string.app_please_login));
        }
    }


    private void toAboutUs() {
        Intent intent = new Intent();
        intent.setClass(getMyActivity().getApplication(), AboutUsActivity.class);
        startActivity(intent);
    }


    private void toDataAccess() {
        Intent intent = new Intent();
        intent.setClass(getMyActivity().getApplication(), DataAccessActivity.class);
        startActivity(intent);
    }


    /**
     * Goes straight to the goal screen unless all of the following hold: a device is connected,
     * its password data exists, that device number is in getUkNums, and a data sync is in
     * progress. In that case a toast is shown instead. toUnit, toUserInfo and checkDevice use the
     * same gate.
     */
    private void toTarget(Devices devices) {
        if (devices == null) {
            toTarget();
        } else if (devices.isConnect()) {
            PwdInfo pwdInfo = DeviceDataManager.getInstance().getPwdData();
            if (pwdInfo != null) {
                int deviceNumber = pwdInfo.getDeviceNumber();
                if (DeviceDataManager.getInstance().getUkNums().contains(deviceNumber)) {
                    if (!DeviceDataManager.getInstance().isSyncData()) {
                        toTarget();
                    } else {
                        ((MainActivityNew) getMyActivity()).showWarningToast(getString(R.string.app_is_sync));
                    }
                } else {
                    toTarget();
                }
            } else {
                toTarget();
            }
        } else {
            toTarget();
        }
    }

    private void toTarget() {
        Intent intent = new Intent();
        intent.setClass(getMyActivity().getApplication(), TargetSetActivity.class);
        startActivity(intent);
    }

    /**
     * Same sync gate as toTarget, leading to the unit settings screen.
     */
    private void toUnit(Devices devices) {
        if (devices == null) {
            toUnit();
        } else if (devices.isConnect()) {
            PwdInfo pwdInfo = DeviceDataManager.getInstance().getPwdData();
            if (pwdInfo != null) {
                int deviceNumber = pwdInfo.getDeviceNumber();
                if (DeviceDataManager.getInstance().getUkNums().contains(deviceNumber)) {
                    if (!DeviceDataManager.getInstance().isSyncData()) {
                        toUnit();
                    } else {
                        ((MainActivityNew) getMyActivity()).showWarningToast(getString(R.string.app_is_sync));
                    }
                } else {
                    toUnit();
                }
            } else {
                toUnit();
            }
        } else {
            toUnit();
        }
    }

    private void toUnit() {
        Intent intent = new Intent();
        intent.setClass(getMyActivity().getApplication(), UnitSettingActivity.class);
        startActivity(intent);
    }

    /**
     * Same sync gate as toTarget. A missing or disconnected device goes to toScan instead of the
     * device screen, which needs a connection.
     */
    private void checkDevice(Devices devices) {
        if (devices == null) {
            toScan();
        } else if (devices.isConnect()) {
            PwdInfo pwdInfo = DeviceDataManager.getInstance().getPwdData();
            if (pwdInfo != null) {
                int deviceNumber = pwdInfo.getDeviceNumber();
                if (DeviceDataManager.getInstance().getUkNums().contains(deviceNumber)) {
                    if (!DeviceDataManager.getInstance().isSyncData()) {
                        toDevice();
                    } else {
                        ((MainActivityNew) getMyActivity()).showWarningToast(getString(R.string.app_is_sync));
                    }
                } else {
                    toDevice();
                }
            } else {
                toDevice();
            }
        } else {
            toScan();
        }
    }


    private void toDevice() {
        Intent intent = new Intent();
        intent.setClass(getMyActivity().getApplication(), DeviceActivity.class);
        startActivity(intent);
    }

    /**
     * Opens the care page through UniAppManager only for a server login; visitors get the
     * login-required toast.
     */
    private void checkCare(UserInfoResultBean uirb) {
        if (uirb != null) {
            UniAppManager.getInstance().openCarePage(getContext());
        } else {
            ((MainActivityNew) getMyActivity()).showWarningToast(getString(R.string.app_please_login));
        }
    }

    /**
     * For a server login, only a short fixed toast is shown; visitors get the login-required
     * toast.
     */
    private void checkRank(UserInfoResultBean uirb) {
        if (uirb != null) {
            ToastUtils.showShort("暂不支持");
        } else {
            ((MainActivityNew) getMyActivity()).showWarningToast(getString(R.string.app_please_login));
        }
    }


    /**
     * Opens CareInfoActivity with isLocal set to true.
     */
    private void toMyHome() {
        Intent intent = new Intent();
        intent.setClass(getMyActivity(), CareInfoActivity.class);
        intent.putExtra("isLocal", true);
        startActivity(intent);
    }


    /**
     * Same sync gate as toTarget, leading to the personal info screen; both rl_user and
     * rl_user_info route here.
     */
    private void toUserInfo(Devices devices) {
        if (devices == null) {
            toUserInfo();
        } else if (devices.isConnect()) {
            PwdInfo pwdInfo = DeviceDataManager.getInstance().getPwdData();
            if (pwdInfo != null) {
                int deviceNumber = pwdInfo.getDeviceNumber();
                if (DeviceDataManager.getInstance().getUkNums().contains(deviceNumber)) {
                    if (!DeviceDataManager.getInstance().isSyncData()) {
                        toUserInfo();
                    } else {
                        ((MainActivityNew) getMyActivity()).showWarningToast(getString(R.string.app_is_sync));
                    }
                } else {
                    toUserInfo();
                }
            } else {
                toUserInfo();
            }
        } else {
            toUserInfo();
        }
    }


    private void toUserInfo() {
        Intent intent = new Intent();
        intent.setClass(getMyActivity().getApplication(), UserInfoActivity.class);
        startActivity(intent);
    }

    /**
     * followerIDs is cleared before the request, so it holds only what the next successful reply
     * adds. Only onSuccess changes counts; a failure is just logged, and network errors leave the
     * cached numbers in place.
     */
    private void queryMyCare(final UserInfoRequestBean uirb) {
        followerIDs.clear();
        FitupHttpUtil.getInstance((MyApplication) (getMyActivity().getApplication())).queryFriend(uirb, new HttpCallBack() {
            @Override
            public void onSuccess(String msg) {
                Logger.i(tag, "query care success");
                queryCareSuccess(msg);
            }

            @Override
            public void onFail(String msg) {
                Logger.i(tag, "query care fail");
            }

            @Override
            public void onNetWorkError() {

            }

            @Override
            public void onStart() {

            }
        });
    }

    /**
     * Only a reply with result_code 0 is used; malformed JSON makes Gson throw. num counts
     * non-deleted friends. Mutual, non-deleted friends add their sub-user ID to followerIDs, or
     * their user ID when there is no sub-user ID. inNum counts recent incoming requests that are
     * not mutual.
     */
    private void queryCareSuccess(String msg) {
        Logger.i(tag, "response=" + msg);
        QueryFriend qf = new Gson().fromJson(msg, QueryFriend.class);
        if (qf != null && qf.getResult_code() == 0) {
            List<FriendInfo> friends = qf.getFriends();
            int num = 0;
            if (friends != null) {
                for (FriendInfo ff : friends) {
                    if (!ff.isDeleted()) {
                        num++;
                    }
                    if (ff.isFriendToo() && !ff.isDeleted()) {
                        String userID = ff.getUserID();
                        String subUserID = ff.getSubUserID();
                        if (subUserID != null) {
                            followerIDs.add(subUserID);
                        } else {
                            if (userID != null) {
                                followerIDs.add(userID);
                            }
                        }
                    }

                }
            }

            List<FriendInfo> incoming = qf.getIncoming();
            int inNum = 0;
            if (incoming != null) {
                for (FriendInfo ff : incoming) {
                    if (!ff.isFriendToo()) {
                        // T is in seconds; multiplying by 1000L converts it to milliseconds in
                        // long arithmetic.
                        long l = ff.getT() * 1000L;
                        long curTime = DateUtil.getCurTime();
                        //三天内的请求
                        if ((curTime - l) < 259200000) {
                            inNum++;
                        }
                    }
                }
            }
            // Both counts are persisted so resume can show them before the next reply. A positive
            // request count shows a numbered tip on the care button, and zero clears it.
            SpUtil.setCaredNum(getMyActivity().getApplicationContext(), num);
            SpUtil.setConfirmNum(getMyActivity().getApplicationContext(), inNum);
            tv_care_unm.setText("" + num);
            if (inNum > 0) {
                rb_care.showTip(inNum);
            } else {
                rb_care.dismissTip();
            }

        }
    }

    /**
     * Wraps the localized label and icon into a QuickOpt and appends it to opts.
     */
    private void addOpt(int ID, int strId, int drawableId) {
        QuickOpt opt = new QuickOpt(ID, getString(strId), drawableId);
        opts.add(opt);
    }


    /**
     * All rows share the one MyClickListener, which tells them apart by view ID in its switch.
     */
    private void addListener() {
        tv_badge_num.setOnClickListener(listener);
        ib_setting_menu.setOnClickListener(listener);
        tv_title.setOnClickListener(listener);
        ib_scan.setOnClickListener(listener);
        rl_user_info.setOnClickListener(listener);
        rb_rank.setOnClickListener(listener);
        rb_care.setOnClickListener(listener);
        rl_user.setOnClickListener(listener);
        rl_device.setOnClickListener(listener);
        rl_target.setOnClickListener(listener);
        rl_unit.setOnClickListener(listener);
        rl_data_access.setOnClickListener(listener);
        rl_language.setOnClickListener(listener);
        rl_help2.setOnClickListener(listener);
        rl_about_us.setOnClickListener(listener);
        rl_exit.setOnClickListener(listener);
        rl_system_appearance.setOnClickListener(listener);

    }


    /**
     * The ident is stored before the dialog shows, so the permission result knows which action to
     * resume. The camera request is made only after the user confirms the explanation dialog.
     */
    private void showInfoDialog(final int requestCode, final int ident) {
        clickCameraIdent = ident;
        tipDialog = new TipDialog2(getMyActivity());
        tipDialog.setContent(getString(R.string.app_permission10_des));
        tipDialog.setOpt(getString(R.string.app_spo2_i_get), getString(R.string.app_permission_pro), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissInfoDialog();
                requestPermissions(new String[]{Manifest.permission.CAMERA}, requestCode);
            }
        });
        tipDialog.show();
    }

    private void dismissInfoDialog() {
        if (tipDialog != null) {
            tipDialog.dismiss();
        }
    }

    /**
     * Handles only request code 2, the code the scan button passes. An empty grantResults (request
     * cancelled) does nothing. If every permission is granted, the action stored in
     * clickCameraIdent continues.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 2) {
            if (grantResults.length > 0) {
                List<String> deniedPermissions = new ArrayList<>();
                for (int i = 0; i < permissions.length; i++) {
                    if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                        deniedPermissions.add(permissions[i]);
                    }
                }

                if (deniedPermissions.isEmpty()) {
                    if (clickCameraIdent == 1) {
                        toScanQr();
                    } else if (clickCameraIdent == 2) {
                        toPhoto();
                    }
                } else {
                    // Each denied permission updates isDeniedPermission. The first with no
                    // rationale (the system will not ask again) shows the failure toast and
                    // returns; otherwise the same toast is shown after the loop.
                    for (String deniedPermission : deniedPermissions) {
                        isDeniedPermission = shouldShowRequestPermissionRationale(deniedPermission);
                        if (!isDeniedPermission) {
                            ((MainActivityNew) getMyActivity()).showWarningToast(getResources().getString(R.string.app_get_permission_fail));
                            return;
                        }
                    }
                    ((MainActivityNew) getMyActivity()).showWarningToast(getString(R.string.app_get_permission_fail));
                }
            }

        }
    }


    private void toBadge() {
        Intent intent = new Intent();
        intent.setClass(getMyActivity().getApplication(), BadgeActivity.class);
        startActivity(intent);
    }


    private void toPhoto() {
        Intent intent = new Intent();
        intent.setClass(getMyActivity().getApplication(), TakePhotoActivity.class);
        startActivity(intent);

    }


    private void deleteUmenAlias() {
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    /**
     * Built once and reused on later calls. Choosing ignore stores female flag 1 through SpUtil;
     * choosing yes opens the female-cycle settings.
     */
    private void showSetFemaleDialog() {
        if (femaleDialog == null) {
            femaleDialog = new ConfirmDialog(getMyActivity());
            femaleDialog.setTitle(getString(R.string.app_hint));
            femaleDialog.setContent(getString(R.string.app_set_female_des));
            femaleDialog.setNegativeOpt(getString(R.string.app_ignored), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissFemaleDialog();
                    SpUtil.setFemale(getMyActivity().getApplicationContext(), 1);
                }
            });
            femaleDialog.setActiveOpt(getString(R.string.app_yes), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissFemaleDialog();
                    toFemaleSetting();
                }
            });
        }
        femaleDialog.show();
    }

    private void toFemaleSetting() {
        Intent intent = new Intent();
        intent.setClass(getMyActivity(), FemaleSettingActivity.class);
        startActivity(intent);
    }

    /**
     * Opens the language screen with enterType 1.
     */
    private void toLanguage() {
        Intent intent = new Intent();
        intent.setClass(getMyActivity(), LanguageSettingActivity.class);
        intent.putExtra("enterType", 1);
        startActivity(intent);
    }

    private void toHelp() {
        Intent intent = new Intent();
        intent.setClass(getMyActivity(), HelpActivity.class);
        intent.putExtra("deviceNum", deviceNum);
        intent.putExtra("deviceName", deviceName);
        startActivity(intent);
    }


    /**
     * Sends the loginType recorded by the last resume, so the account centre sees the state at
     * that time.
     */
    private void toAccountCenter(SettingFragmentNew activity) {
        Intent intent = new Intent();
        intent.setClass(activity.getMyActivity(), AccountCenterActivity.class);
        intent.putExtra("loginType", loginType);
        activity.startActivity(intent);
    }

    /**
     * Restarts MainActivityNew on its first tab, with index and position both 0.
     */
    private static void toHome(SettingFragmentNew activity) {
        Intent intent = new Intent();
        intent.setClass(activity.getMyActivity(), MainActivityNew.class);
        intent.putExtra("index", 0);
        intent.putExtra("position", 0);
        activity.startActivity(intent);
    }

    private void toThemeSkin(SettingFragmentNew activity) {
        activity.startActivity(new Intent(activity.getMyActivity(), ThemeSkinActivity.class));
    }

    private void dismissFemaleDialog() {
        if (femaleDialog != null) {
            femaleDialog.dismiss();
        }
    }



    /**
     * Sends the switch settings to the device through CSSDKManager. Only success shows a toast;
     * errors show nothing.
     */
    private void setCustomSetting(SwitchSetting setting) {
        CSSDKManager.getSettingsManager().setCustomSetting(setting, new JWCallback() {
            @Override
            public void onSuccess() {
                ((MainActivityNew) getMyActivity()).showWarningSuccessToast(getString(R.string.app_setting_success));
            }

            @Override
            public void onError(final int code, String description) {
            }
        });
    }


    /**
     * Copies the white theme package from assets to cache/skins/skin1.skin and then loads that
     * file, so the copy must finish first. Both theme loaders write the same file name, so only
     * the last chosen skin stays on disk. The doubled separator in the path is normalised by
     * java.io.File.
     */
    public void loadWhiteTheme() {
        String path = getMyActivity().getCacheDir().getAbsolutePath() + "/skins";
        File file = new File(path + File.separator + "/skin1.skin");
        // 将 APK 文件拷贝到缓存目录
        FileUtil.copyAssetFile(getMyActivity(), "skins/themeWhite.apk", path, "/skin1.skin");
        // 使用新皮肤
        SkinManager.get().loadNewSkin(file.getAbsolutePath());
    }

    /**
     * Same steps as loadWhiteTheme, using the dark theme asset.
     */
    public void loadDarkTheme() {
        String path = getMyActivity().getCacheDir().getAbsolutePath() + "/skins";
        File file = new File(path + File.separator + "/skin1.skin");
        // 将 APK 文件拷贝到缓存目录
        FileUtil.copyAssetFile(getMyActivity(), "skins/themeDark.apk", path, "/skin1.skin");
        // 使用新皮肤
        SkinManager.get().loadNewSkin(file.getAbsolutePath());
    }

    /**
     * 恢复当前页面的皮肤为默认皮肤
     */
    public void restoreDefaultSkin() {
        // Drops any loaded skin and goes back to the default resources.
        SkinManager.get().restoreToDefaultSkin();
    }


    /**
     * The dialog and its buttons are built once. Each show re-reads the stored unit preference, so
     * the selected background and highlight colour always match the saved value. A tap on the
     * backdrop view or cancel only dismisses the dialog.
     */
    private void showSystemDialog() {
        if (systemDialog == null) {
            systemDialog = new FullDialog2(getMyActivity());
            View view = LayoutInflater.from(getMyActivity()).inflate(R.layout.view_system, null);
            View view1 = view.findViewById(R.id.view);
            btn_metric_system = view.findViewById(R.id.btn_metric_system);
            btn_english_system = view.findViewById(R.id.btn_english_system);
            Button btn_cancel = view.findViewById(R.id.btn_system_cancel);
            view1.setOnClickListener(listener);
            btn_metric_system.setOnClickListener(listener);
            btn_english_system.setOnClickListener(listener);
            btn_cancel.setOnClickListener(listener);
            systemDialog.setContentView(view);
        }

        if (SpUtil.getMertricSystem(getMyActivity().getApplicationContext())) {
            SkinManager.get().setViewBackground(btn_metric_system, R.drawable.st_unit_top_select);
            SkinManager.get().setViewBackground(btn_english_system, R.drawable.st_unit_bottom_normal);

            SkinManager.get().setTextViewColor(btn_metric_system, R.color.nor_cl_setting_opt);
            SkinManager.get().setTextViewColor(btn_english_system, R.color.nor_cl_setting_dark);
        } else {
            SkinManager.get().setViewBackground(btn_metric_system, R.drawable.st_unit_top_normal);
            SkinManager.get().setViewBackground(btn_english_system, R.drawable.st_unit_bottom_select);

            SkinManager.get().setTextViewColor(btn_english_system, R.color.nor_cl_setting_opt);
            SkinManager.get().setTextViewColor(btn_metric_system, R.color.nor_cl_setting_dark);
        }
        systemDialog.show();
    }

    /**
     * 英制
     */
    private void setEnglish() {
        dismissSystemDialog();
        SpUtil.setMertricSystem(getMyActivity().getApplicationContext(), false);
        Devices devices = ((MyApplication) getMyActivity().getApplication()).getMyDevices();
        if (devices != null && devices.isConnect()) {
            SwitchSetting setting = DeviceDataManager.getInstance().getCustomSettingData();
            if (setting != null) {
                SwitchSetting setting1 = new SwitchSetting(setting);
                setting1.setMetricSystem(EFunctionStatus.SUPPORT_CLOSE);
                setCustomSetting(setting1);
            }
        } else {
            ((MainActivityNew) getMyActivity()).showWarningSuccessToast(getString(R.string.app_setting_success));
        }
    }

    /**
     * 公制
     */
    private void setMetric() {
        dismissSystemDialog();
        SpUtil.setMertricSystem(getMyActivity().getApplicationContext(), true);
        Devices devices = ((MyApplication) getMyActivity().getApplication()).getMyDevices();
        if (devices != null && devices.isConnect()) {
            SwitchSetting setting = DeviceDataManager.getInstance().getCustomSettingData();
            if (setting != null) {
                SwitchSetting setting1 = new SwitchSetting(setting);
                setting1.setMetricSystem(EFunctionStatus.SUPPORT_OPEN);
                setCustomSetting(setting1);
            }
        } else {
            ((MainActivityNew) getMyActivity()).showWarningSuccessToast(getString(R.string.app_setting_success));
        }
    }

    private void dismissSystemDialog() {
        if (systemDialog != null) {
            systemDialog.dismiss();
        }
    }


    /**
     * 使用弱引用解决handler内存泄漏
     */
    private static class MyHandler extends Handler {
        private final WeakReference<SettingFragmentNew> reference;

        public MyHandler(SettingFragmentNew activity) {
            reference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            SettingFragmentNew activity = reference.get();
            if (activity == null) {
                return;
            }
            if (activity.getActivity() == null) {
                return;
            }
            if (msg.what == 3) {
                activity.resume();
            } else if (msg.what == 4) {
                activity.queryBadge();
            } else if (msg.what == 5) {
                activity.queryMyCare((UserInfoRequestBean) msg.obj);
            }
        }
    }


    /**
     * Holds the fragment weakly. Login and device state are read afresh on each click, so every
     * route decides from current state rather than state at creation.
     */
    private static class MyClickListener implements View.OnClickListener {
        private final WeakReference<SettingFragmentNew> reference;

        MyClickListener(SettingFragmentNew activity) {
            reference = new WeakReference<>(activity);
        }

        @Override
        public void onClick(View v) {
            SettingFragmentNew activity = reference.get();
            if (activity == null) {
                return;
            }
            UserInfoResultBean uirb = ((MyApplication) activity.getMyActivity().getApplication()).getUirb();
            Devices myDevices = ((MyApplication) activity.getMyActivity().getApplication()).getMyDevices();
            switch (v.getId()) {
                case R.id.tv_badge_num: {//跳转徽章界面
                    activity.toBadge();
                    break;
                }

                case R.id.ib_scan: {//扫一扫
                    // Without the camera permission, showInfoDialog(2, 1) is used: 2 is the
                    // request code onRequestPermissionsResult accepts, and 1 makes it call
                    // toScanQr once the permission is granted.
                    if (ContextCompat.checkSelfPermission(activity.getMyActivity().getApplicationContext(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                        activity.showInfoDialog(2,1);
                    } else {
                        activity.toScanQr();
                    }
                    break;
                }

                case R.id.rb_rank://排行榜
                    activity.checkRank(uirb);
                    break;
                case R.id.rb_care://我的关注
                    activity.checkCare(uirb);
                    break;
                case R.id.rl_user:
                    activity.toUserInfo(myDevices);
                    break;
                case R.id.rl_user_info:
                    activity.toUserInfo(myDevices);
                    break;
                case R.id.rl_device: {
                    activity.checkDevice(myDevices);
                    break;
                }

                case R.id.rl_target://目标
                    activity.toTarget(myDevices);
                    break;
                case R.id.rl_unit://单位设置
                    activity.toUnit(myDevices);
                    break;
                case R.id.rl_system_appearance://皮肤设置
                    activity.toThemeSkin(activity);
                    break;

                case R.id.rl_data_access://共享设置
                    activity.toDataAccess();
                    break;

                case R.id.rl_language://语言设置
                    activity.toLanguage();
                    break;
                case R.id.rl_help2: //使用帮助
                    activity.toHelp();
                    break;
                case R.id.rl_about_us://关于我们
                    activity.toAboutUs();
                    break;
                case R.id.rl_exit_login: //退出登录
                    //转向账号中心
                    activity.toAccountCenter(activity);
                    break;
                // These IDs match the female dialog's buttons and do the same as the listeners set
                // in showSetFemaleDialog.
                case R.id.btn_ignored:
                    activity.dismissFemaleDialog();
                    SpUtil.setFemale(activity.getMyActivity().getApplicationContext(), 1);
                    break;
                case R.id.btn_yes:
                    activity.dismissFemaleDialog();
                    activity.toFemaleSetting();
                    break;
                // setMetric and setEnglish also dismiss the dialog, so these cases dismiss it
                // twice.
                case R.id.btn_metric_system: //公制
                    activity.dismissSystemDialog();
                    activity.setMetric();
                    break;
                case R.id.btn_english_system: //英制
                    activity.dismissSystemDialog();
                    activity.setEnglish();
                    break;
                case R.id.btn_system_cancel: {
                    activity.dismissSystemDialog();
                    break;
                }
                case R.id.view: {
                    activity.dismissSystemDialog();
                    break;
                }
                //测试模式入口
                case R.id.tv_title: {
                    // Opens DebugActivity on the fourth tap when each tap comes within 1000 ms of
                    // the previous one. Example: taps at 0, 400 and 800 ms bring count to 3, and a
                    // tap at 1100 ms opens the screen and resets. A gap over one second resets
                    // both fields, and that tap is not counted.
                    long l = System.currentTimeMillis();
                    if (activity.lastMillis == 0) {
                        activity.lastMillis = l;
                        activity.count++;
                    } else {
                        if (l - activity.lastMillis > 1 * 1000) {
                            activity.lastMillis = 0;
                            activity.count = 0;
                        } else {
                            if (activity.count >= 3) {
                                Intent intent = new Intent();
                                intent.setClass(activity.getContext(), DebugActivity.class);
                                activity.startActivity(intent);
                                activity.lastMillis = 0;
                                activity.count = 0;
                            } else {
                                activity.lastMillis = l;
                                activity.count++;
                            }
                        }
                    }
                    break;
                }
                default:
                    break;

            }
        }
    }

}

package com.eltavel.fitup.health.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import com.eltavel.fitup.R;
import com.eltavel.fitup.common.MyApplication;
import com.eltavel.fitup.common.NetStatusManager;
import com.eltavel.fitup.common.UserManager;
import com.eltavel.fitup.databinding.FragmentHomeNewBinding;
import com.eltavel.fitup.device.model.Devices;
import com.eltavel.fitup.deviceopt.DeviceDataManager;
import com.eltavel.fitup.deviceopt.v2.CSSDKManager;
import com.eltavel.fitup.deviceopt.v2.moudle.data.CSDaoManager;
import com.eltavel.fitup.health.activity.MainActivityNew;
import com.eltavel.fitup.health.adapter.HomeNotifyAdapter;
import com.eltavel.fitup.health.dao.SportStepDao;
import com.eltavel.fitup.health.model.HomePagerBean;
import com.eltavel.fitup.health.model.HomePermissionNotify;
import com.eltavel.fitup.health.model.HomeSubUserNotify;
import com.eltavel.fitup.health.viewmodel.HomeViewModel;
import com.eltavel.fitup.login.dao.SubUserInfoDao;
import com.eltavel.fitup.login.dao.UserInfoResultDao;
import com.eltavel.fitup.login.dao.VisitInfoDao;
import com.eltavel.fitup.login.model.SubUserInfo;
import com.eltavel.fitup.login.model.UserInfo;
import com.eltavel.fitup.login.model.UserInfoResultBean;
import com.eltavel.fitup.login.model.VisitInfoResultBean;
import com.eltavel.fitup.mvvm.BaseVMFragment;
import com.eltavel.fitup.utils.AppUtils;
import com.eltavel.fitup.utils.DateUtil;
import com.eltavel.fitup.utils.Logger;
import com.eltavel.fitup.utils.PermissionUtils;
import com.eltavel.fitup.utils.SpUtil;
import com.eltavel.fitup.utils.SpUtil2;
import com.eltavel.fitup.widget.ConfirmDialog2;
import com.evmero.protocol.listener.base.IBleWriteResponse;
import com.view.jameson.library.CardScaleHelper;
import com.renrilin.ukprotocollibary.v2.JWCallback;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class HomeFragmentNew extends BaseVMFragment<FragmentHomeNewBinding, HomeViewModel> implements View.OnClickListener, IBleWriteResponse {

    private List<HomePagerBean> hpbs2;
    private CardScaleHelper mCardScaleHelper;
    private VisitInfoDao dao; //游客信息
    private SubUserInfoDao subDao;//子用户信息
    private UserInfoResultDao uDao;//注册用户信息

    private List<HomeSubUserNotify> homeSubUserNotifies;//子用户通知
    private List<HomePermissionNotify> homePermissionNotifies;// 权限通知
    private HomeNotifyAdapter homeNotifyAdapter;

    private ConfirmDialog2 confirmDialog2;
    private boolean isChangeLanguage;//是否更改语言

    private void showConfirmDialog2(final HomeSubUserNotify homeSubUserNotify) {
        if (confirmDialog2 == null) {
            confirmDialog2 = new ConfirmDialog2(getMyActivity());
            confirmDialog2.setNegativeOpt(getMyActivity().getResources().getString(R.string.app_cancel), new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Logger.i("HomeFragmentNew", "no save");
                    dismissConfirmDialog2();
                }
            });
        }
        final SubUserInfo info = homeSubUserNotify.getSubUserInfo();
        // This listener is replaced on every call so it acts on the notify just passed in. The
        // cancel listener is set only once, when the dialog is first created.
        confirmDialog2.setActiveOpt(getMyActivity().getResources().getString(R.string.app_sure), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissConfirmDialog2();
                if (UserManager.getInstance(getMyActivity()).getUirb() != null) {
                    // Only a registered user (non-null uirb) must be online to switch. A network
                    // status of 0 shows the error toast and leaves the user unchanged. A visitor
                    // switches without this check.
                    if (NetStatusManager.getInstance().getNetWorkStatus() == 0) {
                        String temp = getMyActivity().getResources().getString(R.string.app_net_work_error);
                        ((MainActivityNew) getMyActivity()).showWarningToast(temp);
                    } else {
                        changeUser(info);
                    }
                } else {
                    changeUser(info);
                }

            }
        });
        String des = getMyActivity().getResources().getString(R.string.app_change_sub_user_des1);
        String name = info.getName();
        // A null name becomes one space so the text never reads "null" and the span below still
        // has a length of 1.
        if (name == null) name = " ";
        String des2 = getMyActivity().getResources().getString(R.string.app_change_sub_user_des2);

        String text = des + name + des2;
        SpannableString spannableString = new SpannableString(text);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#ff0000"));
        // The red span starts right after des and covers exactly the name. For example, a
        // 10-character des and the name "Amy" give the range 10..13. With a null name this is the
        // single space.
        spannableString.setSpan(colorSpan, des.length(), des.length() + name.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        confirmDialog2.setContent(spannableString);


        confirmDialog2.show();
    }

    /**
     * Switches the active user to info. All select flags are cleared first so exactly one entry
     * stays selected. Then the new id is saved, the session bean is updated, the sub-user list is
     * reloaded, the device is disconnected, and finally the screen is refreshed or restarted.
     */
    private void changeUser(SubUserInfo info) {
        List<SubUserInfo> infos = UserManager.getInstance(getMyActivity()).getSubUserInfos();
        if (infos != null && !infos.isEmpty()) {
            for (SubUserInfo info2 : infos) {
                info2.setSelectFlag(false);
            }
        }
        info.setSelectFlag(true);
        SpUtil.setCurUserID(getMyActivity().getApplicationContext(), info.getSubUserID());
        UserInfoResultBean uirb = ((MyApplication) getMyActivity().getApplication()).getUirb();
        if (uirb != null) {
            // isSubUser is read after the new current id was saved. When it is true, the bean's
            // sub user is set to null rather than to info.
            if (UserManager.getInstance(getMyActivity()).isSubUser()) {
                uirb.setSubUserInfo(null);
            } else {
                uirb.setSubUserInfo(info);
            }
            //更新UIRB
            ((MyApplication) getMyActivity().getApplication()).setUirb(uirb);
        } else {
            VisitInfoResultBean virb = UserManager.getInstance(getMyActivity()).getVirb();
            if (virb != null) {
                if (UserManager.getInstance(getMyActivity()).isSubUser()) {
                    virb.setSubUserInfo(null);
                } else {
                    virb.setSubUserInfo(info);
                }
                //更新VIRB
                UserManager.getInstance(getMyActivity()).setVirb(virb);
            }
        }

        ((MyApplication) getMyActivity().getApplication()).querySubUser();
        UserManager.getInstance(getMyActivity()).setChangedUser(true);
        //切换用户断开设备
        Logger.i("HomeFragmentNew", "disconnect changeUser");
        // The device is disconnected before navigating, so the next screen starts with no device
        // connected.
        disconnect3();

        toMainActivity();


    }

    /**
     * After a language change the activity is relaunched as a new, cleared task on the first tab
     * and first position. Otherwise only resume() runs.
     */
    private void toMainActivity() {
        if (isChangeLanguage) {
            Intent i = new Intent();
            i.setClass(getMyActivity(), MainActivityNew.class);
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            i.putExtra("index", 0);
            i.putExtra("position", 0);
            startActivity(i);
            getMyActivity().finish();
        } else {
            resume();
        }
    }

    /**
     * Both callbacks are empty, so local state is marked disconnected immediately, without waiting
     * for the result.
     */
    private void disconnect3() {
        CSSDKManager.getInstance().disconnectDevice(new JWCallback() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onError(int i, String s) {

            }
        });
        Devices mDevices = ((MyApplication) getMyActivity().getApplication()).getMyDevices();
        if (mDevices != null) {
            mDevices.setConnect(false);
        }
        //断开连接清除数据
        DeviceDataManager.getInstance().clearDeviceData();
        // An existing device object is reused; a new one is made only when none is stored. Either
        // way it is refilled from the saved name, mac and rssi and marked not connected, so the
        // device is still known for reconnecting.
        Devices tempDevice = ((MyApplication) getMyActivity().getApplication()).getMyDevices();
        if (tempDevice == null) {
            tempDevice = new Devices();
        }

        String name = SpUtil.getDeviceName(getMyActivity().getApplicationContext());
        String mac = SpUtil.getDeviceMac(getMyActivity().getApplicationContext());
        String rssi = SpUtil.getDeviceRssi(getMyActivity().getApplicationContext());

        tempDevice.setName(name);
        tempDevice.setMac(mac);
        tempDevice.setRssi(rssi);
        tempDevice.setConnect(false);

        //记录设备信息
        ((MyApplication) getMyActivity().getApplication()).setMyDevices(tempDevice);
    }

    private void dismissConfirmDialog2() {
        if (confirmDialog2 != null) {
            confirmDialog2.dismiss();
        }
    }

    /**
     * Rebuilds the permission cards from scratch. A card is added only when the permission is
     * missing and its saved notify flag is on. Index values 0–6 and 9 identify each card, and the
     * list keeps this fixed order.
     */
    private void queryHomePermission() {
        homePermissionNotifies.clear();
        if (!PermissionUtils.isNotifyEnabled(getMyActivity())) {
            if (SpUtil.getNotify(getMyActivity())) {
                HomePermissionNotify homePermissionNotify = new HomePermissionNotify();
                homePermissionNotify.setIndex(0);
                homePermissionNotify.setTitle(getMyActivity().getResources().getString(R.string.app_permission1));
                homePermissionNotify.setDes(getMyActivity().getResources().getString(R.string.app_permission1_des));
                homePermissionNotifies.add(homePermissionNotify);
            }

        }
        if (!PermissionUtils.isContractEnabled(getMyActivity())) {
            if (SpUtil.getContractNotify(getMyActivity())) {
                HomePermissionNotify homePermissionNotify = new HomePermissionNotify();
                homePermissionNotify.setIndex(1);
                homePermissionNotify.setTitle(getMyActivity().getResources().getString(R.string.app_permission2));
                homePermissionNotify.setDes(getMyActivity().getResources().getString(R.string.app_permission2_des));
                homePermissionNotifies.add(homePermissionNotify);
            }

        }

        if (!PermissionUtils.isPhoneEnabled(getMyActivity())) {
            if (SpUtil.getCallNotify(getMyActivity())) {
                HomePermissionNotify homePermissionNotify = new HomePermissionNotify();
                homePermissionNotify.setIndex(2);
                homePermissionNotify.setTitle(getMyActivity().getResources().getString(R.string.app_permission3));
                homePermissionNotify.setDes(getMyActivity().getResources().getString(R.string.app_permission3_des));
                homePermissionNotifies.add(homePermissionNotify);
            }

        }
        if (!PermissionUtils.isSmsEnabled(getMyActivity())) {
            if (SpUtil.getSmsNotify(getMyActivity())) {
                HomePermissionNotify homePermissionNotify = new HomePermissionNotify();
                homePermissionNotify.setIndex(3);
                homePermissionNotify.setTitle(getMyActivity().getResources().getString(R.string.app_permission4));
                homePermissionNotify.setDes(getMyActivity().getResources().getString(R.string.app_permission4_des));
                homePermissionNotifies.add(homePermissionNotify);
            }

        }

        // The storage card is checked only below API 30 (Android 11).
        if (android.os.Build.VERSION.SDK_INT < 30) {
            if (!PermissionUtils.isStorageEnabled2(getMyActivity())) {
                if (SpUtil.getFileNotify(getMyActivity())) {
                    HomePermissionNotify homePermissionNotify = new HomePermissionNotify();
                    homePermissionNotify.setIndex(4);
                    homePermissionNotify.setTitle(getMyActivity().getResources().getString(R.string.app_permission5));
                    homePermissionNotify.setDes(getMyActivity().getResources().getString(R.string.app_permission5_des));
                    homePermissionNotifies.add(homePermissionNotify);
                }
            }
        }

        if (!PermissionUtils.isLocationEnabled(getMyActivity())) {
            if (SpUtil.getLocationNotify(getMyActivity())) {
                HomePermissionNotify homePermissionNotify = new HomePermissionNotify();
                homePermissionNotify.setIndex(5);
                homePermissionNotify.setTitle(getMyActivity().getResources().getString(R.string.app_permission6));
                homePermissionNotify.setDes(getMyActivity().getResources().getString(R.string.app_permission6_des));
                homePermissionNotifies.add(homePermissionNotify);
            }

        }
        if (!PermissionUtils.isBatteryEnabled(getMyActivity())) {
            if (SpUtil.getBatteryNotify(getMyActivity())) {
                HomePermissionNotify homePermissionNotify = new HomePermissionNotify();
                homePermissionNotify.setIndex(6);
                homePermissionNotify.setTitle(getMyActivity().getResources().getString(R.string.app_permission8));
                homePermissionNotify.setDes(getMyActivity().getResources().getString(R.string.app_permission8_des));
                homePermissionNotifies.add(homePermissionNotify);
            }

        }
        if (!PermissionUtils.isCamerEnabled(getMyActivity())) {
            if (SpUtil.getCameraNotify(getMyActivity())) {
                HomePermissionNotify homePermissionNotify = new HomePermissionNotify();
                homePermissionNotify.setIndex(9);
                homePermissionNotify.setTitle(getMyActivity().getResources().getString(R.string.app_permission10));
                homePermissionNotify.setDes(getMyActivity().getResources().getString(R.string.app_permission10_des));
                homePermissionNotifies.add(homePermissionNotify);
            }

        }
        // The permission list is filled on this thread. The adapter is refreshed only when
        // queryHomeNotify posts its result, or at once in its sub-user branch.
        queryHomeNotify();


    }

    /**
     * A sub user gets no cards: both lists are emptied and the card strip is hidden. Otherwise the
     * sub-user list is built on a worker thread and handed to the handler.
     */
    private void queryHomeNotify() {
        if ((UserManager.getInstance(getMyActivity()).isSubUser())) {
            homeSubUserNotifies.clear();
            homePermissionNotifies.clear();
            homeNotifyAdapter.notifyDataSetChanged();
            // The card position and width are reset each time the data changes, so a stale index
            // never points past the new list.
            mCardScaleHelper.setCurrentItemPos(0);
            mCardScaleHelper.initWidth();
            ((FragmentHomeNewBinding) mBinding).srvHome.setVisibility(View.GONE);
            return;
        }

        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean isDeepFit = AppUtils.isDeepFit();
                List<HomeSubUserNotify> list = new ArrayList<>();

                // The DAOs are created lazily, here on the worker thread, and then kept for later
                // calls.
                if (subDao == null) {
                    subDao = new SubUserInfoDao(getMyActivity());
                }
                if (uDao == null) {
                    uDao = new UserInfoResultDao(getMyActivity());
                }
                SportStepDao sportStepDao = CSDaoManager.getInstance().getStepDao();
                String curUserID = SpUtil.getCurUserID(getMyActivity().getApplicationContext());
                Logger.i("HomeFragmentNew", "curUserID=" + curUserID);
                UserInfoResultBean uirb = uDao.query();
                if (uirb != null) {

                    //1.配置当前子用户
                    UserInfo userinfo = uirb.getUserinfo();
                    SubUserInfo subUserInfo = new SubUserInfo();
                    subUserInfo.setSessionID(uirb.getSessionID());
                    subUserInfo.setUserID(uirb.getUserID());
                    subUserInfo.setSubUserID(uirb.getUserID());
                    subUserInfo.setName(userinfo.getName());
                    subUserInfo.setGender(userinfo.getGender());
                    subUserInfo.setProfilePhoto(userinfo.getProfilePhoto());
                    subUserInfo.setBirthday(userinfo.getBirthday());
                    subUserInfo.setMaxRate(userinfo.getMaxRate());
                    subUserInfo.setHeight(userinfo.getHeight());
                    subUserInfo.setWeight(userinfo.getWeight());
                    subUserInfo.setTargetWeight(userinfo.getTargetWeight());
                    subUserInfo.setTargetStep(userinfo.getTargetStep());
                    subUserInfo.setTargetSleepPeriod(userinfo.getTargetSleepPeriod());
                    subUserInfo.setTargetKcal(userinfo.getTargetKcal());
                    subUserInfo.setWakeUpHour(userinfo.getWakeUpHour());
                    subUserInfo.setWakeUpMinute(userinfo.getWakeUpMinute());
                    subUserInfo.setSkinColor(userinfo.getSkinColor());
                    // When the saved current id is null or empty, neither the main account card
                    // nor any sub-user card is added.
                    if (curUserID != null && !curUserID.isEmpty()) {
                        // The main account gets a card only while another user is the current one.
                        if (!curUserID.equals(uirb.getUserID())) {
                            HomeSubUserNotify homeSubUserNotify = new HomeSubUserNotify();
                            // Step count and goal are read for the view model's current day, keyed
                            // by user id.
                            Long today = DateUtil.getDate(mViewModel.today);
                            int myStep = sportStepDao.getStepCount2(today, uirb.getUserID());
                            int target2 = sportStepDao.getTarget2(today, uirb.getUserID());
                            Logger.i("HomeFragmentNew", "step = " + myStep + "target = " + target2);
                            homeSubUserNotify.setSubUserInfo(subUserInfo);
                            homeSubUserNotify.setCurStep(myStep);
                            homeSubUserNotify.setStepGoal(target2);
                            list.add(homeSubUserNotify);
                        }
                    }

                    //2.本地保存的子用户，DeepFit 版本不显示

                    if (!isDeepFit) {
                        List<SubUserInfo> infos = subDao.query(uirb.getUserID());
                        if (infos != null && !infos.isEmpty()) {
                            for (Iterator<SubUserInfo> iterator = infos.iterator(); iterator.hasNext(); ) {
                                SubUserInfo info = iterator.next();
                                // Entries without a name are removed from the queried list and get
                                // no card.
                                if (TextUtils.isEmpty(info.getName())) {
                                    iterator.remove();
                                    continue;
                                }
                                if (curUserID != null && !curUserID.isEmpty()) {
                                    // This is called for each entry, in list order, before reading
                                    // that entry's show flag.
                                    SpUtil2.setUserID(info.getSubUserID());
                                    if (!info.getSubUserID().equals(curUserID)) {
                                        int shareSet = SpUtil.getHideShowMain(getMyActivity(), info.getSubUserID());
                                        // Only a flag value of exactly 1 shows the user's card on
                                        // the home screen; any other value hides it.
                                        if (shareSet == 1) {
                                            Long today2 = DateUtil.getDate(mViewModel.today);
                                            int step2 = sportStepDao.getStepCount2(today2, info.getSubUserID());
                                            int target3 = sportStepDao.getTarget2(today2, info.getSubUserID());
                                            HomeSubUserNotify homeSubUserNotify = new HomeSubUserNotify();
                                            homeSubUserNotify.setSubUserInfo(info);
                                            homeSubUserNotify.setCurStep(step2);
                                            homeSubUserNotify.setStepGoal(target3);
                                            list.add(homeSubUserNotify);
                                        }
                                    }
                                }
                            }
                        }
                    }
                } else {
                    if (dao == null) {
                        dao = new VisitInfoDao(getMyActivity());
                    }
                    UserInfo userInfo = dao.query();
                    if (userInfo != null) {
                        SubUserInfo subUserInfo = new SubUserInfo();
                        subUserInfo.setSessionID(null);
                        // A visitor uses the literal id "visitor" for both ids and has no session.
                        // Its step data is stored under the same key.
                        subUserInfo.setUserID("visitor");
                        subUserInfo.setSubUserID("visitor");
                        subUserInfo.setProfilePhoto(userInfo.getProfilePhoto());
                        subUserInfo.setName(userInfo.getName());
                        subUserInfo.setGender(userInfo.getGender());
                        subUserInfo.setBirthday(userInfo.getBirthday());
                        subUserInfo.setMaxRate(userInfo.getMaxRate());
                        subUserInfo.setHeight(userInfo.getHeight());
                        subUserInfo.setWeight(userInfo.getWeight());
                        subUserInfo.setTargetWeight(userInfo.getTargetWeight());
                        subUserInfo.setTargetStep(userInfo.getTargetStep());
                        subUserInfo.setTargetSleepPeriod(userInfo.getTargetSleepPeriod());
                        subUserInfo.setTargetKcal(userInfo.getTargetKcal());
                        subUserInfo.setWakeUpHour(userInfo.getWakeUpHour());
                        subUserInfo.setWakeUpMinute(userInfo.getWakeUpMinute());
                        subUserInfo.setSkinColor(userInfo.getSkinColor());
                        if (curUserID != null && !curUserID.isEmpty()) {
                            if (!curUserID.equals("visitor")) {
                                Long today2 = DateUtil.getDate(mViewModel.today);
                                int step2 = sportStepDao.getStepCount2(today2, "visitor");
                                int target3 = sportStepDao.getTarget2(today2, "visitor");
                                // A local flag is set on the visitor card and on the visitor's
                                // sub-user cards.
                                subUserInfo.setLocal(true);
                                HomeSubUserNotify homeSubUserNotify = new HomeSubUserNotify();
                                homeSubUserNotify.setSubUserInfo(subUserInfo);
                                homeSubUserNotify.setCurStep(step2);
                                homeSubUserNotify.setStepGoal(target3);
                                list.add(homeSubUserNotify);
                            }

                        }
                    }

                    if (!isDeepFit) {
                        // Visitor sub users are stored under "visitor". Unlike the registered
                        // branch, nameless entries are not filtered out here.
                        List<SubUserInfo> visitorInfos = subDao.query("visitor");
                        if (visitorInfos != null) {
                            for (SubUserInfo info : visitorInfos) {
                                if (curUserID != null && !curUserID.isEmpty()) {
                                    SpUtil2.setUserID(info.getSubUserID());
                                    if (!info.getSubUserID().equals(curUserID)) {
                                        int shareSet = SpUtil.getHideShowMain(getMyActivity(), info.getSubUserID());
                                        if (shareSet == 1) {
                                            Long today2 = DateUtil.getDate(mViewModel.today);
                                            int step2 = sportStepDao.getStepCount2(today2, info.getSubUserID());
                                            int target3 = sportStepDao.getTarget2(today2, info.getSubUserID());
                                            HomeSubUserNotify homeSubUserNotify = new HomeSubUserNotify();
                                            info.setLocal(true);
                                            homeSubUserNotify.setSubUserInfo(info);
                                            homeSubUserNotify.setCurStep(step2);
                                            homeSubUserNotify.setStepGoal(target3);
                                            list.add(homeSubUserNotify);
                                        }
                                    }
                                }
                            }
                        }

                    }
                }
                // 通知主线程刷新首页子用户卡片
                Message message = new Message();
                // 38 is the message code for this result. The handler's case must use the same
                // value, and obj is the list of cards.
                message.what = 38;
                message.obj = list;
                handler.sendMessage(message);
            }
        }).start();
    }

    /**
     * Runs with the worker thread's result. It replaces the list instead of appending, and scrolls
     * back to the first card.
     */
    private void updateHomeNotify(List<HomeSubUserNotify> list) {
        homeSubUserNotifies.clear();
        homeSubUserNotifies.addAll(list);
        homeNotifyAdapter.notifyDataSetChanged();
        mCardScaleHelper.setCurrentItemPos(0);
        mCardScaleHelper.initWidth();
        // The strip stays visible while either permission cards or sub-user cards exist, and is
        // hidden only when both are empty.
        if(homeSubUserNotifies.size()>0||homePermissionNotifies.size()>0){
            ((FragmentHomeNewBinding) mBinding).srvHome.setVisibility(View.VISIBLE);
        }else {
            ((FragmentHomeNewBinding) mBinding).srvHome.setVisibility(View.GONE);
        }

    }



    private void updateGluData() {
        if (hpbs2 != null && hpbs2.size() > 0) {
            // The date comes from the page currently shown, so the pager index must stay within
            // hpbs2. An empty or null list skips the query.
            long t = DateUtil.getDate(hpbs2.get(((FragmentHomeNewBinding) mBinding).vpStepSleepTotal.getCurrentItem()).getDate());

            queryDayGlu(t);
        }
    }

    private void updateRateStyle() {
        int style = SpUtil.getRateStyle(getMyActivity().getApplicationContext());
        // Style 1 shows hrv_rate2 and any other value shows hrv_rate. INVISIBLE keeps the hidden
        // chart's space, so the layout does not jump.
        if (style == 1) {
            ((FragmentHomeNewBinding) mBinding).homeChartLayout.hrv_rate.setVisibility(View.INVISIBLE);
            ((FragmentHomeNewBinding) mBinding).homeChartLayout.hrv_rate2.setVisibility(View.VISIBLE);
        } else {
            ((FragmentHomeNewBinding) mBinding).homeChartLayout.hrv_rate.setVisibility(View.VISIBLE);
            ((FragmentHomeNewBinding) mBinding).homeChartLayout.hrv_rate2.setVisibility(View.INVISIBLE);
        }
        if (hpbs2 != null && hpbs2.size() > 0) {
            // The rate data is reloaded for the day on the current page after the style switch.
            long t = DateUtil.getDate(hpbs2.get(((FragmentHomeNewBinding) mBinding).vpStepSleepTotal.getCurrentItem()).getDate());
            queryDayRate(t);
        }


    }

    private MyHandler handler;

}

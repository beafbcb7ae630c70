package com.eltavel.fitup.health.fragment;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.View;
import androidx.recyclerview.widget.LinearLayoutManager;
import com.eltavel.fitup.R;
import com.eltavel.fitup.common.AppConstants;
import com.eltavel.fitup.common.MyApplication;
import com.eltavel.fitup.common.UserManager;
import com.eltavel.fitup.databinding.FragmentHomeNewBinding;
import com.eltavel.fitup.deviceopt.DeviceDataManager;
import com.eltavel.fitup.deviceopt.UkOptManager;
import com.eltavel.fitup.deviceopt.model.PwdInfo;
import com.eltavel.fitup.deviceopt.v2.moudle.data.CSDaoManager;
import com.eltavel.fitup.health.activity.EcgBeltTestActivity;
import com.eltavel.fitup.health.activity.EcgTestActivity;
import com.eltavel.fitup.health.activity.MainActivityNew;
import com.eltavel.fitup.health.adapter.HomeBadgeAdapter;
import com.eltavel.fitup.health.adapter.HomeNotifyAdapter;
import com.eltavel.fitup.health.adapter.HomePagerAdapter;
import com.eltavel.fitup.health.adapter.HomeSportAdapter;
import com.eltavel.fitup.health.dao.EcgDao;
import com.eltavel.fitup.health.listener.EcgToDeviceListener;
import com.eltavel.fitup.health.model.EcgData;
import com.eltavel.fitup.health.model.HomePagerBean;
import com.eltavel.fitup.health.model.HomePermissionNotify;
import com.eltavel.fitup.health.model.HomeSubUserNotify;
import com.eltavel.fitup.health.util.DataUtils;
import com.eltavel.fitup.health.viewmodel.HomeViewModel;
import com.eltavel.fitup.login.model.UserInfo;
import com.eltavel.fitup.login.model.UserInfoResultBean;
import com.eltavel.fitup.login.model.VisitInfoResultBean;
import com.eltavel.fitup.mvvm.BaseVMFragment;
import com.eltavel.fitup.setup.activity.PermissionActivity;
import com.eltavel.fitup.setup.model.Badge;
import com.eltavel.fitup.sport.model.SportInfoBean;
import com.eltavel.fitup.utils.AppInfoUtil;
import com.eltavel.fitup.utils.AppUtils;
import com.eltavel.fitup.utils.DateUtil;
import com.eltavel.fitup.utils.ImageUtil;
import com.eltavel.fitup.utils.Logger;
import com.eltavel.fitup.utils.SpUtil;
import com.eltavel.fitup.widget.ConfirmDialog2;
import com.evmero.protocol.listener.base.IBleWriteResponse;
import com.view.jameson.library.CardScaleHelper;
import com.wind.me.xskinloader.SkinManager;
import com.renrilin.ukprotocollibary.applicationlayer.ApplicationLayerEcgBeltToDevicePacket;
import com.renrilin.ukprotocollibary.applicationlayer.ApplicationLayerEcgToDevicePacket;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

/**
 * Home screen fragment. It shows the user header, the chart or short layout, the notification
 * cards, badges and sports, and buffers ECG packets pushed from the device while no ECG test
 * screen is open.
 */
public class HomeFragmentNew extends BaseVMFragment<FragmentHomeNewBinding, HomeViewModel> implements View.OnClickListener, IBleWriteResponse {
    //0 chart 1 short
    private int homeType;

    private List<HomePermissionNotify> homePermissionNotifies;
    private List<HomeSubUserNotify> homeSubUserNotifies;
    private HomeNotifyAdapter homeNotifyAdapter;
    private CardScaleHelper mCardScaleHelper;

    private HomePagerAdapter adapter;
    private List<HomePagerBean> hpbs2;
    private List<Badge> badges;
    private List<SportInfoBean> sports;
    private HomeBadgeAdapter badgeAdapter;
    private HomeSportAdapter sportAdapter;

    private int showScan;
    private ConfirmDialog2 scanDialog;

    private MyHandler handler;

    private Timer timer;

    /**
     * 是否正在刷新
     */
    private boolean refreshing;

    private boolean paused;

    private boolean isStop;


    /**
     * This is a single static reference shared across the process.
     */
    public static HomeFragmentNew instance = null;
    private long startEcgDataTime;

    /**
     * 包列表
     */
    private List<ApplicationLayerEcgToDevicePacket> ecgPackets;
    /**
     * Last progress value carried by a type 0x02 packet. It is reset to 0 by a start packet.
     */
    private int ecgPro;

    private boolean isAdded;



    @Override
    public void onResume() {
        super.onResume();
        // paused and isStop mirror the lifecycle so other code can tell whether the screen is
        // visible.
        paused = false;
        Logger.d("HomeFragmentNew", "QQQQ onResume");
        resume();
    }

    private void resume() {
        UserInfoResultBean uirb = ((MyApplication) getMyActivity().getApplication()).getUirb();
        if (uirb != null) {//本地用户
            UserInfo userInfo = uirb.getUserinfo();
            if (userInfo != null) {
                // An empty name is skipped here and the old text stays. In the visitor branch the
                // name is formatted even when empty.
                if (!TextUtils.isEmpty(userInfo.getName())) {
                    setUserText(AppInfoUtil.formatName(userInfo.getName()));
                }
                if (!TextUtils.isEmpty(userInfo.getProfilePhoto())) {
                    ImageUtil.showSelfAvatar(getMyActivity(), userInfo.getProfilePhoto(), ((FragmentHomeNewBinding) mBinding).rivMainAvatar);
                } else {
                    SkinManager.get().setImageDrawable(((FragmentHomeNewBinding) mBinding).rivMainAvatar, R.drawable.icon_user_avatar2);
                }
            }
        } else {
            VisitInfoResultBean visitInfoResultBean = UserManager.getInstance(getMyActivity()).getVirb();
            if (visitInfoResultBean != null) {
                UserInfo userInfo = visitInfoResultBean.getVisitInfo();
                if (userInfo != null) {
                    setUserText(AppInfoUtil.formatName(userInfo.getName()));
                    String avatar = userInfo.getProfilePhoto();
                    if (avatar != null) {
                        ImageUtil.showLocalImage(getMyActivity().getApplicationContext(), "file://" + avatar, ((FragmentHomeNewBinding) mBinding).rivMainAvatar);
                    } else {
                        SkinManager.get().setImageDrawable(((FragmentHomeNewBinding) mBinding).rivMainAvatar, R.drawable.icon_user_avatar2);
                    }
                }
            }
        }
        if (UserManager.getInstance(getMyActivity()).isChangedUser()) {
            Logger.d("HomeFragmentNew", "changedUser");
            updateRefView();
            ((MainActivityNew) getMyActivity()).showLoading(getMyActivity().getResources().getString(R.string.app_is_sync));//同步
            // Sends message 48 after 2 seconds. onDestroy removes every pending message, so it
            // never reaches a destroyed fragment.
            handler.sendEmptyMessageDelayed(48, 2000);
            refreshing = false;
            // Clearing the flag makes later resumes take the checkResume branch until the user
            // changes again.
            UserManager.getInstance(getMyActivity()).setChangedUser(false);
            ((FragmentHomeNewBinding) mBinding).svHome.fullScroll(View.FOCUS_UP);
        } else {
            Logger.d("HomeFragmentNew", "noChangedUser");
            checkResume();
        }
        queryHomePermission();

        //如果跳到了ecg页面，就不在home页面处理ecg的数据了
        if (EcgTestActivity.instance == null && EcgBeltTestActivity.instance == null) {
            AppConstants.ecgTestToDevice = 0;
            AppConstants.ecgBeltTestToDevice = 0;
            UkOptManager.getInstance(getMyActivity()).setEcgToDeviceListener(new EcgToDeviceListener() {
                @Override
                public void onEcgToDevice(ApplicationLayerEcgToDevicePacket packet) {
                    //跳到ecg界面时停掉
                    if (AppConstants.ecgTestToDevice == 0) {
                        // The time of the first packet after a reset is passed to
                        // formatEcgToDevice as the start time of the recording.
                        if (startEcgDataTime == 0) {
                            startEcgDataTime = System.currentTimeMillis();
                        }
                        // A start packet (type 0x01) drops anything left over from an earlier,
                        // unfinished test and resets progress. The start packet itself is still
                        // added to the fresh buffer below.
                        if (packet != null && packet.getDataType() == 0x01) {
                            Logger.d("HomeFragmentNew", "设备开始测试");
                            ecgPackets.clear();
                            ecgPro = 0;
                        }
                        if (packet != null && packet.getDataType() == 0x02) {
                            ecgPro = packet.getProgress();
                        }
                        Log.e("FFFF", "pro = " + ecgPro + ", testState = " + packet.getTestState() + ", dataType = " + packet.getDataType());
                        ecgPackets.add(packet);
                        //当测试中末尾包，并且进度达到95时开始保存数据
                        if (packet != null && packet.getDataType() == 4 && packet.getTestState() == 2 && ecgPro >= 95) {
                            if (ecgPackets != null && ecgPackets.size() > 0) {
                                Log.e("FFFF", "保存 = ");
                                EcgDao ecgDao = CSDaoManager.getInstance().getECGDao();
                                EcgData ecgData = DataUtils.getInstance(((MyApplication) getMyActivity().getApplication())).formatEcgToDevice(ecgPackets, ecgDao, 2, "", startEcgDataTime);
                                // Resetting to 0 makes the next session take its start time from
                                // its own first packet, not from this finished test.
                                startEcgDataTime = 0;
                                if (ecgData != null && !TextUtils.isEmpty(ecgData.getDateStr())) {
                                    queryDayEcg(ecgData.getDateStr());
                                }
                            }
                        }
                    }
                }

                @Override
                public void onEcgBeltToDevice(ApplicationLayerEcgBeltToDevicePacket packet) {
                }
            });
        } else {
            Logger.d("HomeFragmentNew", "homeFrag onResume stop ecgToDevice");
        }

    }

    public void updateStyle() {
        // homeType caches the stored choice: 0 shows the chart layout, and any other value shows
        // the short layout.
        if ((homeType = SpUtil.getSelectHome2(getMyActivity().getApplicationContext())) == 0) {
            ((FragmentHomeNewBinding) mBinding).homeChartLayout.setVisibility(View.VISIBLE);
            ((FragmentHomeNewBinding) mBinding).homeShortLayout.setVisibility(View.GONE);
        } else {
            ((FragmentHomeNewBinding) mBinding).homeChartLayout.setVisibility(View.GONE);
            ((FragmentHomeNewBinding) mBinding).homeShortLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        paused = true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.d("HomeFragmentNew", "onDestroy");
        removeObservers();
        cancelSyncStep();
        if (scanDialog != null) scanDialog.dismiss();
        isAdded = false;
        // This drops the delayed sync message and any other queued work before the view goes away.
        if (handler != null) handler.removeCallbacksAndMessages(null);
        if (timer != null) timer.cancel();
        // This detaches the listeners held by the device singletons so they stop calling into this
        // fragment.
        DeviceDataManager.getInstance().setEarPairStatusListener(null);
        UkOptManager.getInstance(getContext()).removeFunctionChangeListener();
    }

    @Override
    public void onStop() {
        super.onStop();
        isStop = true;
        Logger.d("HomeFragmentNew", "onStop");
    }

    @Override
    public void onStart() {
        super.onStart();
        Logger.d("HomeFragmentNew", "onStart");
        isStop = false;
    }

    /**
     * 初始化view
     */
    private void initView(View view) {
        ((FragmentHomeNewBinding) mBinding).refreshStatusView.iv_refresh.setVisibility(View.GONE);
        ((FragmentHomeNewBinding) mBinding).refreshStatusView.tv_refresh_state1.setVisibility(View.GONE);
        ((FragmentHomeNewBinding) mBinding).refreshStatusView.pb_refresh.setVisibility(View.GONE);
        ((FragmentHomeNewBinding) mBinding).refreshStatusView.ll_not_connect.setVisibility(View.GONE);
        ((FragmentHomeNewBinding) mBinding).refreshStatusView.ll_update.setVisibility(View.GONE);
        ((FragmentHomeNewBinding) mBinding).refreshStatusView.rl_update_time.setVisibility(View.VISIBLE);

        // The external link is shown and wired only in the GeniusFit build, and it is hidden in
        // all others.
        if (AppUtils.isGeniusFit()) {
            ((FragmentHomeNewBinding) mBinding).layoutGeniusFit.setVisibility(View.VISIBLE);
            ((FragmentHomeNewBinding) mBinding).layoutGeniusFit.setOnClickListener(v -> {
                Intent intent = new Intent();
                // This is the same action string as Intent.ACTION_VIEW, so the system chooses
                // which app opens the address.
                intent.setAction("android.intent.action.VIEW");
                intent.setData(Uri.parse("https://fitness-coach.example/app"));
                startActivity(intent);
            });
        } else {
            ((FragmentHomeNewBinding) mBinding).layoutGeniusFit.setVisibility(View.GONE);
        }
    }

    public void setUserText(String text) {
        ((FragmentHomeNewBinding) mBinding).rbHome2.setText(text);
    }

    public void pairEarFail() {
        Logger.i("HomeFragmentNew", "pairEarFail");
        PwdInfo pwdInfo = DeviceDataManager.getInstance().getPwdData();
        if (pwdInfo != null) {
            int deviceNumber = pwdInfo.getDeviceNumber();
            // Audio-capable devices, or every device in the DeepFit build, get the unpaired audio
            // icon. All others, including the case with no stored PwdInfo, fall back to the ear
            // icon.
            if (AppUtils.isDeepFit() || DeviceDataManager.getInstance().getAudioNums().contains(deviceNumber)) {
                SkinManager.get().setImageDrawable(((FragmentHomeNewBinding) mBinding).ibDevice, R.drawable.ic_device_gt3_audio_unpair);
            } else {
                SkinManager.get().setImageDrawable(((FragmentHomeNewBinding) mBinding).ibDevice, R.drawable.ic_device_ear_connected);
            }
        } else {
            SkinManager.get().setImageDrawable(((FragmentHomeNewBinding) mBinding).ibDevice, R.drawable.ic_device_ear_connected);
        }
    }

    private void initData() {
        // The ECG listener registered in resume() adds to this list, so it must exist before
        // packets can arrive.
        ecgPackets = new ArrayList<>();
        String text = getMyActivity().getResources().getString(R.string.app_share_my_today);
        SpannableString spannableString = new SpannableString(text);
        // The underline covers the whole string, from index 0 to its length.
        spannableString.setSpan(new UnderlineSpan(), 0, text.length(), 0);
        ((FragmentHomeNewBinding) mBinding).btnShareHealth.setText(spannableString);

        // resume() sends delayed messages through this handler, so initData must run before the
        // first onResume.
        handler = new MyHandler(this);

        updateRateStyle();
        updateStyle();
        queryTodayTarget();//查询今日目标是否达成
        hpbs2 = new ArrayList<>();
        adapter = new HomePagerAdapter(getMyActivity(), hpbs2);
        ((FragmentHomeNewBinding) mBinding).vpStepSleepTotal.setAdapter(adapter);
        ((FragmentHomeNewBinding) mBinding).hpiHome.setViewPager(((FragmentHomeNewBinding) mBinding).vpStepSleepTotal);
        ((HomeViewModel) mViewModel).today = DateUtil.getTodayDate();
        ((FragmentHomeNewBinding) mBinding).rbDate.setText(getMyActivity().getResources().getString(R.string.app_day_0));

        ((FragmentHomeNewBinding) mBinding).refreshStatusView.tv_update_date.setText(DateUtil.formatLastUpdateTime1(SpUtil.getLastSync(getMyActivity().getApplicationContext())));

        badges = new ArrayList<>();
        badgeAdapter = new HomeBadgeAdapter(getMyActivity(), badges);
        ((FragmentHomeNewBinding) mBinding).hsvBadge.setAdapter(badgeAdapter);
        ((FragmentHomeNewBinding) mBinding).rlBadge.setVisibility(View.GONE);

        sports = new ArrayList<>();
        sportAdapter = new HomeSportAdapter(getMyActivity(), sports);
        ((FragmentHomeNewBinding) mBinding).rcySport.setLayoutManager(new LinearLayoutManager(getMyActivity()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        ((FragmentHomeNewBinding) mBinding).rcySport.setAdapter(sportAdapter);
        ((FragmentHomeNewBinding) mBinding).rlSport.setVisibility(View.GONE);
        // With no arguments, or no "showScan" key, showScan stays 0. Only the value 1 opens the
        // scan dialog.
        Bundle bundle = getArguments();
        if (bundle != null) {
            showScan = bundle.getInt("showScan");
        }
        if (showScan == 1) {
            showScanDialog();
        }
        initHomeNotify();

        // Times are in seconds. They are only logged and nothing acts on the difference.
        long currTime = System.currentTimeMillis() / 1000;
        long oldTime = SpUtil.getOldRefFileStorageTime(getMyActivity());
        Logger.d("HomeFragmentNew", "currTime=" + currTime + "\toldTime=" + oldTime + "\ttime=" + (currTime - oldTime) + "\ttime2=" + 172800);
    }

    private void initHomeNotify() {
        homeSubUserNotifies = new ArrayList<>();//通知
        homePermissionNotifies = new ArrayList<>();//权限通知卡片
        initNotify();
    }

    private void initNotify() {

        homeNotifyAdapter = new HomeNotifyAdapter(getMyActivity(), homeSubUserNotifies, homePermissionNotifies);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getMyActivity(), LinearLayoutManager.VERTICAL, false);
        ((FragmentHomeNewBinding) mBinding).srvHome.setLayoutManager(linearLayoutManager);
        ((FragmentHomeNewBinding) mBinding).srvHome.setAdapter(homeNotifyAdapter);
        mCardScaleHelper = new CardScaleHelper();
        mCardScaleHelper.attachToRecyclerView(((FragmentHomeNewBinding) mBinding).srvHome);

        homeNotifyAdapter.setListener(new HomeNotifyAdapter.ItemListener() {
            @Override
            public void onItemClick(int pos) {
                // The click position indexes the sub-user list, while deletes index the permission
                // list.
                showConfirmDialog2(homeSubUserNotifies.get(pos));
            }

            @Override
            public void onItemDelete(int pos) {
                // pos is checked only against the permission list. Index 8 has no case and falls
                // to default, so no flag is cleared for it.
                if (homePermissionNotifies != null && pos < homePermissionNotifies.size()) {
                    switch (homePermissionNotifies.get(pos).getIndex()) {
                        // Each index clears its matching preference flag before the card itself is
                        // removed below.
                        case 0://通知
                            SpUtil.setNotify(getMyActivity(), false);
                            break;
                        case 1://联系人
                            SpUtil.setContractNotify(getMyActivity(), false);
                            break;
                        case 2://电话
                            SpUtil.setCallNotify(getMyActivity(), false);
                            break;
                        case 3://短信
                            SpUtil.setSmsNotify(getMyActivity(), false);
                            break;
                        case 4://存储
                            SpUtil.setFileNotify(getMyActivity(), false);
                            break;
                        case 5://位置
                            SpUtil.setLocationNotify(getMyActivity(), false);
                            break;
                        case 6://计步
                            SpUtil.setStepNotify(getMyActivity(), false);
                            break;
                        case 7://电量
                            SpUtil.setBatteryNotify(getMyActivity(), false);
                            break;
                        case 9://相机
                            SpUtil.setCameraNotify(getMyActivity(), false);
                            break;
                        default:
                            break;
                    }

                    // Removing one of the last two cards also resets the card helper to position 0
                    // and recomputes its width. With 5 cards, this applies to positions 3 and 4.
                    if (pos >= (homePermissionNotifies.size() - 2)) {
                        // The copy-remove-refill keeps the field pointing at the same list object
                        // that was given to HomeNotifyAdapter's constructor.
                        List<HomePermissionNotify> homePermissionNotifyTemps = new ArrayList<>(homePermissionNotifies);
                        homePermissionNotifyTemps.remove(pos);
                        homePermissionNotifies.clear();
                        homePermissionNotifies.addAll(homePermissionNotifyTemps);
                        homeNotifyAdapter.notifyDataSetChanged();
                        mCardScaleHelper.setCurrentItemPos(0);
                        mCardScaleHelper.initWidth();
                        // The list view is hidden only when both the sub-user and the permission
                        // card lists are empty.
                        if (homeSubUserNotifies.size() <= 0 && homePermissionNotifies.size() <= 0) {
                            ((FragmentHomeNewBinding) mBinding).srvHome.setVisibility(View.GONE);
                        } else {
                            ((FragmentHomeNewBinding) mBinding).srvHome.setVisibility(View.VISIBLE);
                        }
                    } else {
                        List<HomePermissionNotify> homePermissionNotifyTemps = new ArrayList<>(homePermissionNotifies);
                        homePermissionNotifyTemps.remove(pos);
                        homePermissionNotifies.clear();
                        homePermissionNotifies.addAll(homePermissionNotifyTemps);
                        homeNotifyAdapter.notifyDataSetChanged();
                        if (homeSubUserNotifies.size() <= 0 && homePermissionNotifies.size() <= 0) {
                            ((FragmentHomeNewBinding) mBinding).srvHome.setVisibility(View.GONE);
                        } else {
                            ((FragmentHomeNewBinding) mBinding).srvHome.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }

            @Override
            public void onItemClick2() {
                Intent intent = new Intent(getMyActivity(), PermissionActivity.class);
                startActivity(intent);
            }

        });
    }
}

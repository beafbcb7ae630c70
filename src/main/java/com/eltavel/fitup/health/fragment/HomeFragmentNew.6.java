package com.eltavel.fitup.health.fragment;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import androidx.viewpager.widget.ViewPager;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.scwang.smart.refresh.layout.simple.SimpleMultiListener;
import com.eltavel.fitup.R;
import com.eltavel.fitup.common.MyApplication;
import com.eltavel.fitup.common.UserManager;
import com.eltavel.fitup.databinding.FragmentHomeNewBinding;
import com.eltavel.fitup.deviceopt.DeviceDataManager;
import com.eltavel.fitup.deviceopt.v2.CSSDKManager;
import com.eltavel.fitup.deviceopt.v2.entity.CSDeviceInfo;
import com.eltavel.fitup.health.activity.MainActivityNew;
import com.eltavel.fitup.health.adapter.HomePagerAdapter;
import com.eltavel.fitup.health.adapter.HomeSportAdapter;
import com.eltavel.fitup.health.model.HomePagerBean;
import com.eltavel.fitup.health.viewmodel.HomeViewModel;
import com.eltavel.fitup.login.model.UserInfo;
import com.eltavel.fitup.login.model.UserInfoResultBean;
import com.eltavel.fitup.login.model.VisitInfoResultBean;
import com.eltavel.fitup.mvvm.BaseVMFragment;
import com.eltavel.fitup.setup.activity.BadgeInfoActivity;
import com.eltavel.fitup.setup.model.Badge;
import com.eltavel.fitup.setup.model.BadgeInfo;
import com.eltavel.fitup.sport.activity.QCSportInfoActivity;
import com.eltavel.fitup.sport.activity.SportInfoDataActivity;
import com.eltavel.fitup.sport.model.SportInfoBean;
import com.eltavel.fitup.utils.DateUtil;
import com.eltavel.fitup.utils.Logger;
import com.eltavel.fitup.utils.SpUtil;
import com.eltavel.fitup.widget.CustomCalendarTouchListener;
import com.evmero.protocol.listener.base.IBleWriteResponse;
import com.wind.me.xskinloader.SkinManager;
import java.util.List;

/**
 * Home screen fragment showing the paged daily summaries, badges and sports list. It also drives
 * pull-to-refresh, which depends on the Bluetooth and device connection state.
 */
public class HomeFragmentNew extends BaseVMFragment<FragmentHomeNewBinding, HomeViewModel> implements View.OnClickListener, IBleWriteResponse {
    private MyHandler handler;
    private int target;
    private int targetKcal;
    private float targetSleep;
    private int maxRate;
    private List<HomePagerBean> hpbs2;
    private boolean isAdded;
    private int homeType;
    private List<Badge> badges;
    private int count2;
    private long lastMillis2;
    private HomeSportAdapter sportAdapter;
    private List<SportInfoBean> sports;
    private HomePagerAdapter adapter;
    private boolean refreshing;

    /**
     * Reads goals from the logged-in user's profile. The visitor profile is read only when there
     * is no logged-in result at all, not when that result has no user info. A zero step or kcal
     * goal, or a non-positive sleep period, leaves the field at its previous value.
     */
    private void queryTodayTarget() {
        MainActivityNew ma = (MainActivityNew) getMyActivity();
        if (ma == null) return;
        UserInfoResultBean uirb = ((MyApplication) ma.getApplication()).getUirb();
        if (uirb != null) {
                UserInfo userinfo = uirb.getUserinfo();
                if (userinfo != null) {
                    int targetStep = userinfo.getTargetStep();
                    if (targetStep != 0) this.target = targetStep;
                    int targetKcal = userinfo.getTargetKcal();
                    if (targetKcal != 0) this.targetKcal = targetKcal;
                    float f = userinfo.getTargetSleepPeriod();
                    // The stored sleep target is 1.5 times the profile period, so a period of 8
                    // gives 12.
                    if (f > 0) targetSleep = 1.5f * f;
                    int maxRate = userinfo.getMaxRate();
                    if (maxRate <= 0) {
                        // With no max heart rate in the profile it falls back to 220 minus age, so
                        // age 30 gives 190.
                        maxRate = 220 - DateUtil.getAge(userinfo.getBirthday());
                    }
                    this.maxRate = maxRate;

                }
            } else {
                VisitInfoResultBean virb = UserManager.getInstance(getMyActivity()).getVirb();
                if (virb != null) {
                    UserInfo visitInfo = virb.getVisitInfo();
                    if (visitInfo != null) {
                        int targetStep = visitInfo.getTargetStep();
                        if (targetStep != 0) this.target = targetStep;
                        int targetKcal = visitInfo.getTargetKcal();
                        if (targetKcal != 0) this.targetKcal = targetKcal;
                        float f = visitInfo.getTargetSleepPeriod();
                        if (f > 0) targetSleep = 1.5f * f;
                        int maxRate = visitInfo.getMaxRate();
                        if (maxRate <= 0) {
                            // Same fallback as for the logged-in user: 220 minus the visitor's
                            // age.
                            maxRate = 220 - DateUtil.getAge(visitInfo.getBirthday());
                        }
                        this.maxRate = maxRate;

                    }
                }
            }

    }

    /**
     * Every branch that does not start a sync or a connection posts message 52 after 2000 ms. Its
     * arg1 is 1 when Bluetooth is off and 2 when there is no usable device.
     */
    private void onRefreshDevice() {
        long updateLangTime = MyApplication.getInstance().getUpdateLanguageTime();
        // A refresh within 3000 ms of a language change is dropped. finishRef must still run so
        // the pull header does not stay open.
        if ((System.currentTimeMillis() - updateLangTime) < 3000) {
            Logger.i("HomeFragmentNew", "onRefresh 3 秒内切换过语言不刷新");
            //3秒以内切换过语言不能刷新
            finishRef();
            return;
        }

        Logger.i("HomeFragmentNew", "onRefresh");
        if (CSSDKManager.getInstance().isOpenBt()) {
            CSDeviceInfo curDeviceInfo = CSSDKManager.getInstance().getCurDeviceInfo();
            if (curDeviceInfo == null) {
                Logger.d("HomeFragmentNew", "onRefresh devices=null");
                mBinding.refreshStatusView.iv_refresh.setVisibility(View.GONE);
                mBinding.refreshStatusView.tv_refresh_state1.setVisibility(View.GONE);
                mBinding.refreshStatusView.tv_refresh_state01.setText(getMyActivity().getResources().getString(R.string.app_update_data_text3));
                mBinding.refreshStatusView.pb_refresh.setVisibility(View.GONE);
                mBinding.refreshStatusView.rl_update_time.setVisibility(View.GONE);
                mBinding.refreshStatusView.ll_not_connect.setVisibility(View.VISIBLE);
                Message msg = new Message();
                msg.what = 52;
                msg.arg1 = 2;
                handler.sendMessageDelayed(msg, 2000);
            } else {
                boolean auto = SpUtil.getAutoConnect(getMyActivity());
                Logger.d("HomeFragmentNew", "onRefresh auto=" + auto + ", connStatus = " + curDeviceInfo.connStatus);
                if (auto) {
                    //上次有连接的设备，自动去连接
                    if (curDeviceInfo.connStatus == 2) {
                        // 已连接，未在同步时开始同步数据
                        if (!DeviceDataManager.getInstance().isSyncBaseInfo()) {
                            Logger.d("HomeFragmentNew", "setSyncData true onRefreshDevice");
                            // Guarded by isSyncBaseInfo so a second pull while syncing does not
                            // start an overlapping sync.
                            startSyncToCheckEar();
                        }
                    } else if (curDeviceInfo.connStatus == 1) {
                        //正在连接，显示连接中状态
                        mBinding.refreshStatusView.iv_refresh.setVisibility(View.GONE);
                        mBinding.refreshStatusView.tv_refresh_state1.setText(getMyActivity().getResources().getString(R.string.app_update_data_text4));
                        mBinding.refreshStatusView.tv_refresh_state01.setText("");
                        mBinding.refreshStatusView.ll_not_connect.setVisibility(View.GONE);
                        mBinding.refreshStatusView.rl_update_time.setVisibility(View.GONE);
                        mBinding.refreshStatusView.tv_refresh_state1.setVisibility(View.VISIBLE);
                        mBinding.refreshStatusView.pb_refresh.setVisibility(View.VISIBLE);
                        mBinding.refreshStatusView.ll_update.setVisibility(View.VISIBLE);
                    } else {
                        //没连接，跑去连接了
                        mViewModel.connectDevice(curDeviceInfo);
                    }
                } else {
                    //未开启自动连接，提示未连接
                    mBinding.refreshStatusView.iv_refresh.setVisibility(View.GONE);
                    mBinding.refreshStatusView.tv_refresh_state1.setText("");
                    mBinding.refreshStatusView.tv_refresh_state1.setVisibility(View.GONE);
                    mBinding.refreshStatusView.tv_refresh_state01.setText(getMyActivity().getResources().getString(R.string.app_update_data_text3));
                    mBinding.refreshStatusView.pb_refresh.setVisibility(View.GONE);
                    mBinding.refreshStatusView.rl_update_time.setVisibility(View.GONE);
                    mBinding.refreshStatusView.ll_not_connect.setVisibility(View.VISIBLE);
                    Message msg = new Message();
                    msg.what = 52;
                    msg.arg1 = 2;
                    handler.sendMessageDelayed(msg, 2000);
                }
            }

        } else {
            //蓝牙未打开
            mBinding.refreshStatusView.iv_refresh.setVisibility(View.GONE);
            mBinding.refreshStatusView.tv_refresh_state1.setText("");
            mBinding.refreshStatusView.tv_refresh_state01.setText(getMyActivity().getResources().getString(R.string.app_update_data_text5));
            mBinding.refreshStatusView.tv_refresh_state1.setVisibility(View.GONE);
            mBinding.refreshStatusView.pb_refresh.setVisibility(View.GONE);
            mBinding.refreshStatusView.rl_update_time.setVisibility(View.GONE);
            mBinding.refreshStatusView.ll_not_connect.setVisibility(View.VISIBLE);
            Message msg = new Message();
            msg.what = 52;
            msg.arg1 = 1;
            // arg1 is 1 only on this Bluetooth-off path, so the delayed handler can tell it apart
            // from the no-device cases.
            handler.sendMessageDelayed(msg, 2000);
        }
    }

    private void addListener() {
        // Only pull-down refresh is used; load-more is turned off.
        mBinding.srlHome.setEnableLoadMore(false);
        mBinding.srlHome.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                //设备刷新
                refreshing = true;
                onRefreshDevice();
            }
        });
        mBinding.srlHome.setOnMultiListener(new SimpleMultiListener() {
            @Override
            public void onHeaderMoving(RefreshHeader header, boolean isDragging, float percent, int offset, int headerHeight, int maxDragHeight) {
                super.onHeaderMoving(header, isDragging, percent, offset, headerHeight, maxDragHeight);
                //头部移动的时候，切换箭头的上下，提示用户刷新
                if (offset >= 160) {
                    SkinManager.get().setImageDrawable(mBinding.refreshStatusView.iv_last_arrow, R.drawable.icon_arrow2);
                    mBinding.refreshStatusView.tv_last_arrow.setText(getMyActivity().getResources().getString(R.string.app_update_data_text12));
                } else {
                    SkinManager.get().setImageDrawable(mBinding.refreshStatusView.iv_last_arrow, R.drawable.icon_arrow1);
                    mBinding.refreshStatusView.tv_last_arrow.setText(getMyActivity().getResources().getString(R.string.app_update_data_text10));
                }
            }
        });
        adapter.setListener(new HomePagerAdapter.switchChangeListener() {
            @Override
            public void onchange(boolean stepFlag) {
                //切换了步数里程

                DeviceDataManager.getInstance().stepFlag = stepFlag;
            }
        });

        mBinding.hpiHome.setListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                Logger.i("HomeFragmentNew", "position=" + position + "hpbs2 size=" + hpbs2.size());
                // Keeps the date label, the today button and the arrows in step with the swiped
                // page.
                updateHomePager(position);

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        mBinding.dmvTheme.setListener(new CustomCalendarTouchListener() {
            @Override
            public void onLeftMove() {

            }

            @Override
            public void onRightMove() {

            }

            @Override
            public void onClick() {
                Logger.i("HomeFragmentNew", "mBinding.dmvTheme click");
                long currentTimeMillis = System.currentTimeMillis();
                // Three clicks, each within 1000 ms of the one before, open the style dialog. A
                // click after a longer gap only clears the count, so counting starts again on the
                // next click.
                if (lastMillis2 == 0) {
                    lastMillis2 = currentTimeMillis;
                    count2++;
                } else {
                    //两次点击的间隔大于一秒，重新计数
                    if (currentTimeMillis - lastMillis2 > 1000) {
                        lastMillis2 = 0;
                        count2 = 0;
                    } else {
                        //连续点击
                        //已连续点击两次，再点击则弹出风格选择
                        if (count2 >= 2) {
                            // The count resets after the dialog is shown, so a fourth quick click
                            // starts a new sequence.
                            showStyleDialog(homeType);
                            lastMillis2 = 0;
                            count2 = 0;
                        } else {
                            lastMillis2 = currentTimeMillis;
                            count2++;
                        }
                    }
                }

            }

            @Override
            public void onDateSelected(int year, int month, int day) {

            }
        });

        mBinding.rlHomeMenu.setOnClickListener(this);
        mBinding.ibDate.setOnClickListener(this);
        mBinding.ibLeft.setOnClickListener(this);
        mBinding.ibRight.setOnClickListener(this);
        mBinding.rbDate.setOnClickListener(this);
        mBinding.ibToday.setOnClickListener(this);
        mBinding.dmvTheme.setOnClickListener(this);
        mBinding.hsvBadge.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The position is checked against badges because the view's items and this list
                // can be out of step.
                if (badges != null && position < badges.size()) {
                    Badge badge = badges.get(position);
                    BadgeInfo info = new BadgeInfo();
                    // Only the badge ID and its last time are passed on, not the whole Badge.
                    info.setID(badge.getBadgeID());
                    info.setLastT(badge.getT());

                    Intent intent = new Intent();
                    intent.setClass(getMyActivity(), BadgeInfoActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("badge", info);
                    intent.putExtras(bundle);

                    startActivity(intent);
                }
            }
        });
        mBinding.btnShareHealth.setOnClickListener(this);
        sportAdapter.setListener(new HomeSportAdapter.ClickListener() {
            @Override
            public void onItemClick(int pos) {

                // Both the upper bound and -1 are checked before indexing sports.
                if (sports != null && pos < sports.size()) {
                    if (pos != -1) {
                        SportInfoBean bean = sports.get(pos);
                        // Sports of type "QC" open their own screen and pass only the ID. All
                        // others pass the whole bean as a Parcelable.
                        if (TextUtils.equals(bean.getSportType(), "QC")) {
                            Intent intent = new Intent();
                            intent.setClass(getMyActivity(), QCSportInfoActivity.class);
                            intent.putExtra("sportID", bean.getID());
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent();
                            intent.setClass(getMyActivity(), SportInfoDataActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putParcelable("info", bean);
                            intent.putExtras(bundle);

                            startActivity(intent);
                        }
                    }
                }
            }
        });
    }


    private void updateHomePager(int position) {
        // Positions past the end of hpbs2, or a null hpbs2, are ignored, so the date, buttons and
        // content stay as they were.
        if (hpbs2 != null && position < hpbs2.size()) {
            String date = hpbs2.get(position).getDate();
            String s = DateUtil.formatMd3(getMyActivity(), DateUtil.getDate(date));
            mBinding.rbDate.setText(s);
            mBinding.tvCurrentDate.setText(s);
            Logger.i("HomeFragmentNew", "date=" + date + "today=" + mViewModel.today);
            // today comes from the view model. A string match hides the jump-to-today button on
            // the current day's page.
            if (date.equals(mViewModel.today)) {
                mBinding.ibToday.setVisibility(View.INVISIBLE);
            } else {
                mBinding.ibToday.setVisibility(View.VISIBLE);
            }
            // The first page disables the left arrow and the last page disables the right arrow.
            // Pages in between enable both.
            if (position == 0) {
                mBinding.ibLeft.setEnabled(false);
                if (hpbs2.size() == 0) {
                    mBinding.ibRight.setEnabled(false);
                } else {
                    mBinding.ibRight.setEnabled(true);
                }
            } else if (position == hpbs2.size() - 1) {
                mBinding.ibLeft.setEnabled(true);
                mBinding.ibRight.setEnabled(false);

            } else {
                mBinding.ibLeft.setEnabled(true);
                mBinding.ibRight.setEnabled(true);
            }

            // Page content is refreshed only once isAdded is set. Before that, only the date and
            // the arrow buttons change.
            if (isAdded) {
                update(position);
            }
        }
    }



}

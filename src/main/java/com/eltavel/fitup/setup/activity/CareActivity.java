/*
 * Drives the care-management screen, which shows three lists built from one server friend query
 * plus a row of label chips. onCreate looks up the views, builds the local account list, the
 * signed-in user's own entry and three adapters, then wires the item callbacks. onResume then runs
 * queryMyCare. That query sorts the friends into a top list (own entry first, then friends matched
 * to locally stored sub-accounts), a list of other mutual friends, and a list of pending incoming
 * requests. Taps open detail, label, add or review screens; deletes and declines are sent to the
 * server, and on success the local lists are trimmed or reloaded.
 */
package com.eltavel.fitup.setup.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.eltavel.fitup.R;
import com.eltavel.fitup.common.BaseActivity;
import com.eltavel.fitup.common.BaseResultBean;
import com.eltavel.fitup.common.MyApplication;
import com.eltavel.fitup.login.dao.SubUserInfoDao;
import com.eltavel.fitup.login.dao.UserInfoResultDao;
import com.eltavel.fitup.login.model.SubUserInfo;
import com.eltavel.fitup.login.model.UserInfo;
import com.eltavel.fitup.login.model.UserInfoRequestBean;
import com.eltavel.fitup.login.model.UserInfoResultBean;
import com.eltavel.fitup.network.FitupHttpUtil;
import com.eltavel.fitup.network.HttpCallBack;
import com.eltavel.fitup.setup.adapter.ItemListener;
import com.eltavel.fitup.setup.adapter.MyArgeeAdapter;
import com.eltavel.fitup.setup.adapter.MyCaredAdapter;
import com.eltavel.fitup.setup.adapter.MySubAdapter;
import com.eltavel.fitup.setup.model.ConfirmFriend;
import com.eltavel.fitup.setup.model.DeleteFriend;
import com.eltavel.fitup.setup.model.FriendInfo;
import com.eltavel.fitup.setup.model.QueryFriend;
import com.eltavel.fitup.utils.ImageUtil;
import com.eltavel.fitup.utils.Logger;
import com.eltavel.fitup.widget.EmptyRecyclerView;
import com.eltavel.fitup.widget.FlowLayout;
import com.eltavel.fitup.widget.SwipeItemLayout;
import com.wind.me.xskinloader.SkinManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 关心管理界面
 */

public class CareActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Log tag passed to Logger in the query failure and delete/confirm responses.
     */
    private final String tag = "CareActivity";

    private ImageButton ib_back, ib_add_care;


    private RecyclerView rcy_sub;

    private RelativeLayout rl_empty;
    private Button btn_add_care;

    private RelativeLayout rl_cared;
    private EmptyRecyclerView rcy_cared;

    private RelativeLayout rl_agree;
    private RecyclerView rcy_argee;

    /**
     * Local accounts used only for matching in queryMyCare: the stored main user first, with its
     * sub-user ID set to its own user ID, then the sub-users stored under that ID. Built once in
     * initData.
     */
    private List<SubUserInfo> subUserInfoList;
    /**
     * Top list: index 0 is info2 whenever a session existed in initData, followed by friends whose
     * sub-user ID matched a local account.
     */
    private ArrayList<FriendInfo> subDatas;
    private MySubAdapter subAdapter;
    /**
     * The signed-in user's own entry, named with the "me" string and built from the app-wide
     * session; queryMyCare puts it back first on every refresh.
     */
    private FriendInfo info2;

    /**
     * Mutual friends that matched no local account. Declared as ArrayList because it is passed as
     * a parcelable list extra to CareLabelActivity.
     */
    private ArrayList<FriendInfo> caredDatas;
    private MyCaredAdapter caredAdapter;

    /**
     * Incoming care requests that are not yet mutual; shown in the rl_agree section.
     */
    private List<FriendInfo> argeeDatas;
    private MyArgeeAdapter argeeAdapter;

    private RelativeLayout rl_label;
    private FlowLayout ll_label;
    /**
     * Distinct label strings across friends, in the same order as the chips added to ll_label;
     * passed to CareInfoActivity and CareLabelActivity.
     */
    private ArrayList<String> labels;

    /**
     * Created on first need in initData; deleteCare also recreates subDao if it is missing.
     */
    private SubUserInfoDao subDao;
    private UserInfoResultDao uDao;

    /**
     * Order matters: initView must find the views before initData attaches adapters to them, and
     * addListener needs the adapters that initData creates.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_care);
        SkinManager.get().setWindowStatusBarColor(getWindow(), R.color.nor_cl_normal_status_bar);
        initView();
        initData();
        addListener();
    }

    /**
     * Reloads all lists each time the screen comes to the front, e.g. after returning from the
     * add, detail, label or review screens. With no session no query is sent and the lists stay
     * empty.
     */
    @Override
    protected void onResume() {
        super.onResume();
        UserInfoResultBean uirb = ((MyApplication) getApplication()).getUirb();
        if (uirb != null) {
            UserInfoRequestBean bean = new UserInfoRequestBean();
            bean.setUserID(uirb.getUserID());
            bean.setSessionID(uirb.getSessionID());
            queryMyCare(bean);
        }
    }

    private void initView() {
        ib_back = (ImageButton) findViewById(R.id.ib_back);
        ib_add_care = (ImageButton) findViewById(R.id.ib_add_care);
        rcy_sub = (RecyclerView) findViewById(R.id.rcy_sub);
        rl_empty = (RelativeLayout) findViewById(R.id.rl_empty);
        btn_add_care = (Button) findViewById(R.id.btn_add_care);
        rl_cared = (RelativeLayout) findViewById(R.id.rl_cared);
        rl_label = (RelativeLayout) findViewById(R.id.rl_label);
        ll_label = (FlowLayout) findViewById(R.id.ll_label);
        rcy_cared = (EmptyRecyclerView) findViewById(R.id.rcy_cared);
        rl_agree = (RelativeLayout) findViewById(R.id.rl_agree);
        rcy_argee = (RecyclerView) findViewById(R.id.rcy_argee);
    }

    /**
     * Creates every list before any callback can touch it, and builds the local account list once;
     * later refreshes reuse it for matching.
     */
    private void initData() {
        if (subDao == null) subDao = new SubUserInfoDao(CareActivity.this);
        if (uDao == null) uDao = new UserInfoResultDao(CareActivity.this);
        subDatas = new ArrayList<>();
        subUserInfoList = new ArrayList<>();

        UserInfoResultBean uirb = ((MyApplication) getApplication()).getUirb();

        // Without a session, info2 stays null and subUserInfoList stays empty, so the top list
        // later gets no own entry and no matches.
        if (uirb != null) {
            UserInfo userinfo = uirb.getUserinfo();
            info2 = new FriendInfo();
            info2.setUserID(uirb.getUserID());
            info2.setName(getString(R.string.app_me));
            info2.setGender(userinfo.getGender());
            info2.setProfilePhoto(userinfo.getProfilePhoto());
            info2.setBirthday(userinfo.getBirthday());
            info2.setHeight(userinfo.getHeight());
            info2.setWeight(userinfo.getWeight());
            info2.setSkinColor(userinfo.getSkinColor());
            info2.setRecCountry(userinfo.getRecCountry());
            info2.setRecCity(userinfo.getRecCity());

            // The stored main user record becomes the first local account. Its sub-user ID is set
            // to its own user ID, so a friend entry carrying that ID as sub-user ID also matches.
            UserInfoResultBean bean = uDao.query();
            if (bean != null) {
                UserInfo userinfo1 = bean.getUserinfo();
                if (userinfo1 != null) {
                    SubUserInfo info = new SubUserInfo();
                    info.setSessionID(bean.getSessionID());
                    info.setUserID(bean.getUserID());
                    info.setSubUserID(bean.getUserID());
                    info.setName(userinfo1.getName());
                    info.setGender(userinfo1.getGender());
                    info.setProfilePhoto(userinfo1.getProfilePhoto());
                    info.setBirthday(userinfo1.getBirthday());
                    info.setMaxRate(userinfo1.getMaxRate());
                    info.setHeight(userinfo1.getHeight());
                    info.setWeight(userinfo1.getWeight());
                    info.setTargetWeight(userinfo1.getTargetWeight());
                    info.setTargetStep(userinfo1.getTargetStep());
                    info.setTargetSleepPeriod(userinfo1.getTargetSleepPeriod());
                    info.setTargetKcal(userinfo1.getTargetKcal());
                    info.setWakeUpHour(userinfo1.getWakeUpHour());
                    info.setWakeUpMinute(userinfo1.getWakeUpMinute());
                    info.setSkinColor(userinfo1.getSkinColor());
                    subUserInfoList.add(info);
                }

                // Sub-users stored under the main user's ID are appended after it; a null or empty
                // result adds nothing.
                List<SubUserInfo> list = subDao.query(bean.getUserID());
                if (list != null && !list.isEmpty()) {
                    subUserInfoList.addAll(list);
                }
            }
        }

        // The three adapters are given lists that start empty; queryMyCare fills them and then
        // calls notifyDataSetChanged.
        rcy_sub.setLayoutManager(new LinearLayoutManager(this));
        subAdapter = new MySubAdapter(this, subDatas);
        rcy_sub.setAdapter(subAdapter);
        rcy_sub.addOnItemTouchListener(new SwipeItemLayout.OnSwipeItemTouchListener(this));


        caredDatas = new ArrayList<>();
        argeeDatas = new ArrayList<>();
        labels = new ArrayList<>();

        rcy_cared.setLayoutManager(new LinearLayoutManager(this));
        caredAdapter = new MyCaredAdapter(this, caredDatas);
        rcy_cared.setAdapter(caredAdapter);
        rcy_cared.addOnItemTouchListener(new SwipeItemLayout.OnSwipeItemTouchListener(this));
        // The empty view is set only on the cared list; the top list and the request list have
        // none.
        rcy_cared.setEmptyView(rl_empty);

        rcy_argee.setLayoutManager(new LinearLayoutManager(this));
        argeeAdapter = new MyArgeeAdapter(this, argeeDatas);
        rcy_argee.setAdapter(argeeAdapter);
        rcy_argee.addOnItemTouchListener(new SwipeItemLayout.OnSwipeItemTouchListener(this));
    }

    private void addListener() {
        ib_back.setOnClickListener(this);
        ib_add_care.setOnClickListener(this);
        btn_add_care.setOnClickListener(this);
        rl_label.setOnClickListener(this);

        // Top-list taps: position 0 is the user's own entry and goes to toMyHome. Any other
        // position opens CareInfoActivity with type 0 and the full label list.
        subAdapter.setListener(new ItemListener() {
            @Override
            public void onItemClick(int position) {
                // Ignores positions past the end, e.g. a tap that arrives after a refresh has
                // shortened the list.
                if (subDatas != null && position < subDatas.size()) {
                    if (position == 0) {
                        FriendInfo info = subDatas.get(position);
                        toMyHome(info);
                    } else {
                        Intent intent = new Intent();
                        intent.setClass(CareActivity.this, CareInfoActivity.class);
                        intent.putExtra("cared", subDatas.get(position));
                        intent.putExtra("type", 0);
                        intent.putStringArrayListExtra("allLabels", labels);
                        startActivity(intent);
                    }
                }
            }

            // For a matched sub-account, the user ID sent here was replaced in queryMyCare by the
            // local sub-user ID. As a result, the same ID goes to the server and is later deleted
            // from the local sub-user store.
            @Override
            public void onItemDelete(int position) {
                UserInfoResultBean uirb = ((MyApplication) getApplication()).getUirb();
                FriendInfo info = subDatas.get(position);
                if (uirb != null && info != null) {
                    DeleteFriend scb = new DeleteFriend();
                    scb.setUserID(uirb.getUserID());
                    scb.setSessionID(uirb.getSessionID());
                    scb.setFriendID(info.getUserID());
                    // subFlag true makes deleteCare remove the row from subDatas and the local
                    // sub-user table rather than from caredDatas.
                    deleteCare(scb, true, position);
                }
            }

            @Override
            public void onItemArgee(int position) {

            }
        });

        // Cared-list taps redraw both adapters, then open CareInfoActivity for the tapped entry
        // with the same extras the top list uses.
        caredAdapter.setListener(new ItemListener() {
            @Override
            public void onItemClick(int position) {
                caredAdapter.notifyDataSetChanged();
                argeeAdapter.notifyDataSetChanged();

                FriendInfo info = caredDatas.get(position);
                Intent intent = new Intent();
                intent.setClass(CareActivity.this, CareInfoActivity.class);
                intent.putExtra("cared", info);
                intent.putExtra("type", 0);
                intent.putStringArrayListExtra("allLabels", labels);
                startActivity(intent);
            }

            @Override
            public void onItemDelete(int position) {
                UserInfoResultBean uirb = ((MyApplication) getApplication()).getUirb();
                FriendInfo info = caredDatas.get(position);
                if (uirb != null && info != null) {
                    DeleteFriend scb = new DeleteFriend();
                    scb.setUserID(uirb.getUserID());
                    scb.setSessionID(uirb.getSessionID());
                    scb.setFriendID(info.getUserID());
                    // subFlag false: on success only caredDatas loses the row; the local sub-user
                    // store is untouched.
                    deleteCare(scb, false, position);
                }
            }

            @Override
            public void onItemArgee(int position) {

            }
        });

        // For a pending request, the agree action only opens CareReviewActivity with that request;
        // nothing is sent from here, and the list refreshes through onResume when this screen
        // returns.
        argeeAdapter.setListener(new ItemListener() {
            @Override
            public void onItemArgee(int position) {
                caredAdapter.notifyDataSetChanged();
                argeeAdapter.notifyDataSetChanged();

                UserInfoResultBean uirb = ((MyApplication) getApplication()).getUirb();
                FriendInfo info = argeeDatas.get(position);
                if (uirb != null && info != null) {
                    Intent intent = new Intent();
                    intent.setClass(CareActivity.this, CareReviewActivity.class);
                    intent.putExtra("careUserInfo", info);
                    startActivity(intent);
                }
            }

            @Override
            public void onItemClick(int position) {

            }

            // Deleting a pending request declines it: a ConfirmFriend is sent with agree set to
            // false.
            @Override
            public void onItemDelete(int position) {
                UserInfoResultBean uirb = ((MyApplication) getApplication()).getUirb();
                FriendInfo info = argeeDatas.get(position);
                if (uirb != null && info != null) {
                    ConfirmFriend ccb = new ConfirmFriend();
                    ccb.setUserID(uirb.getUserID());
                    ccb.setSessionID(uirb.getSessionID());
                    ccb.setFriendID(info.getUserID());
                    ccb.setAgree(false);
                    argeeCare(ccb, position);
                }
            }
        });
    }

    /**
     * Both add buttons open AddCareActivity. The label row opens CareLabelActivity with the
     * current cared list and all labels.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ib_back:
                finish();
                break;
            case R.id.ib_add_care:
            case R.id.btn_add_care:
                caredAdapter.notifyDataSetChanged();
                argeeAdapter.notifyDataSetChanged();

                Intent intent1 = new Intent();
                intent1.setClass(CareActivity.this, AddCareActivity.class);
                startActivity(intent1);
                break;
            case R.id.rl_label:
                caredAdapter.notifyDataSetChanged();
                argeeAdapter.notifyDataSetChanged();

                Intent intent2 = new Intent();
                intent2.setClass(CareActivity.this, CareLabelActivity.class);
                intent2.putParcelableArrayListExtra("caredDatas", caredDatas);
                intent2.putStringArrayListExtra("allLabels", labels);
                startActivity(intent2);
                break;
        }
    }

    /**
     * Opens the user's own detail page: unlike the other CareInfoActivity launches it sets isLocal
     * and sends no type or label list.
     */
    private void toMyHome(FriendInfo friendInfo) {
        caredAdapter.notifyDataSetChanged();
        argeeAdapter.notifyDataSetChanged();

        Intent intent = new Intent();
        intent.setClass(CareActivity.this, CareInfoActivity.class);
        intent.putExtra("isLocal", true);
        intent.putExtra("cared", friendInfo);
        startActivity(intent);
    }

    //查询我关心对象
    private void queryMyCare(final UserInfoRequestBean uirb) {
        // On result_code 0 all three lists are cleared and rebuilt from the response; a null parse
        // or a non-zero code leaves them as they were. The callbacks read and write the activity's
        // lists and views directly.
        FitupHttpUtil.getInstance((MyApplication) getApplication()).queryFriend(uirb, new HttpCallBack() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String msg) {
                Gson gson = new Gson();
                QueryFriend model = gson.fromJson(msg, QueryFriend.class);
                if (model != null && model.getResult_code() == 0) {
                    subDatas.clear();
                    caredDatas.clear();
                    argeeDatas.clear();

                    // Own entry goes back at index 0 before any friend, which is what the top-list
                    // click handler relies on.
                    if (info2 != null) subDatas.add(info2);

                    List<FriendInfo> list1 = model.getFriends();
                    if (list1 != null && list1.size() > 0) {
                        for (FriendInfo friendInfo : list1) {
                            // Deleted entries are skipped, and only entries marked isFriendToo are
                            // placed in the top or cared lists.
                            if (!friendInfo.isDeleted()) {
                                if (friendInfo.isFriendToo()) {
                                    String userID = friendInfo.getUserID();
                                    String subUserID = friendInfo.getSubUserID();

                                    String url = friendInfo.getProfilePhoto();
                                    ImageUtil.invalidate(url);

                                    // Example: a friend carrying sub-user ID S1, with a local
                                    // account whose sub-user ID is S1, goes to subDatas with its
                                    // user ID rewritten to S1. If no local account has S1, the
                                    // entry goes to caredDatas unchanged.
                                    if (subUserID != null) {
                                        boolean isMatched = false;
                                        // An entry with a sub-user ID that matches a local account
                                        // goes to the top list, with its user ID replaced by that
                                        // local sub-user ID.
                                        for (SubUserInfo subUserInfo : subUserInfoList) {
                                            String callbackID = subUserInfo.getSubUserID();
                                            if (callbackID != null && subUserID.equals(callbackID)) {
                                                isMatched = true;
                                                friendInfo.setUserID(callbackID);
                                                subDatas.add(friendInfo);
                                                break;
                                            }
                                        }
                                        if (!isMatched) {
                                            //友元列表的子账号在（本地子账号表+主用户）列表中没有找到匹配，则该子账号数据不好确定，仅当做普通关心对象处理，只使用friendInfo自带的字段
                                            caredDatas.add(friendInfo);
                                        }
                                    } else {
                                        //真正的关心对象
                                        if (userID != null) {
                                            // An entry without a sub-user ID is dropped if its
                                            // user ID equals any local sub-user ID. For example,
                                            // an entry whose user ID is the stored main user's ID
                                            // matches the first local account and appears in
                                            // neither list. An entry with a null user ID is also
                                            // dropped.
                                            boolean isMatched = false;
                                            for (SubUserInfo subUserInfo : subUserInfoList) {
                                                String callbackID = subUserInfo.getSubUserID();
                                                if (callbackID != null && userID.equals(callbackID)) {
                                                    isMatched = true;
                                                    break;
                                                }
                                            }

                                            if (!isMatched) {
                                                caredDatas.add(friendInfo);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }

                    // Incoming requests already marked isFriendToo are filtered out, so only
                    // requests still awaiting an answer reach argeeDatas.
                    List<FriendInfo> list2 = model.getIncoming();
                    if (list2 != null && list2.size() > 0) {
                        for (FriendInfo friendInfo : list2) {
                            if (!friendInfo.isFriendToo()) {
                                //需要过滤掉同意添加我关心的关心对象
                                String url = friendInfo.getProfilePhoto();
                                ImageUtil.invalidate(url);

                                argeeDatas.add(friendInfo);
                            }
                        }
                    }

                    model.getOutgoing();

                    // Labels are rebuilt from every entry in the friends list, including deleted,
                    // non-mutual and top-list entries. Each label string is split on the separator
                    // and duplicates are dropped. Example: "a#JWAPP#b" followed by "b" yields two
                    // chips, a then b. Chips are added in the same order as labels.
                    if (list1 != null && list1.size() > 0) {
                        labels.clear();
                        ll_label.removeAllViews();
                        for (FriendInfo friendInfo : list1) {
                            final String label = friendInfo.getLabel();
                            if (label != null && !label.isEmpty()) {
                                String[] strs = label.split("#JWAPP#");
                                if (strs != null && strs.length > 0) {
                                    for (String s : strs) {
                                        if (s != null && !s.isEmpty() && !labels.contains(s)) {
                                            labels.add(s);
                                            View view = LayoutInflater.from(CareActivity.this).inflate(R.layout.view_friend_label_item, null);
                                            TextView tv_friend_label = (TextView) view.findViewById(R.id.tv_friend_label);
                                            tv_friend_label.setText(s);
                                            ll_label.addView(view);
                                        }
                                    }
                                }
                            }
                        }

                        if (labels.size() > 0) {
                            rl_label.setVisibility(View.VISIBLE);
                        } else {
                            rl_label.setVisibility(View.GONE);
                        }
                    } else {
                        // With an empty friends list only the label row is hidden.
                        rl_label.setVisibility(View.GONE);
                    }

                    // The request section is shown only when at least one pending request survived
                    // the filter.
                    if (argeeDatas != null && argeeDatas.size() > 0) {
                        rl_agree.setVisibility(View.VISIBLE);
                    } else {
                        rl_agree.setVisibility(View.GONE);
                    }

                    // All three adapters are notified once, after every list has been rebuilt.
                    subAdapter.notifyDataSetChanged();
                    caredAdapter.notifyDataSetChanged();
                    argeeAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFail(String msg) {
                // A server-side failure is only logged; the lists keep their previous contents and
                // no toast is shown.
                Logger.i(tag, "msg=" + msg);
            }

            @Override
            public void onNetWorkError() {
                showWarningToast(getString(R.string.app_net_work_error));
            }
        });
    }

    //删除关心对象
    private void deleteCare(DeleteFriend scb, final boolean subFlag, final int pos) {
        FitupHttpUtil.getInstance((MyApplication) getApplication()).deleteFriend(scb, new HttpCallBack() {
            @Override
            public void onStart() {
                // A progress dialog is shown for the request, and each of the three result
                // callbacks dismisses it.
                showProgress("");
            }

            @Override
            public void onSuccess(String msg) {
                Logger.i(tag, "response=" + msg);

                dismissProgress();
                Gson gson = new Gson();
                BaseResultBean bean = gson.fromJson(msg, BaseResultBean.class);
                if (bean != null && bean.getResult_code() == 0) {
                    if (subFlag) {
                        // The friend ID sent to the server doubles as the local sub-user ID, so a
                        // matched sub-account is also removed from SubUserInfoDao; an empty ID
                        // skips the local delete.
                        String subUserID = scb.getFriendID();
                        if (!TextUtils.isEmpty(subUserID)) {
                            if (subDao == null) subDao = new SubUserInfoDao(CareActivity.this);
                            subDao.delete(subUserID);
                        }

                        // Removes by index and redraws; the list is not reloaded from the server.
                        subDatas.remove(pos);
                        subAdapter.notifyDataSetChanged();
                    } else {
                        caredDatas.remove(pos);
                        caredAdapter.notifyDataSetChanged();
                    }

                    // Labels are rebuilt from caredDatas only, unlike queryMyCare, which uses
                    // every friend in the response. So labels that only top-list entries carry are
                    // dropped here. When caredDatas is empty the label row is hidden.
                    if (caredDatas != null && caredDatas.size() > 0) {
                        labels.clear();
                        ll_label.removeAllViews();
                        for (FriendInfo friendInfo : caredDatas) {
                            String label = friendInfo.getLabel();
                            if (label != null && !label.isEmpty()) {
                                String[] strs = label.split("#JWAPP#");
                                if (strs != null && strs.length > 0) {
                                    for (String s : strs) {
                                        if (s != null && !s.isEmpty() && !labels.contains(s)) {
                                            labels.add(s);
                                            View view = LayoutInflater.from(CareActivity.this).inflate(R.layout.view_friend_label_item, null);
                                            TextView tv_friend_label = (TextView) view.findViewById(R.id.tv_friend_label);
                                            tv_friend_label.setText(s);
                                            ll_label.addView(view);
                                        }
                                    }
                                }
                            }
                        }

                        if (labels.size() > 0) {
                            rl_label.setVisibility(View.VISIBLE);
                        } else {
                            rl_label.setVisibility(View.GONE);
                        }
                    } else {
                        rl_label.setVisibility(View.GONE);
                    }
                } else {
                    // A null parse or non-zero result code leaves every list as it was.
                    showWarningToast(getString(R.string.app_delete_fail));
                }
            }

            @Override
            public void onFail(String msg) {
                dismissProgress();
                showWarningToast(getString(R.string.app_delete_fail));
            }

            @Override
            public void onNetWorkError() {
                dismissProgress();
                showWarningToast(getString(R.string.app_net_work_error));
            }
        });
    }

    //确认关心请求
    private void argeeCare(ConfirmFriend ccb, final int position) {
        FitupHttpUtil.getInstance((MyApplication) getApplication()).confirmFriend(ccb, new HttpCallBack() {
            @Override
            public void onStart() {
                showProgress("");
            }

            @Override
            public void onSuccess(String msg) {
                Logger.i(tag, "response=" + msg);

                dismissProgress();
                Gson gson = new Gson();
                BaseResultBean bean = gson.fromJson(msg, BaseResultBean.class);
                if (bean != null && bean.getResult_code() == 0) {
                    argeeDatas.remove(position);
                    argeeAdapter.notifyDataSetChanged();

                    UserInfoResultBean uirb = ((MyApplication) getApplication()).getUirb();
                    if (uirb != null) {
                        UserInfoRequestBean bean1 = new UserInfoRequestBean();
                        bean1.setUserID(uirb.getUserID());
                        bean1.setSessionID(uirb.getSessionID());
                        queryMyCare(bean1);
                    }
                } else {
                    // A rejected confirm request shows the same failure string as a failed delete,
                    // and argeeDatas is left unchanged.
                    showWarningToast(getString(R.string.app_delete_fail));
                }
            }

            @Override
            public void onFail(String msg) {
                dismissProgress();
                showWarningToast(getString(R.string.app_delete_fail));
            }

            @Override
            public void onNetWorkError() {
                dismissProgress();
                showWarningToast(getString(R.string.app_delete_fail));
                showWarningToast(getString(R.string.app_net_work_error));
            }

        });
    }
}

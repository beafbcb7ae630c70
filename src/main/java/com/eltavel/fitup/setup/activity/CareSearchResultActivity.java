/*
 * Shows a list of users the signed-in user can send a care request to. The list comes from one of
 * three sources, picked by the "type" extra. Type 0 searches the server with the "content" text,
 * type 1 looks up the single user ID in "content" through the contacts check, and any other value
 * shows the "datas" list passed in the extras. initData runs from onResume, so the chosen source
 * is reloaded and the adapter rebuilt each time the screen returns to the foreground. Server
 * results drop the signed-in user's own entry, and showEmpty switches between the list and the
 * empty view. Tapping add on a row opens SendCareActivity with that row as the "cared" extra.
 */
package com.eltavel.fitup.setup.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.eltavel.fitup.R;
import com.eltavel.fitup.common.BaseActivity;
import com.eltavel.fitup.common.BaseResultBean;
import com.eltavel.fitup.common.MyApplication;
import com.eltavel.fitup.login.model.UserInfoResultBean;
import com.eltavel.fitup.network.FitupHttpUtil;
import com.eltavel.fitup.network.HttpCallBack;
import com.eltavel.fitup.setup.adapter.QueryCareAdapter;
import com.eltavel.fitup.setup.model.CheckContacts;
import com.eltavel.fitup.setup.model.FindUser;
import com.eltavel.fitup.setup.model.FindUserInfo;
import com.eltavel.fitup.setup.model.FindUserResult;
import com.eltavel.fitup.setup.model.SendCareBean;
import com.eltavel.fitup.utils.Logger;
import com.wind.me.xskinloader.SkinManager;

import java.util.ArrayList;
import java.util.List;

public class CareSearchResultActivity extends BaseActivity implements View.OnClickListener {

    private final String tag = "CareSearchResultActivity";

    /**
     * Source selector read from the intent; it defaults to 0, the text search, when the extra is
     * absent.
     */
    private int type;
    /**
     * Search text when type is 0, or the one user ID to look up when type is 1.
     */
    private String content;
    /**
     * Set in initData from the current session and compared in both query callbacks to keep the
     * user's own account out of the results.
     */
    private String selfUserID;
    private ImageButton ib_back;
    private RecyclerView rcy_care;
    private RelativeLayout rl_empty;
    private QueryCareAdapter adapter;
    /**
     * Rows behind the adapter. For types other than 0 and 1 they come from the extras; each query
     * with at least one user returned replaces them with a new list.
     */
    private List<FindUserInfo> datas;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_care_search_result);
        SkinManager.get().setWindowStatusBarColor(getWindow(), R.color.nor_cl_normal_status_bar);

        // initData is left to onResume, which always follows onCreate, so the first load still
        // happens once the views exist.
        getData();
        initView();
        addListener();
    }

    private void getData(){
        Intent intent = getIntent();
        if (intent != null){
            type = intent.getIntExtra("type", 0);
            content = intent.getStringExtra("content");
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                datas = bundle.getParcelableArrayList("datas");
            }
        }
    }

    private void initView(){
        ib_back = findViewById(R.id.ib_back);
        rcy_care = findViewById(R.id.rcy_care);
        rl_empty = findViewById(R.id.rl_empty);
    }

    private void initData() {
        UserInfoResultBean uirb = ((MyApplication) getApplication()).getUirb();
        // With no session this is null, and TextUtils.equals(null, id) is false for any non-null
        // ID, so no row is filtered out.
        selfUserID = uirb == null ? null : uirb.getUserID();
        if (type == 0) {
            if (uirb != null) {
                FindUser findUser = new FindUser();
                findUser.setUserID(uirb.getUserID());
                findUser.setSessionID(uirb.getSessionID());
                findUser.setStr(content);
                queryUserByWeb(findUser);
            }
        } else if (type == 1) {
            if (uirb != null) {
                CheckContacts checkContacts = new CheckContacts();
                checkContacts.setUserID(uirb.getUserID());
                checkContacts.setSessionID(uirb.getSessionID());
                // The contacts check is sent with no usernames, so the lookup goes by user ID
                // only.
                final String[] usernames = new String[0];
                checkContacts.setUsernames(usernames);
                // The single ID from the extra is wrapped as a one-element array, for example
                // "u42" becomes {"u42"}.
                final String[] userIDs = new String[]{content};
                checkContacts.setUserIDs(userIDs);
                queryContractByWeb(checkContacts);
            }
        } else if (uirb != null) {
            if (datas != null && datas.size() > 0) {
                // First argument is the list's visibility, second the empty view's: here the list
                // shows.
                showEmpty(View.VISIBLE, View.INVISIBLE);
                adapter = new QueryCareAdapter(this, datas, uirb.getUserID());
                adapter.setHandler(new QueryCareAdapter.queryHandler() {
                    @Override
                    public void onAddCared(int position) {
                        // Bounds and session are checked again at tap time, since datas may have
                        // been replaced and the session cleared after the adapter was built.
                        if (datas != null && position < datas.size() && ((MyApplication) getApplication()).getUirb() != null) {
                            FindUserInfo userInfo = datas.get(position);
                            Intent userInfoIntent = new Intent();
                            userInfoIntent.setClass(CareSearchResultActivity.this, SendCareActivity.class);
                            userInfoIntent.putExtra("cared", userInfo);
                            startActivity(userInfoIntent);
                        }
                    }
                });
                rcy_care.setLayoutManager(new LinearLayoutManager(this));
                rcy_care.setAdapter(adapter);
            } else {
                showEmpty(View.INVISIBLE, View.VISIBLE);
            }
        }
    }

    private void addListener(){
        ib_back.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.ib_back:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-running initData here means types 0 and 1 send a fresh request on every resume, for
        // example after returning from SendCareActivity.
        initData();
    }

    /**
     * Runs the text search; onStart shows progress and every other callback dismisses it before
     * updating the views.
     */
    private void queryUserByWeb(final FindUser findUser){
        FitupHttpUtil.getInstance((MyApplication) getApplication()).findUser(findUser, new HttpCallBack() {
            @Override
            public void onNetWorkError() {
                dismissProgress();
                showWarningToast(getString(R.string.app_net_work_error));
                showEmpty(View.INVISIBLE, View.VISIBLE);
            }

            @Override
            public void onStart() {
                showProgress("");
            }

            @Override
            public void onSuccess(String result) {
                dismissProgress();
                Gson gson = new Gson();
                FindUserResult qcrb = gson.fromJson(result, FindUserResult.class);
                if (qcrb != null) {
                    // Any non-zero result code ends in the empty view.
                    if (qcrb.getResult_code() == 0) {
                        final FindUserInfo[] queryUsers = qcrb.getUsers();
                        if (queryUsers != null && queryUsers.length > 0) {
                            Logger.i(tag, "data size=" + queryUsers.length);
                            datas = new ArrayList<>();
                            for (FindUserInfo queryUser : queryUsers) {
                                // Drops the signed-in user's own entry. For example, with
                                // selfUserID "u1" and results u1 and u2 only u2 is listed; if u1
                                // was the only match the empty view shows instead.
                                if (!TextUtils.equals(selfUserID, queryUser.getUserID())) {
                                    datas.add(queryUser);
                                }
                            }

                            if (datas.size() > 0) {
                                showEmpty(View.VISIBLE, View.INVISIBLE);
                                // The adapter gets the requesting user's ID taken from the request
                                // object.
                                adapter = new QueryCareAdapter(CareSearchResultActivity.this, datas, findUser.getUserID());
                                adapter.setHandler(new QueryCareAdapter.queryHandler() {
                                    @Override
                                    public void onAddCared(int position) {
                                        if (datas != null && position < datas.size() && ((MyApplication) getApplication()).getUirb() != null) {
                                            FindUserInfo userInfo = datas.get(position);
                                            Intent userInfoIntent = new Intent();
                                            userInfoIntent.setClass(CareSearchResultActivity.this, SendCareActivity.class);
                                            userInfoIntent.putExtra("cared", userInfo);
                                            startActivity(userInfoIntent);
                                        }
                                    }
                                });
                                rcy_care.setLayoutManager(new LinearLayoutManager(CareSearchResultActivity.this));
                                rcy_care.setAdapter(adapter);
                            } else {
                                Logger.i(tag, "data size is 0");
                                showEmpty(View.INVISIBLE, View.VISIBLE);
                            }
                        } else {
                            Logger.i(tag, "data size is 0");
                            showEmpty(View.INVISIBLE, View.VISIBLE);
                        }

                    } else {
                        // Reached when the server replies with a non-zero result code; the list is
                        // hidden.
                        Logger.i(tag, "qcrb is null");
                        showEmpty(View.INVISIBLE, View.VISIBLE);
                    }
                } else {
                    showEmpty(View.INVISIBLE, View.VISIBLE);
                }
            }

            @Override
            public void onFail(String error) {
                // Unlike onNetWorkError, a failed request shows no toast, only the empty view.
                dismissProgress();
                showEmpty(View.INVISIBLE, View.VISIBLE);
            }
        });
    }

    /**
     * Same flow as queryUserByWeb, but the request goes through checkContacts; its reply is parsed
     * into the same FindUserResult type, so the filtering and adapter setup match.
     */
    private void queryContractByWeb(final CheckContacts checkContacts){
        FitupHttpUtil.getInstance((MyApplication) getApplication()).checkContacts(checkContacts, new HttpCallBack() {
            @Override
            public void onNetWorkError() {
                dismissProgress();
                showWarningToast(getString(R.string.app_net_work_error));
                showEmpty(View.INVISIBLE, View.VISIBLE);
            }

            @Override
            public void onStart() {
                showProgress("");
            }

            @Override
            public void onSuccess(String result) {
                dismissProgress();
                Gson gson = new Gson();
                FindUserResult cnrb = gson.fromJson(result, FindUserResult.class);
                if (cnrb != null) {
                    if (cnrb.getResult_code() == 0) {
                        final FindUserInfo[] queryUsers = cnrb.getUsers();
                        if (queryUsers != null && queryUsers.length > 0) {
                            Logger.i(tag, "data size=" + queryUsers.length);
                            datas = new ArrayList<>();
                            for (FindUserInfo queryUser : queryUsers) {
                                // Same self-filter as the text search; selfUserID was set by
                                // initData before this request was sent.
                                if (!TextUtils.equals(selfUserID, queryUser.getUserID())) {
                                    datas.add(queryUser);
                                }
                            }

                            if (datas.size() > 0) {
                                showEmpty(View.VISIBLE, View.INVISIBLE);
                                // The adapter receives the user ID carried in the contacts
                                // request.
                                adapter = new QueryCareAdapter(CareSearchResultActivity.this, datas, checkContacts.getUserID());
                                adapter.setHandler(new QueryCareAdapter.queryHandler() {
                                    @Override
                                    public void onAddCared(int position) {
                                        if (datas != null && position < datas.size() && ((MyApplication) getApplication()).getUirb() != null) {
                                            FindUserInfo userInfo = datas.get(position);
                                            Intent userInfoIntent = new Intent();
                                            userInfoIntent.setClass(CareSearchResultActivity.this, SendCareActivity.class);
                                            userInfoIntent.putExtra("cared", userInfo);
                                            startActivity(userInfoIntent);
                                        }
                                    }
                                });
                                rcy_care.setLayoutManager(new LinearLayoutManager(CareSearchResultActivity.this));
                                rcy_care.setAdapter(adapter);
                            } else {
                                Logger.i(tag, "data size is 0");
                                showEmpty(View.INVISIBLE, View.VISIBLE);
                            }
                        } else {
                            Logger.i(tag, "data size is 0");
                            showEmpty(View.INVISIBLE, View.VISIBLE);
                        }

                    } else {
                        // Non-zero result code from the contacts check; the empty view replaces
                        // the list.
                        Logger.i(tag, "qcrb is null");
                        showEmpty(View.INVISIBLE, View.VISIBLE);
                    }
                } else {
                    showEmpty(View.INVISIBLE, View.VISIBLE);
                }
            }

            @Override
            public void onFail(String error) {
                // Any failure leaves the screen showing only the empty view.
                dismissProgress();
                showEmpty(View.INVISIBLE, View.VISIBLE);
            }
        });
    }

    /**
     * Both views are always set together, so exactly one of them is visible. INVISIBLE keeps the
     * hidden view's layout space rather than removing it.
     */
    private void showEmpty(int listVisibility, int emptyVisibility){
        rcy_care.setVisibility(listVisibility);
        rl_empty.setVisibility(emptyVisibility);
    }

    private void sendCare(SendCareBean sendCareBean){
        FitupHttpUtil.getInstance((MyApplication)getApplication()).sendCare(sendCareBean, new HttpCallBack() {
            @Override
            public void onNetWorkError() {
                dismissProgress();
                showWarningToast(getString(R.string.app_net_work_error));
            }

            @Override
            public void onStart() {
                showProgress("");
            }

            @Override
            public void onSuccess(String result) {
                dismissProgress();
                Gson gson = new Gson();
                BaseResultBean br = gson.fromJson(result, BaseResultBean.class);
                if (br != null && br.getResult_code() == 0){
                    showWarningSuccessToast(getString(R.string.app_send_care_success));
                }else {
                    showWarningToast(getString(R.string.app_send_care_fail));
                }
            }

            @Override
            public void onFail(String error) {
                dismissProgress();
                showWarningToast(getString(R.string.app_send_care_fail));
            }
        });
    }
}
